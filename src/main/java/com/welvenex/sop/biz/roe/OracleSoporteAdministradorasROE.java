/*
 * Lists the active administrators (vigente bound to 1) as id and display-name pairs, optionally
 * limited to one subsystem. consultarAdminstadoras builds the query from the SQL template, binds
 * its parameters by name and maps each row through bindPlanillaSoportesAdmDTO. The result set and
 * statement are closed in finally, and SQL errors are logged with the query text before being
 * rethrown as SystemException.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.sop.biz.transfer.PlanillaSoportesAdmDTO;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * DAO para consultar administradoras por subsistema SOI
 *
 */
public class OracleSoporteAdministradorasROE extends CommonROE {

	/** Query para consultar las administradoras vigentes */
	private final StringBuilder SQL = new StringBuilder()
	.append(" select adm.id_soi_administradora, adm.nombre_mostrar from soi_administradora adm where adm.vigente = :vigente ");
	

	public OracleSoporteAdministradorasROE(Connection conn) {
		super(conn);
	}

	private static final Logger logger = Logger.getLogger(OracleSoporteAdministradorasROE.class.getName());	

	/**
	 * Consultar los datos de la Planilla de Soportes de
	 * Administradoras
	 */
	public Collection<PlanillaSoportesAdmDTO> consultarAdminstadoras(Integer idSoiSubsistema) 
	throws ApplicationException {

		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Collection<PlanillaSoportesAdmDTO> listadoSoportesAdm  = new ArrayList<PlanillaSoportesAdmDTO>();
		PlanillaSoportesAdmDTO planillaSoportesAdmDTO = null;
		Connection conn = this.getConnection();
		// Copying the template means each call starts from the base query and the shared field is
		// never appended to.
		StringBuilder consulta = new StringBuilder(SQL);

		try {
			// A null or negative id adds no subsystem filter, so active administrators of every
			// subsystem are returned; zero counts as a real id.
			if(idSoiSubsistema != null && idSoiSubsistema >= 0){
				consulta.append(" AND id_soi_subsistema = :idSoiSubsistema ");
			}
			ps = (OraclePreparedStatement) conn.prepareStatement(consulta.toString());			
			ps.setIntAtName("vigente", 1);
		
			// This test must match the one above so the :idSoiSubsistema placeholder is bound
			// exactly when it was appended.
			if(idSoiSubsistema != null && idSoiSubsistema >= 0){
				ps.setLongAtName("idSoiSubsistema", idSoiSubsistema);
			}

			rst = ps.executeQuery();
			while(rst.next()){
				planillaSoportesAdmDTO = bindPlanillaSoportesAdmDTO(rst);
				
				listadoSoportesAdm.add(planillaSoportesAdmDTO);
			}
			// With no matching rows the list is returned empty, never null.
			return listadoSoportesAdm;
		}catch (SQLException se) {
			logger.error(new StringBuilder("[ERROR][OracleSoporteAdministradorasROE.PlanillaSoporteEncabezadoPlanillaDTO" +
					" consultarAdminstadoras(Integer idSoiSubsistema)][")
					.append(consulta)
					.append("][idSoiSubsistema=")
					, se);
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

	private PlanillaSoportesAdmDTO bindPlanillaSoportesAdmDTO(ResultSet rst) throws SQLException{
		
		PlanillaSoportesAdmDTO planillaSoportesAdmDTO  = new PlanillaSoportesAdmDTO();
		// getLong returns 0 when the id column is NULL.
		planillaSoportesAdmDTO.setIdSoiAdministradora(rst.getLong("id_soi_administradora"));
		planillaSoportesAdmDTO.setNombreAMostrar(rst.getString("nombre_mostrar"));

		return planillaSoportesAdmDTO;
	}

}
