/*
 * Contract for a marshallable dependency element that holds an identifier reference and a raw list
 * of extra content.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IDependency
  extends IMarshallableObject
{
  public abstract String getIdentifierReference();
  
  public abstract void setIdentifierReference(String identifierReference);
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
