package com.zalrelio.app.jspell.gui;

import com.zalrelio.app.jspell.domain.JSpellErrorInfo;
import com.zalrelio.app.jspell.domain.JSpellParser;
import com.zalrelio.app.jspell.domain.PercentChangeListener;
import com.zalrelio.core.gui.JSpellTextComponent;
import com.zalrelio.core.util.Cancelable;
import com.zalrelio.core.util.SynchronizedLock;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * This class controls the user interface for viewing errors and making
 * appropriate correction decisions.
 */
public class JSpellErrorHandler implements Runnable, PercentChangeListener, Cancelable {


	//Text component containing the text currently being spell checked
	JSpellTextComponent textComponent;

	//Parser used to identify/store information about the spelling errors found in the document
	JSpellParser parser;

	//The containing frame
	Frame frame;

	//Encapsulation of a spelling error containing information such as line #, position, word in error
	JSpellErrorInfo errorInfo;

	//The window/application used to display the error information and correct, ignore or handle the error(s)
	ATJSpellCorrectionDialog correctionDialog;

	//The error handling thread
	Thread handler;

	//Stop error handling request has been received
	public boolean stopped;

	//Handler is busy controlling the user interface and processing the error information
	private boolean busy;

	//Used to synchronize with the application's thread
	SynchronizedLock lock;

	// Last dialog location (currently unused)
	private int lastX, lastY;

	// Text components checked one after another
	protected Vector components;

	// Whether the correction dialog is modal
	private boolean modal;

	/**
	 * componentEnum holds the position in the components list between check() and run().
	 * loopControl is true when run() has just loaded the next component's text.
	 */
	Enumeration componentEnum;
	boolean loopControl;


	// Default constructor
	public JSpellErrorHandler(){}

    /**
	 * Constructor
	 * @param parser The parser used for spelling decisions
	 * @param textComponent The text component containing the text to be checked
	 */
	public JSpellErrorHandler(JSpellParser parser, JSpellTextComponent textComponent) {
		// setParser also registers this handler as the parser's percent listener.
		setParser(parser);
		setTextComponent(textComponent);
		modal = true;
	}

	/**
	 * addComponent adds a component to the list of components
	 * for the JSpellErrorHandler
	 * @param jtc Text component added to the text handler
	 */
	public void addComponent(JTextComponent jtc) {
		// Once any component is added, check() uses the components list in order and ignores a
		// text component set earlier.
		if (components == null)
			components = new Vector();

			JSpellSwingTextComponentWrapper wrapper = new JSpellSwingTextComponentWrapper(jtc);
			components.addElement(wrapper);
	}

	/**
	 * setModal sets the modality of the dialog
	 * @param modal Indicate the modality as modal if true, else not-modal (false)
	 */
	public void setModal(boolean modal) {
		this.modal = modal;
	}


	/**
	 * getModal is used for to determine if the dialog is modal.
	 * @return True if modal else false
	 */
	public boolean getModal() {
		return modal;
	}

	/**
	 * Creates the synchronization lock and the correction dialog
	 */
	public void init() {
		// The dialog reads frame and parser while it is built, so setFrame and setParser must come
		// before init(). check() also fails until init() has run, because it uses
		// correctionDialog.
		lock = new SynchronizedLock();
		correctionDialog = new ATJSpellCorrectionDialog(frame, this, lock, modal);
	}

	/**
	 * Returns the correction dialog used for the frame
	 * @return The current correction dialog associated with the error handler
	 */
	public ATJSpellCorrectionDialog getCorrectionDialog() {
		return correctionDialog;
	}

	/**
	 * Sets the bounds on the Correction Dialog
	 */
	public void setBounds(Rectangle r) {
		// Before init() there is no dialog, so the call only prints a message and the bounds are
		// not stored.
		if (correctionDialog != null) {
			correctionDialog.setBounds(r);
		} else {
			System.out.println("setBounds called before init. CorrectionDialog not available yet.");
		}
	}
	/**
	 * set a parent frame component.
	 * The component can be a JFrame, JDialog, JPanel, etc.
	 * The specified Component and it's ancestors are checked until
	 * a java.awt.Frame is found.
	 * @throws RuntimeException if no java.awt.Frame is found
	 * @param frame Top most parent frame or component with which the handler will be associated
	 */
	public void setFrame(Component frame) {
		// Walks up from the given component to its Frame. Components without a Frame ancestor are
		// rejected with a RuntimeException.
		Frame parentFrame = Util.getFrame(frame);
		if (parentFrame == null)
			throw new RuntimeException("Unable to setFrame, no java.awt.Frame parent");

		this.frame = parentFrame;
	}
	/**
	 * Returns the parent Frame reference for this component
	 * @return The frame associated for use with the parent frame for the handler
	 */
	public Component getFrame() {
		return (Component) frame;
	}

	/**
	 * Returns true if the parser allows learning words; used to decide whether
	 * to enable the learn button.
	 * @return True if learning is enabled, else false
	 */
	public boolean getLearnWords() {
		return parser.getLearnWords();
	}

	/** If using a Swing text area, sets text from which words are checked */
	public void setTextComponent(JTextArea jta) {
		JSpellSwingTextComponentWrapper wrapper = new JSpellSwingTextComponentWrapper(jta);
		textComponent = wrapper;
	}

	/** If using another interface, sets text from which words are checked */
	public void setTextComponent(JSpellTextComponent tc) {
		this.textComponent = tc;
	}

	/**
	 * Sets the parser use to scan documents
	 * @param parser The parser used for spelling error identification
	 */
	public void setParser(JSpellParser parser) {
		this.parser = parser;
		parser.setPercentChangeListener(this);
	}

	/**
	 * Returns the spelling parser used to check words.
	 * @return The parser associated with the error handler
	 */
	public JSpellParser getParser() {
		return parser;
	}

	/**
	 * Progress reports from the parser are discarded. The method is final, so subclasses cannot
	 * react to them here.
	 */
	public final void percentChanged(int value) {
	}

	/**
	 * Returns true if the handler is currently processing an error
	 *  identified by the spelling parser, else false
	 *
	 * @return True if busy, else false
	 */
	public boolean getBusy() {
		return busy;
	}

	/**
	 * Used to set the busy state.  Typical this would flagged internally
	 * but this message is provided for customization or extreme cases
	 */
	public void setBusy(boolean busyValue) {
		this.busy = busyValue;
	}

	/**
	 *Stops the spell checker
	 * @see com.zalrelio.app.jspell.domain.JSpellParser
	 */
	public final void cancel() {
		// Cancels the parser and drops the reference to the worker thread without joining it.
		parser.cancel();
		handler = null;
		busy = false;
	}

	/**
	 *check initiates a spelling check for the current text
	 */
	public void check() {
		busy = true;
		// Without a components list, the single text component is checked and the parser is not
		// told that more text follows.
		if (components == null) {
			parser.setPauseNotif(false);
			parser.setTextString(textComponent.getText());
		} else {
			componentEnum = components.elements();
			if (componentEnum.hasMoreElements()) {
				JSpellSwingTextComponentWrapper w = (JSpellSwingTextComponentWrapper) componentEnum.nextElement();
				// Pause notification is on only while more components remain. With three
				// components, it is true for the first and second and false for the last.
				parser.setPauseNotif(componentEnum.hasMoreElements());
				parser.setTextString(w.getText());
				textComponent = w;
			}
		}
		// Each call starts a new worker thread, and the dialog is given that thread before it
		// starts.
		handler = new Thread(this);
		stopped = false;
		correctionDialog.setHandlerThread(handler);
		handler.start();
	}

	/**
	 *Implementation of the Runnable interface used to support threads
	 */
	public void run() {
		// The parser is reset on the worker thread before the first getError call.
		parser.reset();
		do {
			loopControl = false;
			try {
				errorInfo = parser.getError();
			} catch(Exception e) {
				e.printStackTrace();
				errorInfo = null;
			}
			// The misspelled word is selected in the text. For example, a word "teh" at position
			// 10 selects 10 to 13.
			if (errorInfo != null) {
				textComponent.select(errorInfo.getPosition(), errorInfo .getPosition() + errorInfo.getWord().length());
				correctionDialog.handleError(errorInfo);
				// A modal dialog has already returned with a final status. Only a non-modal dialog
				// leaves ACTION_PENDING, so the thread waits on the lock until a button releases
				// it.
				if (correctionDialog.getStatus() == JSpellCorrectionDialog.ACTION_PENDING)
					lock.hold();
				textComponent.deselect();
				processResults();
				if(correctionDialog.getStatus()== JSpellCorrectionDialog.ACTION_STOP) {
					break;
				}
			}
			// When the current text has no more errors and the user has not stopped, the next
			// component is loaded. loopControl keeps the loop running even though errorInfo is
			// null.
			if (errorInfo == null && !stopped && componentEnum != null && componentEnum.hasMoreElements()) {
				JSpellSwingTextComponentWrapper w = (JSpellSwingTextComponentWrapper) componentEnum.nextElement();
				parser.setPauseNotif(componentEnum.hasMoreElements());
				parser.setTextString(w.getText());
				textComponent = w;
				parser.reset();
				loopControl = true;
			}
		} while(loopControl || (errorInfo != null && !stopped));
		// The loop exits normally or through the stop break. In both cases busy is cleared and the
		// dictionary is reset.
		busy = false;
		parser.getDictionary().resetAll();
	}

	/**
	 *Processes the results after the error is processed by the user
	 */
	public void processResults() {
		String newWord;
		newWord = correctionDialog.getWordFieldText();
		// ACTION_IGNORE and ACTION_PENDING have no case, so the text and parser stay unchanged and
		// the loop asks for the next error.
		switch (correctionDialog.getStatus()) {
			case ATJSpellCorrectionDialog.ACTION_REPLACE:
				parser.replaceSingle(errorInfo, newWord);
				// After a replacement, the whole parser buffer is written back into the component,
				// not just the changed word.
				textComponent.setText(parser.getTextStringBuffer().toString());
				break;
			case ATJSpellCorrectionDialog.ACTION_REPLACEALL:
				parser.replaceAll(errorInfo, newWord);
				textComponent.setText(parser.getTextStringBuffer().toString());
				break;
			case ATJSpellCorrectionDialog.ACTION_IGNOREALL:
				parser.ignoreWord(errorInfo.getWord());
				break;
			case ATJSpellCorrectionDialog.ACTION_LEARN:
				parser.learnWord(errorInfo);
				break;
			case ATJSpellCorrectionDialog.ACTION_STOP:
				stopped = true;
		}
	}
}
