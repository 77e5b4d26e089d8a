/*
 * Stores one audit event per call. Both public overloads pass their fields to registrar and label
 * the row ACTIVOS or PENSIONADOS. registrar takes a new connection and inserts the event row,
 * whose id comes from a sequence. It reads that id back as a generated key, then batch-inserts one
 * value row per map entry under the same id. It commits when auto-commit is off and closes the
 * connection in finally.
 */
package com.welvenex.aud.biz.delegate;

import com.welvenex.aud.biz.transfer.PlanillaLogDTO;
import com.welvenex.aud.biz.transfer.PlanillaPenLogDTO;
import com.welvenex.aud.biz.type.AtributoLog;
import com.welvenex.aud.biz.type.PlanillaEventoLog;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Registro de trazabilidad de las planillas: guarda cada evento en SOI_LOG_PLANILLA y sus atributos
 * en SOI_LOG_PLANILLA_VALOR, con una conexion propia del DataSource de la aplicacion que se
 * confirma y se cierra al terminar. Los errores se lanzan como SystemException.
 */
public class TrazabilidadRegistroDG {

	private static final Logger LOGGER = Logger.getLogger(TrazabilidadRegistroDG.class);

	/** Tipo de liquidacion de las planillas de cotizantes activos. */
	private static final String LIQUIDACION_ACTIVOS = "ACTIVOS";
	/** Tipo de liquidacion de las planillas de pensionados. */
	private static final String LIQUIDACION_PENSIONADOS = "PENSIONADOS";

	/**
	 * The sequence inside the statement assigns the id. The column name later passed to
	 * prepareStatement makes the driver hand it back as a generated key.
	 */
	private static final String SQL_INS_EVENTO =
		"INSERT INTO SOI_LOG_PLANILLA (ID_SOI_LOG_PLANILLA, TIPO_LIQUIDACION, ID_SOI_PLANILLA, EVENTO, USUARIO_EVENTO, FECHA_EVENTO, "
		+ "IP_CREACION, NOMBRE_RESPONSABLE, ID_SOI_TP_IDENTIFICACION_RES, NUMERO_IDENTIFICACION_RES) "
		+ "VALUES (SEQ_SOI_LOG_PLANILLA.NEXTVAL, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_INS_VALOR =
		"INSERT INTO SOI_LOG_PLANILLA_VALOR (ID_SOI_LOG_PLANILLA, ATRIBUTO, VALOR) VALUES (?, ?, ?)";

	/**
	 * Registra un evento de una planilla de cotizantes activos, con el responsable de la
	 * liquidacion cuando viene.
	 */
	public void registrarEventoPlanilla(PlanillaLogDTO planillaLogDTO) {
		registrar(LIQUIDACION_ACTIVOS, planillaLogDTO.getIdSoiPlanilla(), planillaLogDTO.getPlanillaEventoLog(),
				planillaLogDTO.getUsuarioEvento(), planillaLogDTO.getFechaEvento(), planillaLogDTO.getIpCreacion(),
				planillaLogDTO.getNombreResponsable(), planillaLogDTO.getIdSoiTpIdentificacionRes(),
				planillaLogDTO.getNumeroIdentificacionRes(), planillaLogDTO.getValores());
	}

	/**
	 * Registra un evento de una planilla de pensionados.
	 */
	public void registrarEventoPlanilla(PlanillaPenLogDTO planillaPenLogDTO) {
		// Responsable fields go in as null. Java picks the overload from the argument's declared
		// type: a PlanillaPenLogDTO held in a PlanillaLogDTO variable reaches the other overload
		// and is logged as ACTIVOS.
		registrar(LIQUIDACION_PENSIONADOS, planillaPenLogDTO.getIdSoiPlanilla(), planillaPenLogDTO.getPlanillaEventoLog(),
				planillaPenLogDTO.getUsuarioEvento(), planillaPenLogDTO.getFechaEvento(), planillaPenLogDTO.getIpCreacion(),
				null, null, null, planillaPenLogDTO.getValores());
	}

	private void registrar(String tipoLiquidacion, Long idSoiPlanilla, PlanillaEventoLog evento, String usuarioEvento,
			Calendar fechaEvento, String ipCreacion, String nombreResponsable, Integer idSoiTpIdentificacionRes,
			String numeroIdentificacionRes, Map<AtributoLog, Object> valores) {
		// Starts as null so that finally skips close() when no connection was obtained.
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			long idSoiLogPlanilla;
			try (PreparedStatement ps = conn.prepareStatement(SQL_INS_EVENTO, new String[] { "ID_SOI_LOG_PLANILLA" })) {
				ps.setString(1, tipoLiquidacion);
				// Types.NUMERIC gives the driver the target column type instead of leaving it to
				// infer one from the value, which matters when the value is null.
				ps.setObject(2, idSoiPlanilla, Types.NUMERIC);
				// The enum constant's name is stored; a null event stores NULL.
				ps.setString(3, evento != null ? evento.name() : null);
				ps.setString(4, usuarioEvento);
				// The Calendar is converted to a Timestamp through its milliseconds; a null date
				// stores NULL.
				ps.setTimestamp(5, fechaEvento != null ? new Timestamp(fechaEvento.getTimeInMillis()) : null);
				ps.setString(6, ipCreacion);
				ps.setString(7, nombreResponsable);
				ps.setObject(8, idSoiTpIdentificacionRes, Types.NUMERIC);
				ps.setString(9, numeroIdentificacionRes);
				ps.executeUpdate();
				try (ResultSet rst = ps.getGeneratedKeys()) {
					rst.next();
					// The first and only generated column is the id that links the value rows to
					// this event.
					idSoiLogPlanilla = rst.getLong(1);
				}
			}
			// A null or empty map writes the event row alone.
			if (valores != null && !valores.isEmpty()) {
				try (PreparedStatement ps = conn.prepareStatement(SQL_INS_VALOR)) {
					for (Map.Entry<AtributoLog, Object> valor : valores.entrySet()) {
						// Every value row carries the same event id; rows go in the map's
						// iteration order.
						ps.setLong(1, idSoiLogPlanilla);
						ps.setString(2, valor.getKey().name());
						// Values are stored as their toString() text, and null values as NULL.
						ps.setString(3, valor.getValue() != null ? valor.getValue().toString() : null);
						ps.addBatch();
					}
					// All value rows are sent in one batch.
					ps.executeBatch();
				}
			}
			// With auto-commit on, each insert has already been committed as it ran, so commit is
			// only called when auto-commit is off.
			if (!conn.getAutoCommit()) {
				conn.commit();
			}
			LOGGER.debug(new StringBuilder("Evento de planilla registrado id=[").append(idSoiLogPlanilla).append("] evento=[").append(evento)
					.append("] idSoiPlanilla=[").append(idSoiPlanilla).append("] valores=[").append(valores).append("]"));
		} catch (ApplicationException ae) {
			// Rewrapped keeping its code. Because registrar declares no checked exceptions,
			// SystemException has to be unchecked.
			throw new SystemException(ae.getCodigo(), ae);
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][registrarEventoPlanilla][").append(evento).append("][").append(idSoiPlanilla).append("]"), se);
			throw new SystemException(0, se);
		} finally {
			// Closes the connection on both success and failure. A failure while closing is only
			// logged, so it never replaces an exception already being thrown.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException se) {
					LOGGER.warn("Excepcion al cerrar la conexion: ", se);
				}
			}
		}
	}
}
