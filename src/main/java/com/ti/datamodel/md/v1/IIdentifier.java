/*
 * Leaf node whose single string content is read and written directly.
 */
package com.ti.datamodel.md.v1;

public interface IIdentifier extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
