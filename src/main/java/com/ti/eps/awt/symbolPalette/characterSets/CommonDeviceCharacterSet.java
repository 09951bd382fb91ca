/*
 * Computes the characters the given device sets share: it seeds with their union, narrows it
 * through intersection() with each set in turn, and caches the resulting array.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonDeviceCharacterSet extends CharacterSet
{
  protected char[] m_characters = null;

  public CommonDeviceCharacterSet( List deviceCharSets )
  {
    List characters = new ArrayList();
    // Seeding with the union of the same list means an empty list skips the loop below and ends
    // with the union's zero-length array instead of null.
    CharacterSet commonCharacters = new AllDeviceCharacterSet( deviceCharSets );
    Iterator i = deviceCharSets.iterator();
    while( i.hasNext() )
    { 
      CharacterSet current = (CharacterSet)i.next();
      commonCharacters = commonCharacters.intersection( current );
    }
    m_characters = commonCharacters.getCharacters();
  }

  public char[] getCharacters()
  {
    return( m_characters );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.deviceCommon.text" ) );
  }

}
