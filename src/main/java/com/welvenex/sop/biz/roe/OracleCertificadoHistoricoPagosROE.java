/*
 * Reads a contributor's payroll sheets (planillas) from Oracle using named bind variables and maps
 * the rows into transfer objects. consultarEncabezadoHistoricos runs the header query held in SQL,
 * adds an optional branch condition and maps the first row through bindInformacionHistorico.
 * consultarCertificadoHistorico collects the sheet type and month-range values from the filter's
 * parameters, and crearFilter turns them into extra WHERE conditions after
 * SQL_PLANILLAS_APORTANTE. The same flags decide which names get bound, and
 * bindCertificadoHistorico maps every row. Each query method closes only the result set and
 * statement it opens.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.sop.biz.transfer.CertificadoHistoricoPagosDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Clase ROE que consulta el encabezado y el historico de pagos de las
 * planillas de un aportante con el motor de BD ORACLE
 */
public class OracleCertificadoHistoricoPagosROE extends 
    OracleSoporteEncabezadoPlanillaROE {

    /** Instancia logger clase OracleCertificadoHistoricoPagosROE */
    private static final Logger logger =
        Logger.getLogger(
            OracleCertificadoHistoricoPagosROE.class.getName());

    /**
     * Constante que contiene la consulta de los datos basicos de las
     * planillas de un aportante.
     */
    private static final String SQL_PLANILLAS_APORTANTE =
            " select p.periodo_otros, " +
            "     p.periodo_salud, " +
            "        decode(p.modalidad, 0, p.numero_electronica, 1, p.numero_asistida) numero_planilla, " +
            "        to_char(p.fecha_pago_efectiva, 'YYYY/MM/dd') fecha_pago, " +
            "        tp_planilla.nombre_mostrar  tipo_planilla, " +
            "        p.valor_total " +
            "   from soi_planilla p, soi_planilla_apte a, soi_tp_planilla tp_planilla " +
            "   where p.id_soi_planilla = a.id_soi_planilla " +
            "    and tp_planilla.id_soi_tp_planilla = p.id_soi_tp_planilla " +
            "    and a.id_soi_aportante = :idSoiAportante " +
            "    and p.id_estado = :estadoPagada";

    /**
     * Constructor de la clase
     * @param pConn
     */
    public OracleCertificadoHistoricoPagosROE(Connection pConn) {
        // The parent keeps this connection, and both query methods later get it back through
        // getConnection().
        super(pConn);
    }
    
    /** <code>SQL</code> variable que contiene la consulta Principal de toda 
     *  la clase 
     */
    private StringBuilder SQL = 
    new StringBuilder()
    .append(" SELECT ")
    .append(" tpIden.nombre_mostrar 				as nombreTipoIdentificacion, ") 
    .append(" sa.nombre						as nombreAportante, ")
    .append(" mun.nombre_mostrar 					as nombreMunicipioAportante, ")
    .append(" sa.direccion			 	 	as direccionAportante, ")
    .append(" tpap.nombre_mostrar 				 	as nombreTipoAportante,   ") 
    .append(" tpemp.nombre_mostrar 				as nombreTipoEmpresaAportante, ")
    .append(" tpfpre.nombre_mostrar 				as nombreFrmPresentacionAportante, ")
    .append(" sa.numero_identificacion 			as numeroIdentificacionAportante, ")
    .append(" dep.nombre_mostrar 				as nombreDepartamentoAportante, ")
    .append(" sa.telefono 					as telefonoAportante, ")
    .append(" clapo.nombre_mostrar 			as claseAportante, ")
    .append(" acteco.nombre_mostrar 			as actividadEconAportante, ")
    .append(" pla.nombre_filial 				as nombreFilialAportante, ")
    .append(" pla.codigo_filial              	as codigoFilialAportante, ")
    .append(" pla.numero_asistida 				as numeroAsistidaPlanilla, ")
    .append(" pla.numero_electronica 				as numeroElectronicaPlanilla, ")
    .append(" pla.modalidad                 		as modalidad, ")
    .append(" pla.periodo_otros 				as periodoCotOtrosPlanilla, ")
    .append(" pla.periodo_salud 				as periodoCotSaludPlanilla, ")
    .append(" pla.fecha_pago_calendario 			as fechaPagoCalendarioPlanilla, ")
    .append(" pla.fecha_pago_efectiva  			as fechaPagoEfectivaPlanilla, ")
    .append(" pla.numero_planilla_referida 		as numeroPlanillaReferidaPlanilla, ")
    .append(" pla.fecha_planilla_referida 			as fechaPlanillaReferidaPlanilla, ")
    .append(" tpPlanilla.nombre_mostrar 			as nombreTipoPlanilla, ")
    .append(" tpPlanilla.id_soi_tp_planilla			as idSoiTipoPlanilla, ")
    .append(" pla.dias_mora                     	as diasMoraPlanilla, ")
    .append(" pla.tasa_mora                     	as tasaMoraPlanilla, ")
    .append(" pla.valor_mora                    	as valorMoraPlanilla, ")
    .append(" pla.numero_empleados              	as numeroEmpleadosPlanilla, ")
    .append(" plaPago.codigo_transaccion           	as numeroAutorizacionPagoPlanilla, ")
    .append(" pla.VALOR_TOTAL                     	as valorTotalAPagar, ")
    .append(" pla.COMISION                       	as comision, ")
    .append(" pla.IVA_COMISION                   	as ivaComision, ")
    .append(" op.ID_SOI_OPERADOR          		as idSoiCodigoOperador, ")
    .append(" op.CODIGO         				as codigoOperador, ")
    .append(" op.nombre_imagen		  		as nombre_imagen, ")
    .append(" sa.id_soi_clase_aportante          	as id_soi_clase_aportante, ")
    .append(" sa.id_soi_forma_presentacion		as id_soi_forma_presentacion, ")
    .append(" sa.id_soi_tp_empresa				as id_soi_tp_empresa, ")
    .append(" pla.id_estado				as idEstadoPlanilla, ")
    .append(" pla.CONFIRMACION_RETROACTIVOS as CONFIRMACION_RETROACTIVOS   ")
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
    .append(" soi_planilla_pago plaPago, ")
    .append(" soi_aportante sa ")
    .append(" WHERE ")
    .append(" pla.id_soi_planilla 	 	  = pap.id_soi_planilla ")
    .append(" AND pap.id_soi_tp_aportante = tpap.id_soi_tp_aportante   ")
    .append(" AND pap.id_soi_tp_empresa  = tpemp.id_soi_tp_empresa   ")
    .append(" AND pap.id_soi_clase_aportante = clapo.id_soi_clase_aportante   ")
    .append(" AND pap.id_soi_forma_presentacion = tpfpre.id_soi_forma_presentacion  ")
    .append(" AND pap.id_soi_tp_ident_apte  = tpIden.id_soi_tp_identificacion   ")
    .append(" AND pap.id_soi_actividad_econ = acteco.id_soi_actividad_econ ")
    .append(" AND pla.id_soi_tp_planilla = tpPlanilla.id_soi_tp_planilla ")
    .append(" AND pap.id_soi_municipio = mun.id_soi_municipio ")
    .append(" AND mun.id_soi_departamento = dep.id_soi_departamento ")
    .append(" AND pla.ID_SOI_OPERADOR_PILA = op.ID_SOI_OPERADOR ")
    .append(" AND pla.id_soi_planilla = plaPago.id_soi_planilla(+) ")
    .append(" AND pap.id_soi_aportante= sa.id_soi_aportante")
    .append(" AND sa.id_soi_aportante		  = :idSoiAportante ");
    
    /**
     * {@inheritDoc }
     * @param planillaSoportesFilterDTO
     * @return
     * @throws ApplicationException
     */
    public PlanillaSoporteEncabezadoPlanillaDTO consultarEncabezadoHistoricos(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {
        // Inicializando los objetos de recuros utilizados en la consulta
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        // Taken from the parent and shared with other calls on this object, so this method never
        // closes it.
        Connection conn = getConnection();

        // Objeto encargado de almacenar la informacion
        // de la planilla
        PlanillaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO
                = null;

        // Copia de la consulta base para no acumular filtros entre llamadas
        StringBuilder sql = new StringBuilder(SQL);
        // Everything from building the statement to reading the row sits inside this try, so the
        // finally block releases whatever was opened, even after a failure.
        try {

            // The branch condition is added only when isSucursal() is true and the code still has
            // text after trimming. A code of "   " adds no condition, and getCodSucursal() must be
            // non-null whenever isSucursal() is true.
            if (planillaSoportesFilterDTO.isSucursal()
                && !("".equals(planillaSoportesFilterDTO.getCodSucursal().trim()))) {

                sql.append(" and pla.codigo_filial =:codigoSucursal ");
            }

            // The SQL text and the bound names must agree: every :name in the query needs a value,
            // and binding a name the query lacks raises SQLException.
            ps = (OraclePreparedStatement) conn.prepareStatement(sql.toString());
            ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());

            // Repeats the exact test used to append the condition, so :codigoSucursal is bound
            // only when it exists in the text.
            if (planillaSoportesFilterDTO.isSucursal()
                && !("".equals(planillaSoportesFilterDTO.getCodSucursal().trim()))) {
                
                ps.setStringAtName("codigoSucursal", planillaSoportesFilterDTO.getCodSucursal());
            }

            // The aportante id is always bound because :idSoiAportante is always part of the base
            // query.
            rst = ps.executeQuery();

            // Only the first row is mapped. The query has no ORDER BY, so when the contributor has
            // several sheets, the database chooses which one comes first.
            if (rst.next()) {
                planillaSoporteEncabezadoPlanillaDTO = bindInformacionHistorico(rst);
            }
        } catch (SQLException se) {
            // Every SQLException is wrapped in a SystemException with code 0, which callers
            // receive in place of the JDBC exception.
            throw new SystemException(0, se);
        } finally {

            // The result set is closed before its statement. A failed close is only logged, so it
            // does not replace the result or an exception already being thrown.
            if (rst != null) {

                try {
                    rst.close();

                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }

            // The statement is closed on every path, including after a failed query.
            if (ps != null) {

                try {
                    ps.close();

                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }
        }

        // Null when no row matched the contributor (and branch, if given).
        return planillaSoporteEncabezadoPlanillaDTO;
    }
    
    /**
     * {@inheritDoc}
     */
    public Collection<CertificadoHistoricoPagosDTO> consultarCertificadoHistorico(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {

        // Inicializando los objetos de recuros utilizados en la consulta
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        // As in the header query, this connection belongs to the object and stays open.
        Connection conn = getConnection();

        // Objeto que almacenara el grupo de informacion de los
        // codigos del pago
        Collection<CertificadoHistoricoPagosDTO> certificados = new ArrayList<CertificadoHistoricoPagosDTO>();

        // Objeto que genera el filtro necesario para crear la
        // consulta que se necesita
        StringBuilder filter = null;

        // A fresh builder per call, so the filter appended below never carries into a later call.
        StringBuilder sql = new StringBuilder(SQL_PLANILLAS_APORTANTE);

        // Objetos donde se almacena la informacion
        // del certificado
        CertificadoHistoricoPagosDTO certificadoHistoricoPagosDTO = null;

        // 0 means no sheet-type condition; any other value adds one in crearFilter and is bound as
        // :tipoplanilla.
        int tipoPlanilla = 0;
        String periodoInicial = "";
        String periodoFinal = "";
        boolean isFiltrarPorPeriodo = false;
        // Output such as "2021/03" matches Oracle's to_char(..., 'YYYY/MM') in crearFilter, so the
        // BETWEEN compares strings in month order: "2021/03" sorts before "2021/11".
        DateFormat df = new SimpleDateFormat("yyyy/MM");

        // getParameters() must not be null here. Names are matched exactly and case matters, so
        // "TipoPlanilla" would be ignored.
        for (PlanillaParameterValueDTO parametro : planillaSoportesFilterDTO.getParameters()) {
            Date temp = null;
            if (parametro.getNombreParametro() != null
                && parametro.getNombreParametro().equals("tipoplanilla")) {
                // The value must be an Integer; a null value fails when unboxed.
                tipoPlanilla = (Integer) parametro.getValorParametro();
            }

            if (parametro.getNombreParametro() != null
                && parametro.getNombreParametro().equals("periodoinicial")) {
                // The value must be a Calendar. Only its year and month survive, so 15 March 2021
                // becomes "2021/03".
                Calendar converCalendar = (Calendar) parametro.getValorParametro();
                temp = new Date(converCalendar.getTimeInMillis());
                periodoInicial = df.format(temp);
            }

            if (parametro.getNombreParametro() != null
                && parametro.getNombreParametro().equals("periodofinal")) {
                Calendar converCalendar = (Calendar) parametro.getValorParametro();
                temp = new Date(converCalendar.getTimeInMillis());
                periodoFinal = df.format(temp);
            }
        }

        // One bound is enough to turn the range on. The missing side is then bound as "", which
        // Oracle treats as NULL, so nvl swaps in the row's own month. Only "2021/03" given yields
        // 2021/03 <= month <= month, a range open at the upper end.
        if (!periodoInicial.equals("") || !periodoFinal.equals("")) {
            isFiltrarPorPeriodo = true;
        }

        try {
            // The same tipoPlanilla and isFiltrarPorPeriodo values drive both the text built here
            // and the binds below, which keeps placeholders and values in step.
            filter = crearFilter(planillaSoportesFilterDTO, tipoPlanilla, isFiltrarPorPeriodo);

            sql.append(filter);
            ps = (OraclePreparedStatement) conn.prepareStatement(sql.toString());
            ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());
            // Only paid sheets are listed; the state id is widened from int to long for the bind.
            ps.setLongAtName("estadoPagada", EstadoPlanillaType.PAGADA.getIdEstadoPlanilla().intValue());

            if (tipoPlanilla != 0) {
                // Bound only when crearFilter added :tipoplanilla, which it does for the same
                // non-zero test.
                ps.setIntAtName("tipoplanilla", tipoPlanilla);
            }

            if (isFiltrarPorPeriodo) {
                // Both names are always bound together because the range condition uses both, even
                // when one of them is "".
                ps.setStringAtName("periodoinicial", periodoInicial);
                ps.setStringAtName("periodofinal", periodoFinal);
            }

            // Here the branch placeholder is :codigoFilial, matching crearFilter, while the header
            // query uses :codigoSucursal; each bind must follow its own query text.
            if (planillaSoportesFilterDTO.isSucursal()
                && !("".equals(planillaSoportesFilterDTO.getCodSucursal().trim()))) {
                ps.setStringAtName("codigoFilial", planillaSoportesFilterDTO.getCodSucursal());
            }

            rst = ps.executeQuery();

            // Each row becomes one certificate entry, in the period order set by crearFilter.
            while (rst.next()) {

                certificadoHistoricoPagosDTO = bindCertificadoHistorico(rst);
                certificados.add(certificadoHistoricoPagosDTO);
            }

        } catch (SQLException se) {
            // Same wrapping as the header query: SystemException with code 0.
            throw new SystemException(0, se);

        } finally {

            // Close failures are logged and swallowed so they cannot hide the query's outcome.
            if (rst != null) {

                try {
                    rst.close();

                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ",
                        se);
                }
            }

            if (ps != null) {

                try {
                    ps.close();

                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ",
                        se);
                }
            }
        }

        // Never null; an empty collection means no paid sheets matched.
        return certificados;
    }
    
    /**
     * Metodo que transforma los datos de la consulta en forma de DTO
     * @param rst
     * @return
     * @throws SQLException
     * @throws ApplicationException
     */
    private PlanillaSoporteEncabezadoPlanillaDTO bindInformacionHistorico(ResultSet rst)
        throws SQLException, ApplicationException {
        // Reads columns by the aliases declared in SQL, so renaming an alias there needs the same
        // change here.
        PlanillaSoporteEncabezadoPlanillaDTO planillaSoporteEncabezadoPlanillaDTO;

        // Inicializando el DTO
        planillaSoporteEncabezadoPlanillaDTO = new PlanillaSoporteEncabezadoPlanillaDTO();

        planillaSoporteEncabezadoPlanillaDTO.setNombreTipoIdentificacion(
            rst.getString("nombreTipoIdentificacion"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreAportante(rst.getString("nombreAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreMunicipioAportante(
            rst.getString("nombreMunicipioAportante"));

        planillaSoporteEncabezadoPlanillaDTO.setDireccionAportante(rst.getString(
            "direccionAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreTipoAportante(
            rst.getString("nombreTipoAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreTipoEmpresaAportante(
            rst.getString("nombreTipoEmpresaAportante"));

        planillaSoporteEncabezadoPlanillaDTO.setNombreFrmPresentacionAportante(
            rst.getString("nombreFrmPresentacionAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNumeroIdentificacionAportante(
            rst.getString("numeroIdentificacionAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNombreDepartamentoAportante(
            rst.getString("nombreDepartamentoAportante"));
        
        planillaSoporteEncabezadoPlanillaDTO.setTelefonoAportante(
            rst.getString("telefonoAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setClaseAportante(
            rst.getString("claseAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setActividadEconAportante(
            rst.getString("actividadEconAportante"));

        planillaSoporteEncabezadoPlanillaDTO.setNombreFilialAportante(
            rst.getString("nombreFilialAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setCodigoFilialAportante(
            rst.getString("codigoFilialAportante"));
        planillaSoporteEncabezadoPlanillaDTO.setNumeroAsistidaPlanilla(
            rst.getString("numeroAsistidaPlanilla"));
        

        planillaSoporteEncabezadoPlanillaDTO.setNumeroElectronicaPlanilla(
            rst.getString("numeroElectronicaPlanilla"));
        // getInt yields 0 when the column is NULL.
        planillaSoporteEncabezadoPlanillaDTO.setModalidad(
            rst.getInt("modalidad"));
        
        /*
         * Se transforma la fecha obtenida de la consulta al dto mas su tiempo
         */
        Calendar periodoOtros = CalendarConverter.getCalendarFromSqlTimestamp(
            rst.getTimestamp("periodoCotOtrosPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setPeriodoCotOtrosPlanilla(
            new PeriodoType(periodoOtros));

        Calendar periodoSalud = CalendarConverter.getCalendarFromSqlTimestamp(
            rst.getTimestamp("periodoCotSaludPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setPeriodoCotSaludPlanilla(
            new PeriodoType(periodoSalud));

        Calendar fechaPagoCalendarioPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(
            rst.getTimestamp("fechaPagoCalendarioPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setFechaPagoCalendarioPlanilla(fechaPagoCalendarioPlanilla);

        Calendar fechaPagoEfectivaPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(
            rst.getTimestamp("fechaPagoEfectivaPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);

        planillaSoporteEncabezadoPlanillaDTO.setNumeroPlanillaReferidaPlanilla(
            rst.getString("numeroPlanillaReferidaPlanilla"));

        Calendar fechaPlanillaReferidaPlanilla = CalendarConverter.getCalendarFromSqlTimestamp(
            rst.getTimestamp("fechaPlanillaReferidaPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setFechaPlanillaReferidaPlanilla(
            fechaPlanillaReferidaPlanilla);

        planillaSoporteEncabezadoPlanillaDTO.setNombreTipoPlanilla(rst.getString(
            "nombreTipoPlanilla"));

        // diasMoraPlanilla is read twice: as text here and as an int in setDiasMoraPlanillaValor
        // below, where NULL becomes 0.
        planillaSoporteEncabezadoPlanillaDTO.setDiasMoraPlanilla(rst.getString(
            "diasMoraPlanilla"));

        // tasaMoraPlanilla is likewise read both as text and as a BigDecimal in
        // setTasaMoraPlanillaValor.
        planillaSoporteEncabezadoPlanillaDTO.setTasaMoraPlanilla(rst.getString(
            "tasaMoraPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setValorMoraPlanilla(rst.getString(
            "valorMoraPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setNumeroEmpleadosPlanilla(rst.getString(
            "numeroEmpleadosPlanilla"));
        // Comes from the outer-joined payment table, so it is null for a sheet with no payment
        // row.
        planillaSoporteEncabezadoPlanillaDTO.setNumeroAutorizacionPagoPlanilla(rst.getString(
            "numeroAutorizacionPagoPlanilla"));

        planillaSoporteEncabezadoPlanillaDTO.setValorTotalAPagar(rst.getBigDecimal(
            "valorTotalAPagar"));

        //Campo comision para los operadores
        planillaSoporteEncabezadoPlanillaDTO.setComision(rst.getBigDecimal(
            "comision"));
        
        //Campo iva comision para los operadores
        planillaSoporteEncabezadoPlanillaDTO.setIvaComision(rst.getBigDecimal(
            "ivaComision"));
        
        planillaSoporteEncabezadoPlanillaDTO.setIdSoiCodigoOperador(rst.getString(
            "idSoiCodigoOperador"));

        planillaSoporteEncabezadoPlanillaDTO.setCodigoOperador(rst.getString(
            "codigoOperador"));
        
        planillaSoporteEncabezadoPlanillaDTO.setIdSoiClaseAportante(
            rst.getInt("id_soi_clase_aportante"));
        
        planillaSoporteEncabezadoPlanillaDTO.setIdSoiFormaPresentacion(
            rst.getInt("id_soi_forma_presentacion"));
        
        planillaSoporteEncabezadoPlanillaDTO.setDiasMoraPlanillaValor(
            rst.getInt("diasMoraPlanilla"));
        
        planillaSoporteEncabezadoPlanillaDTO.setTasaMoraPlanillaValor(
            rst.getBigDecimal("tasaMoraPlanilla"));
        
        planillaSoporteEncabezadoPlanillaDTO.setIdSoiTpPlanilla(
            rst.getInt("idSoiTipoPlanilla"));
        
        planillaSoporteEncabezadoPlanillaDTO.setIdSoiTpEmpresa(
            rst.getInt("id_soi_tp_empresa"));
        
        // Turns the numeric state id into its display name through EstadoPlanillaType.
        planillaSoporteEncabezadoPlanillaDTO.setEstadoPlanilla(
            EstadoPlanillaType.getEstadoById(rst.getInt("idEstadoPlanilla")).getNombre());
        
        // Only a stored 1 means true; 0, any other number and NULL (read as 0) all give false.
        planillaSoporteEncabezadoPlanillaDTO.setUsuarioAceptaRetroactivoPlanillaPublica(rst.getInt(
            "CONFIRMACION_RETROACTIVOS") == 1);
        // Logo image name of the sheet's operator, taken from the operator join.
        planillaSoporteEncabezadoPlanillaDTO.setNombreLogo(rst.getString("nombre_imagen"));
        return planillaSoporteEncabezadoPlanillaDTO;
    }
    
    /**
    * Metodo encargado de realizar la transformacion de
    * la informacion de la consulta de datos en el DTO
    * @param rst
    * @return <code>CertificadoHistoricoPagosDTO</code>
    */
   private CertificadoHistoricoPagosDTO bindCertificadoHistorico(
           ResultSet rst) throws SQLException,
           ApplicationException {

       // Maps one row of SQL_PLANILLAS_APORTANTE, reading by that query's column aliases.
       CertificadoHistoricoPagosDTO certificadoHistoricoPagosDTO;
       certificadoHistoricoPagosDTO = new CertificadoHistoricoPagosDTO();
       Date periodoOtrosSubsistemas = null;
       Date periodoSalud = null;
       // "MMMM" writes the full month name in the JVM's default locale, so the text depends on
       // where the code runs.
       DateFormat df = new SimpleDateFormat("MMMM yyyy");

       periodoOtrosSubsistemas = rst.getDate("periodo_otros");
       periodoSalud = rst.getDate("periodo_salud");

       // Both period columns must be non-null, since formatting a null Date fails.
       String strPeriodoOtros = df.format(periodoOtrosSubsistemas);
       String strPeriodoSalud = df.format(periodoSalud);

       // Builds "OTHERS-HEALTH" in upper case. With an English default locale, March 2021 and
       // April 2021 give "MARCH 2021-APRIL 2021".
       certificadoHistoricoPagosDTO.setPeriodoPago(strPeriodoOtros.toUpperCase()
           .concat("-").concat(strPeriodoSalud.toUpperCase()));
       // The query's decode picks the electronic number for modalidad 0 and the assisted number
       // for 1; any other value gives NULL.
       certificadoHistoricoPagosDTO.setNumeroPlanilla(rst.getString(
           "numero_planilla"));
       // Already text in YYYY/MM/dd form from to_char in the query, so no date conversion happens
       // here.
       certificadoHistoricoPagosDTO.setFechaPago(rst.getString(
           "fecha_pago"));
       certificadoHistoricoPagosDTO.setTipoPlanilla(rst.getString(
           "tipo_planilla"));
       // Read as BigDecimal, so the amount keeps its database scale.
       certificadoHistoricoPagosDTO.setValorPagado(rst.getBigDecimal(
           "valor_total"));
       
       return certificadoHistoricoPagosDTO;
   }
    
   /**
    * Binds every filter parameter by its own name, with the setter chosen by its TipoParametro. A
    * null parameter list binds nothing. The methods in this class do not call it; they bind their
    * names directly.
    */
   @Override
   protected void setPsVariable(OraclePreparedStatement ps,
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException, SQLException {
        PlanillaParameterValueDTO.TipoParametro tipoParametro = null;
        if (planillaSoportesFilterDTO.getParameters() == null) {
            return;
        }
        for (PlanillaParameterValueDTO planillaParameterValueDTO :
        planillaSoportesFilterDTO.getParameters()) {

            tipoParametro = planillaParameterValueDTO.getTipoParametro();

            // A parameter with a null TipoParametro fails at this switch, so each parameter needs
            // a type.
            switch (tipoParametro) {

                case STRING:
                    ps.setStringAtName(planillaParameterValueDTO.getNombreParametro(),
                            String.valueOf(planillaParameterValueDTO.getValorParametro()));
                    break;
                case DATE:
                    // DATE values must be Calendars and are bound as java.sql.Date built from the
                    // same millisecond instant.
                    Calendar converCalendar = (Calendar) planillaParameterValueDTO.getValorParametro();
                    ps.setDateAtName(planillaParameterValueDTO.getNombreParametro(), new Date(converCalendar.getTimeInMillis()));
                    break;
                case INT:
                    // INT and LONG values are cast to Integer and Long, so a value of the other
                    // boxed type causes a ClassCastException.
                    ps.setIntAtName(planillaParameterValueDTO.getNombreParametro(),
                            (Integer) planillaParameterValueDTO.getValorParametro());
                    break;
                case LONG:
                    ps.setLongAtName(planillaParameterValueDTO.getNombreParametro(),
                            (Long) planillaParameterValueDTO.getValorParametro());
                    break;
                // Any other type is left unbound.
                default:

            }
        }
    }
    
    /**
     * Metodo encargado de establecer nuevos filtros de consulta a
     * la busqueda de datos de la planilla
     * @param planillaSoportesFilterDTO
     * @param tipoPlanilla
     * @param isFiltrarPorPeriodo
     * @return <code>filter</code>
     */
    protected StringBuilder crearFilter(
        PlanillaSoportesFilterDTO planillaSoportesFilterDTO, int tipoPlanilla, boolean isFiltrarPorPeriodo)
        throws ApplicationException {
        
        // The fragments are appended after the paid-state condition, so each starts with AND. The
        // ORDER BY comes last and must stay at the end.
        StringBuilder filter = new StringBuilder(); // Iniciando el objeto de filtro
        try {
            // Same blank-code test as consultarCertificadoHistorico uses before binding
            // :codigoFilial; the two must stay identical.
            if (planillaSoportesFilterDTO.isSucursal() 
                && !("".equals(planillaSoportesFilterDTO.getCodSucursal().trim()))) {
                filter.append(" AND p.codigo_filial = :codigoFilial ");
            }

            if(tipoPlanilla != 0){
                // The p alias refers to soi_planilla in SQL_PLANILLAS_APORTANTE, so this fragment
                // fits only that query.
                filter.append(" AND p.id_soi_tp_planilla = :tipoplanilla ");
            }

            if(isFiltrarPorPeriodo){
                // Compares the payment month as 'YYYY/MM' text, and the bounds are inclusive. A
                // NULL bound is replaced by the row's own month, which leaves that side
                // unrestricted.
                filter.append(" AND to_char(p.fecha_pago_efectiva, 'YYYY/MM') between nvl(:periodoinicial, to_char(p.fecha_pago_efectiva, 'YYYY/MM')) and nvl(:periodofinal, to_char(p.fecha_pago_efectiva, 'YYYY/MM')) ");
            }
            
            // Newest "other systems" period first.
            filter.append(" order by p.periodo_otros desc");
    
        } finally {
            // Toda la activdad esta dada en realizar unicamente la impresion
            // de la consulta en el escriba de salida
            logger.info(new StringBuilder(
                "filtro realizado para la consulta del soporte = [").append(
                filter).append("]"));
        }

        // Never null. An empty filter still carries the ORDER BY clause.
        return filter;
    }
}
