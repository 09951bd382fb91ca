package com.ti.eps.cat.util.awt.answerList;

/**
 * Defines API for handling text edit events for AnswerTable
 * In particular, when getting and setting text fields from
 * an AnswerTable component, this interface defines the correct 
 * calls to perform work on one or more components of the 
 * AnswerTable class.
 */

public interface TextEditHandler {
	
	/**
	 * row is the edited row; oldText and newText are the full text before and after the change.
	 */
	public void handleTextEdit(int row, String oldText, String newText);
	/**
	 * Called by the text cell editor from its removal handling.
	 */
	public void handleDeleteAllText(int row);
}
