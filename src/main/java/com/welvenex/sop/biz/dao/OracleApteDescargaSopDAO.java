/*
 * Reads and writes rows of SOI_APTE_DESCARGA_SOP through Oracle named-parameter statements on the
 * connection handed to the constructor. Each public operation prepares one of the three SQL
 * constants, fills it through a matching bind helper and runs it. It then closes its own result
 * set and statement in a finally block and leaves the connection open. String fields are
 * upper-cased on the way in, null fields are bound as typed SQL NULLs, and any SQLException is
 * wrapped in a SystemException with code 0. Inserts take the key from the sequence, and the
 * single-row insert copies it back into the value object.
 */
package com.welvenex.sop.biz.dao;

import com.welvenex.sop.biz.model.ApteDescargaSopVO;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonDAO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OracleApteDescargaSopDAO extends CommonDAO {

	private static final Logger logger = Logger.getLogger(OracleApteDescargaSopDAO.class.getName());
	
	
	/**
	 * The key column is filled by SEQ_SOI_APTE_DESCARGA_SOP.NEXTVAL rather than by a bind, so any
	 * id already set on the value object is ignored on insert.
	 */
	private static final String SQL_INS = "INSERT INTO SOI_APTE_DESCARGA_SOP (RAZON_SOCIAL, USUARIO_CREACION, FECHA_CREACION, VIGENTE, NUMERO_IDENTIFICACION, ID_SOI_TP_IDENTIFICACION, ID_SOI_APTE_DESCARGA_SOP) VALUES (:razonSocial, :usuarioCreacion, :fechaCreacion, :vigente, :numeroIdentificacion, :idSoiTpIdentificacion, SEQ_SOI_APTE_DESCARGA_SOP.NEXTVAL)";
	

	
	
	/**
	 * Every column except the key is rewritten, including USUARIO_CREACION and FECHA_CREACION, so
	 * a null field in the value object clears that column.
	 */
	private static final String SQL_UPD_BY_PK = "UPDATE SOI_APTE_DESCARGA_SOP SET RAZON_SOCIAL = :razonSocial, USUARIO_CREACION = :usuarioCreacion, FECHA_CREACION = :fechaCreacion, VIGENTE = :vigente, NUMERO_IDENTIFICACION = :numeroIdentificacion, ID_SOI_TP_IDENTIFICACION = :idSoiTpIdentificacion WHERE ID_SOI_APTE_DESCARGA_SOP = :idSoiApteDescargaSop";

	
	/**
	 * The column aliases are the names buildVOForSelects reads, so an alias renamed here must be
	 * renamed there too.
	 */
	private static final String SQL_SEL_BY_PK = "SELECT SOI_APTE_DESCARGA_SOP.RAZON_SOCIAL razonSocial, SOI_APTE_DESCARGA_SOP.USUARIO_CREACION usuarioCreacion, SOI_APTE_DESCARGA_SOP.FECHA_CREACION fechaCreacion, SOI_APTE_DESCARGA_SOP.VIGENTE vigente, SOI_APTE_DESCARGA_SOP.NUMERO_IDENTIFICACION numeroIdentificacion, SOI_APTE_DESCARGA_SOP.ID_SOI_TP_IDENTIFICACION idSoiTpIdentificacion, SOI_APTE_DESCARGA_SOP.ID_SOI_APTE_DESCARGA_SOP idSoiApteDescargaSop FROM SOI_APTE_DESCARGA_SOP WHERE SOI_APTE_DESCARGA_SOP.ID_SOI_APTE_DESCARGA_SOP = :idSoiApteDescargaSop ";
	

	/**
	 * The connection is passed to CommonDAO and fetched back with getConnection in each method;
	 * nothing here closes or commits it.
	 */
	public OracleApteDescargaSopDAO(Connection conn) {
		super(conn);
	}


	/**
	 * Binds by parameter name, so the order of the set calls does not matter, but each name must
	 * appear in SQL_INS. The cast requires the driver's statement to be an
	 * OraclePreparedStatement. For example a razon social of "abc sa" is stored as "ABC SA", and a
	 * null vigente is sent as a NUMERIC NULL.
	 */
	private void bindInsertStatementValues(PreparedStatement ps, ApteDescargaSopVO apteDescargaSopVO) throws SQLException {
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;		
			
		if (apteDescargaSopVO.getRazonSocial() != null) {
			stm.setStringAtName("razonSocial", apteDescargaSopVO.getRazonSocial().toUpperCase());
		} else {
			stm.setNullAtName("razonSocial", java.sql.Types.VARCHAR);
		}
		if (apteDescargaSopVO.getUsuarioCreacion() != null) {
			stm.setStringAtName("usuarioCreacion", apteDescargaSopVO.getUsuarioCreacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioCreacion", java.sql.Types.VARCHAR);
		}
		if (apteDescargaSopVO.getFechaCreacion() != null) {
			stm.setTimestampAtName("fechaCreacion",
					CalendarConverter.getSqlTimestampFromCalendar(apteDescargaSopVO.getFechaCreacion()));
		} else {
			stm.setNullAtName("fechaCreacion", java.sql.Types.TIMESTAMP);
		}
		if (apteDescargaSopVO.getVigente() != null) {
			stm.setIntAtName("vigente", apteDescargaSopVO.getVigente());
		} else {
			stm.setNullAtName("vigente", java.sql.Types.NUMERIC);
		}
		if (apteDescargaSopVO.getNumeroIdentificacion() != null) {
			stm.setStringAtName("numeroIdentificacion", apteDescargaSopVO.getNumeroIdentificacion().toUpperCase());
		} else {
			stm.setNullAtName("numeroIdentificacion", java.sql.Types.VARCHAR);
		}
		if (apteDescargaSopVO.getIdSoiTpIdentificacion() != null) {
			stm.setIntAtName("idSoiTpIdentificacion", apteDescargaSopVO.getIdSoiTpIdentificacion());
		} else {
			stm.setNullAtName("idSoiTpIdentificacion", java.sql.Types.NUMERIC);
		}
	}
	/**
	 * Binds the same values as the insert helper plus the key for the WHERE clause. A null id
	 * binds NULL, and since ID = NULL is never true in SQL, the update then changes no row.
	 */
	private void bindUpdateStatementValues(PreparedStatement ps, ApteDescargaSopVO apteDescargaSopVO) throws SQLException {
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;	
			
		if (apteDescargaSopVO.getRazonSocial() != null) {
			stm.setStringAtName("razonSocial", apteDescargaSopVO.getRazonSocial().toUpperCase());
		} else {
			stm.setNullAtName("razonSocial", java.sql.Types.VARCHAR);
		}
		if (apteDescargaSopVO.getUsuarioCreacion() != null) {
			stm.setStringAtName("usuarioCreacion", apteDescargaSopVO.getUsuarioCreacion().toUpperCase());
		} else {
			stm.setNullAtName("usuarioCreacion", java.sql.Types.VARCHAR);
		}
		if (apteDescargaSopVO.getFechaCreacion() != null) {
			stm.setTimestampAtName("fechaCreacion",
					CalendarConverter.getSqlTimestampFromCalendar(apteDescargaSopVO.getFechaCreacion()));
		} else {
			stm.setNullAtName("fechaCreacion", java.sql.Types.TIMESTAMP);
		}
		if (apteDescargaSopVO.getVigente() != null) {
			stm.setIntAtName("vigente", apteDescargaSopVO.getVigente());
		} else {
			stm.setNullAtName("vigente", java.sql.Types.NUMERIC);
		}
		if (apteDescargaSopVO.getNumeroIdentificacion() != null) {
			stm.setStringAtName("numeroIdentificacion", apteDescargaSopVO.getNumeroIdentificacion().toUpperCase());
		} else {
			stm.setNullAtName("numeroIdentificacion", java.sql.Types.VARCHAR);
		}
		if (apteDescargaSopVO.getIdSoiTpIdentificacion() != null) {
			stm.setIntAtName("idSoiTpIdentificacion", apteDescargaSopVO.getIdSoiTpIdentificacion());
		} else {
			stm.setNullAtName("idSoiTpIdentificacion", java.sql.Types.NUMERIC);
		}
		if (apteDescargaSopVO.getIdSoiApteDescargaSop() != null) {
			stm.setLongAtName("idSoiApteDescargaSop", apteDescargaSopVO.getIdSoiApteDescargaSop());
		} else {
			stm.setNullAtName("idSoiApteDescargaSop", java.sql.Types.NUMERIC);
		}
	}

	/**
	 * The id is unboxed for setLongAtName, so it must be set. A null id throws
	 * NullPointerException here, before any query runs, and the SQLException handler in findByPk
	 * does not catch it.
	 */
	private void bindSelectStatementValues(PreparedStatement ps, ApteDescargaSopVO apteDescargaSopVO) throws SQLException {
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;	
		
		stm.setLongAtName("idSoiApteDescargaSop", apteDescargaSopVO.getIdSoiApteDescargaSop());	
	}
		
	/**
	 * Strings and the timestamp are copied only when non-null; otherwise the object keeps whatever
	 * values it already had.
	 */
	private void buildVOForSelects(ResultSet rst, ApteDescargaSopVO apteDescargaSopVO) throws SQLException {
		
		if (rst.getString("razonSocial") != null) {
			apteDescargaSopVO.setRazonSocial(rst.getString("razonSocial"));
		}
		if (rst.getString("usuarioCreacion") != null) {
			apteDescargaSopVO.setUsuarioCreacion(rst.getString("usuarioCreacion"));
		}
		if (rst.getTimestamp("fechaCreacion") != null) {
			apteDescargaSopVO.setFechaCreacion(CalendarConverter.getCalendarFromSqlTimestamp(rst.getTimestamp("fechaCreacion")));
		}
			// getInt returns 0 for a NULL column, so a missing vigente reads back as 0 rather than
			// null; the same holds for the two id columns below.
			apteDescargaSopVO.setVigente(rst.getInt("vigente"));
		if (rst.getString("numeroIdentificacion") != null) {
			apteDescargaSopVO.setNumeroIdentificacion(rst.getString("numeroIdentificacion"));
		}
			apteDescargaSopVO.setIdSoiTpIdentificacion(rst.getInt("idSoiTpIdentificacion"));
			apteDescargaSopVO.setIdSoiApteDescargaSop(rst.getLong("idSoiApteDescargaSop"));
	}

	/**
	 * Sets the generated id on the object passed in and returns that same object.
	 */
	public ApteDescargaSopVO insertar(ApteDescargaSopVO apteDescargaSopVO) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		try {
			Connection conn = this.getConnection();
			// Naming the key column asks the driver to return the NEXTVAL value through
			// getGeneratedKeys.
			ps = conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_APTE_DESCARGA_SOP"});
			bindInsertStatementValues(ps, apteDescargaSopVO);
			ps.executeUpdate();
			rst = ps.getGeneratedKeys();
			// The id is set only if the driver returns a key row; otherwise the object keeps its
			// previous id.
			if (rst.next()) {
				apteDescargaSopVO.setIdSoiApteDescargaSop(rst.getLong(1));
			}
			logger.debug("[OracleApteDescargaSopDAO.insertar(ApteDescargaSopVO)][" + SQL_INS + "][" + apteDescargaSopVO + "]");
			return apteDescargaSopVO;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleApteDescargaSopDAO.insertar(ApteDescargaSopVO)][" + SQL_INS + "][" + apteDescargaSopVO + "]");
			throw new SystemException(0, se);
		} finally {
			// Close failures are logged as warnings and not rethrown, so they do not replace the
			// return value or a SystemException already in flight.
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
	 * Uses the driver's update batching with the batch size set to the collection size. Each
	 * executeUpdate queues a row, and the call that fills the batch sends them all; for example
	 * three objects give a batch of 3, sent on the third executeUpdate. Generated keys are not
	 * read here, so the ids of the passed objects are not filled in.
	 */
	public void insertar(Collection<ApteDescargaSopVO> elementCollection) throws ApplicationException {
		OraclePreparedStatement ps = null;
		try {
			Connection conn = this.getConnection();
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_INS, new String[]{"ID_SOI_APTE_DESCARGA_SOP"});
			// The batch value must be at least 1, so an empty collection still gets 1; the loop
			// then runs zero times and sendBatch has nothing to send.
			ps.setExecuteBatch(Math.max(1, elementCollection.size()));
			for (final ApteDescargaSopVO apteDescargaSopVO : elementCollection) {
				bindInsertStatementValues(ps, apteDescargaSopVO);
				logger.debug("[OracleApteDescargaSopDAO.insertar(Collection<ApteDescargaSopVO>)][" + SQL_INS + "][" + apteDescargaSopVO + "]");
				ps.executeUpdate();
			}
			// Sends any rows still queued; with the batch size equal to the collection size,
			// normally none are pending by now.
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
	 * Returns the same object it was given without re-reading the row. The count from
	 * executeUpdate is not checked, so a key that matches no row still returns normally.
	 */
	public ApteDescargaSopVO updateByPK(ApteDescargaSopVO apteDescargaSopVO) throws ApplicationException {
		PreparedStatement ps = null;
		try {
			Connection conn = this.getConnection();
			ps = conn.prepareStatement(SQL_UPD_BY_PK);
			bindUpdateStatementValues(ps, apteDescargaSopVO);
			ps.executeUpdate();
			logger.debug("[OracleApteDescargaSopDAO.updateByPK(ApteDescargaSopVO)][" + SQL_UPD_BY_PK + "][" + apteDescargaSopVO + "]");
			return apteDescargaSopVO;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleApteDescargaSopDAO.updateByPK(ApteDescargaSopVO)][" + SQL_UPD_BY_PK + "][" + apteDescargaSopVO + "]");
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
	 * Looks up the row by the id in the given object and returns a new object built from it, or
	 * null when no row matches; the argument itself is not changed.
	 */
	public ApteDescargaSopVO findByPk(ApteDescargaSopVO apteDescargaSopVO) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		ApteDescargaSopVO apteDescargaSopVOFound = null;
		try {
			Connection conn = this.getConnection();
			ps = conn.prepareStatement(SQL_SEL_BY_PK);
			bindSelectStatementValues(ps, apteDescargaSopVO);
			
			rst = ps.executeQuery();
			// Only the first row is read, since the key allows at most one match.
			if (rst.next()) {
				apteDescargaSopVOFound = new ApteDescargaSopVO();
				buildVOForSelects(rst, apteDescargaSopVOFound);
			}
			logger.debug("[OracleApteDescargaSopDAO.findByPk(ApteDescargaSopVO)][" + SQL_SEL_BY_PK + "][" + apteDescargaSopVO + "]");
			return apteDescargaSopVOFound;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleApteDescargaSopDAO.findByPk(ApteDescargaSopVO)][" + SQL_SEL_BY_PK + "][" + apteDescargaSopVO + "]");
			throw new SystemException(0, se);
		} finally {
			// Closes the result set before its statement; close failures are only logged, as in
			// the other methods.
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
