package com.zalrelio.app.jspell.gui;

import java.util.EventObject;

/** The <CODE>CorrectionDialogEvent</CODE> represents an event that was
 * fired from a correction dialog.
 */
public class CorrectionDialogEvent extends EventObject {

    /**
     * The name stands as written.
     */
    public static final int OP_FINSHED = 1;

    /**
     * The dialog fires events without calling setOperation, so this stays 0 there.
     */
    int operation = 0;

    public CorrectionDialogEvent( Object source ) {
        super( source );
    }
    
    public void setOperation(int op) {
        operation = op;   
    }
    
    public int getOperation() {
        return operation;   
    }
}
