package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.sop.biz.mngr.generador.PlanillaComprobanteParaPagoMngr;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteComprobantePagoInfoPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Manejar toda la logica del negocio para la generacion del reportes individual.
 *  
 */
public class ComprobantePagoAnualPensionadosMngr
    extends PlanillaPensionadosComprobantesAbstractMngr {
  
  /**
   * The logger is registered under PlanillaComprobanteParaPagoMngr's name, so this class's
   * messages appear under that category.
   */
  private static final Logger logger = Logger.getLogger(PlanillaComprobanteParaPagoMngr.class.getName());
  
  /**
   * Metodo constructor por defecto.
   * @param conn una conexion a la base de datos desde donde se trae la informacion para la generacion 
   * del reporte
   */
  public ComprobantePagoAnualPensionadosMngr(Connection conn) {
    super(conn);
  }//fin del metodo constructor.
 
  /**
   * Generar el comprobante de pago anual en archivo PDF del aportante pensionado.
   * @param planillaSoportesFilterDTO Filtro requerido para generar el reporte
   * @return {@link PlanillaSoportesDTO} informacion basica del soporte de pago generado, incluyendo el archivo
   *  en PDF generado con el informe.
   * @throws ApplicationException Error general de la aplicacion.
   */
  private PlanillaSoportesDTO generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
    PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
    
    logger.debug(new StringBuilder("Pensionados Generar nuevo comprobante para ser almacenado"));
    
    // Both collections are replaced on every call, so rows from an earlier report built by this
    // same instance never carry over.
    planillaSoportePensionadoCollection = new ArrayList<>();
    panillaComprobantePensionadoCollection = new ArrayList<>();
      PlanillaSoporteComprobantePagoInfoPensionadoDTO planillaSoporteComprobantePagoInfoDTO = 
          new PlanillaSoporteComprobantePagoInfoPensionadoDTO();
      
      // Fills planillaSoportePensionadoCollection through the inherited method. An empty or null
      // result stops generation with error 8024.
      crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO, planillaSoportesFilterDTO);
        
      if(planillaSoportePensionadoCollection == null || planillaSoportePensionadoCollection.isEmpty()){
        throw new ApplicationException(8024);
      }else{
        
        /*llenar colecion con los datos de la colecion general*/
        for(PlanillaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporte : planillaSoportePensionadoCollection){
          // Every element must really be a PlanillaSoporteComprobantePagoInfoPensionadoDTO. Any
          // other subtype fails here with ClassCastException.
          panillaComprobantePensionadoCollection.add((PlanillaSoporteComprobantePagoInfoPensionadoDTO) planillaSoporte);
        }/*FIN panillaComprobantePensionadoCollection*/
                
        // append changes nombreReporteBase itself, not a copy. The name ends as base + year + "_"
        // + the pensioner's identification number.
        StringBuilder nombreReporte = nombreReporteBase
                                    .append(planillaSoportesFilterDTO.getAnoConsulta())
                                    .append("_")
                                    .append(encabezadoPensionado.getNumeroIdentificacionAportantePensionado());
        
      
        File archivoLocal = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(), 
                               panillaComprobantePensionadoCollection);

      // From here on the response and the size check refer to the copy in the shared directory,
      // not the local file.
      File archivoRemoto = trasladoReporteADirectorioCompartido(archivoLocal.getName());

      FileInputStream fis = null;
      try{
        try {
          // The stream is opened only to confirm the shared copy can be read. Error 9130 is logged
          // and passed on to the caller.
          fis = new FileInputStream(archivoRemoto);
        } catch (FileNotFoundException fnfEx) {
          throw new ApplicationException(9130, new Object[]{ archivoRemoto.getAbsolutePath() }, fnfEx);
        }
        
        respuesta.setPathArchivoGenerado(archivoRemoto.getName());
        respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
  
      } catch (ApplicationException ae) {
        logger.error("Pensionados No pudo ser guardado el reporte de la planilla numeroPlanilla["+planillaSoportesFilterDTO.getIdNumeroPlanilla()+"]", ae);
        throw ae;
      } catch (Exception e) {
        logger.error("Pensionados No pudo ser guardado el reporte de la planilla numeroPlanilla["+planillaSoportesFilterDTO.getIdNumeroPlanilla()+"]", e);
        
      } finally {
    
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException e) {
            logger.error("Pensionados No pudo ser cerrado el recurso", e);
          }
        }
      }
      // This runs even when the paths were not set. A file larger than tamArchivoMax marks the
      // filter with an email-sending error instead of failing.
      Long tamArchivoRes = archivoRemoto.length();
      if(tamArchivoRes > tamArchivoMax ){
        planillaSoportesFilterDTO.setErrorEnvioEmail(true);
      }
 
    logger.debug("Damaso: [Pensionados No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]"+respuesta.getPathArchivoGenerado());
    logger.debug("Damaso: [Pensionados No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+respuesta.getAbsolutePathArchivoGenerado());
      
      // The local file is deleted only after the shared copy exists. The response holds only the
      // shared copy's paths.
      eliminarArchivo(archivoLocal);
      
      return respuesta;
    }//FIN else valido si la coleccion del reporte no esta vacia. 
    
  }//FIN del metodo generarComprobanteDePago.

  /* (non-Javadoc)
   * @see com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaPensionadosComprobantesAbstractMngr#ejecutarGeneracionDelReporte(com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO)
   */
  @Override
  public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
      throws ApplicationException {
    return generarComprobanteDePago(planillaSoportesFilterDTO);
  }/*FIN ejecutarGeneracionDelReporte*/

  @Override
  public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() {
    return TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_ANUAL_PENSIONADO;
  }

  @Override
  public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
    // A null filter or a missing aportante id is rejected with 9052 before any report work starts.
    if (planillaSoportesFilterDTO == null || planillaSoportesFilterDTO.getIdSoiAportante() == null) {
      throw new ApplicationException(9052);
    }
  }//fin verificarFiltro

  @Override
  public String getTituloDelRpt() {
    return " COMPROBANTE DE PAGO ANUAL PARA PENSIONADOS ";
  }

}//FIN de la clase ComprobantePagoAnualPensionadosMngr.
