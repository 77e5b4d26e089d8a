/*
 * Holds one cotizante's row of a planilla, extending PlanillaCotizanteDTO with one text column per
 * kind of novedad plus planilla-level and aportante-level values copied onto each row.
 * definirQueNovedadesTieneElCotizante reads the inherited novedades map and fills those columns.
 * It writes "X" for a present novedad, a code for ING, RET and COR, the day value for IRP, "C" for
 * COM, and "L" in the VAC column for paid leave. The columns start as empty strings, so a novedad
 * that is absent stays blank. The method must run after the map is populated and before the
 * getters are read; everything else is plain accessors.
 */
package com.welvenex.sop.biz.transfer;

import com.welvenex.pla.biz.transfer.NovedadDTO;
import com.welvenex.pla.biz.transfer.PlanillaCotizanteDTO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;
import com.welvenex.pla.biz.type.PeriodoType;
import com.welvenex.pla.biz.type.SubsistemasNovedadType;
import com.welvenex.pla.biz.type.TipoRegistroMNType;

import java.util.Calendar;
import java.util.Collection;

public class PlanillaSoporteCotizanteDTO extends PlanillaCotizanteDTO
{
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Novedad columns, one per code; each stays "" until definirQueNovedadesTieneElCotizante marks
	 * it, and that method never clears one back to "", so a second call only adds marks.
	 */
	private String ING = "";
	private String RET = "";
	private String TDE = "";
	private String TAE = "";
	private String TDP = "";
	private String TAP = "";
	private String COR = "";
	private String VSP = "";
	private String VST = "";
	private String SLN = "";
	private String IGE = "";
	private String LMA = "";
	private String VAC = "";
	private String AVP = "";
	private String VCT = "";
	private String IRP = "";
	private String COM = "";
	
	/**
	 * Administradora named on the matching traslado novedad (TDE, TAE, TDP, TAP); filled in the
	 * same switch case that sets the "X".
	 */
	private String nombreAdministradoraTDE = "";
	private String nombreAdministradoraTAE = "";
	private String nombreAdministradoraTDP = "";
	private String nombreAdministradoraTAP = "";
	
	/**
	 * Starts at 0 and is replaced by the IRP novedad's getDiaFinal(); IRP holds the same number as
	 * text.
	 */
	private Integer diasTotalIRP = 0;
	private String numeroPlanilla = "";

	/**
	 * Planilla and aportante values repeated on every cotizante row, so each row can be read on
	 * its own without the planilla object.
	 */
	private PeriodoType          periodoCotOtrosPlanilla;
	private PeriodoType           periodoCotSaludPlanilla;
    private Calendar           fechaPagoCalendarioPlanilla;
    private Calendar			   fechaPagoEfectivaPlanilla;
    private String                          codigoTpPlanilla;
    private boolean                            esTipoPlanillaN;
	/**
	 * Defaults to false when no setter call changes it.
	 */
	private boolean     generaSoportePorCorreoDeCadaCotizante = false;
	private String                   formaPresentacionAportante;
	private String                         codigoFilialAportante;
	private String                         nombreFilialAportante;
	private String                 exoneradoParafiscalesAportante;
	private String                 exoneradoParafiscalesCotizante;
	
	/**
	 * Position of this row in an iteration; the paging iterator sets it to its running count, so
	 * the first cotizante returned gets 1, and a row never iterated keeps 0.
	 */
	private Integer consecutivo = 0;
	
	private String correoSoporteCotizante;
	
	/**
	 * Walks every NovedadDTO in the inherited map and translates its type into the matching
	 * column; a null or empty map leaves all columns as they are.
	 */
	public void definirQueNovedadesTieneElCotizante()
	{
		if(this.getMapaNovedades() != null && this.getMapaNovedades().size() > 0)
		{
			 Collection<NovedadDTO> novedades = this.getMapaNovedades().values();
			 // Reused across loop passes for ING and RET only; each of those cases reassigns it
			 // before checking it, so a value from an earlier novedad never leaks into the check.
			 SubsistemasNovedadType subsistemasNovedadType = null;
			 for (NovedadDTO novedad : novedades) 
			 {
				 NovedadesCotizanteEnPlanillaType tipoNovedad = novedad.getTipoNovedad();
				 switch (tipoNovedad) 
				 {
					// ING and RET take the subsystem's file code instead of "X"; when getTipoING
					// or getTipoRET is null the column stays "".
					case INGIngreso:
							subsistemasNovedadType = novedad.getTipoING();
							if(subsistemasNovedadType != null)
								this.ING = subsistemasNovedadType.getCodigoArchivoNovedad();
							break;
					case RETRetiro:
							subsistemasNovedadType = novedad.getTipoRET();
							if(subsistemasNovedadType != null)
								this.RET = subsistemasNovedadType.getCodigoArchivoNovedad();
							break;
					// Each traslado case stores the administradora name and marks the column, so
					// the name is only set when its column reads "X".
					case TDETrasladoDesdeOtraEPS:
							this.nombreAdministradoraTDE = novedad.getNombreAdministradora();
							this.TDE = "X";
							break;
					case TAETrasladoAOtraEPSoEOC:
							this.nombreAdministradoraTAE = novedad.getNombreAdministradora();
							this.TAE = "X";
							break;
					case TDPTrasladoDesdeOtraAdminPensiones:
							this.nombreAdministradoraTDP = novedad.getNombreAdministradora();
							this.TDP = "X";
							break;
					case TAPTransladoAOtraAdminPensiones:
							this.nombreAdministradoraTAP = novedad.getNombreAdministradora();
							this.TAP = "X";
							break;
					case VSPVariacionPermanenteDeSalario:
							this.VSP = "X";
							break;
					case VSTVariacionTransitoriaDeSalario:
							this.VST = "X";
							break;
					case SLNSuspensionTemporalDelContratooLicenciaNoRemunerada:
							this.SLN = "X";
							break;
					case IGEIncapacidadTemporalPorEnfermedad:
							this.IGE = "X";
							break;
					case LMALicenciaDeMaternidadOPaternidad:
							this.LMA = "X";
							break;
					case VACVacaciones:
							this.VAC = "X";
							break;
					case AVPAporteVoluntario:
							this.AVP = "X";
							break;
					case VCTVariacionCentrosDeTrabajo:
							this.VCT = "X";
							break;
					// Paid leave shares the VAC column with vacations but writes "L". If both
					// novedades are in the map, the one reached last in values() order decides the
					// column.
					case LR_LICENCIAREMUNERADA:
							this.VAC = "L";
							break;
					// IRP stores the day value as text, e.g. getDiaFinal() of 15 gives
					// diasTotalIRP 15 and IRP "15".
					case IRPIncapacidadPorAccidenteDeTrabajoOEnfermedadProfesional:
							this.diasTotalIRP = novedad.getDiaFinal();
							this.IRP = Integer.toString(diasTotalIRP);
							break;
					// COR holds the correction's type code, left "" when the novedad carries no
					// TipoRegistroMNType.
					case CORCorreccion:
							TipoRegistroMNType tipoRegistroMNType = novedad.getTipoCorreccion();
							if(tipoRegistroMNType != null)
							{
								this.COR = tipoRegistroMNType.getCodigo();
							}
							break;
					// Having a COM entry in the map is not enough: the inherited
					// isExisteNovedadCOM() must also be true for the column to read "C".
					case COMComision:
							if(this.isExisteNovedadCOM())
								this.COM = "C";
							break;
					// Any other novedad type is ignored and leaves every column unchanged.
					default:
								
					}
			 }
		}
	}

	public String getING()
	{
		return ING;
	}
	
	public void setING(String ing)
	{
		ING = ing;
	}

	public String getRET()
	{
		return RET;
	}

	public void setRET(String ret)
	{
		RET = ret;
	}

	public String getTDE()
	{
		return TDE;
	}

	public void setTDE(String tde)
	{
		TDE = tde;
	}

	public String getTAE()
	{
		return TAE;
	}

	public void setTAE(String tae)
	{
		TAE = tae;
	}

	public String getTDP()
	{
		return TDP;
	}

	public void setTDP(String tdp)
	{
		TDP = tdp;
	}

	public String getTAP()
	{
		return TAP;
	}

	public void setTAP(String tap)
	{
		TAP = tap;
	}

	public String getCOR()
	{
		return COR;
	}

	public void setCOR(String cor)
	{
		COR = cor;
	}

	public String getVSP()
	{
		return VSP;
	}

	public void setVSP(String vsp)
	{
		VSP = vsp;
	}

	public String getVST()
	{
		return VST;
	}

	public void setVST(String vst)
	{
		VST = vst;
	}

	public String getSLN()
	{
		return SLN;
	}

	public void setSLN(String sln)
	{
		SLN = sln;
	}

	public String getIGE()
	{
		return IGE;
	}

	public void setIGE(String ige)
	{
		IGE = ige;
	}

	public String getLMA()
	{
		return LMA;
	}

	public void setLMA(String lma)
	{
		LMA = lma;
	}

	/**
	 * Can read "X" for vacations, "L" for paid leave or "" for neither.
	 */
	public String getVAC()
	{
		return VAC;
	}

	public void setVAC(String vac)
	{
		VAC = vac;
	}

	public String getAVP()
	{
		return AVP;
	}

	public void setAVP(String avp)
	{
		AVP = avp;
	}

	public String getVCT()
	{
		return VCT;
	}

	public void setVCT(String vct)
	{
		VCT = vct;
	}

	/**
	 * Text form of diasTotalIRP, or "" when there was no IRP novedad; setIRP does not update
	 * diasTotalIRP.
	 */
	public String getIRP()
	{
		return IRP;
	}

	public void setIRP(String irp)
	{
		IRP = irp;
	}

	/**
	 * Reads "C" only when definirQueNovedadesTieneElCotizante saw a COM entry and
	 * isExisteNovedadCOM() was true.
	 */
	public String getCOM()
	{
		return COM;
	}

	public void setCOM(String com)
	{
		COM = com;
	}
	
	/**
	 * Obtener la novedad para el tipo de parametro especificado si la tiene
	 * @param tipoNovedad
	 * @return
	 */
	public NovedadDTO getNovedadForTipo(NovedadesCotizanteEnPlanillaType tipoNovedad)
	{
		// With no map the result is null, the same as for a type missing from the map, so callers
		// need only one null check.
		if (this.getMapaNovedades() == null)
			return null;

		// Looks up by the novedad type itself, so this is the single novedad of that type held for
		// the cotizante.
		return this.getMapaNovedades().get(tipoNovedad);
	}

	/**
	 * @return the consecutivo
	 */
	public Integer getConsecutivo()
	{
		return consecutivo;
	}

	/**
	 * @param consecutivo the consecutivo to set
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
	 * @param nombreAdministradoraTDE the nombreAdministradoraTDE to set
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
	 * @param nombreAdministradoraTAE the nombreAdministradoraTAE to set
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
	 * @param nombreAdministradoraTDP the nombreAdministradoraTDP to set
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
	 * @param nombreAdministradoraTAP the nombreAdministradoraTAP to set
	 */
	public void setNombreAdministradoraTAP(String nombreAdministradoraTAP)
	{
		this.nombreAdministradoraTAP = nombreAdministradoraTAP;
	}

	/**
	 * @return the diasTotalIRP
	 */
	public Integer getDiasTotalIRP()
	{
		// 0 until an IRP novedad is processed or a caller sets it.
		return diasTotalIRP;
	}

	/**
	 * @param diasTotalIRP the diasTotalIRP to set
	 */
	public void setDiasTotalIRP(Integer diasTotalIRP)
	{
		this.diasTotalIRP = diasTotalIRP;
	}

	/**
	 * @return the numeroPlanilla
	 */
	public String getNumeroPlanilla()
	{
		return numeroPlanilla;
	}

	/**
	 * @param numeroPlanilla the numeroPlanilla to set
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
	 * @param periodoCotOtrosPlanilla the periodoCotOtrosPlanilla to set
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
	 * @param periodoCotSaludPlanilla the periodoCotSaludPlanilla to set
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
	 * @param fechaPagoCalendarioPlanilla the fechaPagoCalendarioPlanilla to set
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
	 * @param fechaPagoEfectivaPlanilla the fechaPagoEfectivaPlanilla to set
	 */
	public void setFechaPagoEfectivaPlanilla(Calendar fechaPagoEfectivaPlanilla)
	{
		this.fechaPagoEfectivaPlanilla = fechaPagoEfectivaPlanilla;
	}

	/**
	 * @return the esTipoPlanillaN
	 */
	public boolean isEsTipoPlanillaN()
	{
		return esTipoPlanillaN;
	}

	/**
	 * @param esTipoPlanillaN the esTipoPlanillaN to set
	 */
	public void setEsTipoPlanillaN(boolean esTipoPlanillaN)
	{
		this.esTipoPlanillaN = esTipoPlanillaN;
	}

	/**
	 * @return the codigoTpPlanilla
	 */
	public String getCodigoTpPlanilla()
	{
		return codigoTpPlanilla;
	}

	/**
	 * @param codigoTpPlanilla the codigoTpPlanilla to set
	 */
	public void setCodigoTpPlanilla(String codigoTpPlanilla)
	{
		this.codigoTpPlanilla = codigoTpPlanilla;
	}

	/**
	 * @return the formaPresentacionAportante
	 */
	public String getFormaPresentacionAportante()
	{
		return formaPresentacionAportante;
	}

	/**
	 * @param formaPresentacionAportante the formaPresentacionAportante to set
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
	 * @param codigoFilialAportante the codigoFilialAportante to set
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
	 * @param nombreFilialAportante the nombreFilialAportante to set
	 */
	public void setNombreFilialAportante(String nombreFilialAportante)
	{
		this.nombreFilialAportante = nombreFilialAportante;
	}

	/**
	 * @return the generaSoportePorCorreoDeCadaCotizante
	 */
	public boolean isGeneraSoportePorCorreoDeCadaCotizante()
	{
		return generaSoportePorCorreoDeCadaCotizante;
	}

	/**
	 * @param generaSoportePorCorreoDeCadaCotizante the generaSoportePorCorreoDeCadaCotizante to set
	 */
	public void setGeneraSoportePorCorreoDeCadaCotizante(boolean generaSoportePorCorreoDeCadaCotizante)
	{
		this.generaSoportePorCorreoDeCadaCotizante = generaSoportePorCorreoDeCadaCotizante;
	}

	public String getExoneradoParafiscalesAportante()
	{
		return exoneradoParafiscalesAportante;
	}
	
	/**
	 * Aportante-level exoneration, kept separate from the cotizante's own value set below although
	 * both setters share the parameter name.
	 */
	public void setExoneradoParafiscalesAportante(String exoneradoParafiscales)
	{
		this.exoneradoParafiscalesAportante = exoneradoParafiscales;
	}

	public String getExoneradoParafiscalesCotizante()
	{
		return exoneradoParafiscalesCotizante;
	}
	
	public void setExoneradoParafiscalesCotizante(String exoneradoParafiscales)
	{
		this.exoneradoParafiscalesCotizante = exoneradoParafiscales;
	}

	/**
	 * @return the correoSoporteCotizante
	 */
	public String getCorreoSoporteCotizante()
	{
		return correoSoporteCotizante;
	}

	/**
	 * @param correoSoporteCotizante the correoSoporteCotizante to set
	 */
	public void setCorreoSoporteCotizante(String correoSoporteCotizante)
	{
		this.correoSoporteCotizante = correoSoporteCotizante;
	}
	
	
	
}
