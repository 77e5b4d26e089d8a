package com.welvenex.sop.biz;

import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Servicio para el procesamiento de los datos del reporte ruaf.
 * 
 */
public interface PlanillaReporteRuafSvc {

	
	/**
	 * Inicializa el proceso de generaci&oacute;n de los reportes de la ruaf.
	 * <p>
	 * El servicio realiza los procesos necesarios para validar los datos asi
	 * como las validaciones pertinentes
	 * 
	 * 
	 * @param planillaRuaf
	 *            informacion del reporte a generar.
	 * @throws ApplicationException
	 *             en caso de cualquier error en los procesos realizados por el
	 *             aplicativo.
	 */
	public void enviarReporteRuaf(PlanillaRuafDTO planillaRuaf) throws ApplicationException;
}
