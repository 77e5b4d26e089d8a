package com.welvenex.cfg.biz.type;

/**
 * Parametros de configuracion general; cada constante nombra una fila de SOI_PARAMETRO
 * por su ID_SOI_PARAMETRO.
 */
public enum ParametrosType {

	/** Correo remitente de los mensajes de soporte (valor cadena) */
	CORREO_SOPORTE_ACTIVACION_USUARIO(1),
	/** URL de descarga de los soportes (valor cadena) */
	URL_DESCARG_SOP(2),
	/** Cantidad maxima de cotizantes para generar un soporte en linea (valor numerico) */
	NUM_MAX_CZTE_SOP(3),
	/** Cantidad maxima de soportes individuales por cotizante (valor numerico) */
	NUM_MAX_SOP_IND(4),
	/** Cantidad maxima de registros del reporte de pago (valor numerico) */
	NUM_MAX_REP_PAGO(5),
	/** Cantidad maxima de registros del reporte de planillas por liquidador (valor numerico) */
	MAX_REG_PLA_POR_LIQ(6),
	/** Planillas por archivo en la consolidacion (valor numerico) */
	NUMERO_PLANILLAS_CONSOLIDACION_POR_ARCHIVO(7);

	/**
	 * Each value must equal the ID_SOI_PARAMETRO of its row. consultarParametro looks up by this
	 * id and returns null when no row matches.
	 */
	private final Integer idSoiParametro;

	private ParametrosType(Integer idSoiParametro) {
		this.idSoiParametro = idSoiParametro;
	}

	/**
	 * @return id del parametro en SOI_PARAMETRO
	 */
	public Integer getIdSoiParametro() {
		return idSoiParametro;
	}

}
