/*
 * Section node returned by ILom.getGeneral; its children live in a raw List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IGeneral extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
