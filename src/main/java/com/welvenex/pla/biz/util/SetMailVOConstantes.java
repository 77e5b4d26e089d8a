package com.welvenex.pla.biz.util;

import com.welvenex.common.biz.mail.EmailPropertiesConfiguration;
import com.welvenex.common.biz.model.EmailVO;
import com.lucasian.exception.ApplicationException;

import org.apache.log4j.Logger;

/**
 * Completa un EmailVO con las constantes de envio del modulo antes de enviarlo: si el llamador no
 * le puso remitente (el parametro CORREO_SOPORTE_ACTIVACION_USUARIO no esta), el remitente por
 * defecto de las propiedades de correo (mail.smtp.from).
 */
public final class SetMailVOConstantes {

	private static final Logger LOGGER = Logger.getLogger(SetMailVOConstantes.class);

	/** Llave del remitente por defecto en las propiedades de correo. */
	private static final String MAIL_SMTP_FROM = "mail.smtp.from";

	private SetMailVOConstantes() {
	}

	/**
	 * Fills the sender in place on the given EmailVO. A sender the caller already set is kept, and
	 * no other field is touched.
	 */
	public static void setMailVOConstantes(EmailVO emailVO) throws ApplicationException {
		if (emailVO.getFromAddress() == null) {
			emailVO.setFromAddress(EmailPropertiesConfiguration.getInstance().getValorPropiedad(MAIL_SMTP_FROM));
			LOGGER.debug(new StringBuilder("Remitente por defecto del correo [").append(emailVO.getFromAddress()).append("]"));
		}
	}
}
