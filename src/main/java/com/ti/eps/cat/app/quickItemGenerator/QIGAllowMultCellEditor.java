package com.ti.eps.cat.app.quickItemGenerator;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Responsible for retrieving instances of Table Cell Editors that will be used
 * to edit the content of Allow Multiple cells
 */
public class QIGAllowMultCellEditor extends DefaultCellEditor implements ItemListener 
{
  private JCheckBox     m_checkBox;
  private int           m_curRow;
  boolean               m_doingCellChange = false;
  QIGTable              m_qigTab;

  public QIGAllowMultCellEditor() {
    super(new JCheckBox());
  }

  /**
   * Only Boolean values get an editor; null or other types return null. The table must be a
   * QIGTable, or the cast fails.
   */
  public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, 
      int row, int column )
  {
    if (value == null)
      return null;

    if (!(value instanceof Boolean))
      return null;

    m_qigTab = (QIGTable)table;

    boolean boolVal = ((Boolean)value).booleanValue();
    
    m_curRow = row;
    // A new checkbox is created for each edit, and the item listener is registered on it, not on
    // the one passed to super.
    m_checkBox = new JCheckBox("", boolVal);
    m_checkBox.setHorizontalAlignment(SwingConstants.CENTER);  
    m_checkBox.addItemListener(this);
    // Setting the background color prevents the cell from shifting
    // when the cell is selected and de-selected.
    m_checkBox.setBackground(QIGTable.selBackgroundColor);
    return m_checkBox;
  }

  public Object getCellEditorValue() 
  {
    if (m_checkBox != null) {
      // The listener is detached when the value is read, so the finished checkbox stops reporting
      // to the table.
      m_checkBox.removeItemListener(this);
      return new Boolean(m_checkBox.isSelected());
    }
    return null;
  }

  public void itemStateChanged(ItemEvent e) 
  {
    boolean state = ((JCheckBox)e.getItem()).isSelected();

    // Each toggle is passed to the table immediately, using the row recorded when editing began.
    m_qigTab.handleAllowMultChange(m_curRow, state);
  }
}
