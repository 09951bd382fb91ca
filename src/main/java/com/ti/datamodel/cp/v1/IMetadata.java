/*
 * Contract for a metadata block holding a schema, a schema version and extra content, each schema
 * part itself marshallable.
 */
package com.ti.datamodel.cp.v1;

import java.util.List;

public abstract interface IMetadata
  extends IMarshallableObject
{
  public abstract ISchema getSchema();
  
  public abstract void setSchema(ISchema schema);
  
  public abstract ISchemaversion getSchemaVersion();
  
  public abstract void setSchemaVersion(ISchemaversion schemaVersion);
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
}
