/*
 * Stand-in for the commonj API class commonj.work.WorkException (the API the module was written for):
 * written from its callers in com.welvenex.sop.biz.
 */
package commonj.work;

/**
 * Fallo al programar o ejecutar un trabajo.
 */
public class WorkException extends Exception {

	private static final long serialVersionUID = 1L;

	public WorkException(String mensaje) {
		super(mensaje);
	}

	public WorkException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
