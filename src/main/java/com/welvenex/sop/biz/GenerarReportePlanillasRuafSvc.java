package com.welvenex.sop.biz;

import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Servicio para generar el reporte ruaf.
 * 
 */
public interface GenerarReportePlanillasRuafSvc {

	/**
	 * Genera todos los archivos relacionados al reporte ruaf.
	 * 
	 * @param planillaRuaf
	 *            informacion de configuracion de generacion.
	 * @throws ApplicationException
	 */
	public void generarReporteRuaf(PlanillaRuafDTO planillaRuaf) throws ApplicationException;
}
