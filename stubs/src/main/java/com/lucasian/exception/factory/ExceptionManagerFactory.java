/*
 * Stand-in for the in-house framework class com.lucasian.exception.factory.ExceptionManagerFactory:
 * written from its only caller, com.welvenex.sop.biz.ejb.pensionados.GenerarSoporteDatosMasivosPensionadosMDBean.
 */
package com.lucasian.exception.factory;

import com.lucasian.exception.ApplicationException;

import org.apache.log4j.Logger;

/**
 * Fabrica (singleton) del manejador de excepciones. El manejador de esta version no tiene
 * configuracion por codigo: toda ApplicationException es de nivel "ERROR" (el llamador marca la
 * generacion como finalizada con error para los niveles "ERROR" y "FATAL").
 */
public final class ExceptionManagerFactory {

	private static final Logger LOGGER = Logger.getLogger(ExceptionManagerFactory.class);

	/** Nivel asignado a toda excepcion de negocio. */
	private static final String NIVEL_ERROR = "ERROR";

	private static final ExceptionManagerFactory INSTANCIA = new ExceptionManagerFactory();

	private ExceptionManagerFactory() {
	}

	public static ExceptionManagerFactory getInstance() {
		return INSTANCIA;
	}

	public ExceptionManager create() {
		return new ManejadorExcepciones();
	}

	/**
	 * Manejador que clasifica toda ApplicationException como "ERROR".
	 */
	private static final class ManejadorExcepciones implements ExceptionManager {

		@Override
		public ExceptionInfo manejarException(ApplicationException excepcion) {
			LOGGER.debug(new StringBuilder("Excepcion clasificada con nivel ").append(NIVEL_ERROR).append(": codigo=[")
					.append(excepcion.getCodigo()).append("]"));
			return new ExceptionInfo(NIVEL_ERROR);
		}
	}
}
