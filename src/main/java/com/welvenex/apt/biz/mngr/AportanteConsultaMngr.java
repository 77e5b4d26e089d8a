/*
 * Reads one aportante row by its id over the connection given to the constructor. It copies the
 * identification number and three catalog ids into an InformacionAportantePlanillaDTO, or returns
 * null when the id matches no row. The getInteger helper keeps NULL ids as null rather than 0, so
 * callers can tell an unset class, presentation form or company type from a real value. SQL errors
 * are logged with the query and id and rethrown as SystemException.
 */
package com.welvenex.apt.biz.mngr;

import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Consultas de aportantes (SOI_APORTANTE) sobre la conexion recibida, que no cierra.
 */
public class AportanteConsultaMngr extends CommonMngr {

	private static final Logger LOGGER = Logger.getLogger(AportanteConsultaMngr.class);

	private static final String SQL_SEL_INFO_APORTANTE =
		"SELECT NUMERO_IDENTIFICACION, ID_SOI_CLASE_APORTANTE, ID_SOI_FORMA_PRESENTACION, ID_SOI_TP_EMPRESA "
		+ "FROM SOI_APORTANTE WHERE ID_SOI_APORTANTE = ?";

	public AportanteConsultaMngr(Connection connection) {
		super(connection);
	}

	/**
	 * @param idSoiAportante identificador del aportante
	 * @return la informacion del aportante para la planilla (numero de identificacion, clase,
	 *         forma de presentacion y tipo de empresa), o null si el aportante no existe
	 */
	public InformacionAportantePlanillaDTO consultarInfoAportantePlanilla(Long idSoiAportante) throws ApplicationException {
		try (PreparedStatement ps = getConnection().prepareStatement(SQL_SEL_INFO_APORTANTE)) {
			// idSoiAportante must not be null; longValue() would throw NullPointerException before
			// the query runs.
			ps.setLong(1, idSoiAportante.longValue());
			try (ResultSet rst = ps.executeQuery()) {
				// A missing aportante is not an error: it returns null after a debug log.
				if (!rst.next()) {
					LOGGER.debug(new StringBuilder("Aportante no encontrado idSoiAportante=[").append(idSoiAportante).append("]"));
					return null;
				}
				InformacionAportantePlanillaDTO informacion = new InformacionAportantePlanillaDTO();
				informacion.setNumeroIdentificacion(rst.getString("NUMERO_IDENTIFICACION"));
				informacion.setIdSoiClaseAportante(getInteger(rst, "ID_SOI_CLASE_APORTANTE"));
				informacion.setIdSoiFormaPresentacion(getInteger(rst, "ID_SOI_FORMA_PRESENTACION"));
				informacion.setIdSoiTpEmpresa(getInteger(rst, "ID_SOI_TP_EMPRESA"));
				return informacion;
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][consultarInfoAportantePlanilla][").append(SQL_SEL_INFO_APORTANTE).append("][").append(idSoiAportante).append("]"), se);
			throw new SystemException(0, se);
		}
	}

	/**
	 * getInt yields 0 for SQL NULL, so wasNull must be checked right after that read and before
	 * any other column is read. For example, a NULL ID_SOI_TP_EMPRESA becomes null, while a stored
	 * 0 stays 0.
	 */
	private static Integer getInteger(ResultSet rst, String columna) throws SQLException {
		int valor = rst.getInt(columna);
		return rst.wasNull() ? null : Integer.valueOf(valor);
	}
}
