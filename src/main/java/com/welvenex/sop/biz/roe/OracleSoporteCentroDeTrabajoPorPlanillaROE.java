/*
 * Returns the distinct, non-null work-centre values found on a payroll's contributor rows, sorted
 * alphabetically. The base SELECT, the filter fragment from the parent's crearFilter and the ORDER
 * BY are joined in that order. The statement is then prepared, handed to setPsVariable with the
 * same filter DTO, and only after that executed.
 */
package com.welvenex.sop.biz.roe;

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

public class OracleSoporteCentroDeTrabajoPorPlanillaROE extends OracleSoportesAbstractROE{
	private static final Logger logger = Logger.getLogger(OracleSoporteCentroDeTrabajoPorPlanillaROE.class.getName());
	
	public OracleSoporteCentroDeTrabajoPorPlanillaROE(Connection conn){
		super(conn);
	}
	
	/**
	 * The Oracle (+) outer join keeps contributor rows that have no matching _ss row. The not-null
	 * condition on centro_trabajo then drops those rows, so only non-empty work centres are
	 * returned. The query ends inside its WHERE clause so the filter fragment can be appended
	 * after it.
	 */
	private static final StringBuilder SQL = new StringBuilder()
			.append(" SELECT DISTINCT c.centro_trabajo ")
			.append(" FROM soi_planilla_czte a, " )
			.append(" soi_planilla_czte_ss c, ")
			.append(" soi_planilla pla ")
			.append(" WHERE pla.id_soi_planilla     = a.id_soi_planilla ")
			.append(" AND c.id_soi_planilla_czte(+) = a.id_soi_planilla_czte ")
			.append(" AND c.centro_trabajo is not null ");

		
	private static final StringBuilder SQL_GROUP = new StringBuilder()
			.append(" ORDER BY c.centro_trabajo ");
	

	public Collection<String> consultarCentrosDeTrabajoPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Collection<String> centrosTrabajo = new ArrayList<String>();
		StringBuilder filter = null;		
		StringBuilder sqlFinal = new StringBuilder();

		Connection conn = getConnection();
		try {
	
			// The static builders are only read, never appended to, because they are shared by
			// every instance and call.
			sqlFinal.append(SQL);

			// crear filtros
			filter = crearFilter(planillaSoportesFilterDTO);
			sqlFinal.append(filter);
			sqlFinal.append(SQL_GROUP);

			// The statement must be prepared from the finished text before setPsVariable runs,
			// because the parameters are bound on this statement.
			ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());
						
			// pasar parametros al pstm
			setPsVariable(ps, planillaSoportesFilterDTO);		
			rst = ps.executeQuery();

			while (rst.next()) {

				String centroTrabajo = rst.getString("centro_trabajo");
				
				centrosTrabajo.add(centroTrabajo);
			}

			// DISTINCT in the query means each work centre appears once; the list is empty, never
			// null, when nothing matches.
			return centrosTrabajo;
		} catch (SQLException se) {
			logger.error("[ERROR][Collection<String> consultarMunicipiosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]["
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
