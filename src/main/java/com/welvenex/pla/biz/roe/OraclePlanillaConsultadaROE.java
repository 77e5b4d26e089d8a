package com.welvenex.pla.biz.roe;

/**
 * Consulta de planillas del modulo pla. El modulo de soportes solo la nombra por su clase, para el
 * nombre de dos de sus loggers; no llama a ninguno de sus miembros.
 */
public class OraclePlanillaConsultadaROE {
}
