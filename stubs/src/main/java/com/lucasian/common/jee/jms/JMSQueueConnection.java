/*
 * Stand-in for the in-house framework class com.lucasian.common.jee.jms.JMSQueueConnection:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.jee.jms;

import com.lucasian.exception.SystemException;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;

/**
 * Conexion abierta a una cola JMS: la sesion y el emisor de la cola. Se obtiene de
 * {@link JMSConnectionFactory#getQueueConnection(String)} y se cierra con {@link #close()}.
 */
public class JMSQueueConnection {

	private final QueueConnection conexion;
	private final QueueSession sesion;
	private final QueueSender emisor;

	JMSQueueConnection(QueueConnection conexion, QueueSession sesion, QueueSender emisor) {
		this.conexion = conexion;
		this.sesion = sesion;
		this.emisor = emisor;
	}

	public QueueSession getQueueSession() {
		return sesion;
	}

	public QueueSender getQueueSender() {
		return emisor;
	}

	/**
	 * Cierra la conexion (y con ella la sesion y el emisor).
	 *
	 * @throws SystemException si el proveedor JMS falla al cerrar
	 */
	public void close() {
		try {
			conexion.close();
		} catch (JMSException e) {
			throw new SystemException("Error cerrando la conexion a la cola JMS", e);
		}
	}
}
