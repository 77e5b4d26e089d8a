package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Contract for any support generator. The filter says which planilla to generate, and the result
 * says where the file ended up.
 */
public interface PlanillaSoportesInterface {


    /**
     * Genera el soporte de la planilla.
     *
     * @param planillaSoportesFilterDTO contiene la informacion necesaria para generar el soporte
     * @return el resultado de la generacion del archivo.
     * @throws ApplicationException cualquier excepcion
     */
    PlanillaSoportesDTO generar(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException;

}
