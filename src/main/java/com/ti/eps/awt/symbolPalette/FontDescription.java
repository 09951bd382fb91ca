package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.GenericCharacterSet;

import java.awt.Font;
import java.util.ArrayList;

/**
 * Describes a display font. Its character set is computed once, on first request.
 */
public abstract class FontDescription {
  CharacterSet m_charSet = null;
  /**
   * Gets the Font for display of a character set.
   * @return a Font.
   */
  public abstract Font getFont();
  /**
   * Gets the characters supported by this font which can be displayed.
   * @return the union of all Character Sets which this font can display.
   */
  public CharacterSet getCharacterSet() {
    if (m_charSet == null) {
      createCharSet();
    }
    return m_charSet;
  }

  protected void createCharSet() {
    // Collect every character the font can display:
    ArrayList al = new ArrayList();
    // Scans all 65536 char values once and calls getFont() for each one. Characters above 0xFFFF
    // are never included.
    for (int i = 0; i < 0x10000; i++) {
      char codeVal = (char) i;
      if ( ! getFont().canDisplay(codeVal)) continue;
      al.add(new Integer(codeVal));
    }
    m_charSet = new GenericCharacterSet("All", al);
  }
}
