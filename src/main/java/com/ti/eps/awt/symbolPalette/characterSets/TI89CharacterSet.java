package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The characters of the TI-89 font that have a Unicode counterpart: the keyboard characters, the
 * Greek letters and math symbols of the calculator and the Latin-1 letters and signs. The TI-92
 * Plus and the Voyage 200 share this set.
 */
public class TI89CharacterSet extends CharacterSet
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
    't', 'u', 'v', 'w', 'x', 'y', 'z', '{', '|', '}', '~', '\u03B1',
    '\u03B2', '\u0393', '\u03B3', '\u0394', '\u03B4', '\u03B5', '\u03B6', '\u03B8', '\u03BB', '\u03BE', '\u03A0', '\u03C0',
    '\u03C1', '\u03A3', '\u03C3', '\u03C4', '\u03C6', '\u03C8', '\u03A9', '\u03C9', '\u1D07', '\u212F', '\u02B3', '\u1D40',
    '\u0233', '\u2264', '\u2260', '\u2265', '\u2220', '\u2026', '\u221A', '\u207B', '\u2202', '\u222B', '\u221E', '\u00A1',
    '\u00A2', '\u00A3', '\u00A4', '\u00A5', '\u00A6', '\u00A7', '\u00A9', '\u00AA', '\u00AB', '\u00AC', '\u00AE', '\u00AF',
    '\u00B0', '\u00B1', '\u00B2', '\u00B3', '\u00B4', '\u00B5', '\u00B6', '\u00B7', '\u00B8', '\u00B9', '\u00BA', '\u00BB',
    '\u00BF', '\u00C0', '\u00C1', '\u00C2', '\u00C3', '\u00C4', '\u00C5', '\u00C6', '\u00C7', '\u00C8', '\u00C9', '\u00CA',
    '\u00CB', '\u00CC', '\u00CD', '\u00CE', '\u00CF', '\u00D0', '\u00D1', '\u00D2', '\u00D3', '\u00D4', '\u00D5', '\u00D6',
    '\u00D7', '\u00D8', '\u00D9', '\u00DA', '\u00DB', '\u00DC', '\u00DD', '\u00DE', '\u00DF', '\u00E0', '\u00E1', '\u00E2',
    '\u00E3', '\u00E4', '\u00E5', '\u00E6', '\u00E7', '\u00E8', '\u00E9', '\u00EA', '\u00EB', '\u00EC', '\u00ED', '\u00EE',
    '\u00EF', '\u00F0', '\u00F1', '\u00F2', '\u00F3', '\u00F4', '\u00F5', '\u00F6', '\u00F7', '\u00F8', '\u00F9', '\u00FA',
    '\u00FB', '\u00FC', '\u00FD', '\u00FE', '\u00FF', '\u2192', '\u25B6', '\u25C6'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.device89.text" ) );
  }
}
