package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The umlauts, sharp s and quotation marks of German.
 */
public class GermanCharacterSet extends CharacterSet
{
  protected char[] CHARACTERS =
  {
    '\u00C4', '\u00D6', '\u00DC', '\u00E4', '\u00F6', '\u00FC', '\u00DF', '\u201E', '\u201C', '\u201A', '\u2018'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangeGerman.text" ) );
  }
}
