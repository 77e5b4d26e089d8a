package com.welvenex.sop.biz.transfer.filter;

import java.io.Serializable;

/**
 * One named parameter value with a declared type tag. The value is held as Object, so a reader
 * must cast it to match TipoParametro. Nothing here checks that the value and the tag agree.
 */
public class PlanillaParameterValueDTO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String nombreParametro = null;
	private Object valorParametro = null;
	/**
	 * The field has the same name as its enum type. Inside this class the bare name TipoParametro
	 * means the field when used as a value, as in setTipoParametro.
	 */
	private TipoParametro TipoParametro = null;
	
	public PlanillaParameterValueDTO (final String nombreParametro, final Object valorParametro, final TipoParametro tipoParametro){
		this.nombreParametro = nombreParametro;
		this.valorParametro = valorParametro;
		this.TipoParametro = tipoParametro;
	}
	
	/**
	 * The kinds of value a parameter may declare. Code that reads the value depends on these
	 * constants, so adding one means handling it wherever the value is cast.
	 */
	public static enum TipoParametro{
		LONG,
		INT,
		DATE,
		STRING;
	}

	
	/**
	 * @return the nombreParametro
	 */
	public String getNombreParametro() {
		return nombreParametro;
	}

	/**
	 * @param nombreParametro the nombreParametro to set
	 */
	public void setNombreParametro(final String nombreParametro) {
		this.nombreParametro = nombreParametro;
	}

	/**
	 * @return the valorParametro
	 */
	public Object getValorParametro() {
		return valorParametro;
	}

	/**
	 * @param valorParametro the valorParametro to set
	 */
	public void setValorParametro(final Object valorParametro) {
		this.valorParametro = valorParametro;
	}

	/**
	 * @return the tipoParametro
	 */
	public TipoParametro getTipoParametro() {
		return TipoParametro;
	}

	/**
	 * @param tipoParametro the tipoParametro to set
	 */
	public void setTipoParametro(final TipoParametro tipoParametro) {
		TipoParametro = tipoParametro;
	}
	
	
}
