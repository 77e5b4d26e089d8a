package com.welvenex.pla.biz.dao;

import com.welvenex.pla.biz.model.PlanillaVO;
import com.welvenex.pla.biz.util.SentenciaOracleUtil;
import com.lucasian.common.jee.persistence.CommonDAO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Acceso a la tabla SOI_PLANILLA: la planilla por su llave, con la marca de guardada
 * completamente (0 = la planilla no termino de guardarse).
 */
public class OraclePlanillaDAO extends CommonDAO {

	private static final Logger LOGGER = Logger.getLogger(OraclePlanillaDAO.class);

	/** No existe la planilla consultada. */
	private static final int CODIGO_SIN_INFORMACION = 8024;

	private static final String SQL_FIND_BY_PK = new StringBuilder()
			.append(" SELECT pla.id_soi_planilla, pla.guardada_completamente ")
			.append("   FROM soi_planilla pla ")
			.append("  WHERE pla.id_soi_planilla = :idSoiPlanilla ").toString();

	public OraclePlanillaDAO(Connection connection) {
		super(connection);
	}

	/**
	 * @param planillaVO con el idSoiPlanilla a consultar
	 * @return la planilla con guardadaCompletamente
	 * @throws ApplicationException 8024 si la planilla no existe
	 */
	public PlanillaVO findByPk(PlanillaVO planillaVO) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_FIND_BY_PK);
			ps.setLongAtName("idSoiPlanilla", planillaVO.getIdSoiPlanilla().longValue());
			rst = ps.executeQuery();
			// It is not an SQLException, so it passes the catch and leaves only after the finally
			// closes the statement.
			if (!rst.next()) {
				throw new ApplicationException(CODIGO_SIN_INFORMACION, new Object[] { planillaVO.getIdSoiPlanilla() });
			}
			PlanillaVO encontrada = new PlanillaVO();
			encontrada.setIdSoiPlanilla(Long.valueOf(rst.getLong("id_soi_planilla")));
			// getInt returns 0 for SQL NULL, so a null mark reads as 0, meaning not finished.
			encontrada.setGuardadaCompletamente(Integer.valueOf(rst.getInt("guardada_completamente")));
			return encontrada;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando la planilla ").append(planillaVO.getIdSoiPlanilla()), e);
			throw new SystemException(0, e);
		} finally {
			// Only the statement objects are closed here; the connection belongs to the caller.
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}
}
