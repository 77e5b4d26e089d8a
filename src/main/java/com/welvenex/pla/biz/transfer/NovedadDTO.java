/*
 * Describes one novelty of a contributor on a planilla. It holds the novelty type, the
 * administrator by id, code and name, the day range, amounts, bases and rates, and lists of salary
 * changes. Nothing here checks or derives any field. Keeping days, amounts and the VSP/VST lists
 * consistent is left to the code that fills it.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Novedad de un cotizante en la planilla: tipo, administradora, dias, valores, IBC,
 * variaciones de salario, subsistema del ING/RET y tipo de registro de correccion.
 */
public class NovedadDTO {

	private NovedadesCotizanteEnPlanillaType tipoNovedad;
	private String nombreAdministradora;
	/**
	 * Boxed, unlike diaInicial, diaING and diaRET: a missing final day is null, while an unset int
	 * day reads as 0.
	 */
	private Integer diaFinal;
	/**
	 * Correction record type as a TipoRegistroMNType; null when not set.
	 */
	private TipoRegistroMNType tipoCorreccion;
	/**
	 * The subsystems for ING and RET are held apart, and each stays null until set.
	 */
	private SubsistemasNovedadType tipoING;
	private SubsistemasNovedadType tipoRET;
	/**
	 * Each list holds VariacionSalarioVO intervals with a start day, end day and new salary. The
	 * setter keeps the caller's collection itself, so later changes to it show here. A list that
	 * is never set is null, not empty.
	 */
	private Collection<VariacionSalarioVO> variacionesVSP;
	private Collection<VariacionSalarioVO> variacionesVST;
	/**
	 * The amounts and valorNoRetenido are whole long values. ibcNovedad, porcentajeIGE and
	 * tarifaSalud are BigDecimal and may be null.
	 */
	private long aporteAportante;
	private long aporteCotizante;
	private String codAdministradora;
	private int diaING;
	private int diaInicial;
	private int diaRET;
	private BigDecimal ibcNovedad;
	/**
	 * Administrator id as an int, next to its code and name as strings; an unset id reads as 0.
	 */
	private int idAdministradora;
	private BigDecimal porcentajeIGE;
	private BigDecimal tarifaSalud;
	private long valorNoRetenido;

	public NovedadesCotizanteEnPlanillaType getTipoNovedad() {
		return tipoNovedad;
	}

	public void setTipoNovedad(NovedadesCotizanteEnPlanillaType tipoNovedad) {
		this.tipoNovedad = tipoNovedad;
	}

	public String getNombreAdministradora() {
		return nombreAdministradora;
	}

	public void setNombreAdministradora(String nombreAdministradora) {
		this.nombreAdministradora = nombreAdministradora;
	}

	public Integer getDiaFinal() {
		return diaFinal;
	}

	public void setDiaFinal(Integer diaFinal) {
		this.diaFinal = diaFinal;
	}

	public TipoRegistroMNType getTipoCorreccion() {
		return tipoCorreccion;
	}

	public void setTipoCorreccion(TipoRegistroMNType tipoCorreccion) {
		this.tipoCorreccion = tipoCorreccion;
	}

	public SubsistemasNovedadType getTipoING() {
		return tipoING;
	}

	public void setTipoING(SubsistemasNovedadType tipoING) {
		this.tipoING = tipoING;
	}

	public SubsistemasNovedadType getTipoRET() {
		return tipoRET;
	}

	public void setTipoRET(SubsistemasNovedadType tipoRET) {
		this.tipoRET = tipoRET;
	}

	public Collection<VariacionSalarioVO> getVariacionesVSP() {
		return variacionesVSP;
	}

	public void setVariacionesVSP(Collection<VariacionSalarioVO> variacionesVSP) {
		this.variacionesVSP = variacionesVSP;
	}

	public Collection<VariacionSalarioVO> getVariacionesVST() {
		return variacionesVST;
	}

	public void setVariacionesVST(Collection<VariacionSalarioVO> variacionesVST) {
		this.variacionesVST = variacionesVST;
	}

	public long getAporteAportante() {
		return aporteAportante;
	}

	public void setAporteAportante(long aporteAportante) {
		this.aporteAportante = aporteAportante;
	}

	public long getAporteCotizante() {
		return aporteCotizante;
	}

	public void setAporteCotizante(long aporteCotizante) {
		this.aporteCotizante = aporteCotizante;
	}

	public String getCodAdministradora() {
		return codAdministradora;
	}

	public void setCodAdministradora(String codAdministradora) {
		this.codAdministradora = codAdministradora;
	}

	public int getDiaING() {
		return diaING;
	}

	public void setDiaING(int diaING) {
		this.diaING = diaING;
	}

	public int getDiaInicial() {
		return diaInicial;
	}

	public void setDiaInicial(int diaInicial) {
		this.diaInicial = diaInicial;
	}

	public int getDiaRET() {
		return diaRET;
	}

	public void setDiaRET(int diaRET) {
		this.diaRET = diaRET;
	}

	public BigDecimal getIbcNovedad() {
		return ibcNovedad;
	}

	public void setIbcNovedad(BigDecimal ibcNovedad) {
		this.ibcNovedad = ibcNovedad;
	}

	public int getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(int idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public BigDecimal getPorcentajeIGE() {
		return porcentajeIGE;
	}

	public void setPorcentajeIGE(BigDecimal porcentajeIGE) {
		this.porcentajeIGE = porcentajeIGE;
	}

	public BigDecimal getTarifaSalud() {
		return tarifaSalud;
	}

	public void setTarifaSalud(BigDecimal tarifaSalud) {
		this.tarifaSalud = tarifaSalud;
	}

	public long getValorNoRetenido() {
		return valorNoRetenido;
	}

	public void setValorNoRetenido(long valorNoRetenido) {
		this.valorNoRetenido = valorNoRetenido;
	}
}
