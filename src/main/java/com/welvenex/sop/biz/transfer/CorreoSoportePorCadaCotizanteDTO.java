/*
 * Pairs a support file for one contributor with that contributor's identification and name parts,
 * so they can be passed around together. Each property is a plain setter and getter pair with no
 * checks. The File and its path string are stored separately, and nothing keeps them in step.
 */
package com.welvenex.sop.biz.transfer;

import java.io.File;
import java.io.Serializable;

/**
 * DTO con el archivo de soporte y los datos de cada cotizante
 */

public class CorreoSoportePorCadaCotizanteDTO implements Serializable{
	
	/**
	 * The explicit null matches Java's default value. Because java.io.File is Serializable, this
	 * field does not prevent the object from being serialized.
	 */
	private File fileSoporteCotizante = null;
	/**
	 * Not derived from fileSoporteCotizante, so setting the File leaves this path unchanged.
	 * Callers that read both must set both.
	 */
	private String absolutePathFile;
	private String primerNombreCotizante;
	private String segundoNombreCotizante;
	private String primerApellidoCotizante;
	private String segundoApellidoCotizante;
	/**
	 * The identification number and its type code are held as separate Strings, and nothing here
	 * checks that they belong together.
	 */
	private String numeroIdentificacion;
	private String codTipoIdentificacion;
	private static final long serialVersionUID = 1L;

	/**
	 * @return the primerNombreCotizante
	 */
	public String getPrimerNombreCotizante() {
		return primerNombreCotizante;
	}
	

	/**
	 * @param pPrimerNombreCotizante
	 */
	public void setPrimerNombreCotizante(String pPrimerNombreCotizante) {
		primerNombreCotizante = pPrimerNombreCotizante;
	}
	
	/**
	 * @return the segundoNombreCotizante
	 */
	public String getSegundoNombreCotizante() {
		return segundoNombreCotizante;
	}
	
	
	/**
	 * @param pSegundoNombreCotizante
	 */
	public void setSegundoNombreCotizante(String pSegundoNombreCotizante) {
		segundoNombreCotizante = pSegundoNombreCotizante;
	}

	/**
	 * @param pPrimerApellidoCotizante
	 */
	public void setPrimerApellidoCotizante(String pPrimerApellidoCotizante) {
		primerApellidoCotizante = pPrimerApellidoCotizante;
	}

	/**
	 * @return the primerApellidoCotizante
	 */
	public String getPrimerApellidoCotizante() {
		return primerApellidoCotizante;
	}

	/**
	 * @param pSegundoApellidoCotizante
	 */
	public void setSegundoApellidoCotizante(String pSegundoApellidoCotizante) {
		segundoApellidoCotizante = pSegundoApellidoCotizante;
	}
	
	/**
	 * @return the segundoApellidoCotizante
	 */
	public String getSegundoApellidoCotizante() {
		return segundoApellidoCotizante;
	}
	
	
	/**
	 * @return fileSoporteCotizante
	 */
	public File getFileSoporteCotizante(){
		// Returns null until setFileSoporteCotizante is called.
		return fileSoporteCotizante;

	}
	
	/**
	 * @param pFileSoporteCotizante
	 */
	public void setFileSoporteCotizante(File pFileSoporteCotizante){
		fileSoporteCotizante = pFileSoporteCotizante;

	}
	
	/**
	 * @return codTipoIdentificacion
	 */
	public String getCodTipoIdentificacion(){
		return codTipoIdentificacion;

	}
	
	/**
	 * @param pCodTipoIdentificacion
	 */
	public void setCodTipoIdentificacion(String pCodTipoIdentificacion){
		codTipoIdentificacion = pCodTipoIdentificacion;

	}
	
	/**
	 * @return numeroIdentificacion
	 */
	public String getNumeroIdentificacion(){
		return numeroIdentificacion;

	}
	
	/**
	 * @param pNumeroIdentificacion
	 */
	public void setNumeroIdentificacion(String pNumeroIdentificacion){
		numeroIdentificacion = pNumeroIdentificacion;

	}
	
	/**
	 * @return absolutePathFile
	 */
	public String getAbsolutePathFile(){
		// Returns only the stored string, not the path of fileSoporteCotizante, so the two can
		// differ.
		return absolutePathFile;

	}
	
	/**
	 * @param pAbsolutePathFile
	 */
	public void setAbsolutePathFile(String pAbsolutePathFile){
		absolutePathFile = pAbsolutePathFile;

	}
	
	
}
