/*
 * Maps rows of SOI_LINK_DESCARGA_SOP to and from LinkDescargaSopVO over JDBC using Oracle's
 * named-parameter statements. The insert, update and find methods each get the connection from
 * CommonDAO, prepare one of the three SQL strings, bind values through a private helper and close
 * their statement and result set in finally; the connection itself is never closed here. Any
 * SQLException is wrapped in a SystemException with code 0. New primary keys come from the
 * SEQ_SOI_LINK_DESCARGA_SOP sequence inside the insert statement.
 */
package com.welvenex.sop.biz.dao;

import com.welvenex.sop.biz.model.LinkDescargaSopVO;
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

public class OracleLinkDescargaSopDAO extends CommonDAO {
	
	private static final Logger logger = Logger.getLogger(OracleLinkDescargaSopDAO.class.getName());
	
	/**
	 * The primary key is not a placeholder here because NEXTVAL fills it, so the insert binder
	 * binds only the other four names.
	 */
	private static final String SQL_INS = 
		"INSERT INTO SOI_LINK_DESCARGA_SOP (URL_LOCAL_ARCHIVO, NOMBRE_ARCHIVO, TEXTO_LINK, ID_SOI_NOTIF_DESCARGA_SOP, ID_SOI_LINK_DESCARGA_SOP) " +
		"VALUES (:urlLocalArchivo, :nombreArchivo, :textoLink, :idSoiNotifDescargaSop, SEQ_SOI_LINK_DESCARGA_SOP.NEXTVAL)";
	
	/**
	 * Every column is overwritten, so a null field in the VO writes NULL to the row instead of
	 * keeping the stored value.
	 */
	private static final String SQL_UPD_BY_PK = 
		"UPDATE SOI_LINK_DESCARGA_SOP " +
		"SET URL_LOCAL_ARCHIVO = :urlLocalArchivo, NOMBRE_ARCHIVO = :nombreArchivo, TEXTO_LINK = :textoLink, ID_SOI_NOTIF_DESCARGA_SOP = :idSoiNotifDescargaSop " +
		"WHERE ID_SOI_LINK_DESCARGA_SOP = :idSoiLinkDescargaSop";
	
	/**
	 * The column aliases are the labels buildVOForSelects reads; renaming one side without the
	 * other breaks the read.
	 */
	private static final String SQL_SEL_BY_PK = 
		"SELECT SOI_LINK_DESCARGA_SOP.URL_LOCAL_ARCHIVO urlLocalArchivo, SOI_LINK_DESCARGA_SOP.NOMBRE_ARCHIVO nombreArchivo, SOI_LINK_DESCARGA_SOP.TEXTO_LINK textoLink, SOI_LINK_DESCARGA_SOP.ID_SOI_NOTIF_DESCARGA_SOP idSoiNotifDescargaSop, SOI_LINK_DESCARGA_SOP.ID_SOI_LINK_DESCARGA_SOP idSoiLinkDescargaSop " +
		"FROM SOI_LINK_DESCARGA_SOP " +
		"WHERE SOI_LINK_DESCARGA_SOP.ID_SOI_LINK_DESCARGA_SOP = :idSoiLinkDescargaSop ";	
	
	public OracleLinkDescargaSopDAO(Connection conn) {
		super(conn);
	}

	/**
	 * Values are bound by name, so the order of placeholders in the SQL does not matter, but the
	 * statement must be the Oracle driver's class or the cast fails. Nulls are bound as typed NULL
	 * because setLongAtName takes a primitive long and unboxing a null Long would throw.
	 */
	private void bindInsertStatementValues(PreparedStatement ps, LinkDescargaSopVO linkDescargaSopVO)
		throws SQLException {
	
	OraclePreparedStatement stm = (OraclePreparedStatement) ps;
		
		
		if (linkDescargaSopVO.getUrlLocalArchivo() != null) {
			stm.setStringAtName("urlLocalArchivo", linkDescargaSopVO.getUrlLocalArchivo());
		} else {
			stm.setNullAtName("urlLocalArchivo", Types.VARCHAR);
		}		
		
		
		
		if (linkDescargaSopVO.getNombreArchivo() != null) {
			stm.setStringAtName("nombreArchivo", linkDescargaSopVO.getNombreArchivo());
		} else {
			stm.setNullAtName("nombreArchivo", Types.VARCHAR);
		}		
		
		
		
		if (linkDescargaSopVO.getTextoLink() != null) {
			stm.setStringAtName("textoLink", linkDescargaSopVO.getTextoLink());
		} else {
			stm.setNullAtName("textoLink", Types.VARCHAR);
		}		
		
		
		
		if (linkDescargaSopVO.getIdSoiNotifDescargaSop() != null) {
			stm.setLongAtName("idSoiNotifDescargaSop", linkDescargaSopVO.getIdSoiNotifDescargaSop());
		} else {
			stm.setNullAtName("idSoiNotifDescargaSop", Types.NUMERIC);
		}			
	}
	
	/**
	 * Same binding as the insert plus the key; a null key binds NULL, and since ID = NULL is never
	 * true in SQL, the update then matches no row and raises no error.
	 */
	private void bindUpdateStatementValues(PreparedStatement ps, LinkDescargaSopVO linkDescargaSopVO)
		throws SQLException {
	
	OraclePreparedStatement stm = (OraclePreparedStatement) ps;
	
		if (linkDescargaSopVO.getUrlLocalArchivo() != null) {
			stm.setStringAtName("urlLocalArchivo", linkDescargaSopVO.getUrlLocalArchivo());
		} else {
			stm.setNullAtName("urlLocalArchivo", Types.VARCHAR);
		}		
		
		
		
		if (linkDescargaSopVO.getNombreArchivo() != null) {
			stm.setStringAtName("nombreArchivo", linkDescargaSopVO.getNombreArchivo());
		} else {
			stm.setNullAtName("nombreArchivo", Types.VARCHAR);
		}		
		
		
		
		if (linkDescargaSopVO.getTextoLink() != null) {
			stm.setStringAtName("textoLink", linkDescargaSopVO.getTextoLink());
		} else {
			stm.setNullAtName("textoLink", Types.VARCHAR);
		}		
		
		
		
		if (linkDescargaSopVO.getIdSoiNotifDescargaSop() != null) {
			stm.setLongAtName("idSoiNotifDescargaSop", linkDescargaSopVO.getIdSoiNotifDescargaSop());
		} else {
			stm.setNullAtName("idSoiNotifDescargaSop", Types.NUMERIC);
		}		 
		
		
		
		if (linkDescargaSopVO.getIdSoiLinkDescargaSop() != null) {
			stm.setLongAtName("idSoiLinkDescargaSop", linkDescargaSopVO.getIdSoiLinkDescargaSop());
		} else {
			stm.setNullAtName("idSoiLinkDescargaSop", Types.NUMERIC);
		} 		
	}	
	
	/**
	 * The key is unboxed into a long, so a null id throws NullPointerException before the query
	 * runs.
	 */
	private void bindSelectStatementValues(PreparedStatement ps, LinkDescargaSopVO linkDescargaSopVO) throws SQLException {
		OraclePreparedStatement stm = (OraclePreparedStatement) ps;
		stm.setLongAtName("idSoiLinkDescargaSop", linkDescargaSopVO.getIdSoiLinkDescargaSop());	
	}

	/**
	 * Null text columns leave the VO field as it was. getLong returns 0 for SQL NULL, so a missing
	 * notification id reads back as 0 rather than null.
	 */
	private void buildVOForSelects(ResultSet rst, LinkDescargaSopVO linkDescargaSopVO) throws SQLException {

		if (rst.getString("urlLocalArchivo") != null) { 
			linkDescargaSopVO.setUrlLocalArchivo(rst.getString("urlLocalArchivo"));
		}
		if (rst.getString("nombreArchivo") != null) { 
			linkDescargaSopVO.setNombreArchivo(rst.getString("nombreArchivo"));
		}
		if (rst.getString("textoLink") != null) { 
			linkDescargaSopVO.setTextoLink(rst.getString("textoLink"));
		}
		linkDescargaSopVO.setIdSoiNotifDescargaSop(rst.getLong("idSoiNotifDescargaSop"));
		linkDescargaSopVO.setIdSoiLinkDescargaSop(rst.getLong("idSoiLinkDescargaSop"));
	}

	public LinkDescargaSopVO insertar(LinkDescargaSopVO linkDescargaSopVO) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;

		try {
			Connection conn = getConnection();
			// Naming the key column asks the driver to return the sequence value through
			// getGeneratedKeys.
			ps = conn.prepareStatement(SQL_INS,new String[]{"ID_SOI_LINK_DESCARGA_SOP"});
			
			bindInsertStatementValues(ps, linkDescargaSopVO);
			ps.executeUpdate();
			rst =  ps.getGeneratedKeys();
			// The new id is written into the caller's VO, which is also the return value; if no
			// key row comes back, the id keeps its previous value.
			if(rst.next())
			{linkDescargaSopVO.setIdSoiLinkDescargaSop(rst.getLong(1));}							

			
				logger.debug("[OracleLinkDescargaSopDAO.insertar(LinkDescargaSopVO)][" + SQL_INS + "][" + linkDescargaSopVO + "]");
				return linkDescargaSopVO;
			
		} catch (SQLException se) {
				logger.error("[ERROR][OracleLinkDescargaSopDAO.insertar(LinkDescargaSopVO)][" + SQL_INS + "][" + linkDescargaSopVO + "]");
				throw new SystemException(0,se);		
		} finally {
			// Close failures are only logged so they do not replace the return value or the
			// SystemException already being thrown.
			if (rst != null) { 
				try {
					rst.close(); 
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar resultset: ", se);
				} 
			}
			if (ps != null) { 
				try {
					ps.close(); 
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ", se);
				} 
			}
		}
	}
	

	
	/**
	 * Inserts all elements in one Oracle batch; unlike the single-row insert, generated ids are
	 * not copied back into the VOs.
	 */
	public void insertar(Collection<LinkDescargaSopVO> elementCollection) throws ApplicationException {
		OraclePreparedStatement ps = null;
		
		try {
			Connection conn = getConnection();
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_INS,new String[]{"ID_SOI_LINK_DESCARGA_SOP"});
            // Oracle batching: rows are queued and sent together
            ps.setExecuteBatch(Math.max(1, elementCollection.size()));
            
            // With the batch size set to the element count, each executeUpdate queues its row, and
            // the driver sends the rows once the count is reached. For example, with 3 elements
            // the third call sends all three; with an empty collection, Math.max keeps the size at
            // 1 and the loop does not run.
            for (LinkDescargaSopVO linkDescargaSopVO : elementCollection) {
				bindInsertStatementValues(ps, linkDescargaSopVO);
				
				logger.debug("[OracleLinkDescargaSopDAO.insertar(Collection<LinkDescargaSopVO>)][" + SQL_INS + "][" + linkDescargaSopVO + "]");
				ps.executeUpdate();
            }
		   
            // Sends any rows still queued; with the size equal to the count this is normally
            // empty, but it keeps the call correct if fewer rows were queued.
            ps.sendBatch();            	  
		  				
		} catch (SQLException se) {
			// Unlike the other methods, this path logs nothing before wrapping the exception.
			throw new SystemException(0,se);
		} finally {
			if (ps != null) { 
				try {
					ps.close(); 
				} catch (SQLException se) {
					logger.warn("Excepción al cerrar statement: ", se);
				} 
			}
		}
	}

	/**
	 * Returns the argument unchanged; the affected-row count is ignored, so a key that matches no
	 * row is not reported.
	 */
	public LinkDescargaSopVO updateByPK(LinkDescargaSopVO linkDescargaSopVO) throws ApplicationException {
		
		PreparedStatement ps = null;
		
		try {
				
			Connection conn = getConnection();
			ps = conn.prepareStatement(SQL_UPD_BY_PK);
			bindUpdateStatementValues(ps, linkDescargaSopVO);
			ps.executeUpdate();
			logger.debug("[OracleLinkDescargaSopDAO.updateByPK(LinkDescargaSopVO)][" + SQL_UPD_BY_PK + "][" + linkDescargaSopVO + "]");
			return linkDescargaSopVO;
		} catch (SQLException se) {
			logger.error("[ERROR][OracleLinkDescargaSopDAO.updateByPK(LinkDescargaSopVO)][" + SQL_UPD_BY_PK + "][" + linkDescargaSopVO + "]");
			throw new SystemException(0,se);		
		} finally {
		   if (ps != null) { 
		   		try {
		   			ps.close(); 
		   		} catch (SQLException se) {
		   			logger.warn("Excepción al cerrar statement: ", se);
		   		} 
		   }
		}
	}
	

	/**
	 * Only the argument's id is read. The result is a new VO, or null when no row has that key.
	 */
	public LinkDescargaSopVO findByPk(LinkDescargaSopVO linkDescargaSopVO) throws ApplicationException {
		PreparedStatement ps = null;
		ResultSet rst = null;
		LinkDescargaSopVO linkDescargaSopVOFound = null;		 
		
		try {
			Connection conn = getConnection();
		   	ps = conn.prepareStatement(SQL_SEL_BY_PK);
		   	bindSelectStatementValues(ps, linkDescargaSopVO);
		   	rst = ps.executeQuery();
		   	// The lookup is by primary key, so at most one row is expected and only the first is
		   	// read.
		   	if (rst.next()) {
		   		linkDescargaSopVOFound = new LinkDescargaSopVO();
		   		buildVOForSelects(rst, linkDescargaSopVOFound);
		   	}
			logger.debug("[OracleLinkDescargaSopDAO.findByPk(LinkDescargaSopVO)][" + SQL_SEL_BY_PK + "][" + linkDescargaSopVO + "]");
			return linkDescargaSopVOFound; 
		} catch (SQLException se) {
			logger.error("[ERROR][OracleLinkDescargaSopDAO.findByPk(LinkDescargaSopVO)][" + SQL_SEL_BY_PK + "][" + linkDescargaSopVO + "]");
			throw new SystemException(0,se);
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
