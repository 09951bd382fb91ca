/*
 * Carries the end of a spell check from SpellChecker to its listeners, with an errors flag and an
 * operation code that tells a dialog finish apart from a parse completion.
 */
package com.ti.eps.cat.app.spellCheck;

import java.util.EventObject;

/**
 *  Event sent to SpellCheckerListeners when spell checking completes.
 */
public class SpellCheckerEvent extends EventObject {
  
  public static final int OPERATION_UNKNOWN = 0;
  public static final int OPERATION_FINISH = 1;
  
  boolean errors = false;
  int operation = OPERATION_UNKNOWN;


  public SpellCheckerEvent(java.lang.Object source) {
    super(source);
  }
  public void setErrors(boolean b) {
    errors = b;
  }

  public boolean getErrors() {
    return errors;
  }
  public void setOperation(int op) {
    operation = op;
  }

  public int getOperation() {
    return operation;
  }
}
