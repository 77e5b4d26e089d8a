/*
 * Mutable, serializable value holder for one record: a name, an identification number and its
 * type, the creating user and date, an active flag, and the record's own id. Callers fill it
 * through setters. toString, clone, equals and hashCode each list the same seven fields, so a new
 * field must be added to all four to keep them consistent with one another.
 */
package com.welvenex.sop.biz.model;

import com.lucasian.common.validator.annotation.Validador;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public final class ApteDescargaSopVO implements Serializable {
    /**
     * Fixed rather than computed from the class shape, so editing members does not by itself
     * change the serialization identifier.
     */
    private static final long serialVersionUID = 1L;

    @Validador(nombre="razonSocial", longitud=200, requerido=false)
    private String razonSocial;

    @Validador(nombre="usuarioCreacion", longitud=200, requerido=false)
    private String usuarioCreacion;

    @Validador(nombre="fechaCreacion", longitud=7, requerido=false)
    private Calendar fechaCreacion;

    @Validador(nombre="vigente", longitud=1, requerido=true)
    private Integer vigente;

    @Validador(nombre="numeroIdentificacion", longitud=20, requerido=false)
    private String numeroIdentificacion;

    @Validador(nombre="idSoiTpIdentificacion", longitud=3, requerido=true)
    private Integer idSoiTpIdentificacion;

    private Long idSoiApteDescargaSop;

    public String getRazonSocial() {
        return razonSocial;
    }

    public String getUsuarioCreacion() {
        return usuarioCreacion;
    }

    /**
     * Returns the stored Calendar itself. Changing it through this reference changes this object's
     * equals and hashCode, so use clone when an independent date is needed.
     */
    public Calendar getFechaCreacion() {
        return fechaCreacion;
    }

    public Integer getVigente() {
        return vigente;
    }

    public String getNumeroIdentificacion() {
        return numeroIdentificacion;
    }

    public Integer getIdSoiTpIdentificacion() {
        return idSoiTpIdentificacion;
    }

    public Long getIdSoiApteDescargaSop() {
        return idSoiApteDescargaSop;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public void setUsuarioCreacion(String usuarioCreacion) {
        this.usuarioCreacion = usuarioCreacion;
    }

    public void setFechaCreacion(Calendar fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public void setVigente(Integer vigente) {
        this.vigente = vigente;
    }

    public void setNumeroIdentificacion(String numeroIdentificacion) {
        this.numeroIdentificacion = numeroIdentificacion;
    }

    public void setIdSoiTpIdentificacion(Integer idSoiTpIdentificacion) {
        this.idSoiTpIdentificacion = idSoiTpIdentificacion;
    }

    public void setIdSoiApteDescargaSop(Long idSoiApteDescargaSop) {
        this.idSoiApteDescargaSop = idSoiApteDescargaSop;
    }

    @Override
    public String toString(){
        // Writes each field as a bracketed pair, and null prints as null; for example, vigente 1
        // gives [vigente=1]. The date part comes from Calendar.toString and is long.
        StringBuilder sb = new StringBuilder();
        sb.append("[razonSocial="+razonSocial+"]");
        sb.append("[usuarioCreacion="+usuarioCreacion+"]");
        sb.append("[fechaCreacion="+fechaCreacion+"]");
        sb.append("[vigente="+vigente+"]");
        sb.append("[numeroIdentificacion="+numeroIdentificacion+"]");
        sb.append("[idSoiTpIdentificacion="+idSoiTpIdentificacion+"]");
        sb.append("[idSoiApteDescargaSop="+idSoiApteDescargaSop+"]");
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException{
        // Builds a new instance instead of calling super.clone. Strings and wrapper numbers are
        // shared because they are immutable, and only the Calendar is copied, so the copy's date
        // can change without touching this one.
        ApteDescargaSopVO object = new ApteDescargaSopVO();

        object.razonSocial = this.razonSocial;

        object.usuarioCreacion = this.usuarioCreacion;

        if (this.fechaCreacion != null){
            object.fechaCreacion = (Calendar)this.fechaCreacion.clone();
        }
        else {
            object.fechaCreacion = null;
        }

        object.vigente = this.vigente;

        object.numeroIdentificacion = this.numeroIdentificacion;

        object.idSoiTpIdentificacion = this.idSoiTpIdentificacion;

        object.idSoiApteDescargaSop = this.idSoiApteDescargaSop;

        return object;
    }

    @Override
    public boolean equals(Object obj){
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make the comparison asymmetric.
        if (!(obj instanceof ApteDescargaSopVO)){
            return false;
        }
        ApteDescargaSopVO object = (ApteDescargaSopVO)obj;

        if (iguales(object.razonSocial, this.razonSocial) &&
            iguales(object.usuarioCreacion, this.usuarioCreacion) &&
            iguales(object.fechaCreacion, this.fechaCreacion) &&
            iguales(object.vigente, this.vigente) &&
            iguales(object.numeroIdentificacion, this.numeroIdentificacion) &&
            iguales(object.idSoiTpIdentificacion, this.idSoiTpIdentificacion) &&
            iguales(object.idSoiApteDescargaSop, this.idSoiApteDescargaSop)){
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode(){
        // Arrays.hashCode starts at 1 and folds in each field as 31 times the running value plus
        // that field's hash, with null counting 0. Seven null fields give 31^7, which wraps in int
        // to 1742810335.
        return Arrays.hashCode(new Object[]{razonSocial, usuarioCreacion, fechaCreacion, vigente,
            numeroIdentificacion, idSoiTpIdentificacion, idSoiApteDescargaSop});
    }

    /**
     * Compares two values while tolerating null: two nulls are equal, and null never equals a
     * non-null value.
     */
    private static boolean iguales(Object a, Object b){
        return a == null ? b == null : a.equals(b);
    }
}
