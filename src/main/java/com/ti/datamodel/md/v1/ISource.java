/*
 * Wrapper node holding a single ILangstring, shaped like IValue.
 */
package com.ti.datamodel.md.v1;

public interface ISource extends IMarshallableObject {

    ILangstring getLanguageString();

    void setLanguageString(ILangstring param);
}
