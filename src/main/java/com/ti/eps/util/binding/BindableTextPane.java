package com.ti.eps.util.binding;

import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyledDocument;

/**
 * This class fires a "text" property change whenever the document changes.
 */
public class BindableTextPane extends JTextPane implements DocumentListener {

	private boolean isFIB = false;
	public final static String PROP_TEXT = "text";

	public BindableTextPane() {
		// Only the document present at construction is listened to. A document set later fires no
		// "text" changes.
		getDocument().addDocumentListener(this);
	}

	public void setFIB(boolean val) {
		isFIB = val;
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		if (isFIB) {
			// Passing null as the old value means every document edit fires, even when the text is
			// unchanged.
			firePropertyChange(PROP_TEXT, null, getRawText());
		} else {
			firePropertyChange(PROP_TEXT, null, getText());
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

	/**
	 * Concatenates the text of all content leaf elements, without the
	 * document's trailing character.
	 */
	public String getRawText() {
		StyledDocument doc = this.getStyledDocument();
		StringBuffer strbuf = new StringBuffer();
		try {
			ElementIterator iterator = new ElementIterator(doc);
			for (Element element = iterator.first(); element != null; element = iterator
					.next()) // Iterates the elements in the document
			{
				if (element.isLeaf()
						&& element.getName().equals(
								AbstractDocument.ContentElementName)) {
					// get string represented by leaf element
					String elemStr = doc.getText(element.getStartOffset(),
							element.getEndOffset() - element.getStartOffset());
					strbuf.append(elemStr);
				}
			}
		} catch (Exception e) {
			// On failure the text gathered so far is still returned.
			e.printStackTrace();
		}
		String text = strbuf.toString();
		int len = text.length();
		// Drops the final character, which is the implicit newline that ends a Swing document's
		// last content leaf.
		String finalText = text.substring(0, len - 1);

		return finalText;
	}

}
