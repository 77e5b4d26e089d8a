/*
 * Builds the yearly XLS report of one contributor's paid pensioner payrolls, and the constructor
 * does all the querying. The constructor composes the output path, writes the book header, and
 * selects the paid payrolls whose effective payment date falls in the year. It optionally filters
 * them by payroll type. For each payroll it asks PlanillaPensionadoEnLineaConsultaMngr, on the
 * same connection, for the per-administrator totals, and escribirPlanilla turns them into rows.
 * The year total is written last. guardaryCerrar must be called afterwards to write the book to
 * the file.
 */
package com.welvenex.pen.online.biz.util;

import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.EstadoPlanillaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pen.online.biz.mngr.PlanillaPensionadoEnLineaConsultaMngr;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.util.LibroReporteAnualDian;
import com.welvenex.pla.biz.util.SentenciaOracleUtil;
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
import java.util.Collection;
import java.util.GregorianCalendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Reporte anual (DIAN) de los aportes pagados por un aportante en las planillas de pensionados: un
 * libro XLS con una fila por planilla pagada en el ano (fecha efectiva de pago), subsistema y
 * administradora, con el valor de los aportes, los intereses de mora y el total pagado, y al final
 * el total del ano. Los valores son los totales de cada planilla
 * (PlanillaPensionadoEnLineaConsultaMngr). El constructor consulta y arma el libro; guardaryCerrar
 * lo escribe en la carpeta de descarga de planillas (propiedad ruta.sop.activos.descarga de pla).
 */
public class GeneradorXLSReporteAnualDianPensionado {

	private static final Logger LOGGER = Logger.getLogger(GeneradorXLSReporteAnualDianPensionado.class);

	/**
	 * EXISTS keeps each payroll once even when it has several links to the contributor, where a
	 * join would repeat it. The LEFT OUTER JOIN keeps payrolls without a type row, which then have
	 * a null codigo_tp_planilla. The text ends inside the WHERE clause, so the optional filter and
	 * the ORDER BY are appended after it.
	 */
	private static final String SQL_PLANILLAS = new StringBuilder()
			.append(" SELECT pen.id_soi_pen_pnlla, pen.numero_planilla, tp.codigo AS codigo_tp_planilla, ")
			.append("        pen.periodo_otros, pen.periodo_salud, pen.fecha_pago_efectiva ")
			.append("   FROM soi_pen_pnlla pen ")
			.append("   LEFT OUTER JOIN soi_pen_tp_planilla tp ON tp.id_soi_pen_tp_planilla = pen.id_soi_pen_tp_planilla ")
			.append("  WHERE pen.id_estado = :idEstadoPagada ")
			.append("    AND pen.fecha_pago_efectiva >= :fechaInicial AND pen.fecha_pago_efectiva < :fechaFinal ")
			.append("    AND EXISTS (SELECT 1 FROM soi_pen_pnlla_apte pa ")
			.append("                 WHERE pa.id_soi_pen_pnlla = pen.id_soi_pen_pnlla AND pa.id_soi_aportante = :idSoiAportante) ").toString();

	/**
	 * Starts with AND because it is appended after the WHERE of SQL_PLANILLAS and before ORDEN,
	 * and only when a payroll type was given.
	 */
	private static final String FILTRO_TIPO_PLANILLA = " AND pen.id_soi_pen_tp_planilla = :idSoiPenTpPlanilla ";

	/**
	 * The id breaks ties between payrolls paid on the same date, so the row order is stable
	 * between runs.
	 */
	private static final String ORDEN = " ORDER BY pen.fecha_pago_efectiva, pen.id_soi_pen_pnlla ";

	/**
	 * getpathArchivoGenerado returns this same builder, so anything a caller appends to it also
	 * changes the file guardaryCerrar writes.
	 */
	private final StringBuilder pathArchivoGenerado;

	private final LibroReporteAnualDian libro;

	/**
	 * Consulta las planillas de pensionados pagadas del ano y arma el libro.
	 *
	 * @param idSoiTpPlanilla solo las planillas de ese tipo; null, todas
	 * @param idSubsistema solo ese subsistema; null, todos
	 */
	public GeneradorXLSReporteAnualDianPensionado(Integer ano, Long idSoiAportante, Integer idSoiTpPlanilla, Integer idSubsistema, String razonSocial,
			String numeroIdentificacion, Integer idTipoIdentificacion) throws ApplicationException {
		// Resolved once, before any payroll is read; null means escribirPlanilla writes every
		// subsystem.
		TipoSubsistemaPensionadoType subsistema = idSubsistema == null ? null : TipoSubsistemaPensionadoType.getTipoSubSistemasXId(idSubsistema);
		// The property value is used as a raw prefix, so it must end with a path separator. For
		// example, ano A and aportante 45 give
		// <folder>ReporteAnualDianPensionados_A_45_<millis>.xls, and the millis keep repeated runs
		// from reusing a name.
		pathArchivoGenerado = new StringBuilder(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga"))
				.append("ReporteAnualDianPensionados_").append(ano).append('_').append(idSoiAportante).append('_').append(System.currentTimeMillis()).append(".xls");
		LOGGER.info(new StringBuilder("Reporte anual DIAN de pensionados ano [").append(ano).append("] aportante [").append(idSoiAportante)
				.append("] tipo planilla [").append(idSoiTpPlanilla).append("] subsistema [").append(subsistema).append("] en ").append(pathArchivoGenerado));

		libro = new LibroReporteAnualDian(ano);

		// Taken outside the try, but the finally closes it together with the statement and cursor
		// on every exit path.
		Connection conn = ConnectionFactory.getConnection();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			libro.escribirEncabezado(conn, "REPORTE ANUAL DE APORTES PAGADOS DE PENSIONADOS - AÑO " + ano,
					razonSocial, numeroIdentificacion, idTipoIdentificacion);

			// The type filter goes between the base query and the ORDER BY, so ORDEN must stay
			// last.
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_PLANILLAS + (idSoiTpPlanilla == null ? "" : FILTRO_TIPO_PLANILLA) + ORDEN);
			ps.setIntAtName("idEstadoPagada", EstadoPlanillaPensionadoType.PAGADA.getIdEstadoPlanilla());
			// This bound and the next one form a half-open range in the default time zone: from
			// midnight on January 1 of ano up to, but not including, midnight on January 1 of
			// ano+1. Any payment made during December 31 therefore counts. ano and idSoiAportante
			// must not be null, or intValue and longValue throw.
			ps.setTimestampAtName("fechaInicial", new Timestamp(new GregorianCalendar(ano.intValue(), Calendar.JANUARY, 1).getTimeInMillis()));
			ps.setTimestampAtName("fechaFinal", new Timestamp(new GregorianCalendar(ano.intValue() + 1, Calendar.JANUARY, 1).getTimeInMillis()));
			ps.setLongAtName("idSoiAportante", idSoiAportante.longValue());
			if (idSoiTpPlanilla != null) {
				// Bound only when FILTRO_TIPO_PLANILLA was added to the text.
				ps.setIntAtName("idSoiPenTpPlanilla", idSoiTpPlanilla.intValue());
			}
			rst = ps.executeQuery();
			// Shares this connection, so the totals are read while rst is still open on it.
			PlanillaPensionadoEnLineaConsultaMngr consultaMngr = new PlanillaPensionadoEnLineaConsultaMngr(conn);
			SimpleDateFormat formatoFecha = new SimpleDateFormat("yyyy-MM-dd");
			while (rst.next()) {
				// May be null. The null date is then passed unchanged to the totals query, and the
				// date column of the row is left null.
				Calendar fechaPago = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_pago_efectiva"));
				// The cells are payroll number, type code, the two periods and the payment date as
				// yyyy-MM-dd. The same array is reused for every row written for this payroll.
				String[] planilla = new String[] { rst.getString("numero_planilla"), rst.getString("codigo_tp_planilla"),
						new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_otros"))).getPeriodoPlanillaString(),
						new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud"))).getPeriodoPlanillaString(),
						fechaPago == null ? null : formatoFecha.format(fechaPago.getTime()) };
				escribirPlanilla(planilla, consultaMngr.consultarTotalesPlanillaPensionado(Long.valueOf(rst.getLong("id_soi_pen_pnlla")), fechaPago), subsistema);
			}
			// Written after the loop, so it comes below every payroll row.
			libro.escribirTotal();
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando las planillas del reporte anual de pensionados del aportante ").append(idSoiAportante), e);
			// Only SQLException is wrapped here; an ApplicationException from the header or the
			// totals propagates unchanged.
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps, conn);
		}
	}

	/** Escribe el libro en el archivo y lo cierra. */
	public void guardaryCerrar() throws ApplicationException {
		libro.guardaryCerrar(pathArchivoGenerado, "el reporte anual de pensionados ");
	}

	/** @return la ruta completa del archivo del reporte */
	public StringBuilder getpathArchivoGenerado() {
		return pathArchivoGenerado;
	}

	/** Una fila por subsistema y administradora con valor pagado, en el orden de los subsistemas. */
	@SuppressWarnings("unchecked")
	private void escribirPlanilla(String[] planilla, PlanillaTotalesPensionadoDTO totales, TipoSubsistemaPensionadoType subsistema) {
		// The two solidarity fund subsystems have no own collection here, so asking for either one
		// writes the PENSION rows labelled PENSIÓN.
		boolean pension = subsistema == null || subsistema == TipoSubsistemaPensionadoType.PENSION
				|| subsistema == TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD || subsistema == TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA;
		if (pension) {
			// The totals map must hold a collection under every key read here, or the for-each
			// throws NullPointerException. The rows are written in the order PENSION, SALUD, CCF,
			// FS_M10.
			for (PlanillaTotalPensionadoPensionDTO total : (Collection<PlanillaTotalPensionadoPensionDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.PENSION)) {
				libro.escribirFila(planilla, "PENSIÓN", total.getCodigoAdministradoraPension(), total.getNombreAdministradora(),
						total.getTotalAportes(), total.getTotalMora(), total.getTotalPagarAdministradora());
			}
		}
		if (subsistema == null || subsistema == TipoSubsistemaPensionadoType.SALUD) {
			for (PlanillaTotalPensionadoSaludDTO total : (Collection<PlanillaTotalPensionadoSaludDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.SALUD)) {
				// The health contribution is the mandatory contribution plus the additional UPC,
				// for example 100000 + 20000 = 120000. Both values must be non-null.
				libro.escribirFila(planilla, "SALUD", total.getCodigoAdministradoraSalud(), total.getNombreAdministradora(),
						total.getVlrTotalAporteCotizacionObligatoria().add(total.getVlrTotalAporteUPCAdicional()), total.getTotalMora(),
						total.getTotalPagarAdministradora());
			}
		}
		if (subsistema == null || subsistema == TipoSubsistemaPensionadoType.CCF) {
			for (PlanillaTotalPensionadoCajaCompensacionDTO total : (Collection<PlanillaTotalPensionadoCajaCompensacionDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.CCF)) {
				libro.escribirFila(planilla, "CAJA DE COMPENSACIÓN", total.getCodigoAdministradoraCCF(), total.getNombreAdministradora(),
						total.getTotalAportes(), total.getTotalMora(), total.getTotalPagarAdministradora());
			}
		}
		// FS_M10 is only written when no subsystem or FS_M10 itself was requested; choosing
		// FSP_SUBSISTENCIA does not select it.
		if (subsistema == null || subsistema == TipoSubsistemaPensionadoType.FS_M10) {
			for (PlanillaTotalPensionadoFondoSubsistenciaDTO total : (Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO>) totales.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.FS_M10)) {
				libro.escribirFila(planilla, "FONDO DE SUBSISTENCIA", total.getCodigoAdministradoraFondoSubsistencia(), total.getNombreAdministradora(),
						total.getTotalAportes(), total.getTotalMora(), total.getTotalPagarAdministradora());
			}
		}
	}
}
