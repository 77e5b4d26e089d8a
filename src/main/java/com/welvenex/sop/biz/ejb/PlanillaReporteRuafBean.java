/*
 * Opens a database connection and then a JMS queue connection, hands both to
 * PlanillaReporteRuafMngr for a single enviarReporteRuaf call, and closes both in the finally
 * block whether or not that call succeeds. The queue connection is closed before the database
 * connection. A failure while closing is only logged as a warning, so it never replaces an
 * exception thrown by the manager.
 */
package com.welvenex.sop.biz.ejb;

import com.welvenex.sop.biz.PlanillaReporteRuafSvc;
import com.welvenex.sop.biz.mngr.PlanillaReporteRuafMngr;
import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.lucasian.common.jee.jms.JMSConnectionFactory;
import com.lucasian.common.jee.jms.JMSQueueConnection;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Bean de sesion del reporte RUAF: registra la generacion y envia la solicitud a la cola de
 * GenerarReportePlanillasRuafMDBean a traves de PlanillaReporteRuafMngr.
 */
@Stateless(name = "PlanillaReporteRuafBean", mappedName = "com.welvenex.sop.biz.PlanillaReporteRuafSvc")
public class PlanillaReporteRuafBean implements PlanillaReporteRuafSvc {

	private static final Logger LOGGER = Logger.getLogger(PlanillaReporteRuafBean.class);

	@Override
	public void enviarReporteRuaf(PlanillaRuafDTO planillaRuaf) throws ApplicationException {
		Connection connection = null;
		JMSQueueConnection jmsQueueConnection = null;
		try {
			connection = ConnectionFactory.getConnection();
			// The queue name is the consuming bean's fully qualified class name plus Queue.
			// Because that bean is in this same package, the name is
			// com.welvenex.sop.biz.ejb.GenerarReportePlanillasRuafMDBeanQueue.
			jmsQueueConnection = JMSConnectionFactory.getQueueConnection(GenerarReportePlanillasRuafMDBean.class.getName() + "Queue");
			PlanillaReporteRuafMngr planillaReporteRuafMngr = new PlanillaReporteRuafMngr(jmsQueueConnection, connection);
			planillaReporteRuafMngr.enviarReporteRuaf(planillaRuaf);
		} finally {
			// Both locals start as null, so these checks skip any connection that was never opened
			// because an earlier step threw.
			if (jmsQueueConnection != null) {
				try {
					jmsQueueConnection.close();
				} catch (Exception e) {
					LOGGER.warn(new StringBuilder("Error cerrando conexion de mensajeria: ").append(e));
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException se) {
					LOGGER.warn(new StringBuilder("Error cerrando conexion: ").append(se));
				}
			}
		}
	}
}
