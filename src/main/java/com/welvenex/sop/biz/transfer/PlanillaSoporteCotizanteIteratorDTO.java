package com.welvenex.sop.biz.transfer;

import com.welvenex.sop.biz.roe.OracleSoportesPlanillaCotizantesROE;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizantesFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Iterator that serves contributors either from a given collection or page by page from the
 * database, numbering each one.
 */
public class PlanillaSoporteCotizanteIteratorDTO implements Iterator<PlanillaSoporteCotizanteDTO>
{
	private static final Logger				logger											= Logger.getLogger(OracleSoportesPlanillaCotizantesROE.class.getName());
	private PlanillaSoporteCotizanteCollectionPaginadoDTO	planillaSoporteCotizanteCollectionPaginadoDTO	= null;
	private Iterator<PlanillaSoporteCotizanteDTO>			iterador										= null;
	private PlanillaSoportesFilterDTO			planillaSoportesFilterDTO									= null;
	
	/**
	 * Page size for every database query; with 2,500 contributors pages 1, 2 and 3 are read.
	 */
	private static final int NUM_REGS												= 1000;
	private int									countCotizantes									= 0;
	private int									numPagina										= 1;	

	
	/**
	 * Recibe como referencia la Coleccion general, a partir de esta obtiene el iterador que se va a utilizar 
	 * para cada iteracion
	 * @param planillaSoporteCotizanteCollectionPaginadoDTO
	 * @param cotizantes
	 */
	PlanillaSoporteCotizanteIteratorDTO(PlanillaSoporteCotizanteCollectionPaginadoDTO planillaSoporteCotizanteCollectionPaginadoDTO, Collection<PlanillaSoporteCotizanteDTO> cotizantes)
	{
		this.planillaSoporteCotizanteCollectionPaginadoDTO = planillaSoporteCotizanteCollectionPaginadoDTO;
		this.iterador = cotizantes.iterator();
	}

	
	/**
	 * Inicializa el Iterador consultando la primera pagina de cotizantes
	 * @param planillaSoporteCotizanteCollectionPaginadoDTO
	 * @param planillaSoportesFilterDTO
	 * @throws ApplicationException 
	 */
	PlanillaSoporteCotizanteIteratorDTO(PlanillaSoporteCotizanteCollectionPaginadoDTO planillaSoporteCotizanteCollectionPaginadoDTO, PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
	{
		this.planillaSoporteCotizanteCollectionPaginadoDTO = planillaSoporteCotizanteCollectionPaginadoDTO;
		this.planillaSoportesFilterDTO = planillaSoportesFilterDTO;
		
		Collection<PlanillaSoporteCotizanteDTO> lista = planillaSoporteCotizanteCollectionPaginadoDTO.getOracleSoportesPlanillaCotizantesROE().consultarPlanillaCotizante(planillaSoportesFilterDTO, numPagina, NUM_REGS);
		// Email addresses are assigned to each page only when the filter is not for
		// all contributors; later pages are given them in next().
		if(planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO && !((PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO).isGenerarPorTodosLosCotizantes())
		{
			setEmailCotizanteParaSoporte(lista, planillaSoportesFilterDTO);
		}
		this.iterador = lista.iterator();
	}

		
	/**
	 * Recorre la lista de cotizantes obtenidos en la consulta y les asigna el correo que debe recibir el soporte.
	 * El correo se obtiene a partir del filtro {@link PlanillaSoporteCotizantesFilterDTO}
	 * @param listaPlanillaSoporteCotizanteDTO
	 * @param planillaSoportesFilterDTO
	 */
	public void setEmailCotizanteParaSoporte(Collection<PlanillaSoporteCotizanteDTO> listaPlanillaSoporteCotizanteDTO, PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	{
		String email = null;
		for (PlanillaSoporteCotizanteDTO planillaSoporteCotizante : listaPlanillaSoporteCotizanteDTO)
		{
			if(planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO)
			{
				email = ((PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO).getEmailParaSoporte(planillaSoporteCotizante.getDatosBasicosCotizanteVO(), planillaSoportesFilterDTO);
				planillaSoporteCotizante.getDatosBasicosCotizanteVO().setEmailCotizanteParaEnvioSoportes(email);
			}
		}
	}	

	@Override
	public boolean hasNext()
	{
		// Ends by the total count from the collection, not by running out of data.
		return countCotizantes < planillaSoporteCotizanteCollectionPaginadoDTO.getCantidadCotizantes();
	}

	/**
	 * Obtiene el siguiente cotizante; cuando la pagina actual se agota consulta la siguiente pagina.
	 * A cada cotizante obtenido se le asigna su consecutivo.
	 */
	@Override
	public PlanillaSoporteCotizanteDTO next()
	{
		PlanillaSoporteCotizanteDTO planillaSoporteCotizanteDTO = null;
		// The count goes up before the row is read, so the first row gets consecutive 1.
		countCotizantes++;
		if(iterador.hasNext())
		{
			planillaSoporteCotizanteDTO = iterador.next();
		}
		
		// The next page is only fetched once the current page iterator is empty.
		if(planillaSoporteCotizanteDTO == null)
		{
			numPagina++;

			try
			{
				Collection<PlanillaSoporteCotizanteDTO> lista = planillaSoporteCotizanteCollectionPaginadoDTO.getOracleSoportesPlanillaCotizantesROE().consultarPlanillaCotizante(planillaSoportesFilterDTO, numPagina, NUM_REGS);
				if(planillaSoportesFilterDTO instanceof PlanillaSoporteCotizantesFilterDTO && !((PlanillaSoporteCotizantesFilterDTO)planillaSoportesFilterDTO).isGenerarPorTodosLosCotizantes())
				{
					setEmailCotizanteParaSoporte(lista, planillaSoportesFilterDTO);
				}
				this.iterador = lista.iterator();
				if(iterador.hasNext())
				{
					planillaSoporteCotizanteDTO = iterador.next();
				}
				else
				{
					// If the count says more rows exist but the new page is empty, an empty
					// contributor is returned so the caller still gets a row.
					planillaSoporteCotizanteDTO = new PlanillaSoporteCotizanteDTO();
				}
			}
			catch (ApplicationException e)
			{
				// On a query error the error is only logged and the returned row stays null, so
				// setConsecutivo below is called on null.
				logger.error("Error en la consulta paginada Codigo Exception " + e.getCodigo(), e);
			}
		}
		
		// Marca el consecutivo del objeto obtenido en cada iteracion.
		planillaSoporteCotizanteDTO.setConsecutivo(countCotizantes);
		return planillaSoporteCotizanteDTO;
	}

	
	/**
	 * La eliminacion no esta soportada; no hace nada
	 */
	@Override
	public void remove()
	{
		//Metodo no requerido para el iterador
	}

	public int getCountCotizantes()
	{
		return countCotizantes;
	}

	public void setCountCotizantes(int countCotizantes)
	{
		this.countCotizantes = countCotizantes;
	}

	public int getNumPagina()
	{
		return numPagina;
	}

	public void setNumPagina(int numPagina)
	{
		this.numPagina = numPagina;
	}

}
