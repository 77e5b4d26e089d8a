package com.welvenex.cfg.biz.configuration;

import com.lucasian.common.properties.ConfigFilesProperties;
import com.lucasian.common.properties.EncryptedAndPlainProperties;
import com.lucasian.common.properties.VariableProperties;
import com.lucasian.exception.SystemException;

/**
 * Singleton con las propiedades de generacion de archivos (p. ej. ruta.img.operador.logo).
 * La ruta del archivo se lee de la configuracion general (ConfigFilesProperties) bajo la llave archivo.config.genarchivos.
 */
public class GenArchivosPropertiesConfigurator {

	/** Declarada antes de INSTANCIA: el constructor carga en este campo. */
	private static final EncryptedAndPlainProperties propiedades = new EncryptedAndPlainProperties();
	/** Se crea al inicializar la clase: el archivo se lee una vez. */
	private static final GenArchivosPropertiesConfigurator INSTANCIA = new GenArchivosPropertiesConfigurator();

	/** Llave de la configuracion general con la ruta del archivo de propiedades. */
	private static final String RUTA_ARCHIVO_CONFIG_GENARCHIVOS = "archivo.config.genarchivos";

	/**
	 * If this throws, class initialization fails with ExceptionInInitializerError. Later uses of
	 * the class then get NoClassDefFoundError.
	 */
	private GenArchivosPropertiesConfigurator() {
		// RUTA_ARCHIVO_CONFIG_GENARCHIVOS is a compile-time constant, so it is available here even
		// though it is declared after INSTANCIA.
		String ruta = ConfigFilesProperties.getInstance().getValorPropiedad(RUTA_ARCHIVO_CONFIG_GENARCHIVOS);
		try {
			propiedades.load(ruta);
			VariableProperties.getInstance().replaceVariablesValues(propiedades);
		} catch (Exception e) {
			throw new SystemException(0, e);
		}
	}

	public static GenArchivosPropertiesConfigurator getInstance() {
		return INSTANCIA;
	}

	public String getValorPropiedad(String llave) {
		// Surrounding spaces are trimmed from every value.
		return propiedades.getProperty(llave).trim();
	}
}
