/*
 * Looks up an aportante's id from its document type and number, saves an aportante's email and its
 * receive-by-email flag, and reads one page of obligatoriedad rows joined to their aportante,
 * identification type, aportante type and subsistema. All three methods use the connection given
 * to the constructor through getConnection(). Each method opens and closes its own statement and
 * result set. Every SQLException is logged with the SQL text and the call's parameters, then
 * rethrown as SystemException with code 0. The private getCalendar helper turns the nullable date
 * columns of the paged read into Calendar values.
 */
package com.welvenex.apt.biz.mngr;

import com.welvenex.apt.biz.model.AportanteVO;
import com.welvenex.apt.biz.transfer.AportanteDTO;
import com.welvenex.apt.biz.transfer.ObligatoriedadAportanteDTO;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Administracion de aportantes (SOI_APORTANTE) y de sus excepciones de obligatoriedad
 * (SOI_APTE_OBLIGATORIEDAD) sobre la conexion recibida, que no confirma ni cierra.
 */
public class AdminAportantesMngr extends CommonMngr {

	private static final Logger LOGGER = Logger.getLogger(AdminAportantesMngr.class);

	/**
	 * Only the first row returned is used, so if several aportantes shared one document pair the
	 * one picked would depend on the database's row order.
	 */
	private static final String SQL_SEL_POR_DOCUMENTO =
		"SELECT ID_SOI_APORTANTE FROM SOI_APORTANTE WHERE ID_SOI_TP_IDENTIFICACION = ? AND NUMERO_IDENTIFICACION = ?";

	private static final String SQL_UPD_INFO_VIA_CORREO =
		"UPDATE SOI_APORTANTE SET CORREO = ?, INFO_VIA_CORREO = ? WHERE ID_SOI_APORTANTE = ?";

	/**
	 * The inner join drops obligatoriedad rows with no matching aportante. The left joins keep
	 * rows whose identification type, aportante type or subsistema is missing, leaving those names
	 * null. Ordering by the obligatoriedad id gives the fixed order that OFFSET and FETCH need to
	 * cut consistent pages.
	 */
	private static final String SQL_SEL_OBLIGATORIEDADES =
		"SELECT TPI.NOMBRE NOMBRE_TP_DOCUMENTO, APTE.NUMERO_IDENTIFICACION, APTE.NOMBRE NOMBRE_APORTANTE, "
		+ "TPA.NOMBRE NOMBRE_TP_APORTANTE, OBL.TIPO_LIQUIDACION, SUB.NOMBRE NOMBRE_SUBSISTEMA, "
		+ "OBL.FECHA_INICIO_VIGENCIA, OBL.FECHA_FIN_VIGENCIA, OBL.VIGENTE, "
		+ "OBL.USUARIO_MODIFICACION, OBL.IP_MODIFICACION, OBL.FECHA_MODIFICACION "
		+ "FROM SOI_APTE_OBLIGATORIEDAD OBL "
		+ "INNER JOIN SOI_APORTANTE APTE ON APTE.ID_SOI_APORTANTE = OBL.ID_SOI_APORTANTE "
		+ "LEFT OUTER JOIN SOI_TP_IDENTIFICACION TPI ON TPI.ID_SOI_TP_IDENTIFICACION = APTE.ID_SOI_TP_IDENTIFICACION "
		+ "LEFT OUTER JOIN SOI_TP_APORTANTE TPA ON TPA.ID_SOI_TP_APORTANTE = APTE.ID_SOI_TP_APORTANTE "
		+ "LEFT OUTER JOIN SOI_SUBSISTEMA SUB ON SUB.ID_SOI_SUBSISTEMA = OBL.ID_SOI_SUBSISTEMA "
		+ "ORDER BY OBL.ID_SOI_APTE_OBLIGATORIEDAD "
		+ "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";

	public AdminAportantesMngr(Connection connection) {
		super(connection);
	}

	/**
	 * @param aportanteDTO lleva tipoIdentificacion y numeroIdentificacion
	 * @return un DTO con idAportante; idAportante es null si no hay aportante con ese documento
	 */
	public AportanteDTO consultarAportantePorTipoYNumeroDocumento(AportanteDTO aportanteDTO) throws ApplicationException {
		// A fresh DTO echoes back the searched document, so the caller gets it even when nothing
		// matches.
		AportanteDTO resultado = new AportanteDTO();
		resultado.setTipoIdentificacion(aportanteDTO.getTipoIdentificacion());
		resultado.setNumeroIdentificacion(aportanteDTO.getNumeroIdentificacion());
		try (PreparedStatement ps = getConnection().prepareStatement(SQL_SEL_POR_DOCUMENTO)) {
			// setObject binds the Integer without unboxing it; with setInt a null type would throw
			// NullPointerException here.
			ps.setObject(1, aportanteDTO.getTipoIdentificacion());
			ps.setString(2, aportanteDTO.getNumeroIdentificacion());
			try (ResultSet rst = ps.executeQuery()) {
				if (rst.next()) {
					resultado.setIdAportante(Long.valueOf(rst.getLong("ID_SOI_APORTANTE")));
				}
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][consultarAportantePorTipoYNumeroDocumento][").append(SQL_SEL_POR_DOCUMENTO)
					.append("][").append(aportanteDTO.getTipoIdentificacion()).append(",").append(aportanteDTO.getNumeroIdentificacion()).append("]"), se);
			throw new SystemException(0, se);
		}
		// Logged once the statement is closed, on hits and misses alike.
		LOGGER.debug(new StringBuilder("Aportante por documento [").append(aportanteDTO.getTipoIdentificacion()).append(",")
				.append(aportanteDTO.getNumeroIdentificacion()).append("] idAportante=[").append(resultado.getIdAportante()).append("]"));
		return resultado;
	}

	/**
	 * Guarda el correo del aportante y su indicador de recibir informacion por correo (1 = si).
	 */
	public void actualizarRecibirInformacionViaCorreo(AportanteVO aportanteVO) throws ApplicationException {
		// An id that matches no row updates 0 rows without an error; the count is only logged.
		try (PreparedStatement ps = getConnection().prepareStatement(SQL_UPD_INFO_VIA_CORREO)) {
			ps.setString(1, aportanteVO.getCorreo());
			// The flag is a primitive int, so a VO whose flag was never set stores 0.
			ps.setInt(2, aportanteVO.getInfoViaCorreo());
			// idSoiAportante must be set: longValue() on null throws NullPointerException, which
			// the SQLException handler does not catch.
			ps.setLong(3, aportanteVO.getIdSoiAportante().longValue());
			int filas = ps.executeUpdate();
			LOGGER.debug(new StringBuilder("[actualizarRecibirInformacionViaCorreo] idSoiAportante=[").append(aportanteVO.getIdSoiAportante())
					.append("] filas=[").append(filas).append("]"));
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][actualizarRecibirInformacionViaCorreo][").append(SQL_UPD_INFO_VIA_CORREO).append("][")
					.append(aportanteVO.getIdSoiAportante()).append("]"), se);
			throw new SystemException(0, se);
		}
	}

	/**
	 * Una pagina de las excepciones de obligatoriedad de los aportantes.
	 *
	 * @param obligatoriedadAportanteDTO filtro de la consulta (sin campos que la restrinjan)
	 * @param numeroPagina pagina pedida, desde 1
	 * @param registrosPorPagina tamano de la pagina
	 * @return los registros de la pagina; vacia cuando no hay mas
	 */
	public Collection<ObligatoriedadAportanteDTO> obligatoriedadesActivosPensionados(ObligatoriedadAportanteDTO obligatoriedadAportanteDTO,
			int numeroPagina, int registrosPorPagina) throws ApplicationException {
		// Stays empty when the requested page lies past the last row.
		Collection<ObligatoriedadAportanteDTO> pagina = new ArrayList<ObligatoriedadAportanteDTO>();
		try (PreparedStatement ps = getConnection().prepareStatement(SQL_SEL_OBLIGATORIEDADES)) {
			// The offset is the number of rows to skip. For example, page 3 with 20 rows per page
			// skips (3-1)*20 = 40 rows and fetches rows 41 to 60, while page 1 starts at offset 0.
			ps.setInt(1, (numeroPagina - 1) * registrosPorPagina);
			ps.setInt(2, registrosPorPagina);
			try (ResultSet rst = ps.executeQuery()) {
				while (rst.next()) {
					ObligatoriedadAportanteDTO dto = new ObligatoriedadAportanteDTO();
					dto.setNombreTipoDocumento(rst.getString("NOMBRE_TP_DOCUMENTO"));
					dto.setNmrIdentificacion(rst.getString("NUMERO_IDENTIFICACION"));
					dto.setNombreAportante(rst.getString("NOMBRE_APORTANTE"));
					dto.setNombreTipoAportante(rst.getString("NOMBRE_TP_APORTANTE"));
					dto.setTipoLiquidacion(rst.getString("TIPO_LIQUIDACION"));
					dto.setNombreSubsistema(rst.getString("NOMBRE_SUBSISTEMA"));
					dto.setFechaInicioVigenciaObligatoriedad(getCalendar(rst, "FECHA_INICIO_VIGENCIA"));
					dto.setFechaFinVigenciaObligatoriedad(getCalendar(rst, "FECHA_FIN_VIGENCIA"));
					// Only a stored 1 shows as VIGENTE. Any other value shows NO VIGENTE,
					// including SQL NULL, which getInt reads as 0.
					dto.setVigenteObligatoriedadMostrar(rst.getInt("VIGENTE") == 1 ? "VIGENTE" : "NO VIGENTE");
					dto.setUsuarioModificacion(rst.getString("USUARIO_MODIFICACION"));
					dto.setIpModificacion(rst.getString("IP_MODIFICACION"));
					dto.setFechaModificacion(getCalendar(rst, "FECHA_MODIFICACION"));
					pagina.add(dto);
				}
			}
		} catch (SQLException se) {
			LOGGER.error(new StringBuilder("[ERROR][obligatoriedadesActivosPensionados][").append(SQL_SEL_OBLIGATORIEDADES).append("][")
					.append(numeroPagina).append(",").append(registrosPorPagina).append("]"), se);
			throw new SystemException(0, se);
		}
		return pagina;
	}

	/**
	 * Returns null for a NULL column instead of a Calendar. Otherwise it builds a Calendar in the
	 * default time zone and locale, set to the same instant in milliseconds as the timestamp.
	 */
	private static Calendar getCalendar(ResultSet rst, String columna) throws SQLException {
		Timestamp valor = rst.getTimestamp(columna);
		if (valor == null) {
			return null;
		}
		Calendar fecha = Calendar.getInstance();
		fecha.setTimeInMillis(valor.getTime());
		return fecha;
	}
}
