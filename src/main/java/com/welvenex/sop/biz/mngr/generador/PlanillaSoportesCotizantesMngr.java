/*
 * Generates PDF payment supports for the cotizantes of one planilla and moves the results to where
 * they can be mailed or downloaded. ejecutarGeneracionDelReporte calls generarSoportePorCotizante,
 * which picks one of three modes from the filter: all cotizantes in a zip, selected cotizantes in
 * a zip, or selected cotizantes with one file each, grouped by email. Each mode goes through
 * generarPDFCotizantes. It reads cotizantes from a paginated collection, schedules
 * GenerarSoporteCotizantesWork items on a JNDI WorkManager in batches the size of the configured
 * thread count, and collects their files through esperarYProcesarWorks. The fields files,
 * soportesFallidos and cotizantesRepetidos are reset and then written by these calls in turn.
 * Cotizantes whose identification repeats are printed together, and failed works are retried, with
 * the run stopping once failures pass 20 percent.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.mngr.work.GenerarSoporteCotizantesWork;
import com.welvenex.sop.biz.roe.OraclePlanillaCzteSopROE;
import com.welvenex.sop.biz.roe.OracleSoportesPlanillaCotizantesROE;
import com.welvenex.sop.biz.transfer.CorreoSoportePorCadaCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionNoPaginadoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteUnicoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Implementacion para la generacion de soportes de pago para cotizantes en
 * PDF.
 */
public class PlanillaSoportesCotizantesMngr extends PlanillaSoportesAbstractMngr {

    private static final Logger logger = Logger.getLogger(PlanillaSoportesCotizantesMngr.class.getName());
    /**
     * Identification used in the title built by getTituloDelRpt; generarReporteDeCotizantes sets
     * it just before that call.
     */
    private StringBuilder nombreParaTituloCotizantes = new StringBuilder("");

    /**
     * Keys of the Jasper templates written onto the shared TipoSoporteDePagoType constant before
     * each kind of work is scheduled: one support per cotizante, one PDF for all cotizantes, and
     * one support per group of repeated identifications.
     */
    private static final String JASPER_TEMPLATE_COTIZANTES = "SoporteDePago.Cotizantes";
    private static final String JASPER_TEMPLATE_COTIZANTES_UNICO_PDF = "SoporteDePago.Cotizantes.UnicoPDF";
    private static final String JASPER_TEMPLATE_COTIZANTES_REPETIDOS = "SoporteDePago.Cotizantes.Repetidos";
    /**
     * Groups of cotizantes that share an identification, keyed as "type code|number" (for example
     * "CC|123"); replaced by the query in generarSoportePorCotizante and then filled while the
     * paginated cotizantes are read.
     */
    private Map<String, ArrayList<PlanillaSoporteCotizanteDTO>> cotizantesRepetidos = new HashMap<String, ArrayList<PlanillaSoporteCotizanteDTO>>();
    /**
     * Cotizantes whose work could not be scheduled or ended with an error; written by
     * generarPDFCotizantes and esperarYProcesarWorks, and read to pick retries and to compute the
     * failure rate.
     */
    private List<PlanillaSoporteCotizanteDTO> soportesFallidos = new ArrayList<PlanillaSoporteCotizanteDTO>();
    /**
     * Entries for the single-PDF mode, each pairing one cotizante with the header; passed to every
     * work and report built in this class.
     */
    private Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnicoPdf = new ArrayList<PlanillaSoporteCotizanteUnicoDTO>();

    /**
     * The connection is kept by the base class; the ROE queries and the paginated collection below
     * reach it through getConnection().
     */
    public PlanillaSoportesCotizantesMngr(Connection conn) {
        super(conn);
    }

    /**
     * crear planillas de soporte.
     * 
     * @param planillaSoporteCotizantesFilterDTO
     * @return
     * @throws ApplicationException
     */
    private PlanillaSoportesDTO generarSoportePorCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {

        // Start time for the duration written to the debug log at the end of the method.
        long t1 = System.currentTimeMillis();
        logger.debug(new StringBuilder("generarSoportePorCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)").append("idNumeroPlanilla[").append(
                planillaSoporteCotizantesFilterDTO.getIdNumeroPlanilla()).append("]").append("idAportante[").append(planillaSoporteCotizantesFilterDTO.getIdSoiAportante()));

        PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

        /* aqui se valida que existan los datos generales del soporte */
        logger.debug(new StringBuilder("Buscando datos generales del soporte general Encabezado"));
        // The header must be prepared before this method runs; without it no support can be
        // printed, so the run stops with error 8024.
        if (encabezado == null) {
            throw new ApplicationException(8024);
        }

        // Stays null and is passed down; generarPDFCotizantes picks the template through
        // getTipoSoporteDePagoType instead of reading this argument.
        TipoSoporteDePagoType tipoComprobantePagoType = null;
        /**
         * Si la planilla es tipo M (mora) o tipo N (correcciones) se marca el encabezado para ESAP o Mineducación
         */
        if(TipoPlanillaType.M_MORA.getIdTpPlanilla().equals(planillaSoporteCotizantesFilterDTO.getTipoPlanillaType().getIdTpPlanilla()) 
        || TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(planillaSoporteCotizantesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())){
        	// Both flags are set only for M and N planillas; for other types the header keeps
        	// whatever values it already had.
        	encabezado.setCotizantesImprimirEsapMinedu(true);
        	encabezado.setCotizantesPlanillaN(true);
        }

        /** Identificar cotizantes repetidos */
        OracleSoportesPlanillaCotizantesROE oracleSoportesPlanillaCotizantesROE = new OracleSoportesPlanillaCotizantesROE(
                getConnection());
        // Replaces the field with the planilla's repeated identifications; generarPDFCotizantes
        // later adds each matching cotizante to its group instead of printing it alone.
        cotizantesRepetidos = oracleSoportesPlanillaCotizantesROE
                .consultarPlanillaCotizantesRepetidos(planillaSoporteCotizantesFilterDTO);
         

        // Stays null in the per-cotizante email mode, which returns before any zip is handled.
        File archivoLocal = null;

        // Mode selection: every cotizante goes into one zip; otherwise the filter's cotizantes
        // either get one file each for mailing, or are zipped together when no mail to each
        // cotizante is wanted.
        if (planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes()) {
            archivoLocal = generarReportePorTodosLosCotizantes(planillaSoporteCotizantesFilterDTO, tipoComprobantePagoType);
        } else {
            if (!planillaSoporteCotizantesFilterDTO.isGeneraReciboSinEnviarMailCotizante()) {
                // In per-cotizante mode the files are moved and their paths set on the response
                // here, so none of the zip handling below applies.
                generarReportePorCadaCotizanteConfiguradoEnFiltro(planillaSoporteCotizantesFilterDTO, tipoComprobantePagoType);
                setRutasAbsolutasReportesPorCotizante(respuesta, planillaSoporteCotizantesFilterDTO);
                return respuesta;

            } else {
                archivoLocal = generarReportePorTodosLosCotizantesConfiguradosEnFiltro(planillaSoporteCotizantesFilterDTO, tipoComprobantePagoType);
            }
        }
        // Set only when a file goes to the download directory; below it decides whether the
        // response points there or to the shared directory.
        File archivoMuyGrande = null;
        if (planillaSoporteCotizantesFilterDTO.isVariosZips()) {
            Collection<String> listaUrlZips = new ArrayList<String>();
            // The first eight characters of the support route are put in front of every zip name;
            // the route must have at least eight characters or substring throws.
            String carpetaMes = planillaSoporteCotizantesFilterDTO.getRutaSoporte().substring(0, 8);
            // In the several-zip case the mail error flag is always set, since every zip is moved
            // to the download directory and not the shared one.
            planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true);
            for (String urlZip : planillaSoporteCotizantesFilterDTO.getListaZipsCreados()) {
                // Each zip is moved in turn, so after the loop archivoMuyGrande is the last zip,
                // and that is the one the response path reports.
                archivoMuyGrande = trasladoReporteADirectorioDescarga(new File(urlZip).getName());
                listaUrlZips.add(carpetaMes.concat(archivoMuyGrande.getName()));
            }
            planillaSoporteCotizantesFilterDTO.setListaZipsCreados(listaUrlZips);

        } else {
            // A single zip larger than tamArchivoMax bytes sets the mail error flag and goes to
            // the download directory. For example, with a limit of 5,000,000, a 6,000,000-byte zip
            // takes this path.
            if (archivoLocal.length() > tamArchivoMax) {
                planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true);
                archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
            }
        }
        if (archivoMuyGrande != null) {
            // setea el fullpath (INCLUYENDO EL NOMBRE) del
            // archivo generado
            respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
        } else {
            // A file within the size limit goes to the shared directory instead.
            File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
            // setea el fullpath (INCLUYENDO EL NOMBRE) del
            // archivo generado
            respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoResultante.getName());
        }

        // elimina el archivo local una vez lo ha copiado en el directorio
        // del servidor
        eliminarArchivo(archivoLocal);

        logger.debug("Jdoe - [PlanillasSoportesCotizantesMngr.generarSoportePorCotizante] Se ha finalizado el proceso de generaciÃ³n de soportes: DuraciÃ³n [- " + (System.currentTimeMillis() - t1)
                + " -]");
        return respuesta;
    }

    /**
     * For each email and each support file registered under it, moves the file out of the local
     * work directory and writes its new absolute path back onto the same entry. It then copies the
     * map, the not-sent file route and both counters onto the response. The filter's map is
     * updated in place, so the response and the filter hold the same entries.
     */
    public void setRutasAbsolutasReportesPorCotizante(PlanillaSoportesDTO respuesta, PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
        /** RUTAS DE LOS ARCHIVOS Y CORREOS POR CADA COTIZANTE **/
        File archivoMuyGrande = null;

        Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> listaArchivos = planillaSoporteCotizantesFilterDTO.getListaSoporteCorreoPorCotizate();
        Iterator<String> iterator = listaArchivos.keySet().iterator();

        String correo = null;
        String rutaArchivo = null;
        Collection<CorreoSoportePorCadaCotizanteDTO> contizantesPorCorreo = null;
        while (iterator.hasNext()) {
            // Reset for each email and again for each file, so an earlier large file does not send
            // a later small one to the download directory.
            archivoMuyGrande = null;
            correo = iterator.next();
            contizantesPorCorreo = listaArchivos.get(correo);

            for (CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO : contizantesPorCorreo) {
                archivoMuyGrande = null;
                rutaArchivo = correoSoportePorCadaCotizanteDTO.getFileSoporteCotizante().getPath();

                // Same size rule as for the zip: a file larger than tamArchivoMax sets the email
                // error flag and goes to the download directory.
                if (new File(rutaArchivo).length() > tamArchivoMax) {
                    planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true);
                    archivoMuyGrande = trasladoReporteADirectorioDescarga(rutaArchivo.toString());
                }

                if (archivoMuyGrande != null) {
                    correoSoportePorCadaCotizanteDTO.setAbsolutePathFile(archivoMuyGrande.getAbsolutePath());
                } else {
                    File archivoResultante = null;
                        archivoResultante = trasladoReporteADirectorioCompartido(new File(rutaArchivo).getName());
                    correoSoportePorCadaCotizanteDTO.setAbsolutePathFile(archivoResultante.getAbsolutePath());
                }

                // The local copy is deleted after the move in either branch.
                eliminarArchivo(new File(rutaArchivo));
            }
        }

        respuesta.setAbsolutePathArchivoCorreoPorCotizante(listaArchivos);
        respuesta.setAbsolutePathArchivoGeneradoDeSoportesNoEnviados(planillaSoporteCotizantesFilterDTO.getRutaArchivoSoportesNoEnviados());
        // The counters come from the filter DTO as they stand after generation.
        respuesta.setNumeroSoportesSolicitados(planillaSoporteCotizantesFilterDTO.getNumeroSoportesSolicitados());
        respuesta.setNumeroSoportesNoEnviados(planillaSoporteCotizantesFilterDTO.getNumeroSoportesNoEnviados());
    }

    /**
     * Builds a query filter that matches only the cotizantes listed in the filter, generates their
     * PDFs and prepares a zip in the local work directory. It returns the zip File built here
     * after passing it to verificarSiHayArchivosParaZip.
     */
    private File generarReportePorTodosLosCotizantesConfiguradosEnFiltro(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO, TipoSoporteDePagoType tipoComprobantePagoType)
            throws ApplicationException {
        // Resets the accumulators before the query filter is built for this run.
        files = new ArrayList<File>();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
        // Example with two cotizantes: the filter becomes "AND ( ( a.id_soi_tp_identificacion =
        // :id_soi_tp_identificacion_0 AND a.numero_identificacion = :numero_identificacion_0 ) OR
        // ( ..._1 ... ) )", and parameters holds four entries, two per cotizante, with the same
        // index.
        queryFilter = new StringBuilder("AND ( ");
        parameters = new ArrayList<PlanillaParameterValueDTO>();
        int i = 0;
        int cantidadCotizantes = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();

        for (PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : planillaSoporteCotizantesFilterDTO
                .getPlanillaSoporteCotizanteDTOCollection()) {
            queryFilter.append(" ( a.id_soi_tp_identificacion = :id_soi_tp_identificacion_").append(i).append(" ").append(" AND a.numero_identificacion = :numero_identificacion_").append(i).append(
                    " ) ");

            // OR goes only between clauses, never after the last one; n cotizantes give n-1 ORs.
            if ((i + 1) < cantidadCotizantes) {
                queryFilter.append(" OR ");
            }

            // Parameter names must match the placeholders above index by index; the type id is
            // bound as INT and the number as STRING.
            parameters.add(new PlanillaParameterValueDTO("id_soi_tp_identificacion_" + i, planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion(),
                    PlanillaParameterValueDTO.TipoParametro.INT));

            parameters.add(new PlanillaParameterValueDTO("numero_identificacion_" + i, planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(),
                    PlanillaParameterValueDTO.TipoParametro.STRING));
            i++;
        }
        queryFilter.append(" ) ");
        // With no cotizantes the text would be "AND (  ) ", so it is not set, and the DTO keeps
        // whatever filter and parameters it already had.
        if (cantidadCotizantes > 0) {
            planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
            planillaSoporteCotizantesFilterDTO.setParameters(parameters);
        }

        generarPDFCotizantes(planillaSoporteCotizantesFilterDTO, tipoComprobantePagoType);

        /**
         * ZIP SOPORTES DE PAGO
         */
        String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
        // The zip name is the base report name plus a dot and twelve random digits, so runs with
        // the same base get different names.
        StringBuilder nombreArchivozip = new StringBuilder().append(nombreReporteBase).append(".").append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
        StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteCotizantesFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
        // The DTO's route is extended in place with the zip name; calling this again on the same
        // DTO would add a second name.
        planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());

        verificarSiHayArchivosParaZip(zipfile, planillaSoporteCotizantesFilterDTO);
        return zipfile;

    }

    /**
     * Builds the same filter as the zip mode, but generarPDFCotizantes flags each cotizante for
     * mail. Instead of a zip, it prepares a text file listing the supports that were not generated
     * or not sent.
     */
    private void generarReportePorCadaCotizanteConfiguradoEnFiltro(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO, TipoSoporteDePagoType tipoComprobantePagoType)
            throws ApplicationException {
        files = new ArrayList<File>();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
        queryFilter = new StringBuilder("AND ( ");
        parameters = new ArrayList<PlanillaParameterValueDTO>();
        int i = 0;
        int cantidadCotizantes = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();

        for (PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : planillaSoporteCotizantesFilterDTO
                .getPlanillaSoporteCotizanteDTOCollection()) {
            queryFilter.append(" ( a.id_soi_tp_identificacion = :id_soi_tp_identificacion_").append(i).append(" ").append(" AND a.numero_identificacion = :numero_identificacion_").append(i).append(
                    " ) ");

            if ((i + 1) < cantidadCotizantes) {
                queryFilter.append(" OR ");
            }

            parameters.add(new PlanillaParameterValueDTO("id_soi_tp_identificacion_" + i, planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion(),
                    PlanillaParameterValueDTO.TipoParametro.INT));

            parameters.add(new PlanillaParameterValueDTO("numero_identificacion_" + i, planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(),
                    PlanillaParameterValueDTO.TipoParametro.STRING));
            i++;
        }
        queryFilter.append(" ) ");
        if (cantidadCotizantes > 0) {
            planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
            planillaSoporteCotizantesFilterDTO.setParameters(parameters);
        }

        generarPDFCotizantes(planillaSoporteCotizantesFilterDTO, tipoComprobantePagoType);

        /**
         * CREAR ARCHIVO TXT (SOPORTES NO GENERADOS / NO ENVIADOS)
         */
        StringBuilder nombreArchivoAdjuntoTxt = new StringBuilder().append(nombreReporteBase);
        // Unlike the zip, the text file name gets no random suffix; its route is kept apart in
        // rutaArchivoSoportesNoEnviados rather than in rutaSoporte.
        StringBuilder nombreArchivoTxt = nombreReporteTxt(nombreArchivoAdjuntoTxt);
        File txtfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreArchivoTxt).toString());
        StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteCotizantesFilterDTO.getRutaSoporte()).append(nombreArchivoTxt.toString());
        planillaSoporteCotizantesFilterDTO.setRutaArchivoSoportesNoEnviados(rutaSoporte.toString());

        generarArchivoConSoportesNoGeneradosNoEnviados(txtfile, planillaSoporteCotizantesFilterDTO);
    }

    private File generarReportePorTodosLosCotizantes(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO, TipoSoporteDePagoType tipoComprobantePagoType)
            throws ApplicationException {
        // Clears any filter and parameters left on the DTO, so no selection of cotizantes narrows
        // this generation.
        planillaSoporteCotizantesFilterDTO.setQueryFilter(null);
        planillaSoporteCotizantesFilterDTO.setParameters(null);
        generarPDFCotizantes(planillaSoporteCotizantesFilterDTO, tipoComprobantePagoType);
        /**
         * ZIP SOPORTES DE PAGO
         */
        String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
        StringBuilder nombreArchivozip = new StringBuilder().append(nombreReporteBase).append(".").append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
        StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteCotizantesFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
        planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());

        verificarSiHayArchivosParaZip(zipfile, planillaSoporteCotizantesFilterDTO);
        return zipfile;
    }

    private void generarPDFCotizantes(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO, TipoSoporteDePagoType tipoComprobantePagoType)
            throws ApplicationException {

        // cantidad.hilos.sop.cotizantes sets how many works run before the manager waits for the
        // batch. A missing, empty or non-positive value raises error 9128, and a non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        long cantidadHilos = 1;
        String strCantHilosSoporteCotizante = SopPropertiesConfiguration.getInstance().getValorPropiedad("cantidad.hilos.sop.cotizantes");
        if (strCantHilosSoporteCotizante == null || "".equals(strCantHilosSoporteCotizante)) {
            throw new ApplicationException(9128, new Object[] { "cantidad.hilos.sop.cotizantes" });
        } else {
            cantidadHilos = Long.parseLong(strCantHilosSoporteCotizante);
            if (cantidadHilos <= 0) {
                throw new ApplicationException(9128, new Object[] { "cantidad.hilos.sop.cotizantes" });
            }

        }

        // Looked up through JNDI on every call.
        WorkManager workManager = getWorkManager();
        Collection<WorkItem> workItemEnProceso = new ArrayList<WorkItem>();

        // ------------------------- PARALELIZACION: PDF ---------------
        files = new ArrayList<File>(); // variable para guardar los archivos
                                       // resultantes del trabajo de los hilos

        filesCorreosCotizantesParaSoportes = new HashMap<String, Collection<CorreoSoportePorCadaCotizanteDTO>>();

        // lista nueva
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();

        /**
         * consultar los cotizantes de la planilla de forma paginada.
         */
        OraclePlanillaCzteSopROE planillaCzteROE = new OraclePlanillaCzteSopROE(getConnection());
        // Report names already scheduled in this run; a cotizante whose name matches one in the
        // list is skipped.
        Collection<String> listaPdfCreados = new ArrayList<String>();

        // Built from the same DTO that carries the query filter set earlier, so the filter decides
        // which cotizantes the iterator returns.
        PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(), planillaSoporteCotizantesFilterDTO);
        Iterator<PlanillaSoporteCotizanteDTO> cotizatesIterator = planillaSoporteCotizanteCollectionDTO.iterator();
        long t0 = Calendar.getInstance().getTimeInMillis();
        //Cantidad de Cotizantes de la planilla objetivo.
        Long cantidadDeCotizantes = planillaCzteROE.selectCountCzte(planillaSoporteCotizantesFilterDTO.getIdSoiPlanilla());
        
        long t1 = Calendar.getInstance().getTimeInMillis();
        logger.debug("Jdoe [TiempoConsulta cantidad Cotizantes:] " + (t1 - t0));

        // Limit in percent: the run stops with a SystemException once failed cotizantes exceed 20
        // percent of cantidadDeCotizantes.
        double porcentajeMaximoSoportesFallidos = 20;
        double porcentajeSoportesFallidos = 0;
        // Size of soportesFallidos after the first pass; failures recorded after this index come
        // from repeated groups.
        int lugarNoRepetidos = 0;
        
        soportesFallidos = new ArrayList<PlanillaSoporteCotizanteDTO>();
        
        List<PlanillaSoporteCotizanteDTO> soportesFallidosRepetidos = new ArrayList<PlanillaSoporteCotizanteDTO>();
        List<PlanillaSoporteCotizanteDTO> soportesFallidosNoRepetidos = new ArrayList<PlanillaSoporteCotizanteDTO>();
        
        logger.debug("Jdoe [Iniciando paralelizaciÃ³n soportes por cotizantes activos:] ");
        long t00 = Calendar.getInstance().getTimeInMillis();
        
        // The template lives on the shared enum constant, so one generation at a time sets it.
        synchronized (getTipoSoporteDePagoType()) {
        // Single-PDF mode runs in the calling thread without the WorkManager and produces one file
        // for every cotizante read.
        if(planillaSoporteCotizantesFilterDTO.isUnicoPdf()){
        	
        	/** Todos los cotizantes se incluyen en un unico PDF **/
        	List<PlanillaSoporteCotizanteDTO> lista = new ArrayList<PlanillaSoporteCotizanteDTO>();
        	while(cotizatesIterator.hasNext()){
        		PlanillaSoporteCotizanteDTO cotizanteAcual = cotizatesIterator.next();
        		/**
    			 * Se crea objeto individual donde se setean varios cotizantes
    			 *  **/
    			PlanillaSoporteCotizanteUnicoDTO obj= new PlanillaSoporteCotizanteUnicoDTO();
    			obj.setPlanillaSoporteCotizanteDTO(cotizanteAcual);
    			obj.setEncabezado(encabezado);
    			// cotizanteUnicoPdf is the instance field and is not cleared in this method.
    			cotizanteUnicoPdf.add(obj);
    			lista.add(cotizanteAcual);
    			
        	}
        	
        	TipoSoporteDePagoType tipoComprobantePagoTypeCtzte = getTipoSoporteDePagoType();
            // The template is set first because generarReporteDeCotizantesWork prints with
            // whatever the enum constant it receives holds.
            tipoComprobantePagoTypeCtzte.setArchivoJasper(JASPER_TEMPLATE_COTIZANTES_UNICO_PDF);
            
            File archivo = generarReporteDeCotizantesWork(
                    planillaSoporteCotizantesFilterDTO,
                    lista, 
                    tipoComprobantePagoTypeCtzte,
                    nombreReporteBase,
                    encabezado,
                    directorioDeTrabajoLocal,
                    cotizanteUnicoPdf);
            Collection<File> resultadoFilesWork = new ArrayList<File>();
            resultadoFilesWork.add(archivo);
            files.addAll(resultadoFilesWork);
            
        } else{
            while (cotizatesIterator.hasNext()) {
                PlanillaSoporteCotizanteDTO cotizanteAcual = cotizatesIterator.next();            	
                // Only the per-cotizante email mode flags a cotizante; esperarYProcesarWorks
                // checks this flag on the first cotizante of each finished work to register its
                // file by email.
                if (!planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes() && !planillaSoporteCotizantesFilterDTO.isGeneraReciboSinEnviarMailCotizante()) {
                    cotizanteAcual.setGeneraSoportePorCorreoDeCadaCotizante(true);
                }
                StringBuilder tipoYNumeroIndetificacion = new StringBuilder();
                // Key made from the trimmed type code and number joined by "|", for example
                // "CC|123", matching the keys of cotizantesRepetidos.
                tipoYNumeroIndetificacion.append(cotizanteAcual.getDatosBasicosCotizanteVO().getCodTipoIdentificacion().trim()).append("|")
                        .append(cotizanteAcual.getDatosBasicosCotizanteVO().getNroIdentificacion().trim());

                // A repeated identification is not printed alone; it joins its group and is
                // printed with the others after this loop.
                if (cotizantesRepetidos.containsKey(tipoYNumeroIndetificacion.toString())) {
                    cotizantesRepetidos.get(tipoYNumeroIndetificacion.toString()).add(cotizanteAcual);
                    continue;
                }

                TipoSoporteDePagoType tipoComprobantePagoTypeCtzte = getTipoSoporteDePagoType();
                tipoComprobantePagoTypeCtzte.setArchivoJasper(JASPER_TEMPLATE_COTIZANTES);

                List<PlanillaSoporteCotizanteDTO> list =  new ArrayList<PlanillaSoporteCotizanteDTO>();
                list.add(cotizanteAcual);

                // The duplicate check uses the crearNombreReporte name plus the untrimmed type
                // code and number, for example name.CC.123.
                StringBuilder nombreArchivo = crearNombreReporte(planillaSoporteCotizantesFilterDTO).append(".").append(cotizanteAcual.getCodTipoIdentificacion())
                        .append(".").append(cotizanteAcual.getNroIdentificacion());
                if (!listaPdfCreados.contains(nombreArchivo.toString())) {
                    listaPdfCreados.add(nombreArchivo.toString());
                    try {
                        try {
                            // A scheduling failure is recorded in soportesFallidos before the
                            // exception reaches the outer catch.
                            iniciarWork(workItemEnProceso, workManager, planillaSoporteCotizantesFilterDTO, list, tipoComprobantePagoTypeCtzte, nombreReporteBase, encabezado,cotizanteUnicoPdf);
                        } catch (SystemException se) {
                            // se registra el cotizante que no se pudo programar para reintentarlo
                            soportesFallidos.addAll(list);
                            throw se;
                        }
                        // Once as many works as threads are pending, the loop blocks until all of
                        // them finish, and the next cotizante starts a new batch. With 4 threads,
                        // works 1 to 4 run together, then 5 to 8.
                        if (workItemEnProceso.size() >= cantidadHilos) { // cantidad
                                                                         // de
                                                                         // hilos
                                                                         // en
                                                                         // ejecucion
                                                                         // del
                                                                         // work
                            files.addAll(esperarYProcesarWorks(workItemEnProceso, workManager));
                            workItemEnProceso.clear();
                        }
                    } catch (Throwable e) {
                        // Any error in scheduling or in a batch lands here, and the loop goes on
                        // unless the failure rate is over the limit. The int
                        // soportesFallidos.size()*100 is divided by the unboxed long count, so the
                        // percentage is truncated: 5 failures of 24 give 500/24 = 20, not above
                        // 20, while 5 of 20 give 25 and stop the run.
                        porcentajeSoportesFallidos = (soportesFallidos.size() * 100) / cantidadDeCotizantes;
                        if (porcentajeSoportesFallidos > porcentajeMaximoSoportesFallidos) {
                            throw new SystemException("Se supero la cantidad maxima de soportes fallidos soportada, revise los logs fatales para encontrar la causa de los errores ocurridos",e);
                        }
                    }
                }

            }
            
            // Flushes the last partial batch so its failures are in soportesFallidos before the
            // boundary below is taken; enviarLote logs any error and does not rethrow it.
            enviarLote(workItemEnProceso, workManager);
            if(soportesFallidos != null && !soportesFallidos.isEmpty()){
            	soportesFallidosNoRepetidos.addAll(soportesFallidos);
            	lugarNoRepetidos = soportesFallidos.size();
            }
            
            

            // Procesar cotizantes repetidos
            if (!cotizantesRepetidos.isEmpty()) {
                // The same enum constant now carries the repeated-group template for every group
                // work scheduled below.
                TipoSoporteDePagoType tipoComprobantePagoTypeRepetido = getTipoSoporteDePagoType();
                tipoComprobantePagoTypeRepetido.setArchivoJasper(JASPER_TEMPLATE_COTIZANTES_REPETIDOS);

                ArrayList<PlanillaSoporteCotizanteDTO> listaRepetidosPendientesFallidos = new ArrayList<PlanillaSoporteCotizanteDTO>();
                // Each group is one work holding all its cotizantes, so it yields a single support
                // file.
                for (ArrayList<PlanillaSoporteCotizanteDTO> listaRepetidosPendientes : cotizantesRepetidos.values()) {
                    try {
                        try {
                            iniciarWork(workItemEnProceso, workManager, planillaSoporteCotizantesFilterDTO, listaRepetidosPendientes, tipoComprobantePagoTypeRepetido, nombreReporteBase, encabezado,cotizanteUnicoPdf);
                        } catch (SystemException se) {
                            // se registra el grupo que no se pudo programar para reintentarlo
                            soportesFallidos.addAll(listaRepetidosPendientes);
                            throw se;
                        }
                        // Here a batch is closed when the pending count equals the thread count.
                        if (workItemEnProceso.size() == cantidadHilos) {
                            files.addAll(esperarYProcesarWorks(workItemEnProceso, workManager));
                            workItemEnProceso.clear();
                        }
                    } catch (Throwable e) {
                        // This group is collected locally, but the retry below only uses what
                        // soportesFallidos recorded: groups not scheduled and failed works.
                        listaRepetidosPendientesFallidos.addAll(listaRepetidosPendientes);
                        porcentajeSoportesFallidos = (soportesFallidos.size() * 100) / cantidadDeCotizantes;
                        if (porcentajeSoportesFallidos > porcentajeMaximoSoportesFallidos) {
                            throw new SystemException("Se supero la cantidad maxima de soportes fallidos soportada, revise los logs fatales para encontrar la causa de los errores ocurridos",e);
                        }
                    }
                }

            }
            
            if(soportesFallidos != null && !soportesFallidos.isEmpty()){
            	// Failures recorded from index lugarNoRepetidos onward are taken as repeated-group
            	// failures; this split is made before the flush on the next line runs.
            	soportesFallidosRepetidos.addAll(soportesFallidos.subList(lugarNoRepetidos, soportesFallidos.size()));
            }
            
            
            // Flushes the repeated-group works still pending.
            enviarLote(workItemEnProceso, workManager);
            
            // Retries run only once. Each failed non-repeated cotizante is sent alone in its own
            // work, each failed repeated group is sent again as one work, and a second failure
            // only counts toward the limit.
            if(!soportesFallidosNoRepetidos.isEmpty() || !soportesFallidosRepetidos.isEmpty()){
            	
            	TipoSoporteDePagoType tipoComprobantePagoTypeFaltantes = getTipoSoporteDePagoType();
                tipoComprobantePagoTypeFaltantes.setArchivoJasper(JASPER_TEMPLATE_COTIZANTES_REPETIDOS);
                PlanillaSoporteCotizanteDTO czteReintento;
                /** repetidos reintentar **/
                for(Iterator<ArrayList<PlanillaSoporteCotizanteDTO>> i =  cotizantesRepetidos.values().iterator() ; i.hasNext();){
                	try {
                		List<PlanillaSoporteCotizanteDTO> list = i.next();
                		if (Collections.disjoint(list, soportesFallidosRepetidos)) {
                			continue;
                		}
                		iniciarWork(workItemEnProceso, workManager, planillaSoporteCotizantesFilterDTO, list, tipoComprobantePagoTypeFaltantes, nombreReporteBase, encabezado,cotizanteUnicoPdf);
                		if(workItemEnProceso.size() == cantidadHilos){
                			files.addAll(esperarYProcesarWorks(workItemEnProceso, workManager));
                            workItemEnProceso.clear();
                		}
	                } 
	                catch (Throwable e) {
	                    // Failures of retried works reach soportesFallidos through
	                    // esperarYProcesarWorks, so retries can still push the rate over the
	                    // limit.
	                    porcentajeSoportesFallidos = (soportesFallidos.size() * 100) / cantidadDeCotizantes;
	                    if (porcentajeSoportesFallidos > porcentajeMaximoSoportesFallidos) {
	                        throw new SystemException("Se supero la cantidad mÃ¡xima de soportes fallidos soportada, revise los logs fatales para encontrar la causa de los errores ocurridos",e);
	                    }
	                }
                } // fin for
                
                // Pending repeated retries finish before the shared template is switched.
                enviarLote(workItemEnProceso, workManager);
                // getTipoSoporteDePagoType returns the same constant here, so tipoComprobantePagos
                // and tipoComprobantePagoTypeFaltantes are one object, and the template set on the
                // next line is the one the single retries use.
                TipoSoporteDePagoType tipoComprobantePagos = getTipoSoporteDePagoType();
                tipoComprobantePagoTypeFaltantes.setArchivoJasper(JASPER_TEMPLATE_COTIZANTES);
                
                // Each failed cotizante that is not repeated is retried as a one-element list
                // under the per-cotizante template.
                for (Iterator<PlanillaSoporteCotizanteDTO> i = soportesFallidosNoRepetidos.iterator(); i.hasNext();) {
                    try {
                        czteReintento = i.next();
                        List<PlanillaSoporteCotizanteDTO> list = new ArrayList<PlanillaSoporteCotizanteDTO>();
                        list.add(czteReintento);
                        iniciarWork(workItemEnProceso, workManager, planillaSoporteCotizantesFilterDTO, list, tipoComprobantePagos, nombreReporteBase, encabezado,cotizanteUnicoPdf);
                        if (workItemEnProceso.size() >= cantidadHilos) {
                            files.addAll(esperarYProcesarWorks(workItemEnProceso, workManager));
                            workItemEnProceso.clear();
                        }
                    } catch (Throwable e) {
                        porcentajeSoportesFallidos = (soportesFallidos.size() * 100) / cantidadDeCotizantes;
                        if (porcentajeSoportesFallidos > porcentajeMaximoSoportesFallidos) {
                            throw new SystemException("Se supero la cantidad mÃ¡xima de soportes fallidos soportada, revise los logs fatales para encontrar la causa de los errores ocurridos",e);
                        }
                    }

                }// fin del no repetido

            }
            // Final flush of the retries; errors here are logged and do not stop the run.
            enviarLote(workItemEnProceso, workManager);
            long t01 = Calendar.getInstance().getTimeInMillis();
            logger.debug("Jdoe [PlanillaSoportesCotizantes.generarPDFCotizantes] GeneraciÃ³n de PDF's finalizada, DuraciÃ³n: [- " + (t01 - t00) + " -]");
        }
        }
        
    }

	/**
	 * Waits for the pending works and adds their files to files. A failure is logged as fatal and
	 * not rethrown; by then esperarYProcesarWorks has already recorded the failed cotizantes and
	 * added the successful files.
	 */
	private void enviarLote(Collection<WorkItem> workItemEnProceso, WorkManager workManager) {
		try {
            if (workItemEnProceso.size() > 0){
                files.addAll(esperarYProcesarWorks(workItemEnProceso, workManager));
                workItemEnProceso.clear();
            }
        } catch (Throwable e) {
         logger.fatal("<Jdoe-soportes>Error en la generacion del PDF  de la planilla: ",e);
        }
	}

    /**
     * Builds one PDF for the given cotizantes in the calling thread, using a clone of the header
     * so the per-cotizante title leaves the shared header unchanged. It copies the base name and
     * work directory arguments into the instance fields, and returns null when the collection
     * built from the list reports size zero.
     */
    public File generarReporteDeCotizantesWork(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO, List<PlanillaSoporteCotizanteDTO> listaCotizante,
            TipoSoporteDePagoType tipoComprobantePagoType,StringBuilder nombreReporteBase,
            PlanillaSoporteEncabezadoPlanillaDTO encabezado,String directorioDeTrabajoLocal,Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnicoPdf) throws ApplicationException {
    	
    	StringBuilder tituloReporte = new StringBuilder("");

        this.nombreReporteBase = nombreReporteBase;
        this.directorioDeTrabajoLocal = directorioDeTrabajoLocal;
        
        logger.debug(new StringBuilder("Generando Reporte del Cotizante tipoID:[").append(listaCotizante.get(0).getCodTipoIdentificacion()).append("]ID:[").append(
                listaCotizante.get(0).getNroIdentificacion()).append("]"));

        /**
         * Crear encabezado
         */
        PlanillaSoporteEncabezadoPlanillaDTO nuevoEncabezado = new PlanillaSoporteEncabezadoPlanillaDTO();

        nuevoEncabezado = (PlanillaSoporteEncabezadoPlanillaDTO) encabezado.clone();

        // The title actually used here comes from tituloReporte, not nombreParaTituloCotizantes.
        nombreParaTituloCotizantes = new StringBuilder("");
        nombreParaTituloCotizantes.append(listaCotizante.get(0).getCodTipoIdentificacion()).append(" ").append(listaCotizante.get(0).getNroIdentificacion());
        
        // The title uses only the first cotizante, for example " SOPORTE DE PAGO PARA EL COTIZANTE
        // CC 123"; in a group or single-PDF run the other cotizantes do not appear in it.
        tituloReporte.append(listaCotizante.get(0).getCodTipoIdentificacion()).append(" ").append(listaCotizante.get(0).getNroIdentificacion());
        nuevoEncabezado.setTituloDelRpt(getTituloDelRptCotizante(tituloReporte));

        /* Crear coleccion de salida */
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();

        /**
         * Coleccion con los cotizantes a reportar.
         */
        PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionNoPaginadoDTO(listaCotizante);

        if (planillaSoporteCotizanteCollectionDTO.size() <= 0) {
            return null;
        }

        // se almacenan objetos nuevos en vez del original.
        PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        punteroDeTrabajo.setEncabezado(nuevoEncabezado);
        punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        // The single-PDF entries are attached in every mode, not only when isUnicoPdf is set.
        punteroDeTrabajo.setCotizanteUnico(cotizanteUnicoPdf);
        planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
        StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
        // In single-PDF mode the file is named with the base alone; otherwise the first
        // cotizante's ".type.number" is added, for example base.CC.123.
        if (planillaSoporteCotizantesFilterDTO != null && !planillaSoporteCotizantesFilterDTO.isUnicoPdf()) {
        nombreReporte.append(".");
        nombreReporte.append(listaCotizante.get(0).getCodTipoIdentificacion()).append(".").append(listaCotizante.get(0).getNroIdentificacion());
        }

        File reporteGenerado = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, tipoComprobantePagoType, planillaSoportePagoBaseInfoDTOCollection);

        nombreReporteBase = crearNombreReporte(planillaSoporteCotizantesFilterDTO);
        return reporteGenerado;
    }

    /**
     * Synchronous variant that prints with the shared header rather than a clone, so the header
     * keeps this cotizante's title after the call.
     */
    public File generarReporteDeCotizantes(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO, List<PlanillaSoporteCotizanteDTO> listaCotizante,
            TipoSoporteDePagoType tipoComprobantePagoType) throws ApplicationException {
        logger.debug(new StringBuilder("Generando Reporte del Cotizante tipoID:[").append(listaCotizante.get(0).getCodTipoIdentificacion()).append("]ID:[").append(
                listaCotizante.get(0).getNroIdentificacion()).append("]"));

        /* Crear coleccion de salida */
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();

        /**
         * Coleccion con los cotizantes a reportar.
         */
        PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionNoPaginadoDTO(listaCotizante);

        if (planillaSoporteCotizanteCollectionDTO.size() <= 0) {
            return null;
        }

        PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        punteroDeTrabajo.setEncabezado(encabezado);
        punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);

        StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
        nombreReporte.append(".");
        nombreReporte.append(listaCotizante.get(0).getCodTipoIdentificacion()).append(".").append(listaCotizante.get(0).getNroIdentificacion());

        nombreParaTituloCotizantes = new StringBuilder("");
        nombreParaTituloCotizantes.append(listaCotizante.get(0).getCodTipoIdentificacion()).append(" ").append(listaCotizante.get(0).getNroIdentificacion());

        // getTituloDelRpt reads nombreParaTituloCotizantes, so that value must be set just before
        // this call.
        encabezado.setTituloDelRpt(getTituloDelRpt());

        File reporteGenerado = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, tipoComprobantePagoType, planillaSoportePagoBaseInfoDTOCollection);

        // Here nombreReporteBase is the instance field, so it is rebuilt from the filter before
        // the next report.
        nombreReporteBase = crearNombreReporte(planillaSoporteCotizantesFilterDTO);
        return reporteGenerado;
    }

    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        // The cast is not guarded here; a filter of another type throws ClassCastException, while
        // verificarFiltro turns the same mismatch into error 8029.
        PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
        return generarSoportePorCotizante(planillaSoporteCotizantesFilterDTO);
    }

    @Override
    public TipoSoporteDePagoType getTipoSoporteDePagoType() {
        // Returns one shared enum constant, so every setArchivoJasper call in this class changes
        // state seen by every holder of that constant.
        return TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE;
    }

    @Override
    public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = null;

        try {
            planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
        } catch (Exception e) {
            throw new ApplicationException(8029,
                    new Object[] { planillaSoportesFilterDTO.getClass().getName(), PlanillaSoporteCotizantesFilterDTO.class.getName() }, e);
        }
        validarFiltrosCotizante(planillaSoporteCotizantesFilterDTO);

    }

    /**
     * The U21 check runs first. The filter then passes if it asks for every cotizante or lists at
     * least one; a null or empty list without that flag raises error 9079.
     */
    private void validarFiltrosCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
        validarFiltrosCasoU21(planillaSoporteCotizantesFilterDTO);

        // todos los cotizantes
        if (planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes()) {
        	// chequeo efectuado
            return;
        }

        /* y cuando ciertos destinatarios */
        if (planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection() != null
                && planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size() > 0) {
        	// chequeos terminados
            return;
        }
        // habia destinatarios y esta vacio
        throw new ApplicationException(9079);
    }

    @Override
    public String getTituloDelRpt() {
        // Reads the field nombreParaTituloCotizantes, so the result depends on the last cotizante
        // stored there.
        return new StringBuilder().append(" SOPORTE DE PAGO PARA EL COTIZANTE ").append(nombreParaTituloCotizantes).toString();
    }
    
    public String getTituloDelRptCotizante(StringBuilder identificacionCotizante) {
        // Depends only on its argument; for example "CC 123" gives " SOPORTE DE PAGO PARA EL
        // COTIZANTE CC 123".
        return new StringBuilder().append(" SOPORTE DE PAGO PARA EL COTIZANTE ").append(identificacionCotizante).toString();
    }

    @Override
    public boolean soportaGeneracionDeSoportesAsincrono() {
        return true;
    }

    /**
     * Obtiene por JNDI el WorkManager usado para generar los soportes en
     * paralelo.
     * */

    private WorkManager getWorkManager() {
        try {
            InitialContext ic = new InitialContext();
            // A failed lookup becomes a SystemException that names the resource.
            WorkManager workManager = (WorkManager) ic.lookup("java:comp/env/wm/GeneracionSoportesCotizanteWorkManager");
            return workManager;
        } catch (NamingException e) {
            throw new SystemException("No se puede localizar el recurso WorkManager 'GeneracionSoportesCotizanteWorkManager' ", e);
        }
    }

    /**
     * Se encarga de instaciar y poner en ejecucion el work cada vez que se
     * tienen los parametros, luego se almacena dicha instancia del work en una
     * coleccion de tipo WorkItem la cual la usa el método
     * esperarYProcesarWorks();
     * */
    
    private void iniciarWork(
            Collection<WorkItem> workItemEnProceso, 
            WorkManager workManager,             
            PlanillaSoporteCotizantesFilterDTO planillaSoportesFilterDTO, 
            List<PlanillaSoporteCotizanteDTO> listaCotizante,
            TipoSoporteDePagoType tipoComprobantePagoType, 
            StringBuilder nombreReporteBase, 
            PlanillaSoporteEncabezadoPlanillaDTO encabezado,
            Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnicoPdf) {
        try {
            // The work receives the current directorioDeTrabajoLocal field and the shared header,
            // template constant and single-PDF collection; schedule returns the WorkItem that is
            // kept for the batch wait.
            Work work = new GenerarSoporteCotizantesWork(planillaSoportesFilterDTO, listaCotizante, tipoComprobantePagoType, nombreReporteBase, encabezado,
                    directorioDeTrabajoLocal,	cotizanteUnicoPdf);
            workItemEnProceso.add(workManager.schedule(work));
        } catch (IllegalArgumentException e) {
            // Both scheduling errors become SystemException, which the callers catch to record the
            // cotizantes as failed.
            throw new SystemException("Excepcion del workmanager de generaciÃ³n de soportes por cotizantes: ", e);
        } catch (WorkException e) {
            throw new SystemException("Excepcion del workmanager de generaciÃ³n de soportes por cotizantes: ", e);
        }

    }

    /**
     * Espera a que terminen los works en proceso y recoge los archivos PDF
     * generados por cada uno.
     * 
     * @throws ApplicationException
     * */
    private Collection<File> esperarYProcesarWorks(Collection<WorkItem> workItemEnProceso, WorkManager workManager) throws ApplicationException {

        Collection<File> resultadoFilesWork = new ArrayList<File>();
        File archivoResultado = null;
        GenerarSoporteCotizantesWork trabajoFallido = null;

        try {
            // Blocks with no timeout until every item in the batch has finished.
            workManager.waitForAll(workItemEnProceso, WorkManager.INDEFINITE);
            for (WorkItem item : workItemEnProceso) {
                // getResult gives back the Work instance, which is cast to read its file, its
                // error and its cotizantes.
                archivoResultado = ((GenerarSoporteCotizantesWork) item.getResult()).getArchivosResultado();
                // Every failed work in the batch has its cotizantes added to soportesFallidos for
                // retry. Once the whole batch is read, the first failure's exception is thrown.
                if (((GenerarSoporteCotizantesWork) item.getResult()).getApplicationExc() != null) {
                	logger.error("[PlanillaSoportesCotizantesMngr-esperarYProcesarWorks]", ((GenerarSoporteCotizantesWork) item.getResult()).getApplicationExc());
                	soportesFallidos.addAll(((GenerarSoporteCotizantesWork) item.getResult()).getListaCotizante());
                	//se registran los cotizantes que fallaron para reintentarlos
                    if (trabajoFallido == null) {
                        trabajoFallido = (GenerarSoporteCotizantesWork) item.getResult();
                    }
                    continue;
                }
                /** AQUI SOLO VOY A DEVOLVER LOS WORKS APARTE LOS QUE FALLARON **/
                if (archivoResultado != null && archivoResultado.exists() && archivoResultado.canRead()) {
                    resultadoFilesWork.add(archivoResultado);

                    // Email registration reads the first cotizante, which is the only one in works
                    // made per cotizante.
                    PlanillaSoporteCotizanteDTO planillaSoporteCtzte = ((GenerarSoporteCotizantesWork) item.getResult()).getListaCotizante().get(0);
                    if (planillaSoporteCtzte.isGeneraSoportePorCorreoDeCadaCotizante()) {
                        insertarCorreoArchivoSoportesCotizantes(archivoResultado, planillaSoporteCtzte.getDatosBasicosCotizanteVO());
                    }
                }

            }
            // The batch is cleared before any exception is thrown, so callers that skip their own
            // clear still start the next batch empty.
            workItemEnProceso.clear();
            if (trabajoFallido != null) {
                // Callers lose the return value when this method throws, so the successful files
                // are added to files here first.
                files.addAll(resultadoFilesWork);
                throw trabajoFallido.getApplicationExc();
            }
            return resultadoFilesWork;

        } catch (IllegalArgumentException e) {
            // Scheduling, wait and interruption errors all become SystemException, which the
            // callers' Throwable catches count toward the failure rate.
            throw new SystemException("Error abriendo nuevos hilos para el proceso de generaciÃ³n de soportes por cotizantes activos", e);
        } catch (WorkException e) {
            throw new SystemException("Error abriendo nuevos hilos para el proceso de generaciÃ³n de soportes por cotizantes activos", e);
        } catch (InterruptedException e) {
            throw new SystemException("Excepcion durante la espera de los hilos de de generaciÃ³n de soportes por cotizantes activos", e);
        }
    }
    
    /**
     * Groups support files by the cotizante's mail address: entries for the same address build up
     * in one collection in filesCorreosCotizantesParaSoportes. Both branches build the same entry,
     * and only the second creates a new collection for an address seen for the first time.
     */
    private void insertarCorreoArchivoSoportesCotizantes(File archivoResultado, DatosBasicosCotizanteVO datosCotizante) {
        String correo = datosCotizante.getEmailCotizanteParaEnvioSoportes();
        if (filesCorreosCotizantesParaSoportes.containsKey(correo)) {
            Collection<CorreoSoportePorCadaCotizanteDTO> soportesPorCotizante = filesCorreosCotizantesParaSoportes.get(correo);
            CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO = new CorreoSoportePorCadaCotizanteDTO();
            correoSoportePorCadaCotizanteDTO.setPrimerNombreCotizante(datosCotizante.getPrimerNombre());
            correoSoportePorCadaCotizanteDTO.setSegundoNombreCotizante(datosCotizante.getSegundoNombre());
            correoSoportePorCadaCotizanteDTO.setPrimerApellidoCotizante(datosCotizante.getPrimerApellido());
            correoSoportePorCadaCotizanteDTO.setSegundoApellidoCotizante(datosCotizante.getSegundoApellido());
            correoSoportePorCadaCotizanteDTO.setNumeroIdentificacion(datosCotizante.getNroIdentificacion());
            correoSoportePorCadaCotizanteDTO.setCodTipoIdentificacion(datosCotizante.getIdTipoIdentificacion().toString());
            correoSoportePorCadaCotizanteDTO.setFileSoporteCotizante(archivoResultado);
            soportesPorCotizante.add(correoSoportePorCadaCotizanteDTO);
            filesCorreosCotizantesParaSoportes.put(correo, soportesPorCotizante);
        } else {
            Collection<CorreoSoportePorCadaCotizanteDTO> soportesPorCotizante = new ArrayList<CorreoSoportePorCadaCotizanteDTO>();
            CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO = new CorreoSoportePorCadaCotizanteDTO();
            correoSoportePorCadaCotizanteDTO.setPrimerNombreCotizante(datosCotizante.getPrimerNombre());
            correoSoportePorCadaCotizanteDTO.setSegundoNombreCotizante(datosCotizante.getSegundoNombre());
            correoSoportePorCadaCotizanteDTO.setPrimerApellidoCotizante(datosCotizante.getPrimerApellido());
            correoSoportePorCadaCotizanteDTO.setSegundoApellidoCotizante(datosCotizante.getSegundoApellido());
            correoSoportePorCadaCotizanteDTO.setNumeroIdentificacion(datosCotizante.getNroIdentificacion());
            correoSoportePorCadaCotizanteDTO.setCodTipoIdentificacion(datosCotizante.getIdTipoIdentificacion().toString());
            correoSoportePorCadaCotizanteDTO.setFileSoporteCotizante(archivoResultado);
            soportesPorCotizante.add(correoSoportePorCadaCotizanteDTO);
            filesCorreosCotizantesParaSoportes.put(correo, soportesPorCotizante);
        }

    }

}
