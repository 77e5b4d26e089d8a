package com.welvenex.sop.biz.transfer;

import com.welvenex.sop.biz.roe.OracleSoportesPlanillaCotizantesROE;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

/**
 * Paged view over the contributors: either wraps an in-memory collection or reads from the
 * database in pages of the iterator's size, keeping only the total count up front.
 */
public class PlanillaSoporteCotizanteCollectionPaginadoDTO extends PlanillaSoporteCotizanteCollectionDTO
{
	private PlanillaSoporteCotizanteIteratorDTO	planillaSoporteCotizanteIteratorDTO				= null;
	private OracleSoportesPlanillaCotizantesROE	oracleSoportesPlanillaCotizantesROE				= null;		

	/**
	 * Constructor, se necesita la coleccion completa, y a partir de esta se genera el iterador.
	 * @param cotizantes
	 */
	public PlanillaSoporteCotizanteCollectionPaginadoDTO(Collection<PlanillaSoporteCotizanteDTO> cotizantes)
	{
		// The count is fixed here; the iterator's hasNext compares against it, so later changes to
		// the collection are not seen.
		cantidadCotizantes = cotizantes.size();
		planillaSoporteCotizanteIteratorDTO = new PlanillaSoporteCotizanteIteratorDTO(this, cotizantes);
	}	

	/**
	 * Constructor que consulta la cantidad de cotizantes e inicializa el iterador con la primera pagina
	 * @param conn
	 * @param planillaSoportesFilterDTO
	 * @throws ApplicationException
	 */
	public PlanillaSoporteCotizanteCollectionPaginadoDTO(Connection conn, PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
	{
		oracleSoportesPlanillaCotizantesROE = new OracleSoportesPlanillaCotizantesROE(conn);
		// The total is queried before the iterator is built, and the iterator stops by this count
		// rather than by an empty page.
		cantidadCotizantes = oracleSoportesPlanillaCotizantesROE.consultarCantidadDeCotizantes(planillaSoportesFilterDTO);
		planillaSoporteCotizanteIteratorDTO = new PlanillaSoporteCotizanteIteratorDTO(this, planillaSoportesFilterDTO);
	}
	
	/**
	 * Reinicia el numero de pagina del iterador y lo retorna
	 */
	@Override
	public Iterator<PlanillaSoporteCotizanteDTO> getComponenteIterador()
	{
		// Only the page number is reset; the iterator's running count and its current page
		// iterator are kept, so a second traversal continues where the first stopped.
		planillaSoporteCotizanteIteratorDTO.setNumPagina(1);
		return planillaSoporteCotizanteIteratorDTO;
	}

	@Override
	public int getSize()
	{
		// The count is narrowed to int; a total above Integer.MAX_VALUE would not fit.
		return (int)getCantidadCotizantes();
	}

	/**
	 * @return the oracleSoportesPlanillaCotizantesROE
	 */
	public OracleSoportesPlanillaCotizantesROE getOracleSoportesPlanillaCotizantesROE()
	{
		return oracleSoportesPlanillaCotizantesROE;
	}

}
