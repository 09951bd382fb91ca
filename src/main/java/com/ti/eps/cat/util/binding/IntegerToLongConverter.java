package com.ti.eps.cat.util.binding;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.content.dataModel.Labels;

  public class IntegerToLongConverter extends AbstractConverter implements Labels {
		
		// constructors
		/**
		 * Creates converter, and get its value from <code>subject</code>.
		 * @param val
		 */
		public IntegerToLongConverter(ValueModel val) {
			super(val);
		}
		
		// methods
		/**
		 * Converts the <code>subject</code>'s <code>Integer</code> value to a <code>Long</code>.
		 */
		public Object convertFromSubject(Object subjectValue) {
			// The subject must hold a non-null Integer. Widening to long is exact.
			int val = ((Integer)subjectValue).intValue();
			return new Long(val);
		}
		
		public void setValue(Object newValue) {
			long val = ((Long)newValue).longValue();
			// The cast keeps only the low 32 bits, so a Long outside int range wraps. For example,
			// 2147483648 becomes -2147483648.
			subject.setValue(new Integer((int)val));
		}
	}
