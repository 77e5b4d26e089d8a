/*
 * Single entry point that generates consolidated-planilla payment supports from a filter,
 * returning the result DTO or raising ApplicationException.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

public interface PlanillaConsolidadaSoportesInterface {

    public PlanillaConsolidadaSoportesDTO generar(
        PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO
    ) throws ApplicationException;
    
}
