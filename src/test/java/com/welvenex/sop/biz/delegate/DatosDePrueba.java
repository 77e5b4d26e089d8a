package com.welvenex.sop.biz.delegate;

import com.icegreen.greenmail.util.GreenMail;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.rules.ExternalResource;

import standin.ServidorAplicaciones;
import standin.db.OracleH2DataSource;

/**
 * El servidor de reemplazo con los datos de una prueba y las lecturas que comparten las pruebas del paquete.
 * Como {@code @ClassRule}: inicia standin.ServidorAplicaciones con datos-ejemplo.sql, carga el script de datos de
 * la clase (una sola vez por JVM: la base en memoria dura toda la JVM) y detiene el servidor al terminar la clase.
 * Lecturas: consultas y actualizaciones con parametros, correos recibidos por una direccion, sus adjuntos y su
 * texto, texto de un PDF y entradas de un ZIP.
 */
final class DatosDePrueba extends ExternalResource {

	/** Scripts de datos ya cargados en la base de esta JVM. */
	private static final Set<String> SCRIPTS_CARGADOS = new HashSet<>();

	private final String scriptDatos;
	private ServidorAplicaciones servidor;

	/** El servidor con datos-ejemplo.sql y luego el script de datos dado (recurso del class path de pruebas). */
	DatosDePrueba(String scriptDatos) {
		this.scriptDatos = scriptDatos;
	}

	@Override
	protected void before() throws Exception {
		servidor = new ServidorAplicaciones();
		// If starting the server or loading the script fails, it is stopped here, because JUnit
		// does not call after() when before() throws, and the server would otherwise stay running.
		try {
			servidor.iniciar("datos-ejemplo.sql");
			cargarUnaVez(scriptDatos);
		} catch (Exception e) {
			servidor.detener();
			throw e;
		}
	}

	@Override
	protected void after() {
		// after() cannot throw checked exceptions, so a failed stop is rethrown unchecked and
		// fails the class.
		try {
			servidor.detener();
		} catch (Exception e) {
			throw new IllegalStateException("No se pudo detener el servidor de aplicaciones", e);
		}
	}

	/** El SMTP en memoria del servidor. */
	GreenMail getGreenMail() {
		return servidor.getGreenMail();
	}

	/** Los correos recibidos para la direccion (entre sus destinatarios); espera hasta un minuto a que llegue el primero. */
	List<MimeMessage> correos(String direccion) throws Exception {
		InternetAddress destinatario = new InternetAddress(direccion);
		// 600 tries of 100 ms give the one-minute limit. It returns as soon as at least one
		// message matches and does not wait for later ones.
		for (int intento = 0; intento < 600; intento++) {
			List<MimeMessage> correos = new ArrayList<>();
			for (MimeMessage correo : servidor.getGreenMail().getReceivedMessages()) {
				// getAllRecipients covers To, Cc and Bcc. InternetAddress equality compares the
				// address part, not the personal name.
				if (Arrays.<Address>asList(correo.getAllRecipients()).contains(destinatario)) {
					correos.add(correo);
				}
			}
			if (!correos.isEmpty()) {
				return correos;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No llego correo para " + direccion);
	}

	/**
	 * Synchronized because the set is shared by every class in the JVM. A script is recorded only
	 * after it runs without error, so a failed script is tried again by the next class that asks
	 * for it.
	 */
	private static synchronized void cargarUnaVez(String script) throws Exception {
		if (!SCRIPTS_CARGADOS.contains(script)) {
			try (Connection conexion = dataSource().unwrap(JdbcDataSource.class).getConnection()) {
				OracleH2DataSource.ejecutarScript(conexion, script);
			}
			SCRIPTS_CARGADOS.add(script);
		}
	}

	/** Una conexion a la base del servidor (el DataSource de JNDI). */
	static Connection conexion() throws Exception {
		return dataSource().getConnection();
	}

	/** El primer valor numerico de la consulta, -1 si no hay filas. */
	static long consultar(String sql, Object... parametros) throws Exception {
		try (Connection conexion = conexion(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				sentencia.setObject(i + 1, parametros[i]);
			}
			try (ResultSet filas = sentencia.executeQuery()) {
				return filas.next() ? filas.getLong(1) : -1;
			}
		}
	}

	/**
	 * Each call uses its own connection. The updated row count is ignored, so an update that
	 * matches nothing passes silently.
	 */
	static void actualizar(String sql, Object... parametros) throws Exception {
		try (Connection conexion = conexion(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				sentencia.setObject(i + 1, parametros[i]);
			}
			sentencia.executeUpdate();
		}
	}

	/** Las partes con nombre de archivo del correo, por nombre, en orden (un nombre repetido es un error). */
	static Map<String, BodyPart> adjuntos(MimeMessage correo) throws Exception {
		// LinkedHashMap keeps the message's part order, so callers can take the first attachment.
		// Only top-level parts are searched, and a message whose content is not a Multipart fails
		// the cast.
		Map<String, BodyPart> adjuntos = new LinkedHashMap<>();
		Multipart partes = (Multipart) correo.getContent();
		for (int i = 0; i < partes.getCount(); i++) {
			BodyPart parte = partes.getBodyPart(i);
			// put returns the earlier part for a repeated name. Parts without a file name are
			// skipped.
			if (parte.getFileName() != null && adjuntos.put(parte.getFileName(), parte) != null) {
				throw new AssertionError("Adjunto repetido: " + parte.getFileName());
			}
		}
		return adjuntos;
	}

	/** El texto de las partes del correo que no son adjuntos. */
	static String textoCorreo(Part parte) throws Exception {
		// Nested multiparts are walked recursively and their texts joined with no separator. A
		// part with a file name, or with non-String content, adds "".
		Object contenido = parte.getContent();
		if (contenido instanceof Multipart) {
			StringBuilder texto = new StringBuilder();
			for (int i = 0; i < ((Multipart) contenido).getCount(); i++) {
				texto.append(textoCorreo(((Multipart) contenido).getBodyPart(i)));
			}
			return texto.toString();
		}
		return parte.getFileName() == null && contenido instanceof String ? (String) contenido : "";
	}

	/** El texto de todas las paginas del PDF. */
	static String textoPdf(byte[] pdf) throws Exception {
		try (PdfReader lector = new PdfReader(pdf)) {
			PdfTextExtractor extractor = new PdfTextExtractor(lector);
			StringBuilder texto = new StringBuilder();
			// PDF pages are numbered from 1, and each page's text is followed by '\n'.
			for (int pagina = 1; pagina <= lector.getNumberOfPages(); pagina++) {
				texto.append(extractor.getTextFromPage(pagina)).append('\n');
			}
			return texto.toString();
		}
	}

	/** Nombre y contenido de cada entrada del ZIP, en orden (un nombre repetido es un error); cierra el flujo. */
	static Map<String, byte[]> entradasZip(InputStream zip) throws Exception {
		Map<String, byte[]> entradas = new LinkedHashMap<>();
		// Closing the ZipInputStream also closes the given stream. leer stops at the end of the
		// current entry, not at the end of the file.
		try (ZipInputStream entrada = new ZipInputStream(zip)) {
			for (ZipEntry e = entrada.getNextEntry(); e != null; e = entrada.getNextEntry()) {
				if (entradas.put(e.getName(), leer(entrada)) != null) {
					throw new AssertionError("Entrada repetida: " + e.getName());
				}
			}
		}
		return entradas;
	}

	/**
	 * Todo el contenido del flujo. Con transferTo y no con readAllBytes: el flujo de una parte de un correo
	 * (BASE64DecoderStream de javax.mail) termina antes de tiempo con las lecturas cortas de readAllBytes.
	 */
	static byte[] leer(InputStream entrada) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		entrada.transferTo(bytes);
		return bytes.toByteArray();
	}

	private static DataSource dataSource() throws Exception {
		// The lookup runs on every call, so each caller gets the DataSource bound under this JNDI
		// name at that moment.
		return (DataSource) new InitialContext().lookup("java:comp/env/jdbc/SoiDS");
	}
}
