package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The characters of the TI-83 Plus font that have a Unicode counterpart: the keyboard
 * characters, subscript digits, the accented letters, the Greek letters and the math symbols of
 * the calculator.
 */
public class TI83PlusCharacterSet extends CharacterSet
{
  protected char[] CHARACTERS =
  {
    '\u0020', '!', '"', '#', '$', '%', '&', '\'', '(', ')', '*', '+',
    ',', '-', '.', '/', '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', ':', ';', '<', '=', '>', '?', '@', 'A', 'B', 'C',
    'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
    'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '[',
    '\\', ']', '^', '_', '`', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
    'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
    't', 'u', 'v', 'w', 'x', 'y', 'z', '{', '|', '}', '~', '\u03B8',
    '\u2080', '\u2081', '\u2082', '\u2083', '\u2084', '\u2085', '\u2086', '\u2087', '\u2088', '\u2089', '\u00C1', '\u00C0',
    '\u00C2', '\u00C4', '\u00E1', '\u00E0', '\u00E2', '\u00E4', '\u00C9', '\u00C8', '\u00CA', '\u00CB', '\u00E9', '\u00E8',
    '\u00EA', '\u00EB', '\u00CD', '\u00CC', '\u00CE', '\u00CF', '\u00ED', '\u00EC', '\u00EE', '\u00EF', '\u00D3', '\u00D2',
    '\u00D4', '\u00D6', '\u00F3', '\u00F2', '\u00F4', '\u00F6', '\u00DA', '\u00D9', '\u00DB', '\u00DC', '\u00FA', '\u00F9',
    '\u00FB', '\u00FC', '\u00C7', '\u00E7', '\u00D1', '\u00F1', '\u00B4', '\u00A8', '\u00BF', '\u00A1', '\u03B1', '\u03B2',
    '\u03B3', '\u0394', '\u03B4', '\u03B5', '\u03BB', '\u03BC', '\u03C0', '\u03C1', '\u03A3', '\u03C3', '\u03C4', '\u03C6',
    '\u03A9', '\u03C7', '\u25BA', '\u25C4', '\u222B', '\u00D7', '\u25A1', '\u207A', '\u00B7', '\u00B3', '\u221A', '\u00B2',
    '\u2220', '\u00B0', '\u02B3', '\u1D40', '\u2264', '\u2260', '\u2265', '\u207B', '\u1D07', '\u2192', '\u23E8', '\u2191',
    '\u2193', '\u2026', '\u25A0', '\u0233', '\u02E3', '\u212F', '\u00B9'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.device83Plus.text" ) );
  }
}
