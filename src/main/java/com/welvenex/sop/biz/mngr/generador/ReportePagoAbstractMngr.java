package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.apt.biz.mngr.AdminAportantesMngr;
import com.welvenex.apt.biz.transfer.AportanteDTO;
import com.welvenex.cfg.biz.ConfiguracionGeneralConsultaSvc;
import com.welvenex.cfg.biz.configuration.GenArchivosPropertiesConfigurator;
import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.seg.biz.type.TipoAplicacionType;
import com.welvenex.sop.biz.PlanillaSoportesSvc;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.roe.OracleReportePagoEncabezadoROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.ReportePagoEncabezadoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.common.random.JCEGeneradorAleatorio;
import com.lucasian.common.util.ZipFileUtil;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

/**
 * Clase base para los métodos que generan soportes
 * 
 */
public abstract class ReportePagoAbstractMngr extends CommonMngr implements
		PlanillaSoportesInterface {
	
	private static final Logger logger = Logger.getLogger(ReportePagoAbstractMngr.class.getName());
	
	/**
	 * Constructor con parametros
	 * 
	 * @param conn
	 */
	public ReportePagoAbstractMngr(Connection conn) {
		super(conn);
	}

	protected StringBuilder nombreReporteBase = null;
	/**
	 * These paths belong to each instance; configurarVariablesDeTrabajo sets them on each
	 * generar call.
	 */
	protected String directorioDeTrabajoLocal = null;
	protected String directorioDeTrabajoRemoto = null;
	protected StringBuilder pathNombre = null;
	protected String directorioDescarga = null;
	protected Long tamArchivoMax = null;
	protected StringBuilder pathOrigen = null;
	protected StringBuilder pathDestino = null;
	protected ReportePagoEncabezadoDTO encabezado = null;
	protected Collection<File> files = null;	
	protected StringBuilder queryFilter = null;	
	protected Collection<PlanillaParameterValueDTO> parameters = null;
	protected JCEGeneradorAleatorio generadorAleatorio = new JCEGeneradorAleatorio();
	
	public static final String EXTENSION_REPORTE_PDF = ".pdf";
	public static final String EXTENSION_REPORTE_ZIP = ".zip";
	
	public List<PlanillaSoportePagoBaseInfoDTO> planillaSoportePagoBaseInfoDTOCollection = null;
	
	@Override
	public PlanillaSoportesDTO generar(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Order matters: the filter is validated and the working paths and name are set before any
		// query, and the contributor lookup below must fill idSoiAportante before the header query
		// uses the filter.
		verificarFiltro(planillaSoportesFilterDTO);
		configurarVariablesDeTrabajo(planillaSoportesFilterDTO);
		OracleReportePagoEncabezadoROE oracleReportePagoEncabezadoROE = new OracleReportePagoEncabezadoROE(
				getConnection());
		
		// Only the company management and contributor support applications identify the
		// contributor by document type and number; for them the internal contributor id is
		// resolved and written back into the filter.
		if (planillaSoportesFilterDTO.getIdAplicacion() != null 
				&& (planillaSoportesFilterDTO.getIdAplicacion().intValue() == TipoAplicacionType.GESTION_EMPRESA.getIdTipoAplicacion() 
						|| planillaSoportesFilterDTO.getIdAplicacion().intValue() == TipoAplicacionType.SOPORTE_APORTANTE.getIdTipoAplicacion())) {
			
			
		    //CONSULTAR AL APORTANTE POR TIPO Y NUMERO DE DOCUMENTO
			AportanteDTO aportanteDTO = new AportanteDTO();
			aportanteDTO.setTipoIdentificacion(planillaSoportesFilterDTO.getIdTipoIdentificacionAportante());
			aportanteDTO.setNumeroIdentificacion(planillaSoportesFilterDTO.getNumeroIdentificacionAportante());
					
			AdminAportantesMngr adminAportantesMngr = new AdminAportantesMngr(super.getConnection());
			aportanteDTO = adminAportantesMngr.consultarAportantePorTipoYNumeroDocumento(aportanteDTO);		
			
			// A missing or non-positive id means the contributor was not found; the same error
			// 8024 is used when the header is missing.
			if (aportanteDTO.getIdAportante() == null || aportanteDTO.getIdAportante().intValue() <= 0) {
				throw new ApplicationException(8024);
			}
			planillaSoportesFilterDTO.setIdSoiAportante(aportanteDTO.getIdAportante());			
		}		
				
		// Datos de cabecera de reporte
		encabezado = oracleReportePagoEncabezadoROE
				.consultarEncabezadoAportanteReportePago(planillaSoportesFilterDTO);
		if (encabezado == null) {
			throw new ApplicationException(8024);
		}
		encabezado.setNombreUsuarioQueGeneraElReporte(planillaSoportesFilterDTO
				.getUsuarioQueGeneraElReporte());
		encabezado.setTituloDelRpt(getTituloDelRpt());
		logger.debug(new StringBuilder(
				"Encabezado del reporte=[").append(
				encabezado).append("]"));

		// Runs after the header is loaded, so a missing contributor fails with 8024 before any
		// asynchronous queuing happens.
		controlGeneracionReporteEnLinea(planillaSoportesFilterDTO);
		return ejecutarGeneracionDelReporte(planillaSoportesFilterDTO);
	}

	public abstract void verificarFiltro(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException;
	
	/**
	 * Se utiliza para preparar el ambienta para generar el reporte
	 * configurandolo con las variables directorioDeTrabajoLocal,
	 * directorioDeTrabajoRemoto y directorioDescarga, y se genera el
	 * nombre del reporte
	 * 
	 * @param planillaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	protected void configurarVariablesDeTrabajo(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// configuracion del entorno generacion de archivos pdf/zip		
		
		nombreReporteBase = crearNombreReporte(planillaSoportesFilterDTO);
		
		
		directorioDeTrabajoLocal = SopPropertiesConfiguration
				.getInstance()
				.getValorPropiedad("ruta.sop.activos.local");
		
		// The separator is appended before generarPathPorFecha, which receives the base directory
		// already ending in a separator.
		directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;
		
		// Generar ruta del repositorio fisico
		directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(
				directorioDeTrabajoLocal, Calendar.getInstance(), planillaSoportesFilterDTO);
		
		directorioDeTrabajoRemoto = SopPropertiesConfiguration
				.getInstance()
				.getValorPropiedad("ruta.sop.activos.remota");
		
		directorioDeTrabajoRemoto = directorioDeTrabajoRemoto + File.separator;
		
		// Generar ruta del repositorio fisico
		directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(
				directorioDeTrabajoRemoto, Calendar.getInstance(), planillaSoportesFilterDTO);
		
		// Local path plus base name, e.g. a directory "/sop/" and name "X." give "/sop/X."; the
		// extension is added later.
		pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(
				nombreReporteBase);
		directorioDescarga = SopPropertiesConfiguration
				.getInstance()
				.getValorPropiedad("ruta.sop.activos.descarga");
		directorioDescarga = directorioDescarga + File.separator;
		
		// Generar ruta del repositorio fisico
		directorioDescarga = GeneradorRutasSoportesUtil.generarPathPorFecha(
				directorioDescarga, Calendar.getInstance(), planillaSoportesFilterDTO);
		
		String strTamArchivoMax = SopPropertiesConfiguration.getInstance()
				.getValorPropiedad("sop.tamano.archivo");
		// A missing or empty size, or one that is zero or negative, stops generation with 9128
		// naming the property; a non-numeric value throws NumberFormatException from parseLong
		// instead.
		if (strTamArchivoMax == null || "".equals(strTamArchivoMax)) {
			throw new ApplicationException(
					9128,
					new Object[] { "sop.tamano.archivo" });
		} else {
			tamArchivoMax = Long.parseLong(strTamArchivoMax);
			if (tamArchivoMax <= 0) {
				throw new ApplicationException(
						9128,
						new Object[] { "sop.tamano.archivo" });
			}
		}
	}

	protected StringBuilder crearNombreReporte(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {
		// The name ends with a dot, so appending an extension yields e.g. "X.zip" or "X..pdf"
		// depending on how callers join it.
		StringBuilder nombreReporte = new StringBuilder(getTipoSoporteDePagoType().getNombreComprobante()).append(".");

		return nombreReporte;
	}
	
	public abstract TipoSoporteDePagoType getTipoSoporteDePagoType(); 
	
	public abstract String getTituloDelRpt(); 
	
	/**
	 * Realiza validacion de los cotizantes para generar el reporte. Si hay mas
	 * cotizantes que el permitido para generar el reporte en linea, entonces el
	 * reporte se generara de forma asincronica, de lo contrario, se genera el
	 * reporte de forma sincronica.
	 * 
	 * @param planillaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	private void controlGeneracionReporteEnLinea(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		
		// Subclasses that do not support asynchronous generation always generate inline regardless
		// of contributor count.
		if (!soportaGeneracionDeSoportesAsincrono()) {
			return;
		}
		
		long cantidadDeCotizantes = 0;
		int cantidadConfiguradaParametro = 0;
		ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
		ParametroDTO parametro = null;
		
		parametro = configuracionGeneralConsultaSvc
				.consultarParametro(ParametrosType.NUM_MAX_REP_PAGO
						.getIdSoiParametro(), null);
		// The exception argument is either a fixed text, when the parameter itself is absent, or
		// the parameter's name, when only its numeric value is missing.
		if (parametro == null || parametro.getValorNumerico() == null) {
			throw new ApplicationException(
					9129,
					new Object[] { parametro == null ? "NUM_MAX_REP_PAGO es null"
							: parametro.getNombre() });
		}
		cantidadConfiguradaParametro = parametro.getValorNumerico().intValue();
		
		// The cast assumes every subclass that returns true from
		// soportaGeneracionDeSoportesAsincrono receives a PlanillaSoporteCotizantesFilterDTO; any
		// other filter type fails here with ClassCastException.
		PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
		cantidadDeCotizantes = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();
                     
		// When the contributor count is above the configured maximum, the filter is flagged as
		// asynchronous and queued, then exception 9073 aborts the synchronous path. For example,
		// with a limit of 500 and 501 contributors the report is queued; with exactly 500 it is
		// generated inline. A filter already flagged asynchronous skips this block, so the queued
		// run does not requeue itself.
		if (cantidadDeCotizantes > cantidadConfiguradaParametro && !(planillaSoportesFilterDTO.isGenerarAsincronicamente())) {
			planillaSoportesFilterDTO.setGenerarAsincronicamente(true);
			PlanillaSoportesSvc planillaSoportesSvc = new PlanillaSoportesDG();
			
			try {
				planillaSoportesSvc.notificarGenerarSoporteParaEnvioPorCorreoEnCola(planillaSoportesFilterDTO);
			} catch (Exception e) {
				// Any failure while queuing is wrapped with code 0, so the caller never receives
				// 9073 unless the queuing succeeded.
				throw new ApplicationException(0, e);
			}
			throw new ApplicationException(
					9073);
		}
		
	}

	public abstract boolean soportaGeneracionDeSoportesAsincrono();
	
	public abstract PlanillaSoportesDTO ejecutarGeneracionDelReporte(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException;

	/**
	 * 
	 * Se utiliza para trasladar el archivo pdf/zip desde el directorio de
	 * trabajo al directorio de descarga de la aplicacion
	 * 
	 * @param nombreReporte
	 * @return File nombre del archivo con el reporte
	 */
	protected File trasladoReporteADirectorioDescarga(String nombreReporte) throws ApplicationException {
		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
		// pathOrigen and pathDestino are overwritten on each move; the returned File is
		// the copy, and the local original is left in place.
		pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(
				nombreReporteCompleto);
		pathDestino = new StringBuilder(directorioDescarga).append(
				nombreReporteCompleto);
			
		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
		} catch (Exception ex) {
			throw new ApplicationException(
					9127, 
					new Object[] {pathDestino.toString()}, ex);
		}
		return new File(pathDestino.toString());
	}
	
	/**
	 * 
	 * Se utiliza para trasladar el archivo pdf/zip desde el directorio de
	 * trabajo al directorio compartido de la aplicacion
	 * 
	 * @param nombreReporte
	 * @return File nombre del archivo con el reporte
	 */
	protected File trasladoReporteADirectorioCompartido(String nombreReporte) throws ApplicationException {
		// Same as trasladoReporteADirectorioDescarga but targets the remote working directory.
		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
		pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(
				nombreReporteCompleto);
		pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(
				nombreReporteCompleto);
			
		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
		} catch (Exception ex) {
			throw new ApplicationException(
					9127, 
					new Object[] {pathDestino.toString()}, ex);
		}
		return new File(pathDestino.toString());
	}
	
	/**
	 * 
	 * Se utiliza para eliminar el archivo pdf/zip del directorio de trabajo
	 * local
	 * 
	 * @param archivoABorrar
	 */
	protected void eliminarArchivo(File archivoABorrar) {
		ManejoArchivos.EliminarArchivoLocal(archivoABorrar);
	}

	/**
	 * Se usa para nombrar el reporte con su respectiva extencion .zip
	 * 
	 * @param nombreReporte el nombre que va tener el reporte
	 * @return StringBuilder nombre del reporte zip
	 * completa
	 */
	protected StringBuilder nombreReporteZip(StringBuilder nombreReporte) {
		StringBuilder nombreReportezip =  new StringBuilder(nombreReporte).append(EXTENSION_REPORTE_ZIP);		
		return nombreReportezip;
	}

	/**
	 * Se utiliza para verificar si se cuenta con archivos para el reporte, si
	 * no existen entonces se marca errorNoDatosGeneracionSoporte en el filtro
	 * y se produce un error
	 * 
	 * @param zipfile Variable donde se almacenara el reporte Zip
	 * @param planillaSoportesFilterDTO filtro de la generacion del soporte
	 * @throws ApplicationException
	 */
	protected void verificarSiHayArchivosParaZip(File zipfile, PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
	    try {
			// An empty or null file list marks the filter with errorNoDatosGeneracionSoporte
			// before throwing 9074, so callers can tell "no data" from a zip failure (9126).
			if (files != null && files.size() > 0) {
				ZipFileUtil.dozipWrite(files, zipfile, "");
			} else {
				planillaSoportesFilterDTO.setErrorNoDatosGeneracionSoporte(true);
				throw new ApplicationException(
						9074);
			}
		} catch (IOException e) {
			logger.error("ReportePagoAbstractMngr, verificarSiHayArchivosParaZip() ERROR_SOPORTES_CREACION_ZIP  No se pudo comprimir los archivos generados ",e);				
			throw new ApplicationException(9126, e);
		} finally {
			// The source files are deleted whether zipping succeeded or failed; on success they
			// exist only inside the zip.
			if (files != null) {
				eliminarArchivos(files);
			}
		}

	}
	/**
	 * Assumes the path ends in ".pdf"; the suffix is removed by length and replaced with
	 * "(n).pdf", n from a random start below 100. For "/r/a.pdf" existing this gives e.g.
	 * "/r/a(42).pdf"; n goes up while that name exists too.
	 */
	private StringBuilder cambiarNombreArchivo(StringBuilder path) {
		File tempFile = new File(path.toString());
		StringBuilder finalPath = path;
		if (tempFile.exists()) {
			Random randomNumbersGenerator = new Random();
			// Uses the absolute path, so a relative input comes back absolute only when renamed.
			String base = tempFile.getAbsolutePath().substring(0, tempFile.getAbsolutePath().length() - EXTENSION_REPORTE_PDF.length());
			int sufijo = randomNumbersGenerator.nextInt(100);
			StringBuilder stringBuilder = new StringBuilder(base);
			stringBuilder.append("(" + sufijo + ")" + EXTENSION_REPORTE_PDF);
			while (new File(stringBuilder.toString()).exists()) {
				sufijo++;
				stringBuilder = new StringBuilder(base).append("(" + sufijo + ")" + EXTENSION_REPORTE_PDF);
			}
			finalPath = stringBuilder;
		}
		return finalPath;
	}
	/**
	 * 
	 * Se utiliza para eliminar los archivos creados en el directorio de trabajo
	 * local
	 * 
	 * @param archivos
	 */
	protected void eliminarArchivos(Collection<File> archivos) {
		for (File archivo : archivos) {
			ManejoArchivos.EliminarArchivoLocal(archivo);
		}
	}
	
	/**
	 * Genera el reporte PDF con los datos indicados
	 * 
	 * @param nombreReporte nombre del reporte sin extension
	 * @param rutaSoportesGenerados
	 * @param tipoComprobantePagoType
	 * @param data datos del reporte
	 * @return File archivo PDF generado
	 * @throws ApplicationException
	 */
	protected File imprimirReportePDF(String nombreReporte,String rutaSoportesGenerados, TipoSoporteDePagoType tipoComprobantePagoType, Collection data) throws ApplicationException {
		StringBuilder pathReporte = new StringBuilder();
		logger.info( "rutaSoportesGenerados "+ rutaSoportesGenerados);
		pathReporte.append(rutaSoportesGenerados);
		pathReporte.append(nombreReporte).append(EXTENSION_REPORTE_PDF);
		logger.info("pathReporte " + pathReporte.toString());
		JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data);
		String rutaTemplateSoporte = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.template.jasper");
		String extensionImg = SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.img.extension");
		

		File fileSoportes = new File(rutaTemplateSoporte);
		// The template directory must exist; otherwise generation stops with code 0 before
		// filling.
		if (!fileSoportes.isDirectory()) {
			throw new ApplicationException(0);
		}
		StringBuilder rutaJasper = new StringBuilder(fileSoportes.getAbsolutePath()).
                                               append(java.io.File.separator).
                                               append(tipoComprobantePagoType.getArchivoJasper()).
                                               append(".jasper");

		 String rutaImagenes = GenArchivosPropertiesConfigurator.getInstance().getValorPropiedad(
                 "ruta.img.operador.logo");
		 Map<String, Object> parameters = new Hashtable<>();
		 // Image, location and subreport parameters are only set when the image extension property
		 // is present; templates that use them would then receive nulls.
		 if(extensionImg != null) {            
		     parameters.put("EXTENSION_IMG", extensionImg);
		     parameters.put("PATH_IMG", rutaImagenes);
		     parameters.put("RPT_LOCATION", fileSoportes.getAbsolutePath());		
		     parameters.put("SUBREPORT_DIR", fileSoportes.getAbsolutePath());
		 }

		try {
			//Agregar variable para internacionalizacion del reporte jasper.
		    parameters.put("REPORT_LOCALE", new Locale("es", "CO"));
            JasperPrint jasperPrint = JasperFillManager.fillReport(rutaJasper.toString(), parameters, jrBeanDataSource);
           
            //Si existe un archivo con el mismo nombre le cambio el nombre al pdf agregandole un numero aleatorio.
            pathReporte = cambiarNombreArchivo(pathReporte);
            JasperExportManager.exportReportToPdfFile(jasperPrint,pathReporte.toString());
        } catch (JRException jrEx) {
                // Fill or export errors surface as SystemException rather than
                // ApplicationException.
                throw new SystemException(0, jrEx);
        }

        return new File(pathReporte.toString());
	}

}
