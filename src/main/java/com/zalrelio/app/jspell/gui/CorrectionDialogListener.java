package com.zalrelio.app.jspell.gui;

import java.util.EventListener;

/**
 * Notified when Finish is pressed or the window is closed.
 */
public interface CorrectionDialogListener extends EventListener {

    /** The end of the dialog was reached */
    public void dialogFinished( CorrectionDialogEvent e );
}
