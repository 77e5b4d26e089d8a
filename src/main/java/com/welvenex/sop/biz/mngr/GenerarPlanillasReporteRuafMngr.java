package com.welvenex.sop.biz.mngr;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.common.biz.mail.EmailPropertiesConfiguration;
import com.welvenex.common.biz.mail.MailSender;
import com.welvenex.common.biz.model.EmailVO;
import com.welvenex.pla.biz.configuration.PlaPropertiesConfiguration;
import com.welvenex.pla.biz.transfer.DatosReporteRuafDTO;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.pla.biz.util.SetMailVOConstantes;
import com.welvenex.sop.biz.GenerarReportePlanillasRuafSvc;
import com.welvenex.sop.biz.roe.OracleReportePlanillasRuafROE;
import com.welvenex.sop.biz.transfer.PlanillaRuafDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.common.util.UtilidadesFile;
import com.lucasian.common.util.ZipFileUtil;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Implementacion de los mï¿½todos definidos en la interfaz <code>GenerarReportePlanillasRuafSvc</code>
 * 
 *
 */
public class GenerarPlanillasReporteRuafMngr extends CommonMngr implements GenerarReportePlanillasRuafSvc {

	/** Ruta local donde se genera el reporte RUAF */
	private static String rutaArchRuafGenerado = PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.reporte.ruaf.local");
	/** Ruta del directorio de descarga del reporte RUAF */
	private static String rutaArchRuafDescarga = PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.reporte.ruaf.descarga");
	/** Atributo pathDestino */
	protected StringBuilder pathDestino = null;
	/** Atributo pathOrigen */
	protected StringBuilder pathOrigen = null;
	/** Constante para el prefijo del archivo RUAF INFO */
	private static String INFO = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.info");
	/** Constante para el prefijo del archivo RUAF RES */
	private static String RES = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.res");
	/** Constante del sufijo del archivo RUAF */
	private static String extension = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.ext");
	/** Constante para el codigo del operador en el nombre del archivo RUAF */
	private static String codOperador = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.operador");
	/** Constante para el prefijo del zip PILO */
	private static String pilo = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.pilo");
	/** Constante para el prefijo del zip OP */
	private static String OP = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.op");
	/** Constante para el prefijo del zip ceros de relleno */
	private static String ceros = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.ceros");
	/** Constante para el prefijo del zip SOI */
	private static String opSoi = PlaPropertiesConfiguration.getInstance().getValorPropiedad("reporte.ruaf.nombre.opsoi");
	/** Constante para obtener el path al reporte en una maquia distinta a la que lo genera*/ 
	private static String ruaf =  PlaPropertiesConfiguration.getInstance().getValorPropiedad("ruta.reporte.ruta.nombre");
	/** Constante <code>LOGGER para loggear la clase</code> */
	private static final Logger logger = Logger.getLogger(GenerarPlanillasReporteRuafMngr.class.getName());

	/**
	 * Constructor de la clase con la conexion
	 * 
	 * @param conn
	 */
	public GenerarPlanillasReporteRuafMngr(Connection conn) {
		super(conn);
	}

	/**
	 * Genera el reporte en el formato RUAF y lo coloca en un zip en el directorio de decarga de soportes.
	 * Adicionalmente envia el email en donde se da aviso de la conclusiï¿½n del proceso.
	 * 
	 * @param planillaRuafDTO
	 */
	@Override
	public void generarReporteRuaf(PlanillaRuafDTO planillaRuafDTO) throws ApplicationException {
		int numeroPagina = 0;
		// Each database query fetches at most 200 records; the whole report is still written to a
		// single file.
		int regPorPagina = 200;
		try {
			String fullpath = generarTxtReporteRuaf(planillaRuafDTO, numeroPagina, regPorPagina);
			Collection<File> files = new ArrayList<File>();
			File file = new File(fullpath.toString());
			// A missing, unreadable or zero-length txt is treated as "no results": the support is
			// marked ERROR and the no-results email is sent instead of the error email.
			if (file.exists() && file.canRead() && file.length() > 0) {
				String nombreArchivoSinExtension = nombreRuafPil(planillaRuafDTO);
				// Extrayendo path
				String rutaAbsoluta = file.getAbsolutePath();
				// Keeps the trailing separator so the zip is created in the same directory as the
				// txt, i.e. the local generation path.
				String rutaDirectorio = rutaAbsoluta.substring(0, rutaAbsoluta.lastIndexOf(File.separator) + 1);
				// Se agrega el archivo de la consulta
				files.add(file);
				// The zip is named with the current timestamp rather than the report period, so
				// two runs in the same second produce the same name.
				File zipFile = new File(rutaDirectorio + nombreArchivoSinExtension + ".PIL");
				logger.debug("Iniciando Proceso de Generaciï¿½n zip del reporte RUAF");
				// Generamos el zip
				ZipFileUtil.dozipWrite(files, zipFile, "");

				// The zip is copied to the download directory and the local copy is deleted there,
				// so the later eliminarArchivo(zipFile) finds nothing to remove.
				trasladoReporteADirectorioDescarga(zipFile.getName());
				// Se setea el nombre del archivo para guardarse en la tabla de soportes
				planillaRuafDTO.setNombreArchivo(zipFile.getName());
				// Se actualiza el estado de generaciï¿½n a finalizado
				registraGeneracionSoporte(planillaRuafDTO, EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
				// enviar email
				enviarMailReporteRuafExitoso(planillaRuafDTO);
				// eliminar txt y zip de la ruta local
				eliminarArchivo(zipFile);
				// The txt is removed only on success; on IOException or SQLException it may remain
				// in the local directory.
				eliminarArchivo(file);
			} else { // EL archivo no existe o tamaï¿½o 0
					 // Se actualiza el estado de generaciï¿½n a error
				registraGeneracionSoporte(planillaRuafDTO, EstadoGeneracionSoporteType.ERROR.getIdEstado());
				// enviar email con mensaje de que no se encontraron resultados
				enviarMailReporteRuafSinResultados(planillaRuafDTO);
			}
		} catch (IOException e1) {
			// Se actualiza el estado de generaciï¿½n a error
			registraGeneracionSoporte(planillaRuafDTO, EstadoGeneracionSoporteType.ERROR.getIdEstado());
			// Error state and email are handled here instead of propagating, so callers see a
			// normal return for I/O and SQL failures; failures in the email itself still
			// propagate.
			enviarMailReporteRuafError(planillaRuafDTO);
			logger.error("Ocurrio un error a nivel de generacion o procesado del archivo a generar", e1);
		} catch (SQLException e2) {
			// Se actualiza el estado de generaciï¿½n a error
			registraGeneracionSoporte(planillaRuafDTO, EstadoGeneracionSoporteType.ERROR.getIdEstado());
			enviarMailReporteRuafError(planillaRuafDTO);
			logger.error("ocurrio error a nivel sql en el proceso", e2);
		}
	}

	/**
	 * Genera el archivo txt con el reporte Ruaf
	 * 
	 * @param planillaRuafDTO
	 */
	public String generarTxtReporteRuaf(PlanillaRuafDTO planillaRuafDTO, int numPagina, int regXPagina) throws IOException, 
			SQLException {
		// Lista que recoge todos los registros resultantes de la consulta.
		Collection<DatosReporteRuafDTO> datosReporteRuafDTOs = null;
		// Nombre del txt
		String nombreArchivoRuaf = nombreArchivoRuaf(planillaRuafDTO);

		// Se crea el objeto File y se enlaza con el archivo en la ruta general definida
		// como constante
		FileWriter fw = new FileWriter(rutaArchRuafGenerado + nombreArchivoRuaf);
		BufferedWriter bw = new BufferedWriter(fw);
		PrintWriter salida = new PrintWriter(bw);
		// Se incializa la variable para indicar si el numero de linea actual es
		// diferente de cero; recorre toda la coleccion o ResultSet.
		int i = 0;

		OracleReportePlanillasRuafROE oracleReportePlanillasRuafROE = new OracleReportePlanillasRuafROE(getConnection());
		// The ROE pages are 1-based: with regXPagina 200, page 1 covers records 1 to 200, page 2
		// records 201 to 400.
		numPagina = numPagina + 1;
		datosReporteRuafDTOs = oracleReportePlanillasRuafROE.consultarDatosReporteRuaf(planillaRuafDTO, numPagina, regXPagina);
		if (!datosReporteRuafDTOs.isEmpty()) {
			// The loop keeps asking for the next page until a query comes back empty, so every
			// record is written and the last call always returns an empty collection; page numbers
			// start at 1 because numPagina is incremented before the first query.
			while (!datosReporteRuafDTOs.isEmpty()) {
				for (DatosReporteRuafDTO dto : datosReporteRuafDTOs) {
					// Separators go before every record except the first, so the file never ends
					// with a trailing CRLF; i counts records across all pages, not just the
					// current one.
					if (i > 0) {
						salida.print("\r\n");
					}

					salida.print(dto.getCodOperador() + "," + dto.getPlanilla() +
						"," + dto.getTpPlanilla() + "," + dto.getFechaPago() + "," +
						dto.getTpDocumento() + "," + dto.getDocumento() + "," +
						dto.getCodAfpReportada() + "," + dto.getCodAfpCorregida());
					i++;
				}// fin for
				numPagina = numPagina + 1;
				datosReporteRuafDTOs = oracleReportePlanillasRuafROE.consultarDatosReporteRuaf(planillaRuafDTO, numPagina, regXPagina);
			}
		}
		else {
			// With no records the file is closed and deleted, but the path is still returned; the
			// caller detects the empty case because the file no longer exists.
			salida.close();
			// Se elimina el archivo creado
			eliminarArchivo(new File(rutaArchRuafGenerado + nombreArchivoRuaf));
		}
		// On the empty branch this second close runs on an already closed writer, which
		// PrintWriter tolerates.
		salida.close();
		return rutaArchRuafGenerado + nombreArchivoRuaf;
	}

	/**
	 * Se encarga de trasladar el reporte generado al directorio de descargas
	 * 
	 * @param nombreReporte
	 * @return File
	 */
	protected File trasladoReporteADirectorioDescarga(String nombreReporte) throws ApplicationException {
		// se concatena el nombre del reporte para registar el path de donde se generï¿½ el
		// archivo y el path destino
		final StringBuilder nombreReporteCompleto = new StringBuilder(nombreReporte);
		// pathOrigen assumes the file lives directly in rutaArchRuafGenerado; this holds because
		// the txt, and therefore the zip beside it, are created there.
		pathOrigen = new StringBuilder(rutaArchRuafGenerado).append(nombreReporteCompleto);
		pathDestino = new StringBuilder(rutaArchRuafDescarga).append(nombreReporteCompleto);

		try {
			ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
			ManejoArchivos.EliminarArchivoLocal(new File(pathOrigen.toString()));
		}
		catch (Exception ex) {
			// Any copy or delete failure is wrapped as error 9127 with the destination path as
			// argument.
			throw new ApplicationException(9127, new Object[] { pathDestino.toString() }, ex);
		}
		return new File(pathDestino.toString());
	}

	/**
	 * Genera el nombre del archivo RUAF
	 * 
	 * @param planillaRuafDTO
	 * @return String: nombre del archivo con extension
	 */
	private String nombreArchivoRuaf(PlanillaRuafDTO planillaRuafDTO) {
		StringBuilder nombre = new StringBuilder();
		String periodo;
		String month;
		// The period comes from fechaDesde, not the current date: a fechaDesde in March 2015 gives
		// periodo "201503".
		int year = planillaRuafDTO.getFechaDesde().get(Calendar.YEAR);
		int mes = (planillaRuafDTO.getFechaDesde().get(Calendar.MONTH) + 1);
		if (mes < 10) {
			month = "0" + mes;
		}
		else {
			month = Integer.toString(mes);
		}
		periodo = year + month;

		// Se construye el nombre con prefijo INFO
		nombre.append(INFO).append(periodo).append(RES).append(codOperador)
			.append(extension);
		return nombre.toString();
	}

	/**
	 * Envia mensaje vï¿½a mail notificando que el proceso ha sido finalizado exitosamente e
	 * informa sobre el link de donde puede descargarse
	 * 
	 * @param planillaRuafDTO
	 */
	private static void enviarMailReporteRuafExitoso(PlanillaRuafDTO planillaRuafDTO) throws ApplicationException {

		ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence =
			new ConfiguracionGeneralConsultaCoherence();
		Collection<String> direccionesDestinoEnvio = new ArrayList<String>();
		String usuarioSoporteActivacion = "";
		String urlSoportes = "";
		ParametroDTO parametroCorreo = null;
		ParametroDTO parametroUrl = null;

		// A null getCorreos() throws NullPointerException here before any email is attempted.
		String[] ecorreos = planillaRuafDTO.getCorreos().clone();
		for (int i = 0; i < ecorreos.length; i++) {
			direccionesDestinoEnvio.add(ecorreos[i]);
		}

		parametroCorreo =
			configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO
				.getIdSoiParametro(), null);
		if (parametroCorreo != null) {
			usuarioSoporteActivacion = parametroCorreo.getValorCadena();
		}
		parametroUrl =
			configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.URL_DESCARG_SOP.getIdSoiParametro(),
				null);
		if (parametroUrl != null) {
			urlSoportes = parametroUrl.getValorCadena();
		}

		EmailPropertiesConfiguration emailPropertiesConfiguration = EmailPropertiesConfiguration.getInstance();
		String templateFileName = emailPropertiesConfiguration.getValorPropiedad("reporte.ruaf.template");
		String baseTemplateFile = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String tituloMensaje = emailPropertiesConfiguration.getValorPropiedad("reporte.ruaf.titulo");

		File templateFile = new File(baseTemplateFile, templateFileName);
		// Only throws when the template neither exists nor is readable; an existing but unreadable
		// file falls through to readFile, whose IOException is mapped to the same 1003 error.
		if (!templateFile.exists() && !templateFile.canRead()) {
			throw new SystemException(1003, new Object[] { templateFileName });
		}

		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		}
		catch (IOException ex) {
			throw new SystemException(1003, new Object[] { templateFileName }, ex);
		}

		String mensajeReemplazo = stringMessageBuilder.toString();

		// Unless the template starts with "S", its first three characters are dropped; a template
		// shorter than three characters then throws StringIndexOutOfBoundsException.
		if (!mensajeReemplazo.startsWith("S")) {
			mensajeReemplazo = mensajeReemplazo.substring(3, mensajeReemplazo.length());
		}

		// replaceAll treats the replacement as a regex replacement string, so a "$" or "\" in the
		// configured value would be interpreted rather than copied.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", usuarioSoporteActivacion);
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{linkRuaf}", urlSoportes + ruaf);
		// The link points to the download URL, plus the configured report path, plus the zip name
		// set by generarReporteRuaf; with no URL parameter it starts with "null" only if ruaf is
		// null, otherwise with the empty string.
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{url}", urlSoportes + ruaf + "/" + planillaRuafDTO.getNombreArchivo());

		logger.debug("Cuerpo del mensaje=[" + mensajeReemplazo + "]");

		EmailVO emailVO = new EmailVO();
		// The support address is also the sender; when the parameter is absent the From address is
		// an empty string.
		emailVO.setFromAddress(usuarioSoporteActivacion);
		emailVO.setSubject(tituloMensaje);
		emailVO.setText(mensajeReemplazo);
		emailVO.setToAddresses(direccionesDestinoEnvio);
		SetMailVOConstantes.setMailVOConstantes(emailVO);

		logger.debug(new StringBuilder("Enviando mensaje enviarMailConReportePlanillasPorLiquidador [").append(emailVO)
			.append("]"));
		MailSender.sendMail(emailVO);
		logger.debug("Mensaje enviado exitosamente=[" + emailVO + "]");
	}

	/**
	 * Se envï¿½a un mensaje informando que el proceso no encontrï¿½ resultados. Recibe como
	 * parï¿½metros el DTO que contiene los datos del usuario quien lanzï¿½ el proceso y
	 * correo al cual se enviarï¿½ el mensaje
	 * 
	 * @param planillaRuafDTO
	 */
	private static void enviarMailReporteRuafSinResultados(PlanillaRuafDTO planillaRuafDTO) throws ApplicationException {

		ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence =
			new ConfiguracionGeneralConsultaCoherence();
		Collection<String> direccionesDestinoEnvio = new ArrayList<String>();
		String usuarioSoporteActivacion = "";
		ParametroDTO parametroCorreo = null;

		String[] ecorreos = planillaRuafDTO.getCorreos().clone();
		for (int i = 0; i < ecorreos.length; i++) {
			direccionesDestinoEnvio.add(ecorreos[i]);
		}

		parametroCorreo =
			configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO
				.getIdSoiParametro(), null);
		if (parametroCorreo != null) {
			usuarioSoporteActivacion = parametroCorreo.getValorCadena();
		}

		EmailPropertiesConfiguration emailPropertiesConfiguration = EmailPropertiesConfiguration.getInstance();
		String templateFileName = emailPropertiesConfiguration.getValorPropiedad("reporte.ruaf.template.noresultado");
		String baseTemplateFile = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String tituloMensaje = emailPropertiesConfiguration.getValorPropiedad("reporte.ruaf.titulo");

		File templateFile = new File(baseTemplateFile, templateFileName);
		if (!templateFile.exists() && !templateFile.canRead()) {
			throw new SystemException(1003, new Object[] { templateFileName });
		}

		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		}
		catch (IOException ex) {
			throw new SystemException(1003, new Object[] { templateFileName }, ex);
		}

		String mensajeReemplazo = stringMessageBuilder.toString();

		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", usuarioSoporteActivacion);
		logger.debug("Cuerpo del mensaje=[" + mensajeReemplazo + "]");

		EmailVO emailVO = new EmailVO();
		emailVO.setFromAddress(usuarioSoporteActivacion);
		emailVO.setSubject(tituloMensaje);
		emailVO.setText(mensajeReemplazo);
		emailVO.setToAddresses(direccionesDestinoEnvio);
		SetMailVOConstantes.setMailVOConstantes(emailVO);

		logger.debug(new StringBuilder("Enviando mensaje enviarMailConReportePlanillasPorLiquidador [").append(emailVO)
			.append("]"));
		MailSender.sendMail(emailVO);
		logger.debug("Mensaje enviado exitosamente=[" + emailVO + "]");
	}

	/**
	 * Se envï¿½a un mensaje informando sobre la excepciï¿½n a nivel de proceso. Recibe
	 * como parï¿½metro el DTO que contiene los datos del usuario quien lanzï¿½ el
	 * proceso y correo al cual se enviarï¿½ el mensaje
	 * 
	 * @param planillaRuafDTO
	 */
	private static void enviarMailReporteRuafError(PlanillaRuafDTO planillaRuafDTO) throws ApplicationException {

		ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence =
			new ConfiguracionGeneralConsultaCoherence();
		ArrayList<String> direccionesDestinoEnvio = new ArrayList<String>();
		String usuarioSoporteActivacion = "";
		ParametroDTO parametroCorreo = null;

		String[] ecorreos = planillaRuafDTO.getCorreos().clone();
		for (int i = 0; i < ecorreos.length; i++) {
			direccionesDestinoEnvio.add(ecorreos[i]);
		}

		parametroCorreo =
			configuracionGeneralConsultaCoherence.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO
				.getIdSoiParametro(), null);
		if (parametroCorreo != null) {
			usuarioSoporteActivacion = parametroCorreo.getValorCadena();
		}

		EmailPropertiesConfiguration emailPropertiesConfiguration = EmailPropertiesConfiguration.getInstance();
		String templateFileName = emailPropertiesConfiguration.getValorPropiedad("reporte.ruaf.error");
		String baseTemplateFile = EmailPropertiesConfiguration.getInstance().getValorPropiedad("base.template");
		String tituloMensaje = emailPropertiesConfiguration.getValorPropiedad("reporte.ruaf.titulo");

		File templateFile = new File(baseTemplateFile, templateFileName);
		if (!templateFile.exists() && !templateFile.canRead()) {
			throw new SystemException(1003, new Object[] { templateFileName });
		}

		StringBuilder stringMessageBuilder = new StringBuilder();
		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		}
		catch (IOException ex) {
			throw new SystemException(1003, new Object[] { templateFileName }, ex);
		}

		String mensajeReemplazo = stringMessageBuilder.toString();

		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", usuarioSoporteActivacion);
		logger.debug("Cuerpo del mensaje=[" + mensajeReemplazo + "]");

		EmailVO emailVO = new EmailVO();
		emailVO.setFromAddress(usuarioSoporteActivacion);
		emailVO.setSubject(tituloMensaje);
		emailVO.setText(mensajeReemplazo);
		emailVO.setToAddresses(direccionesDestinoEnvio);
		SetMailVOConstantes.setMailVOConstantes(emailVO);

		logger.debug(new StringBuilder("Enviando mensaje enviarMailConReportePlanillasPorLiquidador [").append(emailVO)
			.append("]"));
		MailSender.sendMail(emailVO);
		logger.debug("Mensaje enviado exitosamente=[" + emailVO + "]");
	}

	/**
	 * Nombre del Zip: PILO(prefijo) + AAAA(aï¿½o) + MM(mes) + DD(dï¿½a) + OP(codigo fijo) +
	 * ceros de relleno + SOI(codigo fijo) + HH(hora)+MM(Minutos)+SS(segundos) + .PIL
	 * 
	 * @param planillaRuafDTO
	 *            METODO ENCARGADO DE OBTENER EL NOMBRE DEL ARCHIVO ZIP SIN LA EXTENSION.
	 *            SE CONFORMA DE LA SIGUIENTE MANERA: PILO(prefijo) + AAAA(aï¿½o) +
	 *            MM(mes) + DD(dï¿½a) + OP(codigo fijo) + ceros de relleno + SOI(codigo
	 *            fijo) + HH(hora)+MM(Minutos)+SS(segundos)
	 */
	private String nombreRuafPil(PlanillaRuafDTO planillaRuafDTO) {
		// Example at 2015-03-07 09:05:04: pilo + "20150307" + OP + ceros + opSoi + "090504";
		// HOUR_OF_DAY gives a 24-hour clock.
		StringBuilder nombrePil = new StringBuilder(pilo);
		String month = null;
		String day = null;
		String hour = null;
		String minute = null;
		String second = null;

		Calendar fecha = Calendar.getInstance();
		String year = Integer.toString(fecha.get(Calendar.YEAR));
		int mes = fecha.get(Calendar.MONTH) + 1;
		int dia = fecha.get(Calendar.DATE);
		int hora = fecha.get(Calendar.HOUR_OF_DAY);
		int minuto = fecha.get(Calendar.MINUTE);
		int segundo = fecha.get(Calendar.SECOND);

		month = completarDosDigitos(mes);
		day = completarDosDigitos(dia);
		hour = completarDosDigitos(hora);
		minute = completarDosDigitos(minuto);
		second = completarDosDigitos(segundo);
		nombrePil.append(year + month + day).append(OP).append(ceros).append(opSoi).append(hour + minute + second);
		return nombrePil.toString();
	}

	/**
	 * Metodo que recibe un entero con el elemento s de la fecha y la retorna como String
	 * agregando un cero si es necesario para que no queden los elementos unitarios
	 * 
	 * @param entero
	 * @return
	 */
	private String completarDosDigitos(int entero) {
		// Pads single digits to two characters, e.g. 7 becomes "07"; values of 10 or more and
		// negatives are returned unpadded.
		if (entero < 10) {
			return "0" + entero;
		}
		else {
			return Integer.toString(entero);
		}
	}

	/**
	 * Metodo que elimina Archivo, archivo.
	 * 
	 * @param archivoABorrar
	 */
	protected void eliminarArchivo(File archivoABorrar) {
		ManejoArchivos.EliminarArchivoLocal(archivoABorrar);
	}

	/**
	 * Se registra el estado de la generacion del soporte segï¿½n indique estadoSoporte
	 * 
	 * @param planillaRuafDTO
	 * @param estadoSoporte
	 * @throws ApplicationException
	 * 
	 */
	public void registraGeneracionSoporte(PlanillaRuafDTO planillaRuafDTO, int estadoSoporte) throws ApplicationException {
		// Uses the same connection as this manager, so the state update shares its transaction
		// context.
		GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(getConnection());
		generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaRuafDTO.getIdGeneracionSoporte(), estadoSoporte);
	}
}
