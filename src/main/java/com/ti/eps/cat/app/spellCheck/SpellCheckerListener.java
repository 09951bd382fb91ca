package com.ti.eps.cat.app.spellCheck;

import java.util.EventListener;

/**
 *  SpellCheckerListener is the listener interface for receiving
 * SpellCheckerEvents from the SpellChecker.
 */

public interface SpellCheckerListener 
    extends EventListener
  {

      /**
       * invoked when spelling is complete
       *
       * @param e the event to handle.
       */

      public void spellingComplete(SpellCheckerEvent e);

  }
