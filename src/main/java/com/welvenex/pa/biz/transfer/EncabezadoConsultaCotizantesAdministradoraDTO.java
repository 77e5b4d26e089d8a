package com.welvenex.pa.biz.transfer;

/**
 * Resultado de la exportacion a PDF de la consulta de cotizantes por administradora.
 */
public class EncabezadoConsultaCotizantesAdministradoraDTO {

	/** Nombre del archivo generado */
	private String nombreReporte;

	/** Ruta absoluta del archivo generado */
	private String rutaReporte;

	/**
	 * Both fields are null until set, and nothing here derives one from the other.
	 */
	public String getNombreReporte() {
		return nombreReporte;
	}

	public void setNombreReporte(String nombreReporte) {
		this.nombreReporte = nombreReporte;
	}

	public String getRutaReporte() {
		return rutaReporte;
	}

	public void setRutaReporte(String rutaReporte) {
		this.rutaReporte = rutaReporte;
	}

}
