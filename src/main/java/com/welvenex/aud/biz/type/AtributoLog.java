package com.welvenex.aud.biz.type;

/**
 * Atributos que se guardan en el mapa de valores de un evento de auditoria.
 */
public enum AtributoLog {

	/**
	 * Constant names are stored in ATRIBUTO, so renaming one changes the stored keys.
	 */
	USUARIO_QUE_DESCARGA,
	FECHA_DESCARGA,
	DESCARGA_DIRECTA_ARCHIVO,
	USUARIO_CORREO_ENVIADO,
	VALOR_TOTAL_PAGADO;

}
