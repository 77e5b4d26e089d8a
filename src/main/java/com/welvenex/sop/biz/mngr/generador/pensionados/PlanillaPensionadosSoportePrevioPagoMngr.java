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

public class PlanillaPensionadosSoportePrevioPagoMngr extends PlanillaPensionadosComprobantesAbstractMngr {

	/**
	 * The logger is keyed to PlanillaComprobanteParaPagoMngr, not to this class.
	 */
	private static final Logger logger = Logger.getLogger(PlanillaComprobanteParaPagoMngr.class.getName());

	public PlanillaPensionadosSoportePrevioPagoMngr(Connection conn) {
		super(conn);
	}

	/**
	 * Genera el soporte previo al pago de las planillas de pensionados. (Toda la planilla)
	 * 
	 * @param planillaSoportesFilterDTO
	 *            un objeto {@link PlanillaSoportesFilterDTO} con la informacion del filtro.
	 * 
	 * @return un <code>PlanillaSoportesDTO</code> con los atributos del archivo localmente.
	 * 
	 * @throws ApplicationException
	 *             en caso de algun error genrando el reporte de pensionados.
	 */
	private PlanillaSoportesDTO generarSoportePrevioPagoPensionado(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		logger.debug(new StringBuilder().append("Pensionados ").append("generarSoportePrevioPagoPensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)").append("numeroPlanilla[").append(
				planillaSoportesFilterDTO.getIdNumeroPlanilla()).append("]").append("idAportante[").append(planillaSoportesFilterDTO.getIdSoiAportante()).append("]"));
		// The report is generated and moved to the shared directory.
		return generarReporte(planillaSoportesFilterDTO);
	}// end generarSoportePrevioPagoPensionado( planillaSoportesFilterDTO )

	/**
	 * Permite la generacion de los comprobantes para el soporte previo al pago
	 * pensionado a demanda.
	 * 
	 * @param planillaSoportesFilterDTO
	 *            un objeto {@link PlanillaSoportesFilterDTO} con la informacion del filtro.
	 * @return un <code>PlanillaSoportesDTO</code> con la informacion del reporte
	 *         generado.
	 * 
	 * @throws ApplicationException
	 *             en caso de algun error.
	 */
	private PlanillaSoportesDTO generarReporte(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		// se instancia los objetos necearios
		final PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		// se inicializa la colleccion para pensionados
		logger.debug(new StringBuilder("Pensionados Generar nuevo soporte previo pago"));
		// The collections are reset on every generation so blocks from an earlier run do not leak
		// into this PDF.
		planillaSoportePensionadoCollection = new ArrayList<PlanillaSoporteBaseDelPagoInfoPensionadoDTO>();
		panillaComprobantePensionadoCollection = new ArrayList<PlanillaSoporteComprobantePagoInfoPensionadoDTO>();
		// Se iniciliza el objeto infoPagoDTO para una referencia
		// correcta y visualizar sus atributos
		PlanillaSoporteComprobantePagoInfoPensionadoDTO planillaSoporteComprobantePagoInfoDTO = new PlanillaSoporteComprobantePagoInfoPensionadoDTO();
		// This argument only carries the header into the blocks; the output is read from
		// planillaSoportePensionadoCollection.
		crearListadoParaElReporte(planillaSoporteComprobantePagoInfoDTO, planillaSoportesFilterDTO);
		// Hace el casting del objeto genrico
		for (PlanillaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporte : planillaSoportePensionadoCollection) {
			// The cast holds because crearObjBaseSegunReporte returns the comprobante DTO for
			// SOPORTE_PREVIO_PAGO_PENSIONADO.
			panillaComprobantePensionadoCollection.add((PlanillaSoporteComprobantePagoInfoPensionadoDTO) planillaSoporte);
		}
		// Archivo generado
		StringBuilder nombreReporte = nombreReporteBase.append(encabezadoPensionado.getNumeroPlanilla());
		// The PDF is written to the local working directory first and moved to the shared
		// directory later.
		final File archivoLocal = imprimirReportePDF(nombreReporte.toString(), directorioDeTrabajoLocal, this.getTipoSoporteDePagoType(), panillaComprobantePensionadoCollection);
		// Marcar como finalizada la generacion asociada, si existe.
		if (planillaSoportesFilterDTO.getIdGeneracionSoporte() != null) {
			// Only generations requested through a multiple-generation record are marked; direct
			// requests leave no status.
			GeneracionMultipleSoportePensionadosMngr generacionMultipleSoportePensionadosMngr = new GeneracionMultipleSoportePensionadosMngr(this.getConnection());
			// 1 indica que termino de generar el soporte.
			generacionMultipleSoportePensionadosMngr.setGeneracionSoporteFinalizada(planillaSoportesFilterDTO.getIdGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		// Trasladando al directorio compartido
		final File archivoRemoto = trasladoReporteADirectorioCompartido(archivoLocal.getName());
		// Agregar a la respuesta el nombre y la ruta.
		respuesta.setPathArchivoGenerado(archivoRemoto.getName());
		respuesta.setAbsolutePathArchivoGenerado(archivoRemoto.getAbsolutePath());
		Long tamArchivoRes = archivoRemoto.length();
		// A file larger than tamArchivoMax is still returned, but the filter is flagged so the
		// email send is treated as an error.
		if (tamArchivoRes > tamArchivoMax) {
			planillaSoportesFilterDTO.setErrorEnvioEmail(true);
		}
		logger.debug("DEVUSER: [Pensionados No encontro el comprobante en base de datos y lo genero en la ruta: (respuesta.getPathArchivoGenerado()) ]" + respuesta.getPathArchivoGenerado());
		logger.debug("DEVUSER: [Pensionados No encontro el comprobante en base de datos  y lo genero en la ruta: (respuesta.getAbsolutePathArchivoGenerado()) ]"
				+ respuesta.getAbsolutePathArchivoGenerado());
		// Se borra el archivo creado en el Directorio de trabajo
		eliminarArchivo(archivoLocal);
		return respuesta;
	}// end generarReporte( planillaSoportesFilterDTO )

	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(final PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		return generarSoportePrevioPagoPensionado(planillaSoportesFilterDTO);
	}// end ejecutarGeneracionDelReporte( planillaSoportesFilterDTO )

	/**
	 * Obtiene el tipo de reporte que necesita obtener este Mngr.
	 * 
	 * @return un obejto {@link TipoSoporteDePagoPensionadosType} con el tipo de
	 *         reporte que se requiere generar.
	 */
	@Override
	public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() {
		// Fixes the subtype, which also selects the DTO and the non-annual branches in the parent.
		return TipoSoporteDePagoPensionadosType.SOPORTE_PREVIO_PAGO_PENSIONADO;
	}// end getTipoSoporteDePagoType()

	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		validarFiltros(planillaSoportesFilterDTO);
	}// end verificarFiltro( planillaSoportesFilterDTO )

	/**
	 * Obtiene el titulo del reporte.
	 * 
	 * @return un <code>String</code> con el titulo del reporte.
	 */
	@Override
	public String getTituloDelRpt() {
		return " SOPORTE PARA PAGO PENSIONADOS ";
	}
}// end PlanillaPensionadosSoportePrevioPagoMngr
