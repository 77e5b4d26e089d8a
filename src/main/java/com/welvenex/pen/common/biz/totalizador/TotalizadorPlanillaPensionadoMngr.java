/*
 * Builds the payment totals of a pensioner payroll in two phases. Each call to
 * agregarCotizanteAlTotal routes a pensioner's per-subsystem contributions into four maps keyed by
 * administrator code; it creates a zeroed total the first time a code appears and records the
 * pensioner against that total in registrosPorTotal. getPlanillaTotalesPensionadoDTO then derives
 * each total's amount due and affiliate count, and sums them into one subtotal per subsystem and a
 * grand total. The maps and the per-administrator total objects are shared mutable state, so
 * pensioners added after a closing call change the accumulators of totals already handed out.
 */
package com.welvenex.pen.common.biz.totalizador;

import static com.welvenex.pla.biz.util.RegistrosPorTotal.valor;

import com.welvenex.pen.common.biz.model.AporteSubsistemaVO;
import com.welvenex.pen.common.biz.transfer.CotizantePensionadoDTO;
import com.welvenex.pen.common.biz.transfer.NovedadPensionadoDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaPensionadoDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoNovedadPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pla.biz.util.RegistrosPorTotal;
import com.lucasian.exception.ApplicationException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Totalizador de una planilla de pensionados. Cada pensionado agregado suma sus aportes al total de
 * su administradora en pension (con los fondos de solidaridad y subsistencia y los aportes
 * voluntarios), salud (con la UPC), caja de compensacion y fondo de subsistencia (FS_M10).
 * <p>
 * Los intereses de mora no se calculan aqui (no hay tasa visible): cada total de administradora
 * empieza con mora cero y conserva la que se le asigne (PlanillaPensionadoEnLineaConsultaMngr le
 * asigna la almacenada en los totales de la planilla). getPlanillaTotalesPensionadoDTO cierra los
 * totales con lo acumulado cada vez que se llama.
 */
public class TotalizadorPlanillaPensionadoMngr {

	private static final Logger LOGGER = Logger.getLogger(TotalizadorPlanillaPensionadoMngr.class);

	/** Error: el pensionado no trae los aportes por subsistema. */
	private static final int CODIGO_COTIZANTE_SIN_APORTES = 9200;

	private final PlanillaPensionadoDTO planillaPensionadoDTO;

	private final Calendar fechaPagoEfectiva;

	/** Por subsistema: codigo de la administradora -> total de la administradora. */
	private final Map<String, PlanillaTotalPensionadoPensionDTO> totalesPension = new LinkedHashMap<String, PlanillaTotalPensionadoPensionDTO>();
	private final Map<String, PlanillaTotalPensionadoSaludDTO> totalesSalud = new LinkedHashMap<String, PlanillaTotalPensionadoSaludDTO>();
	private final Map<String, PlanillaTotalPensionadoCajaCompensacionDTO> totalesCajas = new LinkedHashMap<String, PlanillaTotalPensionadoCajaCompensacionDTO>();
	private final Map<String, PlanillaTotalPensionadoFondoSubsistenciaDTO> totalesFondoSubsistencia = new LinkedHashMap<String, PlanillaTotalPensionadoFondoSubsistenciaDTO>();

	/** Registros (pensionado por administradora) de cada total. */
	private final RegistrosPorTotal registrosPorTotal = new RegistrosPorTotal();

	/**
	 * Stores the payroll header and the effective payment date. In the shown code both are read
	 * only to build the debug line when totals are closed, and that line tolerates either being
	 * null.
	 */
	public TotalizadorPlanillaPensionadoMngr(PlanillaPensionadoDTO planillaPensionadoDTO, Calendar fechaPagoEfectiva) {
		this.planillaPensionadoDTO = planillaPensionadoDTO;
		this.fechaPagoEfectiva = fechaPagoEfectiva;
	}

	/**
	 * Suma los aportes del pensionado a los totales de sus administradoras. Un subsistema sin
	 * codigo de administradora no suma; los fondos de solidaridad y subsistencia se suman a la
	 * administradora de pension del pensionado.
	 *
	 * @throws ApplicationException 9200 si el pensionado no trae aportes por subsistema
	 */
	public void agregarCotizanteAlTotal(CotizantePensionadoDTO cotizantePensionadoDTO) throws ApplicationException {
		// A null pensioner or a null contribution map is rejected before any total is touched, so
		// a failed call leaves every map unchanged. The message parameter is the pensioner id, or
		// null when the pensioner itself is missing.
		if (cotizantePensionadoDTO == null || cotizantePensionadoDTO.getAportesSubsistemas() == null) {
			throw new ApplicationException(CODIGO_COTIZANTE_SIN_APORTES,
					new Object[] { cotizantePensionadoDTO == null ? null : Long.valueOf(cotizantePensionadoDTO.getIdSoiPenCotizante()) });
		}
		Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> aportes = cotizantePensionadoDTO.getAportesSubsistemas();

		// The solidarity and subsistence funds and the voluntary contribution have no
		// administrator of their own and ride on the pension total. When pension has no
		// administrator code, those amounts are not added anywhere.
		AporteSubsistemaVO aporte = aportes.get(TipoSubsistemaPensionadoType.PENSION);
		if (tieneAdministradora(aporte)) {
			// Totals are keyed by code only. The id and names come from the first pensioner seen
			// with that code, and later pensioners with the same code but a different id or name
			// are merged into that total.
			PlanillaTotalPensionadoPensionDTO total = totalesPension.get(aporte.getCodigoAdministradora());
			if (total == null) {
				total = nuevoTotalPension();
				total.setIdSoiAdministradora(aporte.getIdAdministradora());
				total.setCodigoAdministradoraPension(aporte.getCodigoAdministradora());
				total.setNombreAdministradora(aporte.getNombreAdministradora());
				total.setNombreSoporte(aporte.getNombreAdministradora());
				totalesPension.put(aporte.getCodigoAdministradora(), total);
			}
			// Accumulators were seeded with zero by nuevoTotalPension, so each add starts from a
			// value. Example: pensioners paying 100000 and 60000 to the same code leave 160000
			// here.
			total.setVlrTotalCotizacionObligatoriaCotPen(total.getVlrTotalCotizacionObligatoriaCotPen().add(valor(aporte.getValorAporteSubsistema())));
			AporteSubsistemaVO solidaridad = aportes.get(TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD);
			if (solidaridad != null) {
				total.setVlrAporteFSPSolidaridad(total.getVlrAporteFSPSolidaridad().add(valor(solidaridad.getValorAporteSubsistema())));
			}
			AporteSubsistemaVO subsistencia = aportes.get(TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA);
			if (subsistencia != null) {
				total.setVlrAporteFSPSubsistencia(total.getVlrAporteFSPSubsistencia().add(valor(subsistencia.getValorAporteSubsistema())));
			}
			// The novelty map is null when setNovedadesCol received null, hence the guard. Because
			// it is keyed by type, it yields at most one voluntary novelty per pensioner.
			NovedadPensionadoDTO voluntario = cotizantePensionadoDTO.getNovedadesMap() == null ? null
					: cotizantePensionadoDTO.getNovedadesMap().get(TipoNovedadPensionadoType.AVPAporteVoluntario);
			if (voluntario != null) {
				// The amount is a long in whole units and is converted with scale zero. A novelty
				// whose amount was never set adds 0.
				total.setVlrTotalAportesVoluntariosCotPen(total.getVlrTotalAportesVoluntariosCotPen().add(BigDecimal.valueOf(voluntario.getAporteCotizante())));
			}
			// Counted once per pensioner for this total, whatever mix of pension and fund amounts
			// was added. Closing reads it back as the affiliate count.
			registrosPorTotal.contar(total);
		}

		// Health keeps the mandatory contribution and the additional UPC in separate accumulators,
		// both taken from the same aporte entry, because closing reports them as separate
		// subtotals.
		aporte = aportes.get(TipoSubsistemaPensionadoType.SALUD);
		if (tieneAdministradora(aporte)) {
			PlanillaTotalPensionadoSaludDTO total = totalesSalud.get(aporte.getCodigoAdministradora());
			if (total == null) {
				total = nuevoTotalSalud();
				total.setIdSoiAdministradora(aporte.getIdAdministradora());
				total.setCodigoAdministradoraSalud(aporte.getCodigoAdministradora());
				total.setNombreAdministradora(aporte.getNombreAdministradora());
				total.setNombreSoporte(aporte.getNombreAdministradora());
				totalesSalud.put(aporte.getCodigoAdministradora(), total);
			}
			total.setVlrTotalAporteCotizacionObligatoria(total.getVlrTotalAporteCotizacionObligatoria().add(valor(aporte.getValorAporteSubsistema())));
			total.setVlrTotalAporteUPCAdicional(total.getVlrTotalAporteUPCAdicional().add(valor(aporte.getValorUPC())));
			registrosPorTotal.contar(total);
		}

		// Caja and FS_M10 totals have a single aportes accumulator and a single mora field, both
		// seeded with zero inline; they have no per-concept interest fields.
		aporte = aportes.get(TipoSubsistemaPensionadoType.CCF);
		if (tieneAdministradora(aporte)) {
			PlanillaTotalPensionadoCajaCompensacionDTO total = totalesCajas.get(aporte.getCodigoAdministradora());
			if (total == null) {
				total = new PlanillaTotalPensionadoCajaCompensacionDTO();
				total.setTotalAportes(BigDecimal.ZERO);
				total.setTotalMora(BigDecimal.ZERO);
				total.setIdSoiAdministradora(aporte.getIdAdministradora());
				total.setCodigoAdministradoraCCF(aporte.getCodigoAdministradora());
				total.setNombreAdministradora(aporte.getNombreAdministradora());
				total.setNombreSoporte(aporte.getNombreAdministradora());
				totalesCajas.put(aporte.getCodigoAdministradora(), total);
			}
			// Example: two pensioners paying 25000 and 15000 to the same caja code leave 40000.
			total.setTotalAportes(total.getTotalAportes().add(valor(aporte.getValorAporteSubsistema())));
			registrosPorTotal.contar(total);
		}

		// Kept in its own map, so a code that also appears for a caja or another subsystem does
		// not merge the two totals.
		aporte = aportes.get(TipoSubsistemaPensionadoType.FS_M10);
		if (tieneAdministradora(aporte)) {
			PlanillaTotalPensionadoFondoSubsistenciaDTO total = totalesFondoSubsistencia.get(aporte.getCodigoAdministradora());
			if (total == null) {
				total = new PlanillaTotalPensionadoFondoSubsistenciaDTO();
				total.setTotalAportes(BigDecimal.ZERO);
				total.setTotalMora(BigDecimal.ZERO);
				total.setIdSoiAdministradora(aporte.getIdAdministradora());
				total.setCodigoAdministradoraFondoSubsistencia(aporte.getCodigoAdministradora());
				total.setNombreAdministradora(aporte.getNombreAdministradora());
				total.setNombreSoporte(aporte.getNombreAdministradora());
				totalesFondoSubsistencia.put(aporte.getCodigoAdministradora(), total);
			}
			total.setTotalAportes(total.getTotalAportes().add(valor(aporte.getValorAporteSubsistema())));
			registrosPorTotal.contar(total);
		}
	}

	/**
	 * Cierra los totales por administradora y subsistema y el gran total. totalesSubsistema lleva,
	 * por subsistema (PENSION, SALUD, CCF, FS_M10), la coleccion de totales de sus administradoras.
	 */
	public PlanillaTotalesPensionadoDTO getPlanillaTotalesPensionadoDTO() {
		LOGGER.debug(new StringBuilder("Totales de planilla de pensionados tipo [")
				.append(planillaPensionadoDTO == null ? null : planillaPensionadoDTO.getTipoPlanilla())
				.append("] fechaPagoEfectiva [").append(fechaPagoEfectiva == null ? null : fechaPagoEfectiva.getTime()).append("]"));

		// Subtotals are fresh objects on every call, while administrator totals are reclosed in
		// place. Closing assigns derived fields from the accumulators rather than adding to them,
		// so calling this method twice without new pensioners gives the same figures.
		PlanillaTotalPensionadoPensionDTO subtotalPension = nuevoTotalPension();
		for (PlanillaTotalPensionadoPensionDTO total : totalesPension.values()) {
			cerrarTotalPension(total);
			subtotalPension.setVlrTotalCotizacionObligatoriaCotPen(subtotalPension.getVlrTotalCotizacionObligatoriaCotPen().add(total.getVlrTotalCotizacionObligatoriaCotPen()));
			subtotalPension.setVlrTotalAportesVoluntariosCotPen(subtotalPension.getVlrTotalAportesVoluntariosCotPen().add(total.getVlrTotalAportesVoluntariosCotPen()));
			subtotalPension.setVlrAporteFSPSolidaridad(subtotalPension.getVlrAporteFSPSolidaridad().add(total.getVlrAporteFSPSolidaridad()));
			subtotalPension.setVlrAporteFSPSubsistencia(subtotalPension.getVlrAporteFSPSubsistencia().add(total.getVlrAporteFSPSubsistencia()));
			// Mora fields start at zero but have public setters on totals that callers receive, so
			// they are read through valor. The contribution accumulators, set only by this class,
			// are added directly.
			subtotalPension.setValorInteresMoraSobreCotizaciones(subtotalPension.getValorInteresMoraSobreCotizaciones().add(valor(total.getValorInteresMoraSobreCotizaciones())));
			subtotalPension.setValorInteresMoraSobreAporteFSPSolidaridad(subtotalPension.getValorInteresMoraSobreAporteFSPSolidaridad().add(valor(total.getValorInteresMoraSobreAporteFSPSolidaridad())));
			subtotalPension.setValorInteresMoraSobreAporteFSPSubsistencia(subtotalPension.getValorInteresMoraSobreAporteFSPSubsistencia().add(valor(total.getValorInteresMoraSobreAporteFSPSubsistencia())));
		}
		// The subtotal is closed with the same formula as each administrator, so its amount due
		// equals the sum of theirs.
		cerrarTotalPension(subtotalPension);
		// cerrarTotalPension set the subtotal's affiliate count from registrosPorTotal for the
		// subtotal object itself, which agregarCotizanteAlTotal never counts. This line replaces
		// it with the sum over administrators; for example, 3 pensioners at one fund and 2 at
		// another give 5.
		subtotalPension.setTotalAfiliadosAdministradora(sumarAfiliados(totalesPension));

		PlanillaTotalPensionadoSaludDTO subtotalSalud = nuevoTotalSalud();
		for (PlanillaTotalPensionadoSaludDTO total : totalesSalud.values()) {
			cerrarTotalSalud(total);
			subtotalSalud.setVlrTotalAporteCotizacionObligatoria(subtotalSalud.getVlrTotalAporteCotizacionObligatoria().add(total.getVlrTotalAporteCotizacionObligatoria()));
			subtotalSalud.setVlrTotalAporteUPCAdicional(subtotalSalud.getVlrTotalAporteUPCAdicional().add(total.getVlrTotalAporteUPCAdicional()));
			subtotalSalud.setVlrInteresMoraCotizacionObligatoria(subtotalSalud.getVlrInteresMoraCotizacionObligatoria().add(valor(total.getVlrInteresMoraCotizacionObligatoria())));
			subtotalSalud.setVlrInteresMoraUPCAdicional(subtotalSalud.getVlrInteresMoraUPCAdicional().add(valor(total.getVlrInteresMoraUPCAdicional())));
			// vlrFosyga is summed into the subtotal, but cerrarTotalSalud does not add it to the
			// amount to pay.
			subtotalSalud.setVlrFosyga(subtotalSalud.getVlrFosyga().add(valor(total.getVlrFosyga())));
		}
		cerrarTotalSalud(subtotalSalud);
		// Replaces the count that cerrarTotalSalud set on the subtotal, as for pension.
		subtotalSalud.setTotalAfiliadosAdministradora(sumarAfiliados(totalesSalud));

		// Caja totals are closed inline: the amount due is aportes plus mora, and the affiliate
		// count comes from registrosPorTotal as for the other subsystems.
		PlanillaTotalPensionadoCajaCompensacionDTO subtotalCajas = new PlanillaTotalPensionadoCajaCompensacionDTO();
		subtotalCajas.setTotalAportes(BigDecimal.ZERO);
		subtotalCajas.setTotalMora(BigDecimal.ZERO);
		for (PlanillaTotalPensionadoCajaCompensacionDTO total : totalesCajas.values()) {
			total.setTotalPagarAdministradora(total.getTotalAportes().add(valor(total.getTotalMora())));
			total.setTotalAfiliadosAdministradora(registrosPorTotal.registros(total));
			subtotalCajas.setTotalAportes(subtotalCajas.getTotalAportes().add(total.getTotalAportes()));
			subtotalCajas.setTotalMora(subtotalCajas.getTotalMora().add(valor(total.getTotalMora())));
		}
		// Subtotal mora was seeded with zero and accumulated through valor, so it is added
		// directly here. Example: aportes of 40000 and no mora give 40000 to pay.
		subtotalCajas.setTotalPagarAdministradora(subtotalCajas.getTotalAportes().add(subtotalCajas.getTotalMora()));
		subtotalCajas.setTotalAfiliadosAdministradora(sumarAfiliados(totalesCajas));

		PlanillaTotalPensionadoFondoSubsistenciaDTO subtotalFondo = new PlanillaTotalPensionadoFondoSubsistenciaDTO();
		subtotalFondo.setTotalAportes(BigDecimal.ZERO);
		subtotalFondo.setTotalMora(BigDecimal.ZERO);
		for (PlanillaTotalPensionadoFondoSubsistenciaDTO total : totalesFondoSubsistencia.values()) {
			total.setTotalPagarAdministradora(total.getTotalAportes().add(valor(total.getTotalMora())));
			total.setTotalAfiliadosAdministradora(registrosPorTotal.registros(total));
			subtotalFondo.setTotalAportes(subtotalFondo.getTotalAportes().add(total.getTotalAportes()));
			subtotalFondo.setTotalMora(subtotalFondo.getTotalMora().add(valor(total.getTotalMora())));
		}
		subtotalFondo.setTotalPagarAdministradora(subtotalFondo.getTotalAportes().add(subtotalFondo.getTotalMora()));
		subtotalFondo.setTotalAfiliadosAdministradora(sumarAfiliados(totalesFondoSubsistencia));

		// A HashMap gives no order among the four subsystems. Each list follows its LinkedHashMap,
		// that is, the order in which administrator codes first appeared. The lists are new, but
		// they hold the same total objects as the maps.
		Map<TipoSubsistemaPensionadoType, Object> totalesSubsistema = new HashMap<TipoSubsistemaPensionadoType, Object>();
		totalesSubsistema.put(TipoSubsistemaPensionadoType.PENSION, new ArrayList<PlanillaTotalPensionadoPensionDTO>(totalesPension.values()));
		totalesSubsistema.put(TipoSubsistemaPensionadoType.SALUD, new ArrayList<PlanillaTotalPensionadoSaludDTO>(totalesSalud.values()));
		totalesSubsistema.put(TipoSubsistemaPensionadoType.CCF, new ArrayList<PlanillaTotalPensionadoCajaCompensacionDTO>(totalesCajas.values()));
		totalesSubsistema.put(TipoSubsistemaPensionadoType.FS_M10, new ArrayList<PlanillaTotalPensionadoFondoSubsistenciaDTO>(totalesFondoSubsistencia.values()));

		PlanillaTotalesPensionadoDTO totales = new PlanillaTotalesPensionadoDTO();
		totales.setTotalesSubsistema(totalesSubsistema);
		totales.setSubtotalPension(subtotalPension);
		totales.setSubtotalSalud(subtotalSalud);
		totales.setSubtotalCajasCompensacion(subtotalCajas);
		totales.setSubtotalFondoSubsistencia(subtotalFondo);
		totales.setVlrPagarPension(subtotalPension.getTotalPagarAdministradora());
		totales.setVlrPagarSalud(subtotalSalud.getTotalPagarAdministradora());
		totales.setVlrPagarCajaCompensacion(subtotalCajas.getTotalPagarAdministradora());
		totales.setVlrPagarFondoSubsistencia(subtotalFondo.getTotalPagarAdministradora());
		// The grand total is the sum of the four subsystem amounts due. Example: pension 130000,
		// salud 80000, caja 40000 and fondo 0 give 250000.
		totales.setVlrGranTotal(subtotalPension.getTotalPagarAdministradora().add(subtotalSalud.getTotalPagarAdministradora())
				.add(subtotalCajas.getTotalPagarAdministradora()).add(subtotalFondo.getTotalPagarAdministradora()));
		// valorMora sums only the mora part of the four subtotals, an amount already included in
		// the grand total.
		totales.setValorMora(subtotalPension.getTotalMora().add(subtotalSalud.getTotalMora()).add(subtotalCajas.getTotalMora())
				.add(subtotalFondo.getTotalMora()));
		// diasMora is fixed at 0 whatever fechaPagoEfectiva holds.
		totales.setDiasMora(Integer.valueOf(0));
		return totales;
	}

	/** totalAportes = obligatoria + voluntarios + FSP; totalMora = mora de cotizaciones + mora FSP. */
	private void cerrarTotalPension(PlanillaTotalPensionadoPensionDTO total) {
		// Mora on both FSP funds is combined first and stored in its own field, then reused in the
		// mora total.
		BigDecimal moraFsp = valor(total.getValorInteresMoraSobreAporteFSPSolidaridad()).add(valor(total.getValorInteresMoraSobreAporteFSPSubsistencia()));
		BigDecimal totalAportes = total.getVlrTotalCotizacionObligatoriaCotPen().add(total.getVlrTotalAportesVoluntariosCotPen())
				.add(total.getVlrAporteFSPSolidaridad()).add(total.getVlrAporteFSPSubsistencia());
		BigDecimal totalMora = moraFsp.add(valor(total.getValorInteresMoraSobreCotizaciones()));
		total.setValorInteresMoraSobreAporteFSP(moraFsp);
		total.setTotalAportes(totalAportes);
		total.setTotalMora(totalMora);
		// Example: 100000 mandatory, 20000 voluntary and 5000 for each FSP fund, with all mora
		// zero, give totalAportes 130000, totalMora 0 and 130000 to pay.
		total.setTotalPagarAdministradora(totalAportes.add(totalMora));
		// Read from registrosPorTotal for this exact object, so it reflects only the pensioners
		// that agregarCotizanteAlTotal counted against it.
		total.setTotalAfiliadosAdministradora(registrosPorTotal.registros(total));
	}

	/** total = cotizacion obligatoria + UPC + mora de ambas. */
	private void cerrarTotalSalud(PlanillaTotalPensionadoSaludDTO total) {
		// The mora is computed before the amount due, which adds it to both contribution
		// accumulators; the subtotal fields are plain copies of the accumulators. Example: 70000
		// mandatory, 10000 UPC and no mora give 80000.
		BigDecimal totalMora = valor(total.getVlrInteresMoraCotizacionObligatoria()).add(valor(total.getVlrInteresMoraUPCAdicional()));
		total.setVlrSubtotalAportesCotizacionObligatoria(total.getVlrTotalAporteCotizacionObligatoria());
		total.setVlrSubtotalAportesUPC(total.getVlrTotalAporteUPCAdicional());
		total.setTotalMora(totalMora);
		total.setTotalPagarAdministradora(total.getVlrTotalAporteCotizacionObligatoria().add(total.getVlrTotalAporteUPCAdicional()).add(totalMora));
		total.setTotalAfiliadosAdministradora(registrosPorTotal.registros(total));
	}

	/**
	 * Every accumulator and mora field starts at zero, so the add calls in this class start from a
	 * value. totalAportes, totalMora and the amount due stay unset until cerrarTotalPension fills
	 * them.
	 */
	private static PlanillaTotalPensionadoPensionDTO nuevoTotalPension() {
		PlanillaTotalPensionadoPensionDTO total = new PlanillaTotalPensionadoPensionDTO();
		total.setVlrTotalCotizacionObligatoriaCotPen(BigDecimal.ZERO);
		total.setVlrTotalAportesVoluntariosCotPen(BigDecimal.ZERO);
		total.setVlrAporteFSPSolidaridad(BigDecimal.ZERO);
		total.setVlrAporteFSPSubsistencia(BigDecimal.ZERO);
		total.setValorInteresMoraSobreCotizaciones(BigDecimal.ZERO);
		total.setValorInteresMoraSobreAporteFSPSolidaridad(BigDecimal.ZERO);
		total.setValorInteresMoraSobreAporteFSPSubsistencia(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		return total;
	}

	/**
	 * Same seeding for health. vlrFosyga is included because the subtotal loop adds to it.
	 */
	private static PlanillaTotalPensionadoSaludDTO nuevoTotalSalud() {
		PlanillaTotalPensionadoSaludDTO total = new PlanillaTotalPensionadoSaludDTO();
		total.setVlrTotalAporteCotizacionObligatoria(BigDecimal.ZERO);
		total.setVlrTotalAporteUPCAdicional(BigDecimal.ZERO);
		total.setVlrInteresMoraCotizacionObligatoria(BigDecimal.ZERO);
		total.setVlrInteresMoraUPCAdicional(BigDecimal.ZERO);
		total.setVlrFosyga(BigDecimal.ZERO);
		total.setTotalAfiliadosAdministradora(0L);
		return total;
	}

	/**
	 * Sums the per-administrator counts of one subsystem map, and an empty map gives 0. Values are
	 * read as Object because the four maps hold different DTO classes.
	 */
	private Long sumarAfiliados(Map<String, ?> totales) {
		long afiliados = 0L;
		for (Object total : totales.values()) {
			afiliados += registrosPorTotal.registros(total).longValue();
		}
		return Long.valueOf(afiliados);
	}

	/**
	 * A contribution without an administrator code is skipped entirely: it neither creates a total
	 * nor counts the pensioner for that subsystem.
	 */
	private static boolean tieneAdministradora(AporteSubsistemaVO aporte) {
		return aporte != null && aporte.getCodigoAdministradora() != null;
	}
}
