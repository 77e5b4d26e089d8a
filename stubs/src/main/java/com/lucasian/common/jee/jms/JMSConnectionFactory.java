/*
 * Stand-in for the in-house framework class com.lucasian.common.jee.jms.JMSConnectionFactory:
 * written from its callers in com.welvenex.sop.biz (the QueueConnectionFactory is the one bound in JNDI by the host).
 */
package com.lucasian.common.jee.jms;

import com.lucasian.exception.ApplicationException;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Abre conexiones a colas JMS por nombre de cola.
 */
public final class JMSConnectionFactory {

	private static final Logger LOGGER = Logger.getLogger(JMSConnectionFactory.class);

	/** Nombre JNDI de la fabrica de conexiones JMS. */
	private static final String NOMBRE_FABRICA = "java:comp/env/jms/ConnectionFactory";

	private JMSConnectionFactory() {
	}

	/**
	 * Abre una conexion (iniciada), una sesion sin transaccion con AUTO_ACKNOWLEDGE y un emisor
	 * para la cola del nombre dado.
	 *
	 * @throws ApplicationException (codigo 0) si la fabrica no esta en JNDI o el proveedor JMS falla
	 */
	public static JMSQueueConnection getQueueConnection(String nombreCola) throws ApplicationException {
		QueueConnection conexion = null;
		try {
			QueueConnectionFactory fabrica = (QueueConnectionFactory) new InitialContext().lookup(NOMBRE_FABRICA);
			conexion = fabrica.createQueueConnection();
			conexion.start();
			QueueSession sesion = conexion.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			Queue cola = sesion.createQueue(nombreCola);
			QueueSender emisor = sesion.createSender(cola);
			return new JMSQueueConnection(conexion, sesion, emisor);
		} catch (NamingException e) {
			LOGGER.error(new StringBuilder("No se puede localizar la fabrica de conexiones JMS ").append(NOMBRE_FABRICA), e);
			throw new ApplicationException(0, new Object[] { NOMBRE_FABRICA }, e);
		} catch (JMSException e) {
			LOGGER.error(new StringBuilder("No se puede abrir la conexion a la cola ").append(nombreCola), e);
			cerrar(conexion);
			throw new ApplicationException(0, new Object[] { nombreCola }, e);
		}
	}

	/** Cierra la conexion que quedo abierta por un fallo; un error al cerrar solo se registra. */
	private static void cerrar(QueueConnection conexion) {
		if (conexion != null) {
			try {
				conexion.close();
			} catch (JMSException e) {
				LOGGER.warn("Error cerrando la conexion JMS", e);
			}
		}
	}
}
