/*
 * Adds up the contributions of each contributor row in a payroll sheet, by administrator, for
 * pension, health, occupational risk and family-allowance funds, plus one running total each for
 * the four parafiscal entities, then closes them into subtotals and a grand total. Create one
 * instance per sheet, call agregarCotizanteAlTotal for each contributor, then call
 * getPlanillaTotalesDTO. All state is held in the instance: four maps keyed by administrator, four
 * parafiscal totals, the row counts in registrosPorTotal, and two groups of distinct-contributor
 * sets. Each closing recomputes the derived fields from the sums gathered so far, so adding more
 * rows and closing again gives updated figures.
 */
package com.welvenex.pla.biz.mngr.totalizador;

import static com.welvenex.pla.biz.util.RegistrosPorTotal.valor;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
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
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.util.RegistrosPorTotal;
import com.lucasian.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Totalizador de una planilla de aportantes activos. Cada cotizante agregado suma sus aportes al
 * total de la administradora que le corresponde en cada subsistema (pension con los fondos de
 * solidaridad y subsistencia y los aportes voluntarios, salud, riesgos profesionales, caja de
 * compensacion) y a los parafiscales (SENA, ICBF, ESAP, MinEducacion).
 * <p>
 * Los intereses de mora no se calculan aqui: ni los cotizantes ni la planilla traen una tasa, asi
 * que cada total de administradora empieza con mora cero y conserva la mora que se le asigne
 * (PlanillaConsultaMngr le asigna la almacenada en los totales de la planilla).
 * getPlanillaTotalesDTO cierra los totales con los valores acumulados en cada total de
 * administradora cada vez que se llama.
 */
public class TotalizadorPlanillaMngr {

	private static final Logger LOGGER = Logger.getLogger(TotalizadorPlanillaMngr.class);

	/** Error: el cotizante no trae los aportes por subsistema. */
	private static final int CODIGO_COTIZANTE_SIN_APORTES = 9200;

	/**
	 * Only read when logging the sheet type in getPlanillaTotalesDTO; a null sheet is tolerated
	 * there.
	 */
	private final PlanillaAportanteDTO planillaAportanteDTO;

	/** Se conserva para los llamadores; sin tasa de mora visible no cambia la suma. */
	private boolean recalcularMora = true;

	/** Por subsistema: codigo de la administradora -> total de la administradora. */
	private final Hashtable<String, PlanillaTotalPensionDTO> totalesPension = new Hashtable<String, PlanillaTotalPensionDTO>();
	private final Hashtable<String, PlanillaTotalSaludDTO> totalesSalud = new Hashtable<String, PlanillaTotalSaludDTO>();
	private final Hashtable<String, PlanillaTotalRiesgosProfesionalesDTO> totalesRiesgos = new Hashtable<String, PlanillaTotalRiesgosProfesionalesDTO>();
	private final Hashtable<String, PlanillaTotalCajaCompensacionDTO> totalesCajas = new Hashtable<String, PlanillaTotalCajaCompensacionDTO>();

	/**
	 * A single total for each parafiscal entity, not one per administrator. The first aporte that
	 * reaches it sets its administrator data.
	 */
	private final PlanillaTotalSenaDTO totalSena = new PlanillaTotalSenaDTO();
	private final PlanillaTotalIcbfDTO totalIcbf = new PlanillaTotalIcbfDTO();
	private final PlanillaTotalEsapDTO totalEsap = new PlanillaTotalEsapDTO();
	private final PlanillaTotalMinEducacionDTO totalMinEducacion = new PlanillaTotalMinEducacionDTO();

	/** Registros (cotizante por administradora) de cada total. */
	private final RegistrosPorTotal registrosPorTotal = new RegistrosPorTotal();
	/** Cotizantes distintos (tipo y numero de documento) de cada total. */
	private final Map<Object, Set<String>> cotizantesPorTotal = new IdentityHashMap<Object, Set<String>>();
	/** Cotizantes distintos de cada subsistema, para los subtotales. */
	private final Map<TipoSubSistemasType, Set<String>> cotizantesPorSubsistema = new HashMap<TipoSubSistemasType, Set<String>>();

	/**
	 * Each parafiscal amount starts at zero because agregarCotizanteAlTotal and
	 * getPlanillaTotalesDTO call add on the current value. The per-administrator totals get the
	 * same starting values in the nuevoTotal* factories.
	 */
	public TotalizadorPlanillaMngr(PlanillaAportanteDTO planillaAportanteDTO) {
		this.planillaAportanteDTO = planillaAportanteDTO;
		totalSena.setVlrAportesParafiscales(BigDecimal.ZERO);
		totalSena.setVlrInteresMoraSobreAporte(BigDecimal.ZERO);
		totalIcbf.setVlrAportes(BigDecimal.ZERO);
		totalIcbf.setVlrInteresMora(BigDecimal.ZERO);
		totalEsap.setVlrPagar(BigDecimal.ZERO);
		totalEsap.setVlrInteresMora(BigDecimal.ZERO);
		totalMinEducacion.setVlrPagar(BigDecimal.ZERO);
		totalMinEducacion.setVlrInteresMora(BigDecimal.ZERO);
	}

	public void setRecalcularMora(boolean recalcularMora) {
		this.recalcularMora = recalcularMora;
	}

	/**
	 * Suma los aportes del cotizante a los totales de sus administradoras.
	 *
	 * @param planillaCotizanteDTO el cotizante con sus aportes por subsistema
	 * @param validarCotizante los llamadores pasan siempre false; no cambia la suma
	 * @throws ApplicationException 9200 si el cotizante no trae aportes por subsistema
	 */
	public void agregarCotizanteAlTotal(PlanillaCotizanteDTO planillaCotizanteDTO, boolean validarCotizante) throws ApplicationException {
		// Rejects the row before any total changes, so a failing contributor leaves the
		// accumulated sums untouched. The id is passed as the message argument only when the row
		// itself is present; otherwise the argument is null.
		if (planillaCotizanteDTO == null || planillaCotizanteDTO.getAportesSubsistemas() == null) {
			throw new ApplicationException(CODIGO_COTIZANTE_SIN_APORTES,
					new Object[] { planillaCotizanteDTO == null ? null : Long.valueOf(planillaCotizanteDTO.getIdSoiCotizante()) });
		}
		// Computed once and shared by every contar call below, so the same person counts as one
		// distinct contributor in every subsystem they reach.
		String cotizante = identificarCotizante(planillaCotizanteDTO);
		Map<TipoSubSistemasType, AporteSubsistemaVO> aportes = planillaCotizanteDTO.getAportesSubsistemas();

		// Each subsystem block runs only if the map has an entry for it. A contributor with an
		// empty map adds nothing and counts nowhere, yet throws no error.
		AporteSubsistemaVO aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_PENSION);
		if (aporte != null) {
			// The pension administrator is chosen from the pension aporte alone. The solidarity
			// and subsistence amounts of the same row go to that same administrator, not to any
			// administrator named in their own aportes.
			PlanillaTotalPensionDTO total = obtenerTotalPension(aporte);
			total.setVlrTotalCotizacionObligacionesReportadas(total.getVlrTotalCotizacionObligacionesReportadas().add(valor(aporte.getValorAporteSubsistema())));
			// The solidarity and subsistence fund amounts count only when the row also has a
			// pension aporte. Without one, these entries are ignored.
			AporteSubsistemaVO solidaridad = aportes.get(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
			if (solidaridad != null) {
				total.setVlrAporteFondoSolidaridadSubCtaSolidaridad(total.getVlrAporteFondoSolidaridadSubCtaSolidaridad().add(valor(solidaridad.getValorAporteSubsistema())));
			}
			AporteSubsistemaVO subsistencia = aportes.get(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
			if (subsistencia != null) {
				total.setVlrAporteFondoSolidaridadSubCtaSubsistencia(total.getVlrAporteFondoSolidaridadSubCtaSubsistencia().add(valor(subsistencia.getValorAporteSubsistema())));
			}
			// Voluntary contributions come from the AVP novelty, not from the aportes map. The
			// worker part goes to VoluntariaReportadas and the employer part to
			// VoluntariaAportante. A row with no novelty map is treated like a row without the
			// novelty.
			NovedadDTO voluntario = planillaCotizanteDTO.getMapaNovedades() == null ? null
					: planillaCotizanteDTO.getMapaNovedades().get(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);
			if (voluntario != null) {
				total.setVlrTotalCotizacionVoluntariaReportadas(total.getVlrTotalCotizacionVoluntariaReportadas().add(BigDecimal.valueOf(voluntario.getAporteCotizante())));
				total.setVlrTotalCotizacionVoluntariaAportante(total.getVlrTotalCotizacionVoluntariaAportante().add(BigDecimal.valueOf(voluntario.getAporteAportante())));
			}
			// Called once per subsystem block, so a contributor with pension and health adds one
			// row to each administrator's total, and one distinct id to each subsystem set.
			contar(total, TipoSubSistemasType.SUBSISTEMA_PENSION, cotizante);
		}

		aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_SALUD);
		if (aporte != null) {
			PlanillaTotalSaludDTO total = obtenerTotalSalud(aporte);
			// The four health amounts each add to their own field. The incapacity and maternity
			// amounts stored here are subtracted later in cerrarTotalSalud, not at this point.
			total.setVlrTotalCotizacionObligacionesAportadas(total.getVlrTotalCotizacionObligacionesAportadas().add(valor(aporte.getValorAporteSubsistema())));
			total.setVlrTotalUPCAdicionalesAportadas(total.getVlrTotalUPCAdicionalesAportadas().add(valor(aporte.getValorUPC())));
			total.setVlrTotalIncapacidadesPagadas(total.getVlrTotalIncapacidadesPagadas().add(valor(aporte.getValorAutorizacionIGE())));
			total.setVlrTotalLicensiaMaternidad(total.getVlrTotalLicensiaMaternidad().add(valor(aporte.getValorAutorizacionLMA())));
			// Only a non-null authorisation number replaces the stored one, so the total keeps the
			// number from the last row that carried one. Example: rows with A, null, B leave B.
			if (aporte.getNroAutorizacionIGE() != null) {
				total.setNumeroAutorizacionPagoIncapacidades(aporte.getNroAutorizacionIGE());
			}
			if (aporte.getNroAutorizacionLMA() != null) {
				total.setNumeroAutorizacionDescuentoMaternidad(aporte.getNroAutorizacionLMA());
			}
			contar(total, TipoSubSistemasType.SUBSISTEMA_SALUD, cotizante);
		}

		// Occupational risk only adds the reported contribution. Its discounts, prior balance and
		// interest stay at whatever value the total already holds.
		aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_ARP);
		if (aporte != null) {
			PlanillaTotalRiesgosProfesionalesDTO total = obtenerTotalRiesgos(aporte);
			total.setVlrTotalCotizacionReportada(total.getVlrTotalCotizacionReportada().add(valor(aporte.getValorAporteSubsistema())));
			contar(total, TipoSubSistemasType.SUBSISTEMA_ARP, cotizante);
		}

		aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_CCF);
		if (aporte != null) {
			PlanillaTotalCajaCompensacionDTO total = obtenerTotalCaja(aporte);
			total.setVlrAportesACCF(total.getVlrAportesACCF().add(valor(aporte.getValorAporteSubsistema())));
			contar(total, TipoSubSistemasType.SUBSISTEMA_CCF, cotizante);
		}

		// SENA, ICBF, ESAP and the education ministry are not keyed by administrator. Every row
		// adds to the one total whichever administrator its aporte names.
		aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_SENA);
		if (aporte != null) {
			// Administrator data is taken from the first aporte only, using a null id as the
			// marker that it is still unset. Later aportes naming another administrator add their
			// value but do not change the identity shown.
			if (totalSena.getIdSoiAdministradora() == null) {
				totalSena.setIdSoiAdministradora(aporte.getIdAdministradora());
				totalSena.setCodigoAdministradora(aporte.getCodigoAdministradora());
				totalSena.setNombreAdministradora(aporte.getNombreAdministradora());
				totalSena.setNombreSoporte(aporte.getNombreAdministradora());
			}
			totalSena.setVlrAportesParafiscales(totalSena.getVlrAportesParafiscales().add(valor(aporte.getValorAporteSubsistema())));
			contar(totalSena, TipoSubSistemasType.SUBSISTEMA_SENA, cotizante);
		}

		aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_ICBF);
		if (aporte != null) {
			// ICBF stores the administrator code in its own codigoIcbf field instead of
			// codigoAdministradora.
			if (totalIcbf.getIdSoiAdministradora() == null) {
				totalIcbf.setIdSoiAdministradora(aporte.getIdAdministradora());
				totalIcbf.setCodigoIcbf(aporte.getCodigoAdministradora());
				totalIcbf.setNombreAdministradora(aporte.getNombreAdministradora());
				totalIcbf.setNombreSoporte(aporte.getNombreAdministradora());
			}
			totalIcbf.setVlrAportes(totalIcbf.getVlrAportes().add(valor(aporte.getValorAporteSubsistema())));
			contar(totalIcbf, TipoSubSistemasType.SUBSISTEMA_ICBF, cotizante);
		}

		aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_ESAP);
		if (aporte != null) {
			if (totalEsap.getIdSoiAdministradora() == null) {
				totalEsap.setIdSoiAdministradora(aporte.getIdAdministradora());
				totalEsap.setCodigoAdministradora(aporte.getCodigoAdministradora());
				totalEsap.setNombreAdministradora(aporte.getNombreAdministradora());
				totalEsap.setNombreSoporte(aporte.getNombreAdministradora());
			}
			totalEsap.setVlrPagar(totalEsap.getVlrPagar().add(valor(aporte.getValorAporteSubsistema())));
			contar(totalEsap, TipoSubSistemasType.SUBSISTEMA_ESAP, cotizante);
		}

		// This total is checked and filled through idAdministradora, not idSoiAdministradora as in
		// the other three parafiscal blocks.
		aporte = aportes.get(TipoSubSistemasType.SUBSISTEMA_MINEDU);
		if (aporte != null) {
			if (totalMinEducacion.getIdAdministradora() == null) {
				totalMinEducacion.setIdAdministradora(aporte.getIdAdministradora());
				totalMinEducacion.setCodigoAdministradora(aporte.getCodigoAdministradora());
				totalMinEducacion.setNombreAdministradora(aporte.getNombreAdministradora());
				totalMinEducacion.setNombreSoporte(aporte.getNombreAdministradora());
			}
			totalMinEducacion.setVlrPagar(totalMinEducacion.getVlrPagar().add(valor(aporte.getValorAporteSubsistema())));
			contar(totalMinEducacion, TipoSubSistemasType.SUBSISTEMA_MINEDU, cotizante);
		}
	}

	/**
	 * Cierra los totales: por administradora, por subsistema (subtotales), parafiscales y gran
	 * total.
	 *
	 * @param fechaPagoEfectiva fecha efectiva de pago de la planilla (solo se registra: sin tasa
	 *            visible la mora no se recalcula)
	 */
	public PlanillaTotalesDTO getPlanillaTotalesDTO(Calendar fechaPagoEfectiva) {
		// The effective payment date and the recalcularMora flag only appear in this debug line;
		// neither changes any amount computed below.
		LOGGER.debug(new StringBuilder("Totales de planilla tipo [")
				.append(planillaAportanteDTO == null ? null : planillaAportanteDTO.getCodigoSoiTpPlanilla())
				.append("] fechaPagoEfectiva [").append(fechaPagoEfectiva == null ? null : fechaPagoEfectiva.getTime())
				.append("] recalcularMora [").append(recalcularMora).append("]"));

		// A new result object and new subtotal objects are built on every call. The
		// per-administrator and parafiscal totals are the live instances, reclosed in place.
		PlanillaTotalesDTO planillaTotalesDTO = new PlanillaTotalesDTO();

		// Each subtotal is a fresh, uncounted total object, used to add up the closed totals of
		// every administrator in that subsystem. Hashtable iteration order does not matter because
		// only sums come out.
		PlanillaTotalPensionDTO subtotalPension = nuevoTotalPension();
		for (PlanillaTotalPensionDTO total : totalesPension.values()) {
			// Closing runs before the sums are read, so that totalAfiliadosAdministradora holds
			// this administrator's row count when it is added to the subtotal.
			cerrarTotalPension(total);
			subtotalPension.setVlrTotalCotizacionObligacionesReportadas(subtotalPension.getVlrTotalCotizacionObligacionesReportadas().add(total.getVlrTotalCotizacionObligacionesReportadas()));
			subtotalPension.setVlrTotalCotizacionVoluntariaReportadas(subtotalPension.getVlrTotalCotizacionVoluntariaReportadas().add(total.getVlrTotalCotizacionVoluntariaReportadas()));
			subtotalPension.setVlrTotalCotizacionVoluntariaAportante(subtotalPension.getVlrTotalCotizacionVoluntariaAportante().add(total.getVlrTotalCotizacionVoluntariaAportante()));
			subtotalPension.setVlrAporteFondoSolidaridadSubCtaSolidaridad(subtotalPension.getVlrAporteFondoSolidaridadSubCtaSolidaridad().add(total.getVlrAporteFondoSolidaridadSubCtaSolidaridad()));
			subtotalPension.setVlrAporteFondoSolidaridadSubCtaSubsistencia(subtotalPension.getVlrAporteFondoSolidaridadSubCtaSubsistencia().add(total.getVlrAporteFondoSolidaridadSubCtaSubsistencia()));
			// Interest values are read through valor because they may have been assigned from
			// outside after creation, while the accumulated fields are known to hold a value.
			subtotalPension.setValorInteresMoraSobreCotizaciones(subtotalPension.getValorInteresMoraSobreCotizaciones().add(valor(total.getValorInteresMoraSobreCotizaciones())));
			subtotalPension.setValorInteresMoraSobreAporteFondoSolidaridad(subtotalPension.getValorInteresMoraSobreAporteFondoSolidaridad().add(valor(total.getValorInteresMoraSobreAporteFondoSolidaridad())));
			subtotalPension.setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(subtotalPension.getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia().add(valor(total.getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia())));
			subtotalPension.setTotalAfiliadosAdministradora(subtotalPension.getTotalAfiliadosAdministradora() + total.getTotalAfiliadosAdministradora());
		}
		// cerrarTotalPension overwrites the row count with the count registrosPorTotal keeps for
		// the subtotal object itself, which no contar call ever touched. Saving the summed count
		// first and restoring it afterwards keeps it. For example, administrators with 3 and 2
		// rows give 5.
		long afiliadosPension = subtotalPension.getTotalAfiliadosAdministradora();
		cerrarTotalPension(subtotalPension);
		subtotalPension.setTotalAfiliadosAdministradora(afiliadosPension);
		// Replaces the distinct count that the closing read for the subtotal object with the
		// subsystem-wide set. A person listed under two pension administrators therefore counts
		// once here, while the row count above counts them twice.
		subtotalPension.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(TipoSubSistemasType.SUBSISTEMA_PENSION));

		// Same pattern as pension: close each administrator, add up, then close the subtotal with
		// its row count saved and restored.
		PlanillaTotalSaludDTO subtotalSalud = nuevoTotalSalud();
		for (PlanillaTotalSaludDTO total : totalesSalud.values()) {
			cerrarTotalSalud(total);
			subtotalSalud.setVlrTotalCotizacionObligacionesAportadas(subtotalSalud.getVlrTotalCotizacionObligacionesAportadas().add(total.getVlrTotalCotizacionObligacionesAportadas()));
			subtotalSalud.setVlrTotalUPCAdicionalesAportadas(subtotalSalud.getVlrTotalUPCAdicionalesAportadas().add(total.getVlrTotalUPCAdicionalesAportadas()));
			subtotalSalud.setVlrTotalIncapacidadesPagadas(subtotalSalud.getVlrTotalIncapacidadesPagadas().add(valor(total.getVlrTotalIncapacidadesPagadas())));
			subtotalSalud.setVlrTotalLicensiaMaternidad(subtotalSalud.getVlrTotalLicensiaMaternidad().add(valor(total.getVlrTotalLicensiaMaternidad())));
			subtotalSalud.setVlrSaldoFavorPeriodoAnteriorObligatorio(subtotalSalud.getVlrSaldoFavorPeriodoAnteriorObligatorio().add(valor(total.getVlrSaldoFavorPeriodoAnteriorObligatorio())));
			subtotalSalud.setVlrSaldoFavorPeriodoAnteriorUPC(subtotalSalud.getVlrSaldoFavorPeriodoAnteriorUPC().add(valor(total.getVlrSaldoFavorPeriodoAnteriorUPC())));
			subtotalSalud.setVlrInteresMoraCotizacionObligatoria(subtotalSalud.getVlrInteresMoraCotizacionObligatoria().add(valor(total.getVlrInteresMoraCotizacionObligatoria())));
			subtotalSalud.setVlrInteresMoraUPCAdicionales(subtotalSalud.getVlrInteresMoraUPCAdicionales().add(valor(total.getVlrInteresMoraUPCAdicionales())));
			// The FOSYGA amount is added up from each administrator's total but never enters
			// cerrarTotalSalud, so it does not change any amount to pay.
			subtotalSalud.setVlrPagarFosyga(subtotalSalud.getVlrPagarFosyga().add(valor(total.getVlrPagarFosyga())));
			subtotalSalud.setTotalAfiliadosAdministradora(subtotalSalud.getTotalAfiliadosAdministradora() + total.getTotalAfiliadosAdministradora());
		}
		// Saved before closing for the same reason as afiliadosPension.
		long afiliadosSalud = subtotalSalud.getTotalAfiliadosAdministradora();
		cerrarTotalSalud(subtotalSalud);
		subtotalSalud.setTotalAfiliadosAdministradora(afiliadosSalud);
		subtotalSalud.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(TipoSubSistemasType.SUBSISTEMA_SALUD));

		// Same close, add up, and restore pattern for occupational risk.
		PlanillaTotalRiesgosProfesionalesDTO subtotalRiesgos = nuevoTotalRiesgos();
		for (PlanillaTotalRiesgosProfesionalesDTO total : totalesRiesgos.values()) {
			cerrarTotalRiesgos(total);
			subtotalRiesgos.setVlrTotalCotizacionReportada(subtotalRiesgos.getVlrTotalCotizacionReportada().add(total.getVlrTotalCotizacionReportada()));
			subtotalRiesgos.setVlrTotalIncapacidadesPagadas(subtotalRiesgos.getVlrTotalIncapacidadesPagadas().add(valor(total.getVlrTotalIncapacidadesPagadas())));
			subtotalRiesgos.setVlrAportesPagadosOtrosSistemas(subtotalRiesgos.getVlrAportesPagadosOtrosSistemas().add(valor(total.getVlrAportesPagadosOtrosSistemas())));
			subtotalRiesgos.setVlrSaldoPeriodoAnterior(subtotalRiesgos.getVlrSaldoPeriodoAnterior().add(valor(total.getVlrSaldoPeriodoAnterior())));
			subtotalRiesgos.setFondoRiesgosProfesionales(subtotalRiesgos.getFondoRiesgosProfesionales().add(valor(total.getFondoRiesgosProfesionales())));
			subtotalRiesgos.setValorInteresMoraLiquidacionObligatoria(subtotalRiesgos.getValorInteresMoraLiquidacionObligatoria().add(valor(total.getValorInteresMoraLiquidacionObligatoria())));
			subtotalRiesgos.setTotalAfiliadosAdministradora(subtotalRiesgos.getTotalAfiliadosAdministradora() + total.getTotalAfiliadosAdministradora());
		}
		// Saved before closing so the restored value is the sum of the administrators' row counts.
		long afiliadosRiesgos = subtotalRiesgos.getTotalAfiliadosAdministradora();
		cerrarTotalRiesgos(subtotalRiesgos);
		subtotalRiesgos.setTotalAfiliadosAdministradora(afiliadosRiesgos);
		subtotalRiesgos.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(TipoSubSistemasType.SUBSISTEMA_ARP));

		// Family-allowance totals keep their row count in totalAfiliadosCCF, not
		// totalAfiliadosAdministradora, so that field is the one saved and restored.
		PlanillaTotalCajaCompensacionDTO subtotalCajas = nuevoTotalCaja();
		for (PlanillaTotalCajaCompensacionDTO total : totalesCajas.values()) {
			cerrarTotalCaja(total);
			subtotalCajas.setVlrAportesACCF(subtotalCajas.getVlrAportesACCF().add(total.getVlrAportesACCF()));
			subtotalCajas.setVlrInteresMora(subtotalCajas.getVlrInteresMora().add(valor(total.getVlrInteresMora())));
			subtotalCajas.setTotalAfiliadosCCF(subtotalCajas.getTotalAfiliadosCCF() + total.getTotalAfiliadosCCF());
		}
		long afiliadosCajas = subtotalCajas.getTotalAfiliadosCCF();
		cerrarTotalCaja(subtotalCajas);
		subtotalCajas.setTotalAfiliadosCCF(afiliadosCajas);
		subtotalCajas.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(TipoSubSistemasType.SUBSISTEMA_CCF));

		// Each parafiscal amount to pay is its contributions plus its interest. With no interest
		// assigned, a SENA total of 4000 pays 4000.
		totalSena.setVlrTotalPagarSENA(valor(totalSena.getVlrAportesParafiscales()).add(valor(totalSena.getVlrInteresMoraSobreAporte())));
		// Distinct counts for parafiscal totals come from their own set in cotizantesPorTotal; no
		// row count is written for them here.
		totalSena.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(totalSena));
		totalIcbf.setVlrTotalPagar(valor(totalIcbf.getVlrAportes()).add(valor(totalIcbf.getVlrInteresMora())));
		totalIcbf.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(totalIcbf));
		totalEsap.setVlrTotalPagar(valor(totalEsap.getVlrPagar()).add(valor(totalEsap.getVlrInteresMora())));
		totalEsap.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(totalEsap));
		totalMinEducacion.setVlrTotalPagar(valor(totalMinEducacion.getVlrPagar()).add(valor(totalMinEducacion.getVlrInteresMora())));
		totalMinEducacion.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(totalMinEducacion));

		PlanillaTotalParafiscalesDTO subtotalParafiscales = new PlanillaTotalParafiscalesDTO();
		// The subtotal's VlrPagar adds up only the four contribution amounts. VlrTotalPagar,
		// below, uses the amounts just computed, so it also includes interest.
		subtotalParafiscales.setVlrPagar(valor(totalSena.getVlrAportesParafiscales()).add(valor(totalIcbf.getVlrAportes()))
				.add(valor(totalEsap.getVlrPagar())).add(valor(totalMinEducacion.getVlrPagar())));
		subtotalParafiscales.setVlrTotalPagar(totalSena.getVlrTotalPagarSENA().add(totalIcbf.getVlrTotalPagar())
				.add(totalEsap.getVlrTotalPagar()).add(totalMinEducacion.getVlrTotalPagar()));
		// Kept apart because PlanillaTotalParafiscalesDTO gets no interest field here; it goes
		// only into the grand interest total.
		BigDecimal moraParafiscales = valor(totalSena.getVlrInteresMoraSobreAporte()).add(valor(totalIcbf.getVlrInteresMora()))
				.add(valor(totalEsap.getVlrInteresMora())).add(valor(totalMinEducacion.getVlrInteresMora()));

		// Holds the live maps, not copies, so rows added after this call also change the
		// per-administrator totals reachable from an earlier result.
		Map<TipoSubSistemasType, Object> totalesSubsistema = new HashMap<TipoSubSistemasType, Object>();
		totalesSubsistema.put(TipoSubSistemasType.SUBSISTEMA_PENSION, totalesPension);
		totalesSubsistema.put(TipoSubSistemasType.SUBSISTEMA_SALUD, totalesSalud);
		totalesSubsistema.put(TipoSubSistemasType.SUBSISTEMA_ARP, totalesRiesgos);
		totalesSubsistema.put(TipoSubSistemasType.SUBSISTEMA_CCF, totalesCajas);
		planillaTotalesDTO.setTotalesSubsistema(totalesSubsistema);

		planillaTotalesDTO.setSubtotalPension(subtotalPension);
		planillaTotalesDTO.setSubtotalSalud(subtotalSalud);
		planillaTotalesDTO.setSubtotalRiesgosProfesionales(subtotalRiesgos);
		planillaTotalesDTO.setSubtotalCajasCompensacion(subtotalCajas);
		planillaTotalesDTO.setPlanillaTotalSenaDTO(totalSena);
		planillaTotalesDTO.setPlanillaTotalIcbfDTO(totalIcbf);
		planillaTotalesDTO.setPlanillaTotalEsapDTO(totalEsap);
		planillaTotalesDTO.setPlanillaTotalMinEducacionDTO(totalMinEducacion);
		planillaTotalesDTO.setSubTotalParafiscales(subtotalParafiscales);

		// Taken from the closed subtotals, so each value is contributions net of discounts plus
		// interest for the whole subsystem.
		planillaTotalesDTO.setVlrPagarPensiones(subtotalPension.getTotalPagarAdministradora());
		planillaTotalesDTO.setVlrPagarSalud(subtotalSalud.getVlrTotalPagarAdministradora());
		planillaTotalesDTO.setVlrPagarRiesgosProfesionales(subtotalRiesgos.getVlrTotalPagarAdministradora());
		planillaTotalesDTO.setVlrCajasCompensacion(subtotalCajas.getVlrTotalPagarCCF());
		// Grand total = the four subsystem amounts to pay plus the parafiscal total with interest.
		// Example: 1782 + 1030 + 500 + 400 + 4000 = 7712.
		planillaTotalesDTO.setVlrGranTotal(subtotalPension.getTotalPagarAdministradora().add(subtotalSalud.getVlrTotalPagarAdministradora())
				.add(subtotalRiesgos.getVlrTotalPagarAdministradora()).add(subtotalCajas.getVlrTotalPagarCCF())
				.add(subtotalParafiscales.getVlrTotalPagar()));
		// Interest adds up from each subsystem's totalMora, the family-allowance interest, and the
		// parafiscal interest computed above, so it is already included in the grand total and not
		// extra to it.
		planillaTotalesDTO.setVlrGranTotalMora(subtotalPension.getTotalMora().add(subtotalSalud.getTotalMora())
				.add(subtotalRiesgos.getTotalMora()).add(subtotalCajas.getVlrInteresMora()).add(moraParafiscales));
		// Days of delay are always reported as zero.
		planillaTotalesDTO.setDiasDeMora(Integer.valueOf(0));
		return planillaTotalesDTO;
	}

	/** totalAportes = obligatoria + voluntarias + fondo de solidaridad; totalMora = mora de cotizaciones + mora FSP. */
	private void cerrarTotalPension(PlanillaTotalPensionDTO total) {
		// The two fund interests are kept apart from the contribution interest so the FSP interest
		// can be stored on its own as sumaMoraFsp.
		BigDecimal sumaMoraFsp = valor(total.getValorInteresMoraSobreAporteFondoSolidaridad())
				.add(valor(total.getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia()));
		// The accumulated fields are used directly, which relies on the nuevoTotalPension zeros.
		// Example: mandatory 1600, voluntary 100 and 50, solidarity 16, subsistence 16 give
		// totalAportes 1782.
		BigDecimal totalAportes = total.getVlrTotalCotizacionObligacionesReportadas()
				.add(total.getVlrTotalCotizacionVoluntariaReportadas())
				.add(total.getVlrTotalCotizacionVoluntariaAportante())
				.add(total.getVlrAporteFondoSolidaridadSubCtaSolidaridad())
				.add(total.getVlrAporteFondoSolidaridadSubCtaSubsistencia());
		BigDecimal totalMora = sumaMoraFsp.add(valor(total.getValorInteresMoraSobreCotizaciones()));
		total.setSumaMoraFsp(sumaMoraFsp);
		total.setTotalAportes(totalAportes);
		total.setTotalMora(totalMora);
		// With no interest assigned, the amount to pay equals totalAportes, for example 1782.
		total.setTotalPagarAdministradora(totalAportes.add(totalMora));
		// For a subtotal object these two counts are looked up under an object no contar call
		// used, which is why the caller overwrites them afterwards.
		total.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(total));
		total.setTotalAfiliadosAdministradora(registrosPorTotal.registros(total));
	}

	/**
	 * Descuentos = incapacidades + licencias + saldos a favor; neto = cotizacion obligatoria y UPC
	 * menos descuentos; total a pagar = neto + mora de la cotizacion y de la UPC.
	 */
	private void cerrarTotalSalud(PlanillaTotalSaludDTO total) {
		// Each discount and interest value goes through valor, since these fields can be assigned
		// after creation, while the two contribution fields are used directly.
		BigDecimal incapacidades = valor(total.getVlrTotalIncapacidadesPagadas());
		BigDecimal licencias = valor(total.getVlrTotalLicensiaMaternidad());
		BigDecimal saldoObligatorio = valor(total.getVlrSaldoFavorPeriodoAnteriorObligatorio());
		BigDecimal saldoUpc = valor(total.getVlrSaldoFavorPeriodoAnteriorUPC());
		BigDecimal moraCotizacion = valor(total.getVlrInteresMoraCotizacionObligatoria());
		BigDecimal moraUpc = valor(total.getVlrInteresMoraUPCAdicionales());

		// Incapacities, maternity and the mandatory prior balance reduce only the mandatory
		// contribution; the UPC prior balance reduces only UPC. Example: 1000 - 100 - 50 - 0 =
		// 850, and 200 - 20 = 180.
		BigDecimal subtotalCotizacion = total.getVlrTotalCotizacionObligacionesAportadas().subtract(incapacidades).subtract(licencias).subtract(saldoObligatorio);
		BigDecimal subtotalUpc = total.getVlrTotalUPCAdicionalesAportadas().subtract(saldoUpc);
		// Following the example, net is 850 + 180 = 1030, discounts are 100 + 50 + 0 + 20 = 170,
		// and with zero interest the amount to pay is 1030. A net value can be negative when
		// discounts exceed contributions; nothing here clamps it.
		BigDecimal neto = subtotalCotizacion.add(subtotalUpc);
		BigDecimal totalMora = moraCotizacion.add(moraUpc);

		total.setTotalDescuentos(incapacidades.add(licencias).add(saldoObligatorio).add(saldoUpc));
		total.setVlrSubtotalAportesCotizacion(subtotalCotizacion);
		total.setVlrSubtotalAportesUPCAdicionales(subtotalUpc);
		total.setVlrNetoAportesCotizacion(neto);
		// Net and net-with-discounts get the same value, because the discounts were already
		// subtracted above.
		total.setVlrNetoAportesCotizacionConDescuentos(neto);
		total.setVlrTotalPagarCotizacionObligatoria(subtotalCotizacion.add(moraCotizacion));
		total.setVlrTotalPagarUPCAdicional(subtotalUpc.add(moraUpc));
		total.setTotalMora(totalMora);
		total.setVlrTotalPagarAdministradora(neto.add(totalMora));
		total.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(total));
		total.setTotalAfiliadosAdministradora(registrosPorTotal.registros(total));
	}

	/** Descuentos = saldo anterior + incapacidades + aportes a otros sistemas; total = neto + mora. */
	private void cerrarTotalRiesgos(PlanillaTotalRiesgosProfesionalesDTO total) {
		// Each discount is read through valor. Accumulation only adds to the reported
		// contribution, so unless discounts are assigned elsewhere the net equals the reported
		// contribution: 500 - 0 = 500.
		BigDecimal descuentos = valor(total.getVlrSaldoPeriodoAnterior()).add(valor(total.getVlrTotalIncapacidadesPagadas()))
				.add(valor(total.getVlrAportesPagadosOtrosSistemas()));
		BigDecimal neto = total.getVlrTotalCotizacionReportada().subtract(descuentos);
		BigDecimal mora = valor(total.getValorInteresMoraLiquidacionObligatoria());
		total.setTotalDescuentos(descuentos);
		// The same net value fills three fields, and the amount to pay adds the interest.
		total.setSubtotalAportesCotizacion(neto);
		total.setVlrNetoAportesCotizacion(neto);
		total.setVlrNetoAportesCotizacionConDescuentos(neto);
		total.setTotalMora(mora);
		total.setVlrTotalPagarAdministradora(neto.add(mora));
		total.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(total));
		total.setTotalAfiliadosAdministradora(registrosPorTotal.registros(total));
	}

	private void cerrarTotalCaja(PlanillaTotalCajaCompensacionDTO total) {
		// Amount to pay = contributions + interest, for example 400 + 0 = 400. The row count goes
		// into totalAfiliadosCCF, matching how getPlanillaTotalesDTO saves it for the subtotal.
		total.setVlrTotalPagarCCF(total.getVlrAportesACCF().add(valor(total.getVlrInteresMora())));
		total.setTotalAfiliadosNoRepetidosAdministradora(cotizantesDistintos(total));
		total.setTotalAfiliadosCCF(registrosPorTotal.registros(total));
	}

	/**
	 * Gets or creates the total for the aporte's administrator. Administrator data is set only at
	 * creation, so later aportes with the same key but a different name do not rename it.
	 */
	private PlanillaTotalPensionDTO obtenerTotalPension(AporteSubsistemaVO aporte) {
		String llave = llaveAdministradora(aporte);
		PlanillaTotalPensionDTO total = totalesPension.get(llave);
		// The new total is stored before it is returned, so the caller's additions land in the map
		// entry.
		if (total == null) {
			total = nuevoTotalPension();
			total.setIdSoiAdministradora(aporte.getIdAdministradora());
			total.setCodigoAdministradoraPensiones(aporte.getCodigoAdministradora());
			total.setNombreAdministradora(aporte.getNombreAdministradora());
			total.setNombreSoporte(aporte.getNombreAdministradora());
			totalesPension.put(llave, total);
		}
		return total;
	}

	/**
	 * Same get-or-create rule for health, storing the code as codigoAdministradoraSalud.
	 */
	private PlanillaTotalSaludDTO obtenerTotalSalud(AporteSubsistemaVO aporte) {
		String llave = llaveAdministradora(aporte);
		PlanillaTotalSaludDTO total = totalesSalud.get(llave);
		if (total == null) {
			total = nuevoTotalSalud();
			total.setIdSoiAdministradora(aporte.getIdAdministradora());
			total.setCodigoAdministradoraSalud(aporte.getCodigoAdministradora());
			total.setNombreAdministradora(aporte.getNombreAdministradora());
			total.setNombreSoporte(aporte.getNombreAdministradora());
			totalesSalud.put(llave, total);
		}
		return total;
	}

	/**
	 * Same get-or-create rule for occupational risk, storing the code as codigoARP.
	 */
	private PlanillaTotalRiesgosProfesionalesDTO obtenerTotalRiesgos(AporteSubsistemaVO aporte) {
		String llave = llaveAdministradora(aporte);
		PlanillaTotalRiesgosProfesionalesDTO total = totalesRiesgos.get(llave);
		if (total == null) {
			total = nuevoTotalRiesgos();
			total.setIdSoiAdministradora(aporte.getIdAdministradora());
			total.setCodigoARP(aporte.getCodigoAdministradora());
			total.setNombreAdministradora(aporte.getNombreAdministradora());
			total.setNombreSoporte(aporte.getNombreAdministradora());
			totalesRiesgos.put(llave, total);
		}
		return total;
	}

	/**
	 * Same get-or-create rule for family-allowance funds, storing the code as codigoCCF.
	 */
	private PlanillaTotalCajaCompensacionDTO obtenerTotalCaja(AporteSubsistemaVO aporte) {
		String llave = llaveAdministradora(aporte);
		PlanillaTotalCajaCompensacionDTO total = totalesCajas.get(llave);
		if (total == null) {
			total = nuevoTotalCaja();
			total.setIdSoiAdministradora(aporte.getIdAdministradora());
			total.setCodigoCCF(aporte.getCodigoAdministradora());
			total.setNombreAdministradora(aporte.getNombreAdministradora());
			total.setNombreSoporte(aporte.getNombreAdministradora());
			totalesCajas.put(llave, total);
		}
		return total;
	}

	/**
	 * Every field later read without valor, or summed into a subtotal, starts at zero so add and
	 * subtract never act on an unset value, including for subtotal objects.
	 */
	private static PlanillaTotalPensionDTO nuevoTotalPension() {
		PlanillaTotalPensionDTO total = new PlanillaTotalPensionDTO();
		total.setVlrTotalCotizacionObligacionesReportadas(BigDecimal.ZERO);
		total.setVlrTotalCotizacionVoluntariaReportadas(BigDecimal.ZERO);
		total.setVlrTotalCotizacionVoluntariaAportante(BigDecimal.ZERO);
		total.setVlrAporteFondoSolidaridadSubCtaSolidaridad(BigDecimal.ZERO);
		total.setVlrAporteFondoSolidaridadSubCtaSubsistencia(BigDecimal.ZERO);
		total.setValorInteresMoraSobreCotizaciones(BigDecimal.ZERO);
		total.setValorInteresMoraSobreAporteFondoSolidaridad(BigDecimal.ZERO);
		total.setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		return total;
	}

	/**
	 * The FOSYGA amount and both prior balances also start at zero, so the subtotal loop can add
	 * them even though no row ever adds to them.
	 */
	private static PlanillaTotalSaludDTO nuevoTotalSalud() {
		PlanillaTotalSaludDTO total = new PlanillaTotalSaludDTO();
		total.setVlrTotalCotizacionObligacionesAportadas(BigDecimal.ZERO);
		total.setVlrTotalUPCAdicionalesAportadas(BigDecimal.ZERO);
		total.setVlrTotalIncapacidadesPagadas(BigDecimal.ZERO);
		total.setVlrTotalLicensiaMaternidad(BigDecimal.ZERO);
		total.setVlrSaldoFavorPeriodoAnteriorObligatorio(BigDecimal.ZERO);
		total.setVlrSaldoFavorPeriodoAnteriorUPC(BigDecimal.ZERO);
		total.setVlrInteresMoraCotizacionObligatoria(BigDecimal.ZERO);
		total.setVlrInteresMoraUPCAdicionales(BigDecimal.ZERO);
		total.setVlrPagarFosyga(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		return total;
	}

	/**
	 * Discount and interest fields start at zero as well, so a total with only reported
	 * contributions closes to net = contributions.
	 */
	private static PlanillaTotalRiesgosProfesionalesDTO nuevoTotalRiesgos() {
		PlanillaTotalRiesgosProfesionalesDTO total = new PlanillaTotalRiesgosProfesionalesDTO();
		total.setVlrTotalCotizacionReportada(BigDecimal.ZERO);
		total.setVlrTotalIncapacidadesPagadas(BigDecimal.ZERO);
		total.setVlrAportesPagadosOtrosSistemas(BigDecimal.ZERO);
		total.setVlrSaldoPeriodoAnterior(BigDecimal.ZERO);
		total.setFondoRiesgosProfesionales(BigDecimal.ZERO);
		total.setValorInteresMoraLiquidacionObligatoria(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		return total;
	}

	/**
	 * The row count starts at 0L because the subtotal loop adds totalAfiliadosCCF as a primitive
	 * long.
	 */
	private static PlanillaTotalCajaCompensacionDTO nuevoTotalCaja() {
		PlanillaTotalCajaCompensacionDTO total = new PlanillaTotalCajaCompensacionDTO();
		total.setVlrAportesACCF(BigDecimal.ZERO);
		total.setVlrInteresMora(BigDecimal.ZERO);
		total.setTotalAfiliadosCCF(0L);
		return total;
	}

	/** Cuenta un registro del cotizante en el total y en su subsistema. */
	private void contar(Object total, TipoSubSistemasType subsistema, String cotizante) {
		// Every call counts one row, even when the same contributor is added again. The sets below
		// ignore repeats, so two rows for the same person give 2 rows and 1 distinct contributor.
		registrosPorTotal.contar(total);
		// cotizantesPorTotal is an IdentityHashMap, so each total object has its own set, whatever
		// its equals method does. Two totals with equal values still keep separate sets.
		Set<String> cotizantes = cotizantesPorTotal.get(total);
		if (cotizantes == null) {
			cotizantes = new HashSet<String>();
			cotizantesPorTotal.put(total, cotizantes);
		}
		cotizantes.add(cotizante);
		// The subsystem set is shared by all administrators of that subsystem, giving the distinct
		// count across them used for the subtotals.
		Set<String> delSubsistema = cotizantesPorSubsistema.get(subsistema);
		if (delSubsistema == null) {
			delSubsistema = new HashSet<String>();
			cotizantesPorSubsistema.put(subsistema, delSubsistema);
		}
		delSubsistema.add(cotizante);
	}

	/**
	 * A total that was never passed to contar, such as a subtotal object or an untouched
	 * parafiscal total, returns 0.
	 */
	private Long cotizantesDistintos(Object total) {
		Set<String> cotizantes = cotizantesPorTotal.get(total);
		return Long.valueOf(cotizantes == null ? 0L : cotizantes.size());
	}

	/**
	 * A subsystem with no rows returns 0 instead of failing.
	 */
	private Long cotizantesDistintos(TipoSubSistemasType subsistema) {
		Set<String> cotizantes = cotizantesPorSubsistema.get(subsistema);
		return Long.valueOf(cotizantes == null ? 0L : cotizantes.size());
	}

	/** Tipo y numero de documento; sin datos basicos, el id del registro del cotizante. */
	private static String identificarCotizante(PlanillaCotizanteDTO cotizante) {
		// Without basic data, the row id stands for the person, so two rows for the same person
		// without basic data count as two distinct contributors.
		if (cotizante.getDatosBasicosCotizanteVO() == null) {
			return String.valueOf(cotizante.getIdSoiCotizante());
		}
		// Joining type and number with a dash keeps, for example, type CC number 123 apart from
		// type C number C123.
		return new StringBuilder().append(cotizante.getCodTipoIdentificacion()).append('-').append(cotizante.getNroIdentificacion()).toString();
	}

	/** El codigo de la administradora; sin codigo, su id. */
	private static String llaveAdministradora(AporteSubsistemaVO aporte) {
		// String.valueOf never returns null, so the key is always non-null, which Hashtable needs
		// for get and put. Aportes sharing a code share a total, even if their ids differ.
		return aporte.getCodigoAdministradora() != null ? aporte.getCodigoAdministradora() : String.valueOf(aporte.getIdAdministradora());
	}
}
