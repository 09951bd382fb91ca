package com.ti.eps.cat.util.awt.answerList;

import com.ti.eps.cat.util.awt.answerList.resources.ResourceManager;
import com.ti.eps.content.dataModel.ComponentDataModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.UndoableEditEvent;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableColumn;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Used to view and edit a list of correct order answers
 * This includes a table view of the answers and a separate
 * table showing the presentation order of the answers.
 */
public class OrderingAnswerTableEditor extends AnswerTableEditor 
{
	/**
	 * Table showing the presentation order
	 */
	protected AnswerTable m_presentationTable;
	/**
	 * Buttons used to move the answers in the presentation order
	 * up and down
	 */
	protected JButton m_upPresentBut;
    protected JButton m_downPresentBut;
    /**
	 * Button used to randomize the presentation order
	 */
    protected JButton m_genPresentBut;
	
	private boolean m_isDoingPresentationMove = false;
	private boolean m_isDoingPresentationSelectAction = false;
	private boolean m_isDoingGeneratePresentationOrder = false;
	private int m_curPresentationRowIndex = -1;
	
    /**
	 * Checkbox used to indicate that this question
	 * does not have a correct sequence of responses
	 */
	private JCheckBox m_noCorrectSequenceCheck;
	/**
	 * Property used to indicate that the list of answers has
	 * changed.
	 */
	public static final String PROP_ORDERANSWERLIST = "orderAnswerList";

    /**
	 * Constructor - creates the UI elements
	 */
	public OrderingAnswerTableEditor()
	{
		super(true, 
			ResourceManager.getString("AnswerList.OrderingAnswerTableEditor.entryLabel.text"),
			ResourceManager.getMnemonicInfo("AnswerList.OrderingAnswerTableEditor.entryLabel.mnemonic"),
			ResourceManager.getString("AnswerList.OrderingAnswerTableEditor.listLabel.text"), 
			ResourceManager.getMnemonicInfo("AnswerList.OrderingAnswerTableEditor.listLabel.mnemonic"),
			false);

		m_ansTable.setPreferredScrollableViewportSize(new Dimension(200, 200));
		
		// Add the renderers and editors for the ordering table
		int colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
		TableColumn respColumn = m_ansTable.getColumnModel().getColumn(colIndex);
		// Give the column the text renderer and editor
		respColumn.setCellRenderer(new TextCellRenderer());
		respColumn.setCellEditor(new TextCellEditor());
		// set the label renderer at the top of the table
		respColumn.setHeaderRenderer(new HeaderLabelRenderer(AnswerTableModel.responseColumnID));
		
		// Get the delete column for editing
		colIndex = m_ansTable.getColumnModel().getColumnIndex(AnswerTableModel.deleteColumnID);
		TableColumn delColumn = m_ansTable.getColumnModel().getColumn(colIndex);
		// Give the column the delete button renderer and editor
		delColumn.setCellRenderer(new DeleteButtonRenderer()); 
		delColumn.setCellEditor(new DeleteButtonEditor());
		// Force the column to be the correct width and non-resizeable
		delColumn.setMaxWidth(AnswerTableModel.deleteColumnWidth);
		delColumn.setMinWidth(AnswerTableModel.deleteColumnWidth);
		// set the label renderer at the top of the table
		delColumn.setHeaderRenderer(new HeaderLabelRenderer(""));
		delColumn.setResizable(false);
		
		// create the panel holding the presentation table
        JPanel presPanel = new JPanel(new BorderLayout());
        presPanel.setBackground(null);
        presPanel.setBorder(BorderFactory.createTitledBorder(
        		BorderFactory.createEmptyBorder(),
        		ResourceManager.getString("AnswerList.OrderingAnswerTableEditor.presentationSequenceLabel.text")));
        
		// Get the main table model - this will have the presentation model already attached
		m_presentationTable = new AnswerTable(((OrderingTableModel)m_ansTableModel).getPresentModel());
		m_presentationTable.setPreferredScrollableViewportSize(new Dimension(200, 200));
		
		colIndex = m_presentationTable.getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
		TableColumn presRespColum = m_presentationTable.getColumnModel().getColumn(colIndex);
		// Give the column the text renderer and editor
		presRespColum.setCellRenderer(new TextCellRenderer());
		presRespColum.setCellEditor(new TextCellEditor());
		// set the label renderer at the top of the table
		presRespColum.setHeaderRenderer(new HeaderLabelRenderer(AnswerTableModel.responseColumnID));
		presRespColum.setResizable(false);
		 
        JScrollPane presentTabScrollPane = new JScrollPane(m_presentationTable, 
                        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		presentTabScrollPane.getHorizontalScrollBar().setFocusable(false);
		presentTabScrollPane.getVerticalScrollBar().setFocusable(false);
		presPanel.add(presentTabScrollPane, BorderLayout.CENTER);
		
		JPanel botPanel = new JPanel(new BorderLayout());
		botPanel.setBackground(null);
		
		// create the up, down and generate order buttons
		JPanel upDownPanel = new JPanel();
		upDownPanel.setBackground(null);
        m_upPresentBut = new BasicArrowButton(SwingConstants.NORTH);
        // Each arrow listener moves the row first, so the event fired afterwards carries the
        // updated order.
        m_upPresentBut.addActionListener(new UpListener(m_presentationTable){
			public void actionPerformed(ActionEvent e)
			{
				super.actionPerformed(e);
				// The old value is null, so the event is never dropped as an unchanged value.
				firePropertyChange(PROP_ORDERANSWERLIST, null, getOrderAnswerList());
			}
        });
        // Both arrows start disabled; they are passed to the selection listener attached below,
        // which handles their enabled state.
        m_upPresentBut.setEnabled(false);
        m_downPresentBut = new BasicArrowButton(SwingConstants.SOUTH);
        m_downPresentBut.addActionListener(new DownListener(m_presentationTable){
			public void actionPerformed(ActionEvent e)
			{
				super.actionPerformed(e);
				firePropertyChange(PROP_ORDERANSWERLIST, null, getOrderAnswerList());
			}
        });
        m_downPresentBut.setEnabled(false);
        
        upDownPanel.add(m_upPresentBut);
        upDownPanel.add(m_downPresentBut);
        botPanel.add(upDownPanel, BorderLayout.WEST);
      
        m_genPresentBut = 
        	ResourceManager.createButton("AnswerList.OrderingAnswerTableEditor.presentationSequenceButton");
        m_genPresentBut.addActionListener(new PresentGenerateListener() {
			public void actionPerformed(ActionEvent e)
			{
				super.actionPerformed(e);
				firePropertyChange(PROP_ORDERANSWERLIST, null, getOrderAnswerList());
			}
        });
		JPanel genButPanel = new JPanel();
		genButPanel.setBackground(null);
		genButPanel.add(m_genPresentBut);
        botPanel.add(genButPanel, BorderLayout.EAST);
        
        // create the list selection listener
        ListSelectionModel listSM = m_presentationTable.getSelectionModel();
		listSM.addListSelectionListener(new AnsTableListSelectionListener(
				m_presentationTable, m_upPresentBut, m_downPresentBut));
				
        presPanel.add(botPanel, BorderLayout.SOUTH);
        
        add(presPanel, BorderLayout.SOUTH);
        
        // add the no correct sequence check box to the 
        // bottom expansion panel
        m_noCorrectSequenceCheck = 
        	ResourceManager.createCheckBox("AnswerList.OrderingAnswerTableEditor.noCorrectSequenceCheckbox");
        m_noCorrectSequenceCheck.setBackground(null);
        m_noCorrectSequenceCheck.setSelected(false);
        // Toggling the checkbox changes every rank between 0 and 1..n, so the whole list is sent
        // again.
        m_noCorrectSequenceCheck.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent e)
        	{
				firePropertyChange(PROP_ORDERANSWERLIST, null, getOrderAnswerList());        		
        	}
        });
        m_bottomExpansionPanel.add(m_noCorrectSequenceCheck, BorderLayout.WEST);
        
        // Add a property change listener to listen to changes in order to refresh
        // the list of order answer
		getAnswerTableModel().addPropertyChangeListener(new PropertyChangeListener(){
			public void propertyChange(final PropertyChangeEvent evt) 
			{
	   			// This matches the "answers" event fired once at the end of
	   			// OrderingTableModel.setAnswers.
	   			if (evt.getPropertyName() == "answers")
	   			{
					// Whenever we change an answer, change the whole vector
					firePropertyChange(PROP_ORDERANSWERLIST, null, getOrderAnswerList());
	   			}
	   		}
	   	});        
	}
	
	/**
	 * Create the correct type of table model for ordering
	 */
	protected AnswerTableModel createTableModel()
	{
		// The casts to OrderingTableModel throughout this class depend on this override.
		return new OrderingTableModel();
	}
	
	/**
	 * returns a vector of {@link com.ti.eps.content.dataModel.OrderAnswer}
	 * in order to set the orderAnswerList property
	 */
	public Vector getOrderAnswerList()
	{
		Vector ansList = new Vector();
		// if we have no answers, just return the empty vector
		if (m_ansTableModel.isEmpty())
		{
			return ansList;
		}

		// If the list of presentation answers is different to
		// the list of answers, do a random generation
		OrderingTableModel ordTabMod = (OrderingTableModel) m_ansTableModel;
		// If the row counts differ, the presentation rows no longer match the answers, so a new
		// random order replaces them before any present order is read.
		if (m_ansTableModel.getRowCount() != ordTabMod.getPresentModel().getRowCount())
		{
			Vector randOrd = ordTabMod.getRandomOrder();
			ordTabMod.setPresentOrder(randOrd);
		}
		
		// if there is no correct sequence, use zero's for the rank
		boolean noCorSeq = m_noCorrectSequenceCheck.isSelected();
		// Pre-sizing lets each answer be placed by its presentation position rather than appended.
		// Each present order must be a distinct index in 0..n-1.
		ansList.setSize(m_ansTableModel.getRowCount());
		
		// for each table answer, fill the vector with a new
		// dataModel answer
		for (int i = 0; i < m_ansTableModel.getRowCount(); i++)
		{
			// Rank is the 1-based main-table row, or 0 for every answer when there is no correct
			// sequence. Example: with 3 answers, if main row 1 is shown first, element 0 holds
			// that answer with rank 2.
			OrderAnswer ordAns = (OrderAnswer)m_ansTableModel.getAnswerAt(i);
			// create new ordered answer - the rank is the current index
			// unless we have no correct sequence
			com.ti.eps.content.dataModel.OrderAnswer dmOrdAns = 
				new com.ti.eps.content.dataModel.OrderAnswer(ordAns.getText(), noCorSeq ? 0 : i+1);
			// add the answer in the sequence index found in the order answer
			// present order index
			ansList.setElementAt(dmOrdAns, ordAns.getPresentOrder());
			// The ID is chosen by presentation position, not by rank.
			dmOrdAns.setID(ComponentDataModel.s_idList[ordAns.getPresentOrder()]);
		}
		
		return ansList;
	}
	
	/**
	 * Takes a vector of {@link com.ti.eps.content.dataModel.OrderAnswer}
	 * and uses them to populate the order answer list
	 */
	public void setOrderAnswerList(final Vector ansVect)
	{
		m_ansTableModel.clear();
		// if we have no answers, reset the editor and return - table is already
		// cleared
		if ((ansVect == null) || (ansVect.size() == 0))
		{
			resetAnsTabEditor();
			return;
		}
		
		// The input is in presentation order: its index becomes the present order, and rank-1
		// gives the main-table row. Example: element 0 with rank 3 goes to main row 2 and is shown
		// first.
		Vector setVect = new Vector();
		setVect.setSize(ansVect.size());
		/// fill all the elements of the vector
		boolean noCorSeq = false;
		for (int i = 0; i < ansVect.size(); i++)
		{
			com.ti.eps.content.dataModel.OrderAnswer dmOrdAns;
			dmOrdAns = (com.ti.eps.content.dataModel.OrderAnswer)ansVect.get(i);
			// create a presentation answer from the data model answer
			// put in the correct order gived by the index of the answer
			OrderAnswer ordAns = new OrderAnswer(dmOrdAns.getText(), i);
			// put the answer in the rank (stored in zero based form) position
			// if the rank is zero, we have no correct sequence; default the val
			if (dmOrdAns.getRank() == 0)
			{
				noCorSeq = true;
				setVect.setElementAt(ordAns, i);
			}
			else
			{
				setVect.setElementAt(ordAns, dmOrdAns.getRank() - 1);
			}
		}
		
		// set the value of the no correct sequence box _after_ getting the answers
		m_noCorrectSequenceCheck.setSelected(noCorSeq);
		
		// Set the answers on the table and select the top answer		
		((OrderingTableModel)m_ansTableModel).setAnswers(setVect);
		m_ansTable.setSelectedRow(0);
		
		// if there are any presentation answers, select the first one
		if (((OrderingTableModel)m_ansTableModel).getPresentModel().getRowCount() != 0)
		{
			m_presentationTable.setSelectedRow(0);
		}
	}
	
	/**
	 * returns the correct sequence property
	 */
	public boolean getHaveCorrectSequence()
	{
		return !m_noCorrectSequenceCheck.isSelected();
	}

	class PresentGenerateListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
	        // Use a flag to prevent re-entering this code
			if (m_isDoingGeneratePresentationOrder)
			{
				return;
			}
			
			m_isDoingGeneratePresentationOrder = true;
			doActionPerformed(e);
			m_isDoingGeneratePresentationOrder = false;
		}
		
		private void doActionPerformed(ActionEvent e)
		{
			// Generate a new random presentation order
			Vector randOrder =
				((OrderingTableModel)m_ansTableModel).getRandomOrder();
			// determine which new row to select
			int selOld = m_presentationTable.getSelectedRow();
			// Without a selection (-1), the first row is selected.
			int selNew = (selOld == -1 || (selOld >= randOrder.size())) ? 0 : selOld;
			final int selectOld = selOld;
			final int selectNew = selNew;
			// Keep the old presentation order for the undo
			final Vector oldPresentOrder = 
				((OrderingTableModel)m_ansTableModel).getPresentOrder();
					
			UndoableEdit edit = new AbstractUndoableEdit()
			{
				Vector oldOrd = oldPresentOrder;
				int oldSel = selectOld;
				Vector newOrd = randOrder;
				int newSel = selectNew;
					
				public void undo()
				{
					super.undo();
					setPresentOrder(oldOrd, oldSel);
				}
					
				public void redo()
				{
					super.redo();
					setPresentOrder(newOrd, newSel);
				}
			};
					
			setPresentOrder(randOrder, selNew);

			// Fire an undo edited event
			
			m_ansTable.fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
		}
		
		private void setPresentOrder(Vector presentOrd, int selRow)
		{
			((OrderingTableModel)m_ansTableModel).setPresentOrder(
					presentOrd);
			// The selection is restored together with the order on do, undo and redo.
			m_presentationTable.setSelectedRow(selRow);
		}
	}
}
