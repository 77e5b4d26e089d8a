package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.sop.biz.mngr.SoporteHistoricoPagosMngr;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;

/**
 * Singleton factory that maps each payment support type to a new manager bound to the given
 * connection.
 */
public final class PlanillaSoportesFabrica {

	private static PlanillaSoportesFabrica INSTANCIA = new PlanillaSoportesFabrica();
	
	
	
	private PlanillaSoportesFabrica() {
	
	}
	
	public static PlanillaSoportesFabrica getInstance() {
	
		return INSTANCIA;
	}

	/**
	 * Every call returns a fresh manager, so the mutable state in each manager is not shared
	 * between requests. Static fields, such as the title names in the department manager, are
	 * still shared.
	 */
	public PlanillaSoportesInterface getPlanillaSoportes(
			TipoSoporteDePagoType tipoDeSoporteDePago, Connection conn) throws ApplicationException {

		// A null type is rejected with the same error code as an unmapped type.
		if (tipoDeSoporteDePago == null) {
			throw new ApplicationException(1);
		}

		switch (tipoDeSoporteDePago) {
		
		case SOPORTE_PAGO_GENERAL:
			PlanillaSoportesGeneralMngr planillaSoportesGeneralMngr = new PlanillaSoportesGeneralMngr(conn);
			return planillaSoportesGeneralMngr;
		case SOPORTE_PAGO_SUBSISTEMA_ADM:
			PlanillaSoportesSubsistemaAdministradoraMngr planillaSoportesSubsistemaAdministradoraMngr = new PlanillaSoportesSubsistemaAdministradoraMngr(conn);
			return planillaSoportesSubsistemaAdministradoraMngr;
		case SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO:
			PlanillaSoportesDepartamentoyMunicipioMngr planillaSoportesDepartamentoyMunicipioMngr = new PlanillaSoportesDepartamentoyMunicipioMngr(conn);
			return planillaSoportesDepartamentoyMunicipioMngr;
		case SOPORTE_PAGO_CENTRO_DE_TRABAJO:
			PlanillaSoportesCentroDeTrabajoMngr planillaSoportesCentroDeTrabajoMngr = new PlanillaSoportesCentroDeTrabajoMngr(conn);
			return planillaSoportesCentroDeTrabajoMngr;
		case SOPORTE_PAGO_COTIZANTE:
			PlanillaSoportesCotizantesMngr planillaSoportesCotizantesMngr = new PlanillaSoportesCotizantesMngr(conn);
			return planillaSoportesCotizantesMngr;
		case REPORTE_PAGO_COTIZANTE:
			ReportePagoCotizantesMngr reportePagoCotizantesMngr = new ReportePagoCotizantesMngr(conn);
			return reportePagoCotizantesMngr;
		case CERTIFICADO_APORTES_COTIZANTE:
			CertificadoAportesCotizanteMngr reportePagoCotizanteHCMngr = new CertificadoAportesCotizanteMngr(conn);
			return reportePagoCotizanteHCMngr;
		case SOPORTE_HISTORICO_PAGOS:
			SoporteHistoricoPagosMngr soporteHistoricoPagosMngr  = new SoporteHistoricoPagosMngr(conn);
			return soporteHistoricoPagosMngr;
		// Any type without a case here fails with code 1 instead of returning null.
		default: throw new ApplicationException(1);
		}

	}
	
	
}
