/*
 * Exposes the pensioner contributors that match a filter as a paged collection backed by the
 * database. The constructor reads the total count first. It then builds one iterator that loads
 * rows page by page through the ROE created from the given connection. getSize reports that count,
 * and getComponenteIterador hands back that same iterator after rewinding its counters.
 */
package com.welvenex.sop.biz.transfer.pensionados;

import com.welvenex.sop.biz.roe.pensionados.OracleSoportesPlanillaCotizantesPensionadosROE;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.util.Iterator;

public class PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO extends
                PlanillaSoporteCotizantePensionadoCollectionDTO
{

    private PlanillaSoporteCotizantePensionadoIteratorDTO planillaSoporteCotizantePensionadoIteratorDTO = null;
    private OracleSoportesPlanillaCotizantesPensionadosROE oracleSoportesPlanillaCotizantesPensionadosROE = null;

    public PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO(Connection conn,
                    PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
    {
        // The ROE must be assigned before the iterator is built, because the iterator constructor
        // reads it back through getOracleSoportesPlanillaCotizantesPensionadosROE to load the
        // first page.
        oracleSoportesPlanillaCotizantesPensionadosROE = new OracleSoportesPlanillaCotizantesPensionadosROE(
                        conn);
        // The count is stored in the inherited field that the iterator's hasNext compares against,
        // so it must be set before any iteration starts.
        cantidadCotizantes = oracleSoportesPlanillaCotizantesPensionadosROE
                        .consultarCantidadDeCotizantes(planillaSoportesFilterDTO);
        planillaSoporteCotizantePensionadoIteratorDTO = new PlanillaSoporteCotizantePensionadoIteratorDTO(
                        this, planillaSoportesFilterDTO);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionDTO
     * #getComponenteIterador()
     */
    @Override
    public Iterator<PlanillaSoporteCotizantePensionadoDTO> getComponenteIterador()
    {
        // Rewinding the counters lets hasNext start over against the total count; every call
        // returns the same instance, so iterations in progress share this state.
        planillaSoporteCotizantePensionadoIteratorDTO.setCountCotizantes(0);
        planillaSoporteCotizantePensionadoIteratorDTO.setNumPagina(1);
        return planillaSoporteCotizantePensionadoIteratorDTO;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.welvenex.sop.biz.transfer.pensionados.PlanillaSoporteCotizantePensionadoCollectionDTO
     * #getSize()
     */
    @Override
    public int getSize()
    {
        return (int) getCantidadCotizantes();
    }

    /**
     * @return the oracleSoportesPlanillaCotizantesPensionadosROE
     */
    public OracleSoportesPlanillaCotizantesPensionadosROE getOracleSoportesPlanillaCotizantesPensionadosROE()
    {
        return oracleSoportesPlanillaCotizantesPensionadosROE;
    }

}
