package com.welvenex.sop.biz.transfer;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Solicitud del reporte de planillas RUAF; viaja como ObjectMessage JMS.
 */
public class PlanillaRuafDTO implements Serializable {

	/**
	 * The object crosses JMS by serialization, so the sender and the consumer must load compatible
	 * versions of this class.
	 */
	private static final long serialVersionUID = 1L;

	/** Inicio del rango de fechas */
	private Calendar fechaDesde;

	/** Fin del rango de fechas */
	private Calendar fechaHasta;

	/** Correos a los que se envia el resultado */
	private String[] correos;

	/** Nombre del archivo generado */
	private String nombreArchivo;

	/** Id del registro de generacion (SOI_GENERACION_SOPORTE) */
	private Long idGeneracionSoporte;

	/** Usuario que solicita el reporte */
	private String usuarioCreacion;

	/** IP de origen de la solicitud */
	private String ipCreacion;

	/**
	 * The Calendar is stored and returned without copying, so a caller changing it changes the
	 * request.
	 */
	public Calendar getFechaDesde() {
		return fechaDesde;
	}

	public void setFechaDesde(Calendar fechaDesde) {
		this.fechaDesde = fechaDesde;
	}

	public Calendar getFechaHasta() {
		return fechaHasta;
	}

	public void setFechaHasta(Calendar fechaHasta) {
		this.fechaHasta = fechaHasta;
	}

	/**
	 * The array is returned as stored, not copied, so changes made by the caller show through.
	 */
	public String[] getCorreos() {
		return correos;
	}

	public void setCorreos(String[] correos) {
		this.correos = correos;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

	public Long getIdGeneracionSoporte() {
		return idGeneracionSoporte;
	}

	public void setIdGeneracionSoporte(Long idGeneracionSoporte) {
		this.idGeneracionSoporte = idGeneracionSoporte;
	}

	public String getUsuarioCreacion() {
		return usuarioCreacion;
	}

	public void setUsuarioCreacion(String usuarioCreacion) {
		this.usuarioCreacion = usuarioCreacion;
	}

	public String getIpCreacion() {
		return ipCreacion;
	}

	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
	}

}
