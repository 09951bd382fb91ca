package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * A binding class whose element can be a document's root: it marshals itself to a stream or a
 * writer. While it does, isCurrentRootElement is true for it, so it declares its namespace as the
 * default; elements of that namespace inside it are written without a prefix.
 */
public abstract class MarshallableRootElement extends MarshallableObject {

    private transient boolean currentRoot;

    protected MarshallableRootElement() {
    }

    /**
     * True only while this object is being written as the root of a document.
     */
    protected boolean isCurrentRootElement() {
        return currentRoot;
    }

    /**
     * Extra prefix to namespace URI declarations for the root element, or null for none.
     */
    protected Map imports() {
        return null;
    }

    /**
     * Writes this element as a UTF-8 document with an XML declaration. The stream stays open.
     */
    public void marshal(OutputStream os) throws IOException {
        marshal(new XMLWriter(os));
    }

    /**
     * Writes this element as the root through the writer, then flushes it.
     */
    public void marshal(XMLWriter w) throws IOException {
        Marshaller m = new Marshaller(w, namespace());
        currentRoot = true;
        try {
            m.marshal(this);
        } finally {
            currentRoot = false;
        }
        w.flush();
    }

    /**
     * Validates this element, then writes it as marshal(OutputStream) does.
     */
    public void validateAndMarshal(OutputStream os) throws IOException, StructureValidationException {
        new Validator().validate(this);
        marshal(os);
    }
}
