package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Esta interface define los métodos para generar soportes de Planilla Consolidada
 * Autoliquidación Aportes Pensionados.
 */
public interface PlanillaConsolidadaSoportesPensionadosInterface {
	  
    /**
     * Metodo principal que orquesta la generacion del soporte de pago para Pensionados consolidada.
     * @param planillaConsolidadaSoportesFilterDTO
     * 		filtro para la generacion del soporte de Pensionados.
     * @return planillaConsolidadaSoportesDTO
     * 		información del soporte de pago Pensionados generado.
     * @throws ApplicationException
     * 		Excepción base de la aplicación
     */
    public PlanillaConsolidadaSoportesDTO generarPensionado(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException;
}
