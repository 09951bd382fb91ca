package com.ti.eps.cat.app.components;

import java.util.EventListener;

/** Event listener interface for answer events.
*/
public interface AnswerListener extends EventListener {

   /**
    * Invoked when the component changes the correctness of its answer.
    *
    * @param e The event change object.
    */
   public void answerChanged(AnswerChangeEvent e);
}
