/*
 * Marshallable node holding one ISource and one IValue, each with its own getter and setter.
 */
package com.ti.datamodel.md.v1;

public interface IAggregationlevel extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
