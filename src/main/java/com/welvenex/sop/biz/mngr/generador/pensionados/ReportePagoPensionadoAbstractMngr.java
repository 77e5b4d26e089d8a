package com.welvenex.sop.biz.mngr.generador.pensionados;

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
import com.welvenex.sop.biz.roe.pensionados.OracleReportePagoPensionadoEncabezadoROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.transfer.pensionados.ReportePagoPensionadoEncabezadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoportePagoBaseInfoPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.common.random.JCEGeneradorAleatorio;
import com.lucasian.common.util.ZipFileUtil;
import com.lucasian.exception.ApplicationException;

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

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

/**
 * Clase superior para generar el reporte de pago de Pensionado.
 */
public abstract class ReportePagoPensionadoAbstractMngr extends CommonMngr
		implements PlanillaSoportesPensionadosInterface {
	private static final Logger logger = Logger.getLogger(ReportePagoPensionadoAbstractMngr.class
			.getName());

	public ReportePagoPensionadoAbstractMngr(Connection conn) {
		super(conn);
	}

	protected StringBuilder nombreReporteBase = null;
	/**
	 * These paths belong to each instance and are set by
	 * configurarVariablesDeTrabajo for the current request.
	 */
	protected String directorioDeTrabajoLocal = null;
	protected String directorioDeTrabajoRemoto = null;
	protected StringBuilder pathNombre = null;
	protected String directorioDescarga = null;
	protected Long tamArchivoMax = null;
	protected StringBuilder pathOrigen = null;
	protected StringBuilder pathDestino = null;
	/**
	 * This is filled by the concrete managers with the rows for the report.
	 */
	public List<PlanillaSoportePagoBaseInfoPensionadoDTO> planillaSoportePagoBaseInfoDTOPensionadoCollection = null;
	protected ReportePagoPensionadoEncabezadoDTO encabezadoPensionado = null;
	protected Collection<File> files = null;
	protected StringBuilder queryFilter = null;
	protected Collection<PlanillaParameterValueDTO> parameters = null;
	protected JCEGeneradorAleatorio generadorAleatorio = new JCEGeneradorAleatorio();

	public static final String EXTENSION_REPORTE_PDF = ".pdf";
	public static final String EXTENSION_REPORTE_ZIP = ".zip";
	public List<PlanillaSoportePagoBaseInfoDTO> planillaSoportePagoBaseInfoDTOCollection = null;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public PlanillaSoportesDTO generarPensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		// Se verifica filtro
		verificarFiltro(planillaSoportesFilterDTO);
		// Se establecen parmetros
		configurarVariablesDeTrabajo(planillaSoportesFilterDTO);

		// Se define el ROE encargado de la informacion del encabezado
		OracleReportePagoPensionadoEncabezadoROE oracleReportePagoPensionadoEncabezadoROE =
				new OracleReportePagoPensionadoEncabezadoROE(getConnection());

		// Si la aplicacion es de gestion empresa o soporte aportante, se determina el identificador del aportante
		if (planillaSoportesFilterDTO.getIdAplicacion() != null){
			// Es diferente a nulo, al instance del aportante que se encuentra definido
			if(planillaSoportesFilterDTO.getIdAplicacion().intValue()  == TipoAplicacionType.GESTION_EMPRESA.getIdTipoAplicacion()
					|| planillaSoportesFilterDTO.getIdAplicacion().intValue()  == TipoAplicacionType.SOPORTE_APORTANTE.getIdTipoAplicacion()){
				AportanteDTO aportanteDTO = new AportanteDTO();
				aportanteDTO.setTipoIdentificacion(planillaSoportesFilterDTO.getIdTipoIdentificacionAportante());
				aportanteDTO.setNumeroIdentificacion(planillaSoportesFilterDTO.getNumeroIdentificacionAportante());
				// Se consulta la informacion del aportante
				AdminAportantesMngr adminAportantesMngr = new AdminAportantesMngr(super.getConnection());
				aportanteDTO = adminAportantesMngr.consultarAportantePorTipoYNumeroDocumento(aportanteDTO);
				// The identifier must be non-null and greater than zero. Otherwise the contributor
				// is treated as nonexistent.
				if(aportanteDTO.getIdAportante() != null && aportanteDTO.getIdAportante().intValue() > 0){
					// Se define el identificador unico para realizar la consulta del aportante
					planillaSoportesFilterDTO.setIdSoiAportante(aportanteDTO.getIdAportante());
				} else {
					// El aportante NO existe
					throw new ApplicationException(8024);
				}
			}
		}
		// Se obtiene la informacin del aportante
		encabezadoPensionado = oracleReportePagoPensionadoEncabezadoROE
				.consultarEncabezadoAportanteReportePago(planillaSoportesFilterDTO);
		// Verificar que se extrajo la informacion del Aportante y no este nulo
		if (encabezadoPensionado == null) {
			// This reuses code 8024, so a missing header is reported the same way as a contributor
			// that cannot be found.
			throw new ApplicationException(8024);
		}
		// Nombre de usuario
		encabezadoPensionado.setNombreUsuarioQueGeneraElReporte(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
		// Establecer la informacion del ttulo del reporte
		encabezadoPensionado.setTituloDelRpt(getTituloDelRpt());

		logger.debug(new StringBuilder("Encabezado del reporte=[").append(encabezadoPensionado)
				.append("]"));

		// Se verifica si el reporte se debe construir en linea o de forma asincrona
		controlGeneracionReporteEnLinea(planillaSoportesFilterDTO);
		// Se efectua la construccion del soporte para pagos para Pensionados
		return ejecutarGeneracionDelReporte(planillaSoportesFilterDTO);
	}

	/**
	 * Se verifica el filtro que se recibe desde la interfaz grafica
	 *
	 * @param planillaSoportesFilterDTO
	 *            Contiene el filtro del soporte de pagos capturado en pantalla
	 * @exception ApplicationException
	 *                Cuando el filtro no es valido
	 */
	public abstract void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException;

	/**
	 * Establece las variables de trabajo que intervienen en del reporte PDF
	 *
	 * @param planillaSoportesFilterDTO
	 *            Contiene el filtro del soporte de pagos capturado en pantalla
	 * @exception ApplicationException
	 *                Cuando exista problemas con la configuracin
	 */
	protected void configurarVariablesDeTrabajo(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Se determina el nombre del reporte
		nombreReporteBase = crearNombreReporte(planillaSoportesFilterDTO);
		// Se obtiene el path activo para generar archivos local
		directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"ruta.sop.activos.local");
		// The separator is appended before generarPathPorFecha so the dated subfolder is built
		// under the root rather than joined to its last name.
		directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;
		// A partir del directorio local raiz se crea el directorio con fecha
		directorioDeTrabajoLocal = GeneradorRutasSoportesUtil.generarPathPorFecha(
				directorioDeTrabajoLocal, Calendar.getInstance(), planillaSoportesFilterDTO);
		// Se obtiene el path remoto para dejar los archivos terminados
		directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"ruta.sop.activos.remota");
		directorioDeTrabajoRemoto = directorioDeTrabajoRemoto + File.separator;
		// A partir del directorio remoto raiz se crea el directorio con fecha
		directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(
				directorioDeTrabajoRemoto, Calendar.getInstance(), planillaSoportesFilterDTO);
		// Se determina la ruta completa del reporte
		pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteBase);
		// Se obtiene el path para la descarga del reporte
		directorioDescarga = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"ruta.sop.activos.descarga");
		directorioDescarga = directorioDescarga + File.separator;
		// A partir del directorio de descarga raiz se crea el directorio con fecha
		directorioDescarga = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDescarga,
				Calendar.getInstance(), planillaSoportesFilterDTO);
		// Se obtiene el tamano de archivo esperado parametrizado en el sistema
		String strTamArchivoMax = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"sop.tamano.archivo");
		// Se verifica que exista datos en el parmetro y/o adems de un valor numrico
		if (strTamArchivoMax != null && !"".equals(strTamArchivoMax)) {
			// El parmetro de configuracin es un valor numrico
			tamArchivoMax = Long.parseLong(strTamArchivoMax);
			// Zero or a negative size is rejected with the same code used when the property is
			// empty.
			if (tamArchivoMax <= 0) {
				throw new ApplicationException(
						9128,
						new Object[] { "sop.tamano.archivo" });
			}
		} else {
			// En caso de que no exista un parmetro, se informa el error
			throw new ApplicationException(
					9128,
					new Object[] { "sop.tamano.archivo" });
		}
	}

	/**
	 * Se genera el nombre del reporte a partir del tipo de comprobante
	 *
	 * @param planillaSoportesFilterDTO
	 *            Contiene el filtro del soporte de pagos capturado en pantalla
	 * @return {@link StringBuilder} Nombre del reporte
	 */
	protected StringBuilder crearNombreReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) {
		// The base name keeps a trailing dot after the voucher name. For example, "Comprobante"
		// becomes "Comprobante.".
		StringBuilder nombreReporte = new StringBuilder(
				getTipoSoporteDePagoType().getNombreComprobante()).append(".");
		return nombreReporte;
	}

	/**
	 * Consulta el tipo de comprobante de pagos para el reporte de pagos de
	 * Pensionado
	 *
	 * @return {@link TipoSoporteDePagoPensionadosType} tipo comprobante de pagos
	 *         para el reporte de pagos de Pensionado
	 */
	public abstract TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType();

	/**
	 * Obtiene el ttulo del reporte
	 *
	 * @return {@link String} ttulo del reporte
	 */
	public abstract String getTituloDelRpt();

	/**
	 * Establece el control para la generacion del reporte y establecer la
	 * asincrona
	 *
	 * @param planillaSoportesFilterDTO
	 *            Contiene el filtro del soporte de pagos capturado en pantalla
	 * @exception ApplicationException
	 *                Cuando existan problemas con la configuracin de los
	 *                parmetros requeridos por la operacin
	 */
	private void controlGeneracionReporteEnLinea(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

		// Se verifica si la implementacin (Mngr concreto) soporta generacion asincrona
		if (!soportaGeneracionDeSoportesAsincrono()) {
			// Managers without asynchronous support never read NUM_MAX_REP_PAGO, so they do not
			// depend on that parameter existing.
			return;
		}

		long cantidadDeCotizantes = 0;
		int cantidadConfiguradaParametro = 0;
		ConfiguracionGeneralConsultaSvc configuracionGeneralConsultaSvc = new ConfiguracionGeneralConsultaCoherence();
		ParametroDTO parametro = null;
		parametro = configuracionGeneralConsultaSvc.consultarParametro(
				ParametrosType.NUM_MAX_REP_PAGO.getIdSoiParametro(), null);
		// Se valida si existe parametro global para numero mximo de cotizantes
		if (parametro != null && parametro.getValorNumerico() != null) {
			cantidadConfiguradaParametro = parametro.getValorNumerico().intValue();

			//Obtener la cantidad de cotizantes a pagar
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO =
					(PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO;
			cantidadDeCotizantes = planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().size();

			// Only a strictly greater count goes asynchronous. With a parameter of 500, 500
			// contributors are generated online and 501 are queued.
			if(cantidadDeCotizantes > cantidadConfiguradaParametro){
				// The flag keeps a request from being queued twice. When the queued request comes
				// back with generarAsincronicamente already true, it skips this block and the
				// report is generated online even though it exceeds the limit.
				if(!planillaSoportesFilterDTO.isGenerarAsincronicamente()){
					//Poner la bandera de generacion asincrona por cantidad de cotizantes
					planillaSoportesFilterDTO.setGenerarAsincronicamente(true);
					//Realizar la peticion a la cola para el envio del reporte por correo
					//Obtener la referencia del SVC
					PlanillaSoportesSvc planillaSoportesSvc = new PlanillaSoportesDG();
					try{
						planillaSoportesSvc.notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(planillaSoportesFilterDTO);
					} catch (Exception e){
						// Any failure while queuing becomes code 0 with the cause attached, and
						// the filter keeps generarAsincronicamente set to true.
						throw new ApplicationException(0, e);
					}

					//Enviar a la interfaz la notificacion del envio por correo
					throw new ApplicationException(
							9073);
				}
			}
		} else {
			// El parmetro debe de existir
			throw new ApplicationException(
					9129, new Object[] { parametro == null ? "NUM_MAX_REP_PAGO es null" : parametro.getNombre() });
		}
	}

	/**
	 * Indica si la implementacin (Mngr concreto) soporta generacion asincrona del soporte
	 *
	 * @return Indica si el mngr es soporta generar el soporte asincronamente
	 */
	public abstract boolean soportaGeneracionDeSoportesAsincrono();

	/**
	 * Genera la bsqueda de los datos del pago solicitado,
	 * para establecer la coleccin de datos
	 * requeridas y poder realizar la transformacin en un reporte PDF,
	 * dispuesto para descarga por direccionamiento hacia un directorio de
	 * trabajo
	 *
	 * @param planillaSoportesFilterDTO
	 *            Contiene el filtro del soporte de pagos capturado en pantalla
	 * @return {@link PlanillaSoportesDTO} Dato con los parmetros extrados
	 * @exception ApplicationException
	 *                Cuando no se encuentran datos para el componente a generar
	 */
	public abstract PlanillaSoportesDTO ejecutarGeneracionDelReporte(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException;

	/**
	 * Traslada los archivos creados al directorio de descarga
	 *
	 * @param nombreReporte
	 *            el nombre del reporte PDF generado
	 * @return {@link File} Instance del archivo PDF copiado en el directorio
	 *         de descarga
	 * @exception ApplicationException
	 *                El archivo PDF no se pudo copiar entre los diferentes paths
	 *                establecidos
	 */
	protected File trasladoReporteADirectorioDescarga(String nombreReporte)
			throws ApplicationException {

		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);

		// Se define el origen/destino para bajar el archivo
		pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
		// This depends on configurarVariablesDeTrabajo having already set the local and download
		// directories in this flow.
		pathDestino = new StringBuilder(directorioDescarga).append(nombreReporteCompleto);
		// Se copia el archivo generado a la carpeta descarga
		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
		} catch (Exception ex) {
			// Cuando no se pueda transferir el archivo a la carpeta de descarga
			throw new ApplicationException(
					9127,
					new Object[] { pathDestino.toString() }, ex);
		}
		// Se devuelve la referencia al archivo generado
		return new File(pathDestino.toString());
	}

	/**
	 * Traslada los archivos creados al directorio compartido
	 *
	 * @param nombreReporte
	 *            el nombre del reporte PDF generado
	 * @return {@link File} Instance del archivo PDF copiado en el directorio
	 *         compartido
	 * @exception ApplicationException
	 *                El archivo PDF no se pudo copiar entre los diferentes paths
	 *                establecidos
	 */
	protected File trasladoReporteADirectorioCompartido(String nombreReporte)
			throws ApplicationException {

		StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);

		// Se define el origen/destino para bajar el archivo
		pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteCompleto);
		// Source and destination are stored in the shared fields, so the last copy made determines
		// their values.
		pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(nombreReporteCompleto);
		// Se copia el archivo generado a la carpeta compartida
		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
		} catch (Exception ex) {
			// Cuando no se pueda transferir el archivo a la carpeta compartida
			throw new ApplicationException(
					9127,
					new Object[] { pathDestino.toString() }, ex);
		}
		// Se devuelve la referencia al archivo generado
		return new File(pathDestino.toString());
	}

	/**
	 * Borra el archivo indicado
	 *
	 * @param archivoABorrar
	 *            el archivo a ser borrado
	 */
	protected void eliminarArchivo(File archivoABorrar) {
		ManejoArchivos.EliminarArchivoLocal(archivoABorrar);
	}

	/**
	 * Indica el nombre del reporte con la extensin del reporte en formato ZIP
	 *
	 * @param nombreReporte
	 *            el nombre del reporte
	 * @return {@link StringBuilder} Nombre del reporte con extensin ZIP
	 */
	protected StringBuilder nombreReporteZip(StringBuilder nombreReporte) {
		// Se concatena la extensin ZIP al reporte
		StringBuilder nombreReportezip = new StringBuilder(nombreReporte)
				.append(EXTENSION_REPORTE_ZIP);
		return nombreReportezip;
	}

	/**
	 * Verificar si hay archivos generados para ser agregados al archivo ZIP
	 *
	 * @param zipfile
	 *            la referencia archivo en formato ZIP
	 * @param planillaSoportesFilterDTO
	 *            Contiene el filtro del soporte de pagos capturado en pantalla
	 * @exception ApplicationException
	 *                No existen archivos para comprimir y/o cuando se presente
	 *                un error de entrada/salida (IOException)
	 */
	protected void verificarSiHayArchivosParaZip(File zipfile,
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		try {
			// Both a null collection and an empty one count as having no data. The filter flag is
			// set first so the caller can tell this case apart from a compression error.
			if (files != null && files.size() > 0) {
				ZipFileUtil.dozipWrite(files, zipfile, "");
			} else {
				planillaSoportesFilterDTO.setErrorNoDatosGeneracionSoporte(true);
				// ApplicationException 9074 is not caught by the IOException handler below, so it
				// reaches the caller unchanged.
				throw new ApplicationException(
						9074);
			}

		} catch (IOException e) {
			logger.error(
					"ReportePagoPensionadoAbstractMngr, verificarSiHayArchivosParaZip() ERROR_SOPORTES_CREACION_ZIP  No se pudo comprimir los archivos generados ",
					e);
			throw new ApplicationException(
					9126, e);
		} finally {
			// Se eliminan los achivos despues de comprimir los archivosPDF
			if (files != null) {
				eliminarArchivos(files);
			}
		}
	}

	/**
	 * Si el archivo PDF ya existe, se cambia el nombre agregando un nmero
	 * aleatorio entre parentesis antes de la extension
	 *
	 * @param path
	 *            ruta del archivo
	 * @return  {@link StringBuilder} ruta final del archivo
	 */
	private StringBuilder cambiarNombreArchivo(StringBuilder path) {
		File tempFile = new File(path.toString());
		// When no file exists at the path, the same builder is returned unchanged.
		StringBuilder finalPath = path;
		// Se verifica si el archivo existe para generar un identificador unico del
		// el nombre del archivo
		if (tempFile.exists()) {
			Random randomNumbersGenerator = new Random();
			String base = tempFile.getAbsolutePath().substring(0,
					tempFile.getAbsolutePath().length() - 4);
			int sufijo = randomNumbersGenerator.nextInt(100);
			StringBuilder stringBuilder = new StringBuilder(base);
			stringBuilder.append("(" + sufijo + ")"
					+ EXTENSION_REPORTE_PDF);
			while (new File(stringBuilder.toString()).exists()) {
				sufijo++;
				stringBuilder = new StringBuilder(base).append("(" + sufijo + ")"
						+ EXTENSION_REPORTE_PDF);
			}
			finalPath = stringBuilder;
		}
		return finalPath;
	}

	/**
	 * Elimina los archivos indicados
	 *
	 * @param archivos
	 *            los archivos a eliminar
	 */
	protected void eliminarArchivos(Collection<File> archivos) {
		// The collection must not be null. Each file is deleted independently of the others.
		for (File archivo : archivos) {
			ManejoArchivos.EliminarArchivoLocal(archivo);
		}
	}

	/**
	 * Imprime el reporte en PDF hacia un directorio de trabajo, aplicando una
	 * plantilla de diseo con el reporte de comprobante de pagos a partir de la
	 * tecnologia JASPER
	 *
	 * @param nombreReporte
	 *            el nombre del reporte PDF que se desea generar para la
	 *            consulta puntual
	 * @param rutaSoportesGenerados
	 *            la ruta donde se encuentran los archivos PDF generados
	 * @param tipoComprobantePagoType
	 *            el tipo de comprobante a partir
	 * @param data
	 *            la coleccin donde se encuentran los datos requeridos para la
	 *            construccin del reporte
	 * @return {@link File} el archivo PDF generado
	 * @exception ApplicationException
	 *                Cuando la ruta de las plantillas no es un directorio
	 *                y/o falla la generacion del reporte
	 */
	protected File imprimirReportePDF(String nombreReporte, String rutaSoportesGenerados,
			TipoSoporteDePagoPensionadosType tipoComprobantePagoType, Collection data)
			throws ApplicationException {
		// Nombre del reporte invocado
		StringBuilder pathReporte = new StringBuilder();
		logger.info("rutaSoportesGenerados " + rutaSoportesGenerados);
		//Definir el nombre final del archivo
		pathReporte.append(rutaSoportesGenerados);
		// The directory is concatenated directly, so rutaSoportesGenerados must already end with a
		// separator. For example, "/out/" with "Comp" gives "/out/Comp.pdf".
		pathReporte.append(nombreReporte).append(EXTENSION_REPORTE_PDF);
		logger.info("pathReporte " + pathReporte.toString());
		// Se consulta la informacion de la fuente de datos
		JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data);
		// Ruta donde se encuentran los archivos compilados de Jasper
		String rutaTemplateSoporte = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"ruta.sop.template.jasper");
		// Extensin de la imagen del logotipo
		String extensionImg = SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"sop.img.extension");
		File fileSoportes = new File(rutaTemplateSoporte);
		// Se valida si es un directorio
		if (!fileSoportes.isDirectory()) {
			throw new ApplicationException(
					0);
		}
		// Ruta del archivo *.jasper
		StringBuilder rutaJasper = new StringBuilder(fileSoportes.getAbsolutePath())
				.append(File.separator).append(tipoComprobantePagoType.getArchivoJasper())
				.append(".jasper");
		// Ruta donde se encuentran las imagenes del logo del operador
		String rutaImagenes = GenArchivosPropertiesConfigurator.getInstance().getValorPropiedad(
				"ruta.img.operador.logo");
		// Se definen los parametros del reporte Jasper
		Map<String, Object> parameters = new Hashtable<String, Object>();
		// The image and location parameters are sent only when an image extension is configured.
		// Otherwise the template receives just the locale.
		if (extensionImg != null) {
			parameters.put("EXTENSION_IMG", extensionImg);
			parameters.put("PATH_IMG", rutaImagenes);
			parameters.put("RPT_LOCATION", fileSoportes.getAbsolutePath());
			parameters.put("SUBREPORT_DIR", fileSoportes.getAbsolutePath());
		}
		try {
			// Colombian Spanish is used for the dates and numbers in the report.
			parameters.put("REPORT_LOCALE", new Locale("es", "CO"));
			// Generate jasper print
			JasperPrint jasperPrint = JasperFillManager.fillReport(rutaJasper.toString(),
					parameters, jrBeanDataSource);
			// Si el archivo ya existe, se genera con otro nombre para
			// poder incluirlo en el zip sin problemas
			pathReporte = cambiarNombreArchivo(pathReporte);
			// Export jasper report to PDF
			JasperExportManager.exportReportToPdfFile(jasperPrint, pathReporte.toString());
		} catch (Exception jrEx) {
			// Both filling and export failures are reported as 9126, the same code used when
			// compression fails.
			throw new ApplicationException(
					9126, jrEx);

		}
		// The returned file points to the final path, which may differ from the requested name
		// because of the random suffix.
		return new File(pathReporte.toString());
	}

}
