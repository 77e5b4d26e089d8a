/*
 * Serializable carrier for a consolidated-support request: planilla and contributor identifiers,
 * output paths, mail data, payment date parts and amount as text, responsible-party data, type
 * selectors for the regular and pensioner variants, totals objects and a free-form parameter list.
 * Almost every member is a plain field with a matching getter and setter. The exception is
 * setModaldaPlanilla, which turns an integer id into the modality enum. Nothing is validated,
 * derived or cross-checked, so callers may fill the fields in any order, and the code that reads
 * the filter decides which combination applies.
 */
package com.welvenex.sop.biz.transfer.filter;

import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.type.EnvioSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;

public class PlanillaConsolidadaSoportesFilterDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every object field, whether or not it is written with an explicit initializer, holds null
	 * until its setter runs, and every boolean holds false. The explicit "= null" initializers add
	 * nothing beyond the language default, so getters return null for anything not set.
	 */
	private Long idSoiPlanilla = null;
	private String rutaSoporte = null;
	private String rutaArchivoSoportesNoEnviados = null;
	private Long idSoiAportante = null;
	private Integer idTipoIdentificacionAportante = null;
	private String numeroIdentificacionAportante = null;
	private String ipUsuarioOrigen = null;
	private String idNumeroPlanilla = null;
	private String correoElectronico = null;
	/**
	 * This flag is independent of modalidadPlanillaType; no code keeps the boolean and the
	 * modality enum consistent with each other.
	 */
	private boolean planillaAsistida = false;
	/**
	 * Payment day, year, month and amount are stored as separate Strings rather than a Calendar or
	 * a number, so no range or format check happens here. For example, a month of "13" or an
	 * amount of "abc" is stored and returned unchanged.
	 */
	private String diaPago;
	private String anoPago;
	private String mesPago;
	private String valorPago;
	private String razonSocialApte;
	private String periodoCotizacion;
	/**
	 * nombreAportante, razonSocialApte and nombreAMostrarEnCorreo are three independent name
	 * fields; none is filled from another.
	 */
	private String nombreAportante = null;	
	private String nombreAMostrarEnCorreo = null;
	private String usuarioQueGeneraElReporte = null;
	/**
	 * Enum selectors are null until chosen, so readers of the filter must treat null as "not
	 * specified".
	 */
	private EnvioSoporteType envioSoporteType = null;
	private TipoPlanillaType tipoPlanillaType = null;
	private boolean errorNoDatosGeneracionSoporte = false;
	/**
	 * This selector and tipoDeComprobanteDePagoPensionado are separate fields; setting one never
	 * clears the other, so both can be non-null at once.
	 */
	private TipoSoporteDePagoType tipoDeComprobanteDePago = null;
	/**
	 * The setter keeps the caller's collection reference, not a copy, so later changes to that
	 * collection show through getParameters. While unset, the getter returns null, not an empty
	 * collection.
	 */
	private Collection<PlanillaParameterValueDTO> parameters = null;
	private Integer idAplicacion = null; 
	private boolean generarRecibiParaPago = false;
	private boolean confirmacionRetroactivo = false;
	private boolean consultarRegistrosTipoR = false;
	/**
	 * Two setters write this field, setModalidadPlanillaType with an enum and setModaldaPlanilla
	 * with an integer id; whichever runs last wins.
	 */
	private ModalidadPlanillaType modalidadPlanillaType = null;
	private TipoPlanillaPensionadoType tipoPlanillaPensionadoType = null;
	private TipoSoporteDePagoPensionadosType tipoDeComprobanteDePagoPensionado = null;
	/**
	 * This Calendar is mutable and shared by reference with whoever set or read it.
	 */
	private Calendar fechaPagoProyectado;
	/**
	 * The regular totals object and the pensioner totals object are held side by side. Nothing
	 * forces only one of them to be present.
	 */
	private PlanillaTotalesDTO planillaTotalesDTO;
	private PlanillaTotalesPensionadoDTO planillaTotalesPensionadoDTO;
	/**
	 * Responsible-party type, document number and name are three separate values with no check
	 * that they are supplied together.
	 */
	private Integer idTipoDocumentoResponsable;
	private String numeroDocumentoResponsable;
	private String nombreResponsable;
	/**
	 * numeroPlanilla is a separate field from idNumeroPlanilla, and no accessor copies one into
	 * the other.
	 */
	private String numeroPlanilla;
	/**
	 * This flag defaults to false like the other booleans here.
	 */
	private boolean pnllaActivos;
	
	

	/**
	 * Returns the stored Calendar itself, so changing the returned object changes this filter's
	 * date too.
	 */
	public Calendar getFechaPagoProyectado() {
		return fechaPagoProyectado;
	}

	public void setFechaPagoProyectado(Calendar fechaPagoProyectado) {
		this.fechaPagoProyectado = fechaPagoProyectado;
	}

	/**
	 * @return the planillaTotalesDTO
	 */
	public PlanillaTotalesDTO getPlanillaTotalesDTO() {
		return planillaTotalesDTO;
	}

	/**
	 * @param planillaTotalesDTO
	 *            the planillaTotalesDTO to set
	 */
	public void setPlanillaTotalesDTO(PlanillaTotalesDTO planillaTotalesDTO) {
		this.planillaTotalesDTO = planillaTotalesDTO;
	}

	/*
	 * Método que obtiene o asigna el planillaTotalPensionadoDTO
	 */
	public PlanillaTotalesPensionadoDTO getPlanillaTotalesPensionadoDTO() {
		return planillaTotalesPensionadoDTO;
	}

	public void setPlanillaTotalesPensionadoDTO(
			PlanillaTotalesPensionadoDTO planillaTotalesPensionadoDTO) {
		this.planillaTotalesPensionadoDTO = planillaTotalesPensionadoDTO;
	}

	/**
	 * @return the idSoiPlanilla
	 */
	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	/**
	 * @param idSoiPlanilla
	 *            the idSoiPlanilla to set
	 */
	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	/**
	 * @return the rutaSoporte
	 */
	public String getRutaSoporte() {
		return rutaSoporte;
	}

	/**
	 * @param rutaSoporte
	 *            the rutaSoporte to set
	 */
	public void setRutaSoporte(String rutaSoporte) {
		this.rutaSoporte = rutaSoporte;
	}

	/**
	 * @return the idSoiAportante
	 */
	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	/**
	 * @param idSoiAportante
	 *            the idSoiAportante to set
	 */
	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	/**
	 * @return the idTipoIdentificacionAportante
	 */
	public Integer getIdTipoIdentificacionAportante() {
		return idTipoIdentificacionAportante;
	}

	/**
	 * @param idTipoIdentificacionAportante
	 *            the idTipoIdentificacionAportante to set
	 */
	public void setIdTipoIdentificacionAportante(
			Integer idTipoIdentificacionAportante) {
		this.idTipoIdentificacionAportante = idTipoIdentificacionAportante;
	}

	/**
	 * @return the numeroIdentificacionAportante
	 */
	public String getNumeroIdentificacionAportante() {
		return numeroIdentificacionAportante;
	}

	/**
	 * @param numeroIdentificacionAportante
	 *            the numeroIdentificacionAportante to set
	 */
	public void setNumeroIdentificacionAportante(
			String numeroIdentificacionAportante) {
		this.numeroIdentificacionAportante = numeroIdentificacionAportante;
	}

	/**
	 * @return the ipUsuarioOrigen
	 */
	public String getIpUsuarioOrigen() {
		return ipUsuarioOrigen;
	}

	/**
	 * @param ipUsuarioOrigen
	 *            the ipUsuarioOrigen to set
	 */
	public void setIpUsuarioOrigen(String ipUsuarioOrigen) {
		this.ipUsuarioOrigen = ipUsuarioOrigen;
	}

	/**
	 * @return the idNumeroPlanilla
	 */
	public String getIdNumeroPlanilla() {
		return idNumeroPlanilla;
	}

	/**
	 * @param idNumeroPlanilla
	 *            the idNumeroPlanilla to set
	 */
	public void setIdNumeroPlanilla(String idNumeroPlanilla) {
		this.idNumeroPlanilla = idNumeroPlanilla;
	}

	/**
	 * @return the correoElectronico
	 */
	public String getCorreoElectronico() {
		return correoElectronico;
	}

	/**
	 * @param correoElectronico
	 *            the correoElectronico to set
	 */
	public void setCorreoElectronico(String correoElectronico) {
		this.correoElectronico = correoElectronico;
	}

	/**
	 * @return the nombreAMostrarEnCorreo
	 */
	public String getNombreAMostrarEnCorreo() {
		return nombreAMostrarEnCorreo;
	}

	/**
	 * @param nombreAMostrarEnCorreo
	 *            the nombreAMostrarEnCorreo to set
	 */
	public void setNombreAMostrarEnCorreo(String nombreAMostrarEnCorreo) {
		this.nombreAMostrarEnCorreo = nombreAMostrarEnCorreo;
	}

	/**
	 * @return the usuarioQueGeneraElReporte
	 */
	public String getUsuarioQueGeneraElReporte() {
		return usuarioQueGeneraElReporte;
	}

	/**
	 * @param usuarioQueGeneraElReporte
	 *            the usuarioQueGeneraElReporte to set
	 */
	public void setUsuarioQueGeneraElReporte(String usuarioQueGeneraElReporte) {
		this.usuarioQueGeneraElReporte = usuarioQueGeneraElReporte;
	}

	/**
	 * @return the envioSoporteType
	 */
	public EnvioSoporteType getEnvioSoporteType() {
		return envioSoporteType;
	}

	/**
	 * @param envioSoporteType
	 *            the envioSoporteType to set
	 */
	public void setEnvioSoporteType(EnvioSoporteType envioSoporteType) {
		this.envioSoporteType = envioSoporteType;
	}

	/**
	 * @return the tipoPlanillaType
	 */
	public TipoPlanillaType getTipoPlanillaType() {
		return tipoPlanillaType;
	}

	/**
	 * @param tipoPlanillaType
	 *            the tipoPlanillaType to set
	 */
	public void setTipoPlanillaType(TipoPlanillaType tipoPlanillaType) {
		this.tipoPlanillaType = tipoPlanillaType;
	}

	/**
	 * The flag only changes through its setter; this class never sets it on its own.
	 */
	public boolean isErrorNoDatosGeneracionSoporte() {
		return errorNoDatosGeneracionSoporte;
	}

	public void setErrorNoDatosGeneracionSoporte(
			boolean errorNoDatosGeneracionSoporte) {
		this.errorNoDatosGeneracionSoporte = errorNoDatosGeneracionSoporte;
	}

	/**
	 * @return the tipoDeComprobanteDePago
	 */
	public TipoSoporteDePagoType getTipoDeComprobanteDePago() {
		return tipoDeComprobanteDePago;
	}

	/**
	 * @param tipoDeComprobanteDePago
	 *            the tipoDeComprobanteDePago to set
	 */
	public void setTipoDeComprobanteDePago(
			TipoSoporteDePagoType tipoDeComprobanteDePago) {
		this.tipoDeComprobanteDePago = tipoDeComprobanteDePago;
	}

	/**
	 * Returns the stored reference, or null if setParameters was never called.
	 */
	public Collection<PlanillaParameterValueDTO> getParameters() {
		return parameters;
	}

	public void setParameters(Collection<PlanillaParameterValueDTO> parameters) {
		this.parameters = parameters;
	}

	/**
	 * @return the idAplicacion
	 */
	public Integer getIdAplicacion() {
		return idAplicacion;
	}

	/**
	 * @param idAplicacion
	 *            the idAplicacion to set
	 */
	public void setIdAplicacion(Integer idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	/**
	 * @return the generarRecibiParaPago
	 */
	public boolean isGenerarRecibiParaPago() {
		return generarRecibiParaPago;
	}

	/**
	 * @param generarRecibiParaPago
	 *            the generarRecibiParaPago to set
	 */
	public void setGenerarRecibiParaPago(boolean generarRecibiParaPago) {
		this.generarRecibiParaPago = generarRecibiParaPago;
	}

	/**
	 * @return the confirmacionRetroactivo
	 */
	public boolean isConfirmacionRetroactivo() {
		return confirmacionRetroactivo;
	}

	/**
	 * @param confirmacionRetroactivo
	 *            the confirmacionRetroactivo to set
	 */
	public void setConfirmacionRetroactivo(boolean confirmacionRetroactivo) {
		this.confirmacionRetroactivo = confirmacionRetroactivo;
	}

	/**
	 * @return the consultarRegistrosTipoR
	 */
	public boolean isConsultarRegistrosTipoR() {
		return consultarRegistrosTipoR;
	}

	/**
	 * @param consultarRegistrosTipoR
	 *            the consultarRegistrosTipoR to set
	 */
	public void setConsultarRegistrosTipoR(boolean consultarRegistrosTipoR) {
		this.consultarRegistrosTipoR = consultarRegistrosTipoR;
	}

	/**
	 * @return the modalidadPlanillaType
	 */
	public ModalidadPlanillaType getModalidadPlanillaType() {
		return modalidadPlanillaType;
	}

	/**
	 * @param modalidadPlanillaType
	 *            the modalidadPlanillaType to set
	 */
	public void setModalidadPlanillaType(
			ModalidadPlanillaType modalidadPlanillaType) {
		this.modalidadPlanillaType = modalidadPlanillaType;
	}

	/**
	 * Looks up the numeric id through ModalidadPlanillaType.getModalidadPlanillaType and stores
	 * the result in the same field used by setModalidadPlanillaType. What an unknown or null id
	 * produces depends on that lookup, so read getModalidadPlanillaType afterwards when the id may
	 * be invalid.
	 */
	public void setModaldaPlanilla(Integer idModalidadPlanilla) {
		this.modalidadPlanillaType = ModalidadPlanillaType
				.getModalidadPlanillaType(idModalidadPlanilla);
	}

	/**
	 * The pensioner planilla type is kept apart from tipoPlanillaType; both may be set, and
	 * neither affects the other.
	 */
	public TipoPlanillaPensionadoType getTipoPlanillaPensionadoType() {
		return tipoPlanillaPensionadoType;
	}

	public void setTipoPlanillaPensionadoType(
			TipoPlanillaPensionadoType tipoPlanillaPensionadoType) {
		this.tipoPlanillaPensionadoType = tipoPlanillaPensionadoType;
	}

	public TipoSoporteDePagoPensionadosType getTipoDeComprobanteDePagoPensionado() {
		return tipoDeComprobanteDePagoPensionado;
	}

	public void setTipoDeComprobanteDePagoPensionado(
			TipoSoporteDePagoPensionadosType tipoDeComprobanteDePagoPensionado) {
		this.tipoDeComprobanteDePagoPensionado = tipoDeComprobanteDePagoPensionado;
	}

	/**
	 * This path is distinct from rutaSoporte; each is set and read on its own.
	 */
	public String getRutaArchivoSoportesNoEnviados() {
		return rutaArchivoSoportesNoEnviados;
	}

	public void setRutaArchivoSoportesNoEnviados(
			String rutaArchivoSoportesNoEnviados) {
		this.rutaArchivoSoportesNoEnviados = rutaArchivoSoportesNoEnviados;
	}

	public boolean isPlanillaAsistida() {
		return planillaAsistida;
	}

	public void setPlanillaAsistida(boolean planillaAsistida) {
		this.planillaAsistida = planillaAsistida;
	}

	public String getDiaPago() {
		return diaPago;
	}

	public void setDiaPago(String diaPago) {
		this.diaPago = diaPago;
	}

	public String getAnoPago() {
		return anoPago;
	}

	public void setAnoPago(String anoPago) {
		this.anoPago = anoPago;
	}

	public String getMesPago() {
		return mesPago;
	}

	public void setMesPago(String mesPago) {
		this.mesPago = mesPago;
	}

	public String getValorPago() {
		return valorPago;
	}

	public void setValorPago(String valorPago) {
		this.valorPago = valorPago;
	}

	public String getRazonSocialApte() {
		return razonSocialApte;
	}

	public void setRazonSocialApte(String razonSocialApte) {
		this.razonSocialApte = razonSocialApte;
	}

	public String getPeriodoCotizacion() {
		return periodoCotizacion;
	}

	public void setPeriodoCotizacion(String periodoCotizacion) {
		this.periodoCotizacion = periodoCotizacion;
	}
	
	public Integer getIdTipoDocumentoResponsable() {
		return idTipoDocumentoResponsable;
	}

	public void setIdTipoDocumentoResponsable(Integer idTipoDocumentoResponsable) {
		this.idTipoDocumentoResponsable = idTipoDocumentoResponsable;
	}

	public String getNumeroDocumentoResponsable() {
		return numeroDocumentoResponsable;
	}

	public void setNumeroDocumentoResponsable(String numeroDocumentoResponsable) {
		this.numeroDocumentoResponsable = numeroDocumentoResponsable;
	}

	public String getNombreResponsable() {
		return nombreResponsable;
	}

	public void setNombreResponsable(String nombreResponsable) {
		this.nombreResponsable = nombreResponsable;
	}
	
	public String getNombreAportante() {
		return nombreAportante;
	}

	public void setNombreAportante(String nombreAportante) {
		this.nombreAportante = nombreAportante;
	}

	public boolean isPnllaActivos() {
		return pnllaActivos;
	}

	public void setPnllaActivos(boolean pnllaActivos) {
		this.pnllaActivos = pnllaActivos;
	}

	/**
	 * @return the numeroPlanilla
	 */
	public String getNumeroPlanilla() {
		return this.numeroPlanilla;
	}

	/**
	 * @param numeroPlanilla
	 *            the numeroPlanilla to set
	 */
	public void setNumeroPlanilla(String numeroPlanilla) {
		this.numeroPlanilla = numeroPlanilla;
	}
	
}
