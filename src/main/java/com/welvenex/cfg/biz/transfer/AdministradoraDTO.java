package com.welvenex.cfg.biz.transfer;

/**
 * Administradora del catalogo (SOI_ADMINISTRADORA) devuelta por CfgAdministradorasCoherence.
 */
public class AdministradoraDTO {

	/** Nombre de la administradora */
	private String nombre;

	/** Nombre con el que aparece en los soportes */
	private String nombreSoporte;

	/**
	 * Both names are independent strings. Each is null until set, and neither is derived from the
	 * other.
	 */
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombreSoporte() {
		return nombreSoporte;
	}

	public void setNombreSoporte(String nombreSoporte) {
		this.nombreSoporte = nombreSoporte;
	}

}
