package com.welvenex.sop.biz.delegate;

import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import standin.db.OracleH2DataSource;

/**
 * Datos y lecturas de las pruebas de reportes y certificados (llaves 3000-3999, documentos 93...):
 * carga datos-reportes-certificados.sql una vez por base, lee el texto de un PDF, las entradas de un
 * ZIP y los correos de un destinatario.
 */
final class DatosReportesCertificados {

	static final long APORTANTE = 3000L;
	static final String NIT = "930000001";

	private DatosReportesCertificados() {
	}

	/** Carga los datos de las pruebas si la base aun no los tiene (la base dura toda la JVM). */
	static void cargar() throws Exception {
		DataSource dataSource = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/SoiDS");
		try (Connection conexion = dataSource.getConnection();
				ResultSet rst = conexion.createStatement().executeQuery("SELECT COUNT(*) FROM SOI_APORTANTE WHERE ID_SOI_APORTANTE = 3000")) {
			rst.next();
			if (rst.getInt(1) == 0) {
				OracleH2DataSource.ejecutarScript(conexion, "datos-reportes-certificados.sql");
			}
		}
	}

	static Calendar fecha(int ano, int mes, int dia) {
		return new GregorianCalendar(ano, mes - 1, dia);
	}

	/** El texto de todas las paginas del PDF. */
	static String textoPdf(byte[] pdf) throws Exception {
		PdfReader lector = new PdfReader(pdf);
		PdfTextExtractor extractor = new PdfTextExtractor(lector);
		StringBuilder texto = new StringBuilder();
		for (int pagina = 1; pagina <= lector.getNumberOfPages(); pagina++) {
			texto.append(extractor.getTextFromPage(pagina)).append('\n');
		}
		return texto.toString();
	}

	/** Nombre y contenido de cada entrada del ZIP, en orden. */
	static Map<String, byte[]> entradasZip(InputStream zip) throws Exception {
		Map<String, byte[]> entradas = new LinkedHashMap<>();
		try (ZipInputStream entrada = new ZipInputStream(zip)) {
			for (ZipEntry e = entrada.getNextEntry(); e != null; e = entrada.getNextEntry()) {
				entradas.put(e.getName(), leer(entrada));
			}
		}
		return entradas;
	}

	static byte[] leer(InputStream entrada) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		entrada.transferTo(bytes);
		return bytes.toByteArray();
	}

	/** Los correos recibidos por el destinatario. */
	static List<MimeMessage> correos(GreenMail greenMail, String destinatario) throws Exception {
		List<MimeMessage> correos = new ArrayList<>();
		for (MimeMessage correo : greenMail.getReceivedMessages()) {
			if (new InternetAddress(destinatario).equals(correo.getRecipients(Message.RecipientType.TO)[0])) {
				correos.add(correo);
			}
		}
		return correos;
	}

	/** Las partes con nombre de archivo del correo, por nombre. */
	static Map<String, BodyPart> adjuntos(MimeMessage correo) throws Exception {
		Map<String, BodyPart> adjuntos = new LinkedHashMap<>();
		Multipart partes = (Multipart) correo.getContent();
		for (int i = 0; i < partes.getCount(); i++) {
			if (partes.getBodyPart(i).getFileName() != null) {
				adjuntos.put(partes.getBodyPart(i).getFileName(), partes.getBodyPart(i));
			}
		}
		return adjuntos;
	}

	/** El texto HTML del correo (la primera parte de texto que encuentre). */
	static String textoCorreo(Object contenido) throws Exception {
		if (contenido instanceof String) {
			return (String) contenido;
		}
		if (!(contenido instanceof Multipart)) {
			return null;
		}
		Multipart partes = (Multipart) contenido;
		for (int i = 0; i < partes.getCount(); i++) {
			String texto = textoCorreo(partes.getBodyPart(i).getContent());
			if (texto != null) {
				return texto;
			}
		}
		return null;
	}

	/**
	 * Cambia el valor de una llave de los ajustes del modulo (sop.properties ya cargado) y devuelve
	 * el anterior, para restaurarlo al terminar.
	 */
	static String cambiarAjusteSop(String llave, String valor) throws Exception {
		Field campo = SopPropertiesConfiguration.class.getDeclaredField("propiedades");
		campo.setAccessible(true);
		Object propiedades = campo.get(null);
		Field valores = propiedades.getClass().getDeclaredField("valores");
		valores.setAccessible(true);
		return (String) ((Properties) valores.get(propiedades)).setProperty(llave, valor);
	}
}
