/*
 * Looks up one SOI_PARAMETRO row by its id and copies its name, text value and numeric value into
 * a ParametroDTO. Each call takes its own connection from ConnectionFactory and closes it in a
 * finally block. A missing row returns null instead of failing. An SQLException is logged with the
 * SQL text and id, then rethrown as SystemException.
 */
package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Consulta de los parametros de la configuracion general en SOI_PARAMETRO, con una conexion propia
 * del DataSource de la aplicacion que se cierra al terminar.
 */
public class ConfiguracionGeneralConsultaCoherence implements ConfiguracionGeneralConsultaSvc {

	private static final Logger LOGGER = Logger.getLogger(ConfiguracionGeneralConsultaCoherence.class);

	private static final String SQL_SEL_PARAMETRO =
		"SELECT NOMBRE, VALOR_CADENA, VALOR_NUMERICO FROM SOI_PARAMETRO WHERE ID_SOI_PARAMETRO = ?";

	@Override
	public ParametroDTO consultarParametro(Integer idSoiParametro, Object filtro) throws ApplicationException {
		Connection conn = ConnectionFactory.getConnection();
		try (PreparedStatement ps = conn.prepareStatement(SQL_SEL_PARAMETRO)) {
			// Unboxing a null id throws NullPointerException here; that is not caught, but the
			// finally block still closes the connection.
			ps.setInt(1, idSoiParametro.intValue());
			try (ResultSet rst = ps.executeQuery()) {
				// An absent id is not an error, so callers must check for null.
				if (!rst.next()) {
					LOGGER.debug(new StringBuilder("Parametro no encontrado idSoiParametro=[").append(idSoiParametro).append("]"));
					return null;
				}
				ParametroDTO parametro = new ParametroDTO();
				parametro.setNombre(rst.getString("NOMBRE"));
				parametro.setValorCadena(rst.getString("VALOR_CADENA"));
				// JDBC returns null for an SQL NULL column, so valorNumerico can be null.
				parametro.setValorNumerico(rst.getBigDecimal("VALOR_NUMERICO"));
				return parametro;
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][consultarParametro][").append(SQL_SEL_PARAMETRO).append("][").append(idSoiParametro).append("]"), se);
			throw new SystemException(0, se);
		} finally {
			// Runs on every exit, including the early null return and the thrown SystemException.
			cerrar(conn);
		}
	}

	/**
	 * Close failures are only logged, so they cannot replace the query's result or exception.
	 */
	private static void cerrar(Connection conn) {
		try {
			conn.close();
		} catch (SQLException se) {
			LOGGER.warn("Excepcion al cerrar la conexion: ", se);
		}
	}
}
