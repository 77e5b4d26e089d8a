/*
 * Holds the ICBF totals of one planilla as a serializable bean of plain properties: the
 * administradora's identification, a count of non-repeated afiliados and three amounts, none of
 * them computed here. Fields that were never set read back as null.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de la planilla para el ICBF (parafiscal).
 */
public class PlanillaTotalIcbfDTO implements Serializable {

	/**
	 * Serialization version; deserializing an instance written under a different value fails, so
	 * changing it makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoIcbf;
	private Integer idSoiAdministradora;
	private String nitICBF;
	private String nombreAdministradora;
	private String nombreSoporte;
	/**
	 * A Long, not a long, so an unset count is null; unboxing it in arithmetic would throw
	 * NullPointerException.
	 */
	private Long totalAfiliadosNoRepetidosAdministradora;
	private BigDecimal vlrAportes;
	private BigDecimal vlrInteresMora;
	private BigDecimal vlrTotalPagar;

	public String getCodigoIcbf() {
		return codigoIcbf;
	}

	public void setCodigoIcbf(String codigoIcbf) {
		this.codigoIcbf = codigoIcbf;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitICBF() {
		return nitICBF;
	}

	public void setNitICBF(String nitICBF) {
		this.nitICBF = nitICBF;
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

	public BigDecimal getVlrAportes() {
		return vlrAportes;
	}

	public void setVlrAportes(BigDecimal vlrAportes) {
		this.vlrAportes = vlrAportes;
	}

	public BigDecimal getVlrInteresMora() {
		return vlrInteresMora;
	}

	public void setVlrInteresMora(BigDecimal vlrInteresMora) {
		this.vlrInteresMora = vlrInteresMora;
	}

	public BigDecimal getVlrTotalPagar() {
		return vlrTotalPagar;
	}

	/**
	 * Stored as passed; the class does not derive it from vlrAportes and vlrInteresMora.
	 */
	public void setVlrTotalPagar(BigDecimal vlrTotalPagar) {
		this.vlrTotalPagar = vlrTotalPagar;
	}
}
