package com.ti.datamodel.xcomponent.v1;

import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;

/**
 * Abstract over the actual creation of the XML objects, to allow
 * simple, configurable switching between equivalent implementations 
 * of the schema.
 */
public interface IFactory 
{
	/**
	 * Each element type has a no-argument form that returns an empty object and a stream form that
	 * builds one from XML, failing with UnmarshalException.
	 */
	IXString createXString();
	IXString createXString(InputStream xml) throws UnmarshalException;

	IXDialog createXDialog();
	IXDialog createXDialog(InputStream xml) throws UnmarshalException;

	IXMainFrame createXMainFrame();
	IXMainFrame createXMainFrame(InputStream xml) throws UnmarshalException;

	IXLabel createXLabel();
	IXLabel createXLabel(InputStream xml) throws UnmarshalException;

	IXAction createXAction();
	IXAction createXAction(InputStream xml) throws UnmarshalException;

	IXMenu createXMenu();
	IXMenu createXMenu(InputStream xml) throws UnmarshalException;

}
