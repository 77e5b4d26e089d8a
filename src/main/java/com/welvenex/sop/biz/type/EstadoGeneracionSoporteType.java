package com.welvenex.sop.biz.type;

/**
 * Estados de una generacion de soporte (ESTADO_GENERACION de SOI_GENERACION_SOPORTE
 * y SOI_GENERACION_SOP_PEN).
 */
public enum EstadoGeneracionSoporteType {

	/** La generacion se registro y esta en curso */
	GENERANDO(0),
	/** La generacion termino con exito */
	FINALIZADO(1),
	/** La generacion termino con error */
	ERROR(2),
	/** La generacion termino con un error fatal */
	FATAL(3);

	/**
	 * The explicit number, not ordinal(), is what matches ESTADO_GENERACION. Reordering the
	 * constants is harmless, but changing a number misreads existing rows.
	 */
	private final Integer idEstado;

	private EstadoGeneracionSoporteType(Integer idEstado) {
		this.idEstado = idEstado;
	}

	/**
	 * @return id del estado
	 */
	public Integer getIdEstado() {
		return idEstado;
	}

}
