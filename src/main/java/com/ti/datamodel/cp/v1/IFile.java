/*
 * Contract for a file entry: an href string, optional metadata and a raw list of extra content,
 * all marshallable.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IFile
  extends IMarshallableObject
{
  public abstract String getHref();
  
  public abstract void setHref(String href);
  
  public abstract IMetadata getMetadata();
  
  public abstract void setMetadata(IMetadata metadata);
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
