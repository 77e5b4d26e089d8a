/*
 * Walks the database rows for a filter in pages of NUM_REGS, keeping only one page in memory at a
 * time. The constructor loads page 1, and next() fetches the following page when the current one
 * runs out. When the filter is a PlanillaSoporteCotizantesFilterDTO that is not set to generate
 * for all contributors, support emails are assigned to each page. The number of elements returned
 * is set by the total count held in the owning paginated collection, not by the rows fetched; that
 * collection resets countCotizantes and numPagina through the setters before handing this iterator
 * out.
 */
package com.welvenex.sop.biz.transfer.pensionados;

import com.welvenex.sop.biz.roe.OracleSoportesPlanillaCotizantesROE;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class PlanillaSoporteCotizantePensionadoIteratorDTO implements
                Iterator<PlanillaSoporteCotizantePensionadoDTO>
{
    private static final Logger logger = Logger.getLogger(OracleSoportesPlanillaCotizantesROE.class.getName());
    /**
     * The owning collection supplies both the ROE used for every page query and the total count
     * that ends iteration.
     */
    private PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO planillaSoporteCotizantePensionadoCollectionPaginadoDTO = null;
    /**
     * Iterates over the currently loaded page only, and is replaced each time a new page is
     * fetched.
     */
    private Iterator<PlanillaSoporteCotizantePensionadoDTO> iterador = null;
    private PlanillaSoportesFilterDTO planillaSoportesFilterDTO = null;
    /**
     * Rows requested per page: with a total of 2500 and full pages, next() requests page 2 on its
     * 1001st call and page 3 on its 2001st.
     */
    private static final int NUM_REGS = 1000;

    /**
     * Counts the elements handed out so far, and also serves as the 1-based consecutivo stamped on
     * each one.
     */
    private int countCotizantes = 0;
    /**
     * Page number last requested; it starts at 1 for the constructor's query.
     */
    private int numPagina = 1;

    /**
     * Constructor con parametros. Carga la primera pagina de cotizantes
     * correspondientes al filtro y, si no se genera por todos los cotizantes,
     * les asigna el email para el envio del soporte.
     * 
     * @param planillaSoporteCotizantePensionadoCollectionPaginadoDTO
     * @param planillaSoportesFilterDTO
     * @throws ApplicationException
     */
    PlanillaSoporteCotizantePensionadoIteratorDTO(
                    PlanillaSoporteCotizantePensionadoCollectionPaginadoDTO planillaSoporteCotizantePensionadoCollectionPaginadoDTO,
                    PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
    {
        this.planillaSoporteCotizantePensionadoCollectionPaginadoDTO = planillaSoporteCotizantePensionadoCollectionPaginadoDTO;
        this.planillaSoportesFilterDTO = planillaSoportesFilterDTO;
        Collection<PlanillaSoporteCotizantePensionadoDTO> lista = planillaSoporteCotizantePensionadoCollectionPaginadoDTO
                        .getOracleSoportesPlanillaCotizantesPensionadosROE()
                        .consultarPlanillaCotizantePensionados(planillaSoportesFilterDTO,
                                        numPagina, NUM_REGS);

        // Emails are assigned to the first page here. Pages fetched later in next() go through
        // setEmailCotizanteParaSoporte as well.
        if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO)
        {
            if (!((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO)
                            .isGenerarPorTodosLosCotizantes())
            {
                setEmailCotizanteParaSoporte(lista, planillaSoportesFilterDTO);
            }
        }
        iterador = lista.iterator();

    }

    /**
     * @param lista
     * @param planillaSoportesFilterDTO
     */
    public void setEmailCotizanteParaSoporte(Collection<PlanillaSoporteCotizantePensionadoDTO> lista,
                    PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
    {
        String email = null;
        for (PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizante : lista)
        {
            // Rows are left untouched when the filter is of any other type.
            if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO)
            {
                // The filter computes the address from each pensioner's basic data, and the result
                // is written back onto that same data object, so the list is changed in place.
                email = ((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO)
                                .getEmailParaSoportePensionados(planillaSoporteCotizante
                                                .getDatosBasicosPensionadoVO(),
                                                planillaSoportesFilterDTO);
                planillaSoporteCotizante.getDatosBasicosPensionadoVO()
                                .setEmailPensionadoParaEnvioSoporte(email);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        // Iteration ends by count rather than by remaining rows, so exactly the total from the
        // collection's count query is returned, whatever the page queries yield.
        return countCotizantes < planillaSoporteCotizantePensionadoCollectionPaginadoDTO
                        .getCantidadCotizantes();
    }

    /*
     * (non-Javadoc)
     * @see java.util.Iterator#next()
     */
    @Override
    public PlanillaSoporteCotizantePensionadoDTO next()
    {
        PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO = null;
        // The count is incremented before fetching, so the first element gets consecutivo 1.
        countCotizantes++;

        // Consulta a BD por bloques de NUM_REGS registros.
        if (iterador.hasNext())
        {
            planillaSoporteCotizantePensionadoDTO = iterador.next();
        }
        // The current page is exhausted, so the page number is advanced and the next page is
        // queried with the same filter.
        if (planillaSoporteCotizantePensionadoDTO == null)
        {
            numPagina++;
            try
            {
                Collection<PlanillaSoporteCotizantePensionadoDTO> lista = planillaSoporteCotizantePensionadoCollectionPaginadoDTO
                                .getOracleSoportesPlanillaCotizantesPensionadosROE()
                                .consultarPlanillaCotizantePensionados(planillaSoportesFilterDTO,
                                                numPagina, NUM_REGS);
                if (planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO
                                && !((PlanillaSoporteCotizantesFilterDTO) planillaSoportesFilterDTO)
                                                .isGenerarPorTodosLosCotizantes())
                {
                    setEmailCotizanteParaSoporte(lista, planillaSoportesFilterDTO);
                }
                iterador = lista.iterator();
                if (iterador.hasNext())
                {
                    planillaSoporteCotizantePensionadoDTO = iterador.next();
                }
                else
                {
                    // An empty page still yields a blank DTO, so the count-driven loop can reach
                    // its total.
                    planillaSoporteCotizantePensionadoDTO = new PlanillaSoporteCotizantePensionadoDTO();
                }
            }
            catch (ApplicationException e)
            {
                // The error is only logged here; the method does not rethrow it.
                logger.error("Error en la consulta paginada Codigo Exception " + e.getCodigo(), e);
            }
        }
        planillaSoporteCotizantePensionadoDTO.setConsecutivo(countCotizantes);
        return planillaSoporteCotizantePensionadoDTO;
    }

    /*
     * (non-Javadoc)
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove()
    {
    }

    /**
     * @return the countCotizantes
     */
    public int getCountCotizantes()
    {
        return countCotizantes;
    }

    /**
     * @param countCotizantes the countCotizantes to set
     */
    public void setCountCotizantes(int countCotizantes)
    {
        this.countCotizantes = countCotizantes;
    }

    /**
     * @return the numPagina
     */
    public int getNumPagina()
    {
        return numPagina;
    }

    /**
     * @param numPagina the numPagina to set
     */
    public void setNumPagina(int numPagina)
    {
        this.numPagina = numPagina;
    }
}
