/*
 * Carries the totals of one planilla for an AFP as a serializable bean. It holds identification,
 * two afiliado counts, cotizacion totals split into obligatory and voluntary parts, the two fondo
 * de solidaridad subaccounts and the mora interest on each. The class only stores values through
 * getters and setters, with nothing computed or validated. Every relation between the values, such
 * as which amounts make up totalPagarAdministradora, is therefore set by the code that fills the
 * bean. Unset fields read back as null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la planilla para una administradora de pensiones (AFP), con aportes
 * voluntarios, fondo de solidaridad e intereses de mora.
 */
public class PlanillaTotalPensionDTO implements Serializable {

	/**
	 * Serialization version; an instance serialized under a different value cannot be deserialized
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoAdministradoraPensiones;
	private Integer idSoiAdministradora;
	private String nitAdministradoraPensiones;
	private String nombreAdministradora;
	private String nombreSoporte;
	/**
	 * Both counts are Long, so an unset count is null and unboxing it throws NullPointerException;
	 * the class does not check that the non-repeated count is at most this one.
	 */
	private Long totalAfiliadosAdministradora;
	private Long totalAfiliadosNoRepetidosAdministradora;
	private BigDecimal totalAportes;
	private BigDecimal totalPagarAdministradora;
	/**
	 * Mora interest is held in three separate fields, one on the cotizaciones and one for each
	 * fondo de solidaridad subaccount, and the class does not combine them.
	 */
	private BigDecimal valorInteresMoraSobreAporteFondoSolidaridad;
	private BigDecimal valorInteresMoraSobreAporteFondoSolidaridadSubsistencia;
	private BigDecimal valorInteresMoraSobreCotizaciones;
	/**
	 * The two fondo de solidaridad subaccounts are kept as separate amounts, matching the two mora
	 * fields above.
	 */
	private BigDecimal vlrAporteFondoSolidaridadSubCtaSolidaridad;
	private BigDecimal vlrAporteFondoSolidaridadSubCtaSubsistencia;
	/**
	 * Obligatory and voluntary cotizacion totals are stored separately, and the two voluntary
	 * totals, Aportante and Reportadas, are independent fields that nothing here reconciles.
	 */
	private BigDecimal vlrTotalCotizacionObligacionesReportadas;
	private BigDecimal vlrTotalCotizacionVoluntariaAportante;
	private BigDecimal vlrTotalCotizacionVoluntariaReportadas;
	/**
	 * sumaMoraFsp and totalMora are stored as given. Nothing here adds the fund mora fields into
	 * sumaMoraFsp or all mora fields into totalMora, so a caller that changes one component must
	 * also set these.
	 */
	private BigDecimal sumaMoraFsp;
	private BigDecimal totalMora;

	public String getCodigoAdministradoraPensiones() {
		return codigoAdministradoraPensiones;
	}

	public void setCodigoAdministradoraPensiones(String codigoAdministradoraPensiones) {
		this.codigoAdministradoraPensiones = codigoAdministradoraPensiones;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitAdministradoraPensiones() {
		return nitAdministradoraPensiones;
	}

	public void setNitAdministradoraPensiones(String nitAdministradoraPensiones) {
		this.nitAdministradoraPensiones = nitAdministradoraPensiones;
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

	/**
	 * totalAportes and totalPagarAdministradora are independent of the cotizacion fields above;
	 * reading them recomputes nothing.
	 */
	public BigDecimal getTotalAportes() {
		return totalAportes;
	}

	public void setTotalAportes(BigDecimal totalAportes) {
		this.totalAportes = totalAportes;
	}

	public BigDecimal getTotalPagarAdministradora() {
		return totalPagarAdministradora;
	}

	public void setTotalPagarAdministradora(BigDecimal totalPagarAdministradora) {
		this.totalPagarAdministradora = totalPagarAdministradora;
	}

	public BigDecimal getValorInteresMoraSobreAporteFondoSolidaridad() {
		return valorInteresMoraSobreAporteFondoSolidaridad;
	}

	public void setValorInteresMoraSobreAporteFondoSolidaridad(BigDecimal valorInteresMoraSobreAporteFondoSolidaridad) {
		this.valorInteresMoraSobreAporteFondoSolidaridad = valorInteresMoraSobreAporteFondoSolidaridad;
	}

	public BigDecimal getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia() {
		return valorInteresMoraSobreAporteFondoSolidaridadSubsistencia;
	}

	public void setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(BigDecimal valorInteresMoraSobreAporteFondoSolidaridadSubsistencia) {
		this.valorInteresMoraSobreAporteFondoSolidaridadSubsistencia = valorInteresMoraSobreAporteFondoSolidaridadSubsistencia;
	}

	public BigDecimal getValorInteresMoraSobreCotizaciones() {
		return valorInteresMoraSobreCotizaciones;
	}

	public void setValorInteresMoraSobreCotizaciones(BigDecimal valorInteresMoraSobreCotizaciones) {
		this.valorInteresMoraSobreCotizaciones = valorInteresMoraSobreCotizaciones;
	}

	public BigDecimal getVlrAporteFondoSolidaridadSubCtaSolidaridad() {
		return vlrAporteFondoSolidaridadSubCtaSolidaridad;
	}

	public void setVlrAporteFondoSolidaridadSubCtaSolidaridad(BigDecimal vlrAporteFondoSolidaridadSubCtaSolidaridad) {
		this.vlrAporteFondoSolidaridadSubCtaSolidaridad = vlrAporteFondoSolidaridadSubCtaSolidaridad;
	}

	public BigDecimal getVlrAporteFondoSolidaridadSubCtaSubsistencia() {
		return vlrAporteFondoSolidaridadSubCtaSubsistencia;
	}

	public void setVlrAporteFondoSolidaridadSubCtaSubsistencia(BigDecimal vlrAporteFondoSolidaridadSubCtaSubsistencia) {
		this.vlrAporteFondoSolidaridadSubCtaSubsistencia = vlrAporteFondoSolidaridadSubCtaSubsistencia;
	}

	public BigDecimal getVlrTotalCotizacionObligacionesReportadas() {
		return vlrTotalCotizacionObligacionesReportadas;
	}

	public void setVlrTotalCotizacionObligacionesReportadas(BigDecimal vlrTotalCotizacionObligacionesReportadas) {
		this.vlrTotalCotizacionObligacionesReportadas = vlrTotalCotizacionObligacionesReportadas;
	}

	public BigDecimal getVlrTotalCotizacionVoluntariaAportante() {
		return vlrTotalCotizacionVoluntariaAportante;
	}

	public void setVlrTotalCotizacionVoluntariaAportante(BigDecimal vlrTotalCotizacionVoluntariaAportante) {
		this.vlrTotalCotizacionVoluntariaAportante = vlrTotalCotizacionVoluntariaAportante;
	}

	public BigDecimal getVlrTotalCotizacionVoluntariaReportadas() {
		return vlrTotalCotizacionVoluntariaReportadas;
	}

	public void setVlrTotalCotizacionVoluntariaReportadas(BigDecimal vlrTotalCotizacionVoluntariaReportadas) {
		this.vlrTotalCotizacionVoluntariaReportadas = vlrTotalCotizacionVoluntariaReportadas;
	}

	public BigDecimal getSumaMoraFsp() {
		return sumaMoraFsp;
	}

	public void setSumaMoraFsp(BigDecimal sumaMoraFsp) {
		this.sumaMoraFsp = sumaMoraFsp;
	}

	/**
	 * Compare amounts from these getters with compareTo rather than equals: BigDecimal.equals also
	 * compares scale, so 10.0 and 10.00 are unequal by equals while compareTo returns 0.
	 */
	public BigDecimal getTotalMora() {
		return totalMora;
	}

	public void setTotalMora(BigDecimal totalMora) {
		this.totalMora = totalMora;
	}
}
