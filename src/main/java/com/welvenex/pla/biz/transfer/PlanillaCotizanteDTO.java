package com.welvenex.pla.biz.transfer;

import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.model.AporteSubsistemaVO;
import com.welvenex.pla.biz.model.DatosBasicosCotizanteVO;
import com.welvenex.pla.biz.type.NovedadesCotizanteEnPlanillaType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cotizante de una planilla: datos basicos, novedades, aportes por subsistema y marcas de
 * edicion.
 */
public class PlanillaCotizanteDTO {

	/**
	 * Primitive, so an id that was never set reads as 0 rather than null.
	 */
	private long idSoiCotizante;
	private DatosBasicosCotizanteVO datosBasicosCotizanteVO;
	private Map<TipoSubSistemasType, AporteSubsistemaVO> aportesSubsistemas;
	private Collection<NovedadDTO> novedades;
	/**
	 * Las novedades por tipo; se arma en setNovedades (una por tipo, gana la ultima).
	 */
	private Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> mapaNovedades;
	private String marcasEdicionDiasDesdeBD;
	private String marcasEdicionIBCDesdeBD;

	public long getIdSoiCotizante() {
		return idSoiCotizante;
	}

	public void setIdSoiCotizante(long idSoiCotizante) {
		this.idSoiCotizante = idSoiCotizante;
	}

	public DatosBasicosCotizanteVO getDatosBasicosCotizanteVO() {
		return datosBasicosCotizanteVO;
	}

	public void setDatosBasicosCotizanteVO(DatosBasicosCotizanteVO datosBasicosCotizanteVO) {
		this.datosBasicosCotizanteVO = datosBasicosCotizanteVO;
	}

	/**
	 * @return el codigo del tipo de identificacion de los datos basicos
	 */
	public String getCodTipoIdentificacion() {
		// Throws NullPointerException if datosBasicosCotizanteVO was never set or was set to null.
		// getNroIdentificacion has the same precondition.
		return datosBasicosCotizanteVO.getCodTipoIdentificacion();
	}

	/**
	 * @return el numero de identificacion de los datos basicos
	 */
	public String getNroIdentificacion() {
		return datosBasicosCotizanteVO.getNroIdentificacion();
	}

	public Map<TipoSubSistemasType, AporteSubsistemaVO> getAportesSubsistemas() {
		return aportesSubsistemas;
	}

	public void setAportesSubsistemas(Map<TipoSubSistemasType, AporteSubsistemaVO> aportesSubsistemas) {
		this.aportesSubsistemas = aportesSubsistemas;
	}

	public Collection<NovedadDTO> getNovedades() {
		return novedades;
	}

	/**
	 * Guarda las novedades y arma el mapa por tipo de novedad que lee getMapaNovedades.
	 */
	public void setNovedades(Collection<NovedadDTO> novedades) {
		// The caller's collection is kept as given. The map is built only here, so later adds or
		// removes on that collection are not seen by getMapaNovedades or isExisteNovedadCOM.
		this.novedades = novedades;
		// A null collection also drops the map, so no types from an earlier call are left behind.
		if (novedades == null) {
			this.mapaNovedades = null;
			return;
		}
		this.mapaNovedades = new LinkedHashMap<NovedadesCotizanteEnPlanillaType, NovedadDTO>();
		for (NovedadDTO novedad : novedades) {
			// Every element must be non-null. When a type repeats, the later element replaces the
			// value, but the key keeps its first position in iteration order.
			this.mapaNovedades.put(novedad.getTipoNovedad(), novedad);
		}
	}

	/**
	 * Returns the live map, or null after setNovedades(null).
	 */
	public Map<NovedadesCotizanteEnPlanillaType, NovedadDTO> getMapaNovedades() {
		return mapaNovedades;
	}

	/**
	 * @return true si entre las novedades hay una COM (comision)
	 */
	public boolean isExisteNovedadCOM() {
		// Returns false both when novedades is null and when no element has this type.
		return mapaNovedades != null && mapaNovedades.containsKey(NovedadesCotizanteEnPlanillaType.COMComision);
	}

	public String getMarcasEdicionDiasDesdeBD() {
		return marcasEdicionDiasDesdeBD;
	}

	public void setMarcasEdicionDiasDesdeBD(String marcasEdicionDiasDesdeBD) {
		this.marcasEdicionDiasDesdeBD = marcasEdicionDiasDesdeBD;
	}

	public String getMarcasEdicionIBCDesdeBD() {
		return marcasEdicionIBCDesdeBD;
	}

	public void setMarcasEdicionIBCDesdeBD(String marcasEdicionIBCDesdeBD) {
		this.marcasEdicionIBCDesdeBD = marcasEdicionIBCDesdeBD;
	}
}
