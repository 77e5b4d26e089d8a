/*
 * Checks the static lookup by numeric id on the active-contributor and pensioner support types:
 * known ids map to their constants and an unknown id yields null.
 */
package com.welvenex.sop.biz.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;

/**
 * Los tipos de soporte se buscan por id: el primero que coincide gana y un id desconocido da null.
 */
public class TipoSoporteDePagoTypeTest {

	@Test
	public void buscaElTipoDeSoporteDeActivosPorId() {
		assertEquals(TipoSoporteDePagoType.COMPROBANTE_PAGO, TipoSoporteDePagoType.getTipoSoporteDePago(1));
		assertEquals(TipoSoporteDePagoType.REPORTE_PLANILLAS_RUAF, TipoSoporteDePagoType.getTipoSoporteDePago(14));
		// An unknown id returns null instead of throwing.
		assertNull(TipoSoporteDePagoType.getTipoSoporteDePago(99));
		// The parameter accepts null, and a null id also returns null.
		assertNull(TipoSoporteDePagoType.getTipoSoporteDePago(null));
	}

	@Test
	public void buscaElTipoDeSoporteDePensionadosPorId() {
		assertEquals(TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_GENERAL_PENSIONADO,
				TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(1));
		assertEquals(TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO,
				TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(8));
		// The pensioner lookup treats an unknown id the same way.
		assertNull(TipoSoporteDePagoPensionadosType.getTipoSoporteDePago(99));
	}
}
