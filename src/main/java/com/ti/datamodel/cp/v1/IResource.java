/*
 * Contract for a resource, which holds xmlBase, href, type and identifier strings, metadata, and
 * lists from getFile, getDependency and getAnyContent. Each list getter has a paired empty method.
 * The lists are raw, so the element types they hold depend on the implementation.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IResource
  extends IMarshallableObject
{
  public abstract String getXmlBase();
  
  public abstract void setXmlBase(String xmlBase);
  
  public abstract String getHref();
  
  public abstract void setHref(String href);
  
  public abstract String getType();
  
  public abstract void setType(String type);
  
  public abstract String getIdentifier();
  
  public abstract void setIdentifier(String identifier);
  
  public abstract IMetadata getMetadata();
  
  public abstract void setMetadata(IMetadata metadata);
  
  public abstract List getFile();
  
  public abstract void emptyFile();
  
  public abstract List getDependency();
  
  public abstract void emptyDependency();
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
