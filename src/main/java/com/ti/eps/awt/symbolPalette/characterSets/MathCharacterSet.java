/*
 * A fixed palette set of math characters with a localized name: ASCII operators come first, then
 * Unicode operators, super- and subscript digits, fractions, and set, logic and arrow signs.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;
import com.ti.eps.awt.symbolPalette.SymbolPalette;

public class MathCharacterSet extends CharacterSet
{
  /**
   * Holds 104 entries, all in the Basic Multilingual Plane, so each fits one char. Superscripts
   * one to three come from Latin-1 (U+00B9, U+00B2, U+00B3), while the other superscript digits
   * come from U+2070 to U+2079. The arrows U+2190 and U+2192 also appear in SymbolCharacterSet.
   */
  protected char[] CHARACTERS =
  {
    '+', '-', '*', '/', '=', '<', '>', '^', '%', '(', ')',
    '\u00B1', '\u00D7', '\u00F7', '\u00B7', '\u221A', '\u221B', '\u221C', '\u221E', '\u222B', '\u222C', '\u222E', '\u2202',
    '\u2207', '\u2206', '\u2211', '\u220F', '\u2032', '\u2033', '\u00B0', '\u2220', '\u2221', '\u22A5', '\u2225', '\u2248',
    '\u2260', '\u2261', '\u2245', '\u223C', '\u221D', '\u2264', '\u2265', '\u226A', '\u226B', '\u207A', '\u207B', '\u00B9',
    '\u00B2', '\u00B3', '\u2070', '\u2074', '\u2075', '\u2076', '\u2077', '\u2078', '\u2079', '\u2080', '\u2081', '\u2082',
    '\u2083', '\u2084', '\u2085', '\u2086', '\u2087', '\u2088', '\u2089', '\u00BC', '\u00BD', '\u00BE', '\u2030', '\u2208',
    '\u2209', '\u220B', '\u2282', '\u2283', '\u2286', '\u2287', '\u2229', '\u222A', '\u2205', '\u2200', '\u2203', '\u00AC',
    '\u2227', '\u2228', '\u2295', '\u2297', '\u2234', '\u2235', '\u2192', '\u2190', '\u2194', '\u21D2', '\u21D0', '\u21D4',
    '\u212F', '\u1D07', '\u02B3', '\u1D40', '\u2115', '\u2124', '\u211A', '\u211D', '\u2102'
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
