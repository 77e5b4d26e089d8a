package com.welvenex.cfg.biz.delegate;

import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Delegado del servicio de configuracion general: reenvia a ConfiguracionGeneralConsultaCoherence,
 * que toma su propia conexion del DataSource de la aplicacion (no hay bean que buscar en JNDI).
 */
public class ConfiguracionGeneralConsultaDG implements ConfiguracionGeneralConsultaSvc {

	/**
	 * One instance is created per delegate, and every call is forwarded to it. filtro is passed on
	 * unchanged.
	 */
	private final ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();

	@Override
	public ParametroDTO consultarParametro(Integer idSoiParametro, Object filtro) throws ApplicationException {
		return configuracionGeneralConsultaSvc.consultarParametro(idSoiParametro, filtro);
	}
}
