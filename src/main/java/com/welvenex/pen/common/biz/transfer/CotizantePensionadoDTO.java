package com.welvenex.pen.common.biz.transfer;

import com.welvenex.pen.common.biz.model.AporteSubsistemaVO;
import com.welvenex.pen.common.biz.model.DatosBasicosPensionadoVO;
import com.welvenex.pen.common.biz.type.TipoNovedadPensionadoType;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pensionado de una planilla: datos basicos, novedades y aportes por subsistema.
 */
public class CotizantePensionadoDTO {

	/**
	 * Used as the message argument of error 9200 in the totalizer.
	 */
	private long idSoiPenCotizante;
	private DatosBasicosPensionadoVO datosBasicosPensionadoVO;
	/**
	 * The totalizer rejects a null map with 9200. A missing subsystem key just adds nothing.
	 */
	private Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> aportesSubsistemas;
	/**
	 * The map is built once from this collection. Later changes to the collection do not reach the
	 * map.
	 */
	private Collection<NovedadPensionadoDTO> novedadesCol;
	/**
	 * Las novedades por tipo; se arma en setNovedadesCol (una por tipo, gana la ultima).
	 */
	private Map<TipoNovedadPensionadoType, NovedadPensionadoDTO> novedadesMap;

	public long getIdSoiPenCotizante() {
		return idSoiPenCotizante;
	}

	public void setIdSoiPenCotizante(long idSoiPenCotizante) {
		this.idSoiPenCotizante = idSoiPenCotizante;
	}

	public DatosBasicosPensionadoVO getDatosBasicosPensionadoVO() {
		return datosBasicosPensionadoVO;
	}

	public void setDatosBasicosPensionadoVO(DatosBasicosPensionadoVO datosBasicosPensionadoVO) {
		this.datosBasicosPensionadoVO = datosBasicosPensionadoVO;
	}

	/**
	 * @return el codigo del tipo de documento de la identificacion del pensionado
	 */
	public String getTipoDocumentoPensionado() {
		// Both datosBasicosPensionadoVO and its identificacion must be set, or this throws
		// NullPointerException.
		return datosBasicosPensionadoVO.getIdentificacionPensionado().getCodTipoIdentificacion();
	}

	/**
	 * @return el numero de documento de la identificacion del pensionado
	 */
	public String getNumeroDocumentoPensionado() {
		return datosBasicosPensionadoVO.getIdentificacionPensionado().getNroIdentificacion();
	}

	public Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> getAportesSubsistemas() {
		return aportesSubsistemas;
	}

	public void setAportesSubsistemas(Map<TipoSubsistemaPensionadoType, AporteSubsistemaVO> aportesSubsistemas) {
		this.aportesSubsistemas = aportesSubsistemas;
	}

	public Collection<NovedadPensionadoDTO> getNovedadesCol() {
		return novedadesCol;
	}

	/**
	 * Guarda las novedades y arma el mapa por tipo de novedad que lee getNovedadesMap.
	 */
	public void setNovedadesCol(Collection<NovedadPensionadoDTO> novedadesCol) {
		this.novedadesCol = novedadesCol;
		if (novedadesCol == null) {
			this.novedadesMap = null;
			return;
		}
		// LinkedHashMap keeps the first position of each type. A repeated type replaces the value
		// but keeps the earlier position, and a null element throws NullPointerException.
		this.novedadesMap = new LinkedHashMap<TipoNovedadPensionadoType, NovedadPensionadoDTO>();
		for (NovedadPensionadoDTO novedad : novedadesCol) {
			this.novedadesMap.put(novedad.getTipoNovedad(), novedad);
		}
	}

	/**
	 * Returns the live map, or null when the collection given was null or none was given.
	 */
	public Map<TipoNovedadPensionadoType, NovedadPensionadoDTO> getNovedadesMap() {
		return novedadesMap;
	}
}
