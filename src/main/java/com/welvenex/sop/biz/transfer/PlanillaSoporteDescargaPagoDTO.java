/*
 * Holds one downloadable-file record for transfer between layers: integer and long identifiers,
 * link text, file name and URL, a used flag, a generation timestamp, and the support type kept in
 * three separate forms (two enum types and a plain Integer). Every setter stores its argument as
 * given, with no validation and no effect on other fields. The only method that computes anything
 * is getFechaGeneracionString, which turns fechaGeneracion into day/month/year text. Fields start
 * null except tipoLiquidacion, which starts as an empty string.
 */
package com.welvenex.sop.biz.transfer;

import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PlanillaSoporteDescargaPagoDTO implements Serializable {

	/**
	 * Java serialization checks this value against the one recorded in a stream, so changing it
	 * makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private Integer idNotifDescargaSop;
	private Integer idLinkDescargaSop;
	
	
	private Long idSoiAportante;
	
	private String textoLink;
		
	private String numeroPlanilla;
	
	private String nombreArchivo;
	
	private String urlArchivo;
	
	private Boolean notificacionUsada;
		
	/**
	 * Starting at "" means getTipoLiquidacion returns a non-null value until a caller explicitly
	 * sets null.
	 */
	private String tipoLiquidacion="";
	
	
	/**
	 * The Calendar is kept by reference and the getter returns that same object, so a caller that
	 * changes the returned Calendar also changes this record.
	 */
	private Calendar fechaGeneracion;
	
	private String nombreSoporte;

	/**
	 * tipoSoporteActivos, tipoSoportePensionados and tipoSoporte are set independently and nothing
	 * in this class keeps them consistent, so any combination of filled and null values can occur.
	 */
	private TipoSoporteDePagoType tipoSoporteActivos;
	
	private TipoSoporteDePagoPensionadosType tipoSoportePensionados;
	
	private Integer tipoSoporte;

	private String usuarioSolicitud;
	
	private Integer vigente;
	
	
	
	
	

	public Integer getIdNotifDescargaSop() {
		return idNotifDescargaSop;
	}

	public void setIdNotifDescargaSop(Integer idNotifDescargaSop) {
		this.idNotifDescargaSop = idNotifDescargaSop;
	}

	public Integer getIdLinkDescargaSop() {
		return idLinkDescargaSop;
	}

	public void setIdLinkDescargaSop(Integer idLinkDescargaSop) {
		this.idLinkDescargaSop = idLinkDescargaSop;
	}

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public String getTextoLink() {
		return textoLink;
	}

	public void setTextoLink(String textoLink) {
		this.textoLink = textoLink;
	}

	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}

	public String getNombreArchivo() {
		return nombreArchivo;
	}

	public void setNombreArchivo(String nombreArchivo) {
		this.nombreArchivo = nombreArchivo;
	}

	public String getUrlArchivo() {
		return urlArchivo;
	}

	public void setUrlArchivo(String urlArchivo) {
		this.urlArchivo = urlArchivo;
	}

	public Boolean getNotificacionUsada() {
		return notificacionUsada;
	}

	public void setNotificacionUsada(Boolean notificacionUsada) {
		this.notificacionUsada = notificacionUsada;
	}
	
	/**
	 * A new SimpleDateFormat is created on each call, so no formatter state is shared between
	 * threads. A Calendar at day 5 of month 3 yields "05/03/" followed by the four-digit year. The
	 * formatter uses the JVM default time zone, not the Calendar's own zone, so a Calendar set in
	 * another zone can print a different day.
	 */
	public String getFechaGeneracionString() {
		String fechaModString = null;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		// With no date set the method returns null instead of throwing, so callers that display
		// the text must handle null.
		if (this.fechaGeneracion != null) {
			fechaModString = sdf.format(this.fechaGeneracion.getTime());
		}
		return fechaModString;
	}
	
	public Calendar getFechaGeneracion() {
		return fechaGeneracion;
	}

	public void setFechaGeneracion(Calendar fechaGeneracion) {
		this.fechaGeneracion = fechaGeneracion;
	}

	public String getTipoLiquidacion() {
		return tipoLiquidacion;
	}

	public void setTipoLiquidacion(String tipoLiquidacion) {
		this.tipoLiquidacion = tipoLiquidacion;
	}

	public String getNombreSoporte() {
		return nombreSoporte;
	}

	public void setNombreSoporte(String nombreSoporte) {
		this.nombreSoporte = nombreSoporte;
	}

	public String getUsuarioSolicitud() {
		return usuarioSolicitud;
	}

	public void setUsuarioSolicitud(String usuarioSolicitud) {
		this.usuarioSolicitud = usuarioSolicitud;
	}

	public TipoSoporteDePagoType getTipoSoporteActivos() {
		return tipoSoporteActivos;
	}

	public void setTipoSoporteActivos(TipoSoporteDePagoType tipoSoporteActivos) {
		this.tipoSoporteActivos = tipoSoporteActivos;
	}
	
	public TipoSoporteDePagoPensionadosType getTipoSoportePensionados() {
		return tipoSoportePensionados;
	}

	public void setTipoSoportePensionados(
			TipoSoporteDePagoPensionadosType tipoSoportePensionados) {
		this.tipoSoportePensionados = tipoSoportePensionados;
	}

	public Integer getTipoSoporte() {
		return tipoSoporte;
	}

	public void setTipoSoporte(Integer tipoSoporte) {
		this.tipoSoporte = tipoSoporte;
	}
	
	public Integer getVigente() {
		return vigente;
	}

	public void setVigente(Integer vigente) {
		this.vigente = vigente;
	}
	
		
}
