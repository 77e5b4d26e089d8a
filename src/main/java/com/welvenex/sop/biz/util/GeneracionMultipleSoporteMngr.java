/*
 * Tracks payment support generation rows so that a request can be refused while an equivalent one
 * is still running. isSoporteEnGeneracion looks for pending rows and also closes any that have
 * outlived the configured minute limit. registrarGeneracionSoporte inserts a tracking row, and
 * setGeneracionSoporteFinalizada closes one with a final state. Every method builds a fresh
 * OracleGeneracionSoporteDAO on the manager's connection. RECIBO_PAGO and COMPROBANTE_PAGO are
 * exempt from both the check and the insert.
 */
package com.welvenex.sop.biz.util;

import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.dao.OracleGeneracionSoporteDAO;
import com.welvenex.sop.biz.model.GeneracionSoporteVO;
import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.jee.mngr.CommonMngr;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public class GeneracionMultipleSoporteMngr extends CommonMngr 
{
	public GeneracionMultipleSoporteMngr(Connection conn) {
		super(conn);
	}

	/**
	 * Tells whether a support of the same kind is still being generated.
	 * Pending generations older than the configured time limit are marked as finished.
	 * 
	 * @param generacionSoporteVO
	 * @return
	 * @throws ApplicationException
	 */
	public boolean isSoporteEnGeneracion(final GeneracionSoporteVO generacionSoporteVO) throws ApplicationException
	{
		OracleGeneracionSoporteDAO generacionSoporteDAO = new OracleGeneracionSoporteDAO(this.getConnection());
		Collection<GeneracionSoporteVO> collectionGenSoporte = null;
		// The two planilla report types search pending rows by creating user and support type. All
		// other types search by planilla id and support type.
		if (generacionSoporteVO.getIdTipoSoporte().equals(TipoSoporteDePagoType.REPORTE_PLANILLAS_POR_LIQUIDADOR.getIdTipoComprobante()))
		{
			collectionGenSoporte = generacionSoporteDAO.findconsultarTodoByUsuarioCreacionTipoSoporteEstado(generacionSoporteVO);
		}
		else if (generacionSoporteVO.getIdTipoSoporte().equals(TipoSoporteDePagoType.REPORTE_PLANILLAS_RUAF.getIdTipoComprobante()))
		{
			collectionGenSoporte = generacionSoporteDAO.findconsultarTodoByUsuarioCreacionTipoSoporteEstado(generacionSoporteVO);
		}
		else
		{
			collectionGenSoporte = generacionSoporteDAO.findconsultarTodoByIdPlanillaTipoSoporteEstado(generacionSoporteVO);
		}
		// The query above has already run when these two types return false here. They never count
		// as in progress, and this method never expires their rows.
		if (generacionSoporteVO.getIdTipoSoporte().equals(TipoSoporteDePagoType.RECIBO_PAGO.getIdTipoComprobante())||
			generacionSoporteVO.getIdTipoSoporte().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO.getIdTipoComprobante())) 
		{
			return false;
		}
			
		 if(collectionGenSoporte.size() > 0)
		 {
			 long minutes = 0;
			 // The limit is read from configuration on each call that finds pending rows. A
			 // missing or non-numeric value makes Long.parseLong throw NumberFormatException.
			 String minutos = SopPropertiesConfiguration.getInstance().getValorPropiedad("tiempo.limite.gen.soporte.min");
			 long limiteMin = Long.parseLong(minutos);
			 boolean resultado = false;
			 // The loop does not stop at the first live row, so one call expires every stale row
			 // it finds.
			 for(GeneracionSoporteVO soporteVO : collectionGenSoporte)
			 {
				 Calendar fechaActual = Calendar.getInstance();
				 // Rows created in a later calendar year are skipped. A row from 31 December
				 // checked on 1 January is still evaluated.
				 if(fechaActual.get(Calendar.YEAR) >= soporteVO.getFechaCreacion().get(Calendar.YEAR))
				 {
			     	 // Elapsed time is truncated to whole minutes. A row created 30 min 59 s ago
			     	 // gives 1,859,000 / 60,000 = 30; with a limit of 30 that is not greater, so
			     	 // the row still counts as in progress. A row dated later in the current year
			     	 // gives a negative value and also counts as in progress.
			     	 minutes = (fechaActual.getTimeInMillis() - soporteVO.getFechaCreacion().getTimeInMillis()) / (60 * 1000);
					 if (minutes > limiteMin) 
					 {
						 // The stale row is marked FINALIZADO.
						 setGeneracionSoporteFinalizada(soporteVO.getIdSoiGeneracionSoporte(), EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
					 }
					 else
					 {
						 resultado = true;
					 }
				 }
			 }			 
			 // The result is true if any evaluated row is still in progress. If no row is
			 // evaluated, the result stays false.
			 return resultado;
		 }
		 return false;
	}
	
	/**
	 * 
	 * @param generacionSoporteVO
	 * @return
	 * @throws ApplicationException
	 */
	public GeneracionSoporteVO registrarGeneracionSoporte(GeneracionSoporteVO generacionSoporteVO) throws ApplicationException{
		
		// These three types are returned as given, with no row inserted. Every other type gets
		// back the object the DAO insert returns, which replaces the argument.
		if (generacionSoporteVO.getIdTipoSoporte().equals(TipoSoporteDePagoType.RECIBO_PAGO.getIdTipoComprobante()) ||
			generacionSoporteVO.getIdTipoSoporte().equals(TipoSoporteDePagoType.COMPROBANTE_PAGO.getIdTipoComprobante()) ||
			generacionSoporteVO.getIdTipoSoporte().equals(TipoSoporteDePagoType.SOPORTE_HISTORICO_PAGOS.getIdTipoComprobante()))
		{
			return generacionSoporteVO;
		}
		OracleGeneracionSoporteDAO generacionSoporteDAO = new OracleGeneracionSoporteDAO(this.getConnection());
		generacionSoporteVO = generacionSoporteDAO.insertar(generacionSoporteVO);
		return generacionSoporteVO;
	}
	
	
	/**
	 * 
	 * @param idGeneracionSoporte
	 * @param estado
	 * @throws ApplicationException
	 */
	public void setGeneracionSoporteFinalizada(Long idGeneracionSoporte, int estado) throws ApplicationException
	{
		OracleGeneracionSoporteDAO generacionSoporteDAO = new OracleGeneracionSoporteDAO(this.getConnection());
		GeneracionSoporteVO generacionSoporteVO = new GeneracionSoporteVO();
		generacionSoporteVO.setIdSoiGeneracionSoporte(idGeneracionSoporte);
		// The full row is reloaded by primary key, so the update starts from the stored values and
		// changes only the state and the modification data.
		generacionSoporteVO = generacionSoporteDAO.findByPk(generacionSoporteVO);
		// Only FINALIZADO, ERROR and FATAL change the state. Any other estado keeps the loaded
		// state, but the modification fields are still set and saved.
		if(estado == EstadoGeneracionSoporteType.FINALIZADO.getIdEstado())
		{
			generacionSoporteVO.setEstadoGeneracion(EstadoGeneracionSoporteType.FINALIZADO.getIdEstado());
		}
		if(estado == EstadoGeneracionSoporteType.ERROR.getIdEstado())
		{
			generacionSoporteVO.setEstadoGeneracion(EstadoGeneracionSoporteType.ERROR.getIdEstado());
		}
		if(estado == EstadoGeneracionSoporteType.FATAL.getIdEstado())
		{
			generacionSoporteVO.setEstadoGeneracion(EstadoGeneracionSoporteType.FATAL.getIdEstado());
		}
		generacionSoporteVO.setFechaModificacion(Calendar.getInstance());
		// The modifying user and IP are copied from the row's creation values, not taken from the
		// current caller.
		generacionSoporteVO.setUsuarioModificacion(generacionSoporteVO.getUsuarioCreacion());
		generacionSoporteVO.setIpModificacion(generacionSoporteVO.getIpCreacion());
		generacionSoporteDAO.updateByPK(generacionSoporteVO);
	}

}
