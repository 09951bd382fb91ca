/*
 * Leaf node declaring only accessors for its single string content.
 */
package com.ti.datamodel.md.v1;

public interface IMaximumversion extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
