package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * Punctuation marks: those of the keyboard, then quotation marks, dashes and other marks of text.
 */
public class PunctuationCharacterSet extends CharacterSet
{
  protected char[] CHARACTERS =
  {
    '!', '"', '#', '&', '\'', '(', ')', ',', '-', '.', '/', ':',
    ';', '?', '@', '[', '\\', ']', '_', '{', '}', '|', '\u00A1', '\u00BF',
    '\u00AB', '\u00BB', '\u2039', '\u203A', '\u2018', '\u2019', '\u201A', '\u201C', '\u201D', '\u201E', '\u2010', '\u2013',
    '\u2014', '\u2026', '\u2022', '\u00B7', '\u00A7', '\u00B6', '\u2020', '\u2021', '\u2032', '\u2033'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangePunctuation.text" ) );
  }
}
