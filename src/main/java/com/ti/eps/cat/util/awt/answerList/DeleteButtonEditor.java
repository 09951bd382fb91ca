/*
 * Edits the delete column by showing a label with the delete icon. getTableCellEditorComponent
 * records the table and the row being edited. A mouse press on the label stops editing and then
 * asks that AnswerTable to delete the recorded row through handleDeleteAction. The cell value is
 * always the string "Del", which BooleanTableModel accepts in the delete column.
 */
package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Edits the cell in DELETE Table column, actually shows nothing, uses
 * same delete Icon as renderer.
 */

public class DeleteButtonEditor extends DefaultCellEditor {
  protected JButton m_button;
  protected JLabel m_butLab;
  private String m_label;
  private boolean m_isPushed;
  private AnswerTable m_thisTable = null;
  private int m_thisRow;

    public DeleteButtonEditor() 
	{
    	super(new JCheckBox());
    	ImageIcon imIc = AnswerTable.getImageIcon("TableDelete");

        m_butLab = new JLabel(imIc);
        m_butLab.setHorizontalAlignment(SwingConstants.CENTER);
        m_butLab.setVerticalAlignment(SwingConstants.TOP);
        m_butLab.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        m_butLab.setOpaque(true);
        m_butLab.addMouseListener(new MouseAdapter() 
        {
            public void mousePressed(MouseEvent e) 
            {
                // Editing is stopped first, so the editor's value is committed before
                // handleDeleteAction changes the rows.
                fireEditingStopped();
                doDeleteButtonPressed();
            }
        });
  	}

	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected,  int row, int column) 
	{
		// If the table is not an AnswerTable, the previous m_thisTable is kept; if there is none,
		// a press deletes nothing.
		if(table instanceof AnswerTable)
			m_thisTable = (AnswerTable)table;

		m_thisRow = row;
  		m_isPushed = true;
 		return m_butLab;
	}

	public Object getCellEditorValue() 
	{
    	if (m_isPushed)	
        {
      		String retVal = new String("Del");
    		return retVal;
  		}
  		return new String("Del");
	}

    public void doDeleteButtonPressed()
    {
        if(m_thisTable != null)
        {
            m_thisTable.handleDeleteAction(m_thisRow);
            
        }
    }

  	public boolean stopCellEditing() 
    {
  		return super.stopCellEditing();
  	}

  	public void fireEditingStopped() 
    {
    	super.fireEditingStopped();
  	}	
}
