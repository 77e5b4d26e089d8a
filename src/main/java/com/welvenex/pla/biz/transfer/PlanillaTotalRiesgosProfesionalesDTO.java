/*
 * Carries the totals of one planilla for an ARP as a serializable bean. It holds identification
 * and afiliado counts, the cotizacion subtotal, discounts such as incapacidades paid, net values
 * with and without discounts, the fondo amount, mora and the total payable. Every value is stored
 * and returned exactly as set, with no calculation or validation in the class. How the amounts
 * relate is therefore decided by the code that fills the bean. Fields that are never set read back
 * as null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la planilla para una administradora de riesgos profesionales (ARP).
 */
public class PlanillaTotalRiesgosProfesionalesDTO implements Serializable {

	/**
	 * Serialization version; a serialized form written under another value fails to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoARP;
	private Integer idSoiAdministradora;
	private String nitARP;
	private String nombreAdministradora;
	private String nombreSoporte;
	/**
	 * Two independent Long counts; an unset one is null, and nothing checks the non-repeated count
	 * against this one.
	 */
	private Long totalAfiliadosAdministradora;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * Mora interest on the obligatory liquidation; totalMora below is a separate field and is not
	 * derived from it here.
	 */
	private BigDecimal valorInteresMoraLiquidacionObligatoria;
	/**
	 * vlrAportesPagadosOtrosSistemas, vlrSaldoPeriodoAnterior and vlrTotalIncapacidadesPagadas are
	 * separate inputs; the class does not subtract them from any subtotal or fold them into
	 * totalDescuentos.
	 */
	private BigDecimal vlrAportesPagadosOtrosSistemas;
	private BigDecimal vlrNetoAportesCotizacionConDescuentos;
	private BigDecimal vlrSaldoPeriodoAnterior;
	private BigDecimal vlrTotalIncapacidadesPagadas;
	private BigDecimal vlrTotalPagarAdministradora;
	/**
	 * Stored on its own; nothing here takes it out of or adds it to vlrTotalPagarAdministradora.
	 */
	private BigDecimal fondoRiesgosProfesionales;
	/**
	 * Both identifiers are String, so leading zeros and non-digit characters are kept exactly as
	 * set, which a numeric type would not do.
	 */
	private String numeroAutorizacionPagoIncapacidades;
	private String numeroFormularioUnico;
	/**
	 * subtotalAportesCotizacion, totalDescuentos, vlrNetoAportesCotizacion and
	 * vlrNetoAportesCotizacionConDescuentos are each set directly; the class does not compute the
	 * net values from the subtotal and discounts.
	 */
	private BigDecimal subtotalAportesCotizacion;
	private BigDecimal totalDescuentos;
	private BigDecimal totalMora;
	private BigDecimal vlrNetoAportesCotizacion;
	private BigDecimal vlrTotalCotizacionReportada;

	public String getCodigoARP() {
		return codigoARP;
	}

	public void setCodigoARP(String codigoARP) {
		this.codigoARP = codigoARP;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitARP() {
		return nitARP;
	}

	public void setNitARP(String nitARP) {
		this.nitARP = nitARP;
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

	/**
	 * Accepts null, which clears the count back to its unset state.
	 */
	public void setTotalAfiliadosAdministradora(Long totalAfiliadosAdministradora) {
		this.totalAfiliadosAdministradora = totalAfiliadosAdministradora;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora() {
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long totalAfiliadosNoRepetidosAdministradora) {
		this.totalAfiliadosNoRepetidosAdministradora = totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getValorInteresMoraLiquidacionObligatoria() {
		return valorInteresMoraLiquidacionObligatoria;
	}

	public void setValorInteresMoraLiquidacionObligatoria(BigDecimal valorInteresMoraLiquidacionObligatoria) {
		this.valorInteresMoraLiquidacionObligatoria = valorInteresMoraLiquidacionObligatoria;
	}

	public BigDecimal getVlrAportesPagadosOtrosSistemas() {
		return vlrAportesPagadosOtrosSistemas;
	}

	public void setVlrAportesPagadosOtrosSistemas(BigDecimal vlrAportesPagadosOtrosSistemas) {
		this.vlrAportesPagadosOtrosSistemas = vlrAportesPagadosOtrosSistemas;
	}

	public BigDecimal getVlrNetoAportesCotizacionConDescuentos() {
		return vlrNetoAportesCotizacionConDescuentos;
	}

	public void setVlrNetoAportesCotizacionConDescuentos(BigDecimal vlrNetoAportesCotizacionConDescuentos) {
		this.vlrNetoAportesCotizacionConDescuentos = vlrNetoAportesCotizacionConDescuentos;
	}

	public BigDecimal getVlrSaldoPeriodoAnterior() {
		return vlrSaldoPeriodoAnterior;
	}

	public void setVlrSaldoPeriodoAnterior(BigDecimal vlrSaldoPeriodoAnterior) {
		this.vlrSaldoPeriodoAnterior = vlrSaldoPeriodoAnterior;
	}

	public BigDecimal getVlrTotalIncapacidadesPagadas() {
		return vlrTotalIncapacidadesPagadas;
	}

	public void setVlrTotalIncapacidadesPagadas(BigDecimal vlrTotalIncapacidadesPagadas) {
		this.vlrTotalIncapacidadesPagadas = vlrTotalIncapacidadesPagadas;
	}

	public BigDecimal getVlrTotalPagarAdministradora() {
		return vlrTotalPagarAdministradora;
	}

	public void setVlrTotalPagarAdministradora(BigDecimal vlrTotalPagarAdministradora) {
		this.vlrTotalPagarAdministradora = vlrTotalPagarAdministradora;
	}

	public BigDecimal getFondoRiesgosProfesionales() {
		return fondoRiesgosProfesionales;
	}

	public void setFondoRiesgosProfesionales(BigDecimal fondoRiesgosProfesionales) {
		this.fondoRiesgosProfesionales = fondoRiesgosProfesionales;
	}

	public String getNumeroAutorizacionPagoIncapacidades() {
		return numeroAutorizacionPagoIncapacidades;
	}

	public void setNumeroAutorizacionPagoIncapacidades(String numeroAutorizacionPagoIncapacidades) {
		this.numeroAutorizacionPagoIncapacidades = numeroAutorizacionPagoIncapacidades;
	}

	public String getNumeroFormularioUnico() {
		return numeroFormularioUnico;
	}

	public void setNumeroFormularioUnico(String numeroFormularioUnico) {
		this.numeroFormularioUnico = numeroFormularioUnico;
	}

	public BigDecimal getSubtotalAportesCotizacion() {
		return subtotalAportesCotizacion;
	}

	public void setSubtotalAportesCotizacion(BigDecimal subtotalAportesCotizacion) {
		this.subtotalAportesCotizacion = subtotalAportesCotizacion;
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

	public BigDecimal getVlrTotalCotizacionReportada() {
		return vlrTotalCotizacionReportada;
	}

	/**
	 * BigDecimal is immutable, so the caller cannot alter the stored amount after this call. Test
	 * equality between two such amounts with compareTo, because equals also weighs scale, as with
	 * 5.0 against 5.00.
	 */
	public void setVlrTotalCotizacionReportada(BigDecimal vlrTotalCotizacionReportada) {
		this.vlrTotalCotizacionReportada = vlrTotalCotizacionReportada;
	}
}
