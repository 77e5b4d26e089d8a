/*
 * Each test opens an in-memory H2 database in Oracle mode built from two schema scripts, clears
 * the five tables it uses, and inserts planilla 100 with three contributors and one stored arrears
 * row. It then calls PlanillaConsultaMngr.consultarTotalesPlanilla on that connection and checks
 * the per-administrator and per-subsystem totals against the sums in the class comment. The
 * connection is opened in @Before and closed in @After. Because the database outlives the
 * connection, the setup deletes rows before inserting them.
 */
package com.welvenex.pla.biz.mngr;

import static org.junit.Assert.assertEquals;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.db.OracleH2DataSource;

/**
 * Totales de una planilla con tres cotizantes: dos en la AFP 10 y uno en la AFP 11 (pension) y los
 * tres en la EPS 20 (salud); la AFP 10 tiene mora almacenada en SOI_PLANILLA_TOTAL_PEN.
 * Sumas a mano:
 * AFP 10: 160.000 + 240.000 = 400.000 de aportes, + 1.200 de mora = 401.200 (2 afiliados);
 * AFP 11: 320.000 + 3.200 de fondo de solidaridad = 323.200 (1 afiliado);
 * pension: 401.200 + 323.200 = 724.400; EPS 20: 50.000 + 75.000 + 100.000 = 225.000 (3 afiliados);
 * gran total: 724.400 + 225.000 = 949.400, de ellos 1.200 de mora.
 */
public class PlanillaConsultaMngrTest {

	/**
	 * MODE=Oracle and DEFAULT_NULL_ORDERING=HIGH make H2 accept Oracle syntax and sort nulls as
	 * the largest values. DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last
	 * connection closes, for as long as the JVM runs.
	 */
	private static final String URL = "jdbc:h2:mem:prueba-pla-totales;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1";

	private Connection conn;

	@Before
	public void insertarPlanilla() throws Exception {
		conn = OracleH2DataSource.iniciar(URL, "schema.sql", "schema-pla-pen.sql").getConnection();
		try (Statement st = conn.createStatement()) {
			// Because the database persists, rows left by an earlier run in the same JVM would
			// collide with the fixed ids inserted below, so all five tables are emptied first.
			for (String tabla : new String[] { "SOI_ADMINISTRADORA", "SOI_PLANILLA", "SOI_PLANILLA_CZTE", "SOI_PLANILLA_CZTE_SS", "SOI_PLANILLA_TOTAL_PEN" }) {
				st.executeUpdate("DELETE FROM " + tabla);
			}
			st.executeUpdate("INSERT INTO SOI_ADMINISTRADORA (ID_SOI_ADMINISTRADORA, NOMBRE_MOSTRAR, NOMBRE_SOPORTE) VALUES (10, 'AFP Uno', 'AFP UNO S.A.')");
			st.executeUpdate("INSERT INTO SOI_ADMINISTRADORA (ID_SOI_ADMINISTRADORA, NOMBRE_MOSTRAR, NOMBRE_SOPORTE) VALUES (11, 'AFP Dos', 'AFP DOS S.A.')");
			st.executeUpdate("INSERT INTO SOI_ADMINISTRADORA (ID_SOI_ADMINISTRADORA, NOMBRE_MOSTRAR, NOMBRE_SOPORTE) VALUES (20, 'EPS Salud', 'EPS SALUD S.A.')");
			// DIAS_MORA 5 is the value later expected from getDiasDeMora.
			st.executeUpdate("INSERT INTO SOI_PLANILLA (ID_SOI_PLANILLA, DIAS_MORA) VALUES (100, 5)");
			insertarCotizante(st, 1001, "111", 10, "AFP1", 160000, 0, 50000);
			insertarCotizante(st, 1002, "222", 10, "AFP1", 240000, 0, 75000);
			insertarCotizante(st, 1003, "333", 11, "AFP2", 320000, 3200, 100000);
			// Arrears are stored only for administrator 10. AFP1 therefore totals 400000 + 1200 =
			// 401200, and AFP2 gets no arrears.
			st.executeUpdate("INSERT INTO SOI_PLANILLA_TOTAL_PEN (ID_SOI_PLANILLA_TOTAL_PEN, ID_SOI_PLANILLA, ID_SOI_ADMINISTRADORA, MORA_COTIZACION_OBLG) "
					+ "VALUES (1, 100, 10, 1200)");
		}
	}

	/**
	 * Writes one SOI_PLANILLA_CZTE row and one SOI_PLANILLA_CZTE_SS row with the same id. Every
	 * contributor gets EPS 20 with code 'EPS1'. The NIT is "800" followed by the AFP id, so afp 10
	 * gives "80010". Values are concatenated into the SQL, so text arguments must not contain
	 * quotes.
	 */
	private static void insertarCotizante(Statement st, int id, String documento, int afp, String codigoAfp, int aportePension, int solidaridad,
			int aporteSalud) throws Exception {
		st.executeUpdate("INSERT INTO SOI_PLANILLA_CZTE (ID_SOI_PLANILLA_CZTE, ID_SOI_PLANILLA, ID_SOI_TP_IDENTIFICACION, COD_TP_IDENTIFICACION, "
				+ "NUMERO_IDENTIFICACION) VALUES (" + id + ", 100, 1, 'CC', '" + documento + "')");
		st.executeUpdate("INSERT INTO SOI_PLANILLA_CZTE_SS (ID_SOI_PLANILLA_CZTE, ID_ADMINISTRADORA_AFP, COD_ADMINISTRADORA_AFP, NIT_ADMINISTRADORA_AFP, "
				+ "APORTE_AFP, APORTE_FSSOL, ID_ADMINISTRADORA_EPS, COD_ADMINISTRADORA_EPS, APORTE_EPS) VALUES (" + id + ", " + afp + ", '" + codigoAfp
				+ "', '800" + afp + "', " + aportePension + ", " + solidaridad + ", 20, 'EPS1', " + aporteSalud + ")");
	}

	@After
	public void cerrar() throws Exception {
		conn.close();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sumaLosAportesPorSubsistemaYAdministradora() throws Exception {
		PlanillaTotalesDTO totales = new PlanillaConsultaMngr(conn).consultarTotalesPlanilla(100L);

		// The pension map is keyed by COD_ADMINISTRADORA_AFP. Contributors 1001 and 1002 share
		// 'AFP1', so the three contributors yield two entries.
		Map<String, Object> pensiones = (Map<String, Object>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_PENSION);
		assertEquals(2, pensiones.size());
		PlanillaTotalPensionDTO afp1 = (PlanillaTotalPensionDTO) pensiones.get("AFP1");
		assertMonto(400000, afp1.getTotalAportes());
		assertMonto(1200, afp1.getTotalMora());
		assertMonto(401200, afp1.getTotalPagarAdministradora());
		assertEquals(Long.valueOf(2), afp1.getTotalAfiliadosNoRepetidosAdministradora());
		assertEquals("80010", afp1.getNitAdministradoraPensiones());
		assertEquals("AFP UNO S.A.", afp1.getNombreSoporte());
		PlanillaTotalPensionDTO afp2 = (PlanillaTotalPensionDTO) pensiones.get("AFP2");
		assertMonto(323200, afp2.getTotalPagarAdministradora());
		assertMonto(724400, totales.getSubtotalPension().getTotalPagarAdministradora());
		// The subtotal counts affiliates across administrators: 2 in AFP1 plus 1 in AFP2 gives 3.
		assertEquals(Long.valueOf(3), totales.getSubtotalPension().getTotalAfiliadosAdministradora());

		Map<String, Object> salud = (Map<String, Object>) totales.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_SALUD);
		assertEquals(1, salud.size());
		// All three contributors carry 'EPS1', so the health map has a single entry holding 50000
		// + 75000 + 100000.
		PlanillaTotalSaludDTO eps = (PlanillaTotalSaludDTO) salud.get("EPS1");
		assertMonto(225000, eps.getVlrTotalPagarAdministradora());
		assertEquals(Long.valueOf(3), eps.getTotalAfiliadosNoRepetidosAdministradora());

		assertMonto(949400, totales.getVlrGranTotal());
		assertMonto(1200, totales.getVlrGranTotalMora());
		assertEquals(Integer.valueOf(5), totales.getDiasDeMora());
	}

	/**
	 * Uses compareTo rather than equals because BigDecimal.equals also compares scale: 400000 and
	 * 400000.00 are equal under compareTo but not under equals.
	 */
	private static void assertMonto(long esperado, BigDecimal valor) {
		assertEquals(0, BigDecimal.valueOf(esperado).compareTo(valor));
	}
}
