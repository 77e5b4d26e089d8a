/*
 * Lists the departments that have contributor rows in one current pension payroll, as
 * DepartamentoVO objects sorted by display name. ConsultarDepartamentosPorPlanillaPensionados
 * joins SQL, the WHERE fragment from the inherited crearFilter and SQL_GROUP into one statement,
 * then lets the inherited setPsVariable bind the named parameters that fragment uses. A filter
 * without a payroll id stops with ApplicationException 9047. Only SQLException is logged and
 * wrapped in SystemException, and finally closes the result set and statement either way. No match
 * yields an empty list, not null.
 */
package com.welvenex.sop.biz.roe.pensionados;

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

public class OracleSoporteDepartamentosPorPlanillaPensionadosROE extends OracleSoportesAbstractPensionadosROE{
	
	private static final Logger logger = Logger.getLogger(OracleSoporteDepartamentosPorPlanillaPensionadosROE.class.getName());
	
	public OracleSoporteDepartamentosPorPlanillaPensionadosROE(Connection conn) {
		super(conn);
	}
	/**
	 * The inner query stops inside its WHERE clause, right after the vigente = 1 condition, so the
	 * " AND ..." text from crearFilter extends that clause before SQL_GROUP closes the subquery.
	 */
	private static final StringBuilder SQL = new StringBuilder()	
	.append(" SELECT depto.id_soi_departamento, depto.codigo , depto.nombre_mostrar ")
	.append(" FROM ( ")
	.append(" SELECT ")
	.append(" dpto.id_soi_departamento  ")
	.append(" FROM soi_pen_pnlla_czte pen_pnlla_czte, soi_departamento dpto, soi_pen_pnlla pla_pen ")
	.append(" WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla ")
	.append(" AND pen_pnlla_czte.id_soi_departamento = dpto.id_soi_departamento AND pla_pen.vigente = 1 ");
	
	/**
	 * GROUP BY makes each department id appear once however many contributors share it; the outer
	 * join back to soi_departamento then adds the code and display name, which the inner query
	 * does not select.
	 */
	private static final StringBuilder SQL_GROUP = new StringBuilder()
	.append(" GROUP BY dpto.id_soi_departamento ")
	.append(" ) dptoG, soi_departamento depto ")
	.append(" WHERE dptoG.id_soi_departamento = depto.id_soi_departamento ORDER BY depto.nombre_mostrar ");
	
	/**
	 * Lista de departamentos realacionados para una planilla dada
	 *
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	public Collection<DepartamentoVO> ConsultarDepartamentosPorPlanillaPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException{
		OraclePreparedStatement ps = null;
		ResultSet rst = null;	
		Collection<DepartamentoVO> departamentos = new ArrayList<DepartamentoVO>();
		StringBuilder filter = null;
		
		StringBuilder sqlFinal = new StringBuilder();
				
		Connection conn = getConnection();
		
		try {
			sqlFinal.append(SQL);
			
			//metodo que arma el filtros para este método
			filter = crearFilter(planillaSoportesFilterDTO);
			
			// The filter must sit between the two pieces; appended after SQL_GROUP it would land
			// after ORDER BY and outside the subquery, and the statement would fail.
			sqlFinal.append(filter);
		
			sqlFinal.append(SQL_GROUP);
			
			ps = (OraclePreparedStatement)conn.prepareStatement(sqlFinal.toString());
			
			//agregar las variables necesarias para el filtro
			setPsVariable(ps, planillaSoportesFilterDTO);		
			
			rst = ps.executeQuery();
			
			while(rst.next()){
				DepartamentoVO depto = new DepartamentoVO();
				
				depto.setIdSoiDepartamento(rst.getInt("id_soi_departamento"));
				depto.setCodigo(rst.getString("codigo"));
				depto.setNombreMostrar(rst.getString("nombre_mostrar"));
				// Both name fields take nombre_mostrar, since the query returns no other name
				// column.
				depto.setNombre(rst.getString("nombre_mostrar"));
				
				departamentos.add(depto);
			}
			logger.debug(new StringBuilder().append("Pensioandos [Collection<DepartamentoVO> ConsultarDepartamentosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]")
						.append("[").append(sqlFinal));
		} catch (SQLException se) {
			logger.error(new StringBuilder().append("Pensionados [ERROR][Collection<DepartamentoVO> ConsultarDepartamentosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]")
					.append("[").append(sqlFinal),se);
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
		
		return departamentos;
	}
	
}
