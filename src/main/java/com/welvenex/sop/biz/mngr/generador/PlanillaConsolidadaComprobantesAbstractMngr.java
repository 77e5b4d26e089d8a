/*
 * Builds the data behind consolidated payment-support reports. It queries the totals of a
 * consolidated planilla for the validated payment date and turns each subsystem's
 * per-administrator totals into report rows. Pension, health, compensation fund and
 * professional-risk rows each get their own support object, while the four parafiscal entities
 * share one support object with a common subtotal and a combined contributor count. Support
 * objects join the inherited planillaSoporteCollection only when they have rows, and at the end
 * each object in that collection receives the planilla's header and listing. The inherited
 * encabezado must be set before crearListadoParaElReporte runs, or it fails with error 8024.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.cfg.biz.mngr.ConfiguracionPlanillaConsultaCoherence;
import com.welvenex.cfg.biz.transfer.FechaPagoDTO;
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
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaConsolidadaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Clase principal para la consolidada comprobantes abstract mngr.
 */
public abstract class PlanillaConsolidadaComprobantesAbstractMngr extends PlanillaConsolidadaSoportesAbstractMngr {

	/** logger. */
	private static final Logger logger = Logger
			.getLogger(PlanillaConsolidadaComprobantesAbstractMngr.class
					.getName());

	/**
	 * constructor para la PlanillaConsolidadaComprobantesAbstractMngr.
	 * 
	 * @param conn
	 *            conn
	 */
	public PlanillaConsolidadaComprobantesAbstractMngr(final Connection conn) {
		// Hands the connection to the superclass, whose getConnection() later supplies the
		// PlanillaConsultaMngr that queries the totals.
		super(conn);
	}

	/**
	 * Fills planilla and planillaSoporteCollection in a fixed order: pension, health, CCF, ARP,
	 * then the shared parafiscal group. The collection is a field and is not cleared here, so
	 * objects already in it stay there and also get the header and listing in the final loop.
	 * Throws ApplicationException 8024 when encabezado is null, before any query runs.
	 */
	protected void crearListadoParaElReporte(
			final PlanillaConsolidadaSoporteBaseDelPagoInfoDTO planilla,
			final PlanillaConsolidadaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {

		// Assigned from the query below and read by every subsystem section, so the query must
		// succeed before any rows are built.
		PlanillaTotalesDTO planillaTotalesDTO = null;
		// Starts at zero, is never changed in this method, and is what the header's total paid is
		// set from near the end.
		BigDecimal totalPagadoAnual = new BigDecimal(0);
		// Prefix shared by the debug messages, so each log line carries the planilla and aportante
		// ids of the filter.
		String reporte = new StringBuilder().append("Reporte idPlanilla=[")
				.append(planillaSoportesFilterDTO.getIdSoiPlanilla())
				.append("] isSoiAportante =[")
				.append(planillaSoportesFilterDTO.getIdSoiAportante())
				.append("]").toString();
		// Checked before any database work because the header is written to and copied onto every
		// support object later on.
		if (this.encabezado == null) {
			throw new ApplicationException(8024);
		}
		// The listing set here is later copied from planilla onto each support object, so it must
		// be in place before the final loop.
		planilla.setPlanillaConsolidadaListadoDTO(this.consolidadaListadoDTO);
		PlanillaConsultaMngr planillaConsultaMngr = new PlanillaConsultaMngr(
				this.getConnection());
		// Buscar en la base de datos la informacion correspondiente a las
		// consultas referente a los totales
		logger.debug(new StringBuilder(reporte)
				.append("Buscando totales de la liquidacion general"));
		ConfiguracionPlanillaConsultaCoherence coherence = new ConfiguracionPlanillaConsultaCoherence();
		// The payment date comes from the coherence check rather than from the filter, and its
		// business-day date is what restricts the totals query.
		FechaPagoDTO fechaPagoDTO = coherence.validarFechaPagoConsolidada();
		planillaTotalesDTO = planillaConsultaMngr.consultarTotalesPlanillaConsolidada(
				planillaSoportesFilterDTO.getIdSoiPlanilla(),
				fechaPagoDTO.getFechaPagoHabil());
		
		//Se Actualiza el valor total a pagar
		this.encabezado.setValorTotalAPagar(planillaTotalesDTO.getVlrGranTotal());
		// The header gets the grand total from the query before it is attached, so every copy made
		// at the end carries the same amount to pay.
		planilla.setEncabezado(encabezado);
		logger.debug(new StringBuilder(reporte)
				.append("Llenando la informacion con base en la consulta"));
		// Llenado la informacion como se debe
		PlanillaConsolidadaSoporteBaseDelPagoInfoDTO planillaSoporte = null;
		// These locals are reassigned by each subsystem section, so each section must set listado
		// and valores again before using them.
		Collection<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO> listado = null;
		Map<String, Object> valores = null;
		PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO soporte = null;

		// PENSION
		planillaSoporte = this.crearObjBaseSegunReporte(this
				.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO>();
		// The per-subsystem map is keyed by the subsystem type. For this section each of its
		// values must be a PlanillaTotalPensionDTO, or the cast in the loop throws
		// ClassCastException.
		valores = (Map<String, Object>) planillaTotalesDTO
				.getTotalesSubsistema().get(
						TipoSubSistemasType.SUBSISTEMA_PENSION);
		// Subsystem-wide pension total, written into every row so the report can show one
		// administrator's amount next to the pension subtotal.
		PlanillaTotalPensionDTO subtotalPension = planillaTotalesDTO
				.getSubtotalPension();
		// A missing pension entry leaves listado empty; the support object is still built but is
		// not added to the collection.
		if (valores != null) {
			Collection<Object> objs = valores.values();
			for (Object obj : objs) {
				PlanillaTotalPensionDTO objPlanillaPension = (PlanillaTotalPensionDTO) obj;
				soporte = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaPension);
				soporte.setTitulo("PENSIÓN");
				soporte.setValorSubsistema(objPlanillaPension
						.getTotalPagarAdministradora());
				soporte.setSubTotalSubsistema(subtotalPension
						.getTotalPagarAdministradora());
				soporte.setCotizantes(objPlanillaPension.getTotalAfiliadosNoRepetidosAdministradora());
				soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
				soporte.setNitAdm(objPlanillaPension.getNitAdministradoraPensiones());
				soporte.setCodigo(objPlanillaPension.getCodigoAdministradoraPensiones());
				soporte.setNombreAdm(objPlanillaPension.getNombreAdministradora());
				// The subtotal of contributors falls back to 0 when the pension subtotal or its
				// affiliate count is null, and otherwise narrows the count to a long.
				soporte.setSubTotalCotizante(subtotalPension != null ? (subtotalPension.getTotalAfiliadosAdministradora() != null ? subtotalPension.getTotalAfiliadosAdministradora().longValue() : 0) : 0);
				listado.add(soporte);
			}
		}
		// The list is attached even when empty, but only the check below decides whether this
		// support object reaches the report.
		planillaSoporte.setPlanillaTotalPensionDTO(listado);
		// Both a null map and an empty map keep the pension support object out of the collection.
		if (valores != null && valores.size() > 0) {
			this.planillaSoporteCollection.add(planillaSoporte);
		}

		// SALUD
		planillaSoporte = this.crearObjBaseSegunReporte(this
				.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO>();
		// Same layout as pension: the health entry must map to PlanillaTotalSaludDTO values, and
		// the subtotal below gives each row its subsystem total.
		valores = (Map<String, Object>) planillaTotalesDTO
				.getTotalesSubsistema().get(
						TipoSubSistemasType.SUBSISTEMA_SALUD);
		PlanillaTotalSaludDTO subtotalSalud = planillaTotalesDTO
				.getSubtotalSalud();
		if (valores != null) {
			Collection<Object> objs = valores.values();
			for (Object obj : objs) {
				PlanillaTotalSaludDTO objPlanillaSalud = (PlanillaTotalSaludDTO) obj;
				soporte = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaSalud);
				soporte.setTitulo("SALUD");
				soporte.setValorSubsistema(objPlanillaSalud
						.getVlrTotalPagarAdministradora());
				soporte.setSubTotalSubsistema(subtotalSalud
						.getVlrTotalPagarAdministradora());
				soporte.setCotizantes(objPlanillaSalud.getTotalAfiliadosNoRepetidosAdministradora());
				soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SALUD);
				soporte.setNitAdm(objPlanillaSalud.getNitAdministradoraSalud());
				soporte.setCodigo(objPlanillaSalud.getCodigoAdministradoraSalud());
				soporte.setNombreAdm(objPlanillaSalud.getNombreAdministradora());
				// Same fallback as pension: 0 when the health subtotal or its affiliate count is
				// null.
				soporte.setSubTotalCotizante(subtotalSalud != null ? (subtotalSalud.getTotalAfiliadosAdministradora() != null ? subtotalSalud.getTotalAfiliadosAdministradora().longValue() : 0) : 0);
				listado.add(soporte);
			}
		}
		planillaSoporte.setPlanillaTotalSaludDTO(listado);
		// Health support is added only when at least one health administrator was returned.
		if (valores != null && valores.size() > 0) {
			this.planillaSoporteCollection.add(planillaSoporte);
		}

		// CCF
		planillaSoporte = this.crearObjBaseSegunReporte(this
				.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO>();
		// The compensation fund entry must map to PlanillaTotalCajaCompensacionDTO values. Its
		// amounts come from the CCF-specific getters instead of the administrator ones used by the
		// other subsystems.
		valores = (Map<String, Object>) planillaTotalesDTO
				.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_CCF);
		PlanillaTotalCajaCompensacionDTO subtotalCCF = planillaTotalesDTO
				.getSubtotalCajasCompensacion();
		if (valores != null) {
			Collection<Object> objs = valores.values();
			for (Object obj : objs) {
				PlanillaTotalCajaCompensacionDTO objPlanillaCCF = (PlanillaTotalCajaCompensacionDTO) obj;
				soporte = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaCCF);
				soporte.setTitulo("CAJA DE COMPENSACIÓN");
				soporte.setValorSubsistema(objPlanillaCCF
						.getVlrTotalPagarCCF());
				soporte.setSubTotalSubsistema(subtotalCCF
						.getVlrTotalPagarCCF());
				soporte.setCotizantes(objPlanillaCCF.getTotalAfiliadosNoRepetidosAdministradora());
				soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_CCF);
				soporte.setNitAdm(objPlanillaCCF.getNitCCF());
				soporte.setCodigo(objPlanillaCCF.getCodigoCCF());
				soporte.setNombreAdm(objPlanillaCCF.getNombreAdministradora());
				// The contributor subtotal here reads getTotalAfiliadosCCF, with the same 0
				// fallback when the subtotal or the count is null.
				soporte.setSubTotalCotizante(subtotalCCF != null ? (subtotalCCF.getTotalAfiliadosCCF() != null ? subtotalCCF.getTotalAfiliadosCCF().longValue() : 0) : 0);
				listado.add(soporte);
			}
		}
		planillaSoporte.setPlanillaTotalCajaCompensacionDTO(listado);
		if (valores != null && valores.size() > 0) {
			this.planillaSoporteCollection.add(planillaSoporte);
		}

		// ARP
		planillaSoporte = this.crearObjBaseSegunReporte(this
				.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO>();
		// The professional-risk entry must map to PlanillaTotalRiesgosProfesionalesDTO values,
		// each becoming one row titled as in the loop.
		valores = (Map<String, Object>) planillaTotalesDTO
				.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_ARP);
		PlanillaTotalRiesgosProfesionalesDTO subtotalARP = planillaTotalesDTO
				.getSubtotalRiesgosProfesionales();
		if (valores != null) {
			Collection<Object> objs = valores.values();
			for (Object obj : objs) {
				PlanillaTotalRiesgosProfesionalesDTO objPlanillaARP = (PlanillaTotalRiesgosProfesionalesDTO) obj;
				soporte = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();
				soporte.setPlanillaTotal(objPlanillaARP);
				soporte.setTitulo("RIESGOS PROFESIONALES");
				soporte.setValorSubsistema(objPlanillaARP
						.getVlrTotalPagarAdministradora());
				soporte.setSubTotalSubsistema(subtotalARP
						.getVlrTotalPagarAdministradora());
				soporte.setCotizantes(objPlanillaARP.getTotalAfiliadosNoRepetidosAdministradora());
				soporte.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ARP);
				soporte.setNitAdm(objPlanillaARP.getNitARP());
				soporte.setCodigo(objPlanillaARP.getCodigoARP());
				soporte.setNombreAdm(objPlanillaARP.getNombreAdministradora());
				soporte.setSubTotalCotizante(subtotalARP != null ? (subtotalARP.getTotalAfiliadosAdministradora() != null ? subtotalARP.getTotalAfiliadosAdministradora().longValue() : 0) : 0);
				listado.add(soporte);
			}
		}
		planillaSoporte.setPlanillaTotalRiesgosProfesionalesDTO(listado);
		// ARP support joins the collection only for a non-empty map, like the three sections
		// before it.
		if (valores != null && valores.size() > 0) {
			this.planillaSoporteCollection.add(planillaSoporte);
		}

		
		// OTROS PARAFISCALES (SENA - ICBF - ESAP - MEN)
		planillaSoporte = this.crearObjBaseSegunReporte(this.getTipoSoporteDePagoType());
		listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO>();
		
		// The four parafiscal entities share this title and one support object, so they appear
		// together as a single block instead of as separate subsystems.
		String titulo = "OTROS PARAFISCALES";
		PlanillaTotalParafiscalesDTO totalParafiscales = planillaTotalesDTO.getSubTotalParafiscales();
		BigDecimal valorTotalAPagar = new BigDecimal(0);
		// When a payment receipt is requested, the shared subtotal uses getVlrPagar; otherwise it
		// uses getVlrTotalPagar. Without a parafiscal subtotal it is zero.
		if (planillaSoportesFilterDTO.isGenerarRecibiParaPago()) {
			valorTotalAPagar = totalParafiscales != null ? totalParafiscales.getVlrPagar() : BigDecimal.ZERO;
		} else {
			valorTotalAPagar = totalParafiscales != null ? totalParafiscales.getVlrTotalPagar() : BigDecimal.ZERO;
		}
		// Sums the non-repeated affiliates of every included entity. Example: SENA 100 with 5,
		// ICBF 0 with 3, ESAP 50 with 2, MEN absent gives 5 + 2 = 7.
		Long totalCotizante = 0L;
		
		//seteo de valores para SENA
		PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO soporteSENA = null;
		PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO soporteICBF = null;
		PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO soporteESAP = null;
		PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO soporteMEN = null;
		
		// Unlike the map-based sections, each parafiscal entity comes as a single DTO that may be
		// null, and a null entity produces no row.
		PlanillaTotalSenaDTO totalSena = planillaTotalesDTO.getPlanillaTotalSenaDTO();
		if (totalSena != null) {
			soporteSENA = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();
			soporteSENA.setTitulo(titulo);
			soporteSENA.setValorSubsistema(totalSena.getVlrTotalPagarSENA());
			soporteSENA.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SENA);
			soporteSENA.setNitAdm(totalSena.getNitSENA());
			soporteSENA.setCodigo(totalSena.getCodigoAdministradora());
			soporteSENA.setNombreAdm(totalSena.getNombreAdministradora());
			soporteSENA.setCotizantes(totalSena.getTotalAfiliadosNoRepetidosAdministradora());
			soporteSENA.setSubTotalSubsistema(valorTotalAPagar);
			
			// A row enters the list only when its amount is strictly greater than zero. A zero
			// amount still leaves soporteSENA non-null, so it gets the combined count below.
			if (BigDecimal.ZERO.compareTo(soporteSENA.getValorSubsistema()) <  0){
				totalCotizante += totalSena.getTotalAfiliadosNoRepetidosAdministradora() != null ? totalSena.getTotalAfiliadosNoRepetidosAdministradora().longValue() : 0;
				listado.add(soporteSENA);
			}
		}
		
		//seteo de valores para ICBF
		PlanillaTotalIcbfDTO totalICBF = planillaTotalesDTO.getPlanillaTotalIcbfDTO();
		if (totalICBF != null) {			
			soporteICBF = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();
			soporteICBF.setTitulo(titulo);
			soporteICBF.setValorSubsistema(totalICBF.getVlrTotalPagar());
			soporteICBF.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ICBF);
			soporteICBF.setNitAdm(totalICBF.getNitICBF());
			soporteICBF.setCodigo(totalICBF.getCodigoIcbf());
			soporteICBF.setNombreAdm(totalICBF.getNombreAdministradora());
			soporteICBF.setCotizantes(totalICBF.getTotalAfiliadosNoRepetidosAdministradora());
			soporteICBF.setSubTotalSubsistema(valorTotalAPagar);
			
			// Same positive-amount rule as SENA; a null affiliate count adds 0 to the combined
			// total.
			if (BigDecimal.ZERO.compareTo(soporteICBF.getValorSubsistema()) < 0){
				totalCotizante += totalICBF.getTotalAfiliadosNoRepetidosAdministradora() != null ? totalICBF.getTotalAfiliadosNoRepetidosAdministradora().longValue() : 0;
				listado.add(soporteICBF);
			}
		}
		
		//seteo de valores para ESAP
		PlanillaTotalEsapDTO totalESAP = planillaTotalesDTO.getPlanillaTotalEsapDTO();
		if (totalESAP != null) {			
			soporteESAP = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();			
			soporteESAP.setTitulo(titulo);
			soporteESAP.setValorSubsistema(totalESAP.getVlrTotalPagar());
			soporteESAP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ESAP);
			soporteESAP.setNitAdm(totalESAP.getNitESAP());
			soporteESAP.setCodigo(totalESAP.getCodigoAdministradora());
			soporteESAP.setNombreAdm(totalESAP.getNombreAdministradora());
			soporteESAP.setCotizantes(totalESAP.getTotalAfiliadosNoRepetidosAdministradora());
			soporteESAP.setSubTotalSubsistema(valorTotalAPagar);
			
			// ESAP is included and counted only when its amount is above zero.
			if (BigDecimal.ZERO.compareTo(soporteESAP.getValorSubsistema()) < 0) {
				totalCotizante += totalESAP.getTotalAfiliadosNoRepetidosAdministradora() != null ? totalESAP.getTotalAfiliadosNoRepetidosAdministradora().longValue() : 0;
				listado.add(soporteESAP);
			}
		}
		
		//seteo de valores para MEN (MINISTERIO DE EDUCACIÓN NACIONAL)
		PlanillaTotalMinEducacionDTO totalMEN = planillaTotalesDTO.getPlanillaTotalMinEducacionDTO();
		if (totalMEN != null) {			
			soporteMEN = new PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO();			
			soporteMEN.setTitulo(titulo);
			soporteMEN.setValorSubsistema(totalMEN.getVlrTotalPagar());
			soporteMEN.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_MINEDU);
			soporteMEN.setNitAdm(totalMEN.getNitMEN());
			soporteMEN.setCodigo(totalMEN.getCodigoAdministradora());
			soporteMEN.setNombreAdm(totalMEN.getNombreAdministradora());
			soporteMEN.setCotizantes(totalMEN.getTotalAfiliadosNoRepetidosAdministradora());
			soporteMEN.setSubTotalSubsistema(valorTotalAPagar);
			
			// MEN follows the same rule, which completes totalCotizante before it is written back.
			if (BigDecimal.ZERO.compareTo(soporteMEN.getValorSubsistema()) < 0) {
				totalCotizante += totalMEN.getTotalAfiliadosNoRepetidosAdministradora() != null ? totalMEN.getTotalAfiliadosNoRepetidosAdministradora().longValue() : 0;
				listado.add(soporteMEN);
			}
		}
		
		// Runs after all four entities so each row gets the final combined count instead of a
		// partial sum. Entities left out for a zero amount are still updated, though they are not
		// in the list.
		if (soporteSENA != null) {
			soporteSENA.setSubTotalCotizante(totalCotizante);
		}
		if (soporteICBF != null) {
			soporteICBF.setSubTotalCotizante(totalCotizante);
		}
		if (soporteESAP != null) {
			soporteESAP.setSubTotalCotizante(totalCotizante);
		}
		if (soporteMEN != null) {
			soporteMEN.setSubTotalCotizante(totalCotizante);
		}
		
		// Always sets the header's paid total from totalPagadoAnual, which in this method keeps
		// its initial zero, so the header shows "0".
		encabezado.setTotalPagado(totalPagadoAnual.toString());
		
		// Unlike the earlier sections, the parafiscal list is attached only when at least one
		// entity has a positive amount.
		if (!listado.isEmpty()) {
			planillaSoporte.setPlanillaTotalTodosParafiscalesDTO(listado);
			this.planillaSoporteCollection.add(planillaSoporte);
		}

		/*
		 * Se copia el encabezado y el listado de la planilla a cada soporte
		 * generado
		 */
		for (PlanillaConsolidadaSoporteBaseDelPagoInfoDTO copia : this.planillaSoporteCollection) {
			// The header and listing set on planilla earlier are shared by reference, so every
			// support object reports the same header values and listing.
			copia.setEncabezado(planilla.getEncabezado());
			copia.setPlanillaConsolidadaListadoDTO(planilla.getPlanillaConsolidadaListadoDTO());
		}
	}

	/**
	 * Crea un obj de PlanillaConsolidadaSoporteBaseDelPagoInfoDTO.
	 * 
	 * @param tipoComprobantePagoType
	 *            tipoComprobantePagoType
	 * @return PlanillaConsolidadaSoporteBaseDelPagoInfoDTO objeto con la
	 *         informacion basica
	 */
	private PlanillaConsolidadaSoporteBaseDelPagoInfoDTO crearObjBaseSegunReporte(
			final TipoSoporteDePagoType tipoComprobantePagoType) {
		// Returns a new, empty support object on each call so every subsystem section fills its
		// own instance.
		return new PlanillaConsolidadaSoporteBaseDelPagoInfoDTO();
	}

	/**
	 * Reports that these consolidated supports are generated only synchronously.
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono() {
		return false;
	}
}
