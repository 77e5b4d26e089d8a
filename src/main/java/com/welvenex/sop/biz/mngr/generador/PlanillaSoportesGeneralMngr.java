/*
 * Builds the general payment support PDF for a planilla and returns where the file ended up. The
 * single path runs through generarSoporteGeneral, which reads several inherited fields: the
 * header, the paginated contributor collection, the list of report entries, the random name
 * generator, the directories and the maximum size. It fills the list either through
 * per-contributor totals or by splitting the planilla totals into one entry per subsystem. It then
 * prints the PDF and, for a multiple generation, marks it FINALIZADO. Finally it moves the file to
 * the download or shared directory depending on its size, and deletes the local copy.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.sop.biz.roe.OracleSoportePlanillaConsultadaROE;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaTotalParafiscalesSoporteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Concrete general-support generator: it supplies the support type, title, filter validation and
 * asynchronous flag that the abstract manager asks for.
 */
public class PlanillaSoportesGeneralMngr extends PlanillaSoportesAbstractMngr {
    private static final Logger logger = Logger.getLogger(PlanillaSoportesGeneralMngr.class.getName());


    /**
     * The same connection, obtained later through getConnection(), is used for the contributor
     * collection, the totals query and the multiple-generation manager.
     */
    public PlanillaSoportesGeneralMngr(Connection conn) {
        super(conn);
    }

    /**
     * Fails with code 8024 either when no header was loaded or when the contributor collection
     * counts zero contributors.
     */
    private PlanillaSoportesDTO generarSoporteGeneral(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws
            ApplicationException {
        logger.debug(new StringBuilder ("generarSoporteGeneral(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
            .append("idNumeroPlanilla[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]")
            .append("idAportante[").append(planillaSoportesFilterDTO.getIdSoiAportante()));
        File archivoLocal;
        File archivoMuyGrande;
        Long tamArchivoRes;
        PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
        // Buscamos los datos generales del soporte general (informacion general del encabezado)
        logger.debug(new StringBuilder ("Buscando datos generales del soporte general Encabezado"));

        // The header is inherited state and must already be loaded before this method runs;
        // nothing here loads it.
        if (encabezado == null) {
            throw new ApplicationException(8024);
        }
        // This reassigns the inherited field on every call. The same object is later used for the
        // contributor count check and is attached to the last report entry.
        planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(),
                planillaSoportesFilterDTO);
        PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = null, planillaSoportePagoBaseInfoDTO = null;
        // A fresh list on each call keeps entries from an earlier generation out of this PDF.
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();
        final OracleSoportePlanillaConsultadaROE oracleSoportePlanillaConsultadaROE = new OracleSoportePlanillaConsultadaROE(
                getConnection());

        // A filter on contributor type, contributor subtype or the foreign subtype switches to
        // per-contributor totals. In that branch this method adds nothing to the list and sets no
        // header itself.
        if (planillaSoportesFilterDTO.isEsFiltroTipoCotizante() ||
                planillaSoportesFilterDTO.isEsSubtipoExtranjero() || planillaSoportesFilterDTO.isEsFiltroSubtipoCotizante()) {
            consultarTotalesPorCotizante(planillaSoportesFilterDTO);
        } else {
            // consultamos la Pension
            planillaSoportePagoBaseInfoDTO = oracleSoportePlanillaConsultadaROE.consultarTotalesPlanilla(
                    planillaSoportesFilterDTO);
            // Each subsystem gets its own entry holding only its own collection, and the entry is
            // kept only when that collection has rows. For example, if pension has 2 rows and
            // health is empty, only the pension entry is added.
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalPensionCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalPensionCollection());
            if (punteroDeTrabajo.getPlanillaTotalPensionCollection() != null &&
                    punteroDeTrabajo.getPlanillaTotalPensionCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            // consultamos la Salud
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalSaludCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalSaludCollection());
            if (punteroDeTrabajo.getPlanillaTotalSaludCollection() != null &&
                    punteroDeTrabajo.getPlanillaTotalSaludCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            // consultamos el ARP
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalARPCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalARPCollection());
            if (punteroDeTrabajo.getPlanillaTotalARPCollection() != null &&
                    punteroDeTrabajo.getPlanillaTotalARPCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            // consultamos el CCF
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalCCFCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalCCFCollection());
            if (punteroDeTrabajo.getPlanillaTotalCCFCollection() != null &&
                    punteroDeTrabajo.getPlanillaTotalCCFCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            // consultamos los parafiscales
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            // Only parafiscal totals with a positive aportes amount are shown; null, zero and
            // negative totals are dropped.
            final Collection<PlanillaTotalParafiscalesSoporteDTO> totalesParafiscales = planillaSoportePagoBaseInfoDTO.getPlanillaTotalParafiscalesSoporteDTO();
            final Collection<PlanillaTotalParafiscalesSoporteDTO> totalesParafiscalesParaMostrar = new ArrayList<>();
            for (final PlanillaTotalParafiscalesSoporteDTO totalParafiscales : totalesParafiscales) {
                if (totalParafiscales.getTotalAportes() != null &&
                        totalParafiscales.getTotalAportes().compareTo(BigDecimal.ZERO) > 0) {
                    totalesParafiscalesParaMostrar.add(totalParafiscales);
                }
            }
            // If no total is positive, the parafiscal collection stays unset. The entry is still
            // added below because it carries the contributor collection, so this branch always
            // ends with at least one entry.
            if (totalesParafiscalesParaMostrar != null && totalesParafiscalesParaMostrar.size() > 0) {
                punteroDeTrabajo.setPlanillaTotalParafiscalesSoporteDTO(totalesParafiscalesParaMostrar);
            }
            punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
            planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            // The header is copied onto every entry only after all of them are built, so each
            // report section sees the same header.
            for (final PlanillaSoportePagoBaseInfoDTO copia : planillaSoportePagoBaseInfoDTOCollection) {
                copia.setEncabezado(encabezado);
            }
        }

        // validamos que existan cotizantes
        if (planillaSoporteCotizanteCollectionDTO.getCantidadCotizantes() == 0) {
            throw new ApplicationException(8024);
        }

        // A documento
        final String cadenaAleatoriaNombre = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
        final StringBuilder nombreArchivo = new StringBuilder().append(nombreReporteBase).append(".")
                .append(cadenaAleatoriaNombre);
        final StringBuilder rutaSoporte = new StringBuilder().append(planillaSoportesFilterDTO.getRutaSoporte())
                .append(nombreArchivo.toString()).append(".pdf");
        planillaSoportesFilterDTO.setRutaSoporte(rutaSoporte.toString());
        // The PDF is written to the local working directory under the name without extension.
        archivoLocal = imprimirReportePDF(nombreArchivo.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(),
                planillaSoportePagoBaseInfoDTOCollection);
        // Only in multiple generation is the process marked FINALIZADO. This happens
        // right after the PDF is written and before it is moved.
        if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
            final GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(
                    getConnection());
            generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(),
                    EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
        }
        // Validamos que no sea muy grande el archivo
        tamArchivoRes = archivoLocal.length();
        archivoMuyGrande = null;
        if (tamArchivoRes > tamArchivoMax) {
            planillaSoportesFilterDTO.setErrorEnvioEmail(true);
            archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
        }
        if (archivoMuyGrande != null) {
            respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
        } else {
            final File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
            respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
            respuesta.setPathArchivoGenerado(archivoResultante.getName());
        }
        logger.debug(new StringBuilder ("respuesta.setPathArchivoGenerado(archivoResultante.getName())=[")
            .append(respuesta.getPathArchivoGenerado()).append("]"));
        // The local working file is removed only after both result paths have been recorded from
        // the moved file.
        eliminarArchivo(archivoLocal);
        return respuesta;
    }

    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws
            ApplicationException {

        // Every generation request for this support type goes through generarSoporteGeneral.
        return generarSoporteGeneral(planillaSoportesFilterDTO);
    }

    @Override
    public TipoSoporteDePagoType getTipoSoporteDePagoType() {
        return TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL;
    }

    @Override
    public void verificarFiltro(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

        // Filter checks for this support type are delegated entirely to validarFiltrosCasoU21.
        validarFiltrosCasoU21(planillaSoportesFilterDTO);
    }

    @Override
    public String getTituloDelRpt() {
        return " SOPORTE DE PAGO GENERAL ";
    }


    @Override
    public boolean soportaGeneracionDeSoportesAsincrono() {
        // Returns true so that this support type reports itself as able to be generated
        // asynchronously.
        return true;
    }

}
