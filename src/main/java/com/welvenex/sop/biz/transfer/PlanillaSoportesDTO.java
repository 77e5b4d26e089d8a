/*
 * Collects the outcome of generating and sending support files. It holds two path strings for the
 * generated file, counts of requested and unsent supports, a path for the file of unsent supports,
 * a map from String keys to collections of CorreoSoportePorCadaCotizanteDTO, and an
 * EnvioSoporteType. The two counters start at zero and every other field starts null. No method
 * links one field to another, so a caller that fills one value has to set the related ones itself.
 */
package com.welvenex.sop.biz.transfer;

import com.welvenex.sop.biz.type.EnvioSoporteType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class PlanillaSoportesDTO implements Serializable{


	private static final long serialVersionUID = 1L;

	/**
	 * pathArchivoGenerado and absolutePathArchivoGenerado are stored separately; setting one
	 * leaves the other unchanged, and nothing derives one from the other.
	 */
	private String pathArchivoGenerado;
	
	private String absolutePathArchivoGenerado;
	
	/**
	 * The counters start at 0 rather than null, so reading them before any setter is called gives
	 * zero. They are boxed Integers, though, so a setter can still store null and a caller that
	 * unboxes the value would then throw.
	 */
	private Integer numeroSoportesSolicitados=0;
	
	private Integer numeroSoportesNoEnviados=0;
	
	private String absolutePathArchivoGeneradoDeSoportesNoEnviados;
	
	/**
	 * The map is stored and returned by reference, so changes made through the getter or through
	 * the map passed to the setter show up here. Nothing in this class checks the form of its
	 * String keys.
	 */
	private Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> absolutePathArchivoCorreoPorCotizante; 
	
	private EnvioSoporteType envioSoporteType;
	
	
	
	public String getAbsolutePathArchivoGenerado() {
		return absolutePathArchivoGenerado;
	}

	public void setAbsolutePathArchivoGenerado(String absolutePathArchivoGenerado) {
		this.absolutePathArchivoGenerado = absolutePathArchivoGenerado;
	}

	
	public EnvioSoporteType getEnvioSoporteType() {
		return envioSoporteType;
	}
	
	public void setEnvioSoporteType(EnvioSoporteType envioSoporteType) {
		this.envioSoporteType = envioSoporteType;
	}
	public String getPathArchivoGenerado() {
		return pathArchivoGenerado;
	}

	public void setPathArchivoGenerado(String pathArchivoGenerado) {
		this.pathArchivoGenerado = pathArchivoGenerado;
	}

	
	public Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> getAbsolutePathArchivoCorreoPorCotizante() {
		return absolutePathArchivoCorreoPorCotizante;
	}

	public void setAbsolutePathArchivoCorreoPorCotizante(
			Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> absolutePathArchivoCorreoPorCotizante) {
		this.absolutePathArchivoCorreoPorCotizante = absolutePathArchivoCorreoPorCotizante;
	}

	public String getAbsolutePathArchivoGeneradoDeSoportesNoEnviados() {
		return absolutePathArchivoGeneradoDeSoportesNoEnviados;
	}

	public void setAbsolutePathArchivoGeneradoDeSoportesNoEnviados(
			String absolutePathArchivoGeneradoDeSoportesNoEnviados) {
		this.absolutePathArchivoGeneradoDeSoportesNoEnviados = absolutePathArchivoGeneradoDeSoportesNoEnviados;
	}

	public Integer getNumeroSoportesSolicitados() {
		return numeroSoportesSolicitados;
	}

	public void setNumeroSoportesSolicitados(Integer numeroSoportesSolicitados) {
		this.numeroSoportesSolicitados = numeroSoportesSolicitados;
	}

	public Integer getNumeroSoportesNoEnviados() {
		return numeroSoportesNoEnviados;
	}

	public void setNumeroSoportesNoEnviados(Integer numeroSoportesNoEnviados) {
		this.numeroSoportesNoEnviados = numeroSoportesNoEnviados;
	}

	
	
}
