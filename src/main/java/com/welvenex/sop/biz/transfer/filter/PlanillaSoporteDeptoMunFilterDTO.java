/*
 * Describes a support-file request narrowed to a department and a municipality, with an optional
 * choice of whether one file is made per department or per municipality. The nested enum gives
 * that choice a numeric id and a text label, and can list all its values for selection.
 */
package com.welvenex.sop.biz.transfer.filter;

import com.welvenex.cfg.biz.model.DepartamentoVO;
import com.welvenex.cfg.biz.model.MunicipioVO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * PlanillaSoporteDeptoMunFilterDTO
 */
public class PlanillaSoporteDeptoMunFilterDTO extends PlanillaSoportesFilterDTO {

	/**
	 * serial version
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Varible Departamento
	 */
	private DepartamentoVO departamentoVO;
	
	/**
	 * Varible Municipio
	 */
	private MunicipioVO municipioVO;
	
	/**
	 * generarArchivoPorCadaDeptoMun
	 */
	private GenerarArchivoPorCadaDeptoMun generarArchivoPorCadaDeptoMun=null;
	
	
	
	/**
	 * GenerarArchivoPorCadaDeptoMun
	 */
	public enum GenerarArchivoPorCadaDeptoMun{
		/**
		 * The ids are 1 and 2, and each label is spelled the same as its constant.
		 */
		DEPARTAMENTO(1,"DEPARTAMENTO"),
		MUNICIPIO(2,"MUNICIPIO");
	
		/**
		 * idGenerarArchivoPorCadaDeptoMun
		 */
		private Integer idGenerarArchivoPorCadaDeptoMun;
		
		/**
		 * descripcion
		 */
		private String descripcion;
		
		
		/**
		 * Constructor
		 * @param idGenerarArchivoPorCadaDeptoMun
		 */
		GenerarArchivoPorCadaDeptoMun(Integer idGenerarArchivoPorCadaDeptoMun,String descripcion){
			this.idGenerarArchivoPorCadaDeptoMun = idGenerarArchivoPorCadaDeptoMun;
			this.descripcion=descripcion;
		}
		
		/**
		 * getGenerarArchivoPorCadaDeptoMun
		 */
		public static Collection<GenerarArchivoPorCadaDeptoMun> getGenerarArchivoPorCadaDeptoMun(){
			// Builds a fresh ArrayList on each call, in declaration order (DEPARTAMENTO, then
			// MUNICIPIO), so a caller may change the returned list without affecting the enum.
			Collection<GenerarArchivoPorCadaDeptoMun> lista = new ArrayList<GenerarArchivoPorCadaDeptoMun>();
			for (GenerarArchivoPorCadaDeptoMun generarArchivoPorCadaDeptoMun : GenerarArchivoPorCadaDeptoMun.values()) {
				lista.add(generarArchivoPorCadaDeptoMun);
			}
			return lista;
		}

		
		public Integer getIdGenerarArchivoPorCadaDeptoMun() {
			return idGenerarArchivoPorCadaDeptoMun;
		}

		/**
		 * Enum constants are single shared instances, so changing the id or label here changes it
		 * for every user of that constant until the JVM stops.
		 */
		public void setIdGenerarArchivoPorCadaDeptoMun(Integer idGenerarArchivoPorCadaDeptoMun) {
			this.idGenerarArchivoPorCadaDeptoMun = idGenerarArchivoPorCadaDeptoMun;
		}

		public String getDescripcion() {
			return descripcion;
		}

		public void setDescripcion(String descripcion) {
			this.descripcion = descripcion;
		}
		
	}
	

	
	/**
	 * Returns null until a choice is set, since the field starts null.
	 */
	public GenerarArchivoPorCadaDeptoMun getGenerarArchivoPorCadaDeptoMun() {
		return generarArchivoPorCadaDeptoMun;
	}





	public void setGenerarArchivoPorCadaDeptoMun(GenerarArchivoPorCadaDeptoMun generarArchivoPorCadaDeptoMun) {
		this.generarArchivoPorCadaDeptoMun = generarArchivoPorCadaDeptoMun;
	}





	public DepartamentoVO getDepartamentoVO() {
		return departamentoVO;
	}





	public void setDepartamentoVO(DepartamentoVO departamentoVO) {
		this.departamentoVO = departamentoVO;
	}





	public MunicipioVO getMunicipioVO() {
		return municipioVO;
	}





	public void setMunicipioVO(MunicipioVO municipioVO) {
		this.municipioVO = municipioVO;
	}

	

}
