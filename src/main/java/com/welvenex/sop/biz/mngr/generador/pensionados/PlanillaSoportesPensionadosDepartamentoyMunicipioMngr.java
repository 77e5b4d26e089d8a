package com.welvenex.sop.biz.mngr.generador.pensionados;

import com.welvenex.cfg.biz.dao.OracleDepartamentoDAO;
import com.welvenex.cfg.biz.dao.OracleMunicipioDAO;
import com.welvenex.cfg.biz.model.DepartamentoVO;
import com.welvenex.cfg.biz.model.MunicipioVO;
import com.welvenex.sop.biz.roe.pensionados.OracleSoporteDepartamentosPorPlanillaPensionadosROE;
import com.welvenex.sop.biz.roe.pensionados.OracleSoporteMunicipiosPorPlanillaPensionadosROE;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaParameterValueDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoporteDeptoMunFilterDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.welvenex.sop.biz.type.pensionados.TipoSoporteDePagoPensionadosType;
import com.lucasian.common.util.Codificador;
import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Builds the pensioner payment support split by department or municipality: one flat file per
 * department or municipality, then all of them packed into a single zip.
 */
public class PlanillaSoportesPensionadosDepartamentoyMunicipioMngr
	extends PlanillaSoportesPensionadosAbstractMngr {

    private static final Logger logger =
	    Logger.getLogger(PlanillaSoportesPensionadosDepartamentoyMunicipioMngr.class
		    .getName());

    public PlanillaSoportesPensionadosDepartamentoyMunicipioMngr(Connection conn) {
        super(conn);
    }

    @Override
    public PlanillaSoportesDTO ejecutarGeneracionDelReporte(
	    PlanillaSoportesFilterDTO planillaSoportesFilterDTO) throws ApplicationException {
	// The cast assumes verificarFiltro already accepted this filter; any other subtype fails here
	// with a ClassCastException instead of error 8024/8029.
	PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO = (PlanillaSoporteDeptoMunFilterDTO) planillaSoportesFilterDTO;
	return generarSoportePorDepartamenteyMunicipio(planillaSoporteDeptoMunFilterDTO);
    }

    /**
     * Metodo agrupador de los demas metodos que se encarga de generar el soporte de pago
     * para una planilla a partir del consecutivo de aportante y el numero de planilla
     * para pensionados
     * 
     * @param planillaSoporteDeptoMunFilterDTO
     *            contiene toda la informacion necesaria para generar el reporte
     * @return objeto Respuesta planillaSoportesDTO que contiene la respuesat del metodo
     * @throws ApplicationException
     *             RUNTIME EXCEPTION Is trown an alert or runtime error is detected
     */
    private PlanillaSoportesDTO generarSoportePorDepartamenteyMunicipio(
	    PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO)
	    throws ApplicationException {
	logger.debug(new StringBuilder(
		"Pensionados generarSoportePorDepartamenteyMunicipio(PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO)")
			.append("idNumeroPlanilla[")
			.append(planillaSoporteDeptoMunFilterDTO.getIdNumeroPlanilla())
			.append("]idAportante[")
			.append(planillaSoporteDeptoMunFilterDTO.getIdSoiAportante()));
	PlanillaSoportesDTO respuesta = new PlanillaSoportesDTO();
	logger.debug(new StringBuilder(
		"Pensionados Buscando datos generales del soporte general Encabezado"));
	// The header is filled in by the base class before this method runs, and every per-department
	// or per-municipality note is written into it, so without it there is nothing to build.
	if (encabezadoPensionado == null) {
	    throw new ApplicationException(8024);
	}
	/*
	 * Aqui se define si el soporte se debe generar por depto o municipio
	 */
	Integer idSoiDepartamento = planillaSoporteDeptoMunFilterDTO.getDepartamentoVO()
		.getIdSoiDepartamento();
	Long idSoiMunicipio = planillaSoporteDeptoMunFilterDTO.getMunicipioVO()
		.getIdSoiMunicipio();
	// A specific department and a specific municipality together always force MUNICIPIO mode,
	// overriding any mode the caller set, because the municipality already narrows the result.
	if ( (ID_VALOR_TODOS.intValue() != idSoiDepartamento.intValue()) &&
		(ID_VALOR_TODOS.intValue() != idSoiMunicipio.intValue())) {
	    planillaSoporteDeptoMunFilterDTO.setGenerarArchivoPorCadaDeptoMun(
		    PlanillaSoporteDeptoMunFilterDTO.GenerarArchivoPorCadaDeptoMun.MUNICIPIO);
	}
	PlanillaSoporteDeptoMunFilterDTO.GenerarArchivoPorCadaDeptoMun generarArchivoPorCadaDeptoMun =
		planillaSoporteDeptoMunFilterDTO.getGenerarArchivoPorCadaDeptoMun();
	// The log message speaks of a DEPARTAMENTO default, but no default is applied here; a missing
	// mode always ends in error 9077.
	if (generarArchivoPorCadaDeptoMun == null) {
	    logger.debug("idNumeroPlanilla[" +
		    planillaSoporteDeptoMunFilterDTO.getIdNumeroPlanilla()
		    + "]Pensionados no se encuentra que tipo de soporte se desea configurar, Definiento DEPARTAMENTO POR DEFECTO ");
	    throw new ApplicationException(9077);
	}
	/* Crear las hojas con sus respectivos datos */
	File archivoLocal = null;
	// Any other enum value leaves archivoLocal null, and the length call below then throws.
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
	/* Mover el archivo final al servidor compartido */
	Long tamArchivoRes = archivoLocal.length();
	File archivoMuyGrande = null;
	// Files over tamArchivoMax are not emailed; they go to the download directory and the filter
	// is marked so that the email step knows about it.
	if (tamArchivoRes > this.tamArchivoMax) {
	    planillaSoporteDeptoMunFilterDTO.setErrorEnvioEmail(true);
	    /* Directorio de descarga para archivos que superen el tamano maximo */
	    archivoMuyGrande = trasladoReporteADirectorioDescarga(archivoLocal.getName());
	}
	/* Verificar si el tamano del archivo a enviar es viable */
	if (archivoMuyGrande != null) {
	    respuesta.setAbsolutePathArchivoGenerado(archivoMuyGrande.getAbsolutePath());
	    respuesta.setPathArchivoGenerado(archivoMuyGrande.getName());
	} else {
	    File archivoResultante = trasladoReporteADirectorioCompartido(archivoLocal.getName());
	    respuesta.setAbsolutePathArchivoGenerado(archivoResultante.getAbsolutePath());
	    respuesta.setPathArchivoGenerado(archivoResultante.getName());
	}
	/* Elimino el archivo que esta siendo trasladado al servidor compartido */
	eliminarArchivo(archivoLocal);
	return respuesta;
    }

    /**
     * Generar el reporte de los departamentos que esta en fuente de datos
     * 
     * @param planillaSoporteDeptoMunFilterDTO
     *            filtro con la informacion necesaria para generar el reporte
     * @throws ApplicationException
     *             En tiempo de ejecucion RUNTIME EXCEPTION Is trown an alert or runtime
     *             error is detected
     */
    private File generarReportePorLosDepartamentos(
	    PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO)
	    throws ApplicationException {
	// files is shared state that verificarSiHayArchivosParaZip reads, so it is reset on every call
	// so one request never zips another request's files.
	files = new ArrayList<File>();
	File file = null;
	// ID_VALOR_TODOS means every department that has data for the payroll, each in its own file;
	// any other id is looked up by key to get its name.
	if (planillaSoporteDeptoMunFilterDTO.getDepartamentoVO().getIdSoiDepartamento()
		.compareTo(ID_VALOR_TODOS) == 0) {
	    OracleSoporteDepartamentosPorPlanillaPensionadosROE oracleSoporteDepartamentosPorPlanillaROE =
		    new OracleSoporteDepartamentosPorPlanillaPensionadosROE(getConnection());
	    Collection<DepartamentoVO> departamentos =
		    oracleSoporteDepartamentosPorPlanillaROE
			    .ConsultarDepartamentosPorPlanillaPensionados(
				    planillaSoporteDeptoMunFilterDTO);
	    for (DepartamentoVO departamento : departamentos) {
		file = generarReporteDeUnDepartamento(planillaSoporteDeptoMunFilterDTO,
			departamento);
		// A null result (nothing to report for that department) is skipped, so the zip holds only
		// departments with data.
		if (file != null) {
		    files.add(file);
		}
	    }
	} else {
	    DepartamentoVO departamentoVO =
		    planillaSoporteDeptoMunFilterDTO.getDepartamentoVO();
	    OracleDepartamentoDAO departamentoDAO = new OracleDepartamentoDAO(this.getConnection());
	    departamentoVO = departamentoDAO.findByPk(departamentoVO);
	    file = generarReporteDeUnDepartamento(planillaSoporteDeptoMunFilterDTO, departamentoVO);
	    if (file != null) {
		files.add(file);
	    }
	}
	/* Formar un nombre basado en el nombre del reporte mas una cadena aleatoria */
	String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12,
		Codificador.CHAR_DIGITS);
	StringBuilder nombreArchivozip = new StringBuilder().append(nombreReporteBase).append(".")
		.append(cadenaAleatoriaNombreZip);
	StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
	File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip)
		.toString());
	// The zip name is appended to the support path already set on the filter, so the stored path
	// points at the zip itself.
	StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteDeptoMunFilterDTO
		.getRutaSoporte()).append(nombreReporteZip.toString());
	planillaSoporteDeptoMunFilterDTO.setRutaSoporte(rutaSoporte.toString());
	verificarSiHayArchivosParaZip(zipfile, planillaSoporteDeptoMunFilterDTO);
	return zipfile;
    }

    /**
     * Metodo que genera el reporte de un departamento puntual del conjunto de depatamentos
     * en el archivo Plano
     * 
     * @param planillaSoporteDeptoMunFilterDTO
     *            encapsula toda la informacion necesaria para generar el reporte
     * @param departamento
     *            por el cual se filtrara los datos
     * @return objeto archivo filtrado por el departamento en cuestion
     * @throws ApplicationException
     *             En tiempo de ejecucion RUNTIME EXCEPTION Is trown an alert or runtime
     *             error is detected
     */
    private File generarReporteDeUnDepartamento(
	    PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO,
	    DepartamentoVO departamento) throws ApplicationException {
	// Each department starts with an empty row collection; reusing it would carry rows over from
	// the previous department.
	planillaSoportePagoBaseInfoDTOPensionadoCollection =
		new ArrayList<>();
	logger.debug("idNumeroPlanilla[" +
		planillaSoporteDeptoMunFilterDTO.getIdNumeroPlanilla()
		+
		"]Pensionados Generando Reporte del departamento"
		+ departamento.getNombre());
	// The filter and parameters are replaced rather than appended, so only this department's
	// condition reaches the detail query.
	queryFilter = new StringBuilder(" AND  pen_pnlla_czte.id_soi_departamento = :id_soi_departamento ");
	parameters = new ArrayList<PlanillaParameterValueDTO>(1);
	parameters
		.add(new PlanillaParameterValueDTO("id_soi_departamento",
			departamento.getIdSoiDepartamento(),
			PlanillaParameterValueDTO.TipoParametro.INT));
	planillaSoporteDeptoMunFilterDTO.setQueryFilter(queryFilter);
	planillaSoporteDeptoMunFilterDTO.setParameters(parameters);
	// The note is written into the shared header and is overwritten for each department before its
	// file is built.
	encabezadoPensionado.setNotaAdicionalDelRpt(new StringBuilder(
		" NOTA: RECUERDE QUE ESTE SOPORTE ESTÁ FILTRADO ")
			.append(" PARA EL DEPARTAMENTO : ")
			.append(departamento.getNombre())
			.append(" Y MUNICIPIO : ")
			.append("TODOS ").toString());
	// The "DEPTO." prefix plus the name labels the file so that department files do not clash with
	// municipality files.
	return generarReporteConBaseEnTotalYFiltro(planillaSoporteDeptoMunFilterDTO,
		"DEPTO." + departamento.getNombre());
    }

    /**
     * Generar el reporte de los municipios que esta en fuente de datos
     * 
     * @param planillaSoporteDeptoMunFilterDTO
     *            filtro con la informacion necesaria para generar el reporte
     * @return objeto archivo con la informacion de los municipios solicitados
     * @throws ApplicationException
     *             En tiempo de ejecucion RUNTIME EXCEPTION Is trown an alert or runtime
     *             error is detected
     */
    private File generarReportePorLosMunicipios(
	    PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO)
	    throws ApplicationException {
	files = new ArrayList<File>();
	File file = null;
	// With "all" municipalities, the department, if one is given, narrows the municipality lookup;
	// otherwise every municipality in the payroll is used.
	if (planillaSoporteDeptoMunFilterDTO.getMunicipioVO().getIdSoiMunicipio()
		.intValue() == ID_VALOR_TODOS.intValue()) {
	    OracleSoporteMunicipiosPorPlanillaPensionadosROE oracleSoporteMunicipiosPorPlanillaROE =
		    new OracleSoporteMunicipiosPorPlanillaPensionadosROE(getConnection());
	    // Si se necesita filtro
	    if (planillaSoporteDeptoMunFilterDTO.getDepartamentoVO()
		    .getIdSoiDepartamento().intValue() != ID_VALOR_TODOS.intValue()) {
		// This local queryFilter hides the field; it is passed to the filter object directly, and
		// the field is set again per municipality.
		StringBuilder queryFilter =
			new StringBuilder(" AND mcpio.id_soi_departamento = :id_soi_departamento ");
		parameters = new ArrayList<PlanillaParameterValueDTO>(1);
		parameters
			.add(new PlanillaParameterValueDTO("id_soi_departamento",
				planillaSoporteDeptoMunFilterDTO
					.getDepartamentoVO()
					.getIdSoiDepartamento(),
				PlanillaParameterValueDTO.TipoParametro.INT));
		// These settings affect only the municipality lookup, because generarReporteDeUnMunicipio
		// replaces them before each detail query.
		planillaSoporteDeptoMunFilterDTO.setParameters(parameters);
		planillaSoporteDeptoMunFilterDTO.setQueryFilter(queryFilter);
	    }
	    Collection<MunicipioVO> municipios =
		    oracleSoporteMunicipiosPorPlanillaROE
			    .consultarMunicipiosPorPlanillaPensionados(planillaSoporteDeptoMunFilterDTO);
	    for (MunicipioVO municipio : municipios) {
		file = generarReporteDeUnMunicipio(planillaSoporteDeptoMunFilterDTO,
			municipio);
		if (file != null) {
		    files.add(file);
		}
	    }
	} else {
	    /* Caso en que el usuario solo quiere un municipio en especial */
	    MunicipioVO municipioVO =
		    planillaSoporteDeptoMunFilterDTO.getMunicipioVO();
	    OracleMunicipioDAO oracleMunicipioDAO = new OracleMunicipioDAO(this.getConnection());
	    municipioVO = oracleMunicipioDAO.findByPk(municipioVO);
	    file = generarReporteDeUnMunicipio(planillaSoporteDeptoMunFilterDTO, municipioVO);
	    if (file != null) {
		files.add(file);
	    }
	}
	/* Formar un nombre basado en el nombre del reporte mas una cadena aleatoria */
	String cadenaAleatoriaNombreZip = generadorAleatorio.getCadenaAleatoria(12,
		Codificador.CHAR_DIGITS);
	StringBuilder nombreArchivozip = new StringBuilder().append(nombreReporteBase).append(".")
		.append(cadenaAleatoriaNombreZip);
	StringBuilder nombreReporteZip = nombreReporteZip(nombreArchivozip);
	File zipfile = new File(new StringBuilder(directorioDeTrabajoLocal).append(nombreReporteZip)
		.toString());
	StringBuilder rutaSoporte = new StringBuilder().append(planillaSoporteDeptoMunFilterDTO
		.getRutaSoporte()).append(nombreReporteZip.toString());
	planillaSoporteDeptoMunFilterDTO.setRutaSoporte(rutaSoporte.toString());
	/* Metodo que verifica que archivos debe incluir el zip final y los introduce */
	verificarSiHayArchivosParaZip(zipfile, planillaSoporteDeptoMunFilterDTO);
	return zipfile;
    }

    /**
     * Metodo que genera el archivo plano en una carpeta para poder comprimirlo en un zip
     * posteriormente con un municipio en especial
     * 
     * @param planillaSoporteDeptoMunFilterDTO
     *            Clase vo que encapsula la informacion relevante para el reporte
     * @param municipio
     *            por el cual se filtrara el reporte
     * @return objeto archivo con la informacion filtrada por municipio
     * @throws ApplicationException
     *             En tiempo de ejecucion RUNTIME EXCEPTION Is trown an alert or runtime
     *             error is detected
     */
    private File generarReporteDeUnMunicipio(
	    PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO,
	    MunicipioVO municipio) throws ApplicationException {
	// Reset for each municipality for the same reason as in the department case.
	planillaSoportePagoBaseInfoDTOPensionadoCollection =
		new ArrayList<>();
	logger.debug("idNumeroPlanilla[" +
		planillaSoporteDeptoMunFilterDTO.getIdNumeroPlanilla()
		+
		"]Pensionados Generando Reporte del municipio"
		+ municipio.getNombre());
	queryFilter = new StringBuilder(" AND  pen_pnlla_czte.id_soi_municipio = :id_soi_municipio ");
	parameters = new ArrayList<PlanillaParameterValueDTO>(1);
	// The municipality id is bound as LONG, while the department id is bound as INT, to match the
	// getter types.
	parameters.add(new PlanillaParameterValueDTO("id_soi_municipio",
		municipio.getIdSoiMunicipio(), PlanillaParameterValueDTO.TipoParametro.LONG));
	planillaSoporteDeptoMunFilterDTO.setQueryFilter(queryFilter);
	planillaSoporteDeptoMunFilterDTO.setParameters(parameters);
	encabezadoPensionado.setNotaAdicionalDelRpt(new StringBuilder(
		" NOTA: RECUERDE QUE ESTE SOPORTE ESTÁ FILTRADO ")
			.append(" PARA EL DEPARTAMENTO: ")
			.append(municipio.getNombreMostrarDepto())
			.append(" Y MUNICIPIO : ")
			.append(municipio.getNombreMostrar()).toString());
	return generarReporteConBaseEnTotalYFiltro(planillaSoporteDeptoMunFilterDTO,
		"MUN." + municipio.getNombre());
    }

    /**
     * Metodo que valida si se llena los criterios para ejecutar las validacioens de
     * departamento y municipio
     * 
     * @param planillaSoporteDeptoMunFilterDTO
     *            objeto que gestiona el filtro por departamento y municipio
     * @throws ApplicationException
     *             En tiempo de ejecucion RUNTIME EXCEPTION Is trown an alert or runtime
     *             error is detected
     */
    private void validarFiltrosDepYMun(
	    PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO)
	    throws ApplicationException {
	// The U22 rules run first, so their errors take priority over the department and municipality
	// checks.
	validarFiltrosCasoU22(planillaSoporteDeptoMunFilterDTO);
	// Both ids must be present, because they are compared with ID_VALOR_TODOS and unboxed while
	// the report is built; a null id would throw there.
	if ((planillaSoporteDeptoMunFilterDTO.getDepartamentoVO() == null) ||
		(planillaSoporteDeptoMunFilterDTO.getDepartamentoVO()
			.getIdSoiDepartamento() == null)) {
	    throw new ApplicationException(9075);
	}
	if ((planillaSoporteDeptoMunFilterDTO.getMunicipioVO() == null) ||
		(planillaSoporteDeptoMunFilterDTO.getMunicipioVO()
			.getIdSoiMunicipio() == null)) {
	    throw new ApplicationException(9076);
	}
    }

    /**
     * Retorna el tipo de soporte que se desea generar para el reporte
     * 
     * @return objeto @link TipoSoporteDePagoPensionadosType con los tipos de soporte
     *         soportados
     */
    @Override
    public TipoSoporteDePagoPensionadosType getTipoSoporteDePagoType() {
	return TipoSoporteDePagoPensionadosType.SOPORTE_PAGO_DEPARTAMENTO_MUNICIPIO_PENSIONADO;
    }

    /**
     * Verifical el filtro o filtros por los cuales se requiere el reporte
     * Sea por tipo de planilla, estado de la planilla
     * 
     * @param planillaSoportesFilterDTO
     *            objeto que encapsula la informacion de para filtrar el archivo o
     *            acciones del reporte
     * @throws ApplicationException
     *             IMPORTANTE debe tener la determinacion de que si se genera por :
     *             DEPARTAMENTO REGIONAL/ MUNICIPIO REGIONAL SE DEBEN PARTIR LOS QUERYS
     */
    @Override
    public void verificarFiltro(PlanillaSoportesFilterDTO planillaSoportesFilterDTO)
	    throws ApplicationException {
	PlanillaSoporteDeptoMunFilterDTO planillaSoporteDeptoMunFilterDTO = null;
	try {
	    // A failed cast is turned into error 8029, which names the class received and the class
	    // expected.
	    planillaSoporteDeptoMunFilterDTO =
		    (PlanillaSoporteDeptoMunFilterDTO) planillaSoportesFilterDTO;
	} catch (Exception e) {
	    throw new ApplicationException(8029, new Object[] {
		    planillaSoportesFilterDTO.getClass().getName(),
		    PlanillaSoporteDeptoMunFilterDTO.class.getName() }, e);
	}
	validarFiltrosDepYMun(planillaSoporteDeptoMunFilterDTO);
    }

    /**
     * {@inheritDoc}
     * 
     * @see
     *      com.welvenex.sop.biz.mngr.generador.pensionados.PlanillaSoportesPensionadosAbstractMngr#
     *      getTituloDelRpt()
     */
    @Override
    public String getTituloDelRpt() {
	return " SOPORTE DE PAGO POR DEPARTAMENTO Y / O MUNICIPIO PARA PENSIONADOS ";
    }

    /**
     * Define si un tipo de soporte que este heredado de esta clase puede ser utilizado en
     * los soportes asincronicos
     * 
     * @return <code>true</code> Si puede hacerse asincrono, <code>false</code> si no.
     */
    @Override
    public boolean soportaGeneracionDeSoportesAsincrono() {
	// true allows this report to be built by the asynchronous support process.
	return true;
    }
}
