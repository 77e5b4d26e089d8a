package com.welvenex.apt.biz.transfer;

/**
 * Consulta de aportante por tipo y numero de documento; idAportante nulo o <= 0 indica que no existe.
 */
public class AportanteDTO {

	/** Id del aportante encontrado */
	private Long idAportante;

	/** Id del tipo de identificacion buscado */
	private Integer tipoIdentificacion;

	/** Numero de identificacion buscado */
	private String numeroIdentificacion;

	public Long getIdAportante() {
		return idAportante;
	}

	/**
	 * The lookup leaves this null when no row matches. It only sets it from an existing row.
	 */
	public void setIdAportante(Long idAportante) {
		this.idAportante = idAportante;
	}

	/**
	 * Being an Integer, this can carry null. The lookup then binds SQL NULL and finds nothing.
	 */
	public Integer getTipoIdentificacion() {
		return tipoIdentificacion;
	}

	public void setTipoIdentificacion(Integer tipoIdentificacion) {
		this.tipoIdentificacion = tipoIdentificacion;
	}

	public String getNumeroIdentificacion() {
		return numeroIdentificacion;
	}

	public void setNumeroIdentificacion(String numeroIdentificacion) {
		this.numeroIdentificacion = numeroIdentificacion;
	}

}
