/*
 * Action with no behaviour of its own: it passes its label, icons, description, accelerator and
 * mnemonic to BaseApplicationAction and overrides nothing.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class DummyAction extends BaseApplicationAction
{
  public DummyAction(ApplicationState as,
                     String label, 
                     Icon smallIcon,
                     Icon mediumIcon, 
                     String longDescription,
                     KeyStroke accelerator, MnemonicInfo mnemonic)
 {
  super(as, label, smallIcon, mediumIcon, longDescription, accelerator,mnemonic);
 }
}
