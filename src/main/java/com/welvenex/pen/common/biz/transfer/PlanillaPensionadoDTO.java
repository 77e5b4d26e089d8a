/*
 * Holds the header data of a pensioner payroll as plain mutable properties: the contributor
 * information, two liquidation periods, the payroll type and a flag about mora interest
 * calculation. The totalizer receives it in its constructor and, in the shown code, reads only
 * tipoPlanilla, for its debug line.
 */
package com.welvenex.pen.common.biz.transfer;

import com.welvenex.common.biz.transfer.PeriodoType;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

/**
 * Encabezado de la planilla de pensionados que recibe el totalizador.
 */
public class PlanillaPensionadoDTO {

	/**
	 * A primitive boolean, so it reads false until set.
	 */
	private boolean existeBanderaCertificaCalculoIntereseMora;
	private InformacionAportantePlanillaDTO informacionAportantePlanillaDTO;
	/**
	 * Two separate periods are kept, one for health and one for the other subsystems, and setting
	 * one does not touch the other.
	 */
	private PeriodoType periodoLiquidacionNoSalud;
	private PeriodoType periodoLiquidacionSalud;
	/**
	 * Appended as it stands to the totalizer's debug line, which shows null when it is unset.
	 */
	private TipoPlanillaPensionadoType tipoPlanilla;

	public boolean isExisteBanderaCertificaCalculoIntereseMora() {
		return existeBanderaCertificaCalculoIntereseMora;
	}

	public void setExisteBanderaCertificaCalculoIntereseMora(boolean existeBanderaCertificaCalculoIntereseMora) {
		this.existeBanderaCertificaCalculoIntereseMora = existeBanderaCertificaCalculoIntereseMora;
	}

	public InformacionAportantePlanillaDTO getInformacionAportantePlanillaDTO() {
		return informacionAportantePlanillaDTO;
	}

	public void setInformacionAportantePlanillaDTO(InformacionAportantePlanillaDTO informacionAportantePlanillaDTO) {
		this.informacionAportantePlanillaDTO = informacionAportantePlanillaDTO;
	}

	public PeriodoType getPeriodoLiquidacionNoSalud() {
		return periodoLiquidacionNoSalud;
	}

	public void setPeriodoLiquidacionNoSalud(PeriodoType periodoLiquidacionNoSalud) {
		this.periodoLiquidacionNoSalud = periodoLiquidacionNoSalud;
	}

	public PeriodoType getPeriodoLiquidacionSalud() {
		return periodoLiquidacionSalud;
	}

	public void setPeriodoLiquidacionSalud(PeriodoType periodoLiquidacionSalud) {
		this.periodoLiquidacionSalud = periodoLiquidacionSalud;
	}

	public TipoPlanillaPensionadoType getTipoPlanilla() {
		return tipoPlanilla;
	}

	public void setTipoPlanilla(TipoPlanillaPensionadoType tipoPlanilla) {
		this.tipoPlanilla = tipoPlanilla;
	}
}
