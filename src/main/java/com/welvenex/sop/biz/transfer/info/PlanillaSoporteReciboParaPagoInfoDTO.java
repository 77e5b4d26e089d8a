/*
 * Extends the base payment-support info with two collections for the payment receipt: the schedule
 * rows of its subreport and the late-payment (mora) records. Both start as null, and their setters
 * store the given references unchanged, so an unset collection reaches callers as null rather than
 * as an empty collection.
 */
package com.welvenex.sop.biz.transfer.info;

import com.welvenex.pla.biz.transfer.InformacionMoraDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteReciboDePagoSubRptHorariosDTO;

import java.io.Serializable;
import java.util.Collection;

/**
 * SOPORTE DE PAGO -
 * Datos del recibo de pago: horarios del subreporte e informacion de mora.
 *
 */
public class PlanillaSoporteReciboParaPagoInfoDTO extends PlanillaSoporteBaseDelPagoInfoDTO implements Serializable {
	/**
	 * Declared apart from any serial version in the parent class, since Java serialization checks
	 * each class in the hierarchy on its own.
	 */
	private static final long serialVersionUID = 1L;
	private Collection<PlanillaSoporteReciboDePagoSubRptHorariosDTO> planillaSoporteReciboDePagoSubRptHorariosDTO = null;
	/**
	 * Holds the mora records as given; nothing in this class counts, sums or filters them.
	 */
	private Collection<InformacionMoraDTO> informacionMoraDTOCollection = null;

	public Collection<PlanillaSoporteReciboDePagoSubRptHorariosDTO> getPlanillaSoporteReciboDePagoSubRptHorariosDTO() {
		return planillaSoporteReciboDePagoSubRptHorariosDTO;
	}
	public void setPlanillaSoporteReciboDePagoSubRptHorariosDTO(
			Collection<PlanillaSoporteReciboDePagoSubRptHorariosDTO> planillaSoporteReciboDePagoSubRptHorariosDTO) {
		this.planillaSoporteReciboDePagoSubRptHorariosDTO = planillaSoporteReciboDePagoSubRptHorariosDTO;
	}
	public Collection<InformacionMoraDTO> getInformacionMoraDTOCollection() {
		return informacionMoraDTOCollection;
	}
	public void setInformacionMoraDTOCollection(
			Collection<InformacionMoraDTO> informacionMoraDTOCollection) {
		this.informacionMoraDTOCollection = informacionMoraDTOCollection;
	}
}
