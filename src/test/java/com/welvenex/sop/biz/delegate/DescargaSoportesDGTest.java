package com.welvenex.sop.biz.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvenex.sop.biz.transfer.PlanillaSoporteDescargaPagoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * Links de descarga de soportes pedidos por PlanillaSoportesDG sobre
 * datos-liquidador-ruaf-descargas.sql: el aportante 4001 (NIT 940000401, en la lista de descarga) tiene un link
 * pendiente de activos (4001), uno usado de pensionados (4002) y uno no vigente (4003); el aportante 4002, dos pendientes.
 */
public class DescargaSoportesDGTest {

	/**
	 * Starts the server before the first test of the class and stops it after the last one; the
	 * script name must match a test class-path resource.
	 */
	@ClassRule
	public static final DatosDePrueba SERVIDOR = new DatosDePrueba("datos-liquidador-ruaf-descargas.sql");

	/**
	 * Not static, so JUnit 4 builds a fresh delegate for each test method.
	 */
	private final PlanillaSoportesDG delegate = new PlanillaSoportesDG();

	@Test
	public void listaLosLinksVigentesPendientesOTodos() throws Exception {
		// true asks only for pending links. The result is copied into a list so it can be indexed.
		// Only 4001 qualifies, because 4002 is already used and 4003 is no longer valid.
		List<PlanillaSoporteDescargaPagoDTO> pendientes = new ArrayList<>(delegate.consultarDescargaSoportePago(4001L, true));
		assertEquals(1, pendientes.size());
		assertEquals("SoporteDePago.General_9400004001.pdf", pendientes.get(0).getNombreArchivo());
		assertEquals(TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL, pendientes.get(0).getTipoSoporteActivos());

		// false also returns used links but still leaves out the expired 4003, giving two. The
		// assertions fix the order: link 4002 comes before 4001.
		List<PlanillaSoporteDescargaPagoDTO> todos = new ArrayList<>(delegate.consultarDescargaSoportePago(4001L, false));
		assertEquals(2, todos.size());
		assertEquals(Integer.valueOf(4002), todos.get(0).getIdLinkDescargaSop());
		// A pensioner link fills the pensioner type; an active-worker link fills the activos type
		// checked above.
		assertEquals(TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_GENERAL_PENSIONADO, todos.get(0).getTipoSoportePensionados());
		assertTrue(todos.get(0).getNotificacionUsada());
		assertEquals("9400004001", todos.get(1).getNumeroPlanilla());
	}

	@Test
	public void consultaUnLinkPorSuIdONull() throws Exception {
		// Looks up a single link by its id; an id with no row, such as 4999 below, returns null
		// instead of throwing.
		PlanillaSoporteDescargaPagoDTO link = delegate.consultaArchivoLinkDescargaSoportePago(4001);
		assertEquals("9400004001", link.getNumeroPlanilla());
		assertEquals("/soi-sop/activos/descarga/2024-08/SoporteDePago.General_9400004001.pdf", link.getUrlArchivo());
		assertEquals("http://localhost/soi/descargas/2024-08/SoporteDePago.General_9400004001.pdf", link.getTextoLink());
		// The support name is the audit description of whichever type the link has, so 4001 and
		// 4002 give different descriptions.
		assertEquals(TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL.getDescripcionAuditoria(), link.getNombreSoporte());
		assertEquals(TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_GENERAL_PENSIONADO.getDescripcionAuditoria(),
				delegate.consultaArchivoLinkDescargaSoportePago(4002).getNombreSoporte());
		assertNull(delegate.consultaArchivoLinkDescargaSoportePago(4999));
	}

	@Test
	public void marcaComoUsadasLasNotificacionesDelAportante() throws Exception {
		// Marks every notification of the aportante, not a single link.
		delegate.actualizarArchivoLinkDescargaSoportePago(4002L);

		// Afterwards no link is pending, yet the full listing still returns both links, each
		// flagged as used.
		assertTrue(delegate.consultarDescargaSoportePago(4002L, true).isEmpty());
		List<PlanillaSoporteDescargaPagoDTO> todos = new ArrayList<>(delegate.consultarDescargaSoportePago(4002L, false));
		assertEquals(2, todos.size());
		assertTrue(todos.get(0).getNotificacionUsada() && todos.get(1).getNotificacionUsada());
		// Same order as in the listing test: the higher link id, 4005, comes first.
		assertEquals("9400004005", todos.get(0).getNumeroPlanilla());
		assertEquals("Soporte_9400004004.pdf", todos.get(1).getNombreArchivo());
	}

	@Test
	public void diceSiElAportanteEstaEnLaListaDeDescarga() throws Exception {
		// Looks up by NIT string; 940000402 is not on the list, so false.
		assertTrue(delegate.consultarAportanteDescargaSoporte("940000401"));
		assertFalse(delegate.consultarAportanteDescargaSoporte("940000402"));
	}
}
