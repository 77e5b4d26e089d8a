/*
 * Reads header data for pensioner payroll support documents from Oracle and maps the first
 * matching row of each query into transfer objects. Each public query method copies or uses one of
 * the instance SQL templates, appends any filters it needs, binds values by name with
 * setLongAtName or setIntAtName, runs the query, and passes the current row to a private bind
 * method. consultarEncabezadoPlanillaPensionados builds a new header.
 * consultarEncabezadoPlanillaPensionadosInfoAdicional takes that header and adds payer, email and
 * action data to the same object. The annual receipt and consolidated payroll queries fill objects
 * of their own, and each query method closes its result set and statement but not the connection
 * taken from CommonROE.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.welvenex.cfg.biz.type.EstadoPlanillaConsolidadaType;
import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.cfg.biz.type.TipoPersonaType;
import com.welvenex.common.biz.transfer.PeriodoType;
import com.welvenex.pla.biz.type.EstadoPlanillaPagoType;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Clase dao que consulta los encabezados de las planillas de pensionados y de las planillas
 * consolidadas, devolviendo objetos de tipo PlanillaSoporteEncabezadoPlanillaPensionadoDTO.
 */
public class OracleSoporteEncabezadoPlanillaPensionadosROE extends CommonROE {
    /**
     * Base query for one pensioner payroll. It joins the payroll, its contributor row and the
     * lookup tables for contributor type, company type, class, presentation form, identification
     * type, economic activity, payroll type, municipality with department, and operator, keeping
     * only rows with vigente = 1. The payment table plaPago_pen appears in FROM, but its join and
     * filters are appended by consultarEncabezadoPlanillaPensionados, either as an inner or an
     * outer join. The column aliases are the names bindInformacionAportantePlanillaDTO reads, so
     * renaming one needs the matching getter change there.
     */
    private StringBuilder SQL = new StringBuilder()
            .append(" SELECT ")
            .append(" tpIden.Codigo                    \t   as codigoTipoIdentificacion, ")
            .append(" pap_pen.numero_ident_apte        \t   as numeroIdentificacionAportante, ")
            .append(" pap_pen.nombre_aportante         \t   as nombreAportante, ")
            .append(" mun.nombre_mostrar               \t   as nombreMunicipioAportante, ")
            .append(" dep.nombre_mostrar               \t   as nombreDepartamentoAportante, ")
            .append(" pap_pen.dir_correspondencia      \t   as direccionAportante, ")
            .append(" pap_pen.telefono                 \t   as telefonoAportante, ")
            .append(" tpap.nombre                      \t   as nombreTipoAportante, ")
            .append(" clapo.nombre                     \t   as claseAportante, ")
            .append(" tpemp.nombre_mostrar             \t   as nombreTipoEmpresaAportante, ")
            .append(" acteco.nombre_mostrar            \t   as actividadEconAportante, ")
            .append(" tpfpre.nombre                    \t   as nombreFrmPresentacionAportante, ")
            .append(" pla_pen.nombre_filial                as nombreFilialAportante, ")
            .append(" pap_pen.fax                      \t   as fax, ")
            .append(" pap_pen.cod_tp_persona           \t   as codTpPersona, ")
            .append(" pap_pen.rl_cod_tp_identificacion \t   as codigoTipoIdentificacionRL, ")
            .append(" pap_pen.rl_nro_identificacion    \t   as numeroIdentificacionRL, ")
            .append(" pap_pen.rl_primer_nombre         \t   as primerNombreRL, ")
            .append(" pap_pen.Rl_Segundo_Nombre        \t   as segundoNombreRL, ")
            .append(" pap_pen.rl_primer_apellido       \t   as primerApellidoRL, ")
            .append(" pap_pen.rl_segundo_apellido      \t   as segundoApellidoRL, ")
            .append(" pla_pen.numero_planilla               as numeroPlanilla, ")
            .append(" tpPlanilla_pen.nombre_mostrar         as nombreTipoPlanilla, ")
            .append(" pla_pen.periodo_otros                 as periodoCotOtrosPlanilla, ")
            .append(" pla_pen.periodo_salud                 as periodoCotSaludPlanilla, ")
            .append(" pla_pen.dias_mora                     as diasMoraPlanilla, ")
            .append(" pla_pen.tasa_mora                     as tasaMoraPlanilla, ")
            .append(" pla_pen.fecha_pago_efectiva           as fechaPagoEfectivaPlanilla, ")
            .append(" plaPago_pen.codigo_transaccion        as numeroAutorizacionPagoPlanilla, ")
            .append(" pla_pen.fecha_pago_calendario         as fechaPagoCalendarioPlanilla, ")
            .append(" pla_pen.numero_empleados              as numeroEmpleadosPlanilla, ")
            .append(" pla_pen.valor_mora                    as valorMoraPlanilla, ")
            .append(" pla_pen.VALOR_TOTAL                   as valorTotalAPagar, ")
            .append(" pla_pen.COMISION                      as comision, ")
            .append(" pla_pen.IVA_COMISION                  as ivaComision, ")
            .append(" op.CODIGO                             as codigoOperador, ")
            .append(" tpPlanilla_pen.Id_Soi_Pen_Tp_Planilla as idSoiTipoPlanilla, ")
            .append(" op.ID_SOI_OPERADOR                    as idSoiCodigoOperador, ")
            .append(" pap_pen.id_soi_clase_aportante        as id_soi_clase_aportante, ")
            .append(" pap_pen.id_soi_forma_presentacion     as id_soi_forma_presentacion, ")
            .append(" pap_pen.id_soi_tp_empresa             as id_soi_tp_empresa, ")
            .append(" pla_pen.numero_planilla_referida      as numeroPlanillaReferidaPlanilla, ")
            .append(" pla_pen.fecha_planilla_referida       as fechaPlanillaReferidaPlanilla, ")
            .append("pla_pen.id_estado\t\t\t\t\tas idEstadoPlanilla, ")
            .append(" op.nombre_imagen ")
            .append(" FROM ").append(" soi_pen_pnlla      \t\tpla_pen, ")
            .append(" soi_pen_pnlla_apte \t\tpap_pen, ").append(" soi_tp_aportante   \t\ttpap, ")
            .append(" soi_tp_empresa         \ttpemp, ").append(" soi_clase_aportante    \tclapo, ")
            .append(" soi_forma_presentacion \ttpfpre, ").append(" soi_tp_identificacion  \ttpIden, ")
            .append(" soi_actividad_econ     \tacteco, ").append(" soi_pen_tp_planilla    \ttpPlanilla_pen, ")
            .append(" soi_municipio          \tmun, ").append(" soi_departamento       \tdep, ")
            .append(" soi_operador           \top, ").append(" soi_pen_pnlla_pago     \tplaPago_pen ")
            .append(" WHERE ").append(" pla_pen.id_soi_pen_pnlla = \t\t\t\tpap_pen.id_soi_pen_pnlla ")
            .append(" AND pap_pen.id_soi_tp_aportante = \t\t\ttpap.id_soi_tp_aportante ")
            .append(" AND pap_pen.id_soi_tp_empresa = \t\t\ttpemp.id_soi_tp_empresa ")
            .append(" AND pap_pen.id_soi_clase_aportante = \t\tclapo.id_soi_clase_aportante ")
            .append(" AND pap_pen.id_soi_forma_presentacion = \ttpfpre.id_soi_forma_presentacion ")
            .append(" AND pap_pen.id_soi_tp_ident_apte = \t\ttpIden.id_soi_tp_identificacion ")
            .append(" AND pap_pen.id_soi_actividad_econ = \t\tacteco.id_soi_actividad_econ ")
            .append(" AND pla_pen.id_soi_pen_tp_planilla = \t\ttpPlanilla_pen.Id_Soi_Pen_Tp_Planilla ")
            .append(" AND pap_pen.id_soi_municipio = \t\t\tmun.id_soi_municipio ")
            .append(" AND mun.id_soi_departamento = \t\t\t\tdep.id_soi_departamento ")
            .append(" AND pla_pen.id_soi_operador_pila = op.id_soi_operador AND pla_pen.vigente = 1 ");

    /**
     * Extra header data for the same payroll: contributor email from soi_aportante, action type
     * name, and pension payer type name and id, joined through the payroll contributor row. The
     * template already carries the named parameters :id_soi_aportante_pen and :id_soiPlanilla_pen,
     * so both must be bound before it runs. The aliases email, nombreTipoAccion,
     * nombreTipoPagadorPension and idTp_Pagador_Pension are read by
     * bindInformacionAportantePlanillaInfoAdicionalDTO.
     */
    private StringBuilder SQL_INFO_ADICIONAL = new StringBuilder()
            .append(" SELECT ")
            .append(" apt.correo                              \tas email, ")
            .append(" tacci.nombre                            \tas nombreTipoAccion, ")
            .append(" tpPagador_pen.Nombre_Mostrar            \tas nombreTipoPagadorPension, ")
            .append(" tpPagador_pen.Id_Soi_Tp_Pagador_Pension \tas idTp_Pagador_Pension ")
            .append(" FROM ").append(" soi_pen_pnlla          \tpla_pen, ")
            .append(" soi_pen_pnlla_apte     \tpap_pen, ").append(" soi_aportante          \tapt, ")
            .append(" soi_tp_accion          \ttacci, ").append(" soi_tp_pagador_pension \ttpPagador_pen ")
            .append(" WHERE ").append(" pla_pen.id_soi_pen_pnlla = \t\t\t\t\t\tpap_pen.id_soi_pen_pnlla ")
            .append(" and apt.id_soi_aportante = \t\t\t\t\t\tpap_pen.ID_SOI_APORTANTE ")
            .append(" AND tacci.id_soi_tp_accion = \t\t\t\t\t\tpap_pen.id_soi_tp_accion ")
            .append(" AND tpPagador_pen.Id_Soi_Tp_Pagador_Pension = \tpap_pen.id_soi_tp_pagador_pension ")
            .append(" AND pap_pen.id_soi_aportante = \t\t\t\t\t:id_soi_aportante_pen ")
            .append(" AND pla_pen.id_soi_pen_pnlla = \t\t\t\t\t:id_soiPlanilla_pen AND pla_pen.vigente = 1 ");

    /**
     * Looks up the payment transaction code of one payroll whose payment has the given response
     * state and a recorded response date. consultarCodigoTransaccion runs it without appending
     * anything, so it needs exactly :idSoiPlanilla and :idRespuesta.
     */
    private StringBuilder SQL_CODIGO_TRANSACCION = new StringBuilder().append("select ")
            .append("pen_pnlla_pago.codigo_transaccion ").append("from ")
            .append("soi_pen_pnlla_pago pen_pnlla_pago ").append("where ")
            .append("pen_pnlla_pago.id_soi_pen_pnlla \t\t= :idSoiPlanilla ")
            .append("and pen_pnlla_pago.respuesta \t\t\t= :idRespuesta ")
            .append("and pen_pnlla_pago.fecha_respuesta \tis not null ");

    /**
     * Annual receipt header taken from the contributor master table soi_aportante instead of a
     * payroll snapshot. It needs only :idSoiAportante and returns identification, name, location,
     * contact and classification names. All joins are inner, so a contributor whose lookup ids
     * find no match in a lookup table returns no row.
     */
    private StringBuilder SQL_ENCABEZADO_COMPROBANTE_ANUAL = new StringBuilder()
            .append(" SELECT tpIden.Codigo as codigoTipoIdentificacion, ")
            .append("        sa.numero_identificacion as numeroIdentificacionAportante, ")
            .append("        sa.nombre as nombreAportante, ")
            .append("        mun.nombre_mostrar as nombreMunicipioAportante, ")
            .append("        dep.nombre_mostrar as nombreDepartamentoAportante, ")
            .append("        sa.direccion as direccionAportante, ")
            .append("        sa.telefono as telefonoAportante, ")
            .append("        tpap.nombre_mostrar as nombreTipoAportante, ")
            .append("        clapo.nombre_mostrar as claseAportante, ")
            .append("        tpemp.nombre_mostrar as nombreTipoEmpresaAportante, ")
            .append("        acteco.nombre_mostrar as actividadEconAportante ")
            .append("   FROM soi_aportante         sa, ").append("        soi_tp_aportante      tpap, ")
            .append("        soi_tp_empresa        tpemp, ")
            .append("        soi_clase_aportante   clapo, ")
            .append("        soi_tp_identificacion tpIden, ")
            .append("        soi_actividad_econ    acteco, ")
            .append("        soi_municipio         mun, ").append("        soi_departamento      dep ")
            .append("  WHERE sa.id_soi_tp_aportante = tpap.id_soi_tp_aportante ")
            .append("    AND sa.id_soi_tp_empresa = tpemp.id_soi_tp_empresa ")
            .append("    AND sa.id_soi_clase_aportante = clapo.id_soi_clase_aportante ")
            .append("    AND sa.id_soi_tp_identificacion = tpIden.id_soi_tp_identificacion ")
            .append("    AND sa.id_soi_actividad_econ = acteco.id_soi_actividad_econ ")
            .append("    AND sa.id_soi_municipio = mun.id_soi_municipio ")
            .append("    AND mun.id_soi_departamento = dep.id_soi_departamento ")
            .append("    AND sa.id_soi_aportante = :idSoiAportante ");

    /**
     * Consolidated payroll header. It joins the union payroll with its contributor row, the lookup
     * tables and the operator, filtered by :idSoiAportante. consultarEncabezadoPlanillaConsolidada
     * appends the union payroll id filter. Aliases match the names read by
     * bindInformacionAportantePlanillaConsolidadaDTO.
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
            .append(" FROM soi_pen_pnlla_uni_apte pua,")
            .append(" soi_pen_pnlla_union pu,")
            .append(" soi_municipio          mun,")
            .append(" soi_departamento       dep,")
            .append(" soi_tp_aportante       tpap,")
            .append(" soi_clase_aportante    clapo,")
            .append(" soi_tp_empresa         tpemp,")
            .append(" soi_actividad_econ     acteco,")
            .append(" soi_forma_presentacion tpfpre,")
            .append(" soi_operador op, soi_tp_identificacion  tpIden ")
            .append(" WHERE pu.id_soi_pen_pnlla_union = pua.id_soi_pen_pnlla_union")
            .append(" AND pua.id_soi_municipio = mun.id_soi_municipio")
            .append(" AND mun.id_soi_departamento = dep.id_soi_departamento")
            .append(" AND pua.Id_Soi_Tp_Aportante = tpap.id_soi_tp_aportante")
            .append(" AND pua.id_soi_clase_aportante = clapo.id_soi_clase_aportante")
            .append(" AND pua.id_soi_tp_empresa = tpemp.id_soi_tp_empresa")
            .append(" AND pua.id_soi_actividad_econ = acteco.id_soi_actividad_econ")
            .append(" AND pua.id_soi_forma_presentacion = tpfpre.id_soi_forma_presentacion")
            .append(" AND pu.id_soi_operador_pila=op.id_soi_operador")
            .append(" AND pua.id_soi_tp_ident_apte = tpIden.id_soi_tp_identificacion")
            .append(" AND pua.id_soi_aportante= :idSoiAportante ");

    /**
     * Shared by all methods for debug traces of the executed SQL, error logs written before an
     * SQLException is wrapped, and warnings when closing a statement or result set fails.
     */
    private static final Logger logger = Logger
            .getLogger(OracleSoporteEncabezadoPlanillaPensionadosROE.class.getName());

    /**
     * Hands the connection to CommonROE. The query methods later get it back through getConnection
     * and use it to prepare each statement.
     */
    public OracleSoporteEncabezadoPlanillaPensionadosROE(Connection conn) {
        super(conn);
    }

    /**
     * Returns the header of one pensioner payroll for the filter's payroll and contributor ids, or
     * null when no row matches. The filter's support type decides how the payment is treated. For
     * prior support and projection documents, the payment table is outer joined, so payrolls still
     * come back when they have no payment. For any other type, only payrolls with an answered
     * payment row that has a response date are found.
     */
    public PlanillaSoporteEncabezadoPlanillaPensionadoDTO consultarEncabezadoPlanillaPensionados(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        PlanillaSoporteEncabezadoPlanillaPensionadoDTO planillaSoporteEncabezadoPlanillaDTO = null;
        Connection conn = getConnection();
        // Works on a copy of the template so the filters appended below stay local to this call.
        // Appending to SQL itself would make the shared field grow on every call.
        StringBuilder sql = new StringBuilder(SQL);
        try {
            // A missing payroll id is rejected with ApplicationException before any statement is
            // prepared. The SQLException handler below does not catch this exception, so it
            // reaches the caller unchanged.
            if (planillaSoportesFilterDTO.getIdSoiPlanilla() == null) {
                throw new ApplicationException(9047);
            }
            sql.append(" AND pla_pen.id_soi_pen_pnlla = :id_soiPlanilla_pen ");
            // The support type must not be null, because equals is called on it. Every type except
            // prior support and projection takes this branch, which requires an answered payment
            // to exist.
            if (!planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().equals(
                    TipoSoporteDePagoPensionadosType.SOPORTE_PREVIO_PAGO_PENSIONADO)
                    && !planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().equals(
                            TipoSoporteDePagoPensionadosType.COMPROBANTE_PROYECCION_PAGO_PENSIONADO)) {
                // Inner join to the payment row, plus the answered state and a non-null response
                // date. A payroll without such a payment yields no row, so the method returns null
                // for it.
                sql.append(" AND pla_pen.id_soi_pen_pnlla = \t\t\tplaPago_pen.Id_Soi_Pen_Pnlla ");
                sql.append(" AND pap_pen.id_soi_aportante = \t\t\t:id_soi_aportante_pen ");
                sql.append(" AND plaPago_pen.Respuesta = \t\t\t\t:estado_respuesta ");
                sql.append(" AND plaPago_pen.Fecha_Respuesta \t\t\tis not null ");
            } else {
                // Soporte previo o proyeccion: el pago puede no existir aun (outer join)
                sql.append(" AND pla_pen.id_soi_pen_pnlla = \t\t\tplaPago_pen.Id_Soi_Pen_Pnlla(+) ");
                // The Oracle (+) marker on the payment side keeps the payroll row when no payment
                // exists, and numeroAutorizacionPagoPlanilla is then null. With several payment
                // rows the query can return more than one row, and only the first one is mapped.
                sql.append(" AND pap_pen.id_soi_aportante = \t\t\t:id_soi_aportante_pen ");
            }

            // The cast to OraclePreparedStatement allows binding parameters by name. It works only
            // when the connection's statements come from the Oracle JDBC driver.
            ps = (OraclePreparedStatement) conn.prepareStatement(sql.toString());
            // Binding by name makes the order of these calls irrelevant, but every named parameter
            // present in the final SQL text needs a value before executeQuery.
            ps.setLongAtName("id_soi_aportante_pen", planillaSoportesFilterDTO.getIdSoiAportante());
            ps.setLongAtName("id_soiPlanilla_pen", planillaSoportesFilterDTO.getIdSoiPlanilla());

            // Repeats the branch test above. The :estado_respuesta parameter exists only in the
            // text built for types other than prior support and projection, so it is bound only in
            // that case.
            if (!planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().equals(
                    TipoSoporteDePagoPensionadosType.SOPORTE_PREVIO_PAGO_PENSIONADO)
                    && !planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().equals(
                            TipoSoporteDePagoPensionadosType.COMPROBANTE_PROYECCION_PAGO_PENSIONADO)) {
                // The answered state id from EstadoPlanillaPagoType is compared with
                // plaPago_pen.Respuesta, bound as an int.
                ps.setIntAtName("estado_respuesta",
                        EstadoPlanillaPagoType.RESPONDIDO.getIdEstadoPlanillaPago().intValue());
            }
            rst = ps.executeQuery();
            // Only the first row is read. With no row, the header variable keeps its initial null
            // and that is returned.
            if (rst.next()) {
                planillaSoporteEncabezadoPlanillaDTO =
                        bindInformacionAportantePlanillaDTO(rst);
            }
            // Traces the final SQL text and the filter ids only after a successful query.
            logger.debug(new StringBuilder().append(
                    "[PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(sql).append("][idSoiPlanilla=").append(planillaSoportesFilterDTO.getIdSoiPlanilla())
                    .append("][idSoiAportante=").append(planillaSoportesFilterDTO.getIdSoiAportante())
                    .append("][idNumeroPlanilla=").append(planillaSoportesFilterDTO.getIdNumeroPlanilla())
                    .append("]"));
            return planillaSoporteEncabezadoPlanillaDTO;

        } catch (SQLException se) {
            // On an SQLException the built SQL and the ids are logged first. The exception is then
            // wrapped in SystemException with code 0, so callers never receive the raw
            // SQLException.
            logger.error(new StringBuilder().append(
                    "[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(sql).append("][idSoiPlanilla=").append(planillaSoportesFilterDTO.getIdSoiPlanilla())
                    .append("][idSoiAportante=").append(planillaSoportesFilterDTO.getIdSoiAportante())
                    .append("][idNumeroPlanilla=").append(planillaSoportesFilterDTO.getIdNumeroPlanilla())
                    .append("]"), se);
            throw new SystemException(0, se);
        } finally {
            // Errors while closing are logged at warn level only. This way they replace neither
            // the returned value nor an exception already being thrown. The connection itself
            // stays open.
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
    }

    /**
     * Adds email, action type and pension payer type to an existing header for the filter's
     * payroll and contributor. When a row is found, the fields are written into
     * encabezadoPensionado, and that same object is returned. When no row is found,
     * encabezadoPensionado is returned untouched. A non-null header is needed whenever a row
     * exists, because the bind method writes into it directly.
     */
    public PlanillaSoporteEncabezadoPlanillaPensionadoDTO consultarEncabezadoPlanillaPensionadosInfoAdicional(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
            PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado)
            throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        // Starts from the caller's header, so a query with no row still returns what was passed
        // in.
        PlanillaSoporteEncabezadoPlanillaPensionadoDTO planillaSoporteEncabezadoPlanillaDTO =
                encabezadoPensionado;
        Connection conn = getConnection();
        // Copy of the template, so the appended condition does not accumulate on the shared field.
        StringBuilder sqlInfoAdicional = new StringBuilder(SQL_INFO_ADICIONAL);
        try {
            // Same guard as the main header query: without a payroll id no statement is prepared.
            if (planillaSoportesFilterDTO.getIdSoiPlanilla() == null) {
                throw new ApplicationException(9047);
            }
            // Appends the payroll id condition, which is bound below under the name
            // id_soiPlanilla_pen.
            sqlInfoAdicional.append(" AND pla_pen.id_soi_pen_pnlla = :id_soiPlanilla_pen ");
            ps =
                    (OraclePreparedStatement) conn.prepareStatement(sqlInfoAdicional.toString());
            // These names must match the placeholders written in SQL_INFO_ADICIONAL and the
            // condition appended above.
            ps.setLongAtName("id_soi_aportante_pen", planillaSoportesFilterDTO.getIdSoiAportante());
            ps.setLongAtName("id_soiPlanilla_pen", planillaSoportesFilterDTO.getIdSoiPlanilla());
            rst = ps.executeQuery();
            // Only the first row is applied to the header.
            if (rst.next()) {
                planillaSoporteEncabezadoPlanillaDTO =
                        bindInformacionAportantePlanillaInfoAdicionalDTO(rst, encabezadoPensionado);
            }
            logger.debug(new StringBuilder().append(
                    "[PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(SQL).append("][idSoiPlanilla=").append(planillaSoportesFilterDTO.getIdSoiPlanilla())
                    .append("][idSoiAportante=").append(planillaSoportesFilterDTO.getIdSoiAportante())
                    .append("][idNumeroPlanilla=").append(planillaSoportesFilterDTO.getIdNumeroPlanilla())
                    .append("]"));
            return planillaSoporteEncabezadoPlanillaDTO;

        } catch (SQLException se) {
            logger.error(new StringBuilder().append(
                    "[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(SQL).append("][idSoiPlanilla=").append(planillaSoportesFilterDTO.getIdSoiPlanilla())
                    .append("][idSoiAportante=").append(planillaSoportesFilterDTO.getIdSoiAportante())
                    .append("][idNumeroPlanilla=").append(planillaSoportesFilterDTO.getIdNumeroPlanilla())
                    .append("]"), se);
            // As in the other methods, the SQLException is logged and then wrapped in
            // SystemException with code 0.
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
    }

    /**
     * Metodo que ejecuta le consulta con su parametros y me devuelve el codigo de la transaccion.
     * 
     * @param planillaSoportesFilterDTO.
     * @return String - codigoTransaccion.
     * @throws ApplicationException.
     */

    public String consultarCodigoTransaccion(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Connection conn = getConnection();
        try {
            // Runs the template unchanged, so only the two named parameters below are bound.
            ps =
                    (OraclePreparedStatement) conn.prepareStatement(SQL_CODIGO_TRANSACCION.toString());
            // Only the payroll id is used here. The contributor id in the filter plays no part in
            // this lookup.
            ps.setLongAtName("idSoiPlanilla", planillaSoportesFilterDTO.getIdSoiPlanilla());
            // The answered state id is widened from its int value and bound through setLongAtName.
            ps.setLongAtName("idRespuesta", EstadoPlanillaPagoType.RESPONDIDO
                    .getIdEstadoPlanillaPago().intValue());
            rst = ps.executeQuery();
            // Callers get this empty string when no answered payment with a response date exists
            // for the payroll.
            String codigoTransaccion = "";
            if (rst.next()) {
                // Takes the code from the first matching row. If that column is SQL NULL,
                // getString returns null, and that null is what the method returns.
                codigoTransaccion = rst.getString("codigo_transaccion");
            }
            logger.debug(new StringBuilder().append(
                    "[Long.consultarCodigoTransaccion(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(SQL_CODIGO_TRANSACCION).append("][idSoiPlanilla=")
                    .append(planillaSoportesFilterDTO.getIdSoiPlanilla()).append("]"));
            return codigoTransaccion;
        } catch (SQLException se) {
            logger.error(new StringBuilder().append(
                    "[Long.consultarCodigoTransaccion(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(SQL_CODIGO_TRANSACCION).append("][idSoiPlanilla=")
                    .append(planillaSoportesFilterDTO.getIdSoiPlanilla()).append("]"), se);
            // Query failures are logged with the template and the payroll id, then wrapped in
            // SystemException.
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
    }

    /**
     * Metodo para generar el comprobante anual de planilla de pensionados
     * 
     * @param planillaSoportesFilterDTO
     * @return PlanillaSoporteEncabezadoPlanillaPensionadoDTO
     * @throws ApplicationException
     */
    public PlanillaSoporteEncabezadoPlanillaPensionadoDTO consultarEncabezadoComprobanteAnual(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        PlanillaSoporteEncabezadoPlanillaPensionadoDTO planillaSoporteEncabezadoPlanillaPensionadoDTO =
                null;
        Connection conn = getConnection();
        try {
            ps =
                    (OraclePreparedStatement) conn.prepareStatement(SQL_ENCABEZADO_COMPROBANTE_ANUAL
                            .toString());
            // Only the contributor id is bound. No payroll is involved, so the header reflects the
            // contributor master row.
            ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());
            rst = ps.executeQuery();
            // Returns null when the contributor id has no row, or when one of its lookup joins
            // finds no match.
            if (rst.next()) {
                planillaSoporteEncabezadoPlanillaPensionadoDTO =
                        bindInformacionAportanteComprobanteAnual(rst);
            }
            return planillaSoporteEncabezadoPlanillaPensionadoDTO;
        } catch (SQLException se) {
            logger.error(new StringBuilder().append(
                    "[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoComprobanteAnual(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(SQL).append("][idSoiAportante=")
                    .append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]"), se);
            // The SQLException is rethrown inside SystemException after logging. Close errors in
            // the finally block are only warned about.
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
    }

    /**
     * Maps the current row of the main payroll query into a new header, reading columns by their
     * aliases. The caller must already have moved the cursor with next. Timestamps become Calendar
     * values through CalendarConverter, and the two contribution periods are also wrapped in
     * PeriodoType.
     */
    private PlanillaSoporteEncabezadoPlanillaPensionadoDTO bindInformacionAportantePlanillaDTO(
            ResultSet rst) throws SQLException, ApplicationException {

        PlanillaSoporteEncabezadoPlanillaPensionadoDTO planillaSoporteEncabezadoPlanillaPensionadoDTO =
                new PlanillaSoporteEncabezadoPlanillaPensionadoDTO();
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setCodigoTipoIdentificacionAportantePensionado(rst
                .getString("codigoTipoIdentificacion"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreAportantePensionado(rst
                .getString("nombreAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreMunicipioAportantePensionado(rst
                .getString("nombreMunicipioAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setDireccionAportantePensionado(rst
                .getString("direccionAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreTipoAportantePensionado(rst
                .getString("nombreTipoAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNombreTipoEmpresaAportantePensionado(rst
                        .getString("nombreTipoEmpresaAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNombreFrmPresentacionAportantePensionado(rst
                        .getString("nombreFrmPresentacionAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNumeroIdentificacionAportantePensionado(rst
                        .getString("numeroIdentificacionAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNombreDepartamentoAportantePensionado(rst
                        .getString("nombreDepartamentoAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setTelefonoAportantePensionado(rst.getString("telefonoAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setClaseAportantePensionado(rst
                .getString("claseAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setActividadEconAportantePensionado(rst.getString("actividadEconAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreFilialAportantePensionado(rst
                .getString("nombreFilialAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNumeroPlanilla(rst
                .getString("numeroPlanilla"));

        // Contribution periods are read as timestamps, converted to Calendar and wrapped in
        // PeriodoType. The same is done for health just below.
        Calendar periodoOtros =
                CalendarConverter.getCalendarFromSqlTimestamp(rst
                        .getTimestamp("periodoCotOtrosPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setPeriodoCotOtrosPlanilla(new PeriodoType(periodoOtros));

        Calendar periodoSalud =
                CalendarConverter.getCalendarFromSqlTimestamp(rst
                        .getTimestamp("periodoCotSaludPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setPeriodoCotSaludPlanilla(new PeriodoType(periodoSalud));

        // Scheduled and effective payment dates are stored as Calendar values without the
        // PeriodoType wrapper.
        Calendar fechaPagoCalendarioPlanilla =
                CalendarConverter.getCalendarFromSqlTimestamp(rst
                        .getTimestamp("fechaPagoCalendarioPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setFechaPagoCalendarioPlanilla(fechaPagoCalendarioPlanilla);

        Calendar fechaPagoEfectivaPlanilla =
                CalendarConverter.getCalendarFromSqlTimestamp(rst
                        .getTimestamp("fechaPagoEfectivaPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);

        // The referenced payroll number and date come from the payroll row itself, with no join to
        // another payroll.
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNumeroPlanillaReferidaPlanilla(rst.getString("numeroPlanillaReferidaPlanilla"));

        Calendar fechaPlanillaReferidaPlanilla =
                CalendarConverter.getCalendarFromSqlTimestamp(rst
                        .getTimestamp("fechaPlanillaReferidaPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setFechaPlanillaReferidaPlanilla(fechaPlanillaReferidaPlanilla);

        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreTipoPlanilla(rst
                .getString("nombreTipoPlanilla"));
        // diasMoraPlanilla and tasaMoraPlanilla are kept twice: as text here, and as int and
        // BigDecimal in the ...Valor setters further down.
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setDiasMoraPlanilla(rst
                .getString("diasMoraPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setTasaMoraPlanilla(rst
                .getString("tasaMoraPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setValorMoraPlanilla(rst
                .getBigDecimal("valorMoraPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNumeroEmpleadosPlanilla(rst.getString("numeroEmpleadosPlanilla"));
        // Comes from the payment join. For prior support and projection documents it is null when
        // the outer join found no payment.
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNumeroAutorizacionPagoPlanilla(rst.getString("numeroAutorizacionPagoPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setValorTotalAPagar(rst
                .getBigDecimal("valorTotalAPagar"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setComision(rst.getBigDecimal("comision"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setIvaComision(rst.getBigDecimal("ivaComision"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setIdSoiCodigoOperador(rst
                .getString("idSoiCodigoOperador"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setCodigoOperador(rst
                .getString("codigoOperador"));

        // JDBC getInt returns 0 when the column is SQL NULL, so a missing id shows up as 0 in
        // these int fields.
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setIdSoiClaseAportantePensionado(rst
                .getInt("id_soi_clase_aportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setIdSoiFormaPresentacion(rst
                .getInt("id_soi_forma_presentacion"));

        // Numeric copy of the same late-days column. A NULL value becomes 0, while the text
        // version above stays null.
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setDiasMoraPlanillaValor(rst
                .getInt("diasMoraPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setTasaMoraPlanillaValor(rst
                .getBigDecimal("tasaMoraPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setIdSoiTpPlanilla(rst
                .getInt("idSoiTipoPlanilla"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setIdSoiTpEmpresa(rst
                .getInt("id_soi_tp_empresa"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setFax(rst.getString("fax"));

        // Turns the stored person type code into its description. A code that matches neither
        // NATURAL nor JURIDICA, including null, leaves the person type name unset.
        if (TipoPersonaType.NATURAL.getCodigo().equals(rst.getString("codTpPersona"))) {
            planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreTipoPesona(TipoPersonaType.NATURAL.getDescripcion());
        } else if (TipoPersonaType.JURIDICA.getCodigo().equals(rst.getString("codTpPersona"))) {
            planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreTipoPesona(TipoPersonaType.JURIDICA.getDescripcion());
        }

        // Legal representative identification is copied as stored on the payroll contributor row.
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setCodigoTipoIdentificacionRL(rst
                .getString("codigoTipoIdentificacionRL"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNumeroIdentificacionRL(rst
                .getString("numeroIdentificacionRL"));

        // Builds the legal representative's full name. The first name is always appended. The
        // second name and both surnames are each added with a leading space only when not null.
        // For example, first N1, second null, surnames A1 and A2 give "N1 A1 A2".
        StringBuilder nombreCompleto = new StringBuilder().append(rst.getString("primerNombreRL"));

        if (rst.getString("segundoNombreRL") != null) {
            nombreCompleto.append(" ");
            nombreCompleto.append(rst.getString("segundoNombreRL"));
        }
        if (rst.getString("primerApellidoRL") != null) {
            nombreCompleto.append(" ");
            nombreCompleto.append(rst.getString("primerApellidoRL"));
        }
        if (rst.getString("segundoApellidoRL") != null) {
            nombreCompleto.append(" ");
            nombreCompleto.append(rst.getString("segundoApellidoRL"));
        }

        // The numeric state id is resolved through EstadoPlanillaType, and only the state's name
        // is kept on the header.
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setEstadoPlanilla((EstadoPlanillaType.getEstadoById(rst.getInt("idEstadoPlanilla"))).getNombre());
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreCompletoRL(nombreCompleto
                .toString());
        // The operator's image name is stored as the logo name for the document.
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreLogo(rst
                .getString("nombre_imagen"));
        return planillaSoporteEncabezadoPlanillaPensionadoDTO;
    }

    /**
     * Writes the four extra columns straight into the header it is given, rather than creating a
     * new one, and returns that same object. It reads the current row of the SQL_INFO_ADICIONAL
     * query, so the caller must already have called next.
     */
    private PlanillaSoporteEncabezadoPlanillaPensionadoDTO bindInformacionAportantePlanillaInfoAdicionalDTO(
            ResultSet rst, PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado)
            throws SQLException, ApplicationException {

        encabezadoPensionado
                .setNombreTpPagadorPension(rst.getString("nombreTipoPagadorPension"));
        // A NULL payer type id becomes 0 through getInt.
        encabezadoPensionado.setIdSoiTpPagadorPension(rst.getInt("idTp_Pagador_Pension"));
        encabezadoPensionado.setEmail(rst.getString("email"));
        encabezadoPensionado.setNombreTipoAccion(rst.getString("nombreTipoAccion"));

        return encabezadoPensionado;
    }

    /**
     * Metodo para generar la informacion del aportante del comprobante anual de planilla de
     * pensionados
     * 
     * @param rst
     * @return PlanillaSoporteEncabezadoPlanillaPensionadoDTO
     * @throws SQLException, ApplicationException
     */
    private PlanillaSoporteEncabezadoPlanillaPensionadoDTO bindInformacionAportanteComprobanteAnual(
            ResultSet rst) throws SQLException, ApplicationException {

        // Only contributor fields are filled. Payroll, payment, date and operator fields on this
        // new header are left at whatever the DTO sets by default.
        PlanillaSoporteEncabezadoPlanillaPensionadoDTO planillaSoporteEncabezadoPlanillaPensionadoDTO =
                new PlanillaSoporteEncabezadoPlanillaPensionadoDTO();
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setCodigoTipoIdentificacionAportantePensionado(rst
                .getString("codigoTipoIdentificacion"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNumeroIdentificacionAportantePensionado(rst
                        .getString("numeroIdentificacionAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreAportantePensionado(rst
                .getString("nombreAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setNombreMunicipioAportantePensionado(rst
                .getString("nombreMunicipioAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNombreDepartamentoAportantePensionado(rst
                        .getString("nombreDepartamentoAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setDireccionAportantePensionado(rst
                .getString("direccionAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setTelefonoAportantePensionado(rst.getString("telefonoAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNombreTipoAportantePensionado(rst.getString("nombreTipoAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO.setClaseAportantePensionado(rst
                .getString("claseAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setNombreTipoEmpresaAportantePensionado(rst
                        .getString("nombreTipoEmpresaAportante"));
        planillaSoporteEncabezadoPlanillaPensionadoDTO
                .setActividadEconAportantePensionado(rst.getString("actividadEconAportante"));

        return planillaSoporteEncabezadoPlanillaPensionadoDTO;
    }

    /**
     * Metodo que busca un encabezado de una planilla consolida
     * 
     * @param planillaConsolidadaSoportesFilterDTO
     * @throws ApplicationException
     */
    public PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO consultarEncabezadoPlanillaConsolidada(
            PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
            throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;

        PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO planillaSoporteEncabezadoPlanillaDTO =
                null;
        Connection conn = getConnection();
        // Copy of the template, so the union id filter appended below stays local to this call.
        StringBuilder sql = new StringBuilder(SQL_PLANILLA_CONSOLIDADA);
        try {
            // Rejects a missing union payroll id before any statement is prepared.
            if (planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla() == null) {
                throw new ApplicationException(9047);
            }
            // Restricts the query to the requested union payroll. Together with the contributor
            // filter already in the template, a row must match both ids.
            sql.append(" AND pu.id_soi_pen_pnlla_union = :idSoiPlanilla ");

            ps = (OraclePreparedStatement) conn.prepareStatement(sql.toString());
            // idSoiAportante fills the placeholder written in the template, and idSoiPlanilla
            // fills the one appended above.
            ps.setLongAtName("idSoiAportante", planillaConsolidadaSoportesFilterDTO
                    .getIdSoiAportante());
            ps.setLongAtName("idSoiPlanilla", planillaConsolidadaSoportesFilterDTO
                    .getIdSoiPlanilla());

            rst = ps.executeQuery();
            // Only the first row is mapped. With no row the method returns null.
            if (rst.next()) {
                planillaSoporteEncabezadoPlanillaDTO =
                        bindInformacionAportantePlanillaConsolidadaDTO(rst);
            }
            return planillaSoporteEncabezadoPlanillaDTO;

        } catch (SQLException se) {
            logger.error(new StringBuilder().append(
                    "[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(SQL).append("][idSoiPlanilla=")
                    .append(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla())
                    .append("][idSoiAportante=")
                    .append(planillaConsolidadaSoportesFilterDTO.getIdSoiAportante())
                    .append("][idNumeroPlanilla=")
                    .append(planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla()).append("]"),
                    se);
            // The SQLException is logged and then wrapped in SystemException with code 0.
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
    }

    /**
     * Metodo que llena el encabezado de una planilla consolidada a partir del resultado de la
     * consulta
     * 
     * @param rst
     * @throws SQLException, ApplicationException
     */
    private PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO bindInformacionAportantePlanillaConsolidadaDTO(
            ResultSet rst) throws SQLException, ApplicationException {

        // Fills a new consolidated header from the current row. Unlike the single payroll mapping,
        // it carries no periods, late-payment data, commission or legal representative fields.
        PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO planillaSoporteEncabezadoPlanillaDTO =
                new PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO();

        planillaSoporteEncabezadoPlanillaDTO.setNombreTipoIdentificacion(rst
                .getString("nombreTipoIdentificacion"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreAportante(rst.getString("nombreAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreMunicipioAportante(rst
                .getString("nombreMunicipioAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setDireccionAportante(rst
                .getString("direccionAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreTipoAportante(rst
                .getString("nombreTipoAportante"));
        planillaSoporteEncabezadoPlanillaDTO
                .setNombreTipoEmpresaAportante(rst.getString("nombreTipoEmpresaAportante"));
        planillaSoporteEncabezadoPlanillaDTO
                .setNombreFrmPresentacionAportante(rst
                        .getString("nombreFrmPresentacionAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNumeroIdentificacionAportante(rst
                .getString("numeroIdentificacionAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreDepartamentoAportante(rst
                .getString("nombreDepartamentoAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setTelefonoAportante(rst.getString("telefonoAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setClaseAportante(rst.getString("claseAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setActividadEconAportante(rst
                .getString("actividadEconAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNumeroPlanilla(rst.getString("numeroPlanilla"));
        planillaSoporteEncabezadoPlanillaDTO.setValorTotalAPagar(rst
                .getBigDecimal("valorTotalAPagar"));
        // The state id is resolved through EstadoPlanillaConsolidadaType instead of
        // EstadoPlanillaType, and only the name is kept.
        planillaSoporteEncabezadoPlanillaDTO.setEstadoPlanilla(
                (EstadoPlanillaConsolidadaType.getEstadoById(rst.getInt("idEstadoPlanilla"))).getNombre());
        planillaSoporteEncabezadoPlanillaDTO
                .setIdSoiCodigoOperador(rst.getString("idSoiCodigoOperador"));
        planillaSoporteEncabezadoPlanillaDTO.setCodigoOperador(rst.getString("codigoOperador"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreLogo(rst.getString("nombre_imagen"));

        // Both payment dates are converted from timestamps to Calendar, as in the single payroll
        // mapping.
        Calendar fechaPagoCalendarioPlanilla =
                CalendarConverter.getCalendarFromSqlTimestamp(rst
                        .getTimestamp("fechaPagoCalendarioPlanilla"));
        planillaSoporteEncabezadoPlanillaDTO
                .setFechaPagoCalendarioPlanilla(fechaPagoCalendarioPlanilla);

        Calendar fechaPagoEfectivaPlanilla =
                CalendarConverter.getCalendarFromSqlTimestamp(rst
                        .getTimestamp("fechaPagoEfectivaPlanilla"));
        planillaSoporteEncabezadoPlanillaDTO
                .setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);

        return planillaSoporteEncabezadoPlanillaDTO;
    }
}
