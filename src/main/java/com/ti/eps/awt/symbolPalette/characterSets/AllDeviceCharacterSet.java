/*
 * Builds one set holding the characters of every device set passed in, by folding each into an
 * initially empty set through union(), and caches the resulting array; the name comes from the
 * palette's localized strings.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllDeviceCharacterSet extends CharacterSet
{
  protected char[] m_characters = null;

  public AllDeviceCharacterSet(List deviceCharSets)
  {
    List characters = new ArrayList();
    // Starting from an empty set means an empty device list leaves a zero-length array rather than
    // null.
    CharacterSet allCharacters = new GenericCharacterSet( "Temp", new ArrayList() );
    Iterator i = deviceCharSets.iterator();
    while( i.hasNext() )
    { 
      CharacterSet current = (CharacterSet)i.next();
      allCharacters = allCharacters.union( current );
    }
    m_characters = allCharacters.getCharacters();
  }

  public char[] getCharacters()
  {
    return( m_characters );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.deviceAll.text" ) );
  }

}
