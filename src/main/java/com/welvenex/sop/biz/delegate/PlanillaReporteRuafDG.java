/*
 * Passes RUAF report requests to a PlanillaReporteRuafSvc implementation looked up through the
 * base class once, in the constructor; each call is forwarded unchanged to that service.
 */
package com.welvenex.sop.biz.delegate;

import com.welvenex.sop.biz.PlanillaReporteRuafSvc;
import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.lucasian.common.jee.delegate.CommonDGExt;
import com.lucasian.exception.ApplicationException;

public class PlanillaReporteRuafDG
		extends CommonDGExt
		implements PlanillaReporteRuafSvc {

	PlanillaReporteRuafSvc planillaReporteRuafSvc = null;

	public PlanillaReporteRuafDG() {
		planillaReporteRuafSvc = (PlanillaReporteRuafSvc) super.getBeanLookup(PlanillaReporteRuafSvc.class.getName());
	}

	@Override
	public void enviarReporteRuaf(PlanillaRuafDTO planillaRuafDTO) throws ApplicationException {
		planillaReporteRuafSvc.enviarReporteRuaf(planillaRuafDTO);
	}

}
