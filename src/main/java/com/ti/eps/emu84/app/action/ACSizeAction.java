/*
 * A menu action that switches the emulator pane to a named size, fixed when the action is
 * constructed.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ACSizeAction extends ACAction
{
     
     protected ApplicationMainForm main = null;
     protected String m_sizeName;
  public ACSizeAction(String actionId, String sizeName, ApplicationMainForm main, JFrame parent) 
  {
    super( actionId, ResourceManagement.getAPP_NAME(), parent );
    m_sizeName = sizeName;
    this.main = main;
  }

  /** Process action triggered event.      
      @param e Event information. */
  public void action (ActionEvent e) 
  {
    // The size name, not the action id, picks the pane, so several ids may map to the same size.
    main.setEmuPane( m_sizeName );
    
  }
}
