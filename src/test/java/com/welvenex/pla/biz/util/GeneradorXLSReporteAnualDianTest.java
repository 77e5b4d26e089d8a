/*
 * A class rule supplies the DataSource, and @BeforeClass fills it once. That method runs the
 * pension schema script, deletes any rows with the fixed ids this test owns, and inserts two
 * administrators plus two paid planillas for aportante 96001, one dated 2020 and one dated 2021.
 * It also creates the directory named by ruta.sop.activos.descarga. The test generates the 2020
 * report, opens the XLS with Apache POI, collects the detail rows and the total row, and deletes
 * the file at the end.
 */
package com.welvenex.pla.biz.util;

import static org.junit.Assert.assertEquals;

import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import standin.db.DataSourceDePrueba;
import standin.db.OracleH2DataSource;

/**
 * El reporte anual DIAN de un aportante con una planilla pagada en 2020 y otra en 2021: el XLS del
 * ano 2020 trae solo las filas de la planilla de 2020 (pension 160.000 y salud 50.000) y su total.
 * Usa el DataSource de JNDI; si no esta, liga uno propio mientras corre la prueba.
 */
public class GeneradorXLSReporteAnualDianTest {

	@ClassRule
	public static final DataSourceDePrueba BASE = new DataSourceDePrueba(
			"jdbc:h2:mem:prueba-pla-dian;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1", "schema.sql", "schema-pla-pen.sql");

	@BeforeClass
	public static void insertarPlanillas() throws Exception {
		try (Connection conn = BASE.getDataSource().getConnection(); Statement st = conn.createStatement()) {
			OracleH2DataSource.ejecutarScript(conn, "schema-pla-pen.sql");
			// Deletes are limited to the ids this test inserts, so a re-run against a database
			// that still holds these rows does not hit duplicate keys, and rows belonging to other
			// tests are left alone.
			st.executeUpdate("DELETE FROM SOI_ADMINISTRADORA WHERE ID_SOI_ADMINISTRADORA IN (96010, 96020)");
			st.executeUpdate("DELETE FROM SOI_PLANILLA WHERE ID_SOI_PLANILLA IN (960101, 960102)");
			st.executeUpdate("DELETE FROM SOI_PLANILLA_APTE WHERE ID_SOI_PLANILLA IN (960101, 960102)");
			st.executeUpdate("DELETE FROM SOI_PLANILLA_CZTE WHERE ID_SOI_PLANILLA IN (960101, 960102)");
			st.executeUpdate("DELETE FROM SOI_PLANILLA_CZTE_SS WHERE ID_SOI_PLANILLA_CZTE IN (9601011, 9601021)");
			st.executeUpdate("INSERT INTO SOI_ADMINISTRADORA (ID_SOI_ADMINISTRADORA, NOMBRE_MOSTRAR) VALUES (96010, 'AFP Prueba')");
			st.executeUpdate("INSERT INTO SOI_ADMINISTRADORA (ID_SOI_ADMINISTRADORA, NOMBRE_MOSTRAR) VALUES (96020, 'EPS Prueba')");
			insertarPlanilla(st, 960101, "P2020", "2020-03-10", 160000, 50000);
			insertarPlanilla(st, 960102, "P2021", "2021-02-10", 170000, 55000);
		}
		// Creates the directory named by this property, including missing parents. If it already
		// exists, mkdirs just returns false.
		new File(PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga")).mkdirs();
	}

	private static void insertarPlanilla(Statement st, int id, String numero, String fechaPago, int aportePension, int aporteSalud) throws Exception {
		// The same date fills PERIODO_OTROS, PERIODO_SALUD and FECHA_PAGO_EFECTIVA, so each
		// planilla falls in one year under any of those columns.
		st.executeUpdate("INSERT INTO SOI_PLANILLA (ID_SOI_PLANILLA, NUMERO_ELECTRONICA, CODIGO_TP_PLANILLA, ID_SOI_TP_PLANILLA, ID_ESTADO, "
				+ "PERIODO_OTROS, PERIODO_SALUD, FECHA_PAGO_EFECTIVA) VALUES (" + id + ", '" + numero + "', 'E', 1, 4, DATE '" + fechaPago
				+ "', DATE '" + fechaPago + "', DATE '" + fechaPago + "')");
		st.executeUpdate("INSERT INTO SOI_PLANILLA_APTE (ID_SOI_PLANILLA, ID_SOI_APORTANTE) VALUES (" + id + ", 96001)");
		// The contributor id is built by string concatenation, id + "1": 960101 becomes 9601011,
		// which matches the ids deleted from SOI_PLANILLA_CZTE_SS above.
		st.executeUpdate("INSERT INTO SOI_PLANILLA_CZTE (ID_SOI_PLANILLA_CZTE, ID_SOI_PLANILLA, COD_TP_IDENTIFICACION, NUMERO_IDENTIFICACION) VALUES ("
				+ id + "1, " + id + ", 'CC', '111')");
		st.executeUpdate("INSERT INTO SOI_PLANILLA_CZTE_SS (ID_SOI_PLANILLA_CZTE, ID_ADMINISTRADORA_AFP, COD_ADMINISTRADORA_AFP, APORTE_AFP, "
				+ "ID_ADMINISTRADORA_EPS, COD_ADMINISTRADORA_EPS, APORTE_EPS) VALUES (" + id + "1, 96010, 'AFPP', " + aportePension + ", 96020, 'EPSP', "
				+ aporteSalud + ")");
	}

	@Test
	public void traeLasFilasDelAnoPedido() throws Exception {
		// Asks for year 2020 for aportante 96001, the aportante linked to both planillas through
		// SOI_PLANILLA_APTE.
		GeneradorXLSReporteAnualDian generador = new GeneradorXLSReporteAnualDian(2020, 96001L, null, null, "EMPRESA PRUEBA", "900123456", null);
		generador.guardaryCerrar();

		List<String> filas = new ArrayList<String>();
		double total;
		try (HSSFWorkbook libro = new HSSFWorkbook(new FileInputStream(generador.getpathArchivoGenerado().toString()))) {
			HSSFSheet hoja = libro.getSheetAt(0);
			// Detail rows start at index 5 and stop before getLastRowNum, because the last row
			// holds the total. With two detail rows, getLastRowNum is 7 and the loop reads rows 5
			// and 6.
			for (int i = 5; i < hoja.getLastRowNum(); i++) {
				HSSFRow fila = hoja.getRow(i);
				// Each detail row is reduced to column 0, column 5 and the numeric column 10, for
				// example "P2020 SALUD 50000.0".
				filas.add(fila.getCell(0).getStringCellValue() + " " + fila.getCell(5).getStringCellValue() + " " + fila.getCell(10).getNumericCellValue());
			}
			HSSFRow filaTotal = hoja.getRow(hoja.getLastRowNum());
			assertEquals("TOTAL", filaTotal.getCell(0).getStringCellValue());
			total = filaTotal.getCell(10).getNumericCellValue();
		}
		assertEquals(2, filas.size());
		assertEquals("P2020 PENSIÓN 160000.0", filas.get(0));
		assertEquals("P2020 SALUD 50000.0", filas.get(1));
		// Only the 2020 planilla counts: 160000 + 50000 = 210000. The 2021 amounts of 170000 and
		// 55000 must be absent.
		assertEquals(210000.0, total, 0.001);
		// The generated file is removed only when every assertion passes; a failure above leaves
		// it on disk.
		new File(generador.getpathArchivoGenerado().toString()).delete();
	}
}
