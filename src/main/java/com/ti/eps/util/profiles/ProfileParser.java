package com.ti.eps.util.profiles;

import java.util.List;
import java.util.Vector;

/**
 * Turns a list of strings into one profile property value and back.
 */
public interface ProfileParser {

	/**
	 * The items of a value; an empty list for null.
	 */
	public Vector toList(String value);

	public String toString(List list);

	/**
	 * The value of the list in reverse order.
	 */
	public String toStringReverse(List list);
}
