package com.welvenex.sop.biz.delegate;

import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteCotizanteFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;

import java.util.ArrayList;
import java.util.List;

/**
 * Datos de las pruebas de soportes de pago (datos-soportes-de-pago.sql): sus aportantes y planillas, los documentos de
 * sus cotizantes y pensionados y los filtros de sus planillas.
 */
final class DatosSoportesDePago {

	static final long APORTANTE_CORREO = 2000L;
	static final long APORTANTE_DESCARGA = 2001L;
	/** Planilla de activos de 21 cotizantes (impares en Bogota y centro 1, pares en Medellin y centro 2). */
	static final long PLANILLA = 2000L;
	/** Planilla de activos de 2 cotizantes no guardada completamente. */
	static final long PLANILLA_NO_GUARDADA = 2001L;
	/** Planilla de 21 pensionados del aportante de la lista de descarga. */
	static final long PLANILLA_PENSIONADOS = 2000L;

	private DatosSoportesDePago() {
	}

	/** Numero de documento del cotizante n (1-23) o del pensionado n (1-21). */
	static String documento(boolean pensionado, int n) {
		// n is zero-padded to six digits: documento(false, 7) is "9210000007" and documento(true,
		// 7) is "9220000007".
		return String.format(pensionado ? "9220%06d" : "9210%06d", n);
	}

	static <T extends PlanillaSoportesFilterDTO> T filtro(T filtro, long idPlanilla, TipoSoporteDePagoType tipo) {
		filtro.setIdSoiPlanilla(idPlanilla);
		// The aportante is always APORTANTE_CORREO, whatever planilla id is given.
		filtro.setIdSoiAportante(APORTANTE_CORREO);
		// The number is derived from the id: 2000 gives "9200000001" and 2001 gives "9200000002".
		// Only ids up to 2008 keep ten characters; 2010 gives "92000000011".
		filtro.setIdNumeroPlanilla("920000000" + (idPlanilla - 1999));
		filtro.setTipoDeComprobanteDePago(tipo);
		return datosCorreo(filtro);
	}

	static <T extends PlanillaSoportesFilterDTO> T filtroPensionados(T filtro, TipoSoporteDePagoPensionadosType tipo) {
		filtro.setIdSoiPlanilla(PLANILLA_PENSIONADOS);
		filtro.setIdSoiAportante(APORTANTE_DESCARGA);
		// A fixed number, not derived from PLANILLA_PENSIONADOS like the one in filtro.
		filtro.setIdNumeroPlanilla("9200000003");
		filtro.setTipoDeComprobanteDePagoPensionado(tipo);
		return datosCorreo(filtro);
	}

	private static <T extends PlanillaSoportesFilterDTO> T datosCorreo(T filtro) {
		filtro.setUsuarioQueGeneraElReporte("usuario92");
		filtro.setCorreoElectronico("aportante" + (filtro.getIdSoiAportante() - 2000) + "@soportes.localhost");
		filtro.setNombreAMostrarEnCorreo("SOPORTES DE PRUEBA");
		return filtro;
	}

	/** Los cotizantes (o pensionados) 1..cantidad, cada uno con el correo cotizanteN@soportes.localhost. */
	static List<PlanillaSoporteCotizanteFilterDTO> cotizantes(boolean pensionado, int cantidad) {
		List<PlanillaSoporteCotizanteFilterDTO> cotizantes = new ArrayList<>();
		for (int n = 1; n <= cantidad; n++) {
			PlanillaSoporteCotizanteFilterDTO cotizante = new PlanillaSoporteCotizanteFilterDTO();
			// Every cotizante gets type id 1 with code CC.
			cotizante.setIdSoiTipoIdentificacion(1);
			cotizante.setCodigoTipoIdentificacion("CC");
			cotizante.setIdNumeroidentificacion(documento(pensionado, n));
			cotizante.setEmailCotizante("cotizante" + n + "@soportes.localhost");
			cotizantes.add(cotizante);
		}
		return cotizantes;
	}
}
