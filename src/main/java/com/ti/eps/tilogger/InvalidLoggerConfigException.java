package com.ti.eps.tilogger;

/**
 * Thrown when a TILoggerHandler would be added for a component on a logger whose parent or child
 * already has a TILoggerHandler for another component.
 */
public class InvalidLoggerConfigException extends RuntimeException
{
	public InvalidLoggerConfigException(int compID, String name, int otherCompID, String otherName) {
		super("Cannot add a handler for component " + compID + " on logger \"" + name
				+ "\": logger \"" + otherName + "\" has a handler for component " + otherCompID);
	}
}
