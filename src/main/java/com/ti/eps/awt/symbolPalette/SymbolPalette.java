/*
 * Hosts a symbol palette panel in its own non-resizable frame and keeps a static registry of open
 * palettes. The constructor builds a SymbolPalettePanel from a font description, character-set
 * lists and a property map, wraps it in a frame whose title and icon come from that panel's
 * properties, binds Escape to closing and registers the instance. closePalette(), reached from
 * Escape or the window's close box, unregisters and disposes the frame, so isShowing() and
 * bringToFront() only see palettes that have not been closed. Static helpers read localized
 * strings and icons from resource bundles, and main() runs a demo with a Greek character set.
 */
package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.GreekCharacterSet;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class SymbolPalette {
  static final String BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.symbolPalette";
  static final String IMAGE_BUNDLE_PATH = "com.ti.eps.awt.symbolPalette.resources.SymbolPaletteImagesBundle";

  /**
   * Property keys read through SymbolPalettePanel.getProperty; of these, this class itself uses
   * PROP_TITLE for the frame title and PROP_FRAME_ICON_IMAGE for the frame icon, which must be an
   * Image.
   */
  public static final String PROP_TITLE = "SymbolPalette.title";
  public static final String PROP_FRAME_ICON_IMAGE = "SymbolPalette.frame.icon";
  public static final String PROP_DEVICE_PROMPT_TEXT = "SymbolPalette.devicePrompt.text";
  public static final String PROP_DEVICE_PROMPT_MNEMONIC = "SymbolPalette.devicePrompt.mnemonic";
  public static final String PROP_CHARACTER_SET_PROMPT_TEXT = "SymbolPalette.characterSetPrompt.text";
  public static final String PROP_CHARACTER_SET_PROMPT_MNEMONIC = "SymbolPalette.characterSetPrompt.mnemonic";
  public static final String PROP_SHOW_KYBD_PROMPT_TEXT = "SymbolPalette.showKeybdCharsPrompt.text";
  public static final String PROP_SHOW_KYBD_PROMPT_MNEMONIC = "SymbolPalette.showKeybdCharsPrompt.mnemonic";
  public static final String PROP_COPY_PROMPT_TEXT = "SymbolPalette.copyPrompt.text";
  public static final String PROP_COPY_PROMPT_MNEMONIC = "SymbolPalette.copyPrompt.mnemonic";
  public static final String PROP_INSERT_BUTTON_TEXT = "SymbolPalette.insertButton.text";
  public static final String PROP_INSERT_BUTTON_MNEMONIC = "SymbolPalette.insertButton.mnemonic";
  public static final String PROP_COPY_BUTTON_TEXT = "SymbolPalette.copyButton.text";
  public static final String PROP_COPY_BUTTON_MNEMONIC = "SymbolPalette.copyButton.mnemonic";
  public static final String PROP_CLOSE_BUTTON_TEXT = "SymbolPalette.closeButton.text";
  public static final String PROP_CLOSE_BUTTON_MNEMONIC = "SymbolPalette.closeButton.mnemonic";
  public static final String PROP_CHARACTER_FORMAT_PROMPT_TEXT = "SymbolPalette.charFormat.text";
  
  protected JFrame m_palette;
  protected SymbolPalettePanel m_palettePanel;
  
  /**
   * Resolves the bundle for the default locale on each call; a missing key throws
   * MissingResourceException.
   */
  public static String getString(String key) {
    return ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key);
  }
  
  /**
   * Fills the bundle pattern with MessageFormat, so a pattern "{0} of {1}" with arguments {3, 5}
   * yields "3 of 5".
   */
  public static String getString(String key, Object[] arguments) {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key), arguments);
  }
  
  /**
   * The bundle entry must be an ImageIcon, otherwise the cast throws ClassCastException.
   */
  public static ImageIcon getImageIcon(String key) {
    return (ImageIcon)ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()).getObject(key);
  }
  
  /**
   * m_palettePanel is assigned before createSymbolPalette() because the frame title is read from
   * that field rather than from the argument.
   */
  public SymbolPalette(FontDescription fd, List deviceCharMaps, List charCharMaps, Map properties) {
    m_palettePanel = new SymbolPalettePanel(fd, deviceCharMaps, charCharMaps, properties);
    m_palette = createSymbolPalette(m_palettePanel);
    setupActionMap();
    addPalette(this);
  }
  
  protected void setupActionMap() {
    m_palette.getRootPane().getActionMap().put("cancelAction", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        closePalette();
      }
    });
    // Escape anywhere in the window runs the same closePalette() as the close box.
    m_palette.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancelAction");
    
    if (m_palettePanel.getProperty(PROP_FRAME_ICON_IMAGE) != null) {
      m_palette.setIconImage((Image)m_palettePanel.getProperty(PROP_FRAME_ICON_IMAGE));
    }
  }
  
  /**
   * Replaces the panel and repacks the frame; the title, icon and registry entry from construction
   * are left unchanged.
   */
  public void setup(FontDescription fd, List deviceCharMaps, List charCharMaps, Map properties) {
    m_palettePanel = new SymbolPalettePanel(fd, deviceCharMaps, charCharMaps, properties);
    m_palette.setContentPane(m_palettePanel);
    m_palette.pack();
  }
  
  public void show() {
    m_palette.show();
  }
  
  public void hide() {
    m_palette.hide();
  }
  
  public void setLocation(Point p) {
    m_palette.setLocation(p);
  }
  
  public Point getLocation() {
    return m_palette.getLocation();
  }
  
  public void addComponentListener(ComponentListener cl) {
    m_palette.addComponentListener(cl);
  }
  
  public void removeComponentListener(ComponentListener cl) {
    m_palette.removeComponentListener(cl);
  }
  
   // The open symbol palettes, kept so that they can be accessed later.
   
   protected static ArrayList m_palettes = new ArrayList();
   
   /**
    * True while any palette is registered, whether or not its frame is visible.
    */
   public static boolean isShowing() {
    return m_palettes.size() > 0;
  }
  
  /**
   * Brings the currently opened SymbolPalette window to the top.  Returns the
   * SymbolPalette object so that you can show it, just in case it wasn't
   * shown to begin with.
   */
  public static SymbolPalette bringToFront() {
    // Requires at least one registered palette, otherwise ArrayList.get throws
    // IndexOutOfBoundsException; callers can check isShowing() first.
    SymbolPalette palette = (SymbolPalette)m_palettes.get(0);
    palette.m_palette.toFront();
    // Restores the frame if it was iconified.
    palette.m_palette.setExtendedState(Frame.NORMAL);
    return palette;
  }
  
  private static void addPalette(SymbolPalette palette) {
    m_palettes.add(palette);
  }
  
  private static void removePalette(SymbolPalette palette) {
    m_palettes.remove(palette);
  }
  
  protected JFrame createSymbolPalette(SymbolPalettePanel spp) {
    final JFrame window = new JFrame();
    // Close requests are routed to closePalette() so the palette is also removed from the
    // registry.
    window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        closePalette();
      }
    });
    window.setResizable(false);
    window.setTitle((String)m_palettePanel.getProperty(PROP_TITLE));
    window.setContentPane(spp);
    window.pack();
    return window;
  }
  
  /**
   * After this the frame reference is null, so the instance cannot be shown again.
   */
  void closePalette() {
    removePalette(this);
    m_palette.setVisible(false);
    m_palette.dispose();
    m_palette = null;
  }
  
  /**
   * Scans every UI default and rebuilds each font whose face name starts with the given prefix as
   * the logical SansSerif font with the same style and size.
   */
  private static void fixFonts() {
    // Get the defaults:
    UIDefaults defaults = UIManager.getDefaults();
    // Go through each element and see if any of them consist of a font
    Enumeration en = defaults.keys();
    while (en.hasMoreElements()) {
      Object key = en.nextElement();
      Object val = defaults.get(key);
      if (val instanceof FontUIResource) {
        // Now see if the facename is "Microsoft Sans Serif"
        FontUIResource fontUI = (FontUIResource)val;
        String name = fontUI.getName();
        if (name.startsWith("Microsoft Sans Serif")) {
          // swap it for an AWT safe facename:
          defaults.put(key, new FontUIResource("SansSerif", fontUI.getStyle(), fontUI.getSize()));
        }
      }
    }
  }
  
  public static void main(String[] args) {
    try {
      String windows = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
      UIManager.setLookAndFeel(windows);
    }
    catch (Exception e) {
      // We'll just use the default look and feel
      e.printStackTrace();
    }
    // Runs after the look and feel is set so it adjusts the fonts that look and feel installed.
    fixFonts();
    List charSetChars = new ArrayList();
    CharacterSet charSet = new GreekCharacterSet();
    charSetChars.add(charSet);
    // Demo palette with only the Greek character set; the font description, device maps and
    // properties are null.
    final SymbolPalette palette = new SymbolPalette(null, null, charSetChars, null);
    palette.show();
    JFrame jf = new JFrame();
    JButton jb = new JButton("Update panel");
    jb.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        // Rebuilds the palette's panel with all arguments null.
        palette.setup(null, null, null, null);
      }
    });
    jf.getContentPane().add(jb);
    jf.pack();
    jf.show();
  }
}
