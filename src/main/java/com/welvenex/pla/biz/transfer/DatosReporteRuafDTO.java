/*
 * Plain holder for one row of the RUAF report: the document, planilla and operator as numbers, and
 * the reported and corrected AFP codes, payment date and types as text.
 */
package com.welvenex.pla.biz.transfer;

/**
 * Fila del reporte RUAF de planillas intervenidas.
 */
public class DatosReporteRuafDTO {

	/**
	 * Each row keeps two separate codes, the one reported and the corrected one; nothing in this
	 * class relates or checks them.
	 */
	private String codAfpCorregida;
	private String codAfpReportada;
	/**
	 * Primitive fields start at 0, so an unset operator, document or planilla reads as 0, not
	 * null. Being numbers, they cannot keep leading zeros.
	 */
	private int codOperador;
	private long documento;
	private String fechaPago;
	private long planilla;
	private String tpDocumento;
	private String tpPlanilla;

	public String getCodAfpCorregida() {
		return codAfpCorregida;
	}

	public void setCodAfpCorregida(String codAfpCorregida) {
		this.codAfpCorregida = codAfpCorregida;
	}

	public String getCodAfpReportada() {
		return codAfpReportada;
	}

	public void setCodAfpReportada(String codAfpReportada) {
		this.codAfpReportada = codAfpReportada;
	}

	public int getCodOperador() {
		return codOperador;
	}

	public void setCodOperador(int codOperador) {
		this.codOperador = codOperador;
	}

	public long getDocumento() {
		return documento;
	}

	public void setDocumento(long documento) {
		this.documento = documento;
	}

	public String getFechaPago() {
		return fechaPago;
	}

	public void setFechaPago(String fechaPago) {
		this.fechaPago = fechaPago;
	}

	public long getPlanilla() {
		return planilla;
	}

	public void setPlanilla(long planilla) {
		this.planilla = planilla;
	}

	public String getTpDocumento() {
		return tpDocumento;
	}

	public void setTpDocumento(String tpDocumento) {
		this.tpDocumento = tpDocumento;
	}

	public String getTpPlanilla() {
		return tpPlanilla;
	}

	public void setTpPlanilla(String tpPlanilla) {
		this.tpPlanilla = tpPlanilla;
	}
}
