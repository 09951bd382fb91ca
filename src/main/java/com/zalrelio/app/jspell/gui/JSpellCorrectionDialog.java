package com.zalrelio.app.jspell.gui;

import com.zalrelio.app.jspell.domain.JSpellErrorInfo;
import com.zalrelio.core.util.SynchronizedLock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JSPELLCorrectionDialog presents a view to the user. The interface is used to
 * view spelling errors and to indicate if these spelling errors should be: Ignored, Replaced,
 * Ignored for the document, Replaced for the document, Learned (added to User Dictionary)
 */
public class JSpellCorrectionDialog extends JDialog implements ActionListener, ListSelectionListener {

	//Handles spelling errors as they are encountered in the document
	private JSpellErrorHandler errorHandler;

	//Contains the spelling error found and the respective suggestions provided by the dictionary
	private JSpellErrorInfo errorInfo;

	//TextField containing word that was not found (error)
	private JTextField notFound;

	//TextField of the replacement word
	private JTextField replaceWord;
        
	//Replace button 
	private JButton replace;

	//Labels for suggestions, replacement word, and error word
	private JLabel suggLabel,replaceLabel, notFoundLabel;

	//Replace all occurrences of a word with the replacement word (or selected) suggestion.
	private JButton replaceAll;

	//Displays suggestions for replacement
	private JList suggList;

	//Ignore button
	private JButton ignore;

	//Ignores all occurrences of the error
	private JButton ignoreAll;

	//Button used to add a word to an associated dictionary
	private JButton learnButton;

	//Button used for to stop the spell check
	private JButton stopButton;

	//Thread object
	private Thread callingThread;

	//Button Panel
	private JPanel buttonPanel;

	//Used to format the buttonPanel
	private JLabel spacerLabel;

	//Panel for error correction
	private JPanel correctionPanel;

	//Used to indicate that action is pending
	public static final int ACTION_PENDING = -1;

	//Used to indicate that a word is to be ignored
	public static final int ACTION_IGNORE = 0;

	//Used to indicate that a word is to be replaced
	public static final int ACTION_REPLACE = 1;

	//Used to indicate that all occurrences of a word are to be ignored
	public static final int ACTION_IGNOREALL = 2;

	//Used to indicate that all occurrences of a word are to be replaces with the selected suggestion
	public static final int ACTION_REPLACEALL = 3;

	//Used to indicate that a word is to be learned
	public static final int ACTION_LEARN = 4;

	//Used to indicate that the stop button has been selected
	public static final int ACTION_STOP = 5;

	//Initialize status to ACTION_PENDING
	private int status = ACTION_PENDING;

	//Used for synchronization between the JSpellCorrectionDialog and the JSpellErrorHandler
	private SynchronizedLock lock;

	/*
	 * Path used to point to spelling related resources
	 */
	static final String BUNDLE_PATH = "resources.spelling";

	/*
	 * Use this convenience method to access text mnemonic properties stored
	 * in the resources/spelling.properties file.  Use an appropriate name (left
	 * side of property file) to retrieve the character mnemonic desired
	 */
	public static char getMnemonic(String name) {
		String changeMnemonicKey;
		char changeMnemonicChar ='\0';

		// getString never returns null, so the null test never fires. A missing bundle or key
		// gives "", which yields '\0' (no mnemonic). A value such as "Replace" yields 'R'.
		changeMnemonicKey = getString(name);
		if (changeMnemonicKey != null && changeMnemonicKey.trim().length()>0)
			changeMnemonicChar = changeMnemonicKey.charAt(0);
			
		return(changeMnemonicChar);

 	}

 	/*
 	 * Use this convenience method to access text properties stored in the
 	 * resources/spelling.properties file.  Use an appropriate name (left side of property file) to
 	 * retrieve the string desired
 	 */
	public static String getString(String name) {
		try {
			// The bundle is looked up again on every call for the current default locale. Any
			// failure, such as a missing bundle, a missing key or a non-string value, is
			// swallowed, and the caller gets "" instead of an exception.
			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_PATH, java.util.Locale.getDefault());
			return bundle.getString(name);
		} catch (Exception e) {}

		return ("");

	}

	/**
	 * Constructor for the JSpellCorrectionDialog
	 * @param frame Frame that will contain/show the dialog
	 * @param errorHandler Error handler that will control the action taken when a spelling error occurs
	 * @param lock A synchronized lock used for synchronization with the calling thread
	 */
	public JSpellCorrectionDialog(Frame frame, JSpellErrorHandler errorHandler, SynchronizedLock lock) {
		this(frame, errorHandler, lock, true);
	}

	/**
	 * Constructor for the JSpellCorrectionDialog
	 * @param frame Frame that will contain/show the dialog
	 * @param errorHandler Error handler that will control the action taken when a spelling error occurs
	 * @param lock A synchronized lock used for synchronization with the calling thread
	 * @param modal Flag is true if the dialog is modal
	 */
    public JSpellCorrectionDialog(Frame frame, JSpellErrorHandler errorHandler, SynchronizedLock lock, boolean modal) {
		// The title comes from the resource bundle, so a missing key leaves the dialog with an
		// empty title rather than failing construction.
		super(frame, getString("SpellCorrectionDialog.errors.errorDialog.title"), modal);
        this.errorHandler = errorHandler;
		this.lock = lock;

		final JSpellErrorHandler handler = errorHandler;

		// Closing the window stops the check outside the button path. The handler is marked not
		// busy and the parser and dictionary are reset, but status and the lock are not touched
		// here.
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Make spell checker stop resume process
					handler.setBusy(false);
					handler.getParser().reset();
					handler.getParser().getDictionary().resetAll();
					Window w = e.getWindow();
					w.setVisible(false);
					w.dispose();
				}
			}
		);

        // layoutControls asks errorHandler.getLearnWords(), which reads the handler's parser. So
        // the handler must already have a parser when this dialog is built.
        layoutControls();
		com.zalrelio.app.jspell.gui.Util.centerDialog(this, frame);
    }

	/**
	 * setHandlerThread is used to store the thread handling the corrections
	 * @param handler The thread used for corrections
	 */
	public void setHandlerThread(Thread handler) {
		callingThread = handler;
	}

	/**
	 * valueChanged is called when a word is selected from the
	 * suggestions list.  The selected word is placed in the
	 * word to replace textfield.
	 * @param evt The ListSelectionEvent that caused the valueChanged call
	 */
	public void valueChanged(ListSelectionEvent evt) {
		String suggWord;
		int index;
		JList list;
		if (evt.getValueIsAdjusting()) return;
		if (((JList) evt.getSource()).getSelectedIndex() != -1) {
			list = (JList) evt.getSource();
			suggWord = (String) list.getModel().getElementAt(list.getSelectedIndex());
			replaceWord.setText(suggWord);
		}
	}

	/**
	 * Display the error to the user.
	 * @param errorInfo Contained information about the spelling error as determined by the parser
	 */
	public void handleError(JSpellErrorInfo errorInfo) {
		notFound.setText(errorInfo.getWord());
		String [] suggestions = errorInfo.getSuggestions();
		// Only the first slot is checked for null. When a first suggestion exists, it is
		// preselected and copied into the replace field. Otherwise the misspelled word itself is
		// offered as the replacement and the list is emptied.
		if (!(suggestions == null || suggestions[0] == null)) {
			suggList.setListData(suggestions);
			suggList.setSelectedIndex(0);
			replaceWord.setText(suggestions[0]);
		} else {
			replaceWord.setText(errorInfo.getWord());
			suggList.setListData(new Object [0]);
		}
		this.errorInfo = errorInfo;
		// Status is reset before showing the dialog. The worker thread in JSpellErrorHandler.run
		// decides whether to block by testing for ACTION_PENDING after this method returns.
		status = ACTION_PENDING;
		// When the dialog is modal, setVisible(true) blocks this calling thread until a button
		// hides the dialog.
		if (!errorHandler.getParser().getCanceled()){
			// do normal error reporting
			setVisible(true);
		} else {
			// cancel current activity
			status = ACTION_STOP;
			setVisible(false);
			// On cancellation the dialog is never shown. ACTION_STOP is set before release so the
			// waiting thread reads the final status and leaves its loop.
			lock.release();
		}
	}

	/**
	 * Returns one of the ACTION constants that tells what
	 * the user's course of action should be.
	 * @return An integer representing the action (one of the static ints
	 * representing the different possible actions in this class).
	 */
	public int getStatus() {

		return status;
	}

	/**
	 * getWordFieldText returns the replaced word String value
	 * @return The (possibly user modified) text of the replace word field
	 */
	public String getWordFieldText() {
		return replaceWord.getText();
	}

	/**
	 * itemStateChanged is called when a selection
	 * is made on the user suggestion list
	 * @param evt The ItemEvent that caused the itemStateChanged call
	 */
    public void itemStateChanged(ItemEvent evt){
		if (evt.getSource() == suggList) {
			replaceWord.setText((String)suggList.getSelectedValue());
		}
	}

	/**
	 * actionPerformed is called when a button is selected and an event is fired.
	 * Here we determine which button was pressed and proceed with the course of
	 * action as required.
	 * @param evt The ActionEvent that caused the action to be performed
	 */
	public void actionPerformed(ActionEvent evt) {

		// Every branch follows the same order: set status, hide, then release the lock. The status
		// must be written before release so the released thread reads the user's choice, not
		// ACTION_PENDING.
		if (evt.getSource() == ignore) {

			//Ignore the error
			status = ACTION_IGNORE;
			setVisible(false);
			lock.release();

		} else if (evt.getSource() == suggList) {
			//Replace the error
			status = ACTION_REPLACE;
			replaceWord.setText((String)suggList.getSelectedValue());
			setVisible(false);
			lock.release();

		} else if (evt.getSource() == ignoreAll) {

			//Ignore all occurrences of the error in document
			status = ACTION_IGNOREALL;
			setVisible(false);
			lock.release();

		} else if (evt.getSource() == replace) {
			//Replace the error
			status = ACTION_REPLACE;
			setVisible(false);
			lock.release();

		} else if (evt.getSource() == replaceAll) {
			//Replace all occurrences of the error in the document
			status = ACTION_REPLACEALL;
			setVisible(false);
			lock.release();

	    } else if (evt.getSource() == learnButton) {
			//Add the word to the visible/active dictionary
			status= ACTION_LEARN;
			setVisible(false);
			lock.release();

	    } else if (evt.getSource() == stopButton) {
			//Stop the spell check
			status=ACTION_STOP;
			setVisible(false);
			lock.release();
		}

    }

	/*
	 * Use this method to set up/layout the dialog controls
	 * for the correction dialog
	 */
    private final void layoutControls() {
		correctionPanel = new JPanel();
		notFoundLabel = new javax.swing.JLabel();
		notFound = new javax.swing.JTextField();
		notFoundLabel.setLabelFor(notFound);
		replaceLabel = new javax.swing.JLabel();
		replaceWord = new javax.swing.JTextField();
		replaceLabel.setLabelFor(replaceWord);
		suggLabel = new javax.swing.JLabel();
		// suggList is created further down, so at this point it is still null when passed to
		// setLabelFor.
		suggLabel.setLabelFor(suggList);
		buttonPanel = new JPanel();
		replace = new javax.swing.JButton();
		ignore = new javax.swing.JButton();
		replaceAll = new javax.swing.JButton();
		ignoreAll = new javax.swing.JButton();
		learnButton = new javax.swing.JButton();
		stopButton = new javax.swing.JButton();
		spacerLabel = new javax.swing.JLabel();

		GridBagConstraints gridBagConstraints;

		getContentPane().setLayout(new GridBagLayout());

		correctionPanel.setLayout(new GridBagLayout());

		notFoundLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		notFoundLabel.setText(getString("SpellCorrectionDialog.notFound.label"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		correctionPanel.add(notFoundLabel, gridBagConstraints);

		notFound.setEditable(false);
		notFound.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		correctionPanel.add(notFound, gridBagConstraints);

		replaceLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		replaceLabel.setText(getString("SpellCorrectionDialog.replaceWith.label"));
		replaceLabel.setDisplayedMnemonic(getMnemonic("SpellCorrectionDialog.replaceWith.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		correctionPanel.add(replaceLabel, gridBagConstraints);

		replaceWord.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		correctionPanel.add(replaceWord, gridBagConstraints);

		suggLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		suggLabel.setText(getString("SpellCorrectionDialog.suggestions.label"));
		suggLabel.setDisplayedMnemonic(getMnemonic("SpellCorrectionDialog.suggestions.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		correctionPanel.add(suggLabel, gridBagConstraints);

		// The list uses single selection, so getSelectedValue and getSelectedIndex refer to at
		// most one suggestion.
		suggList = new JList();
		suggList.setPreferredSize(new java.awt.Dimension(170, 80));
		suggList.setVisibleRowCount(Integer.parseInt("4", 10));
		suggList.setFont(new java.awt.Font("Helvetica", Font.PLAIN, 12));
		suggList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		suggList.addListSelectionListener(this);
			// A double click acts like Replace with the clicked entry. It writes that entry into
			// the replace field, sets ACTION_REPLACE, hides the dialog and releases the lock, in
			// the same order as the buttons.
			suggList.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount()==2){		//Double clicking selects the sugestion
						int index = suggList.locationToIndex(e.getPoint());
						// locationToIndex gives -1 when the list is empty, so a double click on an
						// empty list does nothing.
						if(index!=-1){
							replaceWord.setText((String)suggList.getModel().getElementAt(index));
							status = ACTION_REPLACE;
							setVisible(false);
							lock.release();
						}
					}
				}
			});

		JScrollPane list = new JScrollPane(suggList);
		list.setMaximumSize(null);
		list.setMinimumSize(new java.awt.Dimension(180, 80));
		list.setPreferredSize(new Dimension(180, 80));
		suggList.setBackground(Color.white);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.gridheight = -1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		gridBagConstraints.weighty = 1.0;
		correctionPanel.add(list, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(correctionPanel, gridBagConstraints);

		buttonPanel.setLayout(new GridBagLayout());

		replace.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		replace.setText(getString("SpellCorrectionDialog.replaceButton.label"));
		replace.setMnemonic(getMnemonic("SpellCorrectionDialog.replaceButton.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(replace, gridBagConstraints);

		ignore.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		ignore.setText(getString("SpellCorrectionDialog.ignoreButton.label"));
		ignore.setMnemonic(getMnemonic("SpellCorrectionDialog.ignoreButton.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(ignore, gridBagConstraints);

		replaceAll.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		replaceAll.setText(getString("SpellCorrectionDialog.replaceAllButton.label"));
		replaceAll.setMnemonic(getMnemonic("SpellCorrectionDialog.replaceAllButton.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(replaceAll, gridBagConstraints);

		ignoreAll.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		ignoreAll.setText(getString("SpellCorrectionDialog.ignoreAllButton.label"));
		ignoreAll.setMnemonic(getMnemonic("SpellCorrectionDialog.ignoreAllButton.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(ignoreAll, gridBagConstraints);

		learnButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		learnButton.setText(getString("SpellCorrectionDialog.learnButton.label"));
		learnButton.setMnemonic(getMnemonic("SpellCorrectionDialog.learnButton.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(learnButton, gridBagConstraints);

		// The learn button stays disabled when the parser does not allow learning words, so
		// ACTION_LEARN can only come from an enabled button.
		if (errorHandler.getLearnWords() == false) {
			learnButton.setEnabled(false);
		}

		stopButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		stopButton.setText(getString("SpellCorrectionDialog.finishButton.label"));
		stopButton.setMnemonic(getMnemonic("SpellCorrectionDialog.finishButton.mnemonic"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		buttonPanel.add(stopButton, gridBagConstraints);

		// The blank label sits in row 5, between the learn button in row 4 and the stop button in
		// row 6, and separates the stop button from the correction buttons.
		spacerLabel.setText(" ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		buttonPanel.add(spacerLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(buttonPanel, gridBagConstraints);

		pack();

		// Action listeners are attached only after the layout is packed. Any of these buttons then
		// routes through actionPerformed, which matches on the source.
		replace.addActionListener(this);
		replaceAll.addActionListener(this);
		ignore.addActionListener(this);
		ignoreAll.addActionListener(this);
		learnButton.addActionListener(this);
		stopButton.addActionListener(this);
    }

}
