/*
 * Node pairing an ISource with the first ITaxon of a nested chain.
 */
package com.ti.datamodel.md.v1;

public interface ITaxonpath extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    ITaxon getTaxon();

    void setTaxon(ITaxon param);
}
