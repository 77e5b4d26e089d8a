/*
 * Serializable aggregate of a planilla's totals: one DTO for each parafiscal entity (SENA, ICBF,
 * ESAP, Ministry of Education), subtotal DTOs for parafiscales and for each social-security
 * subsystem, a per-subsystem map of administradora totals, days late and several amounts. It is a
 * plain bean with no validation and no derived values, so grand totals are stored as given and are
 * not computed from the parts. For serialization to succeed, every object placed in it, including
 * the map and its values, must itself be serializable.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Totales generales de una planilla: subtotales por subsistema y parafiscales, mapa
 * subsistema -> (codigo de administradora -> total de la administradora), mora y gran total.
 * Viaja dentro del PlanillaSoportesFilterDTO enviado por JMS.
 */
public class PlanillaTotalesDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Days late, stored as given; nothing in this class ties it to the late-payment amounts.
	 */
	private Integer diasDeMora;
	/**
	 * When their subsystem is requested, the annual report reads the ESAP, ICBF, SENA and Ministry
	 * of Education DTOs directly, so each one must be set for that report.
	 */
	private PlanillaTotalEsapDTO planillaTotalEsapDTO;
	private PlanillaTotalIcbfDTO planillaTotalIcbfDTO;
	private PlanillaTotalMinEducacionDTO planillaTotalMinEducacionDTO;
	private PlanillaTotalSenaDTO planillaTotalSenaDTO;
	/**
	 * The subtotals are held apart from the per-administradora map, and this class does nothing to
	 * keep them consistent with it.
	 */
	private PlanillaTotalParafiscalesDTO subTotalParafiscales;
	private PlanillaTotalCajaCompensacionDTO subtotalCajasCompensacion;
	private PlanillaTotalPensionDTO subtotalPension;
	private PlanillaTotalRiesgosProfesionalesDTO subtotalRiesgosProfesionales;
	private PlanillaTotalSaludDTO subtotalSalud;
	/**
	 * The values are typed as Object, so the key decides the real type. The annual report treats
	 * the pension, health, ARP and CCF entries as maps from a String administradora code to the
	 * matching total DTO (pension, health, professional risks, compensation fund). A value of
	 * another type surfaces only when the report reads it, and a missing entry fails when the
	 * report copies it into a TreeMap.
	 */
	private Map<TipoSubSistemasType, Object> totalesSubsistema;
	private BigDecimal vlrCajasCompensacion;
	/**
	 * The grand total and the grand late-payment total are separate fields, and neither is
	 * recomputed here.
	 */
	private BigDecimal vlrGranTotal;
	private BigDecimal vlrGranTotalMora;
	private BigDecimal vlrPagarPensiones;
	private BigDecimal vlrPagarRiesgosProfesionales;
	private BigDecimal vlrPagarSalud;

	public Integer getDiasDeMora() {
		return diasDeMora;
	}

	public void setDiasDeMora(Integer diasDeMora) {
		this.diasDeMora = diasDeMora;
	}

	public PlanillaTotalEsapDTO getPlanillaTotalEsapDTO() {
		return planillaTotalEsapDTO;
	}

	public void setPlanillaTotalEsapDTO(PlanillaTotalEsapDTO planillaTotalEsapDTO) {
		this.planillaTotalEsapDTO = planillaTotalEsapDTO;
	}

	public PlanillaTotalIcbfDTO getPlanillaTotalIcbfDTO() {
		return planillaTotalIcbfDTO;
	}

	public void setPlanillaTotalIcbfDTO(PlanillaTotalIcbfDTO planillaTotalIcbfDTO) {
		this.planillaTotalIcbfDTO = planillaTotalIcbfDTO;
	}

	public PlanillaTotalMinEducacionDTO getPlanillaTotalMinEducacionDTO() {
		return planillaTotalMinEducacionDTO;
	}

	public void setPlanillaTotalMinEducacionDTO(PlanillaTotalMinEducacionDTO planillaTotalMinEducacionDTO) {
		this.planillaTotalMinEducacionDTO = planillaTotalMinEducacionDTO;
	}

	public PlanillaTotalSenaDTO getPlanillaTotalSenaDTO() {
		return planillaTotalSenaDTO;
	}

	public void setPlanillaTotalSenaDTO(PlanillaTotalSenaDTO planillaTotalSenaDTO) {
		this.planillaTotalSenaDTO = planillaTotalSenaDTO;
	}

	public PlanillaTotalParafiscalesDTO getSubTotalParafiscales() {
		return subTotalParafiscales;
	}

	public void setSubTotalParafiscales(PlanillaTotalParafiscalesDTO subTotalParafiscales) {
		this.subTotalParafiscales = subTotalParafiscales;
	}

	public PlanillaTotalCajaCompensacionDTO getSubtotalCajasCompensacion() {
		return subtotalCajasCompensacion;
	}

	public void setSubtotalCajasCompensacion(PlanillaTotalCajaCompensacionDTO subtotalCajasCompensacion) {
		this.subtotalCajasCompensacion = subtotalCajasCompensacion;
	}

	public PlanillaTotalPensionDTO getSubtotalPension() {
		return subtotalPension;
	}

	public void setSubtotalPension(PlanillaTotalPensionDTO subtotalPension) {
		this.subtotalPension = subtotalPension;
	}

	public PlanillaTotalRiesgosProfesionalesDTO getSubtotalRiesgosProfesionales() {
		return subtotalRiesgosProfesionales;
	}

	public void setSubtotalRiesgosProfesionales(PlanillaTotalRiesgosProfesionalesDTO subtotalRiesgosProfesionales) {
		this.subtotalRiesgosProfesionales = subtotalRiesgosProfesionales;
	}

	public PlanillaTotalSaludDTO getSubtotalSalud() {
		return subtotalSalud;
	}

	public void setSubtotalSalud(PlanillaTotalSaludDTO subtotalSalud) {
		this.subtotalSalud = subtotalSalud;
	}

	public Map<TipoSubSistemasType, Object> getTotalesSubsistema() {
		return totalesSubsistema;
	}

	public void setTotalesSubsistema(Map<TipoSubSistemasType, Object> totalesSubsistema) {
		this.totalesSubsistema = totalesSubsistema;
	}

	public BigDecimal getVlrCajasCompensacion() {
		return vlrCajasCompensacion;
	}

	public void setVlrCajasCompensacion(BigDecimal vlrCajasCompensacion) {
		this.vlrCajasCompensacion = vlrCajasCompensacion;
	}

	public BigDecimal getVlrGranTotal() {
		return vlrGranTotal;
	}

	public void setVlrGranTotal(BigDecimal vlrGranTotal) {
		this.vlrGranTotal = vlrGranTotal;
	}

	public BigDecimal getVlrGranTotalMora() {
		return vlrGranTotalMora;
	}

	public void setVlrGranTotalMora(BigDecimal vlrGranTotalMora) {
		this.vlrGranTotalMora = vlrGranTotalMora;
	}

	public BigDecimal getVlrPagarPensiones() {
		return vlrPagarPensiones;
	}

	public void setVlrPagarPensiones(BigDecimal vlrPagarPensiones) {
		this.vlrPagarPensiones = vlrPagarPensiones;
	}

	public BigDecimal getVlrPagarRiesgosProfesionales() {
		return vlrPagarRiesgosProfesionales;
	}

	public void setVlrPagarRiesgosProfesionales(BigDecimal vlrPagarRiesgosProfesionales) {
		this.vlrPagarRiesgosProfesionales = vlrPagarRiesgosProfesionales;
	}

	public BigDecimal getVlrPagarSalud() {
		return vlrPagarSalud;
	}

	public void setVlrPagarSalud(BigDecimal vlrPagarSalud) {
		this.vlrPagarSalud = vlrPagarSalud;
	}
}
