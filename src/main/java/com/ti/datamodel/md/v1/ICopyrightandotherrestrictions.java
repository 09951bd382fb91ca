/*
 * Marshallable node pairing an ISource with an IValue through get and set methods.
 */
package com.ti.datamodel.md.v1;

public interface ICopyrightandotherrestrictions extends IMarshallableObject {

    ISource getSource();

    void setSource(ISource param);

    IValue getValue();

    void setValue(IValue param);
}
