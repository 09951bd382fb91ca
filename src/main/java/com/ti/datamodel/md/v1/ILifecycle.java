/*
 * Section node returned by ILom.getLifecycle, holding its children in a raw List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface ILifecycle extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
