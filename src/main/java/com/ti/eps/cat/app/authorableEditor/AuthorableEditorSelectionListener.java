package com.ti.eps.cat.app.authorableEditor;

import java.util.EventListener;

/**
 * AuthorableEditorSelectionListener is notified when the selection of Authorable
 * components in an editor changes
 */

public interface AuthorableEditorSelectionListener extends EventListener {

  /**
   * Called on every selection update, with the most recently added listener first.
   */
  void valueChanged(AuthorableSelectionEvent e);

}
