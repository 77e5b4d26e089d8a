/*
 * Extends PlanillaSoportesFilterDTO with a collection of work-center names and a boolean that
 * starts true. The class only stores these two values, and nothing ties the flag to whether the
 * collection is null, empty or filled.
 */
package com.welvenex.sop.biz.transfer.filter;

import java.util.Collection;

public class PlanillaSoporteCentroTrabajoFilterDTO extends PlanillaSoportesFilterDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set, and stored by reference, so later changes to the caller's collection are
	 * visible here.
	 */
	private Collection<String> nombresCentroDeTrabajo = null;
	/**
	 * Unlike most flags in this package, this one starts true, so a caller must set it to false
	 * explicitly to change it.
	 */
	private boolean generarTodosLosCentrostrabajo = true;

	/**
	 * @return the nombresCentroDeTrabajo
	 */
	public Collection<String> getNombresCentroDeTrabajo() {
		return nombresCentroDeTrabajo;
	}

	/**
	 * @param nombresCentroDeTrabajo
	 *            the nombresCentroDeTrabajo to set
	 */
	public void setNombresCentroDeTrabajo(
			Collection<String> nombresCentroDeTrabajo) {
		this.nombresCentroDeTrabajo = nombresCentroDeTrabajo;
	}

	/**
	 * @return the generarTodosLosCentrostrabajo
	 */
	public boolean isGenerarTodosLosCentrostrabajo() {
		return generarTodosLosCentrostrabajo;
	}

	/**
	 * @param generarTodosLosCentrostrabajo
	 *            the generarTodosLosCentrostrabajo to set
	 */
	public void setGenerarTodosLosCentrostrabajo(
			boolean generarTodosLosCentrostrabajo) {
		this.generarTodosLosCentrostrabajo = generarTodosLosCentrostrabajo;
	}
}
