package com.welvenex.pen.common.biz.type;

/**
 * Tipos de pensionado (columna ID_SOI_TP_PENSIONADO).
 */
public enum TipoPensionadoType {

	TITULAR(1, "Titular"),
	SUSTITUTO(2, "Sustituto");

	/**
	 * Ids must stay unique, because the lookup returns the first constant whose id matches.
	 */
	private final int idSoi;

	private final String nombreMostrar;

	private TipoPensionadoType(int idSoi, String nombreMostrar) {
		this.idSoi = idSoi;
		this.nombreMostrar = nombreMostrar;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	/**
	 * @param idSoi id del tipo de pensionado
	 * @return el tipo de ese id, o null si no hay ninguno (p.ej. 0 por un id nulo)
	 */
	public static TipoPensionadoType getTipoPensionadoTypeByIdSoi(int idSoi) {
		for (TipoPensionadoType tipo : values()) {
			if (tipo.idSoi == idSoi) {
				return tipo;
			}
		}
		// Any id other than 1 or 2 ends here, so callers must handle null.
		return null;
	}
}
