/*
 * Builds the data blocks of a pensioner payment voucher report, one block per contribution
 * subsystem (pension, health, CCF and the subsistence fund over 10). crearListadoParaElReporte
 * picks where the totals come from: the yearly query for the annual voucher, a projection already
 * carried in the filter, or the per-planilla query. It then turns each administrator's total into
 * a row, and appends a block to the inherited planillaSoportePensionadoCollection only for
 * subsystems that have rows. Last, it hands the shared header, and projection amounts if any, to
 * every block. The caller must set encabezadoPensionado and create the collection before the call.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pen.online.biz.mngr.PlanillaPensionadoEnLineaConsultaMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaComprobantesAbstractMngr;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteComprobantePagoInfoPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Subclasses supply getTipoSoporteDePagoType, which decides the totals query, the row layout and
 * the block DTO class built here.
 */
public abstract class PlanillaPensionadosComprobantesAbstractMngr extends PlanillaSoportesPensionadosAbstractMngr {

	/**
	 * The logger category is taken from PlanillaComprobantesAbstractMngr, so these messages are
	 * filed under that name rather than this class.
	 */
	private static final Logger logger = Logger.getLogger(PlanillaComprobantesAbstractMngr.class.getName());

	public PlanillaPensionadosComprobantesAbstractMngr(Connection conn) {
		super(conn);
	}

	/**
	 * Only appends to planillaSoportePensionadoCollection and never clears it, so a second call
	 * without resetting the collection adds a second set of blocks. The first parameter only
	 * carries the header back out, and every block reads the header from it at the end.
	 */
	protected void crearListadoParaElReporte(final PlanillaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporteBaseDelPagoInfoPensionadoDTO, final PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Declarando DTOs y variables genericas
		PlanillaTotalesPensionadoDTO planillaTotalesPensionadoDTO = null;
		// Used only when a row has no administrator name, to look the name up by administrator
		// code.
		final CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();
		// Prefijo para los mensajes de log
		final String reporte = new StringBuilder("Pensionado Reporte numeroPlanilla=[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("] isSoiAportante =[").append(
				planillaSoportesFilterDTO.getIdSoiAportante()).append("]").toString();
		// no ejecutar si encabezadoPensionado es null
		if (encabezadoPensionado == null) {
			// Stops before any query runs, because the header is both stored on the DTO and read
			// for the planilla payment date below.
			throw new ApplicationException(8024);
		}
		// Stored here so the final loop can read it back from this DTO and give the same header to
		// every block.
		planillaSoporteBaseDelPagoInfoPensionadoDTO.setEncabezadoPensionado(encabezadoPensionado);
		
		// Validaciones de Totales
		logger.debug(new StringBuilder(reporte).append("Buscando totales de la liquidacion general PlanillaPensionadosComprobantesAbstractMngr"));
		final PlanillaPensionadoEnLineaConsultaMngr planillaPensionadoEnLineaConsultaMngr = new PlanillaPensionadoEnLineaConsultaMngr(super.getConnection());
		boolean isProyeccion = false;
		// Evaluated once and reused by every subsystem loop, both to choose the query and to
		// choose the annual or per-planilla row layout.
		final boolean isComprobantePagoAnualPensionado = getTipoSoporteDePagoType().equals(TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_ANUAL_PENSIONADO);
		// Ejecucion de la consulta
		if (isComprobantePagoAnualPensionado) {
			// Annual totals are keyed by the query year, contributor, planilla type and subsystem,
			// not by a single planilla.
			planillaTotalesPensionadoDTO = planillaPensionadoEnLineaConsultaMngr.consultarTotalesComprobanteAnualPensionado(planillaSoportesFilterDTO.getAnoConsulta(), planillaSoportesFilterDTO
					.getIdSoiAportante(), planillaSoportesFilterDTO.getTipoPlanillaPensionadoType(), planillaSoportesFilterDTO.getIdSubsistema());
		} else if (planillaSoportesFilterDTO.getPlanillaTotalesPensionadoDTO() != null) {
			// Si el objeto por parametro viene diferente de null la liquidacion viene desde proyeccion.
			planillaTotalesPensionadoDTO = planillaSoportesFilterDTO.getPlanillaTotalesPensionadoDTO();
			// Remembered so the final loop puts the projected mora, amount without mora and grand
			// total on each block.
			isProyeccion = true;
		} else {
			// Consulta para los totales de pensionados cuando no es proyeccion.
			planillaTotalesPensionadoDTO = planillaPensionadoEnLineaConsultaMngr.consultarTotalesPlanillaPensionado(planillaSoportesFilterDTO.getIdSoiPlanilla(), encabezadoPensionado
					.getFechaPagoEfectivaPlanilla());
		}// end if

		logger.debug(new StringBuilder(reporte).append("Llenando la informacion con base en la consulta"));
		// Variables y Objetos Generales
		PlanillaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporte = null;
		Collection<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO> listado = null;
		Collection valores = null;
		PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO soporte = null;
		// Grows only in the annual branch of each loop. For example, pension 100 + health 50 + CCF
		// 20 + subsistence 5 gives 175, which becomes the header's total to pay.
		BigDecimal totalCotizado = BigDecimal.ZERO;

		// INICIO - PENSION
		planillaSoporte = crearObjBaseSegunReporte(this.getTipoSoporteDePagoType());
		// A fresh list per subsystem, so rows never mix between blocks.
		listado = new ArrayList<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();
		// Raw cast of the map entry for this subsystem. A null entry means the subsystem is
		// absent. Each element is cast to the pension totals DTO, so any other type raises
		// ClassCastException.
		valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.PENSION);
		// Read only in the per-planilla branch, where every row repeats the same subtotal amount
		// and subtotal of contributors.
		PlanillaTotalPensionadoPensionDTO subtotalPension = planillaTotalesPensionadoDTO.getSubtotalPension();
		if (valores != null) {
			for (Object obj : valores) {// Iteracion sobre los totales del subsistema de pension
				PlanillaTotalPensionadoPensionDTO objPlanillaPension = (PlanillaTotalPensionadoPensionDTO) obj;
				soporte = new PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaPension);
				soporte.setTitulo("PENSI\u00d3N");
				// The annual layout shows mora, contribution and total per administrator and feeds
				// the running sum. The per-planilla layout shows the amount to pay and contributor
				// counts alongside the subsystem subtotals.
				if (isComprobantePagoAnualPensionado) {
					soporte.setValorMoraSubsistema(objPlanillaPension.getValorInteresMoraSobreCotizaciones());
					soporte.setValorSubsistema(objPlanillaPension.getVlrTotalCotizacionObligatoriaCotPen());
					soporte.setTotalValorSubsistema(objPlanillaPension.getTotalPagarAdministradora());
					totalCotizado = totalCotizado.add(objPlanillaPension.getTotalPagarAdministradora());
				} else {
					soporte.setValorSubsistema(objPlanillaPension.getTotalPagarAdministradora());
					soporte.setSubTotalSubsistema(subtotalPension.getTotalPagarAdministradora());
					soporte.setCotizantes(objPlanillaPension.getTotalAfiliadosAdministradora());
					soporte.setSubTotalCotizante(subtotalPension.getTotalAfiliadosAdministradora());
				}
				soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.PENSION);
				// Codigos de las  administradoras
				soporte.setNitAdm(objPlanillaPension.getNitAdmPension());
				soporte.setCodigo(objPlanillaPension.getCodigoAdministradoraPension());
				// Nombre Completo de las administradoras
				StringBuffer nombreAdmin = null;
				// When the row carries no administrator name, the displayed name comes from the
				// configuration lookup by the row's code. Otherwise it comes from the row's own
				// support name.
				if (objPlanillaPension.getNombreAdministradora() == null) {
					nombreAdmin = new StringBuffer(cfgAdministradorasCoherence.consultarAdministradoraXCodigo(objPlanillaPension.getCodigoAdministradoraPension()).getNombreSoporte());
				} else {
					nombreAdmin = new StringBuffer(objPlanillaPension.getNombreSoporte());
				}
				soporte.setNombreAdm(nombreAdmin.toString());
				listado.add(soporte);
			}// end for
		}// end if (valores != null);
		// The list is set even when empty, but the block is added below only if there was at least
		// one total.
		planillaSoporte.setPlanillaTotalPensionDTO(listado);
		// Se adiciona a la colleccion principal
		if (valores != null && !valores.isEmpty()) {
			// Blocks are appended in a fixed order: pension, health, CCF, then subsistence fund.
			planillaSoportePensionadoCollection.add(planillaSoporte);
		} // end if
		// FIN - PENSION

		// INICIO - SALUD
		planillaSoporte = crearObjBaseSegunReporte(this.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();
		// Same pattern as pension, for the health subsystem's entry in the totals map.
		valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.SALUD);
		// Used only by the per-planilla layout below.
		PlanillaTotalPensionadoSaludDTO subtotalSalud = planillaTotalesPensionadoDTO.getSubtotalSalud();
		if (valores != null) {
			for (Object obj : valores) {
				PlanillaTotalPensionadoSaludDTO objPlanillaSalud = (PlanillaTotalPensionadoSaludDTO) obj;
				soporte = new PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaSalud);
				soporte.setTitulo("SALUD");
				// For health, the annual mora is the interest on the obligatory contribution, and
				// the value is the total obligatory contribution.
				if (isComprobantePagoAnualPensionado) {
					soporte.setValorMoraSubsistema(objPlanillaSalud.getVlrInteresMoraCotizacionObligatoria());
					soporte.setValorSubsistema(objPlanillaSalud.getVlrTotalAporteCotizacionObligatoria());
					soporte.setTotalValorSubsistema(objPlanillaSalud.getTotalPagarAdministradora());
					totalCotizado = totalCotizado.add(objPlanillaSalud.getTotalPagarAdministradora());
				} else {
					soporte.setValorSubsistema(objPlanillaSalud.getTotalPagarAdministradora());
					soporte.setSubTotalSubsistema(subtotalSalud.getTotalPagarAdministradora());
					soporte.setCotizantes(objPlanillaSalud.getTotalAfiliadosAdministradora());
					soporte.setSubTotalCotizante(subtotalSalud.getTotalAfiliadosAdministradora());

				}
				soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.SALUD);
				soporte.setNitAdm(objPlanillaSalud.getNitAdmSalud());
				soporte.setCodigo(objPlanillaSalud.getCodigoAdministradoraSalud());
				// Nombre Completo de las administradoras
				StringBuffer nombreAdmin = null;
				// Same name rule as pension: a configuration lookup by the health administrator
				// code when the row has no name.
				if (objPlanillaSalud.getNombreAdministradora() == null) {
					nombreAdmin = new StringBuffer(cfgAdministradorasCoherence.consultarAdministradoraXCodigo(objPlanillaSalud.getCodigoAdministradoraSalud()).getNombreSoporte());
				} else {
					nombreAdmin = new StringBuffer(objPlanillaSalud.getNombreSoporte());
				}
				soporte.setNombreAdm(nombreAdmin.toString());
				listado.add(soporte);
			}// end for
		}// en if (valores != null);
		planillaSoporte.setPlanillaTotalSaludDTO(listado);
		// Skips the health block when the map has no entry or an empty collection for health.
		if (valores != null && !valores.isEmpty()) {
			// Se adiciona a la colleccion principal
			planillaSoportePensionadoCollection.add(planillaSoporte);
		}// en if
		// FIN - SALUD

		// INICIO - CCF
		planillaSoporte = crearObjBaseSegunReporte(this.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();
		// Compensation fund (CCF) totals use the same map, with rows cast to the CCF totals DTO.
		valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.CCF);
		PlanillaTotalPensionadoCajaCompensacionDTO subtotalCCF = planillaTotalesPensionadoDTO.getSubtotalCajasCompensacion();
		if (valores != null) {
			for (Object obj : valores) {
				PlanillaTotalPensionadoCajaCompensacionDTO objPlanillaCCF = (PlanillaTotalPensionadoCajaCompensacionDTO) obj;
				soporte = new PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaCCF);
				soporte.setTitulo("CCF");
				if (isComprobantePagoAnualPensionado) {
					// CCF rows expose total mora and total contributions directly, unlike the
					// pension and health field names.
					soporte.setValorMoraSubsistema(objPlanillaCCF.getTotalMora());
					soporte.setValorSubsistema(objPlanillaCCF.getTotalAportes());
					soporte.setTotalValorSubsistema(objPlanillaCCF.getTotalPagarAdministradora());
					totalCotizado = totalCotizado.add(objPlanillaCCF.getTotalPagarAdministradora());
				} else {
					soporte.setValorSubsistema(objPlanillaCCF.getTotalPagarAdministradora());
					soporte.setSubTotalSubsistema(subtotalCCF.getTotalPagarAdministradora());
					soporte.setCotizantes(objPlanillaCCF.getTotalAfiliadosAdministradora());
					soporte.setSubTotalCotizante(subtotalCCF.getTotalAfiliadosAdministradora());
				}

				soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.CCF);
				soporte.setNitAdm(objPlanillaCCF.getNitAdmCCF());
				soporte.setCodigo(objPlanillaCCF.getCodigoAdministradoraCCF());
				// Nombre Completo de las administradoras
				StringBuffer nombreAdmin = null;
				if (objPlanillaCCF.getNombreAdministradora() == null) {
					nombreAdmin = new StringBuffer(cfgAdministradorasCoherence.consultarAdministradoraXCodigo(objPlanillaCCF.getCodigoAdministradoraCCF()).getNombreSoporte());
				} else {
					nombreAdmin = new StringBuffer(objPlanillaCCF.getNombreSoporte());
				}
				soporte.setNombreAdm(nombreAdmin.toString());
				listado.add(soporte);
			}// end for
		}// en if (valores != null);
		planillaSoporte.setPlanillaTotalCajaCompensacionDTO(listado);
		// Skips the CCF block when there are no CCF rows.
		if (valores != null && !valores.isEmpty()) {
			// Se adiciona a la colleccion principal
			planillaSoportePensionadoCollection.add(planillaSoporte);
		}// en if
		// FIN - CCF

		// Inicio fondo de subsistencia - Sobre 10
		planillaSoporte = crearObjBaseSegunReporte(this.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();
		// Only the FS_M10 entry of the map is read here. No other subsistence band is turned into
		// a block.
		valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.FS_M10);
		PlanillaTotalPensionadoFondoSubsistenciaDTO subtotalSubsistencia10 = planillaTotalesPensionadoDTO.getSubtotalFondoSubsistencia();
		if (valores != null) {
			for (Object obj : valores) {
				PlanillaTotalPensionadoFondoSubsistenciaDTO objPlanillaSubsistencia10 = (PlanillaTotalPensionadoFondoSubsistenciaDTO) obj;
				soporte = new PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaSubsistencia10);
				// Only this subsystem changes its title by report type. Pension, health and CCF
				// keep one title in both layouts.
				if (isComprobantePagoAnualPensionado) {
					soporte.setTitulo("FONDO SUBSISTENCIA (MESADA >= 10 SMMLV)");
					soporte.setValorMoraSubsistema(objPlanillaSubsistencia10.getTotalMora());
					soporte.setValorSubsistema(objPlanillaSubsistencia10.getTotalAportes());
					soporte.setTotalValorSubsistema(objPlanillaSubsistencia10.getTotalPagarAdministradora());
					totalCotizado = totalCotizado.add(objPlanillaSubsistencia10.getTotalPagarAdministradora());
				} else {
					soporte.setTitulo("SUBSISTENCIA MAYOR A 10 SMMLV");
					soporte.setValorSubsistema(objPlanillaSubsistencia10.getTotalPagarAdministradora());
					soporte.setSubTotalSubsistema(subtotalSubsistencia10.getTotalPagarAdministradora());
					soporte.setCotizantes(objPlanillaSubsistencia10.getTotalAfiliadosAdministradora());
					soporte.setSubTotalCotizante(subtotalSubsistencia10.getTotalAfiliadosAdministradora());

				}
				soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.FS_M10);
				soporte.setNitAdm(objPlanillaSubsistencia10.getNitAdmFondoSubsistencia());
				soporte.setCodigo(objPlanillaSubsistencia10.getCodigoAdministradoraFondoSubsistencia());
				// Nombre Completo de las administradoras
				StringBuffer nombreAdmin = null;
				if (objPlanillaSubsistencia10.getNombreAdministradora() == null) {
					nombreAdmin = new StringBuffer(cfgAdministradorasCoherence.consultarAdministradoraXCodigo(objPlanillaSubsistencia10.getCodigoAdministradoraFondoSubsistencia()).getNombreSoporte());
				} else {
					nombreAdmin = new StringBuffer(objPlanillaSubsistencia10.getNombreSoporte());
				}
				soporte.setNombreAdm(nombreAdmin.toString());
				listado.add(soporte);
			}// end for
		}// en if (valores != null);
		planillaSoporte.setPlanillaTotalFondoSubsistencia10DTO(listado);
		// Skips the subsistence block when there are no FS_M10 rows.
		if (valores != null && !valores.isEmpty()) {
			// Se adiciona a la colleccion principal
			planillaSoportePensionadoCollection.add(planillaSoporte);
		}// en if
		// Fin fondo de subsistencia - Sobre 10

		/***
		 * Para el comprobante anual se asigna el total cotizado y el ano de consulta al encabezado.
		 */
		if(isComprobantePagoAnualPensionado) {
			// Runs only after all four loops, so the header total covers every subsystem and
			// replaces whatever value it had before.
			encabezadoPensionado.setValorTotalAPagar( totalCotizado );
			// Puts the query year on the annual header.
			encabezadoPensionado.setAnoConsulta( planillaSoportesFilterDTO.getAnoConsulta() );// Ahora la planilla tendra el ano de consulta.
		}
		// Se asigna el encabezado (y los valores de proyeccion) a cada bloque.
		for(PlanillaSoporteBaseDelPagoInfoPensionadoDTO copia : planillaSoportePensionadoCollection)
		{
			// Projection amounts come from the whole-planilla totals, so every block gets the same
			// three values.
			if(isProyeccion)
			{
				copia.setValorMoraProyeccion(planillaTotalesPensionadoDTO.getValorMora());
				// The amount without mora is the grand total minus mora. For example, 1,200 - 200
				// gives 1,000.
				copia.setValorSinMoraProyeccion( planillaTotalesPensionadoDTO.getVlrGranTotal().subtract(planillaTotalesPensionadoDTO.getValorMora()) );
				copia.setValorTotalAPagarProyeccion(planillaTotalesPensionadoDTO.getVlrGranTotal());
				// Sets the same header field once per block. If no block was added, the loop body
				// never runs and the mora days are not set.
				planillaSoporteBaseDelPagoInfoPensionadoDTO.getEncabezadoPensionado().setDiasMoraPlanilla(planillaTotalesPensionadoDTO.getDiasMora().toString());
			}
			// Every block is given the header read from the parameter DTO, including any changes
			// made above.
			copia.setEncabezadoPensionado(planillaSoporteBaseDelPagoInfoPensionadoDTO.getEncabezadoPensionado());			
		}
		
	}

	/**
	 * Crea el objeto base segun el reporte.
	 * 
	 * @param tipoComprobantePagoType
	 *            un objeto {@link TipoSoporteDePagoPensionadosType} con el tipo de reporte que correspone.
	 * @return un objeto {@link PlanillaSoporteBaseDelPagoInfoPensionadoDTO} con vacio o el
	 *         objeto del tipo correspondiente segun el tipoComprobantePagoType.
	 */
	private PlanillaSoporteBaseDelPagoInfoPensionadoDTO crearObjBaseSegunReporte(TipoSoporteDePagoPensionadosType tipoComprobantePagoType) {
		// Switching on a null enum throws NullPointerException. The three named types build the
		// voucher DTO, and any other type builds the base DTO.
		switch (tipoComprobantePagoType) {
		case COMPROBANTE_PAGO_PENSIONADO:
			return new PlanillaSoporteComprobantePagoInfoPensionadoDTO();
		case SOPORTE_PREVIO_PAGO_PENSIONADO:
			return new PlanillaSoporteComprobantePagoInfoPensionadoDTO();
		case COMPROBANTE_PAGO_ANUAL_PENSIONADO:
			return new PlanillaSoporteComprobantePagoInfoPensionadoDTO();
		default:
			return new PlanillaSoporteBaseDelPagoInfoPensionadoDTO();
		}// end switch
	}// end crearObjBaseSegunReporte( TipoSoporteDePagoPensionadosType tipoComprobantePagoType )

	/**
	 * Generation in this hierarchy runs synchronously within the calling request.
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono() {
		// Returning false reports that soportaGeneracionDeSoportesAsincrono is not supported for
		// these pensioner vouchers.
		return false;
	}
}// end PlanillaPensionadosComprobantesAbstractMngr
