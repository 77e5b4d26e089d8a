/*
 * Generates the pre-payment support PDF for one planilla and copies it to a remote directory.
 * generarSoportePrevioPago logs the planilla and contributor ids and hands off to generarReporte.
 * generarReporte builds dated local and remote paths, fills the inherited lists through
 * crearListadoParaElReporte and prints the PDF locally. It then marks any linked generation record
 * finished, copies the file to the remote directory, checks its size and deletes the local copy.
 * The response always points at the remote copy.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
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
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class PlanillaSoportePrevioPagoMngr extends PlanillaComprobantesAbstractMngr {

    private static final Logger logger =  Logger.getLogger(PlanillaSoportePrevioPagoMngr.class.getName());

    public PlanillaSoportePrevioPagoMngr(Connection conn) {
        super(conn);
    }

    private PlanillaSoportesDTO generarSoportePrevioPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

        logger.debug(new StringBuilder("generarSoportePrevioPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
                .append("idPlanilla["       ).append(planillaSoportesFilterDTO.getIdSoiPlanilla()).append("]")
                .append("idAportante[" )     .append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]")
        );

        return generarReporte(planillaSoportesFilterDTO);
    }


    private PlanillaSoportesDTO generarReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException{

        PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

        StringBuilder nombreReporte = crearNombreReporte(planillaSoportesFilterDTO);

        // local
        String directorioDeTrabajoLocal  =  SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local");
        directorioDeTrabajoLocal += File.separator;
        directorioDeTrabajoLocal  = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal,Calendar.getInstance(), planillaSoportesFilterDTO);

        // remoto
        String directorioDeTrabajoRemoto  =  SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
        directorioDeTrabajoRemoto += File.separator;
        // The remote path is built the same way as the local one, so the two differ only in their
        // configured base.
        directorioDeTrabajoRemoto  =  GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto,Calendar.getInstance(), planillaSoportesFilterDTO);

        StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);

        pathNombre.append(".").append("pdf");

        logger.debug(new StringBuilder("Generar nuevo soporte previo pago"));

        // Fresh lists on each call keep a reused manager from carrying entries over from an
        // earlier run.
        planillaSoporteCollection = new ArrayList<PlanillaSoporteBaseDelPagoInfoDTO>();
        panillaComprobanteCollection = new ArrayList<PlanillaSoporteComprobantePagoInfoDTO>();

        PlanillaSoporteComprobantePagoInfoDTO planillaSoporteComprobantePagoInfoDTO = new PlanillaSoporteComprobantePagoInfoDTO();

        crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO,planillaSoportesFilterDTO);

        // Each listed entry must be a PlanillaSoporteComprobantePagoInfoDTO or the cast throws
        // ClassCastException.
        for (PlanillaSoporteBaseDelPagoInfoDTO planillaSoporte : planillaSoporteCollection) {

            panillaComprobanteCollection.add((PlanillaSoporteComprobantePagoInfoDTO) planillaSoporte);
        }

        // The type passed is SOPORTE_PREVIO_PAGO from getTipoSoporteDePagoType, and the file is
        // written under the local dated directory.
        File archivoLocal = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(), panillaComprobanteCollection);

        // With a generation id the record is set to FINALIZADO here, before the copy below is
        // attempted.
        if(planillaSoportesFilterDTO.getIdGeneracionSoporte() != null){

            GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr =  new GeneracionMultipleSoporteMngr(getConnection());
            generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
        }

        // copia del archivo generado al directorio remoto
        StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(archivoLocal.getName());
        StringBuilder pathDestino = new StringBuilder (directorioDeTrabajoRemoto).append(archivoLocal.getName());

        try {

            ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
        } catch (Exception e1) {

            // Any copy failure becomes ApplicationException 9127 with the destination path as its
            // argument, and the method exits before the size check and the local deletion.
            throw new ApplicationException(9127,new Object[] { pathDestino.toString() },e1);
        }

        // The response names the remote copy.
        File archivoRemoto = new File(pathDestino.toString());

        respuesta.setPathArchivoGenerado(archivoRemoto.getName());
        respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());

        // The length is read from the local file before it is deleted below, because File.length
        // returns 0 for a missing file; with a limit of 2,000,000 bytes, a 2,500,000-byte PDF sets
        // the email-error flag.
        Long tamArchivoRes = archivoLocal.length();

        if (tamArchivoRes > tamArchivoMax){
            planillaSoportesFilterDTO.setErrorEnvioEmail(true);
        }


        logger.debug("DEVUSER: [No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]"+respuesta.getPathArchivoGenerado());
        logger.debug("DEVUSER: [No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+respuesta.getAbsolutePathArchivoGenerado());

        //borrado del archivo desde local
        eliminarArchivo(archivoLocal);

        return respuesta;
    }

    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {

        return generarSoportePrevioPago(planillaSoportesFilterDTO);
    }

    @Override
    public TipoSoporteDePagoType getTipoSoporteDePagoType() {

        return TipoSoporteDePagoType.SOPORTE_PREVIO_PAGO;
    }

    @Override
    public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        validarFiltros(planillaSoportesFilterDTO);
    }

    @Override
    public String getTituloDelRpt() {
        // The surrounding spaces are part of the title text.
        return " SOPORTE PARA PAGO ";
    }
}
