package com.ti.eps.util.profiles;

import com.ti.eps.fileUtilities.FileCopy;
import com.ti.eps.fileUtilities.Filename;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Default implementation of a profile manager.
 */
public class DefaultProfileManager implements ProfileManagerInterface,
		ProfilePropertyChangeNotifier, VetoableChangeListener {
	/**
	 * resource bundle location
	 */
	public final static String BUNDLE_PATH = 
		"com.ti.eps.util.profiles.resources.profiles";

	/**
	 * The well known name of the guest profile that MUST exist.
	 */
	public final static String GUEST_PROFILE_NAME = "guest";
	 
	/*
	 * Constants used by the profile manager itself.
	 */
	private final String PROFILE_FILENAME = "user.properties";

	private final String SYS_PROP_FILENAME = "sys.properties";

	private final String PROFILE_TITLE = 
		"LearningCheck Creator User Properties File";

	private final String SYS_PROP_TITLE = 
		"LearningCheck Creator System Properties File";

	private final String VERSION = "(Version 1.1.0)";

	// relative path to spelling dictionary directory
	private final String SPELL_DIR_NAME = "spelling";
	private final String DEFAULT_DICTIONARY = "SNDSPELL.JDX";

	private final String VALID_PROFILE_NAME_REGEXP = "[0-9a-zA-Z _-]*";
	// status codes returned by the directory and file creation methods
	private final int STATUS_ERROR = 0;
	private final int STATUS_OK_EXISTS = 1;
	private final int STATUS_OK_CREATED = 2;

	/** allow the class to log info and error messages */
	private Logger m_logger = Logger.getLogger(getClass().getName());

	/** "/" on unix system */
	private final String filesep = File.separator;

	/** for making this class a singleton */
	private static ProfileManagerInterface instance = null;

	/** true if any errors encountered */
	private boolean errors = true;

	private boolean rootExists;

	/** listeners to be notified when changes to profiles are made */
	private ArrayList eventListeners = new ArrayList();

	/** the current profile properties */
	private SessionableProperties m_curProperties = null;

	/** the alternate profile properties */
	private SessionableProperties m_altProperties = null;

	/** the temporary profile properties */
	private SessionableProperties m_tmpProperties = null;

	/** the current profile name associated with the profile properties */
	private String m_curProfile = null;

	/** the alternate profile name associated with the profile properties */
	private String m_altProfile = "";

	/** the profile name associated with the temporary profile properties */
	private String m_tmpProfile = "";

	/** string representing the root profile directory */
	private String m_profileRootDir = null;

	/**
	 * the directory containing the system properties file.
	 */
	private String m_propertiesDir = null;

	/**
	 * The PropertiesManagers parent.
	 */
	private JComponent m_frame = null;

	/** the system properties */
	private Properties m_sysProperties = null;

	/**
	 * Keeps track of property names that should not be stored to the userprofile.
	 * For example, session properties like current custom property subpanel index.
	 */
	private HashMap m_sessionProperties = new HashMap();

	/**
	 * Holds "" until a profile is deleted.
	 */
	private String lastDeletedProfile = "";
	
	/** resource bundle that will get messages, etc. */
	private ResourceBundle m_bundle;

	/**
	 * Used to get the single instance of the ProfileManager.
	 * Creates an instance of this singleton to be this profile manager.
	 * 
	 * @param propertyDir The directory the system property file is in.
	 * @param profileDir The directory that the profiles are contained in.
	 * @return An instance of a profile manager.
	 * @see @link{getInstance}
	 */
	public static ProfileManagerInterface createInstance(String propertyDir, String profileDir) {
		// A second call throws instead of replacing the existing manager.
		if (instance == null) {
			instance = new ProfileManager(propertyDir, profileDir);
			return getInstance();
		} else {
			throw new IllegalStateException("Only 1 profile manager is allowed.");
		}
	}
	
	/**
	 * Used to get the single instance of the ProfileManager.
	 * It assumes that the ProfileManager has already been created via @link{
	 * createInstance(String, String)}. It is an error if it is called before
	 * createInstance is called.
	 * 
	 * @return An instance of a profile manager.
	 * @see @link{createInstance}
	 */
	public static ProfileManagerInterface getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Cannot get a profile manager because it has not yet been created.");
		}
		return instance;
	}

	/**
	 * Constructor is only called internally. This is a singleton.
	 */
	protected DefaultProfileManager(String propertyDir, String profileDir) {
		setAppPropertiesDir(propertyDir);
		setProfileDir(profileDir);
		m_bundle = ResourceBundle.getBundle(
					BUNDLE_PATH,
					Locale.getDefault());
		// Must run after setAppPropertiesDir and after the bundle is loaded, because it builds the
		// file path from m_propertiesDir and may log localized errors. Its result is not checked,
		// so on failure the system properties stay empty.
		getSystemProperties();
		int ret = createRootDirectory();
		int dirStatus;
		// create the guest profile directory and/or all other necessary pieces
		if (ret == STATUS_ERROR) {
			// Leaves errors true and the current profile as "" with no properties. selectProfile
			// is never reached, and this manager is not registered with SystemProfileManager.
			createEmptyCurrentProfile();
			return;
		} else if (ret == STATUS_OK_CREATED) {
			// installing for the first time: create the guest profile
			dirStatus = createProfileDirectory(m_profileRootDir,
					GUEST_PROFILE_NAME);
			if (dirStatus == STATUS_ERROR) {
				createEmptyCurrentProfile();
				return;
			}
			if (createEmptyPropertiesFile(GUEST_PROFILE_NAME) == STATUS_ERROR) {
				createEmptyCurrentProfile();
				return;
			}
			// A null source means the dictionary bundled as a class resource.
			copyDictionary(GUEST_PROFILE_NAME, null);
		} else if (ret == STATUS_OK_EXISTS) {
			// profile root directory already exists
			// create the guest profile directory if necessary
			dirStatus = createProfileDirectory(m_profileRootDir,
					GUEST_PROFILE_NAME);
			if (dirStatus == STATUS_ERROR) {
				createEmptyCurrentProfile();
				return;
			} else if (dirStatus == STATUS_OK_CREATED) {
				/*
				 * guest profile directory did not exist and was created ==>create
				 * empty properties and dictionary files
				 */
				if (createEmptyPropertiesFile(GUEST_PROFILE_NAME) == STATUS_ERROR) {
					createEmptyCurrentProfile();
					return;
				}
				copyDictionary(GUEST_PROFILE_NAME, null);
			} else if (dirStatus == STATUS_OK_EXISTS) {
				/*
				 * Guest profile directory already existed so create any missing
				 * properties and/or dictionary files.
				 */
				if (createEmptyPropertiesFile(GUEST_PROFILE_NAME) == STATUS_ERROR) {
					createEmptyCurrentProfile();
					return;
				}
				copyDictionary(GUEST_PROFILE_NAME, null);
			}
		}
		// Registered only after initialization succeeded, so only fully initialized managers take
		// part in delete vetoes.
		SystemProfileManager.getInstance().addProfileManager(this);
		// This is the only place errors is cleared. Until here doSaveProfile refuses every save,
		// and selectProfile, setupToEditProfile and getAllProfileNames skip disk access. On any
		// early return above, the manager stays in that state.
		errors = false;
		// By this point, the profile list should be correct, so we can set the user
		// back to the last used profile
		String p = getSysProperty(UserProperty.ProfileName);
		// we need to check here because the user may have manually deleted the
		// profile directory
		if ((p != null) && (profileExists(p))) {
			// m_curProfile is still null here, so selectProfile skips saving a previous profile.
			selectProfile(p);
		} else {
			selectProfile(GUEST_PROFILE_NAME);
		}
	}
	
	/**
	 * Called by an application (typically during close time) to destroy this
	 * profile manager.
	 */
	public void stop() {
		SystemProfileManager.getInstance().removeProfileManager(this);
	}

	/**
	 * Only vetoes requests fired by other managers. A manager never blocks its own request, even
	 * for its own current profile.
	 */
	public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
		if (e.getSource() == this) {
			return;
		}
		String pname = (String) e.getNewValue();
		// The new value carries the requested profile name. Only the current profile is protected;
		// the alternate profile of this manager is not checked.
		if (m_curProfile.equals(pname)) {
			throw new PropertyVetoException("Profile in use by another Profile Manager.", e);
		}
	}
	
	public static void main(String[] args) {
		DefaultProfileManager pmgr = (DefaultProfileManager) getInstance();

		// Stops early because every save would be refused after an initialization error.
		if (pmgr.getErrors()) {
			System.out.println("main(): Detected errors, aborting!");
			return;
		}

		/*
		 * Add a dummy listener
		 */
		pmgr.addProfileChangeListener(new ProfileChangeListener () {
			public void profileNameChange(ProfileChangeEvent e) {
				System.out.println("*** Profile name change event received! The new profile is: '" +
									e.getProfileName() + "'.");
			}
			public void propertyChange(ProfileChangeEvent e) {
				System.out
						.println("*** Property change event received! The property that changed is: '"
										+ e.getProperty() + "'.");
			}

		});

		/*
		 * Tests to run.
		 *  1. Select profile "alfredo" and list all of the properties
		 *     - test with get/setProperty, get/setBooleanProperty
		 *     - save it
		 *  2. Select alternate profile "joe", save it as "Tony" and copy it to
		 *     a new profile "ed"
		 */

		if (pmgr.profileExists("alfredo")
				|| pmgr.profileExists("joe")) {

			/* PART 1
			 * NOTE: change the 'selectProfile' call to select any profiles that you
			 * have available on your system to test with.
			 */
			System.out.println("Changing profile to 'alfredo'");
			pmgr.selectProfile("alfredo");
			System.out.println("The current profile is '" +
							pmgr.getProfileName() + "'");
			System.out.println("There are '" + pmgr.getPropertyCount() + "' properties");
			System.out.println("The property names are: ");
			for (Iterator iter = pmgr.getPropertyNames().iterator();
							iter.hasNext(); ) {
				String s = (String) iter.next();
				System.out.println("  " + s + " \t= " + pmgr.getProperty(s));
			}
			System.out.println("Getting Status Of Completenes with no value set, def=true: " +
							pmgr.getBooleanProperty(
										UserProperty.StatusOfCompleteness, 
										true));
			boolean b = false;
			System.out.println("Changing 'Status Of Completeness' to a boolean value '" + b + "'");
			pmgr.setProperty(UserProperty.StatusOfCompleteness, b);
			System.out.println("Getting Status Of Completenes with value set, def=true: " +
							pmgr.getBooleanProperty(UserProperty.StatusOfCompleteness, true));
			// Test a property
			System.out.println("  " + UserProperty.ItemExpanded.toString() +
				" \t= " + pmgr.getProperty(UserProperty.ItemExpanded));

			pmgr.saveProfile();

			/*
			 * PART 2
			 */
			System.out.println("Selecting alternate profile 'joe'");
			pmgr.selectAltProfile("joe");
			System.out.println("Saving 'joe' as 'Tony'");
			pmgr.saveAltProfileAs("Tony");
			System.out.println("Copying profile 'joe' to 'ed'");
			if (pmgr.profileExists("ed")) {
				System.out.println("profile 'ed' already exists!");
			} else {
				pmgr.copyProfile("joe", "ed");
			}
		} else {
			System.out.println("You must have profiles 'alfredo' and 'joe' to run this test!");
		}
	}

	/**
	 * Any file or directory with that name counts. Whether it holds a valid profile is checked by
	 * isValidProfile.
	 */
	public boolean profileExists(String name) {
		File f = new File(m_profileRootDir + filesep + name);
		return f.exists();
	}

	/**
	 * Returns the number of properties in the current user profile.
	 * 
	 * @return The number of properties in the current user profile.
	 * @see java.util.Hashtable#size()
	 */
	public int getPropertyCount() {
		return m_curProperties.size();
	}

	/**
	 * Returns the property names, which are Strings, in the current user
	 * profile.
	 * 
	 * @return The property names, which are Strings, in the current user
	 *         profile.
	 * @see java.util.Hashtable#keySet()
	 */
	public Collection getPropertyNames() {
		return m_curProperties.keySet();
	}

	/**
	 * Retrieves a String property from the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param prop
	 *            The string Idenfier of the property.
	 * @see #getProperty(UserProperty, String)
	 */
	public String getProperty(UserProperty prop) {
		return getProperty(prop.toString());
	}

	/**
	 * Retrieves a String property from the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param prop
	 *            The string Idenfier of the property.
	 * @param defaultVal
	 *            The default value to return if the property does not exist or
	 *            is null.
	 */
	public String getProperty(UserProperty prop, String defaultVal) {
		return getProperty(prop.toString(), defaultVal);
	}

	/**
	 * Retrieves a String property from the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param prop
	 *            The string Idenfier of the property.
	 * @param defaultVal
	 *            The default value to return if the property does not exist or
	 *            is null.
	 */
	public String getProperty(String prop, String defaultVal) {
		// def is used only for an absent key. An empty stored value is returned as is.
		String ret = (m_curProperties.getProperty(prop) != null) 
						? m_curProperties.getProperty(prop)
						: defaultVal;
		return ret;
	}

	/**
	 * Retrieves a String property from the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param prop
	 *            The string Idenfier of the property.
	 */
	public String getProperty(String prop) {
		return m_curProperties.getProperty(prop);
	}

	/**
	 * Copies the dictionary to the profile directory of <I>profile</I> from
	 * the profile directory of <I>srcProfile</I>. If the destination
	 * dictionary already exists, nothing is copied.
	 * <P>
	 * If <I>profile</I> is equal to "guest", no warning is logged when the
	 * dictionary already exists.
	 * 
	 * @param profile
	 *            The destination profile
	 * @param srcProfile
	 *            The source profile or 'null' if this is to come from the default dictionary.
	 * @return <code>true</code> for a successful copy, <code>false</code>
	 *         otherwise.
	 */
	public boolean copyDictionary(String profile, String srcProfile) {
		String dictFilename = 
				m_profileRootDir + filesep + profile + filesep + DEFAULT_DICTIONARY;
		String spellDir = "";
		File fsrc = null;
		
		if (srcProfile != null) {
			spellDir = m_profileRootDir + filesep + srcProfile;
			fsrc = new File(spellDir + filesep + DEFAULT_DICTIONARY);
		}
		File fdst = new File(dictFilename);

		// If the dictionary already exists, don't copy it.
		if (fdst.exists()) {
			// if it's not the guest profile, write a message to if user happens
			// to be taking a look into the log file.
			if (! profile.equals(GUEST_PROFILE_NAME)) {
				Object[] args = { profile };
				String msg = MessageFormat.format(
	    			  		m_bundle.getString("Profile.warning.dictionaryExists.msg"),
	    			  		args);
				m_logger.log(Level.WARNING, msg);
			}
			return true;
		}
		
		if (srcProfile == null) {
			try {
				if (copyDictionaryToFile("DefaultDictionary", dictFilename)) {
					return true;
				} else {
					return false;
				}
			} catch (FileNotFoundException fe) {
				Object[] args = { profile };
				String msg = MessageFormat.format(
    			  		m_bundle.getString("Profile.error.copyDictionary.msg2"),
    			  		args);
				severeError(msg, msg + "\nFileNotFoundException: dictionary filename = '" +
						dictFilename);
				return false;
			} catch (IOException e) {
				Object[] args = { profile };
				String msg = MessageFormat.format(
    			  		m_bundle.getString("Profile.error.copyDictionary.msg2"),
    			  		args);
				severeError(msg, msg + "\nIOException: dictionary filename = '" +
						dictFilename);
				return false;
			}
		} else {
			try {
				FileCopy.copy(fsrc, fdst);
				return true;
			} catch (IOException e) {
				Object[] args = { profile };
				String msg = MessageFormat.format(
	    			  		m_bundle.getString("Profile.error.copyDictionary.msg"),
	    			  		args);
				severeError(msg, null);
				return false;
			}
		}
	}

	/**
	 * Performs logging of a severe error message.
	 * 
	 * @param message Message to log.
	 * @param logMessage Message to log. If this is not null, then this is logged instead of
	 * 		  @link{message}.	
	 */
	protected void severeError(String message, String logMessage) {
		error(Level.SEVERE, message, logMessage);
	}
	protected void warningError(String message, String logMessage) {
		error(Level.WARNING, message, logMessage);
	}

	/**
	 * When logMessage is given it replaces message in the log, so it can carry extra detail such
	 * as file names.
	 */
	protected void error(Level l, String message, String logMessage) {
		if (logMessage != null) {
    		m_logger.log(l, logMessage);
		} else {
    		m_logger.log(l, message);
		}
	}
	
	/**
	 * Writes the default dictionary to a file
	 * 
	 * @param key
	 *            The property name (key) for the dictionary.
	 * @param filename
	 *            The filename (outfile) to create.
	 * @return <code>true</code> for a successful write, <code>false</code>
	 *         otherwise.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private boolean copyDictionaryToFile(String key, String filename)
			throws IOException, FileNotFoundException {
		// The relative name resolves against this class's package, i.e.
		// com/ti/eps/util/profiles/resources/SNDSPELL.JDX on the classpath.
		InputStream is = this.getClass().getResourceAsStream(
				"resources/SNDSPELL.JDX");
		if (is != null) {
			try {
				byte[] buf = new byte[1024];
				FileOutputStream out = new FileOutputStream(filename);
				try {
					int nRead;
					// Only nRead bytes are written, since the last read may fill just part of the
					// buffer.
					while ((nRead = is.read(buf, 0, buf.length)) != -1) {
						out.write(buf, 0, nRead);
					}
				} finally {
					// Closed in nested finally blocks: the output before the input. The input is
					// closed even if opening the output fails.
					out.close();
				}
			} finally {
				is.close();
			}
		} else {
			// A missing resource returns false instead of throwing; the caller reports it as a
			// failed copy.
			String msg = m_bundle.getString("Profile.error.copyDictionaryToFile.msg");
			severeError(msg, msg + "\nCheck Utilities.jar to make sure dictionary resource exists");
			return false;
		}
		return true;
	}

	/**
	 * The location of the root directory where the profiles are contained in.
	 */
	private String getProfileDir() {
		return m_profileRootDir;
	}
	
	/**
	 * Set the location of the root directory where the profiles are contained.
	 * 
	 * @param dir root directory for all profiles.
	 */
	public void setProfileDir(String dir) {
		m_profileRootDir = dir;
	}
	
	/**
	 * The directory containing the system properties file.
	 */
	private String getAppPropertiesDir() {
		return m_propertiesDir;
	}
	
	public void setAppPropertiesDir(String dir) {
		m_propertiesDir = dir;
	}
	
	public String getProfilePath(String profile) {
		// For example, a root of "/home/u/profiles" and profile "joe" give
		// "/home/u/profiles/joe/user.properties" on Unix.
		return m_profileRootDir + filesep + profile + filesep + PROFILE_FILENAME;
	}

	/**
	 * Gets a property from the alternate profile. 
	 */
	public String getAltProperty(UserProperty prop) {
		return m_altProperties.getProperty(prop.toString());
	}

	/**
	 * Gets a property from a profile imported into memory. 
	 */
	public String getTmpProperty(String profile, UserProperty prop) {
		if (!openTmpProfile(profile)) {
			return null;
		}
		return m_tmpProperties.getProperty(prop.toString());
	}

	/**
	 * Despite its name, reads a property from a profile imported temporarily
	 * into memory; nothing is set. 
	 */
	public String setTmpProperty(String profile, UserProperty prop) {
		if (!openTmpProfile(profile)) {
			return null;
		}
		return m_tmpProperties.getProperty(prop.toString());
	}

	/**
	 * Open and read the contents of profile. The contents are stored in the 
	 * member variable properties @link{m_tmpProperties} and the profile name is stored in
	 * @link{m_tmpProfile}.
	 * 
	 * @param pname Name of the temporary profile to open.
	 * @return true if successful, false otherwise.
	 */
	public boolean openTmpProfile(String pname) {
		boolean ret = true;
		
		// Reloads only when a different name is requested. Repeated calls for the same profile
		// reuse the already loaded properties and do not see later changes on disk.
		if (!m_tmpProfile.equals(pname)) {
			m_tmpProfile = pname;
			m_tmpProperties = new SessionableProperties();
			FileInputStream in = null;
			String tmpProperties = getProfilePath(pname);
			File pFile = new File(tmpProperties);
			try {
				  in = new FileInputStream(pFile);
				  m_tmpProperties.load(in);
			}
			catch (IOException ex) {
				Object[] args = { pname };
				String msg = MessageFormat.format(
    			  		m_bundle.getString("Profile.warning.notFound2.msg"),
    			  		args);
				warningError(msg, null);
				m_tmpProfile = "";
				ret = false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ex) {};
				}
			}
		}
		return ret;
	}

    public Rectangle getRectangleProperty(UserProperty prop) {
		return getRectangleProperty(prop.toString());
	}

	public Rectangle getRectangleProperty(String prop) {
		String val = m_curProperties.getProperty(prop);
		if (val == null) {
			return null;
		}
		// The expected format is "x y w h", for example "10 20 300 200". Missing tokens read as 0,
		// and a non-integer token throws NumberFormatException.
		StringTokenizer st = new StringTokenizer(val);
		int ivals[] = new int[4];
		int i = 0;
		while (st.hasMoreTokens()) {
			ivals[i++] = new Integer(st.nextToken()).intValue();
		}
		return new Rectangle(ivals[0], ivals[1], ivals[2], ivals[3]);
	}

	public Dimension getDimensionProperty(UserProperty prop) {
		return getDimensionProperty(prop.toString());
	}

	public Dimension getDimensionProperty(String prop) {
		String val = m_curProperties.getProperty(prop);
		if (val == null) {
			return null;
		}
		// The expected format is "w h", for example "640 480". A missing height reads as 0.
		StringTokenizer st = new StringTokenizer(val);
		int ivals[] = new int[2];
		int i = 0;
		while (st.hasMoreTokens()) {
			ivals[i++] = new Integer(st.nextToken()).intValue();
		}
		return new Dimension(ivals[0], ivals[1]);
	}

	public boolean getBooleanProperty(UserProperty prop, boolean def) {
		return getBooleanProperty(prop.toString(), def);
	}

	public boolean getBooleanProperty(String prop, boolean def) {
		String val = m_curProperties.getProperty(prop);
		if (val == null) {
			return def;
		}
		// Only "true", ignoring case, gives true. Any other stored value, such as "yes", gives
		// false, not def.
		return Boolean.valueOf(val).booleanValue();
	}

	public int getIntegerProperty(UserProperty prop, int def) {
		return getIntegerProperty(prop.toString(), def);
	}

	public int getIntegerProperty(String prop, int def) {
		String val = m_curProperties.getProperty(prop);
		if (val == null) {
			return def;
		}
		// def applies only to an absent key. A non-numeric value throws NumberFormatException.
		return Integer.valueOf(val).intValue();
	}

	/**
	 * Sets a String property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param val
	 *            The property to set.
	 */
	public void setProperty(String key, String val) {
		m_curProperties.setProperty(key, val);
		// type 2: user profile property
		sendChangeEvent(getProfileName(), null, key, val, 2);
	}

	/**
	 * Sets a String property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param val
	 *            The property to set.
	 * @see #setProperty(String, String)
	 */
	public void setProperty(UserProperty key, String val) {
		setProperty(key.toString(), val);
	}

	/**
	 * Sets a rectangle property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param r
	 *            The Rectangle property to set.
	 * @see #setProperty(String, Rectangle)
	 */
	public void setProperty(UserProperty key, Rectangle r) {
		setProperty(key.toString(), r);
	}

	/**
	 * Sets a rectangle property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param r
	 *            The Rectangle property to set.
	 */
	public void setProperty(String key, Rectangle r) {
		// Fractional values are truncated to int. This writes the format getRectangleProperty
		// reads back.
		String val = ((int) r.getX() + " " + (int) r.getY() + " "
				+ (int) r.getWidth() + " " + (int) r.getHeight());
		setProperty(key.toString(), val);
	}

	/**
	 * Sets a boolean property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param b
	 *            The boolean property to set.
	 * @see #setProperty(String, boolean)
	 */
	public void setProperty(UserProperty key, boolean b) {
		setProperty(key.toString(), b);
	}

	/**
	 * Sets a boolean property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param b
	 *            The boolean property to set.
	 */
	public void setProperty(String key, boolean b) {
		setProperty(key, Boolean.toString(b));
	}

	/**
	 * Sets a Integer property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param i
	 *            The int property to set.
	 * @see #setProperty(String, int)
	 */
	public void setProperty(UserProperty key, int i) {
		setProperty(key.toString(), i);
	}

	/**
	 * Sets a Integer property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param i
	 *            The int property to set.
	 */
	public void setProperty(String key, int i) {
		setProperty(key.toString(), Integer.toString(i));
	}

	/**
	 * Sets a Dimension property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param d
	 *            The Dimension property to set.
	 * @see #setProperty(String, Dimension)
	 */
	public void setProperty(UserProperty key, Dimension d) {
		setProperty(key.toString(), d);
	}

	/**
	 * Sets a Dimension property in the current user profile based upon the
	 * specified Idenfiers.
	 * 
	 * @param key
	 *            The string Idenfier of the property.
	 * @param d
	 *            The Dimension property to set.
	 */
	public void setProperty(String key, Dimension d) {
		// Written as "width height", for example "640 480", which getDimensionProperty reads back.
		String val = ((int) d.getWidth() + " " + (int) d.getHeight());
		setProperty(key, val);
	}

	/**
	 * Retrieves a String property from the alternate user profile based upon
	 * the specified Idenfiers.
	 * 
	 * @param prop
	 *            The string Idenfier of the property.
	 */
	public String getAltProperty(String prop) {
		return m_altProperties.getProperty(prop);
	}
	
	/**
	 * Sets a String property in the alternate profile. 
	 * @param key The string Idenfier of the property.
	 * @param val The property to set.
	 */
	public void setAltProperty(String key, String val) {
		m_altProperties.setProperty(key, val);
		// type 2: user profile property
		sendChangeEvent(getAltProfileName(), null, key, val, 2);
	}

	public void setAltProperty(UserProperty key, String val) {
		setAltProperty(key.toString(), val);
	}

	/**
	 * Sets a boolean property in the alternate profile.
	 * 
	 * @param key The string Idenfier of the property.
	 * @param b The boolean property to set.
	 */
	public void setAltProperty(String key, boolean b) {
		setAltProperty(key, Boolean.toString(b));
	}

	/**
	 * Sets an int property in the alternate profile.
	 * 
	 * @param key The string Idenfier of the property.
	 * @param i The int property to set.
	 */
	public void setAltProperty(UserProperty key, int i) {
		setAltProperty(key.toString(), Integer.toString(i));
	}

	/**
	 * Sets a boolean property in the alternate profile. 
	 * @param key The string Idenfier of the property.
	 * @param b The boolean property to set.
	 */
	public void setAltProperty(UserProperty key, boolean b) {
		setAltProperty(key.toString(), Boolean.toString(b));
	}

	/**
	 * Specify whether the specified property should be excluded from storage in
	 * a user profile. This method allows implementers to specify property names
	 * that will only be used for the current session, but not saved to disk
	 * when profiles are saved.
	 */
	public void setSessionProperty(UserProperty key, boolean sessionProperty) {
		if (sessionProperty) {
			// Only the map keys matter; the value is never read. Removing a key that is not
			// present does nothing.
			m_sessionProperties.put(key, key);
		} else {
			m_sessionProperties.remove(key);
		}
	}

	/**
	 * Specify whether the specified property should be excluded from storage in
	 * a user profile. This method allows implementers to specify property names
	 * that will only be used for the current session, but not saved to disk
	 * when profiles are saved.
	 */
	public void setSessionProperty(String key, boolean sessionProperty) {
		if (sessionProperty) {
			m_sessionProperties.put(key, key);
		} else {
			m_sessionProperties.remove(key);
		}
	}

	/**
	 * Sets the specified property in the system profile.
	 * 
	 * @param key
	 *            The property to set.
	 * @param val
	 *            The value of the property to set.
	 * @see #setSysProperty(String, String)
	 */
	public void setSysProperty(UserProperty key, String val) {
		// Every system property change is written to disk at once, and listeners are notified
		// after the save.
		m_sysProperties.setProperty(key.toString(), val);
		saveSysProfile();
		// type 1: system property
		sendChangeEvent(getProfileName(), key, key.toString(), val, 1);
	}

	/**
	 * Sets the specified property in the system profile.
	 * 
	 * @param key
	 *            The property to set.
	 * @param val
	 *            The value of the property to set.
	 */
	public void setSysProperty(String key, String val) {
		m_sysProperties.setProperty(key, val);
		saveSysProfile();
		// type 1: system property
		sendChangeEvent(getProfileName(), null, key, val, 1);
	}

	/**
	 * Retrieves the String property from the system profile as referenced by
	 * the specified key.
	 * 
	 * @see #getSysProperty(String)
	 */
	public String getSysProperty(UserProperty prop) {
		return getSysProperty(prop.toString());
	}

	/**
	 * Retrieves the String property from the system profile as referenced by
	 * the specified key.
	 */
	public String getSysProperty(String prop) {
		return m_sysProperties.getProperty(prop);
	}

	/**
	 * Return the name of the current user profile.
	 * 
	 * @return The name of the current user profile, or null if nothing has
	 *         yet been set.
	 */
	public String getProfileName() {
		return m_curProfile;
	}

	/**
	 * Return the name of the alternate user profile.
	 * 
	 * @return The name of the alternate user profile, or an empty string if
	 *         nothing has yet been set.
	 */
	public String getAltProfileName() {
		return m_altProfile;
	}

	/**
	 * Reloads the current profile from disk into memory.
	 */
	public void reloadProfile() {
		if (m_curProperties == null) {
			return;
		}

		FileInputStream in = null;
		String pPath = getProfilePath(m_curProfile);
		File pFile = new File(pPath);
		try {
			in = new FileInputStream(pFile);
			m_curProperties.load(in);
		}
		catch (IOException ex) {
			Object[] args = { m_curProfile };
			String msg = MessageFormat.format(
    			  		m_bundle.getString("Profile.warning.notFound.msg"),
    			  		args);
			warningError(msg, null);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {};
			}
		}
	}
	
	public void selectProfile(String name) {
		// The previous profile is saved before switching. A failed save does not stop the switch,
		// so unsaved changes to it are dropped.
		if (m_curProfile != null) {
			if (! saveProfile()) {
				// provide warning message that current profile couldn't be saved
			}
		}

		// record the last selected profile
		setSysProperty(UserProperty.ProfileName, name);
		m_curProfile = name;
		// A fresh set, so keys from the previously selected profile never carry over.
		m_curProperties = new SessionableProperties();
		if (!errors) {
			FileInputStream in = null;
			String userProperties = getProfilePath(name);
			File pFile = new File(userProperties);
			try {
				in = new FileInputStream(pFile);
				m_curProperties.load(in);
			}
			catch (IOException ex) {
				/* If we could not load the selected profile, then fall back to the
				 * guest profile name.
				 */
				if (! name.equals("guest")) {
					Object[] args = { name };
					String msg = MessageFormat.format(
	    			  		m_bundle.getString("Profile.warning.notFound.msg"),
	    			  		args);
					warningError(msg, null);
					m_curProfile = GUEST_PROFILE_NAME;
					m_curProperties = new SessionableProperties();
					reloadProfile();
				}
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ex) {};
				}
			}
		}
		// Listeners are notified even when loading failed or errors is set. They must check the
		// error flag on the event.
		ProfileChangeEvent event = new ProfileChangeEvent(this);
		event.setProfileName(m_curProfile);
		event.setError(errors);
		fireProfileChangeEvent(event);
	}

	/**
	 * Sets up to edit alternate profile defined by profile "name".
	 * If the currently selected profile is also the profile to be edited, then
	 * the current propertie are copied to the altProperties object.
	 * 
	 * @param name String specifying the profile to be edited.
	 */
	public void setupToEditProfile(String name) {
		boolean editingCurrent = false;

		m_altProfile = name;
		m_altProperties = new SessionableProperties();
		
		// Are we editing profile that we are currently runnin?
		// If so, copy properties to edit to avoid de-synching
		// m_property with what is on disk.
		if (name.equals(m_curProfile)) {
			editingCurrent = true;

			// copy current properties and work on the duplicate
			Enumeration e = m_curProperties.propertyNames();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				m_altProperties.setProperty(key,
						m_curProperties.getProperty(key));
			}
		}
		if (!errors) {
			if (!editingCurrent) {
				FileInputStream in = null;
				String userProperties = getProfilePath(name);
				File pFile = new File(userProperties);
				try {
						in = new FileInputStream(pFile);
						m_altProperties.load(in);
				}
				catch (IOException ex) {
					Object[] args = { name };
					String msg = MessageFormat.format(
		    			  		m_bundle.getString("Profile.warning.notFound2.msg"),
		    			  		args);
					warningError(msg, null);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException ex) {};
					}
				}
			}
		}
	}
	

	/**
	 * Select an alternate profile defined by profile "name".
	 */
	public void selectAltProfile(String name) {
		// m_altProperties should always be a new instance of SessionableProperties!
		m_altProperties = new SessionableProperties();
		m_altProfile = name;

		// An empty name clears the alternate profile without touching disk. updateProfileProperty
		// treats "" as no alternate profile.
		if (name.equals("")) {
			return;
		}

		if (!errors) {
			FileInputStream in = null;
			String userProperties = getProfilePath(name);
			File pFile = new File(userProperties);
			try {
				  in = new FileInputStream(pFile);
				  m_altProperties.load(in);
			}
			catch (IOException ex) {
				Object[] args = { name };
				String msg = MessageFormat.format(
    			  		m_bundle.getString("Profile.warning.notFound2.msg"),
    			  		args);
				severeError(msg, null);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ex) {};
				}
			}
		}
	}

	/**
	 * Returns the java.util.Properties object representing the current user
	 * profile.
	 * 
	 * @return The java.util.Properties object representing the current user
	 *         profile.
	 * @see java.util.Properties
	 */
	public Properties getProperties() {
		// A copy, so changes to the returned object do not reach the current profile.
		return (Properties) (m_curProperties.clone());
	}

	/**
	 * Returns a List of current user profile names as Strings. All profiles are
	 * subdirectories of the profile root directory. Subdirectories that are not
	 * valid profiles are skipped and logged.
	 * 
	 * @return A List of Strings representing the current user profile names.
	 * @see isValidProfile
	 */
	public List getAllProfileNames() {
		ArrayList alist = new ArrayList();

		if (!errors) {
			File tmp = new File(m_profileRootDir);
			// Reached only when errors is false, which means the root directory existed or was
			// created during construction.
			File[] flist = tmp.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					if (isValidProfile(flist[i].getName())) {
						alist.add(flist[i].getName());
					} else {
						Object[] args = { flist[i].getName() };
						String msg = MessageFormat.format(
			    			  		m_bundle.getString("Profile.warning.invalidProfile.msg"),
			    			  		args);

			    		m_logger.log(Level.WARNING, msg);
					}
				}
			}
		}
		return alist;
	}

	/**
	 * Determine is profile name is a profile, i.e. its directory contains both
	 * the properties file and the dictionary.
	 *  
	 * @param name Name of the profile to validate.
	 * @return true if this is a valid profile, otherwise false.
	 */
	public boolean isValidProfile(String name) {
		File pdir = new File(m_profileRootDir + File.separator + name);

		File[] pfiles = pdir.listFiles();
		boolean dictFound = false;
		boolean propFound = false;
		for (int j = 0; j < pfiles.length; j++) {
			// Names are compared exactly and case-sensitively. Both files must be present for the
			// profile to count.
			if (pfiles[j].getName().equals("user.properties")) {
				propFound = true;
			} else if (pfiles[j].getName().equals("SNDSPELL.JDX")) {
				dictFound = true;
			}
		}
		if (propFound && dictFound) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Flag that indicates whether there were any initialization errors when the
	 * profile manager was loaded.
	 * 
	 * @param e
	 *            Indicates whether there were any initialization profile manager
	 *            errors.
	 */
	protected void setErrors(boolean e) {
		errors = e;
	}

	/**
	 * Retrieves the flag that indicates whether there were any initialization
	 * errors when the profile manager was loaded.
	 * 
	 * @return The flag that indicates whether there were any initialization
	 *         profile manager errors.
	 */
	public boolean getErrors() {
		return errors;
	}

	/**
	 * Saves the currently selected user profile and its properties back to disk.
	 * 
	 * @return <code>true</code> if the profile was saved, <code>false</code>
	 *         if there were errors.
	 */
	public boolean saveProfile() {
		return doSaveProfile(m_curProfile, m_curProperties);
	}

	/**
	 * Saves the system profile properties back to disk.
	 * 
	 * @return <code>true</code> if the system profile was saved,
	 *         <code>false</code> if there were errors.
	 */
	public boolean saveSysProfile() {
		return doSaveProfile(null, m_sysProperties);
	}

	/**
	 * Saves the user profile and the system profile back to disk.
	 * 
	 * @return <code>true</code> if the profiles were saved, <code>false</code>
	 *         if there were errors.
	 */
	public boolean saveAllProfiles() {
		// Both saves always run, so a failed user-profile save does not skip the system save.
		boolean r1 = saveProfile();
		boolean r2 = saveSysProfile();

		if (r1 && r2) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Saves user profile corresponding to the alternate profile name and its
	 * properties back to disk.
	 * 
	 * @return <code>true</code> if the profile was saved, <code>false</code>
	 *         if there were errors.
	 * @see #getAltProfileName
	 * @see #setupToEditProfile
	 */
	public boolean saveAltProfile() {
		return doSaveProfile(m_altProfile, m_altProperties);
	}

	/**
	 * Saves the alternate profile properties under a new profile name without
	 * copying the default dictionary into a newly created profile.
	 * 
	 * @param name Name of new profile.
	 * @return <code>true</code> if the profile was saved, <code>false</code>
	 *         if there were errors.
	 */
	public boolean saveNewProfile(String name) {
		return saveAltProfileAs(name, null, false);
	}

	/**
	 * Saves the user profile corresponding to the alternate profile name and
	 * associated properties back to disk, but to a new profile name. If the new
	 * profile does not exist, it is created with the default dictionary.
	 * 
	 * @param name
	 *            The new name of the profile.
	 * @return <code>true</code> if the profile was saved, <code>false</code>
	 *         if there were errors.
	 * @see #getAltProfileName
	 * @see #setupToEditProfile
	 */
	public boolean saveAltProfileAs(String name) {
		return saveAltProfileAs(name, null, true);
	}

	/**
	 * Saves the user profile corresponding to the alternate profile name and
	 * associated properties back to disk, but to a new profile name. If the new
	 * profile does not exist, it is created first.
	 * 
	 * @param name
	 *            The new name of the profile.
	 * @return <code>true</code> if the profile was saved, <code>false</code>
	 *         if there were errors.
	 * @see #getAltProfileName
	 * @see #setupToEditProfile
	 */
	public boolean saveAltProfileAs(String name, JDialog diag,
			boolean useDefaultDict) {

		// Names are checked against VALID_PROFILE_NAME_REGEXP before anything is created on disk.
		boolean ret = validateProfileName(name);
		if (!ret) {
			return ret;
		}

		ret = true;
		if (!profileExists(name)) {
			ret = createNewProfile(name, useDefaultDict);
		}

		if (!ret) {
			return ret;
		}

		return doSaveProfile(name, m_altProperties, diag);
	}

	/**
	 * Saves the current profile properties under the given profile name,
	 * creating the profile if it does not exist.
	 */
	public boolean saveProfileAs(String name) {
		boolean ret = true;

		if (!profileExists(name)) {
			ret = createNewProfile(name, true);
		}

		if (!ret) {
			return ret;
		}
		return doSaveProfile(name, m_curProperties);
	}

	/**
	 * Copies a source profile to the destination profile as a new profile. All
	 * properties in this profile are stored as new profile files. If a
	 * destination profile already exists, nothing is copied and false is returned.
	 */
	public boolean copyProfile(String fromProfile, String toProfile) {
		String msg = "";
		// An existing destination is never overwritten. The check happens before any directory is
		// created.
		if (profileExists(toProfile)) {
			Object[] args = { fromProfile, toProfile };
			msg = MessageFormat.format(
		    		m_bundle.getString("Profile.warning.alreadyExists.msg"),
		    		args);
    		m_logger.log(Level.WARNING, msg);
			return false;
		}

		/*
		 * Create the new profile folder
		 */
		if (!createNewProfile(toProfile, false)) {
			return false;
		}

		/*
		 * Copy the dictionary
		 */
		copyDictionary(toProfile, fromProfile);

		/*
		 * Copy the profile
		 */
		Properties props = new Properties();
		FileInputStream in = null;
		String inFilename = getProfilePath(fromProfile);
		File ipFile = new File(inFilename);
		try {
			  in = new FileInputStream(ipFile);
			  props.load(in);
		}
		catch (IOException ex) {
			Object[] args = { fromProfile, toProfile, ipFile.getAbsolutePath() };
			msg = MessageFormat.format(
		  		m_bundle.getString("Profile.error.copyProfileRead.msg"),
		  		args);
			severeError(msg, null);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {};
			}
		}

		FileOutputStream out = null;
		String outFilename = getProfilePath(toProfile);
		File opFile = new File(outFilename);
		try {
			  out = new FileOutputStream(opFile);
			  props.store(out, PROFILE_TITLE + " " + VERSION);
		}
		catch (IOException ex) {
			Object[] args = { fromProfile, toProfile, opFile.getAbsolutePath() };
			msg = MessageFormat.format(
		  		m_bundle.getString("Profile.error.copyProfileWrite.msg"),
		  		args);
			severeError(msg, null);
			return false;
		} finally {
			if (out != null) {
					try {
						out.close();
					} catch (IOException ex) {};
			}
		}
		return true;
	}
	
	/**
	 * Validate a profile name against the allowed characters.
	 * This does not check for duplicates.
	 * @param name Name to be checked.
	 * @return true if profile is valid, otherwise false.
	 */
	public boolean validateProfileName(String name) {
		// Allowed characters are letters, digits, space, underscore and hyphen. Existing profile
		// names are not checked.
		if (! Filename.isValid(name, VALID_PROFILE_NAME_REGEXP)) {
			severeError(m_bundle.getString("Profile.error.invalidChars.msg"),
						null);
			return false;
		}
		return true;
	}

	/**
	 * Reads the system properties from disk, creating the system properties
	 * file with default values if it does not exist.
	 */
	private boolean getSystemProperties() {
		m_sysProperties = new Properties();
		String msg = "";

		File f = new File(m_propertiesDir + filesep + SYS_PROP_FILENAME);
		Object[] args = { f.getAbsolutePath() };
		if (!f.exists()) {
			// On first run the defaults are written by the explicit store below. setSysProperty's
			// own save is refused while errors is still true during construction.
			setSysProperty(UserProperty.ProfileName, GUEST_PROFILE_NAME);
			setSysProperty(UserProperty.UseTILook, "yes");
			setSysProperty(UserProperty.UseTILookExtended_1, "yes");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(f);
				m_sysProperties.store(out, SYS_PROP_TITLE + " " + VERSION);
			} catch (IOException ex) {
				msg = MessageFormat.format(
			  		m_bundle.getString("Profile.error.sysFileCreate.msg"),
			  		args);
				severeError(msg, null);
				return false;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException ex) {};
				}
			}
			return true;
		}

		FileInputStream in = null;
		try {
			  in = new FileInputStream(f);
			  m_sysProperties.load(in);
		}
		catch (IOException ex) {
			msg = MessageFormat.format(
		  		m_bundle.getString("Profile.error.sysFileOpen.msg"),
		  		args);
			severeError(msg, null);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {};
			}
		}
		return true;
	}

	/**
	 * Create a ProfileChangeEvent and send the event to listeners.
	 */
	private void sendChangeEvent(String profileName, UserProperty uKey,
			String sKey, Object value, int type) {
		
		// Type 1 marks a system property, type 2 a user profile property. updateProfileProperty
		// relies on these codes.
		ProfileChangeEvent event = new ProfileChangeEvent(this, profileName,
				sKey, uKey, value, type);
		event.setError(errors);
		fireProfilePropertyChangeEvent(event);
	}

	/**
	 * Creates the root directory where all the user profiles will reside for
	 * this application. Each user profile is contained in a subdirectory that
	 * will be used only by this app. This method does not
	 * change or affect the state of the object in anyway.
	 * <p>
	 * 
	 * @return <code>STATUS_ERROR</code> if an error occurred while attempting to create the
	 *         root directory, <code>STATUS_OK_EXISTS</code> if the root directory already existed,
	 *         <code>STATUS_OK_CREATED</code> if the root directory was successfully
	 *         created.
	 */
	private int createRootDirectory() {
		int status = STATUS_OK_EXISTS;
		File f = new File(m_profileRootDir);
		
		if (! f.exists()) {
			status = STATUS_OK_CREATED;
			// The mkdirs result is not used; exists() afterwards decides between STATUS_OK_CREATED
			// and STATUS_ERROR.
			f.mkdirs();
			if (! f.exists()) {
				Object[] args = { f.getAbsolutePath() };
				String msg = MessageFormat.format(
			  		m_bundle.getString("Profile.error.createDir.msg"),
			  		args);
				severeError(msg, null);
				status = STATUS_ERROR;
			}
		}
		return status;
	}
	
	/**
	 * Creates the subdirectory under the directory <I>dir</I> that will be
	 * used to store all the profile data for an individual user. The caller
	 * must indicate the success of the directory creation operation by keeping
	 * track of the return status. This method does not change or affect the
	 * state of the object in anyway.
	 * <p>
	 * 
	 * @return {@link #STATUS_ERROR}, {@link #STATUS_OK_CREATED}, or
	 *         {@link #STATUS_OK_EXISTS}
	 */
	private int createProfileDirectory(String dir, String name) {
		int status = STATUS_OK_EXISTS;
		String pdir = dir + filesep + name;
		File f = new File(pdir);
		
		if (! f.exists()) {
			status = STATUS_OK_CREATED;
			f.mkdirs();
			if (! f.exists()) {
				Object[] args = { f.getAbsolutePath() };
				String msg = MessageFormat.format(
			  		m_bundle.getString("Profile.error.createDir.msg"),
			  		args);
				severeError(msg, null);
				status = STATUS_ERROR;
			}
		}
		return status;
	}

	/**
	 * Returns the pathname of the properties file of the given profile.
	 */
	public String getPropertyFilePathname(String name) {
		return m_profileRootDir + filesep + name + filesep 
				+ PROFILE_FILENAME;
	}

	/**
	 * Creates the Java .properties file to store user profile data. This method
	 * performs only the physical creation of the file.
	 * 
	 * @return {@link #STATUS_OK_EXISTS} if the file already existed,
	 *         {@link #STATUS_OK_CREATED} if the file was successfully
	 *         created, or {@link #STATUS_ERROR} if the file did not exist and
	 *         could not be created.
	 */
	private int createEmptyPropertiesFile(String profile) {
		int status = STATUS_OK_EXISTS;
		String path = getProfilePath(profile);

		File f = new File(path);
		if (! f.exists()) {
			status = STATUS_OK_CREATED;
			try {
				// Only reached when the file was missing; an I/O failure is reported as
				// STATUS_ERROR.
				f.createNewFile();
			} catch (IOException e) {
				Object[] args = { path };
				String msg = MessageFormat.format(
			  		m_bundle.getString("Profile.error.createFile.msg"),
			  		args);
				severeError(msg, null);
				status = STATUS_ERROR;
			}
		}
		return status;
	}

	/**
	 * Deletes a profile by deleting all contents in the profile's directory and
	 * then the profile's directory. After deleting the profile's directory, the
	 * operation will check to see that the directory actually exists or not --
	 * if the deletion operation was successful, then the directory that was
	 * previously deleted, should not exist.
	 */
	public void deleteProfile(String name) throws PropertyVetoException {

		/* First notify all profile managers that this is asking to delete 
		 * this profile. If any one of the managers objects, then an exception
		 * is thrown and the profile is not deleted.
		 */
		SystemProfileManager.getInstance().
				fireVetoableChange(this, "DeleteProfile", "", name);
		
		// get the directory given a profile name
		File dir = new File(m_profileRootDir + filesep + name);

		// delete the profile directory and its contents
		deleteDirectory(dir);

		// verify that the directory does not exist
		if (dir.exists()) {
			// A directory that still exists means part of it could not be deleted. This is only
			// logged; no exception reaches the caller.
			Object[] args = { name };
			String msg = MessageFormat.format(
    			  		m_bundle.getString("Profile.error.deleteProfile.msg"),
    			  			args);
			m_logger.log(Level.WARNING, msg);
		} else {
    		m_logger.log(Level.FINER,
    			"Profile '" + name +"' was deleted");
		}
		
		// Recorded even when the directory could not be removed. doSaveProfile compares against
		// this name when a profile file cannot be created.
		lastDeletedProfile = name;
	}

	/**
	 * Ask all registed listeners to see if this profile is deletable
	 * 
	 * @param name Name of profile to check for deletability.
	 * @return true if all listeners vote yes, false otherwise.
	 */
	public boolean isProfileDeletable(String name) {
		boolean deletable = false;

		// Runs the same veto round as deleteProfile but deletes nothing.
		try {
			SystemProfileManager.getInstance().
				fireVetoableChange(this, "DeleteProfile", "", name);
			deletable = true;
		} catch (PropertyVetoException pve) {
			deletable = false;
		}
		return deletable;
	}

	/**
	 * Recursively deletes a directory and its contents.
	 */
	private void deleteDirectory(File f) {
		// Plain files and missing paths are ignored.
		if (!f.isDirectory()) {
			return;
		}

		File[] flist = f.listFiles();

		if (flist.length == 0) {
			f.delete();
		} else {
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					deleteDirectory(flist[i]);
				} else {
					flist[i].delete();
				}
			}
			// delete() fails without an exception if any child could not be removed, leaving the
			// directory in place.
			f.delete();
		}
	}

	/**
	 * Creates a new profile directory and initializes it. Call this
	 * method when ONLY creating a new profile. If the application is doing the
	 * directory tree structure, then call createProfileDirectory and then copy
	 * the dictionary.
	 * 
	 * @param name Name of the new profile.
	 * @param copyDict If true then copy the dictionary, otherwise don't.
	 */
	private boolean createNewProfile(String name, boolean copyDict) {
		String fname = m_profileRootDir + filesep + name;
		File f = new File(fname);

		// mkdirs returns false for an existing directory, so success is judged by exists(). An
		// already existing profile directory is accepted.
		f.mkdirs();
		if (! f.exists()) {
			Object[] args = { f.getAbsolutePath() };
			String msg = MessageFormat.format(
		  		m_bundle.getString("Profile.error.createDir.msg"),
		  		args);
			severeError(msg, null);
			return false;
		} else {
    		m_logger.log(Level.FINER,
    			"Profile '" + name +"' was created");
		}
		boolean ret = true;
		
		if (copyDict) {
			ret = copyDictionary(name, null);
		}
		return ret;
	}

	/**
	 * saves the sys or student profile back to disk
	 * 
	 * @param profile
	 *            The profile name. If the profile is
	 *            <code>null</code>, then the system profile is
	 *            stored to disk.
	 * @param properties
	 *            The properties to store to disk.
	 * @return <code>true</code> if the properties were stored to disk,
	 *         <code>false</code> otherwise.
	 */
	private boolean doSaveProfile(String profile, Properties properties) {
		return doSaveProfile(profile, properties, null);
	}

	/**
	 * saves the sys or student profile back to disk
	 * 
	 * @param profile
	 *            The profile name. If the profile is
	 *            <code>null</code>, then the system profile is
	 *            stored to disk.
	 * @param properties
	 *            The properties to store to disk.
	 * @param diag
	 *            A parent dialog for error reporting (currently unused).
	 * @return <code>true</code> if the properties were stored to disk,
	 *         <code>false</code> otherwise.
	 */
	private boolean doSaveProfile(String profile, Properties properties,
			JDialog diag) {
		// While initialization errors are flagged, every save is refused, including the system
		// file.
		if (errors) {
			severeError(m_bundle.getString("Profile.error.initProblems.msg"),
						null);
			return false;
		}

		String pname = profile;
		String fname;

		if (profile != null) {
			fname = getProfilePath(profile);
		} else {
			fname = m_propertiesDir + filesep + SYS_PROP_FILENAME;
			pname = "System";
		}

		File pFile = new File(fname);

		// create the properties file if needed
		if (!pFile.exists()) {
			try {
				pFile.createNewFile();
			}
			catch (IOException ex) {
				if (profile != null) {
					if (!lastDeletedProfile.equals(profile)) {
					}
				} else {
					Object[] args = { pFile.getAbsolutePath() };
					String msg = MessageFormat.format(
				    		m_bundle.getString("Profile.error.sysFileSave.msg"),
				    		args);
					severeError(msg, null);
				}
				return false;
			}
		}

		FileOutputStream out = null;
		try {
			  out = new FileOutputStream(pFile);
			  // User profiles drop session properties on save. The system file is written with
			  // every key.
			  if (profile != null) {
				  ((SessionableProperties) properties).store(out, PROFILE_TITLE + " " + VERSION,
																		m_sessionProperties);
			  } else {
				  properties.store(out, SYS_PROP_TITLE + " " + VERSION);
			  }
		} catch (IOException ex) {
			m_logger.log(Level.SEVERE,
				m_bundle.getString("Profile.error.generalSaveProblem.msg"));
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex) {};
			}
		}
		return true;
	}

	/*
	 * Method called when an initialization error occurred and we have no choice
	 * but to set the name to a blank (and empty property set)
	 */
	private void createEmptyCurrentProfile() {
		// "" rather than null, so getProfileName().equals(...) in updateProfileProperty never
		// meets a null.
		m_curProfile = "";
		m_curProperties = new SessionableProperties();
	}

	/**
	 * Applies a property change described by the event to the system
	 * properties, or to the current and/or alternate profile properties when
	 * the event refers to those profiles.
	 * 
	 * @param event The event being processed that indicates that one of possibly
	 * 		  many attribute have changed in the currently selected profile.
	 * 
	 */
	public void updateProfileProperty(ProfileChangeEvent event) {
		// type 1: system property
		if (event.getType() == 1) {
			// Type 1 (system) changes apply regardless of the profile name in the event.
			m_sysProperties.setProperty(event.getPropertyName(),
										event.getPropertyValue().toString());
		} else {
			// set the value for the current profile (if applicable)
			if ((!getProfileName().equals(""))
					&& (event.getProfileName().equals(getProfileName()))) {

				// prefer the UserProperty key, fall back to the property name
				if (event.getProperty() != null) {
					m_curProperties.setProperty(event.getProperty().toString(),
							event.getPropertyValue().toString());
				} else {
					m_curProperties.setProperty(event.getPropertyName(),
						event.getPropertyValue().toString());
				}
			}

			// set the value for the alternate profile (if applicable)
			if ((!getAltProfileName().equals(""))
					&& (event.getProfileName().equals(getAltProfileName()))) {

				if (event.getProperty() != null) {
					m_altProperties.setProperty(event.getProperty().toString(),
							event.getPropertyValue().toString());
				} else {
					m_altProperties.setProperty(event.getPropertyName().toString(), 
							event.getPropertyValue().toString());
				}
			}
		}
	}

	/**
	 * Register a ProfileChangeListener to receive events. Listeners receive
	 * events in the order in which they were added.
	 * 
	 * @param listener Listener to register for events.
	 */
	public void addProfileChangeListener(ProfileChangeListener listener) {
		eventListeners.add(listener);
	}

	/**
	 * Unregister a ProfileChangeListener so that the listener will be removed from
	 * receiving events. 
	 * @param listener Listener to unregister.
	 */
	public void removeProfileChangeListener(ProfileChangeListener listener) {
		eventListeners.remove(listener);
	}

	/**
	 * Sends a profile name change event to all listeners. A listener that
	 * throws an exception prevents the remaining listeners from receiving it.
	 *  
	 * @param event The event being sent to all listeners
	 */
	private void fireProfileChangeEvent(ProfileChangeEvent event) {
		// Iterates the live list. Adding or removing a listener during dispatch throws
		// ConcurrentModificationException.
		Iterator iter = eventListeners.iterator();
		while (iter.hasNext()) {
			ProfileChangeListener listener = (ProfileChangeListener) iter.next();
			listener.profileNameChange(event);
		}
	}

	public void fireProfilePropertyChangeEvent(ProfileChangeEvent event) {
		Iterator iter = eventListeners.iterator();
		while (iter.hasNext()) {
			ProfileChangeListener listener = (ProfileChangeListener) iter.next();
			listener.propertyChange(event);
		}
	}

	/**
	 * This class extends Properties and provides a mechanism to store properties
	 * as Properties is intended, except now there is the provision of removing
	 * session properties before storing the object. This makes it so session
	 * properties are never stored, yet allows them to be stored in the Properties
	 * object instance.
	 */
	class SessionableProperties extends Properties {
		/**
		 * Stores a clone with the session keys removed, so the in-memory object keeps its session
		 * values after a save. Synchronized like Properties.store, so the clone sees a consistent
		 * table.
		 */
		public synchronized void store(OutputStream out, 
										String header,
										HashMap sessionProperties)
											throws IOException {

			Properties p = (Properties) this.clone();
			Iterator i = sessionProperties.keySet().iterator();
			while (i.hasNext()) {
				// Keys are matched by toString, so a UserProperty registered as a session property
				// removes the same entry as its string name. This matches
				// setProperty(UserProperty, ...), which also stores under toString().
				String o = i.next().toString();
				p.remove(o);
			}
			p.store(out, header);
		}
	}
}
