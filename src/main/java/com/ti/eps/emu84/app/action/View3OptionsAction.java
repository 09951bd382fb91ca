/*
 * Action with the id "View3Option" that asks the main form to open its View3 option dialog. When
 * it was built without a main form, triggering it does nothing.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class View3OptionsAction extends ACAction
{
  private static final Logger LOG = Logger.getInstance(AboutAction.class);
    
  protected static final String ACTIONID = "View3Option";
  
  protected ApplicationMainForm m_main;
 
  //////////////////////////////////////////////////////////////////////////
  // Constructor - View3OptionsAction
  //////////////////////////////////////////////////////////////////////////
  public View3OptionsAction(JFrame frame, ApplicationMainForm main)
  {
    super(ACTIONID, ResourceManagement.getAPP_NAME(), frame); 
    m_main = main;
  }

  //////////////////////////////////////////////////////////////////////////
  public void action(ActionEvent e)
  {
      // The main form may be null, and in that case the action does nothing.
      if(m_main != null)
      {
          m_main.showView3OptionDialog();
      }
  }
}
