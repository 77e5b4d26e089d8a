/*
 * Pairs a Long identifier with a display name in a Serializable object. Both fields start null and
 * the setters accept any value, including null.
 */
package com.welvenex.sop.biz.transfer;

import java.io.Serializable;

public class PlanillaSoportesAdmDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idSoiAdministradora;
	
	private String nombreAMostrar;
	
		
	public Long getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Long idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNombreAMostrar() {
		return nombreAMostrar;
	}

	public void setNombreAMostrar(String nombreAMostrar) {
		this.nombreAMostrar = nombreAMostrar;
	}

}
