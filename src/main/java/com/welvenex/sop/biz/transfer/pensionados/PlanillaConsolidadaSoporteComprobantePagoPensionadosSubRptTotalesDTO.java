/*
 * Holds one row of the totals subreport of the consolidated pensioner planilla: a title, an
 * administrator's NIT, code and name, the subsystem type, contributor counts and several monetary
 * amounts for the subsystem. It is a plain serializable bean with no logic. Every field defaults
 * to null, and no method derives one amount from another.
 */
package com.welvenex.sop.biz.transfer.pensionados;

import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Planilla Consolidada de Pensionados
 * Sub reporte: subRpt totales
 *
 */
public class PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String titulo;
	private BigDecimal valorSubsistema;	
	private Long cotizantes;
	/**
	 * Typed as Object, so any value can be stored here and readers must cast it to whatever type
	 * the producer put in.
	 */
	private Object planillaTotal;
	private TipoSubsistemaPensionadoType tipoSubsistemaPensionadoType;
	private String nitAdm;
	private String codigo;
	private String nombreAdm;
	/**
	 * A count held as a Long, separate from cotizantes; nothing here ties the two values together.
	 */
	private Long subTotalCotizante;
	private BigDecimal subTotalSubsistema;
	private BigDecimal valorMoraSubsistema;
	/**
	 * Stored as set and not computed from subTotalSubsistema and valorMoraSubsistema, so any sum
	 * relation between them holds only if the caller sets the values that way.
	 */
	private BigDecimal totalValorSubsistema;
	
	
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public BigDecimal getValorSubsistema() {
		return valorSubsistema;
	}
	public void setValorSubsistema(BigDecimal valorSubsistema) {
		this.valorSubsistema = valorSubsistema;
	}
	public Long getCotizantes() {
		return cotizantes;
	}
	public void setCotizantes(Long cotizantes) {
		this.cotizantes = cotizantes;
	}
	/**
	 * Returns the raw Object; casting it to a type other than the one stored throws
	 * ClassCastException.
	 */
	public Object getPlanillaTotal() {
		return planillaTotal;
	}
	public void setPlanillaTotal(Object planillaTotal) {
		this.planillaTotal = planillaTotal;
	}
	public TipoSubsistemaPensionadoType getTipoSubsistemaPensionadoType() {
		return tipoSubsistemaPensionadoType;
	}
	public void setTipoSubsistemaPensionadoType(
			TipoSubsistemaPensionadoType tipoSubsistemaPensionadoType) {
		this.tipoSubsistemaPensionadoType = tipoSubsistemaPensionadoType;
	}
	public String getNitAdm() {
		return nitAdm;
	}
	public void setNitAdm(String nitAdm) {
		this.nitAdm = nitAdm;
	}
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getNombreAdm() {
		return nombreAdm;
	}
	public void setNombreAdm(String nombreAdm) {
		this.nombreAdm = nombreAdm;
	}
	public Long getSubTotalCotizante() {
		return subTotalCotizante;
	}
	public void setSubTotalCotizante(Long subTotalCotizante) {
		this.subTotalCotizante = subTotalCotizante;
	}
	public BigDecimal getSubTotalSubsistema() {
		return subTotalSubsistema;
	}
	public void setSubTotalSubsistema(BigDecimal subTotalSubsistema) {
		this.subTotalSubsistema = subTotalSubsistema;
	}
	public BigDecimal getValorMoraSubsistema() {
		return valorMoraSubsistema;
	}
	public void setValorMoraSubsistema(BigDecimal valorMoraSubsistema) {
		this.valorMoraSubsistema = valorMoraSubsistema;
	}
	public BigDecimal getTotalValorSubsistema() {
		return totalValorSubsistema;
	}
	public void setTotalValorSubsistema(BigDecimal totalValorSubsistema) {
		this.totalValorSubsistema = totalValorSubsistema;
	}
	
}
