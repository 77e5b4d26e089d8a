package com.welvenex.cfg.biz;

import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Servicio de consulta de la configuracion general: los parametros del sistema (tabla SOI_PARAMETRO).
 */
public interface ConfiguracionGeneralConsultaSvc {

	/**
	 * @param idSoiParametro identificador del parametro (ParametrosType.getIdSoiParametro())
	 * @param filtro no usado (los llamadores pasan null)
	 * @return el parametro, o null si no existe
	 */
	ParametroDTO consultarParametro(Integer idSoiParametro, Object filtro) throws ApplicationException;
}
