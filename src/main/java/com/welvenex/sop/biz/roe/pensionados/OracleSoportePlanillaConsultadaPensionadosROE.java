/*
 * Reads four groups of totals, one row per administrator, from Oracle for payroll records with
 * vigente = 1, and packs them into one PlanillaSoportePagoBaseInfoPensionadoDTO. The groups are
 * pension, health, CCF and SUB10. consultarTotalesPlanillaPensionados builds one filter with the
 * inherited crearFilter and appends it to each of four fixed SQL texts. For each text it prepares
 * a statement on the connection held by the superclass, binds the filter values with setPsVariable
 * and maps every row through a private bind method. Each bind method drops rows whose
 * administrator id is not positive and turns NULL amounts into zero. The pension and health
 * binders also compute summed totals. The four queries run in a fixed order and share one
 * statement variable and one result-set variable.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoportePagoBaseInfoPensionadoDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Holds the four base queries as per-instance StringBuilder fields. The query method only reads
 * them through toString and never appends to them.
 */
public class OracleSoportePlanillaConsultadaPensionadosROE extends OracleSoportesAbstractPensionadosROE {

    /**
     * Used to log a SystemException before it is rethrown, and to warn when closing a result set
     * or statement fails.
     */
    private static final Logger logger = Logger.getLogger(OracleSoportePlanillaConsultadaPensionadosROE.class.getName());

  /**
   * The connection goes to the superclass and is read back through getConnection. The query method
   * never closes it, so whoever passes it in keeps ownership.
   */
  public OracleSoportePlanillaConsultadaPensionadosROE(Connection conn) {
    super(conn);
  }

  /**
   * Pension totals are joined to their administrator for the name fields and to the payroll header
   * so that only rows with vigente = 1 are kept. The text already holds the WHERE keyword and ends
   * with a space. Whatever filter text the query method appends therefore lands right after the
   * last condition and must read as a continuation of this WHERE clause.
   */
  private StringBuilder SQLPlanillaTotalPension =
    new StringBuilder().append("SELECT ")
        .append("tpen.id_soi_pen_pnlla_ttal_pen, ")
        .append("tpen.id_soi_pen_pnlla, ")
        .append("tpen.id_soi_administradora, ")
        .append("tpen.codigo_administradora, ")
        .append("tpen.numero_identificacion, ")
        .append("tpen.numero_afiliados, ")
        .append("tpen.valor_cotizacion_oblg, ")
        .append("tpen.valor_cotizacion_vol_czte, ")
        .append("tpen.valor_fsp_solidaridad, ")
        .append("tpen.valor_fsp_subsistencia, ")
        .append("tpen.mora_cotizacion_oblg, ")
        .append("tpen.mora_fsp_solidaridad, ")
        .append("tpen.mora_fsp_subsistencia, ")
        .append("tpen.valor_total_pago, ")
        .append("adm.nombre as nombre_administradora, ")
        .append("adm.nombre_soporte as nombre_soporte ")
        .append("FROM ")
        .append("soi_pen_pnlla_ttal_pen tpen, ")
        .append("soi_administradora     adm, ")
        .append("soi_pen_pnlla          pla_pen ")
        .append("WHERE  ")
        .append("pla_pen.id_soi_pen_pnlla = tpen.id_soi_pen_pnlla ")
        .append("and tpen.id_soi_administradora = adm.id_soi_administradora and pla_pen.vigente = 1 ");

  /**
   * Health totals use the same three-table join and vigente = 1 rule as the pension query. This
   * query also returns the UPC, subtotal and fosyga amounts that only the health binder reads.
   */
  private StringBuilder SQLPlanillaTotalSalud =
    new StringBuilder().append("SELECT ")
        .append("ttal_sal.id_soi_pen_pnlla_ttal_sal, ")
        .append("ttal_sal.id_soi_pen_pnlla, ")
        .append("ttal_sal.id_soi_administradora, ")
        .append("ttal_sal.codigo_administradora, ")
        .append("ttal_sal.numero_identificacion, ")
        .append("ttal_sal.numero_afiliados, ")
        .append("ttal_sal.valor_cotizacion_oblg, ")
        .append("ttal_sal.valor_upc, ")
        .append("ttal_sal.mora_cotizacion_oblg, ")
        .append("ttal_sal.mora_upc, ")
        .append("ttal_sal.subtotal_aporte_coti, ")
        .append("ttal_sal.subtotal_aporte_upc, ")
        .append("ttal_sal.valor_fosyga, ")
        .append("ttal_sal.valor_total_pago, ")
        .append("adm.nombre as nombre_administradora, ")
        .append("adm.nombre_soporte as nombre_soporte ")
        .append("from ")
        .append("soi_pen_pnlla_ttal_sal ttal_sal, ")
        .append("soi_administradora     adm, ")
        .append("soi_pen_pnlla          pla_pen ")
        .append("where ")
        .append("adm.id_soi_administradora = ttal_sal.id_soi_administradora ")
        .append("and pla_pen.id_soi_pen_pnlla = ttal_sal.id_soi_pen_pnlla and pla_pen.vigente = 1 ");

  /**
   * CCF totals carry only the obligatory contribution, its mora and the total to pay. The column
   * set matches the SUB10 query, so the two binders read the same column names.
   */
  private StringBuilder SQLPlanillaTotalCCF =
    new StringBuilder().append("SELECT ")
        .append("ttal_ccf.id_soi_pen_pnlla_ttal_ccf, ")
        .append("ttal_ccf.id_soi_pen_pnlla, ")
        .append("ttal_ccf.id_soi_administradora, ")
        .append("ttal_ccf.codigo_administradora, ")
        .append("ttal_ccf.numero_identificacion, ")
        .append("ttal_ccf.numero_afiliados, ")
        .append("ttal_ccf.valor_cotizacion_oblg, ")
        .append("ttal_ccf.mora_cotizacion_oblg, ")
        .append("ttal_ccf.valor_total_pago, ")
        .append("adm.nombre as nombre_administradora, ")
        .append("adm.nombre_soporte as nombre_soporte ")
        .append("FROM ")
        .append("soi_pen_pnlla_ttal_ccf ttal_ccf, ")
        .append("soi_administradora     adm, ")
        .append("soi_pen_pnlla          pla_pen ")
        .append("WHERE ")
        .append("adm.id_soi_administradora =  ttal_ccf.id_soi_administradora  ")
        .append("AND pla_pen.id_soi_pen_pnlla =  ttal_ccf.id_soi_pen_pnlla AND pla_pen.vigente = 1 ");

  /**
   * SUB10 totals come from soi_pen_pnlla_ttal_sub under the alias ttal_sub_10. The join and
   * vigente rule are the same as in the other three queries, and the filter is appended the same
   * way.
   */
  private StringBuilder SQLPlanillaTotalSUB10 =
    new StringBuilder().append("select ")
        .append("ttal_sub_10.id_soi_pen_pnlla_ttal_sub, ")
        .append("ttal_sub_10.id_soi_pen_pnlla, ")
        .append("ttal_sub_10.id_soi_administradora, ")
        .append("ttal_sub_10.codigo_administradora, ")
        .append("ttal_sub_10.numero_identificacion, ")
        .append("ttal_sub_10.numero_afiliados, ")
        .append("ttal_sub_10.valor_cotizacion_oblg, ")
        .append("ttal_sub_10.mora_cotizacion_oblg, ")
        .append("ttal_sub_10.valor_total_pago, ")
        .append("adm.nombre as nombre_administradora, ")
        .append("adm.nombre_soporte as nombre_soporte ")
        .append("from ")
        .append("soi_pen_pnlla_ttal_sub ttal_sub_10, ")
        .append("soi_administradora     adm, ")
        .append("soi_pen_pnlla          pla_pen ")
        .append("where ")
        .append("adm.id_soi_administradora =  ttal_sub_10.id_soi_administradora ")
        .append("and  pla_pen.id_soi_pen_pnlla =  ttal_sub_10.id_soi_pen_pnlla and pla_pen.vigente = 1 ");


  /**
   * Runs the four total queries in a fixed order: pension, health, CCF, then SUB10. Each query's
   * rows are stored in their own collection on the returned DTO. An SQLException in one block
   * becomes a SystemException, so any later queries never run and their collections are not set by
   * this call. The error is logged once in the outer catch and rethrown.
   */
  public PlanillaSoportePagoBaseInfoPensionadoDTO
  consultarTotalesPlanillaPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
      throws ApplicationException {

    OraclePreparedStatement ps = null;
    ResultSet rst = null;

    PlanillaSoportePagoBaseInfoPensionadoDTO planillaSoportePagoBaseInfoPensionadoDTO =
      new PlanillaSoportePagoBaseInfoPensionadoDTO();
    // Reassigned to a new list at the start of each block, so each collection set on the DTO is a
    // separate object.
    Collection listado = null;
    StringBuilder filter = null;
    // Fetched once and used for all four statements.
    Connection conn = this.getConnection();

    try {
      // Built once and reused for all four queries. All four get the same appended text, so the
      // same setPsVariable call can bind the parameters of each statement.
      filter = this.crearFilter(planillaSoportesFilterDTO);

      try{
        // A new list for each query. If no rows come back, or every row is skipped, the DTO gets
        // an empty collection, not null.
        listado = new ArrayList();
        // the base query is left untouched so the filter is not accumulated across calls
        ps = (OraclePreparedStatement)conn.prepareStatement(SQLPlanillaTotalPension.toString() + filter);

        // Binds the filter parameters. It must run after prepareStatement and before executeQuery,
        // because the placeholders exist only in the prepared text.
        this.setPsVariable(ps, planillaSoportesFilterDTO);
        rst = ps.executeQuery();

        while (rst.next()) {
          PlanillaTotalPensionadoPensionDTO planillaTotalPensionadoPensionDTO =
            bindPlanillaTotalPensionadoPensionDTO(rst);
          // The bind method returns null for rows whose administrator id is not positive. Those
          // rows are skipped and not added as null entries.
          if(planillaTotalPensionadoPensionDTO != null) {
            listado.add(planillaTotalPensionadoPensionDTO);
          }
        }
        planillaSoportePagoBaseInfoPensionadoDTO.setPlanillaTotalPensionCollection(listado);

        // Closes this statement before the next block overwrites ps. The finally block only sees
        // whichever statement was assigned last.
        ps.close();
      } catch (SQLException se) {
        // Error code 0 wraps every SQL failure in this method the same way. Throwing here skips
        // the remaining query blocks.
        throw new SystemException(0, se);
      }

      try{
        listado = new ArrayList();
        // Same filter and the same binding steps as the pension query. Only the base SQL and the
        // binder differ.
        ps = (OraclePreparedStatement)conn.prepareStatement(SQLPlanillaTotalSalud.toString() + filter);

        this.setPsVariable(ps, planillaSoportesFilterDTO);
        rst = ps.executeQuery();

        while (rst.next()) {
          PlanillaTotalPensionadoSaludDTO planillaTotalPensionadoSaludDTO =
            bindPlanillaTotalPensionadoSaludDTO(rst);
            if(planillaTotalPensionadoSaludDTO != null) {
              listado.add(planillaTotalPensionadoSaludDTO);
            }
        }
        // Health rows go into their own collection, separate from the pension rows set above.
        planillaSoportePagoBaseInfoPensionadoDTO.setPlanillaTotalSaludCollection(listado);

        ps.close();
      } catch (SQLException se) {
        throw new SystemException(0, se);
      }

      try{
        listado = new ArrayList();
        // CCF query, prepared with the same appended filter.
        ps = (OraclePreparedStatement)conn.prepareStatement(SQLPlanillaTotalCCF.toString() + filter);

        this.setPsVariable(ps, planillaSoportesFilterDTO);
        rst = ps.executeQuery();

        while (rst.next()) {
          PlanillaTotalPensionadoCajaCompensacionDTO planillaTotalPensionadoCajaCompensacionDTO =
            bindPlanillaTotalPensionadoCajaCompensacionDTO(rst);
          if(planillaTotalPensionadoCajaCompensacionDTO != null) {
            listado.add(planillaTotalPensionadoCajaCompensacionDTO);
          }
        }
        // CCF rows go into the caja compensacion collection.
        planillaSoportePagoBaseInfoPensionadoDTO.setPlanillaTotalCajaCompensacionCollection(listado);

        ps.close();
      } catch (SQLException se) {
        throw new SystemException(0, se);
      }

      try{
        listado = new ArrayList();
        // SUB10 query, the last of the four. Its statement and result set are the ones the finally
        // block closes.
        ps = (OraclePreparedStatement)conn.prepareStatement(SQLPlanillaTotalSUB10.toString() + filter);

        this.setPsVariable(ps, planillaSoportesFilterDTO);
        rst = ps.executeQuery();

        while (rst.next()) {
          PlanillaTotalPensionadoFondoSubsistenciaDTO planillaTotalPensionadoFondoSubsistenciaDTO =
            bindPlanillaTotalPensionadoSubsistencia10(rst);
          if(planillaTotalPensionadoFondoSubsistenciaDTO != null) {
            listado.add(planillaTotalPensionadoFondoSubsistenciaDTO);
          }
        }
        // SUB10 rows are stored under the FondoSubsistencia10 collection.
        planillaSoportePagoBaseInfoPensionadoDTO.setPlanillaTotalFondoSubsistencia10Collection(listado);

        ps.close();
      } catch (SQLException se) {
        throw new SystemException(0, se);
      }
    } catch (SystemException se) {
      logger.error(se.getMessage(), se);
      throw se;
    } finally {
      // rst and ps hold only the last assigned result set and statement. Closing an already closed
      // statement has no effect under JDBC, so closing ps again after a normal run does no harm.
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

    // Reached only when all four queries succeed, so all four collections have been set.
    return planillaSoportePagoBaseInfoPensionadoDTO;
  }
  
  /**
   * Maps one SUB10 row. It reads the same columns as the CCF binder and returns null for a row
   * without a positive administrator id.
   */
  private PlanillaTotalPensionadoFondoSubsistenciaDTO
    bindPlanillaTotalPensionadoSubsistencia10(ResultSet rst) throws SQLException {
      
    // getInt yields 0 for SQL NULL. A missing id is therefore rejected the same way as 0 or a
    // negative value.
    int idAdm = rst.getInt("id_soi_administradora");
    if (idAdm <= 0) {
		return null;
	}
	
    PlanillaTotalPensionadoFondoSubsistenciaDTO planillaTotalPensionadoFondoSubsistenciaDTO = 
      new PlanillaTotalPensionadoFondoSubsistenciaDTO();
    
    planillaTotalPensionadoFondoSubsistenciaDTO.setIdSoiAdministradora(rst.getInt("id_soi_administradora"));
    planillaTotalPensionadoFondoSubsistenciaDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
    planillaTotalPensionadoFondoSubsistenciaDTO.setNombreSoporte(rst.getString("nombre_soporte"));
    planillaTotalPensionadoFondoSubsistenciaDTO.setCodigoAdministradoraFondoSubsistencia(rst.getString("codigo_administradora"));
    planillaTotalPensionadoFondoSubsistenciaDTO.setNitAdmFondoSubsistencia(rst.getString("numero_identificacion"));
    // getLong also yields 0 for NULL, so a missing affiliate count becomes 0.
    planillaTotalPensionadoFondoSubsistenciaDTO.setTotalAfiliadosAdministradora(rst.getLong("numero_afiliados"));
    // valor_cotizacion_oblg is copied as read, without the zero default the amounts below get.
    planillaTotalPensionadoFondoSubsistenciaDTO.setTotalAportes(rst.getBigDecimal("valor_cotizacion_oblg"));

    // getBigDecimal returns null for SQL NULL, so a missing mora is stored as 0. For example, NULL
    // gives 0, while 1200.50 is kept as 1200.50.
    if ( rst.getBigDecimal("mora_cotizacion_oblg") != null ) {
      planillaTotalPensionadoFondoSubsistenciaDTO.setTotalMora(rst.getBigDecimal("mora_cotizacion_oblg"));
    } else {
      planillaTotalPensionadoFondoSubsistenciaDTO.setTotalMora(BigDecimal.valueOf(0));
    }

    // The total to pay gets the same NULL-to-zero rule.
    if ( rst.getBigDecimal("valor_total_pago") != null ) {
      planillaTotalPensionadoFondoSubsistenciaDTO.setTotalPagarAdministradora(rst.getBigDecimal("valor_total_pago"));
    } else {
      planillaTotalPensionadoFondoSubsistenciaDTO.setTotalPagarAdministradora(BigDecimal.valueOf(0));
    }
    
    return planillaTotalPensionadoFondoSubsistenciaDTO;
  }

  /**
   * Maps one CCF row with the same steps as the SUB10 binder. It differs only in the setters for
   * code and NIT.
   */
  private PlanillaTotalPensionadoCajaCompensacionDTO
    bindPlanillaTotalPensionadoCajaCompensacionDTO(ResultSet rst)
                                  throws SQLException {

	// Rows with a non-positive or NULL administrator id are rejected before any DTO is created.
	int idAdm = rst.getInt("id_soi_administradora");
    if (idAdm <= 0) {
		return null;
	}
    PlanillaTotalPensionadoCajaCompensacionDTO planillaTotalPensionadoCajaCompensacionDTO =
      new PlanillaTotalPensionadoCajaCompensacionDTO();

    planillaTotalPensionadoCajaCompensacionDTO.setIdSoiAdministradora(rst.getInt("id_soi_administradora"));
    planillaTotalPensionadoCajaCompensacionDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
    planillaTotalPensionadoCajaCompensacionDTO.setNombreSoporte(rst.getString("nombre_soporte"));
    planillaTotalPensionadoCajaCompensacionDTO.setCodigoAdministradoraCCF(rst.getString("codigo_administradora"));
    planillaTotalPensionadoCajaCompensacionDTO.setNitAdmCCF(rst.getString("numero_identificacion"));
    planillaTotalPensionadoCajaCompensacionDTO.setTotalAfiliadosAdministradora(rst.getLong("numero_afiliados"));
    planillaTotalPensionadoCajaCompensacionDTO.setTotalAportes(rst.getBigDecimal("valor_cotizacion_oblg"));

    // A missing mora becomes 0, so getTotalMora is never null for a row that was kept.
    if ( rst.getBigDecimal("mora_cotizacion_oblg") != null ) {
      planillaTotalPensionadoCajaCompensacionDTO.setTotalMora(rst.getBigDecimal("mora_cotizacion_oblg"));
    } else {
      planillaTotalPensionadoCajaCompensacionDTO.setTotalMora(BigDecimal.valueOf(0));
    }

    // A missing total to pay also becomes 0.
    if ( rst.getBigDecimal("valor_total_pago") != null ) {
      planillaTotalPensionadoCajaCompensacionDTO.setTotalPagarAdministradora(rst.getBigDecimal("valor_total_pago"));
    } else {
      planillaTotalPensionadoCajaCompensacionDTO.setTotalPagarAdministradora(BigDecimal.valueOf(0));
    }

    return planillaTotalPensionadoCajaCompensacionDTO;
  }

  /**
   * Maps one health row. Every amount except the obligatory contribution defaults to 0 when NULL.
   * totalMora is derived from the two mora fields rather than read from a column.
   */
  private PlanillaTotalPensionadoSaludDTO bindPlanillaTotalPensionadoSaludDTO(ResultSet rst)
                                  throws SQLException {
    // getInt yields 0 for NULL, so a NULL id is rejected just like 0 or a negative value.
    int idAdm = rst.getInt("id_soi_administradora");
    if (idAdm <= 0) {
		return null;
	}
    PlanillaTotalPensionadoSaludDTO planillaTotalPensionadoSaludDTO =
      new PlanillaTotalPensionadoSaludDTO();

    planillaTotalPensionadoSaludDTO.setIdSoiAdministradora(rst.getInt("id_soi_administradora"));
    planillaTotalPensionadoSaludDTO.setCodigoAdministradoraSalud(rst.getString("codigo_administradora"));
    planillaTotalPensionadoSaludDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
    planillaTotalPensionadoSaludDTO.setNombreSoporte(rst.getString("nombre_soporte"));
    planillaTotalPensionadoSaludDTO.setNitAdmSalud(rst.getString("numero_identificacion"));
    planillaTotalPensionadoSaludDTO.setTotalAfiliadosAdministradora(rst.getLong("numero_afiliados"));
    // The obligatory contribution is copied as read, with no zero default.
    planillaTotalPensionadoSaludDTO.setVlrTotalAporteCotizacionObligatoria(rst.getBigDecimal("valor_cotizacion_oblg"));

    // Each of the following amounts is read twice: once for the NULL check and once for the value.
    // A NULL becomes BigDecimal 0.
    if ( rst.getBigDecimal("valor_upc") != null ) {
      planillaTotalPensionadoSaludDTO.setVlrTotalAporteUPCAdicional(rst.getBigDecimal("valor_upc"));
    } else {
      planillaTotalPensionadoSaludDTO.setVlrTotalAporteUPCAdicional(BigDecimal.valueOf(0));
    }
    // The two mora values set here and below are read back to build totalMora. The zero defaults
    // keep that addition from seeing a null.
    if ( rst.getBigDecimal("mora_cotizacion_oblg") != null ) {
      planillaTotalPensionadoSaludDTO.setVlrInteresMoraCotizacionObligatoria(rst.getBigDecimal("mora_cotizacion_oblg"));
    } else {
      planillaTotalPensionadoSaludDTO.setVlrInteresMoraCotizacionObligatoria(BigDecimal.valueOf(0));
    }

    if ( rst.getBigDecimal("mora_upc") != null ) {
      planillaTotalPensionadoSaludDTO.setVlrInteresMoraUPCAdicional(rst.getBigDecimal("mora_upc"));
    } else {
      planillaTotalPensionadoSaludDTO.setVlrInteresMoraUPCAdicional(BigDecimal.valueOf(0));
    }

    if ( rst.getBigDecimal("subtotal_aporte_coti") != null ) {
      planillaTotalPensionadoSaludDTO.setVlrSubtotalAportesCotizacionObligatoria(rst.getBigDecimal("subtotal_aporte_coti"));
    } else {
      planillaTotalPensionadoSaludDTO.setVlrSubtotalAportesCotizacionObligatoria(BigDecimal.valueOf(0));
    }

    if ( rst.getBigDecimal("subtotal_aporte_upc") != null ) {
      planillaTotalPensionadoSaludDTO.setVlrSubtotalAportesUPC(rst.getBigDecimal("subtotal_aporte_upc"));
    } else {
      planillaTotalPensionadoSaludDTO.setVlrSubtotalAportesUPC(BigDecimal.valueOf(0));
    }

    // The fosyga amount gets the same NULL-to-zero rule as the other amounts.
    if ( rst.getBigDecimal("valor_fosyga") != null ) {
      planillaTotalPensionadoSaludDTO.setVlrFosyga(rst.getBigDecimal("valor_fosyga"));
    } else {
      planillaTotalPensionadoSaludDTO.setVlrFosyga(BigDecimal.valueOf(0));
    }


    // The total to pay is taken from the row, not summed here.
    if ( rst.getBigDecimal("valor_total_pago") != null ) {
      planillaTotalPensionadoSaludDTO.setTotalPagarAdministradora(rst.getBigDecimal("valor_total_pago"));
    } else {
      planillaTotalPensionadoSaludDTO.setTotalPagarAdministradora(BigDecimal.valueOf(0));
    }

    // Total mora is the obligatory-contribution mora plus the UPC mora. For example, 1500 + 250 =
    // 1750, and NULL + 250 = 0 + 250 = 250.
    BigDecimal totalMora = planillaTotalPensionadoSaludDTO.getVlrInteresMoraCotizacionObligatoria().
                                                                                           add(planillaTotalPensionadoSaludDTO.getVlrInteresMoraUPCAdicional());
    planillaTotalPensionadoSaludDTO.setTotalMora(totalMora);


    return planillaTotalPensionadoSaludDTO;
  }

  /**
   * Maps one pension row. It fills the individual amounts, then derives three sums from the stored
   * values: FSP mora, total contributions and total mora.
   */
  private PlanillaTotalPensionadoPensionDTO bindPlanillaTotalPensionadoPensionDTO(ResultSet rst)
                                  throws SQLException {

	// As in the other binders, a NULL id reads as 0 and the row is skipped.
	int idAdm = rst.getInt("id_soi_administradora");
    if (idAdm <= 0) {
		return null;
	}
    PlanillaTotalPensionadoPensionDTO planillaTotalPensionadoPensionDTO =
      new PlanillaTotalPensionadoPensionDTO();

    planillaTotalPensionadoPensionDTO.setIdSoiAdministradora(rst.getInt("id_soi_administradora"));
    planillaTotalPensionadoPensionDTO.setNombreAdministradora(rst.getString("nombre_administradora"));
    planillaTotalPensionadoPensionDTO.setNombreSoporte(rst.getString("nombre_soporte"));
    planillaTotalPensionadoPensionDTO.setCodigoAdministradoraPension(rst.getString("codigo_administradora"));
    planillaTotalPensionadoPensionDTO.setNitAdmPension(rst.getString("numero_identificacion"));
    planillaTotalPensionadoPensionDTO.setTotalAfiliadosAdministradora(rst.getLong("numero_afiliados"));
    // The obligatory contribution is not defaulted to zero. It is later added into totalAportes as
    // stored.
    planillaTotalPensionadoPensionDTO.setVlrTotalCotizacionObligatoriaCotPen(rst.getBigDecimal("valor_cotizacion_oblg"));

    // The voluntary contribution and the amounts below all become 0 when NULL, so the sums that
    // follow can add them.
    if ( rst.getBigDecimal("valor_cotizacion_vol_czte") != null ) {
      planillaTotalPensionadoPensionDTO.setVlrTotalAportesVoluntariosCotPen(rst.getBigDecimal("valor_cotizacion_vol_czte"));
    } else {
      planillaTotalPensionadoPensionDTO.setVlrTotalAportesVoluntariosCotPen(BigDecimal.valueOf(0));
    }

    if ( rst.getBigDecimal("valor_fsp_solidaridad") != null ) {
      planillaTotalPensionadoPensionDTO.setVlrAporteFSPSolidaridad(rst.getBigDecimal("valor_fsp_solidaridad"));
    } else {
      planillaTotalPensionadoPensionDTO.setVlrAporteFSPSolidaridad(BigDecimal.valueOf(0));
    }

    if ( rst.getBigDecimal("valor_fsp_subsistencia") != null ) {
      planillaTotalPensionadoPensionDTO.setVlrAporteFSPSubsistencia(rst.getBigDecimal("valor_fsp_subsistencia"));
    } else {
      planillaTotalPensionadoPensionDTO.setVlrAporteFSPSubsistencia(BigDecimal.valueOf(0));
    }

    // The mora on contributions is kept separately and added to the FSP mora to give totalMora.
    if ( rst.getBigDecimal("mora_cotizacion_oblg") != null ) {
      planillaTotalPensionadoPensionDTO.setValorInteresMoraSobreCotizaciones(rst.getBigDecimal("mora_cotizacion_oblg"));
    } else {
      planillaTotalPensionadoPensionDTO.setValorInteresMoraSobreCotizaciones(BigDecimal.valueOf(0));
    }

    if ( rst.getBigDecimal("mora_fsp_solidaridad") != null ) {
      planillaTotalPensionadoPensionDTO.setValorInteresMoraSobreAporteFSPSolidaridad(rst.getBigDecimal("mora_fsp_solidaridad"));
    } else {
      planillaTotalPensionadoPensionDTO.setValorInteresMoraSobreAporteFSPSolidaridad(BigDecimal.valueOf(0));
    }

    if ( rst.getBigDecimal("mora_fsp_subsistencia") != null ) {
      planillaTotalPensionadoPensionDTO.setValorInteresMoraSobreAporteFSPSubsistencia(rst.getBigDecimal("mora_fsp_subsistencia"));
    } else {
      planillaTotalPensionadoPensionDTO.setValorInteresMoraSobreAporteFSPSubsistencia(BigDecimal.valueOf(0));
    }


    // The total to pay is taken from the row, not computed from the sums below.
    if ( rst.getBigDecimal("valor_total_pago") != null ) {
      planillaTotalPensionadoPensionDTO.setTotalPagarAdministradora(rst.getBigDecimal("valor_total_pago"));
    } else {
      planillaTotalPensionadoPensionDTO.setTotalPagarAdministradora(BigDecimal.valueOf(0));
    }

    // FSP mora is subsistencia mora plus solidaridad mora. For example, 40 + 60 = 100.
    BigDecimal sumaMoraFsp = planillaTotalPensionadoPensionDTO.getValorInteresMoraSobreAporteFSPSubsistencia().
                                                               add(planillaTotalPensionadoPensionDTO.getValorInteresMoraSobreAporteFSPSolidaridad());

    planillaTotalPensionadoPensionDTO.setValorInteresMoraSobreAporteFSP(sumaMoraFsp);

    // Total contributions are voluntary plus obligatory plus FSP solidaridad plus FSP
    // subsistencia. For example, 0 + 10000 + 50 + 50 = 10100.
    BigDecimal totalAportes = planillaTotalPensionadoPensionDTO.getVlrTotalAportesVoluntariosCotPen().
                                                               add(planillaTotalPensionadoPensionDTO.getVlrTotalCotizacionObligatoriaCotPen()).
                                                               add(planillaTotalPensionadoPensionDTO.getVlrAporteFSPSolidaridad()).
                                                               add(planillaTotalPensionadoPensionDTO.getVlrAporteFSPSubsistencia());
    planillaTotalPensionadoPensionDTO.setTotalAportes(totalAportes);

    // Total mora is the FSP mora sum plus the mora on contributions. Continuing the example, 100 +
    // 300 = 400.
    BigDecimal totalMora = sumaMoraFsp.add(planillaTotalPensionadoPensionDTO.getValorInteresMoraSobreCotizaciones());
    planillaTotalPensionadoPensionDTO.setTotalMora(totalMora);

    return planillaTotalPensionadoPensionDTO;
  }


}
