/*
 * Holds the header data for a pensioner payment report. It extends the pensioner payroll header
 * type and adds the contributor's identification, names, municipality and department. It also adds
 * the pension classification, the foreign-residence and foreign-payment values, a salary-support
 * value, a report title and a parafiscal exoneration value. Every added field is a String with a
 * plain getter and setter, so nothing is parsed, checked or converted here. Each field starts as
 * null until its setter runs, and setters can be called in any order.
 */
package com.welvenex.sop.biz.transfer.pensionados;

public class ReportePagoPensionadoEncabezadoDTO extends PlanillaSoporteEncabezadoPlanillaPensionadoDTO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The identification type and the identification number are separate Strings, and no setter
	 * checks that one matches the other.
	 */
	private String nombreTipoIdentificacionCotizante;
	private String numeroIdentificacionCotizante;	
	private String primerApellidoCotizante;
	private String segundoApellidoCotizante;
	private String primerNombreCotizante;
	private String segundoNombreCotizante;
	/**
	 * Municipality and department are stored as two independent names, with no consistency check
	 * between them.
	 */
	private String nombreMunicipioCotizante;
	private String nombreDepartamentoCotizante;
	/**
	 * The pension type and pensioner type are free text, so any value, including null or empty, is
	 * stored and returned unchanged.
	 */
	private String tipoPension;
	private String tipoPensionado;
	/**
	 * These two values are Strings rather than booleans, so the caller decides how yes or no is
	 * written, and this class passes the text through as given.
	 */
	private String pensionadoResidenteExterior;
	private String pensionadoPagoExterior;
	/**
	 * This value is kept as text, so this class does no arithmetic or rounding and any formatting
	 * is left to whoever calls the setter.
	 */
	private String valorSoportesSalarioIntegral;	
	/**
	 * The title is set per instance rather than fixed, so each report header can carry its own
	 * heading.
	 */
	private String tituloReportePago;
	private String exoneradoParafiscalesCotizante;

	
	public String getNombreTipoIdentificacionCotizante() {
		return nombreTipoIdentificacionCotizante;
	}
	/**
	 * Each setter stores the given reference as is; passing null clears the field.
	 */
	public void setNombreTipoIdentificacionCotizante(
			String nombreTipoIdentificacionCotizante) {
		this.nombreTipoIdentificacionCotizante = nombreTipoIdentificacionCotizante;
	}
	public String getNumeroIdentificacionCotizante() {
		return numeroIdentificacionCotizante;
	}
	public void setNumeroIdentificacionCotizante(
			String numeroIdentificacionCotizante) {
		this.numeroIdentificacionCotizante = numeroIdentificacionCotizante;
	}
	public String getPrimerApellidoCotizante() {
		return primerApellidoCotizante;
	}
	public void setPrimerApellidoCotizante(String primerApellidoCotizante) {
		this.primerApellidoCotizante = primerApellidoCotizante;
	}
	public String getSegundoApellidoCotizante() {
		return segundoApellidoCotizante;
	}
	public void setSegundoApellidoCotizante(String segundoApellidoCotizante) {
		this.segundoApellidoCotizante = segundoApellidoCotizante;
	}
	public String getPrimerNombreCotizante() {
		return primerNombreCotizante;
	}
	public void setPrimerNombreCotizante(String primerNombreCotizante) {
		this.primerNombreCotizante = primerNombreCotizante;
	}
	public String getSegundoNombreCotizante() {
		return segundoNombreCotizante;
	}
	public void setSegundoNombreCotizante(String segundoNombreCotizante) {
		this.segundoNombreCotizante = segundoNombreCotizante;
	}
	public String getNombreMunicipioCotizante() {
		return nombreMunicipioCotizante;
	}
	public void setNombreMunicipioCotizante(String nombreMunicipioCotizante) {
		this.nombreMunicipioCotizante = nombreMunicipioCotizante;
	}
	public String getNombreDepartamentoCotizante() {
		return nombreDepartamentoCotizante;
	}
	public void setNombreDepartamentoCotizante(String nombreDepartamentoCotizante) {
		this.nombreDepartamentoCotizante = nombreDepartamentoCotizante;
	}
	public String getValorSoportesSalarioIntegral() {
		return valorSoportesSalarioIntegral;
	}
	public void setValorSoportesSalarioIntegral(String valorSoportesSalarioIntegral) {
		this.valorSoportesSalarioIntegral = valorSoportesSalarioIntegral;
	}
	public String getTituloReportePago() {
		return tituloReportePago;
	}
	public void setTituloReportePago(String tituloReportePago) {
		this.tituloReportePago = tituloReportePago;
	}
	public String getExoneradoParafiscalesCotizante() {
		return exoneradoParafiscalesCotizante;
	}
	public void setExoneradoParafiscalesCotizante(
			String exoneradoParafiscalesCotizante) {
		this.exoneradoParafiscalesCotizante = exoneradoParafiscalesCotizante;
	}
	public String getTipoPension() {
		return tipoPension;
	}
	public void setTipoPension(String tipoPension) {
		this.tipoPension = tipoPension;
	}
	public String getTipoPensionado() {
		return tipoPensionado;
	}
	public void setTipoPensionado(String tipoPensionado) {
		this.tipoPensionado = tipoPensionado;
	}
	public String getPensionadoResidenteExterior() {
		return pensionadoResidenteExterior;
	}
	public void setPensionadoResidenteExterior(String pensionadoResidenteExterior) {
		this.pensionadoResidenteExterior = pensionadoResidenteExterior;
	}
	public String getPensionadoPagoExterior() {
		return pensionadoPagoExterior;
	}
	public void setPensionadoPagoExterior(String pensionadoPagoExterior) {
		this.pensionadoPagoExterior = pensionadoPagoExterior;
	}
	
}
