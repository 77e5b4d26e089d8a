/*
 * Builds payment-support reports for pensioner payrolls, filtered by subsystem and/or
 * administrator, and prepares a zip path that is then placed in a shared or a download directory
 * depending on its size. The entry point casts the filter and loads the payroll totals once into
 * the inherited planillaSoportePagoBaseInfoPensionadoDTO. It then picks a template key on a shared
 * support-type constant and takes one of three routes: one report per subsystem, one per
 * administrator across the four subsystems, or the administrators of a single subsystem. Each
 * report step replaces the inherited working fields and sets the two title labels before asking
 * for the title. One filter object carries each SQL clause and its parameters into the paginated
 * cotizante query, and it also collects the zip route.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.sop.biz.roe.pensionados.OracleSoportePlanillaConsultadaPensionadosROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteSubSistemaAdmFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoportePagoBaseInfoPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Pre: 1. Proporcionar el criterio se selecci\u00f3n necesario para querer
 * filtrar el reporte.
 *
 */
public class PlanillaSoportesPensionadosSubsistemaAdministradoraMngr
        extends PlanillaSoportesPensionadosAbstractMngr {

    /**
     * Log4j logger keyed by this class's name; it is used only for the two debug traces at the
     * start of generarSoportePorSubsistemayAdministradora.
     */
    private static final Logger logger = Logger
            .getLogger(PlanillaSoportesPensionadosSubsistemaAdministradoraMngr.class
                    .getName());

    /**
     * Info DTO for the report being assembled right now. Each report step replaces it with a new
     * instance, gives it one subsystem's totals, the cotizante page source and the shared header,
     * then wraps it in the one-element collection passed to imprimirReportePDF. Because it is
     * replaced rather than cleared, a DTO already handed to an earlier report is left as it was.
     */
    private PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo = null;

    /**
     * Last File returned by imprimirReportePDF; it is overwritten by every report and each value
     * is appended to the inherited files list right after printing.
     */
    private File reporteGenerado = null;

    /**
     * Subsystem label read by getTituloDelRpt and getNotaAdicionalDelRpt. It starts as TODAS, and
     * every report step sets it to PENSION, SALUD, CCF or FSUBMay10 before asking for the title,
     * so the header names the subsystem of the report being printed.
     */
    private String nombreParaTituloSubsistema = "TODAS";

    /**
     * Administrator label for the same title and note. Whole-subsystem reports set it to TODAS;
     * per-administrator reports set it to the entry's getNombreSoporte value, and it keeps that
     * value until the next report step writes it again.
     */
    private String nombreParaTituloAdministradora = "TODAS";

    /**
     * Template key set on the shared support type when a positive administrator and subsystem pair
     * is requested, or when the ADMINISTRADORA mode is chosen without such a pair.
     */
    private static final String JASPER_TEMPLATE_ADMIN = "SoporteDePago.Admin.Pensionados";

    /**
     * Template key set only in SUBSISTEMA mode when no positive administrator and subsystem pair
     * was given.
     */
    private static final String JASPER_TEMPLATE_SUBSIST = "SoporteDePago.Subsist.Pensionados";

    /**
     * Hands the JDBC connection to the parent manager; the totals query and every paginated
     * cotizante query below obtain theirs through the inherited getConnection.
     */
    public PlanillaSoportesPensionadosSubsistemaAdministradoraMngr(Connection conn) {
        super(conn);
    }

    /**
     * Entry point. The cast assumes the caller passes a PlanillaSoporteSubSistemaAdmFilterDTO: any
     * other filter class fails here with a ClassCastException, whereas verificarFiltro turns the
     * same failure into ApplicationException 8029.
     */
    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {
        PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO = (PlanillaSoporteSubSistemaAdmFilterDTO) planillaSoportesFilterDTO;
        return generarSoportePorSubsistemayAdministradora(planillaSoporteSubSistemaAdmFilterDTO);
    }

    /**
     * Runs a whole generation: validates the filter, checks the header, loads the totals, chooses
     * a template and a route, then sends the resulting file to the shared or the download
     * directory by size. The returned DTO holds the absolute path and the bare name of the File
     * returned by the transfer helper, not of the local working file, which is passed to
     * eliminarArchivo before returning.
     */
    private PlanillaSoportesDTO generarSoportePorSubsistemayAdministradora(
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO)
            throws ApplicationException {
        // Validation comes first, ahead of the header check and the totals query, so no query runs
        // for a filter it rejects by throwing.
        validarFiltrosCasoU22(planillaSoporteSubSistemaAdmFilterDTO);

        logger.debug(new StringBuilder(
                " Pensionados generarSoportePorSubsistemayAdministradora(PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO)")
                .append("idNumeroPlanilla[")
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getIdNumeroPlanilla()).append("]idAportante[")
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getIdSoiAportante()));

        PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
        logger.debug(new StringBuilder(
                "Pensionados Buscando datos generales del soporte general Encabezado"));
        // encabezadoPensionado is an inherited header that must be loaded before generation
        // starts; every report step writes titles into it and attaches it to the info DTO, so
        // without it generation stops here with ApplicationException 8024.
        if (encabezadoPensionado == null) {
            throw new ApplicationException(8024);
        }
        // Loads the totals per subsystem into the inherited
        // planillaSoportePagoBaseInfoPensionadoDTO. Every later step reads its pension, salud,
        // caja de compensación and fondo de subsistencia collections from this one result and does
        // not query the totals again.
        OracleSoportePlanillaConsultadaPensionadosROE oracleSoportePlanillaConsultadaPensionadosROE = new OracleSoportePlanillaConsultadaPensionadosROE(
                getConnection());

        planillaSoportePagoBaseInfoPensionadoDTO = oracleSoportePlanillaConsultadaPensionadosROE
                .consultarTotalesPlanillaPensionados(planillaSoporteSubSistemaAdmFilterDTO);

        // Set only by one of the branches below; the size check after them reads it without a null
        // check, so the filter must supply either a positive administrator and subsystem pair or a
        // generation mode that leads to a report path.
        File archivoLocal = null;

        TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType = null;
        tipoSoporteDePagoPensionadosType = this.getTipoSoporteDePagoType();
        // getTipoSoporteDePagoType returns the same static constant on every call, so every
        // instance of this manager locks one shared object. The lock spans clearing the template
        // key, choosing a new one and printing every report, so two generations through this class
        // cannot interleave their template changes with each other's printing.
        synchronized (tipoSoporteDePagoPensionadosType) {
        // The key is cleared first so that a route that sets no template, such as a mode matching
        // neither case below, does not print with a key left on the shared constant by an earlier
        // generation.
        tipoSoporteDePagoPensionadosType.setArchivoJasper("");

        Integer idSoiAdministradora = null;
        Integer idSoiSubsistema = null;
        PlanillaSoporteSubSistemaAdmFilterDTO.GenerarArchivoPorCadaSubAmd generarArchivoPorCadaSubAmd = null;

        // The administrator id, the subsystem id and the generation mode all come from the filter;
        // either id may be the inherited ID_VALOR_TODOS marker, which the code below detects with
        // compareTo.
        idSoiAdministradora = planillaSoporteSubSistemaAdmFilterDTO
                .getIdSoiAdministradora();
        idSoiSubsistema = planillaSoporteSubSistemaAdmFilterDTO
                .getIdSoiSubsistema();
        generarArchivoPorCadaSubAmd = planillaSoporteSubSistemaAdmFilterDTO
                .getGenerarArchivoPorCadaSubAmd();

        // Both ids positive: one subsystem is named, so the admin template is used and the
        // subsystem picks which of the four per-administrator generators runs. The generation mode
        // is still read inside those generators, where it decides between whole-subsystem and
        // per-administrator reports.
        if ((idSoiAdministradora != null)
                && (idSoiAdministradora.intValue() > 0)
                && (idSoiSubsistema != null)
                && (idSoiSubsistema.intValue() > 0)) {
            // Returns the same constant already locked above, so the reference and the lock do not
            // change.
            tipoSoporteDePagoPensionadosType = this.getTipoSoporteDePagoType();
            tipoSoporteDePagoPensionadosType
                    .setArchivoJasper(JASPER_TEMPLATE_ADMIN);

            archivoLocal = generarDependiendoDelSubsistemaSeleccionado(
                    planillaSoporteSubSistemaAdmFilterDTO, idSoiAdministradora,
                    idSoiSubsistema, tipoSoporteDePagoPensionadosType);
        } else if (generarArchivoPorCadaSubAmd != null) {
            // No positive pair: the mode picks the key, SUBSISTEMA selecting
            // JASPER_TEMPLATE_SUBSIST and ADMINISTRADORA selecting JASPER_TEMPLATE_ADMIN. Any
            // other mode leaves the key cleared and goes on to the subsystem check below.
            switch (generarArchivoPorCadaSubAmd) {
            case SUBSISTEMA: {
                tipoSoporteDePagoPensionadosType = this
                        .getTipoSoporteDePagoType();
                tipoSoporteDePagoPensionadosType.setArchivoJasper(JASPER_TEMPLATE_SUBSIST);
            }
                break;
            case ADMINISTRADORA: {
                tipoSoporteDePagoPensionadosType = this
                        .getTipoSoporteDePagoType();
                tipoSoporteDePagoPensionadosType.setArchivoJasper(JASPER_TEMPLATE_ADMIN);
            }
                break;
            default: {
                break;
            }
            }
            if (idSoiSubsistema.compareTo(ID_VALOR_TODOS) == 0) {
                archivoLocal = generarReportePorTodosLosSubsistemas(
                        planillaSoporteSubSistemaAdmFilterDTO,
                        idSoiAdministradora, tipoSoporteDePagoPensionadosType);
            } else {
                archivoLocal = generarDependiendoDelSubsistemaSeleccionado(
                        planillaSoporteSubSistemaAdmFilterDTO,
                        idSoiAdministradora, idSoiSubsistema,
                        tipoSoporteDePagoPensionadosType);
            }
        }
        }

        // Compares the result's length with the inherited tamArchivoMax. Example: with a limit of
        // 10,000,000 a 12,000,000-byte file raises the flag and goes to the download directory,
        // while a 9,000,000-byte file goes to the shared one. File.length returns 0 for a file
        // that does not exist, so a missing file takes the shared-directory route.
        Long tamArchivoRes = archivoLocal.length();
        File archivoMuyGrande = null;
        // verificando el tama\u00f1o del archivo
        if (tamArchivoRes > tamArchivoMax) {
            // The over-limit flag is written on the caller's filter object, not on the response
            // DTO.
            planillaSoporteSubSistemaAdmFilterDTO.setErrorEnvioEmail(true);
            archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal
                    .getName());
        }

        // archivoMuyGrande is non-null only after the over-limit branch, so this choice follows
        // the size check. Both transfer helpers receive only the local file's name, and the
        // response is filled from the File they return.
        if (archivoMuyGrande != null) {
            // directorio descarga
            respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande
                    .getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
        } else {
            File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal
                    .getName());
            // directorio compartido
            respuesta.setAbsolutePathArchivoGenerado(archivoResultante
                    .getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoResultante.getName());
        }
        // The local file is handed to eliminarArchivo only after its name has been passed to the
        // transfer helper, so the order of these steps matters.
        eliminarArchivo(archivoLocal);
        return respuesta;
    }

    private File generarReportePorTodosLosSubsistemas(
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            Integer idSoiAdm,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        PlanillaSoporteSubSistemaAdmFilterDTO.GenerarArchivoPorCadaSubAmd generarArchivoPorCadaSubAmd = planillaSoporteSubSistemaAdmFilterDTO
                .getGenerarArchivoPorCadaSubAmd();
        File archivoLocal = null;
        switch (generarArchivoPorCadaSubAmd) {
        case SUBSISTEMA: {
            archivoLocal = generarReportePorCadaSubSistema(
                    planillaSoporteSubSistemaAdmFilterDTO,
                    tipoSoporteDePagoPensionadosType);
        }
            break;
        case ADMINISTRADORA: {
            archivoLocal = generarReportePorTODASLasAdministradorasUnaPorUna(
                    idSoiAdm, planillaSoporteSubSistemaAdmFilterDTO,
                    tipoSoporteDePagoPensionadosType);
        }
            break;
        default: {
            break;
        }
        }
        return archivoLocal;
    }

    /**
     * Generaci\u00f3n del reporte por cada uno de los subsistemas Pensi\u00f3n, Salud,
     * Caja de Compensaci\u00f3n y Fondo Subsistencia.
     *
     * @param planillaSoporteSubSistemaAdmFilterDTO
     * @param tipoSoporteDePagoType
     * @return
     * @throws ApplicationException
     */
    private File generarReportePorCadaSubSistema(
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoType)
            throws ApplicationException {

        // Produces up to four whole-subsystem reports in the fixed order pension, salud, caja de
        // compensación and fondo de subsistencia, then prepares one zip path. files is replaced
        // first so that it lists only this call's reports.
        files = new ArrayList<>();
        StringBuilder nombreReporte = new StringBuilder();
        // Fresh working DTO and collection for the pension report; each block below repeats this
        // reset, so no totals from one subsystem's report reach the next.
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
        planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

        Collection<PlanillaTotalPensionadoPensionDTO> pensionCollection = planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalPensionCollection();
        // A subsystem whose totals collection is null or empty gets no report and runs no
        // cotizante query.
        if ((pensionCollection != null) && (!pensionCollection.isEmpty())) {
            punteroDeTrabajo
                    .setPlanillaTotalPensionCollection(planillaSoportePagoBaseInfoPensionadoDTO
                            .getPlanillaTotalPensionCollection());
            // The clause keeps only cotizante rows that have a pension administrator. It is
            // written onto the shared filter before the paginated DTO is built from that filter,
            // and it replaces any earlier clause. The filter's parameters are not touched in this
            // method, so they keep whatever was stored on the filter before.
            queryFilter = new StringBuilder(
                    " AND  pen_pnlla_czte_ss.id_administradora_afp is not null ");
            planillaSoporteSubSistemaAdmFilterDTO
                    .setQueryFilter(queryFilter);

            // The paginated DTO is built with the connection and the filter carrying this clause;
            // it is stored in the inherited field and attached to the working DTO together with
            // the shared header.
            planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                    getConnection(), planillaSoporteSubSistemaAdmFilterDTO);

            punteroDeTrabajo
                    .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
            punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
            // A report is printed only when the query finds at least one cotizante; totals without
            // cotizantes are not enough. Otherwise the working DTO is dropped when the next block
            // replaces it.
            if (punteroDeTrabajo
                    .getPlanillaSoporteCotizantePensionadoDTO() != null
                    && punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO()
                            .getCantidadCotizantes() > 0) {
                planillaSoportePagoBaseInfoDTOPensionadoCollection
                        .add(punteroDeTrabajo);

                // Name is the inherited base, a dot and the subsystem tag; base R gives R.PENSION.
                // The labels are set before getTituloDelRpt and getNotaAdicionalDelRpt are called
                // because both build their text from them.
                nombreReporte = new StringBuilder(nombreReporteBase);
                nombreReporte.append(".");
                nombreReporte.append("PENSION");
                nombreParaTituloSubsistema = "PENSION";
                nombreParaTituloAdministradora = "TODAS";
                encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                encabezadoPensionado
                        .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                // The shared header's title was rewritten just above, so this report prints with
                // its own subsystem in the title; the File goes into reporteGenerado and then into
                // files.
                reporteGenerado = imprimirReportePDF(nombreReporte.toString(),
                        directorioDeTrabajoLocal, tipoSoporteDePagoType,
                        planillaSoportePagoBaseInfoDTOPensionadoCollection);
                files.add(reporteGenerado);
            }
        }

        // Reset for the salud report, so the pension DTO and its collection stay with the report
        // already printed.
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
        planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

        Collection<PlanillaTotalPensionadoSaludDTO> saludCollection = planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalSaludCollection();
        if ((saludCollection != null) && (!saludCollection.isEmpty())) {
            punteroDeTrabajo
                    .setPlanillaTotalSaludCollection(saludCollection);

            // Same steps as the pension block, keeping only rows whose id_administradora_eps is
            // set; the pension clause is overwritten on the shared filter.
            queryFilter = new StringBuilder(
                    " AND  pen_pnlla_czte_ss.id_administradora_eps is not null ");
            planillaSoporteSubSistemaAdmFilterDTO
                    .setQueryFilter(queryFilter);

            planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                    getConnection(), planillaSoporteSubSistemaAdmFilterDTO);

            punteroDeTrabajo
                    .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
            punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
            // Again a report is printed only with at least one cotizante; an empty salud query
            // produces no SALUD file.
            if (punteroDeTrabajo
                    .getPlanillaSoporteCotizantePensionadoDTO() != null
                    && punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO()
                            .getCantidadCotizantes() > 0) {
                planillaSoportePagoBaseInfoDTOPensionadoCollection
                        .add(punteroDeTrabajo);

                // Base R gives R.SALUD; the administrator label goes back to TODAS because this
                // report covers every salud administrator.
                nombreReporte = new StringBuilder(nombreReporteBase);
                nombreReporte.append(".");
                nombreReporte.append("SALUD");
                nombreParaTituloSubsistema = "SALUD";
                nombreParaTituloAdministradora = "TODAS";
                encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                encabezadoPensionado
                        .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                reporteGenerado = imprimirReportePDF(nombreReporte.toString(),
                        directorioDeTrabajoLocal, tipoSoporteDePagoType,
                        planillaSoportePagoBaseInfoDTOPensionadoCollection);
                files.add(reporteGenerado);
            }
        }

        // Reset for the caja de compensación report, following the same pattern as the two blocks
        // above.
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
        planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

        Collection<PlanillaTotalPensionadoCajaCompensacionDTO> ccfCollection = planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalCajaCompensacionCollection();

        if ((ccfCollection != null) && (!ccfCollection.isEmpty())) {
            punteroDeTrabajo
                    .setPlanillaTotalCajaCompensacionCollection(ccfCollection);

            // Keeps only rows whose id_administradora_ccf is set; this clause replaces the salud
            // one on the filter.
            queryFilter = new StringBuilder(
                    " AND pen_pnlla_czte_ss.id_administradora_ccf is not null ");
            planillaSoporteSubSistemaAdmFilterDTO
                    .setQueryFilter(queryFilter);

            planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                    getConnection(), planillaSoporteSubSistemaAdmFilterDTO);

            punteroDeTrabajo
                    .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
            punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
            if (punteroDeTrabajo
                    .getPlanillaSoporteCotizantePensionadoDTO() != null
                    && punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO()
                            .getCantidadCotizantes() > 0) {
                planillaSoportePagoBaseInfoDTOPensionadoCollection
                        .add(punteroDeTrabajo);

                // Base R gives R.CCF, and the title and note name CCF with TODAS as administrator.
                nombreReporte = new StringBuilder(nombreReporteBase);
                nombreReporte.append(".");
                nombreReporte.append("CCF");
                nombreParaTituloSubsistema = "CCF";
                nombreParaTituloAdministradora = "TODAS";
                encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                encabezadoPensionado
                        .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                reporteGenerado = imprimirReportePDF(nombreReporte.toString(),
                        directorioDeTrabajoLocal, tipoSoporteDePagoType,
                        planillaSoportePagoBaseInfoDTOPensionadoCollection);
                files.add(reporteGenerado);
            }
        }

        // Reset for the last subsystem, the fondo de subsistencia totals read through
        // getPlanillaTotalFondoSubsistencia10Collection.
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
        planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

        Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO> fSub10Collection = planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalFondoSubsistencia10Collection();

        if ((fSub10Collection != null) && (!fSub10Collection.isEmpty())) {
            punteroDeTrabajo
                    .setPlanillaTotalFondoSubsistencia10Collection(fSub10Collection);

            // Keeps only rows whose id_adm_fssub_10 is set; after this call the filter is left
            // holding this clause.
            queryFilter = new StringBuilder(
                    " AND  pen_pnlla_czte_ss.id_adm_fssub_10 is not null ");
            planillaSoporteSubSistemaAdmFilterDTO
                    .setQueryFilter(queryFilter);

            planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                    getConnection(), planillaSoporteSubSistemaAdmFilterDTO);

            punteroDeTrabajo
                    .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
            punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
            if (punteroDeTrabajo
                    .getPlanillaSoporteCotizantePensionadoDTO() != null
                    && punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO()
                            .getCantidadCotizantes() > 0) {
                planillaSoportePagoBaseInfoDTOPensionadoCollection
                        .add(punteroDeTrabajo);

                // The tag FSUBMay10 is used in both the file name and the title; base R gives
                // R.FSUBMay10.
                nombreReporte = new StringBuilder(nombreReporteBase);
                nombreReporte.append(".");
                nombreReporte.append("FSUBMay10");
                nombreParaTituloSubsistema = "FSUBMay10";
                nombreParaTituloAdministradora = "TODAS";
                encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                encabezadoPensionado
                        .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                reporteGenerado = imprimirReportePDF(nombreReporte.toString(),
                        directorioDeTrabajoLocal, tipoSoporteDePagoType,
                        planillaSoportePagoBaseInfoDTOPensionadoCollection);
                files.add(reporteGenerado);
            }
        }

        // Zip name is the base, a dot and a 12-character random string drawn from the CHAR_DIGITS
        // set, passed through the inherited nombreReporteZip. Example: base R and random string
        // 123456789012 give R.123456789012 before nombreReporteZip is applied.
        String cadenaAleatoriaNombreZip = generadorAleatorio
                .getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

        StringBuilder nombreArchivozip = new StringBuilder()
                .append(nombreReporteBase).append(".")
                .append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        // The path is the working-directory string concatenated directly with the zip name, with
        // no separator added, so directorioDeTrabajoLocal must already end in one.
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
                .append(nombreReporteZip).toString());

        // The zip name is appended to the route the filter already holds and written back, so each
        // call extends that route by one more name.
        StringBuilder rutaSoporte = new StringBuilder()
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getRutaSoporte())
                .append(nombreReporteZip.toString());
        planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte
                .toString());
        // The returned File is what the caller measures right after, so this path decides whether
        // the result goes to the shared or the download directory.
        verificarSiHayArchivosParaZip(zipfile,
                planillaSoporteSubSistemaAdmFilterDTO);
        return zipfile;
    }

    private File generarReportePorTODASLasAdministradorasUnaPorUna(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        files = new ArrayList<>();

        generarReportesPorAdmPension(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);

        generarReportesPorAdmSalud(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);

        generarReportesPorAdmCCF(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);

        generarReportesPorAdmSubsistencia10(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);

        String cadenaAleatoriaNombreZip = generadorAleatorio
                .getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

        StringBuilder nombreArchivozip = new StringBuilder()
                .append(nombreReporteBase).append(".")
                .append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
                .append(nombreReporteZip).toString());

        StringBuilder rutaSoporte = new StringBuilder()
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getRutaSoporte())
                .append(nombreReporteZip.toString());
        planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte
                .toString());
        verificarSiHayArchivosParaZip(zipfile,
                planillaSoporteSubSistemaAdmFilterDTO);
        return zipfile;
    }

    private void generarReportesPorAdmPension(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        boolean generarTodos = false;
        if (idSoiAdm.compareTo(ID_VALOR_TODOS) == 0) {
            generarTodos = true;
        }
        PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizanteCollectionDTO = null;
        // The loop reads the pension totals collection without a null check, so the loaded totals
        // must hold a collection here, possibly empty, in which case nothing is reported.
        for (PlanillaTotalPensionadoPensionDTO planillaTotalPensionDTO : planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalPensionCollection()) {
            if (planillaTotalPensionDTO.getIdSoiAdministradora().intValue() == idSoiAdm
                    .intValue() || generarTodos) {
                // When the mode is present and its numeric id is 1, a matching entry produces the
                // whole-subsystem pension report over all administrators, with the same steps as
                // generarReportePorCadaSubSistema. Any other mode, or none, produces one report
                // for the matching administrator alone.
                if ((planillaSoporteSubSistemaAdmFilterDTO
                        .getGenerarArchivoPorCadaSubAmd() != null)
                        && (planillaSoporteSubSistemaAdmFilterDTO
                                .getGenerarArchivoPorCadaSubAmd()
                                .getIdGenerarArchivoPorCadaSubAmd()
                                .intValue() == 1)) {
                    files = new ArrayList<>();

                    StringBuilder nombreReporte = new StringBuilder();
                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

                    Collection<PlanillaTotalPensionadoPensionDTO> pensionCollection = planillaSoportePagoBaseInfoPensionadoDTO
                            .getPlanillaTotalPensionCollection();
                    if ((pensionCollection != null)
                            && (!pensionCollection.isEmpty())) {
                        punteroDeTrabajo
                                .setPlanillaTotalPensionCollection(planillaSoportePagoBaseInfoPensionadoDTO
                                        .getPlanillaTotalPensionCollection());
                        // Whole-subsystem clause with no parameters set, as in the per-subsystem
                        // path, so parameters left on the filter by an earlier per-administrator
                        // step remain on it.
                        queryFilter = new StringBuilder(
                                " AND  pen_pnlla_czte_ss.id_administradora_afp is not null ");
                        planillaSoporteSubSistemaAdmFilterDTO
                                .setQueryFilter(queryFilter);

                        planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                                getConnection(),
                                planillaSoporteSubSistemaAdmFilterDTO);

                        punteroDeTrabajo
                                .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
                        punteroDeTrabajo
                                .setEncabezadoPensionado(encabezadoPensionado);
                        // Printed only with at least one cotizante; the file name is base plus
                        // PENSION, the same as in the per-subsystem path.
                        if (punteroDeTrabajo
                                .getPlanillaSoporteCotizantePensionadoDTO() != null
                                && punteroDeTrabajo
                                        .getPlanillaSoporteCotizantePensionadoDTO()
                                        .getCantidadCotizantes() > 0) {
                            planillaSoportePagoBaseInfoDTOPensionadoCollection
                                    .add(punteroDeTrabajo);
                            nombreReporte = new StringBuilder(nombreReporteBase);
                            nombreReporte.append(".");
                            nombreReporte.append("PENSION");
                            nombreParaTituloSubsistema = "PENSION";
                            nombreParaTituloAdministradora = "TODAS";
                            encabezadoPensionado
                                    .setTituloDelRpt(getTituloDelRpt());
                            encabezadoPensionado
                                    .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                            reporteGenerado = imprimirReportePDF(nombreReporte.toString(),
                                    directorioDeTrabajoLocal,
                                    tipoSoporteDePagoPensionadosType,
                                    planillaSoportePagoBaseInfoDTOPensionadoCollection);
                            files.add(reporteGenerado);
                        }
                    }
                } else {
                    // Per-administrator report: the working DTO gets a one-element collection
                    // holding only this entry's totals, so the printed totals cover only this
                    // administrator.
                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
                    Collection<PlanillaTotalPensionadoPensionDTO> listaP = new ArrayList<>(
                            1);
                    listaP.add(planillaTotalPensionDTO);
                    punteroDeTrabajo
                            .setPlanillaTotalPensionCollection(listaP);
                    // The clause uses the named placeholder :id_administradora_afp, and the
                    // parameter list built next carries the entry's administrator id under that
                    // same name, typed as INT. Both clause and parameters overwrite what the
                    // shared filter held from earlier steps.
                    queryFilter = new StringBuilder(
                            " AND  pen_pnlla_czte_ss.id_administradora_afp = :id_administradora_afp ");
                    parameters = new ArrayList<>(1);
                    parameters.add(new PlanillaParameterValueDTO(
                            "id_administradora_afp", planillaTotalPensionDTO
                                    .getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
                    planillaSoporteSubSistemaAdmFilterDTO
                            .setQueryFilter(queryFilter);
                    planillaSoporteSubSistemaAdmFilterDTO
                            .setParameters(parameters);
                    // This paginated DTO goes into the local variable, not the inherited
                    // planillaSoporteCotizantePensionadoCollectionDTO field, so that field keeps
                    // the result of the last whole-subsystem query.
                    planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                            getConnection(),
                            planillaSoporteSubSistemaAdmFilterDTO);
                    punteroDeTrabajo
                            .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizanteCollectionDTO);
                    punteroDeTrabajo
                            .setEncabezadoPensionado(encabezadoPensionado);
                    if (punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO() != null
                            && punteroDeTrabajo
                                    .getPlanillaSoporteCotizantePensionadoDTO()
                                    .getCantidadCotizantes() > 0) {
                        planillaSoportePagoBaseInfoDTOPensionadoCollection
                                .add(punteroDeTrabajo);
                        // Name adds the administrator's pension code and name; base R, code A1 and
                        // name N give R.PENSION.A1-N, so reports of different administrators
                        // differ in their names.
                        StringBuilder nombreReporte = new StringBuilder(
                                nombreReporteBase);
                        nombreReporte.append(".").append("PENSION").append(".")
                                .append(planillaTotalPensionDTO
                                        .getCodigoAdministradoraPension())
                                .append("-")
                                .append(planillaTotalPensionDTO
                                        .getNombreAdministradora());
                        // The title uses getNombreSoporte, while the file name uses
                        // getNombreAdministradora. With nombreSoporte S the title reads " SOPORTE
                        // DE PAGO POR SUBSISTEMA : PENSION Y / O ADMINISTRADORA : S PARA
                        // PENSIONADOS".
                        nombreParaTituloSubsistema = "PENSION";
                        nombreParaTituloAdministradora = planillaTotalPensionDTO
                                .getNombreSoporte();
                        encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                        encabezadoPensionado
                                .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                        // idAdm and codAdm are written into the shared header only by
                        // per-administrator reports, as strings from String.valueOf; a
                        // whole-subsystem report printed later in the same run keeps whatever this
                        // step wrote.
                        encabezadoPensionado
                                .setIdAdm(String
                                        .valueOf(planillaTotalPensionDTO
                                                .getIdSoiAdministradora()));
                        encabezadoPensionado
                                .setCodAdm(String
                                        .valueOf(planillaTotalPensionDTO
                                                .getCodigoAdministradoraPension()));
                        reporteGenerado = imprimirReportePDF(
                                nombreReporte.toString(),
                                directorioDeTrabajoLocal,
                                tipoSoporteDePagoPensionadosType,
                                planillaSoportePagoBaseInfoDTOPensionadoCollection);
                        files.add(reporteGenerado);
                    }
                }
            }
        }
    }

    /**
     * Same selection and the same two report forms as generarReportesPorAdmPension, over the salud
     * totals, with id_administradora_eps as column and parameter name and the salud administrator
     * code in the file name and header. idSoiAdm must be non-null and the salud collection must
     * exist.
     */
    private void generarReportesPorAdmSalud(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        boolean generarTodos = false;
        if (idSoiAdm.compareTo(ID_VALOR_TODOS) == 0) {
            generarTodos = true;
        }
        PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizanteCollectionDTO = null;
        for (PlanillaTotalPensionadoSaludDTO planillaTotalSaludDTO : planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalSaludCollection()) {
            if (planillaTotalSaludDTO.getIdSoiAdministradora().intValue() == idSoiAdm
                    .intValue() || generarTodos) {

                // A mode with numeric id 1 gives the whole SALUD report; any other mode, or none,
                // gives one report per matching salud administrator.
                if (planillaSoporteSubSistemaAdmFilterDTO
                        .getGenerarArchivoPorCadaSubAmd() != null
                        && planillaSoporteSubSistemaAdmFilterDTO
                                .getGenerarArchivoPorCadaSubAmd()
                                .getIdGenerarArchivoPorCadaSubAmd()
                                .intValue() == 1) {

                    files = new ArrayList<>();
                    StringBuilder nombreReporte = new StringBuilder();

                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

                    Collection<PlanillaTotalPensionadoSaludDTO> saludCollection = planillaSoportePagoBaseInfoPensionadoDTO
                            .getPlanillaTotalSaludCollection();
                    if ((saludCollection != null)
                            && (!saludCollection.isEmpty())) {
                        punteroDeTrabajo
                                .setPlanillaTotalSaludCollection(saludCollection);
                        // Whole-subsystem salud clause; no parameters are set here.
                        queryFilter = new StringBuilder(
                                " AND  pen_pnlla_czte_ss.id_administradora_eps is not null ");
                        planillaSoporteSubSistemaAdmFilterDTO
                                .setQueryFilter(queryFilter);
                        planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                                getConnection(),
                                planillaSoporteSubSistemaAdmFilterDTO);
                        punteroDeTrabajo
                                .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
                        punteroDeTrabajo
                                .setEncabezadoPensionado(encabezadoPensionado);
                        if (punteroDeTrabajo
                                .getPlanillaSoporteCotizantePensionadoDTO() != null
                                && (punteroDeTrabajo
                                        .getPlanillaSoporteCotizantePensionadoDTO()
                                        .getCantidadCotizantes() > 0)) {
                            planillaSoportePagoBaseInfoDTOPensionadoCollection
                                    .add(punteroDeTrabajo);
                            nombreReporte = new StringBuilder(nombreReporteBase);
                            nombreReporte.append(".");
                            nombreReporte.append("SALUD");
                            nombreParaTituloSubsistema = "SALUD";
                            nombreParaTituloAdministradora = "TODAS";
                            encabezadoPensionado
                                    .setTituloDelRpt(getTituloDelRpt());
                            encabezadoPensionado
                                    .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                            reporteGenerado = imprimirReportePDF(nombreReporte
                                    .toString(), directorioDeTrabajoLocal,
                                    tipoSoporteDePagoPensionadosType,
                                    planillaSoportePagoBaseInfoDTOPensionadoCollection);
                            files.add(reporteGenerado);
                        }
                    }
                } else {
                    // Per-administrator salud report built from a one-element totals collection
                    // holding only this entry.
                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
                    Collection<PlanillaTotalPensionadoSaludDTO> listaS = new ArrayList<>(
                            1);
                    listaS.add(planillaTotalSaludDTO);
                    punteroDeTrabajo
                            .setPlanillaTotalSaludCollection(listaS);
                    // Placeholder and parameter are both named id_administradora_eps and carry
                    // this entry's administrator id as INT.
                    queryFilter = new StringBuilder(
                            " AND  pen_pnlla_czte_ss.id_administradora_eps = :id_administradora_eps ");
                    parameters = new ArrayList<>(1);
                    parameters.add(new PlanillaParameterValueDTO(
                            "id_administradora_eps",
                            planillaTotalSaludDTO.getIdSoiAdministradora(),
                            PlanillaParameterValueDTO.TipoParametro.INT));
                    planillaSoporteSubSistemaAdmFilterDTO
                            .setQueryFilter(queryFilter);
                    planillaSoporteSubSistemaAdmFilterDTO
                            .setParameters(parameters);
                    // Stored in the local variable, so the inherited paginated field is left as it
                    // was.
                    planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                            getConnection(),
                            planillaSoporteSubSistemaAdmFilterDTO);
                    punteroDeTrabajo
                            .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizanteCollectionDTO);
                    punteroDeTrabajo
                            .setEncabezadoPensionado(encabezadoPensionado);
                    if (punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO() != null
                            && punteroDeTrabajo
                                    .getPlanillaSoporteCotizantePensionadoDTO()
                                    .getCantidadCotizantes() > 0) {
                        planillaSoportePagoBaseInfoDTOPensionadoCollection
                                .add(punteroDeTrabajo);
                        // Base R, code A1 and name N give R.SALUD.A1-N; idAdm and codAdm below
                        // take this entry's id and salud code.
                        StringBuilder nombreReporte = new StringBuilder(
                                nombreReporteBase);
                        nombreReporte.append(".").append("SALUD").append(".")
                                .append(planillaTotalSaludDTO
                                        .getCodigoAdministradoraSalud())
                                .append("-")
                                .append(planillaTotalSaludDTO
                                        .getNombreAdministradora());
                        nombreParaTituloSubsistema = "SALUD";
                        nombreParaTituloAdministradora = planillaTotalSaludDTO
                                .getNombreSoporte();
                        encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                        encabezadoPensionado
                                .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                        encabezadoPensionado
                                .setIdAdm(String
                                        .valueOf(planillaTotalSaludDTO
                                                .getIdSoiAdministradora()));
                        encabezadoPensionado
                                .setCodAdm(String
                                        .valueOf(planillaTotalSaludDTO
                                                .getCodigoAdministradoraSalud()));
                        reporteGenerado = imprimirReportePDF(
                                nombreReporte.toString(),
                                directorioDeTrabajoLocal,
                                tipoSoporteDePagoPensionadosType,
                                planillaSoportePagoBaseInfoDTOPensionadoCollection);
                        files.add(reporteGenerado);
                    }
                }
            }
        }
    }

    /**
     * Same structure again for the caja de compensación totals, filtered on id_administradora_ccf.
     * idSoiAdm must be non-null and the collection must exist for the loop to run.
     */
    private void generarReportesPorAdmCCF(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        boolean generarTodos = false;
        if (idSoiAdm.compareTo(ID_VALOR_TODOS) == 0) {
            generarTodos = true;
        }
        PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizanteCollectionDTO = null;
        for (PlanillaTotalPensionadoCajaCompensacionDTO planillaTotalCajaCompensacionDTO : planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalCajaCompensacionCollection()) {
            if (planillaTotalCajaCompensacionDTO.getIdSoiAdministradora()
                    .intValue() == idSoiAdm.intValue() || generarTodos) {

                // A mode with numeric id 1 gives the whole CCF report; otherwise one report per
                // matching caja de compensación administrator.
                if (planillaSoporteSubSistemaAdmFilterDTO
                        .getGenerarArchivoPorCadaSubAmd() != null
                        && planillaSoporteSubSistemaAdmFilterDTO
                                .getGenerarArchivoPorCadaSubAmd()
                                .getIdGenerarArchivoPorCadaSubAmd()
                                .intValue() == 1) {
                    files = new ArrayList<>();
                    StringBuilder nombreReporte = new StringBuilder();

                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

                    Collection<PlanillaTotalPensionadoCajaCompensacionDTO> ccfCollection = planillaSoportePagoBaseInfoPensionadoDTO
                            .getPlanillaTotalCajaCompensacionCollection();

                    if ((ccfCollection != null) && (!ccfCollection.isEmpty())) {
                        punteroDeTrabajo
                                .setPlanillaTotalCajaCompensacionCollection(ccfCollection);

                        // Whole-subsystem clause for rows with id_administradora_ccf set; no
                        // parameters are set here.
                        queryFilter = new StringBuilder(
                                " AND pen_pnlla_czte_ss.id_administradora_ccf is not null ");
                        planillaSoporteSubSistemaAdmFilterDTO
                                .setQueryFilter(queryFilter);

                        planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                                getConnection(),
                                planillaSoporteSubSistemaAdmFilterDTO);

                        punteroDeTrabajo
                                .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
                        punteroDeTrabajo
                                .setEncabezadoPensionado(encabezadoPensionado);
                        if (punteroDeTrabajo
                                .getPlanillaSoporteCotizantePensionadoDTO() != null
                                && punteroDeTrabajo
                                        .getPlanillaSoporteCotizantePensionadoDTO()
                                        .getCantidadCotizantes() > 0) {
                            planillaSoportePagoBaseInfoDTOPensionadoCollection
                                    .add(punteroDeTrabajo);

                            nombreReporte = new StringBuilder(nombreReporteBase);
                            nombreReporte.append(".");
                            nombreReporte.append("CCF");
                            nombreParaTituloSubsistema = "CCF";
                            nombreParaTituloAdministradora = "TODAS";
                            encabezadoPensionado
                                    .setTituloDelRpt(getTituloDelRpt());
                            encabezadoPensionado
                                    .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                            reporteGenerado = imprimirReportePDF(nombreReporte
                                    .toString(), directorioDeTrabajoLocal,
                                    tipoSoporteDePagoPensionadosType,
                                    planillaSoportePagoBaseInfoDTOPensionadoCollection);
                            files.add(reporteGenerado);
                        }
                    }
                } else {

                    // Per-administrator CCF report: the one-element totals collection holds only
                    // this entry.
                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
                    Collection<PlanillaTotalPensionadoCajaCompensacionDTO> listaC = new ArrayList<>(
                            1);
                    listaC.add(planillaTotalCajaCompensacionDTO);
                    punteroDeTrabajo
                            .setPlanillaTotalCajaCompensacionCollection(listaC);

                    // Placeholder and parameter both use id_administradora_ccf, bound to this
                    // entry's administrator id as INT.
                    queryFilter = new StringBuilder(
                            " AND  pen_pnlla_czte_ss.id_administradora_ccf = :id_administradora_ccf ");
                    parameters = new ArrayList<>(1);
                    parameters.add(new PlanillaParameterValueDTO(
                            "id_administradora_ccf",
                            planillaTotalCajaCompensacionDTO
                                    .getIdSoiAdministradora(),
                            PlanillaParameterValueDTO.TipoParametro.INT));

                    planillaSoporteSubSistemaAdmFilterDTO
                            .setQueryFilter(queryFilter);
                    planillaSoporteSubSistemaAdmFilterDTO
                            .setParameters(parameters);

                    planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                            getConnection(),
                            planillaSoporteSubSistemaAdmFilterDTO);

                    punteroDeTrabajo
                            .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizanteCollectionDTO);
                    punteroDeTrabajo
                            .setEncabezadoPensionado(encabezadoPensionado);
                    if (punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO() != null
                            && punteroDeTrabajo
                                    .getPlanillaSoporteCotizantePensionadoDTO()
                                    .getCantidadCotizantes() > 0) {
                        planillaSoportePagoBaseInfoDTOPensionadoCollection
                                .add(punteroDeTrabajo);
                        StringBuilder nombreReporte = new StringBuilder(
                                nombreReporteBase);
                        // Base R, code A1 and name N give R.CCF.A1-N; the code comes from
                        // getCodigoAdministradoraCCF and is also written to codAdm.
                        nombreReporte.append(".").append("CCF").append(".")
                                .append(planillaTotalCajaCompensacionDTO.getCodigoAdministradoraCCF())
                                .append("-")
                                .append(planillaTotalCajaCompensacionDTO.getNombreAdministradora());
                        nombreParaTituloSubsistema = "CCF";
                        nombreParaTituloAdministradora = planillaTotalCajaCompensacionDTO
                                .getNombreSoporte();
                        encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                        encabezadoPensionado
                                .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                        encabezadoPensionado
                                .setIdAdm(String
                                        .valueOf(planillaTotalCajaCompensacionDTO
                                                .getIdSoiAdministradora()));
                        encabezadoPensionado
                                .setCodAdm(String
                                        .valueOf(planillaTotalCajaCompensacionDTO
                                                .getCodigoAdministradoraCCF()));
                        reporteGenerado = imprimirReportePDF(
                                nombreReporte.toString(),
                                directorioDeTrabajoLocal,
                                tipoSoporteDePagoPensionadosType,
                                planillaSoportePagoBaseInfoDTOPensionadoCollection);
                        files.add(reporteGenerado);
                    }
                }
            }
        }
    }

    /**
     * Same structure for the fondo de subsistencia totals read through
     * getPlanillaTotalFondoSubsistencia10Collection, filtered on id_adm_fssub_10 and named
     * FSUBMay10. idSoiAdm must be non-null and the collection must exist.
     */
    private void generarReportesPorAdmSubsistencia10(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        boolean generarTodos = false;
        if (idSoiAdm.compareTo(ID_VALOR_TODOS) == 0) {
            generarTodos = true;
        }
        PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizanteCollectionDTO = null;
        for (PlanillaTotalPensionadoFondoSubsistenciaDTO planillaTotalPensionadoFondoSubsistenciaDTO : planillaSoportePagoBaseInfoPensionadoDTO
                .getPlanillaTotalFondoSubsistencia10Collection()) {
            if (planillaTotalPensionadoFondoSubsistenciaDTO
                    .getIdSoiAdministradora().intValue() == idSoiAdm
                    .intValue() || generarTodos) {
                // A mode with numeric id 1 gives the whole FSUBMay10 report; otherwise one report
                // per matching administrator of this fund.
                if (planillaSoporteSubSistemaAdmFilterDTO
                        .getGenerarArchivoPorCadaSubAmd() != null
                        && planillaSoporteSubSistemaAdmFilterDTO
                                .getGenerarArchivoPorCadaSubAmd()
                                .getIdGenerarArchivoPorCadaSubAmd()
                                .intValue() == 1) {
                    files = new ArrayList<>();
                    StringBuilder nombreReporte = new StringBuilder();

                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();

                    Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO> fSub10Collection = planillaSoportePagoBaseInfoPensionadoDTO
                            .getPlanillaTotalFondoSubsistencia10Collection();

                    if ((fSub10Collection != null)
                            && (!fSub10Collection.isEmpty())) {
                        punteroDeTrabajo
                                .setPlanillaTotalFondoSubsistencia10Collection(fSub10Collection);

                        // Whole-subsystem clause for rows with id_adm_fssub_10 set; no parameters
                        // are set here.
                        queryFilter = new StringBuilder(
                                " AND  pen_pnlla_czte_ss.id_adm_fssub_10 is not null ");
                        planillaSoporteSubSistemaAdmFilterDTO
                                .setQueryFilter(queryFilter);

                        planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                                getConnection(),
                                planillaSoporteSubSistemaAdmFilterDTO);

                        punteroDeTrabajo
                                .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
                        punteroDeTrabajo
                                .setEncabezadoPensionado(encabezadoPensionado);
                        if (punteroDeTrabajo
                                .getPlanillaSoporteCotizantePensionadoDTO() != null
                                && punteroDeTrabajo
                                        .getPlanillaSoporteCotizantePensionadoDTO()
                                        .getCantidadCotizantes() > 0) {
                            planillaSoportePagoBaseInfoDTOPensionadoCollection
                                    .add(punteroDeTrabajo);

                            nombreReporte = new StringBuilder(nombreReporteBase);
                            nombreReporte.append(".");
                            nombreReporte.append("FSUBMay10");
                            nombreParaTituloSubsistema = "FSUBMay10";
                            nombreParaTituloAdministradora = "TODAS";
                            encabezadoPensionado
                                    .setTituloDelRpt(getTituloDelRpt());
                            encabezadoPensionado
                                    .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                            reporteGenerado = imprimirReportePDF(nombreReporte
                                    .toString(), directorioDeTrabajoLocal,
                                    tipoSoporteDePagoPensionadosType,
                                    planillaSoportePagoBaseInfoDTOPensionadoCollection);
                            files.add(reporteGenerado);
                        }
                    }
                } else {
                    // Per-administrator fund report with a one-element totals collection holding
                    // only this entry.
                    punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
                    planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<>();
                    Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO> listaC = new ArrayList<>(
                            1);
                    listaC.add(planillaTotalPensionadoFondoSubsistenciaDTO);
                    punteroDeTrabajo
                            .setPlanillaTotalFondoSubsistencia10Collection(listaC);
                    // The column is id_adm_fssub_10, while the placeholder and the parameter entry
                    // are both named id_administradora_ccf; the two names match each other, so if
                    // either is renamed the other must change with it.
                    queryFilter = new StringBuilder(
                            " AND  pen_pnlla_czte_ss.id_adm_fssub_10 = :id_administradora_ccf ");
                    parameters = new ArrayList<>(1);
                    parameters.add(new PlanillaParameterValueDTO(
                            "id_administradora_ccf",
                            planillaTotalPensionadoFondoSubsistenciaDTO
                                    .getIdSoiAdministradora(),
                            PlanillaParameterValueDTO.TipoParametro.INT));
                    planillaSoporteSubSistemaAdmFilterDTO
                            .setQueryFilter(queryFilter);
                    planillaSoporteSubSistemaAdmFilterDTO
                            .setParameters(parameters);
                    planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
                            getConnection(),
                            planillaSoporteSubSistemaAdmFilterDTO);
                    punteroDeTrabajo
                            .setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizanteCollectionDTO);
                    punteroDeTrabajo
                            .setEncabezadoPensionado(encabezadoPensionado);
                    if (punteroDeTrabajo
                            .getPlanillaSoporteCotizantePensionadoDTO() != null
                            && punteroDeTrabajo
                                    .getPlanillaSoporteCotizantePensionadoDTO()
                                    .getCantidadCotizantes() > 0) {
                        planillaSoportePagoBaseInfoDTOPensionadoCollection
                                .add(punteroDeTrabajo);
                        StringBuilder nombreReporte = new StringBuilder(
                                nombreReporteBase);
                        // Base R, code A1 and name N give R.FSUBMay10.A1-N; the code comes from
                        // getCodigoAdministradoraFondoSubsistencia and is also written to codAdm.
                        nombreReporte.append(".").append("FSUBMay10").append(".")
                                .append(planillaTotalPensionadoFondoSubsistenciaDTO
                                        .getCodigoAdministradoraFondoSubsistencia())
                                .append("-")
                                .append(planillaTotalPensionadoFondoSubsistenciaDTO
                                        .getNombreAdministradora());
                        nombreParaTituloSubsistema = "FSUBMay10";
                        nombreParaTituloAdministradora = planillaTotalPensionadoFondoSubsistenciaDTO
                                .getNombreSoporte();
                        encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
                        encabezadoPensionado
                                .setNotaAdicionalDelRpt(getNotaAdicionalDelRpt());
                        encabezadoPensionado
                                .setIdAdm(String
                                        .valueOf(planillaTotalPensionadoFondoSubsistenciaDTO
                                                .getIdSoiAdministradora()));
                        encabezadoPensionado
                                .setCodAdm(String
                                        .valueOf(planillaTotalPensionadoFondoSubsistenciaDTO
                                                .getCodigoAdministradoraFondoSubsistencia()));
                        reporteGenerado = imprimirReportePDF(
                                nombreReporte.toString(),
                                directorioDeTrabajoLocal,
                                tipoSoporteDePagoPensionadosType,
                                planillaSoportePagoBaseInfoDTOPensionadoCollection);
                        files.add(reporteGenerado);
                    }
                }
            }
        }
    }

    /**
     * Generaci\u00f3n del reporte por cualquier administradora de los subsistema
     * Pensi\u00f3n, Salud, Fondo Subsistencia, Caja de Compensaci\u00f3n.
     *
     * @param planillaSoporteSubSistemaAdmFilterDTO
     * @param idSoiAdm
     * @param idSoiSubSistema
     * @param tipoSoporteDePagoPensionadosType
     * @return
     * @throws ApplicationException
     */
    private File generarDependiendoDelSubsistemaSeleccionado(
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            Integer idSoiAdm, Integer idSoiSubSistema,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        // Maps the subsystem id to its TipoSubsistemaPensionadoType; an id with no mapping (null
        // from getTipoSubSistemasXId) stops generation with ApplicationException 9081 before any
        // report is printed.
        final TipoSubsistemaPensionadoType tipoSubSistemasType = TipoSubsistemaPensionadoType
                .getTipoSubSistemasXId(idSoiSubSistema);

        if (tipoSubSistemasType == null) {
            throw new ApplicationException(9081);
        }
        File archivoLocal = null;

        // Each of the four known subsystems goes to its own wrapper, which reports that
        // subsystem's administrators filtered by idSoiAdm and returns a zip path; any other
        // constant returns null.
        switch (tipoSubSistemasType) {
        case PENSION: {
            archivoLocal = generarReportePorCadaAdministradoraPENSION(idSoiAdm,
                    planillaSoporteSubSistemaAdmFilterDTO,
                    tipoSoporteDePagoPensionadosType);
        }
            break;
        case SALUD: {
            archivoLocal = generarReportePorCadaAdministradoraSALUD(idSoiAdm,
                    planillaSoporteSubSistemaAdmFilterDTO,
                    tipoSoporteDePagoPensionadosType);
        }
            break;
        case CCF: {
            archivoLocal = generarReportePorCadaAdministradoraCCF(idSoiAdm,
                    planillaSoporteSubSistemaAdmFilterDTO,
                    tipoSoporteDePagoPensionadosType);
        }
            break;
        case FS_M10: {
            archivoLocal = generarReportePorCadaAdministradoraSubsistencia10(
                    idSoiAdm, planillaSoporteSubSistemaAdmFilterDTO,
                    tipoSoporteDePagoPensionadosType);
        }
            break;
        default: {
            break;
        }
        }
        return archivoLocal;
    }

    /**
     * Wrapper for a pension-only request: replaces files, runs generarReportesPorAdmPension, then
     * builds the zip name and path and appends the zip name to the filter's route, with the same
     * steps as generarReportePorCadaSubSistema.
     */
    private File generarReportePorCadaAdministradoraPENSION(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        files = new ArrayList<>();
        generarReportesPorAdmPension(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);
        String cadenaAleatoriaNombreZip = generadorAleatorio
                .getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

        StringBuilder nombreArchivozip = new StringBuilder()
                .append(nombreReporteBase).append(".")
                .append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
                .append(nombreReporteZip).toString());

        StringBuilder rutaSoporte = new StringBuilder()
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getRutaSoporte())
                .append(nombreReporteZip.toString());
        planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte
                .toString());
        verificarSiHayArchivosParaZip(zipfile,
                planillaSoporteSubSistemaAdmFilterDTO);
        return zipfile;
    }

    /**
     * Salud-only counterpart of the pension wrapper, with identical zip naming and route handling.
     */
    private File generarReportePorCadaAdministradoraSALUD(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        files = new ArrayList<>();
        generarReportesPorAdmSalud(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);
        String cadenaAleatoriaNombreZip = generadorAleatorio
                .getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

        StringBuilder nombreArchivozip = new StringBuilder()
                .append(nombreReporteBase).append(".")
                .append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
                .append(nombreReporteZip).toString());

        StringBuilder rutaSoporte = new StringBuilder()
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getRutaSoporte())
                .append(nombreReporteZip.toString());
        planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte
                .toString());
        verificarSiHayArchivosParaZip(zipfile,
                planillaSoporteSubSistemaAdmFilterDTO);
        return zipfile;
    }

    /**
     * Caja de compensación counterpart, running generarReportesPorAdmCCF before the same zip
     * steps.
     */
    private File generarReportePorCadaAdministradoraCCF(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        files = new ArrayList<>();
        generarReportesPorAdmCCF(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);
        String cadenaAleatoriaNombreZip = generadorAleatorio
                .getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

        StringBuilder nombreArchivozip = new StringBuilder()
                .append(nombreReporteBase).append(".")
                .append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
                .append(nombreReporteZip).toString());

        StringBuilder rutaSoporte = new StringBuilder()
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getRutaSoporte())
                .append(nombreReporteZip.toString());
        planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte
                .toString());
        verificarSiHayArchivosParaZip(zipfile,
                planillaSoporteSubSistemaAdmFilterDTO);
        return zipfile;
    }

    /**
     * Fondo de subsistencia counterpart, running generarReportesPorAdmSubsistencia10 before the
     * same zip steps.
     */
    private File generarReportePorCadaAdministradoraSubsistencia10(
            Integer idSoiAdm,
            PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
            TipoSoporteDePagoPensionadosType tipoSoporteDePagoPensionadosType)
            throws ApplicationException {
        files = new ArrayList<>();
        generarReportesPorAdmSubsistencia10(idSoiAdm,
                planillaSoporteSubSistemaAdmFilterDTO,
                tipoSoporteDePagoPensionadosType);
        String cadenaAleatoriaNombreZip = generadorAleatorio
                .getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

        StringBuilder nombreArchivozip = new StringBuilder()
                .append(nombreReporteBase).append(".")
                .append(cadenaAleatoriaNombreZip);
        StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal)
                .append(nombreReporteZip).toString());

        StringBuilder rutaSoporte = new StringBuilder()
                .append(planillaSoporteSubSistemaAdmFilterDTO
                        .getRutaSoporte())
                .append(nombreReporteZip.toString());
        planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte
                .toString());
        verificarSiHayArchivosParaZip(zipfile,
                planillaSoporteSubSistemaAdmFilterDTO);
        return zipfile;
    }

    /**
     * Returns one static constant; generarSoportePorSubsistemayAdministradora locks on it and sets
     * its template key, so that key is shared by every caller that receives this constant.
     */
    @Override
    public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() {
        return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO;
    }

    /**
     * Same cast as the entry point, but a filter of another class becomes ApplicationException
     * 8029 carrying both class names and the original exception. A null filter passes the cast,
     * since casting null never throws, and goes on to validarFiltrosCasoU22.
     */
    @Override
    public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {
        PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO = null;
        try {
            planillaSoporteSubSistemaAdmFilterDTO = (PlanillaSoporteSubSistemaAdmFilterDTO) planillaSoportesFilterDTO;
        } catch (Exception e) {
            throw new ApplicationException(
                    8029,
                    new Object[]{
                        planillaSoportesFilterDTO.getClass().getName(),
                        PlanillaSoporteSubSistemaAdmFilterDTO.class.getName()},
                    e);
        }

        validarFiltrosCasoU22(planillaSoporteSubSistemaAdmFilterDTO);
    }

    /**
     * Builds the title from the two labels, so it must be called after a report step has set them.
     * SALUD and TODAS give " SOPORTE DE PAGO POR SUBSISTEMA : SALUD Y / O ADMINISTRADORA : TODAS
     * PARA PENSIONADOS"; before any report step both labels are TODAS.
     */
    @Override
    public String getTituloDelRpt() {
        return new StringBuilder(" SOPORTE DE PAGO POR SUBSISTEMA : ")
                .append(nombreParaTituloSubsistema)
                .append(" Y / O ADMINISTRADORA : ")
                .append(nombreParaTituloAdministradora)
                .append(" PARA PENSIONADOS").toString();
    }

    /**
     * Note built from the same two labels; PENSION and S give " NOTA: RECUERDE QUE ESTE SOPORTE
     * ESTÁ FILTRADO  POR SUBSISTEMA: PENSION ADMINISTRADORA: S", with two spaces after FILTRADO
     * because both pieces carry one.
     */
    private String getNotaAdicionalDelRpt() {
        return new StringBuilder(
                " NOTA: RECUERDE QUE ESTE SOPORTE EST\u00c1 FILTRADO ")
                .append(" POR SUBSISTEMA: ")
                .append(nombreParaTituloSubsistema).append(" ADMINISTRADORA: ")
                .append(nombreParaTituloAdministradora).toString();
    }

    /**
     * Answers with a constant true, so the answer depends neither on the filter nor on any state
     * of this instance.
     */
    @Override
    public boolean soportaGeneracionDeSoportesAsincrono() {
        return true;
    }
}
