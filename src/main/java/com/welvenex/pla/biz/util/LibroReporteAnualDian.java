package com.welvenex.pla.biz.util;

import com.lucasian.exception.ApplicationException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * El libro XLS de los reportes anuales (DIAN) de aportes pagados, comun a los de activos
 * (GeneradorXLSReporteAnualDian) y de pensionados (GeneradorXLSReporteAnualDianPensionado): una
 * hoja con el encabezado del aportante y los titulos de las columnas, una fila por planilla,
 * subsistema y administradora con valor pagado, y la fila del total del ano.
 */
public class LibroReporteAnualDian {

	private static final Logger LOGGER = Logger.getLogger(LibroReporteAnualDian.class);

	/** No se pudo escribir el archivo. */
	private static final int CODIGO_ERROR_ARCHIVO = 9126;

	/** Fila de los titulos de las columnas; los datos van debajo. */
	private static final int FILA_TITULOS = 4;

	/** Ancho de cada columna (22 caracteres, en 1/256 de caracter). */
	private static final int ANCHO_COLUMNA = 22 * 256;

	/**
	 * This order is the column contract. Columns 0–4 come from the planilla array, 5–7 are
	 * subsistema, code and administrator, and 8–10 are aportes, mora and total paid.
	 */
	private static final String[] TITULOS = { "Número planilla", "Tipo planilla", "Periodo pensión", "Periodo salud", "Fecha de pago",
			"Subsistema", "Código administradora", "Administradora", "Valor aportes", "Intereses de mora", "Total pagado" };

	private static final String SQL_TIPO_IDENTIFICACION = " SELECT ti.codigo FROM soi_tp_identificacion ti WHERE ti.id_soi_tp_identificacion = :idTipoIdentificacion ";

	private final HSSFWorkbook libro = new HSSFWorkbook();

	private final HSSFCellStyle estiloTitulo;

	private final HSSFSheet hoja;

	/**
	 * The next free row index. escribirEncabezado sets it, so it must run before escribirFila and
	 * escribirTotal.
	 */
	private int fila;

	/**
	 * Summed in BigDecimal so the yearly totals are exact. Cells only receive doubleValue.
	 */
	private BigDecimal totalAportes = BigDecimal.ZERO;
	private BigDecimal totalMora = BigDecimal.ZERO;
	private BigDecimal totalPagado = BigDecimal.ZERO;

	/** Crea el libro con la hoja del ano. */
	public LibroReporteAnualDian(Integer ano) {
		HSSFFont negrilla = libro.createFont();
		negrilla.setBold(true);
		estiloTitulo = libro.createCellStyle();
		estiloTitulo.setFont(negrilla);
		hoja = libro.createSheet("Reporte anual " + ano);
	}

	/**
	 * Escribe el titulo del reporte, el aportante, su identificacion (codigo del tipo y numero) y
	 * los titulos de las columnas; las filas de datos van debajo.
	 */
	public void escribirEncabezado(Connection conn, String titulo, String razonSocial, String numeroIdentificacion, Integer idTipoIdentificacion)
			throws SQLException {
		escribirTitulo(hoja.createRow(0), titulo);
		HSSFRow row = hoja.createRow(1);
		escribirTitulo(row, "Aportante");
		row.createCell(1).setCellValue(razonSocial);
		row = hoja.createRow(2);
		escribirTitulo(row, "Identificación");
		// An unknown type gives "" plus a space plus the number, and trim leaves just the number.
		// A code of NI with number 123 gives "NI 123".
		row.createCell(1).setCellValue(new StringBuilder().append(consultarCodigoTipoIdentificacion(conn, idTipoIdentificacion)).append(' ')
				.append(numeroIdentificacion).toString().trim());
		row = hoja.createRow(FILA_TITULOS);
		for (int columna = 0; columna < TITULOS.length; columna++) {
			row.createCell(columna).setCellValue(TITULOS[columna]);
			row.getCell(columna).setCellStyle(estiloTitulo);
			hoja.setColumnWidth(columna, ANCHO_COLUMNA);
		}
		fila = FILA_TITULOS + 1;
	}

	/** Escribe la fila si el total pagado es mayor que cero, y lo suma al total del ano. */
	public void escribirFila(String[] planilla, String subsistema, String codigo, String administradora, BigDecimal aportes, BigDecimal mora,
			BigDecimal pagado) {
		// Skipped rows are not added to the totals, so the TOTAL row always equals the sum of the
		// printed rows.
		if (pagado == null || pagado.signum() <= 0) {
			return;
		}
		HSSFRow row = hoja.createRow(fila++);
		for (int columna = 0; columna < planilla.length; columna++) {
			row.createCell(columna).setCellValue(planilla[columna]);
		}
		row.createCell(5).setCellValue(subsistema);
		row.createCell(6).setCellValue(codigo);
		row.createCell(7).setCellValue(administradora);
		// Excel cells hold doubles, so amounts beyond about 15 significant digits lose precision.
		row.createCell(8).setCellValue(aportes.doubleValue());
		row.createCell(9).setCellValue(mora.doubleValue());
		row.createCell(10).setCellValue(pagado.doubleValue());
		totalAportes = totalAportes.add(aportes);
		totalMora = totalMora.add(mora);
		totalPagado = totalPagado.add(pagado);
	}

	/** Escribe la fila del total del ano debajo de la ultima fila de datos. */
	public void escribirTotal() {
		// The row right after the last data row. With no data rows, that is FILA_TITULOS + 1.
		HSSFRow row = hoja.createRow(fila);
		escribirTitulo(row, "TOTAL");
		row.createCell(8).setCellValue(totalAportes.doubleValue());
		row.createCell(9).setCellValue(totalMora.doubleValue());
		row.createCell(10).setCellValue(totalPagado.doubleValue());
	}

	/**
	 * Escribe el libro en el archivo y lo cierra.
	 *
	 * @param descripcion el reporte, para el registro del error (p. ej. "el reporte anual ")
	 * @throws ApplicationException 9126 si no se puede escribir el archivo
	 */
	public void guardaryCerrar(StringBuilder pathArchivoGenerado, String descripcion) throws ApplicationException {
		// try-with-resources closes the stream whether or not write succeeds.
		try (OutputStream salida = new FileOutputStream(pathArchivoGenerado.toString())) {
			libro.write(salida);
			libro.close();
		} catch (IOException e) {
			LOGGER.error(new StringBuilder("No se pudo escribir ").append(descripcion).append(pathArchivoGenerado), e);
			// The path goes in as the message parameter of code 9126.
			throw new ApplicationException(CODIGO_ERROR_ARCHIVO, new Object[] { pathArchivoGenerado.toString() }, e);
		}
	}

	private void escribirTitulo(HSSFRow row, String titulo) {
		row.createCell(0).setCellValue(titulo);
		row.getCell(0).setCellStyle(estiloTitulo);
	}

	/** El codigo del tipo de identificacion (p. ej. NI), o vacio si no se conoce. */
	private static String consultarCodigoTipoIdentificacion(Connection conn, Integer idTipoIdentificacion) throws SQLException {
		// Skips the query entirely and yields an empty code.
		if (idTipoIdentificacion == null) {
			return "";
		}
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_TIPO_IDENTIFICACION);
			ps.setIntAtName("idTipoIdentificacion", idTipoIdentificacion.intValue());
			rst = ps.executeQuery();
			// An id with no matching row also yields an empty code.
			return rst.next() ? rst.getString("codigo") : "";
		} finally {
			// Only the statement and result set are closed here. The connection belongs to the
			// caller.
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}
}
