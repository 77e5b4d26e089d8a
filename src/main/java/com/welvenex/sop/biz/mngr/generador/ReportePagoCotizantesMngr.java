package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.roe.OracleReportePagoCotizantesROE;
import com.welvenex.sop.biz.roe.OracleReportePagoEncabezadoROE;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionNoPaginadoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class ReportePagoCotizantesMngr extends ReportePagoAbstractMngr  {

	private static final Logger logger = Logger.getLogger(ReportePagoCotizantesMngr.class.getName());	
	/**
	 * Replaced on each PDF; holds the identification of the contributor whose PDF this instance
	 * is building.
	 */
	private StringBuilder tituloReportePagoCotizantes = new StringBuilder("");
	/**
	 * SimpleDateFormat is not thread-safe, so each instance keeps its own formatter for period
	 * titles. The month name uses the default locale.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
		
	public ReportePagoCotizantesMngr(Connection conn) {
		super(conn);
	}
	
	/**
	 * Verifica que el filtro recibido sea del tipo esperado
	 * (<i>PlanillaSoporteCotizantesFilterDTO</i>) y valida sus datos.
	 * 
	 * @param planillaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = null;
		try {
			// A filter of another subtype fails the cast and is reported as error 8029 with both
			// class names. A null filter passes the cast and then fails in the validation below.
			planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO; 
		} catch (Exception e) {
			throw new ApplicationException(
								 8029, 
								 new Object[] { planillaSoportesFilterDTO.getClass().getName(), PlanillaSoporteCotizantesFilterDTO.class.getName()}
								 , e);
		}

		validarFiltrosReportePagoCotizante(planillaSoporteCotizantesFilterDTO); 
	}	
	
	/**
	 * M&eacute;todo de validaci&oacute;n de Filtros .
	 * Valida si se ingresaron los filtros para la consulta de Cotizantes
	 * 
	 * @param PlanillaSoporteCotizantesFilterDTO
	 * @throws ApplicationException
	 */
	private void validarFiltrosReportePagoCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException{
		// Error 9079 when there is no contributor to report on, either null or empty.
		if(planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection() == null || planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().isEmpty()){
			throw new ApplicationException(9079);
		}
	}
	
	 
	/* (non-Javadoc)
	 * @see com.welvenex.sop.biz.mngr.generador.ReportePagoAbstractMngr#getTipoSoporteDePagoType()
	 */
	
	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE; 
	}

	/* (non-Javadoc)
	 * @see com.welvenex.sop.biz.mngr.generador.ReportePagoAbstractMngr#getTituloDelRpt()
	 */
	@Override
	public String getTituloDelRpt() {
		// The title suffix is a field holding the identification of the last PDF built, so the
		// title reflects whichever contributor generateArchivoPDF processed most recently on this
		// instance.
		return new StringBuilder(" SOPORTE DE PAGO PARA EL COTIZANTE ").append(tituloReportePagoCotizantes).toString(); 
	}
	
	/* (non-Javadoc)
	 * @see com.welvenex.sop.biz.mngr.generador.ReportePagoAbstractMngr#soportaGeneracionDeSoportesAsincrono()
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono() {
		return true;
	}
	/**
	 * Implementacion del template method
	 */
	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

		PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO;

		return generarReportePagoPorCotizante(planillaSoporteCotizantesFilterDTO);
	}
	
	/**
	 * M&eacute;todo N&uacute;cleo del Generador. 
	 * Consulta, Procesa y  Manda a Generar en el Formato espec&iacute;co el Reporte. 
	 * Retornando el (<i>PDF</i> o Excepci&oacute;n en caso de fracaso. .
	 * 
	 * @return PlanillaSoportesDTO
	 * @param PlanillaSoporteCotizantesFilterDTO
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO generarReportePagoPorCotizante(PlanillaSoporteCotizantesFilterDTO  planillaSoporteCotizantesFilterDTO) throws ApplicationException{
		logger.debug(new StringBuilder("generarReportePagoPorCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)")
						.append("idAportante[").append(planillaSoporteCotizantesFilterDTO.getIdSoiAportante()).append("]")); 
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		File archivoLocal = null;
		archivoLocal = generarReporteListaCotizantes(planillaSoporteCotizantesFilterDTO);
		
		//mover archivo generado al share, si tiene un tama&ntilde;o permitido.
		Long tamArchivoRes = archivoLocal.length();
		File archivoMuyGrande = null;
		// Files above the configured maximum are flagged as not sendable by email and moved to the
		// download directory instead of the shared directory.
		if (tamArchivoRes > tamArchivoMax) {
			planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true); 
			//demasiado grande para enviarlo por email
			archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
			respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoMuyGrande.getName()); 
		} 
		// Only reached with null when the file was small enough, so exactly one of the two moves
		// runs.
		if (archivoMuyGrande == null) {
			File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
			respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoResultante.getName());
		}
		//eliminar archivos locales
		eliminarArchivo(archivoLocal); 
		return respuesta; 
	}
	
	/**
	 * M&eacute;todo de Generaci&oacute;n del Reporte de Pago del Cotizante. 
	 * Consulta, Procesa y  Manda a Generar en el Formato espec&iacute;co el Reporte. 
	 * Retornando el (<i>PDF</i> o Excepci&oacute;n en caso de fracaso. .
	 * 
	 * @return File
	 * @param PlanillaSoporteCotizantesFilterDTO
	 * @throws ApplicationException
	 */
	private File generarReporteListaCotizantes(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException
	{
		File filePDF = null;
		
		OracleReportePagoEncabezadoROE oracleReportePagoEncabezadoROE = new OracleReportePagoEncabezadoROE(getConnection());
		
		OracleReportePagoCotizantesROE oracleReportePagoCotizantesROE = new OracleReportePagoCotizantesROE(getConnection());
		
		Collection<PlanillaSoporteCotizanteDTO> collectionPlanillaSoporteCotizanteDTO =  new ArrayList<PlanillaSoporteCotizanteDTO>();
		Collection<PlanillaSoporteCotizanteFilterDTO> listaCotizanets= planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection();
		// Reset per report so files from a previous run on this instance are not zipped again.
		files = new ArrayList<File>();
		for (PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO : listaCotizanets) {
			Collection<TipoPlanillaType> collectionTipoPlanillaType = planillaSoporteCotizanteFilterDTO.getCollectionTipoPlanillaType();
			if(collectionTipoPlanillaType == null || collectionTipoPlanillaType.isEmpty()){
				// Each contributor entry must carry at least one payroll type; one missing type
				// aborts the whole report, including contributors already processed.
				throw new ApplicationException(9135);
			}
			
			Calendar fechaInicial = Calendar.getInstance();
			// The title reads as "DESDE <month> <year> HASTA <month> <year>", e.g. "DESDE ENERO 2020
			// HASTA MARZO 2020" for a January to March range.
			fechaInicial.setTime(planillaSoporteCotizanteFilterDTO.getFechaInicial());
			Calendar fechaFinal = Calendar.getInstance();
			fechaFinal.setTime(planillaSoporteCotizanteFilterDTO.getFechaFinal());
			StringBuilder sb = new  StringBuilder();
			sb.append("Desde ").append(sdf.format(fechaInicial.getTime())).append(" ").append(fechaInicial.get(Calendar.YEAR));
			sb.append(" hasta ").append(sdf.format(fechaFinal.getTime()))
			  .append(" ").append(fechaFinal.get(Calendar.YEAR));
			encabezado.setTituloReportePago(sb.toString().toUpperCase());
			
			// Query filter and parameters are rebuilt for every contributor and stored on the
			// shared filter, so each query sees only the current contributor's identification type
			// and number.
			queryFilter= new StringBuilder("");
			queryFilter.append(	new StringBuilder()
			.append("AND pla_cot.cod_tp_identificacion = :cod_tp_identificacion ")
			.append(" AND pla_cot.numero_identificacion = :numero_identificacion ").toString());
			
			parameters = new ArrayList<PlanillaParameterValueDTO>();
			parameters.add(new PlanillaParameterValueDTO("cod_tp_identificacion", planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion(),PlanillaParameterValueDTO.TipoParametro.STRING));
			parameters.add(new PlanillaParameterValueDTO("numero_identificacion", planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion(),PlanillaParameterValueDTO.TipoParametro.STRING));
			
			planillaSoporteCotizantesFilterDTO.setQueryFilter(queryFilter);
			planillaSoporteCotizantesFilterDTO.setParameters(parameters);
			
			// Replaces the collection from the previous iteration rather than accumulating, so
			// each contributor gets its own PDF.
			collectionPlanillaSoporteCotizanteDTO = oracleReportePagoCotizantesROE.consultarCotizanteReportePago( planillaSoporteCotizantesFilterDTO
																												, collectionTipoPlanillaType
																												, planillaSoporteCotizanteFilterDTO);
			
			//Consultar el encabezado
			oracleReportePagoEncabezadoROE.consultarEncabezadoCotizanteReportePago(planillaSoporteCotizantesFilterDTO, encabezado, collectionTipoPlanillaType,planillaSoporteCotizanteFilterDTO);
			
			ArrayList<PlanillaSoporteCotizanteDTO> listaCotizantes = new ArrayList<PlanillaSoporteCotizanteDTO>(collectionPlanillaSoporteCotizanteDTO);
			// A contributor with no matching rows produces no PDF and is skipped without error;
			// only generated files are added to the zip list.
			if(!listaCotizantes.isEmpty()){
				filePDF = generarArchivoPDF(planillaSoporteCotizantesFilterDTO,listaCotizantes,getTipoSoporteDePagoType());
				if (filePDF!=null) {
					files.add(filePDF);
				}
			}
		}
		// Twelve random digits make the zip name unique so concurrent reports in the same local
		// directory do not overwrite each other.
		String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
		StringBuilder nombreArchivozip = new StringBuilder().append(nombreReporteBase).append(cadenaAleatoriaNombreZip);
		StringBuilder nombreReporteZip =  nombreReporteZip(nombreArchivozip);
		File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
		// Appends the zip name to the existing support route on the filter; calling this twice on
		// the same filter appends twice.
		StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteCotizantesFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
		planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());
		verificarSiHayArchivosParaZip(zipfile,planillaSoporteCotizantesFilterDTO);
		return zipfile;
	}
	
	/**
	 * M&eacute;todo de Generaci&oacute;n dle Reporte de Pago del Cotizante. 
	 * Consulta, Procesa y  Manda a Generar en el Formato espec&iacute;co el Reporte. 
	 * Retornando el (<i>PDF</i> o Excepci&oacute;n en caso de fracaso. .
	 * 
	 * @return File
	 * @param PlanillaSoporteCotizantesFilterDTO, List<PlanillaSoporteCotizanteDTO>, TipoSoporteDePagoType
	 * @throws ApplicationException
	 */
	private File generarArchivoPDF(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO
									, List<PlanillaSoporteCotizanteDTO> listaCotizantes
											, TipoSoporteDePagoType tipoComprobantePagoType) throws ApplicationException{
		// Reads the first element before the size check below; callers pass a non-empty list, as
		// generarReporteListaCotizantes only calls this when the list has rows.
		logger.debug(new StringBuilder("Generando Reporte de pago del Cotizante tipoID:[")
						.append(listaCotizantes.get(0).getCodTipoIdentificacion()) 
						.append("]ID:[")
						.append(listaCotizantes.get(0).getNroIdentificacion()) 
						.append("]")
			);
		PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = null;
		// Reset per PDF so each file contains only the current contributor's data.
		planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();

		PlanillaSoporteCotizanteCollectionDTO planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionNoPaginadoDTO(listaCotizantes);
		if (planillaSoporteCotizanteCollectionDTO.size() <= 0) 
		{
			return null;
		}
		// Exemption flags for the header are taken from the first row only and apply to the whole
		// PDF.
		encabezado.setExoneradoParafiscales(listaCotizantes.get(0).getExoneradoParafiscalesAportante());
		encabezado.setExoneradoParafiscalesCotizante(listaCotizantes.get(0).getExoneradoParafiscalesCotizante());
		//Punter@ de Trabajo
		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
		punteroDeTrabajo.setEncabezado(encabezado);
		punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
		planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
		
		//Nombre del reporte
		String codTipoId = listaCotizantes.get(0).getDatosBasicosCotizanteVO().getCodTipoIdentificacion();
		String numId = listaCotizantes.get(0).getDatosBasicosCotizanteVO().getNroIdentificacion();
		// Name is base name plus "<idType>.<idNumber>", e.g. base "RPT" with "CC" and "123" gives
		// "RPTCC.123".
		StringBuilder nombreReporte = new StringBuilder(nombreReporteBase).append(codTipoId).append(".").append(numId);
		// Must run before getTituloDelRpt is read on the next line, since that method appends this
		// value to the fixed title text.
		tituloReportePagoCotizantes = new StringBuilder("").append(codTipoId).append(" ").append(numId);
		encabezado.setTituloDelRpt(getTituloDelRpt());
		File reporteGenerado = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, tipoComprobantePagoType, planillaSoportePagoBaseInfoDTOCollection);
		
		return reporteGenerado;
	}

}
