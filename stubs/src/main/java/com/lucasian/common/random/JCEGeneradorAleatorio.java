/*
 * Stand-in for the in-house framework class com.lucasian.common.random.JCEGeneradorAleatorio:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.random;

import java.security.SecureRandom;

/**
 * Generador de cadenas aleatorias sobre SecureRandom.
 */
public class JCEGeneradorAleatorio {

	private final SecureRandom aleatorio = new SecureRandom();

	public JCEGeneradorAleatorio() {
	}

	/**
	 * @return una cadena de la longitud dada, con caracteres tomados al azar del alfabeto
	 */
	public String getCadenaAleatoria(int longitud, String alfabeto) {
		StringBuilder cadena = new StringBuilder(longitud);
		for (int i = 0; i < longitud; i++) {
			cadena.append(alfabeto.charAt(aleatorio.nextInt(alfabeto.length())));
		}
		return cadena.toString();
	}
}
