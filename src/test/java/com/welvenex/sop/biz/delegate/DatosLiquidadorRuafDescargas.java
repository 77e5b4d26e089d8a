package com.welvenex.sop.biz.delegate;

import static com.welvenex.sop.biz.delegate.DatosDePrueba.actualizar;
import static com.welvenex.sop.biz.delegate.DatosDePrueba.consultar;

import com.welvenex.sop.biz.type.EstadoGeneracionSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;

/**
 * Las generaciones de soportes de las pruebas de planillas por liquidador y RUAF (datos-liquidador-ruaf-descargas.sql):
 * una en curso y el estado de la ultima de un usuario.
 */
final class DatosLiquidadorRuafDescargas {

	private DatosLiquidadorRuafDescargas() {
	}

	/** Una generacion en curso (GENERANDO desde ahora) del usuario, como la deja una solicitud que aun no termina. */
	static void enGeneracion(long id, String usuario, TipoSoporteDePagoType tipo) throws Exception {
		// The id is chosen by the caller and must not repeat any id from the script or other
		// tests, since the base lasts the whole JVM. CURRENT_TIMESTAMP makes the generation look
		// recent.
		actualizar("INSERT INTO SOI_GENERACION_SOPORTE (ID_SOI_GENERACION_SOPORTE, ESTADO_GENERACION, FECHA_CREACION, ID_TIPO_SOPORTE, USUARIO_CREACION)"
				+ " VALUES (?, ?, CURRENT_TIMESTAMP, ?, ?)", id, EstadoGeneracionSoporteType.GENERANDO.getIdEstado(), tipo.getIdTipoComprobante(), usuario);
	}

	/** Estado de la ultima generacion del usuario. */
	static long estadoGeneracion(String usuario) throws Exception {
		// With DESC order and consultar reading only the first row, the highest id wins. A user
		// with no generations gives -1.
		return consultar("SELECT ESTADO_GENERACION FROM SOI_GENERACION_SOPORTE WHERE USUARIO_CREACION = ? ORDER BY ID_SOI_GENERACION_SOPORTE DESC", usuario);
	}
}
