/*
 * Adapts an already-loaded collection of pensioner contributors to the collection contract, with
 * iteration and size both delegating straight to it.
 */
package com.welvenex.sop.biz.transfer.pensionados;

import java.util.Collection;
import java.util.Iterator;

public class PlanillaSoporteCotizantePensionadoCollectionNoPaginadoDTO extends
                PlanillaSoporteCotizantePensionadoCollectionDTO
{

    /**
     * Holds the caller's collection reference as given; if it is null, getComponenteIterador and
     * getSize throw NullPointerException.
     */
    private Collection<PlanillaSoporteCotizantePensionadoDTO> listadoCotizantesPensionados = null;

    public PlanillaSoporteCotizantePensionadoCollectionNoPaginadoDTO(
                    Collection<PlanillaSoporteCotizantePensionadoDTO> listadoCotizantes)
    {
        listadoCotizantesPensionados = listadoCotizantes;
    }

    @Override
    public Iterator<PlanillaSoporteCotizantePensionadoDTO> getComponenteIterador()
    {
        return listadoCotizantesPensionados.iterator();
    }

    @Override
    public int getSize()
    {
        return listadoCotizantesPensionados.size();
    }

}
