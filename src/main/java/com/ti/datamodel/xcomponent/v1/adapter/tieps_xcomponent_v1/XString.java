package com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1;

import com.ti.datamodel.xcomponent.v1.IXString;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Binds the XString element, which has only the attributes text and id and no child elements.
 */
public class XString 
extends MarshallableObject
implements IXString, java.lang.Cloneable  , java.io.Serializable 
{
	
//----------------------------------------------------------------/
//- Class/Member Variables                                        -/
//----------------------------------------------------------------/

    /**
     * Field text
     **/
	    private String _Text;
    
	    /**
	     * Field id
	     **/
		    private String _Id;

		    
		    /**
		     * Used only for the output prefix and namespace(). Unmarshal matches the local name
		     * alone.
		     */
		    private static final String NAMESPACE = "http://education.ti.com/XComponent/";
		 
		    public static final String TAG = "XString";
		    
		    

		    /**
		     * The LOG
		     **/
			    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1.XString.class.getName());
//----------------/
//- Constructors -/
//----------------/

	public XString() {
		super();
	}
	
//-----------/
//- Methods -/
//-----------/

    /**
     * Returns the value of field _Text.
     *
     * @return the value of field _Text.
     **/
    public java.lang.String getText() {
        return this._Text;
    }

    /**
     * Sets the value of field _Text.
     *
     * @param _Text the value of field _Text.
     **/
    public void setText(java.lang.String _Text) {
        this._Text = _Text;
    }

    /**
     * Returns the value of field _Id.
     *
     * @return the value of field _Id.
     **/
    public java.lang.String getId() {
        return this._Id;
    }

    /**
     * Sets the value of field _Id.
     *
     * @param _Id the value of field _Id.
     **/
    public void setId(java.lang.String _Id) {
        this._Id = _Id;
    }

    public void validateThis()
    		throws com.ti.xml.binder.bind.LocalValidationException
    			{
    			}

	/**
	 * Implements the Marshallable.marshal operation
	 * 
	 * @param marshaller
	 *            the Marshaller to use.
	 * @exception java.io.IOException
	 *                if an IOException occurs
	 */
	public void marshal(final com.ti.xml.binder.bind.Marshaller marshaller)
			throws java.io.IOException {
		XMLWriter writer = marshaller.writer();
		String prefix = marshaller.getNamespacePrefix(NAMESPACE);
		writer.start(prefix, TAG);

		// Null is omitted. An empty string is written, but unmarshal reads "" as absent, so it
		// comes back as null.
		if (_Text != null) {
			writer.attribute("text", _Text.toString());
		}

		if (_Id != null) {
			writer.attribute("id", _Id.toString());
		}


		// The element is always written empty, with no children or text.
		writer.end(prefix, TAG);
	} //-- void marshal(com.ti.xml.binder.bind.Marshaller) 

    /**
     * Implements the unmarshal operation on
     * Unmarshallable
     *
     * @param unmarshaller
     * object that need to be
     * unmarshalled.
     **/
    public void unmarshal(final com.ti.xml.binder.bind.Unmarshaller
    unmarshaller)
    throws com.ti.xml.binder.bind.UnmarshalException {
       final Element rootElement = unmarshaller.getRootElement();
    
        // Compares the local name only. Without a namespace-aware DOM this is null and the check
        // always throws.
        if (!TAG.equals(rootElement.getLocalName())) {
            throw new com.ti.xml.binder.bind.UnmarshalException(
                    "Expected " + TAG + " element and got '" +
                    rootElement.getLocalName() + "' instead");
        }
        
        // Handle attributes
        String value = rootElement.getAttribute("text");
        // A missing attribute reads as "", so missing and empty both keep the previous value of an
        // object being reused.
        if (value != null && value.length() > 0) {
            _Text = new String(value);
        }
        
        value = rootElement.getAttribute("id");
        if (value != null && value.length() > 0) {
            _Id = new String(value);
        }
       
        if (rootElement.hasChildNodes()) {
            final NodeList nodes = rootElement.getChildNodes();
            final int length = nodes.getLength();
            Node contextNode = null;
            int nodeIndex = 0;
		}
    }


    /**
     * Implements the Validatable.validate operation.
     *
     * @param validator the validator to use to perform the validation.
     **/
    public void validate(final com.ti.xml.binder.bind.Validator validator)
    		throws com.ti.xml.binder.bind.StructureValidationException {
    }
    
	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param inStream
	 * @throws UnmarshalException
	 *  
	 */
	public static XString unmarshal(final InputStream inStream) throws 
	com.ti.xml.binder.bind.UnmarshalException
	{
		XString newObj = new XString();
		// Uses a fresh instance, so no earlier field values carry over.
		newObj.unmarshal(new Unmarshaller(inStream));
		return newObj;
	}


    /**
     * Returns the inherited hash code.
     * @return the hash code of this object.
     */
    public int hashCode() {
        return super.hashCode();
    }

    
	/**
	 * Method namespace
	 * 
	 * 
	 * 
	 * @return the namespace for this Marshallable
	 */
	public String namespace() {
		return NAMESPACE;
}
    
    
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrows as an Error so callers need no catch. Only the message is kept, not the
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
			    
}
