/*
 * Builds a payment-receipt PDF for one planilla and moves it to a shared directory.
 * generarReciboParaPago flags the filter and fills the inherited receipt list through
 * crearListadoParaElReporte. It then attaches the planilla's arrears data from
 * PlanillaConsultaMngr to every receipt and prints the PDF into the inherited local working
 * directory. Last, it marks any linked generation record as finished, moves the file and returns
 * the moved file's name and absolute path.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.mngr.PlanillaConsultaMngr;
import com.welvenex.pla.biz.transfer.InformacionMoraDTO;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.transfer.PlanillaSoporteReciboDePagoSubRptHorariosDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteReciboParaPagoInfoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

public class PlanillaReciboParaPagoMngr extends PlanillaComprobantesAbstractMngr {

    private static final Logger logger =  Logger.getLogger(PlanillaReciboParaPagoMngr.class.getName());

    public PlanillaReciboParaPagoMngr(Connection conn) {
        super(conn);
    }

    @SuppressWarnings("unchecked")
    private PlanillaSoportesDTO generarReciboParaPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException{

        // The flag is set before the filter reaches crearListadoParaElReporte and the later
        // helpers, so they all receive it already marked.
        planillaSoportesFilterDTO.setGenerarRecibiParaPago(true);

        // Both inherited lists are replaced on each call, so entries from an earlier run on the
        // same manager are dropped before the listing refills planillaSoporteCollection.
        planillaSoporteCollection = new ArrayList<PlanillaSoporteBaseDelPagoInfoDTO>();
        panillaReciboCollection = new ArrayList<PlanillaSoporteReciboParaPagoInfoDTO>();
        PlanillaSoporteReciboParaPagoInfoDTO planillaSoporteReciboParaPagoInfoDTO = new PlanillaSoporteReciboParaPagoInfoDTO();
        PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

        crearListadoParaElReporte(planillaSoporteReciboParaPagoInfoDTO,planillaSoportesFilterDTO);

        Collection<PlanillaSoporteReciboDePagoSubRptHorariosDTO> planillaSoporteReciboDePagoSubRptHorariosDTO = new ArrayList<PlanillaSoporteReciboDePagoSubRptHorariosDTO>();
        Collection<InformacionMoraDTO> informacionMoraDTOCollection = null;
        ArrayList<InformacionMoraDTO>  listaTemporalMora = null;
        InformacionMoraDTO moraDTO = null;

        PlanillaConsultaMngr planillaConsultaMngr = new PlanillaConsultaMngr(getConnection());
        informacionMoraDTOCollection = planillaConsultaMngr.consultarInformacionMoraPlanilla(getPlanillaAportanteDTO(), planillaSoportesFilterDTO.getIdSoiPlanilla());

        // A null result becomes an empty list, so each receipt still gets a non-null collection,
        // and moraDTO stays null so header totals are left as listed.
        if(informacionMoraDTOCollection == null ){

            informacionMoraDTOCollection = new ArrayList<InformacionMoraDTO>();
        }else {

            // The copy gives index access to the first arrears entry, the only one used for the
            // total.
            listaTemporalMora =  new  ArrayList<InformacionMoraDTO> (informacionMoraDTOCollection);
            if (!listaTemporalMora.isEmpty()) {
                moraDTO  = listaTemporalMora.get(0);
            }
        }

        // Every listed entry must be a PlanillaSoporteReciboParaPagoInfoDTO or the cast throws
        // ClassCastException; all receipts share one empty schedule subreport list and one arrears
        // collection instance.
        for (PlanillaSoporteBaseDelPagoInfoDTO planillaSoporte : planillaSoporteCollection) {

            PlanillaSoporteReciboParaPagoInfoDTO  planillaRecibo = (PlanillaSoporteReciboParaPagoInfoDTO) planillaSoporte;

            planillaRecibo.setPlanillaSoporteReciboDePagoSubRptHorariosDTO(planillaSoporteReciboDePagoSubRptHorariosDTO);

            planillaRecibo.setInformacionMoraDTOCollection(informacionMoraDTOCollection);

            // With an arrears entry, its valorPagar replaces each receipt header's total to pay; a
            // first entry of 150000 puts 150000 on every receipt.
            if (moraDTO != null) {
                planillaRecibo.getEncabezado().setValorTotalAPagar(  moraDTO.getValorPagar()  ) ;
            }

            panillaReciboCollection.add(planillaRecibo);
        }

        planillaSoporteReciboParaPagoInfoDTO.setPlanillaSoporteReciboDePagoSubRptHorariosDTO(planillaSoporteReciboDePagoSubRptHorariosDTO);

        moraDTO = null;
        listaTemporalMora = null;

        String directorioDeTrabajoRemoto  =  SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
        directorioDeTrabajoRemoto += File.separator;
        // A separator is added to the configured remote base, then a path is derived from the
        // current time and the filter; here the result is only logged.
        directorioDeTrabajoRemoto  = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto,Calendar.getInstance(), planillaSoportesFilterDTO);

        StringBuilder nombreReporte = crearNombreReporte(planillaSoportesFilterDTO);

        logger.info("Nombre del Reporte a generar : "+nombreReporte);

        File file = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(), panillaReciboCollection);

        // remoto

        logger.info("directorioDeTrabajoRemoto : "+directorioDeTrabajoRemoto);

        File archivoLocal = null;

        // Without a generation id there is no record to update; with one, it is set to FINALIZADO
        // before the file is moved.
        if(planillaSoportesFilterDTO.getIdGeneracionSoporte() != null){

            GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr =  new GeneracionMultipleSoporteMngr(getConnection());
                          generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
            }

        // Only the name is passed; the returned File is what the size check and the response use.
        archivoLocal  = trasladoReporteADirectorioCompartido(file.getName());

        Long tamArchivoRes = archivoLocal.length();

        // A moved file longer than the inherited tamArchivoMax sets the email-error flag on the
        // caller's filter; with a limit of 2,000,000 bytes, a 2,500,000-byte PDF sets it.
        if (tamArchivoRes > tamArchivoMax){
            planillaSoportesFilterDTO.setErrorEnvioEmail(true);
        }


        respuesta.setAbsolutePathArchivoGenerado(archivoLocal.getAbsolutePath());
        respuesta.setPathArchivoGenerado(archivoLocal.getName());


        // The printed local file is deleted after the move, once the response already holds the
        // moved file's paths.
        eliminarArchivo(file);

        return respuesta;
    }

    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {

        return generarReciboParaPago(planillaSoportesFilterDTO);
    }

    @Override
    public TipoSoporteDePagoType getTipoSoporteDePagoType() {

        return TipoSoporteDePagoType.RECIBO_PAGO;
    }


    @Override
    public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        validarFiltros(planillaSoportesFilterDTO);
    }

    @Override
    public String getTituloDelRpt() {
        return " RECIBO DE PAGO ";
    }
}
