package com.welvenex.sop.biz.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 *Este es el type que contiene los diferentes tipos de reportes que se le
 *muestran al usuario para seleccionar cuando el tipo de usuario es un 
 * afiliado o aportante pensionado.
 *
 */
public enum TipoReportePagoPensionadoType implements Serializable{ 
	
	/**
	 * Ids start at 1 and are kept distinct, because getTypePorId looks constants up by this id.
	 * The last argument is the accion returned by getAccion.
	 */
	REPORTE_PAGO_PENSIONADO(1, "Reporte de Pago por Pensionado", "Permite la generaci\u00f3n de un reporte con los pagos que se le han realizado a un pensionado hasta dentro de los ultimos meses.", "inicioReportePagoPensionados"),
	COMPROBANTE_PAGO_ANUAL(2, "Comprobante de Pagos Anual", "Permite  la generaci\u00f3n del comprobante anual relacionando la suma de los aportes totales pagados a trav\u00e9s de NSOI a las administradoras durante el a\u00f1o de la consulta.", "inicioComprobantePagoPensionados"),
	REPORTE_DIAN(3, "Reporte DIAN", "Permite la generaci\u00f3n del reporte DIAN con el detalle de los aportes que ha realizado durante el a\u00f1o a trav\u00e9s de NSOI facilitando la creaci\u00f3n del informe de medios magn\u00e9ticos.","inicioReporteDianPensionados");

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
	private TipoReportePagoPensionadoType(Integer id, String nombre, String descripcion, String accion) {
		this.id = id;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.accion = accion;
	}
	
	/**
	 * Two constants in this type and in TipoReportePagoType share names, such as
	 * COMPROBANTE_PAGO_ANUAL, but their ids differ (2 here, 3 there). An id read from one type
	 * must not be passed to the other.
	 */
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
	 * @return TipoReportePagoPensionadoType Resultado del enumerador
	 */
	public static TipoReportePagoPensionadoType getTypePorId(Integer id){
		// The result stays null when no constant has the given id, and also when id is null,
		// because equals(null) is false. Callers must handle a null result.
		TipoReportePagoPensionadoType type = null; 
		// The loop does not stop at a match, so if two constants ever shared an id, the later one
		// in declaration order would be returned.
		for (TipoReportePagoPensionadoType tipoRep : TipoReportePagoPensionadoType.values()) {
			if(tipoRep.getId().equals(id)){
			type = tipoRep;
			}
		}
		return type;
	}


	/**
	 * @return Collection<TipoReportePagoPensionadoType> Lista de todos tipos de las consultas por pagos
	 */
	public static Collection<TipoReportePagoPensionadoType> getAll(){
		// A new list is built on every call, so callers may add to it or remove from it without
		// affecting the enum. The order follows declaration order: 1, 2, 3.
		Collection<TipoReportePagoPensionadoType> tiposReportes = new ArrayList<TipoReportePagoPensionadoType>();
		for (TipoReportePagoPensionadoType tipoReportePagoType : TipoReportePagoPensionadoType.values()) {
			tiposReportes.add(tipoReportePagoType);
		}
		return tiposReportes;
	}
	

}
