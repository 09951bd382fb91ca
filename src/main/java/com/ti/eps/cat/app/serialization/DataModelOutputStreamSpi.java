package com.ti.eps.cat.app.serialization;

import java.io.IOException;

/**
 * The Service Provider Interface provides a way to discover the file formats that a <code>DataModelOutputStream</code>
 * supports as well as to create new instances of those writers.
 * 
 */
public abstract class DataModelOutputStreamSpi extends DataModelStreamSpi
{
   /**
    * Creates a new <code>DataModelOutputStream</code> object.
    * 
    * @return A DataModelOutputStream that corresponds to this spi.
    */
   public abstract DataModelOutputStream createWriterInstance();
   
   /**
    * Returns <code>true</code> if the output is appropriate for this <code>DataModelOutputStream</code>.
    * 
    * @param destination
    * 		Object to be encoded.
    * @return <code>true</code> if the output is appropriate for this object.
    * @throws IOException
    *            if the input cannot be examined.
    */
   public abstract boolean canEncodeInput(Object destination) throws IOException;
}
