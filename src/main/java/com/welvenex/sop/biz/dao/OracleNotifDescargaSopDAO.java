/*
 * Reads and writes rows of the SOI_NOTIF_DESCARGA_SOP table through Oracle named bind variables,
 * mapping each row to and from a NotifDescargaSopVO. Each public operation prepares one of three
 * SQL constants on the connection from getConnection. It passes the statement to a private binder
 * that fills the named placeholders from the VO, then executes it. Selects copy the result row
 * into a fresh VO through buildVOForSelects. Inserts take the key from a database sequence, and
 * each caught SQLException is rethrown wrapped in a SystemException, with statements and result
 * sets closed in finally blocks.
 */
package com.welvenex.sop.biz.dao;

import com.welvenex.sop.biz.model.NotifDescargaSopVO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonDAO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Each string value is uppercased on the way in but read back exactly as stored, so a round trip
 * of "abc" through insertar and findByPk yields "ABC".
 */
public class OracleNotifDescargaSopDAO extends CommonDAO 
{

    private static final Logger logger = Logger.getLogger(OracleNotifDescargaSopDAO.class.getName());
    
    /**
     * The key column is filled by SEQ_SOI_NOTIF_DESCARGA_SOP.NEXTVAL rather than by a placeholder,
     * so the insert binder sets only eight names and any id already present on the VO is ignored
     * by the insert.
     */
    private static final String SQL_INS =
        "INSERT INTO SOI_NOTIF_DESCARGA_SOP (" +
            "VIGENTE, " +
            "TIPO_LIQUIDACION, " +
            "TIPO_SOPORTE, " +
            "NOTIFICACION_USADA, " +
            "NUMERO_PLANILLA, " +
            "USUARIO_SOLICITUD, " +
            "FECHA_CREACION, " +
            "ID_SOI_APORTANTE, " +
            "ID_SOI_NOTIF_DESCARGA_SOP" +
        ") VALUES (" +
            ":vigente, " +
            ":tipoLiquidacion, " +
            ":tipoSoporte, " +
            ":notificacionUsada, " +
            ":numeroPlanilla, " +
            ":usuarioSolicitud, " +
            ":fechaCreacion, " +
            ":idSoiAportante, " +
            "SEQ_SOI_NOTIF_DESCARGA_SOP.NEXTVAL" +
        ")";
        
    /**
     * Every column is overwritten, so a null field in the VO writes NULL rather than keeping the
     * stored value; the key placeholder only selects which row changes.
     */
    private static final String SQL_UPD_BY_PK =
        "UPDATE SOI_NOTIF_DESCARGA_SOP SET " +
            "VIGENTE = :vigente, " +
            "TIPO_LIQUIDACION = :tipoLiquidacion, " +
            "TIPO_SOPORTE = :tipoSoporte, " +
            "NOTIFICACION_USADA = :notificacionUsada, " +
            "NUMERO_PLANILLA = :numeroPlanilla, " +
            "USUARIO_SOLICITUD = :usuarioSolicitud, " +
            "FECHA_CREACION = :fechaCreacion, " +
            "ID_SOI_APORTANTE = :idSoiAportante " +
        "WHERE ID_SOI_NOTIF_DESCARGA_SOP = :idSoiNotifDescargaSop";

    /**
     * Each column is aliased to the VO property name, and buildVOForSelects reads the row by these
     * aliases, so renaming an alias here requires the same change there.
     */
    private static final String SQL_SEL_BY_PK =
        "SELECT " +
            "SOI_NOTIF_DESCARGA_SOP.VIGENTE vigente, " +
            "SOI_NOTIF_DESCARGA_SOP.TIPO_LIQUIDACION tipoLiquidacion, " +
            "SOI_NOTIF_DESCARGA_SOP.TIPO_SOPORTE tipoSoporte, " +
            "SOI_NOTIF_DESCARGA_SOP.NOTIFICACION_USADA notificacionUsada, " +
            "SOI_NOTIF_DESCARGA_SOP.NUMERO_PLANILLA numeroPlanilla, " +
            "SOI_NOTIF_DESCARGA_SOP.USUARIO_SOLICITUD usuarioSolicitud, " +
            "SOI_NOTIF_DESCARGA_SOP.FECHA_CREACION fechaCreacion, " +
            "SOI_NOTIF_DESCARGA_SOP.ID_SOI_APORTANTE idSoiAportante, " +
            "SOI_NOTIF_DESCARGA_SOP.ID_SOI_NOTIF_DESCARGA_SOP idSoiNotifDescargaSop " +
        "FROM SOI_NOTIF_DESCARGA_SOP " +
        "WHERE " +
            "SOI_NOTIF_DESCARGA_SOP.ID_SOI_NOTIF_DESCARGA_SOP = :idSoiNotifDescargaSop " +
            "";

    /**
     * Hands the connection to CommonDAO; the operations below obtain it through getConnection, and
     * this class itself never commits or closes it.
     */
    public OracleNotifDescargaSopDAO(Connection conn)
    {
        super(conn);
    }
    
    /**
     * Binds the eight insert placeholders by name, which requires the statement to come from the
     * Oracle JDBC driver for the cast to succeed. Each null field is bound as SQL NULL with a
     * matching JDBC type, and strings are uppercased before binding.
     */
    private void bindInsertStatementValues(
            PreparedStatement ps, 
            NotifDescargaSopVO notifDescargaSopVO) throws SQLException
    {
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        
        if (notifDescargaSopVO.getVigente() != null) {
            stm.setIntAtName("vigente", notifDescargaSopVO.getVigente() );
        } else {
            stm.setNullAtName("vigente", Types.NUMERIC);
        }
        if (notifDescargaSopVO.getTipoLiquidacion() != null) {
            stm.setStringAtName("tipoLiquidacion", notifDescargaSopVO.getTipoLiquidacion().toUpperCase());
        } else {
            stm.setNullAtName("tipoLiquidacion", Types.VARCHAR);
        }
        if (notifDescargaSopVO.getTipoSoporte() != null) {
            stm.setIntAtName("tipoSoporte", notifDescargaSopVO.getTipoSoporte() );
        } else {
            stm.setNullAtName("tipoSoporte", Types.NUMERIC);
        }
        if (notifDescargaSopVO.getNotificacionUsada() != null) {
            stm.setIntAtName("notificacionUsada", notifDescargaSopVO.getNotificacionUsada() );
        } else {
            stm.setNullAtName("notificacionUsada", Types.NUMERIC);
        }
        if (notifDescargaSopVO.getNumeroPlanilla() != null) {
            stm.setStringAtName("numeroPlanilla", notifDescargaSopVO.getNumeroPlanilla().toUpperCase());
        } else {
            stm.setNullAtName("numeroPlanilla", Types.VARCHAR);
        }
        if (notifDescargaSopVO.getUsuarioSolicitud() != null) {
            stm.setStringAtName("usuarioSolicitud", notifDescargaSopVO.getUsuarioSolicitud().toUpperCase());
        } else {
            stm.setNullAtName("usuarioSolicitud", Types.VARCHAR);
        }
        // The Calendar is converted to a java.sql.Timestamp through CalendarConverter; a null date
        // binds a NULL TIMESTAMP instead.
        if (notifDescargaSopVO.getFechaCreacion() != null) {
            stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(notifDescargaSopVO.getFechaCreacion()));
        } else {
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        }
        if (notifDescargaSopVO.getIdSoiAportante() != null) {
            stm.setIntAtName("idSoiAportante", notifDescargaSopVO.getIdSoiAportante() );
        } else {
            stm.setNullAtName("idSoiAportante", Types.NUMERIC);
        }
        
    }
    
    /**
     * Same bindings as the insert binder plus the key. A null key is bound as NULL, and since a
     * comparison with NULL is never true the update then matches no row.
     */
    private void bindUpdateStatementValues(
            PreparedStatement ps, 
            NotifDescargaSopVO notifDescargaSopVO) throws SQLException
    {
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        
        if (notifDescargaSopVO.getVigente() != null) {
            stm.setIntAtName("vigente", notifDescargaSopVO.getVigente() );
        } else {
            stm.setNullAtName("vigente", Types.NUMERIC);
        }
        if (notifDescargaSopVO.getTipoLiquidacion() != null) {
            stm.setStringAtName("tipoLiquidacion", notifDescargaSopVO.getTipoLiquidacion().toUpperCase());
        } else {
            stm.setNullAtName("tipoLiquidacion", Types.VARCHAR);
        }
        if (notifDescargaSopVO.getTipoSoporte() != null) {
            stm.setIntAtName("tipoSoporte", notifDescargaSopVO.getTipoSoporte() );
        } else {
            stm.setNullAtName("tipoSoporte", Types.NUMERIC);
        }
        if (notifDescargaSopVO.getNotificacionUsada() != null) {
            stm.setIntAtName("notificacionUsada", notifDescargaSopVO.getNotificacionUsada() );
        } else {
            stm.setNullAtName("notificacionUsada", Types.NUMERIC);
        }
        if (notifDescargaSopVO.getNumeroPlanilla() != null) {
            stm.setStringAtName("numeroPlanilla", notifDescargaSopVO.getNumeroPlanilla().toUpperCase());
        } else {
            stm.setNullAtName("numeroPlanilla", Types.VARCHAR);
        }
        if (notifDescargaSopVO.getUsuarioSolicitud() != null) {
            stm.setStringAtName("usuarioSolicitud", notifDescargaSopVO.getUsuarioSolicitud().toUpperCase());
        } else {
            stm.setNullAtName("usuarioSolicitud", Types.VARCHAR);
        }
        if (notifDescargaSopVO.getFechaCreacion() != null) {
            stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(notifDescargaSopVO.getFechaCreacion()));
        } else {
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        }
        if (notifDescargaSopVO.getIdSoiAportante() != null) {
            stm.setIntAtName("idSoiAportante", notifDescargaSopVO.getIdSoiAportante() );
        } else {
            stm.setNullAtName("idSoiAportante", Types.NUMERIC);
        }
        if (notifDescargaSopVO.getIdSoiNotifDescargaSop() != null) {
            stm.setLongAtName("idSoiNotifDescargaSop", notifDescargaSopVO.getIdSoiNotifDescargaSop() );
        } else {
            stm.setNullAtName("idSoiNotifDescargaSop", Types.NUMERIC);
        }
        
    }
    
    /**
     * Binds only the key and has no null branch, unlike the update binder, so the VO's id must be
     * set before findByPk is called.
     */
    private void bindSelectStatementValues(
            PreparedStatement ps, 
            NotifDescargaSopVO notifDescargaSopVO) throws SQLException
    {
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        stm.setLongAtName("idSoiNotifDescargaSop", notifDescargaSopVO.getIdSoiNotifDescargaSop());
    }
    
    /**
     * Copies one row into the VO by column alias. getInt and getLong return 0 for SQL NULL, so a
     * NULL in a numeric column such as idSoiAportante reaches the VO as 0, whereas a NULL string
     * or timestamp column leaves that VO field untouched.
     */
    private void buildVOForSelects(ResultSet rst, NotifDescargaSopVO notifDescargaSopVO) throws SQLException
    {
        notifDescargaSopVO.setVigente(rst.getInt("vigente"));
        if (rst.getString("tipoLiquidacion") != null) {
            notifDescargaSopVO.setTipoLiquidacion(rst.getString("tipoLiquidacion"));
        }
        notifDescargaSopVO.setTipoSoporte(rst.getInt("tipoSoporte"));
        notifDescargaSopVO.setNotificacionUsada(rst.getInt("notificacionUsada"));
        if (rst.getString("numeroPlanilla") != null) {
            notifDescargaSopVO.setNumeroPlanilla(rst.getString("numeroPlanilla"));
        }
        if (rst.getString("usuarioSolicitud") != null) {
            notifDescargaSopVO.setUsuarioSolicitud(rst.getString("usuarioSolicitud"));
        }
        if (rst.getTimestamp("fechaCreacion") != null) {
            notifDescargaSopVO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
        }
        notifDescargaSopVO.setIdSoiAportante(rst.getInt("idSoiAportante"));
        notifDescargaSopVO.setIdSoiNotifDescargaSop(rst.getLong("idSoiNotifDescargaSop"));
    }
    
    /**
     * Inserts one row and writes the sequence-generated key back into the same VO, which is then
     * returned to the caller.
     */
    public NotifDescargaSopVO insertar(NotifDescargaSopVO notifDescargaSopVO)  throws ApplicationException
    {
        PreparedStatement ps = null;
        ResultSet rst = null;
        
        try {
            Connection conn = getConnection();
            // Naming ID_SOI_NOTIF_DESCARGA_SOP asks the driver to return that column's value after
            // the insert, which getGeneratedKeys exposes as column 1 of a one-row result set.
            ps = conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_NOTIF_DESCARGA_SOP"});
        
            bindInsertStatementValues(ps, notifDescargaSopVO);
            
            ps.executeUpdate();
            rst = ps.getGeneratedKeys();
            // If the driver returns no key row, the VO keeps whatever id it already had.
            if (rst.next()) {
                notifDescargaSopVO.setIdSoiNotifDescargaSop(rst.getLong(1));
            }
            // Logged only after a successful execute; the failure path logs the same SQL and VO at
            // error level before wrapping the exception.
            logger.debug("[OracleNotifDescargaSopDAO.insertar(NotifDescargaSopVO)][" + SQL_INS + "]["+ notifDescargaSopVO +"]");
    
    
            return notifDescargaSopVO;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleNotifDescargaSopDAO.insertar(NotifDescargaSopVO)][" + SQL_INS + "]["+ notifDescargaSopVO +"]");
            throw new SystemException(0, se);
        } finally {
            // The result set is closed before its statement, and close failures are only logged as
            // warnings so they neither hide the original exception nor lose the returned VO.
            if (rst != null) {
                try { rst.close(); } catch (SQLException se) { logger.warn("Excepci?n al cerrar resultset: ", se); }
            }
            if (ps != null) {
                try { ps.close(); } catch (SQLException se) { logger.warn("Excepci?n al cerrar statement: ", se); }
            }
        }
    }
    
    /**
     * Inserts all elements using Oracle statement batching; the generated keys are never read, so
     * the VOs in the collection receive no id.
     */
    public void insertar(Collection<NotifDescargaSopVO> elementCollection)  throws ApplicationException
    {
        OraclePreparedStatement ps = null;
        
        try {
            Connection conn = getConnection();
            ps = (OraclePreparedStatement)conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_NOTIF_DESCARGA_SOP"});
            // The batch size equals the element count, so each executeUpdate only queues its row
            // until the last one fills the batch; for three elements the third call sends all
            // three at once. Math.max keeps the value at 1 for an empty collection, in which case
            // the loop does nothing.
            ps.setExecuteBatch(Math.max(1, elementCollection.size()));
                    
            for (NotifDescargaSopVO notifDescargaSopVO : elementCollection) {
                bindInsertStatementValues(ps, notifDescargaSopVO);
                logger.debug("[OracleNotifDescargaSopDAO.insertar(Collection<NotifDescargaSopVO>)][" + SQL_INS + "]["+ notifDescargaSopVO +"]");
                // The binder overwrites the previous element's values on the same statement, which
                // is safe because executeUpdate has already queued that row.
                ps.executeUpdate();
            }
            // Flushes rows still queued; when every element has gone through executeUpdate the
            // full batch was already sent, so nothing remains for this call.
            ps.sendBatch();

       } catch (SQLException se) {
            throw new SystemException(0, se);
        } finally {
            if (ps != null) {
                try { ps.close(); } catch (SQLException se) { logger.warn("Excepci?n al cerrar statement: ", se); }
            }
        }
    }
    
    /**
     * Updates the row whose key is in the VO and returns the same VO unchanged; the affected row
     * count is ignored, so a key that matches no row completes without error.
     */
    public NotifDescargaSopVO updateByPK(NotifDescargaSopVO notifDescargaSopVO)  throws ApplicationException
    {
        PreparedStatement ps = null;

        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_UPD_BY_PK);

            bindUpdateStatementValues(ps, notifDescargaSopVO);
            
            ps.executeUpdate();
            logger.debug("[OracleNotifDescargaSopDAO.updateByPK(NotifDescargaSopVO)][" + SQL_UPD_BY_PK +"]["+ notifDescargaSopVO +"]");
    
            return notifDescargaSopVO;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleNotifDescargaSopDAO.updateByPK(NotifDescargaSopVO)][" + SQL_UPD_BY_PK +"]["+ notifDescargaSopVO +"]");
            throw new SystemException(0, se);
        } finally {
            if (ps != null) {
                try { ps.close(); } catch (SQLException se) { logger.warn("Excepci?n al cerrar statement: ", se); }
            }
        }
    }
    
    /**
     * Looks up a row by the key in the given VO and returns a new VO filled from it, or null when
     * no row matches; the argument itself is not modified.
     */
    public NotifDescargaSopVO findByPk(NotifDescargaSopVO notifDescargaSopVO) throws ApplicationException
    {
        PreparedStatement ps = null;
        ResultSet rst = null;
        NotifDescargaSopVO notifDescargaSopVOFound = null;
        
        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_SEL_BY_PK);
        
            bindSelectStatementValues(ps, notifDescargaSopVO);
            
            rst = ps.executeQuery();
            // Only the first row is read; filtering on the key column means at most one row is
            // expected.
            if (rst.next()) {
                notifDescargaSopVOFound = new NotifDescargaSopVO();
                buildVOForSelects(rst, notifDescargaSopVOFound);
            } 
            logger.debug("[OracleNotifDescargaSopDAO.findByPk(NotifDescargaSopVO)][" + SQL_SEL_BY_PK + "]["+ notifDescargaSopVO + "]");
    
    
        } catch (SQLException se) {
            logger.error("[ERROR][OracleNotifDescargaSopDAO.findByPk(NotifDescargaSopVO)][" + SQL_SEL_BY_PK + "]["+ notifDescargaSopVO + "]");
            throw new SystemException(0, se);
        } finally {
            if (rst != null) {
                // Close failures are logged as warnings and not rethrown, so they cannot replace
                // the result or the SystemException already in flight.
                try { rst.close(); } catch (SQLException se) { logger.warn(se); }
            }
            if (ps != null) {
                try { ps.close(); } catch (SQLException se) { logger.warn(se); }
            }
        }
        // Returned after the finally block has closed the statement and result set, so a missing
        // row gives the caller null rather than an exception.
        return notifDescargaSopVOFound;
    }

}
