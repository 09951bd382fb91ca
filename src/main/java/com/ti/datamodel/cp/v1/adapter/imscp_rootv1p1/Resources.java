/*
 * Maps a resources XML element to Java objects and back. The element has an optional xml:base
 * attribute, a list of nested Resource children and a list of arbitrary trailing elements. marshal
 * writes the start tag and the attribute, then every Resource, then every any-content object
 * through the shared Marshaller, and closes the tag. unmarshal walks the DOM children with one
 * position cursor shared by two phases: first it reads resource elements, then it hands each later
 * element to BinderFactory. Both lists are fields that unmarshal appends to and marshal reads, so
 * the order in which items are added is the order they are written.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IResources;
import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableObject;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.bind.Unmarshaller;
import com.ti.xml.binder.bind.Validator;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Resources
        extends MarshallableObject
        implements IResources, Cloneable, Serializable {
    public String getXmlBase() {
        return _XmlBase;
    }

    public void setXmlBase(String _XmlBase) {
        this._XmlBase = _XmlBase;
    }

    /**
     * Returns the list object held by this instance, not a copy, so callers add Resource children
     * by adding to it; marshal casts every entry to MarshallableObject.
     */
    public List getResource() {
        return this._Resource;
    }

    /**
     * Assigns a new empty list instead of clearing the old one, so a list fetched earlier through
     * getResource keeps its entries but is no longer marshalled.
     */
    public void emptyResource() {
        this._Resource = new ArrayList();
    }

    public List getAnyContent() {
        return this._AnyContent;
    }

    public void emptyAnyContent() {
        this._AnyContent = new ArrayList();
    }

    /**
     * Both validation hooks accept any state: no checks are made for this element, so neither
     * exception is ever thrown here.
     */
    public void validateThis()
            throws LocalValidationException {
    }

    public void validate(Validator d)
            throws StructureValidationException {
    }

    public void marshal(Marshaller d)
            throws IOException {
        XMLWriter w = d.writer();


        // The prefix comes from the Marshaller and is used for both start and end tags, so the two
        // always match.
        String prefix = d.getNamespacePrefix("http://www.imsproject.org/xsd/imscp_rootv1p1p2");

        w.start(prefix, "resources");
        // xml:base is written only when set; unmarshal leaves it null when the attribute is
        // missing or empty.
        if (this._XmlBase != null) {
            w.attribute("xml:base", this._XmlBase.toString());
        }

        LOG.finest("Marshalling Sequence (resource*, **Any)");
        // Resource children are written before any-content, which is the order unmarshal needs,
        // because the first non-resource element ends its resource phase.
        for (Iterator i = this._Resource.iterator(); i.hasNext(); ) {
            d.marshal((MarshallableObject) i.next());
        }
        LOG.finest("Marshalling Sequence **Any");
        for (Iterator i = this._AnyContent.iterator(); i.hasNext(); ) {
            d.marshal((MarshallableObject) i.next());
        }


        w.end(prefix, "resources");
    }

    public void unmarshal(Unmarshaller d)
            throws UnmarshalException {
        Element e = d.getRootElement();

        // Only the local name is compared, so a resources element in any namespace is accepted.
        if (!"resources".equals(e.getLocalName())) {
            throw new UnmarshalException("Expected resources element and got '" + e.getLocalName() + "' instead");
        }
        // DOM getAttribute returns an empty string for an absent attribute, so the length check
        // treats absent and empty alike and keeps the current value.
        String attr = e.getAttribute("xml:base");
        if ((attr != null) && (attr.length() > 0)) {
            this._XmlBase = new String(attr);
        }

        if (e.hasChildNodes()) {
            NodeList children = e.getChildNodes();


            // pos is the single cursor into children; the resource phase advances it, and the
            // any-content phase resumes from wherever it stopped.
            Node p = null;
            int pos = 0;


            int childCount = children.getLength();


            LOG.finest("Unmarshalling Sequence (resource*, **Any)");


            // The body runs at most once and only when children remain; the any-content phase is
            // nested inside it, so it is reached only through this body.
            for (int iter_0 = 0; (pos < childCount) && (iter_0 < 0x1); iter_0++) {
                int iter_0_count = 0;

                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Entering element loop for resource at nodeIndex " + pos);
                }
                // The outer while always breaks after one pass of the inner loop, so the inner
                // loop alone decides where the resource phase ends.
                while (pos < childCount) {
                    while ((pos < childCount) && ((p = children.item(pos)) != null)) {
                        LOG.finest("Working on nodeIndex:" + pos + " type:" + p.getNodeName() + " in resource*");


                        // DOM node types 8 and 7 are comments and processing instructions, and
                        // both are passed over in this phase.
                        if ((p.getNodeType() == 8) || (p.getNodeType() == 7)) {
                            LOG.finest("Found a comment or processing instruction node, skipping it");
                            pos++;
                        } else if (p.getNodeType() == 3) {
                            String tmp_0 = p.getNodeValue();
                            if (!"".equals(p.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected text node in the resource loop. Breaking out");
                                break;
                            }
                            pos++;
                        } else if (p.getNodeType() == 4) {
                            String tmp_0 = p.getNodeValue();
                            if (!"".equals(p.getNodeValue().trim())) {
                                LOG.finest("Found an unexpected CData node in the resource loop. Breaking out");
                                break;
                            }
                            pos++;
                        } else if ("resource".equals(p.getLocalName())) {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a resource node at nodeIndex " + pos);
                            }
                            Resource st_0 = new Resource();
                            st_0.unmarshal(new Unmarshaller((Element) p));
                            this._Resource.add(st_0);
                            iter_0_count++;
                            pos++;
                        } else {
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.finest("Found a '" + p.getLocalName() + "' node inside the resource loop, breaking out");
                            }
                            break;
                        }
                    }
                    break;
                }
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Leaving element loop for resource at nodeIndex " + pos);
                }


                LOG.finest("Unmarshalling Sequence **Any");


                LOG.finest("Unmarshalling Sequence **Any");


                // Also runs at most once; the labelled while inside keeps restarting the scan
                // after each element is bound.
                for (int iter_1 = 0; (pos < childCount) && (iter_1 < 0x1); iter_1++) {
                    int iter_1_count = 0;
                    labl_AnyContent:
                    while (pos < childCount) {
                        // The for header advances pos past skipped nodes; the element branch
                        // advances pos itself and breaks, so the while restarts the scan at the
                        // next child.
                        for (; (pos < childCount) && ((p = children.item(pos)) != null); pos++) {
                            LOG.finest("Working on nodeIndex:" + pos + " type:" + p.getNodeName() + " in **Any");
                            if (p.getNodeType() == 8) {
                                // comment nodes are skipped
                            } else if (p.getNodeType() == 3) {
                                String tmp_0 = p.getNodeValue();
                                // Non-blank text or CDATA exits the whole any-content scan;
                                // children after it are not read and no exception is raised.
                                if (!"".equals(p.getNodeValue().trim()))
                                    break labl_AnyContent;
                            } else if (p.getNodeType() == 4) {
                                String tmp_0 = p.getNodeValue();
                                if (!"".equals(p.getNodeValue().trim()))
                                    break labl_AnyContent;
                            } else if (p.getNodeType() == 1) {
                                // Type 1 is an element: BinderFactory chooses the binding object
                                // from the element's namespace URI and local name, and that object
                                // unmarshals the element.
                                MarshallableRootElement st_0 = BinderFactory.create(p.getNamespaceURI(), p.getLocalName());
                                st_0.unmarshal(new Unmarshaller((Element) p));
                                this._AnyContent.add(st_0);
                                iter_1_count++;
                                pos++;
                                break;
                            } else {
                                // Any other node type, such as a processing instruction, is
                                // skipped.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The Unmarshaller built over the stream supplies the root element, which must be named
     * resources or an UnmarshalException is thrown.
     */
    public static Resources unmarshal(InputStream in)
            throws UnmarshalException {
        Resources rv = new Resources();
        rv.unmarshal(new Unmarshaller(in));
        return rv;
    }


    public int hashCode() {
        return super.hashCode();
    }

    public String namespace() {
        return "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
    }

    private static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
    public static final String TAG = "resources";
    private String _XmlBase;
    /**
     * Both lists start empty so marshal can iterate them without null checks; unmarshal only
     * appends to them.
     */
    private List _Resource = new ArrayList();
    private List _AnyContent = new ArrayList();
    /**
     * Resolves the class through classForName and stores it in resourcesClass; since
     * resourcesClass has no initializer of its own, the value stored here during static
     * initialization stays in place.
     */
    private static final Logger LOG = Logger.getLogger(Resources.resourcesClass == null ? (Resources.resourcesClass = classForName("com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Resources")).getName() : Resources.resourcesClass.getName());
    static Class resourcesClass;

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can run
     * inside a static field initializer.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
