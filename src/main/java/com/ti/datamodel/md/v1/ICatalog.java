/*
 * Marshallable node carrying a single string as its text content.
 */
package com.ti.datamodel.md.v1;

public interface ICatalog extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
