package com.welvenex.sop.biz.configuration;

import com.lucasian.common.properties.ConfigFilesProperties;
import com.lucasian.common.properties.EncryptedAndPlainProperties;
import com.lucasian.common.properties.VariableProperties;
import com.lucasian.exception.SystemException;

/**
 * Singleton holding the properties of the support module. The public constants are the keys used
 * to look up values through getValorPropiedad.
 */
public class SopPropertiesConfiguration {

  /**
   * Must stay declared before INSTANCIA. Static fields initialize in textual order, and the
   * constructor loads into this field, so moving it below would leave it null during construction.
   */
  private static final EncryptedAndPlainProperties propiedades = new EncryptedAndPlainProperties();
  /**
   * Built eagerly when the class initializes, so the configuration file is read once per class
   * loader and every caller shares the same properties.
   */
  private static final SopPropertiesConfiguration INSTANCIA = new SopPropertiesConfiguration();

  /** Nombre archivo properties sop. */
  public static final String RUTA_ARCHIVO_CONFIG_SOP = "archivo.config.sop";
  /** Ruta template jasper */
  public static final String RUTA_SOP_TEMPLATE_JASPER = "ruta.sop.template.jasper";
  /** extension imagen */
  public static final String SOP_IMG_EXTENSION = "sop.img.extension";
  /** tamano archivo */
  public static final String SOP_TAMANO_ARCHIVO = "sop.tamano.archivo";

  /** Ruta local Cotizantes Activos. */
  public static final String RUTA_SOP_ACTIVOS_LOCAL = "ruta.sop.activos.local";
  /** Ruta remota Cotizantes Activos. */
  public static final String RUTA_SOP_ACTIVOS_REMOTA = "ruta.sop.activos.remota";
  /** Ruta descarga Cotizantes Activos. */
  public static final String RUTA_SOP_ACTIVOS_DESCARGA = "ruta.sop.activos.descarga";
  /** Ruta local Cotizantes Pensionados. */
  public static final String RUTA_SOP_PEN_LOCAL = "ruta.sop.pen.local";
  /** Ruta remota Cotizantes Pensionados. */
  public static final String RUTA_SOP_PEN_REMOTA = "ruta.sop.pen.remota";
  /** Ruta descarga Cotizantes Pensionados. */
  public static final String RUTA_SOP_PEN_DESCARGA = "ruta.sop.pen.descarga";

  /** Ruta img Entidades Financieras. */
  public static final String GE_RUTA_IMG_ENTIDADES_FINANCIERAS = "ge.ruta.img.entidadFinanciera";
  /** Ruta img Administradora. */
  public static final String PA_RUTA_IMG_ADMINISTRADORA = "pa.ruta.img.administradora";
  /** Ruta temporal img Entidades Financieras. */
  public static final String GE_RUTA_IMG_ENTIDADES_FINANCIERA_TMP = "ge.ruta.img.entidadFinanciera.temp";

  // soi1
  /** constante path servlet url.soi1.consultasoportepago */
  public static final String URL_SERVLET_SOI1_CONSULTA_SOPORTE_PAGO = "url.soi1.consultasoportepago";
  /** constante TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_N */
  public static final String TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_N = "url.soi1.tipodoc.n";
  /** constante TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_C */
  public static final String TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_C = "url.soi1.tipodoc.c";
  /** constante TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_E */
  public static final String TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_E = "url.soi1.tipodoc.e";
  /** constante TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_P */
  public static final String TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_P = "url.soi1.tipodoc.p";
  /** constante TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_T */
  public static final String TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_T = "url.soi1.tipodoc.t";
  /** constante TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_R */
  public static final String TIPO_IDENTIFICACION_SOPORTE_PAGO_SOI1_R = "url.soi1.tipodoc.r";
  /** constante PERMITIR_MULTIPLES_SOLICITUDES */
  public static final String PERMITIR_MULTIPLES_SOLICITUDES = "permitir.multiples.solicitudes";
  /** constante TIEMPO_LIMITE_GEN_SOPORTE */
  public static final String TIEMPO_LIMITE_GEN_SOPORTE = "tiempo.limite.gen.soporte.min";

  /** Ruta local Cotizantes Administradora. */
  public static final String RUTA_SOP_COTIZANTES_ADMINISTRADORA_LOCAL = "ruta.sop.cotizantes.administradora.local";

  /** Ruta remota Cotizantes Administradora. */
  public static final String RUTA_SOP_COTIZANTES_ADMINISTRADORA_REMOTA = "ruta.sop.cotizantes.administradora.remota";

  /** Nombre archivo de cotizantes generado. */
  public static final String NOMBRE_ARCHIVO_COTIZANTES = "nombre.archivo.cotizantes";

  /** Ruta plantilla XLS - reporte resumen de pago unificado. */
  public static final String RUTA_TEMPLATE_XLS_RESUMEN_PAGO_UNIFICADO = "ruta.plantilla.rpt.reporte.resumen.consolidado";

  /** Cantidad de hilos disponibles para generar soporte de cotizantes. */
  public static final String CANTIDAD_HILOS_SOPORTE_COTIZANTES = "cantidad.hilos.sop.cotizantes";

  /** Cantidad de hilos disponibles para generar soporte de pensionados. */
  public static final String CANTIDAD_HILOS_SOPORTE_PENSIONADOS = "cantidad.hilos.sop.pensionados";

  /** Tamanho máximo para el archivo Zip a generar con el soporte de pago */
  public static final String MAX_SIZE_FILE_ZIP = "size.max.file.zip.sop.cotizantes";

  /**
   * Private, so the eager INSTANCIA is the only instance. Any failure here happens during static
   * initialization, which leaves the class unusable for the rest of the class loader's life.
   */
  private SopPropertiesConfiguration() {
    ConfigFilesProperties props = ConfigFilesProperties.getInstance();
    // The location of the file is itself a property from the general configuration, under the key
    // RUTA_ARCHIVO_CONFIG_SOP.
    String ruta = props.getValorPropiedad(RUTA_ARCHIVO_CONFIG_SOP);
    try {
      propiedades.load(ruta);
      // Variable substitution runs only after the load, so placeholders in loaded values are
      // resolved before any caller reads them.
      VariableProperties.getInstance().replaceVariablesValues(propiedades);
    } catch (Exception e) {
      // Every load or substitution error is wrapped in an unchecked SystemException with code 0,
      // so callers never handle a checked exception.
      throw new SystemException(0, e);
    }
  }

  public static SopPropertiesConfiguration getInstance() {
    return INSTANCIA;
  }

  public String getValorPropiedad(String llave) {
    // Surrounding whitespace is trimmed, so a value such as " 5 " is returned as "5".
    return propiedades.getProperty(llave).trim();
  }
}
