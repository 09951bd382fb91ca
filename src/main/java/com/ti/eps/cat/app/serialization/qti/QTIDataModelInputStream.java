package com.ti.eps.cat.app.serialization.qti;

import com.ti.eps.cat.app.serialization.DataModelInputStream;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.StackDataModel;

import java.io.InputStream;

/**
 * Reads <code>StackDataModel</code>s from the QTI XML format.
 * 
 */
public class QTIDataModelInputStream extends DataModelInputStream
{
   /**
    * Construct a <code>QTIDataModelInputStream</code>. Simply calls the base consturctor.
    * 
    * @param in
    *           The stream to read packets from.
    */
   public QTIDataModelInputStream(InputStream in)
   {
      super(in);
   }
   
   /**
    * Reads and unmarshalls a <code>StackDataModel</code> from the stream.
    * 
    * @return The <code>StackDataModel</code> object read from this stream, or null if it could not be read.
    */
   public StackDataModel readDataModel()
   {
      // A failed parse and an empty result both come back as null, so callers cannot tell them
      // apart.
      StackDataModel stackData = null;
      
      try
      {
         // Any exception from unmarshalling is caught here, and null is returned instead.
         if((stackData = DataModelFactory.unmarshallStackData(in)) != null) return stackData;
      }
      catch (Exception e)
      {
      }
      return null;
   }
}
