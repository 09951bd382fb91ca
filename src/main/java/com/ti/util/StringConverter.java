package com.ti.util;

import java.lang.reflect.Array;

public class StringConverter
{
	/**
	 * Arrays recurse per element, e.g. an int[] of 1 and 2 gives "{1, 2} "; a null object or
	 * element throws.
	 */
	public static String toString(Object obj)
	{
		StringBuffer sb = new StringBuffer("");
		//Find out the type of the object
		Class cls = obj.getClass();
		if (cls.isArray())
		{
			sb.append("{");
			int len = Array.getLength(obj);
			for (int idx = 0; idx < len; idx++)
			{
				Object elem = Array.get(obj, idx);
				elem.getClass();
				String strElem = toString(elem);
				sb.append(strElem);
				if (idx < len - 1)
					sb.append(", ");
			}
			sb.append("} ");
		}
		//This is the leaf level
		else
			sb.append(obj.toString());
		return sb.toString();
	}
}
