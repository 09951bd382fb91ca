/*
 * Listener with one callback that receives an AuthorableChangeEvent.
 */
package com.ti.eps.cat.app.authorable;

import java.util.EventListener;

public interface AuthorableChangeListener extends EventListener {
    public void authorableValueChanged(AuthorableChangeEvent evt);
}
