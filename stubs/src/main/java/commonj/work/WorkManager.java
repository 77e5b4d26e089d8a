/*
 * Stand-in for the commonj API interface commonj.work.WorkManager (the API the module was written for):
 * written from its callers in com.welvenex.sop.biz.
 */
package commonj.work;

import java.util.Collection;

/**
 * Ejecuta trabajos en hilos administrados.
 */
public interface WorkManager {

	/** Espera sin limite de tiempo en {@link #waitForAll(Collection, long)}. */
	long INDEFINITE = Long.MAX_VALUE;

	/**
	 * Programa el trabajo para ejecutarse en otro hilo.
	 *
	 * @throws WorkException si el trabajo no se puede programar
	 * @throws IllegalArgumentException si el trabajo no es valido
	 */
	WorkItem schedule(Work trabajo) throws WorkException, IllegalArgumentException;

	/**
	 * Espera a que terminen todos los trabajos dados, como maximo el tiempo dado en milisegundos
	 * ({@link #INDEFINITE}: sin limite).
	 *
	 * @return true si todos terminaron en el tiempo dado
	 * @throws InterruptedException si el hilo que espera es interrumpido
	 * @throws IllegalArgumentException si algun elemento no es un WorkItem de este WorkManager
	 */
	boolean waitForAll(Collection<? extends WorkItem> trabajos, long tiempoMaximo) throws InterruptedException, IllegalArgumentException;
}
