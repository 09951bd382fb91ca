/*
 * Leaf node whose one string content has a getter and a setter.
 */
package com.ti.datamodel.md.v1;

public interface IMetadatascheme extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
