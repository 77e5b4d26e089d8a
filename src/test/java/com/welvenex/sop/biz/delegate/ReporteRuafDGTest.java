/*
 * Tests PlanillaReporteRuafDG.enviarReporteRuaf. The test waits for the resulting email through
 * DatosDePrueba.correos and takes the PIL file name from the link in the mail text. It then opens
 * that file in the configured download folder as a ZIP and compares the TXT inside it. An empty
 * date range produces a notice email and error state 2, and a request from a user who is still
 * generating throws 9192.
 */
package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.entradasZip;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.textoCorreo;
import static com.welvenex.sop.biz.delegate.DatosLiquidadorRuafDescargas.enGeneracion;
import static com.welvenex.sop.biz.delegate.DatosLiquidadorRuafDescargas.estadoGeneracion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Reporte RUAF pedido por PlanillaReporteRuafDG y generado por el bean de su cola, sobre
 * datos-liquidador-ruaf-descargas.sql: dos filas RUAF en marzo de 2014, ninguna en febrero.
 */
public class ReporteRuafDGTest {

	/**
	 * Same script as the other download and liquidator tests; it is loaded only once per JVM.
	 */
	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-liquidador-ruaf-descargas.sql");

	@Test
	public void escribeElTxtLoComprimeComoPilYEnviaElLinkATodos() throws Exception {
		// March is month index 2, covering days 1 to 31, with two recipients.
		new PlanillaReporteRuafDG().enviarReporteRuaf(solicitud("RUAF94", 2, 31, "ruaf94a@pruebas.localhost", "ruaf94b@pruebas.localhost"));

		// Waits for up to a minute, because the email is sent after the call returns.
		MimeMessage correo = SERVIDOR.correos("ruaf94a@pruebas.localhost").get(0);
		// A single message is sent to all the requested addresses, in the order they were
		// requested.
		assertEquals(Arrays.asList(new InternetAddress("ruaf94a@pruebas.localhost"), new InternetAddress("ruaf94b@pruebas.localhost")),
				Arrays.asList(correo.getAllRecipients()));
		// textoCorreo joins the non-attachment text parts; the group captures only the file name
		// that follows the link prefix.
		Matcher link = Pattern.compile("http://localhost/soi/descargas/ruaf/(PILO\\d{8}OP000SOI\\d{6}\\.PIL)").matcher(textoCorreo(correo));
		assertTrue(textoCorreo(correo), link.find());
		// The captured name is resolved against the configured RUAF download folder.
		File pil = new File(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.reporte.ruaf.descarga"), link.group(1));
		// The PIL file is read as a ZIP; entradasZip closes the file stream.
		byte[] txt = entradasZip(new FileInputStream(pil)).get("INFO201403RES83.txt");
		// Rows are separated by CRLF, with no terminator after the last row.
		assertEquals("94,9400004001,E,2014-03-05,CC,9422200001,230301,230201\r\n94,9400004002,E,2014-03-28,CE,9422200002,230201,230301",
				new String(txt, StandardCharsets.UTF_8));
		// 1 means finished, as FINALIZADO does in PlanillasLiquidadorDGTest.
		assertEquals(1, estadoGeneracion("RUAF94"));
	}

	@Test
	public void sinFilasTerminaEnErrorYAvisaQueNoHayResultados() throws Exception {
		// February is month index 1, covering days 1 to 28; the data has no RUAF rows in that
		// range.
		new PlanillaReporteRuafDG().enviarReporteRuaf(solicitud("RUAF94VACIO", 1, 28, "ruaf94c@pruebas.localhost"));

		String texto = textoCorreo(SERVIDOR.correos("ruaf94c@pruebas.localhost").get(0));
		// The text is matched with the HTML entity exactly as it appears in the body.
		assertTrue(texto, texto.contains("no encontr&oacute; planillas"));
		// 2 means error, even though a notice email was still sent.
		assertEquals(2, estadoGeneracion("RUAF94VACIO"));
	}

	@Test
	public void unaSegundaSolicitudMientrasSeGeneraRecibe9192() throws Exception {
		// Uses id 4002 because PlanillasLiquidadorDGTest inserts 4001 into the same shared table.
		enGeneracion(4002L, "RUAF94OCUPADO", TipoSoporteDePagoType.REPORTE_PLANILLAS_RUAF);
		try {
			new PlanillaReporteRuafDG().enviarReporteRuaf(solicitud("RUAF94OCUPADO", 2, 31, "ruaf94d@pruebas.localhost"));
			fail("se esperaba 9192");
		} catch (ApplicationException e) {
			assertEquals(9192, e.getCodigo());
		}
	}

	/** Solicitud de las fechas de pago del 1 al dia dado del mes dado (0 = enero) de 2014. */
	private static PlanillaRuafDTO solicitud(String usuario, int mes, int ultimoDia, String... correos) {
		// Months are zero-based here, passed straight to GregorianCalendar, unlike
		// DatosReportesCertificados.fecha, which takes 1-based months.
		PlanillaRuafDTO solicitud = new PlanillaRuafDTO();
		solicitud.setUsuarioCreacion(usuario);
		solicitud.setIpCreacion("10.0.0.94");
		solicitud.setFechaDesde(new GregorianCalendar(2014, mes, 1));
		solicitud.setFechaHasta(new GregorianCalendar(2014, mes, ultimoDia));
		solicitud.setCorreos(correos);
		return solicitud;
	}
}
