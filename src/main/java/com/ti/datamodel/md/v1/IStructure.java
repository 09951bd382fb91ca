/*
 * Node pairing an ISource with an IValue, each read and set separately.
 */
package com.ti.datamodel.md.v1;

public interface IStructure extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
