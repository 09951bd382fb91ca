package com.ti.eps.util.profiles;

/**
 * A profile manager whose property changes SystemProfileManager relays to the other managers.
 */
public interface ProfilePropertyChangeNotifier {

	public void addProfileChangeListener(ProfileChangeListener listener);

	public void removeProfileChangeListener(ProfileChangeListener listener);

	/**
	 * Applies a change made through another manager to this one's properties.
	 */
	public void updateProfileProperty(ProfileChangeEvent event);

	/**
	 * Tells this manager's listeners of a property change.
	 */
	public void fireProfilePropertyChangeEvent(ProfileChangeEvent event);
}
