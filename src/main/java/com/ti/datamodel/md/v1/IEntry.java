/*
 * Node of language strings kept in a raw List; ITaxon holds one through setEntry.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IEntry extends IMarshallableObject {

    List getLanguageString();

    void emptyLanguageString();
}
