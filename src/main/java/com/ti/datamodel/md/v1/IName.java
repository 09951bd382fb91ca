/*
 * Source and value node, each part an object wrapping one ILangstring.
 */
package com.ti.datamodel.md.v1;

public interface IName extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
