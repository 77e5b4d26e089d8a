/*
 * Sends emails to a contributor about a generated planilla support file, a payment report, or a
 * payment report with no data. Each public method reads a template file from the configured base
 * template directory, replaces `{...}` placeholders with values from the filter DTO, and fills an
 * `EmailVO`. It then applies `SetMailVOConstantes` and hands the message to `MailSender`. The
 * first two methods check the generated file and choose between attaching it or sending a download
 * link. All share `literalReemplazo` for quoting replacements, and they keep no state between
 * calls apart from the logger.
 */
package com.welvenex.sop.biz.mngr;

import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.common.biz.mail.EmailPropertiesConfiguration;
import com.welvenex.common.biz.mail.MailSender;
import com.welvenex.common.biz.model.EmailVO;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.pla.biz.util.SetMailVOConstantes;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.common.util.UtilidadesFile;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

/**
 * Enviar Correo al aportante con el soporte de generación de la Planilla o sin el soporte
 */
public class EnvioMailConSoporteMngr {

	private static final Logger logger = Logger.getLogger(EnvioMailConSoporteMngr.class.getName());

	/**
	 * Método que envía al aportante el correo con el soporte de una planilla
	 * 
	 * @param planillaSoportesFilterDTO
	 * @param planillaSoportesDTO
	 */
	public static void enviarMailConSoporteAlAportante(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, PlanillaSoportesDTO planillaSoportesDTO) throws ApplicationException {

		ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
		// Holds exactly one recipient, the address from the filter DTO.
		Collection<String> direccionesDestinoEnvio = new ArrayList<String>();
		StringBuilder nombreCompleto = new StringBuilder();
		String usuarioSoporteActivacion = "";
		ParametroDTO parametroCorreo = null;
		File fileArchivo = null;

		direccionesDestinoEnvio.add(planillaSoportesFilterDTO.getCorreoElectronico());
		nombreCompleto.append(planillaSoportesFilterDTO.getNombreAMostrarEnCorreo());

		try {
			// The configured support address serves as both the sender and the `{correoSoporte}`
			// value.
			parametroCorreo = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(), null);
		} catch (ApplicationException ae) {
			// The assignment did not complete, so `parametroCorreo` is still null here and the
			// message argument is always the fixed text.
			throw new ApplicationException(9129, new Object[] { (parametroCorreo == null ? "CORREO_SOPORTE_ACTIVACION_USUARIO es null" : parametroCorreo.getNombre()) }, ae);
		}

		if (parametroCorreo != null) {
			// If the parameter is absent, the sender and `{correoSoporte}` stay as the empty
			// string.
			usuarioSoporteActivacion = parametroCorreo.getValorCadena();
		}

		if (planillaSoportesDTO != null) {
			fileArchivo = new File(planillaSoportesDTO.getAbsolutePathArchivoGenerado());
			// si no hubo error en el envio masivo, el archivo debe existir
			if (!planillaSoportesFilterDTO.isErrorEnvioEmail() && !fileArchivo.exists()) {
				// A missing file is tolerated only when the mass send failed, because that case
				// sends a download link instead of an attachment.
				throw new ApplicationException(0);
			}
		}

		String templateFileName = null;
		String baseTemplateFile = null;
		String tituloMensaje = null;

		// si no tiene id de aplicacion y no es planilla asistida,
		// o hubo un error en el envío masivo o en la generacion del soporte
		
		EmailPropertiesConfiguration emailPropertiesConfiguration = EmailPropertiesConfiguration.getInstance();
		
		// Template choice gives `isErrorEnvioEmail` priority over the no-data error. For example,
		// with no application id, not assisted and no error flags, the result is the cotizantes
		// template; setting `isErrorEnvioEmail` as well switches it to the download template.
		if ((planillaSoportesFilterDTO.getIdAplicacion() == null && !planillaSoportesFilterDTO.isPlanillaAsistida()) || planillaSoportesFilterDTO.isErrorEnvioEmail()
				|| planillaSoportesFilterDTO.isErrorNoDatosGeneracionSoporte()) {
			if (planillaSoportesFilterDTO.isErrorEnvioEmail()) {
				// error en el envio masivo de mails
				templateFileName = emailPropertiesConfiguration.getValorPropiedad("planilla.soporte.descarga.template");
			} else if (planillaSoportesFilterDTO.isErrorNoDatosGeneracionSoporte()) {
				// error en algun dato para generar el archivo de cotizantes
				templateFileName = emailPropertiesConfiguration.getValorPropiedad("planilla.soporte.error.no.datos.archivo.template");
			} else {
				templateFileName = emailPropertiesConfiguration.getValorPropiedad("planilla.soporte.pago.cotizantes.template");
			}

		} else {
			// Reached only when neither error flag is set and the planilla is assisted or has an
			// application id.
			if (planillaSoportesFilterDTO.isPlanillaAsistida()) {
				// planilla asistida
				templateFileName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.asistida.template");
			} else {
				// con id de aplicacion
				templateFileName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("planilla.soporte.pago.template");
			}
		}

		baseTemplateFile = emailPropertiesConfiguration.getValorPropiedad("base.template");

		// The title is chosen independently of the template. An assisted planilla with a mass-send
		// error therefore gets the download template but the assisted title, followed by a space
		// and the planilla number.
		if (planillaSoportesFilterDTO.isPlanillaAsistida()) {
			// planilla asistida
			tituloMensaje = emailPropertiesConfiguration.getValorPropiedad("planilla.soporte.pago.asistida.titulo") + " " + planillaSoportesFilterDTO.getIdNumeroPlanilla();
		} else if (planillaSoportesFilterDTO.getIdAplicacion() != null) {

			// con id de aplicacion
			tituloMensaje = emailPropertiesConfiguration.getValorPropiedad("planilla.soporte.pago.titulo");
		} else {
			// sin id de aplicacion
			tituloMensaje = emailPropertiesConfiguration.getValorPropiedad("planilla.soporte.pago.cotizantes.titulo");
		}
		File templateFile = new File(baseTemplateFile, templateFileName);

		// Any other case ends in error 1003.
		if (templateFile.exists() || templateFile.canRead()) {
			// leer archivo de la ruta de plantillas
			StringBuilder stringMessageBuilder = new StringBuilder();
			try {
				// `UtilidadesFile.readFile` returns the whole template as a `StringBuilder`, and
				// an `IOException` becomes error 1003.
				stringMessageBuilder = UtilidadesFile.readFile(templateFile);
			} catch (IOException ex) {
				throw new ApplicationException(1003, ex);
			}

			String mensajeReemplazo = stringMessageBuilder.toString();
			// The values are quoted for replaceAll, so a '$' or '\' inside a name or value is
			// copied literally.
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", literalReemplazo(nombreCompleto.toString()));
			// `String.valueOf` turns a null planilla number into the text "null" rather than
			// failing.
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", literalReemplazo(String.valueOf(planillaSoportesFilterDTO.getIdNumeroPlanilla())));

			if (planillaSoportesFilterDTO.isErrorEnvioEmail()) {

				// The download base URL is looked up only for the mass-send error case, and a null
				// or blank value raises error 9129.
				ParametroDTO parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.URL_DESCARG_SOP.getIdSoiParametro(), null);
				if (parametro == null || parametro.getValorCadena() == null || parametro.getValorCadena().trim().equals("")) {
					throw new ApplicationException(9129, new Object[] { (parametro == null ? "URL_DESCARG_SOP es null" : parametro.getNombre()) });
				}
				String urlSop = parametro.getValorCadena();
				StringBuilder urlSopCompleta = new StringBuilder();
				if (planillaSoportesFilterDTO.isVariosZips()) {
					for (String urlZip : planillaSoportesFilterDTO.getListaZipsCreados()) {
						// The URL is plain concatenation, so the configured base must already end
						// with its separator. With base `U` and zips `a.zip`, `b.zip`, the result
						// is two anchors, `Ua.zip` and `Ub.zip`, each followed by `<br>`.
						urlSopCompleta.append("<a href=\"").append(urlSop).append(urlZip).append("\">").append(urlSop).append(urlZip).append("</a><br>");
					}
				} else {
					// For a single zip, the support route from the filter is used as both the href
					// and the visible text.
					urlSopCompleta.append("<a href=\"").append(urlSop).append(planillaSoportesFilterDTO.getRutaSoporte()).append("\">").append(urlSop).append(planillaSoportesFilterDTO.getRutaSoporte()).append("</a>");
				}

				// Quoting keeps any `$` or `\` in the built HTML from being read as group
				// references.
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{url}", literalReemplazo(urlSopCompleta.toString()));

			}

			// solo en caso de ser planilla asistida, reemplazar los parametros
			// correspondientes
			if (planillaSoportesFilterDTO.isPlanillaAsistida()) {
				// Assisted-only placeholders, each taken as a string from the filter DTO.
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{numeroPlanilla}", literalReemplazo(planillaSoportesFilterDTO.getIdNumeroPlanilla()));
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{diaPago}", literalReemplazo(planillaSoportesFilterDTO.getDiaPago()));
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{mesPago}", literalReemplazo(planillaSoportesFilterDTO.getMesPago()));
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{anoPago}", literalReemplazo(planillaSoportesFilterDTO.getAnoPago()));
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{valorPago}", literalReemplazo(planillaSoportesFilterDTO.getValorPago()));
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{razonSocialApte}", literalReemplazo(planillaSoportesFilterDTO.getRazonSocialApte()));
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{tipoPlanilla}", literalReemplazo(planillaSoportesFilterDTO.getTipoPlanillaType().getCodTpPlanilla()));
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{periodoCotizacion}", literalReemplazo(planillaSoportesFilterDTO.getPeriodoCotizacion()));
			}

			// Replaced last and for every template kind, so any template may show the support
			// address.
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", literalReemplazo(usuarioSoporteActivacion));

			// se crea el objeto mail
			EmailVO emailVO = new EmailVO();
			emailVO.setFromAddress(usuarioSoporteActivacion);
			emailVO.setSubject(tituloMensaje);
			emailVO.setText(mensajeReemplazo);
			emailVO.setToAddresses(direccionesDestinoEnvio);
			// Called after the per-message fields are set.
			SetMailVOConstantes.setMailVOConstantes(emailVO);

			// validar si se incluye el archivo adjunto
			if (planillaSoportesDTO != null && fileArchivo != null && fileArchivo.length() > 0 && !planillaSoportesFilterDTO.isErrorEnvioEmail()) {
				Collection<File> archivo = new ArrayList<File>();
				archivo.add(fileArchivo);
				emailVO.setArchivosAdjuntos(archivo);
			}

			// Logs the whole `EmailVO` through its `toString`.
			logger.debug(new StringBuilder("Enviando mensaje enviarMailConReporteDeArchivoCotizantesDePlanilla [").append(emailVO).append("]"));

			// validar si se envia el mensaje
			// si hubo error en el envio masivo
			// si hubo error por falta de datos al generar el soporte
			// si el tamaño del archivo es mayor a cero
			if (planillaSoportesFilterDTO.isErrorEnvioEmail() || planillaSoportesFilterDTO.isErrorNoDatosGeneracionSoporte() || (fileArchivo != null && fileArchivo.length() > 0)) {
				// With no error flag and a missing or empty file, nothing is sent and the method
				// returns normally. This includes a call with a null `planillaSoportesDTO`.
				MailSender.sendMail(emailVO);
			}
		} else {
			throw new ApplicationException(1003);
		}
	}

	/**
	 * Método que envía el correo con el reporte de pagos, adjunto o como enlace de descarga
	 * 
	 * @param planillaSoportesFilterDTO
	 * @param planillaSoportesDTO
	 * @param esActivo
	 */
	public static void enviarMailConReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, PlanillaSoportesDTO planillaSoportesDTO, boolean esActivo) throws ApplicationException {

		// A new service instance per call is used only for the download URL lookup below.
		ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
		File archivoLocal = null;
		StringBuilder urlSopCompleta = new StringBuilder();
		String pathArchivoGenerado = null;
		String directorioDescarga = "";
		String emailTemplateName = "";
		boolean enviarLink = false;

		if (planillaSoportesDTO != null) {
			pathArchivoGenerado = planillaSoportesDTO.getAbsolutePathArchivoGenerado();
			archivoLocal = new File(pathArchivoGenerado);

			// Same existence rule as in the contributor mail: only a mass-send error lets a
			// missing file through.
			if (!planillaSoportesFilterDTO.isErrorEnvioEmail() && !archivoLocal.exists()) {
				throw new ApplicationException(0);
			}
		}

		String strTamArchivoMax = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.tamano.archivo");
		// With no DTO the size is 0, so it can only exceed a non-negative limit when a file
		// exists. `Long.parseLong` on the next line throws if `sop.tamano.archivo` is not numeric.
		// For example, a limit of 10485760 and a 12000000-byte file leads to the link path.
		Long tamArchivoRes = archivoLocal != null ? archivoLocal.length() : 0L;

		// Verificamos el tamaño del archivo
		if (tamArchivoRes > Long.parseLong(strTamArchivoMax)) {
			enviarLink = true;
			directorioDescarga = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga");
			directorioDescarga = directorioDescarga + File.separator;
			// The destination is the download directory plus a separator plus the original file
			// name.
			StringBuilder pathDestino = new StringBuilder(directorioDescarga).append(archivoLocal.getName());
			try {
				ManejoArchivos.copiarArchivo(pathArchivoGenerado, pathDestino.toString());
				// The copy runs before the delete, so a failed copy leaves the original in place.
				// Any exception from either step becomes error 9127 with the destination path.
				ManejoArchivos.EliminarArchivoLocal(new File(pathArchivoGenerado));
			} catch (Exception ex) {
				throw new ApplicationException(9127, new Object[] { pathDestino.toString() }, ex);
			}

			// Construimos la URL de descarga
			File archivoDescarga = new File(pathDestino.toString());
			ParametroDTO parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.URL_DESCARG_SOP.getIdSoiParametro(), null);
			if (parametro == null || parametro.getValorCadena() == null || parametro.getValorCadena().trim().equals("")) {
				throw new ApplicationException(9129, new Object[] { (parametro == null ? "URL_DESCARG_SOP es null" : parametro.getNombre()) });
			}
			String urlSop = parametro.getValorCadena();
			// Unlike the contributor mail, the visible anchor text here is only the file name, not
			// the full URL.
			urlSopCompleta.append("<a href=\"").append(urlSop).append(archivoDescarga.getName()).append("\">").append(archivoDescarga.getName()).append("</a>");

			// `esActivo` selects the cotizante or the pensionado variant of the link template.
			if (esActivo) {
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.cotizante.link");
			} else {
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.pensionado.link");
			}

		} else {
			// Files within the limit, or no file at all, use the attachment templates.
			if (esActivo) {
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.cotizante.adjunto");
			} else {
				emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.pensionado.adjunto");
			}
		}

		String emailTemplateUrl = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo = "";

		// The title depends only on `esActivo`, never on whether a link or an attachment is sent.
		if (esActivo) {
			emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.cotizante.pago.titulo");
		} else {
			emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.pensionado.pago.titulo");
		}

		Collection<File> adjuntos = null;
		String correoSoporte = null;
		EmailVO emailVO = null;

		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The sender is looked up through the delegate. A missing parameter leaves `correoSoporte`
		// null, whereas the first method uses an empty string.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(), null);
		if (parametroCorreo != null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}

		File templateFile = new File(emailTemplateUrl, emailTemplateName);

		// Any other case ends in error 1003.
		if (templateFile.exists() || templateFile.canRead()) {
			// leer archivo de la ruta de plantillas
			StringBuilder stringMessageBuilder = new StringBuilder();
			try {
				stringMessageBuilder = UtilidadesFile.readFile(templateFile);
			} catch (IOException io) {
				throw new ApplicationException(1003, io);
			}

			String mensajeReemplazo = stringMessageBuilder.toString();
			// The same content id fills `{cid}` and is set on the `EmailVO`, so the template can
			// reference the inline logo.
			String cid = MailSender.getContentId();
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", literalReemplazo(planillaSoportesFilterDTO.getNombreAMostrarEnCorreo()));
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{cid}", cid);

			// se crea el objeto mail
			emailVO = new EmailVO();

			// Establecer el mensaje o adjunto de acuerdo al tamaño del archivo
			if (enviarLink) {
				// In the link case nothing is attached; the moved file is reached only through the
				// URL.
				mensajeReemplazo = mensajeReemplazo.replaceAll("\\{url}", urlSopCompleta.toString());
			} else if (archivoLocal != null) {
				adjuntos = new ArrayList<File>();
				// This is a new File built on the same generated path, attached only when there is
				// one and its size was within the limit.
				adjuntos.add(new File(pathArchivoGenerado));
				emailVO.setArchivosAdjuntos(adjuntos);
			}

			// The logo path comes from email configuration and is paired with
			// `setIncluirLogo(true)` and the cid below.
			emailVO.setRutaLogo(EmailPropertiesConfiguration.getInstance().getValorPropiedad("ruta.logo.firma.soi"));
			emailVO.setIncluirLogo(true);
			emailVO.setCid(cid);
			emailVO.setFromAddress(correoSoporte);
			emailVO.setSubject(emailTitulo);
			emailVO.setText(mensajeReemplazo);

			Collection<String> direccionesDestino = new ArrayList<String>();
			direccionesDestino.add(planillaSoportesFilterDTO.getCorreoElectronico());
			emailVO.setToAddresses(direccionesDestino);

			// Applied after all per-message fields and before sending, as in the other methods.
			SetMailVOConstantes.setMailVOConstantes(emailVO);
			// envio del mail
			MailSender.sendMail(emailVO);
		} else {
			throw new ApplicationException(1003);
		}
	}

	/**
	 * Método que envia un correo cuando no hay datos disponibles para generar el reporte de pagos
	 * 
	 * @param planillaSoportesFilterDTO
	 * @param esActivo
	 */

	public static void enviarMailReportePagoNoDatos(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean esActivo) throws ApplicationException {

		// The no-data template is the cotizante one whatever `esActivo` is; only the title below
		// changes with it.
		String emailTemplateName = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reportes.pago.cotizante.noDatos");
		String emailTemplateUrl = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String emailTitulo = "";

		if (esActivo) {
			emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.cotizante.pago.titulo");
		} else {
			emailTitulo = EmailPropertiesConfiguration.getInstance().getValorPropiedad("reporte.pensionado.pago.titulo");
		}

		String correoSoporte = null;
		EmailVO emailVO = null;

		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// A missing parameter leaves the sender null.
		ParametroDTO parametroCorreo = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(), null);
		if (parametroCorreo != null) {
			correoSoporte = parametroCorreo.getValorCadena();
		}

		File templateFile = new File(emailTemplateUrl, emailTemplateName);

		// Any other case ends in error 1003.
		if (templateFile.exists() || templateFile.canRead()) {
			// leer archivo de la ruta de plantillas
			StringBuilder stringMessageBuilder = new StringBuilder();
			try {
				stringMessageBuilder = UtilidadesFile.readFile(templateFile);
			} catch (IOException io) {
				throw new ApplicationException(1003, io);
			}

			String mensajeReemplazo = stringMessageBuilder.toString();
			String cid = MailSender.getContentId();
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{nombre}", literalReemplazo(planillaSoportesFilterDTO.getNombreAMostrarEnCorreo()));
			// This message has no attachment or URL. Only `{nombre}` and `{cid}` are replaced, and
			// the cid also links the inline logo.
			mensajeReemplazo = mensajeReemplazo.replaceAll("\\{cid}", cid);

			// se crea el objeto mail
			emailVO = new EmailVO();
			emailVO.setRutaLogo(EmailPropertiesConfiguration.getInstance().getValorPropiedad("ruta.logo.firma.soi"));
			emailVO.setIncluirLogo(true);
			emailVO.setCid(cid);
			emailVO.setFromAddress(correoSoporte);
			emailVO.setSubject(emailTitulo);
			emailVO.setText(mensajeReemplazo);

			Collection<String> direccionesDestino = new ArrayList<String>();
			direccionesDestino.add(planillaSoportesFilterDTO.getCorreoElectronico());
			emailVO.setToAddresses(direccionesDestino);

			SetMailVOConstantes.setMailVOConstantes(emailVO);
			// envio del mail
			MailSender.sendMail(emailVO);
		} else {
			throw new ApplicationException(1003);
		}
	}

	/**
	 * `Matcher.quoteReplacement` escapes `\` and `$`, so `US$ 5` becomes `US\$ 5` and `replaceAll`
	 * then inserts `US$ 5` literally. A null input returns null.
	 */
	static String literalReemplazo(String valor) {
		return valor == null ? null : Matcher.quoteReplacement(valor);
	}
}
