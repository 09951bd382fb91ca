/*
 * Applies a text change to an AnswerTable row and records it for undo. handleTextEdit writes the
 * new text at once, then posts an edit that holds the row and both strings. Undo and redo rewrite
 * that row with the table's undo/redo flag set for the duration of the call.
 */
package com.ti.eps.cat.util.awt.answerList;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class StandardTextEditHandler implements TextEditHandler {
	protected AnswerTable m_aTab;
	
	/**
	 * Constructor for StandardTextEditHandler.
	 */
	public StandardTextEditHandler(AnswerTable aTab) {
		super();
		m_aTab = aTab;
	}

	public void handleTextEdit(int row, String oldText, String newText) {
		final int selectedRow = row;
		final String oText = oldText;
		final String nText = newText;		
		UndoableEdit edit = new AbstractUndoableEdit() {
			int curSel = selectedRow;
			String prevStr = oText;
			String newStr = nText;
			
			public void undo() {
				super.undo();
				m_aTab.setDoingUndoRedo(true);
				m_aTab.doTextEdit(curSel, prevStr);
				m_aTab.setDoingUndoRedo(false);
			}
			
			public void redo() {
				super.redo();
				m_aTab.setDoingUndoRedo(true);
				m_aTab.doTextEdit(curSel, newStr);
				m_aTab.setDoingUndoRedo(false);
			}
		};
	
		// The text is applied before the edit is posted, so listeners receive the edit after the
		// row has changed.
		m_aTab.doTextEdit(selectedRow, nText);
		m_aTab.fireUndoableEditUpdate(new UndoableEditEvent(m_aTab, edit));
		
	}

	public void handleDeleteAllText(int row) {
	}
}
