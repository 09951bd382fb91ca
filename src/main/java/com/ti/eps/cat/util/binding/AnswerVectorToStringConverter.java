package com.ti.eps.cat.util.binding;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.Labels;

import java.util.Vector;

	/**
	 * Obtains & converts <code>Vector</code> to a single <code>String</code> object. 
	 * <p>
	 * This can be plugged directly into a <code>PresentationModel</code> coordinate in order
	 * to convert a vector of <code>Answer</code> to a single <code>String</code>.
	 */
	
	public class AnswerVectorToStringConverter extends AbstractConverter implements Labels {
		
		// constructors
		/**
		 * Creates converter, and get its value from a list of objects (<code>subject</code>).
		 * @param subject
		 */
		public AnswerVectorToStringConverter(ValueModel subject) {
			// The subject holds a Vector of Answer. Only its first element is shown or edited
			// through this converter.
			super(subject);
		}
		
		// methods
		/**
		 * Creates a vector of <code>Answer</code> and adds the passed object to the vector
		 * before it is set as the <code>subject</code>'s value.
		 * @param val Object to add. Assumed to be a <code>String</code>.
		 */
		public void setValue(Object val) {
			// The whole subject list is replaced by a one-element list, so any answers after the
			// first are dropped on every edit.
			Vector<Answer> vec = new Vector<Answer>();
			vec.add(new Answer((String) val));
			subject.setValue(vec);
		}
		
		/**
		 * Get's the <code>subject</code>'s value and returns the text of the 1st item in the list.
		 * If the <code>subject</code>'s list is null or empty, an empty <code>String</code> is returned.
		 * Assumes 0th item is <code>Answer</code> object. 
		 * @return <code>Answer</code> text, or empty <code>String</code>
		 */
		public Object convertFromSubject(Object val) {
			// This is an unchecked cast. A subject value that is not a Vector throws
			// ClassCastException.
			Vector<Answer> vec = (Vector<Answer>) val;
			// A null or empty list shows as an empty string rather than null.
			if(vec == null || vec.size() == 0){
				return "";
			}
			// get the 1st element 
			return (vec.get(0)).getText();
		}
		
		
	}
