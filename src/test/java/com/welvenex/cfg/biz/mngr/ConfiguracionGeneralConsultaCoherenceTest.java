package com.welvenex.cfg.biz.mngr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.transfer.ParametroDTO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.db.OracleH2DataSource;

/**
 * Un parametro de SOI_PARAMETRO se encuentra por su id (por el Coherence y por el delegado); un id
 * sin fila da null. Usa el DataSource de JNDI; si no esta, liga uno propio mientras corre la prueba.
 */
public class ConfiguracionGeneralConsultaCoherenceTest {

	private static final String NOMBRE_DATASOURCE = "java:comp/env/jdbc/SoiDS";
	private static final String URL = "jdbc:h2:mem:prueba-cfg;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1";

	private static boolean ligadoPorLaPrueba;

	@BeforeClass
	public static void prepararParametro() throws Exception {
		InitialContext ctx = new InitialContext();
		DataSource dataSource;
		try {
			dataSource = (DataSource) ctx.lookup(NOMBRE_DATASOURCE);
		} catch (NamingException noLigado) {
			dataSource = OracleH2DataSource.iniciar(URL, "schema.sql", "schema-modulos.sql");
			for (String contexto : new String[] { "java:comp", "java:comp/env", "java:comp/env/jdbc" }) {
				try {
					ctx.createSubcontext(contexto);
				} catch (NameAlreadyBoundException yaExiste) {
					// el contexto ya estaba
				}
			}
			ctx.bind(NOMBRE_DATASOURCE, dataSource);
			ligadoPorLaPrueba = true;
		}
		try (Connection conn = dataSource.getConnection();
				PreparedStatement ps = conn.prepareStatement("MERGE INTO SOI_PARAMETRO (ID_SOI_PARAMETRO, NOMBRE, VALOR_CADENA, VALOR_NUMERICO) KEY (ID_SOI_PARAMETRO) VALUES (?, ?, ?, ?)")) {
			ps.setInt(1, 9001);
			ps.setString(2, "PARAMETRO_PRUEBA");
			ps.setString(3, "soporte@prueba.local");
			ps.setBigDecimal(4, new BigDecimal("250"));
			ps.executeUpdate();
		}
	}

	@AfterClass
	public static void desligar() throws Exception {
		if (ligadoPorLaPrueba) {
			new InitialContext().unbind(NOMBRE_DATASOURCE);
		}
	}

	@Test
	public void encuentraElParametroPorSuId() throws Exception {
		ParametroDTO parametro = new ConfiguracionGeneralConsultaCoherence().consultarParametro(9001, null);
		assertEquals("PARAMETRO_PRUEBA", parametro.getNombre());
		assertEquals("soporte@prueba.local", parametro.getValorCadena());
		assertEquals(0, new BigDecimal("250").compareTo(parametro.getValorNumerico()));

		assertEquals("soporte@prueba.local", new ConfiguracionGeneralConsultaDG().consultarParametro(9001, null).getValorCadena());
	}

	@Test
	public void unParametroAusenteDaNull() throws Exception {
		assertNull(new ConfiguracionGeneralConsultaCoherence().consultarParametro(9002, null));
	}
}
