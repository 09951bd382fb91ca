/*
 * Contract for the root manifest, which holds xmlBase, identifier and version strings, metadata,
 * organizations, resources, a getManifest list and extra content. Unlike the other model
 * interfaces shown, it adds marshal methods that write directly to an OutputStream or an
 * XMLWriter, plus validateAndMarshal.
 */
package com.ti.datamodel.cp.v1;

import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public abstract interface IManifest
  extends IMarshallableObject
{
  public abstract String getXmlBase();
  
  public abstract void setXmlBase(String xmlBase);
  
  public abstract String getIdentifier();
  
  public abstract void setIdentifier(String identifier);
  
  public abstract String getVersion();
  
  public abstract void setVersion(String version);
  
  public abstract IMetadata getMetadata();
  
  public abstract void setMetadata(IMetadata metadata);
  
  public abstract IOrganizations getOrganizations();
  
  public abstract void setOrganizations(IOrganizations organizations);
  
  public abstract IResources getResources();
  
  public abstract void setResources(IResources resources);
  
  public abstract List getManifest();
  
  public abstract void emptyManifest();
  
  public abstract List getAnyContent();
  
  public abstract void emptyAnyContent();
  
  public abstract void marshal(OutputStream stream)
    throws IOException;
  
  public abstract void marshal(XMLWriter writer)
    throws IOException;
  
  /**
   * Declares StructureValidationException alongside IOException, so a caller must handle a
   * structure that fails validation as well as a write failure.
   */
  public abstract void validateAndMarshal(OutputStream stream)
    throws IOException, StructureValidationException;
}
