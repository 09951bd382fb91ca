package com.ti.eps.cat.app.spellCheck;

import java.util.List;

/**
 * Any components implementing this interface have spellable text items.
 */
public interface SpellableComponent {
  /**
   * Raw List; this interface fixes no element type.
   */
  public List getSpellableItems();
}
