/*
 * Holds two parafiscal subtotal amounts, vlrPagar and vlrTotalPagar, as plain serializable
 * properties. Both start as null, and neither is derived from the other.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Subtotal de parafiscales de la planilla.
 */
public class PlanillaTotalParafiscalesDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal vlrPagar;
	private BigDecimal vlrTotalPagar;

	public BigDecimal getVlrPagar() {
		return vlrPagar;
	}

	public void setVlrPagar(BigDecimal vlrPagar) {
		this.vlrPagar = vlrPagar;
	}

	public BigDecimal getVlrTotalPagar() {
		return vlrTotalPagar;
	}

	public void setVlrTotalPagar(BigDecimal vlrTotalPagar) {
		this.vlrTotalPagar = vlrTotalPagar;
	}
}
