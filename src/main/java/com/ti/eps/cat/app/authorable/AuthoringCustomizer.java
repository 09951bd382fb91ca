/*
 * A bean customizer that can also be switched into or out of interactive mode.
 */
package com.ti.eps.cat.app.authorable;

import java.beans.Customizer;

public interface AuthoringCustomizer extends Customizer {
  public void setInteractiveMode(boolean interactiveMode);

  public boolean getInteractiveMode();
}
