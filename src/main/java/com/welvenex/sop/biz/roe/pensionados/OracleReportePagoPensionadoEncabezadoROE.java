/*
 * Reads, from Oracle, the header data for a pensioner payment report.
 * consultarEncabezadoAportanteReportePago loads the contributor's details by id into a new DTO.
 * consultarEncabezadoPlanillaPensionados fills the pensioner's fields into a DTO the caller passes
 * in, taken from the newest current, paid payroll that matches the pensioner's identification, the
 * contributor and the given payroll types. That second query is the base SQL plus fixed named
 * conditions plus an IN list built by crearFilterReportePagoCotizantes, which also stores the
 * list's bind values on the filter DTO before they are bound. Both queries use the connection from
 * getConnection(); only the statement and result set are closed here.
 */
package com.welvenex.sop.biz.roe.pensionados;

import com.welvenex.pen.common.biz.type.EstadoPlanillaPensionadoType;
import com.welvenex.pen.common.biz.type.TipoPensionType;
import com.welvenex.pen.common.biz.type.TipoPensionadoType;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.ReportePagoPensionadoEncabezadoDTO;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

public class OracleReportePagoPensionadoEncabezadoROE extends OracleSoportesAbstractPensionadosROE
{

	private static final Logger logger = Logger.getLogger(OracleReportePagoPensionadoEncabezadoROE.class
			.getName());

	/**
	 * Hands the connection to the base class; this class reads it back through getConnection() and
	 * never closes it.
	 */
	public OracleReportePagoPensionadoEncabezadoROE(Connection conn)
	{
		super(conn);
	}

	/**
	 * Inner-joins the contributor to eight lookup tables, so a contributor missing any of those
	 * references returns no row at all. The single named placeholder :idSoiAportante is bound with
	 * Oracle's setLongAtName.
	 */
	private StringBuilder SQL_INFO_APORTANTE = new StringBuilder()
	.append(" SELECT DISTINCT ")
	.append(" tpIden.nombre_mostrar         as nombreTipoIdentificacion, ")
	.append(" apt.numero_identificacion     as numeroIdentificacionAportante, ")
	.append(" apt.nombre                    as nombreAportante, ")
	.append(" mun.nombre_mostrar            as nombreMunicipioAportante, ")
	.append(" dep.nombre_mostrar            as nombreDepartamentoAportante, ")
	.append(" apt.direccion                 as direccionAportante, ")
	.append(" apt.telefono                  as telefonoAportante, ")
	.append(" tpap.nombre_mostrar           as nombreTipoAportante, ")
	.append(" clapo.nombre_mostrar          as claseAportante, ")
	.append(" tpemp.nombre_mostrar          as nombreTipoEmpresaAportante, ")
	.append(" acteco.nombre_mostrar         as actividadEconAportante, ")
	.append(" tpfpre.nombre_mostrar         as nombreFrmPresentacionAportante ")
	.append(" FROM ")
	.append(" soi_aportante          apt, ")
	.append(" soi_tp_aportante       tpap, ")
	.append(" soi_tp_empresa         tpemp, ")
	.append(" soi_clase_aportante    clapo, ")
	.append(" soi_forma_presentacion tpfpre, ")
	.append(" soi_tp_identificacion  tpIden, ")
	.append(" soi_actividad_econ     acteco, ")
	.append(" soi_municipio          mun, ")
	.append(" soi_departamento       dep ")
	.append(" WHERE ")
	.append(" apt.id_soi_tp_aportante = tpap.id_soi_tp_aportante ")
	.append(" AND apt.id_soi_tp_empresa = tpemp.id_soi_tp_empresa ")
	.append(" AND apt.id_soi_clase_aportante = clapo.id_soi_clase_aportante ")
	.append(" AND apt.id_soi_forma_presentacion = tpfpre.id_soi_forma_presentacion ")
	.append(" AND apt.id_soi_tp_identificacion = tpIden.id_soi_tp_identificacion ")
	.append(" AND apt.id_soi_actividad_econ = acteco.id_soi_actividad_econ ")
	.append(" AND apt.id_soi_municipio = mun.id_soi_municipio ")
	.append(" AND mun.id_soi_departamento = dep.id_soi_departamento ")
	.append(" AND apt.id_soi_aportante = :idSoiAportante ");

	/**
	 * Base pensioner query with no caller-specific filters and no ordering. It ends with a
	 * complete condition (vigente = 1), so every fragment appended later must start with AND.
	 * Callers copy it instead of appending to this field.
	 */
	private StringBuilder SQL = new StringBuilder()
	.append(" SELECT DISTINCT")
	.append(" tpIden.Codigo                    \t   as codigoTipoIdentificacionCzte, ")
	.append(" pla_cot.numero_identificacion        as numeroIdentificacionCotizante, ")
	.append(" pla_cot.primer_apellido\t\t       as primerApellidoCotizante, ")
	.append(" pla_cot.segundo_apellido\t\t       as segundoApellidoCotizante, ")
	.append(" pla_cot.primer_nombre\t\t\t       as primerNombreCotizante, ")
	.append(" pla_cot.segundo_nombre\t\t       as segundoNombreCotizante, ")
	.append(" dep.nombre_mostrar               \t   as nombreDepartamentoCotizante, ")
	.append(" mun.nombre_mostrar               \t   as nombreMunicipioCotizante, ")
	.append(" op.CODIGO                            as codigoOperador, ")
	.append(" op.ID_SOI_OPERADOR                   as idSoiCodigoOperador, ")
	.append(" op.nombre_imagen\t\t\t\t\t   as nombre_imagen, ")
	.append(" pla_cot.id_soi_tp_pension            as id_soi_tp_pension,")
	.append(" pla_cot.id_soi_tp_pensionado         as id_soi_tp_pensionado,")
	.append(" pla_cot.id_soi_tp_pension_ext_pre    as id_soi_tp_pension_ext_pre,")
	.append(" pla_cot.id_soi_tp_pension_ext_ppe    as id_soi_tp_pension_ext_ppe, ")
	.append(" pla_pen.id_soi_pen_pnlla ")
	.append(" FROM ")
	.append(" soi_pen_pnlla      \t\tpla_pen, ")
	.append(" soi_pen_pnlla_apte \t\tpap_pen, ")
	.append(" soi_pen_pnlla_czte     \tpla_cot, ")
	.append(" soi_tp_identificacion  \ttpIden, ")
	.append(" soi_municipio          \tmun, ")
	.append(" soi_departamento       \tdep, ")
	.append(" soi_operador           \top ")
	.append(" WHERE ")
	.append(" pla_pen.id_soi_pen_pnlla = \t\t\t\tpap_pen.id_soi_pen_pnlla ")
	.append(" AND pla_pen.id_soi_pen_pnlla=\t\t\t\tpla_cot.id_soi_pen_pnlla ")
	.append(" AND pla_cot.id_soi_tp_identificacion = \ttpIden.id_soi_tp_identificacion ")
	.append(" AND pla_cot.id_soi_municipio = \t\t\tmun.id_soi_municipio ")
	.append(" AND mun.id_soi_departamento = \t\t\tdep.id_soi_departamento ")
	.append(" AND pla_pen.id_soi_operador_pila = op.id_soi_operador AND pla_pen.vigente = 1 ");

	/**
	 * Returns null when the contributor id matches no row, and reads only the first row otherwise.
	 * A SQLException is logged with the SQL and id, then rethrown wrapped in SystemException with
	 * code 0.
	 */
	public ReportePagoPensionadoEncabezadoDTO consultarEncabezadoAportanteReportePago(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException
			{
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		ReportePagoPensionadoEncabezadoDTO reportePagoPensionadoEncabezadoDTO =null;
		Connection conn = this.getConnection();
		try
		{
			// The cast to OraclePreparedStatement is what allows binding by placeholder name
			// instead of by position.
			ps = (OraclePreparedStatement) conn.prepareStatement(SQL_INFO_APORTANTE.toString());
			ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());
			rst = ps.executeQuery();
			if (rst.next())
			{
				reportePagoPensionadoEncabezadoDTO = bindInformacionAportanteReportePago(rst);
			}
			return reportePagoPensionadoEncabezadoDTO;
		}
		catch (SQLException se)
		{
			logger.error(new StringBuilder("[OracleReportePagoEncabezadoROE.consultarEncabezadoPlanillaReportePago(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
			.append(SQL_INFO_APORTANTE.toString()).append("][idSoiAportante=").append(planillaSoportesFilterDTO.getIdSoiAportante())
			.append("]"), se);
			throw new SystemException(0, se);
		}
		finally
		{
			// The result set is closed before its statement. A failure while closing is only
			// logged, so it cannot replace the returned value or the exception already in flight.
			if (rst != null)
			{
				try
				{
					rst.close();
				}
				catch (SQLException se)
				{
					logger.warn(se);
				}
			}
			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException se)
				{
					logger.warn(se);
				}
			}
		}
			}

	/**
	 * Copies each column alias into the DTO. The identification-type setter receives the display
	 * name (nombre_mostrar), not a code, because that is the column the query selects under that
	 * alias.
	 */
	private ReportePagoPensionadoEncabezadoDTO bindInformacionAportanteReportePago(ResultSet rst)
	throws SQLException, ApplicationException
	{
		ReportePagoPensionadoEncabezadoDTO reportePagoEncabezadoDTO = new ReportePagoPensionadoEncabezadoDTO();
		reportePagoEncabezadoDTO.setCodigoTipoIdentificacionAportantePensionado(rst
				.getString("nombreTipoIdentificacion"));
		reportePagoEncabezadoDTO.setNumeroIdentificacionAportantePensionado(rst
				.getString("numeroIdentificacionAportante"));
		reportePagoEncabezadoDTO.setNombreAportantePensionado(rst.getString("nombreAportante"));
		reportePagoEncabezadoDTO.setNombreMunicipioAportantePensionado(rst
				.getString("nombreMunicipioAportante"));
		reportePagoEncabezadoDTO.setNombreDepartamentoAportantePensionado(rst
				.getString("nombreDepartamentoAportante"));
		reportePagoEncabezadoDTO.setDireccionAportantePensionado(rst.getString("direccionAportante"));
		reportePagoEncabezadoDTO.setTelefonoAportantePensionado(rst.getString("telefonoAportante"));
		reportePagoEncabezadoDTO.setNombreTipoAportantePensionado(rst.getString("nombreTipoAportante"));
		reportePagoEncabezadoDTO.setClaseAportantePensionado(rst.getString("claseAportante"));
		reportePagoEncabezadoDTO.setNombreTipoEmpresaAportantePensionado(rst
				.getString("nombreTipoEmpresaAportante"));
		reportePagoEncabezadoDTO
		.setActividadEconAportantePensionado(rst.getString("actividadEconAportante"));
		reportePagoEncabezadoDTO.setNombreFrmPresentacionAportantePensionado(rst
				.getString("nombreFrmPresentacionAportante"));
		return reportePagoEncabezadoDTO;
	}

	/**
	 * Builds the query in a fixed order: the base SQL, the four fixed conditions, the payroll-type
	 * IN list, then ORDER BY. It then binds and reads at most one row. Because the order is newest
	 * payroll id first, only the latest matching payroll is used. With no match it returns null
	 * and leaves encabezadoPensionado untouched; with a match it fills and returns that same
	 * instance.
	 */
	public ReportePagoPensionadoEncabezadoDTO consultarEncabezadoPlanillaPensionados(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO,ReportePagoPensionadoEncabezadoDTO encabezadoPensionado,
			Collection<TipoPlanillaPensionadoType> collectionTipoPlanillaType,
			PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO)throws ApplicationException
			{
		ReportePagoPensionadoEncabezadoDTO planillaSoporteEncabezadoPlanillaDTO = null;
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		Connection conn = this.getConnection();
		StringBuilder filterCotizante = null;
		// Works on a copy so that repeated calls do not keep appending conditions to the shared
		// SQL field.
		StringBuilder sqlConsulta = new StringBuilder(SQL);

		try
		{
			sqlConsulta.append(" AND pla_cot.cod_tp_identificacion = :cod_tp_identificacion ");
			sqlConsulta.append(" AND pla_cot.numero_identificacion = :numero_identificacion ");
			// Only payrolls in the PAGADA state qualify; the state id is bound at the next step as
			// an int.
			sqlConsulta.append(" AND pla_pen.id_estado = :id_estado_planilla ");
			sqlConsulta.append(" AND pap_pen.id_soi_aportante = :idSoiAportante ");

			// Must run before prepareStatement. It supplies the IN-list text and also replaces the
			// parameters on planillaSoportesFilterDTO with the id_tipo_planilla_N values.
			filterCotizante = crearFilterReportePagoCotizantes(planillaSoportesFilterDTO, collectionTipoPlanillaType, planillaSoporteCotizanteFilterDTO);
			sqlConsulta.append(filterCotizante.toString());
			sqlConsulta.append(" ORDER BY  pla_pen.id_soi_pen_pnlla DESC ");

			ps = (OraclePreparedStatement) conn.prepareStatement(sqlConsulta.toString());
			ps.setStringAtName("cod_tp_identificacion",planillaSoporteCotizanteFilterDTO.getCodigoTipoIdentificacion());
			ps.setStringAtName("numero_identificacion", planillaSoporteCotizanteFilterDTO.getIdNumeroidentificacion());
			ps.setIntAtName("id_estado_planilla", EstadoPlanillaPensionadoType.PAGADA.getIdEstadoPlanilla());
			ps.setLongAtName("idSoiAportante", planillaSoportesFilterDTO.getIdSoiAportante());

			// Runs after the filter step, so the parameters stored on the filter DTO by
			// crearFilterReportePagoCotizantes are already present.
			this.setPsVariable(ps, planillaSoportesFilterDTO);

			rst = ps.executeQuery();
			if (rst.next())
			{
				planillaSoporteEncabezadoPlanillaDTO = bindInformacionCotizantePlanillaDTO(rst,encabezadoPensionado);
			}
			// Logs the base SQL field, not the assembled query, together with the contributor id
			// read from the cotizante filter DTO.
			logger.debug(new StringBuilder("[PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanillaPensionados(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
			.append(SQL).append("][idSoiAportante=")
			.append(planillaSoporteCotizanteFilterDTO.getIdSoiAportante()).append("]"));

			return planillaSoporteEncabezadoPlanillaDTO;
		}
		catch (SQLException se)
		{
			logger.error(new StringBuilder("[ERROR][PlanillaSoporteEncabezadoPlanillaDTO.consultarEncabezadoPlanilla(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)][")
			.append(SQL).append("][idSoiAportante=")
			.append(planillaSoporteCotizanteFilterDTO.getIdSoiAportante()).append("]"), se);
			throw new SystemException(0, se);
		}
		finally
		{
			if (rst != null)
			{
				try
				{
					rst.close();
				}
				catch (SQLException se)
				{
					logger.warn(se);
				}
			}
			if (ps != null)
			{
				try
				{
					ps.close();
				}
				catch (SQLException se)
				{
					logger.warn(se);
				}
			}
		}
			}

	/**
	 * Builds the payroll-type IN clause and its bind values together. Example with two types: the
	 * text becomes " AND pla_pen.id_soi_pen_tp_planilla in ( :id_tipo_planilla_0,
	 * :id_tipo_planilla_1 ) ". The parameter list holds id_tipo_planilla_0 and id_tipo_planilla_1
	 * with each type's id as INT, in iteration order. A null collection throws
	 * NullPointerException at the loop.
	 */
	protected StringBuilder crearFilterReportePagoCotizantes(PlanillaSoportesFilterDTO planillaSoportesFilterDTO,
			Collection<TipoPlanillaPensionadoType> collectionTipoPlanillaType,
			PlanillaSoporteCotizanteFilterDTO planillaSoporteCotizanteFilterDTO) throws ApplicationException {
		StringBuilder filter = new StringBuilder();
		StringBuilder queryFilter = new StringBuilder("");
		Collection<PlanillaParameterValueDTO> parameters = new ArrayList<PlanillaParameterValueDTO>();

		try
		{
			queryFilter.append(" AND pla_pen.id_soi_pen_tp_planilla in ( ");
			int i = 0;
			for(TipoPlanillaPensionadoType tipoPlanillaType : collectionTipoPlanillaType){
					queryFilter.append(":id_tipo_planilla_"+i+", ");
					parameters.add(new PlanillaParameterValueDTO("id_tipo_planilla_"+i++,
									tipoPlanillaType.getIdSoiTipoPlanillaPensionado(),	PlanillaParameterValueDTO.TipoParametro.INT));
			}
			// Removes the trailing comma after the last placeholder. With an empty collection
			// there is no comma, lastIndexOf returns -1, and deleteCharAt throws
			// StringIndexOutOfBoundsException.
			queryFilter.deleteCharAt(queryFilter.lastIndexOf(","));
			queryFilter.append(") ");
			// Replaces, rather than adds to, whatever parameters the filter DTO held before.
			planillaSoportesFilterDTO.setParameters(parameters);
			filter.append(queryFilter);
		}
		finally
		{
			logger.info(new StringBuilder("filtro realizado para la consulta del soporte = [").append(filter).append("]"));
		}
		return filter;
	}

	/**
	 * Writes into the caller's DTO and returns that same object, so the contributor fields already
	 * on it are kept alongside the pensioner fields.
	 */
	private ReportePagoPensionadoEncabezadoDTO bindInformacionCotizantePlanillaDTO(
			ResultSet rst, ReportePagoPensionadoEncabezadoDTO encabezadoPensionado) throws SQLException,
			ApplicationException
			{
		// The identification-type code is stored through the NombreTipoIdentificacion setter.
		encabezadoPensionado.setNombreTipoIdentificacionCotizante(rst.getString("codigoTipoIdentificacionCzte"));
		encabezadoPensionado.setNumeroIdentificacionCotizante(rst.getString("numeroIdentificacionCotizante"));
		encabezadoPensionado.setPrimerNombreCotizante(rst.getString("primerNombreCotizante"));
		encabezadoPensionado.setSegundoNombreCotizante(rst.getString("segundoNombreCotizante"));
		encabezadoPensionado.setPrimerApellidoCotizante(rst.getString("primerApellidoCotizante"));
		encabezadoPensionado.setSegundoApellidoCotizante(rst.getString("segundoApellidoCotizante"));
		encabezadoPensionado.setNombreDepartamentoCotizante(rst.getString("nombreDepartamentoCotizante"));
		encabezadoPensionado.setNombreMunicipioCotizante(rst.getString("nombreMunicipioCotizante"));
		encabezadoPensionado.setIdSoiCodigoOperador(rst.getString("idSoiCodigoOperador"));
		encabezadoPensionado.setCodigoOperador(rst.getString("codigoOperador"));
		encabezadoPensionado.setNombreLogo(rst.getString("nombre_imagen"));

		// getInt returns 0 for SQL NULL, so a NULL and a 0 are treated alike. In both cases
		// tipoPension is not set and the DTO keeps its previous value. A non-zero id is translated
		// to its display name through the enum lookup.
		if (rst.getInt("id_soi_tp_pension") != 0) {
			TipoPensionType pensionType = TipoPensionType
					.getTipoPensionTypeByIdSoi(rst.getInt("id_soi_tp_pension"));
			encabezadoPensionado.setTipoPension(pensionType.getNombreMostrar());
		}

		if (rst.getInt("id_soi_tp_pensionado") != 0) {
			TipoPensionadoType pensionadoType = TipoPensionadoType
					.getTipoPensionadoTypeByIdSoi(rst.getInt("id_soi_tp_pensionado"));
			encabezadoPensionado.setTipoPensionado(pensionadoType.getNombreMostrar());
		}

		// Unlike the pension type fields, both exterior flags are always written, either "SI" for
		// a non-zero id or "NO" for zero or NULL.
		if (rst.getInt("id_soi_tp_pension_ext_pre") != 0)
		{
			encabezadoPensionado.setPensionadoResidenteExterior("SI");
		}
	    else
	    {
	    	encabezadoPensionado.setPensionadoResidenteExterior("NO");
	    }

		if (rst.getInt("id_soi_tp_pension_ext_ppe") != 0) {
			encabezadoPensionado.setPensionadoPagoExterior("SI");
		}
	    else
	    {
	    	encabezadoPensionado.setPensionadoPagoExterior("NO");
	    }

		return encabezadoPensionado;
			}
}
