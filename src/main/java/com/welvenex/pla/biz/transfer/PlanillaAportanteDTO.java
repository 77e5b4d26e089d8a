/*
 * Planilla header data. It holds the planilla type by code and by id, the contributor data from
 * the seg module, the health and non-health settlement periods, the payment date of the associated
 * planilla and a retroactive-acceptance flag. The fields are independent: setting the type code
 * does not set the type id, or the other way round.
 */
package com.welvenex.pla.biz.transfer;

import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;

import java.util.Calendar;

/**
 * Encabezado de la planilla del aportante que recibe el totalizador.
 */
public class PlanillaAportanteDTO {

	private String codigoSoiTpPlanilla;
	/**
	 * The setter stores the caller's Calendar object itself. Calendar is mutable, so later changes
	 * through either reference show in both.
	 */
	private Calendar fechaPagoPlanillaAsociada;
	private Integer idSoiTpPlanilla;
	private InformacionAportantePlanillaDTO informacionAportantePlanillaDTO;
	/**
	 * Health and non-health periods are separate PeriodoType values, so they can differ for the
	 * same planilla.
	 */
	private PeriodoType periodoLiquidacionNoSalud;
	private PeriodoType periodoLiquidacionSalud;
	/**
	 * Primitive boolean, so an unset flag is false and retroactive acceptance reads as not given
	 * until it is set to true.
	 */
	private boolean usuarioAceptaRetroactivoPlanillaPublica;

	public String getCodigoSoiTpPlanilla() {
		return codigoSoiTpPlanilla;
	}

	public void setCodigoSoiTpPlanilla(String codigoSoiTpPlanilla) {
		this.codigoSoiTpPlanilla = codigoSoiTpPlanilla;
	}

	public Calendar getFechaPagoPlanillaAsociada() {
		return fechaPagoPlanillaAsociada;
	}

	public void setFechaPagoPlanillaAsociada(Calendar fechaPagoPlanillaAsociada) {
		this.fechaPagoPlanillaAsociada = fechaPagoPlanillaAsociada;
	}

	public Integer getIdSoiTpPlanilla() {
		return idSoiTpPlanilla;
	}

	public void setIdSoiTpPlanilla(Integer idSoiTpPlanilla) {
		this.idSoiTpPlanilla = idSoiTpPlanilla;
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

	public boolean isUsuarioAceptaRetroactivoPlanillaPublica() {
		return usuarioAceptaRetroactivoPlanillaPublica;
	}

	public void setUsuarioAceptaRetroactivoPlanillaPublica(boolean usuarioAceptaRetroactivoPlanillaPublica) {
		this.usuarioAceptaRetroactivoPlanillaPublica = usuarioAceptaRetroactivoPlanillaPublica;
	}
}
