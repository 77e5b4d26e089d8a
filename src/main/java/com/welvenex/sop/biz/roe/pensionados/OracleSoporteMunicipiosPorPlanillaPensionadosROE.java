/*
 * Lists the municipalities that have contributor rows in one current pension payroll, each with
 * its department id and department display name, sorted by municipality name.
 * consultarMunicipiosPorPlanillaPensionados follows the same build order as the department query
 * in this package: SQL, then the crearFilter fragment, then SQL_GROUP, and after preparing the
 * statement setPsVariable binds the named parameters. A missing payroll id stops with
 * ApplicationException 9047 before any statement is prepared; SQLException is logged and wrapped
 * in SystemException, and the result set and statement are closed in finally.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.welvenex.cfg.biz.model.MunicipioVO;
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

public class OracleSoporteMunicipiosPorPlanillaPensionadosROE extends OracleSoportesAbstractPensionadosROE{
	
	private static final Logger logger = Logger.getLogger(OracleSoporteMunicipiosPorPlanillaPensionadosROE.class.getName());
	
		
	public OracleSoporteMunicipiosPorPlanillaPensionadosROE(Connection conn) {
		super(conn);
	}

	/**
	 * The outer select reads from both the municipality and department tables, which both have
	 * nombre_mostrar, so the department column is aliased nombre_mostrar_dpto to keep the labels
	 * read by getString apart.
	 */
	private static final StringBuilder SQL = new StringBuilder()		
	.append(" SELECT muncpio.id_soi_municipio, ") 
	.append(" muncpio.codigo, ")
	.append(" muncpio.nombre_mostrar, ")
	.append(" muncpio.id_soi_departamento ,") 
	.append(" dpto.nombre_mostrar as nombre_mostrar_dpto")
	.append(" FROM (   ")
	.append(" SELECT ") 
	.append(" mcpio.id_soi_municipio ")
	.append(" FROM soi_pen_pnlla_czte  pen_pnlla_czte, ")
	.append(" soi_municipio mcpio, ")
	.append(" soi_pen_pnlla pla_pen ") 
	.append(" WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla ")
	.append(" AND pen_pnlla_czte.id_soi_municipio = mcpio.id_soi_municipio AND pla_pen.vigente = 1 ");
	
	/**
	 * Grouping on the municipality id removes duplicates from the inner query; the outer WHERE
	 * then joins each id to its municipality row and that row to its department, so a municipality
	 * whose department row is missing drops out of the result.
	 */
	private static final StringBuilder SQL_GROUP = new StringBuilder()	
	.append(" GROUP BY mcpio.id_soi_municipio ")
	.append(" ) mcpioG, ")
	.append(" soi_municipio muncpio, ")
	.append(" soi_departamento dpto ")
	.append(" WHERE mcpioG.id_soi_municipio = muncpio.id_soi_municipio ")
	.append(" AND dpto.id_soi_departamento = muncpio.id_soi_departamento ")
	.append(" ORDER BY muncpio.nombre_mostrar ");
	/**
	 * Metodo que consulta los municipios por la palnilla dada
	 *
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	public Collection<MunicipioVO> consultarMunicipiosPorPlanillaPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException{
		
		OraclePreparedStatement ps = null;
		ResultSet rst = null;		
		
		Collection<MunicipioVO> municipios = new ArrayList<MunicipioVO>();
		
		StringBuilder filter = null;
		
		StringBuilder sqlFinal = new StringBuilder();
		
		Connection conn = getConnection();
		
		try {
			sqlFinal.append(SQL);
			
			//metodo que arma el filtros para este método
			filter = crearFilter(planillaSoportesFilterDTO);
		
			sqlFinal.append(filter);
			
			// Same order rule as the department query: the filter belongs to the inner WHERE, so
			// it has to be appended before SQL_GROUP closes the subquery.
			sqlFinal.append(SQL_GROUP);		
			
			ps = (OraclePreparedStatement)conn.prepareStatement(sqlFinal.toString());
			
			//agregar las variables necesarias para el filtro
			setPsVariable(ps, planillaSoportesFilterDTO);
			
			rst = ps.executeQuery();
			
			while(rst.next()){
				MunicipioVO municipioVO = new MunicipioVO();
								
				municipioVO.setIdSoiDepartamento(rst.getInt("id_soi_departamento"));
				municipioVO.setIdSoiMunicipio(rst.getLong("id_soi_municipio"));
				municipioVO.setCodigo(rst.getString("codigo"));
				// Here nombre_mostrar is the municipality name from muncpio; the department name
				// reaches the VO only through the nombre_mostrar_dpto alias.
				municipioVO.setNombreMostrar(rst.getString("nombre_mostrar"));
				municipioVO.setNombre(rst.getString("nombre_mostrar"));
				municipioVO.setNombreMostrarDepto(rst.getString("nombre_mostrar_dpto"));	
				
				municipios.add(municipioVO);
			}
			logger.debug(new StringBuilder().append("[Collection<MunicipioVO> consultarMunicipiosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]")
					.append("[").append(sqlFinal));
		} catch (SQLException se) {
			logger.error(new StringBuilder().append("[ERROR][Collection<MunicipioVO> consultarMunicipiosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]")
					.append("[").append(sqlFinal),
					se);
			throw new SystemException(0, se);
		}finally{
			//Cierre de res
			if(rst != null){
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
		    } 
		  //Cierre de statements
		  if(ps != null){
			  try {
				  ps.close();
			  } catch (SQLException se) {
				  logger.warn(se);
			  }
		  }
		    
		}
		return municipios;
	}	
}
