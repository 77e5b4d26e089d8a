package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.sop.biz.roe.OracleCertificadoAportesCotizanteROE;
import com.welvenex.sop.biz.transfer.CertificadoAportesCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Builds the single-contributor contribution certificate as a PDF, zips it in the local work
 * directory and moves the zip to the shared or download directory depending on its size.
 */
public class CertificadoAportesCotizanteMngr extends ReportePagoAbstractMngr {

	/**
	 * The logger is registered under ReportePagoCotizantesMngr's name, so this class's messages
	 * appear under that category.
	 */
	private static final Logger logger = Logger.getLogger(ReportePagoCotizantesMngr.class.getName());

	/**
	 * Per instance; generarArchivoPDF overwrites it on each run, and getTituloDelRpt reads
	 * whatever the last run of this instance stored.
	 */
	private StringBuilder tituloReportePagoCotizantes = new StringBuilder("");

	/**
	 * @param conn
	 */
	public CertificadoAportesCotizanteMngr(Connection conn) {
		super(conn);
	}

	/**
	 * Generar
	 * 
	 * @param planillaSoportesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	@Override
	public PlanillaSoportesDTO generar(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {

		// Se revisa el filtro
		this.verificarFiltro(planillaSoportesFilterDTO);

		// Se establecen clases abtractas que seran usadas en todo el flujo de generacion
		this.configurarVariablesDeTrabajo(planillaSoportesFilterDTO);

		// Se ejecuta el proceso de consulta del reporte
		return this.ejecutarGeneracionDelReporte(planillaSoportesFilterDTO);
	}

	/**
	 * Verifica que el filtro con el que va a ser generado el reporte sea un
	 * PlanillaSoporteCotizantesFilterDTO
	 * 
	 * @param planillaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		// The local variable is only there to force the cast; the method exists to fail early with
		// error 8029 when the filter is of another type.
		@SuppressWarnings("unused")
		PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = null;
		try {
			// A cast of a different subtype raises ClassCastException, which is caught below; a
			// null filter passes the cast and fails later in generation.
			planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;
		} catch (Exception e) {
			// Si se produce un error al hacer el cast entonces se arroja una
			// exception
			throw new ApplicationException(8029, new Object[] { planillaSoportesFilterDTO.getClass().getName(),
					PlanillaSoporteCotizantesFilterDTO.class.getName() }, e);
		}
	}

	/**
	 * Rejects with 9079 a filter whose contributor collection is null or empty.
	 */
	private void validarFiltrosReportePagoCotizante(
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) throws ApplicationException {
		if (planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection() == null || planillaSoporteCotizantesFilterDTO.getPlanillaSoporteCotizanteDTOCollection().isEmpty()) {
			throw new ApplicationException(9079);
		}
	}

	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.CERTIFICADO_APORTES_COTIZANTE;
	}

	@Override
	public String getTituloDelRpt() {
		// The suffix holds the identification type and number set by the most recent PDF
		// generation, for example " SOPORTE DE PAGO PARA EL COTIZANTE CC 123".
		return new StringBuilder().append(" SOPORTE DE PAGO PARA EL COTIZANTE ").append(tituloReportePagoCotizantes).toString();
	}
	
	/**
	 * Indica si el soporte puede ser generado de forma asincrona para no bloquear
	 * la respuesta al usuario
	 * 
	 * @return
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono() {
		return Boolean.TRUE;
	}

	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		// Safe to cast only because generar runs verificarFiltro first; calling this method
		// directly with another filter type throws ClassCastException.
		PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO = (PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO;

		return generarReportePagoPorCotizante(planillaSoporteCotizantesFilterDTO);
	}

	/**
	 * Genera el reporte del cotizante y lo traslada al directorio compartido, o
	 * al de descarga si supera el tamano maximo
	 * 
	 * @param planillaSoporteCotizantesFilterDTO
	 * @return
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO generarReportePagoPorCotizante(
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)
			throws ApplicationException {
		logger.debug(new StringBuilder("generarReportePagoPorCotizante(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)").append("idAportante[")
				.append(planillaSoporteCotizantesFilterDTO.getIdSoiAportante()).append("]"));

		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();

		File archivoLocal= null;
		archivoLocal = this.generarReporteListaCotizantes(planillaSoporteCotizantesFilterDTO);

		Long tamArchivoRes = archivoLocal.length();
		File archivoMuyGrande = null;
		// Files larger than tamArchivoMax are flagged so the email is not sent with the
		// attachment, and the zip goes to the download directory instead of the shared one.
		if(tamArchivoRes > tamArchivoMax){
			planillaSoporteCotizantesFilterDTO.setErrorEnvioEmail(true);
			archivoMuyGrande = this.trasladoReporteADirectorioDescarga(archivoLocal.getName());
			respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());

		}
		// Exactly one destination is used: the shared directory runs only when the size branch
		// above did not move the file.
		if(archivoMuyGrande == null){
			File archivoResultante = this.trasladoReporteADirectorioCompartido(archivoLocal.getName());
			respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoResultante.getName());
		}

		// The local zip is deleted only after it was moved; an exception in either move skips this
		// and leaves the file behind.
		this.eliminarArchivo(archivoLocal);

		return respuesta;
	}

	private File generarReporteListaCotizantes(
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO)
			throws ApplicationException {

		// Only 1 and 2 select a query; any other value leaves the DTO null and ends in error 8024.
		// A null value throws NullPointerException on unboxing, as does a null aportaSalud.
		Integer tipoCotizante = planillaSoporteCotizantesFilterDTO.getIdAplicacion();
		Boolean aportaSalud = planillaSoporteCotizantesFilterDTO.isAportaSalud();

		File filePDF = null;

		OracleCertificadoAportesCotizanteROE oracleCertificadoAportesCotizanteROE = new OracleCertificadoAportesCotizanteROE(
				this.getConnection());
		CertificadoAportesCotizanteDTO certificadoAportesCotizanteDTO = null;
		//Son los pdf a comprimir
		files = new ArrayList<File>();
		if(aportaSalud){
			if(tipoCotizante == 1){
				certificadoAportesCotizanteDTO = oracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizante(planillaSoporteCotizantesFilterDTO);
			}else if(tipoCotizante == 2){
				certificadoAportesCotizanteDTO = oracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizantePensionado(planillaSoporteCotizantesFilterDTO);
			}

		}else{
			if(tipoCotizante == 1){
				certificadoAportesCotizanteDTO = oracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizanteNoAportaSalud(planillaSoporteCotizantesFilterDTO);
			}else if(tipoCotizante == 2){
				certificadoAportesCotizanteDTO = oracleCertificadoAportesCotizanteROE.consultarCertificadoAporteCotizantePensionadoNoAportaSalud(planillaSoporteCotizantesFilterDTO);
			}
		}

		if (certificadoAportesCotizanteDTO != null) {

			// The operator code is fetched separately by the form id and must be set before the
			// PDF is printed so it appears in the report.
			String operadorPnlla = oracleCertificadoAportesCotizanteROE.consultarOperadorPnlla(certificadoAportesCotizanteDTO.getIdSoiPlanilla());
			certificadoAportesCotizanteDTO.setCodOperadorPago(operadorPnlla);


			filePDF = generarArchivoPDF(planillaSoporteCotizantesFilterDTO, certificadoAportesCotizanteDTO, this.getTipoSoporteDePagoType());
			if (filePDF != null) {
				files.add(filePDF);
			}

			StringBuilder nombreCotizante = new StringBuilder();
			nombreCotizante.append(certificadoAportesCotizanteDTO.getPrimerNombreCotizante()).append(" ").append(certificadoAportesCotizanteDTO.getPrimerApellidoCotizante());

			//Se pone el nombre del cotizante
			planillaSoporteCotizantesFilterDTO.setNombreAMostrarEnCorreo(nombreCotizante.toString());


			// A 12-digit random suffix keeps zip names from colliding between runs for the same
			// base name.
			String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
			StringBuilder nombreArchivozip = new StringBuilder().append(nombreReporteBase).append(cadenaAleatoriaNombreZip);

			// Se genera el nombre del archivo final
			StringBuilder nombreReporteZip = this.nombreReporteZip(nombreArchivozip);

			// ubicacion del archivo zip
			File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());

			// path final donde quedara el archivo
			StringBuilder rutaSoporte = new StringBuilder().append(
					planillaSoporteCotizantesFilterDTO.getRutaSoporte()).
					append(nombreReporteZip.toString());

			// The filter's route is replaced by base route plus zip name; calling this twice with
			// the same filter would append the name twice.
			planillaSoporteCotizantesFilterDTO.setRutaSoporte(rutaSoporte.toString());

			// Se verifica si hay archivos para comprimir
			this.verificarSiHayArchivosParaZip(zipfile, planillaSoporteCotizantesFilterDTO);

			return zipfile;
		} else {
			// No certificate data for the chosen query means no file can be produced.
			throw new ApplicationException(8024);
		}
	}

	private File generarArchivoPDF(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
			CertificadoAportesCotizanteDTO certificadoAportesCotizanteDTO, TipoSoporteDePagoType tipoComprobantePagoType)
					throws ApplicationException {

		// el reporte del cotizante
		planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
		// The report engine expects a collection, so the single certificate is wrapped as its only
		// element.
		PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
		punteroDeTrabajo.setCertificadoAportesCotizanteDTO(certificadoAportesCotizanteDTO);

		planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);

		String codTipoId = certificadoAportesCotizanteDTO.getCodigoIdentificacionCotizante();
		String numId = certificadoAportesCotizanteDTO.getNumeroIdentificacionCotizante();
		// nombre del archivo
		StringBuilder nombreReporte = new StringBuilder(nombreReporteBase).append(codTipoId).append(".").append(numId);

		// Sets this instance's title suffix, for example "CC 123".
		tituloReportePagoCotizantes = new StringBuilder("").append(codTipoId).append(" ").append(numId);

		// Ruta donde se guardara la planilla del cotizante
		File reporteGenerado = this.imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, tipoComprobantePagoType, planillaSoportePagoBaseInfoDTOCollection);

		return reporteGenerado;
	}

}
