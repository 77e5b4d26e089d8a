/*
 * Carries one payroll novelty of a pensioner as plain mutable properties, with no validation or
 * derived values. CotizantePensionadoDTO indexes a pensioner's novelties by tipoNovedad. The
 * totalizer reads aporteCotizante from the voluntary-contribution novelty and adds it to the
 * pension total.
 */
package com.welvenex.pen.common.biz.transfer;

import com.welvenex.pen.common.biz.type.TipoNovedadPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSuspensionType;

/**
 * Novedad de un pensionado en la planilla: tipo, administradora, dias, valores y tipo de suspension.
 */
public class NovedadPensionadoDTO {

	/**
	 * The key under which CotizantePensionadoDTO files this novelty. A null type is stored under
	 * the null key of that LinkedHashMap.
	 */
	private TipoNovedadPensionadoType tipoNovedad;
	private String nombreAdministradora;
	private TipoSuspensionType tipoNovedadSuspension;
	/**
	 * A whole amount stored as a long. The totalizer converts it with BigDecimal.valueOf, so it
	 * adds with scale zero, and a value never set adds 0.
	 */
	private long aporteCotizante;
	private String codAdministradora;
	/**
	 * Day fields are primitive ints, so a day that was never set reads as 0 rather than null.
	 */
	private int diaING;
	private int diaInicialVSP;
	private int diaRET;
	/**
	 * Held as an int here, while the total DTOs carry the administrator id as an Integer.
	 */
	private int idAdministradora;
	/**
	 * Like valorNoRetenido, a primitive long that reads 0 when never set.
	 */
	private long nuevaMesadaPensional;
	private long valorNoRetenido;

	public TipoNovedadPensionadoType getTipoNovedad() {
		return tipoNovedad;
	}

	public void setTipoNovedad(TipoNovedadPensionadoType tipoNovedad) {
		this.tipoNovedad = tipoNovedad;
	}

	public String getNombreAdministradora() {
		return nombreAdministradora;
	}

	public void setNombreAdministradora(String nombreAdministradora) {
		this.nombreAdministradora = nombreAdministradora;
	}

	public TipoSuspensionType getTipoNovedadSuspension() {
		return tipoNovedadSuspension;
	}

	public void setTipoNovedadSuspension(TipoSuspensionType tipoNovedadSuspension) {
		this.tipoNovedadSuspension = tipoNovedadSuspension;
	}

	public long getAporteCotizante() {
		return aporteCotizante;
	}

	public void setAporteCotizante(long aporteCotizante) {
		this.aporteCotizante = aporteCotizante;
	}

	public String getCodAdministradora() {
		return codAdministradora;
	}

	public void setCodAdministradora(String codAdministradora) {
		this.codAdministradora = codAdministradora;
	}

	public int getDiaING() {
		return diaING;
	}

	public void setDiaING(int diaING) {
		this.diaING = diaING;
	}

	public int getDiaInicialVSP() {
		return diaInicialVSP;
	}

	public void setDiaInicialVSP(int diaInicialVSP) {
		this.diaInicialVSP = diaInicialVSP;
	}

	public int getDiaRET() {
		return diaRET;
	}

	public void setDiaRET(int diaRET) {
		this.diaRET = diaRET;
	}

	public int getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(int idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public long getNuevaMesadaPensional() {
		return nuevaMesadaPensional;
	}

	public void setNuevaMesadaPensional(long nuevaMesadaPensional) {
		this.nuevaMesadaPensional = nuevaMesadaPensional;
	}

	public long getValorNoRetenido() {
		return valorNoRetenido;
	}

	public void setValorNoRetenido(long valorNoRetenido) {
		this.valorNoRetenido = valorNoRetenido;
	}
}
