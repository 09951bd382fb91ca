package com.ti.eps.cat.app.components;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.awt.undoRedo.ExtendedUndoEvent;
import com.ti.eps.awt.undoRedo.ExtendedUndoListener;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.awt.undoRedo.UndoableComponent;
import com.ti.eps.cat.app.spellCheck.SpellableTextComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import resources.ResourceManager;

public class CopyrightPanel extends JPanel
implements UndoableComponent {
    /**
     * Holds the UndoableEditListeners. Any of them that is also an ExtendedUndoListener gets
     * ignore-state changes too.
     */
    protected transient EventListenerList m_listenerList = new EventListenerList();
    /**
     * Indexes into m_btnArray, so they must match its element order.
     */
    private final static int COPYRIGHT_BTN_IDX = 0;
    private final static int PUBLIC_DOMAIN_BTN_IDX = 1;
    private final static int COPYRIGHT_OWNER_FIELD_SZ = 35;
    private final static int COPYRIGHT_YEAR_FIELD_SZ = 20;
    private NotUndoableJRadioButton m_rbCopyright =
    new NotUndoableJRadioButton(ResourceManager.getString("Meta.copyright.text"));
    private NotUndoableJRadioButton m_rbPublicDomain =
    new NotUndoableJRadioButton(ResourceManager.getString("Meta.publicDomain.text"));
    private NotUndoableJTextField m_copyrightOwner = new NotUndoableJTextField(COPYRIGHT_OWNER_FIELD_SZ);
    private NotUndoableJTextField m_copyrightYear  = new NotUndoableJTextField(COPYRIGHT_YEAR_FIELD_SZ);
    private String m_curOwner;                 //Tracks the current Copyright owner text -- used during undo/redo
    private String m_curYear;                  //Tracks the current Copyright Year text  -- used during undo/redo
    /**
     * While true, fireUndoableEditUpdate posts nothing, so text restored by undo/redo does not add
     * new edits.
     */
    private boolean m_isDoingUndoRedo = false; //Used to determine if we're taking an action to undo/redo.
    /**
     * Set while a radio switch runs. It blocks reentrant switches and keeps field-text edits from
     * being posted during the switch.
     */
    private boolean m_isDoingAction   = false; //Used to determine if we're currently taking an action (that can be undone)
    private int     m_curBtnIndex;             //Keeps track of the index of the currently selected btn
    private JRadioButton m_btnArray[] = {m_rbCopyright, m_rbPublicDomain};
    /**
     * Event source for edits built inside inner classes.
     */
    private CopyrightPanel m_this;
    private String m_savedOwner = "";
    private String m_savedYear  = "";

    /** Handles the undo/redo events for the Panel */
    private ExtendedUndoEvent m_xUndo;

    public CopyrightPanel() {
        this("", "");           //Start with blank fields
    }

    public CopyrightPanel(String owner, String year) {
        m_curOwner = owner;
        m_curYear  = year;
        m_this = this;
        // Created before jbInit because fireIgnoreStateChanged reuses this one event object.
        m_xUndo = new ExtendedUndoEvent(this);
        // A failure here is only printed, and the constructor still returns the partly built
        // panel.
        try {
            jbInit();
            updateInfo(owner, year);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
    *
    * Initialize the GUI
    */
    void jbInit() throws Exception {
        this.setLayout(new FlowLayout(FlowLayout.LEADING));
        this.setBackground((Color)null); //Use the background of the panel we're being added to
        Box box = new Box(BoxLayout.Y_AXIS);
        add(box);
        box.add(Box.createVerticalStrut(10));   //Pad the top

        //
        //Button group
        //
        JPanel groupPanel = new JPanel(new BorderLayout());
        groupPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        groupPanel.setBackground((Color)null); //Use the background of the panel we're being added to
        groupPanel.add(m_rbPublicDomain, BorderLayout.NORTH);
        groupPanel.add(m_rbCopyright, BorderLayout.CENTER);

        // Add the buttons to the group and add the group to the JPanel
        ButtonGroup bg = new ButtonGroup();
        bg.add(m_rbCopyright);
        bg.add(m_rbPublicDomain);
        box.add(groupPanel);

        // The panel has no parent yet, so this is normally null and the buttons also follow the
        // container's background.
        m_rbCopyright.setBackground(this.getBackground());
        m_rbPublicDomain.setBackground(this.getBackground());

        //Add the Action listeners to the radio buttons
        m_rbCopyright.addActionListener(new RadioButtonActionListener(COPYRIGHT_BTN_IDX));
        m_rbPublicDomain.addActionListener(new RadioButtonActionListener(PUBLIC_DOMAIN_BTN_IDX));

        JPanel pane;

        // The 22 px left inset indents the fields under the radio buttons, and 4 is the bottom
        // margin in pixels.
        pane = GuiFactory.createFieldLabelPanel("Meta.copyrightOwner", m_copyrightOwner, 4);
        pane.setBorder(BorderFactory.createEmptyBorder(0, 22, 0, 0));
        box.add(pane);

        pane = GuiFactory.createFieldLabelPanel("Meta.copyrightYear", m_copyrightYear,  4);
        pane.setBorder(BorderFactory.createEmptyBorder(0, 22, 0, 0));
        box.add(pane);

        // setSelected fires no ActionEvent, so this initial state records no undo edit.
        m_rbPublicDomain.setSelected(true); //Turn on the "public domain" radio button
        m_curBtnIndex = PUBLIC_DOMAIN_BTN_IDX;
        updateState(false);                 //Disable the copyright owner and year boxes
    }

    public void setOwner(String s) { m_copyrightOwner.setText(s); }
    public String getOwner() { return m_copyrightOwner.getText(); }
    public void setYear(String s)  { m_copyrightYear.setText(s);  }
    public String getYear()  { return m_copyrightYear.getText();  }

    /** Returns true if the Public Domain radio button is selected */
    public boolean isPublicDomain() { return m_rbPublicDomain.isSelected(); }

    /** Gives focus to the Owner text field */
    public void setFocusOnOwner() { m_copyrightOwner.requestFocus(); }
    /** Gives focus to the Year text field */
    public void setFocusOnYear()  { m_copyrightYear.requestFocus();  }

    /**
     * Returns a new list on each call, so callers may change it.
     */
    public List getAllSpellableComponents() {
        ArrayList l = new ArrayList();
        l.add(m_copyrightOwner);
        l.add(m_copyrightYear);
        return l;
    }

    public List getAllCCPComponents() {
        ArrayList l = new ArrayList();
        l.add(m_copyrightOwner);
        l.add(m_copyrightYear);
        return l;
    }

    /**
     * Once bound, the fields follow the models. A non-String model value fails the cast, but null
     * is accepted.
     */
    public void bind(com.jgoodies.binding.value.ValueModel owner,
                     com.jgoodies.binding.value.ValueModel year) {
        Bindings.bind(m_copyrightOwner, owner);
        Bindings.bind(m_copyrightYear, year);

        updateInfo((String)owner.getValue(), (String)year.getValue());
    }

    /**
    * Updates the gui with the given owner and year.
    */
    public void updateInfo(String owner, String year) {
        if (owner != null && year != null && owner.trim().length() > 0 && year.trim().length() > 0) {
            m_copyrightOwner.setText(owner);
            m_copyrightYear.setText(year);
            m_rbCopyright.setSelected(true);
            m_curBtnIndex = COPYRIGHT_BTN_IDX;
            updateState(true);
        }
    }

    /**
    * Adds an UndoableEditListener to this Class.
    * This is is needed so that we can fire events for the Undo stack.
    */
    public void addUndoableEditListener(UndoableEditListener uel) {
        m_listenerList.add(UndoableEditListener.class,uel);
    }
    /**
    * Removes an UndoableEditListener to this Class.
    */
    public void removeUndoableEditListener(UndoableEditListener uel) {
        m_listenerList.remove(UndoableEditListener.class,uel);
    }
    /**
    * Forwards any undo update listeners to listen for this class too.
    */
    public void fireUndoableEditUpdate(UndoableEditEvent e) {
        if (!m_isDoingUndoRedo) {
            // Guaranteed to return a non-null array
            Object[] listeners = m_listenerList.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i] == UndoableEditListener.class)
                ((UndoableEditListener)listeners[i+1]).undoableEditHappened(e);
            }
        }
    }
    /**
    * Fires the appropriate ignorestateChanged event for items that are not undoable
    */
    public void fireIgnoreStateChanged(boolean state) {
        // The flag is set on the shared event before listeners are told. Listeners are matched by
        // their type, not by their registration key.
        m_xUndo.setIgnore(state);
        Object[] listeners = m_listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2)
        if (listeners[i+1] instanceof ExtendedUndoListener)
        ((ExtendedUndoListener)listeners[i+1]).ignoreStateChanged(m_xUndo);
    }

    /**
    * Sets the enabled/editable state of the Copyright owner and year boxes.
    */
    private void updateState(boolean state) {
        m_copyrightOwner.setEditable(state);
        m_copyrightOwner.setEnabled(state);

        m_copyrightYear.setEditable(state);
        m_copyrightYear.setEnabled(state);
    }

    /** Turns on/off the radio buttons during undo/redo */
    private void updateRadioButton(int index) {
        m_btnArray[index].setSelected(true);

        boolean state;

        if (index == PUBLIC_DOMAIN_BTN_IDX) {
            state = false;
            m_copyrightOwner.setText("");
            m_copyrightYear.setText("");
        }
        else {
            state = true;
            m_copyrightOwner.setText(m_savedOwner);
            m_copyrightYear.setText(m_savedYear);
        }

        updateState(state);
        m_curBtnIndex = index;
    }

    /** Handles the ActionPerformed event for both the Copyright and Public Domain buttons */
    class RadioButtonActionListener implements ActionListener {
        int m_index;

        public RadioButtonActionListener(int index) {
            m_index = index;
        }

        public void actionPerformed(ActionEvent e) {
            // Guard against a switch starting inside another one.
            if (!m_isDoingAction) {
                m_isDoingAction = true; //Don't cause regenerations
                doActionPerformed(e);
                m_isDoingAction = false;
            }
        }

        public void doActionPerformed(ActionEvent e) {
            // Clicking the already selected button posts no edit.
            if (m_curBtnIndex == m_index)
            return; //Don't do anything if we're resselecting the same radio button

            UndoableEdit edit = null;
            try {
                //
                //Setup the undo event
                //
                fireIgnoreStateChanged(true);
                if (m_index == PUBLIC_DOMAIN_BTN_IDX) {
                    m_savedOwner = m_copyrightOwner.getText();
                    m_savedYear  = m_copyrightYear.getText();
                }
                updateRadioButton(m_index);
                edit = new AbstractUndoableEdit() {
                    int nIndex = m_index;
                    // With only two buttons, the previous one is always the other index. This
                    // holds because line 268 returns on the same index.
                    int oIndex = (m_index == COPYRIGHT_BTN_IDX) ? PUBLIC_DOMAIN_BTN_IDX : COPYRIGHT_BTN_IDX;
                    public void undo() {
                        super.undo();
                        updateRadioButton(oIndex);
                    }
                    public void redo() {
                        super.redo();
                        updateRadioButton(nIndex);
                    }
                };
            }
            finally {
                fireIgnoreStateChanged(false);
                // If building the edit threw, nothing is posted, but the ignore state is still
                // cleared.
                if (edit != null)
                fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));

            }
        }
    }

    /**
    * TextDocumentListener handles the insertUpdated and removedUpdate events for anything that uses
    * the standard JTextField (minus the number limited box).
    * We always handle undoable actions when the insert and remove events fire -- no matter what if you are currently doing an undo/redo action.
    * The way this works is with the m_isDoingUndoRedo variable.  If it is set to true, then we just update the text fields but don't fire the "undoable"
    * event.
    *
    */
    class TextDocumentListener implements DocumentListener {
        JTextComponent m_jTextField = null;

        public TextDocumentListener(JTextComponent t) {
            m_jTextField = t;
        }
        /**
        * When insertUpdate OR remove Update fire, the action is: store the old string (for undo) and the update object (for redo)
        */
        public void insertUpdate(final DocumentEvent e) {
            doUndoRedo(m_curOwner, m_jTextField.getText());
            m_curOwner = m_jTextField.getText();
        }

        public void removeUpdate(DocumentEvent e) {
            doUndoRedo(m_curOwner, m_jTextField.getText());
            m_curOwner = m_jTextField.getText();
        }

        public void changedUpdate(DocumentEvent e) {
            //This will never be called since the Edit event is a plain box.
        }

        /** Performs the undo and redo actions. */
        public void doUndoRedo(final String oStr, final String nStr) {
            // The before and after texts are captured so undo and redo can set them directly.
            UndoableEdit edit = new AbstractUndoableEdit() {
                String prev = new String(oStr);
                String cur  = new String(nStr);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    m_jTextField.setText(prev);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    m_jTextField.setText(cur);
                    m_isDoingUndoRedo = false;
                }
            };

            // Text edits that happen during a radio switch are not posted separately.
            if (!m_isDoingAction)
            fireUndoableEditUpdate(new UndoableEditEvent(m_this,edit));
        }
    }

    /**
    * JTextFieldLimit limits what text components can handle (used by the number boxes)
    * For undo/redo we use the same methods as the TextDocumentListener by firing UndoableEditEvents
    */
    class JTextFieldLimit extends PlainDocument {
        private int limit;
        private String acceptedChars = "0123456789";
        private JTextField m_jTextField = null;

        JTextFieldLimit(int limit, JTextField t) {
            super();
            this.limit = limit;
            m_jTextField = t;
        }

        /**
        * When insertUpdate OR remove Update fire, the action is: store the old string (for undo) and the update object (for redo)
        */
        public void insertString(int offset, String str, AttributeSet attr)
        throws BadLocationException {
            if (str == null)
            return;

            // A single disallowed character rejects the whole insert, so pasting "12a" inserts
            // nothing.
            for (int i = 0; i < str.length(); i++)  //Allow only valid characters
            if (acceptedChars.indexOf(String.valueOf(str.charAt(i))) == -1)
            return;

            // An over-long insert is dropped, not truncated. With limit 4 and 3 characters
            // present, inserting "12" is dropped.
            if ((getLength() + str.length()) <= limit)
            super.insertString(offset, str, attr);

            //Track the current year text
            m_curYear  = m_jTextField.getText();
        }

        public void insertUpdate(DefaultDocumentEvent chng, AttributeSet attr) {
            doUndoRedo(m_curYear, m_jTextField.getText());
        }

        public void removeUpdate(DefaultDocumentEvent chng) {
            int endIdx = chng.getOffset() + chng.getLength();
            String newStr = m_curYear.substring(0, chng.getOffset()) + m_curYear.substring(endIdx, m_curYear.length());
            doUndoRedo(m_curYear, newStr);
            m_curYear = newStr;
        }

        /** Performs the undo and redo actions. */
        public void doUndoRedo(final String oStr, final String nStr) {
            UndoableEdit edit = new AbstractUndoableEdit() {
                String prev = new String(oStr);
                String cur  = new String(nStr);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    m_jTextField.setText(prev);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    m_jTextField.setText(cur);
                    m_isDoingUndoRedo = false;
                }
            };

            if (!m_isDoingAction)
            m_this.fireUndoableEditUpdate(new UndoableEditEvent(m_this,edit));
        }
    }

    //
    //Quick classes to have not undoable text fields and RBs
    //
    class NotUndoableJTextField extends JTextField implements NotUndoable,SpellableTextComponent {
        NotUndoableJTextField(int size) { super(size); }
    }
    class NotUndoableJRadioButton extends JRadioButton implements NotUndoable {
        NotUndoableJRadioButton(String label) { super(label); }
    }
}
