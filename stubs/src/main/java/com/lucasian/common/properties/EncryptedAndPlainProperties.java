/*
 * Stand-in for the in-house framework class com.lucasian.common.properties.EncryptedAndPlainProperties:
 * written from its caller com.welvenex.sop.biz.configuration.SopPropertiesConfiguration.
 * Encrypted values are not decoded: only plain values are read (a value is returned as written).
 */
package com.lucasian.common.properties;

import com.lucasian.exception.ApplicationException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Propiedades leidas de un archivo .properties del sistema de archivos. Los valores se devuelven
 * tal como estan escritos (valores en claro).
 */
public class EncryptedAndPlainProperties {

	/** Codigo de error de lectura de archivo. */
	private static final int ERROR_LECTURA_ARCHIVO = 1003;

	private final Properties valores = new Properties();

	public EncryptedAndPlainProperties() {
	}

	/**
	 * Carga las propiedades del archivo en la ruta dada (formato .properties, ISO-8859-1).
	 *
	 * @throws ApplicationException si el archivo no existe o no se puede leer
	 */
	public void load(String ruta) throws ApplicationException {
		if (ruta == null) {
			throw new ApplicationException(ERROR_LECTURA_ARCHIVO, new Object[] { ruta });
		}
		try (InputStream entrada = new FileInputStream(ruta)) {
			valores.load(entrada);
		} catch (IOException e) {
			throw new ApplicationException(ERROR_LECTURA_ARCHIVO, new Object[] { ruta }, e);
		}
	}

	/**
	 * @return el valor de la llave, o null si no esta
	 */
	public String getProperty(String llave) {
		return valores.getProperty(llave);
	}

	/** Valores cargados, para el reemplazo de variables de {@link VariableProperties}. */
	Properties getValores() {
		return valores;
	}
}
