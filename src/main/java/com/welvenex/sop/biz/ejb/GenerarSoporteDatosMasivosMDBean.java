/*
 * Takes a PlanillaSoportesFilterDTO from an ObjectMessage and runs generarSoportes on one
 * connection: PlanillaSoportesMngr generates the support first, then the result is delivered.
 * Delivery can be a payment-report mail, one mail per cotizante, a mail to the aportante, or a
 * stored download notification and link. On failure the generation record, if the filter has one,
 * is set to ERROR or FATAL before the exception goes on. onMessage logs the exception and, when
 * the filter reports no data to generate, sends a notice mail.
 */
package com.welvenex.sop.biz.ejb;

import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.welvenex.sop.biz.GenerarSoporteDatosMasivosSvc;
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
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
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
 * Consumidor de la cola de generacion masiva de soportes de cotizantes activos (nombre de esta
 * clase + "Queue"): genera el soporte del PlanillaSoportesFilterDTO recibido y lo envia por correo
 * o lo deja para descarga. Gemelo de GenerarSoporteDatosMasivosPensionadosMDBean.
 */
@MessageDriven(name = "GenerarSoporteDatosMasivosMDBean", mappedName = "GenerarSoporteDatosMasivosMDBean")
public class GenerarSoporteDatosMasivosMDBean implements GenerarSoporteDatosMasivosSvc, MessageListener, MessageDrivenBean {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = Logger.getLogger(GenerarSoporteDatosMasivosMDBean.class);

	@Override
	public void onMessage(Message message) {
		// Declared outside the try so the catch block can still inspect the filter after
		// generarSoportes has failed.
		PlanillaSoportesFilterDTO planillaSoportesFilterDTO = null;
		try {
			LOGGER.debug(new StringBuilder("INICIO GenerarSoporteDatosMasivosMDBean mensaje=[").append(message).append("]"));
			if (message instanceof ObjectMessage) {
				Object obj = ((ObjectMessage) message).getObject();
				if (obj instanceof PlanillaSoportesFilterDTO) {
					planillaSoportesFilterDTO = (PlanillaSoportesFilterDTO) obj;
					generarSoportes(planillaSoportesFilterDTO);
				}
			}
		} catch (Exception e) {
			LOGGER.error("GenerarSoporteDatosMasivosMDBean, onMessage() ", e);
			// Sin datos para generar: se avisa al aportante por correo.
			if (planillaSoportesFilterDTO != null && planillaSoportesFilterDTO.isErrorNoDatosGeneracionSoporte()) {
				try {
					// A payment report gets the no-data report mail; any other support type gets
					// the aportante mail with a null result. A failure of either mail is only
					// logged.
					if (TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE.equals(planillaSoportesFilterDTO.getTipoDeComprobanteDePago())) {
						EnvioMailConSoporteMngr.enviarMailReportePagoNoDatos(planillaSoportesFilterDTO, true);
					} else {
						EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, null);
					}
				} catch (ApplicationException e1) {
					LOGGER.error("GenerarSoporteDatosMasivosMDBean, onMessage() enviarMailConSoporteAlAportante() ", e1);
				}
			}
		} finally {
			LOGGER.debug(new StringBuilder("FIN GenerarSoporteDatosMasivosMDBean mensaje=[").append(message).append("]"));
		}
	}

	@Override
	public PlanillaSoportesDTO generarSoportes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		// Start time for the elapsed-time log; the early return for payment reports and any
		// exception skip that log line.
		long t1 = System.currentTimeMillis();
		Connection connection = null;
		PlanillaSoportesDTO planillaSoportesDTO = null;
		try {
			connection = ConnectionFactory.getConnection();
			PlanillaSoportesMngr planillaSoportesMngr = new PlanillaSoportesMngr(connection);
			// Generation comes before any delivery choice, so a failure here sends nothing and
			// goes straight to the state-marking catch blocks.
			planillaSoportesDTO = planillaSoportesMngr.generarSoportes(planillaSoportesFilterDTO);
			LOGGER.debug(new StringBuilder("RESPUESTA DEL GENERADOR =[").append(planillaSoportesDTO).append("]"));

			AportanteConsultaMngr aportanteConsultaMngr = new AportanteConsultaMngr(connection);
			OracleSoporteAportanteDescargaROE aportanteDescargaROE = new OracleSoporteAportanteDescargaROE(connection);
			InformacionAportantePlanillaDTO informacionAportantePlanillaDTO =
				aportanteConsultaMngr.consultarInfoAportantePlanilla(planillaSoportesFilterDTO.getIdSoiAportante());

			// Stays false when no aportante info is found; false steers delivery to the mail
			// branch instead of the download records.
			boolean aportanteDescarga = false;
			if (informacionAportantePlanillaDTO != null) {
				aportanteDescarga = aportanteDescargaROE.consultarAportanteDescargaSoporte(informacionAportantePlanillaDTO.getNumeroIdentificacion());
			}

			// Payment reports return here, ahead of the per-cotizante and download checks; the
			// finally block still closes the connection.
			if (TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE.equals(planillaSoportesFilterDTO.getTipoDeComprobanteDePago())) {
				EnvioMailConSoporteMngr.enviarMailConReportePago(planillaSoportesFilterDTO, planillaSoportesDTO, true);
				return planillaSoportesDTO;
			}
			// Per-cotizante mail wins over isEnvioMail and the download flag: both the individual
			// supports and the summary are sent.
			if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO
					&& ((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO).isEnviarMailPorCotizante()) {
				planillaSoportesMngr.enviarSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
				planillaSoportesMngr.enviarResumenSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
			} else if (planillaSoportesFilterDTO.isEnvioMail() || !aportanteDescarga) {
				EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
			} else {
				guardarArchivosDescarga(planillaSoportesFilterDTO, planillaSoportesDTO, connection);
			}
		} catch (ApplicationException e) {
			// Only ERROR or FATAL levels from the exception manager mark the generation as ERROR;
			// other levels leave its state untouched. The exception is rethrown either way.
			String nivelExcepcion = ExceptionManagerFactory.getInstance().create().manejarException(e).getNivel();
			if (nivelExcepcion.equals("ERROR") || nivelExcepcion.equals("FATAL")) {
				marcarFinalizada(planillaSoportesFilterDTO, connection, EstadoGeneracionSoporteType.ERROR.getIdEstado());
			}
			throw e;
		} catch (Throwable e) {
			// Any non-ApplicationException marks the generation FATAL and is wrapped in
			// SystemException. The catch runs before finally, so the connection is still open
			// here.
			marcarFinalizada(planillaSoportesFilterDTO, connection, EstadoGeneracionSoporteType.FATAL.getIdEstado());
			throw new SystemException(e);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException se) {
					LOGGER.warn(new StringBuilder("GenerarSoporteDatosMasivosMDBean generarSoportes ").append(se));
				}
			}
		}
		LOGGER.debug(new StringBuilder("Fin de la generacion de soportes: ").append(System.currentTimeMillis() - t1));
		return planillaSoportesDTO;
	}

	/**
	 * Marca la generacion del filtro, si la tiene, con el estado dado.
	 */
	private void marcarFinalizada(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, Connection connection, int estado) {
		// Failures while marking are logged, so they never replace the exception the caller is
		// about to rethrow.
		try {
			// Without a generation id there is no record to update, and nothing is done.
			if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
				GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(connection);
				generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), estado);
			}
		} catch (Exception ex) {
			LOGGER.error("Excepcion actualizando estado a finalizado en generacion soporte: ", ex);
		}
	}

	/**
	 * Registra la notificacion y el enlace de descarga del archivo generado en lugar de enviarlo
	 * por correo; usa la conexion del llamador, que no se cierra aqui.
	 */
	private void guardarArchivosDescarga(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			PlanillaSoportesDTO planillaSoportesDTO, Connection connection) throws ApplicationException {
		// Stays empty, and so does the link text, unless the filter reports a mail-sending error.
		StringBuilder urlSopCompleta = new StringBuilder();
		if (planillaSoportesFilterDTO.isErrorEnvioEmail()) {
			ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
			ParametroDTO parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.URL_DESCARG_SOP.getIdSoiParametro(), null);
			String urlSop = parametro.getValorCadena();
			// With several zips only the first name in the list is joined to the base URL; for
			// example, base plus the first zip name.
			if (planillaSoportesFilterDTO.isVariosZips()) {
				Iterator iterator = planillaSoportesFilterDTO.getListaZipsCreados().iterator();
				if (iterator.hasNext()) {
					urlSopCompleta.append(urlSop).append((String) iterator.next());
				}
			} else {
				// With a single file, the filter's rutaSoporte is appended to the configured
				// download URL.
				urlSopCompleta.append(urlSop).append(planillaSoportesFilterDTO.getRutaSoporte());
			}
		}

		NotifDescargaSopVO descargaSopVO = new NotifDescargaSopVO();
		descargaSopVO.setVigente(1);
		descargaSopVO.setIdSoiAportante(planillaSoportesFilterDTO.getIdSoiAportante().intValue());
		descargaSopVO.setNotificacionUsada(0);
		descargaSopVO.setFechaCreacion(Calendar.getInstance());
		descargaSopVO.setNumeroPlanilla(planillaSoportesFilterDTO.getIdNumeroPlanilla());
		descargaSopVO.setTipoSoporte(planillaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante());
		descargaSopVO.setUsuarioSolicitud(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
		descargaSopVO.setTipoLiquidacion("ACTIVOS");
		OracleNotifDescargaSopDAO oracleNotifDescargaSopDAO = new OracleNotifDescargaSopDAO(connection);
		// The inserted notification is returned with its id, which the link needs at the next
		// step, so this insert must come first.
		descargaSopVO = oracleNotifDescargaSopDAO.insertar(descargaSopVO);

		LinkDescargaSopVO linkDescargaSopVO = new LinkDescargaSopVO();
		linkDescargaSopVO.setIdSoiNotifDescargaSop(descargaSopVO.getIdSoiNotifDescargaSop());
		// The link keeps both the generated path and its absolute form from the generation result.
		linkDescargaSopVO.setNombreArchivo(planillaSoportesDTO.getPathArchivoGenerado());
		linkDescargaSopVO.setUrlLocalArchivo(planillaSoportesDTO.getAbsolutePathArchivoGenerado());
		linkDescargaSopVO.setTextoLink(urlSopCompleta.toString());
		OracleLinkDescargaSopDAO linkDescargaSopDAO = new OracleLinkDescargaSopDAO(connection);
		linkDescargaSopDAO.insertar(linkDescargaSopVO);
	}

	@Override
	public void ejbRemove() throws EJBException {
		LOGGER.debug("ejbRemove GenerarSoporteDatosMasivosMDBean()");
	}

	/**
	 * The context is only logged; this bean keeps no reference to it.
	 */
	@Override
	public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
		LOGGER.debug(new StringBuilder("setMessageDrivenContext(MessageDrivenContext ctx)=[").append(ctx).append("]"));
	}
}
