/*
 * Opens the help file. Each call builds a path from the java.library.path system property and the
 * Help.Filepath resource string, then passes it to Help.launchAndBrowse.
 */
package com.ti.eps.emu84.app.action;

import com.ti.eps.actioncomponent.ACAction;
import com.ti.eps.emu84.app.Help;
import com.ti.eps.emu84.app.ResourceManagement;
import com.ti.util.Logger;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * 84 Plus Application "Help" action.
 */
public class HelpAction extends ACAction
{
    private static final Logger LOG;
    protected static final String ACTIONID="Help";

    public HelpAction(JFrame parentFrame)
    {
        super(ACTIONID, ResourceManagement.getAPP_NAME(), parentFrame);
    }

    public void action(ActionEvent e)
    {
        // Plain concatenation inserts no separator, so the resource value must supply it; for
        // example, a property of /opt/emu and a resource of /help/index.htm give
        // /opt/emu/help/index.htm.
        String helpPathName = System.getProperty("java.library.path") +
                ResourceManagement.getResources().getString("Help.Filepath");
        Help.launchAndBrowse( helpPathName);
    }

    static Class logClass;
    static
    {
        Class c = logClass == null ? logClass = getClass("com.ti.eps.emu84.app.action.CloseAction") : logClass;
        LOG = Logger.getInstance(c);
    }

    static Class getClass(String name)
    {
        try { return Class.forName(name); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

}
