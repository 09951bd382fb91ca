package com.ti.eps.cat.app.serialization;

/**
 * Provides contract for creating readers or writers for <code>DataModel</code>s, and holds the names,
 * file suffixes and MIME types of the format they handle.
 * 
 */
public abstract class DataModelStreamSpi
{
   /**
    * The <code>String</code> representation of the version of the <code>DataModel</code>s that are stored on this stream.
    */
   String version = null;

   /**
    * Array of names associated with this format.
    */
   protected String[] names = null;

   /**
    * Array of file suffixes associated with files used by this format.
    */
   protected String[] suffixes = null;

   /**
    * Array of MIMETypes associated with this format.
    */
   protected String[] MIMETypes = null;

   /**
    * Returns the names associated with this format.
    * 
    * @return the format names.
    */
   public String[] getFormatNames()
   {
      // Returns the array itself, so a caller changing it changes this provider. It is null until
      // a subclass assigns it.
      return names;
   }

   /**
    * Returns the file suffixes associated with files used by this format.
    * 
    * @return the file suffixes.
    */
   public String[] getFileSuffixes()
   {
      // Same as getFormatNames: returns the held array itself, or null.
      return suffixes;
   }

   /**
    * Returns the MIME types associated with this format.
    * 
    * @return the MIME types.
    */
   public String[] getMIMETypes()
   {
      // Same as getFormatNames: returns the held array itself, or null.
      return MIMETypes;
   }
}
