package com.welvenex.common.biz.model;

import java.io.File;
import java.util.Collection;

/**
 * Mensaje de correo: remitente, destinatarios, asunto, texto HTML, adjuntos y logo embebido.
 */
public class EmailVO {

	/** Direccion del remitente */
	private String fromAddress;

	/** Direcciones de destino */
	private Collection<String> toAddresses;

	/** Asunto */
	private String subject;

	/** Texto HTML del mensaje */
	private String text;

	/** Archivos adjuntos */
	private Collection<File> archivosAdjuntos;

	/** Indica si se embebe el logo en el mensaje */
	private boolean incluirLogo;

	/** Ruta del archivo del logo */
	private String rutaLogo;

	/** Content-id del logo embebido */
	private String cid;

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	/**
	 * This must not be null, because sendMail iterates it to add recipients.
	 */
	public Collection<String> getToAddresses() {
		return toAddresses;
	}

	public void setToAddresses(Collection<String> toAddresses) {
		this.toAddresses = toAddresses;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * sendMail treats null as no attachments.
	 */
	public Collection<File> getArchivosAdjuntos() {
		return archivosAdjuntos;
	}

	public void setArchivosAdjuntos(Collection<File> archivosAdjuntos) {
		this.archivosAdjuntos = archivosAdjuntos;
	}

	public boolean isIncluirLogo() {
		return incluirLogo;
	}

	public void setIncluirLogo(boolean incluirLogo) {
		this.incluirLogo = incluirLogo;
	}

	/**
	 * Read only when incluirLogo is true.
	 */
	public String getRutaLogo() {
		return rutaLogo;
	}

	public void setRutaLogo(String rutaLogo) {
		this.rutaLogo = rutaLogo;
	}

	/**
	 * This must be the value returned by MailSender.getContentId, without angle brackets, and the
	 * same value written in the template as cid:{cid}.
	 */
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

}
