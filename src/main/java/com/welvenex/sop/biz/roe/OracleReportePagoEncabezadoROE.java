/*
 * Builds the header of a payment report from two Oracle queries.
 * consultarEncabezadoAportanteReportePago joins the contributor with its catalogue tables and
 * turns the first row into a new ReportePagoEncabezadoDTO. consultarEncabezadoCotizanteReportePago
 * takes that DTO as encabezado. It assembles a paged query over the contributor's paid planillas
 * from the fixed fragments below plus filter text from inherited methods, and writes the first
 * cotizante row into that same object. Callers therefore run the contributor query first and pass
 * its result on. Both methods log SQL errors and rethrow them as SystemException, close the result
 * set and statement in finally, and leave the connection open.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.pla.biz.type.ExtranjeriaCotizanteType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.transfer.ReportePagoEncabezadoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas del encabezado del reporte de pago: datos del aportante y del cotizante.
 */
public class OracleReportePagoEncabezadoROE
    extends OracleSoporteEncabezadoPlanillaROE
{

    /**
     * The logger is created with the parent class's name, so messages from this class appear under
     * OracleSoporteEncabezadoPlanillaROE's log category.
     */
    private static final Logger logger = Logger.getLogger( OracleSoporteEncabezadoPlanillaROE.class.getName() );

    /**
     * The connection goes up the class chain, and both query methods read it back through
     * getConnection.
     */
    public OracleReportePagoEncabezadoROE( Connection conn )
    {
        super( conn );
    }

    /**
     * creacion del query para informacion del aportante
     */
    private StringBuilder SQL_INFO_APORTANTE = new StringBuilder()//
            .append( " SELECT " )//
            .append( " tpIden.nombre_mostrar         as nombreTipoIdentificacion, " )//
            .append( " apt.numero_identificacion     as numeroIdentificacionAportante, " )//
            .append( " apt.nombre                    as nombreAportante, " )//
            .append( " mun.nombre_mostrar            as nombreMunicipioAportante, " )//
            .append( " dep.nombre_mostrar            as nombreDepartamentoAportante, " )//
            .append( " apt.direccion                 as direccionAportante, " )//
            .append( " apt.telefono                  as telefonoAportante, " )//
            .append( " tpap.nombre_mostrar           as nombreTipoAportante, " )//
            .append( " clapo.nombre_mostrar          as claseAportante, " )//
            .append( " tpemp.nombre_mostrar          as nombreTipoEmpresaAportante, " )//
            .append( " acteco.nombre_mostrar         as actividadEconAportante, " )//
            .append( " tpfpre.nombre_mostrar         as nombreFrmPresentacionAportante " )//
            .append( " FROM " )//
            .append( " soi_aportante          apt, " )//
            .append( " soi_tp_aportante       tpap, " )//
            .append( " soi_tp_empresa         tpemp, " )//
            .append( " soi_clase_aportante    clapo, " )//
            .append( " soi_forma_presentacion tpfpre, " )//
            .append( " soi_tp_identificacion  tpIden, " )//
            .append( " soi_actividad_econ     acteco, " )//
            .append( " soi_municipio          mun, " )//
            .append( " soi_departamento       dep " )//
            .append( " WHERE " )//
            .append( " apt.id_soi_tp_aportante = tpap.id_soi_tp_aportante " )//
            .append( " AND apt.id_soi_tp_empresa = tpemp.id_soi_tp_empresa " )//
            .append( " AND apt.id_soi_clase_aportante = clapo.id_soi_clase_aportante " )//
            .append( " AND apt.id_soi_forma_presentacion = tpfpre.id_soi_forma_presentacion " )//
            .append( " AND apt.id_soi_tp_identificacion = tpIden.id_soi_tp_identificacion " )//
            .append( " AND apt.id_soi_actividad_econ = acteco.id_soi_actividad_econ " )//
            .append( " AND apt.id_soi_municipio = mun.id_soi_municipio " )//
            .append( " AND mun.id_soi_departamento = dep.id_soi_departamento " )//
            .append( " AND apt.id_soi_aportante = :idSoiAportante " );//

    /**
     * creacion del query para informacion de los cotizantes
     */
    private StringBuilder SQL_INFO_COTIZANTE_EXTERNO = new StringBuilder()//
            .append( " SELECT * FROM ( SELECT " )//
            .append( " pla_cot.id_soi_planilla_czte, " )//
            .append( " tp_Ident.Nombre_Mostrar, " )//
            .append( " pla_cot.cod_tp_identificacion, " )//
            .append( " pla_cot.numero_identificacion, " )//
            .append( " pla_cot.primer_apellido, " )//
            .append( " pla_cot.segundo_apellido, " )//
            .append( " pla_cot.primer_nombre, " )//
            .append( " pla_cot.segundo_nombre, " )//
            .append( " mcpio.nombre_mostrar as nombre_mostrar_mcpio, " )//
            .append( " dpto.nombre_mostrar as nombre_mostrar_dpto, " )//
            .append( " ( select " )//
            .append( " nombre_soporte " )//
            .append( " from " )//
            .append( " soi_tp_cotizante " )//
            .append( " where " )//
            .append( " id_soi_tp_cotizante = pla_cot.id_soi_tp_cotizante ) as nombre_mostrar_tpCotizante, " )//
            .append( " decode ( " )//
            .append( " pla_cot.id_soi_subtp_cotizante, " )//
            .append( " null, " )//
            .append( " null, ( " )//
            .append( " select " )//
            .append( " nombre_soporte " )//
            .append( " from " )//
            .append( " soi_subtp_cotizante " )//
            .append( " where " )//
            .append( " id_soi_subtp_cotizante = pla_cot.id_soi_subtp_cotizante ) ) as nombre_mostrar_stpCotizante, " )//
            .append( "  pla_cot.cod_subtp_cotizante_ext, " )//
            .append( " pla_cot.salario_integral, " )//
            .append( " pla_cot.correccion_mn " )//
            .append( " FROM " )//
            .append( " soi_planilla           pla, " )//
            .append( " soi_planilla_czte      pla_cot, " )//
            .append( " soi_planilla_apte      pla_apt, " )//
            .append( " soi_departamento       dpto, " )//
            .append( "  soi_municipio         mcpio, " )//
            .append( "  soi_tp_identificacion tp_Ident, " )//
            .append( "  soi_aportante          apte \t \t" )//
            .append( " WHERE " )//
            .append( " pla.id_soi_planilla = pla_apt.id_soi_planilla " )//
            .append( " and pla.id_soi_planilla = pla_cot.id_soi_planilla " )//
            .append( " and tp_Ident.id_soi_tp_identificacion = pla_cot.id_soi_tp_identificacion " )//
            .append( " AND dpto.id_soi_departamento(+) = pla_cot.id_soi_departamento " )//
            .append( " AND mcpio.id_soi_municipio(+) = pla_cot.id_soi_municipio " )//
            .append( " AND apte.id_soi_aportante = pla_apt.id_soi_aportante " );//

    /**
     * condiciones de estado de la planilla y aportante para la consulta de cotizantes
     */
    private StringBuilder SQL_INFO_COTIZANTE_INTERNO = new StringBuilder()//
            .append( " and pla.id_estado = :id_estado_planilla " )//
            .append( " and apte.id_soi_aportante = :idSoiAportante " );//

    /**
     * limite de registros y order by
     */
    private StringBuilder ORDER_WHERE_COTIZANTE = new StringBuilder()//
            .append( " order by " )//
            .append( " pla.id_soi_planilla desc" )//
            .append( " ) where rownum <= :cantidad_pagos " );

    /**
     * Consulta los datos del aportante para el encabezado del reporte de pago.
     * 
     * @param planillaSoportesFilterDTO
     * @return el encabezado con los datos del aportante, o null si no existe.
     * @throws ApplicationException
     */
    public ReportePagoEncabezadoDTO consultarEncabezadoAportanteReportePago( PlanillaSoportesFilterDTO planillaSoportesFilterDTO )
        throws ApplicationException
    {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        ReportePagoEncabezadoDTO reportePagoEncabezadoDTO = null;
        Connection conn = getConnection();
        try
        {
            // SQL_INFO_APORTANTE uses only inner joins across nine tables. A contributor missing
            // any one link, such as municipality or economic activity, yields no row, and the
            // method then returns null.
            ps = (OraclePreparedStatement) conn.prepareStatement( SQL_INFO_APORTANTE.toString() );
            // Only :idSoiAportante is bound by name; the rest of SQL_INFO_APORTANTE is fixed text
            // with no other placeholders.
            ps.setLongAtName( "idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante() );
            rst = ps.executeQuery();
            // Only the first row is read; any further rows for the same contributor are ignored.
            if ( rst.next() )
            {
                reportePagoEncabezadoDTO = bindInformacionAportanteReportePago( rst );
            }
        }
        catch ( SQLException se )
        {
            logger.error( new StringBuilder().append(
                "[OracleReportePagoEncabezadoROE.consultarEncabezadoPlanillaReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][" ).append(
                SQL_INFO_APORTANTE.toString() ).append( "][idSoiAportante=" ) //
            .append( planillaSoportesFilterDTO.getIdSoiAportante() ).append( "]" ), se );
            // The exception is thrown after logging; the finally block still closes the result set
            // and the statement first.
            throw new SystemException( 0, se );
        }
        finally
        {
            // cerrando el rst
            if ( rst != null )
            {
                try
                {
                    rst.close();
                }
                catch ( SQLException se )
                {
                    logger.warn( se );
                }
            }
            // cerrando el ps
            if ( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch ( SQLException se )
                {
                    logger.warn( se );
                }
            }
        }
        // Null here means no row matched, so callers must check for null before passing the result
        // as encabezado to the cotizante query.
        return reportePagoEncabezadoDTO;
    }

    /**
     * Asigna los datos del aportante obtenidos de la consulta.
     * 
     * @param rst
     * @return encabezado con los datos del aportante.
     * @throws SQLException
     */
    private ReportePagoEncabezadoDTO bindInformacionAportanteReportePago( ResultSet rst )
        throws SQLException,
        ApplicationException
    {
        // Each getString uses a column alias from SQL_INFO_APORTANTE. JDBC column-label lookup
        // ignores case, so these mixed-case names match the labels Oracle returns for unquoted
        // aliases. Renaming an alias in the SQL requires the same change here.
        ReportePagoEncabezadoDTO reportePagoEncabezadoDTO = new ReportePagoEncabezadoDTO();
        // asignando valores.
        reportePagoEncabezadoDTO.setNombreTipoIdentificacion( rst.getString( "nombreTipoIdentificacion" ) );
        reportePagoEncabezadoDTO.setNumeroIdentificacionAportante( rst.getString( "numeroIdentificacionAportante" ) );
        reportePagoEncabezadoDTO.setNombreAportante( rst.getString( "nombreAportante" ) );
        reportePagoEncabezadoDTO.setNombreMunicipioAportante( rst.getString( "nombreMunicipioAportante" ) );
        reportePagoEncabezadoDTO.setNombreDepartamentoAportante( rst.getString( "nombreDepartamentoAportante" ) );
        reportePagoEncabezadoDTO.setDireccionAportante( rst.getString( "direccionAportante" ) );
        reportePagoEncabezadoDTO.setTelefonoAportante( rst.getString( "telefonoAportante" ) );
        reportePagoEncabezadoDTO.setNombreTipoAportante( rst.getString( "nombreTipoAportante" ) );
        reportePagoEncabezadoDTO.setClaseAportante( rst.getString( "claseAportante" ) );
        reportePagoEncabezadoDTO.setNombreTipoEmpresaAportante( rst.getString( "nombreTipoEmpresaAportante" ) );
        reportePagoEncabezadoDTO.setActividadEconAportante( rst.getString( "actividadEconAportante" ) );
        reportePagoEncabezadoDTO.setNombreFrmPresentacionAportante( rst.getString( "nombreFrmPresentacionAportante" ) );
        return reportePagoEncabezadoDTO;
    }

    /**
     * Cargar la informacion del cotizante.
     * 
     * @param planillaSoportesFilterDTO
     * @param encabezado
     * @param collectionTipoPlanillaType
     * @param planillaSoporteCotizanteFilterDTO
     * @return el cotizante con los datos cargados.
     * @throws ApplicationException
     */
    public ReportePagoEncabezadoDTO consultarEncabezadoCotizanteReportePago(
        PlanillaSoportesFilterDTO planillaSoportesFilterDTO, ReportePagoEncabezadoDTO encabezado,
        Collection<TipoPlanillaType> collectionTipoPlanillaType,
        PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO )
        throws ApplicationException
    {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        ReportePagoEncabezadoDTO reportePagoEncabezadoDTO = null;
        Connection conn = getConnection();
        StringBuilder filter = null;
        // The parts must go in this order. SQL_INFO_COTIZANTE_EXTERNO opens an inline view and
        // already holds WHERE conditions, so each appended filter has to begin with its own AND.
        // ORDER_WHERE_COTIZANTE comes last because it orders the inner query and closes the view.
        StringBuilder sqlFinal = new StringBuilder();
        StringBuilder filterCotizante = null;
        try
        {
            // CREACION DEL SQL
            sqlFinal.append( SQL_INFO_COTIZANTE_EXTERNO );
            // crearFilter is inherited from the parent class; its text is appended to the query as
            // returned.
            filter = crearFilter( planillaSoportesFilterDTO );
            sqlFinal.append( filter );
            // Adds the paid-state and contributor conditions, whose placeholders are bound by name
            // below.
            sqlFinal.append( SQL_INFO_COTIZANTE_INTERNO );
            // The cotizante filter depends on the planilla types and the cotizante filter DTO and
            // goes in before the ORDER BY.
            filterCotizante = crearFilterReportePagoCotizantes( planillaSoportesFilterDTO, collectionTipoPlanillaType,
                planillaSoporteCotizanteFilterDTO );
            sqlFinal.append( filterCotizante );
            sqlFinal.append( ORDER_WHERE_COTIZANTE );
            // PREPARANDO LA SENTENCIA
            ps = (OraclePreparedStatement) conn.prepareStatement( sqlFinal.toString() );
            // SETEANDO EL PS
            ps.setLongAtName( "id_estado_planilla", EstadoPlanillaType.PAGADA.getIdEstadoPlanilla().intValue() );
            // The paid state's id and the contributor id fill the two placeholders from
            // SQL_INFO_COTIZANTE_INTERNO. Any other named placeholder in the appended text,
            // including :cantidad_pagos from ORDER_WHERE_COTIZANTE, has to be bound by
            // setPsVariable before executeQuery, or the query fails.
            ps.setLongAtName( "idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante() );
            // Binds the values that go with the inherited filter fragments, using the same filter
            // DTO that crearFilter read.
            setPsVariable( ps, planillaSoportesFilterDTO );
            rst = ps.executeQuery();
            // The inner query is ordered by planilla id descending, and rownum is applied outside
            // it, so the first row belongs to the newest matching planilla. With planilla ids 905
            // and 870, the data from 905 is used.
            if ( rst.next() )
            {
                // Fills the caller's encabezado in place and returns that same object, so the
                // contributor fields set earlier are kept.
                reportePagoEncabezadoDTO = bindInformacionCotizanteReportePago( rst, encabezado );
            }
        }
        catch ( SQLException se )
        {
            logger.error( new StringBuilder().append(
                "[OracleReportePagoEncabezadoROE.consultarEncabezadoPlanillaReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][" ).append(
                SQL_INFO_APORTANTE.toString() ).append( "][idSoiAportante=" ) //
            .append( planillaSoportesFilterDTO.getIdSoiAportante() ).append( "]" ), se );
            throw new SystemException( 0, se );
        }
        finally
        {
            // cerrando el rst
            if ( rst != null )
            {
                try
                {
                    rst.close();
                }
                catch ( SQLException se )
                {
                    logger.warn( se );
                }
            }
            // cerrando el ps
            if ( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch ( SQLException se )
                {
                    logger.warn( se );
                }
            }
        }
        // Null when no paid planilla matches. Encabezado is then left unchanged, but the caller
        // gets null, not that object.
        return reportePagoEncabezadoDTO;
    }

    /**
     * Asigna al encabezado los datos del cotizante obtenidos de la consulta.
     * 
     * @param rst
     * @param encabezado
     * @return el encabezado con los datos del cotizante.
     * @throws SQLException
     */
    private ReportePagoEncabezadoDTO bindInformacionCotizanteReportePago( ResultSet rst,
        ReportePagoEncabezadoDTO encabezado )
        throws SQLException,
        ApplicationException
    {
        // Nombre_Mostrar is the identification type's display name. The municipality and
        // department names are aliased in the SQL so they do not clash with that column.
        encabezado.setNombreTipoIdentificacionCotizante( rst.getString( "Nombre_Mostrar" ) );
        encabezado.setNumeroIdentificacionCotizante( rst.getString( "numero_identificacion" ) );
        encabezado.setPrimerApellidoCotizante( rst.getString( "primer_apellido" ) );
        encabezado.setSegundoApellidoCotizante( rst.getString( "segundo_apellido" ) );
        encabezado.setPrimerNombreCotizante( rst.getString( "primer_nombre" ) );
        encabezado.setSegundoNombreCotizante( rst.getString( "segundo_nombre" ) );
        encabezado.setNombreMunicipioCotizante( rst.getString( "nombre_mostrar_mcpio" ) );
        encabezado.setNombreDepartamentoCotizante( rst.getString( "nombre_mostrar_dpto" ) );
        encabezado.setDscTipoCotizante( rst.getString( "nombre_mostrar_tpCotizante" ) );
        encabezado.setDscSubTipoCotizante( rst.getString( "nombre_mostrar_stpCotizante" ) );
        // validacion del cotizante extranjero o no
        String codSCExtranjeria = rst.getString( "cod_subtp_cotizante_ext" );
        // Calling equals on the type's code, not on the column value, means a SQL NULL code simply
        // gives NO here instead of failing.
        if ( ExtranjeriaCotizanteType.COLOMBIANO_RESIDENTE_EXTERIOR.getCodExtranjeriaCotizante().equals(
            codSCExtranjeria ) )
        {
            encabezado.setColombianoResidenteExterior( "SI" );
        }
        else
        {
            encabezado.setColombianoResidenteExterior( "NO" );
        }
        // This check does not depend on the one above, so each flag is set to SI or NO on its own
        // from the same code.
        if ( ExtranjeriaCotizanteType.EXTRANJERO_NO_OBLIGADO_COTIZAR_PENSIONES.getCodExtranjeriaCotizante().equals(
            codSCExtranjeria ) )
        {
            encabezado.setExtranjero( "SI" );
        }
        else
        {
            encabezado.setExtranjero( "NO" );
        }
        // Valida si el cotizante es salario integral
        Integer salarioIntegral = rst.getInt( "salario_integral" );
        // getInt returns 0 for a SQL NULL, so only a stored 1 gives SI; NULL, 0 and any other
        // value give NO.
        if ( salarioIntegral.equals( 1 ) )
        {
            encabezado.setValorSoportesSalarioIntegral( "SI" );
        }
        else
        {
            encabezado.setValorSoportesSalarioIntegral( "NO" );
        }
        // Returns the encabezado that was passed in, now holding both the contributor fields and
        // the cotizante fields.
        return encabezado;
    }
}
