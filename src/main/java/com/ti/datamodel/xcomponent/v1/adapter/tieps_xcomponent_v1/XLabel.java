package com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1;

import com.ti.datamodel.xcomponent.v1.IXLabel;
import com.ti.xml.binder.marshal.XMLWriter;

import java.util.logging.Logger;

/**
 * Class XLabel.
 */
public class XLabel extends com.ti.xml.binder.bind.MarshallableObject
        implements
            IXLabel,
            Cloneable,
            java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _Text.
     */
    private java.lang.String _Text;

    /**
     * Field _Id.
     */
    private java.lang.String _Id;

    private static final java.lang.String NAMESPACE = "http://education.ti.com/XComponent/";

    public static final java.lang.String TAG = "XLabel";

    private static final Logger LOG = Logger.getLogger(XLabel.class.getName());      

    // ----------------/
    // - Constructors -/
    // ----------------/

    public XLabel() {
        super();
    } // end of constructor XLabel()

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'Id'.
     */
    @Override
    public String getId() {
        return this._Id;
    } // end of method getId()

    /**
     * Returns the value of field 'text'.
     * 
     * @return the value of field 'Text'.
     */
    @Override
    public String getText() {
        return this._Text;
    } // end of method getText()

    /**
     * @return namespace uri
     */
    public String namespace() {
        return NAMESPACE;
    } // end of method namespace()

    /**
     * Method marshal.
     * 
     * @param marshaller
     */
    public void marshal(com.ti.xml.binder.bind.Marshaller marshaller)
            throws java.io.IOException {
        XMLWriter _w = marshaller.writer();
        String _pfx = marshaller.getNamespacePrefix(NAMESPACE);
        
        _w.start(_pfx, TAG);
        // Each attribute is written only when non-null. Text comes before id, but attribute order
        // carries no meaning in XML, so readers look them up by name.
        if (this._Text != null) {
            _w.attribute("text", this._Text.toString());
        }
        if (this._Id != null) {
            _w.attribute("id", this._Id.toString());
        }
        // An XLabel is written as an element with no child content, holding only its attributes.
        _w.end(_pfx, TAG);
    } // end of method marshal()

    /**
     * Method validate.
     */
    public void validate(com.ti.xml.binder.bind.Validator validator)
            throws com.ti.xml.binder.bind.StructureValidationException {
    } // end of method validate()

    /**
     * Method validateThis.
     */
    public void validateThis()
            throws com.ti.xml.binder.bind.LocalValidationException {

    } // end of method validateThis()

    /**
     * Method unmarshal.
     * 
     * @param unmarshaller
     */
    public void unmarshal(com.ti.xml.binder.bind.Unmarshaller unmarshaller)
            throws com.ti.xml.binder.bind.UnmarshalException {
        org.w3c.dom.Element _element = unmarshaller.getRootElement();
        // Only the local name is checked; the element's namespace is not compared.
        if (!TAG.equals(_element.getLocalName()))
            throw new com.ti.xml.binder.bind.UnmarshalException(
                    "Expected XLabel element and got '"
                            + _element.getLocalName() + "' instead");
        String tmp = _element.getAttribute("text");
        // A missing text attribute and text="" both leave _Text unchanged. So setText("") marshals
        // as text="" but reads back as null.
        if (tmp != null && tmp.length() > 0) {
            this._Text = new String(tmp);
        }
        // id follows the same rule: an empty value counts as absent and leaves _Id unchanged.
        tmp = _element.getAttribute("id");
        if (tmp != null && tmp.length() > 0) {
            this._Id = new String(tmp);
        }
        int _i;
        org.w3c.dom.Node _child;
        if (_element.hasChildNodes()) {
            org.w3c.dom.NodeList _children;

            {
                _children = _element.getChildNodes();
                _i = 0;
                _child = null;
                int _numChildren = _children.getLength();
            }

        }
    } // end of method unmarshal()

    /**
     * Sets the value of field 'id'.
     * 
     * @param Id the value of field 'id'.
     */
    @Override
    public void setId(String Id) {
        this._Id = Id;
    } // end of method setId()

    /**
     * Sets the value of field 'text'.
     * 
     * @param Text the value of field 'text'.
     */
    @Override
    public void setText(String Text) {
        this._Text = Text;
    } // end of method setText()

    /**
     * Method unmarshal.
     * 
     * @param _inputStream
     */
    public static XLabel unmarshal(java.io.InputStream _inputStream)
            throws com.ti.xml.binder.bind.UnmarshalException {
        // Parses a whole stream whose root must be an XLabel element, otherwise UnmarshalException
        // is thrown.
        XLabel target = new XLabel();
        target.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(_inputStream));
        return target;
    } // end of method unmarshal()

    /**
     * Returns the hash code inherited from the superclass.
     * 
     * @return The hash code
     */
    public int hashCode() {
        // Uses the superclass hash code; text and id play no part in it here.
        return super.hashCode();
    } // end of method hashCode()

    /**
     * Resolves a class by name and turns the checked ClassNotFoundException into
     * NoClassDefFoundError, so callers need not catch a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
