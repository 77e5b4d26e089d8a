package com.welvenex.apt.biz.model;

/**
 * Aportante (SOI_APORTANTE): solo los campos que se actualizan al cambiar
 * el envio de informacion por correo.
 */
public class AportanteVO {

	/** Id del aportante */
	private Long idSoiAportante;

	/** Correo electronico del aportante */
	private String correo;

	/** 1 = recibe la informacion por correo electronico */
	private int infoViaCorreo;

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	/**
	 * consultarAportantePorTipoYNumeroDocumento and actualizarRecibirInformacionViaCorreo both
	 * need this id to be non-null.
	 */
	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public String getCorreo() {
		return correo;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	/**
	 * Returns 0 when never set. The update then stores 0, not NULL.
	 */
	public int getInfoViaCorreo() {
		return infoViaCorreo;
	}

	public void setInfoViaCorreo(int infoViaCorreo) {
		this.infoViaCorreo = infoViaCorreo;
	}

}
