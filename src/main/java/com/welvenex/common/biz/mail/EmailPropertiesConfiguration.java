package com.welvenex.common.biz.mail;

import com.lucasian.common.properties.ConfigFilesProperties;
import com.lucasian.common.properties.EncryptedAndPlainProperties;
import com.lucasian.common.properties.VariableProperties;
import com.lucasian.exception.SystemException;

/**
 * Singleton con las propiedades de correo (plantillas, titulos, logo, servidor SMTP).
 * La ruta del archivo se lee de la configuracion general (ConfigFilesProperties) bajo la llave archivo.config.email.
 */
public class EmailPropertiesConfiguration {

	/** Declarada antes de INSTANCIA: el constructor carga en este campo. */
	private static final EncryptedAndPlainProperties propiedades = new EncryptedAndPlainProperties();
	/** Se crea al inicializar la clase: el archivo se lee una vez. */
	private static final EmailPropertiesConfiguration INSTANCIA = new EmailPropertiesConfiguration();

	/** Llave de la configuracion general con la ruta del archivo de propiedades. */
	private static final String RUTA_ARCHIVO_CONFIG_EMAIL = "archivo.config.email";

	/**
	 * This runs during class initialization. A load failure thrown here surfaces as
	 * ExceptionInInitializerError on first use, and the class stays unusable afterwards.
	 */
	private EmailPropertiesConfiguration() {
		String ruta = ConfigFilesProperties.getInstance().getValorPropiedad(RUTA_ARCHIVO_CONFIG_EMAIL);
		try {
			propiedades.load(ruta);
			VariableProperties.getInstance().replaceVariablesValues(propiedades);
		} catch (Exception e) {
			throw new SystemException(0, e);
		}
	}

	public static EmailPropertiesConfiguration getInstance() {
		return INSTANCIA;
	}

	public String getValorPropiedad(String llave) {
		// Values are trimmed, so surrounding blanks in the file never reach SMTP settings or
		// templates.
		return propiedades.getProperty(llave).trim();
	}
}
