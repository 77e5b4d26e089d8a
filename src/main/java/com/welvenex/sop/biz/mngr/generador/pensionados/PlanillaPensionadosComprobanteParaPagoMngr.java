/*
 * Returns a pension payment voucher PDF for a payroll sheet. It reuses a copy already stored in
 * the database when one exists; otherwise it builds a new PDF, stores it and returns it.
 * ejecutarGeneracionDelReporte delegates to generarComprobanteDePago, which tries
 * buscarReporteEnBaseDeDatos first and calls generarReporteEInsertarEnBaseDeDatos only when that
 * returns null. Both paths use state inherited from the parent class: encabezadoPensionado, the
 * name builders, the local working directory and the report collections. Each path hands the file
 * to the shared directory by name, deletes the local copy, and finally closes any batch generation
 * named in the filter.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.sop.biz.mngr.generador.PlanillaComprobanteParaPagoMngr;
import com.welvenex.sop.biz.roe.pensionados.OracleSoporteComprobantePagoPensionadosROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteComprobantePagoInfoPensionadoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoportePensionadosMngr;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class PlanillaPensionadosComprobanteParaPagoMngr extends PlanillaPensionadosComprobantesAbstractMngr
{

	private static final Logger logger = Logger.getLogger(PlanillaComprobanteParaPagoMngr.class.getName());

	public PlanillaPensionadosComprobanteParaPagoMngr(Connection conn)
	{
		super(conn);
	}

	/**
	 * Verificar en la tabla de Soportes por planilla si existe el soporte de la
	 * planilla, si no lo encuentra ese mismo procesos se encargar de generarlo
	 * y almacenarlo
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return PlanillaSoportesDTO
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException 
	{
		logger.debug(new StringBuilder()
				.append("Pensionados ").append("generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append("numeroPlanilla[")
				.append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]").append("idAportante[")
				.append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]"));

		PlanillaSoportesDTO respuesta = null;
		
		// A null result means no voucher is stored for this sheet and contributor, so the slower
		// generate-and-store path runs next.
		respuesta = buscarReporteEnBaseDeDatos(planillaSoportesFilterDTO);
		
		if (respuesta == null) 
		{			
			respuesta = generarReporteEInsertarEnBaseDeDatos(planillaSoportesFilterDTO);
		}
		
		// The batch generation is marked FINALIZADO only when the filter carries its id, and only
		// after either path succeeds; an exception thrown above skips this step.
		if(planillaSoportesFilterDTO.getIdGeneracionSoporte()!=null){
				GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr=new GeneracionMultipleSoportePensionadosMngr(getConnection());
				generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(),EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		return respuesta;
	}

	/**
	 * Buscar reporte en base de datos
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return PlanillaSoportesDTO
	 */
	private PlanillaSoportesDTO buscarReporteEnBaseDeDatos(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
	{
		// This object is built up front but is dropped and null is returned when no stored voucher
		// is found.
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

		OracleSoporteComprobantePagoPensionadosROE oracleSoporteComprobantePagoPensionadosROE = new OracleSoporteComprobantePagoPensionadosROE(
				super.getConnection());

		// The lookup reads encabezadoPensionado before anything in this class fills it, so the
		// header must already be set. With sheet number 12345, the name ends in "12345.pdf".
		StringBuilder nombreReporte = pathNombre.append(encabezadoPensionado.getNumeroPlanilla()).append(".pdf");

		// A null file is treated as "not stored" and makes the caller fall back to generation.
		File archivoLocal = oracleSoporteComprobantePagoPensionadosROE.consultarComprobanteDePago(
						planillaSoportesFilterDTO.getIdSoiPlanilla(),
						planillaSoportesFilterDTO.getIdSoiAportante(),
						nombreReporte.toString());

		if (archivoLocal != null)
		{
			// Only the file name is passed, so the shared copy is located by that name. The
			// response paths come from the shared copy, not the local one.
			File archivoRemoto = trasladoReporteADirectorioCompartido(archivoLocal.getName());
			respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoRemoto.getName());

			logger.debug("Lmarin: [Pensionados Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]"+ respuesta.getPathArchivoGenerado());
			logger.debug("Lmarin: [Pensionados Encontro el soporte en base de datos y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+ respuesta.getAbsolutePathArchivoGenerado());

			// The local copy is deleted only after the response already points at the shared copy.
			eliminarArchivo(archivoLocal);

			return respuesta;
		}	
		return null;
	}

	/**
	 * Generar el reporte
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return PlanillaSoportesDTO
	 */
	private PlanillaSoportesDTO generarReporteEInsertarEnBaseDeDatos(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException{

		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

		OracleSoporteComprobantePagoPensionadosROE oracleSoporteComprobantePagoPensionadosROE = new OracleSoporteComprobantePagoPensionadosROE(
				super.getConnection());

		logger.debug(new StringBuilder("Pensionados Generar nuevo comprobante para ser almacenado"));

		// Both collections are replaced on each call, so rows from an earlier call on the same
		// instance are not reused.
		planillaSoportePensionadoCollection = new ArrayList<PlanillaSoporteBaseDelPagoInfoPensionadoDTO>();
		panillaComprobantePensionadoCollection = new ArrayList<PlanillaSoporteComprobantePagoInfoPensionadoDTO>();

		PlanillaSoporteComprobantePagoInfoPensionadoDTO planillaSoporteComprobantePagoInfoDTO = new PlanillaSoporteComprobantePagoInfoPensionadoDTO();

		// This call is expected to fill planillaSoportePensionadoCollection, which the loop below
		// copies.
		crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO,planillaSoportesFilterDTO);

		for (PlanillaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporte : planillaSoportePensionadoCollection) 
		{
			// The cast requires each row to really be a
			// PlanillaSoporteComprobantePagoInfoPensionadoDTO; any other subtype throws
			// ClassCastException here.
			panillaComprobantePensionadoCollection.add((PlanillaSoporteComprobantePagoInfoPensionadoDTO)planillaSoporte);
		}

		StringBuilder nombreReporte = nombreReporteBase.append(encabezadoPensionado.getNumeroPlanilla());

		// The PDF is printed from the copied voucher-typed list into the local working directory
		// under the report type of this class.
		File archivoLocal = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal,
						getTipoSoporteDePagoType(), panillaComprobantePensionadoCollection);

		File archivoRemoto = trasladoReporteADirectorioCompartido(archivoLocal.getName());

		FileInputStream fis = null;
		// Error 9130 while opening is logged and passed on; an insert failure is logged and
		// swallowed, so the method still returns the generated file even when the database insert
		// did not happen, and the next call will not find it stored.
		try {
			try {
				// The stream reads the shared copy, so the bytes stored in the database match the
				// file path returned to the caller.
				fis = new FileInputStream(archivoRemoto);
			} catch (FileNotFoundException fnfEx) {
				throw new ApplicationException(
						9130,
						new Object[] { archivoRemoto.getAbsolutePath() }, fnfEx);
			}
			// Both paths are set before the insert, so the response is complete even when an
			// insert failure is swallowed below.
			respuesta.setPathArchivoGenerado(archivoRemoto.getName());
			respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
			
			logger.debug(new StringBuilder("Pensionados INICIO Insertar Comprobante de pago en la tabla"));
			oracleSoporteComprobantePagoPensionadosROE.ingresarComprobanteDePago(planillaSoportesFilterDTO.getIdSoiPlanilla(), fis);
			logger.debug(new StringBuilder("Pensionados FIN OK Insertar Comprobante de pago en la tabla Pensionados"));
			
		} catch (Exception e) {
			logger.error("Pensionados No pudo ser guardado el reporte de la planilla numeroPlanilla["+ planillaSoportesFilterDTO.getIdNumeroPlanilla()+ "]", e);
			if (e instanceof ApplicationException) {
				throw (ApplicationException) e;
			}
		}finally{
			// The stream is closed whether the insert succeeded or not; a close failure is only
			// logged.
			if(fis != null) {
				try {
					fis.close();
				}
				catch(IOException e) {
					logger.error("Pensionados No pudo ser cerrado el recurso", e);
				}
			}
		}
		
		// The size is checked against tamArchivoMax only after storing. An oversize file does not
		// stop the return; it sets errorEnvioEmail on the filter, so callers must read the flag
		// from the filter, not from the response.
		Long tamArchivoRes = archivoRemoto.length();
		if(tamArchivoRes>tamArchivoMax){
			planillaSoportesFilterDTO.setErrorEnvioEmail(true);
		}
		
		logger.debug("Lmarin: [Pensionados No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]" + respuesta.getPathArchivoGenerado());
		logger.debug("Lmarin: [Pensionados No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+ respuesta.getAbsolutePathArchivoGenerado());

		// The local file is removed last, after the shared copy has been stored and measured.
		eliminarArchivo(archivoLocal);	

		return respuesta;

	}
	

	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(	PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException 
	{
		return generarComprobanteDePago(planillaSoportesFilterDTO);
	}

	/**
	 * This type is passed to imprimirReportePDF to select the payment voucher layout.
	 */
	@Override
	public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() 
	{
		return TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_PENSIONADO;
	}

	/**
	 * Validation is delegated entirely to the inherited validarFiltros.
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException 
	{
		validarFiltros(planillaSoportesFilterDTO);
	}

	@Override
	public String getTituloDelRpt() {
		return " COMPROBANTE DE PAGO PARA PENSIONADOS ";
	}


}
