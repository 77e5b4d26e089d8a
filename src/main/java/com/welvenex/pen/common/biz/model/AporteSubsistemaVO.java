/*
 * Plain mutable holder for one pensioner's contribution to one subsystem. It pairs the
 * administrator's code, id and name with the days, rate, contribution amount, pension payment and
 * UPC value, tagged with a TipoSubsistemaPensionadoType. Every accessor stores or returns its
 * field unchanged, with no validation or derivation. Keeping the amounts consistent with each
 * other is therefore up to whoever fills the object.
 */
package com.welvenex.pen.common.biz.model;

import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;

import java.math.BigDecimal;

/**
 * Aporte de un pensionado a un subsistema: administradora, dias, tarifa, valor, mesada,
 * UPC y tipo de subsistema.
 */
public class AporteSubsistemaVO {

	private String codigoAdministradora;
	/**
	 * Primitive int: it reads 0 when never set, whereas the object fields read null.
	 */
	private int idAdministradora;
	/**
	 * The BigDecimal fields start null, and each getter returns the same reference its setter
	 * received.
	 */
	private BigDecimal mesada;
	private String nombreAdministradora;
	/**
	 * Stored as given, with no range check.
	 */
	private int nroDiasSubsistema;
	private BigDecimal tarifaSubsistema;
	/**
	 * Null until set; code that switches on it must handle null.
	 */
	private TipoSubsistemaPensionadoType tipoSubSistemasType;
	/**
	 * Not computed from tarifaSubsistema or nroDiasSubsistema; it holds whatever the caller
	 * stored.
	 */
	private BigDecimal valorAporteSubsistema;
	private BigDecimal valorUPC;

	public String getCodigoAdministradora() {
		return codigoAdministradora;
	}

	public void setCodigoAdministradora(String codigoAdministradora) {
		this.codigoAdministradora = codigoAdministradora;
	}

	public int getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(int idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public BigDecimal getMesada() {
		return mesada;
	}

	public void setMesada(BigDecimal mesada) {
		this.mesada = mesada;
	}

	public String getNombreAdministradora() {
		return nombreAdministradora;
	}

	public void setNombreAdministradora(String nombreAdministradora) {
		this.nombreAdministradora = nombreAdministradora;
	}

	public int getNroDiasSubsistema() {
		return nroDiasSubsistema;
	}

	public void setNroDiasSubsistema(int nroDiasSubsistema) {
		this.nroDiasSubsistema = nroDiasSubsistema;
	}

	public BigDecimal getTarifaSubsistema() {
		return tarifaSubsistema;
	}

	public void setTarifaSubsistema(BigDecimal tarifaSubsistema) {
		this.tarifaSubsistema = tarifaSubsistema;
	}

	public TipoSubsistemaPensionadoType getTipoSubSistemasType() {
		return tipoSubSistemasType;
	}

	public void setTipoSubSistemasType(TipoSubsistemaPensionadoType tipoSubSistemasType) {
		this.tipoSubSistemasType = tipoSubSistemasType;
	}

	public BigDecimal getValorAporteSubsistema() {
		return valorAporteSubsistema;
	}

	public void setValorAporteSubsistema(BigDecimal valorAporteSubsistema) {
		this.valorAporteSubsistema = valorAporteSubsistema;
	}

	public BigDecimal getValorUPC() {
		return valorUPC;
	}

	public void setValorUPC(BigDecimal valorUPC) {
		this.valorUPC = valorUPC;
	}
}
