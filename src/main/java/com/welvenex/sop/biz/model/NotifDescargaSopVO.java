package com.welvenex.sop.biz.model;

import com.lucasian.common.validator.annotation.Validador;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

public final class NotifDescargaSopVO
    implements Serializable
{

    /**
     * Fixed at 1 so serialized instances stay compatible; change it only when the field layout
     * changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    @Validador(nombre = "vigente", longitud = 1, requerido = false)
    private Integer vigente;

    @Validador(nombre = "tipoLiquidacion", longitud = 20, requerido = false)
    private String tipoLiquidacion;

    @Validador(nombre = "tipoSoporte", longitud = 2, requerido = true)
    private Integer tipoSoporte;

    @Validador(nombre = "notificacionUsada", longitud = 1, requerido = true)
    private Integer notificacionUsada;

    @Validador(nombre = "numeroPlanilla", longitud = 20, requerido = false)
    private String numeroPlanilla;

    @Validador(nombre = "usuarioSolicitud", longitud = 200, requerido = false)
    private String usuarioSolicitud;

    @Validador(nombre = "fechaCreacion", longitud = 7, requerido = false)
    private Calendar fechaCreacion;

    @Validador(nombre = "idSoiAportante", longitud = 3, requerido = true)
    private Integer idSoiAportante;

    private Long idSoiNotifDescargaSop;

    /**
     * @return the vigente
     */
    public Integer getVigente()
    {
        return vigente;
    }

    /**
     * @return the tipoLiquidacion
     */
    public String getTipoLiquidacion()
    {
        return tipoLiquidacion;
    }

    /**
     * @return the tipoSoporte
     */
    public Integer getTipoSoporte()
    {
        return tipoSoporte;
    }

    /**
     * @return the notificacionUsada
     */
    public Integer getNotificacionUsada()
    {
        return notificacionUsada;
    }

    /**
     * @return the numeroPlanilla
     */
    public String getNumeroPlanilla()
    {
        return numeroPlanilla;
    }

    /**
     * @return the usuarioSolicitud
     */
    public String getUsuarioSolicitud()
    {
        return usuarioSolicitud;
    }

    /**
     * @return the fechaCreacion
     */
    public Calendar getFechaCreacion()
    {
        return fechaCreacion;
    }

    /**
     * @return the idSoiAportante
     */
    public Integer getIdSoiAportante()
    {
        return idSoiAportante;
    }

    /**
     * @return the idSoiNotifDescargaSop
     */
    public Long getIdSoiNotifDescargaSop()
    {
        return idSoiNotifDescargaSop;
    }

    /**
     * @param vigente
     *            the vigente to set
     */
    public void setVigente( Integer vigente )
    {
        this.vigente = vigente;
    }

    /**
     * @param tipoLiquidacion
     *            the tipoLiquidacion to set
     */
    public void setTipoLiquidacion( String tipoLiquidacion )
    {
        this.tipoLiquidacion = tipoLiquidacion;
    }

    /**
     * @param tipoSoporte
     *            the tipoSoporte to set
     */
    public void setTipoSoporte( Integer tipoSoporte )
    {
        this.tipoSoporte = tipoSoporte;
    }

    /**
     * @param notificacionUsada
     *            the notificacionUsada to set
     */
    public void setNotificacionUsada( Integer notificacionUsada )
    {
        this.notificacionUsada = notificacionUsada;
    }

    /**
     * @param numeroPlanilla
     *            the numeroPlanilla to set
     */
    public void setNumeroPlanilla( String numeroPlanilla )
    {
        this.numeroPlanilla = numeroPlanilla;
    }

    /**
     * @param usuarioSolicitud
     *            the usuarioSolicitud to set
     */
    public void setUsuarioSolicitud( String usuarioSolicitud )
    {
        this.usuarioSolicitud = usuarioSolicitud;
    }

    /**
     * @param fechaCreacion
     *            the fechaCreacion to set
     */
    public void setFechaCreacion( Calendar fechaCreacion )
    {
        this.fechaCreacion = fechaCreacion;
    }

    /**
     * @param idSoiAportante
     *            the idSoiAportante to set
     */
    public void setIdSoiAportante( Integer idSoiAportante )
    {
        this.idSoiAportante = idSoiAportante;
    }

    /**
     * @param idSoiNotifDescargaSop
     *            the idSoiNotifDescargaSop to set
     */
    public void setIdSoiNotifDescargaSop( Long idSoiNotifDescargaSop )
    {
        this.idSoiNotifDescargaSop = idSoiNotifDescargaSop;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Every field is printed, including usuarioSolicitud; fechaCreacion prints through
        // Calendar.toString, which is long and verbose.
        StringBuilder sb = new StringBuilder();
        sb.append( "[vigente=" + vigente + "]" );
        sb.append( "[tipoLiquidacion=" + tipoLiquidacion + "]" );
        sb.append( "[tipoSoporte=" + tipoSoporte + "]" );
        sb.append( "[notificacionUsada=" + notificacionUsada + "]" );
        sb.append( "[numeroPlanilla=" + numeroPlanilla + "]" );
        sb.append( "[usuarioSolicitud=" + usuarioSolicitud + "]" );
        sb.append( "[fechaCreacion=" + fechaCreacion + "]" );
        sb.append( "[idSoiAportante=" + idSoiAportante + "]" );
        sb.append( "[idSoiNotifDescargaSop=" + idSoiNotifDescargaSop + "]" );
        return sb.toString();
    }

    /**
     * M&eacute;todo que realiza una copia del objeto; la fecha de creaci&oacute;n se clona, los dem&aacute;s campos se
     * copian por referencia
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // Builds a new instance instead of calling super.clone, so the CloneNotSupportedException
        // in the signature is never actually thrown here.
        NotifDescargaSopVO object = new NotifDescargaSopVO();
        object.vigente = vigente;
        object.tipoLiquidacion = tipoLiquidacion;
        object.tipoSoporte = tipoSoporte;
        object.notificacionUsada = notificacionUsada;
        object.numeroPlanilla = numeroPlanilla;
        object.usuarioSolicitud = usuarioSolicitud;
        // Calendar is mutable, so it is deep-copied to keep the copy's date independent of the
        // original. The Integer, Long and String fields are immutable, so sharing their references
        // is enough.
        if ( fechaCreacion != null )
        {
            object.fechaCreacion = (Calendar) fechaCreacion.clone();
        }
        else
        {
            object.fechaCreacion = null;
        }
        object.idSoiAportante = idSoiAportante;
        object.idSoiNotifDescargaSop = idSoiNotifDescargaSop;
        return object;
    }

    /**
     * M&eacute;todo que determina si el bean contiene datos iguales a si mismo
     * 
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals( Object obj )
    {
        // A null argument fails instanceof and returns false. Because the class is final,
        // instanceof cannot admit subclasses that would make equality asymmetric.
        if ( !( obj instanceof NotifDescargaSopVO ) )
        {
            return false;
        }
        NotifDescargaSopVO object = (NotifDescargaSopVO) obj;
        // All nine fields take part, including the id; two beans with equal data but different ids
        // are not equal. Calendar.equals also compares time zone and lenient settings, not only
        // the instant. hashCode uses the same nine fields, so equal beans hash alike.
        if ( iguales( object.vigente, vigente ) && iguales( object.tipoLiquidacion, tipoLiquidacion )
            && iguales( object.tipoSoporte, tipoSoporte ) && iguales( object.notificacionUsada, notificacionUsada )
            && iguales( object.numeroPlanilla, numeroPlanilla ) && iguales( object.usuarioSolicitud, usuarioSolicitud )
            && iguales( object.fechaCreacion, fechaCreacion ) && iguales( object.idSoiAportante, idSoiAportante )
            && iguales( object.idSoiNotifDescargaSop, idSoiNotifDescargaSop ) )
        {
            return true;
        }
        return false;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        return Arrays.hashCode( new Object[] { vigente, tipoLiquidacion, tipoSoporte, notificacionUsada, numeroPlanilla,
            usuarioSolicitud, fechaCreacion, idSoiAportante, idSoiNotifDescargaSop } );
    }

    /**
     * Compara dos valores admitiendo nulos
     */
    private static boolean iguales( Object primero, Object segundo )
    {
        // Null-tolerant comparison: two nulls are equal, and null versus a value is not.
        return primero == null ? segundo == null : primero.equals( segundo );
    }

}
