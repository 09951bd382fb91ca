/*
 * Leaf node whose only declared property is its string content.
 */
package com.ti.datamodel.md.v1;

public interface IVcard extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
