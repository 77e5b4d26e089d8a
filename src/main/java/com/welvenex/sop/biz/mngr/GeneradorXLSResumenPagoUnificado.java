/*
 * Builds a unified-payment summary spreadsheet by loading an .xls template whose location comes
 * from configuration, filling its first two sheets and saving the result into a configured
 * directory. guardaryCerrar is the entry point: it calls generarArchivoConsultaGeneral and then
 * writes the workbook out. Sheet 0 gets a two-row header plus a totals layout, and the layout
 * depends on the runtime type of the totals object: active-contributor totals grouped by subsystem
 * and administrator, or pensioner totals. Sheet 1 gets the same header and one bordered row per
 * consolidated planilla. The workbook is loaded lazily by getWorkbook and then shared by every
 * writer method, and the font and style helpers read the field directly.
 */
package com.welvenex.sop.biz.mngr;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pla.biz.transfer.PlanillaConsolidadaListadoDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Keeps the loaded workbook, the scratch cell and the shared detail style as instance state
 * between calls, with no synchronization, so one instance should build one report at a time.
 */
public class GeneradorXLSResumenPagoUnificado {

	/**
	 * Planillas written one per row on sheet 1; null or empty leaves that sheet with only its
	 * header.
	 */
	Collection<PlanillaConsolidadaListadoDTO> planillas;

	/**
	 * Source of the aportante name, identification and planilla number shown in the header of both
	 * sheets.
	 */
	PlanillaConsolidadaSoportesFilterDTO soportesFilterDTO;

	/**
	 * Set only when generarArchivoConsultaGeneral receives a PlanillaTotalesDTO;
	 * agregarFilaResumenActivos reads it and would fail if it were still null.
	 */
	PlanillaTotalesDTO totalesPlanillaConsolidada;

	/**
	 * Set only when generarArchivoConsultaGeneral receives a PlanillaTotalesPensionadoDTO;
	 * agregarFilaResumenPensionados reads it.
	 */
	PlanillaTotalesPensionadoDTO totalesPensionadoPlanillaConsolidada;

	/**
	 * Lugar donde queda el archivo generado. *
	 */
	private String pathArchivoXls = null;

	/**
	 * Template path read from configuration in the constructor; crearArchivo opens it on first
	 * access to the workbook.
	 */
	private String pathPlantillaNuevoArchivo = null;

	/**
	 * Null until getWorkbook triggers crearArchivo; the style and font helpers use this field
	 * directly, so they only work once it has been loaded.
	 */
	private HSSFWorkbook workbook = null;

	/**
	 * Scratch reference reassigned for every cell written; it carries no value from one call to
	 * the next.
	 */
	private HSSFCell celda = null;

	/**
	 * Base file name; guardaryCerrar appends to it before the output path is built.
	 */
	private StringBuilder NOMBRE_ECXEL = new StringBuilder();

	public static final String EXTENSION_ARC = ".xls";

	/**
	 * Bordered, centered style that generarArchivoConsultaGeneral assigns before the detail loop;
	 * every cell agregarFilaPlanilla writes uses this one instance.
	 */
	private HSSFCellStyle style = null;

	/**
	 * Full output path, built by guardaryCerrar; it stays null until that method has run.
	 */
	private StringBuilder pathArchivoGenerado;

	private static final Logger logger = Logger.getLogger(GeneradorXLSResumenPagoUnificado.class.getName());

	/**
	 * Both paths come from SopPropertiesConfiguration at construction, so a configuration change
	 * only affects instances created afterwards.
	 */
	public GeneradorXLSResumenPagoUnificado(Collection<PlanillaConsolidadaListadoDTO> planillas,
			PlanillaConsolidadaSoportesFilterDTO soportesFilterDTO) {

		this.planillas = planillas;
		this.soportesFilterDTO = soportesFilterDTO;
		// Value of property ruta.plantilla.rpt.reporte.resumen.consolidado; it must point to an
		// .xls with at least two sheets, because sheets 0 and 1 are fetched by index.
		this.setPathPlantillaNuevoArchivo(SopPropertiesConfiguration.getInstance().getValorPropiedad(
				"ruta.plantilla.rpt.reporte.resumen.consolidado"));
		// Value of property ruta.sop.activos.local, used as the directory of the generated file.
		this.setPathArchivoXls(SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local"));
	}

	/**
	 * Fills the workbook, then writes it. Any failure while loading the template, opening the
	 * output or writing comes out as SystemException; a failure while closing the stream is only
	 * logged.
	 */
	public void guardaryCerrar(Object totales) throws ApplicationException {
		this.generarArchivoConsultaGeneral(totales);

		// The name is fixed, so each run writes to the same file in the configured directory and
		// overwrites the previous one.
		this.NOMBRE_ECXEL.append("ResultadoPagoUnificado");

		// The path is directory + "/" + name + extension; with a directory D it becomes
		// D/ResultadoPagoUnificado.xls.
		this.pathArchivoGenerado = new StringBuilder(pathArchivoXls)
				.append("/" + NOMBRE_ECXEL.toString())
				.append(EXTENSION_ARC);

		// Declared outside the try so the finally block can close the stream even when write fails
		// partway.
		FileOutputStream fileOut = null;
		try {
			fileOut = new FileOutputStream(pathArchivoGenerado.toString());
			getWorkbook().write(fileOut);
		} catch (FileNotFoundException e) {
			throw new SystemException("No se pudo generar el archivo.", e);

		} catch (IOException e) {
			throw new SystemException("Ocurrio un error al escribir el archivo.", e);

		} finally {
			// Null here means the FileOutputStream constructor threw, so there is nothing to
			// close.
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException ae) {
					// Logged rather than rethrown so a close error does not replace an exception
					// already propagating from the try block.
					logger.warn("Excepcion al cerrar el FileOutputStream", ae);
				}
			}
		}
	}

	/**
	 * Fills both sheets in memory without saving them. The totals argument selects the summary
	 * layout by instanceof; null or any other type leaves sheet 0 with only its header and the row
	 * shift.
	 */
	public void generarArchivoConsultaGeneral(Object totales) {

		HSSFSheet hoja = null;
		// Detail rows on sheet 1 start at index 5, below the header rows and whatever column
		// headings the template holds.
		Integer fila = 5;

		// The first getWorkbook call loads the template; the header and style helpers below depend
		// on the workbook already being loaded.
		hoja = this.getWorkbook().getSheetAt(0);

		/* agregar información */

		this.agregarEncabezado(hoja);

		// Creates row 30 and then moves row 29 down one row onto it, keeping its height, before
		// row 30 is created again. The summary rows written later start at index 8 or 7, so a long
		// summary reaches these rows.
		hoja.createRow(30).createCell(0);
		hoja.shiftRows(29, 29, 1, true, true);
		hoja.createRow(30);

		// Checking instanceof here also rejects null, which writes no summary rows at all.
		if (totales instanceof PlanillaTotalesDTO) {
			this.totalesPlanillaConsolidada = (PlanillaTotalesDTO) totales;
			this.agregarFilaResumenActivos(hoja);

		} else if (totales instanceof PlanillaTotalesPensionadoDTO) {
			this.totalesPensionadoPlanillaConsolidada = (PlanillaTotalesPensionadoDTO) totales;
			this.agregarFilaResumenPensionados(hoja);
		}

		// The header is added to the detail sheet as well, so both sheets show the same aportante
		// and planilla line.
		hoja = this.getWorkbook().getSheetAt(1);
		this.agregarEncabezado(hoja);
		// Assigned once, after the header has been written, because agregarEncabezado uses its own
		// local style and leaves this field untouched.
		style = this.getStyle(HSSFCellStyle.ALIGN_CENTER);

		if (this.planillas != null && this.planillas.size() > 0) {

			Iterator<PlanillaConsolidadaListadoDTO> iterator = this.planillas.iterator();
			while (iterator.hasNext()) {

				// fila is increased after each call, so the n-th planilla lands on row 4 + n and
				// shows n in its first column.
				this.agregarFilaPlanilla(hoja, fila, iterator.next());
				fila++;
			}
		}
	}

	/**
	 * Loads the template lazily on first use; later calls return the same instance, so every sheet
	 * edit in a run goes into one workbook.
	 */
	private HSSFWorkbook getWorkbook() {
		if (workbook == null) {
			crearArchivo();
		}
		// crearArchivo throws rather than returning quietly, so this check only guards against a
		// load that ends with a null workbook.
		if (workbook == null) {
			throw new SystemException("Ocurrio un error y no se pudo crear el archivo de errores");
		}
		return workbook;
	}

	/**
	 * Both exception branches wrap the cause in a SystemException that includes the template path.
	 */
	private void crearArchivo() {

		POIFSFileSystem fs = null;
		try {
			// HSSFWorkbook reads the legacy binary .xls format, so the template must be in that
			// format and not .xlsx.
			fs = new POIFSFileSystem(new FileInputStream(pathPlantillaNuevoArchivo));
			workbook = new HSSFWorkbook(fs);
		} catch (FileNotFoundException e) {
			throw new SystemException("Se produjo un error en la carga de la plantilla para generar el reporte de la consulta general = ["
					+ pathPlantillaNuevoArchivo + "]", e);
		} catch (IOException e) {
			throw new SystemException("Se produjo un error en la carga de la plantilla para generar el reporte de la consulta general = ["
					+ pathPlantillaNuevoArchivo + "]", e);
		}
	}

	/**
	 * Writes two header rows into column 0 of the given sheet, at indexes 0 and 1, replacing those
	 * rows of the template. It uses this.workbook directly, so getWorkbook must have been called
	 * first.
	 */
	private void agregarEncabezado(HSSFSheet hoja) {

		HSSFRichTextString texto = null;

		Integer fila = 0;
		Integer col = 0;
		// createRow on an index that already holds a row replaces it, so any template content in
		// rows 0 and 1 is overwritten.
		HSSFRow row = hoja.createRow(fila);
		StringBuilder text = null;

		Calendar fechaActual = Calendar.getInstance();

		this.celda = row.createCell(col);
		// Row 0 shows the aportante name and identification number joined by a hyphen.
		texto = new HSSFRichTextString(this.soportesFilterDTO.getNombreAportante() + "-" + this.soportesFilterDTO.getNumeroIdentificacionAportante());
		celda.setCellValue(texto);
		// Local variable that hides the field of the same name; the font changes below only affect
		// this new style object.
		HSSFCellStyle style = this.getStyle(HSSFCellStyle.ALIGN_CENTER);

		HSSFFont fuente = this.workbook.createFont();
		fuente.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		// POI font height is given in twentieths of a point, so 250 is 12.5 points.
		fuente.setFontHeight((short) 250);
		style.setFont(fuente);
		this.celda.setCellStyle(style);
		fila++;

		// Row 1 takes the form "NÚMERO DE LA PLANILLA: <n> TIPO PLANILLA: CONSOLIDADA  FECHA
		// ACTUAL: <dd-MMM-yyyy> HORA ACTUAL: <hh:mm a>", with two spaces before FECHA because two
		// appended pieces both carry a space.
		text = new StringBuilder("NÚMERO DE LA PLANILLA: ");
		text.append(this.soportesFilterDTO.getNumeroPlanilla());
		text.append(" TIPO PLANILLA: CONSOLIDADA ");
		text.append(" FECHA ACTUAL: ");

		// Uses the JVM default locale, so the month abbreviation, which is then upper-cased,
		// depends on that locale.
		SimpleDateFormat formato = new SimpleDateFormat("dd-MMM-yyyy");
		text.append(formato.format(fechaActual.getTime()).toUpperCase());
		text.append(" HORA ACTUAL: ");
		// hh is the 12-hour clock and a adds the AM/PM marker.
		formato = new SimpleDateFormat("hh:mm a");
		text.append(formato.format(fechaActual.getTime()));
		row = hoja.createRow(fila);

		this.celda = row.createCell(col);
		texto = new HSSFRichTextString(text.toString());
		this.celda.setCellValue(texto);

		fuente = this.workbook.createFont();
		fuente.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		fuente.setFontHeight((short) 250);
		// Sets the font on the same style object that row 0 uses, so both header cells end up with
		// the last font assigned; the two fonts share the same settings.
		style.setFont(fuente);
		this.celda.setCellStyle(style);
		fila++;
	}

	/**
	 * Writes one detail row of eight cells into columns 0 to 7 of the given row index, all with
	 * the shared field style: sequence, planilla number, amount paid, planilla type code,
	 * non-health period, health period, aportante identification type and number.
	 */
	private void agregarFilaPlanilla(HSSFSheet hoja, Integer fila, PlanillaConsolidadaListadoDTO planilla) {

		HSSFRichTextString texto = null;
		HSSFRow row = hoja.createRow(fila);

		Integer col = 0;
		this.celda = row.createCell(col);
		// The sequence number is derived from the row index; rows start at 5, so row 5 shows 1 and
		// row 9 shows 5.
		texto = new HSSFRichTextString(((fila) - 4) + "");
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;

		this.celda = row.createCell(col);
		texto = new HSSFRichTextString(planilla.getNumeroPlanilla());
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;

		this.celda = row.createCell(col);
		// Goes through monedaFormat, so a null amount shows as $0 and the cell holds text, not a
		// number.
		texto = new HSSFRichTextString(this.monedaFormat(planilla.getValorPagado()));
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;

		this.celda = row.createCell(col);
		texto = new HSSFRichTextString(planilla.getCodTipoPnlla());
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;

		this.celda = row.createCell(col);
		// Both period objects are dereferenced without a null check, so each planilla must carry
		// them.
		texto = new HSSFRichTextString(planilla.getPeriodoNoSalud().getPeriodoPlanillaString());
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;

		this.celda = row.createCell(col);
		texto = new HSSFRichTextString(planilla.getPeriodoSalud().getPeriodoPlanillaString());
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;

		this.celda = row.createCell(col);
		// Identification type, then number, in the last two columns, matching the order of the
		// header row.
		texto = new HSSFRichTextString(planilla.getCodigoIdentificacionApte());
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;

		this.celda = row.createCell(col);
		texto = new HSSFRichTextString(planilla.getNumeroIdentificacionAPte());
		this.celda.setCellValue(texto);
		this.celda.setCellStyle(this.style);
		col++;
	}

	/**
	 * Lays out active-contributor totals on sheet 0 from row 8 down in four columns: label,
	 * administrator code, administrator name and amount, with each subsystem total placed in
	 * column 3. After the map-driven subsystems come the dedicated SENA, ICBF, ESAP and MINEDU
	 * blocks and finally the grand total.
	 */
	private void agregarFilaResumenActivos(HSSFSheet hoja) {

		// Row 8 is the first row below the template's own summary headings.
		Integer fila = 8;
		HSSFRichTextString texto = null;

		HSSFRow row = null;

		Integer col = 0;

		Hashtable<String, Object> totalesSubsistema = null;

		// Goes through the enum in declaration order, so that order sets the order of the blocks
		// on the sheet.
		for (TipoSubSistemasType subsistema : TipoSubSistemasType.values()) {
			// Each map entry is keyed by subsystem and is itself a Hashtable from administrator
			// code to a totals DTO; a subsystem with no entry is skipped entirely, including its
			// total row.
			totalesSubsistema = (Hashtable<String, Object>) this.totalesPlanillaConsolidada.getTotalesSubsistema().get(subsistema);
			if (totalesSubsistema != null) {
				// Hashtable key iteration order is unspecified, so administrators inside a block
				// are not sorted.
				for (String administradora : totalesSubsistema.keySet()) {
					col = 0;

					// A row is created and fila advanced for every key, even for subsystems that
					// match none of the branches below, which leaves such rows empty.
					row = hoja.createRow(fila);

					// Pension, subsistence and solidarity all expect PlanillaTotalPensionDTO
					// values and are all labelled PENSION; a value of another type would fail the
					// cast.
					if (TipoSubSistemasType.SUBSISTEMA_PENSION.equals(subsistema) || TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.equals(subsistema)
							|| TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.equals(subsistema)) {
						PlanillaTotalPensionDTO totalpensionDTO = (PlanillaTotalPensionDTO) totalesSubsistema.get(administradora);

						celda = row.createCell(col);
						texto = new HSSFRichTextString("PENSION");
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(administradora);
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalpensionDTO.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalpensionDTO.getTotalPagarAdministradora()));
						celda.setCellValue(texto);

					}
					// Salud, ARP and CCF repeat the same four-column layout, each with its own DTO
					// type and amount getter.
					if (TipoSubSistemasType.SUBSISTEMA_SALUD.equals(subsistema)) {
						PlanillaTotalSaludDTO totalSaludDTO = (PlanillaTotalSaludDTO) totalesSubsistema.get(administradora);

						celda = row.createCell(col);
						texto = new HSSFRichTextString("SALUD");
						celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(administradora);
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalSaludDTO.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalSaludDTO.getVlrTotalPagarAdministradora()));
						celda.setCellValue(texto);
					}
					if (TipoSubSistemasType.SUBSISTEMA_ARP.equals(subsistema)) {
						PlanillaTotalRiesgosProfesionalesDTO totalRiegosDTO = (PlanillaTotalRiesgosProfesionalesDTO) totalesSubsistema
								.get(administradora);
						celda = row.createCell(col);
						texto = new HSSFRichTextString("RIESGOS PROFESIONALES");
						celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(administradora);
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalRiegosDTO.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalRiegosDTO.getVlrTotalPagarAdministradora()));
						celda.setCellValue(texto);
					}
					if (TipoSubSistemasType.SUBSISTEMA_CCF.equals(subsistema)) {
						PlanillaTotalCajaCompensacionDTO totalCcfDTO = (PlanillaTotalCajaCompensacionDTO) totalesSubsistema.get(administradora);
						celda = row.createCell(col);
						texto = new HSSFRichTextString("CAJA DE COMPENSACIÓN FAMILIAR");
						celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(administradora);
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalCcfDTO.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalCcfDTO.getVlrTotalPagarCCF()));
						celda.setCellValue(texto);
					}
					// One row per administrator, so a block that starts at row 8 with two
					// administrators fills rows 8 and 9.
					fila++;

				}
				// The total row goes right below the details. In the trace above it lands on row
				// 10, and fila then moves to 11.
				col = 0;
				row = hoja.createRow(fila);
				// Each of the three pension-group subsystems present writes its own TOTAL
				// SUBSISTEMA PENSIÓN row, and each uses the same getVlrPagarPensiones amount.
				if (TipoSubSistemasType.SUBSISTEMA_PENSION.equals(subsistema) || TipoSubSistemasType.SUBSISTEMA_SUBSISTENCIA.equals(subsistema)
						|| TipoSubSistemasType.SUBSISTEMA_SOLIDARIDAD.equals(subsistema)) {
					celda = row.createCell(col);
					texto = new HSSFRichTextString("TOTAL SUBSISTEMA PENSIÓN");
					celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
					celda.setCellValue(texto);
					// The amount goes in column 3, under the detail amounts; columns 1 and 2 stay
					// empty.
					col = col + 3;
					celda = row.createCell(col);
					celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
					texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getVlrPagarPensiones()));
					celda.setCellValue(texto);
					fila++;
				}
				if (TipoSubSistemasType.SUBSISTEMA_SALUD.equals(subsistema)) {
					celda = row.createCell(col);
					texto = new HSSFRichTextString("TOTAL SUBSISTEMA SALUD");
					celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
					celda.setCellValue(texto);
					col = col + 3;
					celda = row.createCell(col);
					celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
					texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getVlrPagarSalud()));
					celda.setCellValue(texto);
					fila++;
				}
				if (TipoSubSistemasType.SUBSISTEMA_ARP.equals(subsistema)) {
					celda = row.createCell(col);
					texto = new HSSFRichTextString("TOTAL SUBSISTEMA ARP");
					celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
					celda.setCellValue(texto);
					col = col + 3;
					celda = row.createCell(col);
					celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
					texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getVlrPagarRiesgosProfesionales()));
					celda.setCellValue(texto);
					fila++;

				}
				if (TipoSubSistemasType.SUBSISTEMA_CCF.equals(subsistema)) {
					celda = row.createCell(col);
					texto = new HSSFRichTextString("TOTAL SUBSISTEMA CCF");
					celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
					celda.setCellValue(texto);
					col = col + 3;
					celda = row.createCell(col);
					celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
					texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getVlrCajasCompensacion()));
					celda.setCellValue(texto);
					fila++;
				}
				// Leaves a blank row after each block except for SENA, ICBF, ESAP and MINEDU. In
				// the trace the next block then starts at row 12.
				if (!TipoSubSistemasType.SUBSISTEMA_SENA.equals(subsistema) && !TipoSubSistemasType.SUBSISTEMA_ICBF.equals(subsistema)
						&& !TipoSubSistemasType.SUBSISTEMA_ESAP.equals(subsistema) && !TipoSubSistemasType.SUBSISTEMA_MINEDU.equals(subsistema)) {
					col = 0;
					fila++;
				}
			}
		}

		// SENA, ICBF, ESAP and MINEDU come from dedicated DTO getters, not the subsystem map. Each
		// present one writes a detail row and a total row with the same amount; a null DTO skips
		// its block with no row gap.
		if (this.totalesPlanillaConsolidada.getPlanillaTotalSenaDTO() != null) {
			col = 0;
			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("SENA");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalSenaDTO().getCodigoAdministradora());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalSenaDTO().getNombreAdministradora());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalSenaDTO().getVlrTotalPagarSENA()));
			celda.setCellValue(texto);
			col = 0;
			fila++;

			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("TOTAL SUBSISTEMA SENA");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col = col + 3;
			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalSenaDTO().getVlrTotalPagarSENA()));
			celda.setCellValue(texto);
			fila++;
		}
		// Unlike SENA, this block first skips one row, so it sits one blank row below the
		// preceding output.
		if (this.totalesPlanillaConsolidada.getPlanillaTotalIcbfDTO() != null) {
			col = 0;
			// Advancing before createRow is what leaves the blank separator row.
			fila++;
			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("ICBF");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalIcbfDTO().getCodigoIcbf());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalIcbfDTO().getNombreAdministradora());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalIcbfDTO().getVlrTotalPagar()));
			celda.setCellValue(texto);
			col = 0;
			fila++;

			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("TOTAL SUBSISTEMA ICBF");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col = col + 3;
			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalIcbfDTO().getVlrTotalPagar()));
			celda.setCellValue(texto);
			fila++;

		}
		if (this.totalesPlanillaConsolidada.getPlanillaTotalEsapDTO() != null) {
			col = 0;
			fila++;
			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("ESAP");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalEsapDTO().getCodigoAdministradora());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalEsapDTO().getNombreAdministradora());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalEsapDTO().getVlrTotalPagar()));
			celda.setCellValue(texto);
			col = 0;
			fila++;

			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("TOTAL SUBSISTEMA ESAP");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col = col + 3;
			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalEsapDTO().getVlrTotalPagar()));
			celda.setCellValue(texto);
			fila++;

		}
		if (this.totalesPlanillaConsolidada.getPlanillaTotalMinEducacionDTO() != null) {
			col = 0;
			fila++;
			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("MINEDU");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalMinEducacionDTO().getCodigoAdministradora());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			texto = new HSSFRichTextString(totalesPlanillaConsolidada.getPlanillaTotalMinEducacionDTO().getNombreAdministradora());
			celda.setCellValue(texto);
			col++;

			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalMinEducacionDTO().getVlrTotalPagar()));
			celda.setCellValue(texto);
			col = 0;
			fila++;

			row = hoja.createRow(fila);
			celda = row.createCell(col);
			texto = new HSSFRichTextString("TOTAL SUBSISTEMA MINEDU");
			celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
			celda.setCellValue(texto);
			col = col + 3;
			celda = row.createCell(col);
			celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
			texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getPlanillaTotalMinEducacionDTO().getVlrTotalPagar()));
			celda.setCellValue(texto);
			fila++;

		}
		// Skips one row, then writes TOTAL PLANILLA with the grand total in column 3; this row is
		// always written, even when no subsystem had data.
		col = 0;
		fila++;
		row = hoja.createRow(fila);
		celda = row.createCell(col);
		texto = new HSSFRichTextString("TOTAL PLANILLA");
		celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
		celda.setCellValue(texto);
		col = col + 3;
		celda = row.createCell(col);
		// Shows the DTO's own grand total; the amounts written above are not added up here.
		texto = new HSSFRichTextString(this.monedaFormat(totalesPlanillaConsolidada.getVlrGranTotal()));
		celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
		celda.setCellValue(texto);
	}

	/**
	 * Lays out pensioner totals on sheet 0 from row 7 down, in the same four columns as the active
	 * layout. A first pass writes the SALUD, FS_M10 and CCF blocks; a second pass writes the three
	 * pension-group subsystems under a single shared total.
	 */
	private void agregarFilaResumenPensionados(HSSFSheet hoja) {

		// One row above the active layout; each block below first creates and skips a row, so the
		// first block's content begins at row 8.
		Integer fila = 7;
		HSSFRichTextString texto = null;

		HSSFRow row = null;

		Integer col = 0;
		int cont = 0;

		// In the first pass, enum constants other than the pension group, SALUD, FS_M10 and CCF
		// write nothing.
		for (TipoSubsistemaPensionadoType subsistema : TipoSubsistemaPensionadoType.values()) {

			// The pension group is deferred so that its three subsystems can share one total row,
			// written in the second pass.
			if (TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD.equals(subsistema) || TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA.equals(subsistema) || TipoSubsistemaPensionadoType.PENSION.equals(subsistema)) {

				/**
				 * Los subsistemas de pensión se agregan en el siguiente recorrido.
				 */
			} else if (TipoSubsistemaPensionadoType.SALUD.equals(subsistema)) {

				/**
				 * SALUD.
				 */
				col = 0;
				// Creates an empty row and moves past it, which leaves a blank separator above the
				// block.
				row = hoja.createRow(fila);
				fila++;

				// Here the map values are collections of DTOs, not Hashtables; a null collection
				// still produces the total row with no details above it.
				Collection<PlanillaTotalPensionadoSaludDTO> totalesPlanillaConsolidada = (Collection<PlanillaTotalPensionadoSaludDTO>) totalesPensionadoPlanillaConsolidada
						.getTotalesSubsistema().get(subsistema);

				if (totalesPlanillaConsolidada != null) {
					for (PlanillaTotalPensionadoSaludDTO totalParaConsolidar : totalesPlanillaConsolidada) {
						col = 0;
						row = hoja.createRow(fila);

						celda = row.createCell(col);
						texto = new HSSFRichTextString("SALUD");
						celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getCodigoAdministradoraSalud());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalParaConsolidar.getTotalPagarAdministradora()));
						celda.setCellValue(texto);

						fila++;
					}
				}

				// The block total comes from the parent DTO's getVlrPagarSalud and is written even
				// when there are no detail rows. Trace: block starting at fila 7 with two entries
				// gives blank row 7, details 8 and 9, total 10, next fila 11.
				col = 0;
				row = hoja.createRow(fila);

				celda = row.createCell(col);
				texto = new HSSFRichTextString("TOTAL SUBSISTEMA SALUD");
				celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
				celda.setCellValue(texto);
				col = col + 3;
				celda = row.createCell(col);
				celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
				texto = new HSSFRichTextString(this.monedaFormat(totalesPensionadoPlanillaConsolidada.getVlrPagarSalud()));
				celda.setCellValue(texto);
				fila++;

			} else if (TipoSubsistemaPensionadoType.FS_M10.equals(subsistema)) {

				/**
				 * FS Mayor a 10.
				 */
				col = 0;
				// The FS_M10 block follows the same separator, details and total pattern, with its
				// total from getVlrPagarFondoSubsistencia.
				row = hoja.createRow(fila);
				fila++;

				Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO> totalesPlanillaConsolidada = (Collection<PlanillaTotalPensionadoFondoSubsistenciaDTO>) totalesPensionadoPlanillaConsolidada
						.getTotalesSubsistema().get(subsistema);

				if (totalesPlanillaConsolidada != null) {
					for (PlanillaTotalPensionadoFondoSubsistenciaDTO totalParaConsolidar : totalesPlanillaConsolidada) {
						col = 0;
						row = hoja.createRow(fila);

						celda = row.createCell(col);
						texto = new HSSFRichTextString("FONDO SUBSISTENCIA - MESADA > 10 SMMLV");
						celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getCodigoAdministradoraFondoSubsistencia());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalParaConsolidar.getTotalPagarAdministradora()));
						celda.setCellValue(texto);

						fila++;
					}
				}

				// The total label spells out the mesada threshold, while the detail rows use a
				// shorter caption.
				col = 0;
				row = hoja.createRow(fila);

				celda = row.createCell(col);
				texto = new HSSFRichTextString("TOTAL FONDO SUBSISTENCIA (mesada > 10 SMMLV)");
				celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
				celda.setCellValue(texto);
				col = col + 3;
				celda = row.createCell(col);
				celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
				texto = new HSSFRichTextString(this.monedaFormat(totalesPensionadoPlanillaConsolidada.getVlrPagarFondoSubsistencia()));
				celda.setCellValue(texto);
				fila++;

				/**
				 * FS Mayor a 10 FIN.
				 */
			} else if (TipoSubsistemaPensionadoType.CCF.equals(subsistema)) {

				/**
				 * CCF.
				 */
				col = 0;
				// The CCF block follows the same pattern, with its total from
				// getVlrPagarCajaCompensacion.
				row = hoja.createRow(fila);
				fila++;

				Collection<PlanillaTotalPensionadoCajaCompensacionDTO> totalesPlanillaConsolidada = (Collection<PlanillaTotalPensionadoCajaCompensacionDTO>) totalesPensionadoPlanillaConsolidada
						.getTotalesSubsistema().get(subsistema);
				if (totalesPlanillaConsolidada != null) {
					for (PlanillaTotalPensionadoCajaCompensacionDTO totalParaConsolidar : totalesPlanillaConsolidada) {
						col = 0;
						row = hoja.createRow(fila);

						celda = row.createCell(col);
						texto = new HSSFRichTextString("CAJA DE COMPENSACIÓN FAMILIAR");
						celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getCodigoAdministradoraCCF());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalParaConsolidar.getTotalPagarAdministradora()));
						celda.setCellValue(texto);

						fila++;
					}
				}
				col = 0;
				row = hoja.createRow(fila);

				celda = row.createCell(col);
				texto = new HSSFRichTextString("TOTAL SUBSISTEMA CCF");
				celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
				celda.setCellValue(texto);
				col = col + 3;
				celda = row.createCell(col);
				celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
				texto = new HSSFRichTextString(this.monedaFormat(totalesPensionadoPlanillaConsolidada.getVlrPagarCajaCompensacion()));
				celda.setCellValue(texto);
				fila++;
			}
		}

		// Leaves a blank row between the first-pass blocks and the pension details.
		fila++;

		// Second pass: only the three pension-group constants act; all their details are written
		// in enum order, and no blank rows separate them.
		for (TipoSubsistemaPensionadoType subsistema : TipoSubsistemaPensionadoType.values()) {

			if (TipoSubsistemaPensionadoType.FSP_SOLIDARIDAD.equals(subsistema) || TipoSubsistemaPensionadoType.FSP_SUBSISTENCIA.equals(subsistema) || TipoSubsistemaPensionadoType.PENSION.equals(subsistema)) {

				/**
				 * PENSION.
				 */
				Collection<PlanillaTotalPensionadoPensionDTO> totalesPlanillaConsolidada = (Collection<PlanillaTotalPensionadoPensionDTO>) totalesPensionadoPlanillaConsolidada
						.getTotalesSubsistema().get(subsistema);

				if (totalesPlanillaConsolidada != null) {
					for (PlanillaTotalPensionadoPensionDTO totalParaConsolidar : totalesPlanillaConsolidada) {
						col = 0;
						row = hoja.createRow(fila);

						celda = row.createCell(col);
						texto = new HSSFRichTextString("PENSION");
						celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getCodigoAdministradoraPension());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						texto = new HSSFRichTextString(totalParaConsolidar.getNombreAdministradora());
						celda.setCellValue(texto);
						col++;

						celda = row.createCell(col);
						celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
						texto = new HSSFRichTextString(this.monedaFormat(totalParaConsolidar.getTotalPagarAdministradora()));
						celda.setCellValue(texto);

						fila++;

					}
				}

				// Counts pension-group constants reached, whether or not they had data; the three
				// constants are distinct and each is visited once, so the count reaches 3 exactly
				// once.
				cont++;
				// The shared total is written only after the last of the three pension-group
				// constants in enum order, so it sits below all pension details.
				if (cont == 3) {

					col = 0;
					row = hoja.createRow(fila);
					celda = row.createCell(col);
					texto = new HSSFRichTextString("TOTAL SUBSISTEMA PENSION");
					celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
					celda.setCellValue(texto);
					col = col + 3;
					celda = row.createCell(col);
					celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
					texto = new HSSFRichTextString(this.monedaFormat(totalesPensionadoPlanillaConsolidada.getVlrPagarPension()));
					celda.setCellValue(texto);
					fila++;
				}

			}

		}

		// Skips one row and writes TOTAL PLANILLA using the pensioner DTO's getVlrGranTotal in
		// column 3.
		col = 0;
		fila++;
		row = hoja.createRow(fila);
		celda = row.createCell(col);
		texto = new HSSFRichTextString("TOTAL PLANILLA");
		celda.setCellStyle(this.getStyleResumen(HSSFCellStyle.ALIGN_CENTER));
		celda.setCellValue(texto);
		col = col + 3;
		celda = row.createCell(col);
		celda.setCellStyle(getStyleResumen(HSSFCellStyle.ALIGN_RIGHT));
		texto = new HSSFRichTextString(this.monedaFormat(totalesPensionadoPlanillaConsolidada.getVlrGranTotal()));
		celda.setCellValue(texto);
	}

	/**
	 * Builds a new alignment-only style with no borders on each call, so each summary cell gets
	 * its own style object in the workbook. Any value other than ALIGN_CENTER or ALIGN_LEFT
	 * becomes right alignment.
	 */
	private HSSFCellStyle getStyleResumen(short align) {
		HSSFCellStyle style = workbook.createCellStyle();
		if (HSSFCellStyle.ALIGN_CENTER == align) {
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		} else if (HSSFCellStyle.ALIGN_LEFT == align) {
			style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		} else {
			style.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		}
		return style;
	}

	/**
	 * Same alignment rule as getStyleResumen, plus a thin border on all four sides; used for the
	 * bordered detail rows and the header cells.
	 */
	private HSSFCellStyle getStyle(short align) {
		HSSFCellStyle style = workbook.createCellStyle();
		style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		style.setBorderTop(HSSFCellStyle.BORDER_THIN);
		style.setBorderRight(HSSFCellStyle.BORDER_THIN);
		style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		if (HSSFCellStyle.ALIGN_CENTER == align) {
			style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		} else if (HSSFCellStyle.ALIGN_LEFT == align) {
			style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		} else {
			style.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		}
		return style;
	}

	/**
	 * Formats an amount as a whole-peso string with grouping, for example 1234567.89 becomes
	 * $1,234,568 under default HALF_EVEN rounding.
	 */
	public static String monedaFormat(Object valor) {
		// DecimalFormat built from a pattern takes the default locale's symbols, so the grouping
		// separator depends on where the JVM runs.
		NumberFormat formatter = new DecimalFormat("$#,##0");
		// Null is treated as zero, which yields $0.
		if (valor == null) {
			valor = new Integer("0");
		}
		// Format(Object) accepts only Number values and throws IllegalArgumentException for any
		// other type.
		return formatter.format(valor);
	}

	public String getPathArchivoXls() {
		return pathArchivoXls;
	}

	public void setPathArchivoXls(String pathArchivoXls) {
		this.pathArchivoXls = pathArchivoXls;
	}

	public String getPathPlantillaNuevoArchivo() {
		return pathPlantillaNuevoArchivo;
	}

	public void setPathPlantillaNuevoArchivo(String pathPlantillaNuevoArchivo) {
		this.pathPlantillaNuevoArchivo = pathPlantillaNuevoArchivo;
	}

	/**
	 * Returns null until guardaryCerrar has built the output path.
	 */
	public StringBuilder getpathArchivoGenerado() {
		return pathArchivoGenerado;
	}
}
