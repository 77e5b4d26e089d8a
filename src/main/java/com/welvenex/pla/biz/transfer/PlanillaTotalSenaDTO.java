/*
 * Serializable holder of the SENA contribution totals of one planilla: the administradora's code,
 * id, tax number and name, the support name, the count of distinct affiliates and three amounts.
 * It is filled through setters and read through getters with no checks, so any field may be null.
 * In the annual report only the code, the name and the three amounts are read.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la planilla para el SENA (parafiscal).
 */
public class PlanillaTotalSenaDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codigoAdministradora;
	private Integer idSoiAdministradora;
	private String nitSENA;
	private String nombreAdministradora;
	private String nombreSoporte;
	private Long totalAfiliadosNoRepetidosAdministradora;
	/**
	 * Written as the "Valor aportes" column of the SENA row in the annual report.
	 */
	private BigDecimal vlrAportesParafiscales;
	/**
	 * Late-payment interest, written as the "Intereses de mora" column of the SENA row in the
	 * annual report.
	 */
	private BigDecimal vlrInteresMoraSobreAporte;
	/**
	 * Read as the amount paid. The annual report writes the SENA row only when this is non-null
	 * and above zero, and in that case the contribution and interest values must also be non-null
	 * because the report adds them to the yearly sums.
	 */
	private BigDecimal vlrTotalPagarSENA;

	public String getCodigoAdministradora() {
		return codigoAdministradora;
	}

	public void setCodigoAdministradora(String codigoAdministradora) {
		this.codigoAdministradora = codigoAdministradora;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitSENA() {
		return nitSENA;
	}

	public void setNitSENA(String nitSENA) {
		this.nitSENA = nitSENA;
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

	public Long getTotalAfiliadosNoRepetidosAdministradora() {
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long totalAfiliadosNoRepetidosAdministradora) {
		this.totalAfiliadosNoRepetidosAdministradora = totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getVlrAportesParafiscales() {
		return vlrAportesParafiscales;
	}

	public void setVlrAportesParafiscales(BigDecimal vlrAportesParafiscales) {
		this.vlrAportesParafiscales = vlrAportesParafiscales;
	}

	public BigDecimal getVlrInteresMoraSobreAporte() {
		return vlrInteresMoraSobreAporte;
	}

	public void setVlrInteresMoraSobreAporte(BigDecimal vlrInteresMoraSobreAporte) {
		this.vlrInteresMoraSobreAporte = vlrInteresMoraSobreAporte;
	}

	public BigDecimal getVlrTotalPagarSENA() {
		return vlrTotalPagarSENA;
	}

	public void setVlrTotalPagarSENA(BigDecimal vlrTotalPagarSENA) {
		this.vlrTotalPagarSENA = vlrTotalPagarSENA;
	}
}
