/*
 * Integration tests that call the delegate against a shared server rule loaded from a SQL dataset,
 * then wait for the message beans to finish the work asynchronously. Each request must end in an
 * ApplicationException with an expected code. After that, the test polls the GreenMail inbox or
 * the database until the generated result appears. Mail counts in both tests depend on the inboxes
 * being purged before each test, because the rule and its mail server live for the whole class.
 */
package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.actualizar;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.consultar;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.entradasZip;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.APORTANTE_DESCARGA;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.PLANILLA;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.PLANILLA_NO_GUARDADA;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.PLANILLA_PENSIONADOS;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.cotizantes;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.documento;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.filtro;
import static com.welvenex.sop.biz.delegate.DatosSoportesDePago.filtroPensionados;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welvenex.sop.biz.transfer.PlanillaSoporteDescargaPagoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;

import java.io.FileInputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Set;

import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Soportes que el llamador pide en linea y se generan por las colas: el llamador recibe 9073 (o
 * 9186) y el bean de mensajes genera el soporte y lo envia por correo o deja su enlace de descarga.
 */
public class SoportesEnColaTest {

	/**
	 * Started once for the class, so the database rows changed by one test (such as
	 * GUARDADA_COMPLETAMENTE) stay changed for the other test.
	 */
	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-soportes-de-pago.sql");

	/**
	 * JUnit builds a new test instance per method, so each test gets its own delegate.
	 */
	private final PlanillaSoportesDG delegate = new PlanillaSoportesDG();

	/** Llamada al delegate que debe terminar en un ApplicationException. */
	private interface Llamada {
		/**
		 * Declared to throw Exception so lambdas can wrap delegate calls with checked exceptions;
		 * assertCodigo catches only ApplicationException, so any other exception propagates and
		 * fails the test.
		 */
		void ejecutar() throws Exception;
	}

	@Before
	public void vaciarBuzones() throws Exception {
		// Without this purge, getReceivedMessages()[0] and the exact counts of 1 below could pick
		// up mail left by the other test.
		SERVIDOR.getGreenMail().purgeEmailFromAllMailboxes();
	}

	@Test
	public void masDeVeinteCotizantesSeGeneranEnColaYSeEnvianOQuedanParaDescarga() throws Exception {
		// 21 cotizantes elegidos superan NUM_MAX_SOP_IND (20): el aportante 2000 recibe el ZIP por correo.
		PlanillaSoporteCotizantesFilterDTO activos = filtro(new PlanillaSoporteCotizantesFilterDTO(), PLANILLA,
				TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE);
		activos.setPlanillaSoporteCotizanteDTOCollection(cotizantes(false, 21));
		activos.setGeneraReciboSinEnviarMailCotizante(true);
		// The code is read from the thrown exception; the ZIP mail is produced later by the queue
		// consumer, hence the wait that follows.
		assertCodigo(9073, () -> delegate.generarSoportes(activos));
		// Blocks up to 60 s for one message; a timeout returns false and fails the assertion.
		assertTrue(SERVIDOR.getGreenMail().waitForIncomingEmail(60000, 1));
		MimeMessage correo = SERVIDOR.getGreenMail().getReceivedMessages()[0];
		assertEquals("aportante0@soportes.localhost", correo.getAllRecipients()[0].toString());
		// The ZIP is taken from the second body part (index 1) of the multipart message.
		BodyPart adjunto = ((Multipart) correo.getContent()).getBodyPart(1);
		assertTrue(adjunto.getFileName().startsWith("SoporteDePago.Por.Cotizantes.9200000001."));
		// One ZIP entry per selected contributor: 21 requested, 21 entries.
		assertEquals(21, entradasZip(adjunto.getInputStream()).size());
		// Zero generation rows for the planilla in any state other than 1.
		assertEquals(0, consultar("SELECT COUNT(*) FROM SOI_GENERACION_SOPORTE WHERE ID_PLANILLA = ? AND ESTADO_GENERACION <> 1", PLANILLA));

		// El aportante 2001 esta en la lista de descarga: queda la notificacion con el enlace al ZIP de sus pensionados.
		PlanillaSoporteCotizantesFilterDTO pensionados = filtroPensionados(new PlanillaSoporteCotizantesFilterDTO(),
				TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO);
		pensionados.setPlanillaSoporteCotizanteDTOCollection(cotizantes(true, 21));
		pensionados.setGeneraReciboSinEnviarMailCotizante(true);
		assertCodigo(9186, () -> delegate.generarSoportesPensionados(pensionados));
		String notificaciones = "SELECT COUNT(*) FROM SOI_NOTIF_DESCARGA_SOP WHERE ID_SOI_APORTANTE = ? AND TIPO_LIQUIDACION = 'PENSIONADOS'";
		// Polls at most 120 times at 500 ms, up to about 60 s, and exits early once a notification
		// row exists; a timeout is not asserted here but makes the next assertions fail.
		for (int espera = 0; espera < 120 && consultar(notificaciones, APORTANTE_DESCARGA) == 0; espera++) {
			Thread.sleep(500);
		}
		Collection<PlanillaSoporteDescargaPagoDTO> descargas = delegate.consultarDescargaSoportePago(APORTANTE_DESCARGA, true);
		assertEquals(1, descargas.size());
		PlanillaSoporteDescargaPagoDTO descarga = descargas.iterator().next();
		assertEquals("9200000003", descarga.getNumeroPlanilla());
		// The download URL is opened as a local file path.
		Set<String> entradas = entradasZip(new FileInputStream(descarga.getUrlArchivo())).keySet();
		assertEquals(21, entradas.size());
		assertTrue(entradas.contains("SoporteDePago.Por.Pensionado.9200000003.CC." + documento(true, 21) + ".pdf"));
		assertEquals(0, consultar("SELECT COUNT(*) FROM SOI_GENERACION_SOP_PEN WHERE ID_PEN_PLANILLA = ? AND ESTADO_GENERACION <> 1",
				PLANILLA_PENSIONADOS));
		// Still exactly one message, the one from the first request: the pensioner request left a
		// download notification and sent no mail.
		assertEquals(1, SERVIDOR.getGreenMail().getReceivedMessages().length);
	}

	@Test
	public void laPlanillaNoGuardadaSeGeneraCuandoSeGuardaYSuMensajeNoVuelveALaCola() throws Exception {
		actualizar("UPDATE SOI_PLANILLA SET GUARDADA_COMPLETAMENTE = 0 WHERE ID_SOI_PLANILLA = ?", PLANILLA_NO_GUARDADA);
		PlanillaSoporteCotizantesFilterDTO todos = filtro(new PlanillaSoporteCotizantesFilterDTO(), PLANILLA_NO_GUARDADA,
				TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE);
		// Asks for every contributor of the planilla instead of passing a list.
		todos.setGenerarPorTodosLosCotizantes(true);
		assertCodigo(9073, () -> delegate.generarSoportes(todos));

		// Mientras no se guarda, el bean no genera nada; guardada, la siguiente entrega genera y envia el soporte.
		Thread.sleep(1500);
		assertEquals(0, SERVIDOR.getGreenMail().getReceivedMessages().length);
		actualizar("UPDATE SOI_PLANILLA SET GUARDADA_COMPLETAMENTE = 1 WHERE ID_SOI_PLANILLA = ?", PLANILLA_NO_GUARDADA);
		assertTrue(SERVIDOR.getGreenMail().waitForIncomingEmail(30000, 1));
		BodyPart adjunto = ((Multipart) SERVIDOR.getGreenMail().getReceivedMessages()[0].getContent()).getBodyPart(1);
		// Two ZIP entries, one per contributor of this planilla in the dataset.
		assertEquals(2, entradasZip(adjunto.getInputStream()).size());

		Thread.sleep(1500);
		assertEquals(1, SERVIDOR.getGreenMail().getReceivedMessages().length);
		// Browsing the bean's queue and the broker's dead-letter queue shows zero messages, so the
		// delivered message was consumed rather than requeued or dead-lettered.
		assertEquals(0, mensajesEn("com.welvenex.sop.biz.ejb.SoportesPlanillasNoGuardadasMDBeanQueue") + mensajesEn("ActiveMQ.DLQ"));
	}

	private static void assertCodigo(int codigo, Llamada llamada) throws Exception {
		// fail throws an AssertionError, which this catch does not match, so a call that returns
		// normally fails the test.
		try {
			llamada.ejecutar();
			fail("Se esperaba el codigo " + codigo);
		} catch (ApplicationException e) {
			assertEquals(codigo, e.getCodigo());
		}
	}

	/**
	 * Counts messages with a queue browser, which reads without consuming, so the count leaves the
	 * queue unchanged.
	 */
	private static int mensajesEn(String cola) throws Exception {
		QueueConnectionFactory fabrica = (QueueConnectionFactory) new InitialContext().lookup("java:comp/env/jms/ConnectionFactory");
		QueueConnection conexion = fabrica.createQueueConnection();
		try {
			conexion.start();
			QueueSession sesion = conexion.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			int mensajes = 0;
			// The update clause calls nextElement to advance; the counter is incremented once per
			// message.
			for (Enumeration<?> e = sesion.createBrowser(sesion.createQueue(cola)).getEnumeration(); e.hasMoreElements(); e.nextElement()) {
				mensajes++;
			}
			return mensajes;
		} finally {
			// Closing the connection in finally also ends the session and browser opened on it.
			conexion.close();
		}
	}
}
