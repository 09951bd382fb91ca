/*
 * Builds a dialog tab with a hint text area, which starts disabled, two feedback text areas and an
 * exclusive default/custom radio pair, all inside the warning-topped container from
 * NonEtchedTabPanel. The two feedback areas are tied to UserProperty keys through textMap, which
 * drives loadProperties, saveProperties and getData alike. The radio choice is stored under
 * ShowFeedback as "true" for custom and "false" otherwise. A click that changes the choice becomes
 * an undoable edit: the listener posts it through m_undoSupport, and UndoAdapter adds it to the
 * UndoManager given by doUndoRedoInit, then asks the parent dialog to refresh its undo/redo state.
 */
package com.ti.eps.cat.app.dialogComponents;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.ti.eps.awt.text.FixTextPasteAction;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

public class HintFeedbackPanel extends NonEtchedTabPanel implements TabItem {

  private static final String m_name =
	ResourceManager.getString("Meta.hintAndFeedbackTab.text");

  private JPanel mainPanel = new JPanel();
  private JPanel mainBorderPanel = new JPanel();
  private JPanel leftPanel = new JPanel();
  private JPanel rightPanel = new JPanel();
  private JPanel hintPanel = new JPanel();
  private JPanel FeedbackPanel = new JPanel();
  private TitledBorder titledBorder1 = new TitledBorder(ResourceManager.getString("Meta.hint.text"));
  private TitledBorder titledBorder2 = new TitledBorder(ResourceManager.getString("Meta.feedbackSelfCheck.text"));

  private JCheckBox showHint = ResourceManager.createCheckBox("Meta.showHint");
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTextArea hint = new JTextArea();
  private JLabel labHint = ResourceManager.createLabel("Meta.hint");
  private JLabel labCorrectAnswer = ResourceManager.createLabel("Meta.correctFeedback"); 
  private JLabel labIncorrectAnswer = ResourceManager.createLabel("Meta.incorrectFeedback");
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JTextArea correctAnswFeedback = new JTextArea();
  private JScrollPane jScrollPane3 = new JScrollPane();
  private JTextArea incorrectAnswFeedback = new JTextArea();
  private JRadioButton rBtnDefault = ResourceManager.createRadioButton("Meta.default");
  private JRadioButton rBtnCustom = ResourceManager.createRadioButton("Meta.custom");

  /**
   * Holds only the two feedback areas; the hint area is never registered. The same list instance
   * is returned by all three component getters.
   */
  private ArrayList txtComponents = new ArrayList();
  /**
   * Maps each UserProperty key to its JTextComponent; loadProperties, saveProperties and getData
   * iterate this map, so an area added here is loaded, saved and reported without other changes.
   */
  private HashMap textMap = new HashMap();
  private JDialog m_main;
  private boolean m_profileFlag; 
  private UndoManager m_undo;
  private UndoableEditSupport m_undoSupport = new UndoableEditSupport();
  /**
   * True while an edit's undo or redo runs, so doActionPerformed does not post a fresh edit during
   * it.
   */
  private boolean m_isDoingUndoRedo = false;
  /**
   * Re-entrancy guard: an action event raised while a radio action is being handled is ignored.
   */
  private boolean m_isDoingAction = false;
  /**
   * Index of the selected radio in m_btnArray, 0 for default and 1 for custom; it must stay in
   * step with the visible selection.
   */
  private int m_curBtnIndex = 0;
  /**
   * Order matters: the listeners are built with indexes 0 and 1, and these indexes select buttons
   * from this array.
   */
  private JRadioButton [] m_btnArray = { rBtnDefault, rBtnCustom };

  /**
   * Constructor to handle the default case
   *
   * @param parent Instance to the dialog
   * @param profile Whether or not we are working with a profile
   */
  public HintFeedbackPanel (JDialog parent, boolean profile) {
	this (parent, profile, false);
  }

  /**
   * Constructor that also sets the profile type
   *
   * @param parent Instance to the dialog
   * @param profile Whether or not we are working with a profile
   * @param ptype Whether or not an alternate profile is used
   */
  public HintFeedbackPanel (JDialog parent, boolean profile,
							boolean ptype) {
	m_main = parent;
	m_profileFlag = profile;
	m_usingAltProfile = ptype;
	// A failure while building the layout is only printed, so construction still completes and the
	// paste actions are still installed.
	try {
	  jbInit();
	}
	catch (Exception ex) {
	  ex.printStackTrace();
	}
	// One paste action instance replaces the standard paste-from-clipboard binding on all three
	// text areas.
	FixTextPasteAction pasteAction = new FixTextPasteAction();
	hint.getActionMap().put("paste-from-clipboard",pasteAction);
	correctAnswFeedback.getActionMap().put("paste-from-clipboard",pasteAction);
	incorrectAnswFeedback.getActionMap().put("paste-from-clipboard",pasteAction);
  }

  void jbInit() throws Exception {

	jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	jScrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

	JPanel btnPanel = new JPanel (new FlowLayout(FlowLayout.LEADING, 0, 0));

	// These indexes must match the positions of the buttons in m_btnArray.
	rBtnDefault.addActionListener (new RadioButtonActionListener (0));
	rBtnCustom.addActionListener (new RadioButtonActionListener (1));

	btnPanel.add (rBtnDefault);
	btnPanel.add (rBtnCustom);

	// The group makes the two radios mutually exclusive, so selecting one clears the other.
	ButtonGroup bg = new ButtonGroup();
	bg.add (rBtnDefault);
	bg.add (rBtnCustom);
	
	JPanel outerPanel = new JPanel (new BorderLayout());

	mainPanel.setLayout(new GridLayout(1,1));
	mainBorderPanel.setLayout(new BorderLayout());
	leftPanel.setLayout(new BorderLayout());
	rightPanel.setLayout(new BorderLayout());
	hintPanel.setBorder(titledBorder1);
	hintPanel.setLayout (new GridBagLayout());
	FeedbackPanel.setBorder(titledBorder2);
	FeedbackPanel.setLayout(new GridBagLayout());
	JPanel wPanel = new JPanel( new FlowLayout(FlowLayout.LEADING, 0, 0));
	wPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 8, 0));
	wPanel.add(HintFeedbackWarning.getMessage(), 0);

	getContainer().add(mainBorderPanel, BorderLayout.CENTER);
	outerPanel.add (wPanel, BorderLayout.NORTH);
	outerPanel.add (mainPanel, BorderLayout.CENTER);
	mainBorderPanel.add(outerPanel, BorderLayout.CENTER);
	mainPanel.add(leftPanel, null);
	leftPanel.add(hintPanel, BorderLayout.CENTER);
	mainPanel.add(rightPanel, null);
	rightPanel.add(FeedbackPanel, BorderLayout.CENTER);
	// Row 2 under the checkbox and label; weights of 1.0 let the area take the spare space, and
	// the 200/300 internal padding enlarges its minimum size.
	hintPanel.add(jScrollPane1,
				  new GridBagConstraints (0, 2, 1, 1, 1.0, 1.0,
										  GridBagConstraints.CENTER,
										  GridBagConstraints.BOTH,
										  new Insets (0, 4, 4, 4),
										  200, 300));
	jScrollPane1.getViewport().add(hint, null);
	hintPanel.add(labHint,
				  new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0,
										  GridBagConstraints.WEST,
										  GridBagConstraints.NONE,
										  new Insets (0, 4, 0, 0),
										  0, 0));
	hintPanel.add(showHint,
				  new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0,
										  GridBagConstraints.WEST,
										  GridBagConstraints.NONE,
										  new Insets (0, 4, 0, 0),
										  0, 0));
	FeedbackPanel.add (btnPanel,
					   new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0,
											   GridBagConstraints.WEST,
											   GridBagConstraints.NONE,
											   new Insets (0, 4, 0, 0),
											   0, 0));
	FeedbackPanel.add(labCorrectAnswer,
					  new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0,
											  GridBagConstraints.WEST,
											  GridBagConstraints.NONE,
											  new Insets (0, 4, 0, 0),
											  0, 0));
	// Each feedback area gets weight 1.0 and 200/100 padding, so the two share the vertical space
	// equally.
	FeedbackPanel.add(jScrollPane2,
					  new GridBagConstraints
					  (0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					   GridBagConstraints.BOTH,
					   new Insets (0, 4, 4, 4), 200, 100));
	FeedbackPanel.add(labIncorrectAnswer,
					  new GridBagConstraints (0, 3, 1, 1, 0.0, 0.0,
											  GridBagConstraints.WEST,
											  GridBagConstraints.NONE,
											  new Insets (4, 4, 0, 0),
											  0, 0));

	jScrollPane2.getViewport().add(correctAnswFeedback, null);
	FeedbackPanel.add(jScrollPane3,
					  new GridBagConstraints (0, 4, 1, 1, 1.0, 1.0,
											  GridBagConstraints.CENTER,
											  GridBagConstraints.BOTH,
											  new Insets (0, 4, 4, 4),
											  200, 100));
	jScrollPane3.getViewport().add (incorrectAnswFeedback, null);
	// Routes every edit posted by the radio listener to UndoAdapter.
	m_undoSupport.addUndoableEditListener (new UndoAdapter());

	labHint.setLabelFor (hint);
	labCorrectAnswer.setLabelFor (correctAnswFeedback);
	labIncorrectAnswer.setLabelFor (incorrectAnswFeedback);

	hint.setLineWrap (true);
	hint.setWrapStyleWord (true);
	correctAnswFeedback.setLineWrap (true);
	correctAnswFeedback.setWrapStyleWord (true);
	incorrectAnswFeedback.setLineWrap (true);
	incorrectAnswFeedback.setWrapStyleWord (true);

	textMap.put (UserProperty.CorrectAnswFeedback,
				 correctAnswFeedback)
	  ;
	textMap.put (UserProperty.IncorrectAnswFeedback,
				 incorrectAnswFeedback)
	  ;

	registerTextComponent (correctAnswFeedback);
	registerTextComponent (incorrectAnswFeedback);

	//Initialize State
	showHint.setEnabled(false);
	hint.setEnabled(false);
	// Gives the disabled hint area the look-and-feel's disabled combo box background.
	hint.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
	labHint.setEnabled(false);

	// m_curBtnIndex is already 0, so this click only selects the default button: the listener
	// returns early and no edit is posted before doUndoRedoInit supplies the manager.
	rBtnDefault.doClick();
	// Makes Tab focus skip the scroll bars.
	jScrollPane1.getVerticalScrollBar().setFocusable(false);
	jScrollPane2.getVerticalScrollBar().setFocusable(false);
	jScrollPane3.getVerticalScrollBar().setFocusable(false);
  }

  /**
   * Standalone preview: builds the profile manager from system properties, shows the panel in a
   * 400x400 frame, and ignores any failure to switch to the Windows look and feel.
   */
  public static void main (String [] argv) {
	com.ti.eps.util.profiles.ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
	HintFeedbackPanel p = new HintFeedbackPanel(null, false);
	try {
	  UIManager.setLookAndFeel(new WindowsLookAndFeel());
	  SwingUtilities.updateComponentTreeUI(p);
	} catch (Exception e) {}
	JFrame f = new JFrame();
	f.getContentPane().add(p);
	f.setSize (400,400);
	f.show();
  }

  public String getName() {
	return (m_name);
  }

  public MnemonicInfo getMnemonicInfo() {
	return (ResourceManager.getMnemonicInfo("Meta.hintAndFeedbackTab.mnemonic"));
  }

  public List getAllTextComponents() {
	return (txtComponents);
  }

  public List getAllSpellableComponents() {
	return (txtComponents);
  }

  public List getAllCCPComponents() {
	return (txtComponents);
  }

  public void loadProperties() {
	// A key with no stored value clears its area, so stale text from an earlier load never
	// survives.
	Iterator i = textMap.keySet().iterator();
	while (i.hasNext()) {
	  UserProperty up = (UserProperty) i.next();
	  JTextComponent field = (JTextComponent) textMap.get (up);
	  String val = getProperty (up);
	  if (val != null) {
		field.setText (val);
	  }
	  else {
		field.setText ("");
	  }
	}

	String val = getProperty(UserProperty.ShowFeedback);
	//
	//A stored "true" selects the custom button, any other stored value the
	//default one; with nothing stored the default button is clicked
	//
	if (val != null) {
		// Boolean.valueOf ignores case, so "TRUE" selects custom while "yes" selects default.
		if (Boolean.valueOf(val)) {
		  // setSelected fires no action event, so this posts no undo edit; m_curBtnIndex is
		  // set here instead.
		  rBtnCustom.setSelected(true);
		  m_curBtnIndex = 1;
		} else {
		  rBtnDefault.setSelected(true);
		  m_curBtnIndex = 0;
		}
	}
	else {
		// This click posts an undoable edit only when custom was current (m_curBtnIndex 1);
		// otherwise nothing is recorded.
		rBtnDefault.doClick();
	}

	return;
  }

  /**
   * Writes the same keys loadProperties reads, so a save followed by a load restores the text and
   * the radio choice.
   */
  public void saveProperties() {
	Iterator i = textMap.keySet().iterator();
	while (i.hasNext()) {
	  UserProperty up = (UserProperty) i.next();
	  JTextComponent field = (JTextComponent) textMap.get (up);
	  setProperty (up, field.getText());
	}

	if (rBtnCustom.isSelected()) {
		setProperty(UserProperty.ShowFeedback, "true");
	} else {
		setProperty(UserProperty.ShowFeedback, "false");
	}
	return;
  }

  /**
   * Returns a new map each call, holding the current text per key plus ShowFeedback as "true" or
   * "false"; the hint text is not included.
   */
  public Map getData() {
	HashMap map = new HashMap();
	Iterator i = textMap.keySet().iterator();
	while (i.hasNext()) {
	  UserProperty up = (UserProperty) i.next();
	  JTextComponent field = (JTextComponent) textMap.get (up);
	  map.put (up, field.getText());
	}
	map.put (UserProperty.ShowFeedback, Boolean.toString(rBtnCustom.isSelected()));

	return (map);
  }

  public void setData (Map data) {
  }

  public void doUndoRedoInit (Object uMgr) {
	// The cast fails unless an UndoManager is passed; this must run before any click that changes
	// the choice, since UndoAdapter uses m_undo.
	m_undo = (UndoManager) uMgr;
	return;
  }

  public boolean hasErrors() {
	// No checks are made: errors are never reported and validation always passes.
	return false;
  }

  public boolean doValidation() {
	return true;
  }

 
  private void registerTextComponent (JTextComponent tc) {
	txtComponents.add (tc);
  }

  void rBtnDefault_actionPerformed(ActionEvent e) {

  }

  /**
   * Handles clicks on the radio at m_index by recording the change as an undoable edit.
   */
  class RadioButtonActionListener implements ActionListener {

	int m_index;

	public RadioButtonActionListener (int index) {
	  m_index = index;
	}

	public void actionPerformed (ActionEvent e) {
	  if (m_isDoingAction) {
		return;
	  }
	  m_isDoingAction = true;
	  doActionPerformed (e);
	  m_isDoingAction = false;
	}

	public void doActionPerformed (ActionEvent e) {
	  // Clicking the radio that is already current posts nothing.
	  if (m_curBtnIndex == m_index) {
		return;
	  }

	  UndoableEdit edit =
		new AbstractUndoableEdit() {

		  // With two buttons, the other one is the one selected before this click; for example,
		  // clicking custom (index 1) gives nBtn custom and oBtn default.
		  JRadioButton nBtn = m_btnArray [m_index];
		  JRadioButton oBtn = m_btnArray [(m_index == 0) ? 1: 0];

		  public void undo() {
			// super.undo throws if the edit cannot be undone, which keeps the selection and index
			// untouched in that case.
			super.undo();
			m_isDoingUndoRedo = true;
			oBtn.setSelected (true);
			// Keeps m_curBtnIndex matched to the restored button; for the example above it goes
			// back to 0.
			m_curBtnIndex = (m_index == 0) ? 1: 0;
			m_isDoingUndoRedo = false;
		  }

		  public void redo() {
			super.redo();
			m_isDoingUndoRedo = true;
			nBtn.setSelected (true);
			m_curBtnIndex = m_index;
			m_isDoingUndoRedo = false;
		  }
		}
	  ;

	  // The index is updated before posting, so a later click on the same button is treated as a
	  // repeat.
	  m_curBtnIndex = m_index;
	  if (!m_isDoingUndoRedo) {
		m_undoSupport.postEdit (edit);
	  }
	}
  }

  /**
   * Parent must be an AbstractDialog, because each edit triggers its refreshUndoRedo.
   */
  class UndoAdapter implements UndoableEditListener {

	public void undoableEditHappened (UndoableEditEvent evt) {
	  UndoableEdit edit = evt.getEdit();

	  m_undo.addEdit (edit);
	  ((AbstractDialog) m_main).refreshUndoRedo (m_undo);
	}
  }
}
