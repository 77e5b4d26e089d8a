package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.delegate.SoportesPlanillasNoGuardadasDG;
import com.welvenex.sop.biz.ejb.PlanillaSoportesBean;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Los beans del modulo atienden a sus llamadores a traves del servidor de aplicaciones de
 * reemplazo, sobre los datos de ejemplo: el delegate obtiene el bean de sesion; el
 * filtro enviado a la cola de planillas no guardadas lo consume su bean, que envia el soporte por
 * correo.
 */
public class ServidorAplicacionesTest {

	/**
	 * Static so that one server, started once, serves every test in the class and is stopped once.
	 */
	private static ServidorAplicaciones servidor;

	@BeforeClass
	public static void iniciar() throws Exception {
		servidor = new ServidorAplicaciones();
		servidor.iniciar("datos-ejemplo.sql");
	}

	@AfterClass
	public static void detener() throws Exception {
		servidor.detener();
	}

	@Test
	public void elDelegateObtieneElBeanDeSesion() throws Exception {
		assertTrue(new PlanillaSoportesDG().getPlanillaSoportesSvc() instanceof PlanillaSoportesBean);
	}

	@Test
	public void elFiltroDeUnaPlanillaNoGuardadaLoConsumeSuBean() throws Exception {
		PlanillaSoportesFilterDTO filtro = new PlanillaSoportesFilterDTO();
		filtro.setIdSoiPlanilla(1L);
		filtro.setIdSoiAportante(1L);
		filtro.setIdNumeroPlanilla("8500000001");
		filtro.setTipoDeComprobanteDePago(TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL);
		filtro.setCorreoElectronico("aportante@ejemplo.localhost");
		filtro.setNombreAMostrarEnCorreo("COMERCIALIZADORA EJEMPLO S.A.S.");
		// With asynchronous generation set, the request returns before the mail is sent, so the
		// result is checked only by waiting for the mail below.
		filtro.setGenerarAsincronicamente(true);

		new SoportesPlanillasNoGuardadasDG().solicitarSoportePlanillaNoGuardada(filtro);

		// Waits up to 60000 ms (one minute) for one message. False means no mail arrived in time,
		// and the indexing below would otherwise fail.
		assertTrue(servidor.getGreenMail().waitForIncomingEmail(60000, 1));
		MimeMessage correo = servidor.getGreenMail().getReceivedMessages()[0];
		// Only the first recipient is checked. It must be the address set in the filter.
		assertEquals("aportante@ejemplo.localhost", correo.getAllRecipients()[0].toString());
	}
}
