package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.cfg.biz.configuration.GenArchivosPropertiesConfigurator;
import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.pen.common.biz.transfer.PlanillaPensionadoDTO;
import com.welvenex.pen.online.biz.mngr.PlanillaPensionadoEnLineaConsultaMngr;
import com.welvenex.pla.biz.transfer.ConsultarPlanillaUnificadaFilterDTO;
import com.welvenex.pla.biz.transfer.PlanillaConsolidadaListadoDTO;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.roe.pensionados.OracleSoporteEncabezadoPlanillaPensionadosROE;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

/**
 * Planilla Consolidada
 */
public abstract class PlanillaConsolidadaSoportesPensionadosAbstractMngr extends CommonMngr implements PlanillaConsolidadaSoportesPensionadosInterface {
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(PlanillaConsolidadaSoportesPensionadosAbstractMngr.class.getName());

    /**
     * @param conn
     * 		conexion a la base de datos.
     */
    public PlanillaConsolidadaSoportesPensionadosAbstractMngr(Connection conn) {
        // All queries made by this manager use the connection given here.
        super(conn);
    }

    /**
     * Id para el valor "TODOS" 
     */
    public static final Integer ID_VALOR_TODOS = Integer.valueOf(-1);

    /**
     * Directorio base de trabajo para local.
     */
    protected String directorioDeTrabajoLocal = null;

    /**
     * Directorio base de trabajo para remoto.
     */
    protected String directorioDeTrabajoRemoto = null;
    
    /**
     * Directorio base de descarga.
     */
    protected String directorioDescarga = null;

    /**
     * Ruta y nombre del reporte.
     */
    protected StringBuilder pathNombre = null;

    /**
     * Directorio origen.
     */
    protected StringBuilder pathOrigen = null;

    /**
     * Directorio destino.
     */
    protected StringBuilder pathDestino = null;

    /**
     * Nombre del reporte.
     */
    protected StringBuilder nombreReporteBase = null;

    /**
     * Esta variable contiene la extension del archivo de reporte PDF.
     */
    public static final String EXTENSION_REPORTE_PDF = ".pdf";
 
    /**
     * Titulo para todas.
     */
    protected final String TITULO_CADENA_TODAS = "TODAS";
    
	/**
	 * Tipo sub cuenta para Pensión.
	 */
	protected final String PENSION_SB = "PENSION";
	
	/**
	 * Tipo sub cuenta para Salud.
	 */
	protected final String SALUD_SB = "SALUD";
	
	/**
     * Tipo sub cuenta para SUBSISTENCIA 10 Salarios Mínimos.
     */ 
	protected final String SUBSISTENCIA_10 = "FSUBMay10";

	/**
	 * Tipo sub cuenta para CCF.
	 */
	protected final String CCF_SB = "CCF";
    
    /* Coleccion de Planillas Pensionados */
	/**
	 * Dataset utilizado para el reporte principal de soportes pensionados.
	 */
	public Collection <PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO> planillaSoportePensionadoCollection = null;

	/**
	 * Dataset utilizado para el reporte de Comprobantes Pensionados.
	 */
	public Collection <PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO> panillaComprobantePensionadoCollection = null;

	/**
	 * Encabezado del reporte de planilla consolidada de pensionados.
	 */
	protected PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO encabezado = null;

	/**
	 * listadoDeAportantes de planillas consolidadas.
	 */
	protected Collection <PlanillaConsolidadaListadoDTO> consolidadaListadoDTO = null;
	
	/**
	 * encabezado de la planilla del pensionado.
	 */
	protected PlanillaPensionadoDTO planillaPensionadoDTO = null;
	
    /**
     * Metodo principal que orquesta la generacion del soporte de pago para planilla consolidada pensionados.
     * @param planillaConsolidadaSoportesFilterDTO
     * 		filtro para la generacion del soporte pensionados.
     * @return planillaConsolidadaSoportesDTO
     * 		información del soporte de pago pensionados generado.
     * @throws ApplicationException
     * 		Excepción base de la aplicación
     */
    @Override
    public PlanillaConsolidadaSoportesDTO generarPensionado(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException{

		// The query manager and the header reader share this manager's connection.
		PlanillaPensionadoEnLineaConsultaMngr planillaConsultaMngr =  new PlanillaPensionadoEnLineaConsultaMngr (getConnection());

    	/* Realiza verificación de la existencia de Parametros de filtro. */
        verificarFiltro(planillaConsolidadaSoportesFilterDTO);
        
        /* Configura las variables de trabajo para la generacion del reporte. */
        configurarVariablesDeTrabajo(planillaConsolidadaSoportesFilterDTO);

    	// The header is queried only after the filter check and the path setup.
    	OracleSoporteEncabezadoPlanillaPensionadosROE oracleSoporteEncabezadoPlanillaPensionadosROE = new OracleSoporteEncabezadoPlanillaPensionadosROE (getConnection());
        encabezado = oracleSoporteEncabezadoPlanillaPensionadosROE.consultarEncabezadoPlanillaConsolidada(planillaConsolidadaSoportesFilterDTO);

        // With no consolidated header for the filter, generation stops here with error 8024,
        // before any report work.
        if( encabezado == null)
        	throw new ApplicationException (8024);

		/* Seta el nombre del usuario que genera la planilla para dejarlo registrado en el Reporte. */
		encabezado.setNombreUsuarioQueGeneraElReporte(planillaConsolidadaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
		logger.debug(new StringBuilder("Pensionados Encabezado del reporte=[").append(encabezado).append("]"));

		// The internal title comes from the concrete subclass.
		encabezado.setTituloDelRpt(getTituloDelRpt());
		
		// Voucher types other than these two leave the total title, voucher title and watermark
		// unset on the header.
		if (TipoSoporteDePagoType.COMPROBANTE_PREVIO_PAGO_CONSOLIDADO.equals(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago())){
			encabezado.setTitleTotal("TOTAL POR PAGAR");
			encabezado.setTituloComprobante("PLANILLA INTEGRADA AUTOLIQUIDACIÓN APORTES SOPORTE PARA PAGO PLANILLA CONSOLIDADA");
			encabezado.setMarcaDeAgua("PlanillaNoPagadaSOI");
		}else if (TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO.equals(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago())){
			encabezado.setTitleTotal("TOTAL PAGADO");
			encabezado.setTituloComprobante("PLANILLA INTEGRADA AUTOLIQUIDACIÓN APORTES COMPROBANTE DE PAGO PLANILLA CONSOLIDADA");
			encabezado.setMarcaDeAgua("PlanillaPagadaConsolidada");
		}	
		
		ConsultarPlanillaUnificadaFilterDTO consultarPlanillaUnificadaFilterDTO = new ConsultarPlanillaUnificadaFilterDTO();
		// The consolidated plan id from the filter selects which associated plans are listed.
		consultarPlanillaUnificadaFilterDTO.setIdSoiPlanillaUnificada(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla());
		consultarPlanillaUnificadaFilterDTO.setPnllaActivos(planillaConsolidadaSoportesFilterDTO.isPnllaActivos());
		
		ConfiguracionGeneralConsultaDG  configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG() ;

		ParametroDTO parametroReg = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.NUMERO_PLANILLAS_CONSOLIDACION_POR_ARCHIVO.getIdSoiParametro(), null);
		// This defaults to 500 when the parameter is missing or has no numeric value.
		Integer numeroReg = 500;
		if(parametroReg != null && parametroReg.getValorNumerico() != null){
			numeroReg =  parametroReg.getValorNumerico().intValue();
		}
		
		// Only the first page is requested, so at most numeroReg associated plans enter the
		// listing.
		consolidadaListadoDTO = planillaConsultaMngr.consultarPlanillasAsociadasByIdSoiPlanillaConsolidada(consultarPlanillaUnificadaFilterDTO, 1, numeroReg);
    	
        // The concrete subclass builds and stores the report, using the header and listing loaded
        // above.
        return ejecutarGeneracionDelReporte(planillaConsolidadaSoportesFilterDTO);
    }

    /**
     * Realiza verificación de la existencia de Parametros de filtro.
     * @param planillaConsolidadaSoportesFilterDTO
     * 			Filtro de datos para la consulta de datos de la planilla del pensionado
     * @throws ApplicationException
     * 			Excepcion base de la aplicación
     */
    public abstract void verificarFiltro(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException; 

    /**
     * Configura las variables de trabajo para el generador de soportes de pago de Pensionados consolidada.
     * @param planillaConsolidadaSoportesFilterDTO
     * 				filtro de informacion para la generacion del soporte de pago de pensionados consolidada.
     * @throws ApplicationException
     * 			excepción base de la aplicación
     */
    protected void configurarVariablesDeTrabajo(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException {
        // Generar el nombre del reporte
        this.nombreReporteBase = crearNombreReporte(planillaConsolidadaSoportesFilterDTO);
        
        // Obtener el directorio de reportes por consolidada
        directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.pen.local");
        // The separator is appended before the date path is built, so the configured base may be
        // given with or without a trailing separator.
        directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;
        directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(),planillaConsolidadaSoportesFilterDTO);

        // These directories are instance fields, so each call overwrites them for this instance only.
        // The transfer methods use whatever value this instance's most recent configuration set.
        directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.pen.remota");
        directorioDeTrabajoRemoto = directorioDeTrabajoRemoto + File.separator;
        directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(),planillaConsolidadaSoportesFilterDTO);
        
        /* Ruta y nombre del reporte generado. */
        pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteBase);
        
        // Obtener el directorio de la descarga
        directorioDescarga = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.pen.descarga");
        directorioDescarga = directorioDescarga + File.separator;
        directorioDescarga = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDescarga, Calendar.getInstance(),planillaConsolidadaSoportesFilterDTO);
    }

    /**
     * Genera el nombre del reporte que se va a generar.
     * @param planillaConsolidadaSoportesFilterDTO
     * 			Informacion del filtro para la generacion del reporte de soportes pensionados.
     * @return nombreReporte
     * 		nombre del reporte de soportes pensionados.
     */
    protected StringBuilder crearNombreReporte(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO){
        // The name is the voucher name, a dot, then the plan number: the filter's number first,
        // else the header's trimmed number. With neither, the name ends in the dot alone, for
        // example "Comprobante.".
        StringBuilder nombreReporte = new StringBuilder(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago().getNombreComprobante());
        // Separador entre el nombre del comprobante y el numero de planilla
        nombreReporte.append(".");
        /* Modifica el nombre del reporte, utilizando parametros de filtro. */
        if (planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla() != null && !planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")){
            nombreReporte.append(String.valueOf(planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla()));
        }else if (encabezado != null && (planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla() == null || planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")) && encabezado.getNumeroPlanilla()!=null&& !encabezado.getNumeroPlanilla().trim().equals("")){
        	nombreReporte.append(encabezado.getNumeroPlanilla().trim());
        }
        return nombreReporte;
    }
    
	/**
	 * Genera el reporte especifico para cada uno de los tipos de comprobante de pago.
	 * @param planillaConsolidadaSoportesFilterDTO
	 * 			informacion del filtro para la generacion del reporte de soporte de pago planilla consolidada pensionados.
	 * @return planillaConsolidadaSoportesDTO
	 * 			informacion basica del reporte generado.
	 * @throws ApplicationException
	 * 			excepcion base de la aplicación
	 */
	public abstract PlanillaConsolidadaSoportesDTO ejecutarGeneracionDelReporte(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException;
	
	/**
	 * Utiliza el API de JasperReports para generar el PDF del reporte de Pensionados.
	 * @param nombreReporte 
	 * 			Nombre del reporte.
	 * @param rutaSoportesGenerados 
	 * 			Ruta a donde se almacena el reporte generado.
	 * @param tipoComprobantePagoType
	 * 			tipo soporte de pago pensionados
	 * @param data
	 * 			Información que se le mostrara al usuario.
	 * @return File 
	 * 			Archivo generado.
	 * @throws ApplicationException
	 * 			La Excepcion es invocada si ocurre un error.
	 */
	@SuppressWarnings("deprecation")
	protected  File imprimirReportePDF(String nombreReporte ,
			String rutaSoportesGenerados,
			TipoSoporteDePagoPensionadosType tipoComprobantePagoType,
			@SuppressWarnings("rawtypes") Collection data )
			throws ApplicationException {
		StringBuilder pathReporte = new StringBuilder();
		logger.info("Pensionados rutaSoportesGenerados "+rutaSoportesGenerados);
		pathReporte.append(rutaSoportesGenerados);
		// No separator is inserted between the directory and the name, so rutaSoportesGenerados
		// must already end in one. For example, "/base/" plus "Comprobante.123" gives
		// "/base/Comprobante.123.pdf".
		pathReporte.append(nombreReporte).append(EXTENSION_REPORTE_PDF);
		logger.info("Pensionados pathReporte "+pathReporte.toString());
		// Each element of data becomes one row of the main dataset.
		JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data);

		String rutaSoportes = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.template.jasper");
		String extensionImg = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.img.extension");

		File fileSoportes = new File(rutaSoportes);

		// The template location must be an existing directory, otherwise error 0 is thrown before
		// anything is filled.
		if (!fileSoportes.isDirectory()) {
			throw new ApplicationException(0);
		}

		// The template file name comes from the voucher type, plus the ".jasper" extension of a
		// compiled template.
		StringBuilder rutaRpt = new StringBuilder(fileSoportes.getAbsolutePath()).append(File.separator).append(tipoComprobantePagoType.getArchivoJasper()).append(".jasper");
		String rutaImagenes = GenArchivosPropertiesConfigurator.getInstance().getValorPropiedad("ruta.img.operador.logo");
		
		Map<String,Object> parameters = new Hashtable<String,Object>();

		// The image, location and subreport parameters are set only when an image extension is
		// configured. Templates that reference them receive nothing otherwise.
		if(extensionImg != null){
			parameters.put("EXTENSION_IMG", extensionImg);
			parameters.put("PATH_IMG", rutaImagenes);
			parameters.put("RPT_LOCATION", fileSoportes.getAbsolutePath());
			parameters.put("SUBREPORT_DIR", fileSoportes.getAbsolutePath());// Attribute para los subrepots
		}

		try{
			// This Colombian Spanish locale drives the number and date formatting inside the
			// template.
			parameters.put("REPORT_LOCALE", new Locale("es", "CO")); 
			JasperPrint jasperPrint = JasperFillManager.fillReport(rutaRpt.toString(), parameters, jrBeanDataSource);

			// Reemplaza la letra Ñ por N en la ruta del archivo
			String pathReporteAux = pathReporte.toString().replace('\u00d1', 'N');
			// The returned File uses the replaced path, for example "ÑA.pdf" becomes "NA.pdf".
			// Callers that rebuild the path from the original name will not match it when the name
			// contains Ñ.
			pathReporte = new StringBuilder(pathReporteAux);
			
			JasperExportManager.exportReportToPdfFile(jasperPrint,pathReporte.toString());
		}catch (JRException jrEx) {
			// Fill and export errors are rethrown as a SystemException with code 0, keeping the
			// cause.
			throw new SystemException(0, jrEx);
		}
		return new File(pathReporte.toString());
	}

	/**
	 * Titulo interno del RTP.
	 * @return titulo interno del reporte.
	 */
	public abstract String getTituloDelRpt();

	/**
	 * This gives the pension voucher type of the concrete subclass.
	 */
	public abstract TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType();
    
	/**
	 * Válida la existencia de algunos parametros en el filtro.
	 * @param planillaConsolidadaSoportesFilterDTO
	 * 					filtro informacion para la consulta del tipo de soporte de pago.
	 * @throws ApplicationException
	 * 			excepción base de la aplicación
	 */
    protected void validarFiltros(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException{
        // Validación del filtro general.
    	if (planillaConsolidadaSoportesFilterDTO == null){
			// A missing filter and a missing plan id share code 9047, so the code alone does not
			// tell them apart.
			throw new ApplicationException(9047);
		}
        
        if (planillaConsolidadaSoportesFilterDTO.getIdSoiAportante()==null){
			// The contributor id is checked before the plan id, so when both are missing this
			// error wins.
			throw new ApplicationException(9052);
		}
        
    	if (planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla() == null){
			throw new ApplicationException(9047);
		}
    	
    }
    
    /**
     * Se utiliza para eliminar la copia local de todos los archivos de la coleccion.
     * @param archivos contiene todos los archivos a eliminar.
     */    
    protected void eliminarArchivos(Collection<File> archivos){
        // A null collection fails here, while an empty one deletes nothing.
        for(File archivo:archivos){
                ManejoArchivos.EliminarArchivoLocal(archivo);                
        }
    }
    
    /**
     * Se utiliza para eliminar una copia local de un archivo especifico.
     * @param archivoABorrar archivo a eliminar.
     */
    
    protected void eliminarArchivo(File archivoABorrar){
         // This deletes only the local copy of the given file.
         ManejoArchivos.EliminarArchivoLocal(archivoABorrar);                
    }
    
    /**
     * Metodo que traslada un archivo generado dentro del servidor, a un directorio compartido.
     * @param nombreReporte
     *           nombre del reporte que se va a trasladar de un directorio local a un directorio remoto, 
     *           donde se dejan disponibles la soportes para ser descargados por los usuarios.
     * @return destinoArchivo
     * 			archivo con los datos de donde se copio el archivo.
     * @throws ApplicationException
     * 			excepción base de la aplicación
     */
    protected File trasladoReporteADirectorioCompartido(String nombreReporte) throws ApplicationException{
    	
    	//Ruta y nombre de reporte generado.
    	StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
    	//Ruta y nombre del origen del archivo.
    	pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
    	//Ruta y nombre del destino del archivo.
    	pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(nombreReporteCompleto);
    	
    	// The local copy is kept here, unlike the transfer to the download directory.
    	try{
	        //Copia el archivo pdf al nuevo directorio de reporte; el archivo local se conserva.
	        ManejoArchivos.copiarArchivo(this.pathOrigen.toString(), pathDestino.toString());
    	}catch(Exception  ex){
    		// Any failure in the copy is reported as 9127 with the destination path.
    		throw new ApplicationException(9127,new Object[]{pathDestino.toString()},ex);
    	}
        return new File(this.pathDestino.toString());
     }

    /**
     * Mueve un archivo generado dentro del servidor al directorio de descarga.
     * @param nombreReporte
     *           nombre del reporte que se va a trasladar.
     * @return archivo en el directorio de descarga.
     * @throws ApplicationException
     * 			excepción base de la aplicación
     */
    protected File trasladoReporteADirectorioDescarga(String nombreReporte) throws ApplicationException{
        //Ruta y nombre de reporte generado.
    	StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
    	//Ruta y nombre del origen del archivo.
    	pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
    	//Ruta y nombre del destino del archivo.
    	pathDestino = new StringBuilder(directorioDescarga).append(nombreReporteCompleto);
    	
    	// The local file is deleted only after the copy succeeds. If the copy throws, the local
    	// file stays and 9127 is raised.
    	try{
	        //Copia el archivo pdf al nuevo directorio de reporte.
	        ManejoArchivos.copiarArchivo(this.pathOrigen.toString(), pathDestino.toString());
	        
	        //Es necesario eliminar el archivo local generado.
	        ManejoArchivos.EliminarArchivoLocal(new File(this.pathOrigen.toString()));
	    	
    	}catch(Exception ex){
    		throw new ApplicationException(9127,new Object[]{pathDestino.toString()},ex);
    	}
    	
        // The returned File points at the download location, not the deleted local one.
        return new File(pathDestino.toString());
     }
}
