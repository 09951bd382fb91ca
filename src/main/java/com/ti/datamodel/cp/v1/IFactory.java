/*
 * Declares a factory that produces each model type in one of two ways, so callers can build or
 * read a manifest tree without naming the implementing classes. Every type gets a pair of methods:
 * the no-argument form returns an object for the caller to fill in, and the InputStream form
 * builds one from XML. The stream forms declare UnmarshalException for input that cannot be bound.
 */
package com.ti.datamodel.cp.v1;

import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;

public abstract interface IFactory
{
  public abstract IItem createItem();
  
  /**
   * In the adapter Factory, each stream form like this one delegates to the matching class's
   * static unmarshal, so that class's parse errors reach the caller unchanged.
   */
  public abstract IItem createItem(InputStream stream)
    throws UnmarshalException;
  
  public abstract IOrganizations createOrganizations();
  
  public abstract IOrganizations createOrganizations(InputStream stream)
    throws UnmarshalException;
  
  public abstract ITitle createTitle();
  
  public abstract ITitle createTitle(InputStream stream)
    throws UnmarshalException;
  
  public abstract IManifest createManifest();
  
  public abstract IManifest createManifest(InputStream stream)
    throws UnmarshalException;
  
  public abstract IFile createFile();
  
  public abstract IFile createFile(InputStream stream)
    throws UnmarshalException;
  
  public abstract IResources createResources();
  
  public abstract IResources createResources(InputStream stream)
    throws UnmarshalException;
  
  public abstract IMetadata createMetadata();
  
  public abstract IMetadata createMetadata(InputStream stream)
    throws UnmarshalException;
  
  public abstract IResource createResource();
  
  public abstract IResource createResource(InputStream stream)
    throws UnmarshalException;
  
  public abstract IDependency createDependency();
  
  public abstract IDependency createDependency(InputStream stream)
    throws UnmarshalException;
  
  public abstract ISchemaversion createSchemaversion();
  
  public abstract ISchemaversion createSchemaversion(InputStream stream)
    throws UnmarshalException;
  
  public abstract ISchema createSchema();
  
  public abstract ISchema createSchema(InputStream stream)
    throws UnmarshalException;
  
  public abstract IOrganization createOrganization();
  
  public abstract IOrganization createOrganization(InputStream stream)
    throws UnmarshalException;
}
