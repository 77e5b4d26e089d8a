/*
 * Builds payment support reports split by department or municipality for one plan. The entry point
 * passes the filter to generarSoportePorDepartamenteyMunicipio, which picks department or
 * municipality mode and writes one report per area through the inherited
 * generarReporteConBaseEnTotalYFiltro. It then groups those reports into a zip in the local work
 * directory and moves the zip to a shared or a download directory depending on its size. Each
 * single-area report first writes its SQL filter fragment, bind parameters and title into the
 * filter DTO and the header. The run overwrites inherited fields (files, queryFilter, parameters,
 * the header), so concurrent runs on one instance would clobber each other.
 */
package com.welvenex.sop.biz.mngr.generador;

import com.welvenex.cfg.biz.dao.OracleDepartamentoDAO;
import com.welvenex.cfg.biz.dao.OracleMunicipioDAO;
import com.welvenex.cfg.biz.model.DepartamentoVO;
import com.welvenex.cfg.biz.model.MunicipioVO;
import com.welvenex.sop.biz.roe.OracleSoporteDepartamentosPorPlanillaROE;
import com.welvenex.sop.biz.roe.OracleSoporteMunicipiosPorPlanillaROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteDeptoMunFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.TipoSoporteDePagoType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class PlanillaSoportesDepartamentoyMunicipioMngr extends
		PlanillaSoportesAbstractMngr {

	private static final Logger logger = Logger.getLogger(PlanillaSoportesDepartamentoyMunicipioMngr.class
			.getName());

	/**
	 * Per instance, so the department and municipality names used in the title belong to this
	 * manager; getTituloDelRpt reads whatever the most recent department or
	 * municipality report of this instance wrote here.
	 */
	private StringBuilder nombreParaTituloDpto = new StringBuilder(
	"");

	private StringBuilder nombreParaTituloMcpio = new StringBuilder(
	"");


	public PlanillaSoportesDepartamentoyMunicipioMngr(Connection conn) {
		super(conn);
	}

	/**
	 * Drives one run: validates the header, settles the mode, builds the zip, then relocates it
	 * and fills the response with its name and absolute path. The filter DTO is mutated along the
	 * way: mode, route, query filter, parameters and the email error flag.
	 */
	private PlanillaSoportesDTO generarSoportePorDepartamenteyMunicipio(PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO) throws ApplicationException {

		logger.debug(new StringBuilder(
				"generarSoportePorDepartamenteyMunicipio(PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO)")
				.append("idNumeroPlanilla[").append(
						planillaSoporteDeptoMunFilterDTO.getIdNumeroPlanilla())
				.append("]").append("idAportante[").append(
						planillaSoporteDeptoMunFilterDTO.getIdSoiAportante()));

		PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();


		//Primero Buscar los Datos Generales de la planilla.
		logger.debug(new StringBuilder(
		"Buscando datos generales del soporte general Encabezado"));

		// Every single-area report sets its title on this header, so a run without one stops with
		// error 8024 before any file is made.
		if (encabezado == null) {
			throw new ApplicationException(8024);
		}

		Integer idSoiDepartamento = planillaSoporteDeptoMunFilterDTO.getDepartamentoVO().getIdSoiDepartamento();
		Long idSoiMunicipio = planillaSoporteDeptoMunFilterDTO.getMunicipioVO().getIdSoiMunicipio();

		//Si se eligio un departamento y un municipio concretos, se genera por municipio
		if(ID_VALOR_TODOS.intValue()!=idSoiDepartamento.intValue()&&ID_VALOR_TODOS.intValue()!=idSoiMunicipio.intValue())
		{
			planillaSoporteDeptoMunFilterDTO.setGenerarArchivoPorCadaDeptoMun(PlanillaSoporteDeptoMunFilterDTO.GenerarArchivoPorCadaDeptoMun.MUNICIPIO);
		}

		PlanillaSoporteDeptoMunFilterDTO.GenerarArchivoPorCadaDeptoMun generarArchivoPorCadaDeptoMun = planillaSoporteDeptoMunFilterDTO.getGenerarArchivoPorCadaDeptoMun();

		// No mode requested and none forced above, so the run fails with error 9077.
		if(generarArchivoPorCadaDeptoMun==null)
		{
			logger.debug("no se encuentra que tipo de soporte se desea configurar, Definiento DEPARTAMENTO POR DEFECTO ");
			throw new ApplicationException(9077);
		}


		File archivoLocal = null;

		switch (generarArchivoPorCadaDeptoMun) {
		case DEPARTAMENTO:
			archivoLocal = generarReportePorLosDepartamentos(planillaSoporteDeptoMunFilterDTO);
			break;
		case MUNICIPIO:
			archivoLocal = generarReportePorLosMunicipios(planillaSoporteDeptoMunFilterDTO);
			break;
		default:
			break;
		}

		Long tamArchivoRes=archivoLocal.length();

		File archivoMuyGrande = null;

		// Above the inherited size limit, the email error flag is raised and the zip goes to the
		// download directory instead of the shared one.
		if(tamArchivoRes>tamArchivoMax)
		{
			planillaSoporteDeptoMunFilterDTO.setErrorEnvioEmail(true);
			archivoMuyGrande =trasladoReporteADirectorioDescarga(archivoLocal.getName());
		}

		// If the zip was not too large, or the download move returned null, the shared-directory
		// move is used.
		if(archivoMuyGrande!=null)
		{
			respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
		}else
		{
			File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
			respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
			respuesta.setPathArchivoGenerado(archivoResultante.getName());
		}

		// The local working file is removed once the response holds the relocated path.
		eliminarArchivo(archivoLocal);
		return respuesta;
	}


	/**
	 * Resets the inherited files list, adds one report per municipality (all of them, or just the
	 * selected one), then derives the zip name and target. The returned zip file is the local path
	 * handed to verificarSiHayArchivosParaZip.
	 */
	private File generarReportePorLosMunicipios(PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO) throws ApplicationException
	{

		//	Limpio y creo coleccion para almacenar los files que se crearan
		files = new ArrayList<>();

		File file = null;

		//Genero el reporte por todos los Municipios
		if(planillaSoporteDeptoMunFilterDTO.getMunicipioVO().getIdSoiMunicipio().intValue()==ID_VALOR_TODOS.intValue())
		{



			// All municipalities: the list is queried with the same filter DTO, and a report is
			// produced for each entry returned.
			OracleSoporteMunicipiosPorPlanillaROE oracleSoporteMunicipiosPorPlanillaROE = new OracleSoporteMunicipiosPorPlanillaROE(getConnection());

			//obtengo el listado de municipios
			Collection<MunicipioVO> municipios = oracleSoporteMunicipiosPorPlanillaROE.consultarMunicipiosPorPlanilla(planillaSoporteDeptoMunFilterDTO);

			//Genero para cada municipio la informacion
			for(MunicipioVO municipio: municipios)
			{
				//Generar el reporte del municipio
				file = generarReporteDeUnMunicipio(planillaSoporteDeptoMunFilterDTO, municipio);

				// A null result means no report for that municipality, so it is left out of the
				// zip list.
				if(file!=null)
				{
					files.add(file);
				}

			}

		}else
		{
			//Genero el reporte por el Municipio Seleccionado
			MunicipioVO municipioVO =planillaSoporteDeptoMunFilterDTO.getMunicipioVO();

			OracleMunicipioDAO oracleMunicipioDAO = new OracleMunicipioDAO(getConnection());

			// The selected municipality is replaced by the row found by its key, which supplies
			// the names used in the title and the file tag.
			municipioVO = oracleMunicipioDAO.findByPk(municipioVO);
			//Generar el reporte del municipio
			file = generarReporteDeUnMunicipio(planillaSoporteDeptoMunFilterDTO, municipioVO);

			if(file!=null)
			{
				files.add(file);
			}
		}
		// A random 12-character string of digits is appended so repeated runs with the same
		// grouped name still produce distinct zip names.
		String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

		StringBuilder nombreArchivozip  = new StringBuilder().append(crearNombreReporteAgrupado(planillaSoporteDeptoMunFilterDTO, "MUN"))
		.append(".").append(cadenaAleatoriaNombreZip);

		StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
		// The zip is placed in the local work directory, and the name itself comes from
		// nombreReporteZip.
		File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());

		// The zip name is appended to the filter's existing route and written back, so every pass
		// over the same DTO extends that route again.
		StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteDeptoMunFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
		planillaSoporteDeptoMunFilterDTO.setRutaSoporte(rutaSoporte.toString());
		verificarSiHayArchivosParaZip(zipfile,planillaSoporteDeptoMunFilterDTO);


		return zipfile;
	}




	/**
	 * Points the shared query at one municipality, sets the title, and writes that municipality's
	 * report. It clears the base-info collection first so rows from the previous area are not
	 * reused.
	 */
	private File generarReporteDeUnMunicipio(PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO, MunicipioVO municipio) throws ApplicationException
	{

		// Limpiar el collection antes de cargarlo
		planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();

		logger.debug("Generando Reporte del municipio"+municipio.getNombre());

		// The department is added to the query only when every municipality (ID_VALOR_TODOS) was
		// requested, because then the municipality comes from the per-plan list.
		if(planillaSoporteDeptoMunFilterDTO.getMunicipioVO().getIdSoiMunicipio().longValue()==ID_VALOR_TODOS.longValue())
		{
			queryFilter = new StringBuilder(
			" AND  a.id_soi_departamento = :id_soi_departamento ");
			queryFilter.append(
			" AND  a.id_soi_municipio = :id_soi_municipio ");

			parameters = new ArrayList<PlanillaParameterValueDTO>(1);


			// The department bound to the query: with department ID_VALOR_TODOS each municipality
			// supplies its own (for example 7), otherwise the chosen department (for example 5) is
			// used for every municipality.
			if(planillaSoporteDeptoMunFilterDTO.getDepartamentoVO().getIdSoiDepartamento().intValue()==ID_VALOR_TODOS.intValue())
			{
				parameters.add(new PlanillaParameterValueDTO(
						"id_soi_departamento",municipio.getIdSoiDepartamento(),
						PlanillaParameterValueDTO.TipoParametro.INT));
			}else
			{
				parameters.add(new PlanillaParameterValueDTO(
						"id_soi_departamento",planillaSoporteDeptoMunFilterDTO.getDepartamentoVO().getIdSoiDepartamento(),
						PlanillaParameterValueDTO.TipoParametro.INT));
			}

			parameters.add(new PlanillaParameterValueDTO(
					"id_soi_municipio",municipio.getIdSoiMunicipio(),
					PlanillaParameterValueDTO.TipoParametro.LONG));

		}else
		{
			// A specific municipality was requested, so only its id is bound and no department
			// condition is added.
			queryFilter = new StringBuilder(
			" AND  a.id_soi_municipio = :id_soi_municipio ");

			parameters = new ArrayList<PlanillaParameterValueDTO>(1);

			parameters.add(new PlanillaParameterValueDTO(
					"id_soi_municipio",municipio.getIdSoiMunicipio(),
					PlanillaParameterValueDTO.TipoParametro.LONG));
		}

		planillaSoporteDeptoMunFilterDTO.setQueryFilter(queryFilter);
		planillaSoporteDeptoMunFilterDTO.setParameters(parameters);

		// The title buffers are rebuilt for each municipality so the previous area's names never
		// carry over.
		nombreParaTituloDpto = new StringBuilder(
		"");
		nombreParaTituloMcpio = new StringBuilder(
		"");

		nombreParaTituloDpto.append(municipio.getNombreMostrarDepto());
		nombreParaTituloMcpio.append(municipio.getNombreMostrar());

		// getTituloDelRpt reads the buffers just filled, so this must come after they are set and
		// before the report is generated.
		encabezado.setTituloDelRpt(getTituloDelRpt());

		// The "MUN." plus name tag goes to the inherited generator along with the filter that now
		// carries this municipality's query and parameters.
		return generarReporteConBaseEnTotalYFiltro(planillaSoporteDeptoMunFilterDTO,"MUN."+municipio.getNombre());

	}

	/**
	 * Department counterpart of generarReportePorLosMunicipios: it resets files, adds one report
	 * per department, then names the zip with the "DEPTO" tag and records it on the route.
	 */
	private File generarReportePorLosDepartamentos(PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO) throws ApplicationException
	{

		//limpio y creo coleccion para almacenar los files que se crearan
		files = new ArrayList<>();

		File file = null;

		//Genero el reporte por todos los departamentos
		if(planillaSoporteDeptoMunFilterDTO.getDepartamentoVO().getIdSoiDepartamento().compareTo(ID_VALOR_TODOS)==0)
		{

			// All departments: the list is queried with the filter DTO, and each department
			// returned gets its own report.
			OracleSoporteDepartamentosPorPlanillaROE oracleSoporteDepartamentosPorPlanillaROE = new OracleSoporteDepartamentosPorPlanillaROE(getConnection());

			//Obtengo el listado de los deptos
			Collection<DepartamentoVO> departamentos =oracleSoporteDepartamentosPorPlanillaROE.ConsultarDepartamentosPorPlanilla(planillaSoporteDeptoMunFilterDTO);

			//Genero Por cada Depto la informacion
			for(DepartamentoVO departamento: departamentos)
			{
				//Generar el reporte del departamento
				file = generarReporteDeUnDepartamento(planillaSoporteDeptoMunFilterDTO, departamento);

				if(file!=null)
				{
					files.add(file);
				}

			}

		}else
		{
			//Genero el reporte por el departamento Seleccionado
			DepartamentoVO departamentoVO =planillaSoporteDeptoMunFilterDTO.getDepartamentoVO();

			OracleDepartamentoDAO departamentoDAO = new OracleDepartamentoDAO(getConnection());

			// The chosen department is reloaded by its key so its name is available for the title
			// and the file tag.
			departamentoVO = departamentoDAO.findByPk(departamentoVO);

			//Generar el reporte del departamentos
			file = generarReporteDeUnDepartamento(planillaSoporteDeptoMunFilterDTO, departamentoVO);

			if(file!=null)
			{
				files.add(file);
			}
		}
		String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12, Codificador.CHAR_DIGITS);

		StringBuilder nombreArchivozip  = new StringBuilder().append(crearNombreReporteAgrupado(planillaSoporteDeptoMunFilterDTO, "DEPTO"))
		.append(".").append(cadenaAleatoriaNombreZip);

		StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
		File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip).toString());

		StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteDeptoMunFilterDTO.getRutaSoporte()).append(nombreReporteZip.toString());
		planillaSoporteDeptoMunFilterDTO.setRutaSoporte(rutaSoporte.toString());

		verificarSiHayArchivosParaZip(zipfile,planillaSoporteDeptoMunFilterDTO);

		return zipfile;

	}


	private File generarReporteDeUnDepartamento(PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO, DepartamentoVO departamento) throws ApplicationException
	{

		// Limpiar el collection antes de cargarlo
		planillaSoportePagoBaseInfoDTOCollection = new ArrayList<>();

		logger.debug("Generando Reporte del departamento"+departamento.getNombre());

		queryFilter = new StringBuilder(
		" AND  a.id_soi_departamento = :id_soi_departamento ");

		parameters = new ArrayList<PlanillaParameterValueDTO>(1);

		parameters.add(new PlanillaParameterValueDTO(
				"id_soi_departamento",departamento.getIdSoiDepartamento(),
				PlanillaParameterValueDTO.TipoParametro.INT));

		planillaSoporteDeptoMunFilterDTO.setQueryFilter(queryFilter);
		planillaSoporteDeptoMunFilterDTO.setParameters(parameters);

		nombreParaTituloDpto = new StringBuilder("");
		nombreParaTituloMcpio = new StringBuilder("");

		nombreParaTituloDpto.append(departamento.getNombre());
		nombreParaTituloMcpio.append("TODOS ");

		encabezado.setTituloDelRpt(getTituloDelRpt());

		return generarReporteConBaseEnTotalYFiltro(planillaSoporteDeptoMunFilterDTO,"DEPTO."+departamento.getNombre());
	}



	/**
	 * Runs the shared U21 checks, then requires a department with an id (else error 9075) and a
	 * municipality with an id (else error 9076). The value ID_VALOR_TODOS passes, since only null
	 * is rejected.
	 */
	private void validarFiltrosDepYMun(
			PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO)
	throws ApplicationException {

		validarFiltrosCasoU21(planillaSoporteDeptoMunFilterDTO);

		if (planillaSoporteDeptoMunFilterDTO.getDepartamentoVO() != null
				&& planillaSoporteDeptoMunFilterDTO.getDepartamentoVO()
				.getIdSoiDepartamento() != null) {
			if (planillaSoporteDeptoMunFilterDTO.getMunicipioVO() != null
					&& planillaSoporteDeptoMunFilterDTO.getMunicipioVO()
					.getIdSoiMunicipio() != null) {
			} else {
				throw new ApplicationException(9076);
			}
		} else {
			throw new ApplicationException(9075);
		}
	}

	@Override
	public PlanillaSoportesDTO ejecutarGeneracionDelReporte(
			PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	throws ApplicationException {

		// The cast throws ClassCastException for any other filter type; verificarFiltro turns that
		// case into error 8029.
		PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO = (PlanillaSoporteDeptoMunFilterDTO) planillaSoportesFilterDTO;

		return generarSoportePorDepartamenteyMunicipio(planillaSoporteDeptoMunFilterDTO);
	}

	@Override
	public TipoSoporteDePagoType getTipoSoporteDePagoType() {
		return TipoSoporteDePagoType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO;
	}

	@Override
	public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	throws ApplicationException {


		// A wrong filter type is reported as error 8029, carrying both the received and the
		// expected class names.
		PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO = null;
		try {
			planillaSoporteDeptoMunFilterDTO = (PlanillaSoporteDeptoMunFilterDTO) planillaSoportesFilterDTO;
		} catch (Exception e) {
			throw new ApplicationException(
					8029,
					new Object[] { planillaSoportesFilterDTO.getClass().getName(),
							PlanillaSoporteDeptoMunFilterDTO.class.getName() }, e);
		}

		validarFiltrosDepYMun(planillaSoporteDeptoMunFilterDTO);
	}

	@Override
	public String getTituloDelRpt() {
		return new StringBuilder()
		.append(" SOPORTE DE PAGO POR DEPARTAMENTO: ")
		.append(nombreParaTituloDpto).append(" Y MUNICIPIO: ")
		.append(nombreParaTituloMcpio).toString();
	}

	/**
	 * This report type declares that it can be produced asynchronously.
	 */
	@Override
	public boolean soportaGeneracionDeSoportesAsincrono() {
		return true;
	}

}
