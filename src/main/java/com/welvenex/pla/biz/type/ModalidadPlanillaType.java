package com.welvenex.pla.biz.type;

/**
 * Modalidad de la planilla (columna MODALIDAD: 0 electronica, 1 asistida).
 */
public enum ModalidadPlanillaType {

	/**
	 * The ids 0 and 1 are the stored MODALIDAD values. Reordering the constants is harmless;
	 * changing the numbers is not.
	 */
	ELECTRONICA(0),
	ASISTIDA(1);

	private final Integer idModalidadPlanilla;

	private ModalidadPlanillaType(Integer idModalidadPlanilla) {
		this.idModalidadPlanilla = idModalidadPlanilla;
	}

	public Integer getIdModalidadPlanilla() {
		return idModalidadPlanilla;
	}

	/**
	 * @param idModalidadPlanilla id de la modalidad
	 * @return la modalidad de ese id, o null si el id es null o no corresponde a ninguna
	 */
	public static ModalidadPlanillaType getModalidadPlanillaType(Integer idModalidadPlanilla) {
		for (ModalidadPlanillaType modalidad : values()) {
			// Integer.equals compares by value and is false for null, so a null id returns null.
			if (modalidad.idModalidadPlanilla.equals(idModalidadPlanilla)) {
				return modalidad;
			}
		}
		return null;
	}
}
