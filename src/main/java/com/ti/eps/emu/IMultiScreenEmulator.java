package com.ti.eps.emu;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * An emulator that plays key sequences on a copy of its state without changing the state itself,
 * and gives the screen each sequence ends on.
 */
public interface IMultiScreenEmulator {

    Dimension getScreenDimension();

    /**
     * Takes the copy of the current state that the next actions start from.
     * @return false if the copy could not be made
     */
    boolean PrepForNonPersistentActions();

    /**
     * @param keyNames the keys, by their names, that the action presses
     * @param resultScreen the screen that the keys are expected to end on
     * @return the handle of the action
     */
    long GetActionHandle(String[] keyNames, TIEmulatorScreenType resultScreen);

    void DoNonPersistentAction(long action, boolean bWait);

    BufferedImage GetNonPersistentActionScreen(long action);
}
