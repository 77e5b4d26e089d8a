/*
 * Turns a planilla's liquidation totals into report entries, one per social-security subsystem:
 * pension, health, compensation fund, occupational risk, and a grouped entry for the other
 * parafiscal contributions. Each entry is appended to the inherited planillaSoporteCollection.
 * crearListadoParaElReporte first picks where the totals come from, based on the support type and
 * the filter flags. It then fills one row per administrator, choosing the amount fields by mode
 * (annual, payment receipt or other), and ends by attaching the shared encabezado and any
 * projection values to every collected entry. The inherited encabezado must be set before the
 * call. crearObjBaseSegunReporte picks the concrete entry class for the current support type.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.mngr.PlanillaConsultaMngr;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalEsapDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalIcbfDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalMinEducacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalParafiscalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSenaDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.transfer.PlanillaSoporteComprobantePagoSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteComprobantePagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteReciboParaPagoInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Uses encabezado, planillaSoporteCollection and getTipoSoporteDePagoType() without declaring
 * them, so they come from the parent chain and must be ready before crearListadoParaElReporte
 * runs.
 */
public abstract class PlanillaComprobantesAbstractMngr extends
	PlanillaSoportesAbstractMngr {

    /**
     * Only debug traces use it, each prefixed with the planilla and aportante identifiers.
     */
    private static final Logger logger = Logger.getLogger(PlanillaComprobantesAbstractMngr.class.getName());

    /**
     * The connection is handed to the parent; getConnection() later builds the
     * PlanillaConsultaMngr, so the totals queries run on this same connection.
     */
    public PlanillaComprobantesAbstractMngr(Connection conn) {
	super(conn);
    }

    /**
     * Returns nothing: results are appended to planillaSoporteCollection, and planilla only
     * receives the encabezado. Sections are built in a fixed order (pension, health, compensation
     * fund, occupational risk, other parafiscales), so entries keep that order after anything the
     * collection already held.
     */
    protected void crearListadoParaElReporte(
	    PlanillaSoporteBaseDelPagoInfoDTO planilla,
	    PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	    throws ApplicationException {
	// Exactly one of the three source branches below assigns it; every later section dereferences
	// it.
	PlanillaTotalesDTO planillaTotalesDTO = null;
	
	// Grows only in annual mode, by each administrator's total to pay; at the end it replaces the
	// encabezado's total.
	BigDecimal totalPagadoAnual = BigDecimal.ZERO;

	// The prefix is reused in each debug message so log lines can be matched to one planilla and
	// aportante.
	String reporte = new StringBuilder("Reporte idPlanilla=[")
		.append(planillaSoportesFilterDTO.getIdSoiPlanilla())
		.append("] isSoiAportante =[")
		.append(planillaSoportesFilterDTO.getIdSoiAportante())
		.append("]").toString();

	// Checked before any query so that no totals are fetched when there is no header to attach
	// them to.
	if (this.encabezado == null) {
	    throw new ApplicationException(8024);
	}

	planilla.setEncabezado(this.encabezado);

	PlanillaConsultaMngr planillaConsultaMngr = new PlanillaConsultaMngr(
		getConnection());

	logger.debug(new StringBuilder(reporte)
		.append("Buscando totales de la liquidacion general"));

	// Becomes true only when the caller passes precomputed totals in the filter; the final loop
	// then copies the grand totals as projection values.
	boolean isProyeccion = false;
	// Annual vouchers aggregate the year's totals for the aportante, planilla type and subsystem
	// instead of reading a single planilla.
	if (getTipoSoporteDePagoType().equals(
		TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
	    planillaTotalesDTO = planillaConsultaMngr
		    .consultarTotalesPlanillaComprobanteAnual(
			    planillaSoportesFilterDTO.getAnoConsulta(),
			    planillaSoportesFilterDTO.getIdSoiAportante(),
			    planillaSoportesFilterDTO.getTipoPlanillaType(),
			    planillaSoportesFilterDTO.getIdSubsistema());
	} else if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()
		|| planillaSoportesFilterDTO.isConfirmacionRetroactivo()) {
	    planillaTotalesDTO = planillaConsultaMngr
		    .consultarTotalesPlanillaSinReCalcularMora(planillaSoportesFilterDTO.getIdSoiPlanilla());
	} else {
		// Otherwise, totals supplied in the filter take priority over a fresh query by planilla
		// id.
		if (planillaSoportesFilterDTO.getPlanillaTotalesDTO() != null){
			planillaTotalesDTO = planillaSoportesFilterDTO.getPlanillaTotalesDTO();
			isProyeccion = true;			
		}else{
			planillaTotalesDTO = planillaConsultaMngr
					.consultarTotalesPlanilla(planillaSoportesFilterDTO
							.getIdSoiPlanilla());
		}
	}

	logger.debug(new StringBuilder(reporte).append(
		"Llenando la informacion con base en la consulta"));

	/** Pensiones **/
	PlanillaSoporteBaseDelPagoInfoDTO planillaSoporte = null;
	// These three locals are reused by every section; each section reassigns them before use.
	Collection<PlanillaSoporteComprobantePagoSubRptTotalesDTO> listado = null;
	Map<String, Object> valores = null;
	PlanillaSoporteComprobantePagoSubRptTotalesDTO soporte = null;
	// A fresh entry per section keeps the objects in planillaSoporteCollection distinct from one
	// another.
	planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
	listado = new ArrayList<PlanillaSoporteComprobantePagoSubRptTotalesDTO>(); 
	
	// totalesSubsistema maps a subsystem type to a map whose values are per-administrator totals.
	// The cast is unchecked, so a value of another type fails at the cast inside the loop.
	valores = (Map<String, Object>) planillaTotalesDTO
		.getTotalesSubsistema().get(
			TipoSubSistemasType.SUBSISTEMA_PENSION);
	
	// In non-annual mode this subtotal is dereferenced directly for every row. It must therefore
	// be non-null whenever the pension map has entries, although the cotizante line below
	// tolerates null.
	PlanillaTotalPensionDTO subtotalPension = planillaTotalesDTO.getSubtotalPension();
	if (valores != null) {
	    Collection<Object> objs = valores.values();
	    for (Object obj : objs) {
		PlanillaTotalPensionDTO objPlanillaPension = (PlanillaTotalPensionDTO) obj;
		
		soporte = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporte.setPlanillaTotal(objPlanillaPension);

		soporte.setTitulo("PENSIÓN");
		
		// Annual mode fills three columns (contribution, arrears interest and total) and
		// accumulates the total; no per-subsystem subtotal is set in this mode.
		if (getTipoSoporteDePagoType().equals(
					TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
			soporte.setValorSubsistema(objPlanillaPension
						.getVlrTotalCotizacionObligacionesReportadas());
				soporte.setValorMoraSubsistema(objPlanillaPension
						.getValorInteresMoraSobreCotizaciones());
				soporte.setTotalValorSubsistema(objPlanillaPension
					.getTotalPagarAdministradora());
			totalPagadoAnual = totalPagadoAnual.add(objPlanillaPension.getTotalPagarAdministradora());
		} else {
			// A payment receipt shows contributions before arrears (totalAportes); any other
			// voucher shows the full amount payable to the administrator. Both the row value and
			// the subtotal follow the same choice.
			if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
				soporte.setValorSubsistema(objPlanillaPension
					.getTotalAportes());				
				soporte.setSubTotalSubsistema(subtotalPension.getTotalAportes());
			} else {
				soporte.setValorSubsistema(objPlanillaPension
						.getTotalPagarAdministradora());		
				soporte.setSubTotalSubsistema(subtotalPension.getTotalPagarAdministradora());				
			}
		}
		
		// The count of distinct affiliates for this administrator, independent of the mode.
		soporte.setCotizantes(objPlanillaPension
				.getTotalAfiliadosNoRepetidosAdministradora());
		
		soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
		soporte.setNitAdm(objPlanillaPension.getNitAdministradoraPensiones());
		soporte.setCodigo(objPlanillaPension.getCodigoAdministradoraPensiones());
		soporte.setNombreAdm(objPlanillaPension.getNombreSoporte());
		// Every pension row carries the same subsystem-wide count, e.g. a subtotal with 12
		// affiliates puts 12 on each row; a null subtotal or a null count gives 0.
		soporte.setSubTotalCotizante(subtotalPension!=null ?(
				subtotalPension.getTotalAfiliadosAdministradora()!=null ? 
						subtotalPension.getTotalAfiliadosAdministradora().longValue():0L):0L);
		listado.add(soporte);
	    }
	}
	// The list is set even when it is empty, but the entry joins the collection only if the
	// subsystem map had at least one administrator.
	planillaSoporte.setPlanillaTotalPensionDTO(listado);
	if(valores!=null && valores.size()>0){
		planillaSoporteCollection.add(planillaSoporte);
	}

	/** Salud **/
	planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
	listado = new ArrayList<PlanillaSoporteComprobantePagoSubRptTotalesDTO>(); 
	// Same pattern as pension, keyed by the health subsystem.
	valores = (Map<String, Object>) planillaTotalesDTO
		.getTotalesSubsistema().get(
			TipoSubSistemasType.SUBSISTEMA_SALUD);

	// Like the pension subtotal, it must be non-null in non-annual mode whenever health rows
	// exist.
	PlanillaTotalSaludDTO subtotalSalud = planillaTotalesDTO.getSubtotalSalud();
	if (valores != null) {
	    Collection<Object> objs = valores.values();
	    for (Object obj : objs) {
		PlanillaTotalSaludDTO objPlanillaSalud = (PlanillaTotalSaludDTO) obj;

		soporte = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporte.setPlanillaTotal(objPlanillaSalud);
		soporte.setTitulo("SALUD");

		// For health, annual mode reads the contributed-obligations amount and the
		// mandatory-contribution arrears interest.
		if (getTipoSoporteDePagoType().equals(
			TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
		    soporte.setValorSubsistema(objPlanillaSalud
			    .getVlrTotalCotizacionObligacionesAportadas());
		    soporte.setValorMoraSubsistema(objPlanillaSalud
			    .getVlrInteresMoraCotizacionObligatoria());
		    soporte.setTotalValorSubsistema(objPlanillaSalud
			    .getVlrTotalPagarAdministradora());
		    totalPagadoAnual = totalPagadoAnual.add(objPlanillaSalud.getVlrTotalPagarAdministradora());
		} else {
		    // A payment receipt shows net contributions after discounts; otherwise the amount
		    // payable to the administrator is shown.
		    if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
			soporte.setValorSubsistema(objPlanillaSalud
				.getVlrNetoAportesCotizacionConDescuentos());
			soporte.setSubTotalSubsistema(subtotalSalud.getVlrNetoAportesCotizacionConDescuentos());
		    } else {
			soporte.setValorSubsistema(objPlanillaSalud
				.getVlrTotalPagarAdministradora());
			soporte.setSubTotalSubsistema(subtotalSalud.getVlrTotalPagarAdministradora());
		    }
		}
		
		
		
		soporte.setCotizantes(objPlanillaSalud
			.getTotalAfiliadosNoRepetidosAdministradora());
		
		soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SALUD);
		soporte.setNitAdm(objPlanillaSalud.getNitAdministradoraSalud());
		soporte.setCodigo(objPlanillaSalud.getCodigoAdministradoraSalud());
		soporte.setNombreAdm(objPlanillaSalud.getNombreSoporte());
		soporte.setSubTotalCotizante(subtotalSalud!=null ? (
				subtotalSalud.getTotalAfiliadosAdministradora()!=null ? 
						subtotalSalud.getTotalAfiliadosAdministradora().longValue():0L):0L);
		listado.add(soporte);
	    }
	}
	// As with pension, the entry is collected only when the health map is non-empty.
	planillaSoporte.setPlanillaTotalSaludDTO(listado);
	if(valores!=null && valores.size()>0){
		planillaSoporteCollection.add(planillaSoporte);
	}
	

	/** Caja de Compensacion **/
	planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
	listado = new ArrayList<PlanillaSoporteComprobantePagoSubRptTotalesDTO>(); 
	// Compensation fund rows come from the SUBSISTEMA_CCF key.
	valores = (Map<String, Object>) planillaTotalesDTO
		.getTotalesSubsistema().get(
			TipoSubSistemasType.SUBSISTEMA_CCF);
	
	// The subtotal comes from getSubtotalCajasCompensacion, and its affiliate count is read
	// through getTotalAfiliadosCCF rather than getTotalAfiliadosAdministradora.
	PlanillaTotalCajaCompensacionDTO subtotalCCF = planillaTotalesDTO.getSubtotalCajasCompensacion();
	if (valores != null) {
	    Collection<Object> objs = valores.values();
	    for (Object obj : objs) {
		PlanillaTotalCajaCompensacionDTO objPlanillaCCF = (PlanillaTotalCajaCompensacionDTO) obj;

		soporte = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporte.setPlanillaTotal(objPlanillaCCF);

		soporte.setTitulo("CAJA DE COMPENSACIÓN");
		
		if (getTipoSoporteDePagoType().equals(
			TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
		    soporte.setValorSubsistema(objPlanillaCCF
			    .getVlrAportesACCF());
		    soporte.setValorMoraSubsistema(objPlanillaCCF
			    .getVlrInteresMora());
		    soporte.setTotalValorSubsistema(objPlanillaCCF
			    .getVlrTotalPagarCCF());
		    totalPagadoAnual = totalPagadoAnual.add(objPlanillaCCF.getVlrTotalPagarCCF());
		} else {
		    // For compensation funds, a receipt shows the same contributions field that annual
		    // mode uses as its base value.
		    if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
			soporte.setValorSubsistema(objPlanillaCCF
				.getVlrAportesACCF());
			soporte.setSubTotalSubsistema(subtotalCCF.getVlrAportesACCF());
			
		    } else {
			soporte.setValorSubsistema(objPlanillaCCF
				.getVlrTotalPagarCCF());
			soporte.setSubTotalSubsistema(subtotalCCF.getVlrTotalPagarCCF());
		    }
		}
		
		soporte.setCotizantes(objPlanillaCCF
			.getTotalAfiliadosNoRepetidosAdministradora());
		
		soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_CCF);
		soporte.setNitAdm(objPlanillaCCF.getNitCCF());
		soporte.setCodigo(objPlanillaCCF.getCodigoCCF());
		soporte.setNombreAdm(objPlanillaCCF.getNombreSoporte());
		// The null-guarded count works the same way as in the other subsystems: 0 when the
		// subtotal or its count is missing.
		soporte.setSubTotalCotizante(subtotalCCF != null ? 
				(subtotalCCF.getTotalAfiliadosCCF() != null ? 
						subtotalCCF.getTotalAfiliadosCCF().longValue() : 0L): 0L);
		listado.add(soporte);
	    }
	}
	planillaSoporte.setPlanillaTotalCajaCompensacionDTO(listado);
	if(valores!=null && valores.size()>0){
		planillaSoporteCollection.add(planillaSoporte);
	}
	
	
	/** Riesgos Profesionales **/
	planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
	listado = new ArrayList<PlanillaSoporteComprobantePagoSubRptTotalesDTO>(); 
	// Occupational risk rows come from the SUBSISTEMA_ARP key.
	valores = (Map<String, Object>) planillaTotalesDTO
		.getTotalesSubsistema().get(
			TipoSubSistemasType.SUBSISTEMA_ARP);
	
	PlanillaTotalRiesgosProfesionalesDTO subtotalARP = planillaTotalesDTO.getSubtotalRiesgosProfesionales();
	if (valores != null) {
	    Collection<Object> objs = valores.values();
	    for (Object obj : objs) {
		PlanillaTotalRiesgosProfesionalesDTO objPlanillaARP = (PlanillaTotalRiesgosProfesionalesDTO) obj;
		
		soporte = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporte.setPlanillaTotal(objPlanillaARP);

		soporte.setTitulo("RIESGOS PROFESIONALES");
		
		// Here annual mode uses net contributions after discounts as the base and the
		// mandatory-liquidation arrears interest.
		if (getTipoSoporteDePagoType().equals(
			TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
		    soporte.setValorSubsistema(objPlanillaARP
			    .getVlrNetoAportesCotizacionConDescuentos());
		    soporte.setValorMoraSubsistema(objPlanillaARP
			    .getValorInteresMoraLiquidacionObligatoria());
		    soporte.setTotalValorSubsistema(objPlanillaARP
			    .getVlrTotalPagarAdministradora());
		    totalPagadoAnual = totalPagadoAnual.add(objPlanillaARP.getVlrTotalPagarAdministradora());
		} else {
		    if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
			soporte.setValorSubsistema(objPlanillaARP
				.getVlrNetoAportesCotizacionConDescuentos());
			soporte.setSubTotalSubsistema(subtotalARP.getVlrNetoAportesCotizacionConDescuentos());
		    } else {
			soporte.setValorSubsistema(objPlanillaARP
				.getVlrTotalPagarAdministradora());
			soporte.setSubTotalSubsistema(subtotalARP.getVlrTotalPagarAdministradora());
		    }
		}
		
		
		
		
		soporte.setCotizantes(objPlanillaARP
			.getTotalAfiliadosNoRepetidosAdministradora());
		
		soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ARP);
		soporte.setNitAdm(objPlanillaARP.getNitARP());
		soporte.setCodigo(objPlanillaARP.getCodigoARP());
		soporte.setNombreAdm(objPlanillaARP.getNombreSoporte());
		soporte.setSubTotalCotizante(subtotalARP!=null?(
				subtotalARP.getTotalAfiliadosAdministradora()!=null ? 
						subtotalARP.getTotalAfiliadosAdministradora().longValue():0L):0L);
		listado.add(soporte);
	    }
	}
	planillaSoporte.setPlanillaTotalRiesgosProfesionalesDTO(listado);
	
	// The entry is only added when the risk map has at least one administrator.
	if(valores!=null && valores.size()>0){
		planillaSoporteCollection.add(planillaSoporte);
	}

	
	/**Otros Parafiscales**/
	planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
    // One list holds up to four rows (SENA, ICBF, ESAP, MEN) under a single shared title, unlike
    // the earlier sections, which have one row per administrator.
    listado = new ArrayList<PlanillaSoporteComprobantePagoSubRptTotalesDTO>();   
    String titulo = "OTROS PARAFISCALES";
    
	// The grouped parafiscal subtotal becomes each row's subsystem subtotal. A receipt uses
	// vlrPagar, other vouchers use vlrTotalPagar, and 0 is used when no grouped total exists.
	PlanillaTotalParafiscalesDTO totalParafiscales = planillaTotalesDTO.getSubTotalParafiscales();
	BigDecimal valorTotalAPagar = new BigDecimal(0);
	if(planillaSoportesFilterDTO.isGenerarRecibiParaPago()){
		valorTotalAPagar = totalParafiscales!=null?totalParafiscales.getVlrPagar():BigDecimal.ZERO;
	}else{
		valorTotalAPagar = totalParafiscales!=null?totalParafiscales.getVlrTotalPagar():BigDecimal.ZERO;
	}
    // Sums the distinct affiliates of the rows that are actually listed; it is applied to every
    // row once all four have been processed.
    Long totalCotizante = 0L;
	PlanillaSoporteComprobantePagoSubRptTotalesDTO soporteSENA = null;
	PlanillaSoporteComprobantePagoSubRptTotalesDTO soporteICBF = null;
	PlanillaSoporteComprobantePagoSubRptTotalesDTO soporteESAP = null;
	PlanillaSoporteComprobantePagoSubRptTotalesDTO soporteMEN = null;
	PlanillaTotalSenaDTO totalSena = planillaTotalesDTO.getPlanillaTotalSenaDTO();
	// Each of the four rows is built only when its totals object is present.
	if (totalSena != null) {
		soporteSENA = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporteSENA.setTitulo(titulo);
		
		if (getTipoSoporteDePagoType().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
			soporteSENA.setValorSubsistema(totalSena.getVlrAportesParafiscales());
			soporteSENA.setValorMoraSubsistema(totalSena.getVlrInteresMoraSobreAporte());
			soporteSENA.setTotalValorSubsistema(totalSena.getVlrTotalPagarSENA());
			totalPagadoAnual = totalPagadoAnual.add(totalSena.getVlrTotalPagarSENA());
		} else {
			if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
				soporteSENA.setValorSubsistema(totalSena.getVlrAportesParafiscales());
			} else {
				soporteSENA.setValorSubsistema(totalSena.getVlrTotalPagarSENA());
			} 
		}
		
		soporteSENA.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SENA);
		soporteSENA.setNitAdm(totalSena.getNitSENA());
		soporteSENA.setCodigo(totalSena.getCodigoAdministradora());
		soporteSENA.setNombreAdm(totalSena.getNombreSoporte());
		soporteSENA.setCotizantes(totalSena.getTotalAfiliadosNoRepetidosAdministradora());
		// All four rows receive the same grouped subtotal rather than their own amount.
		soporteSENA.setSubTotalSubsistema(valorTotalAPagar);
		
		// A row is listed and counted only when its value is strictly positive, and compareTo
		// needs that value to be non-null. Example: SENA 500 with 3 affiliates and ICBF 0 with 4
		// affiliates gives one listed row and a count of 3.
		if(BigDecimal.ZERO.compareTo(soporteSENA.getValorSubsistema())<0){
			totalCotizante += totalSena.getTotalAfiliadosNoRepetidosAdministradora()!=null?totalSena.getTotalAfiliadosNoRepetidosAdministradora().longValue():0L;
			listado.add(soporteSENA);
		}
	}
	
	// ICBF follows the SENA pattern, using getVlrAportes as the base value.
	PlanillaTotalIcbfDTO totalICBF = planillaTotalesDTO.getPlanillaTotalIcbfDTO();
	if (totalICBF != null) {
		soporteICBF = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporteICBF.setTitulo(titulo);
		
		if (getTipoSoporteDePagoType().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
			soporteICBF.setValorSubsistema(totalICBF.getVlrAportes());
			soporteICBF.setValorMoraSubsistema(totalICBF.getVlrInteresMora());
			soporteICBF.setTotalValorSubsistema(totalICBF.getVlrTotalPagar());
			totalPagadoAnual = totalPagadoAnual.add(totalICBF.getVlrTotalPagar());
		} else {
			if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
				soporteICBF.setValorSubsistema(totalICBF.getVlrAportes());
			} else {
				soporteICBF.setValorSubsistema(totalICBF.getVlrTotalPagar());
			} 
		}
		
		soporteICBF.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ICBF);
		soporteICBF.setNitAdm(totalICBF.getNitICBF());
		soporteICBF.setCodigo(totalICBF.getCodigoIcbf());
		soporteICBF.setNombreAdm(totalICBF.getNombreSoporte());
		soporteICBF.setCotizantes(totalICBF.getTotalAfiliadosNoRepetidosAdministradora());
		soporteICBF.setSubTotalSubsistema(valorTotalAPagar);
		
		if(BigDecimal.ZERO.compareTo(soporteICBF.getValorSubsistema())<0){
			totalCotizante += totalICBF.getTotalAfiliadosNoRepetidosAdministradora()!=null?totalICBF.getTotalAfiliadosNoRepetidosAdministradora().longValue():0L;			
			listado.add(soporteICBF);
		}
	}
	// ESAP uses vlrPagar as its base and vlrTotalPagar as its total.
	PlanillaTotalEsapDTO totalESAP = planillaTotalesDTO.getPlanillaTotalEsapDTO();
	if (totalESAP != null) {
		soporteESAP = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporteESAP.setTitulo(titulo);
		
		if (getTipoSoporteDePagoType().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
			soporteESAP.setValorSubsistema(totalESAP.getVlrPagar());
			soporteESAP.setValorMoraSubsistema(totalESAP.getVlrInteresMora());
			soporteESAP.setTotalValorSubsistema(totalESAP.getVlrTotalPagar());
			totalPagadoAnual = totalPagadoAnual.add(totalESAP.getVlrTotalPagar());
		} else {
			if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
				soporteESAP.setValorSubsistema(totalESAP.getVlrPagar());
			} else {
				soporteESAP.setValorSubsistema(totalESAP.getVlrTotalPagar());
			} 
		}
		
		soporteESAP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ESAP);
		soporteESAP.setNitAdm(totalESAP.getNitESAP());
		soporteESAP.setCodigo(totalESAP.getCodigoAdministradora());
		soporteESAP.setNombreAdm(totalESAP.getNombreSoporte());
		soporteESAP.setCotizantes(totalESAP.getTotalAfiliadosNoRepetidosAdministradora());
		soporteESAP.setSubTotalSubsistema(valorTotalAPagar);
		
		if(BigDecimal.ZERO.compareTo(soporteESAP.getValorSubsistema())<0){
			totalCotizante += totalESAP.getTotalAfiliadosNoRepetidosAdministradora()!=null?totalESAP.getTotalAfiliadosNoRepetidosAdministradora().longValue():0L;
			listado.add(soporteESAP);
		}
	}
	
	// MEN mirrors ESAP with its own NIT and code getters.
	PlanillaTotalMinEducacionDTO totalMEN = planillaTotalesDTO.getPlanillaTotalMinEducacionDTO();
	if (totalMEN != null) {
		soporteMEN = new PlanillaSoporteComprobantePagoSubRptTotalesDTO();
		soporteMEN.setTitulo(titulo);
		
		if (getTipoSoporteDePagoType().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
			soporteMEN.setValorSubsistema(totalMEN.getVlrPagar());
			soporteMEN.setValorMoraSubsistema(totalMEN.getVlrInteresMora());
			soporteMEN.setTotalValorSubsistema(totalMEN.getVlrTotalPagar());
			totalPagadoAnual = totalPagadoAnual.add(totalMEN.getVlrTotalPagar());
		} else {
			if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
				soporteMEN.setValorSubsistema(totalMEN.getVlrPagar());
			} else {
				soporteMEN.setValorSubsistema(totalMEN.getVlrTotalPagar());
			} 
		}
		
		soporteMEN.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_MINEDU);
		soporteMEN.setNitAdm(totalMEN.getNitMEN());
		soporteMEN.setCodigo(totalMEN.getCodigoAdministradora());
		soporteMEN.setNombreAdm(totalMEN.getNombreSoporte());
		soporteMEN.setCotizantes(totalMEN.getTotalAfiliadosNoRepetidosAdministradora());
		soporteMEN.setSubTotalSubsistema(valorTotalAPagar);
		
		if(BigDecimal.ZERO.compareTo(soporteMEN.getValorSubsistema())<0){
			totalCotizante += totalMEN.getTotalAfiliadosNoRepetidosAdministradora()!=null?totalMEN.getTotalAfiliadosNoRepetidosAdministradora().longValue():0L;
			listado.add(soporteMEN);
		}
	}
	
	// This is set only after all four rows, so each one shows the combined count. Rows skipped for
	// a non-positive value are still updated, but they are not in the list.
	if(soporteSENA!=null){
		soporteSENA.setSubTotalCotizante(totalCotizante);
	}
	if(soporteICBF!=null){
		soporteICBF.setSubTotalCotizante(totalCotizante);
	}
	if(soporteESAP!=null){
		soporteESAP.setSubTotalCotizante(totalCotizante);
	}
	if(soporteMEN!=null){
		soporteMEN.setSubTotalCotizante(totalCotizante);
	}
	// In annual mode the header total is overwritten with the sum over every section, e.g. pension
	// 100 + health 50 + SENA 10 = 160.
	if (getTipoSoporteDePagoType().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL)) {
		encabezado.setValorTotalAPagar(totalPagadoAnual);
	}
		
	// The parafiscal entry is collected only if at least one row had a positive value.
	if(!listado.isEmpty()){	
		planillaSoporte.setPlanillaTotalTodosParafiscalesDTO(listado);
		planillaSoporteCollection.add(planillaSoporte);
	}
	
	// Iterates over the whole collection, including entries it held before this call, so they also
	// receive the header and projection values.
	for (PlanillaSoporteBaseDelPagoInfoDTO copia : planillaSoporteCollection) {
		// The projection splits the grand total into arrears and non-arrears parts, e.g. a total
		// of 1000 with 80 of arrears gives 920 without arrears.
		if (isProyeccion || planillaSoportesFilterDTO.isConfirmacionRetroactivo()) {
			copia.setValorSinMoraProyeccion(planillaTotalesDTO.getVlrGranTotal().subtract(planillaTotalesDTO.getVlrGranTotalMora()));
			copia.setValorMoraProyeccion(planillaTotalesDTO.getVlrGranTotalMora());
			copia.setValorTotalAPagarProyeccion(planillaTotalesDTO.getVlrGranTotal());
		
			/**
			 * En planillas tipo N de corrección con confirmación retroactiva no se muestran los días de mora
			 */
			if (planillaSoportesFilterDTO.isConfirmacionRetroactivo() && planillaSoportesFilterDTO.getTipoPlanillaType().equals(TipoPlanillaType.N_CORRECCIONES)) {
				// Writes to the shared header, so the value is set again on each iteration with
				// the same result.
				planilla.getEncabezado().setDiasMoraPlanilla("0");				
			} else {
				// getDiasDeMora() must be non-null here, because toString() is called on it.
				planilla.getEncabezado().setDiasMoraPlanilla(planillaTotalesDTO.getDiasDeMora().toString());				
			}			
		}
		// Every entry points to the same header instance, so a later change to it shows in all of
		// them.
		copia.setEncabezado(planilla.getEncabezado());
	}

    }

    /**
     * Crea el objeto segun el tipo de comprobante de pago
     * 
     * @param tipoComprobantePagoType tipo de soporte de pago del reporte
     */
    private PlanillaSoporteBaseDelPagoInfoDTO crearObjBaseSegunReporte(
	    TipoSoporteDePagoType tipoComprobantePagoType) {
	// Switching on a null type throws NullPointerException. The three voucher types share one
	// class, payment receipts get their own, and any other type falls back to the base class.
	switch (tipoComprobantePagoType) {
	case RECIBO_PAGO:
	    return new PlanillaSoporteReciboParaPagoInfoDTO();
	case COMPROBANTE_PAGO:
	    return new PlanillaSoporteComprobantePagoInfoDTO();
	case SOPORTE_PREVIO_PAGO:
	    return new PlanillaSoporteComprobantePagoInfoDTO();
	case COMPROBANTE_PAGO_ANUAL:
	    return new PlanillaSoporteComprobantePagoInfoDTO();
	default:
	    return new PlanillaSoporteBaseDelPagoInfoDTO();
	}
    }

    /**
     * Reports that this manager does not support asynchronous generation of the supports.
     */
    @Override
    public boolean soportaGeneracionDeSoportesAsincrono() {
	return false;
    }

}
