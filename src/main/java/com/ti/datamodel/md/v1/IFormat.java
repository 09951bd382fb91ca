/*
 * Leaf node storing one string content value with plain accessors.
 */
package com.ti.datamodel.md.v1;

public interface IFormat extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
