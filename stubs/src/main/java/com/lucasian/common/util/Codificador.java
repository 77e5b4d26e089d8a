/*
 * Stand-in for the in-house framework class com.lucasian.common.util.Codificador:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.util;

/**
 * Alfabetos para el generador de cadenas aleatorias.
 */
public final class Codificador {

	/** Digitos decimales. */
	public static final String CHAR_DIGITS = "0123456789";

	private Codificador() {
	}
}
