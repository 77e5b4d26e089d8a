/*
 * Stores and reads rows of the SOI_GENERACION_SOPORTE table over a JDBC connection supplied at
 * construction, and maps each row to and from a GeneracionSoporteVO. Every statement uses Oracle
 * named binds, so each bind helper fills parameters by name rather than by position. Writes fill
 * their parameters through bindInsertStatementValues or bindUpdateStatementValues. Reads go
 * through a query-specific bind helper, then buildVOForSelects copies each row into a fresh VO.
 * Each public method prepares its own statement, wraps any SQLException in a SystemException with
 * code 0, and closes its own statement, and result set where it has one, in finally while leaving
 * the connection open.
 */
package com.welvenex.sop.biz.dao;

import com.welvenex.sop.biz.model.GeneracionSoporteVO;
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
 * Keeps no state of its own besides the logger and the SQL constants; every call works on the
 * connection passed to the constructor and obtained again through getConnection.
 */
public class OracleGeneracionSoporteDAO extends CommonDAO {
    private static final Logger logger = Logger.getLogger(OracleGeneracionSoporteDAO.class.getName());
    
    /**
     * The key column is filled from SEQ_SOI_GENERACION_SOPORTE.NEXTVAL inside the statement, so
     * the VO's own id is never bound on insert; the new id reaches the caller only through the
     * generated-keys request in the single-row insertar.
     */
    private static final String SQL_INS = "INSERT INTO SOI_GENERACION_SOPORTE (FECHA_MODIFICACION, IP_MODIFICACION, USUARIO_MODIFICACION, FECHA_CREACION, IP_CREACION, USUARIO_CREACION, ID_TIPO_SOPORTE, ID_PLANILLA, ESTADO_GENERACION, ID_SOI_GENERACION_SOPORTE) VALUES (:fechaModificacion, :ipModificacion, :usuarioModificacion, :fechaCreacion, :ipCreacion, :usuarioCreacion, :idTipoSoporte, :idPlanilla, :estadoGeneracion, SEQ_SOI_GENERACION_SOPORTE.NEXTVAL)";
    /**
     * Rewrites every non-key column, creation audit fields included, from the VO; a field left
     * null in the VO becomes NULL in the row rather than keeping its stored value.
     */
    private static final String SQL_UPD_BY_PK = "UPDATE SOI_GENERACION_SOPORTE SET FECHA_MODIFICACION = :fechaModificacion, IP_MODIFICACION = :ipModificacion, USUARIO_MODIFICACION = :usuarioModificacion, FECHA_CREACION = :fechaCreacion, IP_CREACION = :ipCreacion, USUARIO_CREACION = :usuarioCreacion, ID_TIPO_SOPORTE = :idTipoSoporte, ID_PLANILLA = :idPlanilla, ESTADO_GENERACION = :estadoGeneracion WHERE ID_SOI_GENERACION_SOPORTE = :idSoiGeneracionSoporte";
    /**
     * Column aliases are camelCase labels that buildVOForSelects reads by name, so the alias list
     * must stay identical across all three SELECT constants.
     */
    private static final String SQL_SEL_BY_PK = "SELECT SOI_GENERACION_SOPORTE.FECHA_MODIFICACION fechaModificacion, SOI_GENERACION_SOPORTE.IP_MODIFICACION ipModificacion, SOI_GENERACION_SOPORTE.USUARIO_MODIFICACION usuarioModificacion, SOI_GENERACION_SOPORTE.FECHA_CREACION fechaCreacion, SOI_GENERACION_SOPORTE.IP_CREACION ipCreacion, SOI_GENERACION_SOPORTE.USUARIO_CREACION usuarioCreacion, SOI_GENERACION_SOPORTE.ID_TIPO_SOPORTE idTipoSoporte, SOI_GENERACION_SOPORTE.ID_PLANILLA idPlanilla, SOI_GENERACION_SOPORTE.ESTADO_GENERACION estadoGeneracion, SOI_GENERACION_SOPORTE.ID_SOI_GENERACION_SOPORTE idSoiGeneracionSoporte FROM SOI_GENERACION_SOPORTE WHERE SOI_GENERACION_SOPORTE.ID_SOI_GENERACION_SOPORTE = :idSoiGeneracionSoporte ";
    /**
     * Parameter names carry a P prefix and must match the names bound in
     * bindSelectStatementconsultarTodoByIdPlanillaTipoSoporteEstado; all three conditions are
     * equality tests, so a row with NULL in any of those columns never matches.
     */
    private static final String SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO = "SELECT SOI_GENERACION_SOPORTE.FECHA_MODIFICACION fechaModificacion, SOI_GENERACION_SOPORTE.IP_MODIFICACION ipModificacion, SOI_GENERACION_SOPORTE.USUARIO_MODIFICACION usuarioModificacion, SOI_GENERACION_SOPORTE.FECHA_CREACION fechaCreacion, SOI_GENERACION_SOPORTE.IP_CREACION ipCreacion, SOI_GENERACION_SOPORTE.USUARIO_CREACION usuarioCreacion, SOI_GENERACION_SOPORTE.ID_TIPO_SOPORTE idTipoSoporte, SOI_GENERACION_SOPORTE.ID_PLANILLA idPlanilla, SOI_GENERACION_SOPORTE.ESTADO_GENERACION estadoGeneracion, SOI_GENERACION_SOPORTE.ID_SOI_GENERACION_SOPORTE idSoiGeneracionSoporte FROM SOI_GENERACION_SOPORTE WHERE SOI_GENERACION_SOPORTE.ID_PLANILLA = :PIdPlanilla AND SOI_GENERACION_SOPORTE.ID_TIPO_SOPORTE = :PIdTipoSoporte AND SOI_GENERACION_SOPORTE.ESTADO_GENERACION = :PEstadoGeneracion ";
    /**
     * Same column list and aliases as the other queries; its P-prefixed names must match
     * bindSelectStatementconsultarTodoByUsuarioCreacionTipoSoporteEstado, and a row with NULL in
     * any filtered column never matches.
     */
    private static final String SQL_SEL_CONSULTARTODOBYUSUARIOCREACIONTIPOSOPORTEESTADO = "SELECT SOI_GENERACION_SOPORTE.FECHA_MODIFICACION fechaModificacion, SOI_GENERACION_SOPORTE.IP_MODIFICACION ipModificacion, SOI_GENERACION_SOPORTE.USUARIO_MODIFICACION usuarioModificacion, SOI_GENERACION_SOPORTE.FECHA_CREACION fechaCreacion, SOI_GENERACION_SOPORTE.IP_CREACION ipCreacion, SOI_GENERACION_SOPORTE.USUARIO_CREACION usuarioCreacion, SOI_GENERACION_SOPORTE.ID_TIPO_SOPORTE idTipoSoporte, SOI_GENERACION_SOPORTE.ID_PLANILLA idPlanilla, SOI_GENERACION_SOPORTE.ESTADO_GENERACION estadoGeneracion, SOI_GENERACION_SOPORTE.ID_SOI_GENERACION_SOPORTE idSoiGeneracionSoporte FROM SOI_GENERACION_SOPORTE WHERE SOI_GENERACION_SOPORTE.USUARIO_CREACION = :PUsuarioCreacion AND SOI_GENERACION_SOPORTE.ID_TIPO_SOPORTE = :PIdTipoSoporte AND SOI_GENERACION_SOPORTE.ESTADO_GENERACION = :PEstadoGeneracion ";
	
/**
 * The connection belongs to the caller: methods here close only statements and result sets, never
 * the connection, so commit and close stay with whoever supplied it.
 */
public OracleGeneracionSoporteDAO(Connection conn) {
        super(conn);
    }
    
    /**
     * Binds the nine insert parameters by name; a present value is bound with its own type and a
     * null one as an explicitly typed NULL. Text fields are uppercased before binding, so 'ws01'
     * is stored as 'WS01'. Numeric wrappers are unboxed only after their null check.
     */
    private void bindInsertStatementValues(PreparedStatement ps, GeneracionSoporteVO generacionSoporteVO) throws SQLException {
        // The cast throws ClassCastException unless the statement comes from the Oracle driver,
        // because the named-bind setters exist only on OraclePreparedStatement.
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;
        
        if(generacionSoporteVO.getFechaModificacion() != null){
            stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(generacionSoporteVO.getFechaModificacion()));
        }else{
            stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
        }
        if(generacionSoporteVO.getIpModificacion() != null){
            stm.setStringAtName("ipModificacion", generacionSoporteVO.getIpModificacion().toUpperCase());
        }else{
            stm.setNullAtName("ipModificacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getUsuarioModificacion() != null){
            stm.setStringAtName("usuarioModificacion", generacionSoporteVO.getUsuarioModificacion().toUpperCase());
        }else{
            stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getFechaCreacion() != null){
            stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(generacionSoporteVO.getFechaCreacion()));
        }else{
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        }
        if(generacionSoporteVO.getIpCreacion() != null){
            stm.setStringAtName("ipCreacion", generacionSoporteVO.getIpCreacion().toUpperCase());
        }else{
            stm.setNullAtName("ipCreacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getUsuarioCreacion() != null){
            stm.setStringAtName("usuarioCreacion", generacionSoporteVO.getUsuarioCreacion().toUpperCase());
        }else{
            stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getIdTipoSoporte() != null){
            stm.setIntAtName("idTipoSoporte", generacionSoporteVO.getIdTipoSoporte());
        }else{
            stm.setNullAtName("idTipoSoporte", Types.NUMERIC);
        }
        if(generacionSoporteVO.getIdPlanilla() != null){
            stm.setLongAtName("idPlanilla", generacionSoporteVO.getIdPlanilla());
        }else{
            stm.setNullAtName("idPlanilla", Types.NUMERIC);
        }
        if(generacionSoporteVO.getEstadoGeneracion() != null){
            stm.setIntAtName("estadoGeneracion", generacionSoporteVO.getEstadoGeneracion());
        }else{
            stm.setNullAtName("estadoGeneracion", Types.NUMERIC);
        }
    }
    
    /**
     * Same bindings as the insert helper plus the key used in the WHERE clause. A null id is bound
     * as NULL, and since the WHERE test is an equality the update then matches no row.
     */
    private void bindUpdateStatementValues(PreparedStatement ps, GeneracionSoporteVO generacionSoporteVO) throws SQLException {
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;
        
        if(generacionSoporteVO.getFechaModificacion() != null){
            stm.setTimestampAtName("fechaModificacion", CalendarConverter.getSqlTimestampFromCalendar(generacionSoporteVO.getFechaModificacion()));
        }else{
            stm.setNullAtName("fechaModificacion", Types.TIMESTAMP);
        }
        if(generacionSoporteVO.getIpModificacion() != null){
            stm.setStringAtName("ipModificacion", generacionSoporteVO.getIpModificacion().toUpperCase());
        }else{
            stm.setNullAtName("ipModificacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getUsuarioModificacion() != null){
            stm.setStringAtName("usuarioModificacion", generacionSoporteVO.getUsuarioModificacion().toUpperCase());
        }else{
            stm.setNullAtName("usuarioModificacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getFechaCreacion() != null){
            stm.setTimestampAtName("fechaCreacion", CalendarConverter.getSqlTimestampFromCalendar(generacionSoporteVO.getFechaCreacion()));
        }else{
            stm.setNullAtName("fechaCreacion", Types.TIMESTAMP);
        }
        if(generacionSoporteVO.getIpCreacion() != null){
            stm.setStringAtName("ipCreacion", generacionSoporteVO.getIpCreacion().toUpperCase());
        }else{
            stm.setNullAtName("ipCreacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getUsuarioCreacion() != null){
            stm.setStringAtName("usuarioCreacion", generacionSoporteVO.getUsuarioCreacion().toUpperCase());
        }else{
            stm.setNullAtName("usuarioCreacion", Types.VARCHAR);
        }
        if(generacionSoporteVO.getIdTipoSoporte() != null){
            stm.setIntAtName("idTipoSoporte", generacionSoporteVO.getIdTipoSoporte());
        }else{
            stm.setNullAtName("idTipoSoporte", Types.NUMERIC);
        }
        if(generacionSoporteVO.getIdPlanilla() != null){
            stm.setLongAtName("idPlanilla", generacionSoporteVO.getIdPlanilla());
        }else{
            stm.setNullAtName("idPlanilla", Types.NUMERIC);
        }
        if(generacionSoporteVO.getEstadoGeneracion() != null){
            stm.setIntAtName("estadoGeneracion", generacionSoporteVO.getEstadoGeneracion());
        }else{
            stm.setNullAtName("estadoGeneracion", Types.NUMERIC);
        }
        if(generacionSoporteVO.getIdSoiGeneracionSoporte() != null){
            stm.setLongAtName("idSoiGeneracionSoporte", generacionSoporteVO.getIdSoiGeneracionSoporte());
        }else{
            stm.setNullAtName("idSoiGeneracionSoporte", Types.NUMERIC);
        }
    }
    
    /**
     * Binds only the primary key. The id is unboxed straight into setLongAtName without a null
     * check, so a VO with no id makes this throw NullPointerException before the query runs.
     */
    private void bindSelectStatementValues(PreparedStatement ps, GeneracionSoporteVO generacionSoporteVO) throws SQLException {
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;
        
        stm.setLongAtName("idSoiGeneracionSoporte", generacionSoporteVO.getIdSoiGeneracionSoporte());
    }
    
    /**
     * Copies one result row into the given VO. Nullable text and timestamp columns are set only
     * when non-null, otherwise the VO keeps its prior value, which is null for a fresh VO. Strings
     * come back as stored, so values written by this class read back uppercased.
     */
    private void buildVOForSelects(ResultSet rst, GeneracionSoporteVO generacionSoporteVO) throws SQLException {
        
        // getTimestamp is called once for the test and again for the value; both calls read the
        // same column of the current row.
        if(rst.getTimestamp("fechaModificacion") != null) {
            generacionSoporteVO.setFechaModificacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaModificacion")));
        }
        if(rst.getString("ipModificacion") != null) {
            generacionSoporteVO.setIpModificacion(rst.getString("ipModificacion"));
        }
        if(rst.getString("usuarioModificacion") != null) {
            generacionSoporteVO.setUsuarioModificacion(rst.getString("usuarioModificacion"));
        }
        if(rst.getTimestamp("fechaCreacion") != null) {
            generacionSoporteVO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
        }
        if(rst.getString("ipCreacion") != null) {
            generacionSoporteVO.setIpCreacion(rst.getString("ipCreacion"));
        }
        if(rst.getString("usuarioCreacion") != null) {
            generacionSoporteVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
        }

        // No null guard on the four numeric columns: getInt and getLong return 0 for SQL NULL, so
        // a NULL ID_PLANILLA reaches the VO as 0L rather than null.
        generacionSoporteVO.setIdTipoSoporte(rst.getInt("idTipoSoporte"));
        generacionSoporteVO.setIdPlanilla(rst.getLong("idPlanilla"));
        generacionSoporteVO.setEstadoGeneracion(rst.getInt("estadoGeneracion"));
        generacionSoporteVO.setIdSoiGeneracionSoporte(rst.getLong("idSoiGeneracionSoporte"));
    }
    
    /**
     * Inserts one row and writes the sequence-generated key back into the same VO, which is also
     * the return value. The String[] argument asks the driver to return ID_SOI_GENERACION_SOPORTE;
     * if no key row comes back, the VO keeps whatever id it already had.
     */
    public GeneracionSoporteVO insertar(GeneracionSoporteVO generacionSoporteVO) throws ApplicationException {
        PreparedStatement ps = null;
        ResultSet rst = null;
        
        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_GENERACION_SOPORTE"});
            
            bindInsertStatementValues(ps, generacionSoporteVO);
            ps.executeUpdate();

            // Must follow executeUpdate, since the generated key exists only once the row has been
            // written.
            rst = ps.getGeneratedKeys();
            if(rst.next()) {
                generacionSoporteVO.setIdSoiGeneracionSoporte(rst.getLong(1));
            }
            logger.debug("[OracleGeneracionSoporteDAO.insertar(GeneracionSoporteVO)]["+ SQL_INS +"]["+  generacionSoporteVO + "]");
            return generacionSoporteVO;
        }catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSoporteDAO.insertar(GeneracionSoporteVO)]["+ SQL_INS +"]["+ generacionSoporteVO +"]", se);
            throw new SystemException(0, se);
        } finally {
            // The result set is closed before its statement; a failure while closing is only
            // logged, so it cannot replace the return value or the SQLException already being
            // wrapped.
            if (rst != null) {
                try {
                    rst.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar resultset: ", se);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }
        }
    }
    
    /**
     * Inserts every VO in the collection using Oracle update batching on one statement. Unlike the
     * single-row insert, generated ids are not read back, so the VOs keep the id they came with.
     */
    public void insertar(Collection<GeneracionSoporteVO> elementCollection) throws ApplicationException{
        OraclePreparedStatement ps = null;
        
        try {
            Connection conn = getConnection();
            ps = (OraclePreparedStatement) conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_GENERACION_SOPORTE"});
            // The batch size equals the collection size, floored at 1 because Oracle batching
            // rejects values below 1. With 3 elements the first two executeUpdate calls queue rows
            // and the third sends all three; with none the loop is skipped and sendBatch has
            // nothing to send.
            ps.setExecuteBatch(Math.max(1, elementCollection.size()));
            for(GeneracionSoporteVO generacionSoporteVO : elementCollection){                                
            	 bindInsertStatementValues(ps, generacionSoporteVO);
                logger.debug("[OracleGeneracionSoporteDAO.insertar(Collection<GeneracionSoporteVO>)]["+ SQL_INS +"]["+  generacionSoporteVO + "]");
                // Under batching this queues the row with its current bindings, and the database
                // write happens once the queued count reaches the batch size.
                ps.executeUpdate();                
            }
            // Sends any rows still queued below the batch size before the statement is closed.
            ps.sendBatch();
            
        } catch (SQLException se) {                                
            throw new SystemException(0, se);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }
        }
	}
    
    /**
     * Writes all VO fields over the row with the VO's id and returns the same VO. The update count
     * from executeUpdate is not checked, so when no row matches no error is raised and the VO is
     * returned unchanged.
     */
    public GeneracionSoporteVO updateByPK(GeneracionSoporteVO generacionSoporteVO) throws ApplicationException{
        PreparedStatement ps = null;
        try {
            Connection conn = getConnection();
            ps = conn.prepareStatement(SQL_UPD_BY_PK);
            
            bindUpdateStatementValues(ps, generacionSoporteVO);
            ps.executeUpdate();
            logger.debug("[OracleGeneracionSoporteDAO.updateByPK(GeneracionSoporteVO)]["+ SQL_UPD_BY_PK +"]["+ generacionSoporteVO + "]");
            return generacionSoporteVO;
        }catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSoporteDAO.updateByPK(GeneracionSoporteVO)]["+ SQL_UPD_BY_PK +"]["+ generacionSoporteVO +"]", se);
            throw new SystemException(0, se);
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (SQLException se) {
                    logger.warn("Excepci?n al cerrar statement: ", se);
                }
            }
        }
    }
    
    /**
     * Looks up a row by the VO's id only; the argument's other fields are ignored and it is never
     * modified. Returns a new VO filled by buildVOForSelects, or null when no row matches, so
     * callers must test for null.
     */
    public GeneracionSoporteVO findByPk(GeneracionSoporteVO generacionSoporteVO) throws ApplicationException{
        PreparedStatement ps = null;
        ResultSet rst = null;
        GeneracionSoporteVO generacionSoporteVOFound = null;
        
        try {
            Connection conn = getConnection();                    
            ps = conn.prepareStatement(SQL_SEL_BY_PK);                    
            bindSelectStatementValues(ps, generacionSoporteVO);
            rst = ps.executeQuery();
            
            // An if rather than a loop: only the first returned row is read, even if more came
            // back.
            if(rst.next()) {
            	generacionSoporteVOFound = new GeneracionSoporteVO();
                
                buildVOForSelects(rst, generacionSoporteVOFound);
            }
            logger.debug("[OracleGeneracionSoporteDAO.findByPk(GeneracionSoporteVO)]["+ SQL_SEL_BY_PK +"]["+ generacionSoporteVO + "]");
            return generacionSoporteVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSoporteDAO.findByPk(GeneracionSoporteVO)]["+ SQL_SEL_BY_PK +"]["+ generacionSoporteVO +"]", se);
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
     * Returns every row matching the VO's planilla, support type and generation state, each copied
     * into a new VO. Order is whatever the database returns, since the query has no ORDER BY.
     */
    public Collection<GeneracionSoporteVO> findconsultarTodoByIdPlanillaTipoSoporteEstado(GeneracionSoporteVO generacionSoporteVO) throws ApplicationException{
        PreparedStatement ps = null;
        ResultSet rst = null;
        GeneracionSoporteVO generacionSoporteVOElement = null;
        // Created before the try, so when no row matches the method returns this empty list rather
        // than null.
        Collection<GeneracionSoporteVO> generacionSoporteVOFound = new ArrayList<GeneracionSoporteVO>();
        
        try {
            Connection conn = getConnection();                    
            ps = conn.prepareStatement(SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO);                    
            bindSelectStatementconsultarTodoByIdPlanillaTipoSoporteEstado(ps, generacionSoporteVO);
            rst = ps.executeQuery();

            while(rst.next()) {
            	generacionSoporteVOElement = new GeneracionSoporteVO();
                buildVOForSelects(rst, generacionSoporteVOElement);
                generacionSoporteVOFound.add(generacionSoporteVOElement);
            }
            logger.debug("[OracleGeneracionSoporteDAO.findconsultarTodoByIdPlanillaTipoSoporteEstado(GeneracionSoporteVO)]["+ SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO +"]["+ generacionSoporteVO + "]");
            return generacionSoporteVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSoporteDAO.findconsultarTodoByIdPlanillaTipoSoporteEstado(GeneracionSoporteVO)]["+ SQL_SEL_CONSULTARTODOBYIDPLANILLATIPOSOPORTEESTADO +"]["+ generacionSoporteVO +"]", se);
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
     * All three values are unboxed without null checks, so idPlanilla, idTipoSoporte and
     * estadoGeneracion must all be set in the VO or a NullPointerException is thrown before the
     * query runs.
     */
    private void bindSelectStatementconsultarTodoByIdPlanillaTipoSoporteEstado(PreparedStatement ps, GeneracionSoporteVO generacionSoporteVO) throws SQLException {
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;
        
        stm.setLongAtName("PIdPlanilla", generacionSoporteVO.getIdPlanilla());
        stm.setIntAtName("PIdTipoSoporte", generacionSoporteVO.getIdTipoSoporte());
        stm.setIntAtName("PEstadoGeneracion", generacionSoporteVO.getEstadoGeneracion());
    }
    
    /**
     * Returns every row created by the given user with the VO's support type and generation state,
     * each in a new VO, and an empty list rather than null when nothing matches; rows come in
     * database order.
     */
    public Collection<GeneracionSoporteVO> findconsultarTodoByUsuarioCreacionTipoSoporteEstado(GeneracionSoporteVO generacionSoporteVO) throws ApplicationException{
        PreparedStatement ps = null;
        ResultSet rst = null;
        GeneracionSoporteVO generacionSoporteVOElement = null;
        Collection<GeneracionSoporteVO> generacionSoporteVOFound = new ArrayList<GeneracionSoporteVO>();
        
        try {
            Connection conn = getConnection();                    
            ps = conn.prepareStatement(SQL_SEL_CONSULTARTODOBYUSUARIOCREACIONTIPOSOPORTEESTADO);                    
            bindSelectStatementconsultarTodoByUsuarioCreacionTipoSoporteEstado(ps, generacionSoporteVO);
            rst = ps.executeQuery();

            while(rst.next()) {
            	generacionSoporteVOElement = new GeneracionSoporteVO();
                buildVOForSelects(rst, generacionSoporteVOElement);
                generacionSoporteVOFound.add(generacionSoporteVOElement);
            }
            logger.debug("[OracleGeneracionSoporteDAO.findconsultarTodoByUsuarioCreacionTipoSoporteEstado(GeneracionSoporteVO)]["+ SQL_SEL_CONSULTARTODOBYUSUARIOCREACIONTIPOSOPORTEESTADO +"]["+ generacionSoporteVO + "]");
            return generacionSoporteVOFound;
        } catch (SQLException se) {
            logger.error("[ERROR][OracleGeneracionSoporteDAO.findconsultarTodoByUsuarioCreacionTipoSoporteEstado(GeneracionSoporteVO)]["+ SQL_SEL_CONSULTARTODOBYUSUARIOCREACIONTIPOSOPORTEESTADO +"]["+ generacionSoporteVO +"]", se);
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
     * The user name is bound as given, while inserts and updates store it uppercased; under
     * case-sensitive comparison 'user1' will not equal a stored 'USER1', so callers should pass it
     * uppercased. The two numeric values are unboxed and must be non-null.
     */
    private void bindSelectStatementconsultarTodoByUsuarioCreacionTipoSoporteEstado(PreparedStatement ps, GeneracionSoporteVO generacionSoporteVO) throws SQLException {
        OraclePreparedStatement stm = (OraclePreparedStatement)ps;
        
        stm.setStringAtName("PUsuarioCreacion", generacionSoporteVO.getUsuarioCreacion());
        stm.setIntAtName("PIdTipoSoporte", generacionSoporteVO.getIdTipoSoporte());
        stm.setIntAtName("PEstadoGeneracion", generacionSoporteVO.getEstadoGeneracion());
    }
}
