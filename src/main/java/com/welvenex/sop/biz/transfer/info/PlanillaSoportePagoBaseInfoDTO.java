/*
 * Carries the data of one payment support in a single serializable object: a header, per-system
 * totals for pension, health, ARP, CCF and parafiscal items, payment-history certificates, the
 * contributor collection, a consolidated contribution certificate and a collection of unique
 * contributors. Every field starts as null. Each setter stores the reference it is given, and each
 * getter hands back that same reference. The only derived value is the planilla number, which
 * getNumeroDePlanilla picks from the header according to its modalidad, so the header must be set
 * before that method can return anything other than its fallback.
 */
package com.welvenex.sop.biz.transfer.info;

import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.sop.biz.transfer.CertificadoAportesCotizanteDTO;
import com.welvenex.sop.biz.transfer.CertificadoHistoricoPagosDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaTotalParafiscalesSoporteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteUnicoDTO;

import java.io.Serializable;
import java.util.Collection;

/**
 * SOPORTE DE PAGO -
 * Agrupa los datos basicos del soporte de pago.
 *
 */
public class PlanillaSoportePagoBaseInfoDTO implements Serializable {
	/**
	 * An explicit serial version means that compatible field changes do not make deserialization
	 * reject older streams with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	//CABECERA
	private PlanillaSoporteEncabezadoPlanillaDTO encabezado = null;
	/**
	 * Returned by getNumeroDePlanilla only when no header is set; a header without a usable number
	 * yields null instead, so callers can get two different empty results.
	 */
	private static final String ZERO = "0";

	//Retiene los valores por sistema
	private Collection<PlanillaTotalPensionDTO> planillaTotalPensionCollection = null;
	/**
	 * The totals collections are independent of one another and of the header; none of the setters
	 * checks that they describe the same planilla.
	 */
	private Collection<PlanillaTotalSaludDTO> planillaTotalSaludCollection = null;
	private Collection<PlanillaTotalRiesgosProfesionalesDTO> planillaTotalARPCollection = null;
	private Collection<PlanillaTotalCajaCompensacionDTO> planillaTotalCCFCollection = null;
	private Collection<PlanillaTotalParafiscalesSoporteDTO> planillaTotalParafiscalesSoporteDTO = null;
	
	//Colección de Certificados de Pago
	private Collection<CertificadoHistoricoPagosDTO> certificadoHistoricoPagosDTOCollection = null;
	
	//Cotizantes del soporte
	private PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteDTO = null;
	
	//Información consolidada para Generar el Certificado de Aportes del Cotizante
	private CertificadoAportesCotizanteDTO certificadoAportesCotizanteDTO = null;

	/**
	 * Cotizantes unicos
	 */
	private Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnico = null;			
	
	/**
	 * Returns the stored header itself, so changes made through it are seen by the next call to
	 * getNumeroDePlanilla.
	 */
	public PlanillaSoporteEncabezadoPlanillaDTO getEncabezado() {
		return encabezado;
	}
	public void setEncabezado(PlanillaSoporteEncabezadoPlanillaDTO encabezado) {
		this.encabezado = encabezado;
	}
	/**
	 * Picks the number from the header in this order: the trimmed assisted number when it is
	 * non-blank and the modalidad equals the ASISTIDA id; otherwise the trimmed electronic number
	 * when it is non-blank and the modalidad equals the ELECTRONICA id; otherwise null. For
	 * example, modalidad ASISTIDA with assisted number " 123 " gives "123". Modalidad ASISTIDA
	 * with a blank assisted number skips the first branch and then fails the ELECTRONICA test, so
	 * the result is null.
	 */
	public String getNumeroDePlanilla() {
		if(encabezado == null) return ZERO;
		String numeroPlanilla = null;
		// The blank checks come before the modalidad test, so the modalidad is compared only when
		// the matching number has text after trimming.
		if(encabezado.getNumeroAsistidaPlanilla() != null 
				&& !encabezado.getNumeroAsistidaPlanilla().trim().equals("") 
				&& encabezado.getModalidad().equals(ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla())) {
			numeroPlanilla = encabezado.getNumeroAsistidaPlanilla().trim();
		} else if(encabezado.getNumeroElectronicaPlanilla() != null 
							&& !encabezado.getNumeroElectronicaPlanilla().trim().equals("") 
							&& encabezado.getModalidad().equals(ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla())) {
				numeroPlanilla = encabezado.getNumeroElectronicaPlanilla().trim();
		}
		// Still null when neither branch matched, for example when the number for the header's own
		// modalidad is blank.
		return numeroPlanilla;
	}
	/**
	 * Collection getters return the stored reference, or null if it was never set; adding to a
	 * returned collection changes this object's contents.
	 */
	public Collection<PlanillaTotalPensionDTO> getPlanillaTotalPensionCollection() {
		return planillaTotalPensionCollection;
	}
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
	public Collection<PlanillaTotalParafiscalesSoporteDTO> getPlanillaTotalParafiscalesSoporteDTO() {
		return planillaTotalParafiscalesSoporteDTO;
	}
	public void setPlanillaTotalParafiscalesSoporteDTO(
			Collection<PlanillaTotalParafiscalesSoporteDTO> planillaTotalParafiscalesSoporteDTO) {
		this.planillaTotalParafiscalesSoporteDTO = planillaTotalParafiscalesSoporteDTO;
	}
	public PlanillaSoporteCotizanteCollectionDTO getPlanillaSoporteCotizanteDTO() {
		return planillaSoporteCotizanteDTO;
	}
	public void setPlanillaSoporteCotizanteDTO(
			PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteDTO) {
		this.planillaSoporteCotizanteDTO = planillaSoporteCotizanteDTO;
	}
	public CertificadoAportesCotizanteDTO getCertificadoAportesCotizanteDTO() {
		return certificadoAportesCotizanteDTO;
	}
	
	public void setCertificadoAportesCotizanteDTO(CertificadoAportesCotizanteDTO certificadoAportesCotizanteDTO) {
		this.certificadoAportesCotizanteDTO = certificadoAportesCotizanteDTO;
	}
	public Collection<CertificadoHistoricoPagosDTO> getCertificadoHistoricoPagosDTOCollection() {
		return certificadoHistoricoPagosDTOCollection;
	}
	public void setCertificadoHistoricoPagosDTOCollection(
			Collection<CertificadoHistoricoPagosDTO> certificadoHistoricoPagosDTOCollection) {
		this.certificadoHistoricoPagosDTOCollection = certificadoHistoricoPagosDTOCollection;
	}
	/**
	 * Unique contributors are kept apart from planillaSoporteCotizanteDTO; neither setter fills or
	 * checks the other, so the caller must keep them consistent.
	 */
	public Collection<PlanillaSoporteCotizanteUnicoDTO> getCotizanteUnico() {
		return cotizanteUnico;
	}
	public void setCotizanteUnico(Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnico) {
		this.cotizanteUnico = cotizanteUnico;
	}
	
}
