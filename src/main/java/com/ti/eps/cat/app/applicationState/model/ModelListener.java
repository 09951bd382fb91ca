/*
 * Callback for listeners told that an authoring document's model changed.
 */
package com.ti.eps.cat.app.applicationState.model;

import java.util.EventListener;

public interface ModelListener extends EventListener
{
	public void modelChanged( ModelChangeEvent evt );
}
