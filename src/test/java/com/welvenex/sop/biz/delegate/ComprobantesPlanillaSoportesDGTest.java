/*
 * A class rule loads datos-comprobantes-planilla.sql, and each test calls PlanillaSoportesDG with
 * a filter built by filtro or filtroConsolidada. The tests then check the generated PDF text, the
 * XLS cells, the mail attachments, or rows the delegate wrote, queried through consultar. Data
 * persists across the tests of the class, so row counts that other tests can also raise are
 * checked loosely. Error paths are checked through the code carried by ApplicationException.
 */
package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.consultar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvenex.pla.biz.mngr.PlanillaConsultaMngr;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Comprobantes de una planilla pedidos por PlanillaSoportesDG sobre
 * datos-comprobantes-planilla.sql: aportante 1000 (NIT 910000100), planilla de activos electronica
 * 9100001000, de pensionados 9100002000 y sus consolidadas 9100003000 / 9100004000.
 */
public class ComprobantesPlanillaSoportesDGTest {

	/**
	 * Expected in the PDF text, and as the start of the first Excel cell followed by "-" and the
	 * NIT.
	 */
	private static final String APORTANTE = "INVERSIONES NOVENA S.A.S.";

	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-comprobantes-planilla.sql");

	private final PlanillaSoportesDG delegate = new PlanillaSoportesDG();

	@Test
	public void comprobanteDePagoDeActivosYPensionadosYPorCorreo() throws Exception {
		// With the electronic number in the filter, the activos comprobante is for planilla
		// 9100001000.
		String texto = textoPdf(delegate.generarComprobanteDePago(filtro("9100001000", null)));
		assertTrue(texto, texto.contains("9100001000") && texto.contains(APORTANTE) && texto.contains("Valor subsistema: 560000"));
		assertTrue(texto, texto.contains("2024-02"));
		// With no number in the filter, the pensioners comprobante still resolves 9100002000 from
		// idSoiPlanilla 1000.
		texto = textoPdf(delegate.generarComprobanteDePagoPensionados(filtro(null, null)));
		assertTrue(texto, texto.contains("9100002000") && texto.contains("Valor subsistema: 384000"));
		// Checked with > 0 rather than == 1 because other tests in this class also generate the
		// comprobante de pago for planilla 1000, and their log rows remain in the shared data.
		assertTrue(consultar("SELECT COUNT(*) FROM SOI_LOG_PLANILLA WHERE ID_SOI_PLANILLA = ? AND TIPO_LIQUIDACION = 'ACTIVOS'"
				+ " AND EVENTO = 'DESCARGAR_COMPROBANTE_DE_PAGO_PSE'", 1000L) > 0);

		delegate.enviarComprobantePagoPorEmail(filtro("9100001000", "comprobante@job9.localhost"));
		// List.toString yields "[name]", so this checks that exactly one attachment exists and
		// that it has this name.
		assertEquals("[ComprobanteDePago.9100001000.pdf]", adjuntos("comprobante@job9.localhost").toString());
		delegate.enviarComprobantePagoPensionadoPorEmail(filtro("9100002000", "comprobante.pen@job9.localhost"));
		assertEquals(1, adjuntos("comprobante.pen@job9.localhost").size());
	}

	@Test
	public void reciboParaPagoYPorCorreo() throws Exception {
		String texto = textoPdf(delegate.generarReciboParaPago(filtro("9100001000", null)));
		assertTrue(texto, texto.contains("9100001000") && texto.contains("1155770"));
		delegate.enviarReciboParaPagoPorEmail(filtro("9100001000", "recibo@job9.localhost"));
		assertEquals("[ReciboParaPago.9100001000.pdf]", adjuntos("recibo@job9.localhost").toString());
	}

	@Test
	public void soportePrevioPagoDeActivosYPensionados() throws Exception {
		String texto = textoPdf(delegate.generarSoportePrevioPago(filtro("9100001000", null)));
		assertTrue(texto, texto.contains("9100001000") && texto.contains("Valor subsistema: 437500"));
		texto = textoPdf(delegate.generarSoportePrevioPagoPensionados(filtro(null, null)));
		assertTrue(texto, texto.contains("9100002000") && texto.contains("384000"));
		// Expects exactly one generation row for planilla 1000. Any other test in the class
		// writing a matching row would break this count.
		assertEquals(1, consultar("SELECT COUNT(*) FROM SOI_GENERACION_SOPORTE WHERE ID_PLANILLA = ? AND ID_TIPO_SOPORTE = 8"
				+ " AND ESTADO_GENERACION = 1", 1000L));
	}

	@Test
	public void comprobanteProyeccionPagoDeActivosYPensionados() throws Exception {
		String texto = textoPdf(delegate.generarComprobanteProyeccionPago(filtro("9100001000", null)));
		assertTrue(texto, texto.contains("9100001000") && texto.contains("Valor subsistema: 18270"));
		texto = textoPdf(delegate.generarComprobanteProyeccionPagoPensionado(filtro(null, null)));
		assertTrue(texto, texto.contains("9100002000") && texto.contains("384000"));
	}

	@Test
	public void comprobanteDePagoAnualDeActivosYPensionadosYPorCorreo() throws Exception {
		PlanillaSoportesFilterDTO filtro = filtro(null, null);
		filtro.setAnoConsulta(2024);
		PlanillaSoportesDTO anual = delegate.generarComprobanteDePagoAnual(filtro);
		// getPathArchivoGenerado holds only the file name, built from the year and the aportante
		// NIT. textoPdf reads the absolute path instead.
		assertEquals("ComprobanteDePagoAnual.2024_910000100.pdf", anual.getPathArchivoGenerado());
		assertTrue(textoPdf(anual).contains("1155770"));
		filtro = filtro(null, null);
		filtro.setAnoConsulta(2024);
		assertTrue(textoPdf(delegate.generarComprobanteDePagoAnualPensionados(filtro)).contains("384000"));

		filtro = filtro("9100001000", "anual@job9.localhost");
		filtro.setAnoConsulta(2024);
		// The mail variant receives the comprobante type explicitly, unlike the generation calls
		// above.
		filtro.setTipoDeComprobanteDePago(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL);
		delegate.enviarComprobantePagoAnualPorEmail(filtro);
		assertEquals(1, adjuntos("anual@job9.localhost").size());
	}

	@Test
	public void comprobanteConsolidadoDeActivosYPensionados() throws Exception {
		// The activos consolidation 9100003000 must list the planilla it groups, 9100001000, and
		// its total.
		PlanillaConsolidadaSoportesDTO consolidado = delegate.generarComprobanteDePagoConsolidado(filtroConsolidada(true));
		String texto = textoPdf(consolidado.getAbsolutePathArchivoGenerado());
		assertTrue(texto, texto.contains("9100003000") && texto.contains("9100001000") && texto.contains("1155770"));
		// Generating the consolidated comprobante must also store it in the SOI_PLANILLA_UNIFICADA
		// row 1000.
		assertEquals(1, consultar("SELECT COUNT(*) FROM SOI_PLANILLA_UNIFICADA WHERE ID_SOI_PLANILLA_UNIFICADA = ?"
				+ " AND COMPROBANTE_PAGO IS NOT NULL", 1000L));
		consolidado = delegate.generarComprobanteDePagoPensionadosConsolidado(filtroConsolidada(false));
		texto = textoPdf(consolidado.getAbsolutePathArchivoGenerado());
		assertTrue(texto, texto.contains("9100004000") && texto.contains("9100002000") && texto.contains("384000"));
	}

	@Test
	public void excelResumenPagoUnificado() throws Exception {
		Object totales;
		try (Connection conexion = DatosDePrueba.conexion()) {
			// The totals are computed on a connection that is closed before the Excel is
			// generated, and are passed to the delegate as a plain Object.
			totales = new PlanillaConsultaMngr(conexion).consultarTotalesPlanillaConsolidada(1000L, Calendar.getInstance());
		}
		PlanillaConsolidadaSoportesDTO resumen = delegate.generarExcelResumenPagoUnificado(filtroConsolidada(true), totales);
		try (HSSFWorkbook libro = new HSSFWorkbook(new FileInputStream(resumen.getAbsolutePathArchivoGenerado()))) {
			StringBuilder resumenDelPago = new StringBuilder();
			// Every cell of the first sheet is appended with ';' after it, in row order. The
			// resulting string must start with the aportante name and NIT, include the pension
			// administrator line, and end with the grand total formatted with dot thousand
			// separators.
			for (Row fila : libro.getSheetAt(0)) {
				for (Cell celda : fila) {
					resumenDelPago.append(celda).append(';');
				}
			}
			assertTrue(resumenDelPago.toString(), resumenDelPago.toString().startsWith(APORTANTE + "-910000100;")
					&& resumenDelPago.toString().contains("Pensiones Ejemplo;$560.000;") && resumenDelPago.toString().endsWith("$1.155.770;"));
			// Row 5, column 1 of the second sheet must hold the activos planilla number.
			assertEquals("9100001000", libro.getSheetAt(1).getRow(5).getCell(1).toString());
		}
	}

	@Test
	public void sinIdSoiPlanillaDevuelve9047() throws Exception {
		PlanillaSoportesFilterDTO filtro = filtro("9100001000", null);
		// Removing idSoiPlanilla from an otherwise valid filter must produce error code 9047
		// instead of a document.
		filtro.setIdSoiPlanilla(null);
		try {
			delegate.generarComprobanteDePago(filtro);
			fail();
		} catch (ApplicationException e) {
			assertEquals(9047, e.getCodigo());
		}
	}

	/** Una solicitud registrada que falla (otro aportante: sin encabezado) no deja bloqueada la siguiente. */
	@Test
	public void unaSolicitudFallidaNoBloqueaLaSiguiente() throws Exception {
		PlanillaSoportesFilterDTO ajeno = filtro("9100001000", null);
		// Aportante 999 has no data for planilla 1000, so the call must fail with 8024. The second
		// call uses the same planilla, so any record left behind by the failed attempt would make
		// it fail too.
		ajeno.setIdSoiAportante(999L);
		try {
			delegate.generarComprobanteProyeccionPago(ajeno);
			fail();
		} catch (ApplicationException e) {
			assertEquals(8024, e.getCodigo());
		}
		assertTrue(textoPdf(delegate.generarComprobanteProyeccionPago(filtro("9100001000", null))).contains("9100001000"));
	}

	/** Sin numero en el filtro, una planilla electronica (con numero asistido tambien) toma el electronico. */
	@Test
	public void sinNumeroEnElFiltroTomaElNumeroElectronico() throws Exception {
		// The expected name shows that the electronic number 9100001000 is chosen when the filter
		// has none.
		assertEquals("ComprobanteDePago.9100001000.pdf", delegate.generarComprobanteDePago(filtro(null, null)).getPathArchivoGenerado());
	}

	/**
	 * idSoiPlanilla and aportante are fixed at 1000. A null number lets the delegate pick the
	 * planilla number, and a null mail is used for generation-only calls.
	 */
	private static PlanillaSoportesFilterDTO filtro(String numeroPlanilla, String correo) {
		PlanillaSoportesFilterDTO filtro = new PlanillaSoportesFilterDTO();
		filtro.setIdSoiPlanilla(1000L);
		filtro.setIdSoiAportante(1000L);
		filtro.setIdNumeroPlanilla(numeroPlanilla);
		filtro.setUsuarioQueGeneraElReporte("usuario9");
		filtro.setCorreoElectronico(correo);
		filtro.setNombreAMostrarEnCorreo(APORTANTE);
		return filtro;
	}

	/**
	 * activos chooses between the two consolidated numbers, 9100003000 for activos and 9100004000
	 * for pensioners. numeroPlanilla is set to the same value as idNumeroPlanilla.
	 */
	private static PlanillaConsolidadaSoportesFilterDTO filtroConsolidada(boolean activos) {
		PlanillaConsolidadaSoportesFilterDTO filtro = new PlanillaConsolidadaSoportesFilterDTO();
		filtro.setIdSoiPlanilla(1000L);
		filtro.setIdSoiAportante(1000L);
		filtro.setPnllaActivos(activos);
		filtro.setIdNumeroPlanilla(activos ? "9100003000" : "9100004000");
		filtro.setNumeroPlanilla(filtro.getIdNumeroPlanilla());
		filtro.setTipoDeComprobanteDePago(TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO);
		filtro.setUsuarioQueGeneraElReporte("usuario9");
		filtro.setNombreAportante(APORTANTE);
		filtro.setNumeroIdentificacionAportante("910000100");
		return filtro;
	}

	private static String textoPdf(PlanillaSoportesDTO soporte) throws Exception {
		return textoPdf(soporte.getAbsolutePathArchivoGenerado());
	}

	/** El texto del PDF, que debe estar en la ruta. */
	private static String textoPdf(String ruta) throws Exception {
		// Asserting that the file exists first makes a missing output fail with its path as the
		// message, rather than with a read error.
		assertTrue(ruta, new File(ruta).isFile());
		return DatosDePrueba.textoPdf(Files.readAllBytes(Paths.get(ruta)));
	}

	/** Nombres de los adjuntos del unico correo recibido por el destinatario. */
	private static List<String> adjuntos(String destinatario) throws Exception {
		// Exactly one message per recipient is required, so each test that sends mail uses an
		// address no other test uses.
		List<MimeMessage> correos = SERVIDOR.correos(destinatario);
		assertEquals(1, correos.size());
		return new ArrayList<>(DatosDePrueba.adjuntos(correos.get(0)).keySet());
	}
}
