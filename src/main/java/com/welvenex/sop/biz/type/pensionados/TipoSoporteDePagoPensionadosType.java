/*
 * Catalogs the pensioner payment supports; each constant carries a numeric type id, a support
 * name, a report template name held in archivoJasper and an audit description. Callers turn a
 * stored id back into a constant through getTipoSoporteDePago and then read the getters. Ids are
 * not unique: 1 is shared by three constants and 4 by two, so the order of the lookup's checks
 * decides which constant such an id yields. The template name is the only field that can change
 * after construction, through setArchivoJasper.
 */
package com.welvenex.sop.biz.type.pensionados;

import java.io.Serializable;

public enum TipoSoporteDePagoPensionadosType implements Serializable
{
	// COMPROBANTE DE PAGO
	COMPROBANTE_PAGO_PENSIONADO(new Integer(0),
			"ComprobanteDePago.Pensionados",
			"ComprobanteDePago.Pensionados",
			" Comprobante de Pago Para Pensionados"),
	SOPORTE_PAGO_GENERAL_PENSIONADO(new Integer(1),
			"SoporteDePago.General.Pensionados",
			"SoporteDePago.General.Pensionados",
			" Soporte de Pago General Para Pensionados"),
	SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO(new Integer(2),
			"SoporteDePago.Subsistema.Administradora.Pensionados",
			"",
			" Soporte de Pago por Subsistema y Administradora Para Pensionados"),
	SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO_PENSIONADO(new Integer(3),
			"SoporteDePago.Departamento.Municipio.Pensionados",
			"SoporteDePago.General.Pensionados",
			" Soporte de Pago por Departamento y Municipio Para Pensionados"),
	SOPORTE_PAGO_PENSIONADO(new Integer(4),
			"SoporteDePago.Por.Pensionado",
			"SoporteDePago.Cotizantes.Pensionados",
			"Soporte de Pago por Pensionado"),
	SOPORTE_PREVIO_PAGO_PENSIONADO(new Integer(5),
			"SoportePrevioPagoPensionado",
			"SoportePrevioPagoPensionado",
			"Soporte Para Pago Pensionado"),
	COMPROBANTE_PROYECCION_PAGO_PENSIONADO(new Integer(6),
			"Comprobante.Proyeccion.Pago.Pensionados",
			"ComprobanteProyeccionPagoPensionados",
			"Comprobante de Proyeccion de Pago Para Pensionados"),
	COMPROBANTE_PAGO_ANUAL_PENSIONADO(new Integer(7),
			"Comprobante.Pago.Anual.Pensionados",
			"ComprobanteDePagoAnual.Pensionados",
			"Comprobante de Pago Anual Para Pensionados" ),
	REPORTE_PAGO_COTIZANTE_PENSIONADO(new Integer(8),
			"ReporteDePago.Por.Pensionados",
			"ReporteDePagoCotizantes.pensionados",
			"Reporte de pago por Cotizante"),
	/**
	 * Shares id 1 with SOPORTE_PAGO_GENERAL_PENSIONADO, which the lookup checks first, so
	 * getTipoSoporteDePago never returns this constant or COMPROBANTE_PAGO_CONSOLIDADO.
	 */
	COMPROBANTE_PREVIO_PAGO_CONSOLIDADO(new Integer(1),
			"ComprobantePagoConsolidado.Pensionados",
			"ComprobantePagoConsolidado.Pensionados",
			" Comprobante Previo Pago Consolidado"),
			
	COMPROBANTE_PAGO_CONSOLIDADO(new Integer(1),
			"ComprobantePagoConsolidado.Pensionados",
			"ComprobantePagoConsolidado.Pensionados",
			" Comprobante de Pago Consolidado"),

	/**
	 * Shares id 4 and the support name with SOPORTE_PAGO_PENSIONADO but names a different
	 * template. The lookup has no branch for it, so code can only reach it by naming the constant
	 * directly.
	 */
	SOPORTE_PAGO_PENSIONADO_UNICO_PDF(new Integer(4),
			"SoporteDePago.Por.Pensionado",
			"SoporteDePago.Cotizantes.Pensionados.UnicoPDF",
			"Soporte de Pago por Pensionado");
	
	private Integer idTipoComprobante;
	
	private String nombreComprobante;
		
	/**
	 * Report template name, filled from the constructor's third argument. Unlike the other fields
	 * it can be replaced after construction.
	 */
	private String archivoJasper;
	
	private String descripcionAuditoria;
	
	/**
	 * The arguments fill, in order, the id, support name, template name and audit description. The
	 * parameter names differ from the fields they fill.
	 */
	TipoSoporteDePagoPensionadosType(Integer idTipoSoporte, String nombreComprobante, String nombreJasper, String descripcionAuditoria)
	{
		this.idTipoComprobante = idTipoSoporte;
		this.nombreComprobante = nombreComprobante;
		this.archivoJasper = nombreJasper;
		this.descripcionAuditoria = descripcionAuditoria;
	}

	/**
	 * @return the idTipoComprobante
	 */
	public Integer getIdTipoComprobante() {
		return idTipoComprobante;
	}

	/**
	 * @return the nombreComprobante
	 */
	public String getNombreComprobante() {
		return nombreComprobante;
	}

	/**
	 * @return the archivoJasper
	 */
	public String getArchivoJasper() {
		return archivoJasper;
	}
	
	/**
	 * Returns the first type whose id matches, or null if none does.
	 */
	public static TipoSoporteDePagoPensionadosType getTipoSoporteDePago(Integer idTipoComprobante) 
	{
		// Checks run in a fixed order and return on the first match, so id 1 always gives
		// SOPORTE_PAGO_GENERAL_PENSIONADO and id 4 always gives SOPORTE_PAGO_PENSIONADO. The
		// argument goes to equals on each constant's id, so a null argument matches nothing and
		// falls through to the end, as does any id outside 0 to 8.
		if (TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_PENSIONADO;
		}
		if (TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_GENERAL_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_GENERAL_PENSIONADO;
		}
		if (TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_SUBSISTEMA_ADM_PENSIONADO;
		}
		if (TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO_PENSIONADO;
		}
		if (TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_PENSIONADO;
		}
		
		if (TipoSoporteDePagoPensionadosType.SOPORTE_PREVIO_PAGO_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.SOPORTE_PREVIO_PAGO_PENSIONADO;
		}
		
		if (TipoSoporteDePagoPensionadosType.COMPROBANTE_PROYECCION_PAGO_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.COMPROBANTE_PROYECCION_PAGO_PENSIONADO;
		}
		
		if (TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_ANUAL_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_ANUAL_PENSIONADO;
		}
		
		if (TipoSoporteDePagoPensionadosType.COMPROBANTE_PREVIO_PAGO_CONSOLIDADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.COMPROBANTE_PREVIO_PAGO_CONSOLIDADO;
		}
		
		if (TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_CONSOLIDADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_CONSOLIDADO;
		}
		
		if (TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO.getIdTipoComprobante().equals(idTipoComprobante)) 
		{
			return TipoSoporteDePagoPensionadosType.REPORTE_PAGO_COTIZANTE_PENSIONADO;
		}

		
		
		return null;
	}

	/**
	 * Each enum constant is a single instance shared by the whole application. A template name set
	 * here is therefore seen by every later getArchivoJasper call on that constant until it is set
	 * again.
	 */
	public void setArchivoJasper(String archivoJasper) {
		this.archivoJasper = archivoJasper;
	}

	/**
	 * @return the descripcionAuditoria
	 */
	public String getDescripcionAuditoria() {
		return descripcionAuditoria;
	}

}
