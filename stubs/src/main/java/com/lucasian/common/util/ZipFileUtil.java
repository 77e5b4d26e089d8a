/*
 * Stand-in for the in-house framework class com.lucasian.common.util.ZipFileUtil:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utilidades de compresion zip.
 */
public final class ZipFileUtil {

	private ZipFileUtil() {
	}

	/**
	 * Escribe los archivos dados en el zip: cada entrada lleva el nombre del archivo precedido
	 * del prefijo.
	 *
	 * @throws IOException si un archivo no se puede leer o el zip no se puede escribir
	 */
	public static void dozipWrite(Collection<File> archivos, File archivoZip, String prefijo) throws IOException {
		String prefijoEntrada = prefijo != null ? prefijo : "";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archivoZip))) {
			for (File archivo : archivos) {
				zip.putNextEntry(new ZipEntry(prefijoEntrada + archivo.getName()));
				Files.copy(archivo.toPath(), zip);
				zip.closeEntry();
			}
		}
	}
}
