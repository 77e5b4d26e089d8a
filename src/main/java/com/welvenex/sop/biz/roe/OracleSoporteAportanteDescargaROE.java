/*
 * Reads download-support records from Oracle for a contributor, binding values by name on
 * OraclePreparedStatement. One query counts active rows for an identification number to tell
 * whether the contributor has support downloads enabled. The other three queries all start from
 * the shared notification-to-link join. Each appends its own conditions and ordering, then maps
 * every row into a PlanillaSoporteDescargaPagoDTO. Every method takes its connection from the
 * CommonROE base and closes only its own result set and statement. An SQLException is logged with
 * the base query text and rethrown wrapped in a SystemException.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.sop.biz.transfer.PlanillaSoporteDescargaPagoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OracleSoporteAportanteDescargaROE extends CommonROE {

    /**
     * Counts rows with vigente = 1 for one identification number; a count above zero is what marks
     * the contributor as having support downloads.
     */
    private final StringBuilder SQL_APTE_DESCARGA = new StringBuilder()
            .append(" SELECT count(0) num FROM soi_apte_descarga_sop s ")
            .append(" WHERE s.numero_identificacion = :numeroIdentificacion and s.vigente=1 ");

    /**
     * Joins each active notification (vigente = 1) to its link rows and selects the columns every
     * mapping below reads. It ends with a WHERE clause and no ORDER BY, so callers can append
     * further "AND" conditions and their own ordering.
     */
    private final StringBuilder SQL_SOPORTE_DESCARGA = new StringBuilder()
            .append(
                    "SELECT n.id_soi_notif_descarga_sop,").append("		n.id_soi_aportante,")
            .append("		n.numero_planilla,").append("		n.notificacion_usada,")
            .append("		n.tipo_soporte,")
            .append("		n.Usuario_Solicitud,").append("		l.id_soi_link_descarga_sop,").append("		l.texto_link,")
            .append("		l.nombre_archivo,").append("		l.url_local_archivo,")
            .append("		n.fecha_creacion,").append("		n.tipo_liquidacion,").append("		n.vigente")
            .append("	FROM soi_notif_descarga_sop n, soi_link_descarga_sop l ")
            .append("	WHERE n.id_soi_notif_descarga_sop = l.id_soi_notif_descarga_sop ")
            .append("	AND n.vigente= 1 ");

    private static final Logger logger = Logger.getLogger(OracleSoporteAportanteDescargaROE.class.getName());

    public OracleSoporteAportanteDescargaROE(Connection conn) {
        super(conn);
    }

    /**
     * Consulta si el aportante se encuentra en la tabla de aportantes con descarga de soportes
     * 
     * @param numeroIdentificacion
     * @return
     * @throws ApplicationException
     */
    public Boolean consultarAportanteDescargaSoporte(String numeroIdentificacion) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;

        // The connection belongs to the base class, so the finally block closes only the result
        // set and statement, never the connection.
        Connection conn = getConnection();

        try {
            // Starts as false, so the method answers false if the query yields no row at all.
            Boolean aportanteDescarga = false;
            ps = (OraclePreparedStatement) conn.prepareStatement(SQL_APTE_DESCARGA.toString());
            ps.setStringAtName("numeroIdentificacion", numeroIdentificacion);
            rst = ps.executeQuery();
            // A COUNT query without GROUP BY always returns exactly one row, so this branch runs
            // whenever the query succeeds.
            if (rst.next()) {
                if (rst.getInt("num") > 0) {
                    aportanteDescarga = true;
                } else {
                    aportanteDescarga = false;
                }
            }
            return aportanteDescarga;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleSoporteAportanteDescargaROE.consultarAportanteDescargaSoporte(Integer idAportante)]["
                    + SQL_APTE_DESCARGA + "]", se);
            // Callers get the unchecked SystemException instead of the SQLException; the log entry
            // above keeps the query text and stack trace.
            throw new SystemException(0, se);
        } finally {
            // The result set is closed before its statement, and a failure in either close is only
            // logged so it cannot hide the return value or the original exception.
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
     * Consulta de los soportes asociados a un aportante
     * 
     * @param idSoiAportante
     * @param pendienteDescarga
     *            si el parametro es true aporta la consulta para mostrar solo los pendientes de descarga lo contrario todos los soportes generados
     * @return
     * @throws ApplicationException
     */
    public Collection<PlanillaSoporteDescargaPagoDTO> consultarDescargaSoportePago(Long idSoiAportante, boolean pendienteDescarga) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;

        Connection conn = getConnection();
        // Filled in row order and returned empty, never null, when nothing matches.
        Collection<PlanillaSoporteDescargaPagoDTO> collection = new ArrayList<PlanillaSoporteDescargaPagoDTO>();
        PlanillaSoporteDescargaPagoDTO planillaSoporteDescargaPagoDTO = null;
        try {
            StringBuilder SQL = new StringBuilder();
            // The shared base query is copied into a new builder, so appending conditions here
            // never changes the field that the other methods reuse.
            SQL.append(SQL_SOPORTE_DESCARGA);
            SQL.append(" and n.id_soi_aportante= :idAportante ");

            // This placeholder is added only when pendienteDescarga is true, and the value is
            // bound under the same condition below. The SQL text and the bound parameters must
            // stay in step, or preparing or executing the statement fails.
            if (pendienteDescarga) {
                SQL.append(" and n.notificacion_usada= :notificaionUsada ");
            }
            // Descending notification id puts the most recent notification first.
            SQL.append(" ORDER BY n.id_soi_notif_descarga_sop desc ");

            ps = (OraclePreparedStatement) conn.prepareStatement(SQL.toString());
            ps.setLongAtName("idAportante", idSoiAportante);
            if (pendienteDescarga) {
                // Zero is the "not yet used" value; the mapping below reads any other value as
                // used.
                ps.setIntAtName("notificaionUsada", 0);
            }
            rst = ps.executeQuery();
            while (rst.next()) {
                planillaSoporteDescargaPagoDTO = new PlanillaSoporteDescargaPagoDTO();
                planillaSoporteDescargaPagoDTO.setIdNotifDescargaSop(rst.getInt("id_soi_notif_descarga_sop"));
                planillaSoporteDescargaPagoDTO.setIdLinkDescargaSop(rst.getInt("id_soi_link_descarga_sop"));
                planillaSoporteDescargaPagoDTO.setIdSoiAportante(rst.getLong("id_soi_aportante"));
                planillaSoporteDescargaPagoDTO.setNumeroPlanilla(rst.getString("numero_planilla"));
                planillaSoporteDescargaPagoDTO.setVigente(rst.getInt("vigente"));
                planillaSoporteDescargaPagoDTO.setTextoLink(rst.getString("texto_link"));
                planillaSoporteDescargaPagoDTO.setNombreArchivo(rst.getString("nombre_archivo"));
                planillaSoporteDescargaPagoDTO.setUrlArchivo(rst.getString("url_local_archivo"));
                planillaSoporteDescargaPagoDTO.setTipoLiquidacion(rst.getString("tipo_liquidacion"));
                planillaSoporteDescargaPagoDTO.setUsuarioSolicitud(rst.getString("Usuario_Solicitud"));
                // The database timestamp is converted to a Calendar through CalendarConverter
                // before it is stored.
                planillaSoporteDescargaPagoDTO.setFechaGeneracion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_creacion")));
                planillaSoporteDescargaPagoDTO.setTipoSoporte(rst.getInt("tipo_soporte"));
                // JDBC getInt returns 0 for a SQL NULL, so a null notificacion_usada is also
                // reported as not used.
                if (rst.getInt("notificacion_usada") == 0) {
                    planillaSoporteDescargaPagoDTO.setNotificacionUsada(false);
                } else {
                    planillaSoporteDescargaPagoDTO.setNotificacionUsada(true);
                }
                // Only the exact string "ACTIVOS" selects the active-contributor support types;
                // any other value goes to the pensioner types. tipo_liquidacion must be non-null
                // here, because equals is called on it.
                if (planillaSoporteDescargaPagoDTO.getTipoLiquidacion().equals("ACTIVOS")) {
                    planillaSoporteDescargaPagoDTO.setTipoSoporteActivos(TipoSoporteDePagoType.getTipoSoporteDePago(rst.getInt("tipo_soporte")));
                    // The same tipo_soporte code is looked up a second time to get the audit
                    // description shown as the support name.
                    planillaSoporteDescargaPagoDTO.setNombreSoporte(TipoSoporteDePagoType.getTipoSoporteDePago(rst.getInt("tipo_soporte")).getDescripcionAuditoria());
                } else {
                    planillaSoporteDescargaPagoDTO.setTipoSoportePensionados(TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(rst.getInt("tipo_soporte")));
                    planillaSoporteDescargaPagoDTO.setNombreSoporte(TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(rst.getInt("tipo_soporte")).getDescripcionAuditoria());
                }
                collection.add(planillaSoporteDescargaPagoDTO);
            }

            return collection;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleSoporteAportanteDescargaROE.consultarDescargaSoportePago(Long idSoiAportante,boolean pendienteDescarga)]["
                    + SQL_SOPORTE_DESCARGA + "]", se);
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
     * Consulta la información del archivo asociado al soporte a traves del id soi link descarga sop
     * 
     * @param idLinkDescargaSoporte
     * @return
     * @throws ApplicationException
     */
    public PlanillaSoporteDescargaPagoDTO consultaArchivoLinkDescargaSoportePago(Integer idLinkDescargaSoporte) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;

        Connection conn = getConnection();
        PlanillaSoporteDescargaPagoDTO planillaSoporteDescargaPagoDTO = null;
        try {
            StringBuilder SQL = new StringBuilder();
            SQL.append(SQL_SOPORTE_DESCARGA);
            SQL.append(" and l.id_soi_link_descarga_sop= :idSoiLinkDescarga ");

            ps = (OraclePreparedStatement) conn.prepareStatement(SQL.toString());
            ps.setIntAtName("idSoiLinkDescarga", idLinkDescargaSoporte);
            rst = ps.executeQuery();
            // If several rows match, each one replaces the DTO built before it, so only the last
            // row read is returned.
            while (rst.next()) {
                planillaSoporteDescargaPagoDTO = new PlanillaSoporteDescargaPagoDTO();
                planillaSoporteDescargaPagoDTO.setIdNotifDescargaSop(rst.getInt("id_soi_notif_descarga_sop"));
                planillaSoporteDescargaPagoDTO.setIdLinkDescargaSop(rst.getInt("id_soi_link_descarga_sop"));
                planillaSoporteDescargaPagoDTO.setIdSoiAportante(rst.getLong("id_soi_aportante"));
                planillaSoporteDescargaPagoDTO.setNumeroPlanilla(rst.getString("numero_planilla"));
                planillaSoporteDescargaPagoDTO.setTextoLink(rst.getString("texto_link"));
                planillaSoporteDescargaPagoDTO.setNombreArchivo(rst.getString("nombre_archivo"));
                planillaSoporteDescargaPagoDTO.setUrlArchivo(rst.getString("url_local_archivo"));
                planillaSoporteDescargaPagoDTO.setTipoLiquidacion(rst.getString("tipo_liquidacion"));
                planillaSoporteDescargaPagoDTO.setFechaGeneracion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_creacion")));
                // Unlike the list queries, this does not fill vigente, usuario, tipoSoporte or the
                // typed support fields.
                if (planillaSoporteDescargaPagoDTO.getTipoLiquidacion() == null || planillaSoporteDescargaPagoDTO.getTipoLiquidacion().equals("ACTIVOS")) {
                    // This branch also handles a null tipo_liquidacion, mapping it with the
                    // active-contributor support types.
                    planillaSoporteDescargaPagoDTO.setNombreSoporte(TipoSoporteDePagoType.getTipoSoporteDePago(rst.getInt("tipo_soporte")).getDescripcionAuditoria());
                } else {
                    planillaSoporteDescargaPagoDTO.setNombreSoporte(TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(rst.getInt("tipo_soporte")).getDescripcionAuditoria());
                }
                // Same mapping as in the list queries: 0, or a NULL read as 0, means not used.
                if (rst.getInt("notificacion_usada") == 0) {
                    planillaSoporteDescargaPagoDTO.setNotificacionUsada(false);
                } else {
                    planillaSoporteDescargaPagoDTO.setNotificacionUsada(true);
                }
            }

            // Still null here when the query returned no rows.
            return planillaSoporteDescargaPagoDTO;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleSoporteAportanteDescargaROE.consultaArchivoLinkDescargaSoportePago(Integer idLinkDescargaSoporte)]["
                    + SQL_SOPORTE_DESCARGA + "]", se);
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
     * Lists every active support whose creation day is strictly earlier than the day of fecha,
     * newest notification first, and fills each DTO the same way consultarDescargaSoportePago
     * does.
     */
    public Collection<PlanillaSoporteDescargaPagoDTO> consultarDescargaSoportePagoFecha(Calendar fecha) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;

        Connection conn = getConnection();
        Collection<PlanillaSoporteDescargaPagoDTO> collection = new ArrayList<PlanillaSoporteDescargaPagoDTO>();
        PlanillaSoporteDescargaPagoDTO planillaSoporteDescargaPagoDTO = null;
        try {
            StringBuilder SQL = new StringBuilder();
            SQL.append(SQL_SOPORTE_DESCARGA);
            // Both sides are truncated to whole days, so the time of day does not count. For
            // example, with fecha at 10:00 on the 15th, rows created on the 14th or earlier match,
            // and rows created at any hour on the 15th do not.
            SQL.append(" and trunc(n.fecha_creacion)<trunc(:fecha) ");
            SQL.append(" ORDER BY n.id_soi_notif_descarga_sop desc ");

            ps = (OraclePreparedStatement) conn.prepareStatement(SQL.toString());
            // The Calendar is converted to a SQL timestamp before binding; trunc in the query then
            // drops its time part.
            ps.setTimestampAtName("fecha", CalendarConverter.getSqlTimestampFromCalendar(fecha));
            rst = ps.executeQuery();
            while (rst.next()) {
                planillaSoporteDescargaPagoDTO = new PlanillaSoporteDescargaPagoDTO();
                planillaSoporteDescargaPagoDTO.setIdNotifDescargaSop(rst.getInt("id_soi_notif_descarga_sop"));
                planillaSoporteDescargaPagoDTO.setIdLinkDescargaSop(rst.getInt("id_soi_link_descarga_sop"));
                planillaSoporteDescargaPagoDTO.setIdSoiAportante(rst.getLong("id_soi_aportante"));
                planillaSoporteDescargaPagoDTO.setNumeroPlanilla(rst.getString("numero_planilla"));
                planillaSoporteDescargaPagoDTO.setVigente(rst.getInt("vigente"));
                planillaSoporteDescargaPagoDTO.setTextoLink(rst.getString("texto_link"));
                planillaSoporteDescargaPagoDTO.setNombreArchivo(rst.getString("nombre_archivo"));
                planillaSoporteDescargaPagoDTO.setUrlArchivo(rst.getString("url_local_archivo"));
                planillaSoporteDescargaPagoDTO.setTipoLiquidacion(rst.getString("tipo_liquidacion"));
                planillaSoporteDescargaPagoDTO.setUsuarioSolicitud(rst.getString("Usuario_Solicitud"));
                planillaSoporteDescargaPagoDTO.setFechaGeneracion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fecha_creacion")));
                planillaSoporteDescargaPagoDTO.setTipoSoporte(rst.getInt("tipo_soporte"));
                if (rst.getInt("notificacion_usada") == 0) {
                    planillaSoporteDescargaPagoDTO.setNotificacionUsada(false);
                } else {
                    planillaSoporteDescargaPagoDTO.setNotificacionUsada(true);
                }
                // Like the list query above, this needs a non-null tipo_liquidacion, and any value
                // other than "ACTIVOS" is mapped with the pensioner support types.
                if (planillaSoporteDescargaPagoDTO.getTipoLiquidacion().equals("ACTIVOS")) {
                    planillaSoporteDescargaPagoDTO.setTipoSoporteActivos(TipoSoporteDePagoType.getTipoSoporteDePago(rst.getInt("tipo_soporte")));
                    planillaSoporteDescargaPagoDTO.setNombreSoporte(TipoSoporteDePagoType.getTipoSoporteDePago(rst.getInt("tipo_soporte")).getDescripcionAuditoria());
                } else {
                    planillaSoporteDescargaPagoDTO.setTipoSoportePensionados(TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(rst.getInt("tipo_soporte")));
                    planillaSoporteDescargaPagoDTO.setNombreSoporte(TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(rst.getInt("tipo_soporte")).getDescripcionAuditoria());
                }
                collection.add(planillaSoporteDescargaPagoDTO);
            }

            // Returned empty, never null, when no support is older than the given day.
            return collection;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleSoporteAportanteDescargaROE.consultarDescargaSoportePago(Long idSoiAportante,boolean pendienteDescarga)]["
                    + SQL_SOPORTE_DESCARGA + "]", se);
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
}
