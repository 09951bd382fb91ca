/*
 * Sets up an AnswerTableEditor's table for true-or-false answers, with a fixed-width delete
 * column, a correctness column and a text response column. The correctness column uses radio
 * buttons in single answer mode and checkboxes in multiple answer mode. The mode is set through
 * setSingleAnswer or setMultipleAnswer, or by the checkbox on the bottom panel. A click on that
 * checkbox goes through MultiCheckListener, which saves every row's correct flag before and after
 * the switch and posts one undoable edit that restores the mode, the flags and the selected row.
 * setMustHaveAnswer is passed to the radio-button editor only in single answer mode.
 */
package com.ti.eps.cat.util.awt.answerList;

import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.cat.util.awt.answerList.resources.ResourceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * AnswerTableEditor is an extension of Standard Answer TableEditor designed 
 * specifically for true and false questions
 */

public class BooleanAnswerTableEditor extends AnswerTableEditor
{
    /**
     * Maximum rows supportable by this table
     */
    public static final int MAX_ROWS             = 30;
	
    /**
     * Bottom-panel checkbox whose selected state mirrors multiple answer mode; setSingleAnswer
     * keeps it in step with m_singleAnswer.
     */
    private JCheckBox		m_multiCheck;
    private boolean			m_singleAnswer;
    private boolean			m_mustHaveAnswer;
    /**
     * Set while MultiCheckListener.actionPerformed runs, so an action event that arrives during
     * that handling is ignored rather than recorded as a second edit.
     */
    private boolean			m_doingMulitCheck = false;
    
    /**
     * Property fired by setSingleAnswer with the new multiple-answer value as a Boolean. The old
     * value is always null, so listeners are notified on every call, even when the mode does not
     * change.
     */
    public static final String PROP_MULTIPLEANSWER   = "multipleAnswer";

    /**
     * Constructs a new true or false Table Editor.
     */
    public BooleanAnswerTableEditor( )
    {
        // Defaults to single line and single answer mode.
        this( true, true );
    }

    /**
     * Constructs a new true or false Table Editor.
     *
     * @param singleLine Makes the table editor single line only
     */
    public BooleanAnswerTableEditor( boolean singleLine )
    {
        this( singleLine, true );

    }

    /**
     * Constructs a new true or false Table Editor.
     *
     * @param singleLine Makes the table editor single line only
     * @param singleAnswer Only one row may be selected as correct
     */
    public BooleanAnswerTableEditor( boolean singleLine, boolean singleAnswer )
    {
		super(true, false);

        // m_singleAnswer starts as true, and setSingleAnswer at the end of setTableLook then
        // records the requested mode.
        m_singleAnswer      = true;
        m_mustHaveAnswer    = false;

        setBackground(null);

   		// setTableLook looks up the delete, correctness and response columns by identifier, and
   		// getColumnIndex throws IllegalArgumentException if any of them is missing from the column
   		// model.
   		setTableLook(singleAnswer);

    }
    
	private void setTableLook(boolean singleAnswer)
	{
		m_ansTable.setPreferredScrollableViewportSize(new java.awt.Dimension(300, 200));


        // put the delete button on the answer table
        int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.deleteColumnID);
		TableColumn delColumn = m_ansTable.getColumnModel().getColumn( colIndex );

		// Equal minimum and maximum widths, together with setResizable(false), fix the delete
		// column at deleteColumnWidth.
		delColumn.setMaxWidth(AnswerTableModel.deleteColumnWidth);
		delColumn.setMinWidth(AnswerTableModel.deleteColumnWidth);
		delColumn.setCellRenderer(new DeleteButtonRenderer());
		delColumn.setCellEditor(new DeleteButtonEditor());
		delColumn.setHeaderRenderer(new HeaderLabelRenderer(""));
		delColumn.setResizable(false);

        
        // put the correctness cell renderer on the answer table
        colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.correctColumnID);
		TableColumn corColumn = m_ansTable.getColumnModel().getColumn( colIndex );
	
		// The correctness column is fixed in width the same way; its renderer and editor are
		// installed below by setRadioButton or setCheckBox.
		corColumn.setMaxWidth(AnswerTableModel.correctColumnWidth);
		corColumn.setMinWidth(AnswerTableModel.correctColumnWidth);
		corColumn.setHeaderRenderer(new HeaderLabelRenderer(AnswerTable.getImageIcon("TableHeaderCheck")));
		corColumn.setResizable(false);

        
        // and set up the cell editor for the response column
        colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
		TableColumn respColumn = m_ansTable.getColumnModel().getColumn( colIndex );

		respColumn.setCellRenderer(new TextCellRenderer());
		respColumn.setCellEditor(new TextCellEditor());
		respColumn.setHeaderRenderer(new HeaderLabelRenderer(AnswerTableModel.responseColumnID));
	
		// The multiple responses checkbox goes on the bottom panel
		m_multiCheck = new NonUndoableCheckBox(ResourceManager.getString("AnswerList.BooleanAnswerTableEditor.allowMultipleResponses.text"), !singleAnswer);
        m_multiCheck.setBackground(null);
        m_multiCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
        // MultiCheckListener turns each click into a mode switch plus one undoable edit.
        m_multiCheck.addActionListener(new MultiCheckListener());
        m_multiCheck.setSelected(!singleAnswer);
        addToBottomPanel(m_multiCheck);
		
		// The renderer and editor pair is installed here, before setSingleAnswer, because
		// setSingleAnswer only swaps them when the mode actually changes.
		if(singleAnswer)
			setRadioButton();
		else
			setCheckBox();
	
		setSingleAnswer(singleAnswer);

		m_mustHaveAnswer = false;
	}
    
    /**
     * Builds a new radio-button editor on each call, passing it the current m_mustHaveAnswer, then
     * revalidates and repaints so the new cells show.
     */
    private void setRadioButton()
    {
        int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.correctColumnID);
        TableColumn corColumn = m_ansTable.getColumnModel().getColumn(colIndex);
        
        corColumn.setCellRenderer(new RadioButtonCellRenderer());
        corColumn.setCellEditor(new RadioButtonCellEditor(m_mustHaveAnswer));
        
        m_ansTable.revalidate();
        m_ansTable.repaint();
    }
    
    /**
     * The new CheckBoxCellEditor has no saved copy of the correct flags yet and copies them from
     * the model on its first edit.
     */
    private void setCheckBox()
    {
        int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.correctColumnID);
        TableColumn corColumn = m_ansTable.getColumnModel().getColumn(colIndex);
        
        corColumn.setCellRenderer(new CheckBoxCellRenderer());
        corColumn.setCellEditor(new CheckBoxCellEditor());
        
        m_ansTable.revalidate();
        m_ansTable.repaint();
    }

    /**
     * Supplies the three-column BooleanTableModel that the casts of m_ansTableModel in this class
     * depend on.
     */
    protected AnswerTableModel createTableModel() {
        return new BooleanTableModel();
    }
    
    public void setSingleAnswer()
    {
        setSingleAnswer(true);
    }
    
    /**
     * Switching to single answer first clears every correct row after the first one, then installs
     * radio buttons. Switching to multiple answer only installs checkboxes and leaves the flags as
     * they are. Example: with rows 1 and 3 correct, switching to single leaves only row 1 correct
     * and selected.
     */
    public void setSingleAnswer(boolean singAns)
    {
        if(m_singleAnswer != singAns)
        {
            if(singAns)
            {
                setOnlyOneCorrect();
                setRadioButton();
            }
            else
                setCheckBox();
        }
        
        m_multiCheck.setSelected(!singAns);
        m_singleAnswer = singAns;
        firePropertyChange(PROP_MULTIPLEANSWER, null, Boolean.valueOf(getMultipleAnswer()));
    }
    
    public boolean getSingleAnswer()
    {
        return m_singleAnswer;    
    }
    
    public void setMultipleAnswer()
    {
        setMultipleAnswer(true);
    }
    
    public void setMultipleAnswer(boolean multAns)
    {
        setSingleAnswer(!multAns);
    }
    
    public boolean getMultipleAnswer()
    {
        return !m_singleAnswer;
    }
    
    /**
     * The value is stored only when it changes. In single answer mode it is also passed to the
     * installed RadioButtonCellEditor. Otherwise setRadioButton passes it to the next radio-button
     * editor it creates.
     */
    public void setMustHaveAnswer(boolean mustHave)
    {
        if(mustHave != m_mustHaveAnswer)
        {
            m_mustHaveAnswer = mustHave;
            if(m_singleAnswer)
            {
                try
                {
                    int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.correctColumnID);
                    TableColumn corColumn = m_ansTable.getColumnModel().getColumn(colIndex);
                    TableCellEditor cellEditor = corColumn.getCellEditor();
                    
                    if(cellEditor instanceof RadioButtonCellEditor)
                        ((RadioButtonCellEditor)cellEditor).setMustHaveAnswer(mustHave);
                }
                catch(IllegalArgumentException e){} // the correct column is not present
            }
        }
    }
    
    public void setMustHaveAnswer()
    {
        setMustHaveAnswer(true);
    }
    
    public boolean getMustHaveAnswer()
    {
        return m_mustHaveAnswer;    
    }
    
    /**
     * Keeps only the first correct row and selects it; any later correct row is set to false. With
     * no correct rows, nothing changes and no row is selected.
     */
    private void setOnlyOneCorrect()
    {
        boolean foundCorrect = false;

        for(int i=0; i<m_ansTableModel.getRowCount(); i++)
        {
            if(((BooleanTableModel)m_ansTableModel).getAnswerCorrect(i) == true)
            {
                if(!foundCorrect)
                {
                    foundCorrect = true;                    
                     m_ansTable.setSelectedRow(i);
                }
                else
                {
                    ((BooleanTableModel)m_ansTableModel).setAnswerCorrect(i, false);
                }
            }
        }
    }
    
    /**
     * Passes the reset to whichever editor is on the correctness column; CheckBoxCellEditor sets
     * its saved correct flags to false.
     */
    public void resetBooleanStates()
    {
        int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.correctColumnID);
        TableColumn corColumn = m_ansTable.getColumnModel().getColumn(colIndex);
        TableCellEditor cellEditor = corColumn.getCellEditor();
        
        if(cellEditor instanceof CheckBoxCellEditor)
            ((CheckBoxCellEditor)cellEditor).resetBoolStates();
        else if(cellEditor instanceof RadioButtonCellEditor)
            ((RadioButtonCellEditor)cellEditor).resetBoolStates();
    }

    /**
     * Switches between single and multiple answer mode when m_multiCheck
     * is toggled and posts an undoable edit for the change
     */
    class MultiCheckListener implements ActionListener 
    {
        /**
         * Every row's correct flag before and after the switch, plus the row selected before it.
         * New arrays are made on each click and each edit keeps its own references, so a later
         * click cannot change an earlier edit.
         */
        boolean []      m_prevCellStates;
        boolean []      m_newCellStates;
        int             m_selectedRow;
        
        public void actionPerformed(ActionEvent e)
        {
            if(!m_doingMulitCheck)
            {
                m_doingMulitCheck = true;
                doActionPerformed(e);
                m_doingMulitCheck = false;
            }
        }
        
        private void doActionPerformed(ActionEvent e)
        {
            UndoableEdit edit = null;

			boolean multi = m_multiCheck.isSelected();
            
            m_prevCellStates = new boolean[m_ansTable.getRowCount()];
            m_newCellStates   = new boolean[m_ansTable.getRowCount()];
            m_selectedRow       = m_ansTable.getSelectedRow();
            
            BooleanTableModel boolTabMod = ((BooleanTableModel)m_ansTableModel);
            
            for(int i=0; i<m_ansTable.getRowCount(); i++)
                m_prevCellStates[i] = boolTabMod.getAnswerCorrect(i);

			try
            {
                // fireIgnoreStateChanged(true) is undone in the finally block even if the switch
                // throws. The edit is posted after that, and only if it was built.
                m_ansTable.fireIgnoreStateChanged(true);                
            	setSingleAnswer(!multi);
            
	            for(int i=0; i<m_ansTable.getRowCount(); i++)
	                m_newCellStates[i] = boolTabMod.getAnswerCorrect(i);
            
                edit = new AbstractUndoableEdit()
                {
                    private boolean         newCellStates[] = m_newCellStates;
                    private boolean         prevCellStates[] = m_prevCellStates;

                    // multi is the checkbox state after the click, so undo goes back to !multi.
                    private boolean         newState = multi;
                    private boolean         prevState = !multi;
                    private int             newSelectedIdx = m_curSelectedRowIndex;
                    private int             prevSelectedIdx = m_selectedRow;
                    
                    public void undo()
                    {
                        super.undo();
                        updateCheckBox(prevState, prevCellStates, prevSelectedIdx);
                    }
                    
                    public void redo()
                    {
                        super.redo();
                        updateCheckBox(newState, newCellStates, newSelectedIdx);
                    }
                };    		
            }
            finally
            {
                m_ansTable.fireIgnoreStateChanged(false);
            
                if (edit != null)
                {
                    m_ansTable.fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
                }
            }
        }
        
        /**
         * Ends any cell edit in progress, then sets the mode, then writes each row's flag and the
         * selection. The mode is set first because switching to single answer clears extra correct
         * rows, which the loop then restores from the saved state.
         */
        private void updateCheckBox(boolean state, boolean[] states, int index)
        {
            m_ansTable.stopEditing();
            setSingleAnswer(!state);
            
            for(int i=0; i<m_ansTable.getRowCount(); i++)
            {
                ((BooleanTableModel)m_ansTableModel).setAnswerCorrect(i, states[i]);
            }
            m_ansTable.setSelectedRow(index);
        }

    }
        
    /**
     * A plain JCheckBox that is also marked with the NotUndoable interface.
     */
    class NonUndoableCheckBox extends JCheckBox implements NotUndoable
    {
        NonUndoableCheckBox(String s, boolean b)
        {
            super(s, b);
        }
    }
    
}
