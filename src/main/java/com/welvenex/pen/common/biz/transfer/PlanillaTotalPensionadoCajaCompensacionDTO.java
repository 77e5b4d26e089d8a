/*
 * Holds one family compensation fund's totals for a pensioner payroll, used both per administrator
 * and as the subsystem subtotal. TotalizadorPlanillaPensionadoMngr seeds totalAportes and
 * totalMora with zero and adds each pensioner's contribution to totalAportes. On closing it sets
 * totalPagarAdministradora to their sum and fills the affiliate count.
 */
package com.welvenex.pen.common.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de una planilla de pensionados para una caja de compensacion familiar (CCF).
 */
public class PlanillaTotalPensionadoCajaCompensacionDTO implements Serializable {

	/**
	 * The serialization version. Changing it makes previously serialized forms of this class fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoAdministradoraCCF;
	private Integer idSoiAdministradora;
	/**
	 * Not set by the totalizer, so it stays null unless another caller fills it.
	 */
	private String nitAdmCCF;
	private String nombreAdministradora;
	private String nombreSoporte;
	/**
	 * A Long object, null until closing assigns the count.
	 */
	private Long totalAfiliadosAdministradora;
	/**
	 * The BigDecimal fields start null, so code that adds to them must seed them first, as the
	 * totalizer does.
	 */
	private BigDecimal totalAportes;
	private BigDecimal totalMora;
	private BigDecimal totalPagarAdministradora;

	public String getCodigoAdministradoraCCF() {
		return codigoAdministradoraCCF;
	}

	public void setCodigoAdministradoraCCF(String codigoAdministradoraCCF) {
		this.codigoAdministradoraCCF = codigoAdministradoraCCF;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitAdmCCF() {
		return nitAdmCCF;
	}

	public void setNitAdmCCF(String nitAdmCCF) {
		this.nitAdmCCF = nitAdmCCF;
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

	public BigDecimal getTotalPagarAdministradora() {
		return totalPagarAdministradora;
	}

	public void setTotalPagarAdministradora(BigDecimal totalPagarAdministradora) {
		this.totalPagarAdministradora = totalPagarAdministradora;
	}
}
