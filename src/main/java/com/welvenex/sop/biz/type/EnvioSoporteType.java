package com.welvenex.sop.biz.type;

/**
 * Enum que almacena los posibles valores de envio 
 * de soporte de pago por sincronico o asincronico.
 *
 */
public enum EnvioSoporteType {

	SINCRONICO("Directo"),
	ASINCRONICO("Correo");
	
	private String modoEnvio;
	
	private EnvioSoporteType(String modoEnvio) {
		// The value is stored on the single shared constant, so a call to setModoEnvio changes the
		// mode for every user of this constant.
		this.modoEnvio = modoEnvio;
	}
	public String getModoEnvio() {
		return modoEnvio;
	}
	public void setModoEnvio(String modoEnvio) {
		this.modoEnvio = modoEnvio;
	}
}
