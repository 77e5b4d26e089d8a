package com.welvenex.apt.biz.type;

/**
 * Clases de aportante (SOI_CLASE_APORTANTE).
 */
public enum TipoClaseAportanteType {

	/**
	 * Ids must stay unique, because getTipoClaseAportanteTypeXId returns the first constant whose
	 * id matches.
	 */
	CLASE_A(1, "A"),
	CLASE_B(2, "B"),
	CLASE_C(3, "C"),
	CLASE_D(4, "D"),
	CLASE_I(5, "I");

	private final Integer idClaseAportante;
	private final String codigo;

	private TipoClaseAportanteType(Integer idClaseAportante, String codigo) {
		this.idClaseAportante = idClaseAportante;
		this.codigo = codigo;
	}

	/**
	 * @return codigo de la clase de aportante
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Busca la clase de aportante por su id.
	 * @param idClaseAportante id de la clase de aportante
	 * @return la clase de aportante, o null si el id no corresponde a ninguna
	 */
	public static TipoClaseAportanteType getTipoClaseAportanteTypeXId(Integer idClaseAportante) {
		for (TipoClaseAportanteType tipo : values()) {
			// Comparing with equals makes a null argument match nothing, so a null id returns null
			// without an exception.
			if (tipo.idClaseAportante.equals(idClaseAportante)) {
				return tipo;
			}
		}
		return null;
	}

}
