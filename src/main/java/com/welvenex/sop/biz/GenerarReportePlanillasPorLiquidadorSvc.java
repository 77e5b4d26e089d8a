package com.welvenex.sop.biz;

import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Servicio para generar el reporte de planillas por liquidador.
 */
public interface GenerarReportePlanillasPorLiquidadorSvc {

	/**
	 * Inicia la generacion del archivo Xls de planillas por liquidador.
	 * 
	 * @param consultaPlanillas
	 * @throws ApplicationException
	 */
	public void inicioGenerarArchivoXlsPlanillasLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillas)
			throws ApplicationException;
}
