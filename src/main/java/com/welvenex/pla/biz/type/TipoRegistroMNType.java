package com.welvenex.pla.biz.type;

/**
 * Tipos de registro de las planillas de correcciones N (columna CORRECCION_MN y VALOR_ARCHIVO
 * de la novedad COR).
 */
public enum TipoRegistroMNType {

	/** Registro de retroactivo. */
	R("R");

	private final String codigo;

	private TipoRegistroMNType(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}

	/**
	 * @param codigoBD codigo guardado en base de datos
	 * @return el tipo de registro de ese codigo, o null si no hay ninguno
	 */
	public static TipoRegistroMNType getTipoRegistroMNTypeByCodigoBD(String codigoBD) {
		for (TipoRegistroMNType tipo : values()) {
			// A null code finds no match and the method returns null. "R" is the only code
			// recognized.
			if (tipo.codigo.equals(codigoBD)) {
				return tipo;
			}
		}
		return null;
	}
}
