/*
 * Event that adds nothing to EventObject; fibAnsChanged receives it, carrying only its source.
 */
package com.ti.eps.cat.components.freeResponseQuestions.fillInBlank;

import java.util.EventObject;

public class FIBAnsClickedEvent extends EventObject {

    public FIBAnsClickedEvent(Object source) {

        super(source);
    }
}
