/*
 * Lists the departments that appear on contributor rows of the payrolls chosen by a filter, sorted
 * by display name. An inner query groups the matching department ids so each appears once. The
 * outer query joins back to soi_departamento for the code and name. The filter fragment from
 * crearFilter is inserted between the two halves, and setPsVariable binds its values before the
 * statement runs.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.model.DepartamentoVO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OracleSoporteDepartamentosPorPlanillaROE extends OracleSoportesAbstractROE {
	private static final Logger logger = Logger.getLogger(OracleSoporteDepartamentosPorPlanillaROE.class
			.getName());

	public OracleSoporteDepartamentosPorPlanillaROE(Connection conn) {
		super(conn);
	}

	
	/**
	 * Ends in the middle of the inner query's WHERE clause, with the "FROM (" still open. Whatever
	 * filter text is appended next applies to contributor rows before grouping.
	 */
	private static final StringBuilder SQL = new StringBuilder()
			.append(" SELECT dep.id_soi_departamento, dep.codigo , dep.nombre_mostrar ")
			.append(" FROM ( ")
			.append(" SELECT ")
			.append(" dep.id_soi_departamento ")
			.append(" FROM soi_planilla_czte a, soi_departamento dep, soi_planilla pla ")
			.append(" WHERE pla.id_soi_planilla = a.id_soi_planilla ")
			.append(" AND a.id_soi_departamento = dep.id_soi_departamento ");

	/**
	 * Closes the inner query that SQL opened. Grouping by id alone removes duplicates, and the
	 * outer join then fetches the code and display name for each id, ordered by nombre_mostrar.
	 */
	private static final StringBuilder SQL_GROUP = new StringBuilder()
			.append(" GROUP BY dep.id_soi_departamento ")
			.append(" ) depG, soi_departamento dep ")
			.append(" WHERE depG.id_soi_departamento = dep.id_soi_departamento ORDER BY dep.nombre_mostrar ");


	public Collection<DepartamentoVO> ConsultarDepartamentosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Collection<DepartamentoVO> departamentos = new ArrayList<DepartamentoVO>();
		StringBuilder filter = null;
		StringBuilder sqlFinal = new StringBuilder();
		Connection conn = getConnection();
		try {
			// The three parts must be appended in this order, or the parenthesis opened in SQL is
			// never closed.
			sqlFinal.append(SQL);

			// crear filtros
			filter = crearFilter(planillaSoportesFilterDTO);
			sqlFinal.append(filter);
			sqlFinal.append(SQL_GROUP);

			ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());

			// Runs after prepareStatement, because it receives the already-prepared statement
			// together with the same filter DTO that produced the fragment.
			setPsVariable(ps, planillaSoportesFilterDTO);
			
			rst = ps.executeQuery();
			while (rst.next()) {
				DepartamentoVO depto = new DepartamentoVO();
				depto.setIdSoiDepartamento(rst.getInt("id_soi_departamento"));
				depto.setCodigo(rst.getString("codigo"));
				depto.setNombreMostrar(rst.getString("nombre_mostrar"));
				// The display name is stored in both nombreMostrar and nombre, because the query
				// selects no separate name column.
				depto.setNombre(rst.getString("nombre_mostrar"));
				departamentos.add(depto);
			}

			// Empty, never null, when no department matches the filter.
			return departamentos;
		} catch (SQLException se) {
			logger.error("[ERROR][Collection<DepartamentoVO> ConsultarDepartamentosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]["
					+ sqlFinal, se);
			throw new SystemException(0, se);
		} finally {
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
	}
}
