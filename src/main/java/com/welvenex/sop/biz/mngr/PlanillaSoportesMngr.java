/*
 * Produces payment support documents for contribution forms (planillas) and delivers them by
 * return value, e-mail or JMS queue. Most generation methods pick a generator manager, either
 * directly or through a factory keyed by the filter's support type. They stamp the caller's filter
 * with that type and with SINCRONICO, then return the generator's PlanillaSoportesDTO. The e-mail
 * methods call a generator, read a template from the base.template directory, fill placeholders
 * such as {nombre} and {correoSoporte}, and send the message through MailSender with the generated
 * file attached. Queue methods use the JMSQueueConnection given at construction, while the CSV
 * exports page through database queries 200 rows at a time. Every helper manager, DAO and ROE
 * created here receives the single Connection passed to the constructor.
 */
package com.welvenex.sop.biz.mngr;

import com.welvenex.apt.biz.mngr.AdminAportantesMngr;
import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.apt.biz.transfer.ObligatoriedadAportanteDTO;
import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.common.biz.mail.EmailPropertiesConfiguration;
import com.welvenex.common.biz.mail.MailSender;
import com.welvenex.common.biz.model.EmailVO;
import com.welvenex.pa.biz.transfer.EncabezadoConsultaCotizantesAdministradoraDTO;
import com.welvenex.pa.biz.transfer.ReporteConsultaCotizantesAdministradoraDTO;
import com.welvenex.pen.online.biz.mngr.PlanillaPensionadoEnLineaConsultaMngr;
import com.welvenex.pen.online.biz.util.GeneradorXLSReporteAnualDianPensionado;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.roe.OracleConsultaPlanillaLiquidadorROE;
import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.pla.biz.transfer.ConsultarPlanillaUnificadaFilterDTO;
import com.welvenex.pla.biz.transfer.DatosPlanillasLiquidadorDTO;
import com.welvenex.pla.biz.transfer.PlanillaConsolidadaListadoDTO;
import com.welvenex.pla.biz.util.GeneradorXLSReporteAnualDian;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.pla.biz.util.SetMailVOConstantes;
import com.welvenex.sop.biz.PlanillaSoportesSvc;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.dao.OracleNotifDescargaSopDAO;
import com.welvenex.sop.biz.dao.OracleSoporteComprobantePagoDAO;
import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.mngr.generador.ComprobantePagoAnualMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaComprobanteParaPagoMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaComprobanteProyeccionPagoMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaConsolidadaComprobanteParaPagoMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaReciboParaPagoMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaSoportePrevioPagoMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaSoportesAbstractMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaSoportesFabrica;
import com.welvenex.sop.biz.mngr.generador.PlanillaSoportesInterface;
import com.welvenex.sop.biz.mngr.generador.pensionados.ComprobantePagoAnualPensionadosMngr;
import com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaConsolidadaPensionadosComprobanteParaPagoMngr;
import com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaPensionadosComprobanteParaPagoMngr;
import com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaPensionadosComprobanteProyeccionPagoMngr;
import com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaPensionadosSoportePrevioPagoMngr;
import com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaSoportesPensionadosFabrica;
import com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaSoportesPensionadosInterface;
import com.welvenex.sop.biz.model.GeneracionSoporteVO;
import com.welvenex.sop.biz.model.NotifDescargaSopVO;
import com.welvenex.sop.biz.roe.OracleSoporteAportanteDescargaROE;
import com.welvenex.sop.biz.transfer.CorreoSoportePorCadaCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteDescargaPagoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteUnicoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoUnicoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.type.EnvioSoporteType;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.lucasian.common.jee.jms.JMSQueueConnection;
import com.lucasian.common.util.UtilidadesFile;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

/**
 * Works as a façade over the generator managers, although it extends the same abstract generator
 * base they use. The generator-contract methods it must implement are answered with null, false or
 * an empty body, and the real work is delegated to generators it creates on each call.
 */
public class PlanillaSoportesMngr extends PlanillaSoportesAbstractMngr implements PlanillaSoportesSvc {

	/**
	 * Receives the elapsed-time debug lines written by most generation methods, plus error logs
	 * from the CSV exports.
	 */
	private static final Logger logger = Logger.getLogger(PlanillaSoportesMngr.class.getName());

	/**
	 * Stays null when the one-argument constructor is used. The three methods that send JMS
	 * messages read it directly, so the two-argument constructor or setJmsQueueConnection must run
	 * before any of them is called.
	 */
	private JMSQueueConnection jmsQueueConnection = null;

	/**
	 * Shared fragment of the timing log lines. A call that took 42 ms ends its line with "]
	 * TIEMPO=[42]".
	 */
	private static final String TIEMPO = "] TIEMPO=[";

	/**
	 * Enough for every operation except the ones that put messages on the JMS queue.
	 */
	public PlanillaSoportesMngr(Connection conn) {
		super(conn);
	}
	
	/**
	 * Use this form when the instance must also publish generation requests or liquidator-report
	 * requests to the queue.
	 */
	public PlanillaSoportesMngr(Connection conn, final JMSQueueConnection jmsQueueConnection) {
		super(conn);
		this.jmsQueueConnection = jmsQueueConnection;
	}

	/**
	 * Generates the payment voucher in the calling thread. The filter is changed in place, so
	 * after return it still carries SINCRONICO and COMPROBANTE_PAGO. Any type the caller set
	 * earlier is replaced.
	 */
	@Override
	public PlanillaSoportesDTO generarComprobanteDePago(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Start of the wall-clock measurement. Only the debug log at the end uses it.
		long tiempoInicial = System.currentTimeMillis();
		// A new generator is created on each call around the shared connection, so no generator
		// state carries over between requests.
		PlanillaComprobanteParaPagoMngr planillaComprobanteParaPagoMngr = new PlanillaComprobanteParaPagoMngr(this.getConnection()); 
		// Both setters run before generar because the generator reads the delivery mode and the
		// support type from this same filter object.
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesFilterDTO.setTipoDeComprobanteDePago(TipoSoporteDePagoType.COMPROBANTE_PAGO);

		
		// The generator builds the document and returns its path in the DTO. Whatever it throws
		// reaches the caller unchanged, and the timing line is then not logged.
		PlanillaSoportesDTO planillaSoportesDTO = planillaComprobanteParaPagoMngr.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		// Writes the class name, the method signature and the elapsed milliseconds in one debug
		// line.
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));

		return planillaSoportesDTO;
	}

	/**
	 * Builds the payment receipt (RECIBO_PAGO) synchronously, the same way
	 * generarComprobanteDePago builds the voucher. enviarReciboParaPagoPorEmail uses it before
	 * mailing the result.
	 */
	@Override
	public PlanillaSoportesDTO generarReciboParaPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaReciboParaPagoMngr planillaReciboParaPagoMngr = new PlanillaReciboParaPagoMngr(this.getConnection());
		// Overwrites the delivery mode and the support type on the caller's filter before the
		// generator reads them.
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesFilterDTO.setTipoDeComprobanteDePago(TipoSoporteDePagoType.RECIBO_PAGO);
		// The returned DTO carries the absolute path of the receipt. The e-mail flow attaches that
		// file.
		PlanillaSoportesDTO planillaSoportesDTO = planillaReciboParaPagoMngr.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".generarReciboParaPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Returns the stored input flat file for a planilla instead of generating a document. The
	 * result is null when no file is recorded for the planilla and contributor pair.
	 */
	@Override
	public PlanillaSoportesDTO generarArchivoDeEntrada(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Only used for the timing debug line at the end.
		long tiempoInicial = System.currentTimeMillis();
		PlanillaSoportesDTO respuesta = null;
		// Only the delivery mode is stamped here. The support type on the filter is left as the
		// caller set it, because the lookup below does not use it.
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		// Logs the planilla and contributor ids, the two keys used for the lookup.
		logger.debug(new StringBuilder("generarArchivoDeEntrada(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)").append(
				"idPlanilla[").append(planillaSoportesFilterDTO.getIdSoiPlanilla()).append("]").append("idAportante[")
				.append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]"));
		// Validar filtros
		validarFiltros(planillaSoportesFilterDTO);
		// Buscar el archivo almacenado para la planilla
		respuesta = buscarYEnviarArchivoAlmacenadoEnServer(planillaSoportesFilterDTO);
		// The timing line is written even when the lookup found nothing and the result is null.
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".generarArchivoDeEntrada(")
				.append("PlanillaSoportesFilterDTO planillaSoportesFilterDTO)").append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return respuesta;
	}

	/**
	 * Consulta el nombre del archivo plano almacenado para la planilla y el
	 * aportante; si no existe devuelve null
	 */
	private PlanillaSoportesDTO buscarYEnviarArchivoAlmacenadoEnServer(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {
		// Stays null unless the DAO returns a file name, so a missing file gives no exception.
		PlanillaSoportesDTO respuesta = null;
		String nombreArhivo;
		OracleSoporteComprobantePagoDAO oracleSoporteComprobantePagoROE;
		oracleSoporteComprobantePagoROE = new OracleSoporteComprobantePagoDAO(this.getConnection());
		// The stored file is identified by planilla id and contributor id together, so the same
		// planilla can have a different file for each contributor.
		nombreArhivo = oracleSoporteComprobantePagoROE.consultarArchivoPlano(planillaSoportesFilterDTO
						.getIdSoiPlanilla(), planillaSoportesFilterDTO.getIdSoiAportante());
		// A null name means nothing is stored, and the method returns null instead of an empty
		// DTO.
		if (nombreArhivo != null) {
			respuesta = new PlanillaSoportesDTO();
			// Only the path field is filled. The DAO value is stored exactly as it was returned,
			// and no absolute path is set.
			respuesta.setPathArchivoGenerado(nombreArhivo);
			logger.debug(new StringBuilder("Respuesta, ARCHIVO DE SALIDA = [")
					.append(respuesta.getPathArchivoGenerado()).append("]"));
		}

		return respuesta;
	}
	
	/**
	 * Generic entry point that picks the generator from the support type already on the filter.
	 * The type is not overwritten here, so callers must set getTipoDeComprobanteDePago first.
	 */
	@Override
	public PlanillaSoportesDTO generarSoportes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		// The case-specific filter validation runs before a generator is chosen, so a rejected
		// filter never reaches the factory.
		validarFiltrosCasoU21(planillaSoportesFilterDTO);
		PlanillaSoportesDTO planillaSoportesDTO = null;
		// The factory is a shared singleton. It returns an implementation that matches the type,
		// bound to this instance's connection.
		PlanillaSoportesFabrica planillaSoportesFabrica = PlanillaSoportesFabrica.getInstance();
		TipoSoporteDePagoType tipoDeSoporteDePago = planillaSoportesFilterDTO.getTipoDeComprobanteDePago();
		PlanillaSoportesInterface planillaSoportesInterface = planillaSoportesFabrica.getPlanillaSoportes(
				tipoDeSoporteDePago, this.getConnection());

		// SINCRONICO is set after the implementation is chosen but before generar, which reads it
		// from the filter.
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesDTO = planillaSoportesInterface.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".generarSoportes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Asks for supports to be generated and mailed in the background. It only enqueues the filter
	 * and returns; the generation happens wherever the queue is consumed.
	 */
	@Override
	public void notificarGenerarSoporteParaEnvioPorCorreoEnCola(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {

		long tiempoInicial = System.currentTimeMillis();
		try {

			// Logs the planilla number before sending, so an entry appears even when the send then
			// fails.
			logger.debug(new StringBuilder("Enviando mensaje a cola JMS [Generar Soporte De Pago]:[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]"));

			// The mode must be ASINCRONICO before the message is created. A JMS ObjectMessage
			// keeps a serialized snapshot taken when the object is set, so later changes to the
			// filter would not reach the consumer.
			planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.ASINCRONICO);
			// Serializes the whole filter as the message body, so every field of the filter must
			// be serializable for this to succeed.
			ObjectMessage msg = this.jmsQueueConnection.getQueueSession().createObjectMessage(planillaSoportesFilterDTO);
			this.jmsQueueConnection.getQueueSender().send(msg);
			
		} catch (JMSException jmsEx) {
			// Any JMS failure becomes an ApplicationException with code 0 that keeps the cause.
			// The timing line is skipped in that case.
			throw new ApplicationException(0, jmsEx);
		}

		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".notificarGenerarSoporteParaEnvioPorCorreoEnCola(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)" ).append(TIEMPO) .append(tiempoFinal - tiempoInicial).append("]"));
	}

	/**
	 * Part of the generator contract inherited from the abstract base. This façade does not
	 * generate directly and always returns null.
	 */
	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		return null;
	}

	/**
	 * Always returns null, because no single support type belongs to this façade.
	 */
	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return null;
	}

	/**
	 * Accepts any filter without checks. Real validation happens in the public methods and in the
	 * chosen generators.
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
	}

	/**
	 * No report title is defined here, so the method returns null.
	 */
	@Override
	public String getTituloDelRpt() {
		return null;
	}

	/**
	 * Always returns false, even though this class offers queue-based methods of its own.
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono() {
		return false;
	}

	/**
	 * Generates the receipt and mails it to the address in the filter, using the receipt template
	 * and title from the e-mail properties.
	 */
	@Override
	public void enviarReciboParaPagoPorEmail(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Both values come from the filter: the display name for {nombre} and the single recipient
		// address.
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();		
		
		// This repeats the type that generarReciboParaPago sets again. The filter leaves with
		// RECIBO_PAGO either way.
		planillaSoportesFilterDTO.setTipoDeComprobanteDePago(TipoSoporteDePagoType.RECIBO_PAGO);
		// The receipt is generated before the template is checked, so a missing template still
		// leaves a generated file behind.
		PlanillaSoportesDTO planillaSoportesDTO  = generarReciboParaPago(planillaSoportesFilterDTO);		
		
		// Template file name and base directory come from separate properties and are joined into
		// a File below. The title is used as the subject exactly as configured.
		String emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.recibo.pago.template");
		String emailTemplateUrl = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.recibo.pago.titulo");
		Collection<File> adjuntos = null;
		String correoSoporte = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The support address is a general configuration parameter fetched with a null second
		// argument. When it is absent, correoSoporte stays null and becomes both the sender and
		// the {correoSoporte} value.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo!= null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		// File(dir, name) joins the two properties with the platform separator, so the base
		// directory does not need a trailing slash.
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			// readFile returns a new builder, so the empty one created above is only a
			// placeholder. A read error becomes code 1003, the same code used for a missing
			// template.
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();
		// The name is quoted for replaceAll, so a "$" or "\" in it is copied literally; a null
		// value throws.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		// The planilla number and the support address are passed to replaceAll unquoted, so a "$"
		// or "\" in them would be read as replacement syntax. If the template has {correoSoporte}
		// while correoSoporte is null, the call throws NullPointerException.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", planillaSoportesFilterDTO.getIdNumeroPlanilla());
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
		
		//Armar mensaje de correo
		emailVO = new EmailVO();
		// The configured support address is also the From address, so replies go to that mailbox.
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		// Exactly one recipient: the address taken from the filter.
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		adjuntos = new ArrayList<File>();
		// Attaches the file at the absolute path the receipt generator reported. A null path would
		// make the File constructor throw.
		adjuntos.add(new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado()));	
		emailVO.setArchivosAdjuntos(adjuntos);
		
		//Enviar correo 
		MailSender.sendMail(emailVO);		
	}	
	
	/**
	 * Generates the payment voucher and mails it. It sends one mail per generated file to each
	 * contributor's own address when a per-contributor result exists, and otherwise one mail to
	 * the filter's address.
	 */
	@Override
	public void enviarComprobantePagoPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();		
		
		// Forces the voucher type before generation. generarComprobanteDePago sets it again, so
		// the filter ends with COMPROBANTE_PAGO.
		planillaSoportesFilterDTO.setTipoDeComprobanteDePago(TipoSoporteDePagoType.COMPROBANTE_PAGO);
		PlanillaSoportesDTO planillaSoportesDTO  = generarComprobanteDePago(planillaSoportesFilterDTO);		
		
		// Same template and title properties as the single-mail branch of enviarSoporteEmail when
		// the planilla is not assisted.
		String emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.template");
		String emailTemplateUrl = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.titulo");
		Collection<File> adjuntos = null;
		String correoSoporte = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// A null parameter leaves correoSoporte null. It then becomes both the sender and the
		// {correoSoporte} replacement in every mail sent below.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo!= null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		// Checked once before any mail, because both branches read the same template file.
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		
		// Per-contributor mail needs three things: a contributor-level filter, a request that is
		// not for all contributors, and a generator that returned a map from address to files. Any
		// other case falls through to the single mail.
		if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO && !((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO).isGenerarPorTodosLosCotizantes()
				&& planillaSoportesDTO.getAbsolutePathArchivoCorreoPorCotizante() != null){
			String adjunto = null;
			String nombreCotizante = null;
			String emailCotizante = null;
			// Keys are contributor e-mail addresses and values are that contributor's generated
			// files. A map {a: [f1, f2], b: [f3]} produces three mails, two to a and one to b.
			Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> mapaCorreoArchivos = planillaSoportesDTO.getAbsolutePathArchivoCorreoPorCotizante();
			Iterator<String> iterator = mapaCorreoArchivos.keySet().iterator();
			// The empty list is replaced on the first pass, because each key's own collection is
			// read from the map.
			Collection<CorreoSoportePorCadaCotizanteDTO> soportesCotizante = new ArrayList<CorreoSoportePorCadaCotizanteDTO>();
			while(iterator.hasNext()){
				emailCotizante = iterator.next();
				soportesCotizante = mapaCorreoArchivos.get(emailCotizante);
				// Each file gets its own message, so a contributor with several supports receives
				// several mails rather than one mail with several attachments.
				for (CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO : soportesCotizante) {
					adjunto = correoSoportePorCadaCotizanteDTO.getAbsolutePathFile();
					// The {nombre} value is the contributor's full name built from the DTO, not
					// the display name from the filter.
					nombreCotizante  = armarNombreCotizante(correoSoportePorCadaCotizanteDTO);
					
			
					//Leer plantilla 
					StringBuilder stringMessageBuilder = new StringBuilder();
					try {
						stringMessageBuilder = UtilidadesFile.readFile(templateFile);
					} catch (IOException io) {
						throw new ApplicationException(1003, io);
					}		
					String mensajeReemplazo = stringMessageBuilder.toString();				
					// Only the contributor name is quoted. The planilla number and support address
					// go in unquoted, as in the other mail methods.
					mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreCotizante));
					mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", planillaSoportesFilterDTO.getIdNumeroPlanilla());
					mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
					
					//Armar mensaje de correo
					emailVO = new EmailVO();
					emailVO.setFromAddress(correoSoporte);
					emailVO.setSubject(emailTitulo);
					emailVO.setText(mensajeReemplazo);
					Collection<String> direccionesDestino = new ArrayList<String>();
					// The recipient is the map key, the contributor's own address. The address in
					// the filter is not used in this branch.
					direccionesDestino.add(emailCotizante);
					emailVO.setToAddresses(direccionesDestino);
					
					//Pone las constantes en el VO
					SetMailVOConstantes.setMailVOConstantes(emailVO);
					adjuntos = new ArrayList<File>();
					// One attachment, the absolute path stored for this contributor's support.
					adjuntos.add(new File(adjunto));	
					emailVO.setArchivosAdjuntos(adjuntos);
					
					//Enviar correo 
					MailSender.sendMail(emailVO);
				}
			}
		}else{
			//Leer plantilla 
			StringBuilder stringMessageBuilder = new StringBuilder();
			try {
				stringMessageBuilder = UtilidadesFile.readFile(templateFile);
			} catch (IOException io) {
				throw new ApplicationException(1003, io);
			}		
			String mensajeReemplazo = stringMessageBuilder.toString();				
			// The display name from the filter fills {nombre} here, as in the receipt mail.
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", planillaSoportesFilterDTO.getIdNumeroPlanilla());
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
			
			//Armar mensaje de correo
			emailVO = new EmailVO();
			emailVO.setFromAddress(correoSoporte);
			emailVO.setSubject(emailTitulo);
			emailVO.setText(mensajeReemplazo);		
			Collection<String> direccionesDestino = new ArrayList<String>();
			direccionesDestino.add(emailRecepcion);
			// The only recipient is the address carried by the filter.
			emailVO.setToAddresses(direccionesDestino);
			//Pone las constantes en el VO
			SetMailVOConstantes.setMailVOConstantes(emailVO);
			adjuntos = new ArrayList<File>();
			// The single generated file covers the whole request.
			adjuntos.add(new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado()));	
			emailVO.setArchivosAdjuntos(adjuntos);
			//Enviar correo 
			MailSender.sendMail(emailVO);
		}
	}

	/**
	 * Generates supports through the factory and mails them. When actualizarDatosAportante is
	 * true, the contributor's stored e-mail settings are updated first. Contributor-level requests
	 * that are not for all contributors get individual mails and possibly a summary; everything
	 * else gets a single mail.
	 */
	@Override
	public void enviarSoportePagoViaEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean actualizarDatosAportante) throws ApplicationException {
		if(actualizarDatosAportante){
			// Runs before generation, so the contributor record holds the new address and the mail
			// preference even if generation or sending fails later.
			actualizarInformacionCorreoAportante(planillaSoportesFilterDTO);
		}
		
		// The flag is set on the filter before generarSoportes, so the chosen generator sees that
		// the result will be mailed.
		planillaSoportesFilterDTO.setEnvioMail(true);
		// The support type must already be on the filter, because generarSoportes chooses its
		// generator from it.
		PlanillaSoportesDTO planillaSoportesDTO = generarSoportes(planillaSoportesFilterDTO);
		// The same contributor-level test as in enviarComprobantePagoPorEmail decides between
		// individual mails and a single mail.
		if( planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO && !((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO).isGenerarPorTodosLosCotizantes()){
			// enviarSoporteEmailPorCotizante copes with a null map by building a single entry, so
			// it runs even when the generator produced no per-contributor result.
			enviarSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
			// The summary goes out only when a real per-contributor map exists and the request was
			// not narrowed by subtype, contributor type or the foreign subtype. If any of those
			// filters is active, no summary is sent.
			if ( planillaSoportesDTO.getAbsolutePathArchivoCorreoPorCotizante()!=null && 
				!planillaSoportesFilterDTO.isEsFiltroSubtipoCotizante() && !planillaSoportesFilterDTO.isEsFiltroTipoCotizante() && !planillaSoportesFilterDTO.isEsSubtipoExtranjero()) {
				enviarResumenSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
			}
		}else{
			// enviarSoporteEmail may also hand the work to EnvioMailConSoporteMngr when the
			// filter's error flag is set.
			enviarSoporteEmail(planillaSoportesFilterDTO, planillaSoportesDTO);
		}
		
	}
	
	/**
	 * A variant without the envioMail flag and without per-contributor dispatch. The result always
	 * goes through enviarSoporteEmail as a single mail.
	 */
	@Override
	public void enviarSoportePagoFiltrosViaEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean actualizarDatosAportante) throws ApplicationException {
		if(actualizarDatosAportante){
			// As in enviarSoportePagoViaEmail, the contributor's address is saved before anything
			// is generated.
			actualizarInformacionCorreoAportante(planillaSoportesFilterDTO);
		}
		PlanillaSoportesDTO planillaSoportesDTO = generarSoportes(planillaSoportesFilterDTO);
		enviarSoporteEmail(planillaSoportesFilterDTO, planillaSoportesDTO);
	}
	
	/**
	 * Generation and mailing in sequence. If generation throws, no mail is attempted.
	 */
	@Override
	public void enviarCertificadoAportesCotizanteViaEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		PlanillaSoportesDTO planillaSoportesDTO = generarCertificadoAportesCotizante(planillaSoportesFilterDTO);
		enviarCertificadoAportesEmail(planillaSoportesFilterDTO, planillaSoportesDTO);
	}
	
	/**
	 * Generates the payment history certificate with the generator for the filter's support type,
	 * then mails it with the history template.
	 */
	@Override
	public void enviarCertificadoHistoricoPagosViaEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		PlanillaSoportesDTO planillaSoportesDTO = generarSoporteHistoricoPagos(planillaSoportesFilterDTO);
		enviarCertificadoHistoricoAportesEmail(planillaSoportesFilterDTO, planillaSoportesDTO);
	}

	/**
	 * Saves the filter's e-mail address on the contributor and turns on mail delivery by storing 1
	 * in infoViaCorreo. Only the id, the address and that flag are set on the new VO.
	 */
	private void actualizarInformacionCorreoAportante(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		AportanteVO aportanteVO = new AportanteVO();
		aportanteVO.setIdSoiAportante(planillaSoportesFilterDTO.getIdSoiAportante());
		aportanteVO.setCorreo(planillaSoportesFilterDTO.getCorreoElectronico());
		aportanteVO.setInfoViaCorreo(1);

		// AdminAportantesMngr shares this instance's connection, so the update belongs to the same
		// database session as the generation that follows.
		AdminAportantesMngr adminAportantesMngr = new AdminAportantesMngr(this.getConnection());
		adminAportantesMngr.actualizarRecibirInformacionViaCorreo(aportanteVO);
	}

	/**
	 * Envia el archivo de soportes de la planilla al correo del aportante 
	 */
	private void enviarSoporteEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			PlanillaSoportesDTO planillaSoportesDTO) throws ApplicationException {
		// When the filter reports an earlier e-mail error, the whole send is handed to
		// EnvioMailConSoporteMngr and none of the template logic below runs.
		if(planillaSoportesFilterDTO.isErrorEnvioEmail()){
			EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
			return;
		}
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion        = planillaSoportesFilterDTO.getCorreoElectronico();
		String emailTemplateName     = null;
		// Assisted planillas use their own template, and their title gets the planilla number
		// appended after a space: a title "Soporte" and planilla 12345 give "Soporte 12345".
		if(planillaSoportesFilterDTO.isPlanillaAsistida()){
			emailTemplateName    = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.asistida.template");
		}else{
			emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.template");
		}
		// The base directory is shared by every template used in this class.
		String emailTemplateUrl      = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo           = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.titulo");
		if(planillaSoportesFilterDTO.isPlanillaAsistida()){
			emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.asistida.titulo")+" "+planillaSoportesFilterDTO.getIdNumeroPlanilla();
		}
		Collection<File> adjuntos = null;
		String           correoSoporte    = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// A null parameter leaves correoSoporte null. It then becomes the sender and, if the
		// template uses {correoSoporte}, makes replaceAll throw.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo != null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		// The chosen template, assisted or standard, is resolved inside the common base directory.
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();	
		// Only assisted templates have the payment placeholders. The value and the company name
		// are quoted, while day, month, year, planilla type and period are inserted unquoted.
		if(planillaSoportesFilterDTO.isPlanillaAsistida()){
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{diaPago}", planillaSoportesFilterDTO.getDiaPago());
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{mesPago}", planillaSoportesFilterDTO.getMesPago());
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{anoPago}", planillaSoportesFilterDTO.getAnoPago());
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{valorPago}", EnvioMailConSoporteMngr.literalReemplazo(planillaSoportesFilterDTO.getValorPago()));
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{razonSocialApte}", EnvioMailConSoporteMngr.literalReemplazo(planillaSoportesFilterDTO.getRazonSocialApte()));
			// On an assisted planilla the planilla type must be present, because its code is read
			// without a null check.
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{tipoPlanilla}", planillaSoportesFilterDTO.getTipoPlanillaType().getCodTpPlanilla());
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{periodoCotizacion}", planillaSoportesFilterDTO.getPeriodoCotizacion());
		}
		// Names, values and company names are quoted for String.replaceAll, so a "$" or "\" in
		// them is inserted literally. A null replacement throws.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", planillaSoportesFilterDTO.getIdNumeroPlanilla());
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
		
		//Armar mensaje de correo
		emailVO = new EmailVO();
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		// The filter's address is the only recipient, even when several contributor files are
		// attached below.
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		adjuntos = new ArrayList<File>();
		
		// A single generated file is attached when one exists. Otherwise the files come from the
		// per-contributor list carried on the filter, not on the result.
		if(planillaSoportesDTO.getAbsolutePathArchivoGenerado()!=null){
			adjuntos.add(new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado()));
		}else{
			// One attachment per address key, taken from the first element of that key's list. A
			// map with three addresses gives one mail with three files, and any second file under
			// an address is left out.
			Iterator<String> entries =  planillaSoportesFilterDTO.getListaSoporteCorreoPorCotizate().keySet().iterator();
			while (entries.hasNext()) {
				String correo = entries.next();
				// The raw cast requires each value in the map to be an ArrayList holding
				// CorreoSoportePorCadaCotizanteDTO. An empty list makes get(0) throw.
				adjuntos.add(new File(((CorreoSoportePorCadaCotizanteDTO) ((ArrayList) planillaSoportesFilterDTO.getListaSoporteCorreoPorCotizate()
						.get(correo)).get(0)).getAbsolutePathFile()));
				
			}
		}
		
		
		emailVO.setArchivosAdjuntos(adjuntos);
		
		// The signature logo is switched on only for this mail among the template mails here;
		// enviarCorreoReporteCotizantePago adds it too.
		emailVO.setRutaLogo(EmailPropertiesConfiguration.getInstance().getValorPropiedad("ruta.logo.firma.soi"));
		emailVO.setIncluirLogo(true);

		//Enviar correo 
		MailSender.sendMail(emailVO);		
	}
	
	/**
	 * Envia el certificado de historico de pagos al correo del aportante 
	 */
	private void enviarCertificadoHistoricoAportesEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			PlanillaSoportesDTO planillaSoportesDTO) throws ApplicationException {
		// The error flag triggers the same hand-off to EnvioMailConSoporteMngr as in
		// enviarSoporteEmail.
		if(planillaSoportesFilterDTO.isErrorEnvioEmail()){
			EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
			return;
		}
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion        = planillaSoportesFilterDTO.getCorreoElectronico();
		// Template and title come from the history-certificate properties, not from the planilla
		// support ones.
		String emailTemplateName     = EmailPropertiesConfiguration.getInstance().getValorPropiedad("plantilla.certificado.historico.pagos.aportante.email");
		String emailTemplateUrl      = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo           = EmailPropertiesConfiguration.getInstance().getValorPropiedad("titulo.certificado.historico.pagos.aportante.email");
		Collection<File> adjuntos = null;
		String           correoSoporte    = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The support address fills both the sender and the {correoSoporte} placeholder. A null
		// value throws in replaceAll only when the template contains that placeholder.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo != null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();
		// The template has no planilla number here. Only the name and the support address are
		// filled.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
		
		//Armar mensaje de correo
		emailVO = new EmailVO();
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		// Single recipient from the filter; the history certificate is not split by contributor.
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		adjuntos = new ArrayList<File>();		
		
		// The generator must have produced an absolute path, because new File(null) throws
		// NullPointerException.
		adjuntos.add(new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado()));	
		
		emailVO.setArchivosAdjuntos(adjuntos);
		
		//Enviar correo
		MailSender.sendMail(emailVO);		
	}
	
	/**
	 * Envia el archivo de certificado de aportes del cotizante al correo del aportante 
	 */
	private void enviarCertificadoAportesEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			PlanillaSoportesDTO planillaSoportesDTO) throws ApplicationException {
		// The same error-flag hand-off as the other certificate and support mails.
		if(planillaSoportesFilterDTO.isErrorEnvioEmail()){
			EnvioMailConSoporteMngr.enviarMailConSoporteAlAportante(planillaSoportesFilterDTO, planillaSoportesDTO);
			return;
		}
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion        = planillaSoportesFilterDTO.getCorreoElectronico();
		// Uses the contribution-certificate template and title properties.
		String emailTemplateName     = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.certificado.aportes.template");
		String emailTemplateUrl      = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo           = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.certificado.aportes.titulo");
		Collection<File> adjuntos = null;
		String           correoSoporte    = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// When the parameter is missing, correoSoporte stays null and is still set as the From
		// address.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo != null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();
		// Only {nombre} (quoted) and {correoSoporte} are replaced. Any other placeholder in this
		// template stays as written.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
		
		//Armar mensaje de correo
		emailVO = new EmailVO();
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		adjuntos = new ArrayList<File>();		
		
		// Attaches the certificate that generarCertificadoAportesCotizante produced for this
		// request.
		adjuntos.add(new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado()));	
		
		emailVO.setArchivosAdjuntos(adjuntos);
		
		//Enviar correo
		MailSender.sendMail(emailVO);		
	}

	/*
	 * Envia el archivo de soportes agrupado por cotizante 
	 */
	public void enviarSoporteEmailPorCotizante(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			PlanillaSoportesDTO planillaSoportesDTO) throws ApplicationException{
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();
		String nombreMostrar = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		// The per-contributor template is paired with the standard support title, which is the
		// same subject as the single mail.
		String emailTemplateName     = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.porcotizante.template");
		String emailTemplateUrl      = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo           = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.titulo");
		Collection<File> adjuntos = null;
		String  correoSoporte    = null;
		EmailVO emailVO = null;

		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The same support-address lookup as the other mail methods. The value serves as sender
		// and as the {correoSoporte} replacement.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);

		if (parametroCorreo != null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}

		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}

		// A null map means the generator left no per-contributor files. The fallback sends the
		// stored support file to the filter's address instead.
		Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> mapaCorreoArchivos = planillaSoportesDTO.getAbsolutePathArchivoCorreoPorCotizante();
		if (mapaCorreoArchivos == null) {
			mapaCorreoArchivos = new HashMap<String, Collection<CorreoSoportePorCadaCotizanteDTO>> ();
			CorreoSoportePorCadaCotizanteDTO cotizanteDTO = new CorreoSoportePorCadaCotizanteDTO(); 
			// The display name goes into the given-name slot and the surname is left empty, so the
			// built name does not add text after the display name when the other name parts are
			// null.
			cotizanteDTO.setPrimerNombreCotizante(planillaSoportesFilterDTO.getNombreAMostrarEnCorreo());
			cotizanteDTO.setPrimerApellidoCotizante("");
			// The stored support path is resolved under the remote directory for
			// active-contributor supports, and resolverRutaSoporte rejects any path that leaves
			// that directory.
			cotizanteDTO.setAbsolutePathFile(resolverRutaSoporte(SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota"), planillaSoportesFilterDTO.getRutaSoporte()));
			ArrayList<CorreoSoportePorCadaCotizanteDTO> listaSoportes = new ArrayList<CorreoSoportePorCadaCotizanteDTO>();
			listaSoportes.add(cotizanteDTO);
			// The key is the filter's address. If that address is null, the loop below takes its
			// null-key branch and sends to the same filter address.
			mapaCorreoArchivos.put(planillaSoportesFilterDTO.getCorreoElectronico(), listaSoportes);
		}
		Iterator<String> iterator = mapaCorreoArchivos.keySet().iterator();
		String emailCotizante = null;
		String adjunto = null;
		Collection<CorreoSoportePorCadaCotizanteDTO> soportesCotizante = null;
		while(iterator.hasNext()){
			emailCotizante = iterator.next();
			soportesCotizante = mapaCorreoArchivos.get(emailCotizante);

			for (CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO : soportesCotizante) {
				//Leer plantilla 
				StringBuilder stringMessageBuilder = new StringBuilder();
				try {
					stringMessageBuilder = UtilidadesFile.readFile(templateFile);
				} catch (IOException io) {
					throw new ApplicationException(1003, io);
				}		
				Collection<String> direccionesDestino = new ArrayList<String>();
				String mensajeReemplazo = stringMessageBuilder.toString();
				// A null key means no contributor address is known. The mail then goes to the
				// filter's address with the filter's display name.
				if(emailCotizante == null){
					direccionesDestino.add(emailRecepcion);
					mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrar));
				} else {
					direccionesDestino.add(emailCotizante);
					// nombreMostrar is reassigned here, so after this point it holds the last
					// contributor's name rather than the filter's display name.
					nombreMostrar  = armarNombreCotizante(correoSoportePorCadaCotizanteDTO);
					mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrar));
				}
				adjunto = correoSoportePorCadaCotizanteDTO.getAbsolutePathFile();
				
				// Both values go to replaceAll unquoted. A null support address throws once the
				// template contains {correoSoporte}.
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", planillaSoportesFilterDTO.getIdNumeroPlanilla());
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);

				//Armar mensaje de correo
				emailVO = new EmailVO();
				emailVO.setFromAddress(correoSoporte);
				emailVO.setSubject(emailTitulo);
				emailVO.setText(mensajeReemplazo);		
				emailVO.setToAddresses(direccionesDestino);
				//Pone las constantes en el VO
				SetMailVOConstantes.setMailVOConstantes(emailVO);
				adjuntos = new ArrayList<File>();
				// Each message carries exactly one file, the support for this contributor entry.
				adjuntos.add(new File(adjunto));
				emailVO.setArchivosAdjuntos(adjuntos);
				//Enviar correo 
				MailSender.sendMail(emailVO);
			}
		}

	}

	/**
	 * Sends the requester one summary of a per-contributor run: how many supports were requested,
	 * sent and not sent. The file listing the unsent ones is attached only when there are any.
	 */
	public void enviarResumenSoporteEmailPorCotizante(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			PlanillaSoportesDTO planillaSoportesDTO) throws ApplicationException{
		// Sent is derived, not counted: 10 requested and 3 not sent report 7 sent. Both counts
		// must be non-null, because intValue is called on them directly.
		Integer enviados = planillaSoportesDTO.getNumeroSoportesSolicitados().intValue() - planillaSoportesDTO.getNumeroSoportesNoEnviados().intValue();
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();
		String nombreMostrar = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		// The completion template goes to the filter's address under the standard support title.
		String emailTemplateName     = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.finalizacion.template");
		String emailTemplateUrl      = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo           = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.titulo");
		Collection<File> adjuntos = null;
		String  correoSoporte    = null;
		EmailVO emailVO = null;

		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);

		if (parametroCorreo != null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}

		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}

		// Read even when nothing failed. It is used only if the not-sent count is positive.
		String adjunto = planillaSoportesDTO.getAbsolutePathArchivoGeneradoDeSoportesNoEnviados();
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		Collection<String> direccionesDestino = new ArrayList<String>();
		String mensajeReemplazo = stringMessageBuilder.toString();

		// The summary always goes to the requester, never to the contributors.
		direccionesDestino.add(emailRecepcion);
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrar));
		// The three counts are plain digits, so inserting them unquoted cannot trigger replacement
		// syntax.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{solicitados}", planillaSoportesDTO.getNumeroSoportesSolicitados().toString());
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{enviados}", enviados.toString());
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{noenviados}", planillaSoportesDTO.getNumeroSoportesNoEnviados().toString());

		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", planillaSoportesFilterDTO.getIdNumeroPlanilla());
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);

		//Armar mensaje de correo
		emailVO = new EmailVO();
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		// With zero unsent supports the mail has no attachment, so a null path for the
		// unsent-supports file does no harm in that case.
		if(planillaSoportesDTO.getNumeroSoportesNoEnviados().intValue() > 0){
			adjuntos = new ArrayList<File>();
			adjuntos.add(new File(adjunto));
			emailVO.setArchivosAdjuntos(adjuntos);
		}
		//Enviar correo 
		MailSender.sendMail(emailVO);
	}
	
	/**
	 * Joins a base directory and a relative support path, and refuses the result unless its
	 * canonical form stays inside the base. It returns the joined path as written, not the
	 * canonical one.
	 */
	private String resolverRutaSoporte(String directorioBase, String rutaSoporte) throws ApplicationException {
		// Simple concatenation: base "/data/sop" and relative "a/b.pdf" give "/data/sop/a/b.pdf".
		String ruta = directorioBase.concat(File.separator).concat(rutaSoporte);
		try {
			// Canonicalizing resolves ".." and symbolic links, so the comparison uses the real
			// locations.
			String raiz = new File(directorioBase.concat(File.separator)).getCanonicalPath();
			// The trailing separator makes the test exact on directory names. Without it,
			// "/data/sop2/x" would count as inside "/data/sop".
			String prefijo = raiz.endsWith(File.separator) ? raiz : raiz + File.separator;
			String destino = new File(ruta).getCanonicalPath();
			// Relative "../etc/x" canonicalizes to "/etc/x", which does not start with
			// "/data/sop/", so the call fails with 1003.
			if (!destino.startsWith(prefijo)) {
				throw new ApplicationException(1003);
			}
		} catch (IOException io) {
			// An I/O error while resolving either path is reported with the same code 1003 and
			// keeps the cause.
			throw new ApplicationException(1003, io);
		}
		return ruta;
	}

	/**
	 * Builds a contributor's full name for the {nombre} placeholder. "ANA", "MARIA", "PEREZ",
	 * "GOMEZ" give "ANA MARIA PEREZ GOMEZ". The first given name must be non-null, because the
	 * StringBuilder constructor throws on null.
	 */
	private String armarNombreCotizante(
			CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO) {
		StringBuilder nombreCompleto = new StringBuilder(correoSoportePorCadaCotizanteDTO.getPrimerNombreCotizante());
		// The second given name is added with a space on each side, which separates it from the
		// surname that follows.
		if (correoSoportePorCadaCotizanteDTO.getSegundoNombreCotizante() != null){
			nombreCompleto.append(" ").append(correoSoportePorCadaCotizanteDTO.getSegundoNombreCotizante()).append(" ");
		}
		// The first surname is always appended. A null value would appear as the text "null".
		nombreCompleto.append(correoSoportePorCadaCotizanteDTO.getPrimerApellidoCotizante());
		// The second surname is added only when present, preceded by a space.
		if (correoSoportePorCadaCotizanteDTO.getSegundoApellidoCotizante() != null){
			nombreCompleto.append(" ").append(correoSoportePorCadaCotizanteDTO.getSegundoApellidoCotizante());
		}
		return nombreCompleto.toString();
	}

	/**
	 * Counterpart of generarSoportes for pensioners. The generator comes from the pensioner
	 * factory, chosen by the pensioner support type already on the filter.
	 */
	@Override
	public PlanillaSoportesDTO generarSoportesPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaSoportesDTO planillaSoportesDTO = null;
		PlanillaSoportesPensionadosFabrica planillaSoportesPensionadosFabrica = PlanillaSoportesPensionadosFabrica.getInstance();
		// Pensioner filters carry their type in a separate field from active-contributor filters,
		// and that is the field read here.
		TipoSoporteDePagoPensionadosType tipoDeSoporteDePago = planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado();
		PlanillaSoportesPensionadosInterface planillaSoportesPensionadosInterface = planillaSoportesPensionadosFabrica.getPlanillaSoportes(
				tipoDeSoporteDePago, this.getConnection());

		// The mode is set after the implementation is chosen and before generarPensionado reads
		// it.
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesDTO = planillaSoportesPensionadosInterface.generarPensionado(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".generarSoportesPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Generates the pensioner payment voucher synchronously and overwrites the pensioner support
	 * type on the caller's filter.
	 */
	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaPensionadosComprobanteParaPagoMngr planillaPensionadosComprobanteParaPagoMngr = new PlanillaPensionadosComprobanteParaPagoMngr(this.getConnection()); 
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesFilterDTO.setTipoDeComprobanteDePagoPensionado(TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_PENSIONADO);
		// Pensioner generators are called through generarPensionado instead of generar.
		PlanillaSoportesDTO planillaSoportesDTO = planillaPensionadosComprobanteParaPagoMngr.generarPensionado(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(
				".generarComprobanteDePagoPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Pensioner counterpart of notificarGenerarSoporteParaEnvioPorCorreoEnCola. It marks the
	 * filter asynchronous and enqueues it as an ObjectMessage through the same queue connection.
	 */
	@Override
	public void notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		try {

			logger.debug(new StringBuilder("Pensionados Enviando mensaje a cola JMS [Generar Soporte De Pago]:[").append(
					planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]"));

			// Set before the message is created, because the message keeps a snapshot of the
			// filter taken at that moment.
			planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.ASINCRONICO);
			ObjectMessage msg = this.jmsQueueConnection.getQueueSession().createObjectMessage(planillaSoportesFilterDTO);
			this.jmsQueueConnection.getQueueSender().send(msg);
			
		} catch (JMSException jmsEx) {
			// JMS errors come back as ApplicationException code 0 with the cause attached.
			throw new ApplicationException(0, jmsEx);
		}

		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)" ).append(TIEMPO)
				.append(tiempoFinal - tiempoInicial).append("]"));
	
	}

	/**
	 * Pensioner variant of enviarSoportePagoViaEmail. Here the contributor's e-mail settings are
	 * updated on every call before generation.
	 */
	@Override
	public void enviarSoportePagoViaEmailPensionados(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			boolean actualizarDatosAportante) throws ApplicationException {
		actualizarInformacionCorreoAportante(planillaSoportesFilterDTO);
		
		// The flag is set before generation so the pensioner generator sees that the result will
		// be mailed.
		planillaSoportesFilterDTO.setEnvioMail(true);
		PlanillaSoportesDTO planillaSoportesDTO = generarSoportesPensionados(planillaSoportesFilterDTO);
		// For contributor-level requests not covering everyone, the flag for receipts without
		// contributor mail is cleared before the mails go out. The summary is then sent whenever
		// this branch runs, with none of the map and subtype conditions used in
		// enviarSoportePagoViaEmail.
		if( planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO && !((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO).isGenerarPorTodosLosCotizantes()){
			((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO).setGeneraReciboSinEnviarMailCotizante(false);
			enviarSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
			enviarResumenSoporteEmailPorCotizante(planillaSoportesFilterDTO, planillaSoportesDTO);
		}else{
			// All other requests get a single mail through enviarSoporteEmail, including its
			// error-flag hand-off.
			enviarSoporteEmail(planillaSoportesFilterDTO, planillaSoportesDTO);
		}
		
	}
	
	public JMSQueueConnection getJmsQueueConnection() {
		return jmsQueueConnection;
	}

	/**
	 * Lets an instance built without a queue connection gain one before a queue-sending method is
	 * called.
	 */
	public void setJmsQueueConnection(JMSQueueConnection jmsQueueConnection) {
		this.jmsQueueConnection = jmsQueueConnection;
	}

	/**
	 * Generates the contributor payment report. A basic report-filter validation runs first, and
	 * then the factory chooses the generator from the filter's support type.
	 */
	@Override
	public PlanillaSoportesDTO generarReportePagoCotizantes(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		// Validation comes before generator selection, so a rejected filter leaves the support
		// type and mode on the filter untouched.
		validarFiltroBasicoReportePago(planillaSoportesFilterDTO);
		PlanillaSoportesDTO planillaSoportesDTO = null;
		PlanillaSoportesFabrica planillaSoportesFabrica = PlanillaSoportesFabrica.getInstance();
		TipoSoporteDePagoType tipoDeSoporteDePago = planillaSoportesFilterDTO.getTipoDeComprobanteDePago();
		// The caller's support type decides which report implementation the factory returns.
		PlanillaSoportesInterface planillaSoportesInterface = planillaSoportesFabrica.getPlanillaSoportes(tipoDeSoporteDePago, this.getConnection());
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesDTO = planillaSoportesInterface.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName())
				.append(".generarReportePagoCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Generates the contribution certificate with the factory generator for the caller's support
	 * type. No validation happens in this method.
	 */
	@Override
	public PlanillaSoportesDTO generarCertificadoAportesCotizante(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaSoportesDTO planillaSoportesDTO = null;
		PlanillaSoportesFabrica planillaSoportesFabrica = PlanillaSoportesFabrica.getInstance();
		TipoSoporteDePagoType tipoDeSoporteDePago = planillaSoportesFilterDTO.getTipoDeComprobanteDePago();
		PlanillaSoportesInterface planillaSoportesInterface = planillaSoportesFabrica.getPlanillaSoportes(tipoDeSoporteDePago, this.getConnection());
		// Only the delivery mode is stamped; the type must already be on the filter.
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesDTO = planillaSoportesInterface.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName())
				.append(".generarReportePagoCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Generates the payment history support with the factory generator for the caller's support
	 * type, in the same way as the certificate.
	 */
	@Override
	public PlanillaSoportesDTO generarSoporteHistoricoPagos(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaSoportesDTO planillaSoportesDTO = null;
		PlanillaSoportesFabrica planillaSoportesFabrica = PlanillaSoportesFabrica.getInstance();
		TipoSoporteDePagoType tipoDeSoporteDePago = planillaSoportesFilterDTO.getTipoDeComprobanteDePago();
		PlanillaSoportesInterface planillaSoportesInterface = planillaSoportesFabrica.getPlanillaSoportes(tipoDeSoporteDePago, this.getConnection());
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesDTO = planillaSoportesInterface.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName())
				.append(".generarReportePagoCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}
	
	/**
	 * Generates the support shown before payment and forces type SOPORTE_PREVIO_PAGO on the
	 * caller's filter.
	 */
	@Override
	public PlanillaSoportesDTO generarSoportePrevioPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaSoportePrevioPagoMngr planillaSoportePrevioPagoMngr = new PlanillaSoportePrevioPagoMngr(this.getConnection()); 
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		// Overwrites any type the caller set, because this generator is chosen directly and not
		// through the factory.
		planillaSoportesFilterDTO.setTipoDeComprobanteDePago(TipoSoporteDePagoType.SOPORTE_PREVIO_PAGO);
		PlanillaSoportesDTO planillaSoportesDTO = planillaSoportePrevioPagoMngr.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(
				".generarSoportePrevioPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Generates the payment projection voucher and forces type COMPROBANTE_PROYECCION_PAGO. Unlike
	 * its neighbours, it writes no timing line.
	 */
	@Override
	public PlanillaSoportesDTO generarComprobanteProyeccionPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		PlanillaComprobanteProyeccionPagoMngr planillaComprobanteProyeccionPagoMngr = new PlanillaComprobanteProyeccionPagoMngr(this.getConnection()); 
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesFilterDTO.setTipoDeComprobanteDePago(TipoSoporteDePagoType.COMPROBANTE_PROYECCION_PAGO);
		PlanillaSoportesDTO planillaSoportesDTO = planillaComprobanteProyeccionPagoMngr.generar(planillaSoportesFilterDTO);
		
		return planillaSoportesDTO;
	}

	/**
	 * Pensioner projection voucher. It sets the pensioner type field and calls generarPensionado.
	 */
	@Override
	public PlanillaSoportesDTO generarComprobanteProyeccionPagoPensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaPensionadosComprobanteProyeccionPagoMngr planillaPensionadosComprobanteProyeccionPagoMngr = new PlanillaPensionadosComprobanteProyeccionPagoMngr(this.getConnection()); 
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesFilterDTO.setTipoDeComprobanteDePagoPensionado(TipoSoporteDePagoPensionadosType.COMPROBANTE_PROYECCION_PAGO_PENSIONADO);
		PlanillaSoportesDTO planillaSoportesDTO = planillaPensionadosComprobanteProyeccionPagoMngr.generarPensionado(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(
				".generarComprobanteProyeccionPagoPensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}
	
	/**
	 * Pensioner version of the pre-payment support, using type SOPORTE_PREVIO_PAGO_PENSIONADO.
	 */
	@Override
	public PlanillaSoportesDTO generarSoportePrevioPagoPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaPensionadosSoportePrevioPagoMngr planillaPensionadosSoportePrevioPagoMngr = new PlanillaPensionadosSoportePrevioPagoMngr(this.getConnection()); 
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesFilterDTO.setTipoDeComprobanteDePagoPensionado(TipoSoporteDePagoPensionadosType.SOPORTE_PREVIO_PAGO_PENSIONADO);
		PlanillaSoportesDTO planillaSoportesDTO = planillaPensionadosSoportePrevioPagoMngr.generarPensionado(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(
				".generarSoportePrevioPagoPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Generator-contract method that this façade answers with null. Report files come from the
	 * concrete generators.
	 */
	@Override
	public File generarReporteDeCotizantesWork(
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
			List<PlanillaSoporteCotizanteDTO> listaCotizante,
			TipoSoporteDePagoType tipoComprobantePagoType,
			StringBuilder nombreReporteBase,
			PlanillaSoporteEncabezadoPlanillaDTO encabezado,
			String directorioDeTrabajoLocal,
			Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnicoPdf)
			throws ApplicationException {
		return null;
	}

	/**
	 * Also answered with null. Pensioner single-contributor reports come from the pensioner
	 * generators.
	 */
	@Override
	public File generarReporteDeUnCotizanteWork(
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
			Collection<PlanillaSoporteCotizantePensionadoDTO> planillaSoporteCotizantePensionadoDTOs,
			StringBuilder nombreReporteBase,
			PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado,
			String directorioDeTrabajoLocal,
			Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnicoPdf)
			throws ApplicationException {
		return null;
	}

	/**
	 * Builds the administrator's contributor-query PDF from the given rows and returns its file
	 * name and absolute path. The file goes to the local directory configured for administrator
	 * contributor reports, under a fixed name.
	 */
	@Override
	public EncabezadoConsultaCotizantesAdministradoraDTO generarPDFConsulta(
			final Collection<ReporteConsultaCotizantesAdministradoraDTO> reporteConsultaCotizantesAdministradoraColeccion)
			throws ApplicationException {
		EncabezadoConsultaCotizantesAdministradoraDTO respuesta = new EncabezadoConsultaCotizantesAdministradoraDTO();
		StringBuilder nombreReporte = new StringBuilder();
		
		// The report name is fixed, so every call writes to the same file and replaces the
		// previous one.
		nombreReporte.append("REPORTE DE COTIZANTES PILA");

		// The directory is concatenated directly with file names, so the property must end with a
		// path separator.
		String directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.cotizantes.administradora.local");
		StringBuilder pathNombre = null;
		
		pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
		pathNombre.append(".pdf");
		File archivoLocal = null;
		logger.debug(new StringBuilder("Generar nuevo comprobante de proyeccion de pago"));
		// The PDF is written at directory + name + ".pdf".
		archivoLocal = imprimirConsultaPDF(nombreReporte.toString(), directorioDeTrabajoLocal,reporteConsultaCotizantesAdministradoraColeccion);
		// Rebuilding the path from the same directory and the generated file's name points back at
		// the file just written, for example a directory ending "sop/" gives "sop/REPORTE DE
		// COTIZANTES PILA.pdf".
		StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoLocal).append(archivoLocal.getName());
		File archivoRemoto = new File(pathDestino.toString());
		respuesta.setNombreReporte(archivoRemoto.getName());
		// getAbsolutePath resolves a relative directory property against the process working
		// directory.
		respuesta.setRutaReporte(archivoRemoto.getAbsolutePath());
		logger.debug("MRODRIGUEZ: [No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getNombreReporte()) ]"
				+ respuesta.getNombreReporte());
		logger.debug("MRODRIGUEZ: [No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getRutaReporte()) ]"
				+ respuesta.getRutaReporte());
		return respuesta;
	}

	/**
	 * Fills the compiled Jasper template named by the nombre.archivo.cotizantes property with the
	 * given beans, exports it as a PDF at rutaSoportesGenerados + nombreReporte + ".pdf", and
	 * returns that file.
	 */
	public File imprimirConsultaPDF(final String nombreReporte,final String rutaSoportesGenerados,Collection data) throws ApplicationException{
		StringBuilder pathReporte = new StringBuilder();

		logger.info("rutaSoportesGenerados "+rutaSoportesGenerados);
		pathReporte.append(rutaSoportesGenerados);
		// The directory argument is concatenated without a separator, so it must already end with
		// one.
		pathReporte.append(nombreReporte).append(".pdf");
		logger.info("pathReporte "+ pathReporte.toString());
		// With false as the second argument, Jasper resolves report fields by bean property name
		// rather than by field description.
		JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data, false);
		String rutaSoportes = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.template.jasper");
		String nombreArchivo = SopPropertiesConfiguration.getInstance().getValorPropiedad("nombre.archivo.cotizantes");
		
		File fileSoportes = new File(rutaSoportes);
		// The template property must name an existing directory. Otherwise the method fails with
		// code 0 before anything is filled.
		if(!fileSoportes.isDirectory()){
			throw new ApplicationException(0);
		}
		
		// The compiled template path is the template directory, the separator, the configured name
		// and ".jasper".
		StringBuilder rutaRpt =  new StringBuilder(fileSoportes.getAbsolutePath())
		.append(File.separator)
		.append(nombreArchivo)
		.append(".jasper")
		;
		
		// A Hashtable rejects null keys and values, which is why the report parameters below are
		// added only with non-null values.
		Map<String, Object> parameters = new Hashtable<String, Object>();
		if (rutaSoportes != null) {
			// Subreports referenced by the template are looked up in the same template directory.
			parameters.put("SUBREPORT_DIR", fileSoportes.getAbsolutePath());
		}
		
			JasperPrint jasperPrint;
			try {
				// The Spanish (Colombia) locale controls how the report formats numbers and dates.
				parameters.put("REPORT_LOCALE", new Locale("es", "CO"));
				
				// Filling reads every bean from the data source, and the export then writes the
				// PDF at the computed path.
				jasperPrint = JasperFillManager.fillReport(rutaRpt.toString(),
						parameters, jrBeanDataSource);
				String pathReporteAux = pathReporte.toString();
				pathReporte = new StringBuilder(pathReporteAux);
				JasperExportManager.exportReportToPdfFile(jasperPrint, pathReporte.toString());
			} catch (JRException jrEx) {
				throw new SystemException(0, jrEx);
			} catch (Throwable e) {
				throw new SystemException(0, e);
			}
		// The returned File points at the exported PDF.
		return new File(pathReporte.toString());

	}

	/**
	 * Generates the yearly payment voucher for active contributors and forces type
	 * COMPROBANTE_PAGO_ANUAL on the filter.
	 */
	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoAnual(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		ComprobantePagoAnualMngr comprobantePagoAnualMngr = new ComprobantePagoAnualMngr(this.getConnection()); 
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		// enviarComprobantePagoAnualPorEmail checks this same type to choose between the active
		// and pensioner paths.
		planillaSoportesFilterDTO.setTipoDeComprobanteDePago(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL);
		PlanillaSoportesDTO planillaSoportesDTO = comprobantePagoAnualMngr.generar(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName())
				.append(".generarComprobanteDePagoAnual(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}

	/**
	 * Pensioner version of the yearly voucher, using type COMPROBANTE_PAGO_ANUAL_PENSIONADO.
	 */
	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoAnualPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		ComprobantePagoAnualPensionadosMngr comprobantePagoAnualPensionadosMngr = new ComprobantePagoAnualPensionadosMngr(this.getConnection()); 
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesFilterDTO.setTipoDeComprobanteDePagoPensionado(TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_ANUAL_PENSIONADO);
		PlanillaSoportesDTO planillaSoportesDTO = comprobantePagoAnualPensionadosMngr.generarPensionado(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName())
				.append(".generarComprobanteDePagoPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}
	
	/**
	 * Generates the yearly voucher for either population and mails it with the yearly-voucher
	 * template to the filter's address.
	 */
	@Override
	public void enviarComprobantePagoAnualPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();		
		PlanillaSoportesDTO planillaSoportesDTO = null;
		// Only an explicit COMPROBANTE_PAGO_ANUAL type selects the active path. A null type or any
		// other type goes to the pensioner generator.
		if(planillaSoportesFilterDTO.getTipoDeComprobanteDePago()!=null && planillaSoportesFilterDTO.getTipoDeComprobanteDePago().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)){
			planillaSoportesDTO  = generarComprobanteDePagoAnual(planillaSoportesFilterDTO);
		}else{
			planillaSoportesDTO  = generarComprobanteDePagoAnualPensionados(planillaSoportesFilterDTO);
		}
		
		// Both populations share one template and title.
		String emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("comprobante.pago.anual.template");
		String emailTemplateUrl = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("comprobante.pago.anual.titulo");
		Collection<File> adjuntos = null;
		String correoSoporte = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The support address lookup again. A null result still reaches the From address and the
		// {correoSoporte} replacement.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo!= null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();
		// The name is quoted, while the support address is inserted as raw replacement text.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
		//Armar mensaje de correo
		emailVO = new EmailVO();
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		adjuntos = new ArrayList<File>();
		// Attaches the file from whichever generator ran. Both paths return a DTO with the
		// absolute path set.
		adjuntos.add(new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado()));	
		emailVO.setArchivosAdjuntos(adjuntos);
		//Enviar correo 
		MailSender.sendMail(emailVO);		
	}
	
	/**
	 * Active-contributor entry point to the private yearly tax-authority report mail.
	 */
	@Override
	public void enviarReporteAnualDianPorEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		enviarReporteAnualDianPorEmail(planillaSoportesFilterDTO,true);
	}
	
	/**
	 * The pensioner entry point passes false, which selects the pensioner workbook generator.
	 */
	@Override
	public void enviarReporteAnualPensionadoDianPorEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		enviarReporteAnualDianPorEmail(planillaSoportesFilterDTO,false);
	}

	/**
	 * Builds the yearly tax-authority workbook for active contributors or pensioners, then mails
	 * it to the filter's address as an attachment. No support generator is involved; the workbook
	 * generators take their inputs straight from the filter.
	 */
	private void enviarReporteAnualDianPorEmail(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean esActivo) throws ApplicationException {
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();
		String pathArchivoGenerado = null;
		Integer idSoiTpPlanilla = null;
		if (esActivo){
			// The planilla-type id is passed as null when the filter has no type, so a missing
			// type does not throw here.
			idSoiTpPlanilla = planillaSoportesFilterDTO.getTipoPlanillaType()!=null?planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla():null;
			// Inputs: report year, contributor id, planilla-type id, subsystem, company name, and
			// the contributor's identification number and type.
			GeneradorXLSReporteAnualDian generadorXLSReporteAnualDian = new GeneradorXLSReporteAnualDian(planillaSoportesFilterDTO.getAnoConsulta(), planillaSoportesFilterDTO.getIdSoiAportante(), idSoiTpPlanilla, planillaSoportesFilterDTO.getIdSubsistema(),
																								planillaSoportesFilterDTO.getRazonSocialApte(), planillaSoportesFilterDTO.getNumeroIdentificacionAportante(), planillaSoportesFilterDTO.getIdTipoIdentificacionAportante());
			// The path is read only after guardaryCerrar has run on this generator.
			generadorXLSReporteAnualDian.guardaryCerrar();
			pathArchivoGenerado = generadorXLSReporteAnualDian.getpathArchivoGenerado().toString();
		} else {
			// Pensioners carry their planilla type in a different field and expose the id through
			// a different getter.
			idSoiTpPlanilla = planillaSoportesFilterDTO.getTipoPlanillaPensionadoType()!=null?planillaSoportesFilterDTO.getTipoPlanillaPensionadoType().getIdSoiTipoPlanillaPensionado():null;
			GeneradorXLSReporteAnualDianPensionado generadorXLSReporteAnualDianPensionado = new GeneradorXLSReporteAnualDianPensionado(planillaSoportesFilterDTO.getAnoConsulta(), planillaSoportesFilterDTO.getIdSoiAportante(), idSoiTpPlanilla, planillaSoportesFilterDTO.getIdSubsistema(),
																								planillaSoportesFilterDTO.getRazonSocialApte(), planillaSoportesFilterDTO.getNumeroIdentificacionAportante(), planillaSoportesFilterDTO.getIdTipoIdentificacionAportante());
			generadorXLSReporteAnualDianPensionado.guardaryCerrar();
			pathArchivoGenerado = generadorXLSReporteAnualDianPensionado.getpathArchivoGenerado().toString();
		}
			
		
		// One template and title serve both populations.
		String emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.dian.anual.template");
		String emailTemplateUrl = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.dian.anual.titulo");
		Collection<File> adjuntos = null;
		String correoSoporte = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// Sender and placeholder come from the same support-address parameter used throughout this
		// class.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo!= null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();
		// Only {nombre} and {correoSoporte} are filled for this template.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
		//Armar mensaje de correo
		emailVO = new EmailVO();
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		adjuntos = new ArrayList<File>();
		// The attachment is the workbook path built above. The template must exist, or the
		// workbook has already been written before the template check throws.
		adjuntos.add(new File(pathArchivoGenerado));	
		emailVO.setArchivosAdjuntos(adjuntos);
		//Enviar correo 
		MailSender.sendMail(emailVO);		
	}

	/**
	 * Exports the forms of a liquidator as CSV. It registers a generation record first and refuses
	 * to start when one is already running. When the row count is over the configured limit, the
	 * request is queued for background generation and the caller receives code 8065 with the
	 * liquidator's address; otherwise the CSV is written now and its path returned.
	 */
	@Override
	public String generarArchivoXlsPlanillasPorLiquidador(
			ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO)
			throws ApplicationException {
		String urlRetorno = null;	
		OracleConsultaPlanillaLiquidadorROE oracleConsultaPlanillaLiquidadorROE = new OracleConsultaPlanillaLiquidadorROE(this.getConnection());
		// The rows are counted before anything is registered, so this query runs even when the
		// request is later rejected as a duplicate.
		Long cantidadRegistros = oracleConsultaPlanillaLiquidadorROE.contarDatosExpPlanillasPorLiquidador(consultaPlanillasLiquidadorDTO);
		ParametroDTO numRegistrosPlanillasPorLiquidador = null;
		long cantidadRegistrosPermitidos = 0L;
		ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
		GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(this.getConnection());
		GeneracionSoporteVO generacionSoporteVO = new GeneracionSoporteVO();
		// The record starts in GENERANDO with the liquidator-report support type, the requesting
		// user, the IP and the current time.
		generacionSoporteVO.setEstadoGeneracion(EstadoGeneracionSoporteType.GENERANDO.getIdEstado());
		generacionSoporteVO.setIdTipoSoporte(TipoSoporteDePagoType.REPORTE_PLANILLAS_POR_LIQUIDADOR.getIdTipoComprobante());
		generacionSoporteVO.setUsuarioCreacion(consultaPlanillasLiquidadorDTO.getUsuarioCreacion());
		generacionSoporteVO.setFechaCreacion(Calendar.getInstance());
		generacionSoporteVO.setIpCreacion(consultaPlanillasLiquidadorDTO.getIpCreacion());
		// An in-progress generation matching this record rejects the request with 9176, before any
		// new record is stored.
		if(generacionMultipleSoporteMngr.isSoporteEnGeneracion(generacionSoporteVO)){
			throw new ApplicationException(9176);
		}
		// The stored record comes back with its id, and that id is copied onto the DTO.
		generacionSoporteVO = generacionMultipleSoporteMngr.registrarGeneracionSoporte(generacionSoporteVO);
		// The id has to be on the DTO before it is queued or written. registraGeneracionSoporte
		// later updates the record by this id.
		consultaPlanillasLiquidadorDTO.setIdSoiGeneracionSoporte(generacionSoporteVO.getIdSoiGeneracionSoporte());	
		
		try {
			// The row limit is a general parameter, and its numeric value is read as a long.
			numRegistrosPlanillasPorLiquidador = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.MAX_REG_PLA_POR_LIQ.getIdSoiParametro(), null);
			cantidadRegistrosPermitidos = numRegistrosPlanillasPorLiquidador.getValorNumerico().longValue();
		} catch (ApplicationException e) {
			logger.error("ApplicationException CODIGO=" + e.getCodigo(), e);
			// A failed parameter lookup is logged with its code and rethrown unchanged. The
			// generation record stays as registered.
			throw e;
		}


		// Strictly greater: with a limit of 5000, 5000 rows are written now and 5001 rows go to
		// the queue.
		if (cantidadRegistros.compareTo(cantidadRegistrosPermitidos)>0){
			enviarReportePlanillasLiquidadorPorEmail(consultaPlanillasLiquidadorDTO);
			// After queuing, an exception reports the outcome to the caller, with the liquidator's
			// address as the message argument.
			throw new ApplicationException(8065, new Object[]{consultaPlanillasLiquidadorDTO.getEmailLiquidador()} );
		} 
		// The returned value is the full path of the CSV file.
		urlRetorno = generarCsvPlanillasPorLiquidador(consultaPlanillasLiquidadorDTO);
		return urlRetorno;
	}

	/**
	 * Writes every form row for the liquidator to a new CSV file and returns its path. Rows arrive
	 * in pages of 200, starting at page 1, until a page comes back empty. The generation record is
	 * then set to FINALIZADO, or to ERROR after any failure.
	 */
	public String generarCsvPlanillasPorLiquidador(
			ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO)
	throws ApplicationException {
		OracleConsultaPlanillaLiquidadorROE oracleConsultaPlanillaLiquidadorROE = new OracleConsultaPlanillaLiquidadorROE(this.getConnection());
		int numeroPagina = 0;
		int regPorPagina = 200;
		// The path property is concatenated directly with the file name, so it must end with a
		// separator.
		String path = PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.archivo.consulta.pla.liquidador");
		StringBuilder fullPath = new StringBuilder().append(path).append(obtenerNombreArchivo());
		Collection<DatosPlanillasLiquidadorDTO> datosPlanillas = null; 
		
		try {
			
			// The writers are opened here and closed only at the end of a successful run.
			FileWriter fw = new FileWriter(fullPath.toString());
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter salida = new PrintWriter(bw);

			// i counts rows across all pages. A line break is written before every row except the
			// first, so the file has no trailing line break and no header row.
			int i = 0;
			// numeroPagina starts at 0 and is raised before the first query, so page 1 is the
			// first one requested.
			numeroPagina++;
			datosPlanillas = oracleConsultaPlanillaLiquidadorROE.consultarDatosExpPlanillasPorLiquidador(consultaPlanillasLiquidadorDTO, numeroPagina, regPorPagina);
			// The loop ends only on an empty page. A null page would throw, and the catch below
			// would record ERROR.
			while(!datosPlanillas.isEmpty()){				
				for (DatosPlanillasLiquidadorDTO dto: datosPlanillas) {					
				    if (i > 0 ){
				    	salida.print("\r\n");
				    }
     
				    // Writes 22 values per row in fixed column order, without quoting. String
				    // concatenation writes a null value as the text "null".
				    salida.print(dto.getCodTpDocEntidadLiq()+","+
				    		dto.getNumDocEntidadLiq()+","+
				    		dto.getNombreEntidadSoporte()+","+
				    		dto.getNumeroPlanilla()+","+
				    		dto.getCodTpDocApte()+","+
				    		dto.getNumDocApte()+","+
				    		dto.getNombreApte()+","+
				    		dto.getCodTpPlanilla()+","+
				    		dto.getOrigenPnlla()+","+
				    		dto.getPeriodoOtros()+","+
				    		dto.getPeriodoSalud()+","+
				    		dto.getEstadoPlanilla()+","+
				    		dto.getFechaCreacion()+","+
				    		dto.getNombreOperador()+","+
				    		dto.getFechaPago()+","+
				    		dto.getNombreBanco()+","+
				    		dto.getCantidadRegistros()+","+
				    		dto.getCantidadCotizantes()+","+
				    		dto.getCodClaseApte()+","+
							dto.getCodTpApte()+","+
							dto.getCodTpDocLiquidador()+","+
							dto.getNumDocLiquidador()
				    );
				    i++;
				    
				}
				// The next page is fetched after the current one is written, so each row is
				// written once, in query order.
				numeroPagina++;
				datosPlanillas = oracleConsultaPlanillaLiquidadorROE.consultarDatosExpPlanillasPorLiquidador(consultaPlanillasLiquidadorDTO, numeroPagina, regPorPagina);

			}

			// Closing flushes the buffered writer. Without it, the last rows could stay in the
			// buffer and never reach the file.
			salida.close();
			// Finished only once the file is written; after a failure the catch below records ERROR.
			this.registraGeneracionSoporte(consultaPlanillasLiquidadorDTO, EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
			
		} catch (Exception e) {

			// Any exception is logged and recorded as ERROR but not rethrown, so the caller still
			// receives the path, even if the file is incomplete or was never created.
			logger.error("Error GenerarReportePlanillasPorLiquidadorMngr.generarArchivoXlsPlanillasLiquidador : ", e);			
			this.registraGeneracionSoporte( consultaPlanillasLiquidadorDTO, EstadoGeneracionSoporteType.ERROR.getIdEstado());
		}

		// The same path is returned whether the export finished or failed.
		return fullPath.toString();
	}

	/**
	 * Moves the generation record whose id the DTO carries into the given state, such as
	 * FINALIZADO or ERROR. The record must have been registered earlier by
	 * generarArchivoXlsPlanillasPorLiquidador.
	 */
	private void registraGeneracionSoporte(
			ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO,
			int estadoSoporte) throws ApplicationException {
		GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(this.getConnection());
		generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(consultaPlanillasLiquidadorDTO.getIdSoiGeneracionSoporte(), estadoSoporte);
		
	}

	/**
	 * File names carry the current time in milliseconds, for example
	 * "PLANILLA_LIQUIDADOR_123456.csv". Two calls in the same millisecond produce the same name.
	 */
	private String obtenerNombreArchivo() {
		StringBuilder nombre = new StringBuilder();
		nombre.append("PLANILLA_LIQUIDADOR_").append(System.currentTimeMillis()).append(".csv");		
		return nombre.toString();
	}

	/**
	 * Sends the request through a new PlanillaSoportesDG and not through this instance, so this
	 * method does not read this instance's queue connection.
	 */
	private void enviarReportePlanillasLiquidadorPorEmail(ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO) throws ApplicationException {
		PlanillaSoportesSvc planillaSoportesSvc = new PlanillaSoportesDG();
		planillaSoportesSvc.notificarGeneracionReportePlanillasLiquidador(consultaPlanillasLiquidadorDTO);		
	}

	/**
	 * Puts the liquidator-report request on the queue as an ObjectMessage. The DTO carries the
	 * generation-record id, so the consumer can update that record.
	 */
	@Override
	public void notificarGeneracionReportePlanillasLiquidador(
			ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO)
			throws ApplicationException {
		try {
			// The DTO is serialized into the message, so it must be serializable.
			ObjectMessage msg = this.jmsQueueConnection.getQueueSession().createObjectMessage(consultaPlanillasLiquidadorDTO);
			this.jmsQueueConnection.getQueueSender().send(msg);
			
		} catch (JMSException ex) {
			logger.error("Error al intentar crear el mensaje : ",ex);
			// A JMS failure is logged and then rethrown as SystemException with the cause.
			throw new SystemException("Error al intentar crear el mensaje :",ex);
		}

		
	}

	/**
	 * Delegates the consolidated voucher to its own generator. No delivery mode or type is stamped
	 * here, so the consolidated filter is passed on as received.
	 */
	@Override
	public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoConsolidado(
			PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
			throws ApplicationException {
		PlanillaConsolidadaComprobanteParaPagoMngr planillaConsolidadaComprobanteParaPagoMngr = new PlanillaConsolidadaComprobanteParaPagoMngr(this.getConnection()); 
		return planillaConsolidadaComprobanteParaPagoMngr.generar(planillaConsolidadaSoportesFilterDTO);
		
	}
	

	/**
	 * Pensioner consolidated voucher. It calls generarPensionado on the consolidated pensioner
	 * generator.
	 */
	@Override
	public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoPensionadosConsolidado(
			PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
			throws ApplicationException {
		PlanillaConsolidadaPensionadosComprobanteParaPagoMngr planillaConsolidadaPensionadosComprobanteParaPagoMngr = new PlanillaConsolidadaPensionadosComprobanteParaPagoMngr(this.getConnection()); 
		return planillaConsolidadaPensionadosComprobanteParaPagoMngr.generarPensionado(planillaConsolidadaSoportesFilterDTO);
	}



	/**
	 * Builds a summary workbook for a unified payment from the forms linked to it, and returns the
	 * workbook's path in a new consolidated DTO.
	 */
	@Override
	public PlanillaConsolidadaSoportesDTO generarExcelResumenPagoUnificado(PlanillaConsolidadaSoportesFilterDTO soportesFilterDTO,Object totales) throws ApplicationException{
		PlanillaConsolidadaSoportesDTO consolidadaSoportesDTO = new PlanillaConsolidadaSoportesDTO();
		ConsultarPlanillaUnificadaFilterDTO consultarPlanillaUnificadaFilterDTO = new ConsultarPlanillaUnificadaFilterDTO();
		// The consolidated planilla id from the filter becomes the unified-planilla id for the
		// query. The active flag says which population to search.
		consultarPlanillaUnificadaFilterDTO.setIdSoiPlanillaUnificada(soportesFilterDTO.getIdSoiPlanilla());
		consultarPlanillaUnificadaFilterDTO.setPnllaActivos(soportesFilterDTO.isPnllaActivos());
		PlanillaPensionadoEnLineaConsultaMngr consultaMngr = new PlanillaPensionadoEnLineaConsultaMngr(this.getConnection());
		// Only page 1 with up to 500 linked forms is read, so a unified payment with more forms is
		// summarized from its first 500.
		Collection<PlanillaConsolidadaListadoDTO> collection = consultaMngr.consultarPlanillasAsociadasByIdSoiPlanillaConsolidada(consultarPlanillaUnificadaFilterDTO,1, 500);
		
		GeneradorXLSResumenPagoUnificado generadorXLSResumenPagoUnificado = new GeneradorXLSResumenPagoUnificado(collection, soportesFilterDTO);
		// The caller's totals object is handed over at save time. Its type is not checked here.
		generadorXLSResumenPagoUnificado.guardaryCerrar(totales);
		consolidadaSoportesDTO.setAbsolutePathArchivoGenerado(generadorXLSResumenPagoUnificado.getpathArchivoGenerado().toString());
		return consolidadaSoportesDTO;
	}



	/**
	 * Straight pass-through to the ROE. pendienteDescarga is forwarded unchanged to choose which
	 * download records are returned.
	 */
	@Override
	public Collection<PlanillaSoporteDescargaPagoDTO> consultarDescargaSoportePago(Long idSoiAportante, boolean pendienteDescarga)
			throws ApplicationException {
		OracleSoporteAportanteDescargaROE aportanteDescargaROE = new OracleSoporteAportanteDescargaROE(this.getConnection());
		return aportanteDescargaROE.consultarDescargaSoportePago(idSoiAportante, pendienteDescarga);
	}



	/**
	 * Looks up one download link by its id through the ROE and returns the stored record.
	 */
	@Override
	public PlanillaSoporteDescargaPagoDTO consultaArchivoLinkDescargaSoportePago(Integer idLinkDescargaSoporte)
			throws ApplicationException {
		OracleSoporteAportanteDescargaROE aportanteDescargaROE = new OracleSoporteAportanteDescargaROE(this.getConnection());
		return aportanteDescargaROE.consultaArchivoLinkDescargaSoportePago(idLinkDescargaSoporte);
		
	}
	
	/**
	 * Marks each of the contributor's download notifications returned with the false flag as used.
	 * For each one, a VO is rebuilt from the row with NotificacionUsada set to 1 and then updated
	 * by primary key.
	 */
	@Override
	public void actualizarArchivoLinkDescargaSoportePago(Long idSoiAportante) throws ApplicationException {
		OracleSoporteAportanteDescargaROE aportanteDescargaROE = new OracleSoporteAportanteDescargaROE(this.getConnection());
		OracleNotifDescargaSopDAO notifDescargaSopDAO = new OracleNotifDescargaSopDAO(this.getConnection());
		Collection<PlanillaSoporteDescargaPagoDTO> collection = null;
		// Called with false. Each row returned becomes one update, so three rows cause three
		// updateByPK calls.
		collection = aportanteDescargaROE.consultarDescargaSoportePago(idSoiAportante, false);
		NotifDescargaSopVO notifDescargaSopVO = null;
		for (PlanillaSoporteDescargaPagoDTO descargaPagoDTO : collection){
			notifDescargaSopVO = new NotifDescargaSopVO();
			// The notification id must be non-null, because longValue is called on it directly.
			notifDescargaSopVO.setIdSoiNotifDescargaSop(descargaPagoDTO.getIdNotifDescargaSop().longValue());
			// The contributor id goes through its decimal text into an Integer. A value above
			// Integer.MAX_VALUE throws NumberFormatException.
			notifDescargaSopVO.setIdSoiAportante(Integer.valueOf(descargaPagoDTO.getIdSoiAportante().toString()));
			notifDescargaSopVO.setFechaCreacion(descargaPagoDTO.getFechaGeneracion());
			notifDescargaSopVO.setUsuarioSolicitud(descargaPagoDTO.getUsuarioSolicitud());
			notifDescargaSopVO.setNumeroPlanilla(descargaPagoDTO.getNumeroPlanilla());
			// The only field changed from the row's values. All other columns are copied back as
			// read, so the update by primary key keeps them.
			notifDescargaSopVO.setNotificacionUsada(1);
			notifDescargaSopVO.setTipoSoporte(descargaPagoDTO.getTipoSoporte());
			notifDescargaSopVO.setTipoLiquidacion(descargaPagoDTO.getTipoLiquidacion());
			notifDescargaSopVO.setVigente(descargaPagoDTO.getVigente());
			
			notifDescargaSopDAO.updateByPK(notifDescargaSopVO);
			
		}
		
	}
	
	/**
	 * Pass-through that asks the ROE about a contributor's download supports by identification
	 * number.
	 */
	@Override
	public Boolean consultarAportanteDescargaSoporte(String numeroIdentificacion) throws ApplicationException {
		OracleSoporteAportanteDescargaROE aportanteDescargaROE = new OracleSoporteAportanteDescargaROE(this.getConnection());
		return aportanteDescargaROE.consultarAportanteDescargaSoporte(numeroIdentificacion);
	}

	/**
	 * Writes contributor obligation exceptions as CSV: a header line, then one numbered row per
	 * record, read in pages of 200 until an empty page. The path is returned even when writing
	 * fails.
	 */
	@Override
	public String generarCsvExcepcionesObligatoriedad(
			ObligatoriedadAportanteDTO obligatoriedadAportanteDTO)
			throws ApplicationException {
		AdminAportantesMngr adminAportantesMngr = new AdminAportantesMngr(this.getConnection());
		int numeroPagina = 0;
		int regPorPagina = 200;
		// The row number runs on across pages, so the second page starts at 201.
		int consecutivo = 1;
		
		// The file goes into the active-support download directory, which must end with a
		// separator because the name is appended directly.
		String path = PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga");
		StringBuilder fullPath = new StringBuilder(path);
		fullPath.append("ExcepcionesSubsistemasAportante").append(System.currentTimeMillis()).append(".csv");
		Collection<ObligatoriedadAportanteDTO> collection = null; 
		
		try {
			
			FileWriter fw = new FileWriter(fullPath.toString());
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter salida = new PrintWriter(bw);			
			// Validity dates are written day first. The modification time uses h, the 1 to 12 hour
			// field with no AM/PM marker, so 14:05:09 is written as 2:05:09.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", new Locale("ES","CO"));
			SimpleDateFormat formatterMod = new SimpleDateFormat("dd/MM/yyyy h:mm:ss", new Locale("ES","CO"));
			String fechaInicioVigencia = "";
			String fechaFinVigencia = "";
			String fechaModificacion = "";
			String usuarioModificacion = "";
			String ipModificacion = "";
			// The header lists 13 columns, matching the 13 values written per row below.
			salida.print("CONSECUTIVO,TIPO DOCUMENTO,NO. DOCUMENTO,NOMBRE/RAZÓN SOCIAL,TIPO APORTANTE,TIPO LIQUIDACIÓN,SUBSISTEMA EXCEPTUADO,FECHA INICIO VIGENCIA,FECHA FIN VIGENCIA,ESTADO,USUARIO MODIFICACIÓN,IP MODIFICACIÓN,FECHA MODIFICACIÓN");
		    salida.print("\r\n");
				
			numeroPagina++;
			collection = adminAportantesMngr.obligatoriedadesActivosPensionados(obligatoriedadAportanteDTO, numeroPagina, regPorPagina);

			while(!collection.isEmpty()){				
				for (ObligatoriedadAportanteDTO dto: collection) {
					// Missing dates, user and IP become empty strings instead of "null". The other
					// values are written as they come.
					fechaInicioVigencia = dto.getFechaInicioVigenciaObligatoriedad()!=null?formatter.format(dto.getFechaInicioVigenciaObligatoriedad().getTime()): "";
					fechaFinVigencia = dto.getFechaFinVigenciaObligatoriedad()!=null?formatter.format(dto.getFechaFinVigenciaObligatoriedad().getTime()): "";
					fechaModificacion = dto.getFechaModificacion()!=null?formatterMod.format(dto.getFechaModificacion().getTime()): "";
					usuarioModificacion = dto.getUsuarioModificacion()!=null?dto.getUsuarioModificacion():"";
					ipModificacion = dto.getIpModificacion()!=null?dto.getIpModificacion():"";
					
				    // Values are joined with commas and not quoted, so a comma inside a name
				    // shifts the later columns.
				    salida.print(consecutivo+","+dto.getNombreTipoDocumento()+","+dto.getNmrIdentificacion()+","+dto.getNombreAportante()+","+dto.getNombreTipoAportante()+","+dto.getTipoLiquidacion()+","+
				    		dto.getNombreSubsistema()+","+fechaInicioVigencia+","+fechaFinVigencia+","+dto.getVigenteObligatoriedadMostrar()+","+usuarioModificacion+","+ipModificacion+","+fechaModificacion);
				    // Unlike the liquidator export, every row here ends with a line break, the
				    // last one included.
				    salida.print("\r\n");
					consecutivo++;
				}
				numeroPagina++;
				// Keeps asking for the next page until an empty one ends the loop.
				collection = adminAportantesMngr.obligatoriedadesActivosPensionados(obligatoriedadAportanteDTO, numeroPagina, regPorPagina);
			}
			salida.close();
			
		} catch (Exception e) {
			// Exceptions are only logged. The caller gets the path and no error.
			logger.error("Error GenerarReportePlanillasPorLiquidadorMngr.generarArchivoXlsPlanillasLiquidador : ", e);			
		}
		return fullPath.toString();
	}



	/**
	 * Generates the contributor or pensioner payment report and mails it. Files up to the
	 * configured size are attached. Larger files are moved to the download directory and the mail
	 * carries an HTML link to them instead.
	 */
	@Override
	public void enviarCorreoReporteCotizantePago(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean esActivo) throws ApplicationException {
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();		
		StringBuilder urlSopCompleta = new StringBuilder() ; 
		PlanillaSoportesDTO planillaSoportesDTO = null;
		String pathArchivoGenerado = null;
		String emailTemplateName = "";
		boolean enviarLink = false;
		
		// esActivo chooses between the active and pensioner report generators, and below it also
		// chooses the templates and the title.
		if (esActivo){
			planillaSoportesDTO = generarReportePagoCotizantes(planillaSoportesFilterDTO);
			pathArchivoGenerado = planillaSoportesDTO.getAbsolutePathArchivoGenerado();
		} else {
			planillaSoportesDTO = generarReportePagoPensionadosCotizantes(planillaSoportesFilterDTO);
			pathArchivoGenerado = planillaSoportesDTO.getAbsolutePathArchivoGenerado();
		}
		ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
		File archivoLocal = new File(pathArchivoGenerado);					
		String strTamArchivoMax = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.tamano.archivo");
		// Size in bytes of the generated file. It is 0 when the file does not exist.
		Long tamArchivoRes = archivoLocal.length();
		
		// A strictly larger file gets the link: with a limit of 5000000, a 6000000-byte file is
		// linked and a 5000000-byte file is attached. The property must be a number, or parseLong
		// throws.
		if(tamArchivoRes > Long.parseLong(strTamArchivoMax)) {
			enviarLink = true;
			directorioDescarga = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga");
			// A separator is appended, so the property may omit it.
			directorioDescarga = directorioDescarga + File.separator;

			pathDestino = new StringBuilder(directorioDescarga).append(archivoLocal.getName());
			try {
				// The file is copied to the download directory and the local copy deleted. Any
				// failure in either step gives 9127 with the destination path.
				ManejoArchivos.copiarArchivo(pathArchivoGenerado, pathDestino.toString());
				ManejoArchivos.EliminarArchivoLocal(new File(pathArchivoGenerado));
			} catch (Exception ex) {
				throw new ApplicationException(9127, new Object[]{pathDestino.toString()},ex);
			}
			File archivoDescarga = new File(pathDestino.toString());
			// The public download URL prefix is a general parameter. The file name is appended
			// directly, so the prefix must end as a URL path.
			ParametroDTO parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.URL_DESCARG_SOP.getIdSoiParametro(), null);

			// A missing, null or blank URL stops the send with 9129. The argument is the
			// parameter's name, or a fixed text when the parameter itself is null.
			if(parametro == null || parametro.getValorCadena() == null || parametro.getValorCadena().trim().equals("")){
				throw new ApplicationException(9129, new Object[]{parametro == null? "URL_DESCARG_SOP es null" : parametro.getNombre()});
			}

			String urlSop = parametro.getValorCadena();
			// The anchor's href and text are both built from the prefix and the file name. Neither
			// is HTML-escaped.
			urlSopCompleta.append("<a href=\"").append(urlSop)
				.append(archivoDescarga.getName()).append("\">")
				.append(archivoDescarga.getName()).append("</a>");
			
			if (esActivo){
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.cotizante.link");
			} else {
				
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.pensionado.link");
			}
			
		} else {
			// Attachment templates are used when the file is small enough to travel with the mail.
			if (esActivo){
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.cotizante.adjunto");
			} else {
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.pensionado.adjunto");
			}
		}
		
		String emailTemplateUrl      = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo           = "";
		if (esActivo){
			emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.cotizante.pago.titulo");
		} else {
			emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.pensionado.pago.titulo");
		}
		Collection<File> adjuntos = null;
		String correoSoporte = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The usual support-address lookup. Here the address is only the sender, because this body
		// has no {correoSoporte} placeholder.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo!= null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();
		// The same content id is put in the body through {cid} and on the VO, so the body's
		// reference and the logo part share one id.
		String cid = MailSender.getContentId();
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{cid}", cid);
		
		//Armar mensaje de correo
		emailVO = new EmailVO();
		// Only link mails fill {url}. Attachment mails get the file instead, and the templates
		// chosen above are expected to match that choice.
		if(enviarLink){
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{url}", urlSopCompleta.toString());
		} else {
			adjuntos = new ArrayList<File>();
			adjuntos.add(new File(pathArchivoGenerado));	
			emailVO.setArchivosAdjuntos(adjuntos);
		}
		// The logo path comes from the e-mail properties, and the logo is included in both
		// variants.
		emailVO.setRutaLogo(EmailPropertiesConfiguration.getInstance().getValorPropiedad("ruta.logo.firma.soi"));
		emailVO.setIncluirLogo(true);
		emailVO.setCid(cid);	
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		//Enviar correo 
		MailSender.sendMail(emailVO);		
		
	}



	/**
	 * Pensioner payment report. The pensioner factory chooses the generator from the pensioner
	 * support type already on the filter.
	 */
	@Override
	public PlanillaSoportesDTO generarReportePagoPensionadosCotizantes(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		long tiempoInicial = System.currentTimeMillis();
		PlanillaSoportesDTO planillaSoportesDTO = null;
		PlanillaSoportesPensionadosFabrica planillaSoportesPensionadosFabrica = PlanillaSoportesPensionadosFabrica.getInstance();
		TipoSoporteDePagoPensionadosType tipoDeSoporteDePago = planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado();
		PlanillaSoportesPensionadosInterface planillaSoportesPensionadosInterface = planillaSoportesPensionadosFabrica.getPlanillaSoportes(
				tipoDeSoporteDePago, this.getConnection());

		// Delivery mode is stamped after selection and before generarPensionado reads the filter.
		planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.SINCRONICO);
		planillaSoportesDTO = planillaSoportesPensionadosInterface.generarPensionado(planillaSoportesFilterDTO);
		long tiempoFinal = System.currentTimeMillis();
		logger.debug(new StringBuilder("[").append(PlanillaSoportesMngr.class.getName()).append(".generarReportePagoPensionadosCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append(TIEMPO).append(tiempoFinal - tiempoInicial).append("]"));
		return planillaSoportesDTO;
	}


	/**
	 * Generates the pensioner payment voucher and sends it as a single mail to the filter's
	 * address, with the same template and title as the active voucher mail.
	 */
	@Override
	public void enviarComprobantePagoPensionadoPorEmail(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		String nombreMostrarEnCorreo = planillaSoportesFilterDTO.getNombreAMostrarEnCorreo();
		String emailRecepcion = planillaSoportesFilterDTO.getCorreoElectronico();		
		
		// The type set here is set again by generarComprobanteDePagoPensionados, so the filter
		// leaves with COMPROBANTE_PAGO_PENSIONADO.
		planillaSoportesFilterDTO.setTipoDeComprobanteDePagoPensionado(TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_PENSIONADO);
		PlanillaSoportesDTO planillaSoportesDTO  = generarComprobanteDePagoPensionados(planillaSoportesFilterDTO);		
		
		String emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.template");
		String emailTemplateUrl = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.titulo");
		Collection<File> adjuntos = null;
		String correoSoporte = null;
		EmailVO emailVO = null;
		
		//Consultar el correo configurado donde se deben recibir los correos
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The support address again serves as sender and {correoSoporte} value. A null result
		// throws in replaceAll if the template uses that placeholder.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(),null);
		
		if (parametroCorreo!= null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}
						
		File templateFile = new File(emailTemplateUrl, emailTemplateName);
		if (!(templateFile.exists()) && !templateFile.canRead()) {
			throw new ApplicationException(1003);
		}
		
		//Leer plantilla 
		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException io) {
			throw new ApplicationException(1003, io);
		}		
		String mensajeReemplazo = stringMessageBuilder.toString();
		// Name quoted, planilla number and support address inserted raw, the same as in the active
		// voucher mail.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", EnvioMailConSoporteMngr.literalReemplazo(nombreMostrarEnCorreo));
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", planillaSoportesFilterDTO.getIdNumeroPlanilla());
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", correoSoporte);
		
		//Armar mensaje de correo
		emailVO = new EmailVO();
		emailVO.setFromAddress(correoSoporte);
		emailVO.setSubject(emailTitulo);
		emailVO.setText(mensajeReemplazo);		
		Collection<String> direccionesDestino = new ArrayList<String>();
		direccionesDestino.add(emailRecepcion);
		emailVO.setToAddresses(direccionesDestino);
		//Pone las constantes en el VO
		SetMailVOConstantes.setMailVOConstantes(emailVO);
		adjuntos = new ArrayList<File>();
		// The attachment is the voucher file reported by the pensioner generator.
		adjuntos.add(new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado()));	
		emailVO.setArchivosAdjuntos(adjuntos);
		
		//Enviar correo 
		MailSender.sendMail(emailVO);		
	}
}
