package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class MathCharacterSet extends CharacterSet
{
  protected char[] CHARACTERS =
  {

  };

  public char[] getCharacters()
  {
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangeMath.text" ) );
  }
}
