package com.ti.eps.cat.util.awt.answerList;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * This edits the correct column as a checkbox. It keeps its own copy of the correct states to
 * build undo edits. That copy starts with MAX_ROWS (30) entries and grows to fit the table.
 */
class CheckBoxCellEditor extends DefaultCellEditor implements ItemListener 
{
    private int             MAX_ROWS = 30;
     
    private JCheckBox       m_checkBox;
    private int             m_curRow;
    private int             m_lastSelRow;
    private boolean[]       m_curCellStates = new boolean[MAX_ROWS];
    /**
     * The model is copied only on the first edit. After that the cache changes only through this
     * editor's own toggles and undo/redo. resetBoolStates sets it to false but leaves this flag set.
     */
    boolean                 m_haveSavedCells = false;
    private boolean []      m_prevStates;
	private boolean []      m_newStates;
    
    boolean                 m_doingCellChange = false;
    
    AnswerTable m_ansTab;
    
    public CheckBoxCellEditor() 
    {                
        super(new JCheckBox());
        
        m_lastSelRow = 0;
        m_curRow     = 0;
    }
    
    public void resetBoolStates()
    {
        for(int i=0; i<m_curCellStates.length; i++)
            m_curCellStates[i] = false;
    }
     
    /**
     * Return the JCheckBox component to be the editor of the cell
     */
    public Component getTableCellEditorComponent( JTable table,
   						 Object value, boolean isSelected, int row, int column)
    {
        // Values that are null or not Boolean get no editor component.
        if (value==null)
            return null;

        if(!(value instanceof Boolean))
            return null;
        
        m_ansTab = (AnswerTable)table;
        
        boolean boolVal = ( (Boolean)value ).booleanValue();
        
        m_lastSelRow = m_curRow;
        m_curRow     = row;

        BooleanTableModel tabMod = (BooleanTableModel)m_ansTab.getModel();
        if(tabMod.getRowCount() > m_curCellStates.length)
            m_curCellStates = Arrays.copyOf(m_curCellStates, tabMod.getRowCount());
        if(!m_haveSavedCells)
        {
            for(int i=0; i<tabMod.getRowCount(); i++)
                m_curCellStates[i] = (tabMod.getAnswerCorrect(i));

            m_haveSavedCells = true;
        }
        
        // A new box is made for each edit. getCellEditorValue removes the listener, so old boxes
        // stop reporting.
        m_checkBox = new JCheckBox("", boolVal);
        m_checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        m_checkBox.setVerticalAlignment(SwingConstants.TOP);
        m_checkBox.addItemListener( this );

        return m_checkBox;
    } 

    /**
     * Returns the value of the cell
     */
    public Object getCellEditorValue() 
    {
        if (m_checkBox!=null)
        {
            m_checkBox.removeItemListener( this );
            return new Boolean( m_checkBox.isSelected() );
        }
        return null;
    }     

    /** 
     * Records an undoable edit when the cell state changes
     */
    public void itemStateChanged(ItemEvent e)  
    {
        // Editing stops on the first toggle, so one click commits the value.
        super.fireEditingStopped();
        boolean state = ((JCheckBox)e.getItem()).isSelected();
        
        // if we are already changing cell states or the current cell state
        // is what we expect then let someone else handle this
        if(m_doingCellChange)
            return;
        // The check compares against the cache, not the model. A toggle that matches the cached
        // state records no edit.
        if(state == m_curCellStates[m_curRow])
            return;
        
    
        m_doingCellChange = true;
        doItemStateChanged(state);
        m_doingCellChange = false;
    }
    
    private void doItemStateChanged(boolean state)
    {
        
        UndoableEdit edit = null;
         
        m_prevStates = new boolean[m_ansTab.getRowCount()];
        m_newStates   = new boolean[m_ansTab.getRowCount()];
        
        for(int i=0; i<m_ansTab.getRowCount(); i++)
        {
            // Only the edited row changes, and the cache is updated in place. For example, cache
            // [T,F,F] with row 1 checked gives prev [T,F,F] and new [T,T,F].
            m_prevStates[i] = m_curCellStates[i];
            if(i == m_curRow)
            {
                m_newStates[i] = (m_curCellStates[i] = state);
            }
            else
            {
                m_newStates[i] = m_curCellStates[i];
            }
        }
        
        try
        {
            m_ansTab.fireIgnoreStateChanged(true);
            edit = new AbstractUndoableEdit()
            {
                boolean prevCBState[] = m_prevStates;
                boolean newCBState[]    = m_newStates;
                int     newRow          = m_curRow;
                int     prevRow         = m_lastSelRow;


                public void undo()
                {
                    super.undo();

                    m_ansTab.setSelectedRow(prevRow);
                    updateCheckBoxes(prevRow, prevCBState);
                }

                public void redo()
                {
                    super.redo();

                    m_ansTab.setSelectedRow(newRow);
                    updateCheckBoxes(newRow, newCBState);
                }
            };
        }
        
        finally
        {
            m_ansTab.fireIgnoreStateChanged(false);
                
            if (edit != null)
                m_ansTab.fireUndoableEditUpdate(new UndoableEditEvent(m_ansTab, edit));
            
            // After posting, the edited row becomes the previous row for the next edit's undo.
            m_lastSelRow = m_curRow;
        }
    }
    
    /**
     * This writes the states into the model and into m_curCellStates.
     */
    private void updateCheckBoxes(int row, boolean[] states)
    {
        BooleanTableModel tabMod = (BooleanTableModel)m_ansTab.getModel();
        
        for(int i=0; i<m_ansTab.getRowCount(); i++)
        {
            tabMod.setAnswerCorrect(i, states[i]);   
            m_curCellStates[i] = states[i];
        }

        m_ansTab.revalidate();
        m_ansTab.repaint();
    }
}
