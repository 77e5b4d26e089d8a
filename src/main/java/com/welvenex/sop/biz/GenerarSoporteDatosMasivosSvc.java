package com.welvenex.sop.biz;

import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

/**
 * Servicio encargado de la generación del soporte de pago.
 * 
 */
public interface GenerarSoporteDatosMasivosSvc {

	/**
	 * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
	 * informacion de la planilla retorna uno o varios reportes dependiendo de
	 * ciertas consideraciones en la logica, en el caso de los archivos Excel,
	 * unicamente se retorna 1 archivo. Asi mismo para los archivos PDF, se
	 * retorna un zip con 1 o mas archivos, dependiendo del campo filtro de Nit.
	 * 
	 * @param filtro
	 * @return PlanillaSoportesDTO
	 * @throws ApplicationException
	 */
	public PlanillaSoportesDTO generarSoportes(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

}
