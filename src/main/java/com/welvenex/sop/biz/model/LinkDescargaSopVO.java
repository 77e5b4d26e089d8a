/*
 * Mutable, serializable value holder for one download link. It holds a local file location, a file
 * name, a link text, the id of the notification it belongs to, and its own id. Every field is a
 * String or a Long, so no member is mutable. toString, clone, equals and hashCode all walk the
 * same five fields.
 */
package com.welvenex.sop.biz.model;

import com.lucasian.common.validator.annotation.Validador;

import java.io.Serializable;
import java.util.Arrays;

public final class LinkDescargaSopVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @Validador(nombre="urlLocalArchivo", longitud=200, requerido=false)
    private String urlLocalArchivo;

    @Validador(nombre="nombreArchivo", longitud=200, requerido=false)
    private String nombreArchivo;

    @Validador(nombre="textoLink", longitud=200, requerido=false)
    private String textoLink;

    /**
     * The only field marked requerido=true, yet the setter accepts null. Its longitud=20 matches
     * the width used for other Long ids in this package.
     */
    @Validador(nombre="idSoiNotifDescargaSop", longitud=20, requerido=true)
    private Long idSoiNotifDescargaSop;

    private Long idSoiLinkDescargaSop;

    public String getUrlLocalArchivo() {
        return urlLocalArchivo;
    }

    public String getNombreArchivo() {
        return nombreArchivo;
    }

    public String getTextoLink() {
        return textoLink;
    }

    public Long getIdSoiNotifDescargaSop() {
        return idSoiNotifDescargaSop;
    }

    public Long getIdSoiLinkDescargaSop() {
        return idSoiLinkDescargaSop;
    }

    public void setUrlLocalArchivo(String urlLocalArchivo) {
        this.urlLocalArchivo = urlLocalArchivo;
    }

    public void setNombreArchivo(String nombreArchivo) {
        this.nombreArchivo = nombreArchivo;
    }

    public void setTextoLink(String textoLink) {
        this.textoLink = textoLink;
    }

    public void setIdSoiNotifDescargaSop(Long idSoiNotifDescargaSop) {
        this.idSoiNotifDescargaSop = idSoiNotifDescargaSop;
    }

    public void setIdSoiLinkDescargaSop(Long idSoiLinkDescargaSop) {
        this.idSoiLinkDescargaSop = idSoiLinkDescargaSop;
    }

    @Override
    public String toString(){
        // Writes each field as a bracketed pair, and null prints as null; for example,
        // nombreArchivo a.pdf gives [nombreArchivo=a.pdf].
        StringBuilder sb = new StringBuilder();
        sb.append("[urlLocalArchivo="+urlLocalArchivo+"]");
        sb.append("[nombreArchivo="+nombreArchivo+"]");
        sb.append("[textoLink="+textoLink+"]");
        sb.append("[idSoiNotifDescargaSop="+idSoiNotifDescargaSop+"]");
        sb.append("[idSoiLinkDescargaSop="+idSoiLinkDescargaSop+"]");
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException{
        // Builds a new instance and assigns each field directly. Because every field is immutable,
        // this already yields a fully independent copy, and nothing needs deeper copying.
        LinkDescargaSopVO object = new LinkDescargaSopVO();

        object.urlLocalArchivo = this.urlLocalArchivo;

        object.nombreArchivo = this.nombreArchivo;

        object.textoLink = this.textoLink;

        object.idSoiNotifDescargaSop = this.idSoiNotifDescargaSop;

        object.idSoiLinkDescargaSop = this.idSoiLinkDescargaSop;

        return object;
    }

    @Override
    public boolean equals(Object obj){
        // instanceof rejects null and other types, so equals(null) returns false. The final class
        // keeps the comparison symmetric.
        if (!(obj instanceof LinkDescargaSopVO)) {
            return false;
        }
        LinkDescargaSopVO object = (LinkDescargaSopVO)obj;

        if (iguales(object.urlLocalArchivo, this.urlLocalArchivo) &&
            iguales(object.nombreArchivo, this.nombreArchivo) &&
            iguales(object.textoLink, this.textoLink) &&
            iguales(object.idSoiNotifDescargaSop, this.idSoiNotifDescargaSop) &&
            iguales(object.idSoiLinkDescargaSop, this.idSoiLinkDescargaSop)){
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode(){
        // Arrays.hashCode starts at 1 and folds in each field as 31 times the running value plus
        // that field's hash, with null counting 0. With only idSoiLinkDescargaSop set to 5, the
        // result is 31^5 + 5 = 28629156.
        return Arrays.hashCode(new Object[]{urlLocalArchivo, nombreArchivo, textoLink,
            idSoiNotifDescargaSop, idSoiLinkDescargaSop});
    }

    /**
     * Compares two values while tolerating null: two nulls are equal, and null never equals a
     * non-null value.
     */
    private static boolean iguales(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
