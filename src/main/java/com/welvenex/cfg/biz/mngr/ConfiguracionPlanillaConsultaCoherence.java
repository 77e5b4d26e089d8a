/*
 * Finds the payment date for consolidated payrolls. It starts from today at midnight and moves
 * forward one day at a time until it reaches a weekday with no row in SOI_DIA_NO_HABIL. One
 * connection and one prepared statement serve every day checked, and both are closed after the
 * loop. Any SQLException becomes a SystemException.
 */
package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.transfer.FechaPagoDTO;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Configuracion de planillas: la fecha de pago valida de las planillas consolidadas.
 */
public class ConfiguracionPlanillaConsultaCoherence {

	private static final Logger LOGGER = Logger.getLogger(ConfiguracionPlanillaConsultaCoherence.class);

	private static final String SQL_SEL_DIA_NO_HABIL =
		"SELECT COUNT(*) FROM SOI_DIA_NO_HABIL WHERE FECHA = ?";

	/**
	 * @return la fecha de pago habil: hoy (sin hora) o, si hoy es sabado, domingo o un dia de
	 *         SOI_DIA_NO_HABIL, el siguiente dia habil
	 */
	public FechaPagoDTO validarFechaPagoConsolidada() throws ApplicationException {
		// The time fields are cleared so that the date bound to the query, and the date returned,
		// carry no time of day.
		Calendar fecha = Calendar.getInstance();
		fecha.set(Calendar.HOUR_OF_DAY, 0);
		fecha.set(Calendar.MINUTE, 0);
		fecha.set(Calendar.SECOND, 0);
		fecha.set(Calendar.MILLISECOND, 0);
		Connection conn = ConnectionFactory.getConnection();
		try (PreparedStatement ps = conn.prepareStatement(SQL_SEL_DIA_NO_HABIL)) {
			// Example: called on a Saturday, Saturday and Sunday are skipped without a query; if
			// Monday has a SOI_DIA_NO_HABIL row, the result is Tuesday.
			while (esNoHabil(ps, fecha)) {
				fecha.add(Calendar.DAY_OF_MONTH, 1);
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][validarFechaPagoConsolidada][").append(SQL_SEL_DIA_NO_HABIL).append("]"), se);
			throw new SystemException(0, se);
		} finally {
			try {
				conn.close();
			} catch (SQLException se) {
				LOGGER.warn("Excepcion al cerrar la conexion: ", se);
			}
		}
		// Only reached when the loop ends normally, because the error path has already thrown.
		LOGGER.debug(new StringBuilder("Fecha de pago habil consolidada=[").append(fecha.getTime()).append("]"));
		FechaPagoDTO fechaPagoDTO = new FechaPagoDTO();
		fechaPagoDTO.setFechaPagoHabil(fecha);
		return fechaPagoDTO;
	}

	/**
	 * Weekends return true before any query runs, so the database is asked only about Monday to
	 * Friday.
	 */
	private static boolean esNoHabil(PreparedStatement ps, Calendar fecha) throws SQLException {
		int dia = fecha.get(Calendar.DAY_OF_WEEK);
		if (dia == Calendar.SATURDAY || dia == Calendar.SUNDAY) {
			return true;
		}
		ps.setDate(1, new Date(fecha.getTimeInMillis()));
		try (ResultSet rst = ps.executeQuery()) {
			// COUNT(*) always yields exactly one row, so the result of next() is not checked.
			rst.next();
			return rst.getInt(1) > 0;
		}
	}
}
