package com.welvenex.pla.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Linea de mora (intereses) del recibo de pago de una planilla.
 */
public class InformacionMoraDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * BigDecimal keeps the amount exact; the value is null until it is set.
	 */
	private BigDecimal valorPagar;

	public BigDecimal getValorPagar() {
		return valorPagar;
	}

	public void setValorPagar(BigDecimal valorPagar) {
		this.valorPagar = valorPagar;
	}
}
