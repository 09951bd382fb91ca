/*
 * Source and value pair node, with the same accessor shape as IAggregationlevel.
 */
package com.ti.datamodel.md.v1;

public interface IContext extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
