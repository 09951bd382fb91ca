/*
 * Copies its label and long description into fields of its own. It has no doActionPerformed
 * override, so firing it runs only the base class behaviour.
 */
package com.ti.eps.cat.app.applicationState.actions;

import com.ti.eps.cat.app.applicationState.ApplicationState;
import com.ti.eps.util.actions.MnemonicInfo;

import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ViewToolBarAction  extends BaseApplicationAction
{
    /**
     * The label passed to the constructor, kept with package visibility.
     */
    String toolbarName;
    /**
     * The long description passed to the constructor, kept with package visibility.
     */
    String desc;
    public ViewToolBarAction( final ApplicationState as,
                              final String           label,
                              final Icon             smallIcon,
                              Icon                   mediumIcon,
                              final String           longDescription,
                              final KeyStroke        accelerator,
                              final MnemonicInfo     mnemonic)
   {
      super(as,
            label,
            smallIcon,
            mediumIcon,
            longDescription,
            accelerator,
            mnemonic);
      toolbarName = label;
      desc = longDescription;

   }

}
