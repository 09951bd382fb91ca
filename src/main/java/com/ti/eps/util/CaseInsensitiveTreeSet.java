package com.ti.eps.util;

import java.util.Comparator;
import java.util.TreeSet;

/**
 * A sorted set that orders and compares its elements by their text, ignoring case, so "Math" and
 * "math" are kept once.
 */
public class CaseInsensitiveTreeSet<E> extends TreeSet<E> {

	public CaseInsensitiveTreeSet() {
		super(new CaseInsensitiveComparator());
	}

	/**
	 * Compares the toString() of two objects, ignoring case.
	 */
	public static class CaseInsensitiveComparator implements Comparator<Object> {
		public int compare(Object a, Object b) {
			return a.toString().compareToIgnoreCase(b.toString());
		}
	}
}
