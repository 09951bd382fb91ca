/*
 * Joins the binder's Marshallable, Unmarshallable and Validatable contracts into one supertype for
 * the node interfaces.
 */
package com.ti.datamodel.md.v1;

import com.ti.xml.binder.bind.Marshallable;
import com.ti.xml.binder.bind.Unmarshallable;
import com.ti.xml.binder.bind.Validatable;

public interface IMarshallableObject extends Marshallable, Unmarshallable, Validatable {

}
