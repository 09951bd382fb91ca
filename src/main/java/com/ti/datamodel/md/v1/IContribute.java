/*
 * List-backed node; the raw List type leaves element types unchecked at compile time.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface IContribute extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
