package com.ti.xml.binder.bind;

import java.io.IOException;
import java.io.Serializable;

/**
 * Base of every binding class: it writes itself through a marshaller, reads itself from an
 * unmarshaller's element, validates itself and names its element's namespace.
 */
public abstract class MarshallableObject implements Marshallable, Unmarshallable, Validatable, Serializable {

    protected MarshallableObject() {
    }

    public abstract void marshal(Marshaller m) throws IOException;

    public abstract void unmarshal(Unmarshaller u) throws UnmarshalException;

    public abstract void validateThis() throws LocalValidationException;

    public abstract void validate(Validator v) throws StructureValidationException;

    /**
     * The namespace URI of this object's element, or null.
     */
    public abstract String namespace();
}
