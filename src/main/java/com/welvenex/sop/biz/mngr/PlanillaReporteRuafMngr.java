package com.welvenex.sop.biz.mngr;

import com.welvenex.sop.biz.PlanillaReporteRuafSvc;
import com.welvenex.sop.biz.model.GeneracionSoporteVO;
import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.lucasian.common.jee.jms.JMSQueueConnection;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.util.Calendar;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;

/**
 * Mngr para enviar el reporte de ruaf a la cola.
 * 
*/
public class PlanillaReporteRuafMngr extends CommonMngr implements PlanillaReporteRuafSvc {
	
	/** The JMS queue.*/
	private JMSQueueConnection jmsconnection = null;

	/**
	 * The JMS connection is kept for the lifetime of this manager and is used for every send; this
	 * class never opens or closes it.
	 */
	public PlanillaReporteRuafMngr(JMSQueueConnection jmsconnection, Connection conn) {
		super(conn);
		this.jmsconnection = jmsconnection; 
	}
	
	/**
	 * Only one RUAF report may be in generation at a time: the check has no planilla id, so it
	 * applies per report type. The generation is registered before the message is sent, so a
	 * failed send leaves a GENERANDO record behind.
	 */
	@Override
	public void enviarReporteRuaf(PlanillaRuafDTO planillaRuafDTO) throws ApplicationException {
		
		//verificar si ya se esta generando este tipo de soporte
		GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());
					
		GeneracionSoporteVO generacionSoporteVO = new GeneracionSoporteVO();
		generacionSoporteVO.setEstadoGeneracion(EstadoGeneracionSoporteType.GENERANDO.getIdEstado());
		generacionSoporteVO.setIdTipoSoporte(TipoSoporteDePagoType.REPORTE_PLANILLAS_RUAF.getIdTipoComprobante());
		generacionSoporteVO.setUsuarioCreacion(planillaRuafDTO.getUsuarioCreacion() );
		generacionSoporteVO.setFechaCreacion(Calendar.getInstance());
		generacionSoporteVO.setIpCreacion(planillaRuafDTO.getIpCreacion());
		
		// Check and register are separate steps, so two concurrent requests can both pass the
		// check before either registers.
		if(generacionMultipleSoporteMngr.isSoporteEnGeneracion(generacionSoporteVO)){
			//Si el reporte ya se este generando..Se arroja un error
			throw new ApplicationException(9192);
		}	
		 
		//Se registra la generacion del soporte
		generacionSoporteVO = generacionMultipleSoporteMngr.registrarGeneracionSoporte(generacionSoporteVO);		
		// The registered id travels inside the message so the consumer can refer to this
		// generation record.
		planillaRuafDTO.setIdGeneracionSoporte(generacionSoporteVO.getIdSoiGeneracionSoporte());		
		
		 		
		//Se envia el mensaje con la informacion de la generacion del reporte ruaf			    	
		try {
			// The DTO is sent as a JMS ObjectMessage, so it and everything it holds must be
			// Serializable.
			ObjectMessage msj = this.jmsconnection.getQueueSession().createObjectMessage(planillaRuafDTO);
			 this.
			 jmsconnection.getQueueSender().send(msj);
		} catch (JMSException e) { 
			throw new SystemException("Error al intentar crear el mensaje :", e);
		} 
	}
}
