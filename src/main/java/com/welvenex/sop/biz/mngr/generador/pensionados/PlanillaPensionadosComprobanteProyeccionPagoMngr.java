/*
 * Builds a payment-projection voucher PDF for a pension payroll sheet anew on every call, with no
 * database lookup and nothing stored. ejecutarGeneracionDelReporte goes through
 * generarComprobanteProyeccionPago to generarReporte. That method fills the inherited collections
 * via crearListadoParaElReporte and prints the PDF into the local working directory. It then hands
 * the file to the shared directory by name, flags an oversize file on the filter and deletes the
 * local copy. It relies on the same inherited state as the payment voucher manager:
 * encabezadoPensionado, the name builder, the working directory and tamArchivoMax.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.sop.biz.mngr.generador.PlanillaComprobanteParaPagoMngr;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaSoporteComprobantePagoInfoPensionadoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoportePensionadosMngr;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class PlanillaPensionadosComprobanteProyeccionPagoMngr extends PlanillaPensionadosComprobantesAbstractMngr
{

	private static final Logger logger = Logger.getLogger(PlanillaComprobanteParaPagoMngr.class.getName());

	public PlanillaPensionadosComprobanteProyeccionPagoMngr(Connection conn)
	{
		super(conn);
	}

	/**
	 * Generar el comprobante de proyeccion de pago de la planilla
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return PlanillaSoportesDTO
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO generarComprobanteProyeccionPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException 
	{
		logger.debug(new StringBuilder()
				.append("Pensionados ").append("generarSoportePrevioPagoPensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)")
				.append("numeroPlanilla[").append(planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]")
				.append("idAportante[").append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]"));

		// No stored copy is consulted, so every request produces a fresh PDF.
		return generarReporte(planillaSoportesFilterDTO);
	}

	/**
	 * Generar el reporte
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return PlanillaSoportesDTO
	 */
	private PlanillaSoportesDTO generarReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException{

		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

	logger.debug(new StringBuilder("Pensionados Generar nuevo comprobante de proyeccion de pago"));

		// Both collections are replaced per call, so rows from an earlier call on the same
		// instance are not printed again.
		planillaSoportePensionadoCollection = new ArrayList<PlanillaSoporteBaseDelPagoInfoPensionadoDTO>();
		panillaComprobantePensionadoCollection = new ArrayList<PlanillaSoporteComprobantePagoInfoPensionadoDTO>();

		PlanillaSoporteComprobantePagoInfoPensionadoDTO planillaSoporteComprobantePagoInfoDTO = new PlanillaSoporteComprobantePagoInfoPensionadoDTO();

		// This call is expected to fill planillaSoportePensionadoCollection, which is printed
		// directly below.
		crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO,planillaSoportesFilterDTO);

		StringBuilder nombreReporte = nombreReporteBase.append(encabezadoPensionado.getNumeroPlanilla());
		
		// Unlike the payment voucher, rows go to the report as the base type, with no copy or
		// cast.
		File archivoLocal = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal,
						getTipoSoporteDePagoType(), planillaSoportePensionadoCollection);
		
		// Here the batch is marked FINALIZADO right after printing and before the transfer, so a
		// later failure in the transfer still leaves it marked finished.
		if(planillaSoportesFilterDTO.getIdGeneracionSoporte()!=null){
				GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr=new GeneracionMultipleSoportePensionadosMngr(getConnection());
				generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(),EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		
		// The shared copy is located by file name only, and both response paths are taken from it.
		File archivoRemoto = trasladoReporteADirectorioCompartido(archivoLocal.getName());
		respuesta.setPathArchivoGenerado(archivoRemoto.getName());
		respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
		
		// A file larger than tamArchivoMax is still returned; errorEnvioEmail is set on the
		// filter, not on the response.
		Long tamArchivoRes = archivoRemoto.length();
		if(tamArchivoRes>tamArchivoMax){
			planillaSoportesFilterDTO.setErrorEnvioEmail(true);
		}
		
		logger.debug("JTORRES: [Pensionados No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]" + respuesta.getPathArchivoGenerado());
		logger.debug("JTORRES: [Pensionados No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"+ respuesta.getAbsolutePathArchivoGenerado());

		// The local copy is deleted only after the response points at the shared copy.
		eliminarArchivo(archivoLocal);	

		return respuesta;

	}
	

	
	
	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(	PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException 
	{
		return generarComprobanteProyeccionPago(planillaSoportesFilterDTO);
	}

	@Override
	public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() 
	{
		// This type selects the projection layout in imprimirReportePDF.
		return TipoSoporteDePagoPensionadosType.COMPROBANTE_PROYECCION_PAGO_PENSIONADO;
	}

	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)throws ApplicationException 
	{
		validarFiltros(planillaSoportesFilterDTO);
	}

	@Override
	public String getTituloDelRpt() {
		return " SOPORTE PARA PAGO PENSIONADOS ";
	}


}
