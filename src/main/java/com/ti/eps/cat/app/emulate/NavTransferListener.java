package com.ti.eps.cat.app.emulate;

import java.util.EventListener;

/**
 * An interface for clients interested in the end result of an
 * nav transfer process.
 */
public interface NavTransferListener extends EventListener
{
    /**
     * Called by NavTransfer after the transfer finishes; the event's source is the worker.
     */
    public void onCompletion(NavTransferEvent e);
}
