/*
 * Reads the stored contributor count of one pensioner payroll sheet by querying the current
 * (vigente = 1) row of soi_pen_pnlla for the given id through an Oracle named parameter, and
 * returns its cantidad_cotizante.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OraclePlanillaCzteSopPensionadosROE extends CommonROE {

  /**
   * Constructor de Clase
   * @param conn Conexion bajo la cual se ejecutaran las persistencias.
   */
  public OraclePlanillaCzteSopPensionadosROE(Connection conn) {
    super(conn);
  }

  private static final Logger logger = Logger.getLogger(OraclePlanillaCzteSopPensionadosROE.class.getName());

  private static final String SQL_COUNT = " select cantidad_cotizante from soi_pen_pnlla where id_soi_pen_pnlla = :id_soi_pen_pnlla and vigente = 1 ";


  /**
   * The cast is required because SQL_COUNT uses the named placeholder :id_soi_pen_pnlla, so the
   * statement must come from the Oracle driver or a ClassCastException follows.
   */
  private void bindSelectCountStatementValues(PreparedStatement ps, final Long idSoiPlanilla) throws SQLException  {

    OraclePreparedStatement stm = (OraclePreparedStatement)ps;
    stm.setLongAtName("id_soi_pen_pnlla", idSoiPlanilla);

  }

  public Long selectCountCztePensionado(final Long idSoiPlanilla) throws ApplicationException{
    PreparedStatement ps = null;
    ResultSet rst = null;
    // Stays 0 when no current row exists, and a SQL NULL count also reads as 0 through getLong.
    Long cantidad = 0L;
    Connection conn = getConnection();

    try{
      ps = conn.prepareStatement(SQL_COUNT);
      bindSelectCountStatementValues(ps, idSoiPlanilla);
      rst=ps.executeQuery();
      // If several current rows matched, the last one read is returned.
      while(rst.next()){
        cantidad = rst.getLong("cantidad_cotizante");
      }

      logger.debug("[OraclePlanillaCzteSopPensionadosROE.selectCountCzte(idSoiPlanilla)][" + SQL_COUNT + "][" + idSoiPlanilla +"]" );
      return cantidad;
    } catch(SQLException se) {
        logger.error("[ERROR][OraclePlanillaCzteSopPensionadosROE.selectCountCzte(idSoiPlanilla)][" + SQL_COUNT + "][" + idSoiPlanilla +"]" );
        // The SQL and id are logged, and the cause travels inside a SystemException with code 0.
        throw new SystemException(0,se);
    } finally{
      // Close failures are only logged as warnings, so they never replace the returned value or
      // the thrown exception.
      if(ps != null){
        try {
            ps.close();
          } catch (SQLException se) {
            logger.warn("Excepcion al cerrar statement: ", se);
          }
      }
      if(rst != null){
        try {
            rst.close();
          } catch (SQLException se) {
            logger.warn("Excepcion al cerrar statement: ", se);
          }
      }
    }

  }

}
