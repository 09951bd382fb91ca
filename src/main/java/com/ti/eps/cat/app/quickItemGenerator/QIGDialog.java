package com.ti.eps.cat.app.quickItemGenerator;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.cat.app.authoringDocument.ComponentFactory;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.dialogComponents.AbstractDialog;
import com.ti.eps.cat.app.dialogComponents.CopyrightPanel;
import com.ti.eps.cat.app.dialogComponents.HintFeedbackPanel;
import com.ti.eps.cat.app.dialogComponents.PropertiesPanel;
import com.ti.eps.cat.app.dialogComponents.TabDialog;
import com.ti.eps.cat.app.dialogComponents.TabItem;
import com.ti.eps.cat.app.spellCheck.SpellChecker;
import com.ti.eps.cat.app.spellCheck.SpellCheckerEvent;
import com.ti.eps.cat.app.spellCheck.SpellCheckerListener;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import resources.ResourceManager;

public class QIGDialog extends AbstractDialog implements TabDialog {
    public static final String DEFAULT_TITLE = ResourceManager.getString("QigDialog.title");
    // Constants
    private static final int NBR_OF_TABS = 5;
    /**
     * Serves both as the default size when no usable saved bounds exist and as the floor that
     * doLayout enforces.
     */
    private static final int WIN_MIN_WIDTH = 685;
    private static final int WIN_MIN_HEIGHT = 550;
    // Instance variables
    private QuestionPanel qPanel;
    private PropertiesPanel pPanel;
    private HintFeedbackPanel hfPanel;
    private KeywordsPanel kwPanel;
    private CopyrightPanel crPanel;
    /**
     * The array order is also the tabPane order, so a tabPane index can be used directly to index
     * tabs and m_undoManagerArray.
     */
    private TabItem[] tabs = new TabItem[NBR_OF_TABS];
    /**
     * Index of the tab now being spell-checked; in all-tabs mode it runs past the last tab to
     * signal the end of the pass.
     */
    private int tabToSpellCheck;
    private SpellChecker spellChecker = null;
    private int listItemIdx;
    private List spellableItemsList = null;
    /**
     * The tab to reselect when an all-tabs spell check finishes or is cancelled.
     */
    private int savedSelectedTabIdx;
    private JFrame m_parent;
    private JDialog m_frame;

    public QIGDialog(JFrame owner, String title, boolean modal, ApplicationState as)
    {
	// An empty title falls back to DEFAULT_TITLE; a null title throws NullPointerException from
	// equals.
	super(owner, (title.equals("") ? DEFAULT_TITLE : title), modal, as);
	m_parent = owner;
	m_frame = this;
	// Both per-tab arrays must exist before the loop below fills one slot per tab.
	m_undoManagerArray = new UndoManager[NBR_OF_TABS];
	m_focusComponent = new Object[NBR_OF_TABS];


	// Create panels
	qPanel = new QuestionPanel(this, btnOk);
	pPanel = new PropertiesPanel(this, false);
	hfPanel = new HintFeedbackPanel(this, false);
	kwPanel = new KeywordsPanel(this, false);
	crPanel = new CopyrightPanel(this);

	// Set up the panel array to keep track of the panels
	tabs[0] = qPanel;
	tabs[1] = pPanel;
	tabs[2] = hfPanel;
	tabs[3] = kwPanel;
	tabs[4] = crPanel;


	/*************************************
	 * Set the UndoItem/RedoItem actions *
	 *************************************/
	for (int i = 0; i < NBR_OF_TABS; i++)
	{
	    // The overriding listener lets each recorded edit also refresh the Undo/Redo actions.
	    // Calling super first puts the edit into the manager before updateUndoRedo reads its
	    // state.
	    UndoManager uMgr = new UndoManager() {
		    public void undoableEditHappened(UndoableEditEvent e)
		    {
			super.undoableEditHappened(e);	// UndoManager's actions first!

			updateUndoRedo();
		    }
		};

	    // Each tab keeps up to 10000 edits.
	    uMgr.setLimit(10000);
	    m_undoManagerArray[i] = uMgr;

	    // Take care the TABS here
	    List clist = tabs[i].getAllTextComponents();
		
	    for (int j = 0; j < clist.size(); j++)
	    {
		JTextComponent c = (JTextComponent) clist.get(j);
		// All text components of tab i feed the same manager, so undoing on one tab never touches
		// edits made on another.
		c.getDocument().addUndoableEditListener(m_undoManagerArray[i]);
	    }

	    tabs[i].doUndoRedoInit(m_undoManagerArray[i]);


	    // Take care of the CCP places here
	    clist = tabs[i].getAllCCPComponents();
		
	    for (int j = 0; j < clist.size(); j++)
	    {
		JTextComponent c = (JTextComponent) clist.get(j);
		c.getDocument().addDocumentListener(m_docListener); // for CCP
		c.addCaretListener(m_caretListener);		    // for CCP
		createPopupMenu(c);
	    }
	    // The first cut/copy/paste component becomes the tab's focus component; a tab without one
	    // keeps null.
	    if (clist.size() > 0)
		m_focusComponent[i] = clist.get(0);
	}


	// Add the tabs to the tabbed pane
	tabPane.addChangeListener(new TabChangeListener());
	tabPane.setRequestFocusEnabled(false);
	mainPanel.add(tabPane, BorderLayout.CENTER);
	// Adding the tabs in array order keeps tabPane index i equal to tabs index i.
	for (int i = 0; i < NBR_OF_TABS; i++)
	    tabPane.add((Component) tabs[i], tabs[i].getName());

	// Load the properties for the dialog.
	loadProperties();

	// Get the size and location of the window from the ProfileManager.
	// If the size isn't stored there, or is too big, set the dialog to
	// default values and center it.
	ProfileManager pmgr = ProfileManager.getInstance();
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension prevScreenResolution = pmgr.getDimensionProperty(UserProperty.ScreenResolution);
	// okHandler and cancelHandler write the bounds under this same key, so the last closed size
	// and position come back here.
	Rectangle rec = pmgr.getRectangleProperty(getTypeName() + ".sizeLoc");
	if (rec != null) {
	    // A saved rectangle that is too big is ignored; the dialog opens at 685x550 and centred
	    // instead.
	    if (ScreenUtilities.isWindowSizeTooBig(rec)) {
		setSize(WIN_MIN_WIDTH, WIN_MIN_HEIGHT);
		ScreenUtilities.centerWindow(this);
	    } else {
		setBounds(rec);
	    }
	} else {
	    setSize(WIN_MIN_WIDTH, WIN_MIN_HEIGHT);
		ScreenUtilities.centerWindow(this);
	}

	// Clear all edits
	for (int j = 0; j < NBR_OF_TABS; j++)
	    m_undoManagerArray[j].discardAllEdits();
	// Discarding now keeps the setup work, such as loadProperties filling the fields, out of the
	// undo history; the actions are then refreshed for the tab shown first.
	refreshUndoRedo(m_undoManagerArray[m_curSelectedTabIdx]);
    }


    /**
     * Launches the dialog on its own, with no owner and no ApplicationState. It needs the
     * appPropertiesDir and appProfilesDir system properties, and it ignores any failure to set the
     * look and feel.
     */
    public static void main(String[] args)
    {
	ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
	QIGDialog diag = new QIGDialog(null, "", true, (ApplicationState)null);
	try {
	    UIManager.setLookAndFeel(new WindowsLookAndFeel());
	    SwingUtilities.updateComponentTreeUI(diag);
	} catch (Exception ex) {}
	diag.show();
    }


    /**
     * If no tab has the name, the selection is left unchanged; if several match, the last one is
     * selected.
     */
    public void selectTab(String tabName)
    {
	for (int i = 0; i < tabs.length; i++)
	    if (tabs[i].getName().equals(tabName))
		tabPane.setSelectedIndex(i);

    }


    /**
     * Relies on m_curSelectedTabIdx, which TabChangeListener keeps in step with the tab pane.
     */
    public String getSelectedTabName()
    {
	return tabs[m_curSelectedTabIdx].getName();
    }


    /**
     * Example: a window sized 500x600 is reset to 685x600 before the normal layout runs.
     */
    public void doLayout()
    {
	// Keep the window at least at the minimum width and height.
	int width = getWidth() < WIN_MIN_WIDTH ? WIN_MIN_WIDTH : getWidth();
	int height = getHeight() < WIN_MIN_HEIGHT ? WIN_MIN_HEIGHT : getHeight();
	setSize(width, height);

	super.doLayout();
    }


    private void loadProperties()
    {
	for (int i = 0; i < tabs.length; i++)
	    tabs[i].loadProperties();
    }


    /**
     * Returns false for an empty table or an unknown row type; otherwise it returns the result of
     * inserting all the built components.
     */
    private boolean processData()
    {
	// get data from all the panels
	Map pMap = pPanel.getData();
	Map hfMap = hfPanel.getData();
	Map kwMap = kwPanel.getData();
	Map crMap = crPanel.getData();
	QIGData tblData = new QIGData(qPanel.getTableData());

	if (tblData.getRowCount() > 0) {
	    m_apState.getSelection();
	    
	    // Both are overwritten from each row inside the loop.
	    boolean allowMult = false;
	    int respCnt = 0;
	    ArrayList cpList = new ArrayList();

	    Iterator it = tblData.iterator();
	    while (it.hasNext()) {
		QIGRowData rowData = (QIGRowData)it.next();

		String title = rowData.getTitle();
		String type = rowData.getType();
		respCnt = rowData.getNumberResponses();
		allowMult = rowData.getAllowMultiple();
		QIGCorRespData response = rowData.getCorrectResp();

		String cid = null;
		ComponentProxy cp = null;
		ComponentDataModel cdm = null;

		// Create an empty Component based on the response type
		if (type.equals("CC") && !allowMult) {
		    cid = "MultipleChoiceQuestion";
		    cp = ComponentFactory.createNewComponentProxy(cid);
		    cdm = (ComponentDataModel)cp.getDataModel();
		}

		// Both CC cases create a MultipleChoiceQuestion; whether several answers are allowed is
		// applied later through setResponseType.
		if (type.equals("CC") && allowMult) {
		    cid = "MultipleChoiceQuestion";
		    cp = ComponentFactory.createNewComponentProxy(cid);
		    cdm = (ComponentDataModel)cp.getDataModel();
		} else if (type.equals("SC")) {
		    cid = "StandardResponseQuestion";
		    cp = ComponentFactory.createNewComponentProxy(cid);
		    cdm = (ComponentDataModel)cp.getDataModel();
		} else if (type.equals("OR")) {
		    cid = "ShortAnswerQuestion";
		    cp = ComponentFactory.createNewComponentProxy(cid);
		    cdm = (ComponentDataModel)cp.getDataModel();
		}


		// An unknown type aborts the whole batch, so components already built for earlier rows are
		// dropped and nothing is inserted.
		if (cp == null) {
		    System.out.println("Invalid question type: " + type);
		    return false;
		}

		// Defaults are applied first, so the title, item type and panel values set below override
		// them.
		cp.setDataToDefault(m_apState);

		cdm.setTitle(title);
		cdm.setItemType(cid);

		fillInDataModel(cdm, pMap);
		fillInDataModel(cdm, hfMap);
		fillInDataModel(cdm, crMap);
		Vector kwVec = (Vector) kwMap.get("keywords");
		cdm.setKeywords(kwVec);

		// The user's ImagePos setting maps "above" to 1 and any other value to 0; when the setting
		// is unset, the default from setDataToDefault stays.
		String s = ProfileManager.getInstance().getProperty(UserProperty.ImagePos);
		if (s != null)
		{
		    int ival;
		    if (s.equals("above"))
			ival = 1;
		    else
			ival = 0;
		    cdm.setImagePosition(ival);
		}

		if (type.equals("CC")) {	// Multiple-choice
		    // Gather true/false information given by user into a vector
		    Vector responseVector = response.getRespVector();

		    // Put the true/false info in the Answer Vector arrayList
		    Vector answVec = new Vector(respCnt);
		    // Example: with respCnt 3, the choices get MC_LETTERS[0..2] as labels, and choice i
		    // takes its correctness from responseVector entry i, so the vector needs at least
		    // respCnt entries.
		    for (int i = 0; i < respCnt; i++) {
			ChoiceAnswer ca = new ChoiceAnswer();
			// Retrieve label for response from MC_Letters saved in
			// MultiButtonPanel.java
			String letter = MultiButtonPanel.MC_LETTERS[i];
			// MC label will be the next available letter 
			ca.setText(letter);
			ca.setCorrect((Boolean)responseVector.get(i));
			answVec.add(ca);
		    }
		    // Add user input correct/incorrect for multiple response
		    // button (authoring) for CC only
		    cdm.setAnswers(answVec);
			   		    
		    // Response type 1 marks the question as accepting multiple answers; single-answer
		    // questions keep their default response type.
		    if (allowMult)  // Must match in order to fill response type
			cdm.setResponseType(1);

		    cpList.add(cp);
		} else if (type.equals("SC")) {  // True/False *************
		    Vector responseVector = response.getRespVector();
		    Vector answVec = new Vector(respCnt);
		    // True/false choices are labelled from TF_WORDS in the same index order as the
		    // correctness flags.
		    for (int i = 0; i < respCnt; i++) {
			ChoiceAnswer ca = new ChoiceAnswer();
			// Retrieve label for response from TF_WORDS saved in
			// MultiButtonPanel.java
			String text = MultiButtonPanel.TF_WORDS[i];
			ca.setText(text);
			ca.setCorrect((Boolean)responseVector.get(i));
			answVec.add(ca);
		    }
		    cdm.setAnswers(answVec);
		    cpList.add(cp);
		} else if (type.equals("OR")) {   // Open Response  ***************
		    // An open response always stores exactly one Answer holding the entered text, whatever
		    // respCnt is.
		    Vector answVec = new Vector(respCnt);
		    Answer ans = new Answer();
		    ans.setText(response.getStringResp());
		    answVec.add(ans);
		    cdm.setAnswers(answVec);
		    cpList.add(cp);
		} else {
		    System.out.println("Invalid question type: " + type);
		    return false;
		}
	    }
	    
	    // All rows are inserted in one call, and its result decides whether okHandler closes the
	    // dialog.
	    return m_apState.insertIntoSelectionOrParent(cpList);
	}
	else
	    return false;
    }


    /**
     * Copies only the keys whose values are non-null, so a map without a key leaves the model's
     * current value unchanged.
     */
    private void fillInDataModel(ComponentDataModel cdm, Map map)
    {
	String s;

	if ((s = (String) map.get(UserProperty.AuthorName)) != null)
	    cdm.setAuthor(s);
	if ((s = (String) map.get(UserProperty.CopyrightOwner)) != null)
	    cdm.setCopyrightOwner(s);
	if ((s = (String) map.get(UserProperty.CopyrightYear)) != null)
	    cdm.setCopyrightYear(s);
	if ((s = (String) map.get(UserProperty.CurriculumObjectives)) != null)
	    cdm.setCurriculumObj(s);
	if ((s = (String) map.get(UserProperty.Date)) != null)
	    cdm.setDate(s);
	if ((s = (String) map.get(UserProperty.GradeLevel)) != null)
	    cdm.setGradeLevel(s);
	if ((s = (String) map.get(UserProperty.Hint)) != null)
	    cdm.setHint(s);
	if ((s = (String) map.get(UserProperty.CorrectAnswFeedback)) != null)
	    cdm.setCorrectFeedback(s);
	if ((s = (String) map.get(UserProperty.IncorrectAnswFeedback)) != null)
	    cdm.setIncorrectFeedback(s);
	if ((s = (String) map.get(UserProperty.IntendedLearningTool)) != null)
	    cdm.setLearningTool(s);
	if ((s = (String) map.get(UserProperty.Note)) != null)
	    cdm.setNote(s);
	if ((s = (String) map.get(UserProperty.Rubric)) != null)
	    cdm.setRubric(s);
	// Boolean.valueOf is true only for "true", ignoring case; any other text gives false.
	if ((s = (String) map.get(UserProperty.ShowFeedback)) != null)
	    cdm.setShowFeedback(Boolean.valueOf(s));
	if ((s = (String) map.get(UserProperty.ShowHint)) != null)
	    cdm.setShowHint(Boolean.valueOf(s));
	if ((s = (String) map.get(UserProperty.Source)) != null)
	    cdm.setSource(s);
	// Topic is stored as a list of words split on commas.
	if ((s = (String) map.get(UserProperty.Topic)) != null)
	    cdm.setTopic(splitWords(s));
	if ((s = (String) map.get(UserProperty.Version)) != null)
	    cdm.setVersion(s);
    }


    private Vector<String> splitWords(String keywords)
    {
	// Example: "math, algebra ,geometry" becomes [math, algebra, geometry]. Spaces are trimmed
	// only next to commas, and an empty string yields one empty entry.
	String[] keywordsArray = keywords.split("\\s*,\\s*");
	return new Vector<String>(Arrays.asList(keywordsArray));
    }


    /**
     * Used as the prefix of the profile key that stores the window bounds.
     */
    public String getTypeName()
    {
	return "QIGDialog";
    }


    public void okHandler()
    {
	// When processing fails, the dialog stays open and no bounds are saved.
	if (processData()) {
	    QIGDialogEvent event = new QIGDialogEvent(this);
	    event.setAction(QIGDialogEvent.CLOSE_OK);
	    event.setBounds(getBounds());
	    ProfileManager.getInstance().setProperty(getTypeName() + ".sizeLoc", this.getBounds());
	    closeDialog();
	    // Listeners are notified only after the dialog has closed, and the event carries the
	    // bounds captured before closing.
	    fireQIGDialogEvent(event);
	}
    }


    public void cancelHandler()
    {
	QIGDialogEvent event = new QIGDialogEvent(this);
	event.setAction(QIGDialogEvent.CLOSE_CANCEL);
	event.setBounds(getBounds());
	ProfileManager.getInstance().setProperty(getTypeName() + ".sizeLoc", this.getBounds());
	closeDialog();
	fireQIGDialogEvent(event);
    }


    /**
     * Checks only the selected tab. If the SpellChecker cannot be created because a file is not
     * found, the method returns without any message.
     */
    public void doSpellCheckTab()
    {
	tabToSpellCheck = tabPane.getSelectedIndex();
	try
	{
	    spellChecker = new SpellChecker();
	}
	catch(FileNotFoundException e)
	{
	    return;
	}

	spellChecker.addSpellCheckerListener(new SpellCheckerListener() {
	    public void spellingComplete(SpellCheckerEvent e)
	    {
		JOptionPane.showMessageDialog(m_frame,
					      ResourceManager.getString("SpellCheck.complete.message"),
					      UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
					      JOptionPane.INFORMATION_MESSAGE);
	    }
	});

	// 1: check the current tab only
	spellCheckTab(1);
    }


    public void doSpellCheckAllTabs()
    {
	// Starts from the first tab and remembers the current tab so it can be reselected at the end.
	tabToSpellCheck = 0;
	savedSelectedTabIdx = tabPane.getSelectedIndex();
	try
	{
	    spellChecker = new SpellChecker();
	}
	catch(FileNotFoundException e)
	{
	    return;
	}

	spellChecker.addSpellCheckerListener(new SpellCheckerListener() {
	    public void spellingComplete(SpellCheckerEvent e)
	    {
		// Operation 1: the spell check was cancelled
		if (e.getOperation() == 1)
		{
		    // Operation 1 means the user cancelled, so the chain stops and the original tab comes
		    // back.
		    tabPane.setSelectedIndex(savedSelectedTabIdx);
		    return;
		}
		// Each completed tab starts the next one from this callback, so the tabs are checked one
		// after another rather than in a loop.
		tabToSpellCheck++;
		spellCheckTab(2);
	    }
	});

	// 2: check all tabs in turn
	spellCheckTab(2);
    }


    /**
     * Mode 1 checks only the tab at tabToSpellCheck; in mode 2, tabs with no spellable fields are
     * skipped at once. When the index passes the last tab (index 5 with five tabs), the saved tab
     * is reselected and the completion message is shown.
     */
    public void spellCheckTab(int type)
    {
	if (tabToSpellCheck < tabPane.getTabCount())
	{
	    tabPane.setSelectedIndex(tabToSpellCheck);
	    List fields = tabs[tabToSpellCheck].getAllSpellableComponents();
	    if (fields.isEmpty())
	    {
		if (type == 2)
		{
		    tabToSpellCheck++;
		    spellCheckTab(2);
		}
		return;
	    }
	    // The fields are handed to the checker, and the listener registered by the caller reacts
	    // when the checker reports completion.
	    spellChecker.checkComponents(fields, QIGDialog.this);
	}
	else
	{
	    tabPane.setSelectedIndex(savedSelectedTabIdx);
	    JOptionPane.showMessageDialog(m_frame,
					  ResourceManager.getString("SpellCheck.complete.message"),
					  UserInformationDisplay.getUserInformationDisplay().getDefaultTitle(),
					  JOptionPane.INFORMATION_MESSAGE);
	}
    }


    /**
     * Keeps the current-tab index and the Undo/Redo state in step with the visible tab.
     */
    class TabChangeListener implements ChangeListener {
	public void stateChanged(ChangeEvent e)
	{
	    // Disable "Paste" and "Select All" when the selected tab changes.
	    (getAction("editPaste")).setEnabled(false);
	    (getAction("editSelectAll")).setEnabled(false);

	    m_curSelectedTabIdx = tabPane.getSelectedIndex();
	    // Undo and Redo now act on the newly shown tab's own manager.
	    refreshUndoRedo(m_undoManagerArray[m_curSelectedTabIdx]);
	}
    }



    /**************
     * Listeners *
     **************/
    public void addQIGDialogListener(QIGDialogListener listener)
    {
	eventListeners.add(listener);
    }



    public void removeQIGDialogListener(QIGDialogListener listener)
    {
	eventListeners.remove(listener);
    }



    /**
     * Every registered listener receives the same event object.
     */
    private void fireQIGDialogEvent(QIGDialogEvent event)
    {
	Iterator iter = eventListeners.iterator();
	while (iter.hasNext()) {
	    QIGDialogListener listener = (QIGDialogListener)iter.next();
	    listener.onDialogClose(event);
	}
    }

}
