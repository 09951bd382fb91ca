package com.ti.eps.emu84.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The user's settings of the emulator front end and the folder of the user's data.
 * 
 * The data folder is "Texas Instruments/TI84PlusEmulator" under the folder that the system
 * property user.appData names (the user's home folder when it is not set); it holds the
 * settings file user.properties, preferences.properties (locale) and current.84state. Each
 * setting is written to the file as soon as it is set.
 */
public class UserPropertyManagement {

	private static final String PROPERTIES_FILE = "user.properties";

	private static Properties s_props;

	/**
	 * @return the value of the setting, null when it is not set
	 */
	public static synchronized String getUserProperty(String key) {
		return getProperties().getProperty(key);
	}

	/**
	 * Sets a setting and writes all settings to the user's data folder.
	 */
	public static synchronized void setUserProperty(String key, String value) {
		getProperties().setProperty(key, value);
		try {
			OutputStream out = new FileOutputStream(new File(getUserDataPath(), PROPERTIES_FILE));
			try {
				s_props.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the user's data folder, created when missing, with a trailing separator
	 */
	public static String getUserDataPath() {
		File dir = new File(System.getProperty("user.appData", System.getProperty("user.home")),
				"Texas Instruments" + File.separator + "TI84PlusEmulator");
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	/**
	 * @return the folder for temporary files
	 */
	public static File getTempFolder() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

	private static Properties getProperties() {
		if (s_props == null) {
			s_props = new Properties();
			File file = new File(getUserDataPath(), PROPERTIES_FILE);
			if (file.exists()) {
				try {
					InputStream in = new FileInputStream(file);
					try {
						s_props.load(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return s_props;
	}
}
