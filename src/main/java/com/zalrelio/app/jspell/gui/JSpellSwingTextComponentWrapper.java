package com.zalrelio.app.jspell.gui;

import com.zalrelio.core.gui.JSpellTextComponent;

import java.awt.Frame;
import java.awt.TextComponent;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * TextComponentWrapper allows access to Swing controls to
 * allow user interaction
 */
public class JSpellSwingTextComponentWrapper implements JSpellTextComponent {

	/**
	 * This is the wrapped Swing component. All reads, writes and selections go straight to it.
	 */
	JTextComponent text;

	/**
	 * Constructor for the JSpellSwingTextComponentWrapper
	 * @param jText The text component (text entry area) that will be wrapped
	 */
	public JSpellSwingTextComponentWrapper(JTextComponent jText) { 
		this.text = jText; 
	}

	/**
	 * getTextComponent is not supported in the Swing version (it wraps a JTextComponent)
	 * @returns null
	 */
	public TextComponent getTextComponent() { 
		// This wrapper has no AWT TextComponent, so the call always prints a notice and returns
		// null.
		System.out.println("This feature not supported in SWING version of JSPELL."); 
		return null; 
	}

	/**
	 * getText returns the String from the text component
	 * @return The String value of the text in the TextArea
	 */
	public String getText() { 
		return text.getText(); 
	}

	/**
	 * setText sets the text within the component with the string passed
	 * @param string The string value that will be placed within the text
	 * component
	 */
	public void setText(final String string) { 
		// The error handler calls this from its worker thread: the change is made on the event
		// thread, or the document's listeners wait for the tree lock that a layout holds (a hang).
		try {
			if (SwingUtilities.isEventDispatchThread())
				text.setText(string);
			else
				SwingUtilities.invokeAndWait(new Runnable() { public void run() { text.setText(string); } });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Selecting the range 0,0 clears the current selection;
	 * the selection is then hidden.
	 */
	public void deselect() { 
		text.select(0,0); 
		text.getCaret().setSelectionVisible(false);
	}

	/**
	 * select selects the given range of the text component and shows the selection
	 * @param begin Integer tracking the beginning location for text selection
	 * @param end Integer tracking the end location for text selection
	 */
	public void select(int begin, int end) { 
		// The caret's selection is made visible as well. Without this, the range can stay hidden
		// while focus is in the correction dialog.
		text.select(begin, end); 
		text.getCaret().setSelectionVisible(true);
	}

	/**
	 * getFrame is a convenience method that returns the top level parent Frame
	 * @return The top most window (typically a frame) associated with the text component
	 */
	public Frame getFrame() {
		return Util.getFrame(text); 
	}

}
