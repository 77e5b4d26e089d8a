package com.welvenex.common.biz.transfer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Periodo de cotizacion de una planilla de pensionados, construido a partir de una fecha.
 * Lo guardan DTO Serializable del modulo de soportes, por eso es Serializable.
 */
public class PeriodoType implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Fecha del periodo */
	private Calendar periodo;

	/**
	 * Crea el periodo a partir de la fecha dada.
	 * @param periodo fecha del periodo
	 */
	public PeriodoType(Calendar periodo) {
		// The given Calendar is stored as is, so later changes by the caller change this period.
		this.periodo = periodo;
	}

	/**
	 * Las plantillas de los reportes imprimen el periodo con String.valueOf.
	 *
	 * @return el periodo como texto yyyy-MM, o vacio si no tiene fecha
	 */
	@Override
	public String toString() {
		// A new formatter is made on each call, since SimpleDateFormat is not thread-safe. The
		// month is zero-padded to two digits and the day is dropped.
		return periodo == null ? "" : new SimpleDateFormat("yyyy-MM").format(periodo.getTime());
	}
}
