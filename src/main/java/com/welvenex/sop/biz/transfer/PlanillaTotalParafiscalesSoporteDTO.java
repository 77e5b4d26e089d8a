/*
 * Holds one totals row: a code, a name, a Long count, three BigDecimal amounts and two Integer
 * identifiers, all starting null. Nothing is computed here. totalVlrPagado is stored exactly as
 * given and is not derived from totalAportes and totalMora, so a caller that needs the three
 * amounts to agree must keep them consistent itself.
 */
package com.welvenex.sop.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlanillaTotalParafiscalesSoporteDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String codigo;
	private String nombre;
	private Long numeroCotizantes;
	/**
	 * The amounts are BigDecimal rather than floating point, so decimal values keep their exact
	 * digits. BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal totalAportes;
	private BigDecimal totalMora;
	private BigDecimal totalVlrPagado;
	/**
	 * This field is an Integer here but a Long in PlanillaSoportesAdmDTO, so copying an id between
	 * the two classes needs an explicit conversion.
	 */
	private Integer idSoiAdministradora;
	private Integer idSoiSubsistema;
	
	
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public Long getNumeroCotizantes() {
		return numeroCotizantes;
	}
	public void setNumeroCotizantes(Long numeroCotizantes) {
		this.numeroCotizantes = numeroCotizantes;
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
	public BigDecimal getTotalVlrPagado() {
		return totalVlrPagado;
	}
	public void setTotalVlrPagado(BigDecimal totalVlrPagado) {
		this.totalVlrPagado = totalVlrPagado;
	}
	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}
	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}
	public Integer getIdSoiSubsistema() {
		return idSoiSubsistema;
	}
	public void setIdSoiSubsistema(Integer idSoiSubsistema) {
		this.idSoiSubsistema = idSoiSubsistema;
	}
	
	
	
}
