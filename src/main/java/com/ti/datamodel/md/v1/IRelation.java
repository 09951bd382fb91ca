/*
 * List-backed node whose children come back through a raw, untyped List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IRelation extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
