/*
 * Reuses every parent member unchanged, declaring only its own serialVersionUID.
 */
package com.welvenex.sop.biz.transfer.info;

import java.io.Serializable;

public class PlanillaSoporteComprobantePagoInfoDTO extends PlanillaSoporteBaseDelPagoInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	
}
