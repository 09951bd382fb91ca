/*
 * Builds the adapter implementations of the component interfaces, either empty or parsed from an
 * XML stream. Each no-argument create method returns a new object with no properties set. Each
 * stream overload passes the stream to that class's static unmarshal. For XAction, that method
 * reads the root element's attributes and throws UnmarshalException when the root tag is not
 * XAction. initialize registers only XMainFrame with BinderFactory under NAMESPACE.
 */
package com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1;

import com.ti.datamodel.xcomponent.v1.IFactory;
import com.ti.datamodel.xcomponent.v1.IXAction;
import com.ti.datamodel.xcomponent.v1.IXDialog;
import com.ti.datamodel.xcomponent.v1.IXLabel;
import com.ti.datamodel.xcomponent.v1.IXMainFrame;
import com.ti.datamodel.xcomponent.v1.IXMenu;
import com.ti.datamodel.xcomponent.v1.IXString;
import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;

/**
 * Abstract over the actual creation of the XML objects, to allow
 * simple, configurable switching between equivalent implementations 
 * of the schema.
 */
public class Factory implements IFactory 
{
	/**
	 * Same string XAction uses as its marshalling namespace.
	 */
	public static final String NAMESPACE = "http://education.ti.com/XComponent/";
	
	public Factory()
	{
	}
	
	public IXString createXString()
	{
		return new XString();
	}
	
	public IXString createXString(InputStream xml) throws UnmarshalException
	{
		return XString.unmarshal(xml);
	}

	public IXDialog createXDialog()
	{
		return new XDialog();
	}
	
	public IXDialog createXDialog(InputStream xml) throws UnmarshalException
	{
		return XDialog.unmarshal(xml);
	}

	public IXMainFrame createXMainFrame()
	{
		return new XMainFrame();
	}
	
	public IXMainFrame createXMainFrame(InputStream xml) throws UnmarshalException
	{
		return XMainFrame.unmarshal(xml);
	}
	
	public IXLabel createXLabel()
	{
		return new XLabel();
	}
	
	public IXLabel createXLabel(InputStream xml) throws UnmarshalException
	{
		return XLabel.unmarshal(xml);
	}

	public IXAction createXAction()
	{
		return new XAction();
	}
	
	public IXAction createXAction(InputStream xml) throws UnmarshalException
	{
		// An absent or empty attribute stays null here, so an action whose text was set to ""
		// comes back with null text.
		return XAction.unmarshal(xml);
	}

	public IXMenu createXMenu()
	{
		return new XMenu();
	}
	
	public IXMenu createXMenu(InputStream xml) throws UnmarshalException
	{
		return XMenu.unmarshal(xml);
	}

	/**
	 * Registers the XMainFrame class with the BinderFactory
	 * under this factory's namespace.
	 */
    public static void initialize()
    {
    	// Nothing in this class calls this method, so callers must do so themselves.
    	BinderFactory.register(NAMESPACE, "XMainFrame", XMainFrame.class);
    }
	
}
