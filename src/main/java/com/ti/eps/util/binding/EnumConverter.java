package com.ti.eps.util.binding;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * <code>Class</code> enum converter class contructor builds mapping between two
 * arrays.
 * 
 * 
 */
public class EnumConverter<T1, T2> extends AbstractConverter {

	/**
	 * One lookup map for each direction. A value absent from a map converts to null.
	 */
	private Map<T1, T2> mapFromSubject;
	private Map<T2, T1> mapToSubject;

	/**
	 * Create an instance of <code>ENUMCONVERTER</code>
	 * 
	 * @param subject
	 *            {@code ValueModel} that acts as an bound subject
	 * @param subjectVals
	 *            the values of the subject
	 * @param realVals
	 *            the values of the enum
	 */
	public EnumConverter(ValueModel subject, T1[] subjectVals, T2[] realVals) {
		super(subject);
		// subjectVals[i] pairs with realVals[i]. Both arrays are indexed up to each other's
		// length, so they must be the same length. For a repeated key, the later pair wins.
		mapFromSubject = createMapFromArrays(subjectVals, realVals);
		mapToSubject = createMapFromArrays(realVals, subjectVals);
	}

	public EnumConverter(ValueModel subject, Map<T1, T2> mapFromSubject) {
		super(subject);
		// The map is kept as given, not copied. Later changes to it reach convertFromSubject but
		// not the reverse map built next.
		this.mapFromSubject = mapFromSubject;
		// If two subject values share a real value, the reverse lookup keeps whichever key HashMap
		// iteration reaches last.
		mapToSubject = flipMap(mapFromSubject);
	}

	/**
	 * Sets a value that will be converted and passed to the subject.
	 * 
	 * @param val
	 *            the value that is ultimately passed to the subject
	 * @see #convertToSubject(Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setValue(Object val) {
		subject.setValue(convertToSubject((T2) val));
	}

	/**
	 * Converts the new value to a suitable representation for the subject.
	 * 
	 * @param val
	 *            the comboval that will be converted
	 * @return the converted value
	 */
	public T1 convertToSubject(T2 val) {
		return mapToSubject.get(val);
	}

	/**
	 * Converts a subject value to a suitable representation for display in
	 * widgets.
	 * 
	 * @param subjectValue
	 *            the value to convert
	 * @return the converted value
	 */
	@Override
	public Object convertFromSubject(Object subjectValue) {
		return mapFromSubject.get(subjectValue);
	}

	private static <T1, T2> Map<T1, T2> createMapFromArrays(T1[] keys, T2[] vals) {
		Map<T1, T2> map = new HashMap<T1, T2>();
		for (int idx = 0; idx < keys.length; idx++) {
			map.put(keys[idx], vals[idx]);
		}
		return map;
	}

	private static <T1, T2> Map<T2, T1> flipMap(Map<T1, T2> mapFrom) {
		Map<T2, T1> mapTo = new HashMap<T2, T1>();
		for (Iterator<T1> it = mapFrom.keySet().iterator(); it.hasNext();) {
			T1 key = it.next();
			T2 val = mapFrom.get(key);
			mapTo.put(val, key);
		}
		return mapTo;
	}
}
