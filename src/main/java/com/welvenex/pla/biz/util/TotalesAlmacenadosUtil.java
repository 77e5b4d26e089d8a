package com.welvenex.pla.biz.util;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;

/**
 * Lecturas comunes de las consultas de totales de planillas (activos: PlanillaConsultaMngr;
 * pensionados: PlanillaPensionadoEnLineaConsultaMngr) de los datos almacenados con que se
 * completan los totales: el NIT y el nombre de soporte de cada administradora, su mora y los dias
 * de mora.
 */
public final class TotalesAlmacenadosUtil {

	private TotalesAlmacenadosUtil() {
	}

	/**
	 * Guarda el NIT y el nombre de soporte de la administradora de un subsistema leidos de la fila
	 * (columnas nit_administradora_X y soporte_X), si no son null.
	 */
	public static void guardarNitYNombreSoporte(ResultSet rst, String sufijo, Integer idAdministradora, Map<Integer, String> nits,
			Map<Integer, String> nombresSoporte) throws SQLException {
		// The column names are built from the suffix: sufijo X reads nit_administradora_X and
		// soporte_X. A null column leaves any entry already in the map for this administradora as
		// it was; a non-null one replaces it.
		if (rst.getString("nit_administradora_" + sufijo) != null) {
			nits.put(idAdministradora, rst.getString("nit_administradora_" + sufijo));
		}
		if (rst.getString("soporte_" + sufijo) != null) {
			nombresSoporte.put(idAdministradora, rst.getString("soporte_" + sufijo));
		}
	}

	/**
	 * La mora almacenada por administradora (o por subsistema y administradora en los parafiscales
	 * de activos): id -> valores de las columnas pedidas (cero si son null).
	 *
	 * @param sql consulta con las columnas id_soi_administradora, las pedidas y, si porSubsistema,
	 *            id_soi_subsistema (un TipoSubSistemasType; la llave es llaveParafiscal)
	 */
	public static Map<Integer, BigDecimal[]> consultarMora(Connection conn, String sql, Map<String, Object> parametros, boolean porSubsistema,
			String... columnas) throws SQLException {
		Map<Integer, BigDecimal[]> moras = new HashMap<Integer, BigDecimal[]>();
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) conn.prepareStatement(sql);
			SentenciaOracleUtil.asignarParametros(ps, parametros);
			rst = ps.executeQuery();
			while (rst.next()) {
				BigDecimal[] valores = new BigDecimal[columnas.length];
				for (int i = 0; i < columnas.length; i++) {
					// Null columns become zero, so callers can add the values without null checks.
					// The array keeps the order of columnas.
					valores[i] = rst.getBigDecimal(columnas[i]) == null ? BigDecimal.ZERO : rst.getBigDecimal(columnas[i]);
				}
				// getInt returns 0 for a SQL null id.
				Integer idAdministradora = Integer.valueOf(rst.getInt("id_soi_administradora"));
				if (porSubsistema) {
					TipoSubSistemasType subsistema = TipoSubSistemasType.getTipoSubSistemasXId(Integer.valueOf(rst.getInt("id_soi_subsistema")));
					// Rows whose subsistema id is not a known TipoSubSistemasType are skipped.
					if (subsistema == null) {
						continue;
					}
					// A later row with the same key replaces the earlier one; the values are not
					// summed.
					moras.put(llaveParafiscal(subsistema, idAdministradora), valores);
				} else {
					moras.put(idAdministradora, valores);
				}
			}
			return moras;
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/**
	 * El mayor numero de dias de mora de las planillas (0 si ninguna tiene).
	 *
	 * @param sql consulta con la columna dias_mora
	 */
	public static Integer consultarDiasMora(Connection conn, String sql, Map<String, Object> parametros) throws SQLException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) conn.prepareStatement(sql);
			SentenciaOracleUtil.asignarParametros(ps, parametros);
			rst = ps.executeQuery();
			// Only the first row is read, so the query must sort or aggregate for that row to hold
			// the largest value. No rows, or a null dias_mora, gives 0.
			return Integer.valueOf(rst.next() ? rst.getInt("dias_mora") : 0);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/** La llave de la mora de un parafiscal: subsistema y administradora. */
	public static Integer llaveParafiscal(TipoSubSistemasType subsistema, Integer idAdministradora) {
		// Example: subsistema id 3 and administradora 45 give 3000045. A null administradora
		// counts as 0. Keys stay distinct only while the administradora id is below 1000000.
		return Integer.valueOf(subsistema.getIdSubsistema().intValue() * 1000000 + (idAdministradora == null ? 0 : idAdministradora.intValue()));
	}

	/** El nombre de soporte de SOI_ADMINISTRADORA; si no lo tiene, el actual. */
	public static String nombreSoporte(Map<Integer, String> nombresSoporte, Integer idAdministradora, String actual) {
		String nombreSoporte = nombresSoporte.get(idAdministradora);
		// A missing entry falls back to actual, so an existing name is kept when nothing was
		// stored.
		return nombreSoporte == null ? actual : nombreSoporte;
	}
}
