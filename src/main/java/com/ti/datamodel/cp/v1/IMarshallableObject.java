/*
 * Joins the binder's Marshallable, Unmarshallable and Validatable contracts into one base type
 * that the model interfaces extend.
 */
package com.ti.datamodel.cp.v1;

import com.ti.xml.binder.bind.Marshallable;
import com.ti.xml.binder.bind.Unmarshallable;
import com.ti.xml.binder.bind.Validatable;

public abstract interface IMarshallableObject
  extends Marshallable, Unmarshallable, Validatable {}
