/*
 * Marshallable node whose children sit in a raw, untyped content List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IAnnotation extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
