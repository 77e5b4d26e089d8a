package com.welvenex.cfg.biz.type;

/**
 * Estados de una planilla (SOI_PLANILLA.ID_ESTADO / SOI_PEN_PNLLA.ID_ESTADO).
 */
public enum EstadoPlanillaType {

	GUARDADA(1, "Guardada"),
	VALIDADA(2, "Validada"),
	PENDIENTE_PAGO(3, "Pendiente de pago"),
	PAGADA(4, "Pagada"),
	ANULADA(5, "Anulada");

	/**
	 * Every constant passes a literal, so this is never null and the intValue() call in
	 * getEstadoById cannot throw.
	 */
	private final Integer idEstadoPlanilla;
	private final String nombre;

	private EstadoPlanillaType(Integer idEstadoPlanilla, String nombre) {
		this.idEstadoPlanilla = idEstadoPlanilla;
		this.nombre = nombre;
	}

	/**
	 * @return id del estado
	 */
	public Integer getIdEstadoPlanilla() {
		return idEstadoPlanilla;
	}

	/**
	 * @return nombre para mostrar del estado
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Busca el estado por su id.
	 * @param idEstadoPlanilla id del estado
	 * @return el estado, o null si el id no corresponde a ninguno
	 */
	public static EstadoPlanillaType getEstadoById(int idEstadoPlanilla) {
		// The parameter is an int, so a caller passing an Integer unboxes it; a null Integer
		// throws before the search.
		for (EstadoPlanillaType estado : values()) {
			if (estado.idEstadoPlanilla.intValue() == idEstadoPlanilla) {
				return estado;
			}
		}
		return null;
	}

}
