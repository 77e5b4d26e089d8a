/*
 * Tests the liquidator planilla report of PlanillaSoportesDG in four cases. Under the row limit,
 * the call writes the CSV itself and returns its path. Over the limit, it throws 8065 and an email
 * with the zipped CSV arrives later. A second request while a generation is running throws 9176. A
 * CSV that cannot be written leaves the generation in error. Each test uses its own user, so the
 * state read by estadoGeneracion belongs to that test alone.
 */
package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.actualizar;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.consultar;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.entradasZip;
import static com.welvenex.sop.biz.delegate.DatosLiquidadorRuafDescargas.enGeneracion;
import static com.welvenex.sop.biz.delegate.DatosLiquidadorRuafDescargas.estadoGeneracion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.Multipart;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Reporte de planillas por liquidador pedido por PlanillaSoportesDG sobre
 * datos-liquidador-ruaf-descargas.sql: LIQUIDADOR94 liquido 2 planillas, LIQUIDADOR94MASIVO 960 (CSV de mas de 1 MB).
 */
public class PlanillasLiquidadorDGTest {

	/**
	 * Values of ESTADO_GENERACION as compared with estadoGeneracion; ReporteRuafDGTest checks the
	 * same 1 and 2 as literals.
	 */
	private static final long FINALIZADO = 1;
	private static final long ERROR = 2;

	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-liquidador-ruaf-descargas.sql");

	private final PlanillaSoportesDG delegate = new PlanillaSoportesDG();

	@Test
	public void bajoElLimiteDevuelveElCsv() throws Exception {
		// Two planillas stay under the configured limit, so the returned path names a file that
		// already exists when the call returns.
		File csv = new File(delegate.generarArchivoXlsPlanillasPorLiquidador(consulta("LIQUIDADOR94", "liquidador94@pruebas.localhost")));

		// Rows are split on CRLF. String.split drops trailing empty strings, so a final CRLF would
		// not count as an extra row.
		String[] filas = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8).split("\r\n");
		assertEquals(2, filas.length);
		// The row itself is the assertion message, so a failure shows the actual content.
		assertTrue(filas[0], filas[0].startsWith("NI,940000401,DISTRIBUIDORA NOVENTA Y CUATRO S.A.S.,9400004001,NI,940000401,"
				+ "DISTRIBUIDORA NOVENTA Y CUATRO S.A.S.,E,ELECTRONICA,2024/07,2024/08,Pagada,2024/08/09,OPERADOR NOVENTA Y CUATRO O"));
		assertTrue(filas[1], filas[1].contains(",9400004002,") && filas[1].endsWith("BBB,0,2,B,1,CC,9411100001"));
		// The user's latest generation is finished as soon as the synchronous call returns.
		assertEquals(FINALIZADO, estadoGeneracion("LIQUIDADOR94"));
	}

	@Test
	public void sobreElLimiteSeEncolaYElBeanEnviaElCsvComprimido() throws Exception {
		// Saves the current limit and then lowers it to 100, so the 960 rows go over it without
		// needing more data.
		long limite = consultar("SELECT VALOR_NUMERICO FROM SOI_PARAMETRO WHERE NOMBRE = 'MAX_REG_PLA_POR_LIQ'");
		actualizar("UPDATE SOI_PARAMETRO SET VALOR_NUMERICO = 100 WHERE NOMBRE = 'MAX_REG_PLA_POR_LIQ'");
		try {
			delegate.generarArchivoXlsPlanillasPorLiquidador(consulta("LIQUIDADOR94MASIVO", "masivo94@pruebas.localhost"));
			// fail throws AssertionError, which the ApplicationException catch does not swallow.
			fail("se esperaba 8065");
		} catch (ApplicationException e) {
			assertEquals(8065, e.getCodigo());
			assertTrue(e.getMessage(), e.getMessage().contains("masivo94@pruebas.localhost"));
		} finally {
			// Restores the saved limit even when the test fails, because later tests and classes
			// on this JVM share the same database.
			actualizar("UPDATE SOI_PARAMETRO SET VALOR_NUMERICO = ? WHERE NOMBRE = 'MAX_REG_PLA_POR_LIQ'", limite);
		}

		// correos polls for up to a minute, since the email is sent after the call has already
		// thrown. The zip is expected at body part 1.
		BodyPart adjunto = ((Multipart) SERVIDOR.correos("masivo94@pruebas.localhost").get(0).getContent()).getBodyPart(1);
		assertTrue(adjunto.getFileName(), adjunto.getFileName().matches("PLANILLA_LIQUIDADOR_\\d+\\.zip"));
		// Only the first ZIP entry is read; it must be the CSV with the same base name as the zip.
		Map.Entry<String, byte[]> entrada = entradasZip(adjunto.getInputStream()).entrySet().iterator().next();
		assertEquals(adjunto.getFileName().replace(".zip", ".csv"), entrada.getKey());
		String[] filas = new String(entrada.getValue(), StandardCharsets.UTF_8).split("\r\n");
		// The CSV holds all 960 rows, and the last one belongs to planilla 9400004970.
		assertEquals(960, filas.length);
		assertTrue(filas[959], filas[959].contains(",9400004970,"));
		assertEquals(FINALIZADO, estadoGeneracion("LIQUIDADOR94MASIVO"));
	}

	@Test
	public void unaSegundaSolicitudMientrasSeGeneraRecibe9176() throws Exception {
		// Inserts a GENERANDO row for this user first, as an unfinished request would, so the next
		// request is refused.
		enGeneracion(4001L, "LIQUIDADOR94OCUPADO", TipoSoporteDePagoType.REPORTE_PLANILLAS_POR_LIQUIDADOR);
		try {
			delegate.generarArchivoXlsPlanillasPorLiquidador(consulta("LIQUIDADOR94OCUPADO", "ocupado94@pruebas.localhost"));
			fail("se esperaba 9176");
		} catch (ApplicationException e) {
			assertEquals(9176, e.getCodigo());
		}
	}

	@Test
	public void unCsvQueNoSePuedeEscribirTerminaEnError() throws Exception {
		// The configured folder where the CSVs are written. Moving it aside makes the write fail.
		File carpeta = carpeta();
		File aparte = new File(carpeta.getParentFile(), "liquidador-aparte");
		// renameTo signals failure by returning false, not by throwing, so its result is asserted.
		assertTrue(carpeta.renameTo(aparte));
		try {
			// Even on a failed write the method returns a path instead of throwing; nothing exists
			// at that path.
			String ruta = delegate.generarArchivoXlsPlanillasPorLiquidador(consulta("LIQUIDADOR94FALLA", "falla94@pruebas.localhost"));
			assertFalse(new File(ruta).exists());
		} finally {
			// Moves the folder back in finally so other tests can still write CSVs.
			assertTrue(aparte.renameTo(carpeta));
		}
		assertEquals(ERROR, estadoGeneracion("LIQUIDADOR94FALLA"));
	}

	/**
	 * The user selects both the planillas and the generation rows. The email is only used when the
	 * result has to be sent by mail.
	 */
	private static ConsultaPlanillasLiquidadorDTO consulta(String usuario, String correo) {
		ConsultaPlanillasLiquidadorDTO consulta = new ConsultaPlanillasLiquidadorDTO();
		consulta.setUsuarioCreacion(usuario);
		consulta.setIpCreacion("10.0.0.94");
		consulta.setEmailLiquidador(correo);
		return consulta;
	}

	/**
	 * Reads the CSV folder from the properties that the delegate's configuration also uses.
	 */
	private static File carpeta() {
		return new File(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.archivo.consulta.pla.liquidador"));
	}
}
