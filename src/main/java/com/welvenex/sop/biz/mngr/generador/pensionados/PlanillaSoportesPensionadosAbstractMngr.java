package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.apt.biz.mngr.AportanteConsultaMngr;
import com.welvenex.aud.biz.delegate.TrazabilidadRegistroDG;
import com.welvenex.aud.biz.transfer.PlanillaPenLogDTO;
import com.welvenex.aud.biz.type.AtributoLog;
import com.welvenex.aud.biz.type.PlanillaEventoLog;
import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.configuration.GenArchivosPropertiesConfigurator;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoIdentificacionType;
import com.welvenex.pen.common.biz.totalizador.TotalizadorPlanillaPensionadoMngr;
import com.welvenex.pen.common.biz.transfer.PlanillaPensionadoDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.welvenex.sop.biz.PlanillaSoportesSvc;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.model.GeneracionSopPenVO;
import com.welvenex.sop.biz.roe.OracleSoporteAportanteDescargaROE;
import com.welvenex.sop.biz.roe.pensionados.OraclePlanillaCzteSopPensionadosROE;
import com.welvenex.sop.biz.roe.pensionados.OracleSoporteEncabezadoPlanillaPensionadosROE;
import com.welvenex.sop.biz.roe.pensionados.OracleSoportesPlanillaCotizantesPensionadosROE;
import com.welvenex.sop.biz.transfer.CorreoSoportePorCadaCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteComprobantePagoInfoPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoportePagoBaseInfoPensionadoDTO;
import com.welvenex.sop.biz.type.EnvioSoporteType;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoportePensionadosMngr;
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

public abstract class PlanillaSoportesPensionadosAbstractMngr extends CommonMngr
		implements PlanillaSoportesPensionadosInterface {
    
    private static final Logger logger = Logger.getLogger(PlanillaSoportesPensionadosAbstractMngr.class
    		.getName());

	/**
	 * Constructor de la capa de negocios de la generacion de soportes de pensionados
	 * 
	 * @param conn
	 *            <code>Connection</code> El objeto con la conexion a la base de
	 *            datos
	 */
	public PlanillaSoportesPensionadosAbstractMngr(Connection conn) {

		super(conn);
	}
	/**
	 * Identificador que representa el valor todos
	 */
	public static final Integer ID_VALOR_TODOS = -1;

	// NOTA GENERICA DEL PDF
	protected static final String NOTA_GENERICA = " NOTA: RECUERDE QUE ESTE SOPORTE EST\u00c1 FILTRADO ";


	/**
	 * Path de trabajo propio de la paqueteria
	 */
	protected String directorioDeTrabajoLocal = null;
	/**
	 * Path de trabajo compartido para archivos
	 */
	protected String directorioDeTrabajoRemoto = null;
	/**
	 * path de trabajo para descarga de archivos
	 */
	protected String directorioDescarga = null;
	/**
	 * Objeto de trabajo local donde se armara el path total del reporte. Ten en cuenta que no es el nombre
	 * si no el nombre mas el path completo.
	 */
	protected StringBuilder pathNombre = null;
	/**
	 * Objeto de trabajo local donde se armara el path completo de origen.
	 */
	protected StringBuilder pathOrigen = null;
	/**
	 * Objeto de trabajo local donde se armara el path completo de destino
	 */
	protected StringBuilder pathDestino = null;
	/**
	 * Nombre base del archivo del reporte
	 */
	protected StringBuilder nombreReporteBase = null;
	
	protected Collection<File> files = null;
	
	/**
	 * Soportes generados agrupados por correo del cotizante
	 */
	protected Map<String,Collection<CorreoSoportePorCadaCotizanteDTO>> filesCorreosCotizantesParaSoportes= null;
	
	protected Map<String,String> filesNames = new Hashtable<String,String>(); 
	
	protected Integer consecutivoNombreArchivo = 2;
	
	protected String identCotizanteAcual = "";
	
	protected JCEGeneradorAleatorio generadorAleatorio = new JCEGeneradorAleatorio();
	
	protected StringBuilder queryFilter = null;
	
	protected Collection<PlanillaParameterValueDTO> parameters = null;
	
	protected PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoCollectionDTO = null;

	/**
	 * Extension del archivo PDF 
	 */
	public static final String EXTENSION_REPORTE_PDF = ".pdf";
	/**
	 * Extension del archivos ZIP
	 */
	public static final String EXTENSION_REPORTE_ZIP = ".zip";

	/**
	 * Extension del archivos TXT
	 */
	public static final String EXTENSION_REPORTE_TXT = ".txt";


	protected final String TITULO_CADENA_TODAS  = "TODAS";
	protected final String PENSION_SB = "PENSION";
	protected final String SALUD_SB   = "SALUD";
	protected final String SUBSISTENCIA_10 = "FSUBMay10";
	protected final String CCF_SB     = "CCF";


	//tamano maximo de archivo configurado
	protected static Long tamArchivoMax = null;

	private static final String IP_SERVIDOR_LOCAL = "127.0.0.1";
	
	public Collection<PlanillaSoporteBaseDelPagoInfoPensionadoDTO> planillaSoportePensionadoCollection = null;

	public Collection<PlanillaSoporteComprobantePagoInfoPensionadoDTO> panillaComprobantePensionadoCollection = null;
	
	
	/**
	 * Totales de la planilla usados como datos del reporte
	 */
	public List<PlanillaSoportePagoBaseInfoPensionadoDTO> planillaSoportePagoBaseInfoDTOPensionadoCollection = null;

	/**
	 * Informacion base del pago usada por los reportes
	 */
	protected PlanillaSoportePagoBaseInfoPensionadoDTO planillaSoportePagoBaseInfoPensionadoDTO = null;

	protected PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado = null;
	
	protected PlanillaPensionadoDTO planillaPensionadoDTO = null;
	
	private static final int CONSTANT_ZIP_RATE_PERCENT = 100;
	private static final int CONSTANT_ZIP_RATE_FACTOR = 9;
	

	@Override
	public PlanillaSoportesDTO generarPensionado(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		
		boolean isComprobantePagoAnualPen = planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().equals(TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_ANUAL_PENSIONADO);
		GeneracionSopPenVO generacionSoportePenVO = null;

		// si no es asincronico y no se permiten multiples solicitudes, se valida
		// que el soporte no se este generando al mismo tiempo
		if (!planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
			int permitirMultiplesSolicitudes = Integer.parseInt(SopPropertiesConfiguration.getInstance().getValorPropiedad("permitir.multiples.solicitudes"));
			if (0 == permitirMultiplesSolicitudes) {
				// A generation record is only created and checked for synchronous requests, and
				// only when "permitir.multiples.solicitudes" is 0. A value that is not an integer
				// makes parseInt throw here.
				GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr = new GeneracionMultipleSoportePensionadosMngr(getConnection());	
	
				generacionSoportePenVO = new GeneracionSopPenVO();
				generacionSoportePenVO.setIdPenPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
				generacionSoportePenVO.setIdTipoSoporte(planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado().getIdTipoComprobante());
				generacionSoportePenVO.setEstadoGeneracion(EstadoGeneracionSoporteType.GENERANDO.getIdEstado());
				
				// el comprobante anual no valida si hay una generacion en curso
				if ( !isComprobantePagoAnualPen && generacionMultipleSoportePensionadosMngr.isSoporteEnGeneracion(generacionSoportePenVO)){
					throw new ApplicationException(9150);
				}
				generacionSoportePenVO.setUsuarioCreacion(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
				generacionSoportePenVO.setFechaCreacion(Calendar.getInstance());
				if (planillaSoportesFilterDTO.getIpUsuarioOrigen()!= null) {				
					generacionSoportePenVO.setIpCreacion(planillaSoportesFilterDTO.getIpUsuarioOrigen());
				}else{
					generacionSoportePenVO.setIpCreacion(IP_SERVIDOR_LOCAL);
				}
				
				// The id returned here is stored on the filter. The zip and annex methods use it
				// later to mark the generation as finished.
				generacionSoportePenVO = generacionMultipleSoportePensionadosMngr.registrarGeneracionSoporte(generacionSoportePenVO);
				planillaSoportesFilterDTO.setIdGeneracionSoporte(generacionSoportePenVO.getIdSoiGeneracionSopPen());
			}
		}

		try {
		//Se hacen las validaciones de la integridad de la planilla
		verificarFiltro(planillaSoportesFilterDTO);
		//Se configuran las rutas y variables de trabajo
		configurarVariablesDeTrabajo(planillaSoportesFilterDTO);

		OracleSoporteEncabezadoPlanillaPensionadosROE oracleSoporteEncabezadoPlanillaPensionadosROE = new OracleSoporteEncabezadoPlanillaPensionadosROE(
				getConnection());


		// The annual receipt uses a different header query. Only the non-annual path adds the
		// extra information and the transaction code, and each lookup fails with 8024 when it
		// returns no header.
		if (isComprobantePagoAnualPen) {

			//Consulta del encabezado del comprobante anual
			encabezadoPensionado = oracleSoporteEncabezadoPlanillaPensionadosROE
					.consultarEncabezadoComprobanteAnual(planillaSoportesFilterDTO);

			if (encabezadoPensionado == null) {
				throw new ApplicationException(8024);
			}

		} else {
			//Consulta del encabezado de la planilla
			encabezadoPensionado = oracleSoporteEncabezadoPlanillaPensionadosROE
					.consultarEncabezadoPlanillaPensionados(planillaSoportesFilterDTO);

			if (encabezadoPensionado == null) {
				throw new ApplicationException(8024);
			}

			// Se completa el encabezado con informacion adicional
			encabezadoPensionado = oracleSoporteEncabezadoPlanillaPensionadosROE
					.consultarEncabezadoPlanillaPensionadosInfoAdicional(
							planillaSoportesFilterDTO, encabezadoPensionado);

			if (encabezadoPensionado == null) {
				throw new ApplicationException(8024);
			}

			String codigoTransaccion = oracleSoporteEncabezadoPlanillaPensionadosROE
					.consultarCodigoTransaccion(planillaSoportesFilterDTO);

			// The authorization number is replaced only when a non-empty transaction code exists.
			// Otherwise the value loaded with the header is kept.
			if (codigoTransaccion != null && !codigoTransaccion.isEmpty()) {
				encabezadoPensionado
						.setNumeroAutorizacionPagoPlanilla(codigoTransaccion);
			}

		}
		// Se asigna el usuario que genera el reporte
		encabezadoPensionado
				.setNombreUsuarioQueGeneraElReporte(planillaSoportesFilterDTO
						.getUsuarioQueGeneraElReporte());

		logger.debug(new StringBuilder("Pensionados Encabezado del reporte=["+ encabezadoPensionado + "]"));

		if ( !isComprobantePagoAnualPen ) {
			if(encabezadoPensionado != null){
				encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());
				planillaSoportesFilterDTO
						.setTipoPlanillaPensionadoType(TipoPlanillaPensionadoType
								.getTipoPlanillaPensionadoXId(encabezadoPensionado
										.getIdSoiTpPlanilla()));
			}
		}
		

		if(planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO){

			// This cast is safe because of the instanceof check. When days in arrears are
			// excluded, the header value is blanked before the report is filled.
			if(((PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO).isNoIncluirDiasMora()){

				encabezadoPensionado.setDiasMoraPlanilla("");
			}

		}
		 
		
		// This must run after the header is loaded, because it reads the planilla type from the
		// header. It may throw to send the work to an asynchronous queue before the audit and the
		// report run.
		this.controlGeneracionReporteEnLinea(planillaSoportesFilterDTO);
		} catch (ApplicationException e) {
			finalizarGeneracionRegistrada(generacionSoportePenVO, planillaSoportesFilterDTO);
			throw e;
		} catch (RuntimeException e) {
			finalizarGeneracionRegistrada(generacionSoportePenVO, planillaSoportesFilterDTO);
			throw e;
		}

		try{

			
			//auditoria para el log de generacion de soporte, no importa si falla
			generarInformacionParaEventoDeAuditoria(planillaSoportesFilterDTO);
			
		}catch (Exception e) {
			StringBuilder error = new StringBuilder();
			error.append(planillaSoportesFilterDTO.getTipoPlanillaPensionadoType()).append("numeroPlanilla[")
					.append(planillaSoportesFilterDTO.getIdNumeroPlanilla())
					.append("] No se pudo generar el log de auditora para el soporte [")
			.append(getTipoSoporteDePagoType().getNombreComprobante())
			.append("]");

			logger.error(error, e);
		}

		//Se procede a generar el reporte
		PlanillaSoportesDTO soporteGenerado = ejecutarGeneracionDelReporte(planillaSoportesFilterDTO);
		

		return soporteGenerado;

	}


	/**
	 * Marca como finalizada la generacion registrada en esta solicitud, salvo si quedo encolada<br>
	 */
	private void finalizarGeneracionRegistrada(GeneracionSopPenVO generacionSoportePenVO,
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		if (generacionSoportePenVO != null && !planillaSoportesFilterDTO.isGenerarAsincronicamente()
				&& planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
			GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr = new GeneracionMultipleSoportePensionadosMngr(getConnection());
			generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
	}

	/**
	 *
	 * Metodo que hace la validacion de los campos necesarios para generar el Reporte<br>
	 *
	 * @param planillaSoportesFilterDTO Objeto transfer con los parametros del reporte o filtros
	 * @throws ApplicationException en caso de que ocurra un problema al validar
	 *                              los parametros del filtro
	 */
	public abstract void verificarFiltro(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException;


	/**
	 * Metodo que valida los campos del filtro necesarios para generar el
	 * reporte en el caso U22<br>
	 * 
	 * @param planillaSoportesFilterDTO Objeto transfer con los
	 *            parametros del reporte o filtros
	 * @throws ApplicationException
	 *             en caso de que ocurra un problema al validar los parametros
	 *             del filtro
	 */
	protected void validarFiltrosCasoU22(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {

		if(planillaSoportesFilterDTO == null){
			throw new ApplicationException(9063);
		}
		if (planillaSoportesFilterDTO.getIdSoiAportante() == null) {
			throw new ApplicationException(9052);
		}
		if (planillaSoportesFilterDTO.getIdNumeroPlanilla() == null) {
			throw new ApplicationException(9062);
		}
		if (planillaSoportesFilterDTO.getTipoDeComprobanteDePagoPensionado() == null) {
			throw new ApplicationException(9064);
		}
	}
	/**
	 *
	 * Método para configurar variables de trabajo de la generacion de soportes<br>
	 * @param planillaSoportesFilterDTO Objeto transfer con los parametros del reporte o filtros<br>
	 * @throws ApplicationException En caso de no estar configurado un tamano maximo de archivo valido
	 *
	 *
	 */
	protected void configurarVariablesDeTrabajo(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

		nombreReporteBase = crearNombreReporte(planillaSoportesFilterDTO);

		directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance(). getValorPropiedad("ruta.sop.pen.local");
		// Each base path gets a separator and then a folder based on the current date. The three
		// directories belong to this instance.
		directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;
		directorioDeTrabajoLocal = GeneradorRutasSoportesUtil. generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(), planillaSoportesFilterDTO);
		directorioDeTrabajoRemoto = SopPropertiesConfiguration .getInstance().getValorPropiedad("ruta.sop.pen.remota");
		directorioDeTrabajoRemoto = directorioDeTrabajoRemoto + File.separator;
		directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil. generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(), planillaSoportesFilterDTO);
		pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteBase);
		directorioDescarga = SopPropertiesConfiguration.getInstance(). getValorPropiedad("ruta.sop.pen.descarga");
		directorioDescarga = directorioDescarga + File.separator;
		directorioDescarga = GeneradorRutasSoportesUtil. generarPathPorFecha(directorioDescarga, Calendar.getInstance(), planillaSoportesFilterDTO);

		String strTamArchivoMax = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.tamano.archivo");
		// A missing, empty or non-positive "sop.tamano.archivo" throws 9128. A non-numeric value
		// makes parseLong throw instead.
		if(strTamArchivoMax == null || "".equals(strTamArchivoMax)){					
			throw new ApplicationException(9128,new Object[]{"sop.tamano.archivo"});
		}
		else{					
			tamArchivoMax = Long.parseLong(strTamArchivoMax);
			if(tamArchivoMax <= 0 ){					
				throw new ApplicationException(9128,new Object[]{"sop.tamano.archivo"});
			}
		}
	}

	/**
	 *
	 * Metodo que crea el nombre base del reporte, la extension se obtiene con otros metodos<br>
	 * @param planillaSoportesFilterDTO Objeto transfer con los parametros del reporte o filtros<br>
	 * @return StringBuilder retorna nombre del reporte
	 */
	protected StringBuilder crearNombreReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO){

		// El nombre base es el del comprobante, definido por las subclases
		StringBuilder nombreReporte = new StringBuilder(getTipoSoporteDePagoType().getNombreComprobante());

		nombreReporte.append(".");

		
		// The file name is "<receipt name>.<planilla number>". The number from the filter is
		// preferred, then the one in the header. When neither is set, the name ends with the dot.
		if (planillaSoportesFilterDTO.getIdNumeroPlanilla() != null && !planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("") ) {
				nombreReporte.append(String.valueOf(planillaSoportesFilterDTO.getIdNumeroPlanilla()));

		//Validando que si el numero de planilla en el filtro es nula pero encabezado.getNumeroPlanilla() trae el
			//numero de planilla correspondiente lo agregue al nombre del archivo pdf
		} else if((encabezadoPensionado != null )
						&& (planillaSoportesFilterDTO.getIdNumeroPlanilla() == null 
						|| planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("") )
						&& (encabezadoPensionado.getNumeroPlanilla() != null 
						&& !encabezadoPensionado.getNumeroPlanilla().trim().equals("") )){
			
			nombreReporte.append(encabezadoPensionado.getNumeroPlanilla().trim());
			
		}
		
		return nombreReporte;
	}
	/**
	 * Metodo que registra el evento de auditoria de la generacion del soporte<br>
	 * @param planillaSoportesFilterDTO Objeto transfer con los parametros del reporte o filtros<br>
	 */
	private void generarInformacionParaEventoDeAuditoria(PlanillaSoportesFilterDTO planillaSoportesFilterDTO){
				
		try {
			logger.error(new StringBuilder("Pensionados Generando auditoria para el soporte [").append(getTipoSoporteDePagoType().getNombreComprobante()).append("] idSoiPlanilla[").append(planillaSoportesFilterDTO.getIdSoiPlanilla()).append("]numeroPlanilla[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]"));

			TrazabilidadRegistroDG trazabilidadReg = new TrazabilidadRegistroDG();

			PlanillaPenLogDTO planillaPenLogDTO = new PlanillaPenLogDTO();
			planillaPenLogDTO.setUsuarioEvento(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
			planillaPenLogDTO.setFechaEvento(Calendar.getInstance());
			planillaPenLogDTO.setIdSoiPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
			if (planillaSoportesFilterDTO.getIpUsuarioOrigen()!= null) {	
				planillaPenLogDTO.setIpCreacion(planillaSoportesFilterDTO.getIpUsuarioOrigen());
			} else {
				planillaPenLogDTO.setIpCreacion("null");
			}
			

			HashMap<AtributoLog, Object> valores = new HashMap<AtributoLog, Object>();
			// This null check comes after the filter has already been used above, so the filter
			// cannot be null when this line runs.
			if(planillaSoportesFilterDTO != null ){
				// DESCARGA_DIRECTA_ARCHIVO descarga directa            
				valores.put(AtributoLog.DESCARGA_DIRECTA_ARCHIVO, planillaSoportesFilterDTO.getEnvioSoporteType().getModoEnvio());
			}


			
			// El correo enviado solo se registra en la generacion asincronica de soportes distintos al comprobante de pago
			if ( 
					 getTipoSoporteDePagoType().getIdTipoComprobante().equals(TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_PENSIONADO.getIdTipoComprobante() ) 
					 || !planillaSoportesFilterDTO.isGenerarAsincronicamente() 
					 ){
				
			} else {
				// USUARIO_CORREO_ENVIADO
				valores.put(AtributoLog.USUARIO_CORREO_ENVIADO, planillaSoportesFilterDTO.getCorreoElectronico());
			}
			
			valores.put(AtributoLog.USUARIO_QUE_DESCARGA, planillaPenLogDTO.getUsuarioEvento());
			
			valores.put(AtributoLog.FECHA_DESCARGA, CalendarConverter.getDateStringFromCalendar(Calendar.getInstance()));
			
			switch (getTipoSoporteDePagoType()){
			case COMPROBANTE_PAGO_PENSIONADO:
				// Only the payment receipt records the total paid. Support types with no case here
				// are logged as a general payment support.
				valores.put(AtributoLog.VALOR_TOTAL_PAGADO, encabezadoPensionado.getValorTotalAPagar());
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_COMPROBANTE_DE_PAGO_PSE);
				break;
			case SOPORTE_PAGO_GENERAL_PENSIONADO:
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_DE_PAGO);
				break;
			case SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO:
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_SOPORTE_PAGO_SUBSISTEMA_ADMINISTRADORA);
				break;
			case SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO_PENSIONADO:
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO);
				break;
			case SOPORTE_PAGO_PENSIONADO :
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGA_SOPORTE_PAGO_COTIZANTE);
				break;

			case SOPORTE_PREVIO_PAGO_PENSIONADO:
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_DE_PREVIO_PAGO);
				break;
			case COMPROBANTE_PROYECCION_PAGO_PENSIONADO:
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_PROYECCION_PAGO);
				break;
			default:
				planillaPenLogDTO.setPlanillaEventoLog(PlanillaEventoLog.DESCARGAR_SOPORTE_DE_PAGO);
				break;
			}

			logger.info("Pensionados Usuario correo soporte " + planillaSoportesFilterDTO.getCorreoElectronico());

			planillaPenLogDTO.setValores(valores);

			trazabilidadReg.registrarEventoPlanilla(planillaPenLogDTO);

		}catch(SystemException se){
			// un error en la auditoria solo se registra en el log
			logger.error(new StringBuilder("Pensionados Error en la auditoria generacion de soportes Pensionadosr [")
			.append("]numeroPlanilla[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]")
			.append(getTipoSoporteDePagoType().getNombreComprobante())
			.append("] CODIGO=[")
			.append(se.getCodigo()).append("]"), se);
		}
	}
	
	private void controlGeneracionReporteEnLinea(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {

		// Supports that do not allow asynchronous generation skip the volume check completely.
		if (!this.soportaGeneracionDeSoportesAsincrono()) {
			return;
		}

		long cantidadDeCotizantes = 0;

		int cantidadConfiguradaParametro = 0;
		
		//se asigna al filtro el tipo de planilla del encabezado
		TipoPlanillaPensionadoType tipoPlanillaPensionadoType = TipoPlanillaPensionadoType.getTipoPlanillaPensionadoXId(encabezadoPensionado.getIdSoiTpPlanilla());
		planillaSoportesFilterDTO.setTipoPlanillaPensionadoType(tipoPlanillaPensionadoType); 
		

		ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();

		ParametroDTO parametro = null;

		if (this.getTipoSoporteDePagoType().getIdTipoComprobante().equals(
				TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO.getIdTipoComprobante())) {

			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;

			//si  es para todos los cotizantes
			if(planillaSoporteCotizantesFilterDTO.isGenerarPorTodosLosCotizantes()){


				parametro = configuracionGeneralConsultaSvc.consultarParametro(
						ParametrosType.NUM_MAX_CZTE_SOP.getIdSoiParametro(), null);
				
				if (parametro == null || parametro.getValorNumerico() == null) {
					throw new ApplicationException(
							9129, new Object[]{
								(parametro == null ? "NUM_MAX_CZTE_SOP es null" : parametro.getNombre())});
				}
				
				OraclePlanillaCzteSopPensionadosROE czteSopPensionadosROE = new OraclePlanillaCzteSopPensionadosROE(getConnection());
				Long idSoiPlanilla = planillaSoportesFilterDTO.getIdSoiPlanilla();
				cantidadDeCotizantes = czteSopPensionadosROE.selectCountCztePensionado(idSoiPlanilla);


			} else {//si es para cotizantes individuales

				parametro = configuracionGeneralConsultaSvc.consultarParametro(
						ParametrosType.NUM_MAX_SOP_IND.getIdSoiParametro(), null);
				if (parametro == null || parametro.getValorNumerico() == null) {
					throw new ApplicationException(
							9129, new Object[]{
								(parametro == null ? "NUM_MAX_SOP_IND es null" : parametro.getNombre())});
				}
				
	

				// This builds an OR of (identification type, number) pairs with numbered bind
				// names. For two contributors it gives "AND ( (...:id_soi_tp_identificacion0 ...
				// :numero_identificacion0) OR (...1...) )".
				queryFilter = new StringBuilder("AND ( ");


				parameters = new ArrayList<PlanillaParameterValueDTO>();

				int i = 0;

				int cantidadCotizantesConsultados = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();

				for (PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection()) {

					queryFilter.append(" ( pen_pnlla_czte.id_soi_tp_identificacion = :id_soi_tp_identificacion")
					.append(i)
					.append(" ")
					.append(" AND pen_pnlla_czte.numero_identificacion = :numero_identificacion")
					.append(i)
					.append(" ) ");

					if (i + 1 < cantidadCotizantesConsultados) {
						queryFilter.append(" OR ");
					}

					parameters.add(new PlanillaParameterValueDTO(
							"id_soi_tp_identificacion" + i, planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion(),
							PlanillaParameterValueDTO.TipoParametro.INT));

					parameters.add(new PlanillaParameterValueDTO("numero_identificacion"
							+ i, planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(),
							PlanillaParameterValueDTO.TipoParametro.STRING));

					i++;

				}

				queryFilter.append(" ) ");

				// The filter is attached only when at least one contributor was requested. An
				// empty list leaves the filter without a restriction.
				if(cantidadCotizantesConsultados > 0){
					planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
					planillaSoporteCotizantesFilterDTO.setParameters(parameters);
				}

				OracleSoportesPlanillaCotizantesPensionadosROE oracleSoportesPlanillaCotizantesPensionadosROE = new OracleSoportesPlanillaCotizantesPensionadosROE(getConnection());
				cantidadDeCotizantes = oracleSoportesPlanillaCotizantesPensionadosROE
						.consultarCantidadDeSoportesAGenerar(planillaSoporteCotizantesFilterDTO).intValue();
			}

		} else { // si son los otros tipos de soporte

			parametro = configuracionGeneralConsultaSvc.consultarParametro(
					ParametrosType.NUM_MAX_CZTE_SOP.getIdSoiParametro(), null);
			if (parametro == null || parametro.getValorNumerico() == null) {
				throw new ApplicationException(
						9129, new Object[]{
							(parametro == null ? "NUM_MAX_CZTE_SOP es null" : parametro.getNombre())});
			}

			OraclePlanillaCzteSopPensionadosROE czteSopPensionadosROE = new OraclePlanillaCzteSopPensionadosROE(getConnection());
			Long idSoiPlanilla = planillaSoportesFilterDTO.getIdSoiPlanilla();
			cantidadDeCotizantes = czteSopPensionadosROE.selectCountCztePensionado(idSoiPlanilla);

		}
		cantidadConfiguradaParametro = parametro.getValorNumerico().intValue();

		// si supera el maximo permitido en linea se encola la generacion asincronica
		if (cantidadDeCotizantes > cantidadConfiguradaParametro && !planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
			
			planillaSoportesFilterDTO.setGenerarAsincronicamente(Boolean.TRUE);
			PlanillaSoportesSvc planillaSoportesSvc = new PlanillaSoportesDG();
			
			try {
				planillaSoportesSvc.notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(planillaSoportesFilterDTO);

			} catch (Exception e) {
				// Any queuing failure is wrapped with code 0, so the request is not reported as
				// queued.
				throw new ApplicationException(0, e);
			}
			
			AportanteConsultaMngr aportanteConsultaMngr = new AportanteConsultaMngr(getConnection());
			
			OracleSoporteAportanteDescargaROE aportanteDescargaROE = 
				new OracleSoporteAportanteDescargaROE(getConnection());
			
			InformacionAportantePlanillaDTO informacionAportantePlanillaDTO = aportanteConsultaMngr
					.consultarInfoAportantePlanilla(planillaSoportesFilterDTO.getIdSoiAportante());
			
			String numeroIdentificacion = "";
			
			boolean aportanteDescarga = false;
			
			if (informacionAportantePlanillaDTO != null) {
				
				numeroIdentificacion = informacionAportantePlanillaDTO.getNumeroIdentificacion();
				
				aportanteDescarga = aportanteDescargaROE.consultarAportanteDescargaSoporte(
						numeroIdentificacion);
			}

			if (planillaSoportesFilterDTO.isEnvioMail() || !aportanteDescarga) {
				throw new ApplicationException(9073);
			} else if (aportanteDescarga){
				throw new ApplicationException(9186);	
			}

		} else {

			if (planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
				planillaSoportesFilterDTO.setEnvioSoporteType(EnvioSoporteType.ASINCRONICO);
			}

			// A request under the limit, or one that is already asynchronous, loads the paged
			// contributor collection into the field for use by subclasses.
			planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(
					getConnection(), planillaSoportesFilterDTO);

			cantidadDeCotizantes = planillaSoporteCotizantePensionadoCollectionDTO
					.size();
		}

	}


	public abstract PlanillaSoportesDTO ejecutarGeneracionDelReporte(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException;

	/**
	 *
	 * Metodo encargado de generar el PDF del reporte con JasperReports<br>
	 * @param nombreReporte Nombre del reporte a generar, sin extension<br>
	 * @param rutaSoportesGenerados Ruta donde se guardan los archivos en el FS
	 * @param tipoComprobantePagoType Valor de tipo del soporte
	 * @param data Lista de la data del reporte
	 * @return el archivo PDF generado
	 * @throws ApplicationException En caso de no encontrar el directorio de plantillas Jasper
	 *
	 *
	 */

	protected File imprimirReportePDF(String nombreReporte, String rutaSoportesGenerados, TipoSoporteDePagoPensionadosType tipoComprobantePagoType, Collection data) throws ApplicationException{
		StringBuilder pathReporte = new StringBuilder();
		
		logger.info("Pensionados rutaSoportesGenerados " + rutaSoportesGenerados);
		pathReporte.append(rutaSoportesGenerados);
		pathReporte.append(nombreReporte).append(EXTENSION_REPORTE_PDF);

		logger.info("Pensionados pathReporte " + pathReporte.toString());

		JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data);
		String rutaSoportes = SopPropertiesConfiguration.getInstance() .getValorPropiedad("ruta.sop.template.jasper");
		String  extensionImg = SopPropertiesConfiguration.getInstance() .getValorPropiedad("sop.img.extension");
		File fileSoportes = new File(rutaSoportes);

		// A template directory that is missing makes the method throw before any report is filled.
		if (!fileSoportes.isDirectory()) {
			throw new ApplicationException(0);
		}
		StringBuilder rutaRpt = new StringBuilder(fileSoportes.getAbsolutePath()).append(File.separator) .append(tipoComprobantePagoType .getArchivoJasper()) .append(".jasper");
		String rutaImagenes = GenArchivosPropertiesConfigurator.getInstance().getValorPropiedad("ruta.img.operador.logo");
		Map<String, Object> parameters = new Hashtable<String, Object>();
		// Image and subreport locations are passed to the report only when an image extension is
		// configured.
		if (extensionImg != null) {
			parameters.put("EXTENSION_IMG", extensionImg);
			parameters.put("PATH_IMG", rutaImagenes);
			parameters.put("RPT_LOCATION", fileSoportes.getAbsolutePath());
			parameters.put("SUBREPORT_DIR", fileSoportes.getAbsolutePath());
		}

		try {
			parameters.put("REPORT_LOCALE", new Locale("es", "CO"));

			JasperPrint jasperPrint = JasperFillManager.fillReport( rutaRpt.toString(), parameters, jrBeanDataSource);

			// The letter Ñ is replaced by N in the output path. The returned File uses this
			// changed path, not the requested name.
			String pathReporteAux = pathReporte.toString().replace('\u00d1', 'N');
			pathReporte  = new StringBuilder(pathReporteAux);
			
			JasperExportManager.exportReportToPdfFile(jasperPrint, pathReporte.toString());
			
		} catch (JRException jrEx) {
			throw new SystemException(0, jrEx);
		}

		return new File(pathReporte.toString());
	}


	/**
	 * Metodo que copia el archivo del directorio de trabajo local al directorio compartido<br>
	 *
	 * @param nombreReporte <code>String</code> El Nombre del Reporte con extension
	 * @return <code>File</code>: el archivo en el directorio compartido<br>
	 * @throws ApplicationException En caso de no poder copiar el archivo
	 *
	 */
	protected File trasladoReporteADirectorioCompartido(String nombreReporte) throws ApplicationException {
		
		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
		pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
		pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(nombreReporteCompleto);

		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(),pathDestino.toString());
		} catch (Exception ex) {
			throw new ApplicationException( 9127, new Object[] {pathDestino.toString()}, ex);
		}
		return new File(pathDestino.toString());

	}

	/**
	 * Metodo que mueve el archivo del directorio de trabajo local al directorio de descarga<br>
	 *
	 * @param nombreReporte <code>String</code> El Nombre del Reporte con extension
	 * @return <code>File</code>: el archivo en el directorio de descarga<br>
	 * @throws ApplicationException En caso de no poder copiar el archivo
	 *
	 */
	protected File trasladoReporteADirectorioDescarga(String nombreReporte) throws ApplicationException{
		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
		pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
		pathDestino = new StringBuilder(directorioDescarga).append(nombreReporteCompleto);
		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(),pathDestino.toString());
			// The local copy is deleted only after the copy succeeds, so this works as a move. The
			// shared-directory variant keeps the local file.
			ManejoArchivos.EliminarArchivoLocal(new File(pathOrigen.toString()));
		} catch (Exception ex) {
			throw new ApplicationException( 9127, new Object[] {pathDestino.toString()}, ex);
		}
		return new File(pathDestino.toString());
	}


	protected File generarReporteConBaseEnTotalYFiltro(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO, String nombre)
			throws ApplicationException {

		planillaSoportePagoBaseInfoDTOPensionadoCollection = new ArrayList<PlanillaSoportePagoBaseInfoPensionadoDTO>();
		
		PlanillaSoporteCotizantePensionadoCollectionDTO planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(getConnection(), planillaSoportesFilterDTO);

		// Sin cotizantes no se genera el reporte
		if (planillaSoporteCotizantePensionadoCollectionDTO.size() <= 0) {
			return null;
		} else {
			TotalizadorPlanillaPensionadoMngr totalizadorPlanillaPensionadoMngr = new TotalizadorPlanillaPensionadoMngr(getPlanillaPensionadoDTO(), encabezadoPensionado.getFechaPagoEfectivaPlanilla());

			totalizadorPlanillaPensionadoMngr = realizarSumatoriaDeTotales(planillaSoportesFilterDTO, planillaSoporteCotizantePensionadoCollectionDTO,
					totalizadorPlanillaPensionadoMngr);

			generarListadoDeInformacionConBaseEnTotalizador(totalizadorPlanillaPensionadoMngr);
			// se vuelve a cargar la coleccion de cotizantes para el detalle del reporte
			planillaSoporteCotizantePensionadoCollectionDTO = new PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO( getConnection(), planillaSoportesFilterDTO);
			
			for (PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo : planillaSoportePagoBaseInfoDTOPensionadoCollection) {
				punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
			}

			//si se han recuperado los totales se procede a imprimir con el detalle de cotizantes
			if (!planillaSoportePagoBaseInfoDTOPensionadoCollection.isEmpty()) {
				//el ultimo elemento lleva el detalle de cotizantes
				PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo = planillaSoportePagoBaseInfoDTOPensionadoCollection.get(planillaSoportePagoBaseInfoDTOPensionadoCollection.size() - 1);

				punteroDeTrabajo.setPlanillaSoporteCotizantePensionadoDTO(planillaSoporteCotizantePensionadoCollectionDTO);
				StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
				nombreReporte.append(".").append(nombre);

				File reporteGenerado = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, this.getTipoSoporteDePagoType(), planillaSoportePagoBaseInfoDTOPensionadoCollection);

				return reporteGenerado;
			}
		}
		return null;
	}

	/**
	 * Metodo que agrega cada cotizante de la coleccion al totalizador
	 * 
	 * @param planillaSoportesFilterDTO
	 *            <code>PlanillaSoportesFilterDTO</code> Objeto transfer con los
	 *            parametros del reporte o filtros
	 * @param cotizantePensionadoCollectionDTO cotizantes a totalizar
	 * @param totalizadorPlanillaPensionadoMngr totalizador de la planilla
	 * @return el totalizador con los cotizantes agregados
	 * @throws ApplicationException
	 *             error en caso de que ocurra un problema al totalizar
	 */

	private TotalizadorPlanillaPensionadoMngr realizarSumatoriaDeTotales(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO, 
			PlanillaSoporteCotizantePensionadoCollectionDTO cotizantePensionadoCollectionDTO,
			TotalizadorPlanillaPensionadoMngr totalizadorPlanillaPensionadoMngr)
					throws ApplicationException {

		PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO;
		Iterator<PlanillaSoporteCotizantePensionadoDTO> cotizatesIterator = cotizantePensionadoCollectionDTO.iterator();

		while (cotizatesIterator.hasNext()) {
			planillaSoporteCotizantePensionadoDTO = cotizatesIterator.next();
			try {

				// A contributor that the totalizer rejects is logged at debug level and left out
				// of the totals. The remaining contributors are still added.
				totalizadorPlanillaPensionadoMngr.agregarCotizanteAlTotal(planillaSoporteCotizantePensionadoDTO);

			} catch (ApplicationException e) {
				logger
						.debug(new StringBuilder( "]numeroPlanilla[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]Pensionados Problema al agragregar cotizante al total siendo ")
						.append("que la planilla ya esta almacenada CODIGO").append( e.getCodigo() ).toString());
			}
		}

		return totalizadorPlanillaPensionadoMngr;
	}

	/**
	 * Metodo para generar el listado de informacion con base en el total
	 * calculado con los datos de la planilla, un elemento por subsistema con datos<br>
	 * @param totalizadorPlanillaPensionadoMngr
	 *            {@link TotalizadorPlanillaPensionadoMngr} El contenedor del total del
	 *            soporte
	 * @throws ApplicationException
	 *             error en caso de que ocurra un problema al generar el listado
	 *             de la informacion del total
	 */

	protected void generarListadoDeInformacionConBaseEnTotalizador(
			TotalizadorPlanillaPensionadoMngr totalizadorPlanillaPensionadoMngr) throws ApplicationException {

		PlanillaSoportePagoBaseInfoPensionadoDTO punteroDeTrabajo = null;

		PlanillaTotalesPensionadoDTO planillaTotalesPensionadoDTO = totalizadorPlanillaPensionadoMngr.getPlanillaTotalesPensionadoDTO();

		// Each subsystem gets its own element, and only when its totals are non-empty. The element
		// order is pension, health, CCF, subsistence fund, so the last present one receives the
		// detail. Only the pension element is given the header here.
		Collection pensiones = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.PENSION);
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();

		punteroDeTrabajo.setEncabezadoPensionado(encabezadoPensionado);
		punteroDeTrabajo.setPlanillaTotalPensionCollection(pensiones);
		if (punteroDeTrabajo.getPlanillaTotalPensionCollection() != null && punteroDeTrabajo.getPlanillaTotalPensionCollection().size() > 0 ) {
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
		}

		Collection epss = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.SALUD);
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();

		punteroDeTrabajo.setPlanillaTotalSaludCollection(epss);
		if (punteroDeTrabajo.getPlanillaTotalSaludCollection() != null && punteroDeTrabajo.getPlanillaTotalSaludCollection().size() > 0) {
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
		}

		Collection ccfs = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get( TipoSubsistemaPensionadoType.CCF);
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		punteroDeTrabajo.setPlanillaTotalCajaCompensacionCollection( ccfs);

		if (punteroDeTrabajo.getPlanillaTotalCajaCompensacionCollection() != null && punteroDeTrabajo.getPlanillaTotalCajaCompensacionCollection().size() > 0 ) {
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add( punteroDeTrabajo );
		}		
		
		Collection subsistema10 = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.FS_M10);
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoPensionadoDTO();
		punteroDeTrabajo.setPlanillaTotalFondoSubsistencia10Collection(subsistema10);

		if (punteroDeTrabajo.getPlanillaTotalFondoSubsistencia10Collection() != null && punteroDeTrabajo.getPlanillaTotalFondoSubsistencia10Collection().size() > 0 ) {
			planillaSoportePagoBaseInfoDTOPensionadoCollection.add(punteroDeTrabajo);
		}		

	}

	/**
	 * Regresa el String que se pondra como titulo para el reporte
	 * 
	 */
	public abstract String getTituloDelRpt();
	
	/**
	 * Regresa el enum que representa el tipo de soporte a generar
	 */
	public abstract TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType();

	
	/**
	 *
	 * Metodo que hace la validacion de los campos necesarios para generar el Reporte<br>
	 * @param planillaSoportesFilterDTO Objeto transfer con los parametros del reporte o filtros<br>
	 * @throws ApplicationException En caso de que ocurra un problema al validar los parametros del filtro
	 *
	 *
	 */
	protected void validarFiltros(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		if (planillaSoportesFilterDTO == null ) {
			throw new ApplicationException(9047);
		}
		if (planillaSoportesFilterDTO.getIdSoiAportante() == null) {
			throw new ApplicationException(9052);
		}
		if (planillaSoportesFilterDTO.getIdSoiPlanilla() == null) {
			throw new ApplicationException(9047);

		}
	}


	/**
	 * Borra todos los archivos pasados por parametro
	 * 
	 * @param archivos
	 *            Lista de los archivos a borrar
	 */
	protected void eliminarArchivos(Collection<File> archivos) {
		for (File archivo : archivos) {
			ManejoArchivos.EliminarArchivoLocal(archivo);

		}
	}

	/**
	 * 
	 * Borra el archivo pasado como parametro<br>
	 */
	protected void eliminarArchivo(File archivoABorrar) {
		ManejoArchivos.EliminarArchivoLocal(archivoABorrar);
	}

	/**
	 * Metodo que agrega la extension zip al nombre del reporte<br>
	 * 
	 * @param nombreReporte
	 *            : nombre base del reporte
	 */
	protected StringBuilder nombreReporteZip(StringBuilder nombreReporte) {

		StringBuilder nombreReportezip = new StringBuilder(nombreReporte)
				.append(EXTENSION_REPORTE_ZIP);
		return nombreReportezip;
	}

	/**
	 * Metodo que agrega la extension txt al nombre del reporte<br>
	 * 
	 * @param nombreReporte
	 *            : nombre base del reporte
	 */
	protected StringBuilder nombreReporteTxt(StringBuilder nombreReporte) {
		StringBuilder nombreReporteTxt = new StringBuilder(nombreReporte)
				.append(EXTENSION_REPORTE_TXT);
		return nombreReporteTxt;
	}
	
	/**
	 * Obtiene el objeto de la planilla armado con los datos del encabezado<br>
	 * @return PlanillaPensionadoDTO
	 */
	protected PlanillaPensionadoDTO getPlanillaPensionadoDTO(){

		// The planilla object is built once from the header and cached on the instance. Later
		// changes to the header are not reflected.
		if(planillaPensionadoDTO != null){
			return planillaPensionadoDTO;
		}
		
		planillaPensionadoDTO = new PlanillaPensionadoDTO();

		planillaPensionadoDTO.setPeriodoLiquidacionSalud(encabezadoPensionado.getPeriodoCotSaludPlanilla());
		planillaPensionadoDTO.setPeriodoLiquidacionNoSalud(encabezadoPensionado.getPeriodoCotOtrosPlanilla());


		// equals on BigDecimal also compares scale, so a value of 0.00 is not equal to new
		// BigDecimal(0) and sets the arrears flag to true. A null arrears value throws here.
		if(encabezadoPensionado.getValorMoraPlanilla().equals(new BigDecimal(0))){
			planillaPensionadoDTO.setExisteBanderaCertificaCalculoIntereseMora(false);
		}else{
			planillaPensionadoDTO.setExisteBanderaCertificaCalculoIntereseMora(true);
		}

		InformacionAportantePlanillaDTO informacionAportantePlanillaDTO = new InformacionAportantePlanillaDTO();

		informacionAportantePlanillaDTO.setNumeroIdentificacion(encabezadoPensionado.getNumeroIdentificacionAportantePensionado());
		informacionAportantePlanillaDTO.setIdSoiClaseAportante(encabezadoPensionado.getIdSoiClaseAportantePensionado());
		informacionAportantePlanillaDTO.setIdSoiFormaPresentacion(encabezadoPensionado.getIdSoiFormaPresentacion());
		informacionAportantePlanillaDTO.setIdSoiTpEmpresa(encabezadoPensionado.getIdSoiTpEmpresa());


		planillaPensionadoDTO.setTipoPlanilla(TipoPlanillaPensionadoType.getTipoPlanillaPensionadoXId(encabezadoPensionado.getIdSoiTpPlanilla()));

		planillaPensionadoDTO.setInformacionAportantePlanillaDTO(informacionAportantePlanillaDTO);

		return planillaPensionadoDTO;

	}
	
	/**
	 * Metodo que verifica si se generaron archivos pdf y los comprime en uno o varios zip
	 * segun el tamano maximo configurado<br>
	 *
	 * @param zipfile archivo zip a generar<br>
	 * @param planillaSoportesFilterDTO Objeto con los datos de la generacion del soporte<br>
	 * @throws ApplicationException Error en caso de no haber archivos o no poder crear el zip.
	 *
	 *
	 */
	protected void verificarSiHayArchivosParaZip(File zipfile, PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		int numeroArchivos=0;
		long t1 = System.currentTimeMillis();
		try {
			
			if (files != null && files.size() > 0 ) {
				numeroArchivos = files.size();
				
				//Se controla el tamano maximo del zip
				long sizeMaxFileZip = 0;
				String strSizeMaxFileZipProperty = SopPropertiesConfiguration.getInstance().getValorPropiedad("size.max.file.zip.sop.cotizantes");
				
				if(strSizeMaxFileZipProperty == null || "".equals(strSizeMaxFileZipProperty)){					
					throw new ApplicationException(9128,new Object[]{"size.max.file.zip.sop.cotizantes"});
				}			
				else{					
					sizeMaxFileZip = Long.parseLong(strSizeMaxFileZipProperty);					
					if(sizeMaxFileZip <= 0){					
						throw new ApplicationException(9128,new Object[]{"size.max.file.zip.sop.cotizantes"});
					}					
				}
				

				long sizeZip = 0;
				int contadorSecuencia = 0;
				// This strips the last four characters from the absolute path, which assumes the
				// zip file name ends in ".zip". The result is the base name for numbered parts.
				String nombreOriginalZip = zipfile.getAbsolutePath().substring(0, zipfile.getAbsolutePath().length() - 4);
				Collection<File> listaFilesParaZip = new ArrayList<File>(numeroArchivos);
				Collection<String> listaUrlZips = new ArrayList<String>();
				StringBuilder nombreZip = new StringBuilder("");	
				
				for (File archivo : files) {
					
					// Entries that are not regular files or cannot be read are skipped. They add
					// nothing to the running size and are left out of every zip.
					if (!archivo.isFile() || !archivo.canRead()) {
						continue;
					}
					
					nombreZip = new StringBuilder(nombreOriginalZip);
					
					sizeZip += archivo.length();

					listaFilesParaZip.add(archivo);
					
					// Each file is counted at 91% of its size (size minus 9%) when checked against
					// the configured zip limit; for example, 1,000,000 bytes of PDFs count as
					// 1,000,000 - 90,000 = 910,000. A chunk is closed once this reduced total
					// reaches the limit, so the file that crosses the limit goes into that chunk.
					if (sizeZip - (sizeZip * CONSTANT_ZIP_RATE_FACTOR)/CONSTANT_ZIP_RATE_PERCENT >= sizeMaxFileZip) {
						
						// The part number is appended to the base name without the ".zip" suffix,
						// so parts come out as "<name>-1.zip", "<name>-2.zip" and so on. Once a
						// part is written, setVariosZips marks the request as split.
						nombreZip.append("-").append(++contadorSecuencia).append(EXTENSION_REPORTE_ZIP);
						ZipFileUtil.dozipWrite(listaFilesParaZip,new File(nombreZip.toString()),"");
						listaUrlZips.add(nombreZip.toString());
						planillaSoportesFilterDTO.setVariosZips(true);
						// The running size restarts for each part, so the limit applies to each
						// zip on its own and not to all of them together.
						sizeZip = 0;
						
						try {
							
							eliminarArchivos(listaFilesParaZip);
						} catch (Exception e) {
							logger.error("Error eliminando los archivos PDF incluidos en el archivo zip" + nombreZip.toString(),e);
						}
						
						listaFilesParaZip.clear();
					}
				}
					
				// The leftover files are written here only if the target zip does not already
				// exist. If nothing was split they go into the target zip itself; otherwise they
				// become the next numbered part. If no chunk was ever closed, nombreZip is still
				// the base path set inside the loop.
				if ( !zipfile.isFile() ) {
					
					if (contadorSecuencia == 0 ) {
						ZipFileUtil.dozipWrite(listaFilesParaZip,zipfile,"");
					} else {
						// nombreZip already holds the base path set on the last loop pass, because
						// it is rebuilt for every readable file. Appending to it here gives the
						// next part number.
						ZipFileUtil.dozipWrite(listaFilesParaZip,new File(nombreZip.append("-").append(++contadorSecuencia).append(EXTENSION_REPORTE_ZIP).toString()),"");
						listaUrlZips.add(nombreZip.toString());
					}	
					
					try {
						
						eliminarArchivos(listaFilesParaZip);
					} catch (Exception e) {
						logger.error("Error eliminando los archivos PDF incluidos en el archivo zip" + nombreZip.toString(),e);
					}
					
					listaFilesParaZip.clear();
					
				}
					
				planillaSoportesFilterDTO.setListaZipsCreados(listaUrlZips);

			} else {
				planillaSoportesFilterDTO.setErrorNoDatosGeneracionSoporte(true);
				throw new ApplicationException(9074);
			}
		} catch (IOException ioEx) {
			logger.error(new StringBuilder( "]numeroPlanilla[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]Pensionados PlanillaSoportesPensionadosAbstractMngr, ")
			.append("verificarSiHayArchivosParaZip() ")
			.append("ERROR_SOPORTES_CREACION_ZIP PENSIONADOS")
			.append(" No se pudo comprimir los archivos generados ")
			.toString() , ioEx);

			throw new ApplicationException( 9126 , ioEx );
		}finally{

			// The generation record is marked finished on every exit from this method, including
			// error exits. Without this the record would stay in the GENERANDO state and block
			// later requests while multiple requests are not allowed.
			if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
				GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr = new GeneracionMultipleSoportePensionadosMngr(getConnection());
				generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());

			}
			logger.debug("[Dcastro] Tiempo total empleado por el m\u00e9todo  verificarSiHayArchivosParaZip: "  + (System.currentTimeMillis() - t1));
		}	

	}

	/**
	 * 
	 * Metodo que identifica los soportes solicitados que no se generaron o enviaron
	 * y los escribe en el archivo anexo<br>
	 * @param archivoAdjuntoNoEnviados archivo donde se escriben los soportes no enviados
	 * @param planillaSoportesFilterDTO Objeto con los datos de la generacion del soporte
	 * @throws ApplicationException En caso de no haber soportes generados o no poder escribir el archivo<br>
	 *
	 */
	protected void generarArchivoConSoportesNoGeneradosNoEnviados(
			File archivoAdjuntoNoEnviados, PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

		long t1 = System.currentTimeMillis();
		boolean encontrado = false;
		String emailCotizante = null;

		int numeroSoportesSolicitados = 0;
		int numeroSoportesNoEnviados = 0;

		Collection<PlanillaSoporteCotizanteFilterDTO> soportesNoEnviados = null;
		
		try {
			// When no supports were generated the filter is flagged and 9074 is thrown. Counts and
			// the annex are produced only for contributor-list filters.
			if (filesCorreosCotizantesParaSoportes != null && filesCorreosCotizantesParaSoportes.size() > 0 ) {

				if(planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO){

					Collection<PlanillaSoporteCotizanteFilterDTO> soportesPedidos = 
						((PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO).
						getPlanillaSoporteCotizanteDTOCollection();
					
					Collection<CorreoSoportePorCadaCotizanteDTO> soportesGenerados = null;

					for(PlanillaSoporteCotizanteFilterDTO planillaSolicita : soportesPedidos){

						encontrado = false;
						
						numeroSoportesSolicitados++;

						emailCotizante = planillaSolicita.getEmailCotizante();

						// Generated supports are found by the requested email. A match also needs
						// the same identification number (case ignored) and type id as text, so a
						// missing or different email counts as not sent.
						soportesGenerados = filesCorreosCotizantesParaSoportes.get(emailCotizante);

						if(soportesGenerados != null) {
							
							for (CorreoSoportePorCadaCotizanteDTO correoSoportePorCadaCotizanteDTO : soportesGenerados) {

								if(correoSoportePorCadaCotizanteDTO.getNumeroIdentificacion().
										equalsIgnoreCase(planillaSolicita.getIdNumeroidentificacion()) &&
										correoSoportePorCadaCotizanteDTO.getCodTipoIdentificacion().
										equalsIgnoreCase(planillaSolicita.getIdSoiTipoIdentificacion().toString())){
									encontrado = true;
								}
							}
						}

						if(!encontrado) {
							
							numeroSoportesNoEnviados++;
							
							if (soportesNoEnviados == null) {
								soportesNoEnviados = new ArrayList<PlanillaSoporteCotizanteFilterDTO>();
							}
							
							soportesNoEnviados.add(planillaSolicita);
						}
					}

				// The annex file is written, and its path set, only when at least one requested
				// support was not sent.
				if (soportesNoEnviados != null ) {
					this.generarArchivoAnexoUsuarioAdministrador(soportesNoEnviados, archivoAdjuntoNoEnviados);
					planillaSoportesFilterDTO.setRutaArchivoSoportesNoEnviados(archivoAdjuntoNoEnviados.getPath());		
				}
				
				planillaSoportesFilterDTO.setListaSoporteCorreoPorCotizate(filesCorreosCotizantesParaSoportes);	
				planillaSoportesFilterDTO.setNumeroSoportesSolicitados(numeroSoportesSolicitados);
				planillaSoportesFilterDTO.setNumeroSoportesNoEnviados(numeroSoportesNoEnviados);
				}
			} else {
				planillaSoportesFilterDTO.setErrorNoDatosGeneracionSoporte(true);
				throw new ApplicationException(9074);
			}
			
		} catch (IOException e) {
			
			logger.error("PlanillaSoportesAbstractMngr, " +
					"verificarSiHayArchivosParaZip() " +
			"ERROR_SOPORTES_CREACION_ZIP  No se pudo comprimir los archivos generados " ,e);

			throw new ApplicationException( 9126 , e );
			
		}finally {
			
			// This mirrors the zip method: the generation record is closed even when no generated
			// supports exist or the file cannot be written.
			if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
				GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePenMngr = new GeneracionMultipleSoportePensionadosMngr(getConnection());
				generacionMultipleSoportePenMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());

			}
			logger.debug("Tiempo total empleado por el metodo  verificarSiHayArchivosParaZip: "  + (System.currentTimeMillis() - t1));
		}
	}

	/**
	 * 	metodo que genera archivo txt plano para anexarlo en el correo al usario administrador
	 * @throws IOException en caso de no poder escribir el archivo
	 */
	public void generarArchivoAnexoUsuarioAdministrador(
			Collection<PlanillaSoporteCotizanteFilterDTO> soportesNoEnviados,
			File archivoAdjuntoNoEnviados) throws IOException {
		FileWriter fileWriter = null;
		PrintWriter printWriter = null;
		try {
			
			fileWriter = new FileWriter(archivoAdjuntoNoEnviados.getPath());
			printWriter = new PrintWriter(fileWriter);
			
			for (PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : soportesNoEnviados) {

				// A missing identification code is filled in from the type id. This changes the
				// request objects passed in.
				if(planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion() == null){
					planillaSoporteCotizanteFilterDTO.
					setCodigoTipoIdentificacion(TipoIdentificacionType.
							getTipoIdentificacionXId(planillaSoporteCotizanteFilterDTO.getIdSoiTipoIdentificacion()).
							getCodTpIdentificacion());
				}
				
				if (planillaSoporteCotizanteFilterDTO.getEmailCotizante() != null){
					// Each line is "code,number" with the email in upper case added as a third
					// field when present.
					printWriter.println(planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion()+","+planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion()+","+ planillaSoporteCotizanteFilterDTO.getEmailCotizante().toUpperCase());
				}else{
					printWriter.println(planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion()+","+planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion());
				}						
			}
			printWriter.flush();
			printWriter.close();
			
		} finally {
			
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					logger.warn("No es posible cerrar el FileWriter de " + archivoAdjuntoNoEnviados.getPath());
				}
			}
			
			if (printWriter != null) {
				try {
					printWriter.close();
				} catch (Exception e) {
					logger.warn("No es posible cerrar el PrintWriter de " + archivoAdjuntoNoEnviados.getPath());
				}
			}			
		}
	}
	
	/**
	 * Devuelve true si el soporte admite la generacion asincronica
	 */
	public abstract boolean soportaGeneracionDeSoportesAsincrono();	
}
