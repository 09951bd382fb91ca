/*
 * Leaf node holding one string content value with plain accessors.
 */
package com.ti.datamodel.md.v1;

public interface ISize extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
