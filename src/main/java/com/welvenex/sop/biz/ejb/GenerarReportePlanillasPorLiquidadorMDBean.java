/*
 * Receives JMS messages, unwraps an ObjectMessage whose payload is a
 * ConsultaPlanillasLiquidadorDTO, and passes it to inicioGenerarArchivoXlsPlanillasLiquidador.
 * That method takes a connection from ConnectionFactory and gives it to a new
 * GenerarReportePlanillasPorLiquidadorMngr, which builds the spreadsheet. The connection is closed
 * afterwards. onMessage logs and swallows any Exception, so generation failures reach only the
 * log.
 */
package com.welvenex.sop.biz.ejb;

import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.sop.biz.GenerarReportePlanillasPorLiquidadorSvc;
import com.welvenex.sop.biz.mngr.GenerarReportePlanillasPorLiquidadorMngr;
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
 * Consumidor de la cola del reporte de planillas por liquidador (nombre de esta clase + "Queue"):
 * recibe el ConsultaPlanillasLiquidadorDTO que envia PlanillaSoportesMngr y genera el archivo con
 * GenerarReportePlanillasPorLiquidadorMngr.generarArchivoXlsPlanillasLiquidador.
 */
@MessageDriven(name = "GenerarReportePlanillasPorLiquidadorMDBean", mappedName = "GenerarReportePlanillasPorLiquidadorMDBean")
public class GenerarReportePlanillasPorLiquidadorMDBean implements GenerarReportePlanillasPorLiquidadorSvc, MessageListener, MessageDrivenBean {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(GenerarReportePlanillasPorLiquidadorMDBean.class);

	@Override
	public void onMessage(Message message) {
		try {
			LOGGER.debug(new StringBuilder("INICIO GenerarReportePlanillasPorLiquidadorMDBean mensaje=[").append(message).append("]"));
			// Other message kinds and payload types are skipped without error; only the start and
			// end debug lines show they arrived.
			if (message instanceof ObjectMessage) {
				Object obj = ((ObjectMessage) message).getObject();
				if (obj instanceof ConsultaPlanillasLiquidadorDTO) {
					inicioGenerarArchivoXlsPlanillasLiquidador((ConsultaPlanillasLiquidadorDTO) obj);
				}
			}
		} catch (Exception e) {
			// Catching Exception here keeps ApplicationException and runtime failures from leaving
			// onMessage; they are logged and handling of the message ends.
			LOGGER.error("GenerarReportePlanillasPorLiquidadorMDBean, onMessage() ", e);
		} finally {
			LOGGER.debug(new StringBuilder("FIN GenerarReportePlanillasPorLiquidadorMDBean mensaje=[").append(message).append("]"));
		}
	}

	@Override
	public void inicioGenerarArchivoXlsPlanillasLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillas) throws ApplicationException {
		Connection connection = null;
		try {
			// The connection is opened per call and owned by this method; the manager only borrows
			// it, and the finally block closes it.
			connection = ConnectionFactory.getConnection();
			GenerarReportePlanillasPorLiquidadorMngr generarReportePlanillasPorLiquidadorMngr = new GenerarReportePlanillasPorLiquidadorMngr(connection);
			generarReportePlanillasPorLiquidadorMngr.generarArchivoXlsPlanillasLiquidador(consultaPlanillas);
		} finally {
			// connection is null when getConnection itself failed; a close failure is only logged,
			// so any exception from the generation is the one that propagates.
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException se) {
					LOGGER.warn(new StringBuilder("GenerarReportePlanillasPorLiquidadorMDBean inicioGenerarArchivoXlsPlanillasLiquidador ").append(se));
				}
			}
		}
	}

	@Override
	public void ejbRemove() throws EJBException {
		LOGGER.debug("ejbRemove GenerarReportePlanillasPorLiquidadorMDBean()");
	}

	@Override
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
		LOGGER.debug(new StringBuilder("setMessageDrivenContext(MessageDrivenContext ctx)=[").append(ctx).append("]"));
	}
}
