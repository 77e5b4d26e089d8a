package com.welvenex.pen.common.biz.type;

/**
 * Subsistemas de la planilla de pensionados (ids de SOI_SUBSISTEMA).
 */
public enum TipoSubsistemaPensionadoType {

	PENSION(1),
	FSP_SOLIDARIDAD(9),
	FSP_SUBSISTENCIA(10),
	SALUD(2),
	/** Fondo de subsistencia sobre mesadas mayores a 10 salarios minimos. */
	FS_M10(11),
	CCF(4);

	/**
	 * Ids, not declaration order, identify a subsistema, and they are not in ascending order. Each
	 * must be non-null and unique for getTipoSubSistemasXId.
	 */
	private final Integer idSubsistema;

	private TipoSubsistemaPensionadoType(Integer idSubsistema) {
		this.idSubsistema = idSubsistema;
	}

	/**
	 * @param idSubsistema id del subsistema
	 * @return el subsistema de ese id, o null si el id es null o no corresponde a ninguno
	 */
	public static TipoSubsistemaPensionadoType getTipoSubSistemasXId(Integer idSubsistema) {
		for (TipoSubsistemaPensionadoType tipo : values()) {
			// Comparing in this direction makes a null argument return null instead of throwing.
			if (tipo.idSubsistema.equals(idSubsistema)) {
				return tipo;
			}
		}
		return null;
	}
}
