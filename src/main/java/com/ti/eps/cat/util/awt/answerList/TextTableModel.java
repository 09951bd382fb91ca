package com.ti.eps.cat.util.awt.answerList;

import java.util.Vector;

/**
 * Provides a table model for displaying delete button and response
 * columns.
 */

public class  TextTableModel extends AnswerTableModel {
	int m_delCol, m_respCol;
    
	/**
	 * Constructor for TextTableModel.
	 */
	public TextTableModel() {
		// Delete button column first, then the response column.
		addColumn(deleteColumnID);
		// Column indexes follow the order of the addColumn calls.
		m_delCol = 0;
		addColumn(responseColumnID);
		m_respCol = 1;
	}



    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * Only String values in the response column are stored. Every other value is dropped.
     */
    public void setValueAt(Object value, int row, int col) {
        if (col == m_respCol && value instanceof String) {
            super.setValueAt(value, row, col);
        }
    }
    
	/** @see AnswerTableModel.addAnswer(Answer, int) */
	public void addAnswer(Answer ans, int index) {
		String insertString;
		
		if (ans instanceof TextAnswer) {
			insertString  = new String(((TextAnswer )ans).getText());
		} else {
			insertString  = new String(ans.toString());
		}
		// If every row is blank and the insert is at index 0, row 0 is reused instead of adding a
		// new row.
		if (isEmpty() && (getRowCount() != 0) && index == 0) {
			setValueAt(new String("Del"), 0, m_delCol); 
			setValueAt(insertString, 0, m_respCol);
		} else {
			Vector addVect = new Vector();
			addVect.add("Del");
			addVect.add(insertString);
			insertRow(index, addVect);
		}
	}

	/** @see AnswerTableModel.addAnswer(Answer) */
	public void addAnswer(Answer ans) {
		// If every row is blank, row 0 is reused. Otherwise the answer is appended at the end.
		if (isEmpty() && (getRowCount() != 0)) {
			addAnswer(ans, 0);			
		} else {
			addAnswer(ans, getRowCount());
		}
	}
	
	/** @see AnswerTableModel.getAnswerAt(int) */	
	public Answer getAnswerAt(int i) {
		// Returns a new answer marked correct. Changing it does not change the model.
		return new TextAnswer((String )getValueAt(i, m_respCol));
	}

	/** @see AnswerTableModel.getText(int) */
	public String getText(int i) {
	    // An out-of-range index returns null rather than throwing.
	    if (i >= 0 && i < getRowCount()) {
		    return ((String )getValueAt(i, m_respCol));
		}
		return null;
	}
	
	/** @see AnswerTableModel.setText(int, String) */
	public void setText(int i, String str) {
		if (i >= 0 && i < getRowCount()) {
			setValueAt(str, i, m_respCol);
		} else {
			return;
		}
	}

	/** @see AnswerTableModel.isEmpty() */
	public boolean isEmpty() {
		int i;
		
		if (getRowCount() == 0) {
			return true;
		} else {
			for (i = 0; i < getRowCount(); i++) {
				// Every response cell must hold a String. Only zero length counts as blank, so
				// whitespace counts as text.
				if (getText(i).length() != 0) {
					return false;
				}
			}
		}
		// If we get here, everything is blank.
		return true;		
	}

	/** @see AnswerTableModel.getShowHeaders() */
	public boolean getShowHeaders() {
		return true;
	}	
	
}
