/*
 * Builds and runs the payment report query for the pensioner contributors of one aportante, and
 * turns each matching row into a PlanillaSoporteCotizantePensionadoDTO. Each DTO holds identity,
 * location, extranjeria flags, a per-subsystem contribution map and the contributor's novelties.
 * consultarCotizanteReportePago assembles the SQL from the StringBuilder fragments and two
 * filters, binds named Oracle parameters, and passes each row to
 * setBindsPlanillaSoporteCotizantePensionadoDTO. That mapper runs one more query per row through
 * consultarNovedades on the same connection while the outer result set is still open. Both query
 * methods close their own result set and statement and leave the connection from getConnection
 * open. Rows are limited to paid planillas in a payment-day window for one aportante and the given
 * planilla types, plus an optional extra filter, and at most 1000 rows come back per call.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.pen.common.biz.model.AporteSubsistemaVO;
import com.welvenex.pen.common.biz.model.DatosBasicosPensionadoVO;
import com.welvenex.pen.common.biz.model.IdentificacionPensionadoVO;
import com.welvenex.pen.common.biz.transfer.NovedadPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoNovedadPensionadoType;
import com.welvenex.pen.common.biz.type.TipoPensionType;
import com.welvenex.pen.common.biz.type.TipoPensionadoType;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSuspensionType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.math.BigDecimal;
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
 * Binds parameters by placeholder name through OraclePreparedStatement, so statements created on
 * the connection from getConnection must be castable to that type or the casts throw
 * ClassCastException.
 */
public class OracleReportePagoCotizantesPensionadosROE extends OracleSoportesAbstractPensionadosROE {

	private static final Logger logger = Logger.getLogger(OracleReportePagoCotizantesPensionadosROE.class.getName());

	public OracleReportePagoCotizantesPensionadosROE(Connection conn) {
		super(conn);
	}

	/**
	 * Opens the pagination wrapper: an outer SELECT of the final columns from a subquery that
	 * numbers rows with rownum as rn and selects from the inner query. It pairs with
	 * SQLInformacionResumenExternoDown, which closes both parentheses and applies the row window,
	 * so the two must change together. This instance field reads camposFinalesConsulta, declared
	 * below it. That static field is set during class initialization, before any instance
	 * initializer runs, so it is already filled here.
	 */
	private StringBuilder SQLInformacionExternoUp = new StringBuilder()
            .append(" SELECT ").append(camposFinalesConsulta).append(" FROM (SELECT rownum rn, ").append(camposFinalesConsulta).append(" FROM (");
  	
	/**
	 * Column list used by both wrapper SELECTs. Every name must match a column name or alias
	 * produced by the inner SQLInformacionCotizante, because the wrapper sees only the inner
	 * query's output names. For example, codTipoDocumentoPensionado is the alias of
	 * cod_tp_identificacion. A column added to the inner select and read by the row mapper must
	 * also be added here, or reading it from the ResultSet fails with SQLException. JDBC column
	 * lookup ignores case, so mixed-case aliases such as nombre_mostrar_tpPension still resolve.
	 */
	private static final StringBuilder camposFinalesConsulta = new StringBuilder()
     .append(" id_soi_pen_pnlla_czte, ")
     .append(" id_soi_pen_pnlla, ")
     .append(" id_soi_tp_identificacion, ")
     .append(" codTipoDocumentoPensionado, ")
     .append(" numeroDocumentoPensionado, ")
     .append(" primer_nombre, ")
     .append(" segundo_nombre, ")
     .append(" primer_apellido, ")
     .append(" segundo_apellido, ")
     .append(" id_soi_tp_identificacion_cs, ")
     .append(" codTipoDocumentoCausante, ")
     .append(" numeroDocumentoCausante, ")
     .append(" primer_nombre_cs, ")
     .append(" segundo_nombre_cs, ")
     .append(" primer_apellido_cs, ")
     .append(" segundo_apellido_cs, ")
     .append(" id_soi_tp_pension, ")
     .append(" cod_tp_pension, ")
     .append(" id_soi_tp_pensionado, ")
     .append(" cod_soi_tp_pensionado, ")
     .append(" nombre_mostrar_tpPension, ")
     .append(" nombre_mostrar_tpPensionado, ")
     .append(" id_soi_tp_pension_ext_pre, ")
     .append(" cod_soi_tp_pension_ext_pre, ")
     .append(" id_soi_tp_pension_ext_ppe, ")
     .append(" cod_soi_tp_pension_ext_ppe, ")
     .append(" id_soi_departamento, ")
     .append(" cod_soi_dpto, ")
     .append(" nombre_dpto, ")
     .append(" id_soi_municipio, ")
     .append(" cod_municipio, ")
     .append(" nombre_mcpio, ")
     .append(" ING_BASE_CTZACION_calculad, ")
     .append(" mesada_compartida, ")
     .append(" de_planilla_pagada, ")
     .append(" correccion_mn, ")
     .append(" nombre_mostrar_ccf, ")
     .append(" id_administradora_ccf, ")
     .append(" cod_administradora_ccf, ")
     .append(" nit_administradora_ccf, ")
     .append(" numero_dias_ccf, ")
     .append(" tarifa_ccf, ")
     .append(" aporte_ccf, ")
     .append(" nombre_mostrar_afp, ")
     .append(" id_administradora_afp, ")
     .append(" cod_administradora_afp, ")
     .append(" nit_administradora_afp, ")
     .append(" numero_dias_afp, ")
     .append(" tarifa_afp, ")
     .append(" aporte_afp, ")
     .append(" numero_dias_fssol, ")
     .append(" tarifa_fssol, ")
     .append(" aporte_fssol, ")
     .append(" numero_dias_fssub, ")
     .append(" tarifa_fssub, ")
     .append(" aporte_fssub, ")
     .append(" nombre_mostrar_fssub_10, ")
     .append(" id_adm_fssub_10, ")
     .append(" cod_adm_fssub_10, ")
     .append(" nit_adm_fssub_10, ")
     .append(" numero_dias_fssub_10, ")
     .append(" tarifa_fssub_10, ")
     .append(" aporte_fssub_10, ")
     .append(" nombre_mostrar_eps, ")
     .append(" id_administradora_eps, ")
     .append(" cod_administradora_eps, ")
     .append(" nit_administradora_eps, ")
     .append(" numero_dias_eps, ")
     .append(" tarifa_eps, ")
     .append(" upc_eps, ")
     .append(" aporte_eps, ")
     .append(" valor_total, ")
     .append(" numero_planilla, ")
     .append(" id_soi_pen_tp_planilla, ")
     .append(" periodo_otros, ")
     .append(" periodo_salud, ")
     .append(" fecha_pago_efectiva, ")
     .append(" codigo_filial, ")
     .append(" nombre_filial, ")
     .append(" id_soi_forma_presentacion ");
	
	
	
	    
	/**
	 * Sql para consultar la informaci?n del cotizante.
	 */
	private static final StringBuilder SQLInformacionCotizante = new StringBuilder()
			.append("SELECT  ")
			.append(" pen_pnlla_czte.id_soi_pen_pnlla_czte, ")
			.append(" pen_pnlla_czte.id_soi_pen_pnlla, ")
		  .append(" pen_pnlla_czte.id_soi_tp_identificacion, ")
			.append(" pen_pnlla_czte.cod_tp_identificacion as codTipoDocumentoPensionado, ")
			.append(" pen_pnlla_czte.numero_identificacion as numeroDocumentoPensionado, ")
			.append(" pen_pnlla_czte.primer_nombre, ") 
			.append(" pen_pnlla_czte.segundo_nombre, ")
			.append(" pen_pnlla_czte.primer_apellido, ") 
			.append(" pen_pnlla_czte.segundo_apellido, ")
		  .append(" pen_pnlla_czte.id_soi_tp_identificacion_cs, ")
			.append(" pen_pnlla_czte.cod_tp_identificacion_cs as codTipoDocumentoCausante, ")
			.append(" pen_pnlla_czte.numero_identificacion_cs as numeroDocumentoCausante, ")
			.append(" pen_pnlla_czte.primer_nombre_cs, ") 
			.append(" pen_pnlla_czte.segundo_nombre_cs, ")
			.append(" pen_pnlla_czte.primer_apellido_cs, ") 
			.append(" pen_pnlla_czte.segundo_apellido_cs, ")
		  .append(" pen_pnlla_czte.id_soi_tp_pension, ")
			.append(" pen_pnlla_czte.cod_tp_pension, ")
			.append(" pen_pnlla_czte.id_soi_tp_pensionado, ")
			.append(" pen_pnlla_czte.cod_soi_tp_pensionado, ")
			.append(" (select nombre ")
			.append(" from soi_pen_tp_pension ")
			.append(" where id_soi_pen_tp_pension = pen_pnlla_czte.id_soi_tp_pension) as nombre_mostrar_tpPension, ")
			.append(" decode(pen_pnlla_czte.id_soi_tp_pensionado, ")
			.append(" null, ")
			.append(" null, ")
			.append(" (select nombre ")
			.append(" from soi_pen_tp_pensionado ")
			.append(" where id_soi_pen_tp_pensionado = pen_pnlla_czte.id_soi_tp_pensionado)) as nombre_mostrar_tpPensionado, ")
			.append(" pen_pnlla_czte.id_soi_tp_pension_ext_pre, ")
			.append(" pen_pnlla_czte.cod_soi_tp_pension_ext_pre, ")
			.append(" pen_pnlla_czte.id_soi_tp_pension_ext_ppe, ")
			.append(" pen_pnlla_czte.cod_soi_tp_pension_ext_ppe, ")
			.append(" pen_pnlla_czte.id_soi_departamento, ")
			.append(" pen_pnlla_czte.cod_soi_dpto, ")
			.append(" departamento.nombre as nombre_dpto, ")
			.append(" pen_pnlla_czte.id_soi_municipio, ")
			.append(" pen_pnlla_czte.cod_municipio, ")
			.append(" municipio.nombre as nombre_mcpio, ")
			.append(" pen_pnlla_czte_ss.ING_BASE_CTZACION_calculad, ")
			.append(" pen_pnlla_czte.mesada_compartida, ")
			.append(" pen_pnlla_czte.de_planilla_pagada, ")
			.append(" pen_pnlla_czte.correccion_mn, ")
			.append(" decode(pen_pnlla_czte_ss.id_administradora_ccf, ")
			.append(" null, ")
			.append(" null, ")
			.append(" (select nombre_soporte ")
			.append(" from soi_administradora ")
			.append(" where id_soi_administradora = pen_pnlla_czte_ss.id_administradora_ccf)) nombre_mostrar_ccf, ")
			.append(" pen_pnlla_czte_ss.id_administradora_ccf, ")
			.append(" pen_pnlla_czte_ss.cod_administradora_ccf, ")
			.append(" pen_pnlla_czte_ss.nit_administradora_ccf, ")
			.append(" pen_pnlla_czte_ss.numero_dias_ccf, ")
			.append(" pen_pnlla_czte_ss.tarifa_ccf, ")
			.append(" pen_pnlla_czte_ss.aporte_ccf, ")
			.append(" decode(pen_pnlla_czte_ss.id_administradora_afp, ")
			.append(" null, ")
			.append(" null, ")
			.append(" (select nombre_soporte ")
			.append(" from soi_administradora ")
			.append(" where id_soi_administradora = pen_pnlla_czte_ss.id_administradora_afp)) as nombre_mostrar_afp, ")
			.append(" pen_pnlla_czte_ss.id_administradora_afp, ")
			.append(" pen_pnlla_czte_ss.cod_administradora_afp, ")
			.append(" pen_pnlla_czte_ss.nit_administradora_afp, ")
			.append(" pen_pnlla_czte_ss.numero_dias_afp, ")
			.append(" pen_pnlla_czte_ss.tarifa_afp, ")
			.append(" pen_pnlla_czte_ss.aporte_afp, ")
			.append(" pen_pnlla_czte_ss.numero_dias_fssol, ")
			.append(" pen_pnlla_czte_ss.tarifa_fssol, ")
			.append(" pen_pnlla_czte_ss.aporte_fssol, ")
			.append(" pen_pnlla_czte_ss.numero_dias_fssub, ")
			.append(" pen_pnlla_czte_ss.tarifa_fssub, ")
			.append(" pen_pnlla_czte_ss.aporte_fssub, ")
			.append(" decode(pen_pnlla_czte_ss.id_adm_fssub_10, ")
			.append(" null, ")
			.append(" null, ")
			.append(" (select nombre_soporte ")
			.append(" from soi_administradora ")
			.append(" where id_soi_administradora = pen_pnlla_czte_ss.id_adm_fssub_10)) as nombre_mostrar_fssub_10, ")
			.append(" pen_pnlla_czte_ss.id_adm_fssub_10, ")
			.append(" pen_pnlla_czte_ss.cod_adm_fssub_10, ")
			.append(" pen_pnlla_czte_ss.nit_adm_fssub_10, ")
			.append(" pen_pnlla_czte_ss.numero_dias_fssub_10, ")
			.append(" pen_pnlla_czte_ss.tarifa_fssub_10, ")
			.append(" pen_pnlla_czte_ss.aporte_fssub_10, ")
			.append(" decode(pen_pnlla_czte_ss.id_administradora_eps, ")
			.append(" null, ")
			.append(" null, ")
			.append(" (select nombre_soporte ")
			.append(" from soi_administradora ")
			.append(" where id_soi_administradora = pen_pnlla_czte_ss.id_administradora_eps)) as nombre_mostrar_eps, ")
			.append(" pen_pnlla_czte_ss.id_administradora_eps, ")
			.append(" pen_pnlla_czte_ss.cod_administradora_eps, ")
			.append(" pen_pnlla_czte_ss.nit_administradora_eps, ")
			.append(" pen_pnlla_czte_ss.numero_dias_eps, ")
			.append(" pen_pnlla_czte_ss.tarifa_eps, ")
			.append(" pen_pnlla_czte_ss.upc_eps, ")
			.append(" pen_pnlla_czte_ss.aporte_eps, ")
			.append(" pla_pen.valor_total, ") 
			.append(" pla_pen.numero_planilla, ")
			.append(" pla_pen.id_soi_pen_tp_planilla, ")
			.append(" pla_pen.periodo_otros, ")
			.append(" pla_pen.periodo_salud, ")
			.append(" pla_pen.fecha_pago_efectiva, ")
			.append(" pla_pen.codigo_filial, ")
			.append(" pla_pen.nombre_filial, ")
			.append(" soi_pen_pnlla_apte.id_soi_forma_presentacion ")
			.append(" FROM soi_pen_pnlla         pla_pen, ")
			.append(" soi_pen_pnlla_czte    pen_pnlla_czte, ")
			.append(" soi_pen_pnlla_czte_ss pen_pnlla_czte_ss, ")
			.append(" soi_pen_pnlla_apte soi_pen_pnlla_apte, ")
			.append(" soi_departamento      departamento, ")
			.append(" soi_municipio         municipio ")
			.append(" WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla ")
			.append(" AND soi_pen_pnlla_apte.id_soi_pen_pnlla = pla_pen.id_soi_pen_pnlla ")
			.append(" AND pen_pnlla_czte.id_soi_pen_pnlla_czte = pen_pnlla_czte_ss.id_soi_pen_pnlla_czte ")
			.append(" AND departamento.id_soi_departamento(+) = pen_pnlla_czte.id_soi_departamento ")
			.append(" AND municipio.id_soi_municipio(+) = pen_pnlla_czte.id_soi_municipio ");
	
	
	
	/**
	 * Condicion para que solo muestre la informacion de las planillas pagadas
	 * del aportante en el rango de fechas.
	 */
	private StringBuilder SQL_INFO_COTIZANTE_INTERNO = new StringBuilder()
			.append(" and pla_pen.id_estado = :id_estado_planilla ")
			.append(" and trunc(pla_pen.fecha_pago_efectiva) between trunc(:fecha1) and trunc(:fecha2) ")
			.append(" and soi_pen_pnlla_apte.id_soi_aportante = :idSoiAportante ");
	/**
	 *  SQL para los limites de la consulta. 
	 */
	private StringBuilder SQLInformacionResumenExternoDown = new StringBuilder()
	.append(") b WHERE rownum <= :regFinal ) WHERE rn > :regInicial ");
	
    /**
     * este query sirve para setear la informacion general del novedades para el cotizante actual.
     */
    private static final String SQL_INFO_NOVEDADES = 
        new StringBuilder()
        .append("SELECT ")
        .append("pen_pnlla_czte_nv.id_soi_pen_pnlla_czte, ")
        .append("pen_pnlla_czte_nv.id_soi_pen_tp_novedad, ")
        .append("pen_pnlla_czte_nv.cod_soi_pen_tp_novedad, ")
        .append("pen_pnlla_czte_nv.cod_tp_suspension, ")
        .append("pen_pnlla_czte_nv.dia_inicial, ")
        .append("pen_pnlla_czte_nv.dia_final, ")
        .append("pen_pnlla_czte_nv.id_administradora, ")
        .append("pen_pnlla_czte_nv.cod_administradora, ")
        .append("pen_pnlla_czte_nv.valor, ")
        .append("pen_pnlla_czte_nv.aporte_vol_czte, ")
        .append("pen_pnlla_czte_nv.valor_no_retenido, ")
        .append("pen_pnlla_czte_nv.valor_archivo, ")
        .append("administradora.nombre_soporte as nombre_administradora ")
        .append("FROM  ")
        .append("soi_pen_pnlla_czte_nv pen_pnlla_czte_nv, ")
        .append("soi_administradora administradora ")
        .append("WHERE  ")
        .append("administradora.id_soi_administradora(+) = pen_pnlla_czte_nv.id_administradora ")
        .append("AND id_soi_pen_pnlla_czte = :id_soi_pen_pnlla_czte  ")
        .append("ORDER BY valor_archivo ").toString();

	/**
	 * Consulta la informacion de los cotizantes de las planillas pensionadas.
	 * 
	 * @param planillaSoportesFilterDTO
	 * @param planillaSoporteCotizanteFilterDTO
	 * @return una coleccion de {@link PlanillaSoporteCotizantePensionadoDTO}.
	 * @throws ApplicationException
	 */
	public Collection<PlanillaSoporteCotizantePensionadoDTO> consultarCotizanteReportePago(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			Collection<TipoPlanillaPensionadoType> collectionTipoPlanillaType,
			PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO)
			throws ApplicationException {
		// Returns a list that may be empty, in the order set by the final ORDER BY. A SQLException
		// from preparing, binding, executing or mapping is logged with the full SQL and rethrown
		// as SystemException. The statement and result set are closed in finally on every path.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		
		PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizanteDTO = null;
		Collection<PlanillaSoporteCotizantePensionadoDTO> planillaCotizanteDTOCollection = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();
		// The connection comes from the base class and is never closed here; only rst and ps are
		// released in finally.
		Connection conn = getConnection();
		// Declared outside the try so the catch block can log whatever SQL had been assembled
		// before the failure.
		StringBuilder sqlFinal = new StringBuilder();
		StringBuilder filterCotizante = null;
		StringBuilder filter = null;
		try {
			// Assembly order matters: wrapper head, inner SELECT with its joins, fixed
			// state/date/aportante conditions, planilla-type IN list, extra filter from the DTO,
			// wrapper tail, then ORDER BY. Both filter fragments must land inside the inner query,
			// before the closing ") b".
			sqlFinal.append(SQLInformacionExternoUp);
			filter = crearFilter(planillaSoportesFilterDTO);
			// Registers one id_tipo_planilla_N parameter per planilla type on the filter DTO,
			// which must happen before the DTO reaches setPsVariable at bind time. The entries are
			// appended to the DTO's existing parameters, so a second call with the same DTO adds a
			// second set.
			filterCotizante = crearFilterReportePagoCotizantes(
					planillaSoportesFilterDTO, collectionTipoPlanillaType,
					planillaSoporteCotizanteFilterDTO);
			// Joins planilla, cotizante, the cotizante's subsystem row and the aportante link with
			// inner joins, so a cotizante without a soi_pen_pnlla_czte_ss row is not reported.
			// Departamento and municipio use Oracle (+) outer joins, so a missing location gives
			// NULL names instead of dropping the row. Display names for pension type, pensionado
			// type and each administrator come from scalar subqueries. decode(id, null, null,
			// subquery) yields NULL directly when the id is NULL.
			sqlFinal.append(SQLInformacionCotizante);
			// Keeps only planillas in the PAGADA state, paid on a day from fecha1 to fecha2
			// inclusive, and linked to the requested aportante through soi_pen_pnlla_apte. Because
			// trunc strips the time on both sides, a payment late on the last day still matches.
			// The planilla-type IN list follows immediately and starts with AND.
			sqlFinal.append(SQL_INFO_COTIZANTE_INTERNO).append(filterCotizante);
			// The DTO's own fragment from crearFilter goes after the fixed conditions inside the
			// inner query, so it must be text that continues the WHERE clause. An empty builder
			// adds nothing.
			sqlFinal.append(filter);
			// Closes the inner query as alias b and then the rownum subquery, keeping rows whose
			// rn lies between regInicial exclusive and regFinal inclusive. The ORDER BY appended
			// next belongs to the outermost SELECT, so it sorts the rows that remain after that
			// window.
			sqlFinal.append(SQLInformacionResumenExternoDown);
			sqlFinal.append(generarQueryDeOrdenamientoPorTipoPlanilla(
					planillaSoportesFilterDTO));
			// The cast to OraclePreparedStatement is what allows the setXxxAtName calls below to
			// bind by placeholder name instead of position.
			ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal
					.toString());
			
      // The PAGADA state id is narrowed to int and then widened to long for the bind. Each named
      // placeholder in the assembled SQL needs a value before executeQuery, or execution fails
      // with a SQLException.
      ps.setLongAtName("id_estado_planilla" , EstadoPlanillaType.PAGADA.getIdEstadoPlanilla().intValue());
      ps.setLongAtName("idSoiAportante" , planillaSoportesFilterDTO.getIdSoiAportante());
      // The filter's dates are copied into Calendars because CalendarConverter takes a Calendar.
      // The time part is kept here and dropped later by trunc in the SQL. getFechaInicial and
      // getFechaFinal must not return null, since Calendar.setTime dereferences its argument.
      Calendar fechaDesde = Calendar.getInstance();
      Calendar fechaHasta = Calendar.getInstance();
      fechaDesde.setTime(planillaSoporteCotizanteFilterDTO.getFechaInicial());
      fechaHasta.setTime(planillaSoporteCotizanteFilterDTO.getFechaFinal());
      ps.setTimestampAtName("fecha1",CalendarConverter.getSqlTimestampFromCalendar(fechaDesde)); 
      ps.setTimestampAtName("fecha2",CalendarConverter.getSqlTimestampFromCalendar(fechaHasta)); 
      // Receives the filter DTO after both filters are built, when its parameter collection
      // already holds the id_tipo_planilla_N entries registered by
      // crearFilterReportePagoCotizantes.
      this.setPsVariable(ps, planillaSoportesFilterDTO);
      // With regInicial 0 and regFinal 1000, the wrapper keeps rn 1 through 1000 (rownum <= 1000,
      // then rn > 0). Both values are fixed here, so every call reads only that first window; a
      // 1500-row match returns 1000 rows.
      final int REGISTROS_POR_CONSULTA = 1000;
      int regFinal =  REGISTROS_POR_CONSULTA;
      int regInicial = 0;
      
      logger.debug("- regFinal " + regFinal);
      logger.debug("- regInicial " + regInicial);
			
      ps.setIntAtName("regFinal" , regFinal);
      ps.setIntAtName("regInicial" , regInicial);
						
			// Each row is mapped in turn. Mapping runs the novelty query on the same connection,
			// so a contributor's novelties are read while this result set is still open.
			rst = ps.executeQuery();
			while(rst.next())
			{
				planillaSoporteCotizanteDTO = setBindsPlanillaSoporteCotizantePensionadoDTO(rst);				
				planillaCotizanteDTOCollection.add(planillaSoporteCotizanteDTO);
			}
			// The full SQL and aportante id are logged at info level only after every row has been
			// mapped; a failure during mapping is reported by the catch block instead.
			logger.info(new StringBuilder(
			"[OracleReportePagoCotizantesROE.consultarCotizanteReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]")
			.append("[")
			.append(sqlFinal.toString()).append("]")
			.append("[idSoiAportante=").append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]"));
			
		} catch (SQLException se) {
			logger.error(new StringBuilder(
					"[OracleReportePagoCotizantesROE.consultarCotizanteReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)]")
					.append("[")
					.append(sqlFinal.toString()).append("]")
					.append("[idSoiAportante=").append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]"),
					se);
			// Wraps the SQLException in SystemException with code 0. An ApplicationException
			// thrown by the mapper is not caught here and propagates unchanged, still passing
			// through finally.
			throw new SystemException(0, se);
		} finally 
		{
			// Each close has its own try, so a failure closing the result set is only logged and
			// the statement is still closed.
			if (rst != null) 
			{
				try 
				{
					rst.close();
				} catch (SQLException se) 
				{
					logger.warn(se);
				}
			}
			if (ps != null){
				try 
				{
					ps.close();
				} catch (SQLException se) 
				{
					logger.warn(se);
				}
			}
		}
		// An empty list when no row matches, never null.
		return planillaCotizanteDTOCollection;
	}

	/**
	 * Builds " AND pla_pen.id_soi_pen_tp_planilla in ( ... ) " with one named placeholder per
	 * planilla type, and registers a matching INT parameter on the filter DTO for each. With two
	 * types, the loop writes "in ( :id_tipo_planilla_0, :id_tipo_planilla_1, ". Deleting the last
	 * comma and appending ") " gives "in ( :id_tipo_planilla_0, :id_tipo_planilla_1  ) ".
	 * Parameters id_tipo_planilla_0 and id_tipo_planilla_1 are added, each carrying that type's
	 * getIdSoiTipoPlanillaPensionado.
	 */
	protected StringBuilder crearFilterReportePagoCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, Collection<TipoPlanillaPensionadoType> collectionTipoPlanillaType, PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO) 
	throws ApplicationException 
	{
		StringBuilder filter = new StringBuilder();
		StringBuilder queryFilter  = new StringBuilder("");
		// getParameters must return a non-null collection, since add is called on it without a
		// check.
		Collection<PlanillaParameterValueDTO> parameters = planillaSoportesFilterDTO.getParameters();
		
		try 
		{
			queryFilter.append(" AND pla_pen.id_soi_pen_tp_planilla in ( ");
			
		  	int i = 0;
			for(TipoPlanillaPensionadoType tipoPlanillaType : collectionTipoPlanillaType)
			{
					// The placeholder uses i before it changes; the i++ inside the parameter name
					// then advances it. Placeholder and parameter therefore share the same suffix,
					// and moving the increment elsewhere would make them differ.
					queryFilter.append(":id_tipo_planilla_"+i+", ");
					parameters.add(
							new PlanillaParameterValueDTO(
									"id_tipo_planilla_"+(i++),
									tipoPlanillaType.getIdSoiTipoPlanillaPensionado(),
									PlanillaParameterValueDTO.TipoParametro.INT));
					
				}
			// With an empty type collection no comma has been written, lastIndexOf returns -1 and
			// deleteCharAt throws StringIndexOutOfBoundsException, so callers must pass at least
			// one planilla type.
			queryFilter.deleteCharAt(queryFilter.lastIndexOf(","));
			queryFilter.append(") ");
			// Stores the collection back on the DTO so the added parameters are there for the bind
			// step in consultarCotizanteReportePago.
			planillaSoportesFilterDTO.setParameters(parameters);
			filter.append(queryFilter);
		} 
		finally 
		{
			// Logging sits in finally so the result is logged even on an exception. The filter is
			// still empty if the exception came before the IN list was copied into it.
			logger.info(new StringBuilder("filtro realizado para la consulta del soporte = [").append(filter).append("]"));
		}
		return filter;
	}

	/**
	 * Uses the DTO's query fragment as the whole extra filter. A null getQueryFilter gives an
	 * empty builder. Otherwise its text is copied into a new builder, so later appends by the
	 * caller do not touch the DTO's own builder.
	 */
	@Override
	protected StringBuilder crearFilter(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		StringBuilder filter = new StringBuilder();
		try {
			
			StringBuilder filterAdicional = planillaSoportesFilterDTO.getQueryFilter();
			if(filterAdicional== null)
			{
				// This early return still runs the finally block, so an empty filter is logged as
				// well.
				return filter;
			}
				filter.append(filterAdicional);
			
		} finally {
			logger.info(new StringBuilder("filtro realizado para la consulta del soporte = [").append(filter).append("]"));
		}
		return filter;
	}
	
	
	/**
	 * Setea los DTO's para la coleccion.
	 * 
	 * @param rst
	 * @return
	 * @throws SQLException 
	 * @throws ApplicationException 
	 */
	private PlanillaSoporteCotizantePensionadoDTO setBindsPlanillaSoporteCotizantePensionadoDTO(ResultSet rst) 
		throws SQLException, ApplicationException 
	{
		// Maps the current row without moving the cursor. Null names become "" and null amounts
		// become zero. Ids read with getInt become 0 when the column is SQL NULL. After building
		// the six-entry subsystem map, it queries the novelties for the row's
		// id_soi_pen_pnlla_czte. A SQLException from a column read goes to the caller; a failure
		// in the novelty query arrives as SystemException.
		PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO = new PlanillaSoporteCotizantePensionadoDTO();
		
		planillaSoporteCotizantePensionadoDTO.setNumeroPlanilla( rst.getString("numero_planilla") );

		// The forma de presentacion id from soi_pen_pnlla_apte is turned into its display name,
		// and only the name is kept on the DTO. A NULL id reaches the lookup as 0.
		TipoFormasPresentacionType formasPresentacionType = TipoFormasPresentacionType.getTipoFormasPresentacionXId( rst.getInt("id_soi_forma_presentacion") );
		planillaSoporteCotizantePensionadoDTO.setFormaPresentacionAportante( formasPresentacionType.getNombreMostrar() );
		
		planillaSoporteCotizantePensionadoDTO.setCodigoFilialAportante( rst.getString("codigo_filial") );
		planillaSoporteCotizantePensionadoDTO.setNombreFilialAportante( rst.getString("nombre_filial") );

		// Likewise, the planilla type id is turned into its display name, which is what
		// setCodigoTpPlanilla receives.
		TipoPlanillaPensionadoType planillaPensionadoType = TipoPlanillaPensionadoType.getTipoPlanillaPensionadoXId( rst.getInt("id_soi_pen_tp_planilla") );		
		planillaSoporteCotizantePensionadoDTO.setCodigoTpPlanilla( planillaPensionadoType.getNombreMostrar() );
		
		Calendar periodoSalud = CalendarConverter.getCalendarFromSqlTimestamp( rst.getTimestamp("periodo_salud") );
		planillaSoporteCotizantePensionadoDTO.setPeriodoCotSaludPlanilla( new PeriodoType(periodoSalud) );
		
		Calendar periodoOtros = CalendarConverter.getCalendarFromSqlTimestamp( rst.getTimestamp("periodo_otros") );
		planillaSoporteCotizantePensionadoDTO.setPeriodoCotOtrosPlanilla( new PeriodoType(periodoOtros) );
		
		Calendar fechaPagoEfectivaPlanilla = CalendarConverter.getCalendarFromSqlTimestamp( rst.getTimestamp("fecha_pago_efectiva") );
		planillaSoporteCotizantePensionadoDTO.setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);
		
		// Filled piece by piece with amounts, both identities, location, extranjeria data and
		// pension types, and attached to the DTO only once all of them are set.
		DatosBasicosPensionadoVO datosBasicosPensionadoVO = new DatosBasicosPensionadoVO();
		
		// valor_total comes from the planilla table, so every cotizante row of the same planilla
		// carries the same total.
		planillaSoporteCotizantePensionadoDTO.setTotalPagadoPlanilla( rst.getBigDecimal("valor_total") );
		
		// The subsystem row's calculated contribution base serves as the pensioner's mesada. It
		// feeds both mesada and mesadaFinal here and the mesada of every subsystem entry below,
		// with NULL replaced by 0 each time, so no consumer sees a null amount.
		BigDecimal mesada = rst.getBigDecimal("ING_BASE_CTZACION_calculad");
		if( mesada != null )
		{
		  datosBasicosPensionadoVO.setMesadaFinal( mesada );
		}
		else{
		  datosBasicosPensionadoVO.setMesadaFinal(BigDecimal.valueOf( 0 ));
		}
		if( mesada != null )
		{
			datosBasicosPensionadoVO.setMesada( mesada );
		}
		else{
			datosBasicosPensionadoVO.setMesada( BigDecimal.valueOf( 0 ) );
		}
		
    //identificacion del Pensionado
    IdentificacionPensionadoVO identificacionPensionadoVO = new IdentificacionPensionadoVO();
    // NULL name parts become "", so the four name fields are never null. The document number and
    // its type code are copied as returned and may be null. Each name column is read twice, once
    // for the test and once for the value.
    if(rst.getString("primer_nombre") != null)
    {
      identificacionPensionadoVO.setPrimerNombre( rst.getString("primer_nombre") );
    }
    else
    {
      identificacionPensionadoVO.setPrimerNombre("");
    }
    if(rst.getString("segundo_nombre") != null)
    {
      identificacionPensionadoVO.setSegundoNombre( rst.getString("segundo_nombre") );
    }
    else
    {
      identificacionPensionadoVO.setSegundoNombre("");
    }
    if(rst.getString("primer_apellido") != null)
    {
      identificacionPensionadoVO.setPrimerApellido( rst.getString("primer_apellido") );
    }
    else
    {
      identificacionPensionadoVO.setPrimerApellido("");
    }
    if(rst.getString("segundo_apellido") != null)
    {
      identificacionPensionadoVO.setSegundoApellido( rst.getString("segundo_apellido") );
    }
    else
    {
      identificacionPensionadoVO.setSegundoApellido("");
    }
    identificacionPensionadoVO.setNroIdentificacion( rst.getString("numeroDocumentoPensionado") );
    identificacionPensionadoVO.setCodTipoIdentificacion( rst.getString("codTipoDocumentoPensionado") );
    // A NULL identification type id reads as 0.
    identificacionPensionadoVO.setIdTipoIdentificacion( rst.getInt("id_soi_tp_identificacion") );
    datosBasicosPensionadoVO.setIdentificacionPensionado( identificacionPensionadoVO );
    
    //identificacion del Causante
    IdentificacionPensionadoVO identificacionCausanteVO = new IdentificacionPensionadoVO();
    if(rst.getString("primer_nombre_cs") != null)
    {
      identificacionCausanteVO.setPrimerNombre( rst.getString("primer_nombre_cs") );
    }
    else
    {
      identificacionCausanteVO.setPrimerNombre("");
    }
    if(rst.getString("segundo_nombre_cs") != null)
    {
      identificacionCausanteVO.setSegundoNombre( rst.getString("segundo_nombre_cs") );
    }
    else
    {
      identificacionCausanteVO.setSegundoNombre("");
    }
    if(rst.getString("primer_apellido_cs") != null)
    {
      identificacionCausanteVO.setPrimerApellido( rst.getString("primer_apellido_cs") );
    }
    else
    {
      identificacionCausanteVO.setPrimerApellido("");
    }
    if(rst.getString("segundo_apellido_cs") != null)
    {
      identificacionCausanteVO.setSegundoApellido( rst.getString("segundo_apellido_cs") );
    }
    else
    {
      identificacionCausanteVO.setSegundoApellido("");
    }
    identificacionCausanteVO.setNroIdentificacion( rst.getString("numeroDocumentoCausante") );
    identificacionCausanteVO.setCodTipoIdentificacion( rst.getString("codTipoDocumentoCausante") );
    identificacionCausanteVO.setIdTipoIdentificacion( rst.getInt("id_soi_tp_identificacion_cs") );
    datosBasicosPensionadoVO.setIdentificacionCausante(identificacionCausanteVO);
    
		// These columns come from outer joins, so a missing location gives ids of 0 and null codes
		// and names.
		datosBasicosPensionadoVO.setIdDepartamento( rst.getInt("id_soi_departamento"));
		datosBasicosPensionadoVO.setCodDepartamento( rst.getString("cod_soi_dpto"));
		datosBasicosPensionadoVO.setNombreDepartamento( rst.getString("nombre_dpto"));
		
		datosBasicosPensionadoVO.setIdMunicipio( rst.getInt("id_soi_municipio"));			
		datosBasicosPensionadoVO.setCodMunicipio( rst.getString("cod_municipio"));
		datosBasicosPensionadoVO.setNombreMunicipio( rst.getString("nombre_mcpio"));
		
		// Each Integer holds an unboxed getInt result, and getInt returns 0 for SQL NULL, so the >
		// 0 part is what skips an absent id. When both ids are positive, the _ppe value is written
		// second and wins: idPre 3 with idPpe 5 leaves idSCExtranjeria at 5.
		Integer idPre = rst.getInt("id_soi_tp_pension_ext_pre");
		String codPre =  rst.getString("cod_soi_tp_pension_ext_pre");
	    Integer idPpe = rst.getInt("id_soi_tp_pension_ext_ppe");
		String codPpe  = rst.getString("cod_soi_tp_pension_ext_ppe");
		
		if( idPre != null && idPre > 0){
			datosBasicosPensionadoVO.setIdSCExtranjeria(idPre);
		}
		if(idPpe != null && idPpe > 0 )
		{
			datosBasicosPensionadoVO.setIdSCExtranjeria(idPpe);
		}
		// Residence abroad is flagged by a non-null _pre code and payment abroad by a non-null
		// _ppe code, independently of the id checks above. When both codes are present,
		// codSCExtranjeria ends up as the _ppe code and both flags are set.
		if(codPre != null)
		{
			datosBasicosPensionadoVO.setCodSCExtranjeria(codPre);	
			datosBasicosPensionadoVO.setResidenteEnElExterior(true);
		}
		if(codPpe != null)
		{
			datosBasicosPensionadoVO.setCodSCExtranjeria(codPpe);
			datosBasicosPensionadoVO.setPagoSesituaEnElExterior(true);
		}		

		// Only the value 1 marks a shared pension. A 0, a NULL (read as 0) or any other value
		// leaves setPensionCompartida uncalled.
		Integer mesadaCompartida = rst.getInt("mesada_compartida");
		if( mesadaCompartida.equals(1))
		{
			datosBasicosPensionadoVO.setPensionCompartida(true);
		}
		
		// Pension and pensionado types are resolved from their SOI ids; a NULL
		// id_soi_tp_pensionado reaches its lookup as 0.
		datosBasicosPensionadoVO.setTipoPensionType(TipoPensionType.getTipoPensionTypeByIdSoi(rst.getInt("id_soi_tp_pension")));
		datosBasicosPensionadoVO.setTipoPensionadoType(TipoPensionadoType.getTipoPensionadoTypeByIdSoi( rst.getInt("id_soi_tp_pensionado")));

		planillaSoporteCotizantePensionadoDTO.setDatosBasicosPensionadoVO(datosBasicosPensionadoVO);
		// A NULL cotizante id would read as 0. The same column is read again further down to drive
		// the novelty query.
		planillaSoporteCotizantePensionadoDTO.setIdSoiPenCotizante(  rst.getLong("id_soi_pen_pnlla_czte")  );

		// APORTES DE LOS SUBSISTEMAS DEL COTIZANTE PENSIONADO.
		Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> mapaAportes= new HashMap<TipoSubsistemaPensionadoType, AporteSubsistemaVO>();
		
		//CAJA DE SUBSIDIO FAMILIAR
		AporteSubsistemaVO aporteSubsistemaVOCCF = new AporteSubsistemaVO();

		// One entry per subsystem key goes into the map: CCF, SALUD, PENSION, FSP_SOLIDARIDAD,
		// FSP_SUBSISTENCIA and FS_M10. Each gets its own tarifa, days, aporte and the shared
		// mesada, so consumers can look up any of these keys without a null check. Only CCF,
		// SALUD, PENSION and FS_M10 carry administrator data, and only SALUD carries a UPC value.
		aporteSubsistemaVOCCF.setTipoSubSistemasType(TipoSubsistemaPensionadoType.CCF);
		
		// The id is checked through getBigDecimal first because getInt would turn NULL into 0. A
		// missing administrator therefore leaves the id unset, while code and name are copied as
		// they are, possibly null.
		if(rst.getBigDecimal("id_administradora_ccf") != null){
			aporteSubsistemaVOCCF.setIdAdministradora( rst.getInt("id_administradora_ccf") );
		}
		aporteSubsistemaVOCCF.setCodigoAdministradora( rst.getString("cod_administradora_ccf") );
		aporteSubsistemaVOCCF.setNombreAdministradora( rst.getString("nombre_mostrar_ccf") );

		// aporte and tarifa NULLs become 0, and a NULL numero_dias reads as 0 through getInt.
		if(rst.getBigDecimal("aporte_ccf") != null){
			aporteSubsistemaVOCCF.setValorAporteSubsistema( rst.getBigDecimal("aporte_ccf") );
		}
		else{
			aporteSubsistemaVOCCF.setValorAporteSubsistema( BigDecimal.valueOf( 0 ) );
		}

		if(rst.getBigDecimal("tarifa_ccf") != null){
			aporteSubsistemaVOCCF.setTarifaSubsistema( rst.getBigDecimal("tarifa_ccf") );
		}
		else{
			aporteSubsistemaVOCCF.setTarifaSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		aporteSubsistemaVOCCF.setNroDiasSubsistema( rst.getInt("numero_dias_ccf") );
		
		if( mesada != null )
		{
			aporteSubsistemaVOCCF.setMesada( mesada );
		}
		else
		{
			aporteSubsistemaVOCCF.setMesada( BigDecimal.valueOf( 0 ) );
		}
		
		mapaAportes.put(TipoSubsistemaPensionadoType.CCF, aporteSubsistemaVOCCF);
		
		//SEGURIDAD SOCIAL
		AporteSubsistemaVO aporteSubsistemaVOEPS = new AporteSubsistemaVO();

		aporteSubsistemaVOEPS.setTipoSubSistemasType(TipoSubsistemaPensionadoType.SALUD);
		
		// Same null rules as the CCF entry, read from the _eps columns.
		if(rst.getBigDecimal("id_administradora_eps") != null){
			aporteSubsistemaVOEPS.setIdAdministradora( rst.getInt("id_administradora_eps") );
		}
		aporteSubsistemaVOEPS.setCodigoAdministradora( rst.getString("cod_administradora_eps") );
		aporteSubsistemaVOEPS.setNombreAdministradora( rst.getString("nombre_mostrar_eps") );

		if(rst.getBigDecimal("tarifa_eps") != null){
			aporteSubsistemaVOEPS.setTarifaSubsistema( rst.getBigDecimal("tarifa_eps") );
		}
		else{
			aporteSubsistemaVOEPS.setTarifaSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		aporteSubsistemaVOEPS.setNroDiasSubsistema( rst.getInt("numero_dias_eps") );
		
		if(rst.getBigDecimal("aporte_eps") != null){
			aporteSubsistemaVOEPS.setValorAporteSubsistema( rst.getBigDecimal("aporte_eps") );
		}
		else{
			aporteSubsistemaVOEPS.setValorAporteSubsistema( BigDecimal.valueOf( 0 ) );
		}
		// The UPC value is read for the health entry only; NULL becomes 0.
		if(rst.getBigDecimal("upc_eps") != null){
			aporteSubsistemaVOEPS.setValorUPC( rst.getBigDecimal("upc_eps") );
		}
		else{
			aporteSubsistemaVOEPS.setValorUPC( BigDecimal.valueOf( 0 ) );
		}
		
		if( mesada != null )
		{
			aporteSubsistemaVOEPS.setMesada( mesada );
		}
		else
		{
			aporteSubsistemaVOEPS.setMesada( BigDecimal.valueOf( 0 ) );
		}
		
		mapaAportes.put(TipoSubsistemaPensionadoType.SALUD, aporteSubsistemaVOEPS);
		
		//FONDO PENSIONES
		AporteSubsistemaVO aporteSubsistemaVOAFP = new AporteSubsistemaVO();

		aporteSubsistemaVOAFP.setTipoSubSistemasType(TipoSubsistemaPensionadoType.PENSION);

		if(rst.getBigDecimal("id_administradora_afp") != null){
			aporteSubsistemaVOAFP.setIdAdministradora( rst.getInt("id_administradora_afp") );
		}
		aporteSubsistemaVOAFP.setCodigoAdministradora( rst.getString("cod_administradora_afp") );
		aporteSubsistemaVOAFP.setNombreAdministradora( rst.getString("nombre_mostrar_afp") );

		if(rst.getBigDecimal("aporte_afp") != null){
			aporteSubsistemaVOAFP.setValorAporteSubsistema( rst.getBigDecimal("aporte_afp") );
		}
		else{
			aporteSubsistemaVOAFP.setValorAporteSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		if(rst.getBigDecimal("tarifa_afp") != null){
			aporteSubsistemaVOAFP.setTarifaSubsistema( rst.getBigDecimal("tarifa_afp") );
		}
		else{
			aporteSubsistemaVOAFP.setTarifaSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		aporteSubsistemaVOAFP.setNroDiasSubsistema( rst.getInt("numero_dias_afp") );
		
		if( mesada != null )
		{
			aporteSubsistemaVOAFP.setMesada( mesada );
		}
		else
		{
			aporteSubsistemaVOAFP.setMesada( BigDecimal.valueOf( 0 ) );
		}
		
		mapaAportes.put(TipoSubsistemaPensionadoType.PENSION, aporteSubsistemaVOAFP);
		
		//FONDO DE SOLIDARIDAD
		AporteSubsistemaVO aporteSubsistemaVOFSPSolidaridad = new AporteSubsistemaVO();

		// The query has no administrator columns for the solidarity fund, so this entry carries
		// only tipo, aporte, tarifa, days and mesada; the plain subsistencia entry below is built
		// the same way.
		aporteSubsistemaVOFSPSolidaridad.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD);

		if(rst.getBigDecimal("aporte_fssol") != null){
			aporteSubsistemaVOFSPSolidaridad.setValorAporteSubsistema( rst.getBigDecimal("aporte_fssol") );
		}
		else{
			aporteSubsistemaVOFSPSolidaridad.setValorAporteSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		if(rst.getBigDecimal("tarifa_fssol") != null){
			aporteSubsistemaVOFSPSolidaridad.setTarifaSubsistema( rst.getBigDecimal("tarifa_fssol") );
		}
		else{
			aporteSubsistemaVOFSPSolidaridad.setTarifaSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		aporteSubsistemaVOFSPSolidaridad.setNroDiasSubsistema( rst.getInt("numero_dias_fssol") );
		
		if( mesada != null )
		{
			aporteSubsistemaVOFSPSolidaridad.setMesada( mesada );
		}
		else
		{
			aporteSubsistemaVOFSPSolidaridad.setMesada( BigDecimal.valueOf( 0 ) );
		}
		
		mapaAportes.put(TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD, aporteSubsistemaVOFSPSolidaridad);
		
		//FONDO DE SUBSISTENCIA
		AporteSubsistemaVO aporteSubsistemaVOFSPSubsistencia = new AporteSubsistemaVO();

		aporteSubsistemaVOFSPSubsistencia.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA);

		if(rst.getBigDecimal("aporte_fssub") != null){
			aporteSubsistemaVOFSPSubsistencia.setValorAporteSubsistema( rst.getBigDecimal("aporte_fssub") );
		}
		else{
			aporteSubsistemaVOFSPSubsistencia.setValorAporteSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		if(rst.getBigDecimal("tarifa_fssub") != null){
			aporteSubsistemaVOFSPSubsistencia.setTarifaSubsistema( rst.getBigDecimal("tarifa_fssub") );
		}
		else{
			aporteSubsistemaVOFSPSubsistencia.setTarifaSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		aporteSubsistemaVOFSPSubsistencia.setNroDiasSubsistema( rst.getInt("numero_dias_fssub") );
		
		if( mesada != null )
		{
			aporteSubsistemaVOFSPSubsistencia.setMesada( mesada );
		}
		else
		{
			aporteSubsistemaVOFSPSubsistencia.setMesada( BigDecimal.valueOf( 0 ) );
		}
		
		mapaAportes.put(TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA, aporteSubsistemaVOFSPSubsistencia);
		
		//FS_M10
		AporteSubsistemaVO aporteSubsistemaVOFSPSubsistenciaM10 = new AporteSubsistemaVO();

		// Reads the _fssub_10 columns and, unlike the plain subsistencia entry, also sets
		// administrator id, code and name.
		aporteSubsistemaVOFSPSubsistenciaM10.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FS_M10);

		if(rst.getBigDecimal("id_adm_fssub_10") != null){
			aporteSubsistemaVOFSPSubsistenciaM10.setIdAdministradora( rst.getInt("id_adm_fssub_10") );
		}
		aporteSubsistemaVOFSPSubsistenciaM10.setCodigoAdministradora( rst.getString("cod_adm_fssub_10") );
		aporteSubsistemaVOFSPSubsistenciaM10.setNombreAdministradora( rst.getString("nombre_mostrar_fssub_10") );
		
		if(rst.getBigDecimal("aporte_fssub_10") != null){
			aporteSubsistemaVOFSPSubsistenciaM10.setValorAporteSubsistema( rst.getBigDecimal("aporte_fssub_10") );
		}
		else{
			aporteSubsistemaVOFSPSubsistenciaM10.setValorAporteSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		if(rst.getBigDecimal("tarifa_fssub_10") != null){
			aporteSubsistemaVOFSPSubsistenciaM10.setTarifaSubsistema( rst.getBigDecimal("tarifa_fssub_10") );
		}
		else{
			aporteSubsistemaVOFSPSubsistenciaM10.setTarifaSubsistema( BigDecimal.valueOf( 0 ) );
		}
		
		aporteSubsistemaVOFSPSubsistenciaM10.setNroDiasSubsistema( rst.getInt("numero_dias_fssub_10") );
		
		if( mesada != null )
		{
			aporteSubsistemaVOFSPSubsistenciaM10.setMesada( mesada );
		}
		else
		{
			aporteSubsistemaVOFSPSubsistenciaM10.setMesada( BigDecimal.valueOf( 0 ) );
		}
		
		mapaAportes.put(TipoSubsistemaPensionadoType.FS_M10, aporteSubsistemaVOFSPSubsistenciaM10);
		
		// The map is attached only after all six entries are in.
		planillaSoporteCotizantePensionadoDTO.setAportesSubsistemas(mapaAportes);
		
		// Reads the cotizante id again to fetch its novelties. consultarNovedades returns a list
		// that is never null, so this guard only ever keeps that list.
		Long idSoiPlanillaCzte = rst.getLong("id_soi_pen_pnlla_czte");
		Collection<NovedadPensionadoDTO> novedades = consultarNovedades(idSoiPlanillaCzte);
		if(novedades == null)
		{
			novedades = new ArrayList<NovedadPensionadoDTO>();
		}
		planillaSoporteCotizantePensionadoDTO.setNovedadesCol(novedades);
		
		// Called last, after the novelty collection has been attached to this DTO.
		planillaSoporteCotizantePensionadoDTO.definirQueNovedadesTieneElCotizante();
		
		return planillaSoporteCotizantePensionadoDTO;

	}
	
	
    /**
     * Este metodo se encarga de consultar todas las novedades de un cotizante en particular por el
     * id que se le indique.
     * @param idSoiCotizante es el id por el cual se va buscar las novedades para un cotizante determinado.
     * @return java.util.Collection<NovedadPensionadoDTO> la coleccion con todas las novedades, si es que tiene
     * para el cotizante.
     * @throws SystemException cuando se presente un SQLException.
     */
    private Collection<NovedadPensionadoDTO> consultarNovedades(Long idSoiCotizante){
        // Runs SQL_INFO_NOVEDADES for one cotizante id and keeps at most one NovedadPensionadoDTO
        // per novelty type. Each recognized row creates a fresh DTO stored in a Hashtable keyed by
        // type, so of two rows with the same type, the one later in valor_archivo order replaces
        // the earlier one. Rows whose type id matches none of the nine types tested are ignored.
        // The returned list is never null, is empty when nothing matches, and follows Hashtable
        // key enumeration order, not the SQL ORDER BY.
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Hashtable<TipoNovedadPensionadoType,NovedadPensionadoDTO> novedadesHashtable  = new Hashtable<TipoNovedadPensionadoType,NovedadPensionadoDTO>();
        Collection<NovedadPensionadoDTO> novedades = new ArrayList<NovedadPensionadoDTO>();
        try
        {
            // Same connection as the outer report query, whose result set is still open while this
            // runs.
            Connection conn = this.getConnection();
            ps = (OraclePreparedStatement)conn.prepareStatement(SQL_INFO_NOVEDADES.toString());
            ps.setLongAtName("id_soi_pen_pnlla_czte",idSoiCotizante);           
            rst = ps.executeQuery();
            logger.debug(new StringBuilder().append("[OracleSoportesPlanillaCotizantesROE")
            .append(".consultarNovedades(Long idSoiCotizante)=").append(idSoiCotizante).append("]SQL[")
            .append(SQL_INFO_NOVEDADES).append("]"));
            while(rst.next())
            {
                //Parea el id de la novedad con el id de cada tipo de novedad que puede tener el cotizante.
                 Integer idNovedad = rst.getInt("id_soi_pen_tp_novedad");
                 if(idNovedad.equals(TipoNovedadPensionadoType.INGIngreso.getIdNovedades())){
                     NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.INGIngreso);
                     // Ingreso keeps only the start day, and retiro below keeps only the end day.
                     novedadPensionadoDTO.setDiaING(rst.getInt("dia_inicial"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.INGIngreso,novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.RETRetiro.getIdNovedades())){
                     NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.RETRetiro);
                     novedadPensionadoDTO.setDiaRET(rst.getInt("dia_final"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.RETRetiro,novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.TDETrasladoDesdeOtraEPS.getIdNovedades())){
                     NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.TDETrasladoDesdeOtraEPS);
                     // The administrator name comes from the outer join to soi_administradora, so
                     // it is null when the novelty has no administrator; the id then reads as 0.
                     novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                     novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                     novedadPensionadoDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.TDETrasladoDesdeOtraEPS,novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.TAETrasladoAOtraEPSoEOC.getIdNovedades())){
                     NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.TAETrasladoAOtraEPSoEOC);
                     novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                     novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                     novedadPensionadoDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.TAETrasladoAOtraEPSoEOC,novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.TDPTrasladoDesdeOtraAdminPensiones.getIdNovedades())){
                     NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.TDPTrasladoDesdeOtraAdminPensiones);
                     novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                     novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                     novedadPensionadoDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.TDPTrasladoDesdeOtraAdminPensiones,novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.TAPTransladoAOtraAdminPensiones.getIdNovedades())){
                     NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.TAPTransladoAOtraAdminPensiones);
                     novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                     novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                     novedadPensionadoDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.TAPTransladoAOtraAdminPensiones,novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.VSPVariacionPermanenteDeSalario.getIdNovedades())){
                	 NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.VSPVariacionPermanenteDeSalario);
                     novedadPensionadoDTO.setDiaInicialVSP(rst.getInt("dia_inicial"));
                     // valor is stored as the new pension mesada; a NULL reads as 0.
                     novedadPensionadoDTO.setNuevaMesadaPensional(rst.getLong("valor"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.VSPVariacionPermanenteDeSalario, novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.AVPAporteVoluntario.getIdNovedades())){
                	 NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.AVPAporteVoluntario);
                     // The voluntary contribution and the non-retained value both read as 0 when
                     // NULL.
                     novedadPensionadoDTO.setAporteCotizante(rst.getLong("aporte_vol_czte"));
                     novedadPensionadoDTO.setValorNoRetenido(rst.getLong("valor_no_retenido"));
                     novedadesHashtable.put(TipoNovedadPensionadoType.AVPAporteVoluntario, novedadPensionadoDTO);
                 }
                 if(idNovedad.equals(TipoNovedadPensionadoType.SUSSuspension.getIdNovedades())){
                	 NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                     novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.SUSSuspension);
                     // The code must be non-null, since equals is called on it. A code that
                     // matches neither INDefinida nor SUSpendida leaves the suspension type unset,
                     // but the novelty is still stored.
                     String codigoSuspencion = rst.getString("cod_tp_suspension");
                     if(codigoSuspencion.equals(TipoSuspensionType.INDefinida.getCodigo())){
                    	 novedadPensionadoDTO.setTipoNovedadSuspension(TipoSuspensionType.INDefinida);
                     }
                     else if(codigoSuspencion.equals(TipoSuspensionType.SUSpendida.getCodigo())){
                    	 novedadPensionadoDTO.setTipoNovedadSuspension(TipoSuspensionType.SUSpendida);
                     }
                     novedadesHashtable.put(TipoNovedadPensionadoType.SUSSuspension, novedadPensionadoDTO);
                 }
            }
            //Solo agrega las novedades que existan para el cotizante.
            if(novedadesHashtable.size() > 0){
                // Copies the values by walking the Hashtable keys, so the list order is whatever
                // that enumeration yields.
                Enumeration<TipoNovedadPensionadoType> novedadesReportadas = novedadesHashtable.keys();
                while(novedadesReportadas.hasMoreElements()){
                    TipoNovedadPensionadoType novedad = novedadesReportadas.nextElement();
                    novedades.add(novedadesHashtable.get(novedad));
                }
            }
        }
        catch (SQLException se)
        {
            // Logs the id and SQL at debug level and rethrows as SystemException with code 0. The
            // row mapper does not catch it, so the whole report call fails.
            logger.debug(new StringBuilder().append("[ERROR][OracleSoportesPlanillaCotizantesROE").append("")
            .append(".consultarNovedades(Long idSoiCotizante)=").append(idSoiCotizante).append("]SQL[")
            .append(SQL_INFO_NOVEDADES).append("]"));
            throw new SystemException(0, se);
        }
        finally
        {
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            // Closed separately from the result set so a failure on one close does not skip the
            // other.
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
        return novedades;
    }
	  /**
	   * Genera la clausula ORDER BY segun el tipo de planilla que se busque.
	   * @param planillaSoportesFilterDTO
	   * @return
	   */
	  private StringBuilder generarQueryDeOrdenamientoPorTipoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	  {
	    // Produces " ORDER BY  codTipoDocumentoPensionado, numeroDocumentoPensionado " for every
	    // planilla type, because the switch has only a default branch. It sorts by column names
	    // exposed by the outer wrapper, which must therefore stay in camposFinalesConsulta.
	    StringBuilder queryOrder = new StringBuilder("");
	    
	    queryOrder.append(" ORDER BY ");
	    
	    TipoPlanillaPensionadoType tipoPlanillaPensionadoType = planillaSoportesFilterDTO.getTipoPlanillaPensionadoType();
	    
	    // A null type is replaced before the switch because switching on a null enum reference
	    // throws NullPointerException.
	    if(tipoPlanillaPensionadoType == null)
        {
          tipoPlanillaPensionadoType = TipoPlanillaPensionadoType.PENSIONADOS;
        }
	    
	    switch (tipoPlanillaPensionadoType) 
	    {
	      default:
	        
	        queryOrder.append(" codTipoDocumentoPensionado,");
	        queryOrder.append(" numeroDocumentoPensionado ");
	        
	        break;
	    }
	    
	    return queryOrder;
	  }
}
