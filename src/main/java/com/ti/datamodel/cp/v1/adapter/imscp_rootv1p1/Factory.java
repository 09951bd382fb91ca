/*
 * Implements IFactory by returning this adapter package's classes. Each no-argument method
 * constructs an empty object, and each stream method delegates to that class's static unmarshal,
 * which parses and binds the input. The static initialize stands apart from the instance methods:
 * it registers Manifest with BinderFactory under this namespace and the manifest element name.
 * That is the kind of key Dependency.unmarshal uses when it resolves child elements. The factory
 * keeps no instance state, so one instance can serve any number of calls.
 */
package com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1;

import com.ti.datamodel.cp.v1.IDependency;
import com.ti.datamodel.cp.v1.IFactory;
import com.ti.datamodel.cp.v1.IFile;
import com.ti.datamodel.cp.v1.IItem;
import com.ti.datamodel.cp.v1.IManifest;
import com.ti.datamodel.cp.v1.IMetadata;
import com.ti.datamodel.cp.v1.IOrganization;
import com.ti.datamodel.cp.v1.IOrganizations;
import com.ti.datamodel.cp.v1.IResource;
import com.ti.datamodel.cp.v1.IResources;
import com.ti.datamodel.cp.v1.ISchema;
import com.ti.datamodel.cp.v1.ISchemaversion;
import com.ti.datamodel.cp.v1.ITitle;
import com.ti.xml.binder.BinderFactory;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;

public class Factory
  implements IFactory
{
  /**
   * The same namespace string that Dependency writes and returns from namespace(); initialize
   * registers under it.
   */
  public static final String NAMESPACE = "http://www.imsproject.org/xsd/imscp_rootv1p1p2";
  
  public IItem createItem()
  {
    return new Item();
  }
  
  /**
   * The stream is handed straight to Item.unmarshal; the factory adds no parsing or error handling
   * of its own.
   */
  public IItem createItem(InputStream stream)
    throws UnmarshalException
  {
    return Item.unmarshal(stream);
  }
  
  public IOrganizations createOrganizations()
  {
    return new Organizations();
  }
  
  public IOrganizations createOrganizations(InputStream stream)
    throws UnmarshalException
  {
    return Organizations.unmarshal(stream);
  }
  
  public ITitle createTitle()
  {
    return new Title();
  }
  
  public ITitle createTitle(InputStream stream)
    throws UnmarshalException
  {
    return Title.unmarshal(stream);
  }
  
  public IManifest createManifest()
  {
    return new Manifest();
  }
  
  public IManifest createManifest(InputStream stream)
    throws UnmarshalException
  {
    return Manifest.unmarshal(stream);
  }
  
  public IFile createFile()
  {
    return new File();
  }
  
  public IFile createFile(InputStream stream)
    throws UnmarshalException
  {
    return File.unmarshal(stream);
  }
  
  public IResources createResources()
  {
    return new Resources();
  }
  
  public IResources createResources(InputStream stream)
    throws UnmarshalException
  {
    return Resources.unmarshal(stream);
  }
  
  public IMetadata createMetadata()
  {
    return new Metadata();
  }
  
  public IMetadata createMetadata(InputStream stream)
    throws UnmarshalException
  {
    return Metadata.unmarshal(stream);
  }
  
  public IResource createResource()
  {
    return new Resource();
  }
  
  public IResource createResource(InputStream stream)
    throws UnmarshalException
  {
    return Resource.unmarshal(stream);
  }
  
  public IDependency createDependency()
  {
    return new Dependency();
  }
  
  public IDependency createDependency(InputStream stream)
    throws UnmarshalException
  {
    return Dependency.unmarshal(stream);
  }
  
  public ISchemaversion createSchemaversion()
  {
    return new Schemaversion();
  }
  
  public ISchemaversion createSchemaversion(InputStream stream)
    throws UnmarshalException
  {
    return Schemaversion.unmarshal(stream);
  }
  
  public ISchema createSchema()
  {
    return new Schema();
  }
  
  public ISchema createSchema(InputStream stream)
    throws UnmarshalException
  {
    return Schema.unmarshal(stream);
  }
  
  public IOrganization createOrganization()
  {
    return new Organization();
  }
  
  public IOrganization createOrganization(InputStream stream)
    throws UnmarshalException
  {
    return Organization.unmarshal(stream);
  }
  
  public static void initialize()
  {
    // Only the manifest element is registered here. The Manifest class is loaded by name on the
    // first call and cached in manifestClass, so later calls reuse it.
    BinderFactory.register("http://www.imsproject.org/xsd/imscp_rootv1p1p2", "manifest", manifestClass == null ? (manifestClass = class$("com.ti.datamodel.cp.v1.adapter.imscp_rootv1p1.Manifest")) : manifestClass);
  }
  
  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked error, so initialize
   * declares no checked exception.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Cache for the Manifest class; it stays null until initialize first runs.
   */
  static Class manifestClass = null;
}
