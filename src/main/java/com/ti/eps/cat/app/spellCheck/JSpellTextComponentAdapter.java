package com.ti.eps.cat.app.spellCheck;

import com.zalrelio.core.gui.JSpellTextComponent;

import java.awt.Frame;
import java.awt.TextComponent;

/**
 *  No-op implementation of JSpellTextComponent.
 */
public class JSpellTextComponentAdapter implements JSpellTextComponent {

  /**
   * Every method is a no-op: text never changes and no frame or AWT component is ever supplied.
   */
  public JSpellTextComponentAdapter() {
    super();
  }
  /**
   * Get the text for this component.
   * @return a String with the text.
   */
  public String getText() {
    // Always a single space, never null or empty, because setText discards what it is given.
    return(" ");
  }

  /**
   * Set the text of this component to the given value.
   * @param newText the new text, which will replace the old text.
   */
  public void setText(String newText) {
    return;
  }

  /**
   * Selects the text found between the specified start and end locations.
   * @param selectionStart the start position of the text to be selected. It
   * starts from 0.
   * @param selectionEnd the end position of the text to be selected
   */
  public void select(int selectionStart,
                     int selectionEnd) {
    return;
  }

  /**
   * Deselects this text component.
   */
  public void deselect() {
    // no-op
  }

  /**
   * allows user to get a frame
   * @return frame associated with this JTextComponent
   */
  public Frame getFrame() {
    // Always null; callers must cope without a parent frame.
    return null;
  }

  /**
   * allows user to get a textcomponent
   * @return textcomponent or null
   */
  public TextComponent getTextComponent() {
    return null;
  }

}
