/*
 * Holds the totals of one pension administradora (AFP) in a pensioner payroll sheet, as nullable
 * properties: the FSP solidarity and subsistence contributions and three separate mora interest
 * amounts. The online consultation manager reads a collection of these under the PENSION key of
 * the totals map. For each idSoiAdministradora it sets the NIT, the support name and the three
 * mora interests from the stored sums. The FSP amounts that the manager gives the totalizer come
 * only from pensioners who have an AFP, because they are attached next to the AFP contribution.
 */
package com.welvenex.pen.common.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de una planilla de pensionados para una administradora de pensiones (AFP),
 * con FSP solidaridad/subsistencia e intereses de mora.
 */
public class PlanillaTotalPensionadoPensionDTO implements Serializable {

	/**
	 * Kept at 1L so a stream missing a newer field still deserializes, with that field left null.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoAdministradoraPension;
	/**
	 * This is the lookup key for the manager's NIT, support-name and mora maps. Those maps hold
	 * Integer keys built from int ids, so a null id gets no NIT or support name.
	 */
	private Integer idSoiAdministradora;
	/**
	 * Set from the NIT recorded while the pensioner rows for this administradora were read; null
	 * when no row recorded one.
	 */
	private String nitAdmPension;
	private String nombreAdministradora;
	/**
	 * When the stored data are assigned, the manager passes this value, together with the recorded
	 * names, to its support-name helper and stores the result back here.
	 */
	private String nombreSoporte;
	private Long totalAfiliadosAdministradora;
	private BigDecimal totalPagarAdministradora;
	/**
	 * Set from SUM(mora_fsp_solidaridad), the second column named to the stored-mora query, so it
	 * is read from array position 1.
	 */
	private BigDecimal valorInteresMoraSobreAporteFSPSolidaridad;
	/**
	 * Set from SUM(mora_fsp_subsistencia), read from position 2 of the same stored-mora array.
	 */
	private BigDecimal valorInteresMoraSobreAporteFSPSubsistencia;
	/**
	 * Set from SUM(mora_cotizacion_oblg) at position 0. All three mora fields keep their previous
	 * value when the administradora has no row in SOI_PEN_PNLLA_TTAL_PEN for the filtered sheets.
	 */
	private BigDecimal valorInteresMoraSobreCotizaciones;
	private BigDecimal vlrAporteFSPSolidaridad;
	private BigDecimal vlrAporteFSPSubsistencia;
	private BigDecimal vlrTotalAportesVoluntariosCotPen;
	private BigDecimal vlrTotalCotizacionObligatoriaCotPen;
	private BigDecimal totalAportes;
	private BigDecimal totalMora;
	private BigDecimal valorInteresMoraSobreAporteFSP;

	public String getCodigoAdministradoraPension() {
		return codigoAdministradoraPension;
	}

	public void setCodigoAdministradoraPension(String codigoAdministradoraPension) {
		this.codigoAdministradoraPension = codigoAdministradoraPension;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitAdmPension() {
		return nitAdmPension;
	}

	public void setNitAdmPension(String nitAdmPension) {
		this.nitAdmPension = nitAdmPension;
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

	public BigDecimal getTotalPagarAdministradora() {
		return totalPagarAdministradora;
	}

	public void setTotalPagarAdministradora(BigDecimal totalPagarAdministradora) {
		this.totalPagarAdministradora = totalPagarAdministradora;
	}

	public BigDecimal getValorInteresMoraSobreAporteFSPSolidaridad() {
		return valorInteresMoraSobreAporteFSPSolidaridad;
	}

	public void setValorInteresMoraSobreAporteFSPSolidaridad(BigDecimal valorInteresMoraSobreAporteFSPSolidaridad) {
		this.valorInteresMoraSobreAporteFSPSolidaridad = valorInteresMoraSobreAporteFSPSolidaridad;
	}

	public BigDecimal getValorInteresMoraSobreAporteFSPSubsistencia() {
		return valorInteresMoraSobreAporteFSPSubsistencia;
	}

	public void setValorInteresMoraSobreAporteFSPSubsistencia(BigDecimal valorInteresMoraSobreAporteFSPSubsistencia) {
		this.valorInteresMoraSobreAporteFSPSubsistencia = valorInteresMoraSobreAporteFSPSubsistencia;
	}

	public BigDecimal getValorInteresMoraSobreCotizaciones() {
		return valorInteresMoraSobreCotizaciones;
	}

	public void setValorInteresMoraSobreCotizaciones(BigDecimal valorInteresMoraSobreCotizaciones) {
		this.valorInteresMoraSobreCotizaciones = valorInteresMoraSobreCotizaciones;
	}

	public BigDecimal getVlrAporteFSPSolidaridad() {
		return vlrAporteFSPSolidaridad;
	}

	public void setVlrAporteFSPSolidaridad(BigDecimal vlrAporteFSPSolidaridad) {
		this.vlrAporteFSPSolidaridad = vlrAporteFSPSolidaridad;
	}

	public BigDecimal getVlrAporteFSPSubsistencia() {
		return vlrAporteFSPSubsistencia;
	}

	public void setVlrAporteFSPSubsistencia(BigDecimal vlrAporteFSPSubsistencia) {
		this.vlrAporteFSPSubsistencia = vlrAporteFSPSubsistencia;
	}

	public BigDecimal getVlrTotalAportesVoluntariosCotPen() {
		return vlrTotalAportesVoluntariosCotPen;
	}

	public void setVlrTotalAportesVoluntariosCotPen(BigDecimal vlrTotalAportesVoluntariosCotPen) {
		this.vlrTotalAportesVoluntariosCotPen = vlrTotalAportesVoluntariosCotPen;
	}

	public BigDecimal getVlrTotalCotizacionObligatoriaCotPen() {
		return vlrTotalCotizacionObligatoriaCotPen;
	}

	public void setVlrTotalCotizacionObligatoriaCotPen(BigDecimal vlrTotalCotizacionObligatoriaCotPen) {
		this.vlrTotalCotizacionObligatoriaCotPen = vlrTotalCotizacionObligatoriaCotPen;
	}

	public BigDecimal getTotalAportes() {
		return totalAportes;
	}

	public void setTotalAportes(BigDecimal totalAportes) {
		this.totalAportes = totalAportes;
	}

	public BigDecimal getTotalMora() {
		return totalMora;
	}

	public void setTotalMora(BigDecimal totalMora) {
		this.totalMora = totalMora;
	}

	public BigDecimal getValorInteresMoraSobreAporteFSP() {
		return valorInteresMoraSobreAporteFSP;
	}

	public void setValorInteresMoraSobreAporteFSP(BigDecimal valorInteresMoraSobreAporteFSP) {
		this.valorInteresMoraSobreAporteFSP = valorInteresMoraSobreAporteFSP;
	}
}
