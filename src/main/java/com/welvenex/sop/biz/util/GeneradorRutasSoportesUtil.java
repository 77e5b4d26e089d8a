/*
 * Builds and creates on disk the folder where supporting documents are stored, grouped by month
 * and, optionally, by voucher type and payroll number. Each public method appends one or more
 * levels to a base path and creates each missing level with a single mkdir. It then writes the
 * folder's path relative to the base into the filter DTO as rutaSoporte, so later code gets both
 * the absolute folder (the return value) and the relative one (on the DTO). Every method is static
 * and builds its own builder and formatter on each call, so the methods share no mutable state.
 */
package com.welvenex.sop.biz.util;

import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GeneradorRutasSoportesUtil {

	/**
	 * Gives a four-digit year, a hyphen and a two-digit month, so all supports dated in the same
	 * calendar month land in one folder; the same text starts rutaSoporte.
	 */
	private static final String FORMATO_FECHA_SOPORTES = "yyyy-MM";
	
	/**
	 * Returns pathBase plus the month folder plus a trailing separator, creating that folder if
	 * needed, and sets rutaSoporte on the DTO to the month text followed by "/".
	 */
	public static String generarPathPorFecha(String pathBase,Calendar fecha,PlanillaSoportesFilterDTO planillaSoportesFilterDTO ) throws ApplicationException {
		StringBuilder rutaCompleta = new StringBuilder(pathBase);
		SimpleDateFormat formateadorFechas =  new SimpleDateFormat(FORMATO_FECHA_SOPORTES);
		String fechaStr = formateadorFechas.format(fecha.getTime());
		File directorioBase = new File(pathBase);
		if (!directorioBase.exists() && directorioBase.isDirectory()) {
			throw new ApplicationException(8051,new Object[]{pathBase});
		}else{
			// The month text is appended straight after pathBase with no separator in between, so
			// pathBase must already end in a separator for the month to become a subfolder.
			rutaCompleta.append(fechaStr).append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				// mkdir creates only this last level, so it returns false when the parent is
				// missing or when a plain file already has this name; either case becomes
				// ApplicationException 8051 carrying the failing path.
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}			
			setRutaDinamicaSoportes(planillaSoportesFilterDTO, fechaStr);	
		}
		return rutaCompleta.toString();
	}

	/**
	 * Builds base, month, voucher type id and payroll number, one folder level at a time,
	 * returning the deepest folder with a trailing separator.
	 */
	public static String generarPathPorFechaTpSoportePlanilla(String pathBase,Calendar fecha,PlanillaSoportesFilterDTO planillaSoportesFilterDTO ) throws ApplicationException {
		// This call must come first: it creates the month folder that the next mkdir needs as its
		// parent. It also sets rutaSoporte to the month alone, which the end of this method
		// overwrites.
		StringBuilder rutaCompleta = new StringBuilder(generarPathPorFecha(pathBase,fecha, planillaSoportesFilterDTO));
		SimpleDateFormat formateadorFechas =  new SimpleDateFormat(FORMATO_FECHA_SOPORTES);
		String fechaStr = formateadorFechas.format(fecha.getTime());
		File directorioBase = new File(rutaCompleta.toString());
		if (!directorioBase.exists() && directorioBase.isDirectory()) {
			throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
		}else{
			// Needs the DTO's voucher type to be set. If it is null, a NullPointerException is
			// thrown here, after the month folder has already been created.
			rutaCompleta.append(planillaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante());
			rutaCompleta.append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}
			rutaCompleta.append(planillaSoportesFilterDTO.getIdNumeroPlanilla());
			rutaCompleta.append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}			
			// With voucher type 3 and payroll 120 on a system whose separator is "/", rutaSoporte
			// becomes the month text followed by "/3/120/".
			setRutaDinamicaSoportes(planillaSoportesFilterDTO, fechaStr + File.separator + planillaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante() + File.separator + planillaSoportesFilterDTO.getIdNumeroPlanilla());
		}
		return rutaCompleta.toString();
	}	
	
	/**
	 * rutaSoporte holds only the relative part under pathBase and always ends with "/", whatever
	 * File.separator is.
	 */
	private static void setRutaDinamicaSoportes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, String fechaStr) {
		StringBuilder rutaDinamicaSoporte = new StringBuilder();
		rutaDinamicaSoporte.append(fechaStr).append("/");
		planillaSoportesFilterDTO.setRutaSoporte(rutaDinamicaSoporte.toString());
	}
	
	/**
	 * Same as the Calendar overload, except that fecha is used as given, without formatting. With
	 * an empty fecha, the result is pathBase plus a separator and rutaSoporte is just "/".
	 */
	public static  String generarPathPorFecha(String pathBase,String fecha, PlanillaSoportesFilterDTO planillaSoportesFilterDTO ) throws ApplicationException {
		StringBuilder rutaCompleta = new StringBuilder(pathBase);
		File directorioBase = new File(pathBase);
		if (!directorioBase.exists() && directorioBase.isDirectory()) {
			throw new ApplicationException(8051,new Object[]{pathBase});
		}else{
			rutaCompleta.append(fecha).append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}			
			setRutaDinamicaSoportes(planillaSoportesFilterDTO, fecha);	
		}
		return rutaCompleta.toString();
	}
		
	/**
	 * Returns true only when the path exists and is a directory; a regular file at that path gives
	 * false.
	 */
	public static boolean existeRuta(String path){
		File directorioBase = new File(path);
		if(directorioBase.exists() && directorioBase.isDirectory()){
			return true;
		}else{
			return false;
		}
	}


   //generar planilla consolidada: 

	public static  String generarPathPorFechaConsolidado(String pathBase,String fecha, PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO ) throws ApplicationException {
		// Same steps as the String-date overload for plain payrolls, but it writes rutaSoporte
		// into the consolidated payroll DTO.
		StringBuilder rutaCompleta = new StringBuilder(pathBase);
		File directorioBase = new File(pathBase);
		if (!directorioBase.exists() && directorioBase.isDirectory()) {
			throw new ApplicationException(8051,new Object[]{pathBase});
		}else{
			rutaCompleta.append(fecha).append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}			
			setRutaDinamicaSoportes(planillaConsolidadaSoportesFilterDTO, fecha);	
		}
		return rutaCompleta.toString();
	}	
	
	/**
	 * Overload for the consolidated DTO. It builds the same relative form, the given text followed
	 * by "/".
	 */
	private static void setRutaDinamicaSoportes(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO, String fechaStr) {
		StringBuilder rutaDinamicaSoporte = new StringBuilder();
		rutaDinamicaSoporte.append(fechaStr).append("/");
		planillaConsolidadaSoportesFilterDTO.setRutaSoporte(rutaDinamicaSoporte.toString());
	}
	
	public static String generarPathPorFechaTpSoportePlanilla(String pathBase,Calendar fecha,PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO ) throws ApplicationException {
		// Resolves to the Calendar overload for consolidated DTOs, which creates the month folder
		// before the deeper levels below.
		StringBuilder rutaCompleta = new StringBuilder(generarPathPorFecha(pathBase,fecha, planillaConsolidadaSoportesFilterDTO));
		SimpleDateFormat formateadorFechas =  new SimpleDateFormat(FORMATO_FECHA_SOPORTES);
		String fechaStr = formateadorFechas.format(fecha.getTime());
		File directorioBase = new File(rutaCompleta.toString());
		if (!directorioBase.exists() && directorioBase.isDirectory()) {
			throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
		}else{
			rutaCompleta.append(planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante());
			rutaCompleta.append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}
			rutaCompleta.append(planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla());
			rutaCompleta.append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}			
			// The relative path mirrors the three folder levels just created, with the voucher
			// type and payroll number read again from the DTO.
			setRutaDinamicaSoportes(planillaConsolidadaSoportesFilterDTO, fechaStr + File.separator + planillaConsolidadaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante() 
					+ File.separator + planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla());
		}
		return rutaCompleta.toString();
	}	
	
	
	/**
	 * Consolidated counterpart of the first Calendar overload: it formats the date with the same
	 * pattern, creates the month folder under pathBase and stores the month text plus "/" as
	 * rutaSoporte.
	 */
	public static String generarPathPorFecha(String pathBase,Calendar fecha,PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO ) throws ApplicationException {
		StringBuilder rutaCompleta = new StringBuilder(pathBase);
		SimpleDateFormat formateadorFechas =  new SimpleDateFormat(FORMATO_FECHA_SOPORTES);
		String fechaStr = formateadorFechas.format(fecha.getTime());
		File directorioBase = new File(pathBase);
		if (!directorioBase.exists() && directorioBase.isDirectory()) {
			throw new ApplicationException(8051,new Object[]{pathBase});
		}else{
			rutaCompleta.append(fechaStr).append(File.separator);
			if(!existeRuta(rutaCompleta.toString())){
				File directorioCompleto = new File(rutaCompleta.toString());
				if (!directorioCompleto.mkdir()) {
					throw new ApplicationException(8051,new Object[]{rutaCompleta.toString()});
				}
			}			
			setRutaDinamicaSoportes(planillaConsolidadaSoportesFilterDTO, fechaStr);	
		}
		return rutaCompleta.toString();
	}	
}
