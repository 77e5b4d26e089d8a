/*
 * Answers online queries over pensioner payroll sheets. Each SQL text is a fixed SELECT ending in
 * WHERE, followed by a filter predicate on alias pen, with named parameters carried in one map.
 * The three public total methods only choose that filter and map and delegate to totalizar.
 * totalizar streams pensioner rows into a fresh totalizer, then reuses the same filter and map for
 * the stored mora per administradora and for the days of mora. The listing method runs on its own,
 * paging a ROWNUM query over either active or pensioner sheets.
 */
package com.welvenex.pen.online.biz.mngr;

import com.welvenex.pen.common.biz.model.AporteSubsistemaVO;
import com.welvenex.pen.common.biz.totalizador.TotalizadorPlanillaPensionadoMngr;
import com.welvenex.pen.common.biz.transfer.CotizantePensionadoDTO;
import com.welvenex.pen.common.biz.transfer.NovedadPensionadoDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaPensionadoDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.EstadoPlanillaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoNovedadPensionadoType;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pla.biz.transfer.ConsultarPlanillaUnificadaFilterDTO;
import com.welvenex.pla.biz.transfer.PlanillaConsolidadaListadoDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.util.SentenciaOracleUtil;
import com.welvenex.pla.biz.util.TotalesAlmacenadosUtil;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas en linea de las planillas de pensionados: totales de una planilla, de una planilla
 * consolidada y de un ano, y el listado de las planillas asociadas a una consolidada.
 * <p>
 * Los totales se calculan de los registros de los pensionados (SOI_PEN_PNLLA_CZTE con sus aportes
 * en SOI_PEN_PNLLA_CZTE_SS) con el TotalizadorPlanillaPensionadoMngr, por subsistema y
 * administradora; la mora de cada administradora es la almacenada en los totales de la planilla
 * (SOI_PEN_PNLLA_TTAL_PEN / _SAL / _CCF / _SUB) y los dias de mora los de SOI_PEN_PNLLA (no hay
 * tasa visible con que recalcularla a la fecha de pago).
 */
public class PlanillaPensionadoEnLineaConsultaMngr extends CommonMngr {

	private static final Logger LOGGER = Logger.getLogger(PlanillaPensionadoEnLineaConsultaMngr.class);

	/** Aportes de cada pensionado de las planillas del filtro (alias pen), con sus administradoras. */
	private static final String SQL_COTIZANTES = new StringBuilder()
			.append(" SELECT c.id_soi_pen_pnlla_czte, ")
			.append("        ss.id_administradora_afp, ss.cod_administradora_afp, ss.nit_administradora_afp, afp.nombre_mostrar AS nombre_afp, afp.nombre_soporte AS soporte_afp, ss.aporte_afp, ")
			.append("        ss.aporte_fssol, ss.aporte_fssub, ")
			.append("        ss.id_administradora_eps, ss.cod_administradora_eps, ss.nit_administradora_eps, eps.nombre_mostrar AS nombre_eps, eps.nombre_soporte AS soporte_eps, ss.aporte_eps, ss.upc_eps, ")
			.append("        ss.id_administradora_ccf, ss.cod_administradora_ccf, ss.nit_administradora_ccf, ccf.nombre_mostrar AS nombre_ccf, ccf.nombre_soporte AS soporte_ccf, ss.aporte_ccf, ")
			.append("        ss.id_adm_fssub_10 AS id_administradora_fs10, ss.cod_adm_fssub_10 AS cod_administradora_fs10, ss.nit_adm_fssub_10 AS nit_administradora_fs10, ")
			.append("        fs10.nombre_mostrar AS nombre_fs10, fs10.nombre_soporte AS soporte_fs10, ss.aporte_fssub_10 AS aporte_fs10, ")
			.append("        (SELECT SUM(nv.aporte_vol_czte) FROM soi_pen_pnlla_czte_nv nv ")
			.append("          WHERE nv.id_soi_pen_pnlla_czte = c.id_soi_pen_pnlla_czte AND nv.id_soi_pen_tp_novedad = :idNovedadAvp) AS aporte_vol_czte ")
			.append("   FROM soi_pen_pnlla pen ")
			.append("  INNER JOIN soi_pen_pnlla_czte c ON c.id_soi_pen_pnlla = pen.id_soi_pen_pnlla ")
			.append("   LEFT OUTER JOIN soi_pen_pnlla_czte_ss ss ON ss.id_soi_pen_pnlla_czte = c.id_soi_pen_pnlla_czte ")
			.append("   LEFT OUTER JOIN soi_administradora afp ON afp.id_soi_administradora = ss.id_administradora_afp ")
			.append("   LEFT OUTER JOIN soi_administradora eps ON eps.id_soi_administradora = ss.id_administradora_eps ")
			.append("   LEFT OUTER JOIN soi_administradora ccf ON ccf.id_soi_administradora = ss.id_administradora_ccf ")
			.append("   LEFT OUTER JOIN soi_administradora fs10 ON fs10.id_soi_administradora = ss.id_adm_fssub_10 ")
			.append("  WHERE ").toString();

	/**
	 * Sums the stored mora per administradora from the pension totals table. The text ends in
	 * WHERE, so a pen filter and then AGRUPAR_ADMINISTRADORA must follow. Its three aliases are
	 * handed to consultarMora in the order the caller reads positions 0, 1 and 2.
	 */
	private static final String SQL_MORA_PENSION = new StringBuilder()
			.append(" SELECT t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion, ")
			.append("        SUM(t.mora_fsp_solidaridad) AS mora_solidaridad, SUM(t.mora_fsp_subsistencia) AS mora_subsistencia ")
			.append("   FROM soi_pen_pnlla pen INNER JOIN soi_pen_pnlla_ttal_pen t ON t.id_soi_pen_pnlla = pen.id_soi_pen_pnlla ")
			.append("  WHERE ").toString();

	/**
	 * Health counterpart with two sums: mora_cotizacion is read at position 0 and mora_upc at
	 * position 1. The same filter and grouping suffix rules apply.
	 */
	private static final String SQL_MORA_SALUD = new StringBuilder()
			.append(" SELECT t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion, SUM(t.mora_upc) AS mora_upc ")
			.append("   FROM soi_pen_pnlla pen INNER JOIN soi_pen_pnlla_ttal_sal t ON t.id_soi_pen_pnlla = pen.id_soi_pen_pnlla ")
			.append("  WHERE ").toString();

	/**
	 * Compensation fund counterpart with a single sum, read at position 0.
	 */
	private static final String SQL_MORA_CAJA = new StringBuilder()
			.append(" SELECT t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion ")
			.append("   FROM soi_pen_pnlla pen INNER JOIN soi_pen_pnlla_ttal_ccf t ON t.id_soi_pen_pnlla = pen.id_soi_pen_pnlla ")
			.append("  WHERE ").toString();

	/**
	 * FS_M10 counterpart over SOI_PEN_PNLLA_TTAL_SUB, also a single sum at position 0.
	 */
	private static final String SQL_MORA_FONDO_SUBSISTENCIA = new StringBuilder()
			.append(" SELECT t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion ")
			.append("   FROM soi_pen_pnlla pen INNER JOIN soi_pen_pnlla_ttal_sub t ON t.id_soi_pen_pnlla = pen.id_soi_pen_pnlla ")
			.append("  WHERE ").toString();

	/**
	 * Appended after the whole filter, which for the annual query already includes the optional
	 * type clause. The sums therefore cover every filtered sheet per administradora: two sheets of
	 * one consolidation storing 100 and 50 of mora for the same AFP give 150.
	 */
	private static final String AGRUPAR_ADMINISTRADORA = " GROUP BY t.id_soi_administradora ";

	/**
	 * Uses MAX with no GROUP BY, so it returns exactly one row, whose value is NULL when no sheet
	 * matches.
	 */
	private static final String SQL_DIAS_MORA = " SELECT MAX(pen.dias_mora) AS dias_mora FROM soi_pen_pnlla pen WHERE ";

	/**
	 * Each filter is a bare predicate on alias pen whose placeholder equals the key the public
	 * method puts in the map. Every SQL prefix here ends in WHERE and aliases soi_pen_pnlla as
	 * pen, so one filter and one map serve all of them.
	 */
	private static final String FILTRO_PLANILLA = " pen.id_soi_pen_pnlla = :idSoiPenPnlla ";

	/**
	 * Matches every sheet of one consolidation, so all sums in totalizar span those sheets
	 * together.
	 */
	private static final String FILTRO_CONSOLIDADA = " pen.id_soi_pen_pnlla_union = :idSoiPenPnllaUnion ";

	/** Planillas pagadas del aportante con fecha efectiva de pago dentro del ano. */
	private static final String FILTRO_ANUAL = new StringBuilder()
			.append(" pen.id_estado = :idEstadoPagada ")
			.append(" AND pen.fecha_pago_efectiva >= :fechaInicial AND pen.fecha_pago_efectiva < :fechaFinal ")
			.append(" AND EXISTS (SELECT 1 FROM soi_pen_pnlla_apte pa ")
			.append("              WHERE pa.id_soi_pen_pnlla = pen.id_soi_pen_pnlla AND pa.id_soi_aportante = :idSoiAportante) ").toString();

	/**
	 * Starts with AND, so it can only follow FILTRO_ANUAL, the one filter it is appended to.
	 */
	private static final String FILTRO_TIPO_PLANILLA = " AND pen.id_soi_pen_tp_planilla = :idSoiPenTpPlanilla ";

	/** Planillas de activos asociadas a una planilla consolidada, paginadas. */
	private static final String SQL_ASOCIADAS_ACTIVOS = new StringBuilder()
			.append(" SELECT * FROM ( SELECT b.*, ROWNUM rn FROM ( ")
			.append(" SELECT NVL(pla.numero_electronica, pla.numero_asistida) AS numero_planilla, pla.codigo_tp_planilla AS cod_tipo_planilla, ")
			.append("        tpi.codigo AS cod_tp_identificacion, pa.numero_ident_apte, pla.periodo_otros, pla.periodo_salud, pla.valor_total ")
			.append("   FROM soi_planilla pla ")
			.append("  INNER JOIN soi_planilla_apte pa ON pa.id_soi_planilla = pla.id_soi_planilla ")
			.append("   LEFT OUTER JOIN soi_tp_identificacion tpi ON tpi.id_soi_tp_identificacion = pa.id_soi_tp_ident_apte ")
			.append("  WHERE pla.id_soi_planilla_unificada = :idSoiPlanillaUnificada ")
			.append("  ORDER BY pla.id_soi_planilla ")
			.append(" ) b WHERE ROWNUM <= :regFinal ) WHERE rn > :regInicial ORDER BY rn ").toString();

	/** Planillas de pensionados asociadas a una planilla consolidada, paginadas. */
	private static final String SQL_ASOCIADAS_PENSIONADOS = new StringBuilder()
			.append(" SELECT * FROM ( SELECT b.*, ROWNUM rn FROM ( ")
			.append(" SELECT pen.numero_planilla, tp.codigo AS cod_tipo_planilla, ")
			.append("        tpi.codigo AS cod_tp_identificacion, pa.numero_ident_apte, pen.periodo_otros, pen.periodo_salud, pen.valor_total ")
			.append("   FROM soi_pen_pnlla pen ")
			.append("  INNER JOIN soi_pen_pnlla_apte pa ON pa.id_soi_pen_pnlla = pen.id_soi_pen_pnlla ")
			.append("   LEFT OUTER JOIN soi_pen_tp_planilla tp ON tp.id_soi_pen_tp_planilla = pen.id_soi_pen_tp_planilla ")
			.append("   LEFT OUTER JOIN soi_tp_identificacion tpi ON tpi.id_soi_tp_identificacion = pa.id_soi_tp_ident_apte ")
			.append("  WHERE pen.id_soi_pen_pnlla_union = :idSoiPlanillaUnificada ")
			.append("  ORDER BY pen.id_soi_pen_pnlla ")
			.append(" ) b WHERE ROWNUM <= :regFinal ) WHERE rn > :regInicial ORDER BY rn ").toString();

	/**
	 * Every query in this class runs on this connection through getConnection(); the methods close
	 * their statements and result sets but never the connection.
	 */
	public PlanillaPensionadoEnLineaConsultaMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Totales de la planilla de pensionados por subsistema y administradora, con la mora almacenada.
	 *
	 * @param fechaPagoEfectiva fecha efectiva de pago de la planilla
	 */
	public PlanillaTotalesPensionadoDTO consultarTotalesPlanillaPensionado(Long idSoiPenPnlla, Calendar fechaPagoEfectiva) throws ApplicationException {
		// The only named parameter, matching :idSoiPenPnlla. The same map is bound to the
		// pensioner, mora and days-of-mora queries, which all carry this filter.
		Map<String, Object> parametros = new LinkedHashMap<String, Object>();
		parametros.put("idSoiPenPnlla", idSoiPenPnlla);
		// A null subsystem makes incluye accept every subsystem, and the payment date is handed
		// only to the totalizer.
		return totalizar(FILTRO_PLANILLA, parametros, null, fechaPagoEfectiva);
	}

	/**
	 * Totales de las planillas de pensionados asociadas a una planilla consolidada.
	 *
	 * @param fechaPagoHabil fecha de pago de la consolidada (la mora es la almacenada)
	 */
	public PlanillaTotalesPensionadoDTO consultarTotalesPlanillaConsolidadaPensionado(Long idSoiPenPnllaUnion, Calendar fechaPagoHabil)
			throws ApplicationException {
		Map<String, Object> parametros = new LinkedHashMap<String, Object>();
		parametros.put("idSoiPenPnllaUnion", idSoiPenPnllaUnion);
		// Same path as for a single sheet, but the filter matches every sheet of the consolidation
		// and the date goes to the totalizer unchanged.
		return totalizar(FILTRO_CONSOLIDADA, parametros, null, fechaPagoHabil);
	}

	/**
	 * Totales de un ano de las planillas de pensionados pagadas del aportante (fecha efectiva de
	 * pago en el ano).
	 *
	 * @param tipoPlanillaPensionadoType solo las planillas de ese tipo; null, todas
	 * @param idSubsistema solo ese subsistema; null, todos
	 */
	public PlanillaTotalesPensionadoDTO consultarTotalesComprobanteAnualPensionado(Integer ano, Long idSoiAportante,
			TipoPlanillaPensionadoType tipoPlanillaPensionadoType, Integer idSubsistema) throws ApplicationException {
		Map<String, Object> parametros = new LinkedHashMap<String, Object>();
		StringBuilder filtro = new StringBuilder(FILTRO_ANUAL);
		// The paid state id (4) is boxed into an Integer for the Object-valued map.
		parametros.put("idEstadoPagada", Integer.valueOf(EstadoPlanillaPensionadoType.PAGADA.getIdEstadoPlanilla()));
		// Half-open year window in the JVM's default time zone. For ano N it starts at midnight on
		// January 1 of N, and the next line ends it before midnight on January 1 of N+1. A payment
		// late on December 31 counts; one at the first instant of the next year does not.
		parametros.put("fechaInicial", new Timestamp(new GregorianCalendar(ano.intValue(), Calendar.JANUARY, 1).getTimeInMillis()));
		parametros.put("fechaFinal", new Timestamp(new GregorianCalendar(ano.intValue() + 1, Calendar.JANUARY, 1).getTimeInMillis()));
		// Matched through EXISTS in FILTRO_ANUAL, so a sheet with several aportante rows for this
		// aportante is counted once rather than multiplying its pensioner rows.
		parametros.put("idSoiAportante", idSoiAportante);
		// With no sheet type, both the clause and its parameter are left out, so the SQL never
		// carries an unbound :idSoiPenTpPlanilla.
		if (tipoPlanillaPensionadoType != null) {
			filtro.append(FILTRO_TIPO_PLANILLA);
			parametros.put("idSoiPenTpPlanilla", tipoPlanillaPensionadoType.getIdSoiTipoPlanillaPensionado());
		}
		// A null idSubsistema, or an id that getTipoSubSistemasXId does not recognise, yields a
		// null subsystem and so totals every subsystem. Annual totals pass no payment date.
		return totalizar(filtro.toString(), parametros,
				idSubsistema == null ? null : TipoSubsistemaPensionadoType.getTipoSubSistemasXId(idSubsistema), null);
	}

	/**
	 * Una pagina de las planillas asociadas a la planilla consolidada del filtro: de activos
	 * (SOI_PLANILLA) si el filtro es de activos, de pensionados (SOI_PEN_PNLLA) si no.
	 *
	 * @param numeroPagina pagina pedida, desde 1
	 * @param registrosPorPagina planillas por pagina
	 */
	public Collection<PlanillaConsolidadaListadoDTO> consultarPlanillasAsociadasByIdSoiPlanillaConsolidada(
			ConsultarPlanillaUnificadaFilterDTO consultarPlanillaUnificadaFilterDTO, int numeroPagina, Integer registrosPorPagina) throws ApplicationException {
		Collection<PlanillaConsolidadaListadoDTO> planillas = new ArrayList<PlanillaConsolidadaListadoDTO>();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			// Both statements alias the same output columns, so the mapping loop below serves
			// either one.
			ps = (OraclePreparedStatement) getConnection().prepareStatement(
					consultarPlanillaUnificadaFilterDTO.isPnllaActivos() ? SQL_ASOCIADAS_ACTIVOS : SQL_ASOCIADAS_PENSIONADOS);
			ps.setLongAtName("idSoiPlanillaUnificada", consultarPlanillaUnificadaFilterDTO.getIdSoiPlanillaUnificada().longValue());
			// ROWNUM paging: page p of size n keeps rows with rn > (p-1)*n and ROWNUM <= p*n. Page
			// 3 of 10 returns rows 21 to 30, and page 0 returns nothing.
			ps.setIntAtName("regInicial", (numeroPagina - 1) * registrosPorPagina.intValue());
			ps.setIntAtName("regFinal", numeroPagina * registrosPorPagina.intValue());
			rst = ps.executeQuery();
			while (rst.next()) {
				PlanillaConsolidadaListadoDTO planilla = new PlanillaConsolidadaListadoDTO();
				planilla.setNumeroPlanilla(rst.getString("numero_planilla"));
				planilla.setCodTipoPnlla(rst.getString("cod_tipo_planilla"));
				planilla.setCodigoIdentificacionApte(rst.getString("cod_tp_identificacion"));
				planilla.setNumeroIdentificacionAPte(rst.getString("numero_ident_apte"));
				planilla.setPeriodoNoSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_otros"))));
				planilla.setPeriodoSalud(new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud"))));
				planilla.setValorPagado(rst.getBigDecimal("valor_total"));
				planillas.add(planilla);
			}
			// Returned from inside try; the finally block still closes the result set and the
			// statement.
			return planillas;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando las planillas de la consolidada ").append(consultarPlanillaUnificadaFilterDTO.getIdSoiPlanillaUnificada()), e);
			// SQL errors are logged with the consolidation id and rethrown wrapped in
			// SystemException with code 0.
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/**
	 * Suma los aportes de los pensionados de las planillas del filtro y completa cada total de
	 * administradora con su NIT, su nombre de soporte y la mora almacenada.
	 */
	private PlanillaTotalesPensionadoDTO totalizar(String filtro, Map<String, Object> parametros, TipoSubsistemaPensionadoType subsistema, Calendar fechaPago)
			throws ApplicationException {
		LOGGER.debug(new StringBuilder("Totalizando planillas de pensionados [").append(filtro).append("] ").append(parametros).append(" subsistema [").append(subsistema).append("]"));
		// A new totalizer per call accumulates every pensioner read below. It is built on an empty
		// PlanillaPensionadoDTO with the given payment date, which is null for annual totals.
		TotalizadorPlanillaPensionadoMngr totalizador = new TotalizadorPlanillaPensionadoMngr(new PlanillaPensionadoDTO(), fechaPago);
		// agregarAporte fills both maps while the pensioner rows are read, and
		// asignarDatosAlmacenados consumes them afterwards, so the row loop has to finish before
		// stored data are assigned.
		Map<Integer, String> nits = new HashMap<Integer, String>();
		Map<Integer, String> nombresSoporte = new HashMap<Integer, String>();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_COTIZANTES + filtro);
			// idNovedadAvp sits in the voluntary-contribution subquery rather than in the filter,
			// so it is bound apart from the caller's map. The map itself is then reused unchanged
			// for the mora and days-of-mora statements.
			ps.setIntAtName("idNovedadAvp", TipoNovedadPensionadoType.AVPAporteVoluntario.getIdNovedades().intValue());
			SentenciaOracleUtil.asignarParametros(ps, parametros);
			rst = ps.executeQuery();
			// One row per pensioner and aportes row. The outer join keeps pensioners with no
			// SOI_PEN_PNLLA_CZTE_SS row, and their NULL administradora ids add no contribution.
			while (rst.next()) {
				totalizador.agregarCotizanteAlTotal(crearCotizante(rst, subsistema, nits, nombresSoporte));
			}
			// The first statement is closed before more statements open on the connection. The
			// variables are nulled so the finally block does not close them a second time.
			SentenciaOracleUtil.cerrar(rst, ps);
			rst = null;
			ps = null;

			// Totals are taken once here so the per-administradora collections exist for the NIT,
			// support name and mora to be attached to.
			PlanillaTotalesPensionadoDTO totales = totalizador.getPlanillaTotalesPensionadoDTO();
			asignarDatosAlmacenados(totales, filtro, parametros, nits, nombresSoporte);
			// Se cierran de nuevo los totales, ahora con la mora almacenada de cada administradora.
			totales = totalizador.getPlanillaTotalesPensionadoDTO();
			// Days of mora are set last, on the object returned by the second fetch.
			totales.setDiasMora(TotalesAlmacenadosUtil.consultarDiasMora(getConnection(), SQL_DIAS_MORA + filtro, parametros));
			return totales;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando los totales de las planillas de pensionados ").append(parametros), e);
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/** Un pensionado con sus aportes (solo los del subsistema pedido, si hay uno). */
	private CotizantePensionadoDTO crearCotizante(ResultSet rst, TipoSubsistemaPensionadoType subsistema, Map<Integer, String> nits,
			Map<Integer, String> nombresSoporte) throws SQLException {
		CotizantePensionadoDTO cotizante = new CotizantePensionadoDTO();
		cotizante.setIdSoiPenCotizante(rst.getLong("id_soi_pen_pnlla_czte"));
		Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> aportes = new HashMap<TipoSubsistemaPensionadoType, AporteSubsistemaVO>();
		// The pension block also serves the two FSP subsystems. A request for FSP_SOLIDARIDAD
		// alone still adds the AFP contribution, both FSP contributions and any voluntary
		// contribution.
		boolean pension = incluye(subsistema, TipoSubsistemaPensionadoType.PENSION)
				|| incluye(subsistema, TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD)
				|| incluye(subsistema, TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA);
		// FSP and voluntary amounts are attached only when the pensioner has an AFP, because
		// agregarAporte returns null without one. These amounts carry no administradora of their
		// own.
		if (pension && agregarAporte(aportes, rst, TipoSubsistemaPensionadoType.PENSION, "afp", nits, nombresSoporte) != null) {
			AporteSubsistemaVO solidaridad = new AporteSubsistemaVO();
			solidaridad.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD);
			solidaridad.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssol"));
			aportes.put(TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD, solidaridad);
			AporteSubsistemaVO subsistencia = new AporteSubsistemaVO();
			subsistencia.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA);
			subsistencia.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssub"));
			aportes.put(TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA, subsistencia);
			// aporte_vol_czte is the SUM over the pensioner's AVP novelties and is NULL when there
			// are none, in which case no novelty is set.
			BigDecimal voluntario = rst.getBigDecimal("aporte_vol_czte");
			if (voluntario != null) {
				NovedadPensionadoDTO novedad = new NovedadPensionadoDTO();
				novedad.setTipoNovedad(TipoNovedadPensionadoType.AVPAporteVoluntario);
				// longValue drops the fractional part, so a summed 1500.75 becomes 1500.
				novedad.setAporteCotizante(voluntario.longValue());
				// One AVP novelty carrying the summed amount becomes the pensioner's whole novelty
				// collection.
				Collection<NovedadPensionadoDTO> novedades = new ArrayList<NovedadPensionadoDTO>();
				novedades.add(novedad);
				cotizante.setNovedadesCol(novedades);
			}
		}
		// Health is added only when the filter allows it and the pensioner has an EPS; UPC is read
		// only in that case.
		if (incluye(subsistema, TipoSubsistemaPensionadoType.SALUD)) {
			AporteSubsistemaVO salud = agregarAporte(aportes, rst, TipoSubsistemaPensionadoType.SALUD, "eps", nits, nombresSoporte);
			if (salud != null) {
				salud.setValorUPC(rst.getBigDecimal("upc_eps"));
			}
		}
		// CCF and FS_M10 need no columns beyond the generic ones read by agregarAporte.
		if (incluye(subsistema, TipoSubsistemaPensionadoType.CCF)) {
			agregarAporte(aportes, rst, TipoSubsistemaPensionadoType.CCF, "ccf", nits, nombresSoporte);
		}
		if (incluye(subsistema, TipoSubsistemaPensionadoType.FS_M10)) {
			agregarAporte(aportes, rst, TipoSubsistemaPensionadoType.FS_M10, "fs10", nits, nombresSoporte);
		}
		// The map holds at most one entry per subsystem, since put replaces by key.
		cotizante.setAportesSubsistemas(aportes);
		return cotizante;
	}

	/**
	 * El aporte del pensionado a un subsistema, si tiene administradora en ese subsistema (columnas
	 * id_administradora_X, cod_administradora_X, nit_administradora_X, nombre_X, soporte_X, aporte_X).
	 */
	private static AporteSubsistemaVO agregarAporte(Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> aportes, ResultSet rst,
			TipoSubsistemaPensionadoType tipo, String sufijo, Map<Integer, String> nits, Map<Integer, String> nombresSoporte) throws SQLException {
		// getBigDecimal tells a SQL NULL id apart from a real one; getInt would return 0 for NULL
		// and add a contribution with id 0.
		if (rst.getBigDecimal("id_administradora_" + sufijo) == null) {
			return null;
		}
		AporteSubsistemaVO aporte = new AporteSubsistemaVO();
		aporte.setTipoSubSistemasType(tipo);
		aporte.setIdAdministradora(rst.getInt("id_administradora_" + sufijo));
		aporte.setCodigoAdministradora(rst.getString("cod_administradora_" + sufijo));
		aporte.setNombreAdministradora(rst.getString("nombre_" + sufijo));
		// The amount may still be null when aporte_X is NULL; only the administradora id decides
		// whether the entry exists.
		aporte.setValorAporteSubsistema(rst.getBigDecimal("aporte_" + sufijo));
		aportes.put(tipo, aporte);
		// Records the NIT and support name under the boxed id, which is the key
		// asignarDatosAlmacenados looks up later.
		TotalesAlmacenadosUtil.guardarNitYNombreSoporte(rst, sufijo, Integer.valueOf(aporte.getIdAdministradora()), nits, nombresSoporte);
		return aporte;
	}

	/**
	 * A null request means all subsystems: incluye(null, SALUD) is true, while incluye(CCF, SALUD)
	 * is false.
	 */
	private static boolean incluye(TipoSubsistemaPensionadoType pedido, TipoSubsistemaPensionadoType subsistema) {
		return pedido == null || pedido == subsistema;
	}

	/** NIT, nombre de soporte y mora almacenada de cada total de administradora. */
	@SuppressWarnings("unchecked")
	private void asignarDatosAlmacenados(PlanillaTotalesPensionadoDTO totales, String filtro, Map<String, Object> parametros, Map<Integer, String> nits,
			Map<Integer, String> nombresSoporte) throws SQLException {
		// One grouped query per subsystem, each using the same filter and map as the pensioner
		// rows, so the mora sums cover exactly the sheets that were totaled.
		Map<Integer, BigDecimal[]> moraPension = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_PENSION + filtro + AGRUPAR_ADMINISTRADORA, parametros, false, "mora_cotizacion", "mora_solidaridad", "mora_subsistencia");
		// Iterates the collection the totalizer stored under PENSION; the cast is unchecked, hence
		// the suppressed warning on the method.
		for (PlanillaTotalPensionadoPensionDTO total : (Collection<PlanillaTotalPensionadoPensionDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.PENSION)) {
			// The NIT is null when no pensioner row recorded one for this id.
			total.setNitAdmPension(nits.get(total.getIdSoiAdministradora()));
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraPension.get(total.getIdSoiAdministradora());
			// Without a stored row for this administradora, the mora fields keep their previous
			// value.
			if (mora != null) {
				total.setValorInteresMoraSobreCotizaciones(mora[0]);
				total.setValorInteresMoraSobreAporteFSPSolidaridad(mora[1]);
				total.setValorInteresMoraSobreAporteFSPSubsistencia(mora[2]);
			}
		}
		Map<Integer, BigDecimal[]> moraSalud = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_SALUD + filtro + AGRUPAR_ADMINISTRADORA, parametros, false, "mora_cotizacion", "mora_upc");
		// Same steps for health, with mora on the mandatory contribution at position 0 and on the
		// additional UPC at position 1.
		for (PlanillaTotalPensionadoSaludDTO total : (Collection<PlanillaTotalPensionadoSaludDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.SALUD)) {
			total.setNitAdmSalud(nits.get(total.getIdSoiAdministradora()));
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraSalud.get(total.getIdSoiAdministradora());
			if (mora != null) {
				total.setVlrInteresMoraCotizacionObligatoria(mora[0]);
				total.setVlrInteresMoraUPCAdicional(mora[1]);
			}
		}
		Map<Integer, BigDecimal[]> moraCaja = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_CAJA + filtro + AGRUPAR_ADMINISTRADORA, parametros, false, "mora_cotizacion");
		// Compensation funds get only a total mora, from position 0.
		for (PlanillaTotalPensionadoCajaCompensacionDTO total : (Collection<PlanillaTotalPensionadoCajaCompensacionDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.CCF)) {
			total.setNitAdmCCF(nits.get(total.getIdSoiAdministradora()));
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraCaja.get(total.getIdSoiAdministradora());
			if (mora != null) {
				total.setTotalMora(mora[0]);
			}
		}
		Map<Integer, BigDecimal[]> moraFondo = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_FONDO_SUBSISTENCIA + filtro + AGRUPAR_ADMINISTRADORA, parametros, false, "mora_cotizacion");
		// FS_M10 totals take their mora from the SOI_PEN_PNLLA_TTAL_SUB sums and also get only a
		// total mora.
		for (PlanillaTotalPensionadoFondoSubsistenciaDTO total : (Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.FS_M10)) {
			total.setNitAdmFondoSubsistencia(nits.get(total.getIdSoiAdministradora()));
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraFondo.get(total.getIdSoiAdministradora());
			if (mora != null) {
				total.setTotalMora(mora[0]);
			}
		}
	}
}
