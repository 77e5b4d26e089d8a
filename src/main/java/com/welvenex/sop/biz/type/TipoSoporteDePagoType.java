package com.welvenex.sop.biz.type;

import java.io.Serializable;

/**
 * Enum que almacena lo tipos de Comprobantes_Pagos_Cotizantes 
 *
 */
public enum TipoSoporteDePagoType implements Serializable {
	/**
	 * The arguments are, in order: id, comprobante name, jasper file name and audit description.
	 * Some audit descriptions start or end with spaces, and those spaces are kept as given.
	 */
	RECIBO_PAGO(0, "ReciboParaPago","ReciboParaPago", " Recibo Para Pago "),
	COMPROBANTE_PAGO(1, "ComprobanteDePago","ComprobanteDePago", " Comprobante de Pago "),
	SOPORTE_PAGO_GENERAL(2, "SoporteDePago.General","SoporteDePago.General", " Soporte de Pago General "),
	/**
	 * The jasper file name is the empty string for this constant and for SOPORTE_PAGO_COTIZANTE,
	 * so getArchivoJasper returns "" for them unless setArchivoJasper assigns a value.
	 */
	SOPORTE_PAGO_SUBSISTEMA_ADM(3, "SoporteDePago.Subsistema.Administradora", "", " Soporte de Pago por Subsistema y Administradora "),
	/**
	 * The jasper file name here and for SOPORTE_PAGO_CENTRO_DE_TRABAJO is the same as for
	 * SOPORTE_PAGO_GENERAL, so these three types share one jasper file name.
	 */
	SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO(4, "SoporteDePago.Departamento.Municipio","SoporteDePago.General", " Soporte de Pago por Departamento y Municipio "),
	SOPORTE_PAGO_CENTRO_DE_TRABAJO(5, "SoporteDePago.CentroDeTrabajo","SoporteDePago.General","Soporte de Pago por Centro de Trabajo"),
	SOPORTE_PAGO_COTIZANTE(6, "SoporteDePago.Por.Cotizantes","", "Soporte de Pago por Cotizante"),
	REPORTE_PAGO_COTIZANTE(7, "ReporteDePago.Por.Cotizantes","ReporteDePagoCotizantes", "Reporte De Pago Por Cotizante"),
	SOPORTE_PREVIO_PAGO(8, "SoportePrevioPago","SoportePrevioPago", "Soporte Para Pago"),
	CERTIFICADO_APORTES_COTIZANTE(9, "CertificadoAportes.Por.Cotizante","CertificadoAportesCotizante", "Certificado de Aportes Por Cotizante"),
	COMPROBANTE_PROYECCION_PAGO(10, "Comprobante.Proyeccion.Pago","ComprobanteProyeccionPago", "Comprobante de Proyeccion de Pago"),
	SOPORTE_HISTORICO_PAGOS(11, "SoporteHistoricoPagos","SoporteHistoricoPagos", "Soporte Historico de Pagos"),
	COMPROBANTE_PAGO_ANUAL(12, "ComprobanteDePagoAnual","ComprobanteDePagoAnual", "Comprobante de pagos anuales por administradora"),
	REPORTE_PLANILLAS_POR_LIQUIDADOR(13, "ReportePlanillasPorLiquidador","ReportePlanillasPorLiquidador", "Reporte Planillas Por Liquidador"),
	REPORTE_PLANILLAS_RUAF(14, "ReportePlanillasRuaf","ReportePlanillasRuaf", "Reporte Planillas Intervenidas Ruaf"),
	/**
	 * The id here and in the next constant is 1, the same as COMPROBANTE_PAGO. A lookup with 1
	 * through getTipoSoporteDePago therefore returns COMPROBANTE_PAGO, and these two consolidated
	 * constants are reachable only by direct reference.
	 */
	COMPROBANTE_PREVIO_PAGO_CONSOLIDADO(1, "SoportePrevioConsolidado","ComprobantePagoConsolidado", " Comprobante Previo Pago Consolidado"),
	COMPROBANTE_PAGO_CONSOLIDADO(1, "ComprobantePagoConsolidado","ComprobantePagoConsolidado", " Comprobante de Pago Consolidado");
		
	private Integer idTipoComprobante;
	private String nombreComprobante;
	/**
	 * Only archivoJasper has a setter. A change made through it applies to the shared constant for
	 * all callers.
	 */
	private String archivoJasper;
	private String descripcionAuditoria;
	
	/**
	 * Contructor de esta clase.
	 * @param idTipoComprobante id unico del tipo
	 * @param nombreComprobante nombre unico del tipo
	 * @param archivoJasper nombre del archivo jasper
	 * @param descripcionAuditoria descripcion para la auditoria
	 */	
	private TipoSoporteDePagoType(Integer idTipoComprobante, String nombreComprobante, String archivoJasper, String descripcionAuditoria) {
		this.idTipoComprobante = idTipoComprobante;
		this.nombreComprobante = nombreComprobante;
		this.archivoJasper = archivoJasper;
		this.descripcionAuditoria = descripcionAuditoria;
	}
	
	/**
	 * Metodo que permite obtener el id(TIPO_COMPROBANTE)
	 * Del reporte en un enum
	 * @return Integer id Unico de los reportes en el enum
	 */

	public Integer getIdTipoComprobante() {
		return idTipoComprobante;
	}
	
	/**
	 * Metodo que permite obtener el Nombre(TIPO_COMPROBANTE)
	 * Del reporte en un enum
	 * @return String nombre Unicos de los reportes en el enum
	 */
	public String getNombreComprobante() {
		return nombreComprobante;
	}
	/**
	 * Metodo que permite obtener el ArchivoJasper(TIPO_COMPROBANTE)
	 * Del reporte en un enum
	 * @return String archivoJasper Unicos de los reportes en el enum
	 */
	public String getArchivoJasper() {
		return archivoJasper;
	}
	

	/**
	 * Este Metodo se encarga de mirar cual de los enumerados tipos  de comprobante
	 * es para retornarlo
	 * @param idTipoComprobante Tipo de Comprobante de enum
	 * @return TipoSoporteDePagoType enum encontrado
	 */
	public static TipoSoporteDePagoType getTipoSoporteDePago(Integer idTipoComprobante){		
	
		// The checks run in a fixed order and return on the first id match, so the order decides
		// the result for shared ids. For example, an input of 1 stops at the COMPROBANTE_PAGO
		// check. A null or unknown id fails every check and reaches the final return null.
		if(TipoSoporteDePagoType.RECIBO_PAGO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.RECIBO_PAGO;
		if(TipoSoporteDePagoType.COMPROBANTE_PAGO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.COMPROBANTE_PAGO;
		if(TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL.getIdTipoComprobante().equals(idTipoComprobante))	return TipoSoporteDePagoType.SOPORTE_PAGO_GENERAL;
		if(TipoSoporteDePagoType.SOPORTE_PAGO_SUBSISTEMA_ADM.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.SOPORTE_PAGO_SUBSISTEMA_ADM;
		if(TipoSoporteDePagoType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO;
		if(TipoSoporteDePagoType.SOPORTE_PAGO_CENTRO_DE_TRABAJO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.SOPORTE_PAGO_CENTRO_DE_TRABAJO;
		if(TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.SOPORTE_PAGO_COTIZANTE;
		if(TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE;
		if(TipoSoporteDePagoType.SOPORTE_PREVIO_PAGO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.SOPORTE_PREVIO_PAGO;
		if(TipoSoporteDePagoType.CERTIFICADO_APORTES_COTIZANTE.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.CERTIFICADO_APORTES_COTIZANTE;
		if(TipoSoporteDePagoType.COMPROBANTE_PROYECCION_PAGO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.COMPROBANTE_PROYECCION_PAGO;
		if(TipoSoporteDePagoType.SOPORTE_HISTORICO_PAGOS.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.SOPORTE_HISTORICO_PAGOS;
		if(TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.COMPROBANTE_PAGO_ANUAL;
		if(TipoSoporteDePagoType.REPORTE_PLANILLAS_POR_LIQUIDADOR.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.REPORTE_PLANILLAS_POR_LIQUIDADOR;
		// These two checks can only match the id 1, and COMPROBANTE_PAGO has already returned for
		// that id, so they never succeed as written.
		if(TipoSoporteDePagoType.COMPROBANTE_PREVIO_PAGO_CONSOLIDADO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.COMPROBANTE_PREVIO_PAGO_CONSOLIDADO;
		if(TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.COMPROBANTE_PAGO_CONSOLIDADO;
		// REPORTE_PLANILLAS_RUAF is checked last, out of declaration order. Its id 14 is unique,
		// so it is still found.
		if(TipoSoporteDePagoType.REPORTE_PLANILLAS_RUAF.getIdTipoComprobante().equals(idTipoComprobante)) return TipoSoporteDePagoType.REPORTE_PLANILLAS_RUAF;		
		return null;
	}
	
	/**
	 * Metodo que permite cambiar el valor de archivo jasper
	 * Del reporte en un enum
	 * @param archivoJasper nombre del archivo jasper del reporte
	 */
	public void setArchivoJasper(String archivoJasper) {
		this.archivoJasper = archivoJasper;
	}

	public String getDescripcionAuditoria() {
		return descripcionAuditoria;
	}	
	
}
