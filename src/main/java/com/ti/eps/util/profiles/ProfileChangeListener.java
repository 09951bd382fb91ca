package com.ti.eps.util.profiles;

import java.util.EventListener;

/**
 * Told when another profile is selected and when a profile or system property changes.
 */
public interface ProfileChangeListener extends EventListener {

	public void profileNameChange(ProfileChangeEvent event);

	public void propertyChange(ProfileChangeEvent event);
}
