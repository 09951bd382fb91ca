/*
 * Contract for an item node with string attributes for parameters, visibility, identifier and
 * identifier reference, plus a title, a list from getItem, metadata and extra content. isVisible
 * is held as a String, not a boolean. Each list getter has a matching empty method.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IItem
  extends IMarshallableObject
{
  public abstract String getParameters();
  
  public abstract void setParameters(String parameters);
  
  public abstract String getIsVisible();
  
  public abstract void setIsVisible(String isVisible);
  
  public abstract String getIdentifier();
  
  public abstract void setIdentifier(String identifier);
  
  public abstract String getIdentifierReference();
  
  public abstract void setIdentifierReference(String identifierReference);
  
  public abstract ITitle getTitle();
  
  public abstract void setTitle(ITitle title);
  
  public abstract List getItem();
  
  public abstract void emptyItem();
  
  public abstract IMetadata getMetadata();
  
  public abstract void setMetadata(IMetadata metadata);
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
