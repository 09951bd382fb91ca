/*
 * Node holding a raw List of language strings and emptyLanguageString.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IVersion extends IMarshallableObject {

    List getLanguageString();

    void emptyLanguageString();
}
