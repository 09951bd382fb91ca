package com.ti.xml.binder.bind;

/**
 * An object that reads itself from the element of an unmarshaller.
 */
public interface Unmarshallable {

    void unmarshal(Unmarshaller u) throws UnmarshalException;
}
