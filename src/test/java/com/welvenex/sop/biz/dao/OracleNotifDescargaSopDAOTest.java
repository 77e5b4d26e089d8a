/*
 * Each test opens a connection to an in-memory H2 database in Oracle mode loaded from schema.sql,
 * and closes it afterwards. The test inserts a notification through OracleNotifDescargaSopDAO and
 * uses the id returned on the result as the notification id of two link inserts made through
 * OracleLinkDescargaSopDAO. It then reads both records back by primary key with findByPk.
 */
package com.welvenex.sop.biz.dao;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.welvenex.sop.biz.model.LinkDescargaSopVO;
import com.welvenex.sop.biz.model.NotifDescargaSopVO;

import standin.db.OracleH2DataSource;

/**
 * Los DAO insertan con la llave de la secuencia (SEQ.NEXTVAL + getGeneratedKeys) y leen por llave,
 * sobre el sustituto de Oracle (H2 en modo Oracle con schema.sql).
 */
public class OracleNotifDescargaSopDAOTest {

	private Connection conexion;

	@Before
	public void abrirConexion() throws Exception {
		conexion = OracleH2DataSource.iniciar(
				"jdbc:h2:mem:daoNotif;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1", "schema.sql")
				.getConnection();
	}

	@After
	public void cerrarConexion() throws Exception {
		conexion.close();
	}

	@Test
	public void insertaConLaLlaveDeLaSecuenciaYLeePorLlave() throws Exception {
		NotifDescargaSopVO notificacion = new NotifDescargaSopVO();
		notificacion.setVigente(1);
		notificacion.setTipoLiquidacion("activos");
		notificacion.setTipoSoporte(2);
		notificacion.setNumeroPlanilla("8800123");
		notificacion.setFechaCreacion(Calendar.getInstance());
		notificacion.setIdSoiAportante(3);
		OracleNotifDescargaSopDAO daoNotificacion = new OracleNotifDescargaSopDAO(conexion);
		// insertar returns a VO whose id getter carries the generated key. That key is the only
		// link between the notification and the links inserted below.
		Long idNotificacion = daoNotificacion.insertar(notificacion).getIdSoiNotifDescargaSop();

		LinkDescargaSopVO link = new LinkDescargaSopVO();
		link.setIdSoiNotifDescargaSop(idNotificacion);
		link.setNombreArchivo("soportes.zip");
		link.setTextoLink("Descargar");
		OracleLinkDescargaSopDAO daoLink = new OracleLinkDescargaSopDAO(conexion);
		Long idLink = daoLink.insertar(link).getIdSoiLinkDescargaSop();
		// Inserting the same link VO a second time must yield a new key, exactly one above the
		// first, as the next assertion requires.
		Long idSiguiente = daoLink.insertar(link).getIdSoiLinkDescargaSop();

		// idLink is unboxed here, so a null key from insertar would throw before the comparison.
		assertEquals(Long.valueOf(idLink + 1), idSiguiente);
		NotifDescargaSopVO buscada = new NotifDescargaSopVO();
		buscada.setIdSoiNotifDescargaSop(idNotificacion);
		NotifDescargaSopVO leida = daoNotificacion.findByPk(buscada);
		// "activos" was set, but the value is expected back in upper case.
		assertEquals("ACTIVOS", leida.getTipoLiquidacion());
		assertEquals("8800123", leida.getNumeroPlanilla());
		assertEquals(Integer.valueOf(3), leida.getIdSoiAportante());

		LinkDescargaSopVO linkBuscado = new LinkDescargaSopVO();
		linkBuscado.setIdSoiLinkDescargaSop(idLink);
		LinkDescargaSopVO linkLeido = daoLink.findByPk(linkBuscado);
		assertEquals(idNotificacion, linkLeido.getIdSoiNotifDescargaSop());
		assertEquals("soportes.zip", linkLeido.getNombreArchivo());
	}
}
