package com.welvenex.pla.biz.type;

/**
 * Tipos de planilla de aportantes activos (tabla SOI_TP_PLANILLA: id y codigo).
 */
public enum TipoPlanillaType {

	/**
	 * Both the id and the one-letter code are stored. The annual report filters planillas by
	 * id_soi_tp_planilla, which is this id.
	 */
	E_EMPLEADOS(1, "E"),
	Y_INDEPENDIENTES_EMPRESAS(2, "Y"),
	A_EMPLEADOS_ADICIONALES(3, "A"),
	I_INDEPENDIENTES(4, "I"),
	S_SERVICIO_DOMESTICO(5, "S"),
	M_MORA(6, "M"),
	N_CORRECCIONES(7, "N"),
	H_MADRES_SUSTITUTAS(8, "H"),
	T_ENTIDADES_SGP(9, "T"),
	F_APORTE_PATRONAL_FALTANTE(10, "F"),
	J_SENTENCIA_JUDICIAL(11, "J"),
	X_EMPRESA_EN_LIQUIDACION(12, "X"),
	U_UGPP(13, "U"),
	K_ESTUDIANTES(14, "K");

	private final Integer idTpPlanilla;

	private final String codTpPlanilla;

	private TipoPlanillaType(Integer idTpPlanilla, String codTpPlanilla) {
		this.idTpPlanilla = idTpPlanilla;
		this.codTpPlanilla = codTpPlanilla;
	}

	public Integer getIdTpPlanilla() {
		return idTpPlanilla;
	}

	public String getCodTpPlanilla() {
		return codTpPlanilla;
	}

	/**
	 * @param idTpPlanilla id del tipo de planilla
	 * @return el tipo de ese id, o null si el id es null o no corresponde a ninguno
	 */
	public static TipoPlanillaType getTipoPlanillaXID(Integer idTpPlanilla) {
		for (TipoPlanillaType tipo : values()) {
			// Integer.equals compares by value, so any Integer instance with the same number
			// matches. A null id returns null.
			if (tipo.idTpPlanilla.equals(idTpPlanilla)) {
				return tipo;
			}
		}
		return null;
	}
}
