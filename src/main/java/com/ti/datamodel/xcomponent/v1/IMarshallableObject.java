package com.ti.datamodel.xcomponent.v1;

import com.ti.xml.binder.bind.Marshallable;
import com.ti.xml.binder.bind.Unmarshallable;
import com.ti.xml.binder.bind.Validatable;

/**
 * Interface representing requirements for the elements of TIEPS to 
 * support abstract marshalling
 */
public interface IMarshallableObject extends Marshallable, Unmarshallable, Validatable
{
}
