/*
 * Generates the general pensioner payment support PDF for one planilla. The inherited
 * encabezadoPensionado must already be set, or the call fails with error 8024. It queries the
 * planilla totals and wraps each non-empty total collection, then the paginated contributor
 * collection, as separate items that share that header. The items are printed to a randomly named
 * PDF in the local work directory, and the generation record is marked finished when the filter
 * carries its id. The file is moved to the download directory if it is larger than tamArchivoMax,
 * or to the shared directory otherwise, and the local copy is then deleted.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.sop.biz.roe.pensionados.OracleSoportePlanillaConsultadaPensionadosROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoportePagoBaseInfoPensionadoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoportePensionadosMngr;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class PlanillaSoportesPensionadosGeneralMngr extends	PlanillaSoportesPensionadosAbstractMngr
{

	
	private static final Logger logger = Logger.getLogger(PlanillaSoportesPensionadosGeneralMngr.class.getName());

	public PlanillaSoportesPensionadosGeneralMngr(Connection conn) 
	{
		super(conn);
	}
	
	/**
	 * verifica los datos de filtros para todos los soportes de pensionados
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException
	{
		// Filter validation is handed entirely to the inherited validarFiltrosCasoU22; this class
		// adds no checks of its own.
		validarFiltrosCasoU22(planillaSoportesFilterDTO);	
	}
	
	/**
	 * implementacion del tempate method de la clase abstracta por el mpetodo
	 * generarSoporteGeneral
	 */
	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException 
	{
		return generarSoporteGeneral(planillaSoportesFilterDTO);
	}
	
	/**
	 * Generar Soporte de pagos Pensionado
	 * Permite generar el Archivo PDF con el Soporte del Pago de un Pensionado
	 * y lo traslada al directorio compartido o de descarga segun su tamanio.
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return planillaSoportesDTO
	 */
	private PlanillaSoportesDTO generarSoporteGeneral(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
		throws ApplicationException 
    {
		logger.debug(new StringBuilder("Pensionados generarSoporteGeneral(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
										.append("idNumeroPlanilla[")
										.append(planillaSoportesFilterDTO.getIdNumeroPlanilla())
										.append("] idAportante[")
										.append(planillaSoportesFilterDTO.getIdSoiAportante()));
		
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		
		logger.debug(new StringBuilder("Pensionados Buscando datos generales del soporte general Encabezado"));
        
        // encabezadoPensionado is not built in this class, so it must be populated before this
        // method runs; otherwise the call fails before any query.
        if (encabezadoPensionado == null) throw new ApplicationException(8024);
        
        // Built from the connection and the filter and stored in an inherited field; it becomes
        // the last report item whether or not it holds rows.
        planillaSoporteCotizantePensionadoCollectionDTO = 
        				new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);
        
        // Creamos un PlanillaSoportePagoBaseInfoDTOCollection de conmodo
        PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo = null;
        PlanillaSoportePagoBaseInfoPensionadoDTO planillaSoportePagoPensionadosBaseInfoDTO = null;
        
        // A fresh list per call, so items from an earlier generation on this instance never reach
        // the PDF. Items are added in the order pension, health, compensation fund, subsistence
        // fund, then contributors.
        planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<PlanillaSoportePagoBaseInfoPensionadoDTO>();
        
        OracleSoportePlanillaConsultadaPensionadosROE oracleSoportePlanillaConsultadaPensionadosROE =
        	new OracleSoportePlanillaConsultadaPensionadosROE(getConnection());
        
        // One query returns all four total collections in a single DTO; each is copied into its
        // own item below, so every item carries one kind of total.
        planillaSoportePagoPensionadosBaseInfoDTO =
        	oracleSoportePlanillaConsultadaPensionadosROE.consultarTotalesPlanillaPensionados(planillaSoportesFilterDTO);
        
		// total pension
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		
		// Only non-null, non-empty totals get an item. With pension and health totals present and
		// the other two empty, the list ends with three items: pension, health and contributors.
		if (planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalPensionCollection()!=null &&
				planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalPensionCollection().size()>0)
		{
			punteroDeTrabajo.setPlanillaTotalPensionCollection(planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalPensionCollection());	
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
			punteroDeTrabajo = null;
		}
		
		// total salud
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		
		if (planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalSaludCollection()!=null &&
				planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalSaludCollection().size()>0)
		{
			punteroDeTrabajo.setPlanillaTotalSaludCollection(planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalSaludCollection());	
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
			punteroDeTrabajo = null;
		}
		
		// total Caja de compensacion
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		
		if (planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalCajaCompensacionCollection()!=null &&
				planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalCajaCompensacionCollection().size()>0)
		{
			punteroDeTrabajo.setPlanillaTotalCajaCompensacionCollection(planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalCajaCompensacionCollection());	
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
			punteroDeTrabajo = null;
		}
		
		// total Fondo de subsistencia
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		
		if (planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalFondoSubsistencia10Collection()!=null &&
				planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalFondoSubsistencia10Collection().size()>0)
		{
			punteroDeTrabajo.setPlanillaTotalFondoSubsistencia10Collection(planillaSoportePagoPensionadosBaseInfoDTO.getPlanillaTotalFondoSubsistencia10Collection());
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
			punteroDeTrabajo = null;
		}
		
		// Cotizantes del Soporte
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		punteroDeTrabajo.setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
		planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
		
		// Actualizacion de los datos de encabezado en cada item de la coleccion
        for (PlanillaSoportePagoBaseInfoPensionadoDTO copia : planillaSoportePagoBaseInfoDTOPensionadoCollection)
        	copia.setEncabezadoPensionado(encabezadoPensionado);
        
		// Twelve random characters from Codificador.CHAR_DIGITS keep names distinct. With
		// nombreReporteBase "soporte" and random "123456789012", the PDF name is
		// "soporte.123456789012", and rutaSoporte becomes the old value followed by
		// "soporte.123456789012.pdf".
		String cadenaAleatoriaNombre = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
        StringBuilder nombreArchivo = new StringBuilder().append(nombreReporteBase).append(".").append(cadenaAleatoriaNombre);
        StringBuilder rutaSoporte = new StringBuilder().append(planillaSoportesFilterDTO.getRutaSoporte())
        											   .append(nombreArchivo.toString())
        											   .append(".pdf");
                
        // The filter's rutaSoporte is overwritten with the full path, so reusing the same filter
        // object for a second call appends a second name after this one.
        planillaSoportesFilterDTO.setRutaSoporte(rutaSoporte.toString());
        
		// The name is passed without ".pdf"; the returned local file's length drives the directory
		// choice below.
		File archivoLocal =
			imprimirReportePDF(nombreArchivo.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(),
							   planillaSoportePagoBaseInfoDTOPensionadoCollection);
    	
    	// Only filters that carry a generation id update the record, which is set to FINALIZADO
    	// after printing and before the file is moved.
    	if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
	        GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr = new GeneracionMultipleSoportePensionadosMngr(getConnection());
			generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
    	}
				
		// If para validar cual es el disco remoto por el tamanio del archivo
		Long tamArchivoRes = archivoLocal.length();
		File archivoMuyGrande = null;

		// Above tamArchivoMax, the filter's errorEnvioEmail flag is set and the file goes to the
		// download directory. A file exactly at the limit counts as not too large.
		if (tamArchivoRes>tamArchivoMax) 
		{
			planillaSoportesFilterDTO.setErrorEnvioEmail(true);
			archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
		}

		// If the download transfer yields null, the report falls back to the shared directory, and
		// respuesta takes its paths from that transfer.
		if (archivoMuyGrande!=null) 
		{
			respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
		}
		else
		{
	        File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
	        respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
	        respuesta.setPathArchivoGenerado(archivoResultante.getName());
		}
		
		logger.debug(new StringBuilder("Pensionados respuesta.setPathArchivoGenerado(archivoResultante.getName())=[")
		  					.append(respuesta.getPathArchivoGenerado()).append("]"));
                
		// Deleted only after respuesta holds the moved file's names.
		eliminarArchivo(archivoLocal);
		
		return respuesta;
    }

	/**
	 * implementacion del tempate method de la clase abstracta que retorna el tipo de reporte
	 * de pensionados
	 */
	@Override
	public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType()
	{
		return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_GENERAL_PENSIONADO;
	}

	/**
	 * Unlike the per-contributor report, this title is fixed and carries no identification.
	 */
	@Override
	public String getTituloDelRpt()
	{
		return " SOPORTE DE PAGO GENERAL PARA PENSIONADOS ";
	}	
	
	/**
	 * implementacion del tempate method de la clase abstracta
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono()
	{
		return true;
	}
}
