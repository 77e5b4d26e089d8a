/*
 * Lists the municipalities, with their department names, that have contributor rows in a payroll
 * sheet matching a support filter. A fixed inner query is completed by the base class's filter
 * text and closed by a grouping tail. The same filter DTO then binds the named parameters, and
 * each row becomes a MunicipioVO, sorted by display name.
 */
package com.welvenex.sop.biz.roe;

import com.welvenex.cfg.biz.model.MunicipioVO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OracleSoporteMunicipiosPorPlanillaROE extends
        OracleSoportesAbstractROE {

    private static final Logger logger = Logger.getLogger(OracleSoporteMunicipiosPorPlanillaROE.class.getName());

    /**
     * Constructor de Clase
     *
     * @param conn
     *            Conexion bajo la cual se ejecutaran las persistencias.
     */
    public OracleSoporteMunicipiosPorPlanillaROE(Connection conn) {
        super(conn);
    }

    /**
     * Opening half of the query; the inner WHERE is left open so filter clauses, each starting
     * with AND, can follow it directly.
     */
    private static final StringBuilder SQL =
        new StringBuilder()
        .append(" SELECT mun.id_soi_municipio, ")
        .append(" mun.codigo, ")
        .append(" mun.nombre_mostrar, ")
        .append(" mun.id_soi_departamento, ")
        .append(" dpto.nombre_mostrar as nombre_mostrar_dpto ")
        .append(" FROM (   ")
        .append(" SELECT ")
        .append(" mun.id_soi_municipio ")
        .append(" FROM soi_planilla_czte a, ")
        .append(" soi_municipio mun, ")
        .append(" soi_planilla pla ")
        .append(" WHERE pla.id_soi_planilla = a.id_soi_planilla ")
        .append(" AND a.id_soi_municipio = mun.id_soi_municipio ")
            ;

    /**
     * Grouping by municipality id collapses the many contributor rows of one municipality, so each
     * municipality is returned once before the outer join adds its department.
     */
    private static final StringBuilder SQL_GROUP = new StringBuilder()
    .append(" GROUP BY mun.id_soi_municipio ")
    .append(" ) munG, ")
    .append(" soi_municipio mun, ")
    .append(" soi_departamento dpto ")
    .append(" WHERE munG.id_soi_municipio = mun.id_soi_municipio ")
    .append(" AND dpto.id_soi_departamento = mun.id_soi_departamento ")
    .append(" ORDER BY mun.nombre_mostrar ")
    ;

    public Collection<MunicipioVO> consultarMunicipiosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        OraclePreparedStatement ps = null;
        ResultSet rst = null;
        Collection<MunicipioVO> municipios = new ArrayList<MunicipioVO>();
        StringBuilder filter = null;
        StringBuilder sqlFinal = new StringBuilder();
        Connection conn = getConnection();

        try {


            sqlFinal.append(SQL);
            // Must sit between the two halves; it throws ApplicationException 9047 when the sheet
            // id is missing for a non payment-report type, and that propagates since only
            // SQLException is caught.
            filter = crearFilter(planillaSoportesFilterDTO);
            sqlFinal.append(filter);
            sqlFinal.append(SQL_GROUP);

            // The Oracle cast is needed for the named binding done by setPsVariable.
            ps = (OraclePreparedStatement) conn.prepareStatement(sqlFinal.toString());
            // Uses the same DTO as crearFilter, so each placeholder appended there gets its value
            // here.
            setPsVariable(ps, planillaSoportesFilterDTO);
            rst = ps.executeQuery();
            while (rst.next()) {
                MunicipioVO municipioVO = new MunicipioVO();
                municipioVO.setIdSoiDepartamento(rst.getInt("id_soi_departamento"));
                municipioVO.setIdSoiMunicipio(rst.getLong("id_soi_municipio"));
                municipioVO.setCodigo(rst.getString("codigo"));
                municipioVO.setNombreMostrar(rst.getString("nombre_mostrar"));
                // Both name fields come from the same display-name column.
                municipioVO.setNombre(rst.getString("nombre_mostrar"));
                municipioVO.setNombreMostrarDepto(rst.getString("nombre_mostrar_dpto"));
                municipios.add(municipioVO);
            }
            return municipios;
        } catch (SQLException se) {
            // The full SQL text is logged so the failing statement can be reproduced.
            logger.error(new StringBuilder("[ERROR][Collection<MunicipioVO> consultarMunicipiosPorPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
                    .append(sqlFinal), se);
            throw new SystemException(0, se);
        } finally {
            // Close errors are only logged; the connection from the base class is left open.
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
