package com.ti.eps.cat.app.quickItemGenerator;

import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.dialogComponents.EtchedTabPanel;
import com.ti.eps.cat.app.dialogComponents.TabItem;
import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

public class QuestionPanel extends EtchedTabPanel implements TabItem {
    /**
     * getName is overridden to return this resource string, so setName on this panel never changes
     * what getName reports.
     */
    private static final String m_name                  = ResourceManager.getString("Meta.questionTab.text");

    // question type codes
    public static final String          CUSTOM_CHOICE       = "CC";
    public static final String          STANDARD_CHOICE     = "SC";
    public static final String          OPEN_RESPONSE       = "OR";

    private static final int    minNumQuestions     = 1;
    private static final int    maxNumQuestions     = 30;

    // question type constants
    private static final int TYPE_BLANK = 0;
    private static final int TYPE_CC    = 1;
    private static final int TYPE_SC    = 2;
    private static final int TYPE_OR    = 3;

    private JPanel                      topPanel            = new JPanel();
    private JPanel                      mainPanel           = new JPanel();
    private JPanel                      cardPanel           = new JPanel();
    private JPanel                      tblBorderPanel      = new JPanel();
    private Logger                      m_logger            = Logger.getLogger(getClass().getName());

    // Fields
    private JLabel                      labTitle            = ResourceManager.createLabel("Meta.title");
    private JLabel                      labType             = ResourceManager.createLabel("Meta.type");
    private JLabel                      labRespCnt          = ResourceManager.createLabel("Meta.nbrOfResponses");
    private JLabel                      labNumQuest         = ResourceManager.createLabel("Meta.nbrOfQuestions");
    private JTextField                  title               = new JTextField();
    private JComboBox                   type                = new JComboBox();
    private JComboBox                   responses;
    private JComboBox                   numQuestCombo;
    private int                         m_curNbrQuestIndex  = 0;

    // type (standard choice, short answer, blank)
    private JPanel                      cardBlank           = new JPanel();
    private JPanel                      cardMultiChoice     = new JPanel();
    private JPanel                      cardTrueFalse       = new JPanel();
    private JPanel                      cardShortAnswer     = new JPanel();

    // quick item generator design
    private JPanel                      bottomPanel         = new JPanel();
    private JPanel                      centerTblPanel      = new JPanel();
    private JButton                     btnAdd;

    // combo box values for question type
    static final String[]               types               = { "", "Custom Choices", "Standard Choices",
                                                            "Open Response" };
    /**
     * typeCodes runs parallel to types and to the TYPE_ constants: index 1 is "Custom Choices" and
     * "CC", index 3 is "Open Response" and "OR".
     */
    static final String[]               typeCodes           = { "", "CC", "SC", "OR" };

    // combo box values for number of responses
    static final String[]               respCounts          = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

    // other declarations
    private Object[]                    comboItems;
    private QIGTableModel               myModel;
    private QIGTable                    table;
    private QIGTablePanel               m_qigTabPanel;
    private CustomChoicesPanel          ccCard;
    private RadioButtonPanel            tfCard;
    private ShortAnswerPanel            saCard;
    private QIGDialog                   m_main;
    private ArrayList                   txtComponents       = new ArrayList();
    private HashMap                     m_actions           = new HashMap();
    private Action                      addAction;
    private Action                      removeAction;
    private Action                      upAction;
    private Action                      downAction;

    // undo redo manager and undoable edit support
    private UndoManager                 m_undo;
    private UndoableEditSupport         m_undoSupport       = new UndoableEditSupport();

    // number of responses panel
    private JPanel                      nbrRespPanel        = new JPanel();

    // text background color
    private Color                       textBgColor         = title.getBackground();

    // is doing undo/redo
    private boolean                     m_isDoingUndoRedo   = false;

    // is doing actionPerformed
    private boolean                     m_isDoingAction     = false;

    // cur btn card
    private QuestionButtonPanel         m_curBtnCard        = null;

    // cur state
    private QuestionPanelState          m_curState          = null;

    // saved Multiple Choice Number of Responses (when switching to other types of questions (other than multiple choice), then remember what number of responses the
    // multiple choice panel had)
    private int                         m_savedMCNbrOfResp  = 3;

    // font metrics
    private FontMetrics                 fontMetrics;

    // Ok Button
    private JButton m_okBtn;

    // Constructor
    public QuestionPanel(QIGDialog parent, JButton okBtn) {
        m_main = parent;
        m_okBtn = okBtn;

        // Configure component
        try {
            // A failure is printed and construction continues with the panel only partly built.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tab order follows screen position, top to bottom and then left to right, over every
        // accepted, showing component under this panel. It is recomputed on each call. The nested
        // panels are not focus cycle roots, so one cycle covers the whole tab.
        LayoutFocusTraversalPolicy p = new LayoutFocusTraversalPolicy() {
            protected boolean accept(Component c) {
                // Only showing components are accepted, because the sort reads
                // getLocationOnScreen, which throws for components that are not showing.
                return super.accept(c) && c.isShowing();
            }

            private Set getComponents(Container c) {

                Set s = new HashSet();
                if (accept(c))
                    s.add(c);

                // The table's children are not walked, so the table is at most a single stop in
                // the order.
                if ((c != m_qigTabPanel.getTable()) && (c.getComponentCount() > 0)) {
                    for (int i = 0; i < c.getComponentCount(); i++) {
                        Component nc = c.getComponent(i);
                        if (nc instanceof Container) {
                            Set ss = getComponents((Container) nc);
                            s.addAll(ss);
                        } else if (accept(nc))
                            s.add(nc);
                    }
                }
                return s;
            }

            private SortedSet sortComponents(Container c) {
                Comparator comparator = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Component c1 = (Component) o1;
                        Component c2 = (Component) o2;

                        Point p1 = c1.getLocationOnScreen();
                        Point p2 = c2.getLocationOnScreen();

                        if (p1.getY() < p2.getY())
                            return -1;
                        if (p1.getY() > p2.getY())
                            return 1;

                        if (p1.getX() < p2.getX())
                            return -1;
                        if (p1.getX() > p2.getX())
                            return 1;

                        // Position ties fall back to toString, so different components at one
                        // point stay distinct in the TreeSet. The TreeSet drops any element that
                        // compares as 0 with one already present.
                        return c1.toString().compareTo(c2.toString());

                    }

                    public boolean equals(Object obj) {
                        return false;
                    }
                };

                Set s = getComponents(c);
                SortedSet s1 = new TreeSet(comparator);
                s1.addAll(s);
                return s1;
            }

            private String printS(SortedSet s) {
                String str = "";
                Iterator i = s.iterator();
                while (i.hasNext()) {
                    Component c1 = (Component) i.next();
                    str += "[" + c1.getName() + ":" + c1.getLocationOnScreen() + "]";
                }
                return str;
            }

            public Component getComponentAfter(Container c, Component a) {

                SortedSet s = sortComponents(c);
                // tailSet includes a itself, so a is removed; headSet already excludes it. a must
                // be showing, because the comparator reads its screen location. The sorted set is
                // built fresh on each call, so removing from the view affects nothing else.
                SortedSet tailSet = s.tailSet(a);
                tailSet.remove(a);
                if (tailSet.size() > 0)
                    return (Component) tailSet.first();
                // Past the last component, focus wraps round to the first; before the first, it
                // wraps to the last.
                return getFirstComponent(c);
            }

            public Component getComponentBefore(Container c, Component a) {

                SortedSet s = sortComponents(c);
                SortedSet headSet = s.headSet(a);

                if (headSet.size() > 0)
                    return (Component) headSet.last();
                return getLastComponent(c);
            }

            public Component getFirstComponent(Container c) {
                SortedSet s = sortComponents(c);
                // Throws NoSuchElementException when nothing under c is showing and accepted.
                return (Component) s.first();
            }

            public Component getLastComponent(Container c) {
                SortedSet s = sortComponents(c);
                return (Component) s.last();
            }
        };
        // Focus does not drop into a nested cycle root on its own; this policy's order decides
        // every step.
        p.setImplicitDownCycleTraversal(false);
        setFocusTraversalPolicy(p);
        setFocusCycleRoot(true);
        setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

    }

    // Design
    private void jbInit() throws Exception {
        // Set modes
        topPanel.setLayout(new GridBagLayout());
        cardMultiChoice.setLayout(new FlowLayout(FlowLayout.LEFT));
        cardTrueFalse.setLayout(new FlowLayout(FlowLayout.LEFT));
        cardShortAnswer.setLayout(new FlowLayout(FlowLayout.LEFT));
        cardPanel.setLayout(new CardLayout());
        mainPanel.setLayout(new BorderLayout());
        bottomPanel.setLayout(new BorderLayout());

        // Create buttons
        addAction = new AddAction();
        m_actions.put("add", addAction);
        btnAdd = new JButton(addAction);

        // Set layout
        centerTblPanel.setLayout(new BorderLayout());

        // Get table from separate class - modify to suit this class
        m_qigTabPanel = new QIGTablePanel(btnAdd, m_okBtn);

        myModel = m_qigTabPanel.getTableModel();
        table = m_qigTabPanel.getTable();

        // Horizontal gui components
        // Set flow layout for NUMBER OF RESPONSES PANEL
        nbrRespPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Set layout for border of table panel
        tblBorderPanel.setLayout(new BorderLayout());

        // Add table panel to the center of panel (w/ border)
        tblBorderPanel.add(m_qigTabPanel, BorderLayout.CENTER);

        // Combo boxes
        // These contain a list of boolean enabled objects which determines enabled/disabled state per item
        comboItems = new Object[respCounts.length];
        // Item i stands for i responses, so selected index and count stay interchangeable. The
        // responses listener casts each item to ComboBoxCanEnable.
        for (int i = 0; i < respCounts.length; i++)
            comboItems[i] = new ComboBoxItem(respCounts[i]);

        // Set responses box
        responses = new JComboBox(comboItems);
        responses.setRenderer(new ComboBoxRenderer());
        responses.setPreferredSize(new Dimension(80, 21));

        // Set number of questions box
        numQuestCombo = new JComboBox();
        // The combo holds the counts 1 to 30 in order, starting with "1" selected.
        for (int i = minNumQuestions; i <= maxNumQuestions; i++)
            numQuestCombo.addItem(new Integer(i).toString());
        numQuestCombo.setPreferredSize(new Dimension(80, 21));
        numQuestCombo.addActionListener(new ComboActionListener());

        // Disable responses combo to user cannot click it
        responses.setEnabled(false);
        responses.addActionListener(new ResponsesComboBoxActionListener());

        // Set size of the blank card
        cardBlank.setMinimumSize(new Dimension(10, 110));
        cardBlank.setPreferredSize(new Dimension(10, 110));

        // Initialize the panel
        JPanel topAreaPanel = new JPanel(new BorderLayout());
        topAreaPanel.setFocusCycleRoot(false);
        topAreaPanel.setName("TopAreaPanel");
        topAreaPanel.setBorder(new EtchedBorder());

        // Include the title field inside
        JPanel titlePanel = new JPanel(new BorderLayout());
        titlePanel.setFocusCycleRoot(false);
        titlePanel.setName("TitlePanel");
        titlePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        titlePanel.add(labTitle, BorderLayout.WEST);
        labTitle.setName("labTitle");
        labTitle.setBorder(new EmptyBorder(0, 0, 0, 10));
        titlePanel.add(title, BorderLayout.CENTER);
        titlePanel.setName("titlePanel");
        title.setName("title");
        topAreaPanel.add(titlePanel, BorderLayout.NORTH);

        JPanel numOfPanel = new JPanel();
        numOfPanel.setFocusCycleRoot(false);
        numOfPanel.setName("NumOfPanel");
        numOfPanel.setLayout(new BorderLayout());

        // include the responses panel inside
        JPanel subNumOfPanel = new JPanel();
        subNumOfPanel.setFocusCycleRoot(false);
        subNumOfPanel.setName("SubNumOfPanel");
        subNumOfPanel.setLayout(new BoxLayout(subNumOfPanel, BoxLayout.Y_AXIS));
        numOfPanel.add(subNumOfPanel, BorderLayout.NORTH);

        // include the responses field inside
        nbrRespPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        nbrRespPanel.add(labRespCnt);
        nbrRespPanel.add(responses);
        responses.setName("responses");
        subNumOfPanel.add(nbrRespPanel);

        // Include the num questions inside
        JPanel numQuestPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        numQuestPanel.setFocusCycleRoot(false);
        numQuestPanel.setName("NumQuestPanel");
        numQuestPanel.add(labNumQuest);
        numQuestPanel.add(numQuestCombo);
        numQuestCombo.setName("numQuestCombo");
        subNumOfPanel.add(numQuestPanel);

        topAreaPanel.add(numOfPanel, BorderLayout.EAST);

        numOfPanel.setName("numOfPanel");

        JPanel typeCorRespPanel = new JPanel(new BorderLayout());
        typeCorRespPanel.setFocusCycleRoot(false);
        typeCorRespPanel.setName("typeCorRespPanel");
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typePanel.setFocusCycleRoot(false);
        typePanel.setName("typePanel");
        typePanel.add(labType);
        typePanel.add(type);
        type.setName("type");
        typeCorRespPanel.add(typePanel, BorderLayout.NORTH);
        typeCorRespPanel.add(cardPanel, BorderLayout.CENTER);
        topAreaPanel.add(typeCorRespPanel, BorderLayout.CENTER);

        JPanel upperPanel = new JPanel(new BorderLayout());
        upperPanel.setFocusCycleRoot(false);
        upperPanel.setName("upperPanel");
        JPanel midButPanel = new JPanel();
        midButPanel.setFocusCycleRoot(false);
        midButPanel.setName("midButPanel");
        midButPanel.add(btnAdd, BorderLayout.CENTER);

        upperPanel.add(midButPanel, BorderLayout.SOUTH);
        upperPanel.add(topAreaPanel, BorderLayout.CENTER);

        // Place everything in panel
        getContainer().add(upperPanel, BorderLayout.NORTH);
        getContainer().add(mainPanel, BorderLayout.CENTER);
        mainPanel.setName("mainPanel");
        mainPanel.add(bottomPanel, BorderLayout.CENTER);

        // Set the combo box
        for (int i = 0; i < types.length; i++)
            type.addItem(types[i]);
        type.addActionListener(new TypeActionListener());

        // Place in panels
        cardPanel.add(cardBlank, "Blank");
        // The cards are named by the display strings in types, and updateVisibleComponents shows
        // them by the same strings. The blank card, whose entry is "", is named "Blank".
        cardPanel.add(cardMultiChoice, types[TYPE_CC]);
        cardPanel.add(cardTrueFalse, types[TYPE_SC]);
        cardPanel.add(cardShortAnswer, types[TYPE_OR]);
        bottomPanel.add(centerTblPanel, BorderLayout.CENTER);

        // Place the table border panel in the center panel
        centerTblPanel.add(tblBorderPanel, BorderLayout.CENTER);

        // Register the title field as a text component
        txtComponents.add(title);

        // add the short answer panel
        setShortAnswerPanel();

        // populate the undo support
        m_undoSupport.addUndoableEditListener(new UndoAdapter());
        
        // initially turn off the Ok button
        m_okBtn.setEnabled(false);
        
        // setup lables 
        labTitle.setLabelFor(title);
        labType.setLabelFor(type);
        labRespCnt.setLabelFor(responses);
        labNumQuest.setLabelFor(numQuestCombo);

        // forces the right state
        m_curState = new QuestionPanelState(TYPE_BLANK, 0, -1, -1, new ArrayList(), false);

    }

    // Methods

    // update title
    private void updateTitle(boolean state) {
        title.setEnabled(state);

        // keep the original background color
        if (state == true)
            title.setBackground(textBgColor);
        else
            title.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
    }
    
    // clear the graphic selection on the currently selected radio button panel, recover mark in case needed later
    private int clearSelection() {
        // clear the selection on the current button card
        m_curBtnCard.clearSelection();

        
        // m_curBtnCard must already be set by showing a choice card, or this throws
        // NullPointerException.
        return m_curBtnCard.getInvisibleBtnIdx();

    }
    
    // get the index of the radio button that currently has the selection indicator on it 
    // NOTE -- don't clear the selection just get the index!
    private int getSelectedButtonIdx() {
        
        // Needs m_curBtnCard set, as clearSelection does.
        return m_curBtnCard.getCurSelectedIndex();

    }

    // set the graphic selection on the radio button panel, provided it is visible
    private void setButton(int index) {
        
        // if -1 , LEAVE (may be not there, hidden, or be InvisibleView, etc. . . )
        if (index == -1)
            return;
        
        m_curBtnCard.setSelected(index);

    }

    // sets up the panel for Custom Choice type - pass in the number of responses
    private void setCustomChoicePanel(int cnt) {
        cardMultiChoice.removeAll();
        ccCard = new CustomChoicesPanel(cnt);
        ccCard.setFocusCycleRoot(false);
        ccCard.setName("CustomChoicePanel");
        ccCard.getAllowMultResponsesCB().addActionListener(new AMRCheckboxActionListener());
        
        // remember the current button card . . 
        m_curBtnCard = ccCard;
        
        

        // Each listener keeps the position of its button among the visible ones; that position
        // becomes the state's button index.
        Iterator iter = ccCard.getVisibleRadioButtons().iterator();
        int idx = 0;
        while (iter.hasNext())
            ((JRadioButton) iter.next()).addActionListener(new RadioButtonActionListener(idx++));

        iter = ccCard.getCheckBoxes().iterator();
        while (iter.hasNext())
            ((JCheckBox) iter.next()).addActionListener(new CheckBoxActionListener());

        // add the ccCard to view
        cardMultiChoice.add(ccCard);
        cardMultiChoice.updateUI();
        title.setEnabled(true);
    }

    // sets up the panel for Standard Choice type - True/False
    private void setTFPanel() {
        cardTrueFalse.removeAll();

        // The True/False card is built once, so its listeners are attached once. The Custom Choice
        // card is rebuilt on each call and gets listeners on its new buttons.
        if (tfCard == null) {
            tfCard = new RadioButtonPanel(2, false);

            tfCard.setFocusCycleRoot(false);
            tfCard.setName("TrueFalsePanel");

            Iterator iter = tfCard.getVisibleButtons().iterator();
            int idx = 0;
            while (iter.hasNext())
                ((JRadioButton) iter.next()).addActionListener(new RadioButtonActionListener(idx++));
        }

        m_curBtnCard = tfCard;

        // The reused card starts with no selection; undo and redo then drive it from the state.
        m_curBtnCard.clearSelection();
        
        cardTrueFalse.add(tfCard);
        cardTrueFalse.updateUI();
    }

    // sets up the panel for Open Response type
    private void setShortAnswerPanel() {
        cardShortAnswer.removeAll();

        // The text component is registered only when the card is first built, so txtComponents
        // holds it once.
        if (saCard == null) {
            saCard = new ShortAnswerPanel();
            saCard.setFocusCycleRoot(false);
            saCard.setName("ShortAnswerPanel");
            this.txtComponents.add((JTextComponent) saCard.getTextComponent());
        }

        // A user switch clears the previous answer. Undo and redo leave it as it was.
        if (!m_isDoingUndoRedo) {
            saCard.clearSelection();
        }
        cardShortAnswer.add(saCard);
        cardShortAnswer.updateUI();
    }

    // enable or disable the first three number of responses items (0, 1, 2)
    private void updateResponsesComboBox(boolean state) {
        ((ComboBoxItem) comboItems[0]).setEnabled(state);
        ((ComboBoxItem) comboItems[1]).setEnabled(state);
        ((ComboBoxItem) comboItems[2]).setEnabled(state);
    }

    // look up an action by name
    private Action getAction(String actionName) {
        return (Action) m_actions.get(actionName);
    }

    // update visible components
    private void updateVisibleComponents(QuestionPanelState state) {
        // Applies a target state to the widgets and copies its values into m_curState piece by
        // piece. It is called in two situations. For a user change, the widget already shows the
        // new value. Under m_isDoingUndoRedo, the widgets must be driven to match, and several
        // steps touch widgets only in that case. The response count is handled before the type, so
        // m_savedMCNbrOfResp is up to date before the Custom Choice card is rebuilt from it.
        int oldTypeIdx = m_curState.getType();
        int newTypeIdx = state.getType();
        boolean nbrOfResponsesChanged = false;

        // check the number of responses . . 

        int val = state.getNbrOfResponses();
        if (val != m_curState.getNbrOfResponses()) {
            // The selected index equals the number of responses because respCounts runs from "0"
            // to "10" in order; for example, index 3 shows "3".
            if (responses.getSelectedIndex() != val)
                responses.setSelectedIndex(val);

            // only enable for Custom Choice types
            if (newTypeIdx == TYPE_CC) {
                // Custom Choice can't select counts below 3, so only 3 to 10 are remembered for
                // the next switch back to that type.
                responses.setEnabled(true);
                // only save a number of responses if >= 3 (anything < 3 is not selectable for custom choices)
                if (val >=3)
                    m_savedMCNbrOfResp = val;

                // need to just refresh the display if we're programmatically setting the number response, nothing user can do with it
                // since we can't change it if it's set. . . 
                if (state.getSpecifyCorrectResponse() == -1)
                    setCustomChoicePanel(val);
            } else
                responses.setEnabled(false);

            m_curState.setNbrOfResponses(val);
            nbrOfResponsesChanged = true;

        }

        if (newTypeIdx != oldTypeIdx) {
            CardLayout cl = (CardLayout) (cardPanel.getLayout());
            // "addButton" and "add" name the same AddAction; its constructor registers the first.
            // Adding stays disabled while the type is blank.
            getAction("addButton").setEnabled(true);
            if (newTypeIdx == TYPE_BLANK) {
                if (m_isDoingUndoRedo)
                    type.setSelectedIndex(newTypeIdx);
                updateResponsesComboBox(true);
                cl.show(cardPanel, "Blank");
                getAction("addButton").setEnabled(false);
            } else if (newTypeIdx == TYPE_CC) {
                if (type.getSelectedIndex() != newTypeIdx)
                    type.setSelectedIndex(newTypeIdx);
                // Passing false disables items 0 to 2, leaving 3 to 10 as the only user choices
                // for Custom Choice.
                updateResponsesComboBox(false);
                // A specifyCorrectResponse of -1 means the normal answer cards are shown. Only
                // then are the cards rebuilt or refreshed. Rebuilding the Custom Choice card drops
                // its earlier selections.
                if (state.getSpecifyCorrectResponse() == -1) {
                    setCustomChoicePanel(m_savedMCNbrOfResp);
                    cl.show(cardPanel, types[TYPE_CC]);
                } else
                    cl.show(cardPanel, "NbrOfQuestions");
            } else if (newTypeIdx == TYPE_SC) {
                if (type.getSelectedIndex() != newTypeIdx)
                    type.setSelectedIndex(newTypeIdx);
                updateResponsesComboBox(true);
                if (state.getSpecifyCorrectResponse() == -1) {
                    setTFPanel();
                    cl.show(cardPanel, types[TYPE_SC]);
                } else
                    cl.show(cardPanel, "NbrOfQuestions");
            } else if (newTypeIdx == TYPE_OR) {
                if (m_isDoingUndoRedo)
                    type.setSelectedIndex(newTypeIdx);
                updateResponsesComboBox(true);
                if (state.getSpecifyCorrectResponse() == -1) {
                    setShortAnswerPanel();
                    cl.show(cardPanel, types[TYPE_OR]);
                } else
                    cl.show(cardPanel, "NbrOfQuestions");
            }
            m_curState.setType(newTypeIdx);
        }

        boolean hasRadioButtons = true;

        if ((newTypeIdx == TYPE_CC) || (newTypeIdx == TYPE_SC)) {
            if (state.getSpecifyCorrectResponse() == -1) {
                if (newTypeIdx == TYPE_CC) {
                    if (state.getAllowMultResponses()) {
                        hasRadioButtons = false;

                        List cbList = state.getCbIndexList();

                        // A rebuilt card starts with no checkboxes ticked, so undo and redo put
                        // them back from the saved index list. After a user click the boxes
                        // already show it.
                        if (m_isDoingUndoRedo) {
                            ccCard.allowCBSelected(true);
                            ccCard.setSelectedCheckBoxes(cbList);
                        }
                        m_curState.setCbIndexList(cbList);
                    }
                }

                if (hasRadioButtons) {
                    int bVal = state.getBtnIndex();
                    int bOld = m_curState.getBtnIndex();

                    if (bVal != bOld) {

                        // bVal is the button index that should become selected
                        // bOld is the button that should become deselected

                        // set the btn card idx to val

                        m_curState.setBtnIndex(bVal);
                        // After a user click the radio button already shows the selection. Only
                        // undo and redo need to drive the card to bVal, or clear it for -1.
                        if (m_isDoingUndoRedo) {

                            // if new state is to be unselected of any button
                            if ((bVal == -1) && (bOld != -1)) {
                                m_curBtnCard.clearSelection();
                                m_curState.setBtnIndex(-1);

                            }
                            // or if new state is to toggle a currently selected button
                            else if ((bVal == bOld) && !m_isDoingUndoRedo) {
                                m_curBtnCard.clearSelection();
                                m_curState.setBtnIndex(-1);
                            }

                            else {

                                m_curBtnCard.setSelected(bVal);
                                m_curState.setBtnIndex(bVal);
                            }
                        }
                    }
                }
            }
        }

        boolean amr = state.getAllowMultResponses();

        // A new count rebuilds the Custom Choice card, so its checkbox enablement is reapplied
        // even when the flag itself did not change.
        if ((amr != m_curState.getAllowMultResponses()) || nbrOfResponsesChanged) {
            if (ccCard != null)
                ccCard.allowCBSelected(amr);
            m_curState.setAllowMultResponses(amr);

        }

    }

    // returns the table data of the JTable
    public Vector getTableData() {
        return (Vector) myModel.getTableData();
    }

    // getName() returns the name of the tab
    public String getName() {
        return m_name;
    }

    // Include mnemonics
    // the character that corresponds to the mnemonic will be underlined
    public MnemonicInfo getMnemonicInfo() {
        return ResourceManager.getMnemonicInfo("Meta.questionTab.mnemonic");
    }

    // This method is used for the spelling checker
    public List getAllTextComponents() {
        // Returns the live list rather than a copy; the spelling, cut/copy/paste and undo callers
        // all share it.
        return txtComponents;
    }

    // This method is used for Spell Checker
    public List getAllSpellableComponents() {
        return this.txtComponents;
    }

    // This method is used for Cut, Copy, Paste, and Undo/Redo
    public List getAllCCPComponents() {
        return this.txtComponents;
    }

    // This method is used for enabling/disabling field objects
    public void loadProperties() {
    }

    // This method is used for storing and saving the values of the field objects
    public void saveProperties() {
    }

    // getData() is designed to be used in derived classes for getting data from a panel
    // it will also be used to pass information between different questionPanels
    public Map getData() {
        return null;
    }

    // setData is used correspongding to getData()
    public void setData(Map data) {
    }

    // Initializes and populates the undo redo manager
    public void doUndoRedoInit(Object uMgr) {
        m_undo = (UndoManager) uMgr;
        m_qigTabPanel.getTable().addUndoableEditListener(m_undo);
    }

    // this panel never reports errors
    public boolean hasErrors() {
        return false;
    }

    // this panel is always valid
    public boolean doValidation() {
        return true;
    }

    // AddAction
    class AddAction extends AbstractAction {
        String nTitle;
        String nType;
        String nTypeCode;
        String nResponse;

        // constructor
        public AddAction() {
            super(ResourceManager.getString("Meta.add_button.text"));
            putValue(Action.LONG_DESCRIPTION, "Add the current question to the table");
            Integer mnemonic = ResourceManager.getMnemonicInfo("Meta.add_button.mnemonic").getMnemonic();
            putValue(Action.MNEMONIC_KEY, mnemonic);
            m_actions.put("addButton", this);
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            CardLayout cl = (CardLayout) cardPanel.getLayout();

            nTitle = title.getText().trim();
            nType = (String) type.getSelectedItem();
            nTypeCode = typeCodes[type.getSelectedIndex()];

            // Get number of responses
            ComboBoxItem num = (ComboBoxItem) responses.getSelectedItem();

            nResponse = "" + num;

            // The text form of the selected item has to be a plain integer, or this throws
            // NumberFormatException.
            int numResp = new Integer(nResponse);

            int numQuest = new Integer((String) numQuestCombo.getSelectedItem());

            boolean allowMult = false;

            // begin create question data object
            QIGCorRespData corRespData;
            // This is an identity comparison. It matches because typeCodes and these constants are
            // the same string literals, which Java interns. A code with equal text built at run
            // time would fall through to the choice branches.
            if (nTypeCode == OPEN_RESPONSE) {
                corRespData = new QIGCorRespData(saCard.getText());
            } else {
                Vector corRespVect = new Vector();

                if (nTypeCode == CUSTOM_CHOICE) {
                    allowMult = ccCard.getAllowCheckboxState();
                    if (allowMult) {
                        List selectedAnswers = ccCard.getSelectedCheckBoxes();
                        int listCount = 0;
                        for (int i = 0; i < numResp; i++) {
                            // Merge walk over the selected checkbox indexes, which must be
                            // ascending. With 4 responses and [1, 3], the result is false, true,
                            // false, true. With [3, 1], only 3 is matched, and an index at or
                            // beyond numResp is never matched.
                            if ((listCount < selectedAnswers.size()) && (i == ((Integer) selectedAnswers.get(listCount)).intValue())) {
                                corRespVect.add(new Boolean(true));
                                listCount++;
                            } else {
                                corRespVect.add(new Boolean(false));
                            }
                        }
                    } else {
                        // A selIndex of -1, meaning no button is chosen, gives all false.
                        int selIndex = ccCard.getCurSelectedIndex();
                        for (int i = 0; i < numResp; i++) {
                            if (i == selIndex)
                                corRespVect.add(new Boolean(true));
                            else
                                corRespVect.add(new Boolean(false));
                        }
                    }
                } else {
                    // Standard Choice always yields exactly two entries, whatever numResp holds.
                    int selIndex = tfCard.getCurSelectedIndex();
                    for (int i = 0; i < 2; i++) {
                        if (i == selIndex)
                            corRespVect.add(new Boolean(true));
                        else
                            corRespVect.add(new Boolean(false));
                    }
                }
                corRespData = new QIGCorRespData(corRespVect);
            }

            int qCnt = numQuest;
            // All or nothing. For example, with 25 rows, 10 questions requested and a limit of 30,
            // no row is added and the message reports 5 remaining.
            int newMax = myModel.getRowCount() + qCnt;

            // if we're adding so many to this list that we'll go over the max allowable rows, warn
            // user and do NOT add them to list
            if (newMax > table.getMaxAllowableRows()) {
                // say how many more can be added!
                int remaining = table.getMaxAllowableRows() - myModel.getRowCount();
                Object[] args = { new Integer(remaining), table.getMaxAllowableRows() + "" };
                String msg = MessageFormat.format(ResourceManager.getString("App.errors.maxEntriesInQIGTable"), args);
                m_logger.log(Level.SEVERE, msg);
                UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
                return;
            }

            // add questions into table
            QIGRowData rowData = null;

            if (qCnt == 1) {
                rowData = new QIGRowData(nTitle, nTypeCode, numResp, allowMult, corRespData);
                addRowToTable(rowData);
            } else {
                for (int i = 0; i < qCnt; i++) {
                    rowData = new QIGRowData(nTitle, nTypeCode, numResp, allowMult, corRespData);
                    addRowToTable(rowData);
                }
            }

            // set title of user to empty string
            title.setText("");

            // enable Ok button
            m_okBtn.setEnabled(true);

        }

        /**
         * Inserts after the selected row and then selects the new row, so repeated adds land one
         * after another. With row 2 selected, three questions go to rows 3, 4 and 5. Each insert
         * posts its own AddEdit, so undoing a multi-question add takes one step per row.
         */
        private void addRowToTable(QIGRowData rowData) {
            int idx = 0;
            int rowCnt = table.getRowCount();
            int selectedRowIdx = table.getSelectedRow();
            // if row selected, put next one after that row
            if (selectedRowIdx != -1) {
                idx = selectedRowIdx + 1;
            }
            // else put it at end of table
            else
                idx = rowCnt;
            // create the undoable edit
            AddEdit edit = new AddEdit(myModel, rowData, idx);
            // store in table model
            myModel.addRowData(rowData, idx);
            // scroll to where it was added
            table.scrollRectToVisible(table.getCellRect(idx, 0, true));
            // select that row
            table.getSelectionModel().setSelectionInterval(idx, idx);
            // add the edit to the undoable edit manager
            m_undoSupport.postEdit(edit);
        }
    }

    // class to create a table that is not editable
    class NonEditableTableModel extends DefaultTableModel {
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }

    // undo/redo add  edit
    public class AddEdit extends AbstractUndoableEdit {
        // index where add will be
        private int m_index;
        // table model to effect undo/redo
        private QIGTableModel m_model;
        // data that was added
        private QIGRowData m_rowData;

        /**
         * The index is the insert position taken before the model changed, and undo removes by
         * that index. This holds only while edits are undone in reverse order of posting, so that
         * later inserts are already gone.
         */
        public AddEdit(QIGTableModel model, QIGRowData rData, int index) {
            m_model = model;
            m_rowData = rData;
            m_index = index;
        }

        // undo the add
        public void undo() throws CannotUndoException {

            // remove the row
            m_model.removeRow(m_index);
            // select the row before the removed one
            table.getSelectionModel().setSelectionInterval(m_index - 1, m_index - 1);
        }

        // redo the add
        public void redo() throws CannotRedoException {
            m_model.addRowData(m_rowData, m_index);
            table.getSelectionModel().setSelectionInterval(m_index, m_index);
        }

        /**
         * undo and redo skip the super calls and these always return true, so this edit keeps no
         * done state itself. Only the undo manager's ordering keeps undo and redo alternating.
         */
        public boolean canUndo() {
            return true;
        }

        public boolean canRedo() {
            return true;
        }

        public String getPresentationName() {
            return "Add";
        }
    }

    // undo listener class
    class UndoAdapter implements UndoableEditListener {
        /**
         * m_undo is set only by doUndoRedoInit, which must run before the first edit is posted
         * here. Table edits go straight to m_undo. Panel edits pass through here so the dialog can
         * refresh its undo and redo controls.
         */
        public void undoableEditHappened(UndoableEditEvent evt) {
            UndoableEdit edit = evt.getEdit();
            m_undo.addEdit(edit);
            m_main.refreshUndoRedo(m_undo);
        }
    }

    // handle undo/redo for change of type
    class TypeActionListener extends BaseActionListener {

        TypeActionListener() {
            super();
        }

        public void doActionPerformed(ActionEvent e) {
            // protect against user actions
            if (m_isDoingUndoRedo)
                return;

            // Starts from the current state with only the type swapped. Returning on an equal type
            // stops a reselection of the same entry from posting an empty edit.
            final QuestionPanelState state = new QuestionPanelState(type.getSelectedIndex(), m_curState.getNbrOfResponses(), m_curState.getBtnIndex(), m_curState.getSpecifyCorrectResponse(),
                    m_curState.getCbIndexList(), m_curState.getAllowMultResponses());

            // don't do anything if this event is a noop
            if (state.getType() == m_curState.getType())
                return;
            
            // reset the number of responses for the newly selected card
            int idx = state.getType();
            // Each type gets its own response count. Custom Choice restores its last count of 3 or
            // more (3 at first), Standard Choice uses 2, Open Response 1 and blank 0.
            if (idx == TYPE_CC) 
                state.setNbrOfResponses(m_savedMCNbrOfResp);
            else if (idx == TYPE_SC) 
                state.setNbrOfResponses(2);
            else if (idx == TYPE_OR) 
                state.setNbrOfResponses(1);
            else if (idx == TYPE_BLANK)
                state.setNbrOfResponses(0);
            // always clear the button selection
            state.setBtnIndex(-1);
            
            // A specify-correct-response index that is set is reset to 0 when the type changes.
            if ((m_curState.getSpecifyCorrectResponse() != -1) && !m_isDoingUndoRedo) {
                state.setSpecifyCorrectResponse(0);
            }

            // Undo and redo set m_isDoingUndoRedo around updateVisibleComponents. The listeners
            // fired by the resulting widget changes then return early or skip posting. super.undo
            // and super.redo throw when the edit is not in the matching done or undone state.
            UndoableEdit edit = new AbstractUndoableEdit() {
                // Both states are copied when the edit is built, which happens before
                // updateVisibleComponents runs below. That method rewrites m_curState, so building
                // the edit afterwards would capture the new state as the old one.
                QuestionPanelState oldState = new QuestionPanelState(m_curState);
                QuestionPanelState newState = new QuestionPanelState(state);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(oldState);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(newState);
                    m_isDoingUndoRedo = false;
                }
            };

            // update panels etc.
            updateVisibleComponents(state);

            if (!m_isDoingUndoRedo) {
                // Add the edit
                m_undoSupport.postEdit(edit);
            }
        }

    }

    // handle undo/redo for number of responses
    class ResponsesComboBoxActionListener extends BaseActionListener {
        Object m_curItem = responses.getSelectedItem();
        int m_curIndex = responses.getSelectedIndex();

        ResponsesComboBoxActionListener() {
            super();
        }

        public void doActionPerformed(ActionEvent e) {
            // protect against user actions
            if (m_isDoingUndoRedo)
                return;

            // The response count is the selected index, since items run from "0" upward. The
            // checkbox list starts empty because the card is rebuilt for the new count.
            final QuestionPanelState state = new QuestionPanelState(m_curState.getType(), responses.getSelectedIndex(), m_curState.getBtnIndex(), m_curState.getSpecifyCorrectResponse(),
                    new ArrayList(), m_curState.getAllowMultResponses());

            // don't do anything if this event is a noop
            if (state.getNbrOfResponses() == m_curState.getNbrOfResponses())
                return;

            // protect from user modifying
            Object item = responses.getSelectedItem();
            // Items 0 to 2 are disabled while the type is Custom Choice. Picking one snaps the
            // combo back to the current count. The event fired by that setSelectedIndex is
            // swallowed by the BaseActionListener guard, so nothing is posted.
            if (!m_isDoingUndoRedo && !((ComboBoxCanEnable) item).isEnabled()) {
                responses.setSelectedIndex(m_curState.getNbrOfResponses());
                return;
            }

            // any time the number of responses changes, always clear the button selection
            state.setBtnIndex(-1);
                
            UndoableEdit edit = new AbstractUndoableEdit() {
                QuestionPanelState oldState = new QuestionPanelState(m_curState);
                QuestionPanelState newState = new QuestionPanelState(state);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(oldState);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(newState);
                    m_isDoingUndoRedo = false;
                }
            };

            // update panels etc.
            updateVisibleComponents(state);

            if (!m_isDoingUndoRedo) {
                // Add the edit
                m_undoSupport.postEdit(edit);
            }
        }
    }

    class RadioButtonActionListener extends BaseActionListener {
        int m_btnIndex;

        public RadioButtonActionListener(int index) {
            super();
            m_btnIndex = index;
        }

        /**
         * There is no early return during undo or redo here. Re-entry then still builds a state,
         * but the post below is skipped.
         */
        public void doActionPerformed(ActionEvent e) {
            
            final QuestionPanelState state = new QuestionPanelState(m_curState.getType(), m_curState.getNbrOfResponses(), m_btnIndex, m_curState.getSpecifyCorrectResponse(),
                    m_curState.getCbIndexList(), m_curState.getAllowMultResponses());

            UndoableEdit edit = new AbstractUndoableEdit() {
                QuestionPanelState oldState = new QuestionPanelState(m_curState);
                QuestionPanelState newState = new QuestionPanelState(state);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(oldState);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(newState);
                    m_isDoingUndoRedo = false;
                }
            };

            // update panels etc.
            updateVisibleComponents(state);

            if (!m_isDoingUndoRedo) {
                // Add the edit
                m_undoSupport.postEdit(edit);
            }

        }
    }

    class CheckBoxActionListener extends BaseActionListener {
        CheckBoxActionListener() {
            super();
        }

        // action to be performed
        public void doActionPerformed(ActionEvent e) {
            // The new checkbox list is read from the card, which already shows the click.
            final QuestionPanelState state = new QuestionPanelState(m_curState.getType(), m_curState.getNbrOfResponses(), m_curState.getBtnIndex(), m_curState.getSpecifyCorrectResponse(),
                    ccCard.getSelectedCheckBoxes(), m_curState.getAllowMultResponses());

            UndoableEdit edit = new AbstractUndoableEdit() {
                QuestionPanelState oldState = new QuestionPanelState(m_curState);
                QuestionPanelState newState = new QuestionPanelState(state);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(oldState);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(newState);
                    m_isDoingUndoRedo = false;
                }
            };

            // update panels etc.
            updateVisibleComponents(state);

            if (!m_isDoingUndoRedo) {
                // Add the edit
                m_undoSupport.postEdit(edit);
            }

        }
    }

    // undo/redo class for the specify correct response combo box
    class NOQComboBoxActionListener extends BaseActionListener {
        NOQComboBoxActionListener() {
            super();
        }

        public void doActionPerformed(ActionEvent e) {
            // protect against user actions
            if (m_isDoingUndoRedo)
                return;
            final QuestionPanelState state = new QuestionPanelState(m_curState.getType(), m_curState.getNbrOfResponses(), m_curState.getBtnIndex(), m_curState.getSpecifyCorrectResponse(),
                    m_curState.getCbIndexList(), m_curState.getAllowMultResponses());

            int idx = ((JComboBox) e.getSource()).getSelectedIndex();

            // don't do anything if this event is a noop
            if (idx == m_curState.getSpecifyCorrectResponse())
                return;

            state.setSpecifyCorrectResponse(idx);

            UndoableEdit edit = new AbstractUndoableEdit() {
                QuestionPanelState oldState = new QuestionPanelState(m_curState);
                QuestionPanelState newState = new QuestionPanelState(state);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(oldState);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(newState);
                    m_isDoingUndoRedo = false;
                }
            };

            // The new index goes straight into m_curState rather than through
            // updateVisibleComponents; only undo and redo drive the widgets from it.
            m_curState.setSpecifyCorrectResponse(idx);

            // only post edit if not doing undo/redo
            if (!m_isDoingUndoRedo) {
                // Add the edit
                m_undoSupport.postEdit(edit);
            }
        }
    }

    // undo/redo class for Allow Multiple Responses
    class AMRCheckboxActionListener extends BaseActionListener {
        AMRCheckboxActionListener() {
            super();
        }

        // action to be performed
        public void doActionPerformed(ActionEvent e) {
            // The checkbox already shows its new value when this runs.
            boolean cbState = ((JCheckBox) e.getSource()).isSelected();
            final QuestionPanelState state = new QuestionPanelState(m_curState.getType(), m_curState.getNbrOfResponses(), m_curState.getBtnIndex(), m_curState.getSpecifyCorrectResponse(),
                    m_curState.getCbIndexList(), cbState);

            UndoableEdit edit = new AbstractUndoableEdit() {                
                QuestionPanelState oldState = new QuestionPanelState(m_curState);
                QuestionPanelState newState = new QuestionPanelState(state);

                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(oldState);
                    m_isDoingUndoRedo = false;
                }

                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    updateVisibleComponents(newState);
                    m_isDoingUndoRedo = false;
                }
            };

            // update panels etc.
            updateVisibleComponents(state);

            if (!m_isDoingUndoRedo) {
                // Add the edit
                m_undoSupport.postEdit(edit);
            }

        }
    }

    // undo/redo class for Number of Questions combo box
    class ComboActionListener extends BaseActionListener {
        ComboActionListener() {
            super();
        }

        public void doActionPerformed(ActionEvent e) {
            JComboBox combo = (JComboBox) e.getSource();
            // numQuestCombo lists 1 to 30, so the index is the count minus one; the starting 0
            // matches "1".
            final int index = combo.getSelectedIndex();
            
            // don't do anything if this event is a noop
            if (m_curNbrQuestIndex == index)
                return;

            UndoableEdit edit = new AbstractUndoableEdit() {
                // The previous index is captured now, before m_curNbrQuestIndex moves on. Undo and
                // redo only set the combo. The action event that causes re-enters this listener,
                // which updates m_curNbrQuestIndex and skips posting because m_isDoingUndoRedo is
                // set.
                int nIndex = index, oIndex = m_curNbrQuestIndex;

                // undo event
                public void undo() {
                    super.undo();
                    m_isDoingUndoRedo = true;
                    combo.setSelectedIndex(oIndex);
                    m_isDoingUndoRedo = false;
                }

                // redo event
                public void redo() {
                    super.redo();
                    m_isDoingUndoRedo = true;
                    combo.setSelectedIndex(nIndex);
                    m_isDoingUndoRedo = false;
                }
            };

            m_curNbrQuestIndex = index;

            if (!m_isDoingUndoRedo) {
                // Add the edit
                m_undoSupport.postEdit(edit);
            }

        }
    }

    /**
     * Re-entry guard shared by every listener in this panel. While one handler runs, any action
     * event it causes itself reaches actionPerformed with m_isDoingAction already true and is
     * dropped. One example is setSelectedIndex on the responses or type combo inside
     * updateVisibleComponents. Without the guard, each such programmatic change would post a
     * second, nested undoable edit.
     */
    class BaseActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The flag is shared by all the listeners, so it suppresses events from other widgets
            // as well as from the same one.
            if (!m_isDoingAction) {
                m_isDoingAction = true;
                doActionPerformed(e);
                m_isDoingAction = false;

            }
        }

        public void doActionPerformed(ActionEvent e) {

        }

    }

}
