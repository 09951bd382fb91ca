package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;

/**
 * Editor for the title column. It is a word-wrapping text area in a scroll pane, and it reports
 * typed insertions to the table.
 */
public class QIGTitleCellEditor extends DefaultCellEditor{
    // the text area for the cell
    JTextArea m_textArea;
    // the scrollPane to hold the text area
    JScrollPane m_scrollPane;
    // the row currently being edited
    int m_row = -1;
    // a handle to the table we are editing
    QIGTable m_table=null;
    // the current text of the text area
    String m_curText;
    // flag indicating the editor component is still being set up
    boolean m_creatingEditor = false;
    int m_tallHeight;
    int m_shortHeight;
    int m_heightMult;

    public QIGTitleCellEditor(){
        // The superclass constructor needs a component, so a check box is passed. The real editor
        // component is built fresh in getTableCellEditorComponent.
        super(new JCheckBox()); //Unfortunately, the constructor expects a check box, combo box, or text field.
    }
    public Component getTableCellEditorComponent(
        JTable table, Object value, boolean isSelected,
        int row, int column)
    {
        // Non-String values get no editor component.
        if(value == null) return null;
        if(!(value instanceof String)) return null;
        // The flag suppresses handleTitleEdit while setText below fills the document with the
        // existing title.
        m_creatingEditor = true;
        String strVal = (String)value;
        m_row = row;
        m_table = (QIGTable)table;
        // A new text area and document are made on every edit start; the previous ones are
        // dropped.
        m_textArea = new JTextArea();
        TitleCellEditorDocument doc = new TitleCellEditorDocument();
        m_textArea.setDocument(doc);
        m_scrollPane = new TitleScrollPane(m_textArea);
        m_scrollPane.getHorizontalScrollBar().setFocusable(false);
        m_scrollPane.getVerticalScrollBar().setFocusable(false);
        m_textArea.setBackground(QIGTable.selBackgroundColor);
        m_textArea.setForeground(QIGTable.selForegroundColor);
        // also set the caret color
        m_textArea.setCaretColor(QIGTable.selForegroundColor);
        m_textArea.setRows(3);
        m_textArea.setLineWrap(true);
        m_textArea.setWrapStyleWord(true);
        m_textArea.setText(strVal);
        m_curText = strVal;
        m_creatingEditor = false;
        return m_scrollPane;

    }
    public Object getCellEditorValue(){
        // Returns null until an edit has been started at least once.
        if(m_textArea != null) return new String(m_textArea.getText());
        else return null;
    }

    protected void fireEditingStopped(){
        super.fireEditingStopped();
    }


    /**
     * Only insertions are reported; removing text does not call handleTitleEdit.
     */
    class TitleCellEditorDocument extends DefaultStyledDocument
    {
        private boolean m_handlingTextEdit = false;

        public void insertUpdate(AbstractDocument.DefaultDocumentEvent chng,
            AttributeSet attr)
        {
            super.insertUpdate(chng, attr);
            // m_handlingTextEdit blocks re-entry if handleTitleEdit inserts into this document.
            // m_curText gives the table the text as it was before this insertion.
            if( (!m_handlingTextEdit) && !m_creatingEditor ) {
                m_handlingTextEdit = true;
                // notify the table that the title text has changed
                m_table.handleTitleEdit(m_row, m_curText, m_textArea.getText());
                m_curText = m_textArea.getText();
                m_handlingTextEdit = false;
            }
        }
    }

    public class TitleScrollPane extends JScrollPane{
        private JTextArea m_textArea;
        TitleScrollPane(JTextArea textArea){
            super(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            m_textArea = textArea;
        }
        public JTextArea getTextArea(){
            return m_textArea;
        }
    }
}
