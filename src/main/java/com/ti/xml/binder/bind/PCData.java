package com.ti.xml.binder.bind;

import java.io.IOException;

/**
 * Character data between the elements of a mixed content list.
 */
public class PCData extends MarshallableObject {

    private final String text;

    public PCData(String text) {
        this.text = text;
    }

    public void marshal(Marshaller m) throws IOException {
        m.writer().chars(text);
    }

    public void unmarshal(Unmarshaller u) {
    }

    public void validateThis() {
    }

    public void validate(Validator v) {
    }

    public String namespace() {
        return null;
    }
}
