package com.welvenex.sop.biz.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public enum TipoReportePagoType implements Serializable{ 
	
	/**
	 * Ids run from 1 to 4 and are kept distinct for getTypePorId. The last argument is the accion
	 * returned by getAccion.
	 */
	REPORTE_PAGO_COTIZANTE(1, "Reporte de Pago por Cotizante", "Permite la generaci\u00f3n de un reporte con los pagos que se le han realizado a un cotizante hasta dentro de los ultimos meses.", "inicioReporteUltimosMesesCot"),
	CERTIFICADO_HISTORICO_PAGOS(2, "Certificado Hist\u00f3rico de Pagos", "Permite la generaci\u00f3n de un certificado con el hist\u00f3rico de los pagos que ha realizado el Aportante de Activos a trav\u00e9s de NSOI.", "inicioCertificadoHistorico"),
	COMPROBANTE_PAGO_ANUAL(3, "Comprobante de Pagos Anual", "Permite  la generaci\u00f3n del comprobante anual relacionando la suma de los aportes totales pagados a trav\u00e9s de NSOI a las administradoras durante el a\u00f1o de la consulta.", "inicioComprobantePago"),
	REPORTE_DIAN(4, "Reporte DIAN", "Permite la generaci\u00f3n del reporte DIAN con el detalle de los aportes que ha realizado durante el a\u00f1o a trav\u00e9s de NSOI facilitando la creaci\u00f3n del informe de medios magn\u00e9ticos.","inicioReporteDian");

	/**
	 * Id único del registro en el catálogo.
	 */
	private Integer id;
	/**
	 * Nombre \u00fanico del registro en el catálogo.
	 */
	private String nombre;
	/**
	 * Descripci\u00f3n del registro en el catálogo.
	 */
	private String descripcion;
	/**
	 * Accion del registro en el catálogo.
	 */
	private String accion;
	
	
	/**
	 * Contructor de esta clase.
	 * @param id id unico del tipo
	 * @param nombre nombre unico del tipo
	 * @param descripcion descripcion del tipo
	 * @param accion accion del tipo
	 */
	private TipoReportePagoType(Integer id, String nombre, String descripcion, String accion) {
		this.id = id;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.accion = accion;
	}
	
	public Integer getId() {
		return id;
	}
	
	/**
	 * Enum constants are shared singletons, so any setter here changes the value seen by every
	 * caller of that constant.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	
	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	
	public String getAccion() {
		return accion;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}


	/**
	 * Este metodo se encarga de devolver la instancia del enumerador perteneciente en la iteracion del for
	 * @param id id unico del tipo del enumerador
	 * @return TipoReportePagoType Resultado del enumerador
	 */
	public static TipoReportePagoType getTypePorId(Integer id){
		// The result stays null when no constant matches or when id is null. For example,
		// getTypePorId(5) returns null.
		TipoReportePagoType type = null; 
		// There is no break, so with duplicate ids the last matching constant in declaration order
		// would win.
		for (TipoReportePagoType tipoRep : TipoReportePagoType.values()) {
			if(tipoRep.getId().equals(id)){
			type = tipoRep;
			}
		}
		return type;
	}


	/**
	 * @return Collection<TipoReportePagoType> Lista de todos tipos de las consultas por pagos
	 */
	public static Collection<TipoReportePagoType> getAll(){
		// A fresh mutable list in declaration order is returned on every call. Changing it leaves
		// the enum untouched.
		Collection<TipoReportePagoType> tiposReportes = new ArrayList<TipoReportePagoType>();
		for (TipoReportePagoType tipoReportePagoType : TipoReportePagoType.values()) {
			tiposReportes.add(tipoReportePagoType);
		}
		return tiposReportes;
	}
	

}
