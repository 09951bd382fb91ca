/*
 * Inherits the TI89CharacterSet characters as they are, overriding only the localized name.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class Voyage200CharacterSet extends TI89CharacterSet
{
  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.deviceVoyage200.text" ) );
  }
}
