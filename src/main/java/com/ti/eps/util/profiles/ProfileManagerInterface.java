package com.ti.eps.util.profiles;

/**
 * The type under which profile managers are created (see DefaultProfileManager.createInstance).
 */
public interface ProfileManagerInterface {
}
