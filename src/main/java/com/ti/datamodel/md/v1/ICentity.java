/*
 * Marshallable node wrapping one IVcard, read and replaced through its accessors.
 */
package com.ti.datamodel.md.v1;

public interface ICentity extends IMarshallableObject {

    IVcard getVirtualBusinessCard();

    void setVirtualBusinessCard(IVcard param);
}
