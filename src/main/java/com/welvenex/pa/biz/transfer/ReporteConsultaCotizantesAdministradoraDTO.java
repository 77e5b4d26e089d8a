package com.welvenex.pa.biz.transfer;

/**
 * Fila del reporte PDF de la consulta de cotizantes por administradora.
 * Sus elementos se entregan a un JRBeanCollectionDataSource; el codigo no lee ningun miembro.
 */
public class ReporteConsultaCotizantesAdministradoraDTO {

}
