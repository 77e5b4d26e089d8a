/*
 * Reads paid payroll records from the RUAF information table whose payment date falls between two
 * dates, one page at a time. consultarDatosReporteRuaf wraps the base select in two rownum-based
 * outer selects and binds the dates and page bounds by name. It then maps each row through
 * buildDTOForSelects, which turns the payment date into text with obtenerFecString. The result set
 * and statement are closed in finally, SQL errors are rethrown as SystemException, and the
 * connection supplied by CommonROE is left open.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.pla.biz.transfer.DatosReporteRuafDTO;
import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * DAO que accede al método que consulta los datos de las planillas pagadas en
 * un rango de fechas solicitados
 *
 */

public class OracleReportePlanillasRuafROE extends CommonROE{
		
	/**
	 * The connection is kept by CommonROE and fetched again through getConnection on each query;
	 * this class never closes it.
	 */
	public OracleReportePlanillasRuafROE(Connection conn){
		super(conn);
	}
	
	private static final Logger logger = Logger.getLogger(OracleReportePlanillasRuafROE.class.getName());	
	
	/**
	 * The column aliases here are the names that SQL_PAGINADO_INICIAL selects and
	 * buildDTOForSelects reads, so renaming one means changing all three places; BETWEEN includes
	 * both bound dates.
	 */
	private final String SQL_PLANILLAS_REPORTES_RUAF = "select ruaf.cod_operador  codOperador, " +
	"ruaf.planilla planilla, " +
	"ruaf.tp_planilla tpPlanilla, " +
	"ruaf.fecha_pago fechaPago," +
	"ruaf.tp_documento tpDocumento, " +
	"ruaf.numero_documento numeroDocumento, " +
	"ruaf.cod_afp_reportada codAfpReportada," +
	"ruaf.cod_afp_corregida codAfpCorregida " +
	"from SOI_SOP_INFORMACION_RUAF ruaf " +
	"where ruaf.fecha_pago between :fecha1 and :fecha2 " +
	"order by ruaf.fecha_pago, ruaf.cod_operador, ruaf.planilla, ruaf.rowid";
	
	//Para paginado
	private static final StringBuilder SQL_PAGINADO_INICIAL = new StringBuilder()
	.append("		select 	" +
			"codOperador, ")
	.append(		"				planilla, ")
	.append(		"				tpPlanilla, ")
	.append(		"				fechaPago, ")
	.append(		"				tpDocumento, ")
	.append(		"				numeroDocumento, ")
	.append(		"				codAfpReportada, ")
	.append(		"				codAfpCorregida ")
	.append(		"		   from (select rownum rn, ")
	.append(		"						codOperador, ")
	.append(		"						planilla, ")
	.append(		"						tpPlanilla, ")
	.append(		"						fechaPago, ")
	.append(		"						tpDocumento, ")
	.append(		"						numeroDocumento, ")
	.append(		"						codAfpReportada, ")
	.append(		"						codAfpCorregida ")
	.append(		"				   from ( ");
	
	/**
	 * Oracle numbers rownum before the outer filter is applied, so the inner cap on recFinal and
	 * the outer rn > recInicial must stay in separate query levels. The inner query orders by
	 * fecha_pago, cod_operador, planilla and rowid, so every page sees the same row order.
	 */
	private final String SQL_PAGINADO_FINAL = " ) b WHERE rownum <= :recFinal) WHERE rn > :recInicial";
	
	/**
	 * Obtiene de forma paginada los datos para el reporte RUAF
	 */
	
	public Collection<DatosReporteRuafDTO> consultarDatosReporteRuaf(PlanillaRuafDTO planillaRuafDTO, int numPagina, int regXpagina){
		
		// Pages are numbered from 1; regInicial is the count of rows to skip and regFinal the last
		// row number kept.
		int regFinal, regInicial;
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Collection<DatosReporteRuafDTO> collectionDataReporteRuaf = new ArrayList<DatosReporteRuafDTO>();
		DatosReporteRuafDTO  datosReporteRuafDTO = null;
		StringBuilder sql = new StringBuilder();			

		// For page 3 with 50 rows per page, regFinal is 150 and regInicial is 100, so the outer
		// filter keeps rn 101 to 150.
		regFinal = numPagina * regXpagina;
		regInicial = regXpagina * (numPagina -1);
		// The prefix opens two nested selects, the base query goes inside, and the suffix closes
		// them, so these appends must stay in this order for the SQL to parse.
		sql.append(SQL_PAGINADO_INICIAL);
		
		sql.append(SQL_PLANILLAS_REPORTES_RUAF);		
		
		sql.append(SQL_PAGINADO_FINAL);
		
		try{

			// The cast gives access to the Oracle named-parameter setters used below, so it
			// requires a connection from the Oracle JDBC driver.
			ps = (OraclePreparedStatement)super.getConnection().prepareStatement(sql.toString());
			// Both bounds come from the request DTO and are bound as timestamps to the :fecha1 and
			// :fecha2 placeholders.
			ps.setTimestampAtName("fecha1",CalendarConverter.getSqlTimestampFromCalendar(planillaRuafDTO.getFechaDesde()));
			ps.setTimestampAtName("fecha2",CalendarConverter.getSqlTimestampFromCalendar(planillaRuafDTO.getFechaHasta()));
			
			ps.setIntAtName("recFinal", regFinal);
			ps.setIntAtName("recInicial", regInicial);
			
			if(ps != null){
				// Each row gets a new DTO, so the list keeps query order, and a page beyond the
				// last row returns an empty list.
				rst = ps.executeQuery();
				while(rst.next()){
					datosReporteRuafDTO = new DatosReporteRuafDTO();
					buildDTOForSelects(rst, datosReporteRuafDTO);	
					collectionDataReporteRuaf.add(datosReporteRuafDTO);
				}
			}			
			return collectionDataReporteRuaf;
		} catch (java.sql.SQLException se) {
    		   throw new SystemException(0, se);
    	} finally {
            // The result set is closed before its statement, and close failures are only logged so
            // they do not replace the returned list or the exception being thrown.
            if (rst != null)
				try { rst.close(); } catch (SQLException se) { OracleReportePlanillasRuafROE.logger.warn(se); }
            if (ps != null)
                try { ps.close(); } catch (SQLException se) { OracleReportePlanillasRuafROE.logger.warn(se); }
     	}
	}
	
	/**
	 * getLong and getInt return 0 for SQL NULL, so a missing planilla, document number or operator
	 * code arrives as 0, while the string columns stay null.
	 */
	private void buildDTOForSelects(ResultSet rst, DatosReporteRuafDTO datosReporteRuafDTO) throws SQLException {
		datosReporteRuafDTO.setPlanilla(rst.getLong("planilla"));
		datosReporteRuafDTO.setTpPlanilla(rst.getString("tpPlanilla"));
		// The timestamp is converted to a Calendar and then to year-month-day text, dropping the
		// time of day.
		datosReporteRuafDTO.setFechaPago(obtenerFecString(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPago"))));
		datosReporteRuafDTO.setTpDocumento(rst.getString("tpDocumento"));
		datosReporteRuafDTO.setDocumento(rst.getLong("numeroDocumento"));
		datosReporteRuafDTO.setCodAfpReportada(rst.getString("codAfpReportada"));
		datosReporteRuafDTO.setCodAfpCorregida(rst.getString("codAfpCorregida"));
		datosReporteRuafDTO.setCodOperador(rst.getInt("codOperador"));
	}
	
	private String obtenerFecString(Calendar c){
		if(c != null){
			String ano = Integer.toString(c.get(Calendar.YEAR));
			// Calendar.MONTH counts from zero, so one is added, and values under 10 get a leading
			// zero: month index 2 and day 5 give "03" and "05".
			String mes = String.valueOf(((c.get(Calendar.MONTH)+1) < 10)?("0"+(c.get(Calendar.MONTH)+1)):(c.get(Calendar.MONTH)+1));
			String dia = String.valueOf((c.get(Calendar.DAY_OF_MONTH) < 10)?("0"+c.get(Calendar.DAY_OF_MONTH)):(c.get(Calendar.DAY_OF_MONTH)));
	
			return ano + "-" + mes + "-" + dia;
		}
		// "NA" is returned only when the calendar is null.
		return "NA";
	}
}
