package com.ti.eps.awt.symbolPalette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.eps.awt.symbolPalette.characterSets.AllDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.CommonDeviceCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.FrenchCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.GreekCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.PunctuationCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI83PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI89CharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.TI92PlusCharacterSet;
import com.ti.eps.awt.symbolPalette.characterSets.Voyage200CharacterSet;
import com.ti.eps.awt.symbolPalette.fontDescriptions.TIUnicodeFontDescription;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SymbolPaletteTest {

  private static List devices() {
    return new ArrayList(Arrays.asList(new TI83PlusCharacterSet(), new TI89CharacterSet(),
        new TI92PlusCharacterSet(), new Voyage200CharacterSet()));
  }

  @Test
  public void commonSetHoldsOnlyWhatEveryDeviceHasAndAllSetHoldsEverything() {
    List devices = devices();
    CharacterSet common = new CommonDeviceCharacterSet(devices);
    CharacterSet all = new AllDeviceCharacterSet(devices);
    CharacterSet ti83 = (CharacterSet) devices.get(0);
    CharacterSet ti89 = (CharacterSet) devices.get(1);

    for (char c : common.getCharacters()) {
      for (Object device : devices) {
        assertTrue(c + " in common but not on " + device, ((CharacterSet) device).contains(c));
      }
    }
    for (char c : ti83.getCharacters()) {
      assertEquals(String.valueOf(c), ti89.contains(c), common.contains(c));
      assertTrue(all.contains(c));
    }
    for (char c : ti89.getCharacters()) {
      assertTrue(all.contains(c));
    }
    assertFalse(common.contains('\u00DF'));   // sharp s: TI-89 only
    assertFalse(common.contains('\u23E8'));   // decimal exponent: TI-83 Plus only
    assertTrue(common.contains('\u03C0') && common.contains('A'));
    assertEquals("Common to all devices", common.getName());
  }

  @Test
  public void gridShowsWhatDeviceRangeAndFontHoldAndKeyboardCharactersOnlyOnRequest() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      List sets = Arrays.asList(new FrenchCharacterSet(), new PunctuationCharacterSet());
      SymbolPalettePanel panel = new SymbolPalettePanel(new TIUnicodeFontDescription(), devices(), sets, null);
      String french = new String(panel.m_grid.m_characters);
      assertTrue(french.contains("\u00E9") && french.contains("\u00C8"));
      assertFalse(french.contains("\u00C6"));   // AE ligature: not on the TI-83 Plus

      panel.m_deviceCombo.setSelectedIndex(1);
      assertTrue(new String(panel.m_grid.m_characters).contains("\u00C6"));

      panel.m_charSetCombo.setSelectedIndex(1);
      String punctuation = new String(panel.m_grid.m_characters);
      assertTrue(punctuation.contains("\u00BF"));
      assertFalse(punctuation.contains("!"));
      panel.m_showKeybdChars.doClick();
      assertTrue(new String(panel.m_grid.m_characters).contains("!"));
    });
  }

  @Test
  public void pickedCharacterIsInsertedIntoTheFocusedTextField() throws Exception {
    JTextField field = new JTextField("x=", 10);
    JFrame frame = new JFrame();
    SymbolPalette[] palette = new SymbolPalette[1];
    try {
      SwingUtilities.invokeAndWait(() -> {
        frame.getContentPane().add(field);
        frame.pack();
        frame.setVisible(true);
        field.setCaretPosition(2);
        field.requestFocus();
      });
      for (int i = 0; i < 100 && !field.isFocusOwner(); i++) {
        Thread.sleep(50);
      }
      assertTrue("text field has the focus", field.isFocusOwner());
      SwingUtilities.invokeAndWait(() -> {
        palette[0] = new SymbolPalette(null, null, Arrays.asList(new GreekCharacterSet()), null);
        palette[0].show();
        SymbolPalettePanel.GlyphGrid grid = palette[0].m_palettePanel.m_grid;
        int alpha = new String(grid.m_characters).indexOf('\u03B1');
        int size = grid.cellSize();
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, 0,
            (alpha % SymbolPalettePanel.COLUMNS) * size + 2, (alpha / SymbolPalettePanel.COLUMNS) * size + 2, 1, false));
        button(palette[0].m_palettePanel, "Insert").doClick();
      });
      assertEquals("x=\u03B1", field.getText());
    }
    finally {
      SwingUtilities.invokeAndWait(() -> {
        if (palette[0] != null) {
          palette[0].closePalette();
        }
        frame.dispose();
      });
    }
  }

  @Test
  public void escapeClosesThePalette() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      SymbolPalette palette = new SymbolPalette(null, null, Arrays.asList(new GreekCharacterSet()), null);
      palette.show();
      SymbolPalettePanel.GlyphGrid grid = palette.m_palettePanel.m_grid;
      grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
      boolean open = palette.m_palette != null;
      if (open) {
        palette.closePalette();
      }
      assertFalse("Escape left the palette open", open);
    });
  }

  private static AbstractButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
        return (AbstractButton) child;
      }
      if (child instanceof Container) {
        AbstractButton b = button((Container) child, text);
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }
}
