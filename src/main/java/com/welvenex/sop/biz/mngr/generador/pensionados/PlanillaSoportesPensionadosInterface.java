/*
 * Declares one entry point, generarPensionado, which turns a supports filter into a
 * PlanillaSoportesDTO or throws ApplicationException.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

public interface PlanillaSoportesPensionadosInterface
{
	public PlanillaSoportesDTO  generarPensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException; 

}
