/*
 * A menu action that moves the script editor's play-speed slider to a fixed value chosen when the
 * action is built.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class ACPlaySpeedAction extends ACAction
{
      protected ScriptEditorWnd editor = null;
 
      protected int m_speed;
  public ACPlaySpeedAction(String actionId, int speed, ScriptEditorWnd editor, JFrame parent) 
  {
    super(actionId, ResourceManagement.getAPP_NAME(), parent);
    m_speed = speed;
    this.editor = editor;
  }

  /** Process action triggered event.      
      @param e Event information. */
  public void action (ActionEvent e) 
  {
	if( editor != null)
	{
		// Does nothing when no editor was supplied, so the action may be created before an editor
		// window exists.
		editor.setPlaySpeedSliderValue( this.m_speed );
	}
  }
}
