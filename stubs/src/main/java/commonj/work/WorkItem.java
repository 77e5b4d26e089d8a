/*
 * Stand-in for the commonj API interface commonj.work.WorkItem (the API the module was written for):
 * written from its callers in com.welvenex.sop.biz.
 */
package commonj.work;

/**
 * Trabajo programado en un {@link WorkManager}.
 */
public interface WorkItem {

	/**
	 * @return el trabajo programado (el mismo objeto Work entregado a schedule)
	 * @throws WorkException si el trabajo no se pudo ejecutar
	 */
	Work getResult() throws WorkException;
}
