/*
 * Carries the parts of a consolidated planilla payment-support report and can be serialized with
 * them. The parts are a header, four total collections each typed with its own DTO, a parafiscal
 * totals collection, a payment-history certificate collection, a cotizante object and a
 * contributions certificate. Apart from getNumeroDePlanilla, which reads the number from the
 * header or returns "0" when there is none, each member only reads or replaces one field. Every
 * field starts as null, so any part whose setter never ran comes back as null.
 */
package com.welvenex.sop.biz.transfer.info;

import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.sop.biz.transfer.CertificadoAportesCotizanteDTO;
import com.welvenex.sop.biz.transfer.CertificadoHistoricoPagosDTO;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO;
import com.welvenex.sop.biz.transfer.PlanillaTotalParafiscalesSoporteDTO;

import java.io.Serializable;
import java.util.Collection;

public class PlanillaConsolidadaSoportePagoBaseInfoDTO implements Serializable {

	/**
	 * Fixed serial id; serialized copies stay matched to this value rather than to one derived
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read by getNumeroDePlanilla; null until setEncabezado runs.
	 */
	private PlanillaConsolidadaSoporteEncabezadoPlanillaDTO encabezado = null;
	private static final String ZERO = "0";
	
	/**
	 * Four total collections, each typed with its own DTO, unlike the consolidated base-of-payment
	 * class, which uses one shared row type for all of its totals.
	 */
	private Collection<PlanillaTotalPensionDTO> planillaTotalPensionCollection = null;
	private Collection<PlanillaTotalSaludDTO> planillaTotalSaludCollection = null;
	private Collection<PlanillaTotalRiesgosProfesionalesDTO> planillaTotalARPCollection = null;
	private Collection<PlanillaTotalCajaCompensacionDTO> planillaTotalCCFCollection = null;
	/**
	 * Parafiscal totals use their own soporte type, separate from the four collections above.
	 */
	private Collection<PlanillaTotalParafiscalesSoporteDTO> planillaTotalParafiscalesSoporteDTO = null;
	private Collection<CertificadoHistoricoPagosDTO> certificadoHistoricoPagosDTOCollection = null;
	/**
	 * Held as one object rather than as a Collection, even though its type name ends in
	 * CollectionDTO.
	 */
	private PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteDTO = null;
	/**
	 * A single certificate object, alongside the history collection above; both start null.
	 */
	private CertificadoAportesCotizanteDTO certificadoAportesCotizanteDTO = null;

	public PlanillaConsolidadaSoporteEncabezadoPlanillaDTO getEncabezado() {
		return encabezado;
	}

	public void setEncabezado(PlanillaConsolidadaSoporteEncabezadoPlanillaDTO encabezado) {
		this.encabezado = encabezado;
	}

	/**
	 * Returns "0" when no header is set; otherwise it passes through the header's number without
	 * trimming. This is the same rule as in the consolidated base-of-payment class.
	 */
	public String getNumeroDePlanilla()
	{
		 if(encabezado == null)
			 return ZERO;
 		 return encabezado.getNumeroPlanilla();
	}

	public Collection<PlanillaTotalPensionDTO> getPlanillaTotalPensionCollection() {
		return planillaTotalPensionCollection;
	}

	/**
	 * Stores the caller's reference itself, so later edits to that collection remain visible
	 * through the getter.
	 */
	public void setPlanillaTotalPensionCollection(
			Collection<PlanillaTotalPensionDTO> planillaTotalPensionCollection) {
		this.planillaTotalPensionCollection = planillaTotalPensionCollection;
	}

	public Collection<PlanillaTotalSaludDTO> getPlanillaTotalSaludCollection() {
		return planillaTotalSaludCollection;
	}

	public void setPlanillaTotalSaludCollection(
			Collection<PlanillaTotalSaludDTO> planillaTotalSaludCollection) {
		this.planillaTotalSaludCollection = planillaTotalSaludCollection;
	}

	public Collection<PlanillaTotalRiesgosProfesionalesDTO> getPlanillaTotalARPCollection() {
		return planillaTotalARPCollection;
	}

	public void setPlanillaTotalARPCollection(
			Collection<PlanillaTotalRiesgosProfesionalesDTO> planillaTotalARPCollection) {
		this.planillaTotalARPCollection = planillaTotalARPCollection;
	}

	public Collection<PlanillaTotalCajaCompensacionDTO> getPlanillaTotalCCFCollection() {
		return planillaTotalCCFCollection;
	}

	public void setPlanillaTotalCCFCollection(
			Collection<PlanillaTotalCajaCompensacionDTO> planillaTotalCCFCollection) {
		this.planillaTotalCCFCollection = planillaTotalCCFCollection;
	}

	/**
	 * @return the planillaTotalParafiscalesSoporteDTO
	 */
	public Collection<PlanillaTotalParafiscalesSoporteDTO> getPlanillaTotalParafiscalesSoporteDTO() {
		return planillaTotalParafiscalesSoporteDTO;
	}

	/**
	 * @param planillaTotalParafiscalesSoporteDTO the planillaTotalParafiscalesSoporteDTO to set
	 */
	public void setPlanillaTotalParafiscalesSoporteDTO(
			Collection<PlanillaTotalParafiscalesSoporteDTO> planillaTotalParafiscalesSoporteDTO) {
		this.planillaTotalParafiscalesSoporteDTO = planillaTotalParafiscalesSoporteDTO;
	}

	/**
	 * @return the planillaSoporteCotizanteDTO
	 */
	public PlanillaSoporteCotizanteCollectionDTO getPlanillaSoporteCotizanteDTO() {
		return planillaSoporteCotizanteDTO;
	}

	/**
	 * @param planillaSoporteCotizanteDTO the planillaSoporteCotizanteDTO to set
	 */
	public void setPlanillaSoporteCotizanteDTO(
			PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteDTO) {
		this.planillaSoporteCotizanteDTO = planillaSoporteCotizanteDTO;
	}

	/**
	 * @return the certificadoAportesCotizanteDTO
	 */
	public CertificadoAportesCotizanteDTO getCertificadoAportesCotizanteDTO() {
		return certificadoAportesCotizanteDTO;
	}

	/**
	 * @param certificadoAportesCotizanteDTO the certificadoAportesCotizanteDTO to set
	 */
	public void setCertificadoAportesCotizanteDTO(
			CertificadoAportesCotizanteDTO certificadoAportesCotizanteDTO) {
		this.certificadoAportesCotizanteDTO = certificadoAportesCotizanteDTO;
	}

	/**
	 * @return the certificadoHistoricoPagosDTOCollection
	 */
	public Collection<CertificadoHistoricoPagosDTO> getCertificadoHistoricoPagosDTOCollection() {
		return certificadoHistoricoPagosDTOCollection;
	}

	/**
	 * @param certificadoHistoricoPagosDTOCollection the certificadoHistoricoPagosDTOCollection to set
	 */
	public void setCertificadoHistoricoPagosDTOCollection(
			Collection<CertificadoHistoricoPagosDTO> certificadoHistoricoPagosDTOCollection) {
		this.certificadoHistoricoPagosDTOCollection = certificadoHistoricoPagosDTOCollection;
	}
	
}
