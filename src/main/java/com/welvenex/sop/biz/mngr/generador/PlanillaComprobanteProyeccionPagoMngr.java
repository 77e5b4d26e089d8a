package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteComprobantePagoInfoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Builds the payment projection receipt fresh on every call. It is never looked up in or stored to
 * the database, so each request prints a new PDF.
 */
public class PlanillaComprobanteProyeccionPagoMngr extends PlanillaComprobantesAbstractMngr{

	private static final Logger logger = Logger.getLogger(PlanillaComprobanteProyeccionPagoMngr.class.getName());
	
	public PlanillaComprobanteProyeccionPagoMngr(Connection conn) {
		super(conn);
	}
	
	private PlanillaSoportesDTO generarComprobanteProyeccionPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException {
		logger.debug(new StringBuilder("generarComprobanteProyeccionPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append("idPlanilla[")
				.append(planillaSoportesFilterDTO.getIdSoiPlanilla())
				.append("]")
				.append("idAportante[")
				.append(planillaSoportesFilterDTO.getIdSoiAportante())
				.append("]"));
		
		// GENERACION COMPROBANTE DE PROYECCION DE PAGO
		return generarReporte(planillaSoportesFilterDTO);		
	}
		
	/**
	 * Genera el comprobante de proyeccion de pago y lo copia al directorio de trabajo remoto
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO generarReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) 
			throws ApplicationException{
		
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		
		StringBuilder nombreReporte = crearNombreReporte(planillaSoportesFilterDTO);

		/**
		 * Ruta local donde se genera el comprobante.
		 */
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
		
		// Crear el Path con la respectiva ruta
		StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
		pathNombre.append(".pdf");

		logger.debug(new StringBuilder("Generar nuevo comprobante de proyeccion de pago"));
		// These instance fields are reset per call, so one instance must not run two generations
		// at once.
		planillaSoporteCollection = new ArrayList<>();
		panillaComprobanteCollection = new ArrayList<>();
				
		// Se ejecuta la consulta y se cargan los datos del reporte
		PlanillaSoporteComprobantePagoInfoDTO planillaSoporteComprobantePagoInfoDTO = new PlanillaSoporteComprobantePagoInfoDTO();
		
		crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO, planillaSoportesFilterDTO);
		
		// The raw planillaSoporteCollection is printed directly, with no cast to the receipt DTO
		// type as in the payment receipt manager.
		File archivoLocal = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(), planillaSoporteCollection);

		/*
		 * MARCA COMO FINALIZADA LA GENERACION DE SOPORTE ASOCIADA
		 * */
		if(planillaSoportesFilterDTO.getIdGeneracionSoporte() != null ){
			GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());					
			// The generation record is marked finished before the remote copy. If the copy then
			// fails with 9127, the record still shows it as finished.
			generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte() , EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		
		/**
		 * Copiar el archivo generado al directorio de trabajo remoto.
		 */
		StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(archivoLocal.getName());
		// Both paths reuse the printed file's own name, so a renamed output from
		// imprimirReportePDF still copies correctly.
		StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(archivoLocal.getName());
		
		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
		} catch (Exception e1) {
			throw new ApplicationException(9127, 
					new Object[] {pathDestino.toString()}, e1);
		}

		
		/**
		 * Conformar la respuesta con el comprobante generado.
		 */
		File archivoRemoto = new File(pathDestino.toString());
		respuesta.setPathArchivoGenerado( archivoRemoto.getName());
		respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
		
		
		/**
		 * Marcar error de envio por email si el archivo excede el tamaño maximo.
		 */
		Long tamArchivoRes = archivoLocal.length();
		// The size check must stay before eliminarArchivo. After the local file is deleted its
		// length reads as 0 and the email flag would never be set.
		if (tamArchivoRes > tamArchivoMax) {
			planillaSoportesFilterDTO.setErrorEnvioEmail(true);
		}
				
		logger.debug("DEV02: [No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]"
				+ respuesta.getPathArchivoGenerado());
		logger.debug("DEV02: [No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"
				+ respuesta.getAbsolutePathArchivoGenerado());
		
		// Eliminar el archivo local
		eliminarArchivo(archivoLocal);  
		
		return respuesta;
		
	}
	


	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		return generarComprobanteProyeccionPago(planillaSoportesFilterDTO);
	}

	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.COMPROBANTE_PROYECCION_PAGO ;
	}
	
	
	@Override
	public void verificarFiltro( PlanillaSoportesFilterDTO planillaSoportesFilterDTO ) throws ApplicationException {
		validarFiltros(planillaSoportesFilterDTO);
	}
	
	@Override
	public String getTituloDelRpt(){
		return " COMPROBANTE PROYECCI\u00c3\u201cN DE PAGO ";
	}
}
