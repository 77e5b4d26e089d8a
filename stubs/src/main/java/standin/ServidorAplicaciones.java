/*
 * Stand-in for the application server that hosted com.welvenex.sop.biz: does the host's part and no
 * more. Reads ${sop.home}/servidor.properties, creates the work folders it lists, starts H2
 * (standin.db) and runs the schema; binds in JNDI (simple-jndi, in memory) the DataSource, the two
 * commonj WorkManagers (over a thread pool), the JMS connection factory of an embedded ActiveMQ
 * broker and each session bean under its delegate's name; makes each message-driven bean the
 * listener of its queue (bean class name + "Queue"); starts GreenMail's SMTP on localhost at the
 * port of the mail settings (mail.smtp.host and mail.smtp.port of email.properties).
 */
package standin;

import com.welvenex.sop.biz.PlanillaReporteRuafSvc;
import com.welvenex.sop.biz.PlanillaSoportesSvc;
import com.welvenex.sop.biz.delegate.PlanillaSoportesDG;
import com.welvenex.sop.biz.ejb.GenerarReportePlanillasPorLiquidadorMDBean;
import com.welvenex.sop.biz.ejb.GenerarReportePlanillasRuafMDBean;
import com.welvenex.sop.biz.ejb.GenerarSoporteDatosMasivosMDBean;
import com.welvenex.sop.biz.ejb.PlanillaReporteRuafBean;
import com.welvenex.sop.biz.ejb.PlanillaSoportesBean;
import com.welvenex.sop.biz.ejb.SoportesPlanillasNoGuardadasMDBean;
import com.welvenex.sop.biz.ejb.pensionados.GenerarSoporteDatosMasivosPensionadosMDBean;
import com.welvenex.sop.biz.transfer.PlanillaSoportesDTO;
import com.welvenex.sop.biz.transfer.filter.PlanillaSoportesFilterDTO;
import com.lucasian.common.properties.ConfigFilesProperties;
import com.lucasian.common.properties.EncryptedAndPlainProperties;
import com.lucasian.common.properties.VariableProperties;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import commonj.work.Work;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.jms.MessageListener;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.log4j.Logger;

import standin.db.OracleH2DataSource;

public class ServidorAplicaciones {

	private static final Logger LOGGER = Logger.getLogger(ServidorAplicaciones.class);

	/** Hilos de cada WorkManager. */
	private static final int HILOS_WORK_MANAGER = 4;

	/** Beans de mensajes; cada uno escucha la cola de nombre "nombre de la clase" + "Queue". */
	private static final List<Class<? extends MessageListener>> BEANS_DE_MENSAJES = Arrays.asList(
			SoportesPlanillasNoGuardadasMDBean.class,
			GenerarSoporteDatosMasivosMDBean.class,
			GenerarSoporteDatosMasivosPensionadosMDBean.class,
			GenerarReportePlanillasRuafMDBean.class,
			GenerarReportePlanillasPorLiquidadorMDBean.class);

	private QueueConnection conexionBeansDeMensajes;
	private final List<String> nombresEnlazados = new ArrayList<>();
	private final List<PoolTrabajos> workManagers = new ArrayList<>();
	private GreenMail greenMail;

	/**
	 * Inicia el servidor: carpetas de trabajo, base de datos con el esquema y los scripts de datos
	 * dados (recursos del class path), JNDI, broker JMS con los beans de mensajes, WorkManagers y
	 * SMTP.
	 */
	public void iniciar(String... scriptsDatos) throws Exception {
		EncryptedAndPlainProperties servidor = leerPropiedades("archivo.config.servidor");

		for (String carpeta : servidor.getProperty("carpetas.trabajo").split(",")) {
			new File(carpeta.trim()).mkdirs();
		}

		List<String> scripts = new ArrayList<>();
		for (String script : servidor.getProperty("jdbc.scripts.esquema").split(",")) {
			scripts.add(script.trim());
		}
		scripts.addAll(Arrays.asList(scriptsDatos));
		OracleH2DataSource dataSource = OracleH2DataSource.iniciar(servidor.getProperty("jdbc.url"), scripts.toArray(new String[0]));

		// El transporte vm:// crea el broker embebido con la primera conexion (la de los beans de
		// mensajes) y lo detiene cuando se cierra la ultima.
		ActiveMQConnectionFactory fabricaJms = new ActiveMQConnectionFactory(servidor.getProperty("jms.url"));
		fabricaJms.setTrustedPackages(Arrays.asList("com.welvenex", "java.lang", "java.util", "java.math", "java.sql", "sun.util.calendar"));

		enlazar("java:comp/env/jdbc/SoiDS", dataSource);
		enlazar("java:comp/env/jms/ConnectionFactory", fabricaJms);
		enlazar("java:comp/env/wm/GeneracionSoportesCotizanteWorkManager", nuevoWorkManager());
		enlazar("java:comp/env/wm/GeneracionSoportesPensionadoWorkManager", nuevoWorkManager());
		enlazar(PlanillaSoportesSvc.class.getName(), new PlanillaSoportesBean());
		enlazar(PlanillaReporteRuafSvc.class.getName(), new PlanillaReporteRuafBean());

		conexionBeansDeMensajes = fabricaJms.createQueueConnection();
		for (Class<? extends MessageListener> claseBean : BEANS_DE_MENSAJES) {
			QueueSession sesion = conexionBeansDeMensajes.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			sesion.createReceiver(sesion.createQueue(claseBean.getName() + "Queue"))
					.setMessageListener(claseBean.getDeclaredConstructor().newInstance());
		}
		conexionBeansDeMensajes.start();

		EncryptedAndPlainProperties correo = leerPropiedades("archivo.config.email");
		greenMail = new GreenMail(new ServerSetup(Integer.parseInt(correo.getProperty("mail.smtp.port")),
				correo.getProperty("mail.smtp.host"), ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		LOGGER.info(new StringBuilder("Servidor de aplicaciones iniciado, SMTP en ").append(correo.getProperty("mail.smtp.host"))
				.append(":").append(correo.getProperty("mail.smtp.port")));
	}

	/**
	 * Detiene el SMTP, los beans de mensajes (y con ellos el broker), quita los nombres de JNDI y
	 * detiene los WorkManagers. La base de datos en memoria queda hasta el fin de la JVM.
	 */
	public void detener() throws Exception {
		if (greenMail != null) {
			greenMail.stop();
		}
		if (conexionBeansDeMensajes != null) {
			conexionBeansDeMensajes.close();
		}
		Context contexto = new InitialContext();
		for (String nombre : nombresEnlazados) {
			contexto.unbind(nombre);
		}
		nombresEnlazados.clear();
		for (PoolTrabajos workManager : workManagers) {
			// Running work is only interrupted here and Work.release() is never called, where a
			// commonj WorkManager calls release() on its work when it shuts down.
			workManager.hilos.shutdownNow();
		}
		workManagers.clear();
		LOGGER.info("Servidor de aplicaciones detenido");
	}

	/** El SMTP en memoria: los correos que la aplicacion envio. */
	public GreenMail getGreenMail() {
		return greenMail;
	}

	/**
	 * Arranca con los datos de ejemplo, pide por PlanillaSoportesDG el comprobante de pago de la
	 * planilla de ejemplo (8500000001 del aportante 1), imprime lo que devuelve y se detiene.
	 */
	public static void main(String[] args) throws Exception {
		ServidorAplicaciones servidor = new ServidorAplicaciones();
		servidor.iniciar("datos-ejemplo.sql");
		try {
			PlanillaSoportesFilterDTO filtro = new PlanillaSoportesFilterDTO();
			filtro.setIdSoiPlanilla(1L);
			filtro.setIdSoiAportante(1L);
			filtro.setIdNumeroPlanilla("8500000001");
			filtro.setUsuarioQueGeneraElReporte("usuario1");
			PlanillaSoportesDTO comprobante = new PlanillaSoportesDG().generarComprobanteDePago(filtro);
			File archivo = new File(comprobante.getAbsolutePathArchivoGenerado());
			System.out.println(new StringBuilder("generarComprobanteDePago(planilla 8500000001): ").append(comprobante.getPathArchivoGenerado()));
			System.out.println(new StringBuilder("  archivo ").append(archivo.getAbsolutePath()).append(" (").append(archivo.length()).append(" bytes)"));
		} finally {
			servidor.detener();
		}
	}

	/** Propiedades del archivo que nombra la llave dada de la configuracion general. */
	private static EncryptedAndPlainProperties leerPropiedades(String llaveArchivo) throws Exception {
		EncryptedAndPlainProperties propiedades = new EncryptedAndPlainProperties();
		propiedades.load(ConfigFilesProperties.getInstance().getValorPropiedad(llaveArchivo));
		VariableProperties.getInstance().replaceVariablesValues(propiedades);
		return propiedades;
	}

	/** Registra el objeto bajo el nombre, creando los contextos intermedios que falten. */
	private void enlazar(String nombre, Object objeto) throws NamingException {
		Context contexto = new InitialContext();
		int separador = nombre.indexOf('/');
		while (separador > 0) {
			String subcontexto = nombre.substring(0, separador);
			try {
				contexto.lookup(subcontexto);
			} catch (NameNotFoundException e) {
				contexto.createSubcontext(subcontexto);
			}
			separador = nombre.indexOf('/', separador + 1);
		}
		contexto.rebind(nombre, objeto);
		nombresEnlazados.add(nombre);
	}

	private PoolTrabajos nuevoWorkManager() {
		PoolTrabajos workManager = new PoolTrabajos(Executors.newFixedThreadPool(HILOS_WORK_MANAGER));
		workManagers.add(workManager);
		return workManager;
	}

	/**
	 * WorkManager de commonj sobre un pool de hilos.
	 */
	private static final class PoolTrabajos implements WorkManager {

		private final ExecutorService hilos;

		PoolTrabajos(ExecutorService hilos) {
			this.hilos = hilos;
		}

		/**
		 * isDaemon() is never read, so daemon work shares the four pool threads, where commonj may
		 * give it a thread of its own.
		 */
		@Override
		public WorkItem schedule(Work trabajo) throws WorkException {
			final Future<Work> futuro;
			try {
				futuro = hilos.submit(trabajo, trabajo);
			} catch (RuntimeException e) {
				throw new WorkException("No se pudo programar el trabajo", e);
			}
			return new Elemento(futuro);
		}

		/**
		 * A WorkItem from another WorkManager fails the cast with ClassCastException here, not
		 * with the IllegalArgumentException the interface declares.
		 */
		@Override
		public boolean waitForAll(Collection<? extends WorkItem> trabajos, long tiempoMaximo) throws InterruptedException {
			long limite = tiempoMaximo == INDEFINITE ? Long.MAX_VALUE : System.currentTimeMillis() + tiempoMaximo;
			for (WorkItem trabajo : trabajos) {
				try {
					if (tiempoMaximo == INDEFINITE) {
						((Elemento) trabajo).futuro.get();
					} else {
						((Elemento) trabajo).futuro.get(Math.max(0, limite - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
					}
				} catch (ExecutionException e) {
					// El fallo se informa en getResult().
				} catch (TimeoutException e) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Trabajo programado: getResult() devuelve el Work ejecutado.
	 */
	private static final class Elemento implements WorkItem {

		private final Future<Work> futuro;

		Elemento(Future<Work> futuro) {
			this.futuro = futuro;
		}

		@Override
		public Work getResult() throws WorkException {
			try {
				return futuro.get();
			} catch (ExecutionException e) {
				throw new WorkException("El trabajo fallo", e.getCause());
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new WorkException("Espera interrumpida", e);
			}
		}
	}
}
