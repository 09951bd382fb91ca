/*
 * Contract for the organizations container, which holds the default organization as a String, an
 * organization list and extra content, each list with a matching empty method.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IOrganizations
  extends IMarshallableObject
{
  public abstract String getDefault();
  
  public abstract void setDefault(String defaultOrganization);
  
  public abstract List getOrganization();
  
  public abstract void emptyOrganization();
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
