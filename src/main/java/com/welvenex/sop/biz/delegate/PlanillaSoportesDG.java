/*
 * Implements PlanillaSoportesSvc by passing each call, with its arguments unchanged and in the
 * same order, to another PlanillaSoportesSvc instance held in one field, and returning that
 * instance's result. The constructor fills the field through the inherited getBeanLookup before
 * any method can run. The setter may later swap the target, and every call after that goes to the
 * new one. No method checks input or catches, wraps or logs exceptions, so the target's
 * ApplicationException and runtime errors reach the caller as thrown. Support generation, e-mail
 * sending, pensioner variants, consolidated receipts and download-link queries all share this one
 * target.
 */
package com.welvenex.sop.biz.delegate;

import com.welvenex.apt.biz.transfer.ObligatoriedadAportanteDTO;
import com.welvenex.pa.biz.transfer.EncabezadoConsultaCotizantesAdministradoraDTO;
import com.welvenex.pa.biz.transfer.ReporteConsultaCotizantesAdministradoraDTO;
import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.sop.biz.PlanillaSoportesSvc;
import com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteDescargaPagoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteUnicoDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoUnicoDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteEncabezadoPlanillaPensionadoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.jee.delegate.CommonDGExt;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 *
 * Delegate que reenvia las llamadas al servicio PlanillaSoportesSvc obtenido por lookup
 *
 */
public class PlanillaSoportesDG extends CommonDGExt implements PlanillaSoportesSvc
{

    /**
     * The single target of every forwarding method. The null initializer is overwritten in the
     * constructor. No method checks it for null, so a null here, whether from the lookup or from
     * the setter, makes any forwarding call throw NullPointerException.
     */
    private PlanillaSoportesSvc			    planillaSoportesSvc = null;

    public PlanillaSoportesDG()
    {
        super();
        // The lookup key is the interface's fully qualified name,
        // "com.welvenex.sop.biz.PlanillaSoportesSvc". If the object returned does not implement
        // that interface, the cast fails with ClassCastException here, during construction, rather
        // than on the first call.
        this.planillaSoportesSvc = (PlanillaSoportesSvc) super.getBeanLookup(PlanillaSoportesSvc.class.getName());
    }

    /**
     * Typical of every method below: one call on the target, with no defaulting, copying or
     * wrapping in between. Adding logic here would change behaviour only for callers that reach
     * the service through this delegate.
     */
    @Override
    public PlanillaSoportesDTO generarComprobanteDePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	return planillaSoportesSvc.generarComprobanteDePago(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarReciboParaPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	return planillaSoportesSvc.generarReciboParaPago(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarArchivoDeEntrada(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	return planillaSoportesSvc.generarArchivoDeEntrada(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarSoportes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	return planillaSoportesSvc.generarSoportes(planillaSoportesFilterDTO);
    }
    
    /**
     * Only forwards the request. This class opens no queue itself, unlike
     * SoportesPlanillasNoGuardadasDG below, which sends its own JMS message. Any queuing happens
     * inside the target.
     */
    @Override
    public void notificarGenerarSoporteParaEnvioPorCorreoEnCola(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
    		throws ApplicationException {
    	planillaSoportesSvc.notificarGenerarSoporteParaEnvioPorCorreoEnCola(planillaSoportesFilterDTO);
    }

    @Override
    public void enviarReciboParaPagoPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	planillaSoportesSvc.enviarReciboParaPagoPorEmail(planillaSoportesFilterDTO);
    }

    @Override
    public void enviarComprobantePagoPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	planillaSoportesSvc.enviarComprobantePagoPorEmail(planillaSoportesFilterDTO);
    }

    @Override
    public void enviarSoportePagoViaEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean actualizarDatosAportante) throws ApplicationException {
	planillaSoportesSvc.enviarSoportePagoViaEmail(planillaSoportesFilterDTO, actualizarDatosAportante);
    }
    
    /**
     * Same signature as enviarSoportePagoViaEmail above. The two differ only in which target
     * method they call, so picking the right one is up to the caller.
     */
    @Override
    public void enviarSoportePagoFiltrosViaEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean actualizarDatosAportante)
	    throws ApplicationException {
	planillaSoportesSvc.enviarSoportePagoFiltrosViaEmail(planillaSoportesFilterDTO, actualizarDatosAportante);
    }

    @Override
    public void enviarCertificadoAportesCotizanteViaEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	planillaSoportesSvc.enviarCertificadoAportesCotizanteViaEmail(planillaSoportesFilterDTO);
    }

    @Override
    public void enviarCertificadoHistoricoPagosViaEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	planillaSoportesSvc.enviarCertificadoHistoricoPagosViaEmail(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarComprobanteProyeccionPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	return planillaSoportesSvc.generarComprobanteProyeccionPago(planillaSoportesFilterDTO);
    }

    /**
     * The pensioner variants take the same PlanillaSoportesFilterDTO as the regular ones. Which
     * variant runs depends only on the method called, not on any filter field read here.
     */
    @Override
    public PlanillaSoportesDTO generarSoportesPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	return planillaSoportesSvc.generarSoportesPensionados(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarComprobanteDePagoPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	    throws ApplicationException {
	return planillaSoportesSvc.generarComprobanteDePagoPensionados(planillaSoportesFilterDTO);
    }

    @Override
    public void notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	    throws ApplicationException {
	planillaSoportesSvc.notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(planillaSoportesFilterDTO);
    }

    @Override
    public void enviarSoportePagoViaEmailPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO, boolean actualizarDatosAportante)
	throws ApplicationException {
	planillaSoportesSvc.enviarSoportePagoViaEmailPensionados(planillaSoportesFilterDTO, actualizarDatosAportante);
    }

    /**
     * Returns whatever the field currently holds: the looked-up instance, or the last value given
     * to the setter, null included.
     */
    public PlanillaSoportesSvc getPlanillaSoportesSvc() {
        return planillaSoportesSvc;
    }

    /**
     * Replaces the target for all later calls on this delegate. The constructor's lookup has
     * already run by then, so the setter cannot avoid it.
     */
    public void setPlanillaSoportesSvc(PlanillaSoportesSvc planillaSoportesSvc) {
        this.planillaSoportesSvc = planillaSoportesSvc;
    }

    @Override
    public PlanillaSoportesDTO generarReportePagoCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        return planillaSoportesSvc.generarReportePagoCotizantes(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarCertificadoAportesCotizante(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	    throws ApplicationException {
        return planillaSoportesSvc.generarCertificadoAportesCotizante(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarSoporteHistoricoPagos(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
        return planillaSoportesSvc.generarSoporteHistoricoPagos(planillaSoportesFilterDTO);
    }

    @Override
    public PlanillaSoportesDTO generarSoportePrevioPago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
    {
        return planillaSoportesSvc.generarSoportePrevioPago(planillaSoportesFilterDTO);
    }
    
    @Override
    public PlanillaSoportesDTO generarSoportePrevioPagoPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
        throws ApplicationException
    {
        return planillaSoportesSvc.generarSoportePrevioPagoPensionados(planillaSoportesFilterDTO);
    }

    /**
     * All seven arguments go to the target in the same order. The returned File is whatever the
     * target produces; this class neither creates nor deletes anything in
     * directorioDeTrabajoLocal.
     */
    @Override
    public File generarReporteDeCotizantesWork(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
	    List<PlanillaSoporteCotizanteDTO> listadoPlanSop, TipoSoporteDePagoType tipoSoporteDePagoType, StringBuilder nombreReporteBase,
	    PlanillaSoporteEncabezadoPlanillaDTO encabezadoPlanilla, String directorioDeTrabajoLocal,
        Collection<PlanillaSoporteCotizanteUnicoDTO> copiaEvitaLazy)
	    throws ApplicationException {
	return planillaSoportesSvc.generarReporteDeCotizantesWork(planillaSoporteCotizantesFilterDTO, listadoPlanSop, tipoSoporteDePagoType,
		nombreReporteBase, encabezadoPlanilla, directorioDeTrabajoLocal, copiaEvitaLazy);
    }

    /**
     * Pensioner counterpart of the method above. It takes pensioner-specific collections and
     * header, and has no TipoSoporteDePagoType argument, so the support type cannot be chosen
     * through this call.
     */
    @Override
    public File generarReporteDeUnCotizanteWork(PlanillaSoporteCotizantesFilterDTO planillaSoporteCotizantesFilterDTO,
		Collection<PlanillaSoporteCotizantePensionadoDTO> listadoPlanillaSoporteCotizantePensionado, 
		StringBuilder nombreReporteBase, PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPlanillaPensionado,
		String directorioDeTrabajoLocal, Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> copiaEvitaLazy) 
			throws ApplicationException
    {
		return planillaSoportesSvc
					.generarReporteDeUnCotizanteWork(planillaSoporteCotizantesFilterDTO, listadoPlanillaSoporteCotizantePensionado, 
							nombreReporteBase, encabezadoPlanillaPensionado, directorioDeTrabajoLocal, copiaEvitaLazy);
    }

    @Override
    public PlanillaSoportesDTO generarComprobanteProyeccionPagoPensionado(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) 
    		throws ApplicationException {
    	return planillaSoportesSvc.generarComprobanteProyeccionPagoPensionado(planillaSoportesFilterDTO);
    }

	/**
	 * The only method here that returns EncabezadoConsultaCotizantesAdministradoraDTO. The
	 * collection of report rows is forwarded as the same reference, without filtering or checking
	 * it for emptiness.
	 */
	@Override
	public EncabezadoConsultaCotizantesAdministradoraDTO generarPDFConsulta(
			Collection<ReporteConsultaCotizantesAdministradoraDTO> reporteConsultaCotizantesAdministradoraColeccion)
			throws ApplicationException {
		return planillaSoportesSvc.generarPDFConsulta(reporteConsultaCotizantesAdministradoraColeccion);
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoAnual(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		return planillaSoportesSvc.generarComprobanteDePagoAnual(planillaSoportesFilterDTO);
	}

	@Override
	public void enviarComprobantePagoAnualPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		planillaSoportesSvc.enviarComprobantePagoAnualPorEmail(planillaSoportesFilterDTO);
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoAnualPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
		return planillaSoportesSvc.generarComprobanteDePagoAnualPensionados(planillaSoportesFilterDTO);
	}
	
	@Override
	public void enviarReporteAnualDianPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		planillaSoportesSvc.enviarReporteAnualDianPorEmail(planillaSoportesFilterDTO);
	}
	
	@Override
	public void enviarReporteAnualPensionadoDianPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		planillaSoportesSvc.enviarReporteAnualPensionadoDianPorEmail(planillaSoportesFilterDTO);
	}
	
	/**
	 * The String result comes straight from the target. Its content and format are defined there,
	 * not here.
	 */
	@Override
	public String generarArchivoXlsPlanillasPorLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO)
			throws ApplicationException {
		return planillaSoportesSvc.generarArchivoXlsPlanillasPorLiquidador(consultaPlanillasLiquidadorDTO);
	}
	
	@Override
	public void notificarGeneracionReportePlanillasLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO)
			throws ApplicationException {
		planillaSoportesSvc.notificarGeneracionReportePlanillasLiquidador(consultaPlanillasLiquidadorDTO);
	}
	
	/**
	 * The consolidated methods use PlanillaConsolidadaSoportesFilterDTO and return
	 * PlanillaConsolidadaSoportesDTO instead of the per-planilla filter and result types used
	 * above.
	 */
	@Override
	public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoConsolidado(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
		    throws ApplicationException {
	return planillaSoportesSvc.generarComprobanteDePagoConsolidado(planillaConsolidadaSoportesFilterDTO);
    }

    @Override
    public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoPensionadosConsolidado(PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO)
	    throws ApplicationException {
	return planillaSoportesSvc.generarComprobanteDePagoPensionadosConsolidado(planillaConsolidadaSoportesFilterDTO);
    }

	/**
	 * totales is typed Object, so nothing here checks its type at compile time. A mismatch can
	 * only show up inside the target.
	 */
	@Override
	public PlanillaConsolidadaSoportesDTO generarExcelResumenPagoUnificado(
			PlanillaConsolidadaSoportesFilterDTO soportesFilterDTO, Object totales) throws ApplicationException {
		return planillaSoportesSvc.generarExcelResumenPagoUnificado(soportesFilterDTO, totales);
	}

	/**
	 * The Long identifier is never unboxed here, so a null soiAportante reaches the target as
	 * null. pendienteDescarga is passed as given.
	 */
	@Override
	public Collection<PlanillaSoporteDescargaPagoDTO> consultarDescargaSoportePago(Long soiAportante, boolean pendienteDescarga)
			throws ApplicationException {	
		return planillaSoportesSvc.consultarDescargaSoportePago(soiAportante, pendienteDescarga);
	}

	/**
	 * Takes an Integer key for a download link, unlike the Long aportante identifier used by the
	 * neighbouring methods. Both are forwarded without conversion.
	 */
	@Override
	public PlanillaSoporteDescargaPagoDTO consultaArchivoLinkDescargaSoportePago(Integer soiLinkDescargaSoporte)
			throws ApplicationException {
		return planillaSoportesSvc.consultaArchivoLinkDescargaSoportePago(soiLinkDescargaSoporte);
	}

	/**
	 * Void, so the caller gets no count or status back. Only an exception signals failure.
	 */
	@Override
	public void actualizarArchivoLinkDescargaSoportePago(Long soiAportante) throws ApplicationException {
		planillaSoportesSvc.actualizarArchivoLinkDescargaSoportePago(soiAportante);
	}

	/**
	 * The Boolean result is returned without unboxing, so whatever the target returns, null
	 * included, reaches the caller.
	 */
	@Override
	public Boolean consultarAportanteDescargaSoporte(String numeroIdentificacion) throws ApplicationException {
		return planillaSoportesSvc.consultarAportanteDescargaSoporte(numeroIdentificacion);
	}
	
	/**
	 * Forwards the whole ObligatoriedadAportanteDTO and returns the target's String unchanged.
	 */
	@Override
	public String generarCsvExcepcionesObligatoriedad(ObligatoriedadAportanteDTO obligatoriedadAportante)
			throws ApplicationException {
		return planillaSoportesSvc.generarCsvExcepcionesObligatoriedad(obligatoriedadAportante);
	}
	
	/**
	 * esActivo is forwarded unchanged. One method serves both cases, and the target decides what
	 * the flag selects.
	 */
	@Override
    public void enviarCorreoReporteCotizantePago(PlanillaSoportesFilterDTO soportesFilterDTO, boolean esActivo) throws ApplicationException {
		planillaSoportesSvc.enviarCorreoReporteCotizantePago(soportesFilterDTO, esActivo);
		
	}
    
	@Override
    public PlanillaSoportesDTO generarReportePagoPensionadosCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
		return planillaSoportesSvc.generarReportePagoPensionadosCotizantes(planillaSoportesFilterDTO);
	}
	
	/**
	 * Pensioner counterpart of enviarComprobantePagoPorEmail, with the same filter type and the
	 * same pass-through behaviour.
	 */
	@Override
    public void enviarComprobantePagoPensionadoPorEmail(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
		    throws ApplicationException
    {
    	planillaSoportesSvc.enviarComprobantePagoPensionadoPorEmail(planillaSoportesFilterDTO);
    }
}
