/*
 * Section node returned by ILom.getMetaMetadata, with its children held in a raw List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IMetametadata extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
