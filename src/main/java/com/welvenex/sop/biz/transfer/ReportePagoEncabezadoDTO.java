/*
 * Extends PlanillaSoporteEncabezadoPlanillaDTO with data about one person and the report:
 * identification type and number, two surnames and two given names, municipality and department
 * names, type and subtype descriptions, two residence flags, a salary-related value, a report
 * title and an exoneration flag. Every added field is a String that starts null, and each setter
 * stores its argument unchanged without converting or checking it. Everything else on the object
 * comes from the superclass. Nothing here combines the name parts or checks the flags, so
 * formatting and interpretation are left to whoever reads the record.
 */
package com.welvenex.sop.biz.transfer;

public class ReportePagoEncabezadoDTO extends PlanillaSoporteEncabezadoPlanillaDTO{

	/**
	 * Serialization versions each class in a hierarchy separately, so this value covers only the
	 * fields declared here. Any serializable superclass carries its own value.
	 */
	private static final long serialVersionUID = 1L;
	
	private String nombreTipoIdentificacionCotizante;
	private String numeroIdentificacionCotizante;
	/**
	 * The name is kept as four separate parts that nothing here joins. A full-name display must be
	 * assembled by the caller, which must also handle any part that is null or empty.
	 */
	private String primerApellidoCotizante;
	private String segundoApellidoCotizante;
	private String primerNombreCotizante;
	private String segundoNombreCotizante;
	private String nombreMunicipioCotizante;
	private String nombreDepartamentoCotizante;
	private String dscTipoCotizante;
	private String dscSubTipoCotizante;
	/**
	 * These flags are Strings rather than booleans, so any text a caller sets is kept. Code that
	 * reads them must agree with the writers on the exact values used.
	 */
	private String colombianoResidenteExterior;
	private String extranjero;
	/**
	 * The value is held as text, not as a number, so this class does no arithmetic or numeric
	 * formatting on it. Whatever string the caller provides is what gets read back.
	 */
	private String valorSoportesSalarioIntegral;
	
	private String tituloReportePago;
    /**
     * Like the other flags, this is free text stored as given; the class does not restrict it to a
     * fixed set of values.
     */
    private   String exoneradoParafiscalesCotizante;
	
	
	public String getNombreTipoIdentificacionCotizante() {
		return nombreTipoIdentificacionCotizante;
	}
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
	public String getDscTipoCotizante() {
		return dscTipoCotizante;
	}
	public void setDscTipoCotizante(String dscTipoCotizante) {
		this.dscTipoCotizante = dscTipoCotizante;
	}
	public String getDscSubTipoCotizante() {
		return dscSubTipoCotizante;
	}
	
	public void setDscSubTipoCotizante(String dscSubTipoCotizante) {
		this.dscSubTipoCotizante = dscSubTipoCotizante;
	}
	
	public String getColombianoResidenteExterior() {
		return colombianoResidenteExterior;
	}
	public void setColombianoResidenteExterior(String colombianoResidenteExterior) {
		this.colombianoResidenteExterior = colombianoResidenteExterior;
	}
	public String getExtranjero() {
		return extranjero;
	}
	public void setExtranjero(String extranjero) {
		this.extranjero = extranjero;
	}
	
	public String getValorSoportesSalarioIntegral() {
		return valorSoportesSalarioIntegral;
	}
	/**
	 * The parameter name differs from the field name, but the argument is still stored in
	 * valorSoportesSalarioIntegral, which is the field getValorSoportesSalarioIntegral reads.
	 */
	public void setValorSoportesSalarioIntegral(String soportesSalarioIntegral) {
		this.valorSoportesSalarioIntegral = soportesSalarioIntegral;
	}
	
	public String getTituloReportePago() {
		return tituloReportePago;
	}
	public void setTituloReportePago(String tituloReportePago) {
		this.tituloReportePago= tituloReportePago;
	}
	public String getExoneradoParafiscalesCotizante() {
		return exoneradoParafiscalesCotizante;
	}
	public void setExoneradoParafiscalesCotizante(String exoneradoParafiscalesCotizante) {
		this.exoneradoParafiscalesCotizante= exoneradoParafiscalesCotizante;
	}
}
