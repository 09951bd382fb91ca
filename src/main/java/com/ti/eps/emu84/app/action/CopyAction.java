package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.ApplicationMainForm;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.eps.emu84.app.ScriptEditorWnd;
import com.ti.util.Logger;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.text.DefaultEditorKit;

/*************************************************************************

	Defines actions performed by the main application.

*************************************************************************/
public class CopyAction extends ACAction
{
	private static final Logger LOG = Logger.getInstance(CloseAction.class);
	/**
		Defines the actionid for this class, used for lookup of 
		resource id for each of the LABEL, HELPDESC and TOOLTIP
		text.
	**/
	protected static final String ACTIONID = "Copy";
	protected ScriptEditorWnd editor = null;
	protected ApplicationMainForm main = null;

	/*************************************************************************

		Constructor

			@param parent	Frame owning this action
			@param main	Main application form
			@param editor	Script editor window

	*************************************************************************/
	public CopyAction(JFrame parent, ApplicationMainForm main, ScriptEditorWnd editor)
	{
		super(ACTIONID, ResourceManagement.getAPP_NAME(), parent);
		this.editor = editor;
		this.main = main;
	}

	/***************************************************************************

		Get whatever currently is selected and copy it onto the
		global paste buffer.

	**************************************************************************/
	public void action(ActionEvent e)
	{
		try{
			parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// Swing's editor-kit copy acts on the event source if it is a text component,
			// otherwise on the focused one, and puts the selection on the system clipboard.
			ActionListener a = new DefaultEditorKit.CopyAction();
			a.actionPerformed(e);

			if(editor != null)
			{
				// Puts focus back into the script editor after copying from the menu.
				editor.getScriptEditor().requestFocus();
			}
		}catch(OutOfMemoryError t){
			System.out.println("In CopyAction: "+t+" OCCURED!!!!!!!!!!!!!!!!!!!");
		}finally{
			parentFrame.setCursor(Cursor.getDefaultCursor());
		}
	}

};
