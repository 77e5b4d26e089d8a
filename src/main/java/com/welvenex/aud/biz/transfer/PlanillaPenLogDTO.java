package com.welvenex.aud.biz.transfer;

/**
 * Registro de auditoria de un evento sobre una planilla de pensionados.
 * Usa los mismos campos que PlanillaLogDTO (sin llenar los del responsable),
 * de modo que TrazabilidadRegistroDG lo recibe como PlanillaLogDTO o por su propia sobrecarga.
 */
public class PlanillaPenLogDTO extends PlanillaLogDTO {

}
