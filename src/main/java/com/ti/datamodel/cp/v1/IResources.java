/*
 * Contract for the resources container, which holds an xmlBase string, a resource list and extra
 * content.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IResources
  extends IMarshallableObject
{
  public abstract String getXmlBase();
  
  public abstract void setXmlBase(String xmlBase);
  
  public abstract List getResource();
  
  public abstract void emptyResource();
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
