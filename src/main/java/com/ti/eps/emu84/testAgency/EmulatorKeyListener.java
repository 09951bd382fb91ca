package com.ti.eps.emu84.testAgency;

import com.ti.eps.emu.TIEmulatorKey;

import java.util.EventListener;

/**
 * Told of every emulator key that a pane of an EmulatorComponent has pressed.
 */
public interface EmulatorKeyListener extends EventListener {

    void keyPressed(TIEmulatorKey key);
}
