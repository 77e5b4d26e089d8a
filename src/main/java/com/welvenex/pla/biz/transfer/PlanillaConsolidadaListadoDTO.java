/*
 * Row of the listing of planillas tied to a consolidated planilla: planilla number and type code,
 * the aportante's identification code and number, both periods and the paid amount. It is
 * Serializable with a fixed serialVersionUID of 1, so its field set is part of its serialized
 * form.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.type.PeriodoType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Fila del listado de planillas asociadas a una planilla consolidada.
 */
public class PlanillaConsolidadaListadoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String numeroPlanilla;
	private String codTipoPnlla;
	private String codigoIdentificacionApte;
	/**
	 * Spelled with a capital P in the field, getter and setter alike. Bean tools derive the
	 * property name numeroIdentificacionAPte from the accessors, so any reference by property name
	 * must use that exact spelling.
	 */
	private String numeroIdentificacionAPte;
	private PeriodoType periodoNoSalud;
	private PeriodoType periodoSalud;
	/**
	 * Paid amount as a BigDecimal, null until set.
	 */
	private BigDecimal valorPagado;

	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}

	public String getCodTipoPnlla() {
		return codTipoPnlla;
	}

	public void setCodTipoPnlla(String codTipoPnlla) {
		this.codTipoPnlla = codTipoPnlla;
	}

	public String getCodigoIdentificacionApte() {
		return codigoIdentificacionApte;
	}

	public void setCodigoIdentificacionApte(String codigoIdentificacionApte) {
		this.codigoIdentificacionApte = codigoIdentificacionApte;
	}

	public String getNumeroIdentificacionAPte() {
		return numeroIdentificacionAPte;
	}

	public void setNumeroIdentificacionAPte(String numeroIdentificacionAPte) {
		this.numeroIdentificacionAPte = numeroIdentificacionAPte;
	}

	public PeriodoType getPeriodoNoSalud() {
		return periodoNoSalud;
	}

	public void setPeriodoNoSalud(PeriodoType periodoNoSalud) {
		this.periodoNoSalud = periodoNoSalud;
	}

	public PeriodoType getPeriodoSalud() {
		return periodoSalud;
	}

	public void setPeriodoSalud(PeriodoType periodoSalud) {
		this.periodoSalud = periodoSalud;
	}

	public BigDecimal getValorPagado() {
		return valorPagado;
	}

	public void setValorPagado(BigDecimal valorPagado) {
		this.valorPagado = valorPagado;
	}
}
