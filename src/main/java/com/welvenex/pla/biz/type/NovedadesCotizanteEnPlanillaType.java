/*
 * Eighteen kinds of contributor event on a planilla, each tied to a database id from 1 to 18 in
 * declaration order. Only the id getter exists, with no lookup from an id back to its constant, so
 * callers match ids themselves. The constant names are kept exactly as declared.
 */
package com.welvenex.pla.biz.type;

/**
 * Tipos de novedad de un cotizante en la planilla (columna ID_NOVEDAD de las novedades).
 */
public enum NovedadesCotizanteEnPlanillaType {

	INGIngreso(1),
	RETRetiro(2),
	TDETrasladoDesdeOtraEPS(3),
	TAETrasladoAOtraEPSoEOC(4),
	TDPTrasladoDesdeOtraAdminPensiones(5),
	TAPTransladoAOtraAdminPensiones(6),
	VSPVariacionPermanenteDeSalario(7),
	CORCorreccion(8),
	VSTVariacionTransitoriaDeSalario(9),
	SLNSuspensionTemporalDelContratooLicenciaNoRemunerada(10),
	IGEIncapacidadTemporalPorEnfermedad(11),
	LMALicenciaDeMaternidadOPaternidad(12),
	VACVacaciones(13),
	AVPAporteVoluntario(14),
	VCTVariacionCentrosDeTrabajo(15),
	IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional(16),
	LR_LICENCIAREMUNERADA(17),
	COMComision(18);

	private final Integer idNovedades;

	private NovedadesCotizanteEnPlanillaType(Integer idNovedades) {
		this.idNovedades = idNovedades;
	}

	public Integer getIdNovedades() {
		return idNovedades;
	}
}
