package com.welvenex.seg.biz.transfer;

/**
 * Informacion del aportante asociada a una planilla para la generacion de soportes.
 */
public class InformacionAportantePlanillaDTO {

	/** Numero de identificacion del aportante */
	private String numeroIdentificacion;

	/** Id de la clase de aportante */
	private Integer idSoiClaseAportante;

	/** Codigo de la clase de aportante */
	private String codigoClaseAportante;

	/** Id de la forma de presentacion */
	private Integer idSoiFormaPresentacion;

	/** Codigo de la forma de presentacion */
	private String codigoFormaPresentacion;

	/** Id del tipo de empresa */
	private Integer idSoiTpEmpresa;

	/**
	 * GenerarSoporteDatosMasivosMDBean uses this number to ask whether the aportante takes its
	 * supports by download instead of by mail.
	 */
	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}

	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}

	/**
	 * Ids and codes are held side by side; nothing here keeps them consistent with each other.
	 */
	public Integer getIdSoiClaseAportante() {
		return idSoiClaseAportante;
	}

	public void setIdSoiClaseAportante(Integer idSoiClaseAportante) {
		this.idSoiClaseAportante = idSoiClaseAportante;
	}

	public String getCodigoClaseAportante() {
		return codigoClaseAportante;
	}

	public void setCodigoClaseAportante(String codigoClaseAportante) {
		this.codigoClaseAportante = codigoClaseAportante;
	}

	public Integer getIdSoiFormaPresentacion() {
		return idSoiFormaPresentacion;
	}

	public void setIdSoiFormaPresentacion(Integer idSoiFormaPresentacion) {
		this.idSoiFormaPresentacion = idSoiFormaPresentacion;
	}

	public String getCodigoFormaPresentacion() {
		return codigoFormaPresentacion;
	}

	public void setCodigoFormaPresentacion(String codigoFormaPresentacion) {
		this.codigoFormaPresentacion = codigoFormaPresentacion;
	}

	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}

	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}

}
