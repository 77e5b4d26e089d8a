/*
 * Carries the options for producing support documents for contributors: flags with preset defaults
 * plus a list of per-contributor filter entries, on top of the fields inherited from
 * PlanillaSoportesFilterDTO. The two lookup methods take a filter and a person's identification
 * and walk that filter's list, returning the email of the first entry whose identification type
 * and number both match. Both methods read the list from the filter passed in as an argument, not
 * from this instance. That filter's list must therefore be filled through
 * setPlanillaSoporteCotizanteDTOCollection before any lookup.
 */
package com.welvenex.sop.biz.transfer.filter;

import com.welvenex.pen.common.biz.model.DatosBasicosPensionadoVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;

import java.util.Collection;

public class PlanillaSoporteCotizantesFilterDTO extends PlanillaSoportesFilterDTO {

	/**
	 * Serial version
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * generarPorTodosLosCotizantes
	 */
	private boolean generarPorTodosLosCotizantes;
	
	/**
	 * noIncluirDiasMora
	 */
	private boolean noIncluirDiasMora=false;
	
	/**
	 * generaReciboSinEnviarMailCotizante
	 */
	private boolean generaReciboSinEnviarMailCotizante=false;
	
	/**
	 * aportaSalud
	 */
	private boolean aportaSalud=true;
	
	/**
	 * PlanillaSoporteCotizanteFilterDTO
	 */
	private Collection<PlanillaSoporteCotizanteFilterDTO>  planillaSoporteCotizanteDTOCollection = null;
	
	/**
	 * Starts false, as do the other flags here except aportaSalud, which starts true;
	 * generarPorTodosLosCotizantes has no initializer and so takes the Java default of false.
	 */
	private boolean enviarMailPorCotizante=false;
	
	private boolean unicoPdf=false; 
	
	/**
	 * Returns the email of the first list entry that matches the contributor, so with duplicate
	 * entries the earlier one in iteration order wins. Returns null when the filter is of another
	 * subtype or when no entry matches.
	 */
	public String getEmailParaSoporte(DatosBasicosCotizanteVO datosBasicosCotizanteVO,PlanillaSoportesFilterDTO planillaSoportesFilterDTO){
		Collection<PlanillaSoporteCotizanteFilterDTO> filtrosSoporte = null;
		if ( planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO ){
			// The list starts as null, so a filter of this subtype with no list set
			// finds no match.
			filtrosSoporte = ((PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO).getPlanillaSoporteCotizanteDTOCollection();
			if ( filtrosSoporte == null ){
				return null;
			}
			for (PlanillaSoporteCotizanteFilterDTO planillaFilter : filtrosSoporte) {
				// Type ids match when compareTo gives zero, and numbers match ignoring case, so a
				// stored number AB123 matches a contributor's ab123.
				if ( datosBasicosCotizanteVO.getIdTipoIdentificacion().compareTo(planillaFilter.getIdSoiTipoIdentificacion())==0
						&& datosBasicosCotizanteVO.getNroIdentificacion().equalsIgnoreCase(planillaFilter.getIdNumeroidentificacion()) ){
					return planillaFilter.getEmailCotizante();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Runs the same first-match search as getEmailParaSoporte, but reads both the type and the
	 * number from the pensioner's nested identification object.
	 */
	public String getEmailParaSoportePensionados(DatosBasicosPensionadoVO datosBasicosCotizanteVO,PlanillaSoportesFilterDTO planillaSoportesFilterDTO){
		Collection<PlanillaSoporteCotizanteFilterDTO> filtrosSoporte = null;
		if ( planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO ){
			filtrosSoporte = ((PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO).getPlanillaSoporteCotizanteDTOCollection();
			for (PlanillaSoporteCotizanteFilterDTO planillaFilter : filtrosSoporte) {
				if ( datosBasicosCotizanteVO.getIdentificacionPensionado().getIdTipoIdentificacion().compareTo(planillaFilter.getIdSoiTipoIdentificacion())==0
						&& datosBasicosCotizanteVO.getIdentificacionPensionado().getNroIdentificacion().equalsIgnoreCase(planillaFilter.getIdNumeroidentificacion()) ){
					return planillaFilter.getEmailCotizante();
				}
			}
		}
		return null;
	}


	public boolean isGenerarPorTodosLosCotizantes() {
		return generarPorTodosLosCotizantes;
	}

	public void setGenerarPorTodosLosCotizantes(boolean generarPorTodosLosCotizantes) {
		this.generarPorTodosLosCotizantes = generarPorTodosLosCotizantes;
	}


	public Collection<PlanillaSoporteCotizanteFilterDTO> getPlanillaSoporteCotizanteDTOCollection() {
		return planillaSoporteCotizanteDTOCollection;
	}


	/**
	 * Stores the collection reference as given, so later changes to the caller's collection are
	 * seen by the lookup methods.
	 */
	public void setPlanillaSoporteCotizanteDTOCollection(Collection<PlanillaSoporteCotizanteFilterDTO> planillaSoporteCotizanteDTOCollection) {
		this.planillaSoporteCotizanteDTOCollection = planillaSoporteCotizanteDTOCollection;
	}


	public boolean isNoIncluirDiasMora() {
		return noIncluirDiasMora;
	}


	public void setNoIncluirDiasMora(boolean noIncluirDiasMora) {
		this.noIncluirDiasMora = noIncluirDiasMora;
	}


	public boolean isGeneraReciboSinEnviarMailCotizante() {
		return generaReciboSinEnviarMailCotizante;
	}


	public void setGeneraReciboSinEnviarMailCotizante(boolean generaReciboSinEnviarMailCotizante) {
		this.generaReciboSinEnviarMailCotizante = generaReciboSinEnviarMailCotizante;
	}


	public boolean isAportaSalud() {
		return aportaSalud;
	}


	public void setAportaSalud(boolean aportaSalud) {
		this.aportaSalud = aportaSalud;
	}


	public boolean isEnviarMailPorCotizante() {
		return enviarMailPorCotizante;
	}


	public void setEnviarMailPorCotizante(boolean enviarMailPorCotizante) {
		this.enviarMailPorCotizante = enviarMailPorCotizante;
	}


	public boolean isUnicoPdf() {
		return unicoPdf;
	}


	public void setUnicoPdf(boolean unicoPdf) {
		this.unicoPdf = unicoPdf;
	}

	


}
