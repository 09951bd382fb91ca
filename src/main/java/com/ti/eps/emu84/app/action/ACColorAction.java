/*
 * A menu action that sets the emulator face colour, using its own action id as the colour name.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.IApplicationMain;
import com.ti.eps.emu84.app.ResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ACColorAction extends ACAction
{
      protected IApplicationMain main = null;
 

  public ACColorAction( String actionId, IApplicationMain main, JFrame parent) {
    super(actionId, ResourceManagement.getAPP_NAME(), parent);
    this.main = main;
  }
  

  /** Process action triggered event.      
      @param e Event information. */
  public void action (ActionEvent e) {
      // The action id is passed straight through, so each colour needs its own instance created
      // with that colour's id.
      main.getEmuPane().setFaceColor(this.getActionId());
  }
}
