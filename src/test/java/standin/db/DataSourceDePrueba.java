package standin.db;

import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.junit.rules.ExternalResource;

/**
 * El DataSource de JNDI (java:comp/env/jdbc/SoiDS) de una prueba que corre sin el servidor de aplicaciones, como
 * {@code @ClassRule}: usa el que este ligado; si no hay, liga mientras corre la clase uno propio (la base de la URL
 * con los scripts dados, OracleH2DataSource.iniciar) y lo desliga al terminar.
 */
public class DataSourceDePrueba extends ExternalResource {

	private static final String NOMBRE_DATASOURCE = "java:comp/env/jdbc/SoiDS";

	private final String url;
	private final String[] scripts;
	private DataSource dataSource;
	private boolean ligadoPorLaPrueba;

	public DataSourceDePrueba(String url, String... scripts) {
		this.url = url;
		this.scripts = scripts;
	}

	@Override
	protected void before() throws Exception {
		InitialContext ctx = new InitialContext();
		try {
			// A DataSource already bound, for example by the application server, is used as is and
			// is never unbound by after().
			dataSource = (DataSource) ctx.lookup(NOMBRE_DATASOURCE);
		} catch (NamingException noLigado) {
			dataSource = OracleH2DataSource.iniciar(url, scripts);
			// Every parent context must exist before bind. One that already exists is kept.
			for (String contexto : new String[] { "java:comp", "java:comp/env", "java:comp/env/jdbc" }) {
				try {
					ctx.createSubcontext(contexto);
				} catch (NameAlreadyBoundException yaExiste) {
					// el contexto ya estaba
				}
			}
			ctx.bind(NOMBRE_DATASOURCE, dataSource);
			// Only what this rule bound is unbound in after(), so a binding owned by someone else
			// survives the test class.
			ligadoPorLaPrueba = true;
		}
	}

	@Override
	protected void after() {
		if (ligadoPorLaPrueba) {
			try {
				new InitialContext().unbind(NOMBRE_DATASOURCE);
			} catch (NamingException e) {
				// after() cannot throw checked exceptions, so the failure is rethrown unchecked.
				throw new IllegalStateException("No se pudo desligar " + NOMBRE_DATASOURCE, e);
			}
		}
	}

	public DataSource getDataSource() {
		return dataSource;
	}
}
