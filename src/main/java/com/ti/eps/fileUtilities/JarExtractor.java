package com.ti.eps.fileUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

/**
 * Utility methods for working with jar files
 *
 */
public class JarExtractor {

	
	/**
	 *  @param path to be checked for !
	 *  
	 *  @return true if the path is a jar embedded path
	 */
	public static boolean URLisJarEmbeddedPath(String path) {
   		// In a jar URL '!' separates the jar file from the entry, as in
   		// "file:/x/app.jar!/res/a.txt".
   		if (path.indexOf("!") != -1){
			return true;
		} else {
			return false;
		}
	}
	
	/*
	 * Used to strip off URL protocol information
	 */
	protected static String URLFileProtocolString = "file:";
	
	/**
	 * "file:/x/my%20app.jar!/a.txt" gives "/x/my app.jar"; the prefix is assumed to be at the
	 * start, and only %20 is decoded.
	 */
	public static String getJarPathFromURL(String path) {
		int startIndex = 0;
		int endIndex = path.length();

		int indexOfFileColon = path.indexOf(URLFileProtocolString);
		if (indexOfFileColon != -1){
			startIndex = URLFileProtocolString.length();
		}
	   	
		int indexOfBang = path.indexOf("!");
		if (indexOfBang != -1){
			endIndex = indexOfBang;
		}		
		
		return path.substring(startIndex, endIndex).replaceAll("\\%20"," ");
	
	}
	
	/**
	 * Extracts a file from a zip (or jar) and writes it to the given destination file
	 * @param fileZip zip file
	 * @param nameEntry name of entry inside zip
	 * @param fileDest file on destination
	 */
	public static void extractFileFromJAR(File fileZip, String nameEntry, File fileDest) {
		try {
			
			try (ZipFile zip = new ZipFile(fileZip);
			
			InputStream is = zip.getInputStream(zip.getEntry(nameEntry));
			
			OutputStream os = new FileOutputStream(fileDest)) {
			
			copy(is, os);
			
			}
			
		} catch (Exception ex) {
			throw new RuntimeException("Could not extract " + nameEntry + " from " + fileZip, ex);
		}
	}
	

	// copy file
	private static void copy(InputStream is, OutputStream os) throws IOException {
		int read = 0;
		byte[] buffer = new byte[1024];
		// read returns -1 at end of stream; only the bytes actually read are written, since a read
		// may not fill the buffer.
		while ((read = is.read(buffer)) != -1) {
			os.write(buffer, 0, read);
		}
		os.flush();
	}
}
