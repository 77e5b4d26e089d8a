/*
 * Loads one department by primary key over the connection passed to the constructor. It copies the
 * id, code, name and display name into a new DepartamentoVO and leaves the argument untouched. A
 * missing department returns null. SQL errors are logged with the query and the searched id and
 * rethrown as SystemException with code 0.
 */
package com.welvenex.cfg.biz.dao;

import com.welvenex.cfg.biz.model.DepartamentoVO;
import com.lucasian.common.jee.persistence.CommonDAO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * DAO del catalogo de departamentos (SOI_DEPARTAMENTO) sobre la conexion recibida, que no cierra.
 */
public class OracleDepartamentoDAO extends CommonDAO {

	private static final Logger LOGGER = Logger.getLogger(OracleDepartamentoDAO.class);

	private static final String SQL_SEL_BY_PK =
		"SELECT ID_SOI_DEPARTAMENTO, CODIGO, NOMBRE, NOMBRE_MOSTRAR FROM SOI_DEPARTAMENTO WHERE ID_SOI_DEPARTAMENTO = ?";

	public OracleDepartamentoDAO(Connection conn) {
		super(conn);
	}

	/**
	 * @param departamentoVO lleva el idSoiDepartamento buscado
	 * @return un VO nuevo con el departamento, o null si no existe
	 */
	public DepartamentoVO findByPk(DepartamentoVO departamentoVO) throws ApplicationException {
		try (PreparedStatement ps = getConnection().prepareStatement(SQL_SEL_BY_PK)) {
			// The searched id must be set; intValue() on null throws NullPointerException, which
			// the SQLException handler does not catch.
			ps.setInt(1, departamentoVO.getIdSoiDepartamento().intValue());
			try (ResultSet rst = ps.executeQuery()) {
				DepartamentoVO encontrado = null;
				if (rst.next()) {
					encontrado = new DepartamentoVO();
					encontrado.setIdSoiDepartamento(rst.getInt("ID_SOI_DEPARTAMENTO"));
					encontrado.setCodigo(rst.getString("CODIGO"));
					encontrado.setNombre(rst.getString("NOMBRE"));
					encontrado.setNombreMostrar(rst.getString("NOMBRE_MOSTRAR"));
				}
				// Logged for both hits and misses, before the result is returned.
				LOGGER.debug(new StringBuilder("[OracleDepartamentoDAO.findByPk][").append(SQL_SEL_BY_PK).append("][").append(departamentoVO.getIdSoiDepartamento()).append("]"));
				// null when no row matched, so callers must check before using the VO.
				return encontrado;
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][OracleDepartamentoDAO.findByPk][").append(SQL_SEL_BY_PK).append("][").append(departamentoVO.getIdSoiDepartamento()).append("]"), se);
			throw new SystemException(0, se);
		}
	}
}
