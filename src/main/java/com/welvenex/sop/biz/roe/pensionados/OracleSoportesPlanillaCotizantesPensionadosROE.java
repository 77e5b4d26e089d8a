/*
 * Reads cotizante rows of pensioner planillas from Oracle, either as counts or as one page of
 * PlanillaSoporteCotizantePensionadoDTO objects, and considers only planillas whose vigente flag
 * is 1. Each public method appends the filter text from crearFilter to a fixed SQL prefix,
 * prepares it on the connection from getConnection, and binds its values with setPsVariable. The
 * listing query wraps the base query in a rownum paging wrapper.
 * setBindsPlanillaSoporteCotizantePensionadoDTO maps each row and runs consultarNovedades, a
 * second query per row on the same connection. SQL errors become SystemException with code 0.
 * Result sets and statements are closed in finally blocks, and the connection itself is never
 * closed here.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.welvenex.pen.common.biz.model.AporteSubsistemaVO;
import com.welvenex.pen.common.biz.model.DatosBasicosPensionadoVO;
import com.welvenex.pen.common.biz.model.IdentificacionPensionadoVO;
import com.welvenex.pen.common.biz.transfer.NovedadPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoNovedadPensionadoType;
import com.welvenex.pen.common.biz.type.TipoPensionType;
import com.welvenex.pen.common.biz.type.TipoPensionadoType;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSuspensionType;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.math.BigDecimal;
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

public class OracleSoportesPlanillaCotizantesPensionadosROE extends OracleSoportesAbstractPensionadosROE
{

    private static final Logger logger = Logger
            .getLogger(OracleSoportesPlanillaCotizantesPensionadosROE.class.getName());


    /**
     * Hands the connection to the superclass; every query in this class obtains it again through
     * getConnection.
     */
    public OracleSoportesPlanillaCotizantesPensionadosROE(Connection connection)
    {
        super(connection);
    }

    /**
     * Opening half of the Oracle rownum paging wrapper. The outer select returns
     * camposFinalesConsulta, and the middle select adds rownum as rn over the same columns. The
     * append reads the static camposFinalesConsulta, which is initialized before any instance
     * field, so the full list is present even though it is declared below. The text ends with an
     * open "FROM (" that the base query and SQLInformacionResumenExternoDown must close.
     */
    private StringBuilder SQLInformacionExternoUp = new StringBuilder(
            " SELECT ")
            .append(camposFinalesConsulta)
            .append(
                    " FROM (SELECT rownum rn, ")
            .append(camposFinalesConsulta).append(" FROM (");

    /**
     * Column list used at both levels of the paging wrapper. The wrapper selects these columns by
     * name from the subquery, so each entry must match a column or alias produced by
     * SQLInformacionCotizante; renaming an alias there breaks the wrapper. The last entry has no
     * trailing comma so that the text can be followed directly by FROM.
     */
    private static final StringBuilder camposFinalesConsulta = new StringBuilder(
            " id_soi_pen_pnlla_czte, ")
            .append(" id_soi_pen_pnlla, ")
            .append(" id_soi_tp_identificacion, ")
            .append(" codTipoDocumentoPensionado, ")
            .append(" numeroDocumentoPensionado, ")
            .append(" primer_nombre, ")
            .append(" segundo_nombre, ")
            .append(" primer_apellido, ")
            .append(" segundo_apellido, ")
            .append(" id_soi_tp_identificacion_cs, ")
            .append(" codTipoDocumentoCausante, ")
            .append(" numeroDocumentoCausante, ")
            .append(" primer_nombre_cs, ")
            .append(" segundo_nombre_cs, ")
            .append(" primer_apellido_cs, ")
            .append(" segundo_apellido_cs, ")
            .append(" id_soi_tp_pension, ")
            .append(" cod_tp_pension, ")
            .append(" id_soi_tp_pensionado, ")
            .append(" cod_soi_tp_pensionado, ")
            .append(" nombre_mostrar_tpPension, ")
            .append(" nombre_mostrar_tpPensionado, ")
            .append(" id_soi_tp_pension_ext_pre, ")
            .append(" cod_soi_tp_pension_ext_pre, ")
            .append(" id_soi_tp_pension_ext_ppe, ")
            .append(" cod_soi_tp_pension_ext_ppe, ")
            .append(" id_soi_departamento, ")
            .append(" cod_soi_dpto, ")
            .append(" nombre_dpto, ")
            .append(" id_soi_municipio, ")
            .append(" cod_municipio, ")
            .append(" nombre_mcpio, ")
            .append(" ING_BASE_CTZACION_calculad, ")
            .append(" mesada_compartida, ")
            .append(" de_planilla_pagada, ")
            .append(" correccion_mn, ")
            .append(" nombre_mostrar_ccf, ")
            .append(" id_administradora_ccf, ")
            .append(" cod_administradora_ccf, ")
            .append(" nit_administradora_ccf, ")
            .append(" numero_dias_ccf, ")
            .append(" tarifa_ccf, ")
            .append(" aporte_ccf, ")
            .append(" nombre_mostrar_afp, ")
            .append(" id_administradora_afp, ")
            .append(" cod_administradora_afp, ")
            .append(" nit_administradora_afp, ")
            .append(" numero_dias_afp, ")
            .append(" tarifa_afp, ")
            .append(" aporte_afp, ")
            .append(" numero_dias_fssol, ")
            .append(" tarifa_fssol, ")
            .append(" aporte_fssol, ")
            .append(" numero_dias_fssub, ")
            .append(" tarifa_fssub, ")
            .append(" aporte_fssub, ")
            .append(" nombre_mostrar_fssub_10, ")
            .append(" id_adm_fssub_10, ")
            .append(" cod_adm_fssub_10, ")
            .append(" nit_adm_fssub_10, ")
            .append(" numero_dias_fssub_10, ")
            .append(" tarifa_fssub_10, ")
            .append(" aporte_fssub_10, ")
            .append(" nombre_mostrar_eps, ")
            .append(" id_administradora_eps, ")
            .append(" cod_administradora_eps, ")
            .append(" nit_administradora_eps, ")
            .append(" numero_dias_eps, ")
            .append(" tarifa_eps, ")
            .append(" upc_eps, ")
            .append(" aporte_eps ");

    /**
     * Base listing query: cotizante, planilla and subsystem (_ss) rows are inner joined, so a
     * cotizante with no _ss row is left out. The department and municipality use Oracle (+) outer
     * joins, so a cotizante without a location still appears, with null names. Each decode(id,
     * null, null, subquery) returns null when the id is null and otherwise looks up the display
     * name. The text ends on a WHERE condition, so the filter and the ORDER BY are appended
     * straight after it.
     */
    private static final StringBuilder SQLInformacionCotizante = new StringBuilder(
            "SELECT  ")
            .append(" pen_pnlla_czte.id_soi_pen_pnlla_czte, ")
            .append(" pen_pnlla_czte.id_soi_pen_pnlla, ")
            .append(" pen_pnlla_czte.id_soi_tp_identificacion, ")
            .append(" pen_pnlla_czte.cod_tp_identificacion as codTipoDocumentoPensionado, ")
            .append(" pen_pnlla_czte.numero_identificacion as numeroDocumentoPensionado, ")
            .append(" pen_pnlla_czte.primer_nombre, ")
            .append(" pen_pnlla_czte.segundo_nombre, ")
            .append(" pen_pnlla_czte.primer_apellido, ")
            .append(" pen_pnlla_czte.segundo_apellido, ")
            .append(" pen_pnlla_czte.id_soi_tp_identificacion_cs, ")
            .append(" pen_pnlla_czte.cod_tp_identificacion_cs as codTipoDocumentoCausante, ")
            .append(" pen_pnlla_czte.numero_identificacion_cs as numeroDocumentoCausante, ")
            .append(" pen_pnlla_czte.primer_nombre_cs, ")
            .append(" pen_pnlla_czte.segundo_nombre_cs, ")
            .append(" pen_pnlla_czte.primer_apellido_cs, ")
            .append(" pen_pnlla_czte.segundo_apellido_cs, ")
            .append(" pen_pnlla_czte.id_soi_tp_pension, ")
            .append(" pen_pnlla_czte.cod_tp_pension, ")
            .append(" pen_pnlla_czte.id_soi_tp_pensionado, ")
            .append(" pen_pnlla_czte.cod_soi_tp_pensionado, ")
            .append(" (select nombre ")
            .append(" from soi_pen_tp_pension ")
            .append(" where id_soi_pen_tp_pension = pen_pnlla_czte.id_soi_tp_pension) as nombre_mostrar_tpPension, ")
            .append(" decode(pen_pnlla_czte.id_soi_tp_pensionado, ")
            .append(" null, ")
            .append(" null, ")
            .append(" (select nombre ")
            .append(" from soi_pen_tp_pensionado ")
            .append(" where id_soi_pen_tp_pensionado = pen_pnlla_czte.id_soi_tp_pensionado)) as nombre_mostrar_tpPensionado, ")
            .append(" pen_pnlla_czte.id_soi_tp_pension_ext_pre, ")
            .append(" pen_pnlla_czte.cod_soi_tp_pension_ext_pre, ")
            .append(" pen_pnlla_czte.id_soi_tp_pension_ext_ppe, ")
            .append(" pen_pnlla_czte.cod_soi_tp_pension_ext_ppe, ")
            .append(" pen_pnlla_czte.id_soi_departamento, ")
            .append(" pen_pnlla_czte.cod_soi_dpto, ")
            .append(" departamento.nombre as nombre_dpto, ")
            .append(" pen_pnlla_czte.id_soi_municipio, ")
            .append(" pen_pnlla_czte.cod_municipio, ")
            .append(" municipio.nombre as nombre_mcpio, ")
            .append(" pen_pnlla_czte_ss.ING_BASE_CTZACION_calculad, ")
            .append(" pen_pnlla_czte.mesada_compartida, ")
            .append(" pen_pnlla_czte.de_planilla_pagada, ")
            .append(" pen_pnlla_czte.correccion_mn, ")
            .append(" decode(pen_pnlla_czte_ss.id_administradora_ccf, ")
            .append(" null, ")
            .append(" null, ")
            .append(" (select nombre_soporte ")
            .append(" from soi_administradora ")
            .append(" where id_soi_administradora = pen_pnlla_czte_ss.id_administradora_ccf)) nombre_mostrar_ccf, ")
            .append(" pen_pnlla_czte_ss.id_administradora_ccf, ")
            .append(" pen_pnlla_czte_ss.cod_administradora_ccf, ")
            .append(" pen_pnlla_czte_ss.nit_administradora_ccf, ")
            .append(" pen_pnlla_czte_ss.numero_dias_ccf, ")
            .append(" pen_pnlla_czte_ss.tarifa_ccf, ")
            .append(" pen_pnlla_czte_ss.aporte_ccf, ")
            .append(" decode(pen_pnlla_czte_ss.id_administradora_afp, ")
            .append(" null, ")
            .append(" null, ")
            .append(" (select nombre_soporte ")
            .append(" from soi_administradora ")
            .append(" where id_soi_administradora = pen_pnlla_czte_ss.id_administradora_afp)) as nombre_mostrar_afp, ")
            .append(" pen_pnlla_czte_ss.id_administradora_afp, ")
            .append(" pen_pnlla_czte_ss.cod_administradora_afp, ")
            .append(" pen_pnlla_czte_ss.nit_administradora_afp, ")
            .append(" pen_pnlla_czte_ss.numero_dias_afp, ")
            .append(" pen_pnlla_czte_ss.tarifa_afp, ")
            .append(" pen_pnlla_czte_ss.aporte_afp, ")
            .append(" pen_pnlla_czte_ss.numero_dias_fssol, ")
            .append(" pen_pnlla_czte_ss.tarifa_fssol, ")
            .append(" pen_pnlla_czte_ss.aporte_fssol, ")
            .append(" pen_pnlla_czte_ss.numero_dias_fssub, ")
            .append(" pen_pnlla_czte_ss.tarifa_fssub, ")
            .append(" pen_pnlla_czte_ss.aporte_fssub, ")
            .append(" decode(pen_pnlla_czte_ss.id_adm_fssub_10, ")
            .append(" null, ")
            .append(" null, ")
            .append(" (select nombre_soporte ")
            .append(" from soi_administradora ")
            .append(" where id_soi_administradora = pen_pnlla_czte_ss.id_adm_fssub_10)) as nombre_mostrar_fssub_10, ")
            .append(" pen_pnlla_czte_ss.id_adm_fssub_10, ")
            .append(" pen_pnlla_czte_ss.cod_adm_fssub_10, ")
            .append(" pen_pnlla_czte_ss.nit_adm_fssub_10, ")
            .append(" pen_pnlla_czte_ss.numero_dias_fssub_10, ")
            .append(" pen_pnlla_czte_ss.tarifa_fssub_10, ")
            .append(" pen_pnlla_czte_ss.aporte_fssub_10, ")
            .append(" decode(pen_pnlla_czte_ss.id_administradora_eps, ")
            .append(" null, ")
            .append(" null, ")
            .append(" (select nombre_soporte ")
            .append(" from soi_administradora ")
            .append(" where id_soi_administradora = pen_pnlla_czte_ss.id_administradora_eps)) as nombre_mostrar_eps, ")
            .append(" pen_pnlla_czte_ss.id_administradora_eps, ")
            .append(" pen_pnlla_czte_ss.cod_administradora_eps, ")
            .append(" pen_pnlla_czte_ss.nit_administradora_eps, ")
            .append(" pen_pnlla_czte_ss.numero_dias_eps, ")
            .append(" pen_pnlla_czte_ss.tarifa_eps, ")
            .append(" pen_pnlla_czte_ss.upc_eps, ")
            .append(" pen_pnlla_czte_ss.aporte_eps ")
            .append(" FROM soi_pen_pnlla         pla_pen, ")
            .append(" soi_pen_pnlla_czte    pen_pnlla_czte, ")
            .append(" soi_pen_pnlla_czte_ss pen_pnlla_czte_ss, ")
            .append(" soi_departamento      departamento, ")
            .append(" soi_municipio         municipio ")
            .append(" WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla ")
            .append(" AND pen_pnlla_czte.id_soi_pen_pnlla_czte = pen_pnlla_czte_ss.id_soi_pen_pnlla_czte ")
            .append(" AND departamento.id_soi_departamento(+) = pen_pnlla_czte.id_soi_departamento ")
            .append(" AND municipio.id_soi_municipio(+) = pen_pnlla_czte.id_soi_municipio AND pla_pen.vigente = 1 ");
    
    /**
     * Closing half of the paging wrapper. ") b" closes the ordered base query, "rownum <=
     * :regFinal" keeps rows up to the last row of the page, and the outer "rn > :regInicial" drops
     * the rows of earlier pages. rownum is assigned after the inner ORDER BY because the sort sits
     * inside the subquery.
     */
    private StringBuilder SQLInformacionResumenExternoDown = new StringBuilder(
                ") b WHERE rownum <= :regFinal ) WHERE rn > :regInicial ");

    /**
     * Novedades of one cotizante, bound by :id_soi_pen_pnlla_czte. The (+) outer join keeps
     * novedades that have no administradora, with a null name. The ORDER BY on valor_archivo
     * decides which row survives when a type repeats, because consultarNovedades keeps the last
     * row of each type.
     */
    private static final String SQLInformacionNovedades = new StringBuilder().append(
            "SELECT ").append(
            "pen_pnlla_czte_nv.id_soi_pen_pnlla_czte, ").append(
            "pen_pnlla_czte_nv.id_soi_pen_tp_novedad, ").append(
            "pen_pnlla_czte_nv.cod_soi_pen_tp_novedad, ").append(
            "pen_pnlla_czte_nv.cod_tp_suspension, ").append(
            "pen_pnlla_czte_nv.dia_inicial, ").append(
            "pen_pnlla_czte_nv.dia_final, ").append(
            "pen_pnlla_czte_nv.id_administradora, ").append(
            "pen_pnlla_czte_nv.cod_administradora, ").append(
            "pen_pnlla_czte_nv.valor, ").append(
            "pen_pnlla_czte_nv.aporte_vol_czte, ").append(
            "pen_pnlla_czte_nv.valor_no_retenido, ").append(
            "pen_pnlla_czte_nv.valor_archivo, ").append(
            "administradora.nombre_soporte as nombre_administradora ").append(
            "FROM  ").append(
            "soi_pen_pnlla_czte_nv pen_pnlla_czte_nv, ").append(
            "soi_administradora administradora ").append(
            "WHERE  ").append(
            "administradora.id_soi_administradora(+) = pen_pnlla_czte_nv.id_administradora ").append(
            "AND id_soi_pen_pnlla_czte = :id_soi_pen_pnlla_czte  ").append(
            "ORDER BY valor_archivo ").toString();

    /**
     * Counts the cotizantes of vigente planillas without touching the _ss table. It is used by
     * consultarCantidadDeCotizantes for every comprobante type other than the subsystem one.
     */
    private StringBuilder SQLConsultarCount = new StringBuilder().append(
            "SELECT COUNT(1) cantidad ").append(
            "FROM soi_pen_pnlla_czte    pen_pnlla_czte, ").append(
            "soi_pen_pnlla         pla_pen ").append(
            "WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla AND pla_pen.vigente = 1 ");

    /**
     * Counts non-null cotizante ids of vigente planillas. This is the non-subsystem branch of
     * consultarCantidadDeSoportesAGenerar.
     */
    private StringBuilder SQLCountCantidadSoportesAGenerar = new StringBuilder().append(
            "SELECT count(pen_pnlla_czte.id_soi_pen_pnlla_czte) as cantidad ").append(
            "FROM soi_pen_pnlla     pla_pen, ").append(
            "soi_pen_pnlla_czte     pen_pnlla_czte ").append(
            "WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla AND pla_pen.vigente = 1 ");
 
    /**
     * Subsystem variant of the cotizante count. The inner join to soi_pen_pnlla_czte_ss counts one
     * row for each joined _ss row, so a cotizante with two _ss rows counts twice, and one with
     * none is not counted.
     */
    private StringBuilder SQLConsultarCountSubsisAdm = new StringBuilder().append(
            "SELECT COUNT(1) cantidad ").append(
            "FROM soi_pen_pnlla_czte    pen_pnlla_czte, ").append(
            "soi_pen_pnlla_czte_ss pen_pnlla_czte_ss, ").append(
            "soi_pen_pnlla         pla_pen ").append(
            "WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla ").append(
            "AND pen_pnlla_czte.id_soi_pen_pnlla_czte = pen_pnlla_czte_ss.id_soi_pen_pnlla_czte AND pla_pen.vigente = 1  ");
  
    /**
     * Subsystem variant of the soportes count. In this query the _ss table is aliased
     * pnlla_czte_ss, not pen_pnlla_czte_ss as in the other queries.
     */
    private StringBuilder SQLCountCantidadSoportesAGenerarSubsisAdm = new StringBuilder().append(
            "SELECT count(pen_pnlla_czte.id_soi_pen_pnlla_czte) as cantidad ").append(
            "FROM soi_pen_pnlla     pla_pen, ").append(
            "soi_pen_pnlla_czte     pen_pnlla_czte, ").append(
            "soi_pen_pnlla_czte_ss  pnlla_czte_ss ").append(
            "WHERE pla_pen.id_soi_pen_pnlla = pen_pnlla_czte.id_soi_pen_pnlla ").append(
            "AND pen_pnlla_czte.id_soi_pen_pnlla_czte = pnlla_czte_ss.id_soi_pen_pnlla_czte AND pla_pen.vigente = 1 ");

    /**
     * Returns the number of cotizantes that match the filter. It takes the _ss-joined count when
     * the filter's comprobante id equals SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO, and the plain
     * count otherwise. The filter must carry a comprobante type with a non-null id, because equals
     * is called on it directly.
     */
    public Long consultarCantidadDeCotizantes(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
    {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Long cantidad = null;
        StringBuilder filter = null;

        try
        {
            Connection conn = getConnection();

            // The same filter text is appended to whichever count query is chosen, so both queries
            // must expose any table alias the filter refers to.
            filter = crearFilter(planillaSoportesFilterDTO);
            
            if (planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado()
				.getIdTipoComprobante().equals(TipoSoporteDePagoPensionadosType.
						SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO.getIdTipoComprobante())) {
   				
    			StringBuilder sqlCount = new StringBuilder(SQLConsultarCountSubsisAdm).append(filter);
    			ps = (OraclePreparedStatement) conn
    					.prepareStatement(sqlCount.toString());				
            }
            else {

    			StringBuilder sqlCount = new StringBuilder(SQLConsultarCount).append(filter);
    			ps = (OraclePreparedStatement) conn
                .prepareStatement(sqlCount.toString());
            }
            // Binding runs only after the statement is prepared from the final text including the
            // filter, because setPsVariable sets values on ps.
            setPsVariable(ps, planillaSoportesFilterDTO);

            rst = ps.executeQuery();

            // COUNT without GROUP BY always returns exactly one row, so on success cantidad is
            // never null; the null start value only survives if no row comes back.
            if (rst.next())
            {
                cantidad = rst.getLong("cantidad");
            }
        }
        catch (SQLException se)
        {
            // The SQLException is wrapped with code 0. The finally block below still closes the
            // result set and the statement.
            throw new SystemException(0, se);
        }
        finally
        {
            // Closes the result set before the statement. A failing close is only logged at warn
            // level, so it neither hides the count nor replaces an exception already being thrown.
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
        return cantidad;
    }

    /**
     * Returns the number of soportes to generate for the filter. It has the same structure as
     * consultarCantidadDeCotizantes but uses the count(id) queries, again choosing the _ss join
     * only for the SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO comprobante type.
     */
    public Long consultarCantidadDeSoportesAGenerar(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
    {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Long cantidad = null;
        StringBuilder filter = null;

        try
        {
            Connection conn = getConnection();

            filter = crearFilter(planillaSoportesFilterDTO);
            
            // The branch is decided by comparing comprobante ids, not enum identity. A null
            // comprobante type or id throws before any SQL runs.
            if (planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado()
				.getIdTipoComprobante().equals(TipoSoporteDePagoPensionadosType.
						SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO.getIdTipoComprobante())) {
   				
    			StringBuilder sqlCount = new StringBuilder(SQLCountCantidadSoportesAGenerarSubsisAdm).append(filter);
    			ps = (OraclePreparedStatement) conn
    					.prepareStatement(sqlCount.toString());				
            }
            else {
            
				StringBuilder sqlCount = new StringBuilder(SQLCountCantidadSoportesAGenerar).append(filter);
				ps = (OraclePreparedStatement) conn
				        .prepareStatement(sqlCount.toString());
        	}

            // Values are bound after prepareStatement, on whichever of the two statements was
            // chosen above.
            setPsVariable(ps, planillaSoportesFilterDTO);

            rst = ps.executeQuery();

            // The single aggregate row is read by its alias "cantidad", which both count queries
            // define.
            if (rst.next())
            {
                cantidad = rst.getLong("cantidad");
            }
        }
        catch (SQLException se)
        {
            throw new SystemException(0, se);
        }
        finally
        {
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
        return cantidad;
    }

    /**
     * Returns one page of cotizantes as DTOs, each with its subsystem contributions and novedades
     * attached. Pages start at 1, and numPagina and numRegs must be non-null, since they are
     * unboxed in the paging arithmetic. An empty page yields an empty list, never null.
     */
    public Collection<PlanillaSoporteCotizantePensionadoDTO> consultarPlanillaCotizantePensionados(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO, Integer numPagina, Integer numRegs)
        throws ApplicationException
    {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<PlanillaSoporteCotizantePensionadoDTO> planillaCotizantePensionadoDTOCollection
                = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();
        PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO = null;
        StringBuilder sqlFinal = new StringBuilder();
        StringBuilder filter = null;

        try
        {
            Connection conn = getConnection();
  
            // Assembly order matters: wrapper head, base query, filter, ORDER BY, wrapper tail, and
            // then ORDER BY again. Each piece continues the SQL of the previous one.
            sqlFinal.append(SQLInformacionExternoUp);
            
            // The filter is appended right after the base query's last WHERE condition and before
            // its ORDER BY.
            filter = crearFilter(planillaSoportesFilterDTO);
            sqlFinal.append(SQLInformacionCotizante).append(filter);
            // The inner ORDER BY fixes which rows receive which rownum, so the page boundaries
            // stay stable from one call to the next.
            sqlFinal.append(generarQueryDeOrdenamientoPorTipoPlanilla(planillaSoportesFilterDTO));
           
            sqlFinal.append(SQLInformacionResumenExternoDown);
            // Oracle does not promise that an outer query keeps its subquery's order, so the final
            // page is sorted again by the same columns, which the wrapper exposes by name.
            sqlFinal.append(generarQueryDeOrdenamientoPorTipoPlanilla(planillaSoportesFilterDTO));
            ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());
            // Filter values are bound before the paging values. Both sets of values are set by
            // name, so the order only matters in that all of them are set before executeQuery.
            setPsVariable(ps, planillaSoportesFilterDTO);

            // Turns page number and page size into rownum bounds. For example, numPagina 3 and
            // numRegs 20 give regFinal 60 and regInicial 40, which selects rows 41 to 60. Page 1
            // gives regInicial 0, so rn > 0 keeps rows from the first one. The int product
            // overflows for very large pages.
            final int regFinal = numPagina * numRegs;
            final int regInicial = numRegs * (numPagina - 1);
            logger.debug("- regFinal " + regFinal);
            logger.debug("- regInicial " + regInicial);
            // These names match the :regFinal and :regInicial placeholders in
            // SQLInformacionResumenExternoDown.
            ps.setIntAtName("regFinal", regFinal);
            ps.setIntAtName("regInicial", regInicial);

            rst = ps.executeQuery();
            logger
                    .debug("[OracleSoportesPlanillaCotizantesPensionadosROE.consultarPlanillaCotizantePensionados()]SQL["
                            + sqlFinal);
            // Each row is mapped in full, including a separate novedades query on the same
            // connection, while this result set is still open. A page of 20 rows therefore runs 21
            // queries.
            while (rst.next())
            {
                planillaSoporteCotizantePensionadoDTO = setBindsPlanillaSoporteCotizantePensionadoDTO(rst);
                planillaCotizantePensionadoDTOCollection.add(planillaSoporteCotizantePensionadoDTO);
            }
        }
        catch (SQLException se)
        {
            // Logs the whole assembled SQL at debug level before rethrowing, so a failing
            // statement can be reproduced from the log.
            logger
                    .debug("[ERROR][OracleSoportesPlanillaCotizantesPensionadosROE.consultarPlanillaCotizantePensionados()]SQL["
                            + sqlFinal);
            throw new SystemException(0, se);
        }
        finally
        {
            // Closes the page result set and its statement. Any statements opened by
            // consultarNovedades are closed inside that method.
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
        return planillaCotizantePensionadoDTOCollection;
    }

    /**
     * Maps the current row into a DTO: basic pensioner data, the causante identity, location,
     * exterior flags, pension types, six subsystem contribution entries and the novedades.
     * Nullable BigDecimal and name columns are replaced by 0 or an empty string. Integer columns
     * read through getInt become 0 when SQL NULL.
     */
    private PlanillaSoporteCotizantePensionadoDTO setBindsPlanillaSoporteCotizantePensionadoDTO(ResultSet rst)
        throws SQLException
    {
        PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO
                = new PlanillaSoporteCotizantePensionadoDTO();

        DatosBasicosPensionadoVO datosBasicosPensionadoVO = new DatosBasicosPensionadoVO();
        
        // The calculated base income is used as the mesada everywhere in this DTO: as mesada and
        // mesadaFinal here, and as the mesada of every subsystem entry below. When it is null, 0
        // is used in each of those places.
        BigDecimal mesada = rst.getBigDecimal("ING_BASE_CTZACION_calculad");  
        
        if (mesada != null){
            datosBasicosPensionadoVO.setMesadaFinal(mesada);
         }
         else{
         	datosBasicosPensionadoVO.setMesadaFinal(BigDecimal.valueOf(0));
         }
         if (mesada != null){
         	datosBasicosPensionadoVO.setMesada(mesada);
         }
         else
         {
         	datosBasicosPensionadoVO.setMesada(BigDecimal.valueOf(0));
         } 
        
        IdentificacionPensionadoVO identificacionPensionadoVO = new IdentificacionPensionadoVO();
        
        // Each name part becomes an empty string when the column is NULL. The document number and
        // code below are passed as read, so they may stay null.
        if (rst.getString("primer_nombre") != null)
        {
            identificacionPensionadoVO.setPrimerNombre(rst.getString("primer_nombre"));
        }
        else
        {
            identificacionPensionadoVO.setPrimerNombre("");
        }
        if (rst.getString("segundo_nombre") != null)
        {
            identificacionPensionadoVO.setSegundoNombre(rst.getString("segundo_nombre"));
        }
        else
        {
            identificacionPensionadoVO.setSegundoNombre("");
        }
        if (rst.getString("primer_apellido") != null)
        {
            identificacionPensionadoVO.setPrimerApellido(rst.getString("primer_apellido"));
        }
        else
        {
            identificacionPensionadoVO.setPrimerApellido("");
        }
        if (rst.getString("segundo_apellido") != null)
        {
            identificacionPensionadoVO.setSegundoApellido(rst.getString("segundo_apellido"));
        }
        else
        {
            identificacionPensionadoVO.setSegundoApellido("");
        }
        identificacionPensionadoVO.setNroIdentificacion(rst.getString("numeroDocumentoPensionado"));
        identificacionPensionadoVO
                .setCodTipoIdentificacion(rst.getString("codTipoDocumentoPensionado"));
        // getInt returns 0 for a NULL id, so a missing identification type arrives as 0, not null.
        identificacionPensionadoVO.setIdTipoIdentificacion(rst
                .getInt("id_soi_tp_identificacion"));
        datosBasicosPensionadoVO.setIdentificacionPensionado(identificacionPensionadoVO);

        // The causante is built the same way as the pensioner, from the _cs columns, with null
        // name parts turned into empty strings.
        IdentificacionPensionadoVO identificacionCausanteVO = new IdentificacionPensionadoVO();
        if (rst.getString("primer_nombre_cs") != null)
        {
            identificacionCausanteVO.setPrimerNombre(rst.getString("primer_nombre_cs"));
        }
        else
        {
            identificacionCausanteVO.setPrimerNombre("");
        }
        if (rst.getString("segundo_nombre_cs") != null)
        {
            identificacionCausanteVO.setSegundoNombre(rst.getString("segundo_nombre_cs"));
        }
        else
        {
            identificacionCausanteVO.setSegundoNombre("");
        }
        if (rst.getString("primer_apellido_cs") != null)
        {
            identificacionCausanteVO.setPrimerApellido(rst.getString("primer_apellido_cs"));
        }
        else
        {
            identificacionCausanteVO.setPrimerApellido("");
        }
        if (rst.getString("segundo_apellido_cs") != null)
        {
            identificacionCausanteVO.setSegundoApellido(rst.getString("segundo_apellido_cs"));
        }
        else
        {
            identificacionCausanteVO.setSegundoApellido("");
        }
        identificacionCausanteVO.setNroIdentificacion(rst.getString("numeroDocumentoCausante"));
        identificacionCausanteVO
                .setCodTipoIdentificacion(rst.getString("codTipoDocumentoCausante"));
        identificacionCausanteVO.setIdTipoIdentificacion(rst
                .getInt("id_soi_tp_identificacion_cs"));
        datosBasicosPensionadoVO.setIdentificacionCausante(identificacionCausanteVO);

        // The location names come from the outer-joined department and municipality tables, so
        // they are null when no match exists. The ids come from getInt and are then 0.
        datosBasicosPensionadoVO.setIdDepartamento(rst.getInt("id_soi_departamento"));
        datosBasicosPensionadoVO.setCodDepartamento(rst.getString("cod_soi_dpto"));
        datosBasicosPensionadoVO.setNombreDepartamento(rst.getString("nombre_dpto"));
        datosBasicosPensionadoVO.setIdMunicipio(rst.getInt("id_soi_municipio"));
        datosBasicosPensionadoVO.setCodMunicipio(rst.getString("cod_municipio"));
        datosBasicosPensionadoVO.setNombreMunicipio(rst.getString("nombre_mcpio"));

        // The Integer values come from getInt, which yields 0 for NULL, so a missing id fails the
        // "> 0" test below and leaves the field unset.
        Integer idPre = rst.getInt("id_soi_tp_pension_ext_pre");
        String codPre = rst.getString("cod_soi_tp_pension_ext_pre");
        Integer idPpe = rst.getInt("id_soi_tp_pension_ext_ppe");
        String codPpe = rst.getString("cod_soi_tp_pension_ext_ppe");
        // When both ids are positive the ppe id is written last and wins. For example, pre 3 and
        // ppe 5 store 5, while pre 3 and ppe 0 store 3.
        if (idPre != null && idPre > 0)
        {
            datosBasicosPensionadoVO.setIdSCExtranjeria(idPre);
        }
        if (idPpe != null && idPpe > 0)
        {
            datosBasicosPensionadoVO.setIdSCExtranjeria(idPpe);
        }
        // A non-null code both sets the code and raises its own flag. When both codes are present,
        // the ppe code overwrites the pre code, and both flags end up true.
        if (codPre != null)
        {
            datosBasicosPensionadoVO.setCodSCExtranjeria(codPre);
            datosBasicosPensionadoVO.setResidenteEnElExterior(true);
        }
        if (codPpe != null)
        {
            datosBasicosPensionadoVO.setCodSCExtranjeria(codPpe);
            datosBasicosPensionadoVO.setPagoSesituaEnElExterior(true);
        }

        // A NULL mesada_compartida reads as 0, so only a stored 1 marks the pension as shared; any
        // other value leaves the flag at its default.
        Integer mesadaCompartida = rst.getInt("mesada_compartida");
        if (mesadaCompartida.equals(1))
        {
            datosBasicosPensionadoVO.setPensionCompartida(true);
        }

        // The pension and pensionado types are resolved by id. A NULL id reaches these lookups as
        // 0.
        datosBasicosPensionadoVO.setTipoPensionType(TipoPensionType
                .getTipoPensionTypeByIdSoi(rst.getInt("id_soi_tp_pension")));
        datosBasicosPensionadoVO.setTipoPensionadoType(TipoPensionadoType
                .getTipoPensionadoTypeByIdSoi(rst.getInt("id_soi_tp_pensionado")));

        planillaSoporteCotizantePensionadoDTO.setDatosBasicosPensionadoVO(datosBasicosPensionadoVO);
        planillaSoporteCotizantePensionadoDTO.setIdSoiPenCotizante(rst
                .getLong("id_soi_pen_pnlla_czte"));

        // The map always receives the same six keys, CCF, SALUD, PENSION, FSP_SOLIDARIDAD,
        // FSP_SUBSISTENCIA and FS_M10, whether or not the row has values for them.
        Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> mapaAportes
                = new HashMap<TipoSubsistemaPensionadoType, AporteSubsistemaVO>();
        
        AporteSubsistemaVO aporteSubsistemaVOCCF = new AporteSubsistemaVO();
        aporteSubsistemaVOCCF.setTipoSubSistemasType(TipoSubsistemaPensionadoType.CCF);
       
        // Checking with getBigDecimal first tells a NULL administradora apart from an id of 0,
        // because getInt alone would return 0 for both. When the column is NULL the id is left
        // unset.
        if (rst.getBigDecimal("id_administradora_ccf") != null){
            aporteSubsistemaVOCCF.setIdAdministradora(rst.getInt("id_administradora_ccf"));
            }
        
       aporteSubsistemaVOCCF.setCodigoAdministradora(rst.getString("cod_administradora_ccf"));
       aporteSubsistemaVOCCF.setNombreAdministradora(rst.getString("nombre_mostrar_ccf"));
       
       // A NULL contribution or rate becomes 0, so later arithmetic on these values never meets a
       // null.
       if (rst.getBigDecimal("aporte_ccf") != null){
    	   aporteSubsistemaVOCCF.setValorAporteSubsistema(rst.getBigDecimal("aporte_ccf"));
           }
       else{
    	   aporteSubsistemaVOCCF.setValorAporteSubsistema(BigDecimal.valueOf(0));
       	}
       if (rst.getBigDecimal("tarifa_ccf") != null){
    	   aporteSubsistemaVOCCF.setTarifaSubsistema(rst.getBigDecimal("tarifa_ccf"));
           }
       	else{
    	   aporteSubsistemaVOCCF.setTarifaSubsistema(BigDecimal.valueOf(0));
   	    }
       	
       	// Days come from getInt, so a NULL day count becomes 0.
       	aporteSubsistemaVOCCF.setNroDiasSubsistema(rst.getInt("numero_dias_ccf"));

		if (mesada != null) {
			aporteSubsistemaVOCCF.setMesada(mesada);
		} else {
			aporteSubsistemaVOCCF.setMesada(BigDecimal.valueOf(0));
		}

		mapaAportes.put(TipoSubsistemaPensionadoType.CCF, aporteSubsistemaVOCCF);

		// The EPS entry is stored under SALUD and is the only entry that also carries a UPC value,
		// which is 0 when NULL.
		AporteSubsistemaVO aporteSubsistemaVOEPS = new AporteSubsistemaVO();
		aporteSubsistemaVOEPS.setTipoSubSistemasType(TipoSubsistemaPensionadoType.SALUD);

		if (rst.getBigDecimal("id_administradora_eps") != null) {
			aporteSubsistemaVOEPS.setIdAdministradora(rst.getInt("id_administradora_eps"));
		}

		aporteSubsistemaVOEPS.setCodigoAdministradora(rst.getString("cod_administradora_eps"));
		aporteSubsistemaVOEPS.setNombreAdministradora(rst.getString("nombre_mostrar_eps"));

		if (rst.getBigDecimal("tarifa_eps") != null) {
			aporteSubsistemaVOEPS.setTarifaSubsistema(rst.getBigDecimal("tarifa_eps"));
		} else {
			aporteSubsistemaVOEPS.setTarifaSubsistema(BigDecimal.valueOf(0));
		}

		aporteSubsistemaVOEPS.setNroDiasSubsistema(rst.getInt("numero_dias_eps"));

		if (rst.getBigDecimal("aporte_eps") != null) {
			aporteSubsistemaVOEPS.setValorAporteSubsistema(rst.getBigDecimal("aporte_eps"));
		} else {
			aporteSubsistemaVOEPS.setValorAporteSubsistema(BigDecimal.valueOf(0));
		}
		
        	if (rst.getBigDecimal("upc_eps") != null){
        	aporteSubsistemaVOEPS.setValorUPC(rst.getBigDecimal("upc_eps"));
	        }
	        else{
	        aporteSubsistemaVOEPS.setValorUPC(BigDecimal.valueOf(0));
	   	    }
	        if (mesada != null){
	        aporteSubsistemaVOEPS.setMesada(mesada);
	        }
	        else
	        {
	        aporteSubsistemaVOEPS.setMesada(BigDecimal.valueOf(0));
	        }
        
		mapaAportes.put(TipoSubsistemaPensionadoType.SALUD, aporteSubsistemaVOEPS);

		// The AFP entry is stored under PENSION and follows the same null-to-zero rules as CCF.
		AporteSubsistemaVO aporteSubsistemaVOAFP = new AporteSubsistemaVO();
		aporteSubsistemaVOAFP.setTipoSubSistemasType(TipoSubsistemaPensionadoType.PENSION);

		if (rst.getBigDecimal("id_administradora_afp") != null) {
			aporteSubsistemaVOAFP.setIdAdministradora(rst.getInt("id_administradora_afp"));
		}

		aporteSubsistemaVOAFP.setCodigoAdministradora(rst.getString("cod_administradora_afp"));
	    aporteSubsistemaVOAFP.setNombreAdministradora(rst.getString("nombre_mostrar_afp"));

		if (rst.getBigDecimal("aporte_afp") != null) {
			aporteSubsistemaVOAFP.setValorAporteSubsistema(rst.getBigDecimal("aporte_afp"));
		} else {
			aporteSubsistemaVOAFP.setValorAporteSubsistema(BigDecimal.valueOf(0));
		}
		if (rst.getBigDecimal("tarifa_afp") != null) {
			aporteSubsistemaVOAFP.setTarifaSubsistema(rst.getBigDecimal("tarifa_afp"));
		} else {
			aporteSubsistemaVOAFP.setTarifaSubsistema(BigDecimal.valueOf(0));
		}

		aporteSubsistemaVOAFP.setNroDiasSubsistema(rst.getInt("numero_dias_afp"));

		if (mesada != null) {
			aporteSubsistemaVOAFP.setMesada(mesada);
		} else {
			aporteSubsistemaVOAFP.setMesada(BigDecimal.valueOf(0));
		}

		mapaAportes.put(TipoSubsistemaPensionadoType.PENSION, aporteSubsistemaVOAFP);

		// The two FSP entries have no administradora columns in the query, so only the
		// contribution, rate, days and mesada are filled.
		AporteSubsistemaVO aporteSubsistemaVOFSPSolidaridad = new AporteSubsistemaVO();
		aporteSubsistemaVOFSPSolidaridad
				.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD);

		if (rst.getBigDecimal("aporte_fssol") != null) {
			aporteSubsistemaVOFSPSolidaridad.setValorAporteSubsistema(rst
					.getBigDecimal("aporte_fssol"));
		} else {
			aporteSubsistemaVOFSPSolidaridad.setValorAporteSubsistema(BigDecimal.valueOf(0));
		}

		if (rst.getBigDecimal("tarifa_fssol") != null) {
			aporteSubsistemaVOFSPSolidaridad.setTarifaSubsistema(rst.getBigDecimal("tarifa_fssol"));
		} else {
			aporteSubsistemaVOFSPSolidaridad.setTarifaSubsistema(BigDecimal.valueOf(0));
		}

		aporteSubsistemaVOFSPSolidaridad.setNroDiasSubsistema(rst.getInt("numero_dias_fssol"));

		if (mesada != null) {
			aporteSubsistemaVOFSPSolidaridad.setMesada(mesada);
		} else {
			aporteSubsistemaVOFSPSolidaridad.setMesada(BigDecimal.valueOf(0));
		}

		mapaAportes.put(TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD,
				aporteSubsistemaVOFSPSolidaridad);

		AporteSubsistemaVO aporteSubsistemaVOFSPSubsistencia = new AporteSubsistemaVO();
		aporteSubsistemaVOFSPSubsistencia
				.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA);

		if (rst.getBigDecimal("aporte_fssub") != null) {
			aporteSubsistemaVOFSPSubsistencia
					.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssub"));
		} else {
			aporteSubsistemaVOFSPSubsistencia.setValorAporteSubsistema(BigDecimal.valueOf(0));
		}

		if (rst.getBigDecimal("tarifa_fssub") != null) {
			aporteSubsistemaVOFSPSubsistencia.setTarifaSubsistema(rst.getBigDecimal("tarifa_fssub"));
		} else {
			aporteSubsistemaVOFSPSubsistencia.setTarifaSubsistema(BigDecimal.valueOf(0));
		}

		aporteSubsistemaVOFSPSubsistencia.setNroDiasSubsistema(rst.getInt("numero_dias_fssub"));

		if (mesada != null) {
			aporteSubsistemaVOFSPSubsistencia.setMesada(mesada);
		} else {
			aporteSubsistemaVOFSPSubsistencia.setMesada(BigDecimal.valueOf(0));
		}

		mapaAportes.put(TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA,
				aporteSubsistemaVOFSPSubsistencia);

		// The FS_M10 entry takes its administradora id, code and display name from the fssub_10
		// columns, unlike the plain FSP_SUBSISTENCIA entry.
		AporteSubsistemaVO aporteSubsistemaVOFSPSubsistenciaM10 = new AporteSubsistemaVO();
		aporteSubsistemaVOFSPSubsistenciaM10.setTipoSubSistemasType(TipoSubsistemaPensionadoType.FS_M10);

		if (rst.getBigDecimal("id_adm_fssub_10") != null) {
			aporteSubsistemaVOFSPSubsistenciaM10.setIdAdministradora(rst.getInt("id_adm_fssub_10"));
		}

		aporteSubsistemaVOFSPSubsistenciaM10.setCodigoAdministradora(rst.getString("cod_adm_fssub_10"));
		aporteSubsistemaVOFSPSubsistenciaM10.setNombreAdministradora(rst.getString("nombre_mostrar_fssub_10"));

		if (rst.getBigDecimal("aporte_fssub_10") != null) {
			aporteSubsistemaVOFSPSubsistenciaM10.setValorAporteSubsistema(rst.getBigDecimal("aporte_fssub_10"));
		} else {
			aporteSubsistemaVOFSPSubsistenciaM10.setValorAporteSubsistema(BigDecimal.valueOf(0));
		}

		if (rst.getBigDecimal("tarifa_fssub_10") != null) {
			aporteSubsistemaVOFSPSubsistenciaM10.setTarifaSubsistema(rst.getBigDecimal("tarifa_fssub_10"));
		} else {
			aporteSubsistemaVOFSPSubsistenciaM10.setTarifaSubsistema(BigDecimal.valueOf(0));
		}

		aporteSubsistemaVOFSPSubsistenciaM10.setNroDiasSubsistema(rst.getInt("numero_dias_fssub_10"));

		if (mesada != null) {
			aporteSubsistemaVOFSPSubsistenciaM10.setMesada(mesada);
		} else {
			aporteSubsistemaVOFSPSubsistenciaM10.setMesada(BigDecimal.valueOf(0));
		}

		mapaAportes.put(TipoSubsistemaPensionadoType.FS_M10, aporteSubsistemaVOFSPSubsistenciaM10);

        planillaSoporteCotizantePensionadoDTO.setAportesSubsistemas(mapaAportes);

        // Reads the same cotizante id already stored on the DTO and uses it as the key for the
        // novedades query.
        Long idSoiPlanillaCzte = rst.getLong("id_soi_pen_pnlla_czte");

        // This runs a further query for each mapped row, with its own statement on the shared
        // connection.
        Collection<NovedadPensionadoDTO> novedades = consultarNovedades(idSoiPlanillaCzte);
        if (novedades == null)
        {
            novedades = new ArrayList<NovedadPensionadoDTO>();
        }
        planillaSoporteCotizantePensionadoDTO.setNovedadesCol(novedades);
        
        // Runs last, once the novedades collection is in place on the DTO.
        planillaSoporteCotizantePensionadoDTO.definirQueNovedadesTieneElCotizante();

        return planillaSoporteCotizantePensionadoDTO;
    }

    /**
     * Builds the ORDER BY that is appended inside and after the paging wrapper. A null planilla type is
     * treated as PENSIONADOS. Every type currently falls into default and sorts by document type
     * code and then document number.
     */
    private StringBuilder generarQueryDeOrdenamientoPorTipoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
    {
    	StringBuilder queryOrder = new StringBuilder("");
		queryOrder.append(" ORDER BY ");

		TipoPlanillaPensionadoType tipoPlanillaPensionadoType = planillaSoportesFilterDTO
				.getTipoPlanillaPensionadoType();

		if (tipoPlanillaPensionadoType == null)
		{
			tipoPlanillaPensionadoType = TipoPlanillaPensionadoType.PENSIONADOS;
		}
		switch (tipoPlanillaPensionadoType)
		{
		default:
		{
			queryOrder.append(" codTipoDocumentoPensionado, numeroDocumentoPensionado ");
			return queryOrder;

		}
		}
    }

    /**
     * Loads the novedades of one cotizante and keeps at most one per novedad type. A later row of
     * the same type replaces the earlier one, so, given the valor_archivo ordering, the last row
     * in that order wins. Each type fills only its own fields. The returned list is never null and
     * is empty when there are no rows.
     */
    private Collection<NovedadPensionadoDTO> consultarNovedades(Long idSoiCotizante)
    {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        // Keyed by novedad type, which is how repeated types collapse into a single entry.
        Hashtable<TipoNovedadPensionadoType, NovedadPensionadoDTO> novedadesHashtable
                = new Hashtable<TipoNovedadPensionadoType, NovedadPensionadoDTO>();
        Collection<NovedadPensionadoDTO> novedades = new ArrayList<NovedadPensionadoDTO>();
        try
        {
            Connection conn = getConnection();
            ps = (OraclePreparedStatement) conn.prepareStatement(SQLInformacionNovedades
                    .toString());
            // The id is bound by name to the :id_soi_pen_pnlla_czte placeholder in
            // SQLInformacionNovedades.
            ps.setLongAtName("id_soi_pen_pnlla_czte", idSoiCotizante);
            rst = ps.executeQuery();
            logger.debug("[OracleSoportesPlanillaCotizantesROE.consultarNovedades(Long idSoiCotizante)="
                    + idSoiCotizante + "]" + "SQL[" + SQLInformacionNovedades + "]");
            while (rst.next())
            {
                // Each if below is checked on its own against the row's type id. A row whose id
                // matches none of the listed types is skipped.
                final Integer idNovedad = rst.getInt("id_soi_pen_tp_novedad");
                // INGIngreso stores only dia_inicial, while RETRetiro below stores only dia_final.
                if (idNovedad.equals(TipoNovedadPensionadoType.INGIngreso.getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.INGIngreso);
                    novedadPensionadoDTO.setDiaING(rst.getInt("dia_inicial"));
                    novedadesHashtable.put(TipoNovedadPensionadoType.INGIngreso, novedadPensionadoDTO);
                }
                if (idNovedad.equals(TipoNovedadPensionadoType.RETRetiro.getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.RETRetiro);
                    novedadPensionadoDTO.setDiaRET(rst.getInt("dia_final"));
                    novedadesHashtable.put(TipoNovedadPensionadoType.RETRetiro, novedadPensionadoDTO);
                }
                // The four transfer types store the administradora id, code and outer-joined name.
                // The id comes from getInt and is 0 when NULL.
                if (idNovedad.equals(TipoNovedadPensionadoType.TDETrasladoDesdeOtraEPS
                        .getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.TDETrasladoDesdeOtraEPS);
                    novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                    novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                    novedadPensionadoDTO
                            .setNombreAdministradora(rst.getString("nombre_administradora"));
                    novedadesHashtable.put(TipoNovedadPensionadoType.TDETrasladoDesdeOtraEPS,
                            novedadPensionadoDTO);
                }
                if (idNovedad.equals(TipoNovedadPensionadoType.TAETrasladoAOtraEPSoEOC
                        .getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.TAETrasladoAOtraEPSoEOC);
                    novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                    novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                    novedadPensionadoDTO
                            .setNombreAdministradora(rst.getString("nombre_administradora"));
                    novedadesHashtable.put(TipoNovedadPensionadoType.TAETrasladoAOtraEPSoEOC,
                            novedadPensionadoDTO);
                }
                if (idNovedad.equals(TipoNovedadPensionadoType.TDPTrasladoDesdeOtraAdminPensiones
                        .getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO
                            .setTipoNovedad(TipoNovedadPensionadoType.TDPTrasladoDesdeOtraAdminPensiones);
                    novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                    novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                    novedadPensionadoDTO
                            .setNombreAdministradora(rst.getString("nombre_administradora"));
                    novedadesHashtable.put(
                            TipoNovedadPensionadoType.TDPTrasladoDesdeOtraAdminPensiones,
                            novedadPensionadoDTO);
                }
                if (idNovedad.equals(TipoNovedadPensionadoType.TAPTransladoAOtraAdminPensiones
                        .getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO
                            .setTipoNovedad(TipoNovedadPensionadoType.TAPTransladoAOtraAdminPensiones);
                    novedadPensionadoDTO.setIdAdministradora(rst.getInt("id_administradora"));
                    novedadPensionadoDTO.setCodAdministradora(rst.getString("cod_administradora"));
                    novedadPensionadoDTO
                            .setNombreAdministradora(rst.getString("nombre_administradora"));
                    novedadesHashtable.put(
                            TipoNovedadPensionadoType.TAPTransladoAOtraAdminPensiones,
                            novedadPensionadoDTO);
                }
                // The value column is read with getLong as the new mesada, so fractional parts are
                // dropped and NULL becomes 0.
                if (idNovedad.equals(TipoNovedadPensionadoType.VSPVariacionPermanenteDeSalario
                        .getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO
                            .setTipoNovedad(TipoNovedadPensionadoType.VSPVariacionPermanenteDeSalario);
                    novedadPensionadoDTO.setDiaInicialVSP(rst.getInt("dia_inicial"));
                    novedadPensionadoDTO.setNuevaMesadaPensional(rst.getLong("valor"));
                    novedadesHashtable.put(
                            TipoNovedadPensionadoType.VSPVariacionPermanenteDeSalario,
                            novedadPensionadoDTO);
                }
                // A voluntary contribution stores the cotizante's contribution and the
                // non-retained value, both read with getLong.
                if (idNovedad.equals(TipoNovedadPensionadoType.AVPAporteVoluntario
                        .getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.AVPAporteVoluntario);
                    novedadPensionadoDTO.setAporteCotizante(rst.getLong("aporte_vol_czte"));
                    novedadPensionadoDTO.setValorNoRetenido(rst.getLong("valor_no_retenido"));
                    novedadesHashtable.put(TipoNovedadPensionadoType.AVPAporteVoluntario,
                            novedadPensionadoDTO);
                }
                // The suspension code is compared with the codes of the two suspension types. A
                // code matching neither leaves the suspension type unset, and the novedad is still
                // stored.
                if (idNovedad.equals(TipoNovedadPensionadoType.SUSSuspension.getIdNovedades()))
                {
                    NovedadPensionadoDTO novedadPensionadoDTO = new NovedadPensionadoDTO();
                    novedadPensionadoDTO.setTipoNovedad(TipoNovedadPensionadoType.SUSSuspension);
                    String codigoSuspencion = rst.getString("cod_tp_suspension");
                    if (codigoSuspencion.equals(TipoSuspensionType.INDefinida.getCodigo()))
                    {
                        novedadPensionadoDTO
                                .setTipoNovedadSuspension(TipoSuspensionType.INDefinida);
                    }
                    else if (codigoSuspencion.equals(TipoSuspensionType.SUSpendida.getCodigo()))
                    {
                        novedadPensionadoDTO
                                .setTipoNovedadSuspension(TipoSuspensionType.SUSpendida);
                    }
                    novedadesHashtable.put(TipoNovedadPensionadoType.SUSSuspension,
                            novedadPensionadoDTO);
                }
            }
            // Copies the surviving novedades into the list. The order follows the Hashtable's own
            // key order, not the order of the rows.
            if (novedadesHashtable.size() > 0)
            {
                Enumeration<TipoNovedadPensionadoType> novedadesReportadas = novedadesHashtable
                        .keys();
                while (novedadesReportadas.hasMoreElements())
                {
                    TipoNovedadPensionadoType novedad = novedadesReportadas.nextElement();
                    novedades.add(novedadesHashtable.get(novedad));
                }
            }
        }
        catch (SQLException se)
        {
            // Logs the cotizante id and the SQL at debug level before wrapping the error in
            // SystemException with code 0.
            logger.debug("[ERROR][OracleSoportesPlanillaCotizantesROE.consultarNovedades(Long idSoiCotizante)="
                    + idSoiCotizante + "]" + "SQL[" + SQLInformacionNovedades + "]");
            throw new SystemException(0, se);
        }
        finally
        {
            // Closes only this method's result set and statement. The connection stays open for
            // the caller's outer query.
            if (rst != null)
            {
                try
                {
                    rst.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
            if (ps != null)
            {
                try
                {
                    ps.close();
                }
                catch (SQLException se)
                {
                    logger.warn(se);
                }
            }
        }
        return novedades;
    }


}
