package com.welvenex.pen.common.biz.type;

/**
 * Tipos de suspension de la novedad SUS de pensionados (columna COD_TP_SUSPENSION); el codigo se
 * imprime en la columna SUS del soporte.
 */
public enum TipoSuspensionType {

	INDefinida("IND"),
	SUSpendida("SUS");

	/**
	 * The code is the stored value. Renaming a constant changes nothing stored, but changing a
	 * code does.
	 */
	private final String codigo;

	private TipoSuspensionType(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}
