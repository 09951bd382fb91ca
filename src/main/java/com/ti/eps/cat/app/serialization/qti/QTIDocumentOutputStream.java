package com.ti.eps.cat.app.serialization.qti;

import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.serialization.DocumentOutputStream;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes <code>Document</code>s to the QTI XML format.
 * 
 */
public class QTIDocumentOutputStream extends DocumentOutputStream
{
   /**
    * Construct a <code>QTIDocumentOutputStream</code>. Simply calls the base consturctor.
    * 
    * @param out
    *           The stream to write packets to.
    */
   public QTIDocumentOutputStream(OutputStream out)
   {
      super(out);
   }
   
   /**
    * Writes the provided <code>AuthoringDocument</code> out to the stream.
    * 
    * @param doc
    *           The <code>AuthoringDocument</code> to write out.
    * @param generateGUIDs
    *           boolean. When true, new GUIDs are generated at marshall time.
    * 
    *@exception java.io.IOException
    *              will be thrown if the document cannot be written.
    */
   public void writeDocument(AuthoringDocument doc, boolean generateGUIDs) throws IOException
   {
      // Only the first stack is used, and writeStack marshals that stack's whole parent document.
      writeStack(doc.getStack(0), generateGUIDs);
   }
   
   /**
    * Marshalls and writes an <code>ArrayList</code> that contains <code>AuthoringCard</code>s or
    * <code>ComponentProxy</code>s to the stream.
    * 
    * @param list
    *           The ArrayList of items to marshall and write.
    * 
    *@exception java.io.IOException
    *              will be thrown if the document cannot be written.
    */
   public void writeDocument(ArrayList list) throws IOException
   {
      Object object = null;
      
      // An empty list writes nothing. The first element's type decides the path, and every element
      // must share that type or the conversion cast fails.
      if(list.size() > 0)
      {
         object = list.get(0);
         // A stack writes its whole document, ignores the remaining list elements and never
         // generates GUIDs.
         if(object instanceof AuthoringStack) writeStack((AuthoringStack)object, false);
         else if(object instanceof AuthoringCard) writeCard((AuthoringCard)object, list);
         else if (object instanceof com.ti.eps.cat.app.authoringDocument.ComponentProxy) writeComponent((ComponentProxy)object, list);
      }
   }
   
   /**
    * Writes out the stack portion of an <code>AuthoringDocument</code>.
    */
   private void writeStack(AuthoringStack activity, boolean generateGUIDs) throws IOException
   {
      // The output is the parent document, not the stack alone. IOException propagates to the
      // caller here.
      StackDataModel stackData = (StackDataModel)activity.getDataModel();
      DocumentDataModel docDataModel = stackData.getParent();
      // Must run before marshall so the output carries this tool's name and version. A missing key
      // writes an empty string.
      setNameAndVersion(docDataModel);
      docDataModel.marshall(out, generateGUIDs);
   }
   
   /**
    * Writes out a <code>list</code> of <code>AuthoringCard</code>s or an <code>AuthoringCard</code>
    * portion of an <code>AuthoringDocument</code>. The List must contain proper AuthoringCards to
    * be successful.
    */
   private void writeCard(AuthoringCard card, ArrayList list) throws IOException
   {
      try
      {
         CardDataModel cardData = (CardDataModel)card.getDataModel();
         StackDataModel stackData = cardData.getParent();
         // A card with no parent stack writes nothing and reports nothing.
         if(stackData != null)
         {
            ArrayList alCardData = convertToCardDataModels(list);
            DocumentDataModel docDataModel = stackData.getParent();
            setNameAndVersion(docDataModel);
            docDataModel.marshall(alCardData, out, false);
         }
      }
      catch(IOException ioe)
      {
         // The failure is passed on to the caller of writeDocument(ArrayList).
         throw ioe;
      }
   }
   
   /**
    * Writes out a <code>list</code> of <code>ComponentProxy</code>s of an <code>AuthoringDocument</code>.
    * The List must contain proper ComponentProxys to be successful.
    */
   private void writeComponent(ComponentProxy comp, ArrayList list) throws IOException
   {
      try
      {
         ComponentDataModel compData = (ComponentDataModel)comp.getDataModel();
         // Requires the component's parent to be a CardDataModel; a null card throws
         // NullPointerException, which is not caught here.
         CardDataModel cardData = compData.getParent();
         StackDataModel stackData = cardData.getParent();
         if(stackData != null)
         {
            ArrayList alCompData = convertToCompDataModels(list);
            DocumentDataModel docDataModel = stackData.getParent();
            setNameAndVersion(docDataModel);
            docDataModel.marshall(alCompData, out, false);
         }
      }
      catch(IOException ioe)
      {
         // As in writeCard, the failure is passed on.
         throw ioe;
      }
   }
   
   /**
    *  Determines the name and version of this program and
    *  sets the document data model's tool name and tool version
    *  properties.
    */
   public void setNameAndVersion(DocumentDataModel docDataModel)
   {
      docDataModel.setToolname(getString("AuthoringTool.name"));
      docDataModel.setToolversion(getString("AuthoringTool.build.version"));
   }
   
   private ArrayList convertToCardDataModels(ArrayList list)
   {
      AuthoringCard card = null;
      
      // Keeps list order. Every element must be an AuthoringCard, or ClassCastException escapes
      // writeDocument.
      ArrayList modelList = new ArrayList(list.size());
      for (int index=0; index < list.size(); index++)
      {
         card = (AuthoringCard)list.get(index);
         modelList.add(card.getDataModel());
      }
      return modelList;
   }
   
   private ArrayList convertToCompDataModels(ArrayList list)
   {
      ComponentProxy comp = null;
      
      // Keeps list order. Every element must be a ComponentProxy, or ClassCastException escapes
      // writeDocument.
      ArrayList modelList = new ArrayList(list.size());
      for (int index=0; index < list.size(); index++)
      {
         comp = (ComponentProxy)list.get(index);
         modelList.add(comp.getDataModel());
      }
      return modelList;
   }
}
