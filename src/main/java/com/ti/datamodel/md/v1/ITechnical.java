/*
 * Section node returned by ILom.getTechnical, holding its children in a raw List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface ITechnical extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
