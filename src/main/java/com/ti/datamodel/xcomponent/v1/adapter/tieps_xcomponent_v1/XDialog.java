/*
 * Maps an XDialog XML element to and from an object that holds an optional id attribute and three
 * ordered child lists of XString, XLabel and XAction objects. marshal writes the start tag and the
 * id, then hands each child in the three lists, in that order, to the marshaller before closing
 * the tag. unmarshal does the reverse from a DOM element: it checks the tag name, reads id, then
 * walks the children once in the same XString, XLabel, XAction order, building each child through
 * its own unmarshal and a fresh Unmarshaller. The static unmarshal wraps this for an input stream.
 * The getters hand out the live lists, so changes callers make to them change what marshal writes.
 */
package com.ti.datamodel.xcomponent.v1.adapter.tieps_xcomponent_v1;

import com.ti.datamodel.xcomponent.v1.IXDialog;
import com.ti.xml.binder.marshal.XMLWriter;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class XDialog.
 */
public class XDialog extends com.ti.xml.binder.bind.MarshallableObject
        implements
            IXDialog,
            Cloneable,
            java.io.Serializable {
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field _Id.
     */
    private java.lang.String _Id;

    /**
     * Field _XString.
     */
    private java.util.List _XString = new ArrayList();

    /**
     * Field _XLabel.
     */
    private java.util.List _XLabel = new ArrayList();

    /**
     * Field _XAction.
     */
    private java.util.List _XAction = new ArrayList();

    /**
     * Used to look up the element prefix when marshalling and returned by namespace(); unmarshal
     * never checks it, since it compares only local names.
     */
    private static final java.lang.String NAMESPACE = "http://education.ti.com/XComponent/";

    /**
     * Local element name that marshal writes and unmarshal requires; a root element with any other
     * local name makes unmarshal throw.
     */
    public static final java.lang.String TAG = "XDialog";

    /**
     * Every message here is logged at FINEST, so the trace of the child walk appears only when
     * that level is enabled.
     */
    private static final Logger LOG = Logger.getLogger(XDialog.class.getName());

    // ----------------/
    // - Constructors -/
    // ----------------/

    public XDialog() {
        super();
    } // end of constructor XDialog()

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
        // Null until setId is called or unmarshal reads a non-empty id attribute.
        return this._Id;
    } // end of method getId()

    /**
     * Method getXAction.
     */
    public java.util.List getXAction() {
        // Returns the live list, not a copy, so items added through it are written by marshal;
        // marshal casts every item to MarshallableObject, so an item of any other type makes it
        // throw ClassCastException.
        return this._XAction;
    } // end of method getXAction()

    /**
     * Method getXLabel.
     */
    public java.util.List getXLabel() {
        // Live list, as with getXAction; its items are written between the XString and XAction
        // groups.
        return this._XLabel;
    } // end of method getXLabel()

    /**
     * Method getXString.
     */
    public java.util.List getXString() {
        // Live list, as with getXAction; its items are written first among the children.
        return this._XString;
    } // end of method getXString()

    /**
     * Method emptyXAction.
     */
    public void emptyXAction() {
        // Replaces the list instead of clearing it, so a list obtained earlier from getXAction
        // keeps its items but is no longer the one marshal writes or unmarshal fills.
        this._XAction = new ArrayList();

    } // end of method emptyXAction()

    /**
     * Method emptyXLabel.
     */
    public void emptyXLabel() {
        // Replaces the list, so references from getXLabel taken before this call become detached.
        this._XLabel = new ArrayList();

    } // end of method emptyXLabel()

    /**
     * Method emptyXString.
     */
    public void emptyXString() {
        // Replaces the list, so references from getXString taken before this call become detached.
        this._XString = new ArrayList();

    } // end of method emptyXString()

    /**
     * Method marshal.
     * 
     * @param marshaller
     */
    public void marshal(com.ti.xml.binder.bind.Marshaller marshaller)
            throws java.io.IOException {
        XMLWriter _w = marshaller.writer();
        // The prefix comes from the marshaller on each call, so the element takes whatever prefix
        // that marshaller maps to the namespace; start and end use the same value so the tags
        // match.
        String _pfx = marshaller.getNamespacePrefix(NAMESPACE);
        _w.start(_pfx, TAG);
        // A null id is left out rather than written as an empty attribute.
        if (this._Id != null) {
            _w.attribute("id", this._Id.toString());
        }
        LOG.finest("Marshalling Sequence (XString*, XLabel*, XAction*)");
        // Children are written XString first, then XLabel, then XAction, which is the order
        // unmarshal reads; writing the groups in another order would make unmarshal stop early and
        // leave later groups unread.
        java.util.Iterator iter = this._XString.iterator();
        while (iter.hasNext()) {
            // Each child writes its own element through the same marshaller, so the children share
            // its writer and prefix mapping.
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject) iter
                    .next());
        }
        iter = this._XLabel.iterator();
        while (iter.hasNext()) {
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject) iter
                    .next());
        }
        iter = this._XAction.iterator();
        while (iter.hasNext()) {
            marshaller.marshal((com.ti.xml.binder.bind.MarshallableObject) iter
                    .next());
        }
        // The end tag comes after all three lists, so every child is nested inside this element.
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
     * @return namespace uri
     */
    public String namespace() {
        return NAMESPACE;
    } // end of method namespace()

    /**
     * Method unmarshal.
     * 
     * @param unmarshaller
     */
    public void unmarshal(com.ti.xml.binder.bind.Unmarshaller unmarshaller)
            throws com.ti.xml.binder.bind.UnmarshalException {
        // For a nested dialog this is the XDialog element itself, because the parent builds a new
        // Unmarshaller rooted at it.
        org.w3c.dom.Element _element = unmarshaller.getRootElement();
        if (!TAG.equals(_element.getLocalName()))
            throw new com.ti.xml.binder.bind.UnmarshalException(
                    "Expected XDialog element and got '"
                            + _element.getLocalName() + "' instead");
        // DOM getAttribute gives an empty string when the attribute is absent, so an absent or
        // empty id leaves _Id as it was, including any value set earlier.
        String tmp = _element.getAttribute("id");
        if (tmp != null && tmp.length() > 0) {
            this._Id = new String(tmp);
        }
        // _i is the one cursor into the child list; each of the three loops below starts where the
        // previous one stopped, which is what enforces the XString, XLabel, XAction order.
        int _i, _j;
        org.w3c.dom.Node _child;
        org.w3c.dom.Node _caze;
        if (_element.hasChildNodes()) {
            org.w3c.dom.NodeList _children;

            {
                _children = _element.getChildNodes();
                _i = 0;
                _j = 0;
                _child = null;
                _caze = null;
                int _numChildren = _children.getLength();
                // The for loop that follows runs its body at most once, so each group is read in
                // one stretch and never revisited.
                LOG.finest("Unmarshalling Sequence (XString*, XLabel*, XAction*)");

                // single pass over the children: XString*, then XLabel*, then XAction*
                for (int _pass = 0; (_i < _numChildren) && (_pass < 1); _pass++) {
                    {
                        XString _temp;

                        // Example: children [whitespace, XString, XLabel, whitespace, XAction]
                        // make this loop skip index 0, add index 1 and stop at 2; the XLabel loop
                        // adds 2, skips 3 and stops at 4; the XAction loop adds 4 and ends with _i
                        // at 5.
                        _j = 0;

                        if (LOG.isLoggable(Level.FINEST))
                            LOG.finest("Entering element loop for XString at nodeIndex "
                                    + _i);

                        while ((_i < _numChildren)
                                && ((_child = _children.item(_i)) != null)) {

                            LOG.finest("Working on nodeIndex:" + _i
                                    + " type:" + _child.getNodeName()
                                    + " in XString*");

                            // Comments are stepped over in all three loops, so they may appear
                            // anywhere among the children.
                            if ((_child.getNodeType() == org.w3c.dom.Node.COMMENT_NODE)) {

                                LOG.finest("Found a comment node, skipping it");
                                _i++;
                                // trash comments
                                continue;
                            }
                            if ((_child.getNodeType() == org.w3c.dom.Node.TEXT_NODE)) {

                                _child.getNodeValue();

                                // Whitespace-only text, such as indentation between elements, is
                                // skipped; any other text stops this loop, and since the later
                                // loops stop on the same node, every remaining child is left
                                // unread without an exception.
                                if ("".equals(_child.getNodeValue().trim())) {
                                    _i++;
                                    continue;
                                } else {
                                    LOG.finest("Found an unexpected text node in the XString loop. Breaking out");
                                    break;
                                }
                            }
                            if ((_child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE)) {

                                // CDATA follows the same rule as text: blank sections are skipped
                                // and any other content stops the walk.
                                if ("".equals(_child.getNodeValue().trim())) {
                                    _i++;
                                    continue;
                                } else {
                                    LOG.finest("Found an unexpected CData node in the XString loop. Breaking out");
                                    break;
                                }
                            }

                            // Matching is by local name only, so an XString element in any
                            // namespace or with any prefix is accepted.
                            if (("XString".equals(_child.getLocalName()))) {
                                if (LOG.isLoggable(Level.FINEST))
                                    LOG.finest("Found a XString node at nodeIndex "
                                            + _i);

                                _caze = _child;
                                _temp = new XString();

                                // call children unmarshaller
                                unmarshaller = new com.ti.xml.binder.bind.Unmarshaller(
                                        (org.w3c.dom.Element) _caze);
                                // The parameter was just reassigned to an Unmarshaller rooted at
                                // the child, so the child's unmarshal sees its own element as root
                                // and applies its own tag check.
                                _temp.unmarshal(unmarshaller);
                                // Appends without clearing first, so unmarshalling into an object
                                // that already holds items adds to them.
                                this._XString.add(_temp);

                                _j++;
                                _i++;
                                continue;
                            }
                            LOG.finest("Found a '"
                                    + _child.getLocalName()
                                    + "' node inside the XString loop, breaking out");

                            // Any other element ends the XString group; _i stays on that element
                            // so the XLabel loop examines it next.
                            break;
                        }

                        if (LOG.isLoggable(Level.FINEST))
                            LOG.finest("Leaving element loop for XString at nodeIndex "
                                    + _i);

                    }

                    {
                        XLabel _temp;

                        _j = 0;

                        if (LOG.isLoggable(Level.FINEST))
                            LOG.finest("Entering element loop for XLabel at nodeIndex "
                                    + _i);

                        // Example of order: children [XLabel, XString] stop the XString loop at
                        // index 0, the XLabel is added here, then the XString at index 1 stops the
                        // XAction loop and is never read.
                        while ((_i < _numChildren)
                                && ((_child = _children.item(_i)) != null)) {

                            LOG.finest("Working on nodeIndex:" + _i
                                    + " type:" + _child.getNodeName()
                                    + " in XLabel*");

                            if ((_child.getNodeType() == org.w3c.dom.Node.COMMENT_NODE)) {

                                LOG.finest("Found a comment node, skipping it");
                                _i++;
                                // trash comments
                                continue;
                            }
                            if ((_child.getNodeType() == org.w3c.dom.Node.TEXT_NODE)) {

                                _child.getNodeValue();

                                if ("".equals(_child.getNodeValue().trim())) {
                                    _i++;
                                    continue;
                                } else {
                                    LOG.finest("Found an unexpected text node in the XLabel loop. Breaking out");
                                    break;
                                }
                            }
                            if ((_child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE)) {

                                if ("".equals(_child.getNodeValue().trim())) {
                                    _i++;
                                    continue;
                                } else {
                                    LOG.finest("Found an unexpected CData node in the XLabel loop. Breaking out");
                                    break;
                                }
                            }

                            // Compared against XLabel.TAG, the same name XLabel's own unmarshal
                            // requires, so the two checks cannot disagree.
                            if ((XLabel.TAG.equals(_child.getLocalName()))) {
                                if (LOG.isLoggable(Level.FINEST))
                                    LOG.finest("Found a XLabel node at nodeIndex "
                                            + _i);

                                _caze = _child;
                                _temp = new XLabel();

                                // call children unmarshaller
                                unmarshaller = new com.ti.xml.binder.bind.Unmarshaller(
                                        (org.w3c.dom.Element) _caze);
                                // XLabel reads its text and id attributes itself; any content
                                // inside the XLabel element is not turned into data.
                                _temp.unmarshal(unmarshaller);
                                this._XLabel.add(_temp);

                                _j++;
                                _i++;
                                continue;
                            }
                            LOG.finest("Found a '"
                                    + _child.getLocalName()
                                    + "' node inside the XLabel loop, breaking out");

                            break;
                        }

                        if (LOG.isLoggable(Level.FINEST))
                            LOG.finest("Leaving element loop for XLabel at nodeIndex "
                                    + _i);

                    }

                    {
                        XAction _temp;

                        _j = 0;

                        if (LOG.isLoggable(Level.FINEST))
                            LOG.finest("Entering element loop for XAction at nodeIndex "
                                    + _i);

                        while ((_i < _numChildren)
                                && ((_child = _children.item(_i)) != null)) {

                            LOG.finest("Working on nodeIndex:" + _i
                                    + " type:" + _child.getNodeName()
                                    + " in XAction*");

                            if ((_child.getNodeType() == org.w3c.dom.Node.COMMENT_NODE)) {

                                LOG.finest("Found a comment node, skipping it");
                                _i++;
                                // trash comments
                                continue;
                            }
                            if ((_child.getNodeType() == org.w3c.dom.Node.TEXT_NODE)) {

                                _child.getNodeValue();

                                if ("".equals(_child.getNodeValue().trim())) {
                                    _i++;
                                    continue;
                                } else {
                                    LOG.finest("Found an unexpected text node in the XAction loop. Breaking out");
                                    break;
                                }
                            }
                            if ((_child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE)) {

                                if ("".equals(_child.getNodeValue().trim())) {
                                    _i++;
                                    continue;
                                } else {
                                    LOG.finest("Found an unexpected CData node in the XAction loop. Breaking out");
                                    break;
                                }
                            }

                            // Last group of the walk; a match here advances _i just as in the two
                            // loops above.
                            if (("XAction".equals(_child.getLocalName()))) {
                                if (LOG.isLoggable(Level.FINEST))
                                    LOG.finest("Found a XAction node at nodeIndex "
                                            + _i);

                                _caze = _child;
                                _temp = new XAction();

                                // call children unmarshaller
                                unmarshaller = new com.ti.xml.binder.bind.Unmarshaller(
                                        (org.w3c.dom.Element) _caze);
                                // The child's unmarshal may throw UnmarshalException, which leaves
                                // the items read so far in this dialog's lists.
                                _temp.unmarshal(unmarshaller);
                                this._XAction.add(_temp);

                                _j++;
                                _i++;
                                continue;
                            }
                            LOG.finest("Found a '"
                                    + _child.getLocalName()
                                    + "' node inside the XAction loop, breaking out");

                            // An element that is not an XAction ends the walk; since the outer
                            // loop runs once, that element and everything after it are dropped
                            // without an exception.
                            break;
                        }

                        if (LOG.isLoggable(Level.FINEST))
                            LOG.finest("Leaving element loop for XAction at nodeIndex "
                                    + _i);

                    }
                }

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
        // Stores the value as given; setting null makes marshal leave out the id attribute.
        this._Id = Id;
    } // end of method setId()

    /**
     * Method unmarshal.
     * 
     * @param _inputStream
     */
    public static XDialog unmarshal(java.io.InputStream _inputStream)
            throws com.ti.xml.binder.bind.UnmarshalException {
        // Starts from an empty dialog, so the lists hold only what the stream contains; a root
        // element other than XDialog causes UnmarshalException.
        XDialog target = new XDialog();
        target.unmarshal(new com.ti.xml.binder.bind.Unmarshaller(_inputStream));
        return target;
    } // end of method unmarshal()

    /**
     * Returns the hash code inherited from the superclass.
     * 
     * @return The hash code
     */
    public int hashCode() {
        // Delegates to the superclass, so the id and list contents are not read here.
        return super.hashCode();
    } // end of method hashCode()

    static Class class$(String className) {
        try {
            // Loads a class by name and turns a missing class into NoClassDefFoundError that
            // carries the original message.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
