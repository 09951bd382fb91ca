package com.ti.eps.cat.app;

import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.nav.sdk.view.NavAppFrame;
import com.ti.nav.sdk.view.NavAppJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * This class is used for launching the Authoring Tool within an instance of the NAV
 * client.
 */
public class AuthoringToolLauncher
{
	 /**
	   * The single shared instance of the Authoring Tool, created on first launch.
	   */
	  private static ApplicationMain m_authoringToolMain = null;

	  /**
	   * Protected constructor; use the static method launchAuthoringTool.
	   */
	  protected AuthoringToolLauncher() {}

	  /**
	   * Launches the Authoring Tool.  If the authoring tool has already been created, the
	   * existing instance is reused.
	   *
	   * @param appFrame the frame within which this instance of the Authoring Tool will run.
	   * @param  ddm           the source DocumentModel.
	   * @param  options       a Map of options; currently ignored.
	   */
	  public static void launchAuthoringTool(NavAppFrame appFrame, DocumentDataModel ddm, Map options) 
	  {
	    if (m_authoringToolMain == null) 
	    {
	    	m_authoringToolMain = new ApplicationMain(appFrame, false,
	          false, false, null);
	    }
     
	    m_authoringToolMain.loadDocument(ddm); 
	    m_authoringToolMain.showApplication(true);
	    
	  }
  
  
	  /**
	   * Test method.
	   * @param args
	   */
	  public static  void main(String[] args)
	  {
	  	try
	    {  		
		    NavAppFrame appFrame = new NavAppJFrame();
		    m_authoringToolMain = new ApplicationMain(appFrame, false,false, false, null);
		
			final AuthoringDocument document = AuthoringDocument.load(new File("c:\\temp\\R11.edc"),null);
			final DocumentDataModel ddm =(DocumentDataModel) document.getDataModel();
		
			JFrame frame = new JFrame();
		    JButton button = new JButton("Launch");
		    button.addActionListener(new ActionListener()
			{
		    	public void actionPerformed(ActionEvent ae)
				{		
					launchAuthoringTool(appFrame,ddm,null);
				}
			});
	
		    frame.getContentPane().add(button);          
		    frame.pack();
		    frame.show();
	    }
	    catch(Exception e)
	    {	     	
	    	e.printStackTrace();
	    	
	    }
	  }	
}
