package com.welvenex.pla.biz.type;

/**
 * Indicadores de tarifa especial de pensiones (columna IND_TAR_ESP_PENSION).
 */
public enum IndicadorTarifaEspecialPensionType {

	ACTIVIDADES_ALTO_RIESGO("1", "Actividades de alto riesgo"),
	/**
	 * The printed label comes from nombreIndice, which does not repeat the constant's name.
	 */
	CONGRESISTAS("2", "Senadores"),
	CTI("3", "CTI"),
	AVIADORES("4", "Aviadores");

	private final String codigo;

	private final String nombreIndice;

	private IndicadorTarifaEspecialPensionType(String codigo, String nombreIndice) {
		this.codigo = codigo;
		this.nombreIndice = nombreIndice;
	}

	public String getNombreIndice() {
		return nombreIndice;
	}

	/**
	 * @param codigo codigo guardado en base de datos
	 * @return el indicador de ese codigo, o null si no hay ninguno
	 */
	public static IndicadorTarifaEspecialPensionType obtenerIndicadorTarifaEspecialPenPorCodigo(String codigo) {
		for (IndicadorTarifaEspecialPensionType indicador : values()) {
			// Calling equals on the constant's code, not on the argument, means a null argument
			// finds no match and the method returns null instead of throwing.
			if (indicador.codigo.equals(codigo)) {
				return indicador;
			}
		}
		return null;
	}
}
