package com.welvenex.cfg.biz.mngr;

import com.welvenex.cfg.biz.transfer.AdministradoraDTO;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Consulta del catalogo de administradoras (SOI_ADMINISTRADORA) por su codigo, con una conexion
 * propia del DataSource de la aplicacion que se cierra al terminar.
 */
public class CfgAdministradorasCoherence {

	private static final Logger LOGGER = Logger.getLogger(CfgAdministradorasCoherence.class);

	private static final String SQL_SEL_POR_CODIGO =
		"SELECT NOMBRE, NOMBRE_SOPORTE FROM SOI_ADMINISTRADORA WHERE CODIGO = ? ORDER BY ID_SOI_ADMINISTRADORA";

	/**
	 * @param codigo codigo de la administradora
	 * @return la administradora (nombre y nombre de soporte), o null si no existe
	 */
	public AdministradoraDTO consultarAdministradoraXCodigo(String codigo) throws ApplicationException {
		// This is taken outside the try block, so if obtaining it fails nothing is closed and that
		// exception propagates unchanged.
		Connection conn = ConnectionFactory.getConnection();
		try (PreparedStatement ps = conn.prepareStatement(SQL_SEL_POR_CODIGO)) {
			ps.setString(1, codigo);
			try (ResultSet rst = ps.executeQuery()) {
				if (!rst.next()) {
					LOGGER.debug(new StringBuilder("Administradora no encontrada codigo=[").append(codigo).append("]"));
					return null;
				}
				AdministradoraDTO administradora = new AdministradoraDTO();
				administradora.setNombre(rst.getString("NOMBRE"));
				administradora.setNombreSoporte(rst.getString("NOMBRE_SOPORTE"));
				return administradora;
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][consultarAdministradoraXCodigo][").append(SQL_SEL_POR_CODIGO).append("][").append(codigo).append("]"), se);
			throw new SystemException(0, se);
		} finally {
			try {
				// Runs after both returns too, so the connection is closed whether or not the
				// administradora was found.
				conn.close();
			} catch (SQLException se) {
				LOGGER.warn("Excepcion al cerrar la conexion: ", se);
			}
		}
	}
}
