/*
 * Stand-in for the commonj API interface commonj.work.Work (the API the module was written for):
 * written from its callers in com.welvenex.sop.biz.
 */
package commonj.work;

/**
 * Unidad de trabajo que un {@link WorkManager} ejecuta en otro hilo.
 */
public interface Work extends Runnable {

	/** @return true si el trabajo es de larga duracion (hilo demonio). */
	boolean isDaemon();

	/** Pide al trabajo que termine cuanto antes. */
	void release();
}
