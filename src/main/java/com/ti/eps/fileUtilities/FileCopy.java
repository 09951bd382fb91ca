package com.ti.eps.fileUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a file or a stream into a file, replacing what the file held.
 */
public class FileCopy {

	/**
	 * Private constructor; this class only has static methods.
	 */
	private FileCopy() {
	}

	public static void copy(File src, File dst) throws IOException {
		copy(new FileInputStream(src), dst);
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static void copy(InputStream in, File dst) throws IOException {
		try {
			Files.copy(in, dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}
}
