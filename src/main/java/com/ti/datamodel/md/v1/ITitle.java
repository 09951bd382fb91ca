/*
 * Node keeping its language strings in a raw, untyped List.
 */
package com.ti.datamodel.md.v1;

import java.util.List;

public interface ITitle extends IMarshallableObject {

    List getLanguageString();

    void emptyLanguageString();
}
