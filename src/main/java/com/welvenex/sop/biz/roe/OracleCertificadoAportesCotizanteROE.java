/*
 * Builds and runs Oracle queries that collect the payment certificate data of one contributor for
 * one period, for active-worker planillas and for pensioner planillas, each with a variant for
 * contributors that have a health administrator and one for those without. Each certificate method
 * joins a fixed SQL text to a filter of named placeholders, binds the values carried by the filter
 * DTO through setPsVariable, reads at most the first row and maps it into a
 * CertificadoAportesCotizanteDTO with the matching bind method. The two no-health variants first
 * run a lookup of the health administrator id and only run their certificate query when that id is
 * missing or empty. The connection comes from the parent class through getConnection and is not
 * closed here; each method closes only its own ResultSet and statement. A separate method returns
 * the operator code linked to the payment of a planilla.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.pla.biz.type.ExtranjeriaCotizanteType;
import com.welvenex.pla.biz.type.IndicadorTarifaEspecialPensionType;
import com.welvenex.sop.biz.transfer.CertificadoAportesCotizanteDTO;
import com.welvenex.sop.biz.transfer.ReportePagoEncabezadoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Oracle base Clase de consulta para el Reporte de Pago
 * de la planilla del Encabezado Planilla
 */
public class OracleCertificadoAportesCotizanteROE extends OracleSoporteEncabezadoPlanillaROE{

	// LOGGER
	private static final Logger logger = Logger.getLogger(OracleSoporteEncabezadoPlanillaROE.class.getName());
	/**
	 * The connection is handed to the parent class, and the query methods below later obtain their
	 * connection through getConnection instead of keeping a field of their own.
	 */
	public OracleCertificadoAportesCotizanteROE(Connection conn){
		super(conn);
	}
	
	/**
	 * crearFilter
	 * Metodo usado para filtrar la consulta de un reporte de pago  agregando
	 * filtro
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	@Override
	protected StringBuilder crearFilter(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// The filter text is fixed and the DTO argument is never read; this method only adds
		// placeholder names. The values reach the statement later through setPsVariable, which
		// binds by those exact names, so a placeholder with no parameter of the same name in the
		// DTO is left unbound.
		final StringBuilder filter = new StringBuilder();
		try {
			// Both sides are reduced to year/month text, so any day of the requested month
			// matches: a :periodo on day 15 and a periodo_otros on day 1 of the same month both
			// produce the same YYYY/MM string. The last condition ties the row to the health
			// administrator joined under the alias admsalud, so this filter can only be appended
			// to SQL that declares that alias.
			filter.append(" AND to_char(t.periodo_otros, 'YYYY/MM') = to_char(:periodo, 'YYYY/MM') ")
				    .append(" AND a.numero_identificacion = :numeroidentaportante")
				    .append(" AND a.id_soi_tp_identificacion = :tpidentifiaport")
				    .append(" AND c.numero_identificacion = :numeroidcotizante")
				    .append(" AND c.id_soi_tp_identificacion = :tpidentcotizante")
				    .append(" AND admsalud.id_soi_administradora = :idSoiadministradora");
			// Returning from inside the try still runs the finally block, so the finished filter
			// text is logged at info level on every call.
			return filter;
		} finally {
			logger.info(new StringBuilder("filtro realizado para la consulta del soporte = [").append(filter).append("]"));
		}
	}
	/**
	 * crearFilterNoAportaSalud
	 * Metodo usado para filtrar la consulta de un reporte de pago  agregando
	 * filtro
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	
	protected StringBuilder crearFilterNoAportaSalud(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Same conditions as crearFilter without the health administrator clause, because the
		// no-health certificate queries do not declare the admsalud alias and Oracle rejects a
		// reference to an undeclared alias.
		final StringBuilder filter = new StringBuilder();
		try {
			filter.append(" AND to_char(t.periodo_otros, 'YYYY/MM') = to_char(:periodo, 'YYYY/MM') ")
				    .append(" AND a.numero_identificacion = :numeroidentaportante")
				    .append(" AND a.id_soi_tp_identificacion = :tpidentifiaport")
				    .append(" AND c.numero_identificacion = :numeroidcotizante")
				    .append(" AND c.id_soi_tp_identificacion = :tpidentcotizante");
			// The returned builder is appended to the base SQL by the caller; the finally block
			// logs it first.
			return filter;
		} finally {
			logger.info(new StringBuilder("filtro realizado para la consulta del soporte = [").append(filter).append("]"));
		}
	}
	
	/**
	 * SQL_INFO_COTIZANTE_ACTIVOS
	 * consulta de la informacion del cotizante activo
	 */
	
	private StringBuilder SQL_INFO_COTIZANTE_ACTIVOS = new StringBuilder()   
            .append(" select ")				
            .append(" decode(t.modalidad, 0, t.numero_electronica, 1, t.numero_asistida) as numeroplanilla, ")
            .append(" t.id_soi_planilla                        as idsoiplanilla, ")
            .append(" p.nombre_mostrar                         as tipoplanilla, ")
            .append("replace(TO_CHAR(t.periodo_otros,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagootros, ")
            .append(" replace(TO_CHAR(t.periodo_salud,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagosalud, ")
            .append(" TO_CHAR(t.fecha_pago_efectiva, 'YYYY/MM/DD') as fechapago, ")			
            .append(" c.cod_tp_identificacion                      as codidentificacioncotizante, ")
            .append(" c.numero_identificacion                      as numeroidentificacioncotizante, ")
			.append(" c.primer_nombre                              as primernombrecotizante, ")
            .append(" c.segundo_nombre                             as segundonombrecotizante, ")
            .append(" c.primer_apellido                            as primerapellidocotizante, ")
            .append(" c.segundo_apellido                           as segundoapellidocotizante, ")
            .append(" a.nombre                                     as nombreaportante, ")
            .append(" a.numero_identificacion                      as numIdentaportante, ")
            .append(" ti.nombre                                    as codtiaportante, ")
            .append(" ss.nro_autorizacion_ige                      as numautorizacionige,")
			.append(" ss.nro_autorizacion_lma                      as numautorizacionlma, ")
 			.append(" admafp.nombre_mostrar                        as admpension, ")
 			.append(" ss.numero_dias_afp                           as numdiaspension, ")
 			.append(" ss.tarifa_afp                                as tarifapension, ")
			.append(" ss.ind_tar_esp_pension                       as ind_tar_esp_pension, ")
 			.append(" admsalud.nombre_mostrar                      as admsalud, ")
 			.append(" ss.numero_dias_eps                           as diassalud, ")
 			.append(" ss.tarifa_eps                                as tarifasalud, ")
 			.append(" admarp.nombre_mostrar                        as nombrearp, ")
 			.append(" ss.numero_dias_arp                           as diasarp, ")
 			.append(" ss.tarifa_arp                                as tarifaarp, ")
 			.append(" ss.cod_riesgo_clase                          as claseriesgo, ")
 			.append(" admsena.nombre_mostrar                       as nombreadmsena, ")
 			.append(" parafiscales.numero_dias_sena                as diassena, ")
 			.append(" parafiscales.tarifa_sena                     as tarifasena, ")
            .append(" admccf.nombre_mostrar                        as nombreccf, ")
 			.append(" parafiscales.numero_dias_ccf                 as diasccf, ")
 			.append(" parafiscales.tarifa_ccf                      as tarifaccf, ")
 			.append(" admicbf.nombre_mostrar                       as nomicbf, ")
 			.append(" parafiscales.numero_dias_icbf                as diasicbf, ")
 			.append(" parafiscales.tarifa_icbf                     as tarifaicbf, ")
	        .append(" pp.codigo_transaccion                        as cus, ")
	        .append(" c.COTIZANTE_LEY1607 \t\t\t\t\t\t   as exonerado")
  		    .append(" from SOI_PLANILLA          t, ")
  		    .append(" soi_tp_planilla       p, ")
			.append(" soi_planilla_czte     c, ")
            .append(" soi_planilla_apte     apo, ")
            .append(" soi_planilla_pago     pp, ")
			.append(" soi_planilla_czte_ss  ss, ")
			.append(" soi_aportante         a, ")
			.append(" soi_tp_identificacion ti, ")
			.append(" soi_administradora    admafp, ")
			.append(" soi_administradora    admsalud, ")
			.append(" soi_administradora    admarp, ")
            .append(" soi_planilla_czte_pf  parafiscales, ")
			.append(" soi_administradora    admsena, ")
			.append(" soi_administradora    admccf, ")
			.append(" soi_administradora    admicbf ")
			.append(" where p.id_soi_tp_planilla = t.id_soi_tp_planilla ")
			.append(" and t.id_soi_planilla = c.id_soi_planilla   ")
			.append(" and t.id_soi_planilla = apo.id_soi_planilla   ")
			.append(" and t.id_soi_planilla = pp.id_soi_planilla   ")
            .append(" and pp.estado = 1   ")
            .append(" and pp.respuesta = 1   ")
			.append(" and a.id_soi_aportante = apo.id_soi_aportante ")
			.append(" and ti.id_soi_tp_identificacion = a.id_soi_tp_identificacion ")
			.append(" and c.id_soi_planilla_czte = ss.id_soi_planilla_czte   ")
			.append(" and admafp.id_soi_administradora(+) = ss.id_administradora_afp ")
			.append(" and admsalud.id_soi_administradora(+) = ss.id_administradora_eps ")
			.append(" and admarp.id_soi_administradora(+) = ss.id_administradora_arp ")
			.append(" and c.id_soi_planilla_czte = parafiscales.id_soi_planilla_czte   ")
			.append(" and admsena.id_soi_administradora(+) = parafiscales.id_administradora_sena ")
			.append(" and admccf.id_soi_administradora(+) = parafiscales.id_administradora_ccf   ")
			.append(" and admicbf.id_soi_administradora(+) = parafiscales.id_administradora_icbf   ")
	        .append(" and t.id_estado = 4 and t.vigente=1  ");
	
	/**
	 * SQL_INFO_COTIZANTE_ACTIVOS_NO_APORTA_SALUD
	 * consulta de la informacion del cotizante activo que no aporta a salud
	 */
	
	private StringBuilder SQL_INFO_COTIZANTE_ACTIVOS_NO_APORTA_SALUD = new StringBuilder()   
            .append(" select ")				
            .append(" decode(t.modalidad, 0, t.numero_electronica, 1, t.numero_asistida)     as numeroplanilla, ")
            .append(" t.id_soi_planilla                        as idsoiplanilla, ")
            .append(" p.codigo                                    as tipoplanilla, ")
            .append("replace(TO_CHAR(t.periodo_otros,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagootros, ")
            .append(" replace(TO_CHAR(t.periodo_salud,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagosalud, ")
            .append(" TO_CHAR(t.fecha_pago_efectiva, 'YYYY/MM/DD') as fechapago, ")			
            .append(" c.cod_tp_identificacion                      as codidentificacioncotizante, ")
            .append(" c.numero_identificacion                      as numeroidentificacioncotizante, ")
			.append(" c.primer_nombre                              as primernombrecotizante, ")
            .append(" c.segundo_nombre                             as segundonombrecotizante, ")
            .append(" c.primer_apellido                            as primerapellidocotizante, ")
            .append(" c.segundo_apellido                           as segundoapellidocotizante, ")
            .append(" a.nombre                                     as nombreaportante, ")
            .append(" a.numero_identificacion                      as numIdentaportante, ")
            .append(" ti.nombre                                    as codtiaportante, ")
            .append(" ss.nro_autorizacion_ige                      as numautorizacionige,")
			.append(" ss.nro_autorizacion_lma                      as numautorizacionlma, ")
 			.append(" admafp.nombre_mostrar                        as admpension, ")
 			.append(" ss.numero_dias_afp                           as numdiaspension, ")
 			.append(" ss.tarifa_afp                                as tarifapension, ")
			.append(" ss.ind_tar_esp_pension                       as ind_tar_esp_pension, ")
 			.append(" ss.numero_dias_eps                           as diassalud, ")
 			.append(" ss.tarifa_eps                                as tarifasalud, ")
 			.append(" admarp.nombre_mostrar                        as nombrearp, ")
 			.append(" ss.numero_dias_arp                           as diasarp, ")
 			.append(" ss.tarifa_arp                                as tarifaarp, ")
 			.append(" ss.cod_riesgo_clase                          as claseriesgo, ")
 			.append(" admsena.nombre_mostrar                       as nombreadmsena, ")
 			.append(" parafiscales.numero_dias_sena                as diassena, ")
 			.append(" parafiscales.tarifa_sena                     as tarifasena, ")
            .append(" admccf.nombre_mostrar                        as nombreccf, ")
 			.append(" parafiscales.numero_dias_ccf                 as diasccf, ")
 			.append(" parafiscales.tarifa_ccf                      as tarifaccf, ")
 			.append(" admicbf.nombre_mostrar                       as nomicbf, ")
 			.append(" parafiscales.numero_dias_icbf                as diasicbf, ")
 			.append(" parafiscales.tarifa_icbf                     as tarifaicbf, ")
	        .append(" pp.codigo_transaccion                        as cus ")
  		    .append(" from SOI_PLANILLA          t, ")
  		    .append(" soi_tp_planilla       p, ")
			.append(" soi_planilla_czte     c, ")
            .append(" soi_planilla_apte     apo, ")
            .append(" soi_planilla_pago     pp, ")
			.append(" soi_planilla_czte_ss  ss, ")
			.append(" soi_aportante         a, ")
			.append(" soi_tp_identificacion ti, ")
			.append(" soi_administradora    admafp, ")
			.append(" soi_administradora    admarp, ")
            .append(" soi_planilla_czte_pf  parafiscales, ")
			.append(" soi_administradora    admsena, ")
			.append(" soi_administradora    admccf, ")
			.append(" soi_administradora    admicbf ")
			.append(" where p.id_soi_tp_planilla = t.id_soi_tp_planilla ")
			.append(" and t.id_soi_planilla = c.id_soi_planilla   ")
			.append(" and t.id_soi_planilla = apo.id_soi_planilla   ")
			.append(" and t.id_soi_planilla = pp.id_soi_planilla   ")
            .append(" and pp.estado = 1   ")
            .append(" and pp.respuesta = 1   ")
			.append(" and a.id_soi_aportante = apo.id_soi_aportante ")
			.append(" and ti.id_soi_tp_identificacion = a.id_soi_tp_identificacion ")
			.append(" and c.id_soi_planilla_czte = ss.id_soi_planilla_czte   ")
			.append(" and admafp.id_soi_administradora(+) = ss.id_administradora_afp ")
			.append(" and admarp.id_soi_administradora(+) = ss.id_administradora_arp ")
			.append(" and c.id_soi_planilla_czte = parafiscales.id_soi_planilla_czte   ")
			.append(" and admsena.id_soi_administradora(+) = parafiscales.id_administradora_sena ")
			.append(" and admccf.id_soi_administradora(+) = parafiscales.id_administradora_ccf   ")
			.append(" and admicbf.id_soi_administradora(+) = parafiscales.id_administradora_icbf   ")
	        .append(" and t.id_estado = 4 and t.vigente=1  ");	
	
	/***
	 *  SQL_CONSULTA_ADM_SALUD
	 *  adminsitradora salud
	 */
	
	private StringBuilder SQL_CONSULTA_ADM_SALUD = new StringBuilder()
		    .append(" select ")
		    .append(" decode(t.modalidad, 0, t.numero_electronica, 1, t.numero_asistida)   as numeroplanilla, ")
		    .append(" admsalud.id_soi_administradora                      as idadmsalud ")
  		    .append(" from SOI_PLANILLA          t, ")
  		    .append(" soi_tp_planilla       p, ")
			.append(" soi_planilla_czte     c, ")
            .append(" soi_planilla_apte     apo, ")
            .append(" soi_planilla_pago     pp, ")
			.append(" soi_planilla_czte_ss  ss, ")
			.append(" soi_aportante         a, ")
			.append(" soi_tp_identificacion ti, ")
			.append(" soi_administradora    admafp, ")
			.append(" soi_administradora    admsalud, ")
			.append(" soi_administradora    admarp, ")
            .append(" soi_planilla_czte_pf  parafiscales, ")
			.append(" soi_administradora    admsena, ")
			.append(" soi_administradora    admccf, ")
			.append(" soi_administradora    admicbf ")
			.append(" where p.id_soi_tp_planilla = t.id_soi_tp_planilla ")
			.append(" and t.id_soi_planilla = c.id_soi_planilla   ")
			.append(" and t.id_soi_planilla = apo.id_soi_planilla   ")
			.append(" and t.id_soi_planilla = pp.id_soi_planilla   ")
            .append(" and pp.estado = 1   ")
            .append(" and pp.respuesta = 1   ")
			.append(" and a.id_soi_aportante = apo.id_soi_aportante ")
			.append(" and ti.id_soi_tp_identificacion = a.id_soi_tp_identificacion ")
			.append(" and c.id_soi_planilla_czte = ss.id_soi_planilla_czte   ")
			.append(" and admafp.id_soi_administradora(+) = ss.id_administradora_afp ")
			.append(" and admsalud.id_soi_administradora(+) = ss.id_administradora_eps ")
			.append(" and admarp.id_soi_administradora(+) = ss.id_administradora_arp ")
			.append(" and c.id_soi_planilla_czte = parafiscales.id_soi_planilla_czte   ")
			.append(" and admsena.id_soi_administradora(+) = parafiscales.id_administradora_sena ")
			.append(" and admccf.id_soi_administradora(+) = parafiscales.id_administradora_ccf   ")
			.append(" and admicbf.id_soi_administradora(+) = parafiscales.id_administradora_icbf   ")
	        .append(" and t.id_estado = 4 and t.vigente=1  ");
	
	
	/**
	 * Consulta del codigo del operador asociado al pago de la planilla
	 */
	
	private static final String SQL_OPERADOR_PLANILLA = "select op.codigo as codigoOperador from soi_planilla_pago pg, soi_entidad_financiera ef, soi_operador op where ef.id_soi_entidad_financiera = pg.id_soi_entidad_financiera and op.id_soi_operador = ef.id_soi_operador and pg.id_soi_planilla = :ntu"; 
	
	
	/**
	 * crearFilterConsultaAdmSalud
	 * Metodo usado para filtrar la consulta de la administradora de salud  agregando
	 * filtro
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	
	protected StringBuilder crearFilterConsultaAdmSalud(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Yields the same five conditions as crearFilterNoAportaSalud. The lookup queries do join
		// admsalud, but the administrator id is not filtered here because the lookup returns that
		// id as its result.
		final StringBuilder filter = new StringBuilder();
		try {
			filter.append(" AND to_char(t.periodo_otros, 'YYYY/MM') = to_char(:periodo, 'YYYY/MM') ")
				    .append(" AND a.numero_identificacion = :numeroidentaportante")
				    .append(" AND a.id_soi_tp_identificacion = :tpidentifiaport")
				    .append(" AND c.numero_identificacion = :numeroidcotizante")
				    .append(" AND c.id_soi_tp_identificacion = :tpidentcotizante");
			// As in the other filter builders, the finally block logs the filter before the caller
			// receives it.
			return filter;
		} finally {
			logger.info(new StringBuilder("filtro realizado para la consulta del soporte = [").append(filter).append("]"));
		}
	}
	
	/**
	 * SQL_INFO_COTIZANTE_PENSIONADOS
	 * consulta de la informacion del cotizante pensionado
	 */
	private StringBuilder SQL_INFO_COTIZANTE_PENSIONADOS = new StringBuilder()   
            .append(" select ")				
            .append(" t.id_soi_pen_pnlla        as idsoiplanilla, ")
            .append(" t.numero_planilla        as numeroplanilla, ")
            .append(" p.codigo                                    as tipoplanilla, ")
            .append("replace(TO_CHAR(t.periodo_otros,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagootros, ")
            .append(" replace(TO_CHAR(t.periodo_salud,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagosalud, ")
            .append(" TO_CHAR(t.fecha_pago_efectiva, 'YYYY/MM/DD') as fechapago, ")			
            .append(" c.cod_tp_identificacion                      as codidentificacioncotizante, ")
            .append(" c.numero_identificacion                      as numeroidentificacioncotizante, ")
			.append(" c.primer_nombre                              as primernombrecotizante, ")
            .append(" c.segundo_nombre                             as segundonombrecotizante, ")
            .append(" c.primer_apellido                            as primerapellidocotizante, ")
            .append(" c.segundo_apellido                           as segundoapellidocotizante, ")
            .append(" a.nombre                                     as nombreaportante, ")
            .append(" a.numero_identificacion                      as numIdentaportante, ")
            .append(" ti.nombre                                    as codtiaportante, ")
 			.append(" admafp.nombre_mostrar                        as admpension, ")
 			.append(" ss.numero_dias_afp                           as numdiaspension, ")
 			.append(" ss.tarifa_afp                                as tarifapension, ")
 			.append(" admsalud.nombre_mostrar                      as admsalud, ")
 			.append(" ss.numero_dias_eps                           as diassalud, ")
 			.append(" ss.tarifa_eps                                as tarifasalud, ")
            .append(" admccf.nombre_mostrar                        as nombreccf, ")
 			.append(" ss.numero_dias_ccf                           as diasccf, ")
 			.append(" pp.codigo_transaccion                        as cus, ")
 			.append(" ss.tarifa_ccf                                as tarifaccf")
  		    .append(" from soi_pen_pnlla                t,  ")
   		    .append(" soi_pen_tp_planilla         p,   ")
 			.append(" soi_pen_pnlla_czte          c,   ")
            .append(" soi_pen_pnlla_pago          pp,   ")
            .append(" soi_pen_pnlla_apte          apo,  ")
            .append(" soi_aportante               a, ")
            .append(" soi_tp_identificacion        ti,  ")
			.append(" soi_pen_pnlla_czte_ss       ss,      ")
			.append(" soi_administradora    admafp,   ")
			.append(" soi_administradora    admsalud,   ")
  			.append(" soi_administradora    admccf   ")
  		    .append(" where t.id_soi_pen_tp_planilla = p.id_soi_pen_tp_planilla  ")
  		    .append(" and t.id_soi_pen_pnlla = c.id_soi_pen_pnlla   ")
  		    .append(" and t.id_soi_pen_pnlla = pp.id_soi_pen_pnlla     ")
  		    .append(" and t.id_soi_pen_pnlla = apo.id_soi_pen_pnlla   ")
  		    .append(" and a.id_soi_aportante = apo.id_soi_aportante   ")
  		    .append(" and ti.id_soi_tp_identificacion = a.id_soi_tp_identificacion ")
  		    .append(" and c.id_soi_pen_pnlla_czte = ss.id_soi_pen_pnlla_czte   ")
		    .append(" and admafp.id_soi_administradora(+) = ss.id_administradora_afp ")
	        .append(" and admsalud.id_soi_administradora(+) = ss.id_administradora_eps  ")
            .append(" and admccf.id_soi_administradora(+)=t.id_soi_admra_ccf         ")
	        .append(" and pp.estado = 1     ")
	        .append(" and pp.respuesta = 1 ")
		    .append(" and t.id_estado = 4 and t.vigente = 1 ");
	
	
	/**
	 * SQL_CONSULTA_ADMSALUD_PENSIONADOS
	 * consulta de la administradora de salud del cotizante pensionado
	 */
	private StringBuilder SQL_CONSULTA_ADMSALUD_PENSIONADOS = new StringBuilder()   
            .append(" select ")				
            .append(" t.id_soi_pen_pnlla        as idsoiplanilla, ")
            .append(" admsalud.id_soi_administradora        as idadmsalud ")
  		    .append(" from soi_pen_pnlla                t,  ")
   		    .append(" soi_pen_tp_planilla         p,   ")
 			.append(" soi_pen_pnlla_czte          c,   ")
            .append(" soi_pen_pnlla_pago          pp,   ")
            .append(" soi_pen_pnlla_apte          apo,  ")
            .append(" soi_aportante               a, ")
            .append(" soi_tp_identificacion        ti,  ")
			.append(" soi_pen_pnlla_czte_ss       ss,      ")
			.append(" soi_administradora    admafp,   ")
			.append(" soi_administradora    admsalud,   ")
  			.append(" soi_administradora    admccf   ")
  		    .append(" where t.id_soi_pen_tp_planilla = p.id_soi_pen_tp_planilla  ")
  		    .append(" and t.id_soi_pen_pnlla = c.id_soi_pen_pnlla   ")
  		    .append(" and t.id_soi_pen_pnlla = pp.id_soi_pen_pnlla     ")
  		    .append(" and t.id_soi_pen_pnlla = apo.id_soi_pen_pnlla   ")
  		    .append(" and a.id_soi_aportante = apo.id_soi_aportante   ")
  		    .append(" and ti.id_soi_tp_identificacion = a.id_soi_tp_identificacion ")
  		    .append(" and c.id_soi_pen_pnlla_czte = ss.id_soi_pen_pnlla_czte   ")
		    .append(" and admafp.id_soi_administradora(+) = ss.id_administradora_afp ")
	        .append(" and admsalud.id_soi_administradora(+) = ss.id_administradora_eps  ")
            .append(" and admccf.id_soi_administradora(+)=t.id_soi_admra_ccf         ")
	        .append(" and pp.estado = 1     ")
	        .append(" and pp.respuesta = 1 ")
		    .append(" and t.id_estado = 4 and t.vigente = 1 ");
		
   /**
    * SQL_INFO_COTIZANTE_PENSIONADOS_NOAPORTA_SALUD
    * consulta de la informacion del cotizante pensionado que no aporta a salud
    */
    private StringBuilder SQL_INFO_COTIZANTE_PENSIONADOS_NOAPORTA_SALUD = new StringBuilder()   
	            .append(" select ")				
	            .append(" t.id_soi_pen_pnlla        as idsoiplanilla, ")
	            .append(" t.numero_planilla        as numeroplanilla, ")
	            .append(" p.codigo                                    as tipoplanilla, ")
	            .append("replace(TO_CHAR(t.periodo_otros,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagootros, ")
	            .append(" replace(TO_CHAR(t.periodo_salud,'MONTH/YYYY','NLS_DATE_LANGUAGE = SPANISH'),' ','')  as periodopagosalud, ")
	            .append(" TO_CHAR(t.fecha_pago_efectiva, 'YYYY/MM/DD') as fechapago, ")			
	            .append(" c.cod_tp_identificacion                      as codidentificacioncotizante, ")
	            .append(" c.numero_identificacion                      as numeroidentificacioncotizante, ")
				.append(" c.primer_nombre                              as primernombrecotizante, ")
	            .append(" c.segundo_nombre                             as segundonombrecotizante, ")
	            .append(" c.primer_apellido                            as primerapellidocotizante, ")
	            .append(" c.segundo_apellido                           as segundoapellidocotizante, ")
	            .append(" a.nombre                                     as nombreaportante, ")
	            .append(" a.numero_identificacion                      as numIdentaportante, ")
	            .append(" ti.nombre                                    as codtiaportante, ")
	 			.append(" admafp.nombre_mostrar                        as admpension, ")
	 			.append(" ss.numero_dias_afp                           as numdiaspension, ")
	 			.append(" ss.tarifa_afp                                as tarifapension, ")
	 			.append(" ss.numero_dias_eps                           as diassalud, ")
	 			.append(" ss.tarifa_eps                                as tarifasalud, ")
	            .append(" admccf.nombre_mostrar                        as nombreccf, ")
	 			.append(" ss.numero_dias_ccf                           as diasccf, ")
	 			.append(" pp.codigo_transaccion                        as cus, ")
	 			.append(" ss.tarifa_ccf                                as tarifaccf")
	  		    .append(" from soi_pen_pnlla                t,  ")
	   		    .append(" soi_pen_tp_planilla         p,   ")
	 			.append(" soi_pen_pnlla_czte          c,   ")
	            .append(" soi_pen_pnlla_pago          pp,   ")
	            .append(" soi_pen_pnlla_apte          apo,  ")
	            .append(" soi_aportante               a, ")
	            .append(" soi_tp_identificacion        ti,  ")
				.append(" soi_pen_pnlla_czte_ss       ss,      ")
				.append(" soi_administradora    admafp,   ")
	  			.append(" soi_administradora    admccf   ")
	  		    .append(" where t.id_soi_pen_tp_planilla = p.id_soi_pen_tp_planilla  ")
	  		    .append(" and t.id_soi_pen_pnlla = c.id_soi_pen_pnlla   ")
	  		    .append(" and t.id_soi_pen_pnlla = pp.id_soi_pen_pnlla     ")
	  		    .append(" and t.id_soi_pen_pnlla = apo.id_soi_pen_pnlla   ")
	  		    .append(" and a.id_soi_aportante = apo.id_soi_aportante   ")
	  		    .append(" and ti.id_soi_tp_identificacion = a.id_soi_tp_identificacion ")
	  		    .append(" and c.id_soi_pen_pnlla_czte = ss.id_soi_pen_pnlla_czte   ")
			    .append(" and admafp.id_soi_administradora(+) = ss.id_administradora_afp ")
	            .append(" and admccf.id_soi_administradora(+)=t.id_soi_admra_ccf         ")
		        .append(" and pp.estado = 1     ")
		        .append(" and pp.respuesta = 1 ")
			    .append(" and t.id_estado = 4 and t.vigente = 1 ");
	
	
	/**
	 * Metodo para llenar el DTO de la informacion del aportante
	 * bindInformacionAportanteReportePago
	 * 
	 * @param rst
	 * @return
	 * @throws SQLException
	 * @throws ApplicationException
	 */
	private CertificadoAportesCotizanteDTO bindInformacionAportanteReportePago(ResultSet rst) throws SQLException,
			ApplicationException {

		// Maps the current row of the active-worker query into a new DTO. The labels read here
		// must match the aliases of SQL_INFO_COTIZANTE_ACTIVOS, because asking a ResultSet for a
		// label absent from the select list raises SQLException, which the caller turns into a
		// SystemException.
		final CertificadoAportesCotizanteDTO reportePagoCotizanteDTO = new CertificadoAportesCotizanteDTO();
        //informacion del reporte pago
		reportePagoCotizanteDTO.setTituloReportePago("certificado pago cotizante");
		// getLong returns 0 when the column is SQL NULL, so a missing planilla id shows as 0
		// rather than null.
		reportePagoCotizanteDTO.setIdSoiPlanilla(rst.getLong("idsoiplanilla"));
		// numeroplanilla comes from a decode on modalidad: 0 takes the electronic number, 1 the
		// assisted number, and any other modalidad value gives null.
		reportePagoCotizanteDTO.setNumeroPlanilla(rst.getString("numeroplanilla"));
		// In this query tipoplanilla is the display name of the planilla type, not its code.
		reportePagoCotizanteDTO.setTipoPlanilla(rst.getString("tipoplanilla"));
		// Both periods arrive as Spanish month name, slash and year. Oracle's MONTH format pads
		// shorter month names with blanks to a fixed width, and the query's replace removes those
		// blanks, so a padded MAYO followed by spaces and a slash becomes MAYO/ followed by the
		// year.
		reportePagoCotizanteDTO.setPeriodoPagoOtros(rst.getString("periodopagootros"));
		reportePagoCotizanteDTO.setPeriodoPagoSalud(rst.getString("periodopagosalud"));
		// The payment date is already text in YYYY/MM/DD form, built by the query, so the DTO
		// receives no date object.
		reportePagoCotizanteDTO.setFechaPago(rst.getString("fechapago"));
		
		//informacion del cotizante
		reportePagoCotizanteDTO.setCodigoIdentificacionCotizante(rst.getString("codidentificacioncotizante"));
		// Identification number, names and surnames are copied as stored; the full name is
		// assembled from them at the end of the method.
		reportePagoCotizanteDTO.setNumeroIdentificacionCotizante(rst.getString("numeroidentificacioncotizante"));
		reportePagoCotizanteDTO.setPrimerNombreCotizante(rst.getString("primernombrecotizante"));
		reportePagoCotizanteDTO.setSegundoNombreCotizante(rst.getString("segundonombrecotizante"));
		reportePagoCotizanteDTO.setPrimerApellidoCotizante(rst.getString("primerapellidocotizante"));
		reportePagoCotizanteDTO.setSegundoApellidoCotizante(rst.getString("segundoapellidocotizante"));
		
		//informacion del portante
		reportePagoCotizanteDTO.setNombreAportante(rst.getString("nombreaportante"));
		// numIdentaportante is the aportante's identification number and codtiaportante holds the
		// name of its identification type, not a code.
		reportePagoCotizanteDTO.setNumIdentAportante(rst.getString("numIdentaportante"));
		reportePagoCotizanteDTO.setCodTipoAportante(rst.getString("codtiaportante"));
		// The IGE and LMA authorization numbers come from the contributor's social security row
		// and stay null when that row has none.
		reportePagoCotizanteDTO.setNumeroAutorizacionIGE(rst.getString("numautorizacionige"));
		reportePagoCotizanteDTO.setNumeroAutorizacionLMA(rst.getString("numautorizacionlma"));
	
		//informacion Pension
		reportePagoCotizanteDTO.setNombreAdmPension(rst.getString("admpension"));
		// Days and rates are read with getString, so numeric columns reach the DTO as their text
		// form and SQL NULL stays null.
		reportePagoCotizanteDTO.setNumeroDiasPension(rst.getString("numdiaspension"));
		reportePagoCotizanteDTO.setTarifaPension(rst.getString("tarifapension"));
		// A null indicator and a code the type lookup does not recognise both end as an empty
		// string, so this field never holds null after mapping.
		if(rst.getString("ind_tar_esp_pension") != null){
			// The column is read a second time for the lookup, which turns the stored code into
			// the display name returned by getNombreIndice.
			final IndicadorTarifaEspecialPensionType especialPensionType = IndicadorTarifaEspecialPensionType.obtenerIndicadorTarifaEspecialPenPorCodigo(rst.getString("ind_tar_esp_pension"));
			if(especialPensionType != null){
				reportePagoCotizanteDTO.setTarifaIndicadorPension(especialPensionType.getNombreIndice());
			}else{
				reportePagoCotizanteDTO.setTarifaIndicadorPension("");
			}
		}else{
			reportePagoCotizanteDTO.setTarifaIndicadorPension("");
		}
		//informacion EPS	
		reportePagoCotizanteDTO.setNombreAdmSalud(rst.getString("admsalud"));
		reportePagoCotizanteDTO.setNumDiasSalud(rst.getString("diassalud"));
		reportePagoCotizanteDTO.setTarifaSalud(rst.getString("tarifasalud"));
		
		//informacion ARP
		reportePagoCotizanteDTO.setNombreAdmARP(rst.getString("nombrearp"));
		// ARP days, rate and risk class are all taken from the same social security row.
		reportePagoCotizanteDTO.setNumDiasARP(rst.getString("diasarp"));
		reportePagoCotizanteDTO.setTarifaArp(rst.getString("tarifaarp"));
		// The risk class is the stored code, not a description.
		reportePagoCotizanteDTO.setClaseRiesgo(rst.getString("claseriesgo"));
		
		//informacion SENA
		reportePagoCotizanteDTO.setNombreAdmSena(rst.getString("nombreadmsena"));
		// SENA, CCF and ICBF days and rates come from the parafiscal row, which the query joins
		// without an outer join, so a contributor with no parafiscal row produces no result at
		// all.
		reportePagoCotizanteDTO.setNumDiasSena(rst.getString("diassena"));
		reportePagoCotizanteDTO.setTarifaSena(rst.getString("tarifasena"));
		//informacion CCF
		reportePagoCotizanteDTO.setNombreAdmCCF(rst.getString("nombreccf"));
		// The CCF administrator name is joined through the parafiscal row's CCF administrator id.
		reportePagoCotizanteDTO.setNumDiasCCF(rst.getString("diasccf"));
		reportePagoCotizanteDTO.setTarifaCCF(rst.getString("tarifaccf"));
		
		//informacion ICBF
		reportePagoCotizanteDTO.setNombreAdmICBF(rst.getString("nomicbf"));
		// ICBF values follow the same outer-join rule as the other administrators: a null name
		// does not hide the days or rate.
		reportePagoCotizanteDTO.setNumDiasICBF(rst.getString("diasicbf"));
		reportePagoCotizanteDTO.setTarifaICBF(rst.getString("tarifaicbf"));
		// cus is the transaction code of the payment row, which the query only accepts with estado
		// 1 and respuesta 1.
		reportePagoCotizanteDTO.setCus(rst.getString("cus"));
		
		// getInt returns 0 for SQL NULL, so only a stored 1 yields SI; null, 0 or any other number
		// yields NO.
		if(rst.getInt("exonerado") == 1){
			reportePagoCotizanteDTO.setExoneradoParafiscales("SI");
		}else{
			reportePagoCotizanteDTO.setExoneradoParafiscales("NO");
		}
		
		// Builds the full name from the parts already set on the DTO. The first name must not be
		// null, since the StringBuilder(String) constructor throws NullPointerException on null. A
		// null middle name or second surname is skipped: ANA, null, GOMEZ, RUIZ gives ANA GOMEZ
		// RUIZ.
		final StringBuilder nombreCompletoCzte = new StringBuilder(reportePagoCotizanteDTO.getPrimerNombreCotizante());
        if(reportePagoCotizanteDTO.getSegundoNombreCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoNombreCotizante());
        nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getPrimerApellidoCotizante());
        if(reportePagoCotizanteDTO.getSegundoApellidoCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoApellidoCotizante());
        // The assembled name is stored next to the separate parts, which stay on the DTO
        // unchanged.
        reportePagoCotizanteDTO.setNombreCompletoCotizante(nombreCompletoCzte.toString());
		
		
		return reportePagoCotizanteDTO;
	}
	
	
	
	
	/**
	 * Metodo para llenar el DTO de la informacion del aportante
	 * bindInformacionAportanteReportePagoNoAportaSalud
	 * 
	 * @param rst
	 * @return
	 * @throws SQLException
	 * @throws ApplicationException
	 */
	private CertificadoAportesCotizanteDTO bindInformacionAportanteReportePagoNoAportaSalud(ResultSet rst) throws SQLException,
			ApplicationException {

		// Same mapping as bindInformacionAportanteReportePago, but the health administrator name
		// and the exemption flag are never set, because SQL_INFO_COTIZANTE_ACTIVOS_NO_APORTA_SALUD
		// selects neither column and reading them would raise SQLException.
		final CertificadoAportesCotizanteDTO reportePagoCotizanteDTO = new CertificadoAportesCotizanteDTO();
        //informacion del reporte pago
		reportePagoCotizanteDTO.setTituloReportePago("certificado pago cotizante");
		reportePagoCotizanteDTO.setIdSoiPlanilla(rst.getLong("idsoiplanilla"));
		reportePagoCotizanteDTO.setNumeroPlanilla(rst.getString("numeroplanilla"));
		// In this query tipoplanilla holds the planilla type code (p.codigo), not the display name
		// used by the query with a health administrator.
		reportePagoCotizanteDTO.setTipoPlanilla(rst.getString("tipoplanilla"));
		reportePagoCotizanteDTO.setPeriodoPagoOtros(rst.getString("periodopagootros"));
		reportePagoCotizanteDTO.setPeriodoPagoSalud(rst.getString("periodopagosalud"));
		reportePagoCotizanteDTO.setFechaPago(rst.getString("fechapago"));
		
		//informacion del cotizante
		reportePagoCotizanteDTO.setCodigoIdentificacionCotizante(rst.getString("codidentificacioncotizante"));
		reportePagoCotizanteDTO.setNumeroIdentificacionCotizante(rst.getString("numeroidentificacioncotizante"));
		reportePagoCotizanteDTO.setPrimerNombreCotizante(rst.getString("primernombrecotizante"));
		reportePagoCotizanteDTO.setSegundoNombreCotizante(rst.getString("segundonombrecotizante"));
		reportePagoCotizanteDTO.setPrimerApellidoCotizante(rst.getString("primerapellidocotizante"));
		reportePagoCotizanteDTO.setSegundoApellidoCotizante(rst.getString("segundoapellidocotizante"));
		
		//informacion del portante
		reportePagoCotizanteDTO.setNombreAportante(rst.getString("nombreaportante"));
		reportePagoCotizanteDTO.setNumIdentAportante(rst.getString("numIdentaportante"));
		reportePagoCotizanteDTO.setCodTipoAportante(rst.getString("codtiaportante"));
		reportePagoCotizanteDTO.setNumeroAutorizacionIGE(rst.getString("numautorizacionige"));
		reportePagoCotizanteDTO.setNumeroAutorizacionLMA(rst.getString("numautorizacionlma"));
	
		//informacion Pension
		reportePagoCotizanteDTO.setNombreAdmPension(rst.getString("admpension"));
		reportePagoCotizanteDTO.setNumeroDiasPension(rst.getString("numdiaspension"));
		reportePagoCotizanteDTO.setTarifaPension(rst.getString("tarifapension"));
		// The special pension indicator follows the same rule as in the mapping with health: null
		// or unknown codes become an empty string.
		if(rst.getString("ind_tar_esp_pension") != null){
			final IndicadorTarifaEspecialPensionType especialPensionType = IndicadorTarifaEspecialPensionType.obtenerIndicadorTarifaEspecialPenPorCodigo(rst.getString("ind_tar_esp_pension"));
			if(especialPensionType != null){
				reportePagoCotizanteDTO.setTarifaIndicadorPension(especialPensionType.getNombreIndice());
			}else{
				reportePagoCotizanteDTO.setTarifaIndicadorPension("");
			}
		}else{
			reportePagoCotizanteDTO.setTarifaIndicadorPension("");
		}
		//informacion EPS	
		reportePagoCotizanteDTO.setNumDiasSalud(rst.getString("diassalud"));
		// Health days and rate are still read from the social security row; only the administrator
		// name is missing from this variant.
		reportePagoCotizanteDTO.setTarifaSalud(rst.getString("tarifasalud"));
		
		//informacion ARP
		reportePagoCotizanteDTO.setNombreAdmARP(rst.getString("nombrearp"));
		reportePagoCotizanteDTO.setNumDiasARP(rst.getString("diasarp"));
		reportePagoCotizanteDTO.setTarifaArp(rst.getString("tarifaarp"));
		reportePagoCotizanteDTO.setClaseRiesgo(rst.getString("claseriesgo"));
		
		//informacion SENA
		reportePagoCotizanteDTO.setNombreAdmSena(rst.getString("nombreadmsena"));
		reportePagoCotizanteDTO.setNumDiasSena(rst.getString("diassena"));
		reportePagoCotizanteDTO.setTarifaSena(rst.getString("tarifasena"));
		//informacion CCF
		reportePagoCotizanteDTO.setNombreAdmCCF(rst.getString("nombreccf"));
		reportePagoCotizanteDTO.setNumDiasCCF(rst.getString("diasccf"));
		reportePagoCotizanteDTO.setTarifaCCF(rst.getString("tarifaccf"));
		
		//informacion ICBF
		reportePagoCotizanteDTO.setNombreAdmICBF(rst.getString("nomicbf"));
		reportePagoCotizanteDTO.setNumDiasICBF(rst.getString("diasicbf"));
		reportePagoCotizanteDTO.setTarifaICBF(rst.getString("tarifaicbf"));
		// cus comes from the payment row that passed the estado 1 and respuesta 1 checks.
		reportePagoCotizanteDTO.setCus(rst.getString("cus"));
		
		// Same full-name rule as the other mappings: non-null first name required, null middle
		// name and second surname skipped.
		final StringBuilder nombreCompletoCzte = new StringBuilder(reportePagoCotizanteDTO.getPrimerNombreCotizante());
        if(reportePagoCotizanteDTO.getSegundoNombreCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoNombreCotizante());
        nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getPrimerApellidoCotizante());
        if(reportePagoCotizanteDTO.getSegundoApellidoCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoApellidoCotizante());
        reportePagoCotizanteDTO.setNombreCompletoCotizante(nombreCompletoCzte.toString());

		return reportePagoCotizanteDTO;
		}
	
	/**
	 * Maps a row of SQL_INFO_COTIZANTE_PENSIONADOS into a new DTO. Pensioner planillas select no
	 * IGE or LMA numbers, special pension indicator, ARP, SENA, ICBF or exemption column, so those
	 * fields are left unset here; reading them would raise SQLException because the labels are not
	 * in the select list.
	 */
	private CertificadoAportesCotizanteDTO bindInformacionAportantePenReportePago(ResultSet rst) throws SQLException,
	ApplicationException {

		final CertificadoAportesCotizanteDTO reportePagoCotizanteDTO = new CertificadoAportesCotizanteDTO();
        //informacion del reporte pago
		reportePagoCotizanteDTO.setTituloReportePago("certificado pago cotizante");
		// idsoiplanilla here is the pensioner planilla id, and numeroplanilla is read directly
		// from numero_planilla, with no modalidad decode as in the active-worker queries.
		reportePagoCotizanteDTO.setIdSoiPlanilla(rst.getLong("idsoiplanilla"));
		reportePagoCotizanteDTO.setNumeroPlanilla(rst.getString("numeroplanilla"));
		// tipoplanilla is the pensioner planilla type code.
		reportePagoCotizanteDTO.setTipoPlanilla(rst.getString("tipoplanilla"));
		reportePagoCotizanteDTO.setPeriodoPagoOtros(rst.getString("periodopagootros"));
		reportePagoCotizanteDTO.setPeriodoPagoSalud(rst.getString("periodopagosalud"));
		reportePagoCotizanteDTO.setFechaPago(rst.getString("fechapago"));
		
		//informacion del cotizante
		reportePagoCotizanteDTO.setCodigoIdentificacionCotizante(rst.getString("codidentificacioncotizante"));
		reportePagoCotizanteDTO.setNumeroIdentificacionCotizante(rst.getString("numeroidentificacioncotizante"));
		reportePagoCotizanteDTO.setPrimerNombreCotizante(rst.getString("primernombrecotizante"));
		reportePagoCotizanteDTO.setSegundoNombreCotizante(rst.getString("segundonombrecotizante"));
		reportePagoCotizanteDTO.setPrimerApellidoCotizante(rst.getString("primerapellidocotizante"));
		reportePagoCotizanteDTO.setSegundoApellidoCotizante(rst.getString("segundoapellidocotizante"));
		
		//informacion del portante
		reportePagoCotizanteDTO.setNombreAportante(rst.getString("nombreaportante"));
		reportePagoCotizanteDTO.setNumIdentAportante(rst.getString("numIdentaportante"));
		reportePagoCotizanteDTO.setCodTipoAportante(rst.getString("codtiaportante"));
	
		//informacion Pension
		reportePagoCotizanteDTO.setNombreAdmPension(rst.getString("admpension"));
		// Pension administrator name comes from an outer join, so it can be null while days and
		// rate are present.
		reportePagoCotizanteDTO.setNumeroDiasPension(rst.getString("numdiaspension"));
		reportePagoCotizanteDTO.setTarifaPension(rst.getString("tarifapension"));
		
		//informacion EPS	
		reportePagoCotizanteDTO.setNombreAdmSalud(rst.getString("admsalud"));
		// Health days and rate come from the pensioner social security row; the name from an outer
		// join on its EPS administrator id.
		reportePagoCotizanteDTO.setNumDiasSalud(rst.getString("diassalud"));
		reportePagoCotizanteDTO.setTarifaSalud(rst.getString("tarifasalud"));
	
		
		//informacion CCF
		reportePagoCotizanteDTO.setNombreAdmCCF(rst.getString("nombreccf"));
		// CCF days and rate come from the pensioner social security row, while the CCF name is
		// joined through the CCF administrator id stored on the planilla itself rather than on
		// that row.
		reportePagoCotizanteDTO.setNumDiasCCF(rst.getString("diasccf"));
		reportePagoCotizanteDTO.setTarifaCCF(rst.getString("tarifaccf"));
		reportePagoCotizanteDTO.setCus(rst.getString("cus"));
		
		
		
		// Full name follows the same rule as the active-worker mappings: the first name must be
		// non-null, null optional parts are skipped.
		final StringBuilder nombreCompletoCzte = new StringBuilder(reportePagoCotizanteDTO.getPrimerNombreCotizante());
        if(reportePagoCotizanteDTO.getSegundoNombreCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoNombreCotizante());
        nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getPrimerApellidoCotizante());
        if(reportePagoCotizanteDTO.getSegundoApellidoCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoApellidoCotizante());
        reportePagoCotizanteDTO.setNombreCompletoCotizante(nombreCompletoCzte.toString());
		
		return reportePagoCotizanteDTO;
	}
	
	
   /**
    * Pensioner mapping for contributors without a health administrator; it matches the columns of
    * SQL_INFO_COTIZANTE_PENSIONADOS_NOAPORTA_SALUD, so the health administrator name is not set
    * while health days and rate still are.
    */
   private CertificadoAportesCotizanteDTO bindInformacionAportantePenReportePagoNoAportaSalud(ResultSet rst) throws SQLException,
            ApplicationException {

            final CertificadoAportesCotizanteDTO reportePagoCotizanteDTO = new CertificadoAportesCotizanteDTO();
        //informacion del reporte pago
            reportePagoCotizanteDTO.setTituloReportePago("certificado pago cotizante");
            reportePagoCotizanteDTO.setIdSoiPlanilla(rst.getLong("idsoiplanilla"));
            reportePagoCotizanteDTO.setNumeroPlanilla(rst.getString("numeroplanilla"));
            reportePagoCotizanteDTO.setTipoPlanilla(rst.getString("tipoplanilla"));
            reportePagoCotizanteDTO.setPeriodoPagoOtros(rst.getString("periodopagootros"));
            reportePagoCotizanteDTO.setPeriodoPagoSalud(rst.getString("periodopagosalud"));
            reportePagoCotizanteDTO.setFechaPago(rst.getString("fechapago"));
		
		//informacion del cotizante
            reportePagoCotizanteDTO.setCodigoIdentificacionCotizante(rst.getString("codidentificacioncotizante"));
            reportePagoCotizanteDTO.setNumeroIdentificacionCotizante(rst.getString("numeroidentificacioncotizante"));
            reportePagoCotizanteDTO.setPrimerNombreCotizante(rst.getString("primernombrecotizante"));
            reportePagoCotizanteDTO.setSegundoNombreCotizante(rst.getString("segundonombrecotizante"));
            reportePagoCotizanteDTO.setPrimerApellidoCotizante(rst.getString("primerapellidocotizante"));
            reportePagoCotizanteDTO.setSegundoApellidoCotizante(rst.getString("segundoapellidocotizante"));
		
		//informacion del portante
            reportePagoCotizanteDTO.setNombreAportante(rst.getString("nombreaportante"));
            reportePagoCotizanteDTO.setNumIdentAportante(rst.getString("numIdentaportante"));
            reportePagoCotizanteDTO.setCodTipoAportante(rst.getString("codtiaportante"));
	
		//informacion Pension
            reportePagoCotizanteDTO.setNombreAdmPension(rst.getString("admpension"));
            reportePagoCotizanteDTO.setNumeroDiasPension(rst.getString("numdiaspension"));
            reportePagoCotizanteDTO.setTarifaPension(rst.getString("tarifapension"));
		
		//informacion EPS	
            reportePagoCotizanteDTO.setNumDiasSalud(rst.getString("diassalud"));
            // Health rate is read even though no health administrator is joined, since the value
            // lives on the social security row.
            reportePagoCotizanteDTO.setTarifaSalud(rst.getString("tarifasalud"));
	
		
		//informacion CCF
            reportePagoCotizanteDTO.setNombreAdmCCF(rst.getString("nombreccf"));
            reportePagoCotizanteDTO.setNumDiasCCF(rst.getString("diasccf"));
            reportePagoCotizanteDTO.setTarifaCCF(rst.getString("tarifaccf"));
            // cus is the payment transaction code of the pensioner payment row.
            reportePagoCotizanteDTO.setCus(rst.getString("cus"));
		
		
		
            // Same full-name rule as the other mappings.
            final StringBuilder nombreCompletoCzte = new StringBuilder(reportePagoCotizanteDTO.getPrimerNombreCotizante());
            if(reportePagoCotizanteDTO.getSegundoNombreCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoNombreCotizante());
            nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getPrimerApellidoCotizante());
            if(reportePagoCotizanteDTO.getSegundoApellidoCotizante()!= null)
        	 nombreCompletoCzte.append(" ").append(reportePagoCotizanteDTO.getSegundoApellidoCotizante());
            reportePagoCotizanteDTO.setNombreCompletoCotizante(nombreCompletoCzte.toString());
		
            return reportePagoCotizanteDTO;
	}

	
	/**
	 * Returns the certificate of an active worker that has a health administrator, or null when no
	 * row matches. The base SQL joins planilla, planilla type, contributor, contributor-aportante
	 * link, payment, social security, parafiscal and administrator rows, keeping payments with
	 * estado 1 and respuesta 1 and planillas with id_estado 4 and vigente 1; the filter narrows it
	 * by month, aportante, contributor and health administrator id.
	 */
	public CertificadoAportesCotizanteDTO consultarCertificadoAporteCotizante(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		CertificadoAportesCotizanteDTO reportePagoEncabezadoDTO = null;
		// The connection is obtained outside the try and is not closed by this method; only the
		// statement and ResultSet are released in finally.
		Connection conn = getConnection();
		StringBuilder filter = null;
		// The final SQL is the base query followed directly by the filter, whose conditions all
		// begin with AND so they extend the existing WHERE clause.
		final StringBuilder sqlFinal = new StringBuilder();
		//se cargan los filtros
		sqlFinal.append(SQL_INFO_COTIZANTE_ACTIVOS);
		// The SQL is assembled before the try, so this step raises no SQLException; crearFilter
		// logs the filter text as a side effect.
		filter = crearFilter(planillaSoportesFilterDTO);
		sqlFinal.append(filter);
		try {
			
				// The cast is needed because binding by placeholder name uses the Oracle-specific
				// setXxxAtName methods called in setPsVariable.
				ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());
				//se cargan los valores a las variables o parametros del query
				setPsVariable(ps, planillaSoportesFilterDTO);
			
				// Binding must precede execution; every placeholder in the filter needs a
				// parameter of the same name in the DTO.
				rst = ps.executeQuery();
				// Only the first row is mapped. If the joins return several rows for the same
				// filter, the rest are ignored, and which one comes first is not fixed because the
				// query has no ORDER BY.
				if (rst.next()) {
				//se carga la data 	
				reportePagoEncabezadoDTO = bindInformacionAportanteReportePago( rst);
				// Marks the result with contributor type A; the other certificate methods leave
				// this field unset.
				reportePagoEncabezadoDTO.setTipoCotizante("A");
			}
		} catch (SQLException se) {
			// The error entry carries the method label and the base query text without the filter;
			// the SQLException is then rethrown wrapped in a SystemException with code 0.
			final StringBuilder sb2 = new StringBuilder();
			sb2.append("[");
			sb2.append("oracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizante(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)");
			sb2.append("]");
			sb2.append("[");
			sb2.append(SQL_INFO_COTIZANTE_ACTIVOS.toString());
			sb2.append("]");
			logger.error(sb2, se);
			throw new SystemException(0, se);
		} finally {
			// Cleanup runs in finally so it happens after success and after errors; a failure
			// while closing is only logged at warn level and never replaces the result or the
			// thrown exception.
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
		// null when the query returns no row; no empty DTO is created.
		return reportePagoEncabezadoDTO;
	}
	
	/**
	 *consultarCertificadoAporteCotizanteNoAportaSalud 
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	
	public CertificadoAportesCotizanteDTO consultarCertificadoAporteCotizanteNoAportaSalud(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		CertificadoAportesCotizanteDTO reportePagoEncabezadoDTO = null;
		// The same connection serves both queries run by this method, and it stays open
		// afterwards.
		Connection conn = getConnection();
		StringBuilder filter = null;
		StringBuilder filterAdmSalud = null;
		final StringBuilder sqlFinal = new StringBuilder();
		// Two SQL texts are built: sqlAdmSalud for the health administrator lookup and sqlFinal
		// for the certificate, and they run in that order.
		final StringBuilder sqlAdmSalud = new StringBuilder();
		
		//se cargan los filtros
		sqlAdmSalud.append(SQL_CONSULTA_ADM_SALUD);
		// The lookup filter leaves out the administrator id because the lookup reads that id as
		// its result.
		filterAdmSalud = crearFilterConsultaAdmSalud(planillaSoportesFilterDTO);
		sqlAdmSalud.append(filterAdmSalud);
		try {
			
			// The same DTO parameters are bound into the lookup and, later, into the certificate
			// query.
			ps = (OraclePreparedStatement) conn.prepareStatement(sqlAdmSalud.toString());
			//se cargan los valores a las variables o parametros del query
			setPsVariable(ps, planillaSoportesFilterDTO);
		
			rst = ps.executeQuery();
		// When the lookup's first row carries a non-empty administrator id, the method returns
		// null at once; the finally block still closes the lookup's ResultSet and statement. An
		// empty lookup result, or a null or empty id, falls through to the no-health query.
		if(rst.next()){
			// idadmsalud comes from an outer join, so it is null when the social security row
			// names no health administrator; an empty string is treated as missing as well.
			if(rst.getString("idadmsalud")!=null && !rst.getString("idadmsalud").equalsIgnoreCase("")){
				return reportePagoEncabezadoDTO;
			}
		}
		//se liberan los recursos de la primera consulta antes de reutilizar las variables
		rst.close();
		ps.close();
	
		sqlFinal.append(SQL_INFO_COTIZANTE_ACTIVOS_NO_APORTA_SALUD);
				// This filter has no administrator clause, matching the certificate SQL that
				// declares no admsalud alias.
				filter = crearFilterNoAportaSalud(planillaSoportesFilterDTO);
				sqlFinal.append(filter);
					
				// The second statement is prepared on the same connection after the first is
				// closed.
				ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());
				//se cargan los valores a las variables o parametros del query
				setPsVariable(ps, planillaSoportesFilterDTO);
			
				rst = ps.executeQuery();
				// Only the first row is mapped, and unlike the method with health, no contributor
				// type is set on the result.
				if (rst.next()) {
				//se carga la data 	
				reportePagoEncabezadoDTO = bindInformacionAportanteReportePagoNoAportaSalud( rst);
			    }
                }catch (SQLException se) {
			// The logged SQL is always the no-health certificate query, even when the failure came
			// from the administrator lookup.
			final StringBuilder sb2 = new StringBuilder();
			sb2.append("[");
			sb2.append("oracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizanteNoAportaSalud(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)");
			sb2.append("]");
			sb2.append("[");
			sb2.append(SQL_INFO_COTIZANTE_ACTIVOS_NO_APORTA_SALUD.toString());
			sb2.append("]");
			logger.error(sb2, se);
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
		// null both when the contributor has a health administrator and when the no-health query
		// finds no row, so the return value alone does not tell these cases apart.
		return reportePagoEncabezadoDTO;
	   }
	
	/**
	 * consultarOperadorPnlla
	 * Metodo que consulta el operador de la libiquidacion
	 * 
	 * @param numeroPlanilla
	 *            identificador de la planilla
	 * @return String respuesta
	 * @throws ApplicationException
	 */
	public String consultarOperadorPnlla(long numeroPlanilla) throws ApplicationException {
		// Resource handling follows the certificate methods: statement and ResultSet are closed in
		// finally, the connection is left open.
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		StringBuilder sql = new StringBuilder();
		String respuesta = null;
		try {
			// Here getConnection is called inside the try, unlike the certificate methods.
			Connection conn = getConnection();
			// se prepara los queries para usarlos como parametros.
			sql.append(SQL_OPERADOR_PLANILLA);
			// prepara el statement y el resulset para obtener la conexion, para
			// traer la data y pasar al metodo de recorrido
			// para obtener los bind de la informacion.
			ps = (OraclePreparedStatement) conn.prepareStatement(sql.toString());
			// The planilla id is bound by name to :ntu; the query reaches the operator code
			// through the payment row, its financial entity and that entity's operator.
			ps.setLongAtName("ntu", numeroPlanilla);

			rst = ps.executeQuery();

			// Every row is read and the last code wins, so with several payment rows the result
			// depends on row order, which the query does not fix; with no rows the answer stays
			// null.
			while (rst.next()) {
				respuesta = rst.getString("codigoOperador");
			}
			// The debug entry records the label text shown, the SQL and the planilla id.
			logger.debug(new StringBuilder("[").append("OracleHistoricoPlanillasROE.").append("consultarOperadorPnlla").append("(")
					.append("consultarPlanillaFilter").append(")]").append("[").append(SQL_OPERADOR_PLANILLA).append("]")
					.append("[").append(numeroPlanilla).append("]"));
		} catch (SQLException se) {
			logger.error(new StringBuilder().append("[").append("ERROR").append("]").append("[")
					.append("OracleHistoricoPlanillasROE.").append("consultarOperadorPnlla").append("(")
					.append("consultarPlanillaFilter").append(")]").append("[").append(SQL_OPERADOR_PLANILLA).append("]")
					.append("[").append(numeroPlanilla).append("]"));
			// As in the other methods, the SQLException is rethrown wrapped in a SystemException
			// with code 0 after logging.
			throw new SystemException(0, se);
		} finally {
			// se cierran el resultset y el statement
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
		// The operator code as text, or null when the planilla has no matching payment row.
		return respuesta;
	}
	/**
	 * consultarCertificadoAporteCotizantePensionado 
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	public CertificadoAportesCotizanteDTO consultarCertificadoAporteCotizantePensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		CertificadoAportesCotizanteDTO reportePagoEncabezadoDTO = null;
		// The connection is obtained outside the try and left open; only the statement and
		// ResultSet are closed here.
		Connection conn = getConnection();
		StringBuilder filter = null;
		// The pensioner SQL uses the pensioner planilla tables, joins pension and health
		// administrators through the social security row and the CCF administrator through the
		// planilla, and keeps only payments with estado 1 and respuesta 1 on planillas with
		// id_estado 4 and vigente 1.
		final StringBuilder sqlFinal = new StringBuilder();
		//se cargan los filtros
		sqlFinal.append(SQL_INFO_COTIZANTE_PENSIONADOS);
		// Reuses crearFilter, so this query is also filtered by :idSoiadministradora against
		// admsalud, which the pensioner query joins through the EPS administrator id of the social
		// security row.
		filter = crearFilter(planillaSoportesFilterDTO);
		sqlFinal.append(filter);
		try {
			
				// The Oracle cast enables the name-based binding done in setPsVariable.
				ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());
				//se cargan los valores a las variables o parametros del query
				setPsVariable(ps, planillaSoportesFilterDTO);
				

				rst = ps.executeQuery();
				// Only the first row is mapped; no ORDER BY fixes which row that is when several
				// match.
				if (rst.next()) {
				//se carga la data 	
				reportePagoEncabezadoDTO = bindInformacionAportantePenReportePago( rst);
			}
		} catch (SQLException se) {
			// The logged SQL is the pensioner base query without its filter.
			final StringBuilder sb2 = new StringBuilder();
			sb2.append("[");
			sb2.append("OracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizantePensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)");
			sb2.append("]");
			sb2.append("[");
			sb2.append(SQL_INFO_COTIZANTE_PENSIONADOS.toString());
			sb2.append("]");
			logger.error(sb2, se);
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
		// null when no pensioner row matches the filter.
		return reportePagoEncabezadoDTO;
	}
	
	/**
	 * consultarCertificadoAporteCotizantePensionadoNoAportaSalud 
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
    public CertificadoAportesCotizanteDTO consultarCertificadoAporteCotizantePensionadoNoAportaSalud(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        CertificadoAportesCotizanteDTO reportePagoEncabezadoDTO = null;
        // Same connection for both queries; it is not closed here.
        Connection conn = getConnection();
        StringBuilder filter = null;
        final StringBuilder sqlFinal = new StringBuilder();
        StringBuilder filterConsultaAdmSalud = null; 	
        // As in the active-worker no-health method, the administrator lookup runs first and the
        // certificate query second.
        final StringBuilder sqlConsultaAdmSalud = new StringBuilder();
        
        //se cargan los filtros
        sqlConsultaAdmSalud.append(SQL_CONSULTA_ADMSALUD_PENSIONADOS);
        // The lookup filter omits the administrator id, which the lookup returns.
        filterConsultaAdmSalud = crearFilterConsultaAdmSalud(planillaSoportesFilterDTO);   	
        sqlConsultaAdmSalud.append(filterConsultaAdmSalud);
        try {
			
        	// Both statements receive the same DTO parameters through setPsVariable.
        	ps = (OraclePreparedStatement) conn.prepareStatement(sqlConsultaAdmSalud.toString());
			//se cargan los valores a las variables o parametros del query
			setPsVariable(ps, planillaSoportesFilterDTO);
		
			rst = ps.executeQuery( );
		// A non-empty health administrator id on the first lookup row ends the method with null;
		// no lookup row, or a null or empty id, continues to the no-health certificate query.
		if(rst.next()){
			// idadmsalud comes from an outer join, so a pensioner without a health administrator
			// yields null here.
			if(rst.getString("idadmsalud")!=null && !rst.getString("idadmsalud").equalsIgnoreCase("")){
				return reportePagoEncabezadoDTO;
			}
		}
		//se liberan los recursos de la primera consulta antes de reutilizar las variables
		rst.close();
		// The lookup statement is closed before ps is reassigned; if a later step fails, finally
		// closes it again, which JDBC treats as having no effect.
		ps.close();
        
    
        sqlFinal.append(SQL_INFO_COTIZANTE_PENSIONADOS_NOAPORTA_SALUD);
    		// The no-health filter matches a query that declares no admsalud alias.
    		filter = crearFilterNoAportaSalud(planillaSoportesFilterDTO);
    		sqlFinal.append(filter);
			
			ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());
			//se cargan los valores a las variables o parametros del query
			setPsVariable(ps, planillaSoportesFilterDTO);
		
			rst = ps.executeQuery();
			// Only the first row is mapped into the pensioner no-health DTO.
			if (rst.next()) {
			//se carga la data 	
			reportePagoEncabezadoDTO = bindInformacionAportantePenReportePagoNoAportaSalud( rst);
		    }
        }catch (SQLException se) {
			// The logged SQL is always the pensioner no-health query, even when the lookup failed.
			final StringBuilder sb2 = new StringBuilder();
			sb2.append("[");
			sb2.append("OracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizantePensionadoNoAportaSalud(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)");
			sb2.append("]");
			sb2.append("[");
			sb2.append(SQL_INFO_COTIZANTE_PENSIONADOS_NOAPORTA_SALUD.toString());
			sb2.append("]");
			logger.error(sb2, se);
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
		// null both when a health administrator exists and when no no-health row matches.
		return reportePagoEncabezadoDTO;
	   }
	
	
	
	
	/**
	 * setPsVariable realiza el seteo de los parametros del
	 * planillaSoportesFilterDTO
	 * 
	 * @param planillaSoportesFilterDTO
	 * @param ps
	 * @throws ApplicationException,
	 *             SQLException
	 */
	@Override
	protected void setPsVariable(OraclePreparedStatement ps,
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException,
			SQLException {

		// With no parameter list, nothing is bound and the placeholders stay unbound for the
		// execution that follows.
		if (planillaSoportesFilterDTO.getParameters() == null) {
			return;
		}
		// Each parameter is bound under its own name, so the order of the list does not matter,
		// and a repeated name is bound again with the later value.
		PlanillaParameterValueDTO.TipoParametro tipoParametro = null;
		for (PlanillaParameterValueDTO planillaParameterValueDTO : planillaSoportesFilterDTO
				.getParameters()) {
			tipoParametro = planillaParameterValueDTO.getTipoParametro();
			// Switching on a null tipoParametro throws NullPointerException; a type not listed in
			// this switch is skipped without binding.
			switch (tipoParametro) {
			case DATE:
				// DATE values must be Calendar instances, otherwise the cast throws
				// ClassCastException; they become java.sql.Date through their epoch milliseconds,
				// and since the queries compare only year and month, the day and time do not
				// affect the match.
				final Calendar converCalendar = (Calendar) planillaParameterValueDTO
						.getValorParametro();
				ps.setDateAtName(planillaParameterValueDTO.getNombreParametro(), new Date(
						converCalendar.getTimeInMillis()));
				break;
			case INT:
				// INT values must be Integer; another class fails the cast, and a null value fails
				// when it is unboxed.
				ps.setIntAtName(planillaParameterValueDTO.getNombreParametro(),
						(Integer) planillaParameterValueDTO.getValorParametro());
				break;
			case LONG:
				// LONG values must be Long, with the same cast and unboxing rules as INT.
				ps.setLongAtName(planillaParameterValueDTO.getNombreParametro(),
						(Long) planillaParameterValueDTO.getValorParametro());
				break;
			case STRING:
				// String.valueOf accepts any object, so a number is bound as its text and a null
				// value becomes the text null.
				ps.setStringAtName(planillaParameterValueDTO.getNombreParametro(),
						String.valueOf(planillaParameterValueDTO.getValorParametro()));
				break;
			}
		}
	}
	
	
	/**
	 * Metodo para llenar el DTO de la informacion del cotizante
	 * bindInformacionCotizanteReportePago
	 * 
	 * @param rst
	 * @return
	 * @throws SQLException
	 * @throws ApplicationException
	 */
	private ReportePagoEncabezadoDTO bindInformacionCotizanteReportePago(ResultSet rst,
			ReportePagoEncabezadoDTO encabezado) throws SQLException, ApplicationException {

		// Fills an existing header DTO rather than creating one and returns that same object. Its
		// column labels differ from the certificate queries in this class, so it needs a row whose
		// select list provides these labels.
		encabezado.setNombreTipoIdentificacionCotizante(rst.getString("Nombre_Mostrar"));
		encabezado.setNumeroIdentificacionCotizante(rst.getString("numero_identificacion"));
		encabezado.setPrimerApellidoCotizante(rst.getString("primer_apellido"));
		encabezado.setSegundoApellidoCotizante(rst.getString("segundo_apellido"));
		encabezado.setPrimerNombreCotizante(rst.getString("primer_nombre"));
		encabezado.setSegundoNombreCotizante(rst.getString("segundo_nombre"));
		// Municipality, department, contributor type and subtype are copied as display names.
		encabezado.setNombreMunicipioCotizante(rst.getString("nombre_mostrar_mcpio"));
		encabezado.setNombreDepartamentoCotizante(rst.getString("nombre_mostrar_dpto"));
		encabezado.setDscTipoCotizante(rst.getString("nombre_mostrar_tpCotizante"));
		encabezado.setDscSubTipoCotizante(rst.getString("nombre_mostrar_stpCotizante"));

		// Seteo de cuando es Colombiano Residente en el Exterior
		final String codSCExtranjeria = rst.getString("cod_subtp_cotizante_ext");
		// The constant's code is the receiver of equals, so a null extranjeria column gives NO
		// without a NullPointerException.
		if (ExtranjeriaCotizanteType.COLOMBIANO_RESIDENTE_EXTERIOR.getCodExtranjeriaCotizante()
				.equals(codSCExtranjeria)) {
			encabezado.setColombianoResidenteExterior("SI");
		} else {
			encabezado.setColombianoResidenteExterior("NO");
		}
		// Seteo de cuando es extranjero es decir no obligado a cotizar
		// pensiones.
		if (ExtranjeriaCotizanteType.EXTRANJERO_NO_OBLIGADO_COTIZAR_PENSIONES
				.getCodExtranjeriaCotizante().equals(codSCExtranjeria)) {
			// This flag is tested separately from the resident-abroad flag; each gets SI only when
			// the column equals its own code.
			encabezado.setExtranjero("SI");
		} else {
			encabezado.setExtranjero("NO");
		}

		// getInt returns 0 for SQL NULL before boxing, so only a stored 1 yields SI and null or
		// any other number yields NO.
		final Integer salarioIntegral = rst.getInt("salario_integral");
		if (salarioIntegral.equals(1)) {
			encabezado.setValorSoportesSalarioIntegral("SI");
		} else {
			encabezado.setValorSoportesSalarioIntegral("NO");
		}

		// The returned object is the same one passed in, now filled.
		return encabezado;
	}

	
}
