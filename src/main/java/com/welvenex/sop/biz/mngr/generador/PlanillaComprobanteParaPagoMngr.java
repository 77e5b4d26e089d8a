package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.dao.OracleSoporteComprobantePagoDAO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteComprobantePagoInfoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Generates the payment receipt once: it is served from the database when stored there, and
 * otherwise it is built, stored and copied to the remote working directory.
 */
public class PlanillaComprobanteParaPagoMngr extends PlanillaComprobantesAbstractMngr{

	private static final Logger logger = Logger.getLogger(PlanillaComprobanteParaPagoMngr.class.getName());
	
	public PlanillaComprobanteParaPagoMngr(Connection conn) {
		super(conn);
	}
	
	/**
	 * The filter must carry idSoiPlanilla and idSoiAportante, and the database lookup is keyed on
	 * both.
	 */
	private PlanillaSoportesDTO generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException {
		logger.debug(new StringBuilder("generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append("idPlanilla[")
				.append(planillaSoportesFilterDTO.getIdSoiPlanilla())
				.append("]")
				.append("idAportante[")
				.append(planillaSoportesFilterDTO.getIdSoiAportante())
				.append("]"));
		
		PlanillaSoportesDTO respuesta = null;
		
		// GENERACION COMPROBANTE DE PAGO. SE BUSCA PRIMERO EN LA TABLA
		respuesta = buscarReporteEnBaseDeDatos(planillaSoportesFilterDTO);
		
		// A null result means the database held no receipt for this planilla and aportante, so a
		// new one is built and inserted.
		if(respuesta == null){
			// Sino existe el comprobante, es generado uno nuevo y es almacenado en la respectiva tabla
			respuesta = generarReporteEInsertarEnBaseDeDatos(planillaSoportesFilterDTO);
		}

		/*
		 * MARCA COMO FINALIZADA LA GENERACION DE SOPORTE ASOCIADA
		 * */
		if(planillaSoportesFilterDTO.getIdGeneracionSoporte() != null ){
			// This runs after either branch, so a receipt taken from the database also closes its
			// generation record. On the generation path the same record is also marked inside
			// generarReporteEInsertarEnBaseDeDatos, so it is set to 1 twice.
			GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());					
			generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte() , EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		return respuesta;		
	}
	
	/**
	 * Genera el comprobante y luego es insertado en la respectiva tabla
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO generarReporteEInsertarEnBaseDeDatos(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) 
			throws ApplicationException{
		
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		
		OracleSoporteComprobantePagoDAO oracleSoporteComprobantePagoROE = new OracleSoporteComprobantePagoDAO(getConnection());
		
		StringBuilder nombreReporte = crearNombreReporte(planillaSoportesFilterDTO);

		/**
		 * Ruta local donde se genera el comprobante de pago.
		 */
		String directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"ruta.sop.activos.local");
		// The separator is appended before generarPathPorFecha builds on the base path, so the
		// configured property must not already end in a separator.
		directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;

		// Completar la ruta con la correspondiente planilla
		directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(),planillaSoportesFilterDTO);
		// Acceso a la unidad de Trabajo donde se encuentra los comprobantes de pago de manera remota 
		String directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
		directorioDeTrabajoRemoto = directorioDeTrabajoRemoto + File.separator;

		// Completar la ruta con la correspondiente planilla
		directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(),planillaSoportesFilterDTO);
		
		// Crear el Path con la respectiva ruta
		StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
		pathNombre.append(".pdf");

		logger.debug(new StringBuilder("Generar nuevo comprobante para ser almacenado"));
		// Both collections are instance fields and are replaced on every call, so a manager
		// instance must not generate two reports at once.
		planillaSoporteCollection = new ArrayList<PlanillaSoporteBaseDelPagoInfoDTO>();
		panillaComprobanteCollection = new ArrayList<PlanillaSoporteComprobantePagoInfoDTO>();
		
		// Se ejecuta la consulta y se cargan los datos del reporte
		PlanillaSoporteComprobantePagoInfoDTO planillaSoporteComprobantePagoInfoDTO = new PlanillaSoporteComprobantePagoInfoDTO();
		
		crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO, planillaSoportesFilterDTO);
		
		// Conversion de la estructura de la clase SoporteBaseDelPagoInfoDTO a SoporteComprobantePagoInfoDTO
		for ( PlanillaSoporteBaseDelPagoInfoDTO planillaSoporte : planillaSoporteCollection) {
			// The cast assumes crearListadoParaElReporte filled planillaSoporteCollection only
			// with PlanillaSoporteComprobantePagoInfoDTO entries; any other subtype stops the loop
			// with a ClassCastException before the PDF is printed.
			panillaComprobanteCollection.add((PlanillaSoporteComprobantePagoInfoDTO) planillaSoporte );
		}
		
		File archivoLocal = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(), panillaComprobanteCollection);

		/*
		 * MARCA COMO FINALIZADA LA GENERACION DE SOPORTE ASOCIADA
		 * */
		if(planillaSoportesFilterDTO.getIdGeneracionSoporte() != null ){
			GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());					
			generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte() , EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		
		/**
		 * Copiar el archivo generado al directorio de trabajo remoto.
		 */
		StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(archivoLocal.getName());
		// Origen and destino take the file name from the printed PDF rather than from pathNombre,
		// so they follow whatever name imprimirReportePDF actually wrote.
		StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(archivoLocal.getName());
		
		
		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
		} catch (Exception e1) {
			throw new ApplicationException(9127, 
					new Object[] {pathDestino.toString()}, e1);
		}
		
		
		/**
		 * Leer el archivo copiado en el directorio de trabajo remoto.
		 */
		try {
			File archivoLectura = new File(pathDestino.toString());
			FileInputStream fis = null;
			try {
				// The stream is opened on the remote copy, so the stored bytes are those that
				// reached the remote directory. Nothing in this method closes the stream.
				fis = new FileInputStream(archivoLectura);
			} catch (FileNotFoundException fnfEx) {
				throw new ApplicationException(9130,
						new Object[] { archivoLectura.getAbsolutePath() }, fnfEx);
			}

			/**
			 * Conformar la respuesta con el comprobante generado.
			 */
			respuesta.setPathArchivoGenerado(archivoLectura.getName());
			// The paths point at the remote copy, because the local file is deleted before
			// returning.
			respuesta.setAbsolutePathArchivoGenerado(archivoLectura.getAbsolutePath());

			
			/**
			 * INICIO Insertar la información del comprobante en la Base de Datos
			 */
			logger.debug(new StringBuilder("INICIO Insertar Comprobante de pago en la tabla"));
			// A failure here only reaches the catch below. The caller still gets the receipt, and
			// the next request will not find it in the database and will generate it again.
			oracleSoporteComprobantePagoROE.ingresarComprobanteDePago(planillaSoportesFilterDTO.getIdSoiPlanilla(),fis);
			logger.debug(new StringBuilder("FIN OK Insertar Comprobante de pago en la tabla"));
		} catch (Exception e) {
			/**
			 * Si no pudo guardarse en base de datos, el comprobante generado se entrega igualmente.
			 **/
			logger.error("No pudo ser guardado el reporte en la planilla", e);
			// A remote copy that cannot be read (9130) leaves no receipt to deliver.
			if (e instanceof ApplicationException) {
				throw (ApplicationException) e;
			}
		}
		
		/**
		 * Marcar error de envio por email si el archivo excede el tamaño maximo.
		 */
		Long tamArchivoRes = archivoLocal.length();
		// The size is read from the local file, which is still present at this point; after
		// eliminarArchivo below it would read as 0. The filter object is changed in place, so the
		// caller sees the email flag.
		if (tamArchivoRes > tamArchivoMax) {
			planillaSoportesFilterDTO.setErrorEnvioEmail(true);
		}
				
		logger.debug("DEV01: [No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]" + respuesta.getPathArchivoGenerado());
		logger.debug("DEV01: [No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]" + respuesta.getAbsolutePathArchivoGenerado());
		
		// Eliminar el archivo local
		eliminarArchivo(archivoLocal);  
		
		return respuesta;
		
	}
	
	/**
	 * Busca el comprobante en base de datos
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO buscarReporteEnBaseDeDatos(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) 
			throws ApplicationException{
		
		// This DTO is returned only when the database has the receipt; otherwise the method
		// returns null.
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		
		OracleSoporteComprobantePagoDAO oracleSoporteComprobantePagoROE = new OracleSoporteComprobantePagoDAO(getConnection());
		
		StringBuilder nombreReporte = crearNombreReporte(planillaSoportesFilterDTO);

		String directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"ruta.sop.activos.local");
		directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;

		// Completar la ruta con la correspondiente planilla
		directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(),planillaSoportesFilterDTO);
		// Acceso a la unidad de Trabajo donde se encuentra los comprobantes de pago de manera remota
		String directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
		directorioDeTrabajoRemoto = directorioDeTrabajoRemoto + File.separator;

		// Completar la ruta con la correspondiente planilla
		directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(),planillaSoportesFilterDTO);
		// Crear el Path con la respectiva ruta para ser buscado
		StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
		// pathNombre is passed to the DAO as the local path, and the DAO call may write the stored
		// receipt there. The copy below takes the name from the returned file, not from
		// pathNombre.
		pathNombre.append(".pdf");

		// Intentar recuperar el comprobante de pago en base de datos
		File fileComprobante = oracleSoporteComprobantePagoROE.consultarComprobanteDePago(planillaSoportesFilterDTO.getIdSoiPlanilla(),
				planillaSoportesFilterDTO.getIdSoiAportante(),pathNombre.toString());
		
		// Si el comprobante fue encontrado en base de datos
		if(fileComprobante != null){
			/**
			 * Copiar el comprobante encontrado al directorio de trabajo remoto.
			 */
			StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(fileComprobante.getName());
			StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(fileComprobante.getName());
			
			try {
				// A failed copy stops with error 9127 and is not turned into a regeneration: the
				// caller gets the exception even though the database has the receipt.
				ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
			} catch (Exception e1) {
				throw new ApplicationException(9127, 
						new Object[] {pathDestino.toString()}, e1);
			}
			File archivoRemoto = new File(pathDestino.toString());
			/**
			 * Conformar la respuesta con lo que se encontro.
			 */
			respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoRemoto.getName());
			
			logger.debug("DEV01: [Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]" + respuesta.getPathArchivoGenerado());
			logger.debug("DEV01: [Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]" + respuesta.getAbsolutePathArchivoGenerado());
			// Eliminar la copia local del comprobante
			eliminarArchivo(fileComprobante);
			
		}else{
			// El comprobante no se encontro en la BD
			return null;
		}
		return respuesta;
	}

	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		return generarComprobanteDePago(planillaSoportesFilterDTO);
	}

	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.COMPROBANTE_PAGO ;
	}
	
	@Override
	public void verificarFiltro( PlanillaSoportesFilterDTO planillaSoportesFilterDTO ) throws ApplicationException {
		validarFiltros(planillaSoportesFilterDTO);
	}

	@Override
	public String getTituloDelRpt(){
		return " COMPROBANTE DE PAGO ";
	}
}
