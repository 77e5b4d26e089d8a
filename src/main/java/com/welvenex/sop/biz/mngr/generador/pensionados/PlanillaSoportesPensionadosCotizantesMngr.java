/*
 * Generates payment supports for the pensioner contributors of a planilla and places the result in
 * a download directory or a shared directory: one file or zip, several zips, or one PDF per
 * contributor grouped by email. ejecutarGeneracionDelReporte picks one of three modes from the
 * filter flags. Each mode may build an SQL condition, then calls paralelizarGeneracionSoportes,
 * then packages the generated files as a zip or as a text file of unsent supports.
 * paralelizarGeneracionSoportes reads the contributor rows and groups them by document type and
 * number. It then prints one combined PDF, or schedules one commonj Work per group in batches
 * sized by the cantidad.hilos.sop.pensionados property, and stops once failures exceed 20 percent.
 * The methods share inherited state (files, filesNames, consecutivoNombreArchivo, queryFilter,
 * parameters, the email map and the info collection), which each mode resets before it generates.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.pen.common.biz.model.DatosBasicosPensionadoVO;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.mngr.work.GenerarSoporteCotizantesPensionadosWork;
import com.welvenex.sop.biz.roe.pensionados.OraclePlanillaCzteSopPensionadosROE;
import com.welvenex.sop.biz.transfer.CorreoSoportePorCadaCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionNoPaginadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoUnicoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoportePagoBaseInfoPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import commonj.work.Work;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Manager for the "por cotizante" pensioner support; the header encabezadoPensionado must be
 * loaded before ejecutarGeneracionDelReporte runs, otherwise error 8024 is raised.
 */
public class PlanillaSoportesPensionadosCotizantesMngr extends PlanillaSoportesPensionadosAbstractMngr {

    private static final Logger logger = Logger.getLogger(PlanillaSoportesPensionadosCotizantesMngr.class.getName());
    /**
     * Collects one wrapper per contributor row, each pairing the shared header with that row, when
     * the filter asks for a single PDF; it is only appended to in this class and is passed to
     * every scheduled work and to the single-PDF print.
     */
    private Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnicoPdf = new ArrayList<PlanillaSoporteCotizantePensionadoUnicoDTO> ();

    /**
     * The connection is kept by the superclass and is read back through getConnection() for the
     * count query and for the paged contributor collection.
     */
    public PlanillaSoportesPensionadosCotizantesMngr(Connection conn) {
	super(conn);
    }

    /**
     * @param planillaSoportesFilterDTO
     * @return PlanillaSoportesDTO
     * @throws ApplicationException
     */
    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)  throws ApplicationException {
	// A filter of another subtype fails here with ClassCastException; verificarFiltro reports that
	// same case as ApplicationException 8029.
	PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
	return generarSoportePorCotizante(planillaSoporteCotizantesFilterDTO);
    }

    /**
     * Retornar el soportePorCotizante que se puede generar para cada cotizante/beneficiario
     * @param planillaSoporteCotizantesFilterDTO
     * @return
     * @throws ApplicationException
     */
    private PlanillaSoportesDTO generarSoportePorCotizante(
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
	logger.debug(new StringBuilder("Pensionados generarSoportePorCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)")
	.append("idNumeroPlanilla[").append(planillaSoporteCotizantesFilterDTO.getIdNumeroPlanilla())
	.append("]idAportante[").append(planillaSoporteCotizantesFilterDTO.getIdSoiAportante())
);
	PlanillaSoportesDTO respuesta =  new PlanillaSoportesDTO();
	logger.debug(new StringBuilder("Pensionados Buscando datos generales del soporte por cotizantes Encabezado"));

	// Checked before any file is created, so a missing header leaves nothing to clean up.
	if (encabezadoPensionado == null) throw new ApplicationException(8024);

	
	File archivoLocal = null; // Este es el archivo o ZIP
	// Mode selection: generarPorTodosLosCotizantes zips every contributor of the planilla;
	// otherwise, unless generaReciboSinEnviarMailCotizante is set, one PDF per filtered
	// contributor is produced and grouped by email; with that flag set, the filtered contributors
	// are zipped together.
	if (planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes()) {
	    archivoLocal = generarReportePorTodosLosCotizantes(planillaSoporteCotizantesFilterDTO);
	} else if (!planillaSoporteCotizantesFilterDTO.isGeneraReciboSinEnviarMailCotizante()){
	    // The per-email mode returns early, because its files are moved one by one in
	    // setRutasAbsolutasReportesPorCotizante instead of as a single archive.
	    generarReportePorCadaCotizanteConfiguradoEnFiltro(planillaSoporteCotizantesFilterDTO);
	    setRutasAbsolutasReportesPorCotizante(respuesta,
						  planillaSoporteCotizantesFilterDTO);
	    return respuesta;
	} else {
	    archivoLocal = generarReportePorTodosLosCotizantesConfiguradosEnFiltro(planillaSoporteCotizantesFilterDTO);    
	}
	
	// Stays null unless a file has to go to the download directory; the choice between download
	// and shared directory below depends only on it.
	File archivoMuyGrande = null; // Este es el archivo o ZIP que excede el tamaño máximo, se deja en el directorio de descarga
	
	// When the work was split into several zips, every zip is moved to the download directory and
	// the email error flag is raised, so none of them is mailed.
	if (planillaSoporteCotizantesFilterDTO.isVariosZips()) {
	    Collection<String> listaUrlZips = new ArrayList<String>();
	    // Takes the first 8 characters of rutaSoporte as a folder prefix, so rutaSoporte must have
	    // at least 8 characters; for example, prefix "ABCD1234" and zip "r.zip" give
	    // "ABCD1234r.zip", joined without a separator.
	    String carpetaMes = planillaSoporteCotizantesFilterDTO.getRutaSoporte().substring(0,8);
	    planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true);
	    for (String urlZip : planillaSoporteCotizantesFilterDTO.getListaZipsCreados()){
		// Only the file name is passed, so the zip is looked up by name in the local working
		// directory; after the loop archivoMuyGrande holds the last zip moved, and that is the
		// path the response reports.
		archivoMuyGrande = trasladoReporteADirectorioDescarga(new File(urlZip).getName());
		listaUrlZips.add(carpetaMes.concat(archivoMuyGrande.getName()));
	    }
	    // Replaces the local zip paths with the prefixed names built above.
	    planillaSoporteCotizantesFilterDTO.setListaZipsCreados(listaUrlZips);
	}
	
	else if  (archivoLocal.length() > tamArchivoMax) {
	    planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true); 
	    archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());	    
	}
	
	
	// Exactly one destination is reported: the download copy when the size check (or the
	// several-zips case) moved the file, otherwise the shared-directory copy made just below.
	if (archivoMuyGrande != null) {
	    respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
	    respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
	} else {
	    // archivoLocal is non-null here because only the early-return branch leaves it unset.
	    File archivoRemoto = trasladoReporteADirectorioCompartido(archivoLocal.getName());  	
	    respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
	    respuesta.setPathArchivoGenerado(archivoRemoto.getName()); 
	    
	}
	// The local working copy is removed only after the transfer, since both transfer methods take
	// just the name and read it from the working directory.
	eliminarArchivo(archivoLocal);

	return respuesta;
    }


    /** Este metodo asigna en el DTO de respuesta las rutas de los pdfs generados por cotizante, agrupados 
     * por correo. Los que excedan el tamaño máximo se trasladan al directorio de descarga, los demás 
     * al directorio compartido.
     */
    public void setRutasAbsolutasReportesPorCotizante(PlanillaSoportesDTO respuesta,
	    				    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
	File archivoMuyGrande = null;
	// Map from email address to the supports that are to be sent to it; each entry's file is moved
	// and its absolute path is written back into the same entry, so the map itself becomes the
	// result.
	Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> listaArchivos = planillaSoporteCotizantesFilterDTO.getListaSoporteCorreoPorCotizate();
	Iterator<String> iterator = listaArchivos.keySet().iterator();
	String correo = null;
	String rutaArchivo = null;
	String nombreCotizante  = null;
	Collection<CorreoSoportePorCadaCotizanteDTO> contizantesPorCorreo = null;
	while (iterator.hasNext()){
	    correo = iterator.next();
	    contizantesPorCorreo = listaArchivos.get(correo);
	    for (CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO : contizantesPorCorreo){
		archivoMuyGrande = null;
		// Path of the PDF in the local working directory, as produced by the scheduled work.
		rutaArchivo = correoSoportePorCadaCotizanteDTO.getFileSoporteCotizante().getPath();
		nombreCotizante = armarNombreCotizante(correoSoportePorCadaCotizanteDTO);
		
		// Same byte limit as the single-file case; a single oversized PDF marks the whole request
		// as having an email error.
		if  (new File(rutaArchivo).length() > tamArchivoMax) {
		   planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true);
		   // Unlike the shared-directory transfer below, this call receives the full path rather
		   // than only the file name.
		   archivoMuyGrande = trasladoReporteADirectorioDescarga(rutaArchivo.toString());
		}
		if (archivoMuyGrande != null) {
		    correoSoportePorCadaCotizanteDTO.setAbsolutePathFile(archivoMuyGrande.getAbsolutePath());
		} else { 
		    File archivoResultante = null;
		    // Files within the limit go to the shared directory; the absolute path of the copy is
		    // stored so that it can be attached to the email later.
		    archivoResultante = trasladoReporteADirectorioCompartido(new File(rutaArchivo).getName());	
		    correoSoportePorCadaCotizanteDTO.setAbsolutePathFile(archivoResultante.getAbsolutePath());
		}
		
		// The local PDF is deleted whichever directory it went to.
		eliminarArchivo(new File(rutaArchivo));
	    }

	}
	// The counters and the path of the unsent-supports file come from the filter, where the
	// generation step left them.
	respuesta.setAbsolutePathArchivoCorreoPorCotizante(listaArchivos);		
	respuesta.setNumeroSoportesSolicitados(planillaSoporteCotizantesFilterDTO.getNumeroSoportesSolicitados());
	respuesta.setNumeroSoportesNoEnviados(planillaSoporteCotizantesFilterDTO.getNumeroSoportesNoEnviados());
	respuesta.setAbsolutePathArchivoGeneradoDeSoportesNoEnviados(planillaSoporteCotizantesFilterDTO.getRutaArchivoSoportesNoEnviados());

    }

    /** Retorna el nombre completo del cotizante
     * @param correoSoportePorCadaCotizanteDTO
     * @return
     */
    private String armarNombreCotizante(CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO) {
	// StringBuilder(String) rejects null, so the first name must be present; a missing second name
	// or second surname is just skipped. For example, "ANA", null, "PEREZ", "GOMEZ" gives "ANA
	// PEREZ GOMEZ".
	StringBuilder nombreCompleto = new StringBuilder(correoSoportePorCadaCotizanteDTO.getPrimerNombreCotizante());
	if (correoSoportePorCadaCotizanteDTO.getSegundoNombreCotizante() != null) nombreCompleto.append(" ").append(correoSoportePorCadaCotizanteDTO.getSegundoNombreCotizante());
	nombreCompleto.append(" ").append(correoSoportePorCadaCotizanteDTO.getPrimerApellidoCotizante());
	if (correoSoportePorCadaCotizanteDTO.getSegundoApellidoCotizante()!= null) 	nombreCompleto.append(" ").append(correoSoportePorCadaCotizanteDTO.getSegundoApellidoCotizante());
	return nombreCompleto.toString();
    }

    /**
     * Realiza la generacion del reporte por todos los cotizantes de la planillaSoportesFilterDTO.
     * 
     * @param planillaSoporteCotizantesFilterDTO
     * @return Reporte/Soportes Cotizante
     * @throws ApplicationException
     */
    private File generarReportePorTodosLosCotizantes(
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
	long t0 = Calendar.getInstance().getTimeInMillis();
	// Resets the inherited collections so that files from an earlier call on this instance are not
	// zipped again.
	files = new ArrayList<File>();
	planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
	// Clearing the condition and its parameters makes the paged query read every contributor of
	// the planilla with no identity filter.
	planillaSoporteCotizantesFilterDTO.setQueryFilter(null);
	planillaSoporteCotizantesFilterDTO.setParameters(null);
	
	logger.debug("Jrivas [Iniciando paralelización soportes por cotizantes pensionados] ");
	// Fills the inherited files collection with the generated PDFs; it may throw once too many
	// supports fail.
	paralelizarGeneracionSoportes(planillaSoporteCotizantesFilterDTO);
	
	// Zip name: nombreReporteBase, a dot, then 12 random digits, so that repeated requests for the
	// same planilla do not overwrite each other; nombreReporteZip completes the name.
	String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
	StringBuilder nombreArchivozip = new StringBuilder()
		.append(nombreReporteBase).append(".").append(cadenaAleatoriaNombreZip);
	StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
	// The zip is created in the local working directory and only moved later by
	// generarSoportePorCotizante.
	File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
			.append(nombreReporteZip).toString());
	// The zip name is appended to the filter's rutaSoporte, and that updated value is what the
	// several-zips branch later cuts its 8-character prefix from.
	StringBuilder rutaSoporte = new StringBuilder()
	.append(planillaSoporteCotizantesFilterDTO.getRutaSoporte())
	.append(nombreReporteZip.toString());
	planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());
	// Builds the zip from the collected files, or records on the filter that there were none; the
	// File returned below is the planned zip path either way.
	verificarSiHayArchivosParaZip(zipfile, planillaSoporteCotizantesFilterDTO);
	long t1 = Calendar.getInstance().getTimeInMillis();
	logger.debug("Jrivas [Tiempo empleado generando los soportes por pensionados -generarSoportePorCotizante()-:] " + (t1 - t0));
	return zipfile;
    }
    
    
    /**
     * Realiza la generacion del reporte por los cotizantes configurados en la planillaSoportesFilterDTO.
     * 
     * @param planillaSoporteCotizantesFilterDTO
     * @return Reporte/Soportes Cotizante
     * @throws ApplicationException
     */
    private File generarReportePorTodosLosCotizantesConfiguradosEnFiltro(
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
	long t0 = Calendar.getInstance().getTimeInMillis();
	files = new ArrayList<File>();
	planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
	// Condition on pen_pnlla_czte with one pair of named parameters per contributor; the leading
	// "AND" implies it is appended to an existing WHERE clause.
	queryFilter = new StringBuilder("AND ( ");
	parameters = new ArrayList<PlanillaParameterValueDTO>();

	int i = 0;
	int cantidadCotizantes = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();
	// For two contributors the result is "AND ( (type = :id_soi_tp_identificacion0 AND number =
	// :numero_identificacion0) OR (type = :id_soi_tp_identificacion1 AND number =
	// :numero_identificacion1) )", with four parameters.
	for(PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection()) {
	    queryFilter.append(" ( pen_pnlla_czte.id_soi_tp_identificacion = :id_soi_tp_identificacion").append(i).append(" ")
		       .append(" AND pen_pnlla_czte.numero_identificacion = :numero_identificacion")
		       .append(i).append(" ) ");
	    // OR goes only between pairs: with 3 contributors it follows indexes 0 and 1, not 2.
	    if (i+1 < cantidadCotizantes) queryFilter.append(" OR ");
	    // The index suffix keeps each placeholder name unique; the type id is bound as INT and the
	    // identification number as STRING.
	    parameters.add(new PlanillaParameterValueDTO("id_soi_tp_identificacion"+i, planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion(),  PlanillaParameterValueDTO.TipoParametro.INT));
	    parameters.add(new PlanillaParameterValueDTO("numero_identificacion"+i, 
		    		planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(),PlanillaParameterValueDTO.TipoParametro.STRING));
	    i++;
	}
	queryFilter.append(" ) ");
	// With no contributors the text would be "AND ( )", so it is not set and the filter keeps
	// whatever condition it already had.
	if (cantidadCotizantes > 0 ) {
	    planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
	    planillaSoporteCotizantesFilterDTO.setParameters(parameters);
	}
	    
	// From here the zip is built exactly as in generarReportePorTodosLosCotizantes.
	paralelizarGeneracionSoportes(planillaSoporteCotizantesFilterDTO);
	
	String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
	StringBuilder nombreArchivozip = new StringBuilder()
		.append(nombreReporteBase).append(".").append(cadenaAleatoriaNombreZip);
	StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
	File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
			.append(nombreReporteZip).toString());
	StringBuilder rutaSoporte = new StringBuilder()
	.append(planillaSoporteCotizantesFilterDTO.getRutaSoporte())
	.append(nombreReporteZip.toString());
	planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());
	verificarSiHayArchivosParaZip(zipfile, planillaSoporteCotizantesFilterDTO);
	long t1 = Calendar.getInstance().getTimeInMillis();
	logger.debug("Jrivas [Tiempo empleado generando los soportes por pensionados -generarReportePorTodosLosCotizantesConfiguradosEnFiltro()-:] " + (t1 - t0));
	return zipfile;
    }


    /**
     * Realiza la generacion de un reporte por cada cotizante/beneficiario de la planillaSoportesFilterDTO pasada como parámetro.
     * @param planillaSoporteCotizantesFilterDTO
     * @throws ApplicationException
     */
    private void generarReportePorCadaCotizanteConfiguradoEnFiltro(
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
	long t0 = Calendar.getInstance().getTimeInMillis();
	files = new ArrayList<File>();
	// Fresh email map for this run; esperarYProcesarWorks fills it for each generated PDF whose
	// first row carries the per-pensioner email flag.
	filesCorreosCotizantesParaSoportes = new HashMap<String, Collection<CorreoSoportePorCadaCotizanteDTO>>();
	planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
	queryFilter = new StringBuilder("AND ( ");

	parameters = new ArrayList<PlanillaParameterValueDTO>();
	
	int i = 0;
	int cantidadCotizantes = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();
	for(PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection()) {
	    // Same OR-of-pairs condition and indexed parameters as in the zip variant for filtered
	    // contributors.
	    queryFilter.append(" ( pen_pnlla_czte.id_soi_tp_identificacion = :id_soi_tp_identificacion").append(i).append(" ")
		       .append(" AND pen_pnlla_czte.numero_identificacion = :numero_identificacion")
		       .append(i).append(" ) ");
	    if (i+1 < cantidadCotizantes) queryFilter.append(" OR ");
	    parameters.add(new PlanillaParameterValueDTO("id_soi_tp_identificacion"+i, planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion(),  PlanillaParameterValueDTO.TipoParametro.INT));
	    parameters.add(new PlanillaParameterValueDTO("numero_identificacion"+i, 
		    		planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(),PlanillaParameterValueDTO.TipoParametro.STRING));
	    
	    i++;
	}
	queryFilter.append(" ) ");
	// Skipped for an empty selection, for the same reason as in the zip variant.
	if (cantidadCotizantes > 0 ) {
	    planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
	    planillaSoporteCotizantesFilterDTO.setParameters(parameters);
	}
	
	// In this mode paralelizarGeneracionSoportes marks each group for an individual email, because
	// neither generarPorTodosLosCotizantes nor generaReciboSinEnviarMailCotizante is set.
	paralelizarGeneracionSoportes(planillaSoporteCotizantesFilterDTO);

	// Here the random name feeds a text file, not a zip: nombreReporteTxt builds the name of the
	// file that lists the supports not generated or not sent.
	String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
	StringBuilder nombreArchivoAdjuntoTxt = new StringBuilder()
		.append(nombreReporteBase).append(".").append(cadenaAleatoriaNombreZip);
	StringBuilder nombreReporteTxt = nombreReporteTxt(nombreArchivoAdjuntoTxt);
	File txtfile = new File(new StringBuilder(directorioDeTrabajoLocal)
			.append(nombreReporteTxt).toString());
	StringBuilder rutaSoporte = new StringBuilder()
	.append(planillaSoporteCotizantesFilterDTO.getRutaSoporte())
	.append(nombreReporteTxt.toString());
	planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());
	// rutaSoporte and rutaArchivoSoportesNoEnviados both receive the same path, and
	// setRutasAbsolutasReportesPorCotizante copies the latter into the response.
	planillaSoporteCotizantesFilterDTO.setRutaArchivoSoportesNoEnviados(rutaSoporte.toString());
	
	// Writes the text file in the local working directory from the data gathered on the filter.
	generarArchivoConSoportesNoGeneradosNoEnviados(txtfile, planillaSoporteCotizantesFilterDTO);

	long t1 = Calendar.getInstance().getTimeInMillis();
	logger.debug("Jrivas [Tiempo empleado generando los soportes por pensionados -generarReportePorTodosLosCotizantesConfiguradosEnFiltro()-:] " + (t1 - t0));


    }
    
    private void paralelizarGeneracionSoportes(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)
	    throws ApplicationException {
	// Maximum number of works in flight at once; the configured property replaces this default.
	long cantidadHilos = 1;

	Collection<PlanillaSoporteCotizantePensionadoDTO> soportesFallidos = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();

	OraclePlanillaCzteSopPensionadosROE planillaCztePensionadosROE = new OraclePlanillaCzteSopPensionadosROE(
		getConnection());
	// Total contributor count of the planilla, used as the denominator of the failure percentage.
	Long cantidadDeCotizantes = planillaCztePensionadosROE
		.selectCountCztePensionado(planillaSoporteCotizantesFilterDTO.getIdSoiPlanilla());
	// Generation aborts with SystemException once the failed share goes above this value, so a
	// share of exactly 20 still continues.
	double porcentajeMaximoSoportesFallidos = 20d;
	double porcentajeSoportesFallidos = 0d;

	String strCantHilosSoporteCotizante = SopPropertiesConfiguration
		.getInstance().getValorPropiedad("cantidad.hilos.sop.pensionados");
	// A missing, empty, zero or negative value fails with 9128 naming the property; a non-numeric
	// value makes Long.parseLong throw NumberFormatException.
	if (strCantHilosSoporteCotizante == null
		|| "".equals(strCantHilosSoporteCotizante))
		throw new ApplicationException(9128, new Object[] { "cantidad.hilos.sop.pensionados" });
	else {
	    cantidadHilos = Long.parseLong(strCantHilosSoporteCotizante);
	    if (cantidadHilos <= 0) {
		throw new ApplicationException(9128, new Object[] { "cantidad.hilos.sop.pensionados" });
	    }
	}
	WorkManager workManager = getWorkManager();
	Collection<WorkItem> workItemEnProceso = new ArrayList<WorkItem>();

	// Paged reader of contributor rows that applies the query condition and parameters currently
	// set on the filter (none in the all-contributors mode).
	PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
		getConnection(), planillaSoporteCotizantesFilterDTO);
	
	Collection<PlanillaSoporteCotizantePensionadoDTO> soporteCotizantePensionadoDTOs = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();
	// Rows grouped per pensioner; arregloLlavesMapa keeps the keys in first-seen order, because
	// iteration over a HashMap has no defined order.
	HashMap<String, Collection<PlanillaSoporteCotizantePensionadoDTO>> mapaCotizantes =  new HashMap<>();
	ArrayList<String> arregloLlavesMapa = new ArrayList<String>();
	Collection<PlanillaSoporteCotizantePensionadoDTO> lista = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();

	String llaveMapa =null;
	File archivo = null;
	// The key joins document type and number with "-", so several rows of one pensioner (for
	// example, one per period) end up in the same group and the same PDF.
	for (PlanillaSoporteCotizantePensionadoDTO cot :  planillaSoporteCotizantePensionadoCollectionDTO) {
	    llaveMapa = cot.getTipoDocumentoPensionado()+"-"+cot.getNumeroDocumentoPensionado();
	    soporteCotizantePensionadoDTOs = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();
	    soporteCotizantePensionadoDTOs = mapaCotizantes.get(llaveMapa);

	    
	    // In single-PDF mode every row is also wrapped with the header and added to
	    // pensionadoUnicoPdf, which is what the combined report is printed from.
	    if (planillaSoporteCotizantesFilterDTO != null && planillaSoporteCotizantesFilterDTO.isUnicoPdf()){
		lista.add(cot);
		PlanillaSoporteCotizantePensionadoUnicoDTO obj = new PlanillaSoporteCotizantePensionadoUnicoDTO ();
		obj.setEncabezadoPensionado(encabezadoPensionado);
		obj.setPlanillaSoporteCotizantePensionadoDTO(cot);
		pensionadoUnicoPdf.add(obj);
	    }
	    // A null lookup means the key is new: a list is started and the key is recorded in order;
	    // otherwise the row joins the existing list.
	    if (soporteCotizantePensionadoDTOs != null) {

		soporteCotizantePensionadoDTOs.add(cot);
	    } else {
		soporteCotizantePensionadoDTOs = new ArrayList<PlanillaSoporteCotizantePensionadoDTO>();
		soporteCotizantePensionadoDTOs.add(cot);
		arregloLlavesMapa.add(llaveMapa);
	    }

	    mapaCotizantes.put(llaveMapa, soporteCotizantePensionadoDTOs);
	}
	// En este caso la generacion es en un solo archivo procesado aqui.
	if (planillaSoporteCotizantesFilterDTO.isUnicoPdf()){
	    try {
	    	// soporteCotizantePensionadoDTOs is the group of the last row read, and it supplies
	    	// the identification used in the log and in the header note; the full set of rows
	    	// travels in pensionadoUnicoPdf.
	    	archivo = generarReporteDeUnCotizanteWork(planillaSoporteCotizantesFilterDTO,
			soporteCotizantePensionadoDTOs, encabezadoPensionado,
			nombreReporteBase, directorioDeTrabajoLocal,pensionadoUnicoPdf);

	    		Collection<File> resultadoFilesWork = new ArrayList<File>();
	    		resultadoFilesWork.add(archivo);
	    		files.addAll(resultadoFilesWork);
	    
	    } catch (Throwable e) {
		// Throwable is caught so that errors, not only exceptions, from report printing are logged
		// and counted against the failure limit.
		logger.fatal(
			"<Jrivas-soportes>Error en la generacion del PDF de la planilla: " + planillaSoporteCotizantesFilterDTO.getIdNumeroPlanilla() + " cotizante pensionado: " +
			 ((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) soporteCotizantePensionadoDTOs).get(0).getNumeroDocumentoPensionado(), e);
		soportesFallidos.add(((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) soporteCotizantePensionadoDTOs).get(0));

		// The product is divided as long and only then widened to double, so the fraction is
		// truncated: with 6 contributors, 1 failure gives 100/6 = 16 (continue) and 2 failures
		// give 200/6 = 33 (abort).
		porcentajeSoportesFallidos = soportesFallidos.size() * 100 / cantidadDeCotizantes;
		if (porcentajeSoportesFallidos > porcentajeMaximoSoportesFallidos) {
		    throw new SystemException("Se supero la cantidad maxima de soportes fallidos soportada, revise los logs fatales para encontrar la causa de los errores ocurridos", e);
		}
	    }
	} else { // Generacion de los comprobantes individuales, diferentes al pdf unico.
	    // One work per pensioner group, in the order the keys were first seen.
	    for (String llave : arregloLlavesMapa) {
		try {
		    soporteCotizantePensionadoDTOs = mapaCotizantes.get(llave);
		    
		    // Only the per-email mode flags the group's first row; esperarYProcesarWorks reads
		    // that flag to decide whether to register the PDF under the pensioner's email.
		    if (!planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes() && !planillaSoporteCotizantesFilterDTO.isGeneraReciboSinEnviarMailCotizante())
			((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) soporteCotizantePensionadoDTOs)
			.get(0).setGenerarCorreoPorSoporteDeCadaPensionado(true);		    
		    // Scheduling failures come back as SystemException and land in the catch below, so
		    // they count as a failed support.
		    iniciarWork(workItemEnProceso, workManager,
			    planillaSoporteCotizantesFilterDTO,
			    soporteCotizantePensionadoDTOs, nombreReporteBase,
			    encabezadoPensionado, directorioDeTrabajoLocal, pensionadoUnicoPdf);
		    // Batches are waited on as a whole: with cantidadHilos 3 and 7 groups, batches of 3
		    // and 3 run inside the loop and the last group is waited on after it.
		    if (workItemEnProceso.size() == cantidadHilos) {
			files.addAll(esperarYProcesarWorks(workItemEnProceso,
				workManager));
			workItemEnProceso.clear();
		    }

		} catch (Throwable e) { // OJO!!! No debe ser Exception
		    // An error from esperarYProcesarWorks is recorded against the group of the key being
		    // handled when it surfaced; that method has already cleared the in-flight list, so the
		    // next batch starts empty.
		    logger.fatal(
			    "<Jrivas-soportes>Error en la generacion del PDF de la planilla: " + planillaSoporteCotizantesFilterDTO.getIdNumeroPlanilla() + " cotizante pensionado: " +
			     ((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) soporteCotizantePensionadoDTOs).get(0).getNumeroDocumentoPensionado(), e);
		    soportesFallidos.add(((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) soporteCotizantePensionadoDTOs).get(0));

		    porcentajeSoportesFallidos = soportesFallidos.size() * 100 / cantidadDeCotizantes;
		    if (porcentajeSoportesFallidos > porcentajeMaximoSoportesFallidos) {
			throw new SystemException("Se supero la cantidad maxima de soportes fallidos soportada, revise los logs fatales para encontrar la causa de los errores ocurridos", e);
		    }
		}

	    }
	    // Procesa los works restantes (menos que cantidadHilos) y espera a que terminen.
	    try {

		// Waits for the final partial batch, which the loop never reaches when the group count is
		// not a multiple of cantidadHilos.
		if (workItemEnProceso.size() > 0) {
		    files.addAll(esperarYProcesarWorks(workItemEnProceso,
			    workManager));
		    workItemEnProceso.clear();
		}
	    } catch (Throwable e) {
		logger.fatal("<Jrivas-soportes>Error en la generacion de los PDF faltanes", e);
		// Los errores de los works restantes cuentan para el limite como los de cada lote.
		soportesFallidos.add(((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) soporteCotizantePensionadoDTOs).get(0));
		porcentajeSoportesFallidos = soportesFallidos.size() * 100 / cantidadDeCotizantes;
		if (porcentajeSoportesFallidos > porcentajeMaximoSoportesFallidos) {
		    throw new SystemException("Se supero la cantidad maxima de soportes fallidos soportada, revise los logs fatales para encontrar la causa de los errores ocurridos", e);
		}
	    }

	}
	

    }

    /**
     * Generar el archivo máster
     * 
     * @return
     */
    public File generarReporteDeUnCotizanteWork(
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
	    Collection<PlanillaSoporteCotizantePensionadoDTO> planillaSoporteCotizantePensionadoDTOs,
	    PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado,
	    StringBuilder nombreReporteBase, String directorioDeTrabajoLocal, 
	    Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnicoPdf) throws ApplicationException {
	
	// Logs the identification of the group's first row; all rows of a group share it because of
	// the grouping key.
	logger.debug(new StringBuilder("idNumeroPlanilla["+planillaSoporteCotizantesFilterDTO.getIdNumeroPlanilla()+"]Pensionados Generando Reporte del Cotizante tipoID:[")
		.append(((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) planillaSoporteCotizantePensionadoDTOs).get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getCodTipoIdentificacion())
		.append("]ID:[")
		.append(((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) planillaSoporteCotizantePensionadoDTOs).get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getNroIdentificacion())
		.append("]")
	);
	
	// Replaces the inherited info collection with a single entry, so each print sees only this
	// group.
	planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
	
	PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoCollectionDTO =
		new PlanillaSoporteCotizantePensionadoCollectionNoPaginadoDTO(planillaSoporteCotizantePensionadoDTOs); 

	// Wraps the rows in a non-paged collection; an empty group yields null rather than a file.
	if (planillaSoporteCotizantePensionadoCollectionDTO.size() <= 0) return null;

	
	PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
	punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
	punteroDeTrabajo.setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
	// Single-PDF mode passes the full list of wrapped rows; in other modes the list is passed
	// through as received.
	punteroDeTrabajo.setPensionadoUnico(pensionadoUnicoPdf);
	planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);

	String tipoId = ((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) planillaSoporteCotizantePensionadoDTOs).get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getCodTipoIdentificacion();
	String nroId = ((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) planillaSoporteCotizantePensionadoDTOs).get(0).getDatosBasicosPensionadoVO().getIdentificacionPensionado().getNroIdentificacion();
	
	StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
	// The report name receives ".type.number" only when both values are non-blank and the output
	// is not a single PDF; for example, base "R" with "CC" and "123" gives "R.CC.123".
	if (tipoId != null && !tipoId.trim().equals("") && nroId != null && !nroId.trim().equals("")) {
	    if(planillaSoporteCotizantesFilterDTO!=null && !planillaSoporteCotizantesFilterDTO.isUnicoPdf()){
	    	nombreReporte.append(".").append(tipoId).append(".").append(nroId);
	    }
	}
	// Note printed on the report; the identification is appended only when both parts are
	// non-blank.
	StringBuilder notaDelRpt = new StringBuilder().append(" NOTA: RECUERDE QUE ESTE SOPORTE ESTÁ FILTRADO ")
		.append(" PARA EL COTIZANTE IDENTIFICADO CON : ");
	if (tipoId != null && !tipoId.trim().equals("") && nroId != null && !nroId.trim().equals("")) {
	    notaDelRpt.append(tipoId).append(" ").append(nroId);
	    
	}

	// The header object is shared, so this note stays on it until the next call overwrites it.
	encabezadoPensionado.setNotaAdicionalDelRpt(notaDelRpt.toString());

	// Avoids name clashes within this instance: if "R.CC.123" was already used, this call gets
	// "R.CC.123.2" and the counter goes to 3, then "R.CC.123.3"; any name not seen before resets
	// the counter to 2.
	if (filesNames.size() > 0 && filesNames.containsKey(nombreReporte.toString()))
	    nombreReporte.append(".").append(this.consecutivoNombreArchivo++);
	else
	    this.consecutivoNombreArchivo = 2;
	// The report template defaults to SOPORTE_PAGO_PENSIONADO and switches to the single-PDF
	// template when the filter asks for one.
	TipoSoporteDePagoPensionadosType soporte = getTipoSoporteDePagoType();
	if(planillaSoporteCotizantesFilterDTO!=null && planillaSoporteCotizantesFilterDTO.isUnicoPdf()){
		soporte = TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO_UNICO_PDF;
	}
	// The final name, with any suffix, is registered so that a later call with the same name gets
	// the next number.
	filesNames.put(nombreReporte.toString(), nombreReporte.toString());
	// Prints the PDF into the working directory from the single-entry info collection built above.
	File reporteGenerado =  imprimirReportePDF(
		nombreReporte.toString(), 
		directorioDeTrabajoLocal, 
		soporte, 
		planillaSoportePagoBaseInfoDTOPensionadoCollection); 


	return reporteGenerado;
    }

    
    /**
     * Genera el reporte de un único cotizante pensionado
     * @return
     */
    private File generarReporteDeUnCotizante(
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
	    PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO
	    ) throws ApplicationException {
	
	// Single-row variant: same naming, note and clash handling, but the identification is always
	// added to the name when present, the type is always the default one, and no single-PDF list
	// is attached.
	logger.debug(new StringBuilder("idNumeroPlanilla["+planillaSoporteCotizantesFilterDTO.getIdNumeroPlanilla()+"]Pensionados Generando Reporte del Cotizante tipoID:[")
		.append(planillaSoporteCotizantePensionadoDTO.getDatosBasicosPensionadoVO().getIdentificacionPensionado().getCodTipoIdentificacion())
		.append("]ID:[")
		.append(planillaSoporteCotizantePensionadoDTO.getDatosBasicosPensionadoVO().getIdentificacionPensionado().getNroIdentificacion())
		.append("]")
	);
	// The row is wrapped in a one-element list so it can go through the same non-paged collection
	// as a group.
	planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
	Collection<PlanillaSoporteCotizantePensionadoDTO> listaCotizante= new ArrayList<PlanillaSoporteCotizantePensionadoDTO>(1);
	listaCotizante.add(planillaSoporteCotizantePensionadoDTO);
	PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoCollectionDTO =
		new PlanillaSoporteCotizantePensionadoCollectionNoPaginadoDTO(listaCotizante); 

	if (planillaSoporteCotizantePensionadoCollectionDTO.size() <= 0) return null;

	PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
	punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
	punteroDeTrabajo.setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
	planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);

	String tipoId = planillaSoporteCotizantePensionadoDTO.getDatosBasicosPensionadoVO().getIdentificacionPensionado().getCodTipoIdentificacion();
	String nroId = planillaSoporteCotizantePensionadoDTO.getDatosBasicosPensionadoVO().getIdentificacionPensionado().getNroIdentificacion();
	
	StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
	// Same ".type.number" suffix rule, with no single-PDF exception.
	if (tipoId != null && !tipoId.trim().equals("") && nroId != null && !nroId.trim().equals("")) nombreReporte.append(".").append(tipoId).append(".").append(nroId);

	StringBuilder notaDelRpt = new StringBuilder().append(" NOTA: RECUERDE QUE ESTE SOPORTE ESTÁ FILTRADO ")
		.append(" PARA EL COTIZANTE IDENTIFICADO CON : ");
	if (tipoId != null && !tipoId.trim().equals("") && nroId != null && !nroId.trim().equals("")) {
	    notaDelRpt.append(tipoId).append(" ").append(nroId);
	}

	encabezadoPensionado.setNotaAdicionalDelRpt(notaDelRpt.toString());

	// Same clash numbering on the shared filesNames and consecutivoNombreArchivo as in
	// generarReporteDeUnCotizanteWork.
	if (filesNames.size() > 0 && filesNames.containsKey(nombreReporte.toString()))
	    nombreReporte.append(".").append(this.consecutivoNombreArchivo++);
	else
	    this.consecutivoNombreArchivo = 2;

	filesNames.put(nombreReporte.toString(), nombreReporte.toString());
	File reporteGenerado =  imprimirReportePDF(
		nombreReporte.toString(), 
		directorioDeTrabajoLocal, 
		getTipoSoporteDePagoType(), 
		planillaSoportePagoBaseInfoDTOPensionadoCollection); 


	return reporteGenerado;
    }

    /** Retornar el tipo de impresión que maneja esta clase
     * @return
     */
    @Override
    public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() {
	// Default template for this manager; generarReporteDeUnCotizanteWork replaces it only in
	// single-PDF mode.
	return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO;
    }

    @Override
    public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	    throws ApplicationException {
	PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = null;
	try {
	    // The cast is done inside try so that a filter of another class becomes
	    // ApplicationException 8029, which carries the actual and expected class names.
	    planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
	} catch (Exception e) {
	    throw new ApplicationException(8029, new Object [] { planillaSoportesFilterDTO.getClass().getName(),
		    PlanillaSoporteCotizantesFilterDTO.class.getName() }, e);
	}
	// Runs the specific checks only after the type is confirmed.
	validarFiltrosCotizante(planillaSoporteCotizantesFilterDTO);
    }


    private void validarFiltrosCotizante(
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
	// The U22 case is checked first, whatever the mode.
	validarFiltrosCasoU22(planillaSoporteCotizantesFilterDTO);

	// The all-contributors mode needs no list, because its query takes every contributor of the
	// planilla.
	if (planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes()) return;

	// Any other mode needs at least one contributor in the filter, otherwise error 9079.
	if (planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection() != null &&
		planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size() > 0) return;
	else throw new ApplicationException(9079);
    }



    @Override
    public String getTituloDelRpt() {
	// Report title with surrounding spaces, returned exactly as written.
	return " SOPORTE DE PAGO POR COTIZANTE PENSIONADO "; 
    }

    @Override
    public boolean soportaGeneracionDeSoportesAsincrono() {
	// Declares that this support may be generated asynchronously.
	return true;
    }


    private WorkManager getWorkManager() {
	try {
		// A new JNDI context and lookup are made each time generation runs; the work manager must
		// be bound under this java:comp/env name.
		InitialContext ic = new InitialContext();
		WorkManager workManager = (WorkManager) ic.lookup("java:comp/env/wm/GeneracionSoportesPensionadoWorkManager");
	    return workManager;
	} catch (NamingException e) {
	    // The naming failure is rethrown as SystemException, which this method does not declare,
	    // so callers receive it unchecked.
	    throw new SystemException(
	    	    "No se puede localizar el recurso WorkManager 'GeneracionSoportesPensionadoWorkManager' ", e);
	}

    }
    

    /**
     * Programa en el workManager la generación del soporte de un cotizante.
     * @param workItemEnProceso
     * @param workManager
     * @param planillaSoporteCotizantesFilterDTO
     * @param planillaSoporteCotizantePensionadoDTOs
     * @param nombreReporteBase
     * @param encabezadoPensionado
     * @param directorioDeTrabajoLocal
     * @param pensionadoUnicoPdf
     */
    private void iniciarWork(Collection<WorkItem> workItemEnProceso, WorkManager workManager, 
	    PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
	    Collection<PlanillaSoporteCotizantePensionadoDTO> planillaSoporteCotizantePensionadoDTOs, 
	    StringBuilder nombreReporteBase,
	    PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado, String directorioDeTrabajoLocal, Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnicoPdf) {
	try {
	    // One work per pensioner group; it receives the filter, the rows, the base name, the
	    // shared header, the working directory and the single-PDF list.
	    Work work = new GenerarSoporteCotizantesPensionadosWork(planillaSoporteCotizantesFilterDTO,
		    planillaSoporteCotizantePensionadoDTOs, nombreReporteBase, encabezadoPensionado, 
		    directorioDeTrabajoLocal, pensionadoUnicoPdf);
	    // schedule returns at once; the WorkItem is kept so the caller can wait for the batch and
	    // collect the work's result.
	    workItemEnProceso.add(workManager.schedule(work));
	} catch (IllegalArgumentException e) {
		// Both scheduling failures become SystemException, which paralelizarGeneracionSoportes
		// catches as Throwable and counts as a failed support.
		throw new SystemException(
			"Excepcion del workmanager de generación de soportes por cotizantes pensionados: ", e);
	    } catch (WorkException e) {
		throw new SystemException(
			"Excepcion del workmanager de generación de soportes por cotizantes pensionados: ", e);
		}
    }

    /**
     * Espera a que terminen los works en proceso y retorna los archivos generados.
     * @param workItemEnProceso
     * @param workManager
     * @return
     * @throws ApplicationException
     */
    private Collection<File> esperarYProcesarWorks(Collection<WorkItem> workItemEnProceso, WorkManager workManager) throws ApplicationException {
	// Files from the successful works of this batch, returned to the caller for the inherited
	// files collection.
	Collection<File> resultadoFilesWork = new ArrayList<File>();
	File archivoResultado = null;
	// Keeps only the first ApplicationException of the batch; later ones are only logged.
	ApplicationException errorWork = null;
	try {
	    // Long.MAX_VALUE as the timeout makes the wait effectively unbounded, so a work that never
	    // finishes blocks generation.
	    workManager.waitForAll(workItemEnProceso,	Long.MAX_VALUE);
	    for (WorkItem item : workItemEnProceso) {
		// Each item's result is the Work object itself, which carries the generated file, any
		// captured ApplicationException and its input rows.
		archivoResultado = ((GenerarSoporteCotizantesPensionadosWork) item.getResult()).getArchivosResultado();
		// A work whose result carries an ApplicationException is skipped; the rest of the batch is
		// still processed and the first such exception is thrown once the batch is done.
		if ( ((GenerarSoporteCotizantesPensionadosWork) item.getResult()).getApplicationExc() != null) {
		    logger.fatal(((GenerarSoporteCotizantesPensionadosWork) item.getResult()).getApplicationExc());
		    if (errorWork == null) errorWork = ((GenerarSoporteCotizantesPensionadosWork) item.getResult()).getApplicationExc();
		    continue;
		}

		// Missing or unreadable files are left out without an error, so they do not count against
		// the failure limit.
		if (archivoResultado != null && archivoResultado.exists()
			&& archivoResultado.canRead()) {
		    resultadoFilesWork.add(archivoResultado);
		    // Only groups flagged in the per-email mode get their PDF registered under the
		    // pensioner's email; the data is taken from the group's first row.
		    Collection<PlanillaSoporteCotizantePensionadoDTO> planillaSoporteCtztes = ((GenerarSoporteCotizantesPensionadosWork) item.getResult()).getPlanillaSoporteCotizantePensionadoDTOs(); 
		    if ( ((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) planillaSoporteCtztes)
			    .get(0).isGenerarCorreoPorSoporteDeCadaPensionado() )
			insertarCorreoArchivoSoportesCotizantes(archivoResultado, ((ArrayList<PlanillaSoporteCotizantePensionadoDTO>) planillaSoporteCtztes)
		    .get(0).getDatosBasicosPensionadoVO());
		}

	    }
	    // The in-flight list is emptied before any error is thrown, so the caller does not wait on
	    // these items again.
	    workItemEnProceso.clear();
	    if (errorWork != null) {
		// Good files are added to the inherited collection here because throwing skips the
		// caller's own addAll.
		files.addAll(resultadoFilesWork);
		throw errorWork;
	    }
	} catch (IllegalArgumentException e) {
	    throw new SystemException("Error abriendo nuevos hilos para el proceso de generación de soportes por pensionados", e);
	} catch (WorkException e) {
	    throw new SystemException("Error abriendo nuevos hilos para el proceso de  generación de soportes por cotizantes pensionados", e);
	} catch (InterruptedException e) {
	    throw new SystemException("Excepcion durante la espera de los hilos de  generación de soportes por cotizantes pensionados", e);
	}

	return resultadoFilesWork;
    }


    /** Insertar el archivo para enviarle al cotizante que amerite un soporte individual por Email, lo inserta a partir del correo
     * @param archivoResultado
     * @param datosPensionado
     */
    private void insertarCorreoArchivoSoportesCotizantes(File archivoResultado, DatosBasicosPensionadoVO datosPensionado) {
	// The email key may repeat across pensioners, so one address can collect several supports; a
	// null email is a valid HashMap key and groups those supports together.
	String correo = datosPensionado.getEmailPensionadoParaEnvioSoporte();
	Collection<CorreoSoportePorCadaCotizanteDTO> soportesPorCotizante;
	// Both branches build the same entry; they differ only in whether the list for this email
	// already exists.
	if (filesCorreosCotizantesParaSoportes.containsKey(correo)) {
	    soportesPorCotizante =  filesCorreosCotizantesParaSoportes.get(correo);
	    CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO = new CorreoSoportePorCadaCotizanteDTO();
	    correoSoportePorCadaCotizanteDTO.setPrimerNombreCotizante(datosPensionado.getIdentificacionPensionado().getPrimerNombre());
	    correoSoportePorCadaCotizanteDTO.setSegundoNombreCotizante(datosPensionado.getIdentificacionPensionado().getSegundoNombre());
	    correoSoportePorCadaCotizanteDTO.setPrimerApellidoCotizante(datosPensionado.getIdentificacionPensionado().getPrimerApellido());
	    correoSoportePorCadaCotizanteDTO.setSegundoApellidoCotizante(datosPensionado.getIdentificacionPensionado().getSegundoApellido());
	    // Stores the identification type id as text, not the type code used in report names.
	    correoSoportePorCadaCotizanteDTO.setCodTipoIdentificacion(datosPensionado.getIdentificacionPensionado().getIdTipoIdentificacion().toString());
	    correoSoportePorCadaCotizanteDTO.setNumeroIdentificacion(datosPensionado.getIdentificacionPensionado().getNroIdentificacion());
	    correoSoportePorCadaCotizanteDTO.setFileSoporteCotizante(archivoResultado);
	    soportesPorCotizante.add(correoSoportePorCadaCotizanteDTO);
	    // put with the same list is harmless here; the list was already updated in place.
	    filesCorreosCotizantesParaSoportes.put(correo, soportesPorCotizante);
	} else {
	    // First support for this email: a new list is created and stored under it.
	    soportesPorCotizante =  new ArrayList<CorreoSoportePorCadaCotizanteDTO>();
	    CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO = new CorreoSoportePorCadaCotizanteDTO();
	    correoSoportePorCadaCotizanteDTO.setPrimerNombreCotizante(datosPensionado.getIdentificacionPensionado().getPrimerNombre());
	    correoSoportePorCadaCotizanteDTO.setSegundoNombreCotizante(datosPensionado.getIdentificacionPensionado().getSegundoNombre());
	    correoSoportePorCadaCotizanteDTO.setPrimerApellidoCotizante(datosPensionado.getIdentificacionPensionado().getPrimerApellido());
	    correoSoportePorCadaCotizanteDTO.setSegundoApellidoCotizante(datosPensionado.getIdentificacionPensionado().getSegundoApellido());
	    correoSoportePorCadaCotizanteDTO.setCodTipoIdentificacion(datosPensionado.getIdentificacionPensionado().getIdTipoIdentificacion().toString());
	    correoSoportePorCadaCotizanteDTO.setNumeroIdentificacion(datosPensionado.getIdentificacionPensionado().getNroIdentificacion());
	    correoSoportePorCadaCotizanteDTO.setFileSoporteCotizante(archivoResultado);
	    soportesPorCotizante.add(correoSoportePorCadaCotizanteDTO);
	    filesCorreosCotizantesParaSoportes.put(correo, soportesPorCotizante);
	}
    }
}
