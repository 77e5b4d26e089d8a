/*
 * Stand-in for the in-house framework class com.lucasian.exception.factory.ExceptionInfo:
 * written from its only caller, com.welvenex.sop.biz.ejb.pensionados.GenerarSoporteDatosMasivosPensionadosMDBean.
 */
package com.lucasian.exception.factory;

/**
 * Descriptor que devuelve el manejador de excepciones: el nivel de severidad de la excepcion
 * ("ERROR", "FATAL", ...).
 */
public class ExceptionInfo {

	/** Nivel de severidad. */
	private final String nivel;

	public ExceptionInfo(String nivel) {
		this.nivel = nivel;
	}

	public String getNivel() {
		return nivel;
	}
}
