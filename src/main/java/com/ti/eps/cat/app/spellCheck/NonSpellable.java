package com.ti.eps.cat.app.spellCheck;

/**
 * Any components implementing this interface are not spellable.
 */
public interface NonSpellable {
}
