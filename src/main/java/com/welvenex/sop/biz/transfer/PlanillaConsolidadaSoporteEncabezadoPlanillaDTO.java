/*
 * Holds the header data for a consolidated support report on one planilla: the aportante's
 * identification, location and classification, the planilla number, type and amount to pay, its
 * payment dates, and report titles and labels. Callers fill it through the setters and read it
 * back through the getters, and no method derives one field from another. toString renders a fixed
 * subset of the fields as text, and clone builds a new header that carries a subset of the fields.
 * The class is Serializable, and every field type it declares (String, BigDecimal, Calendar,
 * Integer) is serializable as well, so the whole header can be written out as one object.
 */
package com.welvenex.sop.biz.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

public class PlanillaConsolidadaSoporteEncabezadoPlanillaDTO implements Serializable, Cloneable {

    /**
     * Fixed at 1L. If a change to the fields makes this value change, headers serialized before
     * the change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String nombreTipoIdentificacion;
    private String numeroIdentificacionAportante;

    private String nombreAportante;

    private String nombreMunicipioAportante;

    private String nombreDepartamentoAportante;

    private String direccionAportante;

    private String telefonoAportante;

    private String nombreTipoAportante;

    private String claseAportante;

    private String nombreTipoEmpresaAportante;

    private String actividadEconAportante;

    private String nombreFrmPresentacionAportante;

    private String nombreFilialAportante;

    private String codigoFilialAportante;

    private String numeroPlanilla;

    private String nombreTipoPlanilla;

    /**
     * Kept as a BigDecimal, while totalPagado below is held as text and is never parsed or
     * compared with this value in this class.
     */
    private BigDecimal   valorTotalAPagar;

    /**
     * Capitalized, unlike the other fields. The getCodigoOperador and setCodigoOperador accessors
     * read and write it, and clone and toString use it directly.
     */
    private String CodigoOperador;

    /**
     * Calendar is mutable, and both date accessors pass the stored instance through without
     * copying it. A change made by the caller to the object it set or got therefore changes this
     * header's date.
     */
    private Calendar  fechaPagoCalendarioPlanilla;

    private Calendar  fechaPagoEfectivaPlanilla;

    /**
     * Integer rather than int, so null means the value was never set. Auto-unboxing a null from
     * this getter into an int throws NullPointerException. The same applies to the other Integer
     * ids and to anoConsulta.
     */
    private Integer idSoiClaseAportante;

    private Integer idSoiFormaPresentacion;

    private String notaAdicionalDelRpt;

    private String tituloDelRpt;

    private String idAdm;

    private String codAdm;

    private Integer idSoiTpEmpresa;

    /**
     * Public, so it can be read or replaced directly as well as through its accessors. clone
     * copies it into the new header.
     */
    public String nombreUsuarioQueGeneraElReporte;

    private Integer idSoiTpPlanilla;

    private String nombreLogo;

    /**
     * Held as text and returned exactly as it was set. No formatting or parsing happens here.
     */
    private String totalPagado;

    private String estadoPlanilla;

    private Integer anoConsulta;

    /**
     * Starts as an empty string rather than null, so getTitleTotal returns "" until a caller sets
     * it. clone does not set it, so a clone also starts with "".
     */
    private String titleTotal = "";

    /**
     * Starts as an empty string, so getTituloComprobante returns "" rather than null before it is
     * set. A clone keeps this "" default.
     */
    private String tituloComprobante = "";

    /**
     * Starts as an empty string, so getMarcaDeAgua returns "" rather than null before it is set. A
     * clone keeps this "" default.
     */
    private String marcaDeAgua = "";

    /**
     * A String, unlike the Integer idSoi fields. toString prints it first, and clone does not copy
     * it.
     */
    private String idSoiCodigoOperador;

    public Integer getAnoConsulta() {
		return anoConsulta;
	}

	public void setAnoConsulta(Integer anoConsulta) {
		this.anoConsulta = anoConsulta;
	}

	public String getEstadoPlanilla() {
		return estadoPlanilla;
	}

	public void setEstadoPlanilla(String estadoPlanilla) {
		this.estadoPlanilla = estadoPlanilla;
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

	public String getNombreUsuarioQueGeneraElReporte() {
		return nombreUsuarioQueGeneraElReporte;
	}

	public void setNombreUsuarioQueGeneraElReporte(
			String nombreUsuarioQueGeneraElReporte) {
		this.nombreUsuarioQueGeneraElReporte = nombreUsuarioQueGeneraElReporte;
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
		// No this. qualifier is needed here because the field name CodigoOperador differs in case
		// from the parameter codigoOperador.
		CodigoOperador = codigoOperador;
	}

	/**
	 * @return the nombreTipoIdentificacion
	 */
	public String getNombreTipoIdentificacion() {
		return nombreTipoIdentificacion;
	}

	/**
	 * @param nombreTipoIdentificacion the nombreTipoIdentificacion to set
	 */
	public void setNombreTipoIdentificacion(String nombreTipoIdentificacion) {
		this.nombreTipoIdentificacion = nombreTipoIdentificacion;
	}

	/**
	 * Leaves every field null except titleTotal, tituloComprobante and marcaDeAgua, which start as
	 * empty strings. clone builds its copy with this constructor, so any field clone does not set
	 * keeps these defaults.
	 */
	public PlanillaConsolidadaSoporteEncabezadoPlanillaDTO() {
        super();
    }

    /**
     * @return the nombreAportante
     */
    public String getNombreAportante() {
        return nombreAportante;
    }

    /**
     * @param nombreAportante the nombreAportante to set
     */
    public void setNombreAportante(String nombreAportante) {
        this.nombreAportante = nombreAportante;
    }

    /**
     * @return the nombreMunicipioAportante
     */
    public String getNombreMunicipioAportante() {
        return nombreMunicipioAportante;
    }

    /**
     * @param nombreMunicipioAportante the nombreMunicipioAportante to set
     */
    public void setNombreMunicipioAportante(String nombreMunicipioAportante) {
        this.nombreMunicipioAportante = nombreMunicipioAportante;
    }

    /**
     * @return the direccionAportante
     */
    public String getDireccionAportante() {
        return direccionAportante;
    }

    /**
     * @param direccionAportante the direccionAportante to set
     */
    public void setDireccionAportante(String direccionAportante) {
        this.direccionAportante = direccionAportante;
    }

    /**
     * @return the nombreTipoAportante
     */
    public String getNombreTipoAportante() {
        return nombreTipoAportante;
    }

    /**
     * @param nombreTipoAportante the nombreTipoAportante to set
     */
    public void setNombreTipoAportante(String nombreTipoAportante) {
        this.nombreTipoAportante = nombreTipoAportante;
    }

    /**
     * @return the nombreTipoEmpresaAportante
     */
    public String getNombreTipoEmpresaAportante() {
        return nombreTipoEmpresaAportante;
    }

    /**
     * @param nombreTipoEmpresaAportante the nombreTipoEmpresaAportante to set
     */
    public void setNombreTipoEmpresaAportante(String nombreTipoEmpresaAportante) {
        this.nombreTipoEmpresaAportante = nombreTipoEmpresaAportante;
    }

    /**
     * @return the nombreFrmPresentacionAportante
     */
    public String getNombreFrmPresentacionAportante() {
        return nombreFrmPresentacionAportante;
    }

    /**
     * @param nombreFrmPresentacionAportante the nombreFrmPresentacionAportante to set
     */
    public void setNombreFrmPresentacionAportante(
            String nombreFrmPresentacionAportante) {
        this.nombreFrmPresentacionAportante = nombreFrmPresentacionAportante;
    }

    /**
     * @return the numeroIdentificacionAportante
     */
    public String getNumeroIdentificacionAportante() {
        return numeroIdentificacionAportante;
    }

    /**
     * @param numeroIdentificacionAportante the numeroIdentificacionAportante to set
     */
    public void setNumeroIdentificacionAportante(
            String numeroIdentificacionAportante) {
        this.numeroIdentificacionAportante = numeroIdentificacionAportante;
    }

    /**
     * @return the nombreDepartamentoAportante
     */
    public String getNombreDepartamentoAportante() {
        return nombreDepartamentoAportante;
    }

    /**
     * @param nombreDepartamentoAportante the nombreDepartamentoAportante to set
     */
    public void setNombreDepartamentoAportante(String nombreDepartamentoAportante) {
        this.nombreDepartamentoAportante = nombreDepartamentoAportante;
    }

    /**
     * @return the telefonoAportante
     */
    public String getTelefonoAportante() {
        return telefonoAportante;
    }

    /**
     * @param telefonoAportante the telefonoAportante to set
     */
    public void setTelefonoAportante(String telefonoAportante) {
        this.telefonoAportante = telefonoAportante;
    }

    /**
     * @return the claseAportante
     */
    public String getClaseAportante() {
        return claseAportante;
    }

    /**
     * @param claseAportante the claseAportante to set
     */
    public void setClaseAportante(String claseAportante) {
        this.claseAportante = claseAportante;
    }

    /**
     * @return the actividadEconAportante
     */
    public String getActividadEconAportante() {
        return actividadEconAportante;
    }

    /**
     * @param actividadEconAportante the actividadEconAportante to set
     */
    public void setActividadEconAportante(String actividadEconAportante) {
        this.actividadEconAportante = actividadEconAportante;
    }

    /**
     * @return the nombreFilialAportante
     */
    public String getNombreFilialAportante() {
        return nombreFilialAportante;
    }

    /**
     * @param nombreFilialAportante the nombreFilialAportante to set
     */
    public void setNombreFilialAportante(String nombreFilialAportante) {
        this.nombreFilialAportante = nombreFilialAportante;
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
     * @return the idSoiClaseAportante
     */
    public Integer getIdSoiClaseAportante() {
        return idSoiClaseAportante;
    }

    /**
     * @param idSoiClaseAportante the idSoiClaseAportante to set
     */
    public void setIdSoiClaseAportante(Integer idSoiClaseAportante) {
        this.idSoiClaseAportante = idSoiClaseAportante;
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
     * @return the nombreLogo
     */
    public String getNombreLogo() {
        return nombreLogo;
    }

    /**
     * @param nombreLogo the nombreLogo to set
     */
    public void setNombreLogo(String nombreLogo) {
        this.nombreLogo = nombreLogo;
    }

    /**
     * @return the totalPagado
     */
    public String getTotalPagado() {
        return totalPagado;
    }

    /**
     * @param totalPagado the totalPagado to set
     */
    public void setTotalPagado(String totalPagado) {
        this.totalPagado = totalPagado;
    }

    /**
     * @return the numeroPlanilla
     */
    public String getNumeroPlanilla() {
        return numeroPlanilla;
    }

    /**
     * @param numeroPlanilla the numeroPlanilla to set
     */
    public void setNumeroPlanilla(String numeroPlanilla) {
        this.numeroPlanilla = numeroPlanilla;
    }

    /**
     * Returns the stored Calendar itself, so changing the returned object changes this header's
     * effective payment date.
     */
    public Calendar getFechaPagoEfectivaPlanilla() {
        return fechaPagoEfectivaPlanilla;
    }

    /**
     * Stores the caller's Calendar instance, so later changes the caller makes to it show through
     * the getter.
     */
    public void setFechaPagoEfectivaPlanilla(Calendar fechaPagoEfectivaPlanilla) {
        this.fechaPagoEfectivaPlanilla = fechaPagoEfectivaPlanilla;
    }

    /**
     * Returns the stored Calendar itself, not a copy, so the caller shares it with this header.
     */
    public Calendar getFechaPagoCalendarioPlanilla() {
        return fechaPagoCalendarioPlanilla;
    }

    public void setFechaPagoCalendarioPlanilla(Calendar fechaPagoCalendarioPlanilla) {
        this.fechaPagoCalendarioPlanilla = fechaPagoCalendarioPlanilla;
    }
    /**
     * @return the Titulo del Total
     */
    public String getTitleTotal() {
        return titleTotal;
    }

    /**
     * @param titleTotal the title of the total to set
     */
    public void setTitleTotal(String titleTotal) {
        this.titleTotal = titleTotal;
    }
    /**
     * Starts with the fully qualified class name and an opening bracket. Each field then follows
     * as Name=[value] with a comma and a newline, and the text closes with a bracket.
     * StringBuilder.append writes a null field as the text null, so unset fields appear as null
     * rather than being left out. Only the fields appended below are printed.
     * codigoFilialAportante, the two payment dates, the ids idAdm and codAdm, the labels and the
     * user name are not part of the output.
     */
    @Override
    public String toString() {

        StringBuilder toString = new StringBuilder(
                " com.welvenex.sop.biz.transfer.PlanillaConsolidadaSoporteEncabezadoPlanillaDTO [ ");
        toString.append("IdSoiCodigoOperador=[");
        toString.append(idSoiCodigoOperador).append("],\n");
        toString.append("CodigoOperador=[");
        toString.append(CodigoOperador).append("],\n");
        toString.append("NombreTipoIdentificacion=[");
        toString.append(nombreTipoIdentificacion).append("],\n");
        toString.append("NombreAportante=[");
        toString.append(nombreAportante).append("],\n");
        toString.append("NombreMunicipioAportante=[");
        toString.append(nombreMunicipioAportante).append("],\n");
        toString.append("DireccionAportante=[");
        toString.append(direccionAportante).append("],\n");
        toString.append("NombreTipoAportante=[");
        toString.append(nombreTipoAportante).append("],\n");
        toString.append("NombreTipoEmpresaAportante=[");
        toString.append(nombreTipoEmpresaAportante).append("],\n");
        toString.append("NombreFrmPresentacionAportante=[");
        toString.append(nombreFrmPresentacionAportante).append("],\n");
        toString.append("NumeroIdentificacionAportante=[");
        toString.append(numeroIdentificacionAportante).append("],\n");
        toString.append("NombreDepartamentoAportante=[");
        toString.append(nombreDepartamentoAportante).append("],\n");
        toString.append("TelefonoAportante=[");
        toString.append(telefonoAportante).append("],\n");
        toString.append("ClaseAportante=[");
        toString.append(claseAportante).append("],\n");
        toString.append("ActividadEconAportante=[");
        toString.append(actividadEconAportante).append("],\n");
        toString.append("NombreFilialAportante=[");
        toString.append(nombreFilialAportante).append("],\n");
        toString.append("NumeroPlanilla=[");
        toString.append(numeroPlanilla).append("],\n");
        toString.append("NombreTipoPlanilla=[");
        toString.append(nombreTipoPlanilla).append("],\n");
        toString.append("DiasMoraPlanilla=[");
        toString.append("ValorTotalAPagar=[");
        toString.append(valorTotalAPagar).append("],\n");
        toString.append("IdSoiClaseAportante=[");
        toString.append(idSoiClaseAportante).append("],\n");
        toString.append("IdSoiFormaPresentacion=[");
        toString.append(idSoiFormaPresentacion).append("],\n");
        toString.append("NotaAdicionalDelRpt=[");
        toString.append(notaAdicionalDelRpt).append("],\n");
        toString.append("TituloDelRpt=[");
        toString.append(tituloDelRpt).append("],\n");
        toString.append("IdSoiTpPlanilla=[");
        toString.append(idSoiTpPlanilla).append("],\n");
        toString.append("]");
        return toString.toString();
    }


    /**
     * Creates a new instance with the no-arg constructor instead of calling super.clone. The
     * result is therefore always exactly this class, even when the method is called on a subclass,
     * and no CloneNotSupportedException can arise. It copies the operator code, the report title,
     * the aportante's identity, location, classification and filial data, the planilla number and
     * type, the total to pay and the user name. All other fields keep the constructor defaults.
     * Strings and the BigDecimal are shared with the original, which is harmless because both
     * types are immutable. Only tituloDelRpt is copied into a new String, and a null title stays
     * null.
     */
    @Override
    public Object clone() {

        // Typed as Object to match the return type of clone, which is why each setter call below
        // needs a cast.
        Object encabezadoClonado = null;
        encabezadoClonado = new PlanillaConsolidadaSoporteEncabezadoPlanillaDTO();
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setCodigoOperador(this.CodigoOperador);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setTituloDelRpt(this.tituloDelRpt == null ? null : new String(this.tituloDelRpt));
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreAportante(this.nombreAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreTipoIdentificacion(this.nombreTipoIdentificacion);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNumeroIdentificacionAportante(this.numeroIdentificacionAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreDepartamentoAportante(this.nombreDepartamentoAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreMunicipioAportante(this.nombreMunicipioAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setDireccionAportante(this.direccionAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setTelefonoAportante(this.telefonoAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreTipoAportante(this.nombreTipoAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setClaseAportante(this.claseAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreTipoEmpresaAportante(this.nombreTipoEmpresaAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setActividadEconAportante(this.actividadEconAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreFrmPresentacionAportante(this.nombreFrmPresentacionAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreFilialAportante(this.nombreFilialAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setCodigoFilialAportante(this.codigoFilialAportante);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNumeroPlanilla(this.numeroPlanilla);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreTipoPlanilla(this.nombreTipoPlanilla);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setValorTotalAPagar(this.valorTotalAPagar);
        ((PlanillaConsolidadaSoporteEncabezadoPlanillaDTO) encabezadoClonado).setNombreUsuarioQueGeneraElReporte(this.nombreUsuarioQueGeneraElReporte);
        // Returned as Object, so callers must cast it back to
        // PlanillaConsolidadaSoporteEncabezadoPlanillaDTO to use the header's accessors.
        return encabezadoClonado;
    }

	public String getTituloComprobante() {
		return tituloComprobante;
	}

	public void setTituloComprobante(String tituloComprobante) {
		this.tituloComprobante = tituloComprobante;
	}

	public String getMarcaDeAgua() {
		return marcaDeAgua;
	}

	public void setMarcaDeAgua(String marcaDeAgua) {
		this.marcaDeAgua = marcaDeAgua;
	}
}
