package com.ti.eps.util;

import com.ti.eps.fileUtilities.FileCopy;
import com.ti.eps.fileUtilities.Filename;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * System specific utilities
 *
 */
public class SysUtils {

	/**
	 * API to get a specific folder for the application data. Use for compnay, application data, macro libraries etc..
	 * @param companyName - Company Name
	 * @param appName - Application name
	 * @return the application data folder, created if missing
	 */
	public static File getAppDataDir(String companyName, String appName) {

		// Prefers the all-users location and falls back to the per-user one. If neither property
		// is set, the path resolves against the working directory.
		String appData = System.getProperty("allUsers.appData"); //$NON-NLS-1$
		if ((appData == null) || (appData.length() == 0)) {
			appData = System.getProperty("user.appData"); //$NON-NLS-1$
		}

		File fileAppData = new File(appData, companyName + "/" + appName + "/"); //$NON-NLS-1$//$NON-NLS-2$
		fileAppData.mkdirs();
		return fileAppData;
	}

	/**
	 * API to get a temp folder that would automatically be deleted when the applicaton exit.
	 * @return tempfolder
	 * @throws IOException
	 */
	public static File createTempFolder(String prefix,String suffix) throws IOException {
		// The temp file only reserves a unique name. It is deleted right away and a directory is
		// created under the same path.
		File tempFile = File.createTempFile(prefix, suffix);
		File tempFolder = new File(tempFile.getCanonicalPath() + "/"); //$NON-NLS-1$
		tempFile.delete();
		tempFolder.mkdirs();
		// deleteOnExit removes a directory only if it is empty when the JVM exits.
		tempFolder.deleteOnExit();
		return tempFolder;
	}
	
	/**
	 * Deletes all files and subdirectories under directory. Returns true if all deletions were successful. If a deletion fails, the method stops attempting to delete and returns false.
	 * @param dir - File to be deteted
	 * @return boolean true or false for delete, directory
	 */
	public static boolean deleteDir(File dir)
	{
		// Depth first: children go before the directory itself, because a non-empty directory
		// cannot be deleted. After a failure, whatever was already deleted stays deleted.
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i=0; i<children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}
		return dir.delete();
	}	
	
	public static File getResourceFile(ClassLoader classloader, String resname) {
		File resFile = new File(resname);
		// The underscore separates the base name from the random part that createTempFile adds.
		return getResourceFile(classloader,resname,Filename.getName(resFile) + "_", Filename.getExtension(resFile)); //$NON-NLS-1$
	}
	
	/**
	 * Copies the classpath resource into a temp file that is removed on exit. On an IOException
	 * the trace is printed and null is returned.
	 */
	public static File getResourceFile(ClassLoader classloader, String resname, String prefix, String ext) {
		try {
			// copy the file to a temp file and return the temp file link
			File file = File.createTempFile(prefix, ext);
			file.deleteOnExit();
			URL urlRes = classloader.getResource(resname);
			URLConnection conn = urlRes.openConnection();
			FileCopy.copy(conn.getInputStream(), file);
			return file;
		} catch (IOException exp) {
			exp.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns the stack trace of the exception as text.
	 */
	public static String toString(Exception exp)
	{
		OutputStream bos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(bos);
        exp.printStackTrace(pw);
        // PrintWriter does not auto-flush; without this the buffer could still be empty when read.
        pw.flush();
        pw.close();
        
        return bos.toString();
	}	
}
