/*
 * Carries the totals of one CCF within a planilla as a serializable bean. Each value lives in a
 * private field that only its getter and setter touch, with no arithmetic, validation or
 * cross-field checks. Every field is an object type, so a value that was never set reads back as
 * null rather than zero, and code that sums or prints these totals has to allow for that.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la planilla para una caja de compensacion familiar (CCF).
 */
public class PlanillaTotalCajaCompensacionDTO implements Serializable {

	/**
	 * Fixed version for Java serialization; deserializing data written under a different value
	 * fails, so changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoCCF;
	private Integer idSoiAdministradora;
	private String nitCCF;
	private String nombreAdministradora;
	private String nombreSoporte;
	/**
	 * Kept apart from totalAfiliadosNoRepetidosAdministradora; neither count is derived from the
	 * other here.
	 */
	private Long totalAfiliadosCCF;
	private Long totalAfiliadosNoRepetidosAdministradora;
	private BigDecimal vlrAportesACCF;
	private BigDecimal vlrInteresMora;
	private BigDecimal vlrTotalPagarCCF;

	public String getCodigoCCF() {
		return codigoCCF;
	}

	public void setCodigoCCF(String codigoCCF) {
		this.codigoCCF = codigoCCF;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitCCF() {
		return nitCCF;
	}

	public void setNitCCF(String nitCCF) {
		this.nitCCF = nitCCF;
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

	public Long getTotalAfiliadosCCF() {
		return totalAfiliadosCCF;
	}

	public void setTotalAfiliadosCCF(Long totalAfiliadosCCF) {
		this.totalAfiliadosCCF = totalAfiliadosCCF;
	}

	public Long getTotalAfiliadosNoRepetidosAdministradora() {
		return totalAfiliadosNoRepetidosAdministradora;
	}

	public void setTotalAfiliadosNoRepetidosAdministradora(Long totalAfiliadosNoRepetidosAdministradora) {
		this.totalAfiliadosNoRepetidosAdministradora = totalAfiliadosNoRepetidosAdministradora;
	}

	public BigDecimal getVlrAportesACCF() {
		return vlrAportesACCF;
	}

	public void setVlrAportesACCF(BigDecimal vlrAportesACCF) {
		this.vlrAportesACCF = vlrAportesACCF;
	}

	public BigDecimal getVlrInteresMora() {
		return vlrInteresMora;
	}

	public void setVlrInteresMora(BigDecimal vlrInteresMora) {
		this.vlrInteresMora = vlrInteresMora;
	}

	public BigDecimal getVlrTotalPagarCCF() {
		return vlrTotalPagarCCF;
	}

	/**
	 * Stored exactly as given: nothing in this class adds vlrAportesACCF and vlrInteresMora into
	 * it, so the code that fills the bean decides this value.
	 */
	public void setVlrTotalPagarCCF(BigDecimal vlrTotalPagarCCF) {
		this.vlrTotalPagarCCF = vlrTotalPagarCCF;
	}
}
