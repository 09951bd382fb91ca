/*
 * Section node returned by ILom.getRights; its children live in a raw List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IRights extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
