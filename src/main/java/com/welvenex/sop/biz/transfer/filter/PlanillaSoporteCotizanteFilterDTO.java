/*
 * Extends PlanillaSoportesFilterDTO with identification data, an email, two collections of
 * selected planilla types, a payment count, a text summary of the selected types and a
 * java.util.Date range. The only logic is in the two display getters. Each one formats its date as
 * dd/MM/yyyy when the date is present, caches the text in the matching display field and returns
 * it. When the date is null, the getter returns whatever the display setter stored, or the
 * empty-string default. So a display string set by hand survives only while its date stays null.
 */
package com.welvenex.sop.biz.transfer.filter;

import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pla.biz.type.TipoPlanillaType;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public class PlanillaSoporteCotizanteFilterDTO extends
		PlanillaSoportesFilterDTO {
	private static final long serialVersionUID = 1L;

	private Integer idSoiTipoIdentificacion;
	private String descripcionTipoIdentificacion;
	/**
	 * Kept as a String, so leading zeros and non-digit characters are preserved exactly as given.
	 */
	private String idNumeroidentificacion;
	private String emailCotizante;
	private String codigoTipoIdentificacion;
	/**
	 * The regular and pensioner type collections are independent and null until set. Each setter
	 * keeps the caller's reference rather than a copy.
	 */
	private Collection<TipoPlanillaType> collectionTipoPlanillaType = null;
	private Collection<TipoPlanillaPensionadoType> collectionTipoPlanillaPensionadoType = null;
	/**
	 * Null until set, so readers must tell "not specified" apart from zero.
	 */
	private Integer cantidadPagos = null;
	/**
	 * This free-text summary is not derived from either type collection; callers keep them in step
	 * themselves.
	 */
	private String tipoPlanillasSeleccionadas;
	/**
	 * The range uses mutable java.util.Date references shared with the caller. The pair is not
	 * checked for order, so fechaInicial may fall after fechaFinal.
	 */
	private Date fechaInicial;
	private Date fechaFinal;

	/**
	 * These start as "" rather than null, so a display getter returns an empty string when neither
	 * its date nor its setter has supplied a value.
	 */
	private String fechaInicialMostrar = "";
	private String fechaFinalMostrar = "";

	/**
	 * @return the tipoPlanillasSeleccionadas
	 */
	public String getTipoPlanillasSeleccionadas() {
		return tipoPlanillasSeleccionadas;
	}

	/**
	 * @param tipoPlanillasSeleccionadas
	 *            the tipoPlanillasSeleccionadas to set
	 */
	public void setTipoPlanillasSeleccionadas(String tipoPlanillasSeleccionadas) {
		this.tipoPlanillasSeleccionadas = tipoPlanillasSeleccionadas;
	}

	public Integer getCantidadPagos() {
		return cantidadPagos;
	}

	public void setCantidadPagos(Integer cantidadPagos) {
		this.cantidadPagos = cantidadPagos;
	}

	/**
	 * @return the collectionTipoPlanillaType
	 */
	public Collection<TipoPlanillaType> getCollectionTipoPlanillaType() {
		return collectionTipoPlanillaType;
	}

	/**
	 * @param collectionTipoPlanillaType
	 *            the collectionTipoPlanillaType to set
	 */
	public void setCollectionTipoPlanillaType(
			Collection<TipoPlanillaType> collectionTipoPlanillaType) {
		this.collectionTipoPlanillaType = collectionTipoPlanillaType;
	}

	/**
	 * @return the codigoTipoIdentificacion
	 */
	public String getCodigoTipoIdentificacion() {
		return codigoTipoIdentificacion;
	}

	/**
	 * @param codigoTipoIdentificacion
	 *            the codigoTipoIdentificacion to set
	 */
	public void setCodigoTipoIdentificacion(String codigoTipoIdentificacion) {
		this.codigoTipoIdentificacion = codigoTipoIdentificacion;
	}

	/**
	 * @return the idSoiTipoIdentificacion
	 */
	public Integer getIdSoiTipoIdentificacion() {
		return idSoiTipoIdentificacion;
	}

	/**
	 * @param idSoiTipoIdentificacion
	 *            the idSoiTipoIdentificacion to set
	 */
	public void setIdSoiTipoIdentificacion(Integer idSoiTipoIdentificacion) {
		this.idSoiTipoIdentificacion = idSoiTipoIdentificacion;
	}

	/**
	 * @return the idNumeroidentificacion
	 */
	public String getIdNumeroidentificacion() {
		return idNumeroidentificacion;
	}

	/**
	 * @param idNumeroidentificacion
	 *            the idNumeroidentificacion to set
	 */
	public void setIdNumeroidentificacion(String idNumeroidentificacion) {
		this.idNumeroidentificacion = idNumeroidentificacion;
	}

	/**
	 * @return the descripcionTipoIdentificacion
	 */
	public String getDescripcionTipoIdentificacion() {
		return descripcionTipoIdentificacion;
	}

	/**
	 * @param descripcionTipoIdentificacion
	 *            the descripcionTipoIdentificacion to set
	 */
	public void setDescripcionTipoIdentificacion(
			String descripcionTipoIdentificacion) {
		this.descripcionTipoIdentificacion = descripcionTipoIdentificacion;
	}

	/**
	 * @return the emailCotizante
	 */
	public String getEmailCotizante() {
		return emailCotizante;
	}

	/**
	 * @param emailCotizante
	 *            the emailCotizante to set
	 */
	public void setEmailCotizante(String emailCotizante) {
		this.emailCotizante = emailCotizante;
	}

	public Date getFechaInicial() {
		return fechaInicial;
	}

	public void setFechaInicial(Date fechaInicial) {
		this.fechaInicial = fechaInicial;
	}

	public Date getFechaFinal() {
		return fechaFinal;
	}

	public void setFechaFinal(Date fechaFinal) {
		this.fechaFinal = fechaFinal;
	}

	/**
	 * When fechaInicial is present, the day and month are padded to two digits and the year is
	 * written with four digits. For example, day 5 of month 3 becomes "05/03/" followed by the
	 * year.
	 */
	public String getFechaInicialMostrar() {
		if (this.fechaInicial != null) {
			// A new formatter is built on each call because SimpleDateFormat instances are not
			// thread-safe. It uses the JVM's default time zone, so the day shown follows the
			// server's zone.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			// Overwrites the cached display field, so any value passed to setFechaInicialMostrar
			// is lost whenever fechaInicial is non-null.
			this.fechaInicialMostrar = formatter.format(fechaInicial);
		}
		return fechaInicialMostrar;
	}

	/**
	 * The value set here is only returned while fechaInicial is null; otherwise the getter
	 * replaces it.
	 */
	public void setFechaInicialMostrar(String fechaInicialMostrar) {
		this.fechaInicialMostrar = fechaInicialMostrar;
	}

	/**
	 * Same rule as getFechaInicialMostrar, applied to fechaFinal and fechaFinalMostrar.
	 */
	public String getFechaFinalMostrar() {
		if (this.fechaFinal != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			// Replaces any hand-set value in fechaFinalMostrar whenever fechaFinal is present.
			this.fechaFinalMostrar = formatter.format(fechaFinal);
		}
		return fechaFinalMostrar;
	}

	public void setFechaFinalMostrar(String fechaFinalMostrar) {
		this.fechaFinalMostrar = fechaFinalMostrar;
	}

	/**
	 * @return the collectionTipoPlanillaPensionadoType
	 */
	public Collection<TipoPlanillaPensionadoType> getCollectionTipoPlanillaPensionadoType() {
		return collectionTipoPlanillaPensionadoType;
	}

	/**
	 * @param collectionTipoPlanillaPensionadoType the collectionTipoPlanillaPensionadoType to set
	 */
	public void setCollectionTipoPlanillaPensionadoType(
			Collection<TipoPlanillaPensionadoType> collectionTipoPlanillaPensionadoType) {
		this.collectionTipoPlanillaPensionadoType = collectionTipoPlanillaPensionadoType;
	}

}
