/*
 * Builds the annual payment receipt PDF for one aportante, copies it to a dated remote directory,
 * and returns the remote file's name and absolute path. ejecutarGeneracionDelReporte delegates to
 * generarComprobanteDePago, which depends on state inherited from
 * PlanillaComprobantesAbstractMngr: encabezado, the two report collections, tamArchivoMax and the
 * print and delete helpers. verificarFiltro only requires a filter with an aportante id.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.pla.biz.util.ManejoArchivos;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteBaseDelPagoInfoDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoporteComprobantePagoInfoDTO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.util.GeneracionMultipleSoporteMngr;
import com.welvenex.sop.biz.util.GeneradorRutasSoportesUtil;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class ComprobantePagoAnualMngr extends PlanillaComprobantesAbstractMngr {

	private static final Logger logger = Logger.getLogger(ComprobantePagoAnualMngr.class.getName());

	/**
	 * @param connection
	 */
	public ComprobantePagoAnualMngr(Connection connection) {
		super(connection);
	}

	/**
	 * Se genera el archivo Maestro con el reporte de comprobante de pago anuales
	 * @return PlanillaSoportesDTO
	 * @throws ApplicationException
	 */
	private PlanillaSoportesDTO generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		String directorioDeTrabajoLocal;
		String directorioDeTrabajoRemoto;
		// The year and the aportante's identification are appended to the base name. For example,
		// year 2020 and identification 900 give a name ending in 2020_900.
		StringBuilder nombreReporte = this.crearNombreReporte(planillaSoportesFilterDTO);
		nombreReporte.append(planillaSoportesFilterDTO.getAnoConsulta())
						.append("_")
						.append(this.encabezado.getNumeroIdentificacionAportante());

		directorioDeTrabajoLocal = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.local");
		// The separator is appended before generarPathPorFecha builds the dated subdirectory from
		// the current time. The remote path below is built the same way.
		directorioDeTrabajoLocal = directorioDeTrabajoLocal + File.separator;

		directorioDeTrabajoLocal =  GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoLocal, Calendar.getInstance(), planillaSoportesFilterDTO);

		directorioDeTrabajoRemoto = SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.activos.remota");
		directorioDeTrabajoRemoto += File.separator;
		directorioDeTrabajoRemoto = GeneradorRutasSoportesUtil.generarPathPorFecha(directorioDeTrabajoRemoto, Calendar.getInstance(), planillaSoportesFilterDTO);

		StringBuilder pathNombre = new StringBuilder(directorioDeTrabajoLocal).append(nombreReporte);
		pathNombre.append(".pdf");

		logger.debug(new StringBuilder("Generar nuevo comprobante Anual"));
		// Both lists are instance fields, so they are reset on every call.
		// crearListadoParaElReporte is what fills planillaSoporteCollection.
		planillaSoporteCollection = new ArrayList<PlanillaSoporteBaseDelPagoInfoDTO>();
		panillaComprobanteCollection = new ArrayList<PlanillaSoporteComprobantePagoInfoDTO>();
		PlanillaSoporteComprobantePagoInfoDTO planillaSoporteComprobantePagoInfoDTO = new PlanillaSoporteComprobantePagoInfoDTO();

		this.crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO, planillaSoportesFilterDTO);

		if(planillaSoporteCollection != null && !planillaSoporteCollection.isEmpty()){
			for(PlanillaSoporteBaseDelPagoInfoDTO planillaSoporte:planillaSoporteCollection){	
				// Each row is cast to the receipt subtype. A row of any other subtype raises
				// ClassCastException here.
				panillaComprobanteCollection.add((PlanillaSoporteComprobantePagoInfoDTO) planillaSoporte);
			}

			File archivoLocal = this.imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, this.getTipoSoporteDePagoType(), panillaComprobanteCollection);
			
			// The generation record is only marked FINALIZADO when the filter carries its id. This
			// happens before the remote copy, so a later copy failure still leaves it marked
			// finished.
			if(planillaSoportesFilterDTO.getIdGeneracionSoporte() != null){
				GeneracionMultipleSoporteMngr generacionMultipleSoporteMngr = new GeneracionMultipleSoporteMngr(this.getConnection());
				generacionMultipleSoporteMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
			}
			
			StringBuilder pathOrigen = new StringBuilder(directorioDeTrabajoLocal).append(archivoLocal.getName());
			StringBuilder pathDestino = new StringBuilder(directorioDeTrabajoRemoto).append(archivoLocal.getName());
			try {
				// Any copy failure is wrapped as error 9127 with the destination path.
				ManejoArchivos.copiarArchivo(pathOrigen.toString(), pathDestino.toString());
			} catch (Exception e1) {
				throw new ApplicationException(9127, new Object[]{pathDestino.toString()}, e1);
			}

			// This block only confirms that the remote copy can be opened; error 9130 is logged and
			// passed on to the caller, any other failure is logged only.
			try {
				File archivoLectura = new File(pathDestino.toString());
				FileInputStream fis = null;
				try {
					fis = new  FileInputStream(archivoLectura);
				} catch (FileNotFoundException fnfEx) {
					throw new ApplicationException(9130, new Object[]{archivoLectura.getAbsolutePath()}, fnfEx);
				}	
				// The reported name and absolute path belong to the remote copy, not to the local
				// file.
				respuesta.setPathArchivoGenerado(archivoLectura.getName());//nombre
				respuesta.setAbsolutePathArchivoGenerado(archivoLectura.getAbsolutePath());//ruta absoluta
				fis.close();
			}catch(Exception e) {
				logger.error("No pudo ser guardado el reporte en la planilla",e);
				if (e instanceof ApplicationException) {
					throw (ApplicationException) e;
				}
			}

			// Size is measured on the local file, and exceeding tamArchivoMax only sets the email
			// error flag; the receipt is still returned. For example, with a 5 MB limit, a 6 MB
			// file sets the flag.
			Long tamArchivoRes = archivoLocal.length();
			if(tamArchivoRes > tamArchivoMax){
				planillaSoportesFilterDTO.setErrorEnvioEmail(true);
			}

			// The local PDF is removed once it has been copied, so only the remote copy remains.
			this.eliminarArchivo(archivoLocal);

			return respuesta;
		}else {
			// Error 8024 is raised when crearListadoParaElReporte leaves no rows to print.
			throw new ApplicationException(8024);
		}
	}

	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		return this.generarComprobanteDePago(planillaSoportesFilterDTO);
	}

	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL;
	}

	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		// Error 9052 covers both a null filter and a filter without an aportante id.
		if(planillaSoportesFilterDTO == null || planillaSoportesFilterDTO.getIdSoiAportante() == null){
			throw new ApplicationException(9052);
		}
	}

	@Override
	public String getTituloDelRpt() {
		return " COMPROBANTE DE PAGOS ANUALES POR ADMINISTRADORA ";
	}
}
