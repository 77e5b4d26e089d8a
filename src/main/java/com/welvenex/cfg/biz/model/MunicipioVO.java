package com.welvenex.cfg.biz.model;

import java.io.Serializable;

/**
 * Municipio del catalogo geografico (SOI_MUNICIPIO).
 * Viaja dentro del filtro PlanillaSoporteDeptoMunFilterDTO (mensaje JMS), por eso es Serializable.
 */
public class MunicipioVO implements Serializable {

	/**
	 * Serialized filters carry this id. Incompatible field changes need a new value, or
	 * deserializing old messages fails.
	 */
	private static final long serialVersionUID = 1L;

	/** Id del departamento al que pertenece */
	private int idSoiDepartamento;

	/** Id del municipio (SOI_MUNICIPIO.ID_SOI_MUNICIPIO) */
	private Long idSoiMunicipio;

	/** Nombre del municipio */
	private String nombre;

	/** Nombre para mostrar */
	private String nombreMostrar;

	/** Nombre para mostrar del departamento */
	private String nombreMostrarDepto;

	/** Codigo DANE del municipio */
	private String codigo;

	/**
	 * The department id is a primitive int, so an unset value reads as 0, not null.
	 */
	public int getIdSoiDepartamento() {
		return idSoiDepartamento;
	}

	public void setIdSoiDepartamento(int idSoiDepartamento) {
		this.idSoiDepartamento = idSoiDepartamento;
	}

	/**
	 * The municipality id is a Long and stays null until it is set.
	 */
	public Long getIdSoiMunicipio() {
		return idSoiMunicipio;
	}

	public void setIdSoiMunicipio(Long idSoiMunicipio) {
		this.idSoiMunicipio = idSoiMunicipio;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	public void setNombreMostrar(String nombreMostrar) {
		this.nombreMostrar = nombreMostrar;
	}

	public String getNombreMostrarDepto() {
		return nombreMostrarDepto;
	}

	public void setNombreMostrarDepto(String nombreMostrarDepto) {
		this.nombreMostrarDepto = nombreMostrarDepto;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

}
