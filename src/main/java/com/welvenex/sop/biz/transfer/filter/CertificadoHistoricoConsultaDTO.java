/*
 * Serializable holder for a date range, given as two Calendar values, and three numeric
 * identifiers, with plain getters and setters and no validation. Each setter stores the reference
 * it receives, so changing a Calendar after setting it also changes what this object holds.
 */
package com.welvenex.sop.biz.transfer.filter;

import java.io.Serializable;
import java.util.Calendar;

public class CertificadoHistoricoConsultaDTO implements Serializable {

    private static final long serialVersionUID = 1L;
	
        /**
         * These fields have no access modifier, so any class in the same package can read or write
         * them directly and skip the accessors.
         */
        Calendar fechaInicial;
	Calendar fechaFinal;	
	Long idSoiAportante;
	Long idSoiFilial;
	Integer idSoiTpPlanilla;

	public Calendar getFechaInicial() {
		return fechaInicial;
	}

	public void setFechaInicial(Calendar fechaInicial) {
		this.fechaInicial = fechaInicial;
	}

	public Calendar getFechaFinal() {
		return fechaFinal;
	}

	public void setFechaFinal(Calendar fechaFinal) {
		this.fechaFinal = fechaFinal;
	}

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public Long getIdSoiFilial() {
		return idSoiFilial;
	}

	public void setIdSoiFilial(Long idSoiFilial) {
		this.idSoiFilial = idSoiFilial;
	}

	public Integer getIdSoiTpPlanilla() {
		return idSoiTpPlanilla;
	}

	public void setIdSoiTpPlanilla(Integer idSoiTpPlanilla) {
		this.idSoiTpPlanilla = idSoiTpPlanilla;
	}

}
