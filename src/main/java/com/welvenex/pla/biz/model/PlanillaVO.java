/*
 * Holds the key of one SOI_PLANILLA row and its fully-saved flag. Both fields are boxed, so either
 * can be null, which is not the same as 0.
 */
package com.welvenex.pla.biz.model;

/**
 * Registro de SOI_PLANILLA: llave idSoiPlanilla y guardadaCompletamente (0 = no guardada completamente).
 */
public class PlanillaVO {

	private Long idSoiPlanilla;
	private Integer guardadaCompletamente;

	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	public Integer getGuardadaCompletamente() {
		return guardadaCompletamente;
	}

	public void setGuardadaCompletamente(Integer guardadaCompletamente) {
		this.guardadaCompletamente = guardadaCompletamente;
	}
}
