/*
 * A table cell editor that shows a radio button for Boolean cells and keeps the
 * BooleanTableModel's correct flags in step with clicks. getTableCellEditorComponent caches the
 * model's flags on first use, builds a fresh button that reports to itemStateChanged, and notes
 * the first correct row. itemStateChanged either puts a cleared required answer back or runs
 * doItemStateChanged, which leaves only the edited row marked (or none), writes that into the
 * model through updateRadioButtons and posts an undoable edit to the table. m_curCellStates is
 * shared by all these paths and by the undo and redo closures.
 */
package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * A cell editor that creates a JRadioButton in the cell.
 * 
 * @note This class is a DefaultCellEditor just to pick up the 
 * fireEditingStopped() method. It really uses JRadioButton and manages it self.
 */
 
class RadioButtonCellEditor extends DefaultCellEditor implements ItemListener {
	/**
	 * The saved-state array starts with MAX_ROWS entries and grows to fit the table.
	 */
	private int MAX_ROWS = 30;
	
	private JRadioButton m_radButton;
	/**
	 * Row being edited, -1 until the first edit; itemStateChanged indexes the cached flags with
	 * it.
	 */
	private int m_curRow = -1;
	boolean m_clearRBState = false;
	AnswerTable m_ansTab;
	/**
	 * First row marked correct when editing began, or -1; it becomes the row that undo returns to.
	 */
	int m_currentSelected = -1;
	boolean m_mustHaveAnswer = false;
	/**
	 * Keeps doItemStateChanged from running again if an item event arrives while it is still
	 * updating rows.
	 */
	boolean m_doingCellChange = false;
	/**
	 * The cache is filled from the model only once; later edits rely on this editor's own updates.
	 */
	boolean m_haveSavedCells = false;
	/**
	 * Cached correct flag per row, indexed by row number; it grows in getTableCellEditorComponent
	 * but never shrinks.
	 */
	private boolean[] m_curCellStates = new boolean[MAX_ROWS];
	
	private boolean[] m_prevStates;
	private boolean[] m_newStates;
	
	public RadioButtonCellEditor() {
        this(true);
	}
	public RadioButtonCellEditor(boolean mustHaveAns) {
        super(new JCheckBox());
        m_currentSelected = -1;
        m_mustHaveAnswer = mustHaveAns;
	}
	
	/**
	 * Clears every slot, including those past the current row count; m_haveSavedCells stays set,
	 * so the model is not read again.
	 */
	public void resetBoolStates() {
		for (int i = 0; i < m_curCellStates.length; i++) {
			m_curCellStates[i] = false;
		}
	}
	
	public void setMustHaveAnswer(boolean mustHaveAnswer) {
		m_mustHaveAnswer = mustHaveAnswer;
	}
	
	public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table, Object value,
							boolean isSelected, int row,
							int column) {

		if (value == null) {
			return null;
		}
		if (!(value instanceof Boolean)) {
			return null;
		}
		boolean boolVal = ((Boolean)value).booleanValue();

        // The casts assume an AnswerTable with a BooleanTableModel; any other table throws
        // ClassCastException.
        m_ansTab = (AnswerTable)table;
        m_curRow = row;
        BooleanTableModel tabMod = (BooleanTableModel )m_ansTab.getModel();
        // With 30 slots and 35 rows, copyOf yields 35 slots, and the new ones start false.
        if (tabMod.getRowCount() > m_curCellStates.length) {
        	m_curCellStates = Arrays.copyOf(m_curCellStates, tabMod.getRowCount());
        }
 
        if (!m_haveSavedCells) { // save initial states in table
        	for (int i = 0; i < tabMod.getRowCount(); i++) {
        		m_curCellStates[i] = tabMod.getAnswerCorrect(i);
        	}
        	m_haveSavedCells = true;
        }
        // A new button for each edit; getCellEditorValue detaches the listener so a stale button
        // stops sending events.
        m_radButton = new JRadioButton("",boolVal);
        m_radButton.setHorizontalAlignment(SwingConstants.CENTER);
        m_radButton.setVerticalAlignment(SwingConstants.TOP);
        m_radButton.addItemListener(this);
        
        // find the current selection
		m_currentSelected = -1;
		// The loop stops at the first match, so if rows 2 and 4 are both correct, 2 is taken.
		for (int i = 0; i < tabMod.getRowCount() && m_currentSelected == -1; i++) {
			if (tabMod. getAnswerCorrect(i)) {
				m_currentSelected = i;
			}
		}
        return m_radButton;
	}


	/**
	 * 
	 * @return Object the radio button value (Boolean);
	 */
	public Object getCellEditorValue() {
		if (m_radButton != null) {
			m_radButton.removeItemListener(this);
    		return new Boolean(m_radButton.isSelected());
    	}
    	return null;
	}
	
	
    public void itemStateChanged(ItemEvent e) {
        // Editing is stopped before the change is handled, so the table is no longer editing when
        // the model changes.
        super.fireEditingStopped();
        boolean state = ((JRadioButton)e.getItem()).isSelected();
        // True when a row cached as correct has just been unchecked; if an answer is required, the
        // flag is restored so the only correct answer cannot be cleared by clicking it.
        m_clearRBState  =  m_curCellStates[m_curRow] && !state;
        if (m_clearRBState && m_mustHaveAnswer) {
        	m_curCellStates[m_curRow] = true;
			((BooleanTableModel )m_ansTab.getModel()).setAnswerCorrect(m_curRow, true);
        } else if (!m_doingCellChange && state != m_curCellStates[m_curRow]) {
            m_doingCellChange = true;
        	doItemStateChanged(state);
            m_doingCellChange = false;
        }
    }

	private void doItemStateChanged(boolean state) {
		boolean prevState;
		
		prevState = m_curCellStates[m_curRow];
		UndoableEdit edit = null;
		m_prevStates = new boolean[m_ansTab.getRowCount()];
		m_newStates = new boolean[m_ansTab.getRowCount()];
        int i;
    	for (i = 0; i < m_ansTab.getRowCount(); i++) {
    	    m_prevStates[i] = m_curCellStates[i];
    		// With 3 rows and row 1 checked, the new states are F T F; unchecking when no answer
    		// is required gives F F F.
    		if (!m_mustHaveAnswer && !state) {
    			m_newStates[i] = m_curCellStates[i] = false;
    		} else {
    		    m_newStates[i] = m_curCellStates[i] = (m_curRow == i);
    		}
    	}
		// Cache slots beyond the current row count are reset to false.
		for (i = m_ansTab.getRowCount(); i < m_curCellStates.length; i++) {
			m_curCellStates[i] = false;
		}

		try {
			// Paired with fireIgnoreStateChanged(false) in the finally block, so the table always
			// leaves ignore mode.
			m_ansTab.fireIgnoreStateChanged(true);
			// The edit keeps references to this call's snapshot arrays; each call allocates new
			// arrays, so earlier edits keep their own states.
			edit = new AbstractUndoableEdit() {
				boolean[]prevRBState = m_prevStates;
				boolean[]newRBState = m_newStates;
				int newRow = m_curRow;
				// When no row was selected before, undo returns to the edited row.
				int prevRow = (m_currentSelected != -1 ? m_currentSelected : m_curRow);
				

				// Undo and redo select their row and rewrite the cache and model from their
				// snapshot.
				public void undo() {
					super.undo();
					m_ansTab.setSelectedRow(prevRow);
					updateRadioButtons(prevRow, prevRBState);
				}

				public void redo() {
					super.redo();
					m_ansTab.setSelectedRow(newRow);
					updateRadioButtons(newRow, newRBState);
				}
			};		
		} finally {
			// update states of radio buttons in table (has no effect on current selected cell)
			updateRadioButtons(m_curRow, m_curCellStates);
			m_ansTab.fireIgnoreStateChanged(false);
			if (edit != null) {
				// The edit is posted only after ignore mode ends, and only if it was created.
				m_ansTab.fireUndoableEditUpdate(new UndoableEditEvent(m_ansTab, edit));
			}
			m_currentSelected = m_curRow;
		}
	}

	private void updateRadioButtons(int row, boolean[] states) {
		BooleanTableModel tabMod = (BooleanTableModel )m_ansTab.getModel();
		// Copies each table row's state into both the cache and the model; states must have at
		// least as many entries as the table has rows.
		for (int i = 0; i < m_ansTab.getRowCount(); i++) {
			m_curCellStates[i] = states[i];
			tabMod.setAnswerCorrect(i, states[i]);
		}
		// force table to update its radio buttons
		m_ansTab.revalidate();
		m_ansTab.repaint();
	}
	/**
	 * Prints the given cell states as a row of 1s and 0s.
	 */
	private void printCellStateInfo(String s, boolean[] states) {
		StringBuffer sb = new StringBuffer();
		int i;
		for (i = 0; i < m_ansTab.getRowCount(); i++) {
			sb.append((states[i] ? "1 " : "0 "));
		}
		System.out.println(s + " states: " + sb);
	}

}
