/*
 * Builds the per-subsystem rows of a payment receipt report for a consolidated pensioner plan,
 * using state inherited from the parent manager: the header `encabezado`, the listing
 * `consolidadaListadoDTO` and the output collection `planillaSoportePensionadoCollection`.
 * `crearListadoParaElReporte` first requires the header to exist. It then resolves the
 * consolidated payment date and queries the plan totals for that date. Next it walks four
 * subsystems in a fixed order: pension, health, CCF and the FS_M10 subsistence fund. For each
 * subsystem, every administrator's totals become one sub-report row. A base DTO holding those rows
 * is appended to the shared collection when the subsystem has data, and at the end every DTO in
 * that collection receives the same header and listing.
 */
package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.cfg.biz.mngr.CfgAdministradorasCoherence;
import com.welvenex.cfg.biz.mngr.ConfiguracionPlanillaConsultaCoherence;
import com.welvenex.cfg.biz.transfer.FechaPagoDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoCajaCompensacionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoFondoSubsistenciaDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoPensionDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalPensionadoSaludDTO;
import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoSubsistemaPensionadoType;
import com.welvenex.pen.online.biz.mngr.PlanillaPensionadoEnLineaConsultaMngr;
import com.welvenex.sop.biz.mngr.generador.PlanillaComprobantesAbstractMngr;
import com.welvenex.sop.biz.transfer.filter.PlanillaConsolidadaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.pensionados.PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO;
import com.welvenex.sop.biz.transfer.pensionados.info.PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Abstract manager that fills the shared support collection from the pensioner totals query; the
 * header and listing must already be set before `crearListadoParaElReporte` runs.
 */
public abstract class PlanillaConsolidadaPensionadosComprobantesAbstractMngr extends
        PlanillaConsolidadaSoportesPensionadosAbstractMngr {

    /**
     * The logger is keyed to `PlanillaComprobantesAbstractMngr`, so this class's debug messages
     * appear under that category rather than under this class's own name.
     */
    private static final Logger logger = Logger.getLogger(PlanillaComprobantesAbstractMngr.class.getName());

    /**
     * The connection goes to the superclass, and `getConnection()` later hands it to the online
     * query manager, so the totals query runs on this same connection.
     */
    public PlanillaConsolidadaPensionadosComprobantesAbstractMngr(Connection conn) {
        super(conn);
    }

    /**
     * Reads the inherited header and listing, then appends zero to four base DTOs to
     * `planillaSoportePensionadoCollection`. It also stores the header and listing on the DTO
     * passed in as the first argument, which the final loop then copies from. Throws
     * `ApplicationException` 8024 when the header is missing.
     */
    protected void crearListadoParaElReporte(PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporteBaseDelPagoInfoPensionadoDTO,
            PlanillaConsolidadaSoportesFilterDTO planillaConsolidadaSoportesFilterDTO) throws ApplicationException {

        // Se crean elementos para manipular la logica del reporte
        PlanillaTotalesPensionadoDTO planillaTotalesPensionadoDTO = null;
        // A single lookup instance serves every administrator-name fallback in all four subsystem
        // loops.
        CfgAdministradorasCoherence cfgAdministradorasCoherence = new CfgAdministradorasCoherence();

        // This prefix identifies the plan number and contributor in each debug line; it is built
        // even when debug logging is disabled.
        String reporte = new StringBuilder().append("Pensionado Reporte numeroPlanilla=[")
                .append(planillaConsolidadaSoportesFilterDTO.getIdNumeroPlanilla()).append("] isSoiAportante =[")
                .append(planillaConsolidadaSoportesFilterDTO.getIdSoiAportante()).append("]").toString();

        // Se valida que si haya informacion para el encabezado que es
        // critica para
        // generar el reporte
        if (encabezado == null) {
            // The check runs before any query or collection change, so a missing header leaves the
            // shared collection exactly as it was.
            throw new ApplicationException(8024);
        }

        // The listing must be set on the incoming DTO here, because the final loop reads it back
        // from this DTO to copy it into every subsystem entry.
        planillaSoporteBaseDelPagoInfoPensionadoDTO.setPlanillaConsolidadaListadoDTO(consolidadaListadoDTO);

        PlanillaPensionadoEnLineaConsultaMngr planillaPensionadoEnLineaConsultaMngr = null;
        ConfiguracionPlanillaConsultaCoherence coherence = null;
        FechaPagoDTO fechaPagoDTO = null;

        // Se consultan y preparan los datos de los totales de pension para luego crear el listado.
        logger.debug(new StringBuilder(reporte).append("Buscando totales de la liquidacion general " +
                        "PlanillaPensionadosComprobantesAbstractMngr"));
        // The query manager is created on the same connection the report was built with.
        planillaPensionadoEnLineaConsultaMngr = new PlanillaPensionadoEnLineaConsultaMngr(super.getConnection());

        // Se obtiene el ultima fecha de pago para la consolidada
        coherence = new ConfiguracionPlanillaConsultaCoherence();
        // The payment date has to be resolved first, because the totals query below is keyed by
        // both the plan id and the business payment date taken from this DTO.
        fechaPagoDTO = coherence.validarFechaPagoConsolidada();
        // The result carries a map from subsystem type to that subsystem's per-administrator
        // totals, one subtotal object per subsystem, and a grand total.
        planillaTotalesPensionadoDTO = planillaPensionadoEnLineaConsultaMngr.consultarTotalesPlanillaConsolidadaPensionado(
                planillaConsolidadaSoportesFilterDTO.getIdSoiPlanilla(), fechaPagoDTO.getFechaPagoHabil());
        logger.debug(new StringBuilder(reporte).append("Llenando la informacion con base en la consulta"));

        // Se obtiene el valor total a pagar
        encabezado.setValorTotalAPagar(planillaTotalesPensionadoDTO.getVlrGranTotal());
        // The header now includes the grand total, and this same header object is later shared by
        // every subsystem entry.
        planillaSoporteBaseDelPagoInfoPensionadoDTO.setEncabezado(encabezado);

        // Se preparan e instancian las listas para los totales de pension
        PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO planillaSoporte = null;
        Collection<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO> listado = null;
        // This is a raw collection, so each loop casts its elements to the DTO type of its
        // subsystem; an element of a different type would raise a `ClassCastException`.
        Collection valores = null;
        PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO soporte = null;

        // Se Crea la coleccion para la pension
        planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
        listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();

        // Inicia Pension
        valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(
                TipoSubsistemaPensionadoType.PENSION);

        PlanillaTotalPensionadoPensionDTO subtotalPension = planillaTotalesPensionadoDTO.getSubtotalPension();
        // A missing map entry for pension skips the loop and leaves the row list empty.
        if (valores != null) {
            for (Object obj : valores) {
                PlanillaTotalPensionadoPensionDTO objPlanillaPension = (PlanillaTotalPensionadoPensionDTO) obj;
                soporte = new PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
                soporte.setPlanillaTotal(objPlanillaPension);
                soporte.setTitulo("PENSIÓN");

                // Se Asignan los totales de pension el total de la Administradora al valor Subsistema
                soporte.setValorSubsistema(objPlanillaPension.getTotalPagarAdministradora());
                // Every row carries both its own administrator amount and the same subsystem
                // subtotal. For example, with two pension administrators owing 100 and 50 and a
                // subtotal of 150, the rows hold (100, 150) and (50, 150).
                soporte.setSubTotalSubsistema(subtotalPension.getTotalPagarAdministradora());

                // Se asigna a cotizantes el conteo de todos los afiliados de la administradora
                soporte.setCotizantes(objPlanillaPension.getTotalAfiliadosAdministradora());
                soporte.setSubTotalCotizante(subtotalPension.getTotalAfiliadosAdministradora());
                soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.PENSION);
                soporte.setNitAdm(objPlanillaPension.getNitAdmPension());
                soporte.setCodigo(objPlanillaPension.getCodigoAdministradoraPension());
                StringBuffer nombreAdmin = null;
                // When the totals row has no administrator name, the name is looked up in the
                // configuration by the administrator's pension code; otherwise the name from the
                // row is used as-is.
                if (objPlanillaPension.getNombreAdministradora() == null) {
                    nombreAdmin = new StringBuffer(cfgAdministradorasCoherence
                            .consultarAdministradoraXCodigo(objPlanillaPension.getCodigoAdministradoraPension())
                            .getNombre());
                } else {
                    nombreAdmin = new StringBuffer(objPlanillaPension.getNombreAdministradora());
                }
                soporte.setNombreAdm(nombreAdmin.toString());
                listado.add(soporte);
            }
        }
        // The list is attached even when it is empty, but the DTO is added to the shared
        // collection only when the subsystem had at least one entry. So if only health and CCF
        // have data, exactly two entries are added, in that order.
        planillaSoporte.setPlanillaTotalPensionDTO(listado);
        if (valores != null && !valores.isEmpty()) {
            planillaSoportePensionadoCollection.add(planillaSoporte);
        }
        // Fin Pension

        // Inicia Salud
        planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
        listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();

        valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(
                TipoSubsistemaPensionadoType.SALUD);

        // This health subtotal is repeated on every health row, the same way the pension subtotal
        // was.
        PlanillaTotalPensionadoSaludDTO subtotalSalud = planillaTotalesPensionadoDTO.getSubtotalSalud();
        if (valores != null) {
            for (Object obj : valores) {
                PlanillaTotalPensionadoSaludDTO objPlanillaSalud = (PlanillaTotalPensionadoSaludDTO) obj;

                soporte = new PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
                soporte.setPlanillaTotal(objPlanillaSalud);
                soporte.setTitulo("SALUD");

                // Se Asignan los totales de Salud el total de la Administradora al valor Subsistema
                soporte.setValorSubsistema(objPlanillaSalud.getTotalPagarAdministradora());
                soporte.setSubTotalSubsistema(subtotalSalud.getTotalPagarAdministradora());

                // Se asigna a cotizantes el conteo de todos los afiliados de la administradora
                soporte.setCotizantes(objPlanillaSalud.getTotalAfiliadosAdministradora());
                soporte.setSubTotalCotizante(subtotalSalud.getTotalAfiliadosAdministradora());
                soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.SALUD);
                soporte.setNitAdm(objPlanillaSalud.getNitAdmSalud());
                soporte.setCodigo(objPlanillaSalud.getCodigoAdministradoraSalud());
                StringBuffer nombreAdmin = null;
                // The name fallback is looked up by the health administrator code.
                if (objPlanillaSalud.getNombreAdministradora() == null) {
                    nombreAdmin = new StringBuffer(cfgAdministradorasCoherence
                            .consultarAdministradoraXCodigo(objPlanillaSalud.getCodigoAdministradoraSalud())
                            .getNombre());
                } else {
                    nombreAdmin = new StringBuffer(objPlanillaSalud.getNombreAdministradora());
                }
                soporte.setNombreAdm(nombreAdmin.toString());
                listado.add(soporte);
            }
        }
        planillaSoporte.setPlanillaTotalSaludDTO(listado);
        // A missing or empty health entry leaves no DTO in the collection for health.
        if (valores != null && !valores.isEmpty()) {
            planillaSoportePensionadoCollection.add(planillaSoporte);
        }
        // Fin Salud

        // Inicia CCF
        planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
        listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();

        valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(TipoSubsistemaPensionadoType.CCF);

        PlanillaTotalPensionadoCajaCompensacionDTO subtotalCCF = planillaTotalesPensionadoDTO
                .getSubtotalCajasCompensacion();
        // The loop runs only when the map has a CCF entry.
        if (valores != null) {
            for (Object obj : valores) {
                PlanillaTotalPensionadoCajaCompensacionDTO objPlanillaCCF = (PlanillaTotalPensionadoCajaCompensacionDTO) obj;

                soporte = new PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
                soporte.setPlanillaTotal(objPlanillaCCF);
                soporte.setTitulo("CCF");

                // Se Asignan los totales de CCF el total de la Administradora al valor Subsistema
                soporte.setValorSubsistema(objPlanillaCCF.getTotalPagarAdministradora());
                soporte.setSubTotalSubsistema(subtotalCCF.getTotalPagarAdministradora());

                // Se asigna a cotizantes el conteo de todos los afiliados de la administradora
                soporte.setCotizantes(objPlanillaCCF.getTotalAfiliadosAdministradora());
                soporte.setSubTotalCotizante(subtotalCCF.getTotalAfiliadosAdministradora());
                soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.CCF);
                soporte.setNitAdm(objPlanillaCCF.getNitAdmCCF());
                soporte.setCodigo(objPlanillaCCF.getCodigoAdministradoraCCF());
                StringBuffer nombreAdmin = null;
                // The name fallback is looked up by the CCF administrator code.
                if (objPlanillaCCF.getNombreAdministradora() == null) {
                    nombreAdmin = new StringBuffer(cfgAdministradorasCoherence
                            .consultarAdministradoraXCodigo(objPlanillaCCF.getCodigoAdministradoraCCF()).getNombre());
                } else {
                    nombreAdmin = new StringBuffer(objPlanillaCCF.getNombreAdministradora());
                }
                soporte.setNombreAdm(nombreAdmin.toString());
                listado.add(soporte);
            }
        }
        planillaSoporte.setPlanillaTotalCajaCompensacionDTO(listado);
        // Added only when the CCF list is non-empty, which keeps the collection order as pension,
        // health, CCF.
        if (valores != null && !valores.isEmpty()) {
            planillaSoportePensionadoCollection.add(planillaSoporte);
        }
        // Fin CCF

        // Inicia FONDO DE MAYOR A 10 SMMLV
        planillaSoporte = crearObjBaseSegunReporte(getTipoSoporteDePagoType());
        listado = new ArrayList<PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO>();

        valores = (Collection) planillaTotalesPensionadoDTO.getTotalesSubsistema().get(
                TipoSubsistemaPensionadoType.FS_M10);

        PlanillaTotalPensionadoFondoSubsistenciaDTO subtotalSubsistencia10 = planillaTotalesPensionadoDTO
                .getSubtotalFondoSubsistencia();
        // The loop runs only when the map has an FS_M10 entry.
        if (valores != null) {
            for (Object obj : valores) {
                PlanillaTotalPensionadoFondoSubsistenciaDTO objPlanillaSubsistencia10 = (PlanillaTotalPensionadoFondoSubsistenciaDTO) obj;

                soporte = new PlanillaConsolidadaSoporteComprobantePagoPensionadosSubRptTotalesDTO();
                soporte.setPlanillaTotal(objPlanillaSubsistencia10);
                soporte.setTitulo("SUBSISTENCIA MAYOR A 10 SMMLV");

                // Se Asignan los totales de SUBSISTENCIA MAYOR 10 el total de
                // la Administradora al valor Subsistema
                soporte.setValorSubsistema(objPlanillaSubsistencia10.getTotalPagarAdministradora());
                soporte.setSubTotalSubsistema(subtotalSubsistencia10.getTotalPagarAdministradora());

                // Se asigna a cotizantes el conteo de todos los afiliados de la
                // administradora
                soporte.setCotizantes(objPlanillaSubsistencia10.getTotalAfiliadosAdministradora());
                soporte.setSubTotalCotizante(subtotalSubsistencia10.getTotalAfiliadosAdministradora());
                soporte.setTipoSubsistemaPensionadoType(TipoSubsistemaPensionadoType.FS_M10);
                soporte.setNitAdm(objPlanillaSubsistencia10.getNitAdmFondoSubsistencia());
                soporte.setCodigo(objPlanillaSubsistencia10.getCodigoAdministradoraFondoSubsistencia());
                StringBuffer nombreAdmin = null;
                // The name fallback is looked up by the subsistence-fund administrator code.
                if (objPlanillaSubsistencia10.getNombreAdministradora() == null) {
                    nombreAdmin = new StringBuffer(cfgAdministradorasCoherence
                            .consultarAdministradoraXCodigo(
                                    objPlanillaSubsistencia10.getCodigoAdministradoraFondoSubsistencia()).getNombre());
                } else {
                    nombreAdmin = new StringBuffer(objPlanillaSubsistencia10.getNombreAdministradora());
                }
                soporte.setNombreAdm(nombreAdmin.toString());
                listado.add(soporte);
            }
        }
        planillaSoporte.setPlanillaTotalFondoSubsistencia10DTO(listado);
        // This is the last of the four conditional appends; at most four entries are added per
        // call.
        if (valores != null && !valores.isEmpty()) {
            planillaSoportePensionadoCollection.add(planillaSoporte);
        }
        // Fin FONDO DE MAYOR A 10 SMMLV

        // Se recorre la coleccion para agregar en todos los totales el
        // encabezado y el
        // listado de aportantes en la orden de pagos
        for (PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO copia : planillaSoportePensionadoCollection) {
            copia.setEncabezado(planillaSoporteBaseDelPagoInfoPensionadoDTO.getEncabezado());
            copia.setPlanillaConsolidadaListadoDTO(planillaSoporteBaseDelPagoInfoPensionadoDTO
                    .getPlanillaConsolidadaListadoDTO());
        }

    }

    /**
     * The report-type argument is not used; each call returns a new, empty base DTO.
     */
    private PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO crearObjBaseSegunReporte(
            TipoSoporteDePagoPensionadosType tipoComprobantePagoType) {
        return new PlanillaConsolidadaSoporteBaseDelPagoInfoPensionadoDTO();
    }

    /**
     * Always reports that this manager does not generate supports asynchronously.
     */
    public boolean soportaGeneracionDeSoportesAsincrono() {
        return false;
    }

}
