/*
 * Serves each support-document request on its own freshly obtained JDBC connection and a
 * PlanillaSoportesMngr built on it. The generic helper ejecutar owns that lifecycle, and every
 * service method except the two per-cotizante report methods passes it a lambda naming the one
 * manager call to make. Methods that return nothing have their lambda return null, so one generic
 * helper serves both kinds. A non-null queue name makes the helper also open a JMS queue
 * connection for the manager. Nothing is kept between calls, so connections and managers are not
 * reused across invocations.
 */
package com.welvenex.sop.biz.ejb;

import com.welvenex.apt.biz.transfer.ObligatoriedadAportanteDTO;
import com.welvenex.pa.biz.transfer.EncabezadoConsultaCotizantesAdministradoraDTO;
import com.welvenex.pa.biz.transfer.ReporteConsultaCotizantesAdministradoraDTO;
import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.sop.biz.PlanillaSoportesSvc;
import com.welvenex.sop.biz.ejb.pensionados.GenerarSoporteDatosMasivosPensionadosMDBean;
import com.welvenex.sop.biz.mngr.PlanillaSoportesMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaSoportesCotizantesMngr;
import com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaSoportesPensionadosCotizantesMngr;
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
import com.lucasian.common.jee.jms.JMSConnectionFactory;
import com.lucasian.common.jee.jms.JMSQueueConnection;
import com.lucasian.common.jee.persistence.ConnectionFactory;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/**
 * Bean de sesion del servicio de soportes de pago: cada metodo toma una conexion de
 * ConnectionFactory, construye PlanillaSoportesMngr sobre ella, le delega la llamada y cierra la
 * conexion en el finally. Los tres envios a cola construyen el manager con la conexion de la cola
 * del bean que la consume (nombre de la clase del bean + "Queue").
 */
@Stateless(name = "PlanillaSoportesBean", mappedName = "com.welvenex.sop.biz.PlanillaSoportesSvc")
public class PlanillaSoportesBean implements PlanillaSoportesSvc {

	/**
	 * Used only by the two cerrar overloads, to record a failed close as a warning instead of
	 * letting it escape.
	 */
	private static final Logger LOGGER = Logger.getLogger(PlanillaSoportesBean.class);

	/**
	 * Llamada al manager construido sobre la conexion de la invocacion.
	 */
	private interface Llamada<T> {
		/**
		 * The single abstract method lets each service method pass a lambda. Because it declares
		 * ApplicationException, a checked failure from the manager leaves ejecutar and the service
		 * method unchanged, while the finally block still closes the connections.
		 */
		T ejecutar(PlanillaSoportesMngr planillaSoportesMngr) throws ApplicationException;
	}

	/**
	 * Construye el manager sobre una conexion nueva (y sobre la conexion de la cola, si se da su
	 * nombre), ejecuta la llamada y cierra ambas conexiones.
	 */
	private <T> T ejecutar(String nombreCola, Llamada<T> llamada) throws ApplicationException {
		// Both locals start as null so the finally block can tell what was actually opened. If
		// getConnection throws, nothing is closed; if the queue lookup throws, only the JDBC
		// connection is closed.
		Connection connection = null;
		JMSQueueConnection jmsQueueConnection = null;
		try {
			connection = ConnectionFactory.getConnection();
			PlanillaSoportesMngr planillaSoportesMngr;
			// A null name selects the one-argument manager constructor and opens no JMS
			// connection. Any other value is passed to JMSConnectionFactory as the queue name, and
			// both connections go to the two-argument constructor, database connection first.
			if (nombreCola == null) {
				planillaSoportesMngr = new PlanillaSoportesMngr(connection);
			} else {
				jmsQueueConnection = JMSConnectionFactory.getQueueConnection(nombreCola);
				planillaSoportesMngr = new PlanillaSoportesMngr(connection, jmsQueueConnection);
			}
			// The lambda's result is returned as is. For void service methods it is the null they
			// return, which they discard.
			return llamada.ejecutar(planillaSoportesMngr);
		} finally {
			// The queue connection is closed before the database one. Each cerrar logs the failure
			// it catches instead of throwing it, so a JMS close error does not skip the JDBC
			// close.
			cerrar(jmsQueueConnection);
			cerrar(connection);
		}
	}

	/**
	 * Any exception from closing the queue connection is caught and logged. A null argument, which
	 * is the case when no queue was requested, is skipped.
	 */
	private static void cerrar(JMSQueueConnection jmsQueueConnection) {
		if (jmsQueueConnection != null) {
			try {
				jmsQueueConnection.close();
			} catch (Exception e) {
				LOGGER.warn(new StringBuilder("Error cerrando conexion de mensajeria: ").append(e));
			}
		}
	}

	/**
	 * Only SQLException is caught here. A null connection, left when getConnection failed, is
	 * skipped.
	 */
	private static void cerrar(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException se) {
				LOGGER.warn(new StringBuilder("Error cerrando conexion: ").append(se));
			}
		}
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteDePago(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		// The filter is captured by the lambda, and the manager's DTO is returned unchanged; the
		// other non-void methods without a queue follow this same pattern.
		return ejecutar(null, mngr -> mngr.generarComprobanteDePago(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarReciboParaPago(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarReciboParaPago(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarArchivoDeEntrada(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarArchivoDeEntrada(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarSoportes(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarSoportes(filtro));
	}

	@Override
	public void notificarGenerarSoporteParaEnvioPorCorreoEnCola(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		// Example of the name built here:
		// com.welvenex.sop.biz.ejb.GenerarSoporteDatosMasivosMDBean becomes
		// com.welvenex.sop.biz.ejb.GenerarSoporteDatosMasivosMDBeanQueue. This is one of the three
		// calls whose manager receives a JMS connection.
		ejecutar(GenerarSoporteDatosMasivosMDBean.class.getName() + "Queue", mngr -> {
			mngr.notificarGenerarSoporteParaEnvioPorCorreoEnCola(filtro);
			// Returning null lets a void call fit Llamada; T is inferred as Object and the result
			// is ignored.
			return null;
		});
	}

	@Override
	public void enviarReciboParaPagoPorEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		// The e-mail methods pass a null queue name, so their manager is built with the database
		// connection only, unlike the notificar methods.
		ejecutar(null, mngr -> {
			mngr.enviarReciboParaPagoPorEmail(filtro);
			return null;
		});
	}

	@Override
	public void enviarSoportePagoFiltrosViaEmail(final PlanillaSoportesFilterDTO filtro, final boolean actualizarDatosAportante) throws ApplicationException {
		ejecutar(null, mngr -> {
			// actualizarDatosAportante is forwarded untouched; this bean does not branch on it.
			mngr.enviarSoportePagoFiltrosViaEmail(filtro, actualizarDatosAportante);
			return null;
		});
	}

	@Override
	public void enviarComprobantePagoPorEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarComprobantePagoPorEmail(filtro);
			return null;
		});
	}

	@Override
	public void enviarSoportePagoViaEmail(final PlanillaSoportesFilterDTO filtro, final boolean actualizarDatosAportante) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarSoportePagoViaEmail(filtro, actualizarDatosAportante);
			return null;
		});
	}

	@Override
	public void enviarCertificadoAportesCotizanteViaEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarCertificadoAportesCotizanteViaEmail(filtro);
			return null;
		});
	}

	@Override
	public void enviarCertificadoHistoricoPagosViaEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarCertificadoHistoricoPagosViaEmail(filtro);
			return null;
		});
	}

	@Override
	public PlanillaSoportesDTO generarSoportesPensionados(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarSoportesPensionados(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoPensionados(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarComprobanteDePagoPensionados(filtro));
	}

	@Override
	public void notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		// This consumer lives in the pensionados subpackage, so the name becomes
		// com.welvenex.sop.biz.ejb.pensionados.GenerarSoporteDatosMasivosPensionadosMDBeanQueue.
		// Moving that class to another package would change the queue name built here.
		ejecutar(GenerarSoporteDatosMasivosPensionadosMDBean.class.getName() + "Queue", mngr -> {
			mngr.notificarGenerarSoporteParaEnvioPorCorreoEnColaPensionados(filtro);
			return null;
		});
	}

	@Override
	public void enviarSoportePagoViaEmailPensionados(final PlanillaSoportesFilterDTO filtro, final boolean actualizarDatosAportante) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarSoportePagoViaEmailPensionados(filtro, actualizarDatosAportante);
			return null;
		});
	}

	@Override
	public PlanillaSoportesDTO generarReportePagoCotizantes(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarReportePagoCotizantes(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarSoporteHistoricoPagos(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarSoporteHistoricoPagos(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarCertificadoAportesCotizante(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarCertificadoAportesCotizante(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarSoportePrevioPago(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarSoportePrevioPago(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarSoportePrevioPagoPensionados(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarSoportePrevioPagoPensionados(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteProyeccionPago(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarComprobanteProyeccionPago(filtro));
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteProyeccionPagoPensionado(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarComprobanteProyeccionPagoPensionado(filtro));
	}

	/**
	 * Trabajo de un hilo de GenerarSoporteCotizantesWork: el reporte de un cotizante lo genera
	 * PlanillaSoportesCotizantesMngr.
	 */
	@Override
	public File generarReporteDeCotizantesWork(PlanillaSoporteCotizantesFilterDTO filtro,
			List<PlanillaSoporteCotizanteDTO> datosCotizante, TipoSoporteDePagoType tipoSoportedeCorreo,
			StringBuilder nombreReporteBase, PlanillaSoporteEncabezadoPlanillaDTO encabezadoPlanilla, String ruta,
			Collection<PlanillaSoporteCotizanteUnicoDTO> cotizanteUnico) throws ApplicationException {
		// This method does not go through ejecutar, which can only build PlanillaSoportesMngr.
		// Instead it opens its own connection for PlanillaSoportesCotizantesMngr and closes it
		// with the same cerrar helper. Each call asks ConnectionFactory for a connection of its
		// own, so no connection object is held between calls.
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();
			PlanillaSoportesCotizantesMngr planillaSoportesCotizantesMngr = new PlanillaSoportesCotizantesMngr(connection);
			// The seven arguments are forwarded in the order they arrive, and the File the manager
			// produces is the result.
			return planillaSoportesCotizantesMngr.generarReporteDeCotizantesWork(filtro, datosCotizante, tipoSoportedeCorreo,
					nombreReporteBase, encabezadoPlanilla, ruta, cotizanteUnico);
		} finally {
			cerrar(connection);
		}
	}

	/**
	 * Trabajo de un hilo de GenerarSoporteCotizantesPensionadosWork: el reporte lo genera
	 * PlanillaSoportesPensionadosCotizantesMngr, que recibe el encabezado antes del nombre base.
	 */
	@Override
	public File generarReporteDeUnCotizanteWork(PlanillaSoporteCotizantesFilterDTO filtro,
			Collection<PlanillaSoporteCotizantePensionadoDTO> datosCotizante, StringBuilder nombreReporteBase,
			PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPlanilla, String ruta,
			Collection<PlanillaSoporteCotizantePensionadoUnicoDTO> datosCotizanteUnico) throws ApplicationException {
		// Same lifecycle as the previous method, but with
		// PlanillaSoportesPensionadosCotizantesMngr; no queue connection is opened.
		Connection connection = null;
		try {
			connection = ConnectionFactory.getConnection();
			PlanillaSoportesPensionadosCotizantesMngr planillaSoportesPensionadosCotizantesMngr = new PlanillaSoportesPensionadosCotizantesMngr(connection);
			return planillaSoportesPensionadosCotizantesMngr.generarReporteDeUnCotizanteWork(filtro, datosCotizante, encabezadoPlanilla,
					nombreReporteBase, ruta, datosCotizanteUnico);
		} finally {
			cerrar(connection);
		}
	}

	@Override
	public EncabezadoConsultaCotizantesAdministradoraDTO generarPDFConsulta(
			final Collection<ReporteConsultaCotizantesAdministradoraDTO> reporte) throws ApplicationException {
		// Takes the administrator query rows instead of a filter, and returns the manager's
		// EncabezadoConsultaCotizantesAdministradoraDTO unchanged.
		return ejecutar(null, mngr -> mngr.generarPDFConsulta(reporte));
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoAnual(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarComprobanteDePagoAnual(filtro));
	}

	@Override
	public void enviarComprobantePagoAnualPorEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarComprobantePagoAnualPorEmail(filtro);
			return null;
		});
	}

	@Override
	public PlanillaSoportesDTO generarComprobanteDePagoAnualPensionados(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarComprobanteDePagoAnualPensionados(filtro));
	}

	@Override
	public void enviarReporteAnualDianPorEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarReporteAnualDianPorEmail(filtro);
			return null;
		});
	}

	@Override
	public void enviarReporteAnualPensionadoDianPorEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.enviarReporteAnualPensionadoDianPorEmail(filtro);
			return null;
		});
	}

	@Override
	public String generarArchivoXlsPlanillasPorLiquidador(final ConsultaPlanillasLiquidadorDTO consultaPlanillas) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarArchivoXlsPlanillasPorLiquidador(consultaPlanillas));
	}

	@Override
	public void notificarGeneracionReportePlanillasLiquidador(final ConsultaPlanillasLiquidadorDTO consultaPlanillas) throws ApplicationException {
		// Unlike generarArchivoXlsPlanillasPorLiquidador, which takes the same DTO with no queue,
		// this call gets a queue connection. GenerarReportePlanillasPorLiquidadorMDBean is in this
		// package, so the name is
		// com.welvenex.sop.biz.ejb.GenerarReportePlanillasPorLiquidadorMDBeanQueue.
		ejecutar(GenerarReportePlanillasPorLiquidadorMDBean.class.getName() + "Queue", mngr -> {
			mngr.notificarGeneracionReportePlanillasLiquidador(consultaPlanillas);
			return null;
		});
	}

	@Override
	public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoConsolidado(final PlanillaConsolidadaSoportesFilterDTO filtro)
			throws ApplicationException {
		// The consolidated methods take a PlanillaConsolidadaSoportesFilterDTO and return a
		// PlanillaConsolidadaSoportesDTO, but otherwise run through ejecutar like the rest.
		return ejecutar(null, mngr -> mngr.generarComprobanteDePagoConsolidado(filtro));
	}

	@Override
	public PlanillaConsolidadaSoportesDTO generarComprobanteDePagoPensionadosConsolidado(final PlanillaConsolidadaSoportesFilterDTO filtro)
			throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarComprobanteDePagoPensionadosConsolidado(filtro));
	}

	@Override
	public PlanillaConsolidadaSoportesDTO generarExcelResumenPagoUnificado(final PlanillaConsolidadaSoportesFilterDTO filtro, final Object obj)
			throws ApplicationException {
		// obj is typed Object and handed to the manager untouched; this bean does no check on it.
		return ejecutar(null, mngr -> mngr.generarExcelResumenPagoUnificado(filtro, obj));
	}

	@Override
	public Collection<PlanillaSoporteDescargaPagoDTO> consultarDescargaSoportePago(final Long idSoiAportante, final boolean pendienteDescarga)
			throws ApplicationException {
		// Both arguments are captured and forwarded. A null idSoiAportante reaches the manager as
		// null, since nothing here unboxes it.
		return ejecutar(null, mngr -> mngr.consultarDescargaSoportePago(idSoiAportante, pendienteDescarga));
	}

	@Override
	public PlanillaSoporteDescargaPagoDTO consultaArchivoLinkDescargaSoportePago(final Integer idLinkDescargaSoporte)
			throws ApplicationException {
		return ejecutar(null, mngr -> mngr.consultaArchivoLinkDescargaSoportePago(idLinkDescargaSoporte));
	}

	@Override
	public void actualizarArchivoLinkDescargaSoportePago(final Long idSoiAportante) throws ApplicationException {
		ejecutar(null, mngr -> {
			mngr.actualizarArchivoLinkDescargaSoportePago(idSoiAportante);
			return null;
		});
	}

	@Override
	public Boolean consultarAportanteDescargaSoporte(final String numeroIdentificacion) throws ApplicationException {
		// The Boolean from the manager is returned unchanged, so a null from the manager reaches
		// the caller as null.
		return ejecutar(null, mngr -> mngr.consultarAportanteDescargaSoporte(numeroIdentificacion));
	}

	@Override
	public String generarCsvExcepcionesObligatoriedad(final ObligatoriedadAportanteDTO obligatoriedad) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarCsvExcepcionesObligatoriedad(obligatoriedad));
	}

	@Override
	public void enviarCorreoReporteCotizantePago(final PlanillaSoportesFilterDTO filtro, final boolean esActivo) throws ApplicationException {
		// esActivo is forwarded as given; the bean does not branch on it.
		ejecutar(null, mngr -> {
			mngr.enviarCorreoReporteCotizantePago(filtro, esActivo);
			return null;
		});
	}

	@Override
	public PlanillaSoportesDTO generarReportePagoPensionadosCotizantes(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		return ejecutar(null, mngr -> mngr.generarReportePagoPensionadosCotizantes(filtro));
	}

	@Override
	public void enviarComprobantePagoPensionadoPorEmail(final PlanillaSoportesFilterDTO filtro) throws ApplicationException {
		// Like the other e-mail sends, this passes a null queue name, so the manager gets only the
		// database connection.
		ejecutar(null, mngr -> {
			mngr.enviarComprobantePagoPensionadoPorEmail(filtro);
			return null;
		});
	}
}
