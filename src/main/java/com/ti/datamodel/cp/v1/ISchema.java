/*
 * Contract for a schema element carrying only its text content as a String.
 */
package com.ti.datamodel.cp.v1;

public abstract interface ISchema
  extends IMarshallableObject
{
  public abstract String getContent();
  
  public abstract void setContent(String content);
}
