/*
 * Checks two aportante lookups against one known row. Before each test, SOI_APORTANTE in an
 * Oracle-mode H2 in-memory database is emptied and given id 77, type 2, number 900123456, and the
 * connection is closed afterwards. Each lookup is tried with a match and a miss.
 */
package com.welvenex.apt.biz.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welvenex.apt.biz.transfer.AportanteDTO;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.db.OracleH2DataSource;

/**
 * Un aportante de SOI_APORTANTE se encuentra por su id (AportanteConsultaMngr) y por su tipo y
 * numero de documento (AdminAportantesMngr); uno que no existe da null / idAportante null.
 */
public class AportanteConsultaMngrTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so rows
	 * survive from one test to the next. MODE=Oracle and DEFAULT_NULL_ORDERING=HIGH make H2 follow
	 * Oracle syntax and null ordering.
	 */
	private static final String URL = "jdbc:h2:mem:prueba-apt;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1";

	private Connection conn;

	@Before
	public void insertarAportante() throws Exception {
		conn = OracleH2DataSource.iniciar(URL, "schema.sql", "schema-modulos.sql").getConnection();
		try (Statement st = conn.createStatement()) {
			// Clearing the table first means each test sees exactly the one row inserted next,
			// whatever earlier tests left behind.
			st.executeUpdate("DELETE FROM SOI_APORTANTE");
			st.executeUpdate("INSERT INTO SOI_APORTANTE (ID_SOI_APORTANTE, ID_SOI_TP_IDENTIFICACION, NUMERO_IDENTIFICACION, NOMBRE, "
					+ "ID_SOI_CLASE_APORTANTE, ID_SOI_FORMA_PRESENTACION, ID_SOI_TP_EMPRESA) VALUES (77, 2, '900123456', 'EMPRESA PRUEBA', 1, 3, 4)");
		}
	}

	@After
	public void cerrar() throws Exception {
		conn.close();
	}

	@Test
	public void encuentraElAportantePorId() throws Exception {
		InformacionAportantePlanillaDTO info = new AportanteConsultaMngr(conn).consultarInfoAportantePlanilla(77L);
		assertEquals("900123456", info.getNumeroIdentificacion());
		assertNull(new AportanteConsultaMngr(conn).consultarInfoAportantePlanilla(78L));
	}

	@Test
	public void encuentraElAportantePorDocumento() throws Exception {
		AportanteDTO filtro = new AportanteDTO();
		filtro.setTipoIdentificacion(2);
		filtro.setNumeroIdentificacion("900123456");
		assertEquals(Long.valueOf(77L), new AdminAportantesMngr(conn).consultarAportantePorTipoYNumeroDocumento(filtro).getIdAportante());

		filtro.setNumeroIdentificacion("111");
		// A miss by document still returns a DTO, only with a null id, which is why getIdAportante
		// is called directly on the result; the miss by id above returns null itself.
		assertNull(new AdminAportantesMngr(conn).consultarAportantePorTipoYNumeroDocumento(filtro).getIdAportante());
	}
}
