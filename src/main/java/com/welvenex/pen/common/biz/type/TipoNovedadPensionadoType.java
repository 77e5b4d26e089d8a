/*
 * Pairs each pensioner novelty constant with its numeric id; the online manager binds the id of
 * AVPAporteVoluntario to :idNovedadAvp to sum each pensioner's voluntary contributions.
 */
package com.welvenex.pen.common.biz.type;

/**
 * Tipos de novedad de un pensionado en la planilla (columna ID_SOI_PEN_TP_NOVEDAD).
 */
public enum TipoNovedadPensionadoType {

	INGIngreso(1),
	RETRetiro(2),
	TDETrasladoDesdeOtraEPS(3),
	TAETrasladoAOtraEPSoEOC(4),
	TDPTrasladoDesdeOtraAdminPensiones(5),
	TAPTransladoAOtraAdminPensiones(6),
	VSPVariacionPermanenteDeSalario(7),
	SUSSuspension(8),
	AVPAporteVoluntario(9);

	private final Integer idNovedades;

	private TipoNovedadPensionadoType(Integer idNovedades) {
		this.idNovedades = idNovedades;
	}

	public Integer getIdNovedades() {
		return idNovedades;
	}
}
