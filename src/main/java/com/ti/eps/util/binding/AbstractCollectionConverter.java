package com.ti.eps.util.binding;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps a subject holding a collection of SUBJECTTYPE in step with a view holding a collection of
 * REALTYPE, converting element by element. Subclasses supply the two single-element conversions.
 */
public abstract class AbstractCollectionConverter<SUBJECTTYPE, REALTYPE>
		extends AbstractConverter {

	public AbstractCollectionConverter(ValueModel subject) {
		super(subject);
	}

	/**
	 * Sets a {@code Collection} value that will be converted and passed to the
	 * subject.
	 * 
	 * @param val
	 *            the {@code Collection} value that is ultimately passed to the
	 *            subject
	 * @see #convertToSubject(Collection)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setValue(Object val) {
		// The cast is unchecked, so a value that is not a Collection fails here with
		// ClassCastException.
		subject.setValue(convertToSubject((Collection<REALTYPE>) val));
	}

	/**
	 * Converts a collection of customized to a suitable representation for the
	 * subject.
	 * 
	 * @param val
	 *            the collection that will be converted
	 * @return the converted collection
	 */
	public Collection<SUBJECTTYPE> convertToSubject(Collection<REALTYPE> val) {
		// Always builds a new Vector with the same size and order as val. The index passed on
		// counts from 0 in iteration order. A null val throws NullPointerException.
		Vector<SUBJECTTYPE> subjectValues = new Vector<SUBJECTTYPE>();
		int idx = 0;
		for (Iterator<REALTYPE> it = val.iterator(); it.hasNext();) {
			subjectValues.add(convertToSingleSubject(idx++, it.next()));
		}
		return subjectValues;
	}

	/**
	 * Delegates to the more specific {@code #convertFromSubject(Collection)}
	 * method.
	 * 
	 * @param subjectValue
	 *            the value to convert
	 * @return the converted value
	 * @see #convertFromSubject(Collection)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Object convertFromSubject(Object subjectValue) {
		return convertFromSubject((Collection<SUBJECTTYPE>) subjectValue);
	}

	/**
	 * Converts a collection of subject values to a suitable representation for
	 * display in widgets.
	 * 
	 * @param subjectValue
	 *            the value to convert
	 * @return the converted value
	 */
	public Collection<REALTYPE> convertFromSubject(
			Collection<SUBJECTTYPE> subjectValue) {
		// Mirrors convertToSubject: a new Vector in the same order, with indices counting from 0.
		Vector<REALTYPE> realVal = new Vector<REALTYPE>();
		int idx = 0;
		for (Iterator<SUBJECTTYPE> it = subjectValue.iterator(); it.hasNext();) {
			realVal.add(convertFromSingleSubject(idx++, it.next()));
		}
		return realVal;
	}

	public abstract REALTYPE convertFromSingleSubject(int idx, SUBJECTTYPE subj);

	public abstract SUBJECTTYPE convertToSingleSubject(int idx, REALTYPE real);
}
