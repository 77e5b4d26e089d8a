/*
 * Stand-in for the in-house framework class com.lucasian.common.util.UtilidadesFile:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Utilidades de archivos.
 */
public final class UtilidadesFile {

	private UtilidadesFile() {
	}

	/**
	 * @return el contenido completo del archivo de texto (UTF-8)
	 * @throws IOException si el archivo no existe o no se puede leer
	 */
	public static StringBuilder readFile(File archivo) throws IOException {
		return new StringBuilder(new String(Files.readAllBytes(archivo.toPath()), StandardCharsets.UTF_8));
	}
}
