/*
 * Reads the paid payroll submissions of one aportante within a date range and turns each
 * contributor row into a PlanillaSoporteCotizanteDTO for a payment report.
 * consultarCotizanteReportePago assembles one Oracle SQL statement from the fixed fragments in
 * this class and the inherited filter builders, binds named parameters and walks the result set.
 * Each row goes through bindInformacionCotizanteReportePago, which maps the contributor and
 * planilla data, builds one AporteSubsistemaVO for each subsystem that has an administrator, and
 * then calls consultarNovedades. That method runs a second query for the same contributor on the
 * same connection while the outer result set is still open, and groups the novelty rows by type.
 * Both queries close their own statements and result sets but leave the connection open.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Report-specific reader built on OracleSoportesAbstractROE, whose getConnection, crearFilter,
 * crearFilterReportePagoCotizantes and setPsVariable it calls to build, bind and run the query.
 */
public class OracleReportePagoCotizantesROE extends OracleSoportesAbstractROE {

	/**
	 * One Log4j logger shared by all instances. The query methods log the full SQL text at info
	 * level on success and at error level with the cause, and log close failures as warnings.
	 */
	private static final Logger logger = Logger.getLogger(OracleReportePagoCotizantesROE.class.getName());
	
	/**
	 * Hands the JDBC connection to the superclass. Nothing in this class opens, checks or closes
	 * it, so the caller keeps ownership and must keep it open for every call below.
	 */
	public OracleReportePagoCotizantesROE(final Connection conn) {
		super(conn);
	}
	
	/**
	 * Base query, appended first. Each DECODE(id, null, null, subquery) returns null when the
	 * administrator id is null, because Oracle DECODE treats two nulls as equal; otherwise it
	 * looks up nombre_soporte for that id. The FROM/WHERE joins the planilla, the aportante link,
	 * the presentation form and the contributor's pf and ss detail tables. It outer-joins
	 * department and municipality so a missing one does not drop the row, and keeps only vigente =
	 * 1. The text ends with no trailing AND and leaves two parentheses open, which
	 * ORDER_WHERE_COTIZANTE closes.
	 */
	private static final StringBuilder SQL_INFO_COTIZANTE_EXTERNO =
		new StringBuilder()
			.append( "SELECT * FROM (" )
				.append( "SELECT b.*, rownum rn FROM (" )
					.append( "SELECT " )
					.append( "pla_cot.id_soi_planilla_czte, " )
					.append( "pla_cot.id_soi_planilla, " )
					.append( "fPRe.Nombre_Mostrar as formaPresentacionAportante, " )
					.append( "pla.codigo_filial as codigoFilialAportante, " )
					.append( "pla.nombre_filial as nombreFilialAportante, " )
					.append( "pla_cot.cod_tp_identificacion, " )
					.append( "pla_cot.numero_identificacion, " )
					.append( "pla_cot.salario, " )
					
					.append( "pla.modalidad, " )
					.append( "pla.codigo_tp_planilla, " )
					
					.append( "pla.numero_asistida, " )
					.append( "pla.numero_electronica, " )
					.append( "pla.periodo_salud, " )
					.append( "pla.periodo_otros, " )
					.append( "pla.fecha_pago_efectiva, " )
					.append( "pla.fecha_pago_calendario, " )
					//Pensión
					.append( "pla_cot_ss.id_administradora_afp, " )
					.append( "pla_cot_ss.cod_administradora_afp, " )
					.append( "pla_cot_ss.nit_administradora_afp, " )
					.append( "decode(pla_cot_ss.id_administradora_afp, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_ss.id_administradora_afp)) as nombre_mostrar_afp, ")
					.append( "pla_cot_ss.numero_dias_afp, " )
					.append( "pla_cot_ss.ibc_afp, " )
					.append( "pla_cot_ss.tarifa_afp, " )
					.append( "pla_cot_ss.aporte_afp, " )
					.append( "pla_cot_ss.numero_dias_fssub, " )
					.append( "pla_cot_ss.ibc_fssub, " )
					.append( "pla_cot_ss.tarifa_fssub, " )
					.append( "pla_cot_ss.aporte_fssub, " )
					.append( "pla_cot_ss.numero_dias_fssol, " )
					.append( "pla_cot_ss.ibc_fssol, " )
					.append( "pla_cot_ss.tarifa_fssol, " )
					.append( "pla_cot_ss.aporte_fssol, " )
					//Salud
					.append( "pla_cot_ss.id_administradora_eps, " )
					.append( "pla_cot_ss.cod_administradora_eps, " )
					.append( "pla_cot_ss.nit_administradora_eps, " )
					.append( "decode(pla_cot_ss.id_administradora_eps, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_ss.id_administradora_eps)) as nombre_mostrar_eps, ")
					.append( "pla_cot_ss.numero_dias_eps, " )
					.append( "pla_cot_ss.ibc_eps, " )
					.append( "pla_cot_ss.tarifa_eps, " )
					.append( "pla_cot_ss.aporte_eps, " )
					.append( "pla_cot_ss.upc_eps, " )
					.append( "pla_cot_ss.nro_autorizacion_ige, " )
					.append( "pla_cot_ss.vlr_autorizacion_ige, " )
					.append( "pla_cot_ss.nro_autorizacion_lma, " )
					.append( "pla_cot_ss.vlr_autorizacion_lma, " )
					//Riegos profesionales
					.append( "pla_cot_ss.id_administradora_arp, " )
					.append( "pla_cot_ss.cod_administradora_arp, " )
					.append( "pla_cot_ss.nit_administradora_arp, " )
					.append( "decode(pla_cot_ss.id_administradora_arp, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_ss.id_administradora_arp)) as nombre_mostrar_arp, ")
					.append( "pla_cot_ss.numero_dias_arp, " )
					.append( "pla_cot_ss.ibc_arp, " )
					.append( "pla_cot_ss.tarifa_arp, " )
					.append( "pla_cot_ss.aporte_arp, " )
					.append( "pla_cot_ss.centro_trabajo, " )
					.append( "pla_cot_ss.id_soi_riesgo_clase, " )
					.append( "pla_cot_ss.cod_riesgo_clase, " )
					.append( "pla_cot_ss.ind_tar_esp_pension, " )
					//CCF
					.append( "pla_cot_pf.id_administradora_ccf, " )
					.append( "pla_cot_pf.cod_administradora_ccf, " )
					.append( "pla_cot_pf.nit_administradora_ccf, " )
					.append( "decode(pla_cot_pf.id_administradora_ccf, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_pf.id_administradora_ccf)) nombre_mostrar_ccf, ")
					.append( "pla_cot_pf.numero_dias_ccf, " )
					.append( "pla_cot_pf.ibc_ccf, " )
					.append( "pla_cot_pf.tarifa_ccf, " )
					.append( "pla_cot_pf.aporte_ccf, " )
					//SENA
					.append( "pla_cot_pf.id_administradora_sena, " )
					.append( "pla_cot_pf.cod_administradora_sena, " )
					.append( "pla_cot_pf.nit_administradora_sena, " )
					.append( "decode(pla_cot_pf.id_administradora_sena, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_pf.id_administradora_sena)) as nombre_mostrar_sena, ")
					.append( "pla_cot_pf.numero_dias_sena, " )
					.append( "pla_cot_pf.ibc_sena, " )
					.append( "pla_cot_pf.tarifa_sena, " )
					.append( "pla_cot_pf.aporte_sena, " )
					//ICBF
					.append( "pla_cot_pf.id_administradora_icbf, " )
					.append( "pla_cot_pf.cod_administradora_icbf, " )
					.append( "pla_cot_pf.nit_administradora_icbf, " )
					.append( "decode(pla_cot_pf.id_administradora_icbf, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_pf.id_administradora_icbf)) as nombre_mostrar_icbf, ")
					.append( "pla_cot_pf.numero_dias_icbf, " )
					.append( "pla_cot_pf.ibc_icbf, " )
					.append( "pla_cot_pf.tarifa_icbf, " )
					.append( "pla_cot_pf.aporte_icbf, " )
					//ESAP
					.append( "pla_cot_pf.id_administradora_esap, " )
					.append( "pla_cot_pf.cod_administradora_esap, " )
					.append( "pla_cot_pf.nit_administradora_esap, " )
					.append( "decode(pla_cot_pf.id_administradora_esap, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_pf.id_administradora_esap)) as nombre_mostrar_esap, ")
					.append( "pla_cot_pf.nro_dias_esap, " )
					.append( "pla_cot_pf.ibc_esap, " )
					.append( "pla_cot_pf.tarifa_esap, " )
					.append( "pla_cot_pf.aporte_esap, " )
					//MEN
					.append( "pla_cot_pf.id_administradora_men, " )
					.append( "pla_cot_pf.cod_administradora_men, " )
					.append( "pla_cot_pf.nit_administradora_men, " )
					.append( "decode(pla_cot_pf.id_administradora_men, " )
					.append( "null, " )
					.append( "null, " )
					.append("(select nombre_soporte ")
					.append("from soi_administradora ")
					.append("where id_soi_administradora = pla_cot_pf.id_administradora_men)) as nombre_mostrar_men, ")
					.append( "pla_cot_pf.numero_dias_men, " )
					.append( "pla_cot_pf.ibc_men, " )
					.append( "pla_cot_pf.tarifa_men, " )
					.append( "pla_cot_pf.aporte_men, " )
					.append( "pla_cot_pf.SUBSISTEMA_EDICION_IBC marca_ibc_pf, " )
					.append( "pla_cot_pf.SUBSISTEMA_EDICION_DIA marca_dia_pf, " )
					.append( "pla_cot_ss.SUBSISTEMA_EDICION_IBC marca_ibc_ss, " )
					.append( "pla_cot_ss.SUBSISTEMA_EDICION_DIA marca_dia_ss, " )
					//CAMPO PARA SABER SI ES UNA PLANILLA DE CORRECCION
					.append( "pla_cot.correccion_mn, " )
					//CAMPOS PARA LA LEY 1607
					.append( "pla_apt.APORTANTE_LEY1607 as exoneradoAportante, " )
					.append( "pla_cot.COTIZANTE_LEY1607 as exoneradoCotizante ")
				.append( "FROM  " )
					.append( "soi_planilla           pla,     \t" )
					.append( "soi_planilla_apte      pla_apt, \t" )
					.append( "soi_forma_presentacion fPre,    \t" )
					.append( "soi_planilla_czte      pla_cot, \t" )
					.append( "soi_planilla_czte_pf   pla_cot_pf, " )
					.append( "soi_planilla_czte_ss   pla_cot_ss, " )
					.append( "soi_departamento       dpto, \t \t" )
					.append( "soi_municipio          mcpio, \t \t" )
					.append( "soi_aportante          apte \t \t" )
				.append( "WHERE " )
					.append( "pla.id_soi_planilla = pla_apt.id_soi_planilla " )
					.append( "AND pla_apt.id_soi_forma_presentacion = fPre.id_soi_forma_presentacion " )
					.append( "and pla.id_soi_planilla = pla_cot.id_soi_planilla " )
					.append( "AND pla_cot.id_soi_planilla_czte = pla_cot_pf.id_soi_planilla_czte " )
					.append( "AND pla_cot.id_soi_planilla_czte = pla_cot_ss.id_soi_planilla_czte " )
					.append( "AND dpto.id_soi_departamento(+) = pla_cot.id_soi_departamento " )
					.append( "AND mcpio.id_soi_municipio(+) = pla_cot.id_soi_municipio " )
					.append( "AND pla.vigente = 1 " )
					.append( "AND apte.id_soi_aportante = pla_apt.id_soi_aportante " );

    /**
     * Fixed conditions added after the inherited filter: paid status, payment date window and
     * aportante. Both sides of the date test pass through trunc, so only the day counts: a payment
     * made late in the afternoon on the last day of the range still matches fecha2. The leading "
     * and" relies on the text before it ending in a complete condition.
     */
    private  StringBuilder  SQL_INFO_COTIZANTE_INTERNO = 
		new StringBuilder()
			.append( " and pla.id_estado = :id_estado_planilla " )	
			.append( " and trunc(pla.fecha_pago_efectiva) between trunc(:fecha1) and trunc(:fecha2) " )	
			.append( " and apte.id_soi_aportante = :idSoiAportante " );
	
	 /**
	  * Closes the innermost query and both wrappers. The ORDER BY sits inside subquery b so that
	  * rownum is assigned to rows already sorted by health period (newest first), planilla id and
	  * correction marker. The middle level then keeps the first :cantidad_pagos rows; a value of 5
	  * keeps ranks 1 to 5. Because rownum starts at 1, the outer rn > 0 test removes nothing.
	  * Moving the ORDER BY outward would number the rows before they are sorted.
	  */
	 private StringBuilder  ORDER_WHERE_COTIZANTE = new StringBuilder()
									.append( " order by pla.periodo_salud desc, id_soi_planilla asc, correccion_mn asc) b ")
									.append( " WHERE rownum <= :cantidad_pagos) " )
								    .append( " WHERE rn > 0" );	
	 
	/**
	 * Selects the novelty rows of one contributor-in-planilla. The (+) outer join keeps rows whose
	 * administrator id has no matching soi_administradora, and nombre_soporte is null for them.
	 * ORDER BY valor_archivo fixes the reading order. That order decides which row survives when a
	 * novelty type repeats, and the order in which salary variations are collected.
	 */
	private static final String SQL_INFO_NOVEDADES = 
			new StringBuilder()
			.append(" SELECT czte_nv.id_soi_planilla_czte, ")
			.append(" czte_nv.id_novedad, ")
			.append(" czte_nv.codigo_tp_novedad, ")
			.append(" czte_nv.dia_inicial, ")
			.append(" czte_nv.dia_final, ")
			.append(" czte_nv.id_administradora, ")
			.append(" czte_nv.cod_administradora, ")
			.append(" adm.nombre_soporte, ")
			.append(" czte_nv.valor, ")
			.append(" czte_nv.tarifa, ")
			.append(" czte_nv.ultima_novedad, ")
			.append(" czte_nv.aporte_vol_apte, ")
			.append(" czte_nv.aporte_vol_czte, ")
			.append(" czte_nv.valor_no_retenido, ")
			.append(" czte_nv.valor_archivo ")
			.append(" FROM ")
			.append(" soi_planilla_czte_nv czte_nv, ")
			.append(" soi_administradora adm ")
			.append(" WHERE ")
			.append(" adm.id_soi_administradora(+) = czte_nv.id_administradora ")
			.append(" AND id_soi_planilla_czte = :id_soi_planilla_czte ")
			.append(" ORDER BY valor_archivo ").toString();

    /**
     * Returns one DTO per contributor row of paid, in-force planillas of the filter's aportante
     * whose effective payment day lies between the cotizante filter's initial and final dates,
     * capped by :cantidad_pagos. The result is an empty ArrayList when nothing matches. SQL errors
     * raised here are logged and rethrown as SystemException. A SystemException from the per-row
     * novelty lookup passes through unchanged, after the finally block has closed this method's
     * statement and result set.
     */
    public Collection<PlanillaSoporteCotizanteDTO> consultarCotizanteReportePago(
			final PlanillaSoportesFilterDTO planillaSoportesFilterDTO, final Collection<TipoPlanillaType> collectionTipoPlanillaType,
			final PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO) throws ApplicationException{
    	
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		PlanillaSoporteCotizanteDTO planillaSoporteCotizanteDTO = null;
		// Starts empty and only grows inside the fetch loop, so the method never returns null.
		Collection<PlanillaSoporteCotizanteDTO> planillaCotizanteDTOCollection = new ArrayList<PlanillaSoporteCotizanteDTO>();
		Connection conn = this.getConnection();
		StringBuilder filter = null;
		
		// A fresh builder is made for each call. Appending the static fragments copies their text,
		// so the shared builders are never modified and every call starts from the same base SQL.
		StringBuilder sqlFinal = new StringBuilder();
		
		StringBuilder filterCotizante = null;
		
		try {
			sqlFinal.append(SQL_INFO_COTIZANTE_EXTERNO);
							
			// The inherited filter text lands between the base WHERE and the fixed conditions. The
			// order of the five appends keeps the SQL well formed: base query, inherited filter,
			// fixed conditions, report filter, then the closing ORDER BY and parentheses.
			filter = this.crearFilter(planillaSoportesFilterDTO);
			
			sqlFinal.append(filter);
			sqlFinal.append(SQL_INFO_COTIZANTE_INTERNO);
			// Receives the same soportes filter plus the planilla types and the cotizante filter.
			// Its output comes after the fixed conditions and before the closing fragment, so it
			// can only add conditions.
			filterCotizante = this.crearFilterReportePagoCotizantes( planillaSoportesFilterDTO ,collectionTipoPlanillaType,planillaSoporteCotizanteFilterDTO );
			sqlFinal.append(filterCotizante);
			sqlFinal.append(ORDER_WHERE_COTIZANTE);
			
			// The cast is needed for the setXxxAtName methods, which bind by placeholder name
			// instead of position. It throws ClassCastException if the connection does not return
			// Oracle statements.
			ps = (OraclePreparedStatement)conn.prepareStatement(sqlFinal.toString());			
								
				// Restricts rows to the PAGADA state. The Integer id is narrowed with intValue and
				// then widened to long for the binding.
				ps.setLongAtName("id_estado_planilla", EstadoPlanillaType.PAGADA.getIdEstadoPlanilla().intValue());
									
				// Limits rows to the single aportante named in the filter. The same id is written
				// into both log messages below.
				ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());
			
				// The filter dates pass through Calendar to reach CalendarConverter, which turns
				// them into SQL timestamps. Any time of day they carry is removed by trunc in the
				// SQL.
				Calendar fechaDesde =  Calendar.getInstance();
				Calendar fechaHasta =  Calendar.getInstance();
				fechaDesde.setTime(planillaSoporteCotizanteFilterDTO.getFechaInicial());
				fechaHasta.setTime(planillaSoporteCotizanteFilterDTO.getFechaFinal());
				ps.setTimestampAtName("fecha1", CalendarConverter.getSqlTimestampFromCalendar(fechaDesde));
				ps.setTimestampAtName("fecha2", CalendarConverter.getSqlTimestampFromCalendar(fechaHasta));
				
				// This method binds three placeholders by name itself. The others in the assembled
				// SQL, :cantidad_pagos among them, are not set in this method, and setPsVariable
				// is the last binding step before execution.
				setPsVariable(ps , planillaSoportesFilterDTO);
				
			rst = ps.executeQuery();
			
			// Each row is mapped completely, including its own novelty query, before the next row
			// is fetched. A report with n rows therefore issues n + 1 queries on this connection;
			// for example, 3 rows make 1 main query and 3 novelty queries.
			while (rst.next()) {
				planillaSoporteCotizanteDTO = this.bindInformacionCotizanteReportePago(rst);
				planillaCotizanteDTOCollection.add(planillaSoporteCotizanteDTO);
			}
			// Logged only after every row has been mapped. It records the whole assembled SQL and
			// the aportante id.
			logger.info(new StringBuilder("[OracleReportePagoCotizantesROE.consultarCotizanteReportePago(" +
					"PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][").append(sqlFinal.toString()).append("][idSoiAportante="+planillaSoportesFilterDTO.getIdSoiAportante()+"]"));
			return planillaCotizanteDTOCollection;
			
		}catch (SQLException se) {
			logger.error(new StringBuilder("[OracleReportePagoCotizantesROE.consultarCotizanteReportePago(" +
					"PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][").append(sqlFinal.toString()).append("][idSoiAportante="+planillaSoportesFilterDTO.getIdSoiAportante()+"]"), se);
			// Wraps the SQLException with code 0. SystemException is thrown elsewhere in this
			// class by a method with no throws clause, so it is unchecked, and the caller receives
			// it instead of the declared ApplicationException.
			throw new SystemException(0, se);
					
		}finally{
			// The result set is closed before its statement. Close failures are only logged as
			// warnings, so they never replace the returned collection or an exception already in
			// flight.
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}

			// Only the statement is closed here. The connection comes from getConnection and stays
			// open for consultarNovedades and later calls.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
    }
        	
	
	
	/**
	 * Maps the current row only and never calls next. Columns are read by label, so they must
	 * match the names and aliases in SQL_INFO_COTIZANTE_EXTERNO, such as
	 * formaPresentacionAportante and marca_dia_pf. It also runs one separate query per row through
	 * consultarNovedades and does not catch that method's SystemException.
	 */
	private PlanillaSoporteCotizanteDTO bindInformacionCotizanteReportePago(final ResultSet rst)
			throws SQLException, ApplicationException {
		PlanillaSoporteCotizanteDTO planillaSoporteCotizanteDTO = new PlanillaSoporteCotizanteDTO();
		// The DTO's cotizante id is the soi_planilla_czte row id. The same value is later used as
		// the key for the novelty lookup.
		planillaSoporteCotizanteDTO.setIdSoiCotizante(rst.getLong("id_soi_planilla_czte"));
		
		planillaSoporteCotizanteDTO.setFormaPresentacionAportante(rst.getString("formaPresentacionAportante"));
		
		planillaSoporteCotizanteDTO.setCodigoFilialAportante(rst.getString("codigoFilialAportante"));
		planillaSoporteCotizanteDTO.setNombreFilialAportante(rst.getString("nombreFilialAportante"));
		
		// getInt yields 0 for SQL NULL, so a null exoneration flag is reported as "NO". Only the
		// value 1 produces "SI"; any other number produces "NO". The contributor flag below
		// follows the same rule.
		if(rst.getInt("exoneradoAportante") == 1){
			planillaSoporteCotizanteDTO.setExoneradoParafiscalesAportante("SI");
		}else{
			planillaSoporteCotizanteDTO.setExoneradoParafiscalesAportante("NO");
		}
		
		if(rst.getInt("exoneradoCotizante") == 1){
			planillaSoporteCotizanteDTO.setExoneradoParafiscalesCotizante("SI");
		}else{
			planillaSoporteCotizanteDTO.setExoneradoParafiscalesCotizante("NO");
		}
		
		// Identification comes from pla_cot. Salary is read with getBigDecimal, so a null salary
		// stays null instead of becoming zero.
		DatosBasicosCotizanteVO datosBasicosCotizanteVO = new DatosBasicosCotizanteVO();
		datosBasicosCotizanteVO.setCodTipoIdentificacion(rst.getString("cod_tp_identificacion"));
		datosBasicosCotizanteVO.setNroIdentificacion(rst.getString("numero_identificacion"));
		datosBasicosCotizanteVO.setSalario(rst.getBigDecimal("salario"));
		planillaSoporteCotizanteDTO.setDatosBasicosCotizanteVO(datosBasicosCotizanteVO);
		
		// The -1 is overwritten at once, and getInt returns 0 for a null modality. The planilla
		// number is set only for the electronic or the assisted modality; any other value,
		// including 0, leaves it unset.
		Integer modalidadPlanilla = -1;
		modalidadPlanilla = rst.getInt("modalidad");
		if (modalidadPlanilla.equals(ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla())){
			planillaSoporteCotizanteDTO.setNumeroPlanilla(rst.getString("numero_electronica"));
		} else if (modalidadPlanilla.equals(ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla())){
			planillaSoporteCotizanteDTO.setNumeroPlanilla(rst.getString("numero_asistida"));
		}
			
		String codTipoPlanilla = rst.getString("codigo_tp_planilla");		
		// Calling equals on the constant makes a null codigo_tp_planilla yield false rather than
		// throw.
		if (TipoPlanillaType.N_CORRECCIONES.getCodTpPlanilla().equals(codTipoPlanilla)) {
			planillaSoporteCotizanteDTO.setEsTipoPlanillaN(true);
		} else {
			planillaSoporteCotizanteDTO.setEsTipoPlanillaN(false);
		}
		planillaSoporteCotizanteDTO.setCodigoTpPlanilla(codTipoPlanilla);

		//Se construye el periodo de cotizacion para SALUD
		Calendar periodoSalud = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud"));
		// Health and the other subsystems each get their own PeriodoType, built from separate
		// timestamp columns of the planilla.
		planillaSoporteCotizanteDTO.setPeriodoCotSaludPlanilla(new PeriodoType(periodoSalud));

		//Se construye el periodo de cotizacion para otros SUBSISTEMAS
		Calendar periodoOtros = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_otros"));
		planillaSoporteCotizanteDTO.setPeriodoCotOtrosPlanilla(new PeriodoType(periodoOtros));

		//Ahora se establecen las fechas planilla.
		//Establecer la FECHA DE PAGO EFECTIVA de la planilla
		Calendar fechaPagoEfectivaPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_pago_efectiva"));
		// The effective and calendar payment dates are stored as full Calendars with their time,
		// without the trunc that the date filter applies.
		planillaSoporteCotizanteDTO.setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);

		//Establecer la FECHA DE PAGO CALENDARIO de la planilla
		Calendar fechaPagoCalendarioPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_pago_calendario"));
		planillaSoporteCotizanteDTO.setFechaPagoCalendarioPlanilla(fechaPagoCalendarioPlanilla);

		// Only subsystems with a non-null administrator id end up in this map; a VO created for an
		// absent subsystem is discarded. For example, a row with only EPS and ARL ids produces a
		// map of two entries, SALUD and ARP.
		Map<TipoSubSistemasType,AporteSubsistemaVO> mapaAportes = new HashMap<TipoSubSistemasType,AporteSubsistemaVO>();
		
		/**
		 * Se inicia el llenado de PENSION.
		 * En este caso, tambien se incluyen los datos necesarios apra el SUBSISTEMA FONDO DE SOLIDARIDAD PENSIONAL
		 */

		AporteSubsistemaVO aporteSubsistemaVOAFP = new AporteSubsistemaVO();
		aporteSubsistemaVOAFP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
		
		// A getInt test could not tell a missing id from 0. getBigDecimal returns null for SQL
		// NULL, so this block runs only when an AFP id is stored.
		if (rst.getBigDecimal("id_administradora_afp") != null) {
			aporteSubsistemaVOAFP.setIdAdministradora(rst.getInt("id_administradora_afp"));
			aporteSubsistemaVOAFP.setCodigoAdministradora(rst.getString("cod_administradora_afp"));
			aporteSubsistemaVOAFP.setNombreAdministradora(rst.getString("nombre_mostrar_afp"));
			aporteSubsistemaVOAFP.setNroDiasSubsistema(rst.getInt("numero_dias_afp"));
			aporteSubsistemaVOAFP.setIbcSubsistema(rst.getBigDecimal("ibc_afp"));
			aporteSubsistemaVOAFP.setTarifaSubsistema(rst.getBigDecimal("tarifa_afp"));
			aporteSubsistemaVOAFP.setIndicadorTarifaEspecialPen(rst.getString("ind_tar_esp_pension"));
			aporteSubsistemaVOAFP.setValorAporteSubsistema(rst.getBigDecimal("aporte_afp"));
			
			//Ahora, se establece el Aporte al SUBSISTEMA PENSION
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_PENSION, aporteSubsistemaVOAFP);
			
			//Ahora, se establece el Aporte al SUBSISTEMA FONDO DE SOLIDARIDAD PENSIONAL dentro del map,
			//..pero mediante el  SUBSISTEMA FONDO DE SOLIDARIDAD PENSIONAL (SUBSISTENCIA)
			AporteSubsistemaVO aporteSubsistemaVOFSPSubsistencia = new AporteSubsistemaVO();
			// The two solidarity-fund entries carry no administrator of their own and are added
			// only inside the AFP block. Without an AFP id the map holds neither SUBSISTENCIA nor
			// SOLIDARIDAD, even if their columns hold values.
			aporteSubsistemaVOFSPSubsistencia.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
			aporteSubsistemaVOFSPSubsistencia.setNroDiasSubsistema(rst.getInt("numero_dias_fssub"));
			aporteSubsistemaVOFSPSubsistencia.setIbcSubsistema(rst.getBigDecimal("ibc_fssub"));
			aporteSubsistemaVOFSPSubsistencia.setTarifaSubsistema(rst.getBigDecimal("tarifa_fssub"));
			aporteSubsistemaVOFSPSubsistencia.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssub"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteSubsistemaVOFSPSubsistencia);
			
			//Ahora, se establece el Aporte al SUBSISTEMA FONDO DE SOLIDARIDAD PENSIONAL dentro del map,
			//..pero mediante el  SUBSISTEMA FONDO DE SOLIDARIDAD PENSIONAL (SOLIDARIDAD)
			AporteSubsistemaVO aporteSubsistemaVOFSPSolidaridad = new AporteSubsistemaVO();
			aporteSubsistemaVOFSPSolidaridad.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
			aporteSubsistemaVOFSPSolidaridad.setNroDiasSubsistema(rst.getInt("numero_dias_fssol"));
			aporteSubsistemaVOFSPSolidaridad.setIbcSubsistema(rst.getBigDecimal("ibc_fssol"));
			aporteSubsistemaVOFSPSolidaridad.setTarifaSubsistema(rst.getBigDecimal("tarifa_fssol"));
			aporteSubsistemaVOFSPSolidaridad.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssol"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteSubsistemaVOFSPSolidaridad);
		}

		/**
		 * Se inicia el llenado de SALUD.
		 */
		AporteSubsistemaVO aporteSubsistemaVOEPS = new AporteSubsistemaVO();
		aporteSubsistemaVOEPS.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SALUD);
		
		// Uses the same presence test as pension: health appears in the map only when an EPS id is
		// stored.
		if (rst.getBigDecimal("id_administradora_eps") != null) {
			aporteSubsistemaVOEPS.setIdAdministradora(rst.getInt("id_administradora_eps"));
			aporteSubsistemaVOEPS.setCodigoAdministradora(rst.getString("cod_administradora_eps"));
			aporteSubsistemaVOEPS.setNombreAdministradora(rst.getString("nombre_mostrar_eps"));
			aporteSubsistemaVOEPS.setNroDiasSubsistema(rst.getInt("numero_dias_eps"));
			aporteSubsistemaVOEPS.setIbcSubsistema(rst.getBigDecimal("ibc_eps"));
			aporteSubsistemaVOEPS.setTarifaSubsistema(rst.getBigDecimal("tarifa_eps"));
			// Unlike the other subsystems, the EPS contribution and UPC are passed to the VO only
			// when they are non-null. A null column leaves those VO fields at their initial value.
			if (rst.getBigDecimal("aporte_eps") != null) {
				aporteSubsistemaVOEPS.setValorAporteSubsistema(rst.getBigDecimal("aporte_eps"));
			}
			if (rst.getBigDecimal("upc_eps") != null) {
				aporteSubsistemaVOEPS.setValorUPC(rst.getBigDecimal("upc_eps"));
			}

			// IGE and LMA authorization numbers and amounts are read only for the health entry.
			aporteSubsistemaVOEPS.setNroAutorizacionIGE(rst.getString("nro_autorizacion_ige"));
			aporteSubsistemaVOEPS.setValorAutorizacionIGE(rst.getBigDecimal("vlr_autorizacion_ige"));
			aporteSubsistemaVOEPS.setNroAutorizacionLMA(rst.getString("nro_autorizacion_lma"));
			aporteSubsistemaVOEPS.setValorAutorizacionLMA(rst.getBigDecimal("vlr_autorizacion_lma"));
			//Ahora, se establece el Aporte a SALUD en el map de aportes del cotizante
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SALUD, aporteSubsistemaVOEPS);
		}

		//Se inicia el llenado de ARL.
		AporteSubsistemaVO aporteSubsistemaVOARP = new AporteSubsistemaVO();
		aporteSubsistemaVOARP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ARP);
		
		if (rst.getBigDecimal("id_administradora_arp") != null) {
			aporteSubsistemaVOARP.setIdAdministradora(rst.getInt("id_administradora_arp"));
			aporteSubsistemaVOARP.setCodigoAdministradora(rst.getString("cod_administradora_arp"));
			aporteSubsistemaVOARP.setNombreAdministradora(rst.getString("nombre_mostrar_arp"));
			aporteSubsistemaVOARP.setNroDiasSubsistema(rst.getInt("numero_dias_arp"));
			aporteSubsistemaVOARP.setIbcSubsistema(rst.getBigDecimal("ibc_arp"));
			aporteSubsistemaVOARP.setTarifaSubsistema(rst.getBigDecimal("tarifa_arp"));
			aporteSubsistemaVOARP.setValorAporteSubsistema(rst.getBigDecimal("aporte_arp"));
			// The risk class id goes through getInt, so a null id_soi_riesgo_clase becomes 0. The
			// class code and work centre are read as strings and stay null when missing.
			aporteSubsistemaVOARP.setIdClaseRiesgo(rst.getInt("id_soi_riesgo_clase"));
			aporteSubsistemaVOARP.setCodClaseRiesgo(rst.getString("cod_riesgo_clase"));
			aporteSubsistemaVOARP.setCentroTrabajo(rst.getString("centro_trabajo"));

			//Ahora, se establece el Aporte a ARL en el map de aportes del cotizante
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_ARP, aporteSubsistemaVOARP);
		}

		//Se inicia el llenado de CCF.
		AporteSubsistemaVO aporteSubsistemaVOCCF = new AporteSubsistemaVO();
		aporteSubsistemaVOCCF.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_CCF);
		
		// CCF, SENA, ICBF, ESAP and MINEDU are read from pla_cot_pf rather than pla_cot_ss. Each
		// follows the same rule: an entry is added only when its administrator id is present.
		if (rst.getBigDecimal("id_administradora_ccf") != null) {
			aporteSubsistemaVOCCF.setIdAdministradora(rst.getInt("id_administradora_ccf"));
			aporteSubsistemaVOCCF.setCodigoAdministradora(rst.getString("cod_administradora_ccf"));
			aporteSubsistemaVOCCF.setNombreAdministradora(rst.getString("nombre_mostrar_ccf"));
			aporteSubsistemaVOCCF.setNroDiasSubsistema(rst.getInt("numero_dias_ccf"));
			aporteSubsistemaVOCCF.setIbcSubsistema(rst.getBigDecimal("ibc_ccf"));
			aporteSubsistemaVOCCF.setTarifaSubsistema(rst.getBigDecimal("tarifa_ccf"));
			aporteSubsistemaVOCCF.setValorAporteSubsistema(rst.getBigDecimal("aporte_ccf"));

			//Ahora, se establece el Aporte a CCF en el map de aportes del cotizante
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_CCF, aporteSubsistemaVOCCF);
		}

		//Se inicia el llenado de SENA.
		AporteSubsistemaVO aporteSubsistemaVOSENA = new AporteSubsistemaVO();
		aporteSubsistemaVOSENA.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SENA);

		if (rst.getBigDecimal("id_administradora_sena") != null){
			aporteSubsistemaVOSENA.setIdAdministradora(rst.getInt("id_administradora_sena"));
			aporteSubsistemaVOSENA.setCodigoAdministradora(rst.getString("cod_administradora_sena"));
			aporteSubsistemaVOSENA.setNombreAdministradora(rst.getString("nombre_mostrar_sena"));
			aporteSubsistemaVOSENA.setNroDiasSubsistema(rst.getInt("numero_dias_sena"));
			aporteSubsistemaVOSENA.setIbcSubsistema(rst.getBigDecimal("ibc_sena"));
			aporteSubsistemaVOSENA.setTarifaSubsistema(rst.getBigDecimal("tarifa_sena"));
			aporteSubsistemaVOSENA.setValorAporteSubsistema(rst.getBigDecimal("aporte_sena"));

			//Ahora, se establece el Aporte a SENA en el map de aportes del cotizante
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SENA, aporteSubsistemaVOSENA);
		}

		//Se inicia el llenado de ICBF.
		AporteSubsistemaVO aporteSubsistemaVOICBF = new AporteSubsistemaVO();
		aporteSubsistemaVOICBF.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ICBF);

		if (rst.getBigDecimal("id_administradora_icbf") != null) {
			aporteSubsistemaVOICBF.setIdAdministradora(rst.getInt("id_administradora_icbf"));
			aporteSubsistemaVOICBF.setCodigoAdministradora(rst.getString("cod_administradora_icbf"));
			aporteSubsistemaVOICBF.setNombreAdministradora(rst.getString("nombre_mostrar_icbf"));
			aporteSubsistemaVOICBF.setNroDiasSubsistema(rst.getInt("numero_dias_icbf"));
			aporteSubsistemaVOICBF.setIbcSubsistema(rst.getBigDecimal("ibc_icbf"));
			aporteSubsistemaVOICBF.setTarifaSubsistema(rst.getBigDecimal("tarifa_icbf"));
			aporteSubsistemaVOICBF.setValorAporteSubsistema(rst.getBigDecimal("aporte_icbf"));
			//Ahora, se establece el Aporte a ICBF en el map de aportes del cotizante
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_ICBF, aporteSubsistemaVOICBF);
		}

		//Se inicia el llenado de ESAP.
		AporteSubsistemaVO aporteSubsistemaVOESAP = new AporteSubsistemaVO();
		aporteSubsistemaVOESAP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ESAP);

		if (rst.getBigDecimal("id_administradora_esap") != null) {
			aporteSubsistemaVOESAP.setIdAdministradora(rst.getInt("id_administradora_esap"));
			aporteSubsistemaVOESAP.setCodigoAdministradora(rst.getString("cod_administradora_esap"));
			aporteSubsistemaVOESAP.setNombreAdministradora(rst.getString("nombre_mostrar_esap"));
			// ESAP's day count is read from nro_dias_esap, matching the column name in the SELECT;
			// the other subsystems use numero_dias_ columns.
			aporteSubsistemaVOESAP.setNroDiasSubsistema(rst.getInt("nro_dias_esap"));
			aporteSubsistemaVOESAP.setIbcSubsistema(rst.getBigDecimal("ibc_esap"));
			aporteSubsistemaVOESAP.setTarifaSubsistema(rst.getBigDecimal("tarifa_esap"));
			aporteSubsistemaVOESAP.setValorAporteSubsistema(rst.getBigDecimal("aporte_esap"));
			//Ahora, se establece el Aporte a ESAP en el map de aportes del cotizante
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_ESAP, aporteSubsistemaVOESAP);
		}

		//Se inicia el llenado de MINEDU.
		AporteSubsistemaVO aporteSubsistemaVOMINEDU = new AporteSubsistemaVO();
		aporteSubsistemaVOMINEDU.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_MINEDU);

		// The MINEDU entry reads the columns suffixed _men.
		if (rst.getBigDecimal("id_administradora_men") != null) {
			aporteSubsistemaVOMINEDU.setIdAdministradora(rst.getInt("id_administradora_men"));
			aporteSubsistemaVOMINEDU.setCodigoAdministradora(rst.getString("cod_administradora_men"));
			aporteSubsistemaVOMINEDU.setNombreAdministradora(rst.getString("nombre_mostrar_men"));
			aporteSubsistemaVOMINEDU.setNroDiasSubsistema(rst.getInt("numero_dias_men"));
			aporteSubsistemaVOMINEDU.setIbcSubsistema(rst.getBigDecimal("ibc_men"));
			aporteSubsistemaVOMINEDU.setTarifaSubsistema(rst.getBigDecimal("tarifa_men"));
			aporteSubsistemaVOMINEDU.setValorAporteSubsistema(rst.getBigDecimal("aporte_men"));
			//Ahora, se establece el Aporte a MINEDU en el map de aportes del cotizante
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_MINEDU, aporteSubsistemaVOMINEDU);
		}

		// The map is handed over whole. It is empty when the row has no administrator ids at all.
		planillaSoporteCotizanteDTO.setAportesSubsistemas(mapaAportes);
		planillaSoporteCotizanteDTO.setMarcasEdicionDiasDesdeBD(rst.getString("marca_dia_pf"));
		planillaSoporteCotizanteDTO.setMarcasEdicionIBCDesdeBD(rst.getString("marca_ibc_pf"));
		planillaSoporteCotizanteDTO.setMarcasEdicionDiasDesdeBD(rst.getString("marca_dia_ss"));
		planillaSoporteCotizanteDTO.setMarcasEdicionIBCDesdeBD(rst.getString("marca_ibc_ss"));

		
		// The novelty query for this id runs while the outer result set is still positioned on
		// this row.
		Long idSoiPlanillaCzte = rst.getLong("id_soi_planilla_czte");
		Collection<NovedadDTO> novedades = consultarNovedades(idSoiPlanillaCzte);	
		
		// Guarantees that setNovedades receives a non-null list; an empty list means the
		// contributor has no novelties.
		if (novedades == null) {
			novedades = new ArrayList<NovedadDTO>();
		}
		planillaSoporteCotizanteDTO.setNovedades(novedades);
		planillaSoporteCotizanteDTO.definirQueNovedadesTieneElCotizante();
		// correccion_mn is copied as text. It is also the last sort key of the main query, so rows
		// of the same planilla come out in its order.
		planillaSoporteCotizanteDTO.setCOR(rst.getString("correccion_mn"));

		return planillaSoporteCotizanteDTO;
	}
	
	/**
	 * Consulta Novedades
	 */
	private Collection<NovedadDTO> consultarNovedades(final Long idSoiCotizante) {
		// Reads all novelties of one contributor-in-planilla and returns one NovedadDTO per
		// novelty type found, or an empty list when there are none. idSoiCotizante is bound as
		// :id_soi_planilla_czte.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
	    // Keyed by novelty type, so there is at most one DTO per type. For single-value types a
	    // later row replaces an earlier one, so the last row in valor_archivo order wins. VSP and
	    // VST rows are instead accumulated into one DTO each.
	    Hashtable<NovedadesCotizanteEnPlanillaType,NovedadDTO> novedadesHashtable = 
	    								new Hashtable<NovedadesCotizanteEnPlanillaType,NovedadDTO>();
	    
		// The list handed back to the caller. It is filled only after all rows have been read.
		Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>();
		
		// Uses the same connection as the caller, whose result set stays open during this query.
		Connection conn = this.getConnection();
		try {
			ps = (OraclePreparedStatement)conn.prepareStatement(SQL_INFO_NOVEDADES.toString());
			ps.setLongAtName("id_soi_planilla_czte", idSoiCotizante);
			rst = ps.executeQuery();

			// Each if below is independent, with no else. A row whose id matches none of the
			// listed types is skipped silently.
			while (rst.next()) {
				// getInt turns a null id_novedad into 0.
				Integer idNovedad = rst.getInt("id_novedad");
				//Ingreso
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.INGIngreso.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
					// For INGIngreso the day comes from the valor column, not from dia_inicial.
					// codigo_tp_novedad is resolved to a SubsistemasNovedadType through
					// getSubsistemaNovedadTypeByCodigoBD.
					novedadDTO.setDiaING(rst.getInt("valor"));
					String codTipoSubsistema = rst.getString("codigo_tp_novedad");
					novedadDTO.setTipoING(SubsistemasNovedadType.getSubsistemaNovedadTypeByCodigoBD(codTipoSubsistema));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.INGIngreso,novedadDTO);
				} //Fin para Ingreso

				//Retiro
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.RETRetiro.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
					// RETRetiro mirrors the ingreso case: the day comes from valor and the
					// subsystem from codigo_tp_novedad.
					novedadDTO.setDiaRET(rst.getInt("valor"));
					String codTipoSubsistema = rst.getString("codigo_tp_novedad");
					novedadDTO.setTipoRET(SubsistemasNovedadType.getSubsistemaNovedadTypeByCodigoBD(codTipoSubsistema));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.RETRetiro,novedadDTO);
				}//Fin para retiro
				
				//Correcion
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.CORCorreccion.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.CORCorreccion);
					// For a correction, valor is read as the IBC. valor_archivo, which is also the
					// sort key, selects the TipoRegistroMNType.
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					String valorArchivo = rst.getString("valor_archivo"); 
					novedadDTO.setTipoCorreccion(TipoRegistroMNType.getTipoRegistroMNTypeByCodigoBD(valorArchivo));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.CORCorreccion,novedadDTO);
				}//Fin para correcion
				
				//Traslado desde otra EPS
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS);
					// The four transfer types store only administrator data. nombre_soporte comes
					// from the outer join and is null when the id has no match, and getInt gives 0
					// for a null id.
					novedadDTO.setIdAdministradora(rst.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst.getString("nombre_soporte"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS,novedadDTO);
				}//Fin para TDE
				
				//Traslado a otra EPS o EOC
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC);
					novedadDTO.setIdAdministradora(rst.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst.getString("nombre_soporte"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC,novedadDTO);
				}//Fin para TAE
				
				//Traslado desde otra administradora de pensiones
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones);
					novedadDTO.setIdAdministradora(rst.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst.getString("nombre_soporte"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones,novedadDTO);
				}//Fin para TDP
				
				//Traslado a otra administradora de pensiones
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones);
					novedadDTO.setIdAdministradora(rst.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst.getString("nombre_soporte"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones,novedadDTO);
				}//Fin para TAP
				
				//Variación permanente de salario
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario.getIdNovedades())) {
					// VSP rows are accumulated: the first row creates the DTO and its list, and
					// each later row appends to that list. For example, three VSP rows produce one
					// NovedadDTO whose list holds three VariacionSalarioVO, in valor_archivo
					// order.
					if (novedadesHashtable.containsKey(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario)) {
						//Se recupera la novedad, ya que se podría encontrar más que una variación de salario en la planilla.
						NovedadDTO novedadDTO = novedadesHashtable.get(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
						//Se recupera la colección de salarios VSP, pues ella podría tener ya elementos.
						Collection<VariacionSalarioVO> variacionesSalario = novedadDTO.getVariacionesVSP();
						//Se crea el objeto que establece un salario de la colección
						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();
						variacionSalarioVO.setDiaInicial(rst.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						// The new salary is read with getLong, so it is held as a whole number.
						variacionSalarioVO.setNuevoSalario(rst.getLong("valor"));
						//Se agrega a la colección
						variacionesSalario.add(variacionSalarioVO);
						//Se guarda la colección en novedadDTO
						novedadDTO.setVariacionesVSP(variacionesSalario);
						//Se remueve si la novedad ya se encuentra adicionada
						novedadesHashtable.remove(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
						//Se re adiciona la novedad con los datos de la salario que vienen en el ResultSet
						novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario,novedadDTO);
					} else {
						//Se genera el objeto de novedad VSP y se crea la colección de Variaciones de Salario
						//..cuando no existe previamente dicha novedad en el HashTable
						NovedadDTO novedadDTO = new NovedadDTO();
						novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
						// A new ArrayList is created only for the first VSP row. Later rows reuse
						// the list returned by getVariacionesVSP.
						Collection<VariacionSalarioVO> variacionesSalario = new ArrayList<VariacionSalarioVO>();
						//Se crea el objeto que establece un salario de la colección
						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();
						variacionSalarioVO.setDiaInicial(rst.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						variacionSalarioVO.setNuevoSalario(rst.getLong("valor"));
						//Se agrega a la colección
						variacionesSalario.add(variacionSalarioVO);
						//Se guarda la colección en novedadDTO
						novedadDTO.setVariacionesVSP(variacionesSalario);
						//Se adiciona la novedad con los datos de la salario que vienen en el ResultSet
						novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario,novedadDTO);
					}
				}//Fin para VSP
				
				
				//Variación transitoria de salario
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario.getIdNovedades())) {
					// VST follows the same accumulation as VSP, with its own list on a separate
					// DTO.
					if (novedadesHashtable.containsKey(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario)) {
						//Se recupera la novedad, ya que se podría encontrar más que una variación de salario en la planilla.
						NovedadDTO novedadDTO = novedadesHashtable.get(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario);
						//Se recupera la colección de salarios VST, pues ella podría tener ya elementos.
						Collection<VariacionSalarioVO> variacionesSalario = novedadDTO.getVariacionesVST();
						//Se crea el objeto que establece un salario de la colección
						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();
						variacionSalarioVO.setDiaInicial(rst.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						variacionSalarioVO.setNuevoSalario(rst.getLong("valor"));
						//Se agrega a la colección
						variacionesSalario.add(variacionSalarioVO);
						//Se guarda la colección en novedadDTO
						novedadDTO.setVariacionesVST(variacionesSalario);
						//Se remueve si la novedad ya se encuentra adicionada
						novedadesHashtable.remove(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario);
						//Se re adiciona la novedad con los datos de la salario que vienen en el ResultSet
						novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario,novedadDTO);
					} else {
						//Se genera el objeto de novedad VST y se crea la colección de Variaciones de Salario
						//..cuando no existe previamente dicha novedad en el HashTable
						NovedadDTO novedadDTO = new NovedadDTO();
						novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario);
						Collection<VariacionSalarioVO> variacionesSalario = new ArrayList<VariacionSalarioVO>();
						//Se crea el objeto que establece un salario de la colección
						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();
						variacionSalarioVO.setDiaInicial(rst.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						variacionSalarioVO.setNuevoSalario(rst.getLong("valor"));
						//Se agrega a la colección
						variacionesSalario.add(variacionSalarioVO);
						//Se guarda la colección en novedadDTO
						novedadDTO.setVariacionesVST(variacionesSalario);
						//Se adiciona la novedad con los datos de la salario que vienen en el ResultSet
						novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario,novedadDTO);
					}
				}//Fin para VST
				
				
				//SLN
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada.getIdNovedades())){
					// SLN keeps the IBC, the day range, and the tarifa column as the health rate.
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadDTO.setTarifaSalud(rst.getBigDecimal("tarifa"));
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,novedadDTO);
				}//Fin para SLN
				
				//COM
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.COMComision.getIdNovedades())){

					// COM keeps the IBC and the day range but no rate.
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.COMComision);
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.COMComision,novedadDTO);
				}//Fin para COM
				
				//IGE
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad.getIdNovedades())){
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad);
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					// For IGE the tarifa column is stored as the percentage. LMA and IRP below
					// keep only the IBC and the days.
					novedadDTO.setPorcentajeIGE(rst.getBigDecimal("tarifa"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad,novedadDTO);
				}//Fin para IGE
				
				//LMA
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad.getIdNovedades())){
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad);
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad,novedadDTO);
				}//Fin para LMA
				
				//VAC
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.VACVacaciones.getIdNovedades())){
					// VAC and LR carry only the day range.
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VACVacaciones);
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.VACVacaciones,novedadDTO);
				}//Fin para VAC
				
				//LR
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA.getIdNovedades())){
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA);
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA,novedadDTO);
				}//Fin para LR
				
				//AVP
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario.getIdNovedades())){
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);
					// AVP reads the three voluntary-contribution amounts with getLong, so a null
					// amount becomes 0.
					novedadDTO.setAporteAportante(rst.getLong("aporte_vol_apte"));
					novedadDTO.setAporteCotizante(rst.getLong("aporte_vol_czte"));
					novedadDTO.setValorNoRetenido(rst.getLong("valor_no_retenido"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario,novedadDTO);
				}//Fin para AVP
				
				//VCT
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.VCTVariacionCentrosDeTrabajo.getIdNovedades())){
					// VCT is recorded by its type alone; no column is read for it.
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VCTVariacionCentrosDeTrabajo);
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.VCTVariacionCentrosDeTrabajo,novedadDTO);
				}//Fin para VCT
				
				//IRP
				if (idNovedad.equals(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional.getIdNovedades())){
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional);
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadesHashtable.put(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional,novedadDTO);
				}//Fin para IRP
			}
			
			// Entries are copied out through the Hashtable key enumeration, whose order is neither
			// insertion order nor database order, so the returned list has no defined order.
			if (novedadesHashtable.size()>0) {
				Enumeration<NovedadesCotizanteEnPlanillaType> novedadesReportadas = novedadesHashtable.keys();	
				while (novedadesReportadas.hasMoreElements()) {
					NovedadesCotizanteEnPlanillaType novedad = novedadesReportadas.nextElement();
					novedades.add( novedadesHashtable.get(novedad) );
				}
			}
			
		} catch (SQLException se) {
			// The error log records the contributor id and the novelty SQL.
			logger.error(new StringBuilder("[ERROR][OracleSoportesPlanillaCotizantesROE" +
				".consultarNovedades(Long idSoiCotizante)=").append(idSoiCotizante).append("]").append(
					"SQL[").append(SQL_INFO_NOVEDADES).append("]"), se);
			// The SystemException leaves uncaught through bindInformacionCotizanteReportePago and
			// consultarCotizanteReportePago. Each method's finally block closes its own statement
			// and result set on the way out.
			throw new SystemException(0, se);

		} finally {
			// Close failures are only logged, so they cannot hide the SystemException or replace
			// the result.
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
		// Reached only when no exception escaped. The list is never null and may be empty.
		return novedades;
	}

}
