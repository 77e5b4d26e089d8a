/*
 * Receives JMS messages and, for an ObjectMessage carrying a PlanillaRuafDTO, calls
 * generarReporteRuaf. That method opens a connection from ConnectionFactory, hands it to a new
 * GenerarPlanillasReporteRuafMngr to build the report, and closes it in a finally block. Errors
 * from the generation are logged in onMessage and not rethrown.
 */
package com.welvenex.sop.biz.ejb;

import com.welvenex.sop.biz.GenerarReportePlanillasRuafSvc;
import com.welvenex.sop.biz.mngr.GenerarPlanillasReporteRuafMngr;
import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

/**
 * Consumidor de la cola del reporte RUAF (nombre de esta clase + "Queue"): recibe el
 * PlanillaRuafDTO que envia PlanillaReporteRuafMngr y genera el reporte con
 * GenerarPlanillasReporteRuafMngr.
 */
@MessageDriven(name = "GenerarReportePlanillasRuafMDBean", mappedName = "GenerarReportePlanillasRuafMDBean")
public class GenerarReportePlanillasRuafMDBean implements GenerarReportePlanillasRuafSvc, MessageListener, MessageDrivenBean {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(GenerarReportePlanillasRuafMDBean.class);

	@Override
	public void onMessage(Message message) {
		try {
			LOGGER.debug(new StringBuilder("INICIO GenerarReportePlanillasRuafMDBean mensaje=[").append(message).append("]"));
			if (message instanceof ObjectMessage) {
				Object obj = ((ObjectMessage) message).getObject();
				// Payloads of any other type are ignored, with no log entry beyond the debug
				// lines.
				if (obj instanceof PlanillaRuafDTO) {
					generarReporteRuaf((PlanillaRuafDTO) obj);
				}
			}
		} catch (Exception e) {
			// Exceptions stop here; the caller of onMessage never sees them.
			LOGGER.error("GenerarReportePlanillasRuafMDBean, onMessage() ", e);
		} finally {
			LOGGER.debug(new StringBuilder("FIN GenerarReportePlanillasRuafMDBean mensaje=[").append(message).append("]"));
		}
	}

	@Override
	public void generarReporteRuaf(PlanillaRuafDTO planillaRuaf) throws ApplicationException {
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();
			GenerarPlanillasReporteRuafMngr generarPlanillasReporteRuafMngr = new GenerarPlanillasReporteRuafMngr(connection);
			generarPlanillasReporteRuafMngr.generarReporteRuaf(planillaRuaf);
		} finally {
			// connection is null if ConnectionFactory.getConnection threw; closing is guarded, so
			// a close error only becomes a warning and does not replace the report's exception.
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException se) {
					LOGGER.warn(new StringBuilder("GenerarReportePlanillasRuafMDBean generarReporteRuaf ").append(se));
				}
			}
		}
	}

	@Override
	public void ejbRemove() throws EJBException {
		LOGGER.debug("ejbRemove GenerarReportePlanillasRuafMDBean()");
	}

	/**
	 * The context is logged and not kept; nothing in this bean reads it.
	 */
	@Override
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
		LOGGER.debug(new StringBuilder("setMessageDrivenContext(MessageDrivenContext ctx)=[").append(ctx).append("]"));
	}
}
