package com.welvenex.pla.biz.model;

/**
 * Intervalo de una variacion de salario (VSP/VST): dia inicial, dia final y nuevo salario.
 */
public class VariacionSalarioVO {

	/**
	 * Primitive fields, so an interval that was never set reads as day 0 to day 0 with salary 0.
	 */
	private int diaInicial;
	private int diaFinal;
	/**
	 * A long, so the new salary has no fractional part.
	 */
	private long nuevoSalario;

	public int getDiaInicial() {
		return diaInicial;
	}

	public void setDiaInicial(int diaInicial) {
		this.diaInicial = diaInicial;
	}

	public int getDiaFinal() {
		return diaFinal;
	}

	public void setDiaFinal(int diaFinal) {
		this.diaFinal = diaFinal;
	}

	public long getNuevoSalario() {
		return nuevoSalario;
	}

	public void setNuevoSalario(long nuevoSalario) {
		this.nuevoSalario = nuevoSalario;
	}
}
