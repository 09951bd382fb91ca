package com.ti.eps.awt.symbolPalette.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * ResourceBundle that serves the symbol palette's images by key as ImageIcons. Paths are relative
 * to this class; each image is loaded on its first lookup.
 */
public class SymbolPaletteImagesBundle extends ResourceBundle {

  static Hashtable m_resources = new Hashtable();

  static {
    m_resources.put("SymbolPalette.frame.icon", "images/PaletteIcon.png");
  }

  public Enumeration getKeys() {
    return m_resources.keys();
  }

  protected Object handleGetObject(String key) {
    Object value = m_resources.get(key);
    if (value instanceof String) {
      value = new ImageIcon(getClass().getResource((String) value));
      m_resources.put(key, value);
    }
    return value;
  }
}
