/*
 * Carries one report header as plain mutable state: a group of fields ending in Aportante, a group
 * ending in Planilla, money amounts, report text, flags, and several values kept both as objects
 * and as strings or epoch milliseconds. Callers fill it through the setters, or by direct
 * assignment for the four public fields, and read it back through the getters. No method
 * validates, converts or derives one field from another. toString renders a chosen subset of
 * fields one per line, and clone returns a shallow copy in which only the report title string is
 * newly allocated.
 */
package com.welvenex.sop.biz.transfer;

import com.welvenex.pla.biz.type.PeriodoType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Implementing Cloneable lets Object.clone inside clone() copy every field, including the ones
 * clone() never names, such as modalidad, anoConsulta or the InMillis values. Implementing
 * Serializable means every non-transient field type must itself be serializable for an instance to
 * be written.
 */
public class PlanillaSoporteEncabezadoPlanillaDTO implements Serializable,Cloneable{
	/**
	 * A fixed id keeps older serialized streams readable after fields are added or removed; added
	 * fields come back at their defaults. Changing a field's type breaks that compatibility.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The Aportante group is held entirely as text. No setter checks for null, blank values or
	 * format, so callers decide what an absent value looks like.
	 */
	private String nombreTipoIdentificacion;
	private String nombreAportante;
	private String nombreMunicipioAportante;
	private String direccionAportante;
	private String nombreTipoAportante;
	private String nombreTipoEmpresaAportante;
	private String nombreFrmPresentacionAportante;
	private String numeroIdentificacionAportante;
	private String nombreDepartamentoAportante;
	private String telefonoAportante;
	private String claseAportante;
	private String actividadEconAportante;
	private String nombreFilialAportante;
	private String codigoFilialAportante;
	
	/**
	 * Planilla numbers and counts are kept as String, so leading zeros survive. For example, "007"
	 * stays "007" rather than becoming 7.
	 */
	private String numeroAsistidaPlanilla;
	private String numeroElectronicaPlanilla;
	/**
	 * These periods are kept as PeriodoType objects. Their text forms live separately in the
	 * ...String fields further down, and nothing here keeps the two in step.
	 */
	private PeriodoType periodoCotOtrosPlanilla;	
	private PeriodoType periodoCotSaludPlanilla;
	/**
	 * The Calendar setters store the caller's own object. Later changes the caller makes to that
	 * Calendar show up here, and in any clone, because the reference is shared.
	 */
	private Calendar fechaPagoCalendarioPlanilla;
	private Calendar fechaPagoEfectivaPlanilla;
	private String numeroPlanillaReferidaPlanilla;
	private Calendar fechaPlanillaReferidaPlanilla;
	private String nombreTipoPlanilla;
	/**
	 * diasMoraPlanilla and tasaMoraPlanilla are the text forms. diasMoraPlanillaValor and
	 * tasaMoraPlanillaValor hold numbers and are set independently. For example, setting
	 * diasMoraPlanilla to "5" leaves diasMoraPlanillaValor null.
	 */
	private String diasMoraPlanilla;
	private String tasaMoraPlanilla;
	private Integer diasMoraPlanillaValor;
	private BigDecimal tasaMoraPlanillaValor;
	private String valorMoraPlanilla;
	private String numeroEmpleadosPlanilla;
	private String numeroAutorizacionPagoPlanilla;
	/**
	 * Money values are BigDecimal and may be null. The class never adds comision and ivaComision
	 * to valorTotalAPagar, so any total must be computed before it is set.
	 */
	private BigDecimal valorTotalAPagar;
	private BigDecimal comision;
	private BigDecimal ivaComision;
	private String idSoiCodigoOperador;
	/**
	 * This field name starts with a capital letter, unlike the others. Bean-style access still
	 * goes through getCodigoOperador and setCodigoOperador.
	 */
	private String CodigoOperador;
	private Integer idSoiClaseAportante;
	private Integer idSoiFormaPresentacion;
	private String notaAdicionalDelRpt;
	private String tituloDelRpt;
	private String exoneradoParafiscales;
	private String idAdm;
	private String codAdm;
	private Integer idSoiTpEmpresa;
	/**
	 * These three members are public, so code can assign them directly without the setters. Such
	 * writes are still copied by clone and read by the getters, because they touch the same field.
	 */
	public String nombreUsuarioQueGeneraElReporte;
	public boolean cotizantesImprimirEsapMinedu = false;
	public boolean cotizantesPlanillaN = false;
	/**
	 * noMostrarDiasMora starts false and, like the other boolean flags, never appears in toString
	 * output.
	 */
	private boolean noMostrarDiasMora = false;
	
	private String estadoPlanilla;
	/**
	 * modalidad, anoConsulta and nombreLogo are not assigned explicitly in clone(). They reach a
	 * copy only through the field-by-field copy of Object.clone.
	 */
	private Integer modalidad;
	private boolean usuarioAceptaRetroactivoPlanillaPublica;
	private Integer anoConsulta;
	private String nombreLogo;
	
	/**
	 * These are text forms of the two PeriodoType periods, filled by callers separately. Setting a
	 * PeriodoType does not update its String counterpart, and the reverse is also true.
	 */
	private String periodoCotOtrosPlanillaString;
	private String periodoCotSaludPlanillaString;
	/**
	 * These are epoch-millisecond forms of the three Calendar dates. They default to 0 when never
	 * set, and 0 cannot be told apart from a real value at the epoch. Setting a Calendar does not
	 * refresh them.
	 */
	private long fechaPagoCalendarioPlanillaInMillis;
	private long fechaPagoEfectivaPlanillaInMillis;
	private long fechaPlanillaReferidaPlanillaInMillis;
	
	/**
	 * The no-argument constructor leaves object fields null, long fields at 0 and booleans at
	 * false. Every value must then come through setters or direct assignment.
	 */
	public PlanillaSoporteEncabezadoPlanillaDTO() {
		
	}
	
	
	public Integer getAnoConsulta() {
		return anoConsulta;
	}

	public void setAnoConsulta(Integer anoConsulta) {
		this.anoConsulta = anoConsulta;
	}

	public Integer getModalidad() {
		return modalidad;
	}

	public void setModalidad(Integer modalidad) {
		this.modalidad = modalidad;
	}

	public String getEstadoPlanilla() {
		return estadoPlanilla;
	}

	public void setEstadoPlanilla(String estadoPlanilla) {
		this.estadoPlanilla = estadoPlanilla;
	}	

	/**
	 * This returns the public field of the same name, so it reflects any direct assignment made
	 * without the setter.
	 */
	public boolean isCotizantesPlanillaN() {
		return cotizantesPlanillaN;
	}


	public void setCotizantesPlanillaN(boolean cotizantesPlanillaN) {
		this.cotizantesPlanillaN = cotizantesPlanillaN;
	}


	public boolean isCotizantesImprimirEsapMinedu() {
		return cotizantesImprimirEsapMinedu;
	}


	public void setCotizantesImprimirEsapMinedu(boolean cotizantesImprimirEsapMinedu) {
		this.cotizantesImprimirEsapMinedu = cotizantesImprimirEsapMinedu;
	}


	public String getCodigoFilialAportante() {
		return codigoFilialAportante;
	}


	public void setCodigoFilialAportante(String codigoFilialAportante) {
		this.codigoFilialAportante = codigoFilialAportante;
	}


	public Integer getIdSoiTpEmpresa() {
		return idSoiTpEmpresa;
	}


	public void setIdSoiTpEmpresa(Integer idSoiTpEmpresa) {
		this.idSoiTpEmpresa = idSoiTpEmpresa;
	}

	/**
	 * This returns the public field, so it sees direct writes as well as values given to the
	 * setter below.
	 */
	public String getNombreUsuarioQueGeneraElReporte() {
		return nombreUsuarioQueGeneraElReporte;
	}


	public void setNombreUsuarioQueGeneraElReporte(
			String nombreUsuarioQueGeneraElReporte) {
		this.nombreUsuarioQueGeneraElReporte = nombreUsuarioQueGeneraElReporte;
	}


	public String getCodAdm() {
		return codAdm;
	}


	public void setCodAdm(String codAdm) {
		this.codAdm = codAdm;
	}


	public String getIdAdm() {
		return idAdm;
	}


	public void setIdAdm(String idAdm) {
		this.idAdm = idAdm;
	}


	public String getIdSoiCodigoOperador() {
		return idSoiCodigoOperador;
	}


	public void setIdSoiCodigoOperador(String idSoiCodigoOperador) {
		this.idSoiCodigoOperador = idSoiCodigoOperador;
	}




	public String getCodigoOperador() {
		return CodigoOperador;
	}




	public void setCodigoOperador(String codigoOperador) {
		// The assignment omits "this." because the parameter name differs from the field only in
		// the case of its first letter.
		CodigoOperador = codigoOperador;
	}




	public String getNombreTipoIdentificacion() {
		return nombreTipoIdentificacion;
	}

	public void setNombreTipoIdentificacion(String nombreTipoIdentificacion) {
		this.nombreTipoIdentificacion = nombreTipoIdentificacion;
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

	public String getDireccionAportante() {
		return direccionAportante;
	}

	public void setDireccionAportante(String direccionAportante) {
		this.direccionAportante = direccionAportante;
	}

	public String getNombreTipoAportante() {
		return nombreTipoAportante;
	}

	public void setNombreTipoAportante(String nombreTipoAportante) {
		this.nombreTipoAportante = nombreTipoAportante;
	}

	public String getNombreTipoEmpresaAportante() {
		return nombreTipoEmpresaAportante;
	}

	public void setNombreTipoEmpresaAportante(String nombreTipoEmpresaAportante) {
		this.nombreTipoEmpresaAportante = nombreTipoEmpresaAportante;
	}

	public String getNombreFrmPresentacionAportante() {
		return nombreFrmPresentacionAportante;
	}

	public void setNombreFrmPresentacionAportante(
			String nombreFrmPresentacionAportante) {
		this.nombreFrmPresentacionAportante = nombreFrmPresentacionAportante;
	}

	public String getNumeroIdentificacionAportante() {
		return numeroIdentificacionAportante;
	}

	public void setNumeroIdentificacionAportante(
			String numeroIdentificacionAportante) {
		this.numeroIdentificacionAportante = numeroIdentificacionAportante;
	}

	public String getNombreDepartamentoAportante() {
		return nombreDepartamentoAportante;
	}

	public void setNombreDepartamentoAportante(String nombreDepartamentoAportante) {
		this.nombreDepartamentoAportante = nombreDepartamentoAportante;
	}

	public String getTelefonoAportante() {
		return telefonoAportante;
	}

	public void setTelefonoAportante(String telefonoAportante) {
		this.telefonoAportante = telefonoAportante;
	}

	public String getClaseAportante() {
		return claseAportante;
	}

	public void setClaseAportante(String claseAportante) {
		this.claseAportante = claseAportante;
	}

	public String getActividadEconAportante() {
		return actividadEconAportante;
	}

	public void setActividadEconAportante(String actividadEconAportante) {
		this.actividadEconAportante = actividadEconAportante;
	}

	public String getNombreFilialAportante() {
		return nombreFilialAportante;
	}

	public void setNombreFilialAportante(String nombreFilialAportante) {
		this.nombreFilialAportante = nombreFilialAportante;
	}

	public String getNumeroAsistidaPlanilla() {
		return numeroAsistidaPlanilla;
	}

	public void setNumeroAsistidaPlanilla(String numeroAsistidaPlanilla) {
		this.numeroAsistidaPlanilla = numeroAsistidaPlanilla;
	}

	public String getNumeroElectronicaPlanilla() {
		return numeroElectronicaPlanilla;
	}

	public void setNumeroElectronicaPlanilla(String numeroElectronicaPlanilla) {
		this.numeroElectronicaPlanilla = numeroElectronicaPlanilla;
	}

	/**
	 * This returns the stored PeriodoType reference itself, not a copy.
	 */
	public PeriodoType getPeriodoCotOtrosPlanilla() {
		return periodoCotOtrosPlanilla;
	}

	public void setPeriodoCotOtrosPlanilla(PeriodoType periodoCotOtrosPlanilla) {
		this.periodoCotOtrosPlanilla = periodoCotOtrosPlanilla;
	}

	public PeriodoType getPeriodoCotSaludPlanilla() {
		return periodoCotSaludPlanilla;
	}

	public void setPeriodoCotSaludPlanilla(PeriodoType periodoCotSaludPlanilla) {
		this.periodoCotSaludPlanilla = periodoCotSaludPlanilla;
	}

	/**
	 * This hands out the internal Calendar, so a caller that calls add or set on it changes this
	 * header and any clone sharing it.
	 */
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

	public String getNumeroPlanillaReferidaPlanilla() {
		return numeroPlanillaReferidaPlanilla;
	}

	public void setNumeroPlanillaReferidaPlanilla(
			String numeroPlanillaReferidaPlanilla) {
		this.numeroPlanillaReferidaPlanilla = numeroPlanillaReferidaPlanilla;
	}

	public Calendar getFechaPlanillaReferidaPlanilla() {
		return fechaPlanillaReferidaPlanilla;
	}

	public void setFechaPlanillaReferidaPlanilla(
			Calendar fechaPlanillaReferidaPlanilla) {
		this.fechaPlanillaReferidaPlanilla = fechaPlanillaReferidaPlanilla;
	}

	public String getNombreTipoPlanilla() {
		return nombreTipoPlanilla;
	}

	public void setNombreTipoPlanilla(String nombreTipoPlanilla) {
		this.nombreTipoPlanilla = nombreTipoPlanilla;
	}

	/**
	 * This returns the text form of the days value; the numeric form comes from
	 * getDiasMoraPlanillaValor.
	 */
	public String getDiasMoraPlanilla() {
		return diasMoraPlanilla;
	}

	public void setDiasMoraPlanilla(String diasMoraPlanilla) {
		this.diasMoraPlanilla = diasMoraPlanilla;
	}

	public String getTasaMoraPlanilla() {
		return tasaMoraPlanilla;
	}

	public void setTasaMoraPlanilla(String tasaMoraPlanilla) {
		this.tasaMoraPlanilla = tasaMoraPlanilla;
	}

	public String getValorMoraPlanilla() {
		return valorMoraPlanilla;
	}

	public void setValorMoraPlanilla(String valorMoraPlanilla) {
		this.valorMoraPlanilla = valorMoraPlanilla;
	}

	public String getNumeroEmpleadosPlanilla() {
		return numeroEmpleadosPlanilla;
	}

	public void setNumeroEmpleadosPlanilla(String numeroEmpleadosPlanilla) {
		this.numeroEmpleadosPlanilla = numeroEmpleadosPlanilla;
	}

	public String getNumeroAutorizacionPagoPlanilla() {
		return numeroAutorizacionPagoPlanilla;
	}

	public void setNumeroAutorizacionPagoPlanilla(
			String numeroAutorizacionPagoPlanilla) {
		this.numeroAutorizacionPagoPlanilla = numeroAutorizacionPagoPlanilla;
	}

	/**
	 * This returns the stored amount, or null when it was never set; callers doing arithmetic must
	 * handle null.
	 */
	public BigDecimal getValorTotalAPagar() {
		return valorTotalAPagar;
	}

	public void setValorTotalAPagar(BigDecimal valorTotalAPagar) {
		this.valorTotalAPagar = valorTotalAPagar;
	}

	public BigDecimal getComision() {
		return comision;
	}

	public  void setComision(BigDecimal comision) {
		this.comision = comision;
	}

	public BigDecimal getIvaComision() {
		return ivaComision;
	}

	public  void setIvaComision(BigDecimal ivaComision) {
		this.ivaComision = ivaComision;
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

	/**
	 * This is independent of getDiasMoraPlanilla. For example, after only
	 * setDiasMoraPlanilla("12") this still returns null.
	 */
	public Integer getDiasMoraPlanillaValor() {
		return diasMoraPlanillaValor;
	}

	public void setDiasMoraPlanillaValor(Integer diasMoraPlanillaValor) {
		this.diasMoraPlanillaValor = diasMoraPlanillaValor;
	}

	public BigDecimal getTasaMoraPlanillaValor() {
		return tasaMoraPlanillaValor;
	}

	public void setTasaMoraPlanillaValor(BigDecimal tasaMoraPlanillaValor) {
		this.tasaMoraPlanillaValor = tasaMoraPlanillaValor;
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
	 * The field is declared after its accessors, which Java allows. It is printed by toString, and
	 * Object.clone copies it even though clone() does not set it explicitly.
	 */
	private Integer idSoiTpPlanilla;
	
	
	/**
	 * Each listed field is written as Name=[value] followed by a comma and newline, including the
	 * last one before the closing bracket. A null field prints as the word null, so an unset name
	 * gives "NombreAportante=[null],". Calendar values print through Calendar.toString, which is
	 * long. Booleans, codigoFilialAportante, the Valor numbers and the String/InMillis forms are
	 * not included.
	 */
	@Override
	public String toString() {
		// The StringBuilder starts with the fully qualified class name and an opening bracket, so
		// the output begins with a space rather than with the first field.
		StringBuilder toString = new StringBuilder(" com.welvenex.sop.biz.transfer.PlanillaSoporteEncabezadoPlanillaDTO [ ");
		toString.append("IdSoiCodigoOperador=[");toString.append(idSoiCodigoOperador).append("],\n");
		toString.append("CodigoOperador=[");toString.append(CodigoOperador).append("],\n");
		
		toString.append("NombreTipoIdentificacion=[");toString.append(nombreTipoIdentificacion).append("],\n");
		toString.append("NombreAportante=[");toString.append(nombreAportante).append("],\n");
		toString.append("NombreMunicipioAportante=[");toString.append(nombreMunicipioAportante).append("],\n");
		toString.append("DireccionAportante=[");toString.append(direccionAportante).append("],\n");
		toString.append("NombreTipoAportante=[");toString.append(nombreTipoAportante).append("],\n");
		toString.append("NombreTipoEmpresaAportante=[");toString.append(nombreTipoEmpresaAportante).append("],\n");
		toString.append("NombreFrmPresentacionAportante=[");toString.append(nombreFrmPresentacionAportante).append("],\n");
		toString.append("NumeroIdentificacionAportante=[");toString.append(numeroIdentificacionAportante).append("],\n");
		toString.append("NombreDepartamentoAportante=[");toString.append(nombreDepartamentoAportante).append("],\n");
		toString.append("TelefonoAportante=[");toString.append(telefonoAportante).append("],\n");
		toString.append("ClaseAportante=[");toString.append(claseAportante).append("],\n");
		toString.append("ActividadEconAportante=[");toString.append(actividadEconAportante).append("],\n");
		toString.append("NombreFilialAportante=[");toString.append(nombreFilialAportante).append("],\n");
		
		toString.append("NumeroAsistidaPlanilla=[");toString.append(numeroAsistidaPlanilla).append("],\n");
		toString.append("NumeroElectronicaPlanilla=[");toString.append(numeroElectronicaPlanilla).append("],\n");
		toString.append("PeriodoCotOtrosPlanilla=[");toString.append(periodoCotOtrosPlanilla).append("],\n");
		toString.append("PeriodoCotSaludPlanilla=[");toString.append(periodoCotSaludPlanilla).append("],\n");
		toString.append("FechaPagoCalendarioPlanilla=[");toString.append(fechaPagoCalendarioPlanilla).append("],\n");
		toString.append("FechaPagoEfectivaPlanilla=[");toString.append(fechaPagoEfectivaPlanilla).append("],\n");
		toString.append("NumeroPlanillaReferidaPlanilla=[");toString.append(numeroPlanillaReferidaPlanilla).append("],\n");
		toString.append("FechaPlanillaReferidaPlanilla=[");toString.append(fechaPlanillaReferidaPlanilla).append("],\n");
		toString.append("NombreTipoPlanilla=[");toString.append(nombreTipoPlanilla).append("],\n");
		toString.append("DiasMoraPlanilla=[");toString.append(diasMoraPlanilla).append("],\n");
		toString.append("TasaMoraPlanilla=[");toString.append(tasaMoraPlanilla).append("],\n");
		toString.append("ValorMoraPlanilla=[");toString.append(valorMoraPlanilla).append("],\n");
		toString.append("NumeroEmpleadosPlanilla=[");toString.append(numeroEmpleadosPlanilla).append("],\n");
		toString.append("NumeroAutorizacionPagoPlanilla=[");toString.append(numeroAutorizacionPagoPlanilla).append("],\n");
		toString.append("ValorTotalAPagar=[");toString.append(valorTotalAPagar).append("],\n");
		toString.append("Comision=[");toString.append(comision).append("],\n");
		toString.append("IvaComision=[");toString.append(ivaComision).append("],\n");
		toString.append("IdSoiClaseAportante=[");toString.append(idSoiClaseAportante).append("],\n");
		toString.append("IdSoiFormaPresentacion=[");toString.append(idSoiFormaPresentacion).append("],\n");
		toString.append("NotaAdicionalDelRpt=[");toString.append(notaAdicionalDelRpt).append("],\n");
		toString.append("TituloDelRpt=[");toString.append(tituloDelRpt).append("],\n");
		toString.append("IdSoiTpPlanilla=[");toString.append(idSoiTpPlanilla).append("],\n");
		// This closing bracket matches the opening one written into the builder's starting text.
		toString.append("]");
		return toString.toString();
	}
	
	/**
	 * Object.clone copies every field, sharing the same references. The setter calls that follow
	 * assign to the copy the same references and primitive values it already holds. The exception
	 * is tituloDelRpt, which is replaced by a new String with equal content. Calendar, PeriodoType
	 * and BigDecimal objects stay shared between original and copy.
	 */
	@Override
	public Object clone() {
		
		// This holds the result of super.clone as an Object. It is cast back to this class for
		// each setter call, and the method's declared return type stays Object.
		Object encabezadoClonado = null;
		try {
			// Because this class implements Cloneable, Object.clone produces a field-for-field
			// copy of the runtime class and does not throw here.
			encabezadoClonado = super.clone();
		} catch (CloneNotSupportedException clEx) {
			// The exception is only printed, not rethrown, so a caller never sees a checked
			// exception from clone().
			clEx.printStackTrace();
		}
		
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setCodigoOperador(CodigoOperador);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setTituloDelRpt(tituloDelRpt != null ? new String(tituloDelRpt) : null);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreAportante(nombreAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreTipoIdentificacion(nombreTipoIdentificacion);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNumeroIdentificacionAportante(numeroIdentificacionAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreDepartamentoAportante(nombreDepartamentoAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreMunicipioAportante(nombreMunicipioAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setDireccionAportante(direccionAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setTelefonoAportante(telefonoAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreTipoAportante(nombreTipoAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setClaseAportante(claseAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreTipoEmpresaAportante(nombreTipoEmpresaAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setActividadEconAportante(actividadEconAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreFrmPresentacionAportante(nombreFrmPresentacionAportante);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreFilialAportante(nombreFilialAportante);
		
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setCodigoFilialAportante(codigoFilialAportante);
		
		
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreTipoPlanilla(nombreTipoPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setPeriodoCotOtrosPlanilla(periodoCotOtrosPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setPeriodoCotSaludPlanilla(periodoCotSaludPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setDiasMoraPlanilla(diasMoraPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setFechaPagoEfectivaPlanilla(fechaPagoEfectivaPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNumeroAutorizacionPagoPlanilla(numeroAutorizacionPagoPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNumeroPlanillaReferidaPlanilla(numeroPlanillaReferidaPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setFechaPlanillaReferidaPlanilla(fechaPlanillaReferidaPlanilla);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setValorTotalAPagar(valorTotalAPagar);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setNombreUsuarioQueGeneraElReporte(nombreUsuarioQueGeneraElReporte);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setCotizantesImprimirEsapMinedu(cotizantesImprimirEsapMinedu);
		
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setComision(comision);
		((PlanillaSoporteEncabezadoPlanillaDTO)encabezadoClonado).setIvaComision(ivaComision);
		
		// The copy is returned as Object, so callers cast it to
		// PlanillaSoporteEncabezadoPlanillaDTO before using the getters.
		return encabezadoClonado;
	}


	/**
	 * This flag starts false. It is carried into a copy only by Object.clone and is not printed by
	 * toString.
	 */
	public boolean isUsuarioAceptaRetroactivoPlanillaPublica() {
		return usuarioAceptaRetroactivoPlanillaPublica;
	}


	public void setUsuarioAceptaRetroactivoPlanillaPublica(boolean usuarioAceptaRetroactivoPlanillaPublica) {
		this.usuarioAceptaRetroactivoPlanillaPublica = usuarioAceptaRetroactivoPlanillaPublica;
	}


	/**
	 * This flag starts false from its initializer and reaches copies through Object.clone.
	 */
	public boolean isNoMostrarDiasMora() {
		return noMostrarDiasMora;
	}


	public void setNoMostrarDiasMora(boolean noMostrarDiasMora) {
		this.noMostrarDiasMora = noMostrarDiasMora;
	}
	
	/**
	 * This is null until set; clone() does not name it, but the copied reference is still present
	 * in a copy.
	 */
	public String getNombreLogo() {
		return nombreLogo;
	}


	public void setNombreLogo(String nombreLogo) {
		this.nombreLogo = nombreLogo;
	}


	/**
	 * This value is held as text rather than a boolean, so the class applies no true/false rule to
	 * it.
	 */
	public String getExoneradoParafiscales() {
		return exoneradoParafiscales;
	}


	public void setExoneradoParafiscales(String exoneradoParafiscales) {
		this.exoneradoParafiscales = exoneradoParafiscales;
	}


	/**
	 * This returns whatever text was last set, which may disagree with getPeriodoCotOtrosPlanilla
	 * because the two are never synchronized.
	 */
	public String getPeriodoCotOtrosPlanillaString() {
		return periodoCotOtrosPlanillaString;
	}


	public void setPeriodoCotOtrosPlanillaString(String periodoCotOtrosPlanillaString) {
		this.periodoCotOtrosPlanillaString = periodoCotOtrosPlanillaString;
	}


	public String getPeriodoCotSaludPlanillaString() {
		return periodoCotSaludPlanillaString;
	}


	public void setPeriodoCotSaludPlanillaString(String periodoCotSaludPlanillaString) {
		this.periodoCotSaludPlanillaString = periodoCotSaludPlanillaString;
	}


	/**
	 * This returns 0 when never set, even if fechaPagoCalendarioPlanilla holds a Calendar. For
	 * example, after only setFechaPagoCalendarioPlanilla(cal), this still yields 0.
	 */
	public long getFechaPagoCalendarioPlanillaInMillis() {
		return fechaPagoCalendarioPlanillaInMillis;
	}


	public void setFechaPagoCalendarioPlanillaInMillis(long fechaPagoCalendarioPlanillaInMillis) {
		this.fechaPagoCalendarioPlanillaInMillis = fechaPagoCalendarioPlanillaInMillis;
	}


	/**
	 * This is independent of fechaPagoEfectivaPlanilla. Callers wanting consistent values set
	 * both, for example from cal.getTimeInMillis().
	 */
	public long getFechaPagoEfectivaPlanillaInMillis() {
		return fechaPagoEfectivaPlanillaInMillis;
	}


	public void setFechaPagoEfectivaPlanillaInMillis(long fechaPagoEfectivaPlanillaInMillis) {
		this.fechaPagoEfectivaPlanillaInMillis = fechaPagoEfectivaPlanillaInMillis;
	}


	/**
	 * This returns 0 until set and does not follow later changes to the referenced-planilla
	 * Calendar.
	 */
	public long getFechaPlanillaReferidaPlanillaInMillis() {
		return fechaPlanillaReferidaPlanillaInMillis;
	}


	public void setFechaPlanillaReferidaPlanillaInMillis(long fechaPlanillaReferidaPlanillaInMillis) {
		this.fechaPlanillaReferidaPlanillaInMillis = fechaPlanillaReferidaPlanillaInMillis;
	}
	
	
}
