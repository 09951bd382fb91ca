package com.ti.xml.binder.bind;

import java.io.IOException;

/**
 * A CDATA section in a mixed content list; it is written back as a CDATA section.
 */
public class CData extends MarshallableObject {

    private final String text;

    public CData(String text) {
        this.text = text;
    }

    public void marshal(Marshaller m) throws IOException {
        m.writer().chars("<![CDATA[" + text + "]]>");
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
