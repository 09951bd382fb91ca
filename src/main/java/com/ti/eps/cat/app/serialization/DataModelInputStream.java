package com.ti.eps.cat.app.serialization;

import com.ti.eps.content.dataModel.StackDataModel;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads <code>StackDataModel</code>s from a stream.
 * 
 */
public abstract class DataModelInputStream extends FilterInputStream
{
   /**
    * Constructs a <code>DataModelInputStream</code>, saves a reference to the <code>InputStream</code>.
    * 
    * @param in
    *           The stream to read packets from.
    */
   public DataModelInputStream(InputStream in)
   {
      // The wrapped stream goes into the inherited field in, which subclasses read from in
      // readDataModel.
      super(in);
   }
   
   /**
    * Reads an unmarshalls a <code>StackDataModel</code> from the stream.
    * 
    * @return The <code>StackDataModel</code> read from the stream.
    */
   public abstract StackDataModel readDataModel();
}
