/*
 * Marshallable node exposing its children only through a raw content List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IResource extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
