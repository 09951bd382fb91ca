package com.ti.eps.fileUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Creates a uniquely named temporary directory in the system temp
 * directory.
 *  
 */
public class CreateTempDir {



	/**
	 * Private constructor; this class only has static methods.
	 */
	private CreateTempDir() {
		// no op
	}
	//
	//
	// Static Methods
	//
	public static File create(String prefix) throws IOException {
		File temp = null;
		try {
			// The empty suffix makes the name just the prefix plus digits; the file only serves to
			// find the system temp directory and is deleted at once.
			temp = File.createTempFile(prefix, "");
		} catch (IOException ioe) {
			throw new IOException ("Cannot generate temp directory");
		}
		File dir = new File(temp.getParent());

		// Remove the temp file so we can use the name
		temp.delete();

		boolean done = false;
		File tempdir = null;
		int num = 0;
		Random rand = new Random();
		done = false;
		// Up to 1000 random names of the form prefix plus 0 to 99999 are tried; mkdir fails if
		// another process creates the same name first.
		for (int i = 0; i < 1000; i++) {
			if (done)
				break;

			num = rand.nextInt(100000);
			tempdir = new File(dir, prefix + num);
			if (!tempdir.exists()) {
				if (tempdir.mkdir()) {
					done = true;
				}
			}
		}

		if (!done) {
			throw new IOException ("Cannot generate unique temp directory");
		}
		return tempdir;
	} // end method

} // END CLASS
