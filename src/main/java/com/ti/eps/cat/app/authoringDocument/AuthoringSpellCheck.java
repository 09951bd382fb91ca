/*
 * Spell checks in two passes driven by the customizer pane: first the current selection, then, if
 * the user agrees, the stack that holds the first selected object together with its cards and
 * components. Each pass first collects, with the wait cursor showing, the items whose words
 * contain misspellings, then steps through that list one item at a time. Every spellingComplete
 * event from the pane advances m_curItemIndex and calls checkItem for the next item. When the
 * selection list runs out, checkItem asks about the rest; when the assessment list runs out, it
 * reports completion. m_checkState, m_curItemIndex and m_misspelledObjList are shared by these
 * steps, and m_selectedObjects lets the second pass skip what the first already covered.
 */
package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authorable.Authorable;
import com.ti.eps.cat.app.authorable.AuthorableItem;
import com.ti.eps.cat.app.spellCheck.SpellChecker;
import com.ti.eps.cat.app.spellCheck.SpellCheckerEvent;
import com.ti.eps.cat.app.spellCheck.SpellCheckerListener;

import java.awt.Cursor;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import resources.ResourceManager;

/**
 * Spell checks the selection and the assessment containing it.
 */
public class AuthoringSpellCheck {

    /**
     * Constants for checking selection or assessment
     */
    private static final int SPELLCHECK_SELECTION = 1;
    /**
     * m_checkState holds one of these two values; it picks the collection branch in
     * checkNonInteractive and decides what checkItem does once the list is exhausted.
     */
    private static final int SPELLCHECK_ASSESSMENT = 2;

    /**
     * Application state
     */
    private ApplicationState m_apState;

    /**
     * Main frame
     */
    private JFrame m_frame;

    /**
     * Customizer pane to display
     */
    private CustomizerPane m_cPane;

    /**
     * Words to ignore while checking
     */
    private String[] m_ignoredWords = null;

    /**
     * Current state of spell checking
     */
    private int m_checkState;

    /**
     * Current select item for spell checking
     */
    private int m_curItemIndex;

    /**
     * List of items to check
     */
    private List m_misspelledObjList;

    /**
     * Map of selected items.  Used to keep track of items already checked
     */
    private HashMap m_selectedObjects;

    /**
     * Was the dictionary not found
     */
    private boolean m_dictionaryNotFound;


    /**
     * m_selectedObjects is created once per instance and only ever added to, so items from any
     * earlier selection pass of this instance are also skipped by later assessment passes.
     */
    public AuthoringSpellCheck(ApplicationState as, JFrame f) {
        m_apState = as;
        m_frame = f;
        m_selectedObjects = new HashMap();
    }


    /**
     * Check the selection, this could be a card or several components
     */
    public void checkSelected() {
        m_checkState = SPELLCHECK_SELECTION;
        m_cPane = m_apState.getCustomizerPane();
        m_cPane.syncData();

        // The listener is installed before any item is shown, because showing an item only waits
        // for this callback to continue; an event with operation 1 ends the walk without calling
        // checkItem, so no further items and no follow-up prompt appear.
        m_cPane.setSpellCheckerListener(new SpellCheckerListener() {
            public void spellingComplete(SpellCheckerEvent e) {
                m_curItemIndex++;
                // operation 1 means the user finished spell checking
                if (m_curItemIndex > 0 && e.getOperation() == 1) {
                    System.out.println("OPERATION_FINISH");
                } else
                    checkItem();
            }
        });

        // If the dictionary is missing, the list comes back empty and the interactive walk is
        // skipped entirely; with a dictionary but no misspellings, checkItem at index 0 goes
        // straight to the prompt about the rest.
        m_misspelledObjList = checkNonInteractive();

        if (!m_dictionaryNotFound)
            checkInteractive();
    }
    
    
    //check assessment 
    private void checkAssessment() {

        Object[] msgParms =
            { ResourceManager.getString("ModelID.activity.text").toLowerCase() };
        String msg = MessageFormat.format(
                ResourceManager.getString("SpellCheck.checkTheRest.message"),
                msgParms);

        int n = JOptionPane.showConfirmDialog(m_frame, msg,
            UserInformationDisplay.getUserInformationDisplay()
                .getDefaultTitle(), JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE);

        // The state switches before collecting so checkNonInteractive takes the assessment branch;
        // an empty result shows the no-misspellings message instead of opening the pane.
        if (n == JOptionPane.YES_OPTION) {
            m_checkState = SPELLCHECK_ASSESSMENT;
            m_misspelledObjList = checkNonInteractive();
            if (!m_misspelledObjList.isEmpty())
                checkInteractive();
            else
                displayMessage(
                    ResourceManager.getString("SpellCheck.noMisspelled.message"));
        }
    }


    /**
     * Collect the misspelled items of the selection or the assessment
     */
    private List checkNonInteractive() {

        // The previous cursor is put back in the finally block, so it is restored on every exit,
        // including the early return when the dictionary is missing.
        Cursor curCursor = m_frame.getCursor();
        m_frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        ArrayList list = new ArrayList();
        m_dictionaryNotFound = false;
        SpellChecker spCheck;
        
    
        
        try {
            try {
                // A new SpellChecker is made on every call; a FileNotFoundException here sets
                // m_dictionaryNotFound and returns the still-empty list.
                spCheck = new SpellChecker();
            } catch (FileNotFoundException fe) {
                m_dictionaryNotFound = true;
                return list;
            }        
                            
            // Check the selection
            if (m_checkState == SPELLCHECK_SELECTION) {
                for (int i = 0; i < m_apState.getSelection().getSelectionCount(); i++) {
                    
                    Authorable obj =
                        (Authorable) m_apState
                            .getSelection()
                            .getSelectedObject(i);
                    StringBuffer wordBuf = obj.getSpellableWords();
                    if (spCheck.misspelledWords(wordBuf.toString(), m_ignoredWords))
                        list.add(obj);
                    // Every selected object is recorded whether or not it had misspellings, so the
                    // assessment pass skips all of them, not just the flagged ones.
                    m_selectedObjects.put(obj, obj);
                }
            }
            // Check the whole assessment
            else {
                Authorable item =
                    (Authorable) m_apState.getSelection().getSelectedObject(0);

                // The climb starts from the first selected object only and stops at the nearest
                // AuthoringStack, which is the assessment that gets checked.
                while (!(item instanceof AuthoringStack)) {
                    item = item.getAuthoringParent();
                }
    
                AuthoringStack assessment = (AuthoringStack) item;
    
                if (!m_selectedObjects.containsKey(assessment)) {
                    StringBuffer wordBuf = assessment.getSpellableWords();
                    if (spCheck.misspelledWords(wordBuf.toString(),
                             m_ignoredWords))
                        list.add(assessment);
                }
    
                // Items are added as the stack first, then each card followed by its components,
                // and the interactive walk visits them in that same order.
                for (int i = 0; i < assessment.getChildCount(); i++) {
                    AuthoringCard section = (AuthoringCard)
                            assessment.getChild(i);

                    if (!m_selectedObjects.containsKey(section)) {
                        StringBuffer wordBuf = section.getSpellableWords();
                        if (spCheck.misspelledWords(
                            wordBuf.toString(), m_ignoredWords))                        
                            list.add(section);
                    }
    
                    for (int j = 0; j < section.getChildCount(); j++) {
    
                        Authorable component =
                            (Authorable) section.getChild(j);
                        if (!m_selectedObjects.containsKey(component)) {                                                    
                                StringBuffer wordBuf = component.getSpellableWords();
                                if (spCheck.misspelledWords(wordBuf.toString(), m_ignoredWords)) 
                                    list.add(component);                    
                        }
                    }
                }            
            }
    
            return list;
        } finally {
            m_frame.setCursor(curCursor);
        }
    }


    /**
     * Check items in customizer pane
     */
    private void checkInteractive() {
        // Restarting at 0 is required because the same index is reused for both passes and was
        // left past the end of the previous list.
        m_curItemIndex = 0;
        checkItem();
    }


    /**
     * Spell check items
     */
    private void checkItem() {
        if (m_curItemIndex < m_misspelledObjList.size()) {

            // Only AuthorableItem instances can sit in the list here; in the assessment pass the
            // item is made the selection so the pane shows it.
            AuthorableItem cp =
                (AuthorableItem) m_misspelledObjList.get(m_curItemIndex);

            // Only the assessment pass needs to select the item, which the pane and the tree show;
            // in the selection pass the pane already shows the selection.
            if (m_checkState == SPELLCHECK_ASSESSMENT)
                m_apState.setSelection(new DocumentSelection(cp));

            m_cPane.showWithSpellCheck();
        } else if (m_checkState == SPELLCHECK_SELECTION) {
            // Running out of the selection list leads to the yes/no prompt about the rest, which
            // may start the second pass.
            checkAssessment();
        } else
            displayMessage(
                ResourceManager.getString("SpellCheck.complete.message"));
    }


    /**
     * Display a message
     * @param msg the message
     */
    private void displayMessage(String msg) {
        // Shown as a modal information dialog over the main frame, using the application's default
        // title.
        JOptionPane.showMessageDialog(
            m_frame,
            msg,
            UserInformationDisplay.getUserInformationDisplay()
                .getDefaultTitle(),
            JOptionPane.INFORMATION_MESSAGE);
    }

}
