package com.welvenex.sop.biz.mngr.work;

import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoUnicoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.lucasian.exception.ApplicationException;

import commonj.work.Work;

import java.io.File;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Clase que encapsula la ejecucion de un Work Manager con hilos de ejecucion
 * definida para obtener los soportes de las planillas de pensionados.
 * 
 */
public class GenerarSoporteCotizantesPensionadosWork implements Work {
	/**
	 * Logger named after this class; run() logs at fatal for ApplicationException and at error for
	 * any other Throwable.
	 */
	private static final Logger logger = Logger.getLogger(GenerarSoporteCotizantesPensionadosWork.class.getName());
	/**
	 * Holds the failure from run(), since Work.run() cannot throw a checked exception. Stays null
	 * when ejecutar() finished without throwing, so callers should check it before trusting
	 * archivosResultado.
	 */
	private ApplicationException applicationExc;

	private PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO;
	private File archivosResultado;
	private Collection<PlanillaSoporteCotizantePensionadoDTO> planillaSoporteCotizantePensionadoDTOs;
	/**
	 * The constructor overwrites this default with the caller's builder. The same mutable instance
	 * is shared with the caller and passed on to the delegate, so any change one side makes is
	 * seen by the other.
	 */
	private StringBuilder nombreReporteBase = new StringBuilder("");
	/** Encabezado de la planilla pensionado */
	private PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado = null;
	private String directorioDeTrabajoLocal = "";
	/**
	 * Pensionados para generar un PDF de planillaUnica por ciudadano.
	 */
	private Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnicoPdf;

	/**
	 * Constructor del hilo que se encarga de ejecutar el reporte de un tipo de
	 * pago de cotizantes de los pensionados.
	 * 
	 * @param planillaSoporteCotizantesFilterDTO
	 *            : {@link PlanillaSoporteCotizantesFilterDTO}
	 *            <planillaSoporteCotizantesFilterDTO>
	 * @param planillaSoporteCotizantePensionadoDTOs
	 *            : {@link PlanillaSoporteCotizantePensionadoDTO}
	 *            <planillaSoporteCotizantePensionadoDTOs>
	 * @param nombreReporteBase
	 *            : {@link StringBuilder} <nombreReporteBase>
	 * @param encabezadoPensionado
	 *            : {@link PlanillaSoporteEncabezadoPlanillaPensionadoDTO}
	 *            <encabezadoPensionado>
	 * @param directorioDeTrabajoLocal
	 *            : {@link String} <directorioDeTrabajoLocal>
	 * @param pensionadoUnicoPdf
	 *            : {@link PlanillaSoporteCotizantePensionadoUnicoDTO}
	 *            <pensionadoUnicoPdf>
	 */
	public GenerarSoporteCotizantesPensionadosWork(
			PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
			Collection<PlanillaSoporteCotizantePensionadoDTO> planillaSoporteCotizantePensionadoDTOs,
			StringBuilder nombreReporteBase, PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado,
			String directorioDeTrabajoLocal, Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnicoPdf) {
		// The collection reference is stored as given, so the caller and this work share it and
		// later changes to it are visible here.
		this.planillaSoporteCotizantePensionadoDTOs = planillaSoporteCotizantePensionadoDTOs;
		this.planillaSoporteCotizantesFilterDTO = planillaSoporteCotizantesFilterDTO;
		this.nombreReporteBase = nombreReporteBase;
		this.encabezadoPensionado = encabezadoPensionado;
		this.directorioDeTrabajoLocal = directorioDeTrabajoLocal;
		// Stored without a null check; whatever reaches the delegate is exactly what the caller
		// passed.
		this.pensionadoUnicoPdf = pensionadoUnicoPdf;

	}

	@Override
	public boolean isDaemon() {
		// Not a daemon, so the work manager treats this as short-lived work tied to the request
		// that scheduled it.
		return false;
	}

	/**
	 * Nothing to release: no resource is held between construction and the end of run().
	 */
	@Override
	public void release() {
	}

	@Override
	public void run() {
		// Errors are captured here instead of propagated, so the thread ends normally and the
		// outcome is read later through getApplicationExc().
		try {
			// INVOCAMOS AL DELEGATE
			ejecutar();

		} catch (ApplicationException e) {
			logger.fatal(e);
			applicationExc = e;
		} catch (Throwable e) {
			// Any other Throwable, including runtime exceptions and Errors, is wrapped with code
			// -1 so callers see a single exception type.
			logger.error(e);
			applicationExc = new ApplicationException(-1, e);
		}
	}

	/**
	 * Metodo que encapsula la ejecucion de los reportes de Tipo de Pago por cada
	 * planilla de Pensionados
	 * 
	 * @throws ApplicationException
	 *             si falla la generacion del reporte
	 */
	private void ejecutar() throws ApplicationException {
		// Traer la instancia del delegate generico
		PlanillaSoportesDG planillaCotizantePensionadoDG = new PlanillaSoportesDG();
		// Left null if the delegate throws. A later successful run replaces it, but applicationExc
		// is never cleared here.
		archivosResultado = planillaCotizantePensionadoDG.generarReporteDeUnCotizanteWork(planillaSoporteCotizantesFilterDTO,
				planillaSoporteCotizantePensionadoDTOs, nombreReporteBase, encabezadoPensionado, directorioDeTrabajoLocal, pensionadoUnicoPdf);

	}

	/**
	 * Read after the work has finished; null means no failure was recorded.
	 */
	public ApplicationException getApplicationExc() {
		return applicationExc;
	}

	/**
	 * Lets the caller reset or inject a failure state, for example before reusing the instance.
	 */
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
	 * @return the encabezadoPensionado
	 */
	public PlanillaSoporteEncabezadoPlanillaPensionadoDTO getEncabezado() {
		return encabezadoPensionado;
	}

	/**
	 * @param encabezadoPensionado
	 *            the encabezadoPensionado to set
	 */
	public void setEncabezado(PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado) {
		this.encabezadoPensionado = encabezadoPensionado;
	}

	/**
	 * @return the planillaSoporteCotizantePensionadoDTOs
	 */
	public Collection<PlanillaSoporteCotizantePensionadoDTO> getPlanillaSoporteCotizantePensionadoDTOs() {
		return planillaSoporteCotizantePensionadoDTOs;
	}

	/**
	 * @param planillaSoporteCotizantePensionadoDTOs
	 *            the planillaSoporteCotizantePensionadoDTOs to set
	 */
	public void setPlanillaSoporteCotizantePensionadoDTOs(
			Collection<PlanillaSoporteCotizantePensionadoDTO> planillaSoporteCotizantePensionadoDTOs) {
		this.planillaSoporteCotizantePensionadoDTOs = planillaSoporteCotizantePensionadoDTOs;
	}

	/**
	 * @return the encabezadoPensionado
	 */
	public PlanillaSoporteEncabezadoPlanillaPensionadoDTO getEncabezadoPensionado() {
		return encabezadoPensionado;
	}

	/**
	 * @param encabezadoPensionado
	 *            the encabezadoPensionado to set
	 */
	public void setEncabezadoPensionado(PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado) {
		this.encabezadoPensionado = encabezadoPensionado;
	}

	/**
	 * @return the directorioDeTrabajoLocal
	 */
	public String getDirectorioDeTrabajoLocal() {
		return directorioDeTrabajoLocal;
	}

	/**
	 * @param directorioDeTrabajoLocal
	 *            the directorioDeTrabajoLocal to set
	 */
	public void setDirectorioDeTrabajoLocal(String directorioDeTrabajoLocal) {
		this.directorioDeTrabajoLocal = directorioDeTrabajoLocal;
	}

	/**
	 * @return the pensionadoUnicoPdf
	 */
	public Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> getPensionadoUnicoPdf() {
		return pensionadoUnicoPdf;
	}

	/**
	 * @param pensionadoUnicoPdf
	 *            the pensionadoUnicoPdf to set
	 */
	public void setPensionadoUnicoPdf(Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> pensionadoUnicoPdf) {
		this.pensionadoUnicoPdf = pensionadoUnicoPdf;
	}

}
