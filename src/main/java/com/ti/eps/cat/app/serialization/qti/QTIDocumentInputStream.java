/*
 * Turns QTI XML read from the wrapped stream into an editable AuthoringDocument. readDocument
 * unmarshals the raw data through DataModelFactory, and any failure is logged, shown to the user
 * and returned as null. On success it hands the data to setupDocument. That method walks the data
 * tree (document, stack, cards, components) and builds a matching tree of authoring objects,
 * attaching each data model to its authoring object.
 */
package com.ti.eps.cat.app.serialization.qti;

import com.ti.eps.awt.userFeedback.UserInformationDisplay;
import com.ti.eps.cat.app.authoringDocument.AuthoringCard;
import com.ti.eps.cat.app.authoringDocument.AuthoringDocument;
import com.ti.eps.cat.app.authoringDocument.AuthoringStack;
import com.ti.eps.cat.app.authoringDocument.ComponentFactory;
import com.ti.eps.cat.app.authoringDocument.ComponentProxy;
import com.ti.eps.cat.app.serialization.DocumentInputStream;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads <code>Document</code>s from the QTI XML format.
 * 
 */
public class QTIDocumentInputStream extends DocumentInputStream
{
   private Logger m_logger = Logger.getLogger(this.getClass().getName());
   /**
    * The bundle is looked up when each instance is created, so a missing "resources.authoringTool"
    * bundle makes construction throw MissingResourceException rather than readDocument.
    */
   private ResourceBundle m_bundle = ResourceBundle.getBundle("resources.authoringTool", Locale.getDefault());
   
   /**
    * Construct a <code>QTIDocumentInputStream</code>. Simply calls the base consturctor.
    * 
    * @param in
    *           The stream to read packets from.
    */
   public QTIDocumentInputStream(InputStream in)
   {
      super(in);
   }
   
   /**
    * Reads an unmarshalls a <code>AuthoringDocument</code> from the stream.
    * 
    * @return The <code>AuthoringDocument</code> read from the stream.
    */
   public AuthoringDocument readDocument()
   {
      DocumentDataModel docData = null;
      try
      {
         // Reads from the protected "in" field inherited from FilterInputStream, which is the
         // stream passed to the constructor.
         docData = DataModelFactory.unmarshallDocumentData(in);
      }
      catch (IOException ioe)
      {
         // For I/O and parse failures the user sees the bundle message, the exception text and a
         // contact line. The incompatibility branch below shows only its bundle message.
         String msg = m_bundle.getString("App.errors.fileLoadError");      
         String contactTI = m_bundle.getString("App.errors.contactTI");
         m_logger.log(Level.SEVERE, msg, ioe);
         UserInformationDisplay.getUserInformationDisplay().displaySevere(msg + " - " + ioe.getMessage() + "\n" + contactTI);
         return null;
      }
      catch (QTIParsingException qpe)
      {
         String msg = m_bundle.getString("App.errors.dataLoadError");      
         String contactTI = m_bundle.getString("App.errors.contactTI");
         m_logger.log(Level.SEVERE, msg, qpe);
         UserInformationDisplay.getUserInformationDisplay().displaySevere(msg + " - " + qpe.getMessage() + "\n" + contactTI);
         return null;
      }
      catch (EDCCompatabilityException ece)
      {
         String msg = m_bundle.getString("App.errors.fileFormatIncompatable");   
         m_logger.log(Level.SEVERE, msg, ece);
         UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
         return null;
      }
      
      // Reached only when no checked exception was thrown. setupDocument calls
      // docData.getChildIterator() at once, so a null result here would throw
      // NullPointerException.
      return setupDocument(docData);
   }
   
   /**
    * Builds an <code>AuthoringDocument</code> from the first stack of the given document data,
    * creating a card for each card data and a component proxy for each component data.
    */
   public AuthoringDocument setupDocument(DocumentDataModel docData)
   {
      AuthoringDocument doc = new AuthoringDocument();
      AuthoringStack stack = null;
      AuthoringCard card = null;
      ComponentProxy compProxy = null;
      StackDataModel stackData = null;
      CardDataModel cardData = null;
      ComponentDataModel compData = null;
      Iterator docChildrenIt = docData.getChildIterator();
      Iterator stackChildrenIt = null;
      Iterator cardChildrenIt = null;
      String itemType = null;
      
      // Only the first child is used, and it must be a StackDataModel or the cast throws
      // ClassCastException. Any later children are ignored, and a document with no children yields
      // null.
      if(docChildrenIt.hasNext()) stackData = (StackDataModel)docChildrenIt.next();
      else
      {
         String msg = "Document failed to load.";
         m_logger.log(Level.SEVERE, msg);
         UserInformationDisplay.getUserInformationDisplay().displaySevere(msg);
         return null;
      }
      
      stack = new AuthoringStack();
      stackChildrenIt = stackData.getChildIterator();
      while(stackChildrenIt.hasNext())
      {
         cardData = (CardDataModel)stackChildrenIt.next();
         card = new AuthoringCard();
         cardChildrenIt = cardData.getChildIterator();
         while(cardChildrenIt.hasNext())
         {
            compData = (ComponentDataModel)cardChildrenIt.next();
            itemType = compData.getItemType();
            // A component whose proxy cannot be created or cannot accept its model is logged and
            // left out. The card keeps its other components. Because adding comes last, a proxy
            // whose setDataModel throws is never added.
            try
            {
               compProxy = ComponentFactory.createNewComponentProxy(itemType);
               compProxy.setDataModel(compData);
               card.addComponentProxy(compProxy);
            }
            catch(Exception e)
            {
               m_logger.log(Level.SEVERE, "Component of type [" + itemType + "] failed to load.", e);
            }
         }
         // Each card gets its data model only after its component proxies are added. The stack and
         // the document below follow the same children-first order.
         card.setDataModel(cardData);
         stack.addAuthoringCard(card);
      }

      stack.setDataModel(stackData);
      doc.addStack(stack);

      doc.setDataModel(docData);

      return doc;
   }
}
