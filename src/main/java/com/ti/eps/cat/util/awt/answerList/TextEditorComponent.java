/*
 * A scroll pane around a cell's JTextArea that never shows scroll bars. It keeps the row it was
 * made for, so editor code such as a focus listener can compare it with the row being edited.
 */
package com.ti.eps.cat.util.awt.answerList;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextEditorComponent extends JScrollPane {
	private int m_espRow;
	private JTextArea m_textArea;
	
	public TextEditorComponent(JTextArea textArea, int row) {
		super (textArea, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		
		// keep the scroll bars out of the focus traversal
		getHorizontalScrollBar().setFocusable(false);
		getVerticalScrollBar().setFocusable(false);
		
		m_textArea = textArea;
		m_espRow = row;
	}
	
	public int getRow() {
		return m_espRow;
	}
	
	public JTextArea getTextArea() {
		return m_textArea;
	}
}
