/*
 * Builds the preferences tab with five checkboxes for spell-check ignore options, placed in one
 * left-aligned grid column. loadProperties copies the stored profile values into the checkboxes,
 * using a default for each missing value, and saveProperties writes the checkbox states back. Each
 * click posts an undoable edit through m_undoSupport to the UndoAdapter. The adapter stores the
 * edit in the UndoManager given by doUndoRedoInit and refreshes the parent dialog's undo and redo
 * state. So doUndoRedoInit must run before the first click, and the parent must be an
 * AbstractDialog.
 */
package com.ti.eps.cat.app.userPreferences;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.cat.app.dialogComponents.AbstractDialog;
import com.ti.eps.cat.app.dialogComponents.EtchedTabPanel;
import com.ti.eps.cat.app.dialogComponents.TabItem;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

public class SpellingPanel extends EtchedTabPanel implements TabItem, ActionListener {
    private static final String m_name = ResourceManager.getString("Meta.spellingTab.text");
    private JPanel mainPanel = new JPanel();
    private JPanel mainBorderPanel = new JPanel();
    private JPanel leftPanel = new JPanel();
    private JCheckBox allUpWords = ResourceManager.createCheckBox("Meta.ignoreUpper");
    private JCheckBox nbrWords = ResourceManager.createCheckBox("Meta.ignoreNumbers");
    private JCheckBox firstCaps = ResourceManager.createCheckBox("Meta.ignoreCap");
    private JCheckBox irregCaps = ResourceManager.createCheckBox("Meta.ignoreIrregular");
    private JCheckBox doubleWords = ResourceManager.createCheckBox("Meta.ignoreDouble");
    private JDialog m_main;
    private ArrayList emptyList = new ArrayList();
    private UndoManager m_undo;
    private UndoableEditSupport m_undoSupport = new UndoableEditSupport();
    private boolean m_isDoingUndoRedo = false;
    private boolean m_isDoingAction = false;
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    public SpellingPanel(JDialog parent) {
        this(parent, false);
    }

    /**
     * ptype goes into the inherited m_usingAltProfile field; an exception from jbInit is only
     * printed, so the panel can be left partly built.
     */
    public SpellingPanel(JDialog parent, boolean ptype) {
        m_main = parent;
        m_usingAltProfile = ptype;
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The nesting puts leftPanel west of mainPanel, and mainPanel north of mainBorderPanel, so the
     * checkbox column stays in the top-left corner instead of stretching.
     */
    void jbInit() throws Exception {
        EmptyBorder emptyBorder1 = new EmptyBorder(0, 0, 0, 20);
        mainPanel.setLayout(new BorderLayout());
        mainBorderPanel.setLayout(new BorderLayout());
        leftPanel.setLayout(gridBagLayout1);

        getContainer().add(mainBorderPanel, BorderLayout.CENTER);
        mainBorderPanel.add(mainPanel, BorderLayout.NORTH);
        mainPanel.add(leftPanel, BorderLayout.WEST);
        // The first row has a top inset of 15 and the later rows 7, so the column starts a little
        // below the tab's edge.
        leftPanel.add(allUpWords, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 13, 0, 0), 0, 0));
        leftPanel.add(nbrWords, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 13, 0, 0), 0, 0));
        leftPanel.add(firstCaps, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 13, 0, 0), 0, 0));
        leftPanel.add(irregCaps, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 13, 0, 0), 0, 0));
        leftPanel.add(doubleWords, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 13, 0, 0), 0, 0));
        // The adapter must be registered before any click, because actionPerformed posts to
        // m_undoSupport and only this listener forwards edits to the undo manager.
        m_undoSupport.addUndoableEditListener(new UndoAdapter());

        allUpWords.addActionListener(this);
        nbrWords.addActionListener(this);
        firstCaps.addActionListener(this);
        irregCaps.addActionListener(this);
        doubleWords.addActionListener(this);

        // These initial selections match the defaults that loadProperties uses when the upper-case
        // and first-capital properties are missing.
        allUpWords.setSelected(true);
        firstCaps.setSelected(true);
    }

    /**
     * Standalone preview: the ProfileManager is created from the appPropertiesDir and
     * appProfilesDir system properties before the panel is built, and any look-and-feel failure is
     * ignored.
     */
    public static void main(String[] args) {
        com.ti.eps.util.profiles.ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
        SpellingPanel p = new SpellingPanel(null);
        try {
            UIManager.setLookAndFeel(new WindowsLookAndFeel());
            SwingUtilities.updateComponentTreeUI(p);
        } catch (Exception e) {
        }

        JFrame f = new JFrame();
        f.getContentPane().add(p);
        f.setSize(400, 400);
        f.show();
    }

    public String getName() {
        return m_name;
    }

    public MnemonicInfo getMnemonicInfo() {
        return (ResourceManager.getMnemonicInfo("Meta.spellingTab.mnemonic"));
    }

    /**
     * The three component lists all return the same shared empty list, so this tab offers no text,
     * spelling or cut-copy-paste components.
     */
    public java.util.List getAllTextComponents() {
        return (emptyList);
    }

    public java.util.List getAllSpellableComponents() {
        return (emptyList);
    }

    public java.util.List getAllCCPComponents() {
        return (emptyList);
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case, so a stored "yes" reads as
     * false; a missing property gives true for first capitals and upper case, and false for the
     * other three.
     */
    public void loadProperties() {
        String prop = getProperty(UserProperty.SpellIgnoreFirstCaps);
        firstCaps.setSelected(prop != null ? Boolean.valueOf(prop).booleanValue() : true);
        prop = getProperty(UserProperty.SpellIgnoreIrregularCaps);
        irregCaps.setSelected(prop != null ? Boolean.valueOf(prop).booleanValue() : false);
        prop = getProperty(UserProperty.SpellIgnoreUpper);
        allUpWords.setSelected(prop != null ? Boolean.valueOf(prop).booleanValue() : true);
        prop = getProperty(UserProperty.SpellIgnoreDoubleWords);
        doubleWords.setSelected(prop != null ? Boolean.valueOf(prop).booleanValue() : false);
        prop = getProperty(UserProperty.SpellIgnoreWordsWithNumbers);
        nbrWords.setSelected(prop != null ? Boolean.valueOf(prop).booleanValue() : false);
    }

    public void saveProperties() {
        setProperty(UserProperty.SpellIgnoreFirstCaps, firstCaps.isSelected());
        setProperty(UserProperty.SpellIgnoreIrregularCaps, irregCaps.isSelected());
        setProperty(UserProperty.SpellIgnoreUpper, allUpWords.isSelected());
        setProperty(UserProperty.SpellIgnoreDoubleWords, doubleWords.isSelected());
        setProperty(UserProperty.SpellIgnoreWordsWithNumbers, nbrWords.isSelected());
    }

    /**
     * Returns a new empty map on each call, and setData ignores its argument, so this tab passes
     * no data through these methods.
     */
    public Map getData() {
        return (new HashMap());
    }

    public void setData(Map data) {
    }

    /**
     * The argument must be an UndoManager, or the cast throws; UndoAdapter reads m_undo on every
     * posted edit.
     */
    public void doUndoRedoInit(Object uMgr) {
        m_undo = (UndoManager) uMgr;
    }

    public boolean hasErrors() {
        return (false);
    }

    public boolean doValidation() {
        return (true);
    }

    /**
     * The edit captures the clicked checkbox and its state after the click. For example,
     * unchecking a box records false: undo checks it again and redo unchecks it. While undo or
     * redo sets the box, m_isDoingUndoRedo is true, and no edit is posted during that time.
     */
    public void actionPerformed(ActionEvent e) {
        final JCheckBox cb = (JCheckBox) e.getSource();
        final boolean state = cb.isSelected();
        UndoableEdit edit = new AbstractUndoableEdit() {
            boolean nState = state;

            public void undo() {
                // super.undo() runs first so that AbstractUndoableEdit can reject an edit that
                // cannot be undone before the checkbox changes.
                super.undo();
                m_isDoingUndoRedo = true;
                cb.setSelected(!nState);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                cb.setSelected(nState);
                m_isDoingUndoRedo = false;
            }
        };

        if (!m_isDoingUndoRedo) {
            m_undoSupport.postEdit(edit);
        }
    }

    /**
     * Receives each edit that m_undoSupport posts, adds it to m_undo, and casts the parent dialog
     * to AbstractDialog so that it can update its undo and redo controls.
     */
    class UndoAdapter implements UndoableEditListener {
        public void undoableEditHappened(UndoableEditEvent evt) {
            UndoableEdit edit = evt.getEdit();

            // add edit into the undo manager store
            m_undo.addEdit(edit);

            ((AbstractDialog) m_main).refreshUndoRedo(m_undo);
        }
    }
}
