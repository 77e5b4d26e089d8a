package com.welvenex.sop.biz;

import com.welvenex.apt.biz.transfer.ObligatoriedadAportanteDTO;
import com.welvenex.pa.biz.transfer.EncabezadoConsultaCotizantesAdministradoraDTO;
import com.welvenex.pa.biz.transfer.ReporteConsultaCotizantesAdministradoraDTO;
import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteDescargaPagoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteUnicoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoUnicoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Servicio encargado de la generación del soporte de pago.
 * 
 */
public interface PlanillaSoportesSvc {

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla retorna uno o varios reportes dependiendo de
   * ciertas consideraciones en la logica, en el caso de los archivos Excel,
   * unicamente se retorna 1 archivo. Asi mismo para los archivos PDF, se
   * retorna un zip con 1 o mas archivos, dependiendo del campo filtro de Nit.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarComprobanteDePago(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarReciboParaPago(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarArchivoDeEntrada(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla retorna uno o varios reportes dependiendo de
   * ciertas consideraciones en la logica, en el caso de los archivos Excel,
   * unicamente se retorna 1 archivo. Asi mismo para los archivos PDF, se
   * retorna un zip con 1 o mas archivos, dependiendo del campo filtro de Nit.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarSoportes(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla retorna uno o varios reportes dependiendo de
   * ciertas consideraciones en la logica, en el caso de los archivos Excel,
   * unicamente se retorna 1 archivo. Asi mismo para los archivos PDF, se
   * retorna un zip con 1 o mas archivos, dependiendo del campo filtro de Nit.
   * 
   * @param filtro
   * @throws ApplicationException
   *           en caso de dificultades en la generacion del archivo.
   */
  public void notificarGenerarSoporteParaEnvioPorCorreoEnCola(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Envia por correo el recibo para pago.
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarReciboParaPagoPorEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * 
   * @param filtro
   * @param actualizarDatosAportante
   * @throws ApplicationException
   */
  public void enviarSoportePagoFiltrosViaEmail(PlanillaSoportesFilterDTO filtro, boolean actualizarDatosAportante)
      throws ApplicationException;

  /**
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarComprobantePagoPorEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * 
   * @param filtro
   * @param actualizarDatosAportante
   * @throws ApplicationException
   */
  public void enviarSoportePagoViaEmail(PlanillaSoportesFilterDTO filtro, boolean actualizarDatosAportante)
      throws ApplicationException;

  /**
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarCertificadoAportesCotizanteViaEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarCertificadoHistoricoPagosViaEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla retorna uno o varios reportes dependiendo de
   * ciertas consideraciones en la logica, en el caso de los archivos Excel,
   * unicamente se retorna 1 archivo. Asi mismo para los archivos PDF, se
   * retorna un zip con 1 o mas archivos, dependiendo del campo filtro de Nit.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarSoportesPensionados(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla retorna uno o varios reportes dependiendo de
   * ciertas consideraciones en la logica, en el caso de los archivos Excel,
   * unicamente se retorna 1 archivo. Asi mismo para los archivos PDF, se
   * retorna un zip con 1 o mas archivos, dependiendo del campo filtro de Nit.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarComprobanteDePagoPensionados(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla retorna uno o varios reportes dependiendo de
   * ciertas consideraciones en la logica, en el caso de los archivos Excel,
   * unicamente se retorna 1 archivo. Asi mismo para los archivos PDF, se
   * retorna un zip con 1 o mas archivos, dependiendo del campo filtro de Nit.
   * 
   * @param filtro
   * @throws ApplicationException
   *           en caso de dificultades en la generacion del archivo.
   */
  public void notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * 
   * @param filtro
   * @param actualizarDatosAportante
   * @throws ApplicationException
   */
  public void enviarSoportePagoViaEmailPensionados(PlanillaSoportesFilterDTO filtro, boolean actualizarDatosAportante)
      throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarReportePagoCotizantes(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarSoporteHistoricoPagos(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Metodo Público que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarCertificadoAportesCotizante(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Metodo que retorna un DTO con la ubicacion física del sopote generado con
   * anterioridad
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarSoportePrevioPago(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público encargado de obtener la ruta del soporte previo en las
   * propiedades
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarSoportePrevioPagoPensionados(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Genera el comprobante de proyeccion de pago.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarComprobanteProyeccionPago(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Genera el comprobante de proyeccion de pago de pensionados.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarComprobanteProyeccionPagoPensionado(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Metodo encargado de generar un archivo para el reporte de cotizantes segun
   * la informacion recibida para la generacion de mismos
   * 
   * @param filtro
   * @param datosCotizante
   * @param tipoSoportedeCorreo
   * @param nombreReporteBase
   * @param encabezadoPlanilla
   * @param ruta
   * @param cotizanteUnico
   * @return File
   * @throws ApplicationException
   */
  public File generarReporteDeCotizantesWork(PlanillaSoporteCotizantesFilterDTO filtro,
      List<PlanillaSoporteCotizanteDTO> datosCotizante, TipoSoporteDePagoType tipoSoportedeCorreo,
      StringBuilder nombreReporteBase, PlanillaSoporteEncabezadoPlanillaDTO encabezadoPlanilla, String ruta,
      Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnico) throws ApplicationException;

  /**
   * Metodo encargado de generar un archivo para el reporte de cotizantes segun
   * la informacion recibida para la generacion de mismos
   * 
   * @param filtro
   * @param datosCotizante
   * @param nombreReporteBase
   * @param encabezadoPlanilla
   * @param ruta
   * @param datosCotizanteUnico
   * @return File
   * @throws ApplicationException
   */
  public File generarReporteDeUnCotizanteWork(PlanillaSoporteCotizantesFilterDTO filtro,
      Collection<PlanillaSoporteCotizantePensionadoDTO> datosCotizante, StringBuilder nombreReporteBase,
      PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPlanilla, String ruta,
      Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> datosCotizanteUnico) throws ApplicationException;

  /**
   * Genera un pdf con el que contiene la informacion del reporte a exportar
   * 
   * @param reporte
   * @return admin
   * @throws ApplicationException
   */
  public EncabezadoConsultaCotizantesAdministradoraDTO generarPDFConsulta(
      Collection<ReporteConsultaCotizantesAdministradoraDTO> reporte) throws ApplicationException;

  /**
   * Metodo Público que regresa el reporte anual con informacion de los pagos
   * efectuados en el anho.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarComprobanteDePagoAnual(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarComprobantePagoAnualPorEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Metodo Público que regresa el reporte anual con informacion de los pagos
   * efectuados en el anho.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarComprobanteDePagoAnualPensionados(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarReporteAnualDianPorEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarReporteAnualPensionadoDianPorEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * Genera el Archivo Excel de las planillas aplicadas por liquidadores.
   * 
   * @param consultaPlanillas
   * @return ruta y nombre del archivo generado
   * @throws ApplicationException
   */
  public String generarArchivoXlsPlanillasPorLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillas)
      throws ApplicationException;

  /**
   * Envia por correo el reporte de planillas por liquidador.
   * 
   * @param consultaPlanillas
   * @throws ApplicationException
   */
  public void notificarGeneracionReportePlanillasLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillas)
      throws ApplicationException;

  /**
   * Realiza la generacion de comprobante de pago consolidado cotizantes.
   * 
   * @param filtro
   * @return DTO con informacion del soporte de pago generado.
   * @throws ApplicationException
   */
  public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoConsolidado(PlanillaConsolidadaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Realiza la generacion de comprobante de pago consolidado pensionados.
   * 
   * @param filtro
   * @return DTO con informacion del soporte de pago generado.
   * @throws ApplicationException
   */
  public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoPensionadosConsolidado(
      PlanillaConsolidadaSoportesFilterDTO filtro) throws ApplicationException;

  /**
   * MetodoPublico encargado de generar el Excel con la información resumen del
   * pago unificado de cotizantes y pensionados.
   * 
   * @param filtro
   * @param obj
   * @return PlanillaConsolidadaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaConsolidadaSoportesDTO generarExcelResumenPagoUnificado(PlanillaConsolidadaSoportesFilterDTO filtro,
      Object obj) throws ApplicationException;

  /**
   * Consulta por el identificador del aportante la informacion de los archivos.
   * 
   * @param idSoiAportante
   * @param pendienteDescarga
   * @throws ApplicationException
   */
  public Collection<PlanillaSoporteDescargaPagoDTO> consultarDescargaSoportePago(Long idSoiAportante, boolean pendienteDescarga)
      throws ApplicationException;

  /**
   * Consulta los datos del archivo a descargar
   * 
   * @param idLinkDescargaSoporte
   * @return PlanillaSoporteDescargaPagoDTO
   * @throws ApplicationException
   */
  public PlanillaSoporteDescargaPagoDTO consultaArchivoLinkDescargaSoportePago(Integer idLinkDescargaSoporte)
      throws ApplicationException;

  /**
   * Marca como usadas las notificaciones de descarga del aportante
   * 
   * @param idSoiAportante
   * @throws ApplicationException
   */
  public void actualizarArchivoLinkDescargaSoportePago(Long idSoiAportante) throws ApplicationException;

  /**
   * Consulta si el aportante con ese numero de identificacion esta en la lista
   * de aportantes que descargan sus soportes.
   * 
   * @param numeroIdentificacion
   * @return Boolean
   * @throws ApplicationException
   */
  public Boolean consultarAportanteDescargaSoporte(String numeroIdentificacion) throws ApplicationException;

  /**
   * Generar archivo con los datos de la correcion/excepcion de obligatoriedad
   * de empresa.
   * 
   * @param obligatoriedad
   * @return rutaArchivo
   * @throws ApplicationException
   */
  public String generarCsvExcepcionesObligatoriedad(ObligatoriedadAportanteDTO obligatoriedad)
      throws ApplicationException;

  /**
   * 
   * @param filtro
   * @param esActivo boolean que indica si el reporte es de activos o de pensionados
   * @throws ApplicationException
   */
  public void enviarCorreoReporteCotizantePago(PlanillaSoportesFilterDTO filtro, boolean esActivo)
      throws ApplicationException;

  /**
   * Metodo publico que que regresa la ruta del reporte jasper aplicado a la
   * informacion de la planilla.
   * 
   * @param filtro
   * @return PlanillaSoportesDTO
   * @throws ApplicationException
   */
  public PlanillaSoportesDTO generarReportePagoPensionadosCotizantes(PlanillaSoportesFilterDTO filtro)
      throws ApplicationException;

  /**
   * Envia por correo el comprobante de pago de pensionados.
   * 
   * @param filtro
   * @throws ApplicationException
   */
  public void enviarComprobantePagoPensionadoPorEmail(PlanillaSoportesFilterDTO filtro) throws ApplicationException;
}
