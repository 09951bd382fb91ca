/*
 * Source and value node with independent getters and setters for each part.
 */
package com.ti.datamodel.md.v1;

public interface IRole extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
