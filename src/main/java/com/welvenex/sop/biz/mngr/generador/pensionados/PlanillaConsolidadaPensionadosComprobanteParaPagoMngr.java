package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.mngr.generador.PlanillaComprobanteParaPagoMngr;
import com.welvenex.sop.biz.roe.pensionados.OracleSoporteComprobantePagoPensionadosROE;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

/**
 * Manejar toda la logica del negocio para la generacion del reportes individual.
 *  
 */
public class PlanillaConsolidadaPensionadosComprobanteParaPagoMngr
    extends PlanillaConsolidadaPensionadosComprobantesAbstractMngr {
  
  private static final Logger logger = Logger.getLogger(PlanillaComprobanteParaPagoMngr.class.getName());
  
  /**
   * Metodo constructor por defecto.
   * @param conn una conexion a la base de datos desde donde se trae la informacion para la generacion del reporte
   */
  public PlanillaConsolidadaPensionadosComprobanteParaPagoMngr(Connection conn) {
    super(conn);
  }//fin del metodo constructor.
 
  /**
   * Generar el comprobante de pago en archivo PDF de la planilla consolidad identificada por el idPlanilla.
   * @param planillaConsolidadaSoportesFilterDTO Filtro requerido para generar el reporte
   * @return {@link PlanillaConsolidadaSoportesDTO} informacion basica del soporte de pago generado, incluyendo el archivo en PDF generado con el informe.
   * @throws ApplicationException Error general de la aplicacion.
   */
  private PlanillaConsolidadaSoportesDTO generarComprobanteDePago(
      PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException {
    logger.debug(new StringBuilder("generarComprobanteDePago(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)")
                                                          .append("idPlanilla[").append(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla())
                                                          .append("]")
                                                          .append("idAportante[").append(planillaConsolidadaSoportesFilterDTO.getIdSoiAportante())
                                                          .append("]")
                                                          );
    // The stored copy is looked up first. A new PDF is generated and stored only when the lookup
    // returns null.
    PlanillaConsolidadaSoportesDTO respuesta = null;
    
    respuesta = buscarReporteEnBaseDeDatos(planillaConsolidadaSoportesFilterDTO);
    
      if(respuesta == null){
        respuesta = generarReporteEInsertarEnBaseDeDatos(planillaConsolidadaSoportesFilterDTO);
      }
    
    return respuesta;
  }/*FIN generarComprobanteDePago*/
  
  /**
   * Buscar soporte generado del comprobante de paog en la base de datos.
   * @param planillaConsolidadaSoportesFilterDTO filtro que contiene los datos de la planilla y el nombre del reporte.
   * @return El objeto respuesta con los datos basicos del soprte consultado.
   * @throws ApplicationException Error en caso de ser necesario por alguna parametrizacion.
   */
  private PlanillaConsolidadaSoportesDTO buscarReporteEnBaseDeDatos(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException {
    /*definir el objeto respuesta*/
    PlanillaConsolidadaSoportesDTO respuesta = new PlanillaConsolidadaSoportesDTO();
    /*instanciar el componente que carga y almacena en base de datos los soportes*/
    OracleSoporteComprobantePagoPensionadosROE oracleSoporteComprobantePagoPensionadosROE = 
        new OracleSoporteComprobantePagoPensionadosROE(super.getConnection());
    
    // append adds to the inherited pathNombre itself. The planilla number plus ".pdf" is the name
    // used for the database lookup.
    StringBuilder nombreReporte = this.pathNombre.append(encabezado.getNumeroPlanilla()).append(".pdf");
    
    // Local and remote folders come from configuration. Each gets a trailing separator, then a
    // subfolder built from the current date and the filter. These locals exist only in this
    // method; generation below uses the inherited fields of the same names.
    String directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local");
    directorioDeTrabajoLocal = directorioDeTrabajoLocal+File.separator;
    directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(), planillaConsolidadaSoportesFilterDTO);
    
    String directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
    directorioDeTrabajoRemoto = directorioDeTrabajoRemoto+File.separator;
    directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(), planillaConsolidadaSoportesFilterDTO);

    StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
    pathNombre.append(".pdf");

    // A null result means nothing is stored for this planilla and aportante, and the caller then
    // generates the report.
    File archivoLocal = oracleSoporteComprobantePagoPensionadosROE.consultarComprobanteDePagoConsolidado(
                                                                  planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla(), 
                                                                  planillaConsolidadaSoportesFilterDTO.getIdSoiAportante(), 
                                                                  nombreReporte.toString());
    if(archivoLocal != null){
      // The stored file is exposed through its copy in the shared directory. The local file is
      // deleted right after.
      File archivoRemoto = trasladoReporteADirectorioCompartido(archivoLocal.getName());
      respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
      respuesta.setPathArchivoGenerado(archivoRemoto.getName());
      logger.debug("Damaso: [Pensionados Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]"+respuesta.getPathArchivoGenerado());
      logger.debug("Damaso: [Pensionados Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+respuesta.getAbsolutePathArchivoGenerado());
      eliminarArchivo(archivoLocal);
      return respuesta;
    } else{
      return null;
    }
    
  }//fin buscarReporteEnBaseDeDatos

  /**
   * Generar el reporte y almacenarlo en la base de datos.
   * @param planillaConsolidadaSoportesFilterDTO elementos que identifican el reporte enla base de datos.
   * @return Respuesta del resultado del reporte generado incluyendo el nombre y directorio donde se almanceno.
   * @throws ApplicationException 
   */
  private PlanillaConsolidadaSoportesDTO generarReporteEInsertarEnBaseDeDatos(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
          throws ApplicationException {
    /* definir el objeto retorno de la funcion.*/
    PlanillaConsolidadaSoportesDTO respuesta = new PlanillaConsolidadaSoportesDTO();
    OracleSoporteComprobantePagoPensionadosROE oracleSoporteComprobantePagoPensionadosROE = 
        new OracleSoporteComprobantePagoPensionadosROE(super.getConnection());
    
    logger.debug(new StringBuilder("Pensionados Generar nuevo comprobante para ser almacenado"));
    
    /*inicializar las colectiones requeridas en esta implementacion.*/
    planillaSoportePensionadoCollection = new ArrayList<>();
    panillaComprobantePensionadoCollection = new ArrayList<>();
      PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporteComprobantePagoInfoDTO =
              new PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO();
      
      /* mandar a llenar la colecion para el reporte */
      crearListadoParaElReporte(
              planillaSoporteComprobantePagoInfoDTO, 
              planillaConsolidadaSoportesFilterDTO);
      
      /*llenar la colecion con los datos de la colecion general*/
      for(PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporte : planillaSoportePensionadoCollection){
        // Element types already match, so no cast is needed here, unlike the annual variant.
        panillaComprobantePensionadoCollection.add(planillaSoporte);
      } 
      
      /*generar el nombre para el reporte.*/
      StringBuilder nombreReporte = nombreReporteBase.append(encabezado.getNumeroPlanilla());
      //imprimir reportepdf
      File archivoLocal = 
              imprimirReportePDF(
                      nombreReporte.toString(), 
                      directorioDeTrabajoLocal, 
                      this.getTipoSoporteDePagoType(), 
                      panillaComprobantePensionadoCollection);
      StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(archivoLocal.getName());
      StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(archivoLocal.getName());
      
      try{
        // A failed copy is rethrown as 9127 with the destination path. It is outside the catch-all
        // below, so it reaches the caller and the local file is not deleted.
        ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
      }catch(Exception e1){
        throw new ApplicationException(
            9127, new Object[]{pathDestino.toString()} , e1);
      }
      
      try {
        File archivoLectura                              = new File(pathDestino.toString());
        
        FileInputStream fis = null;
          
        try {
          // The content is read from the remote copy, not the local one, so what is stored matches
          // what the caller receives.
          fis = new FileInputStream(archivoLectura);
          
          respuesta.setPathArchivoGenerado(archivoLectura.getName());
          respuesta.setAbsolutePathArchivoGenerado(archivoLectura.getAbsolutePath());
          
          logger.debug(new StringBuilder("Pensionados INICIO Insertar Comprobante de pago en la tabla"));
          // Only the COMPROBANTE_PAGO_CONSOLIDADO type is stored. Other types get a file but no
          // row, so each later request generates the report again.
          if(TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO.equals(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago()) ){
            oracleSoporteComprobantePagoPensionadosROE.ingresarComprobanteDePagoConsolidado(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla(), fis);
          }
          logger.debug(new StringBuilder("Pensionados FIN OK Insertar Comprobante de pago en la tabla Pensionados"));

        } catch (FileNotFoundException fnfEx) {
          throw new ApplicationException(9130, new Object[]{ archivoLectura.getAbsolutePath() }, fnfEx);
        }finally {
          try {
            if (fis != null) {
              fis.close();
            }
          } catch (IOException e) {
            logger.error("Error fileExist: al intentar cerrar un recurso FileInputStream preguntado si el archivo existe"+e);
          }
        } 
      } catch (Exception e) {
       // Read and insert errors raised as ApplicationException are logged and reach the caller;
       // other errors are only logged.
       logger.error("Pensionados No pudo ser guardado el reporte de la planilla numeroPlanilla["+planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla()+"]", e);
       if (e instanceof ApplicationException) {
         throw (ApplicationException) e;
       }
     }
    
    /*eliminar el archivo intermedio.*/
    eliminarArchivo(archivoLocal);
    
    return respuesta;
  }/*FIN generarReporteEInsertarEnBaseDeDatos*/

  /* (non-Javadoc)
   * @see com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaConsolidadaPensionadosComprobantesAbstractMngr#ejecutarGeneracionDelReporte(com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO)
   */
  @Override
  public PlanillaConsolidadaSoportesDTO ejecutarGeneracionDelReporte(
      PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
      throws ApplicationException {
    return generarComprobanteDePago(planillaConsolidadaSoportesFilterDTO);
  }/*FIN ejecutarGeneracionDelReporte*/

  @Override
  public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() {
    return TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_CONSOLIDADO;
  }

  @Override
  public void verificarFiltro(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException {
	// Validation is delegated entirely to the inherited validarFiltros.
	validarFiltros(planillaConsolidadaSoportesFilterDTO);
  }//fin verificarFiltro

  @Override
  public String getTituloDelRpt() {
    return " COMPROBANTE DE PAGO PARA PENSIONADOS ";
  }

}//FIN de la clase PlanillaConsolidadaPensionadosComprobanteParaPagoMngr.
