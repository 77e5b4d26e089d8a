package com.welvenex.seg.biz.type;

/**
 * Aplicaciones desde las que se solicita un soporte.
 */
public enum TipoAplicacionType {

	/**
	 * ordinal() is one less than the id (GESTION_EMPRESA has ordinal 0, id 1). Use
	 * getIdTipoAplicacion.
	 */
	GESTION_EMPRESA(1),
	SOPORTE_APORTANTE(2);

	private final int idTipoAplicacion;

	private TipoAplicacionType(int idTipoAplicacion) {
		this.idTipoAplicacion = idTipoAplicacion;
	}

	/**
	 * @return id de la aplicacion
	 */
	public int getIdTipoAplicacion() {
		return idTipoAplicacion;
	}

}
