package com.welvenex.pla.biz.util;

import java.math.BigDecimal;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Lo comun de los totalizadores de planillas (activos: TotalizadorPlanillaMngr; pensionados:
 * TotalizadorPlanillaPensionadoMngr): la cuenta de los registros (cotizante por administradora)
 * sumados en cada total, que se reconoce por identidad, y el valor nulo que se suma como cero.
 */
public class RegistrosPorTotal {

	/**
	 * This is keyed by identity, so two totals that are equal by equals() still keep separate
	 * counts. The same object must be passed to contar and to registros.
	 */
	private final Map<Object, Long> registrosPorTotal = new IdentityHashMap<Object, Long>();

	/** Cuenta un registro en el total. */
	public void contar(Object total) {
		Long registros = registrosPorTotal.get(total);
		// The first call stores 1, so three calls on one total give 3.
		registrosPorTotal.put(total, registros == null ? 1L : registros + 1L);
	}

	/** @return los registros contados en el total (0 si ninguno) */
	public Long registros(Object total) {
		Long registros = registrosPorTotal.get(total);
		return registros == null ? Long.valueOf(0L) : registros;
	}

	/** @return el valor, o cero si es null */
	public static BigDecimal valor(BigDecimal valor) {
		return valor == null ? BigDecimal.ZERO : valor;
	}
}
