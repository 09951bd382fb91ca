/*
 * Node wrapping one IVcard, with the same accessor shape as ICentity.
 */
package com.ti.datamodel.md.v1;

public interface IPerson extends IMarshallableObject {

    IVcard getVirtualBusinessCard();

    void setVirtualBusinessCard(IVcard param);
}
