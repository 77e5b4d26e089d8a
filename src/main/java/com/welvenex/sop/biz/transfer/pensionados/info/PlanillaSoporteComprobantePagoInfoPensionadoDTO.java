/*
 * Adds no state of its own and reuses every field and accessor of its parent.
 */
package com.welvenex.sop.biz.transfer.pensionados.info;

import java.io.Serializable;

public class PlanillaSoporteComprobantePagoInfoPensionadoDTO extends PlanillaSoporteBaseDelPagoInfoPensionadoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

}
