/*
 * Holds everything a consolidated planilla payment-support report reads: a header, five
 * collections of subreport total rows of one shared type, a listing collection and three
 * BigDecimal projection amounts. The object can be serialized with all of these fields. Every
 * member except getNumeroDePlanilla reads or replaces a single field, and nothing computes totals
 * or checks that the amounts agree. getNumeroDePlanilla takes the planilla number from the header
 * and falls back to the string "0" when no header is set. The collections start as null and stay
 * null until their setters run, so consumers must check for null before iterating.
 */
package com.welvenex.sop.biz.transfer.info;

import com.welvenex.pla.biz.transfer.PlanillaConsolidadaListadoDTO;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoporteEncabezadoPlanillaDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

public class PlanillaConsolidadaSoporteBaseDelPagoInfoDTO implements Serializable {

	/**
	 * Explicit serial id, so deserialization matches on this value instead of one derived from the
	 * class shape; changing the fields without changing it can make old serialized copies fail to
	 * load or load with default values.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Source of the number in getNumeroDePlanilla; stays null until setEncabezado runs.
	 */
	private PlanillaConsolidadaSoporteEncabezadoPlanillaDTO encabezado = null;
    /**
     * The five total collections share one element type and differ only in which total they carry.
     * Each setter keeps the reference it receives, so later changes to that collection show
     * through the getter.
     */
    private Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalCajaCompensacionDTO = null;
    private Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalPensionDTO = null;
    private Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalRiesgosProfesionalesDTO = null;
    private Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalSaludDTO = null;
    private Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalTodosParafiscalesDTO = null;
    /**
     * Listing rows use a different element type from the total collections above; null until set.
     */
    private Collection<PlanillaConsolidadaListadoDTO> planillaConsolidadaListadoDTO = null;
    
    /**
     * The three projection amounts start at zero rather than null, so a report that reads them
     * before any setter runs gets 0.
     */
    private BigDecimal valorMoraProyeccion = new BigDecimal(0);
    private BigDecimal valorSinMoraProyeccion = new BigDecimal(0);
    private BigDecimal valorTotalAPagarProyeccion = new BigDecimal(0);

    /**
     * Planilla number reported when no header is set.
     */
    private static final String ZERO = "0";
    
	/**
	 * @return the planillaTotalCajaCompensacionDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalCajaCompensacionDTO() {
		return planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @param planillaTotalCajaCompensacionDTO the planillaTotalCajaCompensacionDTO to set
	 */
	public void setPlanillaTotalCajaCompensacionDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalCajaCompensacionDTO) {
		this.planillaTotalCajaCompensacionDTO = planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @return the planillaTotalPensionDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalPensionDTO() {
		return planillaTotalPensionDTO;
	}

	/**
	 * @param planillaTotalPensionDTO the planillaTotalPensionDTO to set
	 */
	public void setPlanillaTotalPensionDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalPensionDTO) {
		this.planillaTotalPensionDTO = planillaTotalPensionDTO;
	}

	/**
	 * @return the planillaTotalTodosParafiscalesDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalTodosParafiscalesDTO() {
		return planillaTotalTodosParafiscalesDTO;
	}

	/**
	 * @param planillaTotalTodosParafiscalesDTO the planillaTotalTodosParafiscalesDTO to set
	 */
	public void setPlanillaTotalTodosParafiscalesDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalTodosParafiscalesDTO) {
		this.planillaTotalTodosParafiscalesDTO = planillaTotalTodosParafiscalesDTO;
	}

	/**
	 * @return the planillaTotalRiesgosProfesionalesDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalRiesgosProfesionalesDTO() {
		return planillaTotalRiesgosProfesionalesDTO;
	}

	/**
	 * @param planillaTotalRiesgosProfesionalesDTO the planillaTotalRiesgosProfesionalesDTO to set
	 */
	public void setPlanillaTotalRiesgosProfesionalesDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalRiesgosProfesionalesDTO) {
		this.planillaTotalRiesgosProfesionalesDTO = planillaTotalRiesgosProfesionalesDTO;
	}

	/**
	 * @return the planillaTotalSaludDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> getPlanillaTotalSaludDTO() {
		return planillaTotalSaludDTO;
	}

	/**
	 * @param planillaTotalSaludDTO the planillaTotalSaludDTO to set
	 */
	public void setPlanillaTotalSaludDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> planillaTotalSaludDTO) {
		this.planillaTotalSaludDTO = planillaTotalSaludDTO;
	}

	/**
	 * @return the encabezado
	 */
	public PlanillaConsolidadaSoporteEncabezadoPlanillaDTO getEncabezado() {
		return encabezado;
	}

	/**
	 * @param encabezado the encabezado to set
	 */
	public void setEncabezado(
			PlanillaConsolidadaSoporteEncabezadoPlanillaDTO encabezado) {
		this.encabezado = encabezado;
	}

	/**
	 * Returns "0" without a header. With a header, it returns the header's number unchanged, with
	 * no trimming or blank check, so a header whose number is null yields null here.
	 */
	public String getNumeroDePlanilla()
	{
		 if(encabezado == null)
			 return ZERO;
   		 return encabezado.getNumeroPlanilla();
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
	 * The total is stored as given and is not derived from the mora and sin-mora amounts, so
	 * callers must keep the three consistent themselves.
	 */
	public BigDecimal getValorTotalAPagarProyeccion() {
		return valorTotalAPagarProyeccion;
	}

	public void setValorTotalAPagarProyeccion(BigDecimal valorTotalAPagarProyeccion) {
		this.valorTotalAPagarProyeccion = valorTotalAPagarProyeccion;
	}

	/**
	 * @return the planillaConsolidadaListadoDTO
	 */
	public Collection<PlanillaConsolidadaListadoDTO> getPlanillaConsolidadaListadoDTO() {
		return planillaConsolidadaListadoDTO;
	}

	/**
	 * @param planillaConsolidadaListadoDTO the planillaConsolidadaListadoDTO to set
	 */
	public void setPlanillaConsolidadaListadoDTO(Collection<PlanillaConsolidadaListadoDTO> planillaConsolidadaListadoDTO) {
		this.planillaConsolidadaListadoDTO = planillaConsolidadaListadoDTO;
	}
	
}
