package com.ti.eps.cat.app.emulate;

import java.util.EventObject;

/**
 * An event to deliver the results of the emulation to clients.
 */
public class EmulateEvent extends EventObject
{
	/** Emulation completed successfully. */
	public static final int STATE_OK = 0;
	/** Emulation completed with an error. */
	public static final int STATE_ERROR = 1;
	
	/**
	 * Defaults to 0, which is STATE_OK, until setCompletionState is called.
	 */
	private int state;

    public EmulateEvent(Object source)
    {
        super(source);
    }
    
    /**
     * Set the completion state of the emulation.
     */
    public void setCompletionState(int state)
    {
    	this.state = state;
    }
    
    /**
     * Get the completion state of the emulation.
     */
    public int getCompletionState()
    {
    	return state;
    }
}
