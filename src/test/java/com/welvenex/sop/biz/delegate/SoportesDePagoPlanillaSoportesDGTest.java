/*
 * Tests PlanillaSoportesDG's payment-support generation on datos-soportes-de-pago.sql. Filters
 * come from DatosSoportesDePago.filtro, which fixes the aportante, the planilla number and the
 * email data. Generated files, whether a single PDF or a ZIP of PDFs, are read back by textos into
 * a map from name to text. porSufijo then shortens those names so the test can assert both the set
 * of files and which cotizante documents each one contains. Emails are read from GreenMail. Its
 * mailboxes are emptied before every test, so message counts and recipients reflect only the
 * current test.
 */
package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.adjuntos;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.entradasZip;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.textoCorreo;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.textoPdf;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.PLANILLA;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.cotizantes;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.documento;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.filtro;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.filtroPensionados;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvenex.cfg.biz.model.DepartamentoVO;
import com.welvenex.cfg.biz.model.MunicipioVO;
import com.welvenex.pen.common.biz.model.DatosBasicosPensionadoVO;
import com.welvenex.pen.common.biz.model.IdentificacionPensionadoVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCentroTrabajoFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteDeptoMunFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteDeptoMunFilterDTO.GenerarArchivoPorCadaDeptoMun;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteSubSistemaAdmFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteSubSistemaAdmFilterDTO.GenerarArchivoPorCadaSubAmd;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Soportes de pago a demanda y las llamadas de los trabajos del WorkManager, por
 * PlanillaSoportesDG sobre la planilla 9200000001 (21 cotizantes) y la de pensionados 9200000003 (21 pensionados).
 */
public class SoportesDePagoPlanillaSoportesDGTest {

	/**
	 * One server for the class; the data script is loaded only once per JVM.
	 */
	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-soportes-de-pago.sql");

	/**
	 * Rebuilt for every test, because JUnit 4 creates a new instance per method.
	 */
	private final PlanillaSoportesDG delegate = new PlanillaSoportesDG();

	@Before
	public void vaciarBuzones() throws Exception {
		// Without this purge, the 6-message wait and the recipient map in the email test would
		// also include mail sent by other tests.
		SERVIDOR.getGreenMail().purgeEmailFromAllMailboxes();
	}

	@Test
	public void cadaSoporteTieneUnArchivoPorAgrupacionConSusCotizantes() throws Exception {
		// The general support produces one file, so the first text is the only one, whether the
		// result is a PDF or a ZIP.
		String general = textos(delegate.generarSoportes(filtro(new PlanillaSoportesFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL)).getAbsolutePathArchivoGenerado()).values().iterator().next();
		assertTrue(general.contains("Numero electronica planilla: 9200000001"));
		// Every one of the 21 cotizantes must appear in the general support.
		for (int n = 1; n <= 21; n++) {
			assertTrue(general.contains(documento(false, n)));
		}

		// Pension al 16 % de 1.000.000 + 100.000 n, n = 1..21: 7.056.000.
		PlanillaSoporteSubSistemaAdmFilterDTO subsistemas = filtro(new PlanillaSoporteSubSistemaAdmFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_SUBSISTEMA_ADM);
		// With -1 as both ids, every subsystem and administradora is included. ADMINISTRADORA
		// grouping then yields one file per administradora: six.
		subsistemas.setIdSoiSubsistema(-1);
		subsistemas.setIdSoiAdministradora(-1);
		subsistemas.setGenerarArchivoPorCadaSubAmd(GenerarArchivoPorCadaSubAmd.ADMINISTRADORA);
		// porSufijo removes everything up to and including the planilla number and sorts the
		// names, so the expected list is alphabetical, not the generation order.
		Map<String, String> porAdministradora = porSufijo(delegate.generarSoportes(subsistemas), "9200000001.");
		assertEquals(Arrays.asList("ARP.14-01-RIESGOS EJEMPLO ARL.pdf", "CCF.CCF01-CAJA EJEMPLO.pdf", "PARAFISCALES.PAICBF-ICBF.pdf",
				"PARAFISCALES.PASENA-SENA.pdf", "PENSION.230201-PENSIONES EJEMPLO.pdf", "SALUD.EPS001-SALUD EJEMPLO EPS.pdf"),
				new ArrayList<>(porAdministradora.keySet()));
		// 21 × 1.000.000 plus 100.000 × 231 (the sum of 1..21) is 44.100.000, and 16 % of that
		// gives the total asserted here.
		assertTrue(porAdministradora.get("PENSION.230201-PENSIONES EJEMPLO.pdf").contains("Total pagar administradora: 7056000"));

		PlanillaSoporteDeptoMunFilterDTO departamentos = filtro(new PlanillaSoporteDeptoMunFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO);
		departamentos.setDepartamentoVO(new DepartamentoVO());
		// A department and municipality of -1 with DEPARTAMENTO grouping produce one file per
		// department in the data: two.
		departamentos.getDepartamentoVO().setIdSoiDepartamento(-1);
		departamentos.setMunicipioVO(new MunicipioVO());
		departamentos.getMunicipioVO().setIdSoiMunicipio(-1L);
		departamentos.setGenerarArchivoPorCadaDeptoMun(GenerarArchivoPorCadaDeptoMun.DEPARTAMENTO);
		Map<String, String> porDepartamento = porSufijo(delegate.generarSoportes(departamentos), "9200000001.DEPTO.");
		assertEquals(Arrays.asList("Antioquia.pdf", "Bogotá D.C..pdf"), new ArrayList<>(porDepartamento.keySet()));
		// Bogotá holds the odd-numbered cotizantes, so the parity is 1.
		assertSoloCotizantes(porDepartamento.get("Bogotá D.C..pdf"), 1);

		PlanillaSoporteCentroTrabajoFilterDTO centros = filtro(new PlanillaSoporteCentroTrabajoFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_CENTRO_DE_TRABAJO);
		// Asks for every work centre, one file each.
		centros.setGenerarTodosLosCentrostrabajo(true);
		Map<String, String> porCentro = porSufijo(delegate.generarSoportes(centros), "9200000001.");
		assertEquals(Arrays.asList("1.pdf", "2.pdf"), new ArrayList<>(porCentro.keySet()));
		// Centre 2 holds the even-numbered cotizantes, so the parity is 0.
		assertSoloCotizantes(porCentro.get("2.pdf"), 0);
	}

	@Test
	public void losSoportesPorCotizanteSeGeneranEnElWorkManager() throws Exception {
		PlanillaSoporteCotizantesFilterDTO todos = filtro(new PlanillaSoporteCotizantesFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE);
		todos.setGenerarPorTodosLosCotizantes(true);
		// With every cotizante included there is one PDF per cotizante, keyed by document number
		// plus ".pdf" once the "CC." prefix is removed.
		Map<String, String> porCotizante = porSufijo(delegate.generarSoportes(todos), "9200000001.CC.");
		assertEquals(21, porCotizante.size());
		// Salary 1.700.000 matches 1.000.000 + 100.000 × 7 for cotizante 7.
		String cotizante7 = porCotizante.get(documento(false, 7) + ".pdf");
		assertTrue(cotizante7.contains("PRUEBA7") && cotizante7.contains("Salario: 1700000"));

		// Un solo PDF con todos los pensionados.
		PlanillaSoporteCotizantesFilterDTO pensionados = filtroPensionados(new PlanillaSoporteCotizantesFilterDTO(),
				TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO);
		pensionados.setGenerarPorTodosLosCotizantes(true);
		// unicoPdf puts all the pensioners into one PDF instead of one file each, so the
		// ZIP-or-PDF result has a single name.
		pensionados.setUnicoPdf(true);
		Map<String, String> unico = textos(delegate.generarSoportesPensionados(pensionados).getAbsolutePathArchivoGenerado());
		assertEquals(Collections.singleton("SoporteDePago.Por.Pensionado.9200000003.pdf"), unico.keySet());
		// All 21 pensioner documents must appear in that one PDF.
		for (int n = 1; n <= 21; n++) {
			assertTrue(unico.values().iterator().next().contains(documento(true, n)));
		}
	}

	@Test
	public void losSoportesPorCorreoLleganACadaCotizanteYAlAportante() throws Exception {
		PlanillaSoporteCotizantesFilterDTO elegidos = filtro(new PlanillaSoporteCotizantesFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE);
		// Two cotizantes, each carrying its own address built by DatosSoportesDePago.cotizantes.
		elegidos.setPlanillaSoporteCotizanteDTOCollection(cotizantes(false, 2));
		delegate.enviarSoportePagoViaEmail(elegidos, true);

		PlanillaSoporteDeptoMunFilterDTO municipio = filtroMunicipio();
		delegate.enviarSoportePagoFiltrosViaEmail(municipio, false);

		PlanillaSoporteCotizantesFilterDTO pensionados = filtroPensionados(new PlanillaSoporteCotizantesFilterDTO(),
				TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO);
		pensionados.setPlanillaSoporteCotizanteDTOCollection(cotizantes(true, 1));
		delegate.enviarSoportePagoViaEmailPensionados(pensionados, false);

		// Six messages are expected: three cotizante messages, the municipality ZIP, and two
		// summaries without attachments. The wait lasts up to 10 s.
		assertTrue(SERVIDOR.getGreenMail().waitForIncomingEmail(10000, 6));
		Map<String, List<String>> porDestinatario = new TreeMap<>();
		for (MimeMessage correo : SERVIDOR.getGreenMail().getReceivedMessages()) {
			List<String> nombres = new ArrayList<>();
			for (String nombre : adjuntos(correo).keySet()) {
				// A twelve-digit run between dots changes from run to run, so it is replaced with
				// ".*." before comparing.
				nombres.add(nombre.replaceAll("\\.\\d{12}\\.", ".*."));
			}
			// Keyed by the first recipient. merge appends the lists, so aportante0's summary and
			// its ZIP message end up as one entry. The TreeMap sorts keys, so toString is stable.
			porDestinatario.merge(correo.getAllRecipients()[0].toString(), nombres, (a, b) -> { a.addAll(b); return a; });
		}
		// Cada cotizante elegido recibe su soporte; el aportante, el resumen de cada envio por cotizante y el ZIP del municipio.
		assertEquals("{aportante0@soportes.localhost=[SoporteDePago.Departamento.Municipio.MUN.9200000001.*.zip], "
				+ "aportante1@soportes.localhost=[], "
				+ "cotizante1@soportes.localhost=[SoporteDePago.Por.Cotizantes.9200000001.CC.9210000001.pdf, SoporteDePago.Por.Pensionado.9200000003.CC.9220000001.pdf], "
				+ "cotizante2@soportes.localhost=[SoporteDePago.Por.Cotizantes.9200000001.CC.9210000002.pdf]}", porDestinatario.toString());
	}

	/** Los valores de la planilla asistida llegan al correo tal cual, tambien con "$". */
	@Test
	public void elCorreoDeLaPlanillaAsistidaLlevaElValorConSigno() throws Exception {
		PlanillaSoporteDeptoMunFilterDTO municipio = filtroMunicipio();
		municipio.setPlanillaAsistida(true);
		municipio.setDiaPago("15");
		municipio.setMesPago("02");
		municipio.setAnoPago("2024");
		municipio.setValorPago("$ 1.155.770");
		municipio.setRazonSocialApte("SOPORTES DE PRUEBA");
		municipio.setPeriodoCotizacion("2024-01");
		// datosCorreo sends this to aportante0, because filtro uses aportante 2000 and 2000 - 2000
		// is 0.
		delegate.enviarSoportePagoFiltrosViaEmail(municipio, false);

		// After the purge in vaciarBuzones, the first message for this address is the one sent by
		// this test.
		String texto = textoCorreo(SERVIDOR.correos("aportante0@soportes.localhost").get(0));
		assertTrue(texto, texto.contains("$ 1.155.770"));
	}

	/** El soporte del municipio 5001 (departamento 5) de la planilla, un archivo por municipio. */
	private static PlanillaSoporteDeptoMunFilterDTO filtroMunicipio() {
		// Uses department 5 and municipality 5001 with MUNICIPIO grouping, reused by both email
		// tests.
		PlanillaSoporteDeptoMunFilterDTO municipio = filtro(new PlanillaSoporteDeptoMunFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO);
		municipio.setDepartamentoVO(new DepartamentoVO());
		municipio.getDepartamentoVO().setIdSoiDepartamento(5);
		municipio.setMunicipioVO(new MunicipioVO());
		municipio.getMunicipioVO().setIdSoiMunicipio(5001L);
		municipio.setGenerarArchivoPorCadaDeptoMun(GenerarArchivoPorCadaDeptoMun.MUNICIPIO);
		return municipio;
	}

	@Test
	public void lasLlamadasDeLosTrabajosDevuelvenElPdfDelCotizante() throws Exception {
		// A separator is appended because the work methods join the folder and the file name
		// directly; the expected paths are built the same way.
		String carpeta = Files.createTempDirectory("trabajos").toString() + File.separator;
		DatosBasicosCotizanteVO datosCotizante = new DatosBasicosCotizanteVO();
		datosCotizante.setCodTipoIdentificacion("CC");
		datosCotizante.setNroIdentificacion(documento(false, 3));
		datosCotizante.setPrimerApellido("PRUEBA3");
		datosCotizante.setSalario(new BigDecimal(1300000));
		PlanillaSoporteCotizanteDTO cotizante = new PlanillaSoporteCotizanteDTO();
		cotizante.setDatosBasicosCotizanteVO(datosCotizante);
		PlanillaSoporteEncabezadoPlanillaDTO encabezado = new PlanillaSoporteEncabezadoPlanillaDTO();
		encabezado.setNumeroElectronicaPlanilla("9200000001");
		encabezado.setModalidad(0);
		// El generador por cotizantes fija la plantilla en el tipo antes de programar los trabajos.
		TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE.setArchivoJasper("SoporteDePago.Cotizantes");
		// Calls the work method directly with one cotizante. The file name is the given prefix
		// plus ".CC.", the document number and ".pdf".
		File pdfCotizante = delegate.generarReporteDeCotizantesWork(filtro(new PlanillaSoporteCotizantesFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE), Collections.singletonList(cotizante), TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE,
				new StringBuilder("SoporteDePago.Por.Cotizantes.9200000001"), encabezado, carpeta, new ArrayList<>());
		assertEquals(carpeta + "SoporteDePago.Por.Cotizantes.9200000001.CC." + documento(false, 3) + ".pdf", pdfCotizante.getPath());
		String texto = textoPdf(Files.readAllBytes(pdfCotizante.toPath()));
		// The PDF must show the cotizante heading and the salary set above.
		assertTrue(texto.contains("SOPORTE DE PAGO PARA EL COTIZANTE CC " + documento(false, 3)) && texto.contains("Salario: 1300000"));

		IdentificacionPensionadoVO identificacion = new IdentificacionPensionadoVO();
		identificacion.setCodTipoIdentificacion("CC");
		identificacion.setNroIdentificacion(documento(true, 4));
		DatosBasicosPensionadoVO datosPensionado = new DatosBasicosPensionadoVO();
		datosPensionado.setIdentificacionPensionado(identificacion);
		PlanillaSoporteCotizantePensionadoDTO pensionado = new PlanillaSoporteCotizantePensionadoDTO();
		pensionado.setDatosBasicosPensionadoVO(datosPensionado);
		PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionados = new PlanillaSoporteEncabezadoPlanillaPensionadoDTO();
		encabezadoPensionados.setNumeroPlanilla("9200000003");
		// The pensioner work method gets an empty filter; its file name comes from the prefix and
		// the pensioner's identification.
		File pdfPensionado = delegate.generarReporteDeUnCotizanteWork(new PlanillaSoporteCotizantesFilterDTO(),
				new ArrayList<>(Collections.singletonList(pensionado)), new StringBuilder("SoporteDePago.Por.Pensionado.9200000003"),
				encabezadoPensionados, carpeta, new ArrayList<>());
		assertEquals(carpeta + "SoporteDePago.Por.Pensionado.9200000003.CC." + documento(true, 4) + ".pdf", pdfPensionado.getPath());
		assertTrue(textoPdf(Files.readAllBytes(pdfPensionado.toPath())).contains("CC " + documento(true, 4)));
	}

	@Test
	public void unFiltroDeDepartamentoSinDepartamentoDevuelve9075() throws Exception {
		try {
			// A department filter without a DepartamentoVO is rejected with 9075 instead of
			// producing a file.
			delegate.generarSoportes(filtro(new PlanillaSoporteDeptoMunFilterDTO(), PLANILLA, TipoSoporteDePagoType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO));
			fail("Sin departamento el filtro no es valido");
		} catch (ApplicationException e) {
			assertEquals(9075, e.getCodigo());
		}
	}

	/** Texto de cada entrada PDF del ZIP, por nombre de entrada, o del PDF mismo bajo su nombre. */
	private static Map<String, String> textos(String ruta) throws Exception {
		// For a path ending in .zip, each entry's text is keyed by entry name in ZIP order. Any
		// other path is read as a single PDF and keyed by its file name.
		Map<String, String> textos = new LinkedHashMap<>();
		File archivo = new File(ruta);
		if (ruta.endsWith(".zip")) {
			for (Map.Entry<String, byte[]> entrada : entradasZip(new FileInputStream(archivo)).entrySet()) {
				textos.put(entrada.getKey(), textoPdf(entrada.getValue()));
			}
		} else {
			textos.put(archivo.getName(), textoPdf(Files.readAllBytes(archivo.toPath())));
		}
		return textos;
	}

	/** Textos de los PDF del soporte por el nombre de entrada que sigue al prefijo dado. */
	private static Map<String, String> porSufijo(PlanillaSoportesDTO soporte, String prefijo) throws Exception {
		// The key becomes the part of each name after the prefix, and the TreeMap gives sorted
		// keys for the list assertions.
		Map<String, String> porSufijo = new TreeMap<>();
		for (Map.Entry<String, String> entrada : textos(soporte.getAbsolutePathArchivoGenerado()).entrySet()) {
			porSufijo.put(entrada.getKey().substring(entrada.getKey().indexOf(prefijo) + prefijo.length()), entrada.getValue());
		}
		return porSufijo;
	}

	/** El texto muestra los cotizantes de la paridad dada (1 impares, 0 pares) y ninguno de la otra. */
	private static void assertSoloCotizantes(String texto, int paridad) {
		// For parity 1, documents 1, 3, … 21 must appear and 2, 4, … 20 must not. For parity 0 it
		// is the reverse. The document number is the failure message.
		for (int n = 1; n <= 21; n++) {
			assertEquals(documento(false, n), n % 2 == paridad, texto.contains(documento(false, n)));
		}
		assertFalse(texto.isEmpty());
	}
}
