package com.ti.eps.cat.app.serialization;

import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Writes <code>AuthoringDocument</code>s to a stream.
 * 
 */
public abstract class DocumentOutputStream extends FilterOutputStream
{
   /**
    * Fallback bundle, consulted only when the build info lookup fails.
    */
   static final String BUNDLE_PATH = "resources.authoringTool";
   /**
    * Checked first by getString, so a key present in both bundles takes its build info value.
    */
   static final String ALT_BUNDLE_PATH = "resources.buildInfo";
   
   /**
    * Constructs a <code>DocumentOutputStream</code>, saves a reference to the <code>OutputStream</code>.
    * 
    * @param out
    *           The stream to write packets to.
    */
   public DocumentOutputStream(OutputStream out)
   {
      super(out);
   }
   
   /**
    * Marshalls and writes a <code>AuthoringDocument</code> to the stream.
    * 
    * @param doc
    *           The AuthoringDocument to marshall and write.
    * @param generateGUIDs
    *           When true, new GUIDs will be generated.
    * 
    *@exception java.io.IOException
    *              will be thrown if the document cannot be written.
    */
   public abstract void writeDocument(AuthoringDocument doc, boolean generateGUIDs) throws IOException;
   
   /**
    * Marshalls and writes an <code>ArrayList</code> that contains <code>AuthoringCard</code>s or
    * <code>ComponentProxy</code>s to the stream.
    * 
    * @param activity
    *           The ArrayList of items to marshall and write.
    * 
    *@exception java.io.IOException
    *              will be thrown if the document cannot be written.
    */
   public abstract void writeDocument(ArrayList activity) throws IOException;
   
   /**
    * Returns a String for the given key from the build info resources, falling back to the
    * authoring tool resources. Returns an empty string if the key is found in neither.
    * 
    * @param key
    *           the key for the desired string.
    * @return the string for the given key.
    */
   public static String getString(String key)
   {
      // Stays empty when neither bundle yields the key. A missing bundle is treated the same as a
      // missing key, since every Throwable is caught.
      String val = "";
      try
      {
         // Uses the default locale at call time, so a locale change affects later calls.
         val = ResourceBundle.getBundle(ALT_BUNDLE_PATH, Locale.getDefault()).getString(key);
      }
      catch (Throwable t1)
      {
         try
         {
            // Reached whenever the build info lookup throws, whether the bundle or only the key is
            // absent.
            val = ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()).getString(key);
         }
         catch (Throwable t2)
         {
         }
      }
      return val;
   }
}
