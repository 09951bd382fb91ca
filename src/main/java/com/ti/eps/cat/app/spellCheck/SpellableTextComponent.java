package com.ti.eps.cat.app.spellCheck;

/**
 * Any components implementing this interface have spellable text items.
 */
public interface SpellableTextComponent {
}
