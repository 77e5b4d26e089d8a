/*
 * Carries four text values for one entry: operator name, attention hours, payment channels and
 * observations. All four start null, the accessors store and return them unchanged, and the class
 * is Serializable so the values can be passed between layers.
 */
package com.welvenex.sop.biz.transfer;

import java.io.Serializable;

public class PlanillaSoporteReciboDePagoSubRptHorariosDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nombreOperador;
	private String horariosDeAtencion;
	private String canalesDePago;
	private String observaciones;

	public String getNombreOperador() {
		return nombreOperador;
	}

	public void setNombreOperador(String nombreOperador) {
		this.nombreOperador = nombreOperador;
	}

	public String getHorariosDeAtencion() {
		return horariosDeAtencion;
	}

	public void setHorariosDeAtencion(String horariosDeAtencion) {
		this.horariosDeAtencion = horariosDeAtencion;
	}

	public String getCanalesDePago() {
		return canalesDePago;
	}

	public void setCanalesDePago(String canalesDePago) {
		this.canalesDePago = canalesDePago;
	}

	public String getObservaciones() {
		return observaciones;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	
	
}
