/*
 * Filter with the consolidated planilla id and the pnllaActivos flag. The id is boxed and may be
 * null, while the flag is false until set.
 */
package com.welvenex.pla.biz.transfer;

/**
 * Filtro de las planillas asociadas a una planilla consolidada (unificada).
 */
public class ConsultarPlanillaUnificadaFilterDTO {

	private Long idSoiPlanillaUnificada;
	private boolean pnllaActivos;

	public Long getIdSoiPlanillaUnificada() {
		return idSoiPlanillaUnificada;
	}

	public void setIdSoiPlanillaUnificada(Long idSoiPlanillaUnificada) {
		this.idSoiPlanillaUnificada = idSoiPlanillaUnificada;
	}

	public boolean isPnllaActivos() {
		return pnllaActivos;
	}

	public void setPnllaActivos(boolean pnllaActivos) {
		this.pnllaActivos = pnllaActivos;
	}
}
