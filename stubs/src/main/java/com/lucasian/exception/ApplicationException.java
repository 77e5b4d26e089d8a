/*
 * Stand-in for the in-house framework class com.lucasian.exception.ApplicationException:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.exception;

import java.util.Arrays;

/**
 * Excepcion de negocio (verificada) con un codigo numerico de mensaje, argumentos opcionales del
 * mensaje y causa opcional.
 */
public class ApplicationException extends Exception {

	private static final long serialVersionUID = 1L;

	/** Codigo numerico del mensaje. */
	private final int codigo;

	public ApplicationException(int codigo) {
		this(codigo, null, null);
	}

	public ApplicationException(int codigo, Object[] argumentos) {
		this(codigo, argumentos, null);
	}

	public ApplicationException(int codigo, Throwable causa) {
		this(codigo, null, causa);
	}

	public ApplicationException(int codigo, Object[] argumentos, Throwable causa) {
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
