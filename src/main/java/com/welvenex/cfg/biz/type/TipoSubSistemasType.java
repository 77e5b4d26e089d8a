package com.welvenex.cfg.biz.type;

/**
 * Subsistemas de la seguridad social (ID_SOI_SUBSISTEMA).
 * El orden de declaracion es el orden en que se recorren (values()):
 * pension y sus fondos, salud, riesgos, caja y parafiscales.
 */
public enum TipoSubSistemasType {

	/**
	 * Ids do not follow declaration order. values() yields 1, 9, 10, 2, 3, 4, 5, 6, 7, 8.
	 */
	SUBSISTEMA_PENSION(1),
	SUBSISTEMA_SOLIDARIDAD(9),
	SUBSISTEMA_SUBSISTENCIA(10),
	SUBSISTEMA_SALUD(2),
	SUBSISTEMA_ARP(3),
	SUBSISTEMA_CCF(4),
	SUBSISTEMA_SENA(5),
	SUBSISTEMA_ICBF(6),
	SUBSISTEMA_ESAP(7),
	SUBSISTEMA_MINEDU(8);

	private final Integer idSubsistema;

	private TipoSubSistemasType(Integer idSubsistema) {
		this.idSubsistema = idSubsistema;
	}

	/**
	 * @return id del subsistema
	 */
	public Integer getIdSubsistema() {
		return idSubsistema;
	}

	/**
	 * Busca el subsistema por su id.
	 * @param idSubsistema id del subsistema
	 * @return el subsistema, o null si el id no corresponde a ninguno
	 */
	public static TipoSubSistemasType getTipoSubSistemasXId(Integer idSubsistema) {
		for (TipoSubSistemasType tipo : values()) {
			// equals is called on the constant's id, so a null argument returns null and does not
			// throw.
			if (tipo.idSubsistema.equals(idSubsistema)) {
				return tipo;
			}
		}
		return null;
	}

}
