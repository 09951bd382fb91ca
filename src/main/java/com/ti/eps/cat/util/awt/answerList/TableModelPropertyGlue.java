/*
 * Turns each table model change into a property change event for one bean property, reading the
 * current value through a PropertyAdapter.
 */
package com.ti.eps.cat.util.awt.answerList;

import com.jgoodies.binding.beans.PropertyAdapter;

import java.beans.PropertyChangeSupport;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableModelPropertyGlue extends PropertyChangeSupport implements TableModelListener {
	PropertyAdapter prop;
	
	/**
	 * Constructor for TableModelPropertyGlue.
	 */
	public TableModelPropertyGlue(Object sourceBean, String propName) {
		super(sourceBean);
		prop = new PropertyAdapter(sourceBean, propName);
	}

	public void tableChanged(TableModelEvent e) {
		// With a null old value, PropertyChangeSupport fires even when the value is unchanged.
		firePropertyChange(prop.getPropertyName(), null, prop.getValue());
	}

}
