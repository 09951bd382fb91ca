/*
 * Leaf string node with the same single content property as IMaximumversion.
 */
package com.ti.datamodel.md.v1;

public interface IMinimumversion extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
