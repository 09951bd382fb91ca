package com.ti.eps.cat.util.awt.answerList;

import java.util.Random;
import java.util.Vector;

/**
 *synchronizes changes between the multi-choice style table and a single column
 * presentation only table in order to present the content author with two 
 * different views depending on what they are doing
 */
public class OrderingTableModel extends TextTableModel
{
	/**
	 * The model used to hold the presentation order
	 * This model never deletes rows
	 */
	private NoDeleteTextTableModel m_presentOrderModel;
	/**
	 * number generator used to randomize the order of 
	 * the presentation answers
	 */
	private Random m_randNum = new Random();

	/**
	 * create the tables in the model
	 */
	public OrderingTableModel()
	{
		m_presentOrderModel = new NoDeleteTextTableModel();
	}

	/**
	 * returns the presentation model
	 */
	public AnswerTableModel getPresentModel()
	{
		return m_presentOrderModel;
	}
	
	/**
	 * Empty all the model data
	 */
	public void clear()
	{
		super.clear();
		m_presentOrderModel.clear();
	}
	
    /**
     * Set the value at a specific location in the table
     */
    public void setValueAt(Object value, int row, int col) 
    {
    	// if we are changing a response value, convert it to text
    	// this calls setText (here) which will set the relevant answer
    	if ((col == m_respCol) && (value instanceof String))
    	{
    		setText(row, (String)value);
    	}
    	else
    	{
    		super.setValueAt(value, row, col);	
    	}
    }

    /**
     * completely remove a row 
     */
    public void removeRow(int row)
    {
    	// the associated table also needs deleting
    	// do this first in case we need to do index manipulations
    	// later on
		String strVal = getText(row);
		// The presentation row is found by the current text object, which must be read before the
		// main row is removed.
		int i = 0, ordLoc = -1;
		// loop over each row to find the text
    	for (i = 0; (i < m_presentOrderModel.getRowCount()) && (ordLoc == -1); i++)
    	{
    		// Text is compared by reference, so a presentation row matches only when it holds the
    		// same String object as the main row. setPresentOrder, addAnswer and setText keep it
    		// that way.
    		if (m_presentOrderModel.getText(i) == strVal)
    		{
    			ordLoc = i;
    		}
    	}
    	if (ordLoc != -1)
    	{
    		m_presentOrderModel.removeRow(ordLoc);
    	}
    	
    	// remove the row from the main model
    	super.removeRow(row); 
    }

	/*************** PRESENTATION MODEL FUNCTIONS *****************/

	/**
	 * Get the row number in the main model which corresponds
	 * to the text value at the given row number in the presentation model
	 */
	public int getMainRowFromPresent(int presentRow)
	{
		// find a text value in the order model that corresponds
		// to the given text and return its row number
		String pres = m_presentOrderModel.getText(presentRow);
		int i = 0, mainLoc = -1;
		// loop over each row to find the text
    	for (i = 0; (i < getRowCount()) && (mainLoc == -1); i++)
    	{
    		// When several rows match, the first one wins. If none matches, the method returns row
    		// 0.
    		if (getText(i) == pres)
    		{
    			mainLoc = i;
    		}
    	}
    	if (mainLoc == -1)
    	{
    		mainLoc = 0;
    	}
		return mainLoc;
	}    	
	

	/**
	 * Utility function that returns a Vector of Integers
	 * giving a random presentation order for the answers stored in the
	 * table model. That is, the element at location zero is the row number
	 * of the main model answer shown first in the presentation model.
	 * The vector is sized to match the number of answers in the table model.
	 */
	public Vector getRandomOrder()
	{
		// Example with 3 rows: the free slots start as {0,1,2}. Row 0 might take slot 2, row 1
		// slot 0, and row 2 slot 1, giving [1,2,0], so main row 1 is shown first.
		Vector insertLocVect = new Vector();
		// build an insertion location vector with all the row numbers (0-n)
		// inserted into it
		int i = 0;
		for (i = 0; i < getRowCount(); i++)
		{
			insertLocVect.add(new Integer(i));
		}
		
		// go over the rows and randomly generate the insert locations
		// start presenting at the began and work to the end of the table
		Vector randOrder = new Vector();
		randOrder.setSize(getRowCount());
		for (i = 0; i < getRowCount(); i++)
		{
			 // remove a random location (from the locations that
			 // remain) and place row i at that location in the random array
			 int insertLoc = ((Integer)insertLocVect.remove(m_randNum.nextInt(insertLocVect.size()))).intValue();
			 randOrder.setElementAt(new Integer(i), insertLoc);
		}

		return randOrder;
	}
	
	/**
	 * set the order of the elements in the presentation model.  The elements of the
	 * presentationOrdering vector are Integers whose value relates to the main answer
	 * table model.  (0 relates to the first answer in the main answer table, etc..)
	 */
	public void setPresentOrder(Vector presentationOrd)
	{
		// delete all the old answers in the presentation model
		m_presentOrderModel.clear();
		
		// go over the main presentation answers and copy the contents into the presentation model
		// in the correct order
		m_presentOrderModel.setRowCount(presentationOrd.size());
		// Each element must be a valid main-row index, because getText returns null outside that
		// range.
		for (int i = 0; i < presentationOrd.size(); i++)
		{
			String test = getText(((Integer)presentationOrd.get(i)).intValue());
			// The same String object is stored here, so the reference lookups still match later.
			m_presentOrderModel.setText(i, test);
		}
	}
	
	/**
	 * returns a vector containing the answers in presentation order
	 */
	public Vector getPresentOrder()
	{
		Vector presentOrd = new Vector();
		presentOrd.setSize(m_presentOrderModel.getRowCount());
		
		for (int i = 0; i < m_presentOrderModel.getRowCount(); i++)
		{
			// A presentation row whose text is not found maps to main row 0.
			presentOrd.setElementAt(new Integer(getMainRowFromPresent(i)), i);
		}
		return presentOrd;
	}
	
	/**
	 * Removes all the empty answers from the table.  This is to ensure
	 * no blank lines appear in the table before sending the list to the server
	 * Also removes the the corresponding answer in the presentation order
	 */
	public void removeEmptyAnswers()
	{	
		int i = 0;
		
		// The loop runs once per original row, and i moves forward only past rows that are kept.
		for (int numAns = getRowCount() - 1; numAns >= 0; numAns--)
		{
			String str = getText(i);
			// if the answer text is empty - remove it
			if (str.length() == 0)
			{
	    		// also remove from the presentation model
	    		int ordLoc = -1;
	    		// loop over each row to find the text
	        	for (int j = 0; (j < m_presentOrderModel.getRowCount()) && (ordLoc == -1); j++)
	        	{
	        		if (m_presentOrderModel.getText(j) == str)
	        		{
	        			ordLoc = j;
	        		}
	        	}
	        	if (ordLoc != -1)
	        	{
	        		m_presentOrderModel.removeRow(ordLoc);
	        	}
	        	// if the delete answer is at the zero index
	        	// this function call will clear the row
	        	removeRow(i);
	        }
			else
			{
				// only increment if we aren't deleting
				// the incremented row would become the current 
				// one
				i++;
			}
		}
	}
	
	/**
	 * Override the setAnswers method in order to work out the presentation
	 * order for the answer sent in. 
	 */
	public void setAnswers(final Vector ansList)
	{
		// Updates are suspended so the rebuild fires a single "answers" event at the end instead
		// of one per row.
		disableAnswerPropertyUpdates();
		try
		{
			// remove any previous answers
			clear();
	
			// add the new answers
			for (int i = 0; i < ansList.size(); i++)
			{
				addAnswer((Answer)ansList.get(i));	
			}
	
			// figure out the locations of each answer (based on its text) in
			// the presentation
			for (int i = 0; i < ansList.size(); i++)
			{
				String str = getText(i);
				int j = 0, ordLoc = -1;
				// loop over each row to find the text
	    		for (j = 0; (j < m_presentOrderModel.getRowCount()) && (ordLoc == -1); j++)
	        	{
	        		if (m_presentOrderModel.getText(j) == str)
	        		{
	        			ordLoc = j;
	        		}
	        	}
	        	// An answer with no presentation row is skipped; the remaining rows are still
	        	// repositioned.
	        	if (ordLoc == -1)
	        	{
	        		continue;
	        	}
				OrderAnswer ordAns = (OrderAnswer)ansList.get(i);
				// if the place in the table where we found the answer
				// is different to the presentation location, move the
				// row
				if (ordLoc != ordAns.getPresentOrder())
				{
					// This moves one presentation row to the answer's stored present order.
					// Answers handled earlier may shift when later ones move.
					m_presentOrderModel.moveRow(ordLoc, ordLoc, ordAns.getPresentOrder());
				}
			}
		}
		finally
		{
			enableAnswerPropertyUpdates();
		}
    	
		// fire the answers property update
		firePropertyChange("answers", null, getAnswers()); 
	}
		

	/**
	 * Add an answer to the list.  Allow insertion at a location - rows below this
	 * point get shifted down one.   this handles both the case of insertion
	 * in the middle of the list, and appending to the end of the list
	 * @param ans a {@link Answer} to add to the list.
	 * @param index an int specifying where to insert the answer.
	 * Overrides {@link TextTableModel#addAnswer(Answer,int)}
	 */
	public void addAnswer(Answer ans, int index)
	{
		// convert the given answer into into a vector object so it can be
		// inserted into the table
		Vector addVect = new Vector();
		String insertStr;
		int ord = -1;
		// the orderAnswer case needs to get the text and 
		// the presentation index at the same time
		if (ans instanceof OrderAnswer)
		{
			insertStr = new String(((OrderAnswer)ans).getText());
			ord = ((OrderAnswer)ans).getPresentOrder();
		}
		else if (ans instanceof TextAnswer)
		{
			insertStr = new String(((TextAnswer)ans).getText());
		}
		else
		{
			insertStr = new String(ans.toString());
		}
		
		// set the contents of the added row
		// if adding at index zero, just set the
		// response
		if ((isEmpty()) && (getRowCount() != 0) && (index == 0))
		{
			setValueAt(insertStr, 0, m_respCol);
		}
		else // insert a new row to the table
		{
			// The row needs values for the delete column value (ignored) and the 
			// response
			addVect.add(new String("Del"));
			addVect.add(insertStr);
			insertRow(index, addVect);			
			// set the text in the cell individually so that
			// the internal text index will be correct
			setText(index, insertStr);
		}
		
		// If a ranking is given, this vector is a copy of a previous set of answers
		// and the current presentation ordering should be ignored, and replaces using
		// the given presentation order
		if (ord != -1)
		{
			// ensure the order value fits into the presentation table
			// if we don't have enough elements, force it to be at the end
			if (ord > m_presentOrderModel.getRowCount())
			{
				ord = m_presentOrderModel.getRowCount();
			}
			// If the presentation model is empty, just set the zero value - otherwise
			// insert into the presentation model vector
			if ((m_presentOrderModel.getRowCount() == 1) &&
				(m_presentOrderModel.getText(0).length() == 0))
			{
				m_presentOrderModel.setText(0, insertStr);
			}
			else
			{
				Vector presVect = new Vector();
				presVect.add(insertStr);
				m_presentOrderModel.insertRow(ord, presVect);
				m_presentOrderModel.setText(ord, insertStr);
			}
		}
	}

	/** 
	 * Returns the Answer for a given row of the table.
	 * @param index the row location of the Answer.
	 * @return an {@link Answer} specifying the Answer at the given row 
	 * location.
	 * Overrides {@link TextTableModel#getAnswerAt(int)}
	 */
	public Answer getAnswerAt(int index)
	{
		// get the response text at the given index in the model
		String str = getText(index);
				
		// find if there is a corresponding presentation answer
		int i = 0, ordLoc = -1;
		// loop over each row to find the text
		for (i = 0; (i < m_presentOrderModel.getRowCount()) && (ordLoc == -1); i++)
    	{
    		if (m_presentOrderModel.getText(i) == str)
    		{
    			ordLoc = i;
    		}
    	}

		// The present order is -1 when no presentation row holds this text object.
		return new OrderAnswer(str, ordLoc);
	}

	/*********** NON-DELETE ANSWER FUNCTIONS ***************/
	
	/**
	 * returns a String that contains the text of the answer of a 
	 * given row in the table. NOTE: may return null!!! Overrides {@link TextTableModel#getText(int)}
	 */
	public String getText(int index)
	{
		if ((index < 0) || (index >= getRowCount()))
		{
			return null;
		}
		return (String)getValueAt(index, m_respCol);
	}

	/**
	 * Sets a given answer at a given location in the table to the String passed in. 
	 * Overrides {@link TextTableModel#setText(int, String)}
	 */
	public void setText(int index, String str)
	{
		if ((index < 0) || (index >= getRowCount()))
		{
			return;
		}
		// the associated table also needs setting
		// do this first in case we need to do index manipulations
		// later on
		String strVal = getText(index);
		int i = 0, ordLoc = -1;
		// loop over each row to find the text
    	for (i = 0; (i < m_presentOrderModel.getRowCount()) && (ordLoc == -1); i++)
    	{
    		if (m_presentOrderModel.getText(i) == strVal)
    		{
    			ordLoc = i;
    		}
    	}
    	if (ordLoc != -1)
    	{
    		m_presentOrderModel.setText(ordLoc, str);
    	}
   	 
    	// call the normal setValue method - changes all internal 
    	// structures for the table model		
		super.setValueAt(str, index, m_respCol);
    }
}
