/*
 * Pensioner counterpart of support generation tracking, working on GeneracionSopPenVO rows through
 * OracleGeneracionSopPenDAO. isSoporteEnGeneracion reports whether an equivalent generation for
 * the same planilla and type is still running, and it expires rows that are past the configured
 * minute limit. registrarGeneracionSoporte inserts a tracking row, and
 * setGeneracionSoporteFinalizada closes one with a final state. Only COMPROBANTE_PAGO_PENSIONADO
 * is exempt, and only from the check; registration inserts a row for every type.
 */
package com.welvenex.sop.biz.util;

import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.dao.OracleGeneracionSopPenDAO;
import com.welvenex.sop.biz.mngr.PlanillaSoportesMngr;
import com.welvenex.sop.biz.model.GeneracionSopPenVO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

import org.apache.log4j.Logger;

public class GeneracionMultipleSoportePensionadosMngr extends CommonMngr 
{
	private static final Logger logger = Logger.getLogger(PlanillaSoportesMngr.class.getName());
	
	public GeneracionMultipleSoportePensionadosMngr(Connection conn) 
	{
		super(conn);
	}

	/**
	 * Tells whether a support of the same kind is still being generated.
	 * Pending generations older than the configured time limit are marked as finished.
	 * 
	 * @param generacionSoportePenVO
	 * @return
	 * @throws ApplicationException
	 */
	public boolean isSoporteEnGeneracion(final GeneracionSopPenVO generacionSoportePenVO) throws ApplicationException
	{
		// The exemption is tested before any query. For that type no DAO is created and no stale
		// row is expired. The match is on id 0 of the pensioner enum.
		if (TipoSoporteDePagoPensionadosType.COMPROBANTE_PAGO_PENSIONADO.getIdTipoComprobante().equals(generacionSoportePenVO.getIdTipoSoporte()))
		{
			return false;
		}
		OracleGeneracionSopPenDAO generacionSoportePenDAO = new OracleGeneracionSopPenDAO(this.getConnection());
		// Pending rows are always searched by planilla and support type. The search by creating
		// user used for the non-pensioner reports has no counterpart here.
		Collection<GeneracionSopPenVO> collectionGenSoportePen = generacionSoportePenDAO.findconsultarTodoByIdPlanillaTipoSoporteEstado(generacionSoportePenVO);
		 if(collectionGenSoportePen.size() > 0)
		 {
			 long minutes = 0;
			 String minutos = SopPropertiesConfiguration.getInstance().getValorPropiedad("tiempo.limite.gen.soporte.min");
			 // A missing or non-numeric limit makes Long.parseLong throw NumberFormatException
			 // before any row is examined.
			 long limiteMin = Long.parseLong(minutos);
			 boolean resultado = false;
			 for(GeneracionSopPenVO soporteVO : collectionGenSoportePen)
			 {
				 Calendar fechaActual = Calendar.getInstance();
				 // Rows dated in a later calendar year are skipped, neither expired nor counted.
				 if(fechaActual.get(Calendar.YEAR) >= soporteVO.getFechaCreacion().get(Calendar.YEAR))
				 {
			     	 // Minutes are truncated. A row created 61 min 30 s ago gives 3,690,000 /
			     	 // 60,000 = 61, which exceeds a limit of 60, so the row is expired. Exactly 60
			     	 // minutes stays in progress. The loop continues past a live row, so every
			     	 // stale row is expired in one call.
			     	 minutes = (fechaActual.getTimeInMillis() - soporteVO.getFechaCreacion().getTimeInMillis()) / (60 * 1000);
					 if (minutes > limiteMin) 
					 {
						 // Expires the stale row as FINALIZADO.
						 setGeneracionSoporteFinalizada(soporteVO.getIdSoiGeneracionSopPen(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
					 }
					 else
					 {
						 resultado = true;
					 }
				 }
			 }			 
			 // True if any row checked is still within the time limit.
			 return resultado;
		 }
		 return false;
	}
	

	/**
	 * 
	 * @param generacionSoportePenVO
	 * @return
	 * @throws ApplicationException
	 */
	public GeneracionSopPenVO registrarGeneracionSoporte(GeneracionSopPenVO generacionSoportePenVO) throws ApplicationException
	{
		// Unlike the non-pensioner manager, no support type is skipped. A
		// COMPROBANTE_PAGO_PENSIONADO request still gets a row even though the check ignores that
		// type.
		OracleGeneracionSopPenDAO generacionSoportePenDAO = new OracleGeneracionSopPenDAO(this.getConnection());
		generacionSoportePenVO = generacionSoportePenDAO.insertar(generacionSoportePenVO);
		return generacionSoportePenVO;
	}
	
	
	/**
	 * 
	 * @param idGeneracionSoporte
	 * @param estado
	 * @throws ApplicationException
	 */
	public void setGeneracionSoporteFinalizada(Long idGeneracionSoporte, int estado) throws ApplicationException
	{
		OracleGeneracionSopPenDAO generacionSoportePenDAO = new OracleGeneracionSopPenDAO(this.getConnection());
		GeneracionSopPenVO generacionSoportePenVO = new GeneracionSopPenVO();
		generacionSoportePenVO.setIdSoiGeneracionSopPen(idGeneracionSoporte);
		// The row is reloaded by primary key, so the update writes back its stored values with
		// only state and modification data changed.
		generacionSoportePenVO = generacionSoportePenDAO.findByPk(generacionSoportePenVO);
		// Only FINALIZADO, ERROR and FATAL replace the loaded state. Other values still save a new
		// modification date, with the user and IP copied from the creation fields.
		if(estado == EstadoGeneracionSoporteType.FINALIZADO.getIdEstado())
		{
			generacionSoportePenVO.setEstadoGeneracion(EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		if(estado == EstadoGeneracionSoporteType.ERROR.getIdEstado())
		{
			generacionSoportePenVO.setEstadoGeneracion(EstadoGeneracionSoporteType.ERROR.getIdEstado());
		}
		if(estado == EstadoGeneracionSoporteType.FATAL.getIdEstado())
		{
			generacionSoportePenVO.setEstadoGeneracion(EstadoGeneracionSoporteType.FATAL.getIdEstado());
		}
		generacionSoportePenVO.setFechaModificacion(Calendar.getInstance());
		generacionSoportePenVO.setUsuarioModificacion(generacionSoportePenVO.getUsuarioCreacion());
		generacionSoportePenVO.setIpModificacion(generacionSoportePenVO.getIpCreacion());
		generacionSoportePenDAO.updateByPK(generacionSoportePenVO);
	}

}
