package com.welvenex.pen.common.biz.type;

/**
 * Estados de una planilla de pensionados (columna ID_ESTADO de SOI_PEN_PNLLA).
 */
public enum EstadoPlanillaPensionadoType {

	/** Planilla pagada (ID_ESTADO = 4). */
	PAGADA(4);

	/**
	 * The annual comprobante binds this id so that only paid planillas count.
	 */
	private final int idEstadoPlanilla;

	private EstadoPlanillaPensionadoType(int idEstadoPlanilla) {
		this.idEstadoPlanilla = idEstadoPlanilla;
	}

	public int getIdEstadoPlanilla() {
		return idEstadoPlanilla;
	}
}
