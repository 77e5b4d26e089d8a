/*
 * A class rule loads datos-reportes-certificados.sql and collects sent mail by recipient, and
 * every test calls a PlanillaSoportesDG method on the data for aportante 3000. The contributor
 * certificate arrives as a ZIP holding one PDF, either as a file path or as a mail attachment. The
 * payment history arrives as a bare PDF. Text is pulled from the PDFs with the DatosDePrueba
 * helpers and checked for identifiers, names and periods. Two helpers build the filters:
 * filtroCertificado and filtroHistorico.
 */
package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.adjuntos;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.entradasZip;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.leer;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.textoPdf;
import static com.welvenex.sop.biz.delegate.DatosReportesCertificados.fecha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO.TipoParametro;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Certificados pedidos por PlanillaSoportesDG sobre el servidor de reemplazo y los datos de
 * datos-reportes-certificados.sql (aportante 3000): certificado de aportes de un cotizante (con y
 * sin la variante de salud, y por correo) y certificado historico de pagos (y por correo).
 */
public class CertificadosPlanillaSoportesDGTest {

	/**
	 * Shared by every test in the class. Each mail test sends to its own address, so
	 * SERVIDOR.correos(recipient) does not pick up another test's messages.
	 */
	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-reportes-certificados.sql");

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own delegate.
	 */
	private final PlanillaSoportesDG delegate = new PlanillaSoportesDG();

	/**
	 * Certificado de mayo de 2024 de un cotizante activo (idAplicacion 1), con los parametros que
	 * nombran las consultas; la variante de salud lleva tambien la administradora de salud (EPS 2).
	 * Sin idSoiPlanilla: la consulta del certificado no tiene :idSoiPlanilla.
	 */
	private static PlanillaSoporteCotizantesFilterDTO filtroCertificado(String cotizante, boolean aportaSalud) {
		PlanillaSoporteCotizantesFilterDTO filtro = new PlanillaSoporteCotizantesFilterDTO();
		filtro.setIdSoiAportante(DatosReportesCertificados.APORTANTE);
		filtro.setTipoDeComprobanteDePago(TipoSoporteDePagoType.CERTIFICADO_APORTES_COTIZANTE);
		filtro.setIdAplicacion(1);
		filtro.setAportaSalud(aportaSalud);
		Collection<PlanillaParameterValueDTO> parametros = new ArrayList<>();
		// May 20, 2024 places the request in May 2024, which the certificate shows as MAYO/2024.
		parametros.add(new PlanillaParameterValueDTO("periodo", fecha(2024, 5, 20), TipoParametro.DATE));
		parametros.add(new PlanillaParameterValueDTO("numeroidentaportante", DatosReportesCertificados.NIT, TipoParametro.STRING));
		parametros.add(new PlanillaParameterValueDTO("tpidentifiaport", 4, TipoParametro.INT));
		parametros.add(new PlanillaParameterValueDTO("numeroidcotizante", cotizante, TipoParametro.STRING));
		parametros.add(new PlanillaParameterValueDTO("tpidentcotizante", 1, TipoParametro.INT));
		// Only the health variant adds the administrator parameter. Without it the PDF lacks the
		// EPS name, as the second half of certificadoAportesConYSinSalud asserts.
		if (aportaSalud) {
			parametros.add(new PlanillaParameterValueDTO("idSoiadministradora", 2, TipoParametro.INT));
		}
		filtro.setParameters(parametros);
		return filtro;
	}

	/** El texto del unico PDF del ZIP, que debe llamarse como se da. */
	private static String textoDelUnicoPdf(Map<String, byte[]> zip, String nombre) throws Exception {
		// Comparing the key set with a singleton checks two things at once: the ZIP has exactly
		// one entry, and that entry has the expected name.
		assertEquals(Collections.singleton(nombre), zip.keySet());
		return textoPdf(zip.get(nombre));
	}

	@Test
	public void certificadoAportesConYSinSalud() throws Exception {
		String ruta = delegate.generarCertificadoAportesCotizante(filtroCertificado("93111111", true)).getAbsolutePathArchivoGenerado();
		String texto = textoDelUnicoPdf(entradasZip(new FileInputStream(ruta)), "CertificadoAportes.Por.Cotizante.CC.93111111.pdf");
		// Passing the extracted text as the assertion message prints the whole PDF text when the
		// check fails.
		assertTrue(texto, texto.contains("9300000001") && texto.contains("SOFIA ISABEL VARGAS LEON"));
		assertTrue(texto.contains("MAYO/2024") && texto.contains("Salud Ejemplo EPS"));

		PlanillaSoporteCotizantesFilterDTO sinSalud = filtroCertificado("93222222", false);
		ruta = delegate.generarCertificadoAportesCotizante(sinSalud).getAbsolutePathArchivoGenerado();
		texto = textoDelUnicoPdf(entradasZip(new FileInputStream(ruta)), "CertificadoAportes.Por.Cotizante.CC.93222222.pdf");
		assertTrue(texto, texto.contains("9300000001") && texto.contains("TOMAS FELIPE MORA RUIZ"));
		assertFalse(texto.contains("Salud Ejemplo EPS"));
		// The delegate writes a display name into the filter it was given, so the filter is an
		// output as well as an input.
		assertEquals("TOMAS MORA", sinSalud.getNombreAMostrarEnCorreo());
	}

	@Test
	public void certificadoAportesPorCorreo() throws Exception {
		PlanillaSoporteCotizantesFilterDTO filtro = filtroCertificado("93111111", true);
		filtro.setCorreoElectronico("certificado@reportes93.localhost");
		delegate.enviarCertificadoAportesCotizanteViaEmail(filtro);

		// Only the first message for this address is inspected. The address is unique to this
		// test.
		MimeMessage correo = SERVIDOR.correos("certificado@reportes93.localhost").get(0);
		assertEquals("Certificado de aportes", correo.getSubject());
		// Takes the first attachment from the name-to-part map, which is expected to be a ZIP. The
		// single PDF inside it is then checked by name and content.
		BodyPart zip = adjuntos(correo).values().iterator().next();
		assertTrue(zip.getFileName().startsWith("CertificadoAportes.Por.Cotizante."));
		String texto = textoDelUnicoPdf(entradasZip(zip.getInputStream()), "CertificadoAportes.Por.Cotizante.CC.93111111.pdf");
		assertTrue(texto.contains("SOFIA ISABEL VARGAS LEON"));
	}

	@Test
	public void certificadoHistoricoPagosDelPeriodoYPorCorreo() throws Exception {
		// The history covers January to December 2024 for planilla type 1. The same filter is
		// reused below for the mail, which is why the address is set before generating.
		PlanillaSoportesFilterDTO filtro = filtroHistorico(new PlanillaParameterValueDTO("tipoplanilla", 1, TipoParametro.INT),
				new PlanillaParameterValueDTO("periodoinicial", fecha(2024, 1, 1), TipoParametro.DATE),
				new PlanillaParameterValueDTO("periodofinal", fecha(2024, 12, 1), TipoParametro.DATE));
		filtro.setCorreoElectronico("historico@reportes93.localhost");

		String texto = textoPdf(Files.readAllBytes(Paths.get(delegate.generarSoporteHistoricoPagos(filtro).getAbsolutePathArchivoGenerado())));
		assertTrue(texto, texto.contains("CERTIFICADO HISTORICO DE PAGOS") && texto.contains("REPORTES DE PRUEBA S.A.S."));
		assertTrue(texto.contains("9300000001") && texto.contains("MAYO 2024-JUNIO 2024") && texto.contains("1105660"));
		// The 2023 planilla must fall outside the requested range.
		assertFalse("la planilla del periodo de 2023 queda fuera", texto.contains("9300000002"));

		delegate.enviarCertificadoHistoricoPagosViaEmail(filtro);
		MimeMessage correo = SERVIDOR.correos("historico@reportes93.localhost").get(0);
		assertEquals("Certificado histórico de pagos del aportante", correo.getSubject());
		// The attachment is looked up by its exact file name.
		BodyPart pdf = adjuntos(correo).get("SoporteHistoricoPagos..pdf");
		assertTrue(textoPdf(leer(pdf.getInputStream())).contains("MAYO 2024-JUNIO 2024"));
	}

	@Test
	public void certificadoHistoricoPagosConSoloElPeriodoInicial() throws Exception {
		// Only a lower bound is given, and it alone must still exclude the 2023 planilla while
		// keeping the 2024 one.
		PlanillaSoportesFilterDTO filtro = filtroHistorico(new PlanillaParameterValueDTO("periodoinicial", fecha(2024, 1, 1), TipoParametro.DATE));

		String texto = textoPdf(Files.readAllBytes(Paths.get(delegate.generarSoporteHistoricoPagos(filtro).getAbsolutePathArchivoGenerado())));
		assertTrue(texto, texto.contains("9300000001"));
		assertFalse(texto.contains("9300000002"));
	}

	/**
	 * The varargs are copied into a new ArrayList, so the filter holds a resizable list rather
	 * than the fixed-size view from Arrays.asList.
	 */
	private static PlanillaSoportesFilterDTO filtroHistorico(PlanillaParameterValueDTO... parametros) {
		PlanillaSoportesFilterDTO filtro = new PlanillaSoportesFilterDTO();
		filtro.setIdSoiAportante(DatosReportesCertificados.APORTANTE);
		filtro.setTipoDeComprobanteDePago(TipoSoporteDePagoType.SOPORTE_HISTORICO_PAGOS);
		filtro.setUsuarioQueGeneraElReporte("usuario93");
		filtro.setNombreAMostrarEnCorreo("REPORTES DE PRUEBA S.A.S.");
		filtro.setParameters(new ArrayList<>(Arrays.asList(parametros)));
		return filtro;
	}
}
