/*
 * Mutable, serializable value holder for a generation record. It carries creation and modification
 * audit data, an optional support-type id and sheet id, a generation state, and its own id.
 * toString, clone, hashCode and equals cover the same ten fields, so a new field belongs in all
 * four. The two Calendar fields are the only mutable members, and clone copies both. Here hashCode
 * is declared before equals, and the helper iguales sits between them.
 */
package com.welvenex.sop.biz.model;

import com.lucasian.common.validator.annotation.Validador;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public final class GeneracionSoporteVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The modification group (date, IP, user) is declared optional. The creation group further
     * down is declared required.
     */
    @Validador(nombre="fechaModificacion", longitud=7, requerido=false)
    private Calendar fechaModificacion;

    @Validador(nombre="ipModificacion", longitud=50, requerido=false)
    private String ipModificacion;

    @Validador(nombre="usuarioModificacion", longitud=100, requerido=false)
    private String usuarioModificacion;

    @Validador(nombre="fechaCreacion", longitud=7, requerido=true)
    private Calendar fechaCreacion;

    @Validador(nombre="ipCreacion", longitud=50, requerido=true)
    private String ipCreacion;

    @Validador(nombre="usuarioCreacion", longitud=100, requerido=true)
    private String usuarioCreacion;

    /**
     * Allows longitud=2, one more than the same field in GeneracionSopPenVO.
     */
    @Validador(nombre="idTipoSoporte", longitud=2, requerido=false)
    private Integer idTipoSoporte;

    @Validador(nombre="idPlanilla", longitud=20, requerido=false)
    private Long idPlanilla;

    @Validador(nombre="estadoGeneracion", longitud=1, requerido=true)
    private Integer estadoGeneracion;

    private Long idSoiGeneracionSoporte;

    /**
     * Returns the stored Calendar itself, as does getFechaCreacion. Mutating a returned date
     * changes this object's hashCode, so such objects should not be changed while held in a
     * hash-based collection.
     */
    public Calendar getFechaModificacion() {
        return fechaModificacion;
    }

    public String getIpModificacion() {
        return ipModificacion;
    }

    public String getUsuarioModificacion() {
        return usuarioModificacion;
    }

    public Calendar getFechaCreacion() {
        return fechaCreacion;
    }

    public String getIpCreacion() {
        return ipCreacion;
    }

    public String getUsuarioCreacion() {
        return usuarioCreacion;
    }

    public Integer getIdTipoSoporte() {
        return idTipoSoporte;
    }

    public Long getIdPlanilla() {
        return idPlanilla;
    }

    public Integer getEstadoGeneracion() {
        return estadoGeneracion;
    }

    public Long getIdSoiGeneracionSoporte() {
        return idSoiGeneracionSoporte;
    }

    public void setFechaModificacion(Calendar fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public void setIpModificacion(String ipModificacion) {
        this.ipModificacion = ipModificacion;
    }

    public void setUsuarioModificacion(String usuarioModificacion) {
        this.usuarioModificacion = usuarioModificacion;
    }

    public void setFechaCreacion(Calendar fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public void setIpCreacion(String ipCreacion) {
        this.ipCreacion = ipCreacion;
    }

    public void setUsuarioCreacion(String usuarioCreacion) {
        this.usuarioCreacion = usuarioCreacion;
    }

    public void setIdTipoSoporte(Integer idTipoSoporte) {
        this.idTipoSoporte = idTipoSoporte;
    }

    public void setIdPlanilla(Long idPlanilla) {
        this.idPlanilla = idPlanilla;
    }

    public void setEstadoGeneracion(Integer estadoGeneracion) {
        this.estadoGeneracion = estadoGeneracion;
    }

    public void setIdSoiGeneracionSoporte(Long idSoiGeneracionSoporte) {
        this.idSoiGeneracionSoporte = idSoiGeneracionSoporte;
    }

    @Override
    public String toString(){
        // Writes each field as a bracketed pair in declaration order, and null prints as null; for
        // example, idTipoSoporte 2 gives [idTipoSoporte=2].
        StringBuilder sb = new StringBuilder();
        sb.append("[fechaModificacion="+fechaModificacion+"]");
        sb.append("[ipModificacion="+ipModificacion+"]");
        sb.append("[usuarioModificacion="+usuarioModificacion+"]");
        sb.append("[fechaCreacion="+fechaCreacion+"]");
        sb.append("[ipCreacion="+ipCreacion+"]");
        sb.append("[usuarioCreacion="+usuarioCreacion+"]");
        sb.append("[idTipoSoporte="+idTipoSoporte+"]");
        sb.append("[idPlanilla="+idPlanilla+"]");
        sb.append("[estadoGeneracion="+estadoGeneracion+"]");
        sb.append("[idSoiGeneracionSoporte="+idSoiGeneracionSoporte+"]");
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException{
        // Builds a new instance without calling super.clone. Both Calendars are copied when
        // non-null, and the remaining immutable values are shared. The declared
        // CloneNotSupportedException is never thrown by this body.
        GeneracionSoporteVO object = new GeneracionSoporteVO();

        if (this.fechaModificacion != null){
            object.fechaModificacion = (Calendar)this.fechaModificacion.clone();
        }
        else {
            object.fechaModificacion = null;
        }

        object.ipModificacion = this.ipModificacion;

        object.usuarioModificacion = this.usuarioModificacion;

        if (this.fechaCreacion != null){
            object.fechaCreacion = (Calendar)this.fechaCreacion.clone();
        }
        else {
            object.fechaCreacion = null;
        }

        object.ipCreacion = this.ipCreacion;

        object.usuarioCreacion = this.usuarioCreacion;

        object.idTipoSoporte = this.idTipoSoporte;

        object.idPlanilla = this.idPlanilla;

        object.estadoGeneracion = this.estadoGeneracion;

        object.idSoiGeneracionSoporte = this.idSoiGeneracionSoporte;

        return object;
    }

    @Override
    public int hashCode(){
        // Arrays.hashCode starts at 1 and folds in each field as 31 times the running value plus
        // that field's hash, with null counting 0. Ten null fields give 31^10, which overflows int
        // to -1796951359. It uses the same fields as equals, so equal objects hash the same.
        return Arrays.hashCode(new Object[]{fechaModificacion, ipModificacion, usuarioModificacion,
            fechaCreacion, ipCreacion, usuarioCreacion, idTipoSoporte, idPlanilla,
            estadoGeneracion, idSoiGeneracionSoporte});
    }

    /**
     * Compares two values while tolerating null: two nulls are equal, and null never equals a
     * non-null value.
     */
    private static boolean iguales(Object a, Object b){
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object obj){
        // instanceof is false for null and for other types. Since the class is final, a.equals(b)
        // and b.equals(a) agree.
        if (!(obj instanceof GeneracionSoporteVO)){
            return false;
        }
        GeneracionSoporteVO object = (GeneracionSoporteVO)obj;

        // All ten fields must match, and the && chain stops at the first mismatch. The Calendars
        // are compared with Calendar.equals, so time zone and other calendar settings count as
        // well as the instant.
        if (iguales(object.fechaModificacion, this.fechaModificacion) &&
            iguales(object.ipModificacion, this.ipModificacion) &&
            iguales(object.usuarioModificacion, this.usuarioModificacion) &&
            iguales(object.fechaCreacion, this.fechaCreacion) &&
            iguales(object.ipCreacion, this.ipCreacion) &&
            iguales(object.usuarioCreacion, this.usuarioCreacion) &&
            iguales(object.idTipoSoporte, this.idTipoSoporte) &&
            iguales(object.idPlanilla, this.idPlanilla) &&
            iguales(object.estadoGeneracion, this.estadoGeneracion) &&
            iguales(object.idSoiGeneracionSoporte, this.idSoiGeneracionSoporte)){
            return true;
        }
        else {
            return false;
        }
    }
}
