package com.welvenex.pla.biz.type;

/**
 * Estados de respuesta del pago de una planilla (columna RESPUESTA de los pagos).
 */
public enum EstadoPlanillaPagoType {

	/** Pago respondido por la entidad financiera (RESPUESTA = 1). */
	RESPONDIDO(1L);

	/**
	 * Stored as a Long, so compare it with equals against the RESPUESTA value, not with ==.
	 */
	private final Long idEstadoPlanillaPago;

	private EstadoPlanillaPagoType(Long idEstadoPlanillaPago) {
		this.idEstadoPlanillaPago = idEstadoPlanillaPago;
	}

	public Long getIdEstadoPlanillaPago() {
		return idEstadoPlanillaPago;
	}
}
