/*
 * Shared base for the pension payroll support queries: a subclass calls crearFilter to get the
 * WHERE fragment for its SQL and, after preparing the statement, setPsVariable to bind that
 * fragment's named parameters. Both read the same PlanillaSoportesFilterDTO, whose optional query
 * filter and parameter list must use the same placeholder names, since every value is bound by
 * name.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public abstract class OracleSoportesAbstractPensionadosROE  extends CommonROE{


	
	public OracleSoportesAbstractPensionadosROE(Connection conn) {
		super(conn);
	}

	private static final Logger logger = Logger.getLogger(OracleSoportesAbstractPensionadosROE.class.getName());

	
	/**
	 * Arma el filtro del where para la consulta
	 *
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	protected StringBuilder crearFilter(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException{
		StringBuilder filter = new StringBuilder();
		
		
		try {
			// A null payroll id is rejected with code 9047 before anything is appended, so a
			// returned fragment always starts with the payroll condition.
			if(planillaSoportesFilterDTO.getIdSoiPlanilla() == null){
				throw new ApplicationException(9047);
			}
			// se obliga siempre a filtrar por la planilla actual.
			filter.append(" AND pla_pen.id_soi_pen_pnlla = :idSoiPenPnlla ");
			
			//obtenemos el filtro a agragar a la consulta
			StringBuilder filterAdicional = planillaSoportesFilterDTO.getQueryFilter();
			
			//no existe filtro a agregar
			if(filterAdicional == null)
				return filter;
			
			//agregar el filtro a la consulta
			filter.append(filterAdicional);
			
		} finally{
			// Runs on the early return and on the 9047 throw as well; in the throw case it logs an
			// empty filter.
			logger.debug(new StringBuilder().
					append("filtro realizado para la consulta del soporte = [").
					append(filter).
					append("]"));
		}
		
		return filter;
	}
	
	
	/** Agrega a PreparesStatement las variables necesarias para la consulta
	 *
	 * @param ps
	 * @param planillaSoportesFilterDTO
	 * @throws SQLException 
	 * @throws ApplicationException 
	 */
	protected void setPsVariable(OraclePreparedStatement ps, PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException, SQLException{
		// The payroll id is bound only when the receipt type differs from
		// REPORTE_PAGO_COTIZANTE_PENSIONADO; for that type nothing in this method binds
		// :idSoiPenPnlla.
		if(!planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().getIdTipoComprobante().
				equals(TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO.getIdTipoComprobante())){
			if(planillaSoportesFilterDTO.getIdSoiPlanilla() == null){
				throw new ApplicationException(9047);
			}
			ps.setLongAtName("idSoiPenPnlla", planillaSoportesFilterDTO.getIdSoiPlanilla());	
		}
		
		
		// Without a parameter list only the payroll id, when the type above allows it, is bound.
		if(planillaSoportesFilterDTO.getParameters() == null)
			return;
		PlanillaParameterValueDTO.TipoParametro tipoParametro = null;
		
		// Each entry is bound under its own name, so that name must match a placeholder in the
		// query filter; the value is cast to the class its tipoParametro declares, and a mismatch
		// throws ClassCastException.
		for (PlanillaParameterValueDTO planillaParameterValueDTO : planillaSoportesFilterDTO.getParameters()) {
			tipoParametro = planillaParameterValueDTO.getTipoParametro();
			switch (tipoParametro) {
			case LONG:
				ps.setLongAtName(planillaParameterValueDTO.getNombreParametro(), (Long)planillaParameterValueDTO.getValorParametro());
				break;
			case INT:
				ps.setIntAtName(planillaParameterValueDTO.getNombreParametro(), (Integer)planillaParameterValueDTO.getValorParametro());
				break;
			case STRING:
				// String.valueOf turns a null value into the text "null" rather than a SQL null.
				ps.setStringAtName(planillaParameterValueDTO.getNombreParametro(), String.valueOf(planillaParameterValueDTO.getValorParametro()));
				break;
			case DATE:
				Calendar converCalendar = (Calendar)planillaParameterValueDTO.getValorParametro();
				ps.setTimestampAtName(planillaParameterValueDTO.getNombreParametro(),CalendarConverter.getSqlTimestampFromCalendar(converCalendar));
				break;
			// Any other parameter type is skipped and its placeholder is left unbound.
			default:
				continue;
			}		
		}	
	}
	
	
}
