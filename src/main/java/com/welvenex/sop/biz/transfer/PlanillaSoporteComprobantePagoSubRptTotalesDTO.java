package com.welvenex.sop.biz.transfer;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totals row for a payment-receipt subreport. It holds one subsystem's value, arrears and total,
 * its contributor counts, and administrator identifiers.
 */
public class PlanillaSoporteComprobantePagoSubRptTotalesDTO implements
        Serializable {

    private static final long serialVersionUID = 1L;
    private String titulo;
    private BigDecimal valorSubsistema;
    private Long cotizantes;
    /**
     * Typed as Object, so any value is accepted. Whoever reads it must know its real type and cast
     * it.
     */
    private Object planillaTotal;
    private TipoSubSistemasType tipoSubSistemasType;
    private String nitAdm;
    private String codigo;
    private String nombreAdm;
    /**
     * subTotalCotizante has two getters, getSubTotalCotizante and getSubTotalCotizantes. Both
     * return this field, so report templates may bind to either name.
     */
    private Long subTotalCotizante;
    private BigDecimal subTotalSubsistema;
    /**
     * The subsystem value, arrears and total are set independently. This class never computes
     * totalValorSubsistema from the other two.
     */
    private BigDecimal valorMoraSubsistema;
    private BigDecimal totalValorSubsistema;

    /**
     * @return the cotizantes
     */
    public Long getCotizantes() {
        return cotizantes;
    }

    /**
     * @param cotizantes
     *            the cotizantes to set
     */
    public void setCotizantes(Long cotizantes) {
        this.cotizantes = cotizantes;
    }

    /**
     * @return the subTotalCotizante
     */
    public Long getSubTotalCotizante() {
        return subTotalCotizante;
    }

    /**
     * @param subTotalCotizante
     *            the subTotalCotizante to set
     */
    public void setSubTotalCotizante(Long subTotalCotizante) {
        this.subTotalCotizante = subTotalCotizante;
    }

    /**
     * @return the planillaTotal
     */
    public Object getPlanillaTotal() {
        return planillaTotal;
    }

    public TipoSubSistemasType getTipoSubSistemasType() {
        return tipoSubSistemasType;
    }

    /**
     * @param nitAdm
     *            the nitAdm to set
     */
    public void setNitAdm(String nitAdm) {
        this.nitAdm = nitAdm;
    }

    /**
     * @param codigo
     *            the codigo to set
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    /**
     * @param nombreAdm
     *            the nombreAdm to set
     */
    public void setNombreAdm(String nombreAdm) {
        this.nombreAdm = nombreAdm;
    }

    /**
     * @param subTotalSubsistema
     *            the subTotalSubsistema to set
     */
    public void setSubTotalSubsistema(BigDecimal subTotalSubsistema) {
        this.subTotalSubsistema = subTotalSubsistema;
    }

    /**
     * @return the titulo
     */
    public String getTitulo() {
        return titulo;
    }

    /**
     * @param titulo
     *            the titulo to set
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * @return the valorSubsistema
     */
    public BigDecimal getValorSubsistema() {
        return valorSubsistema;
    }

    /**
     * @param valorSubsistema
     *            the valorSubsistema to set
     */
    public void setValorSubsistema(BigDecimal valorSubsistema) {
        this.valorSubsistema = valorSubsistema;
    }

    /**
     * @param planillaTotal
     *            the total planilla to set
     */
    public void setPlanillaTotal(Object planillaTotal) {
        this.planillaTotal = planillaTotal;
    }

    /**
     * @param tipoSubsistema
     *            the tipoSubsistema to set
     */
    public void setTipoSubSistemasType(TipoSubSistemasType tipoSubsistema) {
        this.tipoSubSistemasType = tipoSubsistema;
    }

    /**
     * @return the nitAdm
     */
    public String getNitAdm() {
        return nitAdm;
    }

    /**
     * @return the codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @return the nombreAdm
     */
    public String getNombreAdm() {
        return nombreAdm;
    }

    /**
     * @return the subTotalCotizante
     */
    public Long getSubTotalCotizantes() {
        return subTotalCotizante;
    }

    /**
     * @return the subTotalSubsistema
     */
    public BigDecimal getSubTotalSubsistema() {
        return subTotalSubsistema;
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
