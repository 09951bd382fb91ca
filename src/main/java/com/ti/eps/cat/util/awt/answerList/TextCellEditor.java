package com.ti.eps.cat.util.awt.answerList;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * A cell editor that edits text in a scrollable JTextArea in the cell.
 * 
 * @note This class is a DefaultCellEditor just to pick up the 
 * fireEditingStopped() method. It really uses JTextArea and manages it self.
 */
 
public class TextCellEditor extends DefaultCellEditor {
	JTextArea m_textArea;
    TextEditorComponent m_scrollPane;
	/**
	 * Heights in pixels. The edited row is grown to m_tallHeight and returns to m_shortHeight when
	 * editing ends.
	 */
	int m_tallHeight;
	int m_shortHeight;
	int m_heightMult;
	int m_row = -1;
	AnswerTable m_table = null;
	String m_curText;
	boolean m_creatingEditor = false;
	boolean m_handlingTextEdit = false;

	int m_maxChar = 0;

	/**
	 * Constructor for TextCellEditor.
	 */
	public TextCellEditor() {
		this(3);
	}

	/**
	 * Constructor for TextCellEditor.
	 */
	public TextCellEditor(int heightMult) {
        // hack needed to allow DefaultCellEditor to be created
        super(new JCheckBox());
        m_shortHeight = 0;
        m_tallHeight = 0;
        m_heightMult = heightMult;
	}
	
	/**
	 * When maxChar is greater than 0, limits the number of characters 
	 * to maxChar. Default is 0 (no limit).
	 * @param maxChar max characters allowed when editing.
	 */
	public void setMaxCharacters(int maxChar) {
		m_maxChar = maxChar;
	}

	public java.awt.Component getTableCellEditorComponent(javax.swing.JTable table, Object value,
							boolean isSelected, int row,
							int column) {

		if (value == null) {
			return null;
		}
		if (!(value instanceof String)) {
			return null;
		}
		// Set while the editor is being built, so setText below is not reported as a user edit by
		// the document.
		m_creatingEditor = true;
		String strVal = (String)value;

		Color selectedBorderColor; 
        // Falls back to yellow when the look and feel defines no TextField.border color.
        if (javax.swing.UIManager.getColor("TextField.border") != null)  {
            selectedBorderColor = UIManager.getColor("TextField.border");
        } else {
            selectedBorderColor = Color.yellow;
        } 

		// Heights are taken once, from the first edited row. For example, a 16 px row with the
		// default multiplier 3 gives 48 px.
		if (m_shortHeight == 0) {
        	m_shortHeight = table.getRowHeight(row);
        	m_tallHeight = m_shortHeight * m_heightMult;
        }
        // The previously edited row is shrunk before the new one grows, so only one row is tall at
        // a time.
        if (m_row != -1) {
        	table.setRowHeight(m_row, m_shortHeight); 
        }
        table.setRowHeight(row, m_tallHeight);
        m_row = row;
        
        m_table = (AnswerTable )table;
        m_textArea = new JTextArea();
        
        // create a special document that restricts the text length 
        // unless m_maxChar == 0
        // 
        m_textArea.setDocument(new TextCellEditorDocument(m_maxChar)); 

        m_scrollPane = new TextEditorComponent(m_textArea, m_row);
        m_scrollPane.setBorder(new LineBorder(selectedBorderColor)); 
        m_textArea.setRows(3);
        m_textArea.setLineWrap(true);
        m_textArea.setWrapStyleWord(true);
        m_textArea.setText(strVal);
        m_curText = strVal;
        
        // add focus listener for this cell
        // if focus is lost while this row is still being edited, stop cell editing
        m_textArea.addFocusListener(new FocusAdapter() {
        	// The row is captured when the listener is made. Losing focus stops editing only if
        	// the current scroll pane still belongs to that row.
        	private int m_listRowNum = m_row;
  			public void focusLost(FocusEvent e) {
  				System.out.println("Focus Lost, row" + Integer.toString(m_listRowNum));
  				if (m_listRowNum == m_scrollPane.getRow()) {
  					stopCellEditing();
  				}
  			}
		});
        
	    // request focus for the text area once the editor is shown
       SwingUtilities.invokeLater(new Runnable() {public void run() { m_textArea.requestFocus(); }});
       m_creatingEditor = false;
       return m_scrollPane;
	}


	/**
	 * 
	 * @return Object the text area value (String);
	 */
	public Object getCellEditorValue() {
		if (m_textArea != null) {
    		// Returns a copy of the text, not the same String.
    		return new String(m_textArea.getText());
    	}
    	return null;
	}
	
	protected void fireEditingStopped() {
		if (m_row != -1 && m_table != null) {
			m_table.setRowHeight(m_scrollPane.getRow(), m_shortHeight);
			m_row = -1;
        } 
        super.fireEditingStopped();
    }
    
    private class ExpandingScrollPane extends JScrollPane {
		private int m_espRow;
		ExpandingScrollPane(JTextArea textArea, int row) {
			super (textArea, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);    	
			m_espRow = row;
		}
		
		public int getRow() {
			return m_espRow;
		}
    }
    
    public class TextCellEditorDocument extends DefaultStyledDocument {
        private int m_maxChar = 0;

        public TextCellEditorDocument(int maxChar) {
            super();
            m_maxChar = maxChar;
        }
    
        public void setMaxCharacters(int maxChar) {
            m_maxChar = maxChar;
        }
        
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // if limit is 0 (default) there is no limit
            if (m_maxChar == 0 || ((getLength() + str.length()) <= m_maxChar))  {
                super.insertString(offs, str, a);
            }
        }
        
        /**
         * Reports the old and new text to the table, then advances m_curText so the next report
         * starts from this text. m_handlingTextEdit blocks re-entry if the table changes the
         * document while handling it.
         */
        protected void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr) {
        	super.insertUpdate(chng, attr);
        	if (!m_handlingTextEdit && !m_creatingEditor) {
        		m_handlingTextEdit = true;
        		m_table.handleTextEdit(m_row, m_curText, m_textArea.getText());
            	m_curText = m_textArea.getText();
            	m_handlingTextEdit = false;
            }
        }
        
        protected void postRemoveUpdate(DefaultDocumentEvent chng) {
        	super.postRemoveUpdate(chng);
        	if (!m_handlingTextEdit && !m_creatingEditor) {
	        	m_handlingTextEdit = true;
	        	// the content is already removed here, so the table gets the text as it now is
    	    	m_table.handleTextEdit(m_row, m_curText, m_textArea.getText());
              	m_curText = m_textArea.getText();
              	// notify the table when the whole text is being removed
              	System.out.println("remvoeUpdate chngLen = " + chng.getLength() + "  textLen = " + m_curText.length());
              	if (m_curText.length() == 0) {
	               	m_table.handleDeleteAllText(m_row);
              	}
    	       	m_handlingTextEdit = false;
	        }

        }
        
    }
   

}
