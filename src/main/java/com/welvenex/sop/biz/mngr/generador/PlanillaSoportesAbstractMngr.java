package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.aud.biz.delegate.TrazabilidadRegistroDG;
import com.welvenex.aud.biz.transfer.PlanillaLogDTO;
import com.welvenex.aud.biz.type.AtributoLog;
import com.welvenex.aud.biz.type.PlanillaEventoLog;
import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.configuration.GenArchivosPropertiesConfigurator;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.dao.OraclePlanillaDAO;
import com.welvenex.pla.biz.mngr.PlanillaConsultaMngr;
import com.welvenex.pla.biz.mngr.totalizador.TotalizadorPlanillaMngr;
import com.welvenex.pla.biz.model.PlanillaVO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaConsultadaDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalEsapDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalIcbfDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalMinEducacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSenaDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.transfer.ResponsableDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.welvenex.seg.biz.type.TipoAplicacionType;
import com.welvenex.sop.biz.PlanillaSoportesSvc;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.delegate.SoportesPlanillasNoGuardadasDG;
import com.welvenex.sop.biz.model.GeneracionSoporteVO;
import com.welvenex.sop.biz.roe.OraclePlanillaCzteSopROE;
import com.welvenex.sop.biz.roe.OracleSoporteAportanteDescargaROE;
import com.welvenex.sop.biz.roe.OracleSoporteEncabezadoPlanillaROE;
import com.welvenex.sop.biz.roe.OracleSoportePlanillaConsultadaROE;
import com.welvenex.sop.biz.roe.OracleSoportesPlanillaCotizantesROE;
import com.welvenex.sop.biz.transfer.CorreoSoportePorCadaCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaTotalParafiscalesSoporteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteComprobantePagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteReciboParaPagoInfoDTO;
import com.welvenex.sop.biz.type.EnvioSoporteType;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.common.random.JCEGeneradorAleatorio;
import com.lucasian.common.util.ZipFileUtil;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

public abstract class PlanillaSoportesAbstractMngr extends CommonMngr implements PlanillaSoportesInterface {

    private static final Logger logger = Logger.getLogger(PlanillaSoportesAbstractMngr.class.getName());

    /**
     * Constructor para incializar la conexion
     *
     * @param conn iniciar la conexion a la base de datos
     */
    public PlanillaSoportesAbstractMngr(Connection conn) {
        super(conn);
    }

    /**
     * Variable comun a todas las clases. Valor que representa todos los valores
     * de un tipo de datos de un enumerator.
     */
    public static final Integer ID_VALOR_TODOS = -1;

    /**
     * Directorio de trabajo local donde se generan los archivos
     */
    protected String directorioDeTrabajoLocal = null;
    /**
     * Directorio de trabajo remoto donde se depositarán los archivos que
     * servirán como fuente para publicarlos
     */
    protected String directorioDeTrabajoRemoto = null;
    /**
     * Directorio de trabajo donde se depositarán los archivos o reportes que
     * serán descargados por el usuario
     */
    protected String directorioDescarga = null;
    /**
     * Directorio y nombre de trabajo donde se depositaran los archivos
     */
    protected StringBuilder pathNombre = null;
    /**
     * Ruta origen del archivo que será copiado
     */
    protected StringBuilder pathOrigen = null;
    /**
     * Ruta destino del archivo que será copiado
     */
    protected StringBuilder pathDestino = null;
    /**
     * Nombre base del reporte para poder reconstruir los diferentes tipos de
     * extensiones
     */
    protected StringBuilder nombreReporteBase = null;
    /**
     * Colección de archivos que serán compactados en un comprimido
     */
    protected Collection<File> files = null;

    /**
     * Lista de archivos de soportes generados con el correo de cada cotizante.
     * Los archivos son los soportes generados y el correo es del cotizante respectivo.
     */
    protected Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> filesCorreosCotizantesParaSoportes = null;

    /**
     * La instancia de generacion de datos aleatorios
     */
    protected JCEGeneradorAleatorio generadorAleatorio = new JCEGeneradorAleatorio();

    /**
     * Query generado desde el filtro de la planilla
     */
    protected StringBuilder queryFilter = null;

    /**
     * Parametros adicionales desde el filtro de consulta asociados al query de
     * la consulta
     */
    protected Collection<PlanillaParameterValueDTO> parameters = null;
    /**
     * Colección de cotizantes
     */
    protected PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO = null;
    /**
     * Extension de un archivo de reporte PDF
     */
    public static final String EXTENSION_REPORTE_PDF = ".pdf";
    /**
     * Extension de un archivo de reporte ZIP
     */
    public static final String EXTENSION_REPORTE_ZIP = ".zip";
    /**
     * Extension de un archivo de txt
     */
    public static final String EXTENSION_ARCHIVO_TXT = ".txt";
    /**
     * Titulos Cadena todas las cotizaciones
     */
    protected final String TITULO_CADEDA_TODAS = "TODAS";
    /**
     * Titulo para las cadenas de texto
     */
    protected final String PENSION_SB = "PENSION";
    /**
     * Titulo para las cadenas de texto
     */
    protected final String SALUD_SB = "SALUD";
    /**
     * Titulo para las cadenas de texto
     */
    protected final String ARP_SB = "ARP";
    /**
     * Titulo para las cadenas de texto
     */
    protected final String CCF_SB = "CCF";
    /**
     * Titulo para las cadenas de texto
     */
    protected final String PARAFISCALES_SB = "PARAFISCALES";
    /**
     * This is static, so every manager instance shares it. The last call to
     * configurarVariablesDeTrabajo sets the value for all of them.
     */
    protected static Long tamArchivoMax = null;
    private static final String IP_SERVIDOR_LOCAL = "127.0.0.1";
    /**
     * Parametros para determinar la tasa de compresion del archivo zip
     */
    private static final int CONSTANT_ZIP_RATE_PERCENT = 100;
    /**
     * The 9 and 100 express the 9% size reduction assumed when estimating zip size in
     * verificarSiHayArchivosParaZip.
     */
    private static final int CONSTANT_ZIP_RATE_FACTOR = 9;
    protected final String TITULO_EVENTO_AUDITORIA = "DESCARGAR SOPORTE DE PAGO";
    /**
     * Colección de datos para generar el soporte con base en la información de
     * la planilla, cotizantes y pagos PSE.
     */
    public Collection<PlanillaSoporteBaseDelPagoInfoDTO> planillaSoporteCollection = null;
    /**
     * Colección de datos para generar la planilla con base en los detalles del
     * pago.
     */
    public Collection<PlanillaSoporteReciboParaPagoInfoDTO> panillaReciboCollection = null;
    /**
     * Colección de datos del pago de una o varias planillas con sus
     * responsables.
     */
    public Collection<PlanillaSoporteComprobantePagoInfoDTO> panillaComprobanteCollection = null;
    /**
     * La estructura base con nueva información pasada al reporte que soporta el
     * pago de las planillas.
     */
    public List<PlanillaSoportePagoBaseInfoDTO> planillaSoportePagoBaseInfoDTOCollection = null;
    /**
     * La estructura base de los soportes resumiendo información relacionada a
     * las planillas que se van a declarar o que se imprimen para el pago con el
     * número de autorización bancaria de las operaciones cuando existan.
     */
    protected PlanillaSoportePagoBaseInfoDTO planillaSoportePagoBaseInfoDTO = null;
    /**
     * El encabezado de información del reporte
     */
    protected PlanillaSoporteEncabezadoPlanillaDTO encabezado = null;
    /**
     * Aportante de la planilla
     */
    protected PlanillaAportanteDTO planillaAportanteDTO = null;

    /**
     * Genera la información del encabezado para el soporte de pago con base en
     * los datos que se han almacenado en el filtro del generador de soportes
     *
     * @param planillaSoportesFilterDTO filtro con los datos necesarios para
     * generar el soporte.
     * @return los datos del filtros agregando información de la base de datos
     * @throws ApplicationException ocurre al no poder traer información de la
     * planilla o no tener los datos suficientes para generar el soporte de pago
     */
    @Override
    public PlanillaSoportesDTO generar(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        GeneracionSoporteVO generacionSoporteVO = null;
        boolean isComprobantePagoAnual = planillaSoportesFilterDTO.getTipoDeComprobanteDePago().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL);
        /*
         * Si la descarga es sincrónica se controla que no exista una generación
         * en curso del mismo soporte y se registra la nueva generación
         */
        if (!planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
            // The property must hold an integer. A missing or non-numeric value makes parseInt
            // throw and stops every synchronous generation.
            int permitirMultiplesSolicitudes = Integer.parseInt(SopPropertiesConfiguration.getInstance().getValorPropiedad("permitir.multiples.solicitudes"));

            // A value of 0 turns on the duplicate-request lock. Any other value lets several
            // identical synchronous requests run at once without registering them.
            if (permitirMultiplesSolicitudes == 0) {
                GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr;
                // Verificar si la cantidad de solicitudes ya fue generada.
                generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());
                generacionSoporteVO = new GeneracionSoporteVO();
                generacionSoporteVO.setIdPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
                generacionSoporteVO.setIdTipoSoporte(planillaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante());
                generacionSoporteVO.setEstadoGeneracion(EstadoGeneracionSoporteType.GENERANDO.getIdEstado());
                // Para los comprobantes de pago no aplica la solicitud de descarga si ya ha sido generado y se está generando
                if (!planillaSoportesFilterDTO.getTipoDeComprobanteDePago().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO)
                        && !planillaSoportesFilterDTO.getTipoDeComprobanteDePago().equals(TipoSoporteDePagoType.RECIBO_PAGO)
                        && !isComprobantePagoAnual) {

                    // The check uses plan id, support type and the GENERANDO state set above. A
                    // match rejects the request with 9150.
                    if (generacionMultipleSoporteMngr.isSoporteEnGeneracion(generacionSoporteVO)) {
                        throw new ApplicationException(9150);
                    }
                }

                generacionSoporteVO.setUsuarioCreacion(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
                generacionSoporteVO.setFechaCreacion(Calendar.getInstance());

                if (planillaSoportesFilterDTO.getIpUsuarioOrigen() != null) {
                    generacionSoporteVO.setIpCreacion(planillaSoportesFilterDTO.getIpUsuarioOrigen());
                } else {
                    // With no client IP, the loopback address is recorded so the creation IP is
                    // never empty.
                    generacionSoporteVO.setIpCreacion(IP_SERVIDOR_LOCAL);
                }

                generacionSoporteVO = generacionMultipleSoporteMngr.registrarGeneracionSoporte(generacionSoporteVO);

                // Saving the generation id in the filter is what lets
                // verificarSiHayArchivosParaZip and generarArchivoConSoportesNoGeneradosNoEnviados
                // mark it finished later.
                planillaSoportesFilterDTO.setIdGeneracionSoporte(generacionSoporteVO.getIdSoiGeneracionSoporte());
            }
        }

        boolean generacionCompletada = false;
        try {
        OracleSoporteEncabezadoPlanillaROE oracleSoporteEncabezadoPlanillaROE = new OracleSoporteEncabezadoPlanillaROE(getConnection());
        /**
         * Trae la información de la base de datos del encabezado del soporte
         *
         */
        if (isComprobantePagoAnual) {
            encabezado = oracleSoporteEncabezadoPlanillaROE.consultarEncabezadoComprobanteAnual(planillaSoportesFilterDTO);
        } else {
            encabezado = oracleSoporteEncabezadoPlanillaROE.consultarEncabezadoPlanilla(planillaSoportesFilterDTO);
        }

        /**
         * Si no se trae información del encabezado del soporte
         */
        if (encabezado == null) {
            throw new ApplicationException(8024);
        }

        // Número de días de mora para el soporte por todos los cotizantes
        if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO) {
            // Clearing the days of mora must happen before the header is used by the report. An
            // empty string means nothing is printed.
            if (((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO).isNoIncluirDiasMora()) {
                encabezado.setDiasMoraPlanilla("");
            }
        }

        // Filter checks run after the header is loaded, so implementations can rely on encabezado
        // being set.
        verificarFiltro(planillaSoportesFilterDTO);

        // File names and directories are fixed here. crearNombreReporte can fall back to header
        // numbers because encabezado is already loaded.
        configurarVariablesDeTrabajo(planillaSoportesFilterDTO);
        encabezado.setNombreUsuarioQueGeneraElReporte(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());

        if (!isComprobantePagoAnual) {
            // The plan number is filled from the header only when the caller left it empty: the
            // electronic number for an electronic planilla, the assisted number otherwise.
            if (planillaSoportesFilterDTO.getIdNumeroPlanilla() == null) {
                planillaSoportesFilterDTO.setIdNumeroPlanilla(encabezado.getModalidad().equals(ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla()) ? encabezado.getNumeroElectronicaPlanilla() : encabezado.getNumeroAsistidaPlanilla());
            }
            // Aparece el # de autorizacion bancaria en el reporte
            String codigoTransaccion = oracleSoporteEncabezadoPlanillaROE.consultarCodigoTransaccion(planillaSoportesFilterDTO);
            // The bank authorization replaces the header value only when the transaction code is
            // non-empty. Otherwise whatever the header query returned stays.
            if (codigoTransaccion != null && !codigoTransaccion.isEmpty()) {
                encabezado.setNumeroAutorizacionPagoPlanilla(codigoTransaccion);
            }
        } else {
            encabezado.setAnoConsulta(planillaSoportesFilterDTO.getAnoConsulta());
            encabezado.setIdSoiTpPlanilla(planillaSoportesFilterDTO.getTipoPlanillaType() != null ? planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla() : null);
        }
        logger.debug(new StringBuilder("Ecabezado del reporte=[").append(encabezado).append("]"));

        if (encabezado != null) {
            // Se agrega el titulo del reporte al encabezado
            encabezado.setTituloDelRpt(getTituloDelRpt());
            // The plan type in the filter is overwritten with the header's type. Checks below and
            // the totalizer use this value, not the one the caller sent.
            planillaSoportesFilterDTO.setTipoPlanillaType(TipoPlanillaType.getTipoPlanillaXID(encabezado.getIdSoiTpPlanilla()));
        }

        if (!isComprobantePagoAnual) {
            if (null != planillaSoportesFilterDTO.getTipoPlanillaType()
                    && (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())
                    || TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla()))) {
                PlanillaConsultaMngr planillaConsultaMngr = new PlanillaConsultaMngr(super.getConnection());
                PlanillaConsultadaDTO planillaConsultadaDTO = planillaConsultaMngr.consultarPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());

                // The retroactive confirmation is copied only for N plans. For N plans it later
                // turns off recomputing mora.
                if (planillaConsultadaDTO.isConfirmacionRetroactivo() && TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())) {
                    planillaSoportesFilterDTO.setConfirmacionRetroactivo(true);
                }
                /*No se agregan los dias de mora a la planilla*/
                if (!planillaConsultadaDTO.isCalcularMora() && TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())) {
                    planillaSoportesFilterDTO.setCalcularMora(false);
                }
            }
        }
        // Según el número de cotizantes configurado los reportes se generan de forma asíncrona
        // y se envían por email
        controlGeneracionReporteEnLinea(planillaSoportesFilterDTO);

        if (!isComprobantePagoAnual) {
            /*
             * Se guarda en el filtro el responsable de la liquidación para ser utilizado en la
             * información de la bitácora
             */
            PlanillaConsultaMngr planillaConsultaMngr = new PlanillaConsultaMngr(super.getConnection());
            PlanillaConsultadaDTO planillaConsultadaDTO = planillaConsultaMngr.consultarPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
            // Any failure while looking up the responsible party or writing the audit is logged
            // only. The report is still generated.
            try {
                // longValue throws if the plan has no responsible id. The catch below absorbs
                // that, and only the audit is skipped.
                ResponsableDTO responsableDTO = planillaConsultaMngr.consultarResponsableLiquidacion(planillaConsultadaDTO.getIdResponsableLiqAportante().longValue());
                if (responsableDTO != null) {
                    planillaSoportesFilterDTO.setIdTipoDocumentoResponsable(responsableDTO.getIdTipoDocumento());
                    planillaSoportesFilterDTO.setNumeroDocumentoResponsable(responsableDTO.getNumeroDocumento());
                    planillaSoportesFilterDTO.setNombreResponsable(responsableDTO.getNombre());
                }
                generarInformacionParaEventoDeAuditoria(planillaSoportesFilterDTO);

            } catch (Exception e) {

                StringBuilder error = new StringBuilder();
                error.append("No se pudo generar el log de auditora para el soporte [");
                error.append(getTipoSoporteDePagoType().getNombreComprobante()).append("]");
                logger.error(error, e);

                // no se detiene la generación del reporte si se da un error en el registro de la auditoria
            }
        }
        PlanillaSoportesDTO soporteGenerado = ejecutarGeneracionDelReporte(planillaSoportesFilterDTO);
        generacionCompletada = true;

        return soporteGenerado;
        } finally {
            // Si la generación sincrónica registrada no termina, se marca como finalizada
            if (!generacionCompletada && generacionSoporteVO != null && !planillaSoportesFilterDTO.isGenerarAsincronicamente()
                    && planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
                GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());
                generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
            }
        }
    }

    private void generarInformacionParaEventoDeAuditoria(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {

        try {
            // This logs at error level on every call, so each audited download shows up in error
            // logs as well.
            logger.error(new StringBuilder("Generando auditoria para el soporte [").append(getTipoSoporteDePagoType().getNombreComprobante())
                    .append("] idSoiPlanilla[").append(planillaSoportesFilterDTO.getIdSoiPlanilla())
                    .append("]").append("numeroPlanilla[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]"));

            TrazabilidadRegistroDG trazabilidadReg = new TrazabilidadRegistroDG();
            PlanillaLogDTO planillaLogDTO = new PlanillaLogDTO();
            planillaLogDTO.setUsuarioEvento(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
            planillaLogDTO.setFechaEvento(Calendar.getInstance());
            planillaLogDTO.setIdSoiPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
            if (planillaSoportesFilterDTO.getIpUsuarioOrigen() != null) {
                planillaLogDTO.setIpCreacion(planillaSoportesFilterDTO.getIpUsuarioOrigen());
            } else {
                // The literal text "null" is stored when there is no origin IP, so the audit
                // column is never left empty.
                planillaLogDTO.setIpCreacion("null");
            }
            /*
             * Establecer valores
             */
            HashMap<AtributoLog, Object> valores = new HashMap<>();
            valores.put(AtributoLog.USUARIO_QUE_DESCARGA,
                    planillaLogDTO.getUsuarioEvento());
            valores.put(AtributoLog.FECHA_DESCARGA,
                    CalendarConverter.getDateStringFromCalendar(Calendar.getInstance()));
            if (planillaSoportesFilterDTO != null) {
                valores.put(AtributoLog.DESCARGA_DIRECTA_ARCHIVO,
                        planillaSoportesFilterDTO
                                .getEnvioSoporteType().getModoEnvio());
            }
            // Guardar el correo si es de tipo diferente al comprobante de pago y se debe enviar el archivo por correo
            if (!getTipoSoporteDePagoType().getIdTipoComprobante().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO.getIdTipoComprobante()) && planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
                valores.put(AtributoLog.USUARIO_CORREO_ENVIADO, planillaSoportesFilterDTO.getCorreoElectronico());
            }

            if (planillaSoportesFilterDTO.getIdTipoDocumentoResponsable() != null) {
                planillaLogDTO.setIdSoiTpIdentificacionRes(planillaSoportesFilterDTO.getIdTipoDocumentoResponsable());
                planillaLogDTO.setNumeroIdentificacionRes(planillaSoportesFilterDTO.getNumeroDocumentoResponsable());
                planillaLogDTO.setNombreResponsable(planillaSoportesFilterDTO.getNombreResponsable());
            }

            switch (getTipoSoporteDePagoType()) {
                case COMPROBANTE_PAGO:
                    // Only the payment receipt logs the amount paid. It is read from the header's
                    // total as it stands when the audit is built.
                    valores.put(AtributoLog.VALOR_TOTAL_PAGADO, encabezado.getValorTotalAPagar());
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_COMPROBANTE_DE_PAGO_PSE);
                    break;
                case RECIBO_PAGO:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_RECIBO_PARA_PAGO);
                    break;
                case SOPORTE_PAGO_GENERAL:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_DE_PAGO);
                    break;

                case SOPORTE_PAGO_SUBSISTEMA_ADM:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_SOPORTE_PAGO_SUBSISTEMA_ADMINISTRADORA);
                    break;

                case SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO);
                    break;

                case SOPORTE_PAGO_CENTRO_DE_TRABAJO:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_SOPORTE_PAGO_CENTRO_TRABAJO);
                    break;
                case SOPORTE_PAGO_COTIZANTE:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_SOPORTE_PAGO_COTIZANTE);
                    break;
                case SOPORTE_PREVIO_PAGO:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_DE_PREVIO_PAGO);
                    break;
                case COMPROBANTE_PROYECCION_PAGO:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_PROYECCION_PAGO);
                    break;
                // The annual receipt is logged with the same event as the projection receipt.
                case COMPROBANTE_PAGO_ANUAL:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_PROYECCION_PAGO);
                    break;
                default:
                    planillaLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_DE_PAGO);
                    break;
            }
            logger.info("Usuario correo soporte " + planillaSoportesFilterDTO.getCorreoElectronico());
            planillaLogDTO.setValores(valores);
            trazabilidadReg.registrarEventoPlanilla(planillaLogDTO);
        } catch (SystemException se) {
            logger.error(new StringBuilder("Error en la auditoria generacion de soportes [").append(getTipoSoporteDePagoType().getNombreComprobante())
                    .append("] CODIGO=[").append(se.getCodigo()).append("]"), se);
        }

    }

    /**
     * Titulo del reporte que acompaña el encabezado del documento soporte de
     * pago.
     *
     * @return Retorna el nombre del reporte
     */
    public abstract String getTituloDelRpt();

    /**
     * Reporte que se generará con los datos suministrados.
     *
     * @param planillaSoportesFilterDTO parametros de generación del soporte de
     * pago.
     * @return el soporte de pago generado.
     * @throws ApplicationException En caso de error al generar el reporte.
     */
    public abstract PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException;

    /**
     * Verifica los datos validando que para cada tipo de reporte se validen los
     * valores necesarios.
     *
     * @param planillaSoportesFilterDTO los datos necesarios pata generar el
     * filtro
     * @throws ApplicationException Si falta información del filtro para
     * procesar la información de la base de datos.
     */
    public abstract void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException;

    /**
     * Calcula el tipo de sooprte de pago segun la implementacion.
     *
     * @return un tipo de soporte de pago
     */
    public abstract TipoSoporteDePagoType getTipoSoporteDePagoType();

    /**
     * Valida los filtros para los soportes.
     *
     * @param planillaSoportesFilterDTO filtro de soportes.
     * @throws ApplicationException ocurre en caso de que el filtro venga nulo o
     * falten parametros.
     */
    protected void validarFiltros(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        /**
         * Si el objeto de filtro es nulo
         *
         */
        if (planillaSoportesFilterDTO == null) {
            // A null filter and a missing plan id give the same code, 9047.
            throw new ApplicationException(9047);
        }
        /**
         * Si aún no tiene el identificador del aportante
         */
        if (planillaSoportesFilterDTO.getIdSoiAportante() == null) {
            throw new ApplicationException(9052);
        }
        /**
         * Si aún no tiene el identificador de la planilla
         */
        if (planillaSoportesFilterDTO.getIdSoiPlanilla() == null) {
            throw new ApplicationException(9047);
        }
    }

    /**
     * Valida los filtros para los soportes, de que vengan con información
     *
     * @param planillaSoportesFilterDTO el filtro comar para los soportes.
     * @throws ApplicationException cuando no tiene datos o faltan datos.
     */
    protected void validarFiltrosCasoU21(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        /**
         * Filtro vacío de información.
         */
        if (planillaSoportesFilterDTO == null) {
            throw new ApplicationException(9063);
        }
        /**
         * Verifica que se establezca el identificador del aportante
         */
        if (planillaSoportesFilterDTO.getIdSoiAportante() == null) {
            throw new ApplicationException(9052);
        }
        /**
         * Verifica que se establezca un identificador de comprobante
         */
        if (planillaSoportesFilterDTO.getTipoDeComprobanteDePago() == null) {
            throw new ApplicationException(9064);
        }
        /**
         * verifica que se contengan número de planilla.
         */
        if (planillaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante().intValue() != TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE.getIdTipoComprobante().intValue() && planillaSoportesFilterDTO.getIdNumeroPlanilla() == null) {
            throw new ApplicationException(9062);
        }
    }

    /**
     * Trae el archivo que se acaba de crear localmente y lo copia a un
     * repositorio en el servidor web para que pueda ser visto por el usuario.
     *
     * @param nombreReporte Nombre del reporte con fecha de modificacion para
     * evitar collisiones.
     * @return el nuevo archivo creado sobe el repositorio publico.
     * @throws ApplicationException en caso de no poder generar el archivo.
     */
    protected File trasladoReporteADirectorioCompartido(String nombreReporte)
            throws ApplicationException {

        StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);

        /**
         * Ruta que incluye la direccion del directorio + el nombre del reporte
         */
        pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
        /**
         * Ruta que incluye la direccion del repositorio publico+ el nombre del
         * reporte
         */
        pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(nombreReporteCompleto);
        /**
         * Copia el archivo del directorio local a un repositorio público en el
         * servidor web.
         */
        try {
            // Any copy failure becomes 9127 with the destination path. The local file is kept
            // here, while trasladoReporteADirectorioDescarga deletes it.
            ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
        } catch (Exception ex) {
            throw new ApplicationException(9127, new Object[]{pathDestino.toString()}, ex);
        }

        return new File(pathDestino.toString());
    }

    /**
     * Copia el archivo generado al directorio de descarga y elimina el archivo
     * local.
     *
     * @param nombreReporte nombre del reporte Con fecha y formato.
     * @return El archivo en el directorio de descarga.
     * @throws ApplicationException En caso de no poder copiar o eliminar el
     * archivo en el servidor.
     */
    protected File trasladoReporteADirectorioDescarga(String nombreReporte) throws ApplicationException {
        StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
        pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
        pathDestino = new StringBuilder(directorioDescarga).append(nombreReporteCompleto);
        try {
            ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
            // The local file is deleted only after a successful copy. A failed delete is also
            // reported as 9127.
            ManejoArchivos.EliminarArchivoLocal(new File(pathOrigen.toString()));
        } catch (Exception ex) {
            throw new ApplicationException(9127, new Object[]{pathDestino.toString()}, ex);
        }
        return new File(pathDestino.toString());
    }

    /**
     * Configura el nombre base del reporte, los directorios de trabajo local,
     * remoto y de descarga, y el tamaño máximo de archivo.
     *
     * @param planillaSoportesFilterDTO informacion del parametro de filtro de
     * generación del soporte de pago.
     * @throws ApplicationException Ocurre si la propiedad del tamaño máximo de
     * archivo no está configurada o no es válida.
     */
    protected void configurarVariablesDeTrabajo(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        /* Crear el nombre del reporte para especificar el periodo de pago*/
        nombreReporteBase = crearNombreReporte(planillaSoportesFilterDTO);

        /*Ruta donde se guarda el acrhivo localmente. */
        directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local");
        // Aseguramos que la ruta termine en separador
        directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;

        // The local path adds date, support type and plan levels. The remote and download paths
        // only use generarPathPorFecha.
        directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFechaTpSoportePlanilla(directorioDeTrabajoLocal, Calendar.getInstance(), planillaSoportesFilterDTO);

        /* Ruta donde se publicaran los reportes*/
        directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
        // Aseguramos que la ruta termine en separador
        directorioDeTrabajoRemoto = directorioDeTrabajoRemoto + File.separator;

        directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(), planillaSoportesFilterDTO);

        /**
         * Ruta local y nombre base del reporte
         */
        pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteBase);

        /**
         * Ruta donde se dejan los reportes para descarga
         */
        directorioDescarga = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga");
        // A separator is added before the date levels, so the configured path may be given with or
        // without a trailing separator.
        directorioDescarga = directorioDescarga + File.separator;
        directorioDescarga = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDescarga, Calendar.getInstance(), planillaSoportesFilterDTO);

        String strTamArchivoMax = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.tamano.archivo");
        if (strTamArchivoMax == null || "".equals(strTamArchivoMax)) {
            throw new ApplicationException(9128, new Object[]{"sop.tamano.archivo"});
        }
        // A non-numeric value throws NumberFormatException rather than 9128. Empty, zero and
        // negative values give 9128.
        tamArchivoMax = Long.parseLong(strTamArchivoMax);
        if (tamArchivoMax <= 0) {
            throw new ApplicationException(9128, new Object[]{"sop.tamano.archivo"});
        }

    }

    /**
     * Conectarse con el motor de reportes e imprimirlo en formato PDF para un
     * objeto de lista.
     *
     * @param nombreReporte Nombre con el cual se generará el archivo del
     * reporte
     * @param rutaSoportesGenerados Ruta del directorio donde se generará el
     * archivo
     * @param tipoComprobantePagoType el tipo de reporte para determinar las
     * condiciones cuando se pase los datos el cual determinará el tipo de
     * reporte y sus subreportes
     * @param data objetos con los datos para adicionar al reporte.
     * @return El reporte generado en formato PDF con su ruta de acceso
     * @throws ApplicationException ocurre cuando el reporte no puede llenarse
     * por error del formato o por un error de archivo no encontrado
     */
    protected File imprimirReportePDF(String nombreReporte, String rutaSoportesGenerados, TipoSoporteDePagoType tipoComprobantePagoType, Collection data) throws ApplicationException {
        /* Directorio y nombre de trabajo donde se depositaran los archivos */
        StringBuilder pathReporte = new StringBuilder();
        logger.info("rutaSoportesGenerados " + rutaSoportesGenerados);
        pathReporte.append(rutaSoportesGenerados);

        pathReporte.append(nombreReporte).append(EXTENSION_REPORTE_PDF);

        logger.info("pathReporte " + pathReporte.toString());

        /* Permite usar parametros de configuración para el llenado del reporte. */
        Map<String, Object> parameters;
        /* Mueve los datos desde el data cargado para que sea utilizado en el reporte*/
        JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data, false);
        /* Ruta de las plantillas de los reportes desde el archivo de propiedades.*/
        String rutaSoportes = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.template.jasper");

        String extensionImg = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.img.extension");
        File fileSoportes = new File(rutaSoportes);
        if (!fileSoportes.isDirectory()) {
            // If the template folder is not a directory, generation stops with code 0 before
            // anything is filled.
            throw new ApplicationException(0);
        }
        /* Ruta del reporte principal que contiene todos los demas subreportes */
        StringBuilder rutaRpt = new StringBuilder(fileSoportes.getAbsolutePath()).append(File.separator).append(tipoComprobantePagoType.getArchivoJasper()).append(".jasper");
        // Path de la imagen del operador, para poder obtenerla en un subreporte
        String rutaImagenes = GenArchivosPropertiesConfigurator.getInstance().getValorPropiedad("ruta.img.operador.logo");

        // Hashtable rejects null values. If extensionImg is set but the logo path property is
        // missing, the put below throws NullPointerException.
        parameters = new Hashtable<>();
        //Añade las propiedades la localizacion del directorio con subreportes [Ruta de soportes = el directorio de los reportes]
        if (extensionImg != null) {

            parameters.put("EXTENSION_IMG", extensionImg);//* Pasa la extension de la imagen
            parameters.put("PATH_IMG", rutaImagenes);//* Pasa el path de la imagen
            parameters.put("RPT_LOCATION", fileSoportes.getAbsolutePath());
            parameters.put("SUBREPORT_DIR", fileSoportes.getAbsolutePath());
        }
        try {
            // The Colombian Spanish locale controls number and date formatting inside the report.
            parameters.put(net.sf.jasperreports.engine.JRParameter.REPORT_LOCALE, new Locale("es", "CO"));
            JasperPrint jasperPrint;
            jasperPrint = JasperFillManager.fillReport(rutaRpt.toString(), parameters, jrBeanDataSource);
            //** Estas lineas reemplaza la letra de nombre de archivo solo para la letra Ñ
            String pathReporteAux = pathReporte.toString().replace('Ñ', 'N');
            pathReporte = new StringBuilder(pathReporteAux);
            JasperExportManager.exportReportToPdfFile(jasperPrint, pathReporte.toString());
        } catch (JRException jrEx) {
            // Fill and export errors are rethrown unchecked as SystemException, not as
            // ApplicationException.
            throw new SystemException(0, jrEx);
        }
        return new File(pathReporte.toString());
    }

    /**
     * Este método crea el nombre del reporte con el nombre del comprobante y el
     * número de planilla.
     *
     * @param planillaSoportesFilterDTO contiene la información de la solicitud
     * para crear los valores.
     * @return Nombre del reporte generado
     */
    protected StringBuilder crearNombreReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {
        StringBuilder nombreReporte = new StringBuilder(getTipoSoporteDePagoType().getNombreComprobante());
        nombreReporte.append(".");
        //Si se tiene el numero de la planilla desde el filtro se adiciona esta parte para que figuer con el archivo
        if (planillaSoportesFilterDTO.getIdNumeroPlanilla() != null && !planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")) {
            nombreReporte.append(String.valueOf(planillaSoportesFilterDTO.getIdNumeroPlanilla().trim()));
        } else if ((encabezado != null) && (planillaSoportesFilterDTO.getIdNumeroPlanilla() == null || planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals(""))) {

            if ((encabezado.getNumeroAsistidaPlanilla() != null) && (!encabezado.getNumeroAsistidaPlanilla().trim().equals(""))
                    && encabezado.getModalidad().equals(ModalidadPlanillaType.ASISTIDA.getIdModalidadPlanilla())) {
                nombreReporte.append(encabezado.getNumeroAsistidaPlanilla().trim());
            } else if ((encabezado.getNumeroElectronicaPlanilla() != null) && (!encabezado.getNumeroElectronicaPlanilla().trim().equals(""))
                    && encabezado.getModalidad().equals(ModalidadPlanillaType.ELECTRONICA.getIdModalidadPlanilla())) {
                nombreReporte.append(encabezado.getNumeroElectronicaPlanilla().trim());
            }
        }
        return nombreReporte;
    }

    protected StringBuilder crearNombreReporteAgrupado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, String abreviatura) {
        StringBuilder nombreReporte = new StringBuilder(getTipoSoporteDePagoType().getNombreComprobante());
        nombreReporte.append(".");
        nombreReporte.append(abreviatura);
        nombreReporte.append(".");
        //Si se tiene el numero de la planilla desde el filtro se adiciona esta parte para que figuer con el archivo
        if (planillaSoportesFilterDTO.getIdNumeroPlanilla() != null && !planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")) {
            nombreReporte.append(String.valueOf(planillaSoportesFilterDTO.getIdNumeroPlanilla().trim()));
        } else if ((encabezado != null) && (planillaSoportesFilterDTO.getIdNumeroPlanilla() == null || planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals(""))) {
            // Unlike crearNombreReporte, this ignores modality. It prefers the assisted number
            // whenever one exists.
            if ((encabezado.getNumeroAsistidaPlanilla() != null) && (!encabezado.getNumeroAsistidaPlanilla().trim().equals(""))) {
                nombreReporte.append(encabezado.getNumeroAsistidaPlanilla().trim());
            } else if ((encabezado.getNumeroElectronicaPlanilla() != null) && (!encabezado.getNumeroElectronicaPlanilla().trim().equals(""))) {
                nombreReporte.append(encabezado.getNumeroElectronicaPlanilla().trim());
            }
        }
        return nombreReporte;
    }

    /**
     * Remueve archivos del sistema de archivos.
     *
     * @param archivos colección de archivos para ser eliminados
     */
    protected void eliminarArchivos(Collection<File> archivos) {
        for (File archivo : archivos) {
            ManejoArchivos.EliminarArchivoLocal(archivo);
        }
    }

    protected void eliminarArchivo(File archivoABorrar) {
        ManejoArchivos.EliminarArchivoLocal(archivoABorrar);
    }

    /**
     * Agrega la extensión zip al nombre del archivo.
     *
     * @param nombreReporte Nombre del archivo configurándole la extensión.
     * @return nombre del archivo.
     */
    protected StringBuilder nombreReporteZip(StringBuilder nombreReporte) {
        StringBuilder nombreReportezip = new StringBuilder(nombreReporte).append(EXTENSION_REPORTE_ZIP);
        return nombreReportezip;
    }

    /**
     * Agrega la extensión txt al nombre del archivo.
     *
     * @param nombreReporte Nombre del archivo configurándole la extensión.
     * @return nombre del archivo.
     */
    protected StringBuilder nombreReporteTxt(StringBuilder nombreReporte) {
        StringBuilder nombreReporteTxt = new StringBuilder(nombreReporte).append(EXTENSION_ARCHIVO_TXT);
        return nombreReporteTxt;
    }

    /**
     * Retorna el aportante para cada planilla.
     *
     * @return PlanillaAportanteDTO con datos para clculos o reglas de negocio.
     */
    protected PlanillaAportanteDTO getPlanillaAportanteDTO() {
        // The contributor is built once per manager and then cached. Later changes to the header
        // are not reflected in it.
        if (planillaAportanteDTO != null) {
            return planillaAportanteDTO;
        }
        planillaAportanteDTO = new PlanillaAportanteDTO();
        planillaAportanteDTO.setPeriodoLiquidacionSalud(encabezado.getPeriodoCotSaludPlanilla());
        planillaAportanteDTO.setPeriodoLiquidacionNoSalud(encabezado.getPeriodoCotOtrosPlanilla());
        InformacionAportantePlanillaDTO informacionAportantePlanillaDTO = new InformacionAportantePlanillaDTO();
        informacionAportantePlanillaDTO.setNumeroIdentificacion(encabezado.getNumeroIdentificacionAportante());
        informacionAportantePlanillaDTO.setIdSoiClaseAportante(encabezado.getIdSoiClaseAportante());
        informacionAportantePlanillaDTO.setIdSoiFormaPresentacion(encabezado.getIdSoiFormaPresentacion());
        informacionAportantePlanillaDTO.setIdSoiTpEmpresa(encabezado.getIdSoiTpEmpresa());
        // The lookups by class and presentation-form id must find a match. An unknown id throws
        // NullPointerException here.
        informacionAportantePlanillaDTO.setCodigoClaseAportante(TipoClaseAportanteType.getTipoClaseAportanteTypeXId(encabezado.getIdSoiClaseAportante()).getCodigo());
        informacionAportantePlanillaDTO.setCodigoFormaPresentacion(TipoFormasPresentacionType.getTipoFormasPresentacionXId(encabezado.getIdSoiFormaPresentacion()).getCodigo());
        planillaAportanteDTO.setIdSoiTpPlanilla(encabezado.getIdSoiTpPlanilla());
        planillaAportanteDTO.setFechaPagoPlanillaAsociada(encabezado.getFechaPlanillaReferidaPlanilla());
        planillaAportanteDTO.setInformacionAportantePlanillaDTO(informacionAportantePlanillaDTO);
        planillaAportanteDTO.setUsuarioAceptaRetroactivoPlanillaPublica(encabezado.isUsuarioAceptaRetroactivoPlanillaPublica());
        TipoPlanillaType tpPlanilla = TipoPlanillaType.getTipoPlanillaXID(encabezado.getIdSoiTpPlanilla());
        if (tpPlanilla != null) {
            planillaAportanteDTO.setCodigoSoiTpPlanilla(tpPlanilla.getCodTpPlanilla());
            planillaAportanteDTO.setIdSoiTpPlanilla(tpPlanilla.getIdTpPlanilla());
        }
        return planillaAportanteDTO;
    }

    /**
     * Genera el reporte con base a los totales, el totalizador y el filtro de
     * información que es enviado.
     *
     * @param planillaSoportesFilterDTO informacion de entrada para generar el
     * reporte con los datos que debe filtar.
     * @param nombre El nombre que se dará el documento
     * @return El reporte generado con base en los registros de la colección
     * planillaSoportePagoBaseInfoDTO.
     * @throws ApplicationException error al generar el reporte, cuando no tiene
     * acceso al sistema de archivos o a la información del filtro.
     */
    protected File generarReporteConBaseEnTotalYFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, String nombre)
            throws ApplicationException {

        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();
        // Se realiza la consulta de los datos paginados para obtener la información del tamaño y obtener los coizantes para mostrar los que aplican en el reporte
        PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);
        //EL reporte no sera generado si no hay al menos un cotizante con algun substistema generado
        if (planillaSoporteCotizanteCollectionDTO.size() <= 0) {
            return null;
        }

        //Se envian los datos necesarios de la PlanillaAportanteDTO para la creación de totales.
        TotalizadorPlanillaMngr totalizadorPlanillaMngr = new TotalizadorPlanillaMngr(getPlanillaAportanteDTO());

        // El orden en el que se agregaran los elementos a la colección planillaSoportePagoBaseInfoDTOCollection
        // será:
        // 1) Pensión
        // 2) Salud
        // 3) Arp
        // 4) Ccf
        // 5) Parafiscales, en este contenedor van estas entidades:
        // a) ICBF
        // b) SENA
        // c) ESAP
        // d) MinEducación
        if (TipoPlanillaType.N_CORRECCIONES.getIdTpPlanilla().equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())) {
            // A confirmed retroactive correction keeps the stored mora. An unconfirmed one
            // recomputes it.
            if (planillaSoportesFilterDTO.isConfirmacionRetroactivo()) {
                totalizadorPlanillaMngr.setRecalcularMora(false);
            } else {
                totalizadorPlanillaMngr.setRecalcularMora(true);
            }
        }
        //si la planilla es de sentencia judicial se valida el check de calcular mora
        if (TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())) {
            if (planillaSoportesFilterDTO.isCalcularMora()) {
                totalizadorPlanillaMngr.setRecalcularMora(true);
            } else {
                totalizadorPlanillaMngr.setRecalcularMora(false);
            }
        }

        // Realiza la suma de todos los totales si tiene valores la colección de cotizantes
        totalizadorPlanillaMngr = realizarSumatoriaDeTotales(planillaSoportesFilterDTO, planillaSoporteCotizanteCollectionDTO, totalizadorPlanillaMngr);

        // Con base en el totalizador de la planilla se guardan los valores en la colección de planilla soporte pago base
        generarListadoDeInformacionConBaseEnTotalizador(totalizadorPlanillaMngr);

        // Obtiene nuevamente los datos para pasarlos al reporte
        planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);

        /**
         * La variable planillaSoportePagoBaseInfoDTOCollection contiene
         * Pensión, Salud, Arp, Ccf y Parafiscales y estos elementos deben
         * tener la información del encabezado, por lo que se coloca en cada
         * uno de ellos el encabezado guardado en la variable encabezado
         */
        for (PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo : planillaSoportePagoBaseInfoDTOCollection) {
            punteroDeTrabajo.setEncabezado(encabezado);
        }
        /**
         * Obtengo el último elemento de planillaSoportePagoBaseInfoDTOCollection
         * y le guardo los datos del total por cada cotizante para que se pinte
         * en el reporte
         */
        PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = planillaSoportePagoBaseInfoDTOCollection.get(planillaSoportePagoBaseInfoDTOCollection.size() - 1);
        punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        /*
         * Consulta los totales por departamento o municipio cuando es planilla por sentencia sin recalcular la mora y
         * se selecciona el soporte por departamento o municipio.
         */
        if (TipoPlanillaType.J_SENTENCIA_JUDICIAL.getIdTpPlanilla().equals(planillaSoportesFilterDTO.getTipoPlanillaType().getIdTpPlanilla())
                && !planillaSoportesFilterDTO.isCalcularMora()
                && planillaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO.getIdTipoComprobante())) {
            OracleSoportePlanillaConsultadaROE oracleSoportePlanillaConsultadaROE = new OracleSoportePlanillaConsultadaROE(getConnection());
            planillaSoportePagoBaseInfoDTO = oracleSoportePlanillaConsultadaROE.consultarTotalesPlanillaDptoMun(planillaSoportesFilterDTO);
            planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalPensionCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalPensionCollection());
            if (punteroDeTrabajo.getPlanillaTotalPensionCollection() != null && punteroDeTrabajo.getPlanillaTotalPensionCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalSaludCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalSaludCollection());
            if (punteroDeTrabajo.getPlanillaTotalSaludCollection() != null && punteroDeTrabajo.getPlanillaTotalSaludCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalARPCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalARPCollection());
            if (punteroDeTrabajo.getPlanillaTotalARPCollection() != null && punteroDeTrabajo.getPlanillaTotalARPCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            punteroDeTrabajo.setPlanillaTotalCCFCollection(planillaSoportePagoBaseInfoDTO.getPlanillaTotalCCFCollection());
            if (punteroDeTrabajo.getPlanillaTotalCCFCollection() != null && punteroDeTrabajo.getPlanillaTotalCCFCollection().size() > 0) {
                planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
            }
            punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
            Collection<PlanillaTotalParafiscalesSoporteDTO> totalesParafiscales = planillaSoportePagoBaseInfoDTO.getPlanillaTotalParafiscalesSoporteDTO();
            Collection<PlanillaTotalParafiscalesSoporteDTO> totalesParafiscalesParaMostrar = new ArrayList<>();
            for (PlanillaTotalParafiscalesSoporteDTO totalParafiscales : totalesParafiscales) {
                // Only parafiscal rows whose contributions are above zero are shown. A null total
                // is treated as absent.
                if (totalParafiscales.getTotalAportes() != null && totalParafiscales.getTotalAportes().compareTo(BigDecimal.ZERO) > 0) {
                    totalesParafiscalesParaMostrar.add(totalParafiscales);
                }
            }
            if (totalesParafiscalesParaMostrar != null && totalesParafiscalesParaMostrar.size() > 0) {
                punteroDeTrabajo.setPlanillaTotalParafiscalesSoporteDTO(totalesParafiscalesParaMostrar);
            }
            punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
            planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);

            for (PlanillaSoportePagoBaseInfoDTO copia : planillaSoportePagoBaseInfoDTOCollection) {
                copia.setEncabezado(encabezado);
            }
        }

        /**
         * Nombre del reporte
         *
         */
        StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
        // The file name is the base name, a dot and the caller's suffix, for example
        // "BASE.123.PENSION" before ".pdf".
        nombreReporte.append(".").append(nombre);
        /**
         * Se imprime el reporte que está listo.
         */
        File reporteGenerado = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, getTipoSoporteDePagoType(), planillaSoportePagoBaseInfoDTOCollection);

        return reporteGenerado;
    }

    /**
     * Suma los datos para la sumatoria de los datos del cotizante en los
     * totales y en las sumas de la planilla. Este método agrega al total de
     * pago, los apoortes obligatorios voluntarios y los parafiscales de cada
     * cotizate, así como los valores para cada uno de los subsistemas.
     *
     * @param planillaSoportesFilterDTO filro con los datos para generar el
     * documento.
     * @param planillaSoporteCotizanteCollectionDTO Colección de cotizantes con
     * todos los datos para realizar la sumatoria de los registros por cada uno
     * de los aportes por cada subsistema.
     * @param totalizadorPlanillaMngr totalizadro de planilla para sumar los
     * datos.
     * @return el totalizador de planilla con datos.
     * @throws ApplicationException En caso de un error en el totalizador de la
     * planilla, debido a datos errados, o formatos inválidos de la información
     * de entrada.
     */
    private TotalizadorPlanillaMngr realizarSumatoriaDeTotales(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO, TotalizadorPlanillaMngr totalizadorPlanillaMngr) throws ApplicationException {
        // Para las planillas de correcciones se traen los datos de los cotizantes con registro tipo 'R'
        // al totalizador para tener los conceptos de retroactivo.
        if (TipoPlanillaType.N_CORRECCIONES.compareTo(planillaSoportesFilterDTO.getTipoPlanillaType()) == 0) {
            planillaSoportesFilterDTO.setConsultarRegistrosTipoR(true);
            planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);
        }
        //Vemos cada uno de los cotizantes y agregamos cada uno de ellos al total
        Iterator<PlanillaSoporteCotizanteDTO> cotizatesIterator = planillaSoporteCotizanteCollectionDTO.iterator();
        PlanillaSoporteCotizanteDTO planillaSoporteCotizanteDTO = null;
        while (cotizatesIterator.hasNext()) {
            planillaSoporteCotizanteDTO = cotizatesIterator.next();
            try {
                // Errors from one contributor are logged and skipped. Totals then silently leave
                // that contributor out.
                totalizadorPlanillaMngr.agregarCotizanteAlTotal(planillaSoporteCotizanteDTO, false);
            } catch (ApplicationException e) {
                // Una planilla ya almacenada puede generar errores en el totalizador;
                // solo se registra el código del error y se continúa.
                logger.debug("Problema al agragregar cotizante al total siendo que la planilla ya esta almacenada CODIGO" + e.getCodigo());
            }

        }
        //Se vuelve a la coleccion sin incluir el retroactivo
        planillaSoportesFilterDTO.setConsultarRegistrosTipoR(false);
        return totalizadorPlanillaMngr;
    }

    /**
     * Genera el listado de información que será enviada al reporte con base en
     * el totalizador de valores generado con el totalizador de la planilla. De
     * esa forma se crea la nueva estructura base del documento.
     *
     * @param totalizadorPlanillaMngr Totalización de la planilla por cada
     * subsistema y sus respectivos valores.
     * @throws ApplicationException En caso de no conseguir llenar la planilla
     * por falta de información básica del encabezado o de los totales.
     */
    protected void generarListadoDeInformacionConBaseEnTotalizador(TotalizadorPlanillaMngr totalizadorPlanillaMngr) throws ApplicationException {
        PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = null;

        encabezado.getDiasMoraPlanillaValor();
        encabezado.getTasaMoraPlanillaValor();
        //El totalizador de totales para poder procesar cada uno de los SIP
        PlanillaTotalesDTO planillaTotalesDTO = totalizadorPlanillaMngr.getPlanillaTotalesDTO(encabezado.getFechaPagoEfectivaPlanilla());

        /**
         * Este tipo de proceso guardara al final en la colección de información
         * para el reporte plantilla la información que se pasara al reporte.
         * Las pensiones se enviaran siempre en la primera posición.
         */
        Map pensiones = (Map) planillaTotalesDTO.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_PENSION);
        Collection<PlanillaTotalPensionDTO> listaPensiones = pensiones.values();
        for (PlanillaTotalPensionDTO penDTO : listaPensiones) {
            // The distinct-contributor count replaces the raw count, so a contributor with several
            // lines counts once per administrator.
            penDTO.setTotalAfiliadosAdministradora(penDTO.getTotalAfiliadosNoRepetidosAdministradora());
        }
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        punteroDeTrabajo.setEncabezado(encabezado);
        punteroDeTrabajo.setPlanillaTotalPensionCollection(listaPensiones);
        if (punteroDeTrabajo.getPlanillaTotalPensionCollection() != null && punteroDeTrabajo.getPlanillaTotalPensionCollection().size() > 0) {
            planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
        }
        /**
         * Las Entidades promotoras de salud se procesaran al final del anterior
         * proceso de pensiones
         */
        Map epss = (Map) planillaTotalesDTO.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_SALUD);
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        Collection<PlanillaTotalSaludDTO> epsValues = epss.values();
        for (PlanillaTotalSaludDTO planillaTotalSaludDTO : epsValues) {
            // Incapacity, maternity, form and previous-balance fields are reset to empty or zero,
            // so the support never shows those deductions.
            planillaTotalSaludDTO.setNumeroAutorizacionPagoIncapacidades("");
            planillaTotalSaludDTO.setVlrTotalIncapacidadesPagadas(BigDecimal.valueOf(0));
            planillaTotalSaludDTO.setNumeroAutorizacionDescuentoMaternidad("");
            planillaTotalSaludDTO.setVlrTotalLicensiaMaternidad(BigDecimal.valueOf(0));
            planillaTotalSaludDTO.setNumeroFormularioUnicoPlanilla("");
            planillaTotalSaludDTO.setVlrSaldoFavorPeriodoAnteriorObligatorio(BigDecimal.valueOf(0));
            planillaTotalSaludDTO.setTotalDescuentos(BigDecimal.valueOf(0));
            planillaTotalSaludDTO.setTotalAfiliadosAdministradora(planillaTotalSaludDTO.getTotalAfiliadosNoRepetidosAdministradora());
        }
        punteroDeTrabajo.setPlanillaTotalSaludCollection(epsValues);
        if (punteroDeTrabajo.getPlanillaTotalSaludCollection() != null && punteroDeTrabajo.getPlanillaTotalSaludCollection().size() > 0) {
            planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
        }

        /**
         * Las ARP se procesaran al final del anterior proceso de salud
         */
        Map arps = (Map) planillaTotalesDTO.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_ARP);
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        Collection<PlanillaTotalRiesgosProfesionalesDTO> arpValues = arps.values();
        for (PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO : arpValues) {
            planillaTotalRiesgosProfesionalesDTO.setNumeroAutorizacionPagoIncapacidades("");
            planillaTotalRiesgosProfesionalesDTO.setVlrTotalIncapacidadesPagadas(BigDecimal.valueOf(0));
            planillaTotalRiesgosProfesionalesDTO.setVlrAportesPagadosOtrosSistemas(BigDecimal.valueOf(0));
            planillaTotalRiesgosProfesionalesDTO.setNumeroFormularioUnico("");
            planillaTotalRiesgosProfesionalesDTO.setVlrSaldoPeriodoAnterior(BigDecimal.valueOf(0));
            planillaTotalRiesgosProfesionalesDTO.setTotalDescuentos(BigDecimal.valueOf(0));
            planillaTotalRiesgosProfesionalesDTO.setTotalAfiliadosAdministradora(planillaTotalRiesgosProfesionalesDTO.getTotalAfiliadosNoRepetidosAdministradora());
        }
        punteroDeTrabajo.setPlanillaTotalARPCollection(arpValues);
        if (punteroDeTrabajo.getPlanillaTotalARPCollection() != null && punteroDeTrabajo.getPlanillaTotalARPCollection().size() > 0) {
            planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
        }
        /**
         * Las Cajas de compensación se procesaran al final del anterior proceso
         * de Arp
         */
        Map ccfs = (Map) planillaTotalesDTO.getTotalesSubsistema().get(TipoSubSistemasType.SUBSISTEMA_CCF);
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        Collection<PlanillaTotalCajaCompensacionDTO> ccfsValues = ccfs.values();
        for (PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO : ccfsValues) {
            planillaTotalCajaCompensacionDTO.setTotalAfiliadosCCF(planillaTotalCajaCompensacionDTO.getTotalAfiliadosNoRepetidosAdministradora());
        }
        punteroDeTrabajo.setPlanillaTotalCCFCollection(ccfsValues);
        if (punteroDeTrabajo.getPlanillaTotalCCFCollection() != null && punteroDeTrabajo.getPlanillaTotalCCFCollection().size() > 0) {
            planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
        }

        /*
         * Los Parafiscales (ICBF, SENA, ESAP y MinEducación) se procesarán al final del anterior proceso de Caja de Compensación.
         * Se convierten los valores de parafiscales al objeto DTO en el que se maneja el reporte.
         */
        PlanillaTotalParafiscalesSoporteDTO parafSoporte = null;
        // Sizing for 4 fits the four parafiscal entities.
        Collection<PlanillaTotalParafiscalesSoporteDTO> listaParafiscales = new ArrayList<>(4);

        // Se agregan los datos del Sena a la colección de Parafiscales
        parafSoporte = new PlanillaTotalParafiscalesSoporteDTO();
        PlanillaTotalSenaDTO sena = planillaTotalesDTO.getPlanillaTotalSenaDTO();
        parafSoporte.setCodigo(sena.getCodigoAdministradora());
        parafSoporte.setNombre(sena.getNombreAdministradora());
        parafSoporte.setNumeroCotizantes(sena.getTotalAfiliadosNoRepetidosAdministradora());
        parafSoporte.setTotalAportes(sena.getVlrAportesParafiscales());
        parafSoporte.setTotalMora(sena.getVlrInteresMoraSobreAporte());
        parafSoporte.setTotalVlrPagado(sena.getVlrTotalPagarSENA());
        parafSoporte.setIdSoiAdministradora(sena.getIdSoiAdministradora());
        parafSoporte.setIdSoiSubsistema(TipoSubSistemasType.SUBSISTEMA_SENA.getIdSubsistema());
        // Entities are kept only when the amount paid is above zero. A null amount throws
        // NullPointerException.
        if (parafSoporte.getTotalVlrPagado().compareTo(BigDecimal.ZERO) > 0) {
            listaParafiscales.add(parafSoporte);
        }

        // Se agregan los datos del ICBF a la colección de Parafiscales
        parafSoporte = new PlanillaTotalParafiscalesSoporteDTO();
        PlanillaTotalIcbfDTO icbf = planillaTotalesDTO.getPlanillaTotalIcbfDTO();
        parafSoporte.setCodigo(icbf.getCodigoIcbf());
        parafSoporte.setNombre(icbf.getNombreAdministradora());
        parafSoporte.setNumeroCotizantes(icbf.getTotalAfiliadosNoRepetidosAdministradora());
        parafSoporte.setTotalAportes(icbf.getVlrAportes());
        parafSoporte.setTotalMora(icbf.getVlrInteresMora());
        parafSoporte.setTotalVlrPagado(icbf.getVlrTotalPagar());
        parafSoporte.setIdSoiAdministradora(icbf.getIdSoiAdministradora());
        parafSoporte.setIdSoiSubsistema(TipoSubSistemasType.SUBSISTEMA_ICBF.getIdSubsistema());
        if (parafSoporte.getTotalVlrPagado().compareTo(BigDecimal.ZERO) > 0) {
            listaParafiscales.add(parafSoporte);
        }

        // Se agregan los datos del ESAP a la colección de Parafiscales
        parafSoporte = new PlanillaTotalParafiscalesSoporteDTO();
        PlanillaTotalEsapDTO esap = planillaTotalesDTO.getPlanillaTotalEsapDTO();
        parafSoporte.setCodigo(esap.getCodigoAdministradora());
        parafSoporte.setNombre(esap.getNombreAdministradora());
        parafSoporte.setNumeroCotizantes(esap.getTotalAfiliadosNoRepetidosAdministradora());
        parafSoporte.setTotalAportes(esap.getVlrPagar());
        parafSoporte.setTotalMora(esap.getVlrInteresMora());
        parafSoporte.setTotalVlrPagado(esap.getVlrTotalPagar());
        parafSoporte.setIdSoiAdministradora(esap.getIdSoiAdministradora());
        parafSoporte.setIdSoiSubsistema(TipoSubSistemasType.SUBSISTEMA_ESAP.getIdSubsistema());
        if (parafSoporte.getTotalVlrPagado().compareTo(BigDecimal.ZERO) > 0) {
            listaParafiscales.add(parafSoporte);
        }

        // Se agregan los datos del MinEducación a la colección de Parafiscales
        parafSoporte = new PlanillaTotalParafiscalesSoporteDTO();
        PlanillaTotalMinEducacionDTO men = planillaTotalesDTO.getPlanillaTotalMinEducacionDTO();
        parafSoporte.setCodigo(men.getCodigoAdministradora());
        parafSoporte.setNombre(men.getNombreAdministradora());
        parafSoporte.setNumeroCotizantes(men.getTotalAfiliadosNoRepetidosAdministradora());
        parafSoporte.setTotalAportes(men.getVlrPagar());
        parafSoporte.setTotalMora(men.getVlrInteresMora());
        parafSoporte.setTotalVlrPagado(men.getVlrTotalPagar());
        // The MinEducación administrator id comes from getIdAdministradora, unlike the others,
        // which use getIdSoiAdministradora.
        parafSoporte.setIdSoiAdministradora(men.getIdAdministradora());
        parafSoporte.setIdSoiSubsistema(TipoSubSistemasType.SUBSISTEMA_MINEDU.getIdSubsistema());
        if (parafSoporte.getTotalVlrPagado().compareTo(BigDecimal.ZERO) > 0) {
            listaParafiscales.add(parafSoporte);
        }

        // Se agrega el punteroDeTrabajo, con los datos de los parafiscales, a la colección de información
        // para el reporte plantilla.
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        punteroDeTrabajo.setPlanillaTotalParafiscalesSoporteDTO(listaParafiscales);
        // The parafiscal section is added only when at least one entity has a positive payment.
        if (!listaParafiscales.isEmpty()) {
            planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
        }
    }

    /**
     * Genera un proceso alternativo de ejecución del programa cuando este
     * genera una cantidad de cotizantes mayor a la debifinida en la
     * configuración de sop.
     *
     * @param planillaSoportesFilterDTO el filtro con la información para la
     * transferencia de datos para generar el soporte de pago.
     * @throws ApplicationException se genera error agregando los datos de
     * filtro y consultando c la base de datos, o al conectar con las dos
     * partes.
     */
    private void controlGeneracionReporteEnLinea(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        // Support types that do not allow asynchronous generation skip all threshold and
        // saved-state checks and always generate in line.
        if (!soportaGeneracionDeSoportesAsincrono()) {
            return;
        }

        long cantidadDeCotizantes = 0;
        int cantidadConfiguradaParametro = 0;

        // The plan type is taken from the header again, so this check works even before the type
        // copy later in generar has run.
        TipoPlanillaType tipoPlanillaType = TipoPlanillaType.getTipoPlanillaXID(encabezado.getIdSoiTpPlanilla());
        planillaSoportesFilterDTO.setTipoPlanillaType(tipoPlanillaType);

        OraclePlanillaDAO planillaDao = new OraclePlanillaDAO(getConnection());
        PlanillaVO planillaVo = new PlanillaVO();
        ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
        ParametroDTO parametro = null;
        /*
         * Si es un comprobante de soporte por cotizante se obtiene la cantidad de soportes según se pidan todos los
         * cotizantes o los cotizantes indicados
         */
        if (getTipoSoporteDePagoType().getIdTipoComprobante().equals(TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE.getIdTipoComprobante())) {
            // This cast assumes the cotizante support type always arrives with a
            // PlanillaSoporteCotizantesFilterDTO. Any other filter class throws ClassCastException
            // here.
            PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
            if (planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes()) {
                parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.NUM_MAX_CZTE_SOP.getIdSoiParametro(), null);
                if (parametro == null || parametro.getValorNumerico() == null) {
                    // The message names the missing parameter. When the parameter exists but has
                    // no number, its stored name is used instead.
                    throw new ApplicationException(9129, new Object[]{(parametro == null) ? "NUM_MAX_CZTE_SOP es null" : parametro.getNombre()});
                }
                OraclePlanillaCzteSopROE planillaCzteROE = new OraclePlanillaCzteSopROE(getConnection());
                Long idSoiPlanilla = planillaSoportesFilterDTO.getIdSoiPlanilla();
                cantidadDeCotizantes = planillaCzteROE.selectCountCzte(idSoiPlanilla);
            } else {
                parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.NUM_MAX_SOP_IND.getIdSoiParametro(), null);

                if (parametro == null || parametro.getValorNumerico() == null) {
                    throw new ApplicationException(9129, new Object[]{(parametro == null) ? "NUM_MAX_SOP_IND es null" : parametro.getNombre()});
                }
                // Si se ingresan los cotizantes en la pantalla valida la cantidad
                queryFilter = new StringBuilder("AND ( ");
                parameters = new ArrayList<>();
                int i = 0;
                // The count of requested contributors decides where the " OR " separators go. The
                // clause is built in list order, so the i-th group uses the i-th pair of named
                // parameters.
                int cantidadCotizantesConsultados = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();
                for (PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection()) {
                    queryFilter.append(" ( a.id_soi_tp_identificacion = :id_soi_tp_identificacion_").append(i)
                            .append(" ").append(" AND a.numero_identificacion = :numero_identificacion_").append(i)
                            .append(" ) ");
                    // " OR " is added between groups but not after the last one. Two contributors
                    // give ( (g0) OR (g1) ).
                    if (i + 1 < cantidadCotizantesConsultados) {
                        queryFilter.append(" OR ");
                    }
                    // Each bind name carries the loop index, so contributors never share a
                    // parameter. The type id binds as INT and the identification number as STRING.
                    parameters.add(new PlanillaParameterValueDTO("id_soi_tp_identificacion_" + i, planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion(), PlanillaParameterValueDTO.TipoParametro.INT));
                    parameters.add(new PlanillaParameterValueDTO("numero_identificacion_" + i, planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(), PlanillaParameterValueDTO.TipoParametro.STRING));
                    i++;
                }
                queryFilter.append(" ) ");

                // Se apropia el filtro y los parametros desde el filtro de consulta de soportes
                if (cantidadCotizantesConsultados > 0) {
                    planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
                    planillaSoporteCotizantesFilterDTO.setParameters(parameters);
                }

                // Se obtiene la cantidad de soportes que se generan con los cotizantes
                OracleSoportesPlanillaCotizantesROE oracleSoportesPlanillaCotizantesROE = new OracleSoportesPlanillaCotizantesROE(getConnection());
                // For contributors chosen one by one, the count is the number of supports the
                // filter produces, not the plan's total contributors. It is compared against
                // NUM_MAX_SOP_IND.
                cantidadDeCotizantes = oracleSoportesPlanillaCotizantesROE.consultarCantidadDeSoportesAGenerar(planillaSoporteCotizantesFilterDTO).intValue();
            }
        } else {
            parametro = configuracionGeneralConsultaSvc.consultarParametro(ParametrosType.NUM_MAX_CZTE_SOP.getIdSoiParametro(), null);
            if (parametro == null || parametro.getValorNumerico() == null) {
                throw new ApplicationException(9129, new Object[]{(parametro == null) ? "NUM_MAX_CZTE_SOP es null" : parametro.getNombre()});
            }
            OraclePlanillaCzteSopROE planillaCzteROE = new OraclePlanillaCzteSopROE(getConnection());
            Long idSoiPlanilla = planillaSoportesFilterDTO.getIdSoiPlanilla();
            cantidadDeCotizantes = planillaCzteROE.selectCountCzte(idSoiPlanilla);
        }

        // Every branch above either sets parametro with a non-null numeric value or throws, so
        // this unboxing cannot see null. Any fractional part of the configured value is truncated.
        cantidadConfiguradaParametro = parametro.getValorNumerico().intValue();

        planillaVo.setIdSoiPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
        planillaVo = planillaDao.findByPk(planillaVo);
        /**
         * Planilla que no se encuentra guardada completamente: se solicita la
         * generación asíncrona del soporte
         */
        if (planillaVo.getGuardadaCompletamente().equals(0)) {
            planillaSoportesFilterDTO.setGenerarAsincronicamente(true);
            SoportesPlanillasNoGuardadasDG soportesNoGuardadasDg = new SoportesPlanillasNoGuardadasDG();
            try {
                soportesNoGuardadasDg.solicitarSoportePlanillaNoGuardada(planillaSoportesFilterDTO);
            } catch (Exception e) {
                throw new ApplicationException(0, e);
            }
            // After the asynchronous request is queued, this exception is always thrown. It ends
            // the synchronous flow on purpose, so for plans that were not fully saved the caller
            // always gets 9073 rather than a report.
            throw new ApplicationException(9073);

        } //Se supera el valor maximo de cotizantes
        else if (cantidadDeCotizantes > cantidadConfiguradaParametro && !planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
            // poner al margen para indicar que se debe enviar por correo
            planillaSoportesFilterDTO.setGenerarAsincronicamente(true);
            // notificar a la cola de jms que se ejecutara la generación de este soporte de pago.
            PlanillaSoportesSvc planillaSoportesSvc = new PlanillaSoportesDG();
            try {
                // The filter is queued with the asynchronous flag already set, so the consumer
                // sees it as asynchronous and is not re-queued by this same check.
                planillaSoportesSvc.notificarGenerarSoporteParaEnvioPorCorreoEnCola(planillaSoportesFilterDTO);
            } catch (Exception e) {
                throw new ApplicationException(0, e);
            }

            // Validar si el aportante está en la lista de aportantes descarga soporte
            AportanteConsultaMngr aportanteConsultaMngr = new AportanteConsultaMngr(getConnection());
            OracleSoporteAportanteDescargaROE aportanteDescargaROE = new OracleSoporteAportanteDescargaROE(getConnection());
            InformacionAportantePlanillaDTO informacionAportantePlanillaDTO = aportanteConsultaMngr.consultarInfoAportantePlanilla(planillaSoportesFilterDTO.getIdSoiAportante());

            String numeroIdentificacion = "";
            boolean aportanteDescarga = false;
            // If no contributor information is found, the identification stays empty and the
            // download-list check is skipped. The result is then always 9073.
            if (informacionAportantePlanillaDTO != null) {
                numeroIdentificacion = informacionAportantePlanillaDTO.getNumeroIdentificacion();
                aportanteDescarga = aportanteDescargaROE.consultarAportanteDescargaSoporte(numeroIdentificacion);
            }

            /**
             * Si se envía por correo o el aportante no está en la lista de descarga se informa el envío asíncrono,
             * en otro caso se informa la descarga para aportante especial
             */
            if (planillaSoportesFilterDTO.isEnvioMail() || !aportanteDescarga) {
                throw new ApplicationException(9073);
            } else if (aportanteDescarga) {
                // This branch is reached only when aportanteDescarga is true, so it always throws
                // 9186.
                throw new ApplicationException(9186);
            }
        } //Proceso en línea
        else {
            // This in-line path also covers asynchronous runs, such as jobs taken off the queue.
            // Those are tagged ASINCRONICO for the audit log and later processing.
            if (planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
                planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.ASINCRONICO);
            }

            // Se calcula la cantidad de cotizantes que serán procesados.
            // La obtención de la colección la hace después cada tipo de implementación
            // dependiendo si es el tipo suceptible de crear soporte con el cotizante o
            // por todos los cotizantes.
            planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);
            cantidadDeCotizantes = planillaSoporteCotizanteCollectionDTO.size();
        }
    }

    /**
     * Verifica si existen archivos a ser comprimidos y los comprime en uno o
     * varios archivos zip según el tamaño máximo configurado.
     *
     * @param zipfile el archivo donde se almacenarán los archivos de zip
     * @param planillaSoportesFilterDTO informacion filtrada
     * @throws ApplicationException si no se encuentran archivos o la carpeta no
     * esta disponible.
     */
    protected void verificarSiHayArchivosParaZip(File zipfile, PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {

        int numeroArchivos = 0;

        long t1 = System.currentTimeMillis();

        try {
            // With no files to compress, the filter is flagged so the caller can tell "no data"
            // apart from a compression failure.
            if (files == null || files.size() <= 0) {

                planillaSoportesFilterDTO.setErrorNoDatosGeneracionSoporte(true);
                throw new ApplicationException(9074);
            }
            numeroArchivos = files.size();

            // Logica para determinar si con los archivos a zipear se superará el tamaño MAXIMO configurado para el archivo zip
            long sizeMaxFileZip = 0;
            String strSizeMaxFileZipProperty = SopPropertiesConfiguration.getInstance().getValorPropiedad("size.max.file.zip.sop.cotizantes");

            if (strSizeMaxFileZipProperty == null || "".equals(strSizeMaxFileZipProperty)) {
                throw new ApplicationException(9128, new Object[]{"size.max.file.zip.sop.cotizantes"});
            }
            // Both a missing value and a value of zero or less are rejected with the same code. A
            // non-numeric value is not caught here and surfaces as a NumberFormatException.
            sizeMaxFileZip = Long.parseLong(strSizeMaxFileZipProperty);
            if (sizeMaxFileZip <= 0) {
                throw new ApplicationException(9128, new Object[]{"size.max.file.zip.sop.cotizantes"});
            }
            long sizeZip = 0;
            int contadorSecuencia = 0;
            // La siguiente variable se usa en caso de tener que generar varios zips, para evitar estar concatenando buscando el inicio del nombre del archivo
            String nombreOriginalZip = zipfile.getAbsolutePath().substring(0, zipfile.getAbsolutePath().length() - 4);
            Collection<File> listaFilesParaZip = new ArrayList<>(numeroArchivos);
            Collection<String> listaUrlZips = new ArrayList<>();
            StringBuilder nombreZip = new StringBuilder("");
            // Clausula for para el proceso de determinar si por el tamaño podemos generar más de un zip para poder enviar los cotizantes en varios zip
            for (File archivo : files) {

                // Entries that are not readable regular files are skipped silently. They count
                // neither toward the size estimate nor toward any zip.
                if (archivo.isFile() && archivo.canRead()) {
                    nombreZip = new StringBuilder(nombreOriginalZip);

                    sizeZip += archivo.length();

                    listaFilesParaZip.add(archivo);
                    // The compressed size is estimated as 91% of the raw size: the running total
                    // minus 9% of it. For example, PDFs totalling 10,000,000 bytes count as
                    // 9,100,000 bytes against the limit. Integer division truncates the 9% part,
                    // so the estimate can round up by at most one byte.
                    long tamanoAVerificarParaSuperarMaximoZip = sizeZip - ((sizeZip * CONSTANT_ZIP_RATE_FACTOR) / CONSTANT_ZIP_RATE_PERCENT);
                    // Once the estimate reaches the limit, the files gathered so far are written
                    // to a numbered zip and the counter restarts. The file that crossed the limit
                    // stays in that zip, so a numbered zip can exceed the configured size by up to
                    // one file.
                    if (tamanoAVerificarParaSuperarMaximoZip >= sizeMaxFileZip) {
                        nombreZip.append("-").append(++contadorSecuencia).append(".zip");
                        ZipFileUtil.dozipWrite(listaFilesParaZip, new File(nombreZip.toString()), "");
                        listaUrlZips.add(nombreZip.toString());
                        planillaSoportesFilterDTO.setVariosZips(true);
                        sizeZip = 0;
                        // Para evitar llenar el servidor se elimina los archivos que ya se adicionaron al zip
                        try {
                            // Deleting the PDFs right after each part is written keeps disk use
                            // bounded. A failed delete is only logged so the list of zips can
                            // still be sent.
                            eliminarArchivos(listaFilesParaZip);
                        } catch (Exception e) {
                            // La idea de no enviar el error es no evitar que se envíe el listado de zip al correo
                            logger.error("Error eliminando los archivos PDF incluidos en el archivo zip" + nombreZip.toString(), e);
                        }
                        // Clearing the batch after each part makes every file appear in exactly
                        // one zip.
                        listaFilesParaZip.clear();
                    }
                }
            }

            // Se valida que no se haya generado el archivo en la clausula for anterior,
            // en caso de no haberlo hecho, es necesario generar un único archivo zip.
            if (!zipfile.isFile() && !listaFilesParaZip.isEmpty()) {
                // A counter of zero means the loop never split the files. All of them then go into
                // the single zip named by the caller, and that zip is not added to the URL list.
                if (contadorSecuencia == 0) {
                    ZipFileUtil.dozipWrite(listaFilesParaZip, zipfile, "");
                } else {
                    // Si ya se había generado por lo menos un zip entonces se notifica este mismo y se genera un nuevo zip con los archivos restantes
                    ZipFileUtil.dozipWrite(listaFilesParaZip, new File(nombreZip.append("-").append(++contadorSecuencia).append(".zip").toString()), "");
                    listaUrlZips.add(nombreZip.toString());
                }
                // Para evitar llenar el servidor se elimina los archivos que ya se adicionaron al zip
                try {
                    eliminarArchivos(listaFilesParaZip);
                } catch (Exception e) {
                    // La idea de no enviar el error es no evitar que se envíe el listado de zip al correo
                    logger.error("Error eliminando los archivos PDF incluidos en el archivo zip" + nombreZip.toString(), e);
                }
                listaFilesParaZip.clear();
            }
            // The list is empty when everything fit in one zip. Callers rely on isVariosZips and
            // this list to tell a single download from several parts.
            planillaSoportesFilterDTO.setListaZipsCreados(listaUrlZips);

        } catch (IOException e) {

            logger.error(new StringBuilder("PlanillaSoportesAbstractMngr, ").append("verificarSiHayArchivosParaZip() ERROR_SOPORTES_CREACION_ZIP ").append(" No se pudo comprimir los archivos generados ").toString(), e);

            throw new ApplicationException(9126, e);
        } finally {
            // This runs on success and on every failure, including the "no files" error. Any
            // generation registered for this request is marked finished either way, so the lock
            // taken in generar is always released here.
            if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
                GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());
                generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
            }

            logger
                    .debug("[Tdiaz] Tiempo total empleado por el m\u00c3\u00a9todo  verificarSiHayArchivosParaZip: " + (System.currentTimeMillis() - t1));
        }

    }

    /**
     * Genera un archivo plano con las identificaciones y correos de los
     * cotizantes para las validaciones realizadas y no se enviaron sus
     * soportes.
     *
     * @param archivoAdjuntoNoEnviados es el file que se enviará al usuario con
     * la información de los archivos pedidos por el usuario, pero no enviados.
     * @param planillaSoportesFilterDTO filtro de entrada para la generación del
     * filtro.
     * @throws ApplicationException En caso de que no haya soportes generados o
     * no se pueda generar el archivo.
     */
    protected void generarArchivoConSoportesNoGeneradosNoEnviados(File archivoAdjuntoNoEnviados, PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

        long t1 = System.currentTimeMillis();

        boolean encontrado = false;
        String emailCotizante = null;

        int numeroSoportesSolicitados = 0;
        int numeroSoportesNoEnviados = 0;
        // soportes solicitados que no fueron generados, para informar al usuario administrador
        Collection<PlanillaSoporteCotizanteFilterDTO> soportesNoEnviados = null;

        try {
            if (filesCorreosCotizantesParaSoportes == null || filesCorreosCotizantesParaSoportes.size() <= 0) {
                planillaSoportesFilterDTO.setErrorNoDatosGeneracionSoporte(true);
                throw new ApplicationException(9074);
            }

            Collection<CorreoSoportePorCadaCotizanteDTO> soportesGenerados = null;

            //determinar la diferencia de soportesGenerados vs soportesPedidos.
            if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO) {

                Collection<PlanillaSoporteCotizanteFilterDTO> soportesPedidos = ((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO).getPlanillaSoporteCotizanteDTOCollection();

                //recorrer los soportesPedidos y buscarlos en soportesGenerados
                //evaluo igual número de Identificación y igual tipo de Identificación
                for (PlanillaSoporteCotizanteFilterDTO planillaSolicita : soportesPedidos) {
                    encontrado = false;
                    numeroSoportesSolicitados++;
                    emailCotizante = planillaSolicita.getEmailCotizante();
                    soportesGenerados = filesCorreosCotizantesParaSoportes.get(emailCotizante);
                    // A requested contributor with no email, or one not in the map, is always
                    // counted as not sent.
                    if (soportesGenerados != null) {
                        for (CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO : soportesGenerados) {
                            // Generated supports are grouped by contributor email. A requested one
                            // counts as sent only if its email key holds an entry with the same id
                            // number and type, compared without case.
                            if (correoSoportePorCadaCotizanteDTO.getNumeroIdentificacion().equalsIgnoreCase(planillaSolicita.getIdNumeroidentificacion())
                                    && correoSoportePorCadaCotizanteDTO.getCodTipoIdentificacion().equalsIgnoreCase(planillaSolicita.getIdSoiTipoIdentificacion().toString())) {// Se encontró el soporte, no se agrega a la lista
                                //de Soportes no enviados
                                encontrado = true;
                            }
                        }
                    }
                    if (!encontrado) {
                        numeroSoportesNoEnviados++;
                        if (soportesNoEnviados == null) {
                            soportesNoEnviados = new ArrayList<>();
                        }
                        soportesNoEnviados.add(planillaSolicita);
                    }
                }

                // *** generar el archivo con estos valores
                if (soportesNoEnviados != null) {
                    generarArchivoAnexoUsuarioAdministrador(soportesNoEnviados, archivoAdjuntoNoEnviados);
                    planillaSoportesFilterDTO.setRutaArchivoSoportesNoEnviados(archivoAdjuntoNoEnviados.getPath());
                }

                planillaSoportesFilterDTO.setListaSoporteCorreoPorCotizate(filesCorreosCotizantesParaSoportes);
                planillaSoportesFilterDTO.setNumeroSoportesSolicitados(numeroSoportesSolicitados);
                planillaSoportesFilterDTO.setNumeroSoportesNoEnviados(numeroSoportesNoEnviados);
            }

        } catch (IOException e) {

            logger.error(new StringBuilder("PlanillaSoportesAbstractMngr, ").append("verificarSiHayArchivosParaZip() ERROR_SOPORTES_CREACION_ZIP ").append(" No se pudo comprimir los archivos generados ").toString(), e);

            throw new ApplicationException(9126, e);
        } finally {
            // The lock taken in generar is released here too, on every exit path. This method can
            // therefore be the one that closes a synchronous generation.
            if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
                GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());
                generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
            }

            logger
                    .debug("Tiempo total empleado por el m\u00ef\u00bf\u00bdtodo  verificarSiHayArchivosParaZip: " + (System.currentTimeMillis() - t1));
        }

    }

    /**
     * genera un archivo de salida para el envio por correo al administrador.
     *
     * @param soportesNoEnviados soportes que no fueron enviados por correo.
     * @param archivoAdjuntoNoEnviados archivo solicitado para ser generado por
     * el proceso.
     * @throws IOException se genera un error en caso de que no se le de entrada
     * al archivo por parte de las capas inferiores.
     */
    public void generarArchivoAnexoUsuarioAdministrador(Collection<PlanillaSoporteCotizanteFilterDTO> soportesNoEnviados, File archivoAdjuntoNoEnviados) throws IOException {
        FileWriter fileWriter = null;
        PrintWriter printWriter = null;
        try {
            fileWriter = new FileWriter(archivoAdjuntoNoEnviados.getPath());
            printWriter = new PrintWriter(fileWriter);
            for (PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : soportesNoEnviados) {
                if (planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion() == null) {
                    // A missing type code is resolved from the type id. An unknown id throws
                    // NullPointerException.
                    planillaSoporteCotizanteFilterDTO.setCodigoTipoIdentificacion(TipoIdentificacionType.getTipoIdentificacionXId(planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion()).getCodTpIdentificacion());
                }
                if (planillaSoporteCotizanteFilterDTO.getEmailCotizante() != null && !planillaSoporteCotizanteFilterDTO.getEmailCotizante().equalsIgnoreCase("")) {
                    // Each line is "code,number,EMAIL", with the email upper-cased. Without an
                    // email the line is only "code,number".
                    printWriter.println(planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion() + "," + planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion() + "," + planillaSoporteCotizanteFilterDTO.getEmailCotizante().toUpperCase());
                } else {
                    printWriter.println(planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion() + "," + planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion());
                }
            }
            printWriter.flush();
            // Closing the PrintWriter also closes the FileWriter. The closes in finally cover
            // failures partway through writing.
            printWriter.close();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {

                    logger.warn(new StringBuilder("No es posible cerrar el FileWriter de ").append(archivoAdjuntoNoEnviados.getPath()).toString());
                }
            }
            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Exception e) {
                    logger.warn(new StringBuilder("No es posible cerrar el PrintWriter de ").append(archivoAdjuntoNoEnviados.getPath()).toString());
                }
            }

        }
    }

    /**
     * Indica si el soporte admite generación asíncrona cuando se supera el
     * número de cotizantes configurado para la generación en línea.
     *
     * @return true si admite generación asíncrona, false en caso contrario.
     */
    public abstract boolean soportaGeneracionDeSoportesAsincrono();

    /**
     * Valida los datos básicos del filtro para el reporte de pago.
     *
     * @param planillaSoportesFilterDTO el filtro de entrada con los valores de
     * generación del reporte.
     * @throws ApplicationException Ocurre cuando algún valor requerido para la
     * generación del filtro se encuentra ausente.
     */
    protected void validarFiltroBasicoReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        /**
         * Filtro vacío de información.
         *
         */
        if (planillaSoportesFilterDTO == null) {
            throw new ApplicationException(9063);
        }
        /**
         * Si no se ha indicado la aplicación se exige el identificador del
         * aportante
         *
         */
        if (planillaSoportesFilterDTO.getIdAplicacion() == null) {
            if (planillaSoportesFilterDTO.getIdSoiAportante() == null) {
                throw new ApplicationException(9052);
            }
        } else {
            // For these two applications the contributor's id type and number are required instead
            // of the internal contributor id.
            if (planillaSoportesFilterDTO.getIdAplicacion().intValue() == TipoAplicacionType.GESTION_EMPRESA.getIdTipoAplicacion()
                    || planillaSoportesFilterDTO.getIdAplicacion().intValue() == TipoAplicacionType.SOPORTE_APORTANTE.getIdTipoAplicacion()) {
                if (planillaSoportesFilterDTO.getIdTipoIdentificacionAportante() == null) {
                    throw new ApplicationException(9138);
                }
                if (planillaSoportesFilterDTO.getNumeroIdentificacionAportante() == null) {
                    throw new ApplicationException(9139);
                }
            }
        }
        /**
         * Verifica que se establezca un identificador de comprobante
         *
         */
        if (planillaSoportesFilterDTO.getTipoDeComprobanteDePago() == null) {
            throw new ApplicationException(9064);
        }
    }

    /**
     * Consulta los totales de la planilla para los cotizantes del filtro,
     * calcula el total a pagar y lo asocia al encabezado de cada elemento.
     *
     * @param planillaSoportesFilterDTO Filtro con los cotizantes para
     * determinar si están de encuentran los datos.
     * @throws ApplicationException ocurre cuando ocurren excepciones
     * inesperadas en toda la ejecución del comando o cuando no encuentra un
     * dato.
     */
    protected void consultarTotalesPorCotizante(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();
        // Se realiza la consulta de los datos paginados para obtener la información del tamaño y obtener los coizantes para mostrar los que aplican en el reporte
        PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);
        //EL reporte no sera generado si no hay al menos un cotizante con algun substistema generado
        if (planillaSoporteCotizanteCollectionDTO.size() <= 0) {
            return;
        }

        //Se envian los datos necesarios de la PlanillaAportanteDTO para la creación de totales.
        TotalizadorPlanillaMngr totalizadorPlanillaMngr = new TotalizadorPlanillaMngr(getPlanillaAportanteDTO());

        //Realiza la suma de todos los totales si tiene valores la colección de cotizantes
        totalizadorPlanillaMngr = realizarSumatoriaDeTotales(planillaSoportesFilterDTO, planillaSoporteCotizanteCollectionDTO, totalizadorPlanillaMngr);

        //Con base en el totalizador de la planilla se guardan los valores en la colección de planilla soporte pago base
        generarListadoDeInformacionConBaseEnTotalizador(totalizadorPlanillaMngr);

        // Obtiene nuevamente los datos para pasarlos al reporte
        planillaSoporteCotizanteCollectionDTO = new PlanillaSoporteCotizanteCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);

        /**
         * Se suma el total de la planilla con los totales de cada elemento de
         * planillaSoportePagoBaseInfoDTOCollection (Pension, Salud, Arp, Ccf y
         * Parafiscales)
         */
        BigDecimal totalPlanilla = BigDecimal.ZERO;
        for (PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo : planillaSoportePagoBaseInfoDTOCollection) {
            totalPlanilla = calcularTotalPlanilla(punteroDeTrabajo, totalPlanilla);
        }

        /**
         * guardo el encabezado para cada uno de los elementos de la colección
         * planillaSoportePagoBaseInfoDTOCollection
         */
        for (PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo : planillaSoportePagoBaseInfoDTOCollection) {
            // The same total is set on the shared header for every element. All sections print the
            // sum of all five subsystems.
            encabezado.setValorTotalAPagar(totalPlanilla);
            punteroDeTrabajo.setEncabezado(encabezado);
        }
        /**
         * Obtengo el ultimo elemento de planillaSoportePagoBaseInfoDTOCollection
         * y le guardo los datos del total por cada cotizante para que se pinte
         * en el reporte
         */
        PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = planillaSoportePagoBaseInfoDTOCollection.get(planillaSoportePagoBaseInfoDTOCollection.size() - 1);
        punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
    }

    /**
     * Se calcula el total de la planilla sumando todos los totales de los
     * cinco(5) subsistemas, es decir se suman los valores de los totales de
     * pension + total de salud + total de arp + total de caja compensacion +
     * total de parafiscales
     *
     * @param punteroDeTrabajo objeto con todos los totales de los subsistemas
     * @param totalPlanilla valor acumulado del total de la planilla
     * @return el total acumulado de la planilla
     */
    private BigDecimal calcularTotalPlanilla(PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo, BigDecimal totalPlanilla) {
        if (punteroDeTrabajo.getPlanillaTotalPensionCollection() != null) {
            for (PlanillaTotalPensionDTO totalPension : punteroDeTrabajo.getPlanillaTotalPensionCollection()) {
                // Every payable amount must be non-null. BigDecimal.add throws
                // NullPointerException on null.
                totalPlanilla = totalPlanilla.add(totalPension.getTotalPagarAdministradora());
            }
        }
        if (punteroDeTrabajo.getPlanillaTotalSaludCollection() != null) {
            for (PlanillaTotalSaludDTO totalSalud : punteroDeTrabajo.getPlanillaTotalSaludCollection()) {
                totalPlanilla = totalPlanilla.add(totalSalud.getVlrTotalPagarAdministradora());
            }
        }
        if (punteroDeTrabajo.getPlanillaTotalARPCollection() != null) {
            for (PlanillaTotalRiesgosProfesionalesDTO totalRiesgos : punteroDeTrabajo.getPlanillaTotalARPCollection()) {
                totalPlanilla = totalPlanilla.add(totalRiesgos.getVlrTotalPagarAdministradora());
            }
        }
        if (punteroDeTrabajo.getPlanillaTotalCCFCollection() != null) {
            for (PlanillaTotalCajaCompensacionDTO totalCCF : punteroDeTrabajo.getPlanillaTotalCCFCollection()) {
                totalPlanilla = totalPlanilla.add(totalCCF.getVlrTotalPagarCCF());
            }
        }
        if (punteroDeTrabajo.getPlanillaTotalParafiscalesSoporteDTO() != null) {
            for (PlanillaTotalParafiscalesSoporteDTO totalPF : punteroDeTrabajo.getPlanillaTotalParafiscalesSoporteDTO()) {
                totalPlanilla = totalPlanilla.add(totalPF.getTotalVlrPagado());
            }
        }
        return totalPlanilla;
    }
}
