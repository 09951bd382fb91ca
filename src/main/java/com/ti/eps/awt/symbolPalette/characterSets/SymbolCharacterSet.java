/*
 * A fixed palette set of currency, typographic, geometric, card-suit and arrow symbols, with a
 * localized name.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class SymbolCharacterSet extends CharacterSet
{
  /**
   * Holds 46 entries; getCharacters returns this array itself, and U+2190 and U+2192 here repeat
   * entries of MathCharacterSet.
   */
  protected char[] CHARACTERS =
  {
    '\u0024', '\u00A2', '\u00A3', '\u00A4', '\u00A5', '\u20AC', '\u00A9', '\u00AE', '\u2122', '\u00A7', '\u00B6', '\u00B5',
    '\u00A6', '\u00A8', '\u00B4', '\u0060', '\u00B8', '\u00AF', '\u00AA', '\u00BA', '\u2020', '\u2021', '\u2022', '\u25C6',
    '\u25A0', '\u25A1', '\u25AA', '\u25B6', '\u25BA', '\u25C0', '\u25C4', '\u25B2', '\u25BC', '\u2713', '\u2605', '\u2606',
    '\u2660', '\u2663', '\u2665', '\u2666', '\u2190', '\u2192', '\u2191', '\u2193', '\u21E7', '\u21E9'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangeSpecial.text" ) );
  }
}
