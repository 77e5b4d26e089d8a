package com.welvenex.common.biz.mail;

import com.welvenex.common.biz.model.EmailVO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

/**
 * Envio de correos por SMTP (javax.mail) al servidor que nombran las propiedades de correo
 * (mail.smtp.host, mail.smtp.port): cuerpo HTML, archivos adjuntos y logo en linea referenciado
 * por su content-id.
 */
public final class MailSender {

	private static final Logger LOGGER = Logger.getLogger(MailSender.class);

	/** Llave del servidor SMTP en las propiedades de correo. */
	private static final String MAIL_SMTP_HOST = "mail.smtp.host";
	/** Llave del puerto SMTP en las propiedades de correo. */
	private static final String MAIL_SMTP_PORT = "mail.smtp.port";
	/** Tipo del cuerpo del mensaje. */
	private static final String TIPO_HTML = "text/html; charset=UTF-8";
	private static final String UTF_8 = "UTF-8";

	private MailSender() {
	}

	/**
	 * @return un content-id nuevo y unico para el logo en linea (se escribe en la plantilla como
	 *         cid:{cid} y en el EmailVO con setCid)
	 */
	public static String getContentId() throws ApplicationException {
		// Gives a value like logo.<random UUID>@welvenex. The random part makes every call
		// different.
		return new StringBuilder("logo.").append(UUID.randomUUID()).append("@welvenex").toString();
	}

	/**
	 * Arma y envia el mensaje: remitente, destinatarios, asunto, texto HTML, el logo en linea si
	 * incluirLogo, y los adjuntos.
	 *
	 * @throws SystemException si el mensaje no se puede armar o enviar
	 */
	public static void sendMail(EmailVO emailVO) throws ApplicationException {
		EmailPropertiesConfiguration configuracion = EmailPropertiesConfiguration.getInstance();
		// Only the host and port are set, and Session.getInstance builds a new session rather than
		// the shared default.
		Properties propiedades = new Properties();
		propiedades.put(MAIL_SMTP_HOST, configuracion.getValorPropiedad(MAIL_SMTP_HOST));
		propiedades.put(MAIL_SMTP_PORT, configuracion.getValorPropiedad(MAIL_SMTP_PORT));
		Session sesion = Session.getInstance(propiedades);
		try {
			MimeMessage mensaje = new MimeMessage(sesion);
			mensaje.setFrom(new InternetAddress(emailVO.getFromAddress()));
			// Each address becomes a TO recipient. A malformed address throws MessagingException
			// before anything is sent.
			for (String destino : emailVO.getToAddresses()) {
				mensaje.addRecipient(Message.RecipientType.TO, new InternetAddress(destino));
			}
			// The subject is encoded as UTF-8 so accented characters survive.
			mensaje.setSubject(emailVO.getSubject(), UTF_8);
			mensaje.setSentDate(new Date());

			MimeBodyPart cuerpo = new MimeBodyPart();
			cuerpo.setContent(emailVO.getText(), TIPO_HTML);
			// The related multipart keeps the HTML and the inline logo together, so cid references
			// in the HTML resolve to the logo part.
			MimeMultipart contenido = new MimeMultipart("related");
			contenido.addBodyPart(cuerpo);
			if (emailVO.isIncluirLogo()) {
				MimeBodyPart logo = new MimeBodyPart();
				logo.attachFile(new File(emailVO.getRutaLogo()));
				// The Content-ID header needs angle brackets, while the stored cid and the
				// template reference go without them.
				logo.setContentID(new StringBuilder("<").append(emailVO.getCid()).append(">").toString());
				logo.setDisposition(MimeBodyPart.INLINE);
				contenido.addBodyPart(logo);
			}
			// The related part is wrapped in a body part so it can be the first part of the mixed
			// multipart, with the attachments after it.
			MimeBodyPart parteContenido = new MimeBodyPart();
			parteContenido.setContent(contenido);

			MimeMultipart partes = new MimeMultipart("mixed");
			partes.addBodyPart(parteContenido);
			// A null collection means no attachments.
			if (emailVO.getArchivosAdjuntos() != null) {
				for (File archivo : emailVO.getArchivosAdjuntos()) {
					MimeBodyPart adjunto = new MimeBodyPart();
					adjunto.attachFile(archivo);
					partes.addBodyPart(adjunto);
				}
			}
			mensaje.setContent(partes);
			Transport.send(mensaje);
			LOGGER.debug(new StringBuilder("Correo enviado asunto=[").append(emailVO.getSubject()).append("] destinos=[")
					.append(emailVO.getToAddresses()).append("]"));
		} catch (MessagingException | IOException e) {
			LOGGER.error(new StringBuilder("[ERROR][sendMail] asunto=[").append(emailVO.getSubject()).append("] destinos=[")
					.append(emailVO.getToAddresses()).append("]"), e);
			throw new SystemException(0, e);
		}
	}
}
