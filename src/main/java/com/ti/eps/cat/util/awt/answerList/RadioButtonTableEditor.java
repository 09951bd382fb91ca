/*
 * A BooleanAnswerTableEditor that always requires an answer and empties its bottom expansion
 * panel.
 */
package com.ti.eps.cat.util.awt.answerList;

public class RadioButtonTableEditor extends BooleanAnswerTableEditor {

	/** @see BooleanAnswerTableEditor() */
	public RadioButtonTableEditor() {
		this(true);
	}
	
	
	/** @see BooleanAnswerTableEditor(boolean, boolean) */
	public RadioButtonTableEditor(boolean singleLine) {
		super(true, true);
		setMustHaveAnswer(true);
		m_bottomExpansionPanel.removeAll();
	}
}
