package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * The accented letters, ligatures and quotation marks of French.
 */
public class FrenchCharacterSet extends CharacterSet
{
  protected char[] CHARACTERS =
  {
    '\u00C0', '\u00C2', '\u00C6', '\u00C7', '\u00C9', '\u00C8', '\u00CA', '\u00CB', '\u00CE', '\u00CF', '\u00D4', '\u0152',
    '\u00D9', '\u00DB', '\u00DC', '\u0178', '\u00E0', '\u00E2', '\u00E6', '\u00E7', '\u00E9', '\u00E8', '\u00EA', '\u00EB',
    '\u00EE', '\u00EF', '\u00F4', '\u0153', '\u00F9', '\u00FB', '\u00FC', '\u00FF', '\u00AB', '\u00BB'
  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangeFrench.text" ) );
  }
}
