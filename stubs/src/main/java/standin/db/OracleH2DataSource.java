/*
 * Stand-in for the Oracle server behind the DataSource of com.welvenex.sop.biz: H2 in Oracle mode
 * (URL such as jdbc:h2:mem:soi;MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;DB_CLOSE_DELAY=-1) behind a
 * small wrapper, so that the module's Oracle SQL runs as written. Its connections are proxies whose
 * every prepareStatement goes through TraductorSqlOracle and returns an
 * oracle.jdbc.OraclePreparedStatement (SentenciaOracleH2); everything else is H2's.
 * iniciar(url, scripts...) creates the database once and runs classpath SQL scripts on it
 * (schema.sql, then the sample data).
 */
package standin.db;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

public class OracleH2DataSource implements DataSource {

	private static final Logger LOGGER = Logger.getLogger(OracleH2DataSource.class);

	private static final Map<String, OracleH2DataSource> INICIADAS = new HashMap<>();

	private final JdbcDataSource h2;

	public OracleH2DataSource(String url) {
		h2 = new JdbcDataSource();
		h2.setURL(url);
	}

	/**
	 * La base de la URL con los scripts del class path ejecutados en orden, una sola vez por URL:
	 * una segunda llamada con la misma URL devuelve el mismo DataSource sin volver a ejecutarlos.
	 */
	public static synchronized OracleH2DataSource iniciar(String url, String... scripts) throws SQLException {
		OracleH2DataSource dataSource = INICIADAS.get(url);
		if (dataSource != null) {
			return dataSource;
		}
		dataSource = new OracleH2DataSource(url);
		try (Connection conexion = dataSource.h2.getConnection()) {
			for (String script : scripts) {
				ejecutarScript(conexion, script);
			}
		}
		INICIADAS.put(url, dataSource);
		LOGGER.info(new StringBuilder("Base de datos iniciada: ").append(url));
		return dataSource;
	}

	/** Ejecuta un script SQL del class path (p. ej. "schema.sql") tal como está, sin traducirlo. */
	public static void ejecutarScript(Connection conexion, String recurso) throws SQLException {
		String ruta = recurso.startsWith("/") ? recurso.substring(1) : recurso;
		ClassLoader cargador = Thread.currentThread().getContextClassLoader();
		InputStream entrada = cargador == null ? null : cargador.getResourceAsStream(ruta);
		if (entrada == null) {
			entrada = OracleH2DataSource.class.getClassLoader().getResourceAsStream(ruta);
		}
		if (entrada == null) {
			throw new SQLException("No está en el class path el script " + recurso);
		}
		try (Reader lector = new InputStreamReader(entrada, StandardCharsets.UTF_8)) {
			RunScript.execute(conexion, lector);
		} catch (java.io.IOException e) {
			throw new SQLException("No se pudo leer el script " + recurso, e);
		}
		LOGGER.info(new StringBuilder("Script ejecutado: ").append(recurso));
	}

	@Override
	public Connection getConnection() throws SQLException {
		return envolver(h2.getConnection());
	}

	@Override
	public Connection getConnection(String usuario, String clave) throws SQLException {
		return envolver(h2.getConnection(usuario, clave));
	}

	/**
	 * The proxy implements only java.sql.Connection, so a cast to oracle.jdbc.OracleConnection
	 * fails here, unlike connections from the Oracle driver.
	 */
	private static Connection envolver(Connection conexionH2) {
		return (Connection) Proxy.newProxyInstance(OracleH2DataSource.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new Conexion(conexionH2));
	}

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		return h2.getLogWriter();
	}

	@Override
	public void setLogWriter(PrintWriter salida) throws SQLException {
		h2.setLogWriter(salida);
	}

	@Override
	public void setLoginTimeout(int segundos) throws SQLException {
		h2.setLoginTimeout(segundos);
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		return h2.getLoginTimeout();
	}

	@Override
	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	@Override
	public <T> T unwrap(Class<T> clase) throws SQLException {
		if (clase.isInstance(this)) {
			return clase.cast(this);
		}
		return h2.unwrap(clase);
	}

	@Override
	public boolean isWrapperFor(Class<?> clase) throws SQLException {
		return clase.isInstance(this) || h2.isWrapperFor(clase);
	}

	/** La conexión: prepareStatement(sql, ...) traduce el SQL y devuelve un OraclePreparedStatement. */
	private static final class Conexion implements InvocationHandler {

		private final Connection conexionH2;

		Conexion(Connection conexionH2) {
			this.conexionH2 = conexionH2;
		}

		@Override
		public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
			switch (metodo.getName()) {
				case "toString":
					return "Conexión Oracle sobre " + conexionH2;
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				default:
					break;
			}
			try {
				// Only prepareStatement translates; SQL given to createStatement or prepareCall
				// reaches H2 untranslated, while Oracle would accept it as written.
				if ("prepareStatement".equals(metodo.getName())) {
					TraductorSqlOracle.SqlTraducido traducido = TraductorSqlOracle.traducir((String) args[0]);
					Object[] argsH2 = args.clone();
					argsH2[0] = traducido.sql;
					return SentenciaOracleH2.crear((PreparedStatement) metodo.invoke(conexionH2, argsH2), traducido.nombres);
				}
				return metodo.invoke(conexionH2, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}
}
