/*
 * Provides the base for tab panels. It finds the enclosing window and sends each profile read or
 * write either to the ProfileManager's alternate property set or to its normal one, chosen by
 * m_usingAltProfile.
 */
package com.ti.eps.cat.app.dialogComponents;

import com.ti.eps.util.profiles.ProfileManager;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JPanel;

public class TabPanel extends JPanel 
{
	/**
	 * Taken when the panel is constructed, so the ProfileManager instance must already exist.
	 */
	private ProfileManager m_pmgr = ProfileManager.getInstance();
	protected boolean m_usingAltProfile = false;
	
    /**
     * Walks up the parent chain; the panel must already be inside a Window, or the walk reaches
     * null and getParent fails.
     */
    public Window getWindow()
    {
        Component c = this;
        while (!(c instanceof Window))
            c = c.getParent();
        return (Window)c;
    }

	/**
	 * Each setProperty overload picks the target profile with the same flag test.
	 */
	protected void setProperty(UserProperty key, String val) 
	{
    	if (m_usingAltProfile)
    		m_pmgr.setAltProperty(key, val);
    	else
    		m_pmgr.setProperty(key, val);
    }

    protected void setProperty(UserProperty key, int val) 
	{
    	if (m_usingAltProfile)
    		m_pmgr.setAltProperty(key, val);
    	else
    		m_pmgr.setProperty(key, val);
    }
    
    protected void setProperty(String key, String val) 
	{
    	if (m_usingAltProfile)
    		m_pmgr.setAltProperty(key, val);
    	else
    		m_pmgr.setProperty(key, val);
    }
    
	protected void setProperty(String key, boolean val) 
	{
    	if (m_usingAltProfile)
    		m_pmgr.setAltProperty(key, val);
    	else
    		m_pmgr.setProperty(key, val);
    }
	
	protected void setProperty(UserProperty key, boolean val) 
	{
    	if (m_usingAltProfile)
    		m_pmgr.setAltProperty(key, val);
    	else
    		m_pmgr.setProperty(key, val);
    }

	/**
	 * Returns whatever the chosen profile gives, which may be null; callers such as loadProperties
	 * handle null.
	 */
	protected String getProperty(UserProperty key) 
	{
    	String s;
    	
    	if (m_usingAltProfile)
    		s = m_pmgr.getAltProperty(key);
    	else
    		s = m_pmgr.getProperty(key);
    	
		return s;
    }

	protected String getProperty(String key) 
	{
    	String s;
    	
    	if (m_usingAltProfile)
    		s = m_pmgr.getAltProperty(key);
    	else
    		s = m_pmgr.getProperty(key);
    	
		return s;
    }
    
    
}
