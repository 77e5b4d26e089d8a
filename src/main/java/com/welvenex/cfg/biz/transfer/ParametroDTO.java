package com.welvenex.cfg.biz.transfer;

import java.math.BigDecimal;

/**
 * Fila de parametro de configuracion general (SOI_PARAMETRO).
 */
public class ParametroDTO {

	/** Nombre del parametro */
	private String nombre;

	/** Valor de texto del parametro */
	private String valorCadena;

	/** Valor numerico del parametro; puede ser nulo */
	private BigDecimal valorNumerico;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * ParametrosType marks each parameter as text or numeric. Read the matching getter, since the
	 * other value may be null.
	 */
	public String getValorCadena() {
		return valorCadena;
	}

	public void setValorCadena(String valorCadena) {
		this.valorCadena = valorCadena;
	}

	public BigDecimal getValorNumerico() {
		return valorNumerico;
	}

	public void setValorNumerico(BigDecimal valorNumerico) {
		this.valorNumerico = valorNumerico;
	}

}
