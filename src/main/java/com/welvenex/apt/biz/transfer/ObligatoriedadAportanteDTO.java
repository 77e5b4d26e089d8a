package com.welvenex.apt.biz.transfer;

import java.util.Calendar;

/**
 * Fila del reporte de excepciones de obligatoriedad de aportantes de activos y pensionados.
 */
public class ObligatoriedadAportanteDTO {

	/** Numero de identificacion del aportante */
	private String nmrIdentificacion;

	/** Nombre del tipo de documento */
	private String nombreTipoDocumento;

	/** Nombre o razon social del aportante */
	private String nombreAportante;

	/** Nombre del tipo de aportante */
	private String nombreTipoAportante;

	/** Tipo de liquidacion */
	private String tipoLiquidacion;

	/** Subsistema exceptuado */
	private String nombreSubsistema;

	/** Inicio de vigencia */
	private Calendar fechaInicioVigenciaObligatoriedad;

	/** Fin de vigencia */
	private Calendar fechaFinVigenciaObligatoriedad;

	/** Texto del estado de vigencia */
	private String vigenteObligatoriedadMostrar;

	/** Usuario de la ultima modificacion */
	private String usuarioModificacion;

	/** IP de la ultima modificacion */
	private String ipModificacion;

	/** Fecha de la ultima modificacion */
	private Calendar fechaModificacion;

	/**
	 * Filled from NUMERO_IDENTIFICACION of the joined aportante.
	 */
	public String getNmrIdentificacion() {
		return nmrIdentificacion;
	}

	public void setNmrIdentificacion(String nmrIdentificacion) {
		this.nmrIdentificacion = nmrIdentificacion;
	}

	/**
	 * Null when the aportante has no matching identification type, because that table is joined
	 * with a LEFT JOIN.
	 */
	public String getNombreTipoDocumento() {
		return nombreTipoDocumento;
	}

	public void setNombreTipoDocumento(String nombreTipoDocumento) {
		this.nombreTipoDocumento = nombreTipoDocumento;
	}

	public String getNombreAportante() {
		return nombreAportante;
	}

	public void setNombreAportante(String nombreAportante) {
		this.nombreAportante = nombreAportante;
	}

	/**
	 * Null when the aportante has no matching aportante type, because of the LEFT JOIN.
	 */
	public String getNombreTipoAportante() {
		return nombreTipoAportante;
	}

	public void setNombreTipoAportante(String nombreTipoAportante) {
		this.nombreTipoAportante = nombreTipoAportante;
	}

	public String getTipoLiquidacion() {
		return tipoLiquidacion;
	}

	public void setTipoLiquidacion(String tipoLiquidacion) {
		this.tipoLiquidacion = tipoLiquidacion;
	}

	/**
	 * Null when the exception has no matching subsistema, because of the LEFT JOIN.
	 */
	public String getNombreSubsistema() {
		return nombreSubsistema;
	}

	public void setNombreSubsistema(String nombreSubsistema) {
		this.nombreSubsistema = nombreSubsistema;
	}

	/**
	 * Null when the column is NULL. The same mutable Calendar is returned, so changes made through
	 * it affect this DTO.
	 */
	public Calendar getFechaInicioVigenciaObligatoriedad() {
		return fechaInicioVigenciaObligatoriedad;
	}

	public void setFechaInicioVigenciaObligatoriedad(Calendar fechaInicioVigenciaObligatoriedad) {
		this.fechaInicioVigenciaObligatoriedad = fechaInicioVigenciaObligatoriedad;
	}

	/**
	 * Null when the column is NULL, which is read as an open-ended validity period.
	 */
	public Calendar getFechaFinVigenciaObligatoriedad() {
		return fechaFinVigenciaObligatoriedad;
	}

	public void setFechaFinVigenciaObligatoriedad(Calendar fechaFinVigenciaObligatoriedad) {
		this.fechaFinVigenciaObligatoriedad = fechaFinVigenciaObligatoriedad;
	}

	/**
	 * When filled by AdminAportantesMngr, this is only "VIGENTE" or "NO VIGENTE", never the raw
	 * flag.
	 */
	public String getVigenteObligatoriedadMostrar() {
		return vigenteObligatoriedadMostrar;
	}

	public void setVigenteObligatoriedadMostrar(String vigenteObligatoriedadMostrar) {
		this.vigenteObligatoriedadMostrar = vigenteObligatoriedadMostrar;
	}

	public String getUsuarioModificacion() {
		return usuarioModificacion;
	}

	public void setUsuarioModificacion(String usuarioModificacion) {
		this.usuarioModificacion = usuarioModificacion;
	}

	public String getIpModificacion() {
		return ipModificacion;
	}

	public void setIpModificacion(String ipModificacion) {
		this.ipModificacion = ipModificacion;
	}

	/**
	 * Null when the column is NULL. The same Calendar instance is returned, not a copy.
	 */
	public Calendar getFechaModificacion() {
		return fechaModificacion;
	}

	public void setFechaModificacion(Calendar fechaModificacion) {
		this.fechaModificacion = fechaModificacion;
	}

}
