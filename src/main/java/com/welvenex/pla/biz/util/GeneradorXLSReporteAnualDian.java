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

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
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
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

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

	/** No se pudo escribir el archivo. */
	private static final int CODIGO_ERROR_ARCHIVO = 9126;

	/** Fila de los titulos de las columnas; los datos van debajo. */
	private static final int FILA_TITULOS = 4;

	/** Ancho de cada columna (22 caracteres, en 1/256 de caracter). */
	private static final int ANCHO_COLUMNA = 22 * 256;

	private static final String[] TITULOS = { "Número planilla", "Tipo planilla", "Periodo pensión", "Periodo salud", "Fecha de pago",
			"Subsistema", "Código administradora", "Administradora", "Valor aportes", "Intereses de mora", "Total pagado" };

	private static final String SQL_PLANILLAS = new StringBuilder()
			.append(" SELECT pla.id_soi_planilla, NVL(pla.numero_electronica, pla.numero_asistida) AS numero_planilla, pla.codigo_tp_planilla, ")
			.append("        pla.periodo_otros, pla.periodo_salud, pla.fecha_pago_efectiva ")
			.append("   FROM soi_planilla pla ")
			.append("  WHERE pla.id_estado = :idEstadoPagada ")
			.append("    AND pla.fecha_pago_efectiva >= :fechaInicial AND pla.fecha_pago_efectiva < :fechaFinal ")
			.append("    AND EXISTS (SELECT 1 FROM soi_planilla_apte pa ")
			.append("                 WHERE pa.id_soi_planilla = pla.id_soi_planilla AND pa.id_soi_aportante = :idSoiAportante) ").toString();

	private static final String FILTRO_TIPO_PLANILLA = " AND pla.id_soi_tp_planilla = :idSoiTpPlanilla ";

	private static final String ORDEN = " ORDER BY pla.fecha_pago_efectiva, pla.id_soi_planilla ";

	private static final String SQL_TIPO_IDENTIFICACION = " SELECT ti.codigo FROM soi_tp_identificacion ti WHERE ti.id_soi_tp_identificacion = :idTipoIdentificacion ";

	private final HSSFWorkbook libro = new HSSFWorkbook();

	private final StringBuilder pathArchivoGenerado;

	private HSSFCellStyle estiloTitulo;

	private int fila;

	private BigDecimal totalAportes = BigDecimal.ZERO;
	private BigDecimal totalMora = BigDecimal.ZERO;
	private BigDecimal totalPagado = BigDecimal.ZERO;

	/**
	 * Consulta las planillas pagadas del ano y arma el libro.
	 *
	 * @param idSoiTpPlanilla solo las planillas de ese tipo; null, todas
	 * @param idSubsistema solo ese subsistema; null, todos
	 */
	public GeneradorXLSReporteAnualDian(Integer ano, Long idSoiAportante, Integer idSoiTpPlanilla, Integer idSubsistema, String razonSocial,
			String numeroIdentificacion, Integer idTipoIdentificacion) throws ApplicationException {
		TipoSubSistemasType subsistema = idSubsistema == null ? null : TipoSubSistemasType.getTipoSubSistemasXId(idSubsistema);
		pathArchivoGenerado = new StringBuilder(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga"))
				.append("ReporteAnualDian_").append(ano).append('_').append(idSoiAportante).append('_').append(System.currentTimeMillis()).append(".xls");
		LOGGER.info(new StringBuilder("Reporte anual DIAN ano [").append(ano).append("] aportante [").append(idSoiAportante).append("] tipo planilla [")
				.append(idSoiTpPlanilla).append("] subsistema [").append(subsistema).append("] en ").append(pathArchivoGenerado));

		HSSFFont negrilla = libro.createFont();
		negrilla.setBold(true);
		estiloTitulo = libro.createCellStyle();
		estiloTitulo.setFont(negrilla);
		HSSFSheet hoja = libro.createSheet("Reporte anual " + ano);

		Connection conn = ConnectionFactory.getConnection();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			escribirTitulo(hoja.createRow(0), "REPORTE ANUAL DE APORTES PAGADOS - AÑO " + ano);
			HSSFRow row = hoja.createRow(1);
			escribirTitulo(row, "Aportante");
			row.createCell(1).setCellValue(razonSocial);
			row = hoja.createRow(2);
			escribirTitulo(row, "Identificación");
			row.createCell(1).setCellValue(new StringBuilder().append(consultarCodigoTipoIdentificacion(conn, idTipoIdentificacion)).append(' ')
					.append(numeroIdentificacion).toString().trim());
			row = hoja.createRow(FILA_TITULOS);
			for (int columna = 0; columna < TITULOS.length; columna++) {
				row.createCell(columna).setCellValue(TITULOS[columna]);
				row.getCell(columna).setCellStyle(estiloTitulo);
				hoja.setColumnWidth(columna, ANCHO_COLUMNA);
			}
			fila = FILA_TITULOS + 1;

			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_PLANILLAS + (idSoiTpPlanilla == null ? "" : FILTRO_TIPO_PLANILLA) + ORDEN);
			ps.setIntAtName("idEstadoPagada", EstadoPlanillaType.PAGADA.getIdEstadoPlanilla().intValue());
			ps.setTimestampAtName("fechaInicial", new Timestamp(new GregorianCalendar(ano.intValue(), Calendar.JANUARY, 1).getTimeInMillis()));
			ps.setTimestampAtName("fechaFinal", new Timestamp(new GregorianCalendar(ano.intValue() + 1, Calendar.JANUARY, 1).getTimeInMillis()));
			ps.setLongAtName("idSoiAportante", idSoiAportante.longValue());
			if (idSoiTpPlanilla != null) {
				ps.setIntAtName("idSoiTpPlanilla", idSoiTpPlanilla.intValue());
			}
			rst = ps.executeQuery();
			PlanillaConsultaMngr planillaConsultaMngr = new PlanillaConsultaMngr(conn);
			SimpleDateFormat formatoFecha = new SimpleDateFormat("yyyy-MM-dd");
			while (rst.next()) {
				String[] planilla = new String[] { rst.getString("numero_planilla"), rst.getString("codigo_tp_planilla"),
						new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_otros"))).getPeriodoPlanillaString(),
						new PeriodoType(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodo_salud"))).getPeriodoPlanillaString(),
						rst.getTimestamp("fecha_pago_efectiva") == null ? null : formatoFecha.format(rst.getTimestamp("fecha_pago_efectiva")) };
				escribirPlanilla(hoja, planilla, planillaConsultaMngr.consultarTotalesPlanilla(Long.valueOf(rst.getLong("id_soi_planilla"))), subsistema);
			}
			row = hoja.createRow(fila);
			escribirTitulo(row, "TOTAL");
			row.createCell(8).setCellValue(totalAportes.doubleValue());
			row.createCell(9).setCellValue(totalMora.doubleValue());
			row.createCell(10).setCellValue(totalPagado.doubleValue());
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando las planillas del reporte anual del aportante ").append(idSoiAportante), e);
			throw new SystemException(0, e);
		} finally {
			cerrar(rst, ps, conn);
		}
	}

	/** Escribe el libro en el archivo y lo cierra. */
	public void guardaryCerrar() throws ApplicationException {
		try (OutputStream salida = new FileOutputStream(pathArchivoGenerado.toString())) {
			libro.write(salida);
			libro.close();
		} catch (IOException e) {
			LOGGER.error(new StringBuilder("No se pudo escribir el reporte anual ").append(pathArchivoGenerado), e);
			throw new ApplicationException(CODIGO_ERROR_ARCHIVO, new Object[] { pathArchivoGenerado.toString() }, e);
		}
	}

	/** @return la ruta completa del archivo del reporte */
	public StringBuilder getpathArchivoGenerado() {
		return pathArchivoGenerado;
	}

	/** Una fila por subsistema y administradora con valor pagado, en el orden de los subsistemas. */
	@SuppressWarnings("unchecked")
	private void escribirPlanilla(HSSFSheet hoja, String[] planilla, PlanillaTotalesDTO totales, TipoSubSistemasType subsistema) {
		boolean pension = subsistema == null || subsistema == TipoSubSistemasType.SUBSISTEMA_PENSION
				|| subsistema == TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD || subsistema == TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA;
		if (pension) {
			for (PlanillaTotalPensionDTO total : new TreeMap<String, PlanillaTotalPensionDTO>(
					(Map<String, PlanillaTotalPensionDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_PENSION)).values()) {
				escribirFila(hoja, planilla, "PENSIÓN", total.getCodigoAdministradoraPensiones(), total.getNombreAdministradora(),
						total.getTotalAportes(), total.getTotalMora(), total.getTotalPagarAdministradora());
			}
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SALUD)) {
			for (PlanillaTotalSaludDTO total : new TreeMap<String, PlanillaTotalSaludDTO>(
					(Map<String, PlanillaTotalSaludDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_SALUD)).values()) {
				escribirFila(hoja, planilla, "SALUD", total.getCodigoAdministradoraSalud(), total.getNombreAdministradora(),
						total.getVlrNetoAportesCotizacion(), total.getTotalMora(), total.getVlrTotalPagarAdministradora());
			}
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ARP)) {
			for (PlanillaTotalRiesgosProfesionalesDTO total : new TreeMap<String, PlanillaTotalRiesgosProfesionalesDTO>(
					(Map<String, PlanillaTotalRiesgosProfesionalesDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_ARP)).values()) {
				escribirFila(hoja, planilla, "RIESGOS PROFESIONALES", total.getCodigoARP(), total.getNombreAdministradora(),
						total.getVlrNetoAportesCotizacion(), total.getTotalMora(), total.getVlrTotalPagarAdministradora());
			}
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_CCF)) {
			for (PlanillaTotalCajaCompensacionDTO total : new TreeMap<String, PlanillaTotalCajaCompensacionDTO>(
					(Map<String, PlanillaTotalCajaCompensacionDTO>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_CCF)).values()) {
				escribirFila(hoja, planilla, "CAJA DE COMPENSACIÓN", total.getCodigoCCF(), total.getNombreAdministradora(),
						total.getVlrAportesACCF(), total.getVlrInteresMora(), total.getVlrTotalPagarCCF());
			}
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_SENA)) {
			escribirFila(hoja, planilla, "SENA", totales.getPlanillaTotalSenaDTO().getCodigoAdministradora(), totales.getPlanillaTotalSenaDTO().getNombreAdministradora(),
					totales.getPlanillaTotalSenaDTO().getVlrAportesParafiscales(), totales.getPlanillaTotalSenaDTO().getVlrInteresMoraSobreAporte(),
					totales.getPlanillaTotalSenaDTO().getVlrTotalPagarSENA());
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ICBF)) {
			escribirFila(hoja, planilla, "ICBF", totales.getPlanillaTotalIcbfDTO().getCodigoIcbf(), totales.getPlanillaTotalIcbfDTO().getNombreAdministradora(),
					totales.getPlanillaTotalIcbfDTO().getVlrAportes(), totales.getPlanillaTotalIcbfDTO().getVlrInteresMora(),
					totales.getPlanillaTotalIcbfDTO().getVlrTotalPagar());
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_ESAP)) {
			escribirFila(hoja, planilla, "ESAP", totales.getPlanillaTotalEsapDTO().getCodigoAdministradora(), totales.getPlanillaTotalEsapDTO().getNombreAdministradora(),
					totales.getPlanillaTotalEsapDTO().getVlrPagar(), totales.getPlanillaTotalEsapDTO().getVlrInteresMora(),
					totales.getPlanillaTotalEsapDTO().getVlrTotalPagar());
		}
		if (incluye(subsistema, TipoSubSistemasType.SUBSISTEMA_MINEDU)) {
			escribirFila(hoja, planilla, "MINEDUCACIÓN", totales.getPlanillaTotalMinEducacionDTO().getCodigoAdministradora(),
					totales.getPlanillaTotalMinEducacionDTO().getNombreAdministradora(), totales.getPlanillaTotalMinEducacionDTO().getVlrPagar(),
					totales.getPlanillaTotalMinEducacionDTO().getVlrInteresMora(), totales.getPlanillaTotalMinEducacionDTO().getVlrTotalPagar());
		}
	}

	/** Escribe la fila si el total pagado es mayor que cero, y lo suma al total del ano. */
	private void escribirFila(HSSFSheet hoja, String[] planilla, String subsistema, String codigo, String administradora, BigDecimal aportes,
			BigDecimal mora, BigDecimal pagado) {
		if (pagado == null || pagado.signum() <= 0) {
			return;
		}
		HSSFRow row = hoja.createRow(fila++);
		for (int columna = 0; columna < planilla.length; columna++) {
			row.createCell(columna).setCellValue(planilla[columna]);
		}
		row.createCell(5).setCellValue(subsistema);
		row.createCell(6).setCellValue(codigo);
		row.createCell(7).setCellValue(administradora);
		row.createCell(8).setCellValue(aportes.doubleValue());
		row.createCell(9).setCellValue(mora.doubleValue());
		row.createCell(10).setCellValue(pagado.doubleValue());
		totalAportes = totalAportes.add(aportes);
		totalMora = totalMora.add(mora);
		totalPagado = totalPagado.add(pagado);
	}

	private void escribirTitulo(HSSFRow row, String titulo) {
		row.createCell(0).setCellValue(titulo);
		row.getCell(0).setCellStyle(estiloTitulo);
	}

	private static boolean incluye(TipoSubSistemasType pedido, TipoSubSistemasType subsistema) {
		return pedido == null || pedido == subsistema;
	}

	/** El codigo del tipo de identificacion (p. ej. NI), o vacio si no se conoce. */
	private static String consultarCodigoTipoIdentificacion(Connection conn, Integer idTipoIdentificacion) throws SQLException {
		if (idTipoIdentificacion == null) {
			return "";
		}
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_TIPO_IDENTIFICACION);
			ps.setIntAtName("idTipoIdentificacion", idTipoIdentificacion.intValue());
			rst = ps.executeQuery();
			return rst.next() ? rst.getString("codigo") : "";
		} finally {
			cerrar(rst, ps);
		}
	}

	/** Cierra cada recurso no nulo; un error al cerrar solo se registra. */
	private static void cerrar(AutoCloseable... recursos) {
		for (AutoCloseable recurso : recursos) {
			if (recurso != null) {
				try {
					recurso.close();
				} catch (Exception e) {
					LOGGER.warn(e);
				}
			}
		}
	}
}
