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
 * Combo box editor for the type column. Every selection change is reported to the table while
 * editing.
 */
public class QIGTypeCellEditor extends  DefaultCellEditor implements ItemListener{

    private JComboBox m_typeCombo;
    private int m_curRow;
    private int m_lastSelRow;

    String m_curType;

    boolean m_doingCellChange = false;

    QIGTable m_qigTab;

	public QIGTypeCellEditor(){
        super(new JCheckBox()); //Unfortunately, the constructor expects a check box, combo box, or text field.
        // One combo box is shared by all edits of this editor.
        m_typeCombo = new JComboBox(QIGTableModel.typeOptions);
    }


    public Component getTableCellEditorComponent(
        JTable table, Object value, boolean isSelected,
        int row, int column)
    {
        if(value == null) return null;
        if(!(value instanceof String)) return null;

        m_qigTab = (QIGTable)table;

        String strVal = (String)value;
        m_lastSelRow = m_curRow;
        m_curRow = row;
        m_curType = strVal;
        // Any listener left from an edit that ended without a value read is removed first.
        m_typeCombo.removeItemListener(this);
        // The selection is set before the listener is added, so loading the current value does not
        // call handleTypeChange.
        m_typeCombo.setSelectedItem(strVal);

        // The listener is added at every edit start and removed in getCellEditorValue or at the
        // next edit start, so it is registered at most once.
        m_typeCombo.addItemListener(this);

        JPanel cellPanel = new TypeEdPanel();
        cellPanel.setBackground(QIGTable.selBackgroundColor);
        cellPanel.add(m_typeCombo);
        return cellPanel;

    }

    public Object getCellEditorValue(){
        if(m_typeCombo != null){
            m_typeCombo.removeItemListener(this);
            return new String((String)m_typeCombo.getSelectedItem());
        }
        return null;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Events before the first edit start are ignored.
        if(m_qigTab == null) return;

        String newType = (String)m_typeCombo.getSelectedItem();
        // One change fires both DESELECTED and SELECTED. m_curType is updated after the first, so
        // the second call sees equal old and new types.
        m_qigTab.handleTypeChange(m_curRow, m_curType, newType);
        m_curType = newType;
    }

    public class TypeEdPanel extends JPanel{

        public TypeEdPanel()
        {
            super();

        }

        public JComboBox getComboBox()
        {
            return m_typeCombo;
        }
    }

}
