/*
 * Builds payment-support PDF reports for one planilla, split either by subsystem group (pension,
 * salud, ARP, CCF and the parafiscal group) or by single administradora, and gathers them in a
 * zip. The entry point ejecutarGeneracionDelReporte casts the filter and calls
 * generarSoportePorSubsistemayAdministradora. That method loads the planilla totals into an
 * inherited field, chooses a Jasper template and a dispatch path, then moves the resulting zip to
 * a shared or a download directory depending on its size. Every generator builds a fresh
 * PlanillaSoportePagoBaseInfoDTO, sets an SQL fragment and bound parameters on the shared filter,
 * and queries the cotizantes; it prints a PDF only when that query found some. Generated PDFs
 * accumulate in the inherited files list, and the title fields and IMPRIMIR flags are instance
 * state read by getTituloDelRpt and the Jasper parameters, so they must be set before each print
 * call.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.cfg.biz.configuration.GenArchivosPropertiesConfigurator;
import com.welvenex.cfg.biz.type.TipoSubSistemasType;
import com.welvenex.pla.biz.transfer.PlanillaTotalCajaCompensacionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalPensionDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalRiesgosProfesionalesDTO;
import com.welvenex.pla.biz.transfer.PlanillaTotalSaludDTO;
import com.welvenex.sop.biz.configuration.SopPropertiesConfiguration;
import com.welvenex.sop.biz.roe.OracleSoportePlanillaConsultadaROE;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoporteCotizanteCollectionPaginadoDTO;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.PlanillaTotalParafiscalesSoporteDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteSubSistemaAdmFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.transfer.info.PlanillaSoportePagoBaseInfoDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;
import com.lucasian.exception.SystemException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

/**
 * Instances keep per-request state (zip name, title parts, IMPRIMIR flags, working holder, last
 * PDF), so one instance should serve one generation request at a time.
 */
public class PlanillaSoportesSubsistemaAdministradoraMngr extends
		PlanillaSoportesAbstractMngr 
{
    private static final Logger logger = Logger
            .getLogger(PlanillaSoportesSubsistemaAdministradoraMngr.class.getName());
    
    
    /**
     * Working holder for the subsystem group or administradora being printed; each step replaces
     * it with a new object, and generarReportePorCadaSubSistema also nulls it between groups.
     */
    private  PlanillaSoportePagoBaseInfoDTO punteroDeTrabajo = null;	
    /**
     * Last PDF returned by a print call; every generator adds it to files right after the call, so
     * its value only matters until that add.
     */
    private File reporteGenerado = null;
    /**
     * Title parts read by getTituloDelRpt; generators overwrite both before each print, and TODAS
     * is kept for reports that cover every administradora of a subsystem group.
     */
    private String nombreParaTituloSubsistema="TODAS";
    private String nombreParaTituloAdministradora="TODAS";
   
    /**
     * Template base names stored on the TipoSoporteDePagoType;
     * imprimirReportePDFAdministradoraSubsistema appends .jasper and looks the file up in the
     * template directory, for example SoporteDePago.Admin.jasper.
     */
    private static final String JASPER_TEMPLATE_ADMIN 		= "SoporteDePago.Admin";
    private static final String JASPER_TEMPLATE_SUBSIST 	= "SoporteDePago.Subsistema";
    
	/**
	 * Passed to the Jasper report as boolean parameters; generarReportesPorAdmPARAFISCALES sets
	 * exactly one of them true for each parafiscal administradora, telling the template which of
	 * SENA, ICBF, ESAP or MINEDU the report belongs to.
	 */
	private boolean IMPRIMIR_SENA    = false;
	private boolean IMPRIMIR_ICBF    = false;
	private boolean IMPRIMIR_ESAP    = false;
	private boolean IMPRIMIR_MINEDU  = false;
	
	/**
	 * Zip base name, appended in generarSoportePorSubsistemayAdministradora as grouped name, a dot
	 * and 12 random digits, and passed to the inherited nombreReporteZip by every generator;
	 * nothing in this class clears it.
	 */
	private StringBuilder nombreArchivozip = new StringBuilder();

    /**
     * The connection goes to the superclass and is read back through getConnection for the totals
     * query and every cotizante query made here.
     */
    public PlanillaSoportesSubsistemaAdministradoraMngr(Connection conn)
    {
    	super(conn);
    }

    /**
     * Validates the filter, loads totals, chooses the template and dispatch, and relocates the
     * zip. With both an administradora id and a subsistema id above zero, the ADMIN template is
     * used for that single subsystem and administradora. Otherwise the filter's
     * GenerarArchivoPorCadaSubAmd choice picks the template, and the subsistema id decides between
     * all subsystems (ID_VALOR_TODOS) and one.
     */
    private PlanillaSoportesDTO generarSoportePorSubsistemayAdministradora(PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO) throws ApplicationException
    {
    	// Validation runs before any logging or query, so a rejected filter produces neither
    	// database reads nor files.
    	validarFiltrosCasoU21(planillaSoporteSubSistemaAdmFilterDTO);
    	
    	logger.debug(new StringBuilder(
				"generarSoportePorSubsistemayAdministradora(PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO)")
				.append("idNumeroPlanilla[")
				.append(planillaSoporteSubSistemaAdmFilterDTO.getIdNumeroPlanilla())
				.append("]").append("idAportante[")
				.append(planillaSoporteSubSistemaAdmFilterDTO.getIdSoiAportante()));

		// The response only receives the two paths of the relocated zip at the end of this method.
		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
		
		logger.debug(new StringBuilder("Buscando datos generales del soporte general Encabezado"));
		
		// encabezado is inherited state that must be loaded before this runs; every generator
		// copies it into its holder and writes titles and ids into it, so a missing header stops
		// generation with error 8024.
		if(encabezado==null){
			throw new ApplicationException(8024);
		}
		
		OracleSoportePlanillaConsultadaROE oracleSoportePlanillaConsultadaROE = new OracleSoportePlanillaConsultadaROE(getConnection());
		
		// The totals loaded here feed every generator below: they supply the per-group total
		// collections and the lists iterated per administradora, so this call must come before any
		// dispatch.
		planillaSoportePagoBaseInfoDTO = oracleSoportePlanillaConsultadaROE.consultarTotalesPlanilla(planillaSoporteSubSistemaAdmFilterDTO);
				
		File archivoLocal = null;

		TipoSoporteDePagoType tipoComprobantePagoType = null;
		
		tipoComprobantePagoType =this.getTipoSoporteDePagoType();
		
		// getTipoSoporteDePagoType returns the same constant on every call, so this lock is shared
		// by all instances of this manager; the template name set on that constant stays unchanged
		// by other requests while this request fills its reports.
		synchronized (tipoComprobantePagoType) {
		// Clears any template name left on the shared constant by an earlier request, so a request
		// that reaches no branch below leaves it empty.
		tipoComprobantePagoType.setArchivoJasper("");
		
		
		
		Integer idSoiAdministradora  = null;
		Integer idSoiSubsistema		 = null;
		PlanillaSoporteSubSistemaAdmFilterDTO.GenerarArchivoPorCadaSubAmd 				generarArchivoPorCadaSubAmd = null;
		
		idSoiAdministradora  = planillaSoporteSubSistemaAdmFilterDTO.getIdSoiAdministradora();
		idSoiSubsistema		 = planillaSoporteSubSistemaAdmFilterDTO.getIdSoiSubsistema();
		// The GenerarArchivoPorCadaSubAmd value is only consulted when the
		// administradora-subsystem pair is not fully given.
		generarArchivoPorCadaSubAmd = planillaSoporteSubSistemaAdmFilterDTO.getGenerarArchivoPorCadaSubAmd();
		
		
		
		// Con administradora y subsistema indicados se genera el soporte de esa administradora
		if(idSoiAdministradora != null && idSoiAdministradora > 0
				&& idSoiSubsistema != null && idSoiSubsistema > 0)
		{
			// Example: administradora 7 and subsistema 3 both exceed zero, so this branch ignores
			// GenerarArchivoPorCadaSubAmd and prints only administradora 7 within subsystem 3.
			tipoComprobantePagoType = this.getTipoSoporteDePagoType();
			tipoComprobantePagoType.setArchivoJasper(JASPER_TEMPLATE_ADMIN);
			
			// Twelve random decimal digits keep zip names of repeated requests apart; the zip base
			// becomes crearNombreReporteAgrupado(filter, "ADMIN"), a dot and the digits, such as
			// name.583021947706.
			String cadenaAleatoriaNombreZip  = generadorAleatorio
					.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
			
			nombreArchivozip.append( crearNombreReporteAgrupado(
					planillaSoporteSubSistemaAdmFilterDTO, "ADMIN") )
					.append(".")
					.append(cadenaAleatoriaNombreZip);
			
			archivoLocal = generarDependiendoDelSubsistemaSeleccionado (planillaSoporteSubSistemaAdmFilterDTO,
	    			idSoiAdministradora, idSoiSubsistema, tipoComprobantePagoType);
		}
		else if(generarArchivoPorCadaSubAmd != null)
		{
			String cadenaAleatoriaNombreZip  = generadorAleatorio
					.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);
			
			// Only the template and the zip name differ between the two cases; which reports are
			// produced is decided below and again inside generarReportePorTodosLosSubsistemas.
			switch(generarArchivoPorCadaSubAmd)
			{
				case SUBSISTEMA:
										
					// SUBSISTEMA uses the subsystem template and the SUBSIST tag in the zip name.
					tipoComprobantePagoType = this.getTipoSoporteDePagoType();
					tipoComprobantePagoType.setArchivoJasper(JASPER_TEMPLATE_SUBSIST);
					
					nombreArchivozip.append( crearNombreReporteAgrupado(
							planillaSoporteSubSistemaAdmFilterDTO, "SUBSIST") )
							.append(".")
							.append(cadenaAleatoriaNombreZip);
					break;
			
				case ADMINISTRADORA:
					
					// ADMINISTRADORA uses the same ADMIN template as the fully specified pair
					// above, tagged ADMIN in the zip name.
					tipoComprobantePagoType = this.getTipoSoporteDePagoType();
					tipoComprobantePagoType.setArchivoJasper(JASPER_TEMPLATE_ADMIN);
					
					nombreArchivozip.append( crearNombreReporteAgrupado(
							planillaSoporteSubSistemaAdmFilterDTO, "ADMIN") )
							.append(".")
							.append(cadenaAleatoriaNombreZip);
					break;
			}
			
			
			// Example: SUBSISTEMA with subsistema equal to ID_VALOR_TODOS prints one PDF per
			// subsystem group; ADMINISTRADORA with it prints one PDF per administradora across all
			// subsystems. Any other subsistema id goes through the single-subsystem dispatch with
			// the administradora id as given. idSoiSubsistema must be non-null here because
			// compareTo is called on it.
			if( idSoiSubsistema.compareTo(ID_VALOR_TODOS) == 0  )
			{	
				archivoLocal = generarReportePorTodosLosSubsistemas (planillaSoporteSubSistemaAdmFilterDTO,
					idSoiAdministradora, tipoComprobantePagoType );
							
			}
			else
			{
				archivoLocal = generarDependiendoDelSubsistemaSeleccionado (planillaSoporteSubSistemaAdmFilterDTO,
					idSoiAdministradora, idSoiSubsistema, tipoComprobantePagoType);
			}
		}
		}
	
		// The zip's size decides its destination; archivoLocal is the zip built by the generators
		// under directorioDeTrabajoLocal.
		Long tamArchivoRes = archivoLocal.length();//Tamano del Archivo
		File archivoMuyGrande = null;

		// Above tamArchivoMax the filter's errorEnvioEmail flag is set and the zip goes to the
		// download directory; at or below the limit it goes to the shared directory instead.
		if(tamArchivoRes > tamArchivoMax){
			planillaSoporteSubSistemaAdmFilterDTO.setErrorEnvioEmail(true);
			archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
		}
		//si es muy Grande el archivo
		if(archivoMuyGrande != null){
			
			respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());//Ruta Donde se deja a disposicion el archivo de MayorSize
			respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());//Nombre del Archivo de MayorSize
		}else{
			// Both branches fill the response the same way, with the absolute path and the bare
			// name of the file returned by the relocation call.
			File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
			
			respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoResultante.getName());
		}	
		
		// The local zip is removed only after relocation, and the response refers to the file
		// returned by that relocation.
		eliminarArchivo(archivoLocal);
		return respuesta;
    }
    
    
    
    /**
     * Maps the subsistema id to its TipoSubSistemasType and calls the zipping generator of that
     * subsystem for the given administradora id; an unknown id raises error 9081. The four
     * parafiscal subsystems share one generator after the flag of the chosen one is raised.
     */
    private File generarDependiendoDelSubsistemaSeleccionado (
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		Integer idSoiAdm,
    		Integer idSoiSubSistema,
    		TipoSoporteDePagoType tipoComprobantePagoType 
    )   throws ApplicationException
    {
    	// The id lookup may return null, which is caught right below before the switch would
    	// dereference it.
    	TipoSubSistemasType tipoSubSistemasType = TipoSubSistemasType.getTipoSubSistemasXId( idSoiSubSistema );
    	
    	if(tipoSubSistemasType == null)
    	{
    		throw new ApplicationException(9081);
    	}
    	
    	File archivoLocal = null;
		
    	switch (tipoSubSistemasType)
		{
			case SUBSISTEMA_PENSION:
				
				archivoLocal = generarReportePorCadaAdministradoraPENSION (
	    				idSoiAdm,
	    				planillaSoporteSubSistemaAdmFilterDTO,
	    				tipoComprobantePagoType );
				break;
			case SUBSISTEMA_SALUD:
				
				archivoLocal = generarReportePorCadaAdministradoraSALUD(
	    				idSoiAdm,
	    				planillaSoporteSubSistemaAdmFilterDTO,
	    				tipoComprobantePagoType);
				break;

			case SUBSISTEMA_ARP:
				
				archivoLocal = generarReportePorCadaAdministradoraARP(
	    				idSoiAdm,
	    				planillaSoporteSubSistemaAdmFilterDTO,
	    				tipoComprobantePagoType);
				break;
			case SUBSISTEMA_CCF:
				
				archivoLocal = generarReportePorCadaAdministradoraCCF(
	    				idSoiAdm,
	    				planillaSoporteSubSistemaAdmFilterDTO,
	    				tipoComprobantePagoType);
				break;
			// SENA, ICBF, ESAP and MINEDU fall through to one branch; the inner switch marks which
			// of them was chosen before the shared parafiscal generator runs.
			case SUBSISTEMA_SENA:
			case SUBSISTEMA_ICBF:
			case SUBSISTEMA_ESAP:
			case SUBSISTEMA_MINEDU:
				
				switch (tipoSubSistemasType)
				{
					case SUBSISTEMA_SENA:
						IMPRIMIR_SENA=true;
						break;
					case SUBSISTEMA_ICBF:
						IMPRIMIR_ICBF=true;
						break;
					case SUBSISTEMA_ESAP:
						IMPRIMIR_ESAP=true;
						break;
					case SUBSISTEMA_MINEDU:
						IMPRIMIR_MINEDU=true;
						break;
					default:
						break;
				}
					
				archivoLocal = generarReportePorCadaAdministradoraPARAFISCALES(
						idSoiAdm,
						planillaSoporteSubSistemaAdmFilterDTO,
						tipoComprobantePagoType );
				break;
				
			// Any other subsystem type produces no file, so the method returns null.
			default:
				break;
		}
    	
    	return archivoLocal;
    }
    
    
    
    /**
     * Runs when every subsystem was requested: SUBSISTEMA yields one PDF per subsystem group,
     * ADMINISTRADORA one PDF per administradora in every subsystem. A value without a case leaves
     * the result null.
     */
    private File generarReportePorTodosLosSubsistemas (
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		Integer idSoiAdm,
    		TipoSoporteDePagoType tipoComprobantePagoType
    )throws ApplicationException
    {
    	PlanillaSoporteSubSistemaAdmFilterDTO.GenerarArchivoPorCadaSubAmd generarArchivoPorCadaSubAmd = planillaSoporteSubSistemaAdmFilterDTO.getGenerarArchivoPorCadaSubAmd();
    	
    	File archivoLocal = null;
    	
    	switch ( generarArchivoPorCadaSubAmd  )
    	{
    		case SUBSISTEMA:
    			
    			archivoLocal = generarReportePorCadaSubSistema (
        	    		planillaSoporteSubSistemaAdmFilterDTO, tipoComprobantePagoType);	
    			
    			
    			break;
    		case ADMINISTRADORA:
    			
    			archivoLocal = generarReportePorTODASLasAdministradorasUnaPorUna(
    				idSoiAdm,
    				planillaSoporteSubSistemaAdmFilterDTO,
    				tipoComprobantePagoType);
    			
    			break;
    		
    	
    	}
    	
    	
    	return archivoLocal;
    	
    }
    
    
    /**
     * Produces up to five PDFs, one each for pension, salud, ARP, CCF and the parafiscal group,
     * each covering all administradoras of that group. Every step follows the same order: new
     * holder with that group's totals, SQL fragment on the filter, cotizante query, then a print
     * only if cotizantes were found. A group with zero cotizantes contributes no file; the PDFs
     * that were printed are then zipped.
     */
    private File generarReportePorCadaSubSistema (
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoSoporteDePagoType
    )throws ApplicationException
    {
    	// Reset so the zip holds only the reports of this call.
    	files = new ArrayList<File>();
    	
    	StringBuilder nombreReporte = new StringBuilder();
    	
    	punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
        
        // Only the pension totals go into this holder, so the pension report shows just that
        // group's totals.
        punteroDeTrabajo.setPlanillaTotalPensionCollection(
        		planillaSoportePagoBaseInfoDTO.getPlanillaTotalPensionCollection());
        
        
        
        //PENSION
        queryFilter = new StringBuilder();
		// Keeps cotizantes with a pension administradora; the fragment starts with AND so it
		// extends an existing WHERE clause, and the c and b aliases used here must match the
		// tables of the query that receives it. The filter's parameters are left as they are.
		queryFilter.append(" AND  c.id_administradora_afp is not null ");
		
		planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
		
		// The collection is built from the filter as it is at this moment, so setQueryFilter must
		// come first.
		planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
	               getConnection(), planillaSoporteSubSistemaAdmFilterDTO);
		
		punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        punteroDeTrabajo.setEncabezado(encabezado);
        
        
        // Zero or missing cotizantes skips the print, so a group without contributors leaves no
        // PDF and no entry in files.
        if (punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L)
        {
        	planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
    	    // Example: nombreReporteBase B gives the report name B.PENSION.
    	    nombreReporte = new StringBuilder(nombreReporteBase);
    	    nombreReporte.append(".");
    	    nombreReporte.append("PENSION");
    	   
    	    // Title fields must be set before getTituloDelRpt is read; here the header title
    	    // becomes SOPORTE DE PAGO POR SUBSISTEMA : PENSION Y / O ADMINISTRADORA : TODAS.
    	    nombreParaTituloSubsistema="PENSION";
    	    nombreParaTituloAdministradora="TODAS";
    	    
    	    encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	    
    	    reporteGenerado = imprimirReportePDF(
    	    	nombreReporte.toString(), 
	        	directorioDeTrabajoLocal, tipoSoporteDePagoType,
	            planillaSoportePagoBaseInfoDTOCollection );
        
	        files.add(reporteGenerado);
    	}

		// Cleared before the next group so no later step reuses the pension holder.
		punteroDeTrabajo = null;//Para Reutilizar
        //FIN-PENSION

        
        //SALUD
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
        punteroDeTrabajo.setPlanillaTotalSaludCollection(
        		planillaSoportePagoBaseInfoDTO.getPlanillaTotalSaludCollection());
        
        queryFilter = new StringBuilder();
		// Keeps cotizantes with a salud administradora, replacing the pension fragment on the
		// shared filter.
		queryFilter.append(" AND  c.id_administradora_eps is not null ");
		planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
		
		planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
	               getConnection(), planillaSoporteSubSistemaAdmFilterDTO);
		
		punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        punteroDeTrabajo.setEncabezado(encabezado);
        
        
        // Same rule as pension: only a positive cotizante count leads to a SALUD report.
        if (punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L)
        {
 
	        planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
	        
	        nombreReporte = new StringBuilder(nombreReporteBase);
	        nombreReporte.append(".");
	        nombreReporte.append("SALUD");
	        
	        nombreParaTituloSubsistema="SALUD";
    	    nombreParaTituloAdministradora="TODAS";
    	    
    	    encabezado.setTituloDelRpt(this.getTituloDelRpt());
	        
	        reporteGenerado = imprimirReportePDF(
	        		nombreReporte.toString(),
		        	directorioDeTrabajoLocal,
		        	tipoSoporteDePagoType,
		        	planillaSoportePagoBaseInfoDTOCollection );
	        
	        files.add(reporteGenerado);
        }
		punteroDeTrabajo = null;//Para Reutilizar
		//FIN-SALUD

        
        
        //ARP
        punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
        punteroDeTrabajo.setPlanillaTotalARPCollection(
        		planillaSoportePagoBaseInfoDTO.getPlanillaTotalARPCollection());
        
        queryFilter = new StringBuilder();
		// Keeps cotizantes with an ARP administradora, through the same c alias as pension and
		// salud.
		queryFilter.append(" AND  c.id_administradora_arp is not null "); 
		
		planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
		
		planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
	               getConnection(), planillaSoporteSubSistemaAdmFilterDTO);
		
		punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        punteroDeTrabajo.setEncabezado(encabezado);        
                
        if (punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L)
        {
 
	        planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
	        
	        nombreReporte = new StringBuilder(nombreReporteBase);
	        nombreReporte.append(".");
	        nombreReporte.append("ARP");
	        
	        nombreParaTituloSubsistema="ARP";
    	    nombreParaTituloAdministradora="TODAS";
    	    
    	    encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	    
    	    reporteGenerado = imprimirReportePDF(
    	    		nombreReporte.toString(),
	        	directorioDeTrabajoLocal, 
	        	tipoSoporteDePagoType,
	        	planillaSoportePagoBaseInfoDTOCollection );
        
	        files.add(reporteGenerado);
        }
        
 		punteroDeTrabajo = null;//Para Reutilizar
 		//FIN-ARP


 		//CCF
 		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
        punteroDeTrabajo.setPlanillaTotalCCFCollection(
        		planillaSoportePagoBaseInfoDTO.getPlanillaTotalCCFCollection());         
        
        queryFilter = new StringBuilder();
		// CCF filters on the b alias, unlike the c alias of pension, salud and ARP.
		queryFilter.append(" AND  b.id_administradora_ccf is not null ");
		
		planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
		
		planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
	               getConnection(), planillaSoporteSubSistemaAdmFilterDTO);
 	
		punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        punteroDeTrabajo.setEncabezado(encabezado);         
		
        // A CCF report is produced only when at least one cotizante has a caja de compensación.
        if (punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L){
 			planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
 	        
	        nombreReporte = new StringBuilder(nombreReporteBase);
	        nombreReporte.append(".");
	        nombreReporte.append("CCF");
	        
	        nombreParaTituloSubsistema="CCF";
    	    nombreParaTituloAdministradora="TODAS";
    	    
    	    encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	    
    	    reporteGenerado = imprimirReportePDF(
    	    		nombreReporte.toString(),
	        	directorioDeTrabajoLocal, 
	        	tipoSoporteDePagoType,
	        	planillaSoportePagoBaseInfoDTOCollection );
 	
	        files.add(reporteGenerado);
        }
 		
 		punteroDeTrabajo = null;//Para Reutilizar
 		//FIN-CCF
 		
 		
 		
 		//PARAFISCAL AGRUPADO
 		punteroDeTrabajo = new PlanillaSoportePagoBaseInfoDTO();
        planillaSoportePagoBaseInfoDTOCollection = new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
        punteroDeTrabajo.setPlanillaTotalParafiscalesSoporteDTO(
        		planillaSoportePagoBaseInfoDTO.getPlanillaTotalParafiscalesSoporteDTO());
        
        queryFilter = new StringBuilder();
		// The parenthesised OR keeps cotizantes with any of the four parafiscal administradoras,
		// so one grouped report covers all of them; without the parentheses the leading AND would
		// bind only to the first test.
		queryFilter.append(" AND  (b.id_administradora_sena is not null");
		queryFilter.append(" OR b.id_administradora_icbf is not null");
		queryFilter.append(" OR b.id_administradora_esap is not null");
		queryFilter.append(" OR b.id_administradora_men is not null ) ");
		
		planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
		
		planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
	               getConnection(), planillaSoporteSubSistemaAdmFilterDTO);
		
		punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
        punteroDeTrabajo.setEncabezado(encabezado);
        
        
        // One PARAFISCALES report is printed with the inherited printer, so no IMPRIMIR flag is
        // passed for this grouped report.
        if (punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L)
        {
        	planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
    	    nombreReporte = new StringBuilder(nombreReporteBase);
    	    nombreReporte.append(".");
    	    nombreReporte.append("PARAFISCALES");
    	   
    	    nombreParaTituloSubsistema="PARAFISCALES";
    	    nombreParaTituloAdministradora="TODAS";
    	    
    	    encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	    
    	    reporteGenerado = imprimirReportePDF(
    	    	nombreReporte.toString(), 
	        	directorioDeTrabajoLocal, tipoSoporteDePagoType,
	            planillaSoportePagoBaseInfoDTOCollection );
        
	        files.add(reporteGenerado);
    	}

		punteroDeTrabajo = null;//Para Reutilizar
	//FIN PARAFISCAL AGRUPADO        
        
 		StringBuilder nombreReporteZip = nombreReporteZip ( nombreArchivozip );
        // The zip path is the working directory concatenated directly with the zip name, so
        // directorioDeTrabajoLocal must end with a path separator.
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
 		
 		 // The zip name is appended to the filter's rutaSoporte, so the filter carries the final
 		 // support path onward to the caller.
 		 StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteSubSistemaAdmFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
 		 planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte.toString());
 		
 		// Runs after all five groups so that the files list is complete when the zip target is
 		// checked.
 		verificarSiHayArchivosParaZip ( zipfile, planillaSoporteSubSistemaAdmFilterDTO );
 		
        return zipfile;
    }

    
    /**
     * Resets files, prints one PDF per matching pension administradora, then zips them under the
     * shared zip name; salud, ARP, CCF and parafiscales repeat the same shape with their own loop.
     */
    private File generarReportePorCadaAdministradoraPENSION (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	files = new ArrayList<File>();
    	
    	generarReportesPorAdmPension(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
 		
 		
 		StringBuilder nombreReporteZip = nombreReporteZip ( nombreArchivozip );
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
        
 		 StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteSubSistemaAdmFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
 		planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte.toString());
 		
 		verificarSiHayArchivosParaZip ( zipfile, planillaSoporteSubSistemaAdmFilterDTO );
    	
        return zipfile;
    }

    
    /**
     * Salud variant: one PDF per matching salud administradora, then the same zip naming and
     * rutaSoporte update as the pension variant.
     */
    private File generarReportePorCadaAdministradoraSALUD (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	files = new ArrayList<File>();
    	
    	generarReportesPorAdmSalud(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
 		
 		StringBuilder nombreReporteZip = nombreReporteZip ( nombreArchivozip );
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
        
 		 StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteSubSistemaAdmFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
 		planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte.toString());
 		
 		verificarSiHayArchivosParaZip ( zipfile, planillaSoporteSubSistemaAdmFilterDTO );
    	
        return zipfile;
    }    

    
    /**
     * ARP variant: one PDF per matching ARP administradora, zipped under the shared zip name.
     */
    private File generarReportePorCadaAdministradoraARP (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	files = new ArrayList<File>();
    	
    	generarReportesPorAdmARP(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
 		
 		StringBuilder nombreReporteZip = nombreReporteZip ( nombreArchivozip );
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
         
 		 StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteSubSistemaAdmFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
 		planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte.toString());
 		
 		verificarSiHayArchivosParaZip ( zipfile, planillaSoporteSubSistemaAdmFilterDTO );
    	
        return zipfile;
    }
    
    
    /**
     * CCF variant: one PDF per matching caja de compensación, zipped under the shared zip name.
     */
    private File generarReportePorCadaAdministradoraCCF (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	files = new ArrayList<File>();
    	
    	generarReportesPorAdmCCF(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
 		
 		StringBuilder nombreReporteZip = nombreReporteZip ( nombreArchivozip );
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
        
 		 StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteSubSistemaAdmFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
 		planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte.toString());
 		
 		verificarSiHayArchivosParaZip ( zipfile, planillaSoporteSubSistemaAdmFilterDTO );
    	
        return zipfile;
    }

    
    /**
     * Parafiscal variant: one PDF per matching SENA, ICBF, ESAP or MINEDU administradora, each
     * printed with the IMPRIMIR flags, then zipped.
     */
    private File generarReportePorCadaAdministradoraPARAFISCALES (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	files = new ArrayList<File>();
    	
    	generarReportesPorAdmPARAFISCALES(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
 		
 		StringBuilder nombreReporteZip = nombreReporteZip ( nombreArchivozip );
        File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
 		 StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteSubSistemaAdmFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
 		planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte.toString());
 		
 		verificarSiHayArchivosParaZip ( zipfile, planillaSoporteSubSistemaAdmFilterDTO );
    	
        return zipfile;
    }

    
    
    /**
     * Runs all five per-administradora loops into one files list, so one zip holds a PDF for every
     * matching administradora of every subsystem, in the order pension, salud, ARP, CCF,
     * parafiscales. idSoiAdm is passed unchanged to each loop, so a specific id prints only the
     * administradoras with that id in each subsystem.
     */
    private File generarReportePorTODASLasAdministradorasUnaPorUna (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	files = new ArrayList<File>();
    	
    	generarReportesPorAdmPension(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
    	generarReportesPorAdmSalud(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
    	generarReportesPorAdmARP(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
    	generarReportesPorAdmCCF(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
    	generarReportesPorAdmPARAFISCALES(
    			idSoiAdm,
    			planillaSoporteSubSistemaAdmFilterDTO,
    			tipoComprobantePagoType);
    	
		
		// Zipping happens once, after the last loop, so every PDF from the five subsystems is in
		// files by then.
		StringBuilder nombreReporteZip = nombreReporteZip ( nombreArchivozip );
	    File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());
		 StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteSubSistemaAdmFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
		planillaSoporteSubSistemaAdmFilterDTO.setRutaSoporte(rutaSoporte.toString());
		
		verificarSiHayArchivosParaZip ( zipfile, planillaSoporteSubSistemaAdmFilterDTO );
	
    return zipfile;
    }
    
    
    /**
     * Loops over the parafiscal totals, keeping each entry whose administradora id equals
     * idSoiAdm, or every entry when idSoiAdm equals ID_VALOR_TODOS. For each kept entry it raises
     * one IMPRIMIR flag, filters cotizantes by that entry's administradora column, and prints
     * through imprimirReportePDFAdministradoraSubsistema so the flags reach the template.
     */
    private void generarReportesPorAdmPARAFISCALES (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	boolean generarTodos = false;
    	// compareTo requires idSoiAdm to be non-null; equality with ID_VALOR_TODOS turns off the
    	// per-id match below.
    	if ( idSoiAdm.compareTo(ID_VALOR_TODOS) == 0 )
    	{
    		generarTodos = true;
    	}
    	
    	PlanillaSoporteCotizanteCollectionDTO 						planillaSoporteCotizanteCollectionDTO	= null;
    	
    	
        for ( PlanillaTotalParafiscalesSoporteDTO planillaTotalParafiscalesSoporteDTO 
        			: planillaSoportePagoBaseInfoDTO.getPlanillaTotalParafiscalesSoporteDTO() )
        {
        	// The int from intValue is compared with idSoiAdm, which Java unboxes, so equal ids
        	// match even when they are different Integer objects.
        	if( planillaTotalParafiscalesSoporteDTO.getIdSoiAdministradora().intValue() == idSoiAdm || 
        			generarTodos )
        	{

    	    		
    	            punteroDeTrabajo =  new PlanillaSoportePagoBaseInfoDTO();
    	            planillaSoportePagoBaseInfoDTOCollection =  new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
    	            // A one-element list makes the report's totals section show only this
    	            // administradora.
    	            Collection<PlanillaTotalParafiscalesSoporteDTO> listaPAR = new ArrayList<PlanillaTotalParafiscalesSoporteDTO>(1);
    	            listaPAR.add(planillaTotalParafiscalesSoporteDTO);
    	            punteroDeTrabajo.setPlanillaTotalParafiscalesSoporteDTO(listaPAR);
    	    	    
					// The entry's own subsistema id decides which column is filtered and which
					// flag is raised.
					TipoSubSistemasType tipoSubSistemaType = TipoSubSistemasType.getTipoSubSistemasXId(planillaTotalParafiscalesSoporteDTO.getIdSoiSubsistema());


					// Each case assigns all four flags, so a flag raised for a previous entry
					// never carries into the next report.
					switch (tipoSubSistemaType){
						case SUBSISTEMA_SENA:{
							IMPRIMIR_SENA  = true;
							IMPRIMIR_ICBF  = false;
							IMPRIMIR_ESAP  = false;
							IMPRIMIR_MINEDU= false;

							queryFilter = new StringBuilder();
							queryFilter.append(" AND  b.id_administradora_sena = :id_administradora_sena ");

							// The named placeholder in the fragment is bound from this list by its
							// name, as an INT holding this entry's administradora id.
							parameters = new ArrayList<PlanillaParameterValueDTO>(1);
							parameters.add(new PlanillaParameterValueDTO("id_administradora_sena", planillaTotalParafiscalesSoporteDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
							break;
						}

						case SUBSISTEMA_ICBF:{
							IMPRIMIR_SENA  = false;
							IMPRIMIR_ICBF  = true;
							IMPRIMIR_ESAP  = false;
							IMPRIMIR_MINEDU= false;

							queryFilter = new StringBuilder();
							queryFilter.append(" AND  b.id_administradora_icbf = :id_administradora_icbf ");
							parameters = new ArrayList<PlanillaParameterValueDTO>(1);
							parameters.add(new PlanillaParameterValueDTO("id_administradora_icbf",planillaTotalParafiscalesSoporteDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
							break;
						}

						case SUBSISTEMA_ESAP:{
							IMPRIMIR_SENA  = false;
							IMPRIMIR_ICBF  = false;
							IMPRIMIR_ESAP  = true;
							IMPRIMIR_MINEDU= false;

							queryFilter = new StringBuilder();
							queryFilter.append(" AND  b.id_administradora_esap = :id_administradora_esap ");

							parameters = new ArrayList<PlanillaParameterValueDTO>(1);
							parameters.add(new PlanillaParameterValueDTO("id_administradora_esap",planillaTotalParafiscalesSoporteDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
							break;
						}

						case SUBSISTEMA_MINEDU:{
							IMPRIMIR_SENA  = false;
							IMPRIMIR_ICBF  = false;
							IMPRIMIR_ESAP  = false;
							IMPRIMIR_MINEDU= true;

							queryFilter = new StringBuilder();
							queryFilter.append(" AND  b.id_administradora_men = :id_administradora_men ");

							parameters = new ArrayList<PlanillaParameterValueDTO>(1);
							parameters.add(new PlanillaParameterValueDTO("id_administradora_men",planillaTotalParafiscalesSoporteDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
							break;
						}

						// Entries of any subsystem other than the four parafiscal ones are skipped
						// without a query or a print.
						default:
							continue;
					}

    	            // The fragment and its parameters both replace whatever the previous entry set
    	            // on the shared filter.
    	            planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
    	            planillaSoporteSubSistemaAdmFilterDTO.setParameters(parameters);

    	        	planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
    	        		                     getConnection(), planillaSoporteSubSistemaAdmFilterDTO);
    	    		
    	    		punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
    	            punteroDeTrabajo.setEncabezado(encabezado);
    	            
    	            // Only a positive cotizante count produces a PDF for this administradora.
    	            if (punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && 
    	            	punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L)
    	            {
    	            	planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
    	            	// Example: base B, code 12 and name N give B.PARAFISCALES.12-N, written as
    	            	// B.PARAFISCALES.12-N.pdf in the working directory.
    	            	StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
    	            	nombreReporte.append(".");
    	            	nombreReporte.append("PARAFISCALES");
    	            	nombreReporte.append(".");
    	            	nombreReporte.append(planillaTotalParafiscalesSoporteDTO.getCodigo());
    	            	nombreReporte.append("-");
    	            	nombreReporte.append(planillaTotalParafiscalesSoporteDTO.getNombre());
    	            	
    	            	nombreParaTituloSubsistema="PARAFISCALES";
    	            	// The administradora name goes into the title in place of TODAS.
    	            	nombreParaTituloAdministradora=planillaTotalParafiscalesSoporteDTO.getNombre();
    	            	
    	            	encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	            	// Header id and code are overwritten for each administradora, so each PDF
    	            	// carries its own values.
    	            	encabezado.setIdAdm(String.valueOf(planillaTotalParafiscalesSoporteDTO.getIdSoiAdministradora()));
    	   	            encabezado.setCodAdm(String.valueOf(planillaTotalParafiscalesSoporteDTO.getCodigo()));
    	            	
    	            	// The subsystem-aware printer is used here because it is the one that
    	            	// passes the IMPRIMIR flags to the template.
    	            	reporteGenerado = imprimirReportePDFAdministradoraSubsistema( 
    	            			nombreReporte.toString(), 
    	            			directorioDeTrabajoLocal, 
    	            			tipoComprobantePagoType,
    	            			planillaSoportePagoBaseInfoDTOCollection );
    	            	
    	            	files.add(reporteGenerado);
    	            }
    	            
		        
        	}
        }
        
           
    }
    
    
    /**
     * Loops over the CCF totals, keeping each entry whose administradora id equals idSoiAdm, or
     * all when idSoiAdm equals ID_VALOR_TODOS; each kept entry with cotizantes gets its own PDF
     * built with the inherited printer.
     */
    private void generarReportesPorAdmCCF (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	boolean generarTodos = false;
    	if ( idSoiAdm.compareTo(ID_VALOR_TODOS) == 0 ){
    		generarTodos = true;
    	}
    	
    	PlanillaSoporteCotizanteCollectionDTO 						planillaSoporteCotizanteCollectionDTO	= null;
    	
        for (PlanillaTotalCajaCompensacionDTO planillaTotalCajaCompensacionDTO : 
        		planillaSoportePagoBaseInfoDTO.getPlanillaTotalCCFCollection() )
        {
        	
        	// Same matching rule as the other loops: unboxed id equality or the generarTodos
        	// switch.
        	if( planillaTotalCajaCompensacionDTO.getIdSoiAdministradora().intValue() == idSoiAdm || 
        			generarTodos )
        	{
        	       
    	    	punteroDeTrabajo =  new PlanillaSoportePagoBaseInfoDTO();
    	        planillaSoportePagoBaseInfoDTOCollection =  new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
    	        Collection<PlanillaTotalCajaCompensacionDTO> listaC = new ArrayList<PlanillaTotalCajaCompensacionDTO>(1);
    	        listaC.add(planillaTotalCajaCompensacionDTO);
    	        punteroDeTrabajo.setPlanillaTotalCCFCollection(listaC);        
    	        queryFilter = new StringBuilder();
    			// Restricts cotizantes to this caja, whose id is bound by name through the
    			// parameter list below.
    			queryFilter.append(" AND  b.id_administradora_ccf = :id_administradora_ccf ");
    			parameters = new ArrayList<PlanillaParameterValueDTO>(1);
    			parameters.add(new PlanillaParameterValueDTO("id_administradora_ccf", planillaTotalCajaCompensacionDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));    			
    	        planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
    	        planillaSoporteSubSistemaAdmFilterDTO.setParameters(parameters);    	        
    	    	planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
    	    		                     getConnection(), planillaSoporteSubSistemaAdmFilterDTO);
    			punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
    	        punteroDeTrabajo.setEncabezado(encabezado);    	        
    	        if ( punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L){
    	        	planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
    	        	// Example: base B, CCF code 40 and name N give the report name B.CCF.40-N.
    	        	StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
    	        	nombreReporte.append(".");
    	        	nombreReporte.append("CCF");
    	        	nombreReporte.append(".");
    	        	nombreReporte.append(planillaTotalCajaCompensacionDTO.getCodigoCCF());
    	        	nombreReporte.append("-");
    	        	nombreReporte.append(planillaTotalCajaCompensacionDTO.getNombreSoporte());
    	        	nombreParaTituloSubsistema="CCF";
    	        	nombreParaTituloAdministradora=planillaTotalCajaCompensacionDTO.getNombreSoporte();
    	        	encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	        	encabezado.setIdAdm(String.valueOf(planillaTotalCajaCompensacionDTO.getIdSoiAdministradora()));
    	            encabezado.setCodAdm(String.valueOf(planillaTotalCajaCompensacionDTO.getCodigoCCF()));
    	        	reporteGenerado = imprimirReportePDF( 
    	        			nombreReporte.toString(), 
    	        			directorioDeTrabajoLocal, 
    	        			tipoComprobantePagoType,
    	        			planillaSoportePagoBaseInfoDTOCollection );
    	        	files.add(reporteGenerado);
    	        }
    	        
        	}
        }
        
           
    }

    
    /**
     * Loops over the ARP totals with the same matching rule; each kept entry gets a one-element
     * totals list, a cotizante query filtered by its ARP id, and a PDF when cotizantes exist.
     */
    private void generarReportesPorAdmARP (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	boolean generarTodos = false;
    	if ( idSoiAdm.compareTo(ID_VALOR_TODOS) == 0 )
    	{
    		generarTodos = true;
    	}
    	
    	PlanillaSoporteCotizanteCollectionDTO 						planillaSoporteCotizanteCollectionDTO	= null;
    	
        for ( PlanillaTotalRiesgosProfesionalesDTO planillaTotalRiesgosProfesionalesDTO : 
        			planillaSoportePagoBaseInfoDTO.getPlanillaTotalARPCollection() )
        {
        	if( planillaTotalRiesgosProfesionalesDTO.getIdSoiAdministradora().intValue() == idSoiAdm||
        			generarTodos )
        	{
        		    	        
    	    	punteroDeTrabajo =  new PlanillaSoportePagoBaseInfoDTO();
    	        planillaSoportePagoBaseInfoDTOCollection =  new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
    	        
    	        Collection<PlanillaTotalRiesgosProfesionalesDTO> listaR = new ArrayList<PlanillaTotalRiesgosProfesionalesDTO>(1);
    	        listaR.add(planillaTotalRiesgosProfesionalesDTO);
    	        punteroDeTrabajo.setPlanillaTotalARPCollection(listaR);
    	        queryFilter = new StringBuilder();
    			// ARP uses the c alias, matching the grouped ARP fragment of
    			// generarReportePorCadaSubSistema.
    			queryFilter.append(" AND  c.id_administradora_arp = :id_administradora_arp "); 
    			parameters = new ArrayList<PlanillaParameterValueDTO>(1);
    			parameters.add(new PlanillaParameterValueDTO("id_administradora_arp", planillaTotalRiesgosProfesionalesDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
    			planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
    	        planillaSoporteSubSistemaAdmFilterDTO.setParameters(parameters);
    	    	planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
    	    		                     getConnection(), planillaSoporteSubSistemaAdmFilterDTO);         
    	    		
    	    	punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
    	        punteroDeTrabajo.setEncabezado(encabezado);  
    			           
    	        if ( punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && 
    	        		punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L)
    	        {
    	        	planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
    	        	// Example: base B, ARP code 9 and name N give B.ARP.9-N.
    	        	StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
    	        	nombreReporte.append(".");
    	        	nombreReporte.append("ARP");
    	        	nombreReporte.append(".");
    	        	nombreReporte.append(planillaTotalRiesgosProfesionalesDTO.getCodigoARP());
    	        	nombreReporte.append("-");
    	        	nombreReporte.append(planillaTotalRiesgosProfesionalesDTO.getNombreSoporte());
    	        	nombreParaTituloSubsistema="ARP";
    	        	nombreParaTituloAdministradora=planillaTotalRiesgosProfesionalesDTO.getNombreSoporte();
    	        	encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	        	encabezado.setIdAdm(String.valueOf(planillaTotalRiesgosProfesionalesDTO.getIdSoiAdministradora()));
    	            encabezado.setCodAdm(String.valueOf(planillaTotalRiesgosProfesionalesDTO.getCodigoARP()));
    	        	reporteGenerado = imprimirReportePDF( 
    	        			nombreReporte.toString(), 
    	        			directorioDeTrabajoLocal, 
    	        			tipoComprobantePagoType,
    	        			planillaSoportePagoBaseInfoDTOCollection );
    	        	files.add(reporteGenerado);
    	        }
    	        
        	}
        }
        
           
    }
    
    
    /**
     * Loops over the salud totals with the same matching rule; each kept entry is queried by its
     * EPS id and printed when it has cotizantes.
     */
    private void generarReportesPorAdmSalud (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	boolean generarTodos = false;
    	if ( idSoiAdm.compareTo(ID_VALOR_TODOS) == 0 )
    	{
    		generarTodos = true;
    	}
    	
    	PlanillaSoporteCotizanteCollectionDTO 						planillaSoporteCotizanteCollectionDTO	= null;
    	
        for ( PlanillaTotalSaludDTO planillaTotalSaludDTO : 
        			planillaSoportePagoBaseInfoDTO.getPlanillaTotalSaludCollection() )
        {
        	if( planillaTotalSaludDTO.getIdSoiAdministradora().intValue() == idSoiAdm ||
        			generarTodos)
        	{

    	    	punteroDeTrabajo =  new PlanillaSoportePagoBaseInfoDTO();
    	        planillaSoportePagoBaseInfoDTOCollection =  new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
    	        Collection<PlanillaTotalSaludDTO> listaS = new ArrayList<PlanillaTotalSaludDTO>(1);
    	        listaS.add(planillaTotalSaludDTO);
    	        punteroDeTrabajo.setPlanillaTotalSaludCollection(listaS);
    	        queryFilter = new StringBuilder();
    			// The bound id comes from the current entry, not from idSoiAdm, so with
    			// generarTodos each entry filters on its own administradora.
    			queryFilter.append(" AND  c.id_administradora_eps = :id_administradora_eps ");
    			parameters = new ArrayList<PlanillaParameterValueDTO>(1);
    			parameters.add(new PlanillaParameterValueDTO("id_administradora_eps", planillaTotalSaludDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
    			planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
    	        planillaSoporteSubSistemaAdmFilterDTO.setParameters(parameters);    	        
    	    	planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
    	    		                     getConnection(), planillaSoporteSubSistemaAdmFilterDTO);         
    	    	
    	    	punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
    	        punteroDeTrabajo.setEncabezado(encabezado);
    	        
    	        if ( punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && 
    	        		punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L )
    	        {
    	        	planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
    	        	// Example: base B, salud code 5 and name N give B.SALUD.5-N.
    	        	StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
    	        	nombreReporte.append(".");
    	        	nombreReporte.append("SALUD");
    	        	nombreReporte.append(".");
    	        	nombreReporte.append(planillaTotalSaludDTO.getCodigoAdministradoraSalud());
    	        	nombreReporte.append("-");
    	        	nombreReporte.append(planillaTotalSaludDTO.getNombreSoporte());
    	        	nombreParaTituloSubsistema="SALUD";
    	        	nombreParaTituloAdministradora=planillaTotalSaludDTO.getNombreSoporte();
    	        	encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	        	encabezado.setIdAdm(String.valueOf(planillaTotalSaludDTO.getIdSoiAdministradora()));
    	            encabezado.setCodAdm(String.valueOf(planillaTotalSaludDTO.getCodigoAdministradoraSalud()));
    	        	reporteGenerado = imprimirReportePDF( 
    	        			nombreReporte.toString(), 
    	        			directorioDeTrabajoLocal, 
    	        			tipoComprobantePagoType,
    	        			planillaSoportePagoBaseInfoDTOCollection );
    	        	files.add(reporteGenerado);
    	        }
    	        
        	}
        }
        
           
    }    
    
     
    /**
     * Loops over the pension totals with the same matching rule; each kept entry is queried by its
     * AFP id and printed when it has cotizantes.
     */
    private void generarReportesPorAdmPension (
    		Integer idSoiAdm,
    		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO,
    		TipoSoporteDePagoType tipoComprobantePagoType
            )throws ApplicationException
    {
    	boolean generarTodos = false;
    	if ( idSoiAdm.compareTo(ID_VALOR_TODOS) == 0 )
    	{
    		generarTodos = true;
    	}
    	
    	
    	PlanillaSoporteCotizanteCollectionDTO 						planillaSoporteCotizanteCollectionDTO	= null;
    	
        for ( PlanillaTotalPensionDTO planillaTotalPensionDTO :
        						planillaSoportePagoBaseInfoDTO.getPlanillaTotalPensionCollection() )
        {
        	if( planillaTotalPensionDTO.getIdSoiAdministradora().intValue() == idSoiAdm ||
        			generarTodos	)
        	{
        		
        		
    	    	punteroDeTrabajo =  new PlanillaSoportePagoBaseInfoDTO();
    	        planillaSoportePagoBaseInfoDTOCollection =  new ArrayList<PlanillaSoportePagoBaseInfoDTO>();
    	        Collection<PlanillaTotalPensionDTO> listaP =  new ArrayList<PlanillaTotalPensionDTO>(1);
    	        listaP.add(planillaTotalPensionDTO);
    	        punteroDeTrabajo.setPlanillaTotalPensionCollection(listaP);
    	        queryFilter = new StringBuilder();
    			// Restricts cotizantes to this pension administradora through the named parameter
    			// added just below.
    			queryFilter.append(" AND  c.id_administradora_afp = :id_administradora_afp ");
    			parameters = new ArrayList<PlanillaParameterValueDTO>(1);
    			parameters.add(new PlanillaParameterValueDTO("id_administradora_afp", planillaTotalPensionDTO.getIdSoiAdministradora(), PlanillaParameterValueDTO.TipoParametro.INT));
    			planillaSoporteSubSistemaAdmFilterDTO.setQueryFilter(queryFilter);
    	        planillaSoporteSubSistemaAdmFilterDTO.setParameters(parameters);
    	    	planillaSoporteCotizanteCollectionDTO =  new PlanillaSoporteCotizanteCollectionPaginadoDTO(
    	    		                     getConnection(), planillaSoporteSubSistemaAdmFilterDTO);         
    	    		
    	    	punteroDeTrabajo.setPlanillaSoporteCotizanteDTO(planillaSoporteCotizanteCollectionDTO);
    	        punteroDeTrabajo.setEncabezado(encabezado);
    			           
    	        if ( punteroDeTrabajo.getPlanillaSoporteCotizanteDTO() != null && 
    	        		punteroDeTrabajo.getPlanillaSoporteCotizanteDTO().getCantidadCotizantes() > 0L )
    	        {
    	        	planillaSoportePagoBaseInfoDTOCollection.add(punteroDeTrabajo);
    	        	// Example: base B, pension code 3 and name N give B.PENSION.3-N.
    	        	StringBuilder nombreReporte = new StringBuilder(nombreReporteBase);
    	        	nombreReporte.append(".");
    	        	nombreReporte.append("PENSION");
    	        	nombreReporte.append(".");
    	        	nombreReporte.append(planillaTotalPensionDTO.getCodigoAdministradoraPensiones());
    	        	nombreReporte.append("-");
    	        	nombreReporte.append(planillaTotalPensionDTO.getNombreSoporte());
    	        	nombreParaTituloSubsistema="PENSION";
    	        	nombreParaTituloAdministradora=planillaTotalPensionDTO.getNombreSoporte();
    	        	encabezado.setTituloDelRpt(this.getTituloDelRpt());
    	        	encabezado.setIdAdm(String.valueOf(planillaTotalPensionDTO.getIdSoiAdministradora()));
    	            encabezado.setCodAdm(String.valueOf(planillaTotalPensionDTO.getCodigoAdministradoraPensiones()));
    	        	reporteGenerado = imprimirReportePDF( 
    	        			nombreReporte.toString(), 
    	        			directorioDeTrabajoLocal, 
    	        			tipoComprobantePagoType,
    	        			planillaSoportePagoBaseInfoDTOCollection );
    	        	files.add(reporteGenerado);
    	        }
    	        
        	}
        }
        
           
    }
    
	
	/**
	 * Entry point: the filter must be a PlanillaSoporteSubSistemaAdmFilterDTO; any other subclass
	 * throws ClassCastException here, while verificarFiltro turns the same failure into error
	 * 8029.
	 */
	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException 
	{
		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO = (PlanillaSoporteSubSistemaAdmFilterDTO) planillaSoportesFilterDTO;
		
		
    	return generarSoportePorSubsistemayAdministradora(planillaSoporteSubSistemaAdmFilterDTO);
	}

	/**
	 * The same constant is returned on every call, which is what lets it serve as the shared lock
	 * in generarSoportePorSubsistemayAdministradora.
	 */
	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.SOPORTE_PAGO_SUBSISTEMA_ADM;
	}

	/**
	 * Casts and validates without generating anything; a null filter passes the cast, since
	 * casting null never throws, and is handed to validation as it is.
	 */
	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
			throws ApplicationException {
			
		PlanillaSoporteSubSistemaAdmFilterDTO planillaSoporteSubSistemaAdmFilterDTO = null;
		
		try
		{
			planillaSoporteSubSistemaAdmFilterDTO = (PlanillaSoporteSubSistemaAdmFilterDTO) planillaSoportesFilterDTO;
		}
		catch(Exception e)
		{
			// Error 8029 carries the actual filter class name and the expected one, with the cast
			// failure kept as the cause.
			throw new ApplicationException(
					8029,
					new Object[]{planillaSoportesFilterDTO.getClass().getName(),
								PlanillaSoporteSubSistemaAdmFilterDTO.class.getName()},
								e);
		}
		
		validarFiltrosCasoU21 ( planillaSoporteSubSistemaAdmFilterDTO );
	}

	/* (non-Javadoc)
	 * @see com.welvenex.sop.biz.mngr.generador.PlanillaSoportesAbstractMngr#getTituloDelRpt()
	 */
	@Override
	public String getTituloDelRpt() 
	{
		// Built from the current title fields; SALUD and TODAS give SOPORTE DE PAGO POR SUBSISTEMA
		// : SALUD Y / O ADMINISTRADORA : TODAS, with a leading space. Generators set both fields
		// before calling this.
		return new StringBuilder(" SOPORTE DE PAGO POR SUBSISTEMA : ")
						.append( nombreParaTituloSubsistema )
						.append(" Y / O ADMINISTRADORA : ")
						.append( nombreParaTituloAdministradora)
		.toString();
	}

	@Override
	public boolean soportaGeneracionDeSoportesAsincrono()
	{
		// Always true for this manager, with no dependence on the filter.
		return true;
	}

	/**
	 * Fills a Jasper template with the given beans and writes a PDF, passing the IMPRIMIR flags
	 * among its parameters. The output path is rutaSoportesGenerados, nombreReporte and .pdf
	 * joined without a separator, so the directory argument must end with one. Fill or export
	 * failures surface as SystemException.
	 */
	protected File imprimirReportePDFAdministradoraSubsistema(
	        String nombreReporte, 
	        String rutaSoportesGenerados, 
	        TipoSoporteDePagoType tipoComprobantePagoType,
	        Collection data )
	        throws ApplicationException
	{
	
	    StringBuilder pathReporte = new StringBuilder();
		
		logger.info("rutaSoportesGenerados "+rutaSoportesGenerados);
		
	    pathReporte.append(rutaSoportesGenerados);
	    pathReporte.append(nombreReporte);
	    pathReporte.append(".pdf");
	    logger.info("pathReporte "+ pathReporte.toString());
		
	    
	    // Each element of data becomes one bean record; the callers pass a list with a single
	    // holder.
	    JRBeanCollectionDataSource jrBeanDataSource = new JRBeanCollectionDataSource(data);
	    
	    // Template directory and image extension come from the SOP properties, while the logo path
	    // comes from a separate configuration below.
	    String rutaSoportes =  SopPropertiesConfiguration.getInstance().getValorPropiedad("ruta.sop.template.jasper");
	    String extensionImg =  SopPropertiesConfiguration.getInstance().getValorPropiedad("sop.img.extension");
	    
	    File fileSoportes = new File(rutaSoportes);
	    
	    //Valida la ruta de las plantillas de los soportes
	    if(!fileSoportes.isDirectory()){
	    	// A template path that is not an existing directory stops printing with
	    	// ApplicationException 0 before any fill.
	    	throw new ApplicationException(0);
	    }
	    
	    // Example: directory /t and template SoporteDePago.Admin give /t, the separator and
	    // SoporteDePago.Admin.jasper.
	    StringBuilder rutaRpt = new StringBuilder(fileSoportes.getAbsolutePath()).append(File.separator).append(tipoComprobantePagoType.getArchivoJasper()).append(".jasper");
	    
	    String rutaImagenes =  GenArchivosPropertiesConfigurator.getInstance().getValorPropiedad("ruta.img.operador.logo");
	    
	    
	    Map<String, Object> parameters = new Hashtable<String, Object>();
	    // Image, location and flag parameters are only passed when the image extension property is
	    // set; without it the report gets only REPORT_LOCALE. Hashtable rejects null values, so
	    // rutaImagenes must also be set whenever the extension is.
	    if(extensionImg!=null){
	    	parameters.put("EXTENSION_IMG", extensionImg);
	    	parameters.put("PATH_IMG", rutaImagenes);
		    
	    	parameters.put("RPT_LOCATION", fileSoportes.getAbsolutePath());
	    	parameters.put("SUBREPORT_DIR", fileSoportes.getAbsolutePath());
	    	

	    	parameters.put("IMPRIMIR_SENA",   IMPRIMIR_SENA);
	    	parameters.put("IMPRIMIR_ICBF",   IMPRIMIR_ICBF);
	    	parameters.put("IMPRIMIR_ESAP",   IMPRIMIR_ESAP);
	    	parameters.put("IMPRIMIR_MINEDU", IMPRIMIR_MINEDU);
	    	
	    }
	    	

	    try
	    {
	    	// Spanish-Colombia locale for the formatting done while filling the report.
	    	parameters.put("REPORT_LOCALE", new Locale("es","CO"));	    	
			// fillReport with a file name loads the compiled template from that path, and the
			// filled print is written straight to the PDF path.
			JasperPrint jasperPrint = JasperFillManager.fillReport(rutaRpt.toString(), parameters, jrBeanDataSource);
			JasperExportManager.exportReportToPdfFile(jasperPrint, pathReporte.toString());
		}
		catch (JRException jrEx) 
		{
			// JRException is wrapped in SystemException, so template or export failures escape as
			// system errors rather than ApplicationException.
			throw new SystemException(0, jrEx);
		}
	    
	    // Returns a File for the path just written, which the caller adds to files.
	    return new File(pathReporte.toString());
	}
	
}
