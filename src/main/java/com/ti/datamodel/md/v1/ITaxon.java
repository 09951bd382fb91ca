/*
 * Node with an id and an entry that can nest another ITaxon, forming a chain.
 */
package com.ti.datamodel.md.v1;

public interface ITaxon extends IMarshallableObject {

    IId getId();

    void setId(IId param);

    IEntry getEntry();

    void setEntry(IEntry param);

    ITaxon getTaxon();

    void setTaxon(ITaxon param);
}
