package com.welvenex.sop.biz.transfer.pensionados;

import com.welvenex.common.biz.transfer.PeriodoType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Serializable header data holder for a pensioner payroll support report. It has no logic or
 * validation: every setter stores the value as given, null included, and every getter returns it
 * unchanged.
 */
public class PlanillaSoporteEncabezadoPlanillaPensionadoDTO implements Serializable
{

	/**
	 * Held fixed at 1L, so serialized instances are not rejected after fields are added or
	 * removed. Removed fields are dropped on read and new fields read as null or false, so the
	 * field set has to stay compatible with any stored or remote copies.
	 */
	private static final long serialVersionUID = 1L;
	
	/* Datos del Empleador */
	private String codigoTipoIdentificacionAportantePensionado;
	/**
	 * Contributor fields are display text, kept as String. Numeric identifiers such as the phone
	 * or ID number keep leading zeros and formatting exactly as supplied.
	 */
	private String nombreAportantePensionado;
	private String nombreMunicipioAportantePensionado;
	private String direccionAportantePensionado;
	private String nombreTipoAportantePensionado;
	private String nombreTipoEmpresaAportantePensionado;
	private String nombreFrmPresentacionAportantePensionado;
	private String numeroIdentificacionAportantePensionado;
	private String nombreDepartamentoAportantePensionado;
	private String telefonoAportantePensionado;
	private String claseAportantePensionado;
	private String actividadEconAportantePensionado;
	private String nombreFilialAportantePensionado;	
	
	/* Datos Planilla - Pagos */
	private PeriodoType periodoCotOtrosPlanilla;
	/**
	 * The second of two separate contribution periods. Neither is derived from the other, so each
	 * must be set on its own.
	 */
	private PeriodoType periodoCotSaludPlanilla;	
	/**
	 * The Calendar fields hold the caller's instance by reference. A later change to that Calendar
	 * outside this class shows up here too.
	 */
	private Calendar fechaPagoCalendarioPlanilla;
	private Calendar fechaPagoEfectivaPlanilla;
	private String numeroPlanillaReferidaPlanilla;
	private Calendar fechaPlanillaReferidaPlanilla;
	private String nombreTipoPlanilla;
	/**
	 * The mora (late-payment) figures come in pairs: a String for display and a typed value. The
	 * setters never sync them, so a caller that changes one must also set the other or the two
	 * will disagree.
	 */
	private String diasMoraPlanilla;
	private String tasaMoraPlanilla;
	private Integer diasMoraPlanillaValor;
	/**
	 * BigDecimal amounts keep the scale they were given. This class does no rounding, and toString
	 * prints them with BigDecimal.toString.
	 */
	private BigDecimal tasaMoraPlanillaValor;	
	private BigDecimal valorMoraPlanilla;
	private String numeroEmpleadosPlanilla;
	private String numeroAutorizacionPagoPlanilla;
	private BigDecimal valorTotalAPagar;
	/**
	 * Commission and its tax are kept apart from valorTotalAPagar. No setter adds one to the
	 * other, so any total that includes them is worked out by the caller.
	 */
	private BigDecimal comision;
	private BigDecimal ivaComision;
	
	private String idSoiCodigoOperador;
	/**
	 * This field name starts with a capital letter. It is reached through getCodigoOperador and
	 * setCodigoOperador, so bean-style access uses the property name codigoOperador.
	 */
	private String CodigoOperador;
	private Integer idSoiTpPlanilla;
	
	private Integer idSoiClaseAportantePensionado;
	private Integer idSoiFormaPresentacion;
	
	private String notaAdicionalDelRpt;
	private String tituloDelRpt;
    private String idAdm;
    private String codAdm;
    private Integer idSoiTpEmpresa; 
    /**
     * Public field, so it can be written directly as well as through its setter, and nothing else
     * runs on either path.
     */
    public String nombreUsuarioQueGeneraElReporte;
	
	private Integer idSoiTpPagadorPension;
	private String nombreTpPagadorPension;
	private String numeroPlanilla;
	
    private String fax;
    private String email;
    private String nombreTipoPesona;
    
    private String nombreTipoAccion;
	
	//rep legal
	private String codigoTipoIdentificacionRL;
	private String numeroIdentificacionRL;
	private String nombreCompletoRL;   
	
	/**
	 * Defaults to false, so a header built without calling the setter is treated as not a support
	 * copy for the subsistence administrator.
	 */
	private boolean soporteAdminSubsist = false;
	private String estadoPlanilla;
	
	/**
	 * Boxed type, so it reads as null until it is set, and auto-unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer anoConsulta;
	
	
	public Integer getAnoConsulta()
	{
		return anoConsulta;
	}

	public void setAnoConsulta(Integer anoConsulta)
	{
		this.anoConsulta = anoConsulta;
	}

	/**
	 * @return the estadoPlanilla
	 */
	public String getEstadoPlanilla() {
		return estadoPlanilla;
	}

	/**
	 * @param estadoPlanilla the estadoPlanilla to set
	 */
	public void setEstadoPlanilla(String estadoPlanilla) {
		this.estadoPlanilla = estadoPlanilla;
	}		

	/**
	 * Property name is nombreTipoPesona, spelled as in the field. Bean and report lookups must use
	 * that exact spelling.
	 */
	public String getNombreTipoPesona() {
		return nombreTipoPesona;
	}

	public void setNombreTipoPesona(String nombreTipoPesona) {
		this.nombreTipoPesona = nombreTipoPesona;
	}				

	/**
	 * @return the codigoTipoIdentificacionAportantePensionado
	 */
	public String getCodigoTipoIdentificacionAportantePensionado() {
		return codigoTipoIdentificacionAportantePensionado;
	}

	/**
	 * @param codigoTipoIdentificacionAportantePensionado the codigoTipoIdentificacionAportantePensionado to set
	 */
	public void setCodigoTipoIdentificacionAportantePensionado(
			String codigoTipoIdentificacionAportantePensionado) {
		this.codigoTipoIdentificacionAportantePensionado = codigoTipoIdentificacionAportantePensionado;
	}

	/**
	 * @return the nombreAportantePensionado
	 */
	public String getNombreAportantePensionado() {
		return nombreAportantePensionado;
	}

	/**
	 * @param nombreAportantePensionado the nombreAportantePensionado to set
	 */
	public void setNombreAportantePensionado(String nombreAportantePensionado) {
		this.nombreAportantePensionado = nombreAportantePensionado;
	}

	/**
	 * @return the nombreMunicipioAportantePensionado
	 */
	public String getNombreMunicipioAportantePensionado() {
		return nombreMunicipioAportantePensionado;
	}

	/**
	 * @param nombreMunicipioAportantePensionado the nombreMunicipioAportantePensionado to set
	 */
	public void setNombreMunicipioAportantePensionado(
			String nombreMunicipioAportantePensionado) {			
		this.nombreMunicipioAportantePensionado = nombreMunicipioAportantePensionado;
	}

	/**
	 * @return the direccionAportantePensionado
	 */
	public String getDireccionAportantePensionado() {
		return direccionAportantePensionado;
	}

	/**
	 * @param direccionAportantePensionado the direccionAportantePensionado to set
	 */
	public void setDireccionAportantePensionado(String direccionAportantePensionado) {
		this.direccionAportantePensionado = direccionAportantePensionado;
	}

	/**
	 * @return the nombreTipoAportantePensionado
	 */
	public String getNombreTipoAportantePensionado() {
		return nombreTipoAportantePensionado;
	}

	/**
	 * @param nombreTipoAportantePensionado the nombreTipoAportantePensionado to set
	 */
	public void setNombreTipoAportantePensionado(
			String nombreTipoAportantePensionado) {
		this.nombreTipoAportantePensionado = nombreTipoAportantePensionado;
	}

	/**
	 * @return the nombreTipoEmpresaAportantePensionado
	 */
	public String getNombreTipoEmpresaAportantePensionado() {
		return nombreTipoEmpresaAportantePensionado;
	}

	/**
	 * @param nombreTipoEmpresaAportantePensionado the nombreTipoEmpresaAportantePensionado to set
	 */
	public void setNombreTipoEmpresaAportantePensionado(
			String nombreTipoEmpresaAportantePensionado) {
		this.nombreTipoEmpresaAportantePensionado = nombreTipoEmpresaAportantePensionado;
	}

	/**
	 * @return the nombreFrmPresentacionAportantePensionado
	 */
	public String getNombreFrmPresentacionAportantePensionado() {
		return nombreFrmPresentacionAportantePensionado;
	}

	/**
	 * @param nombreFrmPresentacionAportantePensionado the nombreFrmPresentacionAportantePensionado to set
	 */
	public void setNombreFrmPresentacionAportantePensionado(
			String nombreFrmPresentacionAportantePensionado) {
		this.nombreFrmPresentacionAportantePensionado = nombreFrmPresentacionAportantePensionado;
	}

	/**
	 * @return the numeroIdentificacionAportantePensionado
	 */
	public String getNumeroIdentificacionAportantePensionado() {
		return numeroIdentificacionAportantePensionado;
	}

	/**
	 * @param numeroIdentificacionAportantePensionado the numeroIdentificacionAportantePensionado to set
	 */
	public void setNumeroIdentificacionAportantePensionado(
			String numeroIdentificacionAportantePensionado) {
		this.numeroIdentificacionAportantePensionado = numeroIdentificacionAportantePensionado;			
	}

	/**
	 * @return the nombreDepartamentoAportantePensionado
	 */
	public String getNombreDepartamentoAportantePensionado() {
		return nombreDepartamentoAportantePensionado;
	}

	/**
	 * @param nombreDepartamentoAportantePensionado the nombreDepartamentoAportantePensionado to set
	 */
	public void setNombreDepartamentoAportantePensionado(
			String nombreDepartamentoAportantePensionado) {
		this.nombreDepartamentoAportantePensionado = nombreDepartamentoAportantePensionado;
	}

	/**
	 * @return the telefonoAportantePensionado
	 */
	public String getTelefonoAportantePensionado() {
		return telefonoAportantePensionado;
	}

	/**
	 * @param telefonoAportantePensionado the telefonoAportantePensionado to set
	 */
	public void setTelefonoAportantePensionado(String telefonoAportantePensionado) {
		this.telefonoAportantePensionado = telefonoAportantePensionado;
	}

	/**
	 * @return the claseAportantePensionado
	 */
	public String getClaseAportantePensionado() {
		return claseAportantePensionado;
	}

	/**
	 * @param claseAportantePensionado the claseAportantePensionado to set
	 */
	public void setClaseAportantePensionado(String claseAportantePensionado) {
		this.claseAportantePensionado = claseAportantePensionado;
	}

	/**
	 * @return the actividadEconAportantePensionado
	 */
	public String getActividadEconAportantePensionado() {
		return actividadEconAportantePensionado;
	}

	/**
	 * @param actividadEconAportantePensionado the actividadEconAportantePensionado to set
	 */
	public void setActividadEconAportantePensionado(
			String actividadEconAportantePensionado) {
		this.actividadEconAportantePensionado = actividadEconAportantePensionado;
	}

	/**
	 * @return the nombreFilialAportantePensionado
	 */
	public String getNombreFilialAportantePensionado() {
		return nombreFilialAportantePensionado;
	}

	/**
	 * @param nombreFilialAportantePensionado the nombreFilialAportantePensionado to set
	 */
	public void setNombreFilialAportantePensionado(
			String nombreFilialAportantePensionado) {
		this.nombreFilialAportantePensionado = nombreFilialAportantePensionado;
	}

	/**
	 * @return the periodoCotOtrosPlanilla
	 */
	public PeriodoType getPeriodoCotOtrosPlanilla() {
		return periodoCotOtrosPlanilla;
	}

	/**
	 * @param periodoCotOtrosPlanilla the periodoCotOtrosPlanilla to set
	 */
	public void setPeriodoCotOtrosPlanilla(PeriodoType periodoCotOtrosPlanilla) {
		this.periodoCotOtrosPlanilla = periodoCotOtrosPlanilla;
	}

	/**
	 * @return the periodoCotSaludPlanilla
	 */
	public PeriodoType getPeriodoCotSaludPlanilla() {
		return periodoCotSaludPlanilla;
	}

	/**
	 * @param periodoCotSaludPlanilla the periodoCotSaludPlanilla to set
	 */
	public void setPeriodoCotSaludPlanilla(PeriodoType periodoCotSaludPlanilla) {
		this.periodoCotSaludPlanilla = periodoCotSaludPlanilla;
	}

	/**
	 * @return the fechaPagoCalendarioPlanilla
	 */
	public Calendar getFechaPagoCalendarioPlanilla() {
		return fechaPagoCalendarioPlanilla;
	}

	/**
	 * @param fechaPagoCalendarioPlanilla the fechaPagoCalendarioPlanilla to set
	 */
	public void setFechaPagoCalendarioPlanilla(Calendar fechaPagoCalendarioPlanilla) {
		this.fechaPagoCalendarioPlanilla = fechaPagoCalendarioPlanilla;
	}

	/**
	 * @return the fechaPagoEfectivaPlanilla
	 */
	public Calendar getFechaPagoEfectivaPlanilla() {
		return fechaPagoEfectivaPlanilla;
	}

	/**
	 * @param fechaPagoEfectivaPlanilla the fechaPagoEfectivaPlanilla to set
	 */
	public void setFechaPagoEfectivaPlanilla(Calendar fechaPagoEfectivaPlanilla) {
		this.fechaPagoEfectivaPlanilla = fechaPagoEfectivaPlanilla;
	}

	/**
	 * @return the numeroPlanillaReferidaPlanilla
	 */
	public String getNumeroPlanillaReferidaPlanilla() {
		return numeroPlanillaReferidaPlanilla;
	}

	/**
	 * @param numeroPlanillaReferidaPlanilla the numeroPlanillaReferidaPlanilla to set
	 */
	public void setNumeroPlanillaReferidaPlanilla(
			String numeroPlanillaReferidaPlanilla) {
		this.numeroPlanillaReferidaPlanilla = numeroPlanillaReferidaPlanilla;
	}

	/**
	 * @return the fechaPlanillaReferidaPlanilla
	 */
	public Calendar getFechaPlanillaReferidaPlanilla() {
		return fechaPlanillaReferidaPlanilla;
	}

	/**
	 * @param fechaPlanillaReferidaPlanilla the fechaPlanillaReferidaPlanilla to set
	 */
	public void setFechaPlanillaReferidaPlanilla(Calendar fechaPlanillaReferidaPlanilla) {
		this.fechaPlanillaReferidaPlanilla = fechaPlanillaReferidaPlanilla;
	}

	/**
	 * @return the nombreTipoPlanilla
	 */
	public String getNombreTipoPlanilla() {
		return nombreTipoPlanilla;
	}

	/**
	 * @param nombreTipoPlanilla the nombreTipoPlanilla to set
	 */
	public void setNombreTipoPlanilla(String nombreTipoPlanilla) {
		this.nombreTipoPlanilla = nombreTipoPlanilla;
	}

	/**
	 * @return the diasMoraPlanilla
	 */
	public String getDiasMoraPlanilla() {
		return diasMoraPlanilla;
	}

	/**
	 * @param diasMoraPlanilla the diasMoraPlanilla to set
	 */
	public void setDiasMoraPlanilla(String diasMoraPlanilla) {
		this.diasMoraPlanilla = diasMoraPlanilla;
	}

	/**
	 * @return the tasaMoraPlanilla
	 */
	public String getTasaMoraPlanilla() {
		return tasaMoraPlanilla;
	}

	/**
	 * @param tasaMoraPlanilla the tasaMoraPlanilla to set
	 */
	public void setTasaMoraPlanilla(String tasaMoraPlanilla) {
		this.tasaMoraPlanilla = tasaMoraPlanilla;
	}

	/**
	 * @return the diasMoraPlanillaValor
	 */
	public Integer getDiasMoraPlanillaValor() {
		return diasMoraPlanillaValor;
	}

	/**
	 * @param diasMoraPlanillaValor the diasMoraPlanillaValor to set
	 */
	public void setDiasMoraPlanillaValor(Integer diasMoraPlanillaValor) {
		this.diasMoraPlanillaValor = diasMoraPlanillaValor;
	}

	/**
	 * @return the tasaMoraPlanillaValor
	 */
	public BigDecimal getTasaMoraPlanillaValor() {
		return tasaMoraPlanillaValor;
	}

	/**
	 * @param tasaMoraPlanillaValor the tasaMoraPlanillaValor to set
	 */
	public void setTasaMoraPlanillaValor(BigDecimal tasaMoraPlanillaValor) {
		this.tasaMoraPlanillaValor = tasaMoraPlanillaValor;
	}

	/**
	 * @return the valorMoraPlanilla
	 */
	public BigDecimal getValorMoraPlanilla() {
		return valorMoraPlanilla;
	}

	/**
	 * @param valorMoraPlanilla the valorMoraPlanilla to set
	 */
	public void setValorMoraPlanilla(BigDecimal valorMoraPlanilla) {
		this.valorMoraPlanilla = valorMoraPlanilla;
	}

	/**
	 * @return the numeroEmpleadosPlanilla
	 */
	public String getNumeroEmpleadosPlanilla() {
		return numeroEmpleadosPlanilla;
	}

	/**
	 * @param numeroEmpleadosPlanilla the numeroEmpleadosPlanilla to set
	 */
	public void setNumeroEmpleadosPlanilla(String numeroEmpleadosPlanilla) {
		this.numeroEmpleadosPlanilla = numeroEmpleadosPlanilla;
	}

	/**
	 * @return the numeroAutorizacionPagoPlanilla
	 */
	public String getNumeroAutorizacionPagoPlanilla() {
		return numeroAutorizacionPagoPlanilla;
	}

	/**
	 * @param numeroAutorizacionPagoPlanilla the numeroAutorizacionPagoPlanilla to set
	 */
	public void setNumeroAutorizacionPagoPlanilla(
			String numeroAutorizacionPagoPlanilla) {
		this.numeroAutorizacionPagoPlanilla = numeroAutorizacionPagoPlanilla;
	}			

	/**
	 * @return the valorTotalAPagar
	 */
	public BigDecimal getValorTotalAPagar() {
		return valorTotalAPagar;
	}

	/**
	 * @param valorTotalAPagar the valorTotalAPagar to set
	 */
	public void setValorTotalAPagar(BigDecimal valorTotalAPagar) {
		this.valorTotalAPagar = valorTotalAPagar;
	}

	/**
	 * @return the comision
	 */
	public BigDecimal getComision() {
		return comision;
	}

	/**
	 * @param comision the comision to set
	 */
	public void setComision(BigDecimal comision) {
		this.comision = comision;
	}

	/**
	 * @return the ivaComision
	 */
	public BigDecimal getIvaComision() {
		return ivaComision;
	}

	/**
	 * @param ivaComision the ivaComision to set
	 */
	public void setIvaComision(BigDecimal ivaComision) {
		this.ivaComision = ivaComision;
	}

	/**
	 * @return the idSoiCodigoOperador
	 */
	public String getIdSoiCodigoOperador() {
		return idSoiCodigoOperador;
	}

	/**
	 * @param idSoiCodigoOperador the idSoiCodigoOperador to set
	 */
	public void setIdSoiCodigoOperador(String idSoiCodigoOperador) {
		this.idSoiCodigoOperador = idSoiCodigoOperador;
	}

	/**
	 * @return the codigoOperador
	 */
	public String getCodigoOperador() {
		return CodigoOperador;
	}

	/**
	 * @param codigoOperador the codigoOperador to set
	 */
	public void setCodigoOperador(String codigoOperador) {
		CodigoOperador = codigoOperador;
	}

	/**
	 * @return the idSoiTpPlanilla
	 */
	public Integer getIdSoiTpPlanilla() {
		return idSoiTpPlanilla;
	}

	/**
	 * @param idSoiTpPlanilla the idSoiTpPlanilla to set
	 */
	public void setIdSoiTpPlanilla(Integer idSoiTpPlanilla) {
		this.idSoiTpPlanilla = idSoiTpPlanilla;
	}		

	/**
	 * @return the idSoiClaseAportantePensionado
	 */
	public Integer getIdSoiClaseAportantePensionado() {
		return idSoiClaseAportantePensionado;
	}

	/**
	 * @param idSoiClaseAportantePensionado the idSoiClaseAportantePensionado to set
	 */
	public void setIdSoiClaseAportantePensionado(
			Integer idSoiClaseAportantePensionado) {
		this.idSoiClaseAportantePensionado = idSoiClaseAportantePensionado;
	}

	/**
	 * @return the idSoiFormaPresentacion
	 */
	public Integer getIdSoiFormaPresentacion() {
		return idSoiFormaPresentacion;
	}

	/**
	 * @param idSoiFormaPresentacion the idSoiFormaPresentacion to set
	 */
	public void setIdSoiFormaPresentacion(Integer idSoiFormaPresentacion) {
		this.idSoiFormaPresentacion = idSoiFormaPresentacion;
	}	

	/**
	 * @return the notaAdicionalDelRpt
	 */
	public String getNotaAdicionalDelRpt() {
		return notaAdicionalDelRpt;
	}

	/**
	 * @param notaAdicionalDelRpt the notaAdicionalDelRpt to set
	 */
	public void setNotaAdicionalDelRpt(String notaAdicionalDelRpt) {
		this.notaAdicionalDelRpt = notaAdicionalDelRpt;
	}

	/**
	 * @return the tituloDelRpt
	 */
	public String getTituloDelRpt() {
		return tituloDelRpt;
	}

	/**
	 * @param tituloDelRpt the tituloDelRpt to set
	 */
	public void setTituloDelRpt(String tituloDelRpt) {
		this.tituloDelRpt = tituloDelRpt;
	}		

	/**
	 * @return the idAdm
	 */
	public String getIdAdm() {
		return idAdm;
	}

	/**
	 * @param idAdm the idAdm to set
	 */
	public void setIdAdm(String idAdm) {
		this.idAdm = idAdm;
	}

	/**
	 * @return the codAdm
	 */
	public String getCodAdm() {
		return codAdm;
	}

	/**
	 * @param codAdm the codAdm to set
	 */
	public void setCodAdm(String codAdm) {
		this.codAdm = codAdm;
	}

	/**
	 * @return the idSoiTpEmpresa
	 */
	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}

	/**
	 * @param idSoiTpEmpresa the idSoiTpEmpresa to set
	 */
	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}

	/**
	 * @return the nombreUsuarioQueGeneraElReporte
	 */
	public String getNombreUsuarioQueGeneraElReporte() {
		return nombreUsuarioQueGeneraElReporte;
	}

	/**
	 * @param nombreUsuarioQueGeneraElReporte the nombreUsuarioQueGeneraElReporte to set
	 */
	public void setNombreUsuarioQueGeneraElReporte(final String nombreUsuarioQueGeneraElReporte) {
		this.nombreUsuarioQueGeneraElReporte = nombreUsuarioQueGeneraElReporte;
	}		

    /**
     * @return Returns the idSoiTpPagadorPension.
     */
    public Integer getIdSoiTpPagadorPension()
    {
        return idSoiTpPagadorPension;
    }

    /**
     * @param idSoiTpPagadorPension The idSoiTpPagadorPension to set.
     */
    public void setIdSoiTpPagadorPension(Integer idSoiTpPagadorPension)
    {
        this.idSoiTpPagadorPension = idSoiTpPagadorPension;
    }

    /**
     * @return Returns the nombreTpPagadorPension.
     */
    public String getNombreTpPagadorPension()
    {
        return nombreTpPagadorPension;
    }

    /**
     * @param nombreTpPagadorPension The nombreTpPagadorPension to set.
     */
    public void setNombreTpPagadorPension(String nombreTpPagadorPension)
    {
        this.nombreTpPagadorPension = nombreTpPagadorPension;
    }

    /**
     * @return Returns the numeroPlanilla.
     */
    public String getNumeroPlanilla()
    {
        return numeroPlanilla;
    }

    /**
     * @param numeroPlanilla The numeroPlanilla to set.
     */
    public void setNumeroPlanilla(String numeroPlanilla)
    {
        this.numeroPlanilla = numeroPlanilla;
    }

    /**
     * @return the fax
     */
    public String getFax()
    {
        return fax;
    }

    /**
     * @param valor the fax to set
     */
    public void setFax(String valor)
    {
        this.fax = valor;
    }

    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * @param valor the email to set
     */
    public void setEmail(String valor)
    {
        this.email = valor;
    }

	/**
	 * @return the nombreTipoAccion
	 */
	public String getNombreTipoAccion()
	{
		return nombreTipoAccion;
	}

	/**
	 * @param valor the nombreTipoAccion to set
	 */
	public void setNombreTipoAccion(String valor)
	{
		this.nombreTipoAccion = valor;
	}

	/**
	 * Get codigoTipoIdentificacionRL
	 * @return the codigoTipoIdentificacionRL
	 */
	public String getCodigoTipoIdentificacionRL() {
		return codigoTipoIdentificacionRL;
	}

	/**
	 * Set codigoTipoIdentificacionRL
	 * @param codigoTipoIdentificacionRL the codigoTipoIdentificacionRL to set
	 */
	public void setCodigoTipoIdentificacionRL(String codigoTipoIdentificacionRL) {
		this.codigoTipoIdentificacionRL = codigoTipoIdentificacionRL;
	}

	/**
	 * Get numeroIdentificacionRL
	 * @return the numeroIdentificacionRL
	 */
	public String getNumeroIdentificacionRL() {
		return numeroIdentificacionRL;
	}

	/**
	 * Set numeroIdentificacionRL
	 * @param numeroIdentificacionRL the numeroIdentificacionRL to set
	 */
	public void setNumeroIdentificacionRL(String numeroIdentificacionRL) {
		this.numeroIdentificacionRL = numeroIdentificacionRL;
	}

	/**
	 * Get nombreCompletoRL
	 * @return the nombreCompletoRL
	 */
	public String getNombreCompletoRL() {
		return nombreCompletoRL;
	}

	/**
	 * Set nombreCompletoRL
	 * @param nombreCompletoRL the nombreCompletoRL to set
	 */
	public void setNombreCompletoRL(String nombreCompletoRL) {
		this.nombreCompletoRL = nombreCompletoRL;
	}

	/**
	 * Get soporteAdminSubsist
	 * @return the soporteAdminSubsist
	 */
	public boolean isSoporteAdminSubsist() {
		return soporteAdminSubsist;
	}

	/**
	 * Set soporteAdminSubsist
	 * @param soporteAdminSubsist the soporteAdminSubsist to set
	 */
	public void setSoporteAdminSubsist(boolean soporteAdminSubsist) {
		this.soporteAdminSubsist = soporteAdminSubsist;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {

		// Debug text only; nothing here parses it. The prefix text is fixed and does not come from
		// getClass(). Each field is written as Label=[value], with a comma and newline after it.
		final StringBuilder toString = new StringBuilder(" com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO [ ");

		toString.append("IdSoiCodigoOperador=[");
		// StringBuilder.append writes a null field as the text null, so unset values show up
		// without throwing.
		toString.append(this.idSoiCodigoOperador).append("],\n");
		toString.append("CodigoOperador=[");
		toString.append(this.CodigoOperador).append("],\n");
		toString.append("NombreTipoIdentificacion=[");
		// This label is NombreTipoIdentificacion, but the value printed is the identification type
		// code field.
		toString.append(this.codigoTipoIdentificacionAportantePensionado).append("],\n");
		toString.append("NombreAportantePensionado=[");
		toString.append(this.nombreAportantePensionado).append("],\n");
		toString.append("NombreMunicipioAportantePensionado=[");
		toString.append(this.nombreMunicipioAportantePensionado).append("],\n");
		toString.append("DireccionAportantePensionado=[");
		toString.append(this.direccionAportantePensionado).append("],\n");
		toString.append("NombreTipoAportantePensionado=[");
		toString.append(this.nombreTipoAportantePensionado).append("],\n");
		toString.append("NombreTipoEmpresaAportantePensionado=[");
		toString.append(this.nombreTipoEmpresaAportantePensionado).append("],\n");
		toString.append("NombreFrmPresentacionAportantePensionado=[");
		toString.append(this.nombreFrmPresentacionAportantePensionado).append("],\n");
		toString.append("NumeroIdentificacionAportantePensionado=[");
		toString.append(this.numeroIdentificacionAportantePensionado).append("],\n");		
		toString.append("NombreDepartamentoAportantePensionado=[");
		toString.append(this.nombreDepartamentoAportantePensionado).append("],\n");
		toString.append("TelefonoAportantePensionado=[");
		toString.append(this.telefonoAportantePensionado).append("],\n");		
		toString.append("ClaseAportantePensionado=[");
		toString.append(this.claseAportantePensionado).append("],\n");
		toString.append("ActividadEconAportantePensionado=[");
		toString.append(this.actividadEconAportantePensionado).append("],\n");
		toString.append("NombreFilialAportantePensionado=[");
		toString.append(this.nombreFilialAportantePensionado).append("],\n");		
		
		toString.append("PeriodoCotOtrosPlanilla=[");
		toString.append(this.periodoCotOtrosPlanilla).append("],\n");
		toString.append("PeriodoCotSaludPlanilla=[");
		toString.append(this.periodoCotSaludPlanilla).append("],\n");		
		toString.append("FechaPagoCalendarioPlanilla=[");
		// Calendar.toString prints the calendar's full internal state, not a formatted date. Use
		// these lines for debugging, not for display.
		toString.append(this.fechaPagoCalendarioPlanilla).append("],\n"); 
		toString.append("FechaPagoEfectivaPlanilla=[");
		toString.append(this.fechaPagoEfectivaPlanilla).append("],\n"); 
		toString.append("NumeroPlanillaReferidaPlanilla=[");
		toString.append(this.numeroPlanillaReferidaPlanilla).append("],\n"); 
		toString.append("FechaPlanillaReferidaPlanilla=[");
		toString.append(this.fechaPlanillaReferidaPlanilla).append("],\n"); 
		toString.append("NombreTipoPlanilla=[");
		toString.append(this.nombreTipoPlanilla).append("],\n"); 
		toString.append("DiasMoraPlanilla=[");
		toString.append(this.diasMoraPlanilla).append("],\n"); 
		toString.append("TasaMoraPlanilla=[");
		toString.append(this.tasaMoraPlanilla).append("],\n");	
		// diasMoraPlanillaValor and tasaMoraPlanillaValor are left out of this output. Only their
		// String counterparts above are printed.
		toString.append("ValorMoraPlanilla=[");
		toString.append(this.valorMoraPlanilla).append("],\n");
		toString.append("NumeroEmpleadosPlanilla=[");
		toString.append(this.numeroEmpleadosPlanilla).append("],\n");		
		toString.append("NumeroAutorizacionPagoPlanilla=[");
		toString.append(this.numeroAutorizacionPagoPlanilla).append("],\n");
		toString.append("ValorTotalAPagar=[");
		toString.append(this.valorTotalAPagar).append("],\n");		
		toString.append("Comision=[");
		toString.append(this.comision).append("],\n");
		toString.append("IvaComision=[");
		toString.append(this.ivaComision).append("],\n");
		
		// Fields not printed anywhere in this method: idAdm, codAdm, idSoiTpEmpresa,
		// nombreUsuarioQueGeneraElReporte, nombreTpPagadorPension, fax, email, nombreTipoPesona,
		// nombreTipoAccion, estadoPlanilla, anoConsulta, soporteAdminSubsist, nombreLogo and the
		// legal representative fields.
		toString.append("IdSoiClaseAportantePensionado=[");
		toString.append(this.idSoiClaseAportantePensionado).append("],\n");
		toString.append("IdSoiFormaPresentacion=[");
		toString.append(this.idSoiFormaPresentacion).append("],\n");		
		toString.append("NotaAdicionalDelRpt=[");
		toString.append(this.notaAdicionalDelRpt).append("],\n");
		toString.append("TituloDelRpt=[");
		toString.append(this.tituloDelRpt).append("],\n");
		
		toString.append("IdSoiTpPlanilla=[");
		toString.append(this.idSoiTpPlanilla).append("],\n");		
		toString.append("IdSoiTpPagadorPension=[");
		toString.append(this.idSoiTpPagadorPension).append("],\n");
		
		toString.append("NumeroPlanilla=[");
		toString.append(this.numeroPlanilla).append("],\n");
		
		
		
		// Closes the bracket opened in the prefix. Every entry before it ends in a comma and
		// newline, including the last one.
		toString.append("]");

		return toString.toString();
	}

	/**
	 * Accessor for nombreLogo, which is declared at the end of the class. Declaration order has no
	 * effect on access or serialization.
	 */
	public String getNombreLogo()
    {
        return nombreLogo;
    }

    public void setNombreLogo(String nombreLogo)
    {
        this.nombreLogo = nombreLogo;
    }

	/**
	 * Added last but still serialized. It reads as null from data written without it.
	 */
	private String nombreLogo;				
}
