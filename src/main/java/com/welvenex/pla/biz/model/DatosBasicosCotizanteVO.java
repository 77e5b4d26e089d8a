/*
 * Holds a contributor's identity, classification, location and salary as a mutable bean with one
 * plain getter and setter per field. Nothing is validated or derived: names are kept as four
 * separate parts with no combined form. Each classification or place is stored as independent
 * code, id, description or name fields that the class never reconciles, so keeping them matched
 * falls to callers.
 */
package com.welvenex.pla.biz.model;

import java.math.BigDecimal;

/**
 * Datos basicos del cotizante: identificacion y nombres, tipo y subtipo de cotizante,
 * extranjeria, ubicacion, salario y correo para el envio de soportes.
 */
public class DatosBasicosCotizanteVO {

	private String codTipoIdentificacion;
	private String emailCotizanteParaEnvioSoportes;
	/**
	 * This id is the only boxed numeric field, so it stays null until set, while the int ids below
	 * default to 0 and cannot show that they were never set.
	 */
	private Integer idTipoIdentificacion;
	private String nroIdentificacion;
	private String primerApellido;
	private String primerNombre;
	private String segundoApellido;
	private String segundoNombre;
	/**
	 * Department and municipality each appear as code, numeric id and name; setting one leaves the
	 * others as they were.
	 */
	private String codDepartamento;
	private String codMunicipio;
	private String codSCExtranjeria;
	/**
	 * The code, id and description of type and subtype are likewise unlinked; a new code does not
	 * clear an old description.
	 */
	private String codSubtipoCotizante;
	private String codTipoCotizante;
	private String dscSubTipoCotizante;
	private String dscTipoCotizante;
	private int idDepartamento;
	private int idMunicipio;
	private int idSCExtranjeria;
	private int idSubtipoCotizante;
	private int idTipoCotizante;
	private String nombreDepartamento;
	private String nombreMunicipio;
	/**
	 * Salary is null until set, and no sign or scale check is applied.
	 */
	private BigDecimal salario;
	/**
	 * Defaults to false and is independent of the salario amount; nothing here alters the amount
	 * when the flag changes.
	 */
	private boolean salarioIntegral;

	public String getCodTipoIdentificacion() {
		return codTipoIdentificacion;
	}

	public void setCodTipoIdentificacion(String codTipoIdentificacion) {
		this.codTipoIdentificacion = codTipoIdentificacion;
	}

	public String getEmailCotizanteParaEnvioSoportes() {
		return emailCotizanteParaEnvioSoportes;
	}

	public void setEmailCotizanteParaEnvioSoportes(String emailCotizanteParaEnvioSoportes) {
		this.emailCotizanteParaEnvioSoportes = emailCotizanteParaEnvioSoportes;
	}

	/**
	 * May return null; assigning it to an int, as in int id = vo.getIdTipoIdentificacion(), throws
	 * NullPointerException on auto-unboxing when the field is unset.
	 */
	public Integer getIdTipoIdentificacion() {
		return idTipoIdentificacion;
	}

	/**
	 * Accepts null, which returns the field to the unset state.
	 */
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

	public String getCodDepartamento() {
		return codDepartamento;
	}

	public void setCodDepartamento(String codDepartamento) {
		this.codDepartamento = codDepartamento;
	}

	public String getCodMunicipio() {
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio) {
		this.codMunicipio = codMunicipio;
	}

	public String getCodSCExtranjeria() {
		return codSCExtranjeria;
	}

	public void setCodSCExtranjeria(String codSCExtranjeria) {
		this.codSCExtranjeria = codSCExtranjeria;
	}

	public String getCodSubtipoCotizante() {
		return codSubtipoCotizante;
	}

	public void setCodSubtipoCotizante(String codSubtipoCotizante) {
		this.codSubtipoCotizante = codSubtipoCotizante;
	}

	public String getCodTipoCotizante() {
		return codTipoCotizante;
	}

	public void setCodTipoCotizante(String codTipoCotizante) {
		this.codTipoCotizante = codTipoCotizante;
	}

	public String getDscSubTipoCotizante() {
		return dscSubTipoCotizante;
	}

	public void setDscSubTipoCotizante(String dscSubTipoCotizante) {
		this.dscSubTipoCotizante = dscSubTipoCotizante;
	}

	public String getDscTipoCotizante() {
		return dscTipoCotizante;
	}

	public void setDscTipoCotizante(String dscTipoCotizante) {
		this.dscTipoCotizante = dscTipoCotizante;
	}

	public int getIdDepartamento() {
		return idDepartamento;
	}

	public void setIdDepartamento(int idDepartamento) {
		this.idDepartamento = idDepartamento;
	}

	public int getIdMunicipio() {
		return idMunicipio;
	}

	public void setIdMunicipio(int idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public int getIdSCExtranjeria() {
		return idSCExtranjeria;
	}

	public void setIdSCExtranjeria(int idSCExtranjeria) {
		this.idSCExtranjeria = idSCExtranjeria;
	}

	public int getIdSubtipoCotizante() {
		return idSubtipoCotizante;
	}

	public void setIdSubtipoCotizante(int idSubtipoCotizante) {
		this.idSubtipoCotizante = idSubtipoCotizante;
	}

	public int getIdTipoCotizante() {
		return idTipoCotizante;
	}

	public void setIdTipoCotizante(int idTipoCotizante) {
		this.idTipoCotizante = idTipoCotizante;
	}

	public String getNombreDepartamento() {
		return nombreDepartamento;
	}

	public void setNombreDepartamento(String nombreDepartamento) {
		this.nombreDepartamento = nombreDepartamento;
	}

	public String getNombreMunicipio() {
		return nombreMunicipio;
	}

	public void setNombreMunicipio(String nombreMunicipio) {
		this.nombreMunicipio = nombreMunicipio;
	}

	public BigDecimal getSalario() {
		return salario;
	}

	/**
	 * Keeps the caller's reference; BigDecimal is immutable, so the stored salary cannot change
	 * through that reference.
	 */
	public void setSalario(BigDecimal salario) {
		this.salario = salario;
	}

	/**
	 * Uses the is prefix that the JavaBeans convention allows for a primitive boolean, so bean
	 * tools see the property as salarioIntegral.
	 */
	public boolean isSalarioIntegral() {
		return salarioIntegral;
	}

	public void setSalarioIntegral(boolean salarioIntegral) {
		this.salarioIntegral = salarioIntegral;
	}
}
