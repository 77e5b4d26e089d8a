package com.welvenex.cfg.biz.transfer;

import java.util.Calendar;

/**
 * Fecha de pago vigente para las planillas consolidadas.
 */
public class FechaPagoDTO {

	/** Fecha de pago en dia habil */
	private Calendar fechaPagoHabil;

	/**
	 * This returns the stored Calendar itself, so changes by the caller alter this DTO.
	 */
	public Calendar getFechaPagoHabil() {
		return fechaPagoHabil;
	}

	public void setFechaPagoHabil(Calendar fechaPagoHabil) {
		this.fechaPagoHabil = fechaPagoHabil;
	}

}
