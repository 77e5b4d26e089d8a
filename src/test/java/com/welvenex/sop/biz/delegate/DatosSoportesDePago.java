package com.welvenex.sop.biz.delegate;

import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import standin.db.OracleH2DataSource;

/**
 * Datos de las pruebas de soportes de pago (datos-soportes-de-pago.sql, una sola vez por JVM), los filtros de sus
 * planillas y la lectura de lo que devuelven los trabajos: texto de los PDF, entradas de los ZIP, filas escritas.
 */
final class DatosSoportesDePago {

	static final long APORTANTE_CORREO = 2000L;
	static final long APORTANTE_DESCARGA = 2001L;
	/** Planilla de activos de 21 cotizantes (impares en Bogota y centro 1, pares en Medellin y centro 2). */
	static final long PLANILLA = 2000L;
	/** Planilla de activos de 2 cotizantes no guardada completamente. */
	static final long PLANILLA_NO_GUARDADA = 2001L;
	/** Planilla de 21 pensionados del aportante de la lista de descarga. */
	static final long PLANILLA_PENSIONADOS = 2000L;

	private DatosSoportesDePago() {
	}

	static synchronized void cargar() throws Exception {
		if (contar("SELECT COUNT(*) FROM SOI_PLANILLA WHERE ID_SOI_PLANILLA = ?", PLANILLA) == 0) {
			DataSource dataSource = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/SoiDS");
			try (Connection conexion = dataSource.unwrap(JdbcDataSource.class).getConnection()) {
				OracleH2DataSource.ejecutarScript(conexion, "datos-soportes-de-pago.sql");
			}
		}
	}

	/** Numero de documento del cotizante n (1-23) o del pensionado n (1-21). */
	static String documento(boolean pensionado, int n) {
		return String.format(pensionado ? "9220%06d" : "9210%06d", n);
	}

	static <T extends PlanillaSoportesFilterDTO> T filtro(T filtro, long idPlanilla, TipoSoporteDePagoType tipo) {
		filtro.setIdSoiPlanilla(idPlanilla);
		filtro.setIdSoiAportante(APORTANTE_CORREO);
		filtro.setIdNumeroPlanilla("920000000" + (idPlanilla - 1999));
		filtro.setTipoDeComprobanteDePago(tipo);
		return datosCorreo(filtro);
	}

	static <T extends PlanillaSoportesFilterDTO> T filtroPensionados(T filtro, TipoSoporteDePagoPensionadosType tipo) {
		filtro.setIdSoiPlanilla(PLANILLA_PENSIONADOS);
		filtro.setIdSoiAportante(APORTANTE_DESCARGA);
		filtro.setIdNumeroPlanilla("9200000003");
		filtro.setTipoDeComprobanteDePagoPensionado(tipo);
		return datosCorreo(filtro);
	}

	private static <T extends PlanillaSoportesFilterDTO> T datosCorreo(T filtro) {
		filtro.setUsuarioQueGeneraElReporte("usuario92");
		filtro.setCorreoElectronico("aportante" + (filtro.getIdSoiAportante() - 2000) + "@soportes.localhost");
		filtro.setNombreAMostrarEnCorreo("SOPORTES DE PRUEBA");
		return filtro;
	}

	/** Los cotizantes (o pensionados) 1..cantidad, cada uno con el correo cotizanteN@soportes.localhost. */
	static List<PlanillaSoporteCotizanteFilterDTO> cotizantes(boolean pensionado, int cantidad) {
		List<PlanillaSoporteCotizanteFilterDTO> cotizantes = new ArrayList<>();
		for (int n = 1; n <= cantidad; n++) {
			PlanillaSoporteCotizanteFilterDTO cotizante = new PlanillaSoporteCotizanteFilterDTO();
			cotizante.setIdSoiTipoIdentificacion(1);
			cotizante.setCodigoTipoIdentificacion("CC");
			cotizante.setIdNumeroidentificacion(documento(pensionado, n));
			cotizante.setEmailCotizante("cotizante" + n + "@soportes.localhost");
			cotizantes.add(cotizante);
		}
		return cotizantes;
	}

	/** Texto de cada entrada PDF del ZIP, por nombre de entrada, o del PDF mismo bajo su nombre. */
	static Map<String, String> textos(String ruta) throws IOException {
		Map<String, String> textos = new LinkedHashMap<>();
		File archivo = new File(ruta);
		if (ruta.endsWith(".zip")) {
			try (ZipFile zip = new ZipFile(archivo)) {
				for (ZipEntry entrada : java.util.Collections.list(zip.entries())) {
					textos.put(entrada.getName(), textoPdf(zip.getInputStream(entrada).readAllBytes()));
				}
			}
		} else {
			textos.put(archivo.getName(), textoPdf(Files.readAllBytes(archivo.toPath())));
		}
		return textos;
	}

	static String textoPdf(byte[] pdf) throws IOException {
		PdfReader lector = new PdfReader(pdf);
		PdfTextExtractor extractor = new PdfTextExtractor(lector);
		StringBuilder texto = new StringBuilder();
		for (int pagina = 1; pagina <= lector.getNumberOfPages(); pagina++) {
			texto.append(extractor.getTextFromPage(pagina)).append('\n');
		}
		return texto.toString();
	}

	static long contar(String sql, Object... parametros) throws Exception {
		DataSource dataSource = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/SoiDS");
		try (Connection conexion = dataSource.getConnection(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				sentencia.setObject(i + 1, parametros[i]);
			}
			try (ResultSet filas = sentencia.executeQuery()) {
				filas.next();
				return filas.getLong(1);
			}
		}
	}

	static void actualizar(String sql, Object... parametros) throws SQLException, Exception {
		DataSource dataSource = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/SoiDS");
		try (Connection conexion = dataSource.getConnection(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
			for (int i = 0; i < parametros.length; i++) {
				sentencia.setObject(i + 1, parametros[i]);
			}
			sentencia.executeUpdate();
		}
	}
}
