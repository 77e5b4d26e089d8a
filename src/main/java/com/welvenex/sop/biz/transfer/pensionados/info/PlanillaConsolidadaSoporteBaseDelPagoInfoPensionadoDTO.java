package com.welvenex.sop.biz.transfer.pensionados.info;

import com.welvenex.pla.biz.transfer.PlanillaConsolidadaListadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * Input for the consolidated payment-support report. It holds a header, four totals collections
 * (compensation fund, pension, subsistence fund and health), the planilla listing and three
 * projection amounts.
 */
public class PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * May stay null. getNumeroDePlanilla handles that case, but the other accessors return
	 * whatever is set, null included.
	 */
	private PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO encabezado = null;
	/**
	 * Every collection starts as null, not empty. Callers must tell "not loaded" apart from "no
	 * rows" before iterating.
	 */
	private Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalCajaCompensacionDTO = null;
	private Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalPensionDTO = null;
	private Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalFondoSubsistencia10DTO = null;
	private Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalSaludDTO = null;
	private Collection<PlanillaConsolidadaListadoDTO> planillaConsolidadaListadoDTO = null;
	
	/**
	 * Placeholder planilla number returned when no header is set.
	 */
	private final static String ZERO = "0";
	
	/**
	 * Valor total de de la mora de proyeccion, para el reporte compbrobante de pago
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
	 * Metodo que retorna el numero de la planilla cuando el encabezado se encuentre asociado a esta instancia.
	 * @return el numero de la planilla
	 */
	public String getNumeroDePlanilla() {
		
		// Without a header this returns "0" instead of throwing. Code using the number therefore
		// cannot tell a missing header from a planilla that is really numbered zero.
		if(this.encabezado == null) {
			return ZERO;
		}
		// The number is read from the header on each call and never cached, so replacing the
		// header changes the result.
		return this.encabezado.getNumeroPlanilla();
		
	}	 
	
	/**
	 * Metodo que retorna el valorMoraProyeccion
	 * @return the valorMoraProyeccion
	 */
	public BigDecimal getValorMoraProyeccion() {
		// Starts at zero, not null, so callers can add to it directly. A later setter call may
		// still store null.
		return valorMoraProyeccion;
	}

	/**
	 * Metodo que establecer el valorMoraProyeccion
	 * @param valorMoraProyeccion the valorMoraProyeccion to set
	 */
	public void setValorMoraProyeccion(BigDecimal valorMoraProyeccion) {
		// Null is not rejected. Once null is set, code that adds to this amount will fail.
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
		// No check is made that the amount with mora and the amount without mora add up to the
		// total to pay. The caller keeps the three in step.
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
		// Stored as given, with no rounding or scale change.
		this.valorTotalAPagarProyeccion = valorTotalAPagarProyeccion;
	}

	/**
	 * @return the planillaTotalCajaCompensacionDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalCajaCompensacionDTO() {
		return planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @param planillaTotalCajaCompensacionDTO the planillaTotalCajaCompensacionDTO to set
	 */
	public void setPlanillaTotalCajaCompensacionDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalCajaCompensacionDTO) {
		this.planillaTotalCajaCompensacionDTO = planillaTotalCajaCompensacionDTO;
	}

	/**
	 * @return the planillaTotalPensionDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalPensionDTO() {
		return planillaTotalPensionDTO;
	}

	/**
	 * @param planillaTotalPensionDTO the planillaTotalPensionDTO to set
	 */
	public void setPlanillaTotalPensionDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalPensionDTO) {
		this.planillaTotalPensionDTO = planillaTotalPensionDTO;
	}

	/**
	 * @return the planillaTotalFondoSubsistencia10DTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalFondoSubsistencia10DTO() {
		return planillaTotalFondoSubsistencia10DTO;
	}

	/**
	 * @param planillaTotalFondoSubsistencia10DTO the planillaTotalFondoSubsistencia10DTO to set
	 */
	public void setPlanillaTotalFondoSubsistencia10DTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalFondoSubsistencia10DTO) {
		this.planillaTotalFondoSubsistencia10DTO = planillaTotalFondoSubsistencia10DTO;
	}

	/**
	 * @return the planillaTotalSaludDTO
	 */
	public Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> getPlanillaTotalSaludDTO() {
		return planillaTotalSaludDTO;
	}

	/**
	 * @param planillaTotalSaludDTO the planillaTotalSaludDTO to set
	 */
	public void setPlanillaTotalSaludDTO(
			Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> planillaTotalSaludDTO) {
		this.planillaTotalSaludDTO = planillaTotalSaludDTO;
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
	public void setPlanillaConsolidadaListadoDTO(
			Collection<PlanillaConsolidadaListadoDTO> planillaConsolidadaListadoDTO) {
		// The collection is stored by reference, so later changes by the caller show up here.
		this.planillaConsolidadaListadoDTO = planillaConsolidadaListadoDTO;
	}

	/**
	 * @return the encabezado
	 */
	public PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO getEncabezado() {
		return encabezado;
	}

	/**
	 * @param encabezado the encabezado to set
	 */
	public void setEncabezado(
			PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO encabezado) {
		// Setting null here makes getNumeroDePlanilla return "0" again.
		this.encabezado = encabezado;
	}
}
