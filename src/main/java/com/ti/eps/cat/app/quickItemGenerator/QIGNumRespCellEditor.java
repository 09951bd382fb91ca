package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Cell editor offering the allowed response counts in a combo box. Each selection change is
 * forwarded to the table immediately, not only when editing ends.
 */
public class QIGNumRespCellEditor extends DefaultCellEditor implements ItemListener
{
    // The editor component used is an instance of JComboBox
    private JComboBox m_numRespCombo;
    private int m_curRow;
    private int m_lastSelRow;
    String m_curType;
    boolean m_doingCellChange = false;
    QIGTable m_qigTab;

    public QIGNumRespCellEditor() {
	// This check box is never shown; the combo box panel is returned as the editor.
	super(new JCheckBox());
	m_numRespCombo = new JComboBox();

	// Items are strings, so an Integer value of 4 selects "4".
	for (int i = QIGTableModel.minCustomChoiceResponses; i <= QIGTableModel.maxCustomChoiceResponses; i++)
	    m_numRespCombo.addItem(new String(Integer.toString(i)));
    }

    // Returns a panel holding the response-count combo box set to the
    // cell's current value.
    public Component getTableCellEditorComponent(JTable table,
				      Object value,
				      boolean isSelected,
				      int row,
				      int column) {
	Object corresp = null;

	// Null or non-Integer values get no editor.
	if (value == null)
	    return null;
	
	if (!(value instanceof Integer))
	    return null;
	
	m_qigTab = (QIGTable) table;

	corresp = new String(((Integer) value).intValue() + "");

	m_lastSelRow = m_curRow;
	m_curRow = row;
	// Holds the previous count as a string, which is passed as the old value to
	// handleNumRespChange.
	m_curType = (String) corresp;

	m_numRespCombo.setSelectedItem(corresp);
	// Added each time editing starts; any earlier registration is removed first.
	m_numRespCombo.removeItemListener(this);
	m_numRespCombo.addItemListener(this);
		    
	JPanel cellPanel = new NumRespEdPanel();
	cellPanel.setBackground(QIGTable.selBackgroundColor);
	cellPanel.add(m_numRespCombo);
	return cellPanel;
    }


    // This method is called when editing is completed.
    // It must return the new value to be stored in the cell.
    public Object getCellEditorValue() {
	if (m_numRespCombo != null)
	{
	    m_numRespCombo.removeItemListener(this);
	    // Every item is a numeric string, so this parse cannot fail.
	    return new Integer((String)m_numRespCombo.getSelectedItem());
	}
	else
	    return null;
    }


    public void itemStateChanged(ItemEvent e) {
	// Pass the new response count on to the table
	if (m_qigTab == null) return;
	if (e.getStateChange() != ItemEvent.SELECTED) return;

	String newNumResp = (String) m_numRespCombo.getSelectedItem();
	m_qigTab.handleNumRespChange(m_curRow, m_curType, newNumResp);
	// The new count becomes the old value for the next change.
	m_curType = newNumResp;
    }



    public class NumRespEdPanel extends JPanel {
	public JComboBox getComboBox()
	{
	    return m_numRespCombo;
	}
    }
}
