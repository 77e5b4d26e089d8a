/*
 * Maps rows of the SOI_GENERACION_SOP_PEN table to and from GeneracionSopPenVO objects over a JDBC
 * connection supplied at construction. Each public method prepares one of the four fixed SQL
 * strings, fills its named ":name" placeholders through a private bind helper, runs it, and for
 * queries copies each row into a fresh VO through buildVOForSelects. Placeholders are bound by
 * name through Oracle's statement extension, so the statements must come from an Oracle JDBC
 * driver. Every SQLException is wrapped in a SystemException with code 0. Statements and result
 * sets are closed here; the connection is not.
 */
package com.welvenex.sop.biz.dao;

import com.welvenex.sop.biz.model.GeneracionSopPenVO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonDAO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Holds no state of its own beyond what the constructor passes to CommonDAO, so each call works
 * only on the connection given there and never commits, rolls back or closes it.
 */
public class OracleGeneracionSopPenDAO extends CommonDAO {
    private static final Logger logger = Logger.getLogger(OracleGeneracionSopPenDAO.class.getName());

    /**
     * The primary key is not a placeholder but comes from the sequence, so callers never supply it
     * on insert; insertar asks the driver to return the generated value for
     * ID_SOI_GENERACION_SOP_PEN.
     */
    private static final String SQL_INS = new StringBuilder(500)
            .append("INSERT INTO SOI_GENERACION_SOP_PEN (")
            .append("FECHA_MODIFICACION, ")
            .append("IP_MODIFICACION, ")
            .append("USUARIO_MODIFICACION, ")
            .append("FECHA_CREACION, ")
            .append("IP_CREACION, ")
            .append("USUARIO_CREACION, ")
            .append("ID_TIPO_SOPORTE, ")
            .append("ID_PEN_PLANILLA, ")
            .append("ESTADO_GENERACION, ")
            .append("ID_SOI_GENERACION_SOP_PEN")
            .append(") VALUES (")
            .append(":fechaModificacion, ")
            .append(":ipModificacion, ")
            .append(":usuarioModificacion, ")
            .append(":fechaCreacion, ")
            .append(":ipCreacion, ")
            .append(":usuarioCreacion, ")
            .append(":idTipoSoporte, ")
            .append(":idPenPlanilla, ")
            .append(":estadoGeneracion, ")
            .append("SEQ_SOI_GENERACION_SOP_PEN.NEXTVAL")
            .append(")")
            .toString();
    /**
     * Overwrites every column, creation fields included, with the VO's values, so a field left
     * null in the VO becomes NULL in the row. If the key placeholder is bound to NULL, the
     * comparison is never true in SQL and no row changes.
     */
    private static final String SQL_UPD_BY_PK = new StringBuilder(500)
            .append("UPDATE SOI_GENERACION_SOP_PEN SET ")
            .append("FECHA_MODIFICACION = :fechaModificacion, ")
            .append("IP_MODIFICACION = :ipModificacion, ")
            .append("USUARIO_MODIFICACION = :usuarioModificacion, ")
            .append("FECHA_CREACION = :fechaCreacion, ")
            .append("IP_CREACION = :ipCreacion, ")
            .append("USUARIO_CREACION = :usuarioCreacion, ")
            .append("ID_TIPO_SOPORTE = :idTipoSoporte, ")
            .append("ID_PEN_PLANILLA = :idPenPlanilla, ")
            .append("ESTADO_GENERACION = :estadoGeneracion ")
            .append("WHERE ID_SOI_GENERACION_SOP_PEN = :idSoiGeneracionSopPen")
            .toString();
    /**
     * Each column is given an alias equal to the label buildVOForSelects reads, so renaming an
     * alias here means renaming it there as well; JDBC column label lookup is case-insensitive, so
     * Oracle upper-casing unquoted aliases does not break the match.
     */
    private static final String SQL_SEL_BY_PK = new StringBuilder(500)
            .append("SELECT ")
            .append("SOI_GENERACION_SOP_PEN.FECHA_MODIFICACION fechaModificacion, ")
            .append("SOI_GENERACION_SOP_PEN.IP_MODIFICACION ipModificacion, ")
            .append("SOI_GENERACION_SOP_PEN.USUARIO_MODIFICACION usuarioModificacion, ")
            .append("SOI_GENERACION_SOP_PEN.FECHA_CREACION fechaCreacion, ")
            .append("SOI_GENERACION_SOP_PEN.IP_CREACION ipCreacion, ")
            .append("SOI_GENERACION_SOP_PEN.USUARIO_CREACION usuarioCreacion, ")
            .append("SOI_GENERACION_SOP_PEN.ID_TIPO_SOPORTE idTipoSoporte, ")
            .append("SOI_GENERACION_SOP_PEN.ID_PEN_PLANILLA idPenPlanilla, ")
            .append("SOI_GENERACION_SOP_PEN.ESTADO_GENERACION estadoGeneracion, ")
            .append("SOI_GENERACION_SOP_PEN.ID_SOI_GENERACION_SOP_PEN idSoiGeneracionSopPen ")
            .append("FROM ")
            .append("SOI_GENERACION_SOP_PEN ")
            .append("WHERE SOI_GENERACION_SOP_PEN.ID_SOI_GENERACION_SOP_PEN = :idSoiGeneracionSopPen ")
            .toString();
    /**
     * Matches on all three columns with plain equality, so a row whose planilla, tipo soporte or
     * estado column is NULL can never be returned.
     */
    private static final String SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO = new StringBuilder(500)
            .append("SELECT ")
            .append("SOI_GENERACION_SOP_PEN.FECHA_MODIFICACION fechaModificacion, ")
            .append("SOI_GENERACION_SOP_PEN.IP_MODIFICACION ipModificacion, ")
            .append("SOI_GENERACION_SOP_PEN.USUARIO_MODIFICACION usuarioModificacion, ")
            .append("SOI_GENERACION_SOP_PEN.FECHA_CREACION fechaCreacion, ")
            .append("SOI_GENERACION_SOP_PEN.IP_CREACION ipCreacion, ")
            .append("SOI_GENERACION_SOP_PEN.USUARIO_CREACION usuarioCreacion, ")
            .append("SOI_GENERACION_SOP_PEN.ID_TIPO_SOPORTE idTipoSoporte, ")
            .append("SOI_GENERACION_SOP_PEN.ID_PEN_PLANILLA idPenPlanilla, ")
            .append("SOI_GENERACION_SOP_PEN.ESTADO_GENERACION estadoGeneracion, ")
            .append("SOI_GENERACION_SOP_PEN.ID_SOI_GENERACION_SOP_PEN idSoiGeneracionSopPen ")
            .append("FROM ")
            .append("SOI_GENERACION_SOP_PEN ")
            .append("WHERE SOI_GENERACION_SOP_PEN.ID_PEN_PLANILLA = :PIdPenPlanilla AND SOI_GENERACION_SOP_PEN.ID_TIPO_SOPORTE = :PIdTipoSoporte AND SOI_GENERACION_SOP_PEN.ESTADO_GENERACION = :PEstadoGeneracion ")
            .toString();

    /**
     * The connection is handed to CommonDAO and read back through getConnection on every call; its
     * lifetime belongs to the caller.
     */
    public OracleGeneracionSopPenDAO(Connection conn) {
        super(conn);
    }

    /**
     * Fills the nine placeholders of SQL_INS from the VO. Each null field is bound as a typed SQL
     * NULL, because the named setters take primitives or non-null values and a null wrapper would
     * fail on intValue or longValue.
     */
    private void bindInsertStatementValues(PreparedStatement ps, GeneracionSopPenVO generacionSopPenVO)
            throws SQLException {
        // The cast throws ClassCastException if the statement is not an Oracle statement, for
        // example when it is wrapped by a pool proxy that does not expose that interface.
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;

        if (generacionSopPenVO.getFechaModificacion() != null) {
            stm.setTimestampAtName("fechaModificacion", CalendarConverter
                    .getSqlTimestampFromCalendar(generacionSopPenVO.getFechaModificacion()));
        } else
            stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
        if (generacionSopPenVO.getIpModificacion() != null) {
            // IP and user strings are stored upper-cased, so "abc" is written as "ABC"; reads
            // return the stored form, so a VO read back will not equal the original lower-case
            // input.
            stm.setStringAtName("ipModificacion", generacionSopPenVO.getIpModificacion().toUpperCase());
        } else
            stm.setNullAtName("ipModificacion", Types.VARCHAR);
        if (generacionSopPenVO.getUsuarioModificacion() != null) {
            stm.setStringAtName("usuarioModificacion", generacionSopPenVO.getUsuarioModificacion().toUpperCase());
        } else
            stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
        if (generacionSopPenVO.getFechaCreacion() != null) {
            stm.setTimestampAtName("fechaCreacion",
                    CalendarConverter.getSqlTimestampFromCalendar(generacionSopPenVO.getFechaCreacion()));
        } else
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        if (generacionSopPenVO.getIpCreacion() != null) {
            stm.setStringAtName("ipCreacion", generacionSopPenVO.getIpCreacion().toUpperCase());
        } else
            stm.setNullAtName("ipCreacion", Types.VARCHAR);
        if (generacionSopPenVO.getUsuarioCreacion() != null) {
            stm.setStringAtName("usuarioCreacion", generacionSopPenVO.getUsuarioCreacion().toUpperCase());
        } else
            stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
        // Tipo soporte and estado are bound as int and planilla as long, matching the Integer and
        // Long wrappers the VO exposes.
        if (generacionSopPenVO.getIdTipoSoporte() != null) {
            stm.setIntAtName("idTipoSoporte", generacionSopPenVO.getIdTipoSoporte().intValue());
        } else
            stm.setNullAtName("idTipoSoporte", Types.NUMERIC);
        if (generacionSopPenVO.getIdPenPlanilla() != null) {
            stm.setLongAtName("idPenPlanilla", generacionSopPenVO.getIdPenPlanilla().longValue());
        } else
            stm.setNullAtName("idPenPlanilla", Types.NUMERIC);
        if (generacionSopPenVO.getEstadoGeneracion() != null) {
            stm.setIntAtName("estadoGeneracion", generacionSopPenVO.getEstadoGeneracion().intValue());
        } else
            stm.setNullAtName("estadoGeneracion", Types.NUMERIC);
    }

    /**
     * Binds the same nine columns as the insert binder, with the same upper-casing and NULL rules,
     * plus the key used by the WHERE clause.
     */
    private void bindUpdateStatementValues(PreparedStatement ps, GeneracionSopPenVO generacionSopPenVO)
            throws SQLException {
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;

        if (generacionSopPenVO.getFechaModificacion() != null) {
            stm.setTimestampAtName("fechaModificacion", CalendarConverter
                    .getSqlTimestampFromCalendar(generacionSopPenVO.getFechaModificacion()));
        } else
            stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
        if (generacionSopPenVO.getIpModificacion() != null) {
            stm.setStringAtName("ipModificacion", generacionSopPenVO.getIpModificacion().toUpperCase());
        } else
            stm.setNullAtName("ipModificacion", Types.VARCHAR);
        if (generacionSopPenVO.getUsuarioModificacion() != null) {
            stm.setStringAtName("usuarioModificacion", generacionSopPenVO.getUsuarioModificacion().toUpperCase());
        } else
            stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
        if (generacionSopPenVO.getFechaCreacion() != null) {
            stm.setTimestampAtName("fechaCreacion",
                    CalendarConverter.getSqlTimestampFromCalendar(generacionSopPenVO.getFechaCreacion()));
        } else
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        if (generacionSopPenVO.getIpCreacion() != null) {
            stm.setStringAtName("ipCreacion", generacionSopPenVO.getIpCreacion().toUpperCase());
        } else
            stm.setNullAtName("ipCreacion", Types.VARCHAR);
        if (generacionSopPenVO.getUsuarioCreacion() != null) {
            stm.setStringAtName("usuarioCreacion", generacionSopPenVO.getUsuarioCreacion().toUpperCase());
        } else
            stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
        if (generacionSopPenVO.getIdTipoSoporte() != null) {
            stm.setIntAtName("idTipoSoporte", generacionSopPenVO.getIdTipoSoporte().intValue());
        } else
            stm.setNullAtName("idTipoSoporte", Types.NUMERIC);
        if (generacionSopPenVO.getIdPenPlanilla() != null) {
            stm.setLongAtName("idPenPlanilla", generacionSopPenVO.getIdPenPlanilla().longValue());
        } else
            stm.setNullAtName("idPenPlanilla", Types.NUMERIC);
        if (generacionSopPenVO.getEstadoGeneracion() != null) {
            stm.setIntAtName("estadoGeneracion", generacionSopPenVO.getEstadoGeneracion().intValue());
        } else
            stm.setNullAtName("estadoGeneracion", Types.NUMERIC);
        // A null key is bound as NULL rather than rejected, so the update runs but matches no row.
        if (generacionSopPenVO.getIdSoiGeneracionSopPen() != null) {
            stm.setLongAtName("idSoiGeneracionSopPen", generacionSopPenVO.getIdSoiGeneracionSopPen().longValue());
        } else
            stm.setNullAtName("idSoiGeneracionSopPen", Types.NUMERIC);
    }

    /**
     * Binds only the key for SQL_SEL_BY_PK; the VO's id must be non-null, otherwise longValue
     * throws NullPointerException before any query runs.
     */
    private void bindSelectStatementValues(PreparedStatement ps, GeneracionSopPenVO generacionSopPenVO)
            throws SQLException {
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;

        stm.setLongAtName("idSoiGeneracionSopPen", generacionSopPenVO.getIdSoiGeneracionSopPen().longValue());
    }

    /**
     * Copies one result row into the given VO, reading columns by the aliases in the SELECT
     * strings. The row must already be positioned by next().
     */
    private void buildVOForSelects(ResultSet rst, GeneracionSopPenVO generacionSopPenVO) throws SQLException {
        // Dates and strings are set only when the column is non-null, so a NULL column leaves
        // whatever the VO already held; callers pass a new VO, which keeps its default.
        if (rst.getTimestamp("fechaModificacion") != null) {
            generacionSopPenVO.setFechaModificacion(
                    CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
        }
        if (rst.getString("ipModificacion") != null) {
            generacionSopPenVO.setIpModificacion(rst.getString("ipModificacion"));
        }
        if (rst.getString("usuarioModificacion") != null) {
            generacionSopPenVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
        }
        if (rst.getTimestamp("fechaCreacion") != null) {
            generacionSopPenVO
                    .setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
        }
        if (rst.getString("ipCreacion") != null) {
            generacionSopPenVO.setIpCreacion(rst.getString("ipCreacion"));
        }
        if (rst.getString("usuarioCreacion") != null) {
            generacionSopPenVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
        }
        // getInt and getLong return 0 for SQL NULL, so a NULL numeric column turns into a wrapper
        // holding 0, not a null field; a row with ESTADO_GENERACION NULL reads back as estado 0.
        generacionSopPenVO.setIdTipoSoporte(new Integer(rst.getInt("idTipoSoporte")));
        generacionSopPenVO.setIdPenPlanilla(new Long(rst.getLong("idPenPlanilla")));
        generacionSopPenVO.setEstadoGeneracion(new Integer(rst.getInt("estadoGeneracion")));
        generacionSopPenVO.setIdSoiGeneracionSopPen(new Long(rst.getLong("idSoiGeneracionSopPen")));
    }

    /**
     * Inserts one row and returns the same VO object with its id set to the sequence value the
     * database assigned.
     */
    public GeneracionSopPenVO insertar(GeneracionSopPenVO generacionSopPenVO) throws ApplicationException {
        PreparedStatement ps = null;
        ResultSet rst = null;

        try {
            Connection conn = getConnection();
            // Passing the column name makes getGeneratedKeys return that column's new value
            // instead of a ROWID, so getLong(1) yields the sequence number.
            ps = conn.prepareStatement(SQL_INS, new String[] { "ID_SOI_GENERACION_SOP_PEN" });

            bindInsertStatementValues(ps, generacionSopPenVO);
            ps.executeUpdate();
            rst = ps.getGeneratedKeys();
            // If the driver returns no key row, the VO's id is left as it was and the VO is still
            // returned.
            if (rst.next()) {
                generacionSopPenVO.setIdSoiGeneracionSopPen(new Long(rst.getLong(1)));
            }

            // Logged only after success, with the SQL text and the VO's toString; the failure path
            // logs the same at error level before wrapping.
            logger.debug("[OracleGeneracionSopPenDAO.insertar(GeneracionSopPenVO)][" + SQL_INS + "][" + generacionSopPenVO + "]");
            return generacionSopPenVO;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSopPenDAO.insertar(GeneracionSopPenVO)][" + SQL_INS + "][" + generacionSopPenVO + "]");
            // The SQLException is kept as the cause, so the driver's error code and message
            // survive the wrap.
            throw new SystemException(0, se);
        } finally {
            // Close failures are only logged as warnings, so they never replace the value being
            // returned or the exception already in flight.
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar resultset: ", se);
                }

            }
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
        }
    }

    /**
     * Inserts every VO in the collection through one statement using Oracle-style batching.
     * Generated keys are not read here, so the VOs' ids stay as they were; use the single-row
     * insertar when the id is needed.
     */
    public void insertar(Collection<GeneracionSopPenVO> elementCollection) throws ApplicationException {
        OraclePreparedStatement ps = null;

        try {
            Connection conn = getConnection();
            ps = (OraclePreparedStatement)conn.prepareStatement(SQL_INS, new String[] { "ID_SOI_GENERACION_SOP_PEN" });
            // Sets the batch value to the collection size, with a floor of 1 because a batch value
            // of 0 is not allowed; an empty collection gets 1, the loop does nothing and nothing
            // is sent.
            ps.setExecuteBatch(Math.max(1, elementCollection.size()));
            for (GeneracionSopPenVO generacionSopPenVO : elementCollection) {
                bindInsertStatementValues(ps, generacionSopPenVO);
                logger.debug("[OracleGeneracionSopPenDAO.insertar(Collection<GeneracionSopPenVO>)][" + SQL_INS + "][" + generacionSopPenVO + "]");
                // With Oracle batching, executeUpdate queues the bound row and the driver sends
                // the queue once the batch value is reached; with 3 elements and batch value 3,
                // the third call sends all three rows.
                ps.executeUpdate();
            }
            // Sends any rows still queued, so nothing is left pending before the statement closes,
            // whatever the batch value turned out to be.
            ps.sendBatch();
        } catch (SQLException se) {
            throw new SystemException(0, se);
        } finally {
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
        }
    }

    /**
     * Writes the VO over the row with the same key and returns the VO unchanged. The affected-row
     * count from executeUpdate is not read, so the caller gets the VO back whether or not a row
     * matched.
     */
    public GeneracionSopPenVO updateByPK(GeneracionSopPenVO generacionSopPenVO) throws ApplicationException {
        PreparedStatement ps = null;
        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_UPD_BY_PK);

            bindUpdateStatementValues(ps, generacionSopPenVO);
            ps.executeUpdate();

            logger.debug("[OracleGeneracionSopPenDAO.updateByPK(GeneracionSopPenVO)][" + SQL_UPD_BY_PK + "][" + generacionSopPenVO + "]");
            return generacionSopPenVO;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSopPenDAO.updateByPK(GeneracionSopPenVO)][" + SQL_UPD_BY_PK + "][" + generacionSopPenVO + "]");
            throw new SystemException(0, se);
        } finally {
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
        }
    }

    /**
     * Looks up a single row by the VO's id and returns a new VO built from it, or null when no row
     * has that key. The argument VO is only read for its id.
     */
    public GeneracionSopPenVO findByPk(GeneracionSopPenVO generacionSopPenVO) throws ApplicationException {
        PreparedStatement ps = null;
        ResultSet rst = null;
        GeneracionSopPenVO generacionSopPenVOFound = null;

        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_SEL_BY_PK);

            bindSelectStatementValues(ps, generacionSopPenVO);
            rst = ps.executeQuery();
            // Since the key is the table's primary key, at most one row is expected, and only the
            // first is read.
            if (rst.next()) {
                generacionSopPenVOFound = new GeneracionSopPenVO();
                buildVOForSelects(rst, generacionSopPenVOFound);
            }

            logger.debug(
                    "[OracleGeneracionSopPenDAO.findByPk(GeneracionSopPenVO)][" + SQL_SEL_BY_PK + "][" + generacionSopPenVO + "]");
            return generacionSopPenVOFound;
        } catch (SQLException se) {
            logger.error(
                    "[ERROR][OracleGeneracionSopPenDAO.findByPk(GeneracionSopPenVO)][" + SQL_SEL_BY_PK + "][" + generacionSopPenVO + "]");
            throw new SystemException(0, se);
        } finally {
            if (rst != null)
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
        }
    }

    /**
     * Returns every row whose planilla, tipo soporte and estado equal the VO's three values, each
     * row as a new VO. The three fields must be non-null, because the binder unboxes them.
     */
    public Collection<GeneracionSopPenVO> findconsultarTodoByIdPlanillaTipoSoporteEstado(GeneracionSopPenVO generacionSopPenVO)
            throws ApplicationException {
        PreparedStatement ps = null;
        ResultSet rst = null;
        // Created before the query so that no match yields an empty list rather than null.
        Collection<GeneracionSopPenVO> generacionSopPenVOFound = new ArrayList<GeneracionSopPenVO>();

        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO);

            bindSelectStatementconsultarTodoByIdPlanillaTipoSoporteEstado(ps, generacionSopPenVO);
            rst = ps.executeQuery();
            while (rst.next()) {
                GeneracionSopPenVO generacionSopPenVOElement = new GeneracionSopPenVO();
                buildVOForSelects(rst, generacionSopPenVOElement);
                generacionSopPenVOFound.add(generacionSopPenVOElement);
            }

            logger.debug("[OracleGeneracionSopPenDAO.findconsultarTodoByIdPlanillaTipoSoporteEstado(GeneracionSopPenVO)][" + SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO + "][" + generacionSopPenVO + "]");
            return generacionSopPenVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSopPenDAO.findconsultarTodoByIdPlanillaTipoSoporteEstado(GeneracionSopPenVO)][" + SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO + "][" + generacionSopPenVO + "]");
            throw new SystemException(0, se);
        } finally {
            if (rst != null)
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
            if (ps != null)
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn(se);
                }
        }
    }

    /**
     * Binds the three P-prefixed placeholders of the filtered query; a null planilla, tipo soporte
     * or estado in the VO throws NullPointerException on unboxing before the query runs.
     */
    private void bindSelectStatementconsultarTodoByIdPlanillaTipoSoporteEstado(PreparedStatement ps, GeneracionSopPenVO generacionSopPenVO)
            throws SQLException {
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;

        stm.setLongAtName("PIdPenPlanilla", generacionSopPenVO.getIdPenPlanilla().longValue());
        stm.setIntAtName("PIdTipoSoporte", generacionSopPenVO.getIdTipoSoporte().intValue());
        stm.setIntAtName("PEstadoGeneracion", generacionSopPenVO.getEstadoGeneracion().intValue());
    }
}
