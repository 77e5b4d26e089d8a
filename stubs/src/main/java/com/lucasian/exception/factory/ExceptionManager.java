/*
 * Stand-in for the in-house framework interface com.lucasian.exception.factory.ExceptionManager:
 * written from its only caller, com.welvenex.sop.biz.ejb.pensionados.GenerarSoporteDatosMasivosPensionadosMDBean.
 */
package com.lucasian.exception.factory;

import com.lucasian.exception.ApplicationException;

/**
 * Clasifica una excepcion de negocio y devuelve su descriptor (nivel de severidad).
 */
public interface ExceptionManager {

	ExceptionInfo manejarException(ApplicationException excepcion);
}
