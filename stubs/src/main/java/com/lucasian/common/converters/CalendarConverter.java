/*
 * Stand-in for the in-house framework class com.lucasian.common.converters.CalendarConverter:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.converters;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Conversiones de fechas entre java.sql.Timestamp, Calendar y texto. Un valor null da null.
 */
public final class CalendarConverter {

	/** Formato del texto de una fecha. */
	private static final String FORMATO_FECHA = "dd/MM/yyyy HH:mm:ss";

	private CalendarConverter() {
	}

	public static Calendar getCalendarFromSqlTimestamp(Timestamp fecha) {
		if (fecha == null) {
			return null;
		}
		Calendar calendario = Calendar.getInstance();
		calendario.setTimeInMillis(fecha.getTime());
		return calendario;
	}

	public static Timestamp getSqlTimestampFromCalendar(Calendar fecha) {
		if (fecha == null) {
			return null;
		}
		return new Timestamp(fecha.getTimeInMillis());
	}

	/**
	 * @return la fecha como texto dd/MM/yyyy HH:mm:ss
	 */
	public static String getDateStringFromCalendar(Calendar fecha) {
		if (fecha == null) {
			return null;
		}
		SimpleDateFormat formato = new SimpleDateFormat(FORMATO_FECHA);
		formato.setTimeZone(fecha.getTimeZone());
		return formato.format(fecha.getTime());
	}
}
