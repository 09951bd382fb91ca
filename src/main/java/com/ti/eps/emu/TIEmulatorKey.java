package com.ti.eps.emu;

/**
 * A key of a calculator emulator. The name that toString gives is the key's identifier: the
 * emulator core, action ids, resource keys and script files know the key by it, so it holds no
 * spaces.
 */
public interface TIEmulatorKey {

    /**
     * @return the key's identifier
     */
    String toString();

    /**
     * @return the key's code: row times ten plus column on the keypad, counted from the top left
     */
    int getKeyCode();
}
