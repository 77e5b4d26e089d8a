/*
 * Produces payment supports split by work centre and bundles them into one zip.
 * ejecutarGeneracionDelReporte casts the filter to PlanillaSoporteCentroTrabajoFilterDTO. The
 * centres come from the names in the filter or, when the all-centres flag is set, from
 * OracleSoporteCentroDeTrabajoPorPlanillaROE. For each centre, generarReporteDeUnCentroDeTrabajo
 * replaces the inherited query filter, parameters and title and calls
 * generarReporteConBaseEnTotalYFiltro, and the non-null files are gathered in the inherited files
 * list. The zip is built in the local working directory and moved to a download directory when
 * larger than tamArchivoMax, otherwise to the shared directory, and the local zip is then deleted.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.sop.biz.roe.OracleSoporteCentroDeTrabajoPorPlanillaROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCentroTrabajoFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * encabezado, files, queryFilter, parameters, generadorAleatorio, nombreReporteBase,
 * directorioDeTrabajoLocal and tamArchivoMax are inherited fields, not declared here.
 */
public class PlanillaSoportesCentroDeTrabajoMngr  extends PlanillaSoportesAbstractMngr {

    private static final Logger logger =  Logger.getLogger(PlanillaSoportesCentroDeTrabajoMngr.class.getName());

    /**
     * Rewritten per centre; each instance holds its own title.
     */
    private StringBuilder nombreParaTituloCentroTrabajo = new StringBuilder("");

    public PlanillaSoportesCentroDeTrabajoMngr(Connection conn) {
        super(conn);
    }

    /**
     * Genera el soporte de pago por centro de trabajo, empaquetado en un zip.
     */
    private PlanillaSoportesDTO generarSoportePorCentroDeTrabajo(PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO) throws ApplicationException {

        logger.debug(new StringBuilder("generarSoportePorCentroDeTrabajo(PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO)")
                .append("idNumeroPlanilla[" )  .append(planillaSoporteCentroTrabajoFilterDTO.getIdNumeroPlanilla()).append("]")
                .append("idAportante["         ).append(planillaSoporteCentroTrabajoFilterDTO.getIdSoiAportante())
        );

        PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

        // Each centre's title is written into the inherited header, so a null header stops the run
        // with code 8024 before any file is made.
        if (encabezado == null) {

            throw new ApplicationException(8024);
        }

        File archivoLocal  = null;

        // With the all-centres flag the named list is ignored; otherwise only the centres named in
        // the filter are generated.
        if(planillaSoporteCentroTrabajoFilterDTO.isGenerarTodosLosCentrostrabajo()) {
            archivoLocal = generarReportePorTodosLosCentroDeTrabajo(planillaSoporteCentroTrabajoFilterDTO);
        }else{
            archivoLocal = generarReportePorLosCentroDetrabajoConfiguradosEnFiltro(planillaSoporteCentroTrabajoFilterDTO);
        }

        // File.length returns 0 when the zip was never written, which keeps that case on the
        // shared-directory branch.
        Long tamArchivoRes = archivoLocal.length();

        File archivoMuyGrande = null;

        // An over-limit zip sets the email-error flag on the filter and goes to the download
        // directory; with a limit of 10,000,000 bytes, a 12,000,000-byte zip is moved there and
        // its path returned.
        if (tamArchivoRes > tamArchivoMax){
            planillaSoporteCentroTrabajoFilterDTO.setErrorEnvioEmail(true);
            archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
        }

        if (archivoMuyGrande != null){
            respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
        }else{
            File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
            respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoResultante.getName());
        }

        // Only the local zip is removed; the moved copy's paths are already in the response.
        eliminarArchivo(archivoLocal);

        return respuesta;
    }

    @SuppressWarnings("unchecked")
    private File generarReportePorLosCentroDetrabajoConfiguradosEnFiltro(PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO) throws ApplicationException {

        // Both inherited collections are reset on each call, so only files generated in this run
        // accumulate in files.
        files = new ArrayList<File>();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();
        File file = null;

        for (String centroTrabajo : planillaSoporteCentroTrabajoFilterDTO.getNombresCentroDeTrabajo()) {

            // Names from the filter are upper-cased before they are used in the query, while
            // centres read from the database in generarReportePorTodosLosCentroDeTrabajo are used
            // as returned.
            centroTrabajo = centroTrabajo.toUpperCase();

            file = generarReporteDeUnCentroDeTrabajo(planillaSoporteCentroTrabajoFilterDTO, centroTrabajo);

            // A centre that yields no file is skipped and the rest continue.
            if(file != null){
                files.add(file);
            }
        }

        // The zip name is nombreReporteBase, a dot and a 12-character random string from
        // Codificador.CHAR_DIGITS, passed through nombreReporteZip; the random part makes name
        // clashes between runs unlikely.
        String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
        StringBuilder nombreArchivozip = new StringBuilder().append( nombreReporteBase).append(".").append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);

        File zipfile = new File(new StringBuilder (directorioDeTrabajoLocal).append(nombreReporteZip).toString());

        // The zip name is appended to the filter's existing rutaSoporte and written back, so the
        // caller reads the full route from the filter.
        StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteCentroTrabajoFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());

        planillaSoporteCentroTrabajoFilterDTO.setRutaSoporte(rutaSoporte.toString());

        verificarSiHayArchivosParaZip(zipfile,planillaSoporteCentroTrabajoFilterDTO);

        return zipfile;
    }

    @SuppressWarnings("unchecked")
    private File generarReportePorTodosLosCentroDeTrabajo(PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO) throws ApplicationException {

        files = new ArrayList<File>();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();
        File file = null;
        Collection<String> centrosDeTrabajo = null;

        OracleSoporteCentroDeTrabajoPorPlanillaROE  oracleSoporteCentroDeTrabajoPorPlanillaROE = new OracleSoporteCentroDeTrabajoPorPlanillaROE(getConnection());

        // The centres come from the database for the planilla and contributor described by the
        // filter.
        centrosDeTrabajo = oracleSoporteCentroDeTrabajoPorPlanillaROE.consultarCentrosDeTrabajoPorPlanilla(planillaSoporteCentroTrabajoFilterDTO);

        for (String centroTrabajo : centrosDeTrabajo) {

            file = generarReporteDeUnCentroDeTrabajo(planillaSoporteCentroTrabajoFilterDTO, centroTrabajo);

            if(file != null){
                files.add(file);
            }
        }

        String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
        StringBuilder nombreArchivozip = new StringBuilder().append( nombreReporteBase).append(".").append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder (directorioDeTrabajoLocal).append(nombreReporteZip).toString());

        StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteCentroTrabajoFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());

        planillaSoporteCentroTrabajoFilterDTO.setRutaSoporte(rutaSoporte.toString());

        verificarSiHayArchivosParaZip(zipfile,planillaSoporteCentroTrabajoFilterDTO);

        return zipfile;
    }

    private File generarReporteDeUnCentroDeTrabajo(PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO, String centroDeTrabajo) throws ApplicationException {

        logger.debug("Generando Reporte del Centro de trabajo "+centroDeTrabajo);

        // The centre is bound as the named parameter :centro_trabajo instead of being placed in
        // the SQL text, and the filter and its one-entry parameter list are rebuilt for each
        // centre so the previous value is not reused.
        queryFilter = new StringBuilder(" AND ").append(" c.centro_trabajo = :centro_trabajo ");

        parameters  = new ArrayList<PlanillaParameterValueDTO>(1);

        parameters.add(new PlanillaParameterValueDTO("centro_trabajo", centroDeTrabajo, PlanillaParameterValueDTO.TipoParametro.STRING));

        planillaSoporteCentroTrabajoFilterDTO.setQueryFilter(queryFilter);

        planillaSoporteCentroTrabajoFilterDTO.setParameters(parameters);

        // The title field is rewritten before getTituloDelRpt is called, so the header carries the
        // current centre; NORTE gives " SOPORTE DE PAGO POR CENTRO DE TRABAJO: NORTE".
        nombreParaTituloCentroTrabajo = new StringBuilder("");

        nombreParaTituloCentroTrabajo.append(centroDeTrabajo);

        encabezado.setTituloDelRpt(getTituloDelRpt());

        // A null result here is skipped by both callers.
        return generarReporteConBaseEnTotalYFiltro(planillaSoporteCentroTrabajoFilterDTO, centroDeTrabajo);
    }

    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {

        // Any other filter type throws ClassCastException here, whereas verificarFiltro does the
        // same cast but reports code 8029.
        PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO = (PlanillaSoporteCentroTrabajoFilterDTO)planillaSoportesFilterDTO;

        return generarSoportePorCentroDeTrabajo(planillaSoporteCentroTrabajoFilterDTO);
    }

    @Override
    public TipoSoporteDePagoType getTipoSoporteDePagoType() {
        return TipoSoporteDePagoType.SOPORTE_PAGO_CENTRO_DE_TRABAJO;
    }

    @Override
    public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

        PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO = null;

        try{
            planillaSoporteCentroTrabajoFilterDTO = (PlanillaSoporteCentroTrabajoFilterDTO)planillaSoportesFilterDTO;
        }catch (Exception e) {

            // The message arguments are the received filter's class name followed by the expected
            // class name.
            throw new ApplicationException(  8029,
                    new Object[]{planillaSoportesFilterDTO.getClass().getName(),PlanillaSoporteCentroTrabajoFilterDTO.class.getName()},e);
        }

        validarFiltrosCentroTrabajo(planillaSoporteCentroTrabajoFilterDTO);
    }

    private void validarFiltrosCentroTrabajo(PlanillaSoporteCentroTrabajoFilterDTO planillaSoporteCentroTrabajoFilterDTO) throws ApplicationException{

        // validarFiltrosCasoU21 runs for every request, before the centre-specific checks.
        validarFiltrosCasoU21(planillaSoporteCentroTrabajoFilterDTO);

        // The all-centres case needs no names; otherwise a non-null, non-empty name list is
        // required or code 9078 is thrown.
        if(planillaSoporteCentroTrabajoFilterDTO.isGenerarTodosLosCentrostrabajo()){
            return;
        }

        if(planillaSoporteCentroTrabajoFilterDTO.getNombresCentroDeTrabajo() != null && planillaSoporteCentroTrabajoFilterDTO.getNombresCentroDeTrabajo().size() > 0){
            return;
        }else{
            throw new ApplicationException(9078);
        }
    }

    @Override
    public String getTituloDelRpt() {
        return new StringBuilder().append(" SOPORTE DE PAGO POR CENTRO DE TRABAJO: ").append(nombreParaTituloCentroTrabajo).toString();
    }

    @Override
    public boolean soportaGeneracionDeSoportesAsincrono() {
        // Reports that this generator can run asynchronously; neither of the other two managers in
        // this package overrides it.
        return true;
    }

}
