/*
 * Node exposing a raw List of language strings and emptyLanguageString.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface ITypicalagerange extends IMarshallableObject {

    List getLanguageString();

    void emptyLanguageString();
}
