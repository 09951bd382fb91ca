package com.ti.eps.util.profiles;

import java.util.EventObject;

/**
 * A profile selection or a property change. Type 1 is a system property, type 2 a user profile
 * property; names are "" when not given.
 */
public class ProfileChangeEvent extends EventObject {

	private String m_profileName = "";

	private String m_propertyName = "";

	private UserProperty m_property;

	private Object m_value;

	private int m_type;

	private boolean m_error;

	public ProfileChangeEvent(Object source) {
		super(source);
	}

	public ProfileChangeEvent(Object source, String profileName, String propertyName,
			UserProperty property, Object value, int type) {
		super(source);
		m_profileName = profileName;
		m_propertyName = propertyName;
		m_property = property;
		m_value = value;
		m_type = type;
	}

	public String getProfileName() {
		return m_profileName;
	}

	public void setProfileName(String profileName) {
		m_profileName = profileName;
	}

	public String getPropertyName() {
		return m_propertyName;
	}

	/**
	 * The changed property, or null when it was set by its name only.
	 */
	public UserProperty getProperty() {
		return m_property;
	}

	public Object getPropertyValue() {
		return m_value;
	}

	public int getType() {
		return m_type;
	}

	public void setError(boolean error) {
		m_error = error;
	}
}
