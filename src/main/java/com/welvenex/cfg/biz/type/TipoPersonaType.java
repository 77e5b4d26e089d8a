package com.welvenex.cfg.biz.type;

/**
 * Tipos de persona del aportante (COD_TP_PERSONA).
 */
public enum TipoPersonaType {

	NATURAL("N", "Natural"),
	JURIDICA("J", "Jurídica");

	/**
	 * There is no lookup by code. Callers compare against getCodigo themselves.
	 */
	private final String codigo;
	private final String descripcion;

	private TipoPersonaType(String codigo, String descripcion) {
		this.codigo = codigo;
		this.descripcion = descripcion;
	}

	/**
	 * @return codigo del tipo de persona
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * @return descripcion para mostrar
	 */
	public String getDescripcion() {
		return descripcion;
	}

}
