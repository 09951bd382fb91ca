package com.ti.eps.cat.app.authoringDocument;

import java.util.EventListener;

/**
 * The event passed to onDialogClose carries the close code, spelling action and error details.
 */
public interface CustomizerDialogListener extends EventListener
{
	/**
	 * Method called when the dialog closes.
	 * @param event the event information related to the dialog closing.
	 */
    public void onDialogClose(CustomizerDialogEvent event);

}
