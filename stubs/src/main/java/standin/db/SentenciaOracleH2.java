/*
 * Stand-in for the Oracle server's JDBC statement (oracle.jdbc.OraclePreparedStatement of ojdbc8):
 * a java.lang.reflect.Proxy over an H2 PreparedStatement, written from the calls of the DAOs and ROEs
 * of com.welvenex.sop.biz. setXxxAtName / setNullAtName bind every position of the name;
 * setExecuteBatch(n) / sendBatch() queue the updates as Oracle's update batching does (the pending
 * rows are also sent on close); every other java.sql call goes to H2 unchanged.
 */
package standin.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OraclePreparedStatement;

final class SentenciaOracleH2 implements InvocationHandler {

	private final PreparedStatement sentenciaH2;
	private final List<String> nombres;
	private int tamanoLote = 1;
	private int pendientes = 0;

	private SentenciaOracleH2(PreparedStatement sentenciaH2, List<String> nombres) {
		this.sentenciaH2 = sentenciaH2;
		this.nombres = nombres;
	}

	static OraclePreparedStatement crear(PreparedStatement sentenciaH2, List<String> nombres) {
		return (OraclePreparedStatement) Proxy.newProxyInstance(SentenciaOracleH2.class.getClassLoader(),
				new Class<?>[] { OraclePreparedStatement.class }, new SentenciaOracleH2(sentenciaH2, nombres));
	}

	@Override
	public Object invoke(Object proxy, Method metodo, Object[] args) throws Throwable {
		String nombre = metodo.getName();
		int cantidadArgs = args == null ? 0 : args.length;
		if (nombre.startsWith("set") && nombre.endsWith("AtName") && cantidadArgs > 0) {
			asignarPorNombre(nombre.substring(0, nombre.length() - "AtName".length()), metodo.getParameterTypes(), args);
			return null;
		}
		switch (nombre) {
			case "setExecuteBatch":
				tamanoLote = (Integer) args[0];
				return null;
			case "getExecuteBatch":
				return tamanoLote;
			case "sendBatch":
				return enviarLote();
			case "close":
				enviarLote();
				sentenciaH2.close();
				return null;
			case "executeUpdate":
				if (cantidadArgs == 0 && tamanoLote > 1) {
					sentenciaH2.addBatch();
					return ++pendientes >= tamanoLote ? enviarLote() : 0;
				}
				break;
			case "toString":
				return "OraclePreparedStatement sobre " + sentenciaH2;
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			default:
				break;
		}
		// Any call that is not java.sql.PreparedStatement's, other than setXxxAtName and the
		// update batching handled above, throws SQLFeatureNotSupportedException in this stub,
		// unlike the real Oracle driver, which implements its own OraclePreparedStatement methods.
		Method metodoJdbc;
		try {
			metodoJdbc = PreparedStatement.class.getMethod(nombre, metodo.getParameterTypes());
		} catch (NoSuchMethodException e) {
			throw new SQLFeatureNotSupportedException("El sustituto de Oracle no implementa " + metodo);
		}
		return invocar(metodoJdbc, args);
	}

	/** setIntAtName("x", 5) = setInt(i, 5) en cada posición i de :x. */
	private void asignarPorNombre(String setter, Class<?>[] tipos, Object[] args) throws Throwable {
		Class<?>[] tiposJdbc = tipos.clone();
		tiposJdbc[0] = int.class;
		Method metodoJdbc;
		try {
			metodoJdbc = PreparedStatement.class.getMethod(setter, tiposJdbc);
		} catch (NoSuchMethodException e) {
			throw new SQLFeatureNotSupportedException("El sustituto de Oracle no implementa " + setter + "AtName");
		}
		String parametro = ((String) args[0]).toUpperCase(Locale.ROOT);
		boolean encontrado = false;
		for (int i = 0; i < nombres.size(); i++) {
			if (nombres.get(i).equals(parametro)) {
				Object[] argsJdbc = args.clone();
				argsJdbc[0] = i + 1;
				invocar(metodoJdbc, argsJdbc);
				encontrado = true;
			}
		}
		if (!encontrado) {
			throw new SQLException("Attempt to set a parameter name that does not occur in the SQL: " + args[0]);
		}
	}

	/** Envía las filas en cola; devuelve cuántas filas cambiaron. */
	private int enviarLote() throws SQLException {
		if (pendientes == 0) {
			return 0;
		}
		pendientes = 0;
		int total = 0;
		for (int cantidad : sentenciaH2.executeBatch()) {
			total += cantidad == Statement.SUCCESS_NO_INFO ? 1 : cantidad;
		}
		return total;
	}

	private Object invocar(Method metodo, Object[] args) throws Throwable {
		try {
			return metodo.invoke(sentenciaH2, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}
