/*
 * Defines a fixed set of named keys for menu actions, each of whose toString returns its name.
 */
package com.ti.eps.util.platformUtilities;

public class MenuActionKey {
	private final String name;

	private MenuActionKey(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final MenuActionKey About = new MenuActionKey("About");
	public static final MenuActionKey Exit = new MenuActionKey("Exit");
}
