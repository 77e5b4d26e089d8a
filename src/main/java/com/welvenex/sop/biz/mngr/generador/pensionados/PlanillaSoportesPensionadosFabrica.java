package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;

/**
 * Fabrica que consulta los soportes pensionados por planillas
 */
public final class PlanillaSoportesPensionadosFabrica {

  /**
   * Created eagerly in the static block, so getInstance always returns the same instance and never
   * null.
   */
  private static PlanillaSoportesPensionadosFabrica INSTANCIA;

  static {
    INSTANCIA = new PlanillaSoportesPensionadosFabrica();
  }

  private PlanillaSoportesPensionadosFabrica() {
    super();
  }

  public static PlanillaSoportesPensionadosFabrica getInstance() {
    return INSTANCIA;
  }

  /**
   * Obtiene el generador de reportes adecuado para el tipo de soporte especificado
   * Pensionados
   * 
   * @param tipoDeSoporteDePago
   *            el generador interpreta el tipo de pensionados que se calcula con la
   *            planilla por parte la planilla
   * @return la interface a utilizar para para la generacion del reporte correspondiente
   * @throws ApplicationException
   *             error generico
   */
  public PlanillaSoportesPensionadosInterface getPlanillaSoportes(
      TipoSoporteDePagoPensionadosType tipoDeSoporteDePago, Connection conn)
      throws ApplicationException {
    // A null type would make the switch throw NullPointerException, so it is reported as error 1,
    // the same error as an unmapped type.
    if (tipoDeSoporteDePago == null) {
      throw new ApplicationException(1);
    }
    // Each call builds a new manager bound to the given connection; managers keep state per
    // request, so they are never shared.
    switch (tipoDeSoporteDePago) {
      case SOPORTE_PAGO_GENERAL_PENSIONADO:
        return new PlanillaSoportesPensionadosGeneralMngr(conn);
      case SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO:
        return new PlanillaSoportesPensionadosSubsistemaAdministradoraMngr(conn);
      case SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO_PENSIONADO:
        return new PlanillaSoportesPensionadosDepartamentoyMunicipioMngr(conn);
      case SOPORTE_PAGO_PENSIONADO:
        return new PlanillaSoportesPensionadosCotizantesMngr(conn);
      case REPORTE_PAGO_COTIZANTE_PENSIONADO:
        return new ReportePagoCotizantesPensionadoMngr(conn);
      // Any value added to TipoSoporteDePagoPensionadosType must be mapped here, or it ends in
      // error 1.
      default:
        throw new ApplicationException(1);
    }
  }
}
