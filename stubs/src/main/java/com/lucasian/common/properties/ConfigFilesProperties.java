/*
 * Stand-in for the in-house framework class com.lucasian.common.properties.ConfigFilesProperties:
 * written from its caller com.welvenex.sop.biz.configuration.SopPropertiesConfiguration.
 */
package com.lucasian.common.properties;

import com.lucasian.exception.SystemException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Singleton de la configuracion general: el archivo configfiles.properties del class path (las
 * rutas de los archivos de propiedades de cada modulo). Si la propiedad de sistema sop.home no
 * esta definida, se define como la carpeta que contiene configfiles.properties. En los valores,
 * ${nombre} se reemplaza por la propiedad de sistema del mismo nombre.
 */
public final class ConfigFilesProperties {

	private static final Logger LOGGER = Logger.getLogger(ConfigFilesProperties.class);

	/** Recurso del class path con la configuracion general. */
	private static final String ARCHIVO_CONFIGURACION = "configfiles.properties";

	/** Propiedad de sistema con la carpeta base de la configuracion. */
	private static final String SOP_HOME = "sop.home";

	private static ConfigFilesProperties instancia;

	private final Properties propiedades = new Properties();

	private ConfigFilesProperties() {
		ClassLoader cargador = Thread.currentThread().getContextClassLoader();
		if (cargador == null) {
			cargador = ConfigFilesProperties.class.getClassLoader();
		}
		URL recurso = cargador.getResource(ARCHIVO_CONFIGURACION);
		if (recurso == null) {
			throw new SystemException(new StringBuilder("No se encuentra en el class path el archivo ").append(ARCHIVO_CONFIGURACION).toString());
		}
		try (InputStream entrada = recurso.openStream()) {
			propiedades.load(entrada);
		} catch (IOException e) {
			throw new SystemException(new StringBuilder("No se puede leer el archivo ").append(recurso).toString(), e);
		}
		if (System.getProperty(SOP_HOME) == null && "file".equals(recurso.getProtocol())) {
			try {
				String carpeta = new File(recurso.toURI()).getParentFile().getAbsolutePath();
				System.setProperty(SOP_HOME, carpeta);
				LOGGER.info(new StringBuilder("Propiedad de sistema ").append(SOP_HOME).append(" definida como [").append(carpeta).append("]"));
			} catch (URISyntaxException e) {
				throw new SystemException(new StringBuilder("Ruta no valida del archivo ").append(recurso).toString(), e);
			}
		}
		LOGGER.debug(new StringBuilder("Configuracion general cargada de [").append(recurso).append("]"));
	}

	public static synchronized ConfigFilesProperties getInstance() {
		if (instancia == null) {
			instancia = new ConfigFilesProperties();
		}
		return instancia;
	}

	/**
	 * @return el valor de la llave con las variables ${nombre} reemplazadas, o null si no esta
	 */
	public String getValorPropiedad(String llave) {
		return VariableProperties.reemplazarVariables(propiedades.getProperty(llave));
	}
}
