/*
 * Builds a payroll-forms report for one liquidator as a CSV file through PlanillaSoportesMngr and
 * mails it to the address held in the query DTO. If the file reaches one mebibyte it is zipped
 * first. The public method generates the file, picks the plain or zipped attachment, calls the
 * private mail helper and then deletes the local files it produced. The mail helper reads a
 * template whose location and subject come from EmailPropertiesConfiguration, and fills in a
 * support address taken from a general configuration parameter. It then hands an EmailVO with one
 * recipient and one attachment to MailSender.
 */
package com.welvenex.sop.biz.mngr;

import com.welvenex.cfg.biz.mngr.ConfiguracionGeneralConsultaCoherence;
import com.welvenex.cfg.biz.transfer.ParametroDTO;
import com.welvenex.cfg.biz.type.ParametrosType;
import com.welvenex.common.biz.mail.EmailPropertiesConfiguration;
import com.welvenex.common.biz.mail.MailSender;
import com.welvenex.common.biz.model.EmailVO;
import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.pla.biz.util.SetMailVOConstantes;
import com.welvenex.sop.biz.GenerarReportePlanillasPorLiquidadorSvc;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.common.util.UtilidadesFile;
import com.lucasian.common.util.ZipFileUtil;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class GenerarReportePlanillasPorLiquidadorMngr extends CommonMngr implements GenerarReportePlanillasPorLiquidadorSvc {


	/**
	 * Keeps the connection in CommonMngr; getConnection later passes this same connection to
	 * PlanillaSoportesMngr.
	 */
	public GenerarReportePlanillasPorLiquidadorMngr(Connection conn) {
		super(conn);
	}

	private static final Logger logger = Logger.getLogger(GenerarReportePlanillasPorLiquidadorMngr.class.getName());

	/**
	 * Delegates removal to ManejoArchivos; because it is protected and non-static, a subclass can
	 * override it to change how generated files are removed.
	 */
	protected void eliminarArchivo(File archivoABorrar) {
		ManejoArchivos.EliminarArchivoLocal(archivoABorrar);
	}

	/**
	 * Deletion happens only after the mail call returns, so an ApplicationException raised while
	 * mailing leaves the generated files on disk.
	 */
	public void generarArchivoXlsPlanillasLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO)
			throws ApplicationException {

		PlanillaSoportesMngr planillaSoportesMngr = new PlanillaSoportesMngr(getConnection());

		String fullPath = planillaSoportesMngr.generarCsvPlanillasPorLiquidador(consultaPlanillasLiquidadorDTO);

		Collection<File> files = new ArrayList<File>();

		File file = new File(fullPath.toString());

		// Integer division to whole mebibytes: 1,572,864 bytes gives 1 and takes the zip branch,
		// while 1,048,575 bytes gives 0 and the CSV is sent uncompressed.
		long tamanoMb = file.length() / (1024L * 1024L);

		if (tamanoMb >= 1) {
			// Drops the last four characters, which fits a dot plus a three-letter extension:
			// "reporte.csv" becomes "reporte".
			String nombreArchivoSinExtension = file.getName().substring(0, file.getName().length() - 4);
			String rutaAbsoluta = file.getAbsolutePath();
			// Keeps the directory including its trailing separator, so the zip is created next to
			// the CSV under the same base name.
			String rutaDirectorio = rutaAbsoluta.substring(0, rutaAbsoluta.lastIndexOf(File.separator) + 1);

			// agregar el archivo a lista para crear el ZIP
			files.add(file);

			File zipFile = new File(rutaDirectorio + nombreArchivoSinExtension + ".zip");
			logger.debug("comprimir archivo generado");

			try {
				ZipFileUtil.dozipWrite(files, zipFile, "");
			} catch (IOException e) {
				logger.warn("Ocurrio un error generando el soporte de planillas por liquidador", e);
			}

			enviarMailConReportePlanillasPorLiquidador(zipFile, consultaPlanillasLiquidadorDTO.getEmailLiquidador());

			// Both the zip and the source CSV are removed once the mail has been sent.
			eliminarArchivo(zipFile);
			eliminarArchivo(file);

		} else {
			enviarMailConReportePlanillasPorLiquidador(file, consultaPlanillasLiquidadorDTO.getEmailLiquidador());
			eliminarArchivo(file);
		}
	}

	
	/**
	 * The address from parameter CORREO_SOPORTE_ACTIVACION_USUARIO is used both as the sender and
	 * as the value of {correoSoporte} in the body. When that parameter is absent, both become an
	 * empty string. The recipient list always holds exactly the single address passed in, and the
	 * attachment list holds only the given file.
	 */
	private static void enviarMailConReportePlanillasPorLiquidador(File fileArchivo, String email)
			throws ApplicationException {

		ConfiguracionGeneralConsultaCoherence configuracionGeneralConsultaCoherence = new ConfiguracionGeneralConsultaCoherence();

		ArrayList<String> direccionesDestinoEnvio = new ArrayList<String>();

		String usuarioSoporteActivacion = "";

		ParametroDTO parametroCorreo = null;

		direccionesDestinoEnvio.add(email);

		parametroCorreo = configuracionGeneralConsultaCoherence
				.consultarParametro(ParametrosType.CORREO_SOPORTE_ACTIVACION_USUARIO.getIdSoiParametro(), null);
		if (parametroCorreo != null) {
			usuarioSoporteActivacion = parametroCorreo.getValorCadena();
		}

		EmailPropertiesConfiguration emailPropertiesConfiguration = EmailPropertiesConfiguration.getInstance();

		String templateFileName = emailPropertiesConfiguration
				.getValorPropiedad("reporte.planillas.por.liquidador.template");
		String baseTemplateFile = emailPropertiesConfiguration.getValorPropiedad("base.template");

		String tituloMensaje = emailPropertiesConfiguration.getValorPropiedad("reporte.planillas.por.liquidador.titulo");
		// The template path is the template name resolved inside the directory named by
		// base.template.
		File templateFile = new File(baseTemplateFile, templateFileName);

		// SystemException 1003 is raised here only when the file neither exists nor is readable; a
		// failed read below raises the same code with the cause attached.
		if (!templateFile.exists() && !templateFile.canRead()) {
			throw new SystemException(1003, new Object[] { templateFileName });
		}
		StringBuilder stringMessageBuilder = new StringBuilder();

		try {
			stringMessageBuilder = UtilidadesFile.readFile(templateFile);
		} catch (IOException ex) {
			throw new SystemException(1003, new Object[] { templateFileName },ex);
		}
		// replaceAll takes a regular expression, so the opening brace is escaped; every occurrence
		// of {correoSoporte} in the template is replaced.
		String mensajeReemplazo = stringMessageBuilder.toString();

		// se remplazan las variables contenidas en el template por sus respectivos
		// valores
		mensajeReemplazo = mensajeReemplazo.replaceAll("\\{correoSoporte}", usuarioSoporteActivacion);

		logger.debug(new StringBuilder().append("Cuerpo del mensaje=[").append(mensajeReemplazo).append("]")
				.toString());
		EmailVO emailVO = new EmailVO();
		emailVO.setFromAddress(usuarioSoporteActivacion);
		emailVO.setSubject(tituloMensaje);
		emailVO.setText(mensajeReemplazo);
		emailVO.setToAddresses(direccionesDestinoEnvio);
		SetMailVOConstantes.setMailVOConstantes(emailVO);

		ArrayList<File> archivo = new ArrayList<File>();
		archivo.add(fileArchivo);
		emailVO.setArchivosAdjuntos(archivo);


		logger.debug(
				new StringBuilder().append("Enviando mensaje enviarMailConReportePlanillasPorLiquidador [")
						.append(emailVO).append("]").toString());
		// Any exception thrown by MailSender propagates to the caller before
		// generarArchivoXlsPlanillasLiquidador deletes its files.
		MailSender.sendMail(emailVO);
		logger.debug(new StringBuilder().append("Mensaje enviado exitosamente=[").append(emailVO).append("]").toString());
	}


	@Override
	public void inicioGenerarArchivoXlsPlanillasLiquidador(
			ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO) throws ApplicationException {
		
	}
	


}
