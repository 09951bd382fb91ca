package com.ti.eps.awt.symbolPalette.fontDescriptions;

import com.ti.eps.awt.symbolPalette.FontDescription;

import java.awt.Font;
import java.io.InputStream;

/**
 * The "TI Uni" font, read once from the font file /resources/fonts/TIUNI.TTF on the class path.
 * If the file cannot be read, the font of that name is asked for from the system (which falls back
 * to the Dialog font when it is not installed).
 */
public class TIUnicodeFontDescription extends FontDescription {
  public static final String FONT_PATH = "/resources/fonts/TIUNI.TTF";

  protected Font m_font = null;

  public Font getFont() {
    if (m_font == null) {
      try {
        InputStream is = TIUnicodeFontDescription.class.getResourceAsStream(FONT_PATH);
        try {
          m_font = Font.createFont(Font.TRUETYPE_FONT, is).deriveFont(Font.PLAIN, 12f);
        }
        finally {
          if (is != null)
            is.close();
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        m_font = new Font("TI Uni", Font.PLAIN, 12);
      }
    }
    return m_font;
  }
}
