/*
 * Carries one row of a contributor's payment history for display: the period, form number, payment
 * date and type as text, and the amount paid as a BigDecimal. Values pass through the setters and
 * getters unchanged.
 */
package com.welvenex.sop.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Classe data transfer object que contiene la informacion necesaria para
 * visualizar el certificado historico de pago
 */
public class CertificadoHistoricoPagosDTO implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String periodoPago;
	private String numeroPlanilla;
	private String fechaPago;
	private String tipoPlanilla;
	/**
	 * BigDecimal keeps the exact amount without binary floating-point rounding. It stays null
	 * until setValorPagado is called.
	 */
	private BigDecimal valorPagado;

	
	public String getPeriodoPago() {
		return periodoPago;
	}
	
	public void setPeriodoPago(String pPeriodoPago) {
		periodoPago = pPeriodoPago;
	}
	
	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}
	
	public void setNumeroPlanilla(String pNumeroPlanilla) {
		numeroPlanilla = pNumeroPlanilla;
	}
	
	public String getFechaPago() {
		return fechaPago;
	}
	
	public void setFechaPago(String pFechaPago) {
		fechaPago = pFechaPago;
	}
	
	public String getTipoPlanilla() {
		return tipoPlanilla;
	}
	
	public void setTipoPlanilla(String pTipoPlanilla) {
		tipoPlanilla = pTipoPlanilla;
	}
	
	public BigDecimal getValorPagado() {
		return valorPagado;
	}
	
	public void setValorPagado(BigDecimal pValorPagado) {
		valorPagado = pValorPagado;
	}


}
