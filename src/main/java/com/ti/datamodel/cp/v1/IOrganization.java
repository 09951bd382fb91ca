/*
 * Contract for an organization: identifier and structure strings, a title, a list from getItem,
 * metadata and extra content. It has the same shape as IItem, except that it carries structure in
 * place of the reference, parameter and visibility strings.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IOrganization
  extends IMarshallableObject
{
  public abstract String getIdentifier();
  
  public abstract void setIdentifier(String identifier);
  
  public abstract String getStructure();
  
  public abstract void setStructure(String structure);
  
  public abstract ITitle getTitle();
  
  public abstract void setTitle(ITitle title);
  
  public abstract List getItem();
  
  public abstract void emptyItem();
  
  public abstract IMetadata getMetadata();
  
  public abstract void setMetadata(IMetadata metadata);
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
