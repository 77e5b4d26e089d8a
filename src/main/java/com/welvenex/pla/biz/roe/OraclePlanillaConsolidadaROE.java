/*
 * Copies the stored payment receipt of a consolidated planilla into a local file for one
 * aportante. The query joins the consolidated planilla with its aportante association, so a
 * receipt is found only when that aportante belongs to that consolidated planilla. The blob is
 * streamed to disk while the result set is still open. The statement and result set are closed in
 * finally.
 */
package com.welvenex.pla.biz.roe;

import com.welvenex.pla.biz.util.SentenciaOracleUtil;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consultas de las planillas consolidadas (SOI_PLANILLA_UNIFICADA).
 */
public class OraclePlanillaConsolidadaROE extends CommonROE {

	private static final Logger LOGGER = Logger.getLogger(OraclePlanillaConsolidadaROE.class);

	/** No se pudo escribir el comprobante en el archivo local. */
	private static final int CODIGO_ERROR_ARCHIVO = 9126;

	/**
	 * When the pair of ids has no association row, the query returns nothing and the method
	 * returns null.
	 */
	private static final String SQL_COMPROBANTE_PAGO = new StringBuilder()
			.append(" SELECT pu.comprobante_pago ")
			.append("   FROM soi_planilla_unificada pu, soi_pnlla_unifica_apte pua ")
			.append("  WHERE pua.id_soi_planilla_unificada = pu.id_soi_planilla_unificada ")
			.append("    AND pu.id_soi_planilla_unificada = :idSoiPlanillaUnificada ")
			.append("    AND pua.id_soi_aportante = :idSoiAportante ").toString();

	public OraclePlanillaConsolidadaROE(Connection connection) {
		super(connection);
	}

	/**
	 * Escribe en rutaArchivoLocal el comprobante de pago almacenado de la planilla consolidada del
	 * aportante.
	 *
	 * @return el archivo escrito, o null si no hay comprobante almacenado
	 * @throws ApplicationException 9126 si no se puede escribir el archivo
	 */
	public File consultarComprobanteDePago(Long idSoiPlanillaUnificada, Long idSoiAportante, String rutaArchivoLocal) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_COMPROBANTE_PAGO);
			// Both ids must be non-null, because longValue() is called on them before the query
			// runs.
			ps.setLongAtName("idSoiPlanillaUnificada", idSoiPlanillaUnificada.longValue());
			ps.setLongAtName("idSoiAportante", idSoiAportante.longValue());
			rst = ps.executeQuery();
			// Only the first row is read. No row and a NULL column both lead to the null return
			// below.
			Blob comprobante = rst.next() ? rst.getBlob("comprobante_pago") : null;
			if (comprobante == null) {
				LOGGER.debug(new StringBuilder("Sin comprobante almacenado de la planilla consolidada ").append(idSoiPlanillaUnificada));
				return null;
			}
			File archivo = new File(rutaArchivoLocal);
			// The blob is read before finally closes the result set, since its stream depends on
			// the open row. FileOutputStream replaces any existing file at the path, and
			// try-with-resources closes both streams even when a write fails.
			try (InputStream entrada = comprobante.getBinaryStream(); OutputStream salida = new FileOutputStream(archivo)) {
				byte[] bloque = new byte[8192];
				int leidos;
				// Copies in 8192-byte blocks, writing only as many bytes as each read returned;
				// read gives -1 at the end of the blob.
				while ((leidos = entrada.read(bloque)) != -1) {
					salida.write(bloque, 0, leidos);
				}
			} catch (IOException e) {
				LOGGER.error(new StringBuilder("No se pudo escribir el comprobante en ").append(rutaArchivoLocal), e);
				// File errors become ApplicationException 9126, with the path as message argument.
				// This exception is not a SQLException, so it passes the outer catch unchanged,
				// while SQL errors from getBinaryStream still become SystemException.
				throw new ApplicationException(CODIGO_ERROR_ARCHIVO, new Object[] { rutaArchivoLocal }, e);
			}
			return archivo;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando el comprobante de la planilla consolidada ").append(idSoiPlanillaUnificada), e);
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}
}
