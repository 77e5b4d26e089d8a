package com.welvenex.cfg.biz.type;

/**
 * Estados de una planilla consolidada (ID_ESTADO de las planillas unificadas).
 */
public enum EstadoPlanillaConsolidadaType {

	GUARDADA(1, "Guardada"),
	VALIDADA(2, "Validada"),
	PENDIENTE_PAGO(3, "Pendiente de pago"),
	PAGADA(4, "Pagada"),
	ANULADA(5, "Anulada");

	/**
	 * This id has no getter. It is read only by getEstadoById.
	 */
	private final int idEstado;
	private final String nombre;

	private EstadoPlanillaConsolidadaType(int idEstado, String nombre) {
		this.idEstado = idEstado;
		this.nombre = nombre;
	}

	/**
	 * @return nombre para mostrar del estado
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Busca el estado por su id.
	 * @param idEstado id del estado
	 * @return el estado, o null si el id no corresponde a ninguno
	 */
	public static EstadoPlanillaConsolidadaType getEstadoById(int idEstado) {
		// Unknown ids return null, so callers must check for null before using the state.
		for (EstadoPlanillaConsolidadaType estado : values()) {
			if (estado.idEstado == idEstado) {
				return estado;
			}
		}
		return null;
	}

}
