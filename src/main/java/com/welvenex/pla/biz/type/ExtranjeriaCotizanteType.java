/*
 * Two foreign-status subtypes of a contributor, each carrying the string code stored in the
 * database; there is no reverse lookup, so callers compare the code themselves.
 */
package com.welvenex.pla.biz.type;

/**
 * Subtipos de extranjeria del cotizante (columna COD_SUBTP_COTIZANTE_EXT).
 */
public enum ExtranjeriaCotizanteType {

	EXTRANJERO_NO_OBLIGADO_COTIZAR_PENSIONES("1"),
	COLOMBIANO_RESIDENTE_EXTERIOR("2");

	private final String codExtranjeriaCotizante;

	private ExtranjeriaCotizanteType(String codExtranjeriaCotizante) {
		this.codExtranjeriaCotizante = codExtranjeriaCotizante;
	}

	public String getCodExtranjeriaCotizante() {
		return codExtranjeriaCotizante;
	}
}
