/*
 * Holds the totals of one administradora of the FS_M10 subsystem in a pensioner payroll sheet, as
 * nullable properties with plain getters and setters. The online consultation manager reads these
 * objects from the collection under FS_M10 in the totals map. It then writes the administradora's
 * NIT, its support name and the stored mora into each one, matching them by idSoiAdministradora.
 * Any field nobody sets stays null.
 */
package com.welvenex.pen.common.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totales de una planilla de pensionados para el fondo de subsistencia (FS_M10).
 */
public class PlanillaTotalPensionadoFondoSubsistenciaDTO implements Serializable {

	/**
	 * Kept at 1L, so a serialized stream that lacks a later-added field still deserializes, with
	 * that field null.
	 */
	private static final long serialVersionUID = 1L;

	private String codigoAdministradoraFondoSubsistencia;
	/**
	 * The manager looks this id up in Integer-keyed maps, which are filled from Integer.valueOf of
	 * an int id, so a null id finds no NIT or support name.
	 */
	private Integer idSoiAdministradora;
	private String nitAdmFondoSubsistencia;
	private String nombreAdministradora;
	private String nombreSoporte;
	private Long totalAfiliadosAdministradora;
	private BigDecimal totalAportes;
	/**
	 * The manager replaces this with SUM(mora_cotizacion_oblg) from SOI_PEN_PNLLA_TTAL_SUB for
	 * this administradora; with no stored row it keeps its previous value.
	 */
	private BigDecimal totalMora;
	private BigDecimal totalPagarAdministradora;

	public String getCodigoAdministradoraFondoSubsistencia() {
		return codigoAdministradoraFondoSubsistencia;
	}

	public void setCodigoAdministradoraFondoSubsistencia(String codigoAdministradoraFondoSubsistencia) {
		this.codigoAdministradoraFondoSubsistencia = codigoAdministradoraFondoSubsistencia;
	}

	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}

	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}

	public String getNitAdmFondoSubsistencia() {
		return nitAdmFondoSubsistencia;
	}

	public void setNitAdmFondoSubsistencia(String nitAdmFondoSubsistencia) {
		this.nitAdmFondoSubsistencia = nitAdmFondoSubsistencia;
	}

	public String getNombreAdministradora() {
		return nombreAdministradora;
	}

	public void setNombreAdministradora(String nombreAdministradora) {
		this.nombreAdministradora = nombreAdministradora;
	}

	public String getNombreSoporte() {
		return nombreSoporte;
	}

	public void setNombreSoporte(String nombreSoporte) {
		this.nombreSoporte = nombreSoporte;
	}

	public Long getTotalAfiliadosAdministradora() {
		return totalAfiliadosAdministradora;
	}

	public void setTotalAfiliadosAdministradora(Long totalAfiliadosAdministradora) {
		this.totalAfiliadosAdministradora = totalAfiliadosAdministradora;
	}

	public BigDecimal getTotalAportes() {
		return totalAportes;
	}

	public void setTotalAportes(BigDecimal totalAportes) {
		this.totalAportes = totalAportes;
	}

	public BigDecimal getTotalMora() {
		return totalMora;
	}

	public void setTotalMora(BigDecimal totalMora) {
		this.totalMora = totalMora;
	}

	public BigDecimal getTotalPagarAdministradora() {
		return totalPagarAdministradora;
	}

	public void setTotalPagarAdministradora(BigDecimal totalPagarAdministradora) {
		this.totalPagarAdministradora = totalPagarAdministradora;
	}
}
