/*
 * Source and value node; both parts are separate objects with their own setters.
 */
package com.ti.datamodel.md.v1;

public interface IIntendedenduserrole extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
