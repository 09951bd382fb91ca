/*
 * Leaf string node; ITaxon refers to one through getId and setId.
 */
package com.ti.datamodel.md.v1;

public interface IId extends IMarshallableObject {

    String getContent();

    void setContent(String param);
}
