package com.ti.eps.cat.app.reporting;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * ResourceBundle holding the report title, falling back to a default bundle
 */
public class ReportResourceBundle extends ResourceBundle{
	private String m_reportTitle = "";
	private Vector keys;
	private ResourceBundle defaultBundle=null;
	
	/**  List of Keys
	*/
	public ReportResourceBundle (){
		keys = new Vector();
		keys.add ("title");
	}
	
	public void setDefaultBundle(ResourceBundle rb){
		defaultBundle = rb;
	}
	/** Returns the value for the given key
	@param key	The index key for the desired value
	*/
	public Object handleGetObject(String key)
	{	
		// "title" is always answered here, even when the default bundle also defines it.
		if (key.equals("title")){
			return m_reportTitle;
		}
		else if (defaultBundle!=null){
			// Keys missing from the default bundle raise MissingResourceException there.
			return defaultBundle.getObject( key);
		}
		else{
			// Null makes ResourceBundle treat the key as missing.
			return null;
		}
	}
	
	/**  Implement required ResourceBundle method
	@return Enumeration of keys
	*/
	public Enumeration getKeys(){
		// Only "title" is listed; keys from the default bundle are not enumerated.
		return keys.elements();
	}
	public void setReportTitle (String title){
		m_reportTitle = title;
	}
}
