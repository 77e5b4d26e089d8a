/*
 * Generates payment-support reports for a consolidated planilla and moves the resulting files
 * between working directories. generar is a template method: it queries the planilla header, lets
 * the subclass check the filter, derives the report name and directories, sets header titles by
 * support type, loads the associated planillas and then delegates to the subclass's
 * ejecutarGeneracionDelReporte. The helpers share state through instance fields. encabezado must
 * be loaded before getPlanillaAportanteDTO is called, and the path fields are rewritten on each
 * file move. imprimirReportePDF fills a Jasper template chosen by the support type and exports it
 * as a PDF.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.apt.biz.type.TipoClaseAportanteType;
import com.welvenex.cfg.biz.configuration.GenArchivosPropertiesConfigurator;
import com.welvenex.cfg.biz.delegate.ConfiguracionGeneralConsultaDG;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.cfg.biz.type.TipoFormasPresentacionType;
import com.welvenex.pen.online.biz.mngr.PlanillaPensionadoEnLineaConsultaMngr;
import com.welvenex.pla.biz.transfer.ConsultarPlanillaUnificadaFilterDTO;
import com.welvenex.pla.biz.transfer.PlanillaAportanteDTO;
import com.welvenex.pla.biz.transfer.PlanillaConsolidadaListadoDTO;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.seg.biz.transfer.InformacionAportantePlanillaDTO;
import com.welvenex.seg.biz.type.TipoAplicacionType;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.roe.OracleSoporteEncabezadoPlanillaROE;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaConsolidadaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaConsolidadaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteReciboParaPagoInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

public abstract class PlanillaConsolidadaSoportesAbstractMngr extends CommonMngr implements PlanillaConsolidadaSoportesInterface {
    private static final Logger logger = Logger.getLogger(PlanillaConsolidadaSoportesAbstractMngr.class.getName());
	/**
	 * Constructor de la clase PlanillaConsolidadaSoportesAbstractMngr
	 */
	public PlanillaConsolidadaSoportesAbstractMngr( Connection conn) {
		// The connection kept by the parent is the one generar later hands, through getConnection,
		// to the header query and to the planilla listing manager.
		super(conn);
		
	}
	


	
	//Constante ID para representar el valor TODOS en los PlanillaParameterValueDTO
	public static final Integer ID_VALOR_TODOS = -1;
	
	
	//Variables que determinan el lugar donde se almacenaran los reportes generados
	protected String directorioDeTrabajoLocal = null;
	/**
	 * These directories are filled by configurarVariablesDeTrabajo, and report file names are
	 * appended to them directly.
	 */
	protected String directorioDeTrabajoRemoto = null;
	protected String directorioDescarga = null;
	/**
	 * pathNombre holds the local directory plus the base report name. pathOrigen and pathDestino
	 * are overwritten by every traslado call and hold the source and target of the last copy.
	 */
	protected StringBuilder pathNombre = null;
	protected StringBuilder pathOrigen = null;
	protected StringBuilder pathDestino = null;
	protected StringBuilder nombreReporteBase = null;
	
	//Parametros para la consulta de las planillas
	protected Collection<PlanillaParameterValueDTO> parameters = null;
	
	protected PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO = null;
	
	public static final String EXTENSION_REPORTE_PDF = ".pdf";
	public static final String EXTENSION_REPORTE_ZIP = ".zip";
	public static final String EXTENSION_ARCHIVO_TXT = ".txt";
	
	
	protected final String TITULO_CADEDA_TODAS = "TODAS";
	protected final String PENSION_SB = "PENSION";
	protected final String SALUD_SB = "SALUD";
	protected final String ARP_SB = "ARP";
	protected final String CCF_SB = "CCF";
	protected final String PARAFISCALES_SB = "PARAFISCALES";
	
	/**
	 * These collections start null, and nothing in this class assigns them.
	 */
	public Collection<PlanillaConsolidadaSoporteBaseDelPagoInfoDTO> planillaSoporteCollection = null;
	public Collection<PlanillaSoporteReciboParaPagoInfoDTO> panillaReciboCollection = null;
	public Collection<PlanillaConsolidadaSoporteBaseDelPagoInfoDTO> panillaComprobanteCollection = null;
	public List<PlanillaConsolidadaSoportePagoBaseInfoDTO> planillaSoportePagoBaseInfoDTOCollection = null;
	protected PlanillaSoportePagoBaseInfoDTO planillaSoportePagoBaseInfoDTO = null;
	
	
	/**
	 * The header is loaded at the start of generar. crearNombreReporte and
	 * crearNombreReporteAgrupado fall back to its planilla number. getPlanillaAportanteDTO reads
	 * its fields directly, so it needs the header to be non-null.
	 */
	protected PlanillaConsolidadaSoporteEncabezadoPlanillaDTO encabezado = null;
	/**
	 * Cached by getPlanillaAportanteDTO after its first build.
	 */
	protected PlanillaAportanteDTO planillaAportanteDTO = null;
	
	/**
	 * Listing of the planillas associated with the consolidated one, set in generar just before
	 * the subclass generates the report.
	 */
	protected Collection<PlanillaConsolidadaListadoDTO> consolidadaListadoDTO = null;

    @Override
    public PlanillaConsolidadaSoportesDTO generar(
        PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO
    ) throws ApplicationException {
        
        // The listing manager is built on this manager's connection, so its queries use the same
        // connection as the header query.
        PlanillaPensionadoEnLineaConsultaMngr planillaConsultaMngr = new PlanillaPensionadoEnLineaConsultaMngr(this.getConnection());
        
        //Consulto EL ENCABEZADO DE LA PLANILLA
        OracleSoporteEncabezadoPlanillaROE oracleSoporteEncabezadoPlanillaROE = new OracleSoporteEncabezadoPlanillaROE(this.getConnection());
        this.encabezado = oracleSoporteEncabezadoPlanillaROE.consultarEncabezadoPlanillaConsolidada(planillaConsolidadaSoportesFilterDTO);
        // A missing header stops generation with error 8024 before the filter is checked or any
        // path is computed.
        if(this.encabezado == null){
        	throw new ApplicationException(8024);
        }
        
        // The subclass filter check runs only once the header exists. configurarVariablesDeTrabajo
        // comes after it because the report name can fall back to the header's planilla number.
        this.verificarFiltro(planillaConsolidadaSoportesFilterDTO);
        
        //Cargo los campos o atributos que van en el nombre del archivo del reporte generado
        this.configurarVariablesDeTrabajo(planillaConsolidadaSoportesFilterDTO);
        
        //Establezco como atributo el usuario que genera el reporte
		this.encabezado.setNombreUsuarioQueGeneraElReporte(planillaConsolidadaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
     	this.encabezado.setTituloDelRpt(getTituloDelRpt());
		// Only the two consolidated types get a total title, receipt title and watermark here; for
		// any other type those header fields keep whatever the query returned.
		if(TipoSoporteDePagoType.COMPROBANTE_PREVIO_PAGO_CONSOLIDADO.equals(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago()))
    	{
			this.encabezado.setTitleTotal("TOTAL POR PAGAR");
    		this.encabezado.setTituloComprobante("PLANILLA INTEGRADA AUTOLIQUIDACIÓN APORTES SOPORTE PARA PAGO PLANILLA CONSOLIDADA");
    		this.encabezado.setMarcaDeAgua("PlanillaNoPagadaSOI");
    	}
    	else if(TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO.equals(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago())){
			this.encabezado.setTitleTotal("TOTAL PAGADO");
    		this.encabezado.setTituloComprobante("PLANILLA INTEGRADA AUTOLIQUIDACIÓN APORTES COMPROBANTE DE PAGO PLANILLA CONSOLIDADA");
    		this.encabezado.setMarcaDeAgua("PlanillaPagadaConsolidada");
    	}
		logger.debug(new StringBuilder("Ecabezado del reporte=[").append(this.encabezado).append("]"));
		
		// The listing filter carries the consolidated planilla id and the active-planilla flag,
		// both copied from the incoming filter.
		ConsultarPlanillaUnificadaFilterDTO consultarPlanillaUnificadaFilterDTO = new ConsultarPlanillaUnificadaFilterDTO();
		consultarPlanillaUnificadaFilterDTO.setIdSoiPlanillaUnificada(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla());
		consultarPlanillaUnificadaFilterDTO.setPnllaActivos(planillaConsolidadaSoportesFilterDTO.isPnllaActivos());
		
		//Obtengo el número de planillas asociadas a la consolidada por archivo
		ConfiguracionGeneralConsultaDG configuracionGeneralConsultaDG = new ConfiguracionGeneralConsultaDG();
		// The count per file comes from a general configuration parameter. When it is absent or
		// has no numeric value the count stays at 500, and intValue drops any decimals.
		ParametroDTO parametroReg = configuracionGeneralConsultaDG.consultarParametro(ParametrosType.NUMERO_PLANILLAS_CONSOLIDACION_POR_ARCHIVO.getIdSoiParametro(), null);
		Integer numeroReg = 500;
		if (parametroReg!=null && parametroReg.getValorNumerico()!=null)
			numeroReg = parametroReg.getValorNumerico().intValue();

		
		// The listing is requested with 1 and that count, and stored for
		// ejecutarGeneracionDelReporte, which runs right after.
		this.consolidadaListadoDTO = planillaConsultaMngr.consultarPlanillasAsociadasByIdSoiPlanillaConsolidada(consultarPlanillaUnificadaFilterDTO, 1, numeroReg);
		//Ejecuto la generacion del reporte
        return this.ejecutarGeneracionDelReporte(planillaConsolidadaSoportesFilterDTO);
	}
	
	/**
	 * Title placed into the header through setTituloDelRpt during generar.
	 */
	public abstract String getTituloDelRpt();
	
	/**
	 * Hook that produces the actual report once generar has loaded the header, paths and listing;
	 * its result is what generar returns.
	 */
	public abstract PlanillaConsolidadaSoportesDTO ejecutarGeneracionDelReporte(
        PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO
    ) throws ApplicationException;
	
	
	/**
	 * Subclass filter check, called by generar after the header is found and before any path is
	 * built.
	 */
	public abstract void verificarFiltro(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException;	
	/**
	 * Support type that crearNombreReporteAgrupado uses as the name prefix.
	 */
	public abstract TipoSoporteDePagoType getTipoSoporteDePagoType();

	/**
	 * Metodo que verifica que esten ingresados los filtros necesarios para la generacion del reporte.
	 * @param planillaConsolidadaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	protected void validarFiltros(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException{
		
		// The null check must come first because the later checks dereference the filter. A null
		// filter and a missing planilla id both raise 9047, while a missing aportante raises 9052.
		if(planillaConsolidadaSoportesFilterDTO == null){
			throw new ApplicationException(9047);
		}
		if(planillaConsolidadaSoportesFilterDTO.getIdSoiAportante() == null){
			throw new	 ApplicationException(9052);
			
		}
		if(planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla() == null){
			throw new  ApplicationException(9047);
		}
	}
	
	/**
	 * Metodo que verifica que esten ingresados los filtros necesarios para la generacion del reporte.
	 * @param planillaConsolidadaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	protected void validarFiltrosCasoU21(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException{
		
		// Checks run in order and stop at the first failure: null filter 9063, missing aportante
		// 9052, missing support type 9064.
		if(planillaConsolidadaSoportesFilterDTO == null){
			throw new ApplicationException(9063);
		}
		
		if(planillaConsolidadaSoportesFilterDTO.getIdSoiAportante() == null){
			throw new	 ApplicationException(9052);
			
		}
		
		// The support type must be checked for null before the next test reads its id.
		if(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago() == null){
       	 	throw new ApplicationException(9064);
        }
		//Se valida el tipo de soporte
		if (planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante().intValue() != TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE.getIdTipoComprobante().intValue()
				&& planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla() == null){
			// The planilla number is required for every support type except
			// REPORTE_PAGO_COTIZANTE, compared by the int value of the type ids. A cotizante
			// report with no number passes; any other type with no number gets 9062.
			throw new  ApplicationException(9062);
		}
		
		
		
	}
	
	
	/**
	 * Copies the named file from the local working directory to the remote one and leaves the
	 * local copy in place. Any copy failure becomes error 9127 with the destination path as its
	 * argument. The returned File points at the destination.
	 */
	protected File trasladoReporteADirectorioCompartido(String nombreReporte) throws ApplicationException
	{
		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
		
		// Both paths are stored in fields, so a later traslado call replaces them.
		this.pathOrigen = new StringBuilder(this.directorioDeTrabajoLocal)
								.append(nombreReporteCompleto);
		
		this.pathDestino = new StringBuilder(this.directorioDeTrabajoRemoto)
									.append(nombreReporteCompleto);
		
		try
		{
			ManejoArchivos.copiarArchivo(this.pathOrigen.toString(), this.pathDestino.toString());
		}
		catch(Exception ex)
		{
			throw new ApplicationException(9127,new Object[]{this.pathDestino.toString()}, ex);
		}
		
		return new File(this.pathDestino.toString());
	}
	
	
	/**
	 * Works like the shared-directory move but targets the download directory and deletes the
	 * local file after copying. If the copy throws, the deletion is skipped and the local file
	 * remains.
	 */
	protected File trasladoReporteADirectorioDescarga(String nombreReporte) throws ApplicationException
	{
		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);

		this.pathOrigen = new StringBuilder(this.directorioDeTrabajoLocal)
							.append(nombreReporteCompleto);

		this.pathDestino = new StringBuilder(this.directorioDescarga)
							.append(nombreReporteCompleto);

		try
		{
			ManejoArchivos.copiarArchivo(this.pathOrigen.toString(), this.pathDestino.toString());
			// Deletion sits in the same try block, so any exception it raises is also reported as
			// 9127 even though the copy succeeded.
			ManejoArchivos.EliminarArchivoLocal(new File(this.pathOrigen.toString()));
		}
		catch(Exception ex)
		{
			throw new ApplicationException(9127,new Object[]{this.pathDestino.toString()}, ex);
		}

		return new File(this.pathDestino.toString());
	}
	
	
	protected void configurarVariablesDeTrabajo(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException
	{
		// The base name can fall back to the header's planilla number, which generar loads before
		// calling this method.
		this.nombreReporteBase = this.crearNombreReporte(planillaConsolidadaSoportesFilterDTO);
		
		this.directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local");
		// A separator is appended to each configured root before the subpath is added, so the
		// property values need no trailing separator.
		this.directorioDeTrabajoLocal = this.directorioDeTrabajoLocal + File.separator;
		// Only the local directory uses the variant that also takes the support type and planilla;
		// the remote and download directories use generarPathPorFecha. Each call takes its own
		// Calendar.getInstance().
		this.directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFechaTpSoportePlanilla(this.directorioDeTrabajoLocal, Calendar.getInstance(), planillaConsolidadaSoportesFilterDTO);
		this.directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
		this.directorioDeTrabajoRemoto = this.directorioDeTrabajoRemoto + File.separator;
		this.directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(this.directorioDeTrabajoRemoto, Calendar.getInstance(), planillaConsolidadaSoportesFilterDTO);
		// Full local path of the report, without an extension because the base name has none.
		this.pathNombre = new StringBuilder(this.directorioDeTrabajoLocal).append(this.nombreReporteBase);
		
		
		this.directorioDescarga = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.descarga");
		this.directorioDescarga = this.directorioDescarga + File.separator;
		this.directorioDescarga = GeneradorRutasSoportesUtil.generarPathPorFecha(this.directorioDescarga, Calendar.getInstance(), planillaConsolidadaSoportesFilterDTO);

	}
	
	/**
	 * Genera el reporte PDF con la plantilla jasper del tipo de comprobante y los datos recibidos.
	 */
	protected File imprimirReportePDF(
			String nombreReporte, String rutaSoportesGenerados,	TipoSoporteDePagoType tipoComprobantePagoType,
			Collection data) throws ApplicationException {
		
		// se define la ruta donde se crear el documento pdf del lado del servidor 
		StringBuilder pathReporte = new StringBuilder();
		logger.info("rutaSoportesGenerados "+ rutaSoportesGenerados);
		pathReporte.append(rutaSoportesGenerados);
		// rutaSoportesGenerados is used as given, so it must end with a separator. For example,
		// "/base/" and "NAME.123" give "/base/NAME.123.pdf".
		pathReporte.append(nombreReporte).append(PlanillaConsolidadaSoportesAbstractMngr.EXTENSION_REPORTE_PDF);
		logger.info("pathReporte "+ pathReporte.toString());
		
		// crea el <code>JRBeanCollectionDataSource</code> que se utilizara para el llenado del reporte con la informacion del comprobante de pago
		JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data, false);
		
		String rutaSoportes = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.template.jasper"); 
		String extensionImg = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.img.extension");
		
		File fileSoportes = new File(rutaSoportes);
		
		// The template property must name an existing directory; otherwise generation fails with
		// ApplicationException 0 before anything is filled.
		if(!fileSoportes.isDirectory())
		{
			throw new ApplicationException(0);
		}
		
		// The compiled template is picked by the support type. For example, an archivoJasper value
		// of "X" gives "<template dir>/X.jasper".
		StringBuilder rutaRpt = new StringBuilder(fileSoportes.getAbsolutePath())
									.append(File.separator)
									.append(tipoComprobantePagoType.getArchivoJasper())
									.append(".jasper");
		
		String rutaImagenes = GenArchivosPropertiesConfigurator.getInstance().getValorPropiedad("ruta.img.operador.logo");
		
		// construye los parametros que se pasaran al reporte
		Map<String,Object> parameters = new Hashtable<String,Object>();
		//antes de establecer los parametros de los subreportes, es necesario que exista el 
		//parametro extension de archivos imagen
		if(extensionImg != null)
		{
			parameters.put("EXTENSION_IMG",extensionImg);
			parameters.put("PATH_IMG",rutaImagenes);
			parameters.put("RPT_LOCATION",fileSoportes.getAbsolutePath());
			parameters.put("SUBREPORT_DIR",fileSoportes.getAbsolutePath());
		}
		
		try
        {
         	// The Spanish (Colombia) locale is always set, so number and date formatting in the
         	// PDF follows it regardless of the server default.
         	parameters.put(net.sf.jasperreports.engine.JRParameter.REPORT_LOCALE, new Locale("es", "CO"));
            
			JasperPrint jasperPrint = JasperFillManager.fillReport(rutaRpt.toString(), parameters, jrBeanDataSource);
			
			// datos referente al destino del documento (donde se guardara en el servidor)
			String pathReporteAux = pathReporte.toString().replace('\u00D1', 'N');
			pathReporte = new StringBuilder(pathReporteAux);

			JasperExportManager.exportReportToPdfFile(jasperPrint, pathReporte.toString());
		}
        catch(JRException jrEx)
        {
        	// Jasper errors and any other failure during fill or export are both wrapped as
        	// SystemException 0, with the cause kept.
        	throw new SystemException(0,jrEx);
        }
        catch(Exception e)
        {
        	throw new SystemException(0,e);    
        }
		return new File(pathReporte.toString());
	}
	
	
	/**
	 * Builds the base name as the support type's comprobante name, a dot and the planilla number.
	 * A supplied number is trimmed and wins: " 987 " gives "<name>.987". A null or blank number
	 * falls back to the header's trimmed number, and when the header is also null the name ends
	 * with the dot alone. The filter's support type must not be null.
	 */
	protected StringBuilder crearNombreReporte(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO){
		// se construye el nombre del reporte de la siguiente forma
		// Tipo_Reporte.12345
		StringBuilder nombreReporte = new StringBuilder(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago().getNombreComprobante());
	       
	    //Se anade un separador del nombre del archivo
		nombreReporte.append(".");
	       
		//se anexa el numero del comprobante que se quiere imprimir
		//Si el IdNumeroPlanilla fue enviado se usa ese sino se toma de la consulta
		//realizada al servicio
		if(planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla()!=null &&
		   !planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")){
			nombreReporte.append(String.valueOf(planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla().trim()));
		}
		else if(this.encabezado!=null) 
		{
			if(planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla()==null || 
					planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")){
				nombreReporte.append(encabezado.getNumeroPlanilla().trim());
			}
			
		}
		    
       return nombreReporte;
	}
	
	/**
	 * Uses the same scheme with the abbreviation as a middle segment and the prefix taken from
	 * getTipoSoporteDePagoType instead of the filter. For example, abbreviation "SALUD" and number
	 * 987 give "<name>.SALUD.987".
	 */
	protected StringBuilder crearNombreReporteAgrupado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, String abreviatura){
		// se construye el nombre del reporte de la siguiente forma
		// Tipo_Reporte.12345
		StringBuilder nombreReporte = new StringBuilder(this.getTipoSoporteDePagoType().getNombreComprobante());
	       
	    //Se anade un separador del nombre del archivo
		nombreReporte.append(".");
	       
		nombreReporte.append(abreviatura);
		
		//Se anade un separador del nombre del archivo
		nombreReporte.append(".");
	    
		//se anexa el numero del comprobante que se quiere imprimir
		//Si el IdNumeroPlanilla fue enviado se usa ese sino se toma de la consulta
		//realizada al servicio
		if(planillaSoportesFilterDTO.getIdNumeroPlanilla()!=null &&
		   !planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")){
			nombreReporte.append(String.valueOf(planillaSoportesFilterDTO.getIdNumeroPlanilla().trim()));
		}
		else if(this.encabezado!=null) 
		{
			if(planillaSoportesFilterDTO.getIdNumeroPlanilla()==null || 
					planillaSoportesFilterDTO.getIdNumeroPlanilla().trim().equals("")){
				nombreReporte.append(encabezado.getNumeroPlanilla().trim());
			}
			
		}
		    
       return nombreReporte;
	}
	
	/**Metodo que elimina una coleccion de archivos de la ruta fisica en el servidor**/
	protected void eliminarArchivos (Collection<File> archivos){
		// Deletes each file in turn. The collection must not be null, and an empty one does
		// nothing.
		for(File archivo :archivos){
			ManejoArchivos.EliminarArchivoLocal(archivo);
		}
	}
	
	/**Metodo que elimina un archivo de la ruta fisica en el servidor**/
	protected void eliminarArchivo (File archivoABorrar){
		ManejoArchivos.EliminarArchivoLocal(archivoABorrar);
	}
	
	//convierte a .zip el nombre del archivo que recibe como parametro
	protected StringBuilder nombreReporteZip(StringBuilder nombreReporte)
	{
		// Returns a new builder and leaves the argument unchanged: "A.123" becomes "A.123.zip".
		StringBuilder nombreReportezip = new StringBuilder(nombreReporte).append(EXTENSION_REPORTE_ZIP);
		return nombreReportezip;
	}
	
	protected StringBuilder nombreReporteTxt(StringBuilder nombreReporte)
	{
		// Also returns a new builder: "A.123" becomes "A.123.txt".
		StringBuilder nombreReporteTxt = new StringBuilder(nombreReporte).append(EXTENSION_ARCHIVO_TXT);
		return nombreReporteTxt;
	}
	
	/**
	 * Builds the aportante DTO once from the header and caches it, so later calls return the same
	 * instance even if the header changes. The header must already be loaded, since its fields are
	 * read directly.
	 */
	protected PlanillaAportanteDTO getPlanillaAportanteDTO()
	{
		if(planillaAportanteDTO !=null){
			return planillaAportanteDTO;
		}
		
		planillaAportanteDTO = new PlanillaAportanteDTO();
		InformacionAportantePlanillaDTO informacionAportantePlanillaDTO = new InformacionAportantePlanillaDTO();
		informacionAportantePlanillaDTO.setNumeroIdentificacion(encabezado.getNumeroIdentificacionAportante());
		
		informacionAportantePlanillaDTO.setIdSoiClaseAportante(encabezado.getIdSoiClaseAportante());
		informacionAportantePlanillaDTO.setIdSoiFormaPresentacion(encabezado.getIdSoiFormaPresentacion());
		informacionAportantePlanillaDTO.setIdSoiTpEmpresa(encabezado.getIdSoiTpEmpresa());
		
		// The class and presentation-form codes come from looking up the header ids in their type
		// classes, not from the header itself.
		informacionAportantePlanillaDTO.setCodigoClaseAportante(TipoClaseAportanteType.getTipoClaseAportanteTypeXId(encabezado.getIdSoiClaseAportante()).getCodigo());
		informacionAportantePlanillaDTO.setCodigoFormaPresentacion(TipoFormasPresentacionType.getTipoFormasPresentacionXId(encabezado.getIdSoiFormaPresentacion()).getCodigo());
		planillaAportanteDTO.setIdSoiTpPlanilla(encabezado.getIdSoiTpPlanilla());
		planillaAportanteDTO.setInformacionAportantePlanillaDTO(informacionAportantePlanillaDTO);
		return planillaAportanteDTO;
	}
	
	
	public abstract boolean soportaGeneracionDeSoportesAsincrono();
	
	/**
	 * Metodo que verifica que esten ingresados los filtros necesarios para la generacion del reporte.
	 * @param planillaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	protected void validarFiltroBasicoReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException{
			
		
		// A null filter gives 9063 before any field is read.
		if(planillaSoportesFilterDTO == null){
			throw new ApplicationException(9063);
		}
		
		// Without an application id only the aportante id is required (9052). For GESTION_EMPRESA
		// or SOPORTE_APORTANTE the identification type (9138) and number (9139) are required
		// instead, and other applications skip both checks.
		if(planillaSoportesFilterDTO.getIdAplicacion() == null){
			if(planillaSoportesFilterDTO.getIdSoiAportante() == null){
				throw new	 ApplicationException(9052);
				
			}
		}
		else if (planillaSoportesFilterDTO.getIdAplicacion().intValue()== TipoAplicacionType.GESTION_EMPRESA.getIdTipoAplicacion()
				|| planillaSoportesFilterDTO.getIdAplicacion().intValue()== TipoAplicacionType.SOPORTE_APORTANTE.getIdTipoAplicacion())
		{
			
			if(planillaSoportesFilterDTO.getIdTipoIdentificacionAportante() == null){
				throw new	 ApplicationException(9138);
				
			}
			
			if(planillaSoportesFilterDTO.getNumeroIdentificacionAportante() == null){
				throw new	 ApplicationException(9139);
				
			}
		}
		
		// The support type check runs for every application, after the identity checks.
		if(planillaSoportesFilterDTO.getTipoDeComprobanteDePago() == null){
        	throw new ApplicationException(9064);
        }
		

		
	}

    
}
