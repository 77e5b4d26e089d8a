package com.welvenex.sop.biz.mngr.work;

import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteUnicoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.exception.ApplicationException;

import commonj.work.Work;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Clase que encapsula la ejecucion de un Work Manager con hilos de ejecucion
 * definida para obtener los soportes de las planillas.
 * 
 */
public class GenerarSoporteCotizantesWork implements Work {
	/**
	 * Logger named after this class; used both for the delegate failure inside ejecutar() and for
	 * the failure recorded in run().
	 */
	private static final Logger logger = Logger.getLogger(GenerarSoporteCotizantesWork.class.getName());
	/**
	 * Set only by run() when ejecutar() throws; null means the delegate returned normally.
	 */
	private ApplicationException applicationExc;

	private PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO;
	private List<PlanillaSoporteCotizanteDTO> listaCotizante;
	private TipoSoporteDePagoType tipoComprobantePagoType;
	private File archivosResultado;
	private StringBuilder nombreReporteBase = new StringBuilder("");
	/** Encabezado planillaUnica */
	private PlanillaSoporteEncabezadoPlanillaDTO encabezado = null;	
	private String directorioDeTrabajoLocal = "";
	/** Cotizantes para generar un PDF de planillaUnica por ciudadano. */
	private Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnicoPdf;

	/**
	 * Constructor del hilo que se encarga de ejecutar un reporte por cada
	 * cotizante.
	 * 
	 * @param planillaSoporteCotizantesFilterDTO
	 *            : {@link PlanillaSoporteCotizantesFilterDTO}
	 *            <planillaSoporteCotizantesFilterDTO>
	 * @param listaCotizante
	 *            : {@link List} <planillaSoporteCotizanteDTO>
	 * @param tipoComprobantePagoType
	 *            : {@link TipoSoporteDePagoType} <tipoComprobantePagoType>
	 * @param nombreReporteBase
	 *            : {@link StringBuilder} <nombreReporteBase>
	 * @param encabezado
	 *            : {@link PlanillaSoporteEncabezadoPlanillaDTO} <encabezado>
	 * @param directorioDeTrabajoLocal
	 *            : {@link String} <directorioDeTrabajoLocal>
	 * @param cotizanteUnicoPdf
	 *            : {@link PlanillaSoporteCotizanteUnicoDTO} <cotizanteUnicoPdf>
	 * 
	 */
	public GenerarSoporteCotizantesWork(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
			List<PlanillaSoporteCotizanteDTO> listaCotizante, TipoSoporteDePagoType tipoComprobantePagoType,
			StringBuilder nombreReporteBase, PlanillaSoporteEncabezadoPlanillaDTO encabezado, String directorioDeTrabajoLocal, Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnicoPdf) {
		// The list is copied element by element, so later changes to the caller's list do not
		// affect this work. A null listaCotizante fails in the loop below with a
		// NullPointerException at construction time.
		this.listaCotizante = new ArrayList<PlanillaSoporteCotizanteDTO>();
		this.planillaSoporteCotizantesFilterDTO = planillaSoporteCotizantesFilterDTO;
		this.tipoComprobantePagoType = tipoComprobantePagoType;
		// Stored by reference, not copied, unlike listaCotizante.
		this.cotizanteUnicoPdf = cotizanteUnicoPdf;
		for (PlanillaSoporteCotizanteDTO planillaSoporteCotizante : listaCotizante) {
			this.listaCotizante.add(planillaSoporteCotizante);
		}
		// Shared mutable builder, passed on to the delegate as is.
		this.nombreReporteBase = nombreReporteBase;

		this.encabezado = encabezado;
		this.directorioDeTrabajoLocal = directorioDeTrabajoLocal;
	}

	@Override
	public boolean isDaemon() {
		return false;
	}

	@Override
	public void release() {
	}

	@Override
	public void run() {
		try {
			// INVOCAMOS AL DELEGATE
			ejecutar();

		} catch (ApplicationException e) {
			// An ApplicationException from ejecutar() is kept as it is, with its own code, rather
			// than wrapped again.
			logger.fatal(e);
			applicationExc = e;
		} catch (Throwable e) {
			// Covers anything thrown outside the delegate call, wrapped with code -1.
			logger.error(e);
			applicationExc = new ApplicationException(-1, e);
		}
	}

	/**
	 * Metodo que encapsula la ejecucion de los reportes de Tipo de Pago por cada
	 * cotizante.
	 * 
	 * @throws ApplicationException
	 *             : si falla la generacion de los archivos PDFs
	 */
	private void ejecutar() throws ApplicationException {

		// Traer la instancia del delegate generico
		PlanillaSoportesDG planillaSoporteDG = new PlanillaSoportesDG();
		// Every failure of the delegate, checked or not, is logged with the planilla number and
		// the first cotizante, then rethrown as an ApplicationException with code -1.
		try {
			archivosResultado = planillaSoporteDG.generarReporteDeCotizantesWork(planillaSoporteCotizantesFilterDTO,
					listaCotizante, tipoComprobantePagoType, nombreReporteBase, encabezado, directorioDeTrabajoLocal,cotizanteUnicoPdf);
		} catch (Throwable ex) {
			// Reads listaCotizante.get(0). If the list is empty, this throws
			// IndexOutOfBoundsException, which escapes this handler and is recorded by run() as a
			// generic failure.
			logger.error("<Dsantos-soportes>[GenerarSoporteCotizantesWork-ejecutar] Error en la generacion de los archivos PDFs  para la planilla: "
					+ planillaSoporteCotizantesFilterDTO.getIdNumeroPlanilla()
					+ " del cotizante: "
					+ listaCotizante.get(0).getNroIdentificacion(), ex);
			throw new ApplicationException(-1, ex);

		}

	}

	public ApplicationException getApplicationExc() {
		return applicationExc;
	}

	public void setApplicationExc(ApplicationException applicationExc) {
		this.applicationExc = applicationExc;
	}

	/**
	 * @return the planillaSoporteCotizantesFilterDTO
	 */
	public PlanillaSoporteCotizantesFilterDTO getPlanillaSoporteCotizantesFilterDTO() {
		return planillaSoporteCotizantesFilterDTO;
	}

	/**
	 * @param planillaSoporteCotizantesFilterDTO
	 *            the planillaSoporteCotizantesFilterDTO to set
	 */
	public void setPlanillaSoporteCotizantesFilterDTO(
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO) {
		this.planillaSoporteCotizantesFilterDTO = planillaSoporteCotizantesFilterDTO;
	}

	/**
	 * @return the listaCotizante
	 */
	public List<PlanillaSoporteCotizanteDTO> getListaCotizante() {
		return listaCotizante;
	}

	/**
	 * @param listaCotizante
	 *            the listaCotizante to set
	 */
	public void setListaCotizante(List<PlanillaSoporteCotizanteDTO> listaCotizante) {
		// Replaces the defensive copy made in the constructor with the caller's own list, shared
		// from then on.
		this.listaCotizante = listaCotizante;
	}

	/**
	 * @return the tipoComprobantePagoType
	 */
	public TipoSoporteDePagoType getTipoComprobantePagoType() {
		return tipoComprobantePagoType;
	}

	/**
	 * @param tipoComprobantePagoType
	 *            the tipoComprobantePagoType to set
	 */
	public void setTipoComprobantePagoType(TipoSoporteDePagoType tipoComprobantePagoType) {
		this.tipoComprobantePagoType = tipoComprobantePagoType;
	}

	/**
	 * @return the archivosResultado
	 */
	public File getArchivosResultado() {
		return archivosResultado;
	}

	/**
	 * @param archivosResultado
	 *            the archivosResultado to set
	 */
	public void setArchivosResultado(File archivosResultado) {
		this.archivosResultado = archivosResultado;
	}

	/**
	 * @return the nombreReporteBase
	 */
	public StringBuilder getNombreReporteBase() {
		return nombreReporteBase;
	}

	/**
	 * @param nombreReporteBase
	 *            the nombreReporteBase to set
	 */
	public void setNombreReporteBase(StringBuilder nombreReporteBase) {
		this.nombreReporteBase = nombreReporteBase;
	}

	/**
	 * @return the encabezado
	 */
	public PlanillaSoporteEncabezadoPlanillaDTO getEncabezado() {
		return encabezado;
	}

	/**
	 * @param encabezado
	 *            the encabezado to set
	 */
	public void setEncabezado(PlanillaSoporteEncabezadoPlanillaDTO encabezado) {
		this.encabezado = encabezado;
	}

	/**
	 * @return the cotizanteUnicoPdf
	 */
	public Collection<PlanillaSoporteCotizanteUnicoDTO> getCotizanteUnicoPdf() {
		return cotizanteUnicoPdf;
	}

	/**
	 * @param cotizanteUnicoPdf the cotizanteUnicoPdf to set
	 */
	public void setCotizanteUnicoPdf(
			Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnicoPdf) {
		this.cotizanteUnicoPdf = cotizanteUnicoPdf;
	}

}
