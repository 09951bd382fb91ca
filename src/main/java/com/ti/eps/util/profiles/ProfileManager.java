package com.ti.eps.util.profiles;

/**
 * The profile manager of the application. DefaultProfileManager.createInstance makes the one
 * instance of this class.
 */
public class ProfileManager extends DefaultProfileManager {

	protected ProfileManager(String propertyDir, String profileDir) {
		super(propertyDir, profileDir);
	}

	/**
	 * The instance made by createInstance.
	 */
	public static ProfileManager getInstance() {
		return (ProfileManager) DefaultProfileManager.getInstance();
	}
}
