/*
 * Stand-in for the in-house framework class com.lucasian.exception.SystemException:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.exception;

import java.util.Arrays;

/**
 * Excepcion tecnica (no verificada) con codigo numerico, argumentos y causa, o con mensaje y
 * causa. Cuando se construye sin codigo, el codigo es 0.
 */
public class SystemException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** Codigo numerico del mensaje (0 cuando no se indica). */
	private final int codigo;

	public SystemException(String mensaje) {
		super(mensaje);
		this.codigo = 0;
	}

	public SystemException(Throwable causa) {
		super(causa);
		this.codigo = 0;
	}

	public SystemException(String mensaje, Throwable causa) {
		super(mensaje, causa);
		this.codigo = 0;
	}

	public SystemException(int codigo, Object[] argumentos) {
		this(codigo, argumentos, null);
	}

	public SystemException(int codigo, Throwable causa) {
		this(codigo, null, causa);
	}

	public SystemException(int codigo, Object[] argumentos, Throwable causa) {
		super(componerMensaje(codigo, argumentos, causa), causa);
		this.codigo = codigo;
	}

	public int getCodigo() {
		return codigo;
	}

	/**
	 * Mensaje legible: "Codigo de error N", los argumentos si los hay y la causa si la hay.
	 */
	private static String componerMensaje(int codigo, Object[] argumentos, Throwable causa) {
		StringBuilder mensaje = new StringBuilder("Codigo de error ").append(codigo);
		if (argumentos != null && argumentos.length > 0) {
			mensaje.append(" argumentos=").append(Arrays.toString(argumentos));
		}
		if (causa != null) {
			mensaje.append(" causa: ").append(causa);
		}
		return mensaje.toString();
	}
}
