/*
 * Generates pensioner payment supports from a queued filter message and then delivers them.
 * onMessage accepts only an ObjectMessage whose payload is a PlanillaSoportesFilterDTO. It stores
 * that filter in an instance field and passes it to generarSoportesPensionados. That method opens
 * one JDBC connection, has PlanillaSoportesMngr generate the supports, and then chooses a delivery
 * path: a payment-report mail, per-contributor mails, a mail to the contributor, or download
 * records written by guardarArchivosDescarga on the same connection. On failure, a tracked
 * generation run is marked finished with state ERROR or FATAL before the exception propagates, and
 * the connection is closed on every path.
 */
package com.welvenex.sop.biz.ejb.pensionados;

import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.welvenex.sop.biz.GenerarSoporteDatosMasivosPensionadosSvc;
import com.welvenex.sop.biz.dao.OracleLinkDescargaSopDAO;
import com.welvenex.sop.biz.dao.OracleNotifDescargaSopDAO;
import com.welvenex.sop.biz.mngr.EnvioMailConSoporteMngr;
import com.welvenex.sop.biz.mngr.PlanillaSoportesMngr;
import com.welvenex.sop.biz.model.LinkDescargaSopVO;
import com.welvenex.sop.biz.model.NotifDescargaSopVO;
import com.welvenex.sop.biz.roe.OracleSoporteAportanteDescargaROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoportePensionadosMngr;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;
import com.lucasian.exception.factory.ExceptionManagerFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

/**
 * Message-driven bean: the container calls onMessage for each queued message, and the same
 * generation is also offered as the GenerarSoporteDatosMasivosPensionadosSvc operation.
 */
@MessageDriven(name = "GenerarSoporteDatosMasivosPensionadosMDBean", mappedName = "GenerarSoporteDatosMasivosPensionadosMDBean")
public class GenerarSoporteDatosMasivosPensionadosMDBean implements GenerarSoporteDatosMasivosPensionadosSvc, MessageListener, MessageDrivenBean {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(GenerarSoporteDatosMasivosPensionadosMDBean.class.getName());
    
    /**
     * Filter of the message currently being processed, shared between onMessage, its error
     * handler, ejbRemove and the accessors below.
     */
    private PlanillaSoportesFilterDTO planillaSoportesFilterDTO = null;

    
    
    public void onMessage(Message message) {
    	// Cleared first so that a filter left by a previous message on this pooled instance cannot
    	// trigger the no-data mail when this message fails before its payload is read.
    	planillaSoportesFilterDTO = null;
    	try{
	    	logger.debug(new StringBuilder("INICIO GenerarSoporteDatosMasivosPensionadosMDBean mensaje=[").append(message).append("]"));
	        
	        // Other message types, and object messages with any other payload, are only logged and
	        // then ignored without raising an error.
	        if(message instanceof ObjectMessage){
	        	
	            ObjectMessage objmessage = (ObjectMessage)message;
	        	Object obj = objmessage.getObject();
	        	logger.debug(new StringBuilder("Objecto del mensaje=[").append(obj).append("]"));
	        	
	        	if(obj instanceof PlanillaSoportesFilterDTO) {
	        		
	        		planillaSoportesFilterDTO = (PlanillaSoportesFilterDTO)obj;
	        		
	        		logger.debug("inicio GenerarSoporteDatosMasivosPensionadosMDBean (planillaSoportesFilterDTO)");
	        	
	        		// The returned DTO is not used here, because delivery happens inside the call;
	        		// any exception it throws ends up in the catch below.
	        		generarSoportesPensionados(planillaSoportesFilterDTO);
	        	}
	        }
	        
    	}catch(Exception e){
    		logger.error("GenerarSoporteDatosMasivosPensionadosMDBean, onMessage() ", e);
    		
    		// Reached only through an exception; a failure before the payload is assigned
    		// leaves this field null, so it is checked first; the no-data mail is sent only
    		// when the filter was flagged as having no data
    		// to generate.
    		if(planillaSoportesFilterDTO != null && planillaSoportesFilterDTO.isErrorNoDatosGeneracionSoporte()){
    			try {
    				
    				// The comprobante type chooses the no-data mail: the payment-report variant,
    				// or otherwise the contributor support mail with a null support DTO.
    				if(planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().equals(TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO)){
    					
    					EnvioMailConSoporteMngr.enviarMailReportePagoNoDatos(planillaSoportesFilterDTO, false);
    					
    				}else{
    					
    					EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, null);
    				}
    			} catch (ApplicationException e1) {
    				// An ApplicationException from the mail is only logged, so onMessage still
    				// finishes normally and rethrows nothing.
    				logger.error("GenerarSoporteDatosMasivosPensionadosMDBean, onMessage() enviarMailConSoporteAlAportante() ", e1);
    			}
    		}
    				
        }finally{
        	logger.debug(new StringBuilder("FIN GenerarSoporteDatosMasivosPensionadosMDBean mensaje=[").append(message).append("]"));
	    }
    }
    
    /**
     * Registra en el log la eliminacion del bean.
     * 
     * @throws EJBException 
     */
    public void ejbRemove() throws EJBException {
    	
    	// The field is null when no message has been processed or the last payload was not a
    	// filter, so ejbRemove logs without a planilla number.
    	if(planillaSoportesFilterDTO != null)
    		logger.debug("ejbRemove GenerarSoporteDatosMasivosPensionadosMDBean(" + planillaSoportesFilterDTO.getIdNumeroPlanilla() + ")");
    	else
    		logger.debug("ejbRemove GenerarSoporteDatosMasivosPensionadosMDBean()");
    }

    /**
     * setMessageDrivenContext.
     * 
     * @param ctx contexto del bean
     * @throws EJBException
     */
    public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
    	logger.debug(new StringBuilder("setMessageDrivenContext(MessageDrivenContext ctx)=[").append(ctx).append("]"));
    }
	
    /**
     * Generates the supports for the given filter and delivers them, returning the generator's
     * DTO. The filter must be non-null, since it is dereferenced on every path, including the
     * error handlers.
     */
    @Override
    public PlanillaSoportesDTO generarSoportesPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)  throws ApplicationException {

    	long t1 = System.currentTimeMillis();
    	logger.debug("Inicio de la generaci\u00c3\u00b3n de soportes para pensionados: ");
        Connection connection = null;
        PlanillaSoportesDTO planillaSoportesDTO = null;

        try {

            // This one connection serves the generator, the contributor lookup, the download-flag
            // query, the download inserts and the status update on error; it is closed only in
            // finally.
            connection = ConnectionFactory.getConnection();

            PlanillaSoportesMngr planillaSoportesMngr = new PlanillaSoportesMngr(connection);

            planillaSoportesDTO = planillaSoportesMngr.generarSoportesPensionados(planillaSoportesFilterDTO);

            logger.debug(new StringBuilder("RESPUESTA DEL GENERADOR =[").append(planillaSoportesDTO).append("]"));

            AportanteConsultaMngr aportanteConsultaMngr = new AportanteConsultaMngr(connection);
            OracleSoporteAportanteDescargaROE aportanteDescargaROE = 
            	new OracleSoporteAportanteDescargaROE(connection);
            
            InformacionAportantePlanillaDTO informacionAportantePlanillaDTO = 
            	aportanteConsultaMngr.consultarInfoAportantePlanilla(planillaSoportesFilterDTO.getIdSoiAportante());
        	
            String numeroIdentificacion = "";
            boolean aportanteDescarga = false;
            // When no contributor information is found, numeroIdentificacion stays empty and
            // aportanteDescarga stays false, so delivery always falls to a mail path.
            if (informacionAportantePlanillaDTO != null) {
            	
            	numeroIdentificacion = informacionAportantePlanillaDTO.getNumeroIdentificacion();
            	aportanteDescarga = 
            		aportanteDescargaROE.consultarAportanteDescargaSoporte(numeroIdentificacion);
            }
            
            // The payment-report type takes precedence over every other flag. The null check
            // guards equals. Returning here still runs finally and closes the connection, but it
            // skips the elapsed-time log at the end.
            if(planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado() != null &&
            		planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().equals(TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO)){
            	
            	EnvioMailConSoporteMngr.enviarMailConReportePago(planillaSoportesFilterDTO, planillaSoportesDTO, false);
            	return planillaSoportesDTO;
            	
            }else if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO) {
                PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO;
                
                // Per-contributor sending sends the individual mails and then a summary, and it
                // ignores envioMail and the download flag.
                if(planillaSoporteCotizantesFilterDTO.isEnviarMailPorCotizante()){//es un envio por cotizantes
                	planillaSoportesMngr.enviarSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
                	planillaSoportesMngr.enviarResumenSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
                
                }else if (planillaSoportesFilterDTO.isEnvioMail()) {
                    EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
                    
                } else if(!aportanteDescarga) {
                    
                	EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
            	
                } else {
                	
                    guardarArchivosDescarga(planillaSoportesFilterDTO, planillaSoportesDTO, connection);
                }
                
            } else {                
            	
                // Same mail-or-download order as the cotizantes branch, but without the
                // per-contributor option.
                if (planillaSoportesFilterDTO.isEnvioMail()) {
                    EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
                
                } else if(!aportanteDescarga) {                    
                    EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
            	
                } else {
                	
                    guardarArchivosDescarga(planillaSoportesFilterDTO, planillaSoportesDTO, connection);
                }
            }

        } catch (ApplicationException e) {
    		// Only ERROR or FATAL application exceptions mark the generation as finished with
    		// state ERROR; lower levels leave the state as it was and are rethrown unchanged.
    		String nivelExcepcion = ExceptionManagerFactory.getInstance().create().manejarException(e).getNivel();
    		// This catch runs before finally, so the connection is still open when the generation
    		// state is written.
    		if (nivelExcepcion.equals("ERROR") || nivelExcepcion.equals("FATAL")) {
				try {
					// Filters without a generation id belong to no tracked run, so no state is
					// written.
					if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null){
						GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr = new GeneracionMultipleSoportePensionadosMngr(connection);
						generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.ERROR.getIdEstado());
					}
				} catch (Exception ex) {
					// A failure while recording the state is only logged, and the original
					// exception is still the one thrown below.
					logger.error("Excepcion actualizando estado a finalizado en generacion soporte: ", ex);
				}
    		}
    		throw e;
		}
		catch (Throwable e) {
			// Anything not caught above, including runtime exceptions and errors, marks the run
			// FATAL and is rethrown wrapped in SystemException.
			try {
				if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null){
					GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr = new GeneracionMultipleSoportePensionadosMngr(connection);
					generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FATAL.getIdEstado());
				}
			} catch (Exception ex) {
				logger.error("Excepcion actualizando estado a finalizado en generacion soporte: ", ex);
			}
			throw new SystemException(e);
    		
		}finally {
            // The connection is null when getConnection itself failed, so there is nothing to
            // close.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException se) {
                    logger.warn("GenerarSoporteDatosMasivosPensionadosMDBean generarSoportesPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) " + se);
                }
            }
        }

        // Reached only after the non-report delivery paths; the report path has already returned.
        logger.debug("[usuario1] Fin de la generaci\u00c3\u00b3n de soportes para pensionados : " + (System.currentTimeMillis() - t1));
        return planillaSoportesDTO;
    }    
    
    /**
     * Records that the generated supports can be downloaded, by inserting one notification row and
     * then one link row that points at the generated file, both on the caller's connection.
     */
    public void guardarArchivosDescarga(
        PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
        PlanillaSoportesDTO planillaSoportesDTO, Connection connection) 
    throws ApplicationException {
        
        StringBuilder urlSopCompleta = new StringBuilder();
        NotifDescargaSopVO descargaSopVO = new NotifDescargaSopVO();
        
        // The link text is built only when email sending failed; otherwise it stays an empty
        // string.
        if (planillaSoportesFilterDTO.isErrorEnvioEmail()) {

            ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
            ParametroDTO parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.URL_DESCARG_SOP
                .getIdSoiParametro(), null);
            String urlSop = parametro.getValorCadena();

            // With several zips only the first listed name is used, because the loop breaks after
            // one pass. For example, parameter value "P" with zips ["Z1", "Z2"] gives "PZ1".
            if (planillaSoportesFilterDTO.isVariosZips()) {
                for (Iterator iterator = planillaSoportesFilterDTO
                    .getListaZipsCreados().iterator(); iterator.hasNext();) {
                    String urlZip = (String) iterator.next();
                    urlSopCompleta.append(urlSop).append(urlZip);
                    break;
                }
            } else {                
                urlSopCompleta.append(urlSop).append(planillaSoportesFilterDTO.getRutaSoporte());
            }
        }

        // A new notification is stored with vigente 1, notificacionUsada 0 and the current time.
        descargaSopVO.setVigente(1);
        descargaSopVO.setIdSoiAportante(planillaSoportesFilterDTO
            .getIdSoiAportante().intValue());
        descargaSopVO.setNotificacionUsada(0);
        descargaSopVO.setFechaCreacion(Calendar.getInstance());
        descargaSopVO.setNumeroPlanilla(planillaSoportesFilterDTO.getIdNumeroPlanilla());
        descargaSopVO.setTipoSoporte(planillaSoportesFilterDTO
            .getTipoDeComprobanteDePagoPensionado().getIdTipoComprobante());
        descargaSopVO.setUsuarioSolicitud(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
        descargaSopVO.setTipoLiquidacion("PENSIONADOS");
        OracleNotifDescargaSopDAO oracleNotifDescargaSopDAO = 
            new OracleNotifDescargaSopDAO(connection);
        // The insert returns the VO that carries the generated notification id, which the link row
        // needs, so the notification must be inserted first.
        descargaSopVO = oracleNotifDescargaSopDAO.insertar(descargaSopVO);
        
        LinkDescargaSopVO linkDescargaSopVO = new LinkDescargaSopVO();
        linkDescargaSopVO.setIdSoiNotifDescargaSop(descargaSopVO.getIdSoiNotifDescargaSop());
        // The file name comes from the generator's relative path and the local URL comes from its
        // absolute path.
        linkDescargaSopVO.setNombreArchivo(planillaSoportesDTO.getPathArchivoGenerado());
        linkDescargaSopVO.setUrlLocalArchivo(planillaSoportesDTO.getAbsolutePathArchivoGenerado());
        linkDescargaSopVO.setTextoLink(urlSopCompleta.toString());
        
        OracleLinkDescargaSopDAO linkDescargaSopDAO = new OracleLinkDescargaSopDAO(connection);
        linkDescargaSopDAO.insertar(linkDescargaSopVO);
    }

	/**
	 * Exposes the current filter; it is null until a filter message arrives.
	 */
	public PlanillaSoportesFilterDTO getPlanillaSoportesFilterDTO() {
		return planillaSoportesFilterDTO;
	}

	/**
	 * A value set here is overwritten at the start of the next onMessage.
	 */
	public void setPlanillaSoportesFilterDTO(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {
		this.planillaSoportesFilterDTO = planillaSoportesFilterDTO;
	}

}
