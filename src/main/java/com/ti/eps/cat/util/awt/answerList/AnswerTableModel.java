/*
 * Provides the base table model for answer lists: subclasses define the columns and how rows map
 * to Answer objects, while the column identifiers are static so other code can use them without a
 * model. A TableModelPropertyGlue is registered as a table model listener and also carries the
 * PropertyChangeListeners for the "answers" property. setAnswers detaches that glue while it
 * bulk-loads rows and then fires one answers event. bind connects a ValueModel to that property
 * through BindingHelper.
 */
package com.ti.eps.cat.util.awt.answerList;

import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.util.binding.BindingHelper;

import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public abstract class AnswerTableModel extends DefaultTableModel {
	/** Column identifiers and associated data.
	Note: Column identifiers are static so they can be referenced outside of the class without an instance of the model being present **/

	// Delete column
	public static String deleteColumnID = new String("Del");
	public static int deleteColumnWidth = 14;
	// Correct column
	public static String correctColumnID = new String("Correct");
	public static int correctColumnWidth = 20;
	// Response column
	public static String responseColumnID = new String("Response");
	public static int responseColumnWidth = 200;

    /**
     * Does nothing here; subclasses that support blank rows override it.
     */
    public void addBlankAnswer(int row) {
	}

    public abstract boolean isCellEditable(int row, int column);

	public abstract void addAnswer(Answer answer, int row);
	public abstract void addAnswer(Answer answer);
	public abstract Answer getAnswerAt(int row);
	public abstract String getText(int row);
	public abstract void setText(int row, String text);
	public abstract boolean isEmpty();
	public abstract boolean getShowHeaders();

	/**
	 * Removes rows from last to first, so each removal leaves the indices still to be removed
	 * unchanged.
	 */
	public void clear() {
		for (int i = getRowCount() - 1; i >= 0; i--) {
			removeRow(i);
		}
	}

    	/**
    	 * The column class is taken from the value in row 0, so the first row decides how each
    	 * column is rendered and edited.
    	 */
    	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public void setValueAt(Object value, int row, int col) {
		super.setValueAt(value, row, col);
	}

	public AnswerTableModel() {
		super();
		enableAnswerPropertyUpdates();
	}

	/**
	 * Detaching the glue keeps each addAnswer from firing its own update. The finally block
	 * reattaches it even if loading fails. A null vector leaves the model empty.
	 */
	public void setAnswers(Vector vec) {
		disableAnswerPropertyUpdates();
		try {
			Iterator it;
			Answer ans;
			clear();
			if (vec != null) {
				it = vec.iterator();
				while (it.hasNext()) {
					ans = (Answer) it.next();
					addAnswer(ans);
				}
			}
		} finally {
			enableAnswerPropertyUpdates();
		}
		// Old value null, so listeners get the full new answer list as one change.
		firePropertyChange(PROP_ANSWERS, null, getAnswers());
	}

	/**
	 * Builds a new Vector each call from getAnswerAt for every row.
	 */
	public Vector getAnswers() {
		Vector vecAnswers = new Vector();

		for (int idx = 0; idx < getRowCount(); idx++)
			vecAnswers.add(getAnswerAt(idx));
		return vecAnswers;
	}

	protected void enableAnswerPropertyUpdates() {
		addTableModelListener(answersGlue);
	}

	protected void disableAnswerPropertyUpdates() {
		removeTableModelListener(answersGlue);
	}

	/**
	 * Releases any earlier binding first, so at most one connection exists; passing null only
	 * unbinds.
	 */
	public void bind(ValueModel val) {
		if (binding != null) {
			binding.release();
			binding = null;
		}
		if (val != null) {
			binding = BindingHelper.connect(val, this, PROP_ANSWERS);
		}
	}

	//
	// various accessors
	//
    public void addPropertyChangeListener(PropertyChangeListener listener) {
		answersGlue.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		answersGlue.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		answersGlue.firePropertyChange(propertyName, oldValue, newValue);
	}

	//
	// property name constants
	//

	public static final String PROP_ANSWERS = "answers";

	//
	// variables and initialization
	//
	private TableModelPropertyGlue answersGlue = new TableModelPropertyGlue(this, PROP_ANSWERS);
	PropertyConnector binding;
}
