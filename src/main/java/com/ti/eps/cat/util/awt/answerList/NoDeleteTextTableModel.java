package com.ti.eps.cat.util.awt.answerList;

import java.util.Vector;

/**
 * One-column text model. An empty list may be shown as a single row with empty text, which counts
 * as no answers.
 */
public class NoDeleteTextTableModel extends AnswerTableModel
{
    /**
     * The column index of the response column
     */
    int m_respCol;

    /**
     * Constructor
     */
    public NoDeleteTextTableModel()
    {
	super();
	// add the response column
	addColumn(responseColumnID);
	// determine the index of the response column
	m_respCol = 0;
    }

    /**
     * Cells cannot be edited through the table; text changes go through setText and addAnswer.
     */
    public boolean isCellEditable(int row, int col)
    {
	return (false);
    }

    /**
     * Values for other columns and values that are not Strings are dropped without notice.
     */
    public void setValueAt(Object value, int row, int col)
    {
	if ((col == m_respCol) && (value instanceof String))
	{
	    super.setValueAt(value, row, col);
	}
    }

    public void addAnswer(Answer ans, int index)
    {
	// since each row consists of only 1 column, all we
	// need to do is add to the Vector
	// get the string to insert... normaly, this is just the answer text,
	String insertString;

	if (ans instanceof TextAnswer)
	{
	    insertString = new String(((TextAnswer)ans).getText());
	}
	else
	{
	    // do our best with whatever this is...
	    insertString = new String(ans.toString());
	}
	// if the list is empty we have to stuff the value in the only row...
	if ((isEmpty() && (getRowCount() != 0)) && (index == 0))
	{
	    // use setValueAt because we don't want to add another row to the table...
	    setValueAt(insertString, 0, m_respCol);
	}
	else
	{
	    // insert a new row at the index
	    Vector addVect = new Vector();
	    addVect.add(insertString);
	    insertRow(index, addVect);
	}
    }

    public void addAnswer(Answer ans)
    {
	// an empty list fills the placeholder row; otherwise the answer is appended at the end
	if ((this.isEmpty() && (getRowCount() != 0)))
	{
	    addAnswer(ans, 0);
	}
	else
	{
	    addAnswer(ans, getRowCount());
	}
    }

    public Answer getAnswerAt(int i)
    {
	return new TextAnswer( (String)getValueAt( i, m_respCol ));
    }

    /**
     * An index out of range returns null instead of throwing.
     */
    public String getText(int i)
    {
	if ((i >= 0) && (i < getRowCount()))
	{
	    return (String)getValueAt(i, m_respCol );
	}
	else
	{
	    return null;
	}
    }

    public void setText(int i, String s)
    {
	// An index out of range leaves the model unchanged.
	if ((i >= 0) && (i < getRowCount()))
	{
	    setValueAt(s, i, m_respCol);
	}
    }

    public boolean isEmpty()
    {
	if (getRowCount() == 0)
	{
	    return true;
	}
	else
	{
	    // A single row with empty text means there are no answers.
	    if ((getRowCount() == 1) && (getText(0).length() == 0))
	    {
		// there is 1 "null" row here, and there really are
		// no answers.
		return true;
	    }
	    else
	    {
		return false;
	    }
	}
     }

    public boolean getShowHeaders()
    {
	return true;
    }

}
