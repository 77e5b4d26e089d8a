/*
 * Runs PlanillaSoportesDG's report, mail and file-export methods against a shared test server
 * loaded with one SQL data set for a single contributor. Then it checks the output by opening the
 * produced ZIP, PDF, XLS and CSV files or the captured mail messages. The DatosDePrueba helpers
 * unpack ZIP entries, attachments and text, and the server rule collects mail by recipient. One
 * test changes a loaded module setting through reflection, and it restores the old value in a
 * finally block so later tests see the original size limit.
 */
package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.adjuntos;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.entradasZip;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.textoCorreo;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.textoPdf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvenex.apt.biz.transfer.ObligatoriedadAportanteDTO;
import com.welvenex.pa.biz.transfer.EncabezadoConsultaCotizantesAdministradoraDTO;
import com.welvenex.pa.biz.transfer.ReporteConsultaCotizantesAdministradoraDTO;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.mngr.EnvioMailConSoporteMngr;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Reportes pedidos por PlanillaSoportesDG sobre el servidor de reemplazo y los datos de
 * datos-reportes-certificados.sql (aportante 3000): reporte de pago por cotizante (activos y
 * pensionados, y por correo con el archivo o con el enlace), reporte anual DIAN por correo, archivo
 * de entrada, PDF de la consulta de cotizantes de una administradora y CSV de excepciones de
 * obligatoriedad.
 */
public class ReportesPlanillaSoportesDGTest {

	/**
	 * One server and data set serve every test in the class. Each scenario mails a different
	 * recipient, so that get(0) on that recipient's list returns the message from this call and
	 * not one left by another test.
	 */
	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-reportes-certificados.sql");

	/**
	 * JUnit 4 builds a new test instance for each test method, so each test gets its own delegate.
	 */
	private final PlanillaSoportesDG delegate = new PlanillaSoportesDG();

	/** Reporte de los pagos de 2024 de un cotizante (activos) o de un pensionado. */
	private static PlanillaSoporteCotizantesFilterDTO filtroReporte(boolean activos, String documento, String correo) {
		// Both voucher types are set whatever the flag. Only the payroll-type collection on the
		// contributor line differs, so one filter shape serves the active and the pensioner report
		// methods.
		PlanillaSoporteCotizantesFilterDTO filtro = new PlanillaSoporteCotizantesFilterDTO();
		filtro.setIdSoiAportante(DatosReportesCertificados.APORTANTE);
		filtro.setTipoDeComprobanteDePago(TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE);
		filtro.setTipoDeComprobanteDePagoPensionado(TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO);
		filtro.setUsuarioQueGeneraElReporte("usuario93");
		filtro.setCorreoElectronico(correo);
		filtro.setNombreAMostrarEnCorreo("REPORTES DE PRUEBA S.A.S.");
		PlanillaSoporteCotizanteFilterDTO cotizante = new PlanillaSoporteCotizanteFilterDTO();
		cotizante.setCodigoTipoIdentificacion("CC");
		cotizante.setIdNumeroidentificacion(documento);
		if (activos) {
			cotizante.setCollectionTipoPlanillaType(Arrays.asList(TipoPlanillaType.E_EMPLEADOS));
		} else {
			cotizante.setCollectionTipoPlanillaPensionadoType(Arrays.asList(TipoPlanillaPensionadoType.PENSIONADOS));
		}
		cotizante.setFechaInicial(DatosReportesCertificados.fecha(2024, 1, 1).getTime());
		cotizante.setFechaFinal(DatosReportesCertificados.fecha(2024, 12, 31).getTime());
		// Wrapping the singleton list in an ArrayList makes the collection mutable. The
		// missing-contributors test clears it, and that clear call would throw on the immutable
		// singleton list.
		filtro.setPlanillaSoporteCotizanteDTOCollection(new ArrayList<>(Collections.singletonList(cotizante)));
		return filtro;
	}

	@Test
	public void reportePagoPorCotizanteTraeLosPagosDelAnoPedido() throws Exception {
		PlanillaSoportesDTO activos = delegate.generarReportePagoCotizantes(filtroReporte(true, "93111111", null));
		// The generated file is a ZIP. Comparing its entry names with a singleton set proves it
		// holds exactly one PDF, named after the document type and number.
		Map<String, byte[]> pdfs = entradasZip(new FileInputStream(activos.getAbsolutePathArchivoGenerado()));
		assertEquals(Collections.singleton("ReporteDePago.Por.Cotizantes.CC.93111111.pdf"), pdfs.keySet());
		String texto = textoPdf(pdfs.values().iterator().next());
		assertTrue(texto, texto.contains("DESDE ENERO 2024 HASTA DICIEMBRE 2024") && texto.contains("SOFIA"));
		assertTrue(texto.contains("9300000001"));
		// Payroll 9300000002 belongs to the same person but was paid in 2023. It must fall outside
		// the 2024-01-01 to 2024-12-31 range set by filtroReporte.
		assertFalse("la planilla pagada en 2023 queda fuera", texto.contains("9300000002"));

		PlanillaSoportesDTO pensionados = delegate.generarReportePagoPensionadosCotizantes(filtroReporte(false, "93333333", null));
		pdfs = entradasZip(new FileInputStream(pensionados.getAbsolutePathArchivoGenerado()));
		assertEquals(Collections.singleton("ReporteDePago.Por.Pensionados.CC.93333333.pdf"), pdfs.keySet());
		texto = textoPdf(pdfs.values().iterator().next());
		assertTrue(texto, texto.contains("9300000003") && texto.contains("HUGO") && texto.contains("REPORTES DE PRUEBA S.A.S."));
	}

	@Test
	public void reportePagoPorCorreoLlevaElArchivoOElEnlaceSiPasaElTamano() throws Exception {
		// The boolean picks the active or the pensioner variant. The subjects and attachment
		// prefixes checked below show true producing the contributor report and false the
		// pensioner one.
		delegate.enviarCorreoReporteCotizantePago(filtroReporte(true, "93111111", "activos@reportes93.localhost"), true);
		delegate.enviarCorreoReporteCotizantePago(filtroReporte(false, "93333333", "pensionados@reportes93.localhost"), false);
		MimeMessage activos = SERVIDOR.correos("activos@reportes93.localhost").get(0);
		assertEquals("Reporte de pagos del cotizante", activos.getSubject());
		String zip = adjuntos(activos).keySet().iterator().next();
		assertTrue(zip, zip.startsWith("ReporteDePago.Por.Cotizantes.") && zip.endsWith(".zip"));
		assertEquals(Collections.singleton("ReporteDePago.Por.Cotizantes.CC.93111111.pdf"),
				entradasZip(adjuntos(activos).get(zip).getInputStream()).keySet());
		MimeMessage pensionados = SERVIDOR.correos("pensionados@reportes93.localhost").get(0);
		assertEquals("Reporte de pagos del pensionado", pensionados.getSubject());
		assertTrue(adjuntos(pensionados).keySet().iterator().next().startsWith("ReporteDePago.Por.Pensionados."));

		// Lowering the size limit to 1000 makes the report too large to attach, so the mail
		// carries a download link instead. The previous value is kept for the restore below.
		String tamano = cambiarAjusteSop("sop.tamano.archivo", "1000");
		try {
			delegate.enviarCorreoReporteCotizantePago(filtroReporte(true, "93111111", "enlace@reportes93.localhost"), true);
		} finally {
			// The settings are static and shared. Restoring in finally keeps a failed send from
			// leaving the low limit in place for the tests that follow.
			cambiarAjusteSop("sop.tamano.archivo", tamano);
		}
		MimeMessage enlace = SERVIDOR.correos("enlace@reportes93.localhost").get(0);
		assertTrue(adjuntos(enlace).isEmpty());
		String html = textoCorreo(enlace);
		int inicio = html.indexOf("http://localhost/soi/descargas/ReporteDePago.Por.Cotizantes.");
		assertTrue(html, inicio > 0);
		String nombre = html.substring(inicio + "http://localhost/soi/descargas/".length(), html.indexOf('"', inicio));
		// The link is only useful if the file was written to the configured download directory
		// under the same name.
		assertTrue(nombre, new File(SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga"), nombre).isFile());

		// Sin soporte generado el correo sale sin adjunto.
		EnvioMailConSoporteMngr.enviarMailConReportePago(filtroReporte(true, "93111111", "sinsoporte@reportes93.localhost"), null, true);
		// Passing null as the support file calls the manager directly and skips report generation.
		MimeMessage sinSoporte = SERVIDOR.correos("sinsoporte@reportes93.localhost").get(0);
		assertEquals("Reporte de pagos del cotizante", sinSoporte.getSubject());
		assertTrue(adjuntos(sinSoporte).isEmpty());
	}

	@Test
	public void reporteAnualDianPorCorreoLlevaLasPlanillasDelAno() throws Exception {
		PlanillaSoportesFilterDTO filtro = new PlanillaSoportesFilterDTO();
		filtro.setIdSoiAportante(DatosReportesCertificados.APORTANTE);
		filtro.setAnoConsulta(2024);
		filtro.setRazonSocialApte("REPORTES DE PRUEBA S.A.S.");
		filtro.setNumeroIdentificacionAportante(DatosReportesCertificados.NIT);
		filtro.setIdTipoIdentificacionAportante(4);
		filtro.setNombreAMostrarEnCorreo("REPORTES DE PRUEBA S.A.S.");
		filtro.setCorreoElectronico("dian@reportes93.localhost");
		delegate.enviarReporteAnualDianPorEmail(filtro);
		delegate.enviarReporteAnualPensionadoDianPorEmail(filtro);

		// The assertions assume messages arrive in send order: the active-contributor report
		// first, the pensioner report second.
		MimeMessage[] recibidos = SERVIDOR.correos("dian@reportes93.localhost").toArray(new MimeMessage[0]);
		assertEquals(2, recibidos.length);
		String activos = textoXls(recibidos[0]);
		// Each row is payroll number, type, two periods, payment date, subsystem, administrator
		// code, administrator name and value. Numeric cells print with a decimal point, for
		// example 480000.0.
		assertTrue(activos, activos.contains("9300000001|E|2024-05|2024-06|2024-06-11|PENSIÓN|230201|Pensiones Ejemplo|480000.0"));
		assertFalse(activos.contains("9300000002"));
		// The total row sums every 2024 row of the active report, so it also shows that the 2023
		// payroll was left out of the sum.
		assertTrue(activos.contains("TOTAL|1105660.0"));
		String pensionados = textoXls(recibidos[1]);
		assertTrue(pensionados, pensionados.contains("9300000003|P|2024-06|2024-06|2024-06-11|SALUD|EPS001|Salud Ejemplo EPS|360000.0"));
	}

	/**
	 * Cambia el valor de una llave de los ajustes del modulo (sop.properties ya cargado) y devuelve
	 * el anterior, para restaurarlo al terminar.
	 */
	private static String cambiarAjusteSop(String llave, String valor) throws Exception {
		// The field is static, so get(null) reads it without an instance. The actual Properties
		// object sits one level deeper, in the holder's valores field.
		Field campo = SopPropertiesConfiguration.class.getDeclaredField("propiedades");
		campo.setAccessible(true);
		Object propiedades = campo.get(null);
		Field valores = propiedades.getClass().getDeclaredField("valores");
		valores.setAccessible(true);
		// Properties.setProperty returns the value it replaced, typed as Object, and that value is
		// cast back to String for the caller to restore.
		return (String) ((Properties) valores.get(propiedades)).setProperty(llave, valor);
	}

	/** Las filas del XLS adjunto, una por linea, con las celdas separadas por "|". */
	private static String textoXls(MimeMessage correo) throws Exception {
		Map<String, javax.mail.BodyPart> adjuntos = adjuntos(correo);
		// Only the first attachment and the first sheet are read. The assertion fails early, with
		// the attachment names in the message, if that first attachment is not the DIAN annual
		// report.
		assertTrue(adjuntos.keySet().toString(), adjuntos.keySet().iterator().next().startsWith("ReporteAnualDian"));
		StringBuilder texto = new StringBuilder();
		try (HSSFWorkbook libro = new HSSFWorkbook(adjuntos.values().iterator().next().getInputStream())) {
			Sheet hoja = libro.getSheetAt(0);
			for (Row fila : hoja) {
				fila.forEach(celda -> texto.append(celda).append('|'));
				// Every cell adds a trailing '|', so one character is removed before the newline.
				// For example, cells A and B give "A|B|", which becomes "A|B".
				texto.setLength(texto.length() - 1);
				texto.append('\n');
			}
		}
		return texto.toString();
	}

	@Test
	public void archivoDeEntradaEsElNombreGuardadoONull() throws Exception {
		PlanillaSoportesFilterDTO filtro = new PlanillaSoportesFilterDTO();
		filtro.setIdSoiAportante(DatosReportesCertificados.APORTANTE);
		filtro.setIdSoiPlanilla(3000L);
		// Payroll 3000 has a stored input file and returns its name. Payroll 3001 has none, so the
		// delegate returns null instead of an empty result.
		assertEquals("9300000001.txt", delegate.generarArchivoDeEntrada(filtro).getPathArchivoGenerado());
		filtro.setIdSoiPlanilla(3001L);
		assertNull(delegate.generarArchivoDeEntrada(filtro));
	}

	@Test
	public void pdfConsultaCotizantesAdministradoraTieneUnaFilaPorElemento() throws Exception {
		// Three default-constructed rows are enough, because the test counts rows and ignores
		// their content.
		EncabezadoConsultaCotizantesAdministradoraDTO encabezado = delegate.generarPDFConsulta(Arrays.asList(
				new ReporteConsultaCotizantesAdministradoraDTO(), new ReporteConsultaCotizantesAdministradoraDTO(),
				new ReporteConsultaCotizantesAdministradoraDTO()));
		assertEquals("REPORTE DE COTIZANTES PILA.pdf", encabezado.getNombreReporte());
		String texto = textoPdf(Files.readAllBytes(new File(encabezado.getRutaReporte()).toPath()));
		assertTrue(texto.startsWith("REPORTE DE COTIZANTES PILA"));
		// The PDF prints each element in the default Object.toString form, class name followed by
		// @ and a hash. A split with limit -1 keeps trailing empty pieces, so the piece count
		// minus one equals the number of occurrences. For example, three occurrences give four
		// pieces, so the count is 3.
		assertEquals(3, texto.split(ReporteConsultaCotizantesAdministradoraDTO.class.getName() + "@", -1).length - 1);
	}

	@Test
	public void csvExcepcionesObligatoriedadTieneLaExcepcionDelAportante() throws Exception {
		String ruta = delegate.generarCsvExcepcionesObligatoriedad(new ObligatoriedadAportanteDTO());
		assertTrue(ruta, new File(ruta).getName().startsWith("ExcepcionesSubsistemasAportante"));
		String csv = new String(Files.readAllBytes(new File(ruta).toPath()), StandardCharsets.UTF_8);
		assertTrue(csv.startsWith("CONSECUTIVO,TIPO DOCUMENTO,NO. DOCUMENTO,NOMBRE/RAZÓN SOCIAL,"));
		// The expected row lists the contributor's NIT, subsystem, validity dates, status, user,
		// IP and timestamp, and it ends with CRLF. That ending shows the writer uses CRLF line
		// endings.
		assertTrue(csv, csv.contains(",NIT,930000001,REPORTES DE PRUEBA S.A.S.,EMPLEADOR,PENSIONADOS,Caja de compensación familiar,"
				+ "01/01/2024,31/12/2024,VIGENTE,admin93,10.0.0.93,02/01/2024 3:30:00\r\n"));
	}

	@Test
	public void reporteSinCotizantesOSinAportanteDevuelveSuCodigo() throws Exception {
		PlanillaSoporteCotizantesFilterDTO sinCotizantes = filtroReporte(true, "93111111", null);
		sinCotizantes.getPlanillaSoporteCotizanteDTOCollection().clear();
		PlanillaSoporteCotizantesFilterDTO sinAportante = filtroReporte(true, "93111111", null);
		sinAportante.setIdSoiAportante(null);
		// Each case pairs a filter with the error code it must raise: an empty contributor list
		// gives 9079, and a missing contributor id gives 9052.
		for (Object[] caso : new Object[][] { { sinCotizantes, 9079 }, { sinAportante, 9052 } }) {
			try {
				delegate.generarReportePagoCotizantes((PlanillaSoportesFilterDTO) caso[0]);
				// fail throws AssertionError, which the catch below does not catch, so a call that
				// returns normally fails the test.
				fail("se esperaba " + caso[1]);
			} catch (ApplicationException e) {
				assertEquals(caso[1], e.getCodigo());
			}
		}
	}
}
