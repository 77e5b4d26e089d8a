/*
 * Reads a planilla's totals per administrator from Oracle and gathers them into one
 * PlanillaSoportePagoBaseInfoDTO with five collections: pension, health, occupational risk, CCF
 * and parafiscal totals. Each public query method builds a WHERE fragment from the filter DTO and
 * appends it to a fixed SELECT held in a StringBuilder field. It then prepares the statement on
 * the connection from the superclass, binds the filter's named variables and maps every row
 * through a private bind method. The bind methods drop rows without an administrator, replace most
 * SQL NULL amounts with zero and compute derived sums. consultarTotalesPlanilla adds contributor
 * type conditions and joins each contributor's own administrators, while
 * consultarTotalesPlanillaDptoMun uses simpler query variants without those conditions.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.sop.biz.transfer.PlanillaTotalParafiscalesSoporteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/** 
 * Implementación basada en Oracle para el manejo de la
 * persistencia de la estructura general de consulta de una Planilla
 */
public class OracleSoportePlanillaConsultadaROE extends
		OracleSoportesAbstractROE {

	/**
	 * Log4j logger for both query methods: error level for a SystemException before it is
	 * rethrown, warn level when closing the last ResultSet or statement fails.
	 */
	private static final Logger logger = Logger
			.getLogger(OracleSoportePlanillaConsultadaROE.class.getName());

	/**
	 * Only hands the connection to the superclass; both query methods later obtain it again
	 * through getConnection() and never close it, since they only close statements and result
	 * sets.
	 */
	public OracleSoportePlanillaConsultadaROE(Connection conn)
	{
		super(conn);
	}

	/**
	 * Pension totals per administrator for consultarTotalesPlanilla. Total rows are joined to the
	 * administrator, the planilla, its contributors (spc) and each contributor's subsystem record
	 * (spcs), keeping administrators that match a contributor's AFP column. DISTINCT covers the
	 * whole selected row, not just the parenthesized id, so repeats from the contributor join
	 * collapse into one row. nvl returns numero_afiliados when the non-repeated count is NULL. The
	 * text ends inside the WHERE clause so that appended AND conditions extend it.
	 */
	private StringBuilder SQLPlanillaTotalPension = new StringBuilder()
			.append(
			" SELECT distinct (tpen.id_soi_planilla_total_pen), tpen.id_soi_planilla, tpen.id_soi_administradora, ")
			.append(
			" tpen.codigo_administradora, tpen.numero_identificacion, tpen.numero_afiliados,nvl(tpen.numero_afiliados_no_rep,tpen.numero_afiliados) numero_afiliados_no_rep, ")
			.append(
			" tpen.valor_cotizacion_oblg, tpen.valor_cotizacion_vol_czte, tpen.valor_cotizacion_vol_apte, ")
			.append(
			" tpen.valor_fsp_solidaridad, tpen.valor_fsp_subsistencia, tpen.mora_cotizacion_oblg, ")
			.append(
			" tpen.mora_fsp_solidaridad, tpen.mora_fsp_subsistencia, tpen.valor_total_pago, adm.nombre_mostrar as nombreAdmin, adm.nombre_soporte as nombreSoporte ")
			.append(
			" FROM soi_planilla_total_pen tpen, soi_administradora adm, soi_planilla pla, soi_planilla_czte spc, soi_planilla_czte_ss spcs ")
			.append(
			" WHERE tpen.id_soi_planilla = pla.id_soi_planilla and tpen.id_soi_administradora = adm.id_soi_administradora ")
			.append(
			"and spcs.id_soi_planilla_czte(+) = spc.id_soi_planilla_czte and spcs.id_administradora_afp = adm.id_soi_administradora ")
			.append(" and spc.id_soi_planilla = pla.id_soi_planilla ");

	/**
	 * Pension totals for consultarTotalesPlanillaDptoMun: there is no subsystem table and no
	 * DISTINCT, and the contributor table is joined only to the planilla under alias a. Because
	 * spc does not exist in this query, the spc conditions written by agregarFiltroTipoSubtpCzte
	 * cannot be appended here, and the DptoMun method does not call it.
	 */
	private StringBuilder SQLPlanillaTotalPensionDptoMun = new StringBuilder()
		.append(
		" SELECT tpen.id_soi_planilla_total_pen, tpen.id_soi_planilla, tpen.id_soi_administradora, ")
		.append(
		" tpen.codigo_administradora, tpen.numero_identificacion, tpen.numero_afiliados,nvl(tpen.numero_afiliados_no_rep,tpen.numero_afiliados) numero_afiliados_no_rep, ")
		.append(
		" tpen.valor_cotizacion_oblg, tpen.valor_cotizacion_vol_czte, tpen.valor_cotizacion_vol_apte, ")
		.append(
		" tpen.valor_fsp_solidaridad, tpen.valor_fsp_subsistencia, tpen.mora_cotizacion_oblg, ")
		.append(
		" tpen.mora_fsp_solidaridad, tpen.mora_fsp_subsistencia, tpen.valor_total_pago, adm.nombre_mostrar as nombreAdmin,adm.nombre_soporte as nombreSoporte ")
		.append(
		" FROM soi_planilla_total_pen tpen, soi_administradora adm, soi_planilla pla, soi_planilla_czte a")
		.append(
		" WHERE tpen.id_soi_planilla = pla.id_soi_planilla and tpen.id_soi_administradora = adm.id_soi_administradora and a.id_soi_planilla = pla.id_soi_planilla");


	/** Consulta para totales de Salud. */
	private StringBuilder SQLPlanillaTotalSalud = new StringBuilder()
			.append(
					" SELECT distinct (a.id_soi_planilla_total_sal), a.id_soi_planilla, a.id_soi_administradora, ")
			.append(
					" a.codigo_administradora, a.numero_identificacion, a.numero_afiliados, nvl(a.numero_afiliados_no_rep,a.numero_afiliados) numero_afiliados_no_rep, ")
			.append(
					" a.valor_cotizacion_oblg, a.valor_upc, a.numero_autorizacion_inc, ")
			.append(
					" a.valor_autorizacion_inc, a.numero_autorizacion_lic, a.valor_autorizacion_lic, ")
			.append(
					" a.valor_neto_aportes, a.mora_cotizacion_oblg, a.mora_upc, a.subtotal_aporte_coti, ")
			.append(
					" a.subtotal_aporte_upc, a.numero_planilla_saf, a.valor_planilla_saf, ")
			.append(
					" a.valor_saf_upc, a.pago_cotizacion_oblg, a.pago_upc, a.valor_fosyga, a.valor_total_pago, ")
			.append(
					" b.nombre_mostrar as nombre_admin, b.nombre_soporte as nombreSoporte  ")
			.append(
					" from soi_planilla_total_sal a, soi_administradora b, soi_planilla pla, soi_planilla_czte spc,soi_planilla_czte_ss spcs ").append(
					" where a.id_soi_administradora= b.id_soi_administradora and pla.id_soi_planilla = a.id_soi_planilla ").
					append(" and  spcs.id_soi_planilla_czte(+) = spc.id_soi_planilla_czte and spcs.id_administradora_eps= b.id_soi_administradora ").
					append(" and spc.id_soi_planilla = pla.id_soi_planilla ");

	/**
	 * Salud totals per administrator for the DptoMun variant.
	 */
	private StringBuilder SQLPlanillaTotalSaludDptoMun = new StringBuilder()
	.append(
			" SELECT c.id_soi_planilla_total_sal, c.id_soi_planilla, c.id_soi_administradora, ")
	.append(
			" c.codigo_administradora, c.numero_identificacion, c.numero_afiliados, nvl(c.numero_afiliados_no_rep,c.numero_afiliados) numero_afiliados_no_rep, ")
	.append(
			" c.valor_cotizacion_oblg, c.valor_upc, c.numero_autorizacion_inc, ")
	.append(
			" c.valor_autorizacion_inc, c.numero_autorizacion_lic, c.valor_autorizacion_lic, ")
	.append(
			" c.valor_neto_aportes, c.mora_cotizacion_oblg, c.mora_upc, c.subtotal_aporte_coti, ")
	.append(
			" c.subtotal_aporte_upc, c.numero_planilla_saf, c.valor_planilla_saf, ")
	.append(
			" c.valor_saf_upc, c.pago_cotizacion_oblg, c.pago_upc, c.valor_fosyga, c.valor_total_pago, ")
	.append(
			" b.nombre_mostrar as nombre_admin, b.nombre_soporte as nombreSoporte ")
	.append(
			" from soi_planilla_total_sal c, soi_administradora b, soi_planilla pla, soi_planilla_czte a ").append(
			" where c.id_soi_administradora= b.id_soi_administradora and pla.id_soi_planilla = c.id_soi_planilla and a.id_soi_planilla = pla.id_soi_planilla ");

	/** Consulta para totales de Riesgos Profesionales. */
	private StringBuilder SQLPlanillaTotalRiesgos = new StringBuilder()
			.append(
					" SELECT distinct (a.id_soi_planilla_total_arp), a.id_soi_planilla, a.id_soi_administradora, ")
			.append(
					" a.codigo_administradora, a.numero_identificacion, a.numero_afiliados, nvl(a.numero_afiliados_no_rep,a.numero_afiliados) numero_afiliados_no_rep,  ")
			.append(
					" a.valor_cotizacion_oblg, a.numero_autorizacion_inc, a.valor_autorizacion_inc, ")
			.append(
					" a.valor_aportes_otros, a.valor_neto_aportes, a.mora_cotizacion_oblg,  ")
			.append(
					" a.subtotal_aporte_coti, a.numero_planilla_saf, a.valor_planilla_saf,  ")
			.append(
					" a.valor_frp, a.valor_total_pago, b.nombre_mostrar as nombre_admin,  b.nombre_soporte as nombreSoporte ")
			.append(
					" FROM soi_planilla_total_arp a, soi_administradora b,soi_planilla pla, soi_planilla_czte spc,soi_planilla_czte_ss spcs ").append(
					" WHERE a.id_soi_administradora= b.id_soi_administradora AND a.id_soi_planilla= pla.id_soi_planilla ").
					append(" and  spcs.id_soi_planilla_czte(+) = spc.id_soi_planilla_czte and spcs.id_administradora_arp= b.id_soi_administradora ").
					append(" and spc.id_soi_planilla = pla.id_soi_planilla ");

	/**
	 * Occupational-risk totals for the DptoMun variant; same columns as the full risk query but
	 * joined only through soi_planilla_czte a, with no subsystem join and no DISTINCT. The select
	 * list must keep the aliases nombre_admin and nombreSoporte, because
	 * bindPlanillaTotalRiesgosProfesionalesDTO reads those labels.
	 */
	private StringBuilder SQLPlanillaTotalRiesgosDptoMun = new StringBuilder()
			.append(
					" SELECT c.id_soi_planilla_total_arp, c.id_soi_planilla, c.id_soi_administradora, ")
			.append(
					" c.codigo_administradora, c.numero_identificacion, c.numero_afiliados, nvl(c.numero_afiliados_no_rep,c.numero_afiliados) numero_afiliados_no_rep,  ")
			.append(
					" c.valor_cotizacion_oblg, c.numero_autorizacion_inc, c.valor_autorizacion_inc, ")
			.append(
					" c.valor_aportes_otros, c.valor_neto_aportes, c.mora_cotizacion_oblg,  ")
			.append(
					" c.subtotal_aporte_coti, c.numero_planilla_saf, c.valor_planilla_saf,  ")
			.append(
					" c.valor_frp, c.valor_total_pago, b.nombre_mostrar as nombre_admin, b.nombre_soporte as nombreSoporte  ")
			.append(
					" FROM soi_planilla_total_arp c, soi_administradora b,soi_planilla pla, soi_planilla_czte a ").append(
					" WHERE c.id_soi_administradora= b.id_soi_administradora ").append(
							" AND c.id_soi_planilla= pla.id_soi_planilla and a.id_soi_planilla = pla.id_soi_planilla ");


	/** Consulta para totales de Caja de Compensación. */
	private StringBuilder SQLPlanillaTotalCcf = new StringBuilder()
			.append(
					" SELECT distinct (tpf.id_soi_planilla_total_pf), tpf.id_soi_planilla,tpf.id_soi_subsistema, ")
			.append(
					" tpf.id_soi_administradora, tpf.codigo_administradora, tpf.numero_identificacion, nvl(tpf.numero_afiliados_no_rep,tpf.numero_afiliados) numero_afiliados_no_rep, ")
			.append(
					" tpf.numero_afiliados, tpf.valor_cotizacion_oblg, tpf.mora_cotizacion_oblg, tpf.valor_total_pago , b.nombre_mostrar as nombreAdministradora, b.nombre_soporte as nombreSoporte ")
			.append(
					" FROM soi_planilla_total_pf tpf,soi_administradora b,soi_planilla pla, soi_planilla_czte spc,soi_planilla_czte_pf spcp ").append(
					" WHERE tpf.id_soi_administradora = b.id_soi_administradora ").append(
					" AND tpf.id_soi_planilla = pla.id_soi_planilla ").append(
					" AND tpf.id_soi_subsistema=:id_soi_subsistema ").
					append("  and  spcp.id_soi_planilla_czte(+) = spc.id_soi_planilla_czte and spcp.id_administradora_ccf= b.id_soi_administradora ").
					append("  and spc.id_soi_planilla = pla.id_soi_planilla ");

	/**
	 * Parafiscal totals for consultarTotalesPlanilla. It matches the CCF query above except for
	 * one condition: the administrator must differ from the contributor's CCF administrator (<>
	 * instead of =). :id_soi_subsistema is left open and is bound once per parafiscal subsystem in
	 * the loop of consultarTotalesPlanilla.
	 */
	private StringBuilder SQLPlanillaTotalPf = new StringBuilder()
			.append(
					" SELECT distinct (tpf.id_soi_planilla_total_pf), tpf.id_soi_planilla,tpf.id_soi_subsistema, ")
			.append(
					" tpf.id_soi_administradora, tpf.codigo_administradora, tpf.numero_identificacion, nvl(tpf.numero_afiliados_no_rep,tpf.numero_afiliados) numero_afiliados_no_rep, ")
			.append(
					" tpf.numero_afiliados, tpf.valor_cotizacion_oblg, tpf.mora_cotizacion_oblg, tpf.valor_total_pago , b.nombre_mostrar as nombreAdministradora, b.nombre_soporte as nombreSoporte ")
			.append(
					" FROM soi_planilla_total_pf tpf,soi_administradora b,soi_planilla pla, soi_planilla_czte spc,soi_planilla_czte_pf spcp ").append(
					" WHERE tpf.id_soi_administradora = b.id_soi_administradora ").append(
					" AND tpf.id_soi_planilla = pla.id_soi_planilla ").append(
					" AND tpf.id_soi_subsistema=:id_soi_subsistema ").
					append("  and  spcp.id_soi_planilla_czte(+) = spc.id_soi_planilla_czte and b.id_soi_administradora <> spcp.id_administradora_ccf ").
					append("  and spc.id_soi_planilla = pla.id_soi_planilla ");

	/**
	 * The only pf query in the DptoMun variant. It is used for CCF and for each parafiscal
	 * subsystem.
	 */
	private StringBuilder SQLPlanillaTotalPfDptoMun = new StringBuilder()
 		 .append(
					" SELECT tpf.id_soi_planilla_total_pf, tpf.id_soi_planilla,tpf.id_soi_subsistema, ")
			.append(
					" tpf.id_soi_administradora, tpf.codigo_administradora, tpf.numero_identificacion, nvl(tpf.numero_afiliados_no_rep,tpf.numero_afiliados) numero_afiliados_no_rep, ")
			.append(
					" tpf.numero_afiliados, tpf.valor_cotizacion_oblg, tpf.mora_cotizacion_oblg, tpf.valor_total_pago , b.nombre_mostrar as nombreAdministradora, b.nombre_soporte as nombreSoporte ")
			.append(
					" FROM soi_planilla_total_pf tpf,soi_administradora b,soi_planilla pla, soi_planilla_czte a WHERE tpf.id_soi_administradora = b.id_soi_administradora ").append(
					" AND tpf.id_soi_planilla = pla.id_soi_planilla ").append(
					" AND tpf.id_soi_subsistema=:id_soi_subsistema and a.id_soi_planilla = pla.id_soi_planilla ");

	/**
	 * Runs five queries in a fixed order (pension, health, risk, CCF, parafiscales) on one
	 * connection and fills the matching collection of a new DTO after each one. An SQLException in
	 * any section becomes SystemException(0, se), is logged by the outer catch and rethrown, so
	 * sections after the failing one never run and no partial DTO is returned. An empty result
	 * still sets an empty list rather than null.
	 */
	public PlanillaSoportePagoBaseInfoDTO consultarTotalesPlanilla(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Declared outside the try blocks so the finally clause can close whichever statement and
		// result set were opened last, including after an exception.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		PlanillaSoportePagoBaseInfoDTO planillaSoporteBase = new PlanillaSoportePagoBaseInfoDTO();
		// Raw collection reused for every section; it is replaced with a new ArrayList before each
		// query, so each setter receives its own list.
		Collection listado=null;
        StringBuilder filter = null;
        // Comes from the superclass; every statement in this method is prepared on this single
        // connection.
        Connection conn = getConnection();
		try {
			// The fragment built here is shared by all five queries, so its named placeholders
			// must be bindable on each of them by setPsVariable.
			filter = crearFilter(planillaSoportesFilterDTO);
			// Adds at most one contributor type or subtype condition on spc; only this method
			// calls it, since its queries join the contributor table as spc.
			agregarFiltroTipoSubtpCzte(filter, planillaSoportesFilterDTO);

			/*
			 * Se realiza Filtrado de totales por AFP
			 */
			try {
				listado=new ArrayList();
				// The filter goes into the field's own builder, and toString() on the next line
				// takes the whole text including it.
				SQLPlanillaTotalPension.append(filter);

				// The cast is required for setIntAtName, the Oracle extension that binds by
				// placeholder name, used in the CCF and parafiscal sections.
				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalPension.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				// Called after setPsVariable and repeated for every query, because each new
				// statement starts with no values bound for the contributor placeholders.
				setFiltroCotizante(ps, planillaSoportesFilterDTO);
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalPensionDTO planillaTotalPensionDTO = bindPlanillaTotalPensionDTO(rst);
					// The binder returns null when the row's administrator id is zero or negative,
					// including SQL NULL, which getInt reads as 0; such rows are skipped.
					if (planillaTotalPensionDTO != null) {
						listado.add(planillaTotalPensionDTO);
					}
				}

				planillaSoporteBase
						.setPlanillaTotalPensionCollection(listado);
				// Closing the statement also closes its ResultSet under JDBC, so the next section
				// can reuse rst and ps safely.
				ps.close();
			} catch (SQLException se) {
				// Wraps the driver error with code 0; the outer catch logs it and rethrows it
				// unchanged.
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza Filtrado de Totales por EPS
			 */
			try {
				listado=new ArrayList();
				SQLPlanillaTotalSalud.append(filter);
				// Same filter and bind sequence as the pension section; the health query links
				// administrators through the contributor's EPS column.
				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalSalud.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				setFiltroCotizante(ps, planillaSoportesFilterDTO);
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalSaludDTO planillaTotalSaludDTO = bindPlanillaTotalSaludDTO(rst);
					if (planillaTotalSaludDTO != null) {
						listado.add(planillaTotalSaludDTO);
					}
				}
				planillaSoporteBase
						.setPlanillaTotalSaludCollection(listado);
				ps.close();
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza Filtrado de Totales por ARP
			 */
			try {
				listado=new ArrayList();
				SQLPlanillaTotalRiesgos.append(filter);
				// The risk query links administrators through the contributor's ARP column; the
				// row mapping also derives total mora and discounts.
				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalRiesgos.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				setFiltroCotizante(ps, planillaSoportesFilterDTO);
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO =
																					bindPlanillaTotalRiesgosProfesionalesDTO(rst);
					if (planillaTotalRiesgosProfesionalesDTO != null) {
						listado.add(planillaTotalRiesgosProfesionalesDTO);
					}
				}
				planillaSoporteBase.setPlanillaTotalARPCollection(listado);
				ps.close();
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza filtrado Totales CCF
			 */
			try {
				listado=new ArrayList();
				SQLPlanillaTotalCcf.append(filter);
				// The CCF query is the only one in this section with :id_soi_subsistema, so it is
				// bound here by name to the CCF subsystem id.
				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalCcf.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				// Bound after setPsVariable and before setFiltroCotizante; the order does not
				// matter for named binds, but every placeholder must be set before executeQuery.
				ps.setIntAtName("id_soi_subsistema", TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema());
				setFiltroCotizante(ps, planillaSoportesFilterDTO);
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO =
																			bindPlanillaTotalCajaCompensacionDTO(rst);
					if (planillaTotalCajaCompensacionDTO != null) {
						listado.add(planillaTotalCajaCompensacionDTO);
					}
				}
				// Every row is kept here, so there can be several CCF administrators, unlike the
				// parafiscal loop below, which keeps at most one row per subsystem.
				planillaSoporteBase.setPlanillaTotalCCFCollection(listado);
				ps.close();
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza filtrado Totales de Paraficales
			 */
			try {
				listado=new ArrayList();
				// The parafiscal text is built once before the loop; each iteration prepares a new
				// statement from the same SQL and only changes the subsystem bind.
				SQLPlanillaTotalPf.append(filter);
				// Declared outside the loop and overwritten on each match; the list holds each DTO
				// added, not this variable.
				PlanillaTotalParafiscalesSoporteDTO planillaTotalParafiscalesSoporteDTO = null;

				// Fixed order of the four parafiscal subsystems queried; the result list follows
				// this order, skipping subsystems with no usable row.
				Collection<TipoSubSistemasType> listaParafiscales = new ArrayList<TipoSubSistemasType>();
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_ESAP);
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_ICBF);
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_MINEDU);
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_SENA);

				for (TipoSubSistemasType tipoParafiscal : listaParafiscales) {
					ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalPf.toString());
					setPsVariable(ps, planillaSoportesFilterDTO);
					// Selects which parafiscal subsystem this iteration reads; the rest of the
					// WHERE clause and its binds are the same for all four.
					ps.setIntAtName("id_soi_subsistema", tipoParafiscal.getIdSubsistema());

					setFiltroCotizante(ps, planillaSoportesFilterDTO);
					rst = ps.executeQuery();
					// Only the first returned row is read, so the list ends with at most one entry
					// per subsystem and at most four in all. For example, with rows for ICBF and
					// SENA only, it holds two DTOs, ICBF first.
					if (rst.next()) {
						planillaTotalParafiscalesSoporteDTO = bindPf(rst);
						if (planillaTotalParafiscalesSoporteDTO != null) {
							listado.add(planillaTotalParafiscalesSoporteDTO);
						}
					}
					// Closing inside the loop releases each subsystem statement before the next
					// one replaces ps; the last one is closed again in finally, which is harmless
					// in JDBC.
					ps.close();
				}
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}
			// Set outside the inner try, so it runs only after all four subsystems were queried
			// without an SQLException.
			planillaSoporteBase.setPlanillaTotalParafiscalesSoporteDTO(listado);

		} catch (SystemException se) {
			// The SQLExceptions from each section arrive here already wrapped; logging here keeps
			// one log entry per failure before the exception reaches the caller.
			logger.error(se.getMessage(), se);
			throw se;
		} finally {
			// Releases the result set left open by an exception; a close failure is only logged so
			// it cannot replace the original exception.
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
		// Reached only when every section succeeded; the DTO then holds all five collections, each
		// possibly empty.
		return planillaSoporteBase;
	}

	/**
	 * Appends at most one condition on the contributor table spc, testing the flags in a fixed
	 * order: type first, then subtype, then foreign subtype. For example, with both the type and
	 * subtype flags true, only the type condition on :idTpCotizante is added. The two subtype
	 * cases share the placeholder :idSubTpCotizante but check different columns. With no flag set,
	 * the filter is left as it was.
	 */
	private void agregarFiltroTipoSubtpCzte(StringBuilder filter,
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {
		if (planillaSoportesFilterDTO.isEsFiltroTipoCotizante()) {
			filter.append(" AND spc.id_soi_tp_cotizante =:idTpCotizante ");
		}
		else if (planillaSoportesFilterDTO.isEsFiltroSubtipoCotizante()) {
			filter.append(" AND spc.id_subtp_cotizante =:idSubTpCotizante ");
		}
		else if(planillaSoportesFilterDTO.isEsSubtipoExtranjero()){
			filter.append(" AND spc.id_soi_subtp_cotizante_ext =:idSubTpCotizante ");
		}
	}

	/**
	 * Same five sections and order as consultarTotalesPlanilla, but on the DptoMun query variants.
	 * It never adds the contributor type condition and never calls setFiltroCotizante, so the
	 * fragment from crearFilter plus setPsVariable supply every condition and bind. Failures are
	 * wrapped, logged and rethrown the same way, and an empty result still sets an empty list.
	 */
	public PlanillaSoportePagoBaseInfoDTO consultarTotalesPlanillaDptoMun(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		PlanillaSoportePagoBaseInfoDTO planillaSoporteBase = new PlanillaSoportePagoBaseInfoDTO();
		Collection listado=null;
        StringBuilder filter = null;
        Connection conn = getConnection();
		try {
			// Unlike consultarTotalesPlanilla, the filter is not extended with
			// agregarFiltroTipoSubtpCzte, because these queries have no spc alias for its
			// conditions to refer to.
			filter = crearFilter(planillaSoportesFilterDTO);
			/*
			 * Se realiza Filtrado de totales por AFP
			 */
			try {
				listado=new ArrayList();
				// The DptoMun pension text receives the same fragment; its binds come only from
				// setPsVariable on the next lines.
				SQLPlanillaTotalPensionDptoMun.append(filter);

				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalPensionDptoMun.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalPensionDTO planillaTotalPensionDTO = bindPlanillaTotalPensionDTO(rst);
					if (planillaTotalPensionDTO != null) {
						listado.add(planillaTotalPensionDTO);
					}
				}

				planillaSoporteBase
						.setPlanillaTotalPensionCollection(listado);
				ps.close();
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza Filtrado de Totales por EPS
			 */
			try {
				listado=new ArrayList();
				SQLPlanillaTotalSaludDptoMun.append(filter);

				// The health rows pass through the same binder as the full variant, so the DptoMun
				// select list keeps the same column labels.
				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalSaludDptoMun.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalSaludDTO planillaTotalSaludDTO = bindPlanillaTotalSaludDTO(rst);
					if (planillaTotalSaludDTO != null) {
						listado.add(planillaTotalSaludDTO);
					}
				}
				planillaSoporteBase
						.setPlanillaTotalSaludCollection(listado);
				ps.close();
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza Filtrado de Totales por ARP
			 */
			try {
				listado=new ArrayList();
				SQLPlanillaTotalRiesgosDptoMun.append(filter);

				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalRiesgosDptoMun.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO =
																					bindPlanillaTotalRiesgosProfesionalesDTO(rst);
					if (planillaTotalRiesgosProfesionalesDTO != null) {
						listado.add(planillaTotalRiesgosProfesionalesDTO);
					}
				}
				planillaSoporteBase.setPlanillaTotalARPCollection(listado);
				ps.close();
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza filtrado Totales CCF
			 */
			try {
				listado=new ArrayList();
				// CCF in this variant uses the shared DptoMun pf query; without the contributor
				// CCF join, every pf total row of the CCF subsystem that matches the filter is
				// read.
				SQLPlanillaTotalPfDptoMun.append(filter);

				ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalPfDptoMun.toString());
				setPsVariable(ps, planillaSoportesFilterDTO);
				// Binds the CCF subsystem id; the parafiscal loop below reuses the same SQL text
				// with other ids.
				ps.setIntAtName("id_soi_subsistema", TipoSubSistemasType.SUBSISTEMA_CCF.getIdSubsistema());
				rst = ps.executeQuery();
				while (rst.next()) {
					PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO =
																			bindPlanillaTotalCajaCompensacionDTO(rst);
					if (planillaTotalCajaCompensacionDTO != null) {
						listado.add(planillaTotalCajaCompensacionDTO);
					}
				}
				planillaSoporteBase.setPlanillaTotalCCFCollection(listado);
				ps.close();
			} catch (SQLException se) {
				throw new SystemException(0, se);
			}

			/*
			 * Se realiza filtrado Totales de Paraficales
			 */
			try {
				listado=new ArrayList();
				PlanillaTotalParafiscalesSoporteDTO planillaTotalParafiscalesSoporteDTO = null;

				Collection<TipoSubSistemasType> listaParafiscales = new ArrayList<TipoSubSistemasType>();
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_ESAP);
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_ICBF);
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_MINEDU);
				listaParafiscales.add(TipoSubSistemasType.SUBSISTEMA_SENA);

				// Each iteration prepares the DptoMun pf text again and binds another subsystem
				// id; as in the full variant, only the first row per subsystem is kept.
				for (TipoSubSistemasType tipoParafiscal : listaParafiscales) {
					ps = (OraclePreparedStatement) conn.prepareStatement(SQLPlanillaTotalPfDptoMun.toString());
					setPsVariable(ps, planillaSoportesFilterDTO);
					ps.setIntAtName("id_soi_subsistema", tipoParafiscal.getIdSubsistema());
					rst = ps.executeQuery();
					if (rst.next()) {
						planillaTotalParafiscalesSoporteDTO = bindPf(rst);
						if (planillaTotalParafiscalesSoporteDTO != null) {
							listado.add(planillaTotalParafiscalesSoporteDTO);
						}
					}
					ps.close();
				}

			} catch (SQLException se) {
				throw new SystemException(0, se);
			}
			// Like the full variant, set only after all four parafiscal queries ran without an
			// SQLException.
			planillaSoporteBase.setPlanillaTotalParafiscalesSoporteDTO(listado);

		} catch (SystemException se) {
			logger.error(se.getMessage(), se);
			throw se;
		} finally {
			if (rst != null) {
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
			}
		}
		return planillaSoporteBase;
	}

	/**
	 * Transforma un ResultSet de Totales de Parafiscales en un objeto
	 * PlanillaTotalParafiscalesSoporteDTO.
	 * 
	 * @param rst
	 *            ResultSet Actual
	 * @return PlanillaTotalParafiscalesSoporteDTO con datos de Totales de
	 *         Parafiscales
	 * @throws SQLException
	 */
	private PlanillaTotalParafiscalesSoporteDTO bindPf(ResultSet rst)
			throws SQLException {
		// getInt returns 0 for SQL NULL, and the value is boxed; a zero or negative id makes the
		// method return null, and callers then skip the row.
		Integer idAdmin = rst.getInt("id_soi_administradora");

		if (idAdmin <= 0) {
			return null;
		}
		PlanillaTotalParafiscalesSoporteDTO planillaTotalParafiscalesSoporteDTO = new PlanillaTotalParafiscalesSoporteDTO();

		// The subsystem id comes from the row itself, so each DTO records which parafiscal
		// subsystem or CCF query it came from.
		planillaTotalParafiscalesSoporteDTO.setIdSoiSubsistema(rst
				.getInt("id_soi_subsistema"));
		planillaTotalParafiscalesSoporteDTO
				.setIdSoiAdministradora(rst
						.getInt("id_soi_administradora"));
		planillaTotalParafiscalesSoporteDTO.setCodigo(rst
				.getString("codigo_administradora"));
		// The name label nombreAdministradora is used by both pf queries; the pension and health
		// queries use other labels for the same column.
		planillaTotalParafiscalesSoporteDTO.setNombre(rst
				.getString("nombreAdministradora"));
		// Uses the non-repeated count, which the queries fall back to numero_afiliados through nvl
		// when it is NULL.
		planillaTotalParafiscalesSoporteDTO.setNumeroCotizantes(rst
				.getLong("numero_afiliados_no_rep"));
		// Amounts here are passed as read, with no zero default, so a SQL NULL stays null in this
		// DTO.
		planillaTotalParafiscalesSoporteDTO.setTotalAportes(rst
				.getBigDecimal("valor_cotizacion_oblg"));
		planillaTotalParafiscalesSoporteDTO.setTotalMora(rst
				.getBigDecimal("mora_cotizacion_oblg"));
		planillaTotalParafiscalesSoporteDTO.setTotalVlrPagado(rst
				.getBigDecimal("valor_total_pago"));

		return planillaTotalParafiscalesSoporteDTO;
	}

	/**
	 * Transforma un ResultSet de Totales de Caja de Compensación en un objeto
	 * PlanillaTotalCajaCompensacionDTO.
	 * 
	 * @param rst
	 *            ResultSet Actual
	 * @return PlanillaTotalCajaCompensacionDTO con datos de Totales de Caja de
	 *         Compensación
	 * @throws SQLException
	 */
	private PlanillaTotalCajaCompensacionDTO bindPlanillaTotalCajaCompensacionDTO(
			ResultSet rst) throws SQLException {
		// Same guard as the other binders: a NULL or non-positive administrator id yields null and
		// the row is left out of the CCF list.
		Integer idAdmin = rst.getInt("id_soi_administradora");

		if (idAdmin <= 0) {
			return null;
		}
		PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO = new PlanillaTotalCajaCompensacionDTO();

		planillaTotalCajaCompensacionDTO.setIdSoiAdministradora(rst
				.getInt("id_soi_administradora"));
		planillaTotalCajaCompensacionDTO.setNombreAdministradora(rst
				.getString("nombreAdministradora"));
		planillaTotalCajaCompensacionDTO.setNombreSoporte(rst
				.getString("nombreSoporte"));
		planillaTotalCajaCompensacionDTO.setCodigoCCF(rst
				.getString("codigo_administradora"));
		// The NIT comes from numero_identificacion of the total row, not from the administrator
		// table.
		planillaTotalCajaCompensacionDTO.setNitCCF(rst
				.getString("numero_identificacion"));
		// The count read is the nvl-adjusted numero_afiliados_no_rep from the pf query.
		planillaTotalCajaCompensacionDTO.setTotalAfiliadosCCF(rst
				.getLong("numero_afiliados_no_rep"));
		planillaTotalCajaCompensacionDTO.setVlrAportesACCF(rst
				.getBigDecimal("valor_cotizacion_oblg"));
		// The three amounts are set as read, without replacing SQL NULL with zero.
		planillaTotalCajaCompensacionDTO.setVlrInteresMora(rst
				.getBigDecimal("mora_cotizacion_oblg"));
		planillaTotalCajaCompensacionDTO.setVlrTotalPagarCCF(rst
				.getBigDecimal("valor_total_pago"));

		return planillaTotalCajaCompensacionDTO;
	}

	/**
	 * Transforma un ResultSet de Totales de Riesgos Profesionales en un objeto
	 * PlanillaTotalRiesgosProfesionalesDTO.
	 * 
	 * @param rst
	 *            ResultSet Actual
	 * @return PlanillaTotalRiesgosProfesionalesDTO con datos de Totales de
	 *         Riesgos Profesionales
	 * @throws SQLException
	 */
	private PlanillaTotalRiesgosProfesionalesDTO bindPlanillaTotalRiesgosProfesionalesDTO(
			ResultSet rst) throws SQLException {
		// Returns null for rows with no administrator (getInt gives 0 for NULL), so callers add
		// nothing for them.
		Integer idAdmin = rst.getInt("id_soi_administradora");

		if (idAdmin <= 0) {
			return null;
		}

		PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO = new PlanillaTotalRiesgosProfesionalesDTO();

		planillaTotalRiesgosProfesionalesDTO.setIdSoiAdministradora(rst
				.getInt("id_soi_administradora"));
		planillaTotalRiesgosProfesionalesDTO.setNombreAdministradora(rst
				.getString("nombre_admin"));
		planillaTotalRiesgosProfesionalesDTO.setNombreSoporte(rst
				.getString("nombreSoporte"));
		planillaTotalRiesgosProfesionalesDTO.setCodigoARP(rst
				.getString("codigo_administradora"));
		planillaTotalRiesgosProfesionalesDTO.setNitARP(rst
				.getString("numero_identificacion"));
		planillaTotalRiesgosProfesionalesDTO.setTotalAfiliadosAdministradora(rst
				.getLong("numero_afiliados_no_rep"));
		// The reported contribution is stored as read; most other amounts below get a zero default
		// so the sums at the end can add them.
		planillaTotalRiesgosProfesionalesDTO
				.setVlrTotalCotizacionReportada(rst
						.getBigDecimal("valor_cotizacion_oblg"));
		planillaTotalRiesgosProfesionalesDTO
				.setNumeroAutorizacionPagoIncapacidades(rst
						.getString("numero_autorizacion_inc"));
		// The column is read twice, once to test for NULL and once to store it; a NULL becomes
		// BigDecimal zero so later additions work.
		if (rst.getBigDecimal("valor_autorizacion_inc") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrTotalIncapacidadesPagadas(rst
					.getBigDecimal("valor_autorizacion_inc"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrTotalIncapacidadesPagadas(BigDecimal.valueOf(0));
		}
		if (rst.getBigDecimal("valor_aportes_otros") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrAportesPagadosOtrosSistemas(rst
					.getBigDecimal("valor_aportes_otros"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrAportesPagadosOtrosSistemas(BigDecimal.valueOf(0));
		}
		if (rst.getBigDecimal("valor_neto_aportes") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrNetoAportesCotizacion(rst
					.getBigDecimal("valor_neto_aportes"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrNetoAportesCotizacion(BigDecimal.valueOf(0));
		}
		if (rst.getBigDecimal("mora_cotizacion_oblg") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setValorInteresMoraLiquidacionObligatoria(rst
					.getBigDecimal("mora_cotizacion_oblg"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setValorInteresMoraLiquidacionObligatoria(BigDecimal
					.valueOf(0));
		}
		if (rst.getBigDecimal("subtotal_aporte_coti") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setSubtotalAportesCotizacion(rst
					.getBigDecimal("subtotal_aporte_coti"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setSubtotalAportesCotizacion(BigDecimal.valueOf(0));
		}

		// The form number is kept as text and may be null; only its amount, valor_planilla_saf, is
		// defaulted to zero.
		planillaTotalRiesgosProfesionalesDTO
				.setNumeroFormularioUnico(rst
						.getString("numero_planilla_saf"));

		if (rst.getBigDecimal("valor_planilla_saf") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrSaldoPeriodoAnterior(rst
					.getBigDecimal("valor_planilla_saf"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrSaldoPeriodoAnterior(BigDecimal.valueOf(0));
		}
		if (rst.getBigDecimal("valor_frp") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setFondoRiesgosProfesionales(rst
					.getBigDecimal("valor_frp"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setFondoRiesgosProfesionales(BigDecimal.valueOf(0));
		}
		if (rst.getBigDecimal("valor_total_pago") != null) {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrTotalPagarAdministradora(rst
					.getBigDecimal("valor_total_pago"));
		} else {
			planillaTotalRiesgosProfesionalesDTO
			.setVlrTotalPagarAdministradora(BigDecimal.valueOf(0));
		}

		// Total mora for occupational risk is the mandatory-contribution interest alone, already
		// zero when the column was NULL.
		BigDecimal totalMora = planillaTotalRiesgosProfesionalesDTO
				.getValorInteresMoraLiquidacionObligatoria();
		planillaTotalRiesgosProfesionalesDTO.setTotalMora(totalMora);

		// Discounts are the balance from the previous period plus paid incapacities plus
		// contributions paid to other systems. For example, 20 + 40 + 0 gives 60. All three terms
		// were defaulted to zero above, so a NULL column adds nothing.
		BigDecimal totalDescuentos = planillaTotalRiesgosProfesionalesDTO.
				getVlrSaldoPeriodoAnterior().add(
				planillaTotalRiesgosProfesionalesDTO.
					getVlrTotalIncapacidadesPagadas().add(
						planillaTotalRiesgosProfesionalesDTO.
								getVlrAportesPagadosOtrosSistemas()));

		planillaTotalRiesgosProfesionalesDTO.setTotalDescuentos(totalDescuentos);

		return planillaTotalRiesgosProfesionalesDTO;
	}

	/**
	 * Transforma un ResultSet de Totales de Salud en un objeto
	 * PlanillaTotalSaludDTO.
	 * 
	 * @param rst
	 *            ResultSet Actual
	 * @return PlanillaTotalSaludDTO con datos de Totales de Salud
	 * @throws SQLException
	 */
	private PlanillaTotalSaludDTO bindPlanillaTotalSaludDTO(ResultSet rst)
			throws SQLException {
		// A NULL or non-positive administrator id ends the mapping with null, and the caller
		// leaves the row out of the health list.
		Integer idAdmin = rst.getInt("id_soi_administradora");

		if (idAdmin <= 0) {
			return null;
		}
		PlanillaTotalSaludDTO planillaTotalSaludDTO = new PlanillaTotalSaludDTO();

		planillaTotalSaludDTO.setIdSoiAdministradora(rst
				.getInt("id_soi_administradora"));
		planillaTotalSaludDTO.setCodigoAdministradoraSalud(rst
				.getString("codigo_administradora"));
		planillaTotalSaludDTO.setNombreAdministradora(rst
				.getString("nombre_admin"));
		planillaTotalSaludDTO.setNombreSoporte(rst
				.getString("nombreSoporte"));
		planillaTotalSaludDTO.setNitAdministradoraSalud(rst
				.getString("numero_identificacion"));
		planillaTotalSaludDTO.setTotalAfiliadosAdministradora(rst
				.getLong("numero_afiliados_no_rep"));
		// This payable amount is set as read, with no zero default, unlike most amounts below.
		planillaTotalSaludDTO.setVlrTotalPagarCotizacionObligatoria(rst
				.getBigDecimal("pago_cotizacion_oblg"));
		// A NULL UPC value becomes zero; the same pattern repeats for each amount that feeds the
		// sums at the end.
		if (rst.getBigDecimal("valor_upc") != null) {
			planillaTotalSaludDTO.setVlrTotalUPCAdicionalesAportadas(rst
					.getBigDecimal("valor_upc"));
		} else {
			planillaTotalSaludDTO.setVlrTotalUPCAdicionalesAportadas(BigDecimal
					.valueOf(0));
		}
		planillaTotalSaludDTO
				.setNumeroAutorizacionPagoIncapacidades(rst
						.getString("numero_autorizacion_inc"));

		if (rst.getBigDecimal("valor_autorizacion_inc") != null) {
			planillaTotalSaludDTO.setVlrTotalIncapacidadesPagadas(rst
					.getBigDecimal("valor_autorizacion_inc"));
		} else {
			planillaTotalSaludDTO.setVlrTotalIncapacidadesPagadas(BigDecimal
					.valueOf(0));
		}
		// Authorization numbers stay as text and may be null; only their amounts are defaulted.
		planillaTotalSaludDTO
				.setNumeroAutorizacionDescuentoMaternidad(rst
						.getString("numero_autorizacion_lic"));

		if (rst.getBigDecimal("valor_autorizacion_lic") != null) {
			planillaTotalSaludDTO.setVlrTotalLicensiaMaternidad(rst
					.getBigDecimal("valor_autorizacion_lic"));
		} else {
			planillaTotalSaludDTO.setVlrTotalLicensiaMaternidad(BigDecimal
					.valueOf(0));
		}

		if (rst.getBigDecimal("valor_neto_aportes") != null) {
			planillaTotalSaludDTO.setVlrNetoAportesCotizacion(rst
					.getBigDecimal("valor_neto_aportes"));
		} else {
			planillaTotalSaludDTO.setVlrNetoAportesCotizacion(BigDecimal
					.valueOf(0));
		}
		if (rst.getBigDecimal("mora_cotizacion_oblg") != null) {
			planillaTotalSaludDTO.setVlrInteresMoraCotizacionObligatoria(rst
					.getBigDecimal("mora_cotizacion_oblg"));
		} else {
			planillaTotalSaludDTO.setVlrInteresMoraCotizacionObligatoria(BigDecimal
					.valueOf(0));
		}
		if (rst.getBigDecimal("mora_upc") != null) {
			planillaTotalSaludDTO.setVlrInteresMoraUPCAdicionales(rst
					.getBigDecimal("mora_upc"));
		} else {
			planillaTotalSaludDTO.setVlrInteresMoraUPCAdicionales(BigDecimal
					.valueOf(0));
		}
		if (rst.getBigDecimal("subtotal_aporte_coti") != null) {
			planillaTotalSaludDTO.setVlrSubtotalAportesCotizacion(rst
					.getBigDecimal("subtotal_aporte_coti"));
		} else {
			planillaTotalSaludDTO.setVlrSubtotalAportesCotizacion(BigDecimal
					.valueOf(0));
		}
		if (rst.getBigDecimal("subtotal_aporte_upc") != null) {
			planillaTotalSaludDTO.setVlrSubtotalAportesUPCAdicionales(rst
					.getBigDecimal("subtotal_aporte_upc"));
		} else {
			planillaTotalSaludDTO.setVlrSubtotalAportesUPCAdicionales(BigDecimal
					.valueOf(0));
		}
		planillaTotalSaludDTO.setNumeroFormularioUnicoPlanilla(rst
				.getString("numero_planilla_saf"));

		if (rst.getBigDecimal("valor_planilla_saf") != null) {
			planillaTotalSaludDTO
					.setVlrSaldoFavorPeriodoAnteriorObligatorio(rst
							.getBigDecimal("valor_planilla_saf"));
		} else {
			planillaTotalSaludDTO
					.setVlrSaldoFavorPeriodoAnteriorObligatorio(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("valor_saf_upc") != null) {
			planillaTotalSaludDTO.setVlrSaldoFavorPeriodoAnteriorUPC(rst
					.getBigDecimal("valor_saf_upc"));
		} else {
			planillaTotalSaludDTO.setVlrSaldoFavorPeriodoAnteriorUPC(BigDecimal
					.valueOf(0));
		}
		// valor_cotizacion_oblg feeds the aported-contribution total, while pago_cotizacion_oblg
		// above feeds the payable total; both come from the same row.
		if (rst.getBigDecimal("valor_cotizacion_oblg") != null) {
			planillaTotalSaludDTO
					.setVlrTotalCotizacionObligacionesAportadas(rst
							.getBigDecimal("valor_cotizacion_oblg"));
		} else {
			planillaTotalSaludDTO
					.setVlrTotalCotizacionObligacionesAportadas(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("pago_upc") != null) {
			planillaTotalSaludDTO.setVlrTotalPagarUPCAdicional(rst
					.getBigDecimal("pago_upc"));
		} else {
			planillaTotalSaludDTO.setVlrTotalPagarUPCAdicional(BigDecimal
					.valueOf(0));
		}
		if (rst.getBigDecimal("valor_fosyga") != null) {
			planillaTotalSaludDTO.setVlrPagarFosyga(rst
					.getBigDecimal("valor_fosyga"));
		} else {
			planillaTotalSaludDTO.setVlrPagarFosyga(BigDecimal.valueOf(0));
		}
		if (rst.getBigDecimal("valor_total_pago") != null) {
			planillaTotalSaludDTO.setVlrTotalPagarAdministradora(rst
					.getBigDecimal("valor_total_pago"));
		} else {
			planillaTotalSaludDTO.setVlrTotalPagarAdministradora(BigDecimal
					.valueOf(0));
		}

		// Total mora is the mandatory-contribution interest plus the UPC interest. For example, 50
		// + 5 gives 55. Both were defaulted to zero, so a NULL in either column just contributes
		// 0.
		BigDecimal totalMora = planillaTotalSaludDTO
				.getVlrInteresMoraCotizacionObligatoria().add(
						planillaTotalSaludDTO
								.getVlrInteresMoraUPCAdicionales());

		planillaTotalSaludDTO.setTotalMora(totalMora);

		// Discounts add incapacities, maternity leave and the two balances carried from the
		// previous period. For example, 100 + 0 + 30 + 0 gives 130. Each term was defaulted to
		// zero above.
		BigDecimal totalDescuentos = planillaTotalSaludDTO.
				getVlrTotalIncapacidadesPagadas().add(
				planillaTotalSaludDTO.getVlrTotalLicensiaMaternidad().add(
						planillaTotalSaludDTO.
								getVlrSaldoFavorPeriodoAnteriorObligatorio().add(
								planillaTotalSaludDTO.
								getVlrSaldoFavorPeriodoAnteriorUPC())));

		planillaTotalSaludDTO.setTotalDescuentos(totalDescuentos);

		return planillaTotalSaludDTO;
	}

	/**
	 * Transforma un ResultSet de Totales de Pension en un objeto
	 * PlanillaTotalPensionDTO.
	 * 
	 * @param rst
	 *            ResultSet Actual
	 * @return PlanillaTotalPensionDTO con datos de Totales de Pension
	 * @throws SQLException
	 */
	private PlanillaTotalPensionDTO bindPlanillaTotalPensionDTO(ResultSet rst)
			throws SQLException {
		// Same administrator guard as the other binders; rows without a positive id map to null
		// and are skipped.
		Integer idAdmin = rst.getInt("id_soi_administradora");

		if (idAdmin <= 0) {
			return null;
		}

		PlanillaTotalPensionDTO planillaTotalPensionDTO = new PlanillaTotalPensionDTO();
		planillaTotalPensionDTO.setIdSoiAdministradora(rst
				.getInt("id_soi_administradora"));
		// The pension query labels the administrator name nombreAdmin, which differs from the
		// health and risk labels, so the label must stay in step with the SQL.
		planillaTotalPensionDTO.setNombreAdministradora(rst
				.getString("nombreAdmin"));
		planillaTotalPensionDTO.setNombreSoporte(rst
				.getString("nombreSoporte"));
		planillaTotalPensionDTO.setCodigoAdministradoraPensiones(rst
				.getString("codigo_administradora"));
		planillaTotalPensionDTO.setNitAdministradoraPensiones(rst
				.getString("numero_identificacion"));
		planillaTotalPensionDTO.setTotalAfiliadosAdministradora(rst
				.getLong("numero_afiliados_no_rep"));
		// The mandatory contribution is stored as read and is the first term of totalAportes
		// below.
		planillaTotalPensionDTO
				.setVlrTotalCotizacionObligacionesReportadas(rst
						.getBigDecimal("valor_cotizacion_oblg"));
		// Voluntary amounts and solidarity fund amounts default to zero when NULL, so the sums
		// below add 0 for them.
		if (rst.getBigDecimal("valor_cotizacion_vol_czte") != null) {
			planillaTotalPensionDTO
					.setVlrTotalCotizacionVoluntariaReportadas(rst
							.getBigDecimal("valor_cotizacion_vol_czte"));
		} else {
			planillaTotalPensionDTO
					.setVlrTotalCotizacionVoluntariaReportadas(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("valor_cotizacion_vol_apte") != null) {
			planillaTotalPensionDTO
					.setVlrTotalCotizacionVoluntariaAportante(rst
							.getBigDecimal("valor_cotizacion_vol_apte"));
		} else {
			planillaTotalPensionDTO
					.setVlrTotalCotizacionVoluntariaAportante(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("valor_fsp_solidaridad") != null) {
			planillaTotalPensionDTO
					.setVlrAporteFondoSolidaridadSubCtaSolidaridad(rst
							.getBigDecimal("valor_fsp_solidaridad"));
		} else {
			planillaTotalPensionDTO
					.setVlrAporteFondoSolidaridadSubCtaSolidaridad(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("valor_fsp_subsistencia") != null) {
			planillaTotalPensionDTO
					.setVlrAporteFondoSolidaridadSubCtaSubsistencia(rst
							.getBigDecimal("valor_fsp_subsistencia"));
		} else {
			planillaTotalPensionDTO
					.setVlrAporteFondoSolidaridadSubCtaSubsistencia(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("mora_cotizacion_oblg") != null) {
			planillaTotalPensionDTO
					.setValorInteresMoraSobreCotizaciones(rst
							.getBigDecimal("mora_cotizacion_oblg"));
		} else {
			planillaTotalPensionDTO
					.setValorInteresMoraSobreCotizaciones(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("mora_fsp_solidaridad") != null) {
			planillaTotalPensionDTO
					.setValorInteresMoraSobreAporteFondoSolidaridad(rst
							.getBigDecimal("mora_fsp_solidaridad"));
		} else {
			planillaTotalPensionDTO
					.setValorInteresMoraSobreAporteFondoSolidaridad(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("mora_fsp_subsistencia") != null) {
			planillaTotalPensionDTO
					.setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(rst
							.getBigDecimal("mora_fsp_subsistencia"));
		} else {
			planillaTotalPensionDTO
					.setValorInteresMoraSobreAporteFondoSolidaridadSubsistencia(BigDecimal
							.valueOf(0));
		}
		if (rst.getBigDecimal("valor_total_pago") != null) {
			planillaTotalPensionDTO.setTotalPagarAdministradora(rst
					.getBigDecimal("valor_total_pago"));
		} else {
			planillaTotalPensionDTO
					.setTotalPagarAdministradora(BigDecimal.valueOf(0));
		}

		// Fund mora is the subsistence interest plus the solidarity interest. For example, 3 + 2
		// gives 5. This value is stored and also reused for totalMora.
		BigDecimal sumaMoraFsp = planillaTotalPensionDTO
				.getValorInteresMoraSobreAporteFondoSolidaridadSubsistencia()
				.add(
						planillaTotalPensionDTO
								.getValorInteresMoraSobreAporteFondoSolidaridad());

		planillaTotalPensionDTO.setSumaMoraFsp(sumaMoraFsp);

		// Total contributions are the mandatory amount plus the two voluntary amounts and the two
		// solidarity fund amounts. For example, 1000 + 200 + 0 + 10 + 10 gives 1220.
		BigDecimal totalAportes = planillaTotalPensionDTO.
				getVlrTotalCotizacionObligacionesReportadas().add(
						planillaTotalPensionDTO
								.getVlrTotalCotizacionVoluntariaReportadas().add(
								planillaTotalPensionDTO.
										getVlrTotalCotizacionVoluntariaAportante().add(
										planillaTotalPensionDTO.
										getVlrAporteFondoSolidaridadSubCtaSolidaridad().add(
												planillaTotalPensionDTO.
												getVlrAporteFondoSolidaridadSubCtaSubsistencia()))));

		planillaTotalPensionDTO.setTotalAportes(totalAportes);

		// Total mora is fund mora plus interest on contributions. Continuing the example, 5 + 40
		// gives 45.
		BigDecimal totalMora = sumaMoraFsp.add(planillaTotalPensionDTO
				.getValorInteresMoraSobreCotizaciones());
		planillaTotalPensionDTO.setTotalMora(totalMora);

		return planillaTotalPensionDTO;
	}

}
