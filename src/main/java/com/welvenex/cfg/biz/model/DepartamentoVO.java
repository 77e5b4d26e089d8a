package com.welvenex.cfg.biz.model;

import java.io.Serializable;

/**
 * Departamento del catalogo geografico (SOI_DEPARTAMENTO).
 * Viaja dentro del filtro PlanillaSoporteDeptoMunFilterDTO (mensaje JMS), por eso es Serializable.
 */
public class DepartamentoVO implements Serializable {

	/**
	 * Serialized filters carry this id. Incompatible field changes need a new value, or
	 * deserializing old messages fails.
	 */
	private static final long serialVersionUID = 1L;

	/** Id del departamento (SOI_DEPARTAMENTO.ID_SOI_DEPARTAMENTO) */
	private Integer idSoiDepartamento;

	/** Nombre del departamento */
	private String nombre;

	/** Codigo DANE del departamento */
	private String codigo;

	/** Nombre para mostrar */
	private String nombreMostrar;

	/**
	 * This id is an Integer and can be null, unlike the department id in MunicipioVO.
	 */
	public Integer getIdSoiDepartamento() {
		return idSoiDepartamento;
	}

	public void setIdSoiDepartamento(Integer idSoiDepartamento) {
		this.idSoiDepartamento = idSoiDepartamento;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNombreMostrar() {
		return nombreMostrar;
	}

	public void setNombreMostrar(String nombreMostrar) {
		this.nombreMostrar = nombreMostrar;
	}

}
