/*
 * Tests the cotizantes query against an in-memory H2 database in Oracle mode, built once per class
 * from schema.sql. The data is one planilla with three contributors, each with PF and SS rows.
 * Their EPS ids are 10, 99 and 10, and only 10 exists in SOI_ADMINISTRADORA. Both tests share one
 * connection and call the query with a page number and page size.
 */
package com.welvenex.sop.biz.roe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;

import standin.db.OracleH2DataSource;

/**
 * La consulta de cotizantes (uniones externas (+) dentro de la paginación por ROWNUM) sobre el
 * sustituto de Oracle: planilla 1 con tres cotizantes; la EPS del segundo (99) no existe.
 */
public class OracleSoportesPlanillaCotizantesROETest {

	/**
	 * Opened in crearDatos and closed in cerrarConexion; every test uses it.
	 */
	private static Connection conexion;

	@BeforeClass
	public static void crearDatos() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after connections close;
		// DEFAULT_NULL_ORDERING=HIGH sorts nulls as the largest values, as Oracle does.
		conexion = OracleH2DataSource.iniciar(
				"jdbc:h2:mem:roeCotizantes;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1", "schema.sql")
				.getConnection();
		try (Statement sentencia = conexion.createStatement()) {
			sentencia.execute("INSERT INTO SOI_PLANILLA (ID_SOI_PLANILLA, VIGENTE) VALUES (1, 1)");
			sentencia.execute("INSERT INTO SOI_TP_COTIZANTE VALUES (1, 'DEPENDIENTE')");
			sentencia.execute("INSERT INTO SOI_ADMINISTRADORA (ID_SOI_ADMINISTRADORA, NOMBRE_SOPORTE) VALUES (10, 'EPS SANA')");
			// Each row is id, identification number, first name and EPS id; BETO's EPS 99 has no
			// administrator row.
			String[][] cotizantes = { { "100", "111", "ANA", "10" }, { "101", "222", "BETO", "99" }, { "102", "333", "CARLA", "10" } };
			for (String[] c : cotizantes) {
				sentencia.execute("INSERT INTO SOI_PLANILLA_CZTE (ID_SOI_PLANILLA_CZTE, ID_SOI_PLANILLA, ID_SOI_TP_COTIZANTE,"
						+ " COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, PRIMER_NOMBRE) VALUES (" + c[0] + ", 1, 1, 'CC', '" + c[1] + "', '" + c[2] + "')");
				sentencia.execute("INSERT INTO SOI_PLANILLA_CZTE_PF (ID_SOI_PLANILLA_CZTE) VALUES (" + c[0] + ")");
				// The SS row carries the EPS id that resolves to the administrator name read by
				// the tests.
				sentencia.execute("INSERT INTO SOI_PLANILLA_CZTE_SS (ID_SOI_PLANILLA_CZTE, ID_ADMINISTRADORA_EPS) VALUES (" + c[0] + ", " + c[3] + ")");
			}
		}
	}

	@AfterClass
	public static void cerrarConexion() throws Exception {
		conexion.close();
	}

	/**
	 * Fixes planilla 1 and SOPORTE_PAGO_GENERAL, and copies the result into a list so rows can be
	 * read by index.
	 */
	private static List<PlanillaSoporteCotizanteDTO> consultar(int pagina, int registros) throws Exception {
		PlanillaSoportesFilterDTO filtro = new PlanillaSoportesFilterDTO();
		filtro.setIdSoiPlanilla(1L);
		filtro.setTipoDeComprobanteDePago(TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL);
		return new ArrayList<>(new OracleSoportesPlanillaCotizantesROE(conexion).consultarPlanillaCotizante(filtro, pagina, registros));
	}

	@Test
	public void laUnionExternaDevuelveAlCotizanteConYSinAdministradora() throws Exception {
		// Page 1 of size 2 covers rows 1 to 2: ANA, then BETO.
		List<PlanillaSoporteCotizanteDTO> cotizantes = consultar(1, 2);

		assertEquals(2, cotizantes.size());
		assertEquals("ANA", cotizantes.get(0).getDatosBasicosCotizanteVO().getPrimerNombre());
		assertEquals("EPS SANA", cotizantes.get(0).getAportesSubsistemas().get(TipoSubSistemasType.SUBSISTEMA_SALUD).getNombreAdministradora());
		assertEquals("BETO", cotizantes.get(1).getDatosBasicosCotizanteVO().getPrimerNombre());
		// BETO is still returned with a health entry whose administrator name is null, so the
		// missing EPS does not drop the row.
		assertNull(cotizantes.get(1).getAportesSubsistemas().get(TipoSubSistemasType.SUBSISTEMA_SALUD).getNombreAdministradora());
	}

	@Test
	public void laPaginacionPorRownumDevuelveLaPaginaPedida() throws Exception {
		// Page 2 of size 2 covers rows 3 to 4; only row 3 (CARLA, 333) exists, so one result.
		List<PlanillaSoporteCotizanteDTO> pagina = consultar(2, 2);

		assertEquals(1, pagina.size());
		assertEquals("333", pagina.get(0).getDatosBasicosCotizanteVO().getNroIdentificacion());
	}
}
