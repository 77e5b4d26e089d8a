package com.welvenex.sop.biz.delegate;

import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;

import com.icegreen.greenmail.util.GreenMail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.mail.Address;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import standin.db.OracleH2DataSource;

/**
 * Datos de las pruebas de planillas por liquidador, RUAF y links de descarga
 * (datos-liquidador-ruaf-descargas.sql, una sola vez por JVM), el estado de sus generaciones y sus correos.
 */
final class DatosLiquidadorRuafDescargas {

	private DatosLiquidadorRuafDescargas() {
	}

	static synchronized void cargar() throws Exception {
		if (consultar("SELECT COUNT(*) FROM SOI_RESPONSABLE_LIQ_APTE WHERE ID_SOI_RESPONSABLE_LIQ_APTE = ?", 4001L) == 0) {
			try (Connection conexion = dataSource().unwrap(JdbcDataSource.class).getConnection()) {
				OracleH2DataSource.ejecutarScript(conexion, "datos-liquidador-ruaf-descargas.sql");
			}
		}
	}

	/** Una generacion en curso (GENERANDO desde ahora) del usuario, como la deja una solicitud que aun no termina. */
	static void enGeneracion(long id, String usuario, TipoSoporteDePagoType tipo) throws Exception {
		actualizar("INSERT INTO SOI_GENERACION_SOPORTE (ID_SOI_GENERACION_SOPORTE, ESTADO_GENERACION, FECHA_CREACION, ID_TIPO_SOPORTE, USUARIO_CREACION)"
				+ " VALUES (?, ?, CURRENT_TIMESTAMP, ?, ?)", id, EstadoGeneracionSoporteType.GENERANDO.getIdEstado(), tipo.getIdTipoComprobante(), usuario);
	}

	/** Estado de la ultima generacion del usuario. */
	static long estadoGeneracion(String usuario) throws Exception {
		return consultar("SELECT ESTADO_GENERACION FROM SOI_GENERACION_SOPORTE WHERE USUARIO_CREACION = ? ORDER BY ID_SOI_GENERACION_SOPORTE DESC", usuario);
	}

	/** El primer valor numerico de la consulta, -1 si no hay filas. */
	static long consultar(String sql, Object... parametros) throws Exception {
		try (Connection conexion = dataSource().getConnection(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				sentencia.setObject(i + 1, parametros[i]);
			}
			try (ResultSet filas = sentencia.executeQuery()) {
				return filas.next() ? filas.getLong(1) : -1;
			}
		}
	}

	static void actualizar(String sql, Object... parametros) throws Exception {
		try (Connection conexion = dataSource().getConnection(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				sentencia.setObject(i + 1, parametros[i]);
			}
			sentencia.executeUpdate();
		}
	}

	/** El correo recibido para la direccion (espera hasta un minuto a que llegue). */
	static MimeMessage correoPara(GreenMail greenMail, String direccion) throws Exception {
		for (int intento = 0; intento < 600; intento++) {
			for (MimeMessage correo : greenMail.getReceivedMessages()) {
				if (Arrays.<Address>asList(correo.getAllRecipients()).contains(new InternetAddress(direccion))) {
					return correo;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No llego correo para " + direccion);
	}

	/** El texto de las partes del correo que no son adjuntos. */
	static String texto(Part parte) throws Exception {
		Object contenido = parte.getContent();
		if (contenido instanceof Multipart) {
			StringBuilder texto = new StringBuilder();
			for (int i = 0; i < ((Multipart) contenido).getCount(); i++) {
				texto.append(texto(((Multipart) contenido).getBodyPart(i)));
			}
			return texto.toString();
		}
		return parte.getFileName() == null && contenido instanceof String ? (String) contenido : "";
	}

	private static DataSource dataSource() throws Exception {
		return (DataSource) new InitialContext().lookup("java:comp/env/jdbc/SoiDS");
	}
}
