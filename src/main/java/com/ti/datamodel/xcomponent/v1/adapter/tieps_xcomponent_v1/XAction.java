package com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1;

import com.ti.datamodel.xcomponent.v1.IXAction;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Binds the XAction element. Every property is a string stored as an XML attribute, and the
 * element has no children of its own.
 */
public class XAction
	extends MarshallableObject
	implements  IXAction, 
				java.lang.Cloneable, 
				Serializable
{
	private String _LargeIconPath;
	private String _ActionClass;
	private String _Text;
	private String _SmallIconPath;
	private String _Mnemonic;
	private String _Accelerator;
	private String _ToolTipText;
	private String _MediumIconPath;
	private String _Id;

	/**
	 * Must stay equal to Factory.NAMESPACE, because marshal looks up the element prefix using this
	 * value.
	 */
	private static final String NAMESPACE = "http://education.ti.com/XComponent/";
	public static final String TAG = "XAction";

	/** For logging */
	private static final Logger LOG = Logger.getLogger(XAction.class.getName());
	
	public XAction()
	{
		super();
	}

	/**
		Gets the value of the largeIconPath property.
		@return string
	*/
	public String getLargeIconPath()
	{
		return _LargeIconPath;
	}

	/**
		Sets the value of the largeIconPath property.
		@param largeIconPath string
	*/
	public void setLargeIconPath(String largeIconPath)
	{
		this._LargeIconPath = largeIconPath;
	}

	/**
		Gets the value of the actionClass property.
		@return string
	*/
	public String getActionClass()
	{
		return _ActionClass;
	}

	/**
		Sets the value of the actionClass property.
		@param actionClass string
	*/
	public void setActionClass(String actionClass)
	{
		this._ActionClass = actionClass;
	}

	/**
		Gets the value of the text property.
		@return string
	*/
	public String getText()
	{
		return _Text;
	}

	/**
		Sets the value of the text property.
		@param text string
	*/
	public void setText(String text)
	{
		this._Text = text;
	}

	/**
		Gets the value of the smallIconPath property.
		@return string
	*/
	public String getSmallIconPath()
	{
		return _SmallIconPath;
	}

	/**
		Sets the value of the smallIconPath property.
		@param smallIconPath string
	*/
	public void setSmallIconPath(String smallIconPath)
	{
		this._SmallIconPath = smallIconPath;
	}

	/**
		Gets the value of the mnemonic property.
		@return string
	*/
	public String getMnemonic()
	{
		return _Mnemonic;
	}

	/**
		Sets the value of the mnemonic property.
		@param mnemonic string
	*/
	public void setMnemonic(String mnemonic)
	{
		this._Mnemonic = mnemonic;
	}

	/**
		Gets the value of the accelerator property.
		@return string
	*/
	public String getAccelerator()
	{
		return _Accelerator;
	}

	/**
		Sets the value of the accelerator property.
		@param accelerator string
	*/
	public void setAccelerator(String accelerator)
	{
		this._Accelerator = accelerator;
	}

	/**
		Gets the value of the toolTipText property.
		@return string
	*/
	public String getToolTipText()
	{
		return _ToolTipText;
	}

	/**
		Sets the value of the toolTipText property.
		@param toolTipText string
	*/
	public void setToolTipText(String toolTipText)
	{
		this._ToolTipText = toolTipText;
	}

	/**
		Gets the value of the mediumIconPath property.
		@return string
	*/
	public String getMediumIconPath()
	{
		return _MediumIconPath;
	}

	/**
		Sets the value of the mediumIconPath property.
		@param mediumIconPath string
	*/
	public void setMediumIconPath(String mediumIconPath)
	{
		this._MediumIconPath = mediumIconPath;
	}

	/**
		Gets the value of the id property.
		@return string
	*/
	public String getId()
	{
		return _Id;
	}

	/**
		Sets the value of the id property.
		@param id string
	*/
	public void setId(String id)
	{
		this._Id = id;
	}

	public String namespace()
	{
		return NAMESPACE;
	}

	/**
	 * Nothing is checked here; any attribute may be null.
	 */
	public void validateThis()
	throws LocalValidationException
	{
	}

	/**
	 * The element has no children, so there is nothing to walk during structural validation.
	 */
	public void validate(Validator validator)
	throws StructureValidationException
	{
	}

	public void marshal(Marshaller marshaller)
	throws IOException
	{
		XMLWriter w = marshaller.writer();
		// The prefix is not fixed. It is taken from whatever mapping the marshaller holds for
		// NAMESPACE.
		String pfx = marshaller.getNamespacePrefix(NAMESPACE);

		w.start(pfx, TAG);
		// A null field produces no attribute at all. This is what lets unmarshal leave unset
		// properties null.
		if(_LargeIconPath != null) w.attribute("largeIconPath", _LargeIconPath.toString());
		if(_ActionClass != null) w.attribute("actionClass", _ActionClass.toString());
		if(_Text != null) w.attribute("text", _Text.toString());
		if(_SmallIconPath != null) w.attribute("smallIconPath", _SmallIconPath.toString());
		if(_Mnemonic != null) w.attribute("mnemonic", _Mnemonic.toString());
		if(_Accelerator != null) w.attribute("accelerator", _Accelerator.toString());
		if(_ToolTipText != null) w.attribute("toolTipText", _ToolTipText.toString());
		if(_MediumIconPath != null) w.attribute("mediumIconPath", _MediumIconPath.toString());
		if(_Id != null) w.attribute("id", _Id.toString());
		w.end(pfx, TAG);
	}

	public void unmarshal(Unmarshaller unmarshaller)
	throws UnmarshalException
	{
		Element r = unmarshaller.getRootElement();
		// Only the local name is compared; the element's namespace is not checked against
		// NAMESPACE.
		if(!XAction.TAG.equals(r.getLocalName()))
		{
			throw new UnmarshalException("Expected "+XAction.TAG+" element "
			+"and got '"+r.getLocalName()+"' instead");
		}

		String s;

		s = r.getAttribute("largeIconPath");
		// The DOM getAttribute method returns an empty string for a missing attribute, so this
		// length test treats missing and empty alike. In both cases the field keeps its previous
		// value, which is null on a fresh object. For example, text="" is read back as a null
		// text, not an empty one.
		if(s != null && s.length() > 0)
		{
			// The same check repeats for each attribute below. Each one is independent, so the
			// order of the attributes in the XML does not matter.
			_LargeIconPath = new String(s);
		}

		s = r.getAttribute("actionClass");
		if(s != null && s.length() > 0)
		{
			_ActionClass = new String(s);
		}

		s = r.getAttribute("text");
		if(s != null && s.length() > 0)
		{
			_Text = new String(s);
		}

		s = r.getAttribute("smallIconPath");
		if(s != null && s.length() > 0)
		{
			_SmallIconPath = new String(s);
		}

		s = r.getAttribute("mnemonic");
		if(s != null && s.length() > 0)
		{
			_Mnemonic = new String(s);
		}

		s = r.getAttribute("accelerator");
		if(s != null && s.length() > 0)
		{
			_Accelerator = new String(s);
		}

		s = r.getAttribute("toolTipText");
		if(s != null && s.length() > 0)
		{
			_ToolTipText = new String(s);
		}

		s = r.getAttribute("mediumIconPath");
		if(s != null && s.length() > 0)
		{
			_MediumIconPath = new String(s);
		}

		s = r.getAttribute("id");
		if(s != null && s.length() > 0)
		{
			_Id = new String(s);
		}

		if(!r.hasChildNodes()) return;

		NodeList nl = r.getChildNodes();
		int len = nl.getLength();
	}

	/**
	 * Starts from a fresh object, so every attribute absent from the XML stays null. Throws
	 * UnmarshalException when the root element is not XAction.
	 */
	public static XAction unmarshal(InputStream is)
	throws UnmarshalException
	{
		XAction obj = new XAction();
		obj.unmarshal(new Unmarshaller(is));
		return obj;
	}

	public int hashCode()
	{
		return super.hashCode();
	}
}
