/*
 * Loads one municipality by primary key over the connection passed to the constructor. It fills a
 * new MunicipioVO, which also carries the display name of the municipality's department taken from
 * the same query. A missing municipality returns null. SQL errors are logged with the query and id
 * and rethrown as SystemException with code 0.
 */
package com.welvenex.cfg.biz.dao;

import com.welvenex.cfg.biz.model.MunicipioVO;
import com.lucasian.common.jee.persistence.CommonDAO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * DAO del catalogo de municipios (SOI_MUNICIPIO, con el nombre de su departamento) sobre la
 * conexion recibida, que no cierra.
 */
public class OracleMunicipioDAO extends CommonDAO {

	private static final Logger LOGGER = Logger.getLogger(OracleMunicipioDAO.class);

	/**
	 * Both tables have a NOMBRE_MOSTRAR column, so the department's one is aliased to keep the two
	 * apart. The left join still returns the municipality when its department row is absent, with
	 * that name null.
	 */
	private static final String SQL_SEL_BY_PK =
		"SELECT MUN.ID_SOI_MUNICIPIO, MUN.ID_SOI_DEPARTAMENTO, MUN.CODIGO, MUN.NOMBRE, MUN.NOMBRE_MOSTRAR, "
		+ "DPTO.NOMBRE_MOSTRAR NOMBRE_MOSTRAR_DPTO "
		+ "FROM SOI_MUNICIPIO MUN LEFT OUTER JOIN SOI_DEPARTAMENTO DPTO ON DPTO.ID_SOI_DEPARTAMENTO = MUN.ID_SOI_DEPARTAMENTO "
		+ "WHERE MUN.ID_SOI_MUNICIPIO = ?";

	public OracleMunicipioDAO(Connection conn) {
		super(conn);
	}

	/**
	 * @param municipioVO lleva el idSoiMunicipio buscado
	 * @return un VO nuevo con el municipio, o null si no existe
	 */
	public MunicipioVO findByPk(MunicipioVO municipioVO) throws ApplicationException {
		try (PreparedStatement ps = getConnection().prepareStatement(SQL_SEL_BY_PK)) {
			// The searched id must be set; longValue() on null throws NullPointerException, which
			// the SQLException handler does not catch.
			ps.setLong(1, municipioVO.getIdSoiMunicipio().longValue());
			try (ResultSet rst = ps.executeQuery()) {
				MunicipioVO encontrado = null;
				if (rst.next()) {
					encontrado = new MunicipioVO();
					encontrado.setIdSoiMunicipio(rst.getLong("ID_SOI_MUNICIPIO"));
					// getInt reads a NULL department id as 0.
					encontrado.setIdSoiDepartamento(rst.getInt("ID_SOI_DEPARTAMENTO"));
					encontrado.setCodigo(rst.getString("CODIGO"));
					encontrado.setNombre(rst.getString("NOMBRE"));
					encontrado.setNombreMostrar(rst.getString("NOMBRE_MOSTRAR"));
					// Read through its alias; it is null when the joined department is missing.
					encontrado.setNombreMostrarDepto(rst.getString("NOMBRE_MOSTRAR_DPTO"));
				}
				// Logged for both hits and misses; the method then returns null on a miss.
				LOGGER.debug(new StringBuilder("[OracleMunicipioDAO.findByPk][").append(SQL_SEL_BY_PK).append("][").append(municipioVO.getIdSoiMunicipio()).append("]"));
				return encontrado;
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][OracleMunicipioDAO.findByPk][").append(SQL_SEL_BY_PK).append("][").append(municipioVO.getIdSoiMunicipio()).append("]"), se);
			throw new SystemException(0, se);
		}
	}
}
