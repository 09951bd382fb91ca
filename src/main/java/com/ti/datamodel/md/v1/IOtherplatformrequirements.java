/*
 * Node holding a raw List of language strings with emptyLanguageString.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IOtherplatformrequirements extends IMarshallableObject {

    List getLanguageString();

    void emptyLanguageString();
}
