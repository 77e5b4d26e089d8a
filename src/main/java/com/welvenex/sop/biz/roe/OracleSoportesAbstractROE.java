package com.welvenex.sop.biz.roe;

import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.converters.CalendarConverter;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public abstract class OracleSoportesAbstractROE extends CommonROE {

    public OracleSoportesAbstractROE(Connection conn) {
        super(conn);
    }

    private static final Logger logger = Logger.getLogger(OracleSoportesAbstractROE.class.getName());
    /**
     * Devuelve un StringBuilder con el query de filtro para los soportes.
     *
     * @param planillaSoportesFilterDTO
     *            DTO con los valores a filtrar.
     * @return StringBuilder con el query generado
     * @throws ApplicationException
     *             Si alguno de los valores exigidos para crear el filtro <br>
     *             no se encuentra.
     */
    protected StringBuilder crearFilter(
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException {

        StringBuilder filter = new StringBuilder();
        try {
            // consulta los soprotes de pago de todas las planillas para ese
            // Tipo de Comprobante de Pago
            if (!planillaSoportesFilterDTO
                    .getTipoDeComprobanteDePago().getIdTipoComprobante()
                    .equals(TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE
                            .getIdTipoComprobante())) {

                if (planillaSoportesFilterDTO.getIdSoiPlanilla() == null) {
                    throw new ApplicationException(9047);
                }

                // Los soportes de la planilla
                filter.append(" AND pla.id_soi_planilla=:idSoiPlanilla ");
            }

            // Filtros adicionales
            StringBuilder filterAdicional = planillaSoportesFilterDTO
                    .getQueryFilter();
            // Returning here still runs the finally block, so the filter is logged on both paths.
            if (filterAdicional == null) {
                return filter;
            }

            filter.append(filterAdicional);

        } finally {
            // Runs even when exception 9047 is thrown, logging whatever filter was built so far.
            logger.info(new StringBuilder(
                            "filtro realizado para la consulta del soporte = [")
                    .append(filter).append("]"));
        }

        return filter;
    }

    /**
     * Este metodo concentra las asignaciones de valor a los parametros
     * nombrados de un PreparedStament de acuerdo al objeto
     * planillaSoportesFilterDTO.
     *
     * @param ps
     *            OraclePreparedStatement incompleto, con parametros nombrados
     *            pendientes por asignarle un valor.
     * @param planillaSoportesFilterDTO
     *            con los campos utilizados para el query, parametros y valores.
     * @throws ApplicationException
     * @throws SQLException
     */
    protected void setPsVariable(
            OraclePreparedStatement ps,
            PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
            throws ApplicationException, SQLException {

        // Must mirror the condition in crearFilter exactly: binding :idSoiPlanilla when the SQL
        // lacks it, or the reverse, makes the statement fail.
        if (!planillaSoportesFilterDTO
                .getTipoDeComprobanteDePago().getIdTipoComprobante()
                .equals(TipoSoporteDePagoType.REPORTE_PAGO_COTIZANTE
                        .getIdTipoComprobante())) {
            if (planillaSoportesFilterDTO.getIdSoiPlanilla() == null) {
                throw new ApplicationException(9047);
            }
            ps.setLongAtName("idSoiPlanilla", planillaSoportesFilterDTO.getIdSoiPlanilla());
        }

        // Asignar los parametros
        if (planillaSoportesFilterDTO.getParameters() == null) {
            return;
        }
        Calendar converCalendar = null;
        PlanillaParameterValueDTO.TipoParametro tipoParametro = null;

        for (PlanillaParameterValueDTO planillaParameterValueDTO : planillaSoportesFilterDTO
                .getParameters()) {
            tipoParametro = planillaParameterValueDTO.getTipoParametro();

            // Each value is cast to the Java type matching its declared TipoParametro; a
            // mismatched value throws ClassCastException, and a null value for INT or LONG throws
            // on unboxing.
            switch (tipoParametro) { // TODO: Revisar si las conversiones
                // generan error
                case DATE:
                    converCalendar = (Calendar) planillaParameterValueDTO
                            .getValorParametro();
                    ps.setTimestampAtName(planillaParameterValueDTO
                                    .getNombreParametro(), CalendarConverter
                                    .getSqlTimestampFromCalendar(converCalendar));
                    break;
                case INT:
                    ps.setIntAtName(planillaParameterValueDTO
                            .getNombreParametro(),
                            (Integer) planillaParameterValueDTO
                                    .getValorParametro());
                    break;
                case LONG:
                    ps.setLongAtName(planillaParameterValueDTO
                            .getNombreParametro(),
                            (Long) planillaParameterValueDTO
                                    .getValorParametro());
                    break;
                case STRING:
                    // String.valueOf turns a null value into the text "null" rather than binding
                    // SQL NULL.
                    ps.setStringAtName(planillaParameterValueDTO
                            .getNombreParametro(),
                            String.valueOf(planillaParameterValueDTO
                                    .getValorParametro()));
                    break;
            }
        }
    }

	/**
	 * Este metodo concentra las asignaciones de valor al filtro de cotizantes
	 * los parametros nombrados de un PreparedStament de acuerdo al objeto.
	 *
	 * @param ps
	 * 			OraclePreparedStatement incompleto, con parametros nombrados
	 * 			pendientes por asignarles un valor.
	 * @param planillaSoportesFilterDTO
	 * 			con los campos utilizados para el query, parametros y valores.
	 * @throws ApplicationException
	 * @throws SQLException
	 */
	protected void setFiltroCotizante(
			OraclePreparedStatement ps,
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException, SQLException {

		// Same precedence as crearFilterCotizantes: tipo wins over subtipo, so only the
		// placeholder actually written into the SQL gets bound.
		if (planillaSoportesFilterDTO.isEsFiltroTipoCotizante()) {
			ps.setStringAtName("idTpCotizante", planillaSoportesFilterDTO
					.getIdTpCotizante());
		} else if (planillaSoportesFilterDTO.isEsFiltroSubtipoCotizante() ||
				planillaSoportesFilterDTO.isEsSubtipoExtranjero()) {
			// Both subtipo variants share the :idSubTpCotizante name; Long.valueOf throws on null
			// or non-numeric input.
			ps.setLongAtName("idSubTpCotizante",
					Long.valueOf(planillaSoportesFilterDTO.getIdSubTpCotizante()));
		}
	}

    /**
     * Devuelve una cadena con los cotizantes.
     * @param planillaSoportesFilterDTO filtro
     * @return StringBuilder con el query generado
     * @throws ApplicationException Exception
     */
    protected StringBuilder crearFilterCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
    throws ApplicationException {

        StringBuilder filter = crearFilter(planillaSoportesFilterDTO);

        TipoPlanillaType tipoPlanilla = planillaSoportesFilterDTO.getTipoPlanillaType();

        // Se excluyen los registros tipo R en Planilla N Correccion
        if (tipoPlanilla != null && TipoPlanillaType.N_CORRECCIONES.compareTo(tipoPlanilla) == 0
                && planillaSoportesFilterDTO.isConsultarRegistrosTipoR()) {

            filter.append(" AND a.ID_SOI_COTIZANTE_R IS NULL ");

        }

        // These branches are exclusive; if several flags are set only the first applies.
        if (planillaSoportesFilterDTO.isEsFiltroTipoCotizante()) {
            filter.append(" AND a.id_soi_tp_cotizante=:idTpCotizante ");
        } else if (planillaSoportesFilterDTO.isEsFiltroSubtipoCotizante()) {
            filter.append(" AND a.id_soi_subtp_cotizante=:idSubTpCotizante ");
        } else if (planillaSoportesFilterDTO.isEsSubtipoExtranjero()) {
            filter.append(" AND a.id_soi_subtp_cotizante_ext=:idSubTpCotizante ");
        }

        return filter;
    }

    /**
     * Devuelve una cadena con los cotizantes para Reporte de Pagos.
     * @param planillaSoportesFilterDTO filtro
     * @param collectionTipoPlanillaType tipo planilla type
     * @param planillaSoporteCotizanteFilterDTO filtro cotizante
     * @return string builder
     * @throws ApplicationException Exception
     */
    protected StringBuilder crearFilterReportePagoCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
        Collection<TipoPlanillaType> collectionTipoPlanillaType,
        PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO)
        throws ApplicationException
    {

        StringBuilder filter = new StringBuilder();
        StringBuilder queryFilter = new StringBuilder("");
        // Parameters are added to the DTO's own collection, so it must be non-null and mutable,
        // and calling this twice on the same DTO duplicates the bind names.
        Collection<PlanillaParameterValueDTO> parameters = planillaSoportesFilterDTO.getParameters();

        try
        {
            queryFilter.append(" AND pla.id_soi_tp_planilla in ( ");

            int i = 0;
            for (TipoPlanillaType tipoPlanillaType : collectionTipoPlanillaType)
            {
        	    // Produces ":id_tipo_planilla_0, :id_tipo_planilla_1, "; the index increments in
        	    // the add below, keeping placeholder and parameter names aligned.
        	    queryFilter.append(":id_tipo_planilla_"+i+", ") ;
        	    parameters.add(new PlanillaParameterValueDTO("id_tipo_planilla_"+i++,
        	        tipoPlanillaType.getIdTpPlanilla(), PlanillaParameterValueDTO.TipoParametro.INT));
            }

            // Removes the trailing comma. With an empty collection the only comma is gone,
            // lastIndexOf returns -1 and deleteCharAt throws, so at least one type is required.
            queryFilter.deleteCharAt(queryFilter.lastIndexOf(","));
            queryFilter.append(") ");

            // Parametro cantidad_pagos con valor fijo de 1000
            parameters.add(new PlanillaParameterValueDTO("cantidad_pagos",
                1000, PlanillaParameterValueDTO.TipoParametro.INT));
            planillaSoportesFilterDTO.setParameters(parameters);

            filter.append(queryFilter);

        }
        finally
        {
            logger.info(new StringBuilder("filtro realizado para la consulta del soporte = [").append(filter).append("]"));
        }

        return filter;
    }
}
