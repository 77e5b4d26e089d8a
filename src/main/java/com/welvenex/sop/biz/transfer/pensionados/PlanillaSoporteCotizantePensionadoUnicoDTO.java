/*
 * Pairs one pensioner's contributor row with the header of the planilla it belongs to, so the two
 * travel together as a single serializable value.
 */
package com.welvenex.sop.biz.transfer.pensionados;

import java.io.Serializable;

public class PlanillaSoporteCotizantePensionadoUnicoDTO implements Serializable
{

    private static final long serialVersionUID = 1L;
    /**
     * Both references start null and are set only through the setters; nothing here links them or
     * checks that they refer to the same planilla.
     */
    private PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado = null;
    private PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO = null;

    /**
     * @return the encabezadoPensionado
     */
    public PlanillaSoporteEncabezadoPlanillaPensionadoDTO getEncabezadoPensionado()
    {
        return encabezadoPensionado;
    }

    /**
     * @param encabezadoPensionado
     *            the encabezadoPensionado to set
     */
    public void setEncabezadoPensionado(
                    PlanillaSoporteEncabezadoPlanillaPensionadoDTO encabezadoPensionado)
    {
        this.encabezadoPensionado = encabezadoPensionado;
    }

    /**
     * @return the planillaSoporteCotizantePensionadoDTO
     */
    public PlanillaSoporteCotizantePensionadoDTO getPlanillaSoporteCotizantePensionadoDTO()
    {
        return planillaSoporteCotizantePensionadoDTO;
    }

    /**
     * @param planillaSoporteCotizantePensionadoDTO
     *            the planillaSoporteCotizantePensionadoDTO to set
     */
    public void setPlanillaSoporteCotizantePensionadoDTO(
                    PlanillaSoporteCotizantePensionadoDTO planillaSoporteCotizantePensionadoDTO)
    {
        this.planillaSoporteCotizantePensionadoDTO = planillaSoporteCotizantePensionadoDTO;
    }

    public String getNumeroDePlanilla()
    {
        // The number is read from the header rather than from the contributor row, so
        // setEncabezadoPensionado must be called first or this throws NullPointerException.
        return encabezadoPensionado.getNumeroPlanilla();
    }
}
