/*
 * Holds the inputs and result flags of a payment-support (soporte) generation request as a mutable
 * Serializable bean. It carries planilla and aportante identifiers, payment date parts, delivery
 * options, type selectors, counters and collections. Each accessor reads or writes one field
 * directly, with no validation, copying or cross-field checks, so callers keep related fields
 * consistent. setModaldaPlanilla is the only setter that derives its value: it resolves an integer
 * id through ModalidadPlanillaType into the same field that setModalidadPlanillaType writes.
 * Collections, the map, the StringBuilder and the Calendar are held by reference, so every holder
 * of the object shares them.
 */
package com.welvenex.sop.biz.transfer.filter;

import com.welvenex.pen.common.biz.transfer.PlanillaTotalesPensionadoDTO;
import com.welvenex.pen.common.biz.type.TipoPlanillaPensionadoType;
import com.welvenex.pla.biz.transfer.PlanillaTotalesDTO;
import com.welvenex.pla.biz.type.ModalidadPlanillaType;
import com.welvenex.pla.biz.type.TipoPlanillaType;
import com.welvenex.sop.biz.transfer.CorreoSoportePorCadaCotizanteDTO;
import com.welvenex.sop.biz.type.EnvioSoporteType;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;

/**
 * No constructor is declared, so the implicit no-argument constructor is the only way to build
 * one, and every instance starts from the field initializers below.
 */
public class PlanillaSoportesFilterDTO implements Serializable {

    /**
     * Default Java serialization compares this value, so changing it makes instances serialized
     * before the change fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
	/**
	 * The explicit null matches Java's default for references, and the boxed Long lets a caller
	 * tell an unset id apart from 0.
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
	 * Primitive counters start at 0, so an unset count cannot be told apart from a real zero, and
	 * no bound is enforced, so negative values are stored as given.
	 */
	private int numeroSoportesSolicitados = 0;
	
	private int numeroSoportesNoEnviados = 0;
	
	private boolean planillaAsistida = false;
	
	/**
	 * The payment date is kept as three separate strings with no parsing, so "5" and "05" are
	 * stored exactly as passed, and combining them into a date is left to the reader.
	 */
	private String diaPago;

	private String anoPago;	
	
	private String mesPago;
	
	/**
	 * The amount is a String with no numeric check, so its format is whatever the caller supplies.
	 */
	private String valorPago;
	
	private String razonSocialApte;
	
	private String periodoCotizacion;
	
	private String emailParaEnvioSoporte;
	
	private boolean envioMail = false;
	
	private boolean errorEnvioEmail = false;
	
	/**
	 * Starts null, so a caller must create and set a builder before appending. Because the getter
	 * returns this same instance, appends made through one reference are seen by every other
	 * holder.
	 */
	private StringBuilder queryFilter = null;
	
	private String nombreAMostrarEnCorreo = null;
	
	private String usuarioQueGeneraElReporte = null;
	
	private boolean generarAsincronicamente = false;
	
	private EnvioSoporteType envioSoporteType = null;
	
	private TipoPlanillaType tipoPlanillaType = null;
	
	private boolean errorNoDatosGeneracionSoporte = false;
	
	/**
	 * This selector and tipoDeComprobanteDePagoPensionado are independent fields, and nothing here
	 * stops both from being set at once.
	 */
	private TipoSoporteDePagoType tipoDeComprobanteDePago = null;
	
	/**
	 * Null until set, so code iterating getParameters() must check for null first.
	 */
	private Collection<PlanillaParameterValueDTO> parameters = null;
	
	private Integer idAplicacion = null;
	
	private boolean generarRecibiParaPago = false;
	
	private boolean confirmacionRetroactivo = false;
	
	private boolean consultarRegistrosTipoR = false;
	
	private ModalidadPlanillaType modalidadPlanillaType = null;
	
	/* Pensionados: Comprobantes de pago */
	private TipoPlanillaPensionadoType tipoPlanillaPensionadoType = null;
	private TipoSoporteDePagoPensionadosType tipoDeComprobanteDePagoPensionado = null;
	
	
	/**
	 * Stored and returned by reference, so elements a caller adds to the returned collection land
	 * in this object's state.
	 */
	private Collection<String> listaZipsCreados = null;
	
	/**
	 * The map is shared by reference like the other collections. During serialization its runtime
	 * implementation and its values must be Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	private Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> listaSoporteCorreoPorCotizate = null;
	
	/**
	 * Unlike most flags here it has no initializer, but as a primitive it still defaults to false.
	 */
	private boolean variosZips;
	
	private Long idGeneracionSoporte = null;
	
	/**
	 * The only boolean that starts as true, so a caller that never calls setCalcularMora gets true
	 * from isCalcularMora.
	 */
	private boolean calcularMora = true;
	
	/**
	 * This flag and codSucursal are set separately, and nothing ties a true flag to a non-null
	 * code.
	 */
	private boolean sucursal;
	
	 private String codSucursal = null;
	
	/**
	 * The two cotizante filter flags and the esSubtipoExtranjero flag all default to false and
	 * have no link in code to idTpCotizante or idSubTpCotizante.
	 */
	private boolean esFiltroTipoCotizante = false;
	
	private boolean esFiltroSubtipoCotizante = false;
	
	private boolean esSubtipoExtranjero = false;
	
	/**
	 * The cotizante type ids are Strings rather than numbers, so they are compared and stored as
	 * text.
	 */
	private String idTpCotizante = null;
	
	private String idSubTpCotizante = null;
	
	/**
	 * Calendar is mutable and is stored without copying, so changing the passed instance after the
	 * setter call changes the value this object reports.
	 */
	private Calendar fechaPagoProyectado;
	
	/**
	 * The regular and pensioner totals objects sit side by side, and either, both or neither may
	 * be set.
	 */
	private PlanillaTotalesDTO planillaTotalesDTO;
	
	private PlanillaTotalesPensionadoDTO planillaTotalesPensionadoDTO;
	// Año para generar el soporte de pago anual
	private Integer anoConsulta;
	/**
	 * No initializer, so it reads as null until setIdSubsistema is called.
	 */
	private Integer idSubsistema;
	
	
	
	/**
	 * The three responsable fields default to null and are set one by one, so any subset may be
	 * filled.
	 */
	private Integer idTipoDocumentoResponsable;
	
	private String numeroDocumentoResponsable;
	
	
	private String nombreResponsable;
	
	

	
    
    
    
    
    
    
    public Integer getIdSubsistema() {
		return idSubsistema;
	}

	public void setIdSubsistema(Integer idSubsistema) {
		this.idSubsistema = idSubsistema;
	}

	public Integer getAnoConsulta() {
		return anoConsulta;
	}

	public void setAnoConsulta(Integer anoConsulta) {
		this.anoConsulta = anoConsulta;
	}

	/**
	 * Returns the stored Calendar itself, not a copy.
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
	 * @param planillaTotalesDTO the planillaTotalesDTO to set
	 */
	public void setPlanillaTotalesDTO(PlanillaTotalesDTO planillaTotalesDTO) {
		this.planillaTotalesDTO = planillaTotalesDTO;
	}

	/**
	 * @return the planillaTotalesPensionadoDTO
	 */
	public PlanillaTotalesPensionadoDTO getPlanillaTotalesPensionadoDTO() {
		return planillaTotalesPensionadoDTO;
	}

	/**
	 * @param planillaTotalesPensionadoDTO the planillaTotalesPensionadoDTO to set
	 */
	public void setPlanillaTotalesPensionadoDTO(
			PlanillaTotalesPensionadoDTO planillaTotalesPensionadoDTO) {
		this.planillaTotalesPensionadoDTO = planillaTotalesPensionadoDTO;
	}

	public boolean isVariosZips() {
		return variosZips;
	}

	public void setVariosZips(boolean variosZips) {
		this.variosZips = variosZips;
	}

	/**
	 * Returns the live collection, or null if none was set.
	 */
	public Collection<String> getListaZipsCreados() {
		return listaZipsCreados;
	}

	/**
	 * Keeps the caller's collection instead of copying it, so later changes by the caller show
	 * through the getter.
	 */
	public void setListaZipsCreados(Collection<String> listaZipsCreados) {
		this.listaZipsCreados = listaZipsCreados;
	}

	public Long getIdSoiPlanilla() {
		return idSoiPlanilla;
	}

	public void setIdSoiPlanilla(Long idSoiPlanilla) {
		this.idSoiPlanilla = idSoiPlanilla;
	}

	public String getRutaSoporte() {
		return rutaSoporte;
	}

	public void setRutaSoporte(String rutaSoporte) {
		this.rutaSoporte = rutaSoporte;
	}

	public Long getIdSoiAportante() {
		return idSoiAportante;
	}

	public void setIdSoiAportante(Long idSoiAportante) {
		this.idSoiAportante = idSoiAportante;
	}

	public Integer getIdTipoIdentificacionAportante() {
		return idTipoIdentificacionAportante;
	}

	public void setIdTipoIdentificacionAportante(
			Integer idTipoIdentificacionAportante) {
		this.idTipoIdentificacionAportante = idTipoIdentificacionAportante;
	}

	public String getNumeroIdentificacionAportante() {
		return numeroIdentificacionAportante;
	}

	public void setNumeroIdentificacionAportante(
			String numeroIdentificacionAportante) {
		this.numeroIdentificacionAportante = numeroIdentificacionAportante;
	}

	public String getIpUsuarioOrigen() {
		return ipUsuarioOrigen;
	}

	public void setIpUsuarioOrigen(String ipUsuarioOrigen) {
		this.ipUsuarioOrigen = ipUsuarioOrigen;
	}

	public String getIdNumeroPlanilla() {
		return idNumeroPlanilla;
	}

	public void setIdNumeroPlanilla(String idNumeroPlanilla) {
		this.idNumeroPlanilla = idNumeroPlanilla;
	}

	public String getCorreoElectronico() {
		return correoElectronico;
	}

	public void setCorreoElectronico(String correoElectronico) {
		this.correoElectronico = correoElectronico;
	}

	public boolean isErrorEnvioEmail() {
		return errorEnvioEmail;
	}

	public void setErrorEnvioEmail(boolean errorEnvioEmail) {
		this.errorEnvioEmail = errorEnvioEmail;
	}

	/**
	 * Returns the shared builder, or null when none was set.
	 */
	public StringBuilder getQueryFilter() {
		return queryFilter;
	}

	/**
	 * Replaces the builder. Text appended to the previous instance stays there and is no longer
	 * reachable from this object.
	 */
	public void setQueryFilter(StringBuilder queryFilter) {
		this.queryFilter = queryFilter;
	}

	public String getNombreAMostrarEnCorreo() {
		return nombreAMostrarEnCorreo;
	}

	public void setNombreAMostrarEnCorreo(String nombreAMostrarEnCorreo) {
		this.nombreAMostrarEnCorreo = nombreAMostrarEnCorreo;
	}

	public String getUsuarioQueGeneraElReporte() {
		return usuarioQueGeneraElReporte;
	}

	public void setUsuarioQueGeneraElReporte(String usuarioQueGeneraElReporte) {
		this.usuarioQueGeneraElReporte = usuarioQueGeneraElReporte;
	}

	public boolean isGenerarAsincronicamente() {
		return generarAsincronicamente;
	}

	public void setGenerarAsincronicamente(boolean generarAsincronicamente) {
		this.generarAsincronicamente = generarAsincronicamente;
	}

	public EnvioSoporteType getEnvioSoporteType() {
		return envioSoporteType;
	}

	public void setEnvioSoporteType(EnvioSoporteType envioSoporteType) {
		this.envioSoporteType = envioSoporteType;
	}

	public TipoPlanillaType getTipoPlanillaType() {
		return tipoPlanillaType;
	}

	public void setTipoPlanillaType(TipoPlanillaType tipoPlanillaType) {
		this.tipoPlanillaType = tipoPlanillaType;
	}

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
	 * @param tipoDeComprobanteDePago the tipoDeComprobanteDePago to set
	 */
	public void setTipoDeComprobanteDePago(TipoSoporteDePagoType tipoDeComprobanteDePago) {
		this.tipoDeComprobanteDePago = tipoDeComprobanteDePago;
	}

	/**
	 * @return the parameters
	 */
	public Collection<com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO> getParameters() {
		return parameters;
	}

	/**
	 * @param parameters the parameters to set
	 */
	public void setParameters(
			Collection<com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO> parameters) {
		this.parameters = parameters;
	}

	/**
	 * @return the idAplicacion
	 */
	public Integer getIdAplicacion() {
		return idAplicacion;
	}

	/**
	 * @param idAplicacion the idAplicacion to set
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
	 * @param generarRecibiParaPago the generarRecibiParaPago to set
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
	 * @param confirmacionRetroactivo the confirmacionRetroactivo to set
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
	 * @param consultarRegistrosTipoR the consultarRegistrosTipoR to set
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
	 * @param modalidadPlanillaType the modalidadPlanillaType to set
	 */
	public void setModalidadPlanillaType(ModalidadPlanillaType modalidadPlanillaType) {
		this.modalidadPlanillaType = modalidadPlanillaType;
	}
	/**
	 * @param idModalidadPlanilla id de la modalidad de planilla a asignar
	 */
	public void setModaldaPlanilla(Integer idModalidadPlanilla){
		// Writes the same field as setModalidadPlanillaType, so whichever of the two setters runs
		// last decides the stored modality. What comes back for an id with no matching modality
		// depends entirely on ModalidadPlanillaType.getModalidadPlanillaType.
		this.modalidadPlanillaType =ModalidadPlanillaType.getModalidadPlanillaType(idModalidadPlanilla);
	}
	
	/**
	 * @return the tipoPlanillaPensionadoType
	 */
	public TipoPlanillaPensionadoType getTipoPlanillaPensionadoType() {
		return tipoPlanillaPensionadoType;
	}

	/**
	 * @param tipoPlanillaPensionadoType the tipoPlanillaPensionadoType to set
	 */
	public void setTipoPlanillaPensionadoType(
			TipoPlanillaPensionadoType tipoPlanillaPensionadoType) {
		this.tipoPlanillaPensionadoType = tipoPlanillaPensionadoType;
	}

	/**
	 * @return the tipoDeComprobanteDePagoPensionado
	 */
	public TipoSoporteDePagoPensionadosType getTipoDeComprobanteDePagoPensionado() {
		return tipoDeComprobanteDePagoPensionado;
	}

	/**
	 * @param tipoDeComprobanteDePagoPensionado the tipoDeComprobanteDePagoPensionado to set
	 */
	public void setTipoDeComprobanteDePagoPensionado(
			TipoSoporteDePagoPensionadosType tipoDeComprobanteDePagoPensionado) {
		this.tipoDeComprobanteDePagoPensionado = tipoDeComprobanteDePagoPensionado;
	}

	/**
	 * @return the calcularMora
	 */
	public boolean isCalcularMora() {
		// Reflects the true default unless a caller has switched it off.
		return calcularMora;
	}

	/**
	 * @param calcularMora the calcularMora to set
	 */
	public void setCalcularMora(boolean calcularMora) {
		this.calcularMora = calcularMora;
	}

	/**
	 * @return the emailParaEnvioSoporte
	 */
	public String getEmailParaEnvioSoporte() {
		return emailParaEnvioSoporte;
	}

	/**
	 * @param emailParaEnvioSoporte the emailParaEnvioSoporte to set
	 */
	public void setEmailParaEnvioSoporte(String emailParaEnvioSoporte) {
		this.emailParaEnvioSoporte = emailParaEnvioSoporte;
	}

	/**
	 * @return the esFiltroTipoCotizante
	 */
	public boolean isEsFiltroTipoCotizante() {
		return esFiltroTipoCotizante;
	}

	/**
	 * @param esFiltroTipoCotizante the esFiltroTipoCotizante to set
	 */
	public void setEsFiltroTipoCotizante(boolean esFiltroTipoCotizante) {
		this.esFiltroTipoCotizante = esFiltroTipoCotizante;
	}

	/**
	 * @return the esFiltroSubtipoCotizante
	 */
	public boolean isEsFiltroSubtipoCotizante() {
		return esFiltroSubtipoCotizante;
	}

	/**
	 * @param esFiltroSubtipoCotizante the esFiltroSubtipoCotizante to set
	 */
	public void setEsFiltroSubtipoCotizante(boolean esFiltroSubtipoCotizante) {
		this.esFiltroSubtipoCotizante = esFiltroSubtipoCotizante;
	}

	/**
	 * @return the idGeneracionSoporte
	 */
	public Long getIdGeneracionSoporte() {
		return idGeneracionSoporte;
	}

	/**
	 * @param idGeneracionSoporte the idGeneracionSoporte to set
	 */
	public void setIdGeneracionSoporte(Long idGeneracionSoporte) {
		this.idGeneracionSoporte = idGeneracionSoporte;
	}

	/**
	 * @return the idTpCotizante
	 */
	public String getIdTpCotizante() {
		return idTpCotizante;
	}

	/**
	 * @param idTpCotizante the idTpCotizante to set
	 */
	public void setIdTpCotizante(String idTpCotizante) {
		this.idTpCotizante = idTpCotizante;
	}

	/**
	 * @return the idSubTpCotizante
	 */
	public String getIdSubTpCotizante() {
		return idSubTpCotizante;
	}

	/**
	 * @param idSubTpCotizante the idSubTpCotizante to set
	 */
	public void setIdSubTpCotizante(String idSubTpCotizante) {
		this.idSubTpCotizante = idSubTpCotizante;
	}

	/**
	 * @return the esSubtipoExtranjero
	 */
	public boolean isEsSubtipoExtranjero() {
		return esSubtipoExtranjero;
	}

	/**
	 * @param esSubtipoExtranjero the esSubtipoExtranjero to set
	 */
	public void setEsSubtipoExtranjero(boolean esSubtipoExtranjero) {
		this.esSubtipoExtranjero = esSubtipoExtranjero;
	}

	/**
	 * Returns the live map, or null when it has not been set.
	 */
	public Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> getListaSoporteCorreoPorCotizate() {
		return listaSoporteCorreoPorCotizate;
	}

	/**
	 * Stores the caller's map as is, so entries the caller adds later become visible here too.
	 */
	public void setListaSoporteCorreoPorCotizate(
			Map<String, Collection<CorreoSoportePorCadaCotizanteDTO>> listaSoporteCorreoPorCotizate) {
		this.listaSoporteCorreoPorCotizate = listaSoporteCorreoPorCotizate;
	}

	public String getRutaArchivoSoportesNoEnviados() {
		return rutaArchivoSoportesNoEnviados;
	}

	public void setRutaArchivoSoportesNoEnviados(
			String rutaArchivoSoportesNoEnviados) {
		this.rutaArchivoSoportesNoEnviados = rutaArchivoSoportesNoEnviados;
	}

	/**
	 * Plain int with no check against numeroSoportesNoEnviados, so the not-sent count can exceed
	 * the requested count.
	 */
	public int getNumeroSoportesSolicitados() {
		return numeroSoportesSolicitados;
	}

	public void setNumeroSoportesSolicitados(int numeroSoportesSolicitados) {
		this.numeroSoportesSolicitados = numeroSoportesSolicitados;
	}

	public int getNumeroSoportesNoEnviados() {
		return numeroSoportesNoEnviados;
	}

	public void setNumeroSoportesNoEnviados(int numeroSoportesNoEnviados) {
		this.numeroSoportesNoEnviados = numeroSoportesNoEnviados;
	}

   
   /**
    * Reports only the flag. It does not look at codSucursal.
    */
   public boolean isSucursal() {
		return sucursal;
	}

	public void setSucursal(boolean sucursal) {
		this.sucursal = sucursal;
	}

	public String getCodSucursal() {
		return codSucursal;
	}

	public void setCodSucursal(String codSucursal) {
		this.codSucursal = codSucursal;
	}

	public boolean isPlanillaAsistida() {
		return planillaAsistida;
	}

	public void setPlanillaAsistida(boolean planillaAsistida) {
		this.planillaAsistida = planillaAsistida;
	}

	/**
	 * Returns the day text exactly as stored, or null if it was never set.
	 */
	public String getDiaPago() {
		return diaPago;
	}

	public void setDiaPago(String diaPago) {
		this.diaPago = diaPago;
	}

	/**
	 * Returns the year text exactly as stored. No length or range check is applied.
	 */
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

	/**
	 * Returns the amount string unchanged, with no formatting.
	 */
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

	/**
	 * Boxed Integer, so null means the responsable document type was never set.
	 */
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

	/**
	 * Defaults to false and is independent of errorEnvioEmail, so both flags can be true at the
	 * same time.
	 */
	public boolean isEnvioMail() {
		return envioMail;
	}

	public void setEnvioMail(boolean envioMail) {
		this.envioMail = envioMail;
	}


	
}
