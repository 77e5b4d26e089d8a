/*
 * Holds the data a planilla payment-support report reads: a header, five collections of subreport
 * total rows sharing one element type, and three BigDecimal projection amounts. The object can be
 * serialized with all of these. Its one piece of logic is getNumeroDePlanilla, which chooses
 * between the header's asistida and electronica numbers according to the header's modality; every
 * other member reads or replaces a field. The collections start null while the amounts start at
 * zero. PlanillaSoporteComprobantePagoInfoDTO extends it without adding members.
 */
package com.welvenex.sop.biz.transfer.info;

import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.sop.biz.transfer.PlanillaSoporteComprobantePagoSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

public class PlanillaSoporteBaseDelPagoInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private PlanillaSoporteEncabezadoPlanillaDTO encabezado = null;
    /**
     * Collections start null, and each setter keeps the caller's reference without copying it.
     */
    private Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalCajaCompensacionDTO = null;
    private Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalPensionDTO = null;
    private Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalRiesgosProfesionalesDTO = null;
    private Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalSaludDTO = null;
    private Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalTodosParafiscalesDTO = null;
    
    /**
     * Projection amounts default to zero, so their getters never return null unless a setter was
     * given null.
     */
    private BigDecimal valorMoraProyeccion = new BigDecimal(0);
    private BigDecimal valorSinMoraProyeccion = new BigDecimal(0);
    private BigDecimal valorTotalAPagarProyeccion = new BigDecimal(0);

    /**
     * Returned only when no header is set; a header without a usable number gives null instead.
     */
    private static final String ZERO = "0";
	
	/**
	 * @return the planillaTotalCajaCompensacionDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalCajaCompensacionDTO() {
		return planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @param planillaTotalCajaCompensacionDTO the planillaTotalCajaCompensacionDTO to set
	 */
	public void setPlanillaTotalCajaCompensacionDTO(
			Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalCajaCompensacionDTO) {
		this.planillaTotalCajaCompensacionDTO = planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @return the planillaTotalPensionDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalPensionDTO() {
		return planillaTotalPensionDTO;
	}

	/**
	 * @param planillaTotalPensionDTO the planillaTotalPensionDTO to set
	 */
	public void setPlanillaTotalPensionDTO(
			Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalPensionDTO) {
		this.planillaTotalPensionDTO = planillaTotalPensionDTO;
	}

	/**
	 * @return the planillaTotalTodosParafiscalesDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalTodosParafiscalesDTO() {
		return planillaTotalTodosParafiscalesDTO;
	}

	/**
	 * @param planillaTotalTodosParafiscalesDTO the planillaTotalTodosParafiscalesDTO to set
	 */
	public void setPlanillaTotalTodosParafiscalesDTO(
			Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalTodosParafiscalesDTO) {
		this.planillaTotalTodosParafiscalesDTO = planillaTotalTodosParafiscalesDTO;
	}

	/**
	 * @return the planillaTotalRiesgosProfesionalesDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalRiesgosProfesionalesDTO() {
		return planillaTotalRiesgosProfesionalesDTO;
	}

	/**
	 * @param planillaTotalRiesgosProfesionalesDTO the planillaTotalRiesgosProfesionalesDTO to set
	 */
	public void setPlanillaTotalRiesgosProfesionalesDTO(
			Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalRiesgosProfesionalesDTO) {
		this.planillaTotalRiesgosProfesionalesDTO = planillaTotalRiesgosProfesionalesDTO;
	}

	/**
	 * @return the planillaTotalSaludDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalSaludDTO() {
		return planillaTotalSaludDTO;
	}

	/**
	 * @param planillaTotalSaludDTO the planillaTotalSaludDTO to set
	 */
	public void setPlanillaTotalSaludDTO(
			Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalSaludDTO) {
		this.planillaTotalSaludDTO = planillaTotalSaludDTO;
	}

	/**
	 * @return the encabezado
	 */
	public PlanillaSoporteEncabezadoPlanillaDTO getEncabezado() {
		return encabezado;
	}

	/**
	 * @param encabezado the encabezado to set
	 */
	public void setEncabezado(
			PlanillaSoporteEncabezadoPlanillaDTO encabezado) {
		this.encabezado = encabezado;
	}

	/**
	 * Returns "0" without a header. Otherwise the asistida number wins when it is non-blank and
	 * the header's modality equals ModalidadPlanillaType.ASISTIDA's id. Failing that, the
	 * electronica number wins under the same test with ELECTRONICA, and failing both the method
	 * returns null. Example: with the modality equal to ELECTRONICA's id, an asistida number of "
	 * " and an electronica number of " 123 ", the first branch is skipped and the method returns
	 * "123".
	 */
	public String getNumeroDePlanilla()
	{
		if (encabezado == null)
			return ZERO;

		// Each number is trimmed before the blank test, so a whitespace-only value counts as
		// absent and the returned value has no surrounding spaces. The null check comes first so
		// trim is never called on null.
		if (encabezado.getNumeroAsistidaPlanilla() != null
				&& !encabezado.getNumeroAsistidaPlanilla().trim().equals("") 
				&& encabezado.getModalidad().equals(ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla()))			
			return encabezado.getNumeroAsistidaPlanilla().trim();
		else if (encabezado.getNumeroElectronicaPlanilla() != null
				&& !encabezado.getNumeroElectronicaPlanilla().trim().equals("")
				&& encabezado.getModalidad().equals(ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla()))
			return encabezado.getNumeroElectronicaPlanilla().trim();
		else
			return null;
	}

	public BigDecimal getValorMoraProyeccion() {
		return valorMoraProyeccion;
	}

	public void setValorMoraProyeccion(BigDecimal valorMoraProyeccion) {
		this.valorMoraProyeccion = valorMoraProyeccion;
	}

	public BigDecimal getValorSinMoraProyeccion() {
		return valorSinMoraProyeccion;
	}

	public void setValorSinMoraProyeccion(BigDecimal valorSinMoraProyeccion) {
		this.valorSinMoraProyeccion = valorSinMoraProyeccion;
	}

	/**
	 * The total is kept independently of the other two projections; setting them does not update
	 * it.
	 */
	public BigDecimal getValorTotalAPagarProyeccion() {
		return valorTotalAPagarProyeccion;
	}

	public void setValorTotalAPagarProyeccion(BigDecimal valorTotalAPagarProyeccion) {
		this.valorTotalAPagarProyeccion = valorTotalAPagarProyeccion;
	}
	
}
