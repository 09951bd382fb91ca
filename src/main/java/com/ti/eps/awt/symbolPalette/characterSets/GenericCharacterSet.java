/*
 * A named character set built from a list of Integer code values, which keeps the list's order.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

import java.util.Iterator;
import java.util.List;

public class GenericCharacterSet extends CharacterSet
{
  String m_name = null;
  char[] m_characters = null;

  public GenericCharacterSet( String name, List al )
  {
    m_name = name;
    m_characters = new char[ al.size() ];
    int curr = 0;
    Iterator i = al.iterator();
    while( i.hasNext() )
    {
      // Each element must be an Integer, or the cast throws ClassCastException; the char cast
      // keeps only the low 16 bits, so 0x1F600 becomes 0xF600.
      m_characters[curr++] = (char)((Integer)i.next()).intValue();
    }
  }

  public char[] getCharacters()
  {
    return( m_characters );
  }

  public String getName()
  {
    return( m_name );
  }
}
