/*
 * Aggregates the totals of one or more pensioner payroll sheets: a subtotal object per subsystem,
 * amounts to pay per subsystem, mora, the grand total, and a map from subsystem to
 * per-administradora totals. The online consultation manager takes this object from the totalizer
 * and walks the collections in the map to attach stored data. It then sets the days of mora
 * itself. Every field is nullable and the accessors do no computation, so derived amounts are
 * whatever the producer stored.
 */
package com.welvenex.pen.common.biz.transfer;

import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * Totales generales de una planilla de pensionados: subtotales por subsistema, mapa
 * subsistema -> coleccion de totales por administradora, mora y gran total.
 * Viaja dentro del PlanillaSoportesFilterDTO enviado por JMS.
 */
public class PlanillaTotalesPensionadoDTO implements Serializable {

	/**
	 * Fixed at 1L so a stream missing a later field deserializes with that field null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The manager sets this from a query taking MAX(dias_mora) over the filtered sheets, so a
	 * consolidation holding sheets with 3 and 7 days reports 7.
	 */
	private Integer diasMora;
	private PlanillaTotalPensionadoCajaCompensacionDTO subtotalCajasCompensacion;
	private PlanillaTotalPensionadoFondoSubsistenciaDTO subtotalFondoSubsistencia;
	private PlanillaTotalPensionadoPensionDTO subtotalPension;
	private PlanillaTotalPensionadoSaludDTO subtotalSalud;
	/**
	 * Values are typed Object. The manager casts the entries under PENSION, SALUD, CCF and FS_M10
	 * to collections of the matching per-administradora DTO and iterates them, so any other value
	 * type there fails with a ClassCastException.
	 */
	private Map<TipoSubsistemaPensionadoType, Object> totalesSubsistema;
	private BigDecimal valorMora;
	private BigDecimal vlrGranTotal;
	private BigDecimal vlrPagarCajaCompensacion;
	private BigDecimal vlrPagarFondoSubsistencia;
	private BigDecimal vlrPagarPension;
	private BigDecimal vlrPagarSalud;

	public Integer getDiasMora() {
		return diasMora;
	}

	public void setDiasMora(Integer diasMora) {
		this.diasMora = diasMora;
	}

	public PlanillaTotalPensionadoCajaCompensacionDTO getSubtotalCajasCompensacion() {
		return subtotalCajasCompensacion;
	}

	public void setSubtotalCajasCompensacion(PlanillaTotalPensionadoCajaCompensacionDTO subtotalCajasCompensacion) {
		this.subtotalCajasCompensacion = subtotalCajasCompensacion;
	}

	public PlanillaTotalPensionadoFondoSubsistenciaDTO getSubtotalFondoSubsistencia() {
		return subtotalFondoSubsistencia;
	}

	public void setSubtotalFondoSubsistencia(PlanillaTotalPensionadoFondoSubsistenciaDTO subtotalFondoSubsistencia) {
		this.subtotalFondoSubsistencia = subtotalFondoSubsistencia;
	}

	public PlanillaTotalPensionadoPensionDTO getSubtotalPension() {
		return subtotalPension;
	}

	public void setSubtotalPension(PlanillaTotalPensionadoPensionDTO subtotalPension) {
		this.subtotalPension = subtotalPension;
	}

	public PlanillaTotalPensionadoSaludDTO getSubtotalSalud() {
		return subtotalSalud;
	}

	public void setSubtotalSalud(PlanillaTotalPensionadoSaludDTO subtotalSalud) {
		this.subtotalSalud = subtotalSalud;
	}

	public Map<TipoSubsistemaPensionadoType, Object> getTotalesSubsistema() {
		return totalesSubsistema;
	}

	public void setTotalesSubsistema(Map<TipoSubsistemaPensionadoType, Object> totalesSubsistema) {
		this.totalesSubsistema = totalesSubsistema;
	}

	public BigDecimal getValorMora() {
		return valorMora;
	}

	public void setValorMora(BigDecimal valorMora) {
		this.valorMora = valorMora;
	}

	public BigDecimal getVlrGranTotal() {
		return vlrGranTotal;
	}

	public void setVlrGranTotal(BigDecimal vlrGranTotal) {
		this.vlrGranTotal = vlrGranTotal;
	}

	public BigDecimal getVlrPagarCajaCompensacion() {
		return vlrPagarCajaCompensacion;
	}

	public void setVlrPagarCajaCompensacion(BigDecimal vlrPagarCajaCompensacion) {
		this.vlrPagarCajaCompensacion = vlrPagarCajaCompensacion;
	}

	public BigDecimal getVlrPagarFondoSubsistencia() {
		return vlrPagarFondoSubsistencia;
	}

	public void setVlrPagarFondoSubsistencia(BigDecimal vlrPagarFondoSubsistencia) {
		this.vlrPagarFondoSubsistencia = vlrPagarFondoSubsistencia;
	}

	public BigDecimal getVlrPagarPension() {
		return vlrPagarPension;
	}

	public void setVlrPagarPension(BigDecimal vlrPagarPension) {
		this.vlrPagarPension = vlrPagarPension;
	}

	public BigDecimal getVlrPagarSalud() {
		return vlrPagarSalud;
	}

	public void setVlrPagarSalud(BigDecimal vlrPagarSalud) {
		this.vlrPagarSalud = vlrPagarSalud;
	}
}
