/*
 * Adapts a plain, fully loaded collection of PlanillaSoporteCotizanteDTO to the
 * PlanillaSoporteCotizanteCollectionDTO contract. Both iteration and size are answered directly
 * from that collection.
 */
package com.welvenex.sop.biz.transfer;

import java.util.Collection;
import java.util.Iterator;

public class PlanillaSoporteCotizanteCollectionNoPaginadoDTO extends
        PlanillaSoporteCotizanteCollectionDTO {

    private Collection<PlanillaSoporteCotizanteDTO> listadoCotizantes = null;

    /**
     * Keeps the given collection by reference without copying it, so later changes to it show up
     * in getSize and in iteration. A null collection makes both overridden methods throw
     * NullPointerException.
     */
    public PlanillaSoporteCotizanteCollectionNoPaginadoDTO(
            Collection<PlanillaSoporteCotizanteDTO> listadoCotizantes) {
        super();
        this.listadoCotizantes = listadoCotizantes;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO#getComponenteIterador
     * ()
     */
    @Override
    public Iterator<PlanillaSoporteCotizanteDTO> getComponenteIterador() {

        return this.listadoCotizantes.iterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO#getSize()
     */
    @Override
    public int getSize() {

        return this.listadoCotizantes.size();
    }

}
