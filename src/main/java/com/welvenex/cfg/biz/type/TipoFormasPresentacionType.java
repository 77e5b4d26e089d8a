package com.welvenex.cfg.biz.type;

/**
 * Formas de presentacion de la planilla (SOI_FORMA_PRESENTACION).
 */
public enum TipoFormasPresentacionType {

	UNICA(1, "U", "Única"),
	CONSOLIDADA(2, "C", "Consolidada"),
	SUCURSAL(3, "S", "Sucursal"),
	DEPENDENCIA(4, "D", "Dependencia");

	/**
	 * The id has no getter. Conversion from the database id goes through
	 * getTipoFormasPresentacionXId.
	 */
	private final int idFormaPresentacion;
	/**
	 * This is the one-letter code, kept apart from the numeric id and the display name.
	 */
	private final String codigo;
	private final String nombreMostrar;

	private TipoFormasPresentacionType(int idFormaPresentacion, String codigo, String nombreMostrar) {
		this.idFormaPresentacion = idFormaPresentacion;
		this.codigo = codigo;
		this.nombreMostrar = nombreMostrar;
	}

	/**
	 * @return codigo de la forma de presentacion
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * @return nombre para mostrar
	 */
	public String getNombreMostrar() {
		return nombreMostrar;
	}

	/**
	 * Busca la forma de presentacion por su id.
	 * @param idFormaPresentacion id de la forma de presentacion
	 * @return la forma de presentacion, o null si el id no corresponde a ninguna
	 */
	public static TipoFormasPresentacionType getTipoFormasPresentacionXId(int idFormaPresentacion) {
		// Unknown ids return null, so callers must check for null.
		for (TipoFormasPresentacionType tipo : values()) {
			if (tipo.idFormaPresentacion == idFormaPresentacion) {
				return tipo;
			}
		}
		return null;
	}

}
