/*
 * Carries the header data of the consolidated pensioner planilla report. This includes the
 * contributor's identification, location and classification, the planilla number and type, the
 * amounts to pay and paid, two payment dates, operator and administrator codes, report titles, a
 * logo name and a watermark text. It is a serializable bean whose accessors only read and write
 * fields, with no validation or conversion. Most fields default to null, but the last three
 * strings start empty, so a report that never sets them gets blank text rather than null.
 */
package com.welvenex.sop.biz.transfer.pensionados;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Planilla Consolidada de Pensionados
 * Sub reporte: Encabezado
 *
 */
public class PlanillaConsolidadaSoporteEncabezadoPlanillaPensionadoDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These contributor texts are stored exactly as given; nothing in this class derives them from
	 * the Integer identifiers further down.
	 */
	private String nombreTipoIdentificacion;
	private String numeroIdentificacionAportante;
	private String nombreAportante;
	private String nombreMunicipioAportante;
	private String nombreDepartamentoAportante;
	private String direccionAportante;
	private String telefonoAportante;
	private String nombreTipoAportante;
	/**
	 * The contributor class is held twice, as this text and as the Integer idSoiClaseAportante;
	 * the two are set independently, and this class does not keep them in step. The same applies
	 * to the presentation form and idSoiFormaPresentacion, and to the company type and
	 * idSoiTpEmpresa.
	 */
	private String claseAportante;
	private String nombreTipoEmpresaAportante;
	private String actividadEconAportante;
	private String nombreFrmPresentacionAportante;
	private String nombreFilialAportante;
	private String codigoFilialAportante;
	private String numeroPlanilla;
	private String nombreTipoPlanilla;
	/**
	 * The amount to pay is a BigDecimal, while totalPagado is a String; neither is converted to or
	 * checked against the other here.
	 */
	private BigDecimal valorTotalAPagar;
	/**
	 * The operator code appears in two independent String fields, this one and CodigoOperador.
	 */
	private String idSoiCodigoOperador;
	/**
	 * The field name starts with a capital letter, but its accessors are getCodigoOperador and
	 * setCodigoOperador, so bean introspection sees the property as codigoOperador.
	 */
	private String CodigoOperador;
	private String totalPagado;
	/**
	 * Both payment dates are stored as mutable Calendar references; changing a Calendar after
	 * passing it to a setter also changes what the getter returns.
	 */
	private Calendar fechaPagoCalendarioPlanilla;
	private Calendar fechaPagoEfectivaPlanilla;
	/**
	 * The numeric identifiers are boxed Integer values, so null means not set, and auto-unboxing a
	 * null one into an int throws NullPointerException.
	 */
	private Integer idSoiClaseAportante;
	private Integer idSoiFormaPresentacion;
	private String notaAdicionalDelRpt;
	private String tituloDelRpt;
	/**
	 * The administrator id and code are separate strings, each set on its own.
	 */
	private String idAdm;
	private String codAdm;
	private Integer idSoiTpEmpresa;
	/**
	 * Declared public, unlike the other fields, so it can be read or written directly as well as
	 * through its getter and setter.
	 */
	public String nombreUsuarioQueGeneraElReporte;
	private String estadoPlanilla;
	/**
	 * The consultation year is a boxed Integer, so it stays null until set.
	 */
	private Integer anoConsulta;
	private String nombreLogo;
	/**
	 * Empty-string defaults here and in the next two fields mean these texts are null only if a
	 * caller explicitly sets null.
	 */
	private String titleTotal = "";
	private String tituloComprobante = "";
	private String marcaDeAgua = "";

	public String getNombreTipoIdentificacion() {
		return nombreTipoIdentificacion;
	}
	public void setNombreTipoIdentificacion(String nombreTipoIdentificacion) {
		this.nombreTipoIdentificacion = nombreTipoIdentificacion;
	}
	public String getNumeroIdentificacionAportante() {
		return numeroIdentificacionAportante;
	}
	public void setNumeroIdentificacionAportante(
			String numeroIdentificacionAportante) {
		this.numeroIdentificacionAportante = numeroIdentificacionAportante;
	}
	public String getNombreAportante() {
		return nombreAportante;
	}
	public void setNombreAportante(String nombreAportante) {
		this.nombreAportante = nombreAportante;
	}
	public String getNombreMunicipioAportante() {
		return nombreMunicipioAportante;
	}
	public void setNombreMunicipioAportante(String nombreMunicipioAportante) {
		this.nombreMunicipioAportante = nombreMunicipioAportante;
	}
	public String getNombreDepartamentoAportante() {
		return nombreDepartamentoAportante;
	}
	public void setNombreDepartamentoAportante(String nombreDepartamentoAportante) {
		this.nombreDepartamentoAportante = nombreDepartamentoAportante;
	}
	public String getDireccionAportante() {
		return direccionAportante;
	}
	public void setDireccionAportante(String direccionAportante) {
		this.direccionAportante = direccionAportante;
	}
	public String getTelefonoAportante() {
		return telefonoAportante;
	}
	public void setTelefonoAportante(String telefonoAportante) {
		this.telefonoAportante = telefonoAportante;
	}
	public String getNombreTipoAportante() {
		return nombreTipoAportante;
	}
	public void setNombreTipoAportante(String nombreTipoAportante) {
		this.nombreTipoAportante = nombreTipoAportante;
	}
	public String getClaseAportante() {
		return claseAportante;
	}
	public void setClaseAportante(String claseAportante) {
		this.claseAportante = claseAportante;
	}
	
	public String getNombreTipoEmpresaAportante() {
		return nombreTipoEmpresaAportante;
	}
	public void setNombreTipoEmpresaAportante(String nombreTipoEmpresaAportante) {
		this.nombreTipoEmpresaAportante = nombreTipoEmpresaAportante;
	}
	public String getActividadEconAportante() {
		return actividadEconAportante;
	}
	public void setActividadEconAportante(String actividadEconAportante) {
		this.actividadEconAportante = actividadEconAportante;
	}
	public String getNombreFrmPresentacionAportante() {
		return nombreFrmPresentacionAportante;
	}
	public void setNombreFrmPresentacionAportante(
			String nombreFrmPresentacionAportante) {
		this.nombreFrmPresentacionAportante = nombreFrmPresentacionAportante;
	}
	public String getNombreFilialAportante() {
		return nombreFilialAportante;
	}
	public void setNombreFilialAportante(String nombreFilialAportante) {
		this.nombreFilialAportante = nombreFilialAportante;
	}
	public String getCodigoFilialAportante() {
		return codigoFilialAportante;
	}
	public void setCodigoFilialAportante(String codigoFilialAportante) {
		this.codigoFilialAportante = codigoFilialAportante;
	}
	/**
	 * The planilla number is stored as text exactly as given; nothing here trims it or chooses it
	 * by modalidad.
	 */
	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}
	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}
	public String getNombreTipoPlanilla() {
		return nombreTipoPlanilla;
	}
	public void setNombreTipoPlanilla(String nombreTipoPlanilla) {
		this.nombreTipoPlanilla = nombreTipoPlanilla;
	}
	public BigDecimal getValorTotalAPagar() {
		return valorTotalAPagar;
	}
	public void setValorTotalAPagar(BigDecimal valorTotalAPagar) {
		this.valorTotalAPagar = valorTotalAPagar;
	}
	public String getIdSoiCodigoOperador() {
		return idSoiCodigoOperador;
	}
	public void setIdSoiCodigoOperador(String idSoiCodigoOperador) {
		this.idSoiCodigoOperador = idSoiCodigoOperador;
	}
	/**
	 * Reads the capitalised CodigoOperador field, which is the only field behind this property.
	 */
	public String getCodigoOperador() {
		return CodigoOperador;
	}
	public void setCodigoOperador(String codigoOperador) {
		// Assigns without this because the parameter differs from the field only in the case of
		// its first letter, so the names do not shadow each other.
		CodigoOperador = codigoOperador;
	}
	public String getTotalPagado() {
		return totalPagado;
	}
	/**
	 * Takes the paid total as a String, so any number formatting is done by whoever calls this
	 * setter.
	 */
	public void setTotalPagado(String totalPagado) {
		this.totalPagado = totalPagado;
	}
	public Calendar getFechaPagoCalendarioPlanilla() {
		return fechaPagoCalendarioPlanilla;
	}
	public void setFechaPagoCalendarioPlanilla(Calendar fechaPagoCalendarioPlanilla) {
		this.fechaPagoCalendarioPlanilla = fechaPagoCalendarioPlanilla;
	}
	public Calendar getFechaPagoEfectivaPlanilla() {
		return fechaPagoEfectivaPlanilla;
	}
	public void setFechaPagoEfectivaPlanilla(Calendar fechaPagoEfectivaPlanilla) {
		this.fechaPagoEfectivaPlanilla = fechaPagoEfectivaPlanilla;
	}
	public Integer getIdSoiClaseAportante() {
		return idSoiClaseAportante;
	}
	public void setIdSoiClaseAportante(Integer idSoiClaseAportante) {
		this.idSoiClaseAportante = idSoiClaseAportante;
	}
	public Integer getIdSoiFormaPresentacion() {
		return idSoiFormaPresentacion;
	}
	public void setIdSoiFormaPresentacion(Integer idSoiFormaPresentacion) {
		this.idSoiFormaPresentacion = idSoiFormaPresentacion;
	}
	public String getNotaAdicionalDelRpt() {
		return notaAdicionalDelRpt;
	}
	public void setNotaAdicionalDelRpt(String notaAdicionalDelRpt) {
		this.notaAdicionalDelRpt = notaAdicionalDelRpt;
	}
	public String getTituloDelRpt() {
		return tituloDelRpt;
	}
	public void setTituloDelRpt(String tituloDelRpt) {
		this.tituloDelRpt = tituloDelRpt;
	}
	public String getIdAdm() {
		return idAdm;
	}
	public void setIdAdm(String idAdm) {
		this.idAdm = idAdm;
	}
	public String getCodAdm() {
		return codAdm;
	}
	public void setCodAdm(String codAdm) {
		this.codAdm = codAdm;
	}
	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}
	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}
	/**
	 * Returns the public field, which may have been assigned directly without using the setter.
	 */
	public String getNombreUsuarioQueGeneraElReporte() {
		return nombreUsuarioQueGeneraElReporte;
	}
	public void setNombreUsuarioQueGeneraElReporte(
			String nombreUsuarioQueGeneraElReporte) {
		this.nombreUsuarioQueGeneraElReporte = nombreUsuarioQueGeneraElReporte;
	}
	
	public String getEstadoPlanilla() {
		return estadoPlanilla;
	}
	public void setEstadoPlanilla(String estadoPlanilla) {
		this.estadoPlanilla = estadoPlanilla;
	}
	
	public Integer getAnoConsulta() {
		return anoConsulta;
	}
	public void setAnoConsulta(Integer anoConsulta) {
		this.anoConsulta = anoConsulta;
	}
	public String getNombreLogo() {
		return nombreLogo;
	}
	public void setNombreLogo(String nombreLogo) {
		this.nombreLogo = nombreLogo;
	}
	
	public String getTitleTotal() {
		return titleTotal;
	}
	public void setTitleTotal(String titleTotal) {
		this.titleTotal = titleTotal;
	}
	public String getTituloComprobante() {
		return tituloComprobante;
	}
	public void setTituloComprobante(String tituloComprobante) {
		this.tituloComprobante = tituloComprobante;
	}
	/**
	 * Returns an empty string on a fresh object until a watermark text is set.
	 */
	public String getMarcaDeAgua() {
		return marcaDeAgua;
	}
	public void setMarcaDeAgua(String marcaDeAgua) {
		this.marcaDeAgua = marcaDeAgua;
	}	
	
}
