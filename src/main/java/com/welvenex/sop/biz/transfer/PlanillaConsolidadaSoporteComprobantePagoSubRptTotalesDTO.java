package com.welvenex.sop.biz.transfer;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Carries subtotals per subsystem for a support report. No value is computed here; every total is
 * whatever the caller sets.
 */
public class PlanillaConsolidadaSoporteComprobantePagoSubRptTotalesDTO implements Serializable {

    /*  Instance fields
----------------------------------*/

    private static final long serialVersionUID = 1L;
    private String titulo;
    private BigDecimal valorSubsistema;
    /**
     * Counts are held as Long objects, so unset values are null, not 0; callers that unbox them
     * must check for null first.
     */
    private Long cotizantes;
    /**
     * Typed as Object, so any value can be stored and readers must cast it to what the caller put
     * in.
     */
    private Object planillaTotal;
    private TipoSubSistemasType tipoSubSistemasType;
    private String nitAdm;
    private String codigo;
    private String nombreAdm;
    /**
     * This one field has two getters, getSubTotalCotizante and getSubTotalCotizantes, both
     * returning it; removing either breaks callers using that name.
     */
    private Long subTotalCotizante;
    private BigDecimal subTotalSubsistema;
    private BigDecimal valorMoraSubsistema;
    /**
     * No relation between valorSubsistema, subTotalSubsistema, valorMoraSubsistema and
     * totalValorSubsistema is enforced; each is set on its own.
     */
    private BigDecimal totalValorSubsistema;
    
    
    /**
     * Retrieve value of the cotizantes field.
     *
     * @return The value of  the cotizantes field..
     */
    public Long getCotizantes() {
        return this.cotizantes;
    }
    /**
     * Set the cotizantes field with the specified value.
     * @param pCotizantes The cotizantes value to set.
     */
    public void setCotizantes(Long pCotizantes) {
        cotizantes = pCotizantes;
    }
    /**
     * Retrieve value of the subTotalCotizantes field.
     *
     * @return The value of  the subTotalCotizantes field..
     */
    public Long getSubTotalCotizante() {
        return this.subTotalCotizante;
    }
    /**
     * Set the subTotalCotizantes field with the specified value.
     * @param pSubTotalCotizantes The subTotalCotizantes value to set.
     */
    public void setSubTotalCotizante(Long pSubTotalCotizantes) {
        subTotalCotizante = pSubTotalCotizantes;
    }
    /**
     * Retrieve value of the planillaTotal field.
     *
     * @return The value of  the planillaTotal field..
     */
    public Object getPlanillaTotal() {
        return this.planillaTotal;
    }
    /**
     * Retrieve value of the tipoSubSistemasType field.
     *
     * @return The value of  the tipoSubSistemasType field..
     */
    public TipoSubSistemasType getTipoSubSistemasType() {
        return this.tipoSubSistemasType;
    }
    /**
     * Set the nitAdm field with the specified value.
     * @param pNitAdm The nitAdm value to set.
     */
    public void setNitAdm(String pNitAdm) {
        nitAdm = pNitAdm;
    }
    /**
     * Set the codigo field with the specified value.
     * @param pCodigo The codigo value to set.
     */
    public void setCodigo(String pCodigo) {
        codigo = pCodigo;
    }
    /**
     * Set the nombreAdm field with the specified value.
     * @param pNombreAdm The nombreAdm value to set.
     */
    public void setNombreAdm(String pNombreAdm) {
        nombreAdm = pNombreAdm;
    }
  
    /**
     * Set the subTotalSubsistema field with the specified value.
     * @param pSubTotalSubsistema The subTotalSubsistema value to set.
     */
    public void setSubTotalSubsistema(BigDecimal pSubTotalSubsistema) {
        subTotalSubsistema = pSubTotalSubsistema;
    }
    /**
     * Retrieve value of the titulo field.
     *
     * @return The value of  the titulo field..
     */
    public String getTitulo() {
        return this.titulo;
    }
    /**
     * Set the titulo field with the specified value.
     * @param pTitulo The titulo value to set.
     */
    public void setTitulo(String pTitulo) {
		titulo = pTitulo;
	}
    /**
     * Retrieve value of the valorSubsistema field.
     *
     * @return The value of  the valorSubsistema field..
     */
    public BigDecimal getValorSubsistema() {
        return this.valorSubsistema;
    }
    /**
     * Set the valorSubsistema field with the specified value.
     * @param pValorSubsistema The valorSubsistema value to set.
     */
    public void setValorSubsistema(BigDecimal pValorSubsistema) {
		valorSubsistema = pValorSubsistema;
	}
    /**
     * Set the planillaTotal field with the specified value.
     * @param pPlanillaTotal The planillaTotal value to set.
     */
	public void setPlanillaTotal(Object pPlanillaTotal) {
		planillaTotal = pPlanillaTotal;
	}
    /**
     * Set the tipoSubSistemasType field with the specified value.
     * @param pTipoSubSistemasType The tipoSubSistemasType value to set.
     */
	public void setTipoSubSistemasType(TipoSubSistemasType pTipoSubSistemasType) {
		tipoSubSistemasType = pTipoSubSistemasType;
	}
    /**
     * Retrieve value of the nitAdm field.
     *
     * @return The value of  the nitAdm field..
     */
    public String getNitAdm() {
        return this.nitAdm;
    }
    /**
     * Retrieve value of the codigo field.
     *
     * @return The value of  the codigo field..
     */
    public String getCodigo() {
        return this.codigo;
    }
    /**
     * Retrieve value of the nombreAdm field.
     *
     * @return The value of  the nombreAdm field..
     */
    public String getNombreAdm() {
        return this.nombreAdm;
    }
    /**
     * Retrieve value of the subTotalCotizantes field.
     *
     * @return The value of  the subTotalCotizantes field..
     */
    public Long getSubTotalCotizantes() {
        return this.subTotalCotizante;
    }
    /**
     * Retrieve value of the subTotalSubsistema field.
     *
     * @return The value of  the subTotalSubsistema field..
     */
    public BigDecimal getSubTotalSubsistema() {
        return this.subTotalSubsistema;
    }
	/**
	 * @return the valorMoraSubsistema
	 */
	public BigDecimal getValorMoraSubsistema() {
		return valorMoraSubsistema;
	}
	/**
	 * @param valorMoraSubsistema the valorMoraSubsistema to set
	 */
	public void setValorMoraSubsistema(BigDecimal valorMoraSubsistema) {
		this.valorMoraSubsistema = valorMoraSubsistema;
	}
	/**
	 * No Javadoc; the getter returns null until setTotalValorSubsistema is called.
	 */
	public BigDecimal getTotalValorSubsistema() {
		return totalValorSubsistema;
	}
	public void setTotalValorSubsistema(BigDecimal totalValorSubsistema) {
		this.totalValorSubsistema = totalValorSubsistema;
	}
    
    

}
