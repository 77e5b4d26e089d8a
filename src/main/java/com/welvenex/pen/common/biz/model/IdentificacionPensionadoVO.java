/*
 * Holds a person's document type, document number and split names as plain mutable properties with
 * no validation. Each getter returns exactly what its setter last stored, and unset fields stay
 * null. CotizantePensionadoDTO reads the type code and the number from it to expose a pensioner's
 * document.
 */
package com.welvenex.pen.common.biz.model;

/**
 * Identificacion de una persona: tipo y numero de documento, nombres y apellidos.
 */
public class IdentificacionPensionadoVO {

	private String codTipoIdentificacion;
	/**
	 * The type is kept both as a code and as an Integer id. The two are set independently, and
	 * nothing here keeps them in step.
	 */
	private Integer idTipoIdentificacion;
	/**
	 * Stored as a String, so the document number keeps whatever characters it was given, such as
	 * leading zeros.
	 */
	private String nroIdentificacion;
	private String primerApellido;
	private String primerNombre;
	private String segundoApellido;
	private String segundoNombre;

	public String getCodTipoIdentificacion() {
		return codTipoIdentificacion;
	}

	public void setCodTipoIdentificacion(String codTipoIdentificacion) {
		this.codTipoIdentificacion = codTipoIdentificacion;
	}

	public Integer getIdTipoIdentificacion() {
		return idTipoIdentificacion;
	}

	public void setIdTipoIdentificacion(Integer idTipoIdentificacion) {
		this.idTipoIdentificacion = idTipoIdentificacion;
	}

	public String getNroIdentificacion() {
		return nroIdentificacion;
	}

	public void setNroIdentificacion(String nroIdentificacion) {
		this.nroIdentificacion = nroIdentificacion;
	}

	public String getPrimerApellido() {
		return primerApellido;
	}

	public void setPrimerApellido(String primerApellido) {
		this.primerApellido = primerApellido;
	}

	public String getPrimerNombre() {
		return primerNombre;
	}

	public void setPrimerNombre(String primerNombre) {
		this.primerNombre = primerNombre;
	}

	public String getSegundoApellido() {
		return segundoApellido;
	}

	public void setSegundoApellido(String segundoApellido) {
		this.segundoApellido = segundoApellido;
	}

	public String getSegundoNombre() {
		return segundoNombre;
	}

	public void setSegundoNombre(String segundoNombre) {
		this.segundoNombre = segundoNombre;
	}
}
