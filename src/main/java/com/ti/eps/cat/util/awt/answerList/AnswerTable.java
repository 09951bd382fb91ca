package com.ti.eps.cat.util.awt.answerList;

import com.ti.eps.awt.undoRedo.ExtendedUndoEvent;
import com.ti.eps.awt.undoRedo.ExtendedUndoListener;
import com.ti.eps.awt.undoRedo.UndoableComponent;
import com.ti.eps.cat.util.awt.answerList.resources.ResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/** A Table that is used to display a list of Answer objects that are displayed in an editable text form.
 *  It is used to display the Answer objects in an AnswerList
 * 
 */
public class AnswerTable extends JTable implements UndoableComponent{
	static final String BUNDLE_PATH = "com.ti.eps.cat.util.awt.answerList.resources.answerList";
	static final String IMAGE_BUNDLE_PATH = "com.ti.eps.cat.util.awt.answerList.resources.AnswerListImagesBundle";
	static final int MIN_ROW_RENDER_HEIGHT = 20;
	
	/** Returns the ImageIcon associated with a particular key in the resource bundle.
	 * @param key - The key for the requested resource.
	 * @return the requested ImageIcon
	 */
	public static ImageIcon getImageIcon(String key){
		// The bundle object is cast, so the key must map to an ImageIcon. A missing key throws
		// MissingResourceException.
		return(ImageIcon)ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()).getObject(key);
	}

	/** Returns the String associated with a particular key in the resource bundle.
	 * @param key - The key for the requested resource.
	 * @return the requested String
	 */
	public static String getString(String key) {
		return ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key);
	}
	
	/** 
	 * returns localized substituted text from the application's resource bundle
	 * when key and arguments are substituted into a localized string.
	 * 
	 * @param key The lookup key for the user application's resource bundle
	 * @param arguments The substitution arguments for the text
	 * @return the localized text
	 */
	public static String getString(String key, Object[] arguments) {
		// The looked-up text is a MessageFormat pattern, and {0}, {1} and so on take the arguments
		// in order.
		return MessageFormat.format(getString(key),arguments);
	}

	/**
	 * The field is transient, so registered listeners are not serialized with the table.
	 */
	protected transient EventListenerList m_listenerList = new EventListenerList();
	private boolean m_isDoingUndoRedo = false;
	private ExtendedUndoEvent m_xUndo;
	protected int m_maximumElements = 0;
	protected AnswerTable m_this;
	private TextEditHandler m_textEdHand = null;
	

	public AnswerTable(AnswerTableModel ansTabModel){
		super(ansTabModel);
		// One event object, with this table as its source, is reused for every ignore-state
		// notification.
		m_xUndo = new ExtendedUndoEvent(this);
		
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		getTableHeader().setReorderingAllowed(false);
		setSelectionBackground(Color.GRAY);
		
		// This is the default handler for text events. setTextEditHandler replaces it.
		m_textEdHand = new StandardTextEditHandler(this);
		
		// m_this lets the listener and edit classes refer to the table.
		m_this = this;

		setRowHeight(MIN_ROW_RENDER_HEIGHT);

		// force text edit mode when the response column gets selected
		getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skip while a cell is being edited, so a column selection change does not restart
				// the editor.
				if (m_this.isEditing()) return;	
				int textCol = m_this.getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
				int colAnchor = m_this.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
				// Only selecting the response column, in view order, forces that cell into edit
				// mode on the selected row.
				if (textCol == colAnchor) {
					System.out.println("Forcing to text edit mode");
					m_this.editCellAt(m_this.getSelectedRow(), colAnchor);
				}
			}		
			
		});
		
		// Add Tab key support
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "NormalTabHandler");
        getActionMap().put("NormalTabHandler", new TableNavigationAction(1));

		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), "ShiftTabHandler");
        getActionMap().put("ShiftTabHandler", new TableNavigationAction(-1));
        
		
        // A non-null tooltip registers the table with the tooltip manager. Without it,
        // getToolTipText(MouseEvent) would never be asked.
        setToolTipText("");

	}
	
	/** Return popup text; returns "delete" for column 0, otherwise return text
	 * from parent
	 * 
	 * @param event - MouseEvent that triggers getting the tooltip text
	 */
	public String getToolTipText(MouseEvent event){		
		// This is a view column index, and it is -1 past the last column.
		int col = getColumnModel().getColumnIndexAtX(event.getX());
		if (col == 0) {
			return ResourceManager.getString("AnswerList.AnswerTableEditor.delete.tooltip.text");			
		} else {
			return super.getToolTipText(event);
		}
	}
	
	/** Set Text Edit handler for this table. This handled text based events in a particular
	 * manner for a particular Answer text presentation and/or format.
	 * 
	 * @param teh - TextEditHandler that handles text based events
	 */
	public void setTextEditHandler(TextEditHandler teh) {
		m_textEdHand = teh;
	}
	
	/** Set state of table to "doing Undo/Redo" state. While in this state
	 * no UndoableEditEvents are fired.
	 */
	public void setDoingUndoRedo() {
		setDoingUndoRedo(true);		
	}

	/** Set state of table to boolean state as determined by boolean value.
	 * @param state - New value of m_isDoingUndoRedo should be used to ensure
	 * that UndoableEditEvents are not fired.
	 */
	public void setDoingUndoRedo(boolean state) {
		m_isDoingUndoRedo = state;
	}
	
	/** Set selected row. This checks that there are rows to select. Ensures that
	 * stop editing occurs before selection. It also ensures that the row selected
	 * is visible after the selection occurs.  
	 * 
	 * @param index - Index to set as selected row.
	 */
	public void setSelectedRow(int index) {
		// Editing stops before the selection changes, so the editor's value is handed back first.
		stopEditing();
		// Any out-of-range index, including -1, clears the selection instead.
		if (index < 0 || index >= getModel().getRowCount()) {
			clearSelection();
		} else {
			setRowSelectionInterval(index , index);
			scrollRectToVisible(getCellRect(index, 0, true));			
		}
		revalidate();
		repaint();
	};

    /**
     * Configures the enclosing JScrollPane. If the model shows headers, the
     * default configuration is used; otherwise the scroll bars are made
     * non-focusable and the table scroll pane border is set, without adding
     * a column header.
     * 
     * This method is called when setViewportView is called 
     * 
     */
	
    protected void configureEnclosingScrollPane() {
    	// With headers, the standard setup adds the column header. Without them, no header is
    	// attached.
    	if ( ((AnswerTableModel) getModel()).getShowHeaders()) {
    		super.configureEnclosingScrollPane();
    		return;
    	}
    	
        Container p = getParent();
        if (p instanceof JViewport) {
            Container gp = p.getParent();
            if (gp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane)gp;
                // Make certain we are the viewPort's view and not, for
                // example, the rowHeaderView of the scrollPane -
                // an implementor of fixed columns might do this.
                scrollPane.getHorizontalScrollBar().setFocusable(false);
                scrollPane.getVerticalScrollBar().setFocusable(false);
                JViewport viewport = scrollPane.getViewport();
                if (viewport == null || viewport.getView() != this) {
                    return;
                }
                viewport.setScrollMode(JViewport.BLIT_SCROLL_MODE);
                scrollPane.setBorder(UIManager.getBorder("Table.scrollPaneBorder"));
            }
        }
    }	

    /** Has a maximum number of Answer objects. If set (by setMaxElements), 
     * setMaxElements must be > 0.
     * 
     * @return boolean - true if has maximum elements; false otherwise.
     */
    public boolean hasMaximumElements() {
    	// Zero or a negative value means there is no maximum.
    	return m_maximumElements > 0;
    }
    
	/** Set maximum elements this table can handle.
	 * @param maxEl number to use
	 */
	public void setMaximumElements(int maxEl) {
		m_maximumElements = maxEl;
	}

	/** Get maximum Answers allowed for this table
	 * @return maximum Answers allowed for this table; 0 means no maximum.
	 */    
	public int getMaximumElements() {
		return m_maximumElements;
	}
  
	/** Stop editing. If being edited, stop the current cell editing.
	 */
	public void stopEditing() {
		if (isEditing()){
			getCellEditor(getEditingRow(), getEditingColumn()).stopCellEditing();
		}
	}
	
	/** Start cell editing. Forces the cell editing to occur on the row passed in.
	 * @param row - The requested row editing will occur on. The editing will force the
	 *              selection to move to the new row.
	 */
	public void startTextEditingRow(int row) {
		int respCol = getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);	
		// Already editing this cell, so return without restarting the editor and losing the caret.
		if (getEditingRow() == row && getEditingColumn() == respCol) return;
		
		if (isEditing()) getCellEditor(getEditingRow(), getEditingColumn()).stopCellEditing();
		setSelectedRow(row);
		// The editor component exists only if editCellAt started editing. If it did not, the
		// instanceof check fails and focus is left alone.
		editCellAt(row, respCol);
		Component edComp = getEditorComponent();
		if (edComp instanceof TextEditorComponent){
			((TextEditorComponent)edComp).getTextArea().grabFocus();
		}
	};
	
	
	/** The response text for the indexed row. Should be for the response column only. This is 
	 * acquired from the TableModel.
	 * 
	 * @param row The row to get response text from.
	 * @return the response text for row "row".
	 */
	public String getRowText(int row) {
		return ((AnswerTableModel) getModel()).getText(row);
	}

	/** Add the given Answer at the index position and scroll it into view.
	 *     
	 * @param index The index to add the new row.
	 * @param ans Answer object to add to table
	 */
	public void doNewAction(int index, Answer ans) {
		stopEditing();
		System.out.println("doNewAction: idx="+index);
		AnswerTableModel tabModel = ((AnswerTableModel) getModel());
		tabModel.addAnswer(ans, index);
		scrollRectToVisible(getCellRect(index, 0, true));	
	}
	
	/** Remove a row from the table. If the table becomes empty, a new empty
	 *  TextAnswer is added and selected.
	 * 
	 * @param index The index to remove.
	 */
	public void doRemoveAction(int index) {
		stopEditing();
		AnswerTableModel tabModel = ((AnswerTableModel) getModel());

		tabModel.removeRow(index);
		if (tabModel.getRowCount() == 0) {
			// The table is never left empty. A blank answer that is not correct is added and
			// selected.
			tabModel.addAnswer(new TextAnswer("", false));
			setSelectedRow(0);
		}
	}
	
	/** Move the text edit area to line row and set text to newStr. If the area is already on row
	 * replace the text with newStr.
	 * 
	 * @param row The row to put the text into.
	 * @param newStr The new text.
	 */
	public void doTextEdit(int row, String newStr) {
		JComponent edComp;
		int respCol = getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
		if (getEditingRow() == row && getEditingColumn() == respCol) {
			edComp = (JComponent) getEditorComponent();
		} else {
			editCellAt(row, respCol);
			edComp = (JComponent) getEditorComponent();
		}
		if (edComp instanceof TextEditorComponent){
			JTextArea textArea = ((TextEditorComponent) edComp).getTextArea();
			// Text is set only when it differs, so no document change events fire for identical
			// text.
			if (!textArea.getText().equals(newStr)) {
				textArea.setText(newStr);
			}
			if (!textArea.hasFocus()) textArea.requestFocus();
		}
	}
	
	/** Move the text edit area to line row and select indicated text.
	 * 
	 * @param row The row to put the text into.
	 *@param begin start of text cursor 
	 *@param end end of text cursor, maybe equal to begin.
	 */
	public void doTextSelection(int row, int begin, int end) {
		JComponent edComp;
		int respCol = getColumnModel().getColumnIndex(AnswerTableModel.responseColumnID);
		if (getEditingRow() == row && getEditingColumn() == respCol) {
			edComp = (JComponent) getEditorComponent();
		} else {
			editCellAt(row, respCol);
			edComp = (JComponent) getEditorComponent();
		}
		if (edComp instanceof TextEditorComponent){
			JTextArea textArea = ((TextEditorComponent) edComp).getTextArea();
			textArea.setSelectionStart(begin);
			textArea.setSelectionEnd(end);
		}
	}

	
	/** Move row index "from" to "to" index.
	 * 
	 * @param from The row to move from; must be 0 <= row < getRowCount()
	 * @param to The row to move to; must be 0 <= row < getRowCount()
	 */
	public void doMoveRow(int from, int to) {
		// The pending edit is committed before the move, so the edited text stays with its row.
		if (isEditing()){
			getCellEditor(getEditingRow(), getEditingColumn()).stopCellEditing();
		}
		moveRow(from, to);
		// Select the target only when it is a real row. A rejected move leaves the selection as it
		// was.
		if ( (to >= 0) && (to < getRowCount()) ) {
			setSelectedRow(to);
		}		
	}
	
	/** See AnswerTableModel.moveRow
	 * @param from moving row
	 * @param to new row number
     */
	public void moveRow(int from, int to)
	   {
		   int rowCount = getRowCount();
		   // Both indices must lie in 0..rowCount-1. Otherwise the call does nothing, including on
		   // an empty table.
		   if ((from < 0 || from > rowCount-1) || (to < 0 || to > rowCount-1)) {
			   return;
		   } else {
			   ((AnswerTableModel) getModel()).moveRow(from,from,to);
		   }
	   }

	/** See AnswerTableModel.moveRow
	 * @param start first moving row
	 * @param end last moving row
	 * @param to new row number
     */
	public void moveMultiRow(int start, int end, int to)
   {
	   int rowCount = getRowCount();
	   // All three indices must lie in 0..rowCount-1, or nothing moves.
	   if (
			   (start < 0 || start > rowCount-1) || 
			   (end <0 || end > rowCount-1) ||
			   (to < 0 || to > rowCount-1)
			   ) {
		   return;
	   } else {
		   ((AnswerTableModel) getModel()).moveRow(start,end,to);
	   }
   }

	private class AnswerTableMouseListener extends MouseAdapter {
		private AnswerTable _ansTable;
		
		AnswerTableMouseListener(AnswerTable tab){
			_ansTable = tab;
		}
		
		/** Default mouse handler. It allows for selection within a row while still selected.
		 * @param e Mouse Event
		 */
		public void mousePressed(MouseEvent e) {
			// This assumes every row has the same height. Example: with height 20, y = 45 maps to
			// row 2.
			int row = e.getY()/_ansTable.getRowHeight();
			int col = _ansTable.getColumnModel().getColumnIndexAtX(e.getX());

			if (row >= _ansTable.getRowCount() || row < 0 ||
					col >= _ansTable.getColumnCount() || col < 0) return;

			// Clicks in column 0 are passed to its editor component, with coordinates converted
			// into the editor's space, so the editor sees the press directly.
			if (col == 0) {
				_ansTable.setEditingColumn(col);
				_ansTable.setEditingRow(row);
	            Component editorC = _ansTable.getEditorComponent();
	            if (editorC != null){
	            	editorC.dispatchEvent(SwingUtilities.convertMouseEvent(_ansTable, e, editorC));
	            }				

			}

		}		
	}

    /** Adds a new empty answer after the selected row (or at the end) and
     * fires an UndoableEditEvent for it.
     * @param e The source
     */
    public void handleNewAction(ActionEvent e)
    {
		Answer answ = new TextAnswer("", false);

		// Insert after the selected row, or append when nothing valid is selected. Example: with
		// row 2 selected the new row goes to 3. With no selection (-1) and 5 rows it goes to 5.
		int insertPoint = getSelectedRow();
		if (insertPoint < 0 || insertPoint >= getRowCount()) {
			insertPoint = getRowCount();
		} else {
			insertPoint++;
		}

		// Track current selection for Undo correctly
		final int curRow = insertPoint;
		UndoableEdit edit =
		new AbstractUndoableEdit() {
			// The index is captured at creation. Undo removes the row at that index and redo
			// inserts the same Answer there again.
			int index = curRow;
			Answer prevValue = answ;
	
			public void undo() {
				super.undo();
				// Raise the flag so the replayed removal fires no UndoableEditEvent of its own.
				// Lower it once the replay is done.
				m_isDoingUndoRedo = true;
				doRemoveAction(index);
				m_isDoingUndoRedo = false;
			}
	
			public void redo() {
				super.redo();
				m_isDoingUndoRedo = true;
				doNewAction(index, prevValue);
				m_isDoingUndoRedo = false;
			}
		};
		// The edit is built first and fired only after the row is added and editing has started.
		// Listeners therefore receive it once the new row exists.
		doNewAction(insertPoint, answ);
		startTextEditingRow(insertPoint);
		fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }
    
	public void handleDeleteAction(int remRow) {
		// Track current selection for Undo correctly
		final int selectedRow = remRow;
		// The Answer is read before removal, so undo can put the same object back at the same
		// index.
		final Answer rowData = ((AnswerTableModel) getModel()).getAnswerAt(selectedRow);
		final boolean wasOnlyRow = getRowCount() == 1;
		UndoableEdit edit =
		new AbstractUndoableEdit() {
			int curSel = selectedRow;
			Answer prevValue = rowData;
	
			public void undo() {
				super.undo();
				m_isDoingUndoRedo = true;
				doNewAction(curSel, prevValue);
				if (wasOnlyRow) ((AnswerTableModel) getModel()).removeRow(curSel + 1);
				m_isDoingUndoRedo = false;
			}
	
			public void redo() {
				super.redo();
				m_isDoingUndoRedo = true;
				doRemoveAction(curSel);
				m_isDoingUndoRedo = false;
			}
		};
		doRemoveAction(selectedRow);
		fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
	}
  
	/** User edited text. Passed on to the current text edit handler.
	 * @param row The current row.
	 * @param oldText The old text.
	 * @param newText The new text.
	 */
	public void handleTextEdit(int row, String oldText, String newText) {
		m_textEdHand.handleTextEdit(row, oldText, newText);
	}
	
	public void handleDeleteAllText(int row) {
		m_textEdHand.handleDeleteAllText(row);
	}
	
	/* User moved the text up or down a row. Remember the current selected row for Undo/Redo activity.
	 * @param dir If positive, move down; if negative move up. The actual row selected would be
	 *  current selected + dir. 
	 */
	public void handleMoveAction(int dir) {
		// Track current selection for Undo correctly
		final int curSel = getSelectedRow();
		// Example: curSel 3 with dir -1 gives newSel 2. If either index is out of range, moveRow
		// changes nothing, and undo and redo then change nothing as well.
		final int newSel = curSel + dir;
	
		UndoableEdit edit =
			new AbstractUndoableEdit() {
				int edCurSel = curSel;
				int edNewSel = newSel;
		
				public void undo() {
					super.undo();
					m_isDoingUndoRedo = true;
					doMoveRow(edNewSel,edCurSel);
					m_isDoingUndoRedo = false;
				}
		
				public void redo() {
					super.redo();
					m_isDoingUndoRedo = true;
					doMoveRow(edCurSel,edNewSel);
					m_isDoingUndoRedo = false;
				}
			};
		doMoveRow(curSel, newSel);

		fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
	}
	
	/**
	 * Adds an UndoableEditListener to edit.
	 * 
	 * @param uel The listener to add.
	 */
	public void addUndoableEditListener(UndoableEditListener uel) {
		m_listenerList.add(UndoableEditListener.class, uel);
	}

	/**
	 * Removes an UndoableEditListener from edit.
	 * 
	 * @param uel The listener to remove.
	 */
	public void removeUndoableEditListener(UndoableEditListener uel) {
		m_listenerList.remove(UndoableEditListener.class, uel);
	}
		
	public void fireUndoableEditUpdate(UndoableEditEvent e) {
		if (!m_isDoingUndoRedo) { 
			Object[] listeners = m_listenerList.getListenerList();
			// EventListenerList stores (class, listener) pairs, so this steps by two from the last
			// pair down. Listeners are told newest first. Nothing is sent while m_isDoingUndoRedo
			// is true, so changes made during undo or redo are not recorded as new edits.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == UndoableEditListener.class) {
					((UndoableEditListener)listeners[i+1]).undoableEditHappened(e);
				}
			}
		}
	}
  
	public void fireIgnoreStateChanged(boolean state) {
		m_xUndo.setIgnore(state);
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			// This checks the listener object, not its registered class key. So only
			// UndoableEditListeners that also implement ExtendedUndoListener are told. They all
			// get the same m_xUndo event, whose ignore flag was set just above.
			if (listeners[i+1] instanceof ExtendedUndoListener) {
				((ExtendedUndoListener)listeners[i+1]).ignoreStateChanged(m_xUndo);
			}
		}
	}
  
	// Helper class for tab navigation support.
	private class TableNavigationAction extends AbstractAction {
	    private int m_xChange; 
		TableNavigationAction(int xChange) {
    		m_xChange = xChange;
		}
		public void actionPerformed(ActionEvent ae){
           // The source is cast to AnswerTable, because this action is bound only in this table's
           // maps.
           AnswerTable table = (AnswerTable) ae.getSource();
           if (table.isEditing()) table.stopEditing();
           int selCol = table.getSelectedColumn();
           int selRow = table.getSelectedRow();
           int newRow = selRow;
           int newCol = selCol + m_xChange;
           // Example: Shift-Tab from column 0 of row 2 goes to the last column of row 1. From row
           // 0 it moves focus out of the table.
           if (newCol < 0) {
        	   newCol = table.getColumnCount() - 1; 
        	   if (--newRow < 0) {
                   // Move focus backward
        		   System.out.println("Out of table backward");
        		   KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
        		   return;
               }
           } else if (newCol >= table.getColumnCount()) {
        	   newCol = 0; 
               newRow++;
               if (newRow >= table.getRowCount()) {
                   // Move focus forward
            	   System.out.println("Out of table forward");
            	   KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
            	   return;
               } 
		   }
           
           // Row selection is reset only when the row changes, and the column is always set.
           if (newRow != selRow)
              table.setRowSelectionInterval(newRow, newRow);
           table.setColumnSelectionInterval(newCol, newCol);
           System.out.println("My Tab handler : Selection row " + newRow + "  col " + newCol);
        }
	}
}
