/*
 * Node exposing its children through one raw List, plus a no-argument emptyContent.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface ICatalogentry extends IMarshallableObject {

    List getContent();

    void emptyContent();
}
