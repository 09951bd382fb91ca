/*
 * Node whose children are held in a raw List, alongside a no-argument emptyContent.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IClassification extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
