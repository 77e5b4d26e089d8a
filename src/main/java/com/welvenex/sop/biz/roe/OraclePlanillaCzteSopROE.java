/*
 * Reads the cotizante count stored on one active SOI_PLANILLA row, found by its id.
 * selectCountCzte prepares SQL_COUNT on the connection held by CommonROE, binds the id through the
 * Oracle driver's named-parameter call, and returns the column value, or 0 when no row matches. On
 * an SQLException it logs the query and the id and throws a SystemException. The result set and
 * the statement are closed in finally; the connection is not closed here.
 */
package com.welvenex.sop.biz.roe;

import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OraclePlanillaCzteSopROE
    extends CommonROE
{
    private static final Logger logger = Logger.getLogger( OraclePlanillaCzteSopROE.class.getName() );

    /**
     * The :idSoiPlanilla placeholder is bound by name, which only the Oracle driver's
     * setLongAtName supports. VIGENTE=1 excludes rows that are not current.
     */
    private static final String SQL_COUNT = " SELECT CANTIDAD_COTIZANTE FROM SOI_PLANILLA WHERE ID_SOI_PLANILLA = :idSoiPlanilla AND VIGENTE=1 ";

    /**
     * Constructor
     * 
     * @param conn
     *            Conexi&oacute;n de uso.
     */
    public OraclePlanillaCzteSopROE( Connection conn )
    {
        super( conn );
    }

    /**
     * M&eacute;todo que realiza el bind de la consulta
     * 
     * @param ps
     *            La instancia
     * @param idSoiPlanilla
     *            La planilla a consultar
     * @throws SQLException
     */
    private void bindSelectCountStatementValues( PreparedStatement ps, Long idSoiPlanilla )
        throws SQLException
    {
        // The cast requires the statement to come from an Oracle connection; any other driver's
        // statement fails here with a ClassCastException.
        OraclePreparedStatement stm = (OraclePreparedStatement) ps;
        // setLongAtName takes a primitive long, so a null idSoiPlanilla fails while unboxing,
        // before the query runs.
        stm.setLongAtName( "idSoiPlanilla", idSoiPlanilla );
    }

    public Long selectCountCzte( Long idSoiPlanilla )
        throws ApplicationException
    {
        PreparedStatement ps = null;
        ResultSet rst = null;
        // Stays 0 when no row matches. getLong also returns 0 for a SQL NULL column, so both cases
        // give the same result.
        Long cantidad = 0L;
        Connection conn = getConnection();
        try
        {
            ps = conn.prepareStatement( SQL_COUNT );
            bindSelectCountStatementValues( ps, idSoiPlanilla );
            rst = ps.executeQuery();
            // If several rows came back, each would overwrite the last, so the value of the final
            // row read is kept.
            while ( rst.next() )
            {
                cantidad = rst.getLong( "CANTIDAD_COTIZANTE" );
            }
            return cantidad;
        }
        catch ( SQLException se )
        {
            logger.error( "[ERROR][OraclePlanillaCzteDAO.selectCountCzte(idSoiPlanilla)][" + SQL_COUNT + "][" + idSoiPlanilla
                + "]", se );
            throw new SystemException( 0, se );
        }
        finally
        {
            if ( rst != null )
            {
                try
                {
                    rst.close();
                }
                catch ( SQLException se )
                {
                    logger.warn( "Excepci?n al cerrar statement: ", se );
                }
            }
            if ( ps != null )
            {
                try
                {
                    ps.close();
                }
                catch ( SQLException se )
                {
                    logger.warn( "Excepci?n al cerrar statement: ", se );
                }
            }
        }

    }
}
