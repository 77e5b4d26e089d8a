/*
 * Reads the planillas whose responsible liquidator is the user in a
 * ConsultaPlanillasLiquidadorDTO: how many there are, and one numbered page of them turned into
 * text rows. Both statements share one FROM and WHERE block, so a caller can size its page loop
 * from the count and the pages cover the same joined rows. Each method prepares its statement on
 * the connection given to the constructor and binds named Oracle parameters. Each closes its
 * result set and statement in finally. SQL errors are logged and rethrown as SystemException. Date
 * and period columns pass through formatear, which keeps nulls.
 */
package com.welvenex.pla.biz.roe;

import com.welvenex.cfg.biz.type.EstadoPlanillaType;
import com.welvenex.pla.biz.transfer.ConsultaPlanillasLiquidadorDTO;
import com.welvenex.pla.biz.transfer.DatosPlanillasLiquidadorDTO;
import com.welvenex.pla.biz.type.EstadoPlanillaPagoType;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.util.SentenciaOracleUtil;
import com.lucasian.common.jee.persistence.CommonROE;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Logger;

/**
 * Consulta de las planillas liquidadas por un liquidador (el responsable de la liquidacion cuyo
 * usuario es el que pide el reporte), para el archivo de planillas por liquidador: la cantidad de
 * planillas y una pagina de ellas.
 */
public class OracleConsultaPlanillaLiquidadorROE extends CommonROE {

	private static final Logger LOGGER = Logger.getLogger(OracleConsultaPlanillaLiquidadorROE.class);

	/**
	 * The inner joins keep only planillas that have a responsible row and a soi_planilla_apte row.
	 * The identification-type, operator, class and type lookups are outer joins, so a missing code
	 * leaves that column NULL instead of dropping the planilla. The user filter, bound as
	 * :usuarioLiquidador, is the only condition.
	 */
	private static final String FROM_PLANILLAS_LIQUIDADOR = new StringBuilder()
			.append("   FROM soi_planilla pla ")
			.append("  INNER JOIN soi_responsable_liq_apte r ON r.id_soi_responsable_liq_apte = pla.id_responsable_liq_apte ")
			.append("  INNER JOIN soi_planilla_apte pa ON pa.id_soi_planilla = pla.id_soi_planilla ")
			.append("   LEFT OUTER JOIN soi_tp_identificacion tie ON tie.id_soi_tp_identificacion = r.id_soi_tp_ident_entidad ")
			.append("   LEFT OUTER JOIN soi_tp_identificacion til ON til.id_soi_tp_identificacion = r.id_soi_tp_identificacion ")
			.append("   LEFT OUTER JOIN soi_tp_identificacion tia ON tia.id_soi_tp_identificacion = pa.id_soi_tp_ident_apte ")
			.append("   LEFT OUTER JOIN soi_operador op ON op.id_soi_operador = pla.id_soi_operador_pila ")
			.append("   LEFT OUTER JOIN soi_clase_aportante ca ON ca.id_soi_clase_aportante = pa.id_soi_clase_aportante ")
			.append("   LEFT OUTER JOIN soi_tp_aportante ta ON ta.id_soi_tp_aportante = pa.id_soi_tp_aportante ")
			.append("  WHERE r.usuario = :usuarioLiquidador ").toString();

	/**
	 * Counts over the same FROM block the page query uses, so the total matches the rows that all
	 * the pages together return.
	 */
	private static final String SQL_CONTAR = " SELECT COUNT(1) AS cantidad " + FROM_PLANILLAS_LIQUIDADOR;

	/**
	 * ROWNUM paging in three levels. The innermost query sorts by id_soi_planilla, the middle
	 * level numbers the sorted rows and stops at :regFinal, and the outer level drops rows up to
	 * :regInicial. A single-level ROWNUM > n filter would return nothing, because ROWNUM only
	 * advances when a row is kept. The bank name is the MAX over payments whose respuesta equals
	 * :idRespuesta, so several such payments give one name and none gives NULL. numero_planilla
	 * falls back to the assisted number when the electronic one is NULL.
	 */
	private static final String SQL_PAGINA = new StringBuilder()
			.append(" SELECT * FROM ( SELECT b.*, ROWNUM rn FROM ( ")
			.append(" SELECT pla.id_soi_planilla, tie.codigo AS cod_tp_doc_entidad, r.numero_ident_entidad, r.nombre_entidad, ")
			.append("        NVL(pla.numero_electronica, pla.numero_asistida) AS numero_planilla, ")
			.append("        tia.codigo AS cod_tp_doc_apte, pa.numero_ident_apte, pa.nombre_aportante, pla.codigo_tp_planilla, pla.modalidad, ")
			.append("        pla.periodo_otros, pla.periodo_salud, pla.id_estado, pla.fecha_creacion, op.nombre AS nombre_operador, ")
			.append("        pla.fecha_pago_efectiva, ")
			.append("        (SELECT MAX(ef.nombre) FROM soi_planilla_pago pp, soi_entidad_financiera ef ")
			.append("          WHERE pp.id_soi_planilla = pla.id_soi_planilla AND ef.id_soi_entidad_financiera = pp.id_soi_entidad_financiera ")
			.append("            AND pp.respuesta = :idRespuesta) AS nombre_banco, ")
			.append("        (SELECT COUNT(1) FROM soi_planilla_czte c WHERE c.id_soi_planilla = pla.id_soi_planilla) AS cantidad_registros, ")
			.append("        pla.cantidad_cotizante, ca.codigo AS cod_clase_apte, ta.codigo AS cod_tp_apte, ")
			.append("        til.codigo AS cod_tp_doc_liquidador, r.numero_identificacion AS num_doc_liquidador ")
			.append(FROM_PLANILLAS_LIQUIDADOR)
			.append("  ORDER BY pla.id_soi_planilla ")
			.append(" ) b WHERE ROWNUM <= :regFinal ) WHERE rn > :regInicial ORDER BY rn ").toString();

	public OracleConsultaPlanillaLiquidadorROE(Connection connection) {
		super(connection);
	}

	/**
	 * @return cuantas planillas liquido el usuario de la consulta
	 */
	public Long contarDatosExpPlanillasPorLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO) throws ApplicationException {
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			// The cast needs the connection to return Oracle's statement class; that class
			// provides the setXxxAtName binds used for the named parameters.
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_CONTAR);
			ps.setStringAtName("usuarioLiquidador", consultaPlanillasLiquidadorDTO.getUsuarioCreacion());
			rst = ps.executeQuery();
			// COUNT yields one row even when nothing matches, which gives 0 here; the 0L branch
			// only covers an empty result set.
			return Long.valueOf(rst.next() ? rst.getLong("cantidad") : 0L);
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error contando las planillas del liquidador ").append(consultaPlanillasLiquidadorDTO.getUsuarioCreacion()), e);
			// Callers see a SystemException carrying the cause, not the SQLException itself; the
			// log line names the user that failed.
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/**
	 * @param numeroPagina pagina pedida, desde 1
	 * @param registrosPorPagina planillas por pagina
	 * @return las planillas de la pagina (vacia despues de la ultima)
	 */
	public Collection<DatosPlanillasLiquidadorDTO> consultarDatosExpPlanillasPorLiquidador(ConsultaPlanillasLiquidadorDTO consultaPlanillasLiquidadorDTO,
			int numeroPagina, int registrosPorPagina) throws ApplicationException {
		Collection<DatosPlanillasLiquidadorDTO> planillas = new ArrayList<DatosPlanillasLiquidadorDTO>();
		// The formatters are created on each call because SimpleDateFormat keeps internal state
		// and is not thread-safe, so shared static ones could mix concurrent results. Dates come
		// out as year/month/day and periods as year/month, both with slashes.
		SimpleDateFormat formatoFecha = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat formatoPeriodo = new SimpleDateFormat("yyyy/MM");
		OraclePreparedStatement ps = null;
		ResultSet rst = null;
		try {
			ps = (OraclePreparedStatement) getConnection().prepareStatement(SQL_PAGINA);
			ps.setStringAtName("usuarioLiquidador", consultaPlanillasLiquidadorDTO.getUsuarioCreacion());
			// Only payments in the RESPONDIDO state feed the bank-name subquery.
			ps.setLongAtName("idRespuesta", EstadoPlanillaPagoType.RESPONDIDO.getIdEstadoPlanillaPago().longValue());
			// Pages start at 1. For page 3 with 100 per page, regInicial = 200 and regFinal = 300,
			// so rows 201 to 300 come back. Page 1 gives rows 1 to 100, and a page past the last
			// row gives an empty collection.
			ps.setIntAtName("regInicial", (numeroPagina - 1) * registrosPorPagina);
			ps.setIntAtName("regFinal", numeroPagina * registrosPorPagina);
			rst = ps.executeQuery();
			while (rst.next()) {
				DatosPlanillasLiquidadorDTO planilla = new DatosPlanillasLiquidadorDTO();
				planilla.setCodTpDocEntidadLiq(rst.getString("cod_tp_doc_entidad"));
				planilla.setNumDocEntidadLiq(rst.getString("numero_ident_entidad"));
				planilla.setNombreEntidadSoporte(rst.getString("nombre_entidad"));
				planilla.setNumeroPlanilla(rst.getString("numero_planilla"));
				planilla.setCodTpDocApte(rst.getString("cod_tp_doc_apte"));
				planilla.setNumDocApte(rst.getString("numero_ident_apte"));
				planilla.setNombreApte(rst.getString("nombre_aportante"));
				planilla.setCodTpPlanilla(rst.getString("codigo_tp_planilla"));
				int modalidad = rst.getInt("modalidad");
				// getInt returns 0 for SQL NULL, so wasNull is checked right after it to tell a
				// missing modalidad apart from code 0. The row keeps the enum constant name, or
				// null when the column is NULL or the lookup finds nothing.
				ModalidadPlanillaType modalidadPlanillaType = rst.wasNull() ? null : ModalidadPlanillaType.getModalidadPlanillaType(Integer.valueOf(modalidad));
				planilla.setOrigenPnlla(modalidadPlanillaType == null ? null : modalidadPlanillaType.name());
				planilla.setPeriodoOtros(formatear(formatoPeriodo, rst.getTimestamp("periodo_otros")));
				planilla.setPeriodoSalud(formatear(formatoPeriodo, rst.getTimestamp("periodo_salud")));
				// A NULL id_estado reads as 0 here. When the lookup finds no state, the raw
				// id_estado text is stored instead, so an unmapped state still shows its number
				// (or null for NULL).
				EstadoPlanillaType estado = EstadoPlanillaType.getEstadoById(rst.getInt("id_estado"));
				planilla.setEstadoPlanilla(estado == null ? rst.getString("id_estado") : estado.getNombre());
				planilla.setFechaCreacion(formatear(formatoFecha, rst.getTimestamp("fecha_creacion")));
				planilla.setNombreOperador(rst.getString("nombre_operador"));
				planilla.setFechaPago(formatear(formatoFecha, rst.getTimestamp("fecha_pago_efectiva")));
				planilla.setNombreBanco(rst.getString("nombre_banco"));
				// Counts are read with getString because every field of the row DTO is text.
				planilla.setCantidadRegistros(rst.getString("cantidad_registros"));
				planilla.setCantidadCotizantes(rst.getString("cantidad_cotizante"));
				planilla.setCodClaseApte(rst.getString("cod_clase_apte"));
				planilla.setCodTpApte(rst.getString("cod_tp_apte"));
				planilla.setCodTpDocLiquidador(rst.getString("cod_tp_doc_liquidador"));
				planilla.setNumDocLiquidador(rst.getString("num_doc_liquidador"));
				planillas.add(planilla);
			}
			return planillas;
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("Error consultando las planillas del liquidador ").append(consultaPlanillasLiquidadorDTO.getUsuarioCreacion())
					.append(" pagina ").append(numeroPagina), e);
			throw new SystemException(0, e);
		} finally {
			SentenciaOracleUtil.cerrar(rst, ps);
		}
	}

	/**
	 * Formats a nullable timestamp: null in gives null out, instead of the call to format failing
	 * on null.
	 */
	private static String formatear(SimpleDateFormat formato, Timestamp fecha) {
		return fecha == null ? null : formato.format(fecha);
	}
}
