package com.ti.eps.util.profiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Joins the items with a separator, a comma here; empty items are dropped when read.
 */
public class ProfileParserAdapter implements ProfileParser {

	private String m_separator;

	public ProfileParserAdapter() {
		this(",");
	}

	protected ProfileParserAdapter(String separator) {
		m_separator = separator;
	}

	public Vector toList(String value) {
		Vector list = new Vector();
		if (value != null) {
			String[] items = value.split(Pattern.quote(m_separator));
			for (int i = 0; i < items.length; i++) {
				if (items[i].length() > 0) {
					list.add(items[i]);
				}
			}
		}
		return list;
	}

	public String toString(List list) {
		StringBuffer sb = new StringBuffer();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			sb.append(iter.next());
			if (iter.hasNext()) {
				sb.append(m_separator);
			}
		}
		return sb.toString();
	}

	public String toStringReverse(List list) {
		List reversed = new ArrayList(list);
		Collections.reverse(reversed);
		return toString(reversed);
	}
}
