package com.welvenex.sop.biz.roe.pensionados;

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

/**
 * Data access for the payment receipts of pensioner forms, both single forms (soi_pen_pnlla) and
 * consolidated ones (soi_pen_pnlla_union). Receipts are stored as BLOBs and are written to disk
 * when read.
 */
public class OracleSoporteComprobantePagoPensionadosROE extends CommonROE{
	
	private static final Logger logger = Logger.getLogger(OraclePlanillaConsultadaROE.class.getName());
	
	public OracleSoporteComprobantePagoPensionadosROE(Connection conn) {
		super(conn);
	}
	
	//Consulta de comprobante de pago Pensionados
	private static final StringBuilder SQL_CONSULTAR_SOPORTE_PAGO = new StringBuilder()	
	.append(" SELECT pla_pen.comprobante_pago  FROM soi_pen_pnlla pla_pen, soi_pen_pnlla_apte pnlla_apte ")
	.append(" WHERE pla_pen.id_soi_pen_pnlla = pnlla_apte.id_soi_pen_pnlla ")
	.append(" AND pla_pen.id_soi_pen_pnlla = :id_soi_planilla")
	.append(" AND pnlla_apte.Id_Soi_Aportante = :id_soi_aportante AND pla_pen.vigente = 1 ");
	
	/**
	 * Positional parameters: 1 is the receipt stream, 2 is the form key. The consolidated variant
	 * below uses the same order.
	 */
	private static final StringBuilder SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO = new StringBuilder()		
	.append(" UPDATE soi_pen_pnlla SET comprobante_pago =? ")
	.append(" WHERE id_soi_pen_pnlla = ?");
	
	/*
	 * CONSULTA ARCHIVO PLANO PARA APORTANTE
	 */
	private static final StringBuilder SQL_CONSULTAR_ARCHIVO_PLANO = new StringBuilder()	
	.append(" SELECT pla_pen.archivo_plano  FROM soi_pen_pnlla pla_pen, soi_pen_pnlla_apte pnlla_apte ")
	.append(" WHERE pla_pen.id_soi_pen_pnlla = pnlla_apte.id_soi_pen_pnlla ")
	.append(" AND pla_pen.id_soi_pen_pnlla = :id_soi_planilla")
	.append(" AND pnlla_apte.id_soi_pen_pnlla_apte = :id_soi_aportante AND pla_pen.vigente = 1 ");
	
	//Consulta de comprobante de pago Pensionados para consolidado
	private static final StringBuilder SQL_CONSULTAR_SOPORTE_PAGO_CONSOLIDADA = new StringBuilder()	
	.append(" SELECT u.comprobante_pago")
	.append(" FROM soi_pen_pnlla_union u, soi_pen_pnlla_uni_apte a")
	.append(" WHERE u.id_soi_pen_pnlla_union = a.id_soi_pen_pnlla_union")
	.append(" AND u.vigente = 1")
	.append(" AND u.id_soi_pen_pnlla_union = :id_soi_planilla")
	.append(" AND a.id_soi_aportante = :id_soi_aportante");
	
	
	private static final StringBuilder SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO_CONSOLIDADO = new StringBuilder()		
	.append(" UPDATE soi_pen_pnlla_union SET comprobante_pago =? ")
	.append(" WHERE id_soi_pen_pnlla_union = ?");
	
	/**
	 * Metodo encargado de recibir el id de la planilla y el inputStream del archivo cargado 
	 * para consultar el id en el sistema y asociar el archivo con la planilla.
	 * @param idPlanilla - llave de la planilla en el sistema
	 * @param is - InputStream del archivo seleccionado
	 * @return Estado de la asociación 
	 * @throws ApplicationException
	 */
	public boolean ingresarComprobanteDePago(Long idPlanilla,InputStream is) throws ApplicationException{
		
		// The statement stays null until prepared, so the finally block only closes what was
		// actually opened.
		OraclePreparedStatement stm = null;
		boolean bReturn = false;		
		
		Connection conn = getConnection();
		
		try {
			
			// A null key or stream returns false without touching the database. The connection has
			// already been obtained at this point, but no statement exists yet.
			if(idPlanilla == null || is == null)
				return false;
			
			stm = (OraclePreparedStatement)conn.prepareStatement(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO.toString());
			
			// The stream is bound without a length, so the driver reads it to its end while the
			// update executes. The caller still owns the stream and must keep it open until this
			// method returns.
			stm.setBinaryStream(1, is);
			stm.setLong(2, idPlanilla);
			
			// executeUpdate() returns the number of rows changed, so the flag is true only when
			// the form was updated.
			bReturn=stm.executeUpdate() > 0;

			logger.debug(new StringBuilder().append("[ingresarComprobanteDePago(Long idPlanilla,InputStream is)]").append("[").
					 append(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO).append("][").append(""));
		
		} catch (Exception se) {
			logger.error(new StringBuilder().append("[ingresarComprobanteDePago(Long idPlanilla,InputStream is)]").append("[").
					 append(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO).append("][").
					 append(""),
					 se);
			// Every failure, including one from the driver while reading the stream, is rethrown
			// as an unchecked SystemException with code 0.
			throw new SystemException(0, se);
		} finally {
			if (stm != null) {
				try {
					stm.close();
				} catch (SQLException se) {
					// A failure to close is only logged, so it never hides the result or the
					// exception of the try block.
					logger.warn("Excepci?n al cerrar statement: ",se);
				}
			}
		}

		
		
		return bReturn;
	}
	
	/**
	 * 
	 * Método que busca el comprobante como un archivo Blob en la base de datos
	 * y lo convierte en un archivo que lo guarda en disco
	 * 
	 * @param idSoiPlanilla, idSoiAportante
	 * @return Objeto que representa el archivo
	 */
	public File consultarComprobanteDePago(Long idSoiPlanilla, Long idSoiAportante, String pathNombre){
		
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Blob blob = null;
		
		File archivoGenerado = null;
		
		Connection conn = getConnection();
		
		try {
			// Null keys give null without querying. Callers cannot tell this apart from a form
			// that has no receipt.
			if(idSoiPlanilla == null || idSoiAportante == null)
				return null;
			
			ps = (OraclePreparedStatement)conn.prepareStatement(SQL_CONSULTAR_SOPORTE_PAGO.toString());
			
			// Named binds must match the :id_soi_planilla and :id_soi_aportante placeholders in
			// SQL_CONSULTAR_SOPORTE_PAGO exactly.
			ps.setLongAtName("id_soi_planilla", idSoiPlanilla);
			ps.setLongAtName("id_soi_aportante", idSoiAportante);
			
			rst = ps.executeQuery();
			
			// If several contributor rows match, each non-null BLOB is written again to the same
			// pathNombre. The file left on disk and the File returned come from the last non-null
			// row.
			while(rst.next()){
				
				blob = rst.getBlob("COMPROBANTE_PAGO");
				
				// A row with a null BLOB is skipped. If no row has a receipt, the result stays
				// null.
				if(blob != null)
					archivoGenerado = generarArchivoAlmacenadoEnBlob(blob,idSoiPlanilla,pathNombre);
			}
			
		} catch (Exception se) {
			
			// Unlike the other methods, this one wraps the error in code 0 without logging it
			// first.
			throw new SystemException(0, se);
		} finally {
			//Cierre de res
			if(rst != null){
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
		    } 
		  //Cierre de statements
		  if(ps != null){
			  try {
				  ps.close();
			  } catch (SQLException se) {
				  logger.warn(se);
			  }
		  }
		    
		}
		
		return archivoGenerado;
	}
	
	/*
	 * CONSULTAR ARCHIVO PLANO 
	 */
	public String consultarArchivoPlano(Long idSoiPlanilla, Long idSoiAportante){
		
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		String nombreArchivo = null;	
		
		try {
			// The null-key check runs before the connection is requested here.
			if(idSoiPlanilla == null || idSoiAportante == null)
				return null;
			
			Connection conn = getConnection();
			
			ps = (OraclePreparedStatement)conn.prepareStatement(SQL_CONSULTAR_ARCHIVO_PLANO.toString());
			
			ps.setLongAtName("id_soi_planilla", idSoiPlanilla);
			ps.setLongAtName("id_soi_aportante", idSoiAportante);
			
			logger.debug(new StringBuilder().append("[consultarArchivoPlano(Long idSoiPlanilla, Long idSoiAportante)]").append("[")
					.append(SQL_CONSULTAR_SOPORTE_PAGO).append("][").append("id_soi_planilla=[").append(idSoiPlanilla)
					.append("]id_soi_aportante=[").append(idSoiAportante).append("]"));
			
			rst = ps.executeQuery();
			
			// Only the value from the last row is kept. If no row matches, or the column is null,
			// the method returns null.
			while(rst.next()){
				nombreArchivo = rst.getString("ARCHIVO_PLANO");
			}
			
		} catch (Exception se) {
			logger.error(new StringBuilder().append("[ERROR][consultarArchivoPlano(Long idSoiPlanilla, Long idSoiAportante)]").append("[")
					.append(SQL_CONSULTAR_SOPORTE_PAGO).append("][").append("id_soi_planilla=[").append(idSoiPlanilla)
					.append("]id_soi_aportante=[").append(idSoiAportante).append("]"),se);
			
			throw new SystemException(0, se);
		} finally {
			//Cierre de res
			if(rst != null){
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
		    } 
		  //Cierre de statements
		  if(ps != null){
			  try {
				  ps.close();
			  } catch (SQLException se) {
				  logger.warn(se);
			  }
		  }
		    
		}
		return nombreArchivo;
	}
	
	/**
	 * 
	 * Método encargado de recibir un archivo almacenado como Blob en la base de datos, 
	 * buscando la llave de la planilla ingresada, convierte el blob en un archivo y lo
	 * guarda en un directorio en disco.
	 * 
	 * @param blob-Archivo almacenado en la base de datos como Blob
	 * @param idSoiPlanilla - llave de la planilla buscada en la base de datos
	 * @return Archivo almacenado en el directorio 
	 * @throws ApplicationException 
	 */
	private File generarArchivoAlmacenadoEnBlob(Blob blob,Long idSoiPlanilla,String pathNombre) throws ApplicationException{
		
		File archivoGenerado = null;
		FileOutputStream fos = null;
		
		InputStream is ;
		
		try {
			is = blob.getBinaryStream();
			
			// pathNombre is used as given. FileOutputStream creates the file or truncates an
			// existing one, so an earlier receipt at that path is replaced.
			archivoGenerado = new File(pathNombre);
			fos= new FileOutputStream(archivoGenerado);
			// The copy runs in 1024-byte chunks, and only the bytes actually read are written each
			// time. For example, a 2500-byte BLOB is written as 1024, 1024 and 452 bytes.
			byte [] b = new byte[1024];
			int leidos;
			while((leidos = is.read(b)) != -1 ){
				fos.write(b, 0, leidos);
			}
			
		} catch (Exception se) {
			
			logger.error(new StringBuilder().append("[generarArchivoAlmacenadoEnBlob(Blob blob, Long idSoiPlanilla,String pathNombre)]"),se);
			throw new SystemException(0, se);
		
		}finally{
			// The output file is closed even when the copy fails. In that case it may be left
			// partly written on disk.
			if(fos != null){
				try {
					fos.close();
				} catch (Exception e) {
					logger.error("Error al cerrar archivo" + archivoGenerado,e);
				}
			}			
		}
		
		return archivoGenerado;
	}

	public File consultarComprobanteDePagoConsolidado( Long idSoiPlanilla, Long idSoiAportante, String pathNombre) {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Blob blob = null;
		
		File archivoGenerado = null;
		
		Connection conn = getConnection();
		
		try {
			// Same rules as consultarComprobanteDePago, but the query reads from the consolidated
			// union tables.
			if(idSoiPlanilla == null || idSoiAportante == null)
				return null;
			
			ps = (OraclePreparedStatement)conn.prepareStatement(SQL_CONSULTAR_SOPORTE_PAGO_CONSOLIDADA.toString());
			
			ps.setLongAtName("id_soi_planilla", idSoiPlanilla);
			ps.setLongAtName("id_soi_aportante", idSoiAportante);
			
			rst = ps.executeQuery();
			
			while(rst.next()){
				
				blob = rst.getBlob("COMPROBANTE_PAGO");
				
				// As in the single-form query, the last non-null BLOB among the matching rows
				// decides the content of the file.
				if(blob != null)
					archivoGenerado = generarArchivoAlmacenadoEnBlob(blob,idSoiPlanilla,pathNombre);
			}
			
		} catch (Exception se) {
			
			throw new SystemException(0, se);
		} finally {
			//Cierre de res
			if(rst != null){
				try {
					rst.close();
				} catch (SQLException se) {
					logger.warn(se);
				}
		    } 
		  //Cierre de statements
		  if(ps != null){
			  try {
				  ps.close();
			  } catch (SQLException se) {
				  logger.warn(se);
			  }
		  }
		    
		}
		
		return archivoGenerado;
	}

	public boolean ingresarComprobanteDePagoConsolidado( Long idPlanilla, InputStream is) throws ApplicationException {
		OraclePreparedStatement stm = null;
		boolean bReturn = false;		
		
		Connection conn = getConnection();
		
		try {
			
			// Same contract as ingresarComprobanteDePago: a null key or stream gives false, and
			// the stream is consumed while the update executes.
			if(idPlanilla == null || is == null)
				return false;
			
			stm = (OraclePreparedStatement)conn.prepareStatement(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO_CONSOLIDADO.toString());
			
			stm.setBinaryStream(1, is);
			stm.setLong(2, idPlanilla);
			
			// As above, the flag is true only when the update changed at least one row.
			bReturn=stm.executeUpdate() > 0;

			logger.debug(new StringBuilder().append("[ingresarComprobanteDePago(Long idPlanilla,InputStream is)]").append("[").
					 append(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO).append("][").append(""));
		
		} catch (Exception se) {
			logger.error(new StringBuilder().append("[ingresarComprobanteDePago(Long idPlanilla,InputStream is)]").append("[").
					 append(SQL_UPDATE_PLANILLA_COMPROBANTE_PAGO).append("][").
					 append(""),
					 se);
			throw new SystemException(0, se);
		} finally {
			if (stm != null) {
				try {
					stm.close();
				} catch (SQLException se) {
					logger.warn("Excepci?n al cerrar statement: ",se);
				}
			}
		}

		
		
		return bReturn;
	}
}
