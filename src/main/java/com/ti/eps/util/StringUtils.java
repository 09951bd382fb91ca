package com.ti.eps.util;

import java.util.Collection;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Static utility class for special string manipulations
 *
 */
public class StringUtils {

	/**
	 * Ensures string is enclosed by quote marks.
	 * @param str system dependendant string
	 * @return quotified string
	 */
	public static String quotify(String str) {
		// Null stays null. Otherwise quotes are added even if present, e.g. abc -> "abc".
		if (str == null) return str;
		return "\"" + str + "\"";
	}
	
	/**
	 * removes enclosing quote marks from system dependant string.
	 * @param str system dependendant string or null
	 * @return unquotified string or null
	 */
	public static String unquotify(String str) {
		// Keeps only what lies between the first and the last quote and drops anything outside
		// them. For example x"ab"y -> ab.
		if (str == null) return str;
		if (str.length() < 2) return str;
		int start = str.indexOf('\"');
		if (start < 0) {
			return str;
		}
		int end = str.lastIndexOf('\"');
		if (end < 0) {
			return str;
		}
		// A single quote mark has no partner, so the string is returned unchanged.
		if (start == end) {
			return str;
		}
		return str.substring(start + 1, end);
	}
	
   /**
     * Converts a Vector to a comma delimited list.
     * @param v - vector to convert
     * @return String - comma delimited list
     */
	public static String buildCSVString(Vector v)
    {
        String str = new String();
        ListIterator li = v.listIterator();
        
        while (li.hasNext())
        {
            String tmpstr = li.next().toString();
            // After next(), previousIndex() is the index of the element just read; 0 means it is
            // the first element, which gets no leading separator.
            str += (li.previousIndex() == 0 ? "" : ", ") +  unquotify(tmpstr);
        }
        return str;
    }

	public static Vector<String> splitWords(String keywords)
	{
		CaseInsensitiveTreeSet<String> set = new CaseInsensitiveTreeSet<String>();
		if ( keywords != null && keywords.length() >0)
		{
			// Whitespace is removed only around commas, so " a, b" yields " a" and "b". Empty
			// pieces such as in "a,,b" are skipped below.
			String keywordsArray[] = keywords.split("\\s*,\\s*");
			for ( String keyword : keywordsArray)
			{
				if ( ! keyword.equals(""))
				{
					set.add(keyword);
				}
			}
		}
		Vector<String> v = new Vector<String>();
		v.addAll(set);
		return v;
	}
	public static String joinWords(Collection<String> keywords)
	{
		StringBuffer buff = new StringBuffer();
		
		for (String keyword : keywords)
		{
			// A lone pair of quote marks counts as an empty keyword and is left out.
			if ("\"\"".equals(keyword))
			{
				continue;
			}
			if (buff.length() > 0 )
			{
				buff.append(", ");
			}
			buff.append(keyword.trim());
		}
		return buff.toString();
	}
}
