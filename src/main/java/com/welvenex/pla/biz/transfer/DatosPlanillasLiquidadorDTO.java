/*
 * Holds one output row of the planillas-by-liquidator export, all as strings.
 * OracleConsultaPlanillaLiquidadorROE fills each field from one column of its page query, turning
 * dates, periods, state and modalidad into text first. A field is null where its column is NULL or
 * comes from an unmatched outer join.
 */
package com.welvenex.pla.biz.transfer;

/**
 * Fila del archivo de planillas por liquidador (todos los valores como texto).
 */
public class DatosPlanillasLiquidadorDTO {

	/**
	 * Identification-type code of the responsible entity. It comes from an outer join, so it is
	 * null when no type matches.
	 */
	private String codTpDocEntidadLiq;
	private String numDocEntidadLiq;
	private String nombreEntidadSoporte;
	/**
	 * Electronic planilla number, or the assisted number when the electronic one is NULL.
	 */
	private String numeroPlanilla;
	private String codTpDocApte;
	private String numDocApte;
	private String nombreApte;
	private String codTpPlanilla;
	/**
	 * Name of the ModalidadPlanillaType constant for the modalidad column, or null.
	 */
	private String origenPnlla;
	/**
	 * Both periods are formatted as four-digit year, a slash, then two-digit month.
	 */
	private String periodoOtros;
	private String periodoSalud;
	/**
	 * State name from EstadoPlanillaType, or the raw id_estado text when that id has no mapped
	 * state.
	 */
	private String estadoPlanilla;
	/**
	 * Creation and payment dates use year/month/day with slashes. fechaPago is null when
	 * fecha_pago_efectiva is NULL.
	 */
	private String fechaCreacion;
	private String nombreOperador;
	private String fechaPago;
	/**
	 * Greatest bank name among the planilla's payments in the RESPONDIDO state; null when there is
	 * none.
	 */
	private String nombreBanco;
	/**
	 * Count of the planilla's soi_planilla_czte rows, as text. cantidadCotizantes instead copies
	 * the stored cantidad_cotizante column, so the two come from different sources.
	 */
	private String cantidadRegistros;
	private String cantidadCotizantes;
	private String codClaseApte;
	private String codTpApte;
	/**
	 * Identification-type code and number of the responsible liquidator, read from the responsible
	 * row rather than from the entity.
	 */
	private String codTpDocLiquidador;
	private String numDocLiquidador;

	public String getCodTpDocEntidadLiq() {
		return codTpDocEntidadLiq;
	}

	public void setCodTpDocEntidadLiq(String codTpDocEntidadLiq) {
		this.codTpDocEntidadLiq = codTpDocEntidadLiq;
	}

	public String getNumDocEntidadLiq() {
		return numDocEntidadLiq;
	}

	public void setNumDocEntidadLiq(String numDocEntidadLiq) {
		this.numDocEntidadLiq = numDocEntidadLiq;
	}

	public String getNombreEntidadSoporte() {
		return nombreEntidadSoporte;
	}

	public void setNombreEntidadSoporte(String nombreEntidadSoporte) {
		this.nombreEntidadSoporte = nombreEntidadSoporte;
	}

	public String getNumeroPlanilla() {
		return numeroPlanilla;
	}

	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}

	public String getCodTpDocApte() {
		return codTpDocApte;
	}

	public void setCodTpDocApte(String codTpDocApte) {
		this.codTpDocApte = codTpDocApte;
	}

	public String getNumDocApte() {
		return numDocApte;
	}

	public void setNumDocApte(String numDocApte) {
		this.numDocApte = numDocApte;
	}

	public String getNombreApte() {
		return nombreApte;
	}

	public void setNombreApte(String nombreApte) {
		this.nombreApte = nombreApte;
	}

	public String getCodTpPlanilla() {
		return codTpPlanilla;
	}

	public void setCodTpPlanilla(String codTpPlanilla) {
		this.codTpPlanilla = codTpPlanilla;
	}

	public String getOrigenPnlla() {
		return origenPnlla;
	}

	public void setOrigenPnlla(String origenPnlla) {
		this.origenPnlla = origenPnlla;
	}

	public String getPeriodoOtros() {
		return periodoOtros;
	}

	public void setPeriodoOtros(String periodoOtros) {
		this.periodoOtros = periodoOtros;
	}

	public String getPeriodoSalud() {
		return periodoSalud;
	}

	public void setPeriodoSalud(String periodoSalud) {
		this.periodoSalud = periodoSalud;
	}

	public String getEstadoPlanilla() {
		return estadoPlanilla;
	}

	public void setEstadoPlanilla(String estadoPlanilla) {
		this.estadoPlanilla = estadoPlanilla;
	}

	public String getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(String fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public String getNombreOperador() {
		return nombreOperador;
	}

	public void setNombreOperador(String nombreOperador) {
		this.nombreOperador = nombreOperador;
	}

	public String getFechaPago() {
		return fechaPago;
	}

	public void setFechaPago(String fechaPago) {
		this.fechaPago = fechaPago;
	}

	public String getNombreBanco() {
		return nombreBanco;
	}

	public void setNombreBanco(String nombreBanco) {
		this.nombreBanco = nombreBanco;
	}

	public String getCantidadRegistros() {
		return cantidadRegistros;
	}

	public void setCantidadRegistros(String cantidadRegistros) {
		this.cantidadRegistros = cantidadRegistros;
	}

	public String getCantidadCotizantes() {
		return cantidadCotizantes;
	}

	public void setCantidadCotizantes(String cantidadCotizantes) {
		this.cantidadCotizantes = cantidadCotizantes;
	}

	public String getCodClaseApte() {
		return codClaseApte;
	}

	public void setCodClaseApte(String codClaseApte) {
		this.codClaseApte = codClaseApte;
	}

	public String getCodTpApte() {
		return codTpApte;
	}

	public void setCodTpApte(String codTpApte) {
		this.codTpApte = codTpApte;
	}

	public String getCodTpDocLiquidador() {
		return codTpDocLiquidador;
	}

	public void setCodTpDocLiquidador(String codTpDocLiquidador) {
		this.codTpDocLiquidador = codTpDocLiquidador;
	}

	public String getNumDocLiquidador() {
		return numDocLiquidador;
	}

	public void setNumDocLiquidador(String numDocLiquidador) {
		this.numDocLiquidador = numDocLiquidador;
	}
}
