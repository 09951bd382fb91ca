/*
 * Node keeping language strings in a raw List, its element type unchecked.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IKeyword extends IMarshallableObject {

    List getLanguageString();

    void emptyLanguageString();
}
