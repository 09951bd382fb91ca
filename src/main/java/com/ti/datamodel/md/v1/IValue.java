/*
 * Wrapper node holding a single ILangstring, with the same shape as ISource.
 */
package com.ti.datamodel.md.v1;

public interface IValue extends IMarshallableObject {

    ILangstring getLanguageString();

    void setLanguageString(ILangstring param);
}
