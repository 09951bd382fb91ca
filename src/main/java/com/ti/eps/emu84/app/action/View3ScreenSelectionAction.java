/*
 * Action that makes its View3Screen the selected screen in that screen's multi-screen view. Each
 * instance gets its own action id at construction, and triggering it first writes that inherited
 * actionId into the screen as its screen ID and then selects the screen.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.MultiScreenView;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.View3Screen;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class View3ScreenSelectionAction extends ACAction
{
  private View3Screen m_v3s;
  
  //////////////////////////////////////////////////////////////////////////
  // Constructor - View3ScreenSelectionAction
  //////////////////////////////////////////////////////////////////////////
  public View3ScreenSelectionAction(String actionId, View3Screen v3s, JFrame frame)
  {
    super(actionId, ResourceManagement.getAPP_NAME(), frame); 
    m_v3s = v3s;
  }

  //////////////////////////////////////////////////////////////////////////
  public void action(ActionEvent e)
  {
    // Nothing happens without a screen or while the screen has no multi-screen view.
    if(m_v3s == null)
        return;
    if(m_v3s.getMultiScreenView() == null)
        return;
    MultiScreenView msv = m_v3s.getMultiScreenView();
    // The screen ID is set before selectScreen runs, so the view sees the new ID when it selects
    // the screen.
    m_v3s.setScreenID(actionId);
    msv.selectScreen(m_v3s);
  }
}
