/*
 * Builds and runs a Swing tab that edits a profile's general preferences: the profile name, two
 * prompt check boxes, four two-button radio pairs and two working directories. loadProperties
 * fills the widgets from stored user properties, saveProperties writes them back, and doValidation
 * checks the profile name and both directories, offering to create a missing one. Each radio or
 * check box change becomes an undoable edit that goes through m_undoSupport and UndoAdapter into
 * the UndoManager passed to doUndoRedoInit. Per pair, an IntWrapper shared by both of its
 * listeners tracks which button is current, and m_isDoingUndoRedo keeps undo and redo from
 * recording new edits.
 */
package com.ti.eps.cat.app.userPreferences;

import com.ti.eps.awt.borders.DottedBorder;
import com.ti.eps.cat.app.authoringFileChooser.AuthoringFileChooser;
import com.ti.eps.cat.app.dialogComponents.AbstractDialog;
import com.ti.eps.cat.app.dialogComponents.EtchedTabPanel;
import com.ti.eps.cat.app.dialogComponents.TabItem;
import com.ti.eps.util.StringUtils;
import com.ti.eps.util.actions.MnemonicInfo;
import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

import resources.ResourceManager;

public class GeneralPanel extends EtchedTabPanel implements TabItem {
	/**
	 * Tab title, read once from resources for all instances and returned by getName.
	 */
	private static final String m_name = ResourceManager.getString("Meta.generalTab.text");
	/**
	 * Cap enforced by the MaxLimitDocument installed on the profile name field.
	 */
	private static final int MAX_PROFILE_NAME_LENGTH = 100;

	private Border panelBorder = BorderFactory.createEmptyBorder(10, 0, 0, 10);
	private JPanel mainPanel= new JPanel();
	private JPanel mainBorderPanel = new JPanel();
	private JPanel leftPanel= new JPanel();
	private JPanel rightPanel= new JPanel();
	private JPanel workingDirPanel= new JPanel();
	private TitledBorder titledBorder2;
	//all Buttons
	private JPanel jPanel4= new JPanel();
	private JTextField assessmentDir= new JTextField();
	private JPanel jPanel5= new JPanel();
	private JTextField resourceDir= new JTextField();
	private JButton btnAssesBrowse= new JButton(new ImageIcon(GeneralPanel.class.getResource("icons/open16.png")));
	private JButton btnResourceBrowse= new JButton(new ImageIcon(GeneralPanel.class.getResource("icons/open16.png")));
	//all Labels
	private JLabel labAsses=   ResourceManager.createLabel("Meta.docDir");
	private JLabel labRes=   ResourceManager.createLabel("Meta.resourceDir");
	private JLabel labItemPrev=   ResourceManager.createLabel("Meta.itemPreview");
	private JLabel labImgPos=   ResourceManager.createLabel("Meta.itemPos");
	private JLabel labStatusCompl=   ResourceManager.createLabel("Meta.statOfComp");
	private JLabel labProfileName=ResourceManager.createLabel("Meta.profileName");
	private JLabel labAssesType=   ResourceManager.createLabel("Meta.docType");
	private JLabel labImageBot=   new JLabel();
	private JLabel labImageTop=   new JLabel();
	private JCheckBox promptForProfileCB= ResourceManager.createCheckBox("Meta.promptForProfile");
	private JCheckBox promptForDocTitleCB= ResourceManager.createCheckBox("Meta.promptForDocTitle");
	private JPanel imgPosPanel = new JPanel();
	private JRadioButton rBtnBelow= new JRadioButton();
	private JRadioButton rBtnTop= new JRadioButton();
	private JPanel jPanel3= new JPanel();
	//all TextFields
	private JTextField profileName = new JTextField();
	//all RadioButtons
	private JRadioButton rBtnStatusComplete=   ResourceManager.createRadioButton("Meta.complete");
	private JRadioButton rBtnStatusIncomplete=   ResourceManager.createRadioButton("Meta.incomplete");
	private JRadioButton rBtnItemExpanded=   ResourceManager.createRadioButton("Meta.expanded");
	private JRadioButton rBtnItemCollapsed=   ResourceManager.createRadioButton("Meta.collapsed");
	private JRadioButton rBtnAssessSelf =   ResourceManager.createRadioButton("Meta.selfCheck");
	private JRadioButton rBtnAssessExam =   ResourceManager.createRadioButton("Meta.examination");
	private ButtonGroup btnGroup1=new ButtonGroup();
	private ButtonGroup btnGroup2=new ButtonGroup();
	private ButtonGroup btnGroup3=new ButtonGroup();
	private ButtonGroup btnGroup4=new ButtonGroup();
	/**
	 * Text components handed out by getAllTextComponents and getAllCCPComponents;
	 * setProfileNameEnabled(false) removes the profile name field from it.
	 */
	private ArrayList txtComponents=new ArrayList();
	private HashMap dataMap = new HashMap();

	private UndoManager m_undo;
	private UndoableEditSupport m_undoSupport = new UndoableEditSupport();
	private boolean m_isDoingUndoRedo = false;
	private boolean m_isDoingAction = false;
	/**
	 * Current-button index per radio pair (0 or 1); each starts at 0 because index 0 of every pair
	 * below is the button jbInit selects by default.
	 */
	private IntWrapper m_curIPBtnIndex = new IntWrapper(0);
	private IntWrapper m_curSOCBtnIndex = new IntWrapper(0);
	private IntWrapper m_curATBtnIndex = new IntWrapper(0);
	private IntWrapper m_curPosBtnIndex = new IntWrapper(0);

	/**
	 * Two-element pairs indexed the same way as the IntWrapper counters; index 0 is the default
	 * choice in each pair.
	 */
	private JRadioButton m_ipBtnArray [] = new JRadioButton[] { rBtnItemExpanded, rBtnItemCollapsed };
	private JRadioButton m_socBtnArray [] = new JRadioButton[] { rBtnStatusComplete, rBtnStatusIncomplete };
	private JRadioButton m_atBtnArray [] = new JRadioButton[] { rBtnAssessSelf, rBtnAssessExam };
	private JRadioButton m_posBtnArray [] = new JRadioButton[] { rBtnBelow, rBtnTop };


	/**
	 * Owner used for every dialog this panel shows; UndoAdapter also casts it to AbstractDialog.
	 */
	private JDialog m_parent;

	// border to indicate when labels are selected
	private DottedBorder m_selBorder = new DottedBorder();
	/**
	 * Drawn in the panel's background colour, so an unfocused icon label keeps a border but shows
	 * no visible frame.
	 */
	private Border m_deselBorder = BorderFactory.createLineBorder(mainPanel.getBackground());

	/**
	 * Delegates with false as the second argument, then stores the parent again.
	 */
	public GeneralPanel(JDialog parent) {
		this(parent, false);
		m_parent= parent;
	}
	/**
	 * Initialisation errors from jbInit are printed and swallowed, so the panel may be left partly
	 * built rather than failing construction.
	 */
	public GeneralPanel(JDialog parent, boolean ptype) {
		m_parent= parent;
		m_usingAltProfile= ptype;
		try {
			jbInit();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//Component initialization
	void jbInit() throws Exception {
		//Main Panels
		mainPanel.setLayout(new GridLayout(1,1));
		mainBorderPanel.setLayout(new BorderLayout());

		//JPanels for left and right panels
		leftPanel.setLayout(new GridBagLayout());
		rightPanel.setLayout(new BorderLayout());

		//WorkingDirPanel
		titledBorder2 = new TitledBorder("Working Directory");
		workingDirPanel.setBorder(titledBorder2);
		workingDirPanel.setLayout(new GridBagLayout());

		//asses text field and browse button
		jPanel4.setLayout(new GridBagLayout());
		btnAssesBrowse.setMargin(new Insets(1, 2, 1, 2));
		// Opens a directory-only chooser starting at the field's trimmed text; an approved choice
		// replaces the field text, and an approved dialog with no selected file shows an
		// invalid-location warning instead.
		btnAssesBrowse.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				AuthoringFileChooser chooser = new AuthoringFileChooser(assessmentDir.getText().trim());
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = chooser.showDialog(m_parent, "Select");
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					if(chooser.getSelectedFile() != null)
						assessmentDir.setText(chooser.getSelectedFile().getAbsolutePath());
					else
						JOptionPane.showMessageDialog(m_parent, ResourceManager.getString("App.errors.invalidLocation"), ResourceManager.getString("App.errors.IL"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		//resource text field and browse button
		jPanel5.setLayout(new GridBagLayout());
		btnResourceBrowse.setMargin(new Insets(1, 2, 1, 2));
		btnResourceBrowse.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				AuthoringFileChooser chooser = new AuthoringFileChooser(resourceDir.getText().trim());
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = chooser.showDialog(m_parent, "Select");
				if(returnVal == JFileChooser.APPROVE_OPTION) {
					if(chooser.getSelectedFile() != null)
						resourceDir.setText(chooser.getSelectedFile().getAbsolutePath());
					else
						JOptionPane.showMessageDialog(m_parent, ResourceManager.getString("App.errors.invalidLocation"), ResourceManager.getString("App.errors.IL"), JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		// Linking labels to fields lets each label's mnemonic move focus to its field.
		labProfileName.setLabelFor(profileName);
		labAsses.setLabelFor(assessmentDir);
		labRes.setLabelFor(resourceDir);

		assessmentDir.setPreferredSize(new Dimension(190, 21));
		resourceDir.setPreferredSize(new Dimension(190, 21));
		labImageBot.setIcon(new ImageIcon(GeneralPanel.class.getResource("icons/imagePositionBottom16.png")));
		labImageTop.setIcon(new ImageIcon(GeneralPanel.class.getResource("icons/imagePositionTop16.png")));
		jPanel3.setPreferredSize(new Dimension(14, 10));
		// The limit is applied by replacing the field's document, so it covers typing, pasting and
		// setText alike.
		profileName.setDocument(new MaxLimitDocument(MAX_PROFILE_NAME_LENGTH));
		profileName.setPreferredSize(new Dimension(200, 21));

		//Adding the components to the panel
		jPanel5.add(resourceDir,	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 4, 0), 0, 0));
		jPanel5.add(btnResourceBrowse,	new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 8, 4, 11), 0, 0));
		// Rows come from gridy, not from the order of add calls: document directory label 0, its
		// field 1, resource label 2, its field 3.
		workingDirPanel.add(labRes,	new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 8, 0, 0), 0, 0));
		workingDirPanel.add(jPanel5,	new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 16, 0), 3, -2));
		workingDirPanel.add(labAsses,	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 9, 0, 0), 0, 0));
		workingDirPanel.add(jPanel4,		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 3, 0));
		jPanel4.add(assessmentDir,	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 0), 0, 0));
		jPanel4.add(btnAssesBrowse,		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 8, 0, 11), 0, 0));

		imgPosPanel.add(rBtnBelow, null);
		imgPosPanel.add(labImageBot, null);
		imgPosPanel.add(jPanel3, null);
		imgPosPanel.add(rBtnTop, null);
		imgPosPanel.add(labImageTop, null);

		leftPanel.add(labProfileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		// The profile name spans all three columns of the left grid; the right inset of 80 keeps
		// it short of the edge.
		leftPanel.add(profileName, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 80), 23, 0));
		leftPanel.add(promptForProfileCB, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		leftPanel.add(promptForDocTitleCB, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 0), 0, 0));
		leftPanel.add(labItemPrev, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		leftPanel.add(rBtnItemExpanded, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 17, 0, 0), 0, 0));
		leftPanel.add(rBtnItemCollapsed, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		leftPanel.add(labStatusCompl, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		leftPanel.add(rBtnStatusComplete, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 17, 0, 0), 0, 0));
		leftPanel.add(rBtnStatusIncomplete, new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		leftPanel.add(labAssesType, new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		// Unlike the other pairs, the assessment-type buttons sit in columns 0-1 and 2 rather than
		// 0 and 1-2.
		leftPanel.add(rBtnAssessSelf, new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0
				  ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 17, 0, 0), 0, 0));
		leftPanel.add(rBtnAssessExam, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		leftPanel.add(labImgPos, new GridBagConstraints(0, 10, 3, 1, 0.0, 0.0
				  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 10, 0, 0), 0, 0));
		leftPanel.add(imgPosPanel, new GridBagConstraints(0, 11, 3, 1, 1.0, 1.0
				  ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), -2, -3));

		//adding panels to ceate the dialog template
		mainPanel.add( leftPanel, null );
		mainPanel.add( rightPanel, null );
		rightPanel.add(workingDirPanel, BorderLayout.NORTH);

		rightPanel.setBorder(panelBorder);
		getContainer().add(mainBorderPanel, BorderLayout.CENTER);
		mainBorderPanel.add(mainPanel, BorderLayout.CENTER);

		// Only these three text fields are exposed to callers through the text component lists.
		registerTextComponent(profileName);
		registerTextComponent(assessmentDir);
		registerTextComponent(resourceDir);

		//set radio button groups
		btnGroup1.add(rBtnBelow);
		btnGroup1.add(rBtnTop);

		btnGroup2.add(rBtnStatusComplete);
		btnGroup2.add(rBtnStatusIncomplete);

		btnGroup3.add(rBtnItemExpanded);
		btnGroup3.add(rBtnItemCollapsed);

		btnGroup4.add(rBtnAssessSelf);
		btnGroup4.add(rBtnAssessExam);

		//set defaults
		rBtnBelow.setSelected(true);
		rBtnStatusComplete.setSelected(true);
		rBtnAssessSelf.setSelected(true);
		rBtnItemExpanded.setSelected(true);
		promptForProfileCB.setSelected(true);
		promptForDocTitleCB.setSelected(true);

		// Radio button action listeners
		m_ipBtnArray[0].addActionListener(new RadioButtonActionListener(0, m_ipBtnArray, m_curIPBtnIndex));
		m_ipBtnArray[1].addActionListener(new RadioButtonActionListener(1, m_ipBtnArray, m_curIPBtnIndex));
		m_socBtnArray[0].addActionListener(new RadioButtonActionListener(0, m_socBtnArray, m_curSOCBtnIndex));
		m_socBtnArray[1].addActionListener(new RadioButtonActionListener(1, m_socBtnArray, m_curSOCBtnIndex));
		m_atBtnArray[0].addActionListener(new RadioButtonActionListener(0, m_atBtnArray, m_curATBtnIndex));
		m_atBtnArray[1].addActionListener(new RadioButtonActionListener(1, m_atBtnArray, m_curATBtnIndex));
		m_posBtnArray[0].addActionListener(new RadioButtonActionListener(0, m_posBtnArray, m_curPosBtnIndex));
		m_posBtnArray[1].addActionListener(new RadioButtonActionListener(1, m_posBtnArray, m_curPosBtnIndex));

		// undo listener
		m_undoSupport.addUndoableEditListener(new UndoAdapter());

		// Check box action listeners
		promptForProfileCB.addActionListener(new CheckBoxActionListener());
		promptForDocTitleCB.addActionListener(new CheckBoxActionListener());

		// Notify radio buttons when label is clicked
		labImageBot.setBorder(m_deselBorder);
		rBtnBelow.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				labImageBot.setBorder(m_selBorder);		
			}
			public void focusLost(FocusEvent e) {
				labImageBot.setBorder(m_deselBorder);		
			}			
		});
		labImageTop.setBorder(m_deselBorder);
		rBtnTop.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				labImageTop.setBorder(m_selBorder);		
			}
			public void focusLost(FocusEvent e) {
				labImageTop.setBorder(m_deselBorder);		
			}			
		});
		// Clicking an icon label acts like clicking its button, which fires the action listener
		// and so records an undoable edit, then focuses the button so the dotted border appears.
		labImageBot.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				rBtnBelow.doClick();
				rBtnBelow.grabFocus();		
			}
		});
		labImageTop.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				rBtnTop.doClick();
				rBtnTop.grabFocus();		
			}
		});
	}

	/**
	 * Only adds to txtComponents; layout and listeners are set up separately in jbInit.
	 */
	private void registerTextComponent(JTextComponent tc) {
		txtComponents.add(tc);
	}

	/**
	 * Sets text and editability together; disabling also removes the field from txtComponents, and
	 * a later call with true does not add it back.
	 */
	public void setProfileNameEnabled(boolean state, String name) {
		profileName.setText(name);
		profileName.setEditable(state);
		if(!state)
			txtComponents.remove(profileName);
	}

	public void setProfileName(String name) {
		profileName.setText(name);
	}

	/**
	 * Trimmed, so leading and trailing spaces never reach callers or the name checks.
	 */
	public String getProfileName() {
		return profileName.getText().trim();
	}

	/**
	 * Focuses the field and selects all of its text so the user can retype the name directly.
	 */
	public void selectProfileName() {
		profileName.grabFocus();
		profileName.select(0, profileName.getText().length());
	}

	public String getName() {
		return m_name;
	}

	public MnemonicInfo getMnemonicInfo() {
		return ResourceManager.getMnemonicInfo("Meta.generalTab.mnemonic");
	}


	/**
	 * Returns the live internal list rather than a copy.
	 */
	public java.util.List getAllTextComponents() {
		return txtComponents;
	}

	/**
	 * Only the profile name can be spell-checked, and only while it is editable; the directory
	 * fields are never included.
	 */
	public java.util.List getAllSpellableComponents() {
		ArrayList l= new ArrayList();
		if(profileName.isEditable())
			l.add(profileName);

		return l;
	}

	public java.util.List getAllCCPComponents() {
		return txtComponents;
	}

	/**
	 * A missing property restores the same default jbInit set; present values are applied through
	 * doClick for radio pairs so their listeners keep the IntWrapper index in step with the
	 * selection.
	 */
	public void loadProperties() {
		//loading properties
		String val= getProperty(UserProperty.ShowProfileDialog);
		// new Boolean(val) is true only for "true" in any letter case; any other stored string
		// unticks the box.
		if(val!=null)
			promptForProfileCB.setSelected(new Boolean(val).booleanValue());
		else
			promptForProfileCB.setSelected(true);

		val = getProperty(UserProperty.PromptForDocTitle);
		if (val != null)
			promptForDocTitleCB.setSelected(new Boolean(val).booleanValue());
		else
			promptForDocTitleCB.setSelected(true);

		val= getProperty(UserProperty.AssessmentDir);
		if(val!=null)
			assessmentDir.setText(val);
		else
			assessmentDir.setText("");

		val= getProperty(UserProperty.ResourceDir);
		if(val!=null)
			resourceDir.setText(val);
		else
			resourceDir.setText("");

		// Radio values are compared exactly, so "TRUE" or any other text selects the second button
		// of the pair.
		val= getProperty(UserProperty.ItemExpanded);
		if(val!=null) {
			if(val.equals("true"))
				rBtnItemExpanded.doClick();
			else
				rBtnItemCollapsed.doClick();
		}
		else
			rBtnItemExpanded.setSelected(true);

		val= getProperty(UserProperty.StatusOfCompleteness);
		if(val!=null) {
			if(val.equals("true"))
				rBtnStatusComplete.doClick();
			else
				rBtnStatusIncomplete.doClick();
		}
		else
			rBtnStatusComplete.setSelected(true);

		// The stored value is compared with "0", which is the same form saveProperties writes.
		val= getProperty(UserProperty.AssessmentType);
		if(val!=null) {
			// 0 = self check, 1 = examination
			String self= (new Integer(0)).toString();
		   if(val.equals(self))
				rBtnAssessSelf.doClick();
			else
				rBtnAssessExam.doClick();
		}
		else
			rBtnAssessSelf.setSelected(true);

		// "1" selects the top position; any other stored value falls back to below.
		val= getProperty(UserProperty.ImagePos);
		if(val!=null) {
			// 1 = image above, 0 = image below
			String above= (new Integer(1)).toString();
			if(val.equals(above))
				rBtnTop.doClick();
			else
				rBtnBelow.doClick();
		}
		else
			rBtnBelow.setSelected(true);
	}

	/**
	 * Booleans are written as the strings "true" and "false", while assessment type and image
	 * position are written as the ints 0 or 1; loadProperties reads back the same encodings.
	 */
	public void saveProperties() {
		//setting properties
		setProperty(UserProperty.AssessmentDir, assessmentDir.getText());
		setProperty(UserProperty.ResourceDir, resourceDir.getText());

		if(promptForProfileCB.isSelected())
			setProperty(UserProperty.ShowProfileDialog,"true");
		else
			setProperty(UserProperty.ShowProfileDialog,"false");

		if (promptForDocTitleCB.isSelected())
			setProperty(UserProperty.PromptForDocTitle, "true");
		else
			setProperty(UserProperty.PromptForDocTitle, "false");

		if(rBtnItemExpanded.isSelected())
			setProperty(UserProperty.ItemExpanded, "true");
		else
			setProperty(UserProperty.ItemExpanded, "false");

		if(rBtnStatusComplete.isSelected())
			setProperty(UserProperty.StatusOfCompleteness, "true");
		else
			setProperty(UserProperty.StatusOfCompleteness, "false");

		// Self check is stored as 0 and examination as 1, matching the comparison in
		// loadProperties.
		if(rBtnAssessSelf.isSelected())
			setProperty(UserProperty.AssessmentType, 0);
		else
			setProperty(UserProperty.AssessmentType, 1);

		if(rBtnTop.isSelected())
			setProperty(UserProperty.ImagePos, 1);
		else
			setProperty(UserProperty.ImagePos, 0);
	}

	/**
	 * This tab exchanges no map data; its settings travel only through loadProperties and
	 * saveProperties.
	 */
	public Map getData(){
		return null;
	}

	public void setData(Map data){}

	/**
	 * Must run before any edit is posted, because UndoAdapter adds every edit to m_undo.
	 */
	public void doUndoRedoInit(Object uMgr){
		m_undo = (UndoManager)uMgr;
	}

	/**
	 * Errors are reported through doValidation's dialogs instead of through this flag.
	 */
	public boolean hasErrors() {
		return false;
	}

	/**
	 * Returns false to block the caller. A bad profile name blocks at once. Directories are
	 * checked only after the name passes, and a directory problem blocks only if its dialog is
	 * answered OK.
	 */
	public boolean doValidation(){
		boolean ret= true;

		// Check for name conflicts
		if(profileName.isEditable()) {
			String pname= profileName.getText().trim();
			if(pname.equals("")) {
				JOptionPane.showMessageDialog(m_parent, ResourceManager.getString("Profile.error.noName.msg"), ResourceManager.getString("AuthoringTool.name"), JOptionPane.ERROR_MESSAGE);
				ret= false;
			}
			else if(!ProfileManager.getInstance().validateProfileName(pname))
				ret= false;
      else if (!nameDupCheck(pname))
         ret = false;
		}
		// Stops before the directory checks so the user fixes the name first.
		if (!ret) {
			profileName.requestFocus();
			return ret;
		}
		StringBuffer sb;
		File afile= new File(assessmentDir.getText());
		// An empty path counts as valid; only non-empty paths that do not exist trigger the create
		// prompt.
		boolean aFileOk = assessmentDir.getText().equals("") ? true : afile.exists();
		int optA= -2222;
		int optR= -2222;
		// Yes tries to create the single missing directory with mkdir, so a missing parent makes
		// it fail; No or closing the dialog leaves aFileOk true and accepts the path as it is.
		if(!aFileOk) {
			Object[] args= {StringUtils.quotify(afile.getAbsolutePath()), StringUtils.quotify(ResourceManager.getString("Meta.docDir.text"))};
			sb = new StringBuffer();
			sb.append(MessageFormat.format(ResourceManager.getString("App.errors.createNew"), args));
			optA= JOptionPane.showConfirmDialog(m_parent, sb.toString(), ResourceManager.getString("App.errors.DND"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if(optA == JOptionPane.YES_OPTION)
				aFileOk = afile.mkdir();
			else
				aFileOk = true;
		}

		sb = new StringBuffer();
		File rfile= new File(resourceDir.getText());
		boolean rFileOk = resourceDir.getText().equals("") ? true : rfile.exists();
		// Same handling as the document directory: a failed mkdir is the only way rFileOk ends up
		// false.
		if(!rFileOk) {
			Object[] args= {StringUtils.quotify(rfile.getAbsolutePath()), StringUtils.quotify(ResourceManager.getString("Meta.resourceDir.text"))};
			sb = new StringBuffer();
			sb.append(MessageFormat.format(ResourceManager.getString("App.errors.createNew"), args));
			optR= JOptionPane.showConfirmDialog(m_parent, sb.toString(), ResourceManager.getString("App.errors.DND"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if(optR == JOptionPane.YES_OPTION)
				rFileOk= rfile.mkdir();
			else
				rFileOk= true;
		}

		sb = new StringBuffer();
		// If both mkdir calls failed, one combined message names both directories; otherwise the
		// single-directory message names whichever failed.
		if(!aFileOk && !rFileOk) {
			Object[] args= {ResourceManager.getString("Meta.docDir.text"), ResourceManager.getString("Meta.resourceDir.text")};
			sb.append(MessageFormat.format(ResourceManager.getString("Profile.bothInvalidDirs.msg"), args));
			ret= false;
		}
		else if(!aFileOk || !rFileOk) {
			Object[] args1= {ResourceManager.getString("Meta.docDir.text")};
			Object[] args2= {ResourceManager.getString("Meta.resourceDir.text")};
			sb.append(MessageFormat.format(ResourceManager.getString("Profile.singleInvalidDir.msg"), (!aFileOk) ? args1 : args2));
			ret= false;
		}

		// Focus goes to the first failing field. Cancel accepts the settings anyway, while OK or
		// closing the dialog (CLOSED_OPTION) keeps ret false so the user can correct the path.
		if(!ret) {
			int option= JOptionPane.showConfirmDialog(m_parent, sb.toString(), ResourceManager.getString("App.errors.IL"), JOptionPane.OK_CANCEL_OPTION);
			if(!aFileOk)
				assessmentDir.requestFocus();
			else if(!rFileOk)
				resourceDir.requestFocus();

			if(option == JOptionPane.CANCEL_OPTION)
				ret= true;
		}
		else
			ret= true;
		return ret;
	}

	/**
	 * Returns false and shows an error on the first existing profile whose name equals the
	 * candidate.
	 */
	private boolean nameDupCheck(String name) {
		Iterator iter = ProfileManager.getInstance().getAllProfileNames().iterator();
		while (iter.hasNext()) {
			String pname = (String)iter.next();
			// Under the Windows look and feel the comparison ignores case, so "Default" and
			// "default" count as duplicates; under any other look and feel it is case-sensitive.
			if (UIManager.getLookAndFeel().getName().equals("Windows")) {
				pname = pname.toLowerCase();
				name = name.toLowerCase();
			}
			if (name.equals(pname)) {
				Object[] args = { pname };
				String msg = MessageFormat.format(ResourceManager.getString("Profile.warning.exists.msg"), args);
				JOptionPane.showMessageDialog(m_parent,
													 msg,
													 ResourceManager.getString("AuthoringTool.name"),
													 JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	// static main for creating custom frame and adding this custom panel to it
	public static void main(String args[]) {
		// Stand-alone launcher: builds the profile manager from system properties, shows the panel
		// in a frame, and ignores look-and-feel failures.
		ProfileManager.createInstance(System.getProperty("appPropertiesDir"), System.getProperty("appProfilesDir"));
		GeneralPanel p= new GeneralPanel(null);
		try {
			javax.swing.UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
			SwingUtilities.updateComponentTreeUI(p);
		} catch (Exception e) {}

		JFrame f= new JFrame();
		f.getContentPane().add(p);
		f.setSize(670, 400);
		f.show();
	}

	/**
	 * Stores each posted edit in the UndoManager and asks the owning dialog to refresh its undo
	 * and redo controls, so m_parent must be an AbstractDialog by then.
	 */
	class UndoAdapter implements UndoableEditListener {
		public void undoableEditHappened(UndoableEditEvent evt) {
			UndoableEdit edit = evt.getEdit();
			m_undo.addEdit(edit);
			((AbstractDialog)m_parent).refreshUndoRedo(m_undo);
		}
	}

	/**
	 * One instance per radio button; m_index is that button's position in its pair, and
	 * m_curBtnIndex is the counter shared with the partner's listener.
	 */
	class RadioButtonActionListener implements ActionListener {
		int m_index;
		JRadioButton[] m_btnArray;
		IntWrapper m_curBtnIndex;
		public RadioButtonActionListener(int btnIdx, JRadioButton[] btnArray, IntWrapper idx) {
			m_index = btnIdx;
			m_btnArray = btnArray;
			m_curBtnIndex = idx;
		}
		public void actionPerformed(ActionEvent e) {
			// The flag is shared by all radio listeners in the panel, so an action event raised
			// while another is being handled is ignored rather than producing a second edit.
			if (!(m_isDoingAction)) {
				m_isDoingAction = true;
				doActionPerformed(e);
				m_isDoingAction = false;
			}
		}
		/**
		 * Returns at once when this button is already the current one of its pair, so re-clicking
		 * a selected button records no edit. The shared index is updated before posting; undo and
		 * redo select buttons with setSelected, which fires no action event, so they set this index
		 * themselves.
		 */
		public void doActionPerformed(ActionEvent e) {
			if (m_curBtnIndex.getCount() == m_index)	return;
			UndoableEdit edit = new AbstractUndoableEdit() {
				JRadioButton nBtn = m_btnArray[m_index];
				// The other index in a two-element pair is 1 - m_index; for example, clicking
				// index 1 makes index 0 the button undo restores.
				JRadioButton oBtn = m_btnArray[m_index == 0 ? 1 : 0];
				public void undo() {
					super.undo();
					m_isDoingUndoRedo = true;
					oBtn.setSelected(true);
					m_curBtnIndex.setCount(m_index == 0 ? 1 : 0);
					m_isDoingUndoRedo = false;
				}
				public void redo() {
					super.redo();
					m_isDoingUndoRedo = true;
					nBtn.setSelected(true);
					m_curBtnIndex.setCount(m_index);
					m_isDoingUndoRedo = false;
				}
			};
			m_curBtnIndex.setCount(m_index);
			// The counter is still updated, but no edit is posted while an undo or redo is
			// running, so replaying history never adds new history.
			if (!(m_isDoingUndoRedo))
				m_undoSupport.postEdit(edit);
		}
	}

	/**
	 * Records each toggle of either check box as an edit that stores the box's new state.
	 */
	class CheckBoxActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			final JCheckBox cb = (JCheckBox)e.getSource();
			final boolean state = cb.isSelected();
			UndoableEdit edit = new AbstractUndoableEdit() {
				boolean nState = state;
				public void undo() {
					super.undo();
					m_isDoingUndoRedo = true;
					// A check box has only two states, so undo restores the opposite of the
					// recorded state.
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
			if (!(m_isDoingUndoRedo))
				m_undoSupport.postEdit(edit);
		}
	}


	/**
	 * A mutable int box that lets the two listeners of a radio pair share and update one current
	 * index.
	 */
	class IntWrapper {
		int count;

		public IntWrapper() {
			this(0);
		}

		public IntWrapper(int i) {
			this.count= i;
		}

		public void setCount(int val) {
			this.count= val;
		}

		public int getCount() {
			return count;
		}
	}
	/**
	 * Caps the document length by rejecting whole insertions; nothing is truncated.
	 */
	public class MaxLimitDocument extends PlainDocument {
	  private int maxchars;
	  public MaxLimitDocument(int max) {
	    super();
	    this.maxchars = max;
	  }

	  public final int getLimit() {
	    return maxchars;
	  }
	  /**
	   * A null string is ignored, so the document is left unchanged.
	   */
	  public void insertString(int offset, String str, AttributeSet attributeSet)  throws BadLocationException {
			if (str == null) {
				return;
			}
			// The check counts the full insertion; for example, 98 existing characters plus a
			// 5-character paste gives 103, which exceeds 100, so the panel beeps and inserts none
			// of it.
			if ((getLength() + str.length()) <= maxchars) {
				super.insertString(offset, str, attributeSet);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
}
