package com.welvenex.pla.biz.type;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Periodo de cotizacion (ano y mes) de una planilla.
 */
public class PeriodoType implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String FORMATO_PERIODO = "yyyy-MM";

	private final Calendar periodo;

	/**
	 * @param periodo fecha dentro del periodo; puede ser null (periodo sin valor)
	 */
	public PeriodoType(Calendar periodo) {
		// The reference is kept as given and is not copied.
		this.periodo = periodo;
	}

	/**
	 * @return el periodo como texto yyyy-MM (p.ej. 2020-03), o null si no tiene fecha
	 */
	public String getPeriodoPlanillaString() {
		if (periodo == null) {
			return null;
		}
		// A new formatter on each call, because SimpleDateFormat is not thread-safe. It formats in
		// the JVM default time zone, not in the Calendar's own zone.
		return new SimpleDateFormat(FORMATO_PERIODO).format(periodo.getTime());
	}

	/**
	 * Las plantillas de los reportes imprimen el periodo con String.valueOf.
	 *
	 * @return el periodo como texto yyyy-MM, o vacio si no tiene fecha
	 */
	@Override
	public String toString() {
		// Returns empty rather than null, so the report templates print a blank instead of "null".
		return periodo == null ? "" : getPeriodoPlanillaString();
	}
}
