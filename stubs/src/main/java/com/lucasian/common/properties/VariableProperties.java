/*
 * Stand-in for the in-house framework class com.lucasian.common.properties.VariableProperties:
 * written from its caller com.welvenex.sop.biz.configuration.SopPropertiesConfiguration.
 */
package com.lucasian.common.properties;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton que reemplaza las variables ${nombre} de los valores de unas propiedades cargadas por
 * el valor de la propiedad de sistema del mismo nombre. Una variable sin propiedad de sistema se
 * deja como esta.
 */
public final class VariableProperties {

	/** Patron de una variable: ${nombre}. */
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

	private static final VariableProperties INSTANCIA = new VariableProperties();

	private VariableProperties() {
	}

	public static VariableProperties getInstance() {
		return INSTANCIA;
	}

	/**
	 * Reemplaza, en cada valor de las propiedades dadas, las variables ${nombre} por la propiedad
	 * de sistema correspondiente; modifica las propiedades recibidas.
	 */
	public void replaceVariablesValues(EncryptedAndPlainProperties propiedades) {
		Properties valores = propiedades.getValores();
		for (String llave : valores.stringPropertyNames()) {
			valores.setProperty(llave, reemplazarVariables(valores.getProperty(llave)));
		}
	}

	/**
	 * Devuelve el texto con cada ${nombre} reemplazado por System.getProperty(nombre) cuando esta
	 * definida.
	 */
	static String reemplazarVariables(String texto) {
		if (texto == null || texto.indexOf("${") < 0) {
			return texto;
		}
		Matcher variable = VARIABLE.matcher(texto);
		StringBuffer resultado = new StringBuffer();
		while (variable.find()) {
			String valor = System.getProperty(variable.group(1));
			variable.appendReplacement(resultado, Matcher.quoteReplacement(valor != null ? valor : variable.group()));
		}
		variable.appendTail(resultado);
		return resultado.toString();
	}
}
