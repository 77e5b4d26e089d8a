package com.welvenex.cfg.biz.type;

/**
 * Tipos de documento de identificacion (SOI_TP_IDENTIFICACION).
 */
public enum TipoIdentificacionType {

	CEDULA_CIUDADANIA(1, "CC"),
	CEDULA_EXTRANJERIA(2, "CE"),
	TARJETA_IDENTIDAD(3, "TI"),
	NIT(4, "NI"),
	PASAPORTE(5, "PA"),
	REGISTRO_CIVIL(6, "RC"),
	CARNE_DIPLOMATICO(7, "CD");

	/**
	 * The id has no getter. Lookups go through getTipoIdentificacionXId.
	 */
	private final Integer idTpIdentificacion;
	private final String codTpIdentificacion;

	private TipoIdentificacionType(Integer idTpIdentificacion, String codTpIdentificacion) {
		this.idTpIdentificacion = idTpIdentificacion;
		this.codTpIdentificacion = codTpIdentificacion;
	}

	/**
	 * @return codigo del tipo de documento
	 */
	public String getCodTpIdentificacion() {
		return codTpIdentificacion;
	}

	/**
	 * Busca el tipo de documento por su id.
	 * @param idTpIdentificacion id del tipo de documento
	 * @return el tipo de documento, o null si el id no corresponde a ninguno
	 */
	public static TipoIdentificacionType getTipoIdentificacionXId(Integer idTpIdentificacion) {
		for (TipoIdentificacionType tipo : values()) {
			// equals is called on the constant's own id, so a null argument matches nothing and
			// returns null.
			if (tipo.idTpIdentificacion.equals(idTpIdentificacion)) {
				return tipo;
			}
		}
		return null;
	}

}
