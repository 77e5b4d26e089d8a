/*
 * Holds the totals of one planilla for the Ministerio de Educacion aporte as a serializable bean.
 * Its getters and setters only move values in and out, with no calculation or validation, and
 * unset fields read as null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la planilla para el aporte parafiscal al Ministerio de Educacion.
 */
public class PlanillaTotalMinEducacionDTO implements Serializable {

	/**
	 * Serialization version; an instance serialized under a different value cannot be read back
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoAdministradora;
	/**
	 * Named idAdministradora here, while the other totals classes in this package use
	 * idSoiAdministradora, so code that reads these beans by property name must use
	 * getIdAdministradora for this class.
	 */
	private Integer idAdministradora;
	private String nitMEN;
	private String nombreAdministradora;
	private String nombreSoporte;
	private Long totalAfiliadosNoRepetidosAdministradora;
	private BigDecimal vlrInteresMora;
	private BigDecimal vlrPagar;
	private BigDecimal vlrTotalPagar;

	public String getCodigoAdministradora() {
		return codigoAdministradora;
	}

	public void setCodigoAdministradora(String codigoAdministradora) {
		this.codigoAdministradora = codigoAdministradora;
	}

	public Integer getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(Integer idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public String getNitMEN() {
		return nitMEN;
	}

	public void setNitMEN(String nitMEN) {
		this.nitMEN = nitMEN;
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

	public BigDecimal getVlrInteresMora() {
		return vlrInteresMora;
	}

	public void setVlrInteresMora(BigDecimal vlrInteresMora) {
		this.vlrInteresMora = vlrInteresMora;
	}

	public BigDecimal getVlrPagar() {
		return vlrPagar;
	}

	public void setVlrPagar(BigDecimal vlrPagar) {
		this.vlrPagar = vlrPagar;
	}

	public BigDecimal getVlrTotalPagar() {
		return vlrTotalPagar;
	}

	/**
	 * No setter here checks vlrTotalPagar against vlrPagar plus vlrInteresMora; each amount holds
	 * whatever was last set.
	 */
	public void setVlrTotalPagar(BigDecimal vlrTotalPagar) {
		this.vlrTotalPagar = vlrTotalPagar;
	}
}
