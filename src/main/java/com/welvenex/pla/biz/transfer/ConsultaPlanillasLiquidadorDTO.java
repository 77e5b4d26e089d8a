/*
 * Carries the report request as a serialized object: the liquidator's e-mail, the
 * support-generation id, and the creating IP and user. OracleConsultaPlanillaLiquidadorROE binds
 * usuarioCreacion as its only filter, so that field decides whose planillas are counted and
 * listed.
 */
package com.welvenex.pla.biz.transfer;

import java.io.Serializable;

/**
 * Solicitud del reporte de planillas por liquidador; viaja en un ObjectMessage JMS.
 */
public class ConsultaPlanillasLiquidadorDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String emailLiquidador;
	private Long idSoiGeneracionSoporte;
	private String ipCreacion;
	private String usuarioCreacion;

	public String getEmailLiquidador() {
		return emailLiquidador;
	}

	public void setEmailLiquidador(String emailLiquidador) {
		this.emailLiquidador = emailLiquidador;
	}

	public Long getIdSoiGeneracionSoporte() {
		return idSoiGeneracionSoporte;
	}

	public void setIdSoiGeneracionSoporte(Long idSoiGeneracionSoporte) {
		this.idSoiGeneracionSoporte = idSoiGeneracionSoporte;
	}

	public String getIpCreacion() {
		return ipCreacion;
	}

	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
	}

	public String getUsuarioCreacion() {
		return usuarioCreacion;
	}

	public void setUsuarioCreacion(String usuarioCreacion) {
		this.usuarioCreacion = usuarioCreacion;
	}
}
