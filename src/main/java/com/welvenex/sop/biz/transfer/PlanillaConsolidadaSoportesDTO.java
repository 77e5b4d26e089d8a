/*
 * Carries the outcome of generating consolidated supports. This covers the generated file's path
 * and absolute path, how many supports were requested and how many were not sent, the absolute
 * path of the file for the unsent ones, a String-keyed map of per-cotizante mail entries, and the
 * EnvioSoporteType used. Every member is a plain field with a getter and a setter, and nothing is
 * computed or validated.
 */
package com.welvenex.sop.biz.transfer;

import com.welvenex.sop.biz.type.EnvioSoporteType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class PlanillaConsolidadaSoportesDTO  implements Serializable {

    private static final long serialVersionUID = 1L;
    private String pathArchivoGenerado;
    private String absolutePathArchivoGenerado;
    /**
     * Both counters start at 0 rather than null, so a caller can read or unbox them before any
     * setter runs. The setters still accept null, and a later unboxing of a null counter would
     * throw NullPointerException.
     */
    private Integer numeroSoportesSolicitados = 0;
    private Integer numeroSoportesNoEnviados = 0;
    private String absolutePathArchivoGeneradoDeSoportesNoEnviados;
    /**
     * Stays null until it is set. The setter and getter hand over the same map instance, so
     * changes made by either side are visible to the other.
     */
    private Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> absolutePathArchivoCorreoPorCotizante;
    private EnvioSoporteType envioSoporteType;

    public String getAbsolutePathArchivoGenerado() {
        return absolutePathArchivoGenerado;
    }
    public void setAbsolutePathArchivoGenerado(String absolutePathArchivoGenerado) {
        this.absolutePathArchivoGenerado = absolutePathArchivoGenerado;
    }
    public EnvioSoporteType getEnvioSoporteType() {
        return envioSoporteType;
    }
    public void setEnvioSoporteType(EnvioSoporteType envioSoporteType) {
        this.envioSoporteType = envioSoporteType;
    }
    public String getPathArchivoGenerado() {
        return pathArchivoGenerado;
    }
    public void setPathArchivoGenerado(String pathArchivoGenerado) {
        this.pathArchivoGenerado = pathArchivoGenerado;
    }
    public Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> getAbsolutePathArchivoCorreoPorCotizante() {
        return absolutePathArchivoCorreoPorCotizante;
    }
    public void setAbsolutePathArchivoCorreoPorCotizante(
            Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> absolutePathArchivoCorreoPorCotizante) {
        this.absolutePathArchivoCorreoPorCotizante = absolutePathArchivoCorreoPorCotizante;
    }
    public String getAbsolutePathArchivoGeneradoDeSoportesNoEnviados() {
        return absolutePathArchivoGeneradoDeSoportesNoEnviados;
    }
    public void setAbsolutePathArchivoGeneradoDeSoportesNoEnviados(
            String absolutePathArchivoGeneradoDeSoportesNoEnviados) {
        this.absolutePathArchivoGeneradoDeSoportesNoEnviados = absolutePathArchivoGeneradoDeSoportesNoEnviados;
    }
    public Integer getNumeroSoportesSolicitados() {
        return numeroSoportesSolicitados;
    }
    public void setNumeroSoportesSolicitados(Integer numeroSoportesSolicitados) {
        this.numeroSoportesSolicitados = numeroSoportesSolicitados;
    }
    public Integer getNumeroSoportesNoEnviados() {
        return numeroSoportesNoEnviados;
    }
    public void setNumeroSoportesNoEnviados(Integer numeroSoportesNoEnviados) {
        this.numeroSoportesNoEnviados = numeroSoportesNoEnviados;
    }

}
