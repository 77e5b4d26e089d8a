/*
 * Sends a PlanillaSoportesFilterDTO as a JMS ObjectMessage to the queue named after
 * SoportesPlanillasNoGuardadasMDBean. The caller returns once the send completes, without waiting
 * for any processing. The send opens a connection, creates the message from that connection's
 * session, sends it through that connection's sender, then closes the connection in every case.
 */
package com.welvenex.sop.biz.delegate;

import com.welvenex.sop.biz.ejb.SoportesPlanillasNoGuardadasMDBean;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.common.jee.delegate.CommonDGExt;
import com.lucasian.common.jee.jms.JMSConnectionFactory;
import com.lucasian.common.jee.jms.JMSQueueConnection;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

public class SoportesPlanillasNoGuardadasDG extends CommonDGExt {
	private static final Logger logger = Logger.getLogger(SoportesPlanillasNoGuardadasDG.class.getName());
	
	public void solicitarSoportePlanillaNoGuardada(PlanillaSoportesFilterDTO soportesFiltro) throws ApplicationException {
		JMSQueueConnection jmsQueueConnection = null;
		ObjectMessage msg = null;
		try {
			// The queue name is derived from the consumer bean's class name plus "Queue", for
			// example "com.welvenex.sop.biz.ejb.SoportesPlanillasNoGuardadasMDBean" + "Queue". Renaming
			// or moving that class changes the destination.
			jmsQueueConnection = JMSConnectionFactory.getQueueConnection(SoportesPlanillasNoGuardadasMDBean.class.getName() + "Queue");
			// createObjectMessage takes a Serializable, so the filter's class must implement it
			// for this to compile. The message body is the filter object itself.
			msg = jmsQueueConnection.getQueueSession().createObjectMessage(soportesFiltro);
			jmsQueueConnection.getQueueSender().send(msg);
		} catch (JMSException jmsE) {
			logger.error("Error enviando la solicitud de generacion de soportes al recurso: " + SoportesPlanillasNoGuardadasMDBean.class.getName() + "Queue", jmsE);
			throw new SystemException("Error enviando la solicitud de generacion de soportes al recurso: " + SoportesPlanillasNoGuardadasMDBean.class.getName() + "Queue", jmsE);
		} finally {
			// The null check covers a failure before the connection was assigned. Errors on close
			// are only logged, so they cannot replace the send's outcome or the SystemException.
			if (jmsQueueConnection != null)
				try {
					jmsQueueConnection.close();
				} catch(Exception se) {
					logger.warn("Error cerrando conexion de mensajeria: ", se);
				}
		}
	}

	
}
