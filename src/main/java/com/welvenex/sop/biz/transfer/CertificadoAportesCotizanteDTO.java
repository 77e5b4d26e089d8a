/*
 * Holds, as plain mutable properties, the data for one contributor's part of a contributions
 * certificate. It covers the payment form with its periods and date, the contributor's identity
 * and name parts, and the contributing party. For each of six administrator groups it keeps a
 * name, a day count and a rate. Every property goes through a matched setter and getter with no
 * checks or conversions, so callers fill the object first and readers later get the values exactly
 * as stored. Anything beyond these fields is inherited from PlanillaSoporteEncabezadoPlanillaDTO.
 */
package com.welvenex.sop.biz.transfer;

/**
 * Classe data transfer object que contiene todos los datos necesarios para 
 * generar la primera parte del certificado de aportes.  
 */
public class CertificadoAportesCotizanteDTO extends PlanillaSoporteEncabezadoPlanillaDTO{	

	/**
	 * Serializable
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is a primitive long, so unlike every other field here it starts at 0 rather than null
	 * and can never be unset. As a result, a reader cannot tell a missing id from a real id of 0.
	 */
	private long idSoiPlanilla;
	/**
	 * Plain String code with no format or length check; only the getCodOperadorPago and
	 * setCodOperadorPago pair touches it.
	 */
	private String codOperadorPago;
	private String tituloReportePago;
	private String numeroPlanilla;
	private String tipoPlanilla;
	/**
	 * Kept apart from periodoPagoSalud so the health period can hold a different value from the
	 * period used for the other groups. Nothing here links or compares the two fields.
	 */
	private String periodoPagoOtros;
	private String periodoPagoSalud;
	/**
	 * The date is stored as text with no parsing. Its format is whatever the caller supplies, and
	 * no date comparison or arithmetic is possible on this field without converting it first.
	 */
	private String fechaPago;
	private String codigoIdentificacionCotizante;
	private String numeroIdentificacionCotizante;
	private String primerNombreCotizante;
	private String segundoNombreCotizante;
	private String primerApellidoCotizante;
	private String segundoApellidoCotizante;
	/**
	 * Stored independently of the four name parts above. Setting those parts does not build this
	 * value, so it stays null unless setNombreCompletoCotizante is called separately.
	 */
	private String nombreCompletoCotizante;
	private String numIdentAportante;
	private String codTipoAportante;
	/**
	 * Both authorization numbers default to null. The class imposes no rule linking them to each
	 * other or to any other field.
	 */
	private String numeroAutorizacionIGE;
	private String numeroAutorizacionLMA;
	// pensiones
	private String nombreAdmPension;
	/**
	 * Day counts and rates in every group are Strings, so a value is not parsed or range-checked
	 * here. Numeric validation, for example that a day count lies within a month, must happen
	 * before setting or after reading.
	 */
	private String numeroDiasPension;
	private String tarifaPension;
	/**
	 * A second pension value held beside tarifaPension. The two are set independently and never
	 * reconciled by this class.
	 */
	private String tarifaIndicadorPension;
	// salud
	private String nombreAdmSalud;
	private String numDiasSalud;
	private String tarifaSalud;
	// arp
	private String nombreAdmARP;
	private String numDiasARP;
	private String tarifaArp;
	/**
	 * Only the ARP group carries a risk class; the other groups have no matching field.
	 */
	private String claseRiesgo;
	// sena
	private String nombreAdmSena;
	private String numDiasSena;
	private String tarifaSena;
	// ccf
	private String nombreAdmCCF;
	private String numDiasCCF;
	private String tarifaCCF;
	// icbf
	private String nombreAdmICBF;
	private String numDiasICBF;
	private String tarifaICBF;
	/**
	 * Text with no format rule here; it is read and written only through getCus and setCus.
	 */
	private String cus;
	/**
	 * Kept as a String rather than a boolean, so any text, including null, is accepted. How the
	 * value is read as yes or no is left to the caller.
	 */
	private String exoneradoParfiscales;
	/**
	 * Separate from codTipoAportante; neither field constrains the other in this class.
	 */
	private String tipoCotizante;
	
	/**
	 * @return cus
	 */
	public String getCus(){
		// Returns the stored reference as is, which is null until setCus is called.
		return cus;
	}

	/**
	 * @param cus
	 */
	public void setCus(String cus){
		this.cus = cus;
	}

	/**
	 * @return tituloReportePago
	 */
	public String getTituloReportePago() {
		return tituloReportePago;
	}

	/**
	 * @param pTituloReportePago
	 */
	public void setTituloReportePago(String pTituloReportePago) {
		// Like every setter here, it assigns without a null or blank check, so passing null clears
		// a previously set value.
		tituloReportePago = pTituloReportePago;
	}
	
	
	/**
	 * @return numeroPlanilla
	 */
	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	/**
	 * @param pNumeroPlanilla
	 */
	public void setNumeroPlanilla(String pNumeroPlanilla) {
		numeroPlanilla = pNumeroPlanilla;
	}
	

	/**
	 * @return tipoPlanilla
	 */
	public String getTipoPlanilla() {
		return tipoPlanilla;
	}
	

	/**
	 * @param pTipoPlanilla
	 */
	public void setTipoPlanilla(String pTipoPlanilla) {
		tipoPlanilla = pTipoPlanilla;
	}

	/**
	 * @return periodoPagoOtros
	 */
	public String getPeriodoPagoOtros() {
		return periodoPagoOtros;
	}


	/**
	 * @param pPeriodoPagoOtros
	 */
	public void setPeriodoPagoOtros(String pPeriodoPagoOtros) {
		periodoPagoOtros = pPeriodoPagoOtros;
	}
	
	
	/**
	 * @return periodoPagoSalud
	 */
	public String getPeriodoPagoSalud() {
		return periodoPagoSalud;
	}


	/**
	 * @param pPeriodoPagoSalud
	 */
	public void setPeriodoPagoSalud(String pPeriodoPagoSalud) {
		periodoPagoSalud = pPeriodoPagoSalud;
	}

	/**
	 * @return fechaPago
	 */
	public String getFechaPago() {
		return fechaPago;
	}
	
	
	/**
	 * @param pFechaPago
	 */
	public void setFechaPago(String pFechaPago) {
		fechaPago = pFechaPago;
	}

	/**
	 * @return codigoIdentificacionCotizante
	 */
	public String getCodigoIdentificacionCotizante() {
		return codigoIdentificacionCotizante;
	}

	/**
	 * @param pCodigoIdentificacionCotizante
	 */
	public void setCodigoIdentificacionCotizante(
			String pCodigoIdentificacionCotizante) {
		codigoIdentificacionCotizante = pCodigoIdentificacionCotizante;
	}
	
	
	/**
	 * @return numeroIdentificacionCotizante
	 */
	public String getNumeroIdentificacionCotizante() {
		return numeroIdentificacionCotizante;
	}
	
	
	/**
	 * @param pNumeroIdentificacionCotizante
	 */
	public void setNumeroIdentificacionCotizante(
			String pNumeroIdentificacionCotizante) {
		numeroIdentificacionCotizante = pNumeroIdentificacionCotizante;
	}
	
	
	
	/**
	 * @return primerNombreCotizante
	 */
	public String getPrimerNombreCotizante() {
		return primerNombreCotizante;
	}
	

	/**
	 * @param pPrimerNombreCotizante
	 */
	public void setPrimerNombreCotizante(String pPrimerNombreCotizante) {
		primerNombreCotizante = pPrimerNombreCotizante;
	}
	
	/**
	 * @return segundoNombreCotizante
	 */
	public String getSegundoNombreCotizante() {
		return segundoNombreCotizante;
	}
	

	/**
	 * @param pSegundoNombreCotizante
	 */
	public void setSegundoNombreCotizante(String pSegundoNombreCotizante) {
		segundoNombreCotizante = pSegundoNombreCotizante;
	}

	
	/**
	 * @param pPrimerApellidoCotizante
	 */
	public void setPrimerApellidoCotizante(String pPrimerApellidoCotizante) {
		primerApellidoCotizante = pPrimerApellidoCotizante;
	}

	/**
	 * @return primerApellidoCotizante
	 */
	public String getPrimerApellidoCotizante() {
		return primerApellidoCotizante;
	}

	/**
	 * @param pSegundoApellidoCotizante
	 */
	public void setSegundoApellidoCotizante(String pSegundoApellidoCotizante) {
		segundoApellidoCotizante = pSegundoApellidoCotizante;
	}
	
	/**
	 * @return segundoApellidoCotizante
	 */
	public String getSegundoApellidoCotizante() {
		return segundoApellidoCotizante;
	}


	/**
	 * @return numIdentAportante
	 */
	public String getNumIdentAportante() {
		return numIdentAportante;
	}

	/**
	 * @param pNumIdentAportante
	 */
	public void setNumIdentAportante(String pNumIdentAportante) {
		numIdentAportante = pNumIdentAportante;
	}

	/**
	 * @return codTipoAportante
	 */
	public String getCodTipoAportante() {
		return codTipoAportante;
	}

	/**
	 * @param pCodTipoAportante
	 */
	public void setCodTipoAportante(String pCodTipoAportante) {
		codTipoAportante = pCodTipoAportante;
	}
	
	/**
	 * @return numeroAutorizacionIGE
	 */
	public String getNumeroAutorizacionIGE() {
		return numeroAutorizacionIGE;
	}
	
	/**
	 * @param pNumeroAutorizacionIGE
	 */
	public void setNumeroAutorizacionIGE(String pNumeroAutorizacionIGE) {
		numeroAutorizacionIGE = pNumeroAutorizacionIGE;
	}
	

	/**
	 * @return numeroAutorizacionLMA
	 */
	public String getNumeroAutorizacionLMA() {
		return numeroAutorizacionLMA;
	}


	/**
	 * @param pNumeroAutorizacionLMA
	 */
	public void setNumeroAutorizacionLMA(String pNumeroAutorizacionLMA) {
		numeroAutorizacionLMA = pNumeroAutorizacionLMA;
	}

	/**
	 * @return nombreAdmPension
	 */
	public String getNombreAdmPension() {
		return nombreAdmPension;
	}

	/**
	 * @param pNombreAdmPension
	 */
	public void setNombreAdmPension(String pNombreAdmPension) {
		nombreAdmPension = pNombreAdmPension;
	}

	/**
	 * @return numeroDiasPension
	 */
	public String getNumeroDiasPension() {
		return numeroDiasPension;
	}

	/**
	 * @param pNumeroDiasPension
	 */
	public void setNumeroDiasPension(String pNumeroDiasPension) {
		numeroDiasPension = pNumeroDiasPension;
	}

	/**
	 * @return tarifaPension
	 */
	public String getTarifaPension() {
		return tarifaPension;
	}

	/**
	 * @param pTarifaPension
	 */
	public void setTarifaPension(String pTarifaPension) {
		tarifaPension = pTarifaPension;
	}

	/**
	 * @return nombreAdmSalud
	 */
	public String getNombreAdmSalud() {
		return nombreAdmSalud;
	}

	/**
	 * @param pNombreAdmSalud
	 */
	public void setNombreAdmSalud(String pNombreAdmSalud) {
		nombreAdmSalud = pNombreAdmSalud;
	}

	/**
	 * @return numDiasSalud
	 */
	public String getNumDiasSalud() {
		return numDiasSalud;
	}

	/**
	 * @param pNumDiasSalud
	 */
	public void setNumDiasSalud(String pNumDiasSalud) {
		numDiasSalud = pNumDiasSalud;
	}
	
	/**
	 * @return tarifaSalud
	 */
	public String getTarifaSalud() {
		return tarifaSalud;
	}

	/**
	 * @param pTarifaSalud
	 */
	public void setTarifaSalud(String pTarifaSalud) {
		tarifaSalud = pTarifaSalud;
	}
	
	/**
	 * @return nombreAdmARP
	 */
	public String getNombreAdmARP() {
		return nombreAdmARP;
	}

	/**
	 * @param pNombreAdmARP
	 */
	public void setNombreAdmARP(String pNombreAdmARP) {
		nombreAdmARP = pNombreAdmARP;
	}
	
	/**
	 * @return numDiasARP
	 */
	public String getNumDiasARP() {
		return numDiasARP;
	}

	/**
	 * @param pNumDiasARP
	 */
	public void setNumDiasARP(String pNumDiasARP) {
		numDiasARP = pNumDiasARP;
	}
	
	/**
	 * @return tarifaArp
	 */
	public String getTarifaArp() {
		return tarifaArp;
	}

	/**
	 * @param pTarifaArp
	 */
	public void setTarifaArp(String pTarifaArp) {
		tarifaArp = pTarifaArp;
	}
	
	/**
	 * @return claseRiesgo
	 */
	public String getClaseRiesgo() {
		return claseRiesgo;
	}

	/**
	 * @param pClaseRiesgo
	 */
	public void setClaseRiesgo(String pClaseRiesgo) {
		claseRiesgo = pClaseRiesgo;
	}
	
	/**
	 * @return nombreAdmSena
	 */
	public String getNombreAdmSena() {
		return nombreAdmSena;
	}

	/**
	 * @param pNombreAdmSena
	 */
	public void setNombreAdmSena(String pNombreAdmSena) {
		nombreAdmSena = pNombreAdmSena;
	}
	
	/**
	 * @return numDiasSena
	 */
	public String getNumDiasSena() {
		return numDiasSena;
	}

	/**
	 * @param pNumDiasSena
	 */
	public void setNumDiasSena(String pNumDiasSena) {
		numDiasSena = pNumDiasSena;
	}
	
	/**
	 * @return tarifaSena
	 */
	public String getTarifaSena() {
		return tarifaSena;
	}

	/**
	 * @param pTarifaSena
	 */
	public void setTarifaSena(String pTarifaSena) {
		tarifaSena = pTarifaSena;
	}
	
	
	/**
	 * @return nombreAdmCCF
	 */
	public String getNombreAdmCCF() {
		return nombreAdmCCF;
	}

	/**
	 * @param pNombreAdmCCF
	 */
	public void setNombreAdmCCF(String pNombreAdmCCF) {
	   nombreAdmCCF = pNombreAdmCCF;
	}
	
	/**
	 * @return numDiasCCF
	 */
	public String getNumDiasCCF() {
		return numDiasCCF;
	}

	/**
	 * @param pNumDiasCCF
	 */
	public void setNumDiasCCF(String pNumDiasCCF) {
	   numDiasCCF = pNumDiasCCF;
	}
	
	/**
	 * @return tarifaCCF
	 */
	public String getTarifaCCF() {
		return tarifaCCF;
	}

	/**
	 * @param pTarifaCCF
	 */
	public void setTarifaCCF(String pTarifaCCF) {
		tarifaCCF = pTarifaCCF;
	}
	
	
	/**
	 * @return nombreAdmICBF
	 */
	public String getNombreAdmICBF() {
		return nombreAdmICBF;
	}

	/**
	 * @param pNombreAdmICBF
	 */
	public void setNombreAdmICBF(String pNombreAdmICBF) {
		nombreAdmICBF = pNombreAdmICBF;
	}
	
	/**
	 * @return numDiasICBF
	 */
	public String getNumDiasICBF() {
		return numDiasICBF;
	}

	/**
	 * @param pNumDiasICBF
	 */
	public void setNumDiasICBF(String pNumDiasICBF) {
		numDiasICBF = pNumDiasICBF;
	}
	
	/**
	 * @return tarifaICBF
	 */
	public String getTarifaICBF() {
		return tarifaICBF;
	}

	/**
	 * @param pTarifaIcbf
	 */
	public void setTarifaICBF(String pTarifaIcbf) {
		tarifaICBF = pTarifaIcbf;
	}
	
	public long getIdSoiPlanilla() {
		// Returns 0 when setIdSoiPlanilla was never called, because the field is a primitive.
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(long pIdSoiPlanilla) {
		idSoiPlanilla = pIdSoiPlanilla;
	}
	
	public String getCodOperadorPago() {
		return codOperadorPago;
	}

	public void setCodOperadorPago(String codOperadorPago) {
		this.codOperadorPago = codOperadorPago;
	}
	
	/**
	 * @return nombreCompletoCotizante
	 */
	public String getNombreCompletoCotizante() {
		// Returns only what setNombreCompletoCotizante stored. It does not fall back to joining
		// the first and last name fields when the full name is unset.
		return nombreCompletoCotizante;
	}
	
	/**
	 * @param pNombreCompletoCotizante
	 */
	public void setNombreCompletoCotizante(String pNombreCompletoCotizante) {
		nombreCompletoCotizante = pNombreCompletoCotizante;
	}

	/**
	 * @return the exoneradoParfiscales
	 */
	public String getExoneradoParfiscales() {
		return exoneradoParfiscales;
	}

	/**
	 * @param exoneradoParfiscales the exoneradoParfiscales to set
	 */
	public void setExoneradoParfiscales(String exoneradoParfiscales) {
		this.exoneradoParfiscales = exoneradoParfiscales;
	}

	/**
	 * @return the tipoCotizante
	 */
	public String getTipoCotizante() {
		return tipoCotizante;
	}

	/**
	 * @param tipoCotizante the tipoCotizante to set
	 */
	public void setTipoCotizante(String tipoCotizante) {
		this.tipoCotizante = tipoCotizante;
	}

	/**
	 * @return tarifaIndicadorPension
	 */
	public String getTarifaIndicadorPension() {
		// Independent of getTarifaPension; a caller that needs both must read both.
		return tarifaIndicadorPension;
	}

	/**
	 * @param pTarifaIndicadorPension
	 */
	public void setTarifaIndicadorPension(String pTarifaIndicadorPension) {
		tarifaIndicadorPension = pTarifaIndicadorPension;
	}
}
