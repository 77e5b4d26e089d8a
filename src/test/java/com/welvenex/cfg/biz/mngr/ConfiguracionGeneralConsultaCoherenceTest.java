/*
 * Writes parameter 9001 once for the whole class. It then reads the parameter back through
 * ConfiguracionGeneralConsultaCoherence, checking its name, string value and numeric value, and
 * through ConfiguracionGeneralConsultaDG, checking the string value only.
 */
package com.welvenex.cfg.biz.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.transfer.ParametroDTO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import standin.db.DataSourceDePrueba;

/**
 * Un parametro de SOI_PARAMETRO se encuentra por su id (por el Coherence y por el delegado); un id
 * sin fila da null. Usa el DataSource de JNDI; si no esta, liga uno propio mientras corre la prueba.
 */
public class ConfiguracionGeneralConsultaCoherenceTest {

	@ClassRule
	public static final DataSourceDePrueba BASE = new DataSourceDePrueba(
			"jdbc:h2:mem:prueba-cfg;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1", "schema.sql", "schema-modulos.sql");

	@BeforeClass
	public static void prepararParametro() throws Exception {
		// MERGE with KEY is H2's upsert, so running this setup again against the kept in-memory
		// database replaces row 9001 instead of adding a second one.
		try (Connection conn = BASE.getDataSource().getConnection();
				PreparedStatement ps = conn.prepareStatement("MERGE INTO SOI_PARAMETRO (ID_SOI_PARAMETRO, NOMBRE, VALOR_CADENA, VALOR_NUMERICO) KEY (ID_SOI_PARAMETRO) VALUES (?, ?, ?, ?)")) {
			ps.setInt(1, 9001);
			ps.setString(2, "PARAMETRO_PRUEBA");
			ps.setString(3, "soporte@prueba.local");
			ps.setBigDecimal(4, new BigDecimal("250"));
			ps.executeUpdate();
		}
	}

	@Test
	public void encuentraElParametroPorSuId() throws Exception {
		ParametroDTO parametro = new ConfiguracionGeneralConsultaCoherence().consultarParametro(9001, null);
		assertEquals("PARAMETRO_PRUEBA", parametro.getNombre());
		assertEquals("soporte@prueba.local", parametro.getValorCadena());
		// compareTo is used because BigDecimal.equals also compares scale: a value read back as
		// 250.00 is not equal to 250, but it compares as 0.
		assertEquals(0, new BigDecimal("250").compareTo(parametro.getValorNumerico()));

		assertEquals("soporte@prueba.local", new ConfiguracionGeneralConsultaDG().consultarParametro(9001, null).getValorCadena());
	}

	@Test
	public void unParametroAusenteDaNull() throws Exception {
		// The setup never writes 9002, so the lookup must give null rather than an empty DTO.
		assertNull(new ConfiguracionGeneralConsultaCoherence().consultarParametro(9002, null));
	}
}
