package com.welvenex.sop.biz.transfer.pensionados.info;

import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * Base data for a single planilla's payment-support report. It mirrors the consolidated version,
 * but has no listing and no null-safe planilla number.
 */
public class PlanillaSoporteBaseDelPagoInfoPensionadoDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as null. No method in this class reads it, so a null here only shows up in code that
	 * uses the getter.
	 */
	private PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado = null;
	/**
	 * All four totals collections start as null, not empty.
	 */
	private Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalCajaCompensacionDTO = null;
	private Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalPensionDTO = null;
	private Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalFondoSubsistencia10DTO = null;
	private Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalSaludDTO = null;

	/**
	 * Valor total de de la mor¡a de proyeccion, para el reporte compbrobante de pago
	 */
	private BigDecimal valorMoraProyeccion = new BigDecimal(0);
	 
	/**
	 * Valor total sin mor¡a, de proyeccion, para el reporte compbrobante de pago
	 */
	private BigDecimal valorSinMoraProyeccion =  new BigDecimal(0);

	 
	/**
	 * Valor total a pagar, de proyeccion, para el reporte compbrobante de pago
	 */	 
	private BigDecimal valorTotalAPagarProyeccion =  new BigDecimal(0);

	/**
	 * Metodo que retorna el valorMoraProyeccion
	 * @return the valorMoraProyeccion
	 */
	public BigDecimal getValorMoraProyeccion() {
		return valorMoraProyeccion;
	}

	/**
	 * Metodo que establecer el valorMoraProyeccion
	 * @param valorMoraProyeccion the valorMoraProyeccion to set
	 */
	public void setValorMoraProyeccion(BigDecimal valorMoraProyeccion) {
		// Null is accepted and replaces the zero default.
		this.valorMoraProyeccion = valorMoraProyeccion;
	}

	/**
	 * Metodo que retorna el valorSinMoraProyeccion
	 * @return the valorSinMoraProyeccion
	 */
	public BigDecimal getValorSinMoraProyeccion() {
		return valorSinMoraProyeccion;
	}

	/**
	 * Metodo que establecer el valorSinMoraProyeccion
	 * @param valorSinMoraProyeccion the valorSinMoraProyeccion to set
	 */
	public void setValorSinMoraProyeccion(BigDecimal valorSinMoraProyeccion) {
		this.valorSinMoraProyeccion = valorSinMoraProyeccion;
	}

	/**
	 * Metodo que retorna el valorTotalAPagarProyeccion
	 * @return the valorTotalAPagarProyeccion
	 */
	public BigDecimal getValorTotalAPagarProyeccion() {
		return valorTotalAPagarProyeccion;
	}

	/**
	 * Metodo que establecer el valorTotalAPagarProyeccion
	 * @param valorTotalAPagarProyeccion the valorTotalAPagarProyeccion to set
	 */
	public void setValorTotalAPagarProyeccion(
			BigDecimal valorTotalAPagarProyeccion) {
		// Stored exactly as given. Nothing here derives it from the mora and non-mora amounts.
		this.valorTotalAPagarProyeccion = valorTotalAPagarProyeccion;
	}

	/**
	 * @return the planillaTotalFondoSubsistencia10DTO
	 */
	public Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalFondoSubsistencia10DTO() {
		return planillaTotalFondoSubsistencia10DTO;
	}

	/**
	 * @param planillaTotalFondoSubsistencia10DTO the planillaTotalFondoSubsistencia10DTO to set
	 */
	public void setPlanillaTotalFondoSubsistencia10DTO(
			Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalFondoSubsistencia10DTO) {
		// Stored by reference, so later changes by the caller show up here.
		this.planillaTotalFondoSubsistencia10DTO = planillaTotalFondoSubsistencia10DTO;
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
		// No copy is made, so changes to the header after this call are visible through this
		// object.
		this.encabezadoPensionado = encabezadoPensionado;
	}

	/**
	 * @return the planillaTotalCajaCompensacionDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalCajaCompensacionDTO() {
		return planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @param planillaTotalCajaCompensacionDTO the planillaTotalCajaCompensacionDTO to set
	 */
	public void setPlanillaTotalCajaCompensacionDTO(
			Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalCajaCompensacionDTO) {
		this.planillaTotalCajaCompensacionDTO = planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @return the planillaTotalPensionDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalPensionDTO() {
		return planillaTotalPensionDTO;
	}

	/**
	 * @param planillaTotalPensionDTO the planillaTotalPensionDTO to set
	 */
	public void setPlanillaTotalPensionDTO(
			Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalPensionDTO) {
		this.planillaTotalPensionDTO = planillaTotalPensionDTO;
	}

	/**
	 * @return the planillaTotalSaludDTO
	 */
	public Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalSaludDTO() {
		return planillaTotalSaludDTO;
	}

	/**
	 * @param planillaTotalSaludDTO the planillaTotalSaludDTO to set
	 */
	public void setPlanillaTotalSaludDTO(
			Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalSaludDTO) {
		this.planillaTotalSaludDTO = planillaTotalSaludDTO;
	}

	
}
