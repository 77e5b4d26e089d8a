/*
 * Holds a single eager instance that maps a payment support type to the manager that builds it.
 * Each call creates a fresh manager bound to the given connection, so per-instance report state is
 * never shared between callers.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.sop.biz.mngr.SoporteHistoricoPagosMngr;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;

public final class PlanillaSoportesFabrica {

	private static PlanillaSoportesFabrica INSTANCIA = new PlanillaSoportesFabrica();
	
	
	
	private PlanillaSoportesFabrica() {
	
	}
	
	public static PlanillaSoportesFabrica getInstance() {
	
		return INSTANCIA;
	}

	/**
	 * Returns a new manager for each of the eight listed types. The connection is passed on
	 * unchanged, so the caller keeps ownership of it.
	 */
	public PlanillaSoportesInterface getPlanillaSoportes(
			TipoSoporteDePagoType tipoDeSoporteDePago, Connection conn) throws ApplicationException {

		// A null type, like any type without a case below, ends in ApplicationException with code
		// 1.
		if (tipoDeSoporteDePago == null) {
			throw new ApplicationException(1);
		}

		switch (tipoDeSoporteDePago) {
		
		case SOPORTE_PAGO_GENERAL:
			return new PlanillaSoportesGeneralMngr(conn);
		case SOPORTE_PAGO_SUBSISTEMA_ADM:
			return new PlanillaSoportesSubsistemaAdministradoraMngr(conn);
		case SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO:
			return new PlanillaSoportesDepartamentoyMunicipioMngr(conn);
		case SOPORTE_PAGO_CENTRO_DE_TRABAJO:
			return new PlanillaSoportesCentroDeTrabajoMngr(conn);
		case SOPORTE_PAGO_COTIZANTE:
			return new PlanillaSoportesCotizantesMngr(conn);
		case REPORTE_PAGO_COTIZANTE:
			return new ReportePagoCotizantesMngr(conn);
		case CERTIFICADO_APORTES_COTIZANTE:
			return new CertificadoAportesCotizanteMngr(conn);
		case SOPORTE_HISTORICO_PAGOS:
			return new SoporteHistoricoPagosMngr(conn);
		default: throw new ApplicationException(1);
		}

	}
	
	
}
