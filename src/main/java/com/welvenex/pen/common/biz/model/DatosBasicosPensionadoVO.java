/*
 * Mutable holder for a pensioner's basic data. It has two IdentificacionPensionadoVO references,
 * one for the pensioner and one for the causante, plus the pension and pensioner type enums. It
 * also holds the original and final pension payment amounts and the department and municipality,
 * each given as id, code and name. Further fields are a foreign-location id and code, three
 * boolean flags and an e-mail address for support documents. Accessors only store and return
 * references. Nothing keeps a place's id, code and name in agreement, and nothing links the two
 * payment amounts.
 */
package com.welvenex.pen.common.biz.model;

import com.welvenex.pen.common.biz.type.TipoPensionType;
import com.welvenex.pen.common.biz.type.TipoPensionadoType;

import java.math.BigDecimal;

/**
 * Datos basicos del pensionado: identificacion del pensionado y del causante, tipo de
 * pension y de pensionado, mesadas, ubicacion, marcas de exterior y correo para soportes.
 */
public class DatosBasicosPensionadoVO {

	/**
	 * Stored without any format check.
	 */
	private String emailPensionadoParaEnvioSoporte;
	/**
	 * Held by reference: the getter returns the object the setter received, so changes made
	 * through it show up in this object.
	 */
	private IdentificacionPensionadoVO identificacionPensionado;
	/**
	 * A separate reference from identificacionPensionado; it is null until set.
	 */
	private IdentificacionPensionadoVO identificacionCausante;
	/**
	 * The codes and names are plain strings that stay null until set, and no setter derives them
	 * from the ids.
	 */
	private String codDepartamento;
	private String codMunicipio;
	private String codSCExtranjeria;
	/**
	 * The department and municipality ids are primitive ints that default to 0, so a 0 cannot be
	 * told apart from a value never set.
	 */
	private int idDepartamento;
	private int idMunicipio;
	/**
	 * Integer rather than int, so unlike the other ids it can hold null, which is its value until
	 * set.
	 */
	private Integer idSCExtranjeria;
	/**
	 * mesada and mesadaFinal are independent: setting one leaves the other unchanged.
	 */
	private BigDecimal mesada;
	private BigDecimal mesadaFinal;
	private String nombreDepartamento;
	private String nombreMunicipio;
	/**
	 * The three boolean flags default to false when never set.
	 */
	private boolean pagoSesituaEnElExterior;
	private boolean pensionCompartida;
	private boolean residenteEnElExterior;
	/**
	 * Both enum references start null, so readers must allow for that before using them.
	 */
	private TipoPensionType tipoPensionType;
	private TipoPensionadoType tipoPensionadoType;

	public String getEmailPensionadoParaEnvioSoporte() {
		return emailPensionadoParaEnvioSoporte;
	}

	public void setEmailPensionadoParaEnvioSoporte(String emailPensionadoParaEnvioSoporte) {
		this.emailPensionadoParaEnvioSoporte = emailPensionadoParaEnvioSoporte;
	}

	public IdentificacionPensionadoVO getIdentificacionPensionado() {
		return identificacionPensionado;
	}

	public void setIdentificacionPensionado(IdentificacionPensionadoVO identificacionPensionado) {
		this.identificacionPensionado = identificacionPensionado;
	}

	public IdentificacionPensionadoVO getIdentificacionCausante() {
		return identificacionCausante;
	}

	public void setIdentificacionCausante(IdentificacionPensionadoVO identificacionCausante) {
		this.identificacionCausante = identificacionCausante;
	}

	public String getCodDepartamento() {
		return codDepartamento;
	}

	public void setCodDepartamento(String codDepartamento) {
		this.codDepartamento = codDepartamento;
	}

	public String getCodMunicipio() {
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio) {
		this.codMunicipio = codMunicipio;
	}

	public String getCodSCExtranjeria() {
		return codSCExtranjeria;
	}

	public void setCodSCExtranjeria(String codSCExtranjeria) {
		this.codSCExtranjeria = codSCExtranjeria;
	}

	public int getIdDepartamento() {
		return idDepartamento;
	}

	public void setIdDepartamento(int idDepartamento) {
		this.idDepartamento = idDepartamento;
	}

	public int getIdMunicipio() {
		return idMunicipio;
	}

	public void setIdMunicipio(int idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public Integer getIdSCExtranjeria() {
		return idSCExtranjeria;
	}

	public void setIdSCExtranjeria(Integer idSCExtranjeria) {
		this.idSCExtranjeria = idSCExtranjeria;
	}

	public BigDecimal getMesada() {
		return mesada;
	}

	public void setMesada(BigDecimal mesada) {
		this.mesada = mesada;
	}

	public BigDecimal getMesadaFinal() {
		return mesadaFinal;
	}

	public void setMesadaFinal(BigDecimal mesadaFinal) {
		this.mesadaFinal = mesadaFinal;
	}

	public String getNombreDepartamento() {
		return nombreDepartamento;
	}

	public void setNombreDepartamento(String nombreDepartamento) {
		this.nombreDepartamento = nombreDepartamento;
	}

	public String getNombreMunicipio() {
		return nombreMunicipio;
	}

	public void setNombreMunicipio(String nombreMunicipio) {
		this.nombreMunicipio = nombreMunicipio;
	}

	public boolean isPagoSesituaEnElExterior() {
		return pagoSesituaEnElExterior;
	}

	public void setPagoSesituaEnElExterior(boolean pagoSesituaEnElExterior) {
		this.pagoSesituaEnElExterior = pagoSesituaEnElExterior;
	}

	public boolean isPensionCompartida() {
		return pensionCompartida;
	}

	public void setPensionCompartida(boolean pensionCompartida) {
		this.pensionCompartida = pensionCompartida;
	}

	public boolean isResidenteEnElExterior() {
		return residenteEnElExterior;
	}

	public void setResidenteEnElExterior(boolean residenteEnElExterior) {
		this.residenteEnElExterior = residenteEnElExterior;
	}

	public TipoPensionType getTipoPensionType() {
		return tipoPensionType;
	}

	public void setTipoPensionType(TipoPensionType tipoPensionType) {
		this.tipoPensionType = tipoPensionType;
	}

	public TipoPensionadoType getTipoPensionadoType() {
		return tipoPensionadoType;
	}

	public void setTipoPensionadoType(TipoPensionadoType tipoPensionadoType) {
		this.tipoPensionadoType = tipoPensionadoType;
	}
}
