package com.welvenex.sop.biz.ejb;

import com.welvenex.pla.biz.dao.OraclePlanillaDAO;
import com.welvenex.pla.biz.model.PlanillaVO;
import com.welvenex.sop.biz.mngr.EnvioMailConSoporteMngr;
import com.welvenex.sop.biz.mngr.PlanillaSoportesMngr;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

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
 * Consumidor de la cola de soportes de planillas no guardadas completamente (nombre de esta clase
 * + "Queue", el que usa SoportesPlanillasNoGuardadasDG): genera el soporte pedido en el
 * PlanillaSoportesFilterDTO y lo envia por correo al aportante.
 * <p>
 * Mientras la planilla siga sin guardarse completamente, la generacion volveria a encolar la
 * solicitud; en ese caso el bean no genera nada y lanza SystemException, para que el mensaje se
 * entregue de nuevo mas tarde. Un error al generar o al enviar el soporte tambien devuelve el mensaje.
 */
@MessageDriven(name = "SoportesPlanillasNoGuardadasMDBean", mappedName = "SoportesPlanillasNoGuardadasMDBean")
public class SoportesPlanillasNoGuardadasMDBean implements MessageListener, MessageDrivenBean {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(SoportesPlanillasNoGuardadasMDBean.class);

	@Override
	public void onMessage(Message message) {
		LOGGER.debug(new StringBuilder("INICIO SoportesPlanillasNoGuardadasMDBean mensaje=[").append(message).append("]"));
		Connection connection = null;
		// This is set only when the plan is not fully saved. It is checked after the finally
		// block, so the connection is closed and FIN is logged before the SystemException.
		Long idPlanillaNoGuardada = null;
		try {
			// Any other message, whether it is not an ObjectMessage or carries a different
			// payload, makes onMessage return without error and without doing anything.
			if (message instanceof ObjectMessage && ((ObjectMessage) message).getObject() instanceof PlanillaSoportesFilterDTO) {
				PlanillaSoportesFilterDTO planillaSoportesFilterDTO = (PlanillaSoportesFilterDTO) ((ObjectMessage) message).getObject();
				connection = ConnectionFactory.getConnection();

				PlanillaVO planillaVO = new PlanillaVO();
				planillaVO.setIdSoiPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
				planillaVO = new OraclePlanillaDAO(connection).findByPk(planillaVO);
				// A value of 0 means not fully saved, so nothing is generated this time. If
				// findByPk returns null or the flag is null, the resulting exception is wrapped in
				// EJBException below.
				if (planillaVO.getGuardadaCompletamente().equals(0)) {
					idPlanillaNoGuardada = planillaSoportesFilterDTO.getIdSoiPlanilla();
				} else {
					PlanillaSoportesMngr planillaSoportesMngr = new PlanillaSoportesMngr(connection);
					PlanillaSoportesDTO planillaSoportesDTO = planillaSoportesMngr.generarSoportes(planillaSoportesFilterDTO);
					LOGGER.debug(new StringBuilder("RESPUESTA DEL GENERADOR =[").append(planillaSoportesDTO).append("]"));
					EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
				}
			}
		} catch (Exception e) {
			// Failures in lookup, generation or mail sending all reach here and are rethrown, so
			// the message goes back to the provider.
			LOGGER.error("SoportesPlanillasNoGuardadasMDBean, onMessage() ", e);
			throw new EJBException("SoportesPlanillasNoGuardadasMDBean, onMessage() ", e);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException se) {
					LOGGER.warn(new StringBuilder("SoportesPlanillasNoGuardadasMDBean onMessage ").append(se));
				}
			}
			LOGGER.debug(new StringBuilder("FIN SoportesPlanillasNoGuardadasMDBean mensaje=[").append(message).append("]"));
		}
		// La excepcion devuelve el mensaje al proveedor, que lo entrega de nuevo mas tarde.
		if (idPlanillaNoGuardada != null) {
			// This is thrown outside the try so the catch above does not turn it into an
			// EJBException.
			throw new SystemException(new StringBuilder("La planilla [").append(idPlanillaNoGuardada)
					.append("] aun no se encuentra guardada completamente").toString());
		}
	}

	@Override
	public void ejbRemove() throws EJBException {
		LOGGER.debug("ejbRemove SoportesPlanillasNoGuardadasMDBean()");
	}

	@Override
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
		LOGGER.debug(new StringBuilder("setMessageDrivenContext(MessageDrivenContext ctx)=[").append(ctx).append("]"));
	}
}
