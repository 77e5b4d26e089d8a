package com.welvenex.sop.biz.transfer.pensionados;

import com.welvenex.pen.common.biz.transfer.CotizantePensionadoDTO;
import com.welvenex.pen.common.biz.transfer.NovedadPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoNovedadPensionadoType;
import com.welvenex.pla.biz.type.PeriodoType;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;

/**
 * Contributor row for the support report. The novelty flag fields start as empty strings and
 * become "X" (or a suspension code) only after definirQueNovedadesTieneElCotizante runs.
 */
public class PlanillaSoporteCotizantePensionadoDTO extends CotizantePensionadoDTO
{

    private static final long serialVersionUID = 1L;
    private String ING = "";
    private String RET = "";
    private String TDE = "";
    private String TAE = "";
    private String TDP = "";
    private String TAP = "";
    private String VSP = "";
    private String AVP = "";
    private String SUS = "";
    private String nombreAdministradoraTDE = "";
    private String nombreAdministradoraTAE = "";
    private String nombreAdministradoraTDP = "";
    private String nombreAdministradoraTAP = "";

    private String numeroPlanilla = "";
    private PeriodoType periodoCotOtrosPlanilla;
    private PeriodoType periodoCotSaludPlanilla;
    private Calendar fechaPagoCalendarioPlanilla;
    private Calendar fechaPagoEfectivaPlanilla;
    private String codigoTpPlanilla;
    private boolean esTipoPlanillaN;
    private String formaPresentacionAportante;
    private String codigoFilialAportante;
    private String nombreFilialAportante;
    private BigDecimal totalPagadoPlanilla;
    private boolean generarCorreoPorSoporteDeCadaPensionado = false;
    /**
     * Position of this row in the paged iteration, 1-based. It is assigned by
     * PlanillaSoporteCotizantePensionadoIteratorDTO.next.
     */
    private Integer consecutivo = 0;

    /**
     * Por cada Novedad del Cotizante se llena una X dependiendo el tipo de
     * novedad
     */
    public void definirQueNovedadesTieneElCotizante()
    {

        // A null or empty map leaves every flag at its current value. Flags are only ever set
        // here, never cleared, so calling this again after the map changes can leave stale marks.
        if (getNovedadesMap() != null && getNovedadesMap().size() > 0)
        {
            Collection<NovedadPensionadoDTO> novedadesPensionado = getNovedadesMap().values();
            for (NovedadPensionadoDTO novedadPensionadoDTO : novedadesPensionado)
            {
                TipoNovedadPensionadoType tipoNovedadPensionadoType = novedadPensionadoDTO
                                .getTipoNovedad();
                // A null tipoNovedad would throw a NullPointerException at this switch.
                switch (tipoNovedadPensionadoType)
                {
                    case INGIngreso:
                        ING = "X";
                        break;

                    case RETRetiro:
                        RET = "X";
                        break;

                    case TDETrasladoDesdeOtraEPS:
                        // For transfer novelties the administrator name is copied alongside the
                        // flag. If the map holds several novelties of the same type, the last one
                        // iterated wins.
                        nombreAdministradoraTDE = novedadPensionadoDTO
                                        .getNombreAdministradora();
                        TDE = "X";
                        break;

                    case TAETrasladoAOtraEPSoEOC:
                        nombreAdministradoraTAE = novedadPensionadoDTO
                                        .getNombreAdministradora();
                        TAE = "X";
                        break;

                    case TDPTrasladoDesdeOtraAdminPensiones:
                        nombreAdministradoraTDP = novedadPensionadoDTO
                                        .getNombreAdministradora();
                        TDP = "X";
                        break;

                    case TAPTransladoAOtraAdminPensiones:
                        nombreAdministradoraTAP = novedadPensionadoDTO
                                        .getNombreAdministradora();
                        TAP = "X";
                        break;

                    case VSPVariacionPermanenteDeSalario:
                        VSP = "X";
                        break;

                    case AVPAporteVoluntario:
                        AVP = "X";
                        break;
                    case SUSSuspension:
                        // Unlike the other cases, this stores the suspension type's code instead
                        // of "X". It needs a non-null getTipoNovedadSuspension, or it throws.
                        SUS = novedadPensionadoDTO.getTipoNovedadSuspension().getCodigo();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * @return the iNG
     */
    public String getING()
    {
        return ING;
    }

    /**
     * @param iNG
     *            the iNG to set
     */
    public void setING(String iNG)
    {
        ING = iNG;
    }

    /**
     * @return the rET
     */
    public String getRET()
    {
        return RET;
    }

    /**
     * @param rET
     *            the rET to set
     */
    public void setRET(String rET)
    {
        RET = rET;
    }

    /**
     * @return the tDE
     */
    public String getTDE()
    {
        return TDE;
    }

    /**
     * @param tDE
     *            the tDE to set
     */
    public void setTDE(String tDE)
    {
        TDE = tDE;
    }

    /**
     * @return the tAE
     */
    public String getTAE()
    {
        return TAE;
    }

    /**
     * @param tAE
     *            the tAE to set
     */
    public void setTAE(String tAE)
    {
        TAE = tAE;
    }

    /**
     * @return the tDP
     */
    public String getTDP()
    {
        return TDP;
    }

    /**
     * @param tDP
     *            the tDP to set
     */
    public void setTDP(String tDP)
    {
        TDP = tDP;
    }

    /**
     * @return the tAP
     */
    public String getTAP()
    {
        return TAP;
    }

    /**
     * @param tAP
     *            the tAP to set
     */
    public void setTAP(String tAP)
    {
        TAP = tAP;
    }

    /**
     * @return the vSP
     */
    public String getVSP()
    {
        return VSP;
    }

    /**
     * @param vSP
     *            the vSP to set
     */
    public void setVSP(String vSP)
    {
        VSP = vSP;
    }

    /**
     * @return the aVP
     */
    public String getAVP()
    {
        return AVP;
    }

    /**
     * @param aVP
     *            the aVP to set
     */
    public void setAVP(String aVP)
    {
        AVP = aVP;
    }

    /**
     * @return the sUS
     */
    public String getSUS()
    {
        return SUS;
    }

    /**
     * @param sUS
     *            the sUS to set
     */
    public void setSUS(String sUS)
    {
        SUS = sUS;
    }

    /**
     * Devuelve la Novedad de un pensionado de un tipo especifico
     * 
     * @param tipoNovedad
     * @return
     */
    public NovedadPensionadoDTO getNovedadForTipo(TipoNovedadPensionadoType tipoNovedad)
    {
        // The map is keyed by novelty type, so there is at most one novelty per type. The method
        // returns null both when the map is absent and when the type is absent.
        if (getNovedadesMap() == null)
        {
            return null;
        }
        return getNovedadesMap().get(tipoNovedad);
    }

    /**
     * @return the consecutivo
     */
    public Integer getConsecutivo()
    {
        return consecutivo;
    }

    /**
     * @param consecutivo
     *            the consecutivo to set
     */
    public void setConsecutivo(Integer consecutivo)
    {
        this.consecutivo = consecutivo;
    }

    /**
     * @return the nombreAdministradoraTDE
     */
    public String getNombreAdministradoraTDE()
    {
        return nombreAdministradoraTDE;
    }

    /**
     * @param nombreAdministradoraTDE
     *            the nombreAdministradoraTDE to set
     */
    public void setNombreAdministradoraTDE(String nombreAdministradoraTDE)
    {
        this.nombreAdministradoraTDE = nombreAdministradoraTDE;
    }

    /**
     * @return the nombreAdministradoraTAE
     */
    public String getNombreAdministradoraTAE()
    {
        return nombreAdministradoraTAE;
    }

    /**
     * @param nombreAdministradoraTAE
     *            the nombreAdministradoraTAE to set
     */
    public void setNombreAdministradoraTAE(String nombreAdministradoraTAE)
    {
        this.nombreAdministradoraTAE = nombreAdministradoraTAE;
    }

    /**
     * @return the nombreAdministradoraTDP
     */
    public String getNombreAdministradoraTDP()
    {
        return nombreAdministradoraTDP;
    }

    /**
     * @param nombreAdministradoraTDP
     *            the nombreAdministradoraTDP to set
     */
    public void setNombreAdministradoraTDP(String nombreAdministradoraTDP)
    {
        this.nombreAdministradoraTDP = nombreAdministradoraTDP;
    }

    /**
     * @return the nombreAdministradoraTAP
     */
    public String getNombreAdministradoraTAP()
    {
        return nombreAdministradoraTAP;
    }

    /**
     * @param nombreAdministradoraTAP
     *            the nombreAdministradoraTAP to set
     */
    public void setNombreAdministradoraTAP(String nombreAdministradoraTAP)
    {
        this.nombreAdministradoraTAP = nombreAdministradoraTAP;
    }

    /**
     * @return the generarCorreoPorSoporteDeCadaPensionado
     */
    public boolean isGenerarCorreoPorSoporteDeCadaPensionado()
    {
        return generarCorreoPorSoporteDeCadaPensionado;
    }

    /**
     * @param generarCorreoPorSoporteDeCadaPensionado
     *            the generarCorreoPorSoporteDeCadaPensionado to set
     */
    public void setGenerarCorreoPorSoporteDeCadaPensionado(
                    boolean generarCorreoPorSoporteDeCadaPensionado)
    {
        this.generarCorreoPorSoporteDeCadaPensionado = generarCorreoPorSoporteDeCadaPensionado;
    }

    /**
     * @return the numeroPlanilla
     */
    public String getNumeroPlanilla()
    {
        return numeroPlanilla;
    }

    /**
     * @param numeroPlanilla
     *            the numeroPlanilla to set
     */
    public void setNumeroPlanilla(String numeroPlanilla)
    {
        this.numeroPlanilla = numeroPlanilla;
    }

    /**
     * @return the periodoCotOtrosPlanilla
     */
    public PeriodoType getPeriodoCotOtrosPlanilla()
    {
        return periodoCotOtrosPlanilla;
    }

    /**
     * @param periodoCotOtrosPlanilla
     *            the periodoCotOtrosPlanilla to set
     */
    public void setPeriodoCotOtrosPlanilla(PeriodoType periodoCotOtrosPlanilla)
    {
        this.periodoCotOtrosPlanilla = periodoCotOtrosPlanilla;
    }

    /**
     * @return the periodoCotSaludPlanilla
     */
    public PeriodoType getPeriodoCotSaludPlanilla()
    {
        return periodoCotSaludPlanilla;
    }

    /**
     * @param periodoCotSaludPlanilla
     *            the periodoCotSaludPlanilla to set
     */
    public void setPeriodoCotSaludPlanilla(PeriodoType periodoCotSaludPlanilla)
    {
        this.periodoCotSaludPlanilla = periodoCotSaludPlanilla;
    }

    /**
     * @return the fechaPagoCalendarioPlanilla
     */
    public Calendar getFechaPagoCalendarioPlanilla()
    {
        return fechaPagoCalendarioPlanilla;
    }

    /**
     * @param fechaPagoCalendarioPlanilla
     *            the fechaPagoCalendarioPlanilla to set
     */
    public void setFechaPagoCalendarioPlanilla(Calendar fechaPagoCalendarioPlanilla)
    {
        this.fechaPagoCalendarioPlanilla = fechaPagoCalendarioPlanilla;
    }

    /**
     * @return the fechaPagoEfectivaPlanilla
     */
    public Calendar getFechaPagoEfectivaPlanilla()
    {
        return fechaPagoEfectivaPlanilla;
    }

    /**
     * @param fechaPagoEfectivaPlanilla
     *            the fechaPagoEfectivaPlanilla to set
     */
    public void setFechaPagoEfectivaPlanilla(Calendar fechaPagoEfectivaPlanilla)
    {
        this.fechaPagoEfectivaPlanilla = fechaPagoEfectivaPlanilla;
    }

    /**
     * @return the codigoTpPlanilla
     */
    public String getCodigoTpPlanilla()
    {
        return codigoTpPlanilla;
    }

    /**
     * @param codigoTpPlanilla
     *            the codigoTpPlanilla to set
     */
    public void setCodigoTpPlanilla(String codigoTpPlanilla)
    {
        this.codigoTpPlanilla = codigoTpPlanilla;
    }

    /**
     * @return the esTipoPlanillaN
     */
    public boolean isEsTipoPlanillaN()
    {
        return esTipoPlanillaN;
    }

    /**
     * @param esTipoPlanillaN
     *            the esTipoPlanillaN to set
     */
    public void setEsTipoPlanillaN(boolean esTipoPlanillaN)
    {
        this.esTipoPlanillaN = esTipoPlanillaN;
    }

    /**
     * @return the formaPresentacionAportante
     */
    public String getFormaPresentacionAportante()
    {
        return formaPresentacionAportante;
    }

    /**
     * @param formaPresentacionAportante
     *            the formaPresentacionAportante to set
     */
    public void setFormaPresentacionAportante(String formaPresentacionAportante)
    {
        this.formaPresentacionAportante = formaPresentacionAportante;
    }

    /**
     * @return the codigoFilialAportante
     */
    public String getCodigoFilialAportante()
    {
        return codigoFilialAportante;
    }

    /**
     * @param codigoFilialAportante
     *            the codigoFilialAportante to set
     */
    public void setCodigoFilialAportante(String codigoFilialAportante)
    {
        this.codigoFilialAportante = codigoFilialAportante;
    }

    /**
     * @return the nombreFilialAportante
     */
    public String getNombreFilialAportante()
    {
        return nombreFilialAportante;
    }

    /**
     * @param nombreFilialAportante
     *            the nombreFilialAportante to set
     */
    public void setNombreFilialAportante(String nombreFilialAportante)
    {
        this.nombreFilialAportante = nombreFilialAportante;
    }

    /**
     * @return the totalPagadoPlanilla
     */
    public BigDecimal getTotalPagadoPlanilla()
    {
        return totalPagadoPlanilla;
    }

    /**
     * @param totalPagadoPlanilla
     *            the totalPagadoPlanilla to set
     */
    public void setTotalPagadoPlanilla(BigDecimal totalPagadoPlanilla)
    {
        this.totalPagadoPlanilla = totalPagadoPlanilla;
    }

}
