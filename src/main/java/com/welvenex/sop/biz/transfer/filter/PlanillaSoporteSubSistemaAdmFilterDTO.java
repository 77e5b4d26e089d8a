/*
 * Describes a support-file request narrowed to a subsystem id and an administrator id, with an
 * optional choice of whether one file is made per subsystem or per administrator. Its nested enum
 * follows the same pattern as the one in PlanillaSoporteDeptoMunFilterDTO: a numeric id, a text
 * label, and a listing of all values.
 */
package com.welvenex.sop.biz.transfer.filter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * PlanillaSoporteSubSistemaAdmFilterDTO
 */
public class PlanillaSoporteSubSistemaAdmFilterDTO extends PlanillaSoportesFilterDTO {

	/**
	 * serial version
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Id soi subsistema
	 */
	private Integer idSoiSubsistema;
	
	/**
	 * Id soi administradora
	 */
	private Integer idSoiAdministradora;
	
	
	/**
	 * generarArchivoPorCadaSubAmd
	 */
	private GenerarArchivoPorCadaSubAmd generarArchivoPorCadaSubAmd=null;
	
	
	
	/**
	 * GenerarArchivoPorCadaSubAmd
	 */
	public enum GenerarArchivoPorCadaSubAmd{
		/**
		 * The ids are 1 and 2, and each label matches its constant name.
		 */
		SUBSISTEMA(1,"SUBSISTEMA"),
		ADMINISTRADORA(2,"ADMINISTRADORA");
	
		/**
		 * idGenerarArchivoPorCadaSubAmd
		 */
		private Integer idGenerarArchivoPorCadaSubAmd;
		
		/**
		 * descripcion
		 */
		private String descripcion;
		
		
		/**
		 * Constructor
		 * @param idGenerarArchivoPorCadaSubAmd
		 */
		GenerarArchivoPorCadaSubAmd(Integer idGenerarArchivoPorCadaSubAmd,String descripcion){
			this.idGenerarArchivoPorCadaSubAmd = idGenerarArchivoPorCadaSubAmd;
			this.descripcion=descripcion;
		}
		
		/**
		 * getGenerarArchivoPorCadaSubAmd
		 */
		public static Collection<GenerarArchivoPorCadaSubAmd> getGenerarArchivoPorCadaSubAmd(){
			// Builds a new list on each call, ordered SUBSISTEMA then ADMINISTRADORA as declared,
			// so edits to it leave the enum untouched.
			Collection<GenerarArchivoPorCadaSubAmd> lista = new ArrayList<GenerarArchivoPorCadaSubAmd>();
			for (GenerarArchivoPorCadaSubAmd generarArchivoPorCadaSubAmd : GenerarArchivoPorCadaSubAmd.values()) {
				lista.add(generarArchivoPorCadaSubAmd);
			}
			return lista;
		}

		
		public Integer getIdGenerarArchivoPorCadaSubAmd() {
			return idGenerarArchivoPorCadaSubAmd;
		}

		/**
		 * Both setters change a shared constant, so a new id or label is seen by every reference
		 * to that constant in the running JVM.
		 */
		public void setIdGenerarArchivoPorCadaSubAmd(Integer idGenerarArchivoPorCadaSubAmd) {
			this.idGenerarArchivoPorCadaSubAmd = idGenerarArchivoPorCadaSubAmd;
		}

		public String getDescripcion() {
			return descripcion;
		}

		public void setDescripcion(String descripcion) {
			this.descripcion = descripcion;
		}
		
	}
	

	
	
	/**
	 * Uses Integer, not int, so null can stand for no subsystem given; both ids start null.
	 */
	public Integer getIdSoiSubsistema() {
		return idSoiSubsistema;
	}





	public void setIdSoiSubsistema(Integer idSoiSubsistema) {
		this.idSoiSubsistema = idSoiSubsistema;
	}





	public Integer getIdSoiAdministradora() {
		return idSoiAdministradora;
	}





	public void setIdSoiAdministradora(Integer idSoiAdministradora) {
		this.idSoiAdministradora = idSoiAdministradora;
	}





	/**
	 * Returns null until a choice is set, since the field starts null.
	 */
	public GenerarArchivoPorCadaSubAmd getGenerarArchivoPorCadaSubAmd() {
		return generarArchivoPorCadaSubAmd;
	}





	public void setGenerarArchivoPorCadaSubAmd(GenerarArchivoPorCadaSubAmd generarArchivoPorCadaSubAmd) {
		this.generarArchivoPorCadaSubAmd = generarArchivoPorCadaSubAmd;
	}

	

}
