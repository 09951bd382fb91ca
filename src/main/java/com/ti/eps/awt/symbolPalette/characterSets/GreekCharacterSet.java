/*
 * A fixed palette set of Greek letters with a localized name.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class GreekCharacterSet extends CharacterSet
{
  /**
   * Capitals U+0391 to U+03A9 skip U+03A2, which Unicode leaves unassigned, then 25 lower-case
   * letters U+03B1 to U+03C9 follow, final sigma included, 49 in all; getCharacters returns this
   * array itself, so a caller writing to it changes the set.
   */
  protected char[] CHARACTERS =
  {
    '\u0391', '\u0392', '\u0393', '\u0394', '\u0395', '\u0396', '\u0397', '\u0398', '\u0399', '\u039A', '\u039B', '\u039C',
    '\u039D', '\u039E', '\u039F', '\u03A0', '\u03A1', '\u03A3', '\u03A4', '\u03A5', '\u03A6', '\u03A7', '\u03A8', '\u03A9',
    '\u03B1', '\u03B2', '\u03B3', '\u03B4', '\u03B5', '\u03B6', '\u03B7', '\u03B8', '\u03B9', '\u03BA', '\u03BB', '\u03BC',
    '\u03BD', '\u03BE', '\u03BF', '\u03C0', '\u03C1', '\u03C2', '\u03C3', '\u03C4', '\u03C5', '\u03C6', '\u03C7', '\u03C8',
    '\u03C9'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangeGreek.text" ) );
  }
}
