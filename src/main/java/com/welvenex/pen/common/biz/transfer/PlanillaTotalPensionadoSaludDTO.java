/*
 * Holds the totals of one health administradora (EPS) in a pensioner payroll sheet, as nullable
 * properties: mandatory contribution, UPC amounts and two mora interests. The online consultation
 * manager reads a collection of these under the SALUD key of the totals map. By
 * idSoiAdministradora it sets the NIT, the support name and both mora interests. The UPC values it
 * passes to the totalizer are read only for pensioners who have an EPS.
 */
package com.welvenex.pen.common.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de una planilla de pensionados para una administradora de salud (EPS),
 * con UPC e intereses de mora.
 */
public class PlanillaTotalPensionadoSaludDTO implements Serializable {

	/**
	 * Kept at 1L so a stream missing a newer field still deserializes, with that field left null.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoAdministradoraSalud;
	/**
	 * This is the lookup key into the manager's Integer-keyed maps, which are filled from int ids,
	 * so a null id gets no NIT or support name.
	 */
	private Integer idSoiAdministradora;
	/**
	 * Set from the NIT recorded while reading pensioner rows with this EPS; null when none was
	 * recorded.
	 */
	private String nitAdmSalud;
	private String nombreAdministradora;
	/**
	 * Replaced by the result of the manager's support-name helper, which receives the recorded
	 * names and this current value.
	 */
	private String nombreSoporte;
	private Long totalAfiliadosAdministradora;
	private BigDecimal totalPagarAdministradora;
	/**
	 * Set from SUM(mora_cotizacion_oblg) of SOI_PEN_PNLLA_TTAL_SAL, position 0 of the stored-mora
	 * array; unchanged when the administradora has no stored row.
	 */
	private BigDecimal vlrInteresMoraCotizacionObligatoria;
	/**
	 * Set from SUM(mora_upc), position 1 of the same array, with the same no-row rule.
	 */
	private BigDecimal vlrInteresMoraUPCAdicional;
	private BigDecimal vlrTotalAporteCotizacionObligatoria;
	private BigDecimal totalMora;
	private BigDecimal vlrFosyga;
	private BigDecimal vlrSubtotalAportesCotizacionObligatoria;
	private BigDecimal vlrSubtotalAportesUPC;
	private BigDecimal vlrTotalAporteUPCAdicional;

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

	public String getNitAdmSalud() {
		return nitAdmSalud;
	}

	public void setNitAdmSalud(String nitAdmSalud) {
		this.nitAdmSalud = nitAdmSalud;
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

	public BigDecimal getVlrInteresMoraCotizacionObligatoria() {
		return vlrInteresMoraCotizacionObligatoria;
	}

	public void setVlrInteresMoraCotizacionObligatoria(BigDecimal vlrInteresMoraCotizacionObligatoria) {
		this.vlrInteresMoraCotizacionObligatoria = vlrInteresMoraCotizacionObligatoria;
	}

	public BigDecimal getVlrInteresMoraUPCAdicional() {
		return vlrInteresMoraUPCAdicional;
	}

	public void setVlrInteresMoraUPCAdicional(BigDecimal vlrInteresMoraUPCAdicional) {
		this.vlrInteresMoraUPCAdicional = vlrInteresMoraUPCAdicional;
	}

	public BigDecimal getVlrTotalAporteCotizacionObligatoria() {
		return vlrTotalAporteCotizacionObligatoria;
	}

	public void setVlrTotalAporteCotizacionObligatoria(BigDecimal vlrTotalAporteCotizacionObligatoria) {
		this.vlrTotalAporteCotizacionObligatoria = vlrTotalAporteCotizacionObligatoria;
	}

	public BigDecimal getTotalMora() {
		return totalMora;
	}

	public void setTotalMora(BigDecimal totalMora) {
		this.totalMora = totalMora;
	}

	public BigDecimal getVlrFosyga() {
		return vlrFosyga;
	}

	public void setVlrFosyga(BigDecimal vlrFosyga) {
		this.vlrFosyga = vlrFosyga;
	}

	public BigDecimal getVlrSubtotalAportesCotizacionObligatoria() {
		return vlrSubtotalAportesCotizacionObligatoria;
	}

	public void setVlrSubtotalAportesCotizacionObligatoria(BigDecimal vlrSubtotalAportesCotizacionObligatoria) {
		this.vlrSubtotalAportesCotizacionObligatoria = vlrSubtotalAportesCotizacionObligatoria;
	}

	public BigDecimal getVlrSubtotalAportesUPC() {
		return vlrSubtotalAportesUPC;
	}

	public void setVlrSubtotalAportesUPC(BigDecimal vlrSubtotalAportesUPC) {
		this.vlrSubtotalAportesUPC = vlrSubtotalAportesUPC;
	}

	public BigDecimal getVlrTotalAporteUPCAdicional() {
		return vlrTotalAporteUPCAdicional;
	}

	public void setVlrTotalAporteUPCAdicional(BigDecimal vlrTotalAporteUPCAdicional) {
		this.vlrTotalAporteUPCAdicional = vlrTotalAporteUPCAdicional;
	}
}
