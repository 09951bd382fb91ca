package com.ti.eps.cat.app.serialization;

import com.ti.eps.content.dataModel.StackDataModel;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
 * Writes <code>StackDataModel</code>s to a stream.
 * 
 */
public abstract class DataModelOutputStream extends FilterOutputStream
{
   /**
    * Constructs a <code>DataModelOutputStream</code>, saves a reference to the <code>OutputStream</code>.
    * 
    * @param out
    *           The stream to write packets to.
    */
   public DataModelOutputStream(OutputStream out)
   {
      // The wrapped stream goes into the inherited field out, which subclasses write the
      // marshalled data to.
      super(out);
   }
   
   /**
    * Marshalls and writes a <code>StackDataModel</code> to the stream.
    * 
    * @param stackData
    *           The StackDataModel to marshall and write.
    */
   public abstract void writeDataModel(StackDataModel stackData);
}
