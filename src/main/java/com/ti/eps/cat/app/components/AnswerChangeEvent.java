package com.ti.eps.cat.app.components;

import java.util.EventObject;

/** Event to show that an answer has been changed. In particular, this event
   lets other components know if this answer has a correct choice.
 */
public class AnswerChangeEvent extends EventObject {

   /**
    * <code>true</code> if this answer has one or more correct choices.
    */
   protected boolean m_hasCorrectAnswer;

   /**
    * Creates an AnswerChangeEvent ojbect.
    *
    * @param source The object on which the event occurred.
    * @param hasCorrectAnswer the flag to determine if the answer has a correct choice
    */
   public AnswerChangeEvent(Object source, boolean hasCorrectAnswer) {
      super(source);
      // The flag is fixed when the event is built and has no setter, so every listener sees the
      // same correctness value.
      m_hasCorrectAnswer = hasCorrectAnswer;
   }

   /**
    * Returns <code>true</code> if this answer has a correct choice, and <code>false</code>
    * if this answer has no correct choice.
    *
    * @return <code>true</code> if as least one correct choice is set.
    */
   public boolean hasCorrectAnswer() {
      return m_hasCorrectAnswer;
   }
}
