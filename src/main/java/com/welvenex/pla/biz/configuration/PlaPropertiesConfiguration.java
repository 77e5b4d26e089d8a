package com.welvenex.pla.biz.configuration;

import com.lucasian.common.properties.ConfigFilesProperties;
import com.lucasian.common.properties.EncryptedAndPlainProperties;
import com.lucasian.common.properties.VariableProperties;
import com.lucasian.exception.SystemException;

/**
 * Singleton con las propiedades del modulo de planillas (rutas y nombres de archivos).
 * La ruta del archivo se lee de la configuracion general (ConfigFilesProperties) bajo la llave archivo.config.pla.
 */
public class PlaPropertiesConfiguration {

	/** Declarada antes de INSTANCIA: el constructor carga en este campo. */
	private static final EncryptedAndPlainProperties propiedades = new EncryptedAndPlainProperties();
	/** Se crea al inicializar la clase: el archivo se lee una vez. */
	private static final PlaPropertiesConfiguration INSTANCIA = new PlaPropertiesConfiguration();

	/** Llave de la configuracion general con la ruta del archivo de propiedades. */
	private static final String RUTA_ARCHIVO_CONFIG_PLA = "archivo.config.pla";

	/**
	 * This runs during class initialization. If it throws, the first use of the class fails with
	 * ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
	 */
	private PlaPropertiesConfiguration() {
		String ruta = ConfigFilesProperties.getInstance().getValorPropiedad(RUTA_ARCHIVO_CONFIG_PLA);
		try {
			propiedades.load(ruta);
			// Variables are replaced after the load, across the whole loaded set.
			VariableProperties.getInstance().replaceVariablesValues(propiedades);
		} catch (Exception e) {
			throw new SystemException(0, e);
		}
	}

	public static PlaPropertiesConfiguration getInstance() {
		return INSTANCIA;
	}

	public String getValorPropiedad(String llave) {
		// Values are trimmed, so a path that needs a trailing separator must keep it inside the
		// trimmed text.
		return propiedades.getProperty(llave).trim();
	}
}
