/*
 * Stand-in for the Oracle server (its SQL dialect): turns the Oracle SQL of com.welvenex.sop.biz into
 * SQL that H2 in Oracle mode accepts, without touching the text the module writes. Written from the
 * SQL of the module:
 *  - "alias.columna(+) = expr" / "expr = alias.columna(+)" (Oracle outer joins, also in nested selects)
 *    become "FROM internas CROSS JOIN ... LEFT OUTER JOIN externa ON <condiciones (+)>"; every other
 *    condition stays in WHERE;
 *  - "TRUNC(:x)" becomes "TRUNC(CAST(:x AS TIMESTAMP))" (H2 cannot type a bare parameter there);
 *  - "alias.rowid" becomes "alias._ROWID_" (H2's name for the row's address);
 *  - ":nombre" placeholders become "?", remembering the name of each position.
 */
package standin.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

final class TraductorSqlOracle {

	private static final Logger LOGGER = Logger.getLogger(TraductorSqlOracle.class);

	private static final Pattern MARCA_EXTERNA = Pattern.compile("\\(\\s*\\+\\s*\\)");
	private static final Pattern TRUNC_PARAMETRO = Pattern.compile("(?i)\\bTRUNC\\s*\\(\\s*(:[A-Za-z_][\\w$#]*)\\s*\\)");
	private static final Pattern ROWID = Pattern.compile("(?i)\\.\\s*ROWID\\b");
	private static final Pattern FROM = Pattern.compile("(?i)\\bFROM\\b");
	private static final Pattern WHERE = Pattern.compile("(?i)\\bWHERE\\b");
	private static final Pattern FIN_WHERE = Pattern.compile("(?i)\\b(GROUP\\s+BY|ORDER\\s+BY|HAVING|UNION|MINUS|INTERSECT)\\b");
	private static final Pattern AND = Pattern.compile("(?i)\\bAND\\b");
	private static final Pattern COMA = Pattern.compile(",");
	private static final Pattern COLUMNA_EXTERNA = Pattern.compile("([A-Za-z_][\\w$#]*)\\s*\\.\\s*[A-Za-z_][\\w$#]*\\s*\\(\\+\\)");

	/** El texto para H2 (con "?") y el nombre (en mayúsculas) de cada "?", en orden. */
	static final class SqlTraducido {
		final String sql;
		final List<String> nombres;

		SqlTraducido(String sql, List<String> nombres) {
			this.sql = sql;
			this.nombres = Collections.unmodifiableList(nombres);
		}
	}

	private TraductorSqlOracle() {
	}

	static SqlTraducido traducir(String sqlOracle) {
		String sql = fueraDeLiterales(sqlOracle, MARCA_EXTERNA, "(+)");
		sql = fueraDeLiterales(sql, TRUNC_PARAMETRO, "TRUNC(CAST($1 AS TIMESTAMP))");
		sql = fueraDeLiterales(sql, ROWID, "._ROWID_");
		sql = reescribirUnionesExternas(sql);
		SqlTraducido traducido = reemplazarNombres(sql);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug(new StringBuilder("[TraductorSqlOracle][").append(traducido.sql).append("]").append(traducido.nombres));
		}
		return traducido;
	}

	/** Aplica el reemplazo solo al texto que no está entre comillas simples. */
	private static String fueraDeLiterales(String sql, Pattern patron, String reemplazo) {
		StringBuilder resultado = new StringBuilder();
		int inicio = 0;
		for (int i = 0; i < sql.length(); i++) {
			if (sql.charAt(i) == '\'') {
				int fin = finDeLiteral(sql, i);
				resultado.append(patron.matcher(sql.substring(inicio, i)).replaceAll(reemplazo));
				resultado.append(sql, i, fin + 1);
				inicio = fin + 1;
				i = fin;
			}
		}
		resultado.append(patron.matcher(sql.substring(inicio)).replaceAll(reemplazo));
		return resultado.toString();
	}

	/** Posición de la comilla que cierra el literal que abre en la posición dada ('' es una comilla). */
	private static int finDeLiteral(String sql, int apertura) {
		int j = apertura + 1;
		while (j < sql.length()) {
			if (sql.charAt(j) == '\'') {
				if (j + 1 < sql.length() && sql.charAt(j + 1) == '\'') {
					j += 2;
					continue;
				}
				return j;
			}
			j++;
		}
		// An unclosed literal is taken to run to the end of the text, whereas Oracle rejects the
		// statement.
		return sql.length() - 1;
	}

	/**
	 * Máscara del texto, de su mismo largo: los literales quedan en '_' y lo que está dentro de
	 * paréntesis en blanco (los paréntesis del primer nivel y las marcas "(+)" del primer nivel se
	 * conservan), de modo que las palabras clave que se buscan en ella son las del primer nivel.
	 */
	private static String enmascarar(String sql) {
		char[] mascara = sql.toCharArray();
		int profundidad = 0;
		for (int i = 0; i < mascara.length; i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				int fin = finDeLiteral(sql, i);
				for (int k = i; k <= fin; k++) {
					mascara[k] = '_';
				}
				i = fin;
			} else if (sql.startsWith("(+)", i)) {
				if (profundidad > 0) {
					mascara[i] = mascara[i + 1] = mascara[i + 2] = ' ';
				}
				i += 2;
			} else if (c == '(') {
				if (profundidad++ > 0) {
					mascara[i] = ' ';
				}
			} else if (c == ')') {
				if (--profundidad > 0) {
					mascara[i] = ' ';
				}
			} else if (profundidad > 0) {
				mascara[i] = ' ';
			}
		}
		return new String(mascara);
	}

	/** Reescribe los "(+)": primero dentro de cada paréntesis (selects anidados), luego en este nivel. */
	static String reescribirUnionesExternas(String sql) {
		if (!sql.contains("(+)")) {
			return sql;
		}
		String mascara = enmascarar(sql);
		StringBuilder resultado = new StringBuilder(sql);
		List<int[]> grupos = new ArrayList<>();
		int apertura = -1;
		for (int i = 0; i < mascara.length(); i++) {
			if (mascara.startsWith("(+)", i)) {
				i += 2;
			} else if (mascara.charAt(i) == '(') {
				apertura = i;
			} else if (mascara.charAt(i) == ')' && apertura >= 0) {
				grupos.add(new int[] { apertura, i });
				apertura = -1;
			}
		}
		for (int g = grupos.size() - 1; g >= 0; g--) {
			int desde = grupos.get(g)[0] + 1;
			int hasta = grupos.get(g)[1];
			resultado.replace(desde, hasta, reescribirUnionesExternas(sql.substring(desde, hasta)));
		}
		String reescrito = resultado.toString();
		mascara = enmascarar(reescrito);
		return mascara.contains("(+)") ? reescribirNivel(reescrito, mascara) : reescrito;
	}

	/** Un SELECT ... FROM t1 a, t2 b ... WHERE c1 AND c2 ... cuyo WHERE tiene "(+)" en su primer nivel. */
	private static String reescribirNivel(String sql, String mascara) {
		Matcher from = FROM.matcher(mascara);
		if (!from.find()) {
			return sql;
		}
		Matcher where = WHERE.matcher(mascara);
		if (!where.find(from.end())) {
			return sql;
		}
		Matcher finWhere = FIN_WHERE.matcher(mascara);
		int fin = finWhere.find(where.end()) ? finWhere.start() : sql.length();

		// condiciones con (+): agrupadas por el alias de la tabla externa, en orden de aparición
		Map<String, List<String>> condicionesExternas = new LinkedHashMap<>();
		List<String> condicionesWhere = new ArrayList<>();
		// A condition with a (+) inside an OR branch still moves into ON as a whole, whereas
		// Oracle rejects (+) in an operand of OR.
		for (String condicion : partir(sql, mascara, where.end(), fin, AND)) {
			Matcher externa = COLUMNA_EXTERNA.matcher(condicion);
			if (externa.find()) {
				condicionesExternas.computeIfAbsent(externa.group(1).toUpperCase(Locale.ROOT), k -> new ArrayList<>())
						.add(condicion.replace("(+)", "").trim());
			} else if (!condicion.trim().isEmpty()) {
				condicionesWhere.add(condicion.trim());
			}
		}

		List<String> internas = new ArrayList<>();
		Map<String, String> externas = new LinkedHashMap<>();
		for (String tabla : partir(sql, mascara, from.end(), where.start(), COMA)) {
			String[] palabras = tabla.trim().split("\\s+");
			String alias = palabras[palabras.length - 1].toUpperCase(Locale.ROOT);
			if (condicionesExternas.containsKey(alias)) {
				externas.put(alias, tabla.trim());
			} else {
				internas.add(tabla.trim());
			}
		}
		if (!externas.keySet().containsAll(condicionesExternas.keySet())) {
			LOGGER.warn(new StringBuilder("[TraductorSqlOracle] (+) sobre un alias que no está en el FROM: ").append(sql));
			return sql;
		}

		StringBuilder resultado = new StringBuilder(sql.substring(0, from.end())).append(' ')
				.append(String.join(" CROSS JOIN ", internas));
		for (Map.Entry<String, List<String>> union : condicionesExternas.entrySet()) {
			resultado.append(" LEFT OUTER JOIN ").append(externas.get(union.getKey()))
					.append(" ON ").append(String.join(" AND ", union.getValue()));
		}
		if (!condicionesWhere.isEmpty()) {
			resultado.append(" WHERE ").append(String.join(" AND ", condicionesWhere));
		}
		return resultado.append(' ').append(sql.substring(fin)).toString();
	}

	/** Los trozos de sql[desde, hasta) separados por el patrón, buscado en la máscara (primer nivel). */
	private static List<String> partir(String sql, String mascara, int desde, int hasta, Pattern separador) {
		List<String> trozos = new ArrayList<>();
		Matcher m = separador.matcher(mascara).region(desde, hasta);
		int inicio = desde;
		while (m.find()) {
			trozos.add(sql.substring(inicio, m.start()));
			inicio = m.end();
		}
		trozos.add(sql.substring(inicio, hasta));
		return trozos;
	}

	/** ":nombre" fuera de literales pasa a "?" ("::" y ":=" no son parámetros). */
	private static SqlTraducido reemplazarNombres(String sql) {
		StringBuilder resultado = new StringBuilder();
		List<String> nombres = new ArrayList<>();
		int i = 0;
		while (i < sql.length()) {
			char c = sql.charAt(i);
			if (c == '\'' || c == '"') {
				int fin = c == '\'' ? finDeLiteral(sql, i) : Math.max(sql.indexOf('"', i + 1), sql.length() - 1);
				resultado.append(sql, i, fin + 1);
				i = fin + 1;
			} else if (c == ':' && i + 1 < sql.length() && sql.charAt(i + 1) == ':') {
				resultado.append("::");
				i += 2;
			} else if (c == ':' && i + 1 < sql.length() && (Character.isLetter(sql.charAt(i + 1)) || sql.charAt(i + 1) == '_')) {
				int fin = i + 1;
				while (fin < sql.length() && (Character.isLetterOrDigit(sql.charAt(fin)) || "_$#".indexOf(sql.charAt(fin)) >= 0)) {
					fin++;
				}
				nombres.add(sql.substring(i + 1, fin).toUpperCase(Locale.ROOT));
				resultado.append('?');
				i = fin;
			} else {
				resultado.append(c);
				i++;
			}
		}
		return new SqlTraducido(resultado.toString(), nombres);
	}
}
