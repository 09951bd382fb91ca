/*
 * Source and value node; ISource and IValue each wrap one ILangstring.
 */
package com.ti.datamodel.md.v1;

public interface IKind extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
