/*
 * Carries the totals of one planilla for an EPS as a serializable bean, splitting amounts between
 * the obligatory cotizacion and UPC adicionales. Each side has its own subtotal, previous-period
 * saldo a favor, mora interest and total to pay. Alongside these sit incapacidades and licencia
 * amounts with their authorization numbers, discounts, net values, the Fosyga amount and the
 * overall total. The class only stores and returns values; none is computed, checked or linked to
 * another here. Any field that is never set reads back as null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la planilla para una administradora de salud (EPS), con UPC, incapacidades,
 * licencias, saldos e intereses de mora.
 */
public class PlanillaTotalSaludDTO implements Serializable {

	/**
	 * Serialization version; deserializing an instance written under a different value fails, so
	 * changing it breaks existing serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoAdministradoraSalud;
	private Integer idSoiAdministradora;
	private String nitAdministradoraSalud;
	private String nombreAdministradora;
	private String nombreSoporte;
	/**
	 * Two separate Long counts; an unset one is null and unboxing it throws NullPointerException,
	 * and the class does not check one against the other.
	 */
	private Long totalAfiliadosAdministradora;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * Mora interest is kept per side, one field for the obligatory cotizacion and one for UPC
	 * adicionales; totalMora further down is not summed from them here.
	 */
	private BigDecimal vlrInteresMoraCotizacionObligatoria;
	private BigDecimal vlrInteresMoraUPCAdicionales;
	/**
	 * Net value after discounts, stored independently of vlrNetoAportesCotizacion and
	 * totalDescuentos; the class does not subtract anything to produce it.
	 */
	private BigDecimal vlrNetoAportesCotizacionConDescuentos;
	/**
	 * The previous-period saldo a favor is split the same way as mora, obligatory and UPC, with no
	 * combined field.
	 */
	private BigDecimal vlrSaldoFavorPeriodoAnteriorObligatorio;
	private BigDecimal vlrSaldoFavorPeriodoAnteriorUPC;
	/**
	 * Each of these four amounts is set directly; vlrTotalPagarAdministradora is not derived from
	 * the cotizacion, incapacidades or licencia values.
	 */
	private BigDecimal vlrTotalCotizacionObligacionesAportadas;
	private BigDecimal vlrTotalIncapacidadesPagadas;
	private BigDecimal vlrTotalLicensiaMaternidad;
	private BigDecimal vlrTotalPagarAdministradora;
	/**
	 * Kept as String so leading zeros and non-digit characters of these numbers survive unchanged,
	 * which a numeric type would not allow.
	 */
	private String numeroAutorizacionDescuentoMaternidad;
	private String numeroAutorizacionPagoIncapacidades;
	private String numeroFormularioUnicoPlanilla;
	/**
	 * totalDescuentos, totalMora and vlrNetoAportesCotizacion hold whatever was last set; changing
	 * a component amount does not update them.
	 */
	private BigDecimal totalDescuentos;
	private BigDecimal totalMora;
	private BigDecimal vlrNetoAportesCotizacion;
	/**
	 * Stored on its own and not taken from any other field here.
	 */
	private BigDecimal vlrPagarFosyga;
	/**
	 * Subtotal and total to pay are held separately for each side, obligatory cotizacion and UPC
	 * adicionales. Each of these fields is independent, so a caller updating one side must set its
	 * subtotal and its total explicitly.
	 */
	private BigDecimal vlrSubtotalAportesCotizacion;
	private BigDecimal vlrSubtotalAportesUPCAdicionales;
	private BigDecimal vlrTotalPagarCotizacionObligatoria;
	private BigDecimal vlrTotalPagarUPCAdicional;
	private BigDecimal vlrTotalUPCAdicionalesAportadas;

	public String getCodigoAdministradoraSalud() {
		return codigoAdministradoraSalud;
	}

	public void setCodigoAdministradoraSalud(String codigoAdministradoraSalud) {
		this.codigoAdministradoraSalud = codigoAdministradoraSalud;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitAdministradoraSalud() {
		return nitAdministradoraSalud;
	}

	public void setNitAdministradoraSalud(String nitAdministradoraSalud) {
		this.nitAdministradoraSalud = nitAdministradoraSalud;
	}

	public String getNombreAdministradora() {
		return nombreAdministradora;
	}

	public void setNombreAdministradora(String nombreAdministradora) {
		this.nombreAdministradora = nombreAdministradora;
	}

	public String getNombreSoporte() {
		return nombreSoporte;
	}

	public void setNombreSoporte(String nombreSoporte) {
		this.nombreSoporte = nombreSoporte;
	}

	public Long getTotalAfiliadosAdministradora() {
		return totalAfiliadosAdministradora;
	}

	public void setTotalAfiliadosAdministradora(Long totalAfiliadosAdministradora) {
		this.totalAfiliadosAdministradora = totalAfiliadosAdministradora;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora() {
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long totalAfiliadosNoRepetidosAdministradora) {
		this.totalAfiliadosNoRepetidosAdministradora = totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getVlrInteresMoraCotizacionObligatoria() {
		return vlrInteresMoraCotizacionObligatoria;
	}

	public void setVlrInteresMoraCotizacionObligatoria(BigDecimal vlrInteresMoraCotizacionObligatoria) {
		this.vlrInteresMoraCotizacionObligatoria = vlrInteresMoraCotizacionObligatoria;
	}

	public BigDecimal getVlrInteresMoraUPCAdicionales() {
		return vlrInteresMoraUPCAdicionales;
	}

	public void setVlrInteresMoraUPCAdicionales(BigDecimal vlrInteresMoraUPCAdicionales) {
		this.vlrInteresMoraUPCAdicionales = vlrInteresMoraUPCAdicionales;
	}

	public BigDecimal getVlrNetoAportesCotizacionConDescuentos() {
		return vlrNetoAportesCotizacionConDescuentos;
	}

	public void setVlrNetoAportesCotizacionConDescuentos(BigDecimal vlrNetoAportesCotizacionConDescuentos) {
		this.vlrNetoAportesCotizacionConDescuentos = vlrNetoAportesCotizacionConDescuentos;
	}

	public BigDecimal getVlrSaldoFavorPeriodoAnteriorObligatorio() {
		return vlrSaldoFavorPeriodoAnteriorObligatorio;
	}

	public void setVlrSaldoFavorPeriodoAnteriorObligatorio(BigDecimal vlrSaldoFavorPeriodoAnteriorObligatorio) {
		this.vlrSaldoFavorPeriodoAnteriorObligatorio = vlrSaldoFavorPeriodoAnteriorObligatorio;
	}

	public BigDecimal getVlrSaldoFavorPeriodoAnteriorUPC() {
		return vlrSaldoFavorPeriodoAnteriorUPC;
	}

	public void setVlrSaldoFavorPeriodoAnteriorUPC(BigDecimal vlrSaldoFavorPeriodoAnteriorUPC) {
		this.vlrSaldoFavorPeriodoAnteriorUPC = vlrSaldoFavorPeriodoAnteriorUPC;
	}

	public BigDecimal getVlrTotalCotizacionObligacionesAportadas() {
		return vlrTotalCotizacionObligacionesAportadas;
	}

	public void setVlrTotalCotizacionObligacionesAportadas(BigDecimal vlrTotalCotizacionObligacionesAportadas) {
		this.vlrTotalCotizacionObligacionesAportadas = vlrTotalCotizacionObligacionesAportadas;
	}

	public BigDecimal getVlrTotalIncapacidadesPagadas() {
		return vlrTotalIncapacidadesPagadas;
	}

	public void setVlrTotalIncapacidadesPagadas(BigDecimal vlrTotalIncapacidadesPagadas) {
		this.vlrTotalIncapacidadesPagadas = vlrTotalIncapacidadesPagadas;
	}

	public BigDecimal getVlrTotalLicensiaMaternidad() {
		return vlrTotalLicensiaMaternidad;
	}

	public void setVlrTotalLicensiaMaternidad(BigDecimal vlrTotalLicensiaMaternidad) {
		this.vlrTotalLicensiaMaternidad = vlrTotalLicensiaMaternidad;
	}

	public BigDecimal getVlrTotalPagarAdministradora() {
		return vlrTotalPagarAdministradora;
	}

	public void setVlrTotalPagarAdministradora(BigDecimal vlrTotalPagarAdministradora) {
		this.vlrTotalPagarAdministradora = vlrTotalPagarAdministradora;
	}

	/**
	 * Nothing here requires these authorization numbers to be set when
	 * vlrTotalIncapacidadesPagadas or vlrTotalLicensiaMaternidad holds a non-zero amount.
	 */
	public String getNumeroAutorizacionDescuentoMaternidad() {
		return numeroAutorizacionDescuentoMaternidad;
	}

	public void setNumeroAutorizacionDescuentoMaternidad(String numeroAutorizacionDescuentoMaternidad) {
		this.numeroAutorizacionDescuentoMaternidad = numeroAutorizacionDescuentoMaternidad;
	}

	public String getNumeroAutorizacionPagoIncapacidades() {
		return numeroAutorizacionPagoIncapacidades;
	}

	public void setNumeroAutorizacionPagoIncapacidades(String numeroAutorizacionPagoIncapacidades) {
		this.numeroAutorizacionPagoIncapacidades = numeroAutorizacionPagoIncapacidades;
	}

	public String getNumeroFormularioUnicoPlanilla() {
		return numeroFormularioUnicoPlanilla;
	}

	public void setNumeroFormularioUnicoPlanilla(String numeroFormularioUnicoPlanilla) {
		this.numeroFormularioUnicoPlanilla = numeroFormularioUnicoPlanilla;
	}

	public BigDecimal getTotalDescuentos() {
		return totalDescuentos;
	}

	public void setTotalDescuentos(BigDecimal totalDescuentos) {
		this.totalDescuentos = totalDescuentos;
	}

	public BigDecimal getTotalMora() {
		return totalMora;
	}

	public void setTotalMora(BigDecimal totalMora) {
		this.totalMora = totalMora;
	}

	public BigDecimal getVlrNetoAportesCotizacion() {
		return vlrNetoAportesCotizacion;
	}

	public void setVlrNetoAportesCotizacion(BigDecimal vlrNetoAportesCotizacion) {
		this.vlrNetoAportesCotizacion = vlrNetoAportesCotizacion;
	}

	public BigDecimal getVlrPagarFosyga() {
		return vlrPagarFosyga;
	}

	public void setVlrPagarFosyga(BigDecimal vlrPagarFosyga) {
		this.vlrPagarFosyga = vlrPagarFosyga;
	}

	public BigDecimal getVlrSubtotalAportesCotizacion() {
		return vlrSubtotalAportesCotizacion;
	}

	public void setVlrSubtotalAportesCotizacion(BigDecimal vlrSubtotalAportesCotizacion) {
		this.vlrSubtotalAportesCotizacion = vlrSubtotalAportesCotizacion;
	}

	public BigDecimal getVlrSubtotalAportesUPCAdicionales() {
		return vlrSubtotalAportesUPCAdicionales;
	}

	public void setVlrSubtotalAportesUPCAdicionales(BigDecimal vlrSubtotalAportesUPCAdicionales) {
		this.vlrSubtotalAportesUPCAdicionales = vlrSubtotalAportesUPCAdicionales;
	}

	/**
	 * When checking these totals, compare with compareTo rather than equals, because
	 * BigDecimal.equals also compares scale: 0.0 and 0.00 are unequal by equals while compareTo
	 * returns 0.
	 */
	public BigDecimal getVlrTotalPagarCotizacionObligatoria() {
		return vlrTotalPagarCotizacionObligatoria;
	}

	public void setVlrTotalPagarCotizacionObligatoria(BigDecimal vlrTotalPagarCotizacionObligatoria) {
		this.vlrTotalPagarCotizacionObligatoria = vlrTotalPagarCotizacionObligatoria;
	}

	public BigDecimal getVlrTotalPagarUPCAdicional() {
		return vlrTotalPagarUPCAdicional;
	}

	public void setVlrTotalPagarUPCAdicional(BigDecimal vlrTotalPagarUPCAdicional) {
		this.vlrTotalPagarUPCAdicional = vlrTotalPagarUPCAdicional;
	}

	public BigDecimal getVlrTotalUPCAdicionalesAportadas() {
		return vlrTotalUPCAdicionalesAportadas;
	}

	/**
	 * Setting null is accepted and clears the value; since BigDecimal is immutable, the caller's
	 * reference cannot change the stored amount afterwards.
	 */
	public void setVlrTotalUPCAdicionalesAportadas(BigDecimal vlrTotalUPCAdicionalesAportadas) {
		this.vlrTotalUPCAdicionalesAportadas = vlrTotalUPCAdicionalesAportadas;
	}
}
