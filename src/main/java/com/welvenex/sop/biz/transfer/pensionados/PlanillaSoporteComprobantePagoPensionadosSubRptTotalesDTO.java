package com.welvenex.sop.biz.transfer.pensionados;

import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable holder of subtotal and total figures for one subsystem row of the pension payment
 * receipt report. Every field starts null, and no setter checks or converts its input.
 */
public class PlanillaSoporteComprobantePagoPensionadosSubRptTotalesDTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String titulo;
    private BigDecimal valorSubsistema;
    private Long cotizantes;
    /**
     * Typed as Object, so whatever is stored here is passed through unchecked. Readers must cast
     * it themselves.
     */
    private Object planillaTotal;
    private TipoSubsistemaPensionadoType tipoSubsistemaPensionadoType;
    private String nitAdm;
    private String codigo;
    private String nombreAdm;

    /**
     * The subtotal and total fields are set independently. Nothing here makes totalValorSubsistema
     * equal subTotalSubsistema plus valorMoraSubsistema, so the caller must keep them consistent.
     */
    private Long subTotalCotizante;
    private BigDecimal subTotalSubsistema;
    private BigDecimal valorMoraSubsistema;
    private BigDecimal totalValorSubsistema;


    /**
     * @return the titulo
     */
    public String getTitulo()
    {
        return titulo;
    }

    /**
     * @param titulo the titulo to set
     */
    public void setTitulo(String titulo)
    {
        this.titulo = titulo;
    }

    /**
     * @return the valorSubsistema
     */
    public BigDecimal getValorSubsistema()
    {
        return valorSubsistema;
    }

    /**
     * @param valorSubsistema the valorSubsistema to set
     */
    public void setValorSubsistema(BigDecimal valorSubsistema)
    {
        this.valorSubsistema = valorSubsistema;
    }

    /**
     * @return the cotizantes
     */
    public Long getCotizantes()
    {
        return cotizantes;
    }

    /**
     * @param cotizantes the cotizantes to set
     */
    public void setCotizantes(Long cotizantes)
    {
        this.cotizantes = cotizantes;
    }

    /**
     * @return the planillaTotal
     */
    public Object getPlanillaTotal()
    {
        return planillaTotal;
    }

    /**
     * @param planillaTotal the planillaTotal to set
     */
    public void setPlanillaTotal(Object planillaTotal)
    {
        this.planillaTotal = planillaTotal;
    }

    /**
     * @return the tipoSubsistemaPensionadoType
     */
    public TipoSubsistemaPensionadoType getTipoSubsistemaPensionadoType()
    {
        return tipoSubsistemaPensionadoType;
    }

    /**
     * @param tipoSubsistemaPensionadoType the tipoSubsistemaPensionadoType to set
     */
    public void setTipoSubsistemaPensionadoType(
                    TipoSubsistemaPensionadoType tipoSubsistemaPensionadoType)
    {
        this.tipoSubsistemaPensionadoType = tipoSubsistemaPensionadoType;
    }

    /**
     * @return the nitAdm
     */
    public String getNitAdm()
    {
        return nitAdm;
    }

    /**
     * @param nitAdm the nitAdm to set
     */
    public void setNitAdm(String nitAdm)
    {
        this.nitAdm = nitAdm;
    }

    /**
     * @return the codigo
     */
    public String getCodigo()
    {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    public void setCodigo(String codigo)
    {
        this.codigo = codigo;
    }

    /**
     * @return the nombreAdm
     */
    public String getNombreAdm()
    {
        return nombreAdm;
    }

    /**
     * @param nombreAdm the nombreAdm to set
     */
    public void setNombreAdm(String nombreAdm)
    {
        this.nombreAdm = nombreAdm;
    }

    /**
     * @return the subTotalCotizante
     */
    public Long getSubTotalCotizante()
    {
        return subTotalCotizante;
    }

    /**
     * @param subTotalCotizante the subTotalCotizante to set
     */
    public void setSubTotalCotizante(Long subTotalCotizante)
    {
        this.subTotalCotizante = subTotalCotizante;
    }

    /**
     * @return the subTotalSubsistema
     */
    public BigDecimal getSubTotalSubsistema()
    {
        return subTotalSubsistema;
    }

    /**
     * @param subTotalSubsistema the subTotalSubsistema to set
     */
    public void setSubTotalSubsistema(BigDecimal subTotalSubsistema)
    {
        this.subTotalSubsistema = subTotalSubsistema;
    }

    /**
     * @return the valorMoraSubsistema
     */
    public BigDecimal getValorMoraSubsistema()
    {
        return valorMoraSubsistema;
    }

    /**
     * @param valorMoraSubsistema the valorMoraSubsistema to set
     */
    public void setValorMoraSubsistema(BigDecimal valorMoraSubsistema)
    {
        this.valorMoraSubsistema = valorMoraSubsistema;
    }

    /**
     * @return the totalValorSubsistema
     */
    public BigDecimal getTotalValorSubsistema()
    {
        return totalValorSubsistema;
    }

    /**
     * @param totalValorSubsistema the totalValorSubsistema to set
     */
    public void setTotalValorSubsistema(BigDecimal totalValorSubsistema)
    {
        this.totalValorSubsistema = totalValorSubsistema;
    }

}
