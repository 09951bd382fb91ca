package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.GenericCharacterSet;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base class for a palette character set. Subclasses supply the raw characters. The set operations
 * return a GenericCharacterSet that takes this set's name.
 */
public abstract class CharacterSet {
  /** The character value used to designate a skipped character - this
   * will result in a space being inserted into the palette.
   */
  public static final char SKIP = (char) 0;
  protected char[] m_sortedCharacters = null;

  /**
   * Gets the characters which are represented by this object.
   * The array is one of char values which may not be sorted.
   * @return a char[].
   */
  public abstract char[] getCharacters();
  /**
   * The sorted copy is built once and cached, so later changes to getCharacters() are not
   * reflected. Duplicates are kept.
   */
  public char[] getSortedCharacters() {
    if (m_sortedCharacters == null) {
      m_sortedCharacters = new char[size()];
      for (int i = 0; i < Array.getLength(getCharacters()); i++) {
        m_sortedCharacters[i] = get(i);
      }
      Arrays.sort(m_sortedCharacters);
    }
    return m_sortedCharacters;
  }

  /**
   * Gets the name of the character set.
   * @return a String.
   */
  public abstract String getName();
  /**
   * Gets the string representation of the Character Set.
   * @return a String which is the Character Set's name.
   */
  public String toString() {
    return getName();
  }

  /**
   * Gets the number of characters in this set.
   * @return a int value.
   */
  public int size() {
    return Array.getLength(getCharacters());
  }
  /**
   * Gets one character from this set.
   * @param index a int indicating which character to get.
   * @return a char from the set.
   */
  public char get(int index) {
    return getCharacters()[index];
  }

  /**
   * Indicates if a particular character is in this set.
   * @param c a char to search for.
   * @return a boolean indicating whether the character exists in this set.
   */
  public boolean contains(char c) {
    // binarySearch needs a sorted array, which is why this uses the sorted copy and not
    // getCharacters().
    return Arrays.binarySearch(getSortedCharacters(), c) >= 0;
  }

  /**
   * Creates a new instance of a CharacterSet containing all the elements
   * from a that are not in b.
   * @param cs another CharacterSet.
   * @return a CharacterSet.
   */
  public CharacterSet minus(CharacterSet cs) {
    // Keeps this set's order and duplicates. For example, {a,b,c} minus {b} gives {a,c}.
    // Characters are boxed as Integer for GenericCharacterSet.
    ArrayList al = new ArrayList();
    for (int i = 0; i < Array.getLength(getCharacters()); i++) {
      if (!cs.contains(getCharacters()[i])) {
        al.add(new Integer(getCharacters()[i]));
      }
    }
    return new GenericCharacterSet(getName(), al);
  }

  /**
   * Creates a new instance of a CharacterSet containing all the elements
   * from a that are also contained in b.
   * @param cs another CharacterSet.
   * @return a CharacterSet.
   */
  public CharacterSet intersection(CharacterSet cs) {
    ArrayList al = new ArrayList();
    for (int i = 0; i < Array.getLength(getCharacters()); i++) {
      if (cs.contains(getCharacters()[i]) && contains(getCharacters()[i])) {
        al.add(new Integer(getCharacters()[i]));
      }
    }
    return new GenericCharacterSet(getName(), al);
  }

  /**
   * Gets the union of two CharacterSet objects.
   * @param cs another CharacterSet.
   * @return a CharacterSet.
   */
  public CharacterSet union(CharacterSet cs) {
    // The characters of cs come first, then this set's characters that are not in cs. For example,
    // this={a,b} and cs={b,c} give b,c,a.
    ArrayList al = new ArrayList();
    for (int i = 0; i < Array.getLength(cs.getCharacters()); i++) {
      al.add(new Integer(cs.getCharacters()[i]));
    }
    for (int i = 0; i < Array.getLength(getCharacters()); i++) {
      if (!cs.contains(getCharacters()[i])) {
        al.add(new Integer(getCharacters()[i]));
      }
    }
    return new GenericCharacterSet(getName(), al);
  }
}
