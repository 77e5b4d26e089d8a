package com.welvenex.pla.biz.transfer;

/**
 * Resumen de una planilla consultada: responsable de la liquidacion y marcas de
 * calculo de mora y confirmacion de retroactivo.
 */
public class PlanillaConsultadaDTO {

	/**
	 * Boxed, so null means no responsible has been set.
	 */
	private Long idResponsableLiqAportante;
	/**
	 * Both flags default to false: mora is not calculated and the retroactive is unconfirmed
	 * unless set.
	 */
	private boolean calcularMora;
	private boolean confirmacionRetroactivo;

	public Long getIdResponsableLiqAportante() {
		return idResponsableLiqAportante;
	}

	public void setIdResponsableLiqAportante(Long idResponsableLiqAportante) {
		this.idResponsableLiqAportante = idResponsableLiqAportante;
	}

	public boolean isCalcularMora() {
		return calcularMora;
	}

	public void setCalcularMora(boolean calcularMora) {
		this.calcularMora = calcularMora;
	}

	public boolean isConfirmacionRetroactivo() {
		return confirmacionRetroactivo;
	}

	public void setConfirmacionRetroactivo(boolean confirmacionRetroactivo) {
		this.confirmacionRetroactivo = confirmacionRetroactivo;
	}
}
