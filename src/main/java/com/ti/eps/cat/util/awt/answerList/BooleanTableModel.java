package com.ti.eps.cat.util.awt.answerList;

import java.util.Vector;

/**
 * Answer table model with delete, correctness and response columns
 */

public class BooleanTableModel extends AnswerTableModel
{
    /**
     * These indexes follow the order of addColumn in the constructor (0 delete, 1 correct, 2
     * response). addAnswer builds row vectors with the same indexes.
     */
    int		m_delCol;
    int		m_corCol;
    int		m_respCol;

    
    public BooleanTableModel()
    {
 		addColumn( deleteColumnID);
		m_delCol  = 0;
	
		addColumn( correctColumnID);
		m_corCol  = 1;
	
		addColumn( responseColumnID);
		m_respCol = 2;
	}
 
	/**
	 * Returns true always
	 *
	 * @return Returns true always
	 */
     
	public boolean isCellEditable(int row, int col)
	{ 
		return true;
	}
	/**
	 * Returns true always
	 * @return Returns true always
	 */

	public boolean getShowHeaders()
	{ 
		return true;
	}

	/**
	 * Returns the class of the column
	 * @param c Column to return class of
	 * @return Class of column
	 */

	public Class getColumnClass(int c) 
	{
 
	     // The class is taken from row 0, so at least one row must exist.
	     return getValueAt(0, c).getClass();
	}
    
	public void setValueAt(Object value, int row, int col) 
	{
		// A value of the wrong type for its column, or any value for another column, is silently
		// dropped. For example, a String sent to the correct column is ignored.
		if( col == m_corCol && value instanceof java.lang.Boolean  ||
			col == m_delCol && value instanceof java.lang.String   ||
			col == m_respCol&& value instanceof java.lang.String )
        	super.setValueAt( value, row, col);
	}
     
	/**
	 * Sets whether the answer at row is correct or not
	 *
	 * @param row
	 * @param corVal
	 */
     
	public void setAnswerCorrect( int row, boolean corVal)
	{
		setValueAt( new Boolean(corVal), row, m_corCol);
	}
    
	/**
	 * Returns the status of an answer
	 * @param row Row to position to get status for
	 * @return Returns whether the answer was correct or not
	 */

	public boolean getAnswerCorrect( int row)
	{
		// setValueAt accepts only Booleans in this column, so the cast holds for values written
		// through it.
		return ((Boolean)getValueAt( row, m_corCol)).booleanValue();
	}


	/**
	 * Adds an empty row to the model at position insertLoc
	 * @param insertLoc Row to position at
	 */

	public void addBlankAnswer( int insertLoc)
	{
		addAnswer( new TextAnswer( "", false), insertLoc);
	}
    
	/**
	 * Adds the answer to the end of the answer table
	 * @param ans Answer to add
	 */

	public void addAnswer( Answer ans)
	{
        if(isEmpty() && getRowCount() != 0)
            addAnswer(ans, 0);
        else
            addAnswer( ans, getRowCount());
	}
    
	/**
	 * Inserts the answer at position index
	 * @param ans Answer to add
	 * @param index Position to add at
	 */

	public void addAnswer( Answer ans, int index)
	{
		Boolean insertBool = new Boolean( ans.isCorrectAnswer());
        String insertString;
        if(ans instanceof TextAnswer)
            insertString = new String(((TextAnswer)ans).getText());
        else
            insertString = new String(ans.toString());
        
        // A lone row with empty response text counts as empty. Inserting at index 0 overwrites
        // that row instead of adding one, so one blank row plus addAnswer(a, 0) still gives one
        // row.
        if(isEmpty() && getRowCount() != 0 && index == 0)
        {
            setValueAt( new String("Del"), 0, m_delCol);
            setValueAt( insertBool, 0, m_corCol);
            setValueAt( insertString, 0, m_respCol);
        }
        else
        {  
            Vector addVect = new java.util.Vector();
    		// Setting the size to 3 makes indexes 0 to 2 valid for setElementAt.
    		addVect.setSize(3);
        
    		addVect.setElementAt( new String("Del"), m_delCol);
    		addVect.setElementAt( insertBool, m_corCol);
    		addVect.setElementAt( insertString, m_respCol);
        
    		// An index past the last row appends the answer.
    		if(index > getRowCount())
    		    addRow(addVect);
    		else 
    		    insertRow( index, addVect);
	    }
    }
    
	/**
	 * Returns the Answer at row i
	 * @param i Answer index to return
	 * @return Returns the Answer at row i
	 */

	public Answer getAnswerAt( int i)
	{
		return new TextAnswer( (String)getValueAt(i, m_respCol), ((Boolean)getValueAt(i, m_corCol)).booleanValue());
	}
    

	/**
	 * Returns the text at the position i or null if i is invalid
	 * @param i Row index of Answer requested
	 * @return Returns the text at the position of the row index
	 */

	public String getText( int i)
	{
		if((i>=0) && (i<getRowCount())) 
			return (String)getValueAt( i, m_respCol);

		return null;
			
	}
    
	/**
	 * Sets the text of the row index i
	 * @param i Row Index to set
	 * @param str string to set row to
	 */
    
	public void setText( int i, String str)
	{
		if((i>=0) && (i<getRowCount())) 
		{
			setValueAt( str, i, m_respCol);
			return;
		}
	}

    /**
     * Returns true if there are no answers
     */
     
	public boolean isEmpty()
	{
         // Row 0's response must be a non-null String when it is the only row.
         if(getRowCount() == 0)
            return true;
         else if(getRowCount() == 1 && ((String)getValueAt( 0, m_respCol)).length() == 0)
            return true;
        else
            return false;
	}
}
