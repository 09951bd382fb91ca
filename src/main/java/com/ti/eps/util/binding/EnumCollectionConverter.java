package com.ti.eps.util.binding;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.util.Map;

/**
 * 
 * <code>Class</code> enum converter class contructor builds mapping between two
 * arrays this class can be used with collections.
 * 
 * 
 */
public class EnumCollectionConverter<SUBJECTTYPE, REALTYPE> extends
		AbstractCollectionConverter<SUBJECTTYPE, REALTYPE> {

	/**
	 * Used only for its lookups. Its own ValueHolder subject is never read.
	 */
	EnumConverter<SUBJECTTYPE, REALTYPE> singleConverter;

	/**
	 * Create an instance of <code>EnumCollectionConverter</code>
	 * 
	 * @param subject
	 *            {@code ValueModel} that acts as an bound subject
	 * @param subjectVals
	 *            the values of the subject
	 * @param realVals
	 *            the values of the enum
	 */
	public EnumCollectionConverter(ValueModel subject, SUBJECTTYPE[] subjectVals,
			REALTYPE[] realVals) {
		super(subject);
		// The arrays are paired by index, as in EnumConverter.
		singleConverter = new EnumConverter<SUBJECTTYPE, REALTYPE>(
				new ValueHolder(), subjectVals, realVals);
	}

	public EnumCollectionConverter(ValueModel subject,
			Map<SUBJECTTYPE, REALTYPE> mapFromSubject) {
		super(subject);
		singleConverter = new EnumConverter<SUBJECTTYPE, REALTYPE>(
				new ValueHolder(), mapFromSubject);
	}

	@Override
	public SUBJECTTYPE convertToSingleSubject(int idx, REALTYPE real) {
		// The index is ignored. Values missing from the mapping become null elements.
		return singleConverter.convertToSubject(real);
	}

	@Override
	@SuppressWarnings("unchecked")
	public REALTYPE convertFromSingleSubject(int idx, SUBJECTTYPE subj) {
		return (REALTYPE) singleConverter.convertFromSubject(subj);
	}
}
