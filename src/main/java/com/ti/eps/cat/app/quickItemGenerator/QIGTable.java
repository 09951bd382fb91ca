/*
 * Holds the editable question list of the item generator and makes every user change undoable.
 * Each public handleX method captures the old and new values and wraps them in an
 * AbstractUndoableEdit whose undo and redo call the matching private doX method. It then applies
 * the change once through that same doX method and sends the edit to the registered
 * UndoableEditListeners. Most doX methods open the cell's editor component and push the value into
 * it. The m_isDoingUndoRedo flag keeps undo and redo from recording new edits, and two further
 * flags stop type and response-count changes from re-entering themselves.
 */
package com.ti.eps.cat.app.quickItemGenerator;

import com.ti.eps.awt.undoRedo.ExtendedUndoEvent;
import com.ti.eps.awt.undoRedo.ExtendedUndoListener;
import com.ti.eps.awt.undoRedo.UndoableComponent;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class QIGTable extends JTable implements UndoableComponent {

    private static final int MAX_ROWS_IN_TABLE = 500;
    protected QIGTable m_this;
    protected transient EventListenerList m_listenerList = new EventListenerList();
    /**
     * Set to true only for the length of each undo or redo body, so that fireUndoableEditUpdate
     * drops any edit events raised while a recorded change is being replayed.
     */
    private boolean m_isDoingUndoRedo = false;
    /**
     * One event object, created with this table as its source, is reused for every ignore-state
     * notification; fireIgnoreStateChanged changes its state before passing it on.
     */
    private ExtendedUndoEvent m_xUndo;
    /**
     * Re-entrance guards: each is true while doTypeChange or doNumRespChange runs, and the
     * matching handle method returns without recording anything while its flag is set.
     */
    private boolean m_doingTypeChange = false;
    private boolean m_doingNumRespChange = false;
    public static Color backgroundColor = UIManager.getColor("Label.background");
    public static Color foregroundColor = UIManager.getColor("Label.foreground");
    public static Color selBackgroundColor = Color.gray;
    public static Color selForegroundColor = Color.white;
    /**
     * Enabled whenever doNewAction re-inserts a row and disabled once doRemoveAction leaves the
     * table empty, so it follows whether any rows exist.
     */
    protected JButton m_okBtn;

    public QIGTable(JButton okBtn) {
        super();
        m_okBtn = okBtn;
        m_this = this;
        m_xUndo = new ExtendedUndoEvent(this);
        // Doubles the default row height and adds two pixels, so a 16-pixel row becomes 34.
        setRowHeight(getRowHeight() * 2 + 2);
        // Column editors are found by column identifier through getColumnModel().getColumnIndex,
        // so the lookups below do not depend on the columns keeping their positions.
        getTableHeader().setReorderingAllowed(false);
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Replaces the table's "copy" action with one that does nothing, so the copy keystroke
        // bound to that action has no effect.
        getActionMap().put("copy", new AbstractAction() {

            public void actionPerformed(ActionEvent ae) {
            }
        });
    }

    /**
     * Only reports the limit; nothing in this class checks the row count against it.
     */
    public int getMaxAllowableRows() {
        return MAX_ROWS_IN_TABLE;
    }

    public void handleDeleteAction(int delRow) {
		// Put the selectedRow in the final so it can be used in the anonymous
        // Undoable edit class
        final int selectedRow = delRow;

        // The row's data is read before the row is removed, because undo needs it to put the same
        // row back at the same index.
        final QIGRowData rowData = ((QIGTableModel) getModel()).getRowData(delRow);

        UndoableEdit edit = new AbstractUndoableEdit() {

            int curSel = selectedRow;
            QIGRowData prevValue = rowData;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doNewAction(curSel, prevValue);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doRemoveAction(curSel);
                m_isDoingUndoRedo = false;
            }
        };

        // The change is applied first and the edit event is fired afterwards, so listeners receive
        // an edit whose effect is already visible in the table.
        doRemoveAction(selectedRow);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    private void doNewAction(int index, QIGRowData rowData) {
        QIGTableModel tabModel = (QIGTableModel) this.getModel();
        tabModel.addRowData(rowData, index);
        // A row that comes back through undo makes the table non-empty again, so the OK button is
        // re-enabled.
        m_okBtn.setEnabled(true);
        this.scrollRectToVisible(this.getCellRect(index, 0, true));
    }

    private void doRemoveAction(int index) {
        QIGTableModel tabModel = (QIGTableModel) this.getModel();
        tabModel.removeRow(index);
        tabModel.fireTableRowsDeleted(index, index);

        // With no rows left there is nothing to confirm, so the OK button is turned off; it comes
        // back only through doNewAction.
        if (tabModel.getRowCount() == 0) {
            m_okBtn.setEnabled(false);
        }
    }

    public void handleTitleEdit(int row, String oldText, String newText) {
        final int selectedRow = row;
        final String oText = oldText;
        final String nText = newText;

        UndoableEdit edit = new AbstractUndoableEdit() {

            int curSel = selectedRow;
            String prevStr = oText;
            String newStr = nText;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doTitleEdit(curSel, prevStr);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doTitleEdit(curSel, newStr);
                m_isDoingUndoRedo = false;
            }
        };

        doTitleEdit(selectedRow, nText);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    /**
     * Puts the title text into the cell's editor rather than into the model, and starts editing
     * the cell if it is not already being edited. If no TitleScrollPane editor is obtained, the
     * call changes nothing.
     */
    private void doTitleEdit(int row, String newStr) {
        JComponent edComp;

        int titleCol = getColumnModel().getColumnIndex(QIGTableModel.titleColID);
        if (this.getEditingRow() == row && getEditingColumn() == titleCol) {
            edComp = (JComponent) this.getEditorComponent();
            
        } else {
            editCellAt(row, titleCol);
            edComp = (JComponent) this.getEditorComponent();
        }
        
        if (edComp instanceof QIGTitleCellEditor.TitleScrollPane) {
            JTextArea textArea = ((QIGTitleCellEditor.TitleScrollPane) edComp).getTextArea();
            // The text is replaced only when it differs, so replaying a value the editor already
            // shows leaves the text area untouched.
            if (!textArea.getText().equals(newStr)) {
                textArea.setText(newStr);
            }
            if (!textArea.hasFocus()) {
                textArea.requestFocus();
            }

                        
        }
    }

    public void handleTypeChange(int row, String oldType, String newType) {
        // Returns when doTypeChange is already running, so a call made from inside it is not
        // recorded as a second edit. It also returns when the type did not change.
        if (m_doingTypeChange || oldType.equals(newType)) {
            return;
        }

        final int changeRow = row;
        final String oType = oldType;
        final String nType = newType;
        // The old allow-multiple flag, correct-response object and response count are all kept so
        // that undo can restore the row exactly as it was before the type changed.
        final boolean oAllowMult = ((QIGTableModel) getModel()).getAllowMult(row);
        final QIGCorRespData oCorRespData = ((QIGTableModel) getModel()).getCorResp(row);
        final int oRespCount = ((QIGTableModel) getModel()).getNumResp(row);

        int nRespCount;
        QIGCorRespData nCorRespData;
        final boolean nAllowMult;

        // First determine the new values of the variables
        if (oType.equals(nType)) {
            // If the response types are the same don't touch anything
            nRespCount = oRespCount;
            nCorRespData = oCorRespData;
            nAllowMult = oAllowMult;
        } else {

            // Example: switching a row from "SC" to "CC" sets the count to 3, builds a
            // three-response correct-response object, and keeps the row's existing allow-multiple
            // setting.
            if (nType.equals("CC")) {
                // A custom choice item starts with the minimum number of
                // responses and keeps its allow multiple setting
                nRespCount = 3;
                nCorRespData = new QIGCorRespData(nRespCount);
                nAllowMult = oAllowMult;
            } else {
                if (nType.equals("SC")) {
                    // Single choice QIGs only have two options.  Make sure a two
                    // option boolean response is made and this can only be a
                    // single selection answer.
                    nRespCount = 2;
                    nCorRespData = new QIGCorRespData(nRespCount);
                    nAllowMult = false;
                } else {
                    // Free format items must have a string for the response
                    nRespCount = 1;
                    // Any type other than "CC" or "SC", such as "OR", gets one response held as a
                    // string, with allow-multiple turned off.
                    nCorRespData = new QIGCorRespData(new String());
                    nAllowMult = false;
                }
            }
        }

        UndoableEdit edit = new AbstractUndoableEdit() {

            int changeSel = changeRow;
            String prevType = oType;
            String newType = nType;
            int prevRCount = oRespCount;
            int newRCount = nRespCount;
            QIGCorRespData prevCRData = oCorRespData;
            QIGCorRespData newCRData = nCorRespData;
            boolean prevAllowMult = oAllowMult;
            boolean newAllowMult = nAllowMult;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doTypeChange(changeSel, prevType, prevRCount, prevAllowMult, prevCRData);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doTypeChange(changeSel, newType, newRCount, newAllowMult, newCRData);
                m_isDoingUndoRedo = false;
            }
        };

        doTypeChange(changeRow, nType, nRespCount, nAllowMult, nCorRespData);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    /**
     * Selects the new type in the type cell's combo box and then writes the type, count,
     * allow-multiple flag and correct response into the model. Both steps run only when the active
     * editor is a TypeEdPanel.
     */
    private void doTypeChange(int row, String newType, int newRespCount, boolean newAllowMult, QIGCorRespData newCorRespData) {
        JComponent edComp;
        // This is set before the combo box selection is changed, so any handleTypeChange call that
        // the selection triggers returns at once.
        m_doingTypeChange = true;
        int typeCol = getColumnModel().getColumnIndex(QIGTableModel.typeColID);
        // Get the combo box editor component for the type cell
        if (this.getEditingRow() == row && getEditingColumn() == typeCol) {
            edComp = (JComponent) this.getEditorComponent();
        } else {
            editCellAt(row, typeCol);
            edComp = (JComponent) this.getEditorComponent();
        }
        
        if (edComp instanceof QIGTypeCellEditor.TypeEdPanel) {
            ((QIGTypeCellEditor.TypeEdPanel)edComp).getComboBox().setSelectedItem(newType);
            int numRespCol = getColumnModel().getColumnIndex(QIGTableModel.numResColID);
            int corRespCol = getColumnModel().getColumnIndex(QIGTableModel.corRespColID);
            int allowMultCol = getColumnModel().getColumnIndex(QIGTableModel.allowMultColID);
            // The values are written with setValueAt directly and not through setNumResp or
            // setAllowMult. This keeps those setters from resizing or reshaping the correct
            // response, which is instead replaced as a whole by the next line.
            getModel().setValueAt(new String(newType), row, typeCol);
            getModel().setValueAt(new Integer(newRespCount), row, numRespCol);
            getModel().setValueAt(new Boolean(newAllowMult), row, allowMultCol);
            getModel().setValueAt(newCorRespData, row, corRespCol);
            
            if (!edComp.hasFocus()) {
                edComp.requestFocus();
            }            
        }
        m_doingTypeChange = false;

        repaint();
    }

    public void handleNumRespChange(int row, String oldNumResp, String newNumResp) {
        if (m_doingNumRespChange || oldNumResp.equals(newNumResp)) {
            return;
        }

        final int changeRow = row;
        final String oNumResp = oldNumResp;
        final String nNumResp = newNumResp;

        UndoableEdit edit = new AbstractUndoableEdit() {

            int changeSel = changeRow;
            String prevNumResp = oNumResp;
            String newNumResp = nNumResp;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doNumRespChange(changeSel, prevNumResp);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doNumRespChange(changeSel, newNumResp);
                m_isDoingUndoRedo = false;
            }
        };

        // The counts are passed as strings because doNumRespChange parses the string and also uses
        // it as the combo box item.
        doNumRespChange(changeRow, nNumResp);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    private void doNumRespChange(int row, String numResp) {
        JComponent edComp;
        m_doingNumRespChange = true;

        // Update the number of responses in the model and set the editor
        // component combo box selection.
        int numRespCol = getColumnModel().getColumnIndex(QIGTableModel.numResColID);
        if (this.getEditingRow() == row && getEditingColumn() == numRespCol) {
            edComp = (JComponent) this.getEditorComponent();
        } else {
            editCellAt(row, numRespCol);
            edComp = (JComponent) this.getEditorComponent();
        }
         
        if (edComp instanceof QIGNumRespCellEditor.NumRespEdPanel) {
            // Parsed with new Integer, so a string that is not a number throws
            // NumberFormatException before the model is changed.
            Integer nRespInt = new Integer(numResp);
            ((QIGTableModel)getModel()).setNumResp(row, nRespInt);
            ((QIGNumRespCellEditor.NumRespEdPanel)edComp).getComboBox().setSelectedItem(numResp);
            
            if (!edComp.hasFocus()) {
                edComp.requestFocus();            
            }
        }
            
        m_doingNumRespChange = false;
        repaint();
    }

    public void handleAllowMultChange(int row, boolean newAllowMultState) {
        final int changeRow = row;
        final boolean nAllowMult = newAllowMultState;

        UndoableEdit edit = new AbstractUndoableEdit() {

            int changeSel = changeRow;
            boolean newAllowMult = nAllowMult;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                // Undo assumes the earlier state was the opposite of the new one, so it sets the
                // flag to the negation instead of to a stored old value.
                doAllowMultChange(changeSel, !newAllowMult);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doAllowMultChange(changeSel, newAllowMult);
                m_isDoingUndoRedo = false;
            }
        };

        doAllowMultChange(changeRow, nAllowMult);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    /**
     * Writes only the flag through the model. When setAllowMult makes a "CC" response single,
     * undoing to true restores the flag but leaves the correct response in its single form.
     */
    public void doAllowMultChange(int row, boolean allowMultState) {
        ((QIGTableModel) getModel()).setAllowMult(row, allowMultState);
        repaint();
    }

    public void handleCorRespTextEdit(int row, String oldText, String newText) {
        final int selectedRow = row;
        final String oText = oldText;
        final String nText = newText;

        UndoableEdit edit = new AbstractUndoableEdit() {

            int curSel = selectedRow;
            String prevStr = oText;
            String newStr = nText;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doCorRespTextEdit(curSel, prevStr);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doCorRespTextEdit(curSel, newStr);
                m_isDoingUndoRedo = false;
            }
        };

        doCorRespTextEdit(selectedRow, nText);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    /**
     * Works like doTitleEdit, but on the correct-response column and its CorRespScrollPane editor.
     */
    private void doCorRespTextEdit(int row, String newStr) {
        JComponent edComp;

        int corRespCol = getColumnModel().getColumnIndex(QIGTableModel.corRespColID);
        if (this.getEditingRow() == row && getEditingColumn() == corRespCol) {
            edComp = (JComponent) this.getEditorComponent();
        } else {
            editCellAt(row, corRespCol);
            edComp = (JComponent) this.getEditorComponent();
        }
        
        if (edComp instanceof QIGCorRespCellEditor.CorRespScrollPane) {
            JTextArea textArea = ((QIGCorRespCellEditor.CorRespScrollPane) edComp).getTextArea();
            if (!textArea.getText().equals(newStr)) {
                textArea.setText(newStr);
            }
            if (!textArea.hasFocus()) {
                textArea.requestFocus();
            }            
        }
        
    }

    public void handleCorRespBooleanEdit(int row, int buttonNumber) {
        // Put the selectedRow in the final so it can be used in the anonymous
        // Undoable edit class
        final int selectedRow = row;
        int corRespCol = getColumnModel().getColumnIndex(QIGTableModel.corRespColID);
        // The current object is kept unchanged for undo, and the toggled state goes into a
        // separate new object.
        QIGCorRespData corRespData = (QIGCorRespData) getModel().getValueAt(row, corRespCol);
        final QIGCorRespData oCRData = corRespData;
        // Copying the response vector into a new Vector keeps the toggle from changing the vector
        // that the old object holds. buttonNumber must be a valid index into that vector.
        Vector dataVect = new Vector(corRespData.getRespVector());
        Boolean curVal = (Boolean) dataVect.get(buttonNumber);
        // Example: with responses [true, false, false] and buttonNumber 1, the new object holds
        // [true, true, false].
        dataVect.set(buttonNumber, new Boolean(!curVal.booleanValue()));
        final QIGCorRespData nCRData = new QIGCorRespData(dataVect);

        UndoableEdit edit = new AbstractUndoableEdit() {

            int curSel = selectedRow;
            QIGCorRespData prevCRData = oCRData;
            QIGCorRespData newCRData = nCRData;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doCorRespBooleanEdit(curSel, prevCRData);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doCorRespBooleanEdit(curSel, newCRData);
                m_isDoingUndoRedo = false;
            }
        };

        doCorRespBooleanEdit(selectedRow, nCRData);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    /**
     * Replaces the whole correct-response object in the model without going through an editor.
     */
    private void doCorRespBooleanEdit(int row, QIGCorRespData corRespData) {
        int corRespCol = getColumnModel().getColumnIndex(QIGTableModel.corRespColID);
        getModel().setValueAt(corRespData, row, corRespCol);
        repaint();
    }

    /**
     * Returns -1 when the selection model still holds an index at or beyond the row count. For
     * example, with 3 rows left and a stored selection of 3, the result is -1.
     */
    public int getSelectedRow() {
        int val;
        if ((val = super.getSelectedRow()) >= getRowCount()) {
            return -1;
        } else {
            return val;
        }
    }

    /**
     * dir is added to the selected index, so -1 moves the row up and 1 moves it down. Example:
     * moving row 2 with dir -1 goes from 2 to 1, and undo then moves row 1 back to 2.
     */
    public void handleMoveAction(int dir) {
        // Put the selectedRow in the final so it can be used in the anonymous
        // Undoable edit class
        final int curSel = getSelectedRow();
        final int newSel = curSel + dir;

        UndoableEdit edit = new AbstractUndoableEdit() {

            int edCurSel = curSel;
            int edNewSel = newSel;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doMoveRow(edNewSel, edCurSel);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doMoveRow(edCurSel, edNewSel);
                m_isDoingUndoRedo = false;
            }
        };

        doMoveRow(curSel, newSel);
        fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
    }

    public void doMoveRow(int from, int to) {
        // Stop any cell editing before moving a row
        if (isEditing()) {
            // Editing is stopped before any rows move, so the editor writes its pending value into
            // the row it was opened on. Otherwise the value would land on whatever row takes that
            // index after the move.
            getCellEditor(getEditingRow(), getEditingColumn()).stopCellEditing();
        }

        moveRow(from, to);

        // The selection follows the moved row only when the target index is valid; moveRow ignores
        // an out-of-range move.
        if (to >= 0 && to < getRowCount()) {
            setSelectedRow(to);
        }
    }

    public void moveRow(int from, int to) {
        int rowCount = getRowCount();
        // An out-of-range index on either side, such as -1 from an empty selection, makes the move
        // a no-op. The undo edit is still fired in that case.
        if (from < 0 || from > (rowCount - 1) || to < 0 || to > (rowCount - 1)) {
            return;
        }
        ((QIGTableModel) getModel()).moveRow(from, from, to);
    }

    public void setSelectedRow(int index) {
        setRowSelectionInterval(index, index);
        scrollRectToVisible(this.getCellRect(index, 0, true));
        this.revalidate();
        this.repaint();
    }

    public void stopEditing() {
        // If the user is editing a cell, stop editing
        if (isEditing()) {
            this.getCellEditor(this.getEditingRow(), this.getEditingColumn()).stopCellEditing();
        }
    }

    /**
     * Add an EventListener object to this components listeners list
     */
    public void addUndoableEditListener(UndoableEditListener uel) {
        m_listenerList.add(UndoableEditListener.class, uel);
    }

    /**
     * Remove an EventListener object from this components listeners list
     */
    public void removeUndoableEditListener(UndoableEditListener uel) {
        m_listenerList.remove(UndoableEditListener.class, uel);
    }

    /**
     * Notify the UndoableEditListeners of an edit, unless an undo or redo
     * is in progress
     */
    public void fireUndoableEditUpdate(UndoableEditEvent e) {
        if (m_isDoingUndoRedo) {
            return;
        }

        Object[] listeners = m_listenerList.getListenerList();
        // EventListenerList stores listeners as pairs of class and listener. Stepping back by two
        // from the end visits the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == UndoableEditListener.class) {
                ((UndoableEditListener) listeners[i + 1]).undoableEditHappened(e);
            }
        }
    }

    /**
     * Fire an event saying that the ignore state has changed
     *
     */
    public void fireIgnoreStateChanged(boolean state) {
        // The ignore state is stored on the shared event before anyone is told, so each listener
        // reads the new value from it.
        m_xUndo.setIgnore(state);
        Object[] listeners = m_listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Listeners are picked by their own type, not by the class key, so an
            // ExtendedUndoListener registered through addUndoableEditListener receives both kinds
            // of notification.
            if (listeners[i + 1] instanceof ExtendedUndoListener) {
                ((ExtendedUndoListener) listeners[i + 1]).ignoreStateChanged(m_xUndo);
            }
        }
    }
}
