package com.ti.eps.cat.app.spellCheck;

/**
 * Any class implementing this interface has spellable text items.
 */
public interface SpellableText {
  /**
   * Words come back as a mutable StringBuffer rather than a String.
   */
  public StringBuffer getSpellableWords();
}
