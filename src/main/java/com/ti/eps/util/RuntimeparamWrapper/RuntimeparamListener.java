package com.ti.eps.util.RuntimeparamWrapper;

import java.util.EventListener;

/**
 * Told by a RuntimeParam when its dialog closes, with the completion state in the event.
 */
public interface RuntimeparamListener extends EventListener {

	public void onCompletion(RuntimeparamEvent event);
}
