package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The accented letters, inverted marks, ordinal indicators and quotation marks of Spanish.
 */
public class SpanishCharacterSet extends CharacterSet
{
  protected char[] CHARACTERS =
  {
    '\u00C1', '\u00C9', '\u00CD', '\u00D1', '\u00D3', '\u00DA', '\u00DC', '\u00E1', '\u00E9', '\u00ED', '\u00F1', '\u00F3',
    '\u00FA', '\u00FC', '\u00A1', '\u00BF', '\u00AA', '\u00BA', '\u00AB', '\u00BB'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangeSpanish.text" ) );
  }
}
