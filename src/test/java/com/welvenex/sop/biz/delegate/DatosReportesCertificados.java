package com.welvenex.sop.biz.delegate;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Datos de las pruebas de reportes y certificados (datos-reportes-certificados.sql, llaves 3000-3999, documentos 93...):
 * el aportante y las fechas de sus filtros.
 */
final class DatosReportesCertificados {

	static final long APORTANTE = 3000L;
	static final String NIT = "930000001";

	private DatosReportesCertificados() {
	}

	static Calendar fecha(int ano, int mes, int dia) {
		// GregorianCalendar months start at 0, so mes is 1-12: fecha(ano, 12, 31) builds month
		// index 11.
		return new GregorianCalendar(ano, mes - 1, dia);
	}
}
