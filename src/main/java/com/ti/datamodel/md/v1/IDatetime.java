/*
 * Leaf node whose whole value is one string content property.
 */
package com.ti.datamodel.md.v1;

public interface IDatetime extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
