package com.ti.eps.cat.app.serialization;

import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads <code>Document</code>s from a stream.
 * 
 */
public abstract class DocumentInputStream extends FilterInputStream
{
   /**
    * Constructs a <code>DocumentInputStream</code>, saves a reference to the <code>InputStream</code>.
    * 
    * @param in
    *           The stream to read packets from.
    */
   public DocumentInputStream(InputStream in)
   {
      // The wrapped stream goes into the inherited field in, which subclasses read from in
      // readDocument.
      super(in);
   }
   
   /**
    * Reads an unmarshalls a <code>AuthoringDocument</code> from the stream.
    * 
    * @return The <code>AuthoringDocument</code> read from the stream.
    */
   public abstract AuthoringDocument readDocument();
}
