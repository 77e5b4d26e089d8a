package com.welvenex.pen.common.biz.type;

/**
 * Tipos de pension (columna ID_SOI_TP_PENSION).
 */
public enum TipoPensionType {

	JUBILACION(1, "Jubilaci\u00f3n"),
	VEJEZ(2, "Vejez"),
	INVALIDEZ(3, "Invalidez"),
	SOBREVIVIENTES(4, "Sobrevivientes");

	/**
	 * Ids must stay unique, because the lookup returns the first constant whose id matches.
	 */
	private final int idSoi;

	private final String nombreMostrar;

	private TipoPensionType(int idSoi, String nombreMostrar) {
		this.idSoi = idSoi;
		this.nombreMostrar = nombreMostrar;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	/**
	 * @param idSoi id del tipo de pension
	 * @return el tipo de ese id, o null si no hay ninguno (p.ej. 0 por un id nulo)
	 */
	public static TipoPensionType getTipoPensionTypeByIdSoi(int idSoi) {
		for (TipoPensionType tipo : values()) {
			if (tipo.idSoi == idSoi) {
				return tipo;
			}
		}
		// Any id outside 1 to 4 ends here, so callers must handle null.
		return null;
	}
}
