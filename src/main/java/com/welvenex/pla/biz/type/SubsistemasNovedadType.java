package com.welvenex.pla.biz.type;

/**
 * Subsistemas a los que aplica una novedad de ingreso o retiro: codigo en base de datos
 * (columna CODIGO_TP_NOVEDAD) y codigo que se imprime en la columna ING/RET del soporte.
 */
public enum SubsistemasNovedadType {

	/**
	 * The database code and the file code are equal today but kept apart. Look up by codigoBD and
	 * print getCodigoArchivoNovedad.
	 */
	TODOS_LOS_SUBSISTEMAS("X", "X"),
	SOLO_RIESGOS_PROFESIONALES("R", "R"),
	SOLO_CAJA_COMPENSACION("C", "C"),
	SOLO_PENSION("P", "P");

	private final String codigoBD;

	private final String codigoArchivoNovedad;

	private SubsistemasNovedadType(String codigoBD, String codigoArchivoNovedad) {
		this.codigoBD = codigoBD;
		this.codigoArchivoNovedad = codigoArchivoNovedad;
	}

	public String getCodigoArchivoNovedad() {
		return codigoArchivoNovedad;
	}

	/**
	 * @param codigoBD codigo guardado en base de datos
	 * @return el subsistema de ese codigo, o null si no hay ninguno
	 */
	public static SubsistemasNovedadType getSubsistemaNovedadTypeByCodigoBD(String codigoBD) {
		for (SubsistemasNovedadType subsistema : values()) {
			// A null code finds no match and the method returns null.
			if (subsistema.codigoBD.equals(codigoBD)) {
				return subsistema;
			}
		}
		return null;
	}
}
