package com.welvenex.pla.biz.util;

import com.lucasian.exception.ApplicationException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.log4j.Logger;

/**
 * Operaciones sobre los archivos de trabajo: copia entre carpetas (local, remota, descarga) y
 * borrado del archivo local.
 */
public final class ManejoArchivos {

	private static final Logger LOGGER = Logger.getLogger(ManejoArchivos.class);

	/** Codigo de error de copia de archivo (argumento: la ruta destino). */
	private static final int ERROR_COPIA_ARCHIVO = 9127;

	private ManejoArchivos() {
	}

	/**
	 * Copia el archivo origen en la ruta destino (un archivo; si existe se reemplaza; la carpeta
	 * destino se crea si falta).
	 *
	 * @throws ApplicationException 9127 si no se puede copiar
	 */
	public static void copiarArchivo(String rutaOrigen, String rutaDestino) throws ApplicationException {
		// Made absolute so getParent() is never null; a bare file name has no parent, and
		// createDirectories would then fail.
		try {
			Path destino = Paths.get(rutaDestino).toAbsolutePath();
			// This does nothing if the folder already exists. Missing parent folders are created
			// as well.
			Files.createDirectories(destino.getParent());
			// With REPLACE_EXISTING, an existing destination file is overwritten instead of
			// failing with FileAlreadyExistsException.
			Files.copy(Paths.get(rutaOrigen), destino, StandardCopyOption.REPLACE_EXISTING);
			LOGGER.debug(new StringBuilder("Archivo copiado [").append(rutaOrigen).append("] -> [").append(rutaDestino).append("]"));
		} catch (IOException e) {
			LOGGER.error(new StringBuilder("Error copiando [").append(rutaOrigen).append("] -> [").append(rutaDestino).append("]"), e);
			// Error 9127 carries only the destination path; the source path goes only to the log.
			throw new ApplicationException(ERROR_COPIA_ARCHIVO, new Object[] { rutaDestino }, e);
		}
	}

	/**
	 * Borra el archivo local; si no se puede borrar solo se registra en el log.
	 */
	public static void EliminarArchivoLocal(File archivo) {
		// File.delete() returns false rather than throwing, for example when the file is missing.
		// Either way the caller goes on.
		if (!archivo.delete()) {
			LOGGER.warn(new StringBuilder("No se pudo eliminar el archivo local [").append(archivo.getAbsolutePath()).append("]"));
		}
	}
}
