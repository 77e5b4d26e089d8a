package com.welvenex.pen.common.biz.type;

/**
 * Tipos de planilla de pensionados (tabla SOI_PEN_TP_PLANILLA).
 */
public enum TipoPlanillaPensionadoType {

	PENSIONADOS(1, "P");

	/**
	 * Must never be null for any constant. The lookup calls equals on this field, which lets a
	 * null argument simply match nothing.
	 */
	private final Integer idSoiTipoPlanillaPensionado;

	/** Se muestra como codigo del tipo de planilla en los reportes. */
	private final String nombreMostrar;

	private TipoPlanillaPensionadoType(Integer idSoiTipoPlanillaPensionado, String nombreMostrar) {
		this.idSoiTipoPlanillaPensionado = idSoiTipoPlanillaPensionado;
		this.nombreMostrar = nombreMostrar;
	}

	public Integer getIdSoiTipoPlanillaPensionado() {
		return idSoiTipoPlanillaPensionado;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	/**
	 * @param idSoiTipoPlanillaPensionado id del tipo de planilla
	 * @return el tipo de ese id, o null si el id es null o no corresponde a ninguno
	 */
	public static TipoPlanillaPensionadoType getTipoPlanillaPensionadoXId(Integer idSoiTipoPlanillaPensionado) {
		for (TipoPlanillaPensionadoType tipo : values()) {
			// Comparing in this direction makes a null argument return null instead of throwing.
			if (tipo.idSoiTipoPlanillaPensionado.equals(idSoiTipoPlanillaPensionado)) {
				return tipo;
			}
		}
		return null;
	}
}
