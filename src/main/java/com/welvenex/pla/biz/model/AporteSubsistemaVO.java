/*
 * Carries one contribution to a subsystem as a mutable bean whose every field is read and written
 * through a plain getter and setter pair. No method checks, converts or derives a value, so the
 * amount is never computed here from the base, rate or days. Whichever caller fills the object
 * decides how those fields relate, and it may set them in any order.
 */
package com.welvenex.pla.biz.model;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.math.BigDecimal;

/**
 * Aporte de un cotizante a un subsistema: administradora, IBC, dias, tarifa, valor,
 * UPC, clase de riesgo, indicador de tarifa especial, autorizaciones IGE/LMA y centro de trabajo.
 */
public class AporteSubsistemaVO {

	private String centroTrabajo;
	private String codClaseRiesgo;
	/**
	 * The administrator is described three ways, by code, numeric id and name, and no setter
	 * updates the others, so a caller changing one must change the rest itself.
	 */
	private String codigoAdministradora;
	private BigDecimal ibcSubsistema;
	/**
	 * Int fields start at 0 and object fields at null until set, so a reader cannot tell an unset
	 * id from a stored 0.
	 */
	private int idAdministradora;
	private int idClaseRiesgo;
	private String indicadorTarifaEspecialPen;
	private String nombreAdministradora;
	private String nroAutorizacionIGE;
	private String nroAutorizacionLMA;
	/**
	 * The day count is stored as given, with no range check, so negative or oversized values pass
	 * through unchanged.
	 */
	private int nroDiasSubsistema;
	private BigDecimal tarifaSubsistema;
	/**
	 * Null until set; the getter returns whatever reference was last stored.
	 */
	private TipoSubSistemasType tipoSubSistemasType;
	private BigDecimal valorAporteSubsistema;
	/**
	 * Each authorization pairs a number held as text with a BigDecimal amount; the two are set
	 * separately and nothing requires both or neither.
	 */
	private BigDecimal valorAutorizacionIGE;
	private BigDecimal valorAutorizacionLMA;
	private BigDecimal valorUPC;

	public String getCentroTrabajo() {
		return centroTrabajo;
	}

	public void setCentroTrabajo(String centroTrabajo) {
		this.centroTrabajo = centroTrabajo;
	}

	public String getCodClaseRiesgo() {
		return codClaseRiesgo;
	}

	public void setCodClaseRiesgo(String codClaseRiesgo) {
		this.codClaseRiesgo = codClaseRiesgo;
	}

	public String getCodigoAdministradora() {
		return codigoAdministradora;
	}

	public void setCodigoAdministradora(String codigoAdministradora) {
		this.codigoAdministradora = codigoAdministradora;
	}

	public BigDecimal getIbcSubsistema() {
		return ibcSubsistema;
	}

	public void setIbcSubsistema(BigDecimal ibcSubsistema) {
		this.ibcSubsistema = ibcSubsistema;
	}

	public int getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(int idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public int getIdClaseRiesgo() {
		return idClaseRiesgo;
	}

	public void setIdClaseRiesgo(int idClaseRiesgo) {
		this.idClaseRiesgo = idClaseRiesgo;
	}

	public String getIndicadorTarifaEspecialPen() {
		return indicadorTarifaEspecialPen;
	}

	public void setIndicadorTarifaEspecialPen(String indicadorTarifaEspecialPen) {
		this.indicadorTarifaEspecialPen = indicadorTarifaEspecialPen;
	}

	public String getNombreAdministradora() {
		return nombreAdministradora;
	}

	public void setNombreAdministradora(String nombreAdministradora) {
		this.nombreAdministradora = nombreAdministradora;
	}

	public String getNroAutorizacionIGE() {
		return nroAutorizacionIGE;
	}

	public void setNroAutorizacionIGE(String nroAutorizacionIGE) {
		this.nroAutorizacionIGE = nroAutorizacionIGE;
	}

	public String getNroAutorizacionLMA() {
		return nroAutorizacionLMA;
	}

	public void setNroAutorizacionLMA(String nroAutorizacionLMA) {
		this.nroAutorizacionLMA = nroAutorizacionLMA;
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

	public TipoSubSistemasType getTipoSubSistemasType() {
		return tipoSubSistemasType;
	}

	public void setTipoSubSistemasType(TipoSubSistemasType tipoSubSistemasType) {
		this.tipoSubSistemasType = tipoSubSistemasType;
	}

	public BigDecimal getValorAporteSubsistema() {
		return valorAporteSubsistema;
	}

	/**
	 * Stores the reference unchanged and accepts null; since BigDecimal is immutable, the caller
	 * cannot later alter the stored amount through its own reference.
	 */
	public void setValorAporteSubsistema(BigDecimal valorAporteSubsistema) {
		this.valorAporteSubsistema = valorAporteSubsistema;
	}

	public BigDecimal getValorAutorizacionIGE() {
		return valorAutorizacionIGE;
	}

	public void setValorAutorizacionIGE(BigDecimal valorAutorizacionIGE) {
		this.valorAutorizacionIGE = valorAutorizacionIGE;
	}

	public BigDecimal getValorAutorizacionLMA() {
		return valorAutorizacionLMA;
	}

	public void setValorAutorizacionLMA(BigDecimal valorAutorizacionLMA) {
		this.valorAutorizacionLMA = valorAutorizacionLMA;
	}

	public BigDecimal getValorUPC() {
		return valorUPC;
	}

	public void setValorUPC(BigDecimal valorUPC) {
		this.valorUPC = valorUPC;
	}
}
