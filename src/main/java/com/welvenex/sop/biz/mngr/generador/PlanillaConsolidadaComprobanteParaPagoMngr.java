package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.roe.OraclePlanillaConsolidadaROE;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.dao.OracleSoporteComprobantePagoDAO;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaConsolidadaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Generador del comprobante de pago consolidado en PDF.
 */
public class PlanillaConsolidadaComprobanteParaPagoMngr extends PlanillaConsolidadaComprobantesAbstractMngr{

	/**
     * Para la impresion de mensajes
     */
    private static final Logger logger =  Logger.getLogger(PlanillaConsolidadaComprobanteParaPagoMngr.class.getName());

	public PlanillaConsolidadaComprobanteParaPagoMngr(Connection conn){
		super(conn);
	}

	   /**
     * Obtiene el comprobante de pago para la planilla, buscandolo primero en la base de datos
     * y generandolo si no existe.
     * @param planillaConsolidadaSoportesFilterDTO DTO con informacion necesaria para recuperar del
     * sistema de soportes el respectivo comprobante de pago.
     * @return PlanillaConsolidadaSoportesDTO con las rutas del comprobante de pago generado.
     * @exception ApplicationException
     */
    private PlanillaConsolidadaSoportesDTO generarComprobanteDePago(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
        throws ApplicationException {
    	logger.debug(new StringBuilder("generarComprobanteDePago")
        		.append("(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
                .append("idPlanilla[").append(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla()).append("]")
                .append("idAportante[").append(planillaConsolidadaSoportesFilterDTO.getIdSoiAportante()).append("]"));
        PlanillaConsolidadaSoportesDTO respuesta = null;
		//Busca el archivo en la base de datos del sistema de soportes
        respuesta = buscarReporteEnBaseDeDatos(planillaConsolidadaSoportesFilterDTO);
        // A null result means the database holds no stored receipt for this planilla and
        // aportante, so a new one is generated and inserted.
        if(respuesta == null){
            respuesta  = generarReporteEInsertarEnBaseDeDatos(planillaConsolidadaSoportesFilterDTO);
        }
        return respuesta;
    }


	private PlanillaConsolidadaSoportesDTO buscarReporteEnBaseDeDatos(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
			throws ApplicationException {
		// respuesta is filled only when a stored receipt exists. Otherwise this method returns
		// null instead of an empty DTO.
		PlanillaConsolidadaSoportesDTO respuesta = new PlanillaConsolidadaSoportesDTO();
		File fileComprobante = null;
		OraclePlanillaConsolidadaROE consolidadaROE = new OraclePlanillaConsolidadaROE(getConnection());
		StringBuilder nombreReporte = crearNombreReporte(planillaConsolidadaSoportesFilterDTO);
        //Obtiene el directorio de trabajo para generar el archivo.
        String directorioDeTrabajoLocal =
        	SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local");
        // The separator is appended before generarPathPorFecha, so the dated subpath is built
        // under the configured base folder. The remote path below follows the same rule, so both
        // trees mirror each other.
        directorioDeTrabajoLocal += File.separator;
        // Calendar.getInstance() is read separately for the local and the remote path. A call that
        // crosses a date boundary between the two reads could place them under different dated
        // folders.
        directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(),planillaConsolidadaSoportesFilterDTO);
        //Obtiene el directorio de trabajo para copiar el archivo remoto.
        String directorioDeTrabajoRemoto =
        	SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
        directorioDeTrabajoRemoto += File.separator;
        directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(),planillaConsolidadaSoportesFilterDTO);

		StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
        pathNombre.append(".pdf");

        // The stored receipt is written to the local path pathNombre. The name of the returned
        // file is then reused to build both the origin and the destination of the copy.
        fileComprobante =
            consolidadaROE.consultarComprobanteDePago(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla(),
                                                    planillaConsolidadaSoportesFilterDTO.getIdSoiAportante(),
                                                    pathNombre.toString());
        if (fileComprobante != null) {
        	StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(fileComprobante.getName());
            StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(fileComprobante.getName());

            //Inicio: Control de errores.
            try {
                // Any failure while copying is reported as error 9127, carrying the destination
                // path.
                ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
            } catch (Exception e1) {
            	throw new ApplicationException(9127,new Object[]{pathDestino.toString()},e1);
			}
            //Obtiene el directorio de trabajo para enviarlo al cliente como respuesta.
            File archivoRemoto = new File(pathDestino.toString());
            respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoRemoto.getName());
            logger.debug("usuario01: [Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]"+ respuesta.getPathArchivoGenerado());
            logger.debug("usuario01: [Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+ respuesta.getAbsolutePathArchivoGenerado());
        	//Fin: Control de errores.
        	eliminarArchivo(fileComprobante);
        	return respuesta;
        }
        // Null tells generarComprobanteDePago to fall back to generating the report.
        return null;
	}

	private PlanillaConsolidadaSoportesDTO generarReporteEInsertarEnBaseDeDatos(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
			throws ApplicationException {
		PlanillaConsolidadaSoportesDTO respuesta = new PlanillaConsolidadaSoportesDTO();
		File archivoLocal;
		OracleSoporteComprobantePagoDAO comprobantePagoDAO = new OracleSoporteComprobantePagoDAO(getConnection());
		StringBuilder nombreReporte = crearNombreReporte(planillaConsolidadaSoportesFilterDTO);
        //Obtiene el directorio de trabajo para generar el archivo.
        String directorioDeTrabajoLocal =
        	SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local");
        directorioDeTrabajoLocal += File.separator;
        directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(),planillaConsolidadaSoportesFilterDTO);
        //Obtiene el directorio de trabajo para copiar el archivo remoto.
        String directorioDeTrabajoRemoto =
        	SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
        directorioDeTrabajoRemoto += File.separator;
        directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(),planillaConsolidadaSoportesFilterDTO);

		StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
        pathNombre.append(".pdf");
        logger.debug(new StringBuilder("Generar nuevo comprobante para ser almacenado"));
		//Limpia colecciones.
        planillaSoporteCollection = new ArrayList<PlanillaConsolidadaSoporteBaseDelPagoInfoDTO>();
        panillaComprobanteCollection = new ArrayList<PlanillaConsolidadaSoporteBaseDelPagoInfoDTO>();
        //Si no existe en la base de datos lo genera.
        PlanillaConsolidadaSoporteBaseDelPagoInfoDTO planilla = new PlanillaConsolidadaSoporteBaseDelPagoInfoDTO();
        //Obtiene el items de planilla del soporte
        crearListadoParaElReporte(planilla, planillaConsolidadaSoportesFilterDTO);
        // The rows that crearListadoParaElReporte left in planillaSoporteCollection are moved into
        // the collection passed to imprimirReportePDF.
        Iterator<PlanillaConsolidadaSoporteBaseDelPagoInfoDTO> iterador = planillaSoporteCollection.iterator();
        while(iterador.hasNext()){
            PlanillaConsolidadaSoporteBaseDelPagoInfoDTO planillaSoporte = iterador.next();
            panillaComprobanteCollection.add(planillaSoporte);
        }
        //Genera el comprobante en PDF.
        archivoLocal = imprimirReportePDF(nombreReporte.toString(),directorioDeTrabajoLocal,getTipoSoporteDePagoType(),panillaComprobanteCollection);

        //Mueve el archivo local al directorio remoto, para ser insertado en la
        //base de datos y tambien para copiarlo a una ruta remota.
        StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(archivoLocal.getName());
        StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(archivoLocal.getName());

        //Inicio: Control de errores.
        try {
            ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
        } catch (Exception e1) {
            throw new ApplicationException(9127,new Object[]{pathDestino.toString()},e1);
        }
        //Fin: Control de errores.

        //Envia a guardar el comprobante en la base de datos y almacena el reporte.
        FileInputStream fis;
        // Error 9130, when the remote copy cannot be opened, is logged and reaches the caller. Any
        // other exception from storing it is only logged here. The method still returns the paths
        // already set, so a failed database insert does not stop the caller from getting the file.
        try{
        	File archivoLectura = new File(pathDestino.toString());
            fis = null;
            try {
            	fis = new FileInputStream(archivoLectura);
                respuesta.setPathArchivoGenerado(archivoLectura.getName());
                respuesta.setAbsolutePathArchivoGenerado(archivoLectura.getAbsolutePath());
                logger.debug(new StringBuilder("INICIO Insertar Comprobante de pago en la tabla"));
                // The DAO insert only runs when the filter asks for COMPROBANTE_PAGO_CONSOLIDADO.
                // For any other type the file is still generated and copied, but nothing is
                // stored, so the next call will not find it in the database and will generate it
                // again.
                if(TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO.equals(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago()))
                    comprobantePagoDAO.ingresarComprobanteDePagoConsolidada(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla(), fis);
                logger.debug(new StringBuilder("FIN OK Insertar Comprobante de pago en la tabla"));
            } catch(FileNotFoundException fnfEx){
                throw new ApplicationException(9130,new Object[]{archivoLectura.getAbsolutePath()},fnfEx);
            } finally {
                try {
                    // fis stays null if the FileInputStream constructor failed. The close is
                    // guarded for that case, and a failed close is only logged.
                    if (fis != null)fis.close();
                } catch (IOException e){
                    logger.error("Error fileExist"
                        + ": al intentar cerrar un recurso FileInputStream preguntado si el archivo existe" + e);
                }
            }
        }catch(Exception e) {
            logger.error("No pudo ser guardado el reporte en la planilla", e);
            if (e instanceof ApplicationException) {
                throw (ApplicationException) e;
            }
        }
        logger.debug("usuario01: [No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]"+ respuesta.getPathArchivoGenerado());
        logger.debug("usuario01: [No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+ respuesta.getAbsolutePathArchivoGenerado());
        // Only the local working file is deleted. The copy in the remote directory is what
        // respuesta points to, so it has to stay.
        eliminarArchivo(archivoLocal);
		return respuesta;
	}

	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO;
	}

	@Override
	public String getTituloDelRpt() {
		return " COMPROBANTE DE PAGO ";
	}

	@Override
	public PlanillaConsolidadaSoportesDTO ejecutarGeneracionDelReporte(PlanillaConsolidadaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		return generarComprobanteDePago(planillaSoportesFilterDTO);
	}

	@Override
	public void verificarFiltro(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException {
		// A filter without an aportante id is rejected with error 9052 before any lookup or
		// generation is attempted. The planilla id is not checked here.
		if(planillaConsolidadaSoportesFilterDTO==null||planillaConsolidadaSoportesFilterDTO.getIdSoiAportante()==null){
			throw new ApplicationException(9052);
		}
		
	}	

}
