/*
 * Produces payment reports for a list of pensioner contributors and delivers them as one file.
 * verificarFiltro requires a PlanillaSoporteCotizantesFilterDTO with a non-empty contributor list.
 * ejecutarGeneracionDelReporte then walks that list. For each contributor it builds an upper-cased
 * period title on the inherited encabezadoPensionado, sets an identification query filter on the
 * shared outer filter, runs the contributor and header queries, and prints one PDF named after the
 * contributor's identification into the inherited files list. It then names a zip file in the work
 * directory, records it in rutaSoporte and hands it to verificarSiHayArchivosParaZip. The size of
 * that file decides between the download and shared directories, and the local copy is deleted
 * afterwards.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.sop.biz.roe.pensionados.OracleReportePagoCotizantesPensionadosROE;
import com.welvenex.sop.biz.roe.pensionados.OracleReportePagoPensionadoEncabezadoROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionNoPaginadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoportePagoBaseInfoPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class ReportePagoCotizantesPensionadoMngr extends ReportePagoPensionadoAbstractMngr
{
	private static final Logger logger = Logger.getLogger(ReportePagoCotizantesPensionadoMngr.class.getName());
	/**
	 * Replaced per contributor PDF, so the title reflects the last contributor
	 * processed by this instance.
	 */
	private StringBuilder tituloReportePagoCotizantes = new StringBuilder("");
	/**
	 * SimpleDateFormat is not thread-safe, so each instance keeps its own formatter
	 * for period titles.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("MMMM");

	
	public ReportePagoCotizantesPensionadoMngr(Connection conn) {
		super(conn);
	}
	
	/**
	 * Verifica los datos de filtros para reporte de pago de pensionados 
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException
	{
		PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = null;
		
    	try 
    	{
    	     // Accepts only PlanillaSoporteCotizantesFilterDTO or a subtype; a ClassCastException
    	     // is rethrown as error 8029, naming the received and the expected class.
    	     planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
        } catch (Exception e) {
        	throw new ApplicationException(8029, new Object[] {planillaSoportesFilterDTO.getClass().getName(),
        			PlanillaSoporteCotizantesFilterDTO.class.getName()}, e);
        }
    	
		validarFiltrosReportePagoCotizante(planillaSoporteCotizantesFilterDTO);
	}
	
	private void validarFiltrosReportePagoCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException 
	{
		// Passes only when the contributor list exists and holds at least one entry; a null or
		// empty list fails with error 9079.
		if (planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection()!=null && 
					!planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().isEmpty()) return;

		throw new ApplicationException(9079);
	}

	@Override
	public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType()
	{
		return TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO;
	}

	@Override
	public String getTituloDelRpt()
	{
		// With identification type "A" and number "123" the title is " SOPORTE DE PAGO PARA EL
		// PENSIONADO A 123"; before any PDF is printed, nothing is appended to the fixed text.
		return new StringBuilder().append(" SOPORTE DE PAGO PARA EL PENSIONADO ").append(tituloReportePagoCotizantes).toString();
	}
	
	/**
	 * implementacion del tempate method de la clase abstracta
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono()
	{
		return true;
	}
	
	/**
	 * implementacion del tempate method de la clase abstracta
	 * para el reporte de pago de cotizantes
	 */
	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException 
	{
		// Same cast as in verificarFiltro but unguarded, so a filter of another type fails here
		// with a plain ClassCastException rather than error 8029.
		PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
		return generarReportePagoPorCotizante(planillaSoporteCotizantesFilterDTO);
	}

	/**
	 * Genera el reporte de pago de los cotizantes y lo traslada al directorio
	 * compartido o de descarga segun su tamanio.
	 * 
	 * @param planillaSoporteCotizantesFilterDTO
	 * @return planillaSoportesDTO
	 */
	private PlanillaSoportesDTO generarReportePagoPorCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)
																throws ApplicationException
    {
		logger.debug(new StringBuilder("generarReportePagoPorCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)")
										.append("idAportante[")
										.append(planillaSoporteCotizantesFilterDTO.getIdSoiAportante())
										.append("]"));
				
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		
		File archivoLocal = null; 
		
		// The returned file is the zip named for the whole batch, so the size limit below applies
		// to that file and not to single PDFs.
		archivoLocal = generarReporteListaCotizantes(planillaSoporteCotizantesFilterDTO);
			
		Long tamArchivoRes = archivoLocal.length();
		File archivoMuyGrande = null;

		// Above tamArchivoMax, errorEnvioEmail is set on the filter and the file goes to the
		// download directory. Otherwise archivoMuyGrande stays null, and the shared-directory
		// branch runs.
		if (tamArchivoRes > tamArchivoMax) 
		{
			planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true);
			
			archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
				
	        respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());	
		}

		if (archivoMuyGrande==null) 
		{
			File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());

			respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoResultante.getName());
		}

		// Removed only after the moved file's names are copied into respuesta.
		eliminarArchivo(archivoLocal);
		
		return respuesta;
    }
	
	
	/**
	 * Genera un PDF con el Soporte del Pago por cada Cotizante de la lista
	 * y devuelve el archivo zip que los agrupa.
	 * @param planillaSoporteCotizantesFilterDTO
	 * @return File
	 * @throws ApplicationException 
	 */
	private File generarReporteListaCotizantes(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException
	{
		File filePDF = null;
		
		OracleReportePagoCotizantesPensionadosROE oracleReportePagoCotizantesROE = new OracleReportePagoCotizantesPensionadosROE(getConnection());
		
		OracleReportePagoPensionadoEncabezadoROE encabezadoROE = new OracleReportePagoPensionadoEncabezadoROE(getConnection());
			
		Collection<PlanillaSoporteCotizantePensionadoDTO> collectionPlanillaSoporteCotizanteDTO = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();
		
		Collection<PlanillaSoporteCotizanteFilterDTO> listaCotizanets = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection();
		
		// Reset per call, so PDFs from an earlier call on this instance are not carried over.
		files = new ArrayList<File>();
		
		for(PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : listaCotizanets){
			
			Collection<TipoPlanillaPensionadoType> collectionTipoPlanillaType = planillaSoporteCotizanteFilterDTO.getCollectionTipoPlanillaPensionadoType();
			
			// Every contributor must name at least one planilla type. A single contributor without
			// types aborts the whole request with error 9135, after the PDFs for earlier
			// contributors have already been printed.
			if(collectionTipoPlanillaType!=null && !collectionTipoPlanillaType.isEmpty()){
				/*
				 * Titulo del periodo del reporte y filtros de consulta del cotizante
				 */
				{
					// The start and end dates give e.g. "DESDE ENERO 2020 HASTA MARZO 2020".
					Calendar fechaInicial = Calendar.getInstance();
					fechaInicial.setTime(planillaSoporteCotizanteFilterDTO.getFechaInicial());
					Calendar fechaFinal = Calendar.getInstance();
					fechaFinal.setTime(planillaSoporteCotizanteFilterDTO.getFechaFinal());				
					StringBuilder sb = new StringBuilder();
					sb.append("Desde ");
					sb.append(sdf.format(fechaInicial.getTime()));
					sb.append(" ");
					sb.append(fechaInicial.get(Calendar.YEAR));
					sb.append(" hasta ");
					sb.append(sdf.format(fechaFinal.getTime()));
					sb.append(" ");
					sb.append(fechaFinal.get(Calendar.YEAR));
					encabezadoPensionado.setTituloReportePago(sb.toString().toUpperCase());
					
					// filtros
					queryFilter = new StringBuilder("");	
					
					queryFilter.append("AND pen_pnlla_czte.cod_tp_identificacion = :cod_tp_identificacion ") 
							   .append(" AND pen_pnlla_czte.numero_identificacion = :numero_identificacion ");
					parameters = new ArrayList<PlanillaParameterValueDTO>();
					parameters.add(new PlanillaParameterValueDTO("cod_tp_identificacion",
																 planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion(),
																 PlanillaParameterValueDTO.TipoParametro.STRING));
					
					parameters.add(new PlanillaParameterValueDTO("numero_identificacion", 
																 planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(),
																 PlanillaParameterValueDTO.TipoParametro.STRING));
						
					// Stored on the shared outer filter just before both queries, which receive
					// that filter along with the current contributor's filter.
					planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
					planillaSoporteCotizantesFilterDTO.setParameters(parameters);
				}

				// The result replaces the previous contributor's collection instead of adding to
				// it.
				collectionPlanillaSoporteCotizanteDTO = oracleReportePagoCotizantesROE.consultarCotizanteReportePago(
						planillaSoporteCotizantesFilterDTO,collectionTipoPlanillaType, planillaSoporteCotizanteFilterDTO);
				
				// Receives the shared encabezadoPensionado, whose report title was just set for
				// this contributor's period.
				encabezadoROE.consultarEncabezadoPlanillaPensionados(
						planillaSoporteCotizantesFilterDTO,
						encabezadoPensionado,
						collectionTipoPlanillaType,
						planillaSoporteCotizanteFilterDTO);

				// Copied into a list because generarArchivoPDF reads the first element by index. A
				// contributor whose query returns no rows gets no PDF.
				ArrayList<PlanillaSoporteCotizantePensionadoDTO> listaCotizantes = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>(collectionPlanillaSoporteCotizanteDTO);
				
				if (!listaCotizantes.isEmpty()) 
				{
					//generar PDFS
					filePDF = generarArchivoPDF(planillaSoporteCotizantesFilterDTO, listaCotizantes, getTipoSoporteDePagoType());
				
					if (filePDF != null) 
					{
						files.add(filePDF);
					}
				}
			}else{
				throw new ApplicationException(9135);	
			}

		}								
				
		// The zip base joins nombreReporteBase and 12 random characters with no dot, and
		// nombreReporteZip gives the name used for both the file and rutaSoporte.
		String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
		StringBuilder nombreArchivozip = new StringBuilder().append(nombreReporteBase).append(cadenaAleatoriaNombreZip);
		
		StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
		
		// Joined by plain string concatenation, so directorioDeTrabajoLocal must already end with
		// a path separator.
		File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
		
		StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteCotizantesFilterDTO.getRutaSoporte())
				   									   .append(nombreReporteZip.toString());
                
		// rutaSoporte is overwritten with the old value followed by the zip name, so a reused
		// filter accumulates names.
		planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());
		
		// Called only after rutaSoporte is updated; the method returns the same zipfile object
		// built above.
		verificarSiHayArchivosParaZip(zipfile, planillaSoporteCotizantesFilterDTO);
		
		return zipfile;
	}


	/**
	 * Permite generar el Archivo PDF con el Soporte del Pago de un Cotizante
	 * en el directorio de trabajo local.
	 * @param planillaSoporteCotizantesFilterDTO
	 * @param listaCotizantes
	 * @param tipoSoporteDePagoPensionadosType
	 * @return File
	 * @throws ApplicationException 
	 */
	private File generarArchivoPDF(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
								   List<PlanillaSoporteCotizantePensionadoDTO> listaCotizantes,
								   TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)throws ApplicationException
	{
		// get(0) relies on the caller passing a non-empty list; the first row also supplies the
		// identification used for the file name and the title.
		logger.debug(new StringBuilder("Generando Reporte de pago del Cotizante tipoID:[")
									.append(listaCotizantes.get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getCodTipoIdentificacion())
									.append("]ID:[")
									.append(listaCotizantes.get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getNroIdentificacion())
									.append("]"));
		
		// The inherited item list is replaced with a one-item list, so each PDF holds only this
		// contributor's rows and the shared header.
		planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<PlanillaSoportePagoBaseInfoPensionadoDTO>();
		
		PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoCollectionDTO = 
		 new PlanillaSoporteCotizantePensionadoCollectionNoPaginadoDTO(listaCotizantes);
                        
		// Returns null when the wrapper holds no rows, and the caller then adds nothing to files.
		if (planillaSoporteCotizantePensionadoCollectionDTO.size()<=0) return null;
		
		PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo;
		// CotizantePensionadoCollectionDTO
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
		punteroDeTrabajo.setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
		planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);		
		
		String codTipoId = listaCotizantes.get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getCodTipoIdentificacion();
		String numId = listaCotizantes.get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getNroIdentificacion();
		
		// With nombreReporteBase "soporte", type "A" and number "123", the PDF is named
		// "soporteA.123"; the base and the type are joined with no separator.
		StringBuilder nombreReporte = new StringBuilder(nombreReporteBase).append(codTipoId).append(".").append(numId);
		
		// Must be set before getTituloDelRpt is read below; otherwise the header would carry the
		// previous contributor's identification.
		tituloReportePagoCotizantes = new StringBuilder("").append(codTipoId).append(" ").append(numId);
		
		encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
		
		File reporteGenerado = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal,
												  tipoSoporteDePagoPensionadosType,
												  planillaSoportePagoBaseInfoDTOPensionadoCollection); 
		
		return reporteGenerado;
	}
}
