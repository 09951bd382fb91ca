/*
 * Event carrying one of three completion codes. The state is 0, equal to STATE_OK, until
 * setCompletionState is called.
 */
package com.ti.eps.util.RuntimeparamWrapper;

import java.util.EventObject;

public class RuntimeparamEvent extends EventObject {
	
	public static final int STATE_OK = 0;
	public static final int STATE_ERROR = 1;
	public static final int STATE_CANCEL = 2;
	
    private int state;

    public RuntimeparamEvent(Object source){

    	super(source);
    }
	public void setCompletionState(int s) {
        state = s;		
	}
	
	public int getCompletionState() {
		return state;
	}
}
