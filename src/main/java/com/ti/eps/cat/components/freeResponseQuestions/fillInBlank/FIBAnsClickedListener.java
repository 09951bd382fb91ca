/*
 * Listener interface whose single method, fibAnsChanged, receives a FIBAnsClickedEvent.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import java.util.EventListener;

public interface FIBAnsClickedListener extends EventListener {

    public void fibAnsChanged(FIBAnsClickedEvent event);
}
