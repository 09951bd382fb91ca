package com.ti.eps.cat.app.emulate;

import java.util.EventObject;

/**
 * An event to deliver the results of the nav transfer to clients.
 */
public class NavTransferEvent extends EventObject
{
	/** Nav transfer completed successfully. */
	public static final int STATE_OK = 0;
	/** Nav transfer completed with an error. */
	public static final int STATE_ERROR = 1;
    /** Nav transfer not implemented on this platform. */
	public static final int STATE_NOT_IMPLEMENTED = 2;
	
    /**
     * Holds a STATE_ constant and defaults to 0 (STATE_OK). NavTransfer sets STATE_NOT_IMPLEMENTED
     * when the library returns 33.
     */
    private int state;

    public NavTransferEvent(Object source)
    {
        super(source);
    }
    
    /**
     * Set the completion state of the nav transfer.
     */
    public void setCompletionState(int state)
    {
    	this.state = state;
    }
    
    /**
     * Get the completion state of the nav transfer.
     */
    public int getCompletionState()
    {
    	return state;
    }
}
