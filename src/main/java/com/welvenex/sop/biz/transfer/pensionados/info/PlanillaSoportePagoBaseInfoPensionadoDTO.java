/*
 * Gathers the parts needed to build a pensioner payroll support: a header, four typed collections
 * of totals, a contributor collection wrapper and a collection of single-pensioner entries. All
 * fields start as null and are filled only through setters. Getters return the stored references
 * themselves, so a change made through a returned collection is seen by every holder of this
 * object. getNumeroDePlanilla reads the payroll number from the header, so the header must be set
 * before that call.
 */
package com.welvenex.sop.biz.transfer.pensionados.info;

import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoUnicoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;

import java.io.Serializable;
import java.util.Collection;

/**
 * Because it implements Serializable directly, every non-transient field type below must also be
 * serializable for an instance to be written out.
 */
public class PlanillaSoportePagoBaseInfoPensionadoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado = null;
	/**
	 * Each totals collection has its own element type, so pension, health, compensation fund and
	 * subsistence fund totals cannot be mixed in one list. A null collection means it was never
	 * set, which differs from an empty one.
	 */
	private Collection<PlanillaTotalPensionadoPensionDTO> planillaTotalPensionCollection = null;
	private Collection<PlanillaTotalPensionadoSaludDTO> planillaTotalSaludCollection = null;
	private Collection<PlanillaTotalPensionadoCajaCompensacionDTO> planillaTotalCajaCompensacionCollection = null;
	private Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO> planillaTotalFondoSubsistencia10Collection = null;
	/**
	 * This field holds the contributor collection wrapper type, not a single contributor.
	 */
	private PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoDTO = null;
	
	
	/**
	 * The single-pensioner entries are kept apart from the wrapper above, and nothing in this
	 * class keeps the two in step.
	 */
	private Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnico = null;
	
	
	
	/**
	 * @return the planillaTotalPensionCollection
	 */
	public Collection<PlanillaTotalPensionadoPensionDTO> getPlanillaTotalPensionCollection() {
		// This returns the stored collection itself, so adding to or removing from it changes this
		// object's totals directly.
		return planillaTotalPensionCollection;
	}
	/**
	 * @param planillaTotalPensionCollection the planillaTotalPensionCollection to set
	 */
	public void setPlanillaTotalPensionCollection(
			Collection<PlanillaTotalPensionadoPensionDTO> planillaTotalPensionCollection) {
		// The given reference is kept without copying, and null is accepted and later returned
		// unchanged.
		this.planillaTotalPensionCollection = planillaTotalPensionCollection;
	}
	/**
	 * @return the planillaTotalSaludCollection
	 */
	public Collection<PlanillaTotalPensionadoSaludDTO> getPlanillaTotalSaludCollection() {
		return planillaTotalSaludCollection;
	}
	/**
	 * @param planillaTotalSaludCollection the planillaTotalSaludCollection to set
	 */
	public void setPlanillaTotalSaludCollection(
			Collection<PlanillaTotalPensionadoSaludDTO> planillaTotalSaludCollection) {
		this.planillaTotalSaludCollection = planillaTotalSaludCollection;
	}
	/**
	 * @return the planillaTotalCajaCompensacionCollection
	 */
	public Collection<PlanillaTotalPensionadoCajaCompensacionDTO> getPlanillaTotalCajaCompensacionCollection() {
		return planillaTotalCajaCompensacionCollection;
	}
	/**
	 * @param planillaTotalCajaCompensacionCollection the planillaTotalCajaCompensacionCollection to set
	 */
	public void setPlanillaTotalCajaCompensacionCollection(
			Collection<PlanillaTotalPensionadoCajaCompensacionDTO> planillaTotalCajaCompensacionCollection) {
		this.planillaTotalCajaCompensacionCollection = planillaTotalCajaCompensacionCollection;
	}
	/**
	 * @return the planillaTotalFondoSubsistencia10Collection
	 */
	public Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO> getPlanillaTotalFondoSubsistencia10Collection() {
		return planillaTotalFondoSubsistencia10Collection;
	}
	/**
	 * @param planillaTotalFondoSubsistencia10Collection the planillaTotalFondoSubsistencia10Collection to set
	 */
	public void setPlanillaTotalFondoSubsistencia10Collection(
			Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO> planillaTotalFondoSubsistencia10Collection) {
		this.planillaTotalFondoSubsistencia10Collection = planillaTotalFondoSubsistencia10Collection;
	}
	/**
	 * @return the planillaSoporteCotizantePensionadoDTO
	 */
	public PlanillaSoporteCotizantePensionadoCollectionDTO getPlanillaSoporteCotizantePensionadoDTO() {
		return planillaSoporteCotizantePensionadoDTO;
	}
	/**
	 * @param planillaSoporteCotizantePensionadoDTO the planillaSoporteCotizantePensionadoDTO to set
	 */
	public void setPlanillaSoporteCotizantePensionadoDTO(
			PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoDTO) {
		this.planillaSoporteCotizantePensionadoDTO = planillaSoporteCotizantePensionadoDTO;
	}
	/**
	 * @return the encabezadoPensionado
	 */
	public PlanillaSoporteEncabezadoPlanillaPensionadoDTO getEncabezadoPensionado() {
		return encabezadoPensionado;
	}
	/**
	 * @param encabezadoPensionado the encabezadoPensionado to set
	 */
	public void setEncabezadoPensionado(
			PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado) {
		this.encabezadoPensionado = encabezadoPensionado;
	}
	
	/**
	 * 
	 * Metodo que se encarga de retornar el numero de la planilla que se encuentre asociada a esta objeto
	 * @return el numero de la planilla
	 */
	public String getNumeroDePlanilla() {
		// There is no null check here, so calling this before setEncabezadoPensionado throws
		// NullPointerException. Otherwise it returns whatever number the header holds, including
		// null.
		return this.encabezadoPensionado.getNumeroPlanilla();
	}
	/**
	 * @return the pensionadoUnico
	 */
	public Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> getPensionadoUnico() {
		return pensionadoUnico;
	}
	/**
	 * @param pensionadoUnico the pensionadoUnico to set
	 */
	public void setPensionadoUnico(
			Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnico) {
		// Replaces the whole collection reference, and earlier entries are not merged into the new
		// one.
		this.pensionadoUnico = pensionadoUnico;
	}
	
}
