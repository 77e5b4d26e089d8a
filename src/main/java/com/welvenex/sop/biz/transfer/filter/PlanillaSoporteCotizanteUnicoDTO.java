/*
 * Pairs a contributor support object with a planilla header and derives a planilla number from the
 * header. getNumeroDePlanilla returns "0" when there is no header. It returns the assisted number
 * when that number is non-blank and the modality matches ASISTIDA, and otherwise the electronic
 * number when that one is non-blank and the modality matches ELECTRONICA. If neither case applies,
 * it returns null.
 */
package com.welvenex.sop.biz.transfer.filter;

import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;

import java.io.Serializable;

public class PlanillaSoporteCotizanteUnicoDTO implements Serializable {
	private static final long serialVersionUID = 1L;

       /**
        * Returned only when no header is set, which callers can tell apart from the null returned
        * when a header exists but no number qualifies.
        */
       private static final String ZERO = "0";

       
	private PlanillaSoporteCotizanteDTO planillaSoporteCotizanteDTO;
	private PlanillaSoporteEncabezadoPlanillaDTO encabezado;

	/**
	 * @return the planillaSoporteCotizanteDTO
	 */
	public PlanillaSoporteCotizanteDTO getPlanillaSoporteCotizanteDTO() {
		return planillaSoporteCotizanteDTO;
	}
	
	/**
	 * @param planillaSoporteCotizanteDTO
	 *            the planillaSoporteCotizanteDTO to set
	 */
	public void setPlanillaSoporteCotizanteDTO(
			PlanillaSoporteCotizanteDTO planillaSoporteCotizanteDTO) {
		this.planillaSoporteCotizanteDTO = planillaSoporteCotizanteDTO;
	}

	/**
	 * @return the encabezado
	 */
	public PlanillaSoporteEncabezadoPlanillaDTO getEncabezado() {
		return encabezado;
	}

	/**
	 * @param encabezado
	 *            the encabezado to set
	 */
	public void setEncabezado(PlanillaSoporteEncabezadoPlanillaDTO encabezado) {
		this.encabezado = encabezado;
	}

	public String getNumeroDePlanilla(){
		
		if(encabezado == null){
			return ZERO;
		}
		
		
		// The null and blank checks come before the modality comparison, so getModalidad is only
		// reached when a number is present. getModalidad must then be non-null, because equals is
		// invoked on its result.
		if(encabezado.getNumeroAsistidaPlanilla() != null && !encabezado.getNumeroAsistidaPlanilla().trim().equals("") && 
				encabezado.getModalidad().equals(ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla())){
			// The value is returned trimmed; for example, " 123 " yields "123".
			return encabezado.getNumeroAsistidaPlanilla().trim();
		}		
		
		if(encabezado.getNumeroElectronicaPlanilla() != null && !encabezado.getNumeroElectronicaPlanilla().trim().equals("") && 
				encabezado.getModalidad().equals(ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla())){
			return encabezado.getNumeroElectronicaPlanilla().trim();
		}
		// Reached when neither number qualifies, for example when the modality matches ELECTRONICA
		// but only the assisted number is filled.
		return null;
	}
	
}
