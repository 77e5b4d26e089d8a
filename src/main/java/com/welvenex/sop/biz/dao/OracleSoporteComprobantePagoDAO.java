/*
 * Stores and reads binary payment-support files and a flat-file name for payroll records, using
 * Oracle JDBC statements on the connection supplied by the base class. Two write methods stream
 * bytes into the COMPROBANTE_PAGO column, one of SOI_PLANILLA and one of soi_planilla_unificada.
 * Reads join the payroll to its contributor link, keep only VIGENTE=1 rows and bind parameters by
 * name. The proof read copies the blob into a file on disk through a private helper. Each method
 * closes its own statement and result set but not the connection.
 */
package com.welvenex.sop.biz.dao;

import com.welvenex.pla.biz.roe.OraclePlanillaConsultadaROE;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OracleSoporteComprobantePagoDAO extends CommonROE {

	/**
	 * The logger is registered under OraclePlanillaConsultadaROE's class name, so this class's
	 * messages appear under that category.
	 */
	private final static Logger logger = Logger
			.getLogger(OraclePlanillaConsultadaROE.class.getName());

	public OracleSoporteComprobantePagoDAO(Connection conn) {
		super(conn);
	}

	/**
	 * A row comes back only when the contributor is linked to the payroll and the payroll has
	 * VIGENTE=1; both placeholders are bound with setLongAtName.
	 */
	private static final StringBuilder SQL_CONSULTAR_SOPORTE_PAGO = new StringBuilder()
			.append(" SELECT P.COMPROBANTE_PAGO ")
			.append(" FROM SOI_PLANILLA P,SOI_PLANILLA_APTE PA ")
			.append(" WHERE P.ID_SOI_PLANILLA = PA.ID_SOI_PLANILLA ")
			.append(" AND P.ID_SOI_PLANILLA = :id_soi_planilla AND P.VIGENTE=1 ")
			.append(" AND PA.ID_SOI_APORTANTE = :id_soi_aportante");

	/**
	 * Positional parameters: 1 is the file stream and 2 the payroll id; unlike the reads, there is
	 * no VIGENTE filter.
	 */
	private static final StringBuilder SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO = new StringBuilder()
			.append(" UPDATE SOI_PLANILLA SET COMPROBANTE_PAGO =? ")
			.append(" WHERE ID_SOI_PLANILLA = ?");

	private static final StringBuilder SQL_CONSULTAR_ARCHIVO_PLANO = new StringBuilder()
			.append(" SELECT P.ARCHIVO_PLANO ")
			.append(" FROM SOI_PLANILLA P,SOI_PLANILLA_APTE PA ")
			.append(" WHERE P.ID_SOI_PLANILLA = PA.ID_SOI_PLANILLA ")
			.append(" AND P.ID_SOI_PLANILLA = :id_soi_planilla  AND P.VIGENTE=1 ")
			.append(" AND PA.ID_SOI_APORTANTE = :id_soi_aportante");

	/**
	 * Same shape as the payroll update, but the id is matched against id_soi_planilla_unificada.
	 */
	private static final StringBuilder SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO_CONSOLIDADA = new StringBuilder()
			.append(" UPDATE soi_planilla_unificada SET COMPROBANTE_PAGO =? ")
			.append(" WHERE id_soi_planilla_unificada = ?");

	/**
	 * @param idPlanilla
	 * @param is
	 *            flujo de bytes del fichero que representa el soporte de pago
	 * @throws ApplicationException
	 */
	public boolean ingresarComprobanteDePago(Long idPlanilla, InputStream is)
			throws ApplicationException {
		OraclePreparedStatement stm = null;
		boolean bReturn = false;
		try {
			// A null id or stream returns false without touching the database, the same result as
			// an id that matches no row.
			if (idPlanilla == null || is == null) {
				return false;
			}
			Connection conn = getConnection();
			stm = (OraclePreparedStatement) conn
					.prepareStatement(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO.toString());

			// The driver reads the stream while the update runs, so the caller must keep it open
			// until this returns; it is not closed here.
			stm.setBinaryStream(1, is);
			stm.setLong(2, idPlanilla);
			// True when at least one row matched the id; an unknown id yields false rather than an
			// exception.
			bReturn = stm.executeUpdate() > 0;
			logger.debug("[ingresarComprobanteDePago(Long idPlanilla,InputStream is)]["
					+ SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO
					+ "]["
					+ "");
			return bReturn;
		} catch (Exception se) {
			logger.error(
					"[ingresarComprobanteDePago(Long idPlanilla,InputStream is)]["
							+ SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO + "][" + "",
					se);
			// Any failure, SQL or otherwise, is logged and rethrown as SystemException with code
			// 0.
			throw new SystemException(0, se);
		} finally {
			if (stm != null) {
				try {
					stm.close();
				} catch (SQLException se) {
					logger.warn("Excepci?n al cerrar statement: ", se);
				}
			}
		}
	}

	public File consultarComprobanteDePago(Long idSoiPlanilla,
			Long idSoiAportante, String pathNombre) {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Blob blob = null;
		File archivoGenerado = null;
		try {
			// Null ids return null, which callers also get when no row matches or the stored blob
			// is null.
			if (idSoiPlanilla == null || idSoiAportante == null) {
				return null;
			}
			Connection conn = getConnection();
			ps = (OraclePreparedStatement) conn
					.prepareStatement(SQL_CONSULTAR_SOPORTE_PAGO.toString());
			ps.setLongAtName("id_soi_planilla", idSoiPlanilla);
			ps.setLongAtName("id_soi_aportante", idSoiAportante);
			rst = ps.executeQuery();
			// If several rows match, each non-null blob is written to the same pathNombre, so the
			// last row's content is what the returned file holds.
			while (rst.next()) {
				blob = rst.getBlob("COMPROBANTE_PAGO");
				if (blob != null) {
					archivoGenerado = generarArchivoAlmacenadoEnBlob(blob,
							idSoiPlanilla, pathNombre);
				}
			}
			return archivoGenerado;
		} catch (Exception se) {
			throw new SystemException(0, se);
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

	/**
	 * Consulta el nombre del archivo plano de la planilla del aportante.
	 * 
	 * @param idSoiPlanilla
	 * @param idSoiAportante
	 */
	public String consultarArchivoPlano(Long idSoiPlanilla, Long idSoiAportante) {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		String nombreArchivo = null;
		try {

			if (idSoiPlanilla == null || idSoiAportante == null) {
				return null;
			}
			Connection conn = getConnection();
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_CONSULTAR_ARCHIVO_PLANO.toString());
			ps.setLongAtName("id_soi_planilla", idSoiPlanilla);
			ps.setLongAtName("id_soi_aportante", idSoiAportante);
			logger.debug("[consultarArchivoPlano(Long idSoiPlanilla, Long idSoiAportante)]["
					+ SQL_CONSULTAR_ARCHIVO_PLANO
					+ "]["
					+ "id_soi_planilla=[" + idSoiPlanilla + "]id_soi_aportante=[" + idSoiAportante + "]");
			rst = ps.executeQuery();
			while (rst.next()) {
				// With several rows the last value wins; with none the result stays null.
				nombreArchivo = rst.getString("ARCHIVO_PLANO");
			}
			return nombreArchivo;
		} catch (Exception se) {
			logger.error("[ERROR][consultarArchivoPlano(Long idSoiPlanilla, Long idSoiAportante)]["
					+ SQL_CONSULTAR_ARCHIVO_PLANO
					+ "]["
					+ "id_soi_planilla=[" + idSoiPlanilla + "]id_soi_aportante=[" + idSoiAportante + "]", se);
			throw new SystemException(0, se);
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

	private File generarArchivoAlmacenadoEnBlob(Blob blob,
			Long idSoiPlanilla, String pathNombre) throws Exception {
		// Only fos is closed in the finally below; the blob's stream is not closed here.
		InputStream is = blob.getBinaryStream();
		FileOutputStream fos = null;
		File archivoGenerado = null;
		try {
			// An existing file at pathNombre is overwritten; a null path throws, which the caller
			// wraps in SystemException.
			archivoGenerado = new File(pathNombre);
			fos = new FileOutputStream(archivoGenerado);
			// Copies in 1024-byte chunks and writes only the leidos bytes read, so for a 2348-byte
			// blob the last write is 300 bytes, not a padded 1024.
			byte[] b = new byte[1024];
			int leidos;
			while ((leidos = is.read(b)) != -1) {
				fos.write(b, 0, leidos);
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					// A close failure is only logged, so the file is still returned even if its
					// last flush failed.
					logger.error("Error al cerrar archivo" + archivoGenerado, e);
				}
			}
		}
		return archivoGenerado;
	}

	/**
	 * @param idPlanilla
	 * @param is
	 *            flujo de bytes del fichero que representa el soporte de pago
	 * @throws ApplicationException
	 */
	public boolean ingresarComprobanteDePagoConsolidada(Long idPlanilla,
			InputStream is) throws ApplicationException {
		// Mirrors ingresarComprobanteDePago, including the false result on null input or no
		// matched row, but writes to the unified payroll table.
		OraclePreparedStatement stm = null;
		boolean bReturn = false;
		try {
			if (idPlanilla == null || is == null) {
				return false;
			}
			Connection conn = getConnection();
			stm = (OraclePreparedStatement) conn
					.prepareStatement(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO_CONSOLIDADA.toString());

			stm.setBinaryStream(1, is);
			stm.setLong(2, idPlanilla);
			bReturn = stm.executeUpdate() > 0;
			logger.debug("[ingresarComprobanteDePagoConsolidada(Long idPlanilla,InputStream is)]["
					+ SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO_CONSOLIDADA
					+ "]["
					+ "");
			return bReturn;
		} catch (Exception se) {
			logger.error(
					"[ingresarComprobanteDePagoConsolidada(Long idPlanilla,InputStream is)]["
							+ SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO_CONSOLIDADA
							+ "][" + "",
					se);
			throw new SystemException(0, se);
		} finally {
			if (stm != null) {
				try {
					stm.close();
				} catch (SQLException se) {
					logger.warn("Excepci?n al cerrar statement: ", se);
				}
			}
		}
	}
}
