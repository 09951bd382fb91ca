/*
 * Leaf node with string content plus a separate string type property.
 */
package com.ti.datamodel.md.v1;

public interface ILocation extends IMarshallableObject {

    String getType();

    void setType(String param);

    String getContent();

    void setContent(String param);
}
