package com.ti.eps.cat.app.serialization;

import java.io.IOException;

/**
 * The Service Provider Interface provides a way to discover the file formats that a <code>DataModelInputStream</code>
 * supports as well as to create new instances of those readers.
 * 
 */
public abstract class DataModelInputStreamSpi extends DataModelStreamSpi
{
   /**
    * Creates a new <code>DataModelInputStream</code> object.
    * 
    * @return The reader object that corresponds to this object.
    */
   public abstract DataModelInputStream createInputStreamInstance();

   /**
    * Determines whether a <code>DataModelInputStream</code> can decode a given <code>Object</code>.
    * 
    * @param source
    *           The object to be tested.
    * @return A <code>boolean</code> indicating if the input is supported.
    * @throws IOException
    *            if the input cannot be examined.
    */
   public abstract boolean canDecodeInput(Object source) throws IOException;
}
