/*
 * Builds the annual paid-contributions report for one contributor entirely inside the constructor.
 * It writes the header through LibroReporteAnualDian and queries the paid planillas of the year.
 * For each planilla it loads the totals with PlanillaConsultaMngr on the same connection and
 * passes escribirPlanilla a five-cell prefix: number, type code, pension period, health period and
 * payment date. escribirPlanilla makes one candidate row per subsystem and administradora,
 * filtered by the requested subsystem, while the libro drops rows with nothing paid and keeps the
 * running sums. The total row is added after the loop, and nothing reaches disk until
 * guardaryCerrar is called.
 */
package com.welvenex.pla.biz.util;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.mngr.PlanillaConsultaMngr;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.PeriodoType;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Reporte anual (DIAN) de los aportes pagados por un aportante en las planillas de activos: un
 * libro XLS con una fila por planilla pagada en el ano (fecha efectiva de pago), subsistema y
 * administradora, con el valor de los aportes, los intereses de mora y el total pagado, y al final
 * el total del ano. Los valores son los totales de cada planilla (PlanillaConsultaMngr).
 * El constructor consulta y arma el libro; guardaryCerrar lo escribe en la carpeta de descarga de
 * planillas (propiedad ruta.sop.activos.descarga de pla).
 */
public class GeneradorXLSReporteAnualDian {

	private static final Logger LOGGER = Logger.getLogger(GeneradorXLSReporteAnualDian.class);

	/**
	 * NVL shows the electronic number and falls back to the assisted one. EXISTS is used instead
	 * of a join, so a planilla linked to the contributor more than once still returns a single
	 * row.
	 */
	private static final String SQL_PLANILLAS = new StringBuilder()
			.append(" SELECT pla.id_soi_planilla, NVL(pla.numero_electronica, pla.numero_asistida) AS numero_planilla, pla.codigo_tp_planilla, ")
			.append("        pla.periodo_otros, pla.periodo_salud, pla.fecha_pago_efectiva ")
			.append("   FROM soi_planilla pla ")
			.append("  WHERE pla.id_estado = :idEstadoPagada ")
			.append("    AND pla.fecha_pago_efectiva >= :fechaInicial AND pla.fecha_pago_efectiva < :fechaFinal ")
			.append("    AND EXISTS (SELECT 1 FROM soi_planilla_apte pa ")
			.append("                 WHERE pa.id_soi_planilla = pla.id_soi_planilla AND pa.id_soi_aportante = :idSoiAportante) ").toString();

	/**
	 * Appended between the base query and ORDER BY only when a type is given, which is also the
	 * only case in which its parameter is bound.
	 */
	private static final String FILTRO_TIPO_PLANILLA = " AND pla.id_soi_tp_planilla = :idSoiTpPlanilla ";

	private static final String ORDEN = " ORDER BY pla.fecha_pago_efectiva, pla.id_soi_planilla ";

	/**
	 * Built once in the constructor. The property value is concatenated as is, so it must end with
	 * a path separator. Example: year 2020, contributor 15 gives
	 * ReporteAnualDian_2020_15_<millis>.xls, and the millisecond stamp keeps names from different
	 * runs apart.
	 */
	private final StringBuilder pathArchivoGenerado;

	private final LibroReporteAnualDian libro;

	/**
	 * Consulta las planillas pagadas del ano y arma el libro.
	 *
	 * @param idSoiTpPlanilla solo las planillas de ese tipo; null, todas
	 * @param idSubsistema solo ese subsistema; null, todos
	 */
	public GeneradorXLSReporteAnualDian(Integer ano, Long idSoiAportante, Integer idSoiTpPlanilla, Integer idSubsistema, String razonSocial,
			String numeroIdentificacion, Integer idTipoIdentificacion) throws ApplicationException {
		// A null id leaves subsistema null, which escribirPlanilla and incluye read as "all
		// subsystems".
		TipoSubSistemasType subsistema = idSubsistema == null ? null : TipoSubSistemasType.getTipoSubSistemasXId(idSubsistema);
		pathArchivoGenerado = new StringBuilder(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga"))
				.append("ReporteAnualDian_").append(ano).append('_').append(idSoiAportante).append('_').append(System.currentTimeMillis()).append(".xls");
		LOGGER.info(new StringBuilder("Reporte anual DIAN ano [").append(ano).append("] aportante [").append(idSoiAportante).append("] tipo planilla [")
				.append(idSoiTpPlanilla).append("] subsistema [").append(subsistema).append("] en ").append(pathArchivoGenerado));

		// The libro is created before the connection is opened, and it is needed after the
		// connection closes, because guardaryCerrar writes it later.
		libro = new LibroReporteAnualDian(ano);

		Connection conn = ConnectionFactory.getConnection();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			// Must run before any escribirFila call. It writes rows 0 to 4 and sets the next data
			// row to 5; without it, data rows would start at row 0 and overwrite the header area.
			libro.escribirEncabezado(conn, "REPORTE ANUAL DE APORTES PAGADOS - AÑO " + ano, razonSocial, numeroIdentificacion, idTipoIdentificacion);

			// The cast to OraclePreparedStatement is what allows the named binds (setXxxAtName)
			// used below.
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_PLANILLAS + (idSoiTpPlanilla == null ? "" : FILTRO_TIPO_PLANILLA) + ORDEN);
			ps.setIntAtName("idEstadoPagada", EstadoPlanillaType.PAGADA.getIdEstadoPlanilla().intValue());
			// Half-open year range: for 2020 the bounds are >= 2020-01-01 00:00 and < 2021-01-01
			// 00:00, so a payment at 23:59 on 31 December is included. Both bounds use the default
			// time zone. ano must be non-null.
			ps.setTimestampAtName("fechaInicial", new Timestamp(new GregorianCalendar(ano.intValue(), Calendar.JANUARY, 1).getTimeInMillis()));
			ps.setTimestampAtName("fechaFinal", new Timestamp(new GregorianCalendar(ano.intValue() + 1, Calendar.JANUARY, 1).getTimeInMillis()));
			// idSoiAportante must be non-null, because longValue is called on it.
			ps.setLongAtName("idSoiAportante", idSoiAportante.longValue());
			if (idSoiTpPlanilla != null) {
				ps.setIntAtName("idSoiTpPlanilla", idSoiTpPlanilla.intValue());
			}
			rst = ps.executeQuery();
			// Shares this connection, so it cannot be used after the finally block closes it.
			PlanillaConsultaMngr planillaConsultaMngr = new PlanillaConsultaMngr(conn);
			SimpleDateFormat formatoFecha = new SimpleDateFormat("yyyy-MM-dd");
			while (rst.next()) {
				// The cell order must match the first five column titles of the libro. The
				// pension-period column comes from periodo_otros, and a null payment date leaves
				// that cell's text null.
				String[] planilla = new String[] { rst.getString("numero_planilla"), rst.getString("codigo_tp_planilla"),
						new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_otros"))).getPeriodoPlanillaString(),
						new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud"))).getPeriodoPlanillaString(),
						rst.getTimestamp("fecha_pago_efectiva") == null ? null : formatoFecha.format(rst.getTimestamp("fecha_pago_efectiva")) };
				// Runs one totals lookup per planilla; subsystem filtering happens only
				// afterwards, in escribirPlanilla.
				escribirPlanilla(planilla, planillaConsultaMngr.consultarTotalesPlanilla(Long.valueOf(rst.getLong("id_soi_planilla"))), subsistema);
			}
			// Written even when no planilla matched; in that case the TOTAL row sits at row 5 with
			// zero sums.
			libro.escribirTotal();
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando las planillas del reporte anual del aportante ").append(idSoiAportante), e);
			// Only SQLException is wrapped here, as SystemException with code 0; an
			// ApplicationException from the totals lookup propagates unchanged.
			throw new SystemException(0, e);
		} finally {
			// Closes the result set, the statement and the connection on every exit path, whether
			// normal or by exception.
			SentenciaOracleUtil.cerrar(rst, ps, conn);
		}
	}

	/** Escribe el libro en el archivo y lo cierra. */
	public void guardaryCerrar() throws ApplicationException {
		// Must be called after the constructor has finished; this is the only step that creates
		// the file.
		libro.guardaryCerrar(pathArchivoGenerado, "el reporte anual ");
	}

	/** @return la ruta completa del archivo del reporte */
	public StringBuilder getpathArchivoGenerado() {
		// Returns the field itself, so a caller that changes the builder also changes the path
		// that guardaryCerrar writes to.
		return pathArchivoGenerado;
	}

	/** Una fila por subsistema y administradora con valor pagado, en el orden de los subsistemas. */
	@SuppressWarnings("unchecked")
	private void escribirPlanilla(String[] planilla, PlanillaTotalesDTO totales, TipoSubSistemasType subsistema) {
		// Pension, solidarity and subsistence requests all write from the single pension map. For
		// example, asking for SUBSISTEMA_SOLIDARIDAD prints the same rows as asking for pension.
		boolean pension = subsistema == null || subsistema == TipoSubSistemasType.SUBSISTEMA_PENSION
				|| subsistema == TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD || subsistema == TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA;
		if (pension) {
			// The TreeMap copy orders administradoras by their String code (for example, "10"
			// sorts before "9"). The pension entry must be present in the map, because copying a
			// missing entry fails.
			for (PlanillaTotalPensionDTO total : new TreeMap<String, PlanillaTotalPensionDTO>(
					(Map<String, PlanillaTotalPensionDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_PENSION)).values()) {
				libro.escribirFila(planilla, "PENSIÓN", total.getCodigoAdministradoraPensiones(), total.getNombreAdministradora(),
						total.getTotalAportes(), total.getTotalMora(), total.getTotalPagarAdministradora());
			}
		}
		// Like the other map-based subsystems, the entry must be present. The aportes column
		// receives the net contribution value, and the total column receives the amount to pay to
		// the administradora.
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SALUD)) {
			for (PlanillaTotalSaludDTO total : new TreeMap<String, PlanillaTotalSaludDTO>(
					(Map<String, PlanillaTotalSaludDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_SALUD)).values()) {
				libro.escribirFila(planilla, "SALUD", total.getCodigoAdministradoraSalud(), total.getNombreAdministradora(),
						total.getVlrNetoAportesCotizacion(), total.getTotalMora(), total.getVlrTotalPagarAdministradora());
			}
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ARP)) {
			for (PlanillaTotalRiesgosProfesionalesDTO total : new TreeMap<String, PlanillaTotalRiesgosProfesionalesDTO>(
					(Map<String, PlanillaTotalRiesgosProfesionalesDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_ARP)).values()) {
				libro.escribirFila(planilla, "RIESGOS PROFESIONALES", total.getCodigoARP(), total.getNombreAdministradora(),
						total.getVlrNetoAportesCotizacion(), total.getTotalMora(), total.getVlrTotalPagarAdministradora());
			}
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_CCF)) {
			for (PlanillaTotalCajaCompensacionDTO total : new TreeMap<String, PlanillaTotalCajaCompensacionDTO>(
					(Map<String, PlanillaTotalCajaCompensacionDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_CCF)).values()) {
				libro.escribirFila(planilla, "CAJA DE COMPENSACIÓN", total.getCodigoCCF(), total.getNombreAdministradora(),
						total.getVlrAportesACCF(), total.getVlrInteresMora(), total.getVlrTotalPagarCCF());
			}
		}
		// Each parafiscal entity has a single total, so it yields at most one row per planilla,
		// written only when its paid amount is above zero.
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SENA)) {
			libro.escribirFila(planilla, "SENA", totales.getPlanillaTotalSenaDTO().getCodigoAdministradora(), totales.getPlanillaTotalSenaDTO().getNombreAdministradora(),
					totales.getPlanillaTotalSenaDTO().getVlrAportesParafiscales(), totales.getPlanillaTotalSenaDTO().getVlrInteresMoraSobreAporte(),
					totales.getPlanillaTotalSenaDTO().getVlrTotalPagarSENA());
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ICBF)) {
			libro.escribirFila(planilla, "ICBF", totales.getPlanillaTotalIcbfDTO().getCodigoIcbf(), totales.getPlanillaTotalIcbfDTO().getNombreAdministradora(),
					totales.getPlanillaTotalIcbfDTO().getVlrAportes(), totales.getPlanillaTotalIcbfDTO().getVlrInteresMora(),
					totales.getPlanillaTotalIcbfDTO().getVlrTotalPagar());
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ESAP)) {
			libro.escribirFila(planilla, "ESAP", totales.getPlanillaTotalEsapDTO().getCodigoAdministradora(), totales.getPlanillaTotalEsapDTO().getNombreAdministradora(),
					totales.getPlanillaTotalEsapDTO().getVlrPagar(), totales.getPlanillaTotalEsapDTO().getVlrInteresMora(),
					totales.getPlanillaTotalEsapDTO().getVlrTotalPagar());
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_MINEDU)) {
			libro.escribirFila(planilla, "MINEDUCACIÓN", totales.getPlanillaTotalMinEducacionDTO().getCodigoAdministradora(),
					totales.getPlanillaTotalMinEducacionDTO().getNombreAdministradora(), totales.getPlanillaTotalMinEducacionDTO().getVlrPagar(),
					totales.getPlanillaTotalMinEducacionDTO().getVlrInteresMora(), totales.getPlanillaTotalMinEducacionDTO().getVlrTotalPagar());
		}
	}

	/**
	 * A null request matches every subsystem; otherwise only the exact constant matches.
	 */
	private static boolean incluye(TipoSubSistemasType pedido, TipoSubSistemasType subsistema) {
		return pedido == null || pedido == subsistema;
	}
}
