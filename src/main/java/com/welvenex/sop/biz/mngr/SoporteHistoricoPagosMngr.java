/*
 * Produces the historical payments certificate for a contributor as a PDF and relocates the result
 * for retrieval. generar may register the generation with GeneracionMultipleSoporteMngr, then
 * loads the header into the encabezado field and sets up working variables in the parent class. It
 * then calls ejecutarGeneracionDelReporte, which leads to
 * generarCertificadoHistoricoPagosPorAportante. That method queries the certificate rows and
 * renders the PDF from encabezado and those rows. It then moves either the PDF or the zips created
 * earlier to a download or shared directory and returns their paths. Because encabezado and the
 * parent's files list are instance fields, generar must run first on the same instance.
 */
package com.welvenex.sop.biz.mngr;

import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.mngr.generador.PlanillaSoportesAbstractMngr;
import com.welvenex.sop.biz.model.GeneracionSoporteVO;
import com.welvenex.sop.biz.roe.OracleCertificadoHistoricoPagosROE;
import com.welvenex.sop.biz.transfer.CertificadoHistoricoPagosDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.CertificadoHistoricoConsultaDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Supplies the parent generator with the report type, title and generation steps; it reads and
 * replaces parent fields such as files, tamArchivoMax, nombreReporteBase and
 * directorioDeTrabajoLocal.
 */
public class SoporteHistoricoPagosMngr extends PlanillaSoportesAbstractMngr {
		
	private static final Logger logger = Logger.getLogger(SoporteHistoricoPagosMngr.class.getName());
	
  	 
	/** El encabezado del certificado historico de pagos.*/
	protected PlanillaSoporteEncabezadoPlanillaDTO encabezado = null;
	 

	public SoporteHistoricoPagosMngr(Connection connection) {		
       super(connection);      
    }
	
	/**
	 * Servicio que genera el certificado historico de pagos (Pdf).
	 * @param planillaSoportesFilterDTO - Filtro
	 * @return planillaSoportesDTO - rutas del archivo generado.
	 * @throws ApplicationException
	 */
	public PlanillaSoportesDTO generarCertificadoHistoricoPagosPorAportante(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		// Replaces the parent's files list on every call, so files from an earlier run on this
		// instance are not carried over.
		files = new ArrayList<File>();
		PlanillaSoportesDTO planillaSoportesDTO = new PlanillaSoportesDTO();
		Collection<CertificadoHistoricoPagosDTO> certificados = null;
		File filePDF = null;
		OracleCertificadoHistoricoPagosROE oracleCertificadoHistoricoPagosROE = new OracleCertificadoHistoricoPagosROE(getConnection());
		certificados = oracleCertificadoHistoricoPagosROE.consultarCertificadoHistorico(planillaSoportesFilterDTO);
		// A null or empty query result skips generation and ends in ApplicationException 8024, the
		// same code used when the header is missing.
		if(certificados != null && !certificados.isEmpty()){
			filePDF =  generarArchivoPDF(planillaSoportesFilterDTO, certificados, getTipoSoporteDePagoType());
			if(filePDF != null){
				files.add(filePDF);
			}
			File archivoMuyGrande = null;
			// When several zips already exist, each one is moved to the download directory and the
			// filter's list is rewritten with the new names. archivoMuyGrande ends as the last zip
			// moved, and its paths become the result.
			if(planillaSoportesFilterDTO.isVariosZips()){
				Collection<String> listaUrlZips = new ArrayList<String>();
				// The first eight characters of getRutaSoporte are prepended to each zip name
				// as-is, with no separator added: a route "abcdefgh/x" and a zip "r1.zip" give
				// "abcdefghr1.zip". A route shorter than eight characters throws
				// StringIndexOutOfBoundsException.
				String carpetaMes = planillaSoportesFilterDTO.
						getRutaSoporte().
						substring(0,8);
				// errorEnvioEmail is set in both large-output branches; the normal-size PDF path
				// leaves it untouched.
				planillaSoportesFilterDTO.setErrorEnvioEmail(true);
				for(String urlZip: planillaSoportesFilterDTO.getListaZipsCreados()){
					archivoMuyGrande = trasladoReporteADirectorioDescarga(new File(urlZip).getName());
					listaUrlZips.add(carpetaMes.concat(archivoMuyGrande.getName()));
				}
				planillaSoportesFilterDTO.setListaZipsCreados(listaUrlZips);
			}else if(filePDF.length() > tamArchivoMax) {
				planillaSoportesFilterDTO.setErrorEnvioEmail(true);
				archivoMuyGrande = trasladoReporteADirectorioDescarga(filePDF.getName());
			}

			if(archivoMuyGrande != null){
				planillaSoportesDTO.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
				planillaSoportesDTO.setPathArchivoGenerado(archivoMuyGrande.getName());
			} else {
				// Only when no large-output branch produced a file is the PDF moved, by name, to
				// the shared directory, and that location becomes the result.
				File archivoResultante = trasladoReporteADirectorioCompartido(filePDF.getName());
				planillaSoportesDTO.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
				planillaSoportesDTO.setPathArchivoGenerado(archivoResultante.getName());				
			} 			
			// The local working PDF is deleted in every branch, including the multi-zip branch,
			// where only the zips were relocated.
			eliminarArchivo(filePDF);
			return planillaSoportesDTO;
		}
		throw new ApplicationException(8024);			
	}

	/**
	 * Método encargado de generar un archivo PDF, el cual es el resultado de 
	 * la ejecución del servicio. 
	 * 
	 * @param planillaSoportesFilterDTO, 
	 * @param certificadoHistoricoPagosDTO,
	 * @param tipoComprobantePagoType,
	 * @throws ApplicationException
	 * @return File el reporte PDF generado.
	 */
	private File generarArchivoPDF(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,  Collection<CertificadoHistoricoPagosDTO> certificadoHistoricoPagosDTO, TipoSoporteDePagoType tipoComprobantePagoType ) throws ApplicationException {
		// Builds a fresh one-element collection: a single info DTO that carries the header and all
		// certificate rows. imprimirReportePDF renders it into one PDF named from
		// nombreReporteBase inside directorioDeTrabajoLocal.
		planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
		
		PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
		// encabezado must already have been loaded by generar; a direct call without it passes
		// null or the header left over from a previous call.
		punteroDeTrabajo.setEncabezado(encabezado);
		punteroDeTrabajo.setCertificadoHistoricoPagosDTOCollection(certificadoHistoricoPagosDTO);
		
		planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);

		StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
		File reporteGenerado = imprimirReportePDF( nombreReporte.toString(), directorioDeTrabajoLocal, tipoComprobantePagoType, planillaSoportePagoBaseInfoDTOCollection);

		return reporteGenerado;
	}
	
	/**
	 * The generation is registered only for synchronous requests, and only when
	 * permitir.multiples.solicitudes parses to 0. Any other number skips registration, and a
	 * non-numeric value makes parseInt throw NumberFormatException.
	 */
	@Override
	public PlanillaSoportesDTO generar(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {

		if (!planillaSoportesFilterDTO.isGenerarAsincronicamente()) {
			int permitirMultiplesSolicitudes = Integer.parseInt(SopPropertiesConfiguration.getInstance()
					.getValorPropiedad("permitir.multiples.solicitudes"));
			if (0 == permitirMultiplesSolicitudes) {
				// verificar si ya se esta generando este tipo de soporte para la misma planilla
				GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(
						getConnection());

				// For this class's own type, SOPORTE_HISTORICO_PAGOS, the duplicate check below is
				// skipped, but the generation is still registered.
				GeneracionSoporteVO generacionSoporteVO = new GeneracionSoporteVO();
				generacionSoporteVO.setIdPlanilla(planillaSoportesFilterDTO.getIdSoiPlanilla());
				generacionSoporteVO.setIdTipoSoporte(planillaSoportesFilterDTO.getTipoDeComprobanteDePago().getIdTipoComprobante());
				generacionSoporteVO.setEstadoGeneracion(EstadoGeneracionSoporteType.GENERANDO.getIdEstado());

				// Si el soporte que se desea generar no es un comprobante, un recibo de pago ni un historico de pagos
				if (!planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
						.equals(TipoSoporteDePagoType.COMPROBANTE_PAGO)
						&& !planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
								.equals(TipoSoporteDePagoType.RECIBO_PAGO)
						&& !planillaSoportesFilterDTO.getTipoDeComprobanteDePago()
								.equals(TipoSoporteDePagoType.SOPORTE_HISTORICO_PAGOS)) {
					// se verifica si ya se encuentra en generacion el soporte para la planilla
					if (generacionMultipleSoporteMngr.isSoporteEnGeneracion(generacionSoporteVO)) {
						// Si el soporte ya se encuentra en generacion se arroja un error
						throw new ApplicationException(9150);
					}
				}
				generacionSoporteVO.setUsuarioCreacion(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte());
				generacionSoporteVO.setFechaCreacion(Calendar.getInstance());

				// Se registra la generacion del soporte
				generacionSoporteVO = generacionMultipleSoporteMngr.registrarGeneracionSoporte(generacionSoporteVO);

				// Copying the registered id into the filter is the only effect of this block that
				// reaches the later steps.
				planillaSoportesFilterDTO.setIdGeneracionSoporte(generacionSoporteVO.getIdSoiGeneracionSoporte());
			}
		}

				//Consulta el encabezado la planilla por historicos
				OracleCertificadoHistoricoPagosROE oracleCertificadoHistoricoPagosROE = new OracleCertificadoHistoricoPagosROE(getConnection());
				// The header lookup runs for every request, synchronous or not; a null header
				// aborts with 8024 before any file is created.
				encabezado = oracleCertificadoHistoricoPagosROE.consultarEncabezadoHistoricos(planillaSoportesFilterDTO);				
				if(encabezado==null){
					throw new ApplicationException(8024);
					 
				}		
			
		
		configurarVariablesDeTrabajo(planillaSoportesFilterDTO);
		encabezado.setNombreUsuarioQueGeneraElReporte(planillaSoportesFilterDTO.getUsuarioQueGeneraElReporte() );
		logger.debug(new StringBuilder().append("Ecabezado del reporte=[").append(encabezado).append("]").toString());		
		if(encabezado != null){
			// The title from getTituloDelRpt keeps its leading and trailing spaces.
			encabezado.setTituloDelRpt(getTituloDelRpt());
		}
		
		return ejecutarGeneracionDelReporte(planillaSoportesFilterDTO);
		
	}	
 
	public void generarEnviarCorreoCertificadoHistoricoPagosPorAportante(
			CertificadoHistoricoConsultaDTO certificadoHistoricoConsultaDTO)
					throws ApplicationException {
		
	}

	/**
	 * Accepts every filter; no checks are made for this support type.
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	}

	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.SOPORTE_HISTORICO_PAGOS;
	}

	@Override
	public String getTituloDelRpt() {		
		return new StringBuilder().append(" CERTIFICADO HISTORICO DE PAGOS ").toString();
	}

	@Override
	public boolean soportaGeneracionDeSoportesAsincrono() {
		return false;
	}

	/**
	 * Called from generar once the header and working variables are ready; it passes the original
	 * filter on and returns the paths chosen by generarCertificadoHistoricoPagosPorAportante.
	 */
	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		CertificadoHistoricoConsultaDTO certificadoHistoricoConsultaDTO = new CertificadoHistoricoConsultaDTO();
		certificadoHistoricoConsultaDTO.setIdSoiAportante( planillaSoportesFilterDTO.getIdSoiAportante() );
		return generarCertificadoHistoricoPagosPorAportante(planillaSoportesFilterDTO);
	}
	 
}
