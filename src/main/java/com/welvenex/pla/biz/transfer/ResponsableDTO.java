/*
 * Plain bean for the person responsible for a planilla (document type id, name and document
 * number), set and read without checks; unlike the totals DTOs, it does not implement
 * Serializable.
 */
package com.welvenex.pla.biz.transfer;

/**
 * Persona responsable de la liquidacion de la planilla.
 */
public class ResponsableDTO {

	private Integer idTipoDocumento;
	private String nombre;
	private String numeroDocumento;

	public Integer getIdTipoDocumento() {
		return idTipoDocumento;
	}

	public void setIdTipoDocumento(Integer idTipoDocumento) {
		this.idTipoDocumento = idTipoDocumento;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
}
