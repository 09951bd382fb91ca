package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

/**
 * Every assigned character of the Basic Multilingual Plane that can be shown: control, format,
 * surrogate and private-use characters are left out. Built once, on first request.
 */
public class AllCharacterSet extends CharacterSet
{
  protected static char[] CHARACTERS = null;

  public char[] getCharacters()
  {
    if( CHARACTERS == null )
    {
      StringBuffer sb = new StringBuffer();
      for( int c = 0x20; c < 0xFFFE; c++ )
      {
        int type = Character.getType( c );
        if( type != Character.UNASSIGNED && type != Character.CONTROL && type != Character.FORMAT
            && type != Character.SURROGATE && type != Character.PRIVATE_USE )
        {
          sb.append( (char)c );
        }
      }
      CHARACTERS = sb.toString().toCharArray();
    }
    return( CHARACTERS );
  }

  public String getName()
  {
    return( SymbolPalette.getString( "SymbolPalette.charRangeAll.text" ) );
  }
}
