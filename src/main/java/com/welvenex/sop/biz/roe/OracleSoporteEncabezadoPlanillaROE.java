/*
 * Reads from Oracle the header data shown on payment-support documents. This covers the
 * contributor's identity and location, an individual or unified form (planilla) with its dates,
 * arrears, totals and operator, and the code of an answered payment transaction. Each public query
 * method takes one of the SQL builders held as fields, either as a copy or as text, and binds
 * Oracle named parameters. It then reads at most the first row and passes it to a private bind
 * method that fills a transfer object. The connection comes from the parent class through
 * getConnection and is never closed here; each method closes only its own statement and result
 * set.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.type.EstadoPlanillaConsolidadaType;
import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.pla.biz.type.EstadoPlanillaPagoType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Query object tied to the JDBC connection given at construction. The SQL builders are
 * per-instance fields that the methods only copy or render, never modify, so one instance can
 * serve repeated calls.
 */
public class OracleSoporteEncabezadoPlanillaROE extends  OracleSoportesAbstractROE{

		/**
		 * Base header query for an individual form. It joins the form, its contributor snapshot
		 * and the lookup tables that turn ids into display names. Every join is inner except the
		 * (+) outer join to soi_planilla_pago. A form with no payment row therefore still returns,
		 * with a null authorization code. A form whose contributor has no matching municipio,
		 * activity or other lookup row returns nothing. The text ends filtered only by
		 * contributor, so callers append the form filter on a copy.
		 */
		private StringBuilder SQL = new StringBuilder()
		                 .append(" SELECT ")
                     .append(" tpIden.nombre_mostrar \t\t\t\tas nombreTipoIdentificacion, ")
                     .append(" pap.nombre_aportante \t\t\t\t\tas nombreAportante, ")
                     .append(" mun.nombre_mostrar \t\t\t\t\tas nombreMunicipioAportante, ")
                     .append(" pap.dir_correspondencia \t\t\t\tas direccionAportante, ")
                     .append(" tpap.nombre_mostrar \t\t\t\t\tas nombreTipoAportante,   ")
                     .append(" tpemp.nombre_mostrar \t\t\t\t\tas nombreTipoEmpresaAportante, ")
                     .append(" tpfpre.nombre_mostrar \t\t\t\tas nombreFrmPresentacionAportante, ")
                     .append(" pap.numero_ident_apte \t\t\t\tas numeroIdentificacionAportante, ")
                     .append(" dep.nombre_mostrar \t\t\t\t\tas nombreDepartamentoAportante, ")
                     .append(" pap.telefono \t\t\t\t\t\t\tas telefonoAportante, ")
                     .append(" clapo.nombre_mostrar \t\t\t\t\tas claseAportante, ")
                     .append(" acteco.nombre_mostrar \t\t\t\tas actividadEconAportante, ")
                     .append(" pla.nombre_filial \t\t\t\t\tas nombreFilialAportante, ")
                     .append(" pla.codigo_filial                 \tas codigoFilialAportante, ")
                     .append(" pla.numero_asistida \t\t\t\t\tas numeroAsistidaPlanilla, ")
                     .append(" pla.numero_electronica \t\t\t\tas numeroElectronicaPlanilla, ")
                     .append(" pla.modalidad                 \t\tas modalidad, ")
                     .append(" pla.periodo_otros \t\t\t\t\tas periodoCotOtrosPlanilla, ")
                     .append(" pla.periodo_salud \t\t\t\t\tas periodoCotSaludPlanilla, ")
                     .append(" pla.fecha_pago_calendario \t\t\tas fechaPagoCalendarioPlanilla, ")
                     .append(" pla.fecha_pago_efectiva  \t\t\t\tas fechaPagoEfectivaPlanilla, ")
                     .append(" pla.numero_planilla_referida \t\t\tas numeroPlanillaReferidaPlanilla, ")
                     .append(" pla.fecha_planilla_referida \t\t\tas fechaPlanillaReferidaPlanilla, ")
                     .append(" tpPlanilla.nombre_mostrar \t\t\tas nombreTipoPlanilla, ")
                     .append(" tpPlanilla.id_soi_tp_planilla\t\t\tas idSoiTipoPlanilla, ")
                     .append(" pla.dias_mora                     \tas diasMoraPlanilla, ")
                     .append(" pla.tasa_mora                     \tas tasaMoraPlanilla, ")
                     .append(" pla.valor_mora                    \tas valorMoraPlanilla, ")
                     .append(" pla.numero_empleados              \tas numeroEmpleadosPlanilla, ")
                     .append(" plaPago.codigo_transaccion           \tas numeroAutorizacionPagoPlanilla, ")
                     .append(" pla.VALOR_TOTAL                     \tas valorTotalAPagar, ")
                     .append(" pla.COMISION                       \tas comision, ")
                     .append(" pla.IVA_COMISION                   \tas ivaComision, ")
                     .append(" op.ID_SOI_OPERADOR\t\t          \tas idSoiCodigoOperador, ")
                     .append(" op.CODIGO\t\t\t\t         \t\tas codigoOperador, ")
                     .append(" pap.id_soi_clase_aportante          \tas id_soi_clase_aportante, ")
                     .append(" pap.id_soi_forma_presentacion\t\t\tas id_soi_forma_presentacion, ")
                     .append(" pap.id_soi_tp_empresa\t\t\t\t\tas id_soi_tp_empresa, ")
                     .append(" pla.id_estado\t\t\t\t\tas idEstadoPlanilla, ")
                     .append(" pla.CONFIRMACION_RETROACTIVOS as CONFIRMACION_RETROACTIVOS,   ")
                     .append(" op.nombre_imagen, ")
					 .append(" pap.APORTANTE_LEY1607     as exonerado")
                     .append(" FROM  ")
                     .append(" soi_planilla pla, ")
                     .append(" soi_planilla_apte pap, ")
                     .append(" soi_tp_aportante tpap, ")
                     .append(" soi_tp_empresa tpemp, ")
                     .append(" soi_clase_aportante clapo, ")
                     .append(" soi_forma_presentacion tpfpre, ")
                     .append(" soi_tp_identificacion tpIden, ")
                     .append(" soi_actividad_econ acteco, ")
                     .append(" soi_tp_planilla tpPlanilla, ")
                     .append(" soi_municipio mun, ")
                     .append(" soi_departamento dep, ")
                     .append(" soi_operador op, ")
                     .append(" soi_planilla_pago plaPago ")
                     .append(" WHERE ")
                     .append(" pla.id_soi_planilla \t\t\t\t  = pap.id_soi_planilla ")
                     .append(" AND pap.id_soi_tp_aportante         = tpap.id_soi_tp_aportante   ")
                     .append(" AND pap.id_soi_tp_empresa           = tpemp.id_soi_tp_empresa   ")
                     .append(" AND pap.id_soi_clase_aportante      = clapo.id_soi_clase_aportante   ")
                     .append(" AND pap.id_soi_forma_presentacion   = tpfpre.id_soi_forma_presentacion  ")
                     .append(" AND pap.id_soi_tp_ident_apte        = tpIden.id_soi_tp_identificacion   ")
                     .append(" AND pap.id_soi_actividad_econ       = acteco.id_soi_actividad_econ ")
                     .append(" AND pla.id_soi_tp_planilla          = tpPlanilla.id_soi_tp_planilla ")
                     .append(" AND pap.id_soi_municipio            = mun.id_soi_municipio ")
                     .append(" AND mun.id_soi_departamento         = dep.id_soi_departamento ")
                     .append(" AND pla.id_soi_operador_pila = op.id_soi_operador ")
                     .append(" AND pla.id_soi_planilla             = plaPago.id_soi_planilla(+) ")
                     .append(" AND pap.id_soi_aportante            = :idSoiAportante ");
             
             /**
              * Finds the transaction code of a form's payment whose response equals the bound
              * :idRespuesta. Rows whose fecha_respuesta is still null are excluded even if the
              * response value matches.
              */
             private StringBuilder SQL_CODIGO_TRANSACCION = new StringBuilder()
                     .append("select ")
                     .append("planilla_pago.codigo_transaccion ")
                     .append("from ")
                     .append("soi_planilla_pago planilla_pago ")
                     .append("where ")
                     .append("planilla_pago.id_soi_planilla = :idSoiPlanilla ")
                     .append("and planilla_pago.respuesta = :idRespuesta ")
                     .append("and planilla_pago.fecha_respuesta is not null ");

/**
 * Header for the annual certificate, built from the contributor master row in soi_aportante rather
 * than from any form. It has no form, date, arrears or operator columns and needs only
 * :idSoiAportante. Its aliases reuse the names of the individual-form query, so both can fill the
 * same DTO type.
 */
private StringBuilder SQL_ENCABEZADO_COMPROBANTE_ANUAL = new StringBuilder()
        .append(" SELECT tpIden.nombre_mostrar as nombreTipoIdentificacion, ")
        .append("        sa.numero_identificacion as numeroIdentificacionAportante, ")
        .append("        sa.nombre as nombreAportante, ")
        .append("        mun.nombre_mostrar as nombreMunicipioAportante, ")
        .append("        dep.nombre_mostrar as nombreDepartamentoAportante, ")
        .append("        sa.direccion as direccionAportante, ")
        .append("        sa.telefono as telefonoAportante, ")
        .append("        tpap.nombre_mostrar as nombreTipoAportante, ")
        .append("        clapo.nombre_mostrar as claseAportante, ")
        .append("        tpemp.nombre_mostrar as nombreTipoEmpresaAportante, ")
        .append("        acteco.nombre_mostrar as actividadEconAportante, ")
        .append("        sa.id_soi_clase_aportante as id_soi_clase_aportante, ")
        .append("        sa.id_soi_tp_empresa as id_soi_tp_empresa ")
        .append("   FROM soi_aportante         sa, ")
        .append("        soi_tp_aportante      tpap, ")
        .append("        soi_tp_empresa        tpemp, ")
        .append("        soi_clase_aportante   clapo, ")
        .append("        soi_tp_identificacion tpIden, ")
        .append("        soi_actividad_econ    acteco, ")
        .append("        soi_municipio         mun, ")
        .append("        soi_departamento      dep ")
        .append("  WHERE sa.id_soi_tp_aportante = tpap.id_soi_tp_aportante ")
        .append("    AND sa.id_soi_tp_empresa = tpemp.id_soi_tp_empresa ")
        .append("    AND sa.id_soi_clase_aportante = clapo.id_soi_clase_aportante ")
        .append("    AND sa.id_soi_tp_identificacion = tpIden.id_soi_tp_identificacion ")
        .append("    AND sa.id_soi_actividad_econ = acteco.id_soi_actividad_econ ")
        .append("    AND sa.id_soi_municipio = mun.id_soi_municipio ")
        .append("    AND mun.id_soi_departamento = dep.id_soi_departamento ")
        .append("    AND sa.id_soi_aportante = :idSoiAportante ");
/**
 * Header query for a unified form, joining the unified form and its contributor snapshot to the
 * same lookups plus the operator, all as inner joins. With no payment-table join it returns no
 * authorization code, commission or arrears columns. The unified form id is appended per call, on
 * a copy.
 */
private StringBuilder SQL_PLANILLA_CONSOLIDADA = new StringBuilder()
.append(" SELECT tpIden.Nombre_Mostrar as nombreTipoIdentificacion,")
.append(" pua.nombre_aportante     as nombreAportante,")
.append(" mun.nombre_mostrar       as nombreMunicipioAportante,")
.append(" pua.dir_correspondencia  as direccionAportante,")
.append(" tpap.nombre_mostrar      as nombreTipoAportante,")
.append(" tpemp.nombre_mostrar     as nombreTipoEmpresaAportante,")
.append(" tpfpre.nombre_mostrar    as nombreFrmPresentacionAportante,")
.append(" pua.numero_ident_apte as numeroIdentificacionAportante,      ")
.append(" dep.nombre_mostrar as nombreDepartamentoAportante,")
.append(" pua.telefono       as telefonoAportante,       ")
.append(" clapo.nombre_mostrar as claseAportante,       ")
.append(" acteco.nombre_mostrar as actividadEconAportante,")
.append(" pu.numero_planilla as numeroPlanilla,")
.append(" pu.id_estado       as idEstadoPlanilla,")
.append(" pu.valor_total     as valorTotalAPagar,")
.append(" op.nombre_imagen as nombre_imagen,")
.append(" op.id_soi_operador as idSoiCodigoOperador,")
.append(" op.codigo as codigoOperador,")
.append(" pu.fecha_pago_calendario as fechaPagoCalendarioPlanilla,")
.append(" pu.fecha_pago_efectiva   as fechaPagoEfectivaPlanilla")
.append(" FROM soi_pnlla_unifica_apte pua,")
.append(" soi_planilla_unificada pu,")
.append(" soi_municipio          mun,")
.append(" soi_departamento       dep,")
.append(" soi_tp_aportante       tpap,")
.append(" soi_clase_aportante    clapo,")
.append(" soi_tp_empresa         tpemp,")
.append(" soi_actividad_econ     acteco,")
.append(" soi_forma_presentacion tpfpre,")
.append(" soi_operador op, soi_tp_identificacion  tpIden ")

.append(" WHERE pu.id_soi_planilla_unificada = pua.id_soi_planilla_unificada ")
.append(" AND pua.id_soi_municipio = mun.id_soi_municipio ")
.append(" AND mun.id_soi_departamento = dep.id_soi_departamento ")
.append(" AND pua.Id_Soi_Tp_Aportante = tpap.id_soi_tp_aportante ")
.append(" AND pua.id_soi_clase_aportante = clapo.id_soi_clase_aportante ")
.append(" AND pua.id_soi_tp_empresa = tpemp.id_soi_tp_empresa ")
.append(" AND pua.id_soi_actividad_econ = acteco.id_soi_actividad_econ ")
.append(" AND pua.id_soi_forma_presentacion = tpfpre.id_soi_forma_presentacion ")
.append(" AND pu.id_soi_operador_pila=op.id_soi_operador ")
.append(" AND pua.id_soi_tp_ident_apte = tpIden.id_soi_tp_identificacion ")
.append(" AND pua.id_soi_aportante= :idSoiAportante ");

/**
 * Shared by all instances; it records errors from failed queries and warnings from failed closes.
 */
private static final Logger logger = Logger.getLogger( OracleSoporteEncabezadoPlanillaROE.class.getName() );

/**
 * The connection is handed to the parent and fetched back through getConnection by every query
 * method. No method here closes it, so its lifetime belongs to whoever created it.
 */
public OracleSoporteEncabezadoPlanillaROE(Connection conn) {
    super( conn );
}

/**
 * Returns the header of one form for one contributor, or null when no row matches. That happens,
 * for example, when the form belongs to another contributor or a lookup join finds no row. Only
 * the first row is mapped, and the query has no ORDER BY. With several payment rows for the form,
 * the outer join yields one row per payment, and the authorization code read is whichever comes
 * first.
 */
public PlanillaSoporteEncabezadoPlanillaDTO consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException 
{
    OraclePreparedStatement ps = null;
    ResultSet rst = null;
    PlanillaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO = null;

    // Taken outside the try, so anything getConnection throws skips both the error log and the
    // finally block below.
    Connection conn = getConnection();

    try {

        // Checked before any statement is prepared, so a missing id costs no database work.
        // ApplicationException is not a SQLException, so it passes the catch below untouched, and
        // the finally block finds both resources still null.
        if(planillaSoportesFilterDTO.getIdSoiPlanilla() == null) {
            throw new ApplicationException(9047);
        }

        // Copying leaves the shared SQL field unchanged. Appending to the field itself would add
        // one more form clause to this instance's query on every call.
        StringBuilder sql = new StringBuilder(SQL);
        sql.append(" AND pla.id_soi_planilla = :idSoiPlanilla ");

        // The cast exposes setLongAtName, which binds by the :name placeholders written in the SQL
        // text instead of by position. Both :idSoiAportante and :idSoiPlanilla must be bound
        // before execution.
        ps = (OraclePreparedStatement)conn.prepareStatement(sql.toString());
        ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());

        ps.setLongAtName("idSoiPlanilla", planillaSoportesFilterDTO.getIdSoiPlanilla());
        
        rst = ps.executeQuery();

        // Only the first row is read. With no row the method returns null rather than an empty
        // DTO, so callers must check for null.
        if (rst.next()) {
            planillaSoporteEncabezadoPlanillaDTO = bindInformacionAportantePlanillaDTO(rst);
        }

    } catch (SQLException se) {
        // On SQL failure, the base query text and the three filter ids are logged together with
        // the exception. The error is then rethrown as SystemException with code 0, so callers
        // never see the raw SQLException.
        logger.error(new StringBuilder()
                .append( "[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][" )
                .append( SQL )
                .append( "][idSoiPlanilla=" )
                .append( planillaSoportesFilterDTO.getIdSoiPlanilla() )
                .append( "][idSoiAportante=" )
                .append( planillaSoportesFilterDTO.getIdSoiAportante() )
                .append( "][idNumeroPlanilla=" )
                .append( planillaSoportesFilterDTO.getIdNumeroPlanilla() )
                .append( "]" ), se );
        throw new SystemException( 0, se );
    } finally 
    {
        // The result set is closed before its statement. A failing close is only logged as a
        // warning, so it cannot replace the value being returned or an exception already in
        // flight.
        if (rst != null) 
        {
            try { rst.close(); } catch (SQLException se) { logger.warn( se ); }
        }

        if (ps != null) 
        {
            try { ps.close(); } catch (SQLException se) { logger.warn( se ); }
        }

    }

    return planillaSoporteEncabezadoPlanillaDTO;
}

/**
 * Returns the contributor header for the annual certificate, using only idSoiAportante from the
 * filter; the form id is neither checked nor bound. Returns null when the contributor row or any
 * lookup join is missing.
 */
public PlanillaSoporteEncabezadoPlanillaDTO consultarEncabezadoComprobanteAnual(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException 
{
    OraclePreparedStatement ps = null;
    ResultSet rst = null;
    PlanillaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO = null;

    Connection conn = getConnection();

    try 
    {
        // The field is rendered directly because nothing is appended to this query, so no copy is
        // needed.
        ps = (OraclePreparedStatement)conn.prepareStatement(SQL_ENCABEZADO_COMPROBANTE_ANUAL.toString());
        ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());
        
        rst = ps.executeQuery();

        if (rst.next()) 
        {
            // Uses the reduced binder, which reads only the aliases this query selects. The
            // individual-form binder asks for aliases such as nombreFilialAportante, which this
            // result set lacks, and JDBC would raise a SQLException for them.
            planillaSoporteEncabezadoPlanillaDTO = bindInformacionAportanteComprobanteAnual(rst);
        }

    } 
    catch (SQLException se) 
    {
        logger.error(new StringBuilder()
                .append( "[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoComprobanteAnual(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][" )
                .append( SQL )
                .append( "][idSoiAportante=" )
                .append( planillaSoportesFilterDTO.getIdSoiAportante() )
                .append( "]" ), se );
        throw new SystemException( 0, se );
    } 
    finally 
    {
        // Same close order and warning-only handling as the other query methods.
        if (rst != null) 
        {
            try { rst.close(); } catch (SQLException se) { logger.warn( se ); }
        }

        if (ps != null) 
        {
            try { ps.close(); } catch (SQLException se) { logger.warn( se ); }
        }

    }

    return planillaSoporteEncabezadoPlanillaDTO;
}

/**
 * Returns the transaction code of the form's answered payment. The result is an empty string when
 * no such payment row exists, or null when a row exists but its code column is SQL NULL, since
 * getString returns null then. Callers have to handle both the empty and the null case.
 */
public String consultarCodigoTransaccion(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException 
{
    OraclePreparedStatement ps = null;
    ResultSet rst = null;

    Connection conn = getConnection();

    try 
    {
        ps = (OraclePreparedStatement)conn.prepareStatement(SQL_CODIGO_TRANSACCION.toString());
        ps.setLongAtName("idSoiPlanilla", planillaSoportesFilterDTO.getIdSoiPlanilla());
        // The response value is fixed to the RESPONDIDO state's id, taken from the type constant
        // rather than from the filter, so only answered payments qualify.
        ps.setLongAtName("idRespuesta", EstadoPlanillaPagoType.RESPONDIDO.getIdEstadoPlanillaPago());
        
        rst = ps.executeQuery();

        // The empty-string default marks "no qualifying payment row", which stays distinct from a
        // row whose code column is NULL.
        String codigoTransaccion = "";

        if (rst.next()) {
            codigoTransaccion = rst.getString("codigo_transaccion");
        }
        
        // The return happens inside the try, and the finally block still closes the result set and
        // statement before the caller gets the value.
        return codigoTransaccion;
    }
    catch (SQLException se) 
    {
        // The logged text here is the query actually executed, followed by the form id that was
        // bound.
        logger.error(new StringBuilder()
                .append( "[String.consultarCodigoTransaccion(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][" )
                .append( SQL_CODIGO_TRANSACCION )
                .append( "][idSoiPlanilla=" )
                .append( planillaSoportesFilterDTO.getIdSoiPlanilla() )
                .append( "]" ), se );
        throw new SystemException( 0, se );
    } 
    finally 
    {
        if (rst != null) 
        {
            try { rst.close(); } catch (SQLException se) { logger.warn( se ); }
        }

        if (ps != null) 
        {
            try { ps.close(); } catch (SQLException se) { logger.warn( se ); }
        }
    }
}

/**
 * Fills the individual-form DTO from the current row of the SQL query, reading every column by
 * alias, so each alias used here must exist in that query. Columns read with getInt turn SQL NULL
 * into 0, while getString and getBigDecimal keep it as null.
 */
private PlanillaSoporteEncabezadoPlanillaDTO bindInformacionAportantePlanillaDTO(ResultSet rst) throws SQLException,ApplicationException
{
PlanillaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO = new PlanillaSoporteEncabezadoPlanillaDTO();

    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoIdentificacion(rst.getString("nombreTipoIdentificacion"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreAportante(rst.getString("nombreAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreMunicipioAportante(rst.getString("nombreMunicipioAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setDireccionAportante(rst.getString("direccionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoAportante(rst.getString("nombreTipoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoEmpresaAportante(rst.getString("nombreTipoEmpresaAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreFrmPresentacionAportante(rst.getString("nombreFrmPresentacionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNumeroIdentificacionAportante(rst.getString("numeroIdentificacionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreDepartamentoAportante(rst.getString("nombreDepartamentoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setTelefonoAportante(rst.getString("telefonoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setClaseAportante(rst.getString("claseAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setActividadEconAportante(rst.getString("actividadEconAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreFilialAportante(rst.getString("nombreFilialAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setCodigoFilialAportante(rst.getString("codigoFilialAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNumeroAsistidaPlanilla(rst.getString("numeroAsistidaPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setNumeroElectronicaPlanilla(rst.getString("numeroElectronicaPlanilla"));
    // A NULL modalidad arrives as 0, the same as a stored 0.
    planillaSoporteEncabezadoPlanillaDTO.setModalidad(rst.getInt("modalidad"));
    
    // The two contribution periods, otros and salud, are read as timestamps, converted to Calendar
    // and wrapped in PeriodoType. The payment and referred-form dates below stay plain Calendar
    // values.
    Calendar periodoOtros = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoCotOtrosPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setPeriodoCotOtrosPlanilla(new PeriodoType(periodoOtros));
    Calendar periodoSalud = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("periodoCotSaludPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setPeriodoCotSaludPlanilla(new PeriodoType(periodoSalud));

  	Calendar fechaPagoCalendarioPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoCalendarioPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setFechaPagoCalendarioPlanilla(fechaPagoCalendarioPlanilla);
    Calendar fechaPagoEfectivaPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoEfectivaPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);
    
    planillaSoporteEncabezadoPlanillaDTO.setNumeroPlanillaReferidaPlanilla(rst.getString("numeroPlanillaReferidaPlanilla"));

    Calendar fechaPlanillaReferidaPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPlanillaReferidaPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setFechaPlanillaReferidaPlanilla(fechaPlanillaReferidaPlanilla);
    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoPlanilla(rst.getString("nombreTipoPlanilla"));
    // Arrears days and rate are read as text here and read again as numbers by the ...Valor
    // setters below, so the DTO holds both forms of each value.
    planillaSoporteEncabezadoPlanillaDTO.setDiasMoraPlanilla(rst.getString("diasMoraPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setTasaMoraPlanilla(rst.getString("tasaMoraPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setValorMoraPlanilla(rst.getString("valorMoraPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setNumeroEmpleadosPlanilla(rst.getString("numeroEmpleadosPlanilla"));
    // Null when the outer join found no payment row for the form.
    planillaSoporteEncabezadoPlanillaDTO.setNumeroAutorizacionPagoPlanilla(rst.getString("numeroAutorizacionPagoPlanilla"));
    
    // Amounts keep full decimal precision as BigDecimal, and a SQL NULL stays null rather than
    // becoming zero.
    planillaSoporteEncabezadoPlanillaDTO.setValorTotalAPagar(rst.getBigDecimal("valorTotalAPagar"));
    planillaSoporteEncabezadoPlanillaDTO.setComision(rst.getBigDecimal("comision"));
    planillaSoporteEncabezadoPlanillaDTO.setIvaComision(rst.getBigDecimal("ivaComision"));
    
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiCodigoOperador(rst.getString("idSoiCodigoOperador"));
    planillaSoporteEncabezadoPlanillaDTO.setCodigoOperador(rst.getString("codigoOperador"));
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiClaseAportante(rst.getInt("id_soi_clase_aportante"));
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiFormaPresentacion(rst.getInt("id_soi_forma_presentacion"));
    // A NULL diasMoraPlanilla gives 0 here, while its text form set above stays null.
    planillaSoporteEncabezadoPlanillaDTO.setDiasMoraPlanillaValor(rst.getInt("diasMoraPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setTasaMoraPlanillaValor(rst.getBigDecimal("tasaMoraPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiTpPlanilla(rst.getInt("idSoiTipoPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiTpEmpresa(rst.getInt("id_soi_tp_empresa"));
    // The stored state id is turned into its display name through EstadoPlanillaType. Only the
    // name is stored in the DTO, not the id.
    planillaSoporteEncabezadoPlanillaDTO.setEstadoPlanilla(EstadoPlanillaType.getEstadoById(rst.getInt("idEstadoPlanilla")).getNombre());
    // Only a stored 1 counts as accepted. A stored 0, any other value, or NULL (read as 0) all
    // give false.
    planillaSoporteEncabezadoPlanillaDTO.setUsuarioAceptaRetroactivoPlanillaPublica(rst.getInt("CONFIRMACION_RETROACTIVOS")==1);
    planillaSoporteEncabezadoPlanillaDTO.setNombreLogo(rst.getString("nombre_imagen"));
    
    // The APORTANTE_LEY1607 column, aliased exonerado, becomes text: 1 gives "SI", and any other
    // value, including NULL read as 0, gives "NO".
    if (rst.getInt("exonerado")==1){
    	planillaSoporteEncabezadoPlanillaDTO.setExoneradoParafiscales("SI");
    }else{
    	planillaSoporteEncabezadoPlanillaDTO.setExoneradoParafiscales("NO");
    }
    
    return planillaSoporteEncabezadoPlanillaDTO;
}

/**
 * Fills only the contributor fields that the annual-certificate query returns. Every other DTO
 * field keeps whatever default the DTO gives it.
 */
private PlanillaSoporteEncabezadoPlanillaDTO bindInformacionAportanteComprobanteAnual(ResultSet rst) throws SQLException,ApplicationException
{
PlanillaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO = new PlanillaSoporteEncabezadoPlanillaDTO();

    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoIdentificacion(rst.getString("nombreTipoIdentificacion"));
    planillaSoporteEncabezadoPlanillaDTO.setNumeroIdentificacionAportante(rst.getString("numeroIdentificacionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreAportante(rst.getString("nombreAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreMunicipioAportante(rst.getString("nombreMunicipioAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreDepartamentoAportante(rst.getString("nombreDepartamentoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setDireccionAportante(rst.getString("direccionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setTelefonoAportante(rst.getString("telefonoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoAportante(rst.getString("nombreTipoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setClaseAportante(rst.getString("claseAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoEmpresaAportante(rst.getString("nombreTipoEmpresaAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setActividadEconAportante(rst.getString("actividadEconAportante"));
    // Class and company-type ids come from the contributor master row; a NULL id arrives as 0.
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiClaseAportante(rst.getInt("id_soi_clase_aportante"));
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiTpEmpresa(rst.getInt("id_soi_tp_empresa"));

    
    return planillaSoporteEncabezadoPlanillaDTO;
}

/**
 * Returns the header of one unified form for one contributor, or null when nothing matches. The
 * filter's idSoiPlanilla is compared with id_soi_planilla_unificada, not with an individual form
 * id.
 */
public PlanillaConsolidadaSoporteEncabezadoPlanillaDTO consultarEncabezadoPlanillaConsolidada(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException 
{
OraclePreparedStatement ps = null;
ResultSet rst = null;
PlanillaConsolidadaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO = null;

Connection conn = getConnection();
// Copied before the try so the shared field is never modified. Appending to the field would stack
// one more filter clause on every call.
StringBuilder sql = new StringBuilder(SQL_PLANILLA_CONSOLIDADA);
try {

		// Same guard and error code as the individual-form query, raised before any statement is
		// prepared. The copy above is simply discarded in that case.
		if(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla() == null) {
		    throw new ApplicationException(9047);
		}
		
		// The unified-form filter reuses the placeholder name :idSoiPlanilla, so it is bound with
		// the same setLongAtName call pattern as the individual-form query.
		sql.append(" AND pu.id_soi_planilla_unificada = :idSoiPlanilla ");
		
		ps = (OraclePreparedStatement)conn.prepareStatement(sql.toString());
		ps.setLongAtName("idSoiAportante", planillaConsolidadaSoportesFilterDTO.getIdSoiAportante());

		ps.setLongAtName("idSoiPlanilla", planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla());
		
		rst = ps.executeQuery();
		
		// Only the first row is mapped. An empty result leaves the return value null.
		if (rst.next()) {
		    planillaSoporteEncabezadoPlanillaDTO = bindInformacionAportantePlanillaConsolidadaDTO(rst);
		}
		
    } catch (SQLException se) {
		logger.error(new StringBuilder()
		        .append( "[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][" )
		        .append( SQL )
		        .append( "][idSoiPlanilla=" )
		        .append( planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla() )
		        .append( "][idSoiAportante=" )
		        .append( planillaConsolidadaSoportesFilterDTO.getIdSoiAportante() )
		        .append( "][idNumeroPlanilla=" )
		        .append( planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla() )
		        .append( "]" ), se );
		// Wrapped like the other methods, so callers receive SystemException with code 0 instead
		// of the SQLException.
		throw new SystemException( 0, se );
    } finally {
		// Resources close in the same order, with the same warning-only handling, as the other
		// query methods.
		if (rst != null) {
		    try { rst.close(); } catch (SQLException se) { logger.warn( se ); }
		}
		
		if (ps != null) {
		    try { ps.close(); } catch (SQLException se) { logger.warn( se ); }
		}

    }
    
return planillaSoporteEncabezadoPlanillaDTO;
}

/**
 * Fills the unified-form DTO by alias from the SQL_PLANILLA_CONSOLIDADA row. It sets no filial,
 * period, arrears, commission or authorization data because that query selects none of them.
 */
private PlanillaConsolidadaSoporteEncabezadoPlanillaDTO bindInformacionAportantePlanillaConsolidadaDTO(ResultSet rst) throws SQLException,ApplicationException
{
PlanillaConsolidadaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO = new PlanillaConsolidadaSoporteEncabezadoPlanillaDTO();

    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoIdentificacion(rst.getString("nombreTipoIdentificacion"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreAportante(rst.getString("nombreAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreMunicipioAportante(rst.getString("nombreMunicipioAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setDireccionAportante(rst.getString("direccionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoAportante(rst.getString("nombreTipoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreTipoEmpresaAportante(rst.getString("nombreTipoEmpresaAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreFrmPresentacionAportante(rst.getString("nombreFrmPresentacionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNumeroIdentificacionAportante(rst.getString("numeroIdentificacionAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreDepartamentoAportante(rst.getString("nombreDepartamentoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setTelefonoAportante(rst.getString("telefonoAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setClaseAportante(rst.getString("claseAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setActividadEconAportante(rst.getString("actividadEconAportante"));
    planillaSoporteEncabezadoPlanillaDTO.setNumeroPlanilla(rst.getString("numeroPlanilla"));
    planillaSoporteEncabezadoPlanillaDTO.setValorTotalAPagar(rst.getBigDecimal("valorTotalAPagar"));
    // State names come from EstadoPlanillaConsolidadaType, a separate mapping from the
    // EstadoPlanillaType used for individual forms, because this id is the unified form's state.
    planillaSoporteEncabezadoPlanillaDTO.setEstadoPlanilla(EstadoPlanillaConsolidadaType.getEstadoById(rst.getInt("idEstadoPlanilla")).getNombre());
    planillaSoporteEncabezadoPlanillaDTO.setIdSoiCodigoOperador(rst.getString("idSoiCodigoOperador"));
    planillaSoporteEncabezadoPlanillaDTO.setCodigoOperador(rst.getString("codigoOperador"));
    planillaSoporteEncabezadoPlanillaDTO.setNombreLogo(rst.getString("nombre_imagen"));

	// Payment dates are converted from timestamps to Calendar after the other fields. The order is
	// free, since every column is read by alias rather than by position.
	Calendar fechaPagoCalendarioPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoCalendarioPlanilla"));
	planillaSoporteEncabezadoPlanillaDTO.setFechaPagoCalendarioPlanilla(fechaPagoCalendarioPlanilla);
	Calendar fechaPagoEfectivaPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaPagoEfectivaPlanilla"));
	planillaSoporteEncabezadoPlanillaDTO.setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);
	
return planillaSoporteEncabezadoPlanillaDTO;
}

}
