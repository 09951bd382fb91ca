package com.ti.eps.cat.app.emulate;

import java.util.EventListener;

/**
 * An interface for clients interested in the end result of an
 * emulation process.
 */
public interface EmulateListener extends EventListener
{
    /**
     * Receives the end result of an emulation; read getCompletionState() for the outcome.
     */
    public void onCompletion(EmulateEvent e);
}
