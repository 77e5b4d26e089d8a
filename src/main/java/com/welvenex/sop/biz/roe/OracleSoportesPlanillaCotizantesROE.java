/*
 * Reads planilla cotizantes from Oracle for payment supports: counts of cotizantes and of supports
 * to generate, one page of detail rows mapped into PlanillaSoporteCotizanteDTO objects, and
 * identifications repeated within the filtered planillas. Each public method copies a base SQL
 * builder into a new one, appends filter text from the inherited crearFilterCotizantes or
 * crearFilter, prepares an OraclePreparedStatement, then binds named parameters before executing.
 * The page query maps each row through setBindsPlanillaSoporteCotizanteDTO, which runs
 * consultarNovedades on the same connection while the page result set is still open. SQLExceptions
 * become SystemException; result sets and statements close in finally blocks, while the connection
 * stays open.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.model.VariacionSalarioVO;
import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Inherits getConnection and the filter helpers crearFilterCotizantes, crearFilter,
 * setFiltroCotizante and setPsVariable from OracleSoportesAbstractROE. The filter text those
 * helpers produce is appended straight after each base query's WHERE conditions, so it has to
 * continue that WHERE clause. Its named parameters are bound by the matching set methods after the
 * statement is prepared.
 */
public class OracleSoportesPlanillaCotizantesROE extends
		OracleSoportesAbstractROE {
	private static final Logger logger = Logger
			.getLogger(OracleSoportesPlanillaCotizantesROE.class.getName());

	/**
	 * Only hands the connection to the superclass; the query methods obtain the connection they
	 * use through getConnection(), since this class keeps no connection field of its own.
	 */
	public OracleSoportesPlanillaCotizantesROE(Connection conn) {
		super(conn);
	}

	/**
	 * Base detail query, one row per cotizante, used only inside the paging wrapper of
	 * consultarPlanillaCotizante. Inner joins require a vigente planilla, rows in both
	 * soi_planilla_czte_pf (b) and soi_planilla_czte_ss (c) and a matching tp_cotizante, so a
	 * cotizante missing its pf or ss row never appears. The administradora, departamento,
	 * municipio, riesgo clase and subtipo joins use Oracle's (+) outer-join marker, so a missing
	 * reference yields NULL name columns instead of dropping the row. soi_administradora is joined
	 * eight times under different aliases, one per subsystem, and every alias projected here must
	 * match camposFinalesConsulta.
	 */
	private static final StringBuilder SQLInformacionCotizante = new StringBuilder()
			.append(" SELECT a.id_soi_planilla_czte, ")
			.append(" a.id_soi_planilla, ")
			.append(" a.id_soi_tp_identificacion, ")
			.append(" a.cod_tp_identificacion, ")
			.append(" a.numero_identificacion, ")
			.append(" a.id_soi_tp_cotizante, ")
			.append(" a.cod_tp_cotizante, ")
			.append(" a.id_soi_subtp_cotizante, ")
			.append(" a.cod_subtp_cotizante, ")
			.append(" a.id_soi_subtp_cotizante_ext, ")
			.append(" a.cod_subtp_cotizante_ext, ")
			.append(" a.id_soi_departamento, ")
			.append(" a.cod_soi_dpto, ")
			.append(" dpto.nombre_mostrar as nombre_mostrar_dpto, ")
			.append(" a.id_soi_municipio, ")
			.append(" a.cod_municipio, ")
			.append(" mcpio.nombre_mostrar as nombre_mostrar_mcpio, ")
			.append(" a.primer_nombre, ")
			.append(" a.primer_apellido, ")
			.append(" a.segundo_nombre, ")
			.append(" a.segundo_apellido, ")
			.append(" a.salario, ")
			.append(" a.salario_integral, ")
			.append(" a.correccion_mn, ")
			.append(" ccf.nombre_soporte nombre_mostrar_ccf,")
			.append(" b.id_administradora_ccf, ")			
			.append(" b.cod_administradora_ccf, ")
			.append(" b.nit_administradora_ccf, ")
			.append(" b.numero_dias_ccf, ").append(" b.ibc_ccf, ")
			.append(" b.tarifa_ccf, ").append(" b.aporte_ccf, ")
			.append(" sena.nombre_soporte as nombre_mostrar_sena, ")
			.append(" b.id_administradora_sena, ")
			.append(" b.cod_administradora_sena, ")
			.append(" b.nit_administradora_sena, ")
			.append(" b.numero_dias_sena, ").append(" b.ibc_sena, ")
			.append(" b.tarifa_sena, ").append(" b.aporte_sena, ")
			.append(" icbf.nombre_soporte as nombre_mostrar_icbf, ")
			.append(" b.id_administradora_icbf, ")
			.append(" b.cod_administradora_icbf, ")
			.append(" b.nit_administradora_icbf, ")
			.append(" b.numero_dias_icbf, ").append(" b.ibc_icbf, ")
			.append(" b.tarifa_icbf, ").append(" b.aporte_icbf, ")
			.append(" esap.nombre_soporte as nombre_mostrar_esap, ")
			.append(" b.id_administradora_esap, ")
			.append(" b.cod_administradora_esap, ")
			.append(" b.nit_administradora_esap, ")
			.append(" b.nro_dias_esap, ").append(" b.ibc_esap, ")
			.append(" b.tarifa_esap, ").append(" b.aporte_esap, ")
			.append(" mine.nombre_soporte as nombre_mostrar_men, ")
			.append(" b.id_administradora_men, ")
			.append(" b.cod_administradora_men, ")
			.append(" b.nit_administradora_men, ")
			.append(" b.numero_dias_men, ").append(" b.ibc_men, ")
			.append(" b.tarifa_men, ").append(" b.aporte_men, ")
			.append(" afp.nombre_soporte as nombre_mostrar_afp, ")
			.append(" c.id_administradora_afp, ")
			.append(" c.cod_administradora_afp, ")
			.append(" c.numero_dias_afp, ").append(" c.ibc_afp, ")
			.append(" c.tarifa_afp, ").append(" c.aporte_afp, ")
			.append(" eps.nombre_soporte as nombre_mostrar_eps,")
			.append(" c.numero_dias_fssol, ").append(" c.ibc_fssol, ")
			.append(" c.tarifa_fssol, ").append(" c.aporte_fssol, ")
			.append(" c.numero_dias_fssub, ").append(" c.ibc_fssub, ")
			.append(" c.tarifa_fssub, ").append(" c.aporte_fssub, ")
			.append(" c.id_administradora_eps, ")
			.append(" c.cod_administradora_eps, ")
			.append(" c.numero_dias_eps, ").append(" c.ibc_eps, ")
			.append(" c.tarifa_eps, ").append(" c.upc_eps, ")
			.append(" c.aporte_eps, ").append(" c.nro_autorizacion_ige, ")
			.append(" c.vlr_autorizacion_ige, ")
			.append(" c.nro_autorizacion_lma, ")
			.append(" c.vlr_autorizacion_lma, ")
			.append(" arp.nombre_soporte as nombre_mostrar_arp,")
			.append(" c.id_administradora_arp, ")
			.append(" c.cod_administradora_arp, ")
			.append(" c.centro_trabajo, ")
			.append(" c.numero_dias_arp, ").append(" c.ibc_arp, ")
			.append(" c.id_soi_riesgo_clase, ")
			.append(" c.cod_riesgo_clase, ")
			.append(" rc.nombre as nombre_riesgo, ")
			.append(" c.tarifa_arp, ").append(" c.aporte_arp, ")
			.append(" c.ind_tar_esp_pension, ")
			.append(" tp_czte.nombre_soporte as nombre_mostrar_tpCotizante,")
			.append(" subtp_czte.nombre_soporte as nombre_mostrar_stpCotizante, ")
			.append(" b.SUBSISTEMA_EDICION_IBC marca_ibc_pf, ")
			.append(" b.SUBSISTEMA_EDICION_DIA marca_dia_pf, ")
			.append(" c.SUBSISTEMA_EDICION_IBC marca_ibc_ss, ")
			.append(" c.SUBSISTEMA_EDICION_DIA marca_dia_ss,  ")
			.append(" a.COTIZANTE_LEY1607 as exonerado ")
			.append(" FROM soi_planilla pla, ")			
			.append(" soi_planilla_czte a, ")
			.append(" soi_planilla_czte_pf b, ")
			.append(" soi_planilla_czte_ss c, ")
			.append(" soi_departamento dpto, ")
			.append(" soi_municipio  mcpio, ")
			.append(" soi_riesgo_clase rc, ")
			.append(" soi_administradora   eps, ")
			.append(" soi_administradora   afp, ")
			.append(" soi_administradora   arp, ")
			.append(" soi_administradora   ccf, ")
			.append(" soi_administradora   esap, ")
			.append(" soi_administradora   mine, ")
			.append(" soi_administradora   icbf,")
			.append(" soi_administradora   sena,")
			.append(" soi_tp_cotizante     tp_czte,")
			.append(" soi_subtp_cotizante  subtp_czte")
			.append(" WHERE pla.id_soi_planilla  =  a.id_soi_planilla AND pla.vigente=1 ")
			.append(" AND a.id_soi_planilla_czte = b.id_soi_planilla_czte ")
			.append(" AND tp_czte.id_soi_tp_cotizante  = a.id_soi_tp_cotizante ")
			.append(" AND subtp_czte.id_soi_subtp_cotizante(+) = a.id_soi_subtp_cotizante ")
			.append(" AND icbf.id_soi_administradora(+) = b.id_administradora_icbf ")
			.append(" AND mine.id_soi_administradora(+) = b.id_administradora_men ")
			.append(" AND esap.id_soi_administradora(+) = b.id_administradora_esap ")
			.append(" AND ccf.id_soi_administradora(+) = b.id_administradora_ccf ")
			.append(" AND sena.id_soi_administradora(+) = b.id_administradora_sena ")
			.append(" AND a.id_soi_planilla_czte = c.id_soi_planilla_czte ")
			.append(" AND arp.id_soi_administradora(+) = c.id_administradora_arp ")
			.append(" AND afp.id_soi_administradora(+) = c.id_administradora_afp ")
			.append(" AND eps.id_soi_administradora(+) = c.id_administradora_eps ")
			.append(" AND dpto.id_soi_departamento(+) = a.id_soi_departamento ")
			.append(" AND rc.id_soi_riesgo_clase(+) = c.id_soi_riesgo_clase ")
			.append(" AND mcpio.id_soi_municipio(+) = a.id_soi_municipio ");

	/**
	 * Novedades of a single cotizante, bound through the named parameter :id_soi_planilla_czte in
	 * consultarNovedades. The administradora join is outer, so nombre_soporte is NULL when a
	 * novedad has no matching administradora. Rows come back sorted by valor_archivo, which
	 * decides which row survives when consultarNovedades keeps one DTO per type, and the order in
	 * which VSP and VST variations are appended. Unlike the other queries, this one is built once
	 * into a String.
	 */
	private static final String SQLInformacionNovedades = new StringBuilder()
			.append(" SELECT czte_nv.id_soi_planilla_czte, ")
			.append(" czte_nv.id_novedad, ")
			.append(" czte_nv.codigo_tp_novedad, ")
			.append(" czte_nv.dia_inicial, ")
			.append(" czte_nv.dia_final, ")
			.append(" czte_nv.id_administradora, ")
			.append(" czte_nv.cod_administradora, ")
			.append(" adm.nombre_soporte, ").append(" czte_nv.valor, ")
			.append(" czte_nv.tarifa, ")
			.append(" czte_nv.ultima_novedad, ")
			.append(" czte_nv.aporte_vol_apte, ")
			.append(" czte_nv.aporte_vol_czte, ")
			.append(" czte_nv.valor_no_retenido, ")
			.append(" czte_nv.valor_archivo ")
			.append(" FROM soi_planilla_czte_nv czte_nv, ")
			.append(" soi_administradora adm ")
			.append(" WHERE  id_soi_planilla_czte = :id_soi_planilla_czte ")
			.append(" AND adm.id_soi_administradora(+) = czte_nv.id_administradora ")
			.append(" ORDER BY valor_archivo ").toString();

	/**
	 * Column list used in two layers of the paging wrapper: as the outermost select list and after
	 * rownum rn in the middle select. Each name must be an alias projected by
	 * SQLInformacionCotizante, and each column that setBindsPlanillaSoporteCotizanteDTO reads by
	 * name must be listed here, because the final result set carries only these columns; a column
	 * added to the detail query but not here cannot be read. Names are unqualified because at
	 * these layers only the inner projection's aliases exist.
	 */
	private static final StringBuilder camposFinalesConsulta = new StringBuilder()
			.append(" id_soi_planilla_czte, id_soi_planilla, id_soi_tp_identificacion, ")
			.append(" cod_tp_identificacion, numero_identificacion, id_soi_tp_cotizante, ")
			.append(" cod_tp_cotizante, id_soi_subtp_cotizante, cod_subtp_cotizante, ")
			.append(" id_soi_subtp_cotizante_ext, cod_subtp_cotizante_ext, id_soi_departamento, ")
			.append(" cod_soi_dpto, nombre_mostrar_dpto, id_soi_municipio, cod_municipio, nombre_mostrar_mcpio, primer_nombre, ")
			.append(" primer_apellido, segundo_nombre, segundo_apellido, salario, ")
			.append(" salario_integral, correccion_mn, id_administradora_ccf, cod_administradora_ccf, ")
			.append(" nit_administradora_ccf,numero_dias_ccf, ibc_ccf,tarifa_ccf,aporte_ccf, ")
			.append(" id_administradora_sena, cod_administradora_sena,nit_administradora_sena,numero_dias_sena, ")
			.append(" ibc_sena,tarifa_sena,aporte_sena,id_administradora_icbf, cod_administradora_icbf,")
			.append(" nit_administradora_icbf,numero_dias_icbf, ibc_icbf,tarifa_icbf,aporte_icbf, ")
			.append(" id_administradora_esap, cod_administradora_esap,nit_administradora_esap,nro_dias_esap, ")
			.append(" ibc_esap,tarifa_esap,aporte_esap,id_administradora_men, cod_administradora_men, ")
			.append(" nit_administradora_men,numero_dias_men, ibc_men,tarifa_men,aporte_men, ")
			.append(" id_administradora_afp,cod_administradora_afp,numero_dias_afp, ")
			.append(" ibc_afp,tarifa_afp,aporte_afp,numero_dias_fssol,ibc_fssol, ")
			.append(" tarifa_fssol,aporte_fssol,numero_dias_fssub,ibc_fssub, ")
			.append(" tarifa_fssub,aporte_fssub,id_administradora_eps,cod_administradora_eps, ")
			.append(" numero_dias_eps,ibc_eps,tarifa_eps,upc_eps,aporte_eps, ")
			.append(" nro_autorizacion_ige,vlr_autorizacion_ige,nro_autorizacion_lma, ")
			.append(" vlr_autorizacion_lma,id_administradora_arp,cod_administradora_arp, ")
			.append(" centro_trabajo,numero_dias_arp,ibc_arp,id_soi_riesgo_clase, ")
			.append(" cod_riesgo_clase,nombre_riesgo,tarifa_arp,aporte_arp, ind_tar_esp_pension, ")
			.append(" nombre_mostrar_ccf,nombre_mostrar_sena,nombre_mostrar_icbf,nombre_mostrar_esap,")
			.append(" nombre_mostrar_men,nombre_mostrar_afp,nombre_mostrar_eps,nombre_mostrar_arp,nombre_mostrar_tpCotizante, ")
			.append(" nombre_mostrar_stpCotizante, marca_ibc_pf, marca_dia_pf, marca_ibc_ss, marca_dia_ss, exonerado ");

	/**
	 * Opening of the Oracle rownum paging wrapper, SELECT columns FROM (SELECT rownum rn, columns
	 * FROM ( ; the detail query, filter and first ORDER BY go inside the innermost parentheses,
	 * and SQLInformacionResumenExternoDown closes both levels.
	 */
	private static final StringBuilder SQLInformacionExternoUp = new StringBuilder()
			.append(" SELECT ")
			.append(camposFinalesConsulta)
			.append(" FROM (SELECT rownum rn, ")
			.append(camposFinalesConsulta).append(" FROM (");

	/**
	 * Closes the wrapper: the ordered inner query is aliased b, the middle layer keeps rows with
	 * rownum up to :regFinal and exposes that number as rn, and the outer layer keeps rn above
	 * :regInicial. The bounds are split this way because Oracle assigns rownum only to rows
	 * passing its own level's filter, so a condition such as rownum > 40 at one level returns
	 * nothing; materialising rn in the middle layer lets the outer layer apply the lower bound.
	 */
	private static final StringBuilder SQLInformacionResumenExternoDown = new StringBuilder()
			.append(") b WHERE rownum <= :regFinal ) WHERE rn > :regInicial ");

	/**
	 * Count behind consultarCantidadDeCotizantes for ordinary comprobante types. It joins only
	 * soi_planilla_czte and soi_planilla and has no vigente condition of its own, so any
	 * restriction on the planilla comes from the appended filter. The builder is copied before the
	 * filter is appended, so the field text stays the same across calls.
	 */
	private StringBuilder SQLConsultarCount = new StringBuilder()
			.append("SELECT COUNT(1) cantidad ")
			.append(" FROM soi_planilla_czte a, ")
			.append(" soi_planilla pla ")
			.append(" WHERE a.id_soi_planilla    = pla.id_soi_planilla ");

	/**
	 * Count behind consultarCantidadDeSoportesAGenerar for ordinary comprobante types; it keeps
	 * only vigente planillas, and a copy may get AND a.CORRECCION_MN = :registro_R appended before
	 * the filter.
	 */
	private StringBuilder SQLCountCantidadSoportesAGenerar = new StringBuilder()
			.append("SELECT count (a.id_soi_planilla_czte) as cantidad ")
			.append("FROM soi_planilla         pla, ")
			.append("soi_planilla_czte    a ")
			.append("WHERE pla.id_soi_planilla = a.id_soi_planilla AND pla.vigente=1 ");

	/**
	 * Grouping query for consultarPlanillaCotizantesRepetidos; the text from crearFilter is placed
	 * between this WHERE clause and SQLOrderCantidadCotizantesRepetidos.
	 */
	private StringBuilder SQLCountCantidadCotizantesRepetidos = new StringBuilder()
			.append("select ")
			.append("count(1) as cantidad_repetidos, ")
			.append("a.id_soi_tp_identificacion, ")
			.append("a.cod_tp_identificacion, ")
			.append("a.numero_identificacion ")
			.append("from ")
			.append("soi_planilla_czte a, ")
			.append("soi_planilla pla ")
			.append("where ")
			.append("pla.id_soi_planilla = a.id_soi_planilla ");

	/**
	 * having count(1) > 1 keeps only identifications that occur on more than one cotizante row.
	 * Because id_soi_tp_identificacion is also a group column, rows with the same code and number
	 * but different type ids form separate groups.
	 */
	private StringBuilder SQLOrderCantidadCotizantesRepetidos = new StringBuilder()
			.append("group by ")
			.append("a.id_soi_tp_identificacion, ")
			.append("a.cod_tp_identificacion, ")
			.append("a.numero_identificacion ")
			.append("having count(1) > 1 ");

	/**
	 * Count for SUBSISTEMA_ADM and CENTRO_DE_TRABAJO comprobantes; the inner joins to the pf (b)
	 * and ss (c) tables mean only cotizantes with rows in both tables are counted, and the
	 * appended filter may refer to aliases b and c.
	 */
	private StringBuilder SQLConsultarCountSubsisAdm = new StringBuilder()
			.append("SELECT COUNT(1) cantidad ")
			.append(" FROM soi_planilla_czte a, ")
			.append(" soi_planilla_czte_pf b, ")
			.append(" soi_planilla_czte_ss c, ")
			.append(" soi_planilla pla ")
			.append(" WHERE a.id_soi_planilla    = pla.id_soi_planilla ")
			.append(" AND b.id_soi_planilla_czte = a.id_soi_planilla_czte ")
			.append(" AND c.id_soi_planilla_czte = a.id_soi_planilla_czte ");

	/**
	 * Supports-to-generate count for SUBSISTEMA_ADM and CENTRO_DE_TRABAJO comprobantes: vigente
	 * planillas only, inner joined to pf and ss like the detail query, with the correction
	 * condition and the filter appended to a copy.
	 */
	private StringBuilder SQLCountCantidadSoportesAGenerarSubsisAdm = new StringBuilder()
			.append("SELECT count (a.id_soi_planilla_czte) as cantidad ")
			.append("FROM soi_planilla         pla, ")
			.append("soi_planilla_czte    a, ")
			.append("soi_planilla_czte_pf b, ")
			.append("soi_planilla_czte_ss c ")
			.append("WHERE pla.id_soi_planilla = a.id_soi_planilla AND pla.vigente=1 ")
			.append("AND a.id_soi_planilla_czte = b.id_soi_planilla_czte ")
			.append("AND a.id_soi_planilla_czte = c.id_soi_planilla_czte ");

	/**
	 * Cuenta los cotizantes que cumplen el filtro.
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return Long
	 */
	public Long consultarCantidadDeCotizantes(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Chooses between two count queries by comprobante type, appends the cotizante filter,
		// binds it and returns the single count. getTipoDeComprobanteDePago() and its
		// getIdTipoComprobante() must be non-null, or the comparison throws NullPointerException
		// before any SQL is prepared.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Long cantidad = null;
		StringBuilder filter = null;
		Connection conn = getConnection();
		try {
			filter = crearFilterCotizantes(planillaSoportesFilterDTO);

			// SUBSISTEMA_ADM and CENTRO_DE_TRABAJO use the variant joined to the pf and ss tables;
			// every other comprobante type uses SQLConsultarCount. Equality is tested on the
			// getIdTipoComprobante values, not on the enum constants.
			if ((planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
					.getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_SUBSISTEMA_ADM.getIdTipoComprobante())) ||
				(planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
					.getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_CENTRO_DE_TRABAJO.getIdTipoComprobante()))) {
				// new StringBuilder(...) copies the field before appending, so the base text is
				// not extended again on each call.
				ps = (OraclePreparedStatement) conn
					.prepareStatement(new StringBuilder(SQLConsultarCountSubsisAdm)
							.append(filter).toString());
			} 
			else {
				ps = (OraclePreparedStatement) conn
					.prepareStatement(new StringBuilder(SQLConsultarCount)
							.append(filter).toString());
			}

			// setFiltroCotizante and setPsVariable bind the named parameters placed in the SQL by
			// crearFilterCotizantes; they must run after prepareStatement and before executeQuery,
			// with the same filter DTO that built the filter text, or placeholders and values fall
			// out of step.
			setFiltroCotizante(ps, planillaSoportesFilterDTO);
			
			setPsVariable(ps, planillaSoportesFilterDTO);
			
			
			rst = ps.executeQuery();
			// COUNT without GROUP BY returns one row, so cantidad is normally the count, 0 when
			// nothing matches; it stays null only if no row comes back.
			if (rst.next())
				cantidad = rst.getLong("cantidad");
		} catch (SQLException se) {
			// The SQLException is wrapped in SystemException with code 0 and is not logged here;
			// the finally block still closes the result set and statement.
			throw new SystemException(0, se);

		} finally {
			// The result set is closed before its statement; close failures are only logged as
			// warnings so they cannot replace the count or the exception already in flight. The
			// connection is not closed here.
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
		return cantidad;
	}
		

	/**
	 * Cuenta los soportes a generar; en planillas de correcciones solo
	 * cuenta los registros de tipo R.
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return Long
	 */
	public Long consultarCantidadDeSoportesAGenerar(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Same shape as consultarCantidadDeCotizantes but over vigente planillas, and for
		// N_CORRECCIONES planillas it counts only rows whose CORRECCION_MN equals the R code.
		// getTipoPlanillaType() must be non-null here, since it is dereferenced directly, whereas
		// generarQueryDeOrdenamientoPorTipoPlanilla substitutes a default for null.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Long cantidad = null;
		StringBuilder filter = null;
		Connection conn = getConnection();
		// Both base queries are copied up front; only the one matching the comprobante type is
		// extended and prepared.
		StringBuilder sqlSubsisAdm = new StringBuilder(SQLCountCantidadSoportesAGenerarSubsisAdm);
		StringBuilder sqlSoportes = new StringBuilder(SQLCountCantidadSoportesAGenerar);

		try {

			if ((planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
					.getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_SUBSISTEMA_ADM.getIdTipoComprobante())) ||
				(planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
						.getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_CENTRO_DE_TRABAJO.getIdTipoComprobante())))
			{

				// The correction condition is appended before the filter so it continues the base
				// query's WHERE conditions; the same N_CORRECCIONES test later guards the bind of
				// registro_R, keeping placeholder and value together. Example: a corrections
				// planilla with a CENTRO_DE_TRABAJO comprobante gives the SubsisAdm count, then
				// AND a.CORRECCION_MN = :registro_R, then the filter.
				if (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()
					.equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())) {

						sqlSubsisAdm
							.append("AND a.CORRECCION_MN = :registro_R ");

				}
			} else {
				if (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla()
					.equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())) {
						sqlSoportes
							.append("AND a.CORRECCION_MN = :registro_R ");
				}

			}

			filter = crearFilterCotizantes(planillaSoportesFilterDTO);
			
			// The comprobante test repeats the same two ids as above, so the builder that received
			// the correction condition is the one that now receives the filter and is prepared.
			if ((planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
					.getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_SUBSISTEMA_ADM.getIdTipoComprobante())) ||
				(planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
					.getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_CENTRO_DE_TRABAJO.getIdTipoComprobante()))
				){

				sqlSubsisAdm.append(filter);

				ps = (OraclePreparedStatement) conn
						.prepareStatement(sqlSubsisAdm
								.toString());

			} else {
				sqlSoportes.append(filter);

				ps = (OraclePreparedStatement) conn
						.prepareStatement(sqlSoportes
								.toString());
			}

			setFiltroCotizante(ps, planillaSoportesFilterDTO);

			setPsVariable(ps, planillaSoportesFilterDTO);

			// Bound by name after the filter binds; with named binding their order does not
			// matter, only that every placeholder in the final SQL has a value before
			// executeQuery.
			if (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(
					planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())) {

				ps.setStringAtName("registro_R",
						TipoRegistroMNType.R.getCodigo());

			}

			rst = ps.executeQuery();
			if (rst.next())
				cantidad = rst.getLong("cantidad");
		} catch (SQLException se) {
			throw new SystemException(0, se);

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
		return cantidad;
	}

	/**
	 * Consulta una pagina de cotizantes de la planilla segun el filtro.
	 * 
	 * @param planillaSoportesFilterDTO
	 * @param numPagina
	 * @param numRegs
	 * @return Collection<PlanillaSoporteCotizanteDTO>
	 */

	public Collection<PlanillaSoporteCotizanteDTO> consultarPlanillaCotizante(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			Integer numPagina, Integer numRegs) throws ApplicationException {

		// Returns one page of cotizantes, numPagina counted from 1 and numRegs rows per page, in
		// the order built by generarQueryDeOrdenamientoPorTipoPlanilla. numPagina and numRegs are
		// unboxed without a null check. A page with no rows yields an empty collection, not null.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Collection<PlanillaSoporteCotizanteDTO> planillaCotizanteDTOCollection = new ArrayList<PlanillaSoporteCotizanteDTO>();
		PlanillaSoporteCotizanteDTO planillaCotizanteDTO = null;
		StringBuilder sqlFinal = new StringBuilder();
		StringBuilder filter = null;

		Connection conn = getConnection();
		try {
			sqlFinal.append(SQLInformacionExternoUp);

			filter = crearFilterCotizantes(planillaSoportesFilterDTO);

			// The filter is appended inside the innermost view, right after the detail query's
			// last join condition, so it removes rows before rownum numbers them and filtered rows
			// never take a place on a page.
			sqlFinal.append(SQLInformacionCotizante).append(filter);

			// This ORDER BY sits inside the innermost view, so rows are sorted before the middle
			// layer numbers them; without it rownum would follow whatever order Oracle returns and
			// pages could overlap or skip rows.
			sqlFinal.append(generarQueryDeOrdenamientoPorTipoPlanilla(planillaSoportesFilterDTO));
			sqlFinal.append(SQLInformacionResumenExternoDown);
			
			// The second ORDER BY sorts the outermost select, which otherwise has no guaranteed
			// order after the rn filter; its unqualified names resolve against
			// camposFinalesConsulta.
			sqlFinal.append(generarQueryDeOrdenamientoPorTipoPlanilla(planillaSoportesFilterDTO));
			ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal
					.toString());

			this.setFiltroCotizante(ps, planillaSoportesFilterDTO);

			setPsVariable(ps, planillaSoportesFilterDTO);

			// rango de filas de la pagina solicitada
			int regFinal = numPagina.intValue() * numRegs.intValue();
			// Example: numPagina 3 with numRegs 20 gives regFinal 60 and regInicial 40, so the
			// middle layer keeps rownum 1 to 60 and the outer layer keeps rn 41 to 60. Page 1
			// gives regInicial 0; page 0 gives regFinal 0 and no rows. Both are int products, so
			// very large values overflow.
			int regInicial = numRegs.intValue() * (numPagina.intValue() - 1);
			logger.info("- regFinal " + regFinal);
			logger.info("- regInicial " + regInicial);
			
			// These names match the :regFinal and :regInicial placeholders in
			// SQLInformacionResumenExternoDown and are bound after the filter binds.
			ps.setIntAtName("regFinal", regFinal);
			ps.setIntAtName("regInicial", regInicial);


			rst = ps.executeQuery();

			// The SQL text is logged at info only after the query has executed; on failure it is
			// logged at error in the catch block instead.
			logger.info(new StringBuilder(
					"[OracleSoportesPlanillaCotizantesROE.consultarPlanillaCotizante()]SQL[")
					.append(sqlFinal));

			// Each row is mapped while rst is still open, and the mapping runs one more query for
			// that row's novedades on the same connection, so a page of n rows issues n + 1
			// queries.
			while (rst.next()) {

				planillaCotizanteDTO = setBindsPlanillaSoporteCotizanteDTO(rst,
						planillaSoportesFilterDTO);
				planillaCotizanteDTOCollection.add(planillaCotizanteDTO);
			}

		} catch (SQLException se) {
			logger.error(new StringBuilder(
					"[ERROR][OracleSoportesPlanillaCotizantesROE.consultarPlanillaCotizante()]SQL[")
					.append(sqlFinal), se);
			throw new SystemException(0, se);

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
		return planillaCotizanteDTOCollection;

	}

	/**
	 * Maps the current row into a PlanillaSoporteCotizanteDTO: basic cotizante data, exemption
	 * flag, one AporteSubsistemaVO per subsystem that has an administradora, edit marks, novedades
	 * and correction code. It reads by column alias, so each alias must be present in
	 * camposFinalesConsulta, and it does not move the cursor.
	 */
	private PlanillaSoporteCotizanteDTO setBindsPlanillaSoporteCotizanteDTO(
			ResultSet rst, PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws SQLException {

		PlanillaSoporteCotizanteDTO planillaCotizanteDTO = new PlanillaSoporteCotizanteDTO();

		DatosBasicosCotizanteVO datosBasicosCotizanteVO = new DatosBasicosCotizanteVO();

		// getInt returns 0 for SQL NULL, so a NULL salario_integral counts as not integral; only
		// the value 1 sets true, any other number sets false.
		Integer salarioIntegral = rst.getInt("salario_integral");

		if (salarioIntegral.equals(1)) {
			datosBasicosCotizanteVO.setSalarioIntegral(true);
		} else {
			datosBasicosCotizanteVO.setSalarioIntegral(false);
		}

		datosBasicosCotizanteVO.setSalario(rst.getBigDecimal("salario"));
		datosBasicosCotizanteVO.setPrimerNombre(rst.getString("primer_nombre"));
		datosBasicosCotizanteVO.setSegundoNombre(rst
				.getString("segundo_nombre"));
		datosBasicosCotizanteVO.setPrimerApellido(rst
				.getString("primer_apellido"));
		datosBasicosCotizanteVO.setSegundoApellido(rst
				.getString("segundo_apellido"));
		// getInt turns a NULL id into 0, so for these ids a 0 and a missing value look the same to
		// the VO, while getString keeps NULL codes and names as null.
		datosBasicosCotizanteVO.setIdDepartamento(rst
				.getInt("id_soi_departamento"));
		datosBasicosCotizanteVO.setCodDepartamento(rst
				.getString("cod_soi_dpto"));
		datosBasicosCotizanteVO.setNombreDepartamento(rst
				.getString("nombre_mostrar_dpto"));
		datosBasicosCotizanteVO.setIdMunicipio(rst.getInt("id_soi_municipio"));
		datosBasicosCotizanteVO.setCodMunicipio(rst.getString("cod_municipio"));
		datosBasicosCotizanteVO.setNombreMunicipio(rst
				.getString("nombre_mostrar_mcpio"));
		datosBasicosCotizanteVO.setCodSCExtranjeria(rst
				.getString("cod_subtp_cotizante_ext"));
		datosBasicosCotizanteVO.setIdSCExtranjeria(rst
				.getInt("id_soi_subtp_cotizante_ext"));
		datosBasicosCotizanteVO.setCodSubtipoCotizante(rst
				.getString("cod_subtp_cotizante"));
		datosBasicosCotizanteVO.setIdSubtipoCotizante(rst
				.getInt("id_soi_subtp_cotizante"));
		datosBasicosCotizanteVO.setCodTipoCotizante(rst
				.getString("cod_tp_cotizante"));
		datosBasicosCotizanteVO.setIdTipoCotizante(rst
				.getInt("id_soi_tp_cotizante"));
		datosBasicosCotizanteVO.setNroIdentificacion(rst
				.getString("numero_identificacion"));
		datosBasicosCotizanteVO.setCodTipoIdentificacion(rst
				.getString("cod_tp_identificacion"));
		datosBasicosCotizanteVO.setIdTipoIdentificacion(rst
				.getInt("id_soi_tp_identificacion"));
		datosBasicosCotizanteVO.setDscTipoCotizante(rst
				.getString("nombre_mostrar_tpCotizante"));
		datosBasicosCotizanteVO.setDscSubTipoCotizante(rst
				.getString("nombre_mostrar_stpCotizante"));

		planillaCotizanteDTO
				.setDatosBasicosCotizanteVO(datosBasicosCotizanteVO);

		// exonerado comes from COTIZANTE_LEY1607; 1 becomes "SI", anything else, including NULL
		// read as 0, becomes "NO".
		if (rst.getInt("exonerado") == 1) {
			planillaCotizanteDTO.setExoneradoParafiscalesCotizante("SI");
		} else {
			planillaCotizanteDTO.setExoneradoParafiscalesCotizante("NO");
		}

		planillaCotizanteDTO.setIdSoiCotizante(rst
				.getLong("id_soi_planilla_czte"));

		// A subsystem gets a map entry only when its administradora id is not NULL, so the map
		// holds no key, rather than an empty VO, for a subsystem without an administradora. Each
		// VO is created and typed before the check and is dropped when the check fails.
		Map<TipoSubSistemasType, AporteSubsistemaVO> mapaAportes = new HashMap<TipoSubSistemasType, AporteSubsistemaVO>();
		AporteSubsistemaVO aporteSubsistemaVOMINEDU = new AporteSubsistemaVO();
		aporteSubsistemaVOMINEDU.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_MINEDU);
		
		// getBigDecimal is used for the NULL test because getInt would report NULL as 0; once the
		// id is known to be present it is read again with getInt.
		if(rst.getBigDecimal("id_administradora_men") != null){
			aporteSubsistemaVOMINEDU.setIdAdministradora(rst.getInt("id_administradora_men"));
			aporteSubsistemaVOMINEDU.setCodigoAdministradora(rst.getString("cod_administradora_men"));
			aporteSubsistemaVOMINEDU.setNombreAdministradora(rst.getString("nombre_mostrar_men"));
			aporteSubsistemaVOMINEDU.setValorAporteSubsistema(rst.getBigDecimal("aporte_men"));
			aporteSubsistemaVOMINEDU.setTarifaSubsistema(rst.getBigDecimal("tarifa_men"));
			aporteSubsistemaVOMINEDU.setIbcSubsistema(rst.getBigDecimal("ibc_men"));
			aporteSubsistemaVOMINEDU.setNroDiasSubsistema(rst.getInt("numero_dias_men"));
			// centro_trabajo comes from the ss table (c) and is copied into every subsystem VO,
			// including the pf-based MINEDU, ESAP, ICBF, SENA and CCF entries.
			aporteSubsistemaVOMINEDU.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_MINEDU, aporteSubsistemaVOMINEDU);
		}

		AporteSubsistemaVO aporteSubsistemaVOESAP = new AporteSubsistemaVO();
		aporteSubsistemaVOESAP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ESAP);
		if(rst.getBigDecimal("id_administradora_esap") != null){
			
			aporteSubsistemaVOESAP.setIdAdministradora(rst.getInt("id_administradora_esap"));
			aporteSubsistemaVOESAP.setCodigoAdministradora(rst.getString("cod_administradora_esap"));
			aporteSubsistemaVOESAP.setNombreAdministradora(rst.getString("nombre_mostrar_esap"));
			aporteSubsistemaVOESAP.setValorAporteSubsistema(rst.getBigDecimal("aporte_esap"));
			aporteSubsistemaVOESAP.setTarifaSubsistema(rst.getBigDecimal("tarifa_esap"));
			aporteSubsistemaVOESAP.setIbcSubsistema(rst.getBigDecimal("ibc_esap"));
			aporteSubsistemaVOESAP.setNroDiasSubsistema(rst.getInt("nro_dias_esap"));
			aporteSubsistemaVOESAP.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_ESAP, aporteSubsistemaVOESAP);
		}

		AporteSubsistemaVO aporteSubsistemaVOICBF = new AporteSubsistemaVO();
		aporteSubsistemaVOICBF.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ICBF);
		if(rst.getBigDecimal("id_administradora_icbf") != null){
			
			aporteSubsistemaVOICBF.setIdAdministradora(rst.getInt("id_administradora_icbf"));
			aporteSubsistemaVOICBF.setCodigoAdministradora(rst.getString("cod_administradora_icbf"));
			aporteSubsistemaVOICBF.setNombreAdministradora(rst.getString("nombre_mostrar_icbf"));
			aporteSubsistemaVOICBF.setValorAporteSubsistema(rst.getBigDecimal("aporte_icbf"));
			aporteSubsistemaVOICBF.setTarifaSubsistema(rst.getBigDecimal("tarifa_icbf"));
			aporteSubsistemaVOICBF.setIbcSubsistema(rst.getBigDecimal("ibc_icbf"));
			aporteSubsistemaVOICBF.setNroDiasSubsistema(rst.getInt("numero_dias_icbf"));
			aporteSubsistemaVOICBF.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_ICBF, aporteSubsistemaVOICBF);
		}
		
		AporteSubsistemaVO aporteSubsistemaVOSENA = new AporteSubsistemaVO();
		aporteSubsistemaVOSENA.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SENA);
		if(rst.getBigDecimal("id_administradora_sena") != null){
			aporteSubsistemaVOSENA.setIdAdministradora(rst.getInt("id_administradora_sena"));
			aporteSubsistemaVOSENA.setCodigoAdministradora(rst.getString("cod_administradora_sena"));
			aporteSubsistemaVOSENA.setNombreAdministradora(rst.getString("nombre_mostrar_sena"));
			aporteSubsistemaVOSENA.setValorAporteSubsistema(rst.getBigDecimal("aporte_sena"));
			aporteSubsistemaVOSENA.setTarifaSubsistema(rst.getBigDecimal("tarifa_sena"));
			aporteSubsistemaVOSENA.setIbcSubsistema(rst.getBigDecimal("ibc_sena"));
			aporteSubsistemaVOSENA.setNroDiasSubsistema(rst.getInt("numero_dias_sena"));
			aporteSubsistemaVOSENA.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SENA, aporteSubsistemaVOSENA);
		}

		AporteSubsistemaVO aporteSubsistemaVOCCF = new AporteSubsistemaVO();
		aporteSubsistemaVOCCF.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_CCF);
		if(rst.getBigDecimal("id_administradora_ccf") != null){
			aporteSubsistemaVOCCF.setIdAdministradora(rst.getInt("id_administradora_ccf"));
			aporteSubsistemaVOCCF.setCodigoAdministradora(rst.getString("cod_administradora_ccf"));
			aporteSubsistemaVOCCF.setNombreAdministradora(rst.getString("nombre_mostrar_ccf"));
			aporteSubsistemaVOCCF.setValorAporteSubsistema(rst.getBigDecimal("aporte_ccf"));
			aporteSubsistemaVOCCF.setTarifaSubsistema(rst.getBigDecimal("tarifa_ccf"));
			aporteSubsistemaVOCCF.setIbcSubsistema(rst.getBigDecimal("ibc_ccf"));
			aporteSubsistemaVOCCF.setNroDiasSubsistema(rst.getInt("numero_dias_ccf"));
			aporteSubsistemaVOCCF.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_CCF, aporteSubsistemaVOCCF);
		}

		AporteSubsistemaVO aporteSubsistemaVOARP = new AporteSubsistemaVO();
		aporteSubsistemaVOARP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_ARP);
		if(rst.getBigDecimal("id_administradora_arp") != null){
			aporteSubsistemaVOARP.setIdAdministradora(rst.getInt("id_administradora_arp"));
			aporteSubsistemaVOARP.setCodigoAdministradora(rst.getString("cod_administradora_arp"));
			aporteSubsistemaVOARP.setNombreAdministradora(rst.getString("nombre_mostrar_arp"));
			aporteSubsistemaVOARP.setValorAporteSubsistema(rst.getBigDecimal("aporte_arp"));
			aporteSubsistemaVOARP.setTarifaSubsistema(rst.getBigDecimal("tarifa_arp"));
			aporteSubsistemaVOARP.setIbcSubsistema(rst.getBigDecimal("ibc_arp"));
			aporteSubsistemaVOARP.setNroDiasSubsistema(rst.getInt("numero_dias_arp"));
			// ARP is the only subsystem given a risk class: the id comes from id_soi_riesgo_clase,
			// and setCodClaseRiesgo is filled from nombre_riesgo, which is rc.nombre from the
			// outer-joined riesgo clase and so may be null.
			aporteSubsistemaVOARP.setIdClaseRiesgo(rst.getInt("id_soi_riesgo_clase"));
			aporteSubsistemaVOARP.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			aporteSubsistemaVOARP.setCodClaseRiesgo(rst.getString("nombre_riesgo"));
			aporteSubsistemaVOARP.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_ARP, aporteSubsistemaVOARP);
		}

		AporteSubsistemaVO aporteSubsistemaVOEPS = new AporteSubsistemaVO();
		aporteSubsistemaVOEPS.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SALUD);
		if(rst.getBigDecimal("id_administradora_eps") != null){
			aporteSubsistemaVOEPS.setIdAdministradora(rst.getInt("id_administradora_eps"));
			aporteSubsistemaVOEPS.setCodigoAdministradora(rst.getString("cod_administradora_eps"));
			aporteSubsistemaVOEPS.setNombreAdministradora(rst.getString("nombre_mostrar_eps"));
			aporteSubsistemaVOEPS.setTarifaSubsistema(rst.getBigDecimal("tarifa_eps"));
			aporteSubsistemaVOEPS.setIbcSubsistema(rst.getBigDecimal("ibc_eps"));
			aporteSubsistemaVOEPS.setNroDiasSubsistema(rst.getInt("numero_dias_eps"));
			aporteSubsistemaVOEPS.setNroAutorizacionLMA(rst.getString("nro_autorizacion_lma"));
			aporteSubsistemaVOEPS.setValorAutorizacionLMA(rst.getBigDecimal("vlr_autorizacion_lma"));
			aporteSubsistemaVOEPS.setNroAutorizacionIGE(rst.getString("nro_autorizacion_ige"));
			aporteSubsistemaVOEPS.setValorAutorizacionIGE(rst.getBigDecimal("vlr_autorizacion_ige"));
			aporteSubsistemaVOEPS.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			
			// For salud, aporte_eps and upc_eps are set only when not NULL, so a NULL leaves the
			// VO's own value for those fields instead of setting null.
			if(rst.getBigDecimal("aporte_eps") != null){aporteSubsistemaVOEPS.setValorAporteSubsistema(rst.getBigDecimal("aporte_eps"));}
			if(rst.getBigDecimal("upc_eps") != null){aporteSubsistemaVOEPS.setValorUPC(rst.getBigDecimal("upc_eps"));}
			
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SALUD, aporteSubsistemaVOEPS);
		}
	
		AporteSubsistemaVO aporteSubsistemaVOAFP = new AporteSubsistemaVO();
		aporteSubsistemaVOAFP.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_PENSION);
		// The pension block also creates the solidaridad and subsistencia entries, so those two
		// keys appear only when an AFP administradora is present. Example: a row with
		// id_administradora_afp NULL but aporte_fssol filled produces neither a pension nor a
		// solidaridad entry.
		if(rst.getBigDecimal("id_administradora_afp") != null){
			aporteSubsistemaVOAFP.setIdAdministradora(rst.getInt("id_administradora_afp"));
			aporteSubsistemaVOAFP.setCodigoAdministradora(rst.getString("cod_administradora_afp"));
			aporteSubsistemaVOAFP.setNombreAdministradora(rst.getString("nombre_mostrar_afp"));
			aporteSubsistemaVOAFP.setValorAporteSubsistema(rst.getBigDecimal("aporte_afp"));
			aporteSubsistemaVOAFP.setTarifaSubsistema(rst.getBigDecimal("tarifa_afp"));
			aporteSubsistemaVOAFP.setIndicadorTarifaEspecialPen(rst.getString("ind_tar_esp_pension"));
			aporteSubsistemaVOAFP.setIbcSubsistema(rst.getBigDecimal("ibc_afp"));
			aporteSubsistemaVOAFP.setNroDiasSubsistema(rst.getInt("numero_dias_afp"));
			aporteSubsistemaVOAFP.setCentroTrabajo(rst
					.getString("centro_trabajo"));	
		
			
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_PENSION, aporteSubsistemaVOAFP);
	
			// The solidaridad and subsistencia VOs carry no administradora id, code or name; they
			// hold only the fssol or fssub days, IBC, rate and contribution from the ss table,
			// plus centro_trabajo.
			AporteSubsistemaVO aporteSubsistemaVOFSPSolidaridad = new AporteSubsistemaVO();
			aporteSubsistemaVOFSPSolidaridad.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD);
			aporteSubsistemaVOFSPSolidaridad.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssol"));
			aporteSubsistemaVOFSPSolidaridad.setTarifaSubsistema(rst.getBigDecimal("tarifa_fssol"));
			aporteSubsistemaVOFSPSolidaridad.setIbcSubsistema(rst.getBigDecimal("ibc_fssol"));
			aporteSubsistemaVOFSPSolidaridad.setNroDiasSubsistema(rst.getInt("numero_dias_fssol"));
			aporteSubsistemaVOFSPSolidaridad.setCentroTrabajo(rst
				.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD, aporteSubsistemaVOFSPSolidaridad);
	
			AporteSubsistemaVO aporteSubsistemaVOFSPSubsistencia = new AporteSubsistemaVO();
			aporteSubsistemaVOFSPSubsistencia.setTipoSubSistemasType(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA);
			aporteSubsistemaVOFSPSubsistencia.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssub"));
			aporteSubsistemaVOFSPSubsistencia.setTarifaSubsistema(rst.getBigDecimal("tarifa_fssub"));
			aporteSubsistemaVOFSPSubsistencia.setIbcSubsistema(rst.getBigDecimal("ibc_fssub"));
			aporteSubsistemaVOFSPSubsistencia.setNroDiasSubsistema(rst.getInt("numero_dias_fssub"));
			aporteSubsistemaVOFSPSubsistencia.setCentroTrabajo(rst
					.getString("centro_trabajo"));
			mapaAportes.put(TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA, aporteSubsistemaVOFSPSubsistencia);
		}
		
		planillaCotizanteDTO.setAportesSubsistemas(mapaAportes);
			
		// Each edit-mark setter is called twice, first with the pf value and then with the ss
		// value, so what the DTO keeps depends on how its setters treat the second call.
		planillaCotizanteDTO
		.setMarcasEdicionDiasDesdeBD(rst
				.getString("marca_dia_pf"));
		planillaCotizanteDTO
		.setMarcasEdicionIBCDesdeBD(rst
				.getString("marca_ibc_pf"));
		planillaCotizanteDTO
		.setMarcasEdicionDiasDesdeBD(rst
				.getString("marca_dia_ss"));
		planillaCotizanteDTO
		.setMarcasEdicionIBCDesdeBD(rst
				.getString("marca_ibc_ss"));
		
		// Novedades are read by id_soi_planilla_czte with a separate query, on the connection the
		// page query is still reading from.
		Long idSoiPlanillaCzte = rst.getLong("id_soi_planilla_czte");
		Collection<NovedadDTO> novedades = consultarNovedades(idSoiPlanillaCzte);

		if (novedades == null) {
			novedades = new ArrayList<NovedadDTO>();
		}

		planillaCotizanteDTO.setNovedades(novedades);

		// Called after setNovedades, so it works on this row's full novedades list.
		planillaCotizanteDTO.definirQueNovedadesTieneElCotizante();

		// correccion_mn from soi_planilla_czte is stored as the COR code; for corrections
		// planillas the same column is the third sort key of the page.
		planillaCotizanteDTO.setCOR(rst.getString("correccion_mn"));

		return planillaCotizanteDTO;
	}
	
	/**
	 * Builds the ORDER BY clause that is appended inside the paging wrapper, before rownum is
	 * applied, and again after it. For corrections,
	 * correccion_mn is added as a third key, so the records of one person stay together in a fixed
	 * order.
	 */
	private StringBuilder generarQueryDeOrdenamientoPorTipoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {
		// The clause starts with ORDER BY and has no trailing comma, so callers append it as a
		// complete clause after the WHERE conditions or after the wrapper.
		StringBuilder queryOrder = new StringBuilder("");
		queryOrder.append(" ORDER BY ");
		
		TipoPlanillaType tipoPlanillaType = planillaSoportesFilterDTO.getTipoPlanillaType();
		
		//si el tipo de planilla viene nulo, por defecto se
		//le agrega "adicional" al orden
		if(tipoPlanillaType== null){
			tipoPlanillaType = TipoPlanillaType.A_EMPLEADOS_ADICIONALES;
		}
		
		// A switch on a null enum throws NullPointerException, which is why a null type is
		// replaced before it; every type except N_CORRECCIONES takes the default branch.
		switch (tipoPlanillaType) {
		case N_CORRECCIONES:
			// Column names are unqualified so the same text is valid inside the innermost select
			// and in the outermost one, where only the projected aliases exist.
			queryOrder.append(" cod_tp_identificacion, numero_identificacion, correccion_mn ");
			break;

		default:
			// Example: an A_EMPLEADOS_ADICIONALES planilla, or one with no type, sorts by
			// identification code and then number only.
			queryOrder.append(" cod_tp_identificacion, numero_identificacion ");
			break;
		}
		
		return queryOrder;
	}

	/**
	 * Loads the novedades of one cotizante row and returns one NovedadDTO per novedad type found.
	 * Each fetched row is dispatched by id_novedad through a chain of independent if tests; rows
	 * whose id matches none of them are ignored. No exception is declared because SystemException,
	 * thrown on SQL errors, is unchecked.
	 */
	private Collection<NovedadDTO> consultarNovedades(Long idSoiCotizante) {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;

		// The Hashtable holds at most one DTO per novedad type. For every type except VSP and VST
		// a later row of the same type replaces the earlier DTO through put, so with rows sorted
		// by valor_archivo the last one in that order wins; VSP and VST reuse the stored DTO and
		// append each row as a salary variation.
		Hashtable<NovedadesCotizanteEnPlanillaType, NovedadDTO> novedadesHashtable = new Hashtable<NovedadesCotizanteEnPlanillaType, NovedadDTO>();
		Collection<NovedadDTO> novedades = new ArrayList<NovedadDTO>();

		Connection conn = getConnection();

		try {

			ps = (OraclePreparedStatement) conn
					.prepareStatement(SQLInformacionNovedades.toString());

			// setLongAtName takes a primitive long, so a null idSoiCotizante throws
			// NullPointerException when unboxed.
			ps.setLongAtName("id_soi_planilla_czte", idSoiCotizante);

			rst = ps.executeQuery();

			while (rst.next()) {
				// getInt returns 0 for a NULL id_novedad; the boxed value is then compared through
				// equals with each type's getIdNovedades().
				Integer idNovedad = rst.getInt("id_novedad");

				/** ING **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.INGIngreso
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.INGIngreso);
					// For ING the day is read from valor, not from dia_inicial, and
					// codigo_tp_novedad becomes a SubsistemasNovedadType through
					// getSubsistemaNovedadTypeByCodigoBD; RET below follows the same layout.
					novedadDTO.setDiaING(rst.getInt("valor"));
					String codTipoSubsistema = rst.getString("codigo_tp_novedad");
					novedadDTO.setTipoING(SubsistemasNovedadType.getSubsistemaNovedadTypeByCodigoBD(codTipoSubsistema));

					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.INGIngreso,
									novedadDTO);
				}

				/** RET **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.RETRetiro
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.RETRetiro);
					novedadDTO.setDiaRET(rst.getInt("valor"));
					String codTipoSubsistema = rst.getString("codigo_tp_novedad");
					novedadDTO.setTipoRET(SubsistemasNovedadType.getSubsistemaNovedadTypeByCodigoBD(codTipoSubsistema));
					
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.RETRetiro, novedadDTO);
				}
				/** COR **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.CORCorreccion
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.CORCorreccion);
					// For COR, valor is the IBC, the day range comes from dia_inicial and
					// dia_final, and valor_archivo holds the correction code mapped through
					// TipoRegistroMNType.
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					String valorArchivo = rst.getString("valor_archivo");
					novedadDTO.setTipoCorreccion(TipoRegistroMNType.getTipoRegistroMNTypeByCodigoBD(valorArchivo));

					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.CORCorreccion,
									novedadDTO);
				}
				/** TDE **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS);
					// The traslado novedades TDE, TAE, TDP and TAP carry only the administradora;
					// its name comes from the outer-joined nombre_soporte and is null when none
					// matches, while a NULL id_administradora reads as 0.
					novedadDTO.setIdAdministradora(rst
							.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst
							.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst
							.getString("nombre_soporte"));
					novedadesHashtable.put(
							NovedadesCotizanteEnPlanillaType.TDETrasladoDesdeOtraEPS,
							novedadDTO);
				}
				/** TAE **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC);
					novedadDTO.setIdAdministradora(rst
							.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst
							.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst
							.getString("nombre_soporte"));
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.TAETrasladoAOtraEPSoEOC,
									novedadDTO);
				}
				/** TDP ***/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones);
					novedadDTO.setIdAdministradora(rst
							.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst
							.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst
							.getString("nombre_soporte"));
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.TDPTrasladoDesdeOtraAdminPensiones,
									novedadDTO);
				}
				/** TAP **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones);
					novedadDTO.setIdAdministradora(rst
							.getInt("id_administradora"));
					novedadDTO.setCodAdministradora(rst
							.getString("cod_administradora"));
					novedadDTO.setNombreAdministradora(rst
							.getString("nombre_soporte"));
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.TAPTransladoAOtraAdminPensiones,
									novedadDTO);
				}
				/** VSP **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario
								.getIdNovedades())) {

					// VSP rows accumulate: the first creates the DTO with a new list, and each
					// later one adds a VariacionSalarioVO built from dia_inicial, dia_final and
					// valor to the list from getVariacionesVSP, which must accept add. Example:
					// three VSP rows give one DTO with three variations, in valor_archivo order.
					if (novedadesHashtable
							.containsKey(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario)) {

						NovedadDTO novedadDTO = novedadesHashtable
								.get(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
						Collection<VariacionSalarioVO> variacionesSalario = novedadDTO
								.getVariacionesVSP();
						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();
						variacionSalarioVO.setDiaInicial(rst
								.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						variacionSalarioVO
								.setNuevoSalario(rst.getLong("valor"));
						variacionesSalario.add(variacionSalarioVO);

						novedadDTO.setVariacionesVSP(variacionesSalario);

						novedadesHashtable
								.remove(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
						novedadesHashtable
								.put(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario,
										novedadDTO);

					} else {

						// valor is read as a long for the new salary, so a NULL value becomes 0.
						NovedadDTO novedadDTO = new NovedadDTO();
						
						novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario);
						Collection<VariacionSalarioVO> variacionesSalario = new ArrayList<VariacionSalarioVO>();

						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();
						variacionSalarioVO.setDiaInicial(rst
								.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						variacionSalarioVO
								.setNuevoSalario(rst.getLong("valor"));
						variacionesSalario.add(variacionSalarioVO);

						novedadDTO.setVariacionesVSP(variacionesSalario);

						novedadesHashtable
								.put(NovedadesCotizanteEnPlanillaType.VSPVariacionPermanenteDeSalario,
										novedadDTO);
					}
				}
				/** VST **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario
								.getIdNovedades())) {

					// VST follows the same accumulate-or-create pattern as VSP but through
					// getVariacionesVST, so transient and permanent variations stay in separate
					// DTOs.
					if (novedadesHashtable
							.containsKey(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario)) {
						NovedadDTO novedadDTO = novedadesHashtable
								.get(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario);
						Collection<VariacionSalarioVO> variacionesSalario = novedadDTO
								.getVariacionesVST();
						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();

						variacionSalarioVO.setDiaInicial(rst
								.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						variacionSalarioVO
								.setNuevoSalario(rst.getLong("valor"));
						variacionesSalario.add(variacionSalarioVO);

						novedadDTO.setVariacionesVST(variacionesSalario);

						novedadesHashtable
								.remove(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario);

						novedadesHashtable
								.put(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario,
										novedadDTO);
					} else {
						NovedadDTO novedadDTO = new NovedadDTO();
						
						novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario);
						Collection<VariacionSalarioVO> variacionesSalario = new ArrayList<VariacionSalarioVO>();
						VariacionSalarioVO variacionSalarioVO = new VariacionSalarioVO();
						variacionSalarioVO.setDiaInicial(rst
								.getInt("dia_inicial"));
						variacionSalarioVO.setDiaFinal(rst.getInt("dia_final"));
						variacionSalarioVO
								.setNuevoSalario(rst.getLong("valor"));
						variacionesSalario.add(variacionSalarioVO);

						novedadDTO.setVariacionesVST(variacionesSalario);
						
						novedadesHashtable
								.put(NovedadesCotizanteEnPlanillaType.VSTVariacionTransitoriaDeSalario,
										novedadDTO);
					}
				}
				/** SLN **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada
								.getIdNovedades())) {
					
					NovedadDTO novedadDTO = new NovedadDTO();
					
					// SLN keeps valor as the IBC and tarifa as the salud rate; COM below reads the
					// same columns except tarifa.
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadDTO.setTarifaSalud(rst.getBigDecimal("tarifa"));
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada);
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.SLNSuspensionTemporalDelContratooLicenciaNoRemunerada,
									novedadDTO);
				}
				/** COM **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.COMComision
								.getIdNovedades())) {
					
					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.COMComision);
					novedadesHashtable.put(
							NovedadesCotizanteEnPlanillaType.COMComision,
							novedadDTO);
				}
				/** IGE **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad
								.getIdNovedades())) {
					
					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad);
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					// For IGE the tarifa column is stored as the IGE percentage; LMA below keeps
					// only valor and the day range, and VAC and LR keep only the day range.
					novedadDTO.setPorcentajeIGE(rst.getBigDecimal("tarifa"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
				
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.IGEIncapacidadTemporalPorEnfermedad,
									novedadDTO);
				}
				/** LMA **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad
								.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad);
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
				
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.LMALicenciaDeMaternidadOPaternidad,
									novedadDTO);
				}
				/** VAC **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.VACVacaciones
								.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VACVacaciones);
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
				
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.VACVacaciones,
									novedadDTO);
				}
				/** LR **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA);
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					novedadDTO.setDiaFinal(rst.getInt("dia_final"));
					novedadesHashtable.put(
							NovedadesCotizanteEnPlanillaType.LR_LICENCIAREMUNERADA,
							novedadDTO);

				}
				/** AVP ***/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario
								.getIdNovedades())) {
					NovedadDTO novedadDTO = new NovedadDTO();
					
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario);
					// AVP reads the voluntary contributions of aportante and cotizante and the
					// value not withheld with getLong, so NULL amounts become 0.
					novedadDTO.setAporteAportante(rst
							.getLong("aporte_vol_apte"));
					novedadDTO.setAporteCotizante(rst
							.getLong("aporte_vol_czte"));
					
					novedadDTO.setValorNoRetenido(rst
							.getLong("valor_no_retenido"));
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.AVPAporteVoluntario,
									novedadDTO);
				}
				/** VCT **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.VCTVariacionCentrosDeTrabajo
								.getIdNovedades())) {

					NovedadDTO novedadDTO = new NovedadDTO();
					
					// VCT carries no data beyond its type; the entry only records that the novedad
					// was reported.
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.VCTVariacionCentrosDeTrabajo);
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.VCTVariacionCentrosDeTrabajo,
									novedadDTO);
				}
				
				/** IRP **/
				if (idNovedad
						.equals(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional
								.getIdNovedades())) {
					
					NovedadDTO novedadDTO = new NovedadDTO();
					novedadDTO.setTipoNovedad(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional);
					novedadDTO.setIbcNovedad(rst.getBigDecimal("valor"));
					novedadDTO.setDiaInicial(rst.getInt("dia_inicial"));
					/**
					 * El dia final de I.R.P. se toma de valor_archivo; dia_final
					 * corresponde a I.R. El dia inicial es el mismo para las
					 * dos novedades.
					 * */
					novedadDTO.setDiaFinal(rst.getInt("valor_archivo"));
				
					novedadesHashtable
							.put(NovedadesCotizanteEnPlanillaType.IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional,
									novedadDTO);
				}
			}

			// Hashtable.keys() enumerates in hash order, not in insertion or query order, so the
			// returned list has no fixed order; an empty table leaves an empty list.
			if (novedadesHashtable.size() > 0) {
				Enumeration<NovedadesCotizanteEnPlanillaType> novedadesReportadas = novedadesHashtable
						.keys();
				while (novedadesReportadas.hasMoreElements()) {
					NovedadesCotizanteEnPlanillaType novedad = novedadesReportadas
							.nextElement();
					novedades.add(novedadesHashtable.get(novedad));
				}
			}

		} catch (SQLException se) {
			// The error log includes the cotizante id and the novedades SQL before the exception
			// is wrapped.
			logger
					.error(new StringBuilder(
							"[ERROR][OracleSoportesPlanillaCotizantesROE.consultarNovedades(Long idSoiCotizante)=")
							.append(idSoiCotizante).append("]SQL[").append(
									SQLInformacionNovedades).append("]"), se);
			throw new SystemException(0, se);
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

		return novedades;
	}
	/**
	 * Consulta los cotizantes repetidos en la planilla; la llave del mapa es
	 * "tipo identificacion|numero identificacion".
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return Map<String,ArrayList<PlanillaSoporteCotizanteDTO>>
	 */
	public Map<String,ArrayList<PlanillaSoporteCotizanteDTO>> consultarPlanillaCotizantesRepetidos(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Returns a map whose keys are the repeated identifications and whose values are new empty
		// lists. Only crearFilter and setPsVariable are used here, not crearFilterCotizantes and
		// setFiltroCotizante, so each placeholder crearFilter emits must be bound by
		// setPsVariable. The base query itself has no vigente condition.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Map<String,ArrayList<PlanillaSoporteCotizanteDTO>> cotizantesRepetidos = new HashMap<String,ArrayList<PlanillaSoporteCotizanteDTO>>();
		StringBuilder sqlFinal = new StringBuilder();
		StringBuilder filter = null;

		Connection conn = getConnection();
		try {
			sqlFinal.append(SQLCountCantidadCotizantesRepetidos);
			filter = crearFilter(planillaSoportesFilterDTO);
			sqlFinal.append(filter);
			// The GROUP BY and HAVING text comes after the filter, so the filter limits rows
			// before they are grouped and counted.
			sqlFinal.append(SQLOrderCantidadCotizantesRepetidos);

			ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal
					.toString());
			
			setPsVariable(ps, planillaSoportesFilterDTO);
			
			
			rst = ps.executeQuery();
			
			while (rst.next()) {
				StringBuilder tipoYNumeroIndetificacion = new StringBuilder();
				// Key format is trimmed code, a pipe, trimmed number; example: code "AB " and
				// number " 123" give "AB|123". A NULL code or number makes trim throw
				// NullPointerException. Groups differing only in id_soi_tp_identificacion produce
				// the same key, and the later put replaces one empty list with another.
				tipoYNumeroIndetificacion.append(rst.getString("cod_tp_identificacion").trim()).append("|").append(rst.getString("numero_identificacion").trim());
				// Each value starts as an empty ArrayList; this method adds no
				// PlanillaSoporteCotizanteDTO to it.
				cotizantesRepetidos.put(tipoYNumeroIndetificacion.toString(), new ArrayList<PlanillaSoporteCotizanteDTO>());
			}
			
		} catch (SQLException se) {
			logger
					.error(new StringBuilder(
							"[ERROR][OracleSoportesPlanillaCotizantesROE.consultarPlanillaCotizantesRepetidos()]SQL[")
							.append(sqlFinal), se);
			throw new SystemException(0, se);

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
		return cotizantesRepetidos;
	}

}
