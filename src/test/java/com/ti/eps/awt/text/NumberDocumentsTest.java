package com.ti.eps.awt.text;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.text.Document;

import com.ti.eps.awt.DoubleNumberValidator;

import org.junit.Test;

public class NumberDocumentsTest {

	@Test
	public void numericDocumentTakesDigitsUpToItsLength() throws Exception {
		Document doc = new NumericDocument(4);
		for (String s : new String[] { "12", "3x", "-5", "345", "34", "5" }) {
			doc.insertString(doc.getLength(), s, null);
		}
		assertEquals("1234", doc.getText(0, doc.getLength()));
	}

	@Test
	public void doubleValidatorTakesANumberBeingTypedAndNothingElse() throws Exception {
		JTextField field = new JTextField();
		Document doc = new DoubleNumberValidator(field);
		field.setDocument(doc);
		for (char c : "-1.5E-3".toCharArray()) {
			doc.insertString(doc.getLength(), String.valueOf(c), null);
		}
		assertEquals("-1.5E-3", field.getText());
		doc.insertString(2, ".", null);
		doc.insertString(0, "-", null);
		doc.insertString(doc.getLength(), "E", null);
		doc.insertString(doc.getLength(), "a", null);
		assertEquals("-1.5E-3", field.getText());
	}
}
