/*
 * Reads a payroll's responsible person, flags and stored arrears, and builds the totals of a
 * single payroll, a consolidated payroll or a contributor's year. The three totals entry points
 * differ only in the WHERE text on alias pla and the named parameters they pass to totalizar.
 * totalizar appends that same filter to the contributor query, the four stored-arrears queries and
 * the arrears-days query, binding the same map each time. Each result row becomes a
 * PlanillaCotizanteDTO fed to the TotalizadorPlanillaMngr. Administrator NITs and support names
 * collected while reading are later copied, together with the stored arrears, into the totals.
 * Statements are closed in each method; the connection belongs to CommonMngr and is not closed
 * here.
 */
package com.welvenex.pla.biz.mngr;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.transfer.InformacionMoraDTO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaConsultadaDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalEsapDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalIcbfDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalMinEducacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSenaDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.transfer.ResponsableDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.util.SentenciaOracleUtil;
import com.welvenex.pla.biz.util.TotalesAlmacenadosUtil;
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
 * Consultas de una planilla de aportantes activos: la planilla, su responsable de la liquidacion,
 * la informacion de mora y los totales.
 * <p>
 * Los totales se calculan de los registros de los cotizantes (SOI_PLANILLA_CZTE con sus aportes en
 * SOI_PLANILLA_CZTE_SS y SOI_PLANILLA_CZTE_PF) con el TotalizadorPlanillaMngr, por subsistema y
 * administradora. La mora de cada administradora es la almacenada en los totales de la planilla
 * (SOI_PLANILLA_TOTAL_PEN / _SAL / _ARP / _PF) y los dias de mora los de SOI_PLANILLA: no hay una
 * tasa visible con que recalcularla, asi que la consulta "normal" y la "sin recalcular mora" dan lo
 * mismo.
 */
public class PlanillaConsultaMngr extends CommonMngr {

	private static final Logger LOGGER = Logger.getLogger(PlanillaConsultaMngr.class);

	/** No hay informacion de la planilla (o del responsable) consultada. */
	private static final int CODIGO_SIN_INFORMACION = 8024;

	/**
	 * The flags are read as 1 for true; any other value, including SQL NULL, which getInt reads as
	 * 0, is false.
	 */
	private static final String SQL_PLANILLA = new StringBuilder()
			.append(" SELECT pla.id_responsable_liq_apte, pla.calcular_mora, pla.confirmacion_retroactivos ")
			.append("   FROM soi_planilla pla ")
			.append("  WHERE pla.id_soi_planilla = :idSoiPlanilla ").toString();

	private static final String SQL_RESPONSABLE = new StringBuilder()
			.append(" SELECT r.id_soi_tp_identificacion, r.numero_identificacion, r.nombre ")
			.append("   FROM soi_responsable_liq_apte r ")
			.append("  WHERE r.id_soi_responsable_liq_apte = :idResponsable ").toString();

	/**
	 * NVL makes a null arrears value count as zero, so a payroll without arrears yields no row.
	 */
	private static final String SQL_MORA = new StringBuilder()
			.append(" SELECT pla.valor_total ")
			.append("   FROM soi_planilla pla ")
			.append("  WHERE pla.id_soi_planilla = :idSoiPlanilla ")
			.append("    AND NVL(pla.valor_mora, 0) > 0 ").toString();

	/** Aportes de cada cotizante de las planillas del filtro (alias pla), con sus administradoras. */
	private static final String SQL_COTIZANTES = new StringBuilder()
			.append(" SELECT c.id_soi_planilla_czte, c.id_soi_tp_identificacion, c.cod_tp_identificacion, c.numero_identificacion, ")
			.append("        ss.id_administradora_afp, ss.cod_administradora_afp, ss.nit_administradora_afp, afp.nombre_mostrar AS nombre_afp, afp.nombre_soporte AS soporte_afp, ss.aporte_afp, ")
			.append("        ss.aporte_fssol, ss.aporte_fssub, ")
			.append("        ss.id_administradora_eps, ss.cod_administradora_eps, ss.nit_administradora_eps, eps.nombre_mostrar AS nombre_eps, eps.nombre_soporte AS soporte_eps, ss.aporte_eps, ")
			.append("        ss.upc_eps, ss.nro_autorizacion_ige, ss.vlr_autorizacion_ige, ss.nro_autorizacion_lma, ss.vlr_autorizacion_lma, ")
			.append("        ss.id_administradora_arp, ss.cod_administradora_arp, ss.nit_administradora_arp, arp.nombre_mostrar AS nombre_arp, arp.nombre_soporte AS soporte_arp, ss.aporte_arp, ")
			.append("        pf.id_administradora_ccf, pf.cod_administradora_ccf, pf.nit_administradora_ccf, ccf.nombre_mostrar AS nombre_ccf, ccf.nombre_soporte AS soporte_ccf, pf.aporte_ccf, ")
			.append("        pf.id_administradora_sena, pf.cod_administradora_sena, pf.nit_administradora_sena, sena.nombre_mostrar AS nombre_sena, sena.nombre_soporte AS soporte_sena, pf.aporte_sena, ")
			.append("        pf.id_administradora_icbf, pf.cod_administradora_icbf, pf.nit_administradora_icbf, icbf.nombre_mostrar AS nombre_icbf, icbf.nombre_soporte AS soporte_icbf, pf.aporte_icbf, ")
			.append("        pf.id_administradora_esap, pf.cod_administradora_esap, pf.nit_administradora_esap, esap.nombre_mostrar AS nombre_esap, esap.nombre_soporte AS soporte_esap, pf.aporte_esap, ")
			.append("        pf.id_administradora_men, pf.cod_administradora_men, pf.nit_administradora_men, men.nombre_mostrar AS nombre_men, men.nombre_soporte AS soporte_men, pf.aporte_men, ")
			.append("        (SELECT SUM(nv.aporte_vol_czte) FROM soi_planilla_czte_nv nv ")
			.append("          WHERE nv.id_soi_planilla_czte = c.id_soi_planilla_czte AND nv.id_novedad = :idNovedadAvp) AS aporte_vol_czte, ")
			.append("        (SELECT SUM(nv.aporte_vol_apte) FROM soi_planilla_czte_nv nv ")
			.append("          WHERE nv.id_soi_planilla_czte = c.id_soi_planilla_czte AND nv.id_novedad = :idNovedadAvp) AS aporte_vol_apte ")
			.append("   FROM soi_planilla pla ")
			.append("  INNER JOIN soi_planilla_czte c ON c.id_soi_planilla = pla.id_soi_planilla ")
			.append("   LEFT OUTER JOIN soi_planilla_czte_ss ss ON ss.id_soi_planilla_czte = c.id_soi_planilla_czte ")
			.append("   LEFT OUTER JOIN soi_planilla_czte_pf pf ON pf.id_soi_planilla_czte = c.id_soi_planilla_czte ")
			.append("   LEFT OUTER JOIN soi_administradora afp ON afp.id_soi_administradora = ss.id_administradora_afp ")
			.append("   LEFT OUTER JOIN soi_administradora eps ON eps.id_soi_administradora = ss.id_administradora_eps ")
			.append("   LEFT OUTER JOIN soi_administradora arp ON arp.id_soi_administradora = ss.id_administradora_arp ")
			.append("   LEFT OUTER JOIN soi_administradora ccf ON ccf.id_soi_administradora = pf.id_administradora_ccf ")
			.append("   LEFT OUTER JOIN soi_administradora sena ON sena.id_soi_administradora = pf.id_administradora_sena ")
			.append("   LEFT OUTER JOIN soi_administradora icbf ON icbf.id_soi_administradora = pf.id_administradora_icbf ")
			.append("   LEFT OUTER JOIN soi_administradora esap ON esap.id_soi_administradora = pf.id_administradora_esap ")
			.append("   LEFT OUTER JOIN soi_administradora men ON men.id_soi_administradora = pf.id_administradora_men ")
			.append("  WHERE ").toString();

	/**
	 * Sums over every payroll matched by the filter, so in the consolidated or annual case each
	 * administrator gets the arrears added across all those payrolls. GROUP BY is appended after
	 * the filter in asignarDatosAlmacenados.
	 */
	private static final String SQL_MORA_PENSION = new StringBuilder()
			.append(" SELECT t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion, ")
			.append("        SUM(t.mora_fsp_solidaridad) AS mora_solidaridad, SUM(t.mora_fsp_subsistencia) AS mora_subsistencia ")
			.append("   FROM soi_planilla pla INNER JOIN soi_planilla_total_pen t ON t.id_soi_planilla = pla.id_soi_planilla ")
			.append("  WHERE ").toString();

	private static final String SQL_MORA_SALUD = new StringBuilder()
			.append(" SELECT t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion, SUM(t.mora_upc) AS mora_upc ")
			.append("   FROM soi_planilla pla INNER JOIN soi_planilla_total_sal t ON t.id_soi_planilla = pla.id_soi_planilla ")
			.append("  WHERE ").toString();

	private static final String SQL_MORA_RIESGOS = new StringBuilder()
			.append(" SELECT t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion ")
			.append("   FROM soi_planilla pla INNER JOIN soi_planilla_total_arp t ON t.id_soi_planilla = pla.id_soi_planilla ")
			.append("  WHERE ").toString();

	/**
	 * Also grouped by subsystem, so the same administrator id under two parafiscal subsystems
	 * keeps separate arrears.
	 */
	private static final String SQL_MORA_PARAFISCALES = new StringBuilder()
			.append(" SELECT t.id_soi_subsistema, t.id_soi_administradora, SUM(t.mora_cotizacion_oblg) AS mora_cotizacion ")
			.append("   FROM soi_planilla pla INNER JOIN soi_planilla_total_pf t ON t.id_soi_planilla = pla.id_soi_planilla ")
			.append("  WHERE ").toString();

	/**
	 * With several payrolls, for example in the annual filter, this gives the largest arrears days
	 * of any one of them, not their sum.
	 */
	private static final String SQL_DIAS_MORA = " SELECT MAX(pla.dias_mora) AS dias_mora FROM soi_planilla pla WHERE ";

	/**
	 * Fragments without a leading WHERE or AND; each query that uses them ends with WHERE.
	 */
	private static final String FILTRO_PLANILLA = " pla.id_soi_planilla = :idSoiPlanilla ";

	private static final String FILTRO_CONSOLIDADA = " pla.id_soi_planilla_unificada = :idSoiPlanillaUnificada ";

	/** Planillas pagadas del aportante con fecha efectiva de pago dentro del ano. */
	private static final String FILTRO_ANUAL = new StringBuilder()
			.append(" pla.id_estado = :idEstadoPagada ")
			.append(" AND pla.fecha_pago_efectiva >= :fechaInicial AND pla.fecha_pago_efectiva < :fechaFinal ")
			.append(" AND EXISTS (SELECT 1 FROM soi_planilla_apte pa ")
			.append("              WHERE pa.id_soi_planilla = pla.id_soi_planilla AND pa.id_soi_aportante = :idSoiAportante) ").toString();

	/**
	 * Starts with AND because it is only appended after FILTRO_ANUAL.
	 */
	private static final String FILTRO_TIPO_PLANILLA = " AND pla.id_soi_tp_planilla = :idSoiTpPlanilla ";

	public PlanillaConsultaMngr(Connection connection) {
		super(connection);
	}

	/**
	 * @return el responsable de la liquidacion y las marcas de calcular mora y de confirmacion de
	 *         retroactivos de la planilla
	 * @throws ApplicationException 8024 si la planilla no existe
	 */
	public PlanillaConsultadaDTO consultarPlanilla(Long idSoiPlanilla) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_PLANILLA);
			ps.setLongAtName("idSoiPlanilla", idSoiPlanilla.longValue());
			rst = ps.executeQuery();
			// 8024 carries the requested id as its message argument.
			if (!rst.next()) {
				throw new ApplicationException(CODIGO_SIN_INFORMACION, new Object[] { idSoiPlanilla });
			}
			PlanillaConsultadaDTO planillaConsultadaDTO = new PlanillaConsultadaDTO();
			long idResponsable = rst.getLong("id_responsable_liq_apte");
			// getLong returns 0 for SQL NULL; wasNull turns that case into a null id instead of 0.
			planillaConsultadaDTO.setIdResponsableLiqAportante(rst.wasNull() ? null : Long.valueOf(idResponsable));
			planillaConsultadaDTO.setCalcularMora(rst.getInt("calcular_mora") == 1);
			planillaConsultadaDTO.setConfirmacionRetroactivo(rst.getInt("confirmacion_retroactivos") == 1);
			return planillaConsultadaDTO;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando la planilla ").append(idSoiPlanilla), e);
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/**
	 * @return el responsable de la liquidacion, o null si no existe
	 */
	public ResponsableDTO consultarResponsableLiquidacion(long idResponsable) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_RESPONSABLE);
			ps.setLongAtName("idResponsable", idResponsable);
			rst = ps.executeQuery();
			// Unlike consultarPlanilla, a missing row is not an error here and the caller must
			// handle null.
			if (!rst.next()) {
				return null;
			}
			ResponsableDTO responsableDTO = new ResponsableDTO();
			int idTipoDocumento = rst.getInt("id_soi_tp_identificacion");
			// Same wasNull check as in consultarPlanilla, so a NULL type id stays null rather than
			// 0.
			responsableDTO.setIdTipoDocumento(rst.wasNull() ? null : Integer.valueOf(idTipoDocumento));
			responsableDTO.setNumeroDocumento(rst.getString("numero_identificacion"));
			responsableDTO.setNombre(rst.getString("nombre"));
			return responsableDTO;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando el responsable de la liquidacion ").append(idResponsable), e);
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/**
	 * La informacion de mora de la planilla: si la planilla tiene mora almacenada, una linea con el
	 * valor total a pagar almacenado (que incluye esa mora); si no, ninguna.
	 */
	public Collection<InformacionMoraDTO> consultarInformacionMoraPlanilla(PlanillaAportanteDTO planillaAportanteDTO, Long idSoiPlanilla)
			throws ApplicationException {
		// Returned empty when the payroll has no stored arrears or does not exist.
		Collection<InformacionMoraDTO> informacionMora = new ArrayList<InformacionMoraDTO>();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_MORA);
			ps.setLongAtName("idSoiPlanilla", idSoiPlanilla.longValue());
			rst = ps.executeQuery();
			while (rst.next()) {
				InformacionMoraDTO informacionMoraDTO = new InformacionMoraDTO();
				// The stored total to pay, not the arrears amount alone.
				informacionMoraDTO.setValorPagar(rst.getBigDecimal("valor_total"));
				informacionMora.add(informacionMoraDTO);
			}
			return informacionMora;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando la mora de la planilla ").append(idSoiPlanilla), e);
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/** Totales de la planilla por subsistema y administradora, con la mora almacenada. */
	public PlanillaTotalesDTO consultarTotalesPlanilla(Long idSoiPlanilla) throws ApplicationException {
		// Insertion order is kept for the debug log and for the order in which asignarParametros
		// binds.
		Map<String, Object> parametros = new LinkedHashMap<String, Object>();
		parametros.put("idSoiPlanilla", idSoiPlanilla);
		// No subsystem filter and no payment date, so every subsystem is totalled.
		return totalizar(FILTRO_PLANILLA, parametros, null, null);
	}

	/** Totales de la planilla conservando la mora almacenada (ver la nota de la clase). */
	public PlanillaTotalesDTO consultarTotalesPlanillaSinReCalcularMora(Long idSoiPlanilla) throws ApplicationException {
		return consultarTotalesPlanilla(idSoiPlanilla);
	}

	/**
	 * Totales de las planillas asociadas a una planilla consolidada.
	 *
	 * @param fechaPagoHabil fecha de pago de la consolidada (la mora es la almacenada)
	 */
	public PlanillaTotalesDTO consultarTotalesPlanillaConsolidada(Long idSoiPlanillaUnificada, Calendar fechaPagoHabil) throws ApplicationException {
		Map<String, Object> parametros = new LinkedHashMap<String, Object>();
		parametros.put("idSoiPlanillaUnificada", idSoiPlanillaUnificada);
		// The date only reaches getPlanillaTotalesDTO; the arrears themselves still come from the
		// stored totals.
		return totalizar(FILTRO_CONSOLIDADA, parametros, null, fechaPagoHabil);
	}

	/**
	 * Totales de un ano de las planillas pagadas del aportante (fecha efectiva de pago en el ano).
	 *
	 * @param tipoPlanillaType solo las planillas de ese tipo; null, todas
	 * @param idSubsistema solo ese subsistema; null, todos
	 */
	public PlanillaTotalesDTO consultarTotalesPlanillaComprobanteAnual(Integer ano, Long idSoiAportante, TipoPlanillaType tipoPlanillaType, Integer idSubsistema)
			throws ApplicationException {
		Map<String, Object> parametros = new LinkedHashMap<String, Object>();
		StringBuilder filtro = new StringBuilder(FILTRO_ANUAL);
		parametros.put("idEstadoPagada", EstadoPlanillaType.PAGADA.getIdEstadoPlanilla());
		// Midnight on January 1 of ano up to, but excluding, midnight on January 1 of ano+1, in
		// the default time zone.
		parametros.put("fechaInicial", new Timestamp(new GregorianCalendar(ano.intValue(), Calendar.JANUARY, 1).getTimeInMillis()));
		parametros.put("fechaFinal", new Timestamp(new GregorianCalendar(ano.intValue() + 1, Calendar.JANUARY, 1).getTimeInMillis()));
		parametros.put("idSoiAportante", idSoiAportante);
		if (tipoPlanillaType != null) {
			filtro.append(FILTRO_TIPO_PLANILLA);
			// Bound only when the type filter text was added, so the parameter map matches the
			// SQL.
			parametros.put("idSoiTpPlanilla", tipoPlanillaType.getIdTpPlanilla());
		}
		// A null idSubsistema leaves subsistema null, which incluye reads as every subsystem.
		return totalizar(filtro.toString(), parametros, idSubsistema == null ? null : TipoSubSistemasType.getTipoSubSistemasXId(idSubsistema), null);
	}

	/**
	 * Suma los aportes de los cotizantes de las planillas del filtro y completa cada total de
	 * administradora con su NIT, su nombre de soporte y la mora almacenada.
	 */
	private PlanillaTotalesDTO totalizar(String filtro, Map<String, Object> parametros, TipoSubSistemasType subsistema, Calendar fechaPago)
			throws ApplicationException {
		LOGGER.debug(new StringBuilder("Totalizando planillas [").append(filtro).append("] ").append(parametros).append(" subsistema [").append(subsistema).append("]"));
		// A fresh totalizer per call, so totals never carry over between consultations.
		TotalizadorPlanillaMngr totalizador = new TotalizadorPlanillaMngr(new PlanillaAportanteDTO());
		// Both maps are keyed by administrator id, filled by agregarAporte for every contributor
		// row, and read in asignarDatosAlmacenados.
		Map<Integer, String> nits = new HashMap<Integer, String>();
		Map<Integer, String> nombresSoporte = new HashMap<Integer, String>();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_COTIZANTES + filtro);
			// Bound apart from the map because only the contributor query uses it; the arrears
			// queries get the same map without it.
			ps.setIntAtName("idNovedadAvp", NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario.getIdNovedades().intValue());
			SentenciaOracleUtil.asignarParametros(ps, parametros);
			rst = ps.executeQuery();
			while (rst.next()) {
				totalizador.agregarCotizanteAlTotal(crearCotizante(rst, subsistema, nits, nombresSoporte), false);
			}
			// The cursor is closed before the arrears queries run on the same connection. The
			// references are nulled so the finally does not close them again.
			SentenciaOracleUtil.cerrar(rst, ps);
			rst = null;
			ps = null;

			// This first call creates the per-administrator totals that asignarDatosAlmacenados
			// fills with NIT, support name and stored arrears.
			PlanillaTotalesDTO totales = totalizador.getPlanillaTotalesDTO(fechaPago);
			asignarDatosAlmacenados(totales, filtro, parametros, nits, nombresSoporte);
			// Se cierran de nuevo los totales, ahora con la mora almacenada de cada administradora.
			totales = totalizador.getPlanillaTotalesDTO(fechaPago);
			// Uses the same filter and parameters as the contributor query, so it covers exactly
			// the same payrolls.
			totales.setDiasDeMora(TotalesAlmacenadosUtil.consultarDiasMora(getConnection(), SQL_DIAS_MORA + filtro, parametros));
			return totales;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando los totales de las planillas ").append(parametros), e);
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/** Un cotizante con sus aportes (solo los del subsistema pedido, si hay uno). */
	private PlanillaCotizanteDTO crearCotizante(ResultSet rst, TipoSubSistemasType subsistema, Map<Integer, String> nits, Map<Integer, String> nombresSoporte)
			throws SQLException {
		PlanillaCotizanteDTO cotizante = new PlanillaCotizanteDTO();
		cotizante.setIdSoiCotizante(rst.getLong("id_soi_planilla_czte"));
		DatosBasicosCotizanteVO datosBasicos = new DatosBasicosCotizanteVO();
		datosBasicos.setIdTipoIdentificacion(rst.getInt("id_soi_tp_identificacion"));
		datosBasicos.setCodTipoIdentificacion(rst.getString("cod_tp_identificacion"));
		datosBasicos.setNroIdentificacion(rst.getString("numero_identificacion"));
		cotizante.setDatosBasicosCotizanteVO(datosBasicos);

		Map<TipoSubSistemasType, AporteSubsistemaVO> aportes = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
		// Any of the three pension-related subsystems reads the pension row, so asking for a
		// solidarity fund also adds the pension contribution.
		boolean pension = incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_PENSION)
				|| incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD)
				|| incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
		// Short-circuit: agregarAporte is not called unless pension applies. Solidarity,
		// subsistence and voluntary contributions are only added when the contributor has a
		// pension administrator.
		if (pension && agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_PENSION, "afp", nits, nombresSoporte) != null) {
			AporteSubsistemaVO solidaridad = new AporteSubsistemaVO();
			solidaridad.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
			solidaridad.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssol"));
			aportes.put(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, solidaridad);
			AporteSubsistemaVO subsistencia = new AporteSubsistemaVO();
			subsistencia.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
			subsistencia.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssub"));
			aportes.put(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, subsistencia);
			BigDecimal voluntarioCotizante = rst.getBigDecimal("aporte_vol_czte");
			BigDecimal voluntarioAportante = rst.getBigDecimal("aporte_vol_apte");
			// Novelties are only set when at least one voluntary sum exists. A missing side counts
			// as 0, and longValue drops any decimals, for example 12345.60 becomes 12345.
			if (voluntarioCotizante != null || voluntarioAportante != null) {
				NovedadDTO voluntario = new NovedadDTO();
				voluntario.setTipoNovedad(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);
				voluntario.setAporteCotizante(voluntarioCotizante == null ? 0L : voluntarioCotizante.longValue());
				voluntario.setAporteAportante(voluntarioAportante == null ? 0L : voluntarioAportante.longValue());
				Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>();
				novedades.add(voluntario);
				cotizante.setNovedades(novedades);
			}
		}
		// The health extras are only filled when the contributor has a health administrator.
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SALUD)) {
			AporteSubsistemaVO salud = agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_SALUD, "eps", nits, nombresSoporte);
			if (salud != null) {
				salud.setValorUPC(rst.getBigDecimal("upc_eps"));
				salud.setNroAutorizacionIGE(rst.getString("nro_autorizacion_ige"));
				salud.setValorAutorizacionIGE(rst.getBigDecimal("vlr_autorizacion_ige"));
				salud.setNroAutorizacionLMA(rst.getString("nro_autorizacion_lma"));
				salud.setValorAutorizacionLMA(rst.getBigDecimal("vlr_autorizacion_lma"));
			}
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ARP)) {
			agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_ARP, "arp", nits, nombresSoporte);
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_CCF)) {
			agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_CCF, "ccf", nits, nombresSoporte);
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SENA)) {
			agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_SENA, "sena", nits, nombresSoporte);
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ICBF)) {
			agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_ICBF, "icbf", nits, nombresSoporte);
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ESAP)) {
			agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_ESAP, "esap", nits, nombresSoporte);
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_MINEDU)) {
			agregarAporte(aportes, rst, TipoSubSistemasType.SUBSISTEMA_MINEDU, "men", nits, nombresSoporte);
		}
		cotizante.setAportesSubsistemas(aportes);
		return cotizante;
	}

	/**
	 * El aporte del cotizante a un subsistema, si tiene administradora en ese subsistema (columnas
	 * id_administradora_X, cod_administradora_X, nit_administradora_X, nombre_X, soporte_X, aporte_X).
	 */
	private static AporteSubsistemaVO agregarAporte(Map<TipoSubSistemasType, AporteSubsistemaVO> aportes, ResultSet rst, TipoSubSistemasType tipo,
			String sufijo, Map<Integer, String> nits, Map<Integer, String> nombresSoporte) throws SQLException {
		// getBigDecimal is used to detect SQL NULL, which getInt would report as 0.
		if (rst.getBigDecimal("id_administradora_" + sufijo) == null) {
			return null;
		}
		AporteSubsistemaVO aporte = new AporteSubsistemaVO();
		aporte.setTipoSubSistemasType(tipo);
		aporte.setIdAdministradora(rst.getInt("id_administradora_" + sufijo));
		aporte.setCodigoAdministradora(rst.getString("cod_administradora_" + sufijo));
		aporte.setNombreAdministradora(rst.getString("nombre_" + sufijo));
		aporte.setValorAporteSubsistema(rst.getBigDecimal("aporte_" + sufijo));
		aportes.put(tipo, aporte);
		// Records this administrator's NIT and support name from the same row, keyed by its id.
		TotalesAlmacenadosUtil.guardarNitYNombreSoporte(rst, sufijo, Integer.valueOf(aporte.getIdAdministradora()), nits, nombresSoporte);
		return aporte;
	}

	/**
	 * A null request matches every subsystem.
	 */
	private static boolean incluye(TipoSubSistemasType pedido, TipoSubSistemasType subsistema) {
		return pedido == null || pedido == subsistema;
	}

	/** NIT, nombre de soporte y mora almacenada de cada total de administradora. */
	@SuppressWarnings("unchecked")
	private void asignarDatosAlmacenados(PlanillaTotalesDTO totales, String filtro, Map<String, Object> parametros, Map<Integer, String> nits,
			Map<Integer, String> nombresSoporte) throws SQLException {
		// The false flag and single-column grouping key the map by administrator id. The array
		// follows the column names given, so [0] is contribution arrears, [1] solidarity and [2]
		// subsistence.
		Map<Integer, BigDecimal[]> moraPension = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_PENSION + filtro + " GROUP BY t.id_soi_administradora ", parametros, false, "mora_cotizacion", "mora_solidaridad", "mora_subsistencia");
		for (PlanillaTotalPensionDTO total : ((Map<String, PlanillaTotalPensionDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_PENSION)).values()) {
			total.setNitAdministradoraPensiones(nits.get(total.getIdSoiAdministradora()));
			// The current support name is passed as the third argument when the collected map is
			// consulted.
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraPension.get(total.getIdSoiAdministradora());
			// Without a stored row, the arrears fields keep whatever the first
			// getPlanillaTotalesDTO call left in them.
			if (mora != null) {
				total.setValorInteresMoraSobreCotizaciones(mora[0]);
				total.setValorInteresMoraSobreAporteFondoSolidaridad(mora[1]);
				total.setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(mora[2]);
			}
		}
		Map<Integer, BigDecimal[]> moraSalud = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_SALUD + filtro + " GROUP BY t.id_soi_administradora ", parametros, false, "mora_cotizacion", "mora_upc");
		for (PlanillaTotalSaludDTO total : ((Map<String, PlanillaTotalSaludDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_SALUD)).values()) {
			total.setNitAdministradoraSalud(nits.get(total.getIdSoiAdministradora()));
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraSalud.get(total.getIdSoiAdministradora());
			if (mora != null) {
				// [0] is the mandatory contribution arrears and [1] the UPC arrears, in the order
				// of the column names passed.
				total.setVlrInteresMoraCotizacionObligatoria(mora[0]);
				total.setVlrInteresMoraUPCAdicionales(mora[1]);
			}
		}
		Map<Integer, BigDecimal[]> moraRiesgos = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_RIESGOS + filtro + " GROUP BY t.id_soi_administradora ", parametros, false, "mora_cotizacion");
		for (PlanillaTotalRiesgosProfesionalesDTO total : ((Map<String, PlanillaTotalRiesgosProfesionalesDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_ARP)).values()) {
			total.setNitARP(nits.get(total.getIdSoiAdministradora()));
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraRiesgos.get(total.getIdSoiAdministradora());
			if (mora != null) {
				total.setValorInteresMoraLiquidacionObligatoria(mora[0]);
			}
		}
		// The true flag and the two-column grouping key this map by subsystem and administrator.
		// The lookups below therefore build their key with llaveParafiscal, for the CCF total and
		// the SENA, ICBF, ESAP and MEN totals alike.
		Map<Integer, BigDecimal[]> moraParafiscales = TotalesAlmacenadosUtil.consultarMora(getConnection(),
				SQL_MORA_PARAFISCALES + filtro + " GROUP BY t.id_soi_subsistema, t.id_soi_administradora ", parametros, true, "mora_cotizacion");
		for (PlanillaTotalCajaCompensacionDTO total : ((Map<String, PlanillaTotalCajaCompensacionDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_CCF)).values()) {
			total.setNitCCF(nits.get(total.getIdSoiAdministradora()));
			total.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, total.getIdSoiAdministradora(), total.getNombreSoporte()));
			BigDecimal[] mora = moraParafiscales.get(TotalesAlmacenadosUtil.llaveParafiscal(TipoSubSistemasType.SUBSISTEMA_CCF, total.getIdSoiAdministradora()));
			if (mora != null) {
				total.setVlrInteresMora(mora[0]);
			}
		}
		// SENA, ICBF, ESAP and MEN are single totals rather than maps. Each is only completed when
		// it has an administrator id.
		PlanillaTotalSenaDTO sena = totales.getPlanillaTotalSenaDTO();
		if (sena.getIdSoiAdministradora() != null) {
			sena.setNitSENA(nits.get(sena.getIdSoiAdministradora()));
			sena.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, sena.getIdSoiAdministradora(), sena.getNombreSoporte()));
			BigDecimal[] mora = moraParafiscales.get(TotalesAlmacenadosUtil.llaveParafiscal(TipoSubSistemasType.SUBSISTEMA_SENA, sena.getIdSoiAdministradora()));
			if (mora != null) {
				sena.setVlrInteresMoraSobreAporte(mora[0]);
			}
		}
		PlanillaTotalIcbfDTO icbf = totales.getPlanillaTotalIcbfDTO();
		if (icbf.getIdSoiAdministradora() != null) {
			icbf.setNitICBF(nits.get(icbf.getIdSoiAdministradora()));
			icbf.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, icbf.getIdSoiAdministradora(), icbf.getNombreSoporte()));
			BigDecimal[] mora = moraParafiscales.get(TotalesAlmacenadosUtil.llaveParafiscal(TipoSubSistemasType.SUBSISTEMA_ICBF, icbf.getIdSoiAdministradora()));
			if (mora != null) {
				icbf.setVlrInteresMora(mora[0]);
			}
		}
		PlanillaTotalEsapDTO esap = totales.getPlanillaTotalEsapDTO();
		if (esap.getIdSoiAdministradora() != null) {
			esap.setNitESAP(nits.get(esap.getIdSoiAdministradora()));
			esap.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, esap.getIdSoiAdministradora(), esap.getNombreSoporte()));
			BigDecimal[] mora = moraParafiscales.get(TotalesAlmacenadosUtil.llaveParafiscal(TipoSubSistemasType.SUBSISTEMA_ESAP, esap.getIdSoiAdministradora()));
			if (mora != null) {
				esap.setVlrInteresMora(mora[0]);
			}
		}
		// This total exposes getIdAdministradora instead of getIdSoiAdministradora; the same id is
		// used for the NIT, name and arrears lookups.
		PlanillaTotalMinEducacionDTO minEducacion = totales.getPlanillaTotalMinEducacionDTO();
		if (minEducacion.getIdAdministradora() != null) {
			minEducacion.setNitMEN(nits.get(minEducacion.getIdAdministradora()));
			minEducacion.setNombreSoporte(TotalesAlmacenadosUtil.nombreSoporte(nombresSoporte, minEducacion.getIdAdministradora(), minEducacion.getNombreSoporte()));
			BigDecimal[] mora = moraParafiscales.get(TotalesAlmacenadosUtil.llaveParafiscal(TipoSubSistemasType.SUBSISTEMA_MINEDU, minEducacion.getIdAdministradora()));
			if (mora != null) {
				minEducacion.setVlrInteresMora(mora[0]);
			}
		}
	}
}
