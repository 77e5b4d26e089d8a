package com.welvenex.pla.biz.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Apoyo comun de las consultas JDBC de los modulos de planillas (activos y pensionados): la
 * asignacion de los parametros por nombre y el cierre de los recursos.
 */
public final class SentenciaOracleUtil {

	private static final Logger LOGGER = Logger.getLogger(SentenciaOracleUtil.class);

	private SentenciaOracleUtil() {
	}

	/**
	 * Asigna cada parametro por su nombre segun el tipo del valor: Long, Integer, Timestamp; los
	 * demas como texto.
	 */
	public static void asignarParametros(OraclePreparedStatement ps, Map<String, Object> parametros) throws SQLException {
		// Parameters are bound by name, so the map order does not matter. Each key must match a
		// named parameter in the SQL.
		for (Map.Entry<String, Object> parametro : parametros.entrySet()) {
			Object valor = parametro.getValue();
			if (valor instanceof Long) {
				ps.setLongAtName(parametro.getKey(), ((Long) valor).longValue());
			} else if (valor instanceof Integer) {
				ps.setIntAtName(parametro.getKey(), ((Integer) valor).intValue());
			} else if (valor instanceof Timestamp) {
				ps.setTimestampAtName(parametro.getKey(), (Timestamp) valor);
			} else {
				// Any other type, BigDecimal included, is bound as the text from String.valueOf.
				ps.setStringAtName(parametro.getKey(), String.valueOf(valor));
			}
		}
	}

	/** Cierra el ResultSet y la sentencia no nulos; un error al cerrar solo se registra. */
	public static void cerrar(ResultSet rst, Statement ps) {
		// This is the three-argument form with no connection, so the caller's connection stays
		// open.
		cerrar(rst, ps, null);
	}

	/** Cierra el ResultSet, la sentencia y la conexion no nulos; un error al cerrar solo se registra. */
	public static void cerrar(ResultSet rst, Statement ps, Connection conn) {
		// Each close has its own try, so a failure on the ResultSet still lets the statement and
		// the connection close. The order is result set, statement, connection.
		if (rst != null) {
			try {
				rst.close();
			} catch (SQLException e) {
				LOGGER.warn(e);
			}
		}
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
				LOGGER.warn(e);
			}
		}
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				LOGGER.warn(e);
			}
		}
	}
}
