package com.ti.eps.cat.app.sendFile;

import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.screenUtilities.ScreenUtilities;
import com.ti.eps.playerservices.AppvarUtilities;
import com.ti.nav.uiUtil.CharacterMap;
import com.ti.nav.uiUtil.SimpleMessageDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import resources.ResourceManager;

/**
 * Dialog presented to the user to set parameters for sending 
 * to a device or class
 */

public class RunTimeParamsDialog extends JDialog {
	private ActionListener actionListener;		//who to notify when user clicks ok or cancel
	private JFrame 		m_parent;	
	private RuntimeParamObj	m_runTimeParams;
	private SendType		m_type;
	private JTextField 	m_tfAppVarName;
	private JButton 	m_btnCharMap;
	private JRadioButton m_rbRAM;
	private JRadioButton m_rbArchive;
	private JRadioButton m_rbSelfCheck;
	private JRadioButton m_rbExamination;
	private JCheckBox	m_cbQuestionOrder;
	private JButton		m_bOK;
	private JButton		m_bCancel;
	
	//in some cases, we'll be notified of focus lost from the appvarname field while we're actually getting cancel. We should ignore the rename caused by focuslost in that case.
	private boolean userSelectedOK = false;
	private boolean userSelectedCancel = false;
	
	
	/**
	 * if running sending a file to a class, pass in a SendType.SEND_TO_CLASS
	 * 
	 * m_runTimeParams should come in with defaults set when passed in. They'll be retrieved from the getRuntimeParams method.
	 * 
	 * make sure to call isOK to see if the user selected ok or cancel!
	 * 
	 *  owner is also used when showing the character map
	 * 
	 * @param owner -- the frame to position dialog relative to
	 * @param type -- the send type
	 * @param runTimeParams -- incoming configuration of dialog
	 */
	public RunTimeParamsDialog(JFrame owner, SendType type, RuntimeParamObj runTimeParams) {
		// The dialog is non-modal, so setVisible returns at once and the result arrives only
		// through the listener given to doShow.
		super(owner, false);
    	m_parent = owner;
    	m_type = type;
		m_runTimeParams = runTimeParams;
		this.setTitle(m_type.getTitle());
		
		initUI();
		addListeners();
	}
	
	/**
	 * add standard listeners: window close and ESC both cancel
	 */
    private void addListeners() {
        // Closing does nothing by default, so the close box goes through cancelActionPerformed and
        // the listener is still notified.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelActionPerformed();
            }
        };
        
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 
            0,
            false);
        // Registered on the root pane for the focused window, so ESC cancels whichever child has
        // focus.
        this.getRootPane().registerKeyboardAction(
            actionListener,
            stroke,
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        this.addWindowListener(new WindowAdapter() { 
            public void windowClosing(WindowEvent e) {
                cancelActionPerformed();
            }
        });
    }
	
	/**
	 * Valid only if user selected OK. do isOK() first
	 * @return whatever was modified in the dialog (name, assessment type, memory location, question order) into the RuntimeParamObj passed in
	 */
    public RuntimeParamObj getRuntimeParams() {
    	
    	// Each value mirrors how initUI reads it back: memory 0 means RAM and any other value
    	// means archive; assessment 1 means examination; question order 2 means checked. Round
    	// trips are stable, but an incoming memory value such as 5 comes back as 128.
    	m_runTimeParams.setDeviceFileName(m_tfAppVarName.getText());
    	m_runTimeParams.setAssessmentType(m_rbExamination.isSelected() ? 1 : 0);
    	m_runTimeParams.setMemoryLocation(m_rbRAM.isSelected() ? 0 : 128);
    	m_runTimeParams.setQuestionOrder(m_cbQuestionOrder.isSelected() ? 2 : 1);
    	
    	return m_runTimeParams;
    }
    

    /**
     * initialize the UI -- create components, add to panel, setContentPane, finally pack.
     */
    private void initUI(){
    	
    	m_bOK = ResourceManager.createButton("TransferDialog.okButton");
    	m_bOK.addActionListener(new OKListener());
    	
    	m_bCancel = ResourceManager.createButton("TransferDialog.cancelButton");
    	m_bCancel.addActionListener(new CancelListener());

    	m_tfAppVarName = new JTextField(10);
    	m_tfAppVarName.setText(m_runTimeParams.getDeviceFileName());
    	//when focus changes to another object, validate the appvar name
    	m_tfAppVarName.addFocusListener(
    	   	       new FocusAdapter() {
    	   	    	   public void focusLost(FocusEvent evt) {
    	   	    		validateAppvarName();
    	   	    	   }
    	   	       });

    	JLabel deviceFileNameLabel = ResourceManager.createLabel("Meta.appvarName");
    	deviceFileNameLabel.setLabelFor(m_tfAppVarName);
    	
    	ImageIcon imageIcon = ResourceManager.getImageIcon("CharacterMap16", ResourceManager.getString("ToolsMenu.palette.accessible_description"));
		m_btnCharMap = new JButton(imageIcon);
		m_btnCharMap.addActionListener(new CharMapListener());
		
    	m_rbRAM = ResourceManager.createRadioButton("Meta.ram");
    	m_rbArchive = ResourceManager.createRadioButton("Meta.archive");
		
		// For a class send the memory choice is fixed to archive and locked, so getRuntimeParams
		// always reports 128 in that case.
		if (m_type == SendType.SEND_TO_CLASS) {
			m_rbRAM.setEnabled(false);
			m_rbArchive.setEnabled(false);
			m_rbArchive.setSelected(true);
		} else {
			// select one of the buttons based on the passed in param
			boolean isRam = m_runTimeParams.getMemoryLocation() == 0;
			
			m_rbRAM.setSelected(isRam);
			m_rbArchive.setSelected(!isRam);
		}   	
		
		m_rbSelfCheck = ResourceManager.createRadioButton("Meta.selfCheck");
		m_rbExamination = ResourceManager.createRadioButton("Meta.examination");

		// select one of the buttons based on the passed in param
		boolean isExam = m_runTimeParams.getAssessmentType() == 1;
		
		m_rbSelfCheck.setSelected(!isExam);
		m_rbExamination.setSelected(isExam);
		
		m_cbQuestionOrder = ResourceManager.createCheckBox("Meta.randomQuestionOrder");
		
		if (m_runTimeParams.getQuestionOrder() == 2) {
			m_cbQuestionOrder.setSelected(true);
		} else {
			m_cbQuestionOrder.setSelected(false);
		}

		// This must stay after the param-based selection above so it overrides it. A device send
		// always reports question order 1, whatever came in.
		if (m_type == SendType.SEND_TO_DEVICE) {
			m_cbQuestionOrder.setSelected(false);
			m_cbQuestionOrder.setEnabled(false);
		}
    	
    	// make sure only one can be selected
		ButtonGroup memoryLocationGroup = new ButtonGroup();
		memoryLocationGroup.add(m_rbRAM);
		memoryLocationGroup.add(m_rbArchive);
		
		ButtonGroup assignmentTypeGroup = new ButtonGroup();
		assignmentTypeGroup.add(m_rbSelfCheck);
		assignmentTypeGroup.add(m_rbExamination);

		//nest them in a bordered box
		Box memLocation = new Box(BoxLayout.Y_AXIS);
		memLocation.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("Meta.memoryLocation.text")));
		memLocation.add(m_rbRAM);
		memLocation.add(m_rbArchive);

		Box assignType = new Box(BoxLayout.Y_AXIS);
		assignType.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("Meta.documentType.text")));
		assignType.add(m_rbSelfCheck);
		assignType.add(m_rbExamination);

		Box questionOrder = new Box(BoxLayout.Y_AXIS);
		questionOrder.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("Meta.questionOrder.text")));
		questionOrder.add(m_cbQuestionOrder);
		
		CellConstraints cc = new CellConstraints();
		// Odd columns and rows are 3dlu gaps. Components sit at even indices, and a width of 5
		// spans columns 2 to 6.
		FormLayout layout = new FormLayout(
				"3dlu, p, 3dlu, p, 3dlu, p, 3dlu", // columns
	       		"3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu"); // rows
		
    	JPanel mainPanel = new JPanel(layout);
    	mainPanel.add(deviceFileNameLabel,						cc.xy(2, 2) );
		mainPanel.add(m_tfAppVarName,							cc.xy(4, 2) );
		mainPanel.add(m_btnCharMap,                             cc.xy(6, 2) );
    	mainPanel.add(memLocation,                              cc.xyw(2, 4, 5) );
    	mainPanel.add(assignType,								cc.xyw(2, 6, 5) );
    	mainPanel.add(questionOrder,							cc.xyw(2, 8, 5) );
		mainPanel.add(new JSeparator(),		                    cc.xyw(2, 10, 5) );
		mainPanel.add(ButtonBarFactory.buildOKCancelBar(m_bOK, m_bCancel), cc.xyw(2, 12, 5) );

	    this.setContentPane(mainPanel);
	    // Enter triggers OK from any field.
	    this.getRootPane().setDefaultButton(m_bOK);
		this.pack();
		
    }
    
    
    /**
     * If the user typed in an appvar name that's invalid, fix it and notify user!
     * The text field is set to the system-generated default name from validateName
     * 
     * if this is called as a result of focus lost when the user is selecting cancel, don't do anything!
     */
    private void validateAppvarName(){
    	// if the user selected cancel, don't run any validation -- just exit
    	if (userSelectedCancel) {
    		return;
    	}
    	
    	StringBuffer sbDefaultName = new StringBuffer();
    	String userAppvar = m_tfAppVarName.getText().trim();
    	// validateName writes its corrected name into the buffer. Equal text means the trimmed
    	// input was accepted as is.
    	AppvarUtilities.validateName(userAppvar, sbDefaultName);
    	
    	String systemAppvar = sbDefaultName.toString();
    	
    	//if system changed the appvar, set the text, notify user, and move focus back to that field.
    	if (!userAppvar.equals(systemAppvar)) {
        	m_tfAppVarName.setText(systemAppvar);
        	
        	showAppvarNameChangedMessage(userAppvar, systemAppvar);
        	// Focus goes back to the field so the user sees the replaced name before moving on.
        	m_tfAppVarName.requestFocus();
    	}
    }
    
    /**
     * notify user that the appvar name was changed due to validation
     * @param oldName the original name typed in by the user
     * @param newName the derived system name
     */
    private void showAppvarNameChangedMessage(String oldName, String newName) {
    	String dlgTitle = ResourceManager.lookupMessage("TransferDialog.appvarNameChanged.title");
    	String dlgText = ResourceManager.formatMessage("TransferDialog.appvarNameChanged.text", new Object[] {oldName, newName});

		new SimpleMessageDialog(this, dlgTitle, dlgText);
 }
    
	/**
	 *  Shows the character map when the button is pressed
	 */
    private class CharMapListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
        	charMapActionPerformed();
        }
    }

    /**
     * shows the character map
     */
    private void charMapActionPerformed(){
    	// The map is shown for the owner frame, not for this dialog.
    	CharacterMap.showCharacterMap(m_parent);
    }

    /**
     * make the dialog visible with the click listener attached
     * @param actionListener -- who to notify when the user selects OK or cancel
     */
	public void doShow(ActionListener actionListener) {
		this.actionListener = actionListener;
		
		ScreenUtilities.centerWindow(this);

		this.setVisible(true);
	}
	
    /**
     * @return whether the user clicked OK or Cancel
     */
    public boolean isOK(){
    	// Returns false after cancel and also before the user has chosen anything.
    	return userSelectedOK;
    }
    
    /**
     * Calls okActionPerformed()
     */

    private class OKListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            okActionPerformed();
            
        }
    }

    /**
     * OK was selected, so hide the dialog and notify the listener
     * 
     */
    private void okActionPerformed(){
    	// Enter can trigger OK without the name field losing focus, so validate the name here too.
    	String typedName = m_tfAppVarName.getText();
    	validateAppvarName();
    	if (!typedName.trim().equals(m_tfAppVarName.getText().trim())) {
    		return;
    	}
    	m_tfAppVarName.setText(typedName.trim());
    	
    	// OK only hides the dialog rather than disposing it, so getRuntimeParams can still read
    	// the components after the listener is told.
    	userSelectedOK = true;
    	
    	this.setVisible(false);
    	// The listener receives a null event and must call isOK to tell OK from cancel. doShow
    	// must have run first, because OK, Cancel, ESC and window close all call this listener.
    	this.actionListener.actionPerformed(null);
    }

    /**
     * Calls cancelActionPerformed()
     */
    private class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            cancelActionPerformed();
            
        }
    }

    /**
     * dispose of the dialog and notify the listener
     * 
     */
    private void cancelActionPerformed(){
    	// Set before dispose so that any focus-lost event from the name field arriving during or
    	// after disposal skips validation and opens no rename message.
    	userSelectedCancel = true;
    	
    	this.dispose();
    	this.actionListener.actionPerformed(null);
    }
    
    /**
     * Whether the file is sent to a device or to a class
     */
    public enum SendType {
    	SEND_TO_DEVICE("SendtoDevice.title"),
    	SEND_TO_CLASS("SendtoClass.title");
    	
    	private String title;
    
    	private SendType(String titleKey) {
    		// The title is looked up once, when the enum constants are first initialized.
    		this.title = ResourceManager.getString(titleKey);
    	}
    	
    	/**
    	 * A private member of a nested enum is still reachable from the enclosing dialog, as in
    	 * the constructor's setTitle call.
    	 */
    	private String getTitle() {
    		return this.title;
    	}
    }
}
