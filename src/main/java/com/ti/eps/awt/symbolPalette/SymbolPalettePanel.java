package com.ti.eps.awt.symbolPalette;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The content of a symbol palette: a device chooser and a character-range chooser, a grid of the
 * characters that the device, the range and the font all hold (keyboard characters only when asked
 * for), a line that describes the selected character, and a field of characters to insert.
 * A click selects a character, a double click adds it to the field. Insert types the field (or,
 * when it is empty, the selected character) into the text component that last had the focus
 * outside the palette; Copy puts it on the clipboard; Close closes the window.
 * <p>
 * Every argument may be null: without a font description the Dialog font is used, without
 * devices or ranges that chooser is left out and does not filter. Labels come from the
 * properties, else from the symbolPalette bundle, else (images) from SymbolPaletteImagesBundle.
 */
public class SymbolPalettePanel extends JPanel {
  static final int COLUMNS = 16;
  static final int VISIBLE_ROWS = 8;
  static final float GLYPH_SIZE = 20f;

  protected FontDescription m_fontDescription;
  protected Map m_properties;
  protected JComboBox m_deviceCombo;
  protected JComboBox m_charSetCombo;
  protected JCheckBox m_showKeybdChars;
  protected GlyphGrid m_grid = new GlyphGrid();
  protected JLabel m_description = new JLabel(" ");
  protected JTextField m_copyField = new JTextField(20);
  protected JTextComponent m_target = null;

  private final PropertyChangeListener m_focusListener = new PropertyChangeListener() {
    public void propertyChange(PropertyChangeEvent evt) {
      rememberTarget(evt.getNewValue());
    }
  };

  public SymbolPalettePanel(FontDescription fd, List deviceSets, List charSets, Map props) {
    super(new BorderLayout(4, 4));
    m_properties = props;
    m_fontDescription = fd;
    if (m_fontDescription == null) {
      m_fontDescription = new FontDescription() {
        Font m_font = new Font("Dialog", Font.PLAIN, 12);
        public Font getFont() {
          return m_font;
        }
      };
    }
    setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

    JPanel choosers = new JPanel(new FlowLayout(FlowLayout.LEFT));
    m_deviceCombo = addChooser(choosers, deviceSets, SymbolPalette.PROP_DEVICE_PROMPT_TEXT,
        SymbolPalette.PROP_DEVICE_PROMPT_MNEMONIC);
    m_charSetCombo = addChooser(choosers, charSets, SymbolPalette.PROP_CHARACTER_SET_PROMPT_TEXT,
        SymbolPalette.PROP_CHARACTER_SET_PROMPT_MNEMONIC);
    m_showKeybdChars = new JCheckBox((String) getProperty(SymbolPalette.PROP_SHOW_KYBD_PROMPT_TEXT));
    setMnemonic(m_showKeybdChars, SymbolPalette.PROP_SHOW_KYBD_PROMPT_MNEMONIC);
    m_showKeybdChars.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateGrid();
      }
    });
    choosers.add(m_showKeybdChars);
    add(choosers, BorderLayout.NORTH);

    m_grid.setFont(m_fontDescription.getFont().deriveFont(GLYPH_SIZE));
    JPanel center = new JPanel(new BorderLayout(4, 4));
    center.add(new JScrollPane(m_grid, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
    center.add(m_description, BorderLayout.SOUTH);
    add(center, BorderLayout.CENTER);

    JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JLabel copyLabel = new JLabel((String) getProperty(SymbolPalette.PROP_COPY_PROMPT_TEXT));
    copyLabel.setLabelFor(m_copyField);
    setMnemonic(copyLabel, SymbolPalette.PROP_COPY_PROMPT_MNEMONIC);
    m_copyField.setFont(m_fontDescription.getFont().deriveFont(14f));
    bottom.add(copyLabel);
    bottom.add(m_copyField);
    bottom.add(createButton(SymbolPalette.PROP_INSERT_BUTTON_TEXT, SymbolPalette.PROP_INSERT_BUTTON_MNEMONIC,
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            insert();
          }
        }));
    bottom.add(createButton(SymbolPalette.PROP_COPY_BUTTON_TEXT, SymbolPalette.PROP_COPY_BUTTON_MNEMONIC,
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            copy();
          }
        }));
    bottom.add(createButton(SymbolPalette.PROP_CLOSE_BUTTON_TEXT, SymbolPalette.PROP_CLOSE_BUTTON_MNEMONIC,
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            close();
          }
        }));
    add(bottom, BorderLayout.SOUTH);
    updateGrid();
  }

  /**
   * Gets a property: the value passed in the properties, else the bundle string of that key, else
   * the Image of that key in the image bundle, else null.
   */
  public Object getProperty(String key) {
    Object value = m_properties == null ? null : m_properties.get(key);
    if (value != null) {
      return value;
    }
    try {
      return SymbolPalette.getString(key);
    }
    catch (MissingResourceException e) {
    }
    try {
      return SymbolPalette.getImageIcon(key).getImage();
    }
    catch (MissingResourceException e) {
      return null;
    }
  }

  private JComboBox addChooser(JPanel parent, List sets, String textKey, String mnemonicKey) {
    if (sets == null || sets.isEmpty()) {
      return null;
    }
    JComboBox combo = new JComboBox(new Vector(sets));
    JLabel label = new JLabel((String) getProperty(textKey));
    label.setLabelFor(combo);
    setMnemonic(label, mnemonicKey);
    combo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateGrid();
      }
    });
    parent.add(label);
    parent.add(combo);
    return combo;
  }

  private JButton createButton(String textKey, String mnemonicKey, ActionListener l) {
    JButton b = new JButton((String) getProperty(textKey));
    setMnemonic(b, mnemonicKey);
    b.addActionListener(l);
    return b;
  }

  private void setMnemonic(JComponent c, String key) {
    Object value = getProperty(key);
    if (!(value instanceof String) || ((String) value).length() == 0) {
      return;
    }
    char m = ((String) value).charAt(0);
    if (c instanceof JLabel) {
      ((JLabel) c).setDisplayedMnemonic(m);
    }
    else {
      ((AbstractButton) c).setMnemonic(m);
    }
  }

  /**
   * Fills the grid with the characters of the chosen range (or, with no ranges, of the font) that
   * the chosen device and the font hold. SKIP entries stay as blank cells.
   */
  protected void updateGrid() {
    CharacterSet font = m_fontDescription.getCharacterSet();
    CharacterSet device = m_deviceCombo == null ? null : (CharacterSet) m_deviceCombo.getSelectedItem();
    CharacterSet range = m_charSetCombo == null ? null : (CharacterSet) m_charSetCombo.getSelectedItem();
    char[] source = range == null ? font.getCharacters() : range.getCharacters();
    boolean keyboard = m_showKeybdChars.isSelected();
    StringBuffer shown = new StringBuffer();
    for (int i = 0; i < source.length; i++) {
      char c = source[i];
      if (c == CharacterSet.SKIP
          || (font.contains(c) && (device == null || device.contains(c)) && (keyboard || !isKeyboardChar(c)))) {
        shown.append(c);
      }
    }
    m_grid.setCharacters(shown.toString().toCharArray());
  }

  /** Characters typed directly on a (US) keyboard: printable ASCII. */
  static boolean isKeyboardChar(char c) {
    return c >= 0x20 && c < 0x7F;
  }

  protected void select(char c) {
    String hex = Integer.toHexString(0x10000 | c).substring(1).toUpperCase();
    String name = Character.getName(c);
    m_description.setText(MessageFormat.format((String) getProperty(SymbolPalette.PROP_CHARACTER_FORMAT_PROMPT_TEXT),
        new Object[] {String.valueOf(c), hex, name == null ? "" : name}));
  }

  /** The characters to insert or copy: the field, else the selected character, else "". */
  protected String getChosenText() {
    if (m_copyField.getText().length() > 0) {
      return m_copyField.getText();
    }
    return m_grid.m_selected < 0 ? "" : String.valueOf(m_grid.m_characters[m_grid.m_selected]);
  }

  protected void insert() {
    String text = getChosenText();
    if (m_target != null && text.length() > 0) {
      m_target.replaceSelection(text);
    }
  }

  protected void copy() {
    String text = getChosenText();
    if (text.length() > 0) {
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }
  }

  protected void close() {
    Window w = SwingUtilities.getWindowAncestor(this);
    if (w != null) {
      w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
    }
  }

  /** Keeps the last text component outside this panel that took the focus as the Insert target. */
  protected void rememberTarget(Object focusOwner) {
    if (focusOwner instanceof JTextComponent && !SwingUtilities.isDescendingFrom((Component) focusOwner, this)) {
      m_target = (JTextComponent) focusOwner;
    }
  }

  public void addNotify() {
    super.addNotify();
    KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    rememberTarget(kfm.getPermanentFocusOwner());
    kfm.addPropertyChangeListener("permanentFocusOwner", m_focusListener);
  }

  public void removeNotify() {
    KeyboardFocusManager.getCurrentKeyboardFocusManager()
        .removePropertyChangeListener("permanentFocusOwner", m_focusListener);
    super.removeNotify();
  }

  /** The character grid, painted in one component: COLUMNS cells a row. */
  class GlyphGrid extends JComponent implements Scrollable {
    char[] m_characters = new char[0];
    int m_selected = -1;

    GlyphGrid() {
      setOpaque(true);
      addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          int index = (e.getY() / cellSize()) * COLUMNS + e.getX() / cellSize();
          if (e.getX() >= COLUMNS * cellSize() || index >= m_characters.length
              || m_characters[index] == CharacterSet.SKIP) {
            return;
          }
          m_selected = index;
          select(m_characters[index]);
          if (e.getClickCount() == 2) {
            m_copyField.replaceSelection(String.valueOf(m_characters[index]));
          }
          repaint();
        }
      });
    }

    void setCharacters(char[] characters) {
      m_characters = characters;
      m_selected = -1;
      m_description.setText(" ");
      revalidate();
      repaint();
    }

    int cellSize() {
      return getFontMetrics(getFont()).getHeight() + 6;
    }

    public Dimension getPreferredSize() {
      int rows = Math.max(VISIBLE_ROWS, (m_characters.length + COLUMNS - 1) / COLUMNS);
      return new Dimension(COLUMNS * cellSize() + 1, rows * cellSize() + 1);
    }

    protected void paintComponent(Graphics g) {
      int size = cellSize();
      FontMetrics fm = g.getFontMetrics(getFont());
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setFont(getFont());
      for (int i = 0; i < m_characters.length; i++) {
        int x = (i % COLUMNS) * size;
        int y = (i / COLUMNS) * size;
        if (m_characters[i] == CharacterSet.SKIP) {
          continue;
        }
        if (i == m_selected) {
          g.setColor(UIManager.getColor("List.selectionBackground"));
          g.fillRect(x, y, size, size);
        }
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(x, y, size, size);
        g.setColor(i == m_selected ? UIManager.getColor("List.selectionForeground") : Color.BLACK);
        g.drawString(String.valueOf(m_characters[i]), x + (size - fm.charWidth(m_characters[i])) / 2,
            y + (size - fm.getHeight()) / 2 + fm.getAscent());
      }
    }

    public Dimension getPreferredScrollableViewportSize() {
      return new Dimension(COLUMNS * cellSize() + 1, VISIBLE_ROWS * cellSize() + 1);
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
      return cellSize();
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
      return VISIBLE_ROWS * cellSize();
    }

    public boolean getScrollableTracksViewportWidth() {
      return true;
    }

    public boolean getScrollableTracksViewportHeight() {
      return false;
    }
  }
}
