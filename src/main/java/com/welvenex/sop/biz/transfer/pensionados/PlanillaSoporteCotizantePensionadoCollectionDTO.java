package com.welvenex.sop.biz.transfer.pensionados;

import java.util.Iterator;

/**
 * Coleccion de cotizantes de una planilla de pensionados para la generacion de soportes.
 * Las subclases (paginada y no paginada) dan el iterador y el tamano.
 */
public abstract class PlanillaSoporteCotizantePensionadoCollectionDTO implements Iterable<PlanillaSoporteCotizantePensionadoDTO> {

	/** Cantidad de cotizantes; la asignan las subclases que la conocen de antemano */
	protected long cantidadCotizantes = 0;

	/**
	 * @return la cantidad de cotizantes asignada por la subclase
	 */
	public long getCantidadCotizantes() {
		// This is independent of size(). It remains 0 unless the subclass sets it, whereas size()
		// always delegates to getSize().
		return cantidadCotizantes;
	}

	/**
	 * @return el iterador sobre los cotizantes
	 */
	public abstract Iterator<PlanillaSoporteCotizantePensionadoDTO> getComponenteIterador();

	/**
	 * @return la cantidad de cotizantes de la coleccion
	 */
	public abstract int getSize();

	/**
	 * Devuelve el iterador de la subclase.
	 */
	@Override
	public Iterator<PlanillaSoporteCotizantePensionadoDTO> iterator() {
		// Each for-each loop over this collection gets the iterator from getComponenteIterador at
		// that moment.
		return getComponenteIterador();
	}

	/**
	 * @return la cantidad de cotizantes de la coleccion (la de la subclase)
	 */
	public long size() {
		// This widens the subclass's int count to long, so it never exceeds Integer.MAX_VALUE.
		return getSize();
	}

}
