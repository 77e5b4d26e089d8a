package com.welvenex.aud.biz.transfer;

import com.welvenex.aud.biz.type.AtributoLog;
import com.welvenex.aud.biz.type.PlanillaEventoLog;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Registro de auditoria de un evento sobre una planilla de activos.
 */
public class PlanillaLogDTO {

	/** Usuario que genera el evento */
	private String usuarioEvento;

	/** Fecha del evento */
	private Calendar fechaEvento;

	/** Id de la planilla */
	private Long idSoiPlanilla;

	/** IP de origen */
	private String ipCreacion;

	/** Tipo de identificacion del responsable */
	private Integer idSoiTpIdentificacionRes;

	/** Numero de identificacion del responsable */
	private String numeroIdentificacionRes;

	/** Nombre del responsable */
	private String nombreResponsable;

	/** Evento registrado */
	private PlanillaEventoLog planillaEventoLog;

	/** Valores de los atributos del evento */
	private HashMap<AtributoLog, Object> valores;

	public String getUsuarioEvento() {
		return usuarioEvento;
	}

	public void setUsuarioEvento(String usuarioEvento) {
		this.usuarioEvento = usuarioEvento;
	}

	/**
	 * A null date is stored as NULL in FECHA_EVENTO.
	 */
	public Calendar getFechaEvento() {
		return fechaEvento;
	}

	public void setFechaEvento(Calendar fechaEvento) {
		this.fechaEvento = fechaEvento;
	}

	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	public String getIpCreacion() {
		return ipCreacion;
	}

	public void setIpCreacion(String ipCreacion) {
		this.ipCreacion = ipCreacion;
	}

	/**
	 * Only written by the ACTIVOS overload of TrazabilidadRegistroDG.
	 */
	public Integer getIdSoiTpIdentificacionRes() {
		return idSoiTpIdentificacionRes;
	}

	public void setIdSoiTpIdentificacionRes(Integer idSoiTpIdentificacionRes) {
		this.idSoiTpIdentificacionRes = idSoiTpIdentificacionRes;
	}

	public String getNumeroIdentificacionRes() {
		return numeroIdentificacionRes;
	}

	public void setNumeroIdentificacionRes(String numeroIdentificacionRes) {
		this.numeroIdentificacionRes = numeroIdentificacionRes;
	}

	/**
	 * Ignored for pensionados: that overload always writes NULL responsible columns.
	 */
	public String getNombreResponsable() {
		return nombreResponsable;
	}

	public void setNombreResponsable(String nombreResponsable) {
		this.nombreResponsable = nombreResponsable;
	}

	public PlanillaEventoLog getPlanillaEventoLog() {
		return planillaEventoLog;
	}

	public void setPlanillaEventoLog(PlanillaEventoLog planillaEventoLog) {
		this.planillaEventoLog = planillaEventoLog;
	}

	/**
	 * A null or empty map means no SOI_LOG_PLANILLA_VALOR rows are written for the event.
	 */
	public HashMap<AtributoLog, Object> getValores() {
		return valores;
	}

	public void setValores(HashMap<AtributoLog, Object> valores) {
		this.valores = valores;
	}

}
